/*
 * Contract each ad provider implements so AdsFrameManager can play ads, route event callbacks and
 * forward pause and resume.
 */
package com.cybelix.bn.frame.ads;

public interface IAdsFrame {

	void playAd();
	
	void setListener(EventListener listener);
	
	void clearListeners();
	
	void onPause();
	
	void onResume();

	// 广告事件回调
	interface EventListener {
		void onAdStart();
		
		void onAdEnd(boolean success, boolean userCancelled);
		
		void onAdUnavailable(String reason);

	}

}
