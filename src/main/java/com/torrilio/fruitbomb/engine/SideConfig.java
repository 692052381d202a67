/*
 * Holds four adjustable float settings with plain getters and setters. The static MAX values give
 * their top ends (sound and diff 100, freq 50, damp 1), but nothing here clamps the stored values
 * to them.
 */
package com.torrilio.fruitbomb.engine;

public class SideConfig
{
	public static float MAXSOUND = 100;
	public static float MAXDIFF = 100;
	public static float MAXFREQ = 50;
	public static float MAXDAMP = 1;
	                               
	private float Sound ,Diff, Freq, Damp; 
	
	public SideConfig(float fS,float fD,float fF,float fDa)
	{
		Sound = fS;
		Diff = fD;
		Freq = fF;
		Damp = fDa;
	}
	
	public float getSound(){ return Sound;}
	public float getDiff(){ return Diff;}
	public float getFreq(){ return Freq;}
	public float getDamp(){ return Damp;}
	
	public void setSound(float fS){  Sound = fS; }
	public void setDiff(float fD){  Diff = fD; }
	public void setFreq(float fF){  Freq = fF; }
	public void setDamp(float fDa){  Damp = fDa; }
}
