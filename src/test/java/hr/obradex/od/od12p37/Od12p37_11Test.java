/*
 * Starts Od12p37_11 to enter a new manual JOPPD header, fills its fields and presses Ok twice,
 * then counts the saved headers that carry the test submitter's name. The rows are removed before
 * and after the class, so a header left from an earlier run cannot raise the count.
 */
package hr.obradex.od.od12p37;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.od.OdStart;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Unos ručnog JOPPD obrasca (Od12p37_11, from its main) for a new form (sequence 0). */
class Od12p37_11Test {

	static Connection con;

	@BeforeAll
	static void baza() throws Exception {
		con = db();
		// Cleaning first removes headers left by an earlier run that did not finish, which would
		// otherwise make the count of one fail.
		clean();
	}

	@AfterAll
	static void clean() throws Exception {
		closeAll();
		sql(con, "delete from tjoppdru_gla where poduzece = 1 and nazivp = 'Podnositelj test'");
		sql(con, "delete from tuserprop where username = 'admin' and prog = 'Od12p37_11'");
	}

	/** The header saved with Ok keeps the number it got, so Ok again updates it instead of adding a second one. */
	@Test
	void drugiOkAzuriraSnimljenuGlavu() throws Exception {
		OdStart.start(a -> {
			// Pads the session arguments to eight slots; slot 7 set to 0 gives the new form's
			// sequence.
			String[] par = Arrays.copyOf(a, 8);
			par[7] = "0";
			Od12p37_11.main(par, null);
		});
		Od12p37_11 f = window(Od12p37_11.class);
		Object[] polja = { "w_vrizvn", 1, "w_sifpodizv", 1, "w_sifpartp", 9201, "w_nazivp", "Podnositelj test", "w_mjestop", "Split",
				"w_ulicap", "Obala", "w_kbrp", "1", "w_emailp", "p@test.hr", "w_sifparto", 9201, "w_nazivo", "Obveznik test", "w_mjestoo", "Split",
				"w_ulicao", "Obala", "w_kbro", "1", "w_emailo", "o@test.hr", "w_sasime", "Ana", "w_sasprezime", "Kovac" };
		for (int i = 0; i < polja.length; i += 2)
			type(f, (String) polja[i], polja[i + 1]);
		press(f, "Ok");
		// The second Ok must update the header the first one saved; a count of 2 would mean it
		// inserted the header again.
		press(f, "Ok");
		assertEquals("1", one(con, "select count(*) from tjoppdru_gla where poduzece = 1 and nazivp = 'Podnositelj test'"));
	}
}
