/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d: the game reads nothing of it. */
package com.badlogic.gdx.physics.box2d;

/**
 * Carries no impulses, unlike the libgdx class, which gives normal and tangent impulses.
 */
public class ContactImpulse {
}
