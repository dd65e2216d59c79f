/*
 * Lets RevealHelper paint a view's own content and ask whether that content is opaque.
 */
package reveal;

import android.graphics.Canvas;

public interface RevealTarget {
    void drawContent(Canvas canvas);

    boolean isContentOpaque();
}
