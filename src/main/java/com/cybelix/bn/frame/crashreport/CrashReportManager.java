/*
 * Forwards crash-report settings, error reports and log lines to one named crash-report provider
 * at a time. The ids come from BNThirdPartyManager once, when the shared instance is built. Each
 * forwarding method checks the given id against that list. If the id is absent it logs an error
 * and does nothing. Otherwise it casts the object BNThirdPartyManager returns to ICrashReportFrame
 * and makes the matching call. Display names for the ids are taken from BNFrameManager, so the ids
 * are also looked up there.
 */
package com.cybelix.bn.frame.crashreport;

import android.util.Log;

import com.cybelix.bn.frame.bn.BNFrameManager;
import com.cybelix.bn.frame.bn.IBNFrame;
import com.cybelix.bn.frame.pay.PayFrameManager;
import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CrashReportManager 
{
	private static String TAG = PayFrameManager.class.getSimpleName();
	
	private static CrashReportManager mCrashReportManager = null;
	/**
	 * Crash-report provider ids read once from BNThirdPartyManager. Each forwarding method checks
	 * the given id against this list.
	 */
	private ArrayList<String> mCrashReportIds = null;
	
	private CrashReportManager()
	{
		mCrashReportIds = BNThirdPartyManager.getInstance().getCrashReportIds();
	}
	
	/**
	 * Builds the instance on first use. The id list read at that point is kept for the instance's
	 * whole lifetime.
	 */
	public static CrashReportManager getInstance()
	{
		if (mCrashReportManager == null) {
			mCrashReportManager = new CrashReportManager();
		}
		return mCrashReportManager;
	}
	
	/** 
	 * 检测providerId 是否在mCrashReportIds中
	 */
	public boolean checkProviderId(String providerId)
	{
		return mCrashReportIds.contains(providerId);
	}
	
	/** 
	 * 得到包中实现了的cr平台
	 */
	public ArrayList<String> getSupportedCrashReporterProviderIds()
	{
		// Copies the ids in mCrashReportIds, in order, into a new list.
		ArrayList<String> providerIdsInBN = new ArrayList<String>();
		for(String providerId : mCrashReportIds)
		{
			// The cast throws ClassCastException for a registered object that does not implement
			// ICrashReportFrame, so the loop fails rather than skipping such an id.
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			providerIdsInBN.add(providerId);
		}
		return providerIdsInBN;
	}
	
	/**
	 * Builds a name-to-id map from the supported ids. Names come through BNFrameManager, which
	 * only logs when a crash-report id is missing from its config list and still calls the
	 * provider.
	 */
	public Map<String,String> getCrashReporterNamesAndIds()
	{
		Map<String,String> providersNamesAndIds = new HashMap<String, String>();
		ArrayList<String> providerIds = getSupportedCrashReporterProviderIds();
		for(String providerId : providerIds)
		{
			/*
			 * 注意这里获取的仍然是BNFrame的 providerName
			 */
			String providerName = BNFrameManager.getInstance().getProviderName(providerId, IBNFrame.LanguageTypeEnum.kLanguageTypeDefault);
			// Keying by name means two ids with the same name leave only the later id in the map.
			providersNamesAndIds.put(providerName, providerId);
			Log.d(TAG,"name:"+providerName+" id:"+providerId);
		}
		return providersNamesAndIds;
	}
	/**
	 * For this and each setter and log method below, an unknown id is logged and ignored. A known
	 * id has the value forwarded unchanged to its ICrashReportFrame.
	 */
	public void setAppChannel(String providerId,String channel)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "check your providerId, the mCrashReportIds do not contains "+providerId+" !");
		}else
		{
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.setAppChannel(channel);
		}
	}
	public void setAppVersion(String providerId,String version)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "check your providerId, the mCrashReportIds do not contains "+providerId+" !");
		}else
		{
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.setAppVersion(version);
		}
	}
	public void setAppPackageName(String providerId,String packageName)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "check your providerId, the mCrashReportIds do not contains "+providerId+" !");
		}else
		{
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.setAppPackageName(packageName);
		}
	}
	/**
	 * The tag is passed through as an int with no range check here.
	 */
	public void setUserSceneTag(String providerId,int tagId)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "check your providerId, the mCrashReportIds do not contains "+providerId+" !");
		}else
		{
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.setUserSceneTag(tagId);
		}
	}
	/**
	 * Key and value go to the provider as given; this class keeps no copy.
	 */
	public void setUserData(String providerId,String key,String value)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "check your providerId, the mCrashReportIds do not contains "+providerId+" !");
		}else
		{
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.setUserData(key,value);
		}
	}
	public void setUserId(String providerId,String id)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "check your providerId, the mCrashReportIds do not contains "+providerId+" !");
		}else
		{
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.setUserId(id);
		}
	}
	
	/**
	 * Reports the throwable only to the named provider, not to all of them.
	 */
	public void reportThrowable(String providerId,Throwable throwable)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "check your providerId, the mCrashReportIds do not contains "+providerId+" !");
		}else
		{
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.reportThrowable(throwable);
		}
	}

	/**
	 * logV through logE differ only in which provider log method they call. The level is chosen by
	 * the method, not by a parameter.
	 */
	public void logV(String providerId,String tag,String content)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "check your providerId, the mCrashReportIds do not contains "+providerId+" !");
		}else
		{
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.logV(tag,content);
		}
	}
	public void logD(String providerId,String tag,String content)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "check your providerId, the mCrashReportIds do not contains "+providerId+" !");
		}else
		{
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.logD(tag,content);
		}
	}
	public void logI(String providerId,String tag,String content)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "check your providerId, the mCrashReportIds do not contains "+providerId+" !");
		}else
		{
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.logI(tag,content);
		}
	}
	public void logW(String providerId,String tag,String content)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "check your providerId, the mCrashReportIds do not contains "+providerId+" !");
		}else
		{
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.logW(tag,content);
		}
	}
	public void logE(String providerId,String tag,String content)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "check your providerId, the mCrashReportIds do not contains "+providerId+" !");
		}else
		{
			ICrashReportFrame bnThirdParty = (ICrashReportFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.logE(tag,content);
		}
	}
}
