/*
 * On a tap it checks for a 10-character mobile and a non-empty password, then sends a LOGIN
 * request with both URL-encoded while a non-cancelable wait dialog shows. A status of 1 stores
 * userid and membertype and moves to MainActivity, finishing this screen so Back does not return
 * to it. Any other status shows the server's message and keeps the form. The offline text opens
 * OfflineMode and the Sign Up action item opens Registration.
 */
package com.TorvaLia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvavel.R;
import com.SeltaZo.OfflineMode;

// The launcher: logs in with mobile number and password and keeps userid and membertype in
// "LoginPrefs" for every other screen.
public class LoginActivity extends Activity {
	EditText mobile, pass;
	Button button;
	MyProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
		mobile = (EditText) findViewById(R.id.mobile);
		pass = (EditText) findViewById(R.id.password);
		pd = new MyProgressDialog(LoginActivity.this);
		pd.setCancelable(false);
		button = (Button) findViewById(R.id.login);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the length is checked, so any 10 characters pass on to the request.
				if (mobile.getText().length() != 10) {
					Toast.makeText(LoginActivity.this, "Enter Valid Mobile Number", Toast.LENGTH_LONG).show();
				} else if (pass.getText().length() == 0) {
					Toast.makeText(LoginActivity.this, "Please Enter Password", Toast.LENGTH_LONG).show();
				} else {
					// Uri.encode escapes characters such as & and = in the typed values, so they
					// stay inside the message parameter.
					new Asyntask().execute(getString(R.string.domain_name) + "?from=123&message=LOGIN%20"
							+ Uri.encode(mobile.getText().toString()) + "%20"
							+ Uri.encode(pass.getText().toString()));
				}
			}
		});
		TextView offline = (TextView) findViewById(R.id.offline);
		offline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, OfflineMode.class));
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);

		// The item has a custom action view, so its click is set on that layout rather than
		// handled through onOptionsItemSelected.
		RelativeLayout menu_signup = (RelativeLayout) menu.findItem(R.id.action_signup).getActionView();
		TextView tv_signup = (TextView) menu_signup.findViewById(R.id.option);
		tv_signup.setText("Sign Up");
		menu_signup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, Registration.class));
			}
		});
		return true;
	}

	private class Asyntask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			return Registration.GET(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			pd.cancel();
			try {
				// response: status,message,userid,membertype
				String[] s = result.split(",");
				// For example, "1,OK,42,2" stores userid 42 and membertype 2. A non-numeric status
				// makes parseInt throw, and a short answer throws at a missing index; both land in
				// the catch below.
				if (Integer.parseInt(s[0]) == 1) {
					SharedPreferences.Editor editor = getSharedPreferences("LoginPrefs", MODE_PRIVATE).edit();
					editor.putString("userid", s[2]);
					editor.putString("membertype", s[3]);
					// commit writes before it returns, so MainActivity, started next, reads the
					// new values.
					editor.commit();
					Toast.makeText(getApplicationContext(), s[1], Toast.LENGTH_SHORT).show();
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
					// Finishing removes the login screen from the back stack.
					finish();
				} else {
					Toast.makeText(getApplicationContext(), s[1], Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Some Problem", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
