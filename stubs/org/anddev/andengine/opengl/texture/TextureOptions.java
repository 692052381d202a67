/* Stand-in for AndEngine (GLES1), written for this game: texture filtering options (nothing is drawn). */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
