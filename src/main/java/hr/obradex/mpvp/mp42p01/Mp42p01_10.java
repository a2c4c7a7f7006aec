/*
 * Shows a Swing form for printing declaration labels as a grid on an A4 sheet, with the row and
 * column counts, X/Y offsets and row/column spacing as editable fields. The constructor stores the
 * launch parameters, loads settings through IniXml, opens a JDBC connection and fills the fields
 * from per-user properties, with fixed defaults when nothing is stored. main creates one instance
 * and calls main_1 on it, which reloads the settings, reopens its connection and builds, sizes,
 * centres and shows a second instance; closing that window closes both connections. Štampa
 * collects the parameters and field texts into a string array, Izlaz disposes the window and Pomoć
 * opens a PDF help file.
 */
package hr.obradex.mpvp.mp42p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp42p01_10 extends MyJFrame implements ActionListener {
	/**
	 * Serves both as the base name of the help PDF and as the program key under which the user's
	 * layout properties are looked up.
	 */
	public String w_prghelp = "Mp42p01_10";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Points to this object in the constructor; main_1 replaces it with the newly built frame that
	 * is actually shown.
	 */
	public Mp42p01_10 frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka = new JLabel(" ");
	private JFormattedTextField w_redova;
	private JFormattedTextField w_kolona;
	private JFormattedTextField w_x_ofs;
	private JFormattedTextField w_y_ofs;
	private JFormattedTextField w_razmak_r;
	private JFormattedTextField w_razmak_k;
	JFormattedTextField w_boja_r;
	JFormattedTextField w_boja_g;
	JFormattedTextField w_boja_b;
	public String username = "";
	boolean bcsv = false;
	String outFile = "";
	public static String ID_PATH = "PTouchPath";
	public JCheckBox b_barcod;
	public JCheckBox b_grid;
	public JCheckBox b_dobavljac;
	public JCheckBox b_zapisnik;

	/**
	 * args must hold at least seven entries, or the indexed reads below throw
	 * ArrayIndexOutOfBoundsException before any window exists.
	 */
	public Mp42p01_10(String[] args) {
		super.setTitle("Štampa deklaracija - 7 x 4 ");
		frame = this;
		//
		// args sadrže:
		//
		// 0. p_poduzece
		// 1. p_nivo
		// 2. p_skladiste
		// 3. p_trgovina
		// 4. p_godina
		// 5. p_status
		// 6. p_operater
		//
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// The operating-system login name is the key for the per-user layout properties read
		// below.
		username = System.getProperty("user.name");

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each setting is read with "N/A" passed as the fallback, so a missing key leaves that
		// literal text in the field.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// If the driver class or the connection fails, the exception is only printed and con
			// keeps its default null.
			Class.forName(databaseDriverName).newInstance();
			//
			// Setup connection to the database
			//
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// f_int formats whole numbers, and f_point always shows two decimals in the default
		// locale, so 4 is displayed as 4.00 or 4,00.
		DecimalFormat f_int = new DecimalFormat("##");
		DecimalFormat f_point = new DecimalFormat("###0.00");

		w_redova = new JFormattedTextField(f_int);
		w_kolona = new JFormattedTextField(f_int);
		w_x_ofs = new JFormattedTextField(f_point);
		w_y_ofs = new JFormattedTextField(f_point);
		w_razmak_r = new JFormattedTextField(f_point);
		w_razmak_k = new JFormattedTextField(f_point);
		String uprop;

		// An empty stored property selects the hard-coded default; here a missing REDOVA gives 7
		// rows, and KOLONA below gives 4 columns, matching the 7 x 4 in the title.
		uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA");
		if (uprop.compareTo("") == 0)
			uprop = "7";
		w_redova.setValue(new Integer(Fun.Str2Int(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA");
		if (uprop.compareTo("") == 0)
			uprop = "4";
		w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS");
		if (uprop.compareTo("") == 0)
			uprop = "4,00";
		// The offset defaults are written with a decimal comma and go through MyDouble.parseDouble
		// rather than Double.parseDouble.
		w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS");
		if (uprop.compareTo("") == 0)
			uprop = "10,00";
		w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R");
		if (uprop.compareTo("") == 0)
			uprop = "120";
		w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K");
		if (uprop.compareTo("") == 0)
			uprop = "143";
		w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));

		JLabel l_redova = new JLabel("Broj redova");
		JLabel l_kolona = new JLabel("Broj kolona");
		JLabel l_x_ofs = new JLabel("Odmak po X");
		JLabel l_y_ofs = new JLabel("Odmak po Y");
		JLabel l_razmak_r = new JLabel("Razmak redova");
		JLabel l_razmak_k = new JLabel("Razmak kolona");
		l_redova.setLabelFor(w_redova);
		l_kolona.setLabelFor(w_kolona);
		l_x_ofs.setLabelFor(w_x_ofs);
		l_y_ofs.setLabelFor(w_y_ofs);
		l_razmak_r.setLabelFor(w_razmak_r);
		l_razmak_k.setLabelFor(w_razmak_k);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
		w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
		w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
		w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
		w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
		w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

		w_redova.setColumns(2);
		w_kolona.setColumns(2);
		w_x_ofs.setColumns(6);
		w_y_ofs.setColumns(6);
		w_razmak_r.setColumns(6);
		w_razmak_k.setColumns(6);

		DecimalFormat f_boja_r = new DecimalFormat("##0");
		DecimalFormat f_boja_g = new DecimalFormat("##0");
		DecimalFormat f_boja_b = new DecimalFormat("##0");

		// The three colour fields accept up to three digits each and start at 0 for all of R, G
		// and B.
		w_boja_r = new JFormattedTextField(f_boja_r);
		w_boja_g = new JFormattedTextField(f_boja_g);
		w_boja_b = new JFormattedTextField(f_boja_b);
		w_boja_r.setValue(new Integer(0));
		w_boja_g.setValue(new Integer(0));
		w_boja_b.setValue(new Integer(0));

		w_boja_r.setToolTipText("R komponenta (RGB) boje");
		w_boja_g.setToolTipText("G komponenta (RGB) boje");
		w_boja_b.setToolTipText("B komponenta (RGB) boje");

		w_boja_r.setColumns(3);
		w_boja_g.setColumns(3);
		w_boja_b.setColumns(3);

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("Štampa");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");
		// Alt+T triggers Štampa, Alt+I Izlaz and Alt+P Pomoć.
		wok.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));

		// form layout
		String constraints[] = { "l_redova.top=form.top+30", "l_redova.left=form.left+40",
				"w_redova.vcenter=l_redova.vcenter", "w_redova.left=w_razmak_r.left", "l_kolona.vcenter=l_redova.vcenter",
				"l_kolona.left=form.hcenter", "w_kolona.vcenter=l_kolona.vcenter", "w_kolona.left=w_razmak_k.left",
				"l_x_ofs.top=l_redova.bottom+12", "l_x_ofs.left=l_redova.left", "w_x_ofs.vcenter=l_x_ofs.vcenter",
				"w_x_ofs.left=w_redova.left", "l_y_ofs.vcenter=l_x_ofs.vcenter", "l_y_ofs.left=l_kolona.left",
				"w_y_ofs.vcenter=l_y_ofs.vcenter", "w_y_ofs.left=w_kolona.left", "l_razmak_r.top=l_x_ofs.bottom+12",
				"l_razmak_r.left=l_redova.left", "w_razmak_r.vcenter=l_razmak_r.vcenter",
				"w_razmak_r.left=l_razmak_r.right+8", "l_razmak_k.vcenter=l_razmak_r.vcenter",
				"l_razmak_k.left=l_kolona.left", "w_razmak_k.vcenter=l_razmak_k.vcenter",
				"w_razmak_k.left=l_razmak_k.right+8",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wizlaz.left-4", "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=form.hcenter-2",

				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };

		// Labels form two columns, the left one 40 px from the form edge and the right one at the
		// horizontal centre, with rows 30 px from the top and 12 px apart. Each column's fields
		// line up on the left edge of its spacing field, which sits 8 px right of its label. Izlaz
		// starts 2 px left of centre, 8 px above the bottom, with Štampa to its left and Pomoć to
		// its right, 4 px apart, and the por panel 4 px above them.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(350, 300));
		// The name passed with each component must match the names used in the constraint strings,
		// or XmFormLayout cannot place that component.
		textControlsPane.add("l_redova", l_redova);
		textControlsPane.add("l_kolona", l_kolona);
		textControlsPane.add("l_x_ofs", l_x_ofs);
		textControlsPane.add("l_y_ofs", l_y_ofs);
		textControlsPane.add("l_razmak_r", l_razmak_r);
		textControlsPane.add("l_razmak_k", l_razmak_k);

		textControlsPane.add("w_redova", w_redova);
		textControlsPane.add("w_kolona", w_kolona);
		textControlsPane.add("w_x_ofs", w_x_ofs);
		textControlsPane.add("w_y_ofs", w_y_ofs);
		textControlsPane.add("w_razmak_r", w_razmak_r);
		textControlsPane.add("w_razmak_k", w_razmak_k);

		textControlsPane.add("por", por);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		// The form panel replaces the whole content pane, so the frame shows only these
		// components.
		setContentPane(textControlsPane);
		//
		// actions
		//

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The array has 35 slots; those not set below stay as empty strings.
				String[] par = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Mp42p06_4_1";
				try {

					par[6] = p_operater;

					par[7] = "0";
					par[8] = "0";
					par[9] = "0";
					par[10] = "0";
					par[11] = "0";
					par[12] = "0";

					// Rows, columns, offsets and spacing are taken from the form fields.
					par[13] = w_redova.getText();
					// getText returns the text as displayed by each field's DecimalFormat, so the
					// offsets and spacings arrive as strings such as 4,00 and not as numbers.
					par[14] = w_kolona.getText();

					par[15] = w_x_ofs.getText();
					par[16] = w_y_ofs.getText();

					par[17] = w_razmak_r.getText();
					par[18] = w_razmak_k.getText();

					par[19] = "125";

					// The message label is set to red and cleared for this print run.
					poruka.setForeground(Color.red);
					poruka.setText("");

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// dispose fires windowClosed on the listener added in main_1, which closes the
				// database connections.
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory left at its fallback, the path passed to Fun.run becomes
				// N/A/Mp42p01_10.pdf.
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Satisfies the ActionListener interface; each button has its own anonymous listener, so this
	 * body does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Repeats the constructor's parameter and settings loading on the object main created, then
	 * builds the frame that is actually displayed.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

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

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			//
			// Setup connection to the database
			//
			if (con != null)
				con.close();
			// Any connection opened by this object's constructor is closed first, so this object
			// holds only one connection at a time.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame runs the full constructor, which opens a second connection of its own and
		// builds the whole form again.
		frame = new Mp42p01_10(args);

		// Closing the window closes the connection held by this outer object and the one the new
		// frame opened for itself.
		frame.addWindowListener(new WindowAdapter() {
			// The outer object's connection is closed before the frame's; if the first close
			// throws, the second is skipped and only the stack trace is printed.
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
					frame.con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The 500 x 320 size set here is the size the window opens with, in place of the panel's
		// 350 x 300 preferred size.
		frame.setSize(500, 320);
		Fun.center(frame);
		frame.setVisible(true);
	}

	public static void main(String[] args) {

		// The instance built here supplies the settings and connection for main_1 and is never
		// shown itself; the visible window is the one main_1 creates.
		Mp42p01_10 m = new Mp42p01_10(args);
		m.main_1(args);
	}
}
