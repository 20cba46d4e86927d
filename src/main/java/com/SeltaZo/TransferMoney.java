/*
 * Shows a fund-transfer form in a dialog with a mobile number and an amount; a confirmed submit
 * sends the transfer SMS directly instead of through SendSMS. The contact button works as in the
 * recharge forms: it registers the number field with Mobilenumber and starts the picker on the
 * hosting activity, whose result handler fills it. useridrecharge is static, so every instance
 * shares the value read most recently.
 */
package com.SeltaZo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.gsm.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.Garvavel.R;
import com.TorvaLia.MyProgressDialog;

public class TransferMoney {
	public static String useridrecharge;
	String userid;
	ImageView b;
	Button b1;
	EditText t, t1;
	/**
	 * This value is 1, equal to Prepaid.PICK_CONTACT, which OfflineMode's handler checks before
	 * filling the field.
	 */
	public static final int PICK_CONTACT = 1;
	Activity activity;
	Dialog dialog;
	public static String s1;
	Context context;
	MyProgressDialog progressDialog;
	String mobile, amount;

	public TransferMoney(Context context) {
		this.context = context;
	}

	public void RechargeDialog() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.offline_transfer);
		useridrecharge = context.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE)
				.getString("userid", "").toString();

		userid = useridrecharge;

		progressDialog = new MyProgressDialog(context);
		progressDialog.setCancelable(false);
		b = (ImageView) dialog.findViewById(R.id.contact);

		b1 = (Button) dialog.findViewById(R.id.send);

		t = (EditText) dialog.findViewById(R.id.mobo);
		t1 = (EditText) dialog.findViewById(R.id.mobo1);

		// Showing the dialog before the listeners are attached works, because clicks are only
		// handled on the UI thread after this method returns.
		dialog.show();

		b1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any non-empty number passes here, with no ten-character rule as in Postpaid and
				// Prepaid; a picked contact still supplies at most ten digits.
				if (t.getText().length() == 0 || t.getText().toString() == "") {
					Toast.makeText(context, "Please enter Mobile number",
							Toast.LENGTH_SHORT).show();
				} else if (t1.getText().length() == 0
						|| t1.getText().toString() == "") {
					Toast.makeText(context, "Please enter amount",
							Toast.LENGTH_SHORT).show();
				} else {

					mobile = t.getText().toString();
					amount = t1.getText().toString();

					final Dialog dialog1 = new Dialog(context);
					dialog1.setTitle("Offline SMS");
					dialog1.setContentView(R.layout.confirm_offline);

					Button yes = (Button) dialog1.findViewById(R.id.yes_btn);
					Button no = (Button) dialog1.findViewById(R.id.no_btn);

					yes.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {

							// Fund transfer request: "DG TF <mobile> <amount>"
							String msg = "DG" + " " + "TF" + " " + mobile + " "
									+ amount;

							try {
								SmsManager smsManager = SmsManager
										.getDefault();
								smsManager.sendTextMessage("5550100100", null,
										msg, null, null);
								Toast.makeText(context, "SMS sent.",
										Toast.LENGTH_LONG).show();

							} catch (Exception e) {
								Toast.makeText(context,
										"SMS faild, please try again.",
										Toast.LENGTH_LONG).show();
								e.printStackTrace();
							}
							dialog1.cancel();

							// The inputs are cleared after yes whether or not sending succeeded,
							// since the catch block falls through to here.
							t.setText("");
							t1.setText("");
						}
					});

					no.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dialog1.cancel();
						}
					});

					dialog1.show();

				}

			}
		});

		activity = (Activity) context;
		b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Mobilenumber.setId(t);
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				activity.startActivityForResult(intent, PICK_CONTACT);
				System.out.println("click");
			}
		});

	}

}
