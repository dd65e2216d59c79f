package reveal;

import android.animation.TypeEvaluator;

/**
 * Linear interpolation of center and radius. Example: fraction 0.25 from radius 0 to 100 gives 25.
 */
public class RevealInfoEvaluator implements TypeEvaluator {
    public static final RevealInfoEvaluator INSTANCE = new RevealInfoEvaluator();
    /**
     * One result is shared by all animations and reused each frame, so callers must copy it.
     */
    public final RevealInfo result = new RevealInfo();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        RevealInfo revealInfo = (RevealInfo) startValue;
        RevealInfo revealInfo2 = (RevealInfo) endValue;
        float f = 1.0f - fraction;
        this.result.centerX = (revealInfo.centerX * f) + (revealInfo2.centerX * fraction);
        this.result.centerY = (f * revealInfo.centerY) + (fraction * revealInfo2.centerY);
        this.result.radius = (fraction * revealInfo2.radius) + (f * revealInfo.radius);
        return this.result;
    }
}
