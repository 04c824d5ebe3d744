/*
 * Stand-in for the games library's SDK state (the sign-in service is not rebuilt). initialize()
 * records the application; signedInPlayer is null ("not signed in") unless a test's own call sets
 * a player.
 */
package games;

import android.app.Application;

import com.google.android.gms.games.Player;

public final class GamesSdkState {
	public static GamesSdkState instance;
	public static Player signedInPlayer;
	private final Application application;

	private GamesSdkState(Application application) {
		this.application = application;
	}

	public static void initialize(Application application) {
		instance = new GamesSdkState(application);
	}

	public static Application getApplication() {
		return instance.application;
	}
}
