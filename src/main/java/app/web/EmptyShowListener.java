/*
 * Show listener that does nothing; DialogTask sets it on the confirm prompt before showing it.
 */
package app.web;

import android.content.DialogInterface;

public final class EmptyShowListener implements DialogInterface.OnShowListener {
	public EmptyShowListener() {
		super();
	}
	// レスポンスなし
	@Override
	public void onShow(DialogInterface dialog) {
	}
}
