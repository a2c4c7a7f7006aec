/*
 * Checks that the m3 tourism invoice printed in the waybill kind shows the waybill numbers stored
 * in prevoznice. The invoice line is 4 m3 at 25 with porez2 25 and broobr 0.
 */
package hr.obradex.fu.fu06p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo job "Štampa računa (turizam) - m3" (Fu06p043), kind "po prijevoznicama" (Fu06p02). */
class Fu06p043Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 98001, "H8 Hotel Prijevoz");
		sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " broobr, prevoznice, porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj)"
				+ " values (998, 1, 2026, 98002, date '2026-04-30', date '2026-04-30', 98001, 15, 1, 98001, 'H8 Prijevoz otpada', 'm3', 4, 25,"
				+ " 0, 'PR-98/1, PR-98/2', 25, '', 98002, 1, 1)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void printsTheInvoiceWithItsWaybills() throws Exception {
		start(SESSION, "Štampa računa (turizam) - m3");
		Fu06p043 f = window(Fu06p043.class);
		// From and to both hold 98002, the brodok of the one invoice.
		type(f, "w_od", 98002);
		type(f, "w_do", 98002);
		// The waybill kind is chosen through the button3 radio, set on the event thread like the
		// other Swing changes.
		edt(() -> ((JRadioButton) field(f, "button3")).setSelected(true));
		Set<File> before = pdfs();
		click(f, "OK");
		String pdf = report(before, "Racun_");
		// 125 is 4 × 25 = 100 plus 25% of it, matching porez2 25.
		assertTrue(pdf.contains("H8 Hotel Prijevoz") && pdf.contains("98002/1/1") && pdf.contains("prijevoznicama: PR-98/1, PR-98/2")
				&& pdf.contains("H8 Prijevoz otpada") && pdf.contains("125"), pdf);
	}
}
