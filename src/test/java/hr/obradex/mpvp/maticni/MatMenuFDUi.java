package hr.obradex.mpvp.maticni;

import hr.obradex.test.GlavniMenuFD;
import hr.obradex.util.IniXml;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/**
 * Drives the FD program's windows for the job tests of issue 13: the menu of Mat_menuFD with the
 * seeded session, the frames its items open, the modal dialogs of Fun (error dialog, FunMail's
 * print/mail dialog) and the PDF a report leaves in pdfDirectory. Every wait is bounded.
 */
public final class MatMenuFDUi {

	/** Seeded session: company 1, level 0, warehouse 0, shop 0, year 2026, status 0, admin. */
	public static final String[] SESSION = {"1", "0", "0", "0", "2026", "0", "admin"};
	static final long WAIT_MS = 30000;

	private MatMenuFDUi() {
	}

	public static Connection db() throws Exception {
		IniXml.IniXml();
		return DriverManager.getConnection(IniXml.opcije.get("dbUrl", ""), IniXml.opcije.get("dbUser", ""),
				IniXml.opcije.get("dbPassword", ""));
	}

	/** Runs parameterised SQL on the test's own connection; returns the rows changed. */
	public static int sql(Connection con, String sql, Object... args) throws Exception {
		try (PreparedStatement st = con.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
			return st.executeUpdate();
		}
	}

	/** First column of every row, as text. */
	public static List<String> rows(Connection con, String sql, Object... args) throws Exception {
		List<String> res = new ArrayList<>();
		try (PreparedStatement st = con.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
			try (ResultSet rs = st.executeQuery()) {
				while (rs.next()) res.add(rs.getString(1));
			}
		}
		return res;
	}

	public static File pdfDir() throws Exception {
		IniXml.IniXml();
		File dir = new File(IniXml.opcije.get("pdfDirectory", ""));
		dir.mkdirs();
		return dir;
	}

	public static Set<File> pdfs() throws Exception {
		File[] f = pdfDir().listFiles((d, n) -> n.toLowerCase().endsWith(".pdf"));
		return new HashSet<>(f == null ? List.of() : Arrays.asList(f));
	}

	/** The main window after login, with the seeded session; it carries Mat_menuFD's bar. */
	public static GlavniMenuFD menu() throws Exception {
		return onEdt(() -> new GlavniMenuFD(SESSION.clone()));
	}

	/** Fires a menu item of the window's Mat_menuFD bar, found by its label, as a click would. */
	public static void choose(Container window, String label) {
		JMenuItem item = menuItem(window, label);
		if (item == null) throw new AssertionError("no menu item " + label);
		click(item);
	}

