package hr.obradex.mpvp.mp70p01;

import static hr.obradex.mpvp.maticni.MenuFD.db;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.Trg7023;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The per-shop sums of Mp70p01 (Mp70p01_20 turnover, Mp70p01_21 margin) for shop 7023, as Mp70p01_1 calls them. */
class Mp70p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		IniXml.IniXml();
	}

	@AfterEach
	void clean() throws Exception {
		Trg7023.clean(con);
		con.close();
	}

	/** The shop's row after turnover and margin, with the article's tax 7023 left out of the tax range. */
	Object[] shop(int porezod, int porezdo) {
		String dan = new SimpleDateFormat("dd.MM.yyyy").format(Trg7023.DAN);
		String[] args = Trg7023.session(Trg7023.TRG);
		args = Arrays.copyOf(args, 27);
		String[] rest = { "0", "999999", "" + porezod, "" + porezdo, "0", "999999", dan, dan, "" + Trg7023.TRG, "" + Trg7023.TRG };
		System.arraycopy(rest, 0, args, 7, rest.length);
		Arrays.fill(args, 17, 27, "");
		Object[][] t = new Object[1][18];
		Arrays.fill(t[0], 0.0);
		t[0][1] = Trg7023.TRG;
		new Mp70p01_20().main(args, t);
		new Mp70p01_21().main(args, t);
		return t[0];
	}

	@Test
	void theMarginKeepsToTheTaxRangeOfTheTurnover() throws Exception {
		Object[] r = shop(Trg7023.POREZ + 1, 9999);
		// the sale (4 x 2.00 margin) has tax 7023: neither its 50.00 turnover nor its 8.00 margin is in the range
		assertEquals(0.0, r[3]);
		assertEquals(0.0, r[4]);
	}
}
