/*
 * Checks the menu: the cycle of words on the difficulty button, and that a game started from it
 * uses the chosen difficulty, including a second start of the same game after it ended.
 */
package it.dradalin.theultimatesimon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class MainTest extends SimonTestSupport {
	@Test
	public void theChosenGameCountsDownWithItsDifficultyWordAndInterval() {
		Activity menu = open(main.class, null);
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			words.append(text(menu, "btndifficulty")).append(' ');
			view(menu, "btndifficulty").performClick();
		}
		// Ten clicks go through the five words twice, so the text must show the wrap from
		// PROGRESSIVE back to EASY.
		assertTrue(words.toString(), words.toString().contains("EASY NORMAL HARD EXTREME PROGRESSIVE EASY "));

		Activity game = startGame(menu, "EXTREME", "btnultimate");
		idle(1000);
		assertEquals("\n3", text(game, "lblsecondi"));
		assertEquals("EXTREME", text(game, "status"));
		playLevel(game);
		waitFor(game, "go");
		// EXTREME's interval is 250 ms, so the first two tones of level 2 are 500 ms apart.
		assertEquals("two intervals from one step to the next", 500, tones.get(1)[0] - tones.get(0)[0]);
	}

	@Test
	public void aGameStartedAgainAfterItEndedCountsDownAndPlays() {
		for (String mode : new String[] {"btnclassic", "btnultimate"}) {
			Activity menu = open(main.class, null);
			Activity game = startGame(menu, "HARD", mode);
			loseLevel(game);
			pause(endGame(game));
			resume(menu);
			// This start takes _startgame's ClearLabel branch, since the game module has already
			// been created once.
			game = startGame(menu, "HARD", mode);
			idle(1000);
			assertEquals("\n3", text(game, "lblsecondi"));
			assertEquals("HARD", text(game, "status"));
			// Drops the countdown's tones, so heard returns only the first level's playback of one
			// step.
			tones.clear();
			waitFor(game, "go");
			assertEquals(1, heard().length());
			pause(game);
		}
	}
}
