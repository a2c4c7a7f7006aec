/*
 * Seeds fiscal shop 9797, whose partner is 97977, starts Mp48p04_1 from its main and prints the
 * full internal act. The printed text must hold that partner's name, which the act reaches through
 * the shop's sifpart rather than the shop code.
 */
package hr.obradex.mpvp.mp48p04;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Prijedlog internog akta (Mp48p04_1, from its main): the act (Mp48p04_5) lists the fiscal shops with their partners. */
class Mp48p04_1Test {

	static final int SIFTRG = 9797;
	static final int SIFPART = 97977;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		ocisti();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart) values (1, ?, 'Trgovina 97 d.o.o.', '', 'Ulica 97')", SIFPART);
		// fiskal = 1 puts the shop among those the act lists, and its sifpart points at the
		// partner inserted just above.
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart, fiskal) values (1, ?, ?, 1)", SIFTRG, SIFPART);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		ocisti();
		con.close();
	}

	private void ocisti() throws Exception {
		sql(con, "delete from ttrgovin where poduzece = 1 and siftrg = ?", SIFTRG);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", SIFPART);
	}

	/** The shop's partner code differs from its shop code: its row names the shop's partner. */
	@Test
	void theActNamesThePartnerOfAFiscalShop() throws Exception {
		Set<File> before = MenuFD.pdfs();
		MenuFD.edt(() -> Mp48p04_1.main(MenuFD.ARGS));
		Mp48p04_1 f = window(Mp48p04_1.class);
		// The button is found by its tooltip text, so a changed tooltip breaks the lookup.
		click(find(f, AbstractButton.class, b -> "Štampa internog akta punog !".equals(b.getToolTipText())));
		String text = MenuFD.report(before);
		assertTrue(text.contains("Trgovina 97 d.o.o."), text);
	}
}
