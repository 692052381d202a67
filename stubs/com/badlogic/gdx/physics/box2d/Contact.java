/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d. */
package com.badlogic.gdx.physics.box2d;

public class Contact {
	private final org.jbox2d.dynamics.contacts.Contact mContact;

	Contact(final org.jbox2d.dynamics.contacts.Contact contact) {
		this.mContact = contact;
	}

	public Fixture getFixtureA() { return (Fixture) this.mContact.getFixtureA().getUserData(); }
	public Fixture getFixtureB() { return (Fixture) this.mContact.getFixtureB().getUserData(); }
}
