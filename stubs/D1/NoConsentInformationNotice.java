// Stand-in for the consent SDK's notice that no form can be shown (no consent information): the
// flow ends.
package D1;

public class NoConsentInformationNotice implements Runnable {
    final s2.OnConsentFormDismissedListener listener;

    public NoConsentInformationNotice(s2.OnConsentFormDismissedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onConsentFormDismissed();
    }
}
