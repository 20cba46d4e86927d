/*
 * Shows a DTH recharge dialog with a subscriber number, an amount and an operator spinner filled
 * from the local "dth" table, and after validation and a confirmation dialog passes number,
 * operator code and amount to SendSMS. getOperator builds two parallel lists: world with the code
 * and name of each row, and worldlist with the names behind a leading placeholder, so spinner
 * position p maps to world index p-1. The operatorcode field is shared state, written by the
 * spinner listener and read by the Recharge check and the Yes handler.
 */
package com.SeltaZo;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.Garvavel.R;
import com.TorvaLia.MyProgressDialog;
import com.TorvaLia.TestAdapter;
import com.TorvaLia.WorldPopulation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DTH {

	Dialog dialog;
	EditText t,t1;
	MyProgressDialog progressDialog;
	Context context;
	String useridd;
	String useridrecharge;
	/**
	 * One entry per table row in cursor order; entry i backs spinner position i+1.
	 */
	ArrayList<WorldPopulation> world;
	JSONArray jsonarray;
	/**
	 * Spinner labels; index 0 is always the "Select Operator" placeholder.
	 */
	ArrayList<String> worldlist;
	Spinner spin_operator;
	JSONObject jsonobject;
	/**
	 * operatorcode stays null until the spinner listener first runs, and is "" while the
	 * placeholder is chosen.
	 */
	String operatorcode,amount,mobilenumber;
	public DTH(Context context) {
		this.context = context;
	}
	public void RechargeDialog() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.offline_dth);
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"LoginPrefs", Context.MODE_PRIVATE);
		useridrecharge = sharedPreferences.getString("userid", "").toString();
		
		progressDialog = new MyProgressDialog(context);
		progressDialog.setCancelable(false);
		t = (EditText) dialog.findViewById(R.id.edit_message);
		t1 = (EditText) dialog.findViewById(R.id.edit_message1);
		spin_operator=(Spinner) dialog.findViewById(R.id.spinner2);
		Button b1=(Button) dialog.findViewById(R.id.dthrecharge);
		// This must come after the spinner lookup above, because getOperator sets the adapter and
		// listener on spin_operator.
		getOperator("dth");
		useridd=useridrecharge;
		b1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Accepts 9 to 15 characters inclusive: 8 is refused, 9 and 15 pass, 16 is
				// refused.
				if(t.getText().length()<9||t.getText().length()>15){
					Toast.makeText(context, "Enter DTH Number", Toast.LENGTH_SHORT).show();
				}
				else if(t1.getText().length()==0||t1.getText().toString()==""){
					Toast.makeText(context, "Enter Amount", Toast.LENGTH_SHORT).show();
				}
				else if(operatorcode==null||operatorcode.length()==0){
					Toast.makeText(context, "Select Operator", Toast.LENGTH_SHORT).show();
				}
				else{
					try {
						
						// The texts are captured here, so edits made while the confirmation is
						// open are not sent unless Recharge is pressed again.
						mobilenumber = t.getText().toString();
						amount = t1.getText().toString();
						Dialog dialog1=new Dialog(context);
						dialog1.setTitle("Offline SMS");
						dialog1.setContentView(R.layout.confirm_offline);
						Button yes=(Button) dialog1.findViewById(R.id.yes_btn);
						Button no=(Button) dialog1.findViewById(R.id.no_btn);
						yes.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								// operatorcode is whatever the spinner last reported; the "Select Operator"
								// placeholder is refused before this confirmation opens.
								SendSMS send=new SendSMS(context,mobilenumber,operatorcode,amount);
								
								
								send.sendSMSMessage();
								
								// Only the number and amount are cleared; the spinner keeps its
								// operator, so operatorcode stays valid for the next recharge.
								dialog1.cancel();
								t.setText("");
								t1.setText("");
								
							}
						});
						
						no.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog1.cancel();
								
							}
						});
						dialog1.show();
					} catch (Exception e) {
						// Reached only if building or showing the confirmation throws; the Yes
						// handler runs later, outside this try.
						Toast.makeText(context, "Request Failed", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
		
		dialog.show();
	}
	// Fills the operator spinner from the local table of the given type.
	private void getOperator(String type) {
		// Both lists are recreated, so each call starts from just the placeholder.
		world = new ArrayList<WorldPopulation>();
		worldlist = new ArrayList<String>();
		worldlist.add("Select Operator");
		
		TestAdapter mDbHelper = new TestAdapter(context);
		mDbHelper.createDatabase();
		mDbHelper.open();
		Cursor c1;
		// The type is wrapped in single quotes as the table name, giving SELECT * FROM 'dth' here.
		String query1 = "SELECT * FROM '"+type+"'";
		c1=mDbHelper.selectQuery(query1);
		// With a null or empty result only the placeholder remains, so every Recharge press stops
		// at "Select Operator".
		if(c1!=null && c1.getCount() != 0){
			if (c1.moveToFirst()) {
				do {

					// Each row needs operatorname and operatorcode columns; both values are read
					// as strings.
					String op_name = c1.getString(c1.getColumnIndex("operatorname"));
					String op_code = c1.getString(c1.getColumnIndex("operatorcode"));
					
					WorldPopulation worldpop = new WorldPopulation();
					System.out.println("json:::"+jsonobject);
					worldpop.setCode(op_code);
					System.out.println(op_code);
					System.out.println(op_name);
					
					worldpop.setName(op_name);
					
					
					world.add(worldpop);
					worldlist.add(op_name);

				} while (c1.moveToNext());

			}
		}
		if(c1!=null)
			c1.close();
		mDbHelper.close();
		ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, worldlist);
		spin_operator.setAdapter(adapter);
		spin_operator.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position 0 is the "Select Operator" placeholder
				if(position!=0) {
					// Example: position 2 takes world.get(1), the code of the second row read from
					// the table.
					operatorcode=world.get(position-1).getCode();
				}else{
					operatorcode="";
				}
		
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
			
		});
	}
}
