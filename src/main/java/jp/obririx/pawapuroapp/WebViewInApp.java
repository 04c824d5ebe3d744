/*
 * Shows a WebView inside a PopupWindow over the current activity, keeping every piece of state in
 * static fields so that only one such view exists at a time. Callers choose a source with setURL,
 * setData or setFile, and may add setJS, setUUID and setPos before calling execute on the UI
 * thread. After each page finishes, the view client injects a setUUID call and the extra script,
 * then reports back-history to BerettaJNI. Links that ask for a new window go through
 * createWindow, which sends game-server URLs to WebViewManager and all others to
 * ExternalLinkManager. close tears the view down and resets per-page fields through init.
 */
package jp.obririx.pawapuroapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * Silences lint about enabling JavaScript and about overriding onTouchEvent without performClick.
 */
@SuppressLint({ "SetJavaScriptEnabled", "ClickableViewAccessibility" })
public class WebViewInApp {

	// パラメータ
	private static String strURL = "http://www.publisher.example/";
	// HTML string loaded against the asset base URL in MODE_DATA.
	private static String strData  = null;
	// Path relative to the app's asset folder, used in MODE_FILE.
	private static String strFile = null;
	// The single live view; it is null whenever nothing is shown, and close sets it back to null.
	private static MyWebView webView = null;
	private static String strJS = null;
	// init never clears this, so it survives close and is reused for the next page and for
	// createWindow.
	private static String strUUID = null;

	// 開く方法
	private final static int MODE_NONE = 0;	// デフォルト
	private final static int MODE_URL  = 1;	// 指定されたURLを開く
	private final static int MODE_DATA = 2;	// 指定されたdataを開く
	private final static int MODE_FILE = 3;	// 指定されたファイルを開く
	// init does not reset this, so the next execute reuses the last mode unless a setter is called
	// again.
	private static int openMode = MODE_NONE;

	// 親アクティビティ
	private static Activity parent_act = null;
	
	// 表示位置
	private static int xPos = 0;
	// When all four values are zero, execute shows a centred wrap-content popup instead of a fixed
	// rectangle.
	private static int yPos = 0;
	private static int width = 0;
	private static int height = 0;

	// ページが読み込み済みか
	private static boolean viewReady = false;

	// 消えるときにoutWebview のonKeyDown()を一度だけ拾うようにする
	private static boolean triggerClose = false;

	// ポップアップウィンドウ
	private static PopupWindow popupWindow = null;
	
	// ページ作成用handler
	private static WebInAppHandler handler = null;

	// プログレスダイアログ
	private static ProgressDialog dlg = null;
	
	// All members are static, so constructing an instance only drops the reference to any current
	// view.
	public WebViewInApp() {
		super();
		webView = null;
	}
	

	// Resets only per-page values; strURL, strUUID, openMode, popupWindow and triggerClose keep
	// their values.
	private static void init() {
		strData = null;
		strFile = null;
		strJS = null;
		xPos = 0;
		yPos = 0;
		width = 0;
		height = 0;
		viewReady = false;
		dlg = null;
	}

	public static WebView getWebview() {
		return webView;
	}


	// Makes the next execute call return without building a view; that call, close and the
	// MyWebView constructor clear the flag again.
	public static void TriggetClose() {
		triggerClose = true;
	}


	/*---------------------------------------
	 インスタンスの作成と維持
	---------------------------------------*/
	/* URLを取得 */
	public static String getURL() {
		return strURL;
	}

	/* URLを設定 */
	public static void setURL(String url) {
		strURL = url;
		// Each source setter overwrites openMode, so the last one called wins; setData followed by
		// setFile loads the file.
		openMode = MODE_URL;
	}

	/* ロードするHTMLデータを取得 */
	public static String getData() {
		return strData;
	}
	
	/* ロードするHTMLデータを設定 */
	public static void setData(String str) {
		strData = str;
		openMode = MODE_DATA;
	}

	/* アセット内のHTMLファイル取得 */
	public static String getFile() {
		return strFile;
	}
	
	/* アセット内のHTMLファイル設定 */
	public static void setFile(String filename) {
		strFile = filename;
		openMode = MODE_FILE;
	}

	/* ロード後に挿入するJavascript */
	public static String getJS() {
		return strJS;
	}

	/* ロード後に挿入するJavascript */
	public static void setJS(String str) {
		strJS = str;
	}

	/* UUIDを取得 */
	public static String getUUID() {
		return strUUID;
	}

	/* UUIDを設定(ログイン時) */
	public static void setUUID(String str) {
		strUUID = str;
	}

	/* 表示位置を設定 */
	public static void setPos(int x,int y,int w,int h) {
		// The values go straight to showAtLocation with NO_GRAVITY as the top-left corner and to
		// the PopupWindow as its size.
		xPos = x;
		yPos = y;
		width = w;
		height = h;
	}
	
