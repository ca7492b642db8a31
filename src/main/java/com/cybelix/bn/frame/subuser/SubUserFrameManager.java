/*
 * Dispatches sub-user login, logout, account switching, user info and login checks to a provider
 * chosen by id. The allowed ids come from BNThirdPartyManager once, when getInstance first builds
 * the instance. Each call checks the id against that list, fetches the provider object from
 * BNThirdPartyManager and casts it to ISubUserFrame. A call with an unlisted id does nothing, and
 * isLogined then returns false.
 */
package com.cybelix.bn.frame.subuser;

import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;
import java.util.Map;

public class SubUserFrameManager {
	private static String    TAG                 = SubUserFrameManager.class.getSimpleName();
	
	private static SubUserFrameManager mSubUserFrameManager    = null;
	
	/**
	 * Fetched in the constructor and never refreshed here; getSubUserProviderId hands out this
	 * same list, so a caller that edits it changes what checkProviderId accepts.
	 */
	private ArrayList<String> mSubUserProviderIds = null;
	
	private SubUserFrameManager() {
		mSubUserProviderIds = BNThirdPartyManager.getInstance().getSubUserProviderIds();
	}

	public static SubUserFrameManager getInstance() {
		if(mSubUserFrameManager == null) {
			mSubUserFrameManager = new SubUserFrameManager();
		}
		return mSubUserFrameManager;
	}

	public boolean checkProviderId(String providerId) {
		return mSubUserProviderIds.contains(providerId);
	}

	public ArrayList<String> getSubUserProviderId() {
		return mSubUserProviderIds;
	}

	public void login(String providerId,String transparent) {
			if(checkProviderId(providerId)) {
				// The cast throws ClassCastException if the object registered under this id does
				// not implement ISubUserFrame.
				ISubUserFrame iSubUserThirdParty = (ISubUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
				iSubUserThirdParty.login(transparent);
			}
	}
	
	public void logout(String providerId) {
			if(checkProviderId(providerId)) {
				ISubUserFrame iSubUserThirdParty = (ISubUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
				iSubUserThirdParty.logout();
			}
	}
	
	public void switchAccount(String providerId,String transparent) {
			if(checkProviderId(providerId)) {
				ISubUserFrame iSubUserThirdParty = (ISubUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
				iSubUserThirdParty.switchAccount(transparent);
			}
	}
	
	public void setUserInfo(String providerId,Map<String,String> userInfo) {
			if(checkProviderId(providerId)) {
				ISubUserFrame iSubUserThirdParty = (ISubUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
				iSubUserThirdParty.setUserInfo(userInfo);
			}
	}
	
	public boolean isLogined(String providerId) {
			boolean ret = false;
			if(checkProviderId(providerId)) {
				ISubUserFrame iSubUserThirdParty = (ISubUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
				ret = iSubUserThirdParty.isLogined();
			}
			return ret;
	}
}
