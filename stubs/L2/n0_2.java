// Stand-in for kotlinx's NonDisposableHandle: the handle left behind once the real one is released.
package L2;

public final class n0_2 implements O_2 {
    public static final n0_2 e = new n0_2();

    private n0_2() {
    }

    @Override
    public void c() {
    }
}
