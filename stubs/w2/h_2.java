// Stand-in for Kotlin's CoroutineContext.Element: an element is itself a context holding only itself.
package w2;

public interface h_2 extends k_2 {
}
