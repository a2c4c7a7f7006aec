package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.choosePath;
import static hr.obradex.mpvp.maticni.MenuFD.edt;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.IniXml;

import static hr.obradex.mpvp.maticni.MenuFD.sql;

import hr.obradex.mpvp.maticni.MenuFD;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Test support for the GlavniMenuMPVP job tests: the retail tab MPVP_menu (or the wholesale tab
 * VPMP_menu) built as GlavniMenuMPVP builds it, with the session statics and the operator's rights; an
 * item is fired by its submenu path and label.
 */
public final class MpvpMenu {

	private MpvpMenu() {
	}

	/** Fires the item of MPVP_menu in the session of shop and warehouse 96 (path of submenu texts, then the label). */
	public static void start(String... path) throws Exception {
		start(false, sesija(96), path);
	}

	/** As start, in the wholesale tab VPMP_menu. */
	public static void startVp(String... path) throws Exception {
		start(true, sesija(96), path);
	}

	/** Sets GlavniMenuMPVP's session, builds its tab with the operator's rights and fires the item. */
	public static void start(boolean vp, String[] s, String... path) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		GlavniMenuMPVP.w_poduzece = s[0];
		GlavniMenuMPVP.w_nivo = s[1];
		GlavniMenuMPVP.w_skladiste = s[2];
		GlavniMenuMPVP.w_trgovina = s[3];
		GlavniMenuMPVP.w_godina = s[4];
		GlavniMenuMPVP.w_status = s[5];
		GlavniMenuMPVP.w_operater = s[6];
		// aut holds the first six session values, [6] "Zadnji_racun" and [10] the operator; [7] to
		// [9] stay null.
		String[] aut = new String[11];
		System.arraycopy(s, 0, aut, 0, 6);
		aut[6] = "Zadnji_racun";
		aut[10] = s[6];
		String[] wparm = new String[10];
		// wparm holds the seven session values and [7] the tab's tag; [8] and [9] stay null.
		System.arraycopy(s, 0, wparm, 0, 7);
		wparm[7] = vp ? "VPMP \n " : "MPVP \n ";
		// The rights are read and the menu is built and fired on the event thread.
		edt(() -> {
			Vector prava = Autorizacija.initAutorizacija(aut);
			Container c = vp ? new VPMP_menu(wparm, null, prava).createMenuBar(wparm)
					: new MPVP_menu(wparm, null, prava).createMenuBar(wparm);
			choosePath(c, path);
		});
	}

	/** The seeded session of company 1 in this shop and warehouse. */
	public static String[] sesija(int n) {
		// A copy, so the shared ARGS keep their values.
		String[] s = ARGS.clone();
		s[2] = String.valueOf(n);
		s[3] = String.valueOf(n);
		return s;
	}

	/** Test shop and warehouse, their owner partner, the supplier partner and the article of the jobs. */
	public static final int TRG = 96, VLASNIK = 96000, DOBAVLJAC = 96001, ARTIKL = 96001, PROMET = 96, POREZ = 96;

	/**
	 * Shop 96 (owned by partner 96000), the supplier 96001, the article 96001 with its tax 96 (25 %), the
	 * kind of traffic 96, the settings of calculation kind 1 (tkalkset) and the shop's document counters
	 * (tbroj 500, 501, 550, 560) of company 1.
	 */
	public static void seed(Connection con) throws Exception {
		// Cleaning first lets seed run again without duplicate keys.
		clean(con);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Trgovina 96 d.o.o.'), (1, ?, 'Dobavljac 96 d.o.o.')", VLASNIK, DOBAVLJAC);
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (1, ?, ?)", TRG, VLASNIK);
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, ambalaza, sifpor) values (1, ?, '', 'Artikl 96', 'KOM', 'R', ?)", ARTIKL, POREZ);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (1, ?, 'Ulaz 96')", PROMET);
		sql(con, "insert into tporez (poduzece, sifpor, nazpor, tarifa) values (1, ?, 'PDV 96', 'T96')", POREZ);
		// The 25 % rate is valid from 2026-01-01, and the counters and receipts below use year
		// 2026.
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 0, 25, 'P', '', '', '')", POREZ);
		// Calculation kind 1 is a company-wide row, and clean removes it for company 1 whoever
		// wrote it.
		sql(con, "insert into tkalkset (poduzece, sifkalk, fakcije, marza, mpcije, decimale) values (1, 1, 1, 1, 1, 2)");
		for (int sifdok : new int[] {500, 501, 550, 560})
			sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, ?, ?, 1)", sifdok, TRG);
	}

	/** A receipt (primka) of shop 96 with one item of the article (quantity 3, invoice price 10, retail price 15) and its price (tcijene). */
	public static void primka(Connection con, int bropri, String datpri) throws Exception {
		// brtrgok equals bropri, the delivery and invoice dates are the receipt date, and their
		// numbers are "DOST-n" and "RAC-n".
		sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, brtrgok, datpri, sifpart, sifprom, brdost, datdost, brrac, datrac) "
				+ "values (1, ?, 2026, ?, ?, ?::date, ?, ?, ?, ?::date, ?, ?::date)", TRG, bropri, bropri, datpri, DOBAVLJAC, PROMET, "DOST-" + bropri, datpri, "RAC-" + bropri, datpri);
		// Per unit: invoice price 10 plus margin 2 (20 %) gives 12, tax 25 % of 12 is 3, so the
		// retail price is 15.
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, fakcije, "
				+ "ozrab, oztros1, oztros2, oztros3, mpmarza, ozmpmar, jfakvrije, jnabvrije, jmpmarza, sifpor, stopapor, jporez, vporez, mpcije, jmpvrije) "
				+ "values (1, ?, 2026, ?::date, ?, 1, ?, ?, 3, 1, 10, 'P', 'P', 'P', 'P', 20, 'P', 10, 10, 2, ?, 25, 3, 3, 15, 15)", TRG, datpri, bropri, ARTIKL, DOBAVLJAC, POREZ);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, sifpart) values (1, ?, ?, ?, 1, ?::date, 15, ?)",
				TRG, ARTIKL, bropri, datpri, DOBAVLJAC);
	}

	/** Removes every row of shop 96 the jobs write, and the seed. */
	public static void clean(Connection con) throws Exception {
		// The shop's rows go before the shop row itself.
		for (String t : new String[] {"tprista_mp", "tprigla_mp", "tcijene", "tzalihe_mp", "tpromc", "trgok", "tinv_mp", "tpluret", "tkase"})
			sql(con, "delete from " + t + " where poduzece = 1 and siftrg = ?", TRG);
		sql(con, "delete from tbroj where poduzece = 1 and oj = ?", TRG);
		sql(con, "delete from tkalkset where poduzece = 1 and sifkalk = 1");
		sql(con, "delete from ttrgovin where poduzece = 1 and siftrg = ?", TRG);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart in (?, ?)", VLASNIK, DOBAVLJAC);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tporez where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
	}

	/**
	 * Runs a print step and gives the text of the PDF it wrote. The PDF is read while FunMail's
	 * print/mail dialog shows it (the PDF directory is shared, so it is read before anything else can
	 * remove it), then the dialog is left through Izlaz and the PDF removed.
	 */
	public static String print(MenuFD.Step step) throws Exception {
		Set<File> before = MenuFD.pdfs();
		StringBuilder text = new StringBuilder();
		// Counts the print dialogs the watcher has handled; it is read after the watcher stops.
		int[] shown = {0};
		Thread t = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (Window w : Window.getWindows()) {
					// A print dialog is recognised by its "Odštampaj dokument !" button and
					// handled only if it also has Izlaz.
					AbstractButton izlaz = w instanceof JDialog && w.isVisible() && MenuFD.button(w, "Od\u0161tampaj dokument !") != null
							? MenuFD.button(w, "Izlaz") : null;
					if (izlaz == null) continue;
					try {
						Set<File> now = MenuFD.pdfs();
						// Only PDFs new since the step began are read and removed.
						now.removeAll(before);
						for (File f : now) {
							text.append(MenuFD.pdfText(f.getPath()));
							f.delete();
						}
					} catch (Exception e) {
						// A read error becomes part of the text, so the caller's assertion shows
						// it.
						text.append(e);
					}
					shown[0]++;
					// Izlaz is clicked on the event thread. The pause keeps the same dialog from
					// being handled again while it closes.
					SwingUtilities.invokeLater(izlaz::doClick);
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						return;
					}
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		try {
			step.run();
		} finally {
			// The watcher is stopped whether or not the step fails, and waited for up to 2 s.
			t.interrupt();
			t.join(2000);
		}
		// A step that shows no print dialog fails here instead of giving empty text.
		if (shown[0] == 0) throw new AssertionError("no report was shown");
		return text.toString();
	}

}
