/*
 * Adds and edits tax calculation types in tobracpp under code 92. The first test opens the add
 * dialog through the menu and submits twice, first with a refused VAT flag and then with a valid
 * one. The second test seeds a row and opens the edit dialog straight from its main. clean runs
 * before and after each test, so the code is free each time.
 */
package hr.obradex.mpvp.vp08p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hr.obradex.test.VpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izlaz > Konfiguracija > Tipovi obračuna poreza: Vp08p01 → Dodavanje (Vp08p01_1) adds a tax calculation type (tobracpp). */
class Vp08p01Test {

	static final int SIF = 92;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", SIF);
	}

	/**
	 * Fills the fields on the event thread and then presses OK. Only dalipdv differs between
	 * calls, so the same dialog can be submitted again after a refusal.
	 */
	private static void add(Vp08p01_1 d, String dalipdv) throws Exception {
		edt(() -> {
			d.w_sifplac.setText(String.valueOf(SIF));
			d.w_nazplac.setText("PDV 92");
			d.w_dalipdv.setText(dalipdv);
			d.w_e_id.setText("VAT");
			d.w_e_opis.setText("StandardRated");
			d.w_e_oznaka.setText("S");
		});
		press(d, "OK");
	}

	@Test
	void tipoviObracunaPorezaAddsATypeAndRefusesAnUnknownVatFlag() throws Exception {
		VpMenu.start(VpMenu.skladiste(SIF), "Izlaz", "Konfiguracija", "Tipovi obračuna poreza");
		press(window(Vp08p01.class), "Dodavanje novog tipa obračuna PDV-a");
		Vp08p01_1 d = window(Vp08p01_1.class);
		// dalipdv 2 is outside 0 and 1, so the message names the allowed values and no row is
		// written.
		add(d, "2");
		assertEquals("Može samo 0-Ne ili 1-Da", d.poruka.getText());
		assertNull(one(con, "select nazobrac from tobracpp where poduzece = 1 and sifobrac = ?", SIF));
		add(d, "1");
		assertEquals("Podaci dodani", d.poruka.getText());
		// sifosl 10 and siftran 1 are stored although the test never types them, so they come from
		// the dialog itself.
		assertEquals("PDV 92|1|10|1|VAT|StandardRated|S", one(con,
				"select trim(nazobrac)||'|'||dalipdv||'|'||sifosl||'|'||siftran||'|'||e_id||'|'||e_opis||'|'||e_oznaka from tobracpp where poduzece = 1 and sifobrac = ?", SIF));
	}

	@Test
	void ispravakWithoutACommentSavesTheEditedRowAfterClear() throws Exception {
		// opis is null, so the seeded row has no comment.
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv, sifosl, opis, siftran, e_id, e_opis, e_oznaka, fis_osl) values (1, ?, 'PDV 92', 1, 10, null, 1, 'VAT', 'StandardRated', 'S', '1')", SIF);
		// Index 7 of the argument array carries the code of the row to edit.
		edt(() -> Vp08p01_2.main(new String[] {"1", "", "", "", "", "", "", String.valueOf(SIF)}, null));
		Vp08p01_2 d = window(Vp08p01_2.class);
		assertEquals("VAT", d.w_e_id.getText().trim());
		// After Clear the test retypes the name and the e_ fields but not dalipdv.
		press(d, "Clear");
		edt(() -> {
			d.w_nazplac.setText("PDV 93");
			d.w_e_id.setText("VAT");
			d.w_e_opis.setText("StandardRated");
			d.w_e_oznaka.setText("S");
		});
		press(d, "OK");
		// The name changes while dalipdv stays 1, so OK after Clear still updates the row being
		// edited.
		assertEquals("PDV 93|1", one(con, "select trim(nazobrac)||'|'||dalipdv from tobracpp where poduzece = 1 and sifobrac = ?", SIF));
	}
}
