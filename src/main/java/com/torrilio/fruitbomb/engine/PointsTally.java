/*
 * Shows floating score images and a trail of glow dots in an AndEngine scene. The constructor
 * packs seven points images and one dot image into a single 256x512 atlas and uploads it.
 * loadScore must then be called once with the scene. It creates eight hidden trail dots and seven
 * hidden score sprites, and each score sprite gets its own repeating timer that fades and lifts it
 * while it is visible. Scoreing places a chosen score sprite and shows it, which hands the
 * animation to that sprite's timer.
 */
package com.torrilio.fruitbomb.engine;

import android.content.Context;
import android.opengl.GLES20;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PointsTally {

	private static final String TAG ="LHFrubbl";  
	
	/** 分数feeddback使用的材质 */
	private BitmapTextureAtlas mScoreTextureAtlas;
	
	private TextureRegion mScore5TextureRegion;
	private TextureRegion mScore10TextureRegion;
	private TextureRegion mScore25TextureRegion;
	private TextureRegion mScore50TextureRegion;
	private TextureRegion mScore100TextureRegion;
	private TextureRegion mScore250TextureRegion;
	private TextureRegion mScore500TextureRegion;
	
	public Sprite P5,P10,P25,P50,P100,P250,P500;
	
    private Sprite Pie,Fionda,Spring,Bubble;
    
    private float LeftX ,LeftY,RightX, RightY,orgX,orgY;

    private Line LLine,RLine;
    
    private boolean gamePause=false;
    
    private Engine mEngine;
    private Context mContext;
    private float SCREENWIDTH ;
    private float SCREENHIGHT ;
    
    private Scene mScene;
    
    /**
     * The eight trail dots created by loadScore, in creation order, so the largest and most opaque
     * comes first.
     */
    private ArrayList<Sprite> MapList = new ArrayList<Sprite>();
    private TextureRegion mMapTextureRegion;
    
    private float MapAngle =0f;
    /**
     * Speed and RefreshRate are only multiplied together here, as the vertical gap between trail
     * dots: 15 * 2.5 = 37.5 units.
     */
    private float Speed = 2.5f;
    private int movetime = 0;
    private int  RefreshRate = 15;
    
    /**
     * Scale of the first trail dot; each later dot is 0.9 times the one before.
     */
    private float SCARE = 8f;
    
    public PointsTally(Engine pEngine, Context pContext)
    {
    	mEngine = pEngine;
    	mContext = pContext;
    	
    	// Every region sits at a fixed pixel offset in this 256x512 atlas, so a moved or resized
    	// image must still fit without overlapping the others.
    	mScoreTextureAtlas = new BitmapTextureAtlas(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	// The base path is put in front of each asset name given to createFromAsset after this
    	// call, so the images are read from media/ in the assets.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("media/");
    	mScore5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreTextureAtlas, mContext, "gfx_points_1.png",0,480);
    	mScore10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreTextureAtlas, mContext, "gfx_points_2.png",64,480);
    	mScore25TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreTextureAtlas, mContext, "gfx_points_3.png",160,480);
    	
    	mScore50TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreTextureAtlas, mContext, "gfx_points_4.png",128,0);
    	mScore100TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreTextureAtlas, mContext, "gfx_points_5.png",0,128);
    	mScore250TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreTextureAtlas, mContext, "gfx_points_6.png",0,64);
    	mScore500TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreTextureAtlas, mContext, "gfx_points_7.png",0,192);
    	
        mMapTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreTextureAtlas, mContext, "gfx_dot_2.png",224,128);
    	// Uploaded once every region has been added, so one texture serves all eight images.
    	mEngine.getTextureManager().loadTexture(mScoreTextureAtlas);
	}
 
	public void loadScore(Scene  pScene,float  SCREENW,float SCREENH)
	{
	    float Scall_aa = 1f;
		
		SCREENWIDTH = SCREENW;
		SCREENHIGHT = SCREENH;
		
 		//初始化8个轨迹点,逐个缩小并变淡,先隐藏
		for(int i = 0 ; i < 8; i ++ )
 		{
			// Dots start at x 1000, with y going down by 37.5 per index: dot 0 at 500, dot 7 at
			// 237.5.
			Sprite ss = new Sprite(1000f, 500-RefreshRate*i*Speed, mMapTextureRegion);
			
			ss.setScale(SCARE*Scall_aa);
			Scall_aa = Scall_aa*0.9f; 
			
			// GL_SRC_ALPHA with GL_ONE gives additive blending, so overlapping dots brighten.
			ss.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			
			// Alpha is set after the factor shrinks, so dot 0 gets scale 8 and alpha 0.9, dot 1
			// gets scale 7.2 and alpha 0.81. Each dot's alpha equals the next dot's factor.
			ss.setAlpha(Scall_aa);
			pScene.attachChild(ss);
			
			ss.setVisible(false);
			
			MapList.add(ss);
		}
 		
 		mScene = pScene;
 		
 		// Each P sprite shows its own points image: P5 the points_1 image, up to P500 the
 		// points_7 image. Keep this pairing when changing scoring.
 		P5 = new Sprite(300f, 300f, mScore5TextureRegion);
 		 P10 = new Sprite(300f, 300f, mScore10TextureRegion);
 		 P25 = new Sprite(300f, 300f, mScore25TextureRegion);
 		 P50 = new Sprite(300f, 300f, mScore50TextureRegion);
 		 P100 = new Sprite(300f, 300f, mScore100TextureRegion);
 		 P250 = new Sprite(300f, 300f, mScore250TextureRegion);
 		 P500 = new Sprite(300f, 300f, mScore500TextureRegion);
 		
 		
 		
 		P5.setVisible(false);
 		 P10.setVisible(false);
 		 P25.setVisible(false);
 		 P50.setVisible(false);
 		 P100.setVisible(false);
 		 P250.setVisible(false);
 		 P500.setVisible(false);
 		
 		mScene.attachChild(P5);
 		mScene.attachChild(P10);
 		mScene.attachChild(P25); mScene.attachChild(P50);
 		mScene.attachChild(P100);
 		mScene.attachChild(P250);
 		mScene.attachChild(P500);
 		
 		// The timer fires every 0.1 s for the life of the sprite, and the visibility check makes
 		// it idle while the sprite is hidden. Each tick lowers alpha by 0.04, decreases y by 5 and
 		// reapplies additive blending.
 		P5.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
 			@Override
 			public void onTimePassed(final TimerHandler pTimerHandler) {
 				 if (P5.isVisible()) 
 				 {
 					P5.setAlpha(P5.getAlpha()-0.04f);
 					P5.setPosition(P5.getX(), P5.getY()-5f);
 					P5.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
 					// From alpha 1 it takes about 23 ticks, roughly 2.3 s and 115 units of rise,
 					// before alpha reaches 0.08 and the sprite hides.
 					if(P5.getAlpha()<=0.1f) P5.setVisible(false);
 				 }
 			}
 		}));
 		
 		 // Same fade-and-rise loop for P10, bound to its own sprite.
 		 P10.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
 			@Override
 			public void onTimePassed(final TimerHandler pTimerHandler) {
 				 if (P10.isVisible()) 
 				 {
 					P10.setAlpha(P10.getAlpha()-0.04f);
 					P10.setPosition(P10.getX(), P10.getY()-5f);
 					P10.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
 					if(P10.getAlpha()<=0.1f) P10.setVisible(false);
 				 }
 			}
 		}));
 		 
 		P25.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
 			@Override
 			public void onTimePassed(final TimerHandler pTimerHandler) {
 				 if (P25.isVisible()) 
 				 {
 					P25.setAlpha(P25.getAlpha()-0.04f);
 					P25.setPosition(P25.getX(), P25.getY()-5f);
 					P25.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
 					if(P25.getAlpha()<=0.1f) P25.setVisible(false);
 				 }
 			}
 		}));  
 		 
 		P50.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
 			@Override
 			public void onTimePassed(final TimerHandler pTimerHandler) {
 				 if (P50.isVisible()) 
 				 {
 					P50.setAlpha(P50.getAlpha()-0.04f);
 					P50.setPosition(P50.getX(), P50.getY()-5f);
 					P50.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
 					if(P50.getAlpha()<=0.1f) P50.setVisible(false);
 				 }
 			}
 		})); 
 		
 		 P100.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
  			@Override
  			public void onTimePassed(final TimerHandler pTimerHandler) {
  				 if (P100.isVisible()) 
  				 {
 					P100.setAlpha(P100.getAlpha()-0.04f);
 					P100.setPosition(P100.getX(), P100.getY()-5f);
 					P100.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
 					if(P100.getAlpha()<=0.1f) P100.setVisible(false);
 				 }
 			}
 		})); 
 		 
 		P250.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
   			@Override
   			public void onTimePassed(final TimerHandler pTimerHandler) {
   				 if (P250.isVisible()) 
   				 {
   					P250.setAlpha(P250.getAlpha()-0.04f);
  					P250.setPosition(P250.getX(), P250.getY()-5f);
  					P250.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
  					if(P250.getAlpha()<=0.1f) P250.setVisible(false);
  				 }
  			}
  		})); 
 		 
 		// Last copy of the loop, for P500; a change to fade speed or rise has to be repeated in
 		// all seven.
 		P500.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
   			@Override
   			public void onTimePassed(final TimerHandler pTimerHandler) {
   				 if (P500.isVisible()) 
   				 {
 					P500.setAlpha(P500.getAlpha()-0.04f);
 					P500.setPosition(P500.getX(), P500.getY()-5f);
 					P500.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
 					if(P500.getAlpha()<=0.1f) P500.setVisible(false);
 				 }
 			}
 		})); 
 		 
 		
	}
	
	/**
	 * Needs loadScore to have run first. Only the P sprites carry the fade timer, so any other
	 * sprite passed in would be shown but never fade. Calling it on a sprite that is still fading
	 * restarts that sprite at the new spot with full alpha.
	 */
	public void Scoreing(float X, float Y,Sprite SS)
	{
		// Centres the sprite on X and puts its top 40 units below Y. For example, a 64-wide sprite
		// at X 200, Y 100 lands at 168, 140.
		SS.setPosition(X-SS.getWidth()/2, Y+40);
		 SS.setAlpha(1f);
		 SS.setVisible(true);
	}
	
	  
	
}
