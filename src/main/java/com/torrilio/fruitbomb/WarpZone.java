/*
 * Reads level layouts from the asset warp.dat, parses every block into an 8-by-12 byte grid at
 * construction, and tracks which level is current. Blocks are separated by a blank line;
 * getLevelData walks to the requested block and getLevel turns its digits 0 to 7 and dashes into
 * cells, with -1 meaning empty. Only the current index goes into and out of a Bundle, so the grids
 * are rebuilt from the asset whenever an instance is created.
 */
package com.torrilio.fruitbomb;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class WarpZone {
	private static final String TAG = "LHBomb";

	private Vector levelList;
	private int currentLevel;
	private byte[] allLevels;

	public void saveState(Bundle map) {
		map.putInt("WarpZoner-currentLevel", currentLevel);
	}

	public void restoreState(Bundle map)
	{
		currentLevel = map.getInt("WarpZoner-currentLevel");
	}

	public WarpZone(Context mContext) {
		try {
            InputStream input = mContext.getAssets().open("warp.dat");
            int size = input.available();
            Log.i(TAG, "size=" +size);   
            allLevels = new byte[size];  
    		input.read(allLevels);  
    		input.close();  
		}
		catch (IOException e)
		{
          // Read failures are rethrown unchecked, so construction fails outright rather than
          // leaving allLevels null.
          throw new RuntimeException(e);
		}
		// One grid per level block, the blocks split the way getLevelData splits them.
		levelList = new Vector();
		int blocks = new String(allLevels).split("\n\n\\s*").length;
		for (int i = 0; i < blocks; i++) levelList.add(getLevelData(i));
	}

	/**
	 * Starts at the first block and, once per step up to level, drops text up to the next blank
	 * line and trims. If no blank line is left, the loop ends on the last block, so too large a
	 * level gives the last grid: with three blocks, level 5 returns the block at index 2. Level 0
	 * or below returns the first block.
	 */
	public byte[][] getLevelData(int level) {
	    String ALevels = new String(allLevels);  
	    int indexEnd;
	    String currentLeveldata;
	    int levelcount = 0;
	    
	    indexEnd = ALevels.indexOf("\n\n");	    
	    if (indexEnd == -1) {
	    	indexEnd = ALevels.length();
	    }
	    
	    currentLeveldata = ALevels.substring(0,indexEnd);
	    
        currentLeveldata = currentLeveldata.trim();

		while (levelcount < level) {
		    ALevels = ALevels.substring(indexEnd).trim();
		    levelcount = levelcount + 1;
		    indexEnd = ALevels.indexOf("\n\n");
		    if (indexEnd == -1) {
		    	indexEnd = ALevels.length();
		    	level = levelcount;
		    }
		    currentLeveldata = ALevels.substring(0,indexEnd);
	        currentLeveldata = currentLeveldata.trim();
		}
		
		return getLevel(currentLeveldata);
	}
	
	/**
	 * Every cell starts at -1; each digit or dash fills the next cell left to right, and other
	 * characters such as spaces and newlines are skipped. Row 0 takes 8 cells, while odd rows take
	 * 7 starting at column 1, so their column 0 stays -1; parsing stops once row 11 is full.
	 */
	private byte[][] getLevel(String data) {
		byte[][] level = new byte[8][12];
		
		for (int j = 0; j < 12; j++) {
			for (int i = 0; i < 8; i++) {
				level[i][j] = -1;
			}
		}

		char c;
		int datasum = data.length();
		int tempy = 0;
		int tempx = 0;
		for (int i = 0; i < datasum; i++) {
			c = data.charAt(i);
			if (c >= '0' && c<= '7') {
				level[tempx][tempy] = (byte) (c - '0');
				tempx = tempx + 1;
			} else if (c == '-') {
				level[tempx][tempy] = -1;
				tempx = tempx + 1;
			} 

			if (tempx == 8){
				tempy = tempy + 1;
				if (tempy == 12) {
					break;
				}
				// odd rows start one column in
				tempx = tempy % 2;
			}
			
		} 
		
		return level;
	}

	public byte[][] getCurrentLevel()
	{
		// A restored index past the level count yields null instead of an exception.
		if(currentLevel < levelList.size())
		{
			return (byte[][]) levelList.elementAt(currentLevel);
		}

		return null;
	}

	public void goToNextLevel()
	{
		// Wraps back to level 0 after the last one.
		currentLevel++;

		if(currentLevel >= levelList.size())
		{
			currentLevel = 0;
		}
	}

	public void goToFirstLevel()
	{
		currentLevel = 0;
	}

	public int getLevelIndex()
	{
		return currentLevel;
	}
}
