// Stand-in for the consent SDK's notice that no form parameters yet: the flow ends.
package D1;

public class NoFormParametersNotice extends NoConsentInformationNotice {
    public NoFormParametersNotice(s2.OnConsentFormDismissedListener listener) {
        super(listener);
    }
}
