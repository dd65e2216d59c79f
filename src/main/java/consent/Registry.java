/*
 * A single shared instance, created when the class loads, that holds one untyped HashMap.
 */
package consent;

import java.util.HashMap;

public class Registry {
    public static final Registry INSTANCE = new Registry();
    public final HashMap map = new HashMap<>();
}
