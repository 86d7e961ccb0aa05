package com.dorsarix.album.util;

import android.os.Environment;

import com.dorsarix.album.WuliApplication;

import java.io.File;
import java.io.IOException;

/**
 * Folders on external storage: <sdcard>/<name>, and the app's own <sdcard>/<app label>/<name>
 * (the layout DiskCache uses for mediaCache). Each folder is made when missing.
 */
public class StorageUtil {

	public static String getSdCardDirectory(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String ensureAppDirectory(String name) {
		WuliApplication app = WuliApplication.getInstance();
		String appName = app.getResources().getString(app.getApplicationInfo().labelRes);
		return getSdCardDirectory(appName + "/" + name);
	}

	/**
	 * Makes the parent folders and the empty file when missing.
	 */
	public static File createFile(String path) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}
}
