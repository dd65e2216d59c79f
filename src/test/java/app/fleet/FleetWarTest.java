/*
 * Plays whole fights in the shared loaded world and checks their outcome. Each test starts from
 * LoadedWorld.load with no carrier or mission and an emptied world. It places ships, planes,
 * weapons or tanks by hand, then calls frame to step the world 1/30 s at a time. The loops are
 * capped by a frame count and usually stop early once the outcome is seen. Game.world,
 * MissionController and ShipResources.config are static, so loadWorld clears what another test may
 * have left there.
 */
package app.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import ai.BombAttack;
import ai.LandBehavior;
import ai.PlayerPlane;
import app.AppContext;
import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import app.game.ships.CorsairShip;
import app.game.ships.FreighterShip;
import app.tank.TankDepot;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.AircraftConfig;
import game.mission.LoadedWorld;
import game.mission.MissionController;
import game.tank.ExhaustEmitter;
import game.tank.Tank;
import game.weapon.Bomb;
import game.weapon.FlakShell;
import game.weapon.Seashell;
import game.weapon.Shell;
import game.weapon.Torpedo;
import gameentity.ArmedVehicle;
import gameentity.Carrier;
import ground.GroundSite;
import math.geometry.Vector3;
import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import spawning.SpawnManager;

/**
 * Fleets, guns, carriers, bombs, torpedoes and tanks in a loaded world, run frame by frame.
 */
@RunWith(RobolectricTestRunner.class)
public class FleetWarTest {

    private EntityWorld world;

    @Before
    public void loadWorld() {
        // The start-up screen's load, then the world cleared as Play on the mission list clears it.
        LoadedWorld.load();
        // A carrier or mission left behind by another test would otherwise keep acting on the
        // world.
        MissionController.carrier = null;
        MissionController.current = null;
        world = Game.world;
        world.reset();
    }

    private void frame() {
        // The step is fixed at 1/30 s, so 30 frames are one simulated second; the 4000-frame cap
        // below allows about 133 s.
        world.update(1f / 30f);
    }

    @Test
    public void warshipsKeepFormationOnTheirWaypointAndTheirGunsHitAPlane() {
        WarshipFleet fleet = FleetFactory.createWarshipFleet(ShipResources.nationJapan, 0, 1, 2, new Vector3(5000, 5000, 0), 0, 10);
        fleet.register();
        CargoShip head = fleet.head;
        // Only the head gets the waypoint, 300 north of the fleet's start; the escorts must follow
        // it by themselves.
        head.actions.add(new WaypointMover(world, head, new Vector3(5000, 5300, 0)));
        // Each ship's starting north, so the escorts can later be shown to have moved more than
        // 100 north.
        float[] start = new float[fleet.ships.size()];
        for (int s = 0; s < start.length; s++)
            start[s] = ((CargoShip) fleet.ships.get(s)).getPosition().north;

        // An enemy plane hangs over the fleet's bow.
        PlayerPlane plane = new CorsairShip(ShipResources.nationUsa);
        // 30 east, 120 north and 40 up from the fleet's position.
        plane.getLocalPosition().set(5030, 5120, 40);
        plane.register();
        plane.grounded = true;
        int fullHealth = plane.health;

        boolean fired = false, reached = false;
        float widest = 0;
        for (int i = 0; i < 4000 && !reached; i++) {
            frame();
            for (GameEntity e : world.farEntities)
                fired |= e instanceof Shell && e.parent instanceof ArmedVehicle;
            for (int s = 1; s < fleet.ships.size(); s++)
                widest = Math.max(widest, ((CargoShip) fleet.ships.get(s)).getPosition().distance2D(head.getPosition()));
            // The waypoint counts as reached once the head's active action is no longer the
            // WaypointMover.
            reached = !(head.actions.active() instanceof WaypointMover);
        }

        assertTrue("the head reaches its waypoint", reached);
        assertTrue("the head sailed north", head.getPosition().north > 5200);
        assertTrue("the escorts stay with the head", widest < 600);
        for (int s = 1; s < fleet.ships.size(); s++)
            assertTrue("the escorts sail too", ((CargoShip) fleet.ships.get(s)).getPosition().north > start[s] + 100);
        assertTrue("the guns fire at the plane", fired);
        assertTrue("their shells hit it", plane.health < fullHealth);
    }

