/*
 * Clears the keep-screen-on window flag (128) when flag is 0, and sets it for any other value.
 */
package app.web;

import android.view.Window;

import jp.obririx.pawapuroapp.BerettaJNI;

/**
 * 画面点灯維持フラグの切り替え
 */
public final class ScreenFlagTask implements Runnable {
	public final int flag;

	public ScreenFlagTask(int flag) {
		this.flag = flag;
	}

	@Override
	public void run() {
		Window window = BerettaJNI.get().getWindow();
		if (flag == 0) {
			window.clearFlags(128);
		} else {
			window.addFlags(128);
		}
	}
}
