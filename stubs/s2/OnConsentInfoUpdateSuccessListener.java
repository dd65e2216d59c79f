// Stand-in for the consent SDK's update-success listener: told when a consent information update completes.
package s2;

public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
