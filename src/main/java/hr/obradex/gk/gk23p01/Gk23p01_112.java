/*
 * Builds a Swing window that collects a date range and sends it, with seven start-up arguments, to
 * Gk23p01_113, either for printing or for a CSV export. The constructor reads the arguments, loads
 * options through IniXml and opens a JDBC connection. It then lays out the form with XmFormLayout
 * and wires the buttons. The export handler sets bcsv and outFile, then clicks the print button,
 * whose listener reads them. The connection is used for per-operator settings and is closed when
 * the window is closed or Izlaz is pressed.
 */
package hr.obradex.gk.gk23p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Gk23p01_112 extends MyJFrame implements ActionListener {

	// deklaracija varijabli
	String w_prghelp = "Gk23p01_112";
	/**
	 * Filled from IniXml.opcije in the constructor; a missing key gives "N/A", except dateFormat,
	 * which defaults to dd/MM/yyyy and formats both date fields.
	 */
	String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "",
			acrobatpath = "", pdfDirectory = "", dbDriver = "", dbUrl = "",
			dbUser = "", dbPassword = "", dateFormat = "";
	Connection con;

	/**
	 * Combined as pdfDirectory + naziv_liste + ".pdf"; with pdfDirectory "C:/pdf/" sNameOfPdf
	 * becomes "C:/pdf/Rekapitulacija_poslovanja_.pdf".
	 */
	String naziv_liste = "Rekapitulacija_poslovanja_";
	javax.swing.JFrame frame;

	/**
	 * Each p_ field is copied from args[0] to args[6] in the constructor and forwarded unchanged
	 * as par[0] to par[6] by the print handler.
	 */
	String p_poduzece = "0"; // parametri poziva (args)
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	protected JLabel poruka;

	JFormattedTextField w_datumod, w_datumdo;

	/**
	 * The export handler sets bcsv to true and outFile to the chosen path, triggers the print
	 * listener and then resets bcsv, so the pair only matters while that click runs.
	 */
	boolean bcsv = false;
	String outFile = "";

	JComboBox nivoCombo;

	// --------------------------------------------------------------------------------
	// konstruktor
	// --------------------------------------------------------------------------------
	public Gk23p01_112(String[] args)
	// --------------------------------------------------------------------------------
			throws java.text.ParseException {
		super.setTitle("Rekapitulacija poslovanja za više godina");
		frame = this;

		// args needs at least seven entries, or indexing throws before any window exists; args[4]
		// must also parse as an int for the date set-up below.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failure here is only printed, and construction goes on with the defaults passed to
			// opcije.get.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {

			String databaseDriverName = dbDriver;
			// The driver class is loaded by the name given in the options; any failure to load it
			// or to connect is printed, and con stays unassigned.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Closing the window closes the connection; any exception from close is printed and
		// ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

				}

			}

		});

		// kreiranje i inicijalizacija komponenti za unos podataka

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// inicijalizacija datuma
		GregorianCalendar danas = new GregorianCalendar();

		GregorianCalendar ddo = new GregorianCalendar();

		// When p_godina is the current year the end date is now; otherwise it is the last day of
		// December of p_godina, keeping the current time of day.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina))
			w_datumdo.setValue(new Date());
		else {
			// Calendar.set only records fields and computes the time at getTimeInMillis, so
			// setting day 31 before the month cannot roll into the next month.
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, Calendar.DECEMBER);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));

			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}

		// inicijalizacija datuma
		GregorianCalendar dod = new GregorianCalendar();

		// The start date is always the first of January of p_godina, with the current time of day
		// kept.
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		nivoCombo = new JComboBox();
		nivoCombo.addItem("3");
		nivoCombo.addItem("4");
		nivoCombo.addItem("5");
		nivoCombo.addItem("6");
		nivoCombo.setSelectedIndex(1);

		JLabel l_nivo = new JLabel(Fun.Convert("Kontrola na nivou"));
		l_nivo.setLabelFor(nivoCombo);

		JLabel l_datumod = new JLabel(Fun.Convert("Datum od"));
		JLabel l_datumdo = new JLabel(Fun.Convert(" do "));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);

		w_datumod.setToolTipText(Fun.Convert("Početni datum"));
		w_datumdo.setToolTipText(Fun.Convert("Završni datum"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// The blank padding gives the label a starting width; the print handler later blanks it
		// and the export handler writes a status text into it.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wclear = new JButton(Fun.Convert("Obriši"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		wclear.setMnemonic(KeyEvent.VK_O);

		/*********************************************************************
		 ********************* GUI Layout Code ******************************
		 ********************************************************************/

		JPanel textControlsPane = new JPanel();

		/*
		 * Use XmFormLayout to position the components.
		 */
		String[] constraints = {

		"l_datumod.top=form.top+20", // labela datum od
				"l_datumod.left=form.left+50",

				"w_datumod.top=l_datumod.top", // tekstualno polje datum od
				"w_datumod.left=l_datumod.right+20",

				"l_datumdo.top=l_datumod.top", // labela datum do
				"l_datumdo.left=w_datumod.right+20",

				"w_datumdo.top=l_datumdo.top", // tekstualno polje datum do
				"w_datumdo.left=l_datumdo.right+20",

				"por.bottom=wizlaz.top-4", // poruka
				"por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8", // izlaz button
				"wizlaz.left=form.hcenter-50",

				"wstampa.bottom=wizlaz.bottom", // stampa
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom", // help
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4",

				"wexport.bottom=wizlaz.bottom", // export
				"wexport.top=wizlaz.top", "wexport.left=whelp.right+4",

				"wclear.bottom=wizlaz.bottom", // obrisi
				"wclear.top=wizlaz.top", "wclear.right=wstampa.left-4",

		};

		// Each constraint refers to components by the names given in the add calls below, so a
		// renamed component must be renamed in both places.
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		// Add components...
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wexport", wexport);
		textControlsPane.add("wclear", wclear);

		// Stampa button
		wstampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				// The array has 31 slots, all empty strings; only indexes 0 to 6, 12, 13 and 18
				// are filled here.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;

				try {
					// The dates are passed as the text shown in the fields, in the dateFormat
					// pattern, not as Date objects.
					par[12] = w_datumod.getText();
					par[13] = w_datumdo.getText();

					// An empty par[18] means print. A path means CSV export. The export resets
					// bcsv after its print, so a later Štampa press prints again.
					if (bcsv) {
						par[18] = outFile;
					} else
						par[18] = "";

					// The report is started by constructing the object; a BMException from it is
					// shown to the user through Fun.ErrDialog, and other exceptions are printed.
					Gk23p01_113 myprg = new Gk23p01_113(par);

					try {

						myprg.wait(100);
					} catch (Exception e1) {
					}
					// Blanks the status line after a print request.
					poruka.setText(Fun.Convert(" "));

				} catch (BMException ep) {

					Fun.ErrDialog(frame, ep.getMessage());

				} catch (Exception ex) {
					ex.printStackTrace();

				}

			} // end of action performed

		});

		// Izlaz button
		wizlaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				// The window is hidden before the connection is closed and the frame disposed; a
				// close failure is only printed.
				setVisible(false);
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
				dispose();
			}

		});

		// Help button
		whelp.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent A) {

				// The help file path is helpDirectory, a slash, the program name and ".pdf"; with
				// no option set this gives "N/A/Gk23p01_112.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {

					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});

		// Obrisi button
		wclear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				clear_all();
			}

		});

		// Export button
		wexport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				FileDialog saveFile = new FileDialog(frame,
						Fun.Convert("Listanje ostvarenja plana"),
						FileDialog.SAVE);
				// The last save directory is stored per operator and program under the key
				// "savedir"; an empty value falls back to c:\.
				String defdir = Fun.getUserProp(con, p_operater, w_prghelp,
						"savedir").trim();
				if (defdir.compareTo("") == 0)
					defdir = "c:\\";
				saveFile.setDirectory(defdir);
				// The suggested file name is "ostv", today's date as yyMMdd and ".csv".
				saveFile.setFile("ostv" + Fun.FormatDate(new Date(), "yyMMdd")
						+ ".csv");
				// The save dialog is modal, so the handler waits here for the user's choice; a
				// cancelled dialog leaves getFile null, and the handler returns before touching
				// outFile or bcsv.
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				if (saveFile.getFile() == null)
					return;
				outFile = saveFile.getDirectory() + saveFile.getFile();
				// The chosen directory is stored before the export runs, so the next export
				// suggests it.
				Fun.setUserProp(con, p_operater, w_prghelp, "savedir",
						saveFile.getDirectory());
				bcsv = true;

				// doClick runs the print listener on this same thread before returning, so bcsv is
				// still true while par[18] is filled and is reset only afterwards.
				wstampa.doClick();
				bcsv = false;
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}

		});

		setContentPane(textControlsPane);

		/*********************************************************************
		 ********* Call Methods to Set Windows Display Properties ***********
		 ********************************************************************/
		// Overall container size
		setSize(500, 150);
		// The frame is sized and centred before it is shown; main calls setVisible again, which
		// leaves it visible.
		Fun.center(this);
		setVisible(true);

	} // end of constructor
	 // --------------------------------------------------------------------------------

	private void clear_all() {
		// inicijalizacija datuma
		w_datumdo.setValue(new Date());
		// The end date is reset to now and the start date to the first of January of that same
		// year, so this uses the current year and not p_godina.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

	}

	/**
	 * Left empty; every button has its own listener and none uses this one.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * The command-line arguments go straight to the constructor, so they must follow the
	 * seven-position order it reads.
	 */
	public static void main(String[] args) throws java.text.ParseException {
		Gk23p01_112 m = new Gk23p01_112(args);
		m.setVisible(true);
	}

}
