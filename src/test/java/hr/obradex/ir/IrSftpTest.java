/*
 * Starts an SFTP server inside the test on a free loopback port, with password login and every
 * session rooted in a temporary directory. Its host key goes into a known_hosts file under a
 * temporary user.home, and the connection and directory settings of company POD are stored in
 * tcheck. Each test puts files into local or server directories, runs a program's main through
 * pokreni, and compares sorted directory listings afterwards. tearDown restores user.home and
 * stops the server before closing windows and deleting POD's settings.
 */
package hr.obradex.ir;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;
import hr.obradex.util.Fun;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The iRačun exchange from the programs' mains against an SFTP server (Apache MINA SSHD) on
 * 127.0.0.1 that the company's IRACUN/SFTP_* settings point at; its host key is in the known_hosts
 * of user.home, as the strict host key check wants.
 */
class IrSftpTest {

	/**
	 * Company whose tcheck rows hold every setting; tearDown deletes all rows of this company, not
	 * only the ones postavka wrote.
	 */
	static final int POD = 2901;
	static final String ZAHTJEV = "ZAHTJEV_123456789.xml";
	/**
	 * JUnit gives each test a fresh directory and removes it afterwards, so the server root, host
	 * key and local directories never carry over.
	 */
	@TempDir
	Path tmp;
	Path server, racuni, zahtjevi, potvrde, arhiva;
	SshServer sshd;
	Connection con;
	String home;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		server = tmp.resolve("server");
		for (String d : new String[] { "racuni/slanje", "registracije/zahtjevi", "registracije/potvrde" })
			Files.createDirectories(server.resolve(d));
		// The key is generated into a file under tmp, so each run has a new host key and
		// known_hosts has to be written after the server starts.
		SimpleGeneratorHostKeyProvider kljuc = new SimpleGeneratorHostKeyProvider(tmp.resolve("hostkey.ser"));
		sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		// Port 0 lets the system choose a free port; getPort after start gives the real one, used
		// in both known_hosts and SFTP_PORT.
		sshd.setPort(0);
		sshd.setKeyPairProvider(kljuc);
		// Only this one user and password pair is accepted, which the wrong-password test depends
		// on.
		sshd.setPasswordAuthenticator((user, pass, session) -> user.equals("iracun") && pass.equals("tajna"));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// Every session sees server as its root, so remote paths such as racuni/slanje resolve to
		// the directories created above.
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(server));
		sshd.start();
		KeyPair kp = kljuc.loadKeys(null).iterator().next();
		Files.createDirectories(tmp.resolve(".ssh"));
		// The bracketed host and port form is how known_hosts names a server on a non-default
		// port; without a matching entry the strict host key check rejects the server.
		Files.writeString(tmp.resolve(".ssh/known_hosts"), "[127.0.0.1]:" + sshd.getPort() + " " + PublicKeyEntry.toString(kp.getPublic()) + "\n");
		home = System.getProperty("user.home");
		// The client then reads tmp/.ssh/known_hosts; the previous value is kept in home for
		// tearDown.
		System.setProperty("user.home", tmp.toString());

		racuni = Files.createDirectories(tmp.resolve("racuni"));
		zahtjevi = Files.createDirectories(tmp.resolve("zahtjevi"));
		potvrde = Files.createDirectories(tmp.resolve("potvrde"));
		arhiva = tmp.resolve("arhiva");
		// The archive has one subdirectory for each kind, and the tests expect files to be moved
		// into racuni, zahtjevi and potvrde there.
		for (String d : new String[] { "racuni", "zahtjevi", "potvrde" }) Files.createDirectories(arhiva.resolve(d));
		postavka("SFTP_HOST", "127.0.0.1");
		postavka("SFTP_PORT", String.valueOf(sshd.getPort()));
		postavka("SFTP_USER", "iracun");
		// The password is stored encrypted and hex-encoded rather than in plain text.
		postavka("SFTP_PASSWORD", Fun.toHexString(Fun.encrypt("tajna")));
		postavka("IRACUN_RACUNI", racuni.toString());
		postavka("IRACUN_ZAHTJEVI", zahtjevi.toString());
		postavka("IRACUN_POTVRDE", potvrde.toString());
		postavka("IRACUN_ARHIVA", arhiva.toString());
	}

	@AfterEach
	void tearDown() throws Exception {
		// user.home is restored first, so a failure later in tearDown cannot leave it pointing at
		// the deleted temp directory.
		System.setProperty("user.home", home);
		sshd.stop(true);
		MenuFD.closeAll();
		sql(con, "delete from tcheck where poduzece = ?", POD);
		con.close();
	}

	void postavka(String id, String vrijednost) throws Exception {
		// Delete and then insert, so postavka can also replace a setting already made, as the
		// wrong-password test does after setUp.
		sql(con, "delete from tcheck where poduzece = ? and program = 'IRACUN' and id = ?", POD, id);
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'IRACUN', ?, ?)", POD, id, vrijednost);
	}

	/** Runs the main, answers its question with Da and gives the message it ends with. */
	static String pokreni(MenuFD.Step main) throws Exception {
		// main runs on its own thread because it waits on dialogs that this thread has to answer;
		// checked exceptions are wrapped to fit the lambda.
		Thread t = new Thread(() -> {
			try {
				OStart.main(main);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		// The first dialog is the question and its text is dropped; the second dialog's text is
		// the result.
		MenuFD.dialog();
		String poruka = MenuFD.dialog();
		// Waits at most 30 seconds; the message is returned even if the thread has not ended.
		t.join(30000);
		return poruka;
	}

	static List<String> datoteke(Path dir) {
		String[] l = dir.toFile().list();
		// File.list gives no fixed order, so sorting makes the comparison with List.of stable;
		// callers pass only directories that setUp created.
		Arrays.sort(l);
		return Arrays.asList(l);
	}

	@Test
	void slanjeRacunaSendsTheInvoicesFetchesTheRequestsAndArchivesBoth() throws Exception {
		// Each file's content names the file, so the check on R1.xml proves the right content was
		// uploaded under the right name.
		for (String f : new String[] { "R1.pdf", "R1.xml", "R1.md5" }) Files.writeString(racuni.resolve(f), "sadrzaj " + f);
		Files.writeString(server.resolve("registracije/zahtjevi/" + ZAHTJEV), "<zahtjev/>");

		String poruka = pokreni(() -> Ir01p05.main(OStart.sesija(POD)));
		assertEquals(Fun.Convert("Računi uspje{no poslani."), poruka);
		assertEquals(List.of("R1.md5", "R1.pdf", "R1.xml"), datoteke(server.resolve("racuni/slanje")));
		assertEquals("sadrzaj R1.xml", Files.readString(server.resolve("racuni/slanje/R1.xml")));
		// the fetched request went with the invoices into the archive
		assertEquals(List.of(), datoteke(racuni));
		// The local invoice directory is left empty, and the archive holds the three invoice files
		// plus the request fetched from the server.
		assertEquals(List.of("R1.md5", "R1.pdf", "R1.xml", ZAHTJEV), datoteke(arhiva.resolve("racuni")));
		assertEquals("<zahtjev/>", Files.readString(arhiva.resolve("racuni/" + ZAHTJEV)));
	}

	@Test
	void slanjePotvrdaSendsTheConfirmationsAndRemovesTheListedRequests() throws Exception {
		Files.writeString(potvrde.resolve("P1.xml"), "<potvrda/>");
		Files.writeString(potvrde.resolve("P1.md5"), "md5");
		// del1.txt names the request, which the run has to remove both from the server and from
		// the local requests directory.
		Files.writeString(potvrde.resolve("del1.txt"), "obrisi " + ZAHTJEV + "\n");
		for (Path d : new Path[] { zahtjevi, server.resolve("registracije/zahtjevi") }) {
			Files.writeString(d.resolve(ZAHTJEV), "<zahtjev/>");
			Files.writeString(d.resolve(ZAHTJEV + ".md5"), "md5");
		}

		String poruka = pokreni(() -> Ir01p04.main(OStart.sesija(POD)));
		assertEquals(Fun.Convert("Potvrde uspje{no poslane."), poruka);
		assertEquals(List.of("P1.md5", "P1.xml"), datoteke(server.resolve("registracije/potvrde")));
		assertEquals(List.of(), datoteke(server.resolve("registracije/zahtjevi")));
		assertEquals(List.of(), datoteke(zahtjevi));
		assertEquals(List.of(ZAHTJEV, ZAHTJEV + ".md5"), datoteke(arhiva.resolve("zahtjevi")));
		// The listing file is archived together with the confirmations it came with.
		assertEquals(List.of("P1.md5", "P1.xml", "del1.txt"), datoteke(arhiva.resolve("potvrde")));
		assertEquals(List.of(), datoteke(potvrde));
	}

	@Test
	void aWrongPasswordIsRefusedAndLeavesTheConfirmationsInPlace() throws Exception {
		// Overwrites the password that setUp stored, so the server refuses the login.
		postavka("SFTP_PASSWORD", Fun.toHexString(Fun.encrypt("kriva")));
		Files.writeString(potvrde.resolve("P1.xml"), "<potvrda/>");

		String poruka = pokreni(() -> Ir01p04.main(OStart.sesija(POD)));
		assertTrue(poruka.contains("Auth fail"), poruka);
		// After the refused login nothing has reached the server and P1.xml stays where it was.
		assertEquals(List.of(), datoteke(server.resolve("registracije/potvrde")));
		assertEquals(List.of("P1.xml"), datoteke(potvrde));
	}
}
