/*
 * Stands in for the app's backend: the PHP/MySQL web API that every RequestNetwork POST goes to
 * (the "Api" base URL + an endpoint name). It is not part of the project, so this small HTTP
 * server on loopback does the same work in memory: users, Free Fire and Ludo matches, joiners,
 * add-money and withdraw records and referrals, loaded from a seed JSON file (stubs/backend-seed.json
 * or one a test writes). Requests are form-encoded POSTs; the plain endpoint names the code gives
 * (forget.php, table.php, joiners.php, joinludo.php; addmoney.php, withdraw.php, payment.php for the
 * wallet screens, upload.php for Ludo result screenshots) are routed by name, every other request by its
 * parameters (see dispatch).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import payment.PaymentGateway;

public class BackendServer {

	/** What a referral claim pays the referrer (the app says "you Have Earned 10 tk"). */
	public static final double REFER_BONUS = 10;

	private static final List<String> PUBLIC_TABLES = Arrays.asList("freefire", "ludoking", "joiners");
	private static final List<String> HISTORY_TABLES = Arrays.asList("addmoney", "withdraw");
	private static final List<String> NAME_KEYS = Arrays.asList("name", "name2", "name3", "name4");

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/** The tables, as lists of rows shaped like the JSON rows the app reads. */
	private final Map<String, List<LinkedHashMap<String, Object>>> db = new LinkedHashMap<>();
	private final HttpServer http;

	private BackendServer(int port, String seedFile) throws IOException {
		try (Reader in = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
			Map<String, List<LinkedHashMap<String, Object>>> seed = gson.fromJson(in,
					new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>(){}.getType());
			if (seed != null) db.putAll(seed);
		}
		for (List<LinkedHashMap<String, Object>> rows : db.values()) {
			for (Map<String, Object> row : rows) {
				for (Map.Entry<String, Object> e : row.entrySet()) {
					if (e.getValue() instanceof Double) e.setValue(num((Double) e.getValue()));
				}
			}
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
	}

	/** Loads the seed file and serves on 127.0.0.1:port (0 picks a free port, see port()). */
	public static BackendServer start(int port, String seedFile) throws IOException {
		BackendServer server = new BackendServer(port, seedFile);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String endpoint = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> params = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		byte[] body = dispatch(endpoint, params).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Routes one request. The endpoint names hidden in the app are not looked at: those requests
	 * are told apart by their parameter sets. The wallet and upload screens' requests (add money,
	 * withdraw, payment record, result upload) are routed first, by their plain endpoint names.
	 */
	synchronized String dispatch(String endpoint, Map<String, String> p) {
		switch (endpoint) {
			case "forget.php": return forget(p);
			case "table.php": return tables(p);
			case "joiners.php": return joiners(p);
			case "joinludo.php": return join("ludoking", p);
			case "upload.php": return upload(p);
			case "addmoney.php": return addMoney(p);
			case "withdraw.php": return withdraw(p);
			case "payment.php": return payment(p);
			default: break;
		}
		if (p.containsKey("table1")) return tables(p);
		switch (p.getOrDefault("type", "")) {
			case "one": return oneUser(p);
			case "edit": return editProfile(p);
			case "pass": return changePassword(p);
			case "getdata": return p.containsKey("id") ? joiners(p) : gson.toJson(table("ludoking"));
			case "solo": case "duo": case "squad": return join("freefire", p);
			default: break;
		}
		if ("claim".equals(p.get("refer_type"))) return claim(p);
		if (p.containsKey("table")) return history(p);
		if (p.containsKey("first_name") && p.containsKey("username")) return signup(p);
		if (p.containsKey("email") && p.containsKey("password")) return login(p);
		if (p.containsKey("username")) return referrals(p);
		return "Invalid Request";
	}

	// ---- users ----

	private String login(Map<String, String> p) {
		Map<String, Object> u = find("users", "email", p.get("email"));
		if (u == null) return "Email Is Not Registered";
		if (!str(u.get("password")).equals(p.get("password"))) return "Incorrect Password";
		if (!p.getOrDefault("fcm_key", "").isEmpty()) u.put("fcm_key", p.get("fcm_key"));
		return "Login Success";
	}

	private String signup(Map<String, String> p) {
		String device = p.getOrDefault("device_id", "");
		if (device.equals("null")) device = ""; // the app sends "null" when Android gives no id
		if (!device.isEmpty() && find("users", "device_id", device) != null) {
			return "Device Is Already Registered";
		}
		if (find("users", "username", p.get("username")) != null) return "Username Already Exists";
		if (find("users", "email", p.get("email")) != null) return "Email Is Already Registered";
		if (find("users", "number", p.get("number")) != null) return "Number Is Already Registered";
		String code = p.getOrDefault("refer_code", "").trim();
		Map<String, Object> referrer = null;
		if (!code.isEmpty()) {
			// A user's referral code is their username.
			referrer = find("users", "username", code);
			if (referrer == null) return "Invalid Promo Code";
		}
		LinkedHashMap<String, Object> u = newRow("users");
		for (String k : Arrays.asList("first_name", "last_name", "username", "email", "number", "password")) {
			u.put(k, p.getOrDefault(k, ""));
		}
		u.put("total_play", "0");
		u.put("total_kill", "0");
		u.put("total_paid", "0");
		u.put("balance", 0L);
		u.put("winning", 0L);
		u.put("fcm_key", p.getOrDefault("fcm_key", ""));
		u.put("device_id", device);
		u.put("status", "Active");
		u.put("refer_by", referrer == null ? "" : str(referrer.get("username")));
		u.put("total_refer", "0");
		u.put("refer_earn", "0");
		u.put("date", today());
		if (referrer == null) return "Data Insertion Success";
		referrer.put("total_refer", fmt(dbl(referrer.get("total_refer")) + 1));
		LinkedHashMap<String, Object> r = newRow("referrals");
		r.put("referrer", str(referrer.get("username")));
		r.put("name", u.get("username"));
		r.put("date", today());
		r.put("status", "Pending");
		return "Data Insertion And Update Success";
	}

	private String forget(Map<String, String> p) {
		if (find("users", "email", p.get("email")) == null) return "Email Is Not Registered";
		return "Password Sent To Your Registered Email";
	}

	private String oneUser(Map<String, String> p) {
		Map<String, Object> u = find("users", "email", p.get("email"));
		return u == null ? "User Not Found" : gson.toJson(u);
	}

	private String editProfile(Map<String, String> p) {
		Map<String, Object> u = find("users", "email", p.get("email"));
		if (u == null) return "User Not Found";
		Map<String, Object> other = find("users", "number", p.get("number"));
		if (other != null && other != u) return "Number Is Already Registered";
		u.put("first_name", p.getOrDefault("first_name", ""));
		u.put("last_name", p.getOrDefault("last_name", ""));
		u.put("number", p.getOrDefault("number", ""));
		return "Profile Updated Successfully";
	}

	private String changePassword(Map<String, String> p) {
		Map<String, Object> u = find("users", "email", p.get("email"));
		if (u == null || !str(u.get("password")).equals(p.get("oldpass"))) return "Old Password Is Incorrect!";
		u.put("password", p.getOrDefault("newpass", ""));
		return "Password Changed Successfully";
	}

	// ---- matches ----

	private String tables(Map<String, String> p) {
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("Table 1", publicTable(p.get("table1")));
		out.put("Table 2", publicTable(p.get("table2")));
		return gson.toJson(out);
	}

	/** type=getdata, id = match id, match_type = the joiner type (freefire / ludoking). */
	private String joiners(Map<String, String> p) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> j : table("joiners")) {
			if (str(j.get("type")).equals(p.get("match_type")) && str(j.get("match_id")).equals(p.get("id"))) {
				out.add(j);
			}
		}
		return out.isEmpty() ? "No Joiner Found" : gson.toJson(out);
	}

	/** A Free Fire join (hidden endpoint, type=solo/duo/squad) or a Ludo one (joinludo.php). */
	private String join(String game, Map<String, String> p) {
		Map<String, Object> u = find("users", "email", p.get("email"));
		if (u == null) return "User Not Found";
		Map<String, Object> m = find(game, "id", p.get("match_id"));
		if (m == null) return "Match Not Found";
		if ("Closed".equals(m.get("registration")) || !"NO".equals(m.get("match_result"))) {
			return "Registration Closed";
		}
		List<String> names = new ArrayList<>();
		for (String k : NAME_KEYS) {
			if (!p.containsKey(k)) continue;
			if (p.get(k).trim().isEmpty()) return "Please Enter Your Game Username";
			names.add(p.get(k).trim());
		}
		if (names.isEmpty()) return "Please Enter Your Game Username";
		for (Map<String, Object> j : table("joiners")) {
			if (game.equals(j.get("type")) && same(j.get("email"), p.get("email"))
					&& str(j.get("match_id")).equals(str(m.get("id")))) {
				return "You Have Already Joined This Match";
			}
		}
		int joined = (int) dbl(m.get("total_joiner"));
		int free = (int) dbl(m.get("total_player")) - joined;
		if (free < names.size()) return free <= 0 ? "Match Is Full" : "Only " + free + " Spots Left";
		double cost = dbl(m.get("entry_fee")) * names.size();
		double balance = dbl(u.get("balance"));
		double winning = dbl(u.get("winning"));
		if (cost > balance + winning) return "Insufficient Balance";
		double fromBalance = Math.min(balance, cost);
		u.put("balance", num(balance - fromBalance));
		u.put("winning", num(winning - (cost - fromBalance)));
		u.put("total_paid", fmt(dbl(u.get("total_paid")) + cost));
		u.put("total_play", fmt(dbl(u.get("total_play")) + 1));
		for (String name : names) {
			LinkedHashMap<String, Object> j = newRow("joiners");
			j.put("type", game);
			j.put("email", str(u.get("email")));
			j.put("match_id", str(m.get("id")));
			j.put("name", name);
			j.put("total_kill", "0");
			j.put("winning", "0");
		}
		m.put("total_joiner", fmt(joined + names.size()));
		return "Join Successfully";
	}

	/** A Ludo result screenshot (base64 "image"), kept on the player's joiner row of that match. */
	private String upload(Map<String, String> p) {
		if (p.getOrDefault("image", "").isEmpty()) return "Please Select Result Screenshot";
		for (Map<String, Object> j : table("joiners")) {
			if ("ludoking".equals(j.get("type")) && str(j.get("match_id")).equals(p.get("match_id"))
					&& same(j.get("email"), p.get("email")) && same(j.get("name"), p.get("name"))) {
				j.put("screenshot", p.get("image"));
				return "Result Uploaded Successfully";
			}
		}
		return "You Have Not Joined This Match";
	}

	// ---- wallet and referrals ----

	/** addmoney.php (manual add money): email, number, amount, trxid; a pending entry for the admin to check. */
	private String addMoney(Map<String, String> p) {
		Map<String, Object> u = find("users", "email", p.get("email"));
		if (u == null) return "User Not Found";
		double amount = amount(p);
		if (!(amount > 0)) return "Invalid Amount";
		walletEntry("addmoney", u, p.getOrDefault("trxid", "").trim(), p.get("number"), amount, "Pending");
		return "Add Money Request Submitted";
	}

	/** withdraw.php: email, number, amount; taken from the winning balance, a pending entry to pay out. */
	private String withdraw(Map<String, String> p) {
		Map<String, Object> u = find("users", "email", p.get("email"));
		if (u == null) return "User Not Found";
		double amount = amount(p);
		if (!(amount > 0)) return "Invalid Amount";
		double winning = dbl(u.get("winning"));
		if (amount > winning) return "Insufficient Winning Balance";
		u.put("winning", num(winning - amount));
		Map<String, Object> r = walletEntry("withdraw", u, "", p.get("number"), amount, "Pending");
		r.put("trxid", "W" + (1000 + (long) dbl(r.get("id"))));
		return "Withdraw Request Submitted";
	}

	/** payment.php (automatic add money): email, amount; credited only when the gateway stand-in says paid. */
	private String payment(Map<String, String> p) {
		Map<String, Object> u = find("users", "email", p.get("email"));
		if (u == null) return "User Not Found";
		double amount = amount(p);
		if (!(amount > 0)) return "Invalid Amount";
		if (!PaymentGateway.isPaid()) return "Payment Failed";
		u.put("balance", num(dbl(u.get("balance")) + amount));
		Map<String, Object> r = walletEntry("addmoney", u, "", str(u.get("number")), amount, "Success");
		r.put("trxid", "PAY" + r.get("id"));
		return "Payment Successful";
	}

	private LinkedHashMap<String, Object> walletEntry(String tableName, Map<String, Object> u, String trxid,
			String number, double amount, String status) {
		LinkedHashMap<String, Object> r = newRow(tableName);
		r.put("email", str(u.get("email")));
		r.put("trxid", trxid);
		r.put("date", today());
		r.put("time", new SimpleDateFormat("hh:mm a", Locale.US).format(new Date()));
		r.put("number", str(number));
		r.put("amount", fmt(amount));
		r.put("status", status);
		return r;
	}

	/** The "amount" parameter, or 0 when it is missing or not a number. */
	private static double amount(Map<String, String> p) {
		try {
			return dbl(p.get("amount"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private String history(Map<String, String> p) {
		String name = p.get("table");
		List<Map<String, Object>> out = new ArrayList<>();
		if (HISTORY_TABLES.contains(name)) {
			for (Map<String, Object> r : table(name)) {
				if (same(r.get("email"), p.get("email"))) out.add(r);
			}
		}
		Collections.reverse(out); // newest first
		return out.isEmpty() ? "No Data Found" : gson.toJson(out);
	}

	/** The users this user referred: date, name (their username), status Pending / Claim / Claimed. */
	private String referrals(Map<String, String> p) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : table("referrals")) {
			if (!same(r.get("referrer"), p.get("username"))) continue;
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("date", r.get("date"));
			row.put("name", r.get("name"));
			row.put("status", referralStatus(r));
			out.add(row);
		}
		return out.isEmpty() ? "No Referral Found" : gson.toJson(out);
	}

	/** refer_type=claim, username = the referrer, refer_code = the referred user's username. */
	private String claim(Map<String, String> p) {
		Map<String, Object> me = find("users", "username", p.get("username"));
		if (me == null) return "User Not Found";
		for (Map<String, Object> r : table("referrals")) {
			if (!same(r.get("referrer"), p.get("username")) || !same(r.get("name"), p.get("refer_code"))) continue;
			String status = referralStatus(r);
			if (status.equals("Claimed")) return "Bonus Already Claimed";
			if (!status.equals("Claim")) return "Your Friend Has Not Joined Any Match Yet";
			r.put("status", "Claimed");
			me.put("balance", num(dbl(me.get("balance")) + REFER_BONUS));
			me.put("refer_earn", fmt(dbl(me.get("refer_earn")) + REFER_BONUS));
			return "done";
		}
		return "Referral Not Found";
	}

	/** Claimable once the referred user has joined any match and the bonus is not yet paid. */
	private String referralStatus(Map<String, Object> r) {
		if ("Claimed".equals(r.get("status"))) return "Claimed";
		Map<String, Object> friend = find("users", "username", str(r.get("name")));
		if (friend != null) {
			for (Map<String, Object> j : table("joiners")) {
				if (same(j.get("email"), str(friend.get("email")))) return "Claim";
			}
		}
		return "Pending";
	}

	// ---- helpers ----

	private List<LinkedHashMap<String, Object>> table(String name) {
		return db.computeIfAbsent(name, k -> new ArrayList<>());
	}

	private List<LinkedHashMap<String, Object>> publicTable(String name) {
		return PUBLIC_TABLES.contains(name) ? table(name) : new ArrayList<>();
	}

	/** First row whose field equals value, ignoring case (as MySQL compares by default). */
	private Map<String, Object> find(String tableName, String field, String value) {
		if (value == null) return null;
		for (Map<String, Object> row : table(tableName)) {
			if (same(row.get(field), value)) return row;
		}
		return null;
	}

	/** Appends a row to the table with the next id. */
	private LinkedHashMap<String, Object> newRow(String tableName) {
		long id = 0;
		for (Map<String, Object> row : table(tableName)) {
			try {
				id = Math.max(id, (long) dbl(row.get("id")));
			} catch (NumberFormatException ignored) {
				// non-numeric seed id
			}
		}
		LinkedHashMap<String, Object> row = new LinkedHashMap<>();
		row.put("id", String.valueOf(id + 1));
		table(tableName).add(row);
		return row;
	}

	private static boolean same(Object a, String b) {
		return a != null && b != null && a.toString().equalsIgnoreCase(b);
	}

	private static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	private static double dbl(Object o) {
		String s = str(o).trim();
		return s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	/** A JSON number, without ".0" when whole. */
	private static Number num(double d) {
		return d == Math.rint(d) ? (Number) (long) d : (Number) d;
	}

	/** A number as the PHP rows give it: a string, without ".0" when whole. */
	private static String fmt(double d) {
		return num(d).toString();
	}

	private static String today() {
		return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> p = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		return p;
	}
}
