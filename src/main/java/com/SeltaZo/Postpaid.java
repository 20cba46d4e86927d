/*
 * Builds a postpaid bill-payment form in a dialog with a mobile number, an amount and an operator
 * spinner filled from the local table named "postpaid". A submit that passes the checks opens a
 * yes/no confirmation; yes hands the values to SendSMS and clears both inputs. The contact button
 * registers the number field with Mobilenumber and starts the picker on the hosting activity,
 * whose onActivityResult fills that field. operatorcode is written only by the spinner listener
 * and read by the submit handler, so it holds the latest selection.
 */
package com.SeltaZo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.Garvavel.R;
import com.TorvaLia.MyProgressDialog;
import com.TorvaLia.TestAdapter;
import com.TorvaLia.WorldPopulation;

import java.util.ArrayList;

public class Postpaid {
	/**
	 * These fields are filled by listeners in RechargeDialog: the spinner sets operatorcode, and
	 * the submit handler copies mobilenumber and amount from the inputs.
	 */
	String mobilenumber, operatorcode, amount;
	EditText t, t1;
	Activity activity;
	/**
	 * Must equal the request code that OfflineMode.onActivityResult checks, Prepaid.PICK_CONTACT.
	 */
	public static final int PICK_CONTACT = 1;
	Dialog dialog;
	/**
	 * This Context must be an Activity, because RechargeDialog casts it to start the contact
	 * picker.
	 */
	Context context;
	Spinner spin_operator;
	/**
	 * world is offset by one from worldlist, which has the placeholder at index 0, so world.get(i)
	 * matches worldlist.get(i + 1).
	 */
	ArrayList<WorldPopulation> world;
	ArrayList<String> worldlist;
	MyProgressDialog progressDialog;
	String useridrecharge, useridd;

	public Postpaid(Context context) {
		this.context = context;
	}

	public void RechargeDialog() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.offline_postpaid);

		// The user id comes from the login preferences and is an empty string when no userid is
		// stored.
		useridrecharge = context.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE)
				.getString("userid", "").toString();

		progressDialog = new MyProgressDialog(context);
		progressDialog.setCancelable(false);
		ImageView b = (ImageView) dialog.findViewById(R.id.contact);
		t = (EditText) dialog.findViewById(R.id.edit_message);
		t1 = (EditText) dialog.findViewById(R.id.edit_message1);
		spin_operator = (Spinner) dialog.findViewById(R.id.spinner2);

		Button b1 = (Button) dialog.findViewById(R.id.paybil);
		// Must run after spin_operator is looked up, because it fills and wires that spinner.
		getOperator("postpaid");
		useridd = useridrecharge;

		b1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The number must be exactly ten characters long, the same length
				// deleteAllNonDigit leaves from a picked contact. The checks run in order, and
				// only the first failure is shown.
				if (t.getText().length() != 10 || t.getText().toString() == "") {

					Toast.makeText(context, "Enter Mobile Number",
							Toast.LENGTH_SHORT).show();

				} else if (t1.getText().length() == 0
						|| t1.getText().toString() == "") {
					Toast.makeText(context, "Enter Amount", Toast.LENGTH_SHORT)
							.show();
				} else if (operatorcode == null || operatorcode.length() == 0) {
					Toast.makeText(context, "Select Operator", Toast.LENGTH_SHORT)
							.show();
				} else {

					try {

						// Values are captured before the confirmation opens, so what yes sends is
						// what passed the checks; operatorcode alone is read at yes time.
						mobilenumber = t.getText().toString();
						amount = t1.getText().toString();
						final Dialog dialog1 = new Dialog(context);
						dialog1.setTitle("Offline SMS");
						dialog1.setContentView(R.layout.confirm_offline);

						Button yes = (Button) dialog1.findViewById(R.id.yes_btn);
						Button no = (Button) dialog1.findViewById(R.id.no_btn);

						yes.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {

								// operatorcode is a chosen operator's code: the placeholder ("" or, before
								// any selection, null) is refused before this confirmation opens.
								SendSMS sendSMS = new SendSMS(context,
										mobilenumber, operatorcode, amount);
								sendSMS.sendSMSMessage();
								dialog1.cancel();

								// Only the text inputs are cleared after yes; the spinner and
								// operatorcode keep their value, so the next payment reuses the
								// operator.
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

					} catch (Exception e) {
						Toast.makeText(context, "Request Failed",
								Toast.LENGTH_SHORT).show();

					}

				}
			}
		});

		try {
			// Any exception from show is swallowed and setup continues, so the contact button is
			// still wired.
			dialog.show();
		} catch (Exception e) {
		}

		// The cast throws ClassCastException if the form was built from a Context that is not an
		// Activity.
		activity = (Activity) context;
		b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is registered before the picker starts, so the static onContactPicked
				// knows which EditText to fill when the result returns.
				Mobilenumber.setId(t);
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				activity.startActivityForResult(intent, PICK_CONTACT);
				System.out.println("click");
			}
		});

	}

	/**
	 * Reads every row of the table named by type through TestAdapter. Each row becomes a
	 * WorldPopulation holding its code and name, and the name is added to the spinner list after
	 * the placeholder.
	 */
	private void getOperator(String type) {
		world = new ArrayList<WorldPopulation>();
		worldlist = new ArrayList<String>();
		worldlist.add("Select Operator");

		String op_name;

		String op_code;
		String query1;
		Cursor c1;

		TestAdapter mDbHelper = new TestAdapter(context);
		mDbHelper.createDatabase();
		mDbHelper.open();
		// type is the fixed string passed by RechargeDialog, here "postpaid", placed into the
		// query as a quoted table name.
		query1 = "SELECT * FROM '" + type + "'";
		c1 = mDbHelper.selectQuery(query1);

		// With no cursor or no rows, the spinner holds only the placeholder, so operatorcode can
		// never be set and submit stops at "Select Operator".
		if ((c1 == null) || (c1.getCount() == 0)) {

		} else if (c1.moveToFirst()) {
			do {
				op_name = c1.getString(c1.getColumnIndex("operatorname"));
				op_code = c1.getString(c1.getColumnIndex("operatorcode"));
				WorldPopulation worldpop = new WorldPopulation();
				worldpop.setCode(op_code);
				System.out.println(op_code);
				System.out.println(op_name);
				worldpop.setName(op_name);
				world.add(worldpop);
				worldlist.add(op_name);

			} while (c1.moveToNext());
		} else {

		}

		if (c1 != null)
			c1.close();
		mDbHelper.close();
		spin_operator.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item, worldlist));

		spin_operator.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position 0 is the "Select Operator" placeholder
				if (position != 0) {
					// Example: with operators A and B loaded, position 2 is B, so world.get(1)
					// returns B's code.
					operatorcode = world.get(position - 1).getCode();
				} else {
					operatorcode = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}
}
