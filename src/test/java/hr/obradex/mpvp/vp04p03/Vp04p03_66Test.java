/*
 * Sets up one open work order (brojfak 0) and one invoiced work order in warehouse 92, together
 * with a company row for the next year, document type 340 and a number counter for that year. It
 * then runs the transfer through its password confirmation and checks the headers, items and
 * counter in the database. data() inserts the rows and clean() deletes them. The dok340 and
 * godina2 flags record whether this test created the shared tvrdokum and tpoduzece rows, so that
 * clean() deletes only those.
 */
package hr.obradex.mpvp.vp04p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.awt.Robot;
import java.awt.Window;
import java.sql.Connection;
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
 * Vp_menu > Izlaz > Radni nalozi > Prijepis otvorenih naloga u novu godinu: Vp04p03_66, confirmed
 * with the code its dialog shows, copies the warehouse's open work orders into the next year under
 * the numbers of that year (tnalgla_vp, tnalsta_vp, tbroj 340) and closes the old ones (brojfak 666666).
 */
class Vp04p03_66Test {

	/**
	 * NOVI is the first number of the next year's counter for document 340, so the copied order
	 * should get 9281 and leave the counter at 9282.
	 */
	static final int SKL = 92, PARTNER = 92001, ARTIKL = 92001, NOVI = 9281, GOD2 = GODINA + 1;
	Connection con;
	/**
	 * Each flag is true only when its insert-where-not-exists statement added exactly one row, so
	 * rows that already existed survive clean().
	 */
	boolean dok340, godina2;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Removes leftovers of an interrupted run; con must be set first because clean() uses it,
		// and the flags are still false here, so shared rows are left alone.
		clean();
		dok340 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 340, 'Radni nalog', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 340)") == 1;
		// Copies the name and status of the current year's company row into GODINA + 1, only when
		// that year has no row yet.
		godina2 = sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) select 1, ?, naziv, status from tpoduzece where poduzece = 1 and godina = ? and not exists (select 1 from tpoduzece where poduzece = 1 and godina = ?)", GOD2, GODINA, GOD2) == 1;
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 340, ?, ?)", GOD2, SKL, NOVI);
		String gla = "insert into tnalgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, brojfak, broobr, sifskla, komentar) values (1, ?, ?, ?::date, ?, ?, 92, ?, 0, ?, ?)";
		// Order 9241 has brojfak 0 and counts as open; order 9242 carries invoice 9251 and must
		// stay untouched by the transfer.
		sql(con, gla, 9241, GODINA, GODINA + "-03-15", PARTNER, PARTNER, 0, SKL, "Otvoreni 92");
		sql(con, gla, 9242, GODINA, GODINA + "-03-16", PARTNER, PARTNER, 9251, SKL, "Fakturirani 92");
		// The only item, for order 9241, so the copy should carry one item with quantity 3.
		sql(con, "insert into tnalsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart, jm) values (1, 9241, ?, 1, ?, ?, 3, 10, 'Artikal 92', 'kom')", GODINA, ARTIKL, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tnalsta_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tnalgla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 340 and oj = ?", SKL);
		if (dok340) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 340");
		if (godina2) sql(con, "delete from tpoduzece where poduzece = 1 and godina = ?", GOD2);
		// Resetting stops a second call of clean() from deleting the shared rows again.
		dok340 = godina2 = false;
	}

	@Test
	void prijepisCopiesTheOpenOrdersIntoTheNextYear() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Radni nalozi", "Prijepis otvorenih naloga u novu godinu");
		Vp04p03_66 f = window(Vp04p03_66.class);
		click(f, "Obrada");
		// A one-element array lets the lambda store the dialog it finds, since a lambda can only
		// capture effectively final locals.
		JDialog[] d = new JDialog[1];
		// Polls the open windows for a showing JDialog that holds a formatted text field, which is
		// where the confirmation code is typed.
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find(w, JFormattedTextField.class, t -> true) != null) d[0] = (JDialog) w;
			return d[0] != null;
		}, "confirmation dialog");
		edt(() -> {
			// Takes the digits after "LOZINKA =" from the dialog's text area and types them into
			// the field; if there is no match, m.group throws IllegalStateException.
			Matcher m = Pattern.compile("LOZINKA =(\\d+)").matcher(find(d[0], JTextArea.class, t -> true).getText());
			m.find();
			find(d[0], JFormattedTextField.class, t -> true).setText(m.group(1));
		});
		// a click on OK gives it the focus, which closes the dialog's owner and with it the dialog
		edt(button(d[0], "OK")::requestFocusInWindow);
		// Lets pending AWT events, including the focus handling, run before the message is polled.
		new Robot().waitForIdle();
		await(() -> f.poruka.getText().startsWith("Uspje"), "transfer");
		assertEquals("Uspješno prebačeno 1 nalog(a)", f.poruka.getText());
		// After the transfer, 9241 is closed with 666666, 9242 still has 9251, and a new GOD2
		// order numbered NOVI is open with brojfak 0.
		assertEquals(List.of(GODINA + "|9241|666666", GODINA + "|9242|9251", GOD2 + "|" + NOVI + "|0"), rows(con,
				"select godizd||'|'||brojizd||'|'||brojfak from tnalgla_vp where poduzece = 1 and sifskla = ? order by godizd, brojizd", SKL));
		// The item is copied under the new year and number with the same article and quantity.
		assertEquals(List.of(GODINA + "|9241|92001|3.0000", GOD2 + "|" + NOVI + "|92001|3.0000"), rows(con,
				"select godizd||'|'||brojizd||'|'||sifart||'|'||kolizl from tnalsta_vp where poduzece = 1 and sifskla = ? order by godizd", SKL));
		// One copied order moves the counter by one, from 9281 to 9282.
		assertEquals(String.valueOf(NOVI + 1), one(con, "select broj from tbroj where poduzece = 1 and godina = ? and sifdok = 340 and oj = ?", GOD2, SKL));
	}
}
