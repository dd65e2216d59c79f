/*
 * Runs one mission stage. startMission clears timers and the message queue, resets the shared
 * AircraftConfig and makes this the current mission. spawnRaid, spawnPatrol and spawnWave queue
 * enemy timers whose windows shrink as difficulty rises. respawnPlayer launches a plane from the
 * static carrier or, while none is set, places a fighter ship. removePlayer and showMissionResult
 * hand the view back to the director cameras. The static carrier and current fields are shared by
 * every instance and by findCarrierSubject.
 */
package game.mission;

import android.content.Context;

import ai.BombAttack;
import ai.BombingPlane;
import ai.Gunship;
import ai.PlayerPlane;
import ai.TetherShip;

import app.AppContext;
import app.fleet.Fleet;
import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import app.game.ships.CorsairShip;
import app.game.ships.ZeroShip;
import app.mission2.ApproachMission;
import app.mission2.CarrierMission;
import app.mission2.EscortSquadron;
import app.mission2.RandomFleetFactory;
import app.mission2.TargetFinder;
import app.mission2.TorpedoMission;

import camera.LookAtFromCam;

import consent.MissionStage;
import consent.RandomDelayTimer;

import flight.game.MessageQueue;
import flight.game.ShipResources;
import gameentity.Carrier;
import math.geometry.Vector3;
import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.PlaceholderEntity;
import nl.veltabex.pacf.cockpit.ThrottleView;
import spawning.SpawnManager;
import util.TextUtil;

public class MissionController extends MissionStage {
    public static Carrier carrier;
    public static MissionController current;
    public final boolean freeWeaponChoice;
    public final PlaceholderEntity ownSide;
    public final PlaceholderEntity enemySide;

    /**
     * Difficulty 0 multiplies by 1.5 and truncates, 1 keeps n, and any other value halves with
     * integer division: 120 gives 180, 120 and 60.
     */
    public static int scaleForDifficulty(int n) {
        switch (ShipResources.settings.difficulty) {
            case 0:
                n = (int) (n * 1.5f);
                break;
            case 1:
                break;
            default:
                n /= 2;
                break;
        }
        return n;
    }

    /**
     * Returns the entity as a BombingPlane only when it is a PlayerPlane on a BombAttack whose
     * target is the static carrier; otherwise null.
     */
    public static BombingPlane findCarrierSubject(GameEntity gameEntity, Action action) {
        if (!(action instanceof BombAttack && gameEntity instanceof PlayerPlane && ((BombAttack) action).target == carrier)) {
            return null;
        }
        return (BombingPlane) gameEntity;
    }

    public final void spawnRaid(int count, TorpedoMission.AttackType attackType, TargetFinder targetFinder) {
        ApproachMission approachMission = new ApproachMission();
        RandomDelayTimer randomDelayTimer = TorpedoMission.create(this.enemySide, count, approachMission, attackType, targetFinder);
        // start gets 180 and 360 at difficulty 0, 120 and 240 at 1, and 60 and 120 at any other
        // value.
        randomDelayTimer.start(scaleForDifficulty(120), scaleForDifficulty(240));
        randomDelayTimer.randomizeDelay(40, 60);
        // Timers go into the stage's timers list, which startMission clears, so queued spawns do
        // not carry into the next mission.
        this.timers.add(randomDelayTimer);
    }

    public final void spawnPatrol(Fleet fleet, int count) {
        ApproachMission approachMission = new ApproachMission();
        RandomDelayTimer randomDelayTimer = new EscortSquadron(this.enemySide, fleet, count, approachMission);
        // Same pattern as spawnRaid, with a shorter 60..100 window.
        randomDelayTimer.start(scaleForDifficulty(60), scaleForDifficulty(100));
        randomDelayTimer.randomizeDelay(30, 80);
        this.timers.add(randomDelayTimer);
    }

    public final void spawnWave(Fleet fleet, int waves, RandomFleetFactory randomFleetFactory) {
        // At most difficulty + 1 waves; for example, waves = 5 at difficulty 1 gives 2.
        waves = Math.min(waves, ShipResources.settings.difficulty + 1);
        for (int i = 0; i < waves; ++i) {
            int holdSecs;
            // The seconds the wave holds at the fleet are 60 at difficulty 0, 120 at 1, 240 at 2
            // and 30 for any other value.
            switch (ShipResources.settings.difficulty) {
                default:
                    holdSecs = 30;
                    break;
                case 1:
                    holdSecs = 120;
                    break;
                case 0:
                    holdSecs = 60;
                    break;
                case 2:
                    holdSecs = 240;
                    break;
            }
            // Each wave gets its own CarrierMission timer with the same hold time and the same
            // scaled start window.
            RandomDelayTimer randomDelayTimer = new CarrierMission(randomFleetFactory, fleet, holdSecs);
            randomDelayTimer.start(scaleForDifficulty(120), scaleForDifficulty(240));
            // Only the first wave gets the randomizeDelay call; later waves keep the plain start
            // window.
            if (i == 0) {
                randomDelayTimer.randomizeDelay(20, 50);
            }
            this.timers.add(randomDelayTimer);
        }
    }

