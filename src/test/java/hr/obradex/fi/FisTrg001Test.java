/*
 * Sends retail receipts through FisTrg001.do_fiskalizacija_prep to a local FiskalizacijaStub
 * endpoint and reads back what is stored in tizdgla_mp. setUp runs once for the class. It
 * publishes the stub on a free port and writes the FIS settings to tcheck. It then seeds the
 * partner, cash register, transaction type, payment type and one operator, and adds two receipts.
 * brisi clears every table under company 7715 both before and after the tests. The PROSTOR_ERROR
 * test changes shared settings and puts them back when it is done.
 */
package hr.obradex.fi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;

import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import hr.obradex.stubs.StubKeystore;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.xml.racun.FiskalizacijaStub;

/**
 * Fiscalizing a retail receipt through FisTrg001.do_fiskalizacija_prep (which builds and signs the
 * request with FisRacun) against the fiscalization stand-in on 127.0.0.1: the answer's JIR, or the
 * service's error, is written back to the receipt's tizdgla_mp row. The data belong to a company no
 * one else uses and are removed afterwards.
 */
class FisTrg001Test {

	static final int POD = 7715;
	static final int TRG = 3;
	static final String OIB = "12345678903";

	static FiskalizacijaStub cis;
	static Endpoint ep;
	static int godina;

	@BeforeAll
	static void setUp() throws Exception {
		// The company is set as a system property before any other set-up step.
		System.setProperty("blueiis.poduzece", "" + POD);
		// Receipts are dated in the current year, and the same year is passed to the call under
		// test.
		godina = Calendar.getInstance().get(Calendar.YEAR);
		File dir = Files.createTempDirectory("fis").toFile();
		File cert = StubKeystore.create(new File(dir, "fis.p12"), "tajna123");
		int port;
		// Opening a server socket on port 0 picks a free port; the socket is closed straight away
		// so the stub can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		cis = new FiskalizacijaStub();
		String address = "http://127.0.0.1:" + port + "/FiskalizacijaService";
		ep = FiskalizacijaStub.publish(address, cis);

		brisi();
		// The service address points at the stub's WSDL, so requests never leave the test machine.
		check("FISSERVICE", address + "?wsdl");
		check("FISCERTIFIKAT", cert.getAbsolutePath());
		// The keystore password is stored encrypted and hex-encoded.
		check("FISPASSWORD", Fun.toHexString(Fun.encrypt("tajna123")));
		check("PROSTOR_ERROR", "0");
		check("FISOPCPOR", "90");
		check("FISOSLOBODJENO", "91");
		check("FISNEOPOREZIVO", "92");
		sql("insert into tpartner (poduzece, sifpart, oib, tipira) values (?, ?, ?, 1)", POD, POD, OIB);
		sql("insert into tkase (poduzece, siftrg, sifkasa, master) values (?, ?, 1, 9)", POD, TRG);
		sql("insert into tvrprom (poduzece, sifprom, nazprom) values (?, 1, 'Maloprodaja')", POD);
		sql("insert into tvrplac (poduzece, sifplac, nazplac, oznfis) values (?, 1, 'Gotovina', 'G')", POD);
		sql("insert into tauthor (poduzece, kor_ime, ime, oib) values (?, '5', 'Blagajnik', '22222222226')", POD);
		// receipt 42 by operator 5 (has an OIB), receipt 43 by operator 6 (no user row, so no OIB)
		racun(100, 42, 5);
		racun(101, 43, 6);
	}

	@AfterAll
	static void tearDown() throws Exception {
		brisi();
		ep.stop();
	}

	/**
	 * Each value is bound by position, v[0] as parameter 1, on the connection from
	 * IniXml.getConnection().
	 */
	static void sql(String sql, Object... v) throws Exception {
		PreparedStatement p = IniXml.getConnection().prepareStatement(sql);
		for (int i = 0; i < v.length; i++) {
			p.setObject(i + 1, v[i]);
		}
		p.executeUpdate();
		p.close();
	}

	static void check(String id, String value) throws Exception {
		sql("insert into tcheck (poduzece, program, id, sifra) values (?, 'FIS', ?, ?)", POD, id, value);
	}

