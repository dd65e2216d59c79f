// Stand-in for the ads SDK's AdRequest (and its Builder): a plain request with no targeting.
package N0;

public class g_2 {
    public g_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
