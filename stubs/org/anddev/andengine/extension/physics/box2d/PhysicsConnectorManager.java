/* Stand-in for the Box2D extension of AndEngine (GLES1), written for this game: the registered connectors. */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> implements IUpdateHandler {
	public Shape findShapeByBody(final Body pBody) {
		final PhysicsConnector connector = this.findPhysicsConnectorByBody(pBody);
		return connector == null ? null : connector.getShape();
	}

	public PhysicsConnector findPhysicsConnectorByBody(final Body pBody) {
		for (final PhysicsConnector connector : this) {
			if (connector.getBody() == pBody) {
				return connector;
			}
		}
		return null;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (final PhysicsConnector connector : this) {
			connector.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
	}
}
