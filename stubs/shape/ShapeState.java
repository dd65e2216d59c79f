// Stand-in for Material's shape appearance (MaterialShapeDrawableState): the corner size in dp;
// a negative size rounds the shape fully.
package shape;

public class ShapeState {
    public float cornerSizeDp = -1f;
}
