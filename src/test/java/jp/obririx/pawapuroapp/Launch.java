package jp.obririx.pawapuroapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import app.web.WebOverlayController;

/**
 * Not a test (surefire's default name patterns skip it): the program's start. It launches
 * BerettaJNI in Robolectric, its host here, with the ad-server stand-in on 127.0.0.1, then runs the
 * recommend SDK's setup and unread count as the engine would; the engine stand-in prints what it
 * receives.
 * Run with: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		AdServer server = new AdServer().start();
		// Set before the activity starts, so the server already holds the count when the unread
		// query arrives.
		server.unreadCount = 2;
		BerettaJNI activity = Robolectric.buildActivity(BerettaJNI.class).setup().get();
		System.out.println("launched " + activity.getClass().getName()
				+ ", app version " + activity.CallAppVersionCode() + ", ad server " + server.base);
		EngineLog.start();
		WebOverlayController.initialize(7, false);
		StartedActivity.awaitCalls("ClearValdelixBusy()", "ClearValdelixBusy()");
		EngineLog.start();
		WebOverlayController.initialize(1, false);
		StartedActivity.awaitCalls("ClearValdelixBusy()");
		System.out.println("unread recommendations: " + WebOverlayController.state);
		server.stop();
	}
}
