package hr.obradex.mpvp.mp51p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.MpStart;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp51p01 (PET grupe) from its main: Ispravak renames the selected group in Mp51p01_2. Company 7751 is this test's own. */
class Mp51p01Test {

	static final int POD = 7751;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpetgru (poduzece, petgru, nazgr) values (?, 51, 'Boce')", POD);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tpetgru where poduzece = ?", POD);
	}

	@Test
	void aRenameTheDatabaseRefusesIsNotShownAsDone() throws Exception {
		MpStart.main(() -> Mp51p01.main(new String[] {"" + POD, "0", "0", "0", "" + GODINA, "0", "admin"}));
		Mp51p01 l = window(Mp51p01.class);
		edt(() -> Mp51p01.jt.setRowSelectionInterval(0, 0));
		press(l, "Ispravak");
		Mp51p01_2 f = window(Mp51p01_2.class);
		// the session can only read now, as on a standby server: the update fails
		sql(Mp51p01_2.con, "set session characteristics as transaction read only");
		edt(() -> f.w_naziv.setText("Limenke"));
		press(f, "OK");
		assertEquals("", onEdt(() -> f.poruka.getText().trim()));
		assertEquals("Boce", one(con, "select nazgr from tpetgru where poduzece = ?", POD));
	}
}
