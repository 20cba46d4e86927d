/*
 * Shows a menu of tappable labels. Most labels open a form class (Prepaid, DTH, DataCard,
 * Postpaid, LandLine, TransferMoney, AddRetailer) with this activity as its Context. Two labels
 * instead confirm and send a fixed enquiry SMS directly. Prepaid, Postpaid and TransferMoney start
 * the contact picker on this activity, so their picks come back through onActivityResult into the
 * static onContactPicked. That method reduces the picked phone number to digits and hands it to
 * Mobilenumber for the field the form registered just before. Back and the action-bar home button
 * both go to LoginActivity and finish this activity.
 */
package com.SeltaZo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.gsm.SmsManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvavel.R;
import com.TorvaLia.LoginActivity;

public class OfflineMode extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_mode);

		// The home button enabled here is handled in onOptionsItemSelected under
		// android.R.id.home.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#ffffff")));

		TextView pre = (TextView) findViewById(R.id.prepaid12);
		pre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap builds a fresh form with this activity as its Context. The form shows
				// its own dialog, and the contact button casts that Context back to Activity, so
				// an Activity must be passed.
				Prepaid prepaid = new Prepaid(
						OfflineMode.this);
				prepaid.RechargeDialog();
			}
		});

		TextView dth = (TextView) findViewById(R.id.dth);
		dth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DTH dth = new DTH(OfflineMode.this);
				dth.RechargeDialog();
			}
		});

		TextView data = (TextView) findViewById(R.id.data);
		data.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataCard dataCard = new DataCard(OfflineMode.this);
				dataCard.RechargeDialog();
			}
		});

		TextView post = (TextView) findViewById(R.id.postpaid);
		post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Postpaid postpaid = new Postpaid(OfflineMode.this);
				postpaid.RechargeDialog();
			}
		});

		TextView land = (TextView) findViewById(R.id.landline);
		land.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LandLine landline = new LandLine(OfflineMode.this);
				landline.RechargeDialog();
			}
		});

		TextView balance = (TextView) findViewById(R.id.balance_enq);
		balance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Balance enquiry asks for a yes/no confirmation first. Nothing is sent unless yes
				// is tapped, and either button closes the dialog.
				final Dialog dialog1 = new Dialog(OfflineMode.this);
				dialog1.setContentView(R.layout.confirm_offline);
				dialog1.setTitle("Offline SMS");

				Button yes = (Button) dialog1.findViewById(R.id.yes_btn);
				Button no = (Button) dialog1.findViewById(R.id.no_btn);

				yes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						// Balance enquiry request
						String msg = " DG CB";

						try {
							// The message is fixed, so there is no input to check. Any exception
							// from sending is caught and shown as a toast, and the dialog is
							// cancelled after success or failure alike.
							SmsManager smsManager = SmsManager.getDefault();
							smsManager.sendTextMessage("5550100100", null, msg,
									null, null);
							Toast.makeText(OfflineMode.this, "SMS sent.",
									Toast.LENGTH_LONG).show();

						} catch (Exception e) {
							Toast.makeText(
									OfflineMode.this,
									"SMS faild, please try again.",
									Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
						dialog1.cancel();
					}
				});

				no.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog1.cancel();
					}
				});

				dialog1.show();

			}
		});

		TextView fund_trans = (TextView) findViewById(R.id.fund_transfer);
		fund_trans.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TransferMoney moneytrans = new TransferMoney(
						OfflineMode.this);
				moneytrans.RechargeDialog();

			}
		});

		TextView add_retailer = (TextView) findViewById(R.id.add_retailer);
		add_retailer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AddRetailer(OfflineMode.this).RechargeDialog();
			}
		});

		TextView last_trans = (TextView) findViewById(R.id.last_trans);
		last_trans.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// This uses the same confirm-then-send flow as balance enquiry, only with the
				// last-transaction message.
				final Dialog dialog1 = new Dialog(OfflineMode.this);
				dialog1.setTitle("Offline SMS");
				dialog1.setContentView(R.layout.confirm_offline);

				Button yes = (Button) dialog1.findViewById(R.id.yes_btn);
				Button no = (Button) dialog1.findViewById(R.id.no_btn);

				yes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						// Last transaction request
						String msg = "DG LAST";
						try {
							SmsManager smsManager = SmsManager.getDefault();
							smsManager.sendTextMessage("5550100100", null, msg,
									null, null);
							Toast.makeText(OfflineMode.this, "SMS sent.",
									Toast.LENGTH_LONG).show();

						} catch (Exception e) {
							Toast.makeText(
									OfflineMode.this,
									"SMS faild, please try again.",
									Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
						dialog1.cancel();
					}
				});

				no.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog1.cancel();
					}
				});

				dialog1.show();

			}
		});

	}

	/**
	 * The request code is Prepaid.PICK_CONTACT; that of Postpaid, TransferMoney and the others must
	 * stay equal to it, or picked contacts stop reaching the field.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Delegating to the static handler lets another activity reuse the same contact-to-field
		// logic.
		onContactPicked(this, requestCode, resultCode, data);
	}

	// Shared with MainActivity, which receives the contact picks of the online Prepaid.
	public static void onContactPicked(Activity activity, int requestCode, int resultCode, Intent data) {
		// Anything other than a successful pick with the shared request code is ignored, so a
		// cancelled picker leaves the field untouched.
		System.out.println("onactitityresult");
		System.out.println("request code: " + requestCode);

		// Picked contact: put its phone number into the field registered in Mobilenumber
		if (requestCode == Prepaid.PICK_CONTACT) {
			if (resultCode == Activity.RESULT_OK) {

				Uri contact = data.getData();
				ContentResolver cr = activity.getContentResolver();
				// The picked contact URI gives the contact row, whose _ID then selects its rows in
				// CommonDataKinds.Phone. managedQuery ties this cursor to the activity's
				// lifecycle, while pCur is closed by hand below.
				Cursor c = activity.managedQuery(contact, null, null, null, null);

				while (c.moveToNext()) {
					String id = c.getString(c
							.getColumnIndex(ContactsContract.Contacts._ID));
					String name = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

					System.out.println("name " + name);
					// HAS_PHONE_NUMBER is read as a numeric string; a contact with 0 skips the
					// phone query entirely.
					if (Integer
							.parseInt(c.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						Cursor pCur = cr
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
										new String[] { id }, null);
						// Each phone row overwrites the field again, so a contact with several
						// numbers leaves the last row's number in place.
						while (pCur.moveToNext()) {
							String phone = pCur
									.getString(pCur
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							System.out.println("phone " + phone);
							Mobilenumber.setNumber(deleteAllNonDigit(phone));
						}
						pCur.close();
					}

				}
			}
		}

	}

	private static String deleteAllNonDigit(String s) {
		// For example, "+1 (555) 010-0123" becomes "15550100123" (11 digits), then the last ten,
		// "5550100123". A result of ten digits or fewer is returned unchanged, and input with no
		// digits yields an empty string.
		String temp = s.replaceAll("\\D", "");

		// Keep only the last ten digits (drops country code or prefix)
		if (temp.length() > 10) {
			temp = temp.substring(temp.length() - 10, temp.length());
		}
		System.out.println(temp);
		return temp;
	}

	@Override
	public void onBackPressed() {
		{
			// Back does not return to the previous activity in the stack. It starts LoginActivity
			// and finishes this one, the same as the home button below.
			Intent intent = new Intent(OfflineMode.this,
					LoginActivity.class);
			startActivity(intent);
			this.finish();

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;

		// Only the home (up) item is handled here; every other item goes to the default handling,
		// and that result is returned.
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(OfflineMode.this,
					LoginActivity.class);
			startActivity(intent);
			this.finish();

			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}
}
