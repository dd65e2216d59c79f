/*
 * Supplies the button's background and elevation animation using RippleDrawable and
 * StateListAnimator, on state inherited from FabImpl. updateBackground builds a new shape
 * drawable, puts a BorderDrawable under it when a stroke width is given, wraps the result in a
 * RippleDrawable and stores it as buttonBackground; setRippleColor later recolors that ripple in
 * place. setElevations installs a per-state animator of elevation and translationZ. getPadding and
 * shouldAddPadding use the same two conditions, and updatePadding runs on attach and after
 * elevation changes.
 */
package app.fab.ripple;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import compat.ContextUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import ripple.ColorUtils;
import shadow.ShadowConfig;
import shape.ShapeDrawable;
import shape.ShapeState;

public class LollipopFabImpl extends FabImpl {
  /**
   * Animator this object last put on the view; setElevations rebuilds only while the view still
   * holds this exact instance, so an animator given to the view elsewhere is kept. It starts null,
   * which matches a view with no animator.
   */
  public StateListAnimator stateListAnimator;

  public LollipopFabImpl(FloatingActionButton view, ShadowConfig shadowViewDelegate) {
    super(view, shadowViewDelegate);
  }

  @Override
  public final ShapeDrawable createContentDrawable() {
    // Each call returns a new drawable over the shared shapeState.
    return new StatefulShapeDrawable(shapeState);
  }

  @Override
  public final float getElevation() {
    return view.getElevation();
  }

  @Override
  public final void getPadding(Rect rect) {
    // Compat padding defers to FabImpl's rule; otherwise padding is added only when enabled and
    // the button is smaller than maxImageSize, else every side is zero.
    final FloatingActionButton.ShadowDelegateImpl shadowViewDelegate =
        (FloatingActionButton.ShadowDelegateImpl) this.shadowViewDelegate;
    if (shadowViewDelegate.button.compatPadding) {
      super.getPadding(rect);
    } else if (paddingEnabled && view.getSizeDimension() < maxImageSize) {
      // If padding is enabled and the view's size is less than the minimum default size, we add
      // some padding to compensate.
      int minPadding = (maxImageSize - view.getSizeDimension()) / 2;
      // With maxImageSize 56 and a size of 40, every side gets (56 - 40) / 2 = 8; an odd
      // difference loses its remainder to integer division.
      rect.set(minPadding, minPadding, minPadding, minPadding);
    } else {
      rect.set(0, 0, 0, 0);
    }
  }

  @Override
  public final void onAttachedToWindow() {
    updatePadding();
  }

  @Override
  public final void onDetachedFromWindow() {
  }

  @Override
  public final void updateBackground(
      ColorStateList colorStateList,
      PorterDuff.Mode mode,
      ColorStateList rippleColor,
      int strokeWidth) {

    // Each call replaces shapeDrawable, so the tint and mode below apply only to this new
    // instance; a null mode leaves its own tint mode.
    shapeDrawable = createContentDrawable();

    ColorStateList sanitizedRippleColor = ColorUtils.sanitize(rippleColor);

    shapeDrawable.setTintList(colorStateList);

    if (mode != null) {
        shapeDrawable.setTintMode(mode);
    }

    shapeDrawable.initialize(view.getContext());

    Drawable contentBackground;
    // A positive stroke puts a border layer under the shape; zero or a negative width clears
    // borderDrawable and uses the shape alone.
    if (strokeWidth > 0) {

      borderDrawable = new BorderDrawable(Objects.requireNonNull(shapeState));

      Context context = view.getContext();
      borderDrawable.topOuterColor =
              ContextUtils.Colors.getColor(context, R.color.design_fab_stroke_top_outer_color);
      borderDrawable.topInnerColor =
              ContextUtils.Colors.getColor(context, R.color.design_fab_stroke_top_inner_color);
      borderDrawable.endInnerColor =
              ContextUtils.Colors.getColor(context, R.color.design_fab_stroke_end_inner_color);
      borderDrawable.endOuterColor =
              ContextUtils.Colors.getColor(context, R.color.design_fab_stroke_end_outer_color);

      float borderWidth = strokeWidth;
      // The paint stroke becomes about four thirds of the border width, so 3 gives about 4.0; an
      // unchanged width skips this.
      if (borderDrawable.borderWidth != borderWidth) {
        borderDrawable.borderWidth = borderWidth;
        borderDrawable.paint.setStrokeWidth(borderWidth * 1.3333F);
        borderDrawable.shaderDirty = true;
        borderDrawable.invalidateSelf();
      }

      // The border color is taken for the drawable's current state, falling back to the previous
      // color; a null list keeps the old color while borderTint becomes null.
      if (colorStateList != null) {
        borderDrawable.borderTintColor =
                colorStateList.getColorForState(borderDrawable.getState(), borderDrawable.borderTintColor);
      }
      borderDrawable.borderTint = colorStateList;
      borderDrawable.shaderDirty = true;
      borderDrawable.invalidateSelf();

        contentBackground = new LayerDrawable(
                new Drawable[]{
                        borderDrawable,
                        shapeDrawable
                });
    } else {
      borderDrawable = null;
      contentBackground = shapeDrawable;
    }

    // No mask layer is passed, so the ripple is masked against the content layers.
    rippleDrawable = new RippleDrawable(sanitizedRippleColor, contentBackground, /* content= */ null);
    buttonBackground = rippleDrawable;
  }

