/*
 * Physics world that caps each simulation step at a fixed length derived from a steps-per-second
 * rate. A long frame therefore advances the bodies by at most one step, while queued runnables and
 * sprite connectors still receive the full elapsed time.
 */
package com.torrilio.fruitbomb;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class WarpedOutPhysicsZone extends PhysicsWorld {
    private final float mStepLength;
	public static final int STEPSPERSECOND_DEFAULT = 60;

	public WarpedOutPhysicsZone(int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep)
	{
		super(pGravity, pAllowSleep);
		// At 60 steps per second the cap is 1/60, about 0.0167 s.
		this.mStepLength = 1.0F / pStepsPerSecond;
	}
	
	public WarpedOutPhysicsZone(int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations)
	{
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mStepLength = 1.0F / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed)
	{
			this.mRunnableHandler.onUpdate(pSecondsElapsed);

			float stepLength = pSecondsElapsed;

			// Shorter frames step by their real length; a 0.05 s frame steps only 0.0167 s, so the
			// simulation slows down rather than jumping.
			if(pSecondsElapsed >= this.mStepLength) {
				stepLength = this.mStepLength;
			}

			this.mWorld.step(stepLength,
					this.mVelocityIterations, this.mPositionIterations);

			// Connectors run after the step so the sprites read the new body positions.
			this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}
}
