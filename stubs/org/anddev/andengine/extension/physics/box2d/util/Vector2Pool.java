/* Stand-in for the Box2D extension of AndEngine (GLES1), written for this game: a pool of vectors for reuse. */
package org.anddev.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Vector2Pool {
	private static final ArrayList<Vector2> POOL = new ArrayList<Vector2>();

	public static Vector2 obtain() {
		return POOL.isEmpty() ? new Vector2() : POOL.remove(POOL.size() - 1);
	}

	public static Vector2 obtain(final Vector2 pCopyFrom) {
		return obtain().set(pCopyFrom);
	}

	public static Vector2 obtain(final float pX, final float pY) {
		return obtain().set(pX, pY);
	}

	/**
	 * Unlike AndEngine, which throws on recycling null, this stub accepts it.
	 */
	public static void recycle(final Vector2 pVector2) {
		POOL.add(pVector2);
	}
}
