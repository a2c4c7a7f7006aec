/*
 * Starts BlueFo on the event thread with company 1, year 2026 and 0, then logs in as the seeded
 * operator. It checks that MaticniFo's menu bar has Fakture and reads its static session fields.
 */
package hr.obradex.mpvp.maticni;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The start program BlueFo: the seeded operator's login opens MaticniFo with the session of company 1. */
class BlueFoTest {

	@AfterEach
	void close() {
		closeAll();
	}

	@Test
	void loginOfTheSeededOperatorOpensMaticniFo() throws Exception {
		edt(() -> BlueFo.main(new String[] {"1", "2026", "0"}));
		BlueFo login = window(BlueFo.class);
		edt(() -> {
			login.w_korisnik.setText("admin");
			login.w_password.setText("admin");
		});
		press(login, "OK");
		MaticniFo m = window(MaticniFo.class);
		assertEquals("Fakture", menuItem(m.getJMenuBar(), "Fakture").getText());
		// The seven static fields are compared in session order: company, nivo, warehouse, shop,
		// year, status, operator. The year 2026 comes from BlueFo's second argument.
		assertArrayEquals(new String[] {"1", "0", "0", "1", "2026", "0", "admin"}, new String[] {MaticniFo.w_poduzece, MaticniFo.w_nivo,
				MaticniFo.w_skladiste, MaticniFo.w_trgovina, MaticniFo.w_godina, MaticniFo.w_status, MaticniFo.w_operater});
	}
}
