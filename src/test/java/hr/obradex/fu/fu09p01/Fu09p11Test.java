/*
 * Opens the Fu09p11 list of business objects, selects the first row and sets the
 * accommodation/food-preparation status to 1 through the Fu09p11_1 dialog. It then checks that
 * only that object's smjestaj_hrana changed. Two partners of company 996 each get one object of
 * tariff '812'.
 */
package hr.obradex.fu.fu09p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu job "Pridruživanje vrijednosti smještajni objekt - priprema hrane" (Fu09p11, Fu09p11_1):
 * the business objects selected in the list are marked as accommodation or food preparation.
 */
class Fu09p11Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Hotel");
		partner(con, 99602, "H6 Trgovina");
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, tipcije) values (996, 1, ?, 1, ?, '812')";
		sql(con, objekt, 99601, "H6 A hotel");
		sql(con, objekt, 99602, "H6 B trgovina");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void marksTheSelectedObjects() throws Exception {
		start("Obrtnici", "Pridruživanje vrijednosti smještajni objekt - priprema hrane");
		Fu09p11 f = window(Fu09p11.class);
		JTable jt = find(f, JTable.class, t -> true);
		// Both inserted objects must be listed before any is selected.
		assertEquals(2, jt.getRowCount());
		// The selection is made on the Swing event thread. Only row 0 is selected, and the
		// assertion expects it to be partner 99601's object.
		edt(() -> jt.setRowSelectionInterval(0, 0));
		press(f, "Promjena statusa smještaj - priprema hrane");
		Fu09p11_1 d = window(Fu09p11_1.class);
		// The value 1 typed into w_prijedlog is what ends up in smjestaj_hrana.
		type(d, "w_prijedlog", 1);
		press(d, "Promijeni");
		// The unselected object keeps 0.
		assertEquals(List.of("99601|1", "99602|0"), rows(con, "select sifpart, smjestaj_hrana from tobjekt where poduzece = 996 order by 1"));
	}
}
