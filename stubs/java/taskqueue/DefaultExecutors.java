/* Stand-in for the push library's executors (not served): direct runs a callback at once. */
package taskqueue;

import exec.CallbackExecutor;

public final class DefaultExecutors {
	public static final CallbackExecutor direct = Runnable::run;

	private DefaultExecutors() {
	}
}
