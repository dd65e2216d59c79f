/*
 * Frame layout that passes each of the four standard View constructor forms straight to
 * FrameLayout, so it can be built in code or inflated from XML with optional style attributes and
 * resources.
 */
package ads.formats;

import adcore.MediaContent;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Frame layout that hosts ad media content. Its setters do nothing.
 */
public class NativeAdView extends FrameLayout {
  public NativeAdView(Context context) {
    super(context);
  }

  public void setMediaContent(MediaContent mediaContent){
  }

  public void setImageScaleType(ImageView.ScaleType scaleType){
  }

  public NativeAdView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public NativeAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
  }
  /**
   * The four-argument FrameLayout constructor exists only from API level 21, so this form must not
   * be called on older devices.
   */
  @TargetApi(21)
  public NativeAdView(
      Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    super(context, attributeSet, defStyleAttr, defStyleRes);
  }
}
