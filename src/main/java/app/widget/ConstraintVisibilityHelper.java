/*
 * A ConstraintLayout helper that can copy its own visibility and elevation onto the views it
 * references. init reads the styled attributes to set two flags, and onAttachedToWindow applies
 * them once the helper sits inside a ConstraintLayout. The setVisibility and setElevation
 * overrides call applyLayoutFeatures after the base setter runs.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import t.VirtualLayout;

public abstract class ConstraintVisibilityHelper extends ConstraintHelper {
    public boolean applyElevation;
    public boolean applyVisibility;

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // With no attribute set, both flags stay false, so onAttachedToWindow copies nothing.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, PickRegion.VISIBILITY_STYLEABLE);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                // Attribute indices 6 and 13 of PickRegion.VISIBILITY_STYLEABLE turn on visibility
                // and elevation copying, and other indices are ignored.
                if (attr == 6) {
                    this.applyVisibility = true;
                } else if (attr == 13) {
                    this.applyElevation = true;
                }
            }
        }
    }

    public ConstraintVisibilityHelper(Context context) {
        super(context);
    }

    public ConstraintVisibilityHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintVisibilityHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty here, so subclasses may override it.
     */
    public void updateConstraints(VirtualLayout layout, int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pass this helper's visibility and elevation on to the referenced views
        if ((this.applyVisibility || this.applyElevation) && (getParent() instanceof ConstraintLayout)) {
            ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
            int visibility = getVisibility();
            float elevation = getElevation();
            // Loops over the first count referenced ids and skips any id with no child view in the
            // layout.
            for (int i = 0; i < this.count; i++) {
                View view = (View) constraintLayout.childrenByIds.get(this.ids[i]);
                if (view != null) {
                    if (this.applyVisibility) {
                        view.setVisibility(visibility);
                    }
                    // Elevation is added to the view's existing translationZ rather than replacing
                    // it, and only when positive, so a zero or negative elevation changes nothing.
                    if (this.applyElevation && elevation > 0.0f) {
                        view.setTranslationZ(view.getTranslationZ() + elevation);
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        applyLayoutFeatures();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyLayoutFeatures();
    }
}
