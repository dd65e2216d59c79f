package camera;

import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

/**
 * ego camera
 */
public class CockpitCam extends EntityCam
{
    public final Vector3 pose = new Vector3();

    public CockpitCam( GameEntity entity )
    {
        super( entity );
        this.name = "cockpitCam";
    }

    @Override
    public final void update( float time )
    {
        Vector3 a = pose;
        // The pose takes the world rotation, but its east component comes from the motion
        // rotation.
        a.copyFrom( entity.getWorldRotation() );

        /* basic 1st-person cockpit view */

        /* get location of control */
        Vector3 pos = entity.getPosition();

        a.east = entity.getMotionRotation().east;

        Vector3 v = position;
        // The eye sits 0.1 along the rotated local z from the entity position.
        v.set( 0, 0, 0.1f );
        v.rotateBy( a );
        v.add( pos );/* world place */

        /* look at point */
        v = lookAt;
        v.set( 0, 60, 0 );
        v.rotateBy( a );
        v.add( pos );

        /* up direction */
        v = upVector;
        // Forward is a direction only, so no entity position is added to it.
        v.set( 0, 0, 1 );
        v.rotateBy( a );
    }
}
