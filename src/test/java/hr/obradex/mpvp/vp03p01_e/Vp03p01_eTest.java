/*
 * Tests sending e-invoices. Setup points the PDF folder at a folder of its own, starts
 * MojERacunStub and switches the company system property to ER_POD. It then writes the service
 * settings, a seller row, a buyer with e_racun 1 and its invoice address, and one invoice with one
 * line. The test fills the screen, starts a thread that answers message dialogs, runs the sending,
 * and checks what the service received, the id stored on the invoice, the dialog text and the
 * screen log. Teardown undoes each change, restoring the saved settings and the seller row.
 */
package hr.obradex.mpvp.vp03p01_e;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.stubs.MojERacunStub;
import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Slanje e-računa: Vp03p01_e (worker Vp03p01_e1) sends the unsent invoices of the
 * warehouse up to a date to business partners (tpartner.e_racun 1) through the company's e-invoice
 * service (here the moj-eRačun stand-in on 127.0.0.1), stores the service's id on the invoice
 * (tizdgla_vp.e_racun) and lists it on the screen.
 */
class Vp03p01_eTest {

	static final int SKL = 86, PARTNER = 86001, ARTIKL = 86001, IZD = 8601, BRFAK = 8651;
	/** The company whose e-invoice settings the sender reads (blueiis.poduzece): one of this test's own. */
	static final String ER_POD = "7786";
	Connection con;
	File pdf;
	String pdfPrije;
	MojERacunStub moj;
	String podPrije;
	boolean servis, prodavac;
	/**
	 * Texts of the dialogs closed by zatvaraj; the list is synchronized because the closing thread
	 * adds to it while the test thread reads it.
	 */
	final List<String> poruke = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Keeps the closing thread's loop running; volatile so the false written in clean() is seen by
	 * that thread.
	 */
	volatile boolean radi;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// a PDF folder of its own for the PDFs the screen writes
		pdfPrije = IniXml.opcije.getProperty("pdfDirectory");
		IniXml.opcije.setProperty("pdfDirectory", "/pdf/vp86/");
		pdf = new File(IniXml.opcije.get("pdfDirectory", ""));
		pdf.mkdirs();
		moj = new MojERacunStub().start(0);
		// Saved so teardown can restore the property, or clear it when it was unset before.
		podPrije = System.getProperty("blueiis.poduzece");
		System.setProperty("blueiis.poduzece", ER_POD);
		IniXml.opcije.setProperty("acrobatpath", "true");
		// the kind of service is read for the session's company, the rest for ER_POD
		servis = sql(con, "insert into tcheck (poduzece, program, id, sifra) select 1, 'ERACUN', 'ER_SERVIS', '2' where not exists (select 1 from tcheck where poduzece = 1 and program = 'ERACUN' and id = 'ER_SERVIS')") == 1;
		// the company itself as partner: the seller on the invoice, in place of the company's own row (the seed's) while the test runs
		sql(con, "create temporary table prodavac as select * from tpartner where poduzece = 1 and sifpart = 1");
		// Set as soon as the copy exists, so teardown restores only when there is a copy to
		// restore from.
		prodavac = true;
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = 1");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, vlapart, oib, pdvbroj, iban, tipira, tippart) values (1, 1, 'Prodavac', ' ', 'Ilica 1', 1, '12345678903', 'HR12345678903', 'HR1210010051863000160', 1, ' ')");
		// The ER_POD settings are inserted without a not-exists guard, because teardown deletes
		// every tcheck row of that company.
		String chk = "insert into tcheck (poduzece, program, id, sifra) values (" + ER_POD + ", 'ERACUN', ?, ?)";
		sql(con, chk, "ER_SERVIS", "2");
		// The service URL is taken from the started stub, so the sender talks to it.
		sql(con, chk, "ER_URL", moj.getUrl());
		sql(con, chk, "ER_USER", "korisnik");
		// The password is stored as the hex form of Fun.encrypt's output.
		sql(con, chk, "ER_PASS", Fun.toHexString(Fun.encrypt("lozinka")));
		sql(con, chk, "ER_SID", "Blue-086");
		// ER_POD also gets a partner row of its own, with the same OIB as the seller row.
		sql(con, "insert into tpartner (poduzece, sifpart, oib) values (?, ?, '12345678903')", Integer.parseInt(ER_POD), Integer.parseInt(ER_POD));
		sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 310, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 310)");
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 86')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, vlapart, oib, pdvbroj, iban, tipira, tippart, e_racun) values (1, ?, 'Kupac 86', ' ', 'Riva 2', ?, '94577403194', 'HR94577403194', 'HR1210010051863000160', 0, ' ', 1)", PARTNER, PARTNER);
		// the partner's address for e-invoices
		sql(con, "insert into tpartner_tel (poduzece, sifpart, redbr, kontakt, email) values (1, ?, 1, '@RACUN', 'racuni@kupac86.hr')", PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (1, ?, 'VP izlaz 86', 2)", SKL);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, ?, 'PDV 86', 1)", SKL);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", SKL);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 86', 'kom', 'U', ?)", ARTIKL, SKL);
		// Invoice 8651 on note 8601 with no e_racun value yet; the text fields get a single space
		// each.
		sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, datfak, sifpart, vlapart, sifprom, brojfak, sifskla, tipizda, obracpp, siftrg, nacotp, komentar, izdat, kamion, punidat, zirorac, zki, tippart, kor_ime, sat_fak) values (1, ?, ?, ?::date, ?::date, ?, ?, ?, ?, ?, 1, ?, ?, ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', 'admin', '093015')",
				IZD, GODINA, GODINA + "-03-10", GODINA + "-03-10", PARTNER, PARTNER, SKL, BRFAK, SKL, SKL, SKL);
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, sifpor, rabsta, vrabat, nazart, jm) values (1, ?, ?, 1, ?, ?::date, ?, ?, ?, 3, 10, ?, 0, 0, 'Artikal 86', 'kom')",
				IZD, GODINA, ARTIKL, GODINA + "-03-10", PARTNER, SKL, SKL, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		// Lets the closing thread leave its loop at its next check.
		radi = false;
		closeAll();
		// The files are deleted and the folder setting restored only when setup got as far as
		// creating the folder.
		if (pdf != null) {
			for (File x : pdf.listFiles()) x.delete();
			if (pdfPrije != null) IniXml.opcije.setProperty("pdfDirectory", pdfPrije);
		}
		pdf = null;
		if (moj != null) moj.stop();
		moj = null;
		if (podPrije != null) System.setProperty("blueiis.poduzece", podPrije);
		else System.clearProperty("blueiis.poduzece");
		if (servis) sql(con, "delete from tcheck where poduzece = 1 and program = 'ERACUN' and id = 'ER_SERVIS'");
		servis = false;
		// The seller row is replaced by the temporary copy, and the copy dropped, only when setup
		// made it.
		if (prodavac) {
			sql(con, "delete from tpartner where poduzece = 1 and sifpart = 1");
			sql(con, "insert into tpartner select * from prodavac");
			sql(con, "drop table prodavac");
		}
		prodavac = false;
		// Removes every setting and partner row of ER_POD, the company used only by this test.
		sql(con, "delete from tcheck where poduzece = ?", Integer.parseInt(ER_POD));
		sql(con, "delete from tpartner where poduzece = ?", Integer.parseInt(ER_POD));
		for (String t : new String[] {"tizdsta_vp", "tizdgla_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner_tel where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", SKL);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", SKL);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
	}

	/** Closes the message dialogs the sending shows and keeps their text. */
	void zatvaraj() {
		radi = true;
		// Polls every 100 ms off the event thread. For each showing dialog that holds a
		// JOptionPane, it keeps the text area's text, or the pane's message when there is no text
		// area.
		Thread t = new Thread(() -> {
			while (radi) {
				for (Window w : Window.getWindows()) {
					JOptionPane op = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class, x -> true) : null;
					if (op == null) continue;
					JTextArea a = find(w, JTextArea.class, x -> true);
					poruke.add(a != null ? a.getText() : String.valueOf(op.getMessage()));
					AbstractButton b = find(op, AbstractButton.class, x -> true);
					// The dialog is closed on the event thread: by clicking a button of the pane,
					// or by disposing the window when the pane has none.
					SwingUtilities.invokeLater(b != null ? b::doClick : w::dispose);
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// An interrupt ends the thread.
					return;
				}
			}
		});
		// Daemon, so a loop still running cannot keep the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
	}

	@Test
	void slanjeERacunaSendsTheInvoiceAndStoresItsId() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Slanje e-računa");
		Vp03p01_e f = window(Vp03p01_e.class);
		edt(() -> {
			// Invoices up to the end of March, for the one buyer.
			f.w_datpri.setText("31.03." + GODINA);
			f.w_sifpart.setText(String.valueOf(PARTNER));
			f.w_sifprom.setText("0");
		});
		// Started before the click, because dialogs appear while the sending runs.
		zatvaraj();
		click(f.wobrada);
		// Waits for either a success or an error line, so a failed send reaches the asserts below
		// instead of timing out.
		await(() -> f.w_opis.getText().contains("E-račun ID") || f.w_opis.getText().contains("GREŠKA"), "result line");
		assertEquals(1, moj.documents.size());
		MojERacunStub.Document d = moj.documents.get(0);
		assertEquals("94577403194", d.receiverOib);
		// Worked number: invoice 8651, warehouse 86 and 1 give 8651-86-1.
		assertEquals(BRFAK + "-" + SKL + "-1", d.documentNr);
		String id = one(con, "select e_racun from tizdgla_vp where poduzece = 1 and sifskla = ? and brojizd = ?", SKL, IZD);
		// The id stored on the invoice must equal the one the service returned; the column value
		// is compared after trimming.
		assertEquals(String.valueOf(d.electronicId), id.trim());
		// The dialog writes racun without the accent, unlike the screen log checked next.
		await(() -> poruke.stream().anyMatch(p -> p.contains("E-racun ID = " + d.electronicId)), "message with the id");
		assertTrue(f.w_opis.getText().contains("Obrađujem račun = " + BRFAK + "\nE-račun ID = " + d.electronicId), f.w_opis.getText());
	}
}
