/* Stand-in for AndEngine (GLES1), written for this game: a strong (quintic) ease-out. */
package org.anddev.andengine.util.modifier.ease;

public class EaseStrongOut {
	private static final EaseStrongOut INSTANCE = new EaseStrongOut();

	public static EaseStrongOut getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = 1 - Math.min(pSecondsElapsed / pDuration, 1);
		return 1 - t * t * t * t * t;
	}
}
