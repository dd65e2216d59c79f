/*
 * Checks two theming rules of Material widgets in a Robolectric activity. A button tint given in a
 * MaterialCheckBox's attributes survives attaching, even with useMaterialThemeColors on. A
 * background tint set on a LollipopFabImpl after updateBackground recolours the shape it draws.
 */
package app.material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.fab.ripple.LollipopFabImpl;
import app.text.LineHeightTextView;

import com.google.android.material.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        // The LineHeightTextView is attached and laid out in the same column beside the check box.
        column.addView(text);
        // attaching would build the tint from the theme's colours, which this theme lacks
        activity.setContentView(column);
        shadowOf(Looper.getMainLooper()).idle();

        // 0xFF336699 is an int literal, like the value getDefaultColor returns, so both sides
        // compare as the same ARGB int.
        assertEquals(0xFF336699, checkBox.getButtonTintList().getDefaultColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFabsBackgroundTintColoursItsShape() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingActionButton fab = new FloatingActionButton(activity);
        LollipopFabImpl impl = new LollipopFabImpl(fab, new FloatingActionButton.ShadowDelegateImpl(fab));
        // The background is first built with red among its colours, so the blue tint set
        // afterwards must replace it.
        impl.updateBackground(ColorStateList.valueOf(Color.RED), null, ColorStateList.valueOf(Color.GREEN), 0);

        impl.setBackgroundTintList(ColorStateList.valueOf(Color.BLUE));
        Bitmap drawn = Bitmap.createBitmap(56, 56, Bitmap.Config.ARGB_8888);
        impl.buttonBackground.setBounds(0, 0, 56, 56);
        impl.buttonBackground.draw(new Canvas(drawn));
        // The centre pixel of the 56 by 56 drawing must be blue, not the earlier red.
        assertEquals(Color.BLUE, drawn.getPixel(28, 28));
    }
}
