/* Stand-in for AndEngine (GLES1), written for this game: takes values from one set to another
 * between two ages of a particle. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public abstract class BaseSpanModifier implements IParticleModifier {
	private final float[] mFrom, mTo;
	private final float mFromTime, mToTime;

	protected BaseSpanModifier(final float[] pFrom, final float[] pTo, final float pFromTime, final float pToTime) {
		this.mFrom = pFrom;
		this.mTo = pTo;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	protected abstract void apply(Particle pParticle, float[] pValues);

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		this.apply(pParticle, this.mFrom);
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float age = pParticle.getAge();
		if (age >= this.mFromTime && age <= this.mToTime) {
			final float t = this.mToTime > this.mFromTime ? (age - this.mFromTime) / (this.mToTime - this.mFromTime) : 1;
			final float[] values = new float[this.mFrom.length];
			for (int i = 0; i < values.length; i++) {
				values[i] = this.mFrom[i] + (this.mTo[i] - this.mFrom[i]) * t;
			}
			this.apply(pParticle, values);
		}
	}
}
