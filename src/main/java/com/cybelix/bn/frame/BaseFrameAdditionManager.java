package com.cybelix.bn.frame;

import com.cybelix.bn.frame.bn.BNFrameManager;
import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;

public class BaseFrameAdditionManager {
    
    public final String TAG = BaseFrameAdditionManager.class.getSimpleName();
    
    private static BaseFrameAdditionManager mBaseFrameAdditionManager = null;
    
    private ArrayList<String> mBaseAdditionProviderIds = null;
    
    /**
     * Takes the base addition provider id list once, on the first getInstance.
     */
    private BaseFrameAdditionManager() {
        mBaseAdditionProviderIds = BNThirdPartyManager.getInstance().
                getBaseAdditionProviderIds();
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
            // Every listed provider extends BaseFrameAddition; only those that support
            // "updateApp" are asked to update.
            BaseFrameAddition iBaseAdditionThirdParty = (BaseFrameAddition) BNThirdPartyManager.
                    getInstance().getBNThirdParty(providerId);

            if(BNFrameManager.getInstance().isSupportedFunc(providerId, "updateApp")) {
                iBaseAdditionThirdParty.updateApp();
            }
        }
    }
    
}
