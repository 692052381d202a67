/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d. */
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	public void setRadius(final float radius) { this.mShape.m_radius = radius; }
}
