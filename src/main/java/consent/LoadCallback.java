/*
 * Holds no state; its constructor ignores the task passed to it.
 */
package consent;

public class LoadCallback {
    public LoadCallback(ConsentActivity.ResourceLoadTask resourceLoadTask) {
    }
}
