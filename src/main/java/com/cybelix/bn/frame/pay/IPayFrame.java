/*
 * Payment provider contract: SIM card support check, handling of unfinished payments, and paying
 * from a string map.
 */
package com.cybelix.bn.frame.pay;

import java.util.Map;

public interface IPayFrame {
	public boolean isSupportedBySimCard();
	public void handleUnfinishedPayment();
	public void pay(Map<String,String> info);
}
