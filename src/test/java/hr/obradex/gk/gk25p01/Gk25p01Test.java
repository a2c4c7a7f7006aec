package hr.obradex.gk.gk25p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Unos sheme za automatski raspored iznosa stavke po RJ i postotku (Gk25p01, from its own main) of
 * company 1 in year 2088: Kopi god.-1 of the scheme form (Gk25p01_7) copies scheme 81 of 2087 (rj 931
 * at 60 % and rj 932 at 40 %) into the scheme open in the form.
 */
class Gk25p01Test {

	static final String[] S = { "1", "0", "0", "0", "2088", "0", "admin" };
	static final int IZVOR = 81;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		String red = "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, dali_rj, oznaka, formula, ozkni, rj, sifizvor, dali_izvor, postotak)"
				+ " values (1, 2087, ?, 'Raspored 81', ?, '93000000', 1, 1, '', 9, ?, 99999, 0, ?)";
		sql(con, red, IZVOR, 1, 931, 60);
		sql(con, red, IZVOR, 2, 932, 40);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tshema_gk where poduzece = 1 and godina in (2087, 2088)");
	}

	/** Opens the scheme form (Dodavanje, or Ispravak of the list's only row) and its Kopi god.-1 with scheme 81 chosen. */
	Gk25p01_7 kopiGod1(String gumb) throws Exception {
		edt(() -> Gk25p01.main(S.clone()));
		Gk25p01 lista = window(Gk25p01.class);
		if (gumb.equals("Ispravak")) edt(() -> find(lista.getContentPane(), JTable.class, t -> true).setRowSelectionInterval(0, 0));
		press(lista, gumb);
		press(window(Gk25p01_1.class), "Kopi god.-1");
		Gk25p01_7 w = window(Gk25p01_7.class);
		type(w, "w_nazplac", "Kopija");
		type(w, "w_sifras1", IZVOR);
		press(w, "OK");
		return w;
	}

	String shema(Object sifras) throws Exception {
		return String.join(",", rows(con, "select redbr || '|' || konto || '|' || rj || '|' || postotak from tshema_gk where poduzece = 1 and godina = 2088 and sifras = ? order by redbr", sifras));
	}

	@Test
	void aSchemeThatExistsThisYearIsNotCopiedAgain() throws Exception {
		sql(con, "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, ozkni, rj, postotak) values (1, 2088, 82, 'Postojeca', 1, '93900000', 9, 931, 100)");
		Gk25p01_7 w = kopiGod1("Ispravak");
		awaitText(w, "poruka", "Shema već postoji nije moguće dodavanje !!");
		assertEquals("1|93900000|931|100.0000", shema(82));
	}

	@Test
	void lastYearsSchemeIsCopiedIntoThisYear() throws Exception {
		Gk25p01_7 w = kopiGod1("Dodavanje");
		awaitText(w, "poruka", "Shema dodana !!");
		assertEquals(2, shema(w.w_sifplac.getValue()).split(",").length, shema(w.w_sifplac.getValue()));
	}

	@Test
	void theCopyKeepsTheCentresAndPercentages() throws Exception {
		Gk25p01_7 w = kopiGod1("Dodavanje");
		awaitText(w, "poruka", "Shema dodana !!");
		assertEquals("1|93000000|931|60.0000,2|93000000|932|40.0000", shema(w.w_sifplac.getValue()));
	}
}
