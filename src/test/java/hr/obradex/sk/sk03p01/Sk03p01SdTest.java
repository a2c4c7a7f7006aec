/*
 * Drives the symbol dialog end to end through the desktop menu and checks what it writes with SQL
 * on a separate connection. clean runs before and after every test, so each test starts and ends
 * with no symbol SIMBOL and no numbering row for it. add fills the dialog's fields on the event
 * thread and presses OK. After each press, the tests read the dialog's poruka field and the two
 * tables.
 */
package hr.obradex.sk.sk03p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Matični Sd. > Simboli: Sk03p01 → Dodavanje (Sk03p01_1) writes a supplier voucher symbol
 * (tsimbol) and, with automatic numbering, its first number (tbroj, document 661, oj = the symbol).
 */
class Sk03p01SdTest {

	/**
	 * Symbol shared by both tests; it also keys the numbering row, whose oj column holds the
	 * symbol.
	 */
	static final int SIMBOL = 95;
	Connection con;

	@BeforeEach
	@AfterEach
	void clean() throws Exception {
		// Open windows are closed before their rows are removed.
		closeAll();
		// JUnit makes a new instance for each test, so the connection opens in the before-call and
		// the after-call of the same test reuses it.
		if (con == null) con = db();
		sql(con, "delete from tsimbol where poduzece = 1 and simbol = ?", SIMBOL);
		// Numbering rows of document 661 are keyed by oj equal to the symbol, so this removes the
		// number the dialog creates along with the symbol.
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 661 and oj = ?", SIMBOL);
	}

	private static void add(Sk03p01_1 d, String simbol) throws Exception {
		// The fields are set inside edt because Swing components are touched only on the event
		// dispatch thread. dalibroj 1 and kupdob D are the values the row check expects.
		edt(() -> {
			d.w_simbol.setText(simbol);
			d.w_nazivsi.setText("SD test simbol");
			d.w_dalibroj.setText("1");
			d.w_kupdob.setText("D");
		});
		press(d, "OK");
	}

	@Test
	void simboliAddsASupplierSymbolWithItsNumbering() throws Exception {
		SdMenu.start("Simboli");
		press(window(Sk03p01.class), "Dodavanje");
		Sk03p01_1 d = window(Sk03p01_1.class);
		// Symbol 0 comes first and must be refused, with the expected text passed through the same
		// Fun.Convert as the message.
		add(d, "0");
		assertEquals(Fun.Convert("Simbol ne mo`e biti 0 !"), d.poruka.getText());
		add(d, String.valueOf(SIMBOL));
		assertEquals("Podaci dodani", d.poruka.getText());
		// trim removes the padding of nazivsi, so the row reads "SD test simbol|1|D", which is
		// name, dalibroj and kupdob as typed.
		assertEquals(List.of("SD test simbol|1|D"), rows(con,
				"select trim(nazivsi)||'|'||dalibroj||'|'||kupdob from tsimbol where poduzece = 1 and simbol = ?", SIMBOL));
		// The new symbol's first number is 1 in year GODINA.
		assertEquals(List.of(GODINA + "|1"), rows(con, "select godina||'|'||broj from tbroj where poduzece = 1 and sifdok = 661 and oj = ?", SIMBOL));
		// Adding the same symbol again on the still-open dialog is refused, and the table keeps a
		// single row.
		add(d, String.valueOf(SIMBOL));
		assertEquals(Fun.Convert("Simbol ve} postoji !! "), d.poruka.getText());
		assertEquals("1", one(con, "select count(*) from tsimbol where poduzece = 1 and simbol = ?", SIMBOL));
	}

	/** The type typed in lower case is matched against the stored upper-case symbol. */
	@Test
	void simboliRefusesASymbolTypedInLowerCase() throws Exception {
		// The row is inserted directly with kupdob 'D', so the dialog below meets a symbol that
		// already exists.
		sql(con, "insert into tsimbol (poduzece, simbol, nazivsi, dalibroj, kupdob) values (1, ?, 'SD test simbol', 2, 'D')", SIMBOL);
		SdMenu.start("Simboli");
		press(window(Sk03p01.class), "Dodavanje");
		Sk03p01_1 d = window(Sk03p01_1.class);
		edt(() -> {
			d.w_simbol.setText(String.valueOf(SIMBOL));
			d.w_nazivsi.setText("SD test simbol");
			d.w_dalibroj.setText("2");
			d.w_kupdob.setText("d");
		});
		press(d, "OK");
		assertEquals(Fun.Convert("Simbol ve} postoji !! "), d.poruka.getText());
		assertEquals("1", one(con, "select count(*) from tsimbol where poduzece = 1 and simbol = ?", SIMBOL));
	}
}
