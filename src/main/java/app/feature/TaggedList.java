/*
 * Holds a priority, flags and its own copy of the given strings, so later changes to the caller's
 * list do not show here.
 */
package app.feature;

import java.util.ArrayList;
import java.util.List;

public class TaggedList {
	public final ArrayList items;
	public final int priority;
	public final int flags;

	public TaggedList(int priority, List<String> list, int flags) {
		this.items = new ArrayList();
		this.priority = priority;
		this.items.addAll(list);
		this.flags = flags;
	}
}
