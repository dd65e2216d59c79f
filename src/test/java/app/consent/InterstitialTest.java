package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    AdHolder holder;

    @Before
    public void setUp() {
        ConsentManager.canRequestAds = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        holder = new AdHolder(activity);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadedAdShowsAndReportsItsClose() {
        new AdLoadTask(holder).run();
        idle();
        assertEquals(AdHolder.AdState.READY_TO_SHOW, holder.state);
        assertNotNull(holder.ad);

        // As FlightActivity.exitFlight hands it over.
        int[] closed = {0};
        holder.onDismissed = () -> closed[0]++;
        holder.setState(AdHolder.AdState.SHOWING);
        new AdShowTask(holder).run();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(0, closed[0]);

        ad.dismiss();
        idle();

        assertEquals(1, closed[0]);
        assertEquals(AdHolder.AdState.IDLE, holder.state);
        assertNull(holder.ad);
    }

    @Test
    public void nothingLoadsWithoutConsent() {
        ConsentManager.canRequestAds = false;

        new AdLoadTask(holder).run();
        idle();

        assertEquals(AdHolder.AdState.IDLE, holder.state);
        assertNull(holder.ad);
    }
}
