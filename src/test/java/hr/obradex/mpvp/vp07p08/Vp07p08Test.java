/*
 * Imports invoices from a DBF file into the book of issued invoices with Vp07p08 and checks that a
 * second run adds nothing. Setup makes a temporary folder and stores its path as the PATH_TIRA
 * setting of company 2908 in tcheck. The program looks there for t_ira.dbf. The test writes two
 * invoices to that file with javadbf, starts the program through OStart in that company's session,
 * presses Obradi twice and reads tira after each run.
 */
package hr.obradex.mpvp.vp07p08;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;
import hr.obradex.util.Fun;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The invoice import of Vp07p08 from its main: t_ira.dbf, written here with javadbf, is read through
 * the DBF driver stand-in (stubs/, com.hxtt.sql.dbf.DBFDriver) from the folder of the PATH_TIRA setting.
 */
class Vp07p08Test {

	/**
	 * The company code is used by no other data, so every row the test writes and deletes is
	 * selected by poduzece alone.
	 */
	static final int POD = 2908;
	/**
	 * This is the column order of t_ira.dbf, and racun builds its values in exactly this order.
	 */
	static final String[] STUPCI = { "OJ", "GODINA", "DATFAK", "DATDVO", "SIFPART", "IZNOS", "NEOPOREZ", "KPOSNOV", "KPPOREZ",
			"OPISFAK", "T13OSNOV", "T13POREZ", "DEV", "IZNOSD", "T25OSNOV", "T25POREZ", "T5OSNOV", "T5POREZ", "SIFOSL", "SIFTRAN",
			"BRRAC", "PROSTOR", "NAPL_UR" };
	Connection con;
	File dir;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		dir = Files.createTempDirectory("vp07p08").toFile();
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Vp07p08', 'PATH_TIRA', ?)", POD, dir.getPath());
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tira where poduzece = ?", POD);
		sql(con, "delete from tcheck where poduzece = ?", POD);
		// The folder must be empty before dir.delete can remove it.
		for (File f : dir.listFiles()) f.delete();
		dir.delete();
		con.close();
	}

	/**
	 * Builds one record in STUPCI order: unit 0, year 2026, the same date for both date columns,
	 * partner 77, the given amounts, brrac as BRRAC, PROSTOR PP1 and NAPL_UR 3.
	 */
	static Object[] racun(int brrac, String datum, double iznos, double neoporez, double t25osnov, double t25porez) throws Exception {
		java.util.Date d = new SimpleDateFormat("yyyy-MM-dd").parse(datum);
		Object[] r = { 0, 2026, d, d, 77, iznos, neoporez, 0, 0, "Racun " + brrac, 0, 0, 0, 0, t25osnov, t25porez, 0, 0, 1, 2, brrac, "PP1",
				3 };
		// Every number, the integer codes included, is written as a BigDecimal.
		for (int i = 0; i < r.length; i++) if (r[i] instanceof Number) r[i] = new BigDecimal(r[i].toString());
		return r;
	}

	@Test
	void importsTheNewInvoicesOfTheDbfOnce() throws Exception {
		DBFField[] polja = new DBFField[STUPCI.length];
		for (int i = 0; i < STUPCI.length; i++) {
			String s = STUPCI[i];
			// Columns starting with DAT are dates, and OPISFAK and PROSTOR are text of 30
			// characters. Every other column is numeric, 12 wide with 2 decimals.
			polja[i] = s.startsWith("DAT") ? new DBFField(s, DBFDataType.DATE)
					: s.equals("OPISFAK") || s.equals("PROSTOR") ? new DBFField(s, DBFDataType.CHARACTER, 30)
					: new DBFField(s, DBFDataType.NUMERIC, 12, 2);
		}
		try (FileOutputStream out = new FileOutputStream(new File(dir, "t_ira.dbf"))) {
			DBFWriter w = new DBFWriter(out);
			w.setFields(polja);
			// The first invoice is 125.00, made of a 100.00 base and 25.00 tax. The second
			// invoice, 40.00, is all in NEOPOREZ.
			w.addRecord(racun(101, "2026-03-02", 125, 0, 100, 25));
			w.addRecord(racun(102, "2026-03-05", 40, 40, 0, 0));
			w.close();
		}

		OStart.main(() -> Vp07p08.main(OStart.sesija(POD)));
		Vp07p08 f = window(Vp07p08.class);
		press(f, "Obradi");
		// The first run counts both records as new invoices.
		assertEquals(Fun.Convert("Uspje{no preba~eno 0 novih partnera i 2 novih IRA."), f.poruka.getText());
		List<String> ira = rows(con, "select redbri, brofak, datfak, sifpart, sifpor, iznos, neoporez, t25osnov, t25porez, prostor, napl_ur, opisfak"
				+ " from tira where poduzece = ? and godina = 2026 and oj = 0 order by brofak", POD);
		// Book numbers 1 and 2 follow the order of brofak, and brrac becomes brofak. The taxed
		// invoice gets sifpor 1 and the untaxed one gets sifpor 4.
		assertEquals(List.of("1|101|2026-03-02|77|1|125.0000|0.0000|100.0000|25.0000|PP1|3|Racun 101",
				"2|102|2026-03-05|77|4|40.0000|40.0000|0.0000|0.0000|PP1|3|Racun 102"), ira);

		// a second run finds both invoices already there
		press(f, "Obradi");
		// Both invoices are already in tira, so the message counts none and the table still holds
		// two rows.
		assertEquals(Fun.Convert("Uspje{no preba~eno 0 novih partnera i 0 novih IRA."), f.poruka.getText());
		assertEquals(2, rows(con, "select brofak from tira where poduzece = ?", POD).size());
	}
}
