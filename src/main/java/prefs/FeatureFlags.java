/*
 * Reads a boolean through PrefsAccess, so with no context yet the answer is false rather than an
 * exception.
 */
package prefs;

import android.content.SharedPreferences;

/** The on/off settings of the settings screen (checkboxes in "pnfcllite"). */
public class FeatureFlags {

    /** @return the stored value of the checkbox key; false when it was never set */
    public static boolean isEnabled(String key) {
        SharedPreferences preferences = PrefsAccess.getPreferences();
        return preferences != null && preferences.getBoolean(key, false);
    }
}
