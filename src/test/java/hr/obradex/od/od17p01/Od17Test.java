/*
 * Drives the annual-leave programs of od17 through their main methods against seeded leave days,
 * decision texts and leave parameters. Every test starts and ends with the same cleanup of those
 * rows. Tests that need the full payroll data also seed and remove OdObrada's rows themselves.
 * Dialogs are found by polling the open windows, and printed PDFs are checked by the text they
 * contain.
 */
package hr.obradex.od.od17p01;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OdObrada.PODUZECE;
import static hr.obradex.test.OdObrada.SESSION;
import static hr.obradex.test.OdObrada.otvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.Connection;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The annual leave (GO) programs of od17 from their mains. */
class Od17Test {

	/**
	 * Opened for each test and closed in clean, after the cleanup has used it.
	 */
	Connection con;

	@BeforeEach
	void seed() throws Exception {
		con = db();
		// Clearing first removes rows left behind by a run that stopped before clean, so the
		// inserts below cannot collide with them.
		clean0();
		// Text number 7 is the one tekstoviRjesenja expects to find at combo index 6, and the one
		// the decision print must show.
		sql(con, "insert into ttext (poduzece, program, redni, opis, tekst) values (?, 'Od17p03', 7, 'Direktor', 'Ivo Ivic')", PODUZECE);
		String dani = "insert into go_tradnik_dani (poduzece, godina, sifrad, sifra_stje, br_dana, obrada) values (?, ?, 9701, 101, 20, 1)";
		// Two years of leave days for the same worker let ponistavanjeObradeGodine show that only
		// one year's rows are removed.
		sql(con, dani, PODUZECE, 2097);
		sql(con, dani, PODUZECE, 2096);
		// 9701 is active with a period and 9702 is inactive, so the parameter print can be checked
		// for what it includes and what it leaves out.
		sql(con, "insert into go_tparams_t (sifra, naziv, br_dana, aktivno, datumod, datumdo) values (9701, 'Test zakonski minimum', 20, 1, ?, ?),"
				+ " (9702, 'Test neaktivni', 5, 0, null, null)", java.sql.Date.valueOf("2097-01-01"), java.sql.Date.valueOf("2097-12-31"));
	}

