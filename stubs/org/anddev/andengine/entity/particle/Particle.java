/* Stand-in for AndEngine (GLES1), written for this game: one particle of a particle system. */
package org.anddev.andengine.entity.particle;

public class Particle {
	private float mX, mY, mVelocityX, mVelocityY, mAccelerationX, mAccelerationY;
	private float mAlpha = 1, mScale = 1, mRed = 1, mGreen = 1, mBlue = 1, mRotation, mAge;
	private boolean mDead;

	public Particle(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public float getVelocityX() { return this.mVelocityX; }
	public float getVelocityY() { return this.mVelocityY; }
	public void setVelocity(final float pX, final float pY) { this.mVelocityX = pX; this.mVelocityY = pY; }
	public void setAcceleration(final float pX, final float pY) { this.mAccelerationX = pX; this.mAccelerationY = pY; }
	public float getAlpha() { return this.mAlpha; }
	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }
	public void setScale(final float pScale) { this.mScale = pScale; }
	public void setColor(final float pRed, final float pGreen, final float pBlue) { this.mRed = pRed; this.mGreen = pGreen; this.mBlue = pBlue; }
	public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	public float getAge() { return this.mAge; }
	public boolean isDead() { return this.mDead; }
	public void setDead(final boolean pDead) { this.mDead = pDead; }

	/** Ages the particle and moves it by its velocity, which its acceleration changes. */
	void onUpdate(final float pSecondsElapsed) {
		this.mAge += pSecondsElapsed;
		this.mX += this.mVelocityX * pSecondsElapsed;
		this.mY += this.mVelocityY * pSecondsElapsed;
		this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
		this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
	}
}
