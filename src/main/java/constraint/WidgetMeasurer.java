package constraint;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import t.g_2;
import t.h_2;

import constraint.c_2;

/**
 * Measures widgets through the layout measurer and writes the results back onto the widget.
 */
public class WidgetMeasurer {
    public final h_2 owner;
    public final ArrayList dependencies = new ArrayList();
    /**
     * One request object is shared by every measure call, so results must be read before the next
     * call.
     */
    public final MeasureRequest request = new MeasureRequest();

    public WidgetMeasurer(h_2 widgetContainer) {
        owner = widgetContainer;
    }

    public final boolean measure(c_2 layoutMeasurer, g_2 constraintWidget, boolean useCurrent) {
        request.horizontalBehavior = constraintWidget.J[0];
        this.request.verticalBehavior = constraintWidget.J[1];
        this.request.width = constraintWidget.m();
        this.request.height = constraintWidget.j();
        this.request.isMeasured = false;
        this.request.useCurrentMeasure = useCurrent;
        boolean matchWidth = this.request.horizontalBehavior == g_2.a_2.MATCH_CONSTRAINT;
        boolean matchHeight = this.request.verticalBehavior == g_2.a_2.MATCH_CONSTRAINT;
        boolean widthByRatio = matchWidth && constraintWidget.N > 0.0f;
        boolean heightByRatio = matchHeight && constraintWidget.N > 0.0f;
        int[] matchDefaults = constraintWidget.l;
        // A ratio-driven dimension that is already resolved is measured as fixed
        if (widthByRatio && matchDefaults[0] == 4) {
            this.request.horizontalBehavior = g_2.a_2.FIXED;
        }
        if (heightByRatio && matchDefaults[1] == 4) {
            this.request.verticalBehavior = g_2.a_2.FIXED;
        }
        ((ConstraintLayout.b_2) layoutMeasurer).a(constraintWidget, this.request);
        constraintWidget.z(this.request.measuredWidth);
        constraintWidget.w(this.request.measuredHeight);
        constraintWidget.w = this.request.measuredHasBaseline;
        constraintWidget.w = (constraintWidget.R = this.request.measuredBaseline) > 0;
        // Reset so the next measure does not inherit this caller's flag.
        this.request.useCurrentMeasure = false;
        return this.request.isMeasured;
    }

    /**
     * The two saved fields are zeroed while z and w apply the new size. They are then restored,
     * with negatives clamped to 0; for example, -5 becomes 0.
     */
    public final void applySize(h_2 widgetContainer, int width, int height) {
        int savedMinWidth = widgetContainer.S;
        int savedMinHeight = widgetContainer.T;
        widgetContainer.S = 0;
        widgetContainer.T = 0;
        widgetContainer.z(width);
        widgetContainer.w(height);
        if (savedMinWidth < 0) {
            widgetContainer.S = 0;
        } else {
            widgetContainer.S = savedMinWidth;
        }
        if (savedMinHeight < 0) {
            widgetContainer.T = 0;
        } else {
            widgetContainer.T = savedMinHeight;
        }
        owner.C();
    }

    public static class MeasureRequest {
        public g_2.a_2 horizontalBehavior;
        public g_2.a_2 verticalBehavior;
        public int width;
        public int height;
        public boolean useCurrentMeasure;
        public boolean isMeasured;
        public int measuredWidth;
        public int measuredHeight;
        public int measuredBaseline;
        public boolean measuredHasBaseline;
    }
}
