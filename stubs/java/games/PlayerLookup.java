/* Stand-in for the games library's players client (not served): loads the signed-in player. */
package games;

import requests.PlayerRequests;
import task.TaskResult;

public class PlayerLookup {
	public PlayerLookup(ClientFactory client) {
	}

	public TaskResult loadCurrentPlayer(PlayerRequests request) {
		return new TaskResult(GamesSdkState.signedInPlayer != null, GamesSdkState.signedInPlayer);
	}
}
