/*
 * Stand-in for an analytics SDK (not served; ad services are not rebuilt): only the members
 * DynalystsdkInterface calls. Parameters and events are recorded for a reader; events before
 * initialize() are refused as the SDK would.
 */
package jp.co.rendavan;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RendaVanSDK {
	public static final Map<String, String> params = new HashMap<>();
	public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
	private static boolean initialized;

	public static void initialize(Context context) {
		initialized = true;
	}

	public static void setParam(String key, String value) {
		params.put(key, value);
	}

	public static void sendEvent(String code) {
		record(code);
	}

	public static void sendEvent(String code, boolean flag) {
		record(code + " " + flag);
	}

	public static void sendEvent(String code, HashMap<String, String> values) {
		record(code + " " + new TreeMap<>(values));
	}

	private static void record(String event) {
		if (!initialized) {
			throw new IllegalStateException("not initialized");
		}
		events.add(event);
	}
}
