/*
 * Keeps a pool of allowed bubble type codes and a queue of shot bubbles, each pairing a type code
 * with an arbitrary object. Types are added with addType, tested with checkType and sampled by
 * randomBubble. The shot queue grows at the end and shrinks from the front through delShootBubble,
 * so index 0 is always the oldest entry.
 */
package com.torrilio.fruitbomb;

import java.util.ArrayList;
import java.util.Random;

public class FrubblPlace {
	private static final String TAG = "LHBomb";
	
	Random rdm = new Random();
	
	public class BubbleType {
		public int bubbletype;
		public BubbleType(int type) {
			bubbletype = type;
		}
	}
	ArrayList<Bubble> bubbleFall = new ArrayList<Bubble>();
	public class Bubble {
		public int bubbletype;
		public Object bubble;
		
		public Bubble(int bubbletype, Object bubble) {
			this.bubbletype = bubbletype;
			this.bubble = bubble;
		}
		
	}
	
	ArrayList<Bubble> ShootBubbleList = new ArrayList<Bubble>();
	ArrayList<BubbleType> TypeList = new ArrayList<BubbleType>();
	
	public FrubblPlace() {
	}
	
	public void addType(int type) {
		BubbleType tp = new BubbleType(type);
		TypeList.add(tp);
	}
	
	/**
	 * Linear scan that stops at the first matching entry; duplicates do not change the result.
	 */
	public boolean checkType(int type) {
		boolean z = false;
		
		for (int i = 0; i < TypeList.size(); i++) {
			BubbleType tp = TypeList.get(i);
			if (tp.bubbletype == type) {
				z = true;
				break;
			}
		}
		
		return z;
	}

	public void clearType() {
		TypeList.clear();
	}
	
	/**
	 * Returns 0 when no types are registered; otherwise picks one list entry uniformly, so a type
	 * added twice is twice as likely to come out.
	 */
	public int randomBubble() {
		int bubbletype = 0;
		if (TypeList.size() > 0) {
			int rr = rdm.nextInt(TypeList.size());
			BubbleType type = TypeList.get(rr);
			bubbletype = type.bubbletype;
		}
		return bubbletype;
	}
	
	
	public void addShootBubble(int bubbletype, Object bubble) {
		Bubble ShootBubble = new Bubble(bubbletype, bubble);
		ShootBubbleList.add(ShootBubble);
	}
	
	/**
	 * number counts from the front of the queue; an index out of range throws
	 * IndexOutOfBoundsException.
	 */
	public Object getShootBubble(int number) {
		return ShootBubbleList.get(number).bubble;
	}
	
	public int getShootBubbleType(int number) {
		return ShootBubbleList.get(number).bubbletype;
	}
	
	/**
	 * Removes the oldest entry; on an empty queue ArrayList throws IndexOutOfBoundsException.
	 */
	public void delShootBubble() {
		ShootBubbleList.remove(0);
	}
	
	public void clearShootBubble() {
		ShootBubbleList.clear();
	}
	
	public int getShootBubbleNumber() {
		return ShootBubbleList.size();
	}
	
}
