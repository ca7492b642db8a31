/*
 * Reads device, SIM, network and package details as static calls, turning null or failed lookups
 * into an empty string, or into -1 for the network type. Two static contexts feed it. The activity
 * stored by init is used by getIMEI. JavaExport.mcontext is used by every other lookup and by the
 * permission check, so GameEnvironment.init, which sets both, must run before any query.
 */
package com.elreria.extensionlib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 游戏设备
 * 实现设备、系统相关接口
 */

public class GameEquipment {

    /**
     * Set only by init; getIMEI reads it, so init must have run before that call.
     */
    private static Activity mActivity;

    /**
     * 执行设备相关信息初始化
     */
    public static void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * 取得设备IMEI
     *
     * @return 取得成功后，设备IMEI号
     */
    public static String getIMEI() {
        // Stays empty when READ_PHONE_STATE is not granted, so callers get an empty string rather
        // than a device ID.
        String result = "";
        if (!isLackPermission(Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            result = tm.getDeviceId();

            // 某些设备取不到IMEI号的情况，用备选方法取值
            if (result == null) {
                // This branch runs only when the permission is granted but getDeviceId returned
                // null, so the value returned may be the ANDROID_ID rather than an IMEI.
                result = Settings.Secure.getString(mActivity.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        }

        // The value, empty or not, is written to the debug log on every call.
        Log.d("GameEquipment", "IMEI = " + result);

        return result;
    }

    /**
     * 取得设备型号
     *
     * @return 取得成功后，设备型号
     */
    public static String getModel() {
        String result = Build.MODEL;
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * 取得系统版本号
     *
     * @return 取得成功后，系统版本号
     */
    public static String getOSVer() {
        String result = Build.VERSION.RELEASE;
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * 得到SIM卡的IMSI号码
     *
     * @return 取得成功后，Sim卡的IMSI号
     */
    public static String getIMSI() {
        String result = "";
        try {
            // Any exception from the lookup is printed and leaves the empty default; a null
            // subscriber ID is also mapped to empty below.
            TelephonyManager telephonyMgr = (TelephonyManager) JavaExport.mcontext.getSystemService(Context.TELEPHONY_SERVICE);
            result = telephonyMgr.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * 得到Mac地址
     *
     * @return 取得成功后，Mac地址
     */
    public static String getMac() {
        String macAddress = "";
        try {
            WifiManager wifiMan = (WifiManager) JavaExport.mcontext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            macAddress = wifiInf.getMacAddress();
            // A null address becomes empty, and any exception in the chain also leaves the empty
            // default.
            if (macAddress == null) {
                macAddress = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * 从AndroidManifest.xml中取得meta-data
     *
     * @param keyName 要读取的字段名
     * @return 取得成功后，meta-data的值
     */
    public static String getMeta(final String keyName) {
        String result = "";
        try {
            PackageManager packageManager = JavaExport.mcontext.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(JavaExport.mcontext.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    // An absent key leaves result null, which the check below turns into an empty
                    // string; only NameNotFoundException is caught here.
                    result = applicationInfo.metaData.getString(keyName);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * 取得游戏版本号
     *
     * @return 取得成功后，游戏版本号
     */
    public static String getGameVer() {
        String result = "";
        try {
            PackageManager pm = JavaExport.mcontext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(JavaExport.mcontext.getPackageName(), 0);
            result = pi.versionName;
            // A null or zero-length versionName yields an empty string, and so does any exception
            // from the package lookup.
            if (result == null || result.length() <= 0) {
                result = "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return result;
    }

    /**
     * 取得包名
     *
     * @return 取得成功后，包名
     */
    public static String getPackageName() {
        String result = "";
        try {
            result = JavaExport.mcontext.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * 取得网络类型(-1: network error, 1: wifi, 2: mobile, 3: cmnet)
     *
     * @return 取得成功后，网络类型
     */
    public static int getNetType() {
        // Starts at -1, so no active network, a type other than mobile or Wi-Fi, or any exception
        // all report -1.
        int netType = -1;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) JavaExport.mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    // Example: a mobile connection whose extra info is "CMNET" lowercases to
                    // "cmnet" and gives 3; any other mobile extra info gives 2.
                    if (networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
                        netType = 3;
                    } else {
                        netType = 2;
                    }
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
	}

    /**
     * 判断是否缺少权限
     */
    private static boolean isLackPermission(String permission) {
        // True only for PERMISSION_DENIED, and it checks against JavaExport.mcontext rather than
        // the stored activity.
        return ContextCompat.checkSelfPermission(JavaExport.mcontext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
