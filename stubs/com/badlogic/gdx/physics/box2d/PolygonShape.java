/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d. */
package com.badlogic.gdx.physics.box2d;

public class PolygonShape extends Shape {
	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	public void setAsBox(final float hx, final float hy) { ((org.jbox2d.collision.shapes.PolygonShape) this.mShape).setAsBox(hx, hy); }
}
