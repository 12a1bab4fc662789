// Stand-in for the runtime's Phone, written for this project: stream volumes over AudioManager.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.media.AudioManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public static final int VOLUME_MUSIC = AudioManager.STREAM_MUSIC;

	public static int GetVolume(int channel) {
		return audioManager().getStreamVolume(channel);
	}

	public static void SetVolume(int channel, int volume, boolean showUI) {
		audioManager().setStreamVolume(channel, volume, showUI ? AudioManager.FLAG_SHOW_UI : 0);
	}

	private static AudioManager audioManager() {
		return (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
	}
}
