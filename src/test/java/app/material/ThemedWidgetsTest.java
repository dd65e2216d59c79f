package app.material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.text.LineHeightTextView;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemedWidgetsTest {
    @Test
    public void aTintFromAttributesOutranksTheTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.buttonTint, "#FF336699")
            .addAttribute(R.attr.useMaterialThemeColors, "true")
            .build();
        MaterialCheckBox checkBox = new MaterialCheckBox(activity, attrs);
        LineHeightTextView text = new LineHeightTextView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.addView(checkBox);
        column.addView(text);
        // attaching would build the tint from the theme's colours, which this theme lacks
        activity.setContentView(column);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0xFF336699, checkBox.getButtonTintList().getDefaultColor());
    }
}
