package ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * An image resource, available as a {@link android.graphics.drawable.Drawable}, a {@link Uri}
 * and a scale.
 */
public abstract class NativeAdImage {
  public NativeAdImage() {
  }
  /**
   * Subclasses must supply drawable, URI and scale; only width and height have fallback values.
   */
  public abstract Drawable getDrawable();

  public abstract Uri getUri();

  public abstract double getScale();

  /**
   * Returns -1 unless overridden.
   */
  public int getWidth(){
    return -1;
  }

  /**
   * Returns -1 unless overridden.
   */
  public int getHeight(){
    return -1;
  }
}
