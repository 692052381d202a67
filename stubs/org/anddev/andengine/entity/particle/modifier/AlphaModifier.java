/* Stand-in for AndEngine (GLES1), written for this game: alpha from a value to a value between two ages. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class AlphaModifier extends BaseSpanModifier {
	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
		super(new float[] { pFromAlpha }, new float[] { pToAlpha }, pFromTime, pToTime);
	}

	@Override
	protected void apply(final Particle pParticle, final float[] pValues) {
		pParticle.setAlpha(pValues[0]);
	}
}
