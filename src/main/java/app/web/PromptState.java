/*
 * Busy-guarded status: reset claims it with code -2 and value 0, and a StateCallback later
 * releases it.
 */
package app.web;

import java.util.ArrayList;

public final class PromptState {
	public static PromptState instance;
	public boolean busy;
	public int code;
	public int value;

	public ArrayList items;

	// 処理中の状態にする（処理中なら何もしない）
	public final void reset() {
		// 排他制御
		if (this.busy) return;
		this.busy = true;

		this.value = 0;
		this.code = -2;
	}
}
