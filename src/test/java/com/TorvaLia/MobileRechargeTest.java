/*
 * Tests the Mobile tab form: the rules that refuse a recharge, the extras handed to OrderPage, the
 * operator lookup from a typed number, promo codes, the plan browser and the contact picker. Each
 * test logs in as a customer, opens MainActivity and keeps the current tab's view as form. The
 * Prepaid activity is taken as the context of a view inside that tab, and started activities and
 * back presses are checked on it. fill types the number and amount and picks an operator position
 * on that form.
 */
package com.TorvaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import com.Garvavel.AppTest;
import com.Garvavel.R;
import com.SeltaZo.OfflineModeTest;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// The Mobile tab (Prepaid) as MainActivity shows it after a customer's login.
public class MobileRechargeTest extends AppTest {
	MainActivity main;
	Prepaid prepaid;
	View form;

	@Before
	public void openTheMobileTab() {
		login("U101", "6");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		form = tabs.getCurrentView();
		prepaid = (Prepaid) form.findViewById(R.id.edit_message).getContext();
	}

	void fill(String number, int operator, String amount) {
		type(form, R.id.edit_message, number);
		select(form, R.id.spinner2, operator);
		type(form, R.id.edit_message1, amount);
	}

	@Test
	public void rechargeOpensTheOrderPageForPrepaidAndPostpaid() throws Exception {
		fill("5550100101", 1, "149");
		form.findViewById(R.id.recharge).performClick();
		Intent order = next(prepaid, OrderPage.class).getIntent();
		// With no promo, papply is N and payamt equals the amount, 149 in both fields here, and
		// prepaid carries servicetype 1.
		assertEquals("5550100101 Airtel AT 1 Prepaid-Mobile 149 N 149", order.getStringExtra("number") + " "
				+ order.getStringExtra("op_name") + " " + order.getStringExtra("op_code") + " " + order.getStringExtra("servicetype") + " "
				+ order.getStringExtra("service_name") + " " + order.getStringExtra("amount") + " "
				+ order.getStringExtra("papply") + " " + order.getStringExtra("payamt"));
		// The post button swaps the operator list to postpaid entries, so position 2 now gives a
		// postpaid code and servicetype 2.
		form.findViewById(R.id.post).performClick();
		assertEquals("Vodafone Postpaid", ((Spinner) form.findViewById(R.id.spinner2)).getItemAtPosition(2));
		select(form, R.id.spinner2, 2);
		form.findViewById(R.id.recharge).performClick();
		order = next(prepaid, OrderPage.class).getIntent();
		assertEquals("VFP 2 Postpaid-Mobile", order.getStringExtra("op_code") + " " + order.getStringExtra("servicetype") + " " + order.getStringExtra("service_name"));
	}

