/*
 * Runs one level of a bubble shooter on a Box2D world through AndEngine. Level data becomes a hex
 * grid of circle bodies joined by distance joints, and mouse joints hold the top row to a ceiling
 * bar that creeps downward. A touch fires the head of a three-bubble queue, and the contact
 * listener only marks the hit. A repeating 0.1 s timer does the rest: it moves the ceiling,
 * resolves the hit, checks for a win or loss, removes one dead bubble per tick and plays the
 * pending sound. Call loadResources and then LoadScene before LoadNewLevel, because LoadNewLevel
 * uses the ceiling body, the texts and the particle systems that the first LoadScene builds.
 */
package com.torrilio.fruitbomb;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.torrilio.fruitbomb.engine.PointsTally;
import com.torrilio.fruitbomb.engine.SideConfig;
import com.torrilio.fruitbomb.engine.SoundFx;
import com.torrilio.fruitbomb.engine.TinyDots;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class FrubblAct implements Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG = "LHBomb";
	/**
	 * Z-indices for the shooter queue: TOPLAY for the bubble about to fire, MIDLAY for the next
	 * one, BOTLAY for the newest one, which exchangeBubble adds.
	 */
	private static int TOPLAY = 110;
	private static int MIDLAY = 105;
	private static int BOTLAY = 100;
	/**
	 * Pixel origin of grid cell (0,0) and the bubble diameter. Rows are 44 px apart instead of 48
	 * for hex packing, and odd rows shift left by BubbleR/2 = 24 px.
	 */
	private final int startX=48;
	private final int startY=48;
	private final int BubbleR=48;
	/**
	 * Loss threshold in Box2D metres, because lastBubble returns body y positions unconverted.
	 */
	private final float LoseY=17.1875f;
	//GameStatus==============
	private final int GAME_STATUS_NORMEL=0;	
	private final int GAME_STATUS_WIN=1;
	private final int GAME_STATUS_LOSE=2;
	private final int GAME_STATUS_PAUSE=3;
	private final float LinearDamping=0.3f;
	//========================
	private static final short CATEGORYBIT_FALL = 1;
	private static final short CATEGORYBIT_BOARD = CATEGORYBIT_FALL << 1;
	private static final FixtureDef BOARD = PhysicsFactory
			.createFixtureDef(30.0f, 0.9f, 0.1f, false, CATEGORYBIT_BOARD,
					CATEGORYBIT_BOARD, (short) 0);
	// ===========================================================
	// Fields
	// ===========================================================
	protected final FrubblMainActivity mParent;
	private Engine mEngine;
	private Context mContext;
	private PhysicsWorld mPhysicsWorld;
	private Scene mScene;
	private LightsActionCamera mCamera;
	//File============
	private TextureRegion[] mBubbleTextureRegion=new TextureRegion[13];
	private TextureRegion mRopeTextureRegion;
	private BitmapTextureAtlas mBitmapTextureAtlas2;
	private Sprite BOTTOMBOARD;
	private Sprite Roof;
	private Sprite LeftBoard;
	private Sprite RightBoard;
	private Sprite WIN;
	private TextureRegion mWinTextureRegion;
	private Sprite LOSE;
	private TextureRegion mLoseTextureRegion;
	private Sprite Button;
	private ChangeableText LVText;
	private ChangeableText LVSCText;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * Static anchor that serves as bodyA of every mouse joint; Box2D mouse joints need such a
	 * second body.
	 */
	private Body mGroundBody;
	// System
	private FrubblPlace mBubble = new FrubblPlace(); 
	/**
	 * CrashedBubble is set by the contact listener through setcrashed. The crashed flag tells the
	 * next timer tick to run crashCheck on it.
	 */
	private Body BulletBody;
	private Body CrashedBubble;
	private boolean crashed=false;
	/**
	 * Mouse joints that hold each top-row bubble. Each tick moves their target y to the current
	 * ceiling.
	 */
	private ArrayList<MouseJoint> Mouse = new ArrayList<MouseJoint>();
	/**
	 * Bubbles that are part of the grid. Their user data is an Integer type, unlike the
	 * "projectile" string of a shot in flight.
	 */
	private ArrayList<Body> BubbleList = new ArrayList<Body>();
	/**
	 * Scratch set for the current shot: the same-type cluster from checkFall, or the blast area
	 * from destoryR.
	 */
	private ArrayList<Body> FallList = new ArrayList<Body>();
	/**
	 * Bodies already cut from the grid and its joints but still in the world. The timer destroys
	 * one per tick, so falls play out gradually.
	 */
	private ArrayList<Body> DeadList = new ArrayList<Body>();
	
	/**
	 * Type of the fired bubble, captured at launch because the queue head is removed later by
	 * checkExchange.
	 */
	private int Crashbubbletype;
	private TimerHandler BubbleTime;
	
	//particle
	private TinyDots mParticle;
	private ParticleSystem dotSystem;
	private ParticleSystem pieceSystem;
	private ParticleSystem smalldotSystem;
	private ParticleSystem explosionSystem;
	private ParticleSystem fireSystem;
	private SideConfig mConfig;
	private int C_WIDTH;
	private WarpZone mWarpZone;
	private int C_HEIGHT;
	private PointsTally mScore;
	
	private int GameStatus=GAME_STATUS_NORMEL;
	private int currentLevel=0;
	private TextureRegion mCompressTextureRegion;
	private Shape compressRoof;
	private Body compressBar;
	/**
	 * Pixels the ceiling has descended. 0 puts the ceiling bar back at startY.
	 */
	private float Ycompress = 0;
	private float Xshoot;
	private float Yshoot;
	private float Ynext;
	private float Xnext;
	/**
	 * Ticks until the fired bubble leaves the queue and another shot is allowed. ShootBubble sets
	 * it to 10, which is one second at the 0.1 s tick.
	 */
	private int shootdelay=0;
	/**
	 * Counts generated shooter bubbles and drives the every-20th and every-30th special types.
	 */
	private int shootCount;
	
	private int SC=0;
	/**
	 * Ticks left before explosionSystem stops. While it is nonzero, killdeadBubble and
	 * exchangeBubble skip their own effects.
	 */
	private int explosiondelay = 0;
	/**
	 * Distance from the launcher to the latest touch point above the firing line. It is reset to 0
	 * after each shot.
	 */
	private float TouchDistance=0;
	private float orgX;
	private float orgY;

	ArrayList<Body> delList = new ArrayList<Body>();
	ArrayList<Body> checkList = new ArrayList<Body>();
	/**
	 * Bubbles reached from the top row during checkBubbleFall. The list is emptied after each use.
	 */
	ArrayList<Body> okList = new ArrayList<Body>();
	/**
	 * True until the first LoadScene builds the particle systems, walls, ceiling and texts. Later
	 * calls only show them again.
	 */
	private boolean FirstLoad=false;
	/**
	 * While true, the timer stops draining DeadList. The win path sets it, empties DeadList at
	 * once and LoadNewLevel clears it.
	 */
	private boolean clearall=false;
	/**
	 * Pending ceiling pull-back in units. Positive raises the ceiling and negative lowers it, 2 px
	 * per unit, spent by the timer.
	 */
	private float Ycompressback = 0;
	private Random rdm=new Random();
	private Font mFont;
	/**
	 * The first touch after LoadScene only sets this, so that touch never fires.
	 */
	private boolean gamestart=false;
    SoundFx mySound;
    /**
     * One pending sound id. SoundPlay plays it at the end of a tick, and a later assignment in the
     * same tick replaces an earlier one.
     */
    private int GameSoundSta = 0;
    
	/**
	 * The launcher sits at horizontal centre, 632 px down. The next-bubble slot is 40 px below it
	 * and near the left fifth; for a 480 px wide camera, Xnext = 96 - 10 = 86.
	 */
	public FrubblAct(final FrubblMainActivity pParent,Context context,LightsActionCamera pCamera, SoundFx s, int cW,int cH, Font f,int StartLevel) {
		this.mParent = pParent;
		this.mContext = context;
		this.mCamera = pCamera;
		mWarpZone=new WarpZone(context);
		Xshoot = cW/2;
		Yshoot = 632f;
		Ynext = Yshoot+40f;
		Xnext = cW/5-10;
		crashed = false;
		GameStatus=GAME_STATUS_NORMEL;
		currentLevel=StartLevel;
		mFont=f;
		C_WIDTH=cW;
		C_HEIGHT=cH;
		SC = 0;
		FirstLoad=true;
		gamestart=false;
		mySound=s;
		GameSoundSta=mySound.noSound;
	}
	// ===========================================================
	// Methods
	// ===========================================================
	public void loadResources(Engine mEngines) {
		// All bubble images share one 512x512 atlas at fixed offsets, and the win and fail banners
		// share a second atlas. Array slots are assigned out of file order so that gfx_frubbl_0
		// lands in slot 8 and files 1 to 8 fill slots 0 to 7.
		this.mEngine=mEngines;
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("media/");
		mBitmapTextureAtlas2 = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mWinTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, mContext, "gfx_pass.png", 0, 0);	
		mLoseTextureRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, mContext, "gfx_fail.png", 0, 100);	
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas2);
		
		mBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBubbleTextureRegion[8] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_0.png", 0, 0);
		mBubbleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_1.png", 50, 0);
		mBubbleTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_2.png", 100, 0);
		mBubbleTextureRegion[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_3.png", 150, 0);
		mBubbleTextureRegion[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_4.png", 200, 0);
		mBubbleTextureRegion[4] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_5.png", 0, 176);
		mBubbleTextureRegion[5] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_6.png", 50, 176);
		mBubbleTextureRegion[6] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_7.png", 100, 176);
		mBubbleTextureRegion[7] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_8.png", 150, 176);
		mBubbleTextureRegion[9] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_bomb1.png", 200, 176);
		mBubbleTextureRegion[10] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_up.png", 0, 226);
		mCompressTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_topbar.png", 50, 226);
		mBubbleTextureRegion[11] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_down.png", 100, 226);
		mBubbleTextureRegion[12] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "gfx_frubbl_stone.png", 150, 226);
		mRopeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mContext, "border.png", 300, 128);
		
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		mParticle = new TinyDots(mEngines,mContext);
		mScore = new PointsTally(mEngines,mContext);
	}

	/**
	 * Replaces the contact listener, the touch listener and the timer on every call. ButtonPush
	 * unregisters the old timer, so repeated calls after a pause don't stack timers.
	 */
	public void LoadScene(Scene mFrubblScene,PhysicsWorld mPhysicsWorld, SideConfig Config){
		SC=mParent.LoadSC();
		if (FirstLoad){
			FirstLoad=false;
			this.mScene=mFrubblScene;
			this.mPhysicsWorld=mPhysicsWorld;
		    LoadFireSystem();
		    LoadBackground();	    
		}else{
            // On a reload the shooter queue already exists, so its head is shown again and put
            // back at the launcher.
            SetBackground(true);
            Sprite ss = (Sprite) mBubble.getShootBubble(0);
            ss.setPosition(Xshoot-ss.getWidth()/2,Yshoot-ss.getHeight()/2);
            ss.setIgnoreUpdate(false);
		}
		gamestart=false;
		mConfig=Config;
		GameStatus=GAME_STATUS_NORMEL;
		mPhysicsWorld.setContactListener(contactListener());
		mScene.setOnSceneTouchListener(this);
		GameSoundSta = mySound.sStart;
		// Each tick runs in this order: explosion countdown; then, in normal play, ceiling motion,
		// crash resolution, queue advance and the win or loss check; then one DeadList removal;
		// then the pending sound.
		BubbleTime = new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (explosiondelay > 0) {
					explosiondelay--;
					if (explosiondelay == 0){
						mParticle.stop(explosionSystem);		
					}
				}
				if(GameStatus==GAME_STATUS_NORMEL){
					// Ycompressback is spent one unit per tick, or its last fraction. Each unit moves
					// Ycompress 2 px in its direction, so the ceiling slides instead of jumping.
					float back = Math.min(Math.abs(Ycompressback), 1f);
					if(Ycompressback > 0 ){
						Ycompressback = Ycompressback - back;
						Ycompress = Ycompress-back;
						Ycompress = Ycompress-back;
					}else if (Ycompressback < 0){
						Ycompressback = Ycompressback + back;
						Ycompress = Ycompress+back;
						Ycompress = Ycompress+back;
					}
					// The ceiling drifts 0.01 px per tick plus 0.002 px per point of difficulty.
					// With difficulty 50 that is 0.11 px per tick, or 1.1 px per second.
					Ycompress = Ycompress +(0.01f+mConfig.getDiff()*0.2f/100);				
					// The top-row bubbles are pulled toward the ceiling's current height. Rows
					// below follow through their distance joints.
					for (int i=0; i < Mouse.size(); i++)
					{
						MouseJoint jj= Mouse.get(i);
						if ( jj!= null){
							Body body=jj.getBodyB();
							if(body != null){
								Vector2 vec=Vector2Pool.obtain(jj.getTarget());
								vec.y = (startY+Ycompress)/PIXEL_TO_METER_RATIO_DEFAULT;
								jj.setTarget(vec);
								Vector2Pool.recycle(vec);
							}
						}
					}
					// The static ceiling bar is moved by setTransform, 2.5 px below the
					// mouse-joint line, so a shot that reaches it counts as a ceiling hit.
					Vector2 vv = Vector2Pool.obtain(compressBar.getPosition());
					vv.y = (startY + 2.5f +Ycompress)/ PIXEL_TO_METER_RATIO_DEFAULT;
					compressBar.setTransform(vv.x, vv.y, 0f);
					Vector2Pool.recycle(vv);	
					// The hit is resolved before the loss check, so bubbles it removes no longer
					// count toward lastBubble.
					if (crashed) crashCheck();
					checkExchange();
					if (lastBubble() > LoseY) {
						GameStatus=GAME_STATUS_LOSE; 
						GameSoundSta = mySound.sLoseSound;
						setAllBubbleAlpha();
						LOSE.setPosition(C_WIDTH/2-mLoseTextureRegion.getWidth()/2,C_HEIGHT/2-100);
						mParticle.start(fireSystem);
					}else{
						// An empty grid wins. currentLevel is advanced here, so the next touch
						// loads the following level.
						if(BubbleList.size()==0){
							WIN.setPosition(C_WIDTH/2-mWinTextureRegion.getWidth()/2,C_HEIGHT/2-100);
							GameStatus=GAME_STATUS_WIN;
							GameSoundSta = mySound.sWinSound;
							mParticle.start(fireSystem);
							currentLevel=currentLevel+1;
						}
					}
				}
				// Bodies are destroyed one per tick. Once the list is empty, the small-dot
				// particles are detached from any body.
				if (DeadList.size()>0 && !clearall) {
					Body bb=DeadList.get(0);
					killdeadBubble(bb);
					DeadList.remove(0);
				}else{
					mParticle.disconnectBodytoParticle(smalldotSystem);
				}
				SoundPlay();
			}

		});
		mScene.registerUpdateHandler(BubbleTime);
	}
	
	/**
	 * Resolves the shot that setcrashed marked. Box2D forbids creating or destroying bodies and
	 * joints inside contact callbacks, so this runs from the timer instead.
	 */
	protected void crashCheck() {
		crashed=false;
		mParticle.disconnectBodytoParticle(dotSystem);
		FallList.clear();
		// DeadList may still hold bubbles from an earlier shot. The count taken here lets the
		// score include only this shot's removals.
		int queued = DeadList.size();
		Vector2 v = Vector2Pool.obtain(CrashedBubble.getPosition());
		int ax = (int)(v.x * PIXEL_TO_METER_RATIO_DEFAULT);
		int ay = (int)(v.y * PIXEL_TO_METER_RATIO_DEFAULT);
		// Converts the impact point to a grid cell. For y = 136 px and Ycompress 0, row = (136 -
		// 48) / 44 = 2. On an odd row, 24 px is added back before dividing by 48, which undoes the
		// leftward shift.
		int absY=(int)((v.y * PIXEL_TO_METER_RATIO_DEFAULT -startY-Ycompress)/44);
		int absX=(int)((v.x * PIXEL_TO_METER_RATIO_DEFAULT -startX+((absY %2)*BubbleR/2))/BubbleR);
		switch (Crashbubbletype) {
		// Bomb: every bubble within 2.1 × 48 = 100.8 px of the impact is dropped, the bomb body
		// itself is destroyed at once and the camera shakes.
		case 9:
			mParticle.stop(pieceSystem);
			GameSoundSta = mySound.sBomBShoot;
			destoryR(BubbleR*2.1f,CrashedBubble);
			mParticle.startParticle(v, explosionSystem);
			explosiondelay=4;
			killdeadBubble(CrashedBubble);
			mCamera.shake(0.5f,8.0f);
			Falled(FallList,true);	
			break;
		// Up bubble: pull-back units are half of Ycompress, capped at 96/4 = 24, which is 48 px of
		// rise. With Ycompress 30 that is 15 units, so the ceiling rises the full 30 px.
		case 10:
			if(Ycompress>48){
				Ycompressback=96/4;
			}else{
				Ycompressback=Ycompress/2f;
			}
			killdeadBubble(CrashedBubble);
			GameSoundSta = mySound.sMove;
			break;
		// Down bubble: the negative pull-back lowers the ceiling by twice its magnitude in pixels
		// over the coming ticks.
		case 11:
			Ycompressback = -11.9375f;
			killdeadBubble(CrashedBubble);
			GameSoundSta = mySound.sMove;
			break;
		// Ordinary and stone shots join the grid at the computed cell. A cluster of three or more
		// of the same type drops; otherwise nearby bubbles are pushed away within 72 px.
		default:
			addBubble(absX,absY,Crashbubbletype,CrashedBubble);
			checkFall(CrashedBubble);
			int aa =FallList.size();
			// aa counts the new bubble itself, so a shot that touches two of its own type makes 3.
			// The sound gets stronger as the cluster grows.
			if ( aa>2) {
				switch (aa) {
				case 3:
					GameSoundSta = mySound.sBubbleDestroy1;
					break;
				case 4:
				case 5:
					GameSoundSta = mySound.sBubbleDestroy1;
					break;
				case 6:
				case 7:
					GameSoundSta = mySound.sBubbleDestroy2;
					break;
				case 8:
				case 9:
					GameSoundSta = mySound.sBubbleDestroy3;
					break;
				default:
					GameSoundSta = mySound.sBubbleDestroy4;
				}
				Falled(FallList,true);
			}else {
				launchBomb(CrashedBubble, 500f, 72);
				GameSoundSta = mySound.sCrashBubble;
			}
			break;
		}
		Vector2Pool.recycle(v);
		// This runs after the grid change so that bubbles left without a path to the top row are
		// dropped too. The score uses what this shot added to DeadList, clusters and orphans both,
		// not the bubbles still queued from an earlier shot.
		checkBubbleFall();
		SCcheck(ax, ay,DeadList.size()-queued);	
	}

	/**
	 * Rebuilds the grid for a level and moves the ceiling back to its original position. The
	 * shooter queue survives between levels and is only built when empty.
	 */
	public void LoadNewLevel(int level){
		clearall=false;
		currentLevel=level;
		shootCount=0;
		mParticle.stop(fireSystem);	
		compressBar.setTransform(orgX, orgY, 0f);
		Mouse.clear();
		Ycompress=0;
		mBubble.clearType();
		// The level data is read as tmp[column][row], with 8 columns and 12 rows. addBubble skips
		// any value outside 0 to 7, so such cells stay empty.
		byte[][] tmp = mWarpZone.getLevelData(level);	
		for(int i=0;i<8;i++){
			for(int j=0;j<12;j++){
				addBubble(i,j,tmp[i][j]);
			}
		}
		// Two bubbles are created first, then exchangeBubble(false) places them and adds the
		// third, which fills the queue.
		if (mBubble.getShootBubbleNumber() == 0){
			addShootBubble(Xshoot-mBubbleTextureRegion[0].getWidth()/2,Yshoot,TOPLAY);
			addShootBubble(Xnext-mBubbleTextureRegion[0].getWidth()/2,Yshoot,MIDLAY);
			exchangeBubble(false);
		}
		// currentLevel is zero-based, but the label shows it one-based.
		int ll=level+1;
		LVText.setText("level: "+ll);
		WIN.setPosition(C_WIDTH+100,0);
	}
	
	/**
	 * Called each normal tick. When the one-second shot delay reaches zero, the fired bubble
	 * leaves the queue.
	 */
	public void checkExchange() {
		if(shootdelay>0){
			shootdelay--;
			if(shootdelay==0){
				exchangeBubble(true);
			}
		}
	}

	/**
	 * del removes the queue head, which has already flown and joined the grid. The next bubble
	 * then moves to the launcher, the one after it moves to the next slot, and a fresh one is
	 * generated behind them.
	 */
	public void exchangeBubble(boolean del){
		if (del) mBubble.delShootBubble();
		Sprite ss = (Sprite) mBubble.getShootBubble(0);	
		ss.setPosition(Xshoot-ss.getWidth()/2,Yshoot-ss.getHeight()/2);
		ss.setIgnoreUpdate(false);
		ss = (Sprite) mBubble.getShootBubble(1);
		ss.setZIndex(MIDLAY);
		ss.setPosition(Xnext,Ynext-ss.getWidth()/2);		
		// The new third bubble sits 55 px left of the next slot at BOTLAY. sortChildren then
		// applies the changed z-indices.
		addShootBubble(Xnext-55,Ynext,BOTLAY);	
		if (explosiondelay==0) GameSoundSta = mySound.sBubblePrepare;
		mScene.sortChildren();	
	}

	/**
	 * Velocity is ten times the pixel offset from launcher to touch, so the bubble flies toward
	 * the touch and flies faster the farther the touch is. The "projectile" user data is what the
	 * contact listener looks for.
	 */
	public void ShootBubble(float TouchX,float TouchY){
		Sprite ss;
		ss = (Sprite) mBubble.getShootBubble(0);
		Vector2 v = Vector2Pool.obtain((TouchX-Xshoot)*10,(TouchY-Yshoot)*10);
        BulletBody = PhysicsFactory.createCircleBody(mPhysicsWorld, ss, BodyDef.BodyType.DynamicBody, BOARD);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ss,BulletBody, true, true));
        BulletBody.setUserData("projectile");
        BulletBody.setBullet(true);
        BulletBody.setLinearDamping(0f);
        BulletBody.setFixedRotation(true);
        BulletBody.setLinearVelocity(v);
        Vector2Pool.recycle(v);
        // Blocks further shots for 10 ticks. When the count reaches zero, checkExchange advances
        // the queue.
        shootdelay=10;
        Crashbubbletype=mBubble.getShootBubbleType(0);
        if(Crashbubbletype==9){
        	GameSoundSta = mySound.sBombSound;
        	mParticle.connectBodytoParticle(BulletBody,pieceSystem);
        } else{
        	GameSoundSta = mySound.sBubbleShoot;
        	mParticle.connectBodytoParticle(BulletBody, dotSystem);
        }
	}
	
	/**
	 * Before drawing, mBubble's type set is rebuilt from the ordinary types (below 8) still on the
	 * grid, and randomBubble is then asked for a type.
	 */
	public void addShootBubble(float x,float y,int z){
		int type;
		shootCount++;
		mBubble.clearType();
		for (int i=0 ;i <BubbleList.size() ;i++){
			Body bb=BubbleList.get(i);
			if (bb.getUserData().equals("projectile")) continue;
			int tt=(Integer) bb.getUserData();
			if (!mBubble.checkType(tt) && tt < 8) {
				mBubble.addType(tt);
			}
		}
		// Every 20th bubble is a bomb or stone. Every 30th is an up or down bubble, unless it is
		// also a multiple of 20: 30 and 90 give up/down, while 60 gives bomb/stone.
		if (shootCount%20 == 0){
			if (rdm.nextBoolean()) {
				type=9;
			}else{
				type=12;
			}
		}else if(shootCount%30 == 0){
			if (rdm.nextBoolean()) {
				type=10;
			}else{
				type=11;
			}		
		}else{
			type= mBubble.randomBubble();
		}
		// y is raised by half the bubble width, so the given y is close to the sprite's vertical
		// centre.
		Sprite Bubble = new Sprite(x , y-mBubbleTextureRegion[type].getWidth()/2, mBubbleTextureRegion[type]);
		Bubble.setZIndex(z);
		mScene.attachChild(Bubble);
		mBubble.addShootBubble(type,Bubble);
	}
	/**
	 * Turns a stopped projectile into a grid bubble. Only row 0 is snapped to an exact cell and
	 * anchored to the ceiling; other rows keep the body where it stopped and hold it only by
	 * joints to neighbours.
	 */
	public void addBubble(int xline,int yline,int bubbletype,Body BubbleBody){
		int Xadd= -(yline % 2)*BubbleR/2;
		BubbleBody.setSleepingAllowed(true);
		BubbleBody.setLinearDamping(LinearDamping);
		BubbleBody.setAngularDamping(0.5f);		
		BubbleBody.setFixedRotation(true);
		BubbleBody.setBullet(false);
		// Row 0 centre: for column 2, x = 2×48 + 48 + 24 = 168 px, and y = Ycompress + 72 px.
		if (yline==0){
			int x=xline*BubbleR+startX+Xadd+BubbleR/2;
			int y=(int) Ycompress+BubbleR*3/2;
			BubbleBody.setTransform(	x/PIXEL_TO_METER_RATIO_DEFAULT, y/PIXEL_TO_METER_RATIO_DEFAULT, 0f);	
			Mouse.add(createMouseJoint(BubbleBody,xline*BubbleR+startX+Xadd+BubbleR/2,startY+Ycompress));
		}
		// Joints are made while the user data is still "projectile". The Integer type is set
		// afterwards, which also removes the body from the contact listener's projectile checks.
		connectBubble(BubbleBody);
		BubbleBody.setUserData(bubbletype);
		BubbleList.add(BubbleBody);
	}
	
	/**
	 * Builds one level-data bubble with its sprite's top-left at the cell. For column 0 on odd row
	 * 1, that is (48 - 24, 44 + 48) = (24, 92).
	 */
	public void addBubble(int xline,int yline,int bubbletype){
		int Xadd= -(yline % 2)*BubbleR/2;
		if (bubbletype > -1 && bubbletype < 8){
			Sprite Bubble = new Sprite(xline*BubbleR+startX+Xadd , yline*44+startY, mBubbleTextureRegion[bubbletype]);
			mScene.attachChild(Bubble);
			final Body BubbleBody = PhysicsFactory.createCircleBody(mPhysicsWorld, Bubble, BodyDef.BodyType.DynamicBody, BOARD);
			BubbleBody.setSleepingAllowed(true);
			BubbleBody.setLinearDamping(LinearDamping);
			BubbleBody.setAngularDamping(0.5f);		
			BubbleBody.setFixedRotation(true);
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(Bubble, BubbleBody, true, true));	
			if (yline==0){
					Mouse.add(createMouseJoint(BubbleBody,xline*BubbleR+startX+Xadd+BubbleR/2,startY+Ycompress));			
			}
			connectBubble(BubbleBody);
			BubbleBody.setUserData(bubbletype);
			BubbleList.add(BubbleBody);
		}
	}

	/**
	 * Joins the body to every grid bubble within 1.44 × 48 = 69.12 px. Side neighbours are 48 px
	 * away and diagonal neighbours hypot(24, 44) ≈ 50.1 px, so both get joints; the next ring at
	 * 88 px or more does not.
	 */
	private void connectBubble(Body targetBody) {
		Vector2 v1 = Vector2Pool.obtain(targetBody.getPosition());
		Body body;
		for (int i=0 ;i <BubbleList.size() ;i++){
			body=BubbleList.get(i);
			if (body==null || body==targetBody) continue;	
			Vector2 v2 = Vector2Pool.obtain(body.getPosition());
			double R=Math.hypot(Math.abs(v1.x -v2.x)  ,Math.abs(v1.y -v2.y))*PIXEL_TO_METER_RATIO_DEFAULT;
			Vector2Pool.recycle(v2);
			if (R < BubbleR*1.44){
				createJoint(targetBody,body,BubbleR);	
			}
		}
		Vector2Pool.recycle(v1);
	}
	
	/**
	 * Depth-first walk over the joint graph that adds to FallList every connected body with the
	 * same user data. The Integers come from autoboxing small values, which Java caches, so ==
	 * compares type numbers.
	 */
	public void checkFall(Body body){
		FallList.add(body);
		ArrayList<JointEdge> jj = body.getJointList();
		for(int i=0;i<jj.size();i++)
		{
			JointEdge bodyjoint = jj.get(i);
			Body cBody = bodyjoint.other;
			if( !inList(cBody,FallList) && cBody.getUserData()==body.getUserData())checkFall(cBody);
		}
	}
	
	/**
	 * Identity search. A null body gives false.
	 */
	private boolean inList(Body body,ArrayList list) {
		boolean z=false;
		if (body!=null)
			for(int j=0;j<list.size();j++){
				Body fBody = (Body) list.get(j);
				if (body==fBody ) return true;
			}
		else return z;
		return z;
	}

	public void setAllBubbleAlpha(){
		Body bb;
		for (int i=0 ;i <BubbleList.size() ;i++){
			bb=BubbleList.get(i);
			setBubbleAlpha(bb,0.3f);
		}
	}

	/**
	 * Replaces the body's sprite image with texture slot 8.
	 */
	public void setBubbleAlpha(Body body, float mAlpha){
		Sprite sp = (Sprite) mPhysicsWorld.getPhysicsConnectorManager().findShapeByBody(body);
		sp.setTextureRegion(mBubbleTextureRegion[8]);
	}

	/**
	 * Joints go first, so destroyJoint can still read the body's position to clear its mouse-joint
	 * record. Then come the connector, the body and the sprite.
	 */
	public void destroyBubble(Body body){
		destroyJoint(body);
		Sprite sp = (Sprite) mPhysicsWorld.getPhysicsConnectorManager().findShapeByBody(body);
		mPhysicsWorld.unregisterPhysicsConnector(mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByBody(body));
		mPhysicsWorld.destroyBody(body);
		if (sp!=null)mScene.detachChild(sp);
	}
	
	/**
	 * Moves to DeadList every grid bubble whose membership in ckList equals trueORfalse and cuts
	 * its joints now. true drops the listed bodies; false drops everything not listed. The index
	 * is not advanced after a removal, because the next element slides into place.
	 */
	public void Falled(ArrayList ckList,boolean trueORfalse){
		int i=0;
		while (i < BubbleList.size()) {
			Body bb=BubbleList.get(i);
			if(inList(bb,ckList)==trueORfalse) {
				destroyJoint(bb);
				DeadList.add(bb);
				BubbleList.remove(i);
				continue;	
			}
			i++;
		}
	}
	
	/**
	 * Same removal for a single body.
	 */
	public void Falled(Body body){
		int i=0;
		while (i < BubbleList.size()) {
			Body bb = BubbleList.get(i);
			if(bb==body) {
				destroyJoint(bb);
				DeadList.add(bb);
				BubbleList.remove(i);
				continue;	
			}
			i++;
		}
	}

	/**
	 * Points by bubble count: 3 gives 5, 4 gives 10, 5 to 6 give 25, 7 give 50, 8 give 100, 9 to
	 * 10 give 250, 11 or more give 500, and fewer than 3 give nothing. For example, a 3-cluster
	 * that also frees 2 hanging bubbles counts 5 and scores 25.
	 */
	public void SCcheck(int x,int y,int sc){
		switch (sc) {
		case 0:
		case 1:
		case 2:
			break;
		case 3:
			mScore.Scoreing(x, y, mScore.P5);
			SC=SC+5;
			break;
		case 4:
			mScore.Scoreing(x, y, mScore.P10);
			SC=SC+10;
			break;
		case 5:
		case 6:
			mScore.Scoreing(x, y, mScore.P25);
			SC=SC+25;
			break;
		case 7:
			mScore.Scoreing(x, y, mScore.P50);
			SC=SC+50;
			break;
		case 8:
			mScore.Scoreing(x, y, mScore.P100);
			SC=SC+100;
			break;
		case 9:
		case 10:
			mScore.Scoreing(x, y, mScore.P250);
			SC=SC+250;
			break;
		default:
			mScore.Scoreing(x, y, mScore.P500);
			SC=SC+500;
			break;
		}
		LVSCText.setText("points: "+SC);
	}

	/**
	 * Small-dot particles are attached to the body only when no explosion is playing.
	 */
	public void killdeadBubble(Body body){
		if (explosiondelay==0)mParticle.connectBodytoParticle(body,smalldotSystem);
		destroyBubble(body);
	}
	
	/**
	 * Marks every bubble reachable by joints from any row-0 bubble. Everything else has lost its
	 * path to the ceiling and drops.
	 */
	public void checkBubbleFall() {
		for (int i=0 ;i <BubbleList.size() ;i++){
			Body bb = BubbleList.get(i);
			Vector2 v = Vector2Pool.obtain(bb.getPosition());
			int absY=(int)((v.y * PIXEL_TO_METER_RATIO_DEFAULT -startY-Ycompress)/44);
			Vector2Pool.recycle(v);
			if (absY==0) checkbubbleconnect(bb);
		}
		Falled(okList,false);
		okList.clear();
	}
	

	/**
	 * Recursive flood fill into okList. A visited body stops the walk, which prevents cycles
	 * through the joint graph.
	 */
	public void checkbubbleconnect(Body body) {
		if(!inList(body,okList) && body!=null){
			okList.add(body);
			ArrayList<JointEdge> jj = body.getJointList();
			for(int i=0;i<jj.size();i++)
			{
				JointEdge bodyjoint = jj.get(i);
				Body cBody = bodyjoint.other;
				checkbubbleconnect(cBody);
			}
		}
	}
	
	/**
	 * Returns the lowest y, in metres, among bubbles sinking slowly: downward velocity above 0 but
	 * under 10 px/s. Bodies at rest or moving up are not counted, and an empty grid gives 0.
	 */
	public float lastBubble() {
		float MaxY=0;
		for (int i=0 ;i <BubbleList.size() ;i++){
			Body bb = BubbleList.get(i);
			Vector2 v = Vector2Pool.obtain(bb.getPosition());
			Vector2 VV = Vector2Pool.obtain(bb.getLinearVelocity());
			// The velocity is converted to pixels for the 10 px/s limit, but MaxY stays in metres
			// to match LoseY.
			if (v.y > MaxY && VV.y*PIXEL_TO_METER_RATIO_DEFAULT < 10 && VV.y >0.00f ) MaxY=v.y;
			Vector2Pool.recycle(v);
			Vector2Pool.recycle(VV);
		}
		return MaxY;
	}

	/**
	 * Only records the hit. The grid change waits for crashCheck on the next tick.
	 */
	public void setcrashed(Body body){
		crashed=true;
		CrashedBubble=body;
	}
	
	/**
	 * A shot fires on release only above 100 px over the launcher and only when shootdelay is 0.
	 * In WIN or LOSE the release starts the next level or restarts the current one. The event is
	 * never consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
		if (!gamestart){
			gamestart=true;
		}else if(mPhysicsWorld != null) {
			switch(pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_MOVE:	
					if (y < (Yshoot-100)) {
						TouchDistance = (float) Math.hypot(Math.abs(x -Xshoot) , Math.abs(y -Yshoot));
					}
					break;
				case TouchEvent.ACTION_UP:
					switch(GameStatus) {
					case GAME_STATUS_NORMEL:
						// The firing line is y < Yshoot - 100, so releases near the launcher don't
						// fire.
						if (y < (Yshoot-100)&& shootdelay==0) {
							TouchDistance = (float) Math.hypot(Math.abs(x -Xshoot) , Math.abs(y -Yshoot));
							ShootBubble(x,y);
							TouchDistance=0;
						}					
					break;	
					// clearall is set before clearAllDeadBubble, which keeps the timer from also
					// taking bodies out of DeadList during the switch.
					case GAME_STATUS_WIN:
						GameStatus=GAME_STATUS_NORMEL;
						clearall=true;
						mParent.SaveConfig();	
						mParent.SaveSC(SC);	
						clearAllDeadBubble();
						LoadNewLevel(currentLevel);
						break;
					// The loss path destroys the remaining grid without particles and reloads the
					// same level.
					case GAME_STATUS_LOSE:
							GameStatus=GAME_STATUS_NORMEL;
							mParent.SaveSC(SC);	
							LOSE.setPosition(C_WIDTH+100,0);
							clearAllBubble();
							LoadNewLevel(currentLevel);
						break;
						default:break;
																
					}
				break;
			}
		}
		return false;
	}

	/**
	 * Destroys every queued dead bubble at once, with the same effects as the per-tick drain.
	 */
	public void clearAllDeadBubble() {
		while (DeadList.size()>0) {
			Body bb = DeadList.get(0);
			killdeadBubble(bb);
			DeadList.remove(0);
		}
	}

	/**
	 * Destroys the whole grid immediately, without particles and without passing through DeadList.
	 */
	public void clearAllBubble() {
		while (BubbleList.size() > 0){
			Body bb = BubbleList.get(0);
			destroyBubble(bb);
			BubbleList.remove(0);
		}
	}

	/**
	 * Only the value is reset. The ceiling bar and mouse targets catch up on the next normal tick.
	 */
	public void clearCompress() {
		Ycompress = 0;
	}
	
	public void Compress() {
		
	}
	
	public void stopCompress() {
	}
	
	/**
	 * The target point is given in pixels and converted to metres. maxForce scales with the body's
	 * mass, so every bubble is held equally firmly; a damping ratio of 20 keeps the pull from
	 * bouncing.
	 */
	public MouseJoint createMouseJoint(Body body, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final Vector2 localPoint = Vector2Pool.obtain(pTouchAreaLocalX / PIXEL_TO_METER_RATIO_DEFAULT, pTouchAreaLocalY / PIXEL_TO_METER_RATIO_DEFAULT);
		final MouseJointDef mouseJointDef = new MouseJointDef();
		mouseJointDef.bodyA = mGroundBody;
		mouseJointDef.bodyB = body;
		mouseJointDef.dampingRatio = 20;
		mouseJointDef.frequencyHz = 10;
		mouseJointDef.maxForce = (50000.0f * body.getMass());
		mouseJointDef.target.set(localPoint);
		Vector2Pool.recycle(localPoint);
		return (MouseJoint)mPhysicsWorld.createJoint(mouseJointDef);
	}
	
	/**
	 * Rest length is 2 px longer than the given length, so with BubbleR neighbours settle about 50
	 * px apart. Spring frequency and damping come from SideConfig, and joined bubbles don't
	 * collide with each other.
	 */
	public void createJoint(final Body bodya,final Body bodyb,final float length){
		final DistanceJointDef jj=new DistanceJointDef();
		Vector2 v1 = Vector2Pool.obtain(bodya.getWorldCenter());
		Vector2 v2 = Vector2Pool.obtain(bodyb.getWorldCenter());
		jj.initialize(bodya, bodyb, v1, v2);
		jj.length = (length + 2.0f) / PIXEL_TO_METER_RATIO_DEFAULT;
		jj.frequencyHz=mConfig.getFreq();
		jj.dampingRatio=mConfig.getDamp();
		jj.collideConnected = false;	
		mPhysicsWorld.createJoint(jj);
		Vector2Pool.recycle(v1);
	}
	
	/**
	 * Lower and upper angle limits are both 0 degrees, which locks the two bodies' relative
	 * rotation.
	 */
	public void creatRevJoint(final Body chainLinkBody1,final Body chainLinkBody2){
		final RevoluteJointDef chainLinkDef = new RevoluteJointDef();
		chainLinkDef.collideConnected = false;
		chainLinkDef.initialize( chainLinkBody1, chainLinkBody2, chainLinkBody1.getPosition());
		chainLinkDef.enableMotor = false;		// Don't wanna rotate...
		chainLinkDef.motorSpeed = 0;				// ... even with a motor speed.
		chainLinkDef.enableLimit = true;		// Needed by the the next two variables.
		chainLinkDef.lowerAngle = MathUtils.degToRad(0);
		chainLinkDef.upperAngle = MathUtils.degToRad(0);	
		mPhysicsWorld.createJoint(chainLinkDef);
	}
	
	/**
	 * For a row-0 body, its entries are dropped from Mouse so that the timer stops moving a
	 * deleted joint. The loop always reads index 0, so it ends only when destroying a joint
	 * removes that edge from the body's joint list.
	 */
	public void destroyJoint(Body body){
		ArrayList<JointEdge> jjoint= body.getJointList();
		Vector2 v = Vector2Pool.obtain(body.getPosition());
		int absY=(int)((v.y * PIXEL_TO_METER_RATIO_DEFAULT -startY-Ycompress)/44);
		if (absY==0) {
			int i=0;
			while (i < Mouse.size()) {
				MouseJoint jj = Mouse.get(i);
				Body nbody=jj.getBodyB();
				if (nbody==body ) {
					Mouse.remove(i);
					continue;
				}
				i++;
			}
		}
		while (jjoint.size()>0) {
			JointEdge jjj= jjoint.get(0);
			mPhysicsWorld.destroyJoint(jjj.joint);	
		}
		Vector2Pool.recycle(v);
	}
	
	/**
	 * Return distance between two vectors
	 * @param src
	 * @param des
	 * @return distance
	 */
	private float getDistance(Vector2 src, Vector2 des) {
		return (float) Math.sqrt((des.x - src.x) * (des.x - src.x) + (des.y - src.y) * (des.y - src.y));		
	}

	/**
	 * Pushes every other grid bubble away from the body, with a linear falloff over maxDistance
	 * pixels. With maxForce 500, a bubble at half the radius gets an impulse of 250.
	 */
	private void launchBomb(Body body, float maxForce, float maxDistance) {
		// raidusInWorldCoords is the radius around the body where you want the explosion to affect bodies.
		// it can be anything of your choosing in float. should be in world coords e.g 1/32
		final float radiusInWorldCoords = maxDistance / PIXEL_TO_METER_RATIO_DEFAULT;
		final Vector2 SourcePosition = Vector2Pool.obtain(body.getPosition().x,body.getPosition().y);
		for (int i=0 ;i <BubbleList.size() ;i++){
			final Body b =BubbleList.get(i);
			if (b != body ){
			    final Vector2 BodyPosition = Vector2Pool.obtain(b.getPosition().x,b.getPosition().y);
			    double R=Math.hypot(Math.abs(SourcePosition.x-BodyPosition.x), Math.abs(SourcePosition.y-BodyPosition.y));
			    // Bubbles beyond the radius are treated as just inside it, so they still get a
			    // small push instead of a reversed one.
			    if (R>radiusInWorldCoords) {
			    	R=(float)(radiusInWorldCoords-0.01);
			    }
			    float strength = (radiusInWorldCoords-(float)R)/ radiusInWorldCoords;
			    final float force = strength * maxForce;
			    final float angle =(float)Math.atan2(SourcePosition.y - BodyPosition.y,SourcePosition.x - BodyPosition.x);
			    // Dividing by -1 flips the vector from toward the source to away from it.
			    final Vector2 vImpulse = Vector2Pool.obtain(((float) Math.cos(angle) * force)/-1, ((float) Math.sin(angle) * force)/-1);    
			    b.applyLinearImpulse(vImpulse,b.getPosition());
			    Vector2Pool.recycle(vImpulse);
			    Vector2Pool.recycle(BodyPosition);
			}
		}
		Vector2Pool.recycle(SourcePosition);
	}

	public void removeAllforce() {
		for (int i=0 ;i <BubbleList.size() ;i++){
			Body b =BubbleList.get(i);
			b.applyLinearImpulse(0,0, b.getPosition().x, b.getPosition().y);
			}
	}

	/**
	 * Appends to FallList, which crashCheck has already cleared for this shot. Distances are
	 * compared in pixels.
	 */
	private void destoryR(float R,Body body){
		// collects every bubble within R pixels of the body
		Vector2 vs = Vector2Pool.obtain(body.getPosition());
		for (int i=0 ;i <BubbleList.size() ;i++){
			Body bb =BubbleList.get(i);
			Vector2 vd = Vector2Pool.obtain(bb.getPosition());
			double Ro=Math.hypot(Math.abs(vs.x-vd.x), Math.abs(vs.y-vd.y))*PIXEL_TO_METER_RATIO_DEFAULT;
			if (Ro<R) FallList.add(bb);
			Vector2Pool.recycle(vd);
		}
		Vector2Pool.recycle(vs);
	}
	
	/**
	 * Plays at most one sound per tick and then clears the slot.
	 */
	private void SoundPlay(){
		if(GameSoundSta!=mySound.noSound){
			mySound.playSound(GameSoundSta, 0);
			GameSoundSta = mySound.noSound;
		}
	}
	
	/**
	 * Handles both fixture orders. A projectile that meets the ceiling or a grid bubble stops and
	 * is marked as crashed; one that meets a side board only makes a sound and keeps bouncing.
	 */
	private ContactListener contactListener() {
		ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(Contact contact){
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();
				Body body1 = x1.getBody();
				Body body2 = x2.getBody();
				// Every fixture-bearing body built here has non-null user data: a string for walls
				// and projectiles, an Integer for grid bubbles.
				if (body1.getUserData().equals("projectile")) {
					if (body2.getUserData().equals("ceiling")) {
							body1.setLinearVelocity(0f, 0f);
						setcrashed(body1);
						GameSoundSta = mySound.sCrashBoard;
					} else if (body2.getUserData().equals("board")) {
						GameSoundSta = mySound.sCrashBoard;
					}else {
						body1.setLinearVelocity(0f, 0f);
						setcrashed(body1);
					}
				} else if (body2.getUserData().equals("projectile")) {
						if (body1.getUserData().equals("ceiling")) {
								body2.setLinearVelocity(0f, 0f);
							setcrashed(body2);
							GameSoundSta = mySound.sCrashBoard;
						} else if(body1.getUserData().equals("board")) {
							GameSoundSta = mySound.sCrashBoard;
						}else {
							body2.setLinearVelocity(0f, 0f);
							setcrashed(body2);
						}
				}
			}
			@Override
			public void endContact(Contact contact) {
			}
			@Override
			public void preSolve(Contact arg0, Manifold arg1) {
			}
			@Override
			public void postSolve(Contact arg0, ContactImpulse arg1) {	
			}
		};
		return contactListener;
	}

	/**
	 * Empties the grid, hides the overlay and stops the timer. The returned level lets a later
	 * LoadScene and LoadNewLevel resume it.
	 */
	public int ButtonPush() {
		clearAllBubble();
		SetBackground(false);
		GameStatus=GAME_STATUS_PAUSE;
		mParticle.stop(fireSystem);
		mScene.unregisterUpdateHandler(BubbleTime);
		return currentLevel;
	}
	
	/**
	 * Each particle system is attached once and stopped at once, so it stays idle until started.
	 */
	private void LoadFireSystem() {
		fireSystem= mParticle.fireBuild();
		mScene.attachChild(fireSystem);
		mParticle.stop(fireSystem);

		explosionSystem= mParticle.ExplosionBuild();
		mScene.attachChild(explosionSystem);
		mParticle.stop(explosionSystem);

		pieceSystem= mParticle.CreateExplodingParticle();
		mScene.attachChild(pieceSystem);
		mParticle.stop(pieceSystem);
		
		dotSystem= mParticle.dotBuild();
		mScene.attachChild(dotSystem);
		mParticle.stop(dotSystem);

		smalldotSystem= mParticle.smalldotBuild();
		mScene.attachChild(smalldotSystem);
		mParticle.stop(smalldotSystem);
		
		mScore.loadScore(mScene,C_WIDTH, C_HEIGHT);
	}
	
	/**
	 * The walls and ceiling use invisible sprites only to size their static bodies. The "ceiling"
	 * and "board" user data decide how the contact listener treats a hit.
	 */
	private void LoadBackground() {
		mGroundBody = mPhysicsWorld.createBody(new BodyDef());
		mGroundBody.setSleepingAllowed(true);
		this.Roof = new Sprite(100, 100, this.mRopeTextureRegion);
		this.LeftBoard = new Sprite(1000, 0, this.mRopeTextureRegion);
		this.RightBoard = new Sprite(1000, 0, this.mRopeTextureRegion);	
		this.Roof.setVisible(false);
		this.LeftBoard.setVisible(false);
		this.RightBoard.setVisible(false);
		// The roof sprite is stretched to 440 px tall and turned 90 degrees, which makes a
		// horizontal bar just above the grid.
		this.Roof.setScaleY(440f/Roof.getHeight());
		this.Roof.setRotationCenter(Roof.getX()/2, Roof.getY()/2);
		this.Roof.setRotation(90);
		this.Roof.setPosition(278+20, 48-3);
		this.LeftBoard.setScaleY(1.7f);
		this.RightBoard.setScaleY(1.7f);	
		this.LeftBoard.setPosition(6, 160);
		this.RightBoard.setPosition(464, 160);
		Body roofBody=PhysicsFactory.createBoxBody(mPhysicsWorld, Roof, BodyDef.BodyType.StaticBody, BOARD);
		roofBody.setUserData("ceiling");
		Body boardLBody=PhysicsFactory.createBoxBody(mPhysicsWorld, LeftBoard, BodyDef.BodyType.StaticBody, BOARD);
		boardLBody.setUserData("board");
		Body boardRBody=PhysicsFactory.createBoxBody(mPhysicsWorld, RightBoard, BodyDef.BodyType.StaticBody, BOARD);
		boardRBody.setUserData("board");
		mScene.attachChild(this.Roof);
		mScene.attachChild(this.LeftBoard);
		mScene.attachChild(this.RightBoard);	
		
		//compressBar
		this.compressRoof = new Sprite(C_WIDTH/2-mCompressTextureRegion.getWidth()/2, startY, this.mCompressTextureRegion);
		// The ceiling bar is scaled to eight bubbles wide (384 px) and 5 px tall. Its position is
		// saved so LoadNewLevel can restore it.
		compressRoof.setScaleX(BubbleR*8f/mCompressTextureRegion.getWidth());
		compressRoof.setScaleY(5f/mCompressTextureRegion.getHeight());
		mScene.attachChild(compressRoof);
		compressBar = PhysicsFactory.createBoxBody(mPhysicsWorld, compressRoof, BodyDef.BodyType.StaticBody, BOARD);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(compressRoof,compressBar, true, true));
		compressBar.setUserData("ceiling");
		// orgX and orgY are in metres, read from the body, which matches the setTransform call in
		// LoadNewLevel.
		orgY=compressBar.getPosition().y;
		orgX=compressBar.getPosition().x;
		
		//win==================
		WIN=new Sprite(C_WIDTH+100,0, mWinTextureRegion);
		mScene.attachChild(WIN);
		LOSE=new Sprite(C_WIDTH+100,0, mLoseTextureRegion);
		mScene.attachChild(LOSE);

		//文字=======
		LVText = new ChangeableText(40,8,mFont,"level:","level: XXXX".length());
		// Each text's capacity comes from the length of its template: 11 characters for the level
		// label and 17 for the points label.
		LVText.setColor(0.9f, 0.9f, 0.9f);
		mScene.attachChild(LVText);	
		LVSCText = new ChangeableText(240,8,mFont,"points:0","points: XXXXXXXXX".length());
		LVSCText.setColor(0.9f, 0.9f, 0.9f);
		mScene.attachChild(LVSCText);
		LVSCText.setText("points: "+SC);
	}
	
	/**
	 * Roof is set only by LoadBackground, so before the first LoadScene this does nothing.
	 */
	private void SetBackground(boolean state) {
		if (Roof != null) {
			this.compressRoof.setVisible(state);
			this.WIN.setVisible(state);
			this.LOSE.setVisible(state);
			this.LVText.setVisible(state);
			this.LVSCText.setVisible(state);
			int totalNumb = mBubble.getShootBubbleNumber();
			Sprite bb;
			for(int i=0;i<totalNumb;i++){
				bb=(Sprite) mBubble.getShootBubble(i);
				bb.setVisible(state);
			}
		}
	}
	public int getLevel() {
		return currentLevel;
	}

	/**
	 * Saves the config, clears the board and loads the next level without requiring a win.
	 */
	public void jumpLevel() {
		mParent.SaveConfig();
		GameStatus = GAME_STATUS_NORMEL;
		LOSE.setPosition(C_WIDTH+100,0);
		clearAllBubble();
		currentLevel=currentLevel+1;
		LoadNewLevel(currentLevel);
		
	}

}
