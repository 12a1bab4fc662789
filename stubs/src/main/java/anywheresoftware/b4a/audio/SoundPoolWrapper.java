// Stand-in for the runtime's SoundPoolWrapper, written for this project: short sounds over SoundPool.
package anywheresoftware.b4a.audio;

import android.media.SoundPool;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SoundPoolWrapper extends AbsObjectWrapper<SoundPool> {
	public void Initialize(int maxStreams) {
		setObject(new SoundPool.Builder().setMaxStreams(maxStreams).build());
	}

	/** SoundPool loads a path, so an asset is copied to the cache folder first. */
	public int Load(String dir, String fileName) throws Exception {
		java.io.File file = new java.io.File(dir, fileName);
		if (dir.equals(File.getDirAssets())) {
			file = new java.io.File(BA.applicationContext.getCacheDir(), fileName);
			InputStream in = File.OpenInput(dir, fileName);
			try {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} finally {
				in.close();
			}
		}
		return getObject().load(file.getPath(), 1);
	}

	public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		return getObject().play(soundId, leftVolume, rightVolume, priority, loop, rate);
	}

	public void Unload(int soundId) {
		getObject().unload(soundId);
	}

	public void Release() {
		getObject().release();
	}
}
