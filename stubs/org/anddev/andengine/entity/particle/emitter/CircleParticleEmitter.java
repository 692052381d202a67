/* Stand-in for AndEngine (GLES1), written for this game: emits within a circle. */
package org.anddev.andengine.entity.particle.emitter;

public class CircleParticleEmitter extends BaseParticleEmitter {
	private final float mRadius;

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY);
		this.mRadius = pRadius;
	}

	@Override
	public float[] getPositionOffset() {
		final double angle = RANDOM.nextDouble() * 2 * Math.PI, distance = this.mRadius * Math.sqrt(RANDOM.nextDouble());
		return new float[] { this.mCenterX + (float) (Math.cos(angle) * distance), this.mCenterY + (float) (Math.sin(angle) * distance) };
	}
}
