package nl.veltabex.gfx.android.core;

/**
 * Holds timing state.
 */
public class Timer
{
    public boolean enabled = true;
    public boolean paused = false;
    public long interval = 1;
    public float progress = 0;
    /**
     * It has no initializer, so it starts at 0.
     */
    public float speed;
    public long elapsedTime = 0;
    public long lastTime = 0;
}
