// Stand-in for Kotlin's Continuation: the context it runs in, and the call that resumes it with a result.
package w2;

public interface e_2 {
    k_2 getContext();

    void resumeWith(Object result);
}
