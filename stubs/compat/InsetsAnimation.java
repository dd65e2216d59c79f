// Stand-in for androidx.core's WindowInsetsAnimationCompat and its Callback, with the callback
// methods in the argument-less form ui/sheet overrides. impl is the platform animation.
package compat;

import android.view.WindowInsetsAnimation;

import java.util.List;

public class InsetsAnimation {
    public final WindowInsetsAnimation impl;

    public InsetsAnimation(WindowInsetsAnimation impl) {
        this.impl = impl;
    }

    /** The range the animation moves the insets through. */
    public static class Bounds {
    }

    public abstract static class Callback {
        public final int dispatchMode;

        public Callback(int dispatchMode) {
            this.dispatchMode = dispatchMode;
        }

        public void onPrepare() {
        }

        public Bounds onStart(Bounds bounds) {
            return bounds;
        }

        public abstract WindowInsetsWrapper onProgress(WindowInsetsWrapper insets, List runningAnimations);

        public void onEnd() {
        }
    }
}
