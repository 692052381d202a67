/*
 * Runs an AndEngine game screen: it builds a layout with the render surface centred and an ad
 * banner along the bottom, loads textures and a font, then builds a scene with a physics world and
 * a HUD, and goes straight into play by handing that scene to FrubblAct. The engine calls
 * onLoadEngine, onLoadResources and onLoadScene in that order, and each step relies on fields set
 * by the one before. The flags mMenu, mBubbleCalled and mSetCalled record which screen is open,
 * and the return paths read them to decide what to save. The reached level and a score are kept in
 * SharedPreferences. The back key and the return sprite slide an exit board and a grid of ten
 * tiles into the HUD.
 */
package com.torrilio.fruitbomb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.torrilio.fruitbomb.engine.FrubblMainConfig;
import com.torrilio.fruitbomb.engine.SideConfig;
import com.torrilio.fruitbomb.engine.SoundFx;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSCounter;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

public class FrubblMainActivity extends BaseGameActivity implements Scene.IOnAreaTouchListener 
{
	
	/**
	 * All positions in this class are in these 480x800 portrait units, and RatioResolutionPolicy
	 * scales them to the device while keeping the aspect ratio.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
	
	// ===========================================================
	// Constants
	// ===========================================================
	private static final short CATEGORYBIT_FALL = 1;
	/**
	 * Collision category bits used by the two fixture definitions below.
	 */
	private static final short CATEGORYBIT_BOARD = 2;
	private static final int FONT_SIZE = 30;
	private static final String TAG = "LHBomb";

	
	/**
	 * Name of the SharedPreferences file that LoadConfig, SaveConfig, LoadSC and SaveSC all open
	 * with MODE_PRIVATE.
	 */
	private static final String MYPREFS = "bubble"; 
	
	/**
	 * Each fixture def uses one bit as both its category and its mask, and the group index is 0.
	 * Box2D lets two fixtures collide only when each category ANDs non-zero with the other's mask.
	 * For BOARD against FALL that is 2 & 1 = 0, so board fixtures touch only board fixtures and
	 * fall fixtures touch only fall fixtures.
	 */
	private static final FixtureDef BOARD = PhysicsFactory.createFixtureDef(1, 0.8f, 0.1f, false, CATEGORYBIT_BOARD, CATEGORYBIT_BOARD, (short)0);

	private static final FixtureDef FALL = PhysicsFactory.createFixtureDef(1, 0.8f, 0.1f, false, CATEGORYBIT_FALL, CATEGORYBIT_FALL, (short)0);

	// ===========================================================
	// Fields
	// ===========================================================
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private BitmapTextureAtlas mMenuTextureAtlas;

	private TextureRegion mStartGameTextureRegion;
	private TextureRegion mSetGameTextureRegion;
	private TextureRegion mLoadGameTextureRegion;
	private TextureRegion mQuitGameTextureRegion;
	private TextureRegion mTipsGameTextureRegion;
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mRetTextureRegion;
	
	private TextureRegion mMenuBoardTextureRegion;
	private TextureRegion mYesTextureRegion;
	private TextureRegion mNoTextureRegion;
	private HUD hud;
	private Sprite menuBoardSprite;
	private Sprite menuYesSprite;
	private Sprite menuNoSprite;
	
