/*
 * Base for one stage of a mission, bound to the world in Game.world at construction. Subclasses
 * override onEnter and update, and update runs the timers list on each call. scheduleEndGame adds
 * an orbit camera that follows an entity to the world's director.
 */
package consent;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import camera.OrbitCam;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.game.MissionEventList;

/**
 * Base class for a mission stage. Each tick, update runs the stage's event list.
 */
public abstract class MissionStage {
    public boolean enabled;
    public final MissionEventList timers;
    public boolean finished;
    public final int flags;
    public final int id;
    public final String name;
    public final int mode;
    public final EntityWorld world;
    public final String title;

    public MissionStage(String key, String name, String title, int id) {
        this.enabled = true;
        // Game.world must be set before construction, since its playerSide is read here.
        this.world = Game.world;
        this.timers = new MissionEventList();
        this.finished = false;
        // Copied once from playerSide; later changes to the world are not seen here.
        this.mode = this.world.playerSide;
        // flags is 1 when mode is 0 and 0 for any other side; for example, side 2 gives 0.
        this.flags = this.mode != 0 ? 0 : 1;
        this.id = id;
        this.name = name;
        this.title = title;
    }

    public void onEnter() {
    }

    public void update() {
        this.timers.run();
    }

    public final void scheduleEndGame(GameEntity gameEntity) {
        OrbitCam orbitCam = new OrbitCam(gameEntity);
        // The camera follows the entity's node at four times its vertical offset; an offset of 1.5
        // gives 6.0.
        orbitCam.follow(gameEntity.getNode(), gameEntity.getVerticalOffset() * 4.0f);
        orbitCam.setup(0, 10.0f, "endGame");
        this.world.director.add(orbitCam);
    }
}
