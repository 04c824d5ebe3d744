/*
 * Releases a PromptState's busy flag: reset sets code 0, and error sets value -151 and code 2.
 */
package app.web;

public final class ErrorStateCallback implements StateCallback {
	public final PromptState state;

	public ErrorStateCallback(PromptState state) {
		this.state = state;
	}

	@Override
	public void onReset() {
		this.state.code = 0;
		this.state.busy = false;
	}

	@Override
	public void onError() {
		this.state.value = -151;
		this.state.code = 2;
		this.state.busy = false;
	}
}