	private TextureRegion mGame1TextureRegion;
	private TextureRegion mGame2TextureRegion;
	private TextureRegion mGame3TextureRegion;
	private TextureRegion mGame4TextureRegion;
	private TextureRegion mGame5TextureRegion;
	private TextureRegion mGame6TextureRegion;
	private TextureRegion mGame7TextureRegion;
	private TextureRegion mGame8TextureRegion;
	private TextureRegion mGame9TextureRegion;
	private TextureRegion mGame10TextureRegion;
	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	/**
	 * Settings screen. Its ButtonPush returns the SideConfig that replaces Config when the player
	 * leaves it.
	 */
	private FrubblMainConfig mControl;
	/**
	 * Game screen. The scene and physics world go in through LoadScene, then LoadNewLevel starts a
	 * level. ButtonPush and getLevel supply the level to persist.
	 */
	private FrubblAct mFrubblAct;
	/**
	 * When true, the return sprite calls jumpLevel instead of toggling the exit board.
	 */
	private boolean debug = false;
	AdView adView;
	private boolean enableAds = true;
	private Random rdm = new Random();
	/**
	 * Level that the load and resume paths pass to LoadNewLevel. LoadConfig fills it from
	 * preferences, and SaveConfig overwrites it with the game's current level.
	 */
	private int testlevel = 0;
	/**
	 * Passed once to the FrubblAct constructor and not changed afterwards.
	 */
	private int startlevel = 0;
	/**
	 * Animated menu sprites, in the order loadmenu adds them. Index i here matches index i of
	 * org_x, org_y, scaleMode, x_scale and y_scale, and those arrays have room for 10 entries.
	 */
	private ArrayList<Sprite> Ball = new ArrayList<Sprite>(); 
	/**
	 * Gates the repeating timer in loadmenu. RemoveAllmenu clears it and PrepareMenu sets it
	 * again.
	 */
	private boolean scalestatus = true;
	private float[] org_x = new float [10];
	private float[] org_y = new float [10];
	private boolean[] scaleMode = new boolean [10];
	private float[] y_scale = new float [10];
	private float[] x_scale = new float [10];
	/**
	 * x_scale swings between these bounds in steps of scaleStep, and y_scale moves the opposite
	 * way. Growing from 1.0, x passes 1.03 after six or seven steps, depending on float rounding,
	 * then shrinks until it drops below 0.98.
	 */
	private float x_max_scale = 1.03f;
	private float x_min_scale = 0.98f;
	private float scaleStep = 0.005f;
	private float Super_X = 40f;
	private float Super_Y = 70f;
	private TextureRegion mSuperTextureRegion; // not used for now
	private Sprite Super;
	/**
	 * Transparent 480x192 strip in the HUD holding the ten tiles. It slides in and out together
	 * with the exit board.
	 */
	private Rectangle gameboard;
	private Sprite mGame1;
	private Sprite mGame2;
	private Sprite mGame3;
	private Sprite mGame4;
	private Sprite mGame5;
	private Sprite mGame6;
	private Sprite mGame7;
	private Sprite mGame8;
	private Sprite mGame9;
	private Sprite mGame10;
	public String file = "Config.dat";
    private WarpedOutPhysicsZone mPhysicsWorld;
    private Intent intent;
    /**
     * True while the menu is showing. The dialog's Exit button reads it to choose between saving
     * and finishing, or returning to the menu.
     */
    private boolean mMenu = true;
    private Sprite menu_start;
    private Sprite menu_option;
    private Sprite menu_load;
    private Sprite menu_quit;
    private Sprite menu_tips;
    private Scene mScene;
    private Sprite menu_return;
    private SoundFx mSound;
    /**
     * Static, so every instance shares it and each call to onLoadEngine replaces it.
     */
    public static LightsActionCamera mCamera;
    /**
     * Records which screen is open, so ReturnPush2 knows whose ButtonPush to call when going back
     * to the menu.
     */
    private boolean mBubbleCalled = false;
    private boolean mSetCalled = false;
    /**
     * Built in onLoadScene and handed to both the game and settings screens. ReturnPush2 replaces
     * it with whatever the settings screen returns.
     */
    private SideConfig Config;
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public void onStart() 
	{
			super.onStart();
			// Starts the analytics session for this activity; onStop closes it with the matching
			// activityStop.
			EasyTracker.getInstance(this).activityStart(this);
	}
	 
