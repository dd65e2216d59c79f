/*
 * Runs every mission class through a win and a loss in one loaded world, using LoadedWorld's play,
 * frames, destroy, restart, clearRadio and result. A test starts a mission, usually runs ten
 * frames and clears the radio, then destroys the units the mission's objective or loss condition
 * looks at. It then checks MissionController.current and the toast that result returns. restart
 * starts the same mission again for the loss half, and carrierSunk covers the loss shared by
 * missions that track the own carrier. units and destroyAll pick the targets from
 * Game.world.nearEntities by class and side.
 */
package game.mission;

import static game.mission.LoadedWorld.clearRadio;
import static game.mission.LoadedWorld.destroy;
import static game.mission.LoadedWorld.frames;
import static game.mission.LoadedWorld.play;
import static game.mission.LoadedWorld.restart;
import static game.mission.LoadedWorld.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ai.BombingPlane;
import ai.PlayerPlane;
import app.AppContext;
import app.fleet.CargoShip;
import app.fleet.Fleet;
import app.flight.ui.Game;
import app.game.ships.FreighterShip;
import app.game.ships.PtBoat;
import app.game.ships.TankerShip;
import app.mission.BattleGroupMission;
import app.mission.BlazingGloryMission;
import app.mission.ConquerIslandMission;
import app.mission.EscortFreightersMission;
import app.mission.HornetsNestMission;
import app.mission.RandomSpawnTask;
import app.mission.SinkYamatoMission;
import app.mission.SittingDuckMission;
import app.mission.TankInvasionMission;
import app.mission.TorpedoAlleyMission;
import app.mission.UnderSiegeMission;
import app.mission2.AttackSquadron;
import app.mission2.CarrierMission;
import app.mission2.Squadron;
import basicmissions.InterceptMission;
import basicmissions.PatrolMission;
import basicmissions.ScrambleMission;
import basicmissions.StrafeMission;
import consent.RandomDelayTimer;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.ToastMessage;
import game.tank.Tank;
import gameentity.Carrier;
import gameentity.Corvette;
import ground.GroundSite;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

