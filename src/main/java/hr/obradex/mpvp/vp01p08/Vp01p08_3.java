/*
 * Builds a Swing parameter form for a cumulative per-customer report, then hands the entered
 * values to Vp01p08_1 as a string array. The constructor reads settings from IniXml, opens a JDBC
 * connection, creates formatted fields with preset ranges, pairs several fields with combo
 * helpers, and lays them out on a GridBagLayout panel above a button row. The print button copies
 * seven context arguments and the field texts into fixed array slots. Help opens a PDF through
 * Fun.run. main builds one instance, and its main_1 builds and shows a second frame whose window
 * listener closes both connections.
 */
package hr.obradex.mpvp.vp01p08;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp01p08_3 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help document: the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Vp01p08_3";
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
	public String naziv_cjenika = "";
	/**
	 * Default pattern for both date fields; the constructor replaces it with the configured
	 * "dateFormat" value, which falls back to this same pattern.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Session context taken from args[0] to args[6]. These values are passed unchanged as par[0]
	 * to par[6] of the report call.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";
	// *** Parametri ******************************************
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifrogrod;
	public JFormattedTextField w_sifrogrdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;
	public Tpartner_Combo Csifpart;
	public static JComponent p_artikal;
	/**
	 * Checkbox whose state is sent to the report as par[16], "1" when selected and "0" otherwise.
	 */
	public JCheckBox b_donos;

	/**
	 * Requires at least seven arguments, or indexing args throws. args[2] and args[0] must also
	 * parse as integers, because Integer.parseInt is called on them further down.
	 */
	public Vp01p08_3(String args[]) {
		super.setTitle("Kumulativ za kupca zbirni");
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
		// Each missing key falls back to "N/A", so an absent setting shows up as that literal, for
		// example in the driver class name or the help path.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// naziv_cjenika is still empty at this point, so the name is just pdfDirectory followed by
		// ".pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			// Open a connection to the database
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class by name before asking DriverManager for a
			// connection. If either step throws, the exception is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		/**
		 * Definicija varijabli
		 */
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifsklaod = new JFormattedTextField(f_sifskla);
		w_sifsklado = new JFormattedTextField(f_sifskla);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifrogrod = new JFormattedTextField(f_sifrogr);
		w_sifrogrdo = new JFormattedTextField(f_sifrogr);

		// *** Postavljanje pocetnih vrijednosti
		w_sifpart.setValue(new Integer(0));
		// Both warehouse bounds start at the session warehouse from args[2]. These two fields are
		// not added to the panel below, so par[8] and par[9] carry this value.
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifartod.setValue(new Integer(0));
		// The article range 0 to 999999999 matches the nine-digit pattern, and the group range 0
		// to 9999 matches the four-digit one, so the defaults select every code.
		w_sifartdo.setValue(new Integer(999999999));
		w_sifrogrod.setValue(new Integer(0));
		w_sifrogrdo.setValue(new Integer(9999));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		// Derives the start date from today's date by setting the day to 1 and the month to 0,
		// keeping the year and time of day. For example, day 15 of month 6 becomes day 1 of month
		// 1 of the same year, which gives a year-to-date range.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(dod.DATE, 1);
		dod.set(dod.MONTH, 0);
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod, 25, p_poduzece);
		TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo, 25, p_poduzece);
		// The group combos take the company code as an int parsed from args[0], while the partner,
		// article and transaction-type combos receive it as a string.
		Trobgrup_Combo Csifrogrod = new Trobgrup_Combo(w_sifrogrod, 15, Integer.parseInt(args[0]));
		Trobgrup_Combo Csifrogrdo = new Trobgrup_Combo(w_sifrogrdo, 15, Integer.parseInt(args[0]));

		b_donos = new JCheckBox();
		JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));

		b_donosLabel.setLabelFor(b_donos);
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
		b_donos.setSelected(false);

		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladi\u0161ta "));
		JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_sifrogrodLabel = new JLabel(Fun.Convert("Od grupa "));
		JLabel w_sifrogrdoLabel = new JLabel(Fun.Convert("Do "));

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca - 0 za sve kupce "));
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladi\u0161ta "));
		w_sifsklado.setToolTipText(Fun.Convert("Do skladi\u0161ta "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifartod.setToolTipText(Fun.Convert("Od kojeg artikla listati"));
		w_sifartdo.setToolTipText(Fun.Convert("Do kojeg artikla listati"));

		w_sifrogrod.setToolTipText(Fun.Convert("Od koje robne grupe listati"));
		w_sifrogrdo.setToolTipText(Fun.Convert("Do koje robne grupe listati"));

		w_sifpart.setColumns(4);
		w_sifsklaod.setColumns(3);
		w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifrogrod.setColumns(3);
		w_sifrogrdo.setColumns(3);

		// One format instance is shared by both transaction-type fields. The defaults 0 and 9999
		// span every four-digit code.
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromod.setValue(new Integer(0));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		w_sifpromod.setColumns(3);
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, args[0]);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_sifpromdo.setValue(new Integer(9999));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		w_sifpromdo.setColumns(3);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, args[0]);

		// Starts as a row of spaces so the message label already has width in the layout. Its red
		// foreground is reset after each print call.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The single constraints object c is reused for every cell. The insets, anchor and fill
		// set here therefore apply to all fields unless changed later, as the message row does
		// with anchor.
		c.insets.left = 5;
		c.insets.top = 3;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		// Rows jump from 0 to 3, and the message uses row 13. GridBagLayout gives empty rows no
		// height, so the gaps take no space on screen.
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifartod, c);
		textControlsPane.add(Csifartod);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifartdo, c);
		textControlsPane.add(Csifartdo);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogrodLabel, c);
		textControlsPane.add(w_sifrogrodLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogrod, c);
		textControlsPane.add(w_sifrogrod);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifrogrod, c);
		textControlsPane.add(Csifrogrod);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogrdoLabel, c);
		textControlsPane.add(w_sifrogrdoLabel);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogrdo, c);
		textControlsPane.add(w_sifrogrdo);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifrogrdo, c);
		textControlsPane.add(Csifrogrdo);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donosLabel, c);
		textControlsPane.add(b_donosLabel);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos, c);
		textControlsPane.add(b_donos);

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 2;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		// *** Redak poruke ****************************************
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Only print and help are added to this row. The Clear button gets a listener but is never
		// placed on screen.
		JPanel p = new JPanel(); // For command buttons
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
		whelp.setMnemonic('H');
		wstampa1.setMnemonic('P');

		wstampa1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The array has twenty slots, indexed 0 to 19. Slots 7 to 15 take field texts in
				// on-screen order, 16 takes the checkbox, 17 stays empty, and 18 and 19 take the
				// transaction-type range.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp01p08_1";
				try {
					par[6] = p_operater;
					// getText returns the text as displayed, not the parsed value. Dates therefore
					// arrive in the configured dateFormat pattern and numbers as unseparated
					// digits.
					par[7] = w_sifpart.getText();
					par[8] = w_sifsklaod.getText();
					par[9] = w_sifsklado.getText();
					par[10] = w_datumod.getText();
					par[11] = w_datumdo.getText();
					par[12] = w_sifartod.getText();
					par[13] = w_sifartdo.getText();
					par[14] = w_sifrogrod.getText();
					par[15] = w_sifrogrdo.getText();
					if (b_donos.isSelected()) {
						par[16] = "1";
					} else {
						par[16] = "0";
					}

					par[18] = w_sifpromod.getText();
					par[19] = w_sifpromdo.getText();
					// The report runs synchronously on the event thread. The message label is
					// cleared only after it returns, and any exception it throws is printed
					// instead.
					Vp01p08_1 myprg = new Vp01p08_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// No-op listener, so clicking Clear does not reset any field.
		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// Builds a one-element argument array for Fun.run. With no helpDirectory
				// configured, the path becomes "N/A/Vp01p08_3.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wstampa1);
		p.add(whelp);
		// BoxLayout along X_AXIS places the buttons left to right. Setting it after adding the
		// buttons still works, because BoxLayout arranges whatever children the panel holds at
		// layout time.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Add the panes to this panel.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// The content pane stacks the bordered field panel above the button row along the Y axis.
		setContentPane(contentPane);
	}

	/**
	 * Required by the ActionListener interface but empty. Every button is handled by its own
	 * anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Copies the context into this instance, then builds a separate frame from the same args. That
	 * frame has its own fields and its own database connection, which is why the close handler
	 * closes two connections.
	 */
	public void main_1(String args[]) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		frame = new Vp01p08_3(args);
		frame.addWindowListener(new WindowAdapter() {

			// Closes the database connections of this object and of the shown frame when the
			// window is closed. If a connection was never opened, the resulting exception is
			// caught and printed.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				try {
					((Vp01p08_3) frame).con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Fixed 530 by 400 window, positioned by Fun.center before it is made visible.
		frame.setSize(530, 400);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Creates one instance, which opens a connection and builds a layout that is never shown. Its
	 * main_1 then creates and displays the visible frame.
	 */
	public static void main(String[] args) {
		Vp01p08_3 m = new Vp01p08_3(args);
		m.main_1(args);
	}
}
