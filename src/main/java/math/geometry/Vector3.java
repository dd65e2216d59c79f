/*
 * Holds a mutable east/north/up vector and works in degrees. It turns a heading and elevation into
 * a unit vector, measures bearings, elevations, distances and nearness, and adds, scales and
 * rotates in place. Most operations change this object, while translated and clone return new
 * ones. The static sine and cosine tables are filled once at class load and let
 * setFromHeadingElevation skip trigonometry when whole-degree precision is enough. Degrees become
 * radians through the factor 0.017453292, which is pi over 180.
 */
package math.geometry;

/**
 * A vector quantity in 3D space, representing a point, size, or direction.
 */
public class Vector3 {

    public float east;
    public float north;
    public float up;

    /**
     * There is one entry per whole degree from 0 to 360 inclusive, hence 361 slots, so an index of
     * 360 is valid.
     */
    public static final float[] sinTable = new float[361];
    public static final float[] cosTable = new float[361];

    static {
        for (int d = 0; d < 361; d++) {
            float rads = d * 0.017453292F;
            sinTable[d] = (float) Math.sin(rads);
            cosTable[d] = (float) Math.cos(rads);
        }
    }

    /**
     * The zero vector.
     * <p>
     * <b>WARNING: </b>DO NOT MODIFY THIS
     * </p>
     */
    public static final Vector3 ZERO = new Vector3();

    static {
        new Vector3();
        new Vector3();
    }

    public static final Vector3 UNIT = new Vector3();

    public static float normalizeDegrees(float deg) {
        // Java's remainder keeps the sign of the dividend. For example, -30 stays -30, which the
        // next line lifts to 330, and 725 becomes 5.
        deg = deg % 360.0f;
        return deg < 0.0f ? deg + 360.0f : deg;
    }

    /**
     * Returns the signed turn from heading2 to heading1 within -180..180. For example, 10 and 350
     * give -340, which is folded to 20.
     */
    public static final float angleDifference(float heading1, float heading2) {
        float r1 = normalizeDegrees(heading1);
        float r2 = normalizeDegrees(heading2);
        float resultant = r1 - r2;

        if (resultant < -180f) {
            resultant += 360f; // 370 to 10 etc -350 + 360 == 10
        } else {
            if (resultant > 180f) {
                resultant -= 360f; // 10 to 370 etc 360 - 350 == 10
            }
        }
        return resultant;
    }

    /**
     * Writes into vec the unit direction whose east part is sin(heading)·cos(elevation), so
     * heading 0 points north and 90 points east; heading 90 with elevation 0 gives 1,0,0. Both
     * angles must lie in 0..360, or a RuntimeException is thrown.
     */
    public static void setFromHeadingElevation(float heading, float elevation, Vector3 vec, boolean calculate) {
        if (elevation < 0 || elevation > 360) {
            throw new RuntimeException("n3d:f3cv:elev");
        }
        if (heading < 0 || heading > 360) {
            throw new RuntimeException("n3d:f3cv:hdng");
        }
        float sH, cH, sE, cE;
        if (calculate) {
            float hRad = heading * 0.017453292F;
            sH = (float) Math.sin(hRad);
            cH = (float) Math.cos(hRad);
            float eRad = elevation * 0.017453292F;
            sE = (float) Math.sin(eRad);
            cE = (float) Math.cos(eRad);
            vec.east = sH * cE;
            vec.north = cH * cE;
            vec.up = sE;
        } else {
            // The cast truncates, so 45.9 uses the 45-degree entry; the range check above keeps
            // each index within 0..360.
            int h = (int) heading;
            int e = (int) elevation;
            sH = sinTable[h];
            cH = cosTable[h];
            sE = sinTable[e];
            cE = cosTable[e];
            vec.east = sH * cE;
            vec.north = cH * cE;
            vec.up = sE;
        }
    }

    public Vector3() {
        east = 0;
        north = 0;
        up = 0;
    }

