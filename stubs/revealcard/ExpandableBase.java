// Stand-in for Material's CircularRevealCardView: the card that an expanding button turns into.
package revealcard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws no card or circular reveal, unlike CircularRevealCardView.
 */
public class ExpandableBase extends FrameLayout {
    public ExpandableBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
