/*
 * Contract for fetching a keyed file from cloud storage and storing a local file there with tags.
 */
package com.cybelix.bn.frame.oss;

import java.util.Map;

public interface IOssFrame {
	public void fetchFromCloud(String cloudPath, String key, String localPath);
	public void storeOnCloud(String key, String localPath,
			Map<String, String> tags, String cloudPath);
}
