// Stand-in for the runtime's Msgbox, written for this project: no module shows a message box, so
// there is never one to dismiss.
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean onlyIfNotDismissing) {
	}
}
