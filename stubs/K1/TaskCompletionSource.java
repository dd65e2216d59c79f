// Stand-in for Play services' TaskCompletionSource: setResult(result) completes the task once.
package K1;

public class TaskCompletionSource {
    public Object result;
    public boolean complete;

    public void setResult(Object result) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.complete = true;
    }
}
