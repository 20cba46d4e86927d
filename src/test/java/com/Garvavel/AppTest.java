package com.Garvavel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import recharge.RechargeServer;

// What every test of the app shares: the stand-in server on the port domain_name names, and ways
// to wait for a request and to follow the app from screen to screen.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() {
		RechargeServer.start(8089);
	}

	public static void login(String userid, String membertype) {
		RuntimeEnvironment.getApplication().getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).edit()
				.putString("userid", userid).putString("membertype", membertype).commit();
	}

	// Runs the main looper, its clock and its frames until the condition holds, as the requests'
	// AsyncTasks finish.
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		boolean done = condition.call();
		for (int i = 0; i < 400 && !done; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
			Thread.sleep(25);
			done = condition.call();
		}
		assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done);
	}

	// Waits for the activity to start another, and brings that one up as the system would.
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	public static void type(View root, int id, String text) {
		((android.widget.TextView) root.findViewById(id)).setText(text);
	}

	// Picks a spinner item as a user's tap would, telling its listener at once.
	public static void select(View root, int id, int position) {
		android.widget.Spinner spinner = (android.widget.Spinner) root.findViewById(id);
		spinner.setSelection(position);
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
	}

	public static String text(View root, int id) {
		return ((android.widget.TextView) root.findViewById(id)).getText().toString();
	}
}
