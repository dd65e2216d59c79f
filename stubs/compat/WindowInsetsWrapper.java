// Stand-in for androidx.core's WindowInsetsCompat: wraps the platform WindowInsets;
// impl.getInsets(typeMask) uses the platform type bits (1 status bars, 2 navigation bars, 4 caption
// bar, 8 ime, 32 mandatory system gestures).
package compat;

import android.graphics.Insets;
import android.view.WindowInsets;

import java.util.Objects;

import graphics.InsetValues;

public class WindowInsetsWrapper {
    public final Impl impl;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.impl = new Impl(insets);
    }

    public int getTopInset() {
        // Platform WindowInsets.getInsets(int) exists only from API 30, while androidx's
        // WindowInsetsCompat also answers on older levels.
        return impl.getInsets(WindowInsets.Type.systemBars()).top;
    }

    public int getBottomInset() {
        return impl.getInsets(WindowInsets.Type.systemBars()).bottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowInsetsWrapper && Objects.equals(impl.insets, ((WindowInsetsWrapper) o).impl.insets);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(impl.insets);
    }

    public static class Impl {
        public final WindowInsets insets;

        public Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public InsetValues getInsets(int typeMask) {
            Insets i = insets.getInsets(typeMask);
            return new InsetValues(i.left, i.top, i.right, i.bottom);
        }

        public boolean isConsumed() {
            return insets.isConsumed();
        }
    }
}
