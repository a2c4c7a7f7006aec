package hr.obradex.mpvp.maticni;

import hr.obradex.test.GlavniMenuFD;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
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
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.SimpleTextExtractionStrategy;

/**
 * Test support for the Mat_menuFD job tests: the menu with the seeded session, clicking a menu item
 * by its label, the windows it opens (bounded waits), the modal dialogs of Fun (message dialogs,
 * FunMail's print/mail dialog), database and PDF checks. An instance opens the menu for the test
 * company PODUZECE and answers the dialogs from a watcher thread (message dialogs are recorded and
 * closed, "Da" is chosen in a question, FunMail's print/mail dialog is left through its "Izlaz" button).
 */
public final class MenuFD implements AutoCloseable {

	/** Seeded session: company 1, nivo 0, warehouse 0, shop 0, this year, status 0, operator admin. */
	public static final String[] ARGS = { "1", "0", "0", "0", Integer.toString(Year.now().getValue()), "0", "admin" };
	/** The test company of the Fakturiranje job tests, seeded and removed by the tests. */
	public static final int PODUZECE = 913;
	/**
	 * GODINA and OJ fill the year and shop of session(), so those rows stay apart from the ARGS
	 * session's rows.
	 */
	public static final int GODINA = 2026;
	public static final int OJ = 0;
	/**
	 * One bound for every wait of this class: 30 000 ms, polled every 50 ms (onEdt, await, the
	 * dialog watchers).
	 */
	static final long WAIT_MS = 30000;

	/**
	 * Synchronized: the watcher thread adds to it while the test thread reads it.
	 */
	public final List<String> poruke = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Only the watcher thread writes it, so volatile is enough for the test thread to see each
	 * increment.
	 */
	public volatile int ispisi = 0;
	public final Mat_menuFD menu;
	private final Set<File> pdfPrije;
	private final Thread watcher;
	/**
	 * Cleared by close(); the watcher checks it once per pass.
	 */
	private volatile boolean radi = true;

	/** Session of the company in year GODINA: nivo 0, warehouse 0, shop OJ, status 0, operator admin. */
	static String[] session(int poduzece) {
		// The same order login() reads: company, nivo, warehouse, shop, year, status, operator.
		return new String[] {poduzece + "", "0", "0", OJ + "", GODINA + "", "0", "admin"};
	}

	private static void login(String[] s) {
		// Set before Mat_menuFD is built, both in the constructor and in start.
		GlavniMenuFD.w_poduzece = s[0];
		GlavniMenuFD.w_nivo = s[1];
		GlavniMenuFD.w_skladiste = s[2];
		GlavniMenuFD.w_trgovina = s[3];
		GlavniMenuFD.w_godina = s[4];
		GlavniMenuFD.w_status = s[5];
		GlavniMenuFD.w_operater = s[6];
	}

	/** Opens Mat_menuFD for the company PODUZECE and starts answering its dialogs. */
	public MenuFD() throws Exception {
		// Taken before the menu can write a report, so reportText and close see only the PDFs
		// written since.
		pdfPrije = pdfs();
		IniXml.opcije.setProperty("acrobatpath", "true");
		String[] s = session(PODUZECE);
		login(s);
		menu = onEdt(() -> new Mat_menuFD(s, null));
		watcher = new Thread(this::pazi, "MenuFD-dialogs");
		// A daemon, so a test that never calls close cannot keep the JVM running.
		watcher.setDaemon(true);
		watcher.start();
	}

	// ---- the menu and its windows

	/** Builds Mat_menuFD as GlavniMenuFD joins it and clicks the menu item with this label. */
	public static void start(String label, GlavniMenuFD parent) throws Exception {
		login(ARGS);
		new File(IniXml.opcije.get("pdfDirectory", "")).mkdirs();
		edt(() -> {
			Mat_menuFD m = new Mat_menuFD(ARGS, parent);
			// createMenuBar gives the bar without showing the menu. The click runs inside the
			// wait, so a modal dialog it opens fails the wait after WAIT_MS.
			JMenuItem item = menuItem(m.createMenuBar(ARGS), label);
			if (item == null) throw new AssertionError("no menu item " + label);
			item.doClick();
		});
	}

