package hr.obradex.mpvp.maticni;

import hr.obradex.test.GlavniMenuFD;
import hr.obradex.util.IniXml;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Year;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/** Test support for the Mat_menuFD job tests: the menu with the seeded session, window lookup, database and PDF checks. */
public final class MenuFD {

	/** Seeded session: company 1, nivo 0, warehouse 0, shop 0, this year, status 0, operator admin. */
	public static final String[] ARGS = { "1", "0", "0", "0", Integer.toString(Year.now().getValue()), "0", "admin" };

	private MenuFD() {
	}

	/** Builds Mat_menuFD as GlavniMenuFD joins it and clicks the menu item with this label. */
	public static void start(String label, GlavniMenuFD parent) throws Exception {
		GlavniMenuFD.w_poduzece = ARGS[0];
		GlavniMenuFD.w_nivo = ARGS[1];
		GlavniMenuFD.w_skladiste = ARGS[2];
		GlavniMenuFD.w_trgovina = ARGS[3];
		GlavniMenuFD.w_godina = ARGS[4];
		GlavniMenuFD.w_status = ARGS[5];
		GlavniMenuFD.w_operater = ARGS[6];
		new File(IniXml.opcije.get("pdfDirectory", "")).mkdirs();
		edt(() -> {
			Mat_menuFD m = new Mat_menuFD(ARGS, parent);
			JMenuItem item = item(m.createMenuBar(ARGS), label);
			if (item == null) throw new AssertionError("no menu item " + label);
			item.doClick();
		});
	}

	static JMenuItem item(JMenuBar bar, String label) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenuItem it = item(bar.getMenu(i), label);
			if (it != null) return it;
		}
		return null;
	}

	private static JMenuItem item(JMenu menu, String label) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenu) {
				JMenuItem it = item((JMenu) c, label);
				if (it != null) return it;
			} else if (c instanceof JMenuItem && label.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
		}
		return null;
	}

	/** The visible window of this class, waited for at most 20 s. */
	public static <T extends Window> T window(Class<T> cls) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows()) {
				if (cls.isInstance(w) && w.isVisible()) return cls.cast(w);
			}
			Thread.sleep(50);
		}
		throw new AssertionError(cls.getSimpleName() + " did not open");
	}

	/** The button with this text (or tooltip) inside the container. */
	public static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && (text.equals(((AbstractButton) k).getText())
					|| text.equals(((AbstractButton) k).getToolTipText()))) return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, text);
				if (b != null) return b;
			}
		}
		return null;
	}

	/** Presses the button with this text as the user would, on the event thread. */
	public static void press(Container c, String text) throws Exception {
		AbstractButton b = button(c, text);
		if (b == null) throw new AssertionError("no button " + text);
		edt(b::doClick);
	}

	public interface Step {
		void run() throws Exception;
	}

	public static void edt(Step r) throws Exception {
		Exception[] err = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.run();
			} catch (Exception e) {
				err[0] = e;
			}
		});
		if (err[0] != null) throw err[0];
	}

	/** Closes FunMail's print/mail dialog (its Izlaz button) whenever a report opens it. */
	public static Thread closePrintDialogs() {
		Thread t = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (Window w : Window.getWindows()) {
					AbstractButton izlaz = w instanceof JDialog && w.isVisible() && button(w, "Od\u0161tampaj dokument !") != null
							? button(w, "Izlaz") : null;
					if (izlaz != null) SwingUtilities.invokeLater(izlaz::doClick);
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Answers the next dialog that shows a button with this text (a confirmation), once, within 20 s. */
	public static Thread answer(String text) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 400; i++) {
				for (Window w : Window.getWindows()) {
					AbstractButton b = w instanceof JDialog && w.isVisible() ? button(w, text) : null;
					if (b != null) {
						SwingUtilities.invokeLater(b::doClick);
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Disposes the windows on the event thread; Swing's hidden shared owner frame stays. */
	public static void closeAll() {
		try {
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows())
					if (w.isDisplayable() && !w.getClass().getName().endsWith("SharedOwnerFrame")) w.dispose();
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static Connection db() throws Exception {
		IniXml.IniXml();
		return DriverManager.getConnection(IniXml.opcije.get("dbUrl", ""), IniXml.opcije.get("dbUser", ""),
				IniXml.opcije.get("dbPassword", ""));
	}

	/** Runs a statement with its parameters and gives the rows changed. */
	public static int sql(Connection con, String sql, Object... p) throws Exception {
		try (PreparedStatement st = con.prepareStatement(sql)) {
			for (int i = 0; i < p.length; i++) st.setObject(i + 1, p[i]);
			return st.executeUpdate();
		}
	}

	/** First column of the first row, or null when there is none. */
	public static String one(Connection con, String sql, Object... p) throws Exception {
		try (PreparedStatement st = con.prepareStatement(sql)) {
			for (int i = 0; i < p.length; i++) st.setObject(i + 1, p[i]);
			try (ResultSet rs = st.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/** The newest PDF in pdfDirectory whose name starts with prefix, written at or after since (ms). */
	public static String newestPdf(String prefix, long since) {
		File best = null;
		File[] files = new File(IniXml.opcije.get("pdfDirectory", "")).listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (f.getName().startsWith(prefix) && f.getName().endsWith(".pdf") && f.lastModified() >= since - 1000
					&& (best == null || f.lastModified() > best.lastModified())) best = f;
		}
		if (best == null) throw new AssertionError("no PDF " + prefix + "*.pdf written");
		return best.getPath();
	}

	/** Text of every page of a PDF, after checking the file is a PDF. */
	public static String pdfText(String path) throws Exception {
		File f = new File(path);
		if (!f.isFile()) throw new AssertionError("no PDF " + path);
		byte[] head = new byte[5];
		try (java.io.FileInputStream in = new java.io.FileInputStream(f)) {
			if (in.read(head) != 5 || !"%PDF-".equals(new String(head, "ISO-8859-1"))) throw new AssertionError("not a PDF " + path);
		}
		PdfReader r = new PdfReader(path);
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= r.getNumberOfPages(); i++) sb.append(PdfTextExtractor.getTextFromPage(r, i)).append('\n');
		r.close();
		return sb.toString();
	}
}
