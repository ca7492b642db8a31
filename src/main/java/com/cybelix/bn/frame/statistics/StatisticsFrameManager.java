/*
 * Sends analytics events to a third-party provider chosen by id. The lazily created singleton
 * reads the statistics provider id list from BNThirdPartyManager once, when it is constructed.
 * trackEvent looks the provider up by id and casts it to IStatisticsFrame before forwarding the
 * event.
 */
package com.cybelix.bn.frame.statistics;

import android.util.Log;

import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;
import java.util.Map;

public class StatisticsFrameManager {
	private static String TAG = StatisticsFrameManager.class
			.getSimpleName();
	
	private static StatisticsFrameManager mStatisticsFrameManager = null;
	
	private ArrayList<String> mStatisticsProviderIds = null;
	
	private StatisticsFrameManager() {
		mStatisticsProviderIds = BNThirdPartyManager.getInstance()
				.getStatisticsProviderIds();
	}
	
	public static StatisticsFrameManager getInstance() {
		if (mStatisticsFrameManager == null) {
			mStatisticsFrameManager = new StatisticsFrameManager();
		}
		return mStatisticsFrameManager;
	}

	/**
	 * Returns the list object held since construction.
	 */
	public ArrayList<String> getStatisticsProviderIds() {
		return mStatisticsProviderIds;
	}
	
	public boolean checkProviderId(String providerId) {
		return mStatisticsProviderIds.contains(providerId);
	}
	
	/**
	 * A failed id check is only logged; the lookup and trackEvent call still run. The share and
	 * social managers differ here, since they skip unknown ids.
	 */
	public void trackEvent(String providerId, String EVENT_ID, String EVENT_LABEL,
			Map<String, String> map) {
		if (!checkProviderId(providerId)) {
			Log.e(TAG, "check your providerId, the mStatisticsProviderIds do not contains "
					+ providerId + " !");
		}

		IStatisticsFrame istatisticsThird = (IStatisticsFrame) BNThirdPartyManager
				.getInstance().getBNThirdParty(providerId);
		istatisticsThird.trackEvent(EVENT_ID, EVENT_LABEL, map);
	}
	

}
