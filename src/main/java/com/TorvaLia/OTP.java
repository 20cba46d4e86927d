/*
 * Reads memberid, otp and mobile from the starting intent. On submit it compares the typed text
 * with the otp extra: a match sends the user to LoginActivity and finishes this screen, and
 * anything else shows a toast and stays.
 */
package com.TorvaLia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.Garvavel.R;

// After sign up: the user types the code that Registration got for the new member.
public class OTP extends Activity {
	EditText otp_edit;
	Button submit;
	String memberid, otp, mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otp);
		memberid = getIntent().getStringExtra("memberid");
		otp = getIntent().getStringExtra("otp");
		mobile = getIntent().getStringExtra("mobile");
		otp_edit = (EditText) findViewById(R.id.otp);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (otp_edit.getText().length() == 0) {
					Toast.makeText(OTP.this, "Please Enter OTP", Toast.LENGTH_LONG).show();
				} else if (otp_edit.getText().toString().compareTo(otp) != 0) {
					Toast.makeText(OTP.this, "Invalid OTP", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(OTP.this, "Registration successful, please login", Toast.LENGTH_LONG).show();
					startActivity(new Intent(OTP.this, LoginActivity.class));
					// Finishing keeps Back from returning to the code screen after login opens.
					finish();
				}
			}
		});
	}
}
