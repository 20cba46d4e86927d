/*
 * Signs a user up. The signup button checks the mobile, email and password fields, builds a GET
 * URL from the URL-encoded values, and runs it on an AsyncTask behind a non-cancelable progress
 * dialog. The reply is a comma-separated string whose first field is a status code. Status 1 opens
 * the OTP screen with the member id, OTP and mobile number. Any other outcome, including a reply
 * that can't be parsed, shows a message and closes this screen. The number field is shared between
 * the click handler and the task, so it is set before execute.
 */
package com.TorvaLia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvavel.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Registration extends Activity{
	EditText mobile,email;
	EditText pass;
	Button button;
	String number;
	String emailid;
	String password;
	String requestURL;
	/**
	 * Holds the reply GET produced; being static it is shared by every instance and reset to empty
	 * at the start of each GET call.
	 */
	static String result;
	MyProgressDialog pd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
		mobile = (EditText)findViewById(R.id.mobile);
		email = (EditText)findViewById(R.id.email);
		pass = (EditText)findViewById(R.id.password);
		pd = new MyProgressDialog(Registration.this);
		// The user can't dismiss the dialog; only onPostExecute closes it.
		pd.setCancelable(false);
		button = (Button)findViewById(R.id.signup);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only the length is checked, so any 10-character entry passes, while 9 or 11
				// characters shows the toast.
				if(mobile.getText().length()!=10){
					Toast.makeText(Registration.this, "Enter Valid Mobile Number", Toast.LENGTH_LONG).show();
				}
				else if((email.getText().length()==0) || (email.getText().toString()=="")){ 
					Toast.makeText(Registration.this, "Enter Valid Email ", Toast.LENGTH_LONG).show();
				}
				else if((pass.getText().length()==0) || (pass.getText().toString()=="") ){
					Toast.makeText(Registration.this, "Please Enter Password", Toast.LENGTH_LONG).show();
				}

				else{
					number =  mobile.getText().toString();
					emailid = email.getText().toString();
					password = pass.getText().toString();
					// Each value is URL-encoded so spaces or symbols inside it can't run into the
					// %20 separators; a password "a b" is sent as "a+b".
					requestURL = getString(R.string.domain_name)+"?from=123&message=6%20REG%20"+encodeParam(number)+"%20"+encodeParam(emailid)+"%20"+encodeParam(password);
					// A new task is built per click because an AsyncTask instance can be executed
					// only once.
					new Asyntask().execute(requestURL);
				}
				
				
			}
		});
		
	}
	
	
	/**
	 * Runs a blocking GET and returns the body. On any exception it logs and returns the empty
	 * string set at the start, which onPostExecute's parseInt rejects, leading to the "Some
	 * Problem" path.
	 */
	public static String GET(String url) {
		result = "";
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpclient.execute(new HttpGet(url));
			InputStream inputStream = httpResponse.getEntity().getContent();
			if (inputStream != null) {
				result = convertInputStreamToString(inputStream);
			} else {
				result = "Did not work!";
			}
		} catch (Exception e) {
			Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
		} finally {
			// Shutting the connection manager in finally releases the client's connections whether
			// the request succeeded or threw.
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * UTF-8 is a charset every Java runtime must support, so the checked exception is rethrown
	 * unchecked rather than handled.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads line by line and concatenates, so line breaks are dropped: "1,ok" followed by "2"
	 * becomes "1,ok2".
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		String result = "";
		while (true) {
			String line = bufferedReader.readLine();
			if (line == null)
				break;
			result += line;
		}
		inputStream.close();
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);
		
		// The menu item uses a custom action view, so the click listener goes on that layout
		// rather than through onOptionsItemSelected.
		RelativeLayout menu_login = (RelativeLayout) menu.findItem(R.id.action_signup).getActionView();
		TextView tv_login = (TextView)menu_login.findViewById(R.id.option);
		tv_login.setText("Login");
		menu_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		return true;
	}
	
	private class Asyntask extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			pd.show();
			super.onPreExecute();			
		}
		
		@Override
		protected String doInBackground(String... urls) {
			return GET(urls[0]);
			
		}
		
		@Override
		protected void onPostExecute(String rresult) {
			// The dialog is cancelled before parsing so it closes on every outcome, including the
			// catch path.
			pd.cancel();
			try{
				// For a reply "1,Registered,M42,x,5678", s[0] gives status 1, memberid is
				// s[2]="M42" and otp is s[4]="5678"; s[3] is never read.
				String [] s = rresult.split(",");
				String f = s[0];
				int e = Integer.parseInt(f);
				if(e==1){

				System.out.println("number "+number);
					// A success reply shorter than five fields makes s[2] or s[4] throw, ending in
					// the catch.
					String memberid = s[2];
					String otp = s[4];
					Toast.makeText(getApplicationContext(), s[1], Toast.LENGTH_SHORT).show();
					System.out.println("s[1]"+s[1]);
					Intent intent = new Intent(Registration.this, OTP.class);
					intent.putExtra("memberid", memberid);
					intent.putExtra("otp", otp);
					intent.putExtra("mobile", number);
					System.out.println("intent ");
					startActivity(intent);
					System.out.println("statrtintent");
					finish();
				
				
				}
				else if(e==0){
					// Status 0 shows the server's own message from s[1].
					Toast.makeText(getApplicationContext(), s[1], Toast.LENGTH_SHORT).show();
					finish();
				}
				else{
					Toast.makeText(getApplicationContext(), "Request Failed", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
			catch(Exception e){
				// Reached both for a non-numeric status and for missing fields.
				System.out.println("error "+e.getMessage());
				Toast.makeText(getApplicationContext(), "Some Problem", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	
}
