/*
 * Routes calls to the configured third-party providers through one shared instance. The
 * constructor reads the provider id list from ConfigManager once. Most methods then resolve each
 * id to its IBNFrame through BNThirdPartyManager, either for one given id or by walking the whole
 * list in config order. init, setListener and setParamsFromConfigure apply one call to each
 * provider. The query methods ask providers whether they support an action type and return a flag,
 * the first match or all matches.
 */
package com.cybelix.bn.frame.bn;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cybelix.bn.base.BNProviderId;
import com.cybelix.bn.base.IBNListener;
import com.cybelix.bn.config.ConfigManager;
import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;

public class BNFrameManager
{

	private static String TAG = BNFrameManager.class.getSimpleName();
	
	/**
	 * Created lazily by getInstance and then shared by all of its callers.
	 */
	private static BNFrameManager mBNFrameManager = null;
	/**
	 * Provider ids in config order, read once in the constructor. This order decides which
	 * provider getTheFirstSupportedProviderId picks.
	 */
	private ArrayList<String> mBNProviderIds = null;
	
	private BNFrameManager()
	{
		mBNProviderIds = ConfigManager.getInstance().getAllProviderIds();
	}
	
	/**
	 * The first call builds the instance and so fixes the id list. Later calls return that same
	 * object.
	 */
	public static BNFrameManager getInstance()
	{
		if (mBNFrameManager == null) {
			mBNFrameManager = new BNFrameManager();
		}
		return mBNFrameManager;
	}
	/**
	 * Membership test against the config list. getProviderName and isSupportedFunc(providerId,
	 * actionType) use it only to log, not to stop the call.
	 */
	public boolean checkProviderId(String providerId)
	{
		return mBNProviderIds.contains(providerId);
	}
	
	/**
	 * Returns the manager's own list rather than a copy, so changes made by the caller also change
	 * what the other methods iterate.
	 */
	public ArrayList<String> getAllProviderIds()
	{
		return mBNProviderIds;
	}
	
	/**
	 * Initializes the providers in config order, handing each one the same Application and
	 * Activity.
	 */
	public void init(Application app, Activity activity)
	{
		
		for(String providerId : mBNProviderIds)
		{
			IBNFrame bnThirdParty = BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
	        //初始化第三方
			bnThirdParty.init(app, activity);
		}
	}
	
	/**
	 * Gives each provider the same listener instance.
	 */
	public void setListener(IBNListener listener)
	{
		
		for(String providerId : mBNProviderIds)
		{
			IBNFrame bnThirdParty = BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.setListener(listener);
		}
	}
	
	/**
	 * Each provider gets only its own parameter map, looked up in ConfigManager by its id.
	 */
	public void setParamsFromConfigure()
	{
		
		for(String providerId : mBNProviderIds)
		{
			IBNFrame bnThirdParty = BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.setParamsFromConfigure(ConfigManager.getInstance().getProviderParams(providerId));
		}
	}
	
	/**
	 * Targets a single provider and does not check the id against the config list.
	 */
	public void setParamsFromServer(String providerId,String params)
	{
			IBNFrame bnThirdParty = BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			bnThirdParty.setParamsFromServer(params);
	}
	
	public String getParams(String providerId,IBNFrame.ParamsTypeEnum type)
	{
		IBNFrame bnThirdParty = BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
		// A null from the provider becomes an empty string, so callers never get null here. When
		// the value is non-null, the provider's getParams is called a second time.
		return bnThirdParty.getParams(type)==null?"":bnThirdParty.getParams(type);
	}
	
	/**
	 * An unknown id is only logged; the lookup and the call still go ahead.
	 */
	public String getProviderName(String providerId,IBNFrame.LanguageTypeEnum type)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "the providerId "+providerId+" you put in is not supported, please check again!");
		}
		IBNFrame bnThirdParty = BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
		return bnThirdParty.getProviderName(type);
	}

	public boolean isSupportedFunc(String providerId, String actionType)
	{
		if(!checkProviderId(providerId))
		{
			Log.e(TAG, "the providerId "+providerId+" you put in is not supported, please check again!");
		}		
		IBNFrame bnThirdParty = BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
		return bnThirdParty.isSupportedFunc(actionType);
	}
	
	/**
	 * True as soon as one provider supports the action. The loop stops at the first match, so
	 * later providers are not asked.
	 */
	public boolean isSupportedFunc(String actionType)
	{
		boolean isSupported = false;
				
		for(String providerId : mBNProviderIds)
		{
			IBNFrame bnThirdParty = BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			if(bnThirdParty.isSupportedFunc(actionType))
			{
				isSupported = true;
				break;
			}
		}		
		
		return isSupported;
	}

	/**
	 * True only when exactly one provider supports the action. Counts of 0, 1 and 2 give false,
	 * true and false, and a count of 0 also logs a warning.
	 */
	public boolean isOnlySupportedFunc(String actionType)
	{
		boolean isOnlySupported = true;
				
		int support_count_num = 0;
		for(String providerId : mBNProviderIds)
		{
			IBNFrame bnThirdParty = BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			if(bnThirdParty.isSupportedFunc(actionType))
			{
				support_count_num++;
			}
		}
		
		if(support_count_num == 0)
		{
			Log.w(TAG, "there isn't any providerId support the function of " + actionType);
		}
		if(support_count_num != 1)
		{
			isOnlySupported = false;
		}
		
		return isOnlySupported;
	}
	
	/**
	 * Walks providers in config order, so with ids [A, B] both supporting the action, A is
	 * returned. With no match it logs and returns BNProviderId.INVAILED instead of null.
	 */
	public String getTheFirstSupportedProviderId(String actionType)
	{
		for(String providerId : mBNProviderIds)
		{
			IBNFrame bnThirdParty = BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			if(bnThirdParty.isSupportedFunc(actionType))
			{
				return providerId;
			}
		}		
		
		Log.w(TAG, "there isn't any providerId support the function of " + actionType);
		// INVAILED ("-1") is the string returned when no provider matches, never null.
		return BNProviderId.INVAILED;
	}
	
	/**
	 * Returns a new list, empty rather than null when no provider supports the action.
	 */
	public ArrayList<String> getAllSupportedProviderIds(String actionType)
	{
		ArrayList<String> supportedProviderIdsList = new ArrayList<String>();
		
		for(String providerId : mBNProviderIds)
		{
			IBNFrame bnThirdParty = BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			if(bnThirdParty.isSupportedFunc(actionType))
			{
				supportedProviderIdsList.add(providerId);
			}
		}		
		
		if(supportedProviderIdsList.isEmpty())
		{
			Log.w(TAG, "there isn't any providerId support the function of " + actionType);
		}
		return supportedProviderIdsList;
	}
}
