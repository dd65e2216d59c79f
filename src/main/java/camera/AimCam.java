package camera;

import scene.EntityHost;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.SceneNode2;

/**
 * camera placed at an angle to the heading of the target's vehicle, looking at the target
 */
public class AimCam extends FreeCam
{
    public AimCam( GameEntity e )
    {
        super( e );
    }

    @Override
    public final void update( float time )
    {
        Vector3 v = position;
        float yaw = 0;
        float pitch = 1;
        v.set( 0, pitch, yaw );
        EntityHost target = this.target;
        if ( target != null )
        {
            SceneNode2 vehicle = ((SceneNode2) target).owner;
            if ( vehicle != null )
            {
                yaw = vehicle.getWorldRotation().up;
                /* offsets to add based on facings */
                float angle = ((((SceneNode2) target).position.east < 0) ? (yaw - 35) : (yaw + 35));
                // Java's % keeps the sign, so negative angles are shifted up: yaw 10 with the -35
                // offset gives -25, which becomes 335.
                angle = angle % 360;
                if ( angle < 0 )
                    angle += 360;
                // The camera sits 12 units from the target, on a side picked by the sign of
                // position.east (the side of its vehicle it sits on).
                float sz = 12;
                v.rotateEuler( 0, 0, angle );
                v.scale( sz );

                v.add( ((SceneNode2) target).getWorldPosition() );
                if ( v.up < 2 )
                {
                    v.up = 2;
                }

                lookAt.copyFrom( ((SceneNode2) target).getWorldPosition() );
                upVector.set( 0, 0, 1 );
                return;
            }
        }

        // With no target or no vehicle, only the height and lifetime change; lookAt and upVector
        // keep their last values.
        v.up = 2;
        lifetime = 0;
    }

    @Override
    public final String toString()
    {
        return "AimAA";
    }
}
