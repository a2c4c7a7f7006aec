package hr.obradex.stubs;

/*
 * STAND-IN (tests and local try-out only) for the ticket service that util/ticket/Ticket calls at
 * the TICKETS settings of a company (tcheck): TKT_URL_LOGIN (POST ?provider=..., body {username,
 * password}: a token), TKT_URL_TICKET (POST with the token header, body {eventId}: the next ticket
 * of the event with its validity, barcode and a reference for the confirmation) and
 * TKT_URL_CONFIRM (POST with the token header, body {requestRefId}: the issued ticket is sold).
 * Runs on the JDK's com.sun.net.httpserver.HttpServer over plain http. It keeps the tokens it gave
 * and the tickets it issued in memory; a wrong user, an unknown token, an unknown or already
 * confirmed reference get an error code other than 0 with a message, as the client reads them.
 * The values of the request bodies come URL-encoded, as the client writes them.
 *
 * Try-out: java -cp <classes>:<deps> hr.obradex.stubs.TicketStub [port] [user] [password]
 *          then TKT_URL_LOGIN = http://127.0.0.1:<port>/login, TKT_URL_TICKET = .../ticket,
 *          TKT_URL_CONFIRM = .../confirm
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
import java.util.List;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TicketStub {

	/** One issued ticket. */
	public static class Ticket {
		public int requestRefId;
		public int ticketId;
		public int eventId;
		public Date validFrom;
		public Date validTo;
		public String barcode;
		public boolean confirmed;
	}

	public final List<Ticket> tickets = new ArrayList<Ticket>();
	public final List<String> tokens = new ArrayList<String>();
	private final String user;
	private final String password;
	private int nextRef = 1;
	private int nextTicket = 1;
	private HttpServer server;

	public TicketStub(String user, String password) {
		this.user = user;
		this.password = password;
	}

	/** Starts the server on 127.0.0.1 (port 0 = any free one); url(name) gives the addresses. */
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

	public String url(String name) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
	}

	private synchronized void handle(HttpExchange ex, String what) throws IOException {
		JsonObject req;
		try (InputStream in = ex.getRequestBody()) {
			req = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
		} catch (Exception e) {
			req = null;
		}
		JsonObject res = new JsonObject();
		if (req == null) {
			odbij(res, 3, "Neispravan zahtjev");
		} else if (what.equals("login")) {
			if (user.equals(value(req, "username")) && password.equals(value(req, "password"))) {
				String token = UUID.randomUUID().toString();
				tokens.add(token);
				res.addProperty("token", token);
				res.addProperty("error", 0);
				res.addProperty("errorMessage", "OK");
			} else {
				odbij(res, 1, "Neispravno korisni\u010dko ime ili lozinka");
			}
		} else if (!tokens.contains(ex.getRequestHeaders().getFirst("token"))) {
			odbij(res, 2, "Neispravan token");
		} else if (what.equals("ticket")) {
			Ticket t = new Ticket();
			t.requestRefId = nextRef++;
			t.ticketId = nextTicket++;
			t.eventId = Integer.parseInt(value(req, "eventId"));
			t.validFrom = new Date();
			t.validTo = new Date(t.validFrom.getTime() + 24L * 3600 * 1000);
			t.barcode = String.format("%04d%08d", t.eventId, t.ticketId);
			tickets.add(t);
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			JsonObject tkt = new JsonObject();
			tkt.addProperty("eventId", t.eventId);
			tkt.addProperty("ticketId", t.ticketId);
			tkt.addProperty("validFrom", f.format(t.validFrom));
			tkt.addProperty("validTo", f.format(t.validTo));
			tkt.addProperty("barcodeString", t.barcode);
			tkt.addProperty("barcodeSVG", "<svg xmlns=\"http://www.w3.org/2000/svg\"><text>" + t.barcode + "</text></svg>");
			res.addProperty("requestRefId", t.requestRefId);
			res.add("ticket", tkt);
			res.addProperty("error", 0);
			res.addProperty("errorMessage", "OK");
		} else {
			Ticket t = null;
			for (Ticket k : tickets) {
				if (String.valueOf(k.requestRefId).equals(value(req, "requestRefId"))) t = k;
			}
			if (t == null) {
				odbij(res, 4, "Nepoznat zahtjev");
			} else if (t.confirmed) {
				odbij(res, 5, "Ulaznica je ve\u0107 potvr\u0111ena");
			} else {
				t.confirmed = true;
				res.addProperty("error", 0);
				res.addProperty("errorMessage", "OK");
			}
		}
		byte[] body = res.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String value(JsonObject req, String key) {
		try {
			return URLDecoder.decode(req.get(key).getAsString(), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static void odbij(JsonObject res, int code, String msg) {
		res.addProperty("error", code);
		res.addProperty("errorMessage", msg);
	}

	public static void main(String[] args) throws Exception {
		TicketStub s = new TicketStub(args.length > 1 ? args[1] : "blue", args.length > 2 ? args[2] : "");
		s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8087);
		System.out.println("TicketStub: " + s.url("login") + " " + s.url("ticket") + " " + s.url("confirm"));
	}
}
