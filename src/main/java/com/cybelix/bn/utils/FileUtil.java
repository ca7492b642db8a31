package com.cybelix.bn.utils;

import android.app.Application;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the text of an asset or of a file. A file that can't be read is logged and gives "".
 */
public class FileUtil {

	private static final String TAG = FileUtil.class.getSimpleName();

	private Application mApplication = null;

	public FileUtil(Application application) {
		mApplication = application;
	}

	public String readFromFile(String assetName) {
		try {
			return readAll(mApplication.getAssets().open(assetName));
		} catch (IOException e) {
			Log.e(TAG, "readFromFile " + assetName + ": " + e);
			return "";
		}
	}

	public String readCacheFileFullpath(String path) {
		try {
			return readAll(new FileInputStream(path));
		} catch (IOException e) {
			Log.e(TAG, "readCacheFileFullpath " + path + ": " + e);
			return "";
		}
	}

	/**
	 * The stream's whole text as UTF-8; the stream is closed.
	 */
	static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
