package hr.obradex.mpvp.maticni;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The login of the utility billing start (PoduzeceFu → BlueFu → MaticniFu) for the seeded company 1. */
class BlueFuTest {

	@AfterEach
	void close() {
		closeAll();
	}

	private BlueFu prijava(String lozinka) throws Exception {
		edt(() -> BlueFu.main(new String[] {"1", "2026", "0"}));
		BlueFu login = window(BlueFu.class);
		edt(() -> {
			login.w_korisnik.setText("admin");
			login.w_password.setText(lozinka);
		});
		press(login, "OK");
		return login;
	}

	@Test
	void loginOfTheSeededOperatorOpensMaticniFu() throws Exception {
		prijava("admin");
		window(MaticniFu.class);
		assertArrayEquals(new String[] {"1", "0", "0", "1", "2026", "0", "admin"}, new String[] {MaticniFu.w_poduzece, MaticniFu.w_nivo,
				MaticniFu.w_skladiste, MaticniFu.w_trgovina, MaticniFu.w_godina, MaticniFu.w_status, MaticniFu.w_operater});
	}

	@Test
	void refusesAWrongPassword() throws Exception {
		BlueFu login = prijava("pogresna");
		awaitText(login, "poruka", "Korisnik ne postoji i/ili je pogrešna lozinka !");
		for (Window w : Window.getWindows())
			assertFalse(w instanceof MaticniFu && w.isShowing(), "MaticniFu opened");
	}
}
