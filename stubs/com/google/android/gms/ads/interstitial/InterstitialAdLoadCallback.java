// Stand-in for the ads SDK's InterstitialAdLoadCallback: told that a load failed, or given the loaded ad.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /**
     * Takes Object, where the SDK passes the loaded InterstitialAd typed.
     */
    public void onAdLoaded(Object ad) {
    }
}
