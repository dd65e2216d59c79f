// Stand-in for the ads SDK's request configuration parcel: the tags sent to the settings manager.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.RequestConfiguration;

public class zzfv {
    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;

    public zzfv(RequestConfiguration configuration) {
        this.tagForChildDirectedTreatment = configuration.tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = configuration.tagForUnderAgeOfConsent;
    }
}
