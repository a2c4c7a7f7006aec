/*
 * Opens Mp25p02 from its main for shop 96 and corrects the header of the seeded receipt 9601
 * through Isp.gl. It checks that the delivery note reaches the matching trade book (trgok) row.
 * setUp turns the receipt into one of the VP->MP kind and adds the trgok row that the update must
 * find.
 */
package hr.obradex.mpvp.mp25p02;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp25p02 from its main: the header of a receipt from the warehouse (VP->MP) is corrected (Mp25p02_2), with its trade book row. */
class Mp25p02Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		// Blanks the comment and related text fields, marks the transport document as VP->MP, and
		// copies the receipt date into the transport date, so the header opens in the correction
		// dialog with defined values.
		sql(con, "update tprigla_mp set komentar = '', transdoc = 'VP->MP', doprsa = '', dattrans = datpri where poduzece = 1 and siftrg = 96");
		// The trade book row matches the receipt by shop 96 and redbr 9601, and starts with the
		// old delivery note number.
		sql(con, "insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, dobavljac, brdost) values (1, 2026, 96, 9601, '2026-01-15', 96001, 'DOST-9601')");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	/** Isp.gl writes the corrected delivery note into the trade book as typed (Mp25p02_2.update_trgok). */
	@Test
	void ispravakGlaveBooksTheDeliveryNoteInTheTradeBook() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		// Element 4 of the session is set to the same value as the godina of the trgok row
		// inserted in setUp.
		s[4] = "2026";
		MpStart.main(() -> Mp25p02.main(s));
		Mp25p02 form = window(Mp25p02.class);
		JTable jt = find(form, JTable.class, t -> true);
		edt(() -> jt.setRowSelectionInterval(0, 0));
		press(form, "Isp.gl");
		Mp25p02_2 d = window(Mp25p02_2.class);
		edt(() -> d.w_brdost.setText("D96-X"));
		press(d, "OK");
		// The stored value is the typed number followed by a suffix with the supplier's name, not
		// the bare typed text.
		assertEquals("D96-X/96-Dobavljac 96 d.o.o.", one(con, "select brdost from trgok where poduzece = 1 and siftrg = 96 and redbr = 9601"));
	}
}
