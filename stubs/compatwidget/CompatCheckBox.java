// Stand-in for AppCompatCheckBox: the platform CheckBox does all the app calls.
package compatwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Unlike AppCompatCheckBox, no button tint backport.
 */
public class CompatCheckBox extends CheckBox {
    public CompatCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
