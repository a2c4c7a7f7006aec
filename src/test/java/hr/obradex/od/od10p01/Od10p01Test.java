package hr.obradex.od.od10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.od.OdStart;

import java.sql.Connection;
import java.sql.Date;
import java.time.LocalDate;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Od10p01, Parametri obrade: the open processing 92091 of company 1 (dated today, as Ispravak
 * wants the date in the current year) with a maximum MIO base of 1234.56, corrected through
 * Ispravak (Od10p01_2).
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
}
