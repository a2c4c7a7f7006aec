package hr.obradex.od.od10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdStart;
import hr.obradex.test.OdObrada;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Od10p01, Parametri obrade: the open processing 92091 of company 1 (dated today, as Ispravak
 * wants the date in the current year) with a maximum MIO base of 1234.56, corrected through
 * Ispravak (Od10p01_2); and the booking export of the salary (Od10p01_7) for run 971 of OdObrada.
 */
class Od10p01Test {

	static final int BROBRAD = 92091;

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, vrebod, statobr, fondsat, vrstobr, minpla, idoid, bezdop, vrizv, sifpodizv)"
				+ " values (1, ?, 2092, 1, ?, 'Obrada ispravak test', 12.5, 0, 160, 1, 0, 1, 1234.56, 1, 1)", BROBRAD, Date.valueOf(LocalDate.now()));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tparmobr where poduzece = 1 and brobrad = ?", BROBRAD);
	}

	/** Starts the list, selects the processing's row and presses Ispravak; gives the correction form. */
	Od10p01_2 ispravak(boolean premjestiStupce) throws Exception {
		OdStart.start(Od10p01::main);
		Od10p01 list = window(Od10p01.class);
		JTable jt = find(list, JTable.class, t -> true);
		edt(() -> {
			// the user drags the processing number column to the front
			if (premjestiStupce)
				jt.moveColumn(1, 0);
			for (int r = 0; r < jt.getRowCount(); r++)
				if (String.valueOf(BROBRAD).equals(jt.getModel().getValueAt(r, 1)))
					jt.setRowSelectionInterval(r, r);
		});
		press(list, "Ispravak");
		return window(Od10p01_2.class);
	}

	@Test
	void ispravakPoslijePremjestanjaStupaca() throws Exception {
		Od10p01_2 f = ispravak(true);
		assertEquals("Obrada ispravak test", ((JFormattedTextField) field(f, "w_nazobr")).getText().trim());
	}

	@Test
	void ispravakCuvaDecimaleMaxPlace() throws Exception {
		Od10p01_2 f = ispravak(false);
		press(f, "OK");
		await(() -> !f.isVisible(), "the saved correction");
		assertEquals("1234.56", one(con, "select trim(to_char(bezdop, 'FM999990.00')) from tparmobr where poduzece = 1 and brobrad = ?", BROBRAD));
	}

	/**
	 * Kreiraj ASCII (shown to a company whose check Gk23p01_103 PODUZECE is BUTAN PLIN) on the closed
	 * run 971: an operator of level 6, below the level 5 that Autorizacija gives a program, is refused;
	 * the export that runs gets the operator.
	 */
	@Test
	void asciiExportTraziAutorizacijuIDajeOperatera() throws Exception {
		OdObrada.seed(con);
		File f = new File(new File("target").getAbsoluteFile(), "Od10p01_asc_test");
		try {
			sql(con, "insert into tcheck (poduzece, program, id, sifra, naziv, kontrola, tip) values (?, 'Gk23p01_103', 'PODUZECE', 'BUTAN PLIN', 'Test', 0, '')", OdObrada.PODUZECE);
			sql(con, "update tparmobr set statobr = 1 where poduzece = ? and brobrad = ?", OdObrada.PODUZECE, OdObrada.OBRADA);
			click(lista("6"), "Kreiraj ASCII");
			assertEquals("Niste autorizirani.", dialog().trim());
			closeAll();
			OdObrada.spremi(f);
			click(lista("0"), "Kreiraj ASCII");
			JDialog[] d = new JDialog[1];
			await(() -> (d[0] = (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).findFirst().orElse(null)) != null, "Vrsta plaće");
			edt(() -> button(d[0], "OK").doClick());
			OdObrada.procitaj(new File(f.getPath() + ".ASC"));
			assertEquals("admin", Od10p01_7.w_operater);
		} finally {
			new File(f.getPath() + ".csv").delete();
			new File(f.getPath() + ".ASC").delete();
			sql(con, "delete from tcheck where poduzece = ? and program = 'Gk23p01_103'", OdObrada.PODUZECE);
			OdObrada.brisi(con);
		}
	}

	/** Starts the list with OdObrada's session at this operator level and selects run 971. */
	Od10p01 lista(String nivo) throws Exception {
		String[] s = OdObrada.SESSION.clone();
		s[1] = nivo;
		OdStart.start(a -> Od10p01.main(s));
		Od10p01 list = window(Od10p01.class);
		JTable jt = find(list, JTable.class, t -> true);
		edt(() -> {
			for (int r = 0; r < jt.getRowCount(); r++)
				if (String.valueOf(OdObrada.OBRADA).equals(jt.getModel().getValueAt(r, 1)))
					jt.setRowSelectionInterval(r, r);
		});
		return list;
	}

	@Test
	void knjizenjePlaceOdbijaSateVrste2Jednom() throws Exception {
		OdObrada.seed(con);
		File f = new File(new File("target").getAbsoluteFile(), "Od10p01_7_test");
		try {
			// Pogon B (Branko) moves under a second level-30 cost centre; sick leave (200.00) is of vrstsat 2
			sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj, opis) values (?, 30, 9731, 9720, 'Odjel B', 'MT2')", OdObrada.PODUZECE);
			sql(con, "update torgjed set opis = 'MT1' where poduzece = ? and siforgj = 9730", OdObrada.PODUZECE);
			sql(con, "update torgjed set vlasnik = 9731 where poduzece = ? and siforgj = 9741", OdObrada.PODUZECE);
			sql(con, "update tvrsat set vrstsat = 2 where poduzece = ? and sifvrsat = 3", OdObrada.PODUZECE);
			OdObrada.spremi(f);
			String[] par = { "", "", "", "", "", "", "", "" };
			System.arraycopy(OdObrada.SESSION, 0, par, 0, 7);
			par[7] = OdObrada.OBRADA + "";
			Od10p01_7.main(par);
			String csv = OdObrada.procitaj(new File(f.getPath() + ".csv"));
			// net 1234.00 (Ana) + 905.00 (Branko) less the 200.00 of vrstsat 2, once
			assertTrue(csv.contains("2710;P;000000001939,00;"), csv);
		} finally {
			new File(f.getPath() + ".csv").delete();
			new File(f.getPath() + ".ASC").delete();
			OdObrada.brisi(con);
		}
	}
}
