/*
 * Creates a count of warehouse 94 at 31.12 by taking stock back over the year's movements, but
 * only after the user types the code shown in a confirmation dialog. Setup adds an article, a
 * movement type, a stock row, a tcijene price of 9 and receipt 960 on 01.03 at 6. The test reads
 * the code from the dialog, enters it, moves focus to OK, waits for the finished message and
 * checks the count row written. clean() also runs before seeding and removes the warehouse's tlog
 * rows as well.
 */
package hr.obradex.mpvp.vp10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Inventura > Kreiranje inventure iz stanja zaliha - UNATRAG: Vp10p01_30, once confirmed with the shown code,
 * writes the stock taken back over the year's movements as an inventory (tinv_mp) priced from the last receipt before the date.
 */
class Vp10p01_30Test {

	/**
	 * ART is the only article; PROMET is the receipt's movement type.
	 */
	static final int SKL = 94, ART = 94001, PROMET = 9402;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, sifpor) values (1, ?, 'Unatrag 94', 2)", ART);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, dalicije) values (1, ?, 'Primka 94', 0)", PROMET);
		// The stock row holds counted 10, in 4, out 6 and on hand 8; the expected count quantity
		// comes from these figures and the receipt.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolinv, kolula, kolizl, kolzal) values (1, ?, ?, ?, 10, 4, 6, 8)", ART, SKL, GODINA);
		Date dan = Date.valueOf(GODINA + "-03-01");
		// This price of 9 is expected to lose to the receipt line's price of 6, since the count is
		// priced at 6.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, datpri, cijena1) values (1, ?, ?, ?, 9)", SKL, ART, dan);
		// The receipt is dated 01.03, before the 31.12 date entered, so it is the last receipt
		// before that date.
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifprom) values (1, ?, ?, 960, ?, ?)", SKL, GODINA, dan, PROMET);
		sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, kolicina, mpcije, vpcije, formula) values (1, ?, ?, ?, 960, 1, ?, 4, 6, 6, 0)",
				SKL, GODINA, dan, ART);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tinv_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ART);
		sql(con, "delete from tlog where poduzece = 1 and skladiste = ?", SKL);
	}

	@Test
	void unatragWritesTheStockBeforeTheMovements() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Inventura", "Kreiranje inventure iz stanja zaliha - UNATRAG");
		Vp10p01_30 d = window(Vp10p01_30.class);
		edt(() -> d.w_datumod.setText("31.12." + GODINA));
		// click rather than press, since the run stops at a modal confirmation dialog.
		click(d, "Ok");
		// A one-slot array lets the polling lambda hand the dialog it found back to the test.
		JDialog[] potvrda = new JDialog[1];
		// Polls every open window for a showing dialog whose text area mentions the password, as
		// that dialog can appear after the click returns.
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JTextArea.class, t -> t.getText().contains("LOZINKA")) != null) potvrda[0] = (JDialog) w;
			return potvrda[0] != null;
		}, "confirmation");
		// The code is the run of digits after "LOZINKA ="; m.find() has to run before group(1) can
		// be read.
		Matcher m = Pattern.compile("LOZINKA =(\\d+)").matcher(find(potvrda[0], JTextArea.class, t -> true).getText());
		m.find();
		// the code typed, the user moves on to OK: the dialog closes as OK takes the focus
		edt(() -> find(potvrda[0], JFormattedTextField.class, f -> true).setText(m.group(1)));
		// The focus event is sent straight to the button on the event thread instead of moving the
		// real keyboard focus.
		edt(() -> button(potvrda[0], "OK").dispatchEvent(new FocusEvent(button(potvrda[0], "OK"), FocusEvent.FOCUS_GAINED)));
		awaitText(d, "poruka", Fun.Convert(" Obrada zavr\u0161ena ! ").trim());
		// Page 1, row 1, tax code 2 from the article, price 6 from the receipt, quantity 12 and
		// value 12 × 6 = 72.
		assertEquals(List.of("1|1|94001|2|6.0000|12.0000|72.0000"),
				rows(con, "select strana||'|'||redbr||'|'||sifart||'|'||sifpor||'|'||cijena||'|'||kolinv||'|'||vriinv from tinv_mp where poduzece = 1 and siftrg = ? and godina = ? and datinv = ?",
						SKL, GODINA, Date.valueOf(GODINA + "-12-31")));
	}
}
