package com.cybelix.bn.utils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class MapUtil {

	/**
	 * The map as a JSON object's text.
	 */
	public static String putPairsToJson(Map<String, String> map) {
		return new JSONObject(map).toString();
	}

	/**
	 * "k1=v1&k2=v2" with the keys sorted, the base of a request's sign.
	 */
	public static String putPairsSequenceAndTogether(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(map).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
