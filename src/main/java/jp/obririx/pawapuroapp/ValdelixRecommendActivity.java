/*
 * Hosts a recommend screen. onCreate publishes the activity in the static instance field and, once
 * ValdelixClickStore initialization succeeds, asks the recommend core for ad status.
 * onActivityResult routes a returned result to the listeners that AdController holds under the
 * request code. onStop clears the native and overlay busy flags, and onRestart finishes the
 * activity, so coming back to it closes it.
 */
package jp.obririx.pawapuroapp;

import app.valdelix.ValdelixClickStore;

import messages.ErrorMapper;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.SparseArray;

import com.google.android.gms.internal.measurement.SdkError;

import valdelix.ValdelixTaskObserver;

import app.valdelix.web.AdInfo;
import app.valdelix.web.AdController;
import app.valdelix.web.ListenerContainer;
import app.valdelix.web.ValdelixListener;

import app.measurement.MulticastFlagProvider;

import app.ads.AesPrefsCrypto;

import ads.recommend.RecommendHolder;
import ads.recommend.RecommendNetworkCore;

import app.web.WebOverlayController;

import logging.Logger2;

public class ValdelixRecommendActivity extends Activity {
	public static ValdelixRecommendActivity instance = null;
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		SparseArray containers = AdController.containers;
		Logger2.debug("### handleActivityResult: called");
		// The container and both listeners are read before clearContainer is called for the same
		// request code.
		ListenerContainer container = (ListenerContainer) AdController.containers.get(requestCode);
		MulticastFlagProvider flagProvider = AdController.getAdListener(requestCode);
		ValdelixListener listener = AdController.getWebViewListener(requestCode);
		AdController.clearContainer(requestCode);
		// Runs for every result, whatever its code: for request code 7, the encrypted value of
		// "opened7" is stored under the hashed key of "opened0519".
		ValdelixClickStore.savePreference(null, AesPrefsCrypto.sha256Hex("opened0519"), AesPrefsCrypto.encryptAesGcm("opened0519", "opened" + requestCode));
		
		// Both blocks need RESULT_OK and non-null data, so a cancelled result only reaches the
		// bookkeeping above.
		if (flagProvider != null && data != null && resultCode == RESULT_OK)
		{
			BaseBundle extras = data.getExtras();
			if (extras == null)
			{
				Logger2.debug("### handleActivityResult: call OnClosed()");
				// Both branches clear the overlay busy flag; when ignoreClose is true, nothing is
				// cleared here.
				WebOverlayController.clearBusy();
			}
			else if (!extras.getBoolean("ignoreClose", false))
			{
				extras.getInt("errorCode", 1000);
				Logger2.debug("### handleActivityResult: call OnClosedWithError()");
				WebOverlayController.clearBusy();
			}
		}
		
		// This block is independent of the one above, so a request code with both listener kinds
		// gets both handled.
		if (listener != null && data != null && resultCode == RESULT_OK)
		{
			BaseBundle extras = data.getExtras();
			if (extras == null)
			{
				Logger2.debug("### handleActivityResult: call OnClosed()");
				listener.onClosed(container);
				// Having no extras counts as a plain close: onClosed is called and the error
				// callbacks are skipped.
				return;
			}
			// ignoreClose set to true suppresses both onResponseError and onDismissed.
			if (!extras.getBoolean("ignoreClose", false))
			{
				// A missing errorCode defaults to 1000, and a missing description falls back to a
				// fixed message.
				int errorCode = extras.getInt("errorCode", 1000);
				String description = extras.getString("description");
				if (description == null)
				{
					description = "Unexpexted error.";
				}
				Logger2.debug("### handleActivityResult: call OnClosedWithError()");
				listener.onResponseError(container, errorCode, description);
				new SdkError(ErrorMapper.describe(ErrorMapper.fromCode(errorCode)), 3);
				// Called only on the error path, after onResponseError.
				listener.onDismissed();
			}
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		
		ValdelixTaskObserver recommendTaskObserver = new ValdelixTaskObserver(12);
		RecommendNetworkCore core = RecommendHolder.recommendCore;
		AdInfo adInfo = AdInfo.LIST;
		boolean success = false;
		// success becomes true only when two consecutive ensureInitialized calls with the same
		// observer both return true; otherwise no status request is made.
		if (ValdelixClickStore.ensureInitialized(recommendTaskObserver))
		{
			if (ValdelixClickStore.ensureInitialized(recommendTaskObserver))
			{
				success = true;
			}
		}
		if (success)
		{
			RecommendHolder.recommendCore.getAdStatus(adInfo, recommendTaskObserver);
		}
	}
	
	@Override
	public final void onStop() {
		super.onStop();
	    // Stopping for any reason clears the native busy flag and resets the overlay state to 0.
	    BerettaJNI.get().ClearValdelixBusy();
	    WebOverlayController.state = 0;
	}
	
	@Override
	public final void onRestart() {
		super.onRestart();
		// A restart comes after onStop has already cleared the busy state, so the activity
		// finishes instead of showing again.
		finish();
	}
}
