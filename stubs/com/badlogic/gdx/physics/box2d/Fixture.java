/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d. */
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final Body mBody;

	Fixture(final Body body) {
		this.mBody = body;
	}

	public Body getBody() { return this.mBody; }
}
