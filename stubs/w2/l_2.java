// Stand-in for Kotlin's EmptyCoroutineContext: the single context that holds no elements.
package w2;

public final class l_2 implements k_2 {
    public static final l_2 e = new l_2();

    private l_2() {
    }

    @Override
    public h_2 g(Object key) {
        return null;
    }
}
