/*
 * Sends one DISPUTE request built from the stored userid, the hid extra and the trimmed,
 * URL-encoded complaint, with a non-cancelable wait dialog up while it runs. An answer that has a
 * second comma field is shown and closes the screen. Any other answer, or one that cannot be read,
 * shows a generic toast and keeps the screen open for another try.
 */
package com.TorvaLia;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Garvavel.R;

// A complaint about the transaction given by the extra hid.
public class Disputecomplain extends Activity {
	EditText complain;
	String hid, userid;
	MyProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dispute);
		hid = getIntent().getStringExtra("hid");
		userid = getSharedPreferences("LoginPrefs", MODE_PRIVATE).getString("userid", "");
		complain = (EditText) findViewById(R.id.complain);
		pd = new MyProgressDialog(this);
		pd.setCancelable(false);
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed first, so a complaint of only spaces is refused.
				if (complain.getText().toString().trim().length() == 0) {
					Toast.makeText(Disputecomplain.this, "Please Enter Complaint", Toast.LENGTH_LONG).show();
				} else {
					new Asyntask().execute(getString(R.string.domain_name) + "?from=123&message=6%20DISPUTE%20"
							+ userid + "%20" + hid + "%20"
							+ Uri.encode(complain.getText().toString().trim()));
				}
			}
		});
	}

	private class Asyntask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			return Transaction.GET(urls[0]);
		}

		// response: status,message
		@Override
		protected void onPostExecute(String result) {
			// The dialog is cancelled before parsing, so it closes on every outcome.
			pd.cancel();
			try {
				// An answer with no comma has no index 1, lands in the catch and leaves the screen
				// open.
				Toast.makeText(getApplicationContext(), result.split(",")[1], Toast.LENGTH_SHORT).show();
				finish();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Some Problem", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
