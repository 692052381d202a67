/* Stand-in for AndEngine (GLES1), written for this game: rotation from a value to a value between two ages. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class RotationModifier extends BaseSpanModifier {
	public RotationModifier(final float pFromRotation, final float pToRotation, final float pFromTime, final float pToTime) {
		super(new float[] { pFromRotation }, new float[] { pToRotation }, pFromTime, pToTime);
	}

	@Override
	protected void apply(final Particle pParticle, final float[] pValues) {
		pParticle.setRotation(pValues[0]);
	}
}
