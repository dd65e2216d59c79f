package game.mission;

import flight.game.ShipResources;

public class AircraftConfig {

    public int state;
    public boolean manualStart;
    public WeaponType weapon;
    public int retargetInterval;
    public final int[] subsystemState;
    public boolean enabled;
    public float cruiseSpeed;
    public int fuelCapacity;
    public int maxFuel;
    public int hitPoints;
    public int armor;
    public int shieldStrength;
    public int bombLoad;
    public int torpedoLoad;
    public int sightRange;
    public int pitchLimit;
    public int yawLimit;
    public int turnRate;
    public float stallSpeed;
    public int rangeLimit;
    public int ceiling;
    public int descentRate;
    public int minAltitude;
    public int cruiseAltitude;
    public int reloadDelay;
    public int ammoStock;
    public int reserveAmmo;
    public float approachSpeed;
    public float takeoffSpeed;
    public float maxSpeed;
    public float landingSpeed;
    public float minSpeed;
    public float stallLimit;
    public float maxLoad;
    public float climbRate;
    public float descentLimit;
    public float diveRate;
    public float rollRate;
    public int wingCount;
    public int bombCount;
    public int torpedoCount;
    public int rocketCount;
    public int flareCount;
    public int chaffCount;
    public int decoyCount;

    public enum WeaponType {
        BOMB,
        TORPEDO,
    }

    public AircraftConfig() {
        super();
        // This value, manualStart and weapon are all overwritten by reset() below, which sets the
        // interval to 30.
        this.retargetInterval = 20;
        this.manualStart = false;
        this.weapon = WeaponType.BOMB;
        // The array must exist before reset(), which writes both slots.
        this.subsystemState = new int[2];
        this.reset();
    }

    public final void reset() {
        // Reads the global difficulty, so ShipResources.fxManager must be set before any
        // AircraftConfig is built or reset.
        final int difficulty = ShipResources.fxManager.difficulty;
        this.state = 1;
        this.manualStart = false;
        this.weapon = WeaponType.BOMB;
        this.retargetInterval = 30;
        this.subsystemState[0] = 0;
        this.subsystemState[1] = 0;
        this.enabled = true;
        this.cruiseSpeed = 120.0f;
        this.fuelCapacity = 120000;
        this.maxFuel = 120000;
        this.hitPoints = 12;
        this.armor = 20;
        this.shieldStrength = 50;
        // Overwritten below for difficulties 0..2.
        this.bombLoad = 15;
        this.torpedoLoad = 25;
        this.sightRange = 400;
        this.pitchLimit = 70;
        this.yawLimit = 600;
        this.turnRate = 75;
        this.rangeLimit = 1000;
        this.ceiling = 1400;
        this.descentRate = 2400;
        this.reloadDelay = 300;
        this.ammoStock = 5000;
        this.reserveAmmo = 5000;
        this.minAltitude = 80;
        this.cruiseAltitude = 1400;
        // speed factor per difficulty
        float stallSpeed;
        // The factor is 0.9 at difficulty 0, 1.5 at 2, and 1.25 at 1 and any other value. At
        // difficulty 2 this gives stallSpeed 210, approachSpeed 240 and maxSpeed 262.5.
        if (difficulty != 0) {
            if (difficulty == 1) {
                stallSpeed = 1.25f;
            }
            else if (difficulty == 2) {
                stallSpeed = 1.5f;
            }
            else {
                stallSpeed = 1.25f;
            }
        }
        else {
            stallSpeed = 0.9f;
        }
        this.stallSpeed = stallSpeed * 140.0f;
        final float n = stallSpeed;
        this.approachSpeed = n * 160.0f;
        this.takeoffSpeed = n * 150.0f;
        this.maxSpeed = 175.0f * n;
        this.minSpeed = 125.0f * n;
        // These copy already-scaled values, so they follow the factor as well.
        this.landingSpeed = this.takeoffSpeed;
        this.stallLimit = this.maxSpeed;
        this.maxLoad = n * 225.0f;
        this.climbRate = 650.0f;
        this.descentLimit = 500.0f;
        this.diveRate = 650.0f;
        this.rollRate = 40.0f;
        this.wingCount = 16;
        // Only difficulties 0..2 set these counts. Any other value leaves them as before (0 on
        // first construction) and keeps bombLoad 15 and torpedoLoad 25.
        if (difficulty == 0) {
            this.bombCount = 2;
            this.torpedoCount = 7;
            this.rocketCount = 3;
            this.flareCount = 8;
            this.chaffCount = 3;
            this.decoyCount = 8;
            this.bombLoad = 1;
            this.torpedoLoad = 2;
        }
        else if (difficulty == 1) {
            this.bombCount = 5;
            this.torpedoCount = 5;
            this.rocketCount = 5;
            this.flareCount = 5;
            this.chaffCount = 5;
            this.decoyCount = 5;
            this.bombLoad = 2;
            this.torpedoLoad = 2;
        }
        else if (difficulty == 2) {
            this.bombCount = 7;
            this.torpedoCount = 2;
            this.rocketCount = 7;
            this.flareCount = 1;
            this.chaffCount = 7;
            this.decoyCount = 2;
            this.bombLoad = 2;
            this.torpedoLoad = 3;
        }
    }
}
