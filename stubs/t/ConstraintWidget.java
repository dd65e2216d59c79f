// Stand-in for constraintlayout's ConstraintWidget with the members the app calls: the horizontal and
// vertical dimension behaviours, the width and height, the dimension ratio, the resolved
// match-constraint defaults, whether it has a baseline, and the baseline. companion is the view the
// widget stands for.
package t;

public class ConstraintWidget {
    public enum DimensionBehaviour {
        FIXED, WRAP_CONTENT, MATCH_PARENT, MATCH_CONSTRAINT
    }

    public final DimensionBehaviour[] listDimensionBehaviors = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public float dimensionRatio;
    public final int[] resolvedMatchConstraintDefault = new int[2];
    public boolean hasBaseline;
    public int baselineDistance;
    public Object companion;
    private int width;
    private int height;

    /**
     * Unlike constraintlayout, a GONE widget does not read 0 here.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Unlike constraintlayout, the width is not raised to a minimum.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
