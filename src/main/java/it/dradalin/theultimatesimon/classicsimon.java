/*
 * Hosts the classic Simon memory game as an Android activity driven by the B4A runtime: lifecycle
 * callbacks create a shared process BA, wait for the first layout pass, then raise named events
 * such as activity_create, activity_resume and activity_pause that the static underscore methods
 * below handle. Game state lives in static fields shared by those handlers. A one-second countdown
 * timer starts the game. A delay timer then alternates between lighting and darkening buttons to
 * play back a growing prefix of a random 200-digit sequence. The button handlers compare each
 * press against that prefix, and a level timer or a game-over timer moves play on.
 */
package it.dradalin.theultimatesimon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

//Activity module
public class classicsimon extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen; it is set in onCreate and onResume and cleared
	 * in onPause, and the static event handlers reach every view through it.
	 */
	public static classicsimon mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create has been raised in this process; it decides
	 * whether the process BA is built and is passed to activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Holds a paused, not-finishing instance weakly so the next onCreate can finish it, which
     * keeps one live copy of this activity.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Caches whether an activity_keypress handler exists: null means not yet looked up, so
     * subExists runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
@Override
	public void onCreate(Bundle savedInstanceState) {

		
        super.onCreate(savedInstanceState);
        if (isFirst) {
			// Built once per process; later instances reuse it and only get a fresh per-activity
			// BA in afterFirstLayout.
			processBA = new BA(this.getApplicationContext(), null, null, "it.dradalin.theultimatesimon", "it.dradalin.theultimatesimon.classicsimon");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this check keeps a recreated instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (classicsimon).");
				p.finish();
			}
		}
        // Drops the old activity context until afterFirstLayout installs the new one, so nothing
        // raised in between targets a dead activity.
        processBA.sharedProcessBA.activityBA = null;
		// Android accepts requestFeature only before content is added, so these window calls must
		// stay ahead of setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mostCurrent = this;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Activity setup is deferred until the layout has a real size; WaitForLayout polls for it
		// every 5 ms.
		BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Reposts itself every 5 ms while the layout width is still 0, then pins the layout params to
	 * the measured size so later views are placed against fixed pixel dimensions.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			// Ends the polling once setup has run, or once the activity has paused and mostCurrent
			// was cleared.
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
        // A newer instance may have replaced this one while the layout was pending; only the
        // current instance continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.dradalin.theultimatesimon", "it.dradalin.theultimatesimon.classicsimon");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.dradalin.theultimatesimon.classicsimon", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first because the globals and activity_create handlers use the
        // timers they create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (classicsimon) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity, so resume is raised only if this
		// instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (classicsimon) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// invalidateOptionsMenu is called by reflection and only on API 11 and later, so
				// menu items added during create get shown.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily; with no items, onCreateOptionsMenu returns false and no menu
		// is shown.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // Asks for an action-bar slot only for items flagged addToBar, and only on
				        // API 11 and later.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lower-cased with the runtime culture so the raised name is
            // eventname_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
@Override
public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
	if (processBA.subExists("activity_windowfocuschanged"))
		processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
/**
 * Routes a menu tap to the eventname_click handler, passing the item title as sender, and always
 * consumes the click.
 */
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    private final String eventName; 
    public B4AMenuItemsClickListener(String eventName) {
    	this.eventName = eventName;
    }
	public boolean onMenuItemClick(MenuItem item) {
		processBA.raiseEvent(item.getTitle(), eventName + "_click");
		return true;
	}
}
    public static Class<?> getObject() {
		return classicsimon.class;
	}
    /**
     * Returns true when the key is consumed and null to let onKeyDown fall back to the platform's
     * default handling.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and the handler runs on a later
			// message; its result then decides whether finish() is called.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
            else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return null;
	}
		/**
		 * Raises activity_keypress; a null or true result consumes the key, while false on Back
		 * finishes the activity by hand because the platform default has already been skipped.
		 */
		private class HandleKeyDelayed implements Runnable {
            int kc;
			public void run() {
				runDirectly(kc);
			}
			public boolean runDirectly(int keyCode) {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);				
				if (res == null || res == true) {
                    return true;
                }
                else if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					return true;
				}
				return false;
				
			}
			
		}
@Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
		Boolean res =  onKeyDownHandler(keyCode, event);
		if (res != null)
            return res;
		else
			return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key presses, a missing or true result from activity_keyup consumes the
			// event.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
	}

    @Override 
	public void onPause() {
		super.onPause();
        // If the activity pauses before afterFirstLayout has run, no pause event is raised because
        // the handlers have no activity yet.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (classicsimon) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent here stops a pending WaitForLayout or ResumeMessage from acting on
        // this instance.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The first resume is raised by afterFirstLayout, so only later resumes post a
        // ResumeMessage.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Raises activity_resume later on the handler, but only if the instance it was built for is
     * still the current one.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (classicsimon) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// Process globals are initialised through the main module's static
			// initializeProcessGlobals, looked up by package name; any reflection failure becomes
			// a RuntimeException.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.Timer _delaytimer = null;
public static anywheresoftware.b4a.objects.Timer _leveltimer = null;
public static anywheresoftware.b4a.objects.Timer _startsimon = null;
public static anywheresoftware.b4a.objects.Timer _timergameover = null;
public it.dradalin.theultimatesimon.main _main = null;
public it.dradalin.theultimatesimon.highscore _highscore = null;
public it.dradalin.theultimatesimon.gameover _gameover = null;
public it.dradalin.theultimatesimon.ultimatesimon _ultimatesimon = null;
/**
 * Points gained so far in the current game; reset at the start of each game.
 */
public static int _score = 0;
public static int _level = 0;
/**
 * Length of the prefix of _sequence played and expected this level; it grows by one per level.
 */
public static int _stepstoplay = 0;
/**
 * Holds the digits 1 to 4 as characters, one per step, where 1 is red, 2 blue, 3 green and 4
 * yellow.
 */
public static String _sequence = "";
public static int _playbackindex = 0;
/**
 * Index into _sequence of the next press expected from the player.
 */
public static int _inputindex = 0;
public static String _inputsequence = "";
public static int _newsequencelength = 0;
/**
 * 0 means the next delay tick lights the next tone, and 1 means the tick only leaves the buttons
 * dark.
 */
public static int _playbackphase = 0;
/**
 * Timestamps in milliseconds: the start is taken when input opens, the end when the level is
 * completed.
 */
public static long _starttime = 0L;
public static long _endtime = 0L;
public static int _labelphase = 0;
public static int _countdown = 0;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsecondi = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelcombinazione = null;
public anywheresoftware.b4a.objects.ButtonWrapper _red = null;
public anywheresoftware.b4a.objects.ButtonWrapper _blu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _green = null;
public anywheresoftware.b4a.objects.ButtonWrapper _yellow = null;
public anywheresoftware.b4a.objects.ButtonWrapper _startgamesimon = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllevel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpoint = null;
/**
 * Holds five slots, with slot 0 unused; slots 1 to 4 hold red, green, yellow and blue.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _onbitmaps = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _offbitmaps = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _type = null;
public anywheresoftware.b4a.objects.LabelWrapper _status = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpunteggio = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhighscore = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.audio.Beeper _beeper = null;
public anywheresoftware.b4a.objects.collections.List _highscores = null;
/**
 * Set by the game-over timer so the next pause finishes this activity; it is cleared again right
 * after.
 */
public static boolean _finishonpause = false;
public anywheresoftware.b4a.audio.SoundPoolWrapper _sp = null;
public static int _startmp = 0;
public static int _gameovermp = 0;
public static int _delaypb = 0;
public static String  _activity_create(boolean _firsttime) throws Exception{
float _stretch = 0f;
float _fontscale = 0f;
int _adheight = 0;
// The layout is reloaded on every create; button bitmaps are reloaded each time as well, because
// the wrappers are rebuilt by the globals handler.
mostCurrent._activity.LoadLayout("FirstLevel",mostCurrent.activityBA);
mostCurrent._onbitmaps[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"red-on.jpg");
mostCurrent._onbitmaps[(int) (2)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"green-on.jpg");
mostCurrent._onbitmaps[(int) (3)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"yellow-on.jpg");
mostCurrent._onbitmaps[(int) (4)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blu-on.jpg");
mostCurrent._offbitmaps[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"red-off.jpg");
mostCurrent._offbitmaps[(int) (2)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"green-off.jpg");
mostCurrent._offbitmaps[(int) (3)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"yellow-off.jpg");
mostCurrent._offbitmaps[(int) (4)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blu-off.jpg");
// Resetting state, fonts, timers and the ad banner happens only on the first create in the
// process.
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
_btn_enabled(anywheresoftware.b4a.keywords.Common.False);
_level = (int) (0);
_countdown = (int) (0);
_score = (int) (0);
_labelphase = (int) (0);
_luci((int) (0));
mostCurrent._status.setText("");
mostCurrent._label4.setText("");
mostCurrent._label5.setText("");
mostCurrent._lblhighscore.setText("");
mostCurrent._lblpunteggio.setText("");
mostCurrent._type.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("DIGITALDREAM.ttf")));
mostCurrent._labelcombinazione.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblpoint.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbllevel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblsecondi.setTypeface((android.graphics.Typeface)(mostCurrent._type.getObject()));
mostCurrent._lblpunteggio.setTypeface((android.graphics.Typeface)(mostCurrent._type.getObject()));
mostCurrent._lblhighscore.setTypeface((android.graphics.Typeface)(mostCurrent._type.getObject()));
mostCurrent._label4.setTypeface((android.graphics.Typeface)(mostCurrent._type.getObject()));
mostCurrent._label5.setTypeface((android.graphics.Typeface)(mostCurrent._type.getObject()));
mostCurrent._status.setTypeface((android.graphics.Typeface)(mostCurrent._type.getObject()));
 // stretch factor of the text scaling: smaller on phones
_stretch = (float) (0.5);
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
_stretch = (float) (0.3);
 };
// The factor is 1 on a screen whose width plus height equals 320 + 430 dip, and grows by _stretch per
// extra multiple. On a phone (_stretch 0.3) with width plus height 1.5 times that sum: 0.3 * (1.5 -
// 1) + 1 = 1.15.
_fontscale = _stretch*(float) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA))/(double)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (430)))-1)+1;
mostCurrent._lblhighscore.setTextSize((float) (mostCurrent._lblhighscore.getTextSize()*_fontscale));
mostCurrent._lblpunteggio.setTextSize((float) (mostCurrent._lblpunteggio.getTextSize()*_fontscale));
mostCurrent._lblsecondi.setTextSize((float) (mostCurrent._lblsecondi.getTextSize()*_fontscale));
mostCurrent._status.setTextSize((float) (mostCurrent._status.getTextSize()*_fontscale));
mostCurrent._label4.setTextSize((float) (mostCurrent._label4.getTextSize()*_fontscale));
mostCurrent._label5.setTextSize((float) (_fontscale*mostCurrent._label5.getTextSize()));
// The playback interval comes from main's delay setting; the timer is armed later by _startlevel.
_delaytimer.Initialize(processBA,"TimerDelay",(long) (mostCurrent._main._delayms));
_delaytimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_leveltimer.Initialize(processBA,"TimerLivello",(long) (500));
_leveltimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timergameover.Initialize(processBA,"TimerGameOver",(long) (2000));
_timergameover.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_startsimon.Initialize(processBA,"TimerStart",(long) (1000));
// Only the countdown timer starts running here, ticking every 1000 ms into _timerstart_tick.
_startsimon.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._adview1.Initialize2(mostCurrent.activityBA,"Ad","ca-app-pub-0000000000000000/0000000000",mostCurrent._adview1.SIZE_SMART_BANNER);
 // banner height depends on screen size and orientation
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()>=6) { 
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 }else {
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
 }else {
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 };
 };