	/* Webviewの生成 */
	public static void execute(Activity act) {

		// Consumes a pending close request once: it clears the flag and skips creation, so the
		// following call proceeds normally.
		if( triggerClose ) {
			triggerClose = false;
			return;
		}

		parent_act = act;
		webView = new MyWebView( BerettaJNI.get() );

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// On API 19 and above viewReady is set at once, so MyWebView handles touches and size
			// changes before the first page finishes; on API 16 to 18 it waits for a load
			// callback.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// API19以上でオンスクリーンバッファをソフトウェアバッファに切り替える。
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				//  ALPHA値をつけることができなくなるが、ちゃんと表示される
				viewReady = true;
			} else {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}

		// JavaScript must be on for the setUUID and strJS injection done in onPageFinished.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		// With multiple windows enabled, links that ask for a new window reach onCreateWindow
		// below instead of loading in place.
		webView.getSettings().setSupportMultipleWindows(true);

		//キャッシュ無効化 
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 表示中の動作をハンドリング
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
				parent_act.setProgressBarIndeterminateVisibility(true);
				if( dlg != null ) {
					dlg.show();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				parent_act.setProgressBarIndeterminateVisibility(false);
				if( dlg != null ) {
					dlg.dismiss();
				}
				// Re-enables JavaScript before injecting, in case the setting was changed while
				// the page loaded.
				if (strJS != null || strUUID != null) {
					webView.getSettings().setJavaScriptEnabled(true);
				}

				// UUIDあり
				if (strUUID != null) {
					// Calls a setUUID function that the loaded page itself must define, passing
					// the value inside single quotes.
					webView.loadUrl("javascript:setUUID('" + strUUID+ "');");
				}

				// JSあり
				if (strJS != null) {
					webView.loadUrl("javascript:"+ strJS);
				}

				webView.setFocusable(true);
				webView.setFocusableInTouchMode(true);
				webView.requestFocus(View.FOCUS_DOWN);

				// Tells BerettaJNI whether a back step is available, matching what onKeyDown will
				// do.
				if (webView.canGoBack()) {
					BerettaJNI.get().SetWebViewCanGoBack(true);
				} else {
					BerettaJNI.get().SetWebViewCanGoBack(false);
				}

				// Marks the view ready, which enables the touch and resize handling in MyWebView.
				viewReady = true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Error paths also stop the spinner and set viewReady, so the view does not keep
				// ignoring resizes after a failed load.
				super.onReceivedError(view, errorCode, description, failingUrl);
				parent_act.setProgressBarIndeterminateVisibility(false);
				if( dlg != null ) {
					dlg.dismiss();
				}
				viewReady = true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				parent_act.setProgressBarIndeterminateVisibility(false);
				if( dlg != null ) {
					dlg.dismiss();
				}
				viewReady = true;
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onCreateWindow(final WebView view, boolean isDialog,
					boolean isUserGesture, Message resultMsg) {
				// The hit-test result of the last touched element decides which link opens; for a
				// plain anchor its extra is the href.
				WebView.HitTestResult result = view.getHitTestResult();
				int type = result.getType();
				String data = result.getExtra();
				if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
					createWindow(data);
				} else if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					if( handler == null ) {
						handler = new WebInAppHandler();
					}
					Message msg = new Message();
					msg.setTarget(handler);
					webView.requestFocusNodeHref(msg);
					msg = handler.obtainMessage();
				} else if(
						android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN && 
						type == WebView.HitTestResult.UNKNOWN_TYPE) {
					if( handler == null ) {
						handler = new WebInAppHandler();
					}
					Message msg = new Message();
					msg.setTarget(handler);
					webView.requestFocusNodeHref(msg);
					msg = handler.obtainMessage();
				}

