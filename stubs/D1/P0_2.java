// Stand-in for the consent SDK's ConsentInformation: the stored answer and the update state.
package D1;

import config.Requirement;

public class P0_2 implements s2.f_2 {
    public final a1_2 b;
    public final K_2 c;
    // Lock for f.
    public final Object d = new Object();
    // Lock for g.
    public final Object e = new Object();
    // An update has been asked for.
    public boolean f;
    // A retried update is running.
    public boolean g;
    // The request parameters of the last update.
    public config.Guard h;

    P0_2(a1_2 b, K_2 c) {
        this.b = b;
        this.c = c;
    }

    // Ads may be requested once the person has consented in the form.
    @Override
    public boolean a() {
        return b.consented();
    }

    @Override
    public Requirement b() {
        return b.requirement;
    }

    @Override
    public boolean c() {
        synchronized (d) {
            return f;
        }
    }
}
