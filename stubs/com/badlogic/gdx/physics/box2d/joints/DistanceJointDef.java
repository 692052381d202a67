/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d. */
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

public class DistanceJointDef extends JointDef {
	public final Vector2 anchorA = new Vector2();
	public final Vector2 anchorB = new Vector2();
	public float length = 1;
	public float frequencyHz;
	public float dampingRatio;

	/** Joins the bodies at these world points, at their present distance. */
	public void initialize(final Body bodyA, final Body bodyB, final Vector2 anchorA, final Vector2 anchorB) {
		this.bodyA = bodyA;
		this.bodyB = bodyB;
		this.anchorA.set(anchorA);
		this.anchorB.set(anchorB);
		this.length = anchorA.dst(anchorB);
	}
}
