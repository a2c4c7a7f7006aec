/*
 * Drives the yearly-plan list and its edit window, then checks the plan table. data() seeds twelve
 * monthly rows of 100 on side 1. The test moves the plan to side 2 and saves twice, and a grouped
 * query shows the months were replaced, not added. data() also calls clean() before seeding, so
 * rows an aborted run left behind are removed first.
 */
package hr.obradex.gk.gk10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.gk.GkAcc;

import java.sql.Connection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Plan (Gk10p04) from its own main: the yearly plan of 930000 (debit, twelve months of 100.00)
 * moved to the credit side in Gk10p04_2 and saved again there replaces its own months; after the
 * first save the side stays on credit without being chosen again.
 */
class Gk10p04Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		GkAcc.ledger(con);
		for (int mjesec = 1; mjesec <= 12; mjesec++)
			sql(con, "insert into tplangk (poduzece, godina, konto, oznaka, mjesec, pliznos, sifizv) values (1, 2093, '93000000', 1, ?, 100, 5)", mjesec);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		GkAcc.clean(con);
		sql(con, "delete from tplangk where poduzece = 1 and godina = 2093");
	}

	@Test
	void aSecondSaveOnTheNewSideReplacesItsMonths() throws Exception {
		GkAcc.start(Gk10p04::main);
		Gk10p04 lista = window(Gk10p04.class);
		JTable jt = find(lista, JTable.class, t -> true);
		// The row must be present before it is selected, because setRowSelectionInterval(0, 0) on
		// an empty table throws IllegalArgumentException.
		await(() -> jt.getRowCount() == 1, "plan row");
		edt(() -> jt.setRowSelectionInterval(0, 0));
		press(lista, "Mijenjanje");
		Gk10p04_2 f = window(Gk10p04_2.class);
		JComboBox<?> strana = (JComboBox<?>) field(f, "oznakaCombo");
		// The side is chosen only once, before the loop, so the second save depends on the window
		// still holding index 1 after the first save.
		edt(() -> strana.setSelectedIndex(1));
		for (double iznos : new double[] { 1200, 2400 }) {
			type(f, "w_iznos", iznos);
			press(f, "OK");
			awaitText(f, "poruka", "Podaci ispravljeni");
		}
		// A single group 2|12|2400 means both saves went to side 2 and the second replaced the
		// first save's twelve rows. Had it added them, the query would show 24 rows summing to
		// 3600. A side that fell back to 1 would leave a 1|12 group.
		assertEquals(List.of("2|12|2400.0000"),
				rows(con, "select oznaka, count(*), sum(pliznos) from tplangk where poduzece = 1 and godina = 2093 group by oznaka"));
	}
}
