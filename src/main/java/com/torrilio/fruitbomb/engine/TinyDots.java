/*
 * Builds AndEngine particle systems for fire, dots, explosions and a smoke-like puff, all textured
 * from one 64x64 atlas that the constructor fills from two images and loads into the engine's
 * texture manager. Each builder returns a new system with additive blending, an emitter,
 * initializers and modifiers, and attaches it nowhere. start, stop and setPosition drive any
 * returned system. connectBodytoParticle ties a system to a Box2D body by storing the body as user
 * data, placing the emitter in pixels and starting spawning. The systems from dotBuild and
 * CreateExplodingParticle then follow that body each frame while spawning is on.
 */
package com.torrilio.fruitbomb.engine;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Context;
import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.torrilio.fruitbomb.mapper.NavigationTripper;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.GravityInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * One instance owns the atlas, and every builder shares its two texture regions, so construction
 * must come before any system is built.
 */
public class TinyDots {
	private static final String TAG = "LHBomb";

    private BitmapTextureAtlas mParticleTextureAtlas;
    private TextureRegion mFireTextureRegion;
	private TextureRegion mDotTextureRegion;
    /**
     * Color modifier of the most recent dotBuild system; each call replaces it.
     */
    private ColorModifier dotcolormodifier;
    
    private Engine mEngine;
    private Context mContext;

    
    public TinyDots(Engine pEngine,Context pContext){
        this.mEngine = pEngine;
        this.mContext= pContext;
        
        mParticleTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        // The asset names below resolve under the media/ folder of the app's assets.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("media/");
        this.mFireTextureRegion       = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas, mContext, "gfx_frubbl_fire.png",0, 0);
        // The dot image sits at offset (48, 48), which leaves it a 16x16 area inside the 64x64
        // atlas.
        this.mDotTextureRegion    = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas, mContext, "gfx_dot_1.png",48,48);
        
        // The texture is loaded once here, and every system built later reuses it.
        this.mEngine.getTextureManager().loadTexture(this.mParticleTextureAtlas);
    	
    }

    /**
     * Fire along the outline of a 120x10 rectangle centred at (200, 300), spawning 8 to 15
     * particles per second with at most 40 alive.
     */
    public  ParticleSystem fireBuild()
    {
                final IParticleEmitter fireParticleEmitter = new RectangleOutlineParticleEmitter(200, 300, 120,10);
                final float lifetime =1.5f;
                // These are color endpoints on a 0–255 scale, divided by 255 below: red goes from
                // 1.0 to about 0.65, green from 1.0 to about 0.25, and blue from about 0.54 to
                // about 0.04.
                final float start_r_red = 255f;
                final float start_g_grn = 255f;
                final float start_b_blue = 137f;
                final float end_r_red = 166f;
                final float end_g_grn = 65f;
                final float end_b_blue = 11f;
                final ParticleSystem fire = new ParticleSystem(fireParticleEmitter, 8, 15, 40, this.mFireTextureRegion);

                // Source alpha with GL_ONE adds each particle's color to what is already drawn, so
                // overlapping particles brighten instead of covering each other.
                fire.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

                // X velocity is picked from -76.5 to 55 and Y from about zero to -11.9375, so
                // particles spread sideways and drift toward smaller y.
                fire.addParticleInitializer(new VelocityInitializer(-76.5f,55f,-1.0111456e-20f,-11.9375f));
                fire.addParticleModifier(new ScaleModifier(2, 3.5f, 0, lifetime));
                // Alpha rises from 0 to 0.8 over the lifetime, so particles fade in rather than
                // out.
                fire.addParticleModifier(new AlphaModifier(0, 0.8f, 0.0f,lifetime));
                fire.addParticleModifier(new ExpireModifier(lifetime));
                // lifetime/1 equals lifetime, so the color change spans the full 1.5 s.
                fire.addParticleModifier(new ColorModifier(start_r_red/255f , end_r_red/255f, start_g_grn/255f , end_g_grn/255f,start_b_blue/255f , end_b_blue/255f, 0, lifetime/1));
                fire.addParticleModifier(new RotationModifier(-11.9375f,100, 0, lifetime));
               
                return fire;
    }


    /**
     * Dot burst on a radius-20 circle at the origin, spawning 100 to 150 per second with up to
     * 5000 alive. The handler below moves its emitter every frame.
     */
    public  ParticleSystem dotBuild()
    {
                final IParticleEmitter fireParticleEmitter = new CircleParticleEmitter(0,0, 20);
                final ParticleSystem dot = new ParticleSystem(fireParticleEmitter, 100, 150, 5000, this.mDotTextureRegion);

                dot.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
               
                dot.addParticleInitializer(new VelocityInitializer(-11.9375f, 20,0,0));
                dot.addParticleInitializer(new AlphaInitializer(0.7f));

                // Each dot lives 0.3 s, growing from scale 4 to 15 while its alpha falls from 1.0
                // to 0.1.
                dot.addParticleModifier(new ScaleModifier(4, 15, 0, 0.3f));
                dot.addParticleModifier(new AlphaModifier(1.0f, 0.1f, 0.0f,0.3f));
                dot.addParticleModifier(new ExpireModifier(0.3f));
                // Shifts color from yellow (1, 1, 0) to a dim (0.2, 0.2, 0.1) over the same 0.3 s.
                this.dotcolormodifier = new ColorModifier(  1f ,0.2f,  1f  ,0.2f, 0f ,0.10f, 0.0f, 0.30f);             
                dot.addParticleModifier(this.dotcolormodifier);
               
                // While spawning, keep the emitter on the attached body (physics units scaled to pixels)
                dot.registerUpdateHandler(new IUpdateHandler()
                {
                	public void reset(){}
                	
                	public void onUpdate(final float pSecondsElapsed) 
                	{
                		if (dot.isParticlesSpawnEnabled())
                		{
                			// User data must hold a Body before spawning is enabled, or this cast
                			// or the next call fails. connectBodytoParticle sets it and then
                			// starts the system, which gives that order.
                			Body bb = (Body) dot.getUserData();
                			
                			Vector2 v = bb.getPosition();
                			// Same 32 pixels per physics unit as connectBodytoParticle, shifted 5
                			// pixels left, so a body at (2, 1) keeps the emitter at (59, 32).
                			v.x=v.x*PIXEL_TO_METER_RATIO_DEFAULT - 5;
                			v.y=v.y*PIXEL_TO_METER_RATIO_DEFAULT;
                			setPosition(dot,v.x,v.y);
                		}

                	}
                	
                });
                                
                return dot;
    }


    
    /**
     * Larger burst on a radius-50 circle at (200, 300), spawning 300 to 350 per second with up to
     * 500 alive. With no update handler, it stays wherever setPosition or startParticle put it.
     */
    public  ParticleSystem ExplosionBuild()
    {
                final IParticleEmitter explosionParticleEmitter = new CircleParticleEmitter(200, 300, 50);
                final float lifetime =0.5f;

                final ParticleSystem explosion = new ParticleSystem(explosionParticleEmitter, 300, 350, 500, this.mDotTextureRegion);

                explosion.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                // Both velocity axes are picked from -11.9375 to 30.
                explosion.addParticleInitializer(new VelocityInitializer(-11.9375f, 30,-11.9375f, 30));

                explosion.addParticleModifier(new NavigationTripper(4));
                explosion.addParticleModifier(new ExpireModifier(lifetime));
                // Alpha goes from 1 to 0.1 between 0.1 s and 0.5 s of each particle's life.
                explosion.addParticleModifier(new AlphaModifier(1, 0.1f, 0.1f,lifetime));
                explosion.addParticleModifier(new ScaleModifier(4, 35, 0, lifetime));
                // The color change covers only the first 0.25 s (lifetime / 2): red about 0.94 to
                // 0.50, green 0.88 to 0.39, and blue 0.59 to 0.10.
                explosion.addParticleModifier(new ColorModifier(0.94117647058824f, 0.50196078431373f, 0.87843137254902f, 0.39215686274510f, 0.59215686274510f, 0.10196078431373f, 0, lifetime / 2));
               
                return explosion;
    }

    /**
     * Short spark burst from a radius-5 circle, spawning 40 to 65 per second, with each spark
     * living 0.2 s. Like dotBuild, it follows the Body in its user data while spawning.
     */
    public ParticleSystem CreateExplodingParticle()
    {
                final IParticleEmitter explosionParticleEmitter = new CircleParticleEmitter(200, 300,5);
                final float lifetime =0.2f;

                final ParticleSystem explosion = new ParticleSystem(explosionParticleEmitter, 40, 65, 500, this.mDotTextureRegion);

                explosion.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                final GravityInitializer grav= new GravityInitializer();
                grav.setAccelerationY(30);

                // Velocities from -180 to 180 on both axes throw sparks in every direction.
                explosion.addParticleInitializer(new VelocityInitializer(-180, 180,-180,180));
                explosion.addParticleModifier(new ExpireModifier(lifetime));
                explosion.addParticleModifier(new AlphaModifier(1, 0.2f, 0.3f,lifetime));
                explosion.addParticleModifier(new ScaleModifier(4, 6, 0, lifetime));
                // Red goes from about 0.96 to 0.61, green from 0.88 to 0.55, and blue from 0.04 to
                // 0.10, all across the full 0.2 s.
                explosion.addParticleModifier(new ColorModifier(0.96078431372549f, 0.60784313725490f, 0.87843137254902f, 0.54901960784314f, 0.03921568627451f, 0.10196078431373f, 0, lifetime));
                explosion.registerUpdateHandler(new IUpdateHandler()
                {
                	public void reset(){}
                	
                	public void onUpdate(final float pSecondsElapsed) 
                	{
                		if (explosion.isParticlesSpawnEnabled())
                		{
                			// As in dotBuild, a Body must be in the user data before spawning
                			// starts.
                			Body bb = (Body) explosion.getUserData();
                			
                			Vector2 v = bb.getPosition();
                			// The emitter is offset 24 pixels right and 24 toward smaller y, so a
                			// body at (2, 1) puts it at (88, 8).
                			v.x=v.x*PIXEL_TO_METER_RATIO_DEFAULT + 24;
                			v.y=v.y*PIXEL_TO_METER_RATIO_DEFAULT - 24;
                			setPosition(explosion,v.x,v.y);
                		}

                	}
                	
                });
                return explosion;
    }
    /**
     * Radius-30 circle at (100, 500), spawning 150 to 200 per second with up to 5000 alive, each
     * living 1 s.
     */
    public  ParticleSystem smalldotBuild()
    {
                final IParticleEmitter fireParticleEmitter = new CircleParticleEmitter(100, 500, 30);
                final float lifetime =1.0f;

                final ParticleSystem fire = new ParticleSystem(fireParticleEmitter, 150, 200, 5000, this.mDotTextureRegion);

                fire.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
               
                fire.addParticleInitializer(new VelocityInitializer(-11.9375f, 30,-11.9375f, 30));
                fire.addParticleInitializer(new AlphaInitializer(0.7f));
               
                final GravityInitializer grav= new GravityInitializer();
                // Gives each new particle a Y acceleration of 80, which curves it toward larger y
                // during its 1 s life.
                grav.setAccelerationY(80);              
               
                fire.addParticleInitializer(grav);
                fire.addParticleModifier(new ScaleModifier(3, 6, 0, lifetime));
                fire.addParticleModifier(new AlphaModifier(1.0f, 0.3f, 0.0f,lifetime));
                fire.addParticleModifier(new ExpireModifier(lifetime));
                fire.addParticleModifier(new ColorModifier(  1f ,0.2f,  1f  ,0.2f, 0f ,0.10f, 0.0f, lifetime));                 
                return fire;
    }
   
    /**
     * Puff from a single point at (100, 500), spawning 5 to 200 per second with up to 3000 alive,
     * each lasting 0.3 s at a fixed scale of 20.
     */
    public  ParticleSystem smorkBuild()
    {
                final float lifetime =0.3f;

                final IParticleEmitter fireParticleEmitter = new PointParticleEmitter(100, 500);
                final ParticleSystem fire = new ParticleSystem(fireParticleEmitter, 5, 200, 3000, this.mDotTextureRegion);

                fire.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
               
                // Only the Y velocity varies, from 0 to 5, so particles barely move.
                fire.addParticleInitializer(new VelocityInitializer(0,0,0, 5));
               
                fire.addParticleModifier(new ScaleModifier(20, 20, 0, lifetime));
                fire.addParticleModifier(new AlphaModifier(0.3f, 0.1f, 0.0f,lifetime));
                fire.addParticleModifier(new ExpireModifier(lifetime));
                // Red goes from 0.5 to 0.1, green stays 0, and blue goes from 0.5 to 0.1, giving a
                // purple tint that darkens.
                fire.addParticleModifier(new ColorModifier(0.5f, 0.1f, 0.0f, 0.0f, 0.5f, 0.10f, 0.0f, lifetime));                 
                               
                return fire;
    }

    
    /**
     * Stops new particles, while those already alive run until their expire time.
     */
    public void stop(ParticleSystem pParticle)
    {
    	pParticle.setParticlesSpawnEnabled(false);
    }

    public void start(ParticleSystem pParticle)
    {
    	pParticle.setParticlesSpawnEnabled(true);
    }
    
    /**
     * Every emitter built here extends BaseParticleEmitter, which this cast relies on; x and y are
     * in pixels.
     */
    public void setPosition(ParticleSystem pParticle,float x, float y)
    {
    	BaseParticleEmitter emitter =  (BaseParticleEmitter) pParticle.getParticleEmitter();
    	emitter.setCenter(x, y);
    }
    
    public void connectBodytoParticle(Body body, ParticleSystem pParticle)
	{
    	pParticle.setUserData(body);
    	// Takes a pooled copy of the body's position, so the scaling below leaves the body's own
    	// vector unchanged.
    	Vector2 v = Vector2Pool.obtain(body.getPosition());
    	
    	v.x=v.x*PIXEL_TO_METER_RATIO_DEFAULT;
    	// The position is scaled by 32 and moved 5 pixels toward larger y, so a body at (2, 1)
    	// starts the emitter at (64, 37).
    	v.y=v.y*PIXEL_TO_METER_RATIO_DEFAULT + 5;
    	setPosition(pParticle,v.x,v.y);
	   	start(pParticle);
    	// Hands the vector back to the pool; setPosition has already received its x and y as plain
    	// floats.
    	Vector2Pool.recycle(v);
	}
    
    /**
     * Takes v in physics units, so (2, 1) places the emitter at (64, 32). No user data is set
     * here, so systems whose handler reads a Body need connectBodytoParticle instead.
     */
    public void startParticle(Vector2 v, ParticleSystem pParticle)
    {
    	Vector2 v2 = Vector2Pool.obtain(v.x * PIXEL_TO_METER_RATIO_DEFAULT,v.y * PIXEL_TO_METER_RATIO_DEFAULT );
    	this.setPosition(pParticle, v2.x, v2.y);
    	this.start(pParticle);
    	Vector2Pool.recycle(v2);
    }
    
    /**
     * Only spawning stops and the body stays as user data. The handlers in dotBuild and
     * CreateExplodingParticle stop moving the emitter because they check isParticlesSpawnEnabled
     * first.
     */
    public void disconnectBodytoParticle(ParticleSystem pParticle)
	{
	   	stop(pParticle);
	}




}
