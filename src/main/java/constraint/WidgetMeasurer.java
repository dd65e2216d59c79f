/*
 * Measures one ConstraintWidget at a time by filling a single reusable MeasureRequest, passing it
 * to a ConstraintLayout.Measurer and copying the results back onto the widget. Each call
 * overwrites the shared request, so one measure must finish before the next starts. applySize sets
 * a container's size with its minimums cleared, restores them and then lays out the owner
 * container.
 */
package constraint;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import t.ConstraintWidget;
import t.ConstraintWidgetContainer;


public class WidgetMeasurer {
    public final ConstraintWidgetContainer owner;
    public final ArrayList dependencies = new ArrayList();
    public final MeasureRequest request = new MeasureRequest();

    public WidgetMeasurer(ConstraintWidgetContainer widgetContainer) {
        owner = widgetContainer;
    }

    /**
     * isMeasured is cleared before the measurer runs, so this returns true only if the measurer
     * sets it.
     */
    public final boolean measure(LayoutMeasurer layoutMeasurer, ConstraintWidget constraintWidget, boolean useCurrent) {
        request.horizontalBehavior = constraintWidget.listDimensionBehaviors[0];
        this.request.verticalBehavior = constraintWidget.listDimensionBehaviors[1];
        this.request.width = constraintWidget.getWidth();
        this.request.height = constraintWidget.getHeight();
        this.request.isMeasured = false;
        this.request.useCurrentMeasure = useCurrent;
        boolean matchWidth = this.request.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean matchHeight = this.request.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // A ratio counts only when above zero; a dimensionRatio of 0 leaves both dimensions as
        // plain match-constraint.
        boolean widthByRatio = matchWidth && constraintWidget.dimensionRatio > 0.0f;
        boolean heightByRatio = matchHeight && constraintWidget.dimensionRatio > 0.0f;
        // Index 0 is horizontal and 1 is vertical, matching listDimensionBehaviors.
        int[] matchDefaults = constraintWidget.resolvedMatchConstraintDefault;
        // A ratio-driven dimension that is already resolved is measured as fixed
        if (widthByRatio && matchDefaults[0] == 4) {
            this.request.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (heightByRatio && matchDefaults[1] == 4) {
            this.request.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        ((ConstraintLayout.Measurer) layoutMeasurer).measure(constraintWidget, this.request);
        constraintWidget.setWidth(this.request.measuredWidth);
        constraintWidget.setHeight(this.request.measuredHeight);
        constraintWidget.hasBaseline = this.request.measuredHasBaseline;
        // The baseline counts only when the measured distance is positive: a measuredBaseline of 0
        // gives hasBaseline false.
        constraintWidget.hasBaseline = (constraintWidget.baselineDistance = this.request.measuredBaseline) > 0;
        // Reset so a later call does not inherit the flag.
        this.request.useCurrentMeasure = false;
        return this.request.isMeasured;
    }

    public final void applySize(ConstraintWidgetContainer widgetContainer, int width, int height) {
        int savedMinWidth = widgetContainer.minWidth;
        int savedMinHeight = widgetContainer.minHeight;
        // Minimums are cleared only while the new size is set. A negative saved minimum comes back
        // as 0, so -5 is restored as 0.
        widgetContainer.minWidth = 0;
        widgetContainer.minHeight = 0;
        widgetContainer.setWidth(width);
        widgetContainer.setHeight(height);
        if (savedMinWidth < 0) {
            widgetContainer.minWidth = 0;
        } else {
            widgetContainer.minWidth = savedMinWidth;
        }
        if (savedMinHeight < 0) {
            widgetContainer.minHeight = 0;
        } else {
            widgetContainer.minHeight = savedMinHeight;
        }
        // Lays out the owner container given at construction, which need not be the
        // widgetContainer argument.
        owner.layout();
    }

    /**
     * The caller fills the behaviours, width, height and useCurrentMeasure; the measurer fills the
     * measured fields and isMeasured.
     */
    public static class MeasureRequest {
        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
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
