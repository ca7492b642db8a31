/*
 * Gives the app one static entry point to the SDK, covering lifecycle hooks, login, payment,
 * sharing, invites, sub-users, voice chat, statistics, logging and ads. No method here keeps
 * state. Each one ends in a call on the instance returned by BNManager.getInstance(), which is
 * fetched again on every call. Methods named after Activity callbacks pass the Activity straight
 * through, and initInApplication takes the Application and the listener.
 */
package com.cybelix.bn.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cybelix.bn.base.IBNListener;
import com.cybelix.bn.frame.ads.IAdsFrame;
import com.cybelix.bn.frame.bn.IBNFrame;
import com.cybelix.bn.frame.user.IUserFrame;

import java.util.Map;

public class BN {
	/**
	 * Log tag used only by the welcome message in initInApplication.
	 */
	private static String TAG = BN.class.getSimpleName();

	public static void initInApplication(Application application, IBNListener bnListener) {
		// Passes empty strings for appId and appKey, so BNManager receives the same call shape as
		// the four-argument form.
		initInApplication(application, "", "", bnListener);
	}

	public static void initInApplication(Application application, String appId, String appKey, IBNListener bnListener) {
		// Logged at debug level before delegation, so it appears even if the BNManager call
		// afterwards throws.
		Log.d(TAG, "Now, welcome to enter BNSDK");
		BNManager.getInstance().initInApplication(application, appId, appKey, bnListener);
	}

	public static void initInActivity(Activity activity) {
		BNManager.getInstance().initInActivity(activity);
	}

	public static void onStop(Activity activity) {
		BNManager.getInstance().onStop(activity);
	}

	public static void onRestart(Activity activity) {
		BNManager.getInstance().onRestart(activity);
	}

	public static void onDestory(Activity activity) {
		BNManager.getInstance().onDestory(activity);
	}

	public static void attachBaseContext(Context base) {
		BNManager.getInstance().attachBaseContext(base);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		BNManager.getInstance().onNewIntent(activity, intent);
	}

	// platform framework
	public static void updateApp() {
		BNManager.getInstance().updateApp();
	}

	// bn frame

	public static String getProviderNames(String providerId, IBNFrame.LanguageTypeEnum languageType) {
		// The public name is plural, but it forwards to the singular getProviderName and returns
		// one string for the given id and language.
		return BNManager.getInstance().getProviderName(providerId, languageType);
	}

	public static Object getThirdPartyInstance(String providerId) {
		// Returns the provider object untyped, so the caller must cast it to a frame interface
		// such as IUserFrame before use.
		return BNManager.getInstance().getThirdPartyInstance(providerId);
	}

	// pay frame

	public static String getLoginProviderId() {
		return BNManager.getInstance().getLoginProviderId();
	}

	public static String[] getPayProviderIds() {
		return BNManager.getInstance().getPayProviderIds();
	}

	public static Map<String, String> getPayProviderNamesAndIds() {
		return BNManager.getInstance().getPayProviderNamesAndIds();
	}

	// share frame
	public static void shareLink(String providerId, String title, String description, String contentUri) {
		BNManager.getInstance().shareLink(providerId, title, description, contentUri);
	}

	public static void shareImg(String providerId, String[] imgPaths) {
		BNManager.getInstance().shareImg(providerId, imgPaths);
	}

	public static String[] getShareProviderIds() {
		return BNManager.getInstance().getShareProviderIds();
	}

	// user frame
	@SuppressLint("NewApi")
	public static void login(String transparent) {
		// The transparent string goes to BNManager as given; BNData has a separate static slot for
		// a login transparent value.
		BNManager.getInstance().login(transparent);
	}

	public static void submitRoleInfo(Map<String, String> roleInfo) {
		BNManager.getInstance().submitRoleInfo(roleInfo);
	}

	public static void logout() {
		BNManager.getInstance().logout();
	}

	public static void pay(String providerId, Map<String, String> productInfo) {
		// productInfo is passed through unchecked here; BNData.checkProductInfo is what tests for
		// the ProductName and ProductPrice keys.
		BNManager.getInstance().pay(providerId, productInfo);
	}

	// 邀请功能
	public static void invite(String providerId, String appLinkUrl, String previewImageUrl) {
		BNManager.getInstance().invite(providerId, appLinkUrl, previewImageUrl);
	}

	public static boolean isCanInvite(String providerId) {
		return BNManager.getInstance().isCanInvite(providerId);
	}

	public static void showSuspendBall(IUserFrame.SuspendBallPlaceEnum place) {
		// place selects one of the SuspendBallPlaceEnum positions, or kSuspendBallDefault.
		BNManager.getInstance().showSuspendBall(place);
	}

