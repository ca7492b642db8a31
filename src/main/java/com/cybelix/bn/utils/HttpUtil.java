/*
 * Holds the settings for one HTTP request and starts it as an HttpTask. A getHttpUtil factory
 * builds an instance from a URL plus either a string body or a parameter map, stores it as the
 * shared instance, and picks the protocol and parameter type. httpGet or httpPost then sets the
 * method and starts the task on the activity's UI thread. The task receives this instance, the
 * callback and the chosen types.
 */
package com.cybelix.bn.utils;

import android.app.Activity;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Each instance keeps its own request type, parameter type and protocol.
 */
public class HttpUtil {

	private static final String TAG = HttpUtil.class.getSimpleName();

	public enum HTTP_TYPE {
		GET, POST
	};

	public enum HTTP_PARAM_TYPE {
		JSON, PAIR
	};

	public enum PROTOCOL_TYPE {
		HTTP, HTTPS
	};

	/**
	 * The most recently built instance. Each getHttpUtil call replaces it, deleteHttpUtil clears
	 * it, and getInstance returns it or null.
	 */
	public static HttpUtil mHttpUtil = null;

	private HTTP_TYPE mType = HTTP_TYPE.GET;
	private HTTP_PARAM_TYPE mParamType = HTTP_PARAM_TYPE.JSON;
	private PROTOCOL_TYPE mProtocolType = PROTOCOL_TYPE.HTTP;

	public Activity mActivity = null;
	public IHttpCallback mCallback = null;

	private String mUrl = null;
	private String mStringParams = null;
	private Map<String, String> mMapParams = null;

	private HttpUtil(String url, String stringParams,
			Map<String, String> mapParams, Activity activity,
			IHttpCallback callback) {
		mActivity = activity;
		mUrl = url;
		mCallback = callback;
		mStringParams = stringParams;
		mMapParams = mapParams;

		URL url_server = null;
		try {
			url_server = new URL(mUrl);
			// Only "http" or "https" change the protocol. Any other scheme, or a malformed URL,
			// keeps HTTP.
			if (url_server.getProtocol().toLowerCase().equals("https")) {
				mProtocolType = PROTOCOL_TYPE.HTTPS;
			} else if (url_server.getProtocol().toLowerCase().equals("http")) {
				mProtocolType = PROTOCOL_TYPE.HTTP;
			}

		} catch (MalformedURLException e) {

			e.printStackTrace();
		}

		// 构建bnparams 的类型
		if (null == mStringParams)
			mParamType = HTTP_PARAM_TYPE.PAIR;
		// Checked second, so JSON wins when both are null. When neither is null, JSON is kept.
		if (null == mMapParams)
			mParamType = HTTP_PARAM_TYPE.JSON;

		// 校验入口参数
		if (null == mActivity) {
			// These checks only log, and construction goes on. A null activity later throws in
			// httpAccess, where the exception is caught and printed.
			Log.e(TAG, "activity is null");
		} else if (null == mCallback) {
			Log.e(TAG, "callback is null");
		}
	}

	public static HttpUtil getInstance() {
		if (null != HttpUtil.mHttpUtil)
			return mHttpUtil;
		Log.d(TAG, "please new HttpUtil first!");
		return null;
	}

	public static void deleteHttpUtil() {
		if (null != mHttpUtil)
			mHttpUtil = null;
	}

	public HTTP_TYPE getType() {
		return mType;
	}

	public String getStringParams() {
		return mStringParams;
	}

	public String getPairStringParams() {
		// The string is built by MapUtil from the map, which is null when the string-body factory
		// was used.
		return MapUtil.putPairsSequenceAndTogether(mMapParams);
	}

	public List<NameValuePair> getPairParams() {
		// Gives one pair per map entry, in the map's iteration order. It needs the map factory,
		// since otherwise mMapParams is null.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Set<String> set = mMapParams.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String key = it.next();
			params.add(new BasicNameValuePair(key, mMapParams.get(key)));
		}

		return params;
	}

	public static HttpUtil getHttpUtil(String url, String stringParams,
			Activity activity, IHttpCallback callback) {
		// With the map null, the constructor picks JSON.
		mHttpUtil = new HttpUtil(url, stringParams, null, activity, callback);
		return mHttpUtil;
	}

	public static HttpUtil getHttpUtil(String url, Map<String, String> mapParams,
			Activity activity, IHttpCallback callback) {
		// With the string null, the constructor picks PAIR. If mapParams is also null, it picks
		// JSON.
		mHttpUtil = new HttpUtil(url, null, mapParams, activity, callback);
		return mHttpUtil;
	}

	public void httpGet() {
		// The method is stored before httpAccess reads it, and it stays set to the last method
		// used.
		mType = HTTP_TYPE.GET;
		httpAccess();
	}

	public void httpPost() {
		mType = HTTP_TYPE.POST;
		httpAccess();
	}

	private void httpAccess() {
		try {
			// runOnUiThread runs the runnable at once when already on the UI thread, and posts it
			// otherwise.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					// The fields are read when the runnable runs, not when httpAccess is called.
					new HttpTask(HttpUtil.this, mCallback, mType, mParamType,
							mProtocolType).execute(mUrl);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
