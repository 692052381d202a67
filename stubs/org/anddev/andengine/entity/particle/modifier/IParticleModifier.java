/* Stand-in for AndEngine (GLES1), written for this game: changes particles as they age. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public interface IParticleModifier {
	void onInitializeParticle(Particle pParticle);

	void onUpdateParticle(Particle pParticle);
}
