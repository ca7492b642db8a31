/*
 * Calls a crash-report provider must accept. CrashReportManager casts provider objects to this
 * type and forwards each of its methods to the matching one here.
 */
package com.cybelix.bn.frame.crashreport;

public interface ICrashReportFrame 
{
	/**
	 * 设置渠道号
	 */	
	void setAppChannel(String channelName);
	/**
	 * 设置版本号
	 */
	void setAppVersion(String appVersion);
	/**
	 * 设置PackageName
	 */
	void setAppPackageName(String appPackageName);
	
	/**
	 * 设置场景Tag
	 */
	void setUserSceneTag(int tag);
	
	/**
	 * 设置自定义key - value
	 */
	void setUserData(String key,String value);
	
	/**
	 * 设置用户ID
	 */
	void setUserId(String userId);
	
	/**
	 * 记录错误
	 */
	void reportThrowable(Throwable throwable);
	
	/**
	 * 记录日志 
	 */
	void logV(String tag,String content);
	/**
	 * logD, logI, logW and logE take the same tag and content pair as logV.
	 */
	void logD(String tag,String content);
	void logI(String tag,String content);
	void logW(String tag,String content);
	void logE(String tag,String content);
}
