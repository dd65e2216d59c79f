/*
 * All that the reveal properties, animations and listener need from a view: reveal geometry, scrim
 * color, overlay and start and end hooks.
 */
package reveal;

import android.graphics.drawable.Drawable;

public interface Revealable extends RevealTarget {
    int getCircularRevealScrimColor();

    RevealInfo getRevealInfo();

    void onRevealEnd();

    void onRevealStart();

    void setCircularRevealOverlayDrawable(Drawable drawable);

    void setCircularRevealScrimColor(int scrimColor);

    void setRevealInfo(RevealInfo revealInfo);
}
