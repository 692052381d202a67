/* Stand-in for libgdx Box2D in the API this game calls, handing the physics on to jbox2d. */
package com.badlogic.gdx.physics.box2d;

public class Filter {
	public short categoryBits = 0x0001;
	public short maskBits = -1;
	public short groupIndex;
}
