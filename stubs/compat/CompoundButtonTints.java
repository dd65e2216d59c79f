// Stand-in for androidx.core's CompoundButtonCompat: the button drawable's tint list.
package compat;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

/**
 * Unlike CompoundButtonCompat, no fallback below API 21.
 */
public final class CompoundButtonTints {
    private CompoundButtonTints() {
    }

    public static void setTintList(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }

    public static ColorStateList getTintList(CompoundButton button) {
        return button.getButtonTintList();
    }
}
