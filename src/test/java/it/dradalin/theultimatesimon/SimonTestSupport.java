package it.dradalin.theultimatesimon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;

/** Runs the app as its host does: main first, then each activity that is started, from its Intent. */
@RunWith(RobolectricTestRunner.class)
public abstract class SimonTestSupport {
	/** Buttons by the digit that the games give them, and the pitch of each. */
	static final List<String> BUTTONS = Arrays.asList("red", "blu", "green", "yellow");
	static final List<Long> PITCHES = Arrays.asList(1900L, 1000L, 1300L, 1600L);

	private final List<ActivityController<?>> all = new ArrayList<ActivityController<?>>();
	private final List<ActivityController<?>> resumed = new ArrayList<ActivityController<?>>();
	/** The time and digit of each tone played. */
	final List<long[]> tones = new ArrayList<long[]>();
	private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, pcm, format) ->
			tones.add(new long[] {SystemClock.uptimeMillis(), PITCHES.indexOf(pitch(pcm, format.getSampleRate())) + 1});

	@Before
	public void listen() {
		ShadowAudioTrack.addAudioDataListener(listener);
	}

	@After
	public void pauseAll() {
		ShadowAudioTrack.removeAudioDataListener(listener);
		while (!resumed.isEmpty())
			resumed.remove(0).pause();
	}

	/** Sign changes of 16-bit PCM, rounded to 100 Hz. */
	private static long pitch(byte[] pcm, int sampleRate) {
		int crossings = 0;
		short previous = 0;
		for (int i = 0; i + 1 < pcm.length; i += 2) {
			short sample = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
			if ((sample < 0) != (previous < 0))
				crossings++;
			previous = sample;
		}
		return Math.round(crossings * (double) sampleRate / pcm.length / 100) * 100;
	}

	<T extends Activity> T open(Class<T> activityClass, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
		resumed.add(controller);
		all.add(controller);
		return controller.get();
	}

	private ActivityController<?> controller(Activity activity) {
		for (ActivityController<?> controller : all) {
			if (controller.get() == activity)
				return controller;
		}
		throw new AssertionError(activity + " was not opened");
	}

	void pause(Activity activity) {
		resumed.remove(controller(activity).pause());
	}

	/** Resumes the activity and runs its resume event. */
	void resume(Activity activity) {
		resumed.add(controller(activity).resume());
		idle(10);
	}

	/** The activity that the last one started, opened by the host. */
	<T extends Activity> T opened(Class<T> activityClass) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		assertTrue(intent.getComponent().getClassName().endsWith(activityClass.getSimpleName()));
		return open(activityClass, intent);
	}

	/** Opens main, steps the difficulty to the given word and starts the game of the given button. */
	Activity startGame(String difficulty, String modeButton) {
		return startGame(open(main.class, null), difficulty, modeButton);
	}

	Activity startGame(Activity menu, String difficulty, String modeButton) {
		for (int i = 0; i < 5 && !text(menu, "btndifficulty").equals(difficulty); i++)
			view(menu, "btndifficulty").performClick();
		view(menu, modeButton).performClick();
		pause(menu);
		Class<? extends Activity> game = modeButton.equals("btnclassic") ? classicsimon.class : ultimatesimon.class;
		return opened(game);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the looper task by task until the status label shows the text. */
	static void waitFor(Activity game, String status) {
		for (int i = 0; i < 1000 && !text(game, "status").equals(status); i++)
			shadowOf(Looper.getMainLooper()).runToNextTask();
		assertTrue("status never showed " + status, text(game, "status").equals(status));
	}

	/** The view with the tag from the layout loaded last, whose views the module's globals hold. */
	static View view(Activity activity, String tag) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			View view = layout.getChildAt(i).findViewWithTag(tag);
			if (view != null)
				return view;
		}
		return null;
	}

	static String text(Activity activity, String tag) {
		return ((TextView) view(activity, tag)).getText().toString();
	}

	static boolean lit(Activity game, int digit) {
		int pixel = ((BitmapDrawable) view(game, BUTTONS.get(digit - 1)).getBackground()).getBitmap().getPixel(0, 0);
		return Math.max(Color.red(pixel), Math.max(Color.green(pixel), Color.blue(pixel))) > 0xC0;
	}

	static boolean enabled(Activity game) {
		return view(game, "red").isEnabled();
	}

	static void touch(Activity game, int digit, int action) {
		view(game, BUTTONS.get(digit - 1)).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	static void press(Activity game, int digit) {
		touch(game, digit, MotionEvent.ACTION_DOWN);
		touch(game, digit, MotionEvent.ACTION_UP);
	}

	/** The digits of the tones since the last call. */
	String heard() {
		StringBuilder digits = new StringBuilder();
		for (long[] tone : tones)
			digits.append(tone[1]);
		tones.clear();
		return digits.toString();
	}

	static SoundPool pool(Activity game) {
		return game instanceof classicsimon ? ((classicsimon) game)._sp.getObject() : ((ultimatesimon) game)._soundpool.getObject();
	}

	/** After a lost game: the host pauses the game and opens the game-over screen that it started. */
	gameover endGame(Activity game) {
		idle(2000);
		pause(game);
		assertTrue(game.isFinishing());
		return opened(gameover.class);
	}

	/** Waits for the end of the playback, then repeats what it played. */
	void playLevel(Activity game) {
		waitFor(game, "go");
		for (char digit : heard().toCharArray())
			press(game, digit - '0');
		tones.clear();
	}

	/** Loses at the next level: a press that the playback did not start with. */
	void loseLevel(Activity game) {
		waitFor(game, "go");
		press(game, heard().charAt(0) == '1' ? 2 : 1);
		tones.clear();
	}

	static boolean played(SoundPool pool, String asset) {
		return shadowOf(pool).wasPathPlayed(new File(RuntimeEnvironment.getApplication().getCacheDir(), asset).getPath());
	}
}
