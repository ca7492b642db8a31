// Stand-in for a Google Analytics tracker (com.google.android.gms.analytics). Fields set on it
// apply to every later hit; send logs the hit, under the tag "GoogleAnalytics", with the tracker's
// id and fields (nothing leaves the machine).
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    public static final String TAG = "GoogleAnalytics";

    private final Map<String, String> mFields = new TreeMap<String, String>();

    Tracker(String trackingId) {
        mFields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        if (value == null) {
            mFields.remove(key);
        } else {
            mFields.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> fields = new TreeMap<String, String>(mFields);
        fields.putAll(hit);
        Log.i(TAG, "hit " + fields);
    }
}
