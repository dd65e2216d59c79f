package ads.formats;

import java.util.WeakHashMap;

/**
 * Static map with weakly held keys.
 */
public abstract class InstanceCache {

  /**
   * Entries are dropped once their keys are no longer strongly reachable.
   */
  public static final WeakHashMap cache = new WeakHashMap<>();

}
