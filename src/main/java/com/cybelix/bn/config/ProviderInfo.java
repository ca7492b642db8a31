/*
 * Holds one configured provider's id, class name and params map, which are set only through the
 * constructor.
 */
package com.cybelix.bn.config;

import java.util.Map;

public class ProviderInfo {

    private String mProviderId = null;
    private String mProviderClassName = null;
    private Map<String, String> mProviderParams = null;

    /**
     * The no-argument form leaves all three fields null, so every getter returns null.
     */
    public ProviderInfo() {
        this(null, null, null);
    }
    
    public ProviderInfo(String provider , String providerClassName, Map<String, String> providerParams) {
        super();
        mProviderId = provider;
        mProviderClassName = providerClassName;
        mProviderParams = providerParams;
    }


    public String getProviderId() {
        return mProviderId;
    }

    public String getProviderClassName() {
        return mProviderClassName;
    }

    public Map<String, String> getProviderParams() {
        return mProviderParams;
    }

}
