package hr.obradex.mpvp.maticni;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import hr.obradex.test.GlavniMenuFD;
import hr.obradex.util.IniXml;

/**
 * Test support for the Mat_menuFD job tests: opens the menu with the session arguments, clicks a
 * menu item by its label, finds the frame it opened, answers the modal dialogs from a watcher thread
 * (message dialogs are recorded and closed, "Da" is chosen in a question, FunMail's print/mail
 * dialog of Fun.run is left through its "Izlaz" button) and reads the PDFs a report wrote.
 */
public final class FdJobDriver implements AutoCloseable {

	/** The test company of the Fakturiranje job tests, seeded and removed by the tests. */
	public static final int PODUZECE = 913;
	public static final int GODINA = 2026;
	public static final int OJ = 0;

	public final List<String> poruke = Collections.synchronizedList(new ArrayList<>());
	public volatile int ispisi = 0;
	public final Mat_menuFD menu;
	private final Set<Window> prije = new HashSet<>();
	private final Set<File> pdfPrije = new HashSet<>();
	private final Thread watcher;
	private volatile boolean radi = true;

	public static String[] session() {
		return new String[] {PODUZECE + "", "0", "0", OJ + "", GODINA + "", "0", "admin"};
	}

	public static Connection connection() throws Exception {
		IniXml.IniXml();
		return DriverManager.getConnection(IniXml.opcije.get("dbUrl", ""), IniXml.opcije.get("dbUser", ""),
				IniXml.opcije.get("dbPassword", ""));
	}

	public static int update(Connection con, String sql, Object... v) throws Exception {
		try (PreparedStatement st = con.prepareStatement(sql)) {
			for (int i = 0; i < v.length; i++) st.setObject(i + 1, v[i]);
			return st.executeUpdate();
		}
	}

	/** Removes every row of the test company from the tables the Fakturiranje jobs touch. */
	public static void ocisti(Connection con) throws Exception {
		for (String t : new String[] {"tracun", "tpredracun", "tobrada", "tbroj", "tfbroj", "tstdevent", "tspeevent",
				"tpartner", "tfartikli", "tprg", "tpoduzece", "tchk", "tcheck"}) {
			try {
				update(con, "delete from " + t + " where poduzece = ?", PODUZECE);
			} catch (Exception e) {
				// a table the schema doesn't have yet holds nothing of the test
			}
		}
	}