	@Override
	public void onStop() 
	{
			super.onStop();
			EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Replaces the base class's content view, so that an ad banner can share a RelativeLayout with
	 * the render surface.
	 */
	@Override
	protected void onSetContentView() 
	{
		final RelativeLayout relativeLayout = new RelativeLayout(this);

		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		adView = new AdView(this, AdSize.SMART_BANNER, "ca-app-pub-0000000000000000/0000000000");
		adView.loadAd(new AdRequest());

		// Because the base view setup is skipped, the surface must be created here and wired to
		// the engine as its renderer, or nothing would draw.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(mEngine);

		// The base class's surface params carry the ratio-preserving size, and this rule centres
		// the surface in the parent.
		final android.widget.RelativeLayout.LayoutParams surfaceViewLayoutParams =
			new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Starts from the same params only to reuse the object. Width, height and the bottom rule
		// then replace the sizing.
		final android.widget.RelativeLayout.LayoutParams adViewLayoutParams =
			new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width = RelativeLayout.LayoutParams.FILL_PARENT;
	
		relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		// The ad is added after the surface, so it sits on top of it at the bottom edge.
		relativeLayout.addView(adView, adViewLayoutParams);

		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() 
	{
			// The camera is created here because onLoadEngine runs before onLoadResources and
			// onLoadScene, which both use mCamera.
			mCamera = new LightsActionCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true);
			// Touch callbacks run on the engine's update thread, so onAreaTouched can change scene
			// entities and modifiers directly.
			engineOptions.getTouchOptions().setRunOnUpdateThread(true);
			return new Engine(engineOptions);
			
	}

	@Override
	public void onLoadResources() 
	{
		// Each atlas must be large enough for its image placed at 0,0. Here the 512x1024 atlas
		// holds the backdrop.
		mBackgroundTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The asset base path is static factory state, so it must be set before each group of
		// createFromAsset calls.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("media/");
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "gfx_backdrop.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTextureAtlas);	
		mFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// A white anti-aliased font of size 34. It must be loaded into both the texture manager
		// and the font manager before text can draw.
		mFont = FontFactory.createFromAsset(mFontTexture, this, "font.ttf", 34, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTextures(mFontTexture);
		this.getFontManager().loadFonts(mFont);
		
		mMenuTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("media/");
		this.mRetTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTextureAtlas, this, "gfx_exit.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTextureAtlas);

		// Each block below makes a new atlas, fills it and loads it before the field is
		// reassigned. The texture manager keeps every earlier atlas loaded, and the field ends up
		// holding only the last one.
		mBitmapTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMenuBoardTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		
		mBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mYesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "gfx_exit_yes.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		
		mBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mNoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "gfx_exit_no.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		// Ten 128x128 atlases, one per HUD tile, each image at 0,0.
		mBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGame1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "gfx_tile1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		mBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGame2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "gfx_tile2.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		mBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGame3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "gfx_tile3.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		mBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGame4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "gfx_tile4.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		mBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGame5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "gfx_tile5.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		mBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGame6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "gfx_tile6.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		mBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGame7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "gfx_tile7.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		mBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGame8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "gfx_tile8.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		mBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGame9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "gfx_tile9.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		mBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGame10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "gfx_tile10.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		// The sound helper and font are shared by the game and settings screens. FrubblAct loads
		// its own resources after the engine textures above.
		this.mSound = new SoundFx(this);
		mFrubblAct = new FrubblAct(this,this,this.mCamera,this.mSound,CAMERA_WIDTH,CAMERA_HEIGHT,this.mFont,startlevel);
		mControl = new FrubblMainConfig(this.mEngine,this,this.mFont,this.mSound,CAMERA_WIDTH,CAMERA_HEIGHT);
		mFrubblAct.loadResources(this.mEngine);
	}

	@Override
	public Scene onLoadScene() 
	{
		
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		mScene = new Scene();
		float sd = 50; // square top  width
		float dif = 120; // difference between top and buttom
		float freq = 6.0f; 
		float damp = 0.1f; // wave damp ratio
		// Config is built before LoadConfig, which reads only the saved level and leaves these
		// values alone.
		Config = new SideConfig(sd,dif,freq,damp);
		// Must run before loadgame, which passes testlevel to LoadNewLevel.
		LoadConfig();
		final Sprite bk = new Sprite(0, 0, this.mBackgroundTextureRegion);
		// The backdrop never changes, so its updates are skipped.
		bk.setIgnoreUpdate(true);
		mScene.setBackground(new SpriteBackground(bk));
		// This activity's onAreaTouched receives touches for every area registered on mScene.
		mScene.setOnAreaTouchListener(this);

		this.mPhysicsWorld = new WarpedOutPhysicsZone(16, new Vector2(0,4), true);  
		// createHUD needs the texture regions from onLoadResources and mCamera from onLoadEngine,
		// and it attaches the HUD to that camera.
		createHUD();

		// The physics world is stepped as part of the scene's updates. onDestroy unregisters it
		// before disposing of it.
		this.mScene.registerUpdateHandler(mPhysicsWorld);
	    // Startup goes straight into the game, not the menu.
	    loadgame();
		return mScene;
	}
	
	/**
	 * Enters play at the saved level. mBubbleCalled is set so that returning to the menu asks
	 * FrubblAct for the level to store. LoadScene must come before LoadNewLevel.
	 */
	private void loadgame() {
		this.mMenu = false;
		// The return sprite sits at 400,629 and is a touch area on mScene, so it reaches
		// onAreaTouched.
		menu_return = new Sprite(400, 629, this.mRetTextureRegion); 
		mScene.attachChild(menu_return);
		menu_return.setZIndex(200);
		mScene.registerTouchArea(menu_return);
		this.mBubbleCalled = true;
		mFrubblAct.LoadScene(mScene,mPhysicsWorld,Config);
		mFrubblAct.LoadNewLevel(testlevel);
		
	}

	/**
	 * Builds five menu sprites, records each one's origin and starting scale, and starts a timer
	 * that animates them.
	 */
	private void loadmenu() {
		this.mMenu = true;
		menu_start = new Sprite(70, 210, this.mStartGameTextureRegion); 
		menu_option = new Sprite(250, 290, this.mSetGameTextureRegion); 
		menu_option.setScale(1.1f);
		menu_load = new Sprite(70, 380, this.mLoadGameTextureRegion); 
		menu_tips = new Sprite(280, 490, this.mTipsGameTextureRegion); 
		menu_quit = new Sprite(70, 550, this.mQuitGameTextureRegion); 
		menu_quit.setScale(0.9f);
		menu_return = new Sprite(400, 629, this.mRetTextureRegion); 
		mScene.attachChild(menu_return);
		menu_return.setVisible(false);
		
		mScene.attachChild(menu_start);
		menu_return.setZIndex(200);
		// The order of the adds sets the index used by every array below, so index 0 is start, 1
		// load, 2 quit, 3 option and 4 tips.
		Ball.add(menu_start);
		org_x[0] = menu_start.getX();
		org_y[0] = menu_start.getY();
		// A random first direction keeps the items from pulsing in step.
		scaleMode[0] = rdm.nextBoolean();
		x_scale[0] = 1.0f;
		y_scale[0] = 1.0f;
		
		mScene.attachChild(menu_load);
		Ball.add(menu_load);
		org_x[1] = menu_load.getX();
		org_y[1] = menu_load.getY();
		scaleMode[1] = rdm.nextBoolean();
		x_scale[1] = 1.0f;
		y_scale[1] = 1.0f;

		mScene.attachChild(menu_quit);
		Ball.add(menu_quit);
		org_x[2] = menu_quit.getX();
		org_y[2] = menu_quit.getY();
		scaleMode[2] = rdm.nextBoolean();
		x_scale[2] = 1.0f;
		y_scale[2] = 1.0f;

		mScene.attachChild(menu_option);
		Ball.add(menu_option);
		org_x[3] = menu_option.getX();
		org_y[3] = menu_option.getY();
		scaleMode[3] = rdm.nextBoolean();
		x_scale[3] = 1.0f;
		y_scale[3] = 1.0f;

		mScene.attachChild(menu_tips);
		Ball.add(menu_tips);
		org_x[4] = menu_tips.getX();
		org_y[4] = menu_tips.getY();
		scaleMode[4] = rdm.nextBoolean();
		x_scale[4] = 1.0f;
		y_scale[4] = 1.0f;
		
		// The tips item is not registered, so it animates but ignores touches.
		mScene.registerTouchArea(menu_start);
		mScene.registerTouchArea(menu_load);
		mScene.registerTouchArea(menu_quit);
		mScene.registerTouchArea(menu_option);
		mScene.registerTouchArea(menu_return);
		
		// Fires every 0.05 s, about 20 times a second, and does nothing while scalestatus is
		// false.
		this.mScene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() { 
		      @Override 
		      public void onTimePassed(final TimerHandler pTimerHandler) { 
		    	  if(scalestatus) changeScale();
		      } 
		}));        
		
		
	}
    // Jitters each menu item around its origin and wobbles it between stretched and squashed.
    public void changeScale() {
    	for(int i = 0; i<Ball.size();i++) {
    		Sprite ss = Ball.get(i);
    		// The offset is recomputed from the stored origin each tick, so the sprite never
    		// drifts. For example, nextFloat 0.25 gives org_x - 0.5, and y moves within ±0.75.
    		float pX = org_x[i] + rdm.nextFloat()*2.0f - 1.0f;
    		float pY = org_y[i] + rdm.nextFloat()*1.5f - 0.75f;
    		ss.setPosition(pX,pY);
    		// Only the x bound flips the direction. Since y always moves opposite to x, the sprite
    		// alternates between wide-and-short and narrow-and-tall.
    		if(scaleMode[i]) {
    		  x_scale[i] += scaleStep;
    		  y_scale[i] -= scaleStep;
    		  if(x_scale[i] > x_max_scale) scaleMode[i] = false;
    		}
    		else {
    			x_scale[i] -= scaleStep;
    			y_scale[i] += scaleStep;
          		if(x_scale[i] < x_min_scale) scaleMode[i] = true;
    		}
    		ss.setScale(x_scale[i],y_scale[i]);
    	}
    }

