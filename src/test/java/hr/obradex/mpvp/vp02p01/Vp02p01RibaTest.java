package hr.obradex.mpvp.vp02p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.stubs.ProdajniListStub;
import hr.obradex.test.OStart;
import hr.obradex.xml.ribaPL.ProdajniList;
import hr.obradex.xml.ribaPL.ProdajniListStavka;

import java.io.File;
import java.net.ServerSocket;
import java.sql.Connection;

import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The VP receipt's "Pošalji prodajni list" (Vp02p01_1 of a fish purchase, RIBA settings): the sale
 * list of the receipt goes to the ribaPL service at RIBA/PL_URL, here the stand-in on 127.0.0.1,
 * and its answer is written into tprod_list.
 */
class Vp02p01RibaTest {

	static final int SKL = 96, PARTNER = 96001, ARTIKL = 96001, PROMET = 96, POREZ = 96, BROJ = 9601, RIBA = 9601;
	static ProdajniListStub stub;
	static Endpoint endpoint;
	static String url;
	Connection con;

	@BeforeAll
	static void service() throws Exception {
		// A free port is found by binding port 0 and releasing it at once; the stub then publishes
		// on that port.
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		url = "http://127.0.0.1:" + port + "/ProdajniList";
		stub = new ProdajniListStub();
		endpoint = stub.publish(url);
		// the menu names the company for the service classes' settings
		System.setProperty("blueiis.poduzece", "1");
	}

