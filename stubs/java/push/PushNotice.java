/* Stand-in for the push library's notification part of a message (not served). */
package push;

import pushparams.NoticeParams;

public class PushNotice {
	public final String title;
	public final String body;

	public PushNotice(NoticeParams params) {
		this.title = params.title;
		this.body = params.body;
	}
}
