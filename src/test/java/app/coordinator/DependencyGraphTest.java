/*
 * Checks DependencyGraph.visit: it emits each node after the nodes it depends on, and it throws on
 * a cycle.
 */
package app.coordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DependencyGraphTest {
    @Test
    public void aNodeComesAfterWhatItDependsOnAndACycleIsRefused() {
        DependencyGraph graph = new DependencyGraph();
        graph.graph.put("fab", new ArrayList<>(Arrays.asList("snackbar", "sheet")));
        graph.graph.put("sheet", new ArrayList<>(Arrays.asList("snackbar")));

        ArrayList sorted = new ArrayList();
        // fab needs snackbar and sheet, and sheet needs snackbar, so snackbar comes out first and
        // only once, then sheet, then fab.
        graph.visit("fab", sorted, new HashSet());
        assertEquals(Arrays.asList("snackbar", "sheet", "fab"), sorted);

        // fab → snackbar → fab now closes a loop, so visiting fab must throw with exactly this
        // message.
        graph.graph.put("snackbar", new ArrayList<>(Arrays.asList("fab")));
        try {
            graph.visit("fab", new ArrayList(), new HashSet());
            fail("a cycle must be refused");
        } catch (RuntimeException expected) {
            assertEquals("This graph contains cyclic dependencies", expected.getMessage());
        }
    }
}
