/*
 * Opens the investment list, selects investment 9301 and presses Ispravak twice, so two edit forms
 * for the same investment are showing. The first is closed with a WINDOW_CLOSING event, and the
 * second is then filled in and saved. The message and the stored name show that closing one form
 * did not stop the other. Currency 9393 is seeded because w_sifval is set to that code.
 */
package hr.obradex.in.in04p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.gk.GkAcc;
import hr.obradex.in.InAcc;
import hr.obradex.test.MpStart;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * In04p01 from its own main with the session of shop 93 and year 2093: Ispravak of investment 9301
 * (InAcc) opens In04p01_1, the investment form; currency 9393 is added for its check.
 */
class In04p01_1Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		InAcc.seed(con);
		sql(con, "delete from tvalute where poduzece = 1 and sifval = 9393");
		sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval) values (1, 9393, 'T93', 'Valuta 93')");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tvalute where poduzece = 1 and sifval = 9393");
		InAcc.clean(con);
		con.close();
	}

	@Test
	void closingOneInvestmentFormLeavesTheOtherWorking() throws Exception {
		MpStart.main(() -> In04p01.main(GkAcc.SESSION.clone()));
		In04p01 l = window(In04p01.class);
		edt(() -> {
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if ("9301".equals(String.valueOf(l.jt.getValueAt(i, 0)).trim())) l.jt.setRowSelectionInterval(i, i);
		});
		press(l, "Ispravak");
		press(l, "Ispravak");
		// Window.getWindows also returns hidden windows, so only In04p01_1 instances that are
		// showing are kept.
		List<In04p01_1> forms = onEdt(() -> Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof In04p01_1 && w.isShowing()).map(w -> (In04p01_1) w).collect(Collectors.toList()));
		assertEquals(2, forms.size());
		// Dispatching WINDOW_CLOSING runs the form's own closing handling, the same as a user
		// closing the window.
		edt(() -> forms.get(0).dispatchEvent(new WindowEvent(forms.get(0), WindowEvent.WINDOW_CLOSING)));
		In04p01_1 d = forms.get(1);
		edt(() -> {
			d.w_nazivi.setValue("Investicija 93 nova");
			d.w_brplan.setValue(1);
			d.w_sifval.setValue(9393);
		});
		press(d, "OK");
		// The label text is trimmed before it is compared.
		assertEquals("Podaci dodani", ((JLabel) field(d, "poruka")).getText().trim());
		assertEquals("Investicija 93 nova", one(con, "select nazivi from i_tinvest where poduzece = 1 and sifrai = 9301"));
	}
}
