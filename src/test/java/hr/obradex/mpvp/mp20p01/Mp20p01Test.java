/*
 * Drives the CHK entry screens and checks the tchk rows they leave for company 1. OK on the
 * settings list (Mp20p01_10) must keep the statuses it shows, Ispravak on the list must write the
 * new status, and Dodavanje must store a setting that Fun.GetChk and the Mp19p01 list then find.
 * Every result is read back over the shared connection con.
 */
package hr.obradex.mpvp.mp20p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MPVP_menu > Matični > Konfiguracija > Unos CHK-ova (Mp20p01 → Dodavanje, Mp20p01_1): the program
 * name is stored as its fixed-width field gives it (padded to 20), and the setting is still found
 * under the bare name by Fun.GetChk and by the settings screen of the program (Maloprodaja >
 * Konfiguracija primke > Konfiguracija unosa primke, Mp19p01 with the key Mp25p01).
 */
class Mp20p01Test {

	/**
	 * Bare program name. The add dialog stores it padded to 20 characters, so lookups by this
	 * value must still match the padded row.
	 */
	static final String PROGRAM = "Mp25p01";
	/**
	 * Only this setting number is deleted in cleanup, so other Mp25p01 settings stay.
	 */
	static final int REDNI = 93;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean() also runs before each test, so leftovers of an interrupted run are gone before
		// new rows go in.
		clean();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// trim(program) matches the padded value the add dialog stores as well as a bare one.
		sql(con, "delete from tchk where poduzece = 1 and trim(program) = ? and redni = ?", PROGRAM, REDNI);
		sql(con, "delete from tchk where poduzece = 1 and program = ?", "T59P10");
		sql(con, "delete from tchk where poduzece = 1 and program = ?", "T82P77");
	}

	private static void set(Object screen, String name, String text) throws Exception {
		JFormattedTextField f = (JFormattedTextField) field(screen, name);
		edt(() -> f.setText(text));
	}

	@Test
	void okInKonfiguracijaChkovaKeepsTheStatusOfEachShownOptionWhenAnOptionAboveIsHidden() throws Exception {
		// Row 1 is the option the method name calls hidden (kontrola 3). Rows 2 and 3 are shown,
		// so a status written onto the wrong row would break the expected 1|1, 2|0, 3|1.
		sql(con, "insert into tchk (poduzece, program, redni, opis, status, kontrola) values (1, 'T59P10', 1, 'skrivena', 1, 3),"
				+ " (1, 'T59P10', 2, 'druga', 0, 0), (1, 'T59P10', 3, 'treca', 1, 0)");
		Mp20p01_10.main(ARGS);
		Mp20p01_10 w = window(Mp20p01_10.class);
		// Starting an edit in the program cell of the T59P10 row is what loads that program's
		// options, as the w_prikazan_prg check shows.
		edt(() -> {
			for (int i = 0; i < w.jt.getRowCount(); i++)
				if (w.jt.getValueAt(i, 0).toString().trim().equals("T59P10")) w.jt.editCellAt(i, 0);
		});
		assertEquals("T59P10", w.w_prikazan_prg);
		press(w, "OK");
		assertEquals(List.of("1|1", "2|0", "3|1"), rows(con, "select redni, status from tchk where poduzece = 1 and program = ? order by redni", "T59P10"));
	}

	@Test
	void ispravakOpensTheChangeOfTheSelectedChk() throws Exception {
		sql(con, "insert into tchk (poduzece, program, redni, opis, status, kontrola) values (1, 'T82P77', 1, 'opcija', 0, 0)");
		MpvpMenu.start("Unos CHK-ova");
		Mp20p01 l = window(Mp20p01.class);
		edt(() -> {
			// The list's table is static on Mp20p01. Column 1 holds the program and is trimmed,
			// since the stored value may carry padding.
			for (int i = 0; i < Mp20p01.jt.getRowCount(); i++)
				if (Mp20p01.jt.getValueAt(i, 1).toString().trim().equals("T82P77")) Mp20p01.jt.setRowSelectionInterval(i, i);
		});
		press(l, "Ispravak");
		Mp20p01_2 d = window(Mp20p01_2.class);
		set(d, "w_status", "1");
		press(d, "OK");
		assertEquals(List.of("1"), rows(con, "select status from tchk where poduzece = 1 and program = ?", "T82P77"));
	}

	@Test
	void aSettingEnteredThroughUnosChkovaIsFoundUnderTheProgramName() throws Exception {
		MpvpMenu.start("Unos CHK-ova");
		press(window(Mp20p01.class), "Dodavanje");
		Mp20p01_1 d = window(Mp20p01_1.class);
		set(d, "w_program", PROGRAM);
		set(d, "w_redni", REDNI + "");
		set(d, "w_opis", "Test H3 opcija primke");
		set(d, "w_status", "1");
		set(d, "w_kontrola", "0");
		press(d, "OK");
		awaitText(d, "poruka", "Podaci dodani");
		// The query finds the row by the bare name, yet the value read back is 7 + 13 = 20
		// characters.
		assertEquals(PROGRAM + " ".repeat(13), one(con, "select program from tchk where poduzece = 1 and program = ? and redni = ?", PROGRAM, REDNI));

		// GetChk for company "1" returns the stored status 1 when given the bare name.
		assertEquals(1, Fun.GetChk(con, "1", PROGRAM, REDNI));

		MpvpMenu.start("Konfiguracija primke", "Konfiguracija unosa primke");
		JTable jt = find(window(Mp19p01.class), JTable.class, t -> true);
		List<Object> opisi = new ArrayList<>();
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++) opisi.add(jt.getValueAt(i, 0));
		});
		assertTrue(opisi.stream().anyMatch(o -> String.valueOf(o).trim().equals("Test H3 opcija primke")), "listed: " + opisi);
	}
}
