/*
 * Single entry point that the game calls; it forwards each request to BNBridgeData for storage or
 * to BNBridgeProtocol for server work, and sends results back through one static listener.
 * setParamsFromConfigure must come before init(appId, key), because it overwrites the app ID and
 * key. handleResult calls the listener directly, so setListener must be called first.
 */
package com.cybelix.bn.bridge;

import android.app.Activity;
import android.app.Application;

import com.cybelix.bn.base.BNResultCode;
import com.cybelix.bn.base.IBNListener;
import com.cybelix.bn.frame.bn.IBNFrame;

import java.util.Map;

/**
 * BNBridge适配层总控类
 *          1、供CP层调用
 *          2、将接收到的CP执行信息转发至具体类
 */
public class BNBridgeManager implements IBNFrame
{
	//定义当前类及父类名
	private static String TAG = BNBridgeManager.class.getSimpleName();

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static BNBridgeManager mBNBridgeManager = null;
	private static IBNListener mBNListener = null;

	public static BNBridgeManager getInstance() {
		if(mBNBridgeManager == null) {
			mBNBridgeManager = new BNBridgeManager();
		}
		return mBNBridgeManager;
	}

	@Override
	public void setListener(IBNListener BNListener) {
		mBNListener = BNListener;
	}

	@Override
	public void setParamsFromConfigure(Map<String, String> params) {
		BNBridgeData.setKeyParams(params);
	}

	@Override
	public void setParamsFromServer(String params) {

	}

	@Override
	public String getParams(ParamsTypeEnum type) {
		return null;
	}

	@Override
	public String getProviderName(LanguageTypeEnum type) {
		return null;
	}

	@Override
	public boolean isSupportedFunc(String func) {
		return false;
	}

	@Override
	public void init(Application application, Activity activity) {
		BNBridgeData.setApplication(application);
		BNBridgeData.setActivity(activity);
	}

	/**
	 * Replaces the configured credentials with any non-empty values from the game.
	 */
	public void init(String appId, String key) {
		BNBridgeData.updateKeyParams(appId, key);
	}

	public void login(String providerId, String thirdMsg, String transparent) {
		BNBridgeData.setLoginInfo(providerId, thirdMsg, transparent);
	}

	/**
	 * Unlike login, which only records the details, this records them and then asks
	 * BNBridgeProtocol for the login message in direct mode.
	 */
	public void loginDirect(String providerId, String thirdMsg, String transparent) {
		BNBridgeData.setLoginInfo(providerId, thirdMsg, transparent);
		BNBridgeProtocol.getLoginMsg(BNBridgeProtocol.LOGIN_DIRECT);
	}

	public void createBNOrderId(String providerId, Map<String, String> productInfo) {
		BNBridgeProtocol.getBNOrderId(providerId, productInfo);
	}

	public void notifyBNServerAfterPay(String msg) {
	}

	public void handleResult(BNResultCode result, String providerId, String msg) {
		mBNListener.onCallback(result, providerId, msg);
	}
}
