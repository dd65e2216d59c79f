/*
 * Runs a circular reveal on a 300 by 400 layout from its top-left corner and checks the layout at
 * both ends of the animation. Opacity is checked alongside the radius, because an opaque
 * background must not make the layout opaque while the reveal is still clipping it.
 */
package reveal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import math.RevealMath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircularRevealTest {
    @Test
    public void aRevealFromTheCornerGrowsToCoverTheWholeLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircularRevealFrameLayout layout = new CircularRevealFrameLayout(activity);
        layout.setBackground(new ColorDrawable(Color.BLUE));
        activity.setContentView(layout, new ViewGroup.LayoutParams(300, 400));
        // Idling the paused main looper lets the layout pass run before the reveal starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Starting at radius 0 at the corner means nothing is visible at the start.
        layout.setRevealInfo(new RevealInfo(0f, 0f, 0f));

        // The farthest corner is (300, 400) away, so maxRadius gives sqrt(300² + 400²) = 500.
        AnimatorSet reveal = RevealAnimations.createRevealAnimator(layout, 0f, 0f, RevealMath.maxRadius(0f, 0f, 300f, 400f));
        reveal.setDuration(300);
        // Under the paused looper, start() sets only the first value; frames run on idle().
        reveal.start();
        // nothing is revealed yet, so the opaque content does not make the layout opaque
        assertEquals(0f, layout.getRevealInfo().radius, 0f);
        assertFalse(layout.isOpaque());

        // Idling runs the 300 ms animation through to its end.
        shadowOf(Looper.getMainLooper()).idle();
        // the far corner is 500 px away; the full reveal reads back as that radius
        assertEquals(500f, layout.getRevealInfo().radius, 0.01f);
        assertTrue(layout.isOpaque());
    }
}
