/* Stand-in for AndEngine (GLES1), written for this game: a downward acceleration, earth's by default. */
package org.anddev.andengine.entity.particle.initializer;

import android.hardware.SensorManager;

import org.anddev.andengine.entity.particle.Particle;

public class GravityInitializer implements IParticleInitializer {
	private float mAccelerationY = SensorManager.GRAVITY_EARTH;

	public void setAccelerationY(final float pAccelerationY) {
		this.mAccelerationY = pAccelerationY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setAcceleration(0, this.mAccelerationY);
	}
}
