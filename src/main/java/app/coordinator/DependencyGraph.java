package app.coordinator;

import J.SimplePool;

import java.util.ArrayList;
import java.util.HashSet;

import p.SimpleArrayMap;

/**
 * Implementation of a graph that keeps dependency relations between the different nodes and
 * determines the order to iterate all nodes based on the dependencies.
 *
 */
public final class DependencyGraph {
	public final SimplePool pool = new SimplePool(10);

	public final SimpleArrayMap graph = new SimpleArrayMap();

	public final ArrayList sorted = new ArrayList<>();
	public final HashSet visiting = new HashSet<>();

	public DependencyGraph() {
	}

	/**
	 * Depth-first: a node is appended only after every node it maps to, so those come earlier in
	 * sorted.
	 */
	public final void visit(Object node, ArrayList sorted, HashSet visiting) {
		if (sorted.contains(node)) {
			return;
		}
		// Meeting a node still on the current path means the graph has a cycle.
		if (visiting.contains(node)) {
			throw new RuntimeException("This graph contains cyclic dependencies");
		}
		visiting.add(node);
		ArrayList dependencies = (ArrayList) this.graph.getOrDefault(node, null);
		if (dependencies != null) {
			for (int i = 0; i < dependencies.size(); i = i + 1) {
				visit(dependencies.get(i), sorted, visiting);
			}
		}
		visiting.remove(node);
		sorted.add(node);
	}
}
