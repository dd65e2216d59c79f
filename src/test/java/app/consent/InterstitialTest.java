/*
 * Checks that an AdLoadTask loads nothing while ConsentManager.canRequestAds is false: the holder
 * stays IDLE with no ad.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    AdHolder holder;

    @Before
    public void setUp() {
        // The flag is static, so setUp sets it every time and a test that clears it does not leak
        // into the next.
        ConsentManager.canRequestAds = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        holder = new AdHolder(activity);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nothingLoadsWithoutConsent() {
        ConsentManager.canRequestAds = false;

        new AdLoadTask(holder).run();
        // Runs whatever the task posted to the main looper, so a late load would show before the
        // asserts.
        idle();

        assertEquals(AdHolder.AdState.IDLE, holder.state);
        assertNull(holder.ad);
    }
}
