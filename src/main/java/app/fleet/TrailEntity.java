package app.fleet;

import nl.veltabex.core.entity.Behaviour;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import scene.EntityHost;

/**
 * Each update puts the bow wave node beside the ship, turned with it, and scales both nodes by how
 * fast the owner is moving.
 */
public class TrailEntity extends Behaviour
{
    public final float bowOffset;      // Y offset for bow wave position
    public final EntityHost bowWave;
    public final EntityHost foam;
    public float bowWaveGain = 1.0f;     // Speed multiplier for the bow wave effect.
    public float foamGain = 1.5f;     // Speed multiplier for the foam effect.

    @Override
    public final void onStart()
    {
    }

    public TrailEntity(ViewEntity entity, float bowOffset, EntityHost bowWave, EntityHost foam)
    {
        super(entity);
        this.bowOffset = bowOffset;
        this.bowWave = bowWave;
        this.foam = foam;

        // Share the bow wave's position and orientation data with the foam.
        ((SceneNode2)foam).position = ((SceneNode2)bowWave).position;
        ((SceneNode2)foam).rotation = ((SceneNode2)bowWave).rotation;
    }

    @Override
    public final boolean update()
    {
        // Collect the heading from the ship.
        float heading = ((SceneNode2)ownerNode).rotation.up;

        // Set bow wave orientation & position (shift down slightly).
        SceneNode2 node = (SceneNode2)bowWave;
        // The foam holds the same position and rotation objects as the bow wave, so these writes
        // also move the foam.
        node.position.set(0, bowOffset, 0);
        node.position.rotateEuler(0, 0, heading);
        node.position.add(((SceneNode2)ownerNode).position);
        node.position.up = -0.2f;
        node.rotation.set(0, 0, heading);

        // Set bow wave and foam animation based on ship state.
        float speed = owner.getSpeed() / owner.getRadius();
        if (!owner.isActive()) speed = 0;
        if (speed > 1) speed = 1;

        float spray = bowWaveGain * speed;
        // The bow wave shrinks as the ship rises or sinks and is hidden at 0.05 or below.
        spray -= Math.abs(Math.abs(((SceneNode2)ownerNode).position.up));
        node.visible = spray > 0.05;
        node.scale.set(spray, spray, spray);
        spray = speed;
        spray -= (float)Math.abs(((SceneNode2)ownerNode).position.up) * 0.4f;
        spray *= foamGain;
        node = (SceneNode2)foam;
        node.visible = spray > 0.05;
        // The foam is scaled 15 times on the first two axes and flat on the third.
        node.scale.set(spray * 15, spray * 15, 0);
        node.mesh.scale = 10;
        return true;
    }
}
