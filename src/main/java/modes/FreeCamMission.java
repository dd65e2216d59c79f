/*
 * Adds no behaviour to MissionController. Its constructor passes all five arguments straight
 * through, and subclasses define the mission itself.
 */
package modes;

import game.mission.MissionController;

/**
 * A mission watched without a plane of one's own: during its flight the free camera follows the
 * unit selected on the map (FlightActivity.update).
 */
public abstract class FreeCamMission extends MissionController {

    public FreeCamMission(String key, String name, String title, int id, boolean autoStart) {
        super(key, name, title, id, autoStart);
    }
}
