/* Stand-in for AndEngine (GLES1), written for this game: spawns particles at its emitter while
 * spawning is on, and moves, modifies and retires them on each update. */
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleSystem extends Entity {
	private static final Random RANDOM = new Random();

	private final IParticleEmitter mParticleEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final int mParticlesMaximum;
	private final ArrayList<IParticleInitializer> mInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mModifiers = new ArrayList<IParticleModifier>();
	private final ArrayList<Particle> mParticles = new ArrayList<Particle>();
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueToSpawn;

	/**
	 * The texture region argument is ignored in this stub, unlike AndEngine, whose particle system
	 * draws each particle with that region.
	 */
	public ParticleSystem(final IParticleEmitter pEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		this.mParticleEmitter = pEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
	}

	public IParticleEmitter getParticleEmitter() { return this.mParticleEmitter; }
	public boolean isParticlesSpawnEnabled() { return this.mParticlesSpawnEnabled; }
	public void setParticlesSpawnEnabled(final boolean pEnabled) { this.mParticlesSpawnEnabled = pEnabled; }
	public void addParticleInitializer(final IParticleInitializer pInitializer) { this.mInitializers.add(pInitializer); }
	public void addParticleModifier(final IParticleModifier pModifier) { this.mModifiers.add(pModifier); }
	public ArrayList<Particle> getParticles() { return this.mParticles; }

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (this.mParticlesSpawnEnabled) {
			final float rate = this.mRateMinimum + RANDOM.nextFloat() * (this.mRateMaximum - this.mRateMinimum);
			this.mParticlesDueToSpawn += rate * pSecondsElapsed;
			for (; this.mParticlesDueToSpawn >= 1; this.mParticlesDueToSpawn--) {
				if (this.mParticles.size() < this.mParticlesMaximum) {
					this.spawnParticle();
				}
			}
		}
		for (final Iterator<Particle> it = this.mParticles.iterator(); it.hasNext();) {
			final Particle particle = it.next();
			particle.onUpdate(pSecondsElapsed);
			for (final IParticleModifier modifier : this.mModifiers) {
				modifier.onUpdateParticle(particle);
			}
			if (particle.isDead()) {
				it.remove();
			}
		}
	}

	private void spawnParticle() {
		final float[] position = this.mParticleEmitter.getPositionOffset();
		final Particle particle = new Particle(position[0], position[1]);
		for (final IParticleInitializer initializer : this.mInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (final IParticleModifier modifier : this.mModifiers) {
			modifier.onInitializeParticle(particle);
		}
		this.mParticles.add(particle);
	}
}
