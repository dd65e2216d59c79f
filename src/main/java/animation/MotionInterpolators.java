/*
 * Keeps a shared array of four interpolator names, filled once at class load; every instance
 * prints as "identity".
 */
package animation;

public class MotionInterpolators {

    static {
        new MotionInterpolators();
        INTERPOLATOR_NAMES = new String[]{
                "standard",
                "accelerate",
                "decelerate",
                "linear"
        };
    }

    public static final String[] INTERPOLATOR_NAMES;

    public final String toString() {
        return "identity";
    }
}
