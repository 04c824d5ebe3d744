/*
 * Stand-in for the games library's task (not served). The stand-in's tasks are already complete,
 * so a listener added to one hears the result at once.
 */
package task;

public class TaskResult {
	private final boolean successful;
	private final Object result;

	public TaskResult(boolean successful, Object result) {
		this.successful = successful;
		this.result = result;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public Object getResult() {
		if (!successful) {
			// A failed task throws IllegalStateException here, while the library throws
			// RuntimeExecutionException.
			throw new IllegalStateException("task failed");
		}
		return result;
	}

	public TaskResult addListener(CompletionListener listener) {
		listener.onComplete(this);
		return this;
	}
}
