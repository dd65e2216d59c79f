/*
 * Holds a sorted list of scene children that is created on the first add and dropped again by
 * destroy.
 */
package nl.veltabex.gfx.android.core;

import java.util.ArrayList;
import java.util.Collections;

public class ChildContainer {

	public SceneNode2		   parent	 = null;
	public ArrayList<SceneNode2> children;

	public final void ensureChildren() {
		if (this.children == null) this.children = new ArrayList<>(4);
	}

	public final void addChild(SceneNode2 child) {
		ensureChildren();
		// binarySearch relies on the list staying in the children's natural order. A miss returns
		// -(insertion point)-1: with keys [1,3], adding 2 gives -2 and so index 1.
		int index = Collections.binarySearch(children, child);
		index = (index < 0) ? -index - 1 : index;
		children.add(index, child);
	}

	public final void removeChild(SceneNode2 child) {
		if (children == null) return;
		children.remove(child);
	}

	public final int getChildCount() {
		return children == null ? 0 : children.size();
	}

	public final SceneNode2 getChild(int index) {
		// Throws before any child has been added or after destroy, even for index 0.
		if (children == null) throw new RuntimeException("o3d:nochild");
		return children.get(index);
	}

	public void destroy() {
		if (this.children != null) {
			int count = getChildCount();
			for (int i = 0; i < count; i++)
				this.children.get(i).destroy();
			this.children.clear();
		}
		this.children = null;
	}

}
