/*
 * Drives the database archiving window end to end against an embedded FTP server. setUp registers
 * company 2903 in tchk and tcheck with an archive name, a copy path, a temp directory and a shell
 * script. Each test then adds a login row to tauthor and runs the window. The script writes "baza
 * <path>" into the file it is given, so the copy's content shows which archive reached the server.
 * tearDown closes windows and the server, then deletes the company's rows and log entries so tests
 * share no data.
 */
package hr.obradex.arhiva2;

import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.FtpServis;
import hr.obradex.test.OStart;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.time.Year;
import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The database archive (Arh2001) with the FTP option: the archive its script makes is copied to the
 * FTP server of the company's '@FTP_ARHIVA' login in tauthor, into PATH_COPY and the year.
 */
class Arh2001FtpTest {

	/**
	 * Company number used in every row the test adds; tearDown deletes by it.
	 */
	static final int POD = 2903;
	@TempDir
	Path tmp;
	FtpServis ftp;
	Connection con;
	String ime;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		ftp = new FtpServis(Files.createDirectories(tmp.resolve("server")), "arh", "tajna");
		Path dir = Files.createDirectories(tmp.resolve("arhive"));
		Path skripta = dir.resolve("arhiviraj.sh");
		// The script gets the archive path as $1 and writes "baza" plus that path into the same
		// file, which the first test compares with the copy.
		Files.writeString(skripta, "echo \"baza $1\" > \"$1\"\n");
		skripta.toFile().setExecutable(true);
		// Expected archive file name: ARH_NAME, then today's date as yyyyMMdd, then the suffix _1,
		// e.g. ARH2903_<yyyyMMdd>_1.backup.
		ime = "ARH2903_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_1.backup";
		sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'ARHIVA2', 1, 1)", POD);
		String[][] postavke = { { "ARH_NAME", "ARH2903" }, { "PATH_COPY", "kopije" }, { "ARH_DIR", dir.toString() }, { "ARH_BAT", "arhiviraj.sh" } };
		for (String[] p : postavke)
			sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'ARHIVA2', ?, ?)", POD, p[0], p[1]);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		ftp.close();
		for (String t : new String[] { "tchk", "tcheck", "tauthor" }) sql(con, "delete from " + t + " where poduzece = ?", POD);
		sql(con, "delete from tarhiva_log where datoteka like 'ARH2903%'");
		con.close();
	}

	void arhiviraj(String lozinka) throws Exception {
		// The FTP host goes into ime and the port into skladiste, and filepotpis '@FTP_ARHIVA'
		// marks the login row; only the password differs between tests.
		sql(con, "insert into tauthor (poduzece, kor_ime, pass, ime, skladiste, filepotpis) values (?, 'arh', ?, ?, ?, '@FTP_ARHIVA')", POD,
				lozinka, FtpServis.HOST, ftp.port);
		OStart.main(() -> Arh2001.main(OStart.sesija(POD)));
		Arh2001 f = window(Arh2001.class);
		edt(f.wobrada::doClick);
		// The window reports completion in w_opis, and waiting for it keeps the assertions from
		// running before the copy has ended.
		await(() -> f.w_opis.getText().contains("Arhiva zaklju\u010dena"), "the end of the archiving in " + f.w_opis.getText());
	}

	@Test
	void theArchiveIsCopiedToTheFtpServer() throws Exception {
		arhiviraj("tajna");
		Path kopija = tmp.resolve("server/kopije/" + Year.now().getValue() + "/" + ime);
		assertEquals("1", one(con, "select status from tarhiva_log where datoteka = ?", ime));
		assertEquals("baza " + tmp.resolve("arhive/" + ime) + "\n", Files.readString(kopija));
	}

	@Test
	void aWrongPasswordLeavesTheArchiveUncopied() throws Exception {
		arhiviraj("kriva");
		// With a wrong password nothing may reach the server, not even the kopije directory.
		assertEquals(false, Files.exists(tmp.resolve("server/kopije")));
	}

	@Test
	void anArchiveThatFailedToCopyIsCopiedOnTheNextRun() throws Exception {
		arhiviraj("kriva");
		MenuFD.closeAll();
		// arhiviraj inserts a fresh login row on every call, so the row with the wrong password is
		// removed before the second run.
		sql(con, "delete from tauthor where poduzece = ?", POD);
		arhiviraj("tajna");
		assertEquals(true, Files.exists(tmp.resolve("server/kopije/" + Year.now().getValue() + "/" + ime)));
	}
}
