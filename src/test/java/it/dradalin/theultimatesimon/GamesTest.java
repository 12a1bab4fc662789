/*
 * Plays both games through the support harness. It covers the countdown, the scoring, Classic's
 * growing sequence against Ultimate's new one, the progressive speed-up, the volume and back keys,
 * and the sound pool after a pause and resume. Tones are identified by pitch and timed by the
 * looper clock, so the times in the asserts are in virtual milliseconds.
 */
package it.dradalin.theultimatesimon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GamesTest extends SimonTestSupport {
	private static final String[] MODES = {"btnclassic", "btnultimate"};

	/** Countdown, level 1 with its score, the level 2 playback, then a wrong press; returns both playbacks. */
	private String[] playTwoLevelsAndLose(String mode, String gameName) {
		Activity game = startGame("NORMAL", mode);
		for (String count : new String[] {"3", "2", "1"}) {
			idle(1000);
			// Each idle of 1000 ms moves the countdown on by one, while the status label shows the
			// difficulty word.
			assertEquals("\n" + count, text(game, "lblsecondi"));
			assertEquals("NORMAL", text(game, "status"));
		}
		assertTrue(played(pool(game), "start.wav"));
		idle(1000);
		assertEquals("LEVEL\n\n1", text(game, "lblsecondi"));
		assertNotEquals("the font from the assets", ((TextView) view(game, "label2")).getTypeface(), ((TextView) view(game, "lblsecondi")).getTypeface());
		assertEquals("0", text(game, "lblhighscore"));
		idle(500);
		String first = heard();
		assertEquals(1, first.length());
		// A tone's digit is its pitch's index in PITCHES plus one, so 1 to 4, the same numbering
		// as BUTTONS.
		int step = first.charAt(0) - '0';
		for (int digit = 1; digit <= 4; digit++)
			assertEquals(digit == step, lit(game, digit));
		press(game, step);
		// A press while the playback runs must give no tone.
		assertEquals("a press during the playback", "", heard());

		waitFor(game, "go");
		assertFalse(lit(game, step));
		// Answering 2500 ms after the playback ends gives the time term of the expected score,
		// where 2.5 s counts as 2 whole seconds.
		idle(2500);
		press(game, step);
		assertEquals(first, heard());
		assertEquals("1 * 10 + 100 - 2 whole seconds", "108", text(game, "lblpunteggio"));
		assertFalse(enabled(game));

		waitFor(game, "go");
		assertEquals("LEVEL\n\n2", text(game, "lblsecondi"));
		String second = heard();
		step = second.charAt(0) - '0';
		touch(game, step, MotionEvent.ACTION_DOWN);
		assertTrue(lit(game, step));
		assertEquals(second.substring(0, 1), heard());
		touch(game, step, MotionEvent.ACTION_UP);
		assertFalse(lit(game, step));
		// A wrong second press: any digit other than the second step, so 2 when that step is 1 and
		// 1 otherwise.
		press(game, second.charAt(1) == '1' ? 2 : 1);
		assertEquals("\nGAME\n\nOVER", text(game, "lblsecondi"));
		assertFalse(enabled(game));
		assertTrue(played(pool(game), "game-over.wav"));
		gameover over = endGame(game);
		assertEquals(gameName, text(over, "lblgame"));
		assertEquals("108", text(over, "lblscore"));
		pause(over);
		return new String[] {first, second};
	}

	@Test
	public void classicReplaysItsSequenceOneStepLongerEachLevel() {
		String[] playbacks = playTwoLevelsAndLose("btnclassic", "Classic");
		assertEquals(2, playbacks[1].length());
		// Classic's level 2 playback starts with level 1's step.
		assertEquals(playbacks[0], playbacks[1].substring(0, 1));
	}

	@Test
	public void ultimatePlaysANewSequenceOfLevelDigitsEachLevel() {
		String[] playbacks = playTwoLevelsAndLose("btnultimate", "Ultimate");
		// Ultimate's level 2 playback is exactly the sequence the module now holds.
		assertEquals(ultimatesimon._sequence, playbacks[1]);
		assertEquals(2, playbacks[1].length());
	}

	@Test
	public void progressivePlaybackSpeedsUpBy15MsALevelUntilBelow50() {
		for (String mode : MODES) {
			Activity game = startGame("PROGRESSIVE", mode);
			for (int level = 1; level <= 38; level++) {
				waitFor(game, "go");
				if (level > 1)
					assertEquals("level " + level, 2 * Math.max(600 - (level - 1) * 15, 60), tones.get(1)[0] - tones.get(0)[0]);
				playLevel(game);
			}
			pause(game);
		}
	}

	@Test
	public void volumeKeysStepTheMusicVolumeAndBackClosesTheGame() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		for (String mode : MODES) {
			Activity game = startGame("EASY", mode);
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
			assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
			assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			for (int i = 0; i < 2; i++)
				game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
			// One step per key press: from 5 up to 6, then two steps down to 4.
			assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			assertFalse(game.isFinishing());
			game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			idle(10);
			// The back key finishes the game only after the posted work runs, hence the idle.
			assertTrue(game.isFinishing());
			pause(game);
		}
	}

	@Test
	public void theSoundPoolIsReloadedOnResumeAndOnlyAGameOverFinishesOnPause() {
		for (String mode : MODES) {
			Activity game = startGame("EASY", mode);
			SoundPool before = pool(game);
			pause(game);
			// A pause alone must not finish the game; only a game over does.
			assertFalse(game.isFinishing());
			resume(game);
			idle(1000);
			// Resuming builds a new SoundPool, and start.wav plays again within a second.
			assertNotSame(before, pool(game));
			assertTrue(played(pool(game), "start.wav"));
			pause(game);
		}
	}
}
