// Stand-in for androidx.webkit's internal feature list; reading POST_WEB_MESSAGE makes the list (and so ApiFeature.VALUES) exist.
package y0;

public final class WebViewFeatureInternal {
    // WebView.postWebMessage arrived with API 23.
    public static final ApiFeature.SinceSdk POST_WEB_MESSAGE = new ApiFeature.SinceSdk("POST_WEB_MESSAGE", 23);

    private WebViewFeatureInternal() {
    }
}
