package hr.obradex.fu.fu09p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.OStart;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Fu09p15 "Punjenje polja volumen_prije_kucanstva" (Fu09p15_1): fills the vol_prije_k_* columns of
 * the open objects of company 1, unit 1 from their population; the second connection it opens
 * comes from the setting dbUrlPrije (else dbUrl), here the local database.
 */
class Fu09p15_1Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean runs here on a fresh instance, before before is set; that is why dropPdfs is
		// guarded.
		clean();
		before = pdfs();
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, tipcije, pop1, pop2, pop5, pop6, brkreveta) values (1, 1, 99651, 1, 'Kucanstvo', '212', 2, 1, 1, 1, 3)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Deletes only the PDFs made after data() took its snapshot.
		if (before != null) dropPdfs(before);
		sql(con, "delete from tobjekt where poduzece = 1 and sifpart = 99651");
		// Also drops the tprg row of Fu09p15, so every run starts from the same program settings.
		sql(con, "delete from tprg where poduzece = 1 and prg = 'Fu09p15'");
	}

	@Test
	void fillsTheHouseholdVolumes() throws Exception {
		OStart.main(() -> Fu09p15.main(OStart.sesija(1)));
		Fu09p15 f = window(Fu09p15.class);
		edt(((JButton) field(f, "wok"))::doClick);
		// From the seeded population: pop1 2 + pop2 1 gives 3 regular, pop5 1 pensioner, pop6 1
		// student, 5 persons in all, and brkreveta gives 3 beds.
		assertEquals("3|1|1|5|3", one(con, "select vol_prije_k_redovni || '|' || vol_prije_k_penizici || '|' || vol_prije_k_studenti"
				+ " || '|' || vol_prije_k_ukupno_osoba || '|' || vol_prije_k_kreveta from tobjekt where poduzece = 1 and sifpart = 99651"));
	}
}
