package jp.obririx.pawapuroapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test (surefire's default name patterns skip it): the program's start. It launches
 * BerettaJNI in Robolectric, its host here, and the engine stand-in prints what it receives.
 * Run with: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		BerettaJNI activity = Robolectric.buildActivity(BerettaJNI.class).setup().get();
		System.out.println("launched " + activity.getClass().getName()
				+ ", app version " + activity.CallAppVersionCode());
		activity.ClearValdelixBusy();
	}
}
