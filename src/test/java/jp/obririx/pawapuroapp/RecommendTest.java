/*
 * Runs the recommend SDK's jobs, each started by WebOverlayController.initialize with a setting
 * number, against a local AdServer. The server records requests by number and answers with
 * whatever the test set first: list data, files, failures, unread count or banner status. start()
 * resets the SDK's static state and starts a fresh server before each test, and stopServer shuts
 * it afterwards. Most tests run initializeSdk so setup and its loading are done, then start the
 * job under test. They wait on EngineLog calls, server requests or views through await and
 * awaitCalls, then check the intents, web views, dialogs and click store the job leaves.
 */
package jp.obririx.pawapuroapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.Authenticator;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import android.content.DialogInterface;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowAlertDialog;

import adserver.AdServer;
import app.web.PromptParams;
import dialog.AgreementDialog;
import dialogs.AgreementJsBridge;
import valdelix.ValdelixTaskObserver;
import ads.recommend.RecommendHolder;
import app.recommend.AdViewPopup;
import app.recommend.AdWebView;
import app.recommend.RecommendAdManager;
import app.valdelix.ValdelixClickStore;
import app.valdelix.web.MoviePlayerActivity;
import app.valdelix.web.ResponseCache;
import app.valdelix.web.ValdeLixConfig;
import app.web.WebOverlayController;

