/*
 * A FrameLayout whose drawing goes through a RevealHelper. draw hands the canvas to the helper,
 * which calls back drawContent to paint the real children and then adds the scrim and overlay. The
 * reveal info, scrim color and overlay are stored in the helper, and each setter invalidates the
 * view. Opacity holds only while no partial reveal is in progress.
 */
package reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import math.RevealMath;

public class CircularRevealFrameLayout extends FrameLayout implements Revealable {
    /**
     * Assigned after the FrameLayout constructor returns, so it is still null if draw or isOpaque
     * is called during that constructor; those two methods check for this.
     */
    public final RevealHelper revealHelper;

    public CircularRevealFrameLayout(Context context) {
        this(context, null);
    }

    public CircularRevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.revealHelper = new RevealHelper(this);
    }

    @Override
    public final void onRevealStart() {
        this.revealHelper.getClass();
    }

    @Override
    public final void onRevealEnd() {
        this.revealHelper.getClass();
    }

    @Override
    public final void drawContent(Canvas canvas) {
        // Calls FrameLayout's draw directly; calling this.draw here would loop back into the
        // helper.
        super.draw(canvas);
    }

    @Override
    public final boolean isContentOpaque() {
        return super.isOpaque();
    }

    @Override
    public final boolean isOpaque() {
        // Opaque only when the content is opaque and there is either no reveal or a full one,
        // marked by a radius of Float.MAX_VALUE; a partial circle leaves uncovered corners.
        return this.revealHelper != null ? this.revealHelper.target.isContentOpaque() && (this.revealHelper.revealInfo == null || this.revealHelper.revealInfo.radius == Float.MAX_VALUE) : super.isOpaque();
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.revealHelper != null) {
            this.revealHelper.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void setRevealInfo(RevealInfo revealInfo) {
        this.revealHelper.updateRevealInfo(revealInfo);
    }

    @Override
    public RevealInfo getRevealInfo() {
        RevealHelper revealHelper = this.revealHelper;
        if (revealHelper.revealInfo == null) {
            return null;
        }
        // Returns a copy, so callers can change it without touching the helper's stored value.
        RevealInfo revealInfo = new RevealInfo(revealHelper.revealInfo);
        // Replaces the full-reveal marker with the real maximum radius for this center and size,
        // so animators start from a finite number.
        if (revealInfo.radius == Float.MAX_VALUE) {
            View view = revealHelper.view;
            revealInfo.radius = RevealMath.maxRadius(revealInfo.centerX, revealInfo.centerY, view.getWidth(), view.getHeight());
        }
        return revealInfo;
    }

    @Override
    public void setCircularRevealScrimColor(int scrimColor) {
        RevealHelper revealHelper = this.revealHelper;
        // Changing the color invalidates the view so the next draw paints the new scrim.
        revealHelper.scrimPaint.setColor(scrimColor);
        revealHelper.view.invalidate();
    }

    @Override
    public int getCircularRevealScrimColor() {
        return this.revealHelper.scrimPaint.getColor();
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        RevealHelper revealHelper = this.revealHelper;
        revealHelper.overlayDrawable = drawable;
        revealHelper.view.invalidate();
    }

    public Drawable getCircularRevealOverlayDrawable() {
        return this.revealHelper.overlayDrawable;
    }
}
