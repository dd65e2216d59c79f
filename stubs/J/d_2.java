// Stand-in for androidx.core's Pools.SimplePool: keeps up to its size of released objects.
package J;

public class d_2 {
    private final Object[] pool;

    public d_2(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }
}
