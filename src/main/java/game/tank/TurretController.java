/*
 * Turns a tank's turret toward a target entity and fires shells at it. Each update re-aims at the
 * stored target and copies the turned angle onto the turret node. Once the cooldown has run out
 * and reachedTarget() reports true, it either drops a target farther than 100 or fires and
 * restarts the cooldown.
 */
package game.tank;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import app.flight.ui.PulseAnimation;
import app.game.weapons.TurnController;

import flight.game.ShipResources;

import scene.EntityHost;

import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;

import nl.veltabex.gfx.android.core.RenderItem;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;

import game.weapon.Seashell;

import assets.AssetLookup;

public class TurretController extends TurnController {

	public final Tank owner;
	public final EntityHost turretNode;
	public ViewEntity targetEntity;
	public int cooldown = 0;
	
	public TurretController(Tank tank, EntityHost turretNode) {
		super(tank, 20.0f);
		this.owner = tank;
		this.turretNode = turretNode;		
	}
	
	@Override
	public final boolean update() {
		setTarget(targetEntity);
		super.update();
		SceneNode2 node = (SceneNode2) turretNode;
		node.rotation.up = current;
		
		// The cooldown falls by the frame time and is reset to 5000 after both a shot and a
		// dropped target.
		if (cooldown>0) cooldown-=Game.world.frameMillis;
		else if (targetEntity!=null && reachedTarget()) {
			float dist = targetEntity == null ? 999999.0f : owner.getPosition().distance2D(targetEntity.getPosition());
			if (dist > 100.0f) {
				setTarget(null);
			} else {
				EntityWorld game = this.game;
				((SceneRenderer)game.scene).playSoundAt(owner.getPosition(), AssetLookup.lookup("rec_gun.wav"), 1.1f + ((float)Math.random())/5.0f, 
						100f, true);
				RenderItem item = new RenderItem(ShipResources.expSprite, new PulseAnimation(1.2f, 1.2f, 0, 15, 50, 8, 0.15f));
				item.set(0.0f, 2.2f, 1.3f);
				node.worldTransformTo(item, item);
				((SceneRenderer)game.scene).sprites.addSprite(item);
				// The shell heading adds the turret angle to the tank's world heading; 350 and 30
				// give (350+360+30)%360 = 20.
				float heading = (owner.getWorldAngles().up + 360 + current) % 360;
				GameEntity shell = new Seashell(owner, item, targetEntity.getPosition(), heading, 8.0f, 325, ShipResources.config.shellDamage);
				shell.target = targetEntity;
				game.farEntities.add(shell);
			}
			cooldown = 5000;
		}
		return !reachedTarget() || targetEntity != null;
	}

	public final void setTarget(ViewEntity entity) {
		// A null or non-interactable entity clears the target and recenters the turret at 0.
		if (entity != null && entity.isInteractable()) {
			float heading = owner.getWorldAngles().up;
			setTarget(owner.getPosition().relativeHeading(heading, entity.getPosition()));
			this.targetEntity = entity;
		} else {
			this.targetEntity = null;
			setTarget(0.0f);
		}		
	}
	
}
