// Stand-in for the runtime's ViewWrapper, written for this project: a wrapped Android view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void SetBackgroundImage(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}
}
