/*
 * Checks the invoice head configuration. Setup adds unit 92 as a partner. The test first tries to
 * save a head for unit 92999, which has no partner row, and expects a refusal and no tracgla row.
 * It then saves for 92 and checks the stored head text and flag. Teardown removes heads for both
 * units and the partner.
 */
package hr.obradex.mpvp.vp03p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hr.obradex.test.VpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izlaz > Konfiguracija > Konfiguracija glave računa: Vp03p06 saves the invoice head text of a unit that is a partner (tracgla). */
class Vp03p06Test {

	/**
	 * NEMA is a unit code with no tpartner row, used for the save that must be refused.
	 */
	static final int OJ = 92, NEMA = 92999;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, tippart) values (1, ?, 'Poslovnica 92', ?, ' ')", OJ, OJ);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tracgla where poduzece = 1 and oj in (?, ?)", OJ, NEMA);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", OJ);
	}

	@Test
	void konfiguracijaGlaveSavesTheHeadOfAUnitThatIsAPartner() throws Exception {
		VpMenu.start(VpMenu.skladiste(OJ), "Izlaz", "Konfiguracija", "Konfiguracija glave računa");
		Vp03p06 f = window(Vp03p06.class);
		edt(() -> {
			f.w_oj.setValue(NEMA);
			f.w_glava.setText("Glava 92");
			f.w_daliglava.setSelected(true);
		});
		press(f, "Spremi promjene");
		assertEquals("Oj ne postoji u partnerima !!", f.poruka.getText().trim());
		// A null result shows that the refused save wrote no head for the unknown unit.
		assertNull(one(con, "select glava from tracgla where poduzece = 1 and oj = ?", NEMA));
		edt(() -> f.w_oj.setValue(OJ));
		press(f, "Spremi promjene");
		assertEquals("Podaci dodani", f.poruka.getText());
		// The stored row joins glava and daliglava, so 1 is the ticked checkbox.
		assertEquals("Glava 92|1", one(con, "select glava||'|'||daliglava from tracgla where poduzece = 1 and oj = ?", OJ));
	}
}
