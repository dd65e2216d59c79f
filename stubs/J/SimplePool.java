// Stand-in for androidx.core's Pools.SimplePool: keeps up to its size of released objects.
package J;

/**
 * Unlike androidx's SimplePool, this stub has no acquire or release.
 */
public class SimplePool {
    private final Object[] pool;

    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }
}
