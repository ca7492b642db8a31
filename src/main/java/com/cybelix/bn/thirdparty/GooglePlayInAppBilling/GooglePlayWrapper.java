/*
 * Adapts Google Play in-app billing to the framework's provider interfaces by delegating to an
 * InAppBilling object. init() records the context, fixes the set of supported function names and
 * creates and starts InAppBilling, passing on any listener that was set earlier. setListener() can
 * come before or after init(), since the listener is both stored and forwarded. pay() first checks
 * that Play services are available, then takes the order id from the JSON in "BNOrderInfo" and
 * hands it with the product fields to InAppBilling. Failures are reported through the listener
 * rather than thrown.
 */
package com.cybelix.bn.thirdparty.GooglePlayInAppBilling;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.cybelix.bn.base.BNProviderId;
import com.cybelix.bn.base.BNResultCode;
import com.cybelix.bn.base.IBNListener;
import com.cybelix.bn.frame.android.IAndroidFrame;
import com.cybelix.bn.frame.bn.IBNFrame;
import com.cybelix.bn.frame.pay.IPayFrame;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayWrapper implements IBNFrame, IAndroidFrame, IPayFrame {

	private static String TAG = "GooglePlayWrapper";
	/**
	 * Created in init(); until then the pay, unfinished-payment and lifecycle calls do nothing.
	 */
	private InAppBilling mInAppBilling = null;
	/**
	 * Kept so init() can hand a listener set before init() to the new InAppBilling.
	 */
	private IBNListener mListener = null;

	/**
	 * Filled in init(); isSupportedFunc reads it.
	 */
	private Map<String, Boolean> avaliableFunc = null;
	/**
	 * Holds the configured keys and is handed to InAppBilling's static setParams; later calls add
	 * to or overwrite these entries.
	 */
	private Map<String, String> mParams = new HashMap<String, String>();

	private Context mContext = null;
	@Override
	public void initInApplication(Application application) {
	}

	@Override
	public void attachBaseContext(Context context) {
	}

	/**
	 * Of the lifecycle callbacks, only onDestory and onActivityResult are forwarded to
	 * InAppBilling; the rest are empty.
	 */
	@Override
	public void initInActivity(Activity activity) {

	}

	@Override
	public void onDestory(Activity activity) {
		if (mInAppBilling != null) {
			mInAppBilling.onDestory(activity);
		}
	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent newIntent) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (mInAppBilling != null) {
			mInAppBilling.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	@Override
	public void init(Application application, Activity activity) {
		// The stored context is what checkPlayServices queries.
		mContext = application.getBaseContext();

		avaliableFunc = new HashMap<String, Boolean>();
		avaliableFunc.put("handleUnfinishedPayment", true);
		avaliableFunc.put("isSupportedBySimCard", true);
		// Only these three names report true from isSupportedFunc.
		avaliableFunc.put("pay", true);

		mInAppBilling = new InAppBilling();
		// A listener given before init() is attached here; one given later arrives through
		// setListener.
		if (mListener != null) {
			mInAppBilling.setBNListener(mListener);
		}
		mInAppBilling.init(application, activity);
	}

	@Override
	public void setParamsFromConfigure(Map<String, String> configureData) {
		// Only these two keys are copied; any other configuration entry is ignored.
		if (configureData.containsKey("googleplay_pubkey")) {
			mParams.put("googleplay_pubkey", configureData.get("googleplay_pubkey"));
			Log.i(TAG, "[setParamsFromConfigure] googleplay_pubkey: " + configureData.get("googleplay_pubkey"));
		}
		if (configureData.containsKey("notify_url")) {
			mParams.put("notify_url", configureData.get("notify_url"));
			Log.i(TAG, "[setParamsFromConfigure] notify_url: " + configureData.get("notify_url"));
		}

		InAppBilling.setParams(mParams);
	}

	@Override
	public String getParams(ParamsTypeEnum paramsTypeEnum) {
		return null;
	}

	@Override
	public void setParamsFromServer(String serverData) {
	}

	@Override
	public String getProviderName(LanguageTypeEnum languageType) {
		// Every listed language maps to "googleplay"; any other value falls to default and returns
		// an empty string.
		String providerName = "";
		switch (languageType) {
		case kLanguageTypeDefault:
			providerName = "googleplay";
			break;
		case kLanguageTypeEnglish:
			providerName = "googleplay";
			break;
		case kLanguageTypeChinese:
			providerName = "googleplay";
			break;
		default:
			break;
		}
		return providerName;
	}

	@Override
	public boolean isSupportedFunc(String funcName) {
		// containsKey guards the unboxing, so an unknown name gives false instead of failing on a
		// null Boolean.
		return avaliableFunc.containsKey(funcName) && avaliableFunc.get(funcName);
	}

	@Override
	public void setListener(IBNListener listener) {
		mListener = listener;
		if (mInAppBilling != null) {
			mInAppBilling.setBNListener(listener);
		}
	}

	@Override
	public void handleUnfinishedPayment() {
		if (mInAppBilling != null) {
			mInAppBilling.checkUnfinishedOrder();
		}
	}

	@Override
	public boolean isSupportedBySimCard() {
		return checkPlayServices();
	}

	@Override
	public void pay(Map<String, String> productInfos) {

		// This error callback passes the provider name "googleplay", while the JSON errors below
		// pass BNProviderId.GooglePlay.
		if (!checkPlayServices()) {
			if (mListener != null)
				mListener.onCallback(BNResultCode.GOOGLE_SERVICE_INVALID, getProviderName(LanguageTypeEnum.kLanguageTypeEnglish), "google play services not available");
			return;
		}

		JSONObject json = null;
		try {
			// "BNOrderInfo" must be a JSON object string, e.g. {"info":"A1"}; anything else
			// reports GOOGLE_ORDER_ERROR and stops.
			json = new JSONObject(productInfos.get("BNOrderInfo"));
		} catch (JSONException e) {
			if (mListener != null)
				mListener.onCallback(BNResultCode.GOOGLE_ORDER_ERROR, BNProviderId.GooglePlay, "the BNOrderInfo is not the json form!");
			e.printStackTrace();
			return;
		}
		try{
			// For {"info":"A1"} the order id is "A1", passed with "ProductId" and
			// "ProductPointCode" to doPay; a missing "info" key reports GOOGLE_ORDER_ERROR.
			String orderId = json.getString("info");
			if( mInAppBilling != null)
				mInAppBilling.doPay(productInfos.get("ProductId"), productInfos.get("ProductPointCode"), orderId);
		}catch (JSONException e) {
			if (mListener != null)
				mListener.onCallback(BNResultCode.GOOGLE_ORDER_ERROR, BNProviderId.GooglePlay, "there is not a key named 'info' in BNOrderInfo");
			e.printStackTrace();
		}
	}

	private boolean checkPlayServices() {
		boolean ret = false;
		try {
			GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
			int resultCode = apiAvailability.isGooglePlayServicesAvailable(mContext);
			// Any status other than SUCCESS, or any exception thrown during the check, leaves the
			// result false.
			if (resultCode == ConnectionResult.SUCCESS) {
				ret = true;
			} else {
				ret = false;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}



}
