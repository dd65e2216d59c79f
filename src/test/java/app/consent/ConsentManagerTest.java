package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {
    Activity activity;
    Boolean answer;

    @Before
    public void setUp() {
        ConsentManager.completed = false;
        ConsentManager.inProgress = false;
        ConsentManager.canRequestAds = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Asks for consent as BaseActivity does, lets the update finish on its executor and returns
    // the form it shows.
    AlertDialog ask(boolean forceForm) throws Exception {
        ConsentManager.requestConsent(activity, result -> answer = result, forceForm);
        CountDownLatch updated = new CountDownLatch(1);
        D1.a_2.a(activity).b().b.c.execute(updated::countDown);
        assertTrue(updated.await(5, TimeUnit.SECONDS));
        idle();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(form);
        assertTrue(form.isShowing());
        return form;
    }

    @Test
    public void consentingAllowsAds() throws Exception {
        AlertDialog form = ask(false);
        assertNull(answer);

        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(Boolean.TRUE, answer);
        assertTrue(ConsentManager.canRequestAds);
        assertTrue(ConsentManager.completed);
        assertFalse(ConsentManager.inProgress);
    }

    @Test
    public void decliningRefusesAdsAndLaterRequestsAreAnsweredAtOnce() throws Exception {
        ask(false).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Boolean.FALSE, answer);

        answer = null;
        ConsentManager.requestConsent(activity, result -> answer = result, false);
        assertEquals(Boolean.FALSE, answer);
    }

    @Test
    public void privacyOptionsFormChangesTheAnswer() throws Exception {
        ask(false).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        ask(true).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(Boolean.TRUE, answer);
        assertTrue(ConsentManager.canRequestAds);
    }
}
