/*
 * Checks the contracts job (Ff01p01): entering a contract through Dodavanje writes a row to
 * s_tugovori. PARTNER and the start and polja helpers come from OAcc. data() inserts only the
 * partner, with no contract. clean() removes the contract and the partner. The second test leaves
 * a first partner who has a contract, moves to a second partner who has none, and checks that the
 * second partner's row is written.
 */
package hr.obradex.ff.ff01p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** "Ugovori" (Ff01p01) from its main: a partner's contract entered through Dodavanje is written to s_tugovori. */
class Ff01p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'OACC Nalogodavac')", PARTNER);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from s_tugovori where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void dodavanjeWritesTheContract() throws Exception {
		start(Ff01p01::main);
		Ff01p01 l = window(Ff01p01.class);
		click(l, "Dodavanje");
		Ff01p01_1 f = window(Ff01p01_1.class);
		// polja takes field-name and value pairs and fills every amount field of the form.
		polja(f, "w_sifpart", PARTNER, "w_dvo", 30, "w_uvozpost", 1.5, "w_uvozfix", 0.0, "w_izvozpost", 2.0, "w_izvozfix", 0.0, "w_garanpost", 0.0,
				"w_garanfix", 0.0, "w_minimum", 20.0, "w_maximum", 200.0, "w_imenovanje", 0.0, "w_posttrplpr", 0.0, "w_prijava", 0.0);
		press(f, "OK");
		// The message label is reached by name and trimmed before it is compared.
		assertEquals("Podaci dodani", ((javax.swing.JLabel) field(f, "poruka")).getText().trim());
		// fixpost is never typed, yet it must be stored as P; uvozpost and minimum come back with
		// four decimals.
		assertEquals(List.of("30|P|1.5000|20.0000"), rows(con, "select dvo, fixpost, uvozpost, minimum from s_tugovori where poduzece = 1 and sifpart = ?", PARTNER));
	}

	@Test
	void aPartnerWithoutAContractTypedAfterOneWithAContractGetsHisContract() throws Exception {
		// The second partner is outside what clean() deletes, so the finally block removes its
		// rows.
		int drugi = PARTNER + 7;
		// The first partner gets an existing contract with dvo 15, so the form has one to load
		// when it looks that partner up.
		sql(con, "insert into s_tugovori (poduzece, sifpart, dvo) values (1, ?, 15)", PARTNER);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'OACC Drugi')", drugi);
		try {
			start(Ff01p01::main);
			click(window(Ff01p01.class), "Dodavanje");
			Ff01p01_1 f = window(Ff01p01_1.class);
			for (int p : new int[] { PARTNER, drugi }) {
				polja(f, "w_sifpart", p);
				// focusLost is sent to every listener on the partner field, which runs the lookup
				// that leaving the field would normally run.
				edt(() -> { for (FocusListener l : f.w_sifpart.getFocusListeners()) l.focusLost(new FocusEvent(f.w_sifpart, FocusEvent.FOCUS_LOST)); });
			}
			polja(f, "w_dvo", 30, "w_uvozpost", 1.5, "w_uvozfix", 0.0, "w_izvozpost", 2.0, "w_izvozfix", 0.0, "w_garanpost", 0.0, "w_garanfix", 0.0,
					"w_minimum", 20.0, "w_maximum", 200.0, "w_imenovanje", 0.0, "w_posttrplpr", 0.0, "w_prijava", 0.0);
			press(f, "OK");
			// The second partner must get his own row with the typed dvo 30.
			assertEquals(List.of("30"), rows(con, "select dvo from s_tugovori where poduzece = 1 and sifpart = ?", drugi));
		} finally {
			sql(con, "delete from s_tugovori where poduzece = 1 and sifpart = ?", drugi);
			sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", drugi);
		}
	}
}
