/*
 * Runs Ticket's main against a TicketStub. data writes company 20's TICKETS settings into tcheck,
 * pointing every URL and the proxy at the stub, and clean stops the stub and deletes those rows.
 * run captures System.out, so each test can search the job's printed messages. One test expects a
 * confirmed ticket for event 77 whose barcode was printed. The other stores a different password
 * and expects a 401 refusal with no ticket issued.
 */
package hr.obradex.util.ticket;

import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.stubs.TicketStub;
import hr.obradex.util.Fun;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The e-ticket job (Ticket's main, company 20): a token, a ticket of the configured event and its
 * confirmation from the provider at the TICKETS settings, here the stand-in on 127.0.0.1, reached
 * through the proxy of the settings (the stand-in again).
 */
class TicketTest {

	Connection con;
	TicketStub stub;

	@BeforeEach
	void data() throws Exception {
		// clean runs first so that rows left by an earlier failed run don't sit beside the
		// settings inserted below; stub is still null here, so only the delete runs.
		con = db();
		clean();
		// The stub is started before the settings are written, because its URL and port go into
		// them; its account and event match the provider, user, password and event id stored
		// below.
		stub = new TicketStub().start(0).account("PROVIDER_TEST", "blagajna", "tajna").event(77, 5);
		String[][] s = { { "TKT_SERVICE", "1" }, { "TKT_URL_LOGIN", stub.getUrl() + "login" }, { "TKT_PROVIDER", "PROVIDER_TEST" },
				{ "TKT_USERNAME", "blagajna" }, { "TKT_PASSWORD", Fun.toHexString(Fun.encrypt("tajna")) },
				{ "TKT_URL_TICKET", stub.getUrl() + "ticket" }, { "TKT_URL_CONFIRM", stub.getUrl() + "confirm" }, { "TKT_EVENTID", "77" },
				{ "PROXY_HOST", "127.0.0.1" }, { "PROXY_PORT", String.valueOf(stub.getPort()) } };
		for (String[] r : s) sql(con, "insert into tcheck (poduzece, program, id, sifra) values (20, 'TICKETS', ?, ?)", r[0], r[1]);
	}

	@AfterEach
	void clean() throws Exception {
		if (stub != null) stub.stop();
		sql(con, "delete from tcheck where poduzece = 20 and program = 'TICKETS'");
	}

	@Test
	void fetchesAndConfirmsATicket() throws Exception {
		String out = run();
		assertTrue(out.contains("Ticket confirmed"), out);
		assertEquals(1, stub.tickets.size());
		TicketStub.Izdana t = stub.tickets.get(0);
		assertTrue(t.confirmed && t.eventId == 77, out);
		assertTrue(out.contains("tck barcodeString= " + t.barcode), out);
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception {
		// Only the stored password changes; encrypting a different word makes the stub refuse the
		// login before any ticket is made.
		sql(con, "update tcheck set sifra = ? where poduzece = 20 and program = 'TICKETS' and id = 'TKT_PASSWORD'", Fun.toHexString(Fun.encrypt("kriva")));
		String out = run();
		assertTrue(out.contains("Ticket fetch failed : 401 Neispravno korisničko ime ili lozinka"), out);
		assertEquals(0, stub.tickets.size());
	}

	private static String run() {
		PrintStream prije = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Autoflush and UTF-8 match the decoding in the return line, so Croatian letters in the
		// 401 message compare correctly.
		System.setOut(new PrintStream(b, true, StandardCharsets.UTF_8));
		try {
			Ticket.main(new String[0]);
		} finally {
			// Restoring in finally keeps later output on the console even if main throws.
			System.setOut(prije);
		}
		return b.toString(StandardCharsets.UTF_8);
	}
}
