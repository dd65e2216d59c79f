// Stand-in for Play services' RemoteCall: a call run against a connected client, finished through the completion.
package p1;

import K1.k_2;

public interface l_2 {
    void a(o1.d_2 client, k_2 completion);
}
