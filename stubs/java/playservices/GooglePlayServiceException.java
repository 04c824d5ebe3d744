/* Stand-in for the play-services "repairable" exception (not served). */
package playservices;

public class GooglePlayServiceException extends Exception {
	public GooglePlayServiceException(String message) {
		super(message);
	}
}
