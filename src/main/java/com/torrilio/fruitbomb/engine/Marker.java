/*
 * Pairs two arbitrary objects as the public fields body1 and body2.
 */
package com.torrilio.fruitbomb.engine;

public class Marker
{
	private static final String TAG = "LHBomb";
	public Object body1;
	public Object body2;

	public Marker(Object body1, Object body2)
	{		
		this.body1 = body1;
		this.body2 = body2;
	}
}
