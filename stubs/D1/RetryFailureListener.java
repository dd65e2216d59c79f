// Stand-in for the consent SDK's retry-failure listener: the retried update is over.
package D1;

public class RetryFailureListener implements s2.OnConsentInfoUpdateFailureListener {
    final ConsentInformationImpl info;

    public RetryFailureListener(ConsentInformationImpl info) {
        this.info = info;
    }

    @Override
    public void onConsentInfoUpdateFailure() {
        synchronized (info.retryLock) {
            info.retryInProgress = false;
        }
    }
}
