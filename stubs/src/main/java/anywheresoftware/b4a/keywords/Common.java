// Stand-in for the runtime's Common, written for this project: the keywords that the modules call.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final String CRLF = "\n";
	public static final float Density = Resources.getSystem().getDisplayMetrics().density;
	public static final File File = new File();
	public static final DateTime DateTime = new DateTime();
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();
	private static final Random random = new Random();

	/** From min up to max - 1. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static long Round(double number) {
		return Math.round(number);
	}

	public static double Floor(double number) {
		return Math.floor(number);
	}

	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}

	/** Percent of the activity's width. */
	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (ba.layout.getWidth() * percentage / 100);
	}

	/** Percent of the activity's height. */
	public static int PerYToCurrent(float percentage, BA ba) {
		return (int) (ba.layout.getHeight() * percentage / 100);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		return new LayoutValues(ba.context.getResources().getDisplayMetrics());
	}

	/**
	 * Unlike the runtime's LayoutValues, this gives no Width, Height or Scale, only the
	 * approximate screen size.
	 */
	public static class LayoutValues {
		private final DisplayMetrics metrics;

		LayoutValues(DisplayMetrics metrics) {
			this.metrics = metrics;
		}

		/** The screen's diagonal in inches. */
		public double getApproximateScreenSize() {
			return Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
		}
	}

	/**
	 * Only a module's class is taken here, and anything else fails the cast; the runtime's
	 * StartActivity also accepts an Intent or the activity's name.
	 */
	public static void StartActivity(BA mine, Object activity) {
		mine.context.startActivity(new Intent(mine.context, (Class<?>) activity));
	}

	public static void CallSubDelayed(BA mine, Object component, String sub) {
		BA.callSubDelayed(mine, (Class<?>) component, sub);
	}

	public static void CallSubDelayed2(BA mine, Object component, String sub, Object argument) {
		BA.callSubDelayed(mine, (Class<?>) component, sub, argument);
	}
}
