package jp.obririx.pawapuroapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import app.web.WebOverlayController;

/** The recommend SDK, reached through the engine's WebOverlayController and its screen. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends StartedActivity {

	static List<String> awaitCalls(int count) throws InterruptedException {
		for (int i = 0; i < 1000 && EngineLog.calls().size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return EngineLog.calls();
	}

	@Test
	public void initializeOnlyClearsBusy() throws Exception {
		WebOverlayController.initialize(0, false);
		assertEquals(Arrays.asList("ClearValdelixBusy()"), awaitCalls(1));
		assertEquals(0, WebOverlayController.lastSetting);
	}

	@Test
	public void recommendScreenStartsAndClearsBusyOnStop() {
		ActivityController<ValdelixRecommendActivity> screen = Robolectric.buildActivity(ValdelixRecommendActivity.class).setup();
		assertSame(screen.get(), ValdelixRecommendActivity.instance);
		screen.pause().stop();
		assertEquals(Arrays.asList("ClearValdelixBusy()"), EngineLog.calls());
		assertEquals(0, WebOverlayController.state);
	}
}
