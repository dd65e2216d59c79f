/*
 * Checks how StartIconLayout places its icon and prefix inside a TextInputLayout. Built from
 * attributes that set nothing, it starts hidden. Given a drawable and laid out, it shows the icon
 * at the left edge with the prefix right after it. With the drawable removed, it hides again and
 * gives the prefix the edit text's start padding.
 */
package app.textfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import widget.StyledAttributes;

@RunWith(RobolectricTestRunner.class)
public class StartIconLayoutTest {
    @Test
    public void theStartIconIsLaidOutAtTheStartAndTheRowHidesWithoutIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextInputLayout field = new TextInputLayout(activity);
        field.editText = new EditText(activity);
        // This start padding of 24 is what the prefix takes once the icon is gone.
        field.editText.setPaddingRelative(24, 0, 0, 0);
        // The text field's attributes: 71 slots (the start icon reads 59 to 70), none of them set.
        int[] slots = new int[71];
        for (int i = 0; i < slots.length; i++) {
            // Consecutive ids from android.R.attr.theme only provide 71 distinct slots; the empty
            // attribute set leaves every one of them unset.
            slots[i] = android.R.attr.theme + i;
        }
        TypedArray none = activity.getResources().obtainAttributes(Robolectric.buildAttributeSet().build(), slots);
        StartIconLayout row = new StartIconLayout(field, new StyledAttributes(activity, none));
        // With nothing set there is no icon, so the row starts GONE.
        assertEquals(View.GONE, row.getVisibility());

        row.setStartIconDrawable(new ColorDrawable(Color.RED));
        field.addView(row);
        field.addView(field.editText);
        activity.setContentView(field);
        // The row goes in before the edit text, and idling the looper runs the layout.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(0, row.iconView.getLeft());
        assertTrue(row.iconView.getWidth() > 0);
        // The row's total width covers at least the icon.
        assertTrue(row.getTotalWidth() >= row.iconView.getWidth());
        // with the icon shown the prefix starts right after it
        assertEquals(0, row.prefixTextView.getPaddingStart());

        row.setStartIconDrawable(null);
        assertEquals(View.GONE, row.iconView.getVisibility());
        assertEquals(View.GONE, row.getVisibility());
        // without it the prefix lines up with the text
        assertEquals(24, row.prefixTextView.getPaddingStart());
    }
}
