/*
 * Maps each ConstraintWidget.DimensionBehaviour ordinal to a switch case number from 1 to 4, and
 * unmapped values stay at 0.
 */
package app.widget;

import t.ConstraintWidget;

// Switch indices for the dimension behaviours
public abstract class ConstraintSizeMap {
    public static final int[] BEHAVIOUR_CASES = new int[ConstraintWidget.DimensionBehaviour.values().length];

    static {
        // Each entry sits in its own try, so a missing enum constant (NoSuchFieldError) skips only
        // that mapping.
        try {
            BEHAVIOUR_CASES[ConstraintWidget.DimensionBehaviour.FIXED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            BEHAVIOUR_CASES[ConstraintWidget.DimensionBehaviour.WRAP_CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            BEHAVIOUR_CASES[ConstraintWidget.DimensionBehaviour.MATCH_PARENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            BEHAVIOUR_CASES[ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
