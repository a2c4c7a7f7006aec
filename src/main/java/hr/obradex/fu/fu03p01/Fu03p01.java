/*
 * A Swing window that collects a date range and a range of processing numbers, then hands them,
 * together with its seven launch arguments, to Fu03p01_1.main as an eleven-element string array.
 * The constructor first reads settings through IniXml and opens a JDBC connection, which stays in
 * con until the window-closing listener closes it. It then builds the fields, the two combos and
 * three buttons, and places them on one panel with XmFormLayout string constraints keyed on the
 * names given to add. The window shows itself at the end of construction.
 */
package hr.obradex.fu.fu03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaFU_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class Fu03p01 extends MyJFrame {

	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	String w_prghelp = "Fu03p01";

	// ** Pocetak dijela za bazu i default varijable koje pokupi iz ini
	// datoteke **
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	// JDBC parametri
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	/**
	 * Stays null when loading the driver or connecting fails, so the window-closing handler checks
	 * it before closing.
	 */
	Connection con;
	/**
	 * Same object as this, kept so that the anonymous Runnable in the exit handler can reach the
	 * frame.
	 */
	Fu03p01 frame;

	// ** Kraj dijela za bazu i default varijable koje pokupi iz ini datoteke **

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_odobr;
	JFormattedTextField w_doobr;

	TobradaFU_Combo Codobr;
	TobradaFU_Combo Cdoobr;

	public Fu03p01(final String args[]) {

		super.setTitle("Dnevnik faktura");
		frame = this;
		// args must hold at least seven elements in this order, or construction stops with an
		// ArrayIndexOutOfBoundsException. The values go on unchanged as the first seven print
		// parameters.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// **************************************************************
		// pokupi parametre iz IniXml
		// **************************************************************
		try {
			// Called before the option lookups below. A failure is only printed, and construction
			// continues with whatever IniXml.opcije returns, with "N/A" or dd/MM/yyyy as the
			// fallback values.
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

		// **************************************************************
		// Uspostavi konekciju na bazu
		// **************************************************************
		try {
			String databaseDriverName = dbDriver;

			// Loads the driver class named in the options before DriverManager is asked for a
			// connection. Any exception in this block is printed, and the window is still built
			// without a connection.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		/*** Dio za zatvaranje aplikacije-prozora ***/
		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				try {

					// if there is a connection close it.
					if ( con != null ) {
						con.close( );
					}
				} catch ( Exception sqle ) {
				}

			}
		} );

		// One format serves both processing-number fields: digits only, no grouping and at least
		// one digit, so 0 shows as "0".
		DecimalFormat odobr = new DecimalFormat("#####0");

		w_datumod = new JFormattedTextField(
				new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(
				new SimpleDateFormat(dateFormat));

		w_odobr = new JFormattedTextField(odobr);
		w_doobr = new JFormattedTextField(odobr);

		Codobr = new TobradaFU_Combo(w_odobr, 15, p_poduzece, p_godina,p_trgovina);
		Cdoobr = new TobradaFU_Combo(w_doobr, 15, p_poduzece, p_godina,p_trgovina);

		// pocetni datum je 1. sijecnja tekuce godine
		w_datumdo.setValue(new Date());
		// The default range runs from the first of January of the current year to now. The
		// calendar starts at the current moment and only day and month are reset, so day 15 of
		// month 5 becomes day 1 of month 0, with the year and time of day kept.
		GregorianCalendar dod = new GregorianCalendar();

		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		Date odset = new Date();
		odset.setTime((dod.getTimeInMillis()));
		w_datumod.setValue(odset);

		// A zero in both processing-number fields is the starting range.
		w_odobr.setValue(new Integer(0));
		w_doobr.setValue(new Integer(0));

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_odobr = new JLabel(Fun.Convert("Od obrade"));
		JLabel l_doobr = new JLabel(Fun.Convert("Do obrade"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_odobr.setLabelFor(w_odobr);
		l_doobr.setLabelFor(w_doobr);

		w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));
		w_odobr.setToolTipText(Fun.Convert("Od broja obrade"));
		w_doobr.setToolTipText(Fun.Convert("Do broja obrade"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_odobr.setColumns(6);
		w_doobr.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		Border border = BorderFactory.createEmptyBorder(0, 0, 0, 0);
		poruka.setBorder(border);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());

		por.add(poruka);
		por.setPreferredSize(new Dimension(500, 20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each entry ties an edge or centre of a named component to another component or to the
		// form, with a pixel offset, and the names must match the keys passed to add below. Both
		// combos stretch from 8 pixels right of their field to 40 pixels short of the form's right
		// edge. The three buttons sit in a row centred 8 pixels above the bottom, with the message
		// panel 4 pixels above them.
		String[] constraints = {

		// [LABELE]
				"l_datumod.top=form.top+40", "l_datumod.left=form.left+40",

				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",

				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",

				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",

				"l_odobr.top=l_datumod.bottom+12", "l_odobr.left=l_datumod.left",

				"w_odobr.vcenter=l_odobr.vcenter",
				"w_odobr.left=w_datumod.left",

				"Codobr.vcenter=l_odobr.vcenter",
				"Codobr.left=w_odobr.right+8",
				"Codobr.right=form.right-40",

				"l_doobr.top=l_odobr.bottom+12", "l_doobr.left=l_datumod.left",

				"w_doobr.vcenter=l_doobr.vcenter",
				"w_doobr.left=w_datumod.left",

				"Cdoobr.vcenter=l_doobr.vcenter",
				"Cdoobr.left=w_doobr.right+8",
				"Cdoobr.right=form.right-40",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter"
				,"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_odobr", l_odobr);
		textControlsPane.add("w_odobr", w_odobr);
		textControlsPane.add("Codobr", Codobr);
		textControlsPane.add("l_doobr", l_doobr);
		textControlsPane.add("w_doobr", w_doobr);
		textControlsPane.add("Cdoobr", Cdoobr);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				// Eleven slots: indices 0 to 6 carry the launch arguments, 7 and 8 the dates
				// formatted with the configured pattern, and 9 and 10 the trimmed text of the
				// processing-number fields.
				String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "",
						"" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {
					par[6] = p_operater;
					par[7] = Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
					par[8] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);
					// Reads the text, not getValue, so digits typed but not yet committed by the
					// formatter are still sent.
					par[9] = w_odobr.getText().trim();
					par[10] = w_doobr.getText().trim();
					Fu03p01_1.main(par);
					// The message line is reset only after Fu03p01_1.main returns without
					// throwing. An exception is printed and leaves the line as it was.
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Deferred until the current event finishes. The frame is hidden first, then
				// WINDOW_CLOSING is sent so that the listener registered above closes the database
				// connection.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {

						frame.setVisible(false);

						frame.dispatchEvent(new java.awt.event.WindowEvent(
								frame, WindowEvent.WINDOW_CLOSING));

					}
				});
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {

				// Single-element argument array for Fun.run, holding the path of the help PDF.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);

		// The layout constraints measure from the form's edges and centre, so the offsets above
		// are taken against this 520 by 230 pixel size.
		setSize(520, 230);
		Fun.center(this);
		setVisible(true);
	}

	public static void main(final String args[]) {

		// The constructor already builds and shows the window, so main only has to pass at least
		// seven arguments in the order read there.
		Fu03p01 m = new Fu03p01(args);
		m.setVisible(true);

	}

}
