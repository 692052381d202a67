/* Stand-in for AndEngine (GLES1), written for this game: a part of an atlas, named by its image file. */
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {
	private final String mName;
	private final int mX, mY, mWidth, mHeight;

	public TextureRegion(final String pName, final int pX, final int pY, final int pWidth, final int pHeight) {
		this.mName = pName;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public String getName() { return this.mName; }
	public int getWidth() { return this.mWidth; }
	public int getHeight() { return this.mHeight; }
}
