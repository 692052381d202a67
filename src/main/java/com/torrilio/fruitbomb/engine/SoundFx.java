/*
 * Plays the game's sound effects through one SoundPool. The constructor creates the pool and reads
 * the music stream volume, then loads the sounds. Each load result is stored in sm at the index
 * given by one of the int id fields, and playSound looks it up by that id.
 */
package com.torrilio.fruitbomb.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.torrilio.fruitbomb.R;

public class SoundFx {

	public SoundPool soundPool;
	public int[] sm;
	
	private  Context mContext;   
	private AudioManager mgr;
	
	/**
	 * Replaced by the system music volume in initSounds.
	 */
	public int streamVolume = 2;    //当前音量
	
	public boolean soundon = true;
	
	public int noSound = 0;
	public int  sBubbleShoot =1;
	public int  sBomBShoot =2;
	public int  sCrashBoard =3;
	public int  sCrashBubble =4;
	public int  sBombSound =5;
	
	public int  sBubbleDestroy1 =6;
	public int  sBubbleDestroy2 =7;
	public int  sBubbleDestroy3 =8;
	public int  sBubbleDestroy4 =9;
	
	public int  sWinSound =10;
	public int  sLoseSound =11;
	            
	public int  sBubblePrepare =12;
	public int  sStart =13;
	public int  sMove =14;
	
	/**
	 * Length of sm; every id field must stay below it.
	 */
	private int TotalSound =15;
	
	
	public SoundFx(Context pContext)
	{
		mContext = pContext;  
		initSounds(); 
		
		loadSfx();
	}
	
	public void initSounds()
	{
		//SoundPool(int maxStreams,int streamType, int srcQuality)
		soundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 100);

		mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		
		// Only this call sets the volume, so playSound does not follow later volume changes.
		streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);   //当前音量
		
	}
	
	public void setVolume(float Volume)
	{
		int maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Volume is a percentage of the stream maximum. With a maximum of 15, a value of 50 gives
		// 7.5, which is truncated to 7.
		int ParaVolume = (int) (maxVolume*Volume/100);
		// Flag 0 asks AudioManager to show no volume UI.
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC, ParaVolume,0);
		
		
		playSound(sStart,0);
	}
	

	public void loadSfx()
	{
		// Index 0, noSound, gets no load call, so sm[0] stays 0; ids 1 to 14 are each loaded once.
		sm = new int[TotalSound]; 
		
		sm[sBomBShoot] = soundPool.load(mContext ,R.raw.sfx_bomb,1); 
		sm[sBombSound] = soundPool.load(mContext ,R.raw.sfx_bomb_init,1);  
		sm[sBubbleDestroy1] = soundPool.load(mContext ,R.raw.sfx_lock1,1); 
		sm[sBubbleDestroy2] = soundPool.load(mContext ,R.raw.sfx_lock2,1);
		sm[sBubbleDestroy3] = soundPool.load(mContext ,R.raw.sfx_lock3,1);
		sm[sBubbleDestroy4] = soundPool.load(mContext ,R.raw.sfx_lock4,1);
		
		sm[sBubblePrepare] = soundPool.load(mContext ,R.raw.sfx_frubbl_prepare,1); 
		sm[sBubbleShoot] = soundPool.load(mContext ,R.raw.sfx_frubbl_shoot,1);
		sm[sCrashBoard] = soundPool.load(mContext ,R.raw.sfx_explode_board,1);
		sm[sCrashBubble] = soundPool.load(mContext ,R.raw.sfx_explode_frubbl,1);
		sm[sLoseSound] = soundPool.load(mContext ,R.raw.sfx_level_fail,1);
		
		sm[sMove] = soundPool.load(mContext ,R.raw.sfx_topbar_move,1); 
		sm[sStart] = soundPool.load(mContext ,R.raw.sfx_play,1);
		sm[sWinSound] = soundPool.load(mContext ,R.raw.sfx_level_pass,1);	
	}	
    
	/** 按照音效编号播放声音*/
	public void playSound(int sound,int uloop)
	{
		// soundon silences all playback. uloop is SoundPool's loop count, and sound must be 0 to
		// 14 or the array read throws.
		if(soundon)
		soundPool.play(sm[sound], streamVolume/3f, streamVolume/3f, 1, uloop, 1f);
	}
	
	
	public void releaseSource()
	{
	}
	
	
	
}
