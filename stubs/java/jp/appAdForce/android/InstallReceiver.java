/* Stand-in for the same SDK's install-referrer receiver (not served): records the referrer. */
package jp.appAdForce.android;

import android.content.Context;
import android.content.Intent;

public class InstallReceiver {
	public void onReceive(Context context, Intent intent) {
		AdManager.sent.add("install " + intent.getStringExtra("referrer"));
	}
}
