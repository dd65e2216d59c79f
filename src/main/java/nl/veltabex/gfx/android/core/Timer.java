package nl.veltabex.gfx.android.core;

/**
 * Holds timing state: the frame step and total time in seconds, and when the sound channels are
 * next updated.
 */
public class Timer
{
    public boolean fixedStep = true;
    public boolean soundDue = false;
    public long soundMillis = 1;
    public float frameStep = 0;
    /**
     * It has no initializer, so it starts at 0.
     */
    public float totalTime;
    public long lastSoundTime = 0;
    public long lastFrameTime = 0;
}
