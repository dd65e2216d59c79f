package fabtransition;

import android.content.Context;
import android.util.AttributeSet;

import reveal.RevealFrameLayout;

public class ExpandableBehaviorCompat extends RevealFrameLayout {
    public ExpandableBehaviorCompat(Context context) {
        // Passes null attributes, so only default styling applies.
        this(context, null);
    }

    public ExpandableBehaviorCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
