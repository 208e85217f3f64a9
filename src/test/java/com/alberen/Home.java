/*
 * Test helpers that launch the home screen, wait for its background bank load, read texts, press
 * dialog buttons and follow started intents. Tests call loaded first, then next to move from
 * screen to screen.
 */
package com.alberen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as its host does and follows the screens that it opens. */
class Home {

	/**
	 * Names the host's networks as a device does ("MOBILE", "WIFI"): Robolectric leaves their
	 * type names null, and the home screen compares them.
	 */
	static void nameNetworks() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			// Each type name is written into the private field by reflection, derived from the
			// network's type number.
			ReflectionHelpers.setField(info, "mTypeName", ConnectivityManager.getNetworkTypeName(info.getType()));
		}
	}

	/** Launches DriverExamActivity and waits until the bank has loaded and its toast shows. */
	static DriverExamActivity loaded() throws InterruptedException {
		nameNetworks();
		DriverExamActivity home = Robolectric.buildActivity(DriverExamActivity.class).setup().get();
		// Polls up to 1000 times at 10 ms, about 10 s in all, idling the main looper so results
		// posted by the loader run. It returns without failing if no toast ever appears.
		for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return home;
	}

	/** The text that a screen's TextView shows. */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Presses a button of the dialog shown last. */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs whatever the click posted before the caller checks the outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the screen that the given one started last, with the intent it was started with. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity consumes the intent, so a second call sees the next screen
		// started; a wrong or missing screen fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("not started: " + screen.getSimpleName());
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