	@Override
	public void onLoadComplete() 
	{

	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	@Override  
    public void onResumeGame()  
    {  
            super.onResumeGame();  
    }  
	/**
	 * Destroys the ad view, then tears down physics in order: stop the world's updates, clear its
	 * connectors, dispose of it, then null it.
	 */
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    adView.destroy();

	    // Because the field is nulled after dispose, a second pass skips the teardown.
	    if(this.mPhysicsWorld != null)
	    {
	    	this.mEngine.unregisterUpdateHandler(this.mPhysicsWorld);
	    	this.mScene.unregisterUpdateHandler(this.mPhysicsWorld);
	    	this.mScene.unregisterUpdateHandler(this.mScene);
	    	//be sure you removed all the Physics Connectors first
		    this.mPhysicsWorld.clearPhysicsConnectors();
	        this.mPhysicsWorld.dispose();
	        this.mPhysicsWorld = null;
	        this.mScene.clearUpdateHandlers();
	        this.mScene.detachSelf();
	    }
	}

	@Override
	public void onPauseGame() 
	{
		super.onPauseGame();
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
  {
		// The repeat-count check means that holding back toggles the exit board only once, not on
		// every auto-repeat. Keys come on the UI thread, so the toggle is posted to the update
		// thread, which runs the board's modifiers.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			runOnUpdateThread(new Runnable() {
				public void run() {
					if (!isexitmenushowed) {
						showExitMenu();
					} else {
						hideExitMenu();
					}
				}
			});
		}
    // Returning false without calling super skips the activity's own back handling, so back only
    // toggles the board and the activity stays open.
    return false;
  }
	/**
	 * Sets the exit flag and shows a confirm dialog on the UI thread, since the dialog builder
	 * needs a Looper thread.
	 */
	protected void dialog() {
		isexitmenushowed = true;
		runOnUiThread(new Runnable() {
			public void run() {
		AlertDialog.Builder builder=new  AlertDialog.Builder(FrubblMainActivity.this);
		builder.setMessage("Are you sure to exit?");

		builder.setPositiveButton("Exit", new  DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// In play, the level from ButtonPush is saved and the activity finishes. On the
				// menu, Exit goes through ReturnPush2 instead.
				if (!mMenu) {
					testlevel = mFrubblAct.ButtonPush();
					SaveConfig();
					finish();
				}
				else ReturnPush2();
			}
		});
		builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
			}
		});
	}

	/**
	 * Reacts only to action-down. The cast holds because every area registered on mScene is a
	 * Sprite. Returning true marks the touch as handled.
	 */
	@Override  
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,float pTouchAreaLocalX, float pTouchAreaLocalY) 
  {
		if(pSceneTouchEvent.isActionDown()) { 
	    	 Sprite face = (Sprite)pTouchArea;
	    	 // Start always begins at level 0 and leaves the saved testlevel reset to 0.
	    	 if(face == menu_start) {
	    		 RemoveAllmenu();
	    		 this.mBubbleCalled = true; 
	    		 this.mMenu = false;
	    		 testlevel = 0;
	    		 mFrubblAct.LoadScene(mScene,mPhysicsWorld,Config);
	    		 mFrubblAct.LoadNewLevel(0);
	    		 menu_return.setVisible(true);
	    	 }
	    	 // Load continues from testlevel, which holds the saved or last known level.
	    	 if(face == menu_load) { 
	    		 RemoveAllmenu();
	    		 this.mMenu = false;
	    		 this.mBubbleCalled = true;
	    		 mFrubblAct.LoadScene(mScene,mPhysicsWorld,Config);
	    		 mFrubblAct.LoadNewLevel(testlevel);
	    		 menu_return.setVisible(true);
	    	 }
	    	 // Opens settings and sets mSetCalled, so ReturnPush2 will collect the new SideConfig.
	    	 if(face == menu_option) {
	    		 RemoveAllmenu();
	    		 this.mMenu = false;
	    		 this.mSetCalled = true;
	    		 mControl.LoadScene(mScene,Config);
	    		 menu_return.setVisible(true);
	    	 }
	    	 // Saves the current level before closing.
	    	 if(face == menu_quit) {
	    		 SaveConfig();
	    		 finish();
	    	 }
	    	 if(face == menu_return) 	ReturnPush();
	        }  
		return true;
    }
	
	/**
	 * Same toggle as the back key, unless debug turns the button into a level skip.
	 */
	private void ReturnPush() {
		if(debug) mFrubblAct.jumpLevel();
		else if (!isexitmenushowed) {
			showExitMenu();
		} else {
			hideExitMenu();
		}
		 
	}
	
	/**
	 * Collects state from whichever screen was open, then shows the menu and saves. If both flags
	 * are set, only the game branch runs.
	 */
	private void ReturnPush2() {
		if(this.mBubbleCalled) {
 		  testlevel = mFrubblAct.ButtonPush(); 
 		  this.mBubbleCalled = false;
 		}
 		else if(this.mSetCalled) {
 		  Config = mControl.ButtonPush();
 		  this.mSetCalled = false;
 		}
 		 mMenu = true;
 		 menu_return.setVisible(false);
 		 PrepareMenu();
 		 // SaveConfig reads the level from FrubblAct again, so the testlevel set above is
 		 // overwritten with getLevel.
 		 SaveConfig();
		
	}
	
	/**
	 * Stops the jitter timer's work, then parks each item at x=1000, past the 480-wide camera, so
	 * touches on screen cannot land on it. Each item is also hidden and skipped by updates.
	 */
	private void RemoveAllmenu() {
		scalestatus = false;
		for(int i = 0; i<Ball.size();i++) {
    		 Sprite ss = Ball.get(i);
    	     ss.setPosition(1000,0);
    	     ss.setIgnoreUpdate(true);
    	     ss.setVisible(false);
		}
		Super.setVisible(false);
	}

	/**
	 * Undoes RemoveAllmenu, putting each item back at its recorded origin.
	 */
	private void PrepareMenu() {
		scalestatus = true;
		Super.setVisible(true);
		for(int i = 0; i<Ball.size();i++) {
    		 Sprite ss = Ball.get(i);
    	     ss.setPosition(org_x[i],org_y[i]);
    	     ss.setIgnoreUpdate(false);
    	     ss.setVisible(true);
		}
		
	}
	public void LoadConfig() {
		SharedPreferences gamePreferences = getSharedPreferences(FrubblMainActivity.MYPREFS,MODE_PRIVATE);
		// Defaults to level 0 when nothing has been saved yet.
		testlevel = gamePreferences.getInt("level", 0);
	}
	
	public void SaveConfig() {
		SharedPreferences gamePreferences = getSharedPreferences(FrubblMainActivity.MYPREFS,MODE_PRIVATE);
	    SharedPreferences.Editor editor = gamePreferences.edit();
	    // The stored level comes from FrubblAct, not from the current testlevel field. commit
	    // writes synchronously, and its result is ignored.
	    testlevel = mFrubblAct.getLevel();
	    editor.putInt("level", testlevel);
	    editor.commit();
	}
	public int LoadSC() {
		SharedPreferences gamePreferences = getSharedPreferences(FrubblMainActivity.MYPREFS,MODE_PRIVATE);
	    // Returns 100 when no score has been stored.
	    return gamePreferences.getInt("score", 100);
	}
	
	public void SaveSC(int sc) {
		SharedPreferences gamePreferences = getSharedPreferences(FrubblMainActivity.MYPREFS,MODE_PRIVATE);
	    SharedPreferences.Editor editor = gamePreferences.edit();
	    editor.putInt("score", sc);
	    editor.commit();
	}
	
	/**
	 * The HUD draws fixed to the camera, above the scene. The exit board and tile strip start just
	 * above the top edge and slide in on demand.
	 */
	private void createHUD() {
		hud = new HUD();

		menuBoardSprite = new Sprite(0, 0, mMenuBoardTextureRegion);
		// Centred horizontally and placed at y = -height, so it sits fully above the screen.
		menuBoardSprite.setPosition(CAMERA_WIDTH*0.5f - menuBoardSprite.getWidth()*0.5f, -menuBoardSprite.getHeight());
		hud.attachChild(menuBoardSprite);

		// The buttons are children of the board, so their coordinates are board-local and they
		// slide with it. Their touch areas are registered on the HUD.
		menuYesSprite = new Sprite(33, 82, mYesTextureRegion) {
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pAreaTouchEvent.isActionUp()) {
					setScale(1f);
					// The level is saved first, as the dialog's Exit does. finish() is posted through
					// a Handler created on the UI thread, because this callback runs on the engine
					// update thread.
					SaveConfig();
					exitHandler.post(exitRunnable);
				}
				return true;
			};
		};

		hud.registerTouchArea(menuYesSprite);
		menuBoardSprite.attachChild(menuYesSprite);

		menuNoSprite = new Sprite(207, 82, mNoTextureRegion) {
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.1f);
				}

				if (pAreaTouchEvent.isActionUp()) {
					setScale(1f);
					// Releasing No slides the board and tiles back out and clears the exit flag.
					hideExitMenu();
				}
				return true;
			};
		};

		hud.registerTouchArea(menuNoSprite);
		menuBoardSprite.attachChild(menuNoSprite);

		// 192 is two rows of 96-pixel tiles. Five tiles at x 0, 96, 192, 288 and 384 fill the 480
		// width.
		gameboard = new Rectangle(0, 0, CAMERA_WIDTH, 192);
		// With y starting at 0 this gives -192, just above the screen. Alpha 0 hides only the
		// rectangle's own fill, not the tile children.
		gameboard.setPosition(0, -gameboard.getY()-gameboard.getHeight());
		gameboard.setAlpha(0f);
		hud.attachChild(gameboard);

		// Pressing a tile enlarges it to 1.1. Releasing it restores the size and starts an
		// ACTION_VIEW intent for the fixed store URI. All ten tiles behave the same and differ
		// only in position and texture.
		mGame1 = new Sprite(0, 0, mGame1TextureRegion) {
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.1f);
				}

				if (pAreaTouchEvent.isActionUp()) {
					setScale(1f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.torrilio.fruitbomb"));
					startActivity(intent);
				}
				return true;
			};
		};

		hud.registerTouchArea(mGame1);
		gameboard.attachChild(mGame1);

		// Each tile in a row sits 96 to the right of the one before it.
		mGame2 = new Sprite(mGame1.getX() + 96, 0, mGame2TextureRegion) {
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.1f);
				}

				if (pAreaTouchEvent.isActionUp()) {
					setScale(1f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.torrilio.fruitbomb"));
					startActivity(intent);
				}
				return true;
			};
		};

		hud.registerTouchArea(mGame2);
		gameboard.attachChild(mGame2);

		mGame3 = new Sprite(mGame2.getX() + 96, 0, mGame3TextureRegion) {
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.1f);
				}

				if (pAreaTouchEvent.isActionUp()) {
					setScale(1f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.torrilio.fruitbomb"));
					startActivity(intent);
				}
				return true;
			};
		};

		hud.registerTouchArea(mGame3);
		gameboard.attachChild(mGame3);

		mGame4 = new Sprite(mGame3.getX() + 96, 0, mGame4TextureRegion) {
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.1f);
				}

				if (pAreaTouchEvent.isActionUp()) {
					setScale(1f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.torrilio.fruitbomb"));
					startActivity(intent);
				}
				return true;
			};
		};

		hud.registerTouchArea(mGame4);
		gameboard.attachChild(mGame4);

		mGame5 = new Sprite(mGame4.getX() + 96, 0, mGame5TextureRegion) {
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.1f);
				}

				if (pAreaTouchEvent.isActionUp()) {
					setScale(1f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.torrilio.fruitbomb"));
					startActivity(intent);
				}
				return true;
			};
		};

		hud.registerTouchArea(mGame5);
		gameboard.attachChild(mGame5);

		// The second row starts back at x 0, one tile height down.
		mGame6 = new Sprite(0, 96, mGame6TextureRegion) {
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.1f);
				}

				if (pAreaTouchEvent.isActionUp()) {
					setScale(1f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.torrilio.fruitbomb"));
					startActivity(intent);
				}
				return true;
			};
		};

		hud.registerTouchArea(mGame6);
		gameboard.attachChild(mGame6);

		mGame7 = new Sprite(mGame6.getX() + 96, 96, mGame7TextureRegion) {
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.1f);
				}

				if (pAreaTouchEvent.isActionUp()) {
					setScale(1f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.torrilio.fruitbomb"));
					startActivity(intent);
				}
				return true;
			};
		};

		hud.registerTouchArea(mGame7);
		gameboard.attachChild(mGame7);

		mGame8 = new Sprite(mGame7.getX() + 96, 96, mGame8TextureRegion) {
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.1f);
				}

				if (pAreaTouchEvent.isActionUp()) {
					setScale(1f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.torrilio.fruitbomb"));
					startActivity(intent);
				}
				return true;
			};
		};

		hud.registerTouchArea(mGame8);
		gameboard.attachChild(mGame8);

		mGame9 = new Sprite(mGame8.getX() + 96, 96, mGame9TextureRegion) {
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.1f);
				}

				if (pAreaTouchEvent.isActionUp()) {
					setScale(1f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.torrilio.fruitbomb"));
					startActivity(intent);
				}
				return true;
			};
		};

		hud.registerTouchArea(mGame9);
		gameboard.attachChild(mGame9);

		mGame10 = new Sprite(mGame9.getX() + 96, 96, mGame10TextureRegion) {
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.1f);
				}

				if (pAreaTouchEvent.isActionUp()) {
					setScale(1f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.torrilio.fruitbomb"));
					startActivity(intent);
				}
				return true;
			};
		};

		hud.registerTouchArea(mGame10);
		gameboard.attachChild(mGame10);
		
		


		// Attaching the HUD to the camera is what makes the board and tiles render and take
		// touches.
		mCamera.setHUD(hud);
	}
	/**
	 * True while the exit board is out. showExitMenu and dialog set it, hideExitMenu clears it,
	 * and the back key and return sprite read it to choose their toggle.
	 */
	private boolean isexitmenushowed = false;
	private void exit() {
		finish();
	}
