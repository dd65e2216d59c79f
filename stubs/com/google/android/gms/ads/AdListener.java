// Stand-in for the ads SDK's AdListener: told that a load failed or that an ad loaded.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has onAdClicked, onAdClosed, onAdImpression and onAdOpened.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
