// Stand-in for constraintlayout's ConstraintLayout: childrenByIds maps child ids to children; Measurer measures a
// widget's view for a measure request. Children are laid out at their measured size from the
// top left (no constraint solving).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import constraint.WidgetMeasurer;
import constraint.LayoutMeasurer;
import t.ConstraintWidget;

public class ConstraintLayout extends ViewGroup {
    public final SparseArray<View> childrenByIds = new SparseArray<>();

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        childrenByIds.put(view.getId(), view);
    }

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
        childrenByIds.remove(view.getId());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
            getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    public static class Measurer implements LayoutMeasurer {
        private final ConstraintLayout layout;

        public Measurer(ConstraintLayout layout) {
            this.layout = layout;
        }

        public void measure(ConstraintWidget widget, WidgetMeasurer.MeasureRequest request) {
            View view = (View) widget.companion;
            view.measure(spec(request.horizontalBehavior, request.width, layout.getMeasuredWidth()),
                spec(request.verticalBehavior, request.height, layout.getMeasuredHeight()));
            request.measuredWidth = view.getMeasuredWidth();
            request.measuredHeight = view.getMeasuredHeight();
            request.measuredBaseline = view.getBaseline();
            request.measuredHasBaseline = request.measuredBaseline != -1;
            request.isMeasured = true;
        }

        private static int spec(ConstraintWidget.DimensionBehaviour behavior, int size, int parentSize) {
            // Bounds come from the layout's measured size, with no padding and no parent measure
            // spec. constraintlayout builds the spec with getChildMeasureSpec instead.
            // MATCH_CONSTRAINT falls to the exact-size default.
            switch (behavior) {
                case WRAP_CONTENT:
                    return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
                case MATCH_PARENT:
                    return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
                default:
                    return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            }
        }
    }
}
