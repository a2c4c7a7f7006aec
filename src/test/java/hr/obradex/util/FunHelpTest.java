/*
 * Tests the help dialog of FunHelp against a local HTTP server that serves files from an in-memory
 * map. setUp starts the server and moves the fileAddress setting to it, clearing any help file
 * left from earlier; tearDown restores the setting and deletes the file and its folder. press
 * starts runHelp on the event thread for a given file and waits for a showing dialog with a button
 * of the given name. It then clicks that button and returns the text of the message field w_por.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import hr.obradex.button2.buttonBlue;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * FunHelp's help dialog: "Preuzmi pomoć sa Interneta" fetches the help file from the update server
 * (fileAddress + help/, here the JDK's HttpServer on this machine) over the local one; a help file
 * the server does not have is reported.
 */
class FunHelpTest {

	/**
	 * Files the server hands out, keyed by path below the update address; a test puts an entry in
	 * before downloading, and an absent key stands for a file the server lacks.
	 */
	final Map<String, byte[]> files = new HashMap<>();
	/**
	 * The download target; it is deleted before and after each test, so its existence shows that
	 * this test fetched it.
	 */
	final File help = new File("target/help29/T29HELP.pdf");
	HttpServer server;
	String fileAddress;

	@BeforeEach
	void setUp() throws Exception {
		server = OStart.updateServer(files);
		help.getParentFile().mkdirs();
		// Deletes any copy left from an earlier run, so the missing-file test starts without one.
		help.delete();
		IniXml.IniXml();
		// The original fileAddress is kept so tearDown can restore it for the tests that follow.
		fileAddress = IniXml.opcije.getProperty("fileAddress");
		// The server's port is chosen when it starts, so the address is built from getAddress each
		// time.
		IniXml.opcije.setProperty("fileAddress", "http://127.0.0.1:" + server.getAddress().getPort() + "/update/");
		// Keeps any PDF reader from starting during these tests; the Linux test replaces it with
		// /bin/true.
		IniXml.opcije.setProperty("acrobatpath", "true");
	}

	@AfterEach
	void tearDown() {
		MenuFD.closeAll();
		server.stop(0);
		IniXml.opcije.setProperty("fileAddress", fileAddress);
		help.delete();
		help.getParentFile().delete();
	}

	/** Opens the help of the file, presses the download button and gives the dialog's message. */
	static String download(String file) throws Exception {
		// w_ne is the button that fetches the help from the server.
		return press(file, "w_ne");
	}

	/** Opens the help of the file, presses the named button and gives the dialog's message. */
	static String press(String file, String button) throws Exception {
		FunHelp fh = new FunHelp();
		// runHelp is started later on the event thread, so this thread stays free to find and
		// press the button. The checked exception is rethrown unchecked because a Runnable cannot
		// throw it.
		SwingUtilities.invokeLater(() -> {
			try {
				fh.runHelp(new String[] { file });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// One-element array, so the lambda passed to await can store the button it finds.
		buttonBlue[] b = new buttonBlue[1];
		// Polls the open windows until a showing dialog has a buttonBlue with the wanted name.
		MenuFD.await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) b[0] = MenuFD.find((JDialog) w, buttonBlue.class, x -> button.equals(x.getName()));
			return b[0] != null;
		}, "help dialog");
		MenuFD.edt(() -> b[0].doClick());
		// The message is read on the event thread after the click has run there.
		return MenuFD.onEdt(() -> fh.w_por.getText());
	}

	@Test
	void theHelpFileIsFetchedFromTheUpdateServer() throws Exception {
		files.put("help/T29HELP.pdf", "%PDF-1.4 pomoc".getBytes("UTF-8"));
		// A successful download reports success, and the file holds exactly the served bytes.
		assertEquals("Uspje\u0161no a\u017euriranje podataka! ", download(help.getPath()));
		assertEquals("%PDF-1.4 pomoc", Files.readString(help.toPath()));
		// No help_file.bll is left in the working directory after the download.
		assertFalse(new File("help_file.bll").exists());
	}

	@Test
	void aHelpFileTheServerLacksIsReported() throws Exception {
		// The missing file is reported by name, and nothing is written locally.
		assertEquals("T29HELP.pdf datoteka ne postoji na webu ", download(help.getPath()));
		assertFalse(help.exists());
	}

	@Test
	void theHelpButtonFindsTheHelpFileOnLinux() throws Exception {
		// Skipped on any other system, since /bin/true is a Linux path.
		assumeTrue("Linux".equals(System.getProperty("os.name")));
		Files.write(help.toPath(), "%PDF-1.4 pomoc".getBytes("UTF-8"));
		// The reader command is /bin/true, which exits at once, so the press only shows whether
		// the file was found.
		IniXml.opcije.setProperty("acrobatpath", "/bin/true");
		// no "Ne postoji dokument" message: the reader was started and the status line is unchanged
		assertEquals(" HELP = " + help.getPath(), press(help.getPath(), "whelp"));
	}
}
