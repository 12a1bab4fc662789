/*
 * Shows the result of a finished game and adds its score to a high-score list that is kept
 * encrypted in the app's internal folder, with one file per game and playback delay. The lifecycle
 * code creates the module's process BA once. It then polls every 5 ms until the layout has a size,
 * and only then creates the activity BA, runs the process globals through main, then globals, then
 * raises activity_create and activity_resume. The static subs reach the views through mostCurrent,
 * which onPause clears and onCreate or onResume sets. _setlabel picks the score and password by
 * game name, fills both labels and leaves the file work to _savehighscore.
 */
package it.dradalin.theultimatesimon;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

//Activity module
public class gameover extends Activity {
	/**
	 * The instance in front, or null between onPause and the next onResume or onCreate; the static
	 * subs reach their views and activityBA through it, so they need it set.
	 */
	public static gameover mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until this module's first create in the process: it decides whether onCreate builds
	 * processBA, and it is passed to activity_create as FirstTime.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.dradalin.theultimatesimon", "it.dradalin.theultimatesimon.gameover");
			// Maps each static method whose name starts with an underscore under its lowercased
			// name without that underscore, so the event "setlabel" finds _setlabel.
			processBA.loadHtSubs(this.getClass());
		}
		mostCurrent = this;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The layout has no size yet in onCreate, so the rest of the setup waits for
		// WaitForLayout.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the layout is not laid out yet, so the runnable re-posts itself
			// every 5 ms until it is.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current while the layout wait ran; only the current one
        // sets up.
        if (this != mostCurrent)
			return;
		// Built with processBA as its parent, so its events forward to the process BA and it
		// shares that BA's SharedProcessBA.
		activityBA = new BA(this, layout, processBA, "it.dradalin.theultimatesimon", "it.dradalin.theultimatesimon.gameover");
        _activity = new ActivityWrapper(activityBA, "activity");
        // Process globals must run before the create event, since _setlabel reads main._delayms.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (gameover) Create, isFirst = " + isFirst + " **");
        // allowDuringPause is true because processBA is still marked paused here; a plain
        // raiseEvent would return null without calling the sub.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        // Unpausing also posts any sub calls queued for this module, and they run after the resume
        // event that follows.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gameover) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return gameover.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        BA.LogInfo("** Activity (gameover) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing it makes a pending WaitForLayout or ResumeMessage return without doing
        // anything.
        mostCurrent = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The message is dropped if no instance, or a different one, is current by the time it
			// runs.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (gameover) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// Resolves main by package name; main runs its process globals only once per process,
			// and any failure, including a missing class, is rethrown as a RuntimeException.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgame = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblscore = null;
public it.dradalin.theultimatesimon.main _main = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("GameOver",mostCurrent.activityBA);
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lblgame = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblscore = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Called by the game that ended, with "Classic" or "Ultimate": shows its final score and records it.
 */
public static String  _setlabel(String _game) throws Exception{
int _points = 0;
String _password = "";
// The match is case-sensitive: any name other than exactly "Classic" takes the Ultimate branch.
if ((_game).equals("Classic")) { 
_points = classicsimon._score;
_password = "PASSWORD_PLACEHOLDER";
 }else {
_points = ultimatesimon._punteggio;
_password = "PLACEHOLDER_PASSWORD";
 };
mostCurrent._lblgame.setText((Object)(_game));
mostCurrent._lblscore.setText((Object)(_points));
// main._delayms is static, so it is read by class even though _main stays null. Example: game
// "Classic" at delay 500 gives "highClassic500.dat", since NumberToString writes whole numbers
// without a decimal part.
_savehighscore("high"+_game+BA.NumberToString(mostCurrent._main._delayms)+".dat",_password,_points);
return "";
}
/**
 * Adds the score to the game's list for the current delay, kept in descending order of point, and
 * writes it with the password that the game's _loadhighscore reads it with.
 */
public static String  _savehighscore(String _filename,String _password,int _points) throws Exception{
anywheresoftware.b4a.objects.collections.List _highscores = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
it.dradalin.theultimatesimon.highscore._clshighscore _item = null;
boolean _exists = false;
int _i = 0;
_highscores = new anywheresoftware.b4a.objects.collections.List();
_highscores.Initialize();
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
// Existence is checked before the file is opened; only an existing file is read, otherwise the
// list starts empty.
_exists = anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename);
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,anywheresoftware.b4a.keywords.Common.False);
if (_exists) { 
// Reads the list from the current position, which is the start of a freshly opened file, where
// each save writes it.
_highscores.setObject((java.util.List)(_raf.ReadEncryptedObject(_password,_raf.CurrentPosition)));
 };
_item = new it.dradalin.theultimatesimon.highscore._clshighscore();
_item.point = _points;
// Finds the insertion index by skipping every entry with at least as many points, so ties go after
// the older entries. Example: points 300, 200, 200, 100 and a new 200 give index 3, just before
// 100; an empty list gives 0.
while (_i<_highscores.getSize() && ((it.dradalin.theultimatesimon.highscore._clshighscore)(_highscores.Get(_i))).point>=_points) {
_i = (int) (_i+1);
 }
;
_highscores.InsertAt(_i,(Object)(_item));
// The whole list is rewritten from position 0 with the same password it was read with.
_raf.WriteEncryptedObject((Object)(_highscores.getObject()),_password,(long) (0));
_raf.Close();
return "";
}
}
