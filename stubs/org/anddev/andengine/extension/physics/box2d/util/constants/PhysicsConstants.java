/* Stand-in for the Box2D extension of AndEngine (GLES1), written for this game. */
package org.anddev.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
