// Stand-in for the consent SDK's retry-success listener: the retried update is over.
package D1;

public class RetrySuccessListener implements s2.OnConsentInfoUpdateSuccessListener {
    final ConsentInformationImpl info;

    public RetrySuccessListener(ConsentInformationImpl info) {
        this.info = info;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        synchronized (info.retryLock) {
            info.retryInProgress = false;
        }
    }
}
