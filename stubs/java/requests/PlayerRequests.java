/* Stand-in for the games library's player request options (not served). */
package requests;

public final class PlayerRequests {
	public static final PlayerRequests DEFAULT = new PlayerRequests();

	private PlayerRequests() {
	}
}
