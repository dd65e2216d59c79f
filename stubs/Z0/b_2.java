// Stand-in for the ads SDK's InterstitialAdLoadCallback: a is told a load failed, b gets the loaded ad.
package Z0;

import N0.m_2;

public abstract class b_2 {
    public void a(m_2 error) {
    }

    public void b(Object ad) {
    }
}
