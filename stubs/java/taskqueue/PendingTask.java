/*
 * Stand-in for the push library's task (not served): completes once with a value, then hands it
 * to every queued listener when its listeners are flushed.
 */
package taskqueue;

import java.util.ArrayDeque;

public class PendingTask {
	public final Listeners listeners = new Listeners();
	private boolean complete;
	private Object result;

	/**
	 * A second call overwrites the result here, while the library's completion source throws once
	 * it is complete.
	 */
	public synchronized void complete(Object value) {
		result = value;
		complete = true;
		flushListeners();
	}

	public void flushListeners() {
		if (!complete) {
			return;
		}
		for (SuccessListener listener; (listener = listeners.poll()) != null;) {
			listener.onComplete(result);
		}
	}

	public static final class Listeners {
		private final ArrayDeque<SuccessListener> queue = new ArrayDeque<>();

		public synchronized void enqueue(SuccessListener listener) {
			queue.add(listener);
		}

		synchronized SuccessListener poll() {
			return queue.poll();
		}
	}
}
