package hr.obradex.mpvp.vp07p16;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp07p16 from its main, in the session of unit 93: the IR book's processing 1 of March lists its
 * invoice 93001 again. The unit has no UR book processing (tobrada_li): the list counts its rows in
 * tobrada, where it reads them.
 */
class Vp07p16Test {

	static final String[] SESSION = { "1", "0", "0", "93", ARGS[4], "0", "admin" };
	static final Date OD = Date.valueOf(GODINA + "-03-01"), DO = Date.valueOf(GODINA + "-03-31");
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		clean();
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, t25osnov, t25porez, broobr)"
				+ " values (1, 93, ?, 93001, 93001, ?, ?, ?, 125, 100, 25, 1)", GODINA, Vp93.DAN, Vp93.DAN, Vp93.PARTNER);
		// Processing 1 covers March, and the invoice's broobr 1 ties it to that processing.
		sql(con, "insert into tobrada (poduzece, oj, godina, broobr, datumod, datumdo, sysdat) values (1, 93, ?, 1, ?, ?, ?)", GODINA, OD, DO, DO);
		before = pdfs();
	}

	void clean() throws Exception {
		// tobrada_li is cleared as well, so the unit has no UR processing and the list reads
		// tobrada.
		for (String t : new String[] {"tira", "tobrada", "tobrada_li", "tstrana"})
			sql(con, "delete from " + t + " where poduzece = 1 and oj = 93");
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		dropPdfs(before);
		clean();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void printsTheProcessingsInvoicesAgain() throws Exception {
		Vp07p16.main(SESSION);
		Vp07p16 w = window(Vp07p16.class);
		JTable jt = (JTable) field(w, "jt");
		// The first row, the only processing, is selected for printing.
		edt(() -> jt.setRowSelectionInterval(0, 0));
		String pdf = Vp93.print(w, "[tampa", before);
		assertTrue(pdf.contains("Partner H3") && pdf.contains("125.00"), pdf);
	}
}
