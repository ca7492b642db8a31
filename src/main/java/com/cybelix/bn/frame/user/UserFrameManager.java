/*
 * Forwards account actions to the user provider, but only when BNThirdPartyManager lists exactly
 * one user provider id. The list is read once, when getInstance first builds the instance. Each
 * forwarding method then fetches the provider object by that id again and casts it to IUserFrame.
 * With zero or several ids each action is silently skipped and isLogined reports false, so
 * configuring a second user provider turns all of these calls into no-ops.
 */
package com.cybelix.bn.frame.user;

import com.cybelix.bn.base.BNProviderId;
import com.cybelix.bn.thirdparty.BNThirdPartyManager;

import java.util.ArrayList;
import java.util.Map;

public class UserFrameManager {
	private static String    TAG                 = UserFrameManager.class.getSimpleName();
	
	private static UserFrameManager mUserFrameManager    = null;
	
	/**
	 * Read once in the constructor; the size-one check in each method relies on this list naming
	 * the single active account provider.
	 */
	private ArrayList<String> mUserProviderIds = null;
	
	private UserFrameManager() {
		mUserProviderIds = BNThirdPartyManager.getInstance().getUserProviderIds();
	}

	public static UserFrameManager getInstance() {
		if(mUserFrameManager == null) {
			mUserFrameManager = new UserFrameManager();
		}
		return mUserFrameManager;
	}

	public void login() {
			// Example: with ids [A] the call reaches provider A; with [A, B] or an empty list
			// nothing happens and no error is raised.
			if(mUserProviderIds.size() == 1) {
				// Throws ClassCastException if the object stored under the id does not implement
				// IUserFrame.
				IUserFrame iUserThirdParty = (IUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(mUserProviderIds.get(0));
				iUserThirdParty.login();
			}
	}
	
	public void logout() {
			if(mUserProviderIds.size() == 1) {
				IUserFrame iUserThirdParty = (IUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(mUserProviderIds.get(0));
				iUserThirdParty.logout();
			}
	}
	
	public void switchAccount() {
			if(mUserProviderIds.size() == 1) {
				IUserFrame iUserThirdParty = (IUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(mUserProviderIds.get(0));
				iUserThirdParty.switchAccount();
			}
	}
	
	public String getLoginProviderId() {
		// Returns INVAILED ("-1") when the list does not hold exactly one id, for example when none or two
		// are configured.
		return ((mUserProviderIds.size() == 1) ? mUserProviderIds.get(0) : BNProviderId.INVAILED);
	}
	
	public boolean isLogined() {
			// Stays false when no single provider can be chosen, so callers cannot tell that case
			// from a logged-out user.
			boolean ret = false;
			if(mUserProviderIds.size() == 1) {
				IUserFrame iUserThirdParty = (IUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(mUserProviderIds.get(0));
				ret = iUserThirdParty.isLogined();
			}
			return ret;
	}
	
	public void popExitDialog() {
			if(mUserProviderIds.size() == 1) {
				IUserFrame iUserThirdParty = (IUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(mUserProviderIds.get(0));
				iUserThirdParty.popExitDialog();
			}
	}
	
	public void pause() {
			if(mUserProviderIds.size() == 1) {
				IUserFrame iUserThirdParty = (IUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(mUserProviderIds.get(0));
				iUserThirdParty.pause();
			}
	}

	public void showSuspendBall(IUserFrame.SuspendBallPlaceEnum place) {
			if(mUserProviderIds.size() == 1) {
				IUserFrame iUserThirdParty = (IUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(mUserProviderIds.get(0));
				iUserThirdParty.showSuspendBall(place);
			}
	}

	public void hideSuspendBall() {
			if(mUserProviderIds.size() == 1) {
				IUserFrame iUserThirdParty = (IUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(mUserProviderIds.get(0));
				iUserThirdParty.hideSuspendBall();
			}
	}

	public void submitRoleInfo(final Map<String, String> roleInfo) {
			if(mUserProviderIds.size() == 1) {
				IUserFrame iUserThirdParty = (IUserFrame)BNThirdPartyManager.getInstance().getBNThirdParty(mUserProviderIds.get(0));
				iUserThirdParty.submitRoleInfo(roleInfo);
			}
	}
}
