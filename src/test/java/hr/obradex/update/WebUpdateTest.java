/*
 * Exercises the cash register's and the program's web update windows end to end against a local
 * HTTP server that serves the entries of the files map under /update/. Each test fills the map
 * before calling start, which points fileAddress and destinationDir at that server and a temporary
 * directory. The test then drives the Swing window and checks the downloaded files, the descriptor
 * left in the working directory and the tupdate rows. setUp and tearDown clear the rows dated
 * 20991230 and 20991231 and restore the options, so tests do not depend on each other.
 */
package hr.obradex.update;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;
import hr.obradex.util.IniXml;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The web updates from their mains, their update address (fileAddress) on the JDK's HttpServer of
 * this machine. The cash register's (KUpdate001) reads the descriptor of the new version
 * (KUpdateXml.xml) and shows it beside the installed one; Obradi downloads kasa.jar into
 * destinationDir (the old one kept as kasa.old), records the version in tupdate and ends the
 * program (the exit is caught here); without kasa.jar on the server it records nothing and stays.
 * The program's (Update001) shows the descriptor
 * (UpdateXml.xml) and the changes (Changelog.txt); Obradi downloads blue8.jar (Update002), records
 * the version (tupdate, and the descriptor as the installed one), then fetches the installation's files of tfile_t (Update003_1) and ends.
 */
class WebUpdateTest {

	static final String DESCRIPTOR = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><properties>"
			+ "<entry key=\"u_datum\">20991231</entry><entry key=\"u_verzija\">42</entry><entry key=\"u_critical\">1</entry>"
			+ "<entry key=\"u_komentar1\">Nova blagajna</entry></properties>";

	/**
	 * Server content keyed by path below /update/; tests add entries after setUp has started the
	 * server, but before start.
	 */
	final Map<String, byte[]> files = new HashMap<>();
	HttpServer server;
	File dir;
	Connection con;
	String fileAddress;

	@BeforeEach
	void setUp() throws Exception {
		IniXml.IniXml();
		// Kept so tearDown can restore the address that start overwrites.
		fileAddress = IniXml.opcije.getProperty("fileAddress");
		server = OStart.updateServer(files);
		dir = Files.createTempDirectory("kupdate").toFile();
		con = MenuFD.db();
		// Removes rows left by an interrupted run; otherwise the zero-row assertions could fail.
		sql(con, "delete from tupdate where datum in (20991230, 20991231)");
	}

	@AfterEach
	void tearDown() throws Exception {
		// Windows are closed before the server stops and the database connection is closed.
		MenuFD.closeAll();
		server.stop(0);
		sql(con, "delete from tupdate where datum in (20991230, 20991231)");
		// The row inserted by startUpdate001.
		sql(con, "delete from tfile_t where datoteka = 'upd29/dat.txt'");
		con.close();
		IniXml.opcije.setProperty("fileAddress", fileAddress);
		IniXml.opcije.remove("destinationDir");
		// The descriptors and the changelog land in the working directory, not in dir.
		for (String f : new String[] { "KUpdateXml.xml", "UpdateXml.xml", "UpdateXmlNew.xml", "Changelog.txt" }) new File(f).delete();
		// The nested file and folder go first, because the loop below deletes only one level and
		// File.delete does not remove a non-empty folder.
		new File(dir, "upd29/dat.txt").delete();
		new File(dir, "upd29").delete();
		for (File f : dir.listFiles()) f.delete();
		dir.delete();
	}

	void start(MenuFD.Step main) throws Exception {
		OStart.main(() -> {
			IniXml.opcije.setProperty("fileAddress", "http://127.0.0.1:" + server.getAddress().getPort() + "/update/");
			IniXml.opcije.setProperty("destinationDir", dir.getPath());
			main.run();
		});
	}

	void start() throws Exception {
		start(() -> KUpdate001.main(OStart.sesija(937)));
	}

