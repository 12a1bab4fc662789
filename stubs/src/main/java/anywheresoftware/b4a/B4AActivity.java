// Stand-in for the runtime's B4AActivity, written for this project: an activity that takes menu items.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
