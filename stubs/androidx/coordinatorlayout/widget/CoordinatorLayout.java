// Stand-in for coordinatorlayout's CoordinatorLayout: p holds the last window insets and q whether
// they leave a status bar to draw behind; app.coordinator.InsetsListener receives the insets.
// Children are laid out at their measured size from the top left; c_2 is the child layout params
// with its behaviour a.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.coordinator.InsetsListener;
import compat.WindowInsetsWrapper;
import K.w_2;

public class CoordinatorLayout extends ViewGroup {
    public WindowInsetsWrapper p;
    public boolean q;

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        w_2 listener = new InsetsListener(this);
        setOnApplyWindowInsetsListener((view, insets) -> listener.a(view, new WindowInsetsWrapper(insets)).impl.insets);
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

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof c_2;
    }

    @Override
    protected c_2 generateDefaultLayoutParams() {
        return new c_2(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected c_2 generateLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof MarginLayoutParams ? new c_2((MarginLayoutParams) params) : new c_2(params.width, params.height);
    }

    @Override
    public c_2 generateLayoutParams(AttributeSet attrs) {
        return new c_2(getContext(), attrs);
    }

    public static class c_2 extends MarginLayoutParams {
        /** The child's behaviour, if any. */
        public Object a;

        public c_2(int width, int height) {
            super(width, height);
        }

        public c_2(MarginLayoutParams source) {
            super(source);
        }

        public c_2(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
