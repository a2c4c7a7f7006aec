package hr.obradex.fd.fd05p01;

import static hr.obradex.mpvp.maticni.FdJobDriver.GODINA;
import static hr.obradex.mpvp.maticni.FdJobDriver.OJ;
import static hr.obradex.mpvp.maticni.FdJobDriver.PODUZECE;
import static hr.obradex.mpvp.maticni.FdJobDriver.naEdt;
import static hr.obradex.mpvp.maticni.FdJobDriver.pritisni;
import static hr.obradex.mpvp.maticni.FdJobDriver.update;
import static hr.obradex.mpvp.maticni.FdJobDriver.upisi;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import hr.obradex.mpvp.maticni.FdJobDriver;

/** Predračun of Mat_menuFD: the list Fd05p02 and its entry form Fd05p02_1, writing tpredracun. */
class Fd05p02Test {

	static final int KUPAC = 91311, MJESTO = 9132, ARTIKL = 91351;

	Connection con;

	@BeforeEach
	void seed() throws Exception {
		con = FdJobDriver.connection();
		FdJobDriver.seed(con, KUPAC, MJESTO);
		// the form looks articles up under oj 1
		update(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (?, 1, ?, 1, ?, 'kom', 400, 25)",
				PODUZECE, ARTIKL, "Izrada web stranice");
		update(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 812, ?, 913500)", PODUZECE, GODINA, OJ);
	}

	@AfterEach
	void clean() throws Exception {
		FdJobDriver.ocisti(con);
		update(con, "delete from tmjesto where sifmje = ?", MJESTO);
		con.close();
	}

	List<String> rows(String sql, Object... v) throws Exception {
		List<String> l = new ArrayList<>();
		try (PreparedStatement st = con.prepareStatement(sql)) {
			for (int i = 0; i < v.length; i++) st.setObject(i + 1, v[i]);
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				StringBuilder sb = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? "|" : "").append(rs.getString(i));
				l.add(sb.toString());
			}
		}
		return l;
	}

	@Test
	void predracunWritesTheDocumentUnderTheNextNumberAndRefusesAMissingPartnerOrArticle() throws Exception {
		try (FdJobDriver d = new FdJobDriver()) {
			d.klik("Predračun");
			Fd05p02 lista = d.frame(Fd05p02.class);
			pritisni(lista, "Unos");
			Fd05p02_1 f = d.frame(Fd05p02_1.class);

			pritisni(f, "OK");
			assertEquals("Unos partnera je obavezan !!", f.poruka.getText());

			naEdt(() -> f.w_sifpart.setValue(KUPAC));
			assertThrows(AssertionError.class, () -> upisi(f, 0, 1, "91399"));
			assertEquals("Šifra 91399 ne postoji!", f.poruka.getText());

			upisi(f, 0, 1, ARTIKL + "");
			upisi(f, 0, 3, "2");
			naEdt(() -> f.w_komentar.setText("Ponuda za test"));
			pritisni(f, "OK");
			assertEquals("Podaci dodani", f.poruka.getText());

			assertEquals(List.of("913500|91311|1|91351|Izrada web stranice|kom|2.00|400.00|25.00|Ponuda za test"),
					rows("select brodok, sifpart, redbr, sifart, nazart, jm, round(kolicina,2), round(cijena,2), round(porez2,2), komentar "
							+ "from tpredracun where poduzece = ? and oj = ? and godina = ?", PODUZECE, OJ, GODINA));
			assertEquals(List.of("913501"), rows("select broj from tbroj where poduzece = ? and sifdok = 812", PODUZECE));
		}
	}
}
