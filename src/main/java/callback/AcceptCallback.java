/*
 * Bridges consent to loading: run creates a ResourceLoadTask for the activity and stores it in the
 * static ConsentActivity.loadTask before starting it on a new thread, so the task can be reached
 * while it runs.
 */
package callback;

import consent.ConsentActivity;

/**
 * Runs once the EULA is accepted, now or at an earlier start: starts the activity's resource load
 * task on its own thread.
 */
public final class AcceptCallback implements Runnable {
    public final ConsentActivity activity;
    public final int mode;

    public AcceptCallback(ConsentActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ConsentActivity.ResourceLoadTask task = activity.new ResourceLoadTask(activity);
        ConsentActivity.loadTask = task;
        new Thread(task).start();
    }
}
