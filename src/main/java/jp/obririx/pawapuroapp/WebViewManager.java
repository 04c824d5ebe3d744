/*
 * Shows a full-screen WebView whose content is picked from static fields set before launch. Mode 2
 * loads htmlContent, mode 3 loads an asset file, and any other mode loads homeUrl with an optional
 * user id substituted. All instances share these fields and are counted under a lock. When the
 * last one is destroyed, the string fields are reset to null and webViewBusy to false, while mode
 * keeps its value. On destroy the view is torn down and, unless webViewBusy was set, the native
 * web view busy flag is cleared.
 */
package jp.obririx.pawapuroapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import app.web.GameWebView;
import app.web.DelegatingWebViewClient;

@SuppressLint({ "SetJavaScriptEnabled" })
public class WebViewManager extends Activity
{
	// Guards instanceCount and the reset of the shared fields in onDestroy.
	public static final Object lock			= new Object();
	// Raised in the constructor and lowered in onDestroy; the shared fields are reset when it
	// reaches zero.
	public static int instanceCount			= 0;
	
	// 共通
	public static String homeUrl			= "https://www.publisher.example/";
	public static String htmlContent		= null;
	public static String assetPath			= null;
	public static String userId				= null;
	public static String extraData			= null;
	public static int mode					= 0;
	// Set through setbFromInAppWeb; when true, onDestroy skips ClearWebViewBusy.
	public static boolean webViewBusy		= false;
	
	// 各インスタンスごとに固有のデータ
    public GameWebView webView 				= null;
        
    public WebViewManager activity 			= null;

    public static void setUUID(String uuid) {
        userId = uuid;
    }

    public static void setURL(String url) {
        homeUrl = url;
        // Setting a URL forces mode 1, so it overrides an earlier HTML or asset mode.
        mode = 1;
    }

    public static void setbFromInAppWeb(boolean fromInAppWeb) {
        webViewBusy = fromInAppWeb;
    }

    public WebViewManager() {
        super();
        synchronized(lock) {
        	++instanceCount;
        }    
        webView = null;
        activity = this;
    }
    
    @Override
    public final void onCreate(Bundle icicle)
    {        
    	super.onCreate(icicle);
    	
    	// Must come before setContentView, because Android rejects window features requested after
    	// content is added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	webView = new GameWebView(this, 1);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);        

        webView.setWebViewClient(new DelegatingWebViewClient(0, this));

        setContentView(webView);
        
        // 2: HTML文字列を表示、3: アセット内のファイルを表示、それ以外: URLを表示
        if (mode == 2)
        {
            String data = htmlContent;
            // The asset root is the base URL, so relative links in the HTML resolve to bundled
            // assets.
            webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);            
        }
        else if (mode == 3)
        {        	
        	String url = "file:///android_asset/" + assetPath;
        	webView.loadUrl(url);        	
        }
        else
        {        
        	String url = homeUrl;
        	String replace = "set_user_id=0";
        	
        	// With homeUrl "...?set_user_id=0" and userId "abc", the page loads "...?user_id=abc";
        	// without a userId or the marker, the URL is loaded unchanged.
        	if (userId != null && url.contains(replace))
        	{
            	url = url.replace(replace, "user_id=" + userId);
        	}
        	
        	webView.loadUrl(url);
        }        
    }
    
    @Override
    public final void onDestroy()
    {
    	if ( webView != null ) 
        {
            setVisible(false);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.clearCache( true );
            
        	// The drawing cache call is only made below API 28, where that cache is deprecated.
        	if( Build.VERSION.SDK_INT < 28 )
        	{
	            webView.destroyDrawingCache();
        	}
        
        	unregisterForContextMenu(webView);// ContextMenu の解除
            webView.removeAllViews();
            
            // The view is detached from its parent before destroy, since a WebView should leave
            // the view hierarchy before it is destroyed.
            ViewGroup parent = (ViewGroup)webView.getParent();
            
            if ( parent != null ) 
            {
            	parent.removeView(webView);
            }
            webView.destroy();
        }
        
        webView = null;
    
        super.onDestroy();
        
        // The flag is captured before the lock because the reset below would set it to false and
        // hide the caller's setting.
        boolean localWebViewBusy = webViewBusy;
        synchronized(lock) {
        	--instanceCount;
        	
        	if (instanceCount <= 0) {
        		homeUrl		= null;
        		htmlContent	= null;
        		assetPath	= null;
        		userId		= null;
        		extraData   = null;
        		webViewBusy = false;
        		// Pins the count at zero, so one that went negative starts fresh.
        		instanceCount = 0;
        	}
        }
        
        if (localWebViewBusy == false) {
        	BerettaJNI.get().ClearWebViewBusy();    	            	        	
        }
        
        activity = null;
    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Back first walks the page history and only falls through to default Activity handling
    	// when there is none.
    	if( (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() )
    	{
    		webView.goBack();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }    
}
