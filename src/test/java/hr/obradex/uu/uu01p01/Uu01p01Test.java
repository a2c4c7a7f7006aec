/*
 * Each test starts a report screen through OStart with the session of company 930 and sets its
 * dates and ranges on the event thread with edt. It then prints through MpvpMenu.print and matches
 * the text after every run of whitespace is cut to one space. setUp clears the company's rows
 * before inserting the fixture. tearDown closes the windows before clearing again and closing the
 * connection.
 */
package hr.obradex.uu.uu01p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;
import hr.obradex.test.OStart;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The contract-register reports (uu) from their mains in the test company 930: an outgoing contract 1
 * (partner 9301, 1200.00 for the session's year) with three monthly instalments of 100.00, the first
 * invoiced (11), and an incoming contract 2 (partner 9302, February to June). Uu01p04 and Uu01p05 take
 * the kind of contract (0 outgoing, 1 incoming) as an eighth argument after the session.
 */
class Uu01p01Test {

	static final int POD = 930;
	static final String[] S = OStart.sesija(POD);
	/**
	 * S[4] is the session year; every fixture date and every date typed into a form is built from
	 * it.
	 */
	static final String GOD = S[4];
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 9301, 'Najmoprimac d.o.o.'), (?, 9302, 'Dobavljac d.o.o.')", POD, POD);
		// ?::date casts the text parameter to a date in PostgreSQL, so dates are passed as
		// yyyy-MM-dd strings.
		String u = "insert into tug_registar (poduzece, sifug_reg, sifra_ugovora, urudzbeni_broj, sifpart, vrsta_ugovora, ukupni_iznos, datum_poc, datum_isteka, predmet, sifval) values (?, ?, ?, ?, ?, ?, ?, ?::date, ?::date, ?, 0)";
		sql(con, u, POD, 1, "UG-1", "UR-1", 9301, 0, 1200, GOD + "-01-01", GOD + "-12-31", "Najam prostora");
		sql(con, u, POD, 2, "UG-2", "UR-2", 9302, 1, 500, GOD + "-02-01", GOD + "-06-30", "Odrzavanje");
		// The instalments belong to contract 1, at 100 each. brofak 11 ties the first one to
		// document 11 below, while 0 leaves the others unlinked.
		String r = "insert into trate_reg (poduzece, sifrate, sifug_reg, datum, iznos, brofak) values (?, ?, 1, ?::date, 100, ?)";
		sql(con, r, POD, 1, GOD + "-01-31", 11);
		sql(con, r, POD, 2, GOD + "-02-28", 0);
		sql(con, r, POD, 3, GOD + "-03-31", 0);
		// Quantity 1 × price 100 = 100 invoiced under document 11 of 31 January.
		sql(con, "insert into tracun (poduzece, sifugo, datum, brodok, kolicina, cijena) values (?, 1, ?::date, 11, 1, 100)", POD, GOD + "-01-31");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		con.close();
	}

	void clean() throws Exception {
		// tprg and torgjed are cleared too, because one test lowers a level in tprg and another
		// inserts an org unit.
		for (String t : new String[] {"tpartner", "tug_registar", "trate_reg", "tracun", "tprg", "torgjed"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	static String[] vrsta(String v) {
		// copyOf truncates S, or pads it with null, to exactly eight slots, so index 7 always
		// exists for the kind.
		String[] s = Arrays.copyOf(S, 8);
		s[7] = v;
		return s;
	}

	static String print(JFrame f) throws Exception {
		return MpvpMenu.print(() -> press(f, "\u0160tampa")).replaceAll("\\s+", " ");
	}

	@Test
	void ostvarenjeUgovoraSetsTheInvoicedAgainstTheContractOfItsKind() throws Exception {
		OStart.main(() -> Uu01p04.main(vrsta("0")));
		Uu01p04 f = window(Uu01p04.class);
		edt(() -> f.w_od.setDate(Fun.Str2Date("01/01/" + GOD, "dd/MM/yyyy")));
		String text = print(f);
		// contract 1 (outgoing): 1200.00, invoiced 100.00 (invoice 11 of 31 January), 8.3 %
		assertTrue(text.contains("Pregled ostvarenja izlaznih ugovora"), text);
		// The share is 100 / 1200 = 8.33 %, printed as 8.3, and the contract amount is printed
		// with a thousands comma.
		assertTrue(text.contains("11 31.01." + GOD + " 100.00") && text.contains("1 9301-Najmoprimac d.o.o.") && text.contains("1,200.00 100.00 8.3"), text);
		assertTrue(!text.contains("Dobavljac"), text);
		// a partner range without an outgoing contract
		edt(() -> f.w_sifpart_od.setValue(9302));
		text = print(f);
		assertTrue(!text.contains("Najmoprimac") && !text.contains("1,200.00"), text);

		MenuFD.closeAll();
		OStart.main(() -> Uu01p04.main(vrsta("1")));
		Uu01p04 ul = window(Uu01p04.class);
		edt(() -> ul.w_od.setDate(Fun.Str2Date("01/01/" + GOD, "dd/MM/yyyy")));
		text = print(ul);
		assertTrue(text.contains("ulaznih ugovora") && text.contains("2 9302-Dobavljac d.o.o.") && !text.contains("Najmoprimac"), text);
	}

	@Test
	void ostvarenjeLeavesOutRatesDatedAfterThePeriod() throws Exception {
		// Instalment 4 falls on 31 January of the next year, after the period. The share stays at
		// 100 / 1200 = 8.3, which shows that this instalment is not counted.
		sql(con, "insert into trate_reg (poduzece, sifrate, sifug_reg, datum, iznos, brofak) values (?, 4, 1, ?::date, 100, -9999)", POD, (Integer.parseInt(GOD) + 1) + "-01-31");
		OStart.main(() -> Uu01p04.main(vrsta("0")));
		Uu01p04 f = window(Uu01p04.class);
		edt(() -> f.w_od.setDate(Fun.Str2Date("01/01/" + GOD, "dd/MM/yyyy")));
		String text = print(f);
		assertTrue(text.contains("1,200.00 100.00 8.3"), text);
	}

	@Test
	void listaUgovoraTakesTheSessionYear() throws Exception {
		String[] a = Arrays.copyOf(S, 13);
		// Uu01p03_1 reads its filters from indexes 7 to 12: a dd-MM-yyyy date range over the
		// session year, partners 0 to 99999, and two more zeros.
		a[7] = "01-01-" + GOD; a[8] = "31-12-" + GOD; a[9] = "0"; a[10] = "99999"; a[11] = "0"; a[12] = "0";
		String text = MpvpMenu.print(() -> OStart.main(() -> Uu01p03_1.main(a))).replaceAll("\\s+", " ");
		assertTrue(text.contains("UG-1 UR-1 9301-Najmoprimac d.o.o. Najam prostora") && text.contains(GOD), text);
	}

	@Test
	void rateZaCijeluGodinuWithDay31FallOnTheMonthsLastDay() throws Exception {
		// Adds org unit 1, the unit that the form below picks and the final query filters on.
		sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, nazorgj) values (?, 50, 1, 'OJ 1')", POD);
		String[] a = Arrays.copyOf(S, 12);
		// Arguments 7 to 11 are "1", partner 9301, amount 1200, and the dd/MM/yyyy span of the
		// whole session year.
		a[7] = "1"; a[8] = "9301"; a[9] = "1200"; a[10] = "01/01/" + GOD; a[11] = "31/12/" + GOD;
		OStart.main(() -> Uu01p01_2.main(a));
		Uu01p01_2 f = window(Uu01p01_2.class);
		// The first instalment falls on the 31st. In months without that day, the following
		// instalments fall on the last day, e.g. 02-28, 04-30 and 11-30.
		edt(() -> { f.w_oj.setValue(1); f.w_iznos.setValue(10.0); f.w_datum_rate.setDate(Fun.Str2Date("31/01/" + GOD, "dd/MM/yyyy")); });
		// The predicate accepts any button, so the first okx12_button found in the form is
		// clicked, on the event thread.
		edt(MenuFD.find(f, hr.obradex.button.ok.okx12_button.class, b -> true)::doClick);
		assertEquals("01-31|02-28|03-31|04-30|05-31|06-30|07-31|08-31|09-30|10-31|11-30|12-31",
				String.join("|", MenuFD.rows(con, "select to_char(datum, 'MM-DD') from trate_reg where poduzece = ? and oj = 1 order by datum", POD)));
	}

	@Test
	void ugovoriKojiIstjecuAreThoseOfTheKindEndingInThePeriod() throws Exception {
		OStart.main(() -> Uu01p05.main(vrsta("0")));
		Uu01p05 f = window(Uu01p05.class);
		edt(() -> f.w_do.setDate(Fun.Str2Date("31/12/" + GOD, "dd/MM/yyyy")));
		String text = print(f);
		assertTrue(text.contains("Izlazni ugovori") && text.contains("1 UG-1 UR-1 9301-Najmoprimac d.o.o. Najam prostora"), text);
		assertTrue(!text.contains("UG-2"), text);
		// contract 1 ends on 31 December: not by the end of November
		edt(() -> f.w_do.setDate(Fun.Str2Date("30/11/" + GOD, "dd/MM/yyyy")));
		text = print(f);
		assertTrue(!text.contains("UG-1"), text);

		MenuFD.closeAll();
		OStart.main(() -> Uu01p05.main(vrsta("1")));
		Uu01p05 ul = window(Uu01p05.class);
		edt(() -> ul.w_do.setDate(Fun.Str2Date("31/12/" + GOD, "dd/MM/yyyy")));
		text = print(ul);
		assertTrue(text.contains("Ulazni ugovori") && text.contains("2 UG-2 UR-2 9302-Dobavljac d.o.o. Odrzavanje") && !text.contains("UG-1"), text);
	}

	@Test
	void nepovezaneRateAreTheUninvoicedInstalmentsDueByTheDate() throws Exception {
		OStart.main(() -> Uu01p06.main(S));
		Uu01p06 f = window(Uu01p06.class);
		edt(() -> f.w_do.setDate(Fun.Str2Date("31/12/" + GOD, "dd/MM/yyyy")));
		String text = print(f);
		// instalment 1 is invoiced (11): 2 and 3 are left
		assertTrue(text.contains("Nepovezane rate ugovora do 31.12." + GOD), text);
		// Instalments 2 and 3 have brofak 0, so they are listed: 100 + 100 = 200 in total.
		// Instalment 1 carries document 11 and is left out.
		assertTrue(text.contains("Najam prostora 2 28/02/" + GOD + " 100.00") && text.contains("Najam prostora 3 31/03/" + GOD + " 100.00"), text);
		assertTrue(!text.contains(" 1 31/01/") && text.contains("Ukupno 200.00"), text);
		// by the end of February only instalment 2 is due
		edt(() -> f.w_do.setDate(Fun.Str2Date("28/02/" + GOD, "dd/MM/yyyy")));
		text = print(f);
		assertTrue(!text.contains("31/03/") && text.contains("Ukupno 100.00"), text);

		// a program level below the operator's refuses the print
		sql(con, "update tprg set nivo = -1 where poduzece = ? and prg = 'Uu01p06'", POD);
		click(f, "\u0160tampa");
		assertEquals("Niste autorizirani", dialog().trim());
	}
}
