/*
 * Exercises Di99p04 end to end. data() seeds fiscal shop 501 with one inventory line, a price row
 * and one shop receipt line for the article, and makes sure calculation kind 3 exists. It then
 * opens the window and types the supplier as partner. Each test presses Potvrdi and checks either
 * the 2025 receipt written for warehouse 1500 or that nothing was written. Cleanup removes only
 * the rows this test owns, including kind 3 only when data() added it.
 */
package hr.obradex.mpvp.diona.di99p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.Trg7023;

import java.sql.Connection;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Di99p04 from its main: the inventory of Diona's fiscal shop 501 on 31 December 2024 (tinv_mp) becomes
 * the opening receipt of warehouse 1500 in 2025 (tprigla_vp, tprista_vp on 1 January 2025), each line
 * priced by the calculation (Di99p04_Kalk) from the inventory's retail price. Shop, warehouse and years
 * are fixed in the program.
 */
class Di99p04Test {

	static final int TRG = 501, SKL = 1500;
	Connection con;
	Di99p04 w;
	/**
	 * True only when data() inserted tkalkset kind 3 itself. end() then deletes it, and a kind 3
	 * row that already existed is left untouched.
	 */
	boolean kalk3;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		clean();
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart, fiskal) values (1, ?, 0, 1)", TRG);
		// Three pieces at retail price 12.5. These are the quantity and price the expected receipt
		// line is derived from.
		sql(con, "insert into tinv_mp (poduzece, siftrg, godina, sifart, sifpor, strana, redbr, datinv, cijena, kolinv, vriinv) values (1, ?, 2024, ?, ?, 1, 1, '2024-12-31', 12.5, 3, 24)",
				TRG, Trg7023.ART, Trg7023.POREZ);
		// the article's last receipt in the shop gives its purchase price
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, sifpart) values (1, ?, ?, 7023, 1, '2024-06-01', 12.5, ?)", TRG, Trg7023.ART, Trg7023.DOB);
		// A 2024 shop receipt of the same three pieces with invoice and purchase values of 8 and
		// retail price 12.5.
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, fakcije, jfakvrije, jnabvrije, mpcije)"
				+ " values (1, ?, 2024, '2024-06-01', 7023, 1, ?, ?, 3, 1, 8, 8, 8, 12.5)", TRG, Trg7023.ART, Trg7023.DOB);
		// The insert-select adds the row only when none exists for company 1, kind 3. An update
		// count of 1 therefore means this test created it.
		kalk3 = sql(con, "insert into tkalkset (poduzece, sifkalk, fakcije, marza, mpcije, decimale) select 1, 3, 1, 1, 1, 2 where not exists (select 1 from tkalkset where poduzece = 1 and sifkalk = 3)") == 1;
		w = Trg7023.start(Di99p04.class, () -> Di99p04.main(ARGS));
		// Swing state is changed through edt, so on the event dispatch thread, before the run
		// starts.
		edt(() -> w.butt_test.setSelected(false));
		type(w, "w_sifpart", Trg7023.DOB);
	}

	void clean() throws Exception {
		// The 2025 header and lines of warehouse 1500 go first, then the shop's source rows, and
		// ttrgovin last.
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = ? and godpri = 2025", SKL);
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ? and godpri = 2025", SKL);
		for (String t : new String[] {"tinv_mp", "tcijene", "tprista_mp"})
			sql(con, "delete from " + t + " where poduzece = 1 and siftrg = ?", TRG);
		sql(con, "delete from ttrgovin where poduzece = 1 and siftrg = ?", TRG);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		clean();
		if (kalk3) sql(con, "delete from tkalkset where poduzece = 1 and sifkalk = 3");
		// Trg7023.clean runs after this test's own rows are gone, then the connection is closed.
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void theInventoryOfShop501BecomesTheOpeningReceiptOfWarehouse1500() throws Exception {
		press(w, "Potvrdi");
		JTextArea opis = (JTextArea) field(w, "w_opis");
		// The run ends when the description area reports "Primka broj".
		try {
			await(() -> opis.getText().contains("Primka broj"), "the end of the run");
		} catch (AssertionError e) {
			// On timeout the failure carries the program's message and the description text, with
			// the original error as cause.
			throw new AssertionError(w.poruka.getText() + "\n" + opis.getText(), e);
		}
		// One header only, numbered 1500 and dated 1 January 2025.
		assertEquals(List.of("1500|2025-01-01|1500"), rows(con, "select bropri, datpri, sifpart from tprigla_vp where poduzece = 1 and sifskla = ? and godpri = 2025", SKL));
		// kind 3 from the retail price 12.50 with 25 % tax: purchase 8.00, margin 25 %, wholesale price 10.00
		assertEquals(List.of("1500|1|" + Trg7023.ART + "|3.00|3|8.00|25.00|10.00|10.00"), rows(con, "select bropri, brstapri, sifart, kolicina::numeric(9,2), formula, fakcije::numeric(9,2),"
				+ " mpmarza::numeric(9,2), mpcije::numeric(9,2), vpcije::numeric(9,2) from tprista_vp"
				+ " where poduzece = 1 and sifskla = ? and godpri = 2025", SKL));
	}

	@Test
	void withoutTheInventoryNothingIsWritten() throws Exception {
		// The inventory row is removed after the window opened and before Potvrdi is pressed.
		sql(con, "delete from tinv_mp where poduzece = 1 and siftrg = ?", TRG);
		press(w, "Potvrdi");
		await(() -> w.poruka.getText().contains("Nema podataka u tabeli cijena dione !!!"), "the refusal");
		// count(*) comes back as text, so the comparison is with "0".
		assertEquals("0", one(con, "select count(*) from tprigla_vp where poduzece = 1 and sifskla = ? and godpri = 2025", SKL));
	}
}
