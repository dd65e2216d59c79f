/*
 * Three float fields, all zero until set; no behaviour.
 */
package geometry;

/** An attitude in degrees. */
public class Angles {
    public float azimuth;
    public float pitch;
    public float roll;
}
