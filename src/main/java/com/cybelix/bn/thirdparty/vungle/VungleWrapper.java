/*
 * Adapts the Vungle VunglePub SDK to the program's ad and frame interfaces. setParamsFromConfigure
 * stores the app id, init starts the SDK with it, setListener forwards SDK events to the frame's
 * listener, and playAd shows an ad. onResume and onPause are queued to a background thread.
 */
package com.cybelix.bn.thirdparty.vungle;

import android.app.Activity;
import android.app.Application;

import com.cybelix.bn.base.IBNListener;
import com.cybelix.bn.frame.ads.IAdsFrame;
import com.cybelix.bn.frame.bn.IBNFrame;
import com.vungle.publisher.VunglePub;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VungleWrapper implements IBNFrame, IAdsFrame {

	/**
	 * Set only by init. playAd and setListener need init to have run first, while clearListeners,
	 * onResume and onPause do nothing while it is null.
	 */
	private VunglePub vunglePub = null;
	private IAdsFrame.EventListener _onEventListener;
	/**
	 * Read from the configure map and passed to the SDK by init, so configuration must come before
	 * init.
	 */
	private String vungleId = null;
	// The SDK's onResume and onPause run on this one thread, in the order they were called.
	private static final ExecutorService sLifecycleThread = Executors.newSingleThreadExecutor();

	@Override
	public void playAd() {
		// onAdStart is reported here, just after asking the SDK to play, because the SDK's own
		// onAdStart callback below is empty. setListener must have run first.
		vunglePub.playAd();
		_onEventListener.onAdStart();
	}

	@Override
	public void setListener(IAdsFrame.EventListener onEventListener) {
		_onEventListener = onEventListener;

		// Only ad-end and ad-unavailable events are forwarded, to the listener given in this call.
		// The other SDK callbacks do nothing.
		vunglePub.setEventListeners(new com.vungle.publisher.EventListener() {

			@Override
			public void onAdEnd(boolean wasSuccessfulView,
					boolean wasCallToActionClicked) {
				onEventListener.onAdEnd(wasSuccessfulView, wasCallToActionClicked);

			}

			@Override
			public void onAdStart() {

			}

			@Override
			public void onAdPlayableChanged(boolean isAdPlayable) {

			}

			@Override
			public void onAdUnavailable(String reason) {
				onEventListener.onAdUnavailable(reason);

			}

			@Override
			public void onVideoView(boolean isCompletedView,
					int watchedMillis, int videoDurationMillis) {

			}

		});
	}

	@Override
	public void clearListeners() {
		if (vunglePub != null) {
			vunglePub.clearEventListeners();
		}
	}

	@Override
	public void init(Application application, Activity activity) {
		vunglePub = VunglePub.getInstance();
		vunglePub.init(application, vungleId);
	}

	@Override
	public void onResume() {

		// Each call is handed to that thread so the caller returns at once. Nothing happens before
		// init.
		if (vunglePub != null) {
			sLifecycleThread.execute(new Runnable() {
				@Override
				public void run() {
					vunglePub.onResume();
				}
			});
		}
	}

	@Override
	public void onPause() {

		if (vunglePub != null) {
			sLifecycleThread.execute(new Runnable() {
				@Override
				public void run() {
					vunglePub.onPause();
				}
			});
		}
	}

	@Override
	public void setParamsFromConfigure(Map<String, String> map) {
		// A missing key leaves any earlier id in place.
		if(map.containsKey("vungle_id")) {
			vungleId = map.get("vungle_id");
		}
	}

	/**
	 * No params are given, no provider name is returned, and no function is reported as supported.
	 */
	@Override
	public String getParams(ParamsTypeEnum paramsType) {
		return null;
	}

	@Override
	public void setParamsFromServer(String params) {

	}

	@Override
	public String getProviderName(LanguageTypeEnum languageType) {
		return null;
	}

	@Override
	public boolean isSupportedFunc(String functionName) {
		return false;
	}

	/**
	 * This listener is ignored; events go only to the ad listener from the other setListener.
	 */
	@Override
	public void setListener(IBNListener bnListener) {

	}
}
