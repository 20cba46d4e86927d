/*
 * Each test logs in as a distributor, opens MainActivity and switches tabs by tag. recharge fills
 * a tab's form with the operator at position 1, taps recharge and returns the intent OrderPage was
 * started with. extras joins the relevant extras into one line so a single comparison covers them
 * all.
 */
package com.TorvaLia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.Garvavel.AppTest;
import com.Garvavel.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// The tabs of MainActivity other than Mobile: each form reaches OrderPage with what was entered.
public class RechargeTabsTest extends AppTest {
	TabHost tabs;

	@Before
	public void openTheMainScreen() {
		login("D104", "4");
		tabs = (TabHost) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.tabhost);
	}

	View tab(String tag) {
		tabs.setCurrentTabByTag(tag);
		return tabs.getCurrentView();
	}

	static Intent recharge(View form, String number, String amount) throws Exception {
		type(form, R.id.edit_message, number);
		select(form, R.id.spinner2, 1);
		type(form, R.id.edit_message1, amount);
		form.findViewById(R.id.recharge).performClick();
		return next((DTH) form.findViewById(R.id.recharge).getContext(), OrderPage.class).getIntent();
	}

	static String extras(Intent order) {
		return order.getStringExtra("number") + " " + order.getStringExtra("op_code") + " " + order.getStringExtra("op_name") + " "
				+ order.getStringExtra("servicetype") + " " + order.getStringExtra("service_name") + " " + order.getStringExtra("amount") + " "
				+ order.getStringExtra("papply") + " " + order.getStringExtra("promoCode") + " " + order.getStringExtra("payamt");
	}

	@Test
	public void eachTabsFormReachesTheOrderPage() throws Exception {
		// Each line is the number, operator code and name, the tab's service type from 3 to 7, its
		// service name, the amount, N, promo code 0 and a payamt equal to the amount.
		assertEquals("123456789012 TS Tata Sky 3 DTH 300 N 0 300", extras(recharge(tab("DTH"), "123456789012", "300")));
		assertEquals("987654321 ATD Airtel Data 4 Data Card 199 N 0 199", extras(recharge(tab("Data Card"), "987654321", "199")));
		assertEquals("0802345678 BSL BSNL Landline 5 Landline 720 N 0 720", extras(recharge(tab("Landline"), "0802345678", "720")));
		assertEquals("GAS00123 GAS Indane Gas 7 Others 850 N 0 850", extras(recharge(tab("Others"), "GAS00123", "850")));
	}

	@Test
	public void anElectricityBillIsPaidWithTheCustomerNumberAsTheCircle() throws Exception {
		View form = tab("Electricity");
		// The Electricity form also needs a customer number, typed before the shared recharge
		// steps.
		type(form, R.id.customer, "KA0099123");
		Intent intent = recharge(form, "5550100104", "640");
		assertEquals("5550100104 BES BESCOM 6 Electricity 640 N 0 640", extras(intent));
		OrderPage order = Robolectric.buildActivity(OrderPage.class, intent).setup().get();
		// The page's balance starts as "0" until the server answers, so payment waits for a real
		// value.
		waitFor(() -> !order.walletbal.equals("0"));
		order.findViewById(R.id.makepaymant_btn).performClick();
		next(order, RechargeStatus.class);
		String last = Transaction.GET(order.getString(R.string.domain_name) + "?from=1&message=6%20LAST%20D104");
		// The server's last record skips its first two characters, then gives the number and the
		// operator name separated by "- ". Its fifth "- " field is the customer number, which is
		// where the circle would otherwise go.
		assertEquals("5550100104- BESCOM- ", last.substring(2, 22));
		assertEquals("KA0099123", last.split("- ")[4]);
	}

	@Test
	public void theNumberRulesAndTheCustomerNumberAreChecked() {
		// Each row holds a tab, a bad number and the expected toast: 8 and 16 digits for DTH, 9
		// for landline and 4 for an account. The Electricity row uses a valid number but leaves
		// the customer number empty.
		String[][] bad = { { "DTH", "12345678", "Enter valid DTH Number" }, { "DTH", "1234567890123456", "Enter valid DTH Number" },
				{ "Landline", "080234567", "Enter valid Landline Number" }, { "Others", "1234", "Enter valid Account Number" },
				{ "Electricity", "5550100104", "Enter Customer Number" } };
		for (String[] rule : bad) {
			View form = tab(rule[0]);
			type(form, R.id.edit_message, rule[1]);
			select(form, R.id.spinner2, 1);
			type(form, R.id.edit_message1, "100");
			form.findViewById(R.id.recharge).performClick();
			assertEquals(rule[2], ShadowToast.getTextOfLatestToast());
		}
	}
}
