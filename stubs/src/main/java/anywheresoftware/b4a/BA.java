// Stand-in for the runtime's BA, written for this project: the event dispatcher of one module
// (its subs are the static _name methods) and the shared handler, context and conversions that
// the generated code calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static final Locale cul = Locale.US;
	/** The process BA of each module created so far, by class name. */
	private static final HashMap<String, BA> processBAs = new HashMap<String, BA>();
	/** Sub calls (name and arguments) waiting for a module's activity to resume, by class name. */
	private static final HashMap<String, ArrayList<Object[]>> waitingCalls = new HashMap<String, ArrayList<Object[]>>();

	public final Context context;
	public final Activity activity;
	public final BALayout layout;
	public final SharedProcessBA sharedProcessBA;
	private final BA processBA;
	private final String className;
	private HashMap<String, Method> htSubs;
	private boolean activityPaused = true;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public BA(Context context, BALayout layout, BA processBA, String packageName, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.layout = layout;
		this.processBA = processBA;
		this.className = className;
		applicationContext = context.getApplicationContext();
		if (processBA == null) {
			sharedProcessBA = new SharedProcessBA();
			processBAs.put(className, this);
		} else
			sharedProcessBA = processBA.sharedProcessBA;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		if (processBA != null)
			return processBA.subExists(sub);
		return htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Calls the sub and returns its result; null for a missing sub or while the activity is paused. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		if (processBA != null)
			return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
		if (activityPaused && !allowDuringPause)
			return null;
		Method sub = htSubs.get(event.toLowerCase(cul));
		if (sub == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found in " + className + ".");
			return null;
		}
		try {
			return sub.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** On resume, the sub calls waiting for this module run after the resume event. */
	public void setActivityPaused(boolean value) {
		activityPaused = value;
		final ArrayList<Object[]> calls = value ? null : waitingCalls.remove(className);
		if (calls != null) {
			handler.post(new Runnable() {
				public void run() {
					for (Object[] call : calls)
						raiseEvent2(null, false, (String) call[0], true, (Object[]) call[1]);
				}
			});
		}
	}

	/** Raises the sub on the next pass when the module's activity runs; else starts it and waits for its resume. */
	public static void callSubDelayed(BA mine, Class<?> component, final String sub, final Object... args) {
		final BA target = processBAs.get(component.getName());
		if (target != null && !target.activityPaused) {
			handler.post(new Runnable() {
				public void run() {
					target.raiseEvent2(null, false, sub, true, args);
				}
			});
			return;
		}
		if (!waitingCalls.containsKey(component.getName()))
			waitingCalls.put(component.getName(), new ArrayList<Object[]>());
		waitingCalls.get(component.getName()).add(new Object[] {sub, args});
		mine.context.startActivity(new Intent(mine.context, component));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No module starts an activity for a result.
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static char ObjectToChar(Object o) {
		return String.valueOf(o).charAt(0);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	/** Whole numbers are written without a decimal part. */
	public static String NumberToString(double value) {
		if (value == Math.rint(value) && !Double.isInfinite(value))
			return String.valueOf((long) value);
		return String.valueOf(value);
	}

	/** The index of the first value equal to test, or -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(test))
				return i;
		}
		return -1;
	}
}
