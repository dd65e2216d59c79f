/*
 * Aircraft carrier that runs its own launch cycle on each update. Its spawn manager is registered
 * with the game's nearEntities while the carrier is active, and onImpact fills it with hostile
 * surface targets. update counts spawnTimer down, then queues up to two escorts and possibly up to
 * two attack planes aimed at one random target. Queued planes come up one at a time: the lift
 * rises to 2, the first waiting plane is put on deck, and the lift returns to deckHeight. Once the
 * lift settles while launchedPlane is empty, that plane becomes launchedPlane.
 */
package gameentity;

import java.util.ArrayList;

import ai.BombingPlane;
import ai.DiveBombAttack;
import ai.IdleState;
import ai.LandBehavior;
import ai.Patroller;
import ai.PlayerPlane;
import ai.ShootState;
import ai.TakeoffBehavior;
import ai.TetherShip;
import ai.TorpedoAttack;
import app.fleet.CargoShip;
import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import app.tank.TankDepot;
import camera.LookAtFromCam;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.SmoothFloat;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.pacf.R;

/**
 * Launches planes from its spawn manager. planeOnDeck is the plane currently on deck, and
 * launchedPlane is the plane most recently launched.
 */
public abstract class Carrier extends CapitalShip {
    public float deckHeight;
    /**
     * Smoothed lift height: its current value places the lift node and the deck plane on each
     * update, and setTarget chooses where it moves.
     */
    public final SmoothFloat liftControl;
    public PlayerPlane planeOnDeck;
    public PlayerPlane launchedPlane;
    public SceneNode2 lift;
    /**
     * Holds the spawn timer, the escort and fighter lists, the waiting queue and the target list
     * that update works through.
     */
    public final spawning.SpawnManager spawnManager;
    public final LookAtFromCam elevatorCam;

    /**
     * Turn rate is fixed at 0.8, and radius and contact range replace the ArmedVehicle values of
     * 26 and 700.
     */
    public Carrier(GameEntity parent, String model, float bowOffset) {
        super(parent, model, 0.8f, bowOffset);
        this.launchedPlane = null;
        // lift stays null here and must be assigned before the carrier becomes active.
        this.lift = null;
        this.deckHeight = 0.0f;
        this.planeOnDeck = null;
        this.liftControl = new SmoothFloat(this, 0.9f);
        this.spawnManager = new spawning.SpawnManager(this);
        this.contactRange = 1800.0f;
        this.radius = 22.0f;
        this.elevatorCam = new LookAtFromCam(this);
        // The deck height comes from hullPosition and is the resting target of the lift.
        this.deckHeight = this.hullPosition.up;
        this.trail.bowWaveGain = 1.3f;
        this.trail.foamGain = 3.0f;
        this.name = MessageQueue.formatString(null, R.string.ship_carrier, null);
    }

    @Override
    public final void onImpact(GameEntity other, float distance) {
        super.onImpact(other, distance);
        if (other.sideIndex == this.sideIndex) {
            return;
        }
        // Only hostile cargo ships and tank depots that are view entities become targets, and the
        // contains check keeps each one listed once.
        if (!(other instanceof CargoShip) && !(other instanceof TankDepot)) {
            return;
        }
        if (!(other instanceof ViewEntity)) {
            return;
        }
        // Remember hostile surface targets for the spawned attack planes
        ViewEntity target = (ViewEntity) other;
        ArrayList targets = this.spawnManager.targets;
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        // Undoes the addListener in activate, so the spawn manager is registered with nearEntities
        // only while the carrier is active.
        this.game.nearEntities.removeListener(this.spawnManager);
    }

    @Override
    public final void initialize() {
        setHealth(ShipResources.config.carrierHealth);
    }

