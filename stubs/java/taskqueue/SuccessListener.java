/*
 * Stand-in for the push library's success continuation (not served): runs its action on the
 * executor with the task's value and completes the result task with what the action returns.
 */
package taskqueue;

import exec.CallbackExecutor;

import topics.TopicAction;

public class SuccessListener {
	private final CallbackExecutor executor;
	private final TopicAction action;
	private final PendingTask result;

	public SuccessListener(CallbackExecutor executor, TopicAction action, PendingTask result) {
		this.executor = executor;
		this.action = action;
		this.result = result;
	}

	void onComplete(Object value) {
		executor.execute(() -> result.complete(action.then(value)));
	}
}
