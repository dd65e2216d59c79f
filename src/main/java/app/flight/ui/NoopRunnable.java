package app.flight.ui;

/**
 * A {@link Runnable} that does nothing.
 * <p>
 * {@link View3dActivity#onResume()} hands it to the scene renderer as its updater.
 */
public class NoopRunnable implements Runnable {

    /** Creates a no-op; the activity is not used. */
    public NoopRunnable(View3dActivity activity) {
    }

    /**
     * Does nothing, so the scene renderer's updater call has no effect.
     */
    @Override
    public final void run() {
    }
}
