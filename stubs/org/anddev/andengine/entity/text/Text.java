/* Stand-in for AndEngine (GLES1), written for this game: a text in a font; it keeps the string. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Shape {
	protected String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		// The size here is always 0 by 0; AndEngine sizes a text from its font.
		super(pX, pY, 0, 0);
		this.mText = pText;
	}

	public String getText() { return this.mText; }
}
