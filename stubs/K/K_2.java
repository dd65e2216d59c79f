// Stand-in for androidx.core's ViewCompat: a holds per-view state weakly (the app only reads it).
package K;

import java.util.WeakHashMap;

public final class K_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private K_2() {
    }
}
