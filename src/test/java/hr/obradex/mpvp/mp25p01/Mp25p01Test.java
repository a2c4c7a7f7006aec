/*
 * Enters, prints and corrects retail receipts through the Prijemni list screens, against data that
 * MpvpMenu seeds, including receipt 9601. primka() opens a new receipt with supplier, traffic kind
 * and a delivery note number filled in, and ispravakGlave() opens the header change of receipt
 * 9601. The tests then check the rows written to the receipt, price and stock tables or the
 * printed text. Options switched on through tchk or tcheck are removed in finally blocks, and the
 * statics that hold them are reset to 0.
 */
package hr.obradex.mpvp.mp25p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.typeCell;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MPVP_menu > Maloprodaja > Prijemni list: Mp25p01_1 enters a retail receipt (primka) from a supplier; the
 * item's calculation (Mp25p01_Kalk) starts from the article's last receipt, and the item books the
 * receipt (tprigla_mp, tprista_mp), the retail price (tcijene) and the stock (tzalihe_mp); a receipt is
 * printed from the list, and its header corrected (Mp25p01_2).
 */
class Mp25p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// Receipt 9601 is the existing receipt the list, print and header tests select. The
		// new-receipt test skips it in its queries.
		MpvpMenu.primka(con, 9601, "2026-01-15");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	/**
	 * Fills the header fields on the event thread. w_sifpart is static on Mp25p01_1, while the
	 * other two fields belong to the dialog instance.
	 */
	private static Mp25p01_1 primka(String brdost) throws Exception {
		MpvpMenu.start("Prijemni list");
		press(window(Mp25p01.class), "Primka");
		Mp25p01_1 d = window(Mp25p01_1.class);
		edt(() -> {
			Mp25p01_1.w_sifpart.setText("" + MpvpMenu.DOBAVLJAC);
			d.w_sifprom.setText("" + MpvpMenu.PROMET);
			d.w_brdost.setText(brdost);
		});
		return d;
	}

	@Test
	void prijemniListBooksTheItem() throws Exception {
		Mp25p01_1 d = primka("D96-1");
		typeCell(d, 0, 1, "" + MpvpMenu.ARTIKL);
		JTable jt = find(d, JTable.class, t -> true);
		edt(() -> {
			// Opening the quantity cell brings up the calculation window. The editor is cancelled
			// so that the calculation can be confirmed with OK before the quantity is typed.
			if (jt.editCellAt(0, 5)) jt.getCellEditor().cancelCellEditing();
		});
		press(window(Mp25p01_Kalk.class), "OK");
		typeCell(d, 0, 5, "4");
		// The new receipt gets number 1, because 9601 is excluded. The stock value 60 is 4 pieces
		// × the price 15 that the calculation was accepted with.
		assertEquals(List.of("1|96001|96|D96-1"), rows(con,
				"select bropri, sifpart, sifprom, brdost from tprigla_mp where poduzece = 1 and siftrg = ? and bropri <> 9601", MpvpMenu.TRG));
		assertEquals(List.of("96001|4.0000|15.0000"), rows(con,
				"select sifart, kolicina, jmpvrije from tprista_mp where poduzece = 1 and siftrg = ? and bropri = 1", MpvpMenu.TRG));
		assertEquals(List.of("1|15.0000"), rows(con,
				"select bropri, cijena1 from tcijene where poduzece = 1 and siftrg = ? and sifart = ?", MpvpMenu.TRG, MpvpMenu.ARTIKL));
		assertEquals(List.of("4.0000|60.0000"), rows(con,
				"select kolzal, vrizal from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", MpvpMenu.TRG, MpvpMenu.ARTIKL));
	}

	@Test
	void withOption1TheArticleOpensTheSuppliersArticleCode() throws Exception {
		// Setting 1 of Mp25p01 switched on makes the article entry open the supplier's article
		// code window.
		MenuFD.sql(con, "insert into tchk (poduzece, program, redni, status) values (1, 'Mp25p01', 1, 1)");
		try {
			Mp25p01_1 d = primka("D96-2");
			typeCell(d, 0, 1, "" + MpvpMenu.ARTIKL);
			assertEquals("" + MpvpMenu.ARTIKL, window(Mp25p01_Dobart.class).w_sifart.getText());
		} finally {
			MenuFD.sql(con, "delete from tchk where poduzece = 1 and program = 'Mp25p01' and redni = 1");
			// The option is kept in a static on Mp25p01_1, which would stay on for later tests in
			// the same run unless reset here.
			Mp25p01_1.w_dali_dobart = 0;
		}
	}

	@Test
	void itemsNeedADeliveryNoteOrInvoiceNumber() throws Exception {
		Mp25p01_1 d = primka("");
		JTable jt = find(d, JTable.class, t -> true);
		// With an empty delivery note number the item cell refuses to open, and no header beyond
		// 9601 is written.
		assertEquals(false, MenuFD.onEdt(() -> jt.editCellAt(0, 1)));
		assertEquals("Broj dostavnice ili računa je obavezan", Mp25p01_1.poruka.getText());
		assertEquals(List.of("9601"), rows(con, "select bropri from tprigla_mp where poduzece = 1 and siftrg = ?", MpvpMenu.TRG));
	}

	@Test
	void prijemniListPrintsTheReceipt() throws Exception {
		MpvpMenu.start("Prijemni list");
		Mp25p01 l = window(Mp25p01.class);
		edt(() -> {
			for (int i = 0; i < Mp25p01.jt.getRowCount(); i++)
				if ("9601".equals(String.valueOf(Mp25p01.jt.getValueAt(i, 0)).trim())) Mp25p01.jt.setRowSelectionInterval(i, i);
		});
		String text = MpvpMenu.print(() -> press(l, Fun.Convert("[tampa")));
		assertTrue(text.contains("9601"), text);
		assertTrue(text.contains("Dobavljac 96"), text);
		assertTrue(text.contains("Artikl 96"), text);
	}

	@Test
	void prijemniListPrintsTheCheckerUnderOdobrio() throws Exception {
		// The checker's name is found through tauthor by the item operator k82a, while the header
		// keeps the user admin. The print must show the item operator's name.
		MenuFD.sql(con, "insert into tauthor (poduzece, kor_ime, ime) values (1, 'k82a', 'Kontrolor 82')");
		try {
			MenuFD.sql(con, "update tprigla_mp set kor_ime = 'admin' where poduzece = 1 and siftrg = ? and bropri = 9601", MpvpMenu.TRG);
			MenuFD.sql(con, "update tprista_mp set sifoper = 'k82a' where poduzece = 1 and siftrg = ? and bropri = 9601", MpvpMenu.TRG);
			MpvpMenu.start("Prijemni list");
			Mp25p01 l = window(Mp25p01.class);
			edt(() -> {
				for (int i = 0; i < Mp25p01.jt.getRowCount(); i++)
					if ("9601".equals(String.valueOf(Mp25p01.jt.getValueAt(i, 0)).trim())) Mp25p01.jt.setRowSelectionInterval(i, i);
			});
			String text = MpvpMenu.print(() -> press(l, Fun.Convert("[tampa")));
			assertTrue(text.contains("Kontrolor 82"), text);
		} finally {
			MenuFD.sql(con, "delete from tauthor where poduzece = 1 and kor_ime = 'k82a'");
		}
	}

	@Test
	void veturaPrintShowsAFractionalQuantity() throws Exception {
		MenuFD.sql(con, "update tprista_mp set kolicina = 2.5 where poduzece = 1 and siftrg = ? and bropri = 9601", MpvpMenu.TRG);
		// This tcheck key enables the Vetura print.
		MenuFD.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'Kljuc_001', 'PRIMKA_VETURA', '1')");
		try {
			MpvpMenu.start("Prijemni list");
			Mp25p01 l = window(Mp25p01.class);
			edt(() -> {
				for (int i = 0; i < Mp25p01.jt.getRowCount(); i++)
					if ("9601".equals(String.valueOf(Mp25p01.jt.getValueAt(i, 0)).trim())) Mp25p01.jt.setRowSelectionInterval(i, i);
			});
			// The answer No is queued before the press, for the question the Vetura print asks.
			MenuFD.answer(UIManager.getString("OptionPane.noButtonText"));
			String text = MpvpMenu.print(() -> press(l, "\u0160tampa Vetura"));
			// Whitespace is collapsed, so only the order of name and quantity counts. 2.5 must
			// appear unrounded.
			assertTrue(text.replaceAll("\\s+", " ").contains("Artikl 96 2.5 "), text);
		} finally {
			MenuFD.sql(con, "delete from tcheck where poduzece = 1 and program = 'Kljuc_001' and id = 'PRIMKA_VETURA'");
			// The Vetura option is held in a static on Mp25p01, reset so later tests print without
			// it.
			Mp25p01.w_primka_vetura = 0;
		}
	}

	/**
	 * Changes both the traffic kind and the delivery note number of receipt 9601. The callers pass
	 * a valid or an unknown kind.
	 */
	private static void ispravakGlave(String sifprom) throws Exception {
		MpvpMenu.start("Prijemni list");
		Mp25p01 l = window(Mp25p01.class);
		edt(() -> {
			for (int i = 0; i < Mp25p01.jt.getRowCount(); i++)
				if ("9601".equals(String.valueOf(Mp25p01.jt.getValueAt(i, 0)).trim())) Mp25p01.jt.setRowSelectionInterval(i, i);
		});
		press(l, "Isp.gl");
		Mp25p01_2 d = window(Mp25p01_2.class);
		edt(() -> {
			d.w_sifprom.setText(sifprom);
			d.w_brdost.setText("D96-X");
		});
		press(d, "OK");
	}

	@Test
	void ispravakGlaveChangesTheReceiptHeader() throws Exception {
		ispravakGlave("" + MpvpMenu.PROMET);
		assertEquals("Podaci promijenjeni", Mp25p01_2.poruka.getText());
		assertEquals(List.of("D96-X"), rows(con, "select trim(brdost) from tprigla_mp where poduzece = 1 and siftrg = ? and bropri = 9601", MpvpMenu.TRG));
	}

	@Test
	void ispravakGlaveRefusesAnUnknownKindOfTraffic() throws Exception {
		ispravakGlave("9699");
		assertEquals("Vrsta prometa ne postoji !)) ", Mp25p01_2.poruka.getText());
		// With an unknown traffic kind the header stays as seeded, so the new delivery note number
		// is not written either.
		assertEquals(List.of("DOST-9601"), rows(con, "select brdost from tprigla_mp where poduzece = 1 and siftrg = ? and bropri = 9601", MpvpMenu.TRG));
	}
}
