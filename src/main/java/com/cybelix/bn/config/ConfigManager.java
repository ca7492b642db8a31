/*
 * Holds the provider configuration for the whole process in static state: the ordered list of
 * provider ids, and a map from each id to its ProviderInfo. ConfigParser fills both through
 * setProviderIds and addProviderInfo, and callers then look up a provider's class name and params
 * by id.
 */
package com.cybelix.bn.config;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    
    private static String TAG = ConfigManager.class.getSimpleName();

    private static ConfigManager mConfigManager = null;
    private static Map<String, ProviderInfo> providersInfoMap = null;
    private static ArrayList<String> mAllProviderIds = null;

    public static ConfigManager getInstance(){
        if (mConfigManager == null) {
            mConfigManager = new ConfigManager();
        }
        return mConfigManager;
    }

    /**
     * Parsing runs inside the ConfigParser constructor, so this call alone fills the id list and
     * the map; the parser object is not kept.
     */
    public void init(Application application) {
        new ConfigParser(application);
    }

    public ArrayList<String> getAllProviderIds() {
        return mAllProviderIds;
    }
    
    public void addProviderInfo(ProviderInfo providerInfo) {
        if (providersInfoMap == null) {
            providersInfoMap = new HashMap<String, ProviderInfo>();
        }
        
        // Entries are keyed by provider id, so a second entry with the same id replaces the first.
        providersInfoMap.put(providerInfo.getProviderId(), providerInfo);
    }

    public void setProviderIds(ArrayList<String> allProviderIds) {
        mAllProviderIds = allProviderIds;
    }
    
    /**
     * An unknown id is logged and yields null. The lookup relies on addProviderInfo having already
     * created the map.
     */
    public String getProviderClassName(String providerId) {
        String providerClassName = null;
        if (!providersInfoMap.containsKey(providerId)) {
            Log.e(TAG, "getProviderClassName: check your providerId!");
        } else {
            providerClassName = providersInfoMap.get(providerId).getProviderClassName();
        }
        
        return providerClassName;
    }
    
    public Map<String, String> getProviderParams(String providerId) {
        Map<String, String> providerParams = null;
        
        if(!providersInfoMap.containsKey(providerId)) {
            Log.e(TAG, "getProviderParams: check your providerId!");
        }else {
            providerParams = providersInfoMap.get(providerId).getProviderParams();
        }
        
        return providerParams;
    }
    
}
