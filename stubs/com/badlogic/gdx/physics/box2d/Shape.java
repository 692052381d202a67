/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d. */
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape mShape;

	protected Shape(final org.jbox2d.collision.shapes.Shape shape) {
		this.mShape = shape;
	}
}
