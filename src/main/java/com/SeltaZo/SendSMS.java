/*
 * Formats one recharge request into an SMS and sends it with the default SmsManager to a fixed
 * number, reporting the outcome with a toast. The constructor sets the fields once, and
 * sendSMSMessage reads them.
 */
package com.SeltaZo;

import android.content.Context;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.widget.Toast;

public class SendSMS {
	String op_code, number, amount;
	Context context;

	/**
	 * The arguments come in as number then op_code, while the message puts op_code first.
	 */
	public SendSMS(Context context, String number, String op_code,
			String amount) {

		this.number = number;
		this.op_code = op_code;
		this.amount = amount;
		this.context = context;
	}

	public void sendSMSMessage() {
		Log.i("Send SMS", "");
		try {

			SmsManager smsManager = SmsManager.getDefault();
			// Recharge request: "DG <operator> <number> <amount> 19"
			String msg = "DG" + " " + op_code + " " + number + " " + amount
					+ " 19";

			// Sent and delivery intents are null, so the toast means only that the call did not
			// throw.
			smsManager.sendTextMessage("5550100100", null, msg, null, null);
			Toast.makeText(context, "SMS sent.", Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			Toast.makeText(context, "SMS faild, please try again.",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

}
