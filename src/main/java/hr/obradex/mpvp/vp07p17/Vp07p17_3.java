/*
 * Builds a Swing parameter form for an open-advances printout and passes the collected values as a
 * 20-slot string array to Vp07p17_1.main when the print button is pressed. The constructor reads
 * seven positional arguments, loads settings through IniXml, and opens a JDBC connection. It also
 * reads an ART_AVANS setting through Fun.GetCheck, then lays out the fields, most of which are
 * hidden but still keep their preset values. main creates one instance and calls main_1, which
 * builds the displayed frame and closes a connection when that window closes.
 */
package hr.obradex.mpvp.vp07p17;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 
 * Ispis Otvoreni avansi
 * 
 */

public class Vp07p17_3 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Vp07p17_3";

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
	 * Pattern for both date fields; the constructor replaces it with the dateFormat setting before
	 * the fields are created.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	/**
	 * Context values copied by position from args[0]..args[6] and forwarded unchanged as
	 * par[0]..par[6] when printing.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater =  "";

	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";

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
	 * Its state is sent as par[16], "1" when ticked and "0" otherwise.
	 */
	public JCheckBox b_donos;

	/**
	 * Article code preset at both ends of the article range; stays 0 if the setting cannot be read
	 * or parsed.
	 */
	public int w_ART_AVANS = 0;
	
	/**
	 * main method allows us to run as a standalone demo.
	 */
	public static void main(String[] args) {
		// Every argument array needs at least seven elements, and args[0] and args[2] must be
		// integer text, or construction throws.
		Vp07p17_3 m = new Vp07p17_3(args);
		m.main_1(args);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Field defaults depend on con and w_ART_AVANS, so the settings load, the connection and the
	 * ART_AVANS lookup must run before the fields are built.
	 */
	public Vp07p17_3(String[] args) {
		super.setTitle("Otvoreni avansi");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed settings load is only printed, so the lookups below still run and fall back to
		// their defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each lookup supplies its own fallback, "N/A" for paths and credentials and the default
		// pattern for dateFormat.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// naziv_cjenika is still empty here, so the name is just pdfDirectory followed by ".pdf",
		// for example "out/" gives "out/.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			// Register the configured JDBC driver.
			String databaseDriverName = dbDriver;
			// Loading the class named by dbDriver registers it with DriverManager; on any failure
			// the error is printed and con keeps its prior value.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// The setting text is trimmed before parsing so surrounding spaces do not cause a
			// NumberFormatException; any exception from the call or the parse leaves 0.
			w_ART_AVANS = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Vp03p01", "ART_AVANS").trim());
		} catch (Exception ep) { w_ART_AVANS = 0 ; }
		
		// Integer patterns without grouping, so a value such as 9999 is shown and later read back
		// as "9999".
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

		w_sifpart.setValue(new Integer(0));
		// Warehouse range starts and ends at the caller's warehouse; a non-numeric args[2] throws
		// here and is not caught.
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifartod.setValue(new Integer(w_ART_AVANS));
		w_sifartdo.setValue(new Integer(w_ART_AVANS));
		w_sifrogrod.setValue(new Integer(0));
		w_sifrogrdo.setValue(new Integer(9999));
		
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());

		// Start date defaults to January 1st of the current year.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is bound to its text field; only the partner combo is kept in a field, and
		// the group combos take the company as an int parsed from args[0].
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		new TartikliN_Combo(w_sifartod, 25, p_poduzece);
		new TartikliN_Combo(w_sifartdo, 25, p_poduzece);
		new Trobgrup_Combo(w_sifrogrod, 15, Integer.parseInt(args[0]));
		new Trobgrup_Combo(w_sifrogrdo, 15, Integer.parseInt(args[0]));

		b_donos = new JCheckBox();
		JLabel b_donosLabel    =  new JLabel(Fun.Convert("VLASNIK PARTNERA"));
		b_donosLabel.setLabelFor(b_donos);    
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
		b_donos.setSelected(false);

		
		// Create the labels and text fields.
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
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

		w_sifpart.setToolTipText(Fun.Convert("Šifra kupca - 0 za sve kupce "));
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
		w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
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

		//sklonjeno!
		w_sifpart.setVisible(false);
		// Hidden fields are still added to the grid and still read on print, so the values sent
		// are their presets: partner 0, warehouse p_skladiste to p_skladiste, article w_ART_AVANS
		// to w_ART_AVANS, groups 0 to 9999 and transaction types 0 to 9999.
		w_sifsklaod.setVisible(false);
		w_sifsklado.setVisible(false);
		w_sifartod.setVisible(false);
		w_sifartdo.setVisible(false);
		w_sifrogrod.setVisible(false);
		w_sifrogrdo.setVisible(false);

		w_sifpartLabel.setVisible(false);
		w_sifsklaodLabel.setVisible(false);
		w_sifskladoLabel.setVisible(false);
		w_sifartodLabel.setVisible(false);
		w_sifartdoLabel.setVisible(false);
		w_sifrogrodLabel.setVisible(false);
		w_sifrogrdoLabel.setVisible(false);

		w_sifpromod.setVisible(false);
		w_sifpromodLabel.setVisible(false);
		w_sifpromdo.setVisible(false);
		w_sifpromdoLabel.setVisible(false);
		
		// The run of spaces gives the message label a starting width; red is the colour used for
		// any message it shows.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell; setConstraints stores a copy, so later
		// changes to c do not affect components already placed.
		c.insets.left = 5;
		c.insets.top = 3;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		c.weightx = 0.0;
		c.weighty = 0.0;

		// Rows 0, 2, 5-11 and 13 are used, but GridBagLayout gives hidden components no space, so
		// only the dates (row 2), the checkbox (row 9) and the message (row 13) take room.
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

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 2;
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

		// REMAINDER lets the message span every column to the end of its row, and CENTER keeps it
		// in the middle.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;

		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Populate the frame.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Vertical boxes stack the field panel above the button row; the button row itself is laid
		// out horizontally.
		JPanel leftPane = new JPanel();
		javax.swing.BoxLayout leftBox = new javax.swing.BoxLayout(leftPane,
				javax.swing.BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

		// help choice
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {
			// stampa
			@Override
			public void actionPerformed(ActionEvent e) {
				// Slot layout: 0-5 context, 6 operator, 7 partner, 8-9 warehouse range, 10-11 date
				// range, 12-13 article range, 14-15 group range, 16 checkbox flag, 17 left as "",
				// 18-19 transaction-type range.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp07p17_1";

				try {
					par[6] = p_operater;
					// getText returns the displayed formatted text, so dates go out in the
					// dateFormat pattern, for example "dd/MM/yyyy" gives two-digit day and month
					// and a four-digit year.
					par[7] = w_sifpart.getText();// sif kupca
					par[8] = w_sifsklaod.getText();
					par[9] = w_sifsklado.getText();
					par[10] = w_datumod.getText();
					par[11] = w_datumdo.getText();
					par[12] = w_sifartod.getText();
					par[13] = w_sifartdo.getText();
					par[14] = w_sifrogrod.getText();
					par[15] = w_sifrogrdo.getText();
					if (b_donos.isSelected()) par[16] = "1";
					else par[16] = "0";
		
					par[18] = w_sifpromod.getText();
					par[19] = w_sifpromdo.getText();

					// After the call returns, the message label is set back to blanks; any
					// exception is only printed and the form stays open.
					Vp07p17_1 myprg = new Vp07p17_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// With helpDirectory "help" this gives "help/Vp07p17_3.pdf"; if the setting was
				// missing it becomes "N/A/Vp07p17_3.pdf", passed as the only element to Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wstampa1);
		p.add(whelp);

		javax.swing.BoxLayout leftBox1 = new javax.swing.BoxLayout(p,
				javax.swing.BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		javax.swing.BoxLayout box = new javax.swing.BoxLayout(contentPane,
				javax.swing.BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * Copies the arguments into this instance, then builds a second instance from the same
	 * arguments and shows it as the frame, so that instance opens its own connection.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		frame = new Vp07p17_3(args);
		// The listener reads con from the instance main_1 was called on; close errors are printed
		// and do not stop the window from closing.
		frame.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				try {

					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// The size is set before Fun.center is called, and the frame is made visible last.
		frame.setSize(600, 300);
		Fun.center(frame);
		frame.setVisible(true);

	}

}
