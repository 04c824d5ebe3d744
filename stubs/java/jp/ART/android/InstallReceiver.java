/* Stand-in for the same SDK's install-referrer receiver (not served): records the referrer. */
package jp.ART.android;

import android.content.Context;
import android.content.Intent;

public class InstallReceiver {
	public void onReceive(Context context, Intent intent) {
		ArtAdManager.sent.add("install " + intent.getStringExtra("referrer"));
	}
}