    /**
     * Returns a new vector and copies up unchanged.
     */
    public final Vector3 translated(float ofsEast, float ofsNorth) {
        return new Vector3(east + ofsEast, north + ofsNorth, up + 0);
    }

    public final void offset(float east, float north, float up) {
        this.east += east;
        this.north += north;
        this.up += up;

    }

    public final void add(Vector3 v) {
        this.east += v.east;
        this.north += v.north;
        this.up += v.up;
    }

    /**
     * Gives the signed degrees between the given heading and the bearing to other, as
     * angleDifference reports it.
     */
    public final float relativeHeading(float heading, Vector3 other) {
        return angleDifference(headingTo(other), heading);
    }

    /**
     * Returns a new, independent vector built from the three fields, without calling super.clone.
     */
    @Override
    public Vector3 clone() {
        return new Vector3(east, north, up);
    }

    public Vector3(float east, float north, float up) {
        this.east = east;
        this.north = north;
        this.up = up;
    }

    /**
     * Elevation angle of other on sky from here.
     *
     * @param other the other point
     * @return the angle of the other as elevation from here
     */
    public final float elevationAngleTo(Vector3 other) {
        // With 57.3 as an approximate radians-to-degrees factor, a point level with this one gives
        // about 0, a point straight above about 90 and a point straight below -90.
        float surface = distance2D(other);
        float upd = up - other.up;
        float angle = (float) Math.atan2(surface, upd);
        angle = (angle * 57.3f) - 90.0f;
        return angle;
    }

    public final float headingTo(Vector3 other) {
        // The atan2 of this minus other points from other to this, so adding 180 turns it around.
        // For example, other one unit east gives about -90 and then 90, and the loop below keeps
        // the result non-negative.
        float newHeading = (float) Math.atan2(east - other.east, north - other.north) * 57.3f;
        int sign = newHeading < 0 ? -1 : (newHeading == 0 ? 0 : 1);
        newHeading += 180.0f;
        newHeading %= 360.0f;
        while (newHeading < 0.0f) {
            newHeading += 360.0f;
        }
        return newHeading;
    }

    /**
     * Each axis difference is checked alone first, so distant points return before any
     * multiplication. The final test is strict, so points exactly delta apart do not count as
     * near.
     */
    public final boolean isNear2D(float delta, Vector3 other) {
        float xDiff = east - other.east;
        if (xDiff < 0) {
            xDiff = -xDiff;
        }
        if (xDiff > delta) {
            return false;
        }
        float yDiff = north - other.north;
        if (yDiff < 0) {
            yDiff = -yDiff;
        }
        if (yDiff > delta) {
            return false;
        }
        return (xDiff * xDiff) + (yDiff * yDiff) < delta * delta;
    }

    /**
     * This is the same test as isNear2D with the up axis added.
     */
    public final boolean isNear3D(float delta, Vector3 other) {
        float xDiff = east - other.east;
        if (xDiff < 0) {
            xDiff = -xDiff;
        }
        if (xDiff > delta) {
            return false;
        }
        float yDiff = north - other.north;
        if (yDiff < 0) {
            yDiff = -yDiff;
        }
        if (yDiff > delta) {
            return false;
        }
        float zDiff = up - other.up;
        if (zDiff < 0) {
            zDiff = -zDiff;
        }
        if (zDiff > delta) {
            return false;
        }
        return (xDiff * xDiff) + (yDiff * yDiff) + (zDiff * zDiff) < delta * delta;
    }

    public final float length() {
        return (float) Math.sqrt(east * east + north * north + up * up);
    }

    public void scale(float scaleBy) {
        east = east * scaleBy;
        north = north * scaleBy;
        up = up * scaleBy;
    }

    public final float distance2D(Vector3 other) {
        float xd = east - other.east;
        float yd = north - other.north;
        return (float) Math.sqrt(xd * xd + yd * yd);
    }

    public final float distance3D(Vector3 other) {
        float xd = east - other.east;
        float yd = north - other.north;
        float zd = up - other.up;
        return (float) Math.sqrt(xd * xd + yd * yd + zd
                * zd);
    }

