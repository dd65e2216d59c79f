/*
 * Holds an enabled flag; the builder keeps the application context and an entry list, and the
 * constructor throws NullPointerException for a null builder and ignores options.
 */
package config;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;

public class Config {
    public final boolean enabled;

    public static class Builder {
        public final ArrayList entries = new ArrayList();
        public final Context appContext;

        public Builder(@RecentlyNonNull Context context) {
            this.appContext = context.getApplicationContext();
        }
    }

    public Config(boolean enabled, Builder builder, ConfigOptions options) {
        this.enabled = enabled;
        builder.getClass();
    }
}
