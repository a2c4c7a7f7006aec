package hr.obradex.in.in07p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;
import hr.obradex.in.InAcc;
import hr.obradex.test.MpStart;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * In07p01 from its own main with the session of shop 93 and year 2093 and investment 9301
 * "Investicija 93" in slots 7 and 8: the list of contracts shows contract U-93 of that investment
 * with partner 9301 (InAcc).
 */
class In07p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		InAcc.seed(con);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		InAcc.clean(con);
		con.close();
	}

	@Test
	void listsTheContractsOfTheInvestment() throws Exception {
		String[] s = GkAcc.SESSION.clone();
		// Only the first seven session values are reused. Slots 7 and 8 carry the investment code
		// and name.
		String[] args = { s[0], s[1], s[2], s[3], s[4], s[5], s[6], "9301", "Investicija 93" };
		MpStart.main(() -> In07p01.main(args));
		In07p01 l = window(In07p01.class);
		List<String> rows = new ArrayList<>();
		edt(() -> {
			for (int i = 0; i < l.jt.getRowCount(); i++) {
				String r = "";
				for (int c = 0; c < l.jt.getColumnCount(); c++)
					r += String.valueOf(l.jt.getValueAt(i, c)).trim() + "|";
				rows.add(r);
			}
		});
		// The row starts with the investment and contract U-93. It ends with partner 9301, the
		// value 500.00 (400 + 100) and the kind Ugovor.
		assertTrue(rows.stream().anyMatch(r -> r.startsWith("9301|Investicija 93|U-93|") && r.endsWith("|9301|Izvodjac 93|500.00|Ugovor|")), rows.toString());
	}
}
