/*
 * Opens the private settings file through AppContext on every call. It returns null until
 * AppContext.context has been set.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContext;

/** The game's settings file "pnfcllite", the one GamePreferencesActivity edits. */
public class PrefsAccess {

    /** @return the settings, or null while no activity is known */
    public static SharedPreferences getPreferences() {
        if (AppContext.context == null)
            return null;
        return AppContext.context.getSharedPreferences("pnfcllite", Context.MODE_PRIVATE);
    }
}
