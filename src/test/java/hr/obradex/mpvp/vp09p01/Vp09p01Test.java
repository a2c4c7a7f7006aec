/*
 * Moves goods from warehouse 88, the session's warehouse, to warehouse 87 through the Prelaznica
 * dialog, then reads back every table the save touches. Setup adds the document types only if they
 * are missing, plus counters, warehouses, a movement type, a tax rate, the article, a price and 10
 * units of stock in 88. glava opens the dialog and fills its head. The first test saves one item.
 * The second test gives the same warehouse as both source and target and expects the transfer to
 * be refused. clean() also runs before seeding, to clear rows left by an aborted run.
 */
package hr.obradex.mpvp.vp09p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Prelaznica: Vp09p01 → Prelaznica (Vp09p01_1) moves goods from the session's warehouse to
 * another: the transfer (tprelgla_vp/tprelsta_vp), the other warehouse's receipt (tprigla_vp, tprista_vp,
 * tcijene), the stock of both warehouses (tzalihe_mp) and the next numbers (tbroj 330/200).
 */
class Vp09p01Test {

	/**
	 * IZ is the source warehouse (88) and U is the target (87). BRPREL and BROPRI are the counter
	 * values that the transfer and its receipt are expected to use.
	 */
	static final int IZ = 88, U = 87, ARTIKL = 88002, PROMET = 88, POREZ = 88, BRPREL = 8831, BROPRI = 8721;
	Connection con;
	/**
	 * Records, per document type 330 and 200, whether this test inserted the tvrdokum row, so that
	 * cleanup deletes only rows it created.
	 */
	final boolean[] dok = new boolean[2];

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		int i = 0;
		// The insert ... where not exists affects 1 row when the type was missing and 0 when it
		// already existed, and that count sets the flag.
		for (int sifdok : new int[] {330, 200})
			dok[i++] = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, ?, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = ?)", sifdok, sifdok) == 1;
		// Counter 330 belongs to the source warehouse and counter 200 to the target; the save is
		// expected to take its numbers from these two rows.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 330, ?, ?), (1, ?, 200, ?, ?)", GODINA, IZ, BRPREL, GODINA, U, BROPRI);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 88'), (1, ?, 'VP skladiste 87')", IZ, U);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, dalicije, zalumin, vpcije) values (1, ?, 'VP prelaz 88', 2, 0, 0, 0)", PROMET);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 88 prelaz', 'kom', 'R', ?)", ARTIKL, POREZ);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, ?, ?, 1, 1, '2026-01-02', 10)", IZ, ARTIKL);
		// Warehouse 88 starts with 10 units worth 100, which is 10 each, matching the tcijene
		// price.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, ?, ?, ?, 10, 100)", ARTIKL, IZ, GODINA);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tprelsta_vp", "tprelgla_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifsklaiz = ?", IZ);
		for (String t : new String[] {"tprista_vp", "tprigla_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", U);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg in (?, ?)", IZ, U);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg in (?, ?)", IZ, U);
		sql(con, "delete from tbroj where poduzece = 1 and (sifdok = 330 and oj = ? or sifdok = 200 and oj = ?)", IZ, U);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla in (?, ?)", IZ, U);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		// Resetting the flags keeps a later teardown from deleting document types that some other
		// fixture owns.
		int i = 0;
		for (int sifdok : new int[] {330, 200}) {
			if (dok[i]) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = ?", sifdok);
			dok[i++] = false;
		}
	}

	@Test
	void prelaznicaMovesTheGoodsToTheOtherWarehouse() throws Exception {
		Vp09p01_1 d = glava(U);
		typeCell(d, 0, 1, String.valueOf(ARTIKL));
		typeCell(d, 0, 5, "3");
		// moving on to the last column saves the item
		JTable jt = find(d, JTable.class, t -> true);
		// The expected false means the table did not start an editor on column 7; the status
		// message below confirms that the save took place.
		assertEquals(false, onEdt(() -> jt.editCellAt(0, 7)));
		assertEquals("Podaci promijenjeni", d.poruka.getText());
		// The head carries the counter number, the typed date, target 87, movement 88, and the
		// receipt number taken from the target's 200 counter.
		assertEquals(List.of(BRPREL + "|2026-03-15|87|88|" + BROPRI), rows(con,
				"select brojprel||'|'||datprel||'|'||sifsklau||'|'||sifprom||'|'||bropri from tprelgla_vp where poduzece = 1 and sifsklaiz = ?", IZ));
		// Item 1 moves 3 units at the source's price of 10.
		assertEquals(List.of(BRPREL + "|1|88002|3.0000|10.0000"), rows(con,
				"select brojprel||'|'||brstaprel||'|'||sifart||'|'||kolula||'|'||vpcije from tprelsta_vp where poduzece = 1 and sifsklaiz = ?", IZ));
		// The receipt in warehouse 87 uses the same price, 10, for both mpcije and vpcije.
		assertEquals(List.of(BROPRI + "|1|88002|10.0000|10.0000"), rows(con,
				"select bropri||'|'||brstapri||'|'||sifart||'|'||mpcije||'|'||vpcije from tprista_vp where poduzece = 1 and sifskla = ?", U));
		// A price row for the target warehouse is written under the new receipt number.
		assertEquals("10.0000", one(con, "select cijena1 from tcijene where poduzece = 1 and siftrg = ? and sifart = ? and bropri = ?", U, ARTIKL, BROPRI));
		// Stock goes from 10/100 to 7/70 in 88, with 3 recorded as prelizl. Warehouse 87 gains
		// 3/30, with 3 recorded as prelula; 3 × 10 = 30.
		assertEquals(List.of("87|3.0000|30.0000|3.0000|0.0000", "88|7.0000|70.0000|0.0000|3.0000"), rows(con,
				"select siftrg||'|'||kolzal||'|'||vrizal||'|'||prelula||'|'||prelizl from tzalihe_mp where poduzece = 1 and sifart = ? order by siftrg", ARTIKL));
		// After the save, each counter holds the number one past the one used.
		assertEquals(List.of("200|" + (BROPRI + 1), "330|" + (BRPREL + 1)), rows(con,
				"select sifdok||'|'||broj from tbroj where poduzece = 1 and (sifdok = 330 and oj = ? or sifdok = 200 and oj = ?) order by sifdok", IZ, U));
	}

	@Test
	void aPrelaznicaToTheSameWarehouseIsRefused() throws Exception {
		Vp09p01_1 d = glava(IZ);
		JTable jt = find(d, JTable.class, t -> true);
		// Starting an edit on the article column with matching warehouses is refused. Fun.Convert
		// is applied to the expected text so it matches the form's message.
		assertEquals(false, onEdt(() -> jt.editCellAt(0, 1)));
		assertEquals(Fun.Convert("Skladi{ta ne mogu biti ista !!"), d.poruka.getText());
		assertEquals("0", one(con, "select count(*) from tprelgla_vp where poduzece = 1 and sifsklaiz = ?", IZ));
	}

	/** Opens a new transfer from the session's warehouse and fills its head. */
	private static Vp09p01_1 glava(int u) throws Exception {
		// The session warehouse is always IZ, so passing u = IZ makes the source and target the
		// same.
		VpMenu.start(VpMenu.skladiste(IZ), "Izlaz", "Prelaznica");
		press(window(Vp09p01.class), "Prelaznica");
		Vp09p01_1 d = window(Vp09p01_1.class);
		edt(() -> {
			d.w_datprel.setText("15.03." + GODINA);
			d.w_sifsklau.setValue(u);
			d.w_sifprom.setValue(PROMET);
		});
		return d;
	}
}