    public void showMissionResult(boolean success, String text, String text2, String text3) {
        // Once finished, a later result, such as a carrier loss after success, shows no messages
        // and does not advance lastMission again.
        if (this.finished) {
            return;
        }

        if (!this.finished) {
            this.finished = true;
            final EntityWorld world = this.world;
            // The focused entity leaves nearEntities and the focus is cleared before the director
            // takes over the view.
            if (world.focusEntity != null) {
                world.nearEntities.remove(world.focusEntity);
                world.setFocus(null);
            }
            world.director.setActive(true);
        }
        final Context context = AppContext.context;
        String message;
        if (success) {
            message = context.getString(R.string.mission_accomplished);
        } else {
            message = context.getString(R.string.mission_failed);
        }
        // Each non-empty extra text goes on its own line after the headline; null or empty ones
        // are skipped, so with only text3 the message is the headline plus one line.
        if (text != null && text.length() > 0) {
            message = TextUtil.append(message, "\n", text);
        }
        if (text2 != null && text2.length() > 0) {
            message = TextUtil.append(message, "\n", text2);
        }
        if (text3 != null && text3.length() > 0) {
            message = TextUtil.append(message, "\n", text3);
        }
        MessageQueue.instance.showMessageText(null, message, 0, 4);
        MessageQueue.instance.showMessageText(null, context.getString(R.string.tap_screen_to_continue), 0, 10);
        // Pre-increments lastMission and saves the new value under the key SettingsLoader reads at
        // startup, so a won or lost mission moves the saved selection on by one.
        Game.saveInt(++ShipResources.settings.lastMission, "LastMissionSelected");
    }

    public void startMission(boolean quick) {
        // enabled follows quick, and only a quick start turns the director cameras on here.
        this.timers.clear();
        this.enabled = quick;
        if (quick) {
            this.world.director.setActive(true);
        }
        // Cleared for the new mission; while it stays null, respawnPlayer places a ship instead
        // of launching a plane.
        MissionController.carrier = null;
        current = this;
        // From here on, current and Action.mission both point at this stage.
        Action.mission = this;
        final MessageQueue instance = MessageQueue.instance;
        // The queue is cleared while holding the MessageQueue instance's monitor.
        synchronized (instance) {
            instance.queue.clear();
        }
        // reset() must come first, since it overwrites missionId and weaponLocked, which are set
        // just below.
        ShipResources.config.reset();
        final AircraftConfig config = ShipResources.config;
        config.missionId = id;
        // A stage without free weapon choice locks the weapon.
        config.weaponLocked = !freeWeaponChoice;
        // The ThrottleView statics go back to angle 0 and position 50 for each new mission.
        ThrottleView.throttleAngle = 0.0f;
        ThrottleView.throttlePosition = 50.0f;
    }

    public final void respawnPlayer() {
        // Nothing respawns after a result has been shown.
        if (finished) {
            return;
        }
        // playerSide holds the saved "userside" preference; 0 gives a US ship below, and any
        // other value a Japanese one.
        int userSide = Game.world.playerSide;
        final EntityWorld world = this.world;
        if (MissionController.carrier != null) {
            // An inactive carrier launches nothing and leaves focus as it is.
            if (!MissionController.carrier.isActive()) {
                return;
            }
            // The plane starts unarmed and then gets the load for the configured weapon: BOMB
            // treats it as a BombingPlane, TORPEDO as a TetherShip.
            final PlayerPlane plane = MissionController.carrier.spawn(false);
            ((Gunship) plane).armed = false;
            if (ShipResources.config.weapon == AircraftConfig.WeaponType.BOMB) {
                ((BombingPlane) plane).loadBombs();
            } else if (ShipResources.config.weapon == AircraftConfig.WeaponType.TORPEDO) {
                ((TetherShip) plane).attachTether();
            }
            // The director is turned off so the new plane and the elevator camera hold the view.
            world.director.setActive(false);
            world.setFocus(plane);
            final SpawnManager spawnManager = MissionController.carrier.spawnManager;
            plane.lockTarget = spawnManager;
            // The plane is put first in the spawn manager's list and locks onto that manager.
            spawnManager.spawned.add(0, plane);
            final Carrier launchCarrier = MissionController.carrier;
            final LookAtFromCam steering = launchCarrier.elevatorCam;
            steering.entity = launchCarrier;
            steering.follow(launchCarrier.getNode(), 0.0f);
            steering.subject = launchCarrier.lift;
            // The eye sits 12 below the carrier's spawnAltitude; with a spawnAltitude of 20 it is
            // at (-2, 8, 7), looking at the lift.
            steering.lookFrom = new Vector3(-2.0f, launchCarrier.spawnAltitude - 12.0f, 7.0f);
            steering.setup(0, 10.0f, "Carrier elevator");
            world.focusCam = steering;
            return;
        }
        TetherShip ship;
        if (userSide == 0) {
            ship = new CorsairShip(ShipResources.nationUsa);
        } else {
            ship = new ZeroShip(ShipResources.nationJapan);
        }
        ship.register();
        // Math.random() is in [0, 1), so x falls in 4800..5200 while the other two coordinates are
        // fixed at 4600 and 25.
        ship.getLocalPosition().set((float) Math.random() * 400.0f + 4800.0f, 4600.0f, 25.0f);
        ship.getRotation().east = 0.0f;
        world.setFocus(ship);
    }

    /**
     * The lost player plane leaves the focus, and the director's cameras run until respawnPlayer
     * focuses the next plane or the result is shown.
     */
    public final void removePlayer(PlayerPlane plane) {
        if (this.world.focusEntity == plane) {
            this.world.setFocus(null);
        }
        this.world.director.setActive(true);
    }

    public MissionController(String key, String name, String title, int id, boolean freeWeaponChoice) {
        super(key, name, title, id);
        this.freeWeaponChoice = freeWeaponChoice;
        // mode picks ownSide and flags picks enemySide: 0 gives the US nation and any other value
        // Japan, so mode 0 with flags 0 puts both on the US.
        this.ownSide = this.mode == 0 ? ShipResources.nationUsa : ShipResources.nationJapan;
        this.enemySide = this.flags == 0 ? ShipResources.nationUsa : ShipResources.nationJapan;
    }
}
