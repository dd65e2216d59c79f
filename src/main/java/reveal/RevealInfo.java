package reveal;

/**
 * A circle center and radius in view coordinates. A Float.MAX_VALUE radius marks a full reveal.
 */
public class RevealInfo {
    public float centerX;
    public float centerY;
    public float radius;

    RevealInfo() {
    }

    public RevealInfo(float f, float f2, float f3) {
        this.centerX = f;
        this.centerY = f2;
        this.radius = f3;
    }

    public RevealInfo(RevealInfo source) {
        this(source.centerX, source.centerY, source.radius);
    }
}
