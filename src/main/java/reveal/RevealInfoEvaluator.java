package reveal;

import android.animation.TypeEvaluator;

/**
 * Interpolates reveal info linearly in center and radius for ObjectAnimator.
 */
public class RevealInfoEvaluator implements TypeEvaluator {
    public static final RevealInfoEvaluator INSTANCE = new RevealInfoEvaluator();
    /**
     * Reused by every call on the shared INSTANCE, so each result is overwritten on the next frame
     * and has to be copied, as updateRevealInfo does, if it is kept.
     */
    public final RevealInfo result = new RevealInfo();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        RevealInfo start = (RevealInfo) startValue;
        RevealInfo end = (RevealInfo) endValue;
        float remaining = 1.0f - fraction;
        this.result.centerX = (start.centerX * remaining) + (end.centerX * fraction);
        this.result.centerY = (remaining * start.centerY) + (fraction * end.centerY);
        // With fraction 0.25, start radius 0 and end radius 100, the result is 25.
        this.result.radius = (fraction * end.radius) + (remaining * start.radius);
        return this.result;
    }
}
