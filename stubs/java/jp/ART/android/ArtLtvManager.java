/* Stand-in for the same SDK's LTV sender (not served): records each send with its parameters. */
package jp.ART.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class ArtLtvManager {
	private final Map<String, Integer> params = new LinkedHashMap<>();

	public ArtLtvManager(ArtAdManager manager) {
	}

	public void addParam(String key, int value) {
		params.put(key, value);
	}

	public void sendLtvConversion(int actionId, String key) {
		ArtAdManager.sent.add("ltv " + actionId + " " + key + " " + params);
	}
}
