/*
 * Checks that a ConstraintVisibilityHelper, once attached inside a ConstraintLayout, gives the
 * views its ids name its own visibility and its elevation as translation Z. Views it does not name
 * are left alone.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstraintVisibilityHelperTest {
    /**
     * A subclass only to reach the helper's two-argument constructor.
     */
    static class Group extends ConstraintVisibilityHelper {
        Group(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    @Test
    public void onAttachTheHelperPassesItsVisibilityAndElevationToItsViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout layout = new ConstraintLayout(activity);
        View first = new View(activity);
        // Generated ids let the helper's ids array refer to these views.
        first.setId(View.generateViewId());
        View second = new View(activity);
        second.setId(View.generateViewId());
        View other = new View(activity);
        other.setId(View.generateViewId());
        layout.addView(first);
        layout.addView(second);
        layout.addView(other);

        AttributeSet attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.visibility, "invisible")
            .addAttribute(android.R.attr.elevation, "4px")
            .build();
        Group group = new Group(activity, attrs);
        group.ids = new int[] {first.getId(), second.getId()};
        // ids and count are set by hand; other is left out, so it must stay VISIBLE with no
        // translation Z.
        group.count = 2;
        layout.addView(group);
        activity.setContentView(layout);
        // Runs the attach and layout that setContentView schedules, which is when the helper
        // passes its values on.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(View.INVISIBLE, second.getVisibility());
        assertEquals(View.VISIBLE, other.getVisibility());
        // The 4px elevation reaches the views as translation Z, not as their elevation.
        assertEquals(4f, first.getTranslationZ(), 0f);
        assertEquals(0f, other.getTranslationZ(), 0f);
    }
}
