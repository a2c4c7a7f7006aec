/*
 * Collects the date range and store range for a report in a Swing form and passes them to
 * Vt21p01_10. The constructor reads eight positional launch arguments and loads settings through
 * IniXml. It opens a JDBC connection from those settings, then builds the fields and lookup combos
 * and places them with named layout constraints. OK copies the session values and field texts into
 * a twenty-slot array and calls Vt21p01_10.main with it. The hidden export button sets outFile and
 * bcsv and then clicks OK, so that run also carries the file path; closing the window closes the
 * connection.
 */
package hr.obradex.vt.Vt21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

@SuppressWarnings("unused")
public class Vt21p01_1 extends MyJFrame {

	/**
	 * Used by the help button to build the path helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Vt21p01_1"; // Naziv programa za <F1>

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";

	public String pdfDirectory = "";

	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	/**
	 * Opened in the constructor and stays null if loading the driver or connecting fails; it is
	 * closed in the windowClosing handler.
	 */
	public Connection con;

	public String dateFormat = "";
	/**
	 * These are overwritten from args[0] to args[7] in the constructor; p_poduzece and p_godina
	 * are later parsed with Integer.parseInt, so they must hold integers.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";

	JLabel poruka;

	Vt21p01_1 frame;

	String werrmsg = "";

	// kontrole
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla_got;
	public JFormattedTextField w_sifskla_vp;
	public JFormattedTextField w_grupa_got;
	public JFormattedTextField w_grupa_vp;

	public final Tskladis_Combo Csifskla_got;
	public final Tskladis_Combo Csifskla_vp;
	public Trobgrup_Combo Cgrupa_got;
	public Trobgrup_Combo Cgrupa_vp;
	/**
	 * Set by the export handler and read by the OK handler, which resets bcsv, so one export
	 * affects only the next OK run.
	 */
	boolean bcsv = false;
	String outFile = "";

