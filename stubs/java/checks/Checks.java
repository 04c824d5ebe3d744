/* Stand-in for the games library's precondition check (not served). */
package checks;

public final class Checks {
	private Checks() {
	}

	public static void check(String message, Object value) {
		if (value == null) {
			throw new IllegalStateException(message);
		}
	}
}
