/* Stand-in for AndEngine (GLES1), written for this game: where new particles appear. */
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {
	/** A random point of the emitter, as { x, y }. */
	float[] getPositionOffset();
}
