/*
 * Plays the game end to end under Robolectric. Each test starts a FrubblMainActivity through
 * Screen.start, drives it with taps, back presses and clock advances, and then checks the sprites
 * and texts it shows, the saved preferences, the sounds played or private fields read by
 * reflection. Time passes only when waitSeconds idles the main looper, so every check on motion or
 * timing follows an explicit wait. Several tests reach into game objects by field name with
 * Screen.field and Screen.set to fix randomness or skip ahead, so renaming those fields breaks the
 * tests at run time rather than at compile time.
 */
package com.torrilio.fruitbomb;

import static com.torrilio.fruitbomb.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.media.SoundPool;

import com.badlogic.gdx.physics.box2d.Body;
import com.torrilio.fruitbomb.engine.FrubblMainConfig;
import com.torrilio.fruitbomb.engine.SideConfig;
import com.torrilio.fruitbomb.engine.SoundFx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** One test for each thing the game does, played through FrubblMainActivity as a person would. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Test
	public void startOpensTheSavedLevelWithItsBubblesAndQueue() {
		// start(1, 250) saves level index 1 and score 250 before launch; the level text shows one
		// more than the saved index, hence "level: 2".
		FrubblMainActivity a = start(1, 250);
		assertEquals("Fruit Bomb", a.getString(R.string.app_name));
		assertEquals("texts: level: 2 | points: 250", texts(a));
		List<Shown> grid = board(a);
		assertEquals(9, grid.size());
		// Nine grid bubbles in all, three of each of types 1 to 3, and every one centred in the
		// band between y 60 and 130 just under the top bar.
		for (int type = 1; type <= 3; type++) assertEquals(3, board(a, "gfx_frubbl_" + type + ".png").size());
		for (Shown s : grid) assertTrue(s.name + " at " + s.y, s.y > 60 && s.y < 130);
		assertEquals("gfx_frubbl_topbar.png", at(a, 240, 50.5f).name);
		// The launcher sits at (240, 632) and the two queued bubbles at (110, 672) and (55, 672);
		// Screen.describe reads the same three points.
		assertNotNull(at(a, 240, 632));
		assertNotNull(at(a, 110, 672));
		assertNotNull(at(a, 55, 672));
	}

	@Test
	public void aTapAboveTheLauncherShootsOffTheWallAndTheNextBubbleMovesInASecondLater() {
		FrubblMainActivity a = start();
		assertEquals("texts: level: 1 | points: 100", texts(a));
		Shown shot = at(a, 240, 632), next = at(a, 110, 672), third = at(a, 55, 672);
		// x 40 aims far to the left, so the shot must reach the left wall and come back; samples
		// are taken every frame for half a second.
		tap(a, 40, 500);
		List<Float> xs = new ArrayList<Float>();
		for (int i = 0; i < 30; i++) {
			waitSeconds(1 / 60.0);
			// Adding 24 to the entity's x gives the centre position that is compared with the wall
			// bound, the same offset used for y below.
			xs.add(shot.entity.getX() + 24);
		}
		assertNull(at(a, 240, 632));
		float min = xs.stream().min(Float::compare).get();
		assertTrue("reaches the left wall: " + xs, min < 60);
		// The last sample must be at least 40 px right of the smallest, which a shot that only
		// stopped at the wall would not satisfy.
		assertTrue("bounces off it: " + xs, xs.get(xs.size() - 1) > min + 40);
		assertTrue("stops in the grid", shot.entity.getY() + 24 < 140);
		// One second after the shot the queue moves up: the old second bubble is now in the
		// launcher, the old third is second, and a new third is shown.
		waitSeconds(1);
		assertSame(next.entity, at(a, 240, 632).entity);
		assertSame(third.entity, at(a, 110, 672).entity);
		assertNotNull(at(a, 55, 672));
	}

	@Test
	public void threeOfATypeFallWithTheBubblesHangingFromThemAndScore() {
		FrubblMainActivity a = start(1, 100);
		String type = at(a, 240, 632).name;
		int before = board(a).size();
		// This is the physics world's live connector list, so its size is read again after the
		// fall instead of being copied.
		List<?> connectors = ((PhysicsWorld) field(a, "mPhysicsWorld")).getPhysicsConnectorManager();
		int connected = connectors.size();
		// Each type has a pair on the top row, and a gap beside it that a shot fills.
		float x = type.equals("gfx_frubbl_3.png") ? 312 : 168;
		tap(a, x, 60);
		int last = before + 1;
		// Twelve samples 0.05 s apart; the count may drop by at most one between samples, so
		// matched bubbles leave one after another. last starts at before + 1 to count the shot
		// that has just joined.
		for (int i = 0; i < 12; i++) {
			waitSeconds(0.05);
			int now = board(a).size();
			assertTrue("one bubble a tick", last - now <= 1);
			last = now;
		}
		// The type had three bubbles, the shot makes four, and one is left, so three of the type
		// fell, plus one bubble that hung from them: four leave, one joined, a net loss of three.
		assertEquals(before - 3, board(a).size());
		assertEquals("only the one hanging elsewhere is left", 1, board(a, type).size());
		// Four fallen are worth 10 points, so 100 becomes 110, and the gfx_points_2 image is
		// centred within 30 px of the tap's x.
		assertEquals("texts: level: 2 | points: 110", texts(a));
		assertEquals(x, images(a, "gfx_points_2.png").get(0).x, 30);
		assertEquals("the shot joined, four left the world", connected + 1 - 4, connectors.size());
		// Bubbles still falling from an earlier removal score nothing again.
		waitSeconds(0.5);
		FrubblAct game = field(a, "mFrubblAct");
		// A copy of BubbleList sorted by body y, so subList(1, …) skips the body with the smallest
		// y and passes all the others to Falled before the next shot.
		List<Body> grid = new ArrayList<Body>(field(game, "BubbleList"));
		grid.sort((b, c) -> Float.compare(b.getPosition().y, c.getPosition().y));
		for (Body falling : grid.subList(1, grid.size())) game.Falled(falling);
		tap(a, 240, 150);
		waitSeconds(1);
		assertEquals("texts: level: 2 | points: 110", texts(a));
	}

	/**
	 * Starts level 2 with the special bubbles' coin fixed and the queue count as after 16 shots (a
	 * longer game hangs its bubbles past the losing line), then queues up to the n-th bubble.
	 */
	private FrubblMainActivity playUntilQueued(FrubblMainActivity a, int n, final boolean coin) {
		// The replacement Random makes every nextBoolean draw of the game's rdm return coin; its
		// other methods keep their normal behaviour.
		FrubblAct game = field(a, "mFrubblAct");
		set(game, "rdm", new Random() {
			public boolean nextBoolean() {
				return coin;
			}
		});
		set(game, "shootCount", n - 1);
		shoot(a, 1);
		return a;
	}

	/** Shoots this many bubbles across the grid, waiting out each exchange. */
	private static void shoot(FrubblMainActivity a, int shots) {
		for (int i = 0; i < shots; i++) {
			// x steps by 97 modulo 360 from 60, giving 60, 157, 254, 351, 88 and so on, so
			// successive shots spread across the width; 1.1 s outlasts the one-second wait before
			// the next bubble moves in.
			tap(a, 60 + (i * 97) % 360, 150);
			waitSeconds(1.1);
		}
	}

	private static float ceiling(FrubblMainActivity a) {
		// The first top-bar image's centre y is read as the ceiling's height.
		return images(a, "gfx_frubbl_topbar.png").get(0).y;
	}

	/** Brings the special bubble queued third into the launcher. */
	private static Shown loadSpecial(FrubblMainActivity a, String name) {
		assertEquals(name, at(a, 55, 672).name);
		// Two shots move the third queued bubble through second place into the launcher.
		shoot(a, 2);
		Shown special = at(a, 240, 632);
		assertEquals(name, special.name);
		return special;
	}

	@Test
	public void everyTwentiethBubbleIsABombThatClearsAroundItAndEveryThirtiethLiftsTheCeiling() {
		// The count is set as after 19 shots, with the coin fixed to true, so the 20th bubble
		// queued is the bomb.
		FrubblMainActivity a = playUntilQueued(start(2, 100), 20, true);
		Shown bomb = loadSpecial(a, "gfx_frubbl_bomb1.png");
		tap(a, 240, 150);
		ParticleSystem explosion = field(field(a, "mFrubblAct"), "explosionSystem");
		ParticleSystem pieces = field(field(a, "mFrubblAct"), "pieceSystem");
		float shake = 0;
		int particles = 0, sparks = 0;
		// Over half a second of frames, keeps the largest camera offset from its rest at (240,
		// 400) and the largest particle counts, and checks that every spark stays within a margin
		// around the 480 by 800 screen.
		for (int i = 0; i < 30; i++) {
			waitSeconds(1 / 60.0);
			sparks = Math.max(sparks, pieces.getParticles().size());
			for (Particle p : pieces.getParticles()) assertTrue("sparks stay on screen", p.getX() > -100 && p.getX() < 580 && p.getY() > -100 && p.getY() < 900);
			shake = Math.max(shake, Math.abs(FrubblMainActivity.mCamera.getCenterX() - 240) + Math.abs(FrubblMainActivity.mCamera.getCenterY() - 400));
			particles = Math.max(particles, explosion.getParticles().size());
		}
		assertTrue("the camera shakes", shake > 0);
		assertTrue("the explosion goes off", particles > 10);
		assertTrue("the bomb trails sparks", sparks > 0);
		waitSeconds(2);
		// Two seconds later the shake has ended, and the centre must be back at its rest exactly,
		// with zero tolerance.
		assertEquals(240, FrubblMainActivity.mCamera.getCenterX(), 0);
		assertEquals(400, FrubblMainActivity.mCamera.getCenterY(), 0);
		float x = bomb.entity.getX() + 24, y = bomb.entity.getY() + 24;
		// No bubble may remain within 90 px of the bomb's final centre.
		for (Shown s : board(a)) assertTrue(s.name + " left near the bomb", Math.hypot(s.x - x, s.y - y) > 90);
		// On the same activity the count jumps to 29 with the coin still true, so the 30th bubble
		// is the up bubble.
		playUntilQueued(a, 30, true);
		loadSpecial(a, "gfx_frubbl_up.png");
		float before = ceiling(a);
		tap(a, 240, 150);
		waitSeconds(3);
		// The ceiling must rise by more than 10 px and end above y 60.
		assertTrue("back near its start: " + before + " -> " + ceiling(a), ceiling(a) < before - 10 && ceiling(a) < 60);
	}

	@Test
	public void otherwiseTheTwentiethIsAStoneThatStaysAndTheThirtiethPushesTheCeilingDown() {
		// With the coin fixed to false, the 20th bubble is a stone instead of a bomb.
		FrubblMainActivity a = playUntilQueued(start(2, 100), 20, false);
		loadSpecial(a, "gfx_frubbl_stone.png");
		tap(a, 240, 150);
		waitSeconds(1.1);
		// The stone is still on the board after landing, unlike the bomb.
		assertEquals(1, board(a, "gfx_frubbl_stone.png").size());
		playUntilQueued(a, 30, false);
		loadSpecial(a, "gfx_frubbl_down.png");
		float before = ceiling(a);
		tap(a, 240, 150);
		waitSeconds(2);
		// After the down bubble the ceiling drops by more than 20 px, and over ten 0.1 s samples
		// it never moves back up.
		assertTrue(before + " -> " + ceiling(a), ceiling(a) > before + 20);
		for (int i = 0; i < 10; i++) {
			float last = ceiling(a);
			waitSeconds(0.1);
			assertTrue("then it only creeps down: " + last + " -> " + ceiling(a), ceiling(a) >= last);
		}
	}

	@Test
	public void theLevelIsLostOnceTheBubblesSinkPastTheLineAndATapRestartsIt() {
		FrubblMainActivity a = start(4, 250);
		// For the first minute nothing fails; after that, up to 40 more seconds are allowed for
		// the fail image to appear.
		waitSeconds(60);
		assertTrue(images(a, "gfx_fail.png").isEmpty());
		for (int i = 0; i < 40 && images(a, "gfx_fail.png").isEmpty(); i++) waitSeconds(1);
		assertEquals(1, images(a, "gfx_fail.png").size());
		// On a loss all 53 bubbles show as gfx_frubbl_0 and the fire particle system is spawning.
		assertEquals(53, board(a, "gfx_frubbl_0.png").size());
		assertTrue(((ParticleSystem) field(field(a, "mFrubblAct"), "fireSystem")).isParticlesSpawnEnabled());
		// The tap after a loss keeps the saved level at 4 and the score at 250, and reloads the
		// same level with 53 new bubbles and none of type 0.
		tap(a, 240, 300);
		assertEquals(250, saved("score"));
		assertEquals(4, saved("level"));
		assertEquals("texts: level: 5 | points: 250", texts(a));
		assertTrue(images(a, "gfx_fail.png").isEmpty());
		assertEquals(53, board(a).size());
		assertTrue(board(a, "gfx_frubbl_0.png").isEmpty());
	}

	@Test
	public void aClearedLevelIsPassedAndATapSavesAndLoadsTheNextOrTheLastAgain() {
		FrubblMainActivity a = start(4, 300);
		FrubblAct game = field(a, "mFrubblAct");
		// Clearing every bubble directly ends the level; 0.15 s is enough for the pass image to
		// appear.
		game.clearAllBubble();
		waitSeconds(0.15);
		assertEquals(1, images(a, "gfx_pass.png").size());
		assertTrue(((ParticleSystem) field(game, "fireSystem")).isParticlesSpawnEnabled());
		// The tap after a pass saves level 5, keeps the score at 300 and shows the next level as
		// 6.
		tap(a, 240, 300);
		assertEquals(5, saved("level"));
		assertEquals(300, saved("score"));
		assertEquals("texts: level: 6 | points: 300", texts(a));
		assertTrue(images(a, "gfx_pass.png").isEmpty());
		assertEquals(53, board(a).size());
	}

	@Test
	public void eachTickPlaysAtMostTheLatestQueuedSound() {
		FrubblMainActivity a = start();
		SoundPool pool = ((SoundFx) field(a, "mSound")).soundPool;
		waitSeconds(0.12);
		// Although the start requests more than one sound, only one plays, and it is the prepare
		// sound.
		assertEquals(1, played(pool).size());
		assertTrue("the last request of the start wins", shadowOf(pool).wasResourcePlayed(R.raw.sfx_frubbl_prepare));
		tap(a, 240, 300);
		waitSeconds(0.1);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sfx_frubbl_shoot));
		waitSeconds(2);
		// played counts every playback since start, since this pool's record is never cleared
		// here, so the cap covers the whole run up to this point.
		assertTrue(played(pool).size() <= 23);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sfx_frubbl_prepare));
	}

	@Test
	public void theExitBoardSlidesInAndOutAndOffersExitAndTheStore() {
		FrubblMainActivity a = start();
		// Back slides the exit board in; after 1.1 s it rests centred at (240, 400) with ten tile
		// images, and a second back slides it out.
		back(a);
		waitSeconds(1.1);
		assertEquals(240, at(a, 240, 400).x, 0);
		assertEquals("menu.png", at(a, 240, 400).name);
		assertEquals(10, images(a, "gfx_tile").size());
		back(a);
		waitSeconds(1.1);
		assertTrue(images(a, "menu.png").isEmpty());
		assertTrue(images(a, "gfx_tile").isEmpty());
		// The exit board is opened by tapping (432, 661); (327, 426) closes it again, (144, 149)
		// starts the store's VIEW intent without finishing the activity, and (153, 426) finishes
		// it.
		tap(a, 432, 661);
		waitSeconds(1.1);
		tap(a, 327, 426);
		waitSeconds(1.1);
		assertTrue("No hides it", images(a, "menu.png").isEmpty());
		tap(a, 432, 661);
		waitSeconds(1.1);
		tap(a, 144, 149);
		assertTrue(describe(a).endsWith("started: android.intent.action.VIEW market://details?id=com.torrilio.fruitbomb"));
		assertFalse(a.isFinishing());
		((FrubblAct) field(a, "mFrubblAct")).clearAllBubble();
		waitSeconds(0.15);
		tap(a, 153, 426);
		assertTrue(a.isFinishing());
		assertEquals("the passed level is kept", 1, saved("level"));
	}

	@Test
	public void theSettingsSlidersSnapAndSetTheConfig() {
		FrubblMainActivity a = start();
		FrubblMainConfig control = field(a, "mControl");
		SideConfig config = new SideConfig(50, 120, 6, 0.1f);
		// Each row's bracket marks its current value; a touch snaps the slider, so x 370 on the
		// first row sets sound to 100 and raises the music stream to its maximum, x 170 on the
		// second sets difficulty 0, and x 270 on the third sets frequency 25.
		control.LoadScene(a.getEngine().getScene(), config);
		assertEquals("gfx_bracketembrace.png", at(a, 270, 112).name);
		assertEquals("Sound:", at(a, 50, 95).name);
		touch(a, android.view.MotionEvent.ACTION_DOWN, 370, 110);
		assertEquals(100, config.getSound(), 0);
		assertEquals("gfx_bracketembrace.png", at(a, 370, 112).name);
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		touch(a, android.view.MotionEvent.ACTION_DOWN, 170, 210);
		assertEquals(0, config.getDiff(), 0);
		touch(a, android.view.MotionEvent.ACTION_DOWN, 270, 310);
		assertEquals(25, config.getFreq(), 0);
		// ButtonPush hands back the same config object and takes the settings sprites off the
		// screen.
		assertSame(config, control.ButtonPush());
		assertNull(at(a, 50, 95));
		assertNull(at(a, 270, 312));
	}

	@Test
	public void theLevelsAreReadFromWarpDatAndWalkedByTheCursor() {
		WarpZone levels = new WarpZone(RuntimeEnvironment.getApplication());
		byte[][] first = levels.getLevelData(0);
		// Each level is a grid of byte rows; the first row of level 0 has twelve entries.
		assertArrayEquals(new byte[] { 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, first[0]);
		assertEquals(2, first[7][0]);
		assertEquals(-1, first[2][0]);
		assertTrue(Arrays.deepEquals(first, levels.getCurrentLevel()));
		assertEquals(0, levels.getLevelData(1)[4][1]);
		// An index past the last level, such as 99, gives the same data as index 4.
		assertTrue(Arrays.deepEquals(levels.getLevelData(4), levels.getLevelData(99)));
		// Four steps of goToNextLevel reach index 4, and one more wraps back to 0.
		for (int i = 1; i < 5; i++) levels.goToNextLevel();
		assertEquals(4, levels.getLevelIndex());
		assertTrue(Arrays.deepEquals(levels.getLevelData(4), levels.getCurrentLevel()));
		Bundle state = new Bundle();
		levels.saveState(state);
		levels.goToNextLevel();
		assertEquals(0, levels.getLevelIndex());
		// restoreState brings the saved index back, and an empty Bundle restores index 0.
		levels.restoreState(state);
		assertEquals(4, levels.getLevelIndex());
		levels.restoreState(new Bundle());
		assertEquals(0, levels.getLevelIndex());
		levels.goToNextLevel();
		levels.goToFirstLevel();
		assertEquals(0, levels.getLevelIndex());
	}

	@Test
	public void closingTakesThePhysicsWorldDown() {
		// Built here instead of through start so that the controller is kept for pause, stop and
		// destroy.
		ActivityController<FrubblMainActivity> controller = Robolectric.buildActivity(FrubblMainActivity.class).setup();
		FrubblMainActivity a = controller.get();
		waitSeconds(0.5);
		PhysicsWorld world = field(a, "mPhysicsWorld");
		// The body of connector 1 has joints before closing; after destroy the activity's world
		// field is null, the connector list is empty and the body has no joints.
		Body hanging = world.getPhysicsConnectorManager().get(1).getBody();
		assertFalse(hanging.getJointList().isEmpty());
		controller.pause().stop().destroy();
		assertNull(field(a, "mPhysicsWorld"));
		assertTrue(world.getPhysicsConnectorManager().isEmpty());
		assertTrue("its joints went with the world", hanging.getJointList().isEmpty());
		float y = board(a).get(0).y;
		// Updating the scene by a whole second must leave the first bubble's y unchanged.
		a.getEngine().getScene().onUpdate(1);
		assertEquals("nothing steps the world any more", y, board(a).get(0).y, 0);
	}
}
