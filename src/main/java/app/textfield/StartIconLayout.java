/*
 * Builds the horizontal row at the start of a text input that holds a checkable start icon and a
 * prefix text view. The constructor reads styled attributes once, sets the icon, tint, size, scale
 * type and prefix, then adds both views. Icon visibility changes go through setStartIconVisible,
 * which re-pads the prefix and recomputes the row's visibility and then has the TextInputLayout
 * refresh its dummy drawables. onMeasure repeats the padding step, and getTotalWidth reports the
 * start space that the icon and paddings take.
 */
package app.textfield;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import res.StyledResources;

import viewutil.ViewHelper;

import widget.StyledAttributes;
import j.AppCompatTextView;

public class StartIconLayout extends LinearLayout {

  public final AppCompatTextView prefixTextView;
  public CharSequence prefixText;
  public final CheckableImageButton iconView;
  public ColorStateList iconTintList;
  public PorterDuff.Mode iconTintMode;
  public int iconSize;
  public ImageView.ScaleType iconScaleType;
  public View.OnLongClickListener longClickListener;
  public final TextInputLayout textInputLayout;
  public boolean hintSuppressed;

  public StartIconLayout(TextInputLayout layout, StyledAttributes attributes) {
    super(layout.getContext());
    textInputLayout = layout;
    // The row starts hidden, and updateVisibility later shows it only if the icon or prefix is
    // visible.
    setVisibility(GONE);
    setOrientation(LinearLayout.HORIZONTAL);
    setLayoutParams(new FrameLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.MATCH_PARENT,
        Gravity.START
    ));

    // Inflated without attaching, so addView at the end places it ahead of the prefix.
    iconView = (CheckableImageButton) LayoutInflater.from(getContext())
        .inflate(R.layout.design_text_input_start_icon, this, false);

    prefixTextView = new AppCompatTextView(getContext());

    // In compact layout the icon's end margin is zero, which also removes it from getTotalWidth.
    if (StyledResources.useCompactLayout(getContext())) {
      ((ViewGroup.MarginLayoutParams) iconView.getLayoutParams()).setMarginEnd(0);
    }

    // Clears click and long-click handling. longClickListener is still null here, so
    // IconHelper.setIconClickable gets null both times.
    View.OnLongClickListener listener = this.longClickListener;
    iconView.setOnClickListener(null);
    IconHelper.setIconClickable(iconView, listener);
    this.longClickListener = null;
    iconView.setOnLongClickListener(null);
    IconHelper.setIconClickable(iconView, null);

    // Tint list and mode are read before the drawable, so setStartIconDrawable applies them right
    // away.
    if (attributes.typedArray.hasValue(69)) {
      this.iconTintList =
          StyledResources.getColorStateList(getContext(), attributes, 69);
    }
    if (attributes.typedArray.hasValue(70)) {
      this.iconTintMode =
          ViewHelper.parse(attributes.typedArray.getInt(70, -1), null);
    }

    // The content description and checkable flag (default true) are applied only when a drawable
    // attribute exists.
    if (attributes.typedArray.hasValue(66)) {
      setStartIconDrawable(attributes.getDrawable(66));
      if (attributes.typedArray.hasValue(65)) {
        CharSequence contentDescription = attributes.typedArray.getText(65);
        // Compares references, so it skips the call only when the same object is already set.
        if (iconView.getContentDescription() != contentDescription) {
          iconView.setContentDescription(contentDescription);
        }
      }
      iconView.setCheckable(attributes.typedArray.getBoolean(64, true));
    }

