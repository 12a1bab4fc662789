// Stand-in for the runtime's LabelWrapper, written for this project: a wrapped TextView.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class LabelWrapper extends ViewWrapper<TextView> {
	public void setText(Object text) {
		getObject().setText(String.valueOf(text));
	}

	public void setTypeface(Typeface typeface) {
		getObject().setTypeface(typeface);
	}

	/** In pixels, the unit that getTextSize gives. */
	public void setTextSize(float size) {
		getObject().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public float getTextSize() {
		return getObject().getTextSize();
	}
}
