package ads.formats;

import adcore.VideoOptions;

/** Defines options for native ads, copied from a {@link Builder}. */
public final class NativeAdOptions {

  public final boolean requestMultipleImages;

  public final int imageOrientation;

  public final int adChoicesPlacement;

  public final boolean returnUrlsForImageAssets;

  public final int mediaAspectRatio;

  public final VideoOptions videoOptions;

  public final boolean requestCustomClickHandler;

  /**
   * Copies every builder field once, so later changes to the builder do not reach this object;
   * videoOptions still refers to the same VideoOptions.
   */
  public NativeAdOptions(Builder builder, BuilderToken token) {
    this.requestMultipleImages = builder.requestMultipleImages;
    this.imageOrientation = builder.imageOrientation;
    this.adChoicesPlacement = builder.adChoicesPlacement;
    this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
    this.mediaAspectRatio = builder.mediaAspectRatio;
    this.videoOptions = builder.videoOptions;
    this.requestCustomClickHandler = builder.requestCustomClickHandler;
  }

  /** Builder for {@link NativeAdOptions} objects. */
  public static final class Builder {

    public Builder() {
    }
    /**
     * Defaults when unset: imageOrientation -1, adChoicesPlacement 0, mediaAspectRatio 1,
     * videoOptions null, flags false.
     */
    public boolean requestMultipleImages = false;

    public int imageOrientation = -1;

    public boolean returnUrlsForImageAssets = false;

    public boolean requestCustomClickHandler = false;

    public int adChoicesPlacement = 0;

    public int mediaAspectRatio = 1;

    public VideoOptions videoOptions;
  }
}
