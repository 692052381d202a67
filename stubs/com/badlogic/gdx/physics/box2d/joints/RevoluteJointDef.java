/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d. */
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

public class RevoluteJointDef extends JointDef {
	public final Vector2 anchor = new Vector2();
	public boolean enableMotor;
	public float motorSpeed;
	public boolean enableLimit;
	public float lowerAngle;
	public float upperAngle;

	/** Joins the bodies at this world point. */
	public void initialize(final Body bodyA, final Body bodyB, final Vector2 anchor) {
		this.bodyA = bodyA;
		this.bodyB = bodyB;
		this.anchor.set(anchor);
	}
}