	/** The company, a place and a partner, the data every Fakturiranje job reads. */
	public static void seed(Connection con, int sifpart, int sifmje) throws Exception {
		ocisti(con);
		update(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, ?, ?, 0)", PODUZECE, GODINA,
				"Test FD d.o.o.");
		update(con, "delete from tmjesto where sifmje = ?", sifmje);
		update(con, "insert into tmjesto (sifmje, nazmje) values (?, ?)", sifmje, "Testgrad");
		String partner = "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, oib, zirorac, tippart) "
				+ "values (?, ?, ?, '', ?, ?, ?, ?, '1')";
		update(con, partner, PODUZECE, PODUZECE, "Test FD d.o.o.", "Trg 1", sifmje, "69435151530", "HR1723600001101234565");
		update(con, partner, PODUZECE, sifpart, "Kupac " + sifpart, "Ulica 1", sifmje, "94577403194", "");
	}

	public FdJobDriver() throws Exception {
		IniXml.IniXml();
		new File(IniXml.opcije.get("pdfDirectory", "")).mkdirs();
		IniXml.opcije.setProperty("acrobatpath", "true");
		String[] s = session();
		GlavniMenuFD.w_poduzece = s[0];
		GlavniMenuFD.w_nivo = s[1];
		GlavniMenuFD.w_skladiste = s[2];
		GlavniMenuFD.w_trgovina = s[3];
		GlavniMenuFD.w_godina = s[4];
		GlavniMenuFD.w_status = s[5];
		GlavniMenuFD.w_operater = s[6];
		prije.addAll(Arrays.asList(Window.getWindows()));
		pdfPrije.addAll(pdfs());
		Mat_menuFD[] m = new Mat_menuFD[1];
		SwingUtilities.invokeAndWait(() -> m[0] = new Mat_menuFD(s, null));
		menu = m[0];
		watcher = new Thread(this::pazi, "FdJobDriver-dialogs");
		watcher.setDaemon(true);
		watcher.start();
	}

	private static List<File> pdfs() {
		File[] f = new File(IniXml.opcije.get("pdfDirectory", "")).listFiles((d, n) -> n.endsWith(".pdf"));
		return f == null ? new ArrayList<>() : Arrays.asList(f);
	}

	/** The PDFs written since the driver started. */
	public List<File> novaPdf() {
		List<File> l = new ArrayList<>(pdfs());
		l.removeAll(pdfPrije);
		return l;
	}

	public static String tekst(File pdf) throws Exception {
		PdfReader r = new PdfReader(pdf.getPath());
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= r.getNumberOfPages(); i++) sb.append(PdfTextExtractor.getTextFromPage(r, i)).append('\n');
		r.close();
		return sb.toString();
	}

	/** The text of all PDFs written since the driver started, once one has been shown by Fun.run. */
	public String pdfTekst() throws Exception {
		cekaj(() -> ispisi > 0, "no report was shown");
		StringBuilder sb = new StringBuilder();
		for (File f : novaPdf()) if (f.length() > 0) sb.append(tekst(f));
		return sb.toString();
	}

	private void pazi() {
		while (radi) {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing()) continue;
				JOptionPane pane = find((Container) w, JOptionPane.class, c -> true);
				if (pane != null) {
					Object msg = pane.getMessage();
					String text = msg instanceof JLabel ? ((JLabel) msg).getText() : String.valueOf(msg);
					AbstractButton b = find(pane, AbstractButton.class, x -> "Da".equals(x.getText()));
					if (b == null) b = find(pane, AbstractButton.class, x -> true);
					final AbstractButton klik = b;
					final Window dlg = w;
					poruke.add(text);
					try {
						SwingUtilities.invokeAndWait(() -> {
							if (klik != null) klik.doClick(); else dlg.dispose();
						});
					} catch (Exception e) {
						return;
					}
					continue;
				}
				AbstractButton izlaz = find((Container) w, AbstractButton.class, x -> "Izlaz".equals(x.getToolTipText()));
				if (izlaz != null) {
					ispisi++;
					try {
						SwingUtilities.invokeAndWait(izlaz::doClick);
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

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && p.test((T) k)) return (T) k;
			if (k instanceof Container) {
				T t = find((Container) k, type, p);
				if (t != null) return t;
			}
		}
		if (c instanceof JMenu) {
			for (Component k : ((JMenu) c).getMenuComponents()) {
				if (type.isInstance(k) && p.test((T) k)) return (T) k;
				if (k instanceof Container) {
					T t = find((Container) k, type, p);
					if (t != null) return t;
				}
			}
		}
		return null;
	}

	/** Clicks the menu item with this label, as the user picks it from the menu bar. */
	public void klik(String label) throws Exception {
		JMenuItem item = find(menu.getJMenuBar(), JMenuItem.class, i -> !(i instanceof JMenu) && label.equals(i.getText()));
		if (item == null) throw new AssertionError("no menu item " + label);
		SwingUtilities.invokeLater(item::doClick);
	}

	/** The frame of this class the menu opened (bounded wait). */
	public <T extends JFrame> T frame(Class<T> type) throws Exception {
		Object[] f = new Object[1];
		cekaj(() -> {
			for (Frame w : Frame.getFrames())
				if (type.isInstance(w) && w.isShowing() && !prije.contains(w)) f[0] = w;
			return f[0] != null;
		}, "no window " + type.getSimpleName());
		return type.cast(f[0]);
	}

	/** Presses the button with this text in the window and waits until its handler has run. */
	public static void pritisni(Container w, String text) throws Exception {
		AbstractButton b = find(w, AbstractButton.class, x -> text.equals(x.getText()));
		if (b == null) throw new AssertionError("no button " + text);
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/**
	 * Types text into a cell of the window's item table, as the user edits the cell and leaves it; a
	 * refused entry is cancelled (Esc) and reported as AssertionError.
	 */
	public static void upisi(Container w, int row, int col, String text) throws Exception {
		javax.swing.JTable jt = find(w, javax.swing.JTable.class, t -> true);
		boolean[] ok = new boolean[1];
		String[] stanje = {"not editable"};
		SwingUtilities.invokeAndWait(() -> {
			if (!jt.editCellAt(row, col)) return;
			stanje[0] = "not accepted";
			((javax.swing.text.JTextComponent) jt.getEditorComponent()).setText(text);
			ok[0] = jt.getCellEditor().stopCellEditing();
			if (!ok[0]) jt.getCellEditor().cancelCellEditing();
		});
		if (!ok[0]) throw new AssertionError("cell " + row + "/" + col + " " + stanje[0] + ": " + text);
	}

	public static void naEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	public void cekajPoruku(String tekst) throws Exception {
		cekaj(() -> poruke.stream().anyMatch(p -> p.contains(tekst)), "no message " + tekst + " in " + poruke);
	}

	public static void cekaj(java.util.function.BooleanSupplier uvjet, String greska) throws Exception {
		for (int i = 0; i < 400; i++) {
			if (uvjet.getAsBoolean()) return;
			Thread.sleep(50);
		}
		throw new AssertionError(greska);
	}

	@Override
	public void close() throws Exception {
		radi = false;
		watcher.join(2000);
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (!prije.contains(w)) w.dispose();
		});
		for (File f : novaPdf()) f.delete();
	}
}
