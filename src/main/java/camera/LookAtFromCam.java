/*
 * Places the camera at the lookFrom offset in the target's own frame and points it at subject.
 * target, lookFrom and subject must all be set before update.
 */
package camera;

import math.geometry.Vector3;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode2;

public class LookAtFromCam extends FreeCam
{
    /**
     * Only the look-at point comes from subject; the position comes from target.
     */
    public SceneNode2 subject;
    public Vector3 lookFrom;

    public LookAtFromCam( ViewEntity e )
    {
        super( e );
    }

    @Override
    public final void update( float time )
    {
        ((SceneNode2) target).worldTransformTo( lookFrom, position );
        /* min height */
        if ( position.up < 2 )
        {
            position.up = 2;
        }
        /* look at subject */
        lookAt.copyFrom( subject.getWorldPosition() );
        /* up direction */
        upVector.set( 0, 0, 1 );
    }

    @Override
    public final String toString()
    {
        return "LookAtFrom";
    }
}
