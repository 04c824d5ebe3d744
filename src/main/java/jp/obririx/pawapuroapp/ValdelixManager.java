/*
 * Drives the in-app recommendation SDK through static state only. initSDK stores a mode and
 * initializes the network. When that succeeds it applies the stored user ID and runs the handler
 * for the mode: the unread-count check, the list activity, the banner, or the own-ad impression
 * and click reports. The mode handlers report that they are done by calling ClearValdelixBusy on
 * the activity returned by BerettaJNI.get(). The banner is a WebView inside a RelativeLayout,
 * shown in a PopupWindow at the bottom of the screen. closeBunner and closeAdBunner cancel it and
 * tear it down.
 */
package jp.obririx.pawapuroapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import jp.valdelix.sdk.valdelix.ValdelixNetwork;
import jp.valdelix.sdk.common.ValdelixConsts;
import jp.valdelix.sdk.common.ValdelixListenerContainer;
import jp.valdelix.sdk.common.ValdelixWebViewListener;
import jp.valdelix.sdk.common.ValdelixWebViewListener2;
import jp.valdelix.sdk.common.network.ValdelixNetworkHandler;
import jp.valdelix.sdk.recommend.RecommendNetwork;

/**
 * アプリ間連携管理クラス
 * 
 */
public class ValdelixManager {

	/**
	 * Passed to ValdelixNetwork.initialize as the app identifier.
	 */
	public static final String APPLI_ID = "95";

	/**
	 * Applied after initialization only when non-null and non-empty.
	 */
	public static String stUserID = null;							// ユーザID

	/**
	 * Used for the unread count and passed to the recommend activity as the "AdModel" extra.
	 */
	static final ValdelixConsts.AdModel adModelList = ValdelixConsts.AdModel.LIST;
	/**
	 * Used both for the banner status check and when the ad area is opened.
	 */
	static final ValdelixConsts.AdModel adModelBanner = ValdelixConsts.AdModel.AREA_RECTANGLE;
	
	/**
	 * Written asynchronously by the CheckUnreadCount callbacks and reset to 0 whenever the list is
	 * invalid or a request fails.
	 */
	static int unreadCount = 0;
	/**
	 * Set true when the list status is 0, any other value than 1, or the request fails; set false
	 * only on status 1.
	 */
	static boolean invalid = false;
	/**
	 * Set by closeBunner and cleared only when initSDK runs in MODE_BANNER. While it is set,
	 * runOpenBunner builds nothing and OnOpened closes the banner at once.
	 */
	static boolean cancel_banner = false;

	/**
	 * This and stCreativeID are sent with the own-ad impression and click; they keep these
	 * defaults until a setter runs.
	 */
	private static String stAppliIDTo = "0";				// 飛ばす先のアプリID
	private static String stCreativeID = "unknown";			// 飛ばす先のクリエイティブID

	// 処理モード
	public static final int MODE_INIT = 0x00;
	public static final int MODE_UNREAD = 0x01;
	public static final int MODE_LISTVIEW = 0x02;
	public static final int MODE_BANNER = 0x03;
	public static final int MODE_SHOWAD = 0x04;
	public static final int MODE_TOUCHAD = 0x05;
	/**
	 * Read inside the initialize callback, so the mode in effect when the callback arrives picks
	 * the handler, not the one passed to that call.
	 */
	private static int mode = MODE_INIT;

	// 設置場所番号
	public static final int LOC_TOP = 0x00;
	public static final int LOC_MYPAGE = 0x01;
	private static int location = LOC_TOP;

	// バナー サイズ
	public static final int BANNER_WIDTH = 640;
	/**
	 * Target banner size; narrower screens scale it down, keeping the 640:150 ratio.
	 */
	public static final int BANNER_HEIGHT = 150;
	
	/**
	 * These three are created on the UI thread by runOpenBunner and nulled by closeAdBunner. A
	 * non-null webview means a banner already exists.
	 */
	static PopupWindow popupWindow = null;
	static RelativeLayout layout = null;
	static WebView webview = null;
		
