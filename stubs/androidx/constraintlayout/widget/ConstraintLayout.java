// Stand-in for constraintlayout's ConstraintLayout: c maps child ids to children; b_2 measures a
// widget's view for a measure request. Children are laid out at their measured size from the
// top left (no constraint solving).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import constraint.WidgetMeasurer;
import constraint.c_2;
import t.g_2;

public class ConstraintLayout extends ViewGroup {
    public final SparseArray<View> c = new SparseArray<>();

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        c.put(view.getId(), view);
    }

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
        c.remove(view.getId());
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

    public static class b_2 implements c_2 {
        private final ConstraintLayout layout;

        public b_2(ConstraintLayout layout) {
            this.layout = layout;
        }

        public void a(g_2 widget, WidgetMeasurer.MeasureRequest request) {
            View view = (View) widget.companion;
            view.measure(spec(request.horizontalBehavior, request.width, layout.getMeasuredWidth()),
                spec(request.verticalBehavior, request.height, layout.getMeasuredHeight()));
            request.measuredWidth = view.getMeasuredWidth();
            request.measuredHeight = view.getMeasuredHeight();
            request.measuredBaseline = view.getBaseline();
            request.measuredHasBaseline = request.measuredBaseline != -1;
            request.isMeasured = true;
        }

        private static int spec(g_2.a_2 behavior, int size, int parentSize) {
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
