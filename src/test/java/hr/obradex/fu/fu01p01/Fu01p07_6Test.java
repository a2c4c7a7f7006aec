/*
 * Checks that the social ID card listing from the MaticniFu menu prints only partners whose object
 * has a price type named in the company's setting. data() seeds two partners, a setting naming
 * types 214 and 224, and one object for each partner, of type 224 and 212.
 */
package hr.obradex.fu.fu01p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFu job "Listanje partnera sa socijalnom iskaznicom" (Fu01p07_6): the partners billed at the company's social price types. */
class Fu01p07_6Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Socijalni");
		partner(con, 99602, "H6 Redovni");
		// The types form one comma-separated value, '214, 224', with a space after the comma.
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (996, 'Fu01p07_6', 'Tipovi cijene', '214, 224')");
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, ulica, mjesto, tipcije, brocladom) values (996, 1, ?, 1, 'Vrt 6', 'H6grad', ?, 2)";
		// Type 224 is in the setting, so this partner should be listed. The type 212 object below
		// matches neither listed type.
		sql(con, objekt, 99601, "224");
		sql(con, objekt, 99602, "212");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void listsThePartnersOfTheSocialPriceTypes() throws Exception {
		Set<File> before = pdfs();
		start("Stanovništvo", "Listanje partnera sa socijalnom iskaznicom");
		String pdf = MaticniFoMenu.report(before, "Partneri_socijalna_iskaznica_", "H6");
		// The expected row repeats the first object's inserted values: brojobj 1, street, place,
		// type 224 and brocladom 2. The partner with type 212 must be absent.
		assertTrue(pdf.contains("99601 H6 Socijalni 1 Vrt 6 H6grad 224 2") && !pdf.contains("H6 Redovni"), pdf);
	}
}
