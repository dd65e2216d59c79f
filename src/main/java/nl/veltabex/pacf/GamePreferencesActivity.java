/*
 * Shows the game's settings screen from a preference resource, stored in a private named
 * preferences file. While the screen is resumed it listens for setting changes. Each list setting
 * that changes gets its summary set to the chosen entry.
 */
package nl.veltabex.pacf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class GamePreferencesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{

	@SuppressWarnings("deprecation")
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PreferenceManager preferencemanager = getPreferenceManager();
		// Other readers must use the same file name to see these settings.
		preferencemanager.setSharedPreferencesName("pnfcllite");
		preferencemanager.setSharedPreferencesMode(Context.MODE_PRIVATE);
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public final void onPause()
	{
		// Unregistering here pairs with the registration in onResume, so summaries are updated
		// only while the screen is active.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public final void onRestart()
	{
		super.onRestart();
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		android.preference.PreferenceScreen screen = getPreferenceScreen();

		android.content.SharedPreferences preferences = screen.getSharedPreferences();

		preferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String key)
	{

		Preference connectionPref = findPreference(key);

		if (connectionPref instanceof ListPreference)
		{
			// getEntry gives the display text of the chosen value. Preferences that are not list
			// preferences keep their summary.
			connectionPref.setSummary(((ListPreference) connectionPref).getEntry());
		}
	}
}
