/*
 * Seeds three till sales for shop 96, starts the receipt summary from its main and reads the text
 * printed by the Štampa button, first for all tills and then for till 2 alone. Receipt 77 has two
 * lines on till 1 on 2026-01-20, and receipt 78 has one line on till 2 on 2026-02-03. The print
 * therefore holds a day total, a total for February and a year total.
 */
package hr.obradex.mpvp.mp35p06;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp35p06 from its main: the receipts of the shop's tills with their sums by day, month and year (Mp35p06_1). */
class Mp35p06Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// One insert is shared by all three sales; its parameters are, in order, article,
		// quantity, value, tax, date, z, till, receipt number and operator.
		String sale = "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, pdv, datz, z, sifkasa, brrac, oper1) "
				+ "values (1, 96, 2026, '96001', ?, ?, ?, ?, ?::date, ?, ?, ?, ?)";
		sql(con, sale, MpvpMenu.ARTIKL, 1, 15, 3, "2026-01-20", 5, 1, 77, "Blagajnik7");
		sql(con, sale, MpvpMenu.ARTIKL, 2, 30, 6, "2026-01-20", 5, 1, 77, "Blagajnik7");
		// This sale falls in another month and on another till, which gives the month total and
		// the till filter below something to tell apart.
		sql(con, sale, MpvpMenu.ARTIKL, 1, 15, 3, "2026-02-03", 6, 2, 78, "Blagajnik8");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void rekapitulacijaRacunaSumsTheReceiptsByDayMonthAndYear() throws Exception {
		MpStart.main(() -> Mp35p06.main(MpvpMenu.sesija(96)));
		Mp35p06 form = window(Mp35p06.class);
		String text = MpvpMenu.print(() -> press(form, "\u0160tampa"));
		assertTrue(text.contains("77") && text.contains("78") && text.contains("Blagajnik7") && text.contains("Blagajnik8"), text);
		assertTrue(text.contains("UKUPNO DATUM 20.01.2026") && text.contains("UKUPNO MJESEC 02.2026") && text.contains("UKUPNO GODINA 2026"), text);
		// receipt 77: 45.00 with 9.00 tax; all: 60.00
		assertTrue((text.contains("45,00") || text.contains("45.00")) && (text.contains("60,00") || text.contains("60.00")), text);
		// only the receipts of till 2
		type(form, "w_sifkasa", 2);
		// The report is printed again after the till field is set, so the filter is applied to
		// this print: Blagajnik7 sold only on till 1, so the name must be gone.
		text = MpvpMenu.print(() -> press(form, "\u0160tampa"));
		assertTrue(text.contains("Blagajnik8") && !text.contains("Blagajnik7"), text);
	}
}
