/*
 * Fills the OPZ-STAT-1 form with Vp07p15 from its main, saves it as XML in a temporary folder, and
 * reads it back with JAXB to check the reported buyer and invoice. Setup gives Vp93's partner an
 * OIB and inserts last year's unpaid invoice 93001 of 125.00 with 25.00 VAT. posalji chooses the
 * source, types the filer's details, presses Ok and fills in the save dialog. The tests cover both
 * sources, the IR book and the buyers' ledger, and also a settled invoice that must produce no
 * file.
 */
package hr.obradex.mpvp.vp07p15;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import hr.obradex.mpvp.vp01p04.Vp93;
import hr.obradex.xml.opzstat1.ObrazacOPZ;
import hr.obradex.xml.opzstat1.SKupac;
import hr.obradex.xml.opzstat1.SRacun;

import java.awt.FileDialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import javax.swing.JComboBox;
import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp07p15 from its main: the OPZ-STAT-1 form from the IR book at 31 December of last year, with the
 * unpaid invoice 93001 (125.00, VAT 25.00) of Vp93's partner; the XML is read back through the
 * form's bindings.
 */
class Vp07p15Test {

	/**
	 * Last year is the year in which the invoice and ledger dates lie.
	 */
	static final int LANI = GODINA - 1;
	Connection con;
	Set<File> before;
	Path dir;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		sql(con, "update tpartner set oib = '94577403194' where poduzece = 1 and sifpart = ?", Vp93.PARTNER);
		sql(con, "delete from tira where poduzece = 1 and oj = 93");
		// rjeseno 0 keeps the invoice unpaid, so it belongs in the form. The last test sets it to
		// 8.
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, t25osnov, t25porez, siftran, rjeseno)"
				+ " values (1, 93, ?, 93001, 93001, ?, ?, ?, 125, 100, 25, 1, 0)", LANI, Date.valueOf(LANI + "-11-15"), Date.valueOf(LANI + "-12-15"), Vp93.PARTNER);
		before = pdfs();
		dir = Files.createTempDirectory("h3opz");
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		dropPdfs(before);
		sql(con, "delete from tira where poduzece = 1 and oj = 93");
		sql(con, "delete from tkupci where poduzece = 1 and oj = 93");
		Vp93.clean(con);
		con.close();
		// The folder is emptied first because Files.delete fails on a directory that is not empty.
		for (File f : dir.toFile().listFiles()) f.delete();
		Files.delete(dir);
	}

	/** Fills the form for the source (0 Saldakonti kupaca, 1 Knjiga IRA) at 31.12. of last year and saves the XML as opz.xml. */
	Vp07p15 posalji(int izvor) throws Exception {
		Vp07p15.main(ARGS);
		Vp07p15 w = window(Vp07p15.class);
		JComboBox<?> srcCombo = (JComboBox<?>) field(w, "srcCombo");
		edt(() -> srcCombo.setSelectedIndex(izvor));
		type(w, "w_sifpartp", 1);
		type(w, "w_nazivp", "Test H3 d.o.o.");
		type(w, "w_mjestop", "Zagreb");
		type(w, "w_ulicap", "Ilica");
		type(w, "w_kbrp", "1");
		type(w, "w_emailp", "h3@primjer.hr");
		type(w, "w_oibp", "69435151530");
		type(w, "w_ime", "Ana");
		type(w, "w_prezime", "Horvat");
		type(w, "w_telefon", "+385(01)23456789");
		type(w, "w_email", "ana@primjer.hr");
		click(w, "Ok");
		// The save dialog is pointed at opz.xml in the temporary folder and then hidden. This
		// hands the chosen file back to the form without user input.
		FileDialog fd = window(FileDialog.class);
		edt(() -> {
			fd.setDirectory(dir + File.separator);
			fd.setFile("opz.xml");
			fd.setVisible(false);
		});
		return w;
	}

	@Test
	void theUnpaidInvoiceIsInTheForm() throws Exception {
		posalji(1);
		// dialog() takes the message shown after saving, before the file is read.
		dialog();
		File xml = dir.resolve("opz.xml").toFile();
		ObrazacOPZ opz = (ObrazacOPZ) JAXBContext.newInstance("hr.obradex.xml.opzstat1").createUnmarshaller().unmarshal(xml);
		assertEquals("69435151530", opz.getZaglavlje().getPorezniObveznik().getOIB());
		SKupac kupac = opz.getTijelo().getKupci().getKupacs().get(0);
		// After the buyer's OIB come 100.00, 25.00, 125.00, 0.00 and 125.00. The base plus the VAT
		// gives the 125.00 total.
		assertEquals("94577403194|100.00|25.00|125.00|0.00|125.00",
				kupac.getK3() + "|" + kupac.getK5() + "|" + kupac.getK6() + "|" + kupac.getK7() + "|" + kupac.getK8() + "|" + kupac.getK9());
		SRacun racun = kupac.getRacuni().getRacuns().get(0);
		// The invoice number is written as year-number, and its 125.00 is followed by 0.00.
		assertEquals(LANI + "-93001|125.00|0.00", racun.getR2() + "|" + racun.getR8() + "|" + racun.getR9());
	}

	/** From Saldakonti kupaca: the invoice's open item, copied from tkupci into the work table tkupci_w, is in the form. */
	@Test
	void theOpenLedgerItemIsInTheForm() throws Exception {
		// This ledger row of 125.00 is for link 93001 in account 1200, in the year from ARGS[4].
		// It is the open item that the form fills from source 0.
		sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, datumk, datumd, oznaka, iznos, os) values (1, ?, 93, 1200, ?, 93001, ?, ?, 1, 125, 0)",
				Integer.parseInt(ARGS[4]), Vp93.PARTNER, Date.valueOf(LANI + "-11-15"), Date.valueOf(LANI + "-12-15"));
		posalji(0);
		dialog();
		ObrazacOPZ opz = (ObrazacOPZ) JAXBContext.newInstance("hr.obradex.xml.opzstat1").createUnmarshaller().unmarshal(dir.resolve("opz.xml").toFile());
		SKupac kupac = opz.getTijelo().getKupci().getKupacs().get(0);
		assertEquals("94577403194|125.00", kupac.getK3() + "|" + kupac.getK7());
	}

	@Test
	void aSettledInvoiceLeavesNothingToReport() throws Exception {
		// rjeseno 8 settles the invoice, so the IR book source finds nothing to report.
		sql(con, "update tira set rjeseno = 8 where poduzece = 1 and oj = 93");
		Vp07p15 w = posalji(1);
		awaitText(w, "poruka", "Nema nenaplaćenih računa za interval");
		// Because nothing was left to report, no XML file may have been saved.
		assertFalse(dir.resolve("opz.xml").toFile().exists());
	}
}
