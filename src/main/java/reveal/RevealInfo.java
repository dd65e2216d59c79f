/*
 * Mutable reveal center and radius; a radius of Float.MAX_VALUE marks a full reveal in
 * RevealHelper, and the copy constructor copies all three fields.
 */
package reveal;

public class RevealInfo {
    public float centerX;
    public float centerY;
    public float radius;

    RevealInfo() {
    }

    public RevealInfo(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public RevealInfo(RevealInfo source) {
        this(source.centerX, source.centerY, source.radius);
    }
}
