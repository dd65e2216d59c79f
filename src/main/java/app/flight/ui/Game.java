/*
 * Static session state shared by views and game code, plus one helper that writes an int
 * preference.
 */
package app.flight.ui;

import android.content.Context;

import app.AppContext;

/**
 * The game session: the one {@link EntityWorld} (created by ConsentActivity when the resources
 * are loaded), the debug and rendering flags, and the writer of the "pnfcllite" int settings.
 */
public class Game {

	/** The world of the running game; null until ConsentActivity builds it. */
	public static EntityWorld world;

	/** Debug checks and drawing. */
	public static boolean debug = false;

	/** True while a view draws from the world. */
	public static boolean rendering = false;

	/** Writes one int setting to the "pnfcllite" preferences that SettingsLoader reads. */
	public static void saveInt(int value, String key) {
		// Needs AppContext.context to be set. apply updates the in-memory preferences at once and
		// writes to disk in the background, without reporting failure.
		AppContext.context.getSharedPreferences("pnfcllite", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}
}
