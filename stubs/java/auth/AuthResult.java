/* Stand-in for the games library's authentication result (not served). */
package auth;

public class AuthResult {
	public final boolean authenticated;

	public AuthResult(boolean authenticated) {
		this.authenticated = authenticated;
	}
}
