// Stand-in for the consent SDK's notice that no privacy options form is required: the flow ends.
package D1;

public class PrivacyOptionsNotRequiredNotice extends NoConsentInformationNotice {
    public PrivacyOptionsNotRequiredNotice(s2.OnConsentFormDismissedListener listener) {
        super(listener);
    }
}
