// Stand-in for the consent SDK's retry-success listener: the retried update is over.
package D1;

public class N0_2 implements s2.d_2 {
    final P0_2 info;

    public N0_2(P0_2 info) {
        this.info = info;
    }

    @Override
    public void a() {
        synchronized (info.e) {
            info.g = false;
        }
    }
}
