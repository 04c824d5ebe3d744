/*
 * Builds BerettaJNI through the full Robolectric lifecycle without StartedActivity. It checks that
 * BerettaJNI.get() tracks creation and destruction, and that engine callbacks appear as lines that
 * EngineLog reads.
 */
package jp.obririx.pawapuroapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BerettaJNITest {

	@Test
	public void startsThroughItsLifecycleAndReachesTheEngine() {
		ActivityController<BerettaJNI> controller = Robolectric.buildActivity(BerettaJNI.class).setup();
		// Capture starts after setup, so only the calls made from here on are compared.
		EngineLog.start();
		BerettaJNI activity = controller.get();
		assertSame(activity, BerettaJNI.get());
		assertNotNull((Spinner) activity.findViewById(R.id.spinner));

		activity.ClearValdelixBusy();
		activity.GeneralCallBackNumeric("KEY", 7);
		assertEquals(Arrays.asList("ClearValdelixBusy()", "GeneralCallBackNumeric(KEY, 7)"), EngineLog.calls());

		controller.pause().stop().destroy();
		// Destroying the activity clears the instance that get() returns.
		assertNull(BerettaJNI.get());
	}
}
