/*
 * Unchecked exception carrying only a message, passed straight to RuntimeException.
 */
package ads.util;

public final class InvalidStateException extends RuntimeException {
   public InvalidStateException(String message) {
      super(message);
   }
}
