package nl.veltabex.gfx.android.core;

public abstract class Attachment {
    public Sprite binding;
    public final int slot;
    public float currentScale;
    public float currentX, currentY;

    public Attachment(int slot) {
        this.currentScale = 1f;
        this.slot = slot;
    }

    public final void setTarget(float x, float y) {
        // Changes of 0.02 or less are skipped, but x == 0 is always applied so silencing is never
        // lost.
        if (Math.abs(currentY - y) > 0.02f ||
                Math.abs(currentX - x) > 0.02f || x == 0) {
            applyOffset(x, y);
            currentX = x;
            currentY = y;
        }
    }

    public abstract void reset();

    public abstract void applyOffset(float x, float y);

    public abstract void applyScale(float scale);
}
