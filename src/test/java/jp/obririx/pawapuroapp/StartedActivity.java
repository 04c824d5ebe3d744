package jp.obririx.pawapuroapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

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

	/** Runs what the main looper has queued. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the main looper and the program's own threads run until done holds, ten seconds at
	 * most; returns whether it holds.
	 */
	static boolean await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		return done.getAsBoolean();
	}

	/**
	 * Lets the program run until the engine's log holds the given lines (as often as given, among
	 * any others), ten seconds at most; returns the whole log.
	 */
	static List<String> awaitCalls(String... lines) throws InterruptedException {
		await(() -> {
			List<String> left = new ArrayList<>(EngineLog.calls());
			return Arrays.stream(lines).allMatch(left::remove);
		});
		idle();
		return EngineLog.calls();
	}

	/** The last child of group (which may be null) of the given type, or null. */
	static <T> T child(ViewGroup group, Class<T> type) {
		T found = null;
		for (int c = 0; group != null && c < group.getChildCount(); c++) {
			if (type.isInstance(group.getChildAt(c))) {
				found = type.cast(group.getChildAt(c));
			}
		}
		return found;
	}
}