	/**
	 * Writes a receipt header plus one line of 2 kom at 12.50, with retry_num starting at 0.
	 */
	static void racun(int brojizd, int brojfak, int oper) throws Exception {
		sql("insert into tizdgla_mp (poduzece, brojizd, godizd, sifskla, datizd, sifprom, brojfak, obracpp, oper, sat,"
				+ " paragon, retry_num) values (?, ?, ?, ?, current_date, 1, ?, 1, ?, 93015, '', 0)",
				POD, brojizd, godina, TRG, brojfak, oper);
		sql("insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifskla, sifart, nazart, jm, kolizl, vpcije,"
				+ " vrabat, stopapos, sifpor, vporez1, pet) values (?, ?, ?, 1, ?, 1, 'Kava', 'kom', 2, 12.50, 0, 25, 1, 5, 0)",
				POD, brojizd, godina, TRG);
	}

	static void brisi() throws Exception {
		// Every table is cleared by company alone, which removes the seeded rows and the receipts
		// written during the tests.
		for (String t : new String[] { "tcheck", "tpartner", "tkase", "tvrprom", "tvrplac", "tauthor", "tizdgla_mp", "tizdsta_mp" }) {
			sql("delete from " + t + " where poduzece = ?", POD);
		}
	}

	@Test
	void receiptGetsItsJirAndRefusalIsStored() throws Exception {
		// The arguments are company, year, operator, shop, receipt number, 0 and false.
		assertTrue(FisTrg001.do_fiskalizacija_prep(POD, godina, "5", TRG, 42, 0, false));
		PreparedStatement p = IniXml.getConnection().prepareStatement(
				"select jir, zki, zahtjev, odgovor, greska, retry_num from tizdgla_mp where poduzece = ? and brojfak = ?");
		p.setInt(1, POD);
		p.setInt(2, 42);
		ResultSet rs = p.executeQuery();
		assertTrue(rs.next());
		String jir = rs.getString("jir");
		// The stub's racuni map holds the JIR of each accepted receipt together with its ZKI, so
		// the stored JIR and ZKI must match one entry there.
		assertTrue(cis.racuni.containsKey(jir), jir);
		assertEquals(cis.racuni.get(jir), rs.getString("zki"));
		assertTrue(rs.getString("zahtjev").contains("Signature"));
		assertTrue(rs.getString("odgovor").contains(jir));
		assertNull(rs.getString("greska"));
		// retry_num goes from 0 to 1 after a single attempt.
		assertEquals(1, rs.getInt("retry_num"));
		rs.close();

		// the operator has no OIB: the service answers with an error, which is stored without a JIR
		assertTrue(FisTrg001.do_fiskalizacija_prep(POD, godina, "6", TRG, 43, 0, false));
		p.setInt(2, 43);
		rs = p.executeQuery();
		assertTrue(rs.next());
		assertNull(rs.getString("jir"));
		// The stored error begins with the service's code s001 and names the missing OibOper.
		assertTrue(rs.getString("greska").startsWith(" s001 - "), rs.getString("greska"));
		assertTrue(rs.getString("greska").contains("OibOper"), rs.getString("greska"));
		assertTrue(rs.getString("odgovor").contains("Greske"));
		assertEquals(1, rs.getInt("retry_num"));
		rs.close();
		p.close();
		// The receipt that was refused never reaches the stub's map.
		assertEquals(1, cis.racuni.size());
	}

	@Test
	void shopMissingFromTheStoreTableIsRefusedWithoutEndingTheProgram() throws Exception {
		// premises codes from the store table (ttrgovin), which has no row for the shop
		sql("update tcheck set sifra = '1' where poduzece = ? and program = 'FIS' and id = 'PROSTOR_ERROR'", POD);
		try {
			// With PROSTOR_ERROR set to 1, the call must return false instead of stopping the
			// program.
			assertEquals(false, FisTrg001.do_fiskalizacija_prep(POD, godina, "5", TRG, 42, 0, false));
		} finally {
			// The setting is restored in finally because the data from setUp are shared by both
			// tests.
			sql("update tcheck set sifra = '0' where poduzece = ? and program = 'FIS' and id = 'PROSTOR_ERROR'", POD);
		}
	}
}