// The banner is placed full width along the bottom edge: its top is the screen height minus the
// chosen banner height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_adheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_adheight);
mostCurrent._adview1.LoadAd();
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Key codes other than volume up and down return False, so Back and other keys keep their default
// handling.
 // volume keys change the music stream
switch (BA.switchObjectToInt(_keycode,KeyEvent.KEYCODE_VOLUME_UP,KeyEvent.KEYCODE_VOLUME_DOWN)) {
case 0:
anywheresoftware.b4a.phone.Phone.SetVolume(anywheresoftware.b4a.phone.Phone.VOLUME_MUSIC,anywheresoftware.b4a.phone.Phone.GetVolume(anywheresoftware.b4a.phone.Phone.VOLUME_MUSIC)+1,anywheresoftware.b4a.keywords.Common.True);
 break;
case 1:
anywheresoftware.b4a.phone.Phone.SetVolume(anywheresoftware.b4a.phone.Phone.VOLUME_MUSIC,anywheresoftware.b4a.phone.Phone.GetVolume(anywheresoftware.b4a.phone.Phone.VOLUME_MUSIC)-1,anywheresoftware.b4a.keywords.Common.True);
 break;
default:
return anywheresoftware.b4a.keywords.Common.False;
}
;
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The beeper and sound pool are released on every pause; _activity_resume builds and loads them
// again, so the two must stay paired.
mostCurrent._beeper.Release();
mostCurrent._sp.Unload(_startmp);
mostCurrent._sp.Release();
// Set by the game-over timer; finishing here ends this screen once the game-over activity has
// taken over.
if (_finishonpause==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.Finish();
_finishonpause = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _activity_resume() throws Exception{
// The pool is created for one stream, and the returned sound ids replace the ones released on
// pause.
mostCurrent._sp.Initialize((int) (1));
_startmp = mostCurrent._sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"start.wav");
_gameovermp = mostCurrent._sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"game-over.wav");
return "";
}
public static String  _blu_down() throws Exception{
// Blue is colour 2 for _luci and _playtone and digit 2 in the sequence.
_luci((int) (2));
_playtone((int) (2));
mostCurrent._status.setText("");
// The press is checked against the expected digit before _handleuserinput advances _inputindex;
// for example, with sequence 2314 and _inputindex 0, only blue (2) passes.
if (mostCurrent._sequence.charAt(_inputindex)!=BA.ObjectToChar("2")) { 
_showgameover();
 }else {
_handleuserinput("2");
 };
return "";
}
public static String  _blu_up() throws Exception{
_luci((int) (0));
return "";
}
/**
 * Colour codes follow the sequence digits (1 red, 2 blue, 3 green, 4 yellow), while the bitmap
 * slots are ordered red, green, yellow, blue, so code 2 uses slot 4. Any other value changes
 * nothing.
 */
