// Stand-in for the consent SDK's form manager: form parameters left by the update (c) and a ready
// privacy options form (d).
package D1;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class K_2 {
    public interface Provider<T> {
        T a();
    }

    public final Provider<i_2> a;
    public final Executor b;
    public final AtomicReference<M_2> c = new AtomicReference<>();
    public final AtomicReference<x_2> d = new AtomicReference<>();

    K_2(Context app, Executor b) {
        this.a = () -> new i_2(app);
        this.b = b;
    }

    // Makes a fresh privacy options form ready in d.
    public void a() {
        M_2 params = c.get();
        if (params != null) {
            d.set(new j_2(a.a().a, params, null).a.a());
        }
    }
}
