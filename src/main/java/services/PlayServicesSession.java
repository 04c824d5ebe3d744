/*
 * Allows only one Play services start per session: a flag guarded by a lock turns away repeat
 * calls. The games SDK is then initialized, the result of the authentication query goes to
 * PlayGamesCallback, and a new thread runs AdIdFetcher with this session.
 */
package services;

import android.app.Activity;

import app.web.AdIdFetcher;
import app.web.PlayGamesCallback;
import app.web.SignInState;
import games.ClientFactory;
import games.GamesSdkState;

/**
 * The activity's Play services session: the games sign-in state and the advertising id.
 */
public final class PlayServicesSession {
	public final Activity activity;
	public boolean authenticated;
	public final Object signInState = new SignInState();
	public Object advertisingId;

	public PlayServicesSession(Activity activity) {
		this.activity = activity;
	}

	/** Checks the sign-in (the result goes to the engine), then reads the advertising id. */
	public void start() {
		SignInState state = (SignInState) signInState;
		synchronized (state.lock) {
			if (state.inProgress) {
				return;
			}
			state.inProgress = true;
		}
		GamesSdkState.initialize(activity.getApplication());
		ClientFactory.create(activity.getApplication()).isAuthenticated()
				.addListener(new PlayGamesCallback(this, 0));
		new Thread(new AdIdFetcher(this)).start();
	}
}
