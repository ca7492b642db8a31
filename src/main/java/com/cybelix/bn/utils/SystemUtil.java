/*
 * Static helpers that read device and app facts from Android system services: phone and SIM ids,
 * IP and MAC addresses, network state, package name, version, manifest meta-data and screen size.
 * Several return an empty string when a value is null or a lookup fails. getIp combines
 * getBNConnectState with the Wi-Fi or interface-address lookup.
 */
package com.cybelix.bn.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class SystemUtil {

	private static final String TAG = SystemUtil.class.getSimpleName();

	// 获取设备的手机号码 参数为当前运行的ACTIVITY
	public static String getPhoneNumber(Activity activity) {
		// 获取手机号码，存在SIM 卡中
		TelephonyManager telephonyMgr = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null number becomes an empty string.
		return null != telephonyMgr.getLine1Number() ? telephonyMgr
				.getLine1Number() : "";
	}

	// 获取设备的WIFI IP地址
	public static String getWifiIp(Activity activity) {

		WifiManager wifiManager = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);

		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// The connection info holds the IPv4 address as an int, which intToIp splits into bytes.
		return intToIp(wifiInfo.getIpAddress());
	}

	// 将GET的INT转换为IP地址
	private static String intToIp(int i) {
		// The lowest byte comes first, so 0x0100A8C0 gives 192.168.0.1. Masking with 0xFF keeps
		// the bytes correct even though >> carries the sign.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + ((i >> 24) & 0xFF);
	}

	// 获取IP地址（WIFI 或 GPRS）
	public static String getIp(Activity activity) {
		WifiManager wifiManager = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		// Turns Wi-Fi on whenever it is off, as a side effect of asking for the IP.
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		BNConnectState connectState = SystemUtil.getBNConnectState(activity);
		// Mobile data and no connection both fall back to the first non-loopback interface
		// address. The closing return null is not reached for the three states getBNConnectState
		// returns.
		switch (connectState) {
			case BNwifi: {
				return getWifiIp(activity);
			}
			case BNGprs:
			case BNDisconnect:
				return getLocalIpAddress();
		}
		return null;
	}

	// 获取Mac地址
	public static String getLocalMacAddress(Activity activity) {
		WifiManager wifi = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			// Returns the first non-loopback address in enumeration order, whether IPv4 or IPv6.
			// It returns null if there is none or on a socket error.
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e(TAG, "WifiPreference IpAddress" + ex.toString());
		}
		return null;
	}

	// 判断设备是否能连接到互联网
	public static boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				// Returns true as soon as any network reports CONNECTED. CONNECTING does not count
				// here, unlike in getBNConnectState.
				for (int i = 0; i < info.length; i++) {
					Log.d(TAG, i + "===状态===" + info[i].getState() + "===类型==="
							+ info[i].getTypeName());
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取包名
	 *
	 * @param application
	 * @return
	 */
	public static String getPkName(Application application) {
		// An exception from getPackageName leaves the empty string.
		String contextString = "";
		try {
			contextString = application.getPackageName();
		} catch (Exception e) {
		}
		return contextString;
	}

	/**
	 * 获取版本号
	 *
	 * @param application
	 * @return
	 */
	public static String getVerName(Application application) {
		String verName = "";
		try {
			String pkName = application.getPackageName();
			// Any failure, a missing package included, leaves the empty string. The same holds in
			// getVerCode.
			verName = application.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (Exception e) {
		}
		return verName;
	}

	/**
	 * 获取版本编号
	 *
	 * @param application
	 * @return
	 */
	public static String getVerCode(Application application) {
		String verCode = "";
		try {
			String pkName = application.getPackageName();
			int verCodeInt = application.getPackageManager().getPackageInfo(pkName, 0).versionCode;
			verCode = String.valueOf(verCodeInt);
		} catch (Exception e) {
		}
		return verCode;
	}

	public static BNConnectState getBNConnectState(Activity activity) {
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		// 获取GRPS连接状态 (UNKNOWN without a mobile radio)
		NetworkInfo gprsInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		State gprs = gprsInfo != null ? gprsInfo.getState() : State.UNKNOWN;

		// 获取Wifi连接状态 (UNKNOWN without Wi-Fi)
		NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State wifi = wifiInfo != null ? wifiInfo.getState() : State.UNKNOWN;

		// Mobile is checked first, so when both networks are up or coming up the result is BNGprs.
		// For example, Wi-Fi CONNECTED with mobile CONNECTING gives BNGprs.
		if (gprs == State.CONNECTED || gprs == State.CONNECTING) {
			return BNConnectState.BNGprs;

		} else if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
			return BNConnectState.BNwifi;
		} else {
			return BNConnectState.BNDisconnect;
		}
	}

	public static String getIMEI(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null device id becomes an empty string, as does a null subscriber id in getIMSI.
		return tm.getDeviceId() != null ? tm.getDeviceId() : "";
	}

	/**
	 * 获取用户IMSI号
	 *
	 * @param activity
	 * @return
	 */
	public static String getIMSI(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId() != null ? tm.getSubscriberId() : "";
	}

	/**
	 * 获取设备型号
	 *
	 * @return
	 */
	public static String getDeviceModel() {
		return Build.MODEL != null ? Build.MODEL : "";
	}

	/**
	 * 获取操作系统版本号
	 *
	 * @return
	 */
	public static String getOperatingSystemVersion() {
		return Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "";
	}

	// 获取终端的分辨率
	public static String getResolutionRatio(Activity activity) {

		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Uses the default display's width and height, joined with an upper-case X, for example
		// "1080X1920".
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		return screenWidth + "X" + screenHeight;
	}

	public static String getMetaData(Application application,String metaDataName){

		String msg = "";
		try {
			ApplicationInfo appInfo = application.getPackageManager()
					.getApplicationInfo(application.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getString gives null for an absent key. The empty string is kept only when
			// the package lookup fails or the manifest declares no meta-data.
			if (appInfo.metaData != null)
				msg = appInfo.metaData.getString(metaDataName);

			Log.d(TAG, " msg == " + msg);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return msg;
	}


	public static void exitApp(Activity activity) {
		Application application = activity.getApplication();
		ActivityManager manager = (ActivityManager) application
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only asks the system to kill this package's background processes and does not finish the
		// activity.
		manager.killBackgroundProcesses(application.getPackageName());
	}

	/**
	 * The result of getBNConnectState: Wi-Fi, mobile data, or neither.
	 */
	public enum BNConnectState {
		BNwifi, BNGprs, BNDisconnect
	};
}
