/*
 * Checks that opening Ka18p01_1 for a menu key that has only a template row in tdesktop_t makes
 * one tdesktop row for company 7181 and shows the template's text. data clears leftovers and seeds
 * the template; clean removes both the copy and the template.
 */
package hr.obradex.test.desktop;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ka18p01_1 as the menus open it (a menu item put on the desktop), company 7181 its own. */
class Ka18p01_1Test {

	static final int POD = 7181;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean runs here too, so rows left by an earlier failed run can't change the count.
		clean();
		sql(con, "insert into tdesktop_t (look, menu_id, tipka, opis1, size_x, size_y) values (0, 'M71', 'Stavka 71', 'prva', 240, 120)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tdesktop where poduzece = ?", POD);
		sql(con, "delete from tdesktop_t where menu_id = 'M71'");
	}

	@Test
	void aKeyWithOnlyATemplateRowIsCopiedOnceWithItsValues() throws Exception {
		// The first seven entries are the session, followed by the menu id and the key of the
		// template row; the rest stay empty.
		String[] par = { "" + POD, "0", "0", "0", "" + GODINA, "0", "admin", "M71", "Stavka 71", "", "", "", "", "", "", "", "", "" };
		Ka18p01_1 m = onEdt(() -> new Ka18p01_1(par, null, null));
		assertEquals("1", one(con, "select count(*) from tdesktop where poduzece = ? and trim(menu_id) = 'M71'", POD));
		// The template's 'prva' is expected to show as PRVA.
		assertEquals("PRVA", ((JTextComponent) field(m, "w_opis1")).getText().trim());
	}
}
