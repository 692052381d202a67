/* Stand-in for AndEngine (GLES1), written for this game: an emitter around a centre that can move. */
package org.anddev.andengine.entity.particle.emitter;

import java.util.Random;

public abstract class BaseParticleEmitter implements IParticleEmitter {
	protected static final Random RANDOM = new Random();
	protected float mCenterX, mCenterY;

	public BaseParticleEmitter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}
}
