/* Stand-in for the Box2D extension of AndEngine (GLES1), written for this game: a Box2D world stepped on
 * each update, with the connectors that move shapes after their bodies. */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;

public class PhysicsWorld implements IUpdateHandler {
	public static final int VELOCITY_ITERATIONS_DEFAULT = 8;
	public static final int POSITION_ITERATIONS_DEFAULT = 8;

	protected final RunnableHandler mRunnableHandler = new RunnableHandler();
	protected final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
	protected final World mWorld;
	protected int mVelocityIterations, mPositionIterations;

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this(pGravity, pAllowSleep, VELOCITY_ITERATIONS_DEFAULT, POSITION_ITERATIONS_DEFAULT);
	}

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		this.mWorld = new World(pGravity, pAllowSleep);
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mRunnableHandler.onUpdate(pSecondsElapsed);
		this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
	}

	public void setContactListener(final ContactListener pListener) { this.mWorld.setContactListener(pListener); }
	public Body createBody(final BodyDef pDef) { return this.mWorld.createBody(pDef); }
	public Joint createJoint(final JointDef pDef) { return this.mWorld.createJoint(pDef); }
	public void destroyJoint(final Joint pJoint) { this.mWorld.destroyJoint(pJoint); }
	public void destroyBody(final Body pBody) { this.mWorld.destroyBody(pBody); }
	public void registerPhysicsConnector(final PhysicsConnector pConnector) { this.mPhysicsConnectorManager.add(pConnector); }
	public void unregisterPhysicsConnector(final PhysicsConnector pConnector) { this.mPhysicsConnectorManager.remove(pConnector); }
	public PhysicsConnectorManager getPhysicsConnectorManager() { return this.mPhysicsConnectorManager; }
	public void clearPhysicsConnectors() { this.mPhysicsConnectorManager.clear(); }
	public void dispose() { this.mWorld.dispose(); }
}
