/*
 * Checks the single rules that play rests on, mostly by calling game objects directly, such as
 * SCcheck, FrubblPlace, the camera's shake and the TinyDots explosion, and sometimes through taps,
 * reading the results with Screen's helpers. Most tests launch a new activity, while
 * theTypePoolAndTheQueue only builds a FrubblPlace, so no state carries between tests.
 */
package com.torrilio.fruitbomb;

import static com.torrilio.fruitbomb.Screen.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.torrilio.fruitbomb.engine.TinyDots;

import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that play rests on, each through the game's own classes. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void theScoreGrowsWithHowManyFellAndShowsItsImage() {
		FrubblMainActivity a = start();
		FrubblAct game = field(a, "mFrubblAct");
		// points[i] is the score added when i bubbles fell and image[i] the suffix of the points
		// image shown; fewer than three add nothing and show no image, and 5 and 6 share a value,
		// as do 9 and 10, and 11 and 12.
		int[] points = { 0, 0, 0, 5, 10, 25, 25, 50, 100, 250, 250, 500, 500 };
		String[] image = { null, null, null, "1", "2", "3", "3", "4", "5", "6", "6", "7", "7" };
		int total = 100;
		for (int fell = 0; fell < points.length; fell++) {
			// Every call uses x 100, and the image must be centred there.
			game.SCcheck(100, 200, fell);
			total += points[fell];
			assertEquals("after " + fell, "texts: level: 1 | points: " + total, texts(a));
			if (image[fell] != null) {
				Shown shown = images(a, "gfx_points_").get(0);
				assertEquals("gfx_points_" + image[fell] + ".png", shown.name);
				assertEquals(100, shown.x, 0);
				// Hiding the image keeps images() from returning it first on the next round,
				// because collect skips invisible entities.
				shown.entity.setVisible(false);
			}
		}
	}

	@Test
	public void fewerThanThreeOfATypeStayAndOnlyPushTheirNeighbours() {
		FrubblMainActivity a = start(1, 100);
		Shown hanging = at(a, 240, 116), far = at(a, 408, 72);
		// Both bubbles are captured first, and their y values are read after half a second of
		// waiting.
		waitSeconds(0.5);
		float hangingY = hanging.entity.getY(), farY = far.entity.getY();
		// The shot lands under the bubble hanging in the middle, which has no neighbour of its type.
		tap(a, 240, 300);
		float pushed = 0;
		for (int i = 0; i < 12; i++) {
			waitSeconds(0.05);
			// pushed keeps the largest rise, in pixels, over the 0.6 s after the shot.
			pushed = Math.max(pushed, hangingY - hanging.entity.getY());
		}
		// Ten on the board, the nine plus the shot, and the score is unchanged.
		assertEquals(10, board(a).size());
		assertEquals("texts: level: 2 | points: 100", texts(a));
		assertTrue("pushed up, away from the shot: " + pushed, pushed > 1);
		assertEquals("far bubbles barely move", farY, far.entity.getY(), 2);
	}

	@Test
	public void onlyATapAboveTheShotLineShootsAndNotWithinASecondOfTheLast() {
		FrubblMainActivity a = start();
		Shown first = at(a, 240, 632), second = at(a, 110, 672);
		// A lone ACTION_UP with no DOWN before it shoots nothing.
		touch(a, MotionEvent.ACTION_UP, 240, 300);
		assertSame("the first touch only arms", first.entity, at(a, 240, 632).entity);
		// y 535 is below the shot line and y 528 is above it.
		tap(a, 240, 535);
		waitSeconds(0.2);
		assertSame("below the line", first.entity, at(a, 240, 632).entity);
		tap(a, 240, 528);
		waitSeconds(0.2);
		assertNull(at(a, 240, 632));
		// A tap 0.2 s after the shot does nothing: at 0.8 s the second bubble is still queued, at
		// 1.1 s it is in the launcher, and only then does a tap shoot.
		tap(a, 240, 300);
		waitSeconds(0.6);
		assertSame("still waiting", second.entity, at(a, 110, 672).entity);
		waitSeconds(0.3);
		assertSame(second.entity, at(a, 240, 632).entity);
		tap(a, 240, 300);
		waitSeconds(0.2);
		assertNull("a second later it shoots", at(a, 240, 632));
	}

	@Test
	public void theTypePoolAndTheQueue() {
		FrubblPlace place = new FrubblPlace();
		// randomBubble returns 0 when no type has been added.
		assertEquals("nothing to draw from", 0, place.randomBubble());
		place.addType(3);
		place.addType(3);
		place.addType(5);
		assertTrue(place.checkType(5));
		assertFalse(place.checkType(4));
		Set<Integer> drawn = new HashSet<Integer>();
		// A hundred draws from types 3, 3 and 5 give exactly {3, 5}; adding 3 twice is allowed.
		for (int i = 0; i < 100; i++) drawn.add(place.randomBubble());
		assertEquals(Set.of(3, 5), drawn);
		place.clearType();
		assertFalse(place.checkType(3));
		place.addShootBubble(1, "first");
		place.addShootBubble(2, "second");
		assertEquals("first", place.getShootBubble(0));
		assertEquals(2, place.getShootBubbleType(1));
		// delShootBubble removes the front entry, so "second" moves to index 0.
		place.delShootBubble();
		assertEquals("second", place.getShootBubble(0));
		assertEquals(1, place.getShootBubbleNumber());
		place.clearShootBubble();
		assertEquals(0, place.getShootBubbleNumber());
	}

	@Test
	public void aShakeStaysWithinItsIntensityAndPutsTheCameraBack() {
		start();
		LightsActionCamera camera = FrubblMainActivity.mCamera;
		// The second shake at frame 10 restarts the time but keeps the resting centre, so every
		// frame stays within 8 px of (240, 400); 0.6 s after the last frame the centre is back
		// exactly.
		camera.shake(0.5f, 8f);
		boolean moved = false;
		for (int i = 0; i < 25; i++) {
			waitSeconds(1 / 60.0);
			if (i == 10) camera.shake(0.5f, 8f);
			assertEquals(240, camera.getCenterX(), 8);
			assertEquals(400, camera.getCenterY(), 8);
			moved |= camera.getCenterX() != 240 || camera.getCenterY() != 400;
		}
		assertTrue(moved);
		waitSeconds(0.6);
		assertEquals(240, camera.getCenterX(), 0);
		assertEquals(400, camera.getCenterY(), 0);
	}

	@Test
	public void theExplosionsPiecesWanderWithinTheirBoundAndDieInHalfASecond() {
		FrubblMainActivity a = start();
		ParticleSystem explosion = new TinyDots(a.getEngine(), a).ExplosionBuild();
		// A 0.1 s update spawns particles, then spawning stops so that only the existing ones are
		// tracked.
		explosion.onUpdate(0.1f);
		explosion.setParticlesSpawnEnabled(false);
		assertTrue(explosion.getParticles().size() > 20);
		float[][] before = new float[explosion.getParticles().size()][];
		for (int i = 0; i < before.length; i++) {
			Particle p = explosion.getParticles().get(i);
			before[i] = new float[] { p.getVelocityX(), p.getVelocityY() };
		}
		explosion.onUpdate(0.01f);
		boolean wandered = false;
		for (int i = 0; i < before.length; i++) {
			Particle p = explosion.getParticles().get(i);
			// One 0.01 s update may change each velocity component by at most 4, with the extra
			// 0.001 covering float rounding.
			assertEquals(before[i][0], p.getVelocityX(), 4.001f);
			assertEquals(before[i][1], p.getVelocityY(), 4.001f);
			wandered |= p.getVelocityX() != before[i][0];
		}
		assertTrue(wandered);
		// The updates sum to 0.41 s here, when particles still exist, and to 0.61 s after the
		// next, when all must be gone.
		explosion.onUpdate(0.3f);
		assertFalse(explosion.getParticles().isEmpty());
		explosion.onUpdate(0.2f);
		assertTrue(explosion.getParticles().isEmpty());
	}
}
