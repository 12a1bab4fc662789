/*
 * Runs one mode of a Simon memory game. After a three-tick countdown it plays a random run of
 * coloured buttons with tones, checks the player's presses one at a time, scores each finished
 * level and starts the next, or shows game over and hands off to the gameover activity. The
 * Android lifecycle, key and menu callbacks forward into the BA runtime, which calls the
 * underscore handlers by their lowercase event names. Game state sits in static fields, while
 * views, bitmaps and audio hang off mostCurrent. Timers move control along: TimerStart,
 * _startgame, TimerDelay playback, the button handlers, _checkseq, TimerLivello and the next
 * level, or _gameov and then TimerGameOver.
 */
package it.dradalin.theultimatesimon;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ultimatesimon extends Activity implements B4AActivity{
	/**
	 * Foreground instance, set in onCreate and onResume and cleared in onPause; the static
	 * handlers reach views and audio through it.
	 */
	public static ultimatesimon mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process; it decides whether processBA is built
	 * and is passed to activity_create as its firsttime flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Instance that paused without finishing; the next onCreate finishes it so only one copy stays
     * alive.
     */
    public static WeakReference<Activity> previousOne;
		/**
		 * The four timers are created once per process in _process_globals and given their
		 * intervals in _activity_create.
		 */
		public static Timer _timerdelay = null;
public static Timer _livello = null;
public static Timer _timerstart = null;
public static Timer _timergameover = null;
/**
 * Running score shown in lblpunteggio, reset by _startgamesimon_click.
 */
public static int _punteggio = 0;
/**
 * Current level, which is also how many digits _generasequenza produces.
 */
public static int _level = 0;
/**
 * Number of digits played back and then required; _startgamesimon_click zeroes it together with
 * _level and each _startgame raises both, so they stay equal.
 */
public static int _indicesequenza = 0;
/**
 * Digits '1' to '4', meaning red, blu, green and yellow as mapped in _btn_gioco.
 */
public static String _sequence = "";
/**
 * Playback position in _sequence, advanced on the lighting ticks of TimerDelay.
 */
public static int _index = 0;
public static int _ripetiindice = 0;
public static String _inputsequence = "";
public static int _casuale = 0;
/**
 * Phase of TimerDelay: 0 means the next tick lights a step, 1 means the tick only switches lights
 * off.
 */
public static int _cont = 0;
/**
 * Time in milliseconds when the "go" prompt appears; _stopzero is taken when the full sequence is
 * matched, and the gap sets the speed bonus.
 */
public static long _startzero = 0L;
public static long _stopzero = 0L;
public static int _labelblink = 0;
/**
 * Count of TimerStart ticks so far; at 3 the countdown ends and the game begins.
 */
public static int _countdown = 0;
/**
 * Set by the game-over timer so the next pause finishes this activity.
 */
public static boolean _bfinishonpause = false;
/**
 * Sound ids returned by SoundPool Load; they are replaced each time the pool is rebuilt.
 */
public static int _startmp = 0;
public static int _gameovermp = 0;
public static int _playbackdelay = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview = null;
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
 * Five slots each; the shown code uses 1 red, 2 green, 3 yellow and 4 blu, and never reads slot 0.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _bitmapon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _bitmapoff = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font = null;
public anywheresoftware.b4a.objects.LabelWrapper _status = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpunteggio = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhighscore = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.audio.Beeper _beeper = null;
public anywheresoftware.b4a.objects.collections.List _highscorelist = null;
public anywheresoftware.b4a.audio.SoundPoolWrapper _soundpool = null;
public main _main = null;
public classicsimon _classicsimon = null;
public highscore _highscore = null;
public gameover _gameover = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first creation in a process builds the process-wide BA and loads the handler table
		// from this class; later creations finish an earlier instance that was paused without
		// finishing.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.dradalin.theultimatesimon", "it.dradalin.theultimatesimon.ultimatesimon");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (ultimatesimon).");
				p.finish();
			}
		}
		// Android requires window features to be requested before setContentView, so these calls
		// must stay ahead of it.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mostCurrent = this;
		// Clears the old activity BA so nothing targets a stale instance until afterFirstLayout
		// installs the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The view's size is unknown until it is laid out, so creation is deferred and polled
		// every 5 ms.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}

