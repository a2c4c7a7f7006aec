/*
 * Drives the foreign-currency invoice dialog Vp03p20_1 end to end against the database and reads
 * back the rows it writes. data seeds a warehouse, partner, movement type, 25 % tax rate,
 * currency, country, article, a warehouse price of 10 and stock of 10 pieces worth 100, all under
 * keys that clean can delete. glava opens the dialog through the menu and fills the head, then
 * each test enters lines and checks the tables with rows and one. clean runs both before and after
 * every test, so rows left by an aborted run are gone before seeding.
 */
package hr.obradex.mpvp.vp03p20;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.awt.Robot;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Devizna faktura > Devizna faktura: Vp03p20 → Izdatnica (Vp03p20_1) writes the issue note
 * with its invoice number in the home currency (tizdgla_vp, tizdsta_vp) and in the currency (tizdglad_vp,
 * tizdstad_vp), the stock (tzalihe_mp) and the next numbers (tbroj 300/310).
 */
class Vp03p20Test {

	/**
	 * BRIZD and BRFAK seed the next numbers of documents 300 and 310, so the note must get 8801
	 * and the invoice 8851, and tbroj must then hold 8802 and 8852.
	 */
	static final int SKL = 88, PARTNER = 88001, ARTIKL = 88001, PROMET = 88, POREZ = 88, OBRAC = 88, VALUTA = 880, DRZAVA = 88, BRIZD = 8801, BRFAK = 8851;
	Connection con;
	/**
	 * One flag per document type 300, 310 and 600, in that order; a flag is true only when this
	 * run inserted the tvrdokum row, so clean never deletes a type that already existed.
	 */
	final boolean[] dok = new boolean[3];

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Here every dok flag is still false, so this call removes only keyed leftovers and never
		// a tvrdokum row.
		clean();
		int i = 0;
		for (int sifdok : new int[] {300, 310, 600})
			dok[i++] = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, ?, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = ?)", sifdok, sifdok) == 1;
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 300, ?, ?), (1, ?, 310, ?, ?)", GODINA, SKL, BRIZD, GODINA, SKL, BRFAK);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 88')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart) values (1, ?, 'Kupac 88', ?, '94577403194', ' ')", PARTNER, PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (1, ?, 'VP izlaz 88', 2)", PROMET);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, ?, 'PDV 88', 1)", OBRAC);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval, jedinica) values (1, ?, 'T88', 'Valuta 88', 1)", VALUTA);
		sql(con, "insert into tdrzava (sifdrz, nazdrz) values (?, 'Drzava 88')", DRZAVA);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 88', 'kom', 'R', ?)", ARTIKL, POREZ);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, ?, ?, 1, 1, '2026-01-02', 10)", SKL, ARTIKL);
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, ?, ?, ?, 10, 100)", ARTIKL, SKL, GODINA);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Items are deleted before heads and foreign-currency tables before home-currency ones,
		// and tvrdokum goes last, after every row keyed to this warehouse.
		for (String t : new String[] {"tizdstad_vp", "tizdglad_vp", "tizdsta_vp", "tizdgla_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok in (300, 310) and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", OBRAC);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tvalute where poduzece = 1 and sifval = ?", VALUTA);
		sql(con, "delete from tdrzava where sifdrz = ?", DRZAVA);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		int i = 0;
		for (int sifdok : new int[] {300, 310, 600}) {
			if (dok[i]) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = ?", sifdok);
			// Flags are reset so the next test's BeforeEach call to clean cannot delete a type
			// that test did not create.
			dok[i++] = false;
		}
	}

	@Test
	void deviznaFakturaWritesTheNoteInBothCurrenciesTheStockAndTheNumbers() throws Exception {
		// Rate 2 with the warehouse price of 10 makes the currency price 10 / 2 = 5.
		Vp03p20_1 d = glava(2.0);
		// The quantity field gets focus and the event queue drains before the value is set, so
		// whatever the dialog does on a focus change has finished first.
		focus(d.w_kolicina);
		edt(() -> d.w_kolicina.setValue(3.0));
		press(d, "OK");
		// Expected head: note 8801, the date set in glava, partner, movement, invoice 8851,
		// tipizda 5 and obracpp 88; the literal 2026 matches only while GODINA is 2026.
		assertEquals(List.of(BRIZD + "|2026-03-15|88001|88|" + BRFAK + "|5|88"), rows(con,
				"select brojizd||'|'||datizd||'|'||sifpart||'|'||sifprom||'|'||brojfak||'|'||tipizda||'|'||obracpp from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals(List.of(BRIZD + "|" + BRFAK + "|880|2.000000|88"), rows(con,
				"select brojizd||'|'||brojfak||'|'||sifval||'|'||tecaj||'|'||sifdrz from tizdglad_vp where poduzece = 1 and sifskla = ?", SKL));
		String stavka = "select brstaiz||'|'||sifart||'|'||kolizl||'|'||vpcije||'|'||vporez1 from %s where poduzece = 1 and sifskla = ?";
		// Home-currency item: 3 pieces at 10, tax 3 × 10 × 25 % = 7.5; the currency item uses 5,
		// giving 3 × 5 × 25 % = 3.75.
		assertEquals(List.of("1|88001|3.0000|10.0000|7.5000"), rows(con, String.format(stavka, "tizdsta_vp"), SKL));
		assertEquals(List.of("1|88001|3.0000|5.0000|3.7500"), rows(con, String.format(stavka, "tizdstad_vp"), SKL));
		// Stock falls from 10 to 7 pieces and from 100 to 70 in value (3 × 10), and kolizl holds
		// the 3 issued.
		assertEquals("7.0000|70.0000|3.0000", one(con, "select kolzal||'|'||vrizal||'|'||kolizl from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
		assertEquals(List.of("300|" + (BRIZD + 1), "310|" + (BRFAK + 1)), rows(con, "select sifdok||'|'||broj from tbroj where poduzece = 1 and oj = ? order by sifdok", SKL));
	}

	@Test
	void aRateOfZeroIsRefused() throws Exception {
		// A zero rate must be rejected with a message before anything is saved, so tizdgla_vp
		// stays empty.
		Vp03p20_1 d = glava(0.0);
		press(d, "OK");
		assertEquals(Fun.Convert("Tečaj mora biti veći od 0"), d.poruka.getText().trim());
		assertEquals("0", one(con, "select count(*) from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL));
	}

	/** Brisanje of a line entered after another one in the same session gives its whole quantity back to stock. */
	@Test
	void brisanjeGivesTheDeletedLineBackToStock() throws Exception {
		Vp03p20_1 d = glava(2.0);
		focus(d.w_kolicina);
		edt(() -> d.w_kolicina.setValue(3.0));
		press(d, "OK");
		edt(() -> d.w_artikal.setValue(String.valueOf(ARTIKL)));
		focus(d.w_kolicina);
		edt(() -> d.w_kolicina.setValue(2.0));
		press(d, "OK");
		String zaliha = "select kolzal||'|'||kolizl from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?";
		// After lines of 3 and 2 pieces, stock is 10 − 5 = 5 and kolizl 5.
		assertEquals("5.0000|5.0000", one(con, zaliha, SKL, ARTIKL));
		// Row index 1 is the second line, the 2-piece one; Ispravak opens it, Da answers the
		// confirmation and Brisanje deletes it.
		edt(() -> ((javax.swing.JTable) field(d, "jt")).setRowSelectionInterval(1, 1));
		press(d, "Ispravak");
		answer("Da");
		press(d, "Brisanje");
		assertEquals(List.of("1|3.0000"), rows(con, "select brstaiz||'|'||kolizl from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals("7.0000|3.0000", one(con, zaliha, SKL, ARTIKL));
	}

	/** Opens a new foreign-currency invoice and fills its head and the article at this rate. */
	private static Vp03p20_1 glava(double tecaj) throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Devizna faktura", "Devizna faktura");
		press(window(Vp03p20.class), "Izdatnica");
		Vp03p20_1 d = window(Vp03p20_1.class);
		// All head fields are set in one event-thread task, and the date uses GODINA so it falls
		// in the year of the seeded numbers and stock.
		edt(() -> {
			d.w_datizd.setValue(new SimpleDateFormat("dd.MM.yyyy").parse("15.03." + GODINA));
			d.w_sifpart.setValue(PARTNER);
			d.w_sifprom.setValue(PROMET);
			d.w_obracpp.setValue(OBRAC);
			d.w_sifval.setValue(VALUTA);
			d.w_tecaj.setValue(tecaj);
			d.w_sifdrz.setValue(DRZAVA);
			d.w_artikal.setValue(String.valueOf(ARTIKL));
		});
		return d;
	}

	private static void focus(java.awt.Component c) throws Exception {
		edt(c::requestFocusInWindow);
		// Robot.waitForIdle blocks until the event queue has handled the focus events that
		// requestFocusInWindow queued.
		new Robot().waitForIdle();
	}
}
