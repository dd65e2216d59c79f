// Stand-in for Play services' GoogleApi: an API bound to a context, with its options and settings.
package o1;

import android.content.Context;

public abstract class g_2 {
    public final Context context;
    public final o1.a_2 api;
    public final Object options;
    public final a_2 settings;

    public g_2(Context context, o1.a_2 api, Object options, a_2 settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    // Stands in for GoogleApi.Settings; c is the default.
    public static final class a_2 {
        public static final a_2 c = new a_2();
    }
}
