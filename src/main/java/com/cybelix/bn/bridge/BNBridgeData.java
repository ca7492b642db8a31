/*
 * Holds process-wide static state for the bridge: app credentials and server base addresses from
 * configuration, the current Application and Activity, and the provider ID, third-party message
 * and transparent data from the last login. Each setter overwrites the earlier value and keeps no
 * history. The URL getters join the stored base addresses with the current app ID each time they
 * are called, so later credential changes show up in them.
 */
package com.cybelix.bn.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import java.util.Map;

/**
 * BNBridge层用来缓存各信息的Helper类
 */
public class BNBridgeData {
	//定义当前类及父类名
	private final static String TAG = BNBridgeData.class.getSimpleName();

	//当前注册的唯一游戏ID
	private static String mAppId = "";
	//当前注册的唯一游戏的key
	private static String mAppKey = "";
	//当前注册的登录服务器地址
	private static String mBNLoginServer = "";
	//当前注册的支付服务器地址
	private static String mBNPayServer = "";
	//当前注册的activity
	private static Activity mActivity = null;
	//当前登录后得到的渠道ID
	private static String mLoginProviderId = "";
	//当前登录后得到的透传参数
	private static String mLoginTransparent = "";
	//当前登录后得到的渠道返回的数据
	private static String mLoginThirdMsg = "";
	//当前注册的Application
	private static Application mApplication = null;

	//将通过配表得到的参数设置进来
	public static void setKeyParams(Map<String, String> params) {
		// Nothing is read unless the map has at least four entries; a smaller map leaves all four
		// values as they were. A key missing from a large enough map sets its value to null.
		if(params.size() >= 4) {
			mAppId = params.get("bn_appid");
			mAppKey = params.get("bn_appkey");
			mBNLoginServer = params.get("bn_login_server");
			mBNPayServer = params.get("bn_pay_server");
		}
	}

	//用CP传递过来的非空AppId和Key覆盖掉通过配表得到的appId和appkey
	@SuppressLint("NewApi")
	public static void updateKeyParams(String appId, String key) {
		// An empty argument keeps the configured value, so call this after setKeyParams, or
		// setKeyParams will replace the override.
		if(!appId.isEmpty()) {
			mAppId = appId;
		}

		if(!key.isEmpty()) {
			mAppKey = key;
		}
	}

	public static void setLoginInfo(String pid, String thirdMsg, String transparents) {
		mLoginProviderId = pid;
		mLoginTransparent = transparents;
		mLoginThirdMsg = thirdMsg;
	}

	public static void setActivity(Activity activity) {
		mActivity = activity;
	}

	public static void setApplication(Application application) {
		mApplication = application;
	}

	public static Application getApplication() {
		return mApplication;
	}

	public static String getLoginThirdMsg() {
		return mLoginThirdMsg;
	}

	public static String getLoginProviderId() {
		return mLoginProviderId;
	}

	public static String getLoginTransparent() {
		return mLoginTransparent;
	}

	public static String getAppId() {
		return mAppId;
	}

	public static String getAppKey() {
		return mAppKey;
	}

	public static String getBNPayServer(String providerId) {
		// With pay server S, app ID A and provider "7", this gives S/api/pay/v2/A/create/7.
		return mBNPayServer + "/api/pay/v2/" + getAppId() + "/create/" + providerId;
	}

	public static String getBNPayAccessServer() {
		return mBNPayServer + "/api/pay/v2/" + getAppId() + "/auth";
	}

	public static String getBNLoginServer() {
		return mBNLoginServer + "/api/account/v2/" + getAppId() + "/third/login";
	}

	public static String getBNLoginAccessServer() {
		return mBNLoginServer;
	}

	public static Activity getActivity() {
		return mActivity;
	}
}
