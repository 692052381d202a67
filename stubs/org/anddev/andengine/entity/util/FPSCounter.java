/* Stand-in for AndEngine (GLES1), written for this game: counts frames. */
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * This stub only counts frames; AndEngine's also times them and reports frames per second.
 */
public class FPSCounter implements IUpdateHandler {
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
	}

	@Override
	public void reset() {
		this.mFrames = 0;
	}
}
