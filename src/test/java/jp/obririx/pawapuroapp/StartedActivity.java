package jp.obririx.pawapuroapp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Base of the tests that run on a started BerettaJNI, destroyed after each test. */
public abstract class StartedActivity {
	protected ActivityController<BerettaJNI> controller;
	protected BerettaJNI activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(BerettaJNI.class).setup();
		activity = controller.get();
		EngineLog.start();
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}
}
