package reveal;

import android.util.Property;

/**
 * Animator property for a Revealable's reveal info. The target must implement Revealable or the
 * cast fails.
 */
public class RevealProperty extends Property {
    public static final RevealProperty CIRCULAR_REVEAL = new RevealProperty("circularReveal");

    private RevealProperty(String str) {
        super(RevealInfo.class, str);
    }

    @Override
    public final Object get(Object obj) {
        return ((Revealable) obj).getRevealInfo();
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((Revealable) obj).setRevealInfo((RevealInfo) obj2);
    }
}
