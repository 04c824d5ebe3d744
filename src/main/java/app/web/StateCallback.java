/*
 * Two ways to end a busy operation: a normal reset or an error.
 */
package app.web;

public interface StateCallback {
	// リセット処理(初期状態)
	void onReset();
	void onError();
}
