// Stand-in for constraintlayout's ConstraintWidgetContainer: S and T are its minimum width and
// height; C() has its layout done again.
package t;

import android.view.View;

public class h_2 extends g_2 {
    public int S;
    public int T;

    public void C() {
        if (companion instanceof View) {
            ((View) companion).requestLayout();
        }
    }
}
