/*
 * Seeds a voucher symbol, two accounts and one unbalanced voucher, then drives the voucher list
 * and its entry form from the main menu. stavka types one line into the entry form; accounts typed
 * with 6 digits are stored with 8. The tests check tnalog and tdnev directly, answer the scheme
 * dialog from a watcher thread, follow paging through the list's first column and read the voucher
 * print from its PDF. clean() runs before and after each test and also removes the schemes and the
 * tchk switch that one test adds.
 */
package hr.obradex.gk.gk04p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Glavna knjiga > Temeljnica GK: Gk04p01 with xx[7] = "Gk04p01". A voucher
 * entered line by line in Gk04p01_1 lands in tnalog; Knjiži posts the vouchers whose debit equals
 * their credit into the journal (tdnev) and leaves the others; Štampa prints the selected voucher
 * (Gk04p01_101).
 */
class Gk04p01Test {

	/**
	 * TEMELJ is the voucher the tests enter. KRIVA is seeded with 100 debit against 90 credit and
	 * must never be posted.
	 */
	static final int SIMBOL = 91, TEMELJ = 9191, KRIVA = 9192;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tsimbol (poduzece, simbol, nazivsi, dalibroj, kupdob) values (1, ?, 'GK test', 0, 'G')", SIMBOL);
		String konto = "insert into tkontpl (poduzece, godina, oznaka, konto, nazkon) values (1, 2091, 2, ?, ?)";
		sql(con, konto, "91000000", "GK test blagajna");
		sql(con, konto, "91900000", "GK test dobavljaci");
		// an unbalanced voucher: 100 debit, 90 credit
		String red = "insert into tnalog (poduzece, godina, si, nalog, redni, dknjiz, konto, rj, oznaka, iznos, opis, oper) values (1, 2091, ?, ?, ?, ?, ?, 0, ?, ?, 'kriva', 'admin')";
		sql(con, red, SIMBOL, KRIVA, 1, java.sql.Date.valueOf("2091-03-02"), "91000000", 1, 100);
		sql(con, red, SIMBOL, KRIVA, 2, java.sql.Date.valueOf("2091-03-02"), "91900000", 2, 90);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tnalog where poduzece = 1 and godina = 2091");
		sql(con, "delete from tdnev where poduzece = 1 and godina = 2091");
		sql(con, "delete from tkontpl where poduzece = 1 and godina = 2091");
		sql(con, "delete from tshema_gk where poduzece = 1 and godina = 2091");
		// Removes the switch row that the scheme test adds.
		sql(con, "delete from tchk where poduzece = 1 and program = 'Li02p01.izvor'");
		sql(con, "delete from tsimbol where poduzece = 1 and simbol = ?", SIMBOL);
	}

	/** Types one line of the voucher into the entry form and saves it with OK. */
	static void stavka(Gk04p01_1 f, String konto, int oznaka, double iznos) throws Exception {
		// Symbol, voucher number and date are typed on every call, so each line carries its full
		// key.
		type(f, "w_simbol", SIMBOL);
		type(f, "w_nalog", TEMELJ);
		type(f, "w_dknjiz", new SimpleDateFormat("yyyy-MM-dd").parse("2091-03-01"));
		edt(() -> f.w_konto.setText(konto));
		type(f, "w_oznaka", oznaka);
		type(f, "w_iznos", iznos);
		// As the rows read back show, each OK stores the line in tnalog under the next redni.
		press(f, "OK");
	}

	@Test
	void entersABalancedVoucherAndPostsOnlyBalancedOnes() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Temeljnica GK");
		Gk04p01 lista = window(Gk04p01.class);
		press(lista, "Temeljnica");
		Gk04p01_1 f = window(Gk04p01_1.class);
		stavka(f, "910000", 1, 125.5);
		stavka(f, "919000", 2, 125.5);
		// The typed 910000 is stored as 91000000, and the second line gets redni 2.
		assertEquals(List.of("1|91000000|1|125.5000", "2|91900000|2|125.5000"),
				rows(con, "select redni, konto, oznaka, iznos from tnalog where poduzece = 1 and godina = 2091 and nalog = ? order by redni", TEMELJ));

		// Knjiži first asks for confirmation, with a message containing proknjižiti, and then
		// reports how many vouchers it posted.
		click(lista, "Knji\u017ei");
		assertTrue(dialog().contains("proknji\u017eiti"));
		assertEquals("Proknji\u017eeno 1 temeljnica.", dialog());
		// mjesec is 3, the month of the posting date.
		assertEquals(List.of("91000000|1|125.5000|3", "91900000|2|125.5000|3"),
				rows(con, "select konto, oznaka, iznos, mjesec from tdnev where poduzece = 1 and godina = 2091 and simbol = ? and nalog = ? order by redni", SIMBOL, TEMELJ));
		// Posted lines leave tnalog.
		assertEquals("0", one(con, "select count(*) from tnalog where poduzece = 1 and godina = 2091 and nalog = ?", TEMELJ));
		// the unbalanced voucher is not posted
		assertEquals("2", one(con, "select count(*) from tnalog where poduzece = 1 and godina = 2091 and nalog = ?", KRIVA));
		assertEquals("0", one(con, "select count(*) from tdnev where poduzece = 1 and godina = 2091 and nalog = ?", KRIVA));
	}

	@Test
	void distributesALineByASchemeWithoutVatDeduction() throws Exception {
		// the switch that shows Rasporedi po %
		sql(con, "insert into tchk (poduzece, program, redni, opis, status) values (1, 'Li02p01.izvor', 1, 'GK test', 1)");
		// scheme 1: the counter row (ozkni 8) on 919000, the amount split 60/40 on 910000
		String shema = "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, ozkni, rj, sifizvor, postotak) values (1, 2091, 1, 'GK test', ?, ?, ?, 0, 0, ?)";
		// Row 1 is the counter row, and rows 2 and 3 split the amount 60 % and 40 %.
		sql(con, shema, 1, "919000", 8, 0);
		sql(con, shema, 2, "910000", 9, 60);
		sql(con, shema, 3, "910000", 9, 40);
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Temeljnica GK");
		Gk04p01 lista = window(Gk04p01.class);
		press(lista, "Temeljnica");
		Gk04p01_1 f = window(Gk04p01_1.class);
		// One line of 100 debit on 910000 is the amount the scheme distributes.
		stavka(f, "910000", 1, 100);
		JTable jt = (JTable) field(f, "jt");
		// Selects the entered line before the scheme is started.
		edt(() -> jt.changeSelection(0, 0, false, false));
		// the scheme dialog: untick "Odbiti PDV", then Rasporedi
		Thread t = new Thread(() -> {
			// Polls up to 400 times with 50 ms pauses, about 20 seconds in all, for a visible
			// dialog that has a Rasporedi button.
			for (int i = 0; i < 400; i++) {
				for (Window w : Window.getWindows()) {
					AbstractButton b = w instanceof JDialog && w.isVisible() ? button(w, "Rasporedi") : null;
					if (b != null) {
						JCheckBox pdv = find(w, JCheckBox.class, c -> true);
						// Both changes go through invokeLater so they run on the event thread,
						// with the box cleared before the click.
						SwingUtilities.invokeLater(() -> {
							pdv.setSelected(false);
							b.doClick();
						});
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// The thread is a daemon, so a dialog that never appears leaves no thread keeping the JVM
		// alive.
		t.setDaemon(true);
		t.start();
		// The watcher is already running when the button is pressed, so it can answer the dialog
		// this press opens.
		press(f, "Rasporedi po %");
		assertEquals(List.of("1|91000000|1|100.0000", "2|91900000|2|100.0000", "3|91000000|1|60.0000", "4|91000000|1|40.0000"),
				rows(con, "select redni, konto, oznaka, iznos from tnalog where poduzece = 1 and godina = 2091 and nalog = ? order by redni", TEMELJ));
		// the totals of the reloaded voucher, not added to the ones shown before
		assertEquals(200.0, ((Number) f.w_hrkdug.getValue()).doubleValue());
		assertEquals(100.0, ((Number) f.w_hrkpot.getValue()).doubleValue());
	}

	@Test
	void nazadShowsTheNextPageOfVouchers() throws Exception {
		// vouchers 1..250: with 9192 the list holds more than its page of 200
		sql(con, "insert into tnalog (poduzece, godina, si, nalog, redni, dknjiz, konto, rj, oznaka, iznos, opis, oper)"
				+ " select 1, 2091, ?, n, 1, date '2091-03-03', '91000000', 0, 1, 1, 'strana', 'admin' from generate_series(1, 250) n", SIMBOL);
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Temeljnica GK");
		Gk04p01 lista = window(Gk04p01.class);
		JTable jt = find(lista, JTable.class, t -> true);
		// Row 199, the last row of the first page, holds voucher 52. The value is read through
		// onEdt.
		assertEquals("52", onEdt(() -> jt.getValueAt(199, 0).toString()));
		press(lista, "Nazad");
		// After Nazad, the next page begins with that same voucher 52 in row 0.
		assertEquals("52", onEdt(() -> jt.getValueAt(0, 0).toString()));
	}

	@Test
	void printsTheSelectedVoucherWithItsBalance() throws Exception {
		// Only the PDFs printed after this snapshot are examined.
		Set<File> before = pdfs();
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Temeljnica GK");
		Gk04p01 lista = window(Gk04p01.class);
		JTable jt = find(lista, JTable.class, t -> true);
		// Row 0 is voucher KRIVA, the only voucher seeded.
		edt(() -> jt.setRowSelectionInterval(0, 0));
		click(lista, "\u0160tampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("TEMELJNICA GLAVNE KNJIGE : " + KRIVA + " / " + SIMBOL + " NA DAN : 02/03/2091"), pdf);
		// The voucher balance is 100 - 90 = 10.
		assertTrue(pdf.contains("Ukupno temeljnica : 100.00 90.00") && pdf.contains("SALDO TEMELJNICE : 10.00"), pdf);
	}
}
