package com.cybelix.bn.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one parsed JSON object. Text that is not a JSON object is logged and gives an empty one.
 */
public class JsonUtil {

	private static final String TAG = JsonUtil.class.getSimpleName();

	private JSONObject mJsonObject = null;

	public JsonUtil(String data) {
		try {
			mJsonObject = new JSONObject(data);
		} catch (JSONException e) {
			Log.e(TAG, "not a JSON object: " + e.getMessage());
			mJsonObject = new JSONObject();
		}
	}

	public JSONObject getJsonObject() {
		return mJsonObject;
	}

	/**
	 * The keys in the order the text gives them.
	 */
	public ArrayList<String> getAllStringKeys(JSONObject jsonObject) {
		ArrayList<String> keys = new ArrayList<String>();
		Iterator<String> it = jsonObject.keys();
		while (it.hasNext()) {
			keys.add(it.next());
		}
		return keys;
	}

	/**
	 * Each value as its text, in the object's order.
	 */
	public Map<String, String> simplejsonToMap(JSONObject jsonObject) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String key : getAllStringKeys(jsonObject)) {
			map.put(key, jsonObject.optString(key));
		}
		return map;
	}
}
