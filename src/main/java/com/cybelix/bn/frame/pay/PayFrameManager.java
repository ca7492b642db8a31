/*
 * Routes payment calls to third-party providers registered with BNThirdPartyManager. The lazily
 * created singleton reads the payment provider id list once, in its constructor. Each method then
 * walks or checks that list, fetches the provider object by id, and casts it to IPayFrame, so
 * every listed id must resolve to an object that implements it. Display names come from
 * BNFrameManager and are looked up only for providers that report SIM card support.
 */
package com.cybelix.bn.frame.pay;

import android.util.Log;

import com.cybelix.bn.frame.bn.BNFrameManager;
import com.cybelix.bn.frame.bn.IBNFrame;
import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayFrameManager {
	private static String TAG = PayFrameManager.class.getSimpleName();
	
	private static PayFrameManager mPayFrameManager = null;
	private ArrayList<String> mPayProviderIds = null;

	private PayFrameManager() {
		mPayProviderIds = BNThirdPartyManager.getInstance()
				.getPayProviderIds();
	}

	/**
	 * The instance is built on the first call, and later calls return that same object.
	 */
	public static PayFrameManager getInstance() {
		if (mPayFrameManager == null) {
			mPayFrameManager = new PayFrameManager();
		}
		return mPayFrameManager;
	}
	
	public boolean checkProviderId(String providerId) {
		return mPayProviderIds.contains(providerId);
	}
	
	/**
	 * Asks every listed provider, in list order, to deal with its unfinished payments; unlike the
	 * SIM filter below, no provider is skipped.
	 */
	public void handleUnfinishedPayment() {		
		for (String providerId : mPayProviderIds) {
			IPayFrame ipayThird = (IPayFrame) BNThirdPartyManager
					.getInstance().getBNThirdParty(providerId);
			ipayThird.handleUnfinishedPayment();
		}
	}
	
	/**
	 * Keeps only the providers whose isSupportedBySimCard returns true, in list order, and returns
	 * an empty list when none do.
	 */
	public ArrayList<String> getSupportedPayProviderIds() {
		ArrayList<String> providerIds = new ArrayList<String>();
		
		for (String providerId : mPayProviderIds) {
			IPayFrame ipayThird = (IPayFrame) BNThirdPartyManager
					.getInstance().getBNThirdParty(providerId);
			if (ipayThird.isSupportedBySimCard())
			{
				providerIds.add(providerId);
			}
		}
		return providerIds;
	}

	/**
	 * The map is keyed by display name, not by id, so supported providers that share a
	 * default-language name keep only the later id: ids A then B, both named X, give {X=B}.
	 */
	public Map<String,String> getPayProviderNamesAndIds()
	{
		Map<String,String> names = new HashMap<String,String>(); 
		ArrayList<String> providerIds = getSupportedPayProviderIds();
		for(String id : providerIds)
		{
			String name = BNFrameManager.getInstance().getProviderName(id, IBNFrame.LanguageTypeEnum.kLanguageTypeDefault);
			names.put(name, id);
			Log.d(TAG, "name:"+name+" id:"+id);
		}
		return names;
	}

	/**
	 * A failed id check only logs an error; the lookup and pay call below still run with the given
	 * id.
	 */
	public void pay(String providerId, Map<String, String> info) {
		if (!checkProviderId(providerId)) {
			Log.e(TAG, "check your providerId, the mPayProviderIds do not contains "
					+ providerId + " !");
		}

		IPayFrame ipayThird = (IPayFrame) BNThirdPartyManager
				.getInstance().getBNThirdParty(providerId);
		ipayThird.pay(info);

	}
}
