package app.feature;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import y0.k_2;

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
    y0.a_2.d_2 initialized = k_2.a;
    Collection collection = Collections.unmodifiableSet(y0.a_2.c);

    // Collects every entry with a matching name, since several may share one.
    HashSet<y0.d_2> hashSet = new HashSet<>();
    for (y0.d_2 obj : (Collection<y0.d_2>) collection) {
      y0.a_2 cast = (y0.a_2) obj;
      if (cast.a.equals(featureName)) {
        hashSet.add(obj);
      }
    }

    // An unknown name throws rather than returning false.
    if (hashSet.isEmpty()) {
      throw new RuntimeException("Unknown feature ".concat(featureName));
    }

    Iterator<y0.d_2> iterator = hashSet.iterator();
    while (iterator.hasNext()) {
      y0.a_2 next = (y0.a_2) iterator.next();
      // One matching entry reporting a() or b() is enough to count as enabled.
      if (next.a() || next.b()) {
        return true;
      }
    }
    return false;
  }
}
