/*
 * Reads a JSON provider configuration and loads it into the ConfigManager singleton. The source is
 * BNProvider.json, read through FileUtil.readFromFile, or a given cache file path. Each top-level
 * key is a provider id whose object may carry a class name and a params object, and toMap turns
 * each one into a ProviderInfo. Both entry points replace the static mJsonUtil before calling
 * toMap.
 */
package com.cybelix.bn.config;

import android.app.Application;
import android.util.Log;

import com.cybelix.bn.utils.FileUtil;
import com.cybelix.bn.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public class ConfigParser {
    
    private static final String TAG = ConfigParser.class.getSimpleName();
    
    private final String FILE_NAME = "BNProvider.json";
    // key value for (providerClassName, providerParams)
    private final String[] CONFIG_KEYS = {"ClassName", "Params"};
    private Application _application = null;
    
    private static JsonUtil mJsonUtil = null;
    
    /**
     * Stores the application and reads BNProvider.json from its assets.
     */
    public ConfigParser(Application application) {
        super();
        _application = application;
        parseConfigInfo(application);
    }

    /**
     * Replaces the id list with the keys of the new file but only adds or overwrites map entries,
     * so providers missing from the new file stay in the map.
     */
    public void refreshConfig(String configpath) {
        FileUtil fu = new FileUtil(_application);
        String data = fu.readCacheFileFullpath(configpath);
        mJsonUtil = new JsonUtil(data);
        toMap();
    }
    
    private void parseConfigInfo(Application application) {
        FileUtil fu = new FileUtil(application);
        String data = fu.readFromFile(FILE_NAME);
        mJsonUtil = new JsonUtil(data);
        toMap();
    }
    
    private void toMap() {

        ArrayList<String> allProviderIds = mJsonUtil.getAllStringKeys(mJsonUtil.getJsonObject());
        // The full key list is published before any entry is parsed, so an id whose entry fails
        // below still appears in getAllProviderIds.
        ConfigManager.getInstance().setProviderIds(allProviderIds);

        for (String providerId : allProviderIds) {
            try {
                // A missing ClassName leaves an empty string, while a missing Params leaves null.
                String providerClassName = "";
                if (mJsonUtil.getJsonObject().getJSONObject(providerId).has(CONFIG_KEYS[0])) {
                    providerClassName = mJsonUtil.getJsonObject().getJSONObject(providerId).getString(CONFIG_KEYS[0]);
                }

                Map<String, String> providerParams = null;
                if (mJsonUtil.getJsonObject().getJSONObject(providerId).has(CONFIG_KEYS[1])) {
                    providerParams = mJsonUtil.simplejsonToMap(
                            mJsonUtil.getJsonObject().getJSONObject(providerId).getJSONObject(CONFIG_KEYS[1]));
                }

                ProviderInfo providerInfo = new ProviderInfo(providerId, providerClassName, providerParams);
                ConfigManager.getInstance().addProviderInfo(providerInfo);
            } catch (JSONException e) {
                Log.e(TAG, "toMap error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
