/* Stand-in for AndEngine (GLES1), written for this game: scale from a value to a value between two ages. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ScaleModifier extends BaseSpanModifier {
	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
		super(new float[] { pFromScale }, new float[] { pToScale }, pFromTime, pToTime);
	}

	@Override
	protected void apply(final Particle pParticle, final float[] pValues) {
		pParticle.setScale(pValues[0]);
	}
}
