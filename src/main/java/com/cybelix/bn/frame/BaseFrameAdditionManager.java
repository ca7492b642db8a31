package com.cybelix.bn.frame;

import com.cybelix.bn.frame.bn.BNFrameManager;
import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;

public class BaseFrameAdditionManager {
    
    public final String TAG = BaseFrameAdditionManager.class.getSimpleName();
    
    private static BaseFrameAdditionManager mBaseFrameAdditionManager = null;
    
    private ArrayList<String> mBaseAdditionProviderIds = null;
    
    /**
     * Takes the Android provider id list once, on the first getInstance.
     */
    private BaseFrameAdditionManager() {
        mBaseAdditionProviderIds = BNThirdPartyManager.getInstance().
                getAndroidProviderIds();
    }
    
    public static BaseFrameAdditionManager getInstance() {
        if(mBaseFrameAdditionManager == null) {
            mBaseFrameAdditionManager = new BaseFrameAdditionManager();
        }
        
        return mBaseFrameAdditionManager;
    }

    // ---------- func of BaseFrameAddition ---------- //
    public void updateApp() {
        for(String providerId : mBaseAdditionProviderIds) {
            // The cast comes before the support check, so every Android provider must extend
            // BaseFrameAddition even if it lacks "updateApp". Otherwise a ClassCastException ends
            // the loop.
            BaseFrameAddition iBaseAdditionThirdParty = (BaseFrameAddition) BNThirdPartyManager.
                    getInstance().getBNThirdParty(providerId);

            if(BNFrameManager.getInstance().isSupportedFunc(providerId, "updateApp")) {
                iBaseAdditionThirdParty.updateApp();
            }
        }
    }
    
}
