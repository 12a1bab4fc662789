/*
 * Checks that each game keeps its best score separately per game and difficulty, and shows it as
 * the high score in the next game.
 */
package it.dradalin.theultimatesimon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import org.junit.Test;

public class GameOverTest extends SimonTestSupport {
	/** Plays the game to its fourth tick of the countdown, when it shows its high score. */
	private Activity countedDown(String difficulty, String mode) {
		Activity game = startGame(difficulty, mode);
		idle(4000);
		return game;
	}

	@Test
	public void eachGameKeepsItsBestScorePerDifficulty() {
		for (String[] mode : new String[][] {{"btnclassic", "Classic"}, {"btnultimate", "Ultimate"}}) {
			Activity game = countedDown("NORMAL", mode[0]);
			playLevel(game);
			playLevel(game);
			loseLevel(game);
			gameover over = endGame(game);
			assertEquals(mode[1], text(over, "lblgame"));
			String best = text(over, "lblscore");
			// Two levels were repeated before losing, so the score is above 0.
			assertNotEquals("0", best);
			pause(over);

			game = countedDown("NORMAL", mode[0]);
			assertEquals(best, text(game, "lblhighscore"));
			loseLevel(game);
			over = endGame(game);
			// Losing at the first playback scores 0; the next game still shows the earlier best,
			// which stays first in the list.
			assertEquals("0", text(over, "lblscore"));
			pause(over);

			game = countedDown("NORMAL", mode[0]);
			assertEquals(best, text(game, "lblhighscore"));
			pause(game);
			game = countedDown("HARD", mode[0]);
			// HARD uses another interval and so another file, which starts with no score.
			assertEquals("0", text(game, "lblhighscore"));
			pause(game);
		}
	}
}