private static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
		
        // A width of 0 means the layout has not been measured yet, so the runnable posts itself
        // again.
        if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
		} else {
			// Copies the measured size into the layout params, fixing the layout at that size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
/**
 * Order matters: activity BA, then process globals, then _globals, which allocates the view
 * wrappers that LoadLayout in activity_create fills, then create, then resume. The instance is
 * checked against mostCurrent because it may have been replaced while waiting or during create.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "it.dradalin.theultimatesimon", "it.dradalin.theultimatesimon.ultimatesimon");
	processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    Msgbox.isDismissing = false;
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "it.dradalin.theultimatesimon.ultimatesimon", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (ultimatesimon) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	// Cleared only after activity_create has seen the true value.
	isFirst = false;
	if (this != mostCurrent)
		return;
    // Resume is raised here because the onResume that ran earlier found activityBA null and posted
    // nothing.
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (ultimatesimon) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		try {
			// Called through reflection on API 11 and later so menu items added during create are
			// shown; a failure is only printed.
			android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
@Override
	public void addMenuItem(B4AMenuItem item) {
		// List is created on the first item; while it stays null, onCreateOptionsMenu returns
		// false and no menu appears.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menuItems == null)
			return false;
        for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
						// On API 11 and later, items flagged addToBar go into the action bar when
						// there is room.
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// A click raises "<eventname>_click", with the name lowercased.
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
		return ultimatesimon.class;
	}
	/**
	 * Filled on the first key event, so the sub lookup runs once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is handled in a posted runnable and consumed at
			// once, instead of inline.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result counts as handled. A false result on the back key finishes the
			// activity, and other keys fall through to the system. Here _activity_keypress returns
			// false for every key except volume up and down, so back closes the game.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key down: null or true consumes the key release.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout has not run, so there is nothing to pause.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (ultimatesimon) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The UserClosed flag passed to activity_pause is whether the activity is finishing.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept only when not finishing, so the next onCreate can close this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted so activity_resume runs after onResume returns; ResumeMessage drops it if the
        	// instance has since paused or been replaced.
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
            BA.LogInfo("** Activity (ultimatesimon) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Forwards results to the BA runtime, which routes them to whatever call started the
		// request.
		processBA.onActivityResult(requestCode, resultCode, data);
	}

private static void initializeGlobals() {
		// Raises "globals", which runs _globals to allocate this instance's view and audio
		// wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}

public static void initializeProcessGlobals() {
             try {
                // Calls main.initializeProcessGlobals through reflection; any failure is rethrown
                // unchecked, which stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }
/**
 * Loads layout "FirstLevel" and the button bitmaps on every call, and does the remaining setup
 * only when firsttime is true. _clearlabel passes True, so it reruns the whole setup, including
 * timers, sounds and the ad.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
float _fontscale = 0f;
mostCurrent._activity.LoadLayout("FirstLevel",mostCurrent.activityBA);
mostCurrent._bitmapon[(int) (1)].Initialize(File.getDirAssets(),"red-on.jpg");
mostCurrent._bitmapon[(int) (2)].Initialize(File.getDirAssets(),"green-on.jpg");
mostCurrent._bitmapon[(int) (3)].Initialize(File.getDirAssets(),"yellow-on.jpg");
mostCurrent._bitmapon[(int) (4)].Initialize(File.getDirAssets(),"blu-on.jpg");
mostCurrent._bitmapoff[(int) (1)].Initialize(File.getDirAssets(),"red-off.jpg");
mostCurrent._bitmapoff[(int) (2)].Initialize(File.getDirAssets(),"green-off.jpg");
mostCurrent._bitmapoff[(int) (3)].Initialize(File.getDirAssets(),"yellow-off.jpg");
mostCurrent._bitmapoff[(int) (4)].Initialize(File.getDirAssets(),"blu-off.jpg");
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
// Buttons stay disabled until playback ends in _timerdelay_tick.
_btn_enabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._font.setObject(TypefaceWrapper.LoadFromAssets("DIGITALDREAM.ttf"));
_level = (int) (0);
_countdown = (int) (0);
_punteggio = (int) (0);
_labelblink = (int) (0);
// Shows all four buttons switched off.
_btn_gioco((int) (0));
mostCurrent._labelcombinazione.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblpoint.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbllevel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblsecondi.setTypeface((android.graphics.Typeface)(mostCurrent._font.getObject()));
mostCurrent._lblpunteggio.setTypeface((android.graphics.Typeface)(mostCurrent._font.getObject()));
mostCurrent._lblhighscore.setTypeface((android.graphics.Typeface)(mostCurrent._font.getObject()));
mostCurrent._label4.setTypeface((android.graphics.Typeface)(mostCurrent._font.getObject()));
mostCurrent._label5.setTypeface((android.graphics.Typeface)(mostCurrent._font.getObject()));
mostCurrent._status.setTypeface((android.graphics.Typeface)(mostCurrent._font.getObject()));
// scale text by how much the screen exceeds a 320x430 dip reference, damped on small screens
_fontscale = (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6 ? 0.3f : 0.5f)*(float) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA))/(double)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (430)))-1)+1f;
// Example: a 360x640 dip screen under 6 inches gives (360+640)/(320+430)=1.333, then 0.333 times
// 0.3 plus 1, so about 1.1, and each label grows by 10%.
mostCurrent._lblhighscore.setTextSize((float) (mostCurrent._lblhighscore.getTextSize()*_fontscale));
mostCurrent._lblpunteggio.setTextSize((float) (mostCurrent._lblpunteggio.getTextSize()*_fontscale));
mostCurrent._lblsecondi.setTextSize((float) (mostCurrent._lblsecondi.getTextSize()*_fontscale));
mostCurrent._status.setTextSize((float) (mostCurrent._status.getTextSize()*_fontscale));
mostCurrent._label4.setTextSize((float) (mostCurrent._label4.getTextSize()*_fontscale));
mostCurrent._label5.setTextSize((float) (_fontscale*mostCurrent._label5.getTextSize()));
mostCurrent._status.setText((Object)(""));
// With one stream, at most one sound plays at a time. A pool that _activity_resume made is released
// first when _clearlabel runs this part again.
if (mostCurrent._soundpool.IsInitialized()) { 
mostCurrent._soundpool.Release();
 };
mostCurrent._soundpool.Initialize((int) (1));
_startmp = mostCurrent._soundpool.Load(File.getDirAssets(),"start.wav");
_gameovermp = mostCurrent._soundpool.Load(File.getDirAssets(),"game-over.wav");
// Playback tick length comes from main._delayms, which is set by the chosen difficulty;
// progressive mode may change it in _startgame.
_timerdelay.Initialize(processBA,"TimerDelay",(long) (mostCurrent._main._delayms));
_timerdelay.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_livello.Initialize(processBA,"TimerLivello",(long) (500));
_livello.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timergameover.Initialize(processBA,"TimerGameOver",(long) (2000));
_timergameover.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timerstart.Initialize(processBA,"TimerStart",(long) (1000));
// Only TimerStart runs at first, which starts the countdown.
_timerstart.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"Ad","ca-app-pub-0000000000000000/0000000000",AdViewWrapper.SIZE_SMART_BANNER);
// The banner is full width and anchored to the bottom edge; its height depends on screen size and
// orientation.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
// On a small screen in landscape (width greater than height) the banner is 32 dip tall.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
 }else {
// On a small screen in portrait it is 50 dip tall.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 };
 }else {
// On screens of 6 inches or more it is 90 dip tall.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90))),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
 };
mostCurrent._adview.LoadAd();
 };
return "";
}
/**
 * Volume up and down change the music stream by one step, with the volume UI shown, and consume
 * the key. Other keys return false, which makes HandleKeyDelayed finish the activity on back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
Phone _phone = null;
_phone = new Phone();
switch (BA.switchObjectToInt(_keycode,KeyCodes.KEYCODE_VOLUME_UP,KeyCodes.KEYCODE_VOLUME_DOWN)) {
case 0: {
_phone.SetVolume(_phone.VOLUME_MUSIC,(int) (_phone.GetVolume(_phone.VOLUME_MUSIC)+1),anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
_phone.SetVolume(_phone.VOLUME_MUSIC,(int) (_phone.GetVolume(_phone.VOLUME_MUSIC)-1),anywheresoftware.b4a.keywords.Common.True);
 break; }
default: {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Frees the tone generator and the sound pool; the start sound is unloaded before the pool is
// released.
mostCurrent._beeper.Release();
mostCurrent._soundpool.Unload(_startmp);
mostCurrent._soundpool.Release();
// Set by _timergameover_tick, so pausing because the gameover screen opened closes this game; the
// flag is reset for the next run.
if (_bfinishonpause==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.Finish();
_bfinishonpause = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Rebuilds the pool with one stream and reloads both sounds, so the old ids are replaced.
 */
public static String  _activity_resume() throws Exception{
// The pool that _activity_create made is released before the new one replaces it.
if (mostCurrent._soundpool.IsInitialized()) { 
mostCurrent._soundpool.Release();
 };
mostCurrent._soundpool.Initialize((int) (1));
_startmp = mostCurrent._soundpool.Load(File.getDirAssets(),"start.wav");
_gameovermp = mostCurrent._soundpool.Load(File.getDirAssets(),"game-over.wav");
return "";
}
/**
 * Lights blu and plays tone 2, then compares with the digit expected at _ripetiindice. A mismatch
 * ends the game; a match goes to _checkseq.
 */
public static String  _blu_down() throws Exception{
_btn_gioco((int) (2));
_playtone((int) (2));
mostCurrent._status.setText((Object)(""));
if (_sequence.charAt(_ripetiindice)!=BA.ObjectToChar("2")) { 
_gameov();
 }else {
_checkseq("2");
 };
return "";
}
public static String  _blu_up() throws Exception{
// Releasing any colour turns all four off.
_btn_gioco((int) (0));
return "";
}
/**
 * Code 0 shows all buttons off. Codes 1 to 4 light red, blu, green or yellow; note blu uses bitmap
 * 4 and green bitmap 2. A lit code does not switch the others off, so callers reset with 0 first.
 */
public static String  _btn_gioco(int _i) throws Exception{
switch (_i) {
case 0: {
mostCurrent._red.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._bitmapoff[(int) (1)].getObject()));
mostCurrent._green.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._bitmapoff[(int) (2)].getObject()));
mostCurrent._yellow.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._bitmapoff[(int) (3)].getObject()));
mostCurrent._blu.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._bitmapoff[(int) (4)].getObject()));
 break; }
