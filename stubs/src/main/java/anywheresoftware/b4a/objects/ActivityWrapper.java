// Stand-in for the runtime's ActivityWrapper, written for this project: loads a module's layouts
// into its activity, binds the tagged views to the module's globals and wires their events.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.reflect.Field;

public class ActivityWrapper {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
	}

	/** Inflates res/layout/(lower-case name).xml; a view tagged "red" goes to the global _red. */
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		int id = ba.context.getResources().getIdentifier(layoutFile.toLowerCase(BA.cul), "layout", ba.context.getPackageName());
		View root = LayoutInflater.from(ba.context).inflate(id, ba.layout, false);
		ba.layout.addView(root, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		bind(root, ba);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private static void bind(View view, final BA ba) throws Exception {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				bind(((ViewGroup) view).getChildAt(i), ba);
		}
		if (!(view.getTag() instanceof String))
			return;
		final String name = ((String) view.getTag()).toLowerCase(BA.cul);
		try {
			Field global = ba.activity.getClass().getField("_" + name);
			ViewWrapper wrapper = (ViewWrapper) global.getType().getDeclaredConstructor().newInstance();
			wrapper.setObject(view);
			global.set(ba.activity, wrapper);
		} catch (NoSuchFieldException e) {
			// A view that the module declares no global for still raises its events.
		}
		if (ba.subExists(name + "_click")) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(v, name + "_click");
				}
			});
		}
		if (ba.subExists(name + "_down") || ba.subExists(name + "_up")) {
			// Android calls this only while the view is enabled.
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						ba.raiseEvent(v, name + "_down");
					else if (event.getAction() == MotionEvent.ACTION_UP)
						ba.raiseEvent(v, name + "_up");
					return false;
				}
			});
		}
	}

	public void AddView(View view, int left, int top, int width, int height) {
		ba.layout.addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void Finish() {
		ba.activity.finish();
	}

	public void reinitializeForShell(BA ba, String eventName) {
		// Never called: there is no debug shell (BA.isShellModeRuntimeCheck is false).
	}
}
