/*
 * Sets up shop 7023 of company 1 and starts retail programs for the tests. seed calls clean first,
 * then writes the shop's partners, goods group, article, tax and its rate, one receipt with its
 * line, the price, the stock and one till sale, all dated DAN. session gives the seeded arguments
 * with another shop put in. start runs a main later on the event thread and waits for its window,
 * and saveAs answers a file dialog from a background thread.
 */
package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.IniXml;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.time.LocalDate;

import javax.swing.SwingUtilities;

/**
 * Test support for the retail programs that start from their own main: the session
 * arguments, the start as GlavniMenuFF starts a program, and the data of shop 7023 (owner 702300,
 * supplier 702301, article 702301 in goods group 7023 with tax 7023 of 25 %): a receipt of 10 pcs at
 * 8.00 (retail 12.50), its price row, the stock of 6 pcs and a till sale of 4 pcs for 50.00.
 */
public final class Trg7023 {

	public static final int TRG = 7023, VLASNIK = 702300, DOB = 702301, ART = 702301, GRUPA = 7023, POREZ = 7023, PRIMKA = 7023;
	/**
	 * Index 4 of ARGS is the year, the same position it has in the session layout; it is read
	 * once, when the class loads.
	 */
	public static final int GODINA = Integer.parseInt(ARGS[4]);
	/** Day of the receipt and of the sale. */
	public static final Date DAN = Date.valueOf(LocalDate.now());

	private Trg7023() {
	}

	/** The seeded session (company 1, operator admin) in this shop. */
	public static String[] session(int trg) {
		// The array is cloned so that the shared ARGS keep their own shop; only index 3, the shop,
		// changes.
		String[] s = ARGS.clone();
		s[3] = String.valueOf(trg);
		return s;
	}

	/** Answers the next file dialog (java.awt.FileDialog) with this file, as the user picks it, within 20 s. */
	public static Thread saveAs(File f) {
		// A shown FileDialog blocks the thread that shows it, so it is answered from a separate
		// thread. Hiding it hands the chosen directory and file back to the program.
		Thread t = new Thread(() -> {
			try {
				FileDialog d = window(FileDialog.class);
				// The directory is given with a trailing separator.
				d.setDirectory(f.getParent() + File.separator);
				d.setFile(f.getName());
				d.setVisible(false);
			} catch (InterruptedException e) {
				// An interrupted wait ends the thread without answering the dialog.
				return;
			}
		});
		// The thread is a daemon, so a dialog that never appears doesn't keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Runs the program's main later on the event thread, as a start class runs, and gives its window. */
	public static <T extends Window> T start(Class<T> screen, MenuFD.Step main) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		// invokeLater returns at once, so main runs while this method already waits in
		// window(screen). Checked exceptions from main go out wrapped, because a Runnable can't
		// throw them.
		SwingUtilities.invokeLater(() -> {
			try {
				main.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return window(screen);
	}

	/**
	 * Writes the shop's data for company 1 after clean; every row uses the 7023-based codes, so
	 * clean can find them again.
	 */
	public static void seed(Connection con) throws Exception {
		clean(con);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Trgovina 7023'), (1, ?, 'Dobavljac 7023')", VLASNIK, DOB);
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (1, ?, ?)", TRG, VLASNIK);
		sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr) values (1, ?, 'Grupa 7023')", GRUPA);
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, ambalaza, sifpor, sifrogr) values (1, ?, '', 'Artikl 7023', 'KOM', 'R', ?, ?)", ART, POREZ, GRUPA);
		sql(con, "insert into tporez (poduzece, sifpor, nazpor, tarifa) values (1, ?, 'PDV 7023', 'T23')", POREZ);
		// The 25 % rate holds from 2000-01-01, so it applies whatever day DAN is.
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2000-01-01', 0, 25, 'P', '', '', '')", POREZ);
		sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, datpri, sifpart) values (1, ?, ?, ?, ?, ?)", TRG, GODINA, PRIMKA, DAN, DOB);
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, fakcije, jfakvrije, jnabvrije, "
				+ "jmpmarza, sifpor, stopapor, jporez, vporez, mpcije, jmpvrije) values (1, ?, ?, ?, ?, 1, ?, ?, 10, 1, 8, 8, 8, 2, ?, 25, 2.5, 2.5, 12.5, 12.5)",
				TRG, GODINA, DAN, PRIMKA, ART, DOB, POREZ);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, sifpart) values (1, ?, ?, ?, 1, ?, 12.5, ?)", TRG, ART, PRIMKA, DAN, DOB);
		// Stock is kept in retail values: 10 in for 125.00, 4 out for 50.00, leaving 6 for 75.00.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolula, vriula, kolizl, vriizl, kolzal, vrizal, zadulaz, zadizlaz) "
				+ "values (1, ?, ?, ?, 10, 125, 4, 50, 6, 75, ?, ?)", ART, TRG, GODINA, DAN, DAN);
		// The till sale matches the stock's outflow: 4 pcs for 50.00 at 12.50, with the same tax
		// and margin per piece as the receipt.
		sql(con, "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, pdv, marza, pet) values (1, ?, ?, '702301', ?, 4, 50, ?, 2.5, 2, 0)",
				TRG, GODINA, ART, DAN);
	}

	/** Removes every row of shop 7023 and of its codes. */
	public static void clean(Connection con) throws Exception {
		// Rows keyed by the shop are removed first, then the codes the seed made.
		for (String t : new String[] {"tprista_mp", "tprigla_mp", "tcijene", "tzalihe_mp", "tpluret", "trgok", "tvage", "tvage_plu", "ttrgovin"})
			sql(con, "delete from " + t + " where poduzece = 1 and siftrg = ?", TRG);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ART);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart in (?, ?)", VLASNIK, DOB);
		sql(con, "delete from trobgrup where poduzece = 1 and sifrogr = ?", GRUPA);
		sql(con, "delete from tporez where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
	}
}
