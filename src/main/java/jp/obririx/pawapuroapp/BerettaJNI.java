/*
 * The app's activity, joining the native engine to Android. It loads the native library, publishes
 * itself through get(), and in onCreate wires up permissions, push registration, the SDK
 * interfaces, Adjust tracking and the Play services session. Engine-facing methods post UI work
 * with runOnUiThread, so they work from any thread. Results go back to the engine through the
 * native methods.
 */
package jp.obririx.pawapuroapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import app.scheduling.StartupTask;
import app.web.AdjustIdListener;
import app.web.AdjustTrackingListener;
import app.web.DialogTask;
import app.web.ExactAlarmPermission;
import app.web.PlayerRunnable;
import app.web.VideoPlayer;
import app.web.WebLauncher;
import message.ToastRequest;
import playback.PlaybackClickListener;
import services.PlayServicesSession;
import tracking.AdjustState;

/**
 * The main activity. The native engine drives the static *Interface classes and receives its
 * callbacks through the native methods below.
 */
public class BerettaJNI extends FragmentActivity {

	static {
		// Loaded in the static initializer, so the native methods are bound before any instance
		// exists.
		System.loadLibrary("Beretta");
	}

	/**
	 * Published for static callers; null before the first onCreate and after destroy.
	 */
	private static BerettaJNI smInstance = null;

	// Request code of the last LaunchActivity, read back by the activity-result callback.
	private int mRequestCode = 0;

	// Launches activities for a result; the result goes to ExactAlarmPermission.
	private ActivityResultLauncher<Intent> mLauncher;

	public PermissionInterface mPermission = null;

	/**
	 * Shared by both Adjust listeners made in startAdjust, which write the device id and the
	 * session state here.
	 */
	public final AdjustState mAdjustState = new AdjustState();

	public final PlayServicesSession mPlayServices = new PlayServicesSession(this);

	public static BerettaJNI get() {
		return smInstance;
	}

	/**
	 * Static so the activity-result callback can read and clear the code; reset sets it back to
	 * its initial 0.
	 */
	public static int getRequestCode(BerettaJNI activity) {
		return activity.mRequestCode;
	}

	public static void resetRequestCode(BerettaJNI activity) {
		activity.mRequestCode = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set first: several glue classes read get() in their static initializers.
		smInstance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Must be registered during onCreate, before the activity starts, as the Activity Result
		// API requires.
		mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExactAlarmPermission(this));
		mPermission = PermissionInterface.Create(this);
		GCMRegisterInterface.get().entry(this);
		new StartupTask(2).run();
		IabPromoInterface.create(this);
		ArtsdkInterface.create(this);
		FoxsdkInterface.create(this);
		DynalystsdkInterface.create(this);
		startAdjust();
		mPlayServices.start();
	}

	private void startAdjust() {
		// Uses the production environment and the app token from resources; the id listener takes
		// attribution changes and failures, and the tracking listener takes successes.
		AdjustConfig config = new AdjustConfig(this, getString(R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_PRODUCTION);
		AdjustIdListener idListener = new AdjustIdListener(mAdjustState);
		AdjustTrackingListener trackingListener = new AdjustTrackingListener(mAdjustState);
		config.setOnAttributionChangedListener(idListener);
		config.setOnEventTrackingFailedListener(idListener);
		config.setOnSessionTrackingFailedListener(idListener);
		config.setOnEventTrackingSucceededListener(trackingListener);
		config.setOnSessionTrackingSucceededListener(trackingListener);
		Adjust.onCreate(config);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passes the current intent, which onNewIntent replaces, so a reopen from a notification
		// reaches the SDK with its new extras.
		FoxsdkInterface.onResume(this, getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Notifications reopen this activity with their message extras.
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		IabPromoInterface.destroy(this);
		GCMRegisterInterface.get().destroy();
		super.onDestroy();
		// Cleared only if this instance is still the published one, so a replacement that was
		// created first keeps its reference.
		if (smInstance == this) {
			smInstance = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the in-game web popup's history first.
		if (keyCode == KeyEvent.KEYCODE_BACK && WebViewInApp.onKeyDown()) {
			// Consumed when WebViewInApp handled the key, which skips the activity's default back
			// handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Opens the in-game web popup that the engine set up through WebViewInApp's setters. */
	public void OpenWebViewInApp() {
		runOnUiThread(() -> WebViewInApp.execute(this));
	}

	/** Opens the newer in-game web popup that the engine set up through WebLauncher's fields. */
	public void OpenWebLauncher() {
		runOnUiThread(WebLauncher::createWebView);
	}

	/** Closes the newer in-game web popup: dismisses it and destroys its web view. */
	public void CloseWebLauncher() {
		runOnUiThread(() -> {
			WebLauncher.closePopup(WebLauncher.popupWindow, WebLauncher.webView);
			WebLauncher.webView = null;
		});
	}

	public int CallAppVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public void CallToastDisabledBackkey() {
		runOnUiThread(new DialogTask(7, new ToastRequest(getString(R.string.toast_disabled_backkey))));
	}

	public void LaunchActivity(Intent intent, int requestCode) {
		// The Activity Result API hands no request code back, so it is stored before the launch
		// for the callback to read.
		mRequestCode = requestCode;
		mLauncher.launch(intent);
	}

	/** The engine's request to play a movie in the video popup; VideoPlayer.stopCurrent() stops it. */
	public void PlayMovie(String url) {
		// The new player replaces VideoPlayer.current, the player that stopCurrent stops; all its
		// fields are set before the runnable is posted to the UI thread.
		VideoPlayer player = new VideoPlayer();
		player.activity = this;
		player.mediaUrl = url;
		player.clickListener = new PlaybackClickListener(7, player);
		VideoPlayer.current = player;
		runOnUiThread(new PlayerRunnable(player, 1));
	}

	// Engine callbacks
	public native void ClearValdelixBusy();
	/**
	 * Each native method is bound to the library loaded in the static block; Java calls them to
	 * pass events and results to the engine.
	 */
	public native void ClearWebViewBusy();
	public native void SetWebViewCanGoBack(boolean canGoBack);
	public native void SetWebViewCanGoForward(boolean canGoForward);
	public native void ResponseWebView(String response);
	public native void GeneralCallBackNumeric(String key, int value);
	public native void EventBroker(String service, String event);
	public native void SetAdViewingData(int eventId, int customData, String productId);
	public native void SdAppListPauseCallBack(int pause);
	public native void ValdelixCMPCallBack(String values, boolean choice);
}
