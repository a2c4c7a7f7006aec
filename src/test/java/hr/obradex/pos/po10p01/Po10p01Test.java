/*
 * Seeds two programs of test company 950, opens Po10p01 through OStart with a session for that
 * company, and checks its list through the window's table. Tests drive buttons with press. They
 * read the table back with programi(), whose '|'-joined output the assertions compare whole.
 */
package hr.obradex.pos.po10p01;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The till programs (Po10p01 from its main) list the company's programs (k_tprg); Traži
 * (Po10p01_6) keeps those whose code or description holds the text, in any case, and an empty
 * text shows all again.
 */
class Po10p01Test {

	/**
	 * Test company. setUp and tearDown delete only the k_tprg rows of this company.
	 */
	static final int POD = 950;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from k_tprg where poduzece = ?", POD);
		sql(con, "insert into k_tprg (poduzece, prg, opis_programa) values (?, 'T29A', 'Brojanje blagajne'), (?, 'T29B', 'Popis artikala')", POD, POD);
		OStart.main(() -> Po10p01.main(OStart.sesija(POD)));
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from k_tprg where poduzece = ?", POD);
		con.close();
	}

	static String programi() throws Exception {
		// Takes the first JTable found in the content pane, whatever it shows.
		JTable jt = MenuFD.find(window(Po10p01.class).getContentPane(), JTable.class, x -> true);
		// Reads the table on the Swing event thread and keeps, in row then column order, only
		// cells whose trimmed text starts with T29. Other programs and columns drop out, and the
		// two seeded rows give T29A|T29B|.
		return MenuFD.onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (int r = 0; r < jt.getRowCount(); r++)
				for (int c = 0; c < jt.getColumnCount(); c++)
					if (String.valueOf(jt.getValueAt(r, c)).trim().startsWith("T29")) sb.append(String.valueOf(jt.getValueAt(r, c)).trim()).append('|');
			return sb.toString();
		});
	}

	/**
	 * Every search opens a new Po10p01_6 from the main window's Traži and returns the list as it
	 * stands after Ok.
	 */
	String trazi(String text) throws Exception {
		MenuFD.press(window(Po10p01.class).getContentPane(), "Tra\u017ei");
		Po10p01_6 s = window(Po10p01_6.class);
		MenuFD.type(s, "w_uvjet", text);
		MenuFD.press(s.getContentPane(), "Ok");
		return programi();
	}

	@Test
	void theSearchKeepsTheProgramsHoldingTheText() throws Exception {
		assertEquals("T29A|T29B|", programi());
		// Lowercase brojanje finds Brojanje blagajne through the description, and t29b finds code
		// T29B, so the match ignores case in both code and description.
		assertEquals("T29A|", trazi("brojanje"));
		assertEquals("T29B|", trazi("t29b"));
		assertEquals("T29A|T29B|", trazi(""));
	}

	@Test
	void dodavanjeBezProgramaNeUpisujeRed() throws Exception {
		MenuFD.press(window(Po10p01.class).getContentPane(), "Dodavanje");
		Po10p01_1 unos = window(Po10p01_1.class);
		MenuFD.type(unos, "w_poduzece", POD);
		MenuFD.type(unos, "w_nivo", 1);
		MenuFD.press(unos.getContentPane(), "OK");
		// OK without a program must leave the dialog showing this message. The count stays at the
		// 2 seeded rows.
		MenuFD.awaitText(unos, "poruka", "Unos programa obavezan");
		assertEquals("2", MenuFD.one(con, "select count(*) from k_tprg where poduzece = ?", POD));
	}
}
