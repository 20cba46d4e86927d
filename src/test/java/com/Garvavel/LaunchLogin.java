/*
 * Launches LoginActivity under Robolectric, prints the text views shown in its window to standard
 * output as a rough picture of the screen, and checks the hint of the mobile field.
 */
package com.Garvavel;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorvaLia.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

// The start command (README): the launcher as the host starts it, with what its screen shows.
public class LaunchLogin extends AppTest {

	@Test
	public void showsTheLoginScreen() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		StringBuilder screen = new StringBuilder();
		print(login.getWindow().getDecorView(), screen);
		System.out.println(screen);
		assertEquals("Mobile Number", ((TextView) login.findViewById(R.id.mobile)).getHint().toString());
	}

	/**
	 * Walks the view tree depth first. Each shown TextView, including its subclasses such as
	 * buttons and edit texts, prints its class name and its text, or its hint in brackets when the
	 * text is empty. The loop runs zero times for leaf views because its condition checks for
	 * ViewGroup.
	 */
	static void print(View view, StringBuilder screen) {
		if (view instanceof TextView && view.isShown()) {
			TextView tv = (TextView) view;
			screen.append(view.getClass().getSimpleName()).append(": ").append(tv.getText().length() > 0 ? tv.getText() : "[" + tv.getHint() + "]").append('\n');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), screen);
		}
	}
}
