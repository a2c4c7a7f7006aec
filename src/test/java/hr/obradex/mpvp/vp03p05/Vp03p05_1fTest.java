/*
 * Tests billing by contracts for warehouse 86. data points the PDF folder at a directory of its
 * own and seeds counters 300, 310 and 311. It also seeds an offer PONUDA with one line of 2 pieces
 * at 10, a contract whose predmet names that offer, warehouse 86 and device 1, and two unsent
 * rates of 20, one in March and one in April. fakturiraj runs the job and answers its confirmation
 * dialog; the tests then check which rates became invoices and that the note, its line and the
 * rate marks agree. clean deletes the PDFs, restores the folder setting and removes the seeded
 * rows.
 */
package hr.obradex.mpvp.vp03p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.IniXml;

import java.awt.Robot;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Fakturiranje > Fakturiranje po ugovorima: Vp03p05_1f bills each unsent rate
 * (trate_reg) of the period: the contract's predmet "offer/warehouse/device" names the offer that
 * Vp03p05_2f turns into an issue note with invoice number (tizdgla_vp, tizdsta_vp); the rate is
 * marked sent with that number.
 */
class Vp03p05_1fTest {

	/**
	 * BRIZD, BRFAK and BROBR are the next values of counters 300, 310 and 311, giving the note
	 * number, the invoice number and the run number.
	 */
	static final int SKL = 86, PARTNER = 86001, ARTIKL = 86001, PONUDA = 8601, UGOVOR = 86001, BRIZD = 8631, BRFAK = 8651, BROBR = 8661;
	Connection con;
	/**
	 * The folder the screen writes its PDFs to in this test; pdfPrije holds the setting it
	 * replaced.
	 */
	File pdf;
	String pdfPrije;
	/**
	 * Flags for kinds 300, 310, 311 and 600, set only where this test added the tvrdokum row.
	 */
	final boolean[] dok = new boolean[4];

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// a PDF folder of its own for the PDFs the screen writes
		pdfPrije = IniXml.opcije.getProperty("pdfDirectory");
		IniXml.opcije.setProperty("pdfDirectory", "/pdf/vp86/");
		// The setting is read back from the options just changed, so pdf names the folder the
		// screen will use.
		pdf = new File(IniXml.opcije.get("pdfDirectory", ""));
		pdf.mkdirs();
		int i = 0;
		for (int sifdok : new int[] {300, 310, 311, 600})
			dok[i++] = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, ?, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = ?)", sifdok, sifdok) == 1;
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 300, ?, ?), (1, ?, 310, ?, ?), (1, ?, 311, ?, ?)", GODINA, SKL, BRIZD, GODINA, SKL, BRFAK, GODINA, SKL, BROBR);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 86')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart, napomena) values (1, ?, 'Kupac 86', ?, '94577403194', ' ', ' ')", PARTNER, PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (1, ?, 'VP izlaz 86', 2)", SKL);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, ?, 'PDV 86', 1)", SKL);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", SKL);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 86', 'kom', 'U', ?)", ARTIKL, SKL);
		// The offer the contract names: partner 86001, with turnover kind, tax calculation and
		// shop all 86.
		sql(con, "insert into tpredgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, sifskla, statusdo, obracpp, siftrg, rokdvo, nacotp, komentar) values (1, ?, ?, '2026-01-05', ?, ?, ?, ?, 0, ?, ?, 15, ' ', 'Najam')",
				PONUDA, GODINA, PARTNER, PARTNER, SKL, SKL, SKL, SKL);
		sql(con, "insert into tpredsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, sifpart, sifprom, sifskla, kolizl, vpcije, rabsta, nazart, jm) values (1, ?, ?, 1, ?, ?, ?, ?, 2, 10, 0, 'Artikal 86', 'kom')",
				PONUDA, GODINA, ARTIKL, PARTNER, SKL, SKL);
		// predmet is built as offer/warehouse/device, which here is PONUDA + "/86/1".
		sql(con, "insert into tug_registar (poduzece, sifug_reg, sifra_ugovora, sifpart, predmet, napomena) values (1, ?, 'UG-86', ?, ?, 'Najam')", UGOVOR, PARTNER, PONUDA + "/" + SKL + "/1");
		// Rate 1 falls in March, inside the billed period, and rate 2 in April, outside it; both
		// start unsent (poslano 0).
		sql(con, "insert into trate_reg (poduzece, sifrate, sifug_reg, datum, iznos, oj, poslano) values (1, 1, ?, '2026-03-17', 20, ?, 0), (1, 2, ?, '2026-04-17', 20, ?, 0)", UGOVOR, SKL, UGOVOR, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Runs only when data got as far as setting the folder; its files are deleted and the old
		// setting is put back.
		if (pdf != null) {
			for (File x : pdf.listFiles()) x.delete();
			if (pdfPrije != null) IniXml.opcije.setProperty("pdfDirectory", pdfPrije);
		}
		pdf = null;
		for (String t : new String[] {"tizdsta_vp", "tizdgla_vp", "tpredsta_vp", "tpredgla_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from trate_reg where poduzece = 1 and sifug_reg = ?", UGOVOR);
		sql(con, "delete from tug_registar where poduzece = 1 and sifug_reg = ?", UGOVOR);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok in (300, 310, 311, 600) and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", SKL);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", SKL);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		int i = 0;
		for (int sifdok : new int[] {300, 310, 311, 600}) {
			if (dok[i]) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = ?", sifdok);
			dok[i++] = false;
		}
	}

	/** Presses Fakturiranje and confirms with the password the dialog shows. */
	static void fakturiraj(Vp03p05_1f f) throws Exception {
		click(f, "Fakturiranje");
		JDialog[] d = new JDialog[1];
		// Waits for any showing modal dialog and takes the last one found as the confirmation.
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) d[0] = (JDialog) w;
			return d[0] != null;
		}, "confirmation dialog");
		edt(() -> {
			// Copies the number shown after "LOZINKA =" into the dialog's input field.
			Matcher m = Pattern.compile("LOZINKA =(\\d+)").matcher(find(d[0], JTextArea.class, t -> true).getText());
			m.find();
			find(d[0], JFormattedTextField.class, t -> true).setText(m.group(1));
		});
		// Focus moves to OK and waitForIdle lets the queued events run; callers then read the
		// resulting message or screen.
		edt(button(d[0], "OK")::requestFocusInWindow);
		new Robot().waitForIdle();
	}

	@Test
	void fakturiranjePoUgovorimaBillsTheRatesOfThePeriod() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Fakturiranje", "Fakturiranje po ugovorima");
		Vp03p05_1f f = window(Vp03p05_1f.class);
		edt(() -> {
			f.w_sifskla.setText(String.valueOf(SKL));
			// With partner 0 the run still bills PARTNER's contract, as the assertions below
			// expect.
			f.w_sifpart.setText("0");
			f.w_datumod.setText("01.03." + GODINA);
			f.w_datumdo.setText("31.03." + GODINA);
			// The invoice date, which the note later shows as datfak.
			f.w_datfak.setText("31.03." + GODINA);
		});
		fakturiraj(f);
		// Only one invoice was made, so the range runs from BRFAK to BRFAK, and the run number is
		// BROBR from counter 311.
		assertEquals("Kreirane su fakture od broja " + BRFAK + " do " + BRFAK + ",   BROJ OBRADE = " + BROBR, dialog().trim());
		// then the run's log is shown as a PDF
		Thread ispis = closePrintDialogs();
		// the rate is marked on the screen's connection, committed after the message is closed
		await(() -> {
			try {
				return "1".equals(one(con, "select poslano from trate_reg where poduzece = 1 and sifug_reg = ? and sifrate = 1", UGOVOR));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, "rate marked sent");
		// Stops the thread that closes the print dialogs, now that the rate is marked.
		ispis.interrupt();
		// The note takes BRIZD, invoice BRFAK, the invoice date entered on the screen, and run
		// number BROBR.
		assertEquals(List.of(BRIZD + "|" + BRFAK + "|" + GODINA + "-03-31|" + PARTNER + "|" + BROBR), rows(con,
				"select brojizd||'|'||brojfak||'|'||datfak||'|'||sifpart||'|'||broobr from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL));
		// The offer's line is copied unchanged: 2 pieces at 10.
		assertEquals(List.of(BRIZD + "|86001|2.0000|10.0000"), rows(con,
				"select brojizd||'|'||sifart||'|'||kolizl||'|'||vpcije from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL));
		// Only the March rate is sent, and it carries the invoice number; the April rate stays
		// unsent with 0.
		assertEquals(List.of("1|1|" + BRFAK, "2|0|0"), rows(con, "select sifrate||'|'||poslano||'|'||brofak from trate_reg where poduzece = 1 and sifug_reg = ? order by sifrate", UGOVOR));
	}

	/** A partner entered on the screen limits the run to that partner's contracts. */
	@Test
	void fakturiranjeZaPartneraBillsOnlyThatPartnersRates() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Fakturiranje", "Fakturiranje po ugovorima");
		Vp03p05_1f f = window(Vp03p05_1f.class);
		edt(() -> {
			f.w_sifskla.setText(String.valueOf(SKL));
			// PARTNER + 1 has no contract, so no rate qualifies.
			f.w_sifpart.setText(String.valueOf(PARTNER + 1));
			f.w_datumod.setText("01.03." + GODINA);
			f.w_datumdo.setText("31.03." + GODINA);
			f.w_datfak.setText("31.03." + GODINA);
		});
		fakturiraj(f);
		// When no invoice is made, the screen reports it in its poruka field.
		awaitText(f, "poruka", "Nije insertirana ni jedna faktura");
		assertEquals(List.of(), rows(con, "select brojizd from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL));
		// Both rates stay unsent.
		assertEquals(List.of("1|0", "2|0"), rows(con, "select sifrate||'|'||poslano from trate_reg where poduzece = 1 and sifug_reg = ? order by sifrate", UGOVOR));
	}
}
