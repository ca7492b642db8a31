/*
 * Contract for sub-user providers, which SubUserFrameManager casts provider objects to and calls
 * by provider id.
 */
package com.cybelix.bn.frame.subuser;

import java.util.Map;

public interface ISubUserFrame {
	public void login(String transparent);

	public void logout();

	public void switchAccount(String transparent);

	public void setUserInfo(Map<String,String> userInfo);
	
	public boolean isLogined();
}
