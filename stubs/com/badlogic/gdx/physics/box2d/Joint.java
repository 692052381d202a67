/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d. */
package com.badlogic.gdx.physics.box2d;

public class Joint {
	protected final org.jbox2d.dynamics.joints.Joint mJoint;
	private final Body mBodyA, mBodyB;

	protected Joint(final org.jbox2d.dynamics.joints.Joint joint, final Body bodyA, final Body bodyB) {
		this.mJoint = joint;
		this.mBodyA = bodyA;
		this.mBodyB = bodyB;
	}

	public Body getBodyA() { return this.mBodyA; }
	public Body getBodyB() { return this.mBodyB; }
}
