// Stand-in for Material's FloatingActionButton with the members the app calls: getSizeDimension(),
// the expanded-state helper, the compat padding flag, and the shadow delegate ShadowDelegateImpl.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import expandable.Anchor;
import expandable.AnchorHelper;
import shadow.ShadowConfig;

public class FloatingActionButton extends ImageButton implements Anchor {
    public final AnchorHelper expandableWidgetHelper = new AnchorHelper();
    public boolean compatPadding;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The normal button's 56 dp in pixels. */
    public int getSizeDimension() {
        // Always the normal 56 dp; Material's value follows the mini, auto or custom size.
        return Math.round(56 * getResources().getDisplayMetrics().density);
    }

    public static class ShadowDelegateImpl implements ShadowConfig {
        public final FloatingActionButton button;

        public ShadowDelegateImpl(FloatingActionButton button) {
            this.button = button;
        }
    }
}
