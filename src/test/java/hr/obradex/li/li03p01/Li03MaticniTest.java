/*
 * Seeds payment orders for unit 919 of company 1 and exercises each Virmani screen. The seed has a
 * payer as partner 1, a payee 919001 with IBAN and BIC, a payer master row under sifzir 91, and
 * invoice 1 of 1000 due 31 March with 300 already paid. The tests cover the choice of invoices,
 * the order print, the repeat print, the SEPA export and orders typed by hand. They check
 * tvirman's statprt and daliprt, the PDFs found by prefix or against the before-snapshot, and the
 * XML written into a temporary folder.
 */
package hr.obradex.li.li03p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.test.OStart;
import hr.obradex.util.Fun;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjiga URA - Likvidatura > Virmani, on the book (oj) OJ of company 1: the invoices
 * chosen for liquidation become payment orders, the orders are printed, listed again and written
 * to the SEPA file (hr.obradex.xml.sepa119) with the payer and payee IBAN checks.
 */
class Li03MaticniTest {

	static final int OJ = 919, PARTNER = 919001, SIFZIR = 91;
	static final String PAYER = "HR1723600001101234565", PAYEE = "HR1210010051863000160";
	static final String[] S = MaticniMenu.oj(OJ);
	Connection con;
	Set<File> before;
	/**
	 * This is the temporary folder for the export file; clean removes it with its contents.
	 */
	File dir;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// The folder is created after clean has run, so that first clean sees dir as null and
		// skips it.
		dir = Files.createTempDirectory("lisk_sepa").toFile();
		// the company itself as partner 1 (the payer of the SEPA file) with the BIC of its account, in place of the seed's row while the test runs
		sql(con, "create temporary table platitelj as select * from tpartner where poduzece = 1 and sifpart = 1");
		// The seed's partner 1 is deleted only after its copy exists, so clean can put it back.
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = 1");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, iban, bic) values (1, 1, 'LISK Platitelj d.o.o.', 1, '69435151530', ?, 'ZABAHR2X')", PAYER);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, ulpart, vlapart, iban, bic) values (1, ?, 'LISK Primatelj', 'Ilica 1', ?, ?, 'PBZGHR2X')", PARTNER, PARTNER, PAYEE);
		sql(con, "insert into tmatvir (poduzece, sifzir, sifsjed, nazsjed, naziv1, naziv2, zirovl, poziv2, poziv, izdok, oziro, iban)"
				+ " values (1, ?, 0, 'Zagreb', 'LISK Platitelj d.o.o.', 'Trg 1', '2360000-1101234565', 0, '', 0, '', ?)", SIFZIR, PAYER);
		String ufa = "insert into tufa (poduzece, godina, oj, redbru, veza, sifpart, opis, datdvo, iznospl, rjeseno, statvir, pozivo1, pozivo2, sifnam)"
				+ " values (1, ?, ?, ?, ?, ?, ?, ?::date, ?, 0, 0, 0, ?, 'SUPP')";
		// Invoice 1 carries reference '123-45' and purpose code 'SUPP', and both reappear in the
		// orders and the XML.
		sql(con, ufa, GODINA, OJ, 1, 1, PARTNER, "LISK usluga", GODINA + "-03-31", 1000, "123-45");
		// The 300 already paid leaves 700 of the 1000 to pay.
		sql(con, "insert into tufup (poduzece, oj, godina, veza, redbr, broizv, datupl, placeno) values (1, ?, ?, 1, 1, 91901, ?::date, 300)", OJ, GODINA, GODINA + "-03-20");
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] { "tufa", "tufup", "tvirman" })
			sql(con, "delete from " + t + " where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tmatvir where poduzece = 1 and sifzir = ?", SIFZIR);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		// to_regclass returns null unless the session's temporary copy exists, so partner 1 is
		// restored only after data() has saved it.
		if (one(con, "select to_regclass('pg_temp.platitelj')") != null) {
			sql(con, "delete from tpartner where poduzece = 1 and sifpart = 1");
			sql(con, "insert into tpartner select * from platitelj");
			sql(con, "drop table platitelj");
		}
		if (before != null) dropPdfs(before);
		if (dir != null) {
			// The folder's entries, including the empty folder one test makes, are deleted first,
			// since File.delete does not remove a folder that is not empty.
			for (File f : dir.listFiles()) f.delete();
			dir.delete();
		}
	}

	/** A payment order of the unit: marked for printing or not, printed statprt times. */
	private void virman(int redbru, String iban, int daliprt, int statprt) throws Exception {
		// The order amount of 700 and reference '123-45' match what the choice of invoices
		// produces. zad1 is partner and number joined by '-', for example "919001-1".
		sql(con, "insert into tvirman (poduzece, godina, oj, redbru, sifpar, zad1, sifzad, svrdoz, svrdoz1, pozivbr1, pozivbr2, iznos,"
				+ " veza, statprt, sysdat, sifzir, iban, sifnam, daliprt, vrsta)"
				+ " values (1, ?, ?, ?, ?, ?, 0, 'RN LISK usluga', ' Va.31.03', 0, '123-45', 700, ?, ?, current_date, ?, ?, 'SUPP', ?, 0)",
				GODINA, OJ, redbru, PARTNER, PARTNER + "-" + redbru, redbru, statprt, SIFZIR, iban, daliprt);
	}

	@Test
	void odabirFakturaMakesThePaymentOrders() throws Exception {
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Virmani", "Odabir faktura za likvidiranje");
		Li03p01 f = window(Li03p01.class);
		press(f, "+Sve");
		// +Sve marks the invoice as chosen, so statvir goes from 0 to 1.
		assertEquals(List.of("1"), rows(con, "select statvir from tufa where poduzece = 1 and oj = ? and redbru = 1", OJ));
		click(f, "Štampa");
		String pdf = report(before).replace('\n', ' ');
		// The list shows the full 1,000.00 followed by the 300.00 paid.
		assertTrue(pdf.contains("x 1 919001 LISK Primatelj LISK usluga 31.03." + GODINA + " 1,000.00 300.00"), pdf);
		click(f, "Virman");
		Li03p01_2 d = window(Li03p01_2.class);
		press(d, "Obradi");
		// Processing without a sifzir is refused with the mandatory-entry message.
		awaitText(d, "poruka", "Obavezan unos");
		edt(() -> d.w_sifzir.setText("" + SIFZIR));
		press(d, "Obradi");
		// the rest of the invoice (1000.00 less 300.00 paid) to the partner's IBAN, reference from the
		// invoice; the payer's reference is month of DVO and invoice (tmatvir.poziv2 0)
		assertEquals(List.of("919001|" + GODINA + "-03-1|700.0000|123-45|" + PAYEE + "|SUPP|0|0"), rows(con, "select sifpar||'|'||zad1||'|'||iznos||'|'||pozivbr2||'|'||iban||'|'||sifnam||'|'||statprt||'|'||daliprt"
				+ " from tvirman where poduzece = 1 and oj = ? and redbru = 1", OJ));
		// Making the order moves statvir from 1 to 2.
		assertEquals(List.of("2"), rows(con, "select statvir from tufa where poduzece = 1 and oj = ? and redbru = 1", OJ));
	}

	@Test
	void stampaVirmanaPrintsTheMarkedOrders() throws Exception {
		virman(1, PAYEE, 0, 0);
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Virmani", "Štampa virmana");
		Li03p02 f = window(Li03p02.class);
		assertEquals("Štampa virmana", f.getTitle());
		press(f, "Štampa");
		Li03p02_2 s = window(Li03p02_2.class);
		// The print date is set while nothing is marked yet, so the first print is refused.
		type(s, "w_datum", new SimpleDateFormat("yyyy-MM-dd").parse(GODINA + "-04-01"));
		click(s, "Štampa");
		String poruka = dialog();
		assertTrue(poruka.contains(Fun.Convert("Nema ozna~enih virmana")), poruka);
		press(f, "+Sve");
		// The time taken before the click limits newestPdf to a file made by this print.
		long t = System.currentTimeMillis();
		click(s, "Štampa");
		dialog();
		String pdf = pdfText(newestPdf("Virman_", t)).replace('\n', ' ');
		assertTrue(pdf.contains("=700,00") && pdf.contains("LISK Primatelj") && pdf.contains("123-45"), pdf);
		// After printing, statprt is 1 and the order is unmarked (daliprt 0).
		assertEquals(List.of("1|0"), rows(con, "select statprt||'|'||daliprt from tvirman where poduzece = 1 and oj = ?", OJ));
	}

	@Test
	void ponovljenaStampaListsThePrintedOrders() throws Exception {
		// The order has already been printed once (statprt 1), and that is what the repeat print
		// lists.
		virman(1, PAYEE, 1, 1);
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Virmani", "Ponovljena štampa virmana");
		Li03p03 f = window(Li03p03.class);
		click(f, "Rekap.");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("Račun platitelja " + PAYER) && pdf.contains("LISK Primatelj") && pdf.contains("700.00"), pdf);
	}

	/** Answers the file dialog of the export with this file. */
	private static void saveAs(File f) throws Exception {
		FileDialog[] fd = new FileDialog[1];
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof FileDialog && w.isVisible()) fd[0] = (FileDialog) w;
			return fd[0] != null;
		}, "file dialog");
		// Directory and file are set before the dialog is hidden, and hiding it lets the export
		// carry on with that path.
		fd[0].setDirectory(f.getParent() + File.separator);
		fd[0].setFile(f.getName());
		fd[0].setVisible(false);
	}

	/**
	 * The SEPA version of Štampa virmana, slot 8 = "2": no menu item passes it (Maticni's passes " ",
	 * the slip version 0), so its main is started with the slots of Maticni's branch and this one.
	 */
	private Li03p22_3 sepa() throws Exception {
		// The unit's slots are copied and widened to 17, and slots 7 to 16 are blanked. Slot 7
		// then names the program and slot 8 selects the SEPA version.
		String[] args = Arrays.copyOf(S, 17);
		Arrays.fill(args, 7, 17, "");
		args[7] = "Li03p02";
		args[8] = "2";
		OStart.main(() -> Li03p02.main(args));
		Li03p02 f = window(Li03p02.class);
		// All orders are marked before the export window opens; this is what turns daliprt to 1.
		press(f, "+Sve");
		press(f, "SEPA-XML");
		return window(Li03p22_3.class);
	}

	@Test
	void sepaExportWritesThePain001File() throws Exception {
		virman(1, PAYEE, 0, 0);
		Li03p22_3 d = sepa();
		File xml = new File(dir, "pain.xml");
		long t = System.currentTimeMillis();
		click(d, "Prijepis");
		saveAs(xml);
		dialog();
		String pdf = pdfText(newestPdf("Nalozi_sepa_", t)).replace('\n', ' ');
		assertTrue(pdf.contains("LISK Primatelj"), pdf);
		// The file is read as UTF-8 and searched for the IBAN, BIC, amount and purpose-code
		// elements.
		String x = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
		assertTrue(x.contains("<IBAN>" + PAYER + "</IBAN>") && x.contains("<IBAN>" + PAYEE + "</IBAN>") && x.contains("700.00")
				&& x.contains("<BICFI>ZABAHR2X</BICFI>") && x.contains("<Cd>SUPP</Cd>"), x);
		// Once the file is written, the order counts as printed and is unmarked.
		assertEquals(List.of("1|0"), rows(con, "select statprt||'|'||daliprt from tvirman where poduzece = 1 and oj = ?", OJ));
	}

	@Test
	void sepaExportRefusesAWrongIban() throws Exception {
		// This IBAN differs from PAYEE only in its last digit, and the export refuses it.
		virman(1, "HR1210010051863000161", 0, 0);
		Li03p22_3 d = sepa();
		File xml = new File(dir, "pain.xml");
		long t = System.currentTimeMillis();
		click(d, "Prijepis");
		saveAs(xml);
		dialog();
		// The refusal report goes to a PDF with its own prefix.
		String pdf = pdfText(newestPdf("GrNalozi_sepa_", t)).replace('\n', ' ');
		assertTrue(pdf.contains("Neispravan IBAN HR1210010051863000161"), pdf);
		// No file, or only an empty one, may be left at the chosen path.
		assertFalse(xml.exists() && xml.length() > 0);
		// The order stays unprinted (statprt 0) and still marked by +Sve (daliprt 1).
		assertEquals(List.of("0|1"), rows(con, "select statprt||'|'||daliprt from tvirman where poduzece = 1 and oj = ?", OJ));
	}

	@Test
	void sepaExportKeepsTheOrdersUnprintedWhenTheFileIsNotWritten() throws Exception {
		virman(1, PAYEE, 0, 0);
		Li03p22_3 d = sepa();
		click(d, "Prijepis");
		// the file cannot be written: a folder of that name is in the way
		File xml = new File(dir, "pain.xml");
		// The folder is made after the dialog has opened and before the path is chosen, so writing
		// to that path fails.
		xml.mkdir();
		saveAs(xml);
		dialog();
		assertEquals(List.of("0|1"), rows(con, "select statprt||'|'||daliprt from tvirman where poduzece = 1 and oj = ?", OJ));
	}

	@Test
	void virmaniPisacaMasinaAddsAndPrintsAnOrderByHand() throws Exception {
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Virmani", "Virmani pisaća mašina");
		Li03p04 f = window(Li03p04.class);
		edt(() -> {
			// The amount 1234.56 is read back as 1234.5600.
			f.Polje0.setValue(1234.56);
			f.Polje1.setText("LISK Platitelj\nIlica 1\nZagreb");
			f.Polje3.setText(PAYER);
			f.Polje5.setText("LISK Rucni primatelj\nRiva 2\nSplit");
			f.Polje6.setText("00");
			f.Polje7.setText(PAYEE);
			f.Polje8.setText("77-2026");
			f.Polje10.setText("LISK rucni virman");
		});
		// the date of the order is typed into its mask
		edt(() -> f.Polje11.setText(Fun.FormatDate(new SimpleDateFormat("yyyy-MM-dd").parse(GODINA + "-04-15"))));
		click(f, "Dodaj u virmane");
		// orders added by hand are numbered from 900000
		awaitText(f, "poruka", "Virman spremljen pod brojem 900000");
		// The joined values are payee name, payee IBAN (ziro), payer IBAN, reference, amount,
		// purpose, date and statprt 0. coalesce would show a missing date as 'null'.
		assertEquals("LISK Rucni primatelj|" + PAYEE + "|" + PAYER + "|77-2026|1234.5600|LISK rucni virman|" + GODINA + "-04-15|0",
				one(con, "select concat_ws('|', trim(pm_nazpart1), trim(ziro), trim(pm_zirovl), trim(pozivbr2), iznos, trim(svrdoz), coalesce(pm_datum::text, 'null'), statprt)"
						+ " from tvirman where poduzece = 1 and oj = ? and redbru = 900000", OJ));
		// "Dodaj / štampaj" stores a second order, so two rows numbered from 900000 exist after
		// it.
		click(f, "Dodaj / štampaj");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("LISK Rucni primatelj") && pdf.contains("LISK rucni virman") && pdf.contains(PAYEE), pdf);
		assertEquals("2", one(con, "select count(*) from tvirman where poduzece = 1 and oj = ? and redbru >= 900000", OJ));
	}
}
