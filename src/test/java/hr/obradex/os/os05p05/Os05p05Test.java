package hr.obradex.os.os05p05;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.Osnovna.GOD;
import static hr.obradex.test.Osnovna.S;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;
import hr.obradex.test.Osnovna;

import java.sql.Connection;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Višak / manjak po inventuri from its main, on the inventory of Osnovna (1 Laptop of 2, 2 Stol of 1). */
class Os05p05Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Osnovna.seed(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		Osnovna.clean(con);
		con.close();
	}

	@Test
	void visakManjakSetsTheCountedAgainstTheBookedPiecesOfEachRj() throws Exception {
		String[] menu = Arrays.copyOf(S, 17);
		// The form takes seventeen slots. The ten past S are empty strings instead of copyOf's
		// nulls.
		Arrays.fill(menu, 7, 17, "");
		OStart.main(() -> Os05p05.main(menu));
		Os05p05 f = window(Os05p05.class);
		// the last inventory of the year is the one offered
		assertEquals("01/12/" + GOD, ((JFormattedTextField) MenuFD.field(f, "w_datinv")).getText());
		String text = OStart.print(f, "\u0160tampa");
		assertTrue(text.contains("po inventuri na dan 01.12." + GOD), text);
		// one Laptop of the two on the books is missing in RJ 10, the Stol has one piece more in RJ 20
		assertTrue(text.contains("10 - Uprava 1 Laptop 2 1,000.00 1 10 Uprava UKUPNO RJ: 10 - Uprava 2,000.00 0.00 1,000.00"), text);
		assertTrue(text.contains("20 - Skladiste 2 Stol 1 500.00 2 20 Skladiste UKUPNO RJ: 20 - Skladiste 500.00 1,000.00 0.00"), text);
		// surplus only: the RJ 10 has none
		edt(() -> ((JCheckBox) MenuFD.field(f, "b_manjak")).setSelected(false));
		edt(() -> ((JFormattedTextField) MenuFD.field(f, "w_rjdo")).setValue(10));
		// Any PDF the refused print produces is dropped. The outcome is read from poruka.
		java.util.Set<java.io.File> prije = MenuFD.pdfs();
		MenuFD.press(f, "\u0160tampa");
		MenuFD.dropPdfs(prije);
		assertEquals("Nema podataka za listanje po zadanim uvjetima.", ((javax.swing.JLabel) MenuFD.field(f, "poruka")).getText());
	}
}
