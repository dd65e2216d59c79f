// Stand-in for the consent SDK's notice that no form can be shown (no consent information): the
// flow ends.
package D1;

public class D_2 implements Runnable {
    final s2.b_2 listener;

    public D_2(s2.b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a();
    }
}
