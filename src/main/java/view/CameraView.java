/*
 * Three getters returning Vector3 values for the eye, target and up vector.
 */
package view;

import math.geometry.Vector3;

/**
 * What the renderer draws from: the eye position, the point looked at and the up vector, held in
 * BaseCam's lookAt and upVector.
 */
public interface CameraView
{
	Vector3 getPosition();

	Vector3 getLookAt();

	Vector3 getUpVector();
}
