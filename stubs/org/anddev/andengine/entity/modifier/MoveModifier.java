/* Stand-in for AndEngine (GLES1), written for this game: moves its entity over a duration. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

public class MoveModifier {
	private final float mDuration, mFromX, mToX, mFromY, mToY;
	private final EaseStrongOut mEase;
	private float mSecondsElapsed;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final EaseStrongOut pEase) {
		this.mDuration = pDuration;
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
		this.mEase = pEase;
	}

	public void onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		this.mSecondsElapsed = Math.min(this.mSecondsElapsed + pSecondsElapsed, this.mDuration);
		final float p = this.mEase.getPercentage(this.mSecondsElapsed, this.mDuration);
		pEntity.setPosition(this.mFromX + (this.mToX - this.mFromX) * p, this.mFromY + (this.mToY - this.mFromY) * p);
	}

	public boolean isFinished() {
		return this.mSecondsElapsed >= this.mDuration;
	}
}
