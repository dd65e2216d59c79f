/*
 * A step player rather than a test: it starts the app the way a device would, replays the steps
 * from the steps system property, and after each one prints the visible texts and writes a PNG.
 * The accelerometer is registered before the cold start. quiet() lets the app's own threads and
 * the main looper settle after the start and after every step. Parsing runs in play(), which
 * checks the step forms in a fixed order: back, frames, tilt, a dialog button, and finally a view
 * id.
 */
package nl.veltabex.pacf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start runner: plays the device's part around the app under Robolectric (through
 * {@link Screens}: the launcher activity, each activity the app starts, the renderer of the
 * View3d on screen once a frame) and the steps in -Dsteps, separated by spaces: a button of the
 * showing dialog by its text (an underscore matches a space), else a view's R.id name (tapped at
 * its centre, or with name@x,y at x and y percent of its width and height), "back",
 * "tilt:x,y" (accelerometer) and "frames:N". After each step it prints the screen and writes a
 * PNG to target/screens/; once the app has closed, the remaining steps are ignored. Not a test:
 * run it with mvn -q test -Dtest=Launch -Dsteps="..."
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class Launch {
	/**
	 * Holds the activities started so far; it is shared by every step of one run.
	 */
	private Screens screens;
	/**
	 * Counts the screenshots; the count becomes the two-digit prefix of each PNG name, so the
	 * files sort in step order.
	 */
	private int shot;

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// the device has an accelerometer
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		screens = Screens.coldStart();
		quiet();
		show("start");
		// An empty or missing property splits into a single empty string, which the check below
		// skips.
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.isEmpty()) continue;
			play(step);
			// Once no screen is left running, top() could only return a finished activity, so the
			// run stops before showing it.
			if (screens.closed()) {
				System.out.println("== " + step + " -> the app has closed; the remaining steps are ignored");
				return;
			}
			show(step);
		}
	}

	/** Runs one step the way a person (or the device) would. */
	private void play(String step) {
		if (step.equals("back")) {
			screens.back();
		} else if (step.startsWith("frames:")) {
			// For example, "frames:3" gives three rendered frames with 33 ms of real sleep after
			// each. The early return skips quiet(), so the frames alone set the pace.
			for (int i = Integer.parseInt(step.substring(7)); i > 0; i--) {
				screens.frames(1);
				screens.pause(33);
			}
			return;
		} else if (step.startsWith("tilt:")) {
			// For example, "tilt:2,-1" sends the values {2, -1, 9.81}, with gravity on z and a
			// timestamp taken from the elapsed-realtime clock.
			String[] xy = step.substring(5).split(",");
			SensorManager manager = (SensorManager) screens.top().getSystemService(Context.SENSOR_SERVICE);
			float[] values = {Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 9.81f};
			shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), values)
					.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		} else if (button(step.replace('_', ' ')) != null) {
			screens.button(step.replace('_', ' '));
		} else {
			Activity activity = screens.top();
			// For example, "button_map@10,90" taps at 10 % of the view's width and 90 % of its
			// height; a bare name taps at 50,50.
			String[] named = step.split("@");
			int id = activity.getResources().getIdentifier(named[0], "id", activity.getPackageName());
			// getIdentifier returns 0 for a name that is not in the R.id table.
			if (id == 0) throw new IllegalArgumentException("no dialog button or view named " + step);
			String[] xy = (named.length > 1 ? named[1] : "50,50").split(",");
			screens.tap(id, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
		}
		quiet();
	}

	/** Lets the app's own threads run (the loader) until the main looper has been quiet for a second. */
	private void quiet() {
		// Waits at most 60 s and stops once a full second has passed with the looper idle before
		// settling and no new activity started. Any busy round resets the calm timer.
		long end = System.currentTimeMillis() + 60000, calm = System.currentTimeMillis();
		while (System.currentTimeMillis() - calm < 1000 && System.currentTimeMillis() < end) {
			int screensBefore = screens.started.size();
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			screens.settle();
			if (busy || screens.started.size() != screensBefore) calm = System.currentTimeMillis();
			screens.pause(50);
		}
	}

	/**
	 * Uses the same matching as Screens.button (shown and equal ignoring case), but returns null
	 * instead of failing, so play() can fall through to view ids.
	 */
	private static Button button(String text) {
		Dialog dialog = Screens.dialog();
		List<Button> buttons = new ArrayList<>();
		if (dialog != null) Screens.collect(dialog.getWindow().getDecorView(), Button.class, buttons);
		for (Button b : buttons) if (b.isShown() && b.getText().toString().equalsIgnoreCase(text)) return b;
		return null;
	}

	/** Prints the activity, the texts on screen and any dialog, and writes a PNG of the screen. */
	private void show(String step) throws Exception {
		Activity activity = screens.top();
		StringBuilder out = new StringBuilder("== " + step + " -> " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finishing)" : "") + "\n   screen:");
		texts(activity.getWindow().getDecorView(), out);
		Dialog dialog = Screens.dialog();
		if (dialog != null) {
			out.append("\n   dialog:");
			texts(dialog.getWindow().getDecorView(), out);
		}
		System.out.println(out);
		File dir = new File("target/screens");
		dir.mkdirs();
		View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
		// Bitmap.createBitmap rejects a width or height of zero, and a window that has not been
		// laid out can report zero.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		// The map's own surface is not part of the window's drawing: it is painted at its place.
		MapSurfaceView map = dialog == null && activity instanceof FlightActivity ? ((FlightActivity) activity).mapView : null;
		if (map != null && map.isShown()) {
			int[] at = new int[2];
			map.getLocationInWindow(at);
			canvas.translate(at[0], at[1]);
			canvas.clipRect(0, 0, map.getWidth(), map.getHeight());
			map.drawMap(canvas);
		}
		// For example, the fourth shot of "tilt:2,-1" is written as 03-tilt_2__1.png, because
		// every character outside letters, digits and underscore becomes an underscore.
		try (FileOutputStream png = new FileOutputStream(new File(dir, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9_]", "_"))))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}

	/**
	 * Buttons are TextViews too, so their labels are printed alongside the other texts. Only shown
	 * views with text appear, and newlines are flattened so each text stays on one line.
	 */
	private static void texts(View view, StringBuilder out) {
		List<TextView> views = new ArrayList<>();
		Screens.collect(view, TextView.class, views);
		for (TextView t : views) {
			if (t.isShown() && t.getText().length() > 0) out.append(" [").append(t.getText().toString().replace('\n', ' ')).append(']');
		}
	}
}
