package app.material;

import compat.CompoundButtonTints;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.theme.ThemeColors;

import com.google.android.material.R;

import themes.ThemedAttributes;

import res.StyledResources;

import compatwidget.CompatCheckBox;

import styles.Styleables;

import ui.theme.ThemeWrapper;

/**
 * A check box that can tint its button with colors resolved from the theme.
 */
public class MaterialCheckBox extends CompatCheckBox {

  // enabled/checked state combinations, in the order of the tint colors
  public static final int[][] stateList = {{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

  /**
   * Built once on first use and then reused, so theme changes after that are not picked up.
   */
  public ColorStateList tintList;
  public boolean useMaterialThemeColors;

  public MaterialCheckBox(Context context) {
    this(context, null);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, 2130969440);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(
        ThemeWrapper.wrapWithTheme(
            context,
            attrs,
            defStyleAttr,
            R.style.MaterialCheckBox),
        attrs,
        defStyleAttr);

    // getContext returns the theme-wrapped context given to super, so attributes resolve against
    // that theme.
    Context themedContext = getContext();
    TypedArray array = ThemedAttributes.obtain(
        themedContext, 
        attrs, 
        Styleables.materialCheckBox, 
        defStyleAttr, 
        R.style.MaterialCheckBox
    );
    // A tint from attributes is applied now, and onAttachedToWindow then skips the theme colors
    // because a tint list exists.
    if (array.hasValue(0)) {
      CompoundButtonTints.setTintList(this, StyledResources.getColorStateList(themedContext, array, 0));
    }
    useMaterialThemeColors = array.getBoolean(1, false);
    // The array must not be read after recycle.
    array.recycle();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (useMaterialThemeColors && CompoundButtonTints.getTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Sets whether the button of this checkbox is tinted with the color state list built from the
   * theme attributes.
   *
   * @param useMaterialThemeColors {@code true} to apply the theme tint list, {@code false} to
   *     clear the tint list.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;

    // Passing false clears any tint list, including one set from attributes.
    if (useMaterialThemeColors) {
      CompoundButtonTints.setTintList(this, getMaterialThemeColorsTintList());
    } else {
      CompoundButtonTints.setTintList(this, null);
    }
  }

  /**
   * Builds the tint list from the theme attributes on first use and caches it.
   *
   * @return the cached tint list
   */
  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintList == null) {
      int[] colorSetArray = new int[4];

      int enabledIconMask = ThemeColors.resolveViewAttr(this, 2130968805);
      int disabledIconMask = ThemeColors.resolveViewAttr(this, 2130968824);
      int disabledContainer = ThemeColors.resolveViewAttr(this, 2130968847);

      int enabledColor = ThemeColors.withAlpha(1.0f, disabledContainer, enabledIconMask);
      int disabledColor = ThemeColors.withAlpha(0.54f, disabledContainer, disabledIconMask);
      int otherDisabledColor = ThemeColors.withAlpha(0.38f, disabledContainer, disabledIconMask);

      // Indices follow stateList: 0 enabled+checked, 1 enabled+unchecked, 2 disabled+checked, 3
      // disabled+unchecked. ColorStateList uses the first matching state set, so both must change
      // together.
      colorSetArray[0] = enabledColor;
      colorSetArray[1] = disabledColor;
      colorSetArray[2] = otherDisabledColor;
      colorSetArray[3] = ThemeColors.withAlpha(0.38f, disabledContainer, disabledIconMask);

      this.tintList = new ColorStateList(stateList, colorSetArray);
    }
    return tintList;
  }
}
