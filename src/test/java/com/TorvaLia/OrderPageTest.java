/*
 * Tests OrderPage's payment paths against the server. open logs in, starts OrderPage with the
 * extras the Mobile tab passes, and waits until the shown wallet balance equals what balance reads
 * from the server. pay taps the payment button and returns the status line of the RechargeStatus
 * screen that follows. balance asks the server directly with a BAL message and keeps the field
 * before the first comma.
 */
package com.TorvaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.Garvavel.AppTest;
import com.Garvavel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import recharge.RechargeServer;

public class OrderPageTest extends AppTest {

	// The order page as the Mobile tab opens it, once the wallet balance has come.
	static OrderPage open(String userid, String membertype, String number, String amount, String papply, String promotype, String promoCode)
			throws Exception {
		login(userid, membertype);
		Intent intent = new Intent().putExtra("number", number).putExtra("papply", papply).putExtra("op_name", "Airtel")
				.putExtra("op_code", "AT").putExtra("promoCode", promoCode).putExtra("promoamt", "0").putExtra("servicetype", "1")
				.putExtra("promotype", promotype).putExtra("service_name", "Prepaid-Mobile").putExtra("amount", amount)
				.putExtra("promomessage", "").putExtra("payamt", amount);
		OrderPage order = Robolectric.buildActivity(OrderPage.class, intent).setup().get();
		// The balance comes later, so the wait ensures payment taps see a loaded balance.
		waitFor(() -> text(order.findViewById(android.R.id.content), R.id.walletbal_text).equals(balance(userid)));
		return order;
	}

	static String balance(String userid) {
		// The message is URL-encoded, with %20 standing for each space between the message parts.
		return OrderPage.GET(RuntimeEnvironment.getApplication().getString(R.string.domain_name) + "?from=1&message=6%20BAL%20" + userid).split(",")[0];
	}

	static String pay(OrderPage order) throws Exception {
		order.findViewById(R.id.makepaymant_btn).performClick();
		RechargeStatus status = next(order, RechargeStatus.class);
		return text(status.findViewById(android.R.id.content), R.id.status);
	}

	@Test
	public void customersAndDistributorsPayFromTheWallet() throws Exception {
		String before = balance("U101");
		OrderPage order = open("U101", "6", "5550100101", "49", "N", "0", "0");
		assertEquals("Make Payment \u20B949", text(order.findViewById(android.R.id.content), R.id.makepaymant_btn));
		assertEquals("Status: Success", pay(order));
		// The balance must drop by exactly the amount, compared as doubles to within 0.001.
		assertEquals(Double.parseDouble(before) - 49, Double.parseDouble(balance("U101")), 0.001);
		before = balance("D104");
		assertEquals("Status: Success", pay(open("D104", "4", "5550100101", "51", "N", "0", "0")));
		assertEquals(Double.parseDouble(before) - 51, Double.parseDouble(balance("D104")), 0.001);
	}

	@Test
	public void theWalletReplyIsReadForSuccessFailureAndNonsense() throws Exception {
		OrderPage order = open("U105", "6", "5550100105", "100", "N", "0", "0");
		assertEquals("Status: Success", pay(order));
		// Paying the same order a second time is refused. The reply shows both in the status line
		// and as a toast.
		assertEquals("Status: Insufficient wallet balance", pay(order));
		assertEquals("Insufficient wallet balance", ShadowToast.getTextOfLatestToast());
		// A number containing a space gets a reply that is shown as Some Problem.
		assertEquals("Status: Some Problem", pay(open("U101", "6", "5550 100101", "10", "N", "0", "0")));
	}

	@Test
	public void notEnoughBalanceIsRefused() throws Exception {
		OrderPage order = open("U103", "6", "5550100103", "10", "N", "0", "0");
		order.findViewById(R.id.makepaymant_btn).performClick();
		// The refusal is only a toast; no status screen is awaited.
		assertEquals("Not enough Balance in Wallet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCustomerWithoutTheWalletGoesThroughTheGateway() throws Exception {
		OrderPage order = open("U101", "6", "5550100101", "20", "N", "0", "0");
		// Unchecking the wallet sends the payment to the gateway, and an unpaid gateway gives
		// Payment not completed.
		order.findViewById(R.id.check_wallet).performClick();
		assertEquals("Status: Payment not completed", pay(order));
		// The gateway flag is static server state, so the finally block resets it even when the
		// assertion fails, and later tests still see an unpaid gateway.
		RechargeServer.setGatewayPaid(true);
		try {
			assertEquals("Status: Success", pay(order));
		} finally {
			RechargeServer.setGatewayPaid(false);
		}
	}

	@Test
	public void backAsksAndClearsAnAppliedPromo() throws Exception {
		OrderPage order = open("U101", "6", "5550100101", "20", "N", "0", "0");
		// The up item and back both ask first. No keeps the page, and yes goes to MainActivity and
		// finishes the page.
		order.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
		order.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
		next(order, MainActivity.class);
		assertTrue(order.isFinishing());
		String url = order.getString(R.string.domain_name) + "?from=1&message=6%20";
		// The promo is applied on the server directly. Leaving the promo order with yes must clear
		// it, so CLEARPROMO afterwards finds nothing applied.
		assertTrue(OrderPage.GET(url + "MPROMO%20U101%201%20100%20SAVE10").startsWith("1,D,"));
		OrderPage promo = open("U101", "6", "5550100101", "100", "P", "D", "SAVE10");
		promo.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
		next(promo, MainActivity.class);
		assertEquals("0,No promo code applied", OrderPage.GET(url + "CLEARPROMO%20U101%20D%20SAVE10"));
	}
}
