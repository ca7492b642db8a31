package com.cybelix.bn.thirdparty;

import android.util.Log;

import com.cybelix.bn.frame.bn.IBNFrame;

/**
 * Makes the provider object named by a config entry's "ClassName".
 */
public class BNThirdPartyCreator {

	private static String TAG = BNThirdPartyCreator.class.getSimpleName();

	/**
	 * The class needs a public no-argument constructor and must implement IBNFrame. When it
	 * can't be made, the reason is logged and null is returned.
	 */
	public static IBNFrame create(String className) {
		try {
			return (IBNFrame) Class.forName(className).newInstance();
		} catch (Exception e) {
			Log.e(TAG, "can't create provider " + className + ": " + e);
			return null;
		}
	}
}
