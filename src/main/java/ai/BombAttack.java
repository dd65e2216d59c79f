package ai;

import app.flight.ui.EntityWorld;
import gameentity.TargetedAction;
import nl.veltabex.core.entity.ViewEntity;

/**
 * Base for attacks that fly to a target and release a weapon on it.
 */
public abstract class BombAttack extends TargetedAction {
    public final BombingPlane owner;
    /**
     * Creates a new instance with the given target.
     * @param world active game world
     * @param owner the bomber performing the attack
     * @param enemy enemy to bomb
     */
    public BombAttack(EntityWorld world, BombingPlane owner, ViewEntity enemy) {
        super(owner, enemy);
        this.owner = owner;
    }

    @Override
    public void onEnter() {
        ViewEntity target = this.target;
        // No HUD announcement without a target. Subclasses that override onEnter without calling
        // super also skip it.
        if (target != null) {
            // Announce the attack on the HUD.
            owner.dogfightCam.opponent = target.getNode();
            owner.dogfightCam.setup(10, 7f, "Bombing");
            game.director.add(owner.dogfightCam);
        }
    }

    @Override
    public final void steer() {
        NavigationBehavior.steerToward(this.owner, this);
    }

    @Override
    public final float randomRange(float min, float max) {
        // Uniform in [min, max); for example, 50 and 75 gives 50 up to, but not including, 75.
        return (float) Math.random() * (max - min) + min;
    }

    @Override
    public String toString() {
        // Labels the transit phase separately from the attack itself.
        return phase == Phase.TRANSIT ? "BOMB" : "DOBOMB";
    }
}
