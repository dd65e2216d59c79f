// Stand-in for androidx.webkit's ApiFeature: a named feature that registers itself in VALUES when made.
// isSupportedByFramework() says the platform's WebView has it, isSupportedByWebView() that the installed
// WebView package adds it.
package y0;

import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public abstract class ApiFeature implements y0.ConditionallySupportedFeature {
    public static final Set VALUES = new HashSet();

    public final String name;

    public ApiFeature(String name) {
        this.name = name;
        VALUES.add(this);
    }

    public abstract boolean isSupportedByFramework();

    // No WebView package here reports features of its own.
    public boolean isSupportedByWebView() {
        return false;
    }

    // A feature the platform has from a given SDK level on.
    public static class SinceSdk extends ApiFeature {
        public final int minSdk;

        public SinceSdk(String name, int minSdk) {
            super(name);
            this.minSdk = minSdk;
        }

        @Override
        public final boolean isSupportedByFramework() {
            return Build.VERSION.SDK_INT >= minSdk;
        }
    }
}
