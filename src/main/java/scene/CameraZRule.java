/*
 * Which sign the camera's z coordinate must have; there is no third setting.
 */
package scene;

/** Restricts a node to cameras on one side of z = 0 (above or below the sea surface). */
public enum CameraZRule
{
	CAMERA_Z_LARGER_0,
	CAMERA_Z_SMALLER_0
}
