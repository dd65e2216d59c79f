// Stand-in for kotlinx's DisposableHandle: c() releases what the handle holds.
package L2;

public interface O_2 {
    void c();
}
