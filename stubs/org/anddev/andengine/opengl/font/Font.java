/* Stand-in for AndEngine (GLES1), written for this game: a typeface at a size and colour. */
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColor;

	/**
	 * The atlas and anti-alias flag are ignored here.
	 */
	public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTypeface = pTypeface;
		this.mSize = pSize;
		this.mColor = pColor;
	}
}
