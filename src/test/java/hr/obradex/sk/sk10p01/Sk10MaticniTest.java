/*
 * Drives the customer-ledger automatic transfer screens from the menu against a live database and
 * checks the statement items (tfinau) they write. Each screen is covered: the post office payment
 * file, payments from the IR book, payments from the cash desk and invoice acceptance. data()
 * seeds one partner and one open customer invoice 7 for unit OJ and account KONTO. Each test
 * starts its screen through MaticniMenu.start with S, fills the fields on the event thread, clicks
 * the action and waits for the message. It then waits for the row that proves the commit, because
 * the message is shown before the commit. clean() runs both before and after each test, so rows
 * left by an aborted run never leak into the next one.
 */
package hr.obradex.sk.sk10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Saldakonti kupaca > Temeljnica > Automatski prenosi > Prihvat podataka
 * iz pošte: the post office's payment file (80-character records: post office header 1, payment 2,
 * post office total 3, count of post offices 4) becomes statement items (tfinau, oznakadp 20) on
 * the unit and account of the customer's open invoice; the file is removed, and the same data read
 * again are refused.
 */
class Sk10MaticniTest {

	/**
	 * One shared number keys every seeded row (unit, statement number and the prefix of partner
	 * and account), so clean() can find and delete everything by it.
	 */
	static final int OJ = 936, PARTNER = 936001, KONTO = 936010, IZVOD = 936;
	/**
	 * Session arguments for the unit, passed to every MaticniMenu.start call.
	 */
	static final String[] S = MaticniMenu.oj(OJ);
	Connection con;
	/**
	 * Temporary folder holding the payment file; it stays null until data() creates it.
	 */
	File dir;