    @Test
    public void carrierLaunchesAPlaneThatLandsOnItsDeckAndIsRearmed() {
        Fleet fleet = FleetFactory.createWarshipFleet(ShipResources.nationUsa, 1, 0, 1, new Vector3(5000, 5000, 0), 0, 5);
        fleet.register();
        Carrier carrier = fleet.findFirstCarrier();
        // With no escorts or fighters allowed, the plane spawned below is the only one the deck
        // handles.
        carrier.spawnManager.maxEscorts = 0;
        carrier.spawnManager.maxFighters = 0;

        PlayerPlane plane = carrier.spawn(false);
        plane.lockTarget = carrier.spawnManager;
        // Locked to the spawn manager and put first in spawned, so the deck brings this plane up
        // and launches it.
        carrier.spawnManager.spawned.add(0, plane);

        boolean onDeck = false;
        int i = 0;
        // Stops once the plane has been seen on the deck and is then airborne, unlocked and higher
        // than 10.
        for (; i < 3600 && !(onDeck && plane.airborne && !plane.isLocked() && plane.getPosition().up > 10); i++) {
            frame();
            // On deck means locked, with its scene node parented to the carrier's view.
            onDeck |= plane.isLocked() && ((SceneNode2) plane.view).parent == carrier.view;
        }
        assertTrue("the plane comes up on the deck", onDeck);
        assertTrue("it takes off", plane.airborne && !plane.isLocked() && plane.getPosition().up > 10);

        // Called back: the plane flies the approach and lands on the deck.
        LandBehavior land = new LandBehavior(world, plane);
        // Clearing first leaves the landing as the plane's only action; 9000 frames are 300
        // simulated seconds.
        plane.actions.clear();
        plane.actions.add(land);
        for (i = 0; i < 9000 && !land.landingComplete; i++)
            frame();
        assertTrue("it lands on the carrier", land.landingComplete);

        // The player's plane, damaged and out of bombs, comes aboard: it is repaired and rearmed.
        ShipResources.config.weapon = AircraftConfig.WeaponType.BOMB;
        CorsairShip player = new CorsairShip(ShipResources.nationUsa);
        player.getLocalPosition().copyFrom(carrier.getPosition());
        // 8 above the carrier's position, as if on its deck.
        player.getLocalPosition().up += 8;
        player.register();
        player.grounded = true;
        player.health /= 2;
        world.setFocus(player);
        // Within 300 frames, 10 s, the player, at half health and in focus, must have 4 bombs and
        // at least 99 health units.
        for (i = 0; i < 300 && player.bombsLeft < 4; i++)
            frame();
        assertEquals("bombs are loaded", 4, player.bombsLeft);
        assertTrue("and it is repaired", player.getHealthUnits() >= 99);
    }

    @Test
    public void aTetheredShipSteersAheadOfItsMovingSlot() {
        FreighterShip leader = new FreighterShip(ShipResources.nationUsa);
        leader.getLocalPosition().set(5000, 5000, 0);
        leader.register();
        // The leader heads 3000 north, and the follower starts 300 east and 300 south of it.
        leader.actions.add(new WaypointMover(world, leader, new Vector3(5000, 8000, 0)));
        FreighterShip follower = new FreighterShip(ShipResources.nationUsa);
        follower.getLocalPosition().set(5300, 4700, 0);
        follower.register();
        TetheredShip tether = new TetheredShip(follower, leader, 200, 180, 50);
        follower.actions.add(tether);

        for (int i = 0; i < 900; i++)
            frame();
        assertTrue("the leader sails north", leader.getSpeed() > 0);
        // After 900 frames, 30 s, the follower's lead vector must lie more than 1 north of its aim
        // point, ahead in the leader's direction of travel.
        assertTrue("the follower steers for a point ahead of its slot behind the leader",
                tether.tether.leadVector.north > tether.tether.aimPoint.north + 1);
    }

