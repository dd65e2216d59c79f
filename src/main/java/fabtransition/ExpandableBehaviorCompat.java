/*
 * Circular-reveal frame layout subclass with no behavior of its own; the one-argument constructor
 * passes null attributes to the two-argument one.
 */
package fabtransition;

import android.content.Context;
import android.util.AttributeSet;

import reveal.CircularRevealFrameLayout;

public class ExpandableBehaviorCompat extends CircularRevealFrameLayout {
    public ExpandableBehaviorCompat(Context context) {
        this(context, null);
    }

    public ExpandableBehaviorCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
