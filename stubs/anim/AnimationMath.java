// Stand-in for Material's AnimationUtils.lerp, in the (fraction, start, end) order ui/sheet calls.
package anim;

public final class AnimationMath {
    private AnimationMath() {
    }

    public static float lerp(float fraction, int start, int end) {
        return start + fraction * (end - start);
    }
}
