package nl.veltabex.gfx.android.core;

import android.graphics.Rect;
import android.view.View;

import app.flight.GestureTracker;
import app.flight.TouchHandler;
import input.TouchTarget;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewProxy implements TouchTarget
{
	public final TouchHandler owner;
	public final SharedItemPool pool;
	public final SceneNode2 node;
	public boolean visible;
	public boolean dirty = true;

	/************************************************************************
	* Initializes a new instance of this class.
	************************************************************************/
	public ViewProxy(SharedItemPool pool, TouchHandler owner, SceneNode2 node)
	{
		this.owner = owner;
		this.pool = pool;
		this.node = node;
		// A lodRange of 0 keeps selectMesh on the main mesh.
		this.node.lodRange = 0;		// No LOD switching
		// visible starts false, so this call passes the early return and registers the proxy.
		setVisible(true);
	}
	
	@Override
	public final boolean needsBounds()
	{
		boolean ret = dirty;
		dirty = false;
		return ret;
	}

	@Override
	public void onScaleBegin()
	{
		// nothing
	}

	@Override
    final public void onRelease()
	{
		// nothing
	}

	@Override
	final public void onDragEnd(float y)
	{
		// nothing
	}

	@Override
    final public void onDragStart(float y)
	{
		// nothing
	}

	@Override
    final public void onDrag(float startX, float startY, float endX, float endY)
	{
		// nothing
	}

	@Override
    final public void onDown(float y)
	{
		// nothing
	}
	
	@Override
	public final void getBounds(View root, Rect bounds)
	{
		if(!visible)
			bounds.setEmpty();
		else
		{
			// position is taken as the centre and scale as the size. y is flipped to a top-left
			// origin: with screenHeight 800, north 100 and height 40, the rectangle spans 680 to
			// 720.
			float left = node.position.east - node.scale.east / 2;
			float top = SceneRenderer.screenHeight - (node.position.north + node.scale.north / 2);
			bounds.set((int)left, (int)top, (int)(left + node.scale.east), (int)(top + node.scale.north));
		}
	}

	@Override
	public void onScale(float ratio)
	{
		// nothing
	}

    public final void setVisible(boolean show)
    {
        if(visible == show)
            return;

        visible = show;

        // Register or unregister with the owner's touch targets
        if(owner != null)
        {
            if(!show)
            {
                ArrayList trackers;
                for(Iterator<GestureTracker> iterator = (trackers = owner.trackers).iterator(); iterator.hasNext(); )
                {
                    GestureTracker tracker = iterator.next();
                    if(tracker.target == this)
                    {
                        // Only the first tracker aimed at this proxy is removed. The break avoids
                        // iterating on after the list is changed.
                        trackers.remove(tracker);
                        break;
                    }
                }
            }
            else
                owner.addTarget(this);
        }


        // Keep the visible list ordered by mesh limit
        ArrayList items = pool.items;
        SceneNode2 node = this.node;
        if(show)
        {
            // pool.items stays sorted by ascending mesh limit, and a new node goes after others
            // with an equal limit; inserting 3 into [1,3,3,5] lands at index 3. The node must have
            // a mesh.
            int limit = node.mesh.limit;
            int idx, size;

            for(idx = 0, size = items.size(); idx < size; idx++)
            {
                SceneNode2 other = (SceneNode2)items.get(idx);
                if(limit < other.mesh.limit)
                {
                    items.add(idx, node);		// Insert before this item.
                    break;
                }
            }

            if(idx >= size)		// Append at the end
                items.add(node);
        }
        else
        {
            items.remove(node);
        }

        dirty = true;
    }
}