case 1: {
mostCurrent._red.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._bitmapon[(int) (1)].getObject()));
 break; }
case 2: {
mostCurrent._blu.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._bitmapon[(int) (4)].getObject()));
 break; }
case 3: {
mostCurrent._green.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._bitmapon[(int) (2)].getObject()));
 break; }
case 4: {
mostCurrent._yellow.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._bitmapon[(int) (3)].getObject()));
 break; }
}
;
return "";
}
/**
 * Blanks the score labels, then reruns the full first-time setup through _activity_create.
 */
public static String  _clearlabel() throws Exception{
mostCurrent._label4.setText((Object)(""));
mostCurrent._label5.setText((Object)(""));
mostCurrent._lblhighscore.setText((Object)(""));
mostCurrent._lblpunteggio.setText((Object)(""));
_activity_create(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _checkseq(String _number) throws Exception{
// Moves the expected position on and appends the pressed digit.
_ripetiindice = (int) (_ripetiindice+1);
_inputsequence = _inputsequence+_number;
// The prefix has length _indicesequenza, so it only equals the input once every digit has been
// entered; partial correct input just waits for the next press. Example: sequence "241" matches
// only after the presses 2, 4 and 1.
if ((_sequence.substring((int) (0),_indicesequenza)).equals(_inputsequence)) { 
_btn_enabled(anywheresoftware.b4a.keywords.Common.False);
// Example for the bonus: level 3 answered 4.7 s after "go" gives 30 + 100 - 4 = 126 points; after
// more than 100 s the time term goes negative.
_stopzero = DateTime.getNow();
// level bonus plus up to 100 points for answering quickly
_punteggio = (int) (_punteggio+_level*10+(100L-anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.Floor((_stopzero-_startzero)/(double)1000))));
mostCurrent._lblpunteggio.setText((Object)(""));
mostCurrent._lblpunteggio.setText((Object)(_punteggio));
// TimerLivello starts the next level after 500 ms.
_livello.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _generasequenza() throws Exception{
int _i = 0;
// Rnd excludes its upper bound, so this always yields _level.
_casuale = anywheresoftware.b4a.keywords.Common.Rnd(_level,(int) (_level+1));
// Each level builds a fresh sequence rather than extending the old one; Rnd(1,5) gives digits 1 to
// 4. For example, level 3 might give "241".
_sequence = "";
{
final int step8 = 1;
final int limit8 = _casuale;
for (_i = (int) (1) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_sequence = _sequence+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (5)));
 }
};
return "";
}
/**
 * Allocates new wrappers for this instance before LoadLayout binds them, and resets sequence and
 * playback state; score and level stay untouched here.
 */
public static String  _globals() throws Exception{
mostCurrent._adview = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsecondi = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelcombinazione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._red = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._blu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._green = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._yellow = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._startgamesimon = new anywheresoftware.b4a.objects.ButtonWrapper();
_indicesequenza = 0;
_sequence = "";
_index = 0;
_ripetiindice = 0;
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_inputsequence = "";
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
_casuale = 0;
_cont = 0;
_startzero = 0L;
_stopzero = 0L;
mostCurrent._lbllevel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpoint = new anywheresoftware.b4a.objects.LabelWrapper();
// Every slot gets an empty wrapper, which _activity_create then fills from the assets.
mostCurrent._bitmapon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (5)];
{
int d0 = mostCurrent._bitmapon.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._bitmapon[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._bitmapoff = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (5)];
{
int d0 = mostCurrent._bitmapoff.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._bitmapoff[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
_labelblink = 0;
_countdown = 0;
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._font = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._status = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpunteggio = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhighscore = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._beeper = new Beeper();
mostCurrent._highscorelist = new List();
_bfinishonpause = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._soundpool = new SoundPoolWrapper();
_startmp = 0;
_gameovermp = 0;
_playbackdelay = 0;
return "";
}
public static String  _green_down() throws Exception{
_btn_gioco((int) (3));
_playtone((int) (3));
mostCurrent._status.setText((Object)(""));
if (_sequence.charAt(_ripetiindice)!=BA.ObjectToChar("3")) { 
_gameov();
 }else {
_checkseq("3");
 };
return "";
}
public static String  _green_up() throws Exception{
_btn_gioco((int) (0));
return "";
}
/**
 * Disables input, shows all buttons off, displays GAME OVER, plays the game-over sound and arms
 * the 2 s timer that leaves the screen.
 */
public static String  _gameov() throws Exception{
_btn_enabled(anywheresoftware.b4a.keywords.Common.False);
_btn_gioco((int) (0));
mostCurrent._lblsecondi.setText((Object)(anywheresoftware.b4a.keywords.Common.CRLF+"GAME"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"OVER"));
mostCurrent._soundpool.Play(_gameovermp,(float) (1),(float) (1),(int) (1),(int) (0),(float) (1));
_timergameover.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _playtone(int _i) throws Exception{
// The previous beeper is released before it is set up again at a new frequency.
mostCurrent._beeper.Release();
switch (_i) {
case 1: {
// Each colour sounds for 300 ms on the music stream, from 1000 Hz for blu up to 1900 Hz for red.
mostCurrent._beeper.Initialize2((int) (300),(int) (1900),android.media.AudioManager.STREAM_MUSIC);
 break; }
case 2: {
mostCurrent._beeper.Initialize2((int) (300),(int) (1000),android.media.AudioManager.STREAM_MUSIC);
 break; }
case 3: {
mostCurrent._beeper.Initialize2((int) (300),(int) (1300),android.media.AudioManager.STREAM_MUSIC);
 break; }
case 4: {
mostCurrent._beeper.Initialize2((int) (300),(int) (1600),android.media.AudioManager.STREAM_MUSIC);
 break; }
}
;
mostCurrent._beeper.Beep();
return "";
}
/**
 * Runs once per process, so the timers and the score outlive a recreated activity.
 */
public static String  _process_globals() throws Exception{
_timerdelay = new anywheresoftware.b4a.objects.Timer();
_livello = new anywheresoftware.b4a.objects.Timer();
_timerstart = new anywheresoftware.b4a.objects.Timer();
_timergameover = new anywheresoftware.b4a.objects.Timer();
_punteggio = (int) (0);
_level = (int) (0);
return "";
}
public static String  _loadhighscore() throws Exception{
RandomAccessFile _rf = null;
highscore._clshighscore _mydati = null;
mostCurrent._highscorelist.Initialize();
// The high score file is kept per delay setting; for example, a delayms of 400 reads
// "highUltimate400.dat".
if (File.Exists(File.getDirInternal(),"highUltimate"+BA.NumberToString(mostCurrent._main._delayms)+".dat")) { 
_rf = new RandomAccessFile();
_rf.Initialize(File.getDirInternal(),"highUltimate"+BA.NumberToString(mostCurrent._main._delayms)+".dat",anywheresoftware.b4a.keywords.Common.False);
// Decrypts the stored list and shows the point value of its first entry.
mostCurrent._highscorelist.setObject((java.util.List)(_rf.ReadEncryptedObject("PLACEHOLDER_PASSWORD",_rf.CurrentPosition)));
_rf.Close();
_mydati = new highscore._clshighscore();
_mydati = (highscore._clshighscore)(mostCurrent._highscorelist.Get((int) (0)));
mostCurrent._lblhighscore.setText((Object)(""));
mostCurrent._lblhighscore.setText((Object)(_mydati.point));
 }else {
// With no file, both score labels show 0.
mostCurrent._lblhighscore.setText((Object)("0"));
mostCurrent._lblpunteggio.setText((Object)("0"));
 };
return "";
}
public static String  _red_down() throws Exception{
_btn_gioco((int) (1));
_playtone((int) (1));
mostCurrent._status.setText((Object)(""));
if (_sequence.charAt(_ripetiindice)!=BA.ObjectToChar("1")) { 
_gameov();
 }else {
_checkseq("1");
 };
return "";
}
public static String  _red_up() throws Exception{
_btn_gioco((int) (0));
return "";
}
/**
 * Enables or disables all four colour buttons together.
 */
public static String  _btn_enabled(boolean _enabled) throws Exception{
mostCurrent._red.setEnabled(_enabled);
mostCurrent._blu.setEnabled(_enabled);
mostCurrent._green.setEnabled(_enabled);
mostCurrent._yellow.setEnabled(_enabled);
return "";
}
/**
 * Starts a new game from level 0; _startgame moves it to level 1.
 */
public static String  _startgamesimon_click() throws Exception{
_indicesequenza = (int) (0);
_cont = (int) (0);
_punteggio = (int) (0);
_level = (int) (0);
_btn_enabled(anywheresoftware.b4a.keywords.Common.False);
_startgame();
return "";
}
public static String  _startgame() throws Exception{
_btn_enabled(anywheresoftware.b4a.keywords.Common.False);
// Raises the level, builds its sequence and extends the required length to match.
_level = (int) (_level+1);
_generasequenza();
_indicesequenza = (int) (_indicesequenza+1);
_inputsequence = "";
_index = (int) (0);
// _ripetiindice is the position the next press must match; _inputsequence collects the digits
// entered so far.
_ripetiindice = (int) (0);
mostCurrent._lblsecondi.setText((Object)("LEVEL"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_level)));
mostCurrent._status.setText((Object)("memory"));
_btn_gioco((int) (0));
// progressive difficulty: playback gets 15 ms faster per level, down to 50 ms
if (mostCurrent._main._difficulty==4 && _level>1) { 
// Example: delayms 400 at level 5 gives 400 - 4*15 = 340 ms. Below 50 the interval is left at its
// previous value.
_playbackdelay = (int) (mostCurrent._main._delayms-(_level-1)*15);
if (_playbackdelay>=50) { 
_timerdelay.setInterval((long) (_playbackdelay));
_timerdelay.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
// Starting the timer begins playback; the first step lights one interval later.
_timerdelay.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Trace for sequence "31": tick 1 lights 3, tick 2 is off, tick 3 lights 1, tick 4 is off, and
 * tick 5 finds _index equal to 2 and ends playback.
 */
public static String  _timerdelay_tick() throws Exception{
String _digit = "";
// Every tick first switches all lights off, so a lit step lasts one interval.
_btn_gioco((int) (0));
// every other tick lights the next step of the sequence; the ticks in between switch it off
if (_cont==0) { 
if (_index<_indicesequenza) { 
_digit = BA.ObjectToString(_sequence.charAt(_index));
_btn_gioco((int)(Double.parseDouble(_digit)));
_playtone((int)(Double.parseDouble(_digit)));
 }else {
// Stops playback, records the start time for the speed bonus and hands control to the player.
_timerdelay.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_startzero = DateTime.getNow();
mostCurrent._status.setText((Object)("go"));
_btn_enabled(anywheresoftware.b4a.keywords.Common.True);
 };
_index = (int) (_index+1);
_cont = (int) (1);
 }else {
_cont = (int) (0);
 };
return "";
}
public static String  _timergameover_tick() throws Exception{
// A one-shot timer. CallSubDelayed2 brings the gameover activity forward and calls its SetLabel
// with "Ultimate". The flag makes the resulting pause finish this activity.
_timergameover.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_bfinishonpause = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(mostCurrent.activityBA,(Object)(mostCurrent._gameover.getObject()),"SetLabel",(Object)("Ultimate"));
return "";
}
public static String  _timerlabel_tick() throws Exception{
// Alternates between showing lblsecondi and lblpunteggio on each tick.
if (_labelblink==0) { 
mostCurrent._lblsecondi.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblpunteggio.setVisible(anywheresoftware.b4a.keywords.Common.False);
_labelblink = (int) (1);
 }else {
mostCurrent._lblsecondi.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblpunteggio.setVisible(anywheresoftware.b4a.keywords.Common.True);
_labelblink = (int) (0);
 };
return "";
}
public static String  _timerlivello_tick() throws Exception{
// A one-shot timer that stops itself before starting the next level.
_livello.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_startgame();
return "";
}
/**
 * Ticks 0, 1 and 2 play the start sound and show 3, 2 and 1 with the difficulty name. The fourth
 * tick stops the timer, loads the high score, sets the headings and starts the game.
 */
public static String  _timerstart_tick() throws Exception{
if (_countdown==3) { 
_timerstart.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_loadhighscore();
mostCurrent._label4.setText((Object)("POINT"));
mostCurrent._label5.setText((Object)("HI-SCORE"));
mostCurrent._status.setText((Object)(""));
_startgamesimon_click();
 }else {
mostCurrent._soundpool.Play(_startmp,(float) (1),(float) (1),(int) (1),(int) (0),(float) (1));
mostCurrent._lblsecondi.setText((Object)(anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString((3-_countdown))));
// Difficulty values 0 to 4 map to the names below; any other value leaves the status text
// unchanged.
switch (BA.switchObjectToInt(mostCurrent._main._difficulty,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
mostCurrent._status.setText((Object)("EASY"));
 break; }
case 1: {
mostCurrent._status.setText((Object)("NORMAL"));
 break; }
case 2: {
mostCurrent._status.setText((Object)("HARD"));
 break; }
case 3: {
mostCurrent._status.setText((Object)("EXTREME"));
 break; }
case 4: {
mostCurrent._status.setText((Object)("PROGRESSIVE"));
 break; }
}
;
_countdown = (int) (_countdown+1);
 };
return "";
}
/**
 * Lights yellow and plays tone 4, then either ends the game or records the press, as for the other
 * colours.
 */
public static String  _yellow_down() throws Exception{
_btn_gioco((int) (4));
_playtone((int) (4));
mostCurrent._status.setText((Object)(""));
if (_sequence.charAt(_ripetiindice)!=BA.ObjectToChar("4")) { 
_gameov();
 }else {
_checkseq("4");
 };
return "";
}
public static String  _yellow_up() throws Exception{
_btn_gioco((int) (0));
return "";
}
}
