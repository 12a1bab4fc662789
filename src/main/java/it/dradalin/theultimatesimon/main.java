/*
 * Menu activity: one button cycles through five difficulties, and two buttons start the Classic or
 * Ultimate game with that difficulty's playback interval. It follows the same lifecycle as the
 * game-over module: it polls until the layout has a size, then raises globals, activity_create and
 * activity_resume. _startgame stores the interval in the static _delayms, which gameover uses to
 * name the high-score file. It then either starts the game activity or, if that game has been
 * created before, asks it to run ClearLabel. initializeProcessGlobals is the single entry point
 * that sets up the process globals of main and both game modules.
 */
package it.dradalin.theultimatesimon;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

//Activity module
public class main extends Activity {
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals: every activity calls it when it is created, but the globals
     * must be set only once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			// Created only on main's first create in the process; later instances reuse it.
			processBA = new BA(this.getApplicationContext(), null, null, "it.dradalin.theultimatesimon", "it.dradalin.theultimatesimon.main");
			processBA.loadHtSubs(this.getClass());
		}
		mostCurrent = this;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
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
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.dradalin.theultimatesimon", "it.dradalin.theultimatesimon.main");
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // Raised with allowDuringPause true because the process BA stays marked paused until just
        // after this event.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so that pending layout and resume messages for this instance do nothing.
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
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Runs the process globals of every module once per process; each activity calls it through
	 * reflection before its first event.
	 */
	public static void initializeProcessGlobals() {
		if (processGlobalsRun == false) {
			// The flag is set before the calls, so a module whose globals throw is not set up
			// again on a later call.
			processGlobalsRun = true;
			try {
				main._process_globals();
				classicsimon._process_globals();
				ultimatesimon._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The playback interval in ms for the chosen difficulty; gameover reads it through main.
 */
public static int _delayms = 0;
/**
 * An index from 0 to 4 into the difficulty words and intervals; the click handler's modulo keeps
 * it in range.
 */
public static int _difficulty = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btndifficulty = null;
public it.dradalin.theultimatesimon.classicsimon _classicsimon = null;
public it.dradalin.theultimatesimon.ultimatesimon _ultimatesimon = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
_showdifficulty();
return "";
}
public static String  _btnclassic_click() throws Exception{
// Passes the game module's own isFirst flag, so _startgame can choose between starting the
// activity and calling ClearLabel.
_startgame((Object)(mostCurrent._classicsimon.getObject()),classicsimon.isFirst);
return "";
}
public static String  _btndifficulty_click() throws Exception{
// Each click steps to the next difficulty, back to EASY after PROGRESSIVE.
_difficulty = (int) ((_difficulty+1)%5);
_showdifficulty();
return "";
}
public static String  _btnultimate_click() throws Exception{
_startgame((Object)(mostCurrent._ultimatesimon.getObject()),ultimatesimon.isFirst);
return "";
}
public static String  _globals() throws Exception{
mostCurrent._btndifficulty = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_delayms = (int) (700);
_difficulty = (int) (0);
return "";
}
public static String  _startgame(Object _game,boolean _firsttime) throws Exception{
// Playback interval in ms of EASY, NORMAL, HARD, EXTREME and PROGRESSIVE; each has its own
// high-score files.
_delayms = new int[]{700,500,400,250,600}[_difficulty];
// A game activity sets itself up only on its first creation in the process; for every later game
// its ClearLabel runs that set-up again once it has resumed.
if (_firsttime) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,_game);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,_game,"ClearLabel");
 };
return "";
}
public static String  _showdifficulty() throws Exception{
// The word for _difficulty; _process_globals starts it at 0, so the first menu shows EASY.
mostCurrent._btndifficulty.setText((Object)(new String[]{"EASY","NORMAL","HARD","EXTREME","PROGRESSIVE"}[_difficulty]));
return "";
}
}
