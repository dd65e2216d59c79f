/*
 * Receives whether ad requests are allowed once the consent flow ends.
 */
package app.consent;

public interface ConsentResultListener {
    void onConsentResult(boolean canRequestAds);
}