    @Test
    public void aBombAndATorpedoSinkAShip() {
        FreighterShip ship = new FreighterShip(ShipResources.nationJapan);
        ship.getLocalPosition().set(5000, 5000, 0);
        ship.register();
        int fullHealth = ship.health;
        CorsairShip plane = new CorsairShip(ShipResources.nationUsa);

        Bomb bomb = new Bomb(plane);
        bomb.getLocalPosition().set(5000, 5000, 8);
        bomb.target = ship;
        world.farEntities.add(bomb);
        // The bomb falls from 8 above the ship and is aimed at it; the loop stops at the first
        // damage or after 90 frames, 3 s.
        for (int i = 0; i < 90 && ship.health == fullHealth; i++)
            frame();
        assertTrue("the bomb hits", ship.health < fullHealth);
        assertFalse("but does not sink the ship", ship.isDead());

        Torpedo torpedo = new Torpedo(plane);
        torpedo.getLocalPosition().set(5000, 4950, 0);
        torpedo.target = ship;
        // Launched 50 south of the ship, before it joins the far list.
        torpedo.launch();
        world.farEntities.add(torpedo);
        for (int i = 0; i < 900 && !ship.isDead(); i++)
            frame();
        assertTrue("the torpedo sinks it", ship.isDead());
        // A dead ship stays in the list for a while; this waits up to 30 s for it to leave.
        for (int i = 0; i < 900 && ship.inList; i++)
            frame();
        assertFalse("and it goes down", ship.inList);
    }

    @Test
    public void aTankRowDrivesToAGroundSiteAndTakesIt() {
        // Side 0 is the side the tank checks below look for, and the outpost sought is held by
        // side 1.
        world.playerSide = 0;
        TimeOfDayScene.instance.spawnSky(3);
        // The device draws the island's first frame: its texture goes up and the terrain map with it.
        View3d view = new View3d(AppContext.context);
        SceneRenderer renderer = (SceneRenderer) world.scene;
        renderer.viewRenderer = view.renderer;
        // The renderer draws through this View3d, and its updater is replaced by one that does
        // nothing, leaving frame() to advance the world.
        renderer.updater = () -> { };
        // The GL callbacks get null for their GL objects and run in a device's order: created,
        // sized to 800 by 480, then drawn.
        view.renderer.onSurfaceCreated(null, null);
        view.renderer.onSurfaceChanged(null, 800, 480);
        view.renderer.onDrawFrame(null);
        ArrayList<GameEntity> sites = new ArrayList<GameEntity>();
        world.nearEntities.getObjects(sites, GroundSite.class);
        GroundSite outpost = null;
        for (GameEntity e : sites)
            if (((GroundSite) e).name.equals("Outpost") && e.sideIndex == 1)
                outpost = (GroundSite) e;
        assertNotNull("the island holds an enemy outpost", outpost);

        // The row is placed 150 south of the outpost, and each tank is given an ExhaustEmitter
        // aimed at it.
        ArrayList<Tank> row = TankDepot.createRow(ShipResources.nationUsa, 6, 8, 0, new Vector3(outpost.getPosition().east, outpost.getPosition().north - 150, 0));
        for (Tank t : row)
            t.actions.add(new ExhaustEmitter(world, t, outpost));

        boolean shot = false;
        // Up to 36000 frames, 20 simulated minutes, until the outpost leaves the world.
        for (int i = 0; i < 36000 && outpost.inList; i++) {
            frame();
            for (GameEntity e : world.farEntities)
                shot |= e instanceof Seashell && e.parent instanceof Tank && e.sideIndex == 0;
        }
        assertTrue("the tanks fire on the site", shot);
        assertFalse("the enemy loses the site", outpost.inList);

        world.nearEntities.getObjects(sites, GroundSite.class);
        boolean taken = false;
        for (GameEntity e : sites)
            taken |= e.sideIndex == 0 && ((GroundSite) e).originX == outpost.originX && ((GroundSite) e).originY == outpost.originY;
        assertTrue("the site is now held by the tanks' side", taken);
    }

