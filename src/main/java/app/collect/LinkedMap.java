/*
 * Keeps key/value entries in a doubly linked list from head to tail and removes them by key, using
 * a key search that subclasses may replace. Every iterator from iterator() is recorded in a weak
 * map, and remove calls onEntryRemoved on each recorded listener before the entry's links are
 * cleared, so an iteration in progress can step past the removed entry. Equality walks both lists
 * in order, while the hash is an order-free sum of entry hashes. Entries keep a final key and
 * value; only their links change.
 */
package app.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Linked list of entries that informs its live iterators when an entry is removed. */
public class LinkedMap implements Iterable {

    public LinkedEntry head;
    public LinkedEntry tail;
    /**
     * Keys are the listeners that remove notifies; the stored value is ignored, and weak keys let
     * an iterator the caller has dropped disappear without being unregistered.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    /**
     * Lowered by remove only when the key is found; equals uses it as a quick mismatch check.
     */
    public int size = 0;

    /**
     * Walks from head calling equals on each stored key, returning the first match or null once
     * the walk runs past tail.
     */
    public LinkedEntry findEntry(Object key) {
        LinkedEntry entry = head;
        while (entry != null && !entry.getKey().equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    public Object remove(Object key) {
        LinkedEntry entry = findEntry(key);
        if (entry == null) {
            return null;
        }
        size--;
        // Listeners run while the entry still has its links, because iterators step from it
        // through previous and next to choose their new position.
        if (!iterators.isEmpty()) {
            for (EntryListener listener : (Set<EntryListener>) iterators.keySet()) {
                listener.onEntryRemoved(entry);
            }
        }
        // A missing previous means the entry was head and a missing next means it was tail, so
        // removing the only entry leaves both null.
        LinkedEntry previous = entry.previous;
        if (previous != null) {
            previous.next = entry.next;
        } else {
            head = entry.next;
        }
        LinkedEntry next = entry.next;
        if (next != null) {
            next.previous = previous;
        } else {
            tail = previous;
        }
        entry.next = null;
        entry.previous = null;

        return entry.getValue();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof LinkedMap)) {
            return false;
        }

        LinkedMap otherMap = (LinkedMap) other;
        if (size != otherMap.size) {
            return false;
        }

        // Entries are compared pairwise in order, so [a=1, b=2] and [b=2, a=1] differ even though
        // their sizes and hash codes match.
        Iterator otherIterator = otherMap.iterator();
        Iterator thisIterator = iterator();
        while (thisIterator.hasNext() && otherIterator.hasNext()) {
            Object myEntry = thisIterator.next();
            Object otherEntry = otherIterator.next();
            if ((myEntry == null && otherEntry != null)
                    || (myEntry != null && !myEntry.equals(otherEntry))) {
                return false;
            }
        }

        return !thisIterator.hasNext() && !otherIterator.hasNext();
    }

