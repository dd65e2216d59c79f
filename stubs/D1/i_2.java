// Stand-in for the consent SDK's form context: the application context forms are built in.
package D1;

import android.content.Context;

public class i_2 {
    public final Context a;

    public i_2(Context a) {
        this.a = a;
    }
}
