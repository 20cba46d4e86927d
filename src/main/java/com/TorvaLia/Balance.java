/*
 * Builds a BAL request from the stored membertype and the given userid and sends it off the main
 * thread through OrderPage.GET. It then writes the first comma field of the answer into
 * MainActivity's static balance label.
 */
package com.TorvaLia;

import android.content.Context;
import android.os.AsyncTask;

import com.Garvavel.R;

// Fetches a user's wallet balance and shows it on MainActivity.
public class Balance {
	Context context;
	String userid, membertype;

	public Balance(Context context, String userid) {
		this.context = context;
		this.userid = userid;
		// When no login has stored a membertype this is an empty string, so the message then
		// begins with %20BAL.
		membertype = context.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).getString("membertype", "");
	}

	public void onRestart() {
		new HttpAsyncTask().execute(context.getString(R.string.domain_name) + "?from=123&message="
				+ membertype + "%20BAL%20" + userid);
	}

	private class HttpAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			return OrderPage.GET(urls[0]);
		}

		// response: balance,message
		@Override
		protected void onPostExecute(String result) {
			String s = result.split(",")[0];
			// Only a first field that starts with a digit is shown, so an error text or an empty
			// answer leaves the label as it was. The null check covers a label that MainActivity
			// has not yet set.
			if (s.length() > 0 && Character.isDigit(s.charAt(0)) && MainActivity.balance_text != null) {
				MainActivity.balance_text.setText("Wallet Balance: " + context.getString(R.string.rs) + s);
			}
		}
	}
}
