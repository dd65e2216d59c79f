// Stand-in for the ads SDK's RequestConfiguration (and its Builder): a the child-directed tag, b the
// under-age tag (-1 unset), c the content rating, d the test devices, e the personalization state.
package N0;

import java.util.ArrayList;
import java.util.List;

public class r_2 {
    public final int a;
    public final int b;
    public final String c;
    public final List<String> d;
    public final int e;

    public r_2(int a, int b, String c, List<String> d, int e, Object unused) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public static class a_2 {
        public final List<String> a = new ArrayList<>();
        public int b;
    }
}
