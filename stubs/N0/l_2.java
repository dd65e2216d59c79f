// Stand-in for the ads SDK's FullScreenContentCallback: a clicked, b dismissed, c failed to show,
// d impression, e shown.
package N0;

public abstract class l_2 {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
