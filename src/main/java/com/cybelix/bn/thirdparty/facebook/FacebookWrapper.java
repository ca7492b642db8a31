/*
 * Adapts the Facebook class to the framework's plugin interfaces, keeping the Application and
 * Activity from init and passing that Activity to login, sharing and invites. init creates the
 * Facebook instance and gives it the listener stored so far, and setListener also forwards to an
 * existing instance, so either call order reaches the same listener. Every forwarding method does
 * nothing, or returns false, until init has run. Most interface methods are empty; provider name,
 * function support, login, logout, sharing, invites and activity results do work.
 */
package com.cybelix.bn.thirdparty.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cybelix.bn.base.BNProviderId;
import com.cybelix.bn.base.IBNListener;
import com.cybelix.bn.frame.android.IAndroidFrame;
import com.cybelix.bn.frame.bn.IBNFrame;
import com.cybelix.bn.frame.share.IShareFrame;
import com.cybelix.bn.frame.social.ISocialFrame;
import com.cybelix.bn.frame.user.IUserFrame;

import java.util.Map;

public class FacebookWrapper implements IBNFrame, IUserFrame,IShareFrame,IAndroidFrame,ISocialFrame {
	private static String sProviderId = BNProviderId.FACEBOOK;
	/**
	 * Null until init; each forwarding method checks it and skips the call while it is null.
	 */
	private Facebook mFacebook = null;
	private Application mApplication = null;
	/**
	 * Captured once in init and used for every later login, share and invite, even if the host
	 * activity changes.
	 */
	private Activity mActivity = null;
	private IBNListener mListener = null;

	@Override
	public void init(Application application,Activity activity) {
		mFacebook = new Facebook();
		mFacebook.init(application);
		// Passes on the listener stored so far, which is null if setListener has not yet been
		// called; a later setListener reaches this instance too.
		mFacebook.setListener(mListener);
		
		mApplication = application;
		mActivity = activity;
	}

	@Override
	public void setParamsFromConfigure(Map<String, String> params) {
		
	}

	@Override
	public String getParams(ParamsTypeEnum paramsType) {
		return null;
	}

	@Override
	public void setParamsFromServer(String params) {
		
	}

	/**
	 * Default and English give "facebook", and Chinese gives its own name. Any constant not listed
	 * here keeps the empty string.
	 */
	@Override
	public String getProviderName(LanguageTypeEnum languageType) {
		String ret = "";
		switch (languageType) {
		case kLanguageTypeDefault:
			ret = "facebook";
			break;
		case kLanguageTypeEnglish:
			ret = "facebook";
			break;
		case kLanguageTypeChinese:
			ret = "脸书";
			break;
		}
		
		return ret;
	}

	/**
	 * True for exactly getProviderName, login and logout; the match is case-sensitive, and a null
	 * name gives false.
	 */
	@Override
	public boolean isSupportedFunc(String functionName) {
		if ("getProviderName".equals(functionName)
				|| "login".equals(functionName)
				|| "logout".equals(functionName)) {
			return true;
		}
		return false;
	}

	@Override
	public void setListener(IBNListener BNListener) {
		// Stored first so that an init run later can still hand it to the new Facebook instance.
		mListener = BNListener;
		if (mFacebook != null) {
			mFacebook.setListener(BNListener);
		}
	}

	@Override
	public void switchAccount() {
		
	}

	@Override
	public void logout() {
		if (mFacebook != null) {
			mFacebook.logout();
		}
	}

	@Override
	public void upgradeAccount() {
		
	}

	@Override
	public void enterPlatform() {
		
	}

	@Override
	public void showSuspendBall(SuspendBallPlaceEnum place) {
		
	}

	@Override
	public void hideSuspendBall() {
		
	}

	@Override
	public void popExitDialog() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void realNameRegister() {
		
	}

	@Override
	public void antiAddictionQuery() {
		
	}

	@Override
	public void submitRoleInfo(Map<String, String> data) {
		
	}

	/**
	 * Returns false whatever the session state, since no login state is kept here.
	 */
	@Override
	public boolean isLogined() {
		return false;
	}

	@Override
	public void login() {
		if (mFacebook != null) {
			mFacebook.login(mActivity);
		}
	}

	@Override
	public void shareLink(String title, String description, String contentUri) {
		if (mFacebook != null) {
			mFacebook.shareLink(mActivity, title, description, contentUri);
		}
	}

	@Override
	public void shareImg(String[] imgPaths) {
		if (mFacebook != null) {
			mFacebook.shareImg(mActivity, imgPaths);
		}
	}

	@Override
	public void initInApplication(Application application) {
		
	}

	@Override
	public void attachBaseContext(Context context) {
		
	}

	@Override
	public void initInActivity(Activity activity) {
		
	}

	@Override
	public void onDestory(Activity activity) {
		
	}

	@Override
	public void onPause(Activity activity) {
		
	}

	@Override
	public void onResume(Activity activity) {
		
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void onRestart(Activity activity) {
		
	}

	/**
	 * The host must call this from its own activity result so that a Facebook login can complete;
	 * the activity passed here is used, not mActivity.
	 */
	@Override 
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (mFacebook != null) {
			mFacebook.onActivityResult(activity, requestCode, resultCode, data);
		}
	}
	@Override
	public void invite(String appLinkUrl, String previewImageUrl) {
		if (mFacebook != null) {
			mFacebook.invite(mActivity,appLinkUrl,previewImageUrl);
		}
	}
	/**
	 * False before init, otherwise whether the invite dialog can be shown.
	 */
	@Override
	public boolean isCanInvite() {
		if (mFacebook != null) {
			return mFacebook.isCanInvite();
		}
		return false;
	}
}
