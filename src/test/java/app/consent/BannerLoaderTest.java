package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerLoaderTest {
    @Test
    public void loadsOneBannerIntoTheSlotAndRunsTheFallbackEachTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        slot.setId(View.generateViewId());
        activity.setContentView(slot);
        BannerContainer banner = new BannerContainer(activity, slot.getId());
        int[] fallbacks = {0};

        new BannerLoader(banner, () -> fallbacks[0]++).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, slot.getChildCount());
        assertSame(banner.adView, slot.getChildAt(0));
        assertTrue(banner.loaded);
        assertFalse(banner.loading);
        assertEquals(1, fallbacks[0]);

        // With a banner in place a second loader only runs its fallback.
        new BannerLoader(banner, () -> fallbacks[0]++).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, slot.getChildCount());
        assertSame(banner.adView, slot.getChildAt(0));
        assertEquals(2, fallbacks[0]);
    }
}
