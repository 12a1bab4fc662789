// Stand-in for the runtime's DateTime, written for this project: the clock.
package anywheresoftware.b4a.keywords;

public class DateTime {
	/** Milliseconds since 1970. */
	public static long getNow() {
		return System.currentTimeMillis();
	}
}
