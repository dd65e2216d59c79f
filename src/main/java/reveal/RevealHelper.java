/*
 * Holds the reveal state, scrim paint and overlay for one view and draws them. The owning view's
 * draw calls draw here, which paints the content through RevealTarget.drawContent and then adds
 * the scrim and overlay. updateRevealInfo keeps its own copy of the reveal geometry and marks a
 * full reveal with Float.MAX_VALUE.
 */
package reveal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import math.RevealMath;

public class RevealHelper {
    public Drawable overlayDrawable;
    public RevealInfo revealInfo;
    public final Paint scrimPaint;
    public final RevealTarget target;
    public final View view;

    public RevealHelper(RevealTarget revealTarget) {
        this.target = revealTarget;
        // The target must also be a View; any other type throws ClassCastException here.
        this.view = (View) revealTarget;
        // Clears the will-not-draw flag so the framework calls the view's own draw, where the
        // helper is hooked in, instead of skipping to its children.
        this.view.setWillNotDraw(false);
        new Path();
        new Paint(7);
        this.scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Transparent by default, so no scrim is drawn until a color with nonzero alpha is set.
        this.scrimPaint.setColor(Color.TRANSPARENT);
    }

    public final void draw(Canvas canvas) {
        Rect bounds;
        if (this.revealInfo == null || this.revealInfo.radius == Float.MAX_VALUE) {
            this.target.drawContent(canvas);
            // The scrim covers the whole view over the content; an alpha of 0 skips drawing it.
            if (Color.alpha(this.scrimPaint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, this.view.getWidth(), this.view.getHeight(), this.scrimPaint);
            }
        } else {
            this.target.drawContent(canvas);
            if (Color.alpha(this.scrimPaint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, this.view.getWidth(), this.view.getHeight(), this.scrimPaint);
            }
        }
        if (this.overlayDrawable != null && this.revealInfo != null) {
            Drawable drawable = this.overlayDrawable;
            bounds = drawable.getBounds();
            // Center the overlay on the reveal center
            float left = this.revealInfo.centerX - (bounds.width() / 2.0f);
            float top = this.revealInfo.centerY - (bounds.height() / 2.0f);
            canvas.translate(left, top);
            this.overlayDrawable.draw(canvas);
            // Undoes the translation so later drawing on this canvas is not shifted.
            canvas.translate(-left, -top);
        }
    }

    public final void updateRevealInfo(RevealInfo revealInfo) {
        if (revealInfo == null) {
            this.revealInfo = null;
        } else if (this.revealInfo == null) {
            // The values are copied rather than keeping the caller's object, because
            // RevealInfoEvaluator hands out one shared instance that it overwrites on every frame.
            this.revealInfo = new RevealInfo(revealInfo);
        } else {
            this.revealInfo.centerX = revealInfo.centerX;
            this.revealInfo.centerY = revealInfo.centerY;
            this.revealInfo.radius = revealInfo.radius;
        }
        // A radius that reaches the maximum to within 1e-4, for example 500 when the maximum is
        // 500, is stored as Float.MAX_VALUE to mark a full reveal.
        if (revealInfo != null && revealInfo.radius + 1.0E-4f >= RevealMath.maxRadius(revealInfo.centerX, revealInfo.centerY, this.view.getWidth(), this.view.getHeight())) {
            this.revealInfo.radius = Float.MAX_VALUE;
        }
        this.view.invalidate();
    }
}
