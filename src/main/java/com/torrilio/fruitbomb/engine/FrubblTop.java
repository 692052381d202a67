/*
 * Collects Bar records, each holding a start position and a value, in a list that grows only
 * through add.
 */
package com.torrilio.fruitbomb.engine;

import java.util.ArrayList;

public class FrubblTop {
	public class Bar {
		private float startx;
		private float starty;
		private float volume;
		public Bar(float x,float y,float v) {
			startx = x;
			starty = y;
			volume = v;
		}
	}

	private ArrayList<Bar> BarSet = new ArrayList<Bar>();
	
	public void add(Bar newbar) {
		BarSet.add(newbar);
	}
	
}