    // Defaults to the minimum touch target size. A negative value throws before any size is
    // applied.
    int iconSize = attributes.typedArray.getDimensionPixelSize(
        67,
        getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size)
    );
    if (iconSize < 0) {
      throw new IllegalArgumentException("startIconSize cannot be less than 0");
    }

    // iconSize starts at 0, so a resolved size of 0 leaves the minimum width and height untouched.
    if (iconSize != this.iconSize) {
      this.iconSize = iconSize;
      iconView.setMinimumWidth(iconSize);
      iconView.setMinimumHeight(iconSize);
    }

    if (attributes.typedArray.hasValue(68)) {
      iconView.setScaleType(
          iconScaleType = IconHelper.convertScaleType(
              attributes.typedArray.getInt(68, -1)
          )
      );
    }

    prefixTextView.setVisibility(GONE);
    prefixTextView.setId(R.id.textinput_prefix_text);
    prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
    ));

    // The polite live region announces changes to the prefix text.
    prefixTextView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);

    prefixTextView.setTextAppearance(attributes.typedArray.getResourceId(60, 0));
    if (attributes.typedArray.hasValue(61)) {
      prefixTextView.setTextColor(attributes.getColorStateList(61));
    }
    CharSequence text = attributes.typedArray.getText(59);
    // Null or empty text stores null, so updateVisibility hides the prefix view even though its
    // text is still set.
    prefixText = !TextUtils.isEmpty(text) ? text : null;
    prefixTextView.setText(text);

    updateVisibility();

    addView(iconView);
    addView(prefixTextView);
  }

  public final void setStartIconDrawable(Drawable drawable) {
    // A null drawable hides the icon and clears listeners and the content description. A non-null
    // one is tinted, shown and has its drawable state refreshed.
    iconView.setImageDrawable(drawable);
    if (drawable != null) {
      IconHelper.applyIconTint(textInputLayout, iconView, iconTintList, iconTintMode);
      setStartIconVisible(true);
      IconHelper.refreshIconDrawableState(textInputLayout, iconView, iconTintList);
    } else {
      setStartIconVisible(false);
      // Clear listener
      View.OnLongClickListener listener = this.longClickListener;
      iconView.setOnClickListener(null);
      IconHelper.setIconClickable(iconView, listener);
      this.longClickListener = null;
      iconView.setOnLongClickListener(null);
      IconHelper.setIconClickable(iconView, null);
      if (iconView.getContentDescription() != null) {
        iconView.setContentDescription(null);
      }
    }
  }

  public final void setStartIconVisible(boolean visible) {
    // Acts only on a real change, so padding and visibility aren't recomputed needlessly.
    if ((iconView.getVisibility() == VISIBLE) != visible) {
      iconView.setVisibility(visible ? VISIBLE : GONE);
      updatePrefixPadding();
      updateVisibility();
    }
  }

  public final void updateVisibility() {
    // With prefixText "$" and the hint not suppressed, the prefix shows and so does the row, even
    // with the icon gone. If both are hidden, the row is GONE.
    int visibility = (prefixText == null || hintSuppressed) ? GONE : VISIBLE;
    setVisibility(
        (iconView.getVisibility() == VISIBLE || visibility == VISIBLE) ?
            VISIBLE : GONE
    );
    prefixTextView.setVisibility(visibility);
    textInputLayout.updateDummyDrawables();
  }

  public final void updatePrefixPadding() {
    TextInputLayout layout = textInputLayout;

    // Without an edit text there is no padding to align with, so the prefix padding stays
    // unchanged.
    if (layout.editText == null) {
      return;
    }

    // Start padding is 0 beside a visible icon. Otherwise it copies the edit text's start padding
    // so the prefix lines up with typed text, and the top and bottom match its compound padding.
    prefixTextView.setPaddingRelative(
        iconView.getVisibility() == VISIBLE ? 0 : layout.editText.getPaddingStart(),
        layout.editText.getCompoundPaddingTop(),
        getContext()
            .getResources()
            .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
        layout.editText.getCompoundPaddingBottom()
    );
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Re-padding after each measure keeps the prefix aligned when the edit text's padding changes.
    updatePrefixPadding();
  }

  /**
   * Sums the icon's measured width plus its end margin (only when visible), the row's start
   * padding and the prefix's start padding. The prefix text width isn't counted. For example, a
   * visible 48px icon with zero margin and zero paddings gives 48.
   */
  public final int getTotalWidth() {
    int totalWidth = 0;

    if (iconView.getVisibility() == VISIBLE) {
      totalWidth += iconView.getMeasuredWidth()
          + ((ViewGroup.MarginLayoutParams) iconView.getLayoutParams()).getMarginEnd();
    }
    totalWidth += getPaddingStart()
        + prefixTextView.getPaddingStart();

    return totalWidth;
  }

}