  @Override
  public final void onCompatPaddingChanged() {
  }

  @Override
  public final void setRippleColor(ColorStateList rippleColor) {
    // An existing ripple is recolored in place; before updateBackground has built one, FabImpl
    // handles the color.
    if (rippleDrawable instanceof RippleDrawable) {
      ((RippleDrawable) rippleDrawable).setColor(ColorUtils.sanitize(rippleColor));
    } else {
      super.setRippleColor(rippleColor);
    }
  }

  @Override
  public final void onStateChanged(int[] state) {
    // no-op
  }

  @Override
  public final void setElevations(final float elevation, final float hoveredFocusedTranslationZ, final float pressedTranslationZ) {
      final int sdkInt = Build.VERSION.SDK_INT;

      FloatingActionButton view = this.view;
      if (view.getStateListAnimator() == stateListAnimator) {

          // A state list runs the first added spec the view's state matches, so this order gives
          // pressed priority over focus and hover, with resting and default last.
          StateListAnimator stateListAnimator = new StateListAnimator();

          // Animate elevation and translationZ to our values when pressed
          stateListAnimator.addState(
                  PRESSED_STATE,
                  createElevationAnimator(elevation, pressedTranslationZ));

          // Animate translationZ to our value when focused or hovered
          stateListAnimator.addState(
                  FOCUSED_STATE,
                  createElevationAnimator(elevation, hoveredFocusedTranslationZ));
          stateListAnimator.addState(
                  HOVERED_FOCUSED_STATE,
                  createElevationAnimator(elevation, hoveredFocusedTranslationZ));
          stateListAnimator.addState(
                  HOVERED_STATE,
                  createElevationAnimator(elevation,
                          hoveredFocusedTranslationZ));


          // Resting sets elevation at once, then moves translationZ back to 0 over 100 ms, one
          // step after another.
          AnimatorSet restingAnimatorSet = new AnimatorSet();
          List<Animator> restingAnimations = new ArrayList<>();
          restingAnimations.add(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0));
          // The current translationZ is read when this set is built, not when it plays; this step
          // makes resting take 200 ms instead of 100.
          if (sdkInt <= Build.VERSION_CODES.N) {
            // On API 24 and lower, first animate from the current translationZ
            restingAnimations.add(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, view.getTranslationZ())
                    .setDuration(100));
          }
          restingAnimations.add(
              ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0f).setDuration(100));
          restingAnimatorSet.playSequentially(
              restingAnimations.toArray(new Animator[0]));
          restingAnimatorSet.setInterpolator(MOTION_INTERPOLATOR);
          stateListAnimator.addState(RESTING_STATE, restingAnimatorSet);


          // Matches any state not caught above and brings elevation and translationZ to 0.
          AnimatorSet disabledAnimatorSet =
              createElevationAnimator(0, 0);
          stateListAnimator.addState(DEFAULT_STATE, disabledAnimatorSet);

          // Storing it lets the identity check pass on the next call, so later calls replace it.
          this.stateListAnimator = stateListAnimator;
          view.setStateListAnimator(this.stateListAnimator);
      }

      if (shouldAddPadding()) {
          updatePadding();
      }
  }

  /**
   * Elevation jumps with zero duration while translationZ moves over 100 ms at the same time.
   */
  public final AnimatorSet createElevationAnimator(float elevation, float translationZ) {
    AnimatorSet set = new AnimatorSet();
    FloatingActionButton view = this.view;
    set.play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
        .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, translationZ).setDuration(100));
    set.setInterpolator(MOTION_INTERPOLATOR);
    return set;
  }

  @Override
  public final boolean shouldAddPadding() {
    return ((FloatingActionButton.ShadowDelegateImpl) shadowViewDelegate).button.compatPadding ||
           (paddingEnabled && view.getSizeDimension() < maxImageSize);
  }

  /**
   * Always reports itself stateful, so a view passes its state changes to it, which a per-state
   * tint list needs.
   */
  public static class StatefulShapeDrawable extends ShapeDrawable {
    public StatefulShapeDrawable(ShapeState state) {
      super(state);
    }

    @Override
    public final boolean isStateful() {
      return true;
    }
  }
}