/**
 * Each mission is started for real from the mission list in a loaded world and runs frames; its
 * objective is met, or its loss condition, by destroying the units its code checks, and the
 * mission shows its result.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionsTest {

    @Before
    public void loadWorld() {
        // Runs before every test, so each test plays in a world loaded for it alone.
        LoadedWorld.load();
    }

    @Test
    public void scrambleIsWonWhenTheRaidIsShotDownAndLostWithTheCarrier() {
        MissionController mission = play(ScrambleMission.class);
        // play must leave the player with an entity in focus before any objective is tested.
        assertNotNull(Game.world.focusEntity);
        // launched waits for the raid to fly in; every member is then destroyed, and the mission
        // counts that as the win.
        destroyAll(launched(mission).members);
        assertResult(true, R.string.scramble_won);

        // restart hands back the same mission type newly started; the cast lets carrierSunk read
        // its tracked target.
        carrierSunk((ScrambleMission) restart());
    }

    @Test
    public void patrolIsWonWhenTheEnemyPatrolIsShotDownAndLostWithTheCarrier() {
        MissionController mission = play(PatrolMission.class);
        Squadron patrol = launched(mission);
        // Left alone for 20 s, the patrol circles the fleet above the sea.
        ArrayList<PlayerPlane> planes = new ArrayList<PlayerPlane>(patrol.members);
        // At the 20 s the comment names, each of these 200 frames stands for 0.1 s.
        frames(200);
        for (PlayerPlane plane : planes) {
            // statusText is the failure message, so a plane that went inactive reports why.
            assertTrue(plane.statusText, plane.isActive());
            // The height component must stay above 0.3, so no plane has come down to the sea.
            assertTrue(plane.getPosition().up > 0.3f);
        }
        // Time alone must not end the mission; only the destruction below may.
        assertFalse(mission.finished);
        destroyAll(patrol.members);
        assertResult(true, R.string.patrol_won);

        carrierSunk((PatrolMission) restart());
    }

    @Test
    public void interceptIsWonWhenTheBombersAreShotDownAndLostWithAnOwnShip() {
        MissionController mission = play(InterceptMission.class);
        AttackSquadron raid = (AttackSquadron) launched(mission);
        // The raid aims at an own ship that its bombs can sink.
        int bombs = 0;
        for (Object bomber : raid.members) {
            bombs += ((BombingPlane) bomber).bombsLeft;
        }
        assertTrue(raid.target.isOnCurrentSide());
        // With 6 bombs and a bombDamage of 50 the target's health may be at most 300, so the raid
        // could in fact sink it.
        assertTrue(raid.target.health + " > " + bombs + " bombs", raid.target.health <= bombs * ShipResources.config.bombDamage);
        destroyAll(raid.members);
        assertResult(true, R.string.intercept_won);

        restart();
        frames(10);
        clearRadio();
        // Any own cargo ship lost is enough to fail the interception; the first one found is used.
        destroy(units(CargoShip.class, true).get(0));
        assertResult(false, R.string.intercept_lost);
    }

    @Test
    public void strafeIsWonWhenTheConvoyIsSunkAndLostWithTheCarrier() {
        MissionController mission = play(StrafeMission.class);
        frames(10);
        clearRadio();
        // The convoy is found through the first enemy freighter's fleet, and every ship in that
        // fleet is sunk, not only freighters.
        Fleet convoy = units(FreighterShip.class, false).get(0).fleet;
        destroyAll(convoy.ships);
        assertResult(true, R.string.strafe_won);

        carrierSunk((StrafeMission) restart());
    }

    @Test
    public void sittingDuckIsWonWhenTheTetheredFleetIsSunkAndLostWithTheCarrier() {
        SittingDuckMission mission = (SittingDuckMission) play(SittingDuckMission.class);
        frames(10);
        clearRadio();
        destroyAll(mission.targetShip.fleet.ships);
        assertResult(true, R.string.duck_won);

        carrierSunk((SittingDuckMission) restart());
    }

    @Test
    public void tankInvasionIsWonWhenTheEnemyTanksAreDownToSixAndLostWithTheOwnSpawner() {
        TankInvasionMission mission = (TankInvasionMission) play(TankInvasionMission.class);
        frames(10);
        clearRadio();
        // The enemy's side index is the other of 0 and 1: playerSide 0 gives 1, anything else
        // gives 0.
        int enemy = Game.world.playerSide == 0 ? 1 : 0;
        for (GameEntity tank : units(Tank.class, false)) {
            // Stops once the mission has finished, so tanks left after the threshold stay alive
            // and the count below is the one the mission ended at.
            if (mission.finished) {
                break;
            }
            destroy(tank);
        }
        // tankCount holds one count per side; the enemy's must be down to six or fewer.
        assertTrue(ShipResources.config.tankCount[enemy] <= 6);
        assertResult(true, R.string.tanks_won);

        mission = (TankInvasionMission) restart();
        frames(10);
        clearRadio();
        assertNotNull(mission.ownSpawner);
        // Destroying the own spawner alone must fail the mission.
        destroy(mission.ownSpawner);
        assertResult(false, R.string.tanks_lost);
    }

    @Test
    public void sinkYamatoIsWonWhenTheBattleshipIsSunkAndLostWithTheCarrier() {
        SinkYamatoMission mission = (SinkYamatoMission) play(SinkYamatoMission.class);
        frames(10);
        clearRadio();
        destroy(mission.battleship);
        assertTrue(mission.finished);
        // This mission's win is checked on line1 only, not on a mission-specific line.
        assertTrue(result().line1.equals(string(R.string.mission_accomplished)));

        carrierSunk((SinkYamatoMission) restart());
    }

    @Test
    public void conquerIslandIsWonWithFourSitesAndLostWithNone() {
        ConquerIslandMission mission = (ConquerIslandMission) play(ConquerIslandMission.class);
        frames(10);
        clearRadio();
        // Sites fall to the side that destroys them.
        for (GameEntity site : units(GroundSite.class, false)) {
            if (mission.finished) {
                break;
            }
            destroy(site);
        }
        // The loop stops at the finish, so exactly four held sites must be enough to win.
        assertEquals(4, mission.sitesHeld);
        assertResult(true, R.string.island_won);

        mission = (ConquerIslandMission) restart();
        frames(10);
        clearRadio();
        // Every own site is destroyed, leaving none held.
        for (GameEntity site : units(GroundSite.class, true)) {
            destroy(site);
        }
        assertEquals(0, mission.sitesHeld);
        assertResult(false, R.string.island_lost);
    }

    @Test
    public void battleGroupIsWonWhenTheEnemyFleetIsSunkAndLostWithTheCarrier() {
        MissionController mission = play(BattleGroupMission.class);
        frames(10);
        clearRadio();
        // The enemy fleet is found through its carrier, and all its ships are sunk.
        destroyAll(units(Carrier.class, false).get(0).fleet.ships);
        assertResult(true, R.string.battlegroup_won);

        carrierSunk((BattleGroupMission) restart());
    }

    @Test
    public void underSiegeIsWonWhenNoBattleshipIsLeftAndLostWithTheCarrier() {
        UnderSiegeMission mission = (UnderSiegeMission) play(UnderSiegeMission.class);
        frames(10);
        clearRadio();
        // enemyCount must start above zero, or the win below would prove nothing.
        assertTrue(mission.enemyCount > 0);
        destroyAll(units(Corvette.class, false));
        // Destroying every enemy Corvette must bring the mission's own count to zero.
        assertEquals(0, mission.enemyCount);
        assertResult(true, R.string.siege_won);

        carrierSunk((UnderSiegeMission) restart());
    }

    @Test
    public void hornetsNestIsWonWhenTheEnemyCarrierIsSunkAndLostWithTheOwnOne() {
        MissionController mission = play(HornetsNestMission.class);
        frames(10);
        clearRadio();
        destroy(units(Carrier.class, false).get(0));
        assertResult(true, R.string.hornets_won);

        carrierSunk((HornetsNestMission) restart());
    }

    @Test
    public void escortFreightersIsWonAfterTheRouteTimeAndLostWithTheFreighters() {
        EscortFreightersMission mission = (EscortFreightersMission) play(EscortFreightersMission.class);
        frames(10);
        assertFalse(mission.finished);
        clearRadio();
        // Sets the flown time straight to the route time, e.g. 5 route minutes give 300000 ms; one
        // frame later the mission must see it and finish.
        LoadedWorld.flight.elapsedMs = mission.routeMinutes * 60000L;
        frames(1);
        assertTrue(mission.finished);
        assertEquals(string(R.string.mission_accomplished), result().line1);

        restart();
        frames(10);
        clearRadio();
        // The own freighters' whole fleet is sunk, through the first own freighter found.
        destroyAll(units(FreighterShip.class, true).get(0).fleet.ships);
        assertResult(false, R.string.escort_lost);
    }

    @Test
    public void blazingGloryIsWonWhenTheTankersAreSunkAndLostWithTheFlagship() {
        BlazingGloryMission mission = (BlazingGloryMission) play(BlazingGloryMission.class);
        frames(10);
        clearRadio();
        // The mission must track some tankers before they are destroyed.
        assertTrue(mission.tankerCount > 0);
        destroyAll(units(TankerShip.class, false));
        assertResult(true, R.string.blazing_won);

        carrierSunk((BlazingGloryMission) restart());
    }

    @Test
    public void torpedoAlleyIsWonWhenThePtBoatsAreSunkAndLostWithTheCarrier() {
        MissionController mission = play(TorpedoAlleyMission.class);
        frames(10);
        clearRadio();
        destroyAll(units(PtBoat.class, false));
        // One further frame runs after the boats are sunk, and only then is the win checked.
        frames(1);
        assertResult(true, R.string.alley_won);

        carrierSunk((TorpedoAlleyMission) restart());
    }

    @Test
    public void sinkYamatoSendsAnotherFleetWhenAnOlderOneIsSunk() {
        // On Hard two random enemy fleets may be out at once.
        ShipResources.settings.difficulty = 1;
        SinkYamatoMission mission = (SinkYamatoMission) play(SinkYamatoMission.class);
        frames(10);
        for (Object timer : mission.timers) {
            // Each timer whose callback is a RandomSpawnTask is fired twice at once instead of
            // after its random delay, so two raider fleets are out together.
            if (((RandomDelayTimer) timer).callback instanceof RandomSpawnTask) {
                ((RandomDelayTimer) timer).runCallback();
                ((RandomDelayTimer) timer).runCallback();
            }
        }
        assertEquals(2, mission.raiderFleets.size());
        // Keeps the second fleet, to check that it moves up once the first is gone.
        Object newer = mission.raiderFleets.get(1);
        destroyAll(((Fleet) mission.raiderFleets.get(0)).ships);
        // Sinking every ship of the older fleet removes it from raiderFleets.
        assertEquals(1, mission.raiderFleets.size());
        assertSame(newer, mission.raiderFleets.get(0));
    }

    @Test
    public void theResultIsShownOverAFullRadio() {
        SinkYamatoMission mission = (SinkYamatoMission) play(SinkYamatoMission.class);
        frames(10);
        clearRadio();
        // Five briefings and a lower prompt fill the radio's six places.
        for (int i = 0; i < 5; i++) {
            // Five briefing lines, each sent with the arguments 1 and 3.
            MessageQueue.instance.showMessageText(null, "Briefing " + i, 1, 3);
        }
        // The prompt goes out with 0 and 10, after the briefings.
        MessageQueue.instance.showMessageText(null, string(R.string.tap_screen_to_continue), 0, 10);
        // The result toast must still appear although every radio place is taken.
        destroy(mission.battleship);
        assertTrue(mission.finished);
        assertNotNull(result());
    }

    @Test
    public void torpedoAlleyWavesBringTheirBattleship() {
        MissionController mission = play(TorpedoAlleyMission.class);
        int waves = 0;
        for (Object timer : mission.timers) {
            // Only timers that are CarrierMission count as waves; other timers are skipped.
            if (timer instanceof CarrierMission) {
                CarrierMission wave = (CarrierMission) timer;
                // Spawns the wave now instead of waiting for its timer, so its fleet can be
                // inspected.
                wave.spawn();
                boolean battleship = false;
                for (Object ship : wave.currentFleet.ships) {
                    // A wave passes if any of its ships is a Corvette.
                    battleship |= ship instanceof Corvette;
                }
                assertTrue(wave.currentFleet.name, battleship);
                waves++;
            }
        }
        // At least one wave must have been checked, or the loop would pass with nothing tested.
        assertTrue(waves > 0);
    }

    /** Runs frames until the mission's first squadron has flown in, and returns it. */
    private static Squadron launched(MissionController mission) {
        // The mission's first timer must be its Squadron; any other type fails the cast.
        Squadron squadron = (Squadron) mission.timers.get(0);
        // At most 1200 frames, stopping as soon as the squadron has members.
        for (int i = 0; i < 1200 && squadron.members.isEmpty(); i++) {
            frames(1);
        }
        assertFalse(squadron.members.isEmpty());
        // Waiting for the raid must not have ended the mission.
        assertFalse(mission.finished);
        clearRadio();
        return squadron;
    }

    /** The tracked own carrier is sunk: the mission fails and says so. */
    private static void carrierSunk(TrackingMissionBase mission) {
        frames(10);
        clearRadio();
        // The mission's tracked target must be the same carrier the controller holds, so sinking
        // it is the case the mission checks.
        assertSame(MissionController.carrier, mission.target);
        destroy(mission.target);
        assertResult(false, R.string.carrier_destroyed);
    }

    private static <T extends GameEntity> ArrayList<T> units(Class<T> type, boolean own) {
        ArrayList<T> found = new ArrayList<T>();
        // Only entities still in the world's list (inList) count, and only those whose side
        // matches own, true for the player's side.
        for (GameEntity e : Game.world.nearEntities) {
            if (type.isInstance(e) && e.inList && e.isOnCurrentSide() == own) {
                found.add(type.cast(e));
            }
        }
        // Fails with the class's simple name when nothing matches, so callers may take get(0)
        // without a further check.
        assertFalse(type.getSimpleName(), found.isEmpty());
        return found;
    }

    private static void destroyAll(ArrayList list) {
        // Walks a copy, so if destroying a unit changes the given list, such as a fleet's ships,
        // the loop is not disturbed.
        for (Object e : new ArrayList(list)) {
            destroy((GameEntity) e);
        }
    }

    private static String string(int id) {
        return AppContext.context.getString(id);
    }

    /** The mission is finished and its result toast carries the expected line. */
    private static void assertResult(boolean success, int textId) {
        assertTrue(MissionController.current.finished);
        ToastMessage toast = result();
        assertNotNull(toast);
        assertEquals(string(success ? R.string.mission_accomplished : R.string.mission_failed), toast.line1);
        String text = string(textId);
        // The mission's text may stand on either the second or the third line of the toast.
        assertTrue(text, text.equals(toast.line2) || text.equals(toast.line3));
    }
}
