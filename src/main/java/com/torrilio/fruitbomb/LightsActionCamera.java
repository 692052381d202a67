package com.torrilio.fruitbomb;

import java.util.Random;

import org.anddev.andengine.engine.camera.Camera;

/**
 * The game's camera; a bomb shakes it for a while and then puts it back where it stood.
 */
public class LightsActionCamera extends Camera {
	private Random rdm = new Random();
	private float shakeTime = 0;
	private float shakeDuration = 0;
	private float shakeIntensity = 0;
	private float orgX;
	private float orgY;
	private boolean shaking = false;

	public LightsActionCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * A second shake while one runs starts the time again from the same resting centre.
	 */
	public void shake(float duration, float intensity) {
		// Only a shake that starts from rest records the centre; reading it mid-shake would store
		// a displaced point, and the camera would settle there instead of where it stood.
		if (!shaking) {
			orgX = getCenterX();
			orgY = getCenterY();
		}
		shaking = true;
		shakeTime = 0;
		shakeDuration = duration;
		shakeIntensity = intensity;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (shaking) {
			shakeTime = shakeTime + pSecondsElapsed;
			if (shakeTime < shakeDuration) {
				// Each update jumps to a fresh random point around the resting centre, up to
				// the intensity in pixels on each axis.
				setCenter(orgX + (rdm.nextFloat()*2 - 1)*shakeIntensity, orgY + (rdm.nextFloat()*2 - 1)*shakeIntensity);
			} else {
				// When the time runs out the camera returns exactly to the recorded centre, so no
				// random offset is left behind.
				setCenter(orgX, orgY);
				shaking = false;
			}
		}
	}
}
