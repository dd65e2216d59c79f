/*
 * Checks a BaseTransientBottomBar's life on the main looper's clock. Shown with a 1500 ms
 * duration, it is attached and faded in after 400 ms and still attached at 1400 ms. By 2400 ms,
 * the manager's timeout and the exit animation have removed it and faded its message out.
 */
package app.snackbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SnackbarTimeoutTest {
    @Test
    public void aShownBarStaysItsDurationThenSnackbarManagerHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        SnackbarContentLayout content = new SnackbarContentLayout(activity);
        BaseTransientBottomBar bar = new BaseTransientBottomBar(parent, content, 1500);
        // The shadow looper lets idleFor advance the main looper's time, so the animations and the
        // timeout run at exact points.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        bar.show();
        looper.idleFor(Duration.ofMillis(400));
        // 400 ms covers the bar's enter animation.
        assertSame(parent, content.getParent());
        // the message has faded in with the bar
        assertEquals(1f, content.messageView.getAlpha(), 0f);

        // still inside its 1500 ms
        looper.idleFor(Duration.ofMillis(1000));
        assertSame(parent, content.getParent());

        // the manager's timeout has hidden it and the exit animation has removed it
        looper.idleFor(Duration.ofMillis(1000));
        assertNull(content.getParent());
        assertEquals(0f, content.messageView.getAlpha(), 0f);
    }
}
