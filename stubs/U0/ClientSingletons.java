// Stand-in for the ads SDK's client singletons: the one instance and its flag store.
package U0;

import com.google.android.gms.internal.ads.Flag;

public class ClientSingletons {
    public static final ClientSingletons INSTANCE = new ClientSingletons();

    public final Flags flags = new Flags();

    public static class Flags {
        // The flag's value.
        public Object get(Flag flag) {
            return flag.value();
        }
    }
}
