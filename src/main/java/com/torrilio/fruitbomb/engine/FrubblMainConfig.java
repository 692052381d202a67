/*
 * Settings screen with four touch sliders for sound, difficulty, frequency and damping, backed by
 * a SideConfig. The constructor loads the slider textures into one atlas. LoadScene must run next:
 * it builds the bars from the current config values as percentages, registers this object as the
 * scene's touch listener and adds a repeating timer. Each down or move touch goes through
 * setButton, which moves the touched bar's handle and writes all four values back through
 * setConfig. ButtonPush tears the screen down and returns the same config object.
 */
package com.torrilio.fruitbomb.engine;

import android.content.Context;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class FrubblMainConfig implements Scene.IOnSceneTouchListener
{
	private static final String TAG = "LHFrubbl";
	/**
	 * One slider: a label at x, a base sprite 100 px to its right, a fixed left cap Sele1, a fill
	 * Sele2 whose width follows the value, and a handle CButton. volume is a percentage of
	 * barXtotal, which is the base width minus the handle width.
	 */
	public class Bar {
		private float startx;
		private float starty;
		private float volume;
		private Sprite Base;
		private float middleY;
		private Sprite Sele1;
		private Sprite Sele2;
		private Sprite CButton;
		
		private float buttonXstart;
		private float barXtotal;
		private float buttonXend;
		
		private Text myText;
		
		public Bar(float x,float y,float v, String text) {
			startx = x + 100;
			starty = y;
			volume = v;
			myText = new Text(x,y-5,thisFont,text);
			mScene.attachChild(myText);			
			Base = new Sprite(startx,y,mSlidebaseTextureRegion);
			mScene.attachChild(Base);
			Base.setZIndex(100);
			middleY = y + Base.getHeight()/2;
			Sele1 = new Sprite(startx+4,middleY - mSelect1TextureRegion.getHeight()/2,mSelect1TextureRegion);
			mScene.attachChild(Sele1);
			Sele1.setZIndex(120);
			barXtotal = Base.getWidth() - mSelectButtonTextureRegion.getWidth();
			// Values above 100 are clamped to 100 before the handle is placed.
			if (volume > 100) volume = 100;
			// Example: a 200 px base and a 32 px handle give barXtotal 168, so volume 50 puts the
			// handle 84 px into the base and makes the fill 84 px wide.
			buttonXend = barXtotal * volume / 100;
			buttonXstart = startx + buttonXend;
			CButton = new Sprite(buttonXstart,middleY - mSelectButtonTextureRegion.getHeight()/2,mSelectButtonTextureRegion);
			mScene.attachChild(CButton);
			CButton.setZIndex(130);
			Sele2 = new Sprite(startx+4+Sele1.getWidth(),middleY - mSelect1TextureRegion.getHeight()/2,mSelect2TextureRegion);
			Sele2.setWidth(buttonXend);
			mScene.attachChild(Sele2);
			Sele2.setZIndex(110);
			// Applies the z indexes so the base draws below the fill, the fill below the cap, and
			// the handle on top.
			mScene.sortChildren();
		}
	}

	private Engine mEngine;
	private Context mContext;
	private Scene mScene;
	private Font thisFont;
	private int C_WIDTH;
	private int C_HEIGHT;
	
	/**
	 * True from LoadScene until ButtonPush; touch and timer work is skipped otherwise.
	 */
	private boolean WorkState = false;
	private boolean Touch = false;
	private float touchX;
	private float touchY;
	private SideConfig Config;
	
	private Sprite Return;

	private ArrayList<Bar> BarSet = new ArrayList<Bar>();
	private SoundFx mSound;
	
	private BitmapTextureAtlas mControlTextureAtlas;
	private TextureRegion mSlidebaseTextureRegion;
	private TextureRegion mSelect1TextureRegion;
	private TextureRegion mSelect2TextureRegion;
	private TextureRegion mSelectButtonTextureRegion;
	
	
	public FrubblMainConfig(Engine mEngine, Context mContext, Font font, SoundFx sound,int w, int h){
		this.mEngine = mEngine;
		this.mContext = mContext;
		this.thisFont = font;
		this.C_WIDTH = w;
		this.C_HEIGHT = h;
		
		// All four regions share one 256x256 atlas at fixed offsets, and the atlas is loaded only
		// after every region is placed on it.
		this.mControlTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The base path is a static setting of the factory, so it also affects any later
		// createFromAsset call elsewhere.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("media/");
		this.mSlidebaseTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mControlTextureAtlas, this.mContext,
						"gfx_brackets.png", 0,0);
		this.mSelect1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mControlTextureAtlas, this.mContext,
						"gfx_trap_1.png", 0,96);
		this.mSelect2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mControlTextureAtlas, this.mContext,
						"gfx_trap_2.png", 0,128);
		this.mSelectButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mControlTextureAtlas, this.mContext,
						"gfx_bracketembrace.png", 32,96);
		this.mEngine.getTextureManager().loadTexture(this.mControlTextureAtlas); 

		mSound = sound;
		
	}
	
	public void LoadScene(Scene mScene, SideConfig Config) {
		this.WorkState = true;
		this.mScene = mScene;
		mScene.setOnSceneTouchListener(this);
		this.Config = Config;
		
		// Each config value becomes a percentage of its maximum. The bar y positions 100, 200, 300
		// and 400 must match the touch bands in setButton.
		Bar bar1 = new Bar(50,100,Config.getSound()*100/SideConfig.MAXSOUND,"Sound:");
		BarSet.add(bar1);

		Bar bar2 = new Bar(50,200,Config.getDiff()*100/SideConfig.MAXDIFF,"Diff: ");
		BarSet.add(bar2);

		Bar bar3 = new Bar(50,300,Config.getFreq()*100/SideConfig.MAXFREQ,"Freq: ");
		BarSet.add(bar3);

		Bar bar4 = new Bar(50,400,Config.getDamp()*100/SideConfig.MAXDAMP,"Damp: ");
		BarSet.add(bar4);

		// The timer acts only while WorkState and Touch are both true, and clears Touch after
		// reapplying the stored position.
		ControlTime = new TimerHandler(0.1f, true, new ITimerCallback() 
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				if (WorkState && Touch) {
					setButton(touchX,touchY);
					Touch = false;
				}
			}
		});
		mScene.registerUpdateHandler(this.ControlTime);		
	}
	   
	private TimerHandler ControlTime;
	
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent pSceneTouchEvent)
	{
		if (WorkState) {
			float x = pSceneTouchEvent.getX();
			float y = pSceneTouchEvent.getY();
			switch(pSceneTouchEvent.getAction()) {			
			case TouchEvent.ACTION_DOWN:
				touchX = x;
				touchY = y;
				setButton(x,y);
				break;
			case TouchEvent.ACTION_MOVE:
				touchX = x;
				touchY = y;
				setButton(x,y);
				break;
			}
		}
		return false;
	}
	
	/**
	 * Chooses the bar whose 40 px band, from 10 above its y to 30 below it, contains y, and moves
	 * the handle only while x keeps the handle inside the base. The fill width is x minus the
	 * cap's right edge, and volume is that width as a percentage of barXtotal, snapped to 100
	 * above 95 and to 0 below 10. Example: startx 150, a 10 px cap, barXtotal 168 and x 248 give a
	 * fill of 84 and volume 50.
	 */
	private void setButton(float x, float y) {
		int b = -1;
		if (y > 90 && y < 130) b = 0; else {
		if (y > 190 && y < 230) b = 1; else {
		if (y > 290 && y < 330) b = 2; else {
		if (y > 390 && y < 430) b = 3; }}}
		
		if (b > -1) {
			Bar bar = BarSet.get(b);
			if (x >= bar.Base.getX() + bar.CButton.getWidth()/2
					&& x < bar.Base.getX() + bar.Base.getWidth() - bar.CButton.getWidth()/2) {
				float xx = x - bar.CButton.getWidth()/2;
				bar.CButton.setPosition(xx,bar.CButton.getY());
				float l = x - bar.startx - 4 - bar.Sele1.getWidth();
				bar.Sele2.setWidth(l);
				bar.volume = 100 * l / bar.barXtotal;
				if (bar.volume > 95) bar.volume = 100; else
				if (bar.volume < 10) bar.volume = 0;
				// Only the sound bar takes effect immediately; the other values just reach the
				// config.
				if (b == 0) mSound.setVolume(bar.volume);
				setConfig();
			}
		}
	}
	
	/**
	 * Converts each bar's percentage back to its config range, for example volume 50 with a
	 * maximum of 10 gives 5.
	 */
	private void setConfig() {
		Bar b = BarSet.get(0);
		Config.setSound(b.volume * Config.MAXSOUND / 100);
		b = BarSet.get(1);
		Config.setDiff(b.volume * Config.MAXDIFF / 100);
		b = BarSet.get(2);
		Config.setFreq(b.volume * Config.MAXFREQ / 100);
		b = BarSet.get(3);
		Config.setDamp(b.volume * Config.MAXDAMP / 100);
	}
	
	public SideConfig getConfig() {
		return Config;
	}
	
	/**
	 * Detaches every bar's sprites and label, unregisters the timer and clears WorkState so later
	 * touches are ignored. LoadScene must run again before the screen can be reused.
	 */
	public SideConfig ButtonPush() {
		mScene.detachChild(Return);
		while (BarSet.size() > 0) {
			Bar b = BarSet.get(0);
			mScene.detachChild(b.Base);
			mScene.detachChild(b.CButton);
			mScene.detachChild(b.myText);
			mScene.detachChild(b.Sele1);
			mScene.detachChild(b.Sele2);
			BarSet.remove(0);
		}
		mScene.unregisterUpdateHandler(ControlTime);
		WorkState = false;

		return Config;
	}
}
