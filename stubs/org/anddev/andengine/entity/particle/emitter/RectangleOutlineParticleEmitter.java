/* Stand-in for AndEngine (GLES1), written for this game: emits on the outline of a rectangle. */
package org.anddev.andengine.entity.particle.emitter;

public class RectangleOutlineParticleEmitter extends BaseParticleEmitter {
	private final float mWidth, mHeight;

	public RectangleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float[] getPositionOffset() {
		final float left = this.mCenterX - this.mWidth / 2, top = this.mCenterY - this.mHeight / 2;
		final float along = RANDOM.nextFloat();
		switch (RANDOM.nextInt(4)) {
			case 0: return new float[] { left + along * this.mWidth, top };
			case 1: return new float[] { left + along * this.mWidth, top + this.mHeight };
			case 2: return new float[] { left, top + along * this.mHeight };
			default: return new float[] { left + this.mWidth, top + along * this.mHeight };
		}
	}
}
