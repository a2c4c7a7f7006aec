/*
 * Checks the household list with operator ">" and a count of 1. Only the object with more members
 * may print, together with its members by kind and its partner's balance. Each of the two partners
 * gets one object, and only the larger household has ledger rows in tkupci.
 */
package hr.obradex.fu.fu02p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu job "Listanje objekata - broj osoba" (Fu02p08 with Fu02p10_1): the open objects with more
 * household members than asked, with the members by kind and the partner's balance.
 */
class Fu02p08Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Obitelj");
		partner(con, 99602, "H6 Samac");
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, ulica, mjesto, sifopc, tipcije, brocladom, pop1, pop2, pop5) values (996, 1, ?, 1, 'Vrt 6', 'H6grad', 348, '212', ?, ?, ?, ?)";
		sql(con, objekt, 99601, 4, 2, 1, 1);
		sql(con, objekt, 99602, 1, 1, 0, 0);
		// Both ledger rows are on partner 99601 under konto 120000 and differ only in oznaka and
		// amount.
		String promet = "insert into tkupci (poduzece, godina, oj, konto, sifpart, oznaka, iznos, os, datumd) values (996, 2026, 1, 120000, 99601, ?, ?, 0, date '2026-02-01')";
		sql(con, promet, 1, 100);
		sql(con, promet, 2, 40);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tkupci");
	}

	@Test
	void listsTheMembersAndBalanceOfTheLargerHouseholds() throws Exception {
		start("Matični", "Objekti", "Listanje objekata - broj osoba");
		Fu02p08 f = window(Fu02p08.class);
		edt(() -> {
			((JComboBox) field(f, "woperator")).setSelectedIndex(3); // >
			// With ">" and 1, the object of 99601, with brocladom 4, is listed. The object of
			// 99602, with brocladom 1, is not.
			f.w_brojos.setValue(1);
			((JCheckBox) field(f, "saldo")).setSelected(true);
		});
		Set<File> before = pdfs();
		click(f, "OK");
		String pdf = MaticniFoMenu.report(before, "Listanje_objekata_osobe_", "H6");
		// The expected 60.00 is 100 from the oznaka 1 row less 40 from the oznaka 2 row. The
		// counts 4 2 1 1 are brocladom, pop1, pop2 and pop5 as inserted.
		assertTrue(pdf.contains("99601 H6 Obitelj 1 Vrt 6 H6grad 348 212 4 2 1 1 60.00") && !pdf.contains("H6 Samac"), pdf);
	}
}
