/*
 * Checks that SheetHideListener, at the end of a hide animation, sets the behavior's state to 5
 * and asks the sheet view for a new layout. The sheet is a plain View that counts requestLayout
 * calls, and it is attached to the behavior only through a weak reference.
 */
package ui.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SheetHideTest {
    @Test
    public void theEndOfTheHideAnimationHidesTheSheetAndRelaysIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array, because the anonymous view must change a local from inside its override.
        int[] layoutRequests = {0};
        View sheet = new View(activity) {
            @Override
            public void requestLayout() {
                super.requestLayout();
                layoutRequests[0]++;
            }
        };
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        // Setting viewRef directly gives the listener a sheet without laying out a parent.
        behavior.viewRef = new WeakReference<>(sheet);
        // The count is taken here, so requests made while the view was set up are left out.
        int before = layoutRequests[0];

        ValueAnimator hide = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        hide.addListener(new SheetHideListener(behavior));
        hide.start();
        // end() jumps to the final value and calls onAnimationEnd at once, on this thread.
        hide.end();

        assertEquals(5, behavior.state);
        assertTrue(layoutRequests[0] > before);
    }
}
