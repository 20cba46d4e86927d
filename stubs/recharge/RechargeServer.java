/*
 * Stand-in for the recharge server (apisms/mapp.aspx) and the payment gateway, which can't be
 * had. A small working replacement, written from the requests the app sends: state is in
 * memory, seeded from stubs/seed.txt, and every reply is computed from the request and that state.
 * Run from the project folder: java stubs/recharge/RechargeServer.java [port]  (default 8089)
 */
package recharge;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

public class RechargeServer {

	static class Account {
		String password, userid, membertype;
		double balance;

		Account(String mobile, String password, String userid, String membertype, double balance) {
			this.password = password;
			this.userid = userid;
			this.membertype = membertype;
			this.balance = balance;
			byMobile.put(mobile, this);
			byUser.put(userid, this);
		}
	}

	static class Txn {
		int hid, sid;
		String userid, opcode, number, circle, promotype, status, complaint = "";
		double amount, promoamt, payamt;
		Date when = new Date();
	}

	static final String[] NAMES = {"Number", "Operator", "Transaction ID", "Service", "Circle", "Date/Time",
			"Amount", "Status", "History ID", "Dispute ID"};
	static final List<String> KEYWORDS = Arrays.asList("REG", "BAL", "MNP", "MPROMO", "CLEARPROMO",
			"RCREQ", "LAST", "DISPUTE", "RECEIPT", "PLANS");