/**
 * Created during construction on the UI thread, so posted runnables such as exitRunnable run
 * there.
 */
private final Handler exitHandler = new Handler();

	final Runnable exitRunnable = new Runnable() {
		public void run() {
			exit();
		}
	};
	/**
	 * Existing modifiers are cleared first, so quick toggles do not stack animations. The board
	 * eases from -height/2 to the screen centre (400 - height/2) in about 0.1 s. The tile strip
	 * eases from -192 to 5 over 1 s.
	 */
	private void showExitMenu() {

		isexitmenushowed = true;
		menuBoardSprite.clearEntityModifiers();
		menuBoardSprite.registerEntityModifier(
				new MoveModifier(0.099609375f, menuBoardSprite.getX(), menuBoardSprite.getX(), -menuBoardSprite.getHeight()*0.5f, CAMERA_HEIGHT*0.5f - menuBoardSprite.getHeight()*0.5f, EaseStrongOut.getInstance()));

		gameboard.clearEntityModifiers();
		gameboard.registerEntityModifier(
				new MoveModifier(1f, gameboard.getX(), gameboard.getX(), -192f, 5f, EaseStrongOut.getInstance()));
	}

	/**
	 * Reverses showExitMenu in about 0.1 s each, moving the board to -height and the tiles to
	 * -192. The flag clears at once, while the slide is still running.
	 */
	private void hideExitMenu() {
		
		menuBoardSprite.clearEntityModifiers();
		menuBoardSprite.registerEntityModifier(
				new MoveModifier(0.099609375f, menuBoardSprite.getX(), menuBoardSprite.getX(), CAMERA_HEIGHT*0.5f - menuBoardSprite.getHeight()*0.5f, -menuBoardSprite.getHeight(), EaseStrongOut.getInstance()));
		
		gameboard.clearEntityModifiers();
		gameboard.registerEntityModifier(
				new MoveModifier(0.099609375f, gameboard.getX(), gameboard.getX(), 5f, -192f, EaseStrongOut.getInstance()));

		isexitmenushowed = false;
	}
}
