// Stand-in for constraintlayout's ConstraintHelper: an invisible view that refers to count other views
// by the ids in ids; applyLayoutFeatures() passes its visibility and elevation on to them.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ConstraintHelper extends View {
    public int[] ids = new int[32];
    public int count;

    public ConstraintHelper(Context context) {
        super(context);
        init(null);
    }

    public ConstraintHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The base init reads no attributes in this stub, unlike constraintlayout's, which takes
        // the referenced ids from constraint_referenced_ids.
        init(attrs);
    }

    public ConstraintHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /** Subclasses read their own attributes here; the referenced ids are set in ids and count. */
    public void init(AttributeSet attrs) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void applyLayoutFeatures() {
        if (!(getParent() instanceof ConstraintLayout)) {
            return;
        }
        ConstraintLayout layout = (ConstraintLayout) getParent();
        int visibility = getVisibility();
        float elevation = getElevation();
        for (int i = 0; i < count; i++) {
            View view = layout.childrenByIds.get(ids[i]);
            if (view != null) {
                view.setVisibility(visibility);
                if (elevation > 0) {
                    view.setTranslationZ(view.getTranslationZ() + elevation);
                }
            }
        }
    }
}
