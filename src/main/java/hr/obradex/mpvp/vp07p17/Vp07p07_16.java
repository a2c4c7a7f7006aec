/*
 * A Swing form that collects a date range, warehouse and partner for an advance-payment card
 * report and passes them as a string array to Vp07p07_13. The constructor reads seven launch
 * arguments and the IniXml options, then asks Fun.GetCheck for the configured advance article that
 * presets the hidden article field. It also builds the grid of fields, the combos bound to the
 * warehouse and partner fields, and the button handlers. main builds one instance, then calls
 * main_1 on it, which opens a JDBC connection, builds and shows a second frame, and closes the
 * connection when that window closes. The static p_artikal is set when the article field loses
 * focus and is passed to Mp25p01_art.
 */
package hr.obradex.mpvp.vp07p17;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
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

public class Vp07p07_16 extends MyJFrame implements ActionListener {
	
	/**
	 * Base name of the help PDF opened by the help button; it also starts in par[6] of the print
	 * parameters but is overwritten there.
	 */
	public String w_prghelp = "Vp07p07_16";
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
	 * Used both as the window title and as the base name of sNameOfPdf.
	 */
	public String naziv_cjenika = "Kartica_AVANSA";
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;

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
	public final JButton wartikli;

	public JCheckBox b_donos;
	public JCheckBox b_vise_godina;
	/**
	 * Static, so every instance shares it; it stays null until the article field has lost focus
	 * once.
	 */
	public static JComponent p_artikal;
	
	/**
	 * Article code read from the Vp03p01 check setting; 0 when that lookup fails.
	 */
	public int w_ART_AVANS = 0;

	/**
	 * Expects at least seven arguments in the order company, level, warehouse, shop, year, status,
	 * operator. Year, warehouse and company must be numeric, because they are parsed further down
	 * and a parse failure aborts construction.
	 */
	public Vp07p07_16(String[] args) {

		super.setTitle(naziv_cjenika);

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

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Takes the connection from IniXml rather than from the dbDriver/dbUrl options, which only
		// main_1 reads.
		con = IniXml.getConnection();
		
		// Any failure here, such as a null or non-numeric setting, leaves 0. With 0 the print
		// button then only shows the "article required" message, because the article field is
		// hidden.
		try      { w_ART_AVANS= Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p01","ART_AVANS").trim()) ; }          
		 catch (Exception ep) { w_ART_AVANS= 0; } 	


		// **
		// This is an example where fields and labels will be created,
		// labels will be then attached to fields, fields will be
		// organized via panels with boxes Y+X,
		// and an example of border for our panel are given
		// after that in the end we will put our panels into content
		// pane which is actually JFrame panel.
		// At the same time we will specify how will look main JFrame.
		// also will specify propertiese of main JFrame panel
		// and propertiese of some of JButtos which are on it.
		// **

		// --------------------------------------------
		// specified form for input text and numerical and date
		// --------------------------------------------

		DecimalFormat f_sifart = new DecimalFormat("########0");
		// The patterns have no grouping separator, so codes display as plain digit runs such as
		// 1234, not 1,234.
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");

		w_sifart = new JFormattedTextField(f_sifart);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifskla = new JFormattedTextField(f_sifskla);
		w_sifpart = new JFormattedTextField(f_sifpart);

		b_donos = new JCheckBox();
		b_vise_godina = new JCheckBox();
		JLabel l_vise_godina = new JLabel(Fun.Convert("Kroz više godina "));
		b_vise_godina.setToolTipText(Fun.Convert("Da li da štampa kroz više godina a ne samo iz tekuće ? "));

		// The hidden article field starts from the configured advance article, so the report is
		// fixed to that article unless the field is changed in code.
		w_sifart.setValue(new Integer(w_ART_AVANS));

		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_sifskla.setValue(new Integer("0"));
		w_sifpart.setValue(new Integer("0"));

		w_datumdo.setValue(new Date());

		// start date is 1 January of the working year
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from today's date and then forces day 1, month 0 (January) and the year from
		// args[4]. The result is 1 January of the working year, with the current time of day kept
		// because the time fields are not reset.
		dod.setTime((Date) (w_datumdo.getValue()));
		dod.set(dod.DAY_OF_MONTH, 1);
		dod.set(dod.MONTH, 0);
		dod.set(dod.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset); // datum od

		// set labels for elements value
		JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));

		JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Skladište "));
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za partnera "));

		// define labels for element
		w_sifartLabel.setLabelFor(w_sifart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		b_donosLabel.setLabelFor(b_donos);
		w_sifsklaLabel.setLabelFor(w_sifskla);

		// Each combo is given its text field and the company code; the warehouse combo gets the
		// code as an int and the partner combo as a String.
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(p_poduzece)); 
		Csifpart = new Tpartner_Combo(w_sifpart, 15, (p_poduzece));
		

		// tool tips for the elements
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "));
		w_sifskla.setToolTipText(Fun.Convert("Šifra skladišta za koje se lista "));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera za kojeg se prikazuju podaci"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));


		// Replaces the 0 default with the warehouse from args[2], so the form opens on the
		// caller's warehouse.
		w_sifskla.setValue(new Integer(new Integer(p_skladiste)));

		// set size of fields
		w_sifart.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla.setColumns(6);
		w_sifpart.setColumns(5);

		// setting check boxes
		b_donos.setSelected(true);

