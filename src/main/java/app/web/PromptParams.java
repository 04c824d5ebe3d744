/*
 * Holds the confirm prompt's shared state: one lazily created instance carries the content, button
 * mode, result callback and live dialog. Callers fill fields on getInstance(), then show() posts
 * DialogTask type 4, which builds the dialog from them and stores the dialog and listeners back
 * here. showing blocks another show until it is cleared, as CancelListener does on cancel.
 */
package app.web;

import android.app.AlertDialog;

import java.util.ArrayList;

import jp.obririx.pawapuroapp.BerettaJNI;
import jp.obririx.pawapuroapp.R;

public final class PromptParams {
	// リソースからテキストを取得する
	public static final String okText = BerettaJNI.get().getString(R.string.OK_TEXT);
	public static final String yesText = BerettaJNI.get().getString(R.string.YES_TEXT);
	public static final String noText = BerettaJNI.get().getString(R.string.NO_TEXT);
	public static final String portalText = BerettaJNI.get().getString(R.string.PORTAL_TEXT);
	public static final String retryText = BerettaJNI.get().getString(R.string.RETRY_TEXT);
	public static final String policyText = BerettaJNI.get().getString(R.string.POLICY_TEXT);
	public static final String recommendText = BerettaJNI.get().getString(R.string.RECOMMEND_TEXT);
	public static final String downloadText = BerettaJNI.get().getString(R.string.DOWNLOAD_TEXT);
	public static final String cancelText = BerettaJNI.get().getString(R.string.CANCEL_TEXT);
	// ヘルプへ
	public static final String toHelpText = BerettaJNI.get().getString(R.string.TO_HELP_TEXT);

	// シングルトン
	public static PromptParams instance = null;

	public boolean showing;
	// ダイアログ表示結果の受け取り先
	public ResultCallback callback;
	// 表示するアイコンのID
	public int iconResId;
	// ボタンの種類
	public int buttonMode;
	//　ダイアログのタイトル
	public String title;
	//　ダイアログの本文
	public String message;
	// カスタムボタン
	public ArrayList buttons;
	/**
	 * Outcome code: it starts at 0, and CancelListener sets 1 on cancel.
	 */
	public int status;
	// 表示するイメージのURL
	public String imageUrl;
	// イメージの飛び先URL
	public String link;
	// リンク再タップ時チェック時刻
	public long lastClickTime;
	// ボタン文字指定配列
	public String[] labels;

	public AlertDialog dialog;
	public DialogClickListener positiveListener;
	public DialogClickListener negativeListener;

	public static PromptParams getInstance() {
		if (instance == null) {
			PromptParams params = new PromptParams();
			params.callback = null;
			params.iconResId = -1;
			params.buttonMode = 0;
			params.title = null;
			params.message = null;
			params.showing = false;
			params.link = null;
			params.imageUrl = null;
			params.lastClickTime = 0;
			params.status = 0;
			// カスタムボタン一覧
			params.buttons = new ArrayList();

			// テキスト照合時nullを避けるため""で初期化
			params.labels = new String[]{"", ""};
			instance = params;
		}
		return instance;
	}

	/**
	 * 表示内容を初期状態に戻す
	 */
	public final void reset() {
		// Leaves callback, status, showing, lastClickTime and dialog unchanged, and reuses the
		// labels array.
		iconResId = -1;
		buttonMode = 0;
		title = null;
		message = null;
		link = null;
		imageUrl = null;
		buttons.clear();
		labels[0] = "";
		labels[1] = "";
	}

	public final boolean show(ResultCallback newParam) {
		// A call while a prompt is showing returns false and keeps the earlier callback.
		if (showing) {
			return false;
		}

		callback = newParam;
		// ダイアログ処理を呼び出す
		BerettaJNI.get().runOnUiThread(new DialogTask(4, this));

		// If called on the UI thread, runOnUiThread runs the task at once, so the dialog is built
		// before this flag is set.
		showing = true;
		return true;
	}
}
