// Stand-in for the ads SDK's RequestConfiguration (and its Builder): the child-directed and under-age
// tags (-1 unset), the content rating, the test devices and the personalization state.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;
    public final int personalizationState;

    /**
     * The last argument is ignored.
     */
    public RequestConfiguration(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating,
            List<String> testDeviceIds, int personalizationState, Object unused) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
        this.personalizationState = personalizationState;
    }

    /**
     * Only holds fields here; the SDK's Builder has setters and build().
     */
    public static class Builder {
        public final List<String> testDeviceIds = new ArrayList<>();
        public int personalizationState;
    }
}
