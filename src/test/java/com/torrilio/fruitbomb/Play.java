package com.torrilio.fruitbomb;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.torrilio.fruitbomb.engine.SoundFx;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command: runs FrubblMainActivity under Robolectric and plays it from standard input
 * (tap X Y, back, wait S, restart, quit), printing what the screen shows and the sounds played
 * after each command.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private final List<String> heard = new ArrayList<String>();

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Play.class);
		// JUnitCore lets the Robolectric runner set up Android for a plain main. The exit code is
		// 1 when play fails.
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		ActivityController<FrubblMainActivity> game = Robolectric.buildActivity(FrubblMainActivity.class).setup();
		FrubblMainActivity activity = game.get();
		print(activity);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// readLine returns null at the end of input, which ends play just as quit does.
		for (String line; (line = in.readLine()) != null;) {
			String[] word = line.trim().split("\\s+");
			System.out.println("> " + line.trim());
			if (word[0].equals("quit")) break;
			else if (word[0].equals("tap") && word.length == 3) {
				Screen.tap(activity, Float.parseFloat(word[1]), Float.parseFloat(word[2]));
				play(activity, 100); // one tick of the game, which plays the sound that the tap queued
			} else if (word[0].equals("back")) Screen.back(activity);
			else if (word[0].equals("wait") && word.length == 2) play(activity, Math.round(Double.parseDouble(word[1]) * 1000));
			else if (word[0].equals("restart")) {
				// leaves as Android does when the player closes the game; the saved preferences stay
				listen(activity);
				game.pause().stop().destroy();
				game = Robolectric.buildActivity(FrubblMainActivity.class).setup();
				activity = game.get();
			} else if (!word[0].isEmpty()) System.out.println("commands: tap X Y, back, wait S, restart, quit");
			print(activity);
		}
	}

	/** Runs the game a frame at a time, so that its sounds are heard in their order. */
	private void play(FrubblMainActivity activity, long milliseconds) {
		// Steps of 16 ms, with a shorter last one: 50 ms runs as 16, 16, 16 and 2.
		for (long ms = milliseconds; ms > 0; ms -= 16) {
			Screen.waitSeconds(Math.min(ms, 16) / 1000.0);
			listen(activity);
		}
	}

	/** Takes the sounds that the game's SoundPool played since the last call. */
	private void listen(FrubblMainActivity activity) {
		SoundPool pool = ((SoundFx) Screen.field(activity, "mSound")).soundPool;
		heard.addAll(Screen.played(pool));
		// Clearing the shadow's record makes the next listen count each playback only once.
		shadowOf(pool).clearPlayed();
	}

	private void print(FrubblMainActivity activity) {
		listen(activity);
		System.out.println(Screen.describe(activity) + "\nsounds: " + (heard.isEmpty() ? "none" : String.join(" ", heard)));
		// Emptied after printing, so each command reports only the sounds it caused.
		heard.clear();
	}
}
