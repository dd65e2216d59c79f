/*
 * Attaches one throwable to another as suppressed, choosing per call between
 * Throwable.addSuppressed and the CompatBase fallback by the Android SDK level. The nested
 * SdkVersion holder reads that level once, in its static initializer, and addSuppressed consults
 * it each time.
 */
package app.compat;

import android.os.Build;

import app.platform.CompatBase;
import kotlin.jvm.internal.Intrinsics;

public class ThrowableCompat extends CompatBase {

    public static final class SdkVersion {
        // Build.VERSION.SDK_INT read by reflection; null when it is not available or not positive.
        public static final Integer sdkInt;

        private SdkVersion() {
        }

        static {
            Integer num;
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    num = (Integer) value;
                } else {
                    num = null;
                }
            } catch (Throwable e) {
                num = null;
            }
            // A zero or negative level is treated like a failed read.
            sdkInt = (num == null || num.intValue() <= 0) ? null : num;
        }
    }

    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Integer num = SdkVersion.sdkInt;
        // An unknown level (null) counts as new enough, so only a known level below 19 takes the
        // CompatBase path: 18 goes to super, while 19 or null calls cause.addSuppressed.
        if (num != null && num.intValue() < Build.VERSION_CODES.KITKAT) {
            super.addSuppressed(cause, exception);
        } else {
            cause.addSuppressed(exception);
        }
    }
}
