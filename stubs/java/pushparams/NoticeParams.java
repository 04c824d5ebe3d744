/*
 * Stand-in for the push library's notification parameters (not served): a message's data holds a
 * notification when it carries the reserved "gcm.n.e" flag or a "gcm.notification.body".
 */
package pushparams;

import android.os.Bundle;

public class NoticeParams {
	public final String title;
	public final String body;

	public NoticeParams(Bundle data) {
		this.title = data.getString("gcm.notification.title");
		this.body = data.getString("gcm.notification.body");
	}

	public static boolean isNotice(Bundle data) {
		return "1".equals(data.getString("gcm.n.e")) || data.getString("gcm.notification.body") != null;
	}
}