	/**
	 * Joins every JLabel's text with '|' in the order found, so assertions can check neighbouring
	 * labels, e.g. "Verzija : 42|".
	 */
	static String labels(Class<? extends java.awt.Window> cls) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (JLabel l : MenuFD.all(window(cls), JLabel.class)) sb.append(l.getText()).append('|');
		return sb.toString();
	}

	@Test
	void theNewVersionIsDownloadedAndRecorded() throws Exception {
		files.put("KUpdateXml.xml", DESCRIPTOR.getBytes("UTF-8"));
		files.put("kasa.jar", "nova blagajna".getBytes("UTF-8"));
		// An existing jar, so the test can check that it is kept as kasa.old.
		Files.write(new File(dir, "kasa.jar").toPath(), "stara blagajna".getBytes("UTF-8"));
		start();
		String l = labels(KUpdate001.class);
		assertTrue(l.contains("Datum   : 20991231|Verzija : 42|Kriti\u010dna promijena : Da") && l.contains("Nova blagajna"), l);

		// Obradi ends the program, so the click runs inside untilExit.
		OStart.untilExit(() -> MenuFD.click(window(KUpdate001.class), "Obradi"));
		assertEquals("nova blagajna", Files.readString(new File(dir, "kasa.jar").toPath()));
		assertEquals("stara blagajna", Files.readString(new File(dir, "kasa.old").toPath()));
		assertFalse(new File(dir, "kasa.jar.new").exists());
		// Expects the version and the trimmed comment, joined by a space.
		assertEquals("42 Critical =  1 Nova blagajna", MenuFD.one(con, "select verzija || ' ' || trim(komentar) from tupdate where datum = 20991231"));
	}

	@Test
	void aMissingDescriptorIsReported() throws Exception {
		// start runs on its own thread, so this thread can read the dialog reported for the
		// missing descriptor.
		Thread t = new Thread(() -> {
			try {
				start();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		String msg = MenuFD.dialog();
		assertTrue(msg.contains("/update/KUpdateXml.xml") && msg.contains("ne postoji"), msg);
		// A second dialog follows the first and is taken too, so the thread can finish; the join
		// waits at most 20 seconds.
		MenuFD.dialog();
		t.join(20000);
		assertEquals(0, MenuFD.rows(con, "select 1 from tupdate where datum = 20991231").size());
	}

	@Test
	void withoutKasaJarOnTheServerNoVersionIsRecorded() throws Exception {
		files.put("KUpdateXml.xml", DESCRIPTOR.getBytes("UTF-8"));
		Files.write(new File(dir, "kasa.jar").toPath(), "stara blagajna".getBytes("UTF-8"));
		start();
		// Allows every permission but turns an exit into a SecurityException, so a possible exit
		// in the handler cannot end the test JVM; the previous manager is restored in finally.
		SecurityManager sm = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			MenuFD.click(window(KUpdate001.class), "Obradi");
			String msg = MenuFD.dialog();
			assertTrue(msg.contains("/update/kasa.jar") && msg.contains("ne postoji"), msg);
			// the download has ended with the dialog; Obradi's handler then ends (or records, waits and exits)
			Thread.sleep(1000);
			// An empty task on the event thread returns only after the events queued before it
			// have run.
			MenuFD.edt(() -> {
			});
		} finally {
			System.setSecurityManager(sm);
		}
		// The old jar is untouched and nothing is recorded.
		assertEquals("stara blagajna", Files.readString(new File(dir, "kasa.jar").toPath()));
		assertEquals(0, MenuFD.rows(con, "select 1 from tupdate where datum = 20991231").size());
	}

	void startUpdate001() throws Exception {
		// Date 20991230 and version 43 keep this descriptor's tupdate row apart from the cash
		// register's.
		files.put("UpdateXml.xml", DESCRIPTOR.replace("20991231", "20991230").replace(">42<", ">43<").getBytes("UTF-8"));
		files.put("Changelog.txt", "Verzija 43: nova blagajna".getBytes("UTF-8"));
		files.put("upd29/dat.txt", "datoteka instalacije".getBytes("UTF-8"));
		// Lists the installation file that Update003_1 downloads into dir.
		sql(con, "insert into tfile_t (datoteka, opis) values ('upd29/dat.txt', 'test 29')");
		start(() -> Update001.main(OStart.sesija(937)));
		String l = labels(Update001.class);
		// The date is shown reformatted, so 20991230 appears as 30.12.2099.
		assertTrue(l.contains("Nova verzija (na webu) : |Datum   : 30.12.2099.|Verzija : 43|"), l);
		assertTrue(Update001.w_history.getText().contains("Verzija 43: nova blagajna"), Update001.w_history.getText());
	}

	@Test
	void update001DownloadsTheProgramAndTheInstallationsFiles() throws Exception {
		files.put("blue8.jar", "novi program".getBytes("UTF-8"));
		startUpdate001();
		OStart.untilExit(() -> MenuFD.click(window(Update001.class), "Obradi"));
		assertEquals("novi program", Files.readString(new File(dir, "blue8.jar").toPath()));
		assertEquals("datoteka instalacije", Files.readString(new File(dir, "upd29/dat.txt").toPath()));
		assertEquals("43", MenuFD.one(con, "select verzija from tupdate where datum = 20991230"));
		// The downloaded descriptor is saved as the installed one.
		assertTrue(Files.readString(new File("UpdateXml.xml").toPath()).contains("<entry key=\"u_verzija\">43</entry>"));
	}

	@Test
	void update001WithoutTheProgramOnTheServerRecordsNoVersion() throws Exception {
		startUpdate001();
		OStart.untilExit(() -> {
			MenuFD.click(window(Update001.class), "Obradi");
			// The missing-jar dialog is read inside untilExit, because the handler exits after it.
			String msg = MenuFD.dialog();
			assertTrue(msg.contains("/update/blue8.jar") && msg.contains("ne postoji"), msg);
		});
		// Neither the jar nor the installed descriptor is written.
		assertFalse(new File(dir, "blue8.jar").exists() || new File("UpdateXml.xml").exists());
		assertEquals(0, MenuFD.rows(con, "select 1 from tupdate where datum = 20991230").size());
	}
}
