/*
 * Callers read and write inProgress only while holding lock.
 */
package app.web;

/** Whether a games sign-in is in progress, guarded by lock. */
public final class SignInState {
	public final Object lock = new Object();
	public boolean inProgress;
}
