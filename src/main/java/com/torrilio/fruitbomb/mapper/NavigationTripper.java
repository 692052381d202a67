package com.torrilio.fruitbomb.mapper;

import java.util.Random;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;

/**
 * Particle modifier that makes particles wander: every update nudges the velocity by a random
 * amount of up to the given number of pixels per second on each axis.
 */
public class NavigationTripper implements IParticleModifier {
	private Random rdm = new Random();
	private int trip;

	public NavigationTripper(int trip) {
		this.trip = trip;
	}

	public void onInitializeParticle(Particle pParticle) {
	}

	public void onUpdateParticle(Particle pParticle) {
		// nextFloat()*2 - 1 lies in [-1, 1), so with trip 4 each axis changes by under 4 px/s per
		// update. The changes add up from update to update rather than resetting.
		float vx = pParticle.getVelocityX() + (rdm.nextFloat()*2 - 1)*trip;
		float vy = pParticle.getVelocityY() + (rdm.nextFloat()*2 - 1)*trip;
		pParticle.setVelocity(vx, vy);
	}
}