	@Test
	public void theFormRulesStopTheRecharge() {
		// Each call refills all three fields so that only one is wrong at a time. The toasts show
		// the order of checks: number, then operator, then amount.
		fill("555010010", 1, "149");
		form.findViewById(R.id.recharge).performClick();
		assertEquals("Enter valid Mobile number", ShadowToast.getTextOfLatestToast());
		fill("5550100101", 0, "149");
		form.findViewById(R.id.recharge).performClick();
		assertEquals("Please Select Operator", ShadowToast.getTextOfLatestToast());
		fill("5550100101", 1, "");
		form.findViewById(R.id.recharge).performClick();
		assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tenDigitsSelectTheOperatorAndCircleOfTheNumber() throws Exception {
		EditText number = (EditText) form.findViewById(R.id.edit_message);
		number.setText("5550100201");
		// setText alone sends no key event, so a key up is dispatched after the ten digits to
		// start the lookup. The reply comes later, and the test waits until both the operator and
		// circle spinners are set.
		number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1));
		waitFor(() -> "Vodafone".equals(((Spinner) form.findViewById(R.id.spinner2)).getSelectedItem())
				&& "Delhi".equals(((Spinner) form.findViewById(R.id.spinner1)).getSelectedItem()));
	}

	@Test
	public void aPromoCodeGoesToTheOrderPageAndABadOneIsRefused() throws Exception {
		form.findViewById(R.id.check_promo).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.pro_layout).getVisibility());
		fill("5550100101", 1, "100");
		type(form, R.id.promocode, "NOPE");
		form.findViewById(R.id.promo_submit).performClick();
		// A bad code is answered with a toast and the promo field is emptied.
		waitFor(() -> "Invalid promo code".equals(ShadowToast.getTextOfLatestToast()) && text(form, R.id.promocode).isEmpty());
		type(form, R.id.promocode, "SAVE10");
		form.findViewById(R.id.promo_submit).performClick();
		Intent order = next(prepaid, OrderPage.class).getIntent();
		// A valid code sets papply to P and carries the type, code and discount. An amount of 100
		// with a 10.00 discount gives payamt 90.00.
		assertEquals("P D SAVE10 10.00 90.00", order.getStringExtra("papply") + " " + order.getStringExtra("promotype") + " "
				+ order.getStringExtra("promoCode") + " " + order.getStringExtra("promoamt") + " " + order.getStringExtra("payamt"));
	}

	@Test
	public void aTappedPlanFillsTheAmount() throws Exception {
		select(form, R.id.spinner2, 1);
		// The browse button stays invisible until a circle is chosen as well as an operator.
		assertEquals(View.INVISIBLE, form.findViewById(R.id.browse).getVisibility());
		select(form, R.id.spinner1, 1);
		form.findViewById(R.id.browse).performClick();
		TabPagerActivity plans = next(prepaid, TabPagerActivity.class);
		assertEquals("AT KA", plans.getIntent().getStringExtra("operator") + " " + plans.getIntent().getStringExtra("circle"));
		waitFor(() -> plans.pager.getAdapter() != null);
		// The pager creates pages only near the current one, so moving to 1 and then 2 makes page
		// 2 exist. FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and
		// the position.
		plans.pager.setCurrentItem(1);
		plans.pager.setCurrentItem(2);
		waitFor(() -> plans.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2") != null);
		Topup_plan topup = (Topup_plan) plans.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		SpecialRecharge_Plan special = (SpecialRecharge_Plan) plans.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		SMSPlan sms = (SMSPlan) plans.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
		// Each page must hold at least one plan, and only plans whose category fully matches its
		// pattern.
		assertCategories(topup.topup_list, "Tariff Voucher");
		assertCategories(special.special_list, "Rate cutter|ISD Pack");
		assertCategories(sms.sms_list, "SMS Pack");
		// Going back to page 0 and then to 2 again destroys page 0's view and rebuilds page 2's.
		// The list sizes stay at 2 and 1, so the plans are neither lost nor added twice.
		plans.pager.setCurrentItem(0);
		plans.pager.setCurrentItem(2);
		waitFor(() -> topup.getView() == null && sms.getView() != null);
		assertEquals(2, topup.topup_list.size());
		assertEquals(1, sms.sms_list.size());
		String amount = topup.topup_list.get(0).get("amount");
		// Tapping the first plan row copies its amount into the form's amount field and closes the
		// plan screen.
		topup.topup_listview.getAdapter().getView(0, null, topup.topup_listview).performClick();
		assertEquals(amount, text(form, R.id.edit_message1));
		assertTrue(plans.isFinishing());
	}

	/**
	 * The failing category is passed as the assertion message so it shows up in the report.
	 */
	static void assertCategories(java.util.ArrayList<HashMap<String, String>> list, String categories) {
		assertFalse(list.isEmpty());
		for (HashMap<String, String> plan : list) {
			assertTrue(plan.get("category"), plan.get("category").matches(categories));
		}
	}

	@Test
	public void aPickedContactFillsTheNumberThroughTheMainScreen() {
		form.findViewById(R.id.contact).performClick();
		OfflineModeTest.pickContact(main, "+91 555-010-0155");
		assertEquals("5550100155", text(form, R.id.edit_message));
	}

	@Test
	public void backTwiceCloses() {
		// The first press only warns and keeps the activity; the second one finishes it.
		prepaid.onBackPressed();
		assertEquals("Press the back button once again to close the application.", ShadowToast.getTextOfLatestToast());
		assertFalse(prepaid.isFinishing());
		prepaid.onBackPressed();
		assertTrue(prepaid.isFinishing());
	}
}
