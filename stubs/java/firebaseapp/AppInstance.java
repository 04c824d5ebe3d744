/* Stand-in for the push library's app object (not served): the one default app. */
package firebaseapp;

import com.google.firebase.messaging.FirebaseMessaging;

public class AppInstance {
	private static final AppInstance DEFAULT = new AppInstance();

	public FirebaseMessaging messaging;

	public static AppInstance getDefault() {
		// Never fails here, unlike the library, which throws when the default app was never
		// initialized.
		return DEFAULT;
	}
}
