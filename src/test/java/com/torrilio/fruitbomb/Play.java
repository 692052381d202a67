package com.torrilio.fruitbomb;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs FrubblMainActivity under Robolectric and plays it from standard input
 * (tap X Y, back, wait S, quit), printing what the screen shows after each command.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Play.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		FrubblMainActivity activity = Screen.start();
		System.out.println(Screen.describe(activity));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] word = line.trim().split("\\s+");
			System.out.println("> " + line.trim());
			if (word[0].equals("quit")) break;
			else if (word[0].equals("tap") && word.length == 3) Screen.tap(activity, Float.parseFloat(word[1]), Float.parseFloat(word[2]));
			else if (word[0].equals("back")) Screen.back(activity);
			else if (word[0].equals("wait") && word.length == 2) Screen.waitSeconds(Double.parseDouble(word[1]));
			else if (!word[0].isEmpty()) System.out.println("commands: tap X Y, back, wait S, quit");
			System.out.println(Screen.describe(activity));
		}
	}
}
