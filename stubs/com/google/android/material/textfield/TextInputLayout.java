// Stand-in for Material's TextInputLayout with the members app/textfield calls: editText, the end
// icon row (its icon view), the collapsing hint (setExpansionFraction(fraction)) and
// updateDummyDrawables(), which relays the layout after its start or end decorations changed.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;

public class TextInputLayout extends LinearLayout {
    public EditText editText;
    public final EndLayout endLayout;
    public final CollapsingHint collapsingTextHelper = new CollapsingHint(this);

    public TextInputLayout(Context context) {
        super(context);
        endLayout = new EndLayout(new CheckableImageButton(context));
    }

    public void updateDummyDrawables() {
        // Only requests a layout; Material's updateDummyDrawables returns whether it changed the
        // edit text's dummy compound drawables.
        requestLayout();
    }

    public static class EndLayout {
        public final View endIconView;

        public EndLayout(View icon) {
            this.endIconView = icon;
        }
    }

    /** The hint between in the field (0) and above it (1). */
    public static class CollapsingHint {
        private final View owner;
        private float fraction;

        public CollapsingHint(View owner) {
            this.owner = owner;
        }

        public void setExpansionFraction(float fraction) {
            if (this.fraction != fraction) {
                this.fraction = fraction;
                owner.invalidate();
            }
        }
    }
}
