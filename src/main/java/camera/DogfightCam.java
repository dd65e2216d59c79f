package camera;

import scene.EntityHost;
import math.geometry.Vector3;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode2;

/**
 * dogfight cam behind the target, looking at its opponent
 */

public class DogfightCam extends FreeCam
{
    public EntityHost opponent;

    public DogfightCam( ViewEntity player )
    {
        super( player );
        // Until told otherwise the camera looks at the player it was made for.
        if ( player != null )
            opponent = player.getNode();
    }

    @Override
    public final void update( float time )
    {
        // target and opponent must both be set before update.
        Vector3 a = ((SceneNode2) target).getWorldPosition();
        Vector3 b = ((SceneNode2) opponent).getWorldPosition();
        float heading = a.headingTo( b );
        float pitch = a.elevationAngleTo( b );
        /* base position */
        Vector3 v = position;
        float yaw = 0;
        v.set( 0, 1, yaw );
        /* aim vec */
        v.rotateEuler( 0, pitch, heading );
        // A negative zoom puts the camera behind the target, on the line to its opponent. It is
        // then raised by zoom/4, for example 5 for zoom 20.
        v.scale( -zoom );
        v.add( a );
        /* height */
        v.up += (zoom / 4f);
        /* look at bandit */
        lookAt.copyFrom( b );
        // The height floor runs after the lift.
        if ( v.up < 2 )
        {
            v.up = 2;
        }
        /* copy ref rotation */
        v = upVector;
        v.set( 0, 0, 1 );
        v.rotateBy( ((SceneNode2) target).getWorldRotation() );
    }

    @Override
    public final String toString()
    {
        return "Dogfight";
    }
}