	@AfterAll
	static void stop() {
		// The endpoint is stopped once, after all tests, since it is published only once.
		endpoint.stop();
	}

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// These RIBA settings turn on the sale list, set the transaction, partner type and buyer
		// id, and send the service calls to the stub's WSDL.
		String[][] s = { { "PRODAJNI_LIST", "1" }, { "SIFPROM", String.valueOf(PROMET) }, { "TIPPART", "R" }, { "ID_KUPCA", "84" }, { "PL_URL", url + "?wsdl" } };
		for (String[] r : s) sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'RIBA', ?, ?)", r[0], r[1]);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'Otkup ribe')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, tippart) values (1, ?, 'Ribar Test', 'R')", PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, dalicije, zalumin, vpcije) values (1, ?, 'Otkup ribe', 1, 0, 0, 0)", PROMET);
		sql(con, "insert into tporstop (poduzece, sifpor, status, stopa1, oznaka1) values (1, ?, 0, 0, 'P')", POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor, sifrogr3) values (1, ?, 'Srdela', 'kg', ' ', ?, ?)", ARTIKL, POREZ, RIBA);
		sql(con, "insert into r_riba (sifra, naziv, vrstamoror, odrediste, prezentaci, prezervaci, svjezina, velicina, stanje) values (?, 'Srdela', 541, 1, 'WHL', 'FRE', 'A', '3', 1)", RIBA);
		sql(con, "insert into r_tluka (naziv, luka_isk) values ('Luka Test', ?)", RIBA);
		sql(con, "insert into tmjesto (sifmje, nazmje) values (?, 'Mjesto Test')", RIBA);
		// The vessel belongs to the partner and points at the harbour and place seeded above; the
		// sent list takes its CFR and landing place from here.
		sql(con, "insert into r_tcfr (poduzece, sifpart, cfr, naziv, status, luka_isk, mjesto_isk) values (1, ?, ?, 'Brod Test', 19, ?, ?)", PARTNER, RIBA, RIBA, RIBA);
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifpart, komentar, sifprom, brdost, datdost, brrac, datrac, transdoc, dattrans, doprsa) values (1, ?, ?, ?, make_date(?, 3, 15), ?, ' ', ?, 'D-96', make_date(?, 3, 15), ' ', make_date(?, 3, 15), ' ', make_date(?, 3, 15), ' ')",
				SKL, GODINA, BROJ, GODINA, PARTNER, PROMET, GODINA, GODINA, GODINA);
		sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, fakcije, jfakvrije, sifpor) values (1, ?, ?, make_date(?, 3, 15), ?, 1, ?, ?, 12.5, 3.2, 3.2, ?)",
				SKL, GODINA, GODINA, BROJ, ARTIKL, PARTNER, POREZ);
		// The receipt's sale-list row starts at status 0 with landing declaration 4711, which the
		// sent list must carry.
		sql(con, "insert into tprod_list (poduzece, sifskla, godpri, bropri, cfr, deklaracija, status) values (1, ?, ?, ?, ?, 4711, 0)", SKL, GODINA, BROJ, RIBA);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Removes the request file the send writes, so the next test starts without it.
		new File("c:\\racun\\DodajProdajniList.xml").delete();
		sql(con, "delete from tcheck where poduzece = 1 and program = 'RIBA'");
		sql(con, "delete from tprod_list where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from r_tcfr where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tmjesto where sifmje = ?", RIBA);
		sql(con, "delete from r_tluka where luka_isk = ?", RIBA);
		sql(con, "delete from r_riba where sifra = ?", RIBA);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		// The lists the stub received are cleared, so each test counts only its own.
		stub.lists.clear();
	}

	@Test
	void sendsTheSaleListOfTheReceipt() throws Exception {
		// The account set here decides whether the stub accepts the list; the refusal test sets a
		// different password.
		stub.account("user@fishsale.example", "PASSWORD");
		posalji();
		// The send is awaited by polling tprod_list until its status turns 1.
		await(() -> "1".equals(status()), "tprod_list status 1");
		assertEquals(1, stub.lists.size());
		ProdajniList p = stub.lists.get(0);
		ProdajniListStavka st = p.getStavke().getProdajniListStavka().get(0);
		// The received list carries buyer 84 from the settings, the vessel's CFR with a prefix,
		// the harbour name, declaration 4711, fish kind 541 and 12.50 kg from the receipt item.
		assertEquals("84|HRV9601|Luka Test|4711|541|12.50", p.getKupacId() + "|" + p.getCFR() + "|" + p.getMjestoIskrcaja() + "|"
				+ p.getBrojIskrcajneDeklaracije() + "|" + st.getVrstamorgID() + "|" + st.getKolicinaKg());
	}

	@Test
	void aRefusedListIsMarkedWithTheServicesError() throws Exception {
		stub.account("user@fishsale.example", "druga");
		posalji();
		await(() -> "-1".equals(status()), "tprod_list status -1");
		// The message window the refusal shows is taken before the error text is checked.
		dialog();
		assertTrue(one(con, "select greska from tprod_list where poduzece = 1 and sifskla = ?", SKL).contains("Neispravno korisničko ime ili lozinka"));
		assertEquals(0, stub.lists.size());
	}

	private static void posalji() throws Exception {
		// Start arguments: company 1, warehouse, year, operator and receipt number in the
		// positions Vp02p01_1.main reads.
		String[] par = { "1", "0", String.valueOf(SKL), "0", String.valueOf(GODINA), "0", "admin", String.valueOf(BROJ), "" };
		// as Vp02p01's Izmjena opens a receipt
		OStart.main(() -> {
			new Vp02p01_1();
			Vp02p01_1.main(par);
		});
		Vp02p01_1 d = window(Vp02p01_1.class);
		// The send button is pressed only once the receipt has loaded and enabled it.
		await(() -> d.wribarstvo.isEnabled(), "Pošalji prodajni list enabled");
		// The answer "Da" is set up before the click, so the confirmation the button asks is
		// answered when it appears.
		answer("Da");
		click(d.wribarstvo);
	}

	/**
	 * Wraps the checked SQL exception so the status can be read inside the await conditions.
	 */
	private String status() {
		try {
			return one(con, "select status from tprod_list where poduzece = 1 and sifskla = ?", SKL);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