	void clean0() throws Exception {
		for (String t : new String[] { "ttext", "go_tradnik_dani", "tprg" })
			sql(con, "delete from " + t + " where poduzece = ?", PODUZECE);
		// The parameter rows are written with no company, so they are removed by their codes
		// instead.
		sql(con, "delete from go_tparams_t where sifra in (9701, 9702)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		clean0();
		con.close();
	}

	/** The chosen text of the decision is changed; one that is not there yet is written. */
	@Test
	void tekstoviRjesenja() throws Exception {
		Od17p04 f = otvori(() -> Od17p04.main(SESSION.clone()), Od17p04.class);
		JComboBox<?> redni = (JComboBox<?>) field(f, "w_redni");
		JTextArea tekst = (JTextArea) field(f, "w_tekst");
		// Index 6 of the combo selects text number 7, and the seeded text appearing proves the
		// selection loaded it.
		edt(() -> redni.setSelectedIndex(6));
		assertEquals("Ivo Ivic", tekst.getText());
		edt(() -> tekst.setText("Mara Maric, dipl. oec."));
		press(f, " A\u017euriraj ");
		awaitText(f, "poruka", "Podaci a\u017eurirani");
		assertEquals(List.of("Mara Maric, dipl. oec."), rows(con, "select tekst from ttext where poduzece = ? and program = 'Od17p03' and redni = 7", PODUZECE));

		// Index 0 is text number 1, which has no row yet. A count of exactly 1 shows that saving
		// it inserted the row once and did not duplicate it.
		edt(() -> redni.setSelectedIndex(0));
		edt(() -> tekst.setText("Novo poduzece"));
		press(f, " A\u017euriraj ");
		assertEquals(List.of("1"), rows(con, "select count(*) from ttext where poduzece = ? and redni = 1", PODUZECE));
	}

	/** The leave run of the session's year goes after Da, the other years' stay; Ne keeps it. */
	@Test
	void ponistavanjeObradeGodine() throws Exception {
		// The program is started through invokeLater, so the test thread stays free to find the
		// question it asks and answer it.
		SwingUtilities.invokeLater(() -> Od17p06.main(SESSION.clone()));
		window(Od17p06.class);
		JDialog pitanje = waitDialog();
		AbstractButton ne = hr.obradex.mpvp.maticni.MenuFD.button(pitanje, "Ne");
		edt(ne::doClick);
		// After Ne both seeded years are still there.
		assertEquals(List.of("2096", "2097"), rows(con, "select godina from go_tradnik_dani where poduzece = ? order by 1", PODUZECE));
		closeAll();

		SwingUtilities.invokeLater(() -> Od17p06.main(SESSION.clone()));
		assertTrue(dialog().contains("2098. godinu"));
		assertTrue(dialog().contains("poni\u0161tena"));
		// Only the earlier year is left, so the run removed the later year's rows and kept the
		// other year's.
		assertEquals(List.of("2096"), rows(con, "select godina from go_tradnik_dani where poduzece = ? order by 1", PODUZECE));
	}

	/**
	 * Polls every window until a JDialog is showing and returns it. If several dialogs are
	 * showing, the last one found wins. A one-element array carries the result out of the lambda.
	 */
	static JDialog waitDialog() throws Exception {
		JDialog[] d = new JDialog[1];
		hr.obradex.mpvp.maticni.MenuFD.await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) d[0] = (JDialog) w;
			return d[0] != null;
		}, "question");
		return d[0];
	}

	/** The decisions of the year's leave run for the workers of the range, with the company's texts. */
	@Test
	void rjesenjaOGodisnjemOdmoru() throws Exception {
		hr.obradex.test.OdObrada.seed(con);
		sql(con, "insert into ttext (poduzece, program, redni, opis, tekst) values (?, 'Od17p03', 7, 'Direktor', 'Ivo Ivic')", PODUZECE);
		sql(con, "insert into go_tradnik_dani (poduzece, godina, sifrad, sifra_stje, br_dana, obrada) values (?, 2097, 9701, 301, 17, 1)", PODUZECE);
		// OdObrada's rows are not covered by clean0, so they are removed in finally even when an
		// assertion fails.
		try {
			String pdf = hr.obradex.test.OdObrada.ispis(() -> Od17p03.main(SESSION.clone()), Od17p03.class, "Ok");
			assertTrue(pdf.contains("RJE\u0160ENJE O OBRA\u010cUNU GODI\u0160NJEG ODMORA RADNIKA ZA 2098. GODINU"), pdf);
			assertTrue(pdf.contains("- duljina radnog sta\u017ea od 17 godina 6 radnih dana") && pdf.contains("UKUPNO 6 radnih dana"), pdf);
			assertTrue(pdf.contains("Ivo Ivic"), pdf);
		} finally {
			hr.obradex.test.OdObrada.brisi(con);
		}
	}

	/** A worker without a hire date gets no decision; the workers after him still get theirs. */
	@Test
	void rjesenjeBezDatumaPrijema() throws Exception {
		hr.obradex.test.OdObrada.seed(con);
		sql(con, "insert into ttext (poduzece, program, redni, opis, tekst) values (?, 'Od17p03', 4, 'Radnik', '[RADNIK]')", PODUZECE);
		sql(con, "insert into go_tradnik_dani (poduzece, godina, sifrad, sifra_stje, br_dana, obrada) values (?, 2097, 9701, 101, 20, 1), (?, 2097, 9702, 101, 20, 1)",
				PODUZECE, PODUZECE);
		// Only worker 9701 loses the hire date. Seeing 9702's decision while 9701's is missing
		// shows the print skipped that one worker and did not stop.
		sql(con, "update tradniko set datpr = null where poduzece = ? and sifrad = 9701", PODUZECE);
		try {
			String pdf = hr.obradex.test.OdObrada.ispis(() -> Od17p03.main(SESSION.clone()), Od17p03.class, "Ok");
			assertTrue(pdf.contains("Babic Branko") && !pdf.contains("Anic Ana"), pdf);
		} finally {
			hr.obradex.test.OdObrada.brisi(con);
		}
	}

	@Test
	void parametriZaGo() throws Exception {
		String pdf = hr.obradex.test.OdObrada.ispisForme(otvori(() -> Od17p01.main(SESSION.clone()), Od17p01.class), "\u0160tampa");
		// The active parameter row is printed with its period, and the inactive one is left out.
		assertTrue(pdf.contains("9701 Test zakonski minimum 20 01.01.2097 31.12.2097"), pdf);
		assertTrue(!pdf.contains("Test neaktivni"), pdf);
	}
}
