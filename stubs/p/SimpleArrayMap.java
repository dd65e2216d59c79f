// Stand-in for androidx.collection's SimpleArrayMap: a map (the app calls getOrDefault).
package p;

import java.util.HashMap;

public class SimpleArrayMap<K, V> extends HashMap<K, V> {
}
