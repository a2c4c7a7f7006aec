package hr.obradex.mpvp.diona.di01p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.Trg7023;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Di01p04 from its main: the tills of the session's shop (tkase) and the installation of the chosen
 * till (Di01p04a). The installation works on the till's own database (kasatrg_ins, as the account of
 * the settings kasaDbUser/kasaDbPassword) and the files under C:/install/kasatrg, which are not here:
 * its run stops with the till database's refusal in red and can be started again.
 */
class Di01p04Test {

	Connection con;
	Di01p04 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase, path, master) values (1, ?, 1, 'Kasa jedan', '/kasa1', 1), (1, ?, 2, 'Kasa dva', '/kasa2', 0),"
				+ " (1, ?, 3, 'Druga trgovina', '/kasa3', 0)", Trg7023.TRG, Trg7023.TRG, Trg7023.TRG + 1);
		w = Trg7023.start(Di01p04.class, () -> Di01p04.main(Trg7023.session(Trg7023.TRG)));
	}

	void clean() throws Exception {
		sql(con, "delete from tkase where poduzece = 1 and siftrg in (?, ?)", Trg7023.TRG, Trg7023.TRG + 1);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		IniXml.opcije.remove("kasaDbUser");
		IniXml.opcije.remove("kasaDbPassword");
		clean();
		con.close();
	}

	@Test
	void theListShowsTheTillsOfTheShopAndOpensTheInstallationOfTheChosenOne() throws Exception {
		List<String> redovi = onEdt(() -> {
			List<String> r = new ArrayList<>();
			for (int i = 0; i < Di01p04.jt.getRowCount(); i++)
				r.add(Di01p04.jt.getValueAt(i, 2) + "|" + Di01p04.jt.getValueAt(i, 3).toString().trim() + "|" + Di01p04.jt.getValueAt(i, 5));
			return r;
		});
		assertEquals(List.of("1|Kasa jedan|1", "2|Kasa dva|0"), redovi);
		edt(() -> Di01p04.jt.setRowSelectionInterval(1, 1));
		press(w, "Konfiguriraj kasu");
		Di01p04a a = window(Di01p04a.class);
		assertEquals("2", a.w_sifkasa.getText().trim());
		press(a, "Potvrdi");
		await(() -> a.wobrada.isEnabled() && !a.poruka.getText().isBlank(), "the end of the installation");
		// the message is the till database's refusal, whatever the server says
		assertEquals(java.awt.Color.red, a.poruka.getForeground());
	}

	@Test
	void theTillDatabaseIsOpenedWithTheAccountOfTheSettings() throws Exception {
		// the local role of dbUser logs in to the server, which then misses the till database
		IniXml.opcije.setProperty("kasaDbUser", IniXml.opcije.getProperty("dbUser"));
		IniXml.opcije.setProperty("kasaDbPassword", IniXml.opcije.getProperty("dbPassword"));
		edt(() -> Di01p04.jt.setRowSelectionInterval(0, 0));
		press(w, "Konfiguriraj kasu");
		Di01p04a a = window(Di01p04a.class);
		press(a, "Potvrdi");
		await(() -> a.wobrada.isEnabled() && !a.poruka.getText().isBlank(), "the end of the installation");
		assertTrue(a.poruka.getText().contains("\"kasatrg_ins\" does not exist"), a.poruka.getText());
	}

	@Test
	void withoutAChosenTillNothingOpens() throws Exception {
		press(w, "Konfiguriraj kasu");
		awaitText(w, "poruka", "Selektiraj kasu za konfiguraciju");
		assertTrue(instalacije().isEmpty());
	}

	static List<Di01p04a> instalacije() {
		List<Di01p04a> l = new ArrayList<>();
		for (java.awt.Window x : java.awt.Window.getWindows())
			if (x instanceof Di01p04a && x.isVisible()) l.add((Di01p04a) x);
		return l;
	}
}
