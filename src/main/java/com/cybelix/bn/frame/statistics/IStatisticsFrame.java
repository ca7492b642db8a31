/*
 * Analytics provider contract: recording an event with an id, a label and extra string pairs.
 */
package com.cybelix.bn.frame.statistics;

import java.util.Map;

public interface IStatisticsFrame {
	public void trackEvent(String EVENT_ID, String EVENT_LABEL, Map<String, String> map);
}
