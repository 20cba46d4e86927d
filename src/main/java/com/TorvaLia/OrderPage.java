/*
 * Shows a recharge order passed in through intent extras, fetches the user's wallet balance and
 * sends the order to the server named by the domain_name string. onCreate reads the login
 * preferences and extras, starts the balance request and sets up the payment button. HttpAsyncTask
 * stores the balance reply in walletbal, which the button handler later compares with amount.
 * Payment goes either through HttpAsyncTaskWallet, which opens RechargeStatus with an outcome, or
 * through AAsyncTaskGateway, which hands a successful reply to PaymentClass. Leaving by Back or Up
 * asks for confirmation first, and when a promo was applied it sends a CLEARPROMO request before
 * returning to MainActivity.
 */
package com.TorvaLia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvavel.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class OrderPage extends Activity {

	TextView operator_text;
	TextView service_text;
	TextView number_text;
	TextView amount_text;
	TextView promo_text;
	TextView ordertotal_text;
	TextView surcharge_text;
	TextView walletbal_text;
	TextView promo_type_message;
	CheckBox check_wallet;
	Button makepaymant_btn;
	String number;
	String papply;
	String op_name, op_code;
	String service_name, amount;
	/**
	 * walletbal keeps "0" until the balance reply arrives. The payment handler treats "0" as "not
	 * loaded yet", so HttpAsyncTask must replace it with the reply's first field or with "0.00".
	 */
	String surcharge = "0", walletbal = "0";
	String promoCode;
	String promotype;
	String promoamt;
	String payAmt;
	String userid;
	String membertype;
	String servicetype;
	String promo_message;
	String history_id;
	String profile_code;
	/**
	 * circle is sent as the sixth space-separated field of every recharge message. onCreate
	 * replaces it with Electricity.customer_number when the service is Electricity.
	 */
	String circle = "19";
	/**
	 * One dialog is shared by the three request tasks: each shows it in onPreExecute and cancels
	 * it in onPostExecute.
	 */
	MyProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.orderpage);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));

		// Missing preferences come back as empty strings, so the later compareTo calls on userid
		// and membertype never see null.
		SharedPreferences settings1 = getSharedPreferences("LoginPrefs", MODE_PRIVATE);
		userid = settings1.getString("userid", "").toString();
		membertype = settings1.getString("membertype", "").toString();
		progressDialog = new MyProgressDialog(this);
		progressDialog.setCancelable(false);

		operator_text = (TextView) findViewById(R.id.operator_text);
		service_text = (TextView) findViewById(R.id.service_text);
		number_text = (TextView) findViewById(R.id.number_text);
		amount_text = (TextView) findViewById(R.id.amount_text);
		promo_text = (TextView) findViewById(R.id.promo_text);
		ordertotal_text = (TextView) findViewById(R.id.ordertotal_text);
		surcharge_text = (TextView) findViewById(R.id.surcharge_text);
		walletbal_text = (TextView) findViewById(R.id.walletbal_text);
		makepaymant_btn = (Button) findViewById(R.id.makepaymant_btn);
		check_wallet = (CheckBox) findViewById(R.id.check_wallet);
		promo_type_message = (TextView) findViewById(R.id.promo_type_message);

		// Runs before the extras are read, because the balance request needs only membertype and
		// userid, which are already set. The request is asynchronous, so the button can be pressed
		// while walletbal is still "0".
		onBalance();

		number = getIntent().getStringExtra("number");
		papply = getIntent().getStringExtra("papply");
		op_name = getIntent().getStringExtra("op_name");
		op_code = getIntent().getStringExtra("op_code");
		promoCode = getIntent().getStringExtra("promoCode");
		promoamt = getIntent().getStringExtra("promoamt");
		servicetype = getIntent().getStringExtra("servicetype");
		promotype = getIntent().getStringExtra("promotype");
		service_name = getIntent().getStringExtra("service_name");
		amount = getIntent().getStringExtra("amount");
		promo_message = getIntent().getStringExtra("promomessage");
		payAmt = getIntent().getStringExtra("payamt");

		// The caller must supply service_name, papply, membertype-dependent values and, when
		// papply is "P", promotype. A missing extra makes these compareTo calls throw.
		if (service_name.compareToIgnoreCase("Electricity") == 0) {
			circle = Electricity.customer_number;
		} else {
			circle = "19";
		}
		// For every membertype except "6", the wallet box is forced on and locked. Only membertype
		// "6" can untick it and reach the gateway path.
		if (membertype.compareTo("6") != 0) {
			check_wallet.setChecked(true);
			check_wallet.setEnabled(false);
		}

		operator_text.setText(op_name);
		service_text.setText(service_name);
		number_text.setText(number);
		amount_text.setText(amount);

		// The promotypes C, D and DC all fill the same two views. Any other promotype, or a papply
		// other than P or N, leaves the promo views as the layout defines them.
		if (papply.compareTo("P") == 0) {
			if (promotype.compareTo("C") == 0) {
				promo_text.setText(promoamt);
				promo_type_message.setText(promo_message);
			} else if (promotype.compareTo("D") == 0) {
				promo_text.setText(promoamt);
				promo_type_message.setText(promo_message);

			} else if (promotype.compareTo("DC") == 0) {
				promo_text.setText(promoamt);
				promo_type_message.setText(promo_message);

			}
		} else if (papply.compareTo("N") == 0) {
			promo_text.setText("0.00");
			promo_type_message.setText("You have no PromoCode");
		}

		surcharge_text.setText("0");
		// The order total is payAmt exactly as the caller passed it; nothing is computed here, and
		// the surcharge is always displayed as 0.
		ordertotal_text.setText(payAmt);

		makepaymant_btn.setText("Make Payment "
				+ getResources().getString(R.string.rs) + payAmt);
		makepaymant_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (membertype.compareTo("6") == 0) {
					System.out.println("Customer");
					System.out.println("get "
							+ check_wallet.isChecked());
					if (check_wallet.isChecked()) {
						System.out.println("Checked");
						// A walletbal of "0" means the balance has not arrived yet. Example:
						// walletbal "250.5" and amount "200" give 250.5 >= 200, so the wallet
						// request is sent; amount "300" shows the balance toast instead.
						if (walletbal.compareTo("0") != 0) {
							if (Double.parseDouble(walletbal) >= Double.parseDouble(amount)) {
								System.out.println(getString(R.string.domain_name)
								 		+ "?from=123&message=" + membertype
								 		+ "%20" + userid + "%20" + op_code + "%20"
								 		+ number + "%20" + amount + "%20" 
								 		+ circle + "%20" + promotype + "%20"
								 		+ promoCode + "%20" + promoamt);
								 new HttpAsyncTaskWallet().execute(getString(
								 		R.string.domain_name)
								 		+ "?from=123&message=" + membertype
								 		+ "%20" + userid + "%20" + op_code + "%20"
								 		+ number + "%20" + amount + "%20" 
								 		+ circle + "%20" + promotype + "%20"
								 		+ promoCode + "%20" + promoamt);
								System.out.println(getString(R.string.domain_name)
										+ "?from=123&message=" + membertype
										+ "%20" + userid + "%20" + op_code + "%20"
										+ number + "%20" + amount + "%20" 
										+ circle + "%20" + promotype + "%20"
										+ promoCode + "%20" + promoamt);
							} else {
								Toast.makeText(OrderPage.this,
										"Not enough Balance in Wallet",
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(OrderPage.this,
									"Wait for Wallet Balance", Toast.LENGTH_LONG).show();
						}
					} else {
						System.out.println("not Checked");
						 // This message puts RCREQ right after membertype, so every later field
						 // sits one place further right than in the wallet message.
						 String rcreq_url = getString(R.string.domain_name)
						 		+ "?from=123&message=" + membertype
						 		+ "%20" + "RCREQ" + "%20" + userid + "%20" + op_code
						 		+ "%20" + number + "%20" + amount + "%20"
						 		+ circle + "%20" + promotype + "%20"
						 		+ promoCode + "%20" + promoamt;
						 System.out.println(rcreq_url);
						 new AAsyncTaskGateway().execute(rcreq_url);
					}
				} else if (membertype.compareTo("4") == 0
						|| membertype.compareTo("5") == 0
						|| membertype.compareTo("3") == 0) {
					System.out.println("Distributor");
					if (Double.parseDouble(walletbal) >= Double.parseDouble(amount)) {
						new HttpAsyncTaskWallet().execute(getString(R.string.domain_name) + "?from=979950555&message=" + membertype + "%20" + userid
								+ "%20" + op_code + "%20" + number + "%20"
								+ amount + "%20" + circle + "%20" + "0"
								+ "%20" + "0" + "%20" + "0");
						 System.out.println(getString(R.string.domain_name)
						 		+ "?from=123&message=" + membertype + "%20"
						 		+ userid + "%20" + op_code + "%20" + number
						 		+ "%20" + amount + "%20"
						 		+ circle + "%20" + "0"
						 		+ "%20" + "0" + "%20" + "0");
					} else {
						Toast.makeText(OrderPage.this,"Not enough Balance in Wallet", 
								Toast.LENGTH_LONG).show();
					}
				}

			}
		});
	}

	public void onBalance() {
		// The message is membertype, BAL and userid joined by encoded spaces.
		new HttpAsyncTask().execute(getString(R.string.domain_name) + "?from=979950555&message="+ membertype + "%20BAL%20" + userid);
	}

	public class HttpAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			return OrderPage.GET(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				System.out.println("result:: " + result);
				// Only the text before the first comma is used, and only if it starts with a
				// digit. Example: "1520.75,OK" sets walletbal to "1520.75", while "ERR,x" sets it
				// to "0.00". An empty reply makes charAt(0) throw, so the toast shows and
				// walletbal keeps its previous value.
				String[] s1 = result.split(",");
				String s = s1[0];
				System.out.println("s1:: " + s);
				if (Character.isDigit(s.charAt(0))) {
					walletbal = s;
				} else {
					walletbal = "0.00";
				}

				walletbal_text.setText(walletbal);
			} catch (Exception e) {
				System.out.println("error");
				Toast.makeText(OrderPage.this, "Some Problem", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns the response body, "" if any exception is thrown, or "Did not work!" if the entity
	 * has no stream. Each call builds its own client and shuts down its connection manager in
	 * finally, after the body has been read.
	 */
	public static String GET(String url) {
		InputStream inputStream = null;
		String result = "";
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpclient.execute(new HttpGet(url));
			inputStream = httpResponse.getEntity().getContent();

			if (inputStream != null)
				result = convertInputStreamToString(inputStream);
			else
				result = "Did not work!";
		} catch (Exception e) {
			Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		// Lines are joined with no separator, so a body "a" newline "b" becomes "ab". The reader
		// uses the platform default charset.
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null) {
			result += line;
		}
		inputStream.close();
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean f = false;
		// The Up button shows the same confirmation dialog as onBackPressed and returns true to
		// consume the event. Other items fall through to the superclass.
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.back_dialog);
			dialog.setTitle("Confirmation Dialog");
			Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
			Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
			yes_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// With a promo applied, navigation is left to HttpAsyncTaskCancel once the
					// CLEARPROMO reply arrives; otherwise MainActivity starts at once and this
					// screen finishes.
					if (papply.compareTo("P") == 0) {
						dialog.cancel();
						RechargeCancel();
					} else {
						dialog.cancel();
						Intent i = new Intent(OrderPage.this,
								MainActivity.class);
						startActivity(i);
						finish();
					}
				}
			});
			no_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			dialog.show();
			f = true;
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return f;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so Back closes this screen only through the
		// dialog's yes button.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.back_dialog);
		dialog.setTitle("Confirmation Dialog");
		Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
		Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
		yes_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (papply.compareTo("P") == 0) {
					dialog.cancel();
					RechargeCancel();
				} else {
					dialog.cancel();
					Intent i = new Intent(OrderPage.this, MainActivity.class);
					startActivity(i);
					finish();
				}
			}
		});
		no_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	private void RechargeCancel() {
		// The message carries promotype and promoCode so the server can release that promo. The
		// reply is not examined.
		new HttpAsyncTaskCancel().execute(getString(R.string.domain_name)
				+ "?from=979950555&message=" + membertype + "%20" + "CLEARPROMO"
				+ "%20" + userid + "%20" + promotype + "%20" + promoCode);
		System.out.println(getString(R.string.domain_name)
				+ "?from=979950555&message=" + membertype + "%20" + "CLEARPROMO"
				+ "%20" + userid + "%20" + promotype + "%20" + promoCode);
	}

	/**
	 * Sends a wallet payment and always opens RechargeStatus with the same order extras; only the
	 * status extra differs. OrderPage itself is not finished.
	 */
	private class HttpAsyncTaskWallet extends AsyncTask<String, Void, String> {
		AlertDialogBox alertDialogBox = new AlertDialogBox(OrderPage.this);

		@Override
		protected void onPreExecute() {
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			return GET(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.cancel();
			System.out.println("result:::::: " + result);
			try {
				String splitString[] = result.split(",");
				// The reply's first field decides the status. 1 gives "Success". 0 takes its
				// message from field 2 when there are more than four fields, else from field 1.
				// Any other number gives "Failed". A non-numeric first field or too few fields
				// gives "Some Problem". Example: "0,E,Low balance,x,y" has five fields and gives
				// "Low balance"; "0,Invalid number" gives "Invalid number".
				int res = Integer.parseInt(splitString[0]);
				if (res == 1) {
					Intent i = new Intent(getApplicationContext(),
							RechargeStatus.class);
					i.putExtra("number", number);
					i.putExtra("op_name", op_name);
					i.putExtra("op_code", op_code);
					i.putExtra("service_name", service_name);
					i.putExtra("amount", amount);
					i.putExtra("rcamt", amount);
					i.putExtra("promo", promoCode);
					i.putExtra("status", "Success");
					startActivity(i);
				} else if (res == 0) {
					String msg;
					if (splitString.length > 4) {
						Toast.makeText(getApplicationContext(), splitString[2],
								Toast.LENGTH_SHORT).show();
						msg = splitString[2];
					} else {
						Toast.makeText(getApplicationContext(), splitString[1],
								Toast.LENGTH_SHORT).show();
						msg = splitString[1];
					}
					Intent i = new Intent(getApplicationContext(),
							RechargeStatus.class);
					i.putExtra("number", number);
					i.putExtra("op_name", op_name);
					i.putExtra("op_code", op_code);
					i.putExtra("service_name", service_name);
					i.putExtra("amount", amount);
					i.putExtra("rcamt", amount);
					i.putExtra("promo", promoCode);
					i.putExtra("status", msg);
					startActivity(i);
				} else {
					Intent i = new Intent(getApplicationContext(),
							RechargeStatus.class);
					i.putExtra("number", number);
					i.putExtra("op_name", op_name);
					i.putExtra("op_code", op_code);
					i.putExtra("service_name", service_name);
					i.putExtra("amount", amount);
					i.putExtra("rcamt", amount);
					i.putExtra("promo", promoCode);
					i.putExtra("status", "Failed");
					startActivity(i);
				}
			} catch (Exception e) {
				Intent i = new Intent(getApplicationContext(),
						RechargeStatus.class);
				i.putExtra("number", number);
				i.putExtra("op_name", op_name);
				i.putExtra("op_code", op_code);
				i.putExtra("service_name", service_name);
				i.putExtra("amount", amount);
				i.putExtra("rcamt", amount);
				i.putExtra("promo", promoCode);
				i.putExtra("status", "Some Problem");
				startActivity(i);
			}
		}
	}

	/**
	 * Navigates to MainActivity and finishes whatever the reply says, including an empty reply
	 * from a failed GET.
	 */
	private class HttpAsyncTaskCancel extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			return GET(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.cancel();
			Intent i = new Intent(OrderPage.this, MainActivity.class);
			startActivity(i);
			finish();
		}
	}

	/**
	 * Sends the RCREQ message and, on success, passes the returned identifiers to PaymentClass.
	 */
	private class AAsyncTaskGateway extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			return GET(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			progressDialog.cancel();
			System.out.println("result:::::: " + result);

			int res = 0;
			try {
				String[] splitString = result.split(",");
				String s = splitString[0];
				// A reply of 1 needs at least four fields. Example: "1,H77,P9,200.00" stores H77
				// as history_id and P9 as profile_code, and passes "200.00" to PaymentClass as its
				// sixth argument before SendAtom is called. A reply of 0 only logs and needs three
				// fields; otherwise the catch shows "Some Problem--------".
				res = Integer.parseInt(s);
				if (res == 1) {
					System.out.println("History_id= " + splitString[1]
							+ " , Profilecode= " + splitString[2]);
					history_id = splitString[1];
					profile_code = splitString[2];
					PaymentClass payment = new PaymentClass(OrderPage.this, userid,
							number, op_name, op_code, splitString[3],
							promoamt, promoCode, promotype,
							service_name, amount, history_id);
					payment.SendAtom();

				} else if (res == 0) {
					System.out.println("0===== History_id= " + splitString[1]
							+ " , Profilecode= " + splitString[2]);
					// recharge failied
				} else {
					Toast.makeText(getApplicationContext(),
							"request failed----------", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Some Problem--------",
						Toast.LENGTH_SHORT).show();

			}
		}
	}

}
