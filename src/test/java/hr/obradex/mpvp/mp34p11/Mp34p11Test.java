/*
 * Opens Mp34p11_3b for shop 96 on the event thread, selects b_local and clicks Šalji. The operator
 * flag in k_tauthor is then checked. Till 96 points to an empty kasa96 schema, so the send cannot
 * write the operator there. setUp inserts the operator op96 with skladiste 1, and tearDown deletes
 * it and drops the schema.
 */
package hr.obradex.mpvp.mp34p11;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Slanje operatera na kase: Mp34p11_3b sends the operators flagged in k_tauthor to the tills of
 * shop 96; till 96's database is the schema kasa96, here without its operator tables.
 */
class Mp34p11Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		String url = IniXml.opcije.get("dbUrl", "");
		sql(con, "drop schema if exists kasa96 cascade");
		// The schema is created with no tables at all.
		sql(con, "create schema kasa96");
		sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase, path, username, pass, master) values (1, 96, 96, 'Kasa', ?, ?, ?, 0)",
				url + (url.contains("?") ? "&" : "?") + "currentSchema=kasa96", IniXml.opcije.get("dbUser", ""), IniXml.opcije.get("dbPassword", ""));
		// Operator op96 starts with skladiste 1, the value the test expects still to find after
		// the send.
		sql(con, "insert into k_tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, oib) values (1, 'op96', 'x', 'Operater 96', 1, 1, 0, '')");
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		sql(con, "drop schema if exists kasa96 cascade");
		sql(con, "delete from k_tauthor where poduzece = 1 and kor_ime = 'op96'");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void anOperatorATillDidNotTakeStaysFlagged() throws Exception {
		// main is run through edt, on the event thread, because it builds the window.
		edt(() -> Mp34p11_3b.main(MpvpMenu.sesija(96)));
		Mp34p11_3b w = window(Mp34p11_3b.class);
		// b_local is a public toggle of the window, selected on the event thread before Šalji is
		// clicked.
		edt(() -> w.b_local.setSelected(true));
		edt(gumb(w, "Šalji")::doClick);
		// skladiste is still 1, so the operator stays flagged for a later send.
		assertEquals(List.of("1"), rows(con, "select skladiste from k_tauthor where poduzece = 1 and kor_ime = 'op96'"));
	}
}
