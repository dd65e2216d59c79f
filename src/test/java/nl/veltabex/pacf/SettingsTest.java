/*
 * Drives the settings flow under Robolectric in one fixed order. It resolves the app-preferences
 * intent to its activity, builds that activity and checks that the expected keys exist. It then
 * clicks one checkbox row and reads the flipped value twice: from the preferences file and, after
 * returning to the main menu, from the static flag in Engine.
 */
package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import effects.Engine;

/**
 * Job 5: the system's app settings open the settings screen; a checkbox is stored in "pnfcllite"
 * and the main menu applies it when it resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void aCheckboxIsStoredAndTheMenuAppliesIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Scoping the intent to this package means only this app's activities can match, so get(0)
        // throws if none declares the action.
        Intent open = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().queryIntentActivities(open, 0).get(0);
        assertEquals(GamePreferencesActivity.class.getName(), info.activityInfo.name);

        // setup() runs create, start and resume, so the preference screen is inflated before it is
        // searched.
        GamePreferencesActivity settings = Robolectric.buildActivity(GamePreferencesActivity.class, open).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        // The key is the assertion message, so a missing preference names itself in the failure.
        for (String key : new String[] {"useLightRendering", "texturesHigh", "effectsHigh", "usePointLights", "checkboxBombMarker"})
            assertNotNull(key, settings.findPreference(key));
        CheckBoxPreference effects = (CheckBoxPreference) settings.findPreference("effectsHigh");
        boolean before = effects.isChecked();
        // A tap on the checkbox's row.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            // Rows are matched by identity among the screen's direct children only; a checkbox
            // nested in a category would never be clicked, and the next assertion would fail.
            if (screen.getPreference(i) == effects) screen.onItemClick(settings.getListView(), null, i, 0);
        }
        SharedPreferences stored = context.getSharedPreferences("pnfcllite", Context.MODE_PRIVATE);
        // The default is the old value, so a missing key fails the check just like an unchanged
        // one.
        assertEquals(!before, stored.getBoolean("effectsHigh", before));

        Screens.toMainMenu();
        // The engine's flag is only read after the menu has been reached again, so a stored value
        // that is never applied fails here.
        assertEquals(!before, Engine.effectsHigh);
    }
}
