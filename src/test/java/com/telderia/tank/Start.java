/*
 * Boots the app under Robolectric the way a launcher would. It resolves the package's launch
 * intent, builds and fully sets up that activity, then follows each activity it starts until none
 * is pending. Other tests call launch from @Before; run prints the log to stdout so the same boot
 * can be watched.
 */
package com.telderia.tank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric stands in for Android and launches the app as it would, from the
 * package's launch intent, then each activity that the last one starts. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> controller = null;
		while (intent != null) {
			System.out.println("Start " + intent.getComponent().getClassName());
			// setup() runs create, start, postCreate, resume and visible, so a next activity
			// started in any of those steps is queued for the line below.
			controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			// getNextStartedActivity also removes the intent, so each start is followed only once.
			// With no launch intent at all, null is returned.
			intent = shadowOf(app).getNextStartedActivity();
		}
		return controller;
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		launch();
	}
}
