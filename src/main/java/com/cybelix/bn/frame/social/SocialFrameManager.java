/*
 * Dispatches social invite calls to third-party providers named by id. A lazily created singleton
 * holds the social provider id list, read from BNThirdPartyManager when it is constructed. Each
 * call checks the id against that list before it fetches the provider and casts it to
 * ISocialFrame. Unknown ids are ignored without logging.
 */
package com.cybelix.bn.frame.social;

import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;

public class SocialFrameManager {
	private static final String TAG = SocialFrameManager.class.getSimpleName();
	
	private static SocialFrameManager mSocialFrameManager = null;
	
	private ArrayList<String> mSocialProviderIds = null;
	
	private SocialFrameManager() {
		mSocialProviderIds = BNThirdPartyManager.getInstance().getSocialProviderIds();
	}
	
	public static SocialFrameManager getInstance() {
		if (mSocialFrameManager == null) {
			mSocialFrameManager = new SocialFrameManager();
		}
		return mSocialFrameManager;
	}
	
	public boolean checkProviderId(String providerId) {
		return mSocialProviderIds.contains(providerId);
	}
	
	public ArrayList<String> getSocialProviderIds() {
		return mSocialProviderIds;
	}
	
	public void invite(String providerId, String description, String logoUrl) {
		if (checkProviderId(providerId))
		{
			ISocialFrame ishareFrame = (ISocialFrame) BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			ishareFrame.invite(description, logoUrl);
		}
	}
	
	/**
	 * Returns false for an id that is not in the list, so false means either that inviting is not
	 * possible or that the id is not a known social provider.
	 */
	public boolean isCanInvite(String providerId) {
		boolean result = false;
		if (checkProviderId(providerId))
		{
			ISocialFrame ishareFrame = (ISocialFrame) BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			result = ishareFrame.isCanInvite();
		}
		return result;
	}
}
