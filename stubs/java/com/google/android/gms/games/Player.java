/* Stand-in for the games library's player (not served); W() is its display name. */
package com.google.android.gms.games;

public class Player {
	private final String displayName;
	private final String playerId;

	public Player(String displayName, String playerId) {
		this.displayName = displayName;
		this.playerId = playerId;
	}

	public String W() {
		return displayName;
	}

	public String getPlayerId() {
		return playerId;
	}
}
