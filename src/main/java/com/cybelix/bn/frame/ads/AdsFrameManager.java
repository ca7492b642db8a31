/*
 * Routes ad calls to provider objects by id. The list of ad provider ids is read once from
 * BNThirdPartyManager, on the first getInstance, and each provider object fetched by id is cast to
 * IAdsFrame. Calls aimed at one provider act only on listed ids, while onPause and onResume go to
 * every listed ad provider in list order.
 */
package com.cybelix.bn.frame.ads;

import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;

public class AdsFrameManager {
	
	private static final String TAG = AdsFrameManager.class.getSimpleName();

    private static AdsFrameManager mAdsFrameManager = null;
    private ArrayList<String> mAdProviderIds = null;
    
    private AdsFrameManager() {
        super();
        mAdProviderIds = BNThirdPartyManager.getInstance().getAdProviderIds();
    }
    
    public static AdsFrameManager getInstance() {
        if (mAdsFrameManager == null) {
            mAdsFrameManager = new AdsFrameManager();
        }
        return mAdsFrameManager;
    }
    
    /**
     * An id outside the list makes playAd, setEventListener and clearListeners do nothing, with no
     * log or error.
     */
    public boolean checkProviderId(String targetProviderId) {
        return mAdProviderIds.contains(targetProviderId);
    }

    public ArrayList<String> getAdProviderIds() {
        return mAdProviderIds;
    }

    public void playAd(String targetProviderId) {
        if(checkProviderId(targetProviderId)) {
            // The object registered for the id must implement IAdsFrame, or this cast throws
            // ClassCastException.
            IAdsFrame iAdsThirdParty = (IAdsFrame) BNThirdPartyManager.getInstance().getBNThirdParty(targetProviderId);
            iAdsThirdParty.playAd();
        }
    }
    
    public void setEventListener(String targetProviderId,IAdsFrame.EventListener listener) {
        if(checkProviderId(targetProviderId)) {
            IAdsFrame iAdsThirdParty = (IAdsFrame) BNThirdPartyManager.getInstance().getBNThirdParty(targetProviderId);
            iAdsThirdParty.setListener(listener);
        }
    }
    
    
    public void clearListeners(String targetProviderId) {
        if(checkProviderId(targetProviderId)) {
            IAdsFrame iAdsThirdParty = (IAdsFrame) BNThirdPartyManager.getInstance().getBNThirdParty(targetProviderId);
            iAdsThirdParty.clearListeners();
        }
    }
    
    //--------- func of IAdsFrame ---------
    public void onPause() {
        // No id check is needed here because the loop walks the list itself; an exception from one
        // provider stops the rest from being called.
        for(String providerId : getAdProviderIds()) {
            IAdsFrame iAdsThirdParty = (IAdsFrame) BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
            iAdsThirdParty.onPause();
        }
    }
    
    public void onResume() {
        for(String providerId : getAdProviderIds() ) {
            IAdsFrame iAdsThirdParty = (IAdsFrame) BNThirdPartyManager.getInstance().getBNThirdParty(providerId);
            iAdsThirdParty.onResume();
        }
    }
    
}
