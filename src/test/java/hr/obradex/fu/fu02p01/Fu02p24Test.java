/*
 * Checks that moving students into regular members changes the objects of one unit after the user
 * confirms with "Da". The object of another unit must stay as it was.
 */
package hr.obradex.fu.fu02p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFu job "Prebacivanje studenata u redovne stanare" (Fu02p24): the students of the objects become regular members. */
class Fu02p24Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, brocladom, pop1, pop5) values (996, ?, ?, 1, 3, 1, 2)";
		sql(con, objekt, 1, 99601);
		sql(con, objekt, 1, 99602);
		sql(con, objekt, 2, 99603); // another unit: not moved
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void movesTheStudentsOfTheUnitAfterConfirmation() throws Exception {
		start("Stanovništvo", "Prebacivanje studenata u redovne stanare");
		Fu02p24 f = window(Fu02p24.class);
		// The answering thread starts before the press so it is ready when the confirmation
		// appears. The join makes sure it has answered before the checks run.
		Thread da = answer("Da");
		press(f, "OK");
		da.join();
		awaitText(f, "poruka", "Prebačeno objekata: 2");
		// In unit 1, pop5 2 is added to pop1 1, giving pop1 3 and pop5 0. Object 99603 in unit 2
		// keeps 1 and 2.
		assertEquals(List.of("99601|3|0", "99602|3|0", "99603|1|2"), rows(con, "select sifpart, pop1, pop5 from tobjekt where poduzece = 996 order by 1"));
	}
}
