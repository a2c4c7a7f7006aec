/*
 * Turns two terminal lists of shop MpvpMenu.TRG into write-off receipts (Mp60p09), one after
 * another in the same session. The test checks that the OK state of the first form does not carry
 * over to the second. setUp seeds list type 7 with kind of traffic MpvpMenu.PROMET, its tchk row,
 * lists KRIVA and DOBRA with one item each, and a booked turnover for the day before. Both forms
 * are reached through the filter Mp60p02_1 and the list of lists Mp60p02_2 via otpis.
 */
package hr.obradex.mpvp.mp60p09;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.mpvp.mp60p02.Mp60p02_1;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Write-off (Mp60p09) from the lists of shop 96 (Mp60p02_1, Mp60p02_2), opened for two lists in one session. */
class Mp60p09Test {

	/**
	 * Both lists share type 7, date and description, so they differ only in the article of their
	 * single item.
	 */
	static final int TRG = MpvpMenu.TRG, KRIVA = 9601, DOBRA = 9602;
	Connection con;
	Thread closer;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// clean runs before seeding, so rows of an interrupted run cannot add to the lists shown.
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Trgovina 96')", TRG);
		sql(con, "insert into t_tip_liste (sifra, naziv, sifprom_in) values (7, 'Otpis', ?)", String.valueOf(MpvpMenu.PROMET));
		sql(con, "insert into tchk (poduzece, program, redni, opis, status) values (1, 'Mp60p02_2', 7, 'Otpis', 1)");
		for (int lista : new int[] {KRIVA, DOBRA}) {
			sql(con, "insert into t_tliste_gla (poduzece, siftrg, sifra, datum, broj_liste, opis, tip_obrade, sifpart) values (1, ?, 7, '2026-01-15', ?, 'Otpis 96', 7, ?)", TRG, lista, TRG);
			// the first list names an article that is not in the book
			sql(con, "insert into t_tliste_sta (poduzece, siftrg, sifra, broj_liste, redbr, sifart, kolicina) values (1, ?, 7, ?, 1, ?, 2)", TRG, lista, lista == KRIVA ? 96999 : MpvpMenu.ARTIKL);
		}
		// The booked turnover is dated 2026-01-14, the day before both lists.
		sql(con, "insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, zo, mpvrije) values (1, 2026, ?, 900, '2026-01-14', 2, 100)", TRG);
		closer = MenuFD.closePrintDialogs();
	}

	void clean() throws Exception {
		sql(con, "delete from t_tliste_gla where poduzece = 1 and siftrg = ?", TRG);
		sql(con, "delete from t_tliste_sta where poduzece = 1 and siftrg = ?", TRG);
		sql(con, "delete from t_tip_liste where sifra = 7");
		sql(con, "delete from tchk where poduzece = 1 and program = 'Mp60p02_2' and redni = 7");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", TRG);
	}

	@AfterEach
	void tearDown() throws Exception {
		closer.interrupt();
		MenuFD.closeAll();
		clean();
		MpvpMenu.clean(con);
		con.close();
	}

	/**
	 * Selects the row whose column 1 holds the list number, presses the write-off button (its
	 * label passed with the trailing space) and returns the Mp60p09 window.
	 */
	Mp60p09 otpis(Mp60p02_2 liste, int lista) throws Exception {
		JTable jt = MenuFD.find(liste, JTable.class, t -> true);
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (String.valueOf(lista).equals(jt.getValueAt(i, 1).toString().trim())) jt.setRowSelectionInterval(i, i);
		});
		press(liste, "Pretvori listu u primku otpisa ");
		return window(Mp60p09.class);
	}

	/** A list with a missing article blocks OK of its own write-off only, not of the next list's (w_error). */
	@Test
	void aListWithAMissingArticleDoesNotBlockTheNextList() throws Exception {
		String[] s = MpvpMenu.sesija(TRG);
		s[4] = "2026";
		MpStart.main(() -> Mp60p02_1.main(s));
		Mp60p02_1 filter = window(Mp60p02_1.class);
		type(filter, "w_tipliste", 7);
		press(filter, "Prika\u017ei liste");
		Mp60p02_2 liste = window(Mp60p02_2.class);
		Mp60p09 kriva = otpis(liste, KRIVA);
		// wok is read through MenuFD.field; for the list whose article is missing, it must be
		// disabled.
		assertFalse(((AbstractButton) MenuFD.field(kriva, "wok")).isEnabled());
		// The first form is disposed on the event thread before the second list is opened from the
		// same list of lists.
		edt(kriva::dispose);
		Mp60p09 dobra = otpis(liste, DOBRA);
		// The second form comes from the same session and its article exists, so its OK must be
		// enabled.
		assertTrue(((AbstractButton) MenuFD.field(dobra, "wok")).isEnabled());
	}
}
