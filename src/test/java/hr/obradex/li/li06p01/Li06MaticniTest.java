/*
 * Drives the Prijenosi menu items of book 920. Li06p01 reads a camt.053 statement, built here as
 * text and handed over through the file dialog, into tfinau. Li06p04 lists, searches and prints
 * the payments not yet transferred, and Li06p02 transfers them into tufup and settles the invoice.
 * Li06p03 prints those transferred. The last three tests start from payments that uplate inserts
 * directly, not from an import. Each test starts with one partner and its invoice 1 of 300.00.
 * before holds the PDFs present at the start, so report(before) finds the new one and teardown
 * drops the ones made.
 */
package hr.obradex.li.li06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.util.Fun;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjiga URA - Likvidatura > Prijenosi, on the book (oj) OJ of company 1: a SEPA
 * statement (camt.053) is read into the FINA payments (tfinau), shown and printed while not
 * transferred, transferred to the invoice it names (tufup, the invoice settled) and listed as
 * transferred.
 */
class Li06MaticniTest {

	/**
	 * IZVOD is both the statement number in the XML and the broizv that every query and cleanup
	 * filters on. PARTNER's code also goes into the payment references.
	 */
	static final int OJ = 920, PARTNER = 920001, IZVOD = 92001;
	static final String[] S = MaticniMenu.oj(OJ);
	Connection con;
	/**
	 * PDFs present before the test. clean checks it for null because it is set last in data.
	 */
	Set<File> before;
	File dir;

