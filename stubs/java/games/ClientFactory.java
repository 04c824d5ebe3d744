/* Stand-in for the games library's client factory (not served): the sign-in client of an app. */
package games;

import android.app.Application;

import auth.AuthResult;
import task.TaskResult;

public final class ClientFactory {
	private ClientFactory() {
	}

	public static ClientFactory create(Application application) {
		return new ClientFactory();
	}

	/** Whether a player is signed in on this device. */
	public TaskResult isAuthenticated() {
		return new TaskResult(true, new AuthResult(GamesSdkState.signedInPlayer != null));
	}
}
