// Stand-in for androidx.webkit's ApiFeature: a named feature that registers itself in c when made.
// a() says the platform's WebView has it, b() that the installed WebView package adds it.
package y0;

import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public abstract class a_2 implements y0.d_2 {
    public static final Set c = new HashSet();

    public final String a;

    public a_2(String name) {
        this.a = name;
        c.add(this);
    }

    public abstract boolean a();

    // No WebView package here reports features of its own.
    public boolean b() {
        return false;
    }

    // A feature the platform has from a given SDK level on.
    public static class d_2 extends a_2 {
        public final int minSdk;

        public d_2(String name, int minSdk) {
            super(name);
            this.minSdk = minSdk;
        }

        @Override
        public final boolean a() {
            return Build.VERSION.SDK_INT >= minSdk;
        }
    }
}
