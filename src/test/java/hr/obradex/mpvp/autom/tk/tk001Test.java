package hr.obradex.mpvp.autom.tk;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.Trg7023;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * tk001 from its main: for each shop of tcheck AUTOM/TRGOVINE the receipts up to the day go into the
 * shop's book of inventory (Mp29p01_5 without the operator): the row of the receipt gets its retail value.
 */
class tk001Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		// A row left by an earlier run is removed first, so the shop list holds only the shop
		// inserted below.
		sql(con, "delete from tcheck where poduzece = 1 and program = 'AUTOM' and id = 'TRGOVINE'");
		// The list is kept as text in sifra, so the shop code goes in as a string.
		sql(con, "insert into tcheck (poduzece, program, id, sifra, naziv, kontrola, tip) values (1, 'AUTOM', 'TRGOVINE', ?, 'Trgovine za automatiku', 0, '')", "" + Trg7023.TRG);
		// the receipt stands in the book as row 1, still without its value
		sql(con, "update tprigla_mp set brtrgok = 1 where poduzece = 1 and siftrg = ?", Trg7023.TRG);
		// mpvrije starts at 0, so the posted 125.0000 can only come from the run; row 1 is the row
		// that brtrgok above points to.
		sql(con, "insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, bropri, zo, mpvrije) values (1, ?, ?, 1, ?, ?, 1, 0)",
				Trg7023.GODINA, Trg7023.TRG, Trg7023.DAN, Trg7023.PRIMKA);
	}

	@AfterEach
	void clean() throws Exception {
		// The windows are closed before their rows are deleted, so no run still in progress can
		// write into the cleared tables.
		closeAll();
		sql(con, "delete from tcheck where poduzece = 1 and program = 'AUTOM' and id = 'TRGOVINE'");
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void obradaPostsTheReceiptsOfTheListedShops() throws Exception {
		tk001 w = Trg7023.start(tk001.class, () -> tk001.main(ARGS));
		press(w, "Obrada");
		// A query that throws counts as not yet, so the wait ends only on the posted value or on
		// its own timeout.
		await(() -> {
			try {
				return "125.0000".equals(one(con, "select mpvrije from trgok where poduzece = 1 and siftrg = ? and redbr = 1", Trg7023.TRG));
			} catch (Exception e) {
				return false;
			}
		}, "the value of the receipt in the book");
		assertEquals("125.0000", one(con, "select mpvrije from trgok where poduzece = 1 and siftrg = ? and redbr = 1", Trg7023.TRG));
	}

	@Test
	void aShopThatIsNotListedIsLeftAlone() throws Exception {
		// TRG + 1 keeps the list non-empty but leaves the seeded shop off it.
		sql(con, "update tcheck set sifra = ? where poduzece = 1 and program = 'AUTOM' and id = 'TRGOVINE'", "" + (Trg7023.TRG + 1));
		tk001 w = Trg7023.start(tk001.class, () -> tk001.main(ARGS));
		// the run is off the event thread through Spin: the press returns when it is over
		press(w, "Obrada");
		// 0.0000 is the value from the setup, untouched.
		assertEquals("0.0000", one(con, "select mpvrije from trgok where poduzece = 1 and siftrg = ? and redbr = 1", Trg7023.TRG));
	}
}
