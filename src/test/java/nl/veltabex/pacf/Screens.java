/*
 * Gives the screen tests and Launch a simulated device and user. Every activity the app asks for
 * is built through a Robolectric controller and kept, in start order, in started. settle() is the
 * central step: it drains the main looper, starts pending intents, and attaches the renderer of
 * the top screen's View3d. The input methods (tap, button, back) each end in settle(), and tap and
 * back also resume the screen left uncovered, so callers never drive lifecycles themselves. Static
 * app state outlives a test in the same JVM, so coldStart resets it before each launch.
 */
package nl.veltabex.pacf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.consent.AdHolder;
import app.consent.ConsentManager;
import app.flight.ui.Game;
import consent.ConsentActivity;
import flight.game.GameScene;
import flight.game.MessageQueue;
import game.mission.MissionController;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.pacf.cockpit.ThrottleView;

/**
 * Plays the device and the person for the screen tests: starts the launcher activity, follows the
 * activities the app starts, answers dialogs by their button text, taps views at their centre
 * through the window, and calls the renderer of the View3d on screen once per frame.
 */
public final class Screens {
    /**
     * Controllers are never removed, even after destroy; top() and resumeUncovered search this
     * list from its end to find the live screen.
     */
    final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** Intents for other apps (a browser), which are not started here. */
    final List<Intent> external = new ArrayList<>();
    /**
     * The View3d whose renderer last got its surface; attachSurface creates the surface again only
     * when a different view comes on top.
     */
    View3d surface;

    /** A fresh app process: nothing loaded, no answers stored. */
    static Screens coldStart() {
        // The radio pump of an earlier flight in this JVM stops.
        if (MessageQueue.instance != null) MessageQueue.instance.pumpThread = null;
        Game.world = null;
        FlightActivity.rollInput = 0f;
        FlightActivity.pitchInput = 0f;
        ThrottleView.throttleAngle = 0f;
        ThrottleView.throttlePosition = 0f;
        ConsentActivity.loadTask = null;
        GameScene.checkpointSprite = null;
        MissionController.current = null;
        MissionController.carrier = null;
        ConsentManager.inProgress = false;
        ConsentManager.completed = false;
        ConsentManager.canRequestAds = false;
        AdHolder.shownAt.timestamp = 0;
        Screens screens = new Screens();
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The first activity resolved for MAIN/LAUNCHER in the app's own package; get(0) throws if
        // the manifest declares none.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(main, 0).get(0);
        screens.start(new Intent(main).setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
        return screens;
    }

    /** From the launcher through the licence, the loading and the ads consent to the main menu. */
    public static Screens toMainMenu() {
        Screens screens = coldStart();
        // Accepting the licence starts the loading, which runs on its own thread, so the menu has
        // to be awaited rather than expected at once.
        screens.button("ACCEPT");
        screens.awaitScreen(WelcomeActivity.class);
        screens.consentForm();
        screens.button("Consent");
        return screens;
    }

    /** Waits for the ads consent form, which the consent update posts from its own thread. */
    AlertDialog consentForm() {
        // Polls every 20 ms for up to 10 s, settling the looper each time so that the posted
        // dialog can show.
        long end = System.currentTimeMillis() + 10000;
        while (alert() == null || !"Ads and your data".equals(String.valueOf(shadowOf(alert()).getTitle()))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no consent form");
            settle();
            pause(20);
        }
        return alert();
    }

    /** The activity on top that is still running. */
    Activity top() {
        // Returns the newest screen that is neither finishing nor destroyed. If every screen is,
        // it returns the newest one anyway, which closed() relies on; with nothing started, get()
        // throws.
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return started.get(started.size() - 1).get();
    }

    /** No screen of the app is left running: the app has closed. */
    boolean closed() {
        // Because top() only falls back to a dead screen when all of them are dead, a dead top
        // means nothing is left running.
        return top().isFinishing() || top().isDestroyed();
    }

    /** Waits (up to a minute) while background work runs, until this screen is on top. */
    void awaitScreen(Class<? extends Activity> screen) {
        long end = System.currentTimeMillis() + 60000;
        // Also keeps waiting while the right screen is on top but already finishing, so a screen
        // that closes at once is not accepted.
        while (!screen.isInstance(top()) || top().isFinishing()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no " + screen.getSimpleName() + ", on " + top());
            settle();
            pause(20);
        }
    }

    /** Real time passes for the app's own threads (the loader, the radio pump). */
    void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper and starts what the app asked for, until nothing new happens. */
    void settle() {
        // Runs up to 50 rounds, each taking one pending intent: the application's first, then each
        // activity's in start order. start() settles again on its own, so work that chains several
        // screens is followed through.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            for (int i = 0; next == null && i < started.size(); i++) next = shadowOf(started.get(i).get()).getNextStartedActivity();
            if (next == null) break;
            start(next);
        }
        attachSurface();
    }

