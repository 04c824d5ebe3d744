/*
 * Blocks the Back key on dialogs that must not be dismissed: key code 4 (Android's KEYCODE_BACK)
 * shows a notice toast and is consumed, and every other key passes through.
 */
package app.web;

import android.content.DialogInterface;
import android.view.KeyEvent;

import jp.obririx.pawapuroapp.BerettaJNI;

public final class BackKeyBlocker
implements DialogInterface.OnKeyListener {
	// Callback
	public BackKeyBlocker() {
		super();
	}

	// keyBackを無効にする
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// keyBack以外はreturn false
		if (keyCode != 4) {
			return false;
		}

		// onBackpressedの代わり(戻るボタン押下禁止)
		// 戻るキーで、現状通知
		BerettaJNI.get().CallToastDisabledBackkey();
		// returnで、実処理は無効化のtrueを返す
		return true;
	}
}
