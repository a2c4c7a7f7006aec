/*
 * Opens Mp25p10 from its main for shop 96 and works on a price list head held in c_tprigla_mp.
 * setUp builds that head by copying the seeded receipt header 9601 from tprigla_mp, so the copy
 * has the same columns. It then blanks the text fields and sets ctrl_status to 0. One test marks
 * the price list inactive through a confirmation dialog and polls the table for the result; the
 * other saves a corrected header whose transport date is null.
 */
package hr.obradex.mpvp.mp25p10;

import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.click;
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

import java.awt.Window;
import java.sql.Connection;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp25p10 from its main: a supplier's price list of the shop (c_tprigla_mp) is marked inactive ("Neaktivan"),
 * and its header corrected (Mp25p10_2).
 */
class Mp25p10Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// price list 9601 of shop 96: the head in c_tprigla_mp
		sql(con, "delete from c_tprigla_mp where poduzece = 1 and siftrg = 96");
		MpvpMenu.primka(con, 9601, "2026-01-15");
		sql(con, "insert into c_tprigla_mp select * from tprigla_mp where poduzece = 1 and siftrg = 96 and bropri = 9601");
		sql(con, "update c_tprigla_mp set komentar = '', transdoc = '', doprsa = '', dattrans = datpri, ctrl_status = 0 where poduzece = 1 and siftrg = 96");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from c_tprigla_mp where poduzece = 1 and siftrg = 96");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void thePriceListIsMarkedInactive() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp25p10.main(s));
		Mp25p10 form = window(Mp25p10.class);
		JTable jt = find(form, JTable.class, t -> true);
		edt(() -> jt.setRowSelectionInterval(0, 0));
		// The first row of the list must be the copied head 9601; otherwise the following steps
		// would act on a different price list.
		assertEquals("9601", jt.getValueAt(0, 0).toString().trim());
		click(form, "Neaktivan");
		// A one-element array holds the dialog found inside the lambda, because a local variable
		// used in a lambda must be effectively final.
		JDialog[] d = new JDialog[1];
		// Waits for any showing dialog that contains a check box, which is taken to be the
		// confirmation that Neaktivan opens.
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JCheckBox.class, c -> true) != null) d[0] = (JDialog) w;
			return d[0] != null;
		}, "confirmation");
		// The check box is ticked before Yes is pressed, because the test expects the marking to
		// be written only after both steps.
		edt(() -> {
			find(d[0], JCheckBox.class, c -> true).setSelected(true);
			MenuFD.button(d[0], "Yes").doClick();
		});
		// Polls until the head shows ctrl_status 1 and the operator admin, because the write may
		// land after the click returns; a query error counts as not yet done, and the polling goes
		// on.
		await(() -> {
			try {
				return "1|admin".equals(one(con, "select ctrl_status||'|'||trim(ctrl_oper) from c_tprigla_mp where poduzece = 1 and siftrg = 96 and bropri = 9601"));
			} catch (Exception e) {
				return false;
			}
		}, "the price list marked");
	}

	/** Isp.gl saves the corrected header of a price list that has no transport date (Mp25p10_2). */
	@Test
	void ispravakGlaveSavesAHeaderWithoutATransportDate() throws Exception {
		// Removes the transport date from the head, so the correction dialog must open and save a
		// head whose date is null.
		sql(con, "update c_tprigla_mp set dattrans = null where poduzece = 1 and siftrg = 96");
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp25p10.main(s));
		Mp25p10 form = window(Mp25p10.class);
		JTable jt = find(form, JTable.class, t -> true);
		edt(() -> jt.setRowSelectionInterval(0, 0));
		press(form, "Isp.gl");
		Mp25p10_2 d = window(Mp25p10_2.class);
		edt(() -> d.w_brdost.setText("D96-X"));
		press(d, "OK");
		assertEquals("D96-X", one(con, "select trim(brdost) from c_tprigla_mp where poduzece = 1 and siftrg = 96 and bropri = 9601"));
	}
}
