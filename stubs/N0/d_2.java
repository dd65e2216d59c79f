// Stand-in for the ads SDK's AdListener: c is told a load failed, f that an ad loaded.
package N0;

public abstract class d_2 {
    public void c(m_2 error) {
    }

    public void f() {
    }
}
