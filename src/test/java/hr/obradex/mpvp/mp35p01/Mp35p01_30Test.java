/*
 * Drives the daily-sales-by-article entry form through the menu. Each test fills in the till,
 * date, article and quantity, confirms with Ok and then reads tpluret for the seeded shop. Set-up
 * adds receipt 9601 and a single till, 96, to tkase, so till 96 is accepted and any other number
 * is not.
 */
package hr.obradex.mpvp.mp35p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Rekapitulacije prometa > Unos dnevnog prometa po artiklima: Mp35p01_30 enters a day's sale of an article on a till (tpluret). */
class Mp35p01_30Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase) values (1, ?, 96, 'Kasa 96')", MpvpMenu.TRG);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	/** The user goes through the field: the focus events it gets when entered and left. */
	private static void leave(Component c) throws Exception {
		// FOCUS_GAINED goes first so the field sees a full enter-then-leave pair, and both events
		// are dispatched on the event thread, so the form's handlers run without the window
		// holding real keyboard focus.
		edt(() -> c.dispatchEvent(new FocusEvent(c, FocusEvent.FOCUS_GAINED)));
		edt(() -> c.dispatchEvent(new FocusEvent(c, FocusEvent.FOCUS_LOST)));
	}

	private static Mp35p01_30 unos(String kasa) throws Exception {
		MpvpMenu.start("Rekapitulacije prometa", "Unos dnevnog prometa po artiklima");
		Mp35p01_30 d = window(Mp35p01_30.class);
		// Till, date and article are set in one event-thread task before the article field is
		// left, so whatever reacts to leaving it already sees all three values.
		edt(() -> {
			d.w_sifkasa.setText(kasa);
			d.w_datz.setText("20.01.2026");
			d.w_sifart.setText("" + MpvpMenu.ARTIKL);
		});
		leave(d.w_sifart);
		// The quantity is typed only after the article field has been left, and it is left in turn
		// before Ok is pressed.
		edt(() -> d.w_kolicina.setText("2"));
		leave(d.w_kolicina);
		press(d, "Ok");
		return d;
	}

	@Test
	void dnevniPrometEntersTheSale() throws Exception {
		unos("96");
		// The expected value of 30.0000 is the quantity 2 at 15.00 each, the date is the one typed
		// in unos, and brrac is 1.
		assertEquals(List.of("96001|2.0000|30.0000|2026-01-20|96|1"), rows(con,
				"select sifart, kolicina, vrijednost, datz, sifkasa, brrac from tpluret where poduzece = 1 and siftrg = ?", MpvpMenu.TRG));
	}

	@Test
	void anUnknownTillIsRefused() throws Exception {
		// Till 97 has no tkase row, so the form shows the refusal and tpluret stays empty for the
		// shop.
		Mp35p01_30 d = unos("97");
		assertEquals("Kasa ne postoji !! ", d.poruka.getText());
		assertEquals(List.of(), rows(con, "select sifart from tpluret where poduzece = 1 and siftrg = ?", MpvpMenu.TRG));
	}
}