	@BeforeEach
	void data() throws Exception {
		// The connection is opened before clean() because clean() deletes through it.
		con = db();
		// Called before seeding so that leftovers from a failed earlier run don't duplicate the
		// partner or the invoice.
		clean();
		dir = Files.createTempDirectory("sk936").toFile();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart) values (1, ?, 'LISK Uplatitelj', '', ?)", PARTNER, PARTNER);
		// The open invoice: veza 7 of partner 936001 on unit 936, account 936010, amount 400. The
		// payment file and the payment sources all refer to it by veza 7, and the expected tfinau
		// rows copy its unit and account.
		sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, 7, 93, 9361, 1, 0, ?::date, ?::date, 1, 400, 0, 1)", GODINA, OJ, KONTO, PARTNER, GODINA + "-03-01",
				GODINA + "-03-31");
	}

	@AfterEach
	void clean() throws Exception {
		// Windows are closed first so no screen still holds or writes rows while they are deleted.
		closeAll();
		// Statement items are matched by statement number or unit, which covers both the runs that
		// use IZVOD and invoice acceptance, whose rows carry broizv 9999 with oj 936.
		sql(con, "delete from tfinau where poduzece = 1 and (broizv = ? or oj = ?)", IZVOD, OJ);
		sql(con, "delete from tracun where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tkupci where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		// dir is still null when clean() runs from data(), before the folder exists.
		if (dir != null) {
			for (File f : dir.listFiles()) f.delete();
			dir.delete();
		}
	}

	/** An 80-character record with the type at column 60 and the fields at their columns. */
	private static String slog(char tip, Object... poljaNaPozicijama) {
		// Starts from 80 spaces, so fields not given stay blank and the record length is always
		// 80.
		StringBuilder sb = new StringBuilder(" ".repeat(80));
		// Index 59 is the 60th column, the record type.
		sb.setCharAt(59, tip);
		// The arguments come in pairs of a 0-based start index and a text. Each text overwrites
		// that many characters, for example (0, "10000") fills columns 1 to 5.
		for (int i = 0; i < poljaNaPozicijama.length; i += 2) {
			int pos = (Integer) poljaNaPozicijama[i];
			String v = (String) poljaNaPozicijama[i + 1];
			sb.replace(pos, pos + v.length(), v);
		}
		return sb.toString();
	}

	/** One post office (10000) on 20.03. with one payment of 400.00 for the customer's invoice 7. */
	private File datoteka() throws Exception {
		// Record 1 puts the post office at 0 and the DDMMYYYY date "2003"+GODINA at 7, which gives
		// 20.03. Record 2 puts "936001-7" (partner and invoice) at 0 and the 15-digit amount 40000
		// at 26, read with two decimals as 400.00. Record 3 holds the same total at 15 and one
		// payment at 40. Record 4 gives a count of 1 post office.
		String sadrzaj = slog('1', 0, "10000", 7, "2003" + GODINA) + "\n"
				+ slog('2', 0, PARTNER + "-7", 26, "000000000040000", 49, "1234567890") + "\n"
				+ slog('3', 15, "000000000040000", 40, "00001") + "\n"
				+ slog('4', 0, "0001") + "\n";
		// Each call rewrites the same name, so the second run in prihvatPodatakaIzPoste offers
		// identical data.
		File f = new File(dir, "posta.dat");
		Files.write(f.toPath(), sadrzaj.getBytes("UTF-8"));
		return f;
	}

	private static FileDialog fileDialog() throws Exception {
		// A one-element array lets the polling lambda hand the dialog out, because a lambda can't
		// assign a local variable.
		FileDialog[] fd = new FileDialog[1];
		await(() -> {
			// Polls all open windows until a visible FileDialog appears. The last match wins if
			// several are shown.
			for (Window w : Window.getWindows())
				if (w instanceof FileDialog && w.isVisible()) fd[0] = (FileDialog) w;
			return fd[0] != null;
		}, "file dialog");
		return fd[0];
	}

	private static void choose(File f) throws Exception {
		FileDialog fd = fileDialog();
		// The directory is given with a trailing separator, and the file name is given separately.
		fd.setDirectory(f.getParent() + File.separator);
		fd.setFile(f.getName());
		// Hiding the dialog ends its modal display, so the screen that opened it goes on with this
		// directory and file set.
		fd.setVisible(false);
	}

	@Test
	void prihvatPodatakaIzPoste() throws Exception {
		File f = datoteka();
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prihvat podataka iz pošte");
		choose(f);
		// The processing window opens only after the file has been chosen, so it is looked up
		// after choose.
		Sk10p01 p = window(Sk10p01.class);
		// Fields are set on the event thread because Swing components must be changed there.
		edt(() -> {
			p.w_banka.setValue(2360000L);
			p.w_rn.setValue("1101234565");
			p.w_broizv.setValue(IZVOD);
		});
		click(p, "Obradi");
		awaitText(p, "poruka", "Obrađena 1 stavka.");
		// the message is set before the commit and the file's removal, which follow it
		File prihvacena = f;
		await(() -> !prihvacena.exists(), "the file removed");
		// Expected values: veza 7 and the partner come from the payment record, and the unit and
		// account come from the open invoice. The amount is 400.00, oznakadp is 20, the date 20.03
		// comes from the post office header, and brprenos is 0.
		assertEquals(List.of("7|" + PARTNER + "|" + OJ + "|" + KONTO + "|400.0000|20|" + GODINA + "-03-20|0"),
				rows(con, "select veza||'|'||sifpart||'|'||oj||'|'||konto||'|'||iznos||'|'||oznakadp||'|'||datizv||'|'||brprenos from tfinau where poduzece = 1 and broizv = ?", IZVOD));
		// Closes the screen before the rerun, so window() finds the new instance.
		closeAll();

		// the same data again: refused, and the file is asked for anew
		f = datoteka();
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prihvat podataka iz pošte");
		// The rewritten file holds exactly the same records as the one already accepted and
		// removed.
		choose(f);
		assertTrue(dialog().contains("Podaci iz ove datoteke su već prihvaćeni!"));
		FileDialog fd = fileDialog();
		// Setting a null file and hiding the dialog ends the repeated request the way a cancel
		// does, so the test isn't left on an open modal dialog.
		fd.setFile(null);
		fd.setVisible(false);
		// Still one row: the refused rerun added nothing.
		assertEquals("1", one(con, "select count(*) from tfinau where poduzece = 1 and broizv = ?", IZVOD));
	}

	@Test
	void datotekaBezZavrsnihSlogovaSeOdbija() throws Exception {
		File f = datoteka();
		// the file ends after the payment: the post office total and the count of post offices are missing
		Files.write(f.toPath(), Files.readAllLines(f.toPath()).subList(0, 2));
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prihvat podataka iz pošte");
		choose(f);
		assertTrue(dialog().contains("nedostaje završni slog"));
		FileDialog fd = fileDialog();
		fd.setFile(null);
		fd.setVisible(false);
		// A refused file is kept, unlike the accepted one, which is removed.
		assertTrue(f.exists());
		assertEquals("0", one(con, "select count(*) from tfinau where poduzece = 1 and broizv = ?", IZVOD));
	}

	/** The message line of a window once it starts with the text. */
	private static String poruka(Window w, String pocetak) throws Exception {
		// The message label is taken straight from the window's field named poruka.
		javax.swing.JLabel l = (javax.swing.JLabel) field(w, "poruka");
		// Compares trimmed text by prefix, because the full message also carries values such as
		// the total amount.
		await(() -> l.getText().trim().startsWith(pocetak), "message " + pocetak);
		return l.getText().trim();
	}

	@Test
	void prihvatUplataIzKnjigeIra() throws Exception {
		// Document counter 621 for the unit starts at 5. A run takes 5 as its number and leaves
		// the counter at 6.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 621, ?, 5)", GODINA, OJ);
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, opisfak, brrac, prostor, napl_ur)"
				+ " values (1, ?, ?, 1, 7, ?::date, ?::date, ?, 'LISK IR 7', 7, 'P1', 1)", OJ, GODINA, GODINA + "-03-01", GODINA + "-03-31", PARTNER);
		// The payment of 400 on the statement for invoice row 1 is unmarked (autosk 0), so it is
		// eligible.
		sql(con, "insert into tirup (poduzece, oj, godina, redbri, broizv, datupl, placeno, autosk) values (1, ?, ?, 1, ?, ?::date, 400, 0)", OJ, GODINA, IZVOD,
				GODINA + "-03-20");
		try {
			MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prihvat uplata iz knjige IR-a");
			hr.obradex.sk.sk10p04.Sk10p04 p = window(hr.obradex.sk.sk10p04.Sk10p04.class);
			type(p, "w_datumod", java.sql.Date.valueOf(GODINA + "-03-01"));
			type(p, "w_datumdo", java.sql.Date.valueOf(GODINA + "-03-31"));
			click(p, "Prihvati");
			poruka(p, "Obrađena 1 uplata. Ukupni iznos:");
			// the message comes before the payment is marked and the run committed
			await(() -> {
				try {
					// The run marks the payment with its run number 5. Polling for that value is
					// the only sign that the commit is done.
					return "5".equals(one(con, "select autosk from tirup where poduzece = 1 and oj = ? and redbri = 1", OJ));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}, "the payment marked");
			// The description is trimmed because opis is padded. It carries the IR book's opisfak
			// text.
			assertEquals(List.of("7|" + PARTNER + "|" + OJ + "|" + KONTO + "|400.0000|20|" + GODINA + "-03-20|LISK IR 7"), rows(con,
					"select veza||'|'||sifpart||'|'||oj||'|'||konto||'|'||iznos||'|'||oznakadp||'|'||datizv||'|'||trim(opis) from tfinau where poduzece = 1 and broizv = ?",
					IZVOD));
			// the payment carries the run number, and the counter moves on
			assertEquals("5", one(con, "select autosk from tirup where poduzece = 1 and oj = ? and redbri = 1", OJ));
			assertEquals("6", one(con, "select broj from tbroj where poduzece = 1 and sifdok = 621 and oj = ?", OJ));
			closeAll();
			// accepted payments are not taken twice
			MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prihvat uplata iz knjige IR-a");
			p = window(hr.obradex.sk.sk10p04.Sk10p04.class);
			type(p, "w_datumod", java.sql.Date.valueOf(GODINA + "-03-01"));
			type(p, "w_datumdo", java.sql.Date.valueOf(GODINA + "-03-31"));
			click(p, "Prihvati");
			// Marked payments are skipped, so the same interval now finds nothing.
			poruka(p, "Nema podataka za zadane uvjete");
		} finally {
			// These tables fall outside clean(), so the test deletes its own rows even when an
			// assertion fails.
			sql(con, "delete from tirup where poduzece = 1 and oj = ?", OJ);
			sql(con, "delete from tira where poduzece = 1 and oj = ?", OJ);
			sql(con, "delete from tbroj where poduzece = 1 and sifdok = 621 and oj = ?", OJ);
		}
	}

	@Test
	void prihvatUplataIzBlagajne() throws Exception {
		// Same counter setup as the IR book test: the run takes number 5.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 621, ?, 5)", GODINA, OJ);
		// the cash desk keeps company, year, unit and desk as text
		sql(con, "insert into tblaga (poduzece, godina, oj, brblag, tipbroja, brojpl, datumpl, sifpart, veza, preime, svrha, iznospl, dev, iznosd, datfak, brrac, prostor, napl_ur, autosk)"
				+ " values ('1', ?, ?, '1', 1, 1, ?::date, ?, 7, 'LISK Uplatitelj', 'LISK gotovina', 400, 0, 0, ?::date, 7, 'P1', 1, 0)", "" + GODINA, "" + OJ,
				GODINA + "-03-20", PARTNER, GODINA + "-03-01");
		try {
			MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prihvat uplata iz blagajne");
			hr.obradex.sk.sk10p03.Sk10p03 p = window(hr.obradex.sk.sk10p03.Sk10p03.class);
			type(p, "w_brblag", 1);
			type(p, "w_broizv", IZVOD);
			type(p, "w_datumod", java.sql.Date.valueOf(GODINA + "-03-01"));
			type(p, "w_datumdo", java.sql.Date.valueOf(GODINA + "-03-31"));
			click(p, "Prihvati");
			poruka(p, "Obrađena 1 uplata.");
			await(() -> {
				try {
					// tblaga's key columns are text, so the unit is bound as a string here too.
					return "5".equals(one(con, "select autosk from tblaga where poduzece = '1' and oj = ? and brblag = '1'", "" + OJ));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}, "the payment marked");
			// The cash-desk row ends at datizv, without the description.
			assertEquals(List.of("7|" + PARTNER + "|" + OJ + "|" + KONTO + "|400.0000|20|" + GODINA + "-03-20"), rows(con,
					"select veza||'|'||sifpart||'|'||oj||'|'||konto||'|'||iznos||'|'||oznakadp||'|'||datizv from tfinau where poduzece = 1 and broizv = ?", IZVOD));
			closeAll();
			// taken once
			MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prihvat uplata iz blagajne");
			p = window(hr.obradex.sk.sk10p03.Sk10p03.class);
			type(p, "w_brblag", 1);
			type(p, "w_broizv", IZVOD);
			type(p, "w_datumod", java.sql.Date.valueOf(GODINA + "-03-01"));
			type(p, "w_datumdo", java.sql.Date.valueOf(GODINA + "-03-31"));
			click(p, "Prihvati");
			poruka(p, "Nema podataka za zadane uvjete");
		} finally {
			// tblaga and tbroj rows are removed here because clean() does not cover them.
			sql(con, "delete from tblaga where poduzece = '1' and oj = ?", "" + OJ);
			sql(con, "delete from tbroj where poduzece = 1 and sifdok = 621 and oj = ?", OJ);
		}
	}

	@Test
	void prihvatUplataIzBlagajneDvaputUIstomProzoru() throws Exception {
		// Same seed as prihvatUplataIzBlagajne. Only the second run differs: it reuses the open
		// window.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 621, ?, 5)", GODINA, OJ);
		sql(con, "insert into tblaga (poduzece, godina, oj, brblag, tipbroja, brojpl, datumpl, sifpart, veza, preime, svrha, iznospl, dev, iznosd, datfak, brrac, prostor, napl_ur, autosk)"
				+ " values ('1', ?, ?, '1', 1, 1, ?::date, ?, 7, 'LISK Uplatitelj', 'LISK gotovina', 400, 0, 0, ?::date, 7, 'P1', 1, 0)", "" + GODINA, "" + OJ,
				GODINA + "-03-20", PARTNER, GODINA + "-03-01");
		try {
			MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prihvat uplata iz blagajne");
			hr.obradex.sk.sk10p03.Sk10p03 p = window(hr.obradex.sk.sk10p03.Sk10p03.class);
			type(p, "w_brblag", 1);
			type(p, "w_broizv", IZVOD);
			type(p, "w_datumod", java.sql.Date.valueOf(GODINA + "-03-01"));
			type(p, "w_datumdo", java.sql.Date.valueOf(GODINA + "-03-31"));
			click(p, "Prihvati");
			poruka(p, "Obrađena 1 uplata.");
			await(() -> {
				try {
					return "5".equals(one(con, "select autosk from tblaga where poduzece = '1' and oj = ? and brblag = '1'", "" + OJ));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}, "the payment marked");
			// a second run from the same window
			click(p, "Prihvati");
			poruka(p, "Nema podataka za zadane uvjete");
		} finally {
			sql(con, "delete from tblaga where poduzece = '1' and oj = ?", "" + OJ);
			sql(con, "delete from tbroj where poduzece = 1 and sifdok = 621 and oj = ?", OJ);
		}
	}

	/**
	 * Prihvat faktura from source 1 (Fakturiranje - ručno): the unit's invoices of the interval become
	 * statement items (tfinau, 9999) with their VAT and due date, and are marked accepted.
	 */
	@Test
	void prihvatFaktura() throws Exception {
		// a day no other test's invoices of company 1 fall on
		String dan = GODINA + "-11-27";
		// Invoice 93601 dated dan, with dvo 15 days, quantity 2 at price 50 and porez2 25, autom 0
		// (not yet accepted).
		sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, dvo, sifpart, tippart, redbr, sifart, nazart, jm, kolicina, cijena, porez2, komentar,"
				+ " fisbrodok, poslprostor, naplatniuredjaj, autom) values (1, ?, ?, 93601, ?::date, 15, ?, '', 1, 1, 'LISK usluga', 'kom', 2, 50, 25, 'LISK fakt', 77, 3, 1, 0)",
				OJ, GODINA, dan, PARTNER);
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prihvat faktura");
		hr.obradex.sk.sk10p02.Sk10p02 p = window(hr.obradex.sk.sk10p02.Sk10p02.class);
		// From 28.11 to 27.11: the start date is after the end date, so the run is refused before
		// any processing.
		type(p, "w_datumod", java.sql.Date.valueOf(GODINA + "-11-28"));
		type(p, "w_datumdo", java.sql.Date.valueOf(dan));
		click(p, "Prihvati");
		poruka(p, "Početni datum mora biti manji od završnog");
		type(p, "w_datumod", java.sql.Date.valueOf(dan));
		click(p, "Prihvati");
		awaitText(p, "poruka", "Obrađena 1 faktura.");
		// the message comes before the run's commit
		await(() -> {
			try {
				// Accepted invoices get autom 2. This value is what shows the run has committed.
				return "2".equals(one(con, "select autom from tracun where poduzece = 1 and oj = ?", OJ));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, "the commit");
		// Expected: amount 125 = 2 × 50 = 100 raised by 25 percent, and datizv 12.12 = 27.11 + 15
		// days (dvo). brrac and prostor come from fisbrodok 77 and poslprostor 3.
		assertEquals(List.of("93601|" + PARTNER + "|125.0000|" + GODINA + "-12-12|LISK fakt|77|3"),
				rows(con, "select veza||'|'||sifpart||'|'||iznos||'|'||datizv||'|'||opis||'|'||brrac||'|'||prostor from tfinau where poduzece = 1 and oj = ? and broizv = 9999", OJ));
	}

	@Test
	void prihvatFakturaOznacavaSamoFaktureSvojeJedinice() throws Exception {
		String dan = GODINA + "-11-26";
		// One template serves both invoices. Only the unit and the document number differ.
		String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, dvo, sifpart, tippart, redbr, sifart, nazart, jm, kolicina, cijena, porez2, komentar,"
				+ " fisbrodok, poslprostor, naplatniuredjaj, autom) values (1, ?, ?, ?, ?::date, 15, ?, '', 1, 1, 'LISK usluga', 'kom', 2, 50, 25, 'LISK fakt', 77, 3, 1, 0)";
		sql(con, racun, OJ, GODINA, 93602, dan, PARTNER);
		// an invoice of another unit on the same day
		sql(con, racun, OJ + 1, GODINA, 93701, dan, PARTNER);
		try {
			MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Automatski prenosi", "Prihvat faktura");
			hr.obradex.sk.sk10p02.Sk10p02 p = window(hr.obradex.sk.sk10p02.Sk10p02.class);
			type(p, "w_datumod", java.sql.Date.valueOf(dan));
			type(p, "w_datumdo", java.sql.Date.valueOf(dan));
			click(p, "Prihvati");
			awaitText(p, "poruka", "Obrađena 1 faktura.");
			await(() -> {
				try {
					// Only one row of unit OJ exists, so this single-value query is unambiguous.
					return "2".equals(one(con, "select autom from tracun where poduzece = 1 and oj = ?", OJ));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}, "the commit");
			// it was not taken over, so it stays unmarked for its own unit's run
			assertEquals("0", one(con, "select autom from tracun where poduzece = 1 and oj = ?", OJ + 1));
		} finally {
			// clean() deletes invoices of unit OJ only, so the other unit's invoice is removed
			// here.
			sql(con, "delete from tracun where poduzece = 1 and oj = ?", OJ + 1);
		}
	}
}
