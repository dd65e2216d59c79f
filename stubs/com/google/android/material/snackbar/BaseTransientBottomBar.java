// Stand-in for Material's BaseTransientBottomBar: adds its content to a parent, slides it in, lets
// SnackbarManager time it out, slides it out and removes it. Members as app/snackbar calls them:
// the content, the show fade, hide fade and slide durations in ms, onViewShown(), onViewHidden(), the
// static handler (what 0 shows, what 1 hides) and the manager callback.
package com.google.android.material.snackbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.snackbar.ContentViewCallback;
import app.snackbar.EnterAnimListener;
import app.snackbar.ExitAnimListener;
import app.snackbar.SnackbarCallback;
import app.snackbar.SnackbarManager;

public class BaseTransientBottomBar {
    public static final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        BaseTransientBottomBar bar = (BaseTransientBottomBar) message.obj;
        if (message.what == 0) {
            bar.showView();
            return true;
        }
        if (message.what == 1) {
            bar.hideView(message.arg1);
            return true;
        }
        return false;
    });

    public final ViewGroup parent;
    public final View view;
    public final ContentViewCallback contentViewCallback;
    public final int duration;
    public int animationFadeInDuration = 180;
    public int animationFadeOutDuration = 75;
    public int animationSlideDuration = 250;
    public final ManagerCallback managerCallback = new ManagerCallback(this);

    public BaseTransientBottomBar(ViewGroup parent, SnackbarContentLayout content, int duration) {
        this.parent = parent;
        this.view = content;
        this.contentViewCallback = content;
        this.duration = duration;
    }

    public void show() {
        // Posts straight to the bar's own handler, skipping the manager's queue, where Material's
        // show() goes through SnackbarManager.show with the duration and callback.
        handler.sendMessage(handler.obtainMessage(0, this));
    }

    final void showView() {
        if (view.getParent() == null) {
            parent.addView(view);
        }
        slide(true, new EnterAnimListener(this));
    }

    final void hideView(int event) {
        slide(false, new ExitAnimListener(this, event));
    }

    private void slide(boolean in, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationSlideDuration);
        animator.addUpdateListener(animation -> {
            float f = (Float) animation.getAnimatedValue();
            int height = view.getHeight();
            view.setTranslationY(in ? (1f - f) * height : f * height);
        });
        animator.addListener(listener);
        animator.start();
    }

    /** Shown: the manager gets the record whose timeout hides the bar again. */
    public void onViewShown() {
        SnackbarManager manager = SnackbarManager.getInstance();
        // Schedules the timeout itself, where Material calls SnackbarManager.onShown; the duration
        // is the delay in ms, so LENGTH_SHORT, LENGTH_LONG and LENGTH_INDEFINITE (zero or
        // negative) fire at once.
        SnackbarManager.SnackbarRecord record = new SnackbarManager.SnackbarRecord(duration, managerCallback);
        manager.handler.sendMessageDelayed(manager.handler.obtainMessage(0, record), duration);
    }

    /** Hidden: the content leaves its parent. */
    public void onViewHidden() {
        parent.removeView(view);
    }

    public static class ManagerCallback implements SnackbarCallback {
        public final BaseTransientBottomBar bar;

        public ManagerCallback(BaseTransientBottomBar bar) {
            this.bar = bar;
        }
    }
}