public static String  _luci(int _color) throws Exception{
 // 0 turns all buttons off, 1-4 light up one button
switch (_color) {
case 0:
mostCurrent._red.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._offbitmaps[(int) (1)].getObject()));
mostCurrent._green.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._offbitmaps[(int) (2)].getObject()));
mostCurrent._yellow.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._offbitmaps[(int) (3)].getObject()));
mostCurrent._blu.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._offbitmaps[(int) (4)].getObject()));
 break;
case 1:
mostCurrent._red.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._onbitmaps[(int) (1)].getObject()));
 break;
case 2:
mostCurrent._blu.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._onbitmaps[(int) (4)].getObject()));
 break;
case 3:
mostCurrent._green.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._onbitmaps[(int) (2)].getObject()));
 break;
case 4:
mostCurrent._yellow.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._onbitmaps[(int) (3)].getObject()));
 break;
}
;
return "";
}
public static String  _clearlabel() throws Exception{
mostCurrent._label4.setText("");
mostCurrent._label5.setText("");
mostCurrent._lblhighscore.setText("");
mostCurrent._lblpunteggio.setText("");
// Re-runs the whole first-time create path, which reloads the layout and resets the countdown,
// timers and ad as well.
_activity_create(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _handleuserinput(String _key) throws Exception{
double _elapsedtime = 0;
// Advances the cursor and appends the digit; a correct but unfinished sequence just waits for the
// next press.
_inputindex = (int) (_inputindex+1);
mostCurrent._inputsequence = mostCurrent._inputsequence+_key;
 // level completed when the whole played sequence has been repeated
if ((mostCurrent._sequence.substring((int) (0),_stepstoplay)).equals(mostCurrent._inputsequence)) { 
_btn_enabled(anywheresoftware.b4a.keywords.Common.False);
_endtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// The score adds level times 10 plus 100 minus whole elapsed seconds. For example, level 3
// finished in 4.7 s gives 30 + (100 - 4) = 126 more points, and past 100 seconds the time part
// subtracts.
_elapsedtime = (_endtime-_starttime)/(double)1000;
_score = (int) (_score+(_level*10)+(100-anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.Floor(_elapsedtime))));
mostCurrent._lblpunteggio.setText("");
mostCurrent._lblpunteggio.setText(_score);
// The next level starts 500 ms later from _timerlivello_tick.
_leveltimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Rebuilds the per-activity view wrappers and resets the sequence state; the layout load in
 * activity_create binds the wrappers to views.
 */
public static String  _globals() throws Exception{
int _i = 0;
int _i0 = 0;
mostCurrent._adview1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsecondi = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelcombinazione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._red = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._blu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._green = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._yellow = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._startgamesimon = new anywheresoftware.b4a.objects.ButtonWrapper();
_stepstoplay = (int) (0);
mostCurrent._sequence = "";
_playbackindex = (int) (0);
_inputindex = (int) (0);
mostCurrent._inputsequence = "";
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
_newsequencelength = (int) (0);
_playbackphase = (int) (0);
_starttime = (long) (0);
_endtime = (long) (0);
mostCurrent._lbllevel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpoint = new anywheresoftware.b4a.objects.LabelWrapper();
// Five wrappers, slots 0 to 4, are created so that the colour indexes 1 to 4 can be used directly.
mostCurrent._onbitmaps = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (5)];
{
final int step18 = 1;
final int limit18 = (int) (4);
for (_i = (int) (0) ; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18)) ) {
mostCurrent._onbitmaps[_i] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
};
mostCurrent._offbitmaps = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (5)];
{
final int step19 = 1;
final int limit19 = (int) (4);
for (_i0 = (int) (0) ; (step19 > 0 && _i0 <= limit19) || (step19 < 0 && _i0 >= limit19); _i0 = ((int)(0 + _i0 + step19)) ) {
mostCurrent._offbitmaps[_i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
};
_labelphase = (int) (0);
_countdown = (int) (0);
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._type = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._status = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpunteggio = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhighscore = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._beeper = new anywheresoftware.b4a.audio.Beeper();
mostCurrent._highscores = new anywheresoftware.b4a.objects.collections.List();
_finishonpause = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._sp = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_startmp = (int) (0);
_gameovermp = (int) (0);
_delaypb = (int) (0);
return "";
}
/**
 * Green is colour 3; the check and advance work the same way as in _blu_down.
 */
public static String  _green_down() throws Exception{
_luci((int) (3));
_playtone((int) (3));
mostCurrent._status.setText("");
if (mostCurrent._sequence.charAt(_inputindex)!=BA.ObjectToChar("3")) { 
_showgameover();
 }else {
_handleuserinput("3");
 };
return "";
}
public static String  _green_up() throws Exception{
_luci((int) (0));
return "";
}
/**
 * Locks the buttons and shows the game-over text at once; the actual switch to the game-over
 * screen waits the 2000 ms of _timergameover.
 */
public static String  _showgameover() throws Exception{
_btn_enabled(anywheresoftware.b4a.keywords.Common.False);
_luci((int) (0));
mostCurrent._lblsecondi.setText(("\n"+"GAME"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"OVER"));
mostCurrent._sp.Play(_gameovermp,(float) (1),(float) (1),(int) (1),(int) (0),(float) (1));
_timergameover.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _generatesequence() throws Exception{
int _i = 0;
// The sequence is always built at full length up front, and levels only reveal a longer prefix of
// it.
_newsequencelength = (int) (200);
mostCurrent._sequence = "";
{
final int step2 = 1;
final int limit2 = _newsequencelength;
for (_i = (int) (1) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
// Rnd excludes its upper bound, so each step is a digit from 1 to 4.
mostCurrent._sequence = mostCurrent._sequence+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (5)));
 }
};
return "";
}
public static String  _playtone(int _color) throws Exception{
// The previous beeper is released before a new one is built, so only one tone object is held at a
// time.
mostCurrent._beeper.Release();
switch (_color) {
// Every tone lasts 300 ms; the frequency depends on colour: red 1900 Hz, blue 1000, green 1300 and
// yellow 1600.
case 1:
mostCurrent._beeper.Initialize2((int) (300),(int) (1900),android.media.AudioManager.STREAM_MUSIC);
 break;
case 2:
mostCurrent._beeper.Initialize2((int) (300),(int) (1000),android.media.AudioManager.STREAM_MUSIC);
 break;
case 3:
mostCurrent._beeper.Initialize2((int) (300),(int) (1300),android.media.AudioManager.STREAM_MUSIC);
 break;
case 4:
mostCurrent._beeper.Initialize2((int) (300),(int) (1600),android.media.AudioManager.STREAM_MUSIC);
 break;
}
;
mostCurrent._beeper.Beep();
return "";
}
/**
 * Runs once per process; the timers are created here and given their events and intervals in
 * activity_create.
 */
public static String  _process_globals() throws Exception{
_delaytimer = new anywheresoftware.b4a.objects.Timer();
_leveltimer = new anywheresoftware.b4a.objects.Timer();
_startsimon = new anywheresoftware.b4a.objects.Timer();
_timergameover = new anywheresoftware.b4a.objects.Timer();
_score = (int) (0);
_level = (int) (0);
return "";
}
public static String  _loadhighscore() throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _in = null;
it.dradalin.theultimatesimon.highscore._clshighscore _item = null;
mostCurrent._highscores.Initialize();
// The file name includes main's delay setting, so each speed keeps its own high-score list.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"highClassic"+BA.NumberToString(mostCurrent._main._delayms)+".dat")) { 
_in = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_in.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"highClassic"+BA.NumberToString(mostCurrent._main._delayms)+".dat",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._highscores.setObject((java.util.List)(_in.ReadEncryptedObject("PASSWORD_PLACEHOLDER",_in.CurrentPosition)));
_in.Close();
_item = new it.dradalin.theultimatesimon.highscore._clshighscore();
// The list's first entry is read as the top score.
_item = (it.dradalin.theultimatesimon.highscore._clshighscore)(mostCurrent._highscores.Get((int) (0)));
mostCurrent._lblhighscore.setText("");
mostCurrent._lblhighscore.setText(_item.point);
 }else {
mostCurrent._lblhighscore.setText("0");
mostCurrent._lblpunteggio.setText("0");
 };
