/*
 * Tests the history tab for a member created on the server. The first setup registers the member
 * and queues twelve recharges, keeping the id in a static field so the later tests in the class
 * reuse the same member and records. Every setup then logs in as that member and taps the history
 * tab. list waits until the list and its adapter exist, and row builds a fresh view for one
 * position.
 */
package com.TorvaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.Garvavel.AppTest;
import com.Garvavel.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// The history of MainActivity, for a new member with twelve recharges waiting at the gateway.
public class TransactionTest extends AppTest {
	static String userid;
	MainActivity main;
	String url;

	@Before
	public void openTheHistory() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		url = main.getString(R.string.domain_name) + "?from=1&message=6%20";
		if (userid == null) {
			// The third comma-separated field of the registration reply is the new user id.
			userid = OrderPage.GET(url + "REG%205550100777%20h%40example.com%20pw").split(",")[2];
			for (int i = 0; i < 12; i++) {
				// The suffixes 10 to 21 complete the numbers, so i = 0 gives one ending in 710 and
				// i = 11 one ending in 721.
				OrderPage.GET(url + "RCREQ%20" + userid + "%20AT%2055501007" + (10 + i) + "%2010%2019%200%200%200");
			}
		}
		login(userid, "6");
		main.findViewById(R.id.history_tab).performClick();
	}

	ListView list() throws Exception {
		waitFor(() -> main.findViewById(R.id.trans) != null && ((ListView) main.findViewById(R.id.trans)).getAdapter() != null);
		return (ListView) main.findViewById(R.id.trans);
	}

	View row(int position) throws Exception {
		return list().getAdapter().getView(position, null, list());
	}

	@Test
	public void theListShowsTheUsersRecordsAsManyAsTheCountSays() throws Exception {
		// By default the list shows ten records, the newest first, which is the one ending in 721.
		// Choosing the second count entry shows all twelve.
		assertEquals(10, list().getAdapter().getCount());
		assertTrue(text(row(0), R.id.textView1), text(row(0), R.id.textView1).startsWith("1) Mobile Number: 5550100721\nOperator: Airtel\n"));
		select(main.findViewById(android.R.id.content), R.id.count_spin, 1);
		assertEquals(12, list().getAdapter().getCount());
	}

	@Test
	public void aRecordThatCannotBeReadIsAServerError() throws Exception {
		list();
		Transaction history = (Transaction) main.getFragmentManager().findFragmentById(R.id.container);
		// Both a record that cannot be read and an empty result must end in the server error
		// toast. The toast is reset in between so that the second check is not met by the first
		// toast.
		history.f_result = "1.5550100710- Airtel,1,Transaction history";
		history.SetData("10");
		assertEquals("Server error !", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		history.f_result = "";
		history.SetData("10");
		assertEquals("Server error !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void receiptShowsThatRecordsPage() throws Exception {
		// The transaction id is the run of digits after "TransID: TX" in the row text.
		String hid = text(row(3), R.id.textView1).replaceAll("(?s).*TransID: TX(\\d+).*", "$1");
		row(3).findViewById(R.id.receipt).performClick();
		WebTrans receipt = next(main, WebTrans.class);
		WebView web = (WebView) ((ViewGroup) receipt.findViewById(android.R.id.content)).getChildAt(0);
		// The receipt screen loads the server's RECEIPT page for that id, with from set to 123.
		assertEquals(main.getString(R.string.domain_name) + "?from=123&message=6%20RECEIPT%20" + hid, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aDisputeIsFiledAndItsButtonIsGoneNextTime() throws Exception {
		String hid = text(row(1), R.id.textView1).replaceAll("(?s).*TransID: TX(\\d+).*", "$1");
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.dispute).getVisibility());
		row(1).findViewById(R.id.dispute).performClick();
		Disputecomplain dispute = next(main, Disputecomplain.class);
		dispute.findViewById(R.id.submit).performClick();
		assertEquals("Please Enter Complaint", ShadowToast.getTextOfLatestToast());
		type(dispute.findViewById(android.R.id.content), R.id.complain, "Debited & not credited");
		dispute.findViewById(R.id.submit).performClick();
		waitFor(() -> ("Complaint registered for transaction " + hid).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dispute.isFinishing());
		main.findViewById(R.id.history_tab).performClick();
		// After the complaint the reloaded list hides the dispute button only on that record,
		// while the newest record keeps its own.
		waitFor(() -> row(1).findViewById(R.id.dispute).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.dispute).getVisibility());
	}
}
