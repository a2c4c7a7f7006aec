/*
 * Runs the sales recaps of shop 96 through the Maticni menu. rekapitulacija types the date range
 * and any extra range fields into the form and returns the text of the printed PDF. setUp adds the
 * goods group, the tax, the supplier link and two tpluret sales that all the recaps sum. The
 * control tape tests page through the static table Mp35p01.jt. The last test uses the
 * Mp35p01_999999 dialog to give a sale that is recorded under article 999999 a real article.
 * tearDown removes the group, the supplier link and article 999999 as well as the shared data.
 */
package hr.obradex.mpvp.mp35p01;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.answer;
import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Maticni > Maloprodaja > Rekapitulacije prometa: the recaps of the till sales (tpluret) of shop 96 in
 * January 2026 (two sales of the article 96001 on till 96: 2 pieces for 30.00 on the 20th paid
 * with payment type 961, 1 piece for 15.00 on the 21st paid with 962), and the control tape.
 */
class Mp35p01RekapitulacijeTest {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		MpvpMenu.seed(con);
		// Group 961, the tax MpvpMenu.POREZ and the supplier link below give the group, tax and
		// supplier recaps something to sum.
		sql(con, "update tartikli set sifrogr = 961, sifpor = ? where poduzece = 1 and sifart = ?", MpvpMenu.POREZ, MpvpMenu.ARTIKL);
		sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr) values (1, 961, 'Grupa H9')");
		sql(con, "insert into tdobart_mp (poduzece, sifpart, sifart) values (1, ?, ?)", MpvpMenu.DOBAVLJAC, MpvpMenu.ARTIKL);
		// Summed over both rows, quantity is 2 + 1 = 3.00 and value is 30 + 15 = 45.00, the U K U
		// P N O total asserted by almost every recap.
		sql(con, "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, sifplac, brrac) values "
				+ "(1, 96, 2026, '96001', 96001, 2, 30, '2026-01-20', 1, 96, 961, 1), (1, 96, 2026, '96001', 96001, 1, 15, '2026-01-21', 2, 96, 962, 2)");
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		MpvpMenu.clean(con);
		sql(con, "delete from trobgrup where poduzece = 1 and sifrogr = 961");
		sql(con, "delete from tdobart_mp where poduzece = 1 and sifpart = ?", MpvpMenu.DOBAVLJAC);
		// Article 999999 exists only after the last test inserts it; deleting it here covers that
		// case.
		sql(con, "delete from tartikli where poduzece = 1 and sifart = 999999");
		con.close();
	}

	/** Fires the recap, sets its date range to January 2026 and gives the text of the PDF of its print. */
	static String rekapitulacija(String item, Class<? extends Window> ekran, String... polja) throws Exception {
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Rekapitulacije prometa", item);
		Window w = window(ekran);
		// Both ends of the date range are typed as Date values parsed with the dd/MM/yyyy pattern.
		type(w, "w_datumod", Fun.Str2Date("01/01/2026", "dd/MM/yyyy"));
		type(w, "w_datumdo", Fun.Str2Date("31/01/2026", "dd/MM/yyyy"));
		// polja holds pairs: an even index names a field and the next entry holds its number as
		// text, so its length must be even.
		for (int i = 0; i < polja.length; i += 2)
			type(w, polja[i], Integer.valueOf(polja[i + 1]));
		// The Štampa on the recap form makes the print; MpvpMenu.print returns its text.
		return MpvpMenu.print(() -> edt(gumb(w, "Štampa")::doClick));
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"Promet po danima|Mp35p01_10|20.01.2026 2.00 30.00|U K U P N O 3.00 45.00",
			"Promet po kasama|Mp35p01_11|96 3.00 45.00|U K U P N O 3.00 45.00",
			"Rekapitulacija prometa po intervalima za artikle|Mp35p01_12|21.01.2026 96001 Artikl 96 1.00 15.00|U K U P N O 3.00 45.00",
			"Rekapitulacija prometa po artiklima za interval|Mp35p01_13|96001 Artikl 96 KOM 3.00 45.00|U K U P N O 3.00 45.00",
			"Rekapitulacija prometa po intervalima za PLU-ove|Mp35p01_14|20.01.2026 96001 Artikl 96 2.00 30.00|U K U P N O 3.00 45.00",
			"Rekapitulacija prometa po PLU-ovima za intervale|Mp35p01_15|96001 Artikl 96 3.00 45.00|U K U P N O 3.00 45.00",
			"Rekapitulacija poreza za promet|Mp35p01_16|96 25.0000 36.00 9.00 45.00|U K U P N O 36.00 9.00 45.00",
			"Rekapitulacija prometa po robnim grupama za interval|Mp35p01_18|961 Grupa H9 3.00 45.00|U K U P N O 3.00 45.00"})
	void theRecapSumsTheSales(String item, String ekran, String red, String ukupno) throws Exception {
		// Each CSV row gives the menu item, the form's simple class name, one expected detail row
		// and the expected total. The class is loaded by name from this package. In the tax row,
		// 45.00 at 25 % splits into a base of 36.00 (45 / 1.25) and tax of 9.00.
		@SuppressWarnings("unchecked")
		Class<? extends Window> cls = (Class<? extends Window>) Class.forName("hr.obradex.mpvp.mp35p01." + ekran);
		String pdf = rekapitulacija(item, cls);
		assertTrue(pdf.contains(red) && pdf.contains(ukupno), pdf);
	}

	@Test
	void theSupplierRecapTakesOnlyTheSuppliersArticles() throws Exception {
		// DOBAVLJAC is linked to the article in tdobart_mp, so its recap holds both sales: 3.00
		// pieces and 45.00.
		String pdf = rekapitulacija("Rekapitulacija prometa po dobavljaču", Mp35p01_17.class, "w_sifpart", "" + MpvpMenu.DOBAVLJAC);
		assertTrue(pdf.contains("96001 Artikl 96 3.00 45.00"), pdf);
		// VLASNIK has no linked article, so its recap total is 0.00 and 0.00.
		pdf = rekapitulacija("Rekapitulacija prometa po dobavljaču", Mp35p01_17.class, "w_sifpart", "" + MpvpMenu.VLASNIK);
		assertTrue(pdf.contains("U K U P N O 0.00 0.00"), pdf);
	}

	@Test
	void theRangesOfTheFormLimitTheRecap() throws Exception {
		// A payment range of 962 to 962 keeps only the 1 piece worth 15.00 and drops the sale paid
		// with 961.
		String pdf = rekapitulacija("Promet po danima", Mp35p01_10.class, "w_sifplacod", "962", "w_sifplacdo", "962");
		assertTrue(pdf.contains("21.01.2026 1.00 15.00") && !pdf.contains("20.01.2026"), pdf);
	}

	@Test
	void theControlTapePrintsTheTillRows() throws Exception {
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Rekapitulacije prometa", "Kontrolna traka");
		Mp35p01 w = window(Mp35p01.class);
		String pdf = MpvpMenu.print(() -> edt(gumb(w, "Štampa")::doClick));
		// The tape row reads till 96, Z 2 and receipt 2, then the article, 1.00 piece for 15.00,
		// and payment 962.
		assertTrue(pdf.contains("96 2 2 96001 Artikl 96 1.00 15.00 21.01.2026 962") && pdf.contains("U K U P N O 3.00 45.00"), pdf);
	}

	@Test
	void backPagesFromTheLastRowOfTheTape() throws Exception {
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Rekapitulacije prometa", "Kontrolna traka");
		Mp35p01 w = window(Mp35p01.class);
		// Početak goes to the start of the tape, then Nazad pages back from there.
		edt(gumb(w, "Po\u010detak")::doClick);
		edt(gumb(w, "Nazad")::doClick);
		// The table is read through the static field Mp35p01.jt. Row 0 must show 1 in columns 1
		// and 3, and row 1 must have a blank column 3.
		String prvi = Mp35p01.jt.getValueAt(0, 1) + "|" + Mp35p01.jt.getValueAt(0, 3) + "|" + Mp35p01.jt.getValueAt(1, 3).toString().trim();
		edt(gumb(w, "Po\u010detak")::doClick);
		assertEquals("1|1|", prvi);
	}

	@Test
	void the999999RowGetsTheArticleTyped() throws Exception {
		// Article 999999 has an empty code and the same tax as the seeded article.
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, ambalaza, sifpor) values (1, 999999, '', 'Artikl 999999', 'KOM', 'R', ?)", MpvpMenu.POREZ);
		// A sale of PLU 96999 recorded under article 999999, the row that the 999999 button works
		// on.
		sql(con, "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, sifplac, brrac) values "
				+ "(1, 96, 2026, '96999', 999999, 1, 15, '2026-01-22', 3, 96, 961, 3)");
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Rekapitulacije prometa", "Kontrolna traka");
		Mp35p01 w = window(Mp35p01.class);
		edt(gumb(w, "Po\u010detak")::doClick);
		// The 999999 button acts on the selected tape row, so row 0 is selected on the event
		// thread first.
		edt(() -> Mp35p01.jt.setRowSelectionInterval(0, 0));
		edt(gumb(w, "999999")::doClick);
		Mp35p01_999999 d = window(Mp35p01_999999.class);
		// The article to put in place of 999999 is typed into w_sifartdo.
		type(d, "w_sifartdo", MpvpMenu.ARTIKL);
		// answer is set up before Ok is clicked, so the question that Ok raises is answered Da.
		answer("Da");
		click(gumb(d, "Ok"));
		// Waiting until the dialog is no longer displayable keeps the database check from running
		// before the change is saved.
		await(() -> !d.isDisplayable(), "Mp35p01_999999 closed");
		// The 96999 sale now carries the seeded article's code instead of 999999.
		assertEquals("" + MpvpMenu.ARTIKL, one(con, "select sifart from tpluret where poduzece = 1 and siftrg = 96 and plu = '96999'"));
	}
}
