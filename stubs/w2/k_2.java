// Stand-in for Kotlin's CoroutineContext: looks up the element stored under a key, or null.
package w2;

public interface k_2 {
    h_2 g(Object key);
}
