/*
 * A static holder of the current Activity, used for resources, strings and preferences.
 */
package app;

import android.app.Activity;

/**
 * The current activity, set by each activity when it is created and resumed. During a flight it is
 * the FlightActivity.
 */
public class AppContext {

	public static Activity context;

	public static String packageName() {
		// It reads the static field, so a call made before any activity has set it throws
		// NullPointerException.
		return context.getPackageName();
	}
}
