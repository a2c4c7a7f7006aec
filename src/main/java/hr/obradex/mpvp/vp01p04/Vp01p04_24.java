/*
 * A Swing form that collects the parameters for a wholesale trade-book report and passes them to
 * one of two report programs. The constructor takes seven positional startup arguments (company,
 * level, warehouse, shop, year, status, operator) and loads settings through IniXml. It then
 * builds fields for article, date range, warehouse and partner, plus three checkboxes, lays them
 * out in a GridBagLayout and wires the buttons. Each print button packs the startup arguments and
 * the field texts into one string array for the report's main. main_1 opens a JDBC connection from
 * the settings, then builds and shows a second instance whose window closing closes that
 * connection.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Report-parameter window. The class's own actionPerformed does nothing; every button is handled
 * by its own anonymous listener inside the constructor.
 */
public class Vp01p04_24 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Vp01p04_24";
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
	 * Opened only in main_1. If loading the driver or connecting fails, it stays null, and the
	 * later close call throws an exception that is caught and printed.
	 */
	public Connection con;
	/**
	 * Report title, used only to build sNameOfPdf.
	 */
	public String naziv_liste = "VP trgovacka knjiga";
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	/**
	 * Startup context. The "0" and "" defaults are always replaced from args, which must hold at
	 * least seven entries or the constructor throws ArrayIndexOutOfBoundsException.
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

	public JFormattedTextField w_sifart;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_sifpart;
	public Tskladis_Combo Csifskla;
	public Tpartner_Combo Csifpart;
	public JCheckBox b_donos;
	public JCheckBox b_vise_godina;
	public JCheckBox b_proizvodnja;
	/**
	 * Static, so every instance shares it. It is set to the article field whenever that field
	 * loses focus and is not read in this class.
	 */
	public static JComponent p_artikal;


	@Override
	public void actionPerformed(ActionEvent e) {
	}

	// constructor class
	public Vp01p04_24(String[] args) {
		super.setTitle("Trgovačka knjiga VP");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure here is only printed, and the settings reads below still run.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// No separator is inserted, so pdfDirectory must end with one. For example "C:/pdf/" gives
		// "C:/pdf/VP trgovacka knjiga.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// formatters
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");

		// Create the text fields and set them up.
		w_sifart = new JFormattedTextField(f_sifart);
		// Both date fields use the configured pattern, so par[9] and par[10] later reach the
		// report as text in that same pattern.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifskla = new JFormattedTextField(f_sifskla);
		w_sifpart = new JFormattedTextField(f_sifpart);

		b_donos = new JCheckBox();
		b_vise_godina = new JCheckBox();
		JLabel l_vise_godina = new JLabel(Fun.Convert("Kroz više godina "));
		b_vise_godina
				.setToolTipText(Fun
						.Convert("Da li da štampa kroz više godina a ne samo iz tekuće ? "));
		
		b_proizvodnja = new JCheckBox();
		JLabel l_proizvodnja = new JLabel(Fun.Convert("Proizvodnja"));
		b_proizvodnja
				.setToolTipText(Fun
						.Convert("Dali listamo proizvodnju (primke izlaza iz proizvodnje su na strani izlaza) "));

		// postavljam datume i broj lista
		w_sifart.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_sifskla.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_datumdo.setValue(new Date());
		// postavljam u w_datumod jedan kalendar ali da ne bude promjena za w_datumdo
		GregorianCalendar dod = new GregorianCalendar();
		// Worked example: with today at 15 March and p_godina "2023", the start date becomes 1
		// January 2023 at the current time of day. p_godina must parse as an int, or the
		// constructor aborts with NumberFormatException.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Create labels for the text fields.
		JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));
		JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Skladište "));
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za partnera "));
		// Associate the labels with the text fields.
		w_sifartLabel.setLabelFor(w_sifart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		b_donosLabel.setLabelFor(b_donos);
		w_sifsklaLabel.setLabelFor(w_sifskla);

		// LOV skladista i partnera
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer
				.parseInt(p_poduzece));
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		w_sifart
				.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		b_donos
				.setToolTipText(Fun
						.Convert("Da li da od}tampa donos na pocetku stranice "));
		w_sifskla
				.setToolTipText(Fun.Convert("Šifra skladišta za koje se lista "));
		w_sifpart
				.setToolTipText(Fun.Convert("[ifra partnera za kojeg se prikazuju podaci"));
		Csifpart
				.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

		// Overrides the earlier 0 with the warehouse from the startup arguments, which must also
		// parse as an int.
		w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));

		w_sifart.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla.setColumns(6);
		w_sifpart.setColumns(5);

		// Set up the check boxes.
		b_donos.setSelected(true);

		// The group makes carry-forward and several-years mutually exclusive. Ticking one unticks
		// the other, so par[11] and par[13] are never both "1". Because b_donos starts selected,
		// one of the two stays selected once chosen. Production is outside the group and
		// independent.
		ButtonGroup g_buton = new ButtonGroup();
		g_buton.add(b_donos);
		g_buton.add(b_vise_godina);

		// Set up poruka.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// pamti polje artikla kad izgubi fokus
		w_sifart.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifart;
			}
		});

		// Create a text pane and add panels into it.
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object is reused for every cell, so these 10-pixel left and top
		// gaps apply to all components.
		c.insets.left = 10;
		c.insets.top = 10;

		textControlsPane.setLayout(gridbag);

		// Put the labels and fields into the text pane.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// The rows start at 2. Rows 0 and 1 hold no components, so GridBagLayout gives them no
		// height.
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
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaLabel, c);
		textControlsPane.add(w_sifsklaLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c);
		textControlsPane.add(w_sifskla);

		// The lookup combo spans columns 2 and 3, beside its code field in column 1. The partner
		// row below uses the same arrangement.
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifskla, c);
		textControlsPane.add(Csifskla);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donosLabel, c);
		textControlsPane.add(b_donosLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos, c);
		textControlsPane.add(b_donos);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vise_godina, c);
		textControlsPane.add(l_vise_godina);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_vise_godina, c);
		textControlsPane.add(b_vise_godina);
		
		// za proizvodnju
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_proizvodnja, c);
		textControlsPane.add(l_proizvodnja);
		
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_proizvodnja, c);
		textControlsPane.add(b_proizvodnja);

		// The message label starts at column 0 of row 7 and spans to the end of that row,
		// centered.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// Put everything together.
		JPanel leftPane = new JPanel();
		// Vertical box wrapper, so the field panel sits above the button bar in contentPane.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("   Pomo}   "));

		JButton wstampa1 = new JButton(Fun.Convert("   Štampa   "));
		JButton wstampa_vrprom = new JButton(Fun.Convert("Štampa po vrstama prometa"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// Argument layout: 0–5 are the startup context, 6 is the operator, 7 article, 8 warehouse,
		// 9–10 the date texts, 11 carry-forward, 12 partner, 13 several-years and 14 production,
		// with "1"/"0" for the flags. Slots 15–17 stay "". The raw displayed text is sent, not the
		// fields' committed values.
		wstampa1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp01p04_24";

				try {

					par[6] = p_operater;
					par[7] = w_sifart.getText();
					par[8] = w_sifskla.getText();
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();
					if (b_donos.isSelected())
						par[11] = "1";
					else
						par[11] = "0";
					par[12] = w_sifpart.getText();
					if (b_vise_godina.isSelected())
						par[13] = "1";
					else
						par[13] = "0";
					if (b_proizvodnja.isSelected())
						par[14] = "1";
					else
						par[14] = "0";
					// Runs the report in the same process. Any exception it throws is caught below
					// and printed, and the form stays open.
					Vp01p04_25 myprg = new Vp01p04_25();
					myprg.main(par);

					// Reset to blank after a successful run.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));
				}

				catch (Exception ep) {
					ep.printStackTrace();

				}

			}

		});

		// Identical argument layout to the plain print button; only the target program differs.
		wstampa_vrprom.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp01p04_26";

				try {

					par[6] = p_operater;
					par[7] = w_sifart.getText();
					par[8] = w_sifskla.getText();
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();
					if (b_donos.isSelected())
						par[11] = "1";
					else
						par[11] = "0";
					par[12] = w_sifpart.getText();
					if (b_vise_godina.isSelected())
						par[13] = "1";
					else
						par[13] = "0";
					if (b_proizvodnja.isSelected())
						par[14] = "1";
					else
						par[14] = "0";
					Vp01p04_26 myprg = new Vp01p04_26();
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));
				}

				catch (Exception ep) {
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

				// For example, a helpDirectory of "/docs" gives "/docs/Vp01p04_24.pdf", which
				// Fun.run receives as its only argument.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);

				}

				catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		// Button order in the horizontal bar, left to right: print, print by movement type, help.
		p.add(wstampa1);
		p.add(wstampa_vrprom);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// Finish setting up the content pane.
		setContentPane(contentPane);

	}

	/**
	 * Repeats the constructor's settings read and adds the database keys. It must run on an
	 * instance because con, frame and the listener belong to that instance.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded by reflection before DriverManager
			// is asked for the connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// A new instance is built from the same args. The closing listener is an inner class of
		// this instance, so it closes this instance's con, not a field of the new frame.
		frame = new Vp01p04_24(args);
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

		// Fixed 600×300 size, centered by Fun.center before the frame is shown.
		frame.setSize(600, 300);
		Fun.center(frame);

		frame.setVisible(true);
	}

	/**
	 * The instance m builds the whole form but is never shown. Its main_1 opens the connection and
	 * then displays the second instance it creates.
	 */
	public static void main(String[] args) {
		Vp01p04_24 m = new Vp01p04_24(args);
		m.main_1(args);
	}
}
