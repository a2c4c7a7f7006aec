/*
 * Tests the shop screen Mp14p01 from the menu. Each test starts from a partner row that setUp
 * inserts, fills in either the add dialog Mp14p01_1 or the change dialog Mp14p01_2, and presses
 * OK. It then checks the dialog's poruka label and reads the ttrgovin row back through one. Shop
 * TRG and partner PART are fixed keys shared by all three tests, so clean removes both of them
 * before and after each test.
 */
package hr.obradex.mpvp.mp14p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** VPMP_menu / MPVP_menu > Trgovine: Mp14p01 adds and changes a shop (ttrgovin) of an existing partner; an unknown partner is refused. */
class Mp14p01Test {

	/**
	 * These are fixed keys for the test shop and its partner. The refused case uses PART + 1 =
	 * 96002, which setUp never inserts.
	 */
	static final int TRG = 9697, PART = 96001;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// clean runs before the insert so that rows left by an earlier run are gone first.
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Trgovina 96 d.o.o.')", PART);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		con.close();
	}

	private void clean() throws Exception {
		// The shop row is deleted first and its partner after it, and only rows of company 1 are
		// touched.
		sql(con, "delete from ttrgovin where poduzece = 1 and siftrg = ?", TRG);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PART);
	}

	private static Mp14p01_1 add(int partner) throws Exception {
		MpvpMenu.startVp("Trgovine");
		press(window(Mp14p01.class), "Dodavanje");
		Mp14p01_1 d = window(Mp14p01_1.class);
		edt(() -> {
			d.w_siftrg.setText("" + TRG);
			d.w_sifpart.setText("" + partner);
			d.w_ira.setText("96");
			d.w_fiskal.setText("1");
			d.w_mar_var.setText("1.50");
		});
		press(d, "OK");
		return d;
	}

	@Test
	void trgovineAddsAShop() throws Exception {
		Mp14p01_1 d = add(PART);
		assertEquals("Podaci dodani", d.poruka.getText());
		// mar_var is typed as 1.50 and comes back with four decimals as 1.5000, after sifpart
		// 96001, ira 96 and fiskal 1.
		assertEquals("96001|96|1|1.5000", one(con,
				"select sifpart||'|'||ira||'|'||fiskal||'|'||mar_var from ttrgovin where poduzece = 1 and siftrg = ?", TRG));
	}

	@Test
	void aShopNeedsAnExistingPartner() throws Exception {
		// Partner 96002 has no tpartner row, so the dialog must refuse it and leave ttrgovin
		// without shop TRG.
		Mp14p01_1 d = add(PART + 1);
		assertEquals("Partner ne postoji !", d.poruka.getText());
		assertEquals("0", one(con, "select count(*) from ttrgovin where poduzece = 1 and siftrg = ?", TRG));
	}

	@Test
	void ispravakChangesTheShop() throws Exception {
		// The shop is inserted directly with ira 0 and fiskal 0, so the later change shows as ira
		// 97 with fiskal still 0.
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart, ira, fiskal) values (1, ?, ?, 0, 0)", TRG, PART);
		MpvpMenu.start("Trgovine");
		Mp14p01 l = window(Mp14p01.class);
		edt(() -> {
			// The row whose column 1, once trimmed, equals TRG is selected, so that Ispravak opens
			// this shop.
			for (int i = 0; i < Mp14p01.jt.getRowCount(); i++)
				if (("" + TRG).equals(String.valueOf(Mp14p01.jt.getValueAt(i, 1)).trim())) Mp14p01.jt.setRowSelectionInterval(i, i);
		});
		press(l, "Ispravak");
		Mp14p01_2 d = window(Mp14p01_2.class);
		edt(() -> {
			d.w_ira.setText("97");
			d.w_fiskal.setText("0");
		});
		press(d, "OK");
		assertEquals("Podaci promijenjeni", d.poruka.getText());
		assertEquals("96001|97|0", one(con, "select sifpart||'|'||ira||'|'||fiskal from ttrgovin where poduzece = 1 and siftrg = ?", TRG));
	}
}
