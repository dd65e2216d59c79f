package app.feature;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import y0.WebViewFeatureInternal;

/**
 * Utility class for performing feature checks.
 */
public class FeatureCheck {
  private FeatureCheck() {}

  /**
   * Checks whether the given feature is enabled.
   * @throws RuntimeException if the feature is not found
   */
  public static boolean isFeatureEnabled(String featureName) {
    y0.ApiFeature.SinceSdk initialized = WebViewFeatureInternal.POST_WEB_MESSAGE;
    Collection collection = Collections.unmodifiableSet(y0.ApiFeature.VALUES);

    // Collects every entry with a matching name, since several may share one.
    HashSet<y0.ConditionallySupportedFeature> hashSet = new HashSet<>();
    for (y0.ConditionallySupportedFeature obj : (Collection<y0.ConditionallySupportedFeature>) collection) {
      y0.ApiFeature cast = (y0.ApiFeature) obj;
      if (cast.name.equals(featureName)) {
        hashSet.add(obj);
      }
    }

    // An unknown name throws rather than returning false.
    if (hashSet.isEmpty()) {
      throw new RuntimeException("Unknown feature ".concat(featureName));
    }

    Iterator<y0.ConditionallySupportedFeature> iterator = hashSet.iterator();
    while (iterator.hasNext()) {
      y0.ApiFeature next = (y0.ApiFeature) iterator.next();
      // One matching entry supported by the framework or by the WebView package is enough to count
      // as enabled.
      if (next.isSupportedByFramework() || next.isSupportedByWebView()) {
        return true;
      }
    }
    return false;
  }
}
