/*
 * Holds one shared list, presized to 50 slots, reachable through INSTANCE.
 */
package nl.veltabex.gfx.android.core;

import java.util.ArrayList;

public class SharedItemPool
{
	public static final SharedItemPool INSTANCE = new SharedItemPool();
	
	public final ArrayList items;
	
	public SharedItemPool()
	{
		items = new ArrayList(50);
	}
}
