/*
 * Binds and unbinds Android services through a single shared tracker. For any connection that is
 * not a GmsServiceConnection, the tracker records it in a concurrent map before binding so that
 * unbind can find the recorded object and drop the entry. bind refuses a target package flagged as
 * stopped. It removes the record again if the platform call throws or returns false. unbind
 * removes the record in a finally block whether or not the platform call succeeds.
 * GmsServiceConnection instances skip the map both ways.
 */
package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import q1.GmsServiceConnection;
import q1.Preconditions;

import w1.PackageManagerWrapper;

/**
 * Keys and values in connections are the same ServiceConnection, so unbind hands the platform the
 * object that was originally bound. GmsServiceConnection connections bypass this map.
 */
public class ConnectionTracker {
    /**
     * Volatile so a thread that passes the unlocked first check in getInstance sees a fully
     * constructed tracker rather than a partly published one.
     */
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object(); // Lock object for synchronization

    /**
     * A concurrent map lets bind and unbind run on different threads without taking lock.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    private ConnectionTracker() {
    }

    /**
     * Double-checked locking: only the first callers contend for lock, and the inner check stops
     * two threads that both saw null from creating two trackers.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) { // First check
            synchronized (lock) { // Synchronize block
                if (instance == null) { // Second check
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    /**
     * Exceptions the platform raises for an already-released or unknown connection are swallowed,
     * so callers never see them.
     */
    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof GmsServiceConnection)) {
            ConcurrentHashMap tracker = connections;
            if (tracker.containsKey(serviceConnection)) {
                try {
                    // The looked-up value is what gets unbound; the map stores each connection as
                    // its own value, so this is the object that bind passed to the platform.
                    ServiceConnection trackedConnection = (ServiceConnection) tracker.get(serviceConnection);
                    try {
                        context.unbindService(trackedConnection);
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                    }
                } finally {
                    // Runs even if unbinding throws something uncaught, so a failed unbind never
                    // leaves a stale entry.
                    tracker.remove(serviceConnection);
                }
                // Returns here so the connection is not unbound a second time by the untracked
                // path below.
                return;
            }
        }
        // Reached for GmsServiceConnection instances and for connections that are not in the map.
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
    }

    public final boolean bind(Context context, String packageName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String componentPackage = componentName.getPackageName();
            "com.google.android.gms".equals(componentPackage);
            try {
                // Refuse to bind into a package that is flagged as stopped
                if ((PackageManagerWrapper.of(context).getApplicationInfo(0, componentPackage).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {}
        }
        boolean bound;
        if (!(serviceConnection instanceof GmsServiceConnection)) {
            ConcurrentHashMap tracker = connections;
            // putIfAbsent returns the previous value. The warning fires only when a different but
            // equal connection was already stored. Re-binding the very same object returns that
            // object and is not reported.
            ServiceConnection trackedConnection = (ServiceConnection) tracker.putIfAbsent(serviceConnection, serviceConnection);
            if (trackedConnection != null && serviceConnection != trackedConnection) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, packageName, intent.getAction()));
            }
            try {
                // The executor overload only exists from API 29 (Q); on older releases, or with a
                // null executor, callbacks use the default overload and the executor is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
                    bound = context.bindService(intent, flags, executor, serviceConnection);
                } else {
                    bound = context.bindService(intent, serviceConnection, flags);
                }
            } catch (Throwable throwable) {
                // The two-argument remove drops the entry only if it still maps to this
                // connection, and the throwable is then rethrown unchanged.
                tracker.remove(serviceConnection, serviceConnection);
                throw throwable;
            }
            if (!bound) {
                tracker.remove(serviceConnection, serviceConnection);
                return false;
            }
            return bound;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
            return context.bindService(intent, flags, executor, serviceConnection);
        }
        return context.bindService(intent, serviceConnection, flags);
    }
}
