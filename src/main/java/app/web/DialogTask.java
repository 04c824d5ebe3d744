/*
 * Runs one UI job chosen by type, and each job reads its own payload class. The jobs are a
 * recommendation-list request, an empty exact-alarm temp file, a video-player control update, the
 * confirm prompt, a single-choice dialog, a text-input dialog and a toast. The dialog and toast
 * jobs create views, which Android requires on the UI thread; PromptParams.show posts type 4 there
 * with runOnUiThread. The prompt job writes the built dialog and its two button listeners back
 * into the shared PromptParams, which the cancel and touch listeners it attaches also read and
 * update.
 */
package app.web;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.SdkError;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;

import ads.recommend.RecommendHolder;
import ads.recommend.RecommendNetworkCore;
import app.measurement.FlagProvider;
import app.reward.AdRequestCallback;
import app.valdelix.ValdelixClickStore;
import app.valdelix.web.AdInfo;
import app.valdelix.web.ListenerContainer;
import image.ImageLoadTask;
import jp.obririx.pawapuroapp.ValdelixRecommendActivity;
import jp.obririx.pawapuroapp.BerettaJNI;
import message.ToastRequest;
import playback.PlaybackClickListener;

/**
 * 種別ごとの処理をまとめたRunnable。
 * runメソッドの処理はtypeで分けている。
 */
public final class DialogTask implements Runnable {
	// 処理種別
	public final int type;
	// Runnable引数
	public final Object payload;

	// 種別と引数を指定して生成
	public DialogTask(int type, Object payload) {
		this.type = type;
		this.payload = payload;
	}

	// 種別1で生成
	public DialogTask(Toaster toaster, Void unused) {
		this.type = 1;
		this.payload = toaster;
	}

