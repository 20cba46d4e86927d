/*
 * Shows a dialog that collects a mobile number and a first and last name, then, after a second
 * confirmation dialog, sends a registration text through the default SmsManager to a fixed number.
 * Opening the dialog reads the saved user id from the "LoginPrefs" preferences into the static
 * useridrecharge and the userid field. The contact icon registers the mobile field with
 * Mobilenumber and starts a contact pick on the hosting Activity, so the context passed in must be
 * an Activity.
 */
package com.SeltaZo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class AddRetailer {


	Dialog dialog;
	EditText t,f_name,l_name;
	ImageView b;
	Button b1;
	/**
	 * Request code handed to startActivityForResult; the pick result reaches the hosting
	 * Activity's onActivityResult with this value.
	 */
	public static final int PICK_CONTACT = 1;
	public static String s1;
	MyProgressDialog progressDialog;
	Context context;
	/**
	 * Static, so it holds the user id from the most recent RechargeDialog call across all
	 * instances; it is "" when no user id is saved.
	 */
	public static String useridrecharge;
	
	Activity activity;
	String  mobile, name,userid;

	
	public AddRetailer(Context context) {
		this.context = context;
	}

	
	public void RechargeDialog() {
		
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.offline_addretailer);
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"LoginPrefs", Context.MODE_PRIVATE);
		useridrecharge = sharedPreferences.getString("userid", "").toString();
		userid=useridrecharge;
		progressDialog = new MyProgressDialog(context);
		progressDialog.setCancelable(false);
		
		b=(ImageView) dialog.findViewById(R.id.contact);
		b1=(Button) dialog.findViewById(R.id.send);
		t=(EditText)dialog.findViewById(R.id.mobo);
		f_name=(EditText)dialog.findViewById(R.id.f_name);
		l_name=(EditText)dialog.findViewById(R.id.l_name);
	
		dialog.show();
		
		b1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(t.getText().length()==0||t.getText().toString()==""){
					Toast.makeText(context, "Please enter Mobile number", Toast.LENGTH_SHORT).show();
				}
				else if(f_name.getText().length()==0||l_name.getText().length()==0){
					Toast.makeText(context, "Please enter amount", Toast.LENGTH_SHORT).show();
				}
				else{
					// Taken as typed, without trimming, unlike the name parts below.
					mobile = t.getText().toString();
					// The trimmed first and last names joined by one space, so "Ann" and " Lee " give "Ann Lee".
					name = f_name.getText().toString().trim()+" "+l_name.getText().toString().trim();
				
					// A new confirmation dialog is built on every valid Send press; its Yes
					// handler reads the mobile and name fields at the moment it is pressed.
					Dialog dialog1=new Dialog(context);
					dialog1.setTitle("Offline SMS");
					dialog1.setContentView(R.layout.confirm_offline);
					Button yes=(Button) dialog1.findViewById(R.id.yes_btn);
					Button no=(Button) dialog1.findViewById(R.id.no_btn);
					yes.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							
							try {
								// Registration request: "DG REG R 1 <first last> <mobile>"
								SmsManager sm = SmsManager.getDefault();
								// With both PendingIntents null, no send or delivery report comes
								// back, so "SMS sent." only means this call returned without
								// throwing.
								sm.sendTextMessage("5550100100",null, 	"DG REG R 1" + " " + name +" "+ mobile, null, null);
								
								Toast.makeText(context, "SMS sent.", Toast.LENGTH_LONG).show();
							 
							} catch (Exception e) {
								Toast.makeText(context,
										"SMS faild, please try again.", Toast.LENGTH_LONG).show();
								e.printStackTrace();
							}
							
							
							// Runs after the try/catch, so the confirmation closes and all three
							// inputs are cleared whether or not sending threw.
							dialog1.cancel();
							t.setText("");
							f_name.setText("");
							l_name.setText("");
							
						}
					});
					
					no.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Only closes the confirmation; the entered values stay in the form.
							dialog1.cancel();
							
						}
					});
					dialog1.show();
				}
				
			}
		});
		
		// Throws ClassCastException if the context is not an Activity, and this happens after the
		// dialog is already shown.
		activity = (Activity) context;
		b.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
               // Registers this field first, so a later Mobilenumber.setNumber call writes the
               // picked number into it.
               Mobilenumber.setId(t);
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);

				activity.startActivityForResult(intent, PICK_CONTACT);
				System.out.println("click");
			}
		});
	}
	
	
}
