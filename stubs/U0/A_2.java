// Stand-in for the ads SDK's client singletons: d is the one instance, c its flag store.
package U0;

import com.google.android.gms.internal.ads.Rd;

public class A_2 {
    public static final A_2 d = new A_2();

    public final Flags c = new Flags();

    public static class Flags {
        // The flag's value.
        public Object a(Rd flag) {
            return flag.c();
        }
    }
}
