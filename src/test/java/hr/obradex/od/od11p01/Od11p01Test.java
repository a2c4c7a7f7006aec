/*
 * Tests the payroll company form Od11p01_1 and the Od11p01 list. Setup inserts company 1 for 2092,
 * partner 9211 and municipality 9211. The tests enter a record through Dodavanje, checking that
 * the registration number needs eight digits and the disabled-persons field is required. A third
 * test checks that after Osviježi the list's first column is right-aligned.
 */
package hr.obradex.od.od11p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdStart;

import java.sql.Connection;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Od11p01, Poduzeća OD: the payroll record of company 1 (tpoduzec_od) entered through Dodavanje
 * for the tests' year 2092, with the employer partner 9211 and municipality 9211.
 */
class Od11p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Running clean first removes a record left by an aborted run, so the inserts and the new
		// entry start from a clear state.
		clean();
		sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (1, 2092, 'Poduzece OD test', 0)");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib) values (1, 9211, 'Poslodavac OD test', '94577403194')");
		sql(con, "insert into topcine (sifopc, nazopc) values (9211, 'Opcina OD test')");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// The form's record is deleted before the partner and municipality it refers to.
		sql(con, "delete from tpoduzec_od where poduzece = 1 and sifpart = 9211");
		sql(con, "delete from tpoduzece where poduzece = 1 and godina = 2092");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = 9211");
		sql(con, "delete from topcine where sifopc = 9211");
	}

	@Test
	void unosPoduzecaZaOD() throws Exception {
		OdStart.start(Od11p01::main);
		Od11p01 list = window(Od11p01.class);
		press(list, "Dodavanje");
		Od11p01_1 f = window(Od11p01_1.class);
		type(f, "w_sifpart", 9211);
		type(f, "w_opcina", 9211);
		type(f, "w_regdopr", "REG-OD");
		type(f, "w_matpodbr", "001");
		// the registration number has eight places
		type(f, "w_maticnibr", "1234567");
		press(f, "OK");
		awaitText(f, "poruka", "Matični broj mora imati 8 mjesta!");
		// No row may exist after the refused save; the null returned when the query finds nothing
		// proves it.
		assertNull(one(con, "select sifpart from tpoduzec_od where poduzece = 1 and sifpart = 9211"));

		type(f, "w_maticnibr", "12345678");
		press(f, "OK");
		awaitText(f, "poruka", "Podaci dodani");
		// The stored matbrpodbr is the eight-digit w_maticnibr followed by w_matpodbr: 12345678 +
		// 001 = 12345678001.
		assertEquals("9211|9211|REG-OD|12345678001", one(con,
				"select sifpart || '|' || opcina || '|' || regdopr || '|' || matbrpodbr from tpoduzec_od where poduzece = 1"));
	}

	@Test
	void invalidiObavezan() throws Exception {
		OdStart.start(Od11p01::main);
		press(window(Od11p01.class), "Dodavanje");
		Od11p01_1 f = window(Od11p01_1.class);
		type(f, "w_sifpart", 9211);
		type(f, "w_opcina", 9211);
		type(f, "w_regdopr", "REG-OD");
		type(f, "w_matpodbr", "001");
		type(f, "w_maticnibr", "12345678");
		// the user clears the field of the disabled-persons contribution
		type(f, "w_invalidi", null);
		press(f, "OK");
		String poruka = ((JLabel) field(f, "poruka")).getText();
		// Only the start of the message is compared, and the query below must find nothing saved.
		assertTrue(poruka.startsWith("Može samo 0"), poruka);
		assertNull(one(con, "select sifpart from tpoduzec_od where poduzece = 1 and sifpart = 9211"));
	}

	@Test
	void osvjezavanje() throws Exception {
		// A stored row gives the list content to render after Osviježi.
		sql(con, "insert into tpoduzec_od (poduzece, sifpart, opcina, regdopr) values (1, 9211, 9211, 'REG-OD')");
		OdStart.start(Od11p01::main);
		Od11p01 list = window(Od11p01.class);
		press(list, "Osviježi");
		JTable jt = find(list, JTable.class, t -> true);
		// The renderer of column 0 is read after the refresh, so a refresh must keep the first
		// column right-aligned.
		assertEquals(JLabel.RIGHT, ((DefaultTableCellRenderer) jt.getColumnModel().getColumn(0).getCellRenderer()).getHorizontalAlignment());
	}
}
