/* Stand-in for the games library's task completion listener (not served). */
package task;

public interface CompletionListener {
	void onComplete(TaskResult result);
}
