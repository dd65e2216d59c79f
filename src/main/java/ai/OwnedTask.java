/*
 * Binds an Action to the Gunship it steers, keeping the owner typed as Gunship.
 */
package ai;

import app.flight.ui.EntityWorld;
import nl.veltabex.core.entity.Action;

public class OwnedTask extends Action {
	public final Gunship owner;

	public OwnedTask(EntityWorld game, Gunship owner) {
		super(game, owner);
		this.owner = owner;
	}
}
