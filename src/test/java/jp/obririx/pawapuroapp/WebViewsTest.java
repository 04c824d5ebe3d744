package jp.obririx.pawapuroapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.web.GameJsBridge;
import app.web.WebLauncher;

/** In-game web popups (both versions), the full-screen page and outside links. */
@RunWith(RobolectricTestRunner.class)
public class WebViewsTest extends StartedActivity {

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void olderPopupInjectsScriptAndRoutesLinks() {
		WebViewInApp.setData("<html><body>news</body></html>");
		WebViewInApp.setUUID("u1");
		WebViewInApp.setJS("start()");
		activity.OpenWebViewInApp();
		WebView view = WebViewInApp.getWebview();
		assertEquals("<html><body>news</body></html>", shadowOf(view).getLastLoadDataWithBaseURL().data);

		shadowOf(view).getWebViewClient().onPageFinished(view, "file:///android_asset/");
		assertEquals("javascript:start()", shadowOf(view).getLastLoadedUrl());
		assertEquals(Arrays.asList("SetWebViewCanGoBack(false)"), EngineLog.calls());

		WebViewInApp.createWindow("https://game.example/asc/event?set_user_id=0");
		Intent popup = nextStarted();
		assertEquals(WebViewManager.class.getName(), popup.getComponent().getClassName());
		assertEquals("https://game.example/asc/event?user_id=u1", WebViewManager.homeUrl);
		assertTrue(WebViewManager.webViewBusy);

		WebViewInApp.createWindow("https://game.example/contact/contact.php");
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

		shadowOf(view).setCanGoBack(true);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		WebViewInApp.close();
		assertNull(WebViewInApp.getWebview());
	}

	@Test
	public void newerPopupReportsStateAndBridgesToTheEngine() {
		WebLauncher.contentMode = 2;
		WebLauncher.html5Data = "<html><body>shop</body></html>";
		WebLauncher.userId = "u2";
		WebLauncher.sessionToken = "resume()";
		activity.OpenWebLauncher();
		WebView view = WebLauncher.webView;
		assertEquals("<html><body>shop</body></html>", shadowOf(view).getLastLoadDataWithBaseURL().data);
		assertTrue(WebLauncher.popupWindow.isShowing());

		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageFinished(view, "file:///android_asset/");
		assertEquals("javascript:resume()", shadowOf(view).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(view, "app:action_review"));

		GameJsBridge bridge = (GameJsBridge) shadowOf(view).getJavascriptInterface("pawapro_js");
		bridge.setAdViewingData("gem_pack", 3, 9);
		bridge.startGameSound();
		bridge.stopGameSound();
		assertEquals(Arrays.asList("SetWebViewCanGoBack(false)", "SetWebViewCanGoForward(false)",
				"ResponseWebView(action_review)", "SetAdViewingData(3, 9, gem_pack)",
				"SdAppListPauseCallBack(0)", "SdAppListPauseCallBack(1)"), EngineLog.calls());

		bridge.openSharedApplication("https://share.example/post");
		assertEquals(Uri.parse("https://share.example/post"), nextStarted().getData());
		assertTrue(client.shouldOverrideUrlLoading(view, "https://publishernet.example/asc/page?set_user_id=0"));
		assertEquals("https://publishernet.example/asc/page?user_id=u2", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void newerPopupClosesAndOpensAgainAsOne() {
		WebLauncher.contentMode = 2;
		activity.OpenWebLauncher();
		PopupWindow first = WebLauncher.popupWindow;
		WebView view = WebLauncher.webView;
		activity.CloseWebLauncher();
		assertFalse(first.isShowing());
		assertTrue(shadowOf(view).wasDestroyCalled());
		assertNull(WebLauncher.webView);

		activity.OpenWebLauncher();
		assertFalse(first.isShowing());
		assertTrue(WebLauncher.popupWindow.isShowing());
	}

	@Test
	public void fullScreenPageRewritesFinishesAndClearsBusy() {
		WebViewManager.setURL("https://publishernet.example/asc/top?set_user_id=0");
		WebViewManager.setUUID("u3");
		WebViewManager.setbFromInAppWeb(false);
		ActivityController<WebViewManager> page = Robolectric.buildActivity(WebViewManager.class).setup();
		WebView view = page.get().webView;
		assertEquals("https://publishernet.example/asc/top?user_id=u3", shadowOf(view).getLastLoadedUrl());

		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageFinished(view, "https://publishernet.example/asc/top");
		assertEquals("javascript:setUUID('u3');", shadowOf(view).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(view, "https://elsewhere.example/"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(page.get()).getNextStartedActivity().getAction());
		assertTrue(client.shouldOverrideUrlLoading(view, "app:action_finish"));
		assertTrue(page.get().isFinishing());

		page.pause().stop().destroy();
		assertEquals(Arrays.asList("ClearWebViewBusy()"), EngineLog.calls());
		assertNull(WebViewManager.homeUrl);
	}

	@Test
	public void pageOpenedFromThePopupLeavesBusyToIt() {
		WebViewManager.setURL("https://game.example/asc/top");
		WebViewManager.setbFromInAppWeb(true);
		Robolectric.buildActivity(WebViewManager.class).setup().pause().stop().destroy();
		assertEquals(Arrays.asList(), EngineLog.calls());
		assertFalse(WebViewManager.webViewBusy);
	}

	@Test
	public void externalLinksOpenUrlsAndOtherApps() {
		assertTrue(ExternalLinkManager.execLink("https://news.example/", activity));
		assertEquals(Uri.parse("https://news.example/"), nextStarted().getData());

		assertFalse(ExternalLinkManager.isExistExtLink("com.example.other"));
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(activity.getPackageManager()).installPackage(other);
		assertTrue(ExternalLinkManager.isExistExtLink("com.example.other"));
		assertTrue(ExternalLinkManager.execExtLink("com.example.other", "com.example.other.Main"));
		assertEquals("com.example.other.Main", nextStarted().getComponent().getClassName());
	}
}