	/**
	 * A payload of the wrong class for its type throws ClassCastException, and any type not
	 * listed, including negatives, shows a toast.
	 */
	@Override
	public void run() {
		switch (type) {

			case 0: // おすすめ一覧の表示
				// Only a payload of 1 sends a request, using the current page name as its id;
				// other values return at once.
				if (((Integer)payload).intValue() == 1) {
					String id = WebOverlayController.currentPageName();
					ValdelixRecommendActivity recommendActivity = ValdelixRecommendActivity.instance;
					AdInfo recommendType = AdInfo.LIST;
					FlagProvider listener = new FlagProvider(27);
					ListenerContainer request = new ListenerContainer(null, recommendType, id, listener);
					if (ValdelixClickStore.checkInitialized(null, request)) {
						RecommendNetworkCore manager = RecommendHolder.recommendCore;
						if (ValdelixClickStore.checkInitialized(null, request)) {
							if (recommendActivity == null) {
								// Without a live recommend activity the request fails with a
								// parameter error instead of being sent.
								request.notifyUnexpectedError(new SdkError("Parameter error.", 3));
							} else {
								manager.getAdStatus(recommendType, new AdRequestCallback(manager, recommendActivity, request, recommendType, id));
							}
						}
					}
				}
				return;

			case 1: // 処理なし
				return;

			case 2: // ExactAlarm用の一時ファイル作成
				try {
					// Opening the FileWriter creates the file, or truncates an existing one. It is
					// closed at once, so an empty file is left in the cache directory.
					ExactAlarmPermission owner = (ExactAlarmPermission)payload;
					String path = owner.activity.getCacheDir() + "/ExactAlarm.tmp";
					FileWriter fileWriter = new FileWriter(path);
					fileWriter.close();
				} catch (IOException e) {
					// 作成できなくても続行
				}
				return;

			case 3: // 動画プレイヤーの更新
				// The owner must be a VideoPlayer. Its handler is always cleared, and the controls
				// are hidden only while it is playing.
				VideoPlayer player = (VideoPlayer)((PopupAnimationListener)payload).owner;
				player.clearHandler();
				if (player.isPlaying()) {
					player.hideControlButton();
				}
				return;

			case 4: { // 確認ダイアログ
				BerettaJNI activity = BerettaJNI.get();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				PromptParams params = (PromptParams)payload;

				String[] strArray = params.labels;

				// アイコンIDの設定
				if (params.iconResId >= 0) {
					builder.setIcon(params.iconResId);
				}

				// タイトルの設定
				if (params.title != null) {
					builder.setTitle(params.title);
				}

				// メッセージの設定
				if (params.message != null) {
					builder.setMessage(params.message);
				}

				// New listeners tagged 0 and 1 are made on each show and kept on params.
				params.positiveListener = new DialogClickListener(this, 0);
				params.negativeListener = new DialogClickListener(this, 1);

				// Controls both setCancelable and which of the cancel or Back-key listeners is
				// installed; only modes 1 and 2 allow cancel.
				boolean cancelable2;

				// buttonType毎のダイアログ設定
				switch (params.buttonMode) {
					// Mode 0 and any unknown mode show a single OK button on the positive
					// listener.
					default:
						builder.setPositiveButton(PromptParams.okText, params.positiveListener);
						cancelable2 = false;
						break;

					case 1: // No/Yes
						// An empty label falls back to the resource text, and a non-empty or null
						// label is used as given. In No/Yes mode labels[1] goes on the positive
						// button: labels {"", "Later"} gives positive "Later" and negative
						// yesText.
						String string1 = (strArray[1] != null) && strArray[1].isEmpty() ? PromptParams.noText : strArray[1];
						String string2 = (strArray[0] != null) && strArray[0].isEmpty() ? PromptParams.yesText : strArray[0];
						builder.setPositiveButton(string1, params.positiveListener);
						builder.setNegativeButton(string2, params.negativeListener);
						cancelable2 = true;
						break;

					case 2: // Yes/No
						// Same fallback in the other order: labels[0] on the positive button,
						// labels[1] on the negative.
						String string3 = (strArray[0] != null) && strArray[0].isEmpty() ? PromptParams.yesText : strArray[0];
						String string4 = (strArray[1] != null) && strArray[1].isEmpty() ? PromptParams.noText : strArray[1];
						builder.setPositiveButton(string3, params.positiveListener);
						builder.setNegativeButton(string4, params.negativeListener);
						cancelable2 = true;
						break;

					case 3: // Portal and Retry
						// Buttons and listeners are crossed here: the Portal text sits in the
						// positive slot but reports through the negative listener, and Retry the
						// reverse.
						builder.setPositiveButton(PromptParams.portalText, params.negativeListener);
						builder.setNegativeButton(PromptParams.retryText, params.positiveListener);
						cancelable2 = false;
						break;

					case 4: // Download/Cancel
						// Same crossed wiring as Portal and Retry.
						builder.setPositiveButton(PromptParams.downloadText, params.negativeListener);
						builder.setNegativeButton(PromptParams.cancelText, params.positiveListener);
						cancelable2 = false;
						break;

					case 5: // ヘルプへ
						// Only a negative-slot button, which reports through the positive
						// listener.
						builder.setNegativeButton(PromptParams.toHelpText, params.positiveListener);
						cancelable2 = false;
						break;
				}

				// キャンセル可能ならキャンセル時処理、不可なら戻るキーを無効化
				if (cancelable2) {
					// A cancel goes to CancelListener kind 0, which sets status 1, clears showing
					// and passes 1 to the callback.
					builder.setOnCancelListener(new CancelListener(this, 0));
				} else {
					// Back already does nothing on a non-cancelable dialog; this listener adds the
					// toast notice.
					builder.setOnKeyListener(new BackKeyBlocker());
				}
				builder.setCancelable(cancelable2);

				// カスタムボタンと画像はLinearLayoutに配置
				LinearLayout layout = new LinearLayout(activity);
				// The container is set as the dialog view even when it gets no children.
				layout.setOrientation(LinearLayout.VERTICAL);
				// LinearLayoutをdialogに配置
				builder.setView(layout);

				// カスタムボタンを縦に並べる
				if (params.buttons.size() != 0) {
					BerettaJNI wrapper = BerettaJNI.get();
					// A single click listener built with params serves every button. The list is
					// raw, so any element that is not a ChoiceItem throws on next().
					PlaybackClickListener wrapListener = new PlaybackClickListener(9, params);
					Iterator<ChoiceItem> iterator = params.buttons.iterator();
					while (iterator.hasNext()) {
						ChoiceItem item = iterator.next();
						Button aButton = new Button(wrapper);
						aButton.setId(item.id);
						aButton.setText(item.label);
						aButton.setOnClickListener(wrapListener);
						LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								 ViewGroup.LayoutParams.WRAP_CONTENT);
						layout.addView(aButton, buttonParams);
					}
				}

				// 画像URLとリンクを持つ場合はリンク有効のImageViewを用意
				if ((params.imageUrl != null) && (params.link != null)) {
					BerettaJNI wrapper = BerettaJNI.get();
					ImageView imageView = new ImageView(wrapper);
					imageView.invalidate();
					imageView.setAdjustViewBounds(true);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setOnTouchListener(new TouchRectListener());
					// LinearLayoutの子にしておく
					layout.addView(imageView);

					String imageUrl = params.imageUrl;
					// 非同期で画像を取得
					ImageLoadTask loadTask = new ImageLoadTask(22);
					// The task gets a main-looper handler along with the view and URL, and is then
					// submitted to a new single-thread executor, so the dialog shows without
					// waiting for the image.
					loadTask.handler = new Handler(Looper.getMainLooper());
					loadTask.view = imageView;
					loadTask.url = imageUrl;
					Executors.newSingleThreadExecutor().submit(loadTask);
				}

				// The dialog is kept on params so code holding PromptParams can reach the open
				// dialog.
				params.dialog = builder.create();
				params.dialog.getWindow();
				// OnShowListenerを設定してダイアログを出す
				params.dialog.setOnShowListener(new EmptyShowListener());
				params.dialog.show();
				return;
			}

			case 5: { // 単一選択ダイアログ
				BerettaJNI activity = BerettaJNI.get();
				AlertDialog.Builder builder;
				builder = new AlertDialog.Builder(activity);
				ChoiceParams params = (ChoiceParams)payload;
				// Title and subtitle are joined by a newline into a two-line title.
				builder.setTitle(params.title + '\n' + params.subtitle);
				ArrayList<String> strList = params.items;
				// The list becomes an array, and checkedItem is preselected. Item taps go to
				// ChoiceClickListener 0 and OK goes to 1.
				builder.setSingleChoiceItems(strList.<String>toArray(new String[strList.size()]), params.checkedItem, new ChoiceClickListener(this, 0));

				builder.setPositiveButton("OK", new ChoiceClickListener(this, 1));

				// Back and outside taps do not close this dialog.
				builder.setCancelable(false);
				builder.create().show();
				return;
			}

			case 6: { // テキスト入力ダイアログ
				TextInputParams params = (TextInputParams)payload;
				int inputType;
				int maxLines;

				// The EditText is kept on params and built before the builder, which uses it as
				// the dialog view.
				params.editText = new EditText(params.activity);
				BerettaJNI activity = params.activity;
				AlertDialog.Builder builder;
				builder = new AlertDialog.Builder(activity);
				builder.setView(params.editText);

				if (params.title != null) {
					builder.setTitle(params.title);
				}

				if (params.message != null) {
					builder.setMessage(params.message);
				}

				// Button and show listeners come ready-made from params. A cancel goes to
				// CancelListener kind 1, which sets result 2.
				builder.setPositiveButton(TextInputParams.okText, params.positiveListener);
				builder.setNegativeButton(TextInputParams.cancelText, params.negativeListener);
				builder.setOnCancelListener(new CancelListener(this, 1));
				builder.setCancelable(true);
				params.dialog = builder.create();
				params.dialog.setOnShowListener(params.showListener);

				if (params.text != null) {
					// The text is set before selectAll, so a prefilled value starts fully
					// selected.
					params.editText.setText(params.text);
				}

				int keyboardType = params.keyboardType;
				// キーボード種別から入力種別を決定
				if (keyboardType == 8) {
					inputType = 33;
				} else {
					inputType = 4;
					if (keyboardType != 11) {
						inputType = 1;
						if (params.contentType == 2) {
							inputType = 2;
						}
					}
				}

				// 複数行入力の場合は最大5行
				if (params.lines > 1) {
					inputType |= 131072;
					maxLines = 5;
				} else {
					maxLines = 1;
				}

				params.editText.setInputType(inputType);
				params.editText.setMaxLines(maxLines);
				params.editText.setHint("");
				params.editText.selectAll();
				params.editText.addTextChangedListener(params.textWatcher);
				// Replaces any existing filters with params.inputFilter alone.
				params.editText.setFilters(new InputFilter[]{params.inputFilter});
				params.dialog.show();
				return;
			}

			default: { // トースト表示
				BerettaJNI toast_activity = BerettaJNI.get();
				Toast toast = Toast.makeText(toast_activity, (String)((ToastRequest)payload).text, Toast.LENGTH_SHORT);
				// From API R the toast gets a callback. Older versions wrap the toast's default
				// view in ToastContainer and set it back as the view.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					ToastCallback toastCallback = new ToastCallback();
					toast.addCallback(toastCallback);
				} else {
					// 独自のレイアウトで包んで表示
					ToastContainer toastParent = new ToastContainer(toast_activity);
					toastParent.addView(toast.getView());
					toast.setView(toastParent);
				}
				toast.show();
			}
		}
	}
}
