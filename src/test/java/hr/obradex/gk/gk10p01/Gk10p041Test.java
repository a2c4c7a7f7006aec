/*
 * Loads the shared ledger plus one plan row for account 93000000 (unit 931, month 3, side 1,
 * amount 200), then opens the monthly plan list from its main. The test changes that row through
 * the change form after pressing Clear, then reads tplangk to confirm the row kept its key fields.
 * clean() runs before and after the test and removes the ledger and the plan rows of the year.
 */
package hr.obradex.gk.gk10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.gk.GkAcc;

import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Plan po mjesecima (Gk10p041) from its own main: a month's plan row of 930000 (unit 931, March,
 * debit) changed in Gk10p041_2 after Clear stays under its own unit, month and side.
 */
class Gk10p041Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		GkAcc.ledger(con);
		sql(con, "insert into tplangk (poduzece, godina, konto, oznaka, mjesec, pliznos, siforgj) values (1, 2093, '93000000', 1, 3, 200, 931)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		GkAcc.clean(con);
		sql(con, "delete from tplangk where poduzece = 1 and godina = 2093");
	}

	@Test
	void clearThenOkKeepsTheRowKey() throws Exception {
		GkAcc.start(Gk10p041::main);
		Gk10p041 lista = window(Gk10p041.class);
		JTable jt = find(lista, JTable.class, t -> true);
		// The test waits until the list shows its single row before selecting it.
		await(() -> jt.getRowCount() == 1, "plan row");
		edt(() -> jt.setRowSelectionInterval(0, 0));
		press(lista, "Mijenjanje");
		Gk10p041_2 f = window(Gk10p041_2.class);
		// Clear empties the form, yet the stored row must keep unit 931, month 3 and side 1, with
		// only the amount changing to 150.
		press(f, "Clear");
		type(f, "w_iznos", 150.0);
		press(f, "OK");
		// Waits for the form's confirmation before the table is read.
		awaitText(f, "poruka", "Podaci ispravljeni");
		assertEquals(List.of("931|3|1|150.0000"),
				rows(con, "select siforgj, mjesec, oznaka, pliznos from tplangk where poduzece = 1 and godina = 2093"));
	}
}