		// The group makes the two check boxes mutually exclusive. With b_donos selected,
		// b_vise_godina starts cleared, and since both are hidden, par[11] is "1" and par[13] is
		// "0" unless their state is set from code.
		ButtonGroup g_buton = new ButtonGroup();
		g_buton.add(b_donos);
		g_buton.add(b_vise_godina);

		// internal value is set but not visible
		w_sifart.setVisible(false);
		b_donos.setVisible(false);
		b_vise_godina.setVisible(false);
		w_sifartLabel.setVisible(false);
		b_donosLabel.setVisible(false);
		l_vise_godina.setVisible(false);

		// create message line for errors
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Publishes the article field through the static p_artikal so that the article picker
		// opened by wartikli receives it.
		w_sifart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifart;
			}
		}); // end w_sifart.addFocusListener

		// --------------------------------------------
		// organize position of fields and labels and JBoxLayout
		// --------------------------------------------

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// One GridBagConstraints object is reused for every cell. This works because
		// setConstraints copies the values, so these insets and the anchor below apply to each
		// cell until they are changed.
		c.insets.left = 10;
		c.insets.top = 10;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Rows used are 0 and 2 to 7; row 1 has no component, so GridBagLayout gives it no height.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartLabel, c);
		textControlsPane.add(w_sifartLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);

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
		

		// Spans columns 2 and 3, so the warehouse combo lines up under the "Do" label and the
		// end-date field.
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

		// The message row takes the rest of the row and is centred, unlike the left-anchored
		// fields above it.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;

		// errors message
		c.gridx = 0;
		c.gridy = 7;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// A titled border with an empty title draws only the frame line, and the inner empty
		// border adds 5 pixels of padding.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// --------------------------------------------
		// BUTTONS
		// --------------------------------------------

		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

		// define keyboard mnemonics
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// assgnment one button for one action !!
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Eighteen slots. Indices 0 to 13 are filled below and 14 to 17 stay empty
				// strings; the layout must match what Vp07p07_13.main reads.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = w_prghelp;

				try {

					// Slot 6 ends up holding the operator, replacing w_prghelp set above.
					par[6] = p_operater;
					par[7] = w_sifart.getText();
					par[8] = w_sifskla.getText();
					// Dates are passed as the displayed text in the configured dateFormat, not as
					// Date values, so the receiver must parse the same pattern.
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();

					// provjera da li da stampa donos
					if (b_donos.isSelected()) {
						par[11] = "1";
					} else {
						par[11] = "0";
					}

					par[12] = w_sifpart.getText();

					if (b_vise_godina.isSelected()) {
						par[13] = "1";
					} else {
						par[13] = "0";
					}

					// A blank or non-numeric article text throws NumberFormatException, which the
					// catch below only prints, so no message appears on the form. Only a positive
					// code launches the report; 0 or a negative code shows the required-article
					// message instead.
					int pom_art = Integer.parseInt(w_sifart.getText().trim());
					if (pom_art > 0) {
						Vp07p07_13 myprg = new Vp07p07_13();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("   "));
					} else {
						w_sifart.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unos šifre artikla je obavezan !! "));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Nine slots for the article picker. Slot 3 gets the warehouse rather than the
				// shop code, slot 6 ends up as the operator, and slots 7 and 8 are "0".
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;

				par[3] = p_skladiste;
				par[4] = p_godina;

				par[5] = p_status;
				par[6] = "Mp30p01_1";

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					// The picker is both constructed and then started through its static main with
					// the same arguments and target field.
					new Mp25p01_art(par, p_artikal);

					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// open the help PDF
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The path is helpDirectory plus "/Vp07p07_16.pdf". When the option is missing,
				// helpDirectory is "N/A", so the path starts with "N/A/".
				String[] ppp = { (helpDirectory) + "/" + (w_prghelp) + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// --------------------------------------------
		// mount on the leftBox as X which is Buttons group or lines
		// --------------------------------------------

		p.add(wstampa1);
		p.add(whelp);

		// BoxLayout arranges whatever children the panel has when it lays out, so setting it after
		// the adds still gives a horizontal row.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// --------------------------------------------
		// organization of main window - (data + buttons) - vertical
		// --------------------------------------------

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		this.setContentPane(contentPane);

	} // end constructor

	/**
	 * Declared because the class implements ActionListener; the buttons use their own anonymous
	 * listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Repeats the constructor's configuration load and also reads the JDBC options, then replaces
	 * con on this instance with a DriverManager connection before building the visible frame.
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

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;

			// Loading and instantiating the driver class makes the driver available to
			// DriverManager. Any failure in these two steps is printed, and con then keeps the
			// connection obtained in this instance's constructor.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create and set up the window
		frame = new Vp07p07_16(args);
		// On closing, the handler closes con of the instance running main_1, which is the
		// connection opened above, not the frame's own.
		frame.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

		});

		// A fixed size of 600 by 300 pixels is set before centring, because centring uses the
		// frame's size.
		frame.setSize(600, 300);
		Fun.center(frame); // center the frame

		// Display the window.
		frame.setVisible(true);

	} // end main_1

	/**
	 * Constructs one instance, which does the full setup, and uses it only to run main_1, which
	 * shows a separate instance.
	 */
	public static void main(String[] args) {
		Vp07p07_16 m = new Vp07p07_16(args);
		m.main_1(args);
	}

} // end Vp07p07_16
