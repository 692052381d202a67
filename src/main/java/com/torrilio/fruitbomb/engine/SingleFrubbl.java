/*
 * Box2D body extended with a bubble type and a three-value colour, with a fresh zeroed array for
 * each instance.
 */
package com.torrilio.fruitbomb.engine;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

public class SingleFrubbl extends Body
{
	public int bubbleType; 
	public float[] bubbleColor = {0,0,0}; 
	protected SingleFrubbl(World world, long addr) {
		super(world, addr);
	}
}
