/*
 * Drives the FD startup in the order a user would. It launches the picker and selects the row for
 * company 1 and year 2026 on the event thread, then confirms. On the login window it first submits
 * a wrong password and waits for the refusal, then retries with the right one. After the second OK
 * it checks the session statics the menu window received, waits for the login window to go, and
 * looks for a menu item. closeAll runs after each test.
 */
package hr.obradex.mpvp.maticni;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import hr.obradex.test.GlavniMenu;
import hr.obradex.test.GlavniMenuFD;

import java.util.Arrays;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The FD program as it starts, PoduzeceFD's company/year picker → BlueFD login against
 * tauthor → GlavniMenuFD carrying Mat_menuFD's bar, with the seeded company 1/2026 and admin/admin.
 */
class PoduzeceFDTest {

	@AfterEach
	void close() throws Exception {
		closeAll();
	}

	@Test
	void pickerAndLoginOpenTheMenuWithTheSession() throws Exception {
		pdfDir();
		PoduzeceFD.main(new String[0]);
		PoduzeceFD picker = window(PoduzeceFD.class);
		JTable jt = find(picker.getContentPane(), JTable.class, t -> true);
		// The search runs on the event thread and returns the selected index, or -1 when no row
		// has "1" in column 0 and "2026" in column 1. Cells are compared with equals against
		// strings, so a numeric cell would never match.
		int row = onEdt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if ("1".equals(jt.getValueAt(i, 0)) && "2026".equals(jt.getValueAt(i, 1))) {
					jt.setRowSelectionInterval(i, i);
					return i;
				}
			return -1;
		});
		assertEquals(true, row >= 0, "company 1 / 2026 is offered");
		click(picker.getContentPane(), "Ok");

		BlueFD login = window(BlueFD.class);
		type(login, "w_korisnik", "admin");
		onEdt(() -> {
			login.w_password.setText("kriva");
			return null;
		});
		click(login.getContentPane(), "OK");
		// The refusal is awaited rather than asserted at once, because the label can change after
		// click returns.
		awaitText(login, "poruka", "Korisnik ne postoji i/ili je pogrešna lozinka !");
		onEdt(() -> {
			login.w_password.setText("admin");
			return null;
		});
		click(login.getContentPane(), "OK");

		GlavniMenuFD glavni = window(GlavniMenuFD.class);
		// Expected order is company, level, warehouse, shop, year, status, operator, e.g. "1",
		// "0", "0", "1", "2026", "0", "admin".
		assertEquals(Arrays.asList("1", "0", "0", "1", "2026", "0", "admin"), Arrays.asList(GlavniMenuFD.w_poduzece, GlavniMenuFD.w_nivo,
				GlavniMenuFD.w_skladiste, GlavniMenuFD.w_trgovina, GlavniMenuFD.w_godina, GlavniMenuFD.w_status, GlavniMenuFD.w_operater));
		// GlavniMenu's company static is filled as well, so code reading either class sees company
		// 1.
		assertEquals("1", GlavniMenu.w_poduzece);
		// Awaited because the login window may still be displayable when the menu window is found.
		await(() -> !login.isDisplayable(), "the login window closes");
		assertNotNull(menuItem(glavni, "Prijenos faktura u saldakonte kupaca"), "Mat_menuFD's bar is in the menu window");
	}
}
