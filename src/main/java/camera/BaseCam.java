package camera;

import view.CameraView;
import scene.EntityHost;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

/**
 * base controller for a game world camera
 */
public class BaseCam implements CameraView
{
    public String name = "worldCam";

    /**
     * world position of camera
     */
    public final Vector3 position = new Vector3(0,0,0);

    /**
     * world position camera is looking at
     */
    public final Vector3 lookAt = new Vector3(0,1,0);

    /**
     * camera up vector
     */
    public final Vector3 upVector = new Vector3(0,0,1);

    /**
     * optional target entity camera is following
     */
    public EntityHost target = null;

    public int priority = 100;

    public float lifetime = 3;

    /**
     * true while the camera is held in the camera history
     */
    public boolean inUse = false;

    /**
     * The getters return the live vectors rather than copies, so a caller that changes them moves
     * this camera.
     */
    @Override
    public final Vector3 getPosition()
    {
        return position;
    }

    @Override
    public final Vector3 getLookAt()
    {
        return lookAt;
    }

    @Override
    public final Vector3 getUpVector()
    {
        return upVector;
    }

    /**
     * Base cameras have no entity; EntityCam returns its own.
     */
    public GameEntity getEntity()
    {
        return null;
    }

    /**
     * reset the camera when the director switches away from it
     */
    public void leave()
    {
    }

    /**
     * description replaces name, which is what toString returns.
     */
    public final void setup( int priority, float lifetime, String description )
    {
        this.name = description;
        this.priority = priority;
        this.lifetime = lifetime;
    }

    public void drag( float dx, float dy )
    {
    }

    public void applyDrag()
    {
    }

    public void zoomBy( float zoomBy )
    {
    }

    public void resetZoom()
    {
    }

    /**
     * update frame
     *
     * @param time time step since last update
     */
    public void update( float time )
    {
        // Keep the camera at least 2 units up; subclasses repeat this floor after placing the
        // camera.
        if ( position.up < 2 )
        {
            position.up = 2;
        }
    }

    @Override
    public String toString()
    {
        return name;
    }
}
