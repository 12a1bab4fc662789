// Stand-in for the runtime's File, written for this project: the app's folders, with the assets
// as a folder of their own.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static boolean Exists(String dir, String fileName) throws IOException {
		if (dir.equals(ASSETS))
			return Arrays.asList(BA.applicationContext.getAssets().list("")).contains(fileName);
		return new java.io.File(dir, fileName).exists();
	}

	public static InputStream OpenInput(String dir, String fileName) throws IOException {
		if (dir.equals(ASSETS))
			return BA.applicationContext.getAssets().open(fileName);
		return new FileInputStream(new java.io.File(dir, fileName));
	}
}
