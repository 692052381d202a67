/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d: a joint seen from one of its bodies. */
package com.badlogic.gdx.physics.box2d;

public class JointEdge {
	public final Body other;
	public final Joint joint;

	JointEdge(final Body other, final Joint joint) {
		this.other = other;
		this.joint = joint;
	}
}
