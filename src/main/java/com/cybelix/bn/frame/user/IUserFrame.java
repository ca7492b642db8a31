/*
 * Contract for the main-account provider, covering login, role reporting, the floating ball, the
 * exit dialog and account checks. UserFrameManager casts its one configured provider to this type
 * and forwards calls to it.
 */
package com.cybelix.bn.frame.user;

import java.util.Map;

public interface IUserFrame {
	public static enum SuspendBallPlaceEnum {
		kSuspendBallDefault, kSuspendBallTopLeft, kSuspendBallTopRight, kSuspendBallMidLeft, kSuspendBallMidRight, kSuspendBallBottomLeft, kSuspendBallBottomRight
	};

	public void login();
	
	public void logout();
	
	public void switchAccount();
	
	public boolean isLogined();

	public void submitRoleInfo(final Map<String, String> roleInfo);
	
	public void showSuspendBall(SuspendBallPlaceEnum place);
	
	public void hideSuspendBall();
	
	public void popExitDialog();
	
	public void antiAddictionQuery();
	
	public void realNameRegister();
	
	public void upgradeAccount();
	
	public void pause();
	
	public void enterPlatform();
}