    /**
     * Sum of entry hashes, independent of order, which stays consistent with equals; an empty list
     * hashes to 0.
     */
    @Override
    public final int hashCode() {
        Iterator iterator = iterator();
        int hash = 0;
        while (iterator.hasNext()) {
            hash += ((LinkedEntry) iterator.next()).hashCode();
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
        AscendingIterator iterator = new AscendingIterator(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        // Gives [k1=v1, k2=v2], with a comma and space only between entries; an empty list gives
        // [].
        StringBuilder sb = new StringBuilder("[");
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            sb.append(entry.toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static class LinkedEntry implements Map.Entry {

        public final Object key;
        public final Object value;
        public LinkedEntry next;
        public LinkedEntry previous;

        public LinkedEntry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            }

            if (!(object instanceof LinkedEntry)) {
                return false;
            }

            LinkedEntry otherEntry = (LinkedEntry) object;
            Object otherEntryKey = otherEntry.getKey();

            // Both the key and the value are compared with equals called on this entry's own
            // objects.
            return getKey().equals(otherEntryKey) && getValue().equals(otherEntry.getValue());
        }

        @Override
        public final Object getKey() {
            return key;
        }

        @Override
        public final Object getValue() {
            return value;
        }

        @Override
        public final int hashCode() {
            // XOR of key and value hashes, the form Map.Entry specifies, so equal entries hash
            // alike.
            return getKey().hashCode() ^ getValue().hashCode();
        }

        @Override
        public final Object setValue(Object object) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return getKey() + "=" + getValue();
        }
    }

    /**
     * end is the last entry to visit; nextEntry is the one next() returns.
     */
    public abstract static class EntryIterator extends EntryListener implements Iterator {
        public LinkedEntry end;
        public LinkedEntry nextEntry;

        public EntryIterator(LinkedEntry nextEntry, LinkedEntry end) {
            this.end = end;
            this.nextEntry = nextEntry;
        }

        /**
         * Subclasses set the direction: stepForward moves toward end, stepBackward moves away from
         * it and is how end is pulled back when it is removed.
         */
        public abstract LinkedEntry stepBackward(LinkedEntry entry);

        public abstract LinkedEntry stepForward(LinkedEntry entry);

        @Override
        public final boolean hasNext() {
            return nextEntry != null;
        }

        @Override
        public final Object next() {
            LinkedEntry result = nextEntry;
            // Iteration stops at end, so entries appended after creation are not visited.
            nextEntry = nextEntry == end || end == null ? null : stepForward(nextEntry);
            return result;
        }

        /**
         * Example on a, b, c with nextEntry a and end c: removing c moves end back to b; removing
         * a advances nextEntry to b through a's still-intact link; if nextEntry and end are the
         * same entry, both become null and iteration ends.
         */
        @Override
        public final void onEntryRemoved(LinkedEntry entry) {
            if (end == entry && entry == nextEntry) {
                end = nextEntry = null;
            }
            if (end == entry) {
                end = stepBackward(end);
            }
            if (nextEntry == entry) {
                nextEntry = nextEntry == end || end == null ? null : stepForward(nextEntry);
            }
        }
    }

    public static class AscendingIterator extends EntryIterator {
        public AscendingIterator(LinkedEntry nextEntry, LinkedEntry tail) {
            super(nextEntry, tail);
        }

        @Override
        public final LinkedEntry stepBackward(LinkedEntry entry) {
            return entry.previous;
        }

        @Override
        public final LinkedEntry stepForward(LinkedEntry entry) {
            return entry.next;
        }
    }

    /**
     * Mirror of the ascending walk: end is head, forward follows previous and backward follows
     * next.
     */
    public static class DescendingIterator extends EntryIterator {
        public DescendingIterator(LinkedEntry nextEntry, LinkedEntry head) {
            super(nextEntry, head);
        }

        @Override
        public final LinkedEntry stepBackward(LinkedEntry entry) {
            return entry.next;
        }

        @Override
        public final LinkedEntry stepForward(LinkedEntry entry) {
            return entry.previous;
        }
    }

    /**
     * Callback type stored as the keys of iterators; remove calls it on every stored listener for
     * each removed entry.
     */
    public abstract static class EntryListener {
        public abstract void onEntryRemoved(LinkedEntry entry);
    }

    /**
     * Has no fixed end and reads head and next live, so it also reaches entries linked after it
     * was created; next returns null rather than throwing once past the last entry.
     */
    public class ForwardIterator extends EntryListener implements Iterator {
        public LinkedEntry cursor;
        /**
         * True until the first next, and again after the head it was on is removed, so that next
         * restarts from the current head.
         */
        public boolean atStart = true;

        @Override
        public final void onEntryRemoved(LinkedEntry entry) {
            // Backing up means the following next reads previous.next, which after unlinking is
            // the removed entry's successor; on a, b, c with cursor b, removing b sets cursor to a
            // and next then returns c.
            if (entry == cursor) {
                cursor = cursor.previous;
                atStart = cursor == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (atStart) {
                return head != null;
            } else {
                return cursor != null && cursor.next != null;
            }
        }

        @Override
        public final Object next() {
            if (atStart) {
                atStart = false;
                cursor = head;
            } else {
                cursor = cursor != null ? cursor.next : null;
            }
            return cursor;
        }
    }
}
