// Stand-in for Play services' GoogleApi: an API bound to a context, with its options and settings.
package o1;

import android.content.Context;

public abstract class GoogleApi {
    public final Context context;
    public final o1.Api api;
    public final Object options;
    public final Settings settings;

    /**
     * This stub only stores its arguments, while Play services' GoogleApi null-checks them and
     * registers with its manager.
     */
    public GoogleApi(Context context, o1.Api api, Object options, Settings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    // Stands in for GoogleApi.Settings; DEFAULT_SETTINGS is the default.
    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
