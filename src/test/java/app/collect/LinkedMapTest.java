/*
 * Checks that walking a LinkedMap survives removals made during the walk. Entries are linked at
 * the tail by append and also put in the IndexedLinkedMap's index, so remove and findEntry can
 * reach them by key. The test then removes while an iterator is part way through, and checks the
 * walk, the string form, size, tail and a backward walk.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkedMapTest {

    // The maps have no put of their own: entries are linked at the tail by hand.
    private static LinkedMap.LinkedEntry append(LinkedMap map, Object key, Object value) {
        LinkedMap.LinkedEntry entry = new LinkedMap.LinkedEntry(key, value);
        // An empty map has no tail, so the first entry becomes the head; later ones are linked
        // both ways to the old tail.
        if (map.tail == null) {
            map.head = entry;
        } else {
            map.tail.next = entry;
            entry.previous = map.tail;
        }
        map.tail = entry;
        map.size++;
        return entry;
    }

    @Test
    public void aWalkSkipsWhatIsRemovedUnderIt() {
        IndexedLinkedMap map = new IndexedLinkedMap();
        for (String key : new String[] {"a", "b", "c", "d"}) {
            map.index.put(key, append(map, key, key.toUpperCase()));
        }

        List<String> walked = new ArrayList<>();
        Iterator iterator = map.iterator();
        walked.add(iterator.next().toString());
        // The iterator has already returned a; after b and d go it must yield only c, and removing
        // d moves the tail back to c.
        map.remove("b");
        map.remove("d");
        while (iterator.hasNext()) {
            walked.add(iterator.next().toString());
        }
        assertEquals("[a=A, c=C]", walked.toString());
        assertEquals("[a=A, c=C]", map.toString());
        assertEquals(2, map.size);
        assertNull(map.findEntry("b"));
        assertSame(map.tail, map.findEntry("c"));

        // Walks from tail to head: c, then a, then nothing.
        LinkedMap.DescendingIterator backwards = new LinkedMap.DescendingIterator(map.tail, map.head);
        assertEquals("c=C", backwards.next().toString());
        assertEquals("a=A", backwards.next().toString());
        assertEquals(false, backwards.hasNext());
    }
}
