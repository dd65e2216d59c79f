// Stand-in for androidx.webkit's internal feature list; reading a makes the list (and so a_2.c) exist.
package y0;

public final class k_2 {
    // WebView.postWebMessage arrived with API 23.
    public static final a_2.d_2 a = new a_2.d_2("POST_WEB_MESSAGE", 23);

    private k_2() {
    }
}
