/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d: the world of
 * bodies and joints. One wrapper object stands for each jbox2d body, fixture and joint. */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.jbox2d.common.Vec2;

public class World {
	private final org.jbox2d.dynamics.World mWorld;

	public World(final Vector2 gravity, final boolean doSleep) {
		this.mWorld = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
		this.mWorld.setAllowSleep(doSleep);
	}

	public void step(final float timeStep, final int velocityIterations, final int positionIterations) {
		this.mWorld.step(timeStep, velocityIterations, positionIterations);
	}

	public Body createBody(final BodyDef def) {
		final org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
		bodyDef.type = org.jbox2d.dynamics.BodyType.values()[def.type.ordinal()];
		bodyDef.position.set(def.position.x, def.position.y);
		bodyDef.angle = def.angle;
		final Body body = new Body(this, 0);
		body.mBody = this.mWorld.createBody(bodyDef);
		body.mBody.setUserData(body);
		return body;
	}

	public void destroyBody(final Body body) {
		while (!body.mJointEdges.isEmpty()) {
			this.destroyJoint(body.mJointEdges.get(0).joint);
		}
		this.mWorld.destroyBody(body.mBody);
	}

	/**
	 * Handles only mouse, distance and revolute definitions: any other JointDef reaches the
	 * revolute cast and throws ClassCastException, unlike libgdx, which builds every Box2D joint
	 * type.
	 */
	public Joint createJoint(final JointDef def) {
		final org.jbox2d.dynamics.joints.JointDef jointDef;
		if (def instanceof MouseJointDef) {
			final MouseJointDef mouse = (MouseJointDef) def;
			final org.jbox2d.dynamics.joints.MouseJointDef jd = new org.jbox2d.dynamics.joints.MouseJointDef();
			jd.target.set(mouse.target.x, mouse.target.y);
			jd.maxForce = mouse.maxForce;
			jd.frequencyHz = mouse.frequencyHz;
			jd.dampingRatio = mouse.dampingRatio;
			jointDef = jd;
		} else if (def instanceof DistanceJointDef) {
			final DistanceJointDef distance = (DistanceJointDef) def;
			final org.jbox2d.dynamics.joints.DistanceJointDef jd = new org.jbox2d.dynamics.joints.DistanceJointDef();
			jd.initialize(def.bodyA.mBody, def.bodyB.mBody, new Vec2(distance.anchorA.x, distance.anchorA.y), new Vec2(distance.anchorB.x, distance.anchorB.y));
			jd.length = distance.length;
			jd.frequencyHz = distance.frequencyHz;
			jd.dampingRatio = distance.dampingRatio;
			jointDef = jd;
		} else {
			final RevoluteJointDef revolute = (RevoluteJointDef) def;
			final org.jbox2d.dynamics.joints.RevoluteJointDef jd = new org.jbox2d.dynamics.joints.RevoluteJointDef();
			jd.initialize(def.bodyA.mBody, def.bodyB.mBody, new Vec2(revolute.anchor.x, revolute.anchor.y));
			jd.enableMotor = revolute.enableMotor;
			jd.motorSpeed = revolute.motorSpeed;
			jd.enableLimit = revolute.enableLimit;
			jd.lowerAngle = revolute.lowerAngle;
			jd.upperAngle = revolute.upperAngle;
			jointDef = jd;
		}
		jointDef.bodyA = def.bodyA.mBody;
		jointDef.bodyB = def.bodyB.mBody;
		jointDef.collideConnected = def.collideConnected;
		final org.jbox2d.dynamics.joints.Joint created = this.mWorld.createJoint(jointDef);
		// Only mouse joints get a subclass; every other joint comes back as a plain Joint, where
		// libgdx returns the matching type, such as DistanceJoint or RevoluteJoint.
		final Joint joint = def instanceof MouseJointDef ? new MouseJoint(created, def.bodyA, def.bodyB) : new Joint(created, def.bodyA, def.bodyB);
		def.bodyA.mJointEdges.add(new JointEdge(def.bodyB, joint));
		def.bodyB.mJointEdges.add(new JointEdge(def.bodyA, joint));
		return joint;
	}

	public void destroyJoint(final Joint joint) {
		this.mWorld.destroyJoint(joint.mJoint);
		joint.getBodyA().removeJointEdges(joint);
		joint.getBodyB().removeJointEdges(joint);
	}

	/**
	 * Each callback wraps the contact in a new Contact and passes an empty Manifold or
	 * ContactImpulse that carries none of the solver's data, unlike libgdx, which reuses one
	 * filled-in object of each kind.
	 */
	public void setContactListener(final ContactListener listener) {
		this.mWorld.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			@Override
			public void beginContact(final org.jbox2d.dynamics.contacts.Contact contact) {
				listener.beginContact(new Contact(contact));
			}

			@Override
			public void endContact(final org.jbox2d.dynamics.contacts.Contact contact) {
				listener.endContact(new Contact(contact));
			}

			@Override
			public void preSolve(final org.jbox2d.dynamics.contacts.Contact contact, final org.jbox2d.collision.Manifold oldManifold) {
				listener.preSolve(new Contact(contact), new Manifold());
			}

			@Override
			public void postSolve(final org.jbox2d.dynamics.contacts.Contact contact, final org.jbox2d.callbacks.ContactImpulse impulse) {
				listener.postSolve(new Contact(contact), new ContactImpulse());
			}
		});
	}

	/** Takes every body, and so every joint, out of the world. */
	public void dispose() {
		while (this.mWorld.getBodyList() != null) {
			this.destroyBody((Body) this.mWorld.getBodyList().getUserData());
		}
	}
}
