// Stand-in for constraintlayout's R.styleable.ConstraintLayout_Layout, under the name app/widget
// calls it by: platform attributes in id order, 6 android:visibility and 13 android:elevation.
package app.widget;

public final class PickRegion {
    /**
     * Holds only these platform attributes; the real ConstraintLayout_Layout array continues with
     * constraintlayout's own attributes after them.
     */
    public static final int[] VISIBILITY_STYLEABLE = {
        android.R.attr.orientation,
        android.R.attr.padding,
        android.R.attr.paddingLeft,
        android.R.attr.paddingTop,
        android.R.attr.paddingRight,
        android.R.attr.paddingBottom,
        android.R.attr.visibility,
        android.R.attr.maxWidth,
        android.R.attr.maxHeight,
        android.R.attr.minWidth,
        android.R.attr.minHeight,
        android.R.attr.paddingStart,
        android.R.attr.paddingEnd,
        android.R.attr.elevation,
    };

    private PickRegion() {
    }
}
