// Stand-in for the runtime's ButtonWrapper, written for this project: a wrapped Button, which is a
// TextView with a background.
package anywheresoftware.b4a.objects;

public class ButtonWrapper extends LabelWrapper {
}
