// Stand-in for Kotlin's ContinuationInterceptor; d is the key it is stored under in a context.
package w2;

public interface g_2 extends h_2 {
    Object d = new Object();
}
