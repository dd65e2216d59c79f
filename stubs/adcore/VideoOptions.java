// Stand-in for the ads SDK's VideoOptions; ads.formats.NativeAdOptions only holds a reference.
package adcore;

public final class VideoOptions {
}
