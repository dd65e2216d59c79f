package game.mission;

import flight.game.ShipResources;

public class AircraftConfig {

    public int missionId;
    public boolean weaponLocked;
    public WeaponType weapon;
    public int tankLimit;
    public final int[] tankCount;
    public boolean combatEnabled;
    public float rearGun;
    public int torpedoHealth;
    public int maxFuel;
    public int planeGunDamage;
    public int flakDamage;
    public int shellDamage;
    public int aaDamage;
    public int flakGunDamage;
    public int ptBoatHealth;
    public int destroyerMainGun;
    public int destroyerHealth;
    public int bombDamage;
    public float carrierGun;
    public int freighterHealth;
    public int ceiling;
    public int torpedoDamage;
    public int tankHealth;
    public int depotHealth;
    public int tankerHealth;
    public int carrierHealth;
    public int corvetteHealth;
    public float carrierAntiAir;
    public float corvetteGun;
    public float maxSpeed;
    public float corvetteAntiAir;
    public float lightGun;
    public float tankAaRange;
    public float tankFlakRange;
    public float aaSpeed;
    public float flakSpeed;
    public float shellSpeed;
    public float torpedoSpeed;
    public int tankSpeed;
    public int aaTierFriendly;
    public int aaTierEnemy;
    public int flakTierFriendly;
    public int flakTierEnemy;
    /** skill levels of the planes on the player's side and on the other side; higher is weaker */
    public int friendlyDifficulty;
    public int enemyDifficulty;
    /** health of a plane when it takes off or is repaired */
    public int maxHealth;
    /** the player's planes left in the mission; FlightActivity takes one for each time shot down */
    public int lives;
    /** size of the area the planes patrol and approach over */
    public float areaSize;

    public enum WeaponType {
        BOMB,
        TORPEDO,
    }

    public AircraftConfig() {
        super();
        // This value, weaponLocked and weapon are all overwritten by reset() below, which sets the
        // limit to 30.
        this.tankLimit = 20;
        this.weaponLocked = false;
        this.weapon = WeaponType.BOMB;
        // The array must exist before reset(), which writes both slots.
        this.tankCount = new int[2];
        this.reset();
    }

    public final void reset() {
        // Reads the global difficulty, so ShipResources.settings must be set before any
        // AircraftConfig is built or reset.
        final int difficulty = ShipResources.settings.difficulty;
        this.missionId = 1;
        this.lives = 3;
        this.weaponLocked = false;
        this.weapon = WeaponType.BOMB;
        this.tankLimit = 30;
        this.tankCount[0] = 0;
        this.tankCount[1] = 0;
        this.combatEnabled = true;
        this.rearGun = 120.0f;
        this.torpedoHealth = 120000;
        this.maxFuel = 120000;
        this.planeGunDamage = 12;
        this.flakDamage = 20;
        this.shellDamage = 50;
        // Overwritten below for difficulties 0..2.
        this.aaDamage = 15;
        this.flakGunDamage = 25;
        this.ptBoatHealth = 400;
        this.destroyerMainGun = 70;
        this.destroyerHealth = 600;
        this.bombDamage = 75;
        this.freighterHealth = 1000;
        this.ceiling = 1400;
        this.torpedoDamage = 2400;
        this.tankerHealth = 300;
        this.carrierHealth = 5000;
        this.corvetteHealth = 5000;
        this.tankHealth = 80;
        this.depotHealth = 1400;
        // gun range factor per difficulty
        float rangeFactor;
        // The factor is 0.9 at difficulty 0, 1.5 at 2, and 1.25 at 1 and any other value. At
        // difficulty 2 this gives carrierGun 210, carrierAntiAir 240 and maxSpeed 262.5.
        if (difficulty != 0) {
            if (difficulty == 1) {
                rangeFactor = 1.25f;
            }
            else if (difficulty == 2) {
                rangeFactor = 1.5f;
            }
            else {
                rangeFactor = 1.25f;
            }
        }
        else {
            rangeFactor = 0.9f;
        }
        this.carrierGun = rangeFactor * 140.0f;
        this.carrierAntiAir = rangeFactor * 160.0f;
        this.corvetteGun = rangeFactor * 150.0f;
        this.maxSpeed = 175.0f * rangeFactor;
        this.lightGun = 125.0f * rangeFactor;
        // These copy already-scaled values, so they follow the factor as well.
        this.corvetteAntiAir = this.corvetteGun;
        this.tankAaRange = this.maxSpeed;
        this.tankFlakRange = rangeFactor * 225.0f;
        this.aaSpeed = 650.0f;
        this.flakSpeed = 500.0f;
        this.shellSpeed = 650.0f;
        this.torpedoSpeed = 40.0f;
        this.tankSpeed = 16;
        this.maxHealth = 100;
        this.areaSize = 100.0f;
        // Only difficulties 0..2 set these counts. Any other value leaves them as before (0 on
        // first construction) and keeps aaDamage 15 and flakGunDamage 25.
        if (difficulty == 0) {
            this.aaTierFriendly = 2;
            this.aaTierEnemy = 7;
            this.flakTierFriendly = 3;
            this.flakTierEnemy = 8;
            this.friendlyDifficulty = 3;
            this.enemyDifficulty = 8;
            this.aaDamage = 1;
            this.flakGunDamage = 2;
        }
        else if (difficulty == 1) {
            this.aaTierFriendly = 5;
            this.aaTierEnemy = 5;
            this.flakTierFriendly = 5;
            this.flakTierEnemy = 5;
            this.friendlyDifficulty = 5;
            this.enemyDifficulty = 5;
            this.aaDamage = 2;
            this.flakGunDamage = 2;
        }
        else if (difficulty == 2) {
            this.aaTierFriendly = 7;
            this.aaTierEnemy = 2;
            this.flakTierFriendly = 7;
            this.flakTierEnemy = 1;
            this.friendlyDifficulty = 7;
            this.enemyDifficulty = 2;
            this.aaDamage = 2;
            this.flakGunDamage = 3;
        }
    }
}