	// 未読件数を取得
	public static int getUnreadCount() {
		return unreadCount;
	}

	// 未読件数を設定
	public static void setUnreadCount(int num) {
		ValdelixManager.unreadCount = num;
	}

	// 設置場所を取得
	public static int getLocation() {
		return location;
	}

	// 設置場所を設定
	public static void setLocation(int location) {
		ValdelixManager.location = location;
	}

	// 設置場所を文字列で取得
	public static String getLocationString() {
		// Any value other than LOC_TOP, for example 5, yields "ADL_MYPAGE".
		String loc_name = "ADL_TOP";
		switch( location ) {
		case LOC_TOP:
			loc_name = "ADL_TOP";
			break;
		case LOC_MYPAGE:
			loc_name = "ADL_MYPAGE";
			break;
		default:
			loc_name = "ADL_MYPAGE";
			break;
		}
		return loc_name;
	}

	// 無効状態を取得
	public static boolean isInvalid() {
		return invalid;
	}

	// 無効状態を設定
	public static void setInvalid(boolean bInvalid) {
		ValdelixManager.invalid = bInvalid;
	}

	// モードを取得
	public static int getMode() {
		return mode;
	}
	
	// 飛ばす先のアプリIDを取得
	public static String getStAppliIDTo() {
		return stAppliIDTo;
	}

	// 飛ばす先のアプリIDを設定
	public static void setStAppliIDTo(String stAppliIDTo) {
		ValdelixManager.stAppliIDTo = stAppliIDTo;
	}

	// 飛ばす先のクリエイティブIDを取得
	public static String getStCreativeID() {
		return stCreativeID;
	}

	// 飛ばす先のクリエイティブIDを設定
	public static void setStCreativeID(String stCreativeID) {
		ValdelixManager.stCreativeID = stCreativeID;
	}

	static public void initSDK( int nMode, boolean bRelease )
	{
		mode = nMode;
		
		ValdelixConsts.Environment	env = ValdelixConsts.Environment.SANDBOX;
		// Without the release flag the SDK runs against the sandbox environment.
		if( bRelease ) env = ValdelixConsts.Environment.RELEASE;

		// Clears a cancel left by an earlier closeBunner so that this new banner request can show.
		if( mode == MODE_BANNER ) cancel_banner = false;

		ValdelixNetwork.initialize(BerettaJNI.get(), ValdelixManager.APPLI_ID, env, new ValdelixNetworkHandler() {
		    @Override
		    public void onSuccess(Object result) {

		    	// The user ID is set before the mode handler runs, so the handler's requests carry
		    	// it.
		    	String userid = ValdelixManager.getUserID();
				if( userid != null && userid.length()>0 ) {
					ValdelixNetwork.setUserId(userid);
				}

				switch(mode) {
				case MODE_INIT:	// 何もしない
					BerettaJNI.get().ClearValdelixBusy();
					break;
				case MODE_UNREAD:	// 未読件数をチェック
					CheckUnreadCount();
					break;
				case MODE_LISTVIEW:	// リスト型のリコメンド
					OpenRecommend();
					break;
				case MODE_BANNER:	// バナー型のリコメンド
					openBanner();
					break;
				case MODE_SHOWAD:	// 広告のIMPを送信する
					ShowOwnAd();
					break;
				case MODE_TOUCHAD:	// 広告のクリックを送信する
					TouchOwnAd();
					break;
				default:
					BerettaJNI.get().ClearValdelixBusy();
					break;
				}	// switch(mode)

		    }

		    @Override
		    public void onFailure(Throwable error) {
		    	BerettaJNI.get().ClearValdelixBusy();
		    }
		});

	}

	static public void OpenRecommend()
	{
		// Busy is cleared before the activity starts, because the recommend screen takes over from
		// here.
		BerettaJNI.get().ClearValdelixBusy();
		
		Activity act = BerettaJNI.get();
		Intent i = new Intent(act, ValdelixRecommendActivity.class);
        i.putExtra("AdModel", adModelList);
        act.startActivity(i);
	}
	
