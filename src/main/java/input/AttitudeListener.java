package input;

/** What an AttitudeSensor reports to: the screen that tilt steers (the flight). */
public interface AttitudeListener {
}
