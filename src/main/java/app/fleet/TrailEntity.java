package app.fleet;

import nl.veltabex.core.entity.Behaviour;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import scene.EntityHost;

/**
 * Each update puts the leader node beside the ship, tilted with it, and scales both nodes by how
 * fast the world is moving.
 */
public class TrailEntity extends Behaviour
{
    public final float yOffset;      // Y offset for leader position
    public final EntityHost leader;
    public final EntityHost follower;
    public float tiltGain = 1.0f;     // Speed multiplier for the leader effect.
    public float swayGain = 1.5f;     // Speed multiplier for the follower effect.

    @Override
    public final void onStart()
    {
    }

    public TrailEntity(ViewEntity entity, float y, EntityHost leader, EntityHost follower)
    {
        super(entity);
        this.yOffset = y;
        this.leader = leader;
        this.follower = follower;

        // Share the leader's position and orientation data with the follower.
        ((SceneNode2)follower).position = ((SceneNode2)leader).position;
        ((SceneNode2)follower).rotation = ((SceneNode2)leader).rotation;
    }

    @Override
    public final boolean update()
    {
        // Collect side-tilt data from ship.
        float tilt = ((SceneNode2)spriteData).rotation.up;

        // Set leader orientation & position (shift down slightly).
        SceneNode2 node = (SceneNode2)leader;
        // The follower holds the same position and rotation objects as the leader, so these writes
        // also move the follower.
        node.position.set(0, yOffset, 0);
        node.position.rotateEuler(0, 0, tilt);
        node.position.add(((SceneNode2)spriteData).position);
        node.position.up = -0.2f;
        node.rotation.set(0, 0, tilt);

        // Set leader and follower animation based on ship state.
        float speed = world.getSpeed() / world.getRadius();
        if (!world.isActive()) speed = 0;
        if (speed > 1) speed = 1;

        float spray = tiltGain * speed;
        // The leader shrinks as the ship rises or sinks and is hidden at 0.05 or below.
        spray -= Math.abs(Math.abs(((SceneNode2)spriteData).position.up));
        node.visible = spray > 0.05;
        node.scale.set(spray, spray, spray);
        spray = speed;
        spray -= (float)Math.abs(((SceneNode2)spriteData).position.up) * 0.4f;
        spray *= swayGain;
        node = (SceneNode2)follower;
        node.visible = spray > 0.05;
        // The follower is scaled 15 times on the first two axes and flat on the third.
        node.scale.set(spray * 15, spray * 15, 0);
        node.mesh.scale = 10;
        return true;
    }
}
