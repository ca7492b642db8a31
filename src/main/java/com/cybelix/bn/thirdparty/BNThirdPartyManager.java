/*
 * Builds and catalogs the third-party provider objects named in the configuration. init() asks
 * ConfigManager for every provider id and its class name, has BNThirdPartyCreator build each
 * object, stores it by numeric id, and files the id under each capability interface the object
 * implements. All state sits in static fields, so every instance and caller sees the same
 * registry. The getters hand out the stored collections themselves, so callers read whatever
 * init() has filled in.
 */
package com.cybelix.bn.thirdparty;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.SparseArray;

import com.cybelix.bn.config.ConfigManager;
import com.cybelix.bn.frame.BaseFrameAddition;
import com.cybelix.bn.frame.ads.IAdsFrame;
import com.cybelix.bn.frame.android.IAndroidFrame;
import com.cybelix.bn.frame.bn.IBNFrame;
import com.cybelix.bn.frame.crashreport.ICrashReportFrame;
import com.cybelix.bn.frame.pay.IPayFrame;
import com.cybelix.bn.frame.share.IShareFrame;
import com.cybelix.bn.frame.social.ISocialFrame;
import com.cybelix.bn.frame.speech.ISpeechFrame;
import com.cybelix.bn.frame.statistics.IStatisticsFrame;
import com.cybelix.bn.frame.subuser.ISubUserFrame;
import com.cybelix.bn.frame.user.IUserFrame;

import java.util.ArrayList;

public class BNThirdPartyManager {

	private static String TAG = BNThirdPartyManager.class.getSimpleName();

	private static BNThirdPartyManager mBNThirdPartyManager = null;
	/**
	 * Provider objects keyed by the integer form of their configured id string.
	 */
	private static SparseArray<IBNFrame> mBNThirdPartys = new SparseArray<IBNFrame>();
	/**
	 * One list of ids per capability; the checks in init() are independent, so one provider can
	 * sit in several lists, e.g. GooglePlayWrapper goes into both the Android and pay lists.
	 */
	private static ArrayList<String> mAndroidProviderIds = new ArrayList<String>();
	private static ArrayList<String> mUserProviderIds = new ArrayList<String>();
	private static ArrayList<String> mPayProviderIds = new ArrayList<String>();
	private static ArrayList<String> mSpeechProviderIds = new ArrayList<String>();
	private static ArrayList<String> mSubUserProviderIds = new ArrayList<String>();
	private static ArrayList<String> mStatisticsProviderIds = new ArrayList<String>();
	private static ArrayList<String> mBaseAdditionProviderIds = new ArrayList<String>();
	private static ArrayList<String> mShareProviderIds = new ArrayList<String>();
	private static ArrayList<String> mSocialProviderIds = new ArrayList<String>();
	private static ArrayList<String> mCrashReportIds = new ArrayList<String>();
	private static ArrayList<String> mAdProviderIds = new ArrayList<String>();


	/**
	 * Lazily creates the instance on first call; the instance holds no state of its own.
	 */
	static public BNThirdPartyManager getInstance() {
		if (null == mBNThirdPartyManager) {
			mBNThirdPartyManager = new BNThirdPartyManager();
		}

		return mBNThirdPartyManager;
	}

	public IBNFrame getBNThirdParty(int thirdPartyId) {
		return mBNThirdPartys.get(thirdPartyId);
	}

	/**
	 * Parses the id with Integer.valueOf, so a non-numeric string throws NumberFormatException; an
	 * id that was never registered yields null from SparseArray.get.
	 */
	public IBNFrame getBNThirdParty(String thirdPartyId) {
		return mBNThirdPartys.get(Integer.valueOf(thirdPartyId));
	}

	/**
	 * Returns the live registry, not a copy.
	 */
	public SparseArray<IBNFrame> getAllBNThirdPartys() {
		return mBNThirdPartys;
	}

