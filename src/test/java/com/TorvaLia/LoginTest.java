/*
 * Exercises login, sign-up through OTP, and the wallet balance on the main screen against the
 * app's server. logIn fills and submits the login form on a fresh activity. The tests then follow
 * the started activities with the base class's next helper and read toasts and the saved
 * preferences.
 */
package com.TorvaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.Garvavel.AppTest;
import com.Garvavel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	static LoginActivity logIn(String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login.findViewById(android.R.id.content), R.id.mobile, mobile);
		type(login.findViewById(android.R.id.content), R.id.password, password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	@Test
	public void logInKeepsTheUserAndOpensTheMainScreen() throws Exception {
		login("", "");
		LoginActivity login = logIn("5550100104", "secret4");
		next(login, MainActivity.class);
		// A successful login stores the server's user id and member type under LoginPrefs and
		// finishes the login screen.
		assertEquals("D104", login.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).getString("userid", ""));
		assertEquals("4", login.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).getString("membertype", ""));
		assertTrue(login.isFinishing());
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
		LoginActivity login = logIn("5550100104", "wrong");
		// The wrong-password reply comes later, so the test waits for it. The empty password is
		// refused straight away by a toast.
		waitFor(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
		logIn("5550100104", "");
		assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt starts another activity.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void signUpGoesThroughTheOtpToLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View option = login.getWindow().getDecorView().findViewById(R.id.option);
		assertEquals("Sign Up", ((TextView) option).getText().toString());
		((View) option.getParent()).performClick();
		Registration registration = next(login, Registration.class);
		type(registration.findViewById(android.R.id.content), R.id.mobile, "5550100888");
		type(registration.findViewById(android.R.id.content), R.id.email, "new@example.com");
		type(registration.findViewById(android.R.id.content), R.id.password, "fresh1");
		registration.findViewById(R.id.signup).performClick();
		OTP otp = next(registration, OTP.class);
		otp.findViewById(R.id.submit).performClick();
		assertEquals("Please Enter OTP", ShadowToast.getTextOfLatestToast());
		// A wrong code is refused. The right code is the one OTP received in its intent extra
		// "otp", so the test reads it back from there.
		type(otp.findViewById(android.R.id.content), R.id.otp, "12345");
		otp.findViewById(R.id.submit).performClick();
		assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
		type(otp.findViewById(android.R.id.content), R.id.otp, otp.getIntent().getStringExtra("otp"));
		otp.findViewById(R.id.submit).performClick();
		next(otp, LoginActivity.class);
		// The newly registered account can log in at once.
		next(logIn("5550100888", "fresh1"), MainActivity.class);
	}

	@Test
	public void theMainScreenShowsTheWalletBalance() throws Exception {
		login("U101", "6");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The label is the fixed prefix and rupee sign followed by the balance the server reports
		// for the same user.
		waitFor(() -> text(main.findViewById(android.R.id.content), R.id.balance).equals("Wallet Balance: \u20B9" + OrderPageTest.balance("U101")));
	}
}
