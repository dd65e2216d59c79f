package view;

import math.geometry.Vector3;

/**
 * What the renderer draws from: the eye position, the point looked at (getUp) and the up vector
 * (getForward), held in BaseCam's lookAt and upVector.
 */
public interface CameraView
{
	Vector3 getPosition();

	Vector3 getUp();

	Vector3 getForward();
}
