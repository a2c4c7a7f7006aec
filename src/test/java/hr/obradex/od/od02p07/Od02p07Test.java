/*
 * Runs the average calculation Od02p07_1 directly on the seeded run OdObrada.OBRADA and collects
 * every value it fires under the property greska. The seeded run is not of type 1, so exactly one
 * error message is expected. The seed is removed afterwards together with the company's tprosrad
 * rows.
 */
package hr.obradex.od.od02p07;

import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.OdObrada;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Od02p07_1, izračun prosjeka: the hourly averages (tprosrad) of the twelve months up to a run of type 1. */
class Od02p07Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		OdObrada.seed(con);
	}

	@AfterEach
	void clean() throws Exception {
		OdObrada.brisi(con);
		sql(con, "delete from tprosrad where poduzece = ?", OdObrada.PODUZECE);
	}

	@Test
	void obradaKojaNijeVrste1() throws Exception {
		// run 971 of the seed is not of type 1: it has no month to average up to, and the run says so
		List<Object> greske = new ArrayList<>();
		// Built on a copy of the session array, so the shared OdObrada.SESSION entries are not
		// changed by the run.
		Od02p07_1 prosjek = new Od02p07_1(OdObrada.SESSION.clone());
		prosjek.addPropertyChangeListener(e -> {
			if ("greska".equals(e.getPropertyName())) greske.add(e.getNewValue());
		});
		prosjek.start(new String[] { Integer.toString(OdObrada.OBRADA) });
		// A list of exactly one message; a second greska event would fail the equality.
		assertEquals(List.of("Ne postoje podaci za izračun prosjeka?\n(Vrsta obrade nije 1?)"), greske);
	}
}
