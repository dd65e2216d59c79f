// Stand-in for Material's FloatingActionButton with the members the app calls: getSizeDimension(),
// q (expanded-state helper), m (compat padding), and the shadow delegate b_2.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import expandable.Anchor;
import expandable.AnchorHelper;
import shadow.ShadowConfig;

public class FloatingActionButton extends ImageButton implements Anchor {
    public final AnchorHelper q = new AnchorHelper();
    public boolean m;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The normal button's 56 dp in pixels. */
    public int getSizeDimension() {
        return Math.round(56 * getResources().getDisplayMetrics().density);
    }

    public static class b_2 implements ShadowConfig {
        public final FloatingActionButton this$0;

        public b_2(FloatingActionButton button) {
            this.this$0 = button;
        }
    }
}
