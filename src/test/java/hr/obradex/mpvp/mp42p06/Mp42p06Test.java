package hr.obradex.mpvp.mp42p06;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.mp42p01.Mp42p01_8;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp42p06 (Štampa naljepnica sa cijenama, from its own main): the article typed into the list is
 * printed by " 7 x 3 žute " (Mp42p01_8 > Štampa, Mp42p01_53) with its EAN bar code. Company 7744 is
 * this test's own.
 */
class Mp42p06Test {

	static final int POD = 7744, TRG = 44, ARTIKL = 44001;
	static final String USER = System.getProperty("user.name"), PROG = "Mp42p01_8";
	Connection con;
	List<String> props;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		props = rows(con, "select id||'|'||value from tuserprop where username = ? and prog = ?", USER, PROG);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (?, ?, 'Artikl 44', 'kom', 'R')", POD, ARTIKL);
		sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (?, ?, '3850000440019')", POD, ARTIKL);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2) values (?, ?, ?, 1, 1, '2026-01-02', 12.5, 10)", POD, TRG, ARTIKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (props != null) {
			sql(con, "delete from tuserprop where username = ? and prog = ?", USER, PROG);
			for (String r : props) {
				String[] p = r.split("\\|", -1);
				sql(con, "insert into tuserprop (username, prog, id, value) values (?, ?, ?, ?)", USER, PROG, p[0], p[1]);
			}
			props = null;
		}
		for (String t : new String[] {"tcijene", "tbarcod", "tartikli", "tprg"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void zuteNaljepnicePrintTheArticlesBarCode() throws Exception {
		MpStart.main(() -> Mp42p06.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin"}));
		Mp42p06 l = window(Mp42p06.class);
		typeCell(l, 0, 0, "" + ARTIKL);
		click(find(l, AbstractButton.class, b -> b.getText() != null && b.getText().contains("7 x 3")));
		Mp42p01_8 w = window(Mp42p01_8.class);
		String text = MpvpMenu.print(() -> press(w, "Štampa"));
		assertTrue(text.replace(" ", "").contains("3850000440019"), text); // the EAN digits under the bars
	}
}
