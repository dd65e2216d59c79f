// Stand-in for Play services' RemoteCall: a call run against a connected client, finished through the completion.
package p1;

import K1.TaskCompletionSource;

public interface RemoteCall {
    void accept(o1.Client client, TaskCompletionSource completion);
}
