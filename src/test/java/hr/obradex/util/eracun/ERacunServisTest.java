/*
 * Prepares, once for the class, a PKCS#12 keystore, FinaStore services on a free port, a
 * MojERacunStub, a partner row for the seller company and the ERACUN settings in tcheck. Each test
 * first calls servis and then builds an invoice with racun, one line filled as Fu06p012 fills it.
 * The settings live under company POD, which is also put in the blueiis.poduzece property; the
 * download test switches that property to the buyer company and back. ERacunMojServisTest calls
 * setUp, tearDown, servis and racun of this class. brisi clears both companies' rows before the
 * tests and after them.
 */
package hr.obradex.util.eracun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import hr.obradex.stubs.FinaStore;
import hr.obradex.stubs.MojERacunStub;
import hr.obradex.stubs.StubKeystore;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.xml.eracunB2G.DocumentStatusType;

/**
 * Sending an e-invoice the way the eRačun button (Fu05p02 → Fu06p012) does: an ERacun of the type
 * in ERACUN/ER_SERVIS, filled and sent with posalji(), then StatusRacuna. The services are the
 * stand-ins from stubs/ on 127.0.0.1; the settings live in tcheck of a company no one else uses.
 */
class ERacunServisTest {

	/**
	 * The seller company's code, used both as poduzece and as the seller's own sifpart.
	 */
	static final String POD = "7714";
	static final String OIB_PRODAVAC = "12345678903";
	static final String OIB_KUPAC = "98765432106";
	/** The buyer's own company, for the download side. */
	static final String POD_KUPAC = "7717";

	/**
	 * Filled in setUp and read by the tests here and in ERacunMojServisTest.
	 */
	static File cert;
	static FinaStore fina;
	static MojERacunStub moj;
	static int finaPort;
	static int godina;

	@BeforeAll
	static void setUp() throws Exception {
		// Set before any ERacun is built, so everything runs as company POD.
		System.setProperty("blueiis.poduzece", POD);
		File dir = Files.createTempDirectory("eracun").toFile();
		cert = StubKeystore.create(new File(dir, "cert.p12"), "lozinka");
		// Port 0 lets the system choose a free port; the socket is closed at once so that
		// FinaStore.publishAll can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			finaPort = s.getLocalPort();
		}
		fina = FinaStore.publishAll(finaPort);
		// start(0) lets the stub pick its own port, and getUrl reports it.
		moj = new MojERacunStub().start(0);
		// The current year, under which the status queries and the download look up the invoice
		// numbers.
		godina = Calendar.getInstance().get(Calendar.YEAR);

