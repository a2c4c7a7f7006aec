/*
 * Seeds a level-10 unit 95 and a symbol 95 in company 1, opens the automation list from the Sd
 * menu, selects the unit's row and edits it in Li01p05_2. The test then checks one refused save
 * and two accepted saves against the unit's torgjed_sk row. clean closes the windows and deletes
 * the seeded rows and any torgjed_sk rows, both before and after the test.
 */
package hr.obradex.li.li01p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Matični Sd. > Podaci za automatiku SK-SD za OJ: Li01p05 → Ispravak (Li01p05_2) of a
 * level-10 unit writes its ledger automation codes (torgjed_sk): the supplier unit and symbols.
 */
class Li01p05SdTest {

	static final int OJ = 95, SIMBOL = 95;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (1, 10, ?, ?, 'SD test OJ')", OJ, OJ);
		sql(con, "insert into tsimbol (poduzece, simbol, nazivsi, dalibroj, kupdob) values (1, ?, 'SD test simbol', 2, 'D')", SIMBOL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Rows under unit 0 are deleted along with those of 95, so a row saved under 0 does not
		// outlive the test.
		sql(con, "delete from torgjed_sk where poduzece = 1 and siforgj in (?, 0)", OJ);
		sql(con, "delete from torgjed where poduzece = 1 and nivoorg = 10 and siforgj = ?", OJ);
		sql(con, "delete from tsimbol where poduzece = 1 and simbol = ?", SIMBOL);
	}

	@Test
	void automatikaStoresTheSupplierCodesOfTheUnit() throws Exception {
		SdMenu.start("Podaci za automatiku SK-SD za OJ");
		Li01p05 f = window(Li01p05.class);
		JTable jt = find(f, JTable.class, t -> true);
		edt(() -> {
			// The list holds the unit code as a string in column 1, so it is compared with
			// String.valueOf. Selecting the matching row makes Ispravak edit unit 95.
			for (int i = 0; i < jt.getRowCount(); i++)
				if (String.valueOf(OJ).equals(jt.getValueAt(i, 1))) jt.setRowSelectionInterval(i, i);
		});
		press(f, "Ispravak");
		Li01p05_2 d = window(Li01p05_2.class);
		edt(() -> {
			d.w_oj_sd.setText(String.valueOf(OJ));
			// Symbol 94 was never seeded, so the save is refused.
			d.w_simbol_sd.setText("94");
		});
		press(d, "OK");
		assertEquals(Fun.Convert("Simbol ne postoji !! "), d.poruka.getText());
		edt(() -> {
			d.w_simbol_sd.setText(String.valueOf(SIMBOL));
			d.w_simbol_sds.setText(String.valueOf(SIMBOL));
		});
		press(d, "OK");
		assertEquals("Podaci dodani", d.poruka.getText());
		// The three SK values stay 0 because only the SD fields were filled. The joined values
		// follow the column order of the select: unit, symbol, sum symbol for SK, then for SD.
		assertEquals(List.of("0|0|0|95|95|95"), rows(con, "select siforgj_sk||'|'||simbol_sk||'|'||simbol_sk_sum||'|'||siforgj_sd||'|'||simbol_sd||'|'||simbol_sd_sum"
				+ " from torgjed_sk where poduzece = 1 and siforgj = ?", OJ));
		// Clear empties the codes, not the unit: OK then saves them for the same unit
		press(d, "Clear");
		press(d, "OK");
		// All six codes now read 0, while the row is still found under siforgj 95.
		assertEquals(List.of("0|0|0|0|0|0"), rows(con, "select siforgj_sk||'|'||simbol_sk||'|'||simbol_sk_sum||'|'||siforgj_sd||'|'||simbol_sd||'|'||simbol_sd_sum"
				+ " from torgjed_sk where poduzece = 1 and siforgj = ?", OJ));
	}
}
