/*
 * Vector3 that carries a blend factor and a weight; scale keeps weight in step with length, while
 * normalize and divideBy set weight to 1 and reset clears the components, weight and factor.
 */
package app.steering;

import math.geometry.Vector3;

public class WeightedVector extends Vector3 {
    public float factor;
    public float weight;

    public final void copyFrom(WeightedVector v) {
        super.copyFrom(v);
        factor=v.factor;
        weight=v.weight;
    }

    public final void scale(float s) {
        super.scale(s);
        weight *= s;
    }
    public final String toString() {
        return super.toString()+" F="+factor+" L="+weight;
    }

    /**
     * Unlike the WeightedVector overload, this copies no factor and recomputes weight as the new
     * length.
     */
    public final void copyFrom(Vector3 src) {
        super.copyFrom(src);
        weight=length();
    }

    public final WeightedVector clone() {
        WeightedVector res=new WeightedVector();
        res.set(east,north,up);
        res.weight=weight;
        res.factor=factor;
        return res;
    }

    public final float normalize() {
        this.weight=1;

        float len=length();
        if (len==0 || len==1) {
            return len;
        }
        float s=1.0f/len;
        east*=s;
        north*=s;
        up*=s;

        return len;
    }

    /**
     * A length of 0 or 1 leaves the components unchanged, yet weight still becomes 1.
     */
    public final void divideBy(float length) {
        if (length==0 || length==1) {
            // dividing by zero or one is skipped
        } else {
            float s=1.0f/length;
            east*=s;
            north*=s;
            up*=s;
        }
        this.weight=1;
    }

    public final void reset() {
        set(0,0,0);
        weight=0;
        factor=0;
    }
}
