package hr.obradex.sk.sk05p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MaticniFuMenu;
import hr.obradex.mpvp.maticni.MaticniMenu;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The text items of Maticni (reminders before the suit, IOS, interest; unit 95 of company 1) and of
 * MaticniFu (the reminders with the invoices of the craftsmen and of the households; the test
 * company, unit 1) open Sk05p04 for the program whose text the listing prints, and the text is
 * stored under that program.
 */
class Sk05p04MaticniTest {

	static final int OJ = 95;
	Connection con;

	@BeforeEach
	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (con == null) con = db();
		// Texts of company 1 are deleted per program; the MaticniFu company is deleted whole.
		sql(con, "delete from ttext where poduzece = 1 and oj = ? and program in ('Sk06p06', 'Sk06p07', 'Kamate')", OJ);
		sql(con, "delete from ttext where poduzece = ?", MaticniFuMenu.PODUZECE);
	}

	private static void save() throws Exception {
		Sk05p04 f = window(Sk05p04.class);
		edt(() -> {
			// The last entry of the order list, stored as redni 3.
			f.w_redni.setSelectedIndex(f.w_redni.getItemCount() - 1);
			f.w_opis.setText("Tekst na kraju");
			f.w_tekst.setText("H6 tekst");
		});
		// The OK button is found by whatever label wok shows.
		press(f, f.wok.getText());
		assertEquals("Podaci dodani", f.poruka.getText());
		// Closed so the next menu item finds a single Sk05p04 window.
		closeAll();
	}

	@Test
	void eachItemStoresTheTextOfItsListing() throws Exception {
		String[] s = MaticniMenu.oj(OJ);
		MaticniMenu.start(s, "Knjigovodstvo", "Saldakonti kupaca", "Otvorene stavke", "Listanje opomena pred tužbu", "Ispravak teksta opomene");
		save();
		MaticniMenu.start(s, "Knjigovodstvo", "Saldakonti kupaca", "Otvorene stavke", "Listanje IOS-a", "Ispravak teksta za IOS-e");
		save();
		MaticniMenu.start(s, "Knjigovodstvo", "Saldakonti kupaca", "Kamate", "Ispravak teksta za kamate");
		save();
		MaticniFuMenu.start("Izvještaji", "Ispravak teksta za opomene uz račun - obrtnici");
		save();
		MaticniFuMenu.start("Izvještaji", "Ispravak teksta za opomene uz račun - stanovništvo");
		save();
		// Sorted as strings, so the rows of company 1 come before those of 996.
		assertEquals(List.of("1|95|Kamate|3", "1|95|Sk06p06|3", "1|95|Sk06p07|3", "996|1|Fu06p088|3", "996|1|Fu06p175|3"),
				rows(con, "select poduzece||'|'||oj||'|'||program||'|'||redni from ttext where tekst = 'H6 tekst' order by 1"));
	}
}
