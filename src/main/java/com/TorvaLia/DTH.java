/*
 * One recharge form. onCreate builds the view, fills the operator spinner from a local table and,
 * on a tap, checks number length, operator and amount in that order before passing every detail to
 * OrderPage as extras. Subclasses change only the fields set in their constructors, which run
 * before onCreate reads them, and may add a last check through ready(). The spinner listener keeps
 * operatorcode and opname in step with the chosen row, and the world list maps spinner positions
 * to operators.
 */
package com.TorvaLia;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.Garvavel.R;

import java.util.ArrayList;

/**
 * The DTH tab: number, operator and amount, then OrderPage. DataCard, LandLine, Electricity and
 * OtherServices are the same form and set only what differs: the operator table, the service and
 * the number rule.
 */
public class DTH extends Activity {
	/**
	 * These are the defaults for this form. A subclass constructor overwrites them before
	 * onCreate, so the hint, table and checks follow the subclass.
	 */
	String table = "dth", servicetype = "3", service_name = "DTH", number_name = "DTH Number";
	/**
	 * Inclusive bounds on the number's length: with 9 and 15, a 12-digit number passes and an
	 * 8-digit one is refused.
	 */
	int min_length = 9, max_length = 15;
	EditText t, t1;
	Spinner spin_operator;
	String operatorcode = "", opname = "";
	/**
	 * Operators in table order; index i here is spinner position i + 1 because of the placeholder.
	 */
	ArrayList<WorldPopulation> world = new ArrayList<WorldPopulation>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_form);
		t = (EditText) findViewById(R.id.edit_message);
		t1 = (EditText) findViewById(R.id.edit_message1);
		spin_operator = (Spinner) findViewById(R.id.spinner2);
		t.setHint(number_name);
		getOperator();
		findViewById(R.id.recharge).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (t.getText().length() < min_length || t.getText().length() > max_length) {
					Toast.makeText(getApplicationContext(), "Enter valid " + number_name, Toast.LENGTH_SHORT).show();
				} else if (operatorcode.compareTo("") == 0) {
					Toast.makeText(getApplicationContext(), "Please Select Operator", Toast.LENGTH_SHORT).show();
				} else if (t1.getText().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please Enter Amount", Toast.LENGTH_SHORT).show();
				} else if (ready()) {
					String amount = t1.getText().toString();
					Intent in = new Intent(DTH.this, OrderPage.class);
					in.putExtra("number", t.getText().toString());
					in.putExtra("papply", "N");
					in.putExtra("op_name", opname);
					in.putExtra("op_code", operatorcode);
					in.putExtra("promoCode", "0");
					in.putExtra("promoamt", "0");
					in.putExtra("servicetype", servicetype);
					in.putExtra("promotype", "0");
					in.putExtra("service_name", service_name);
					in.putExtra("amount", amount);
					in.putExtra("promomessage", "");
					// payamt equals amount because no promo is applied, as papply N and the zero
					// promo fields say.
					in.putExtra("payamt", amount);
					startActivity(in);
				}
			}
		});
	}

	// What a form checks beyond number, operator and amount; Electricity adds its customer number.
	boolean ready() {
		return true;
	}

	// Fills the operator spinner from this form's local table; position 0 is "Select Operator".
	private void getOperator() {
		ArrayList<String> worldlist = new ArrayList<String>();
		worldlist.add("Select Operator");
		TestAdapter mDbHelper = new TestAdapter(this).createDatabase().open();
		// The table name comes from the subclass field. When selectQuery returns null, as for a
		// missing table, the spinner holds only the placeholder.
		Cursor c1 = mDbHelper.selectQuery("SELECT * FROM '" + table + "'");
		while (c1 != null && c1.moveToNext()) {
			WorldPopulation worldpop = new WorldPopulation();
			worldpop.setCode(c1.getString(c1.getColumnIndex("operatorcode")));
			worldpop.setName(c1.getString(c1.getColumnIndex("operatorname")));
			world.add(worldpop);
			worldlist.add(worldpop.getName());
		}
		if (c1 != null)
			c1.close();
		mDbHelper.close();
		spin_operator.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, worldlist));
		spin_operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the placeholder and clears the choice. Position 2, for example,
				// gives world.get(1), the second operator read.
				operatorcode = position != 0 ? world.get(position - 1).getCode() : "";
				opname = position != 0 ? world.get(position - 1).getName() : "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