return "";
}
/**
 * Red is colour 1; the check and advance work the same way as in _blu_down.
 */
public static String  _red_down() throws Exception{
_luci((int) (1));
_playtone((int) (1));
mostCurrent._status.setText("");
if (mostCurrent._sequence.charAt(_inputindex)!=BA.ObjectToChar("1")) { 
_showgameover();
 }else {
_handleuserinput("1");
 };
return "";
}
public static String  _red_up() throws Exception{
_luci((int) (0));
return "";
}
/**
 * Only the four colour buttons are toggled; they stay disabled during playback and the pauses
 * between levels.
 */
public static String  _btn_enabled(boolean _onoff) throws Exception{
mostCurrent._red.setEnabled(_onoff);
mostCurrent._blu.setEnabled(_onoff);
mostCurrent._green.setEnabled(_onoff);
mostCurrent._yellow.setEnabled(_onoff);
return "";
}
/**
 * Starts a fresh game: it resets the counters, draws a new sequence, writes it to the label that
 * activity_create hides, then starts level 1.
 */
public static String  _startgamesimon_click() throws Exception{
_stepstoplay = (int) (0);
_playbackphase = (int) (0);
_score = (int) (0);
_level = (int) (0);
_btn_enabled(anywheresoftware.b4a.keywords.Common.False);
_generatesequence();
mostCurrent._labelcombinazione.setText(mostCurrent._sequence);
_startlevel();
return "";
}
public static String  _startlevel() throws Exception{
_btn_enabled(anywheresoftware.b4a.keywords.Common.False);
// Each level adds one step to the replayed prefix, so level n plays and expects n tones.
_level = (int) (_level+1);
_stepstoplay = (int) (_stepstoplay+1);
mostCurrent._inputsequence = "";
_playbackindex = (int) (0);
_inputindex = (int) (0);
mostCurrent._lblsecondi.setText("LEVEL"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_level));
mostCurrent._status.setText("memory");
_luci((int) (0));
 // progressive difficulty: playback gets faster each level
