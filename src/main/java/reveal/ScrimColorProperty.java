/*
 * Lets ObjectAnimator read and write a Revealable's scrim color through its getter and setter,
 * boxing the int as an Integer on the way out and unboxing it on the way in. Each set leads to a
 * redraw, because the layout's setter invalidates the view.
 */
package reveal;

import android.util.Property;

public class ScrimColorProperty extends Property {
    public static final ScrimColorProperty SCRIM_COLOR = new ScrimColorProperty("circularRevealScrimColor");

    private ScrimColorProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    public final Object get(Object target) {
        return Integer.valueOf(((Revealable) target).getCircularRevealScrimColor());
    }

    @Override
    public final void set(Object target, Object value) {
        ((Revealable) target).setCircularRevealScrimColor(((Integer) value).intValue());
    }
}
