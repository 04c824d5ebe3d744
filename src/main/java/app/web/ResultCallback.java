/*
 * Receives an integer outcome; CancelListener passes 1 for a cancelled prompt.
 */
package app.web;

public interface ResultCallback {
	void onResult(int value);
}
