/*
 * Fans Android lifecycle callbacks out to every provider listed by
 * BNThirdPartyManager.getAndroidProviderIds. The class implements IAndroidFrame itself, so the
 * host app makes each callback once on this singleton. Every method repeats the same pattern: it
 * looks up each provider object by id, casts it to IAndroidFrame and passes the arguments through
 * unchanged. The id list is taken once, when getInstance first builds the instance, and providers
 * are called in list order.
 */
package com.cybelix.bn.frame.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;

public class AndroidFrameManager implements IAndroidFrame {
    
    private static String TAG = AndroidFrameManager.class.getSimpleName();
    
    private static AndroidFrameManager mAndroidFrameManager = null;
    /**
     * If any id here maps to a provider object that does not implement IAndroidFrame, every
     * forwarding method throws ClassCastException when it reaches that id.
     */
    private ArrayList<String> mAndroidProviderIds = null;
    
    private AndroidFrameManager() {
        super();
        mAndroidProviderIds = BNThirdPartyManager.getInstance().getAndroidProviderIds();
    }
    
    public static AndroidFrameManager getInstance() {
        if(mAndroidFrameManager == null) {
            mAndroidFrameManager = new AndroidFrameManager();
        }
        
        return mAndroidFrameManager;
    }
    
    //--------- func of IAndroidFrame ---------  
    @Override
    public void initInApplication(Application application) {
        // Each callback is forwarded synchronously; if one provider throws, the providers after it
        // in the list are not called for that event.
        for (String providerId : mAndroidProviderIds) {
            IAndroidFrame iAndroidThirdParty = (IAndroidFrame) BNThirdPartyManager.
                    getInstance().getBNThirdParty(providerId);
            iAndroidThirdParty.initInApplication(application);
        }
    }

    @Override
    public void initInActivity(Activity activity) {
        for(String providerId : mAndroidProviderIds) {
            IAndroidFrame iAndroidThirdParty = (IAndroidFrame) BNThirdPartyManager.
                    getInstance().getBNThirdParty(providerId);
            iAndroidThirdParty.initInActivity(activity);
        }
    }

    @Override
    public void onDestory(Activity activity) {
        for(String providerId : mAndroidProviderIds ) {
            IAndroidFrame iAndroidThirdParty = (IAndroidFrame) BNThirdPartyManager.
                    getInstance().getBNThirdParty(providerId);
            iAndroidThirdParty.onDestory(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for(String providerId : mAndroidProviderIds ) {
            IAndroidFrame iAndroidThirdParty = (IAndroidFrame) BNThirdPartyManager.
                    getInstance().getBNThirdParty(providerId);
            iAndroidThirdParty.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for(String providerId : mAndroidProviderIds ) {
            IAndroidFrame iAndroidThirdParty = (IAndroidFrame) BNThirdPartyManager.
                    getInstance().getBNThirdParty(providerId);
            iAndroidThirdParty.onResume(activity);
        }
    }

    /**
     * The same Intent object goes to each provider in turn, so a change one provider makes to it
     * is seen by the providers after it.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        for(String providerId : mAndroidProviderIds ) {
            IAndroidFrame iAndroidThirdParty = (IAndroidFrame) BNThirdPartyManager.
                    getInstance().getBNThirdParty(providerId);
            iAndroidThirdParty.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for(String providerId : mAndroidProviderIds ) {
            IAndroidFrame iAndroidThirdParty = (IAndroidFrame) BNThirdPartyManager.
                    getInstance().getBNThirdParty(providerId);
            iAndroidThirdParty.onStop(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for(String providerId : mAndroidProviderIds ) {
            IAndroidFrame iAndroidThirdParty = (IAndroidFrame) BNThirdPartyManager.
                    getInstance().getBNThirdParty(providerId);
            iAndroidThirdParty.onRestart(activity);
        }
    }

    /**
     * Every provider sees every result whatever its requestCode, so each one has to ignore codes
     * it did not issue.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for(String providerId : mAndroidProviderIds ) {
            IAndroidFrame iAndroidThirdParty = (IAndroidFrame) BNThirdPartyManager.
                    getInstance().getBNThirdParty(providerId);
            iAndroidThirdParty.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
    
    /**
     * Forwards the base Context unchanged; this is the only callback here with no Activity or
     * Application argument.
     */
    @Override
    public void attachBaseContext(Context base) {
        for(String providerId : mAndroidProviderIds) {
            IAndroidFrame iAndroidThirdParty = (IAndroidFrame) BNThirdPartyManager.
                    getInstance().getBNThirdParty(providerId);
            iAndroidThirdParty.attachBaseContext(base);
        }
    }

}
