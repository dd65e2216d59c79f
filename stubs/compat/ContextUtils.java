// Stand-in for androidx.core's ContextCompat.getColor: a colour resource in the context's theme.
package compat;

import android.content.Context;

public final class ContextUtils {
    private ContextUtils() {
    }

    public static final class Colors {
        private Colors() {
        }

        public static int getColor(Context context, int id) {
            return context.getColor(id);
        }
    }
}
