/*
 * Runs one HTTP request off the main thread with HttpURLConnection and passes the reply text, or
 * an error text, back through IHttpCallback.
 */
package com.cybelix.bn.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Sends the request of the HttpUtil that starts it in the background and hands the response text
 * to the callback on the main thread. A request that fails hands on its error text instead.
 */
public class HttpTask extends AsyncTask<String, Void, String> {

	private static final String TAG = HttpTask.class.getSimpleName();

	private IHttpCallback mCallback = null;
	private HttpUtil.HTTP_TYPE mType = null;
	private String mContentType = null;
	private String mBody = null;

	public HttpTask(HttpUtil request, IHttpCallback callback, HttpUtil.HTTP_TYPE type,
			HttpUtil.HTTP_PARAM_TYPE paramType, HttpUtil.PROTOCOL_TYPE protocolType) {
		mCallback = callback;
		mType = type;
		// Only POST gets a body; for other types mBody stays null, so doInBackground writes
		// nothing.
		if (type == HttpUtil.HTTP_TYPE.POST) {
			if (paramType == HttpUtil.HTTP_PARAM_TYPE.JSON) {
				mContentType = "application/json; charset=utf-8";
				mBody = request.getStringParams();
			} else {
				mContentType = "application/x-www-form-urlencoded; charset=utf-8";
				// Form pairs are URL-encoded as UTF-8, e.g. a=1 and b="x y" become a=1&b=x+y.
				mBody = URLEncodedUtils.format(request.getPairParams(), "UTF-8");
			}
		}
		// protocolType is only logged.
		Log.d(TAG, protocolType + " " + type);
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// The enum constant's name is used as the HTTP method, so it must read like "POST".
			connection.setRequestMethod(mType.name());
			if (mBody != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", mContentType);
				OutputStream out = connection.getOutputStream();
				out.write(mBody.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			// A status of 400 or above reads the error stream, so a server's error body reaches
			// the callback like a normal reply; a null stream gives "".
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			String response = in == null ? "" : FileUtil.readAll(in);
			connection.disconnect();
			return response;
		} catch (Exception e) {
			Log.e(TAG, "request to " + urls[0] + " failed: " + e);
			// Failures also come back as text, so callers can tell them apart only by content,
			// e.g. by a JSON check.
			return "request failed: " + e;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mCallback != null) {
			mCallback.onResponse(result);
		}
	}
}
