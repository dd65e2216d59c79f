/*
 * Base for a sound channel whose subclass plays through applyVolume, applyRate and stop; the base
 * remembers the last applied levels so that small volume changes never reach the subclass.
 */
package nl.veltabex.gfx.android.core;

public abstract class Attachment {
    public Sprite source;
    public final int resourceId;
    /**
     * Starts at 1; ViewRenderer's sound update calls applyRate only when a new pitch differs from
     * it by more than 0.02.
     */
    public float currentRate;
    public float currentLeft, currentRight;

    public Attachment(int resourceId) {
        this.currentRate = 1f;
        this.resourceId = resourceId;
    }

    public final void setVolume(float left, float right) {
        // Changes of 0.02 or less are skipped, but left == 0 is always applied so silencing is
        // never lost.
        if (Math.abs(currentRight - right) > 0.02f ||
                Math.abs(currentLeft - left) > 0.02f || left == 0) {
            applyVolume(left, right);
            currentLeft = left;
            currentRight = right;
        }
    }

    public abstract void stop();

    public abstract void applyVolume(float left, float right);

    public abstract void applyRate(float rate);
}
