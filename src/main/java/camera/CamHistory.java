package camera;

import app.flight.ui.EntityWorld;
import java.util.ArrayList;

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

    public boolean cycling = false;

    /**
     * true while the user steers the camera by hand
     */
    public boolean manualControl = false;

    public float timer;

    public final EntityWorld world;

    public CamHistory( EntityWorld world )
    {
        this.world = world;
    }

    /**
     * add a camera to the history unless it is already held there, evicting the oldest when full
     *
     * @param cam camera to track
     */
    public final void add( BaseCam cam )
    {
        // inUse marks membership, so a camera already held is neither re-added nor moved. Eviction
        // clears the flag so that camera can be tracked again.
        if ( !cam.inUse )
        {
            /* trivially evict oldest */
            ArrayList a = recent;
            // Capacity is 10, and the oldest entry at index 0 goes first.
            if ( a.size() >= 10 )
            {
                BaseCam p = (BaseCam) a.get( 0 );
                p.inUse = false;
                a.remove( 0 );
            }
            a.add( cam );
            cam.inUse = true;
        }
    }

    public final void setActive( boolean state )
    {
        cycling = state;
        // The timer restarts on every state change.
        timer = 0;

    }
}
