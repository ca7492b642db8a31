/*
 * Runs Google Play in-app purchases from start to finish. init binds Play's billing service, doPay
 * opens the purchase screen, and onActivityResult takes its answer. finishPurchase then checks the
 * signature, posts the purchase to the notify_url server and, once the server accepts it, consumes
 * it through consume. Purchases Play still holds are found when the service connects or when an
 * item is already owned, and checkUnfinishedOrder sends them down the same finishPurchase path.
 * The shared state is the bound service and the mReady and mPaying flags; doPay needs init to have
 * connected first, and setParams must supply googleplay_pubkey and notify_url before any purchase
 * finishes.
 */
package com.cybelix.bn.thirdparty.GooglePlayInAppBilling;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.cybelix.bn.base.BNProviderId;
import com.cybelix.bn.base.BNResultCode;
import com.cybelix.bn.base.IBNListener;
import com.cybelix.bn.utils.HttpUtil;
import com.cybelix.bn.utils.IHttpCallback;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Google Play in-app purchases through Play's in-app billing service (API 3). Every outcome
 * reaches the BN listener with provider id "702" and a GOOGLE_* code; the GOOGLE_RESULT_* codes
 * are 300 plus Play's response code.
 */
public class InAppBilling {

	private static String TAG = "InAppBilling";
	private static final String PROVIDER_ID = BNProviderId.GooglePlay;
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	/**
	 * onActivityResult ignores every other request code, so this value must not clash with other
	 * requests the activity starts.
	 */
	private static final int REQUEST_CODE = 10702;
	private static final int RESPONSE_OK = 0;
	private static final int RESPONSE_ITEM_ALREADY_OWNED = 7;

	/**
	 * googleplay_pubkey and notify_url from the config.
	 */
	private static Map<String, String> sParams = new HashMap<String, String>();

	private IBNListener mListener = null;
	private Activity mActivity = null;
	private Application mApplication = null;
	private IInAppBillingService mService = null;
	private ServiceConnection mServiceConn = null;
	/**
	 * True only after the service connected and reported in-app support; doPay refuses and
	 * checkUnfinishedOrder returns early until then.
	 */
	private boolean mReady = false;
	/**
	 * Set while Play's purchase screen is open, so a second doPay is refused; cleared when the
	 * result arrives or the launch throws.
	 */
	private boolean mPaying = false;
	/**
	 * Play does not hand the point code back, so it is kept here from doPay for onActivityResult
	 * to pass to finishPurchase.
	 */
	private String mPayingPointCode = "";

	public static void setParams(Map<String, String> params) {
		// Shared by every instance, and the given map itself is kept, so later changes to it are
		// seen here.
		sParams = params;
	}

	public void setBNListener(IBNListener listener) {
		mListener = listener;
	}

	/**
	 * Binds Play's billing service; once it supports in-app items, unfinished purchases are
	 * finished.
	 */
	public void init(Application application, Activity activity) {
		mApplication = application;
		mActivity = activity;
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				mService = IInAppBillingService.Stub.asInterface(binder);
				try {
					// A null interface, any answer other than RESPONSE_OK, or an exception falls
					// through to the GOOGLE_BILLING_INVALID report below.
					if (mService != null && mService.isBillingSupported(API_VERSION,
							mApplication.getPackageName(), ITEM_TYPE_INAPP) == RESPONSE_OK) {
						mReady = true;
						// Runs at each connection, so purchases left unconsumed by an earlier run
						// get notified and consumed.
						checkUnfinishedOrder();
						return;
					}
				} catch (Exception e) {
					Log.e(TAG, "isBillingSupported: " + e);
				}
				callback(BNResultCode.GOOGLE_BILLING_INVALID, mService == null
						? "in-app billing service is unavailable" : "in-app billing is not supported");
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// After a disconnect, doPay answers GOOGLE_INIT_NOT_FINISHED until the service
				// connects again.
				mService = null;
				mReady = false;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		if (!application.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			// Cleared so onDestory does not unbind a connection that never bound.
			mServiceConn = null;
			callback(BNResultCode.GOOGLE_BILLING_INVALID, "in-app billing service is unavailable");
		}
	}

