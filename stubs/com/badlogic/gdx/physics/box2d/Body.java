/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d: a rigid body.
 * Vectors are answered afresh on each call; the joint list is kept here and kept live by World. */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import org.jbox2d.common.Vec2;

public class Body {
	org.jbox2d.dynamics.Body mBody;
	final ArrayList<JointEdge> mJointEdges = new ArrayList<JointEdge>();
	private Object mUserData;

	/**
	 * Ignores both arguments, unlike libgdx, whose Body keeps its world and native address; here
	 * the jbox2d body in mBody is set only afterwards, by World.createBody.
	 */
	protected Body(final World world, final long addr) {
	}

	public Fixture createFixture(final FixtureDef def) {
		final org.jbox2d.dynamics.FixtureDef fixtureDef = new org.jbox2d.dynamics.FixtureDef();
		fixtureDef.shape = def.shape.mShape;
		fixtureDef.density = def.density;
		fixtureDef.friction = def.friction;
		fixtureDef.restitution = def.restitution;
		fixtureDef.isSensor = def.isSensor;
		fixtureDef.filter.categoryBits = def.filter.categoryBits;
		fixtureDef.filter.maskBits = def.filter.maskBits;
		fixtureDef.filter.groupIndex = def.filter.groupIndex;
		final Fixture fixture = new Fixture(this);
		this.mBody.createFixture(fixtureDef).setUserData(fixture);
		return fixture;
	}

	/**
	 * Each of these three getters builds a new Vector2 per call, whereas libgdx hands back one
	 * vector that the body reuses, so a result kept here does not change on later calls as it
	 * would there.
	 */
	public Vector2 getPosition() { return new Vector2(this.mBody.getPosition().x, this.mBody.getPosition().y); }
	public Vector2 getWorldCenter() { return new Vector2(this.mBody.getWorldCenter().x, this.mBody.getWorldCenter().y); }
	public Vector2 getLinearVelocity() { return new Vector2(this.mBody.getLinearVelocity().x, this.mBody.getLinearVelocity().y); }
	public void setLinearVelocity(final Vector2 v) { this.mBody.setLinearVelocity(new Vec2(v.x, v.y)); }
	public void setLinearVelocity(final float vX, final float vY) { this.mBody.setLinearVelocity(new Vec2(vX, vY)); }
	public void setTransform(final float x, final float y, final float angle) { this.mBody.setTransform(new Vec2(x, y), angle); }
	public float getAngle() { return this.mBody.getAngle(); }
	public float getMass() { return this.mBody.getMass(); }
	public Object getUserData() { return this.mUserData; }
	public void setUserData(final Object userData) { this.mUserData = userData; }
	public void setBullet(final boolean flag) { this.mBody.setBullet(flag); }
	public void setLinearDamping(final float linearDamping) { this.mBody.setLinearDamping(linearDamping); }
	public void setAngularDamping(final float angularDamping) { this.mBody.setAngularDamping(angularDamping); }
	public void setFixedRotation(final boolean flag) { this.mBody.setFixedRotation(flag); }
	public void setSleepingAllowed(final boolean flag) { this.mBody.setSleepingAllowed(flag); }
	public void applyLinearImpulse(final Vector2 impulse, final Vector2 point) { this.applyLinearImpulse(impulse.x, impulse.y, point.x, point.y); }
	public void applyLinearImpulse(final float impulseX, final float impulseY, final float pointX, final float pointY) { this.mBody.applyLinearImpulse(new Vec2(impulseX, impulseY), new Vec2(pointX, pointY)); }
	public ArrayList<JointEdge> getJointList() { return this.mJointEdges; }

	void removeJointEdges(final Joint joint) {
		for (int i = this.mJointEdges.size() - 1; i >= 0; i--) {
			if (this.mJointEdges.get(i).joint == joint) {
				this.mJointEdges.remove(i);
			}
		}
	}
}