    /**
     * Rotates in place about the north axis by bank, then about the east axis by roll, then about
     * the up axis by yaw; the order matters because rotations do not commute. Each set call
     * computes all three arguments from the current fields before assigning, so no step reads a
     * half-updated value.
     */
    public final void rotateEuler(float roll, float bank, float yaw) {
        float sin1 = (float) Math.sin(yaw * 0.017453292F);
        float cos1 = (float) Math.cos(yaw * 0.017453292F);

        float sin2 = (float) Math.sin(roll * 0.017453292F);
        float cos2 = (float) Math.cos(roll * 0.017453292F);

        float sin3 = (float) Math.sin(bank * 0.017453292F);
        float cos3 = (float) Math.cos(bank * 0.017453292F);

        // about the y-axis
        this.set(this.east * cos3 + this.up * sin3, this.north, this.up * cos3 - this.east * sin3);
        // about the x axis
        this.set(this.east, this.north * cos2 - this.up * sin2, this.north * sin2 + this.up * cos2);
        // about the z-axis
        this.set(this.north * sin1 + this.east * cos1, this.north * cos1 - this.east * sin1, this.up);

    }

    /**
     * Rotate this by the pitch=wX, roll=wY and yaw=wZ which are defined in the supplied vector.
     *
     * @param angularmotion The vector holding the data
     */
    public final void rotateBy(Vector3 angularmotion) {
        // sin1 => yaw (z)
        float sin1 = (float) Math.sin(angularmotion.up * 0.017453292F);
        float cos1 = (float) Math.cos(angularmotion.up * 0.017453292F);
        // sin2 => pitch(x)
        float sin2 = (float) Math.sin(angularmotion.east * 0.017453292F);
        float cos2 = (float) Math.cos(angularmotion.east * 0.017453292F);
        // sin3 => roll(y)
        float sin3 = (float) Math.sin(angularmotion.north * 0.017453292F);
        float cos3 = (float) Math.cos(angularmotion.north * 0.017453292F);

        // about the y-axis
        this.set(this.east * cos3 + this.up * sin3, this.north, this.up * cos3 - this.east * sin3);
        // about the x axis
        this.set(this.east, this.north * cos2 - this.up * sin2, this.north * sin2 + this.up * cos2);
        // about the z-axis
        this.set(this.north * sin1 + this.east * cos1, this.north * cos1 - this.east * sin1, this.up);

    }

    /**
     * Undoes rotateBy, up to float rounding, by applying the negated angles in reverse order: up
     * axis, then east, then north.
     */
    public final void rotateByInverse(Vector3 angularmotion) {
        float sin1 = (float) Math.sin(-angularmotion.east * 0.017453292F);
        float cos1 = (float) Math.cos(-angularmotion.east * 0.017453292F);

        float sin2 = (float) Math.sin(-angularmotion.north * 0.017453292F);
        float cos2 = (float) Math.cos(-angularmotion.north * 0.017453292F);

        float sin3 = (float) Math.sin(-angularmotion.up * 0.017453292F);
        float cos3 = (float) Math.cos(-angularmotion.up * 0.017453292F);

        // about the z-axis
        this.set(this.north * sin3 + this.east * cos3, this.north * cos3 - this.east * sin3, this.up);
        // about the x axis
        this.set(this.east, this.north * cos1 - this.up * sin1, this.north * sin1 + this.up * cos1);
        // about the y-axis
        this.set(this.east * cos2 + this.up * sin2, this.north, this.up * cos2 - this.east * sin2);

    }

    public final void set(float x1, float y1, float z1) {
        east = x1;
        north = y1;
        up = z1;
    }

    @Override
    public String toString() {
        // Joins the components with commas and no spaces, for example 1.0,2.0,3.0.
        return east + "," + north + "," + up;
    }

    public void copyFrom(Vector3 item) {
        east = item.east;
        north = item.north;
        up = item.up;
    }

    public final void subtract(Vector3 v) {
        this.east -= v.east;
        this.north -= v.north;
        this.up -= v.up;
    }

}
