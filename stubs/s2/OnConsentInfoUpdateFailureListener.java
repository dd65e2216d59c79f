// Stand-in for the consent SDK's update-failure listener: told when a consent information update fails.
package s2;

public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure();
}
