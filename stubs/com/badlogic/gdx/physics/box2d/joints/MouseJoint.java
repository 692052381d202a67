/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d. */
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;

import org.jbox2d.common.Vec2;

public class MouseJoint extends Joint {
	public MouseJoint(final org.jbox2d.dynamics.joints.Joint joint, final Body bodyA, final Body bodyB) {
		super(joint, bodyA, bodyB);
	}

	/**
	 * Gives a new Vector2 each call, where libgdx reuses one.
	 */
	public Vector2 getTarget() {
		final Vec2 target = ((org.jbox2d.dynamics.joints.MouseJoint) this.mJoint).getTarget();
		return new Vector2(target.x, target.y);
	}

	public void setTarget(final Vector2 target) {
		((org.jbox2d.dynamics.joints.MouseJoint) this.mJoint).setTarget(new Vec2(target.x, target.y));
	}
}