	/** A statement of our account with one payment (debit) to the partner for invoice 1 and one for invoice 7. */
	static String izvod(int godina) {
		// Entry template whose three %s are the amount, the AcctSvcrRef and the invoice suffix of
		// the EndToEndId. For example ("300.00", "LISK-A", "1") gives the reference "HR00
		// 920001-1": partner 920001, invoice 1.
		String ntry = "<Ntry><Amt Ccy=\"EUR\">%s</Amt><CdtDbtInd>DBIT</CdtDbtInd><Sts><Cd>BOOK</Cd></Sts>"
				+ "<BookgDt><Dt>" + godina + "-06-02</Dt></BookgDt><AcctSvcrRef>%s</AcctSvcrRef><BkTxCd><Prtry><Cd>NTRF</Cd></Prtry></BkTxCd>"
				+ "<NtryDtls><TxDtls><Refs><EndToEndId>HR00 " + PARTNER + "-%s</EndToEndId></Refs>"
				+ "<RltdPties><Cdtr><Pty><Nm>LISK Dobavljac</Nm></Pty></Cdtr><CdtrAcct><Id><IBAN>HR1210010051863000160</IBAN></Id></CdtrAcct></RltdPties>"
				+ "</TxDtls></NtryDtls></Ntry>";
		// Two DBIT entries booked on the 2nd of June: 300.00 for invoice 1 and 55.00 for invoice
		// 7, 355.00 in all, which is the printed Sveukupno.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:camt.053.001.08\"><BkToCstmrStmt>"
				+ "<GrpHdr><MsgId>LISK-1</MsgId><CreDtTm>" + godina + "-06-03T08:00:00</CreDtTm></GrpHdr>"
				+ "<Stmt><Id>IZV-" + IZVOD + "</Id><LglSeqNb>" + IZVOD + "</LglSeqNb><CreDtTm>" + godina + "-06-03T08:00:00</CreDtTm>"
				+ "<FrToDt><FrDtTm>" + godina + "-06-02T00:00:00</FrDtTm><ToDtTm>" + godina + "-06-02T23:59:59</ToDtTm></FrToDt>"
				+ "<Acct><Id><IBAN>HR1723600001101234565</IBAN></Id><Ccy>EUR</Ccy></Acct>"
				+ String.format(ntry, "300.00", "LISK-A", "1") + String.format(ntry, "55.00", "LISK-B", "7")
				+ "</Stmt></BkToCstmrStmt></Document>";
	}

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean runs first to remove leftovers under OJ, PARTNER and IZVOD. On a new test instance
		// before and dir are still null, so only closeAll and the deletes run.
		clean();
		dir = Files.createTempDirectory("lisk_camt").toFile();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'LISK Dobavljac', ?)", PARTNER, PARTNER);
		// Invoice 1 of 300.00 is open (rjeseno 0). No invoice 7 exists, so the 55.00 payment names
		// an unknown invoice.
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, veza, sifpart, opis, datdvo, iznospl, rjeseno) values (1, ?, ?, 1, 1, ?, 'LISK racun', ?::date, 300, 0)",
				GODINA, OJ, PARTNER, GODINA + "-06-30");
		// Taken after the seeding, so only PDFs printed by the test itself count as new.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tufa where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tufup where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tfinau where poduzece = 1 and broizv = ?", IZVOD);
		sql(con, "delete from tautoizvod where poduzece = 1 and broizv = ?", IZVOD);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		if (before != null) dropPdfs(before);
		if (dir != null) {
			// Files go first because the directory can only be deleted empty.
			for (File f : dir.listFiles()) f.delete();
			dir.delete();
		}
	}

	/** Picks the file in the open file dialog. */
	private static void open(File f) throws Exception {
		// One-element array so the lambda polled by await can hand back the dialog it found.
		FileDialog[] fd = new FileDialog[1];
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof FileDialog && w.isVisible()) fd[0] = (FileDialog) w;
			return fd[0] != null;
		}, "file dialog");
		// Hiding the dialog ends the program's modal show, after which it reads the directory and
		// file set here. The separator is added because the directory is concatenated with the
		// file name.
		fd[0].setDirectory(f.getParent() + File.separator);
		fd[0].setFile(f.getName());
		fd[0].setVisible(false);
	}

	/** Prihvat podataka iz FINE in the SEPA format with this statement. */
	private Li06p01 prihvat(File f) throws Exception {
		Files.write(f.toPath(), izvod(GODINA).getBytes("UTF-8"));
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Prijenosi", "Prihvat podataka iz FINE");
		Li06p01 p = window(Li06p01.class);
		// Index 2 of the window's first combo box is the choice these tests use for the SEPA
		// format.
		edt(() -> find(p, JComboBox.class, c -> true).setSelectedIndex(2));
		// click and not press, because the file dialog that follows is answered by open.
		click(p, "Prihvati");
		open(f);
		return p;
	}

	/** Waits until the window's message shows the text. */
	private static void poruka(Object w, String tekst) throws Exception {
		// The label is fetched once; await rereads its text until it contains the converted
		// message.
		javax.swing.JLabel l = (javax.swing.JLabel) field(w, "poruka");
		try {
			await(() -> l.getText().contains(Fun.Convert(tekst)), tekst);
		} catch (AssertionError e) {
			// On a timeout the error shows the label's actual text as well as the expected one.
			throw new AssertionError("message '" + l.getText() + "' lacks '" + tekst + "'");
		}
	}

	@Test
	void prihvatReadsTheSepaStatementOnce() throws Exception {
		Li06p01 p = prihvat(new File(dir, "izvod.xml"));
		poruka(p, "preba~ene 2 stavke");
		// the payments (DBIT) of the statement, partner and invoice from the reference HR00 partner-invoice
		// the message comes just before the commit
		List<String> ocekivano = List.of("0|10|920001|1|300.0000|0|" + GODINA + "-06-02", "0|10|920001|7|55.0000|0|" + GODINA + "-06-02");
		// Polled because the message appears before the commit, so the rows may not be visible
		// yet.
		await(() -> {
			try {
				return ocekivano.equals(rows(con, "select oj||'|'||oznakadp||'|'||sifpart||'|'||veza||'|'||iznos||'|'||brprenos||'|'||datizv from tfinau"
						+ " where poduzece = 1 and broizv = ? order by veza", IZVOD));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, "the statement's payments " + ocekivano);
		// The import removed the file it read.
		assertFalse(new File(dir, "izvod.xml").exists());
		closeAll();
		// Same content under a new name: the import refuses it and the count stays at the 2 rows
		// of the first import.
		Li06p01 q = prihvat(new File(dir, "izvod2.xml"));
		poruka(q, "Podaci iz ove datoteke su ve} prihva}eni!");
		assertEquals("2", one(con, "select count(*) from tfinau where poduzece = 1 and broizv = ?", IZVOD));
	}

	@Test
	void prihvatFindsNoPartnerForAPaymentWithoutReferenceAndIban() throws Exception {
		File f = new File(dir, "izvod.xml");
		// the payment for invoice 7 without reference and without the creditor's account
		String x = izvod(GODINA), b = x.substring(x.indexOf("LISK-B"));
		x = x.replace(b, b.replace("HR00 " + PARTNER + "-7", "NOTPROVIDED").replace("<CdtrAcct><Id><IBAN>HR1210010051863000160</IBAN></Id></CdtrAcct>", ""));
		Files.write(f.toPath(), x.getBytes("UTF-8"));
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Prijenosi", "Prihvat podataka iz FINE");
		Li06p01 p = window(Li06p01.class);
		edt(() -> find(p, JComboBox.class, c -> true).setSelectedIndex(2));
		click(p, "Prihvati");
		open(f);
		poruka(p, "preba~ene 2 stavke");
		await(() -> {
			try {
				return "2".equals(one(con, "select count(*) from tfinau where poduzece = 1 and broizv = ?", IZVOD));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, "the statement's payments");
		// Without a reference or IBAN no partner is found, and sifpart stays 0.
		assertEquals("0", one(con, "select sifpart from tfinau where poduzece = 1 and broizv = ? and iznos = 55", IZVOD));
	}

	/** The statement's payments as the import writes them: invoice 1 (300.00) and an unknown invoice 7 (55.00). */
	private void uplate() throws Exception {
		// oj 0 and brprenos 0, as the import writes them, so both payments count as not
		// transferred.
		String fin = "insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, datizv, oznakadp, sifpart, nazivp, iznos, zirop)"
				+ " values (1, ?, 0, ?, ?, 0, ?::date, 10, ?, 'LISK Dobavljac', ?, '2360000-1101234565')";
		sql(con, fin, GODINA, 1, IZVOD, GODINA + "-06-02", PARTNER, 300);
		sql(con, fin, GODINA, 7, IZVOD, GODINA + "-06-02", PARTNER, 55);
	}

	@Test
	void neproknjizeneUplateAreListedSearchedAndPrinted() throws Exception {
		uplate();
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Prijenosi", "Prikaz neproknjiženih uplata");
		Li06p04 f = window(Li06p04.class);
		JTable jt = find(f, JTable.class, t -> true);
		// Waits for the two rows to load before opening the search.
		await(() -> jt.getRowCount() >= 2, "rows");
		press(f, "Traži");
		Li06p04_1 t = window(Li06p04_1.class);
		edt(() -> {
			// Both bounds are set to IZVOD and enabled, so the search keeps exactly this
			// statement's two rows.
			t.w_odizv.setValue(IZVOD);
			t.b_odizv.setSelected(true);
			t.w_doizv.setValue(IZVOD);
			t.b_doizv.setSelected(true);
		});
		press(t, "Ok");
		assertEquals(2, jt.getRowCount());
		click(f, "Štampa");
		// Newlines become spaces so that phrases broken across PDF lines still match. 355.00 is
		// 300.00 + 55.00.
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("Izvod " + IZVOD) && pdf.contains("LISK Dobavljac") && pdf.contains("Sveukupno : 355.00"), pdf);
	}

	@Test
	void prijenosPaysTheNamedInvoiceOnly() throws Exception {
		uplate();
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Prijenosi", "Automatski prijenos uplata");
		Li06p02 f = window(Li06p02.class);
		type(f, "w_izvodod", IZVOD);
		type(f, "w_izvoddo", IZVOD);
		press(f, "Ok");
		// Only 1 payment is transferred, because invoice 7 does not exist.
		awaitText(f, "poruka", "Prenesene uplate: 1");
		assertEquals(List.of("1|" + IZVOD + "|300.0000|" + GODINA + "-06-02"),
				rows(con, "select veza||'|'||broizv||'|'||placeno||'|'||datupl from tufup where poduzece = 1 and oj = ?", OJ));
		// The full 300.00 paid the invoice, and rjeseno went from 0 to 8.
		assertEquals("8", one(con, "select rjeseno from tufa where poduzece = 1 and oj = ? and redbru = 1", OJ));
		// the payment for the unknown invoice 7 stays for Prikaz neproknjiženih uplata
		assertEquals(List.of("1|" + IZVOD, "7|0"), rows(con, "select veza||'|'||brprenos from tfinau where poduzece = 1 and broizv = ? order by veza", IZVOD));
		closeAll();
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Prijenosi", "Rekapitulacija proknjiženih uplata");
		Li06p03 r = window(Li06p03.class);
		type(r, "w_izvodod", IZVOD);
		type(r, "w_izvoddo", IZVOD);
		click(r, "Ok");
		String pdf = report(before).replace('\n', ' ');
		// The recap holds only the transferred 300.00, not the 55.00.
		assertTrue(pdf.contains("Izvod " + IZVOD) && pdf.contains("02.06." + GODINA + " 1 920001 LISK Dobavljac 300.00") && !pdf.contains("55.00"), pdf);
	}
}
