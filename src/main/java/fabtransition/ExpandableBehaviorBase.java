/*
 * Thin subclass that adds no behavior; the one-argument constructor passes null attributes, and
 * both forms end in the base constructor.
 */
package fabtransition;

import android.content.Context;
import android.util.AttributeSet;

public class ExpandableBehaviorBase extends revealcard.ExpandableBase {
    public ExpandableBehaviorBase(Context context) {
        this(context, null);
    }

    public ExpandableBehaviorBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
