package reveal;

import android.util.Property;

/**
 * Animator property for the scrim color, boxed as an Integer. The target must implement Revealable
 * or the cast fails.
 */
public class ScrimColorProperty extends Property {
    public static final ScrimColorProperty SCRIM_COLOR = new ScrimColorProperty("circularRevealScrimColor");

    private ScrimColorProperty(String str) {
        super(Integer.class, str);
    }

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((Revealable) obj).getCircularRevealScrimColor());
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((Revealable) obj).setCircularRevealScrimColor(((Integer) obj2).intValue());
    }
}
