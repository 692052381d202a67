/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d. */
package com.badlogic.gdx.physics.box2d;

public class JointDef {
	public Body bodyA;
	public Body bodyB;
	public boolean collideConnected;
}