    @Override
    public final boolean update() {
        GameEntity anchor;
        // An inactive carrier skips the whole launch cycle and only runs the base update.
        if (isActive()) {
            this.lift.position.up = this.liftControl.current;
            PlayerPlane playerPlane = this.planeOnDeck;
            if (playerPlane != null) {
                // The deck plane rides heightOnDeck above the lift, so it rises and falls with it.
                playerPlane.getLocalPosition().up = this.liftControl.current + this.planeOnDeck.heightOnDeck;
            }
            spawning.SpawnManager bayManager = this.spawnManager;
            boolean hasSpawns = bayManager.spawned.size() > 0;
            ArrayList waiting = bayManager.spawned;
            // A new wave is planned only when the waiting queue is empty and the anchor is not an
            // ArmedVehicle that has been made inactive.
            if (!hasSpawns && (!((anchor = bayManager.anchor) instanceof ArmedVehicle) || ((ArmedVehicle) anchor).active)) {
                int timer = bayManager.spawnTimer;
                EntityWorld bayWorld = bayManager.world;
                if (timer > 0) {
                    // spawnTimer is set in milliseconds below but drops by frameMillis on each call.
                    bayManager.spawnTimer = timer - bayWorld.frameMillis;
                } else {
                    // Next launch delay range in seconds, depending on side and difficulty level
                    int maxDelay = 30;
                    int minDelay = 20;
                    // On the player's side, level 0 keeps 20-30 s, level 2 gives 40-60 s and other
                    // levels give 25-45 s. Other sides get the level 0 and level 2 ranges swapped,
                    // so level 0 is the slowest for them.
                    if (anchor.sideIndex == Game.world.playerSide) {
                        int level = ShipResources.settings.difficulty;
                        if (level != 0) {
                            if (level == 2) {
                                maxDelay = 60;
                                minDelay = 40;
                            } else {
                                maxDelay = 45;
                                minDelay = 25;
                            }
                        }
                    } else {
                        int level = ShipResources.settings.difficulty;
                        if (level == 0) {
                            maxDelay = 60;
                            minDelay = 40;
                        } else if (level != 2) {
                            maxDelay = 45;
                            minDelay = 25;
                        }
                    }
                    // Example: a minimum of 20, a maximum of 30 and a random value of 0.5 give 25
                    // seconds, stored as 25000.
                    bayManager.spawnTimer = ((int) (Math.random() * (maxDelay - minDelay) + minDelay)) * 1000;
                    int escortSpawnCount = 0;
                    int escorts = bayManager.escorts.size();
                    int escortLimit = bayManager.maxEscorts;
                    spawning.Spawner spawner = bayManager.spawner;
                    // Up to two escorts are spawned per wave, never past maxEscorts; each one
                    // patrols around the spawner and is queued for launch.
                    if (escorts < escortLimit) {
                        while (true) {
                            int nextCount = escortSpawnCount + 1;
                            if (escortSpawnCount >= 2 || bayManager.escorts.size() >= bayManager.maxEscorts) {
                                break;
                            }
                            PlayerPlane escort = spawner.spawn(false);
                            escort.actions.insert(new Patroller(bayWorld, escort, (GameEntity) spawner));
                            waiting.add(escort);
                            bayManager.escorts.add(escort);
                            escortSpawnCount = nextCount;
                        }
                    }
                    // Attack planes follow only if this wave spawned fewer than two escorts,
                    // fighters are below maxFighters and at least one target is known.
                    if (escortSpawnCount < 2 && bayManager.fighters.size() < bayManager.maxFighters && bayManager.targets.size() > 0) {
                        boolean torpedoBomber = false;
                        // The index runs from 0 to size - 1. For example, 3 targets yield 0, 1 or
                        // 2, and a single target yields 0.
                        ViewEntity randomTarget = (ViewEntity) bayManager.targets.get((int) (Math.random() * bayManager.targets.size()));
                        // One plane type is chosen for the whole group: torpedo bombers need a
                        // cargo ship target, a random value above 0.5 and allowBombers.
                        if ((randomTarget instanceof CargoShip) && Math.random() > 0.5d && bayManager.allowBombers) {
                            torpedoBomber = true;
                        }
                        int spawnCount = 0;
                        while (bayManager.fighters.size() < bayManager.maxFighters && spawnCount < 2) {
                            spawnCount++;
                            TetherShip fighter = (TetherShip) spawner.spawn(torpedoBomber);
                            // Torpedo planes get a tether and dive bombers get bombs, and the
                            // launch message checks both later.
                            if (torpedoBomber) {
                                fighter.actions.insert(new TorpedoAttack(bayWorld, fighter, randomTarget));
                                fighter.attachTether();
                            } else {
                                fighter.actions.insert(new DiveBombAttack(bayWorld, fighter, randomTarget));
                                fighter.loadBombs();
                            }
                            waiting.add(fighter);
                            bayManager.fighters.add(fighter);
                        }
                    }
                }
            }
            EntityWorld world = this.game;
            if (isActive()) {
                boolean stillWaiting = waiting.size() > 0;
                float restHeight = this.deckHeight;
                // With nothing waiting, the lift returns to deck height.
                if (!stillWaiting) {
                    this.liftControl.setTarget(restHeight);
                } else {
                    PlayerPlane lead = this.launchedPlane;
                    if (lead != null) {
                        // Planes that died or left the entity list are forgotten, so they no
                        // longer hold up the next launch.
                        if (lead.isDead() || !this.launchedPlane.inList) {
                            this.launchedPlane = null;
                        }
                    }
                    PlayerPlane chase = this.planeOnDeck;
                    if (chase != null) {
                        if (chase.isDead() || !this.planeOnDeck.inList) {
                            this.planeOnDeck = null;
                        }
                    }
                    // A plane comes up only when the deck is empty and the last launched plane is
                    // gone or has moved north to spawnAltitude + 5 or beyond; with a spawnAltitude
                    // of 5 that is north 10.
                    if (this.planeOnDeck == null && (this.launchedPlane == null || !(this.launchedPlane.getLocalPosition().north < this.spawnAltitude + 5.0f))) {
                        // The lift first goes to 2, and a plane is taken from the queue only on an
                        // update where current equals exactly 2.
                        if (this.liftControl.current != 2.0f) {
                            this.liftControl.setTarget(2.0f);
                        } else {
                            PlayerPlane spawn = null;
                            if (waiting.size() > 0) {
                                // Taking from the head keeps the queuing order, so a wave's
                                // escorts launch before its attack planes.
                                spawn = (PlayerPlane) waiting.get(0);
                                spawn.lockTarget = bayManager;
                                waiting.remove(0);
                            }
                            if (spawn != null) {
                                // The plane is reset to a grounded, gear-down, zero-throttle state
                                // at deck pitch before its view is attached under the carrier's
                                // view.
                                spawn.register();
                                spawn.model.reset();
                                spawn.airborne = false;
                                spawn.grounded = true;
                                spawn.noseUpFilter.snapTo(spawn.deckPitch);
                                spawn.landingGear.extend(true);
                                spawn.throttle.snapTo(0.0f);
                                ((SceneNode2) this.view).attach(spawn.view);
                                spawn.actions.insert(new TakeoffBehavior(world, spawn));
                                spawn.actions.insert(new IdleState(world, spawn));
                                spawn.actions.insert(new ShootState(world, spawn));
                                spawn.actions.add(new LandBehavior(world, spawn));
                                this.planeOnDeck = spawn;
                                // The plane is placed in the carrier's local frame: centred
                                // east-west, at spawnAltitude along north and on top of the lift.
                                this.planeOnDeck.getLocalPosition().east = 0.0f;
                                this.planeOnDeck.getLocalPosition().north = this.spawnAltitude;
                                this.planeOnDeck.getLocalPosition().up = this.liftControl.current + this.planeOnDeck.heightOnDeck;
                                this.planeOnDeck.getRotation().east = this.planeOnDeck.deckPitch;
                                // Sending the lift back to deck height makes the launch check
                                // below wait until the lift settles.
                                this.liftControl.setTarget(restHeight);
                            }
                        }
                    }
                }
            }
            // When the deck reaches its target with a plane aboard and no plane is still leaving,
            // that plane becomes launchedPlane and airborne.
            if (this.planeOnDeck != null && this.liftControl.reachedTarget() && this.launchedPlane == null) {
                PlayerPlane launched = this.planeOnDeck;
                this.launchedPlane = launched;
                launched.airborne = true;
                this.planeOnDeck = null;
                // The message is shown only for bombing planes on a non-player side that are not
                // the focus entity.
                if (this.launchedPlane != world.focusEntity && world.playerSide != this.sideIndex && (this.launchedPlane instanceof BombingPlane)) {
                    TetherShip bomber = (TetherShip) this.launchedPlane;
                    String msg = MessageQueue.formatString(null, R.string.launch_fighter, null);
                    // Later checks replace the earlier text, so a tethered plane is announced as a
                    // torpedo bomber even if it still has bombs.
                    if (bomber.bombsLeft > 0) {
                        msg = MessageQueue.formatString(null, R.string.launch_dive_bomber, null);
                    }
                    if (bomber.hasTether()) {
                        msg = MessageQueue.formatString(null, R.string.launch_torpedo_bomber, null);
                    }
                    MessageQueue.instance.showMessageText(null, MessageQueue.formatString(null, R.string.carrier_launch, null) + "\n" + msg, 5, 2);
                }
            }
        }
        // The base update runs on every call, active or not, and its result is returned.
        return super.update();
    }

    @Override
    public final void activate() {
        super.activate();
        // Registers the spawn manager with nearEntities, and deactivate removes it again.
        this.game.nearEntities.addListener(this.spawnManager);
    }
}
