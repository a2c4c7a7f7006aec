package hr.obradex.stubs;

/*
 * STAND-IN (tests and local try-out only) for the e-ticket provider's REST API that util/ticket/Ticket
 * calls at the company's TICKETS settings (tcheck; the screen Mp40p02_4 edits them):
 *   POST <TKT_URL_LOGIN>?provider=P  {username, password}  -> {token, error, errorMessage}
 *   POST <TKT_URL_TICKET>   header token, {eventId}         -> {requestRefId, ticket{eventId, ticketId,
 *                                                               validFrom, validTo, barcodeString, barcodeSVG}, error, errorMessage}
 *   POST <TKT_URL_CONFIRM>  header token, {requestRefId}    -> {error, errorMessage}
 * Runs on the JDK's com.sun.net.httpserver.HttpServer over plain http. It also serves the requests
 * that arrive through it as an HTTP proxy (PROXY_HOST/PROXY_PORT pointed at it): the request line then
 * carries the whole URL and the path still picks the operation. It keeps the accounts and events it is
 * given, issues tokens, numbered tickets (a barcode made of the event and ticket number) and marks a
 * ticket confirmed; an unknown account, token, event or request and a sold-out event are answered with
 * error and errorMessage as the client reads them (HTTP 200, error other than 0).
 *
 * Try-out: java -cp <classes>:<deps> hr.obradex.stubs.TicketStub [port [provider user password event tickets]]
 *          then TICKETS/TKT_URL_LOGIN = http://127.0.0.1:<port>/login, TKT_URL_TICKET = .../ticket,
 *          TKT_URL_CONFIRM = .../confirm, PROXY_HOST empty (or 127.0.0.1 and PROXY_PORT = <port>)
 */

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TicketStub {

	/** One issued ticket. */
	public static class Izdana {
		public int requestRefId;
		public int eventId;
		public int ticketId;
		public String validFrom;
		public String validTo;
		public String barcode;
		public String account;
		public boolean confirmed;
	}

	private static final String TIMESTAMP = "yyyy-MM-dd HH:mm:ss.SSS";

	/** provider/username -> password */
	private final Map<String, String> accounts = new HashMap<String, String>();
	/** eventId -> tickets left */
	private final Map<Integer, Integer> events = new HashMap<Integer, Integer>();
	/** token -> provider/username */
	private final Map<String, String> tokens = new HashMap<String, String>();
	public final List<Izdana> tickets = new ArrayList<Izdana>();
	private int nextRef = 1;
	private HttpServer server;

	public synchronized TicketStub account(String provider, String username, String password) {
		accounts.put(provider + "/" + username, password);
		return this;
	}

	public synchronized TicketStub event(int eventId, int count) {
		events.put(eventId, count);
		return this;
	}

	/** Starts the server on 127.0.0.1 (port 0 = any free one). */
	public TicketStub start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/login", ex -> handle(ex, "login"));
		server.createContext("/ticket", ex -> handle(ex, "ticket"));
		server.createContext("/confirm", ex -> handle(ex, "confirm"));
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Base of the three addresses: getUrl() + "login", "ticket", "confirm". */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public static void main(String[] args) throws IOException {
		TicketStub s = new TicketStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 8087);
		if (args.length > 5) {
			s.account(args[1], args[2], args[3]).event(Integer.parseInt(args[4]), Integer.parseInt(args[5]));
		}
		System.out.println("e-ticket stand-in at " + s.getUrl() + "{login,ticket,confirm} (TICKETS/TKT_URL_*)");
	}

	private static class Refused extends Exception {
		final int code;

		Refused(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private void handle(HttpExchange ex, String op) throws IOException {
		JsonObject res;
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				throw new Refused(405, "Dozvoljen je samo POST");
			}
			JsonObject req;
			try (InputStream in = ex.getRequestBody()) {
				req = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
			} catch (RuntimeException e) {
				throw new Refused(400, "Zahtjev nije ispravan JSON");
			}
			if (req == null) {
				throw new Refused(400, "Prazan zahtjev");
			}
			synchronized (this) {
				if (op.equals("login")) {
					res = login(query(ex.getRequestURI().getRawQuery(), "provider"), text(req, "username"), text(req, "password"));
				} else {
					String account = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
					if (account == null) {
						throw new Refused(401, "Token nije valjan");
					}
					res = op.equals("ticket") ? ticket(account, number(req, "eventId")) : confirm(account, number(req, "requestRefId"));
				}
			}
			res.addProperty("error", 0);
			res.addProperty("errorMessage", "OK");
		} catch (Refused r) {
			res = new JsonObject();
			res.addProperty("error", r.code);
			res.addProperty("errorMessage", r.getMessage());
		}
		byte[] b = res.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	private JsonObject login(String provider, String username, String password) throws Refused {
		String account = provider + "/" + username;
		if (!accounts.containsKey(account) || !accounts.get(account).equals(password)) {
			throw new Refused(401, "Neispravno korisničko ime ili lozinka");
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, account);
		JsonObject o = new JsonObject();
		o.addProperty("token", token);
		return o;
	}

	private JsonObject ticket(String account, int eventId) throws Refused {
		Integer left = events.get(eventId);
		if (left == null) {
			throw new Refused(404, "Nepoznat event " + eventId);
		}
		if (left <= 0) {
			throw new Refused(409, "Nema slobodnih ulaznica za event " + eventId);
		}
		events.put(eventId, left - 1);
		Izdana t = new Izdana();
		t.requestRefId = nextRef++;
		t.eventId = eventId;
		t.ticketId = tickets.size() + 1;
		long now = System.currentTimeMillis();
		SimpleDateFormat f = new SimpleDateFormat(TIMESTAMP);
		t.validFrom = f.format(new Date(now));
		t.validTo = f.format(new Date(now + 24L * 3600 * 1000));
		t.barcode = String.format("%06d%08d", eventId, t.ticketId);
		t.account = account;
		tickets.add(t);
		JsonObject tkt = new JsonObject();
		tkt.addProperty("eventId", t.eventId);
		tkt.addProperty("ticketId", t.ticketId);
		tkt.addProperty("validFrom", t.validFrom);
		tkt.addProperty("validTo", t.validTo);
		tkt.addProperty("barcodeString", t.barcode);
		tkt.addProperty("barcodeSVG", "<svg xmlns=\"http://www.w3.org/2000/svg\"><text x=\"0\" y=\"12\">" + t.barcode + "</text></svg>");
		JsonObject o = new JsonObject();
		o.addProperty("requestRefId", t.requestRefId);
		o.add("ticket", tkt);
		return o;
	}

	private JsonObject confirm(String account, int requestRefId) throws Refused {
		for (Izdana t : tickets) {
			if (t.requestRefId == requestRefId && t.account.equals(account)) {
				if (t.confirmed) {
					throw new Refused(409, "Ulaznica " + t.ticketId + " je već potvrđena");
				}
				t.confirmed = true;
				return new JsonObject();
			}
		}
		throw new Refused(404, "Nepoznat zahtjev " + requestRefId);
	}

	/** The client sends its values URL-encoded, numbers as text. */
	private static String text(JsonObject o, String name) throws Refused {
		JsonElement e = o.get(name);
		if (e == null || e.isJsonNull()) {
			throw new Refused(400, "Nedostaje " + name);
		}
		return URLDecoder.decode(e.getAsString(), StandardCharsets.UTF_8);
	}

	private static int number(JsonObject o, String name) throws Refused {
		try {
			return Integer.parseInt(text(o, name).trim());
		} catch (NumberFormatException e) {
			throw new Refused(400, "Neispravan " + name);
		}
	}

	private static String query(String q, String name) {
		if (q != null) {
			for (String p : q.split("&")) {
				if (p.startsWith(name + "=")) {
					return URLDecoder.decode(p.substring(name.length() + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return "";
	}
}