	public static void hideSuspendedBall() {
		// The public name hideSuspendedBall maps to hideSuspendBall on BNManager.
		BNManager.getInstance().hideSuspendBall();
	}

	public static void switchAccount(String transparent) {
		// Unlike UserFrameManager.switchAccount, this takes a transparent string, which BNManager
		// receives as given.
		BNManager.getInstance().switchAccount(transparent);
	}

	public static void popExitDialog() {
		BNManager.getInstance().popExitDialog();
	}

	public static boolean isSupportedFunc(String functionName) {
		return BNManager.getInstance().isSupportedFunc(functionName);
	}

	public static boolean isOnlySupportedFunc(String functionName) {
		return BNManager.getInstance().isOnlySupportedFunc(functionName);
	}

	public static void pause() {
		BNManager.getInstance().pause();
	}

	// lifecycle
	public static void onPause(Activity activity) {
		BNManager.getInstance().onPause(activity);
	}

	public static void onResume(Activity activity) {
		BNManager.getInstance().onResume(activity);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		BNManager.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
	}

	// subuser func
	public static void loginSubUser(String userInfo) {
		// Takes a single userInfo string and no provider id, unlike logoutSubUser; how a provider
		// is picked is left to BNManager.
		BNManager.getInstance().loginSubUser(userInfo);
	}

	public static void logoutSubUser(String providerId) {
		BNManager.getInstance().logoutSubUser(providerId);
	}

	// voice func
	public static void enterChatRoom(int roomId) {
		// The voice methods take no provider id, so the caller does not choose which voice
		// provider handles the room.
		BNManager.getInstance().enterChatRoom(roomId);
	}

	public static void leaveChatRoom() {
		BNManager.getInstance().leaveChatRoom();
	}

	public static void startTalk(int type, String strName) {
		BNManager.getInstance().startTalk(type, strName);
	}

	public static void stopTalk() {
		BNManager.getInstance().stopTalk();
	}

	public static void sendChatMsg(int itype, String strNick, String msgData) {
		BNManager.getInstance().sendChatMsg(itype, strNick, msgData);
	}

	public static void playMessage(long msgId) {
		BNManager.getInstance().playMessage(msgId);
	}

	public static void stopPlay() {
		BNManager.getInstance().stopTalk();
	}

	// statistics
	public static String[] getStatisticsProviderIds() {
		return BNManager.getInstance().getStatisticsProviderIds();
	}

	public static void trackEvent(String providerId, String eventId, String label, Map<String,String> kvMaps) {
		// This form targets one statistics provider by id; the three-argument form below passes no
		// id and leaves the choice of receivers to BNManager.
		BNManager.getInstance().trackEvent(providerId, eventId, label, kvMaps);
	}

	public static void trackEvent(String eventId, String label, Map<String,String> kvMaps) {
		BNManager.getInstance().trackEvent(eventId, label, kvMaps);
	}

	public static void setAppChannel(String providerId, String strChannel) {
		BNManager.getInstance().setAppChannel(providerId, strChannel);
	}

	public static void setAppVersion(String providerId, String strVersion) {
		BNManager.getInstance().setAppVersion(providerId, strVersion);
	}

	public static void setAppPackageName(String providerId, String strPackageName) {
		BNManager.getInstance().setAppPackageName(providerId, strPackageName);
	}

	public static void setUserSceneTag(String providerId, int sceneTag) {
		BNManager.getInstance().setUserSceneTag(providerId, sceneTag);
	}

	public static void setUserData(String providerId, String key, String data) {
		BNManager.getInstance().setUserData(providerId, key, data);
	}

	public static void setUserId(String providerId, String userId) {
		BNManager.getInstance().setUserId(providerId, userId);
	}

	public static void reportThrowable(String providerId, Throwable t) {
		// Hands the Throwable to the provider given by id without logging it locally.
		BNManager.getInstance().reportThrowable(providerId, t);
	}

	public static void logV(String providerId, String tag, String log) {
		BNManager.getInstance().logV(providerId, tag, log);
	}

	public static void logD(String providerId, String tag, String log) {
		BNManager.getInstance().logD(providerId, tag, log);
	}

	public static void playAd(String providerId) {
		BNManager.getInstance().playAd(providerId);
	}

	public static void setAdEventListener(String providerId, IAdsFrame.EventListener eventListener) {
		// The listener is registered per provider id; clearAdListeners removes listeners for that
		// same id.
		BNManager.getInstance().setAdEventListener(providerId, eventListener);
	}

	public static void clearAdListeners(String providerId) {
		// Forwards to clearAdListener, singular, on BNManager.
		BNManager.getInstance().clearAdListener(providerId);
	}
}
