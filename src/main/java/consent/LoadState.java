/*
 * Two flags shared by the lifecycle callbacks, handler and load task.
 */
package consent;

public class LoadState {
    public boolean accepted = false;
    public boolean paused = false;
}
