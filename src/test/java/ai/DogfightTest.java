/*
 * Robolectric tests that step the real game world at 1/60 s per frame after placing two planes 100
 * units apart. Observations are OR-ed across frames, so each event only has to happen once at some
 * point in the run.
 */
package ai;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import app.game.ships.AvengerShip;
import app.game.ships.ZeroShip;
import camera.BaseCam;
import camera.OrbitCam;
import game.mission.LoadedWorld;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import game.weapon.Shell;
import nl.veltabex.core.entity.GameEntity;

/**
 * Two AI planes meet in a loaded world: one finds the other, fires on it until it goes down, and
 * the camera director is given the fight and shows the crash.
 */
@RunWith(RobolectricTestRunner.class)
public class DogfightTest {

    @Before
    public void loadWorld() {
        // The loading screen's own task loads the meshes and builds the world.
        LoadedWorld.load();
        Game.world.reset();
        new MessageQueue();
        // No player in the air: the director picks the cameras, as at the end of a mission.
        Game.world.director.setActive(true);
    }

    private static void place(Gunship plane, float north) {
        // Places the plane at x 5000, the given north value, and z 60 with zero rotation. Both
        // tests therefore start the hunter at 4800 and the quarry at 4900 on the same heading.
        plane.getLocalPosition().set(5000f, north, 60f);
        plane.getRotation().set(0f, 0f, 0f);
        plane.register();
    }

    @Test
    public void fighterShootsDownABomberWhileTheDirectorWatches() {
        final EntityWorld world = Game.world;
        // A Zero comes up behind an Avenger that is already shot up, one more hit from going down;
        // the Avenger, a torpedo bomber, does not dodge.
        final Gunship hunter = new ZeroShip(ShipResources.nationJapan);
        final Gunship quarry = new AvengerShip(ShipResources.nationUsa);
        place(hunter, 4800f);
        place(quarry, 4900f);
        quarry.health = ShipResources.config.planeGunDamage;
        final int health = quarry.health;

        boolean found = false, fired = false, hit = false, crashed = false, fightTracked = false, crashShown = false;
        // Runs at most 60 * 600 = 36000 frames, 600 seconds of game time, and stops early once the
        // bomber leaves the entity list.
        for (int frame = 0; frame < 60 * 600 && quarry.inList; frame++) {
            world.update(1f / 60f);
            found |= hunter.targetPlane == quarry;
            // A shell counts as the fighter's when its parent is the hunter; only farEntities is
            // scanned.
            for (GameEntity e : world.farEntities)
                fired |= e instanceof Shell && e.parent == hunter;
            hit |= quarry.health < health;
            crashed |= quarry.isDead();
            // The dogfight camera must be among the director's recent cameras and aimed at the
            // bomber's view.
            fightTracked |= world.director.recent.contains(hunter.dogfightCam) && hunter.dogfightCam.target == quarry.view;
            final BaseCam cam = world.director.current;
            // The crash counts as shown when the director's current camera is an OrbitCam on the
            // bomber.
            crashShown |= cam instanceof OrbitCam && ((OrbitCam) cam).entity == quarry;
        }
        // One more frame flushes the removals queued by the last one.
        world.update(1f / 60f);

        assertTrue("the fighter picks the bomber as its target", found);
        assertTrue("the fighter fires shells", fired);
        assertTrue("shells hit the bomber", hit);
        assertTrue("the bomber goes down", crashed);
        // Checks both the entity's own flag and the near list, so a leftover list entry also
        // fails.
        assertFalse("the wreck leaves the world", quarry.inList || world.nearEntities.contains(quarry));
        assertTrue("the director is given the attack to show", fightTracked);
        assertTrue("the director shows the crash", crashShown);
        assertTrue("the fighter is still flying", hunter.isActive());
    }

    @Test
    public void theAttackEndsWhenThePlayerTakesThePlane() {
        final EntityWorld world = Game.world;
        final Gunship hunter = new ZeroShip(ShipResources.nationJapan);
        final Gunship quarry = new AvengerShip(ShipResources.nationUsa);
        place(hunter, 4800f);
        place(quarry, 4900f);
        // Runs up to 3600 frames, one minute of game time, waiting for the ATTACK state. The
        // assertion then checks the attack task rather than the state.
        for (int frame = 0; frame < 60 * 60 && hunter.state != Gunship.State.ATTACK; frame++)
            world.update(1f / 60f);
        assertTrue("the fighter attacks the bomber", hunter.attackTask.started);

        // Handing focus to the hunter puts it under player control, and one more frame must leave
        // its attack task stopped.
        world.setFocus(hunter);
        world.update(1f / 60f);
        assertTrue("the player flies the fighter", hunter.isUnderPlayerControl());
        assertFalse("its attack is shut down", hunter.attackTask.started);
    }
}
