/*
 * Holds one static helper and cannot be instantiated.
 */
package math;

/**
 * Distances used by the circular reveal.
 */
public final class RevealMath {
    private RevealMath() {
    }

    /**
     * The distance from (cx, cy) to the farthest corner of the rectangle (0, 0, w, h): the radius
     * a circle centred there needs to cover it all. For example, (0, 0) in 30 x 40 gives 50.
     */
    public static float maxRadius(float cx, float cy, float w, float h) {
        // Each axis takes the farther edge: cx 10 in width 30 gives 20.
        float dx = Math.max(cx, w - cx);
        float dy = Math.max(cy, h - cy);
        return (float) Math.hypot(dx, dy);
    }
}
