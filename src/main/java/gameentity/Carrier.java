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

/**
 * Launches planes from its spawn manager. chaseTarget is the plane currently on deck, and
 * leadTarget is the plane most recently launched.
 */
public abstract class Carrier extends CapitalShip {
    public float cruiseSpeed;
    public final SmoothFloat altitudeController;
    public PlayerPlane chaseTarget;
    public PlayerPlane leadTarget;
    public SceneNode2 scene;
    public final spawning.SpawnManager spawnManager;
    public final LookAtFromCam steering;

    public Carrier(GameEntity parent, String name, float distGain) {
        super(parent, name, 0.8f, distGain);
        this.leadTarget = null;
        // scene stays null here and must be assigned before the carrier becomes active.
        this.scene = null;
        this.cruiseSpeed = 0.0f;
        this.chaseTarget = null;
        this.altitudeController = new SmoothFloat(this, 0.9f);
        this.spawnManager = new spawning.SpawnManager(this);
        this.weight = 1800.0f;
        this.radius = 22.0f;
        this.steering = new LookAtFromCam(this);
        // Despite its name, cruiseSpeed holds the deck height from hullPosition and is the resting
        // target of altitudeController.
        this.cruiseSpeed = this.hullPosition.up;
        this.trail.tiltGain = 1.3f;
        this.trail.swayGain = 3.0f;
        this.name = MessageQueue.formatString(null, 2131820932, null);
    }

    @Override
    public final void onImpact(GameEntity object, float force) {
        super.onImpact(object, force);
        if (object.sideIndex == this.sideIndex) {
            return;
        }
        // Only hostile CargoShips and TankDepots are remembered as targets.
        if (!(object instanceof CargoShip) && !(object instanceof TankDepot)) {
            return;
        }
        if (!(object instanceof ViewEntity)) {
            return;
        }
        // Remember hostile surface targets for the spawned attack planes
        ViewEntity target = (ViewEntity) object;
        ArrayList targets = this.spawnManager.targets;
        // The same target is never added twice.
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        // Undoes the listener registration made in activate; the two must stay paired.
        this.game.nearEntities.removeListener(this.spawnManager);
    }

    @Override
    public final void initialize() {
        setHealth(ShipResources.soundManager.carrierHealth);
    }

