/* Stand-in for the same SDK's LTV sender (not served): records each send with its parameters. */
package jp.appAdForce.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class LtvManager {
	private final Map<String, Integer> params = new LinkedHashMap<>();

	public LtvManager(AdManager manager) {
	}

	public void addParam(String key, int value) {
		params.put(key, value);
	}

	public void sendLtvConversion(int cvPointId, String userId) {
		AdManager.sent.add("ltv " + cvPointId + " " + userId + " " + params);
	}
}
