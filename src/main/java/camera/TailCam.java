/*
 * Trails the entity in its own rotated frame, using the world rotation and the east component of
 * the motion rotation. The camera drops back as bank grows and shifts sideways with north. It aims
 * ahead by verticalOffset units.
 */
package camera;

import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

/**
 * an external view camera which trails behind the entity
 */
public class TailCam extends EntityCam
{
    /**
     * distance scales the whole offset; lift is added to bank.
     */
    public float distance = 8, lift = 5, verticalOffset = 30;

    public TailCam( GameEntity entity )
    {
        super( entity );
    }

    @Override
    public final void update( float time )
    {
        /* get location of control */
        Vector3 a = entity.getWorldRotation();
        Vector3 pos = entity.getPosition();
        float lift = this.lift;
        /* raise when low */
        if ( pos.up < 14 )
            lift += (14 - pos.up);
        float elevation = entity.getMotionRotation().east;
        float bank = (elevation + lift);
        // Angles of 180 or more wrap to negative values: 190 becomes -170.
        if ( !(bank < 180) )
        {
            bank = -(360 - bank);
        }
        float north = a.north;
        if ( !(north < 180) )
        {
            north = -(360 - north);
        }
        /* external view */

        /* base position */
        Vector3 v = position;
        float pit = north;
        pit *= .0025f;
        // With bank and north 0, the offset is (0,-1,0.2), which distance 8 scales to (0,-8,1.6).
        v.set( pit, -1, 0.2f + (bank * .005f) );
        v.rotateBy( a );
        v.scale( distance );
        v.add( pos );
        if ( v.up < 2 )
            v.up = 2;

        /* look at location */
        float vert = verticalOffset;

        v = lookAt;
        v.set( north * .02f, vert, -bank * .05f );
        v.rotateBy( a );
        v.add( pos );

        v = upVector;
        v.set( 0, 0, 1 );
        v.rotateBy( a );
    }

    @Override
    public String toString()
    {
        return "Tail";
    }
}
