/*
 * Exercises the investment list window, its add, change and delete dialogs, and the contracts
 * window reached from it, all against company 1. Tests use fixed codes (SIF, MOJ, PARTNER and
 * contract UG-9701). brisi removes exactly those rows before and after every test, deleting items
 * before their contracts and investments before their plans. setUp seeds plan SIF for the add
 * test. odaberi seeds investment MOJ for the tests that start from an existing row and leaves it
 * selected in the list. Results are read back through one, which gives null where no row should
 * exist.
 */
package hr.obradex.iu.iu01p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.InuFD;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inu_menu > Investicije-Ugovori > Investicije s ugovorima: investments (i_tinvest), added, changed and deleted. */
class Iu01p01Test {

	/**
	 * SIF serves as the investment code, the plan code and the owner code typed into the add
	 * dialog; MOJ likewise names both the seeded investment and its plan.
	 */
	static final int SIF = 9871;
	static final int MOJ = 9701;
	static final int PARTNER = 97001;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		brisi();
		sql(con, "insert into i_tvrplan (poduzece, sifplan, nazplan) values (1, ?, ?)", SIF, "Plan 9871");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		brisi();
		// The connection closes only after brisi, which still needs it.
		con.close();
	}

	private void brisi() throws Exception {
		sql(con, "delete from i_tstaugo where poduzece = 1 and sifugo = 'UG-9701'");
		sql(con, "delete from i_tugovoriu where poduzece = 1 and sifugo = 'UG-9701'");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		// sifrai in (SIF, MOJ) covers both the row the add test creates and the row odaberi seeds.
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai in (?, ?)", SIF, MOJ);
		sql(con, "delete from i_tvrplan where poduzece = 1 and sifplan in (?, ?)", SIF, MOJ);
	}

	/**
	 * Every field is filled before OK, so each call tests one rule with all other fields valid.
	 * konto is left empty, yet the add test expects 00000000 to be stored. The outcome appears in
	 * d.poruka.
	 */
	private static void add(Iu01p01_1 d, String sif, String plan, String vlasnik) throws Exception {
		edt(() -> {
			d.w_sifrai.setText(sif);
			d.w_nazivi.setText("Investicija 9871");
			d.w_sifpla.setText(plan);
			d.w_datpiv.setText("01.02.2026");
			d.w_iznosk.setText("1000");
			d.w_iznosd.setText("0");
			d.w_vlasnik.setText(vlasnik);
			d.w_sifval.setText("0");
			d.w_konto.setText("");
		});
		press(d, "OK");
	}

	@Test
	void addsAnInvestmentAndRefusesWrongInput() throws Exception {
		Iu01p01_1 d = InuFD.dodavanje("Investicije s ugovorima", Iu01p01.class, Iu01p01_1.class);
		// SIF + 1 + "" adds before concatenating: 9871 + 1 gives "9872", a plan and owner code
		// that nothing defines. The refusals follow the order empty code, unknown plan, unknown
		// owner.
		add(d, "", SIF + "", SIF + "");
		assertEquals("Unos šifre investicije obavezan", d.poruka.getText());
		add(d, SIF + "", SIF + 1 + "", SIF + "");
		assertEquals("Vrsta plana ne postoji !!", d.poruka.getText());
		add(d, SIF + "", SIF + "", SIF + 1 + "");
		assertEquals("Vlasnik investicije ne postoji !!", d.poruka.getText());
		// After three refusals, no row may exist.
		assertNull(one(con, "select nazivi from i_tinvest where poduzece = 1 and sifrai = ?", SIF));
		add(d, SIF + "", SIF + "", SIF + "");
		assertEquals("Podaci dodani", d.poruka.getText());
		// The date reads back as 2026-02-01, the amount at four decimals, and konto as 00000000.
		assertEquals("Investicija 9871|9871|2026-02-01|1000.0000|9871|00000000",
				one(con, "select trim(nazivi)||'|'||sifpla||'|'||datpiv||'|'||iznosk||'|'||vlainv||'|'||konto from i_tinvest where poduzece = 1 and sifrai = ?", SIF));
	}

	/** Seeds investment MOJ of plan MOJ, opens the list and selects its row. */
	private Iu01p01 odaberi() throws Exception {
		sql(con, "insert into i_tvrplan (poduzece, sifplan, nazplan) values (1, ?, 'Plan 9701')", MOJ);
		sql(con, "insert into i_tinvest (poduzece, oj, sifrai, nazivi, sifpla, status, datpiv, iznosk, iznosd, vlainv, sifval, konto)"
				+ " values (1, 0, ?, 'Investicija 9701', ?, 0, '2026-02-01', 1000, 0, ?, 0, '00000000')", MOJ, MOJ, MOJ);
		InuFD.start("Investicije s ugovorima");
		Iu01p01 l = window(Iu01p01.class);
		edt(() -> {
			// Column 1 holds the investment code and is compared after trim; with no match,
			// nothing is selected.
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if ((MOJ + "").equals(String.valueOf(l.jt.getValueAt(i, 1)).trim())) l.jt.setRowSelectionInterval(i, i);
		});
		return l;
	}

	@Test
	void ispravakChangesTheSelectedInvestment() throws Exception {
		press(odaberi(), "Ispravak");
		Iu01p01_1 d = window(Iu01p01_1.class);
		edt(() -> {
			d.w_nazivi.setText("Nova investicija 9701");
			d.w_iznosk.setText("2500");
		});
		press(d, "OK");
		assertEquals("Nova investicija 9701|2500.0000", one(con, "select trim(nazivi)||'|'||iznosk from i_tinvest where poduzece = 1 and sifrai = ?", MOJ));
	}

	@Test
	void brisanjeDeletesTheSelectedInvestment() throws Exception {
		press(odaberi(), "Brisanje");
		Iu01p01_3 d = window(Iu01p01_3.class);
		press(d, "Bri\u0161i");
		assertEquals("Podaci brisani", d.poruka.getText());
		assertNull(one(con, "select nazivi from i_tinvest where poduzece = 1 and sifrai = ?", MOJ));
	}

	@Test
	void ugovoriAddsAContractWithItsFirstItem() throws Exception {
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Izvodjac 9701')", PARTNER);
		press(odaberi(), "Ugovori");
		// The contracts window opens from the selected investment, so the new contract carries
		// sifrai MOJ, as the later check confirms.
		press(window(hr.obradex.iu.iu02p01.Iu02p01.class), "Dodavanje");
		hr.obradex.iu.iu02p01.Iu02p01_1 d = window(hr.obradex.iu.iu02p01.Iu02p01_1.class);
		JFormattedTextField sifugo = (JFormattedTextField) MenuFD.field(d, "w_sifugo");
		JFormattedTextField vrugo = (JFormattedTextField) MenuFD.field(d, "w_vrugo");
		JFormattedTextField sifpart = (JFormattedTextField) MenuFD.field(d, "w_sifpart");
		JFormattedTextField radovi = (JFormattedTextField) MenuFD.field(d, "w_radovi");
		JFormattedTextField ratak = (JFormattedTextField) MenuFD.field(d, "w_ratak");
		edt(() -> {
			sifugo.setText("UG-9701");
			// Type 3 is given first to get the refusal; only 1 (contract) or 2 (annex) is
			// accepted.
			vrugo.setText("3");
			sifpart.setText(PARTNER + "");
			radovi.setText("Radovi 9701");
			ratak.setText("1000");
		});
		press(d, "OK");
		assertEquals(Fun.Convert("Može samo: 1 - ugovor ili 2- Anex "), ((JLabel) MenuFD.field(d, "poruka")).getText());
		edt(() -> vrugo.setText("1"));
		press(d, "OK");
		// A single OK stores both the contract and its first item, with partner, works text and
		// amount taken from the same dialog.
		assertEquals("9701|1", one(con, "select sifrai||'|'||vrugo from i_tugovoriu where poduzece = 1 and sifugo = 'UG-9701'"));
		assertEquals("97001|Radovi 9701|1000.0000", one(con, "select sifpart||'|'||trim(radopis)||'|'||iznos from i_tstaugo where poduzece = 1 and sifugo = 'UG-9701'"));
		// the contracts list of the investment shows it
		hr.obradex.iu.iu02p01.Iu02p01 l = window(hr.obradex.iu.iu02p01.Iu02p01.class);
		// The list must be refreshed before it shows the contract added in the dialog; row 0,
		// column 0 holds its code.
		press(l, Fun.Convert("Osvježi"));
		JTable jt = (JTable) MenuFD.field(l, "jt");
		assertEquals("UG-9701", MenuFD.onEdt(() -> String.valueOf(jt.getValueAt(0, 0)).trim()));
	}

	@Test
	void deletingAnItemOfANewContractKeepsItemNumbersUnique() throws Exception {
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Izvodjac 9701')", PARTNER);
		press(odaberi(), "Ugovori");
		press(window(hr.obradex.iu.iu02p01.Iu02p01.class), "Dodavanje");
		hr.obradex.iu.iu02p01.Iu02p01_1 d = window(hr.obradex.iu.iu02p01.Iu02p01_1.class);
		JFormattedTextField sifpart = (JFormattedTextField) MenuFD.field(d, "w_sifpart");
		JFormattedTextField ratak = (JFormattedTextField) MenuFD.field(d, "w_ratak");
		JTable jt = (JTable) MenuFD.field(d, "jt");
		edt(() -> {
			((JFormattedTextField) MenuFD.field(d, "w_sifugo")).setText("UG-9701");
			((JFormattedTextField) MenuFD.field(d, "w_vrugo")).setText("1");
		});
		// The same item entries are reused before each OK. Each OK adds an item, so after two
		// presses the contract has two items.
		MenuFD.Step stavka = () -> {
			sifpart.setText(PARTNER + "");
			ratak.setText("100");
		};
		edt(stavka);
		press(d, "OK");
		edt(stavka);
		press(d, "OK");
		edt(() -> jt.setRowSelectionInterval(0, 0));
		press(d, "Ispravi stavku");
		// The answer is set before the press, so the confirmation asked during deletion gets Da.
		MenuFD.answer("Da");
		press(d, "Obriši stavku");
		edt(stavka);
		press(d, "OK");
		// After one item is deleted and another added, the numbers must be exactly 1 and 2: no
		// duplicate and no gap, whichever row keeps which number.
		assertEquals(List.of("1", "2"), MenuFD.rows(con, "select redbr from i_tstaugo where poduzece = 1 and sifugo = 'UG-9701' order by redbr"));
	}
}
