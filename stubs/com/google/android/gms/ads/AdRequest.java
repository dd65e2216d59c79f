// Stand-in for the ads SDK's AdRequest (and its Builder): a plain request with no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The builder is ignored, so every request is empty.
     */
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
