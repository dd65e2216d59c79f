// Stand-in for constraintlayout's ConstraintWidget with the members the app calls: J (horizontal and
// vertical dimension behaviour), m()/j() width and height, z(int)/w(int) set them, N the dimension
// ratio, l the resolved match-constraint defaults, w whether it has a baseline, R the baseline.
// companion is the view the widget stands for.
package t;

public class g_2 {
    public enum a_2 {
        FIXED, WRAP_CONTENT, MATCH_PARENT, MATCH_CONSTRAINT
    }

    public final a_2[] J = {a_2.FIXED, a_2.FIXED};
    public float N;
    public final int[] l = new int[2];
    public boolean w;
    public int R;
    public Object companion;
    private int width;
    private int height;

    public int m() {
        return width;
    }

    public int j() {
        return height;
    }

    public void z(int width) {
        this.width = width;
    }

    public void w(int height) {
        this.height = height;
    }
}
