/*
 * Tests Mp25p10 on a copy of receipt 9601 of shop 96. setUp builds the receipt with
 * MpvpMenu.primka, copies its tprigla_mp header into c_tprigla_mp and resets that header's text
 * fields and control status. Each test opens the form from its main for shop 96 in 2026, selects
 * the first table row, acts through buttons or dialogs, and then checks the database. Work that
 * finishes later is polled with await. tearDown removes the c_ rows before MpvpMenu.clean removes
 * the seed.
 */
package hr.obradex.mpvp.mp25p10;

import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.Mp25p20.Mp25p20;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.awt.Window;
import java.sql.Connection;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp25p10 from its main: a supplier's price list of the shop (c_tprigla_mp) is marked inactive ("Neaktivan"),
 * its header corrected (Mp25p10_2), and copied to a shop (Mp25p20).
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
		// select * copies each column by position, so this holds only while c_tprigla_mp has the
		// same columns in the same order as tprigla_mp.
		sql(con, "insert into c_tprigla_mp select * from tprigla_mp where poduzece = 1 and siftrg = 96 and bropri = 9601");
		// ctrl_status 0 is the starting state: the Neaktivan test expects it to become 1. dattrans
		// starts equal to datpri, and one test clears it.
		sql(con, "update c_tprigla_mp set komentar = '', transdoc = '', doprsa = '', dattrans = datpri, ctrl_status = 0 where poduzece = 1 and siftrg = 96");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from c_tprigla_mp where poduzece = 1 and siftrg = 96");
		sql(con, "delete from c_tprista_mp where poduzece = 1 and siftrg = 96");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void thePriceListIsMarkedInactive() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		// Slot 4 is the session year, and 2026 matches the receipt dated 2026-01-15.
		s[4] = "2026";
		MpStart.main(() -> Mp25p10.main(s));
		Mp25p10 form = window(Mp25p10.class);
		// The form's first JTable is taken, and row 0 is expected to hold receipt 9601.
		JTable jt = find(form, JTable.class, t -> true);
		edt(() -> jt.setRowSelectionInterval(0, 0));
		assertEquals("9601", jt.getValueAt(0, 0).toString().trim());
		click(form, "Neaktivan");
		JDialog[] d = new JDialog[1];
		// The confirmation is found by scanning the showing dialogs for one that contains a
		// checkbox. The checkbox must be ticked before Yes is pressed.
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JCheckBox.class, c -> true) != null) d[0] = (JDialog) w;
			return d[0] != null;
		}, "confirmation");
		edt(() -> {
			find(d[0], JCheckBox.class, c -> true).setSelected(true);
			MenuFD.button(d[0], "Yes").doClick();
		});
		await(() -> {
			try {
				// A failing query counts as "not yet", so polling goes on until await gives up.
				return "1|admin".equals(one(con, "select ctrl_status||'|'||trim(ctrl_oper) from c_tprigla_mp where poduzece = 1 and siftrg = 96 and bropri = 9601"));
			} catch (Exception e) {
				return false;
			}
		}, "the price list marked");
	}

	/** Isp.gl saves the corrected header of a price list that has no transport date (Mp25p10_2). */
	@Test
	void ispravakGlaveSavesAHeaderWithoutATransportDate() throws Exception {
		// The missing transport date is the case under test.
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

	/** The marked price list of the session's company is copied to a shop under the shop's next number 502. */
	@Test
	void thePriceListIsCopiedToTheShop() throws Exception {
		// The counter for document 502 of shop 96 starts at 9650. The copy should take 9650 and
		// leave the counter at 9651, which the await below waits for.
		sql(con, "update ttrgovin set fiskal = 1 where poduzece = 1 and siftrg = 96");
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 502, 96, 9650)");
		// One item line on 9601 means each header, the original and the copy, is expected to count
		// 1 line.
		sql(con, "insert into c_tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, mpcije) values (1, 96, 2026, '2026-01-15', 9601, 1, ?, ?, 3, 15)",
				MpvpMenu.ARTIKL, MpvpMenu.DOBAVLJAC);
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp25p10.main(s));
		Mp25p10 form = window(Mp25p10.class);
		JTable jt = find(form, JTable.class, t -> true);
		edt(() -> jt.setRowSelectionInterval(0, 0));
		// The copy button is found by the prefix of its text.
		click(find(form, AbstractButton.class, b -> b.getText() != null && b.getText().startsWith("Kpiraj")));
		Mp25p20 copy = window(Mp25p20.class);
		// butt_tekuca is selected and shop 96 is typed as the target, so the copy lands beside the
		// original.
		edt(() -> ((JRadioButton) field(copy, "butt_tekuca")).setSelected(true));
		type(copy, "w_siftrg", 96);
		click(find(copy, ok_button.class, b -> true));
		await(() -> {
			try {
				return "9651".equals(one(con, "select broj from tbroj where poduzece = 1 and godina = 2026 and sifdok = 502 and oj = 96"));
			} catch (Exception e) {
				return false;
			}
		}, "the copy");
		// Expected result: the original 9601 and the copy 9650, each with one line.
		assertEquals(List.of("9601|1", "9650|1"), rows(con, "select bropri, (select count(*) from c_tprista_mp i where i.poduzece = g.poduzece and i.siftrg = g.siftrg and i.godpri = g.godpri and i.bropri = g.bropri) from c_tprigla_mp g where poduzece = 1 and siftrg = 96 order by 1"));
	}
}
