package hr.obradex.util.ticket;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.stubs.TicketStub;
import hr.obradex.util.IniXml;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The ticket service's trial program (Ticket.main, company 20 of its own) against the ticket
 * stand-in: it fetches a ticket of the configured event and confirms it; a wrong user gets none,
 * and without the TKT_SERVICE setting nothing is called.
 */
class TicketTest {

	static final int POD = 20;
	Connection con;
	TicketStub stub;

	@BeforeEach
	void setUp() throws Exception {
		IniXml.IniXml();
		con = MenuFD.db();
		sql(con, "delete from tcheck where poduzece = ? and program = 'TICKETS'", POD);
		stub = new TicketStub("blue", "").start(0);
	}

	@AfterEach
	void tearDown() throws Exception {
		stub.stop();
		sql(con, "delete from tcheck where poduzece = ? and program = 'TICKETS'", POD);
		con.close();
	}

	void postavi(String user) throws Exception {
		String c = "insert into tcheck (poduzece, program, id, sifra) values (?, 'TICKETS', ?, ?)";
		sql(con, c, POD, "TKT_SERVICE", "1");
		sql(con, c, POD, "TKT_URL_LOGIN", stub.url("login"));
		sql(con, c, POD, "TKT_URL_TICKET", stub.url("ticket"));
		sql(con, c, POD, "TKT_URL_CONFIRM", stub.url("confirm"));
		sql(con, c, POD, "TKT_PROVIDER", "blue");
		sql(con, c, POD, "TKT_USERNAME", user);
		sql(con, c, POD, "TKT_EVENTID", "7");
	}

	static String run() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			Ticket.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		return buf.toString("UTF-8");
	}

	@Test
	void aTicketOfTheEventIsFetchedAndConfirmed() throws Exception {
		postavi("blue");
		String out = run();
		assertTrue(out.contains("Ticket confirmed") && out.contains("tck eventId      = 7") && out.contains("tck ticketId     = 1"), out);
		assertTrue(out.contains("tck barcodeString= 000700000001"), out);
		assertEquals(1, stub.tickets.size());
		assertTrue(stub.tickets.get(0).confirmed);
	}

	@Test
	void aWrongUserGetsNoTicket() throws Exception {
		postavi("nepoznat");
		String out = run();
		assertTrue(out.contains("Ticket fetch failed : 1 Neispravno korisni\u010dko ime ili lozinka"), out);
		assertEquals(0, stub.tickets.size());
	}

	@Test
	void withoutTheServiceNothingIsCalled() throws Exception {
		String out = run();
		assertTrue(out.contains("errorMessage = Tickets servis nije konfiguriran") && out.contains("service = false"), out);
		assertEquals(0, stub.tokens.size());
	}
}
