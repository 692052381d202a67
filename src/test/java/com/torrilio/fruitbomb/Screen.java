/*
 * Starts the game activity, feeds it touches, key presses and clock time through Robolectric, and
 * turns what it draws into Shown records with names and camera-space centres. sprites walks the
 * background sprite, the scene and the HUD; images, board, at and describe filter or summarise
 * that list, so their results depend on what is visible at the moment of the call. Time passes
 * only when waitSeconds idles the main looper, and field and set read and write private fields by
 * reflection.
 */
package com.torrilio.fruitbomb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the game as a person would, and reads what it shows: shared by Play and the tests. */
public class Screen {
	public static FrubblMainActivity start() {
		return Robolectric.buildActivity(FrubblMainActivity.class).setup().get();
	}

	/** Starts the game with this level and score saved, as a person who played before would. */
	public static FrubblMainActivity start(int level, int score) {
		// commit writes the "bubble" preferences synchronously, so the values are in place before
		// the activity is built and reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("bubble", 0).edit().putInt("level", level).putInt("score", score).commit();
		return start();
	}

	public static int saved(String key) {
		// Returns -1 for a key that was never saved.
		return RuntimeEnvironment.getApplication().getSharedPreferences("bubble", 0).getInt(key, -1);
	}

	/** One of the game's own objects, as the activity holds it. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			return (T) declared(owner, name).get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the calling test as an AssertionError instead of a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	public static void set(Object owner, String name, Object value) {
		try {
			declared(owner, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static java.lang.reflect.Field declared(Object owner, String name) throws NoSuchFieldException {
		// Only fields declared on the object's own class are found, not inherited ones.
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** The raw sound resource names that the pool played, once for each playback. */
	public static List<String> played(SoundPool pool) {
		List<String> names = new ArrayList<String>();
		for (java.lang.reflect.Field raw : R.raw.class.getFields()) {
			try {
				// Each public field of R.raw holds a sound resource id; the name is added once per
				// recorded playback, so the list is ordered by field order, not by when the sounds
				// played.
				for (int i = shadowOf(pool).getResourcePlaybacks(raw.getInt(null)).size(); i > 0; i--) names.add(raw.getName());
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		return names;
	}

	public static void waitSeconds(double seconds) {
		// Rounds to whole milliseconds: 1/60 s becomes 17 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** A touch at a camera point, turned into the surface view's pixels. */
	public static void touch(BaseGameActivity activity, int action, float x, float y) {
		View view = find(activity.getWindow().getDecorView());
		Camera camera = activity.getEngine().getCamera();
		long now = SystemClock.uptimeMillis();
		// Scales camera coordinates to view pixels: with a 480-wide camera and a 960-wide view, x
		// 240 becomes 480.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / camera.getWidth(), y * view.getHeight() / camera.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Idling the main looper runs the work the touch posted before this call returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void tap(BaseGameActivity activity, float x, float y) {
		// A tap is DOWN then UP at the same point; a lone UP does not shoot, as RulesTest checks.
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	public static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View view) {
		// Depth-first search for the first RenderSurfaceView under the given view; null when there
		// is none.
		if (view instanceof RenderSurfaceView) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Every visible sprite of the scene and the HUD, with its centre in camera coordinates. */
	public static List<Shown> sprites(BaseGameActivity activity) {
		List<Shown> shown = new ArrayList<Shown>();
		Camera camera = activity.getEngine().getCamera();
		Scene scene = activity.getEngine().getScene();
		// The background sprite and the scene are offset by the camera's minimum corner so centres
		// are relative to the view; the HUD gets a zero offset.
		collect(scene.getBackground().getSprite(), camera.getMinX(), camera.getMinY(), shown);
		collect(scene, camera.getMinX(), camera.getMinY(), shown);
		collect(camera.getHUD(), 0, 0, shown);
		return shown;
	}

	private static void collect(Entity entity, float minX, float minY, List<Shown> shown) {
		// An invisible entity hides its whole subtree, so its children are skipped too.
		if (entity == null || !entity.isVisible()) return;
		if (entity instanceof Sprite || entity instanceof Text) shown.add(new Shown(entity, minX, minY));
		for (int i = 0; i < entity.getChildCount(); i++) collect(entity.getChild(i), minX, minY, shown);
	}

	public static List<Shown> images(BaseGameActivity activity, String prefix) {
		List<Shown> found = new ArrayList<Shown>();
		for (Shown s : sprites(activity)) {
			// Only centres inside the 480 by 800 view count, so bubbles that left the screen drop
			// out.
			if (s.name.startsWith(prefix) && s.x >= 0 && s.x <= 480 && s.y >= 0 && s.y <= 800) found.add(s);
		}
		return found;
	}

	/** The bubbles hanging in the grid (or falling through the view), not the queue. */
	public static List<Shown> board(BaseGameActivity activity) {
		List<Shown> found = images(activity, "gfx_frubbl_");
		// Drops the top bar and everything centred below y 600, which removes the launcher at 632
		// and the queue at 672.
		found.removeIf(s -> s.name.endsWith("topbar.png") || s.y > 600);
		return found;
	}

	public static List<Shown> board(BaseGameActivity activity, String name) {
		List<Shown> found = board(activity);
		found.removeIf(s -> !s.name.equals(name));
		return found;
	}

	public static String texts(BaseGameActivity activity) {
		return describe(activity).split("\n")[0];
	}

	/** The topmost image (or text) centred within 4 px of the point; null if none. */
	public static Shown at(BaseGameActivity activity, float x, float y) {
		Shown top = null;
		for (Shown s : sprites(activity)) {
			// A later match replaces an earlier one, so the result is the last within 4 px in
			// sprites' order.
			if (Math.hypot(s.x - x, s.y - y) < 4) top = s;
		}
		return top;
	}

	/** What the screen shows, in words. */
	public static String describe(BaseGameActivity activity) {
		StringBuilder texts = new StringBuilder();
		Map<String, String> places = new TreeMap<String, String>();
		for (Shown s : images(activity, "")) {
			// Texts are joined with " | " in traversal order; images are grouped by name in a
			// TreeMap, so names come out sorted, each followed by every centre it has.
			if (s.entity instanceof Text) texts.append(texts.length() > 0 ? " | " : "").append(s.name);
			else places.merge(s.name, " (" + Math.round(s.x) + "," + Math.round(s.y) + ")", String::concat);
		}
		StringBuilder images = new StringBuilder();
		places.forEach((name, at) -> images.append(images.length() > 0 ? ", " : "").append(name).append(at));
		// getNextStartedActivity takes the intent off the shadow's queue, so a started activity
		// appears in only one describe result.
		Intent started = shadowOf(activity).getNextStartedActivity();
		return "texts: " + texts + "\nimages: " + images + "\nlauncher: " + name(at(activity, 240, 632)) + ", queued: "
				+ name(at(activity, 110, 672)) + " " + name(at(activity, 55, 672)) + ", bubbles in the grid: " + board(activity).size()
				+ "\nfinishing: " + activity.isFinishing()
				+ (started != null ? "\nstarted: " + started.getAction() + " " + started.getData() : "");
	}

	private static String name(Shown shown) {
		return shown == null ? "none" : shown.name;
	}

	public static class Shown {
		public final Entity entity;
		public final String name;
		public final float x, y;

		Shown(Entity entity, float minX, float minY) {
			this.entity = entity;
			// Text entities are named by their text and sprites by their texture region's name;
			// collect passes in nothing else.
			this.name = entity instanceof Text ? ((Text) entity).getText() : ((Sprite) entity).getTextureRegion().getName();
			// Sprites use their scene centre; texts use the scene position of their local origin.
			float[] c = entity instanceof Sprite ? ((Sprite) entity).getSceneCenterCoordinates() : entity.convertLocalToSceneCoordinates(0, 0);
			this.x = c[0] - minX;
			this.y = c[1] - minY;
		}
	}
}