	/**
	 * 根据配置中的各个provider id创建第三方对象，并按其实现的功能接口分类记录
	 */
	@SuppressLint("NewApi")
	public void init() {
		ArrayList<String> providerIds = ConfigManager.getInstance().getAllProviderIds();
		for (String providerId : providerIds) {
			// A class name is looked up for each configured id; its text decides whether the
			// provider is built at all.
			String thirdPartyName = ConfigManager.getInstance().getProviderClassName(providerId);
			Log.d(TAG, "configThirdParts provider class:" + thirdPartyName);

			// An empty class name skips the provider entirely: no registry entry and no capability
			// lists.
			if (!thirdPartyName.isEmpty()) {
				IBNFrame iThirdParty = BNThirdPartyCreator.create(thirdPartyName);

				Log.i(TAG, "IThirdPart obj:" + iThirdParty);
				// The same id string is kept as text in the lists but parsed to an int for the
				// registry key.
				mBNThirdPartys.put(Integer.valueOf(providerId), iThirdParty);
				if (iThirdParty instanceof IAndroidFrame) {
					mAndroidProviderIds.add(providerId);
				}
				if (iThirdParty instanceof IUserFrame) {
					mUserProviderIds.add(providerId);
				}
				if (iThirdParty instanceof IPayFrame) {
					mPayProviderIds.add(providerId);
				}
				if (iThirdParty instanceof IShareFrame) {
					mShareProviderIds.add(providerId);
				}
				if (iThirdParty instanceof ISpeechFrame) {
					mSpeechProviderIds.add(providerId);
				}
				if (iThirdParty instanceof ISubUserFrame) {
					mSubUserProviderIds.add(providerId);
				}
				if(iThirdParty instanceof IStatisticsFrame) {
					mStatisticsProviderIds.add(providerId);
				}
				if (iThirdParty instanceof BaseFrameAddition) {
					mBaseAdditionProviderIds.add(providerId);
				}
				if(iThirdParty instanceof ISocialFrame) {
					mSocialProviderIds.add(providerId);
				}
				if (iThirdParty instanceof ICrashReportFrame) {
					mCrashReportIds.add(providerId);
				}
				if (iThirdParty instanceof IAdsFrame) {
					mAdProviderIds.add(providerId);
				}
			}
		}

		// check() runs only when Java assertions are enabled; otherwise the single-user rule is
		// never evaluated.
		assert check();
	}

	/**
	 * Returns false and logs an error when the rule is broken; it changes no state.
	 */
	private boolean check() {
		boolean ret = true;

		// 只能有一个用户登录平台，否则可能会出现不同平台登录的情况
		if (mUserProviderIds.size() > 1) {
			Log.e(TAG, "make sure there is only one user SDK in your app, or it will login on two different platform!!!");
			ret = false;
		}

		return ret;
	}

	/**
	 * These getters return the lists init() appends to; the lists are never cleared.
	 */
	public ArrayList<String> getAndroidProviderIds() {
		return mAndroidProviderIds;
	}

    public ArrayList<String> getUserProviderIds() {
        return mUserProviderIds;
    }

    public ArrayList<String> getPayProviderIds() {
        return mPayProviderIds;
    }

    public ArrayList<String> getShareProviderIds() {
        return mShareProviderIds;
    }

	public ArrayList<String> getSpeechProviderIds() {
		return mSpeechProviderIds;
	}

	public ArrayList<String> getSubUserProviderIds() {
		return mSubUserProviderIds;
	}

	public ArrayList<String> getStatisticsProviderIds() {
		return mStatisticsProviderIds;
	}

	public ArrayList<String> getBaseAdditionProviderIds() {
		return mBaseAdditionProviderIds;
	}

	public ArrayList<String> getSocialProviderIds() {
		return mSocialProviderIds;
	}

	public ArrayList<String> getCrashReportIds() {
		return mCrashReportIds;
	}

	public ArrayList<String> getAdProviderIds() {
		return mAdProviderIds;
	}
}
