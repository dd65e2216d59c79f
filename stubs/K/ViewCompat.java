// Stand-in for androidx.core's ViewCompat: viewState holds per-view state weakly (the app only reads it).
package K;

import java.util.WeakHashMap;

public final class ViewCompat {
    public static final WeakHashMap viewState = new WeakHashMap();

    private ViewCompat() {
    }
}
