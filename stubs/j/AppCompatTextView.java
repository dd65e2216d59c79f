// Stand-in for AppCompatTextView: the text view that app/text's LineHeightTextView, the start-icon
// row's prefix label and the game's AutoScaleTextView build on. The platform TextView does all they call.
package j;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Unlike AppCompatTextView, nothing here backports tint, fonts or autosizing.
 */
public class AppCompatTextView extends TextView {
    public AppCompatTextView(Context context) {
        super(context);
    }

    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
