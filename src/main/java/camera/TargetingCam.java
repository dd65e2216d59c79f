package camera;

import scene.EntityHost;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.SceneNode2;

/**
 * targetting-subject camera
 */
public class TargetingCam extends FreeCam
{
    public EntityHost subject = null;
    public float leadFactor = .9f;

    public TargetingCam( GameEntity entity )
    {
        super( entity );
    }

    @Override
    public final void update( float time )
    {
        /* rotate vector until looking at target */
        Vector3 v = position;
        /* base position */
        v.set( 0, 1, 0 );
        SceneNode2 e = (SceneNode2) target;
        if ( e == null )
        {
            v.up = 2;
            lifetime = 0;
            return;
        }
        else if ( e.owner != null )
        {
            e = e.owner;
        }
        // The camera goes on the side away from subject, at twice the bounds radius of the target
        // or its vehicle, clamped by clampDistance.
        float a = ((SceneNode2) target).getWorldPosition().headingTo( ((SceneNode2) subject).getWorldPosition() );
        v.rotateEuler( 0, 0f, a );
        float dist = e.mesh.boundBox.radius * 2;

        v.scale( -clampDistance( dist ) );
        // The camera is raised by leadFactor × the bounds centre height, for example 2.7 for
        // height 3.
        v.up += ((e.mesh.boundBox.min.up + e.mesh.boundBox.max.up) / 2 * leadFactor);
        v.add( e.getWorldPosition() );
        if ( v.up < 2 )
        {
            v.up = 2;
        }
        // subject must be set before update.
        lookAt.copyFrom( ((SceneNode2) subject).getWorldPosition() );
        upVector.set( 0, 0, 1 );
    }

    @Override
    public final String toString()
    {
        return "Targetting";
    }
}
