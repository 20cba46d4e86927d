/*
 * Drives OfflineMode, opened from the login screen's offline button, and checks the SMS text each
 * of its dialogs sends through Robolectric's shadow SmsManager. The helpers chain together: entry
 * taps an item and takes the newest dialog, send fills that dialog and calls confirm, and confirm
 * taps yes or no on the confirmation and reads the message through lastSms. The last-sent record
 * is cleared before each test, so a null result means the test itself sent nothing. Contacts and
 * pickContact answer a contact picker, and the Mobile tab tests reuse them.
 */
package com.SeltaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.MenuItem;

import com.Garvavel.AppTest;
import com.Garvavel.R;
import com.TorvaLia.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OfflineModeTest extends AppTest {
	OfflineMode offline;

	@Before
	public void openFromTheLoginScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.offline).performClick();
		offline = next(login, OfflineMode.class);
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	// Taps an entry of OfflineMode and returns the dialog it opens.
	Dialog entry(int id) {
		offline.findViewById(id).performClick();
		return ShadowDialog.getLatestDialog();
	}

	// Fills a recharge dialog, taps its button and answers the confirmation.
	String send(Dialog dialog, int button, String number, String amount, int operator, boolean yes) {
		// The fields live in the dialog's own window, so they are looked up through its decor view
		// rather than through the activity.
		type(dialog.getWindow().getDecorView(), R.id.edit_message, number);
		type(dialog.getWindow().getDecorView(), R.id.edit_message1, amount);
		select(dialog.getWindow().getDecorView(), R.id.spinner2, operator);
		dialog.findViewById(button).performClick();
		return confirm(yes);
	}

	/**
	 * The tap on the form button is expected to have opened a confirmation dialog, which is now
	 * the latest one. Answering no must leave nothing sent, so the caller gets null.
	 */
	String confirm(boolean yes) {
		ShadowDialog.getLatestDialog().findViewById(yes ? R.id.yes_btn : R.id.no_btn).performClick();
		return lastSms();
	}

	String lastSms() {
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Every message must go to the same fixed destination. A null record passes so that the
		// no-send cases can be checked too.
		assertTrue(sent == null || sent.getDestinationAddress().equals("5550100100"));
		return sent == null ? null : sent.getText();
	}

	@Test
	public void rechargesAndBillsSendTheirSms() {
		// Each message is the fixed prefix, the code that dialog uses for the chosen spinner
		// position, the number, the amount and a trailing 19. The same position 2 yields a
		// different code in each dialog, so the codes belong to the dialog, not to the position.
		assertEquals("DG AT 5550100101 50 19", send(entry(R.id.prepaid12), R.id.recharge, "5550100101", "50", 1, true));
		assertEquals("DG VFP 5550100102 499 19", send(entry(R.id.postpaid), R.id.paybil, "5550100102", "499", 2, true));
		assertEquals("DG DT 1234567890 300 19", send(entry(R.id.dth), R.id.dthrecharge, "1234567890", "300", 2, true));
		assertEquals("DG JOD 987654321 199 19", send(entry(R.id.data), R.id.datarecharge, "987654321", "199", 2, true));
		assertEquals("DG BSL 0802345678 720 19", send(entry(R.id.landline), R.id.recharge, "0802345678", "720", 1, true));
	}

	@Test
	public void theNumberAndAmountRulesStopTheSend() {
		Dialog prepaid = entry(R.id.prepaid12);
		// Nine digits fail the number rule even with the amount empty. Once ten digits are typed,
		// the empty amount is refused, so the number is checked before the amount.
		type(prepaid.getWindow().getDecorView(), R.id.edit_message, "555010010");
		prepaid.findViewById(R.id.recharge).performClick();
		assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
		type(prepaid.getWindow().getDecorView(), R.id.edit_message, "5550100101");
		prepaid.findViewById(R.id.recharge).performClick();
		assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
		Dialog dth = entry(R.id.dth);
		// The DTH dialog refuses eight digits with its own message.
		type(dth.getWindow().getDecorView(), R.id.edit_message, "12345678");
		dth.findViewById(R.id.dthrecharge).performClick();
		assertEquals("Enter DTH Number", ShadowToast.getTextOfLatestToast());
		assertEquals(null, lastSms());
	}

	@Test
	public void thePlaceholderOperatorIsRefusedAndNoKeepsTheFields() {
		Dialog dialog = entry(R.id.prepaid12);
		// Answering no sends nothing and leaves the typed number in place. Tapping the button
		// again reopens the confirmation without any refilling, and yes then sends the message and
		// empties the number field.
		assertEquals(null, send(dialog, R.id.recharge, "5550100101", "50", 1, false));
		assertEquals("5550100101", text(dialog.getWindow().getDecorView(), R.id.edit_message));
		dialog.findViewById(R.id.recharge).performClick();
		assertEquals("DG AT 5550100101 50 19", confirm(true));
		assertEquals("", text(dialog.getWindow().getDecorView(), R.id.edit_message));
		int[][] forms = { { R.id.prepaid12, R.id.recharge }, { R.id.postpaid, R.id.paybil }, { R.id.dth, R.id.dthrecharge },
				{ R.id.data, R.id.datarecharge }, { R.id.landline, R.id.recharge } };
		for (int[] form : forms) {
			dialog = entry(form[0]);
			type(dialog.getWindow().getDecorView(), R.id.edit_message, "5550100101");
			type(dialog.getWindow().getDecorView(), R.id.edit_message1, "50");
			// Position 0 is the placeholder. Every form answers it with a toast and opens no
			// confirmation, which is why the latest dialog is still the form itself.
			select(dialog.getWindow().getDecorView(), R.id.spinner2, 0);
			dialog.findViewById(form[1]).performClick();
			assertEquals("Select Operator", ShadowToast.getTextOfLatestToast());
			assertEquals(dialog, ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void transferBalanceLastAndRetailerSendTheirSms() {
		Dialog transfer = entry(R.id.fund_transfer);
		type(transfer.getWindow().getDecorView(), R.id.mobo, "5550100104");
		type(transfer.getWindow().getDecorView(), R.id.mobo1, "200");
		transfer.findViewById(R.id.send).performClick();
		assertEquals("DG TF 5550100104 200", confirm(true));
		entry(R.id.balance_enq);
		// The leading space is part of the expected text and must be kept.
		assertEquals(" DG CB", confirm(true));
		entry(R.id.last_trans);
		assertEquals("DG LAST", confirm(true));
		Dialog retailer = entry(R.id.add_retailer);
		type(retailer.getWindow().getDecorView(), R.id.mobo, "5550100109");
		type(retailer.getWindow().getDecorView(), R.id.f_name, "Ann");
		// With the last name empty, no confirmation opens. After the padded last name is typed, it
		// arrives without its surrounding spaces.
		retailer.findViewById(R.id.send).performClick();
		assertEquals(retailer, ShadowDialog.getLatestDialog());
		type(retailer.getWindow().getDecorView(), R.id.l_name, " Lee ");
		retailer.findViewById(R.id.send).performClick();
		assertEquals("DG REG R 1 Ann Lee 5550100109", confirm(true));
	}

	// The contacts as the picker's provider answers them: one person with one number.
	public static class Contacts extends ContentProvider {
		/**
		 * Robolectric builds the provider from its class, so the number it should return is handed
		 * over through this static field, which must be set before creation.
		 */
		static String phone;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A query on the phone table gets one row holding phone. Any other URI, including the
			// picked contact's, gets the single person row with id 7 and a has-number flag of 1.
			if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
				MatrixCursor phones = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
				phones.addRow(new Object[] { phone });
				return phones;
			}
			MatrixCursor people = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER });
			people.addRow(new Object[] { "7", "Ann Lee", "1" });
			return people;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	// Answers the picker that the host started with a contact whose number is phone.
	public static void pickContact(Activity host, String phone) {
		// Takes the intent the host started for a result and checks that it is a pick. It then
		// registers Contacts under the contacts authority so the host's queries reach it, and
		// returns a result whose data URI ends in 7, matching the provider's person row.
		Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Contacts.phone = phone;
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		shadowOf(host).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
	}

	@Test
	public void aPickedContactFillsTheNumberField() {
		Dialog dialog = entry(R.id.fund_transfer);
		dialog.findViewById(R.id.contact).performClick();
		// A number given with country code and punctuation must come back as its ten local digits.
		pickContact(offline, "+91 (555) 010-0177");
		assertEquals("5550100177", text(dialog.getWindow().getDecorView(), R.id.mobo));
	}

	@Test
	public void backAndUpGoToLogin() {
		offline.onBackPressed();
		assertEquals(LoginActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
		assertTrue(offline.isFinishing());
		// A fresh activity is built for the up item because the first one is already finishing.
		OfflineMode again = Robolectric.buildActivity(OfflineMode.class).setup().get();
		MenuItem up = new RoboMenuItem(android.R.id.home);
		again.onOptionsItemSelected(up);
		assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
