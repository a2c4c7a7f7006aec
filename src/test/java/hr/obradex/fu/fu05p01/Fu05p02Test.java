package hr.obradex.fu.fu05p01;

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

/** Izlazna faktura of Mat_menuFD: the list Fu05p02 and its entry form Fu05p02_1, writing tracun and both counters. */
class Fu05p02Test {

	static final int KUPAC = 91321, MJESTO = 9133, ARTIKL = 91361;

	Connection con;

	@BeforeEach
	void seed() throws Exception {
		con = FdJobDriver.connection();
		FdJobDriver.seed(con, KUPAC, MJESTO);
		update(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (?, ?, ?, 1, ?, 'sat', 50, 25)",
				PODUZECE, OJ, ARTIKL, "Programiranje");
		update(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 810, ?, 913600)", PODUZECE, GODINA, OJ);
		update(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 813, ?, 77)", PODUZECE, GODINA, OJ);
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
	void izlaznaFakturaWritesTheInvoiceUnderTheNextNumbersAndRefusesAMissingPartnerOrArticle() throws Exception {
		try (FdJobDriver d = new FdJobDriver()) {
			d.klik("Izlazna faktura");
			Fu05p02 lista = d.frame(Fu05p02.class);
			pritisni(lista, "Unos");
			Fu05p02_1 f = d.frame(Fu05p02_1.class);

			pritisni(f, "OK");
			assertEquals("Unos partnera je obavezan !!", f.poruka.getText());

			naEdt(() -> f.w_sifpart.setValue(KUPAC));
			assertThrows(AssertionError.class, () -> upisi(f, 0, 1, "91399"));
			assertEquals("Šifra 91399 ne postoji!", f.poruka.getText());

			upisi(f, 0, 1, ARTIKL + "");
			upisi(f, 0, 3, "3");
			naEdt(() -> f.w_komentar.setText("Faktura za test"));
			pritisni(f, "OK");
			assertEquals("Podaci dodani", f.poruka.getText());

			assertEquals(List.of("913600|91321|1|91361|Programiranje|sat|3.00|50.00|25.00|Faktura za test|77"),
					rows("select brodok, sifpart, redbr, sifart, nazart, jm, round(kolicina,2), round(cijena,2), round(porez2,2), komentar, fisbrodok "
							+ "from tracun where poduzece = ? and oj = ? and godina = ?", PODUZECE, OJ, GODINA));
			assertEquals(List.of("810|913601", "813|78"), rows("select sifdok, broj from tbroj where poduzece = ? order by sifdok", PODUZECE));
		}
	}
}
