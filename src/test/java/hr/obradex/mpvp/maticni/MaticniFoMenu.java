/*
 * Starts MaticniFo for the job tests and fires its menu jobs; it also seeds a partner of test
 * company 998, removes the company's rows, and collects the text of the PDF reports a job prints.
 * A test calls brisi and partner on its connection, then start with SESSION and a label. Last it
 * calls report with the set of PDFs taken before the job, so that only new files are read.
 */
package hr.obradex.mpvp.maticni;

import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.pdfText;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.menuItem;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;

import hr.obradex.util.IniXml;

import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JMenuItem;

/**
 * Test support for the MaticniFo job tests: MaticniFo started as BlueFo starts it after the login
 * (settings read, the session array company, nivo, warehouse, shop, year, status, operator), and a
 * menu job fired by its label. MaticniFo's actionPerformed matches the item text by identity with its
 * literals, and most of its branches (e.g. "Štampa računa (turizam) - l", "Automatsko fakturiranje")
 * have no item on the bar createMenuBar builds: such a branch is fired with an item carrying the same
 * (interned) literal, as an item of the bar would fire it.
 */
public final class MaticniFoMenu {

	/** The test company of the MaticniFo job tests (shop 1), seeded and removed by the tests. */
	public static final String[] SESSION = { "998", "0", "0", "1", "2026", "0", "admin" };

	private MaticniFoMenu() {
	}

	/** Starts MaticniFo with the session as BlueFo does and gives its window. */
	public static MaticniFo open(String[] session) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		// main gets a copy, so nothing it does to its array changes SESSION for later tests.
		edt(() -> MaticniFo.main(session.clone()));
		return window(MaticniFo.class);
	}

	/** Starts MaticniFo for the session and fires the menu job with this label. */
	public static void start(String[] session, String label) throws Exception {
		MaticniFo m = open(session);
		edt(() -> {
			JMenuItem item = menuItem(m.getJMenuBar(), label);
			// An item on the bar is clicked as a user would click it; otherwise actionPerformed
			// gets an event whose source item and command both carry the label.
			if (item != null) item.doClick();
			else m.actionPerformed(new ActionEvent(new JMenuItem(label), ActionEvent.ACTION_PERFORMED, label));
		});
	}

	/** Removes what the tests and the jobs wrote for the test company, its place 98001 and price type 981. */
	public static void brisi(Connection con) throws Exception {
		// SESSION[0] is 998, so only the test company's rows go; tmjesto and ttipcije have no
		// company filter here and are cleared by their own keys.
		for (String t : new String[] {"tracun", "tpartner", "tspremnik", "tobjekt", "tfartikli", "tfbroj", "tobrada",
				"tobrkam", "tnocenja", "tprg", "tlog", "tcheck"})
			sql(con, "delete from " + t + " where poduzece = ?", Integer.parseInt(SESSION[0]));
		sql(con, "delete from tmjesto where sifmje = 98001");
		sql(con, "delete from ttipcije where tipcije = '981'");
	}

	/** The place and a partner of the test company. */
	public static void partner(Connection con, int sifpart, String naziv) throws Exception {
		// The place is inserted only when absent, so several partners can share place 98001.
		if (MenuFD.one(con, "select sifmje from tmjesto where sifmje = 98001") == null)
			sql(con, "insert into tmjesto (sifmje, nazmje) values (98001, 'H8grad')");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, oib, tippart) values (?, ?, ?, '', 'Obala 1', 98001, '94577403194', '')",
				Integer.parseInt(SESSION[0]), sifpart, naziv);
	}

	/**
	 * Waits for the print dialog of a report and closes it; gives the text of the new PDFs named
	 * prefix* that carry the tests' mark "H8" (other tests write into the same directory) and
	 * removes them.
	 */
	public static String report(Set<File> before, String prefix) throws Exception {
		return report(before, prefix, "H8");
	}

	/** As report, for the PDFs that carry the mark of the calling tests. */
	public static String report(Set<File> before, String prefix, String mark) throws Exception {
		dialog();
		Set<File> now = pdfs();
		// Only files that appeared since the before set was taken are looked at.
		now.removeAll(before);
		StringBuilder sb = new StringBuilder();
		for (File f : now) {
			if (!f.getName().startsWith(prefix)) continue;
			String text;
			try {
				text = pdfText(f.getPath());
			} catch (Throwable e) {
				continue; // not (yet) a whole PDF: another test's, or one this job left empty
			}
			if (!text.contains(mark)) continue;
			sb.append(text);
			// A PDF that matched is deleted once read, so it does not stay in the shared
			// directory.
			f.delete();
		}
		// Matching PDFs are joined in the set's order. If none matched, the job printed nothing
		// with the mark, and the failure lists the new files that were seen.
		if (sb.length() == 0) throw new AssertionError("no new PDF " + prefix + "* of the test among " + now);
		return sb.toString();
	}
}
