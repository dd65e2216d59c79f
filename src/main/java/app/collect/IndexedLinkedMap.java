/*
 * Swaps LinkedMap's linear key search for a hash lookup in index, and drops the key from index
 * whenever remove runs.
 */
package app.collect;

import java.util.HashMap;

public class IndexedLinkedMap extends LinkedMap {

    public final HashMap index = new HashMap();

    @Override
    public final LinkedEntry findEntry(Object key) {
        return (LinkedEntry) index.get(key);
    }

    @Override
    public final Object remove(Object key) {
        Object ret = super.remove(key);
        index.remove(key);
        return ret;
    }
}
