/*
 * Holds the recharge details only to pass them on. SendAtom sends the history id and pay amount to
 * the gateway off the main thread, and onPostExecute turns the answer into a status and starts
 * RechargeStatus with the details. A first field of 1 becomes Success, another number shows the
 * gateway's message, and anything unreadable becomes Payment Failed, so the status screen opens on
 * every outcome.
 */
package com.TorvaLia;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.Garvavel.R;

/**
 * Hands a recharge that OrderPage registered with RCREQ to the payment gateway (gateway_url, a
 * billing service) and shows RechargeStatus with the gateway's answer.
 */
public class PaymentClass {
	Context context;
	String userid, number, op_name, op_code, payamt, promoamt, promoCode, promotype, service_name, amount,
			history_id;

	public PaymentClass(Context context, String userid, String number, String op_name, String op_code,
			String payamt, String promoamt, String promoCode, String promotype, String service_name,
			String amount, String history_id) {
		this.context = context;
		this.userid = userid;
		this.number = number;
		this.op_name = op_name;
		this.op_code = op_code;
		this.payamt = payamt;
		this.promoamt = promoamt;
		this.promoCode = promoCode;
		this.promotype = promotype;
		this.service_name = service_name;
		this.amount = amount;
		this.history_id = history_id;
	}

	public void SendAtom() {
		// The gateway gets payamt while RechargeStatus is given amount; the DTH forms set both to
		// the same value.
		new HttpAsyncTask().execute(context.getString(R.string.gateway_url) + "?hid=" + history_id
				+ "&amount=" + payamt);
	}

	private class HttpAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			return OrderPage.GET(urls[0]);
		}

		// response: 1,message when paid, 0,message when not
		@Override
		protected void onPostExecute(String result) {
			String status;
			try {
				String[] s = result.split(",");
				// Examples: "0,Declined" gives Declined, and "1" alone gives Success because s[1]
				// is read only when the status is not 1. "0" alone throws and becomes Payment
				// Failed.
				status = Integer.parseInt(s[0]) == 1 ? "Success" : s[1];
			} catch (Exception e) {
				status = "Payment Failed";
			}
			Intent i = new Intent(context, RechargeStatus.class);
			i.putExtra("number", number);
			i.putExtra("op_name", op_name);
			i.putExtra("op_code", op_code);
			i.putExtra("service_name", service_name);
			i.putExtra("amount", amount);
			i.putExtra("rcamt", amount);
			i.putExtra("promo", promoCode);
			i.putExtra("status", status);
			context.startActivity(i);
		}
	}
}
