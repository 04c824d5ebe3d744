/*
 * Behaves as ErrorStateCallback does: onReset sets code 0, onError sets value -151 and code 2, and
 * both clear busy.
 */
package app.web;

public final class StateResetCallback implements StateCallback {
	public final PromptState state;

	public StateResetCallback(PromptState state) {
		this.state = state;
	}

	// リセット処理(初期状態)
	@Override
	public void onReset() {
		this.state.code = 0;
		this.state.busy = false;
	}

	// エラーとしてリセット
	@Override
	public void onError() {
		this.state.value = -151;
		this.state.code = 2;
		this.state.busy = false;
	}
}
