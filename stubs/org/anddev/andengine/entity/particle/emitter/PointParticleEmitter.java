/* Stand-in for AndEngine (GLES1), written for this game: emits at one point. */
package org.anddev.andengine.entity.particle.emitter;

public class PointParticleEmitter extends BaseParticleEmitter {
	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
		super(pCenterX, pCenterY);
	}

	@Override
	public float[] getPositionOffset() {
		return new float[] { this.mCenterX, this.mCenterY };
	}
}