    @SuppressWarnings("unchecked")
    void start(Intent intent) {
        // An intent without a component (an implicit one, such as for a browser) is only recorded
        // in external.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            external.add(intent);
            return;
        }
        try {
            // Read before setup, since the new activity becomes top() once it is in the list.
            Activity previous = started.isEmpty() ? null : top();
            ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent);
            started.add(c);
            c.setup();
            // A screen that finished itself while starting the next one is not stopped here;
            // resumeUncovered handles it.
            if (previous != null && !previous.isFinishing()) {
                for (ActivityController<? extends Activity> p : started) if (p.get() == previous) p.pause().stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Back on the top screen; the screen below comes back when the top one finishes. */
    void back() {
        Activity top = top();
        // onBackPressed is called directly and the lifecycle follows in resumeUncovered, so a
        // screen that stays open on back (a pause dialog) is left untouched.
        top.onBackPressed();
        settle();
        resumeUncovered(top);
    }

    /** Brings the screen below back to the front once the given one has finished. */
    void resumeUncovered(Activity gone) {
        // Does nothing unless the screen has finished. Otherwise it destroys every controller of
        // that screen, restarts and resumes the new top, and stops early when nothing is left.
        if (!gone.isFinishing()) return;
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = started.get(i);
            if (c.get() == gone) c.pause().stop().destroy();
        }
        if (closed()) return;
        Activity top = top();
        for (ActivityController<? extends Activity> c : started) if (c.get() == top && top != gone) c.restart().resume();
        settle();
    }

    /** Presses the button with this text on the showing dialog. */
    void button(String text) {
        settle();
        // Uses the latest dialog only. Only shown buttons count, the text is compared ignoring
        // case, and a missing dialog or button fails the test instead of returning.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog for " + text);
        List<Button> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, buttons);
        for (Button b : buttons) {
            if (b.isShown() && b.getText().toString().equalsIgnoreCase(text)) {
                b.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The showing dialog, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The licence dialog, if it is showing. */
    static AlertDialog licence() {
        AlertDialog alert = alert();
        // Recognised only by its exact title text.
        return alert != null && "Cookie consent & License".equals(String.valueOf(shadowOf(alert).getTitle())) ? alert : null;
    }

    /** The showing AlertDialog, or null. */
    static AlertDialog alert() {
        Dialog dialog = dialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    /** A down and an up at the centre of the view, through the window, as a finger does it. */
    void tap(int id) {
        tap(id, 50, 50);
    }

    /** A tap at a point of the view, in percent of its width and height. */
    void tap(int id, float percentX, float percentY) {
        Activity activity = top();
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a view at (100, 200) that is 300 by 80 pixels, tapped at 50 %/50 %, is hit
        // at (250, 240).
        float x = at[0] + view.getWidth() * percentX / 100f, y = at[1] + view.getHeight() * percentY / 100f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        // Sent through the decor view so that the app's touch handling and click dispatch run as
        // they would for a finger; the up follows 50 ms after the down.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        // Passes the activity that was tapped, not the new top, so a tap that closed its own
        // screen brings back the one below.
        resumeUncovered(activity);
    }

    /** Frames of the View3d on screen: the renderer draws, then a frame's time passes. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            settle();
            // The renderer runs on the test thread with a null GL object; then the looper's clock
            // advances by 33 ms, so delayed posts fall due as time moves.
            if (surface != null) surface.renderer.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        }
        settle();
    }

    /** A new View3d on screen gets its surface created and sized, as the GPU thread does. */
    private void attachSurface() {
        List<View3d> views = new ArrayList<>();
        // Takes the first View3d in a depth-first walk of the top screen. The surface is sized at
        // least 800 by 480, because a view that has not been laid out measures zero.
        if (!started.isEmpty()) collect(top().getWindow().getDecorView(), View3d.class, views);
        View3d now = views.isEmpty() ? null : views.get(0);
        if (now != null && now != surface) {
            now.renderer.onSurfaceCreated(null, null);
            now.renderer.onSurfaceChanged(null, Math.max(now.getWidth(), 800), Math.max(now.getHeight(), 480));
        }
        surface = now;
    }

    /**
     * Depth-first and parent before children, so the outermost match comes first; matches are
     * appended to the list that is passed in.
     */
    static <T> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, into);
        }
    }
}