	/** Starts the menu job, presses Dodavanje in its list window and gives the entry form. */
	public static <T extends Window> T dodavanje(String label, Class<? extends Window> list, Class<T> form) throws Exception {
		start(label, null);
		press(window(list), "Dodavanje");
		return window(form);
	}

	/** The main window after login, with the seeded session of company 1; it carries Mat_menuFD's bar. */
	public static GlavniMenuFD menu() throws Exception {
		// session(1) uses GODINA and OJ, not this year as ARGS does.
		return onEdt(() -> new GlavniMenuFD(session(1)));
	}

	/** Clicks the menu item with this label of the instance's menu, as the user picks it from the menu bar. */
	public void choose(String label) {
		choose(menu.getJMenuBar(), label);
	}

	/** Fires a menu item found by its label under the window or bar, as a click would. */
	public static void choose(Container window, String label) {
		JMenuItem item = menuItem(window, label);
		if (item == null) throw new AssertionError("no menu item " + label);
		click(item);
	}

	/**
	 * Fires the menu item reached through a path of submenu texts and then the item's label (for a
	 * label that stands in several submenus); the texts pass through Fun.Convert as the menus' do.
	 */
	public static void choosePath(Container bar, String... path) {
		Container c = bar;
		// Every entry but the last is a submenu text. The path needs at least one entry: an empty
		// one makes path[-1] throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < path.length - 1; i++) {
			// Each submenu is searched under the previous one, so a text repeated in another
			// branch is not matched.
			c = submenu(c, Fun.Convert(path[i]));
			if (c == null) throw new AssertionError("no submenu " + path[i]);
		}
		choose(c, Fun.Convert(path[path.length - 1]));
	}

	private static JMenu submenu(Component c, String text) {
		// Compared trimmed on both sides; the search is depth-first and the first match wins.
		if (c instanceof JMenu && text.trim().equals(((JMenu) c).getText().trim())) return (JMenu) c;
		// A JMenu's items sit in its popup menu, which getMenuComponents gives and getComponents
		// does not.
		Component[] kids = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component k : kids) {
			JMenu m = submenu(k, text);
			if (m != null) return m;
		}
		return null;
	}

	static JMenuItem menuItem(Component c, String label) {
		// Exact text, not trimmed. JMenu extends JMenuItem, so submenus are left out here.
		if (c instanceof JMenuItem && label.equals(((JMenuItem) c).getText()) && !(c instanceof JMenu)) return (JMenuItem) c;
		Component[] kids = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component k : kids) {
			JMenuItem m = menuItem(k, label);
			if (m != null) return m;
		}
		return null;
	}

	/** The visible window of this class (bounded wait). */
	public static <T extends Window> T window(Class<T> cls) throws InterruptedException {
		Object[] found = new Object[1];
		await(() -> {
			for (Window w : Window.getWindows()) {
				// isVisible, not isShowing; the first match in Window.getWindows order wins.
				if (cls.isInstance(w) && w.isVisible()) {
					found[0] = w;
					return true;
				}
			}
			return false;
		}, cls.getSimpleName() + " window");
		return cls.cast(found[0]);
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

	// ---- components

	public static <T> T find(Container c, Class<T> type, Predicate<T> p) {
		for (T t : all(c, type))
			if (p.test(t)) return t;
		return null;
	}

	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> res = new ArrayList<>();
		// Depth-first through getComponents only, so items inside a JMenu's popup are not reached.
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) res.add(type.cast(k));
			if (k instanceof Container) res.addAll(all((Container) k, type));
		}
		return res;
	}

	/** The button with this text (or tooltip) inside the container. */
	public static AbstractButton button(Container c, String text) {
		// Exact, untrimmed match on the text or the tooltip.
		return find(c, AbstractButton.class, b -> text.equals(b.getText()) || text.equals(b.getToolTipText()));
	}

	/**
	 * Presses the button with this text as the user would, on the event thread, and waits until its
	 * handler has run and the focus changes it asked for have been delivered (screens act on focus lost).
	 */
	public static void press(Container c, String text) throws Exception {
		AbstractButton b = button(c, text);
		if (b == null) throw new AssertionError("no button " + text);
		edt(b::doClick);
		// Waits until the event queue is empty, so focus-lost handlers have run. Robot throws
		// AWTException in a headless environment.
		new Robot().waitForIdle();
	}

	/** Clicks the button with this text later on the event thread, so a modal dialog it opens does not block the test. */
	public static void click(Container c, String text) {
		AbstractButton b = button(c, text);
		if (b == null) throw new AssertionError("no button " + text);
		click(b);
	}

	/** Clicks later on the event thread, so a modal dialog the click opens does not block the test. */
	public static void click(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	/** A field of a screen, private or not. */
	public static Object field(Object o, String name) throws Exception {
		Class<?> c = o.getClass();
		// getDeclaredField sees only one class's own fields, so the superclasses are searched too;
		// the most derived match wins.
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
		// setValue sets the committed value directly, without parsing text through the formatter.
		edt(() -> f.setValue(value));
	}

	/**
	 * Types text into a cell of the window's item table, as the user edits the cell and leaves it; a
	 * refused entry is cancelled (Esc) and reported as AssertionError.
	 */
	public static void typeCell(Container w, int row, int col, String text) throws Exception {
		// The first JTable in depth-first order is taken as the item table.
		JTable jt = find(w, JTable.class, t -> true);
		boolean[] ok = new boolean[1];
		// Names the failed step for the error: the cell would not open ("not editable") or the
		// editor refused the text ("not accepted").
		String[] stanje = {"not editable"};
		edt(() -> {
			if (!jt.editCellAt(row, col)) return;
			stanje[0] = "not accepted";
			((JTextComponent) jt.getEditorComponent()).setText(text);
			ok[0] = jt.getCellEditor().stopCellEditing();
			// Cancelled so the table is not left in edit mode after a refused value.
			if (!ok[0]) jt.getCellEditor().cancelCellEditing();
		});
		if (!ok[0]) throw new AssertionError("cell " + row + "/" + col + " " + stanje[0] + ": " + text);
	}

	/** Waits until the screen's message label shows the text; fails with the text it shows. */
	public static void awaitText(Object screen, String labelField, String expected) throws Exception {
		JLabel l = (JLabel) field(screen, labelField);
		try {
			await(() -> expected.equals(l.getText().trim()), "message " + expected);
		} catch (AssertionError e) {
			throw new AssertionError("expected message '" + expected + "' but the screen shows '" + l.getText().trim() + "'");
		}
	}

	// ---- event thread and waits

	public interface Step {
		void run() throws Exception;
	}

	public static void edt(Step r) throws Exception {
		onEdt(() -> {
			r.run();
			return null;
		});
	}

	/**
	 * Runs the call on the event thread and waits for it. A modal dialog that opens meanwhile and stays
	 * unanswered for WAIT_MS (an error the program shows instead of going on) is closed, and the wait
	 * fails with its text.
	 */
	public static <T> T onEdt(Callable<T> c) throws Exception {
		Object[] res = new Object[1];
		Throwable[] err = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		// Dialogs already open before the call are not blamed on it.
		Set<Window> before = modalDialogs();
		Map<Window, Long> seen = new HashMap<>();
		SwingUtilities.invokeLater(() -> {
			try {
				res[0] = c.call();
			} catch (Throwable e) {
				err[0] = e;
			} finally {
				done.countDown();
			}
		});
		while (!done.await(50, TimeUnit.MILLISECONDS)) {
			for (Window d : modalDialogs()) {
				if (before.contains(d)) continue;
				seen.putIfAbsent(d, System.currentTimeMillis());
				// Timed from the moment each dialog is first seen. dialog(d) closes it, so the
				// blocked call can return.
				if (System.currentTimeMillis() - seen.get(d) > WAIT_MS)
					throw new AssertionError("the program waits in a dialog: " + dialog((JDialog) d));
			}
		}
		// Exceptions are rethrown as they are. Errors such as AssertionError come wrapped in
		// InvocationTargetException.
		if (err[0] instanceof Exception) throw (Exception) err[0];
		if (err[0] != null) throw new InvocationTargetException(err[0]);
		@SuppressWarnings("unchecked")
		T t = (T) res[0];
		return t;
	}

	private static Set<Window> modalDialogs() {
		Set<Window> s = new HashSet<>();
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) s.add(w);
		return s;
	}

	public static void await(BooleanSupplier cond, String what) throws InterruptedException {
		// The deadline is fixed once. A condition that already holds returns without sleeping.
		long end = System.currentTimeMillis() + WAIT_MS;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				Set<Window> d = modalDialogs();
				throw new AssertionError("timed out waiting for " + what
						+ (d.isEmpty() ? "" : "; the program shows a dialog: " + dialog((JDialog) d.iterator().next())));
			}
			Thread.sleep(50);
		}
	}

	// ---- dialogs

	/** Closes FunMail's print/mail dialog (its Izlaz button) whenever a report opens it. */
	public static Thread closePrintDialogs() {
		Thread t = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (Window w : Window.getWindows()) {
					// The print/mail dialog is recognised by its print button; Izlaz is then
					// pressed. The loop runs until the thread is interrupted.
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
			// 400 polls × 50 ms = 20 s; the thread then ends without answering.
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

	/** Watcher of an instance: records and closes message dialogs, leaves FunMail's print dialog through Izlaz. */
	private void pazi() {
		while (radi) {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing()) continue;
				JOptionPane pane = find(w, JOptionPane.class, c -> true);
				if (pane != null) {
					Object msg = pane.getMessage();
					String text = msg instanceof JLabel ? ((JLabel) msg).getText() : String.valueOf(msg);
					// "Da" is preferred, then the first button; with no button the dialog is
					// disposed.
					AbstractButton b = find(pane, AbstractButton.class, x -> "Da".equals(x.getText()));
					if (b == null) b = find(pane, AbstractButton.class, x -> true);
					final AbstractButton klik = b;
					poruke.add(text);
					try {
						// The wait for the click means the same dialog is not recorded twice; a
						// failed click ends the watcher.
						edt(() -> {
							if (klik != null) klik.doClick(); else w.dispose();
						});
					} catch (Exception e) {
						return;
					}
					// An option pane is never taken for the print dialog.
					continue;
				}
				AbstractButton izlaz = button(w, "Izlaz");
				if (izlaz != null) {
					// Counts the print dialogs closed; reportText waits until this is above 0.
					ispisi++;
					try {
						edt(izlaz::doClick);
					} catch (Exception e) {
						return;
					}
				}
			}
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Waits until the watcher has answered a message dialog with this text. */
	public void awaitMessage(String tekst) throws Exception {
		try {
			// A substring match on any recorded message.
			await(() -> poruke.stream().anyMatch(p -> p.contains(tekst)), "message " + tekst);
		} catch (AssertionError e) {
			throw new AssertionError("no message " + tekst + " in " + poruke);
		}
	}

	/** Waits for a shown modal dialog, returns its message (option pane message or labels) and closes it. */
	public static String dialog() throws Exception {
		JDialog[] d = new JDialog[1];
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) d[0] = (JDialog) w;
			return d[0] != null;
		}, "dialog");
		return dialog(d[0]);
	}

	/** The dialog's message (option pane message or labels); it is closed through its first button (FunMail's print dialog: Izlaz). */
	private static String dialog(JDialog d) {
		String[] text = new String[1];
		try {
			// invokeAndWait throws an Error if called on the event thread, so this is only for
			// other threads.
			SwingUtilities.invokeAndWait(() -> {
				JOptionPane op = find(d, JOptionPane.class, p -> true);
				if (op != null) {
					text[0] = String.valueOf(op.getMessage());
					find(d, AbstractButton.class, b -> true).doClick();
				} else {
					StringBuilder sb = new StringBuilder();
					for (JLabel l : all(d, JLabel.class)) sb.append(l.getText()).append(' ');
					text[0] = sb.toString();
					// FunMail's print/mail dialog: "Izlaz" closes it without starting the viewer
					AbstractButton izlaz = button(d, "Izlaz");
					AbstractButton b = izlaz != null ? izlaz : find(d, AbstractButton.class, x -> true);
					if (b != null) b.doClick(); else d.dispose();
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return text[0];
	}

	/** The windows asked to close, each once; the program's windows stay in memory through its static fields. */
	private static final Set<Window> closed = Collections.newSetFromMap(new WeakHashMap<>());

	/**
	 * Asks the window to close as its close box does (on the event thread), once: its closing handlers
	 * run next and close the screen's connections.
	 */
	private static void close(Window w) {
		// add is false for a window already asked, so its closing handlers run at most once.
		if (!closed.add(w)) return;
		// Otherwise closing the frame would end the test JVM.
		if (w instanceof JFrame && ((JFrame) w).getDefaultCloseOperation() == JFrame.EXIT_ON_CLOSE)
			((JFrame) w).setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Queued as the close box does it, so the window's own listeners handle WINDOW_CLOSING.
		w.getToolkit().getSystemEventQueue().postEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * Closes the windows as their close box does, so that each screen's own closing handler runs and
	 * closes its connections (an exit it asks for is refused), then disposes what is left on the event
	 * thread; Swing's hidden shared owner frame stays.
	 */
	public static void closeAll() {
		closeAllBut(null);
		// a start program switches the JVM to Croatian (Locale.setDefault): the next test starts in the JVM's own locale
		Locale.setDefault(new Locale(System.getProperty("user.language"), System.getProperty("user.country", "")));
	}

	/** As closeAll, but the window keep stays open (e.g. the menu whose items a test opens one by one). */
	@SuppressWarnings("removal")
	public static void closeAllBut(Window keep) {
		SecurityManager sm = System.getSecurityManager();
		// Allows everything but exit, so a System.exit from a closing handler throws instead of
		// ending the JVM; restored in finally. From Java 18, setSecurityManager throws
		// UnsupportedOperationException unless java.security.manager=allow.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Only posts the closings; the handlers run on the queue after this step.
			SwingUtilities.invokeAndWait(() -> {
				// also the windows the program disposed itself and kept, whose connections stay open
				for (Window w : Window.getWindows())
					if (w != keep && !w.getClass().getName().endsWith("SharedOwnerFrame")) close(w);
			});
			// runs after the closing handlers, also inside a modal dialog that one of them opened
			SwingUtilities.invokeAndWait(() -> {
				// Queued behind the closing handlers, so it disposes only what they left.
				for (Window w : Window.getWindows())
					if (w != keep && w.isDisplayable() && !w.getClass().getName().endsWith("SharedOwnerFrame")) w.dispose();
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			System.setSecurityManager(sm);
		}
	}

	/** Stops the watcher, closes the windows and removes the PDFs written since the instance started. */
	@Override
	public void close() throws Exception {
		radi = false;
		// Bounded: a watcher stuck in a click does not hold close for more than 2 s.
		watcher.join(2000);
		closeAll();
		dropPdfs(pdfPrije);
	}

	// ---- database

	public static Connection db() throws Exception {
		IniXml.IniXml();
		return DriverManager.getConnection(IniXml.opcije.get("dbUrl", ""), IniXml.opcije.get("dbUser", ""),
				IniXml.opcije.get("dbPassword", ""));
	}

	/** Runs a statement with its parameters and gives the rows changed. */
	public static int sql(Connection con, String sql, Object... p) throws Exception {
		try (PreparedStatement st = con.prepareStatement(sql)) {
			// JDBC parameters count from 1.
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

	/** Every row, its columns joined with '|'. */
	public static List<String> rows(Connection con, String sql, Object... p) throws Exception {
		List<String> l = new ArrayList<>();
		try (PreparedStatement st = con.prepareStatement(sql)) {
			for (int i = 0; i < p.length; i++) st.setObject(i + 1, p[i]);
			try (ResultSet rs = st.executeQuery()) {
				while (rs.next()) {
					StringBuilder sb = new StringBuilder();
					// A null column appends as "null".
					for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? "|" : "").append(rs.getString(i));
					l.add(sb.toString());
				}
			}
		}
		return l;
	}

	/** Removes every row of the test company from the tables the Fakturiranje jobs touch. */
	public static void ocisti(Connection con) throws Exception {
		for (String t : new String[] {"tracun", "tpredracun", "tobrada", "tbroj", "tfbroj", "tstdevent", "tspeevent",
				"tpartner", "tfartikli", "tprg", "tpoduzece", "tchk", "tcheck"}) {
			try {
				// Each table has its own try, so one that fails does not stop the others.
				sql(con, "delete from " + t + " where poduzece = ?", PODUZECE);
			} catch (Exception e) {
				// a table the schema doesn't have yet holds nothing of the test
			}
		}
	}

	/** The company, a place and a partner, the data every Fakturiranje job reads. */
	public static void seed(Connection con, int sifpart, int sifmje) throws Exception {
		// Clears first, so a run after a failed test meets no leftover rows.
		ocisti(con);
		sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, ?, ?, 0)", PODUZECE, GODINA,
				"Test FD d.o.o.");
		// Places carry no company, so the place is removed by its code before it is inserted.
		sql(con, "delete from tmjesto where sifmje = ?", sifmje);
		sql(con, "insert into tmjesto (sifmje, nazmje) values (?, ?)", sifmje, "Testgrad");
		String partner = "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, oib, zirorac, tippart) "
				+ "values (?, ?, ?, '', ?, ?, ?, ?, '1')";
		// The company is also its own partner, with sifpart = PODUZECE. A sifpart of 913 would
		// insert that partner twice.
		sql(con, partner, PODUZECE, PODUZECE, "Test FD d.o.o.", "Trg 1", sifmje, "69435151530", "HR1723600001101234565");
		sql(con, partner, PODUZECE, sifpart, "Kupac " + sifpart, "Ulica 1", sifmje, "94577403194", "");
	}

	/** Undoes seed: the rows of the test company and the place. */
	public static void ocisti(Connection con, int sifmje) throws Exception {
		ocisti(con);
		sql(con, "delete from tmjesto where sifmje = ?", sifmje);
	}

	// ---- PDFs

	public static File pdfDir() throws Exception {
		IniXml.IniXml();
		File dir = new File(IniXml.opcije.get("pdfDirectory", ""));
		dir.mkdirs();
		return dir;
	}

	public static Set<File> pdfs() throws Exception {
		// listFiles gives null when the directory cannot be read.
		File[] f = pdfDir().listFiles((d, n) -> n.toLowerCase().endsWith(".pdf"));
		return new HashSet<>(f == null ? List.of() : Arrays.asList(f));
	}

	/** The newest PDF in pdfDirectory whose name starts with prefix, written at or after since (ms). */
	public static String newestPdf(String prefix, long since) {
		File best = null;
		File[] files = new File(IniXml.opcije.get("pdfDirectory", "")).listFiles();
		for (File f : files == null ? new File[0] : files) {
			// One second of slack for coarse file timestamps: since = 12 345 ms accepts files from
			// 11 345 ms on.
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
			// The 5-byte "%PDF-" header; a shorter file fails as well.
			if (in.read(head) != 5 || !"%PDF-".equals(new String(head, "ISO-8859-1"))) throw new AssertionError("not a PDF " + path);
		}
		return pdfText(f);
	}

	public static String pdfText(File f) throws Exception {
		PdfReader r = new PdfReader(f.getPath());
		try {
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i <= r.getNumberOfPages(); i++) {
				try {
					sb.append(PdfTextExtractor.getTextFromPage(r, i)).append('\n');
				} catch (StringIndexOutOfBoundsException e) {
					// the layout extractor of itext 5.1.3 fails on a page that starts with an empty chunk
					sb.append(PdfTextExtractor.getTextFromPage(r, i, new SimpleTextExtractionStrategy())).append('\n');
				}
			}
			return sb.toString();
		} finally {
			r.close();
		}
	}

	/** The text of all PDFs written since the instance started, once its watcher has closed a print dialog. */
	public String reportText() throws Exception {
		try {
			await(() -> ispisi > 0, "report");
		} catch (AssertionError e) {
			throw new AssertionError("no report was shown");
		}
		Set<File> nova = pdfs();
		nova.removeAll(pdfPrije);
		StringBuilder sb = new StringBuilder();
		// Zero-length files are skipped.
		for (File f : nova) if (f.length() > 0) sb.append(pdfText(f));
		return sb.toString();
	}

	/** Waits for the print dialog of a report, closes it, and returns the new PDF's text (the file is removed). */
	public static String report(Set<File> before) throws Exception {
		dialog();
		Set<File> now = pdfs();
		now.removeAll(before);
		// Exactly one new file is required, so a second report written meanwhile fails the check.
		if (now.size() != 1) throw new AssertionError("expected one new PDF, got " + now);
		File pdf = now.iterator().next();
		try {
			return pdfText(pdf);
		} finally {
			// Deleted even when the text cannot be read.
			pdf.delete();
		}
	}

	/** Removes the PDFs written since before (e.g. those a refused report left behind). */
	public static void dropPdfs(Set<File> before) throws Exception {
		Set<File> now = pdfs();
		now.removeAll(before);
		for (File f : now) f.delete();
	}
}