	/**
	 * Opens Play's purchase screen for productId, with orderId as the purchase's payload.
	 */
	public void doPay(String productId, String pointCode, String orderId) {
		if (!mReady) {
			callback(BNResultCode.GOOGLE_INIT_NOT_FINISHED, "in-app billing is not ready");
			return;
		}
		if (mPaying) {
			callback(BNResultCode.GOOGLE_LAST_PAYMENT_IN_PROGRESS, "the last payment is still in progress");
			return;
		}
		try {
			// orderId goes in as the developer payload, which finishPurchase later reads back as
			// "developerPayload" and posts as orderId.
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mApplication.getPackageName(),
					productId, ITEM_TYPE_INAPP, orderId);
			int response = getResponseCode(buyIntentBundle);
			// An owned item can't be bought again until it is consumed, so the pending purchase is
			// pushed through the notify-and-consume path.
			if (response == RESPONSE_ITEM_ALREADY_OWNED) {
				callback(BNResultCode.GOOGLE_ITEM_ALREADY_OWNED, productId);
				checkUnfinishedOrder();
				return;
			}
			if (response != RESPONSE_OK) {
				// resultCode turns Play's code into a GOOGLE_RESULT_* value of 300 plus the
				// response, when such a code exists in range.
				callback(resultCode(response), "getBuyIntent refused " + productId);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Set before the launch, so the catch below can clear it if startIntentSenderForResult
			// throws.
			mPaying = true;
			mPayingPointCode = pointCode;
			mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE,
					new Intent(), 0, 0, 0);
		} catch (Exception e) {
			mPaying = false;
			Log.e(TAG, "doPay: " + e);
			callback(BNResultCode.GOOGLE_UNKNOWN_ERROR, String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Play's purchase screen answers here; other request codes are not ours.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		// Any answer to our request ends the payment, whatever its outcome.
		mPaying = false;
		if (resultCode == Activity.RESULT_CANCELED) {
			callback(BNResultCode.GOOGLE_RESULT_USER_CANCELED, "the user canceled the purchase");
			return;
		}
		// A missing RESPONSE_CODE counts as OK, as getResponseCode defines; a null intent is
		// reported as GOOGLE_UNKNOWN_ERROR.
		int response = data == null ? RESPONSE_OK : getResponseCode(data.getExtras());
		if (data == null || response != RESPONSE_OK) {
			callback(data == null ? BNResultCode.GOOGLE_UNKNOWN_ERROR : resultCode(response), "purchase failed");
			return;
		}
		finishPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"),
				data.getStringExtra("INAPP_DATA_SIGNATURE"), mPayingPointCode);
	}

	/**
	 * Passes every purchase Play still holds through the notify-and-consume path.
	 */
	public void checkUnfinishedOrder() {
		if (!mReady) {
			return;
		}
		try {
			// The last argument is the continuation token; null asks for the first page of owned
			// items.
			Bundle owned = mService.getPurchases(API_VERSION, mApplication.getPackageName(), ITEM_TYPE_INAPP, null);
			if (getResponseCode(owned) != RESPONSE_OK) {
				return;
			}
			ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// The two lists are read by the same index, each signature belonging to the purchase
			// at that position; the point code is unknown here, so "" is passed.
			for (int i = 0; i < purchases.size(); i++) {
				finishPurchase(purchases.get(i), signatures.get(i), "");
			}
		} catch (Exception e) {
			Log.e(TAG, "checkUnfinishedOrder: " + e);
		}
	}

	public void onDestory(Activity activity) {
		// Unbinds only when a bind succeeded; afterward mReady is false, so doPay reports not
		// ready until init runs again.
		if (mServiceConn != null) {
			mApplication.unbindService(mServiceConn);
			mServiceConn = null;
		}
		mService = null;
		mReady = false;
	}

