/*
 * Starts Fu09p07 from its main and checks which craftsman objects get their proposal filled. The
 * partner has two objects of tariff '812', each with one 120-litre and one 240-litre bin. Object 1
 * has a zero proposal and object 2 a proposal of 500. The run prints the new value and writes it
 * only to the first object.
 */
package hr.obradex.fu.fu09p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * "Punjenje prijedloga za obrtnike" (Fu09p07) from its main: a craftsman's open object (types
 * 812-823 of company 1, unit 1) with no proposal gets its present bin volume as the proposal; one
 * with a proposal keeps it.
 */
class Fu09p07Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tmjesto (sifmje, nazmje) values (927001, 'OACC mjesto')");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, sifmje) values (1, ?, 'OACC Obrtnik', 927001)", PARTNER);
		// The proposal is the only column that differs between the objects apart from brojobj.
		String o = "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, tipcije, kanta120, kanta240, kanta_prijedlog) values (1, 1, ?, ?, 'OACC objekt', '812', 1, 1, ?)";
		// Proposal 0 counts as missing: 120 + 240 = 360 is written here.
		sql(con, o, PARTNER, 1, 0);
		// A proposal of 500 is kept, even though the bins add up to 360.
		sql(con, o, PARTNER, 2, 500);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tobjekt where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tmjesto where sifmje = 927001");
	}

	@Test
	void fillsTheMissingProposalsWithThePresentVolume() throws Exception {
		start(Fu09p07::main);
		Fu09p07 w = window(Fu09p07.class);
		polja(w, "w_sifpart_od", PARTNER, "w_sifpart_do", PARTNER);
		String t = print(() -> edt(((AbstractButton) field(w, "wok"))::doClick));
		assertTrue(t.contains("sifpart = " + PARTNER + " kanta prijedlog 360"), t);
		assertEquals(List.of("1|360", "2|500"), rows(con, "select brojobj, kanta_prijedlog from tobjekt where poduzece = 1 and sifpart = ? order by 1", PARTNER));
	}
}