/** The recommend SDK's jobs from the engine's WebOverlayController, against the ad-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends StartedActivity {
	/**
	 * A new server is made for every test in start(), so recorded requests never carry over
	 * between tests.
	 */
	private AdServer server;

	/**
	 * The base start runs first so the activity exists. A failure to start the server becomes an
	 * unchecked exception, which fails the test at once.
	 */
	@Override
	public void start() {
		super.start();
		try {
			server = new AdServer().start();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		// the SDK keeps its state in statics; each test starts from a fresh SDK
		ValdeLixConfig.initialized = false;
		((SparseArray) RecommendHolder.recommendCore.helper.expireDates).clear();
		// Cached responses and parsed ad data are emptied too, so each job fetches anew and flags
		// such as lotteryLoaded start false.
		ResponseCache.values.clear();
		RecommendAdManager.lotteryLoaded = false;
		RecommendAdManager.adJsonParsed = false;
		RecommendAdManager.templateJsonParsed = false;
		RecommendAdManager.templateFiles.clear();
		RecommendAdManager.adItems.clear();
		// Dropping the view and popup lets checks such as popup == null start from null.
		WebOverlayController.webView = null;
		WebOverlayController.popup = null;
	}

	/**
	 * Runs after each test, so the next test's server starts on its own.
	 */
	@After
	public void stopServer() {
		server.stop();
	}

	// Setup (setting 7) to its end: its two answers and the ad data that its boot sequence loads, so
	// that none of its work runs on into the step under test or the next test.
	private void initializeSdk() throws InterruptedException {
		WebOverlayController.initialize(7, false);
		// Setting 7 logs two busy clears, and the lottery data loads after that, so both are
		// awaited. EngineLog.start() then restarts the log, so a test's later EngineLog.calls()
		// holds only calls made after setup.
		awaitCalls("ClearValdelixBusy()", "ClearValdelixBusy()");
		assertTrue(await(() -> RecommendAdManager.lotteryLoaded));
		EngineLog.start();
	}

	/**
	 * Setting 0 does nothing beyond a single busy clear.
	 */
	@Test
	public void initializeOnlyClearsBusy() throws Exception {
		WebOverlayController.initialize(0, false);
		assertEquals(Arrays.asList("ClearValdelixBusy()"), awaitCalls("ClearValdelixBusy()"));
	}

	/**
	 * Setup marks the config initialized and makes one request each to 49 and 48. It then starts
	 * an activity whose data is the server's "/cv" page.
	 */
	@Test
	public void setupReadsTheSettingsAndOpensTheConversionPage() throws Exception {
		WebOverlayController.initialize(7, false);
		assertEquals(Arrays.asList("ClearValdelixBusy()", "ClearValdelixBusy()"), awaitCalls("ClearValdelixBusy()", "ClearValdelixBusy()"));
		assertTrue(ValdeLixConfig.initialized);
		assertTrue(await(() -> RecommendAdManager.lotteryLoaded));
		assertEquals(1, server.requestsTo(49).size());
		assertEquals(1, server.requestsTo(48).size());
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse(server.base + "/cv"), page.getData());
		// the SDK's requests answer a challenge with the set account, from the SDK's server only
		assertEquals(null, Authenticator.requestPasswordAuthentication("127.0.0.1", null, 80, "http", "", "basic"));
		System.setProperty("valdelix.user", "u");
		System.setProperty("valdelix.password", "p");
		try {
			assertEquals("u", Authenticator.requestPasswordAuthentication("127.0.0.1", null, 80, "http", "", "basic").getUserName());
			assertEquals(null, Authenticator.requestPasswordAuthentication("other.example", null, 80, "http", "", "basic"));
		} finally {
			// The properties are cleared in finally so no later test sees them.
			System.clearProperty("valdelix.user");
			System.clearProperty("valdelix.password");
		}
	}

	/**
	 * After setup, setting 1 makes request 11 and one request 26, and request 19 is sent with
	 * ad_model 1. The job leaves the server's unread count of 4 in state and isReady false.
	 */
	@Test
	public void unreadCountLogsInAndReportsTheCount() throws Exception {
		initializeSdk();
		server.unreadCount = 4;
		WebOverlayController.initialize(1, false);
		assertEquals(Arrays.asList("ClearValdelixBusy()"), awaitCalls("ClearValdelixBusy()"));
		assertEquals(4, WebOverlayController.state);
		assertFalse(WebOverlayController.isReady);
		assertEquals("1", server.requestsTo(19).get(0).param("ad_model"));
		assertFalse(server.requestsTo(11).isEmpty());
		assertEquals(1, server.requestsTo(26).size());
	}

	/**
	 * Without setup, setting 1 makes no request at all. It resets the preset state of 9 to 0, sets
	 * isReady and clears busy once.
	 */
	@Test
	public void unreadCountBeforeSetupEndsNotInitialized() throws Exception {
		WebOverlayController.state = 9;
		WebOverlayController.initialize(1, false);
		assertEquals(Arrays.asList("ClearValdelixBusy()"), awaitCalls("ClearValdelixBusy()"));
		assertTrue(WebOverlayController.isReady);
		assertEquals(0, WebOverlayController.state);
		assertTrue(server.requests.isEmpty());
	}

	/**
	 * A failure answer to request 11 sends the job down its error path: state 0, isReady true and
	 * no request 26. So 26 follows only a successful 11.
	 */
	@Test
	public void refusedLoginEndsTheJobInItsErrorPath() throws Exception {
		initializeSdk();
		server.fail(11, "{\"status\":false,\"error_code\":\"202403001\"}");
		WebOverlayController.initialize(1, false);
		assertEquals(Arrays.asList("ClearValdelixBusy()"), awaitCalls("ClearValdelixBusy()"));
		assertTrue(WebOverlayController.isReady);
		assertEquals(0, WebOverlayController.state);
		assertTrue(server.requestsTo(26).isEmpty());
	}

	// A tap on the first link of the page the view shows, run through the view's own client.
	private static boolean tapFirstLink(AdWebView page) throws java.io.IOException {
		String html;
		try (java.io.InputStream in = new java.net.URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
			html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
		int start = html.indexOf("href=\"") + 6;
		return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, html.substring(start, html.indexOf('"', start)));
	}

	/**
	 * Setting 2 starts ValdelixRecommendActivity, which the test builds from that intent. It waits
	 * for the activity's AdWebView, which loads a "/30?" page from the server.
	 */
	@Test
	public void listScreenOpensTheRecommendListPageAndItsLinks() throws Exception {
		serveBannerAd();
		initializeSdk();
		WebOverlayController.initialize(2, false);
		assertEquals(Arrays.asList("ClearValdelixBusy()"), awaitCalls("ClearValdelixBusy()"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ValdelixRecommendActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<ValdelixRecommendActivity> screen = Robolectric.buildActivity(ValdelixRecommendActivity.class, started).setup();
		await(() -> child(screen.get().findViewById(android.R.id.content), AdWebView.class) != null);
		AdWebView page = child(screen.get().findViewById(android.R.id.content), AdWebView.class);
		String listPage = shadowOf(page).getLastLoadedUrl();
		assertTrue(listPage.startsWith(server.base + "/30?"));
		assertEquals("1", server.requestsTo(19).get(0).param("ad_model"));

		// a tap on an ad's send link reports the click, then opens its store page
		assertTrue(tapFirstLink(page));
		// A send link reports the click as request 45 with the ad's appli_id. The view then loads
		// a "/21?ad_id_from=" page, and the click store keeps the click_id.
		AdServer.Request click = awaitRequests(45).get(0);
		assertEquals("123", click.param("appli_id_to"));
		assertTrue(await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(server.base + "/21?ad_id_from=")));
		assertTrue(String.valueOf(ValdelixClickStore.clickIdData).contains(click.param("click_id")));
		// a send that fails without an answer opens the store page all the same
		server.fail(45, "");
		page.loadUrl(listPage);
		assertTrue(tapFirstLink(page));
		assertTrue(await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(server.base + "/21?ad_id_from=")));

		// a movie link opens the movie screen, which plays the movie and ends as closed
		String movieUrl = server.base + "/files/m.mp4";
		// The movie scheme link starts MoviePlayerActivity for a result, with the decoded movie
		// URL. Completion finishes the player with a result intent that has no extras.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "valdelix://ext-app:80/movie?movie_url=" + Uri.encode(movieUrl)));
		Intent movie = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
		MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class, movie).setup().get();
		assertEquals(movieUrl, shadowOf(player.videoView).getVideoURIString());
		shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
		assertEquals(null, shadowOf(player).getResultIntent().getExtras());

		// By the time the list screen stops, a second busy clear follows the job's first.
		screen.pause().stop();
		assertEquals(Arrays.asList("ClearValdelixBusy()", "ClearValdelixBusy()"), EngineLog.calls());
	}

	/**
	 * Waits until at least one request to n is recorded, then returns all of them. If none arrive
	 * before await gives up, the list is empty.
	 */
	private List<AdServer.Request> awaitRequests(int n) throws InterruptedException {
		await(() -> !server.requestsTo(n).isEmpty());
		return server.requestsTo(n);
	}

	/**
	 * Setting 4 sends request 43, whose indexed list entries carry userId as appli_id_to and
	 * platform as creative_id. Request 43 also carries REWARD_NONE, ADL_MYPAGE and ad_model 2 when
	 * pageIndex is 1.
	 */
	@Test
	public void ownAdImpressionSendsEveryListEntry() throws Exception {
		initializeSdk();
		WebOverlayController.pageIndex = 1;
		WebOverlayController.userId = "123";
		WebOverlayController.platform = "creative9";
		WebOverlayController.initialize(4, false);
		AdServer.Request impression = awaitRequests(43).get(0);
		assertEquals("123", impression.param("appli_id_to_list[0]"));
		assertEquals("creative9", impression.param("creative_id_list[0]"));
		assertEquals("REWARD_NONE", impression.param("incentive_type_list[0]"));
		assertEquals("ADL_MYPAGE", impression.param("ad_location"));
		assertEquals("2", impression.param("ad_model"));
		// an impression leaves busy to the engine
		assertTrue(EngineLog.calls().isEmpty());
	}

	/**
	 * pageParam is read as JSON with type, title, message, label, explaination and defaultvalue.
	 * Setting 9 shows the AgreementDialog under its tag.
	 */
	@Test
	public void consentDialogReportsTheAnswers() throws Exception {
		WebOverlayController.pageParam = "{\"type\":2,\"title\":\"Your data\",\"message\":\"Ads\","
				+ "\"label\":\"agreement4\",\"explaination\":\"I agree\",\"defaultvalue\":\"false\"}";
		WebOverlayController.initialize(9, false);
		await(() -> agreementDialog() != null && agreementDialog().getDialog() != null);
		// the dialog comes back when the screen is made anew
		activity = controller.recreate().get();
		EngineLog.start();
		AgreementDialog dialog = agreementDialog();
		assertTrue(dialog.getDialog().isShowing());
		WebView page = dialog.getDialog().findViewById(1464156758);
		AgreementJsBridge bridge = (AgreementJsBridge) shadowOf(page).getJavascriptInterface("ValdelixJSObject");

		// the page's script calls the bridge; Robolectric runs no JavaScript
		bridge.dialogForceEnd("{\"agreement4\":\"true\"}");
		assertFalse(dialog.getDialog().isShowing());
		assertEquals(Arrays.asList("ValdelixCMPCallBack({\"agreement4\":\"true\"}, true)"), EngineLog.calls());
	}

	/**
	 * With no prompt showing and 9 as the last setting, a setup error raises an alert. Its
	 * positive button logs a busy clear, then ValdelixCMPCallBack(FAIL, false), in that order.
	 */
	@Test
	public void failedConsentSetupAnswersFail() throws Exception {
		PromptParams.getInstance().showing = false;
		WebOverlayController.lastSetting = 9;
		new ValdelixTaskObserver(7).onError(new IllegalStateException("setup failed"));
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("ClearValdelixBusy()", "ValdelixCMPCallBack(FAIL, false)"), EngineLog.calls());
	}

	/**
	 * appli_id 123 matches the userId that tests set. The display window spans far back and far
	 * ahead, so the ad is current whenever the test runs. The genre holds escaped quotes to check
	 * that they reach the page unchanged.
	 */
	static final String AD = "{\"ad_id\":\"501\",\"appli_id\":\"123\",\"ad_type\":2,"
			+ "\"default_package\":\"com.example.promo\",\"launch_class\":\"com.example.promo.Main\","
			+ "\"target_url\":\"https://store.example/promo\",\"banner_url_list\":[\"b1.png\"],\"genre\":\"Puzzle \\\"Pro\\\"\","
			+ "\"external_ad_disp_mng\":{\"start_date\":\"2000-01-01 00:00:00\",\"end_date\":\"2999-12-31 23:59:59\"}}";

	// The ad data of one banner ad on the my-page location, and its template.
	private void serveBannerAd() {
		// One banner ad on model 2 at ADL_MYPAGE with status 1. The tpl2.html template holds the
		// [[SDK_APPS]] placeholder that the ad list fills.
		server.listData = "\"list\":[" + AD + "],"
				+ "\"ad_model_setting_list\":[{\"ad_model\":2,\"ad_location\":\"ADL_MYPAGE\",\"ad_type\":2}],"
				+ "\"interstitial_spec_list\":{\"ad_display_spec\":[],\"ad_location_display_spec\":[]},"
				+ "\"recommend_info\":{\"use_rate_flg\":0},\"targeting_info\":{\"targeting_flg\":0},"
				+ "\"banner_display_status_list\":[{\"ad_model\":2,\"status\":1}]";
		server.files.put("tpl2.html", "<html><body>[[SDK_APPS]]</body></html>");
	}

	/**
	 * Finds the dialog by the tag it is shown under. This gives null until the job has added it.
	 */
	private AgreementDialog agreementDialog() {
		return (AgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("ValdelixAgreementDialog");
	}

	/**
	 * Setting 3 with pageIndex 1 sends request 19 with ad_model 2. It opens the popup with an
	 * AdViewPopup loading the cached "_tpl2.html".
	 */
	@Test
	public void bannerShowsTheFilledTemplateAndClosesOnItsListener() throws Exception {
		serveBannerAd();
		initializeSdk();
		WebOverlayController.pageIndex = 1;
		WebOverlayController.initialize(3, false);
		assertEquals("2", awaitRequests(19).get(0).param("ad_model"));
		await(() -> child(WebOverlayController.overlayLayout, AdViewPopup.class) != null);
		AdViewPopup banner = child(WebOverlayController.overlayLayout, AdViewPopup.class);
		assertTrue(WebOverlayController.popup.isShowing());
		assertTrue(shadowOf(banner).getLastLoadedUrl().endsWith("/ValdelixCacheDir/_tpl2.html"));
		// the ad list goes into the page as written, escapes and all
		String page = new String(Files.readAllBytes(Paths.get(Uri.parse(shadowOf(banner).getLastLoadedUrl()).getPath())));
		assertTrue(page.contains("\"genre\":\"Puzzle \\\"Pro\\\"\""));
		// Request 28 lists the shown ad's id. Busy stays set while the banner is up, and only
		// closing it clears busy and the popup.
		assertEquals("501", awaitRequests(28).get(0).param("ad_id_list[0]"));
		assertTrue(EngineLog.calls().isEmpty());

		banner.close();
		idle();
		assertEquals(null, WebOverlayController.popup);
		assertEquals(Arrays.asList("ClearValdelixBusy()"), EngineLog.calls());

		// with no banner to show, busy ends at once
		server.statusByModel.put("2", "0");
		((SparseArray) RecommendHolder.recommendCore.helper.expireDates).clear();
		WebOverlayController.initialize(3, false);
		assertEquals(Arrays.asList("ClearValdelixBusy()", "ClearValdelixBusy()"), awaitCalls("ClearValdelixBusy()", "ClearValdelixBusy()"));
		assertEquals(null, WebOverlayController.popup);
	}

	/**
	 * The platform value matches the ad's banner file, so setting 5 touches ad 501. Before the app
	 * is installed, the touch reports request 45 and opens target_url, and the click store keeps
	 * the click_id.
	 */
	@Test
	public void ownAdTouchOpensTheStoreOrTheAppAndKeepsTheClickId() throws Exception {
		serveBannerAd();
		initializeSdk();
		WebOverlayController.pageIndex = 1;
		WebOverlayController.userId = "123";
		WebOverlayController.platform = "b1.png";
		WebOverlayController.initialize(5, false);
		String clickId = awaitRequests(45).get(0).param("click_id");
		assertEquals("123", server.requestsTo(45).get(0).param("appli_id_to"));
		assertEquals(Uri.parse("https://store.example/promo"), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(await(() -> String.valueOf(ValdelixClickStore.clickIdData).contains(clickId)));

		// once the app is installed, a touch starts it
		android.content.pm.PackageInfo promo = new android.content.pm.PackageInfo();
		promo.packageName = "com.example.promo";
		// Once default_package is installed, the next touch starts launch_class and still reports
		// request 45. Neither touch clears busy.
		shadowOf(activity.getPackageManager()).installPackage(promo);
		WebOverlayController.initialize(5, false);
		await(() -> server.requestsTo(45).size() >= 2);
		Intent launch = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.example.promo.Main", launch.getComponent().getClassName());
		assertTrue(EngineLog.calls().isEmpty());
	}

	/**
	 * The banner data has no interstitial model or spec. So setting 8 shows nothing and ends with
	 * two busy clears logged.
	 */
	@Test
	public void interstitialWithoutAdContentClearsBusy() throws Exception {
		serveBannerAd();
		initializeSdk();
		WebOverlayController.pageIndex = 1;
		WebOverlayController.initialize(8, false);
		assertEquals(Arrays.asList("ClearValdelixBusy()", "ClearValdelixBusy()"), awaitCalls("ClearValdelixBusy()", "ClearValdelixBusy()"));
	}

	/**
	 * One type 5 ad with a display spec and a location spec of frequency 1 in 1, its image served
	 * under files. The tpl5.html template holds a close link.
	 */
	@Test
	public void interstitialShowsTheLocationsAdAndClosesFromItsPage() throws Exception {
		String ad = "{\"ad_id\":\"601\",\"appli_id\":\"124\",\"ad_type\":5,"
				+ "\"default_package\":\"com.example.other\",\"target_url\":\"https://store.example/other\",\"movie_url\":\"\","
				+ "\"interstitial_banner_url_list\":[\"" + server.base + "/files/i1.png\"],"
				+ "\"external_ad_disp_mng\":{\"start_date\":\"2000-01-01 00:00:00\",\"end_date\":\"2999-12-31 23:59:59\"}}";
		server.listData = "\"list\":[" + ad + "],"
				+ "\"ad_model_setting_list\":[{\"ad_model\":5,\"ad_location\":\"ADL_MYPAGE\",\"ad_type\":5}],"
				+ "\"interstitial_spec_list\":{\"ad_display_spec\":[{\"ad_id_to\":601,\"priority\":10,"
				+ "\"max_display_count_total\":100,\"max_display_count_daily\":10}],"
				+ "\"ad_location_display_spec\":[{\"ad_location\":\"ADL_MYPAGE\",\"frequency_m\":1,\"frequency_n\":1}]},"
				+ "\"recommend_info\":{\"use_rate_flg\":0},\"targeting_info\":{\"targeting_flg\":0},"
				+ "\"banner_display_status_list\":[{\"ad_model\":5,\"status\":1}]";
		server.files.put("tpl5.html", "<html><body>[[SDK_APPS]]<a href=\"valdelix://ext-app:80/close\">x</a></body></html>");
		server.files.put("i1.png", "png");
		initializeSdk();
		WebOverlayController.pageIndex = 1;
		WebOverlayController.initialize(8, false);
		await(() -> child(activity.findViewById(android.R.id.content), AdWebView.class) != null);
		AdWebView page = child(activity.findViewById(android.R.id.content), AdWebView.class);
		// The interstitial's AdWebView sits in the activity's content view. Request 28 names the
		// ad with an unindexed list key, and request 43 carries its appli_id 124.
		assertTrue(page.interstitial);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/ValdelixCacheDir/_tpl5.html"));
		assertEquals("601", awaitRequests(28).get(0).param("ad_id_list[]"));
		assertEquals("124", awaitRequests(43).get(0).param("appli_id_to_list[0]"));

		// the page's close link closes it, and busy ends
		assertTrue(tapFirstLink(page));
		idle();
		assertEquals(null, page.getParent());
		assertEquals(Arrays.asList("ClearValdelixBusy()"), EngineLog.calls());
	}

	/**
	 * Two ads, but only 601 has a spec, with a daily limit of 1. The first draw returns an index
	 * whose item is 601. The second returns -1, because 601 is at its limit and 602 has no spec.
	 */
	@Test
	public void interstitialDrawKeepsToTheSpecsAndTheirLimits() throws Exception {
		String ad = "{\"ad_id\":\"%d\",\"appli_id\":\"%d\",\"ad_type\":5,\"default_package\":\"com.example.other\","
				+ "\"external_ad_disp_mng\":{\"start_date\":\"2000-01-01 00:00:00\",\"end_date\":\"2999-12-31 23:59:59\"}}";
		server.listData = "\"list\":[" + String.format(ad, 601, 124) + "," + String.format(ad, 602, 125) + "],"
				+ "\"ad_model_setting_list\":[],\"interstitial_spec_list\":{\"ad_display_spec\":[{\"ad_id_to\":601,\"priority\":10,"
				+ "\"max_display_count_total\":100,\"max_display_count_daily\":1}],\"ad_location_display_spec\":[]},"
				+ "\"recommend_info\":{},\"targeting_info\":{},\"banner_display_status_list\":[]";
		initializeSdk();
		// an ad without a spec never wins, and one at its daily limit leaves the draw
		assertEquals(601, RecommendAdManager.locationLotteryItems.get(RecommendAdManager.lotteryLocationAd()).adId);
		assertEquals(-1, RecommendAdManager.lotteryLocationAd());
	}
}