    @Override
    public final boolean isInList() {
        GameEntity anchor;
        if (isActive()) {
            this.scene.position.up = this.altitudeController.current;
            PlayerPlane playerPlane = this.chaseTarget;
            if (playerPlane != null) {
                // The plane on deck rides the deck height, offset by its throttle value.
                playerPlane.getCurrentTransform().up = this.altitudeController.current + this.chaseTarget.throttle;
            }
            spawning.SpawnManager bayManager = this.spawnManager;
            boolean hasSpawns = bayManager.spawned.size() > 0;
            ArrayList arrayList = bayManager.spawned;
            // New launches are scheduled only when no spawned plane is waiting and the anchor, if
            // armed, is still active.
            if (!hasSpawns && (!((anchor = bayManager.anchor) instanceof ArmedVehicle) || ((ArmedVehicle) anchor).active)) {
                int timer = bayManager.spawnTimer;
                EntityWorld bayWorld = bayManager.world;
                if (timer > 0) {
                    // spawnTimer is set in milliseconds below but drops by targetFps on each call.
                    bayManager.spawnTimer = timer - bayWorld.targetFps;
                } else {
                    // Next launch delay range in seconds, depending on side and difficulty level
                    int maxDelay = 30;
                    int minDelay = 20;
                    // Player side: level 0 gives 20–30, level 2 gives 40–60, and other levels give
                    // 25–45. The other side uses 40–60 at level 0, 20–30 at level 2, and 25–45
                    // otherwise.
                    if (anchor.sideIndex == Game.world.pendingCount) {
                        int level = ShipResources.fxManager.difficulty;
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
                        int level = ShipResources.fxManager.difficulty;
                        if (level == 0) {
                            maxDelay = 60;
                            minDelay = 40;
                        } else if (level != 2) {
                            maxDelay = 45;
                            minDelay = 25;
                        }
                    }
                    // The range 20–30 gives 20 to 29 whole seconds, times 1000. The upper bound
                    // itself is never reached.
                    bayManager.spawnTimer = ((int) (Math.random() * (maxDelay - minDelay) + minDelay)) * 1000;
                    int escortSpawnCount = 0;
                    int escorts = bayManager.escorts.size();
                    int escortLimit = bayManager.min;
                    spawning.Spawner spawner = bayManager.spawner;
                    // At most 2 escorts per round, and never more than escortLimit.
                    if (escorts < escortLimit) {
                        while (true) {
                            int nextCount = escortSpawnCount + 1;
                            if (escortSpawnCount >= 2 || bayManager.escorts.size() >= bayManager.min) {
                                break;
                            }
                            PlayerPlane escort = spawner.spawn(false);
                            escort.actions.insert(new Patroller(bayWorld, escort, (GameEntity) spawner));
                            arrayList.add(escort);
                            bayManager.escorts.add(escort);
                            escortSpawnCount = nextCount;
                        }
                    }
                    // Strike planes launch only when fewer than 2 escorts were added this round.
                    if (escortSpawnCount < 2 && bayManager.fighters.size() < bayManager.max && bayManager.targets.size() > 0) {
                        boolean bomb = false;
                        // The index runs from 0 to size - 1. For example, 3 targets yield 0, 1 or
                        // 2, and a single target yields 0.
                        ViewEntity randomTarget = (ViewEntity) bayManager.targets.get((int) (Math.random() * bayManager.targets.size()));
                        // Torpedo bombers go only after CargoShips, at 50% odds, and only when
                        // allowBombers is set.
                        if ((randomTarget instanceof CargoShip) && Math.random() > 0.5d && bayManager.allowBombers) {
                            bomb = true;
                        }
                        int spawnCount = 0;
                        while (bayManager.fighters.size() < bayManager.max && spawnCount < 2) {
                            spawnCount++;
                            // The spawner must return TetherShip instances here, or this cast
                            // throws.
                            TetherShip fighter = (TetherShip) spawner.spawn(bomb);
                            if (bomb) {
                                fighter.actions.insert(new TorpedoAttack(bayWorld, fighter, randomTarget));
                                fighter.attachTether();
                            } else {
                                fighter.actions.insert(new DiveBombAttack(bayWorld, fighter, randomTarget));
                                fighter.loadBombs();
                            }
                            // Every spawned plane also joins the spawned list, which queues it for
                            // the deck below.
                            arrayList.add(fighter);
                            bayManager.fighters.add(fighter);
                        }
                    }
                }
            }
            EntityWorld world = this.game;
            if (isActive()) {
                boolean hasAlertSpawns = arrayList.size() > 0;
                float yMax = this.cruiseSpeed;
                // With nothing queued, the deck returns to its resting height.
                if (!hasAlertSpawns) {
                    this.altitudeController.setTarget(yMax);
                } else {
                    PlayerPlane lead = this.leadTarget;
                    if (lead != null) {
                        // Planes that died or left the list are dropped from both slots.
                        if (lead.isDead() || !this.leadTarget.inList) {
                            this.leadTarget = null;
                        }
                    }
                    PlayerPlane chase = this.chaseTarget;
                    if (chase != null) {
                        if (chase.isDead() || !this.chaseTarget.inList) {
                            this.chaseTarget = null;
                        }
                    }
                    // A new plane is loaded only when the deck is empty and the last launched
                    // plane, if any, is at least spawnAltitude + 5 north.
                    if (this.chaseTarget == null && (this.leadTarget == null || !(this.leadTarget.getCurrentTransform().north < this.spawnAltitude + 5.0f))) {
                        // Loading waits until the deck height equals 2.0 exactly.
                        if (this.altitudeController.current != 2.0f) {
                            this.altitudeController.setTarget(2.0f);
                        } else {
                            PlayerPlane spawn = null;
                            if (arrayList.size() > 0) {
                                spawn = (PlayerPlane) arrayList.get(0);
                                spawn.lockTarget = bayManager;
                                arrayList.remove(0);
                            }
                            if (spawn != null) {
                                spawn.register();
                                spawn.model.reset();
                                spawn.airborne = false;
                                spawn.grounded = true;
                                spawn.yawFilter.snapTo(spawn.maxHeat);
                                spawn.aiController.extend(true);
                                spawn.steering.snapTo(0.0f);
                                ((SceneNode2) this.view).attach(spawn.view);
                                spawn.actions.insert(new TakeoffBehavior(world, spawn));
                                spawn.actions.insert(new IdleState(world, spawn));
                                spawn.actions.insert(new ShootState(world, spawn));
                                spawn.actions.add(new LandBehavior(world, spawn));
                                this.chaseTarget = spawn;
                                this.chaseTarget.getCurrentTransform().east = 0.0f;
                                this.chaseTarget.getCurrentTransform().north = this.spawnAltitude;
                                this.chaseTarget.getCurrentTransform().up = this.altitudeController.current + this.chaseTarget.throttle;
                                this.chaseTarget.getBounds().east = this.chaseTarget.maxHeat;
                                // With a plane aboard, the deck rises back to its resting height.
                                this.altitudeController.setTarget(yMax);
                            }
                        }
                    }
                }
            }
            // When the deck reaches its target with a plane aboard and no plane is still leaving,
            // that plane becomes leadTarget and airborne.
            if (this.chaseTarget != null && this.altitudeController.reachedTarget() && this.leadTarget == null) {
                PlayerPlane launched = this.chaseTarget;
                this.leadTarget = launched;
                launched.airborne = true;
                this.chaseTarget = null;
                // Later checks override the message text, so the tether text wins over the
                // bombs-left text.
                if (this.leadTarget != world.focusEntity && world.pendingCount != this.sideIndex && (this.leadTarget instanceof BombingPlane)) {
                    TetherShip bomber = (TetherShip) this.leadTarget;
                    String msg = MessageQueue.formatString(null, 2131820580, null);
                    if (bomber.bombsLeft > 0) {
                        msg = MessageQueue.formatString(null, 2131820579, null);
                    }
                    if (bomber.hasTether()) {
                        msg = MessageQueue.formatString(null, 2131820581, null);
                    }
                    MessageQueue.instance.showMessageText(null, MessageQueue.formatString(null, 2131820652, null) + "\n" + msg, 5, 2);
                }
            }
        }
        // The superclass check runs on every call, active or not.
        return super.isInList();
    }

    @Override
    public final void activate() {
        super.activate();
        this.game.nearEntities.addListener(this.spawnManager);
    }
}
