package com.TorvaLia;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Garvavel.R;

// The Electricity tab: the DTH form for a bill, with the customer number that OrderPage sends as
// the circle.
public class Electricity extends DTH {
	public static String customer_number = "";
	EditText customer;

	public Electricity() {
		table = "electricity";
		servicetype = "6";
		service_name = "Electricity";
		number_name = "Mobile Number";
		min_length = 10;
		max_length = 10;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customer = (EditText) findViewById(R.id.customer);
		customer.setVisibility(View.VISIBLE);
	}

	@Override
	boolean ready() {
		if (customer.getText().length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Customer Number", Toast.LENGTH_SHORT).show();
			return false;
		}
		customer_number = customer.getText().toString();
		return true;
	}
}
