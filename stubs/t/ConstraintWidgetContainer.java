// Stand-in for constraintlayout's ConstraintWidgetContainer: its minimum width and height; layout()
// has its layout done again.
package t;

import android.view.View;

public class ConstraintWidgetContainer extends ConstraintWidget {
    public int minWidth;
    public int minHeight;

    /**
     * Runs no solver pass, unlike constraintlayout.
     */
    public void layout() {
        if (companion instanceof View) {
            ((View) companion).requestLayout();
        }
    }
}
