/*
 * Lets ObjectAnimator read and write reveal info on a Revealable through getRevealInfo and
 * setRevealInfo.
 */
package reveal;

import android.util.Property;

public class RevealProperty extends Property {
    public static final RevealProperty CIRCULAR_REVEAL = new RevealProperty("circularReveal");

    private RevealProperty(String name) {
        super(RevealInfo.class, name);
    }

    @Override
    public final Object get(Object target) {
        // Returns the Revealable's copy, with the full-reveal marker replaced by the real radius.
        return ((Revealable) target).getRevealInfo();
    }

    @Override
    public final void set(Object target, Object value) {
        ((Revealable) target).setRevealInfo((RevealInfo) value);
    }
}
