package camera;

import app.flight.ui.EntityWorld;
import java.util.ArrayList;
import math.geometry.Vector3;

/**
 * history of recently used cameras
 */
public class CamHistory
{
    /**
     * history
     */
    public final ArrayList recent = new ArrayList( 10 );

    public BaseCam current;

    public boolean active = false;

    public float timer;

    public final EntityWorld lock;

    public CamHistory( EntityWorld lock )
    {
        new Vector3();
        this.lock = lock;
    }

    /**
     * add a camera to the history unless it is already held there, evicting the oldest when full
     *
     * @param cam camera to track
     */
    public final void track( BaseCam cam )
    {
        // dirty marks membership, so a camera already held is neither re-added nor moved. Eviction
        // clears the flag so that camera can be tracked again.
        if ( !cam.dirty )
        {
            /* trivially evict oldest */
            ArrayList a = recent;
            // Capacity is 10, and the oldest entry at index 0 goes first.
            if ( a.size() >= 10 )
            {
                BaseCam p = (BaseCam) a.get( 0 );
                p.dirty = false;
                a.remove( 0 );
            }
            a.add( cam );
            cam.dirty = true;
        }
    }

    public final void setActive( boolean state )
    {
        active = state;
        // The timer restarts on every state change.
        timer = 0;

    }
}
