package hr.obradex.mpvp.mp60p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import hr.obradex.test.OStart;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Mp60p02_get004 "Preuzmi uputstva" (started with args[7] = "1"): the help files of
 * /httpdocs/update/help on the FTP server of the settings helpFtpServer/Port/User/Pass, here an
 * Apache FtpServer on 127.0.0.1, are copied into ./help.
 */
class Mp60p02_get004Test {

	/**
	 * Each file holds "sadrzaj " plus its own name, so the tests know the expected content and
	 * length of every copy.
	 */
	static final String[] DATOTEKE = { "g004_pomoc.pdf", "g004_upute.txt" };
	@TempDir
	Path root;
	FtpServer server;
	/**
	 * True when ./help did not exist before the test, so clean deletes the directory only in that
	 * case.
	 */
	boolean helpDir;

	@BeforeEach
	void server() throws Exception {
		Path help = Files.createDirectories(root.resolve("httpdocs/update/help"));
		for (String d : DATOTEKE) Files.writeString(help.resolve(d), "sadrzaj " + d);
		int port;
		// Binding port 0 lets the system choose a free port; the socket is closed again so the FTP
		// listener can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		lf.setPort(port);
		sf.addListener("default", lf.createListener());
		BaseUser u = new BaseUser();
		u.setName("pomoc");
		u.setPassword("lozinka");
		u.setHomeDirectory(root.toString());
		u.setAuthorities(List.<Authority>of(new WritePermission()));
		sf.getUserManager().save(u);
		server = sf.createServer();
		server.start();
		helpDir = !new File("help").exists();
		IniXml.IniXml();
		IniXml.opcije.setProperty("helpFtpServer", "127.0.0.1");
		IniXml.opcije.setProperty("helpFtpPort", String.valueOf(port));
		// The user name is stored in the encoded form built by racun. The password is left to each
		// test, so the refused-login test can set a wrong one.
		IniXml.opcije.setProperty("helpFtpUser", racun("pomoc"));
	}

	@AfterEach
	void clean() {
		closeAll();
		server.stop();
		// helpFtpPass is removed along with the others, since every test sets it.
		for (String k : new String[] { "helpFtpServer", "helpFtpPort", "helpFtpUser", "helpFtpPass" }) IniXml.opcije.remove(k);
		for (String d : DATOTEKE) new File("help", d).delete();
		if (helpDir) new File("help").delete();
	}

	/** The account as the program reads it: encrypted twice, after a 4-character prefix. */
	private static String racun(String s) {
		// For "pomoc", encrypt runs on "0000pomoc" and is turned into hex; that hex is encrypted
		// again and turned into hex once more.
		return Fun.toHexString(Fun.encrypt(Fun.toHexString(Fun.encrypt("0000" + s))));
	}

	private static Mp60p02_get004 start() throws Exception {
		String[] par = OStart.sesija(1);
		// Arguments 0 to 6 come from OStart.sesija(1); the eighth, "1", starts the help download.
		String[] args = { par[0], par[1], par[2], par[3], par[4], par[5], par[6], "1" };
		OStart.main(() -> Mp60p02_get004.main(args));
		return window(Mp60p02_get004.class);
	}

	@Test
	void copiesTheHelpFilesIntoHelp() throws Exception {
		IniXml.opcije.setProperty("helpFtpPass", racun("lozinka"));
		start();
		for (String d : DATOTEKE) {
			File f = new File("help", d);
			// The file can exist before all its bytes are written, so the test waits for the full
			// length before reading the content.
			await(() -> f.length() == ("sadrzaj " + d).length(), "help/" + d);
			assertEquals("sadrzaj " + d, Files.readString(f.toPath()));
		}
	}

	/** A binary help file arrives byte for byte, its CR LF pairs included. */
	@Test
	void copiesABinaryHelpFileUnchanged() throws Exception {
		byte[] pdf = { '%', 'P', 'D', 'F', 13, 10, 0, (byte) 0xE2, 10, 13, 10, 1 };
		Files.write(root.resolve("httpdocs/update/help/g004_slika.pdf"), pdf);
		IniXml.opcije.setProperty("helpFtpPass", racun("lozinka"));
		File f = new File("help", "g004_slika.pdf");
		try {
			start();
			// Waiting for the exact length and then comparing byte by byte catches any line-end
			// translation, which would change either the size or the bytes.
			await(() -> f.length() == pdf.length, "help/g004_slika.pdf");
			assertArrayEquals(pdf, Files.readAllBytes(f.toPath()));
		} finally {
			f.delete();
		}
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception {
		IniXml.opcije.setProperty("helpFtpPass", racun("kriva"));
		Mp60p02_get004 w = start();
		awaitText(w, "poruka", Fun.Convert("Greška login ftp server!!"));
		// A refused login must leave none of the help files in ./help.
		for (String d : DATOTEKE) assertFalse(new File("help", d).exists(), d);
	}
}
