/*
 * Checks four MaticniFu report windows against one billing run, 9961, stored directly in tracun
 * and tobrada. Invoice 99611 has two lines and tariff '212', with porez2 25 and mjeseci 2. Invoice
 * 99612 has one line and no tariff. The expected totals therefore show how the views add tax and
 * months. The helper redovi turns the first table of a window into "|"-joined strings, and each
 * test compares those strings.
 */
package hr.obradex.fu.fu08p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu > Izvještaji, the views of the invoices of run 9961 (two invoices of partner 99601 in
 * place 99601): by partner (Fu08p01), the runs (Fu08p03), the letters sent by run and place
 * (Fu08p05) and an invoice by its number (Fu08p06 with Fu08p07).
 */
class Fu08PreglediTest {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Kupac");
		// All three lines share run 9961, place and device 1 and date 2026-03-10. Only the
		// document number, line number, price, tariff and fiscal number are bound per row.
		String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, sifpart, redbr, sifart, nazart, kolicina, cijena, porez2, tippart, mjeseci,"
				+ " fisbrodok, poslprostor, naplatniuredjaj, broobr) values (996, 1, 2026, ?, date '2026-03-10', 99601, ?, 1, 'H6 usluga', 1, ?, 25, ?, 2, ?, 1, 1, 9961)";
		// The fiscal number 811 is shown with poslprostor and naplatniuredjaj as "811/1/1" in the
		// views.
		sql(con, racun, 99611, 1, 10, "212", 811);
		sql(con, racun, 99611, 2, 20, "212", 811);
		// An empty tippart marks the non-household invoice, totalled once: 40.00 * 1.25 = 50.00.
		sql(con, racun, 99612, 1, 40, "", 812);
		// The tobrada row supplies the run's period, oznaka and processing date shown by Fu08p03.
		sql(con, "insert into tobrada (poduzece, oj, godina, broobr, datumod, datumdo, oznaka, sysdat) values (996, 1, 2026, 9961, date '2026-01-01', date '2026-03-31', 2, date '2026-04-01')");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tracun");
	}

	/**
	 * Returns one string per table row, with the cells of that row joined by "|". The predicate
	 * accepts any table, so the first JTable that find returns is read.
	 */
	private static List<String> redovi(Window w) throws Exception {
		JTable jt = find(w, JTable.class, t -> true);
		// Table reads run on the Swing event thread through onEdt, which hands back the list.
		return onEdt(() -> {
			List<String> l = new ArrayList<>();
			for (int i = 0; i < jt.getRowCount(); i++) {
				StringBuilder sb = new StringBuilder();
				// Empty cells appear as "null", because append turns a null value into that text.
				for (int j = 0; j < jt.getColumnCount(); j++) sb.append(j > 0 ? "|" : "").append(jt.getValueAt(i, j));
				l.add(sb.toString());
			}
			return l;
		});
	}

	/** The household invoice counts its months (2 * 30.00 * 1.25), the other once (40.00 * 1.25); a partner is required. */
	@Test
	void pregledFakturaPoPartneru() throws Exception {
		start("Izvještaji", "Pregled faktura po partneru");
		Fu08p01 f = window(Fu08p01.class);
		// OK with no partner entered must be refused with the "Unos obavezan" message.
		press(f, "OK");
		assertEquals("Unos obavezan", ((JLabel) field(f, "poruka")).getText());
		type(f, "w_sifpart", 99601);
		press(f, "OK");
		assertEquals(List.of("2026|99612|812/1/1|2026-03-10|50.00|9961", "2026|99611|811/1/1|2026-03-10|75.00|9961"), redovi(f));
	}

	@Test
	void pregledObrada() throws Exception {
		start("Izvještaji", "Pregled obrada");
		// 125.00 is the two invoices together: 75.00 + 50.00.
		assertEquals(List.of("9961|2026-01-01|2026-03-31|2|2026-04-01|2|125.00"), redovi(window(Fu08p03.class)));
	}

	@Test
	void pregledBrojaPoslanihPosiljaka() throws Exception {
		start("Izvještaji", "Pregled broja poslanih pošiljaka iz fakturiranja");
		assertEquals(List.of("9961|99601|2"), redovi(window(Fu08p05.class)));
	}

	@Test
	void pregledRacunaPoBroju() throws Exception {
		start("Izvještaji", "Pregled računa po standardnom/fiskalnom broju");
		Fu08p06 f = window(Fu08p06.class);
		press(f, "OK");
		assertEquals("Unos obavezan", ((JLabel) field(f, "poruka")).getText());
		type(f, "w_brodok", 99611);
		press(f, "OK");
		// The row for the number looked up opens in a separate Fu08p07 window, so that window's
		// table is read.
		assertEquals(List.of("2026|99611|811/1/1|2026-03-10|75.00|9961"), redovi(window(Fu08p07.class)));
	}
}
