/*
 * A behaviour that, every 200 ms while enabled and moving, creates a pulsing explosion sprite at
 * the outlet point in world space. The outlet is fixed in the constructor, in the owner's local
 * frame.
 */
package app.fleet;

import app.flight.ui.PulseAnimation;
import flight.game.ShipResources;
import math.geometry.Vector3;
import nl.veltabex.core.entity.Behaviour;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.RenderItem;
import nl.veltabex.gfx.android.core.SceneNode2;
import timing.CooldownTimer;

/**
 * A smoke-screen pot on a boat. While enabled and the boat is under way it leaves a growing puff
 * of smoke behind it every 200 ms, a little astern of its place and turned outward by its angle.
 */
public class SmokeGenerator extends Behaviour
{
    public boolean enabled = false;
    public final Vector3 outlet = new Vector3();
    public final CooldownTimer timer = new CooldownTimer(200);

    public SmokeGenerator(ViewEntity owner, Vector3 localPos, Vector3 rot)
    {
        super(owner);
        // The offset is 2 units along the negative second axis. It is turned by rot before
        // localPos is added, so only the offset rotates and the mount place does not.
        outlet.set(0, -2, 0);
        outlet.rotateBy(rot);
        outlet.add(localPos);
        // It registers itself, so constructing it is enough to make it run.
        owner.addBehaviour(this);
    }

    @Override
    public final boolean update()
    {
        // Returning true in every case keeps the behaviour alive. It idles while disabled, stopped
        // or waiting for the 200 ms timer.
        if (!enabled || owner.getSpeed() <= 0 || !timer.isReady())
            return true;

        RenderItem puff = owner.createSprite(ShipResources.expSprite, new PulseAnimation(2.0f, 2.0f, 0, 15, 300, 1, 0.5f));
        ((SceneNode2) owner.view).worldTransformTo(outlet, puff);
        // Every puff sits at height 1 whatever the outlet's height.
        puff.up = 1;
        owner.addSprite(puff);
        return true;
    }
}