	static JMenuItem menuItem(Component c, String label) {
		if (c instanceof JMenuItem && label.equals(((JMenuItem) c).getText()) && !(c instanceof JMenu)) return (JMenuItem) c;
		Component[] kids = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component k : kids) {
			JMenuItem m = menuItem(k, label);
			if (m != null) return m;
		}
		return null;
	}

	/** Clicks later on the event thread, so a modal dialog the click opens does not block the test. */
	public static void click(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	public static <T> T onEdt(Callable<T> c) throws Exception {
		Object[] res = new Object[1];
		Exception[] err = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				res[0] = c.call();
			} catch (Exception e) {
				err[0] = e;
			}
		});
		if (err[0] != null) throw err[0];
		@SuppressWarnings("unchecked")
		T t = (T) res[0];
		return t;
	}

	public static void await(BooleanSupplier cond, String what) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	/** The shown frame of the given class (the newest one if there are several). */
	public static <T extends Frame> T frame(Class<T> type) throws InterruptedException {
		Object[] found = new Object[1];
		await(() -> {
			for (Frame f : Frame.getFrames())
				if (type.isInstance(f) && f.isShowing()) found[0] = f;
			return found[0] != null;
		}, type.getSimpleName() + " window");
		return type.cast(found[0]);
	}

	public static JFrame frame(String title) throws InterruptedException {
		Object[] found = new Object[1];
		await(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof JFrame && f.isShowing() && title.equals(f.getTitle())) found[0] = f;
			return found[0] != null;
		}, "window " + title);
		return (JFrame) found[0];
	}

	/** Waits for a shown modal dialog, returns its message (option pane message or labels) and closes it. */
	public static String dialog() throws Exception {
		JDialog[] d = new JDialog[1];
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) d[0] = (JDialog) w;
			return d[0] != null;
		}, "dialog");
		return onEdt(() -> {
			JOptionPane op = find(d[0], JOptionPane.class, p -> true);
			String text;
			if (op != null) {
				text = String.valueOf(op.getMessage());
				find(d[0], AbstractButton.class, b -> true).doClick();
			} else {
				StringBuilder sb = new StringBuilder();
				for (JLabel l : all(d[0], JLabel.class)) sb.append(l.getText()).append(' ');
				text = sb.toString();
				// FunMail's print/mail dialog: "Izlaz" closes it without starting the viewer
				AbstractButton izlaz = find(d[0], AbstractButton.class, b -> "Izlaz".equals(b.getToolTipText()));
				(izlaz != null ? izlaz : find(d[0], AbstractButton.class, b -> true)).doClick();
			}
			return text;
		});
	}

	/** Waits for the print dialog of a report, closes it, and returns the new PDF's text (the file is removed). */
	public static String report(Set<File> before) throws Exception {
		dialog();
		Set<File> now = pdfs();
		now.removeAll(before);
		if (now.size() != 1) throw new AssertionError("expected one new PDF, got " + now);
		File pdf = now.iterator().next();
		try {
			return pdfText(pdf);
		} finally {
			pdf.delete();
		}
	}

	/** Removes the PDFs a refused report left behind. */
	public static void dropPdfs(Set<File> before) throws Exception {
		Set<File> now = pdfs();
		now.removeAll(before);
		for (File f : now) f.delete();
	}

	public static String pdfText(File f) throws Exception {
		PdfReader r = new PdfReader(f.getPath());
		try {
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i <= r.getNumberOfPages(); i++) sb.append(PdfTextExtractor.getTextFromPage(r, i)).append('\n');
			return sb.toString();
		} finally {
			r.close();
		}
	}

	public static <T> T find(Container c, Class<T> type, Predicate<T> p) {
		for (T t : all(c, type))
			if (p.test(t)) return t;
		return null;
	}

	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> res = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) res.add(type.cast(k));
			if (k instanceof Container) res.addAll(all((Container) k, type));
		}
		return res;
	}

	public static AbstractButton button(Container c, String text) {
		AbstractButton b = find(c, AbstractButton.class, x -> text.equals(x.getText()));
		if (b == null) throw new AssertionError("no button " + text);
		return b;
	}

	/** A field of a screen, private or not. */
	public static Object field(Object o, String name) throws Exception {
		Class<?> c = o.getClass();
		while (c != null) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Enters a value into a form field as a committed edit would. */
	public static void type(Object screen, String fieldName, Object value) throws Exception {
		JFormattedTextField f = (JFormattedTextField) field(screen, fieldName);
		onEdt(() -> {
			f.setValue(value);
			return null;
		});
	}

	public static String text(Object screen, String labelField) throws Exception {
		JLabel l = (JLabel) field(screen, labelField);
		return onEdt(() -> l.getText().trim());
	}

	/** Waits until the screen's message label shows the text; fails with the text it shows. */
	public static void awaitText(Object screen, String labelField, String expected) throws Exception {
		JLabel l = (JLabel) field(screen, labelField);
		long end = System.currentTimeMillis() + WAIT_MS;
		while (!expected.equals(l.getText().trim())) {
			if (System.currentTimeMillis() > end) throw new AssertionError("expected message '" + expected + "' but the screen shows '" + l.getText().trim() + "'");
			Thread.sleep(50);
		}
	}

	/** Disposes every window the test opened. */
	public static void closeAll() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows()) w.dispose();
			return null;
		});
	}
}