if (mostCurrent._main._difficulty==4 && _level>1) { 
// In progressive mode the interval shrinks 15 ms per level. For example, a base delay of 300 at
// level 5 gives 300 - 4 * 15 = 240 ms, and once the result drops below 50 the last interval set is
// kept.
_delaypb = (int) (mostCurrent._main._delayms-(_level-1)*15);
if (_delaypb>=50) { 
_delaytimer.setInterval((long) (_delaypb));
_delaytimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
_delaytimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Each tone takes two ticks: phase 0 lights a button and beeps, phase 1 leaves all dark. With two
 * steps, ticks 1 and 3 play indexes 0 and 1, and tick 5 finds index 2 past the prefix.
 */
public static String  _timerdelay_tick() throws Exception{
String _tonekey = "";
_luci((int) (0));
if (_playbackphase==0) { 
if (_playbackindex<_stepstoplay) { 
_tonekey = BA.ObjectToString(mostCurrent._sequence.charAt(_playbackindex));
_luci((int) (Double.parseDouble(_tonekey)));
_playtone((int) (Double.parseDouble(_tonekey)));
 }else {
// Once the prefix has been played, playback stops, the reply clock starts and the buttons open for
// input.
_delaytimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_starttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._status.setText("go");
_btn_enabled(anywheresoftware.b4a.keywords.Common.True);
 };
_playbackindex = (int) (_playbackindex+1);
_playbackphase = (int) (1);
 }else {
_playbackphase = (int) (0);
 };
return "";
}
public static String  _timergameover_tick() throws Exception{
_timergameover.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// CallSubDelayed2 brings the game-over activity forward with the mode name; the flag makes this
// activity finish when it is paused by that switch.
_finishonpause = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(mostCurrent.activityBA,(Object)(mostCurrent._gameover.getObject()),"SetLabel","Classic");
return "";
}
/**
 * Each tick swaps visibility between the level label and the points label.
 */
public static String  _timerlabel_tick() throws Exception{
if (_labelphase==0) { 
mostCurrent._lblsecondi.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblpunteggio.setVisible(anywheresoftware.b4a.keywords.Common.False);
_labelphase = (int) (1);
 }else {
mostCurrent._lblsecondi.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblpunteggio.setVisible(anywheresoftware.b4a.keywords.Common.True);
_labelphase = (int) (0);
 };
return "";
}
public static String  _timerlivello_tick() throws Exception{
_leveltimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_startlevel();
return "";
}
public static String  _timerstart_tick() throws Exception{
// Ticks 0, 1 and 2 show 3, 2, 1 with the start sound and the difficulty name; on the fourth tick
// the countdown stops and the first game begins.
if (_countdown==3) { 
_startsimon.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_loadhighscore();
mostCurrent._label4.setText("POINT");
mostCurrent._label5.setText("HI-SCORE");
mostCurrent._status.setText("");
_startgamesimon_click();
 }else {
mostCurrent._sp.Play(_startmp,(float) (1),(float) (1),(int) (1),(int) (0),(float) (1));
mostCurrent._lblsecondi.setText(("\n"+BA.NumberToString((3-_countdown))));
// Main's difficulty values 0 to 4 map to the names shown; any other value leaves the status text
// unchanged.
switch (BA.switchObjectToInt(mostCurrent._main._difficulty,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0:
mostCurrent._status.setText("EASY");
 break;
case 1:
mostCurrent._status.setText("NORMAL");
 break;
case 2:
mostCurrent._status.setText("HARD");
 break;
case 3:
mostCurrent._status.setText("EXTREME");
 break;
case 4:
mostCurrent._status.setText("PROGRESSIVE");
 break;
}
;
_countdown = (int) (_countdown+1);
 };
return "";
}
/**
 * Yellow is colour 4; the check and advance work the same way as in _blu_down.
 */
public static String  _yellow_down() throws Exception{
_luci((int) (4));
_playtone((int) (4));
mostCurrent._status.setText("");
if (mostCurrent._sequence.charAt(_inputindex)!=BA.ObjectToChar("4")) { 
_showgameover();
 }else {
_handleuserinput("4");
 };
return "";
}
public static String  _yellow_up() throws Exception{
_luci((int) (0));
return "";
}
}
