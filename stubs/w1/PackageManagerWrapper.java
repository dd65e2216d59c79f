// Stand-in for Play services' package-manager wrapper: of(context) wraps, getApplicationInfo(flags, package) reads the application info.
package w1;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PackageManagerWrapper {
    public final Context context;

    private PackageManagerWrapper(Context context) {
        this.context = context;
    }

    /**
     * Makes a new wrapper on every call, while Play services' Wrappers caches one.
     */
    public static PackageManagerWrapper of(Context context) {
        return new PackageManagerWrapper(context);
    }

    public ApplicationInfo getApplicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
