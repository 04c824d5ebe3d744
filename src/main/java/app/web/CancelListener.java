/*
 * Records a cancel outcome in the payload of the DialogTask that built a cancelable dialog, so
 * code reading those fields sees the dialog closed.
 */
package app.web;

import android.content.DialogInterface;

public final class CancelListener
implements DialogInterface.OnCancelListener {
	// 使用用途
	public final int kind;

	/**
	 * Must be a DialogTask holding PromptParams for kind 0 and TextInputParams for any other kind.
	 */
	public final Runnable owner;
	public CancelListener(Runnable owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	// キャンセル時処理
	@Override
	public void onCancel(DialogInterface dialog) {
		switch (kind) {
			case 0: {
				PromptParams params = (PromptParams)((DialogTask)owner).payload;
				params.status = 1;
				params.showing = false;
				if (params.callback != null) {
					params.callback.onResult(1);
				}
				return;
			}

			default: {
				TextInputParams inputParams = (TextInputParams)((DialogTask)owner).payload;
				String okText = TextInputParams.okText;
				inputParams.result = 2;
				inputParams.showing = false;
				return;
			}
		}
	}
}
