// Plain stand-in for the ad service's banner (AdViewWrapper), written for this project: the ad
// service is not rebuilt, so the banner is an empty view and LoadAd loads nothing.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
	public static final Object SIZE_SMART_BANNER = "SMART_BANNER";

	public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
		setObject(new View(ba.context));
	}

	public void LoadAd() {
	}
}
