/*
 * Front for voice chat. Each method takes a provider id and, if the id is in the speech list,
 * fetches that provider from BNThirdPartyManager, casts it to ISpeechFrame, and forwards the other
 * arguments unchanged. An unknown id is logged as an error and the call goes no further. The
 * singleton is built on the first getInstance call, which is also the only time the id list is
 * read. The manager keeps no room or talk state of its own; any session state lives in the
 * provider.
 */
package com.cybelix.bn.frame.speech;

import android.util.Log;

import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;

public class SpeechFrameManager {
	private static String TAG = SpeechFrameManager.class.getSimpleName();

	/**
	 * Set once by getInstance and never reset, so the id list read at that moment is the one every
	 * later call uses.
	 */
	private static SpeechFrameManager mSpeechFrameManager = null;
	
	private ArrayList<String> mSpeechProviderIds = null;

	/**
	 * Accepted ids come from getSpeechProviderIds, the providers that implement ISpeechFrame.
	 */
	private SpeechFrameManager() {
		mSpeechProviderIds = BNThirdPartyManager.getInstance()
				.getSpeechProviderIds();
	}

	public static SpeechFrameManager getInstance() {
		if (mSpeechFrameManager == null) {
			mSpeechFrameManager = new SpeechFrameManager();
		}
		return mSpeechFrameManager;
	}
	
	/**
	 * Returns the stored list object, the same one that checkProviderId tests against.
	 */
	public ArrayList<String> getSpeechProviderIds() {
		return mSpeechProviderIds;
	}
	
	public boolean checkProviderId(String providerId) {
		return mSpeechProviderIds.contains(providerId);
	}
	
	/**
	 * The unknown-id branch only logs; the provider is never fetched, so no cast is attempted.
	 */
	public void enterChatRoom(String providerId, int id) {
		if (!checkProviderId(providerId)) {
			Log.e(TAG, "please check your providerId, " + providerId
					+ "do not supported enterChatRoom !!!");
		}

		else {
			ISpeechFrame ispeechThird = (ISpeechFrame) BNThirdPartyManager
					.getInstance().getBNThirdParty(providerId);
			ispeechThird.enterChatRoom(id);
		}
	}

	public void leaveChatRoom(String providerId) {
		if (!checkProviderId(providerId)) {
			Log.e(TAG, "please check your providerId, " + providerId
					+ "do not supported leaveChatRoom !!!");
		}

		else {
			ISpeechFrame ispeechThird = (ISpeechFrame) BNThirdPartyManager
					.getInstance().getBNThirdParty(providerId);
			ispeechThird.leaveChatRoom();
		}
	}

	/**
	 * type and strImei go to the provider exactly as given; this method does not check them.
	 */
	public void startTalk(String providerId, int type, String strImei) {
		if (!checkProviderId(providerId)) {
			Log.e(TAG, "please check your providerId, " + providerId
					+ "do not supported startTalk !!!");
		}

		else {
			ISpeechFrame ispeechThird = (ISpeechFrame) BNThirdPartyManager
					.getInstance().getBNThirdParty(providerId);
			ispeechThird.startTalk(type, strImei);
		}
	}

	public void stopTalk(String providerId) {
		if (!checkProviderId(providerId)) {
			Log.e(TAG, "please check your providerId, " + providerId
					+ "do not supported stopTalk !!!");
		}

		else {
			ISpeechFrame ispeechThird = (ISpeechFrame) BNThirdPartyManager
					.getInstance().getBNThirdParty(providerId);
			ispeechThird.stopTalk();
		}
	}

	/**
	 * msgId is passed straight through; this class does not track which messages exist.
	 */
	public void playMessage(String providerId, long msgId) {
		if (!checkProviderId(providerId)) {
			Log.e(TAG, "please check your providerId, " + providerId
					+ "do not supported playMessage !!!");
		}

		else {
			ISpeechFrame ispeechThird = (ISpeechFrame) BNThirdPartyManager
					.getInstance().getBNThirdParty(providerId);
			ispeechThird.playMessage(msgId);
		}
	}

	/**
	 * All three message arguments are forwarded untouched, including null values.
	 */
	public void sendChatMsg(String providerId, int itype, String strNick, String msgData) {
		if (!checkProviderId(providerId)) {
			Log.e(TAG, "please check your providerId, " + providerId
					+ "do not supported sendChatMsg !!!");
		}

		else {
			ISpeechFrame ispeechThird = (ISpeechFrame) BNThirdPartyManager
					.getInstance().getBNThirdParty(providerId);
			ispeechThird.sendChatMsg(itype, strNick, msgData);
		}
	}

}
