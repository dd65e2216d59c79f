/*
 * Drives the app's screens through Screens to check the consent and ad path end to end. The first
 * two tests cold-start the app, reach the menu and answer the consent form: accepting loads the
 * banner into the menu's slot and keeps it on return from another screen, while declining finishes
 * the menu with no banner. The third flies two flights from the main menu, sinks the own carrier
 * to end each, and checks the interstitial's state through AdHolder. shownAd finds the ad among
 * shown dialogs by its text, and sinkOwnCarrier ends a flight the same way each time.
 */
package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.consent.AdHolder;
import app.consent.ConsentManager;
import app.flight.ui.Game;
import game.mission.MissionController;
import nl.veltabex.core.entity.GameEntity;

/**
 * Job 2: a screen's resume runs the consent check behind a spinner; the first answer decides
 * whether ads may be requested and the banner loads into the menu's slot; leaving a flight of a
 * minute or more shows an interstitial, at most once a minute.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void consentOnTheMenuLoadsTheBannerIntoItsSlot() {
        Screens screens = Screens.coldStart();
        // Gets past the first screen by its ACCEPT button before the menu comes up.
        screens.button("ACCEPT");
        screens.awaitScreen(WelcomeActivity.class);
        WelcomeActivity menu = (WelcomeActivity) screens.top();
        // The consent form is shown while the menu's spinner is still up.
        AlertDialog form = screens.consentForm();
        assertTrue(menu.progressDialog.isShowing());

        screens.button("Consent");
        assertFalse(form.isShowing());
        // Answering drops the spinner, and the field is left null.
        assertNull(menu.progressDialog);
        assertTrue(ConsentManager.canRequestAds);
        // The banner slot is the view with id flightActivityLoader; it must hold the ad view and
        // nothing else.
        FrameLayout slot = menu.findViewById(R.id.flightActivityLoader);
        assertEquals(1, slot.getChildCount());
        assertSame(menu.banner.adView, slot.getChildAt(0));
        assertTrue(menu.banner.adView.isShown());
        // The slot is sized to the banner, with 4 px to spare.
        int bannerHeight = menu.banner.adView.getChildAt(0).getLayoutParams().height;
        // E.g. a 50 px banner gives a frame height of 54.
        assertEquals(bannerHeight + 4, menu.findViewById(R.id.bannerFrame).getLayoutParams().height);
        assertFalse(menu.isFinishing());

        // Back from another screen the answer is known: the spinner goes and the banner stays.
        screens.tap(R.id.gearButton);
        // Going to the gear screen and back resumes the menu, which runs the check again.
        screens.back();
        assertSame(menu, screens.top());
        assertNull(menu.progressDialog);
        assertEquals(1, slot.getChildCount());
        assertSame(menu.banner.adView, slot.getChildAt(0));

        // Info opens the privacy options form, which can take the consent back; a second tap
        // while the first check is pending opens no second form.
        menu.findViewById(R.id.infoButton).performClick();
        // The second click comes while the first check is pending.
        menu.findViewById(R.id.infoButton).performClick();
        screens.consentForm();
        screens.pause(200);
        // Lets the delayed work run before the forms are counted.
        screens.settle();
        // Exactly one showing AlertDialog may carry the title "Ads and your data".
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d instanceof AlertDialog
                && "Ads and your data".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))).count());
        // Declining here only takes the consent back; unlike a first decline, the menu does not
        // finish.
        screens.button("Decline");
        assertFalse(ConsentManager.canRequestAds);
        assertFalse(menu.isFinishing());
    }

    @Test
    public void decliningClosesTheMenuWithoutABanner() {
        Screens screens = Screens.coldStart();
        screens.button("ACCEPT");
        screens.awaitScreen(WelcomeActivity.class);
        WelcomeActivity menu = (WelcomeActivity) screens.top();
        screens.consentForm();

        screens.button("Decline");
        // FinishCallback finishes the screen when ads may not be requested, and drops the spinner.
        assertFalse(ConsentManager.canRequestAds);
        assertTrue(menu.isFinishing());
        assertNull(menu.progressDialog);
        assertNull(menu.banner.adView);
        assertEquals(0, ((FrameLayout) menu.findViewById(R.id.flightActivityLoader)).getChildCount());
    }

    @Test
    public void leavingAFlightOfAMinuteShowsAnInterstitialOnlyOnceAMinute() {
        Screens screens = Screens.toMainMenu();
        screens.tap(R.id.gearButton);
        screens.tap(R.id.button_play);
        screens.awaitScreen(FlightActivity.class);
        FlightActivity flight = (FlightActivity) screens.top();
        // The consent answer on resume preloads the interstitial.
        assertEquals(AdHolder.AdState.READY_TO_SHOW, flight.adHolder.state);

        // Up to 40 rounds of 100 frames, stopping once a minute of flight has passed.
        for (int i = 0; i < 40 && flight.elapsedMs < 60000; i++) screens.frames(100);
        assertTrue(flight.elapsedMs >= 60000);
        sinkOwnCarrier(screens);
        // Going back from the finished flight is what triggers the interstitial.
        screens.back();
        assertTrue(flight.isFinishing());
        Dialog ad = shownAd();
        assertNotNull(ad);
        assertEquals(AdHolder.AdState.SHOWING, flight.adHolder.state);
        List<android.widget.Button> close = new ArrayList<>();
        // The first Button in the ad's view tree is used as its close button.
        Screens.collect(ad.getWindow().getDecorView(), android.widget.Button.class, close);
        close.get(0).performClick();
        screens.settle();
        assertFalse(ad.isShowing());
        // Closing returns the holder to IDLE, and the flight gives way to the mission list.
        assertEquals(AdHolder.AdState.IDLE, flight.adHolder.state);
        assertTrue(screens.top() instanceof SingleMissionActivity);

        // A second flight, left within the minute: its flown time is set to a minute, since a
        // minute really flown here would also be a minute since the first ad.
        screens.tap(R.id.button_play);
        screens.awaitScreen(FlightActivity.class);
        FlightActivity second = (FlightActivity) screens.top();
        // The new flight preloads its own interstitial.
        assertEquals(AdHolder.AdState.READY_TO_SHOW, second.adHolder.state);
        screens.frames(30);
        second.elapsedMs = 60000;
        sinkOwnCarrier(screens);
        screens.back();
        assertTrue(second.isFinishing());
        // Within the minute after the first ad, no ad is shown and the loaded one stays
        // READY_TO_SHOW.
        assertNull(shownAd());
        assertEquals(AdHolder.AdState.READY_TO_SHOW, second.adHolder.state);
    }

    /** Waits for the consent form the resume's check shows over the spinner. */
    /** The own carrier goes down, the mission fails and shows its result. */
    static void sinkOwnCarrier(Screens screens) {
        GameEntity carrier = MissionController.carrier;
        // The carrier dies and is taken out of the world's near list by hand; five frames then let
        // the mission notice the loss.
        carrier.die();
        Game.world.nearEntities.remove(carrier);
        screens.frames(5);
        assertTrue(MissionController.current.finished);
    }

    /** The interstitial on screen, or null. */
    static Dialog shownAd() {
        // Only dialogs still showing are looked at.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            List<TextView> texts = new ArrayList<>();
            Screens.collect(d.getWindow().getDecorView(), TextView.class, texts);
            // A dialog counts as the ad when some TextView in it reads exactly "Advertisement".
            for (TextView t : texts) if ("Advertisement".contentEquals(t.getText())) return d;
        }
        return null;
    }
}