    @Test
    public void aFleetWhoseLivingHeadLeavesTheWorldDisbandsOnce() {
        Fleet fleet = FleetFactory.createWarshipFleet(ShipResources.nationJapan, 0, 0, 3, new Vector3(5000, 5000, 0), 0, 10);
        fleet.register();
        // Escorts 1 and 2 are copied before the removal, since disbanding empties the fleet's
        // ships list.
        ArrayList<Object> escorts = new ArrayList<Object>(fleet.ships.subList(1, 3));
        // An array, so the lambda can count calls.
        int[] disbanded = {0};
        fleet.onDisband = () -> disbanded[0]++;
        // A convoy's head leaves the world at its destination (EntityRemover); its escorts go with it.
        world.nearEntities.remove(fleet.head);
        assertTrue(fleet.ships.isEmpty());
        for (Object ship : escorts)
            assertFalse(((CargoShip) ship).inList);
        assertEquals("the fleet disbands once", 1, disbanded[0]);
    }

    @Test
    public void aCarrierSendsItsStrikesAtEachHostileShipItHasSeen() {
        Fleet fleet = FleetFactory.createWarshipFleet(ShipResources.nationUsa, 1, 0, 0, new Vector3(5000, 5000, 0), 0, 0);
        fleet.register();
        SpawnManager deck = fleet.findFirstCarrier().spawnManager;
        // No escorts, so the planes the deck launches are the strikes counted below.
        deck.maxEscorts = 0;
        ArrayList<GameEntity> ships = new ArrayList<GameEntity>();
        for (int s = 0; s < 2; s++) {
            FreighterShip ship = new FreighterShip(ShipResources.nationJapan);
            // Two Japanese freighters, at east 4400 and 5600, 600 either side of the carrier.
            ship.getLocalPosition().set(4400 + 1200 * s, 5000, 0);
            ship.register();
            ships.add(ship);
        }
        // Up to 600 frames, 20 s, for the deck to list both ships as targets.
        for (int i = 0; i < 600 && deck.targets.size() < 2; i++)
            frame();
        assertEquals("the carrier has seen both ships", 2, deck.targets.size());

        // Launch rounds, each sending its strike planes at one of the ships.
        boolean[] struck = new boolean[2];
        for (int round = 0; round < 40 && !(struck[0] && struck[1]); round++) {
            deck.spawned.clear();
            deck.fighters.clear();
            // Each round empties the deck's lists and zeroes its spawn timer so it launches again,
            // then waits up to 30 frames for fighters.
            deck.spawnTimer = 0;
            for (int i = 0; i < 30 && deck.fighters.isEmpty(); i++)
                frame();
            for (Object plane : deck.fighters)
                for (Action action : ((PlayerPlane) plane).actions)
                    if (action instanceof BombAttack)
                        struck[ships.indexOf(((BombAttack) action).target)] = true;
        }
        assertTrue("strikes go at the first ship", struck[0]);
        assertTrue("and at the second", struck[1]);
    }

    @Test
    public void flakHurtsAPlaneMoreTheNearerItBursts() {
        PlayerPlane plane = new CorsairShip(ShipResources.nationUsa);
        plane.getLocalPosition().set(5000, 5000, 200);
        plane.register();
        plane.grounded = true;
        FreighterShip gunship = new FreighterShip(ShipResources.nationJapan);
        // Both bursts hit the same plane in turn, so each value is the health lost to one shell:
        // one bursting 1 above it, one 8.5 above.
        int near = burst(plane, gunship, 1);
        int edge = burst(plane, gunship, 8.5f);
        assertTrue("near " + near + " > edge " + edge, near > edge);
    }

    /** A flak shell fuzed to burst at once, this far above the plane; returns the damage done. */
    private int burst(PlayerPlane plane, GameEntity gunship, float above) {
        int health = plane.health;
        Vector3 at = plane.getPosition().clone();
        at.up += above;
        FlakShell shell = new FlakShell(gunship, world, at, new Vector3(), 0.01f, 100);
        world.farEntities.add(shell);
        // Waits up to 30 frames for the shell to burst and leave, so the health read after it
        // includes the burst.
        for (int i = 0; i < 30 && shell.inList; i++)
            frame();
        assertFalse(shell.inList);
        return health - plane.health;
    }
}
