/*
 * Spins the free camera around its target at a fixed pitch of -10. It ignores drag, and it ignores
 * distance changes made through setDistance.
 */
package camera;

import nl.veltabex.core.entity.GameEntity;

/**
 * orbit about the target
 */

public class OrbitCam extends FreeCam
{
    public final float orbitSpeed = 10.0f;

    public OrbitCam( GameEntity entity )
    {
        super( entity );
    }

    @Override
    public final void drag( float x, float y )
    {
    }

    @Override
    public final void applyDrag()
    {
    }

    @Override
    public final void update( float time )
    {
        // yaw grows by orbitSpeed for each unit of time: a step of 0.5 adds 5.
        yaw += (orbitSpeed * time);
        pitch = -10;

        /* let free camera logic place the camera */
        super.update( time );
    }

    /**
     * Empty, so zoomBy has no effect; follow still sets zoom directly.
     */
    @Override
    public final void setDistance( float distance )
    {
    }

    @Override
    public final String toString()
    {
        return "Orbit";
    }
}
