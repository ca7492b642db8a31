/*
 * Social provider contract: sending an invite and asking whether an invite is possible.
 */
package com.cybelix.bn.frame.social;

public interface ISocialFrame {
	public void invite(String description, String logoUrl);
	public boolean isCanInvite();
}
