// Stand-in for the consent SDK's form-dismissed listener: told when a consent form flow ends.
package s2;

public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed();
}