		// Clearing first removes rows an earlier aborted run left behind, so the insert below does
		// not add a second seller row.
		brisi();
		Connection con = IniXml.getConnection();
		PreparedStatement p = con.prepareStatement("insert into tpartner (poduzece, sifpart, oib) values (?, ?, ?)");
		p.setInt(1, Integer.parseInt(POD));
		p.setInt(2, Integer.parseInt(POD));
		p.setString(3, OIB_PRODAVAC);
		p.executeUpdate();
		p.close();
		check("ER_CERT", cert.getAbsolutePath());
		// The keystore password is stored encrypted and then hex-encoded with Fun's helpers.
		check("ER_PASS", Fun.toHexString(Fun.encrypt("lozinka")));
		check("ER_USER", "korisnik");
		check("ER_SID", "Blue-001");
		check("ER_CTIM", "5000");
		check("ER_RTIM", "5000");
		// The B2B address is used only when the buyer is flagged, as in finaB2BWhenBuyerIsFlagged.
		check("ER_URL_B2B", "http://127.0.0.1:" + finaPort + "/b2b");
	}

	@AfterAll
	static void tearDown() throws Exception {
		brisi();
		moj.stop();
		fina.stop();
	}

	static void brisi() throws Exception {
		Connection con = IniXml.getConnection();
		for (String t : new String[] { "tcheck", "tpartner" }) {
			// Both companies are cleared, which also removes the buyer's rows added by the
			// download test.
			PreparedStatement p = con.prepareStatement("delete from " + t + " where poduzece in (?, ?)");
			p.setInt(1, Integer.parseInt(POD));
			p.setInt(2, Integer.parseInt(POD_KUPAC));
			p.executeUpdate();
			p.close();
		}
	}

	static void check(String id, String value) throws Exception {
		check(POD, "ERACUN", id, value);
	}

	/**
	 * Deleting before inserting leaves exactly one row per company, program and id, whatever value
	 * was there before.
	 */
	static void check(String pod, String program, String id, String value) throws Exception {
		Connection con = IniXml.getConnection();
		PreparedStatement p = con.prepareStatement("delete from tcheck where poduzece = ? and program = ? and id = ?");
		p.setInt(1, Integer.parseInt(pod));
		p.setString(2, program);
		p.setString(3, id);
		p.executeUpdate();
		p.close();
		p = con.prepareStatement("insert into tcheck (poduzece, program, id, sifra) values (?, ?, ?, ?)");
		p.setInt(1, Integer.parseInt(pod));
		p.setString(2, program);
		p.setString(3, id);
		p.setString(4, value);
		p.executeUpdate();
		p.close();
	}

	/** Service 1 (FINA) or 2 (moj-eRačun) and its address, as the company's settings. */
	static void servis(int servis) throws Exception {
		check("ER_SERVIS", "" + servis);
		// ER_URL follows the chosen service: FinaStore's /b2g path for ERacun.FINA, and the
		// MojERacunStub's URL for any other value.
		check("ER_URL", servis == ERacun.FINA ? "http://127.0.0.1:" + finaPort + "/b2g" : moj.getUrl());
	}

	/** One-line invoice filled with the setters Fu06p012 uses, with its PDF attached. */
	static ERacun racun(int tip, String broj, String kupacOib) throws Exception {
		// A single Date serves as the invoice, delivery and DVO date and time.
		Date sada = new Date();
		ERacun e = new ERacun(tip);
		e.setVrstaRacuna(1);
		e.setTipRacuna("380");
		e.setValuta("EUR");
		e.setVerzijaUBLa("2.1");
		e.setKastomizacija("urn:cen.eu:en16931:2017");
		e.setProdavacNaziv("Prodavac d.o.o.");
		e.setProdavacAdresa("Ilica 1");
		e.setProdavacPosta("10000");
		e.setProdavacMjesto("Zagreb");
		e.setProdavacOIB(OIB_PRODAVAC);
		e.setProdavacDrzava("HR");
		e.setKupacNaziv("Kupac d.d.");
		e.setKupacAdresa("Riva 2");
		e.setKupacPosta("21000");
		e.setKupacMjesto("Split");
		e.setKupacOIB(kupacOib);
		e.setKupacDrzava("HR");
		e.setBrojRacuna(broj);
		e.setDatumRacuna(sada);
		e.setVrijemeRacuna(sada);
		e.setDatumIsporuke(sada);
		e.setVrijemeIsporuke(sada);
		e.setDatumDVO(sada);
		e.setProfil("P1");
		e.setPlacanjeModel("HR00");
		e.setPlacanjePNB("1-" + broj);
		e.setPlacanjeVrsta("30");
		e.setPlacanjeIBAN("HR1210010051863000160");

		// Index 0 is the only line: a quantity of 2 at a price of 50 gives the net 100 that the
		// tax base and every total repeat.
		e.setStavkaRb(0, 1);
		e.setStavkaSifra(0, "101");
		e.setStavkaNaziv(0, "Usluga");
		e.setStavkaJM(0, "H87");
		e.setStavkaKolicina(0, 2);
		e.setStavkaJedinicnaKolicina(0, 2);
		e.setStavkaJedinicnaKolicinaJM(0, "H87");
		e.setStavkaJedinicnaCijena(0, 50);
		e.setStavkaIznosNeto(0, 100);
		IERacun.Porez pdv = new IERacun.Porez();
		IERacun.StavkaPoreza sp = new IERacun.StavkaPoreza();
		// Only the line's tax entry carries redbr; the summary entry is built without one.
		sp.redbr = 1;
		sp.oznaka = "E";
		sp.shema = "VAT";
		// The zero-rated, exempt category with its reason text is why the totals with and without
		// VAT are both 100.
		sp.tip = "ZeroRated";
		sp.naziv = "OSLOBOĐENO POREZA";
		sp.osnovica = 100;
		sp.razlog = "Oslobođeno PDV-a na temelju čl. 39. st. 1. Zakona o PDV-u.";
		pdv.stavke.add(sp);
		e.setStavkaPDV(0, pdv);
		IERacun.Porez zbirno = new IERacun.Porez();
		IERacun.StavkaPoreza zs = new IERacun.StavkaPoreza();
		zs.oznaka = "E";
		zs.shema = "VAT";
		zs.tip = "ZeroRated";
		zs.naziv = "OSLOBOĐENO POREZA";
		zs.osnovica = 100;
		zs.razlog = sp.razlog;
		zbirno.stavke.add(zs);
		e.setRekapitulacijaPDV(zbirno);

		e.setTotalNeto(100);
		e.setTotalBezPDV(100);
		e.setTotalPopust(0);
		e.setTotalSaPDV(100);
		e.setTotalZaPlatiti(100);
		// the button always attaches the printed invoice
		e.setAttachmentFilename(0, "racun_" + broj + ".pdf");
		// The attached bytes start with a PDF header line.
		e.setAttachmentData(0, "%PDF-1.4 racun".getBytes());
		return e;
	}

	@Test
	void finaB2GSendThenStatusAndDuplicateRefused() throws Exception {
		servis(ERacun.FINA);
		ERacun e = racun(ERacun.FINA, "11-1-1", OIB_KUPAC);
		assertTrue(e.posalji(), e.getGreska());
		String id = e.getOdgovorId();
		// A successful send to ERacun.FINA reports code "10" and a positive numeric id.
		assertEquals("10", e.getKodGreske());
		assertTrue(Fun.Str2Int(id) > 0, id);
		assertFalse(e.getOdgovorTimestamp().isEmpty());

		// Built without a type, as the status queries to ERacun.FINA in this class are.
		ERacun upit = new ERacun();
		List<DocumentStatusType> st = upit.StatusRacuna("11-1-1", "" + godina);
		assertNotNull(st, upit.getGreska());
		assertEquals(1, st.size());
		assertEquals(FinaStore.STATUS_RECEIVED_TEXT, st.get(0).getStatusText());
		assertEquals(id, upit.getOdgovorId());
		// The message joins the number, " / ", the year and the status text.
		assertEquals("11-1-1 / " + godina + " " + FinaStore.STATUS_RECEIVED_TEXT, upit.getGreska());

		// the same number again: the service refuses it and the program keeps its code and text
		ERacun opet = racun(ERacun.FINA, "11-1-1", OIB_KUPAC);
		assertFalse(opet.posalji());
		// The refusal keeps the service's code "E009" and a text naming the number, and leaves the
		// id empty.
		assertEquals("E009", opet.getKodGreske());
		assertTrue(opet.getGreska().contains("11-1-1"), opet.getGreska());
		assertEquals("", opet.getOdgovorId());
	}

	@Test
	void finaStatusOfUnknownInvoiceIsNull() throws Exception {
		servis(ERacun.FINA);
		ERacun upit = new ERacun();
		// An unknown number gives null rather than an empty list, with code "20" and a message
		// naming the number.
		assertNull(upit.StatusRacuna("99-9-9", "" + godina));
		assertEquals("20", upit.getKodGreske());
		assertTrue(upit.getGreska().contains("99-9-9"), upit.getGreska());
	}

	@Test
	void finaB2BWhenBuyerIsFlagged() throws Exception {
		servis(ERacun.FINA);
		Connection con = IniXml.getConnection();
		// e_racun = 1 flags this buyer by its OIB, which routes the invoice to the B2B address.
		PreparedStatement p = con.prepareStatement("insert into tpartner (poduzece, sifpart, oib, e_racun) values (?, ?, ?, 1)");
		p.setInt(1, Integer.parseInt(POD));
		p.setInt(2, 1);
		p.setString(3, "11111111119");
		p.executeUpdate();
		p.close();
		ERacun e = racun(ERacun.FINA, "12-1-1", "11111111119");
		assertTrue(e.posalji(), e.getGreska());
		// FinaStore.find looks the invoice up under the seller's OIB with the "9934:" prefix, the
		// number and the year.
		FinaStore.Invoice inv = fina.find("9934:" + OIB_PRODAVAC, "12-1-1", godina);
		assertEquals("B2B", inv.channel);
		assertEquals(inv.id.toString(), e.getOdgovorId());
	}

	@Test
	void finaBuyerDownloadsWhatWasSentToIt() throws Exception {
		servis(ERacun.FINA);
		ERacun e = racun(ERacun.FINA, "13-1-1", OIB_KUPAC);
		assertTrue(e.posalji(), e.getGreska());

		// the buyer's company fetches its incoming B2G invoices into its download folder
		File arhiva = Files.createTempDirectory("ulazni").toFile();
		Connection con = IniXml.getConnection();
		PreparedStatement p = con.prepareStatement("insert into tpartner (poduzece, sifpart, oib) values (?, ?, ?)");
		p.setInt(1, Integer.parseInt(POD_KUPAC));
		p.setInt(2, Integer.parseInt(POD_KUPAC));
		p.setString(3, OIB_KUPAC);
		p.executeUpdate();
		p.close();
		// The buyer company gets its own settings: service 1, the /b2gws address, the same
		// keystore and a download folder under Do01p01.
		check(POD_KUPAC, "ERACUN", "ER_SERVIS", "1");
		check(POD_KUPAC, "ERACUN", "ER_URL_B2GWS", "http://127.0.0.1:" + finaPort + "/b2gws");
		check(POD_KUPAC, "ERACUN", "ER_CERT", cert.getAbsolutePath());
		check(POD_KUPAC, "ERACUN", "ER_PASS", Fun.toHexString(Fun.encrypt("lozinka")));
		check(POD_KUPAC, "Do01p01", "DOWNLOAD_ERACUN", arhiva.getAbsolutePath());
		// The property is switched only for this call and restored in finally, so later tests run
		// as the seller company again.
		System.setProperty("blueiis.poduzece", POD_KUPAC);
		try {
			assertTrue(new ERacun().prihvati_racune(POD_KUPAC, OIB_KUPAC, godina));
		} finally {
			System.setProperty("blueiis.poduzece", POD);
		}
		// The downloaded file is named after the id that the send returned, plus ".xml".
		File xml = new File(arhiva, e.getOdgovorId() + ".xml");
		assertTrue(xml.isFile(), xml.toString());
		assertTrue(new String(Files.readAllBytes(xml.toPath()), "UTF-8").contains("13-1-1"));
	}
}
