/*
 * Covers the first screen of a launch: the licence dialog on the splash activity and what each of
 * its three buttons does. Each test makes a fresh cold start through Screens and inspects the
 * screens it started and the intents that left the app. Preferences written in one part of a test
 * are read by the next launch, which is how the version check is exercised.
 */
package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.flight.ui.Game;
import nl.veltabex.core.SplashActivity;

/** Job 1: the launcher shows the licence; ACCEPT loads the game into the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Opens a private preferences file by name; Robolectric gives each test a fresh application,
     * so files start empty in every test.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void acceptLoadsTheGameAndOpensTheMainMenu() {
        Screens screens = Screens.coldStart();
        assertTrue(screens.top() instanceof SplashActivity);
        AlertDialog licence = Screens.licence();
        assertNotNull(licence);
        String eula = shadowOf(licence).getMessage().toString();
        // Rejects both an empty message and the fallback text, so the real licence text must have
        // been loaded.
        assertFalse(eula.isEmpty() || eula.equals("EULA not found"));

        screens.button("ACCEPT");
        // The acceptance is stored before the game is loaded, so a later launch can find it.
        assertTrue(prefs("eula").getBoolean("eula.accepted", false));
        screens.awaitScreen(WelcomeActivity.class);
        assertNotNull(Game.world);
        // started.get(0) is the splash from the cold start; it must be closing once the menu has
        // taken over.
        assertTrue(screens.started.get(0).get().isFinishing());
    }

    @Test
    public void refuseClosesAndInfoOpensThePrivacyPage() {
        Screens screens = Screens.coldStart();
        screens.button("REFUSE");
        assertTrue(screens.top().isFinishing());
        // No world means refusing never loaded the game.
        assertNull(Game.world);

        // A second cold start is needed because the first splash is already finishing.
        screens = Screens.coldStart();
        SplashActivity splash = (SplashActivity) screens.top();
        screens.button("INFO");
        // external holds the intents sent out of the app; the privacy page is the first.
        Intent page = screens.external.get(0);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://google.com/intl/en/policies/privacy/partners", page.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLaterStartSkipsTheLicenceUnlessTheVersionChanged() {
        // Seeds a previous run: licence accepted and a stored version that must match the running
        // app's, since no licence is expected.
        prefs("eula").edit().putBoolean("eula.accepted", true).commit();
        prefs("rundata.version").edit().putString("rundata.version", "3.0.1").commit();
        Screens screens = Screens.coldStart();
        assertNull(Screens.licence());
        screens.awaitScreen(WelcomeActivity.class);

        // An older stored version must bring the licence back.
        prefs("rundata.version").edit().putString("rundata.version", "2.9").commit();
        Screens.coldStart();
        assertNotNull(Screens.licence());
        // The default is true, so the flag must have been written as false; a merely removed key
        // would fail.
        assertFalse(prefs("eula").getBoolean("eula.accepted", true));
    }
}
