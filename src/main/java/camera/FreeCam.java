/*
 * Places the camera on an orbit around the followed target, zoom units away, turned by the
 * target's heading plus a user yaw and pitch. Drag input waits in dragX and dragY while dragging
 * is set; update shows it, but only applyDrag (also called by leave) adds it to yaw and pitch.
 * Pinch zoom works in pairs: resetZoom records the current zoom, then each zoomBy sets the
 * distance to that base times the factor. Distances pass through clampDistance, and follow or user
 * movement sets the sound engine's skipDoppler flag.
 */
package camera;

import app.flight.ui.Game;
import scene.EntityHost;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.SoundManager;

/**
 * free camera around the target, controlled by dragging and zooming
 */

public class FreeCam extends EntityCam
{
    /**
     * current zoom of camera
     */
    public float zoom = 20;

    /**
     * yaw
     */
    public float yaw = 0;

    /**
     * pitch
     */
    public float pitch = -25;

    /**
     * amount to drag, in degrees
     */
    public float dragX = 0, dragY = 0;

    /**
     * zoom when the current pinch began (resetZoom); zoomBy scales it
     */
    public float pinchStartZoom = 5;

    /**
     * Lower bound on distance, checked before the target's size bound.
     */
    public float minDistance = 5;

    /**
     * Set by drag and cleared by applyDrag.
     */
    public boolean dragging = false;

    /**
     * Set by zoomBy; cleared by leave and at the end of each update that has a target.
     */
    public boolean moved = false;

    /**
     * Reused each update for the Euler angles, so update creates no new vector.
     */
    public final Vector3 orbitRotation = new Vector3();

    public FreeCam( GameEntity entity )
    {
        super( entity );
        this.name = "freeCam";
    }

    @Override
    public final void leave()
    {
        moved = false;
        // Adds any pending drag to yaw and pitch, so it is kept when the camera is left.
        applyDrag();
    }

    @Override
    public void drag( float x, float y )
    {
        dragging = true;

        this.dragX = x;
        this.dragY = y;
    }

    @Override
    public void applyDrag()
    {
        if ( !dragging )
        {
            return;
        }
        dragging = false;
        /* normal viewing angle */
        yaw += dragX;
        float pa = pitch + dragY;
        pitch = pa;
        dragX = dragY = 0;
        // Only pitch is clamped, to -85..85: pitch 80 with dragY 10 gives 90, stored as 85. yaw is
        // neither clamped nor wrapped.
        if ( pa > 85 )
        {
            pa = 85;
        }
        else if ( pa < -85 )
        {
            pa = -85;
        }
        this.pitch = pa;
    }

    /**
     * zoom the camera
     *
     * @param amount step to "zoom" by
     */
    @Override
    public final void zoomBy( float amount )
    {
        // This sets an absolute distance, not a step: pinchStartZoom 5 and amount 4 request 20,
        // which is then clamped.
        setDistance( pinchStartZoom * amount );
        moved = true;
    }

    @Override
    public final void resetZoom()
    {
        pinchStartZoom = zoom;
    }

    @Override
    public void update( float time )
    {
        EntityHost target = this.target;
        Vector3 v = this.position;
        if ( target == null )
        {
            // With no target only the height changes; lookAt and upVector keep their last values.
            v.up = 2;
            return;
        }
        float yaw = ((SceneNode2) target).getWorldRotation().east;
        float pitch = this.pitch;
        pitch += dragY;
        Vector3 result = orbitRotation;
        // The pending drag is shown here but not added to the fields.
        result.set( pitch, yaw, this.yaw + dragX );

        /* base position */
        v.set( 0, 1, 0 );
        v.rotateBy( result );
        // The negative scale puts the camera zoom units behind the rotated forward axis.
        v.scale( -zoom );
        Vector3 vec = this.lookAt;
        vec.copyFrom( ((SceneNode2) target).getWorldPosition() );
        v.add( vec );
        if ( v.up < 4 )
            v.up = 4;

        result = upVector;
        result.set( 0, 0, 1 );

        // A zoom or a drag in progress sets the sound engine's skipDoppler flag for this frame.
        if ( moved || dragging )
        {
            SoundManager sm = ((SceneRenderer) Game.world.scene).soundEngine;
            if ( sm != null )
            {
                sm.skipDoppler = true;
            }
        }
        moved = false;
    }

    public final float clampDistance( float distance )
    {
        // Example: minDistance 5 and a bounds radius of 10 turn a distance of 8 into 13.
        if ( distance < minDistance )
        {
            return minDistance;
        }
        SceneNode2 target = (SceneNode2) this.target;
        if ( target != null )
        {
            float m = target.mesh.boundBox.radius * 1.3f;
            if ( distance < m )
                return m;
        }
        return distance;
    }

    public void setDistance( float distance )
    {
        this.zoom = clampDistance( distance );
    }

    /**
     * set the distance as a multiple of the subject's size
     */
    public final void setDistance( float size, float factor )
    {
        setDistance( size * factor );
    }

    public final void follow( EntityHost e, float distance )
    {
        /* already following? */
        distance = clampDistance( distance );
        // The distance is clamped before the compare, so a repeated out-of-range request still
        // matches and returns early.
        if ( target == e && zoom == distance )
        {
            return;
        }
        this.target = e;
        this.zoom = distance;
        SoundManager sm = ((SceneRenderer) Game.world.scene).soundEngine;
        if ( sm != null )
        {
            sm.skipDoppler = true;
        }
    }
}
