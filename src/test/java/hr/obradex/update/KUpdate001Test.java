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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.Permission;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The cash register's web update (KUpdate001) from its main, its update address (fileAddress) on
 * the JDK's HttpServer of this machine: it reads the descriptor of the new version (KUpdateXml.xml)
 * and shows it beside the installed one; Obradi downloads kasa.jar into destinationDir (the old one
 * kept as kasa.old), records the version in tupdate and ends the program (the exit is caught here).
 */
class KUpdate001Test {

	static final String DESCRIPTOR = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><properties>"
			+ "<entry key=\"u_datum\">20991231</entry><entry key=\"u_verzija\">42</entry><entry key=\"u_critical\">1</entry>"
			+ "<entry key=\"u_komentar1\">Nova blagajna</entry></properties>";

	final Map<String, byte[]> files = new HashMap<>();
	HttpServer server;
	File dir;
	Connection con;
	String fileAddress;

	@BeforeEach
	void setUp() throws Exception {
		IniXml.IniXml();
		fileAddress = IniXml.opcije.getProperty("fileAddress");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update/", ex -> {
			byte[] b = files.get(ex.getRequestURI().getPath().substring("/update/".length()));
			ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			try (OutputStream out = ex.getResponseBody()) {
				if (b != null) out.write(b);
			}
		});
		server.start();
		dir = Files.createTempDirectory("kupdate").toFile();
		con = MenuFD.db();
		sql(con, "delete from tupdate where datum = 20991231");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		server.stop(0);
		sql(con, "delete from tupdate where datum = 20991231");
		con.close();
		IniXml.opcije.setProperty("fileAddress", fileAddress);
		IniXml.opcije.remove("destinationDir");
		new File("KUpdateXml.xml").delete();
		for (File f : dir.listFiles()) f.delete();
		dir.delete();
	}

	void start() throws Exception {
		OStart.main(() -> {
			IniXml.opcije.setProperty("fileAddress", "http://127.0.0.1:" + server.getAddress().getPort() + "/update/");
			IniXml.opcije.setProperty("destinationDir", dir.getPath());
			KUpdate001.main(OStart.sesija(937));
		});
	}

	static String labels() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (JLabel l : MenuFD.all(window(KUpdate001.class).getContentPane(), JLabel.class)) sb.append(l.getText()).append('|');
		return sb.toString();
	}

	@Test
	void theNewVersionIsDownloadedAndRecorded() throws Exception {
		files.put("KUpdateXml.xml", DESCRIPTOR.getBytes("UTF-8"));
		files.put("kasa.jar", "nova blagajna".getBytes("UTF-8"));
		Files.write(new File(dir, "kasa.jar").toPath(), "stara blagajna".getBytes("UTF-8"));
		start();
		String l = labels();
		assertTrue(l.contains("Datum   : 20991231|Verzija : 42|Kriti\u010dna promijena : Da") && l.contains("Nova blagajna"), l);

		SecurityManager sm = System.getSecurityManager();
		boolean[] exit = new boolean[1];
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = true;
				throw new SecurityException("exit");
			}
		});
		try {
			MenuFD.click(window(KUpdate001.class), "Obradi");
			MenuFD.await(() -> exit[0], "the program's exit");
		} finally {
			System.setSecurityManager(sm);
		}
		assertEquals("nova blagajna", Files.readString(new File(dir, "kasa.jar").toPath()));
		assertEquals("stara blagajna", Files.readString(new File(dir, "kasa.old").toPath()));
		assertFalse(new File(dir, "kasa.jar.new").exists());
		assertEquals("42 Critical =  1 Nova blagajna", MenuFD.one(con, "select verzija || ' ' || trim(komentar) from tupdate where datum = 20991231"));
	}

	@Test
	void aMissingDescriptorIsReported() throws Exception {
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
		MenuFD.dialog();
		t.join(20000);
		assertEquals(0, MenuFD.rows(con, "select 1 from tupdate where datum = 20991231").size());
	}
}
