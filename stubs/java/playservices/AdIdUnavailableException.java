/* Stand-in for the play-services "not available" exception (not served). */
package playservices;

public class AdIdUnavailableException extends Exception {
	public AdIdUnavailableException(String message) {
		super(message);
	}
}
