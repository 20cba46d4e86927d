/*
 * Fills six labelled text views from intent extras by walking three parallel arrays. The home
 * button returns to MainActivity and closes this screen.
 */
package com.TorvaLia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Garvavel.R;

// The outcome of a payment, from the extras OrderPage and PaymentClass set.
public class RechargeStatus extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_status);
		// The three arrays must keep the same length and order, since index i pairs a view, an
		// extra and a label; index 5, for example, shows "Status: " plus the status extra. A
		// missing extra shows as the word null after its label.
		int[] ids = { R.id.number, R.id.op_name, R.id.service_name, R.id.amount, R.id.promo, R.id.status };
		String[] keys = { "number", "op_name", "service_name", "amount", "promo", "status" };
		String[] labels = { "Number: ", "Operator: ", "Service: ", "Amount: ", "Promo Code: ", "Status: " };
		for (int i = 0; i < ids.length; i++) {
			((TextView) findViewById(ids[i])).setText(labels[i] + getIntent().getStringExtra(keys[i]));
		}
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(RechargeStatus.this, MainActivity.class));
				// Finishing drops this screen, so Back from MainActivity does not show the old
				// outcome.
				finish();
			}
		});
	}
}
