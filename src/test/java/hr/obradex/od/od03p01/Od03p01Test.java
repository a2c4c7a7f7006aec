/*
 * Checks that the payment-order type form refuses a type the bank already has and keeps what the
 * user typed. Setup seeds income code 921, purpose TSTV and an existing type 921 for company 1,
 * bank 1. The test opens the list and presses Dodavanje. It then types the same key with a new
 * name and expects the duplicate message while the name stays in the field.
 */
package hr.obradex.od.od03p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.od.OdStart;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Od03p01, matični podaci o virmanima (ttipvir_od): type 921 of bank 1 of company 1, purpose TSTV and income 921 of the tests. */
class Od03p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Calling clean first removes rows left by an earlier aborted run, so the inserts below do
		// not fail on duplicate keys.
		clean();
		sql(con, "insert into tvop (sifvop, nazvop) values (921, 'Test primanje')");
		sql(con, "insert into tnamplac (sifnam, opis) values ('TSTV', 'Test namjena')");
		sql(con, "insert into ttipvir_od (poduzece, banka, tipvir, nazivr, sifnam, sifvop) values (1, 1, 921, 'Postojeci', 'TSTV', 921)");
	}

	@AfterEach
	void clean() throws Exception {
		// Windows are closed first, before the rows they showed are deleted.
		closeAll();
		sql(con, "delete from ttipvir_od where poduzece = 1 and banka = 1 and tipvir = 921");
		sql(con, "delete from tvop where sifvop = 921");
		sql(con, "delete from tnamplac where sifnam = 'TSTV'");
	}

	@Test
	void postojeciTipOstavljaUnos() throws Exception {
		// a type the bank already has is refused, and what was typed stays for the correction
		OdStart.start(Od03p01::main);
		Od03p01 list = window(Od03p01.class);
		press(list, "Dodavanje");
		Od03p01_1 unos = window(Od03p01_1.class);
		type(unos, "w_sifpart", 1);
		type(unos, "w_tipvir", 921);
		type(unos, "w_nazvir", "Novi virman");
		type(unos, "w_sifnam", "TSTV");
		type(unos, "w_vop", 921);
		press(unos, "OK");
		awaitText(unos, "poruka", "Već postoji prijavljen tip virmana !!!");
		// Only the name differs from the stored row ('Postojeci'), so reading 'Novi virman' back
		// shows the form was not reset after the refusal.
		assertEquals("Novi virman", unos.w_nazvir.getText().trim());
	}
}