				// Returning false means no child WebView is created and resultMsg is never sent;
				// the link opens only through createWindow.
				return false;
			}

			@Override
			public void onRequestFocus(WebView view) {
				super.onRequestFocus(view);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Hides the spinner once loading reaches 100 percent.
				if (newProgress >= 100) {
					dlg.dismiss();
				}
			}
		});

		// 長押しを無効に
		webView.setOnLongClickListener( new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes every long press, so no selection or context menu
				// appears.
				return true;
			}
			
		});
		
		// MODE_NONE falls back to strURL, so execute always loads something.
		if (openMode == MODE_URL) {
			webView.loadUrl( getURL() );
		} else if (openMode == MODE_DATA) {
		    // The asset base URL lets relative references in strData resolve to files in the app's
		    // assets.
		    String baseUrl  = "file:///android_asset/";
		    String mimeType = "text/html";
		    String encoding = "UTF-8";
		    webView.loadDataWithBaseURL(baseUrl, strData, mimeType, encoding, null);
		} else if (openMode == MODE_FILE) {
		    String Url = "file:///android_asset/" + strFile;
			webView.loadUrl(Url);
		} else {
			webView.loadUrl( getURL() );
		}
		
		// 表示処理
		if( xPos == 0 && yPos == 0 && width == 0 && height == 0 ) {
			RelativeLayout layout = new RelativeLayout(BerettaJNI.get());
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT );
			layout.addView(webView,params1);

			// 中央に表示
			popupWindow = new PopupWindow(layout,RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT,false);
			// Centred placement with offsets of 0,0; the layout uses the BerettaJNI.get() context,
			// not parent_act.
			popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
		} else {
			// ユーザ指定
			WindowManager wm = (WindowManager) parent_act.getSystemService(Context.WINDOW_SERVICE);
			Display disp = wm.getDefaultDisplay();
			Point size = new Point();
			disp.getSize(size);
			int left = xPos;
			int top = yPos;

			RelativeLayout layout = new RelativeLayout(parent_act);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT );
			layout.addView(webView,params1);

			popupWindow = new PopupWindow(layout,width,height,false);

			popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, left, top);
			// Keeps the soft keyboard hidden when the fixed-size popup opens.
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}

		// プログレスダイアログ生成
		dlg = new ProgressDialog( parent_act );
		// Created at the end of execute; the page callbacks check dlg for null before they use it.
		dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dlg.setMessage("loading.");
	}
	
	public static void createWindow( String url ) {

		// For game-server URLs the placeholder is swapped for the stored id; with strUUID "abc",
		// "a?set_user_id=0&b=1" becomes "a?user_id=abc&b=1".
		int set_uid_pos = url.indexOf( "set_user_id=0" );
		if( set_uid_pos >= 0 && WebServerDef.isGameServerUrl(url) ) {
			String new_uid_param = "user_id=" + strUUID;
			url = url.replace( "set_user_id=0", new_uid_param );
		}
		// Game-server links open in the WebViewManager activity together with the UUID and the
		// in-app flag; any other link goes to ExternalLinkManager.
		if (WebServerDef.isGameServerUrl(url)) {
			// UUIDが送られているなら設定する。
			if (getUUID() != null) {
				WebViewManager.setUUID(getUUID());
			}

			WebViewManager.setURL(url);
			WebViewManager.setbFromInAppWeb(true);
		    Intent intent = new Intent( BerettaJNI.get(), WebViewManager.class);
			BerettaJNI.get().startActivity(intent);
		} else {
			ExternalLinkManager.execLink( url, BerettaJNI.get() );
		}
	}
	
	/* WebView終了処理 */
	public static void close() {

		// Teardown is posted to the UI thread so close can be called from any thread, and nothing
		// happens when no view exists.
		if( webView != null ) {
			Activity parent_act = BerettaJNI.get();
			parent_act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					// WebView終了
					if( popupWindow != null && popupWindow.isShowing() ) {
						popupWindow.dismiss();
					}
					webView.getSettings().setBuiltInZoomControls(false);
			        webView.stopLoading();
			    	// Detaching the clients stops late callbacks from reaching the destroyed view.
			    	webView.setWebChromeClient(null);
			        webView.setWebViewClient(null);
			        Activity act = BerettaJNI.get();
			        act.unregisterForContextMenu( webView );
			        webView.removeAllViews();
			        webView.destroy();
			        // Nulling the field makes onKeyDown return false and makes a repeat close call
			        // do nothing.
			        webView=null;
			        dlg.dismiss();

			        // 変数を初期化
			        init();
				}
			});
		}
		// Cleared at once, before the posted teardown runs.
		triggerClose = false;
	}

	// バックキーでのWebView戻る処理
	public static boolean onKeyDown() {
		// Returns true only when a history step was taken, so the caller handles the back key
		// itself otherwise.
		boolean retValue = false;
		if (webView != null) {
			if (webView.canGoBack()) {
				webView.goBack();
				retValue = true;
			}
		}
		return retValue;
	}
	
	
	/*---------------------------------------
	   ハンドラ
	---------------------------------------*/
	
	private static class WebInAppHandler extends Handler
	{
		@Override
		public void handleMessage( Message msg )
		{
			// Reads the "url" entry that requestFocusNodeHref puts in the message data.
			String url = msg.getData().getString( "url" );
			createWindow( url );
		}
	}


	private static class MyWebView extends WebView {
		public MyWebView(Context context) {
			super(context);
			// Building a new view cancels any pending close request.
			triggerClose = false;
		}

	    @Override
	    public boolean onTouchEvent(MotionEvent event) {

	    	// On touch-down after the page is ready, it calls onScrollChanged with identical old
	    	// and new offsets, notifying scroll handling without moving the content.
	    	if( viewReady && event.getAction()==MotionEvent.ACTION_DOWN ) {
	    		onScrollChanged( getScrollX(), getScrollY(),
	    				getScrollX(), getScrollY() );
	    	}
	        return super.onTouchEvent(event);
	    }

	    @Override
		protected void onSizeChanged(int w, int h, int ow, int oh) {
			// Size changes are ignored until viewReady is set; on API 19 and above that is from
			// creation onward.
			if( viewReady ) {
				super.onSizeChanged(w, h, ow, oh);
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
		}
	}

}