	/**
	 * A purchase that verifies is posted to notify_url; the server's success consumes it, and
	 * its failure keeps it owned for later.
	 */
	private void finishPurchase(final String purchaseData, String signature, String pointCode) {
		// Verification comes first, so nothing the configured key does not sign reaches the server
		// or gets consumed.
		if (!verifyPurchase(purchaseData, signature)) {
			callback(BNResultCode.GOOGLE_PURCHASE_INVALID, "the purchase does not verify: " + purchaseData);
			return;
		}
		final String purchaseToken;
		Map<String, String> params = new HashMap<String, String>();
		try {
			JSONObject purchase = new JSONObject(purchaseData);
			// purchaseToken is needed for consume; a missing field or bad JSON ends here with
			// GOOGLE_PURCHASE_INVALID.
			purchaseToken = purchase.getString("purchaseToken");
			// optString yields "" when the purchase carries no payload.
			params.put("orderId", purchase.optString("developerPayload"));
		} catch (Exception e) {
			callback(BNResultCode.GOOGLE_PURCHASE_INVALID, "the purchase data is not readable");
			return;
		}
		params.put("pointCode", pointCode);
		params.put("purchaseData", purchaseData);
		params.put("signature", signature);
		HttpUtil.getHttpUtil(sParams.get("notify_url"), params, mActivity, new IHttpCallback() {
			@Override
			public void onResponse(String msg) {
				boolean notified;
				try {
					// Only a JSON reply whose "code" is 200 counts as accepted; any other text,
					// unreadable JSON included, is a failure.
					notified = new JSONObject(msg).getInt("code") == 200;
				} catch (Exception e) {
					notified = false;
				}
				if (!notified) {
					// The purchase stays owned, so the next checkUnfinishedOrder posts it again.
					callback(BNResultCode.GOOGLE_NOTIFY_FAILED, msg);
					return;
				}
				callback(BNResultCode.GOOGLE_NOTIFY_SUCCEED, purchaseData);
				// The listener hears GOOGLE_NOTIFY_SUCCEED before the consume outcome, which is
				// GOOGLE_RESULT_OK or GOOGLE_CONSUME_FAILED.
				consume(purchaseToken, purchaseData);
			}
		}).httpPost();
	}

	private void consume(String purchaseToken, String purchaseData) {
		try {
			int response = mService.consumePurchase(API_VERSION, mApplication.getPackageName(), purchaseToken);
			if (response == RESPONSE_OK) {
				callback(BNResultCode.GOOGLE_RESULT_OK, purchaseData);
				return;
			}
		} catch (Exception e) {
			Log.e(TAG, "consumePurchase: " + e);
		}
		// Reached on a non-OK answer or an exception; the purchase stays owned, and a later
		// checkUnfinishedOrder notifies the server of it again.
		callback(BNResultCode.GOOGLE_CONSUME_FAILED, purchaseData);
	}

	/**
	 * SHA1withRSA over the purchase data, against the Base64 X.509 key googleplay_pubkey.
	 */
	private boolean verifyPurchase(String purchaseData, String signature) {
		String key = sParams.get("googleplay_pubkey");
		// Any empty input fails without touching the crypto classes.
		if (TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(key)) {
			return false;
		}
		try {
			// The key is decoded on every call; malformed Base64 or key bytes throw and end as
			// false in the catch.
			PublicKey publicKey = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(publicKey);
			verifier.update(purchaseData.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e(TAG, "verifyPurchase: " + e);
			return false;
		}
	}

	private static int getResponseCode(Bundle bundle) {
		// A null bundle, a missing key or a non-numeric value all count as RESPONSE_OK.
		Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
		return code instanceof Number ? ((Number) code).intValue() : RESPONSE_OK;
	}

	private static BNResultCode resultCode(int response) {
		for (BNResultCode code : BNResultCode.values()) {
			// Looks for the code worth GOOGLE_RESULT_OK's value plus response, capped at
			// GOOGLE_RESULT_ITEM_NOT_OWNED; with the 300 base, response 3 finds 303 if such a code
			// is defined, while a sum past the cap gives GOOGLE_UNKNOWN_ERROR.
			if (code.getIntValue() == BNResultCode.GOOGLE_RESULT_OK.getIntValue() + response
					&& code.getIntValue() <= BNResultCode.GOOGLE_RESULT_ITEM_NOT_OWNED.getIntValue()) {
				return code;
			}
		}
		return BNResultCode.GOOGLE_UNKNOWN_ERROR;
	}

	private void callback(BNResultCode code, String msg) {
		Log.d(TAG, code + ": " + msg);
		// Every outcome is logged, but it reaches the game only once setBNListener has been
		// called.
		if (mListener != null) {
			mListener.onCallback(code, PROVIDER_ID, msg);
		}
	}
}
