/* Stand-in for the same SDK's analytics sender (not served): records each session start. */
package jp.appAdForce.android;

import android.content.Context;

public class AnalyticsManager {
	public static void sendStartSession(Context context) {
		AdManager.sent.add("session");
	}
}
