// Stand-in for Play services' TaskCompletionSource: a(result) completes the task once.
package K1;

public class k_2 {
    public Object result;
    public boolean complete;

    public void a(Object result) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.complete = true;
    }
}
