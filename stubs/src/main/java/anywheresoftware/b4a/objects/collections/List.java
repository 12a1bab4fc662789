// Stand-in for the runtime's List, written for this project: a wrapped java.util.List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}

	public void InsertAt(int index, Object item) {
		getObject().add(index, item);
	}
}
