// Stand-in for androidx.core's ActivityRecreator: the framework handles used to relaunch an activity
// before API 28 (null where the framework does not have them), and the main-thread handler.
package z;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class f_2 {
    public static final Class a = find("android.app.ActivityThread");
    public static final Field b = field("mMainThread");
    public static final Field c = field("mToken");
    public static final Method d = method("performStopActivity", IBinder.class, boolean.class);
    public static final Method e = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method f = method("requestRelaunchActivity", IBinder.class, java.util.List.class, java.util.List.class,
            int.class, boolean.class, android.content.res.Configuration.class, android.content.res.Configuration.class,
            boolean.class, boolean.class);
    public static final Handler g = new Handler(Looper.getMainLooper());

    private f_2() {
    }

    static Class find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    static Method method(String name, Class... types) {
        try {
            Method method = a.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    // Watches one activity while it is relaunched: the token it is relaunched under, and whether it
    // has been destroyed.
    public static final class a_2 implements Application.ActivityLifecycleCallbacks {
        final Activity activity;
        Object token;
        boolean destroyed;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == this.activity) destroyed = true;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }
    }
}
