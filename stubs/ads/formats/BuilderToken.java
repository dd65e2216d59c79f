// Stand-in for the ads SDK's marker argument of NativeAdOptions' constructor (a type only).
package ads.formats;

public final class BuilderToken {
}
