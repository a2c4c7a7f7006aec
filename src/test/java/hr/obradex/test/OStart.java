/*
 * Starts a program's main on the event thread with a session, then helps tests through the ways a
 * program ends. print waits for either the print dialog or a message box after a click. untilExit
 * catches the program's request to end the JVM. updateServer serves fixed files over HTTP on the
 * loopback interface. sesija copies the shared arguments so each caller gets its own array.
 */
package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.edt;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.IniXml;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import com.sun.net.httpserver.HttpServer;

/**
 * Test support for the programs that start from their own main: the main runs on the
 * event thread with the session arguments, as GlavniMenuFF starts a program, and a report's viewer
 * command does nothing (acrobatpath "true", as the menu tests set it).
 */
public final class OStart {

	private OStart() {
	}

	/** The seeded session (nivo 0, warehouse 0, shop 0, this year, status 0, operator admin) in a company of the test's own. */
	public static String[] sesija(int poduzece) {
		// A clone, so ARGS stays as seeded for other callers.
		String[] s = ARGS.clone();
		s[0] = String.valueOf(poduzece);
		return s;
	}

	/** Runs the main, e.g. {@code OStart.main(() -> Dk02p03.main(OStart.sesija(928)))}. */
	public static void main(MenuFD.Step main) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		edt(main);
	}

	/**
	 * Presses the button (later on the event thread) and gives the text of the one PDF its report
	 * writes, once the print dialog shows (it is closed and the PDF removed), or "!" and the message
	 * of the dialog with which the program refuses.
	 */
	public static String print(Container screen, String button) throws Exception {
		Set<File> before = MenuFD.pdfs();
		MenuFD.click(screen, button);
		// Set inside the wait to tell which kind of window ended it.
		boolean[] poruka = new boolean[1];
		MenuFD.await(() -> {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing()) continue;
				if (MenuFD.button(w, "Od\u0161tampaj dokument !") != null) return true;
				// The assignment records the message and returns true to end the wait.
				if (MenuFD.find(w, JOptionPane.class, p -> true) != null) return poruka[0] = true;
			}
			return false;
		}, "report or message");
		if (poruka[0]) {
			MenuFD.dropPdfs(before);
			// The refusal comes back with a leading "!" so callers can tell it from report text.
			return "!" + MenuFD.dialog();
		}
		return MenuFD.report(before).replaceAll("\\s+", " ");
	}

	/**
	 * Runs the step (e.g. a click later on the event thread) and waits until the program asks to end
	 * the JVM, as the update programs do once they are done; the exit is refused with a
	 * SecurityException, which the program's own handler catches.
	 */
	@SuppressWarnings("removal")
	public static void untilExit(MenuFD.Step step) throws Exception {
		// The previous manager is kept and restored in finally, even when the wait fails.
		SecurityManager sm = System.getSecurityManager();
		boolean[] exit = new boolean[1];
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = true;
				// The flag is set before the throw stops System.exit, so the wait below sees the
				// request.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			step.run();
			MenuFD.await(() -> exit[0], "the program's exit");
		} finally {
			System.setSecurityManager(sm);
		}
	}

	/**
	 * An update server on 127.0.0.1 (the JDK's HttpServer): it serves the files of the map under
	 * http://127.0.0.1:port/update/ (the path as the name; repeated slashes count as one, as a web
	 * server takes them) and answers 404 for the others.
	 */
	public static HttpServer updateServer(Map<String, byte[]> files) throws Exception {
		// Port 0 lets the system pick a free port; callers read it from the server's address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update/", ex -> {
			// e.g. a request for /update//lib/a.jar looks up "lib/a.jar".
			byte[] b = files.get(ex.getRequestURI().getPath().replaceAll("/+", "/").substring("/update/".length()));
			// Length -1 sends the 404 with no body.
			ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			try (OutputStream out = ex.getResponseBody()) {
				if (b != null) out.write(b);
			}
		});
		server.start();
		return server;
	}
}
