package consent;

import android.widget.ProgressBar;

import nl.veltabex.pacf.R;

/**
 * Posted to the UI thread to update the loading bar. It does nothing if the layout has no
 * loadingProgress view.
 */
public final class ProgressUpdater implements Runnable {
    public final int max;
    public final int progress;
    public final ConsentActivity.ResourceLoadTask task;

    public ProgressUpdater(ConsentActivity.ResourceLoadTask resourceLoadTask, int progress, int max) {
        this.task = resourceLoadTask;
        this.progress = progress;
        this.max = max;
    }

    @Override
    public final void run() {
        ProgressBar progressBar = (ProgressBar) this.task.activity.findViewById(R.id.loadingProgress);
        if (progressBar != null) {
            // The maximum goes first, so a progress above the old maximum is not cut to it.
            progressBar.setMax(this.max);
            progressBar.setProgress(this.progress);
        }
    }
}
