/*
 * Plain holder pairing two public int fields, type and projectile, with no behavior.
 */
package com.torrilio.fruitbomb;

public class FrubblFace {
	public int type;
	public int projectile;
	
	
}
