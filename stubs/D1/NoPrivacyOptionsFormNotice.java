// Stand-in for the consent SDK's notice that no privacy options form is ready: the flow ends.
package D1;

public class NoPrivacyOptionsFormNotice extends NoConsentInformationNotice {
    public NoPrivacyOptionsFormNotice(s2.OnConsentFormDismissedListener listener) {
        super(listener);
    }
}
