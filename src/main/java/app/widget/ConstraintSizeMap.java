package app.widget;

import t.g_2;

// Switch indices for the dimension behaviours
public abstract class ConstraintSizeMap {
    /**
     * Indexed by ordinal, giving case numbers 1 to 4. Constants missing at run time are skipped by
     * the catch and stay 0.
     */
    public static final int[] BEHAVIOUR_CASES = new int[g_2.a_2.values().length];

    static {
        try {
            BEHAVIOUR_CASES[g_2.a_2.FIXED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            BEHAVIOUR_CASES[g_2.a_2.WRAP_CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            BEHAVIOUR_CASES[g_2.a_2.MATCH_PARENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            BEHAVIOUR_CASES[g_2.a_2.MATCH_CONSTRAINT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