	static public void ShowOwnAd(){
		String adLocation = getLocationString();
		RecommendNetwork.showOwnAd(adLocation, stAppliIDTo, stCreativeID);
	}
	
	static public void TouchOwnAd(){
		String adLocation = getLocationString();
		Activity parent_act = BerettaJNI.get();
		// Every callback is empty, so the result of the click report is not tracked.
		RecommendNetwork.touchOwnAd(parent_act,adLocation, stAppliIDTo, stCreativeID, new ValdelixWebViewListener2(){
		@Override
		public void onOpened(ValdelixListenerContainer container) {
		}
		@Override
		public void onLoaded(ValdelixListenerContainer container) {
		}
		@Override
		public void onFailedOpen(ValdelixListenerContainer container, int errorCode, String errorType, Throwable error) {
		}		
		@Override
		public void onFailed(ValdelixListenerContainer container, int errorCode, String errorType, Throwable error) {
		}		
		@Override
		public void onClosedWithError(ValdelixListenerContainer container, int exitCode, String exitType) {
		}		
		@Override
		public void onClosed(ValdelixListenerContainer container) {
		}
		});
	}

	/**
	 * Two chained requests: the app-list status first, then the unread count only if the list is
	 * active.
	 */
	static public void CheckUnreadCount() {
		
        RecommendNetwork.getAppListStatus(new ValdelixNetworkHandler() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof Integer) {
                    switch ((Integer) result) {
                        case 1:	// 有効
    				    	invalid = false;
                            String adLocation = getLocationString();
                            // The unread count is read for the current location with the list
                            // model.
                            RecommendNetwork.getUnreadCount(adModelList, adLocation, new ValdelixNetworkHandler() {
                                @Override
                                public void onSuccess(Object result) {
                                    if (result instanceof Integer) {
                                        unreadCount = ((Integer) result).intValue();
                                        BerettaJNI.get().ClearValdelixBusy();
                                     }
                                }
                                @Override
                                public void onFailure(Throwable error) {
                                	unreadCount = 0;
            				    	BerettaJNI.get().ClearValdelixBusy();
                                }
                            });
                            break;
                        case 0:	// 無効
                        	invalid = true;
                        	unreadCount = 0;
    				    	BerettaJNI.get().ClearValdelixBusy();
                            break;
                        // Status values other than 0 and 1 are handled the same way as 0.
                        default:
                        	unreadCount = 0;
                            invalid = true;
    				    	BerettaJNI.get().ClearValdelixBusy();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
            	invalid = true;
            	unreadCount = 0;
		    	BerettaJNI.get().ClearValdelixBusy();
            }
        });
	}
    
	static public void openBanner() {

		RecommendNetwork.getAdStatus(adModelBanner, new ValdelixNetworkHandler() {
			  @Override
			  public void onSuccess(Object result) {
				  
				  if (result instanceof Integer) {
					  // Only status 1 goes on to build the banner; status 0, other values and
					  // failure just clear busy.
					  switch ((Integer)result) {
					  case 0:	// 無効
						  BerettaJNI.get().ClearValdelixBusy();
					  	break;
					  case 1:	// 有効
						  runOpenBunner();
					  	break;
					  default:
						  BerettaJNI.get().ClearValdelixBusy();
						  break;
					  }
				  }
			  }
			  @Override
			  public void onFailure(Throwable error)
			  {
				  BerettaJNI.get().ClearValdelixBusy();
			  }
			});
	}
	
	private static void runOpenBunner(){
        BerettaJNI.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	
            	// A zero margin lets the ad area fill the layout.
            	Rect margin = new Rect(0, 0, 0, 0);
            	
            	// Returns when a banner already exists or closeBunner has cancelled, which avoids
            	// building a second popup.
            	if( webview != null || cancel_banner ) return;

            	webview = new WebView(BerettaJNI.get());
            	layout = new RelativeLayout(BerettaJNI.get());
            	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            	layout.addView( webview, params );
            	
            	int disp_width = BANNER_WIDTH;
            	int disp_height = BANNER_HEIGHT;
            	WindowManager wm = (WindowManager) BerettaJNI.get().getSystemService(Context.WINDOW_SERVICE);
            	Display disp = wm.getDefaultDisplay();
            	Point size = new Point();
            	disp.getSize(size);
            	// 画面幅が足りない場合は縦横比を保って縮小する
            	if( size.x < BANNER_WIDTH ) {
            		disp_width = size.x;
            		// Integer math: a 480-wide screen gives 480*150/640 = 112 (112.5 truncated),
            		// so the banner is 480x112.
            		disp_height = size.x * BANNER_HEIGHT / BANNER_WIDTH;
            	}
            	// Passing false makes the popup not focusable.
            	popupWindow = new PopupWindow(layout, disp_width, disp_height, false);
            	// Centred horizontally and placed at the bottom edge: on a 1080x1920 screen, x =
            	// (1080-640)/2 = 220 and y = 1920-150 = 1770.
            	popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, (size.x - disp_width)/2 , size.y - disp_height);
 
            	ValdelixConsts.AdVerticalAlign adVerticalAlign = ValdelixConsts.AdVerticalAlign.MIDDLE;
            	// The location string is fixed to "ADL_MYPAGE" here rather than taken from
            	// getLocationString.
            	RecommendNetwork.openAdArea(BerettaJNI.get(),
            									layout,
            									margin,
            									adModelBanner,
            									"ADL_MYPAGE",
            									adVerticalAlign,
            									new ValdelixWebViewListener()
            	{

					@Override
					public void OnFailedOpen(Throwable exception) {
						closeAdBunner();
					}

					@Override
					public void OnOpened() {
						// Covers a closeBunner call made while the ad was still loading.
						if( cancel_banner ) closeAdBunner();
					}

					@Override
					public void OnClosedWithError(int exitCode, String exitType) {
						closeAdBunner();
					}

					@Override
					public void OnClosed() {
						closeAdBunner();
					}
            	});
           }
        });
    }

	// バナー（広告枠）の表示をキャンセルする
	public static void closeBunner() {
		// The flag is set first, so a banner still being built stops at the guard or closes itself
		// in OnOpened.
		cancel_banner = true;
		// With a layout, the busy flag is not cleared here; clearing it is left to the listener,
		// whose close handlers call closeAdBunner.
		if( layout != null )
			RecommendNetwork.closeAdArea(BerettaJNI.get(), layout);
		else
			BerettaJNI.get().ClearValdelixBusy();
	}

	// バナー（広告枠）の表示を削除する
    static void closeAdBunner() {
    	// The teardown runs on the UI thread, but busy is cleared right away below, before the
    	// runnable has run.
    	if( webview != null )
    	{
    		Activity parent_act = BerettaJNI.get();
    		parent_act.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				// The popup is dismissed before the WebView it holds is destroyed.
    				if( popupWindow != null ) {
    					if( popupWindow.isShowing() ) popupWindow.dismiss();
   					popupWindow = null;
    				}
    				// Loading is stopped and the clients are detached before destroy() so that no
    				// callbacks reach a destroyed view.
    				webview.getSettings().setBuiltInZoomControls(false);
    				webview.stopLoading();
   					webview.setWebChromeClient(null);
    				webview.setWebViewClient(null);
    				Activity act = BerettaJNI.get();
    				act.unregisterForContextMenu( webview );
    				webview.removeAllViews();
   					webview.destroy();
    				// Nulling these fields lets the next runOpenBunner pass its guard and build a
    				// new banner.
    				webview = null;
    				layout = null;
    			}
    		});
    	}
    	BerettaJNI.get().ClearValdelixBusy();
    }

	// ユーザIDを取得する
	public static String getUserID() {
		return stUserID;
	}

	// ユーザIDを設定する
	public static void setUserID( String userid ) {
		// The value is read only after a later initSDK call succeeds, so it should be set before
		// that call.
		stUserID = userid;
	}

}