	public Vt21p01_1(String[] args) {
		super.setTitle("21 - BRUCOLOZA GOVEDA,OVACA,SVINJA"); // Naslov programa
		frame = this;
		// args needs at least eight entries, otherwise an ArrayIndexOutOfBoundsException is thrown
		// before any window exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];
		// A failure to load the settings is only printed, and construction goes on to read the
		// options below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// The same pattern formats both date fields, so the texts sent as par[6] and par[7] follow
		// it too.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Any failure here, such as an unknown driver class or a refused connection, is
			// printed and leaves con null, while the form still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {

				} finally {
					try {
						// Every exception from close is swallowed, including the
						// NullPointerException when con was never opened, so closing the window
						// cannot fail here.
						con.close();
					} catch (Exception e1) {
					}
				}
			}
		});
		setSize(500, 250); // početna veliè. prozora
		Fun.center(this);

		// --------------------------------------------------------------
		// ovo je blok deklaracija textCell i labela koje su potrebne
		// --------------------------------------------------------------
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_grupa = new DecimalFormat("###0");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifskla_got = new JFormattedTextField(f_sifskla);
		w_sifskla_vp = new JFormattedTextField(f_sifskla);
		w_grupa_got = new JFormattedTextField(f_grupa);
		w_grupa_vp = new JFormattedTextField(f_grupa);

		// Both dates start as today; w_datumod is replaced below with the start of the year.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		// The default store range of 1 to 9999 spans every store code that fits the four-digit
		// pattern, and both group fields start at 0.
		w_sifskla_got.setValue(new Integer(1));
		w_sifskla_vp.setValue(new Integer(9999));
		w_grupa_got.setValue(new Integer(0));
		w_grupa_vp.setValue(new Integer(0));

		// Starting from today's date and time, this sets day 1, January and the year p_godina,
		// keeping today's clock time, so "Od datuma" opens at the first day of the session year; a
		// non-numeric p_godina throws NumberFormatException here.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);
		// Each combo receives its text field, the value 15 and the company number parsed from
		// p_poduzece.
		Csifskla_got = new Tskladis_Combo(w_sifskla_got, 15, Integer.parseInt(p_poduzece));
		Csifskla_vp = new Tskladis_Combo(w_sifskla_vp, 15, Integer.parseInt(p_poduzece));

		// The group fields and combos are not added to the panel or named in the constraints, so
		// par[10] and par[11] carry their starting value 0.
		Cgrupa_got = new Trobgrup_Combo(w_grupa_got, 15, Integer.parseInt(p_poduzece));
		Cgrupa_vp = new Trobgrup_Combo(w_grupa_vp, 15, Integer.parseInt(p_poduzece));

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladišta"));
		JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladišta"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifskla_got.setLabelFor(w_sifskla_got);
		l_sifskla_vp.setLabelFor(w_sifskla_vp);

		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
		w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
		w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
		w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla_got.setColumns(3);
		w_sifskla_vp.setColumns(3);
		w_grupa_got.setColumns(3);
		w_grupa_vp.setColumns(3);

		w_datumod.requestFocusInWindow();

		// labela za pisanje poruka operateru
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// ovo je blok deklaracija i pridjeljivanja akcija za gumbe
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wexport.setMnemonic(KeyEvent.VK_E);

		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The report runs only when ctrl_flds returns true.
				if (ctrl_flds()) {
					// Slots 0 to 5 hold the session values, 6 to 11 the field texts as displayed,
					// and 12 the export path or an empty string; the rest stay empty.
					String par[] = new String[] { "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "", "", "", "",
							"" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp38p01_1";
					try {
						// getText returns the formatted text, so dates reach the report in
						// dateFormat and store codes without grouping separators.
						par[6] = w_datumod.getText();
						par[7] = w_datumdo.getText();
						par[8] = w_sifskla_got.getText();
						par[9] = w_sifskla_vp.getText();
						par[10] = w_grupa_got.getText();
						par[11] = w_grupa_vp.getText();
						if (bcsv) {
							par[12] = outFile;
						} else {
							par[12] = "";
						}
						// Reset before the run so that a later plain OK does not write to the same
						// file again.
						bcsv = false;
						Fun.MyDebug("stampammmmmm!!!");
						Vt21p01_10 myprg = new Vt21p01_10();
						// The static main is called through an instance and runs on the event
						// thread, so the form stays blocked until it returns.
						myprg.main(par);
						poruka.setForeground(Color.red);

						poruka.setText(Fun.Convert("   "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}

			}
		}); // akcije na izlazni program

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The window is hidden first, then WINDOW_CLOSING is posted so the listener added
				// above closes the connection; invokeLater defers this until the current click
				// finishes.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});// rješavanje izlaza iz programa

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		wexport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// The target path is saveFile.getDirectory() plus the file name preset below,
				// built from "Rk", today's day, month and two-digit year, and ".csv".
				FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija na disketu"), FileDialog.SAVE);
				saveFile.setDirectory("c:\\");
				saveFile.setFile("Rk" + Fun.FormatDate(new Date(), "ddMMyy") + ".csv");
				// When getFile returns null, nothing changes and no run starts.
				if (saveFile.getFile() == null)
					return;
				outFile = saveFile.getDirectory() + saveFile.getFile();
				bcsv = true;
				// doClick runs the OK handler synchronously, so the success text below replaces
				// whatever that handler left in poruka.
				wok.doClick();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));

			}
		}); // export izraèuna u CSV
		// The button stays on the panel while hidden because wok is positioned relative to
		// wexport.left.
		wexport.setVisible(false);// u ovom trenutku nije vidljiva

		// ------------------------------------------------------------------------------
		// blok pozicioniranja (layoutiranja) labela w_labela i textcell za
		// w_polja i gumbova
		// ------------------------------------------------------------------------------
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each name here must match a key passed to textControlsPane.add below. The buttons hang
		// off wcancel, whose right edge sits 40 pixels right of the form's center; wizlaz and
		// whelp chain to its right, and wexport and wok chain to its left, 4 pixels apart.
		String constraints[] = {

		"l_datumod.top=form.top+40", "l_datumod.left=form.left+80",
				"w_datumod.top=l_datumod.top", "w_datumod.left=l_datumod.right+20",
				"l_datumdo.top=l_datumod.top", "l_datumdo.left=w_datumod.right+20",
				"w_datumdo.top=l_datumod.top", "w_datumdo.left=l_datumdo.right+20",

				"l_sifskla_got.top=l_datumod.bottom+10", "l_sifskla_got.left=form.left+20",
				"w_sifskla_got.top=l_sifskla_got.top", "w_sifskla_got.left=l_sifskla_got.right+20",
				"Csifskla_got.top=w_sifskla_got.top", "Csifskla_got.left=w_sifskla_got.right+20",

				"l_sifskla_vp.top=l_sifskla_got.bottom+10", "l_sifskla_vp.left=form.left+20",
				"w_sifskla_vp.top=l_sifskla_vp.top", "w_sifskla_vp.left=w_sifskla_got.left",
				"Csifskla_vp.top=w_sifskla_vp.top", "Csifskla_vp.left=w_sifskla_vp.right+20",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.right=wexport.left-4",

				"wexport.bottom=form.bottom-8", "wexport.right=wcancel.left-4",

				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter+40",

				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4" };
		// Debug output is turned off for this layout.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); // debugiranje forme

		// -------------------------------------------
		// blok utrpavanja svih kontrola na formu
		// -------------------------------------------
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// These keys are the names the constraint strings refer to, so renaming one side without
		// the other breaks the placement.
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_sifskla_got", l_sifskla_got);
		textControlsPane.add("w_sifskla_got", w_sifskla_got);
		textControlsPane.add("Csifskla_got", Csifskla_got);

		textControlsPane.add("l_sifskla_vp", l_sifskla_vp);
		textControlsPane.add("w_sifskla_vp", w_sifskla_vp);
		textControlsPane.add("Csifskla_vp", Csifskla_vp);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wexport", wexport);

		// Set after every component is added, so the layout sees all the named children.
		setContentPane(textControlsPane);

	}

	// privatne metode prozora

	@SuppressWarnings("deprecation")
	private boolean clear_data() {

		return true;
	}

	@SuppressWarnings("deprecation")
	private boolean ctrl_flds() {

		return true;
	}

	// ------------------------------------------------------------------------------
	// glavni program
	// prima 8 parametara
	// ------------------------------------------------------------------------------
	public static void main(String[] args)

	{

		// Expects the same eight positional arguments the constructor reads; the frame is shown
		// only after construction has finished.
		Vt21p01_1 frm = new Vt21p01_1(args);
		frm.setVisible(true);

	}
}
