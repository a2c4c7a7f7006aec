/*
 * Seeds a transfer note from warehouse 910 into warehouse 91 with one item, starts the menu with
 * 91 as the session warehouse, and checks that the incoming-transfers list shows the note. The
 * test then selects the note, prints it, and checks that the new report names the article and the
 * transfer number. clean() also runs before seeding, so rows left by an earlier run do not show up
 * in the list.
 */
package hr.obradex.mpvp.vp09p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Primka > Prelaznice ulaz: Vp09p03 lists the transfer notes coming into the warehouse (tprelgla_vp) and prints the chosen one (Vp09p01_3). */
class Vp09p03Test {

	/**
	 * SKL is the receiving warehouse and the session's warehouse; IZ is the source that the
	 * transfer comes from.
	 */
	static final int SKL = 91, IZ = 910, ARTIKL = 91009, PROMET = 91, PRELAZNICA = 9109;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (1, ?, 'VP prelaz artikal', 'kom', ' ')", ARTIKL);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (1, ?, 'VP test prelaz')", PROMET);
		// The head's target is SKL, which is what makes the note incoming for the session.
		sql(con, "insert into tprelgla_vp (poduzece, godprel, brojprel, datprel, sifsklaiz, sifsklau, sifprom) values (1, ?, ?, ?, ?, ?, ?)",
				GODINA, PRELAZNICA, Date.valueOf(GODINA + "-03-15"), IZ, SKL, PROMET);
		// One item: 3 units at 5.5, for the article whose name the printout must contain.
		sql(con, "insert into tprelsta_vp (poduzece, godprel, sifsklaiz, brojprel, brstaprel, sifart, kolula, vpcije) values (1, ?, ?, ?, 1, ?, 3, 5.5)", GODINA, IZ, PRELAZNICA, ARTIKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tprelsta_vp where poduzece = 1 and sifsklaiz = ? and brojprel = ?", IZ, PRELAZNICA);
		sql(con, "delete from tprelgla_vp where poduzece = 1 and sifsklaiz = ? and brojprel = ?", IZ, PRELAZNICA);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
	}

	@Test
	void prelazniceUlazListsAndPrintsTheIncomingTransfer() throws Exception {
		// The list opens straight from the menu with the session's warehouse, so it shows only
		// transfers whose target is SKL.
		VpMenu.start(VpMenu.skladiste(SKL), "Primka", "Prelaznice ulaz");
		Vp09p03 w = window(Vp09p03.class);
		JTable jt = find(w, JTable.class, t -> true);
		// The list shows the date as dd-MM-yyyy, and column 5 shows the movement type's name
		// looked up from tvrprom. Column 4 is not checked.
		assertEquals(PRELAZNICA + "|15-03-" + GODINA + "|" + IZ + "|" + SKL + "|VP test prelaz", jt.getValueAt(0, 0) + "|" + jt.getValueAt(0, 1) + "|" + jt.getValueAt(0, 2) + "|" + jt.getValueAt(0, 3) + "|" + jt.getValueAt(0, 5));
		// The table has rows beyond the data, and the second row is empty because only one
		// transfer targets SKL.
		assertEquals(null, jt.getValueAt(1, 0));

		edt(() -> jt.setRowSelectionInterval(0, 0));
		// The snapshot is taken just before printing, so report() picks out the file this click
		// writes.
		Set<File> before = pdfs();
		click(w, Fun.Convert("[tampa"));
		String text = report(before);
		assertTrue(text.contains("VP prelaz artikal"), text);
		assertTrue(text.contains(String.valueOf(PRELAZNICA)), text);
	}
}
