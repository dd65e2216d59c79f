// Stand-in for the ads SDK's MediaContent; ads.formats.NativeAdView only takes it as a parameter.
package adcore;

public interface MediaContent {
}
