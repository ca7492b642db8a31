/*
 * Forwards share requests to third-party providers, keyed by provider id. The lazily created
 * singleton reads the share provider id list from BNThirdPartyManager once, when it is
 * constructed. Both share methods check the id against that list and do nothing, with no log, for
 * an unknown id.
 */
package com.cybelix.bn.frame.share;

import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;

public class ShareFrameManager {
	private static final String TAG = ShareFrameManager.class.getSimpleName();

	private static ShareFrameManager sShareFrameManager = null;

	private ArrayList<String> mShareProviderIds = null;

	private ShareFrameManager() {
		mShareProviderIds = BNThirdPartyManager.getInstance()
				.getShareProviderIds();
	}

	public static ShareFrameManager getInstance() {
		if (sShareFrameManager == null) {
			sShareFrameManager = new ShareFrameManager();
		}
		return sShareFrameManager;
	}

	/**
	 * Returns the stored list object itself, the same one that checkProviderId tests against.
	 */
	public ArrayList<String> getShareProviderIds() {
		return mShareProviderIds;
	}

	public boolean checkProviderId(String providerId) {
		return mShareProviderIds.contains(providerId);
	}
	
	/**
	 * A known id is fetched from BNThirdPartyManager and cast to IShareFrame, so the provider
	 * registered under it must implement that interface.
	 */
	public void shareLink(String providerId, String title, String description, String contentUri) {
		if (checkProviderId(providerId))
		{
			IShareFrame ishareFrame = (IShareFrame) BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			ishareFrame.shareLink(title, description, contentUri);
		}
	}
	
	public void shareImg(String providerId, String[] imageUri) {
		if (checkProviderId(providerId))
		{
			IShareFrame ishareFrame = (IShareFrame) BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
			ishareFrame.shareImg(imageUri);
		}
	}

}