	static HttpServer server;
	static volatile boolean gatewayPaid;
	static Map<String, Account> byMobile = new HashMap<String, Account>();
	static Map<String, Account> byUser = new HashMap<String, Account>();
	static Map<String, Map<String, String[]>> tables = new HashMap<String, Map<String, String[]>>();
	static List<String[]> plans = new ArrayList<String[]>();
	static Map<String, String> applied = new HashMap<String, String>();
	static List<Txn> txns = new ArrayList<Txn>();
	static int nextHid = 1001, nextMember = 201;
	static Random random = new Random();

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port);
		System.out.println("Recharge stand-in listening on http://127.0.0.1:" + port + "/apisms/mapp.aspx and /gateway");
	}

	public static synchronized void start(int port) {
		if (server != null)
			return;
		try {
			load("stubs/seed.txt");
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/apisms/mapp.aspx", ex -> handle(ex, true));
		server.createContext("/gateway", ex -> handle(ex, false));
		server.start();
	}

	public static void setGatewayPaid(boolean paid) {
		gatewayPaid = paid;
	}

	static void load(String path) throws IOException {
		for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|");
			String[] v = Arrays.copyOfRange(f, 2, f.length);
			if (f[0].equals("account"))
				new Account(f[1], v[0], v[1], v[2], Double.parseDouble(v[3]));
			else if (f[0].equals("plan"))
				plans.add(Arrays.copyOfRange(f, 1, f.length));
			else
				table(f[0]).put(f[1], v);
		}
	}

	static Map<String, String[]> table(String kind) {
		return tables.computeIfAbsent(kind, k -> new HashMap<String, String[]>());
	}

	static void handle(HttpExchange ex, boolean api) throws IOException {
		String text;
		try {
			text = api ? answer(param(ex, "message").replace(",", "").split(" "))
					: gateway(param(ex, "hid"), Double.parseDouble(param(ex, "amount")));
		} catch (NumberFormatException e) {
			text = "0,Invalid amount";
		}
		reply(ex, text);
	}

	static synchronized String answer(String[] t) {
		int n = t.length;
		String w = n > 1 ? t[1] : "";
		if (t[0].equals("LOGIN") && n == 3)
			return login(t[1], t[2]);
		if (w.equals("REG") && n == 5)
			return register(t[2], t[4]);
		if (w.equals("BAL") && n == 3)
			return byUser.containsKey(t[2]) ? money(byUser.get(t[2]).balance) + ",Wallet balance"
					: "Invalid user,No such user";
		if (w.equals("MNP") && n == 4)
			return lookup(t[3]);
		if (w.equals("MPROMO") && n == 6)
			return promo(t[2], Double.parseDouble(t[4]), t[5]);
		if (w.equals("CLEARPROMO") && n == 5)
			return applied.remove(t[2], t[4]) ? "1,Promo code released" : "0,No promo code applied";
		if (w.equals("RCREQ") && n == 10)
			return pay(t, 2, true);
		if (w.equals("LAST") && n == 3)
			return last(t[2]);
		if (w.equals("DISPUTE") && n >= 5)
			return dispute(t[2], t[3], String.join(" ", Arrays.copyOfRange(t, 4, n)));
		if (w.equals("RECEIPT") && n == 3)
			return receipt(t[2]);
		if (w.equals("PLANS") && n == 4)
			return plans(t[2], t[3]);
		if (n == 9 && !KEYWORDS.contains(w))
			return pay(t, 1, false);
		return "0,Unknown request";
	}

	static String login(String mobile, String password) {
		Account a = byMobile.get(mobile);
		if (a == null || !a.password.equals(password))
			return "0,Invalid mobile number or password";
		return "1,Login successful," + a.userid + "," + a.membertype;
	}

	static String register(String mobile, String password) {
		if (byMobile.containsKey(mobile))
			return "0,Mobile number " + mobile + " is already registered";
		Account a = new Account(mobile, password, "U" + nextMember++, "6", 0);
		return "1,Registered " + mobile + " enter the OTP to continue," + a.userid + ",6,"
				+ (1000 + random.nextInt(9000));
	}

	static String lookup(String number) {
		for (int k = number.length(); k > 0; k--) {
			String[] f = table("prefix").get(number.substring(0, k));
			if (f != null)
				return "{\"call_operator\":[{\"operator\":\"" + f[0] + "\",\"circle\":\"" + f[1] + "\"}]}";
		}
		return "{\"call_operator\":[]}";
	}

	static String promo(String userid, double amount, String code) {
		String[] p = table("promo").get(code);
		if (!byUser.containsKey(userid))
			return "0,-,-,-,Invalid user";
		if (p == null)
			return "0,-,-,-,Invalid promo code";
		if (amount < Double.parseDouble(p[2]))
			return "0,-,-,-,Minimum amount for this code is " + p[2];
		double promoamt = round(amount * Double.parseDouble(p[1]) / 100);
		applied.put(userid, code);
		String text = p[0].equals("D") ? "Discount of " + money(promoamt) + " applied"
				: "Cashback of " + money(promoamt) + " will be credited to your wallet";
		return "1," + p[0] + "," + money(promoamt) + "," + money(payable(amount, p[0], promoamt)) + "," + text;
	}

	static double payable(double amount, String promotype, double promoamt) {
		return promotype.equals("D") ? round(amount - promoamt) : amount;
	}

	// t[i..i+7]: userid op_code number amount circle promotype promocode promoamt
	static String pay(String[] t, int i, boolean pending) {
		Account a = byUser.get(t[i]);
		if (a == null)
			return pending ? "0,-,Invalid user" : "0,Invalid user";
		Txn x = new Txn();
		x.userid = a.userid;
		x.opcode = t[i + 1];
		x.number = t[i + 2];
		x.amount = Double.parseDouble(t[i + 3]);
		x.circle = t[i + 4];
		x.promotype = t[i + 5];
		x.promoamt = Double.parseDouble(t[i + 7]);
		x.payamt = payable(x.amount, x.promotype, x.promoamt);
		if (!pending && a.balance < x.payamt)
			return "0,Insufficient wallet balance";
		x.hid = nextHid++;
		x.sid = x.hid;
		x.status = "Pending";
		txns.add(x);
		if (pending)
			return "1," + x.hid + ",P" + a.userid + "," + money(x.payamt);
		a.balance = round(a.balance - x.payamt);
		succeed(x);
		return "1,Recharge successful of " + money(x.amount) + " on " + x.number;
	}

	static void succeed(Txn x) {
		x.status = "Success";
		if (x.promotype.equals("C")) {
			Account a = byUser.get(x.userid);
			a.balance = round(a.balance + x.promoamt);
		}
	}

	static Txn find(String hid) {
		for (Txn x : txns)
			if (String.valueOf(x.hid).equals(hid))
				return x;
		return null;
	}

	// the record as LAST and RECEIPT show it, in the order of NAMES
	static String[] fields(Txn x) {
		String[] op = table("operator").getOrDefault(x.opcode, new String[] {x.opcode, "Recharge"});
		String[] c = table("circle").getOrDefault(x.circle, new String[] {x.circle});
		return new String[] {x.number, op[0], "TX" + x.hid, op[1], c[0],
				new SimpleDateFormat("dd-MM-yyyy HH:mm").format(x.when), money(x.amount), x.status, "" + x.hid, "" + x.sid};
	}

	static String last(String userid) {
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (int i = txns.size() - 1; i >= 0; i--) {
			Txn x = txns.get(i);
			if (!x.userid.equals(userid))
				continue;
			sb.append(++n + "." + String.join("- ", fields(x)) + ",");
		}
		return n == 0 ? "0,No transactions" : sb + "" + n + ",Transaction history";
	}

	static String dispute(String userid, String hid, String text) {
		Txn x = find(hid);
		if (x == null || !x.userid.equals(userid))
			return "0,No such transaction";
		if (x.sid == 0)
			return "0,Complaint already registered";
		x.sid = 0;
		x.complaint = text;
		return "1,Complaint registered for transaction " + hid;
	}

	static String receipt(String hid) {
		Txn x = find(hid);
		if (x == null)
			return "<html><body><h3>Transaction " + hid + " not found</h3></body></html>";
		StringBuilder sb = new StringBuilder("<html><body><h3>Receipt</h3><table>");
		String[] f = fields(x);
		for (int i = 0; i < f.length; i++)
			sb.append("<tr><td>" + NAMES[i] + "</td><td>" + f[i] + "</td></tr>");
		if (x.sid == 0)
			sb.append("<tr><td>Complaint</td><td>" + x.complaint + "</td></tr>");
		return sb + "</table></body></html>";
	}

	static String plans(String op, String circle) {
		StringBuilder sb = new StringBuilder();
		for (String[] p : plans)
			if (p[0].equals(op) && p[1].equals(circle))
				sb.append((sb.length() == 0 ? "" : ",") + "{\"category\":\"" + p[2] + "\",\"amount\":\"" + p[3]
						+ "\",\"validity\":\"" + p[4] + "\",\"description\":\"" + p[5] + "\"}");
		return "{\"plans\":[" + sb + "]}";
	}

	static synchronized String gateway(String hid, double amount) {
		Txn x = find(hid);
		if (x == null || !x.status.equals("Pending"))
			return "0,No such pending payment";
		if (!gatewayPaid)
			return "0,Payment not completed";
		if (round(amount) != x.payamt)
			return "0,Amount does not match";
		succeed(x);
		return "1,Payment received";
	}

	static String param(HttpExchange ex, String name) {
		for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&"))
			if (pair.startsWith(name + "="))
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
		return "";
	}

	static void reply(HttpExchange ex, String text) throws IOException {
		String type = text.startsWith("{") ? "application/json" : text.startsWith("<") ? "text/html" : "text/plain";
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static String money(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}
}
