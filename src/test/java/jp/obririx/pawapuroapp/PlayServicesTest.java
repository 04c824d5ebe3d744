package jp.obririx.pawapuroapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.games.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.web.AdIdFetcher;
import app.web.SignInState;
import games.GamesSdkState;

/** Games sign-in on start, reported to the engine, and the advertising id read. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
	private ActivityController<BerettaJNI> controller;

	@After
	public void reset() {
		controller.pause().stop().destroy();
		GamesSdkState.signedInPlayer = null;
		AdvertisingIdClient.unavailable = false;
	}

	private BerettaJNI start() {
		EngineLog.start();
		controller = Robolectric.buildActivity(BerettaJNI.class).setup();
		return controller.get();
	}

	@Test
	public void signInReportsNotSignedInByDefault() {
		BerettaJNI activity = start();
		assertFalse(activity.mPlayServices.authenticated);
		assertFalse(((SignInState) activity.mPlayServices.signInState).inProgress);
		assertEquals(Arrays.asList("EventBroker(GPGServices, AUTH:0)"), EngineLog.calls());
	}

	@Test
	public void signedInPlayerIsReportedWithNameAndId() {
		GamesSdkState.signedInPlayer = new Player("Pawa Taro", "g0123");
		BerettaJNI activity = start();
		assertTrue(activity.mPlayServices.authenticated);
		assertEquals(Arrays.asList("EventBroker(GPGServices, NAME:Pawa Taro)", "EventBroker(GPGServices, PLID:g0123)",
				"EventBroker(GPGServices, AUTH:1)"), EngineLog.calls());
	}

	@Test
	public void advertisingIdIsReadOrClearedOnFailure() throws Exception {
		BerettaJNI activity = start();
		new AdIdFetcher(activity.mPlayServices).run();
		assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), activity.mPlayServices.advertisingId);

		AdvertisingIdClient.unavailable = true;
		new AdIdFetcher(activity.mPlayServices).run();
		assertNull(activity.mPlayServices.advertisingId);
	}
}
