/*
 * Runs the fitness program from its entry point through picker, login and menu. A row of company 1
 * in the year ARGS[4] is selected and confirmed. BlueFT first refuses a wrong password, and then
 * accepts admin/admin. GlavniMenuFT's static session fields must then match the picked row and the
 * operator, and one menu item must open its list window.
 */
package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import hr.obradex.ft.ft02p01.Ft02p01;

import java.util.Arrays;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The fitness program as it starts: PoduzeceFT's company/year picker, BlueFT's login against
 * tauthor (a wrong password refused), GlavniMenuFT with the session and its fitness menu.
 */
class PoduzeceFTTest {

	@AfterEach
	void close() {
		// Closing every window stops a leftover picker or menu from being found by a later test's
		// window lookup.
		closeAll();
	}

	@Test
	void pickerAndLoginOpenTheFitnessMenuWithTheSession() throws Exception {
		pdfDir();
		PoduzeceFT.main(new String[0]);
		PoduzeceFT picker = window(PoduzeceFT.class);
		JTable jt = find(picker.getContentPane(), JTable.class, t -> true);
		// The search runs on the Swing thread and returns the selected index, or -1 when no row
		// has company 1 and this year.
		int row = onEdt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if ("1".equals(jt.getValueAt(i, 0).toString().trim()) && ARGS[4].equals(jt.getValueAt(i, 1).toString().trim())) {
					jt.setRowSelectionInterval(i, i);
					return i;
				}
			return -1;
		});
		assertEquals(true, row >= 0, "company 1 of this year is offered");
		click(picker.getContentPane(), "Ok");

		BlueFT login = window(BlueFT.class);
		type(login, "w_korisnik", "admin");
		edt(() -> login.w_password.setText("kriva"));
		click(login.getContentPane(), "OK");
		// Waiting for the refusal text makes the following check meaningful: no visible
		// GlavniMenuFT after a refused login.
		awaitText(login, "poruka", "Korisnik ne postoji i/ili je pogrešna lozinka !");
		assertFalse(Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w instanceof GlavniMenuFT && w.isVisible()));

		edt(() -> login.w_password.setText("admin"));
		click(login.getContentPane(), "OK");
		GlavniMenuFT glavni = window(GlavniMenuFT.class);
		// Expected order is company, level, warehouse, shop, year, status, operator; shop is "1"
		// while warehouse stays "0".
		assertEquals(Arrays.asList("1", "0", "0", "1", ARGS[4], "0", "admin"), Arrays.asList(GlavniMenuFT.w_poduzece, GlavniMenuFT.w_nivo, GlavniMenuFT.w_skladiste,
				GlavniMenuFT.w_trgovina, GlavniMenuFT.w_godina, GlavniMenuFT.w_status, GlavniMenuFT.w_operater));
		// The login window's disposal is awaited rather than asserted at once.
		await(() -> !login.isDisplayable(), "the login window closes");

		choose(glavni, "Održavanje članarina");
		window(Ft02p01.class);
	}
}
