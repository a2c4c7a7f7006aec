/*
 * Shows one tax-rate record in a read-only form and deletes it when the user presses OK. The
 * constructor takes its context from args, loads settings through IniXml, opens a JDBC connection
 * and looks up the record by tax code, start date, status and company. It fills the fields from
 * the matching row and builds the layout. The OK listener calls del_porstop, which deletes by
 * company, code and start date on the same connection, and on success asks the parent form to
 * refresh. The constructor, the lookup and the delete share the connection, the input fields and
 * werrmsg, and the window listener closes that connection when the window closes.
 */
package hr.obradex.mpvp.mp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame implements ActionListener, but its own actionPerformed is empty; each button has its
 * own anonymous listener instead.
 */
public class Mp06p01_3 extends MyJFrame implements ActionListener {

	// DEKLARACIJA VARIJABLI

	private NumberFormat cijeli_brojevi;
	
	/**
	 * The help handler builds the help file path from this value, helpDirectory + "/" + w_prghelp
	 * + ".pdf".
	 */
	public String w_prghelp = "Mp06p01_3";

	// funkcija iz Ini XML datoteke
	public String helpDirectory = "";
	/**
	 * The constructor fills these settings from IniXml.opcije, and any key that is missing gets
	 * the text "N/A".
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * dateFormat is the pattern for both date fields and for parsing args[8]. The substring
	 * conversion to yyyy-MM-dd expects the day in positions 0-1, the month in 3-4 and the year
	 * from 6 on, as a dd.MM.yyyy pattern gives.
	 */
	public String dateFormat = "";

	/**
	 * con is opened in the constructor and stays null if the driver or the connection fails. In
	 * that case the lookup and the delete throw into their catch blocks.
	 */
	public Connection con;

	protected JLabel poruka;

	/**
	 * werrmsg is set only by the constructor's lookup and copied into poruka once, when the label
	 * is built.
	 */
	public String werrmsg = "";

//	inicijalne vrijednosti putem konstruktora
	Mp06p01 parent;
	/**
	 * These take the values of args[0] to args[6]. w_poduzece must hold an integer, because both
	 * queries parse it with Integer.parseInt.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	// podaci iz formulara
	public JFormattedTextField w_sifpor, w_nazpor, w_datum_vazenja, w_datum_vazenja_kraj, w_status_poreza;
	public JFormattedTextField w_stopa1, w_oznaka1, w_stopa2, w_oznaka2, w_stopa3, w_oznaka3, w_stopa4, w_oznaka4;

	// KONSTRUKTOR I GLAVNI FORMULAR
	public Mp06p01_3(String args[], Mp06p01 prnt) throws ParseException {

		// The constructor reads args[0..9]: indexes 0-6 are context, 7 is the tax code, 8 is the
		// start date as text in dateFormat and 9 is the status label. An array shorter than ten
		// elements throws out of the constructor.
		super.setTitle("Brisanje poreznih stopa");
		parent = prnt;
		this.w_poduzece = args[0];
		this.w_nivo = args[1];
		this.w_skladiste = args[2];
		this.w_trgovina = args[3];
		this.w_godina = args[4];
		this.w_status = args[5];
		this.w_operater = args[6];

		// izmjena velicine prozora
		setSize(600, 400);

		// citaj inicijalne vrijednosti
		try {
			// A failed load is only printed, so the settings read below fall back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		this.dateFormat = IniXml.opcije.get("dateFormat", "N/A");

		// SPAJANJE NA BAZU
		try {
			String databaseDriverName = this.dbDriver;
			// The driver class is loaded by name before the connection is made. Any failure in
			// this block is printed, and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the connection, and any exception from close is ignored,
		// including the one a null con gives.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e2) {
				}
			}
		});

		// Formati ulaznih polja
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// With grouping off, a code of 1234 shows as "1234" and not "1,234", so
		// Integer.parseInt(w_sifpor.getText()) can read it back later.
		cijeli_brojevi.setGroupingUsed(false);

		// The pattern "##0.00" forces at least one integer digit and two decimals, so a rate of 25
		// shows as 25.00 with the locale's decimal separator.
		DecimalFormat stopa = new DecimalFormat("##0.00");
		// The mask "*" accepts exactly one character of any kind, for the p or f code.
		MaskFormatter oznaka = new MaskFormatter("*");
		DecimalFormat status = new DecimalFormat("0");

		// ulazna polja
		w_sifpor = new JFormattedTextField(cijeli_brojevi);
		w_nazpor = new JFormattedTextField();
		w_datum_vazenja = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		// Today's date is only a placeholder, because the value parsed from args[8] replaces it
		// further down.
		w_datum_vazenja.setValue(new java.util.Date());
		w_datum_vazenja_kraj = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_status_poreza = new JFormattedTextField(status);
		w_stopa1 = new JFormattedTextField(stopa);
		w_oznaka1 = new JFormattedTextField(oznaka);
		w_stopa2 = new JFormattedTextField(stopa);
		w_oznaka2 = new JFormattedTextField(oznaka);
		w_stopa3 = new JFormattedTextField(stopa);
		w_oznaka3 = new JFormattedTextField(oznaka);
		w_stopa4 = new JFormattedTextField(stopa);
		w_oznaka4 = new JFormattedTextField(oznaka);

		// pocetne vrijednosti
		w_stopa1.setValue(new Double(0.00));
		w_stopa2.setValue(new Double(0.00));
		w_stopa3.setValue(new Double(0.00));
		w_stopa4.setValue(new Double(0.00));
		w_oznaka1.setValue(new String("p"));
		w_oznaka2.setValue(new String("p"));
		w_oznaka3.setValue(new String("p"));
		w_oznaka4.setValue(new String("p"));

		// labels
		JLabel l_sifpor = new JLabel(Fun.Convert("[ifra poreza : "));
		JLabel l_nazpor = new JLabel(Fun.Convert("Naziv poreza : "));
		JLabel l_datum_vazenja = new JLabel(Fun.Convert("Pocetak va`enja : "));
		JLabel l_datum_vazenja_kraj = new JLabel(Fun.Convert("Kraj va`enja : "));
		JLabel l_status = new JLabel(Fun.Convert("Status poreza : "));
		JLabel l_stopa1 = new JLabel(Fun.Convert("Stopa  1 : "));
		JLabel l_oznaka1 = new JLabel(Fun.Convert("Oznaka 1 : "));
		JLabel l_stopa2 = new JLabel(Fun.Convert("Stopa  2 : "));
		JLabel l_oznaka2 = new JLabel(Fun.Convert("Oznaka 2 : "));
		JLabel l_stopa3 = new JLabel(Fun.Convert("Stopa  3 : "));
		JLabel l_oznaka3 = new JLabel(Fun.Convert("Oznaka 3 : "));
		JLabel l_stopa4 = new JLabel(Fun.Convert("Stopa  4 : "));
		JLabel l_oznaka4 = new JLabel(Fun.Convert("Oznaka 4 : "));

		l_sifpor.setLabelFor(w_sifpor);
		l_nazpor.setLabelFor(w_nazpor);
		l_datum_vazenja.setLabelFor(w_datum_vazenja);
		l_datum_vazenja_kraj.setLabelFor(w_datum_vazenja_kraj);
		l_status.setLabelFor(w_status_poreza);
		l_stopa1.setLabelFor(w_stopa4);
		l_oznaka1.setLabelFor(w_oznaka4);
		l_stopa2.setLabelFor(w_stopa4);
		l_oznaka2.setLabelFor(w_oznaka4);
		l_stopa3.setLabelFor(w_stopa4);
		l_oznaka3.setLabelFor(w_oznaka4);
		l_stopa4.setLabelFor(w_stopa4);
		l_oznaka4.setLabelFor(w_oznaka4);

		w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
		w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));
		w_datum_vazenja.setToolTipText(Fun.Convert("Datum po~etka va`enja"));
		w_datum_vazenja_kraj.setToolTipText(Fun.Convert("Datum prestanka va`enja"));
		w_status_poreza.setToolTipText(Fun.Convert("Status poreza 0-Aktivan 0-Neaktivan"));
		w_stopa1.setToolTipText(Fun.Convert("Stopa poreza 1 "));
		w_oznaka1.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno "));
		w_stopa2.setToolTipText(Fun.Convert("Stopa poreza 1 "));
		w_oznaka2.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));
		w_stopa3.setToolTipText(Fun.Convert("Stopa poreza 1 "));
		w_oznaka3.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));
		w_stopa4.setToolTipText(Fun.Convert("Stopa poreza 1 "));
		w_oznaka4.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));

		// pocetne vrijednosti
		w_stopa1.setValue(new Double(0.00));
		w_stopa2.setValue(new Double(0.00));
		w_stopa3.setValue(new Double(0.00));
		w_stopa4.setValue(new Double(0.00));
		w_oznaka1.setValue(new String("p"));
		w_oznaka2.setValue(new String("p"));
		w_oznaka3.setValue(new String("p"));
		w_oznaka4.setValue(new String("p"));

		// args[7] is parsed outside any try, so a non-numeric code throws NumberFormatException
		// out of the constructor.
		w_sifpor.setValue(new Integer(Integer.parseInt(args[7])));

		SimpleDateFormat fp = new SimpleDateFormat(this.dateFormat);
		ParsePosition pos = new ParsePosition(0);
		// parse with a ParsePosition returns null instead of throwing, so a bad date leaves the
		// field empty. The substring call in the lookup then throws into its catch, which sets
		// werrmsg.
		java.util.Date prop = fp.parse(args[8], pos);
		w_datum_vazenja.setValue(prop);

		int wpom1 = 0;
		// Only the exact label "Aktivan" (after trim) maps to 0, and any other text maps to 1. The
		// same number goes into the status field and into query parameter 3.
		if (args[9].trim().compareTo("Aktivan") == 0)
			wpom1 = 0;
		else
			wpom1 = 1;

		w_status_poreza.setValue(new Integer(wpom1));

		// dohvat podataka za odabrani porez

		try {

			// ------------------------------------------------------------------------------
			// zamjena obrnuti datum
			// ------------------------------------------------------------------------------
			String ddd1 = w_datum_vazenja.getText();
			// The displayed start date is rebuilt in yyyy-MM-dd form. For example, text in the
			// form DD.MM.YYYY becomes "YYYY-MM-DD", which is bound as a string in the query.
			String dday1 = ddd1.substring(0, 2);
			String dmonth1 = ddd1.substring(3, 5);
			String dyear1 = ddd1.substring(6);

			String novi_datum1 = new StringBuilder(String.valueOf(dyear1)).append("-").append(dmonth1).append("-")
					.append(dday1).toString();
			// tporstop is joined to tporez on sifpor, and both tables are restricted to the same
			// company, so the tax name comes from the matching tporez row.
			String sql = "select t1.sifpor,       t1.datum_vazenja,       t1.datum_vazenja_kraj,       t1.status,       t1.stopa1,       t1.oznaka1,       t1.stopa2,       t1.oznaka2,       t1.stopa3,       t1.oznaka3,       t1.stopa4,       t1.oznaka4,        t2.nazpor  " + "from tporstop t1,tporez t2 where " + " t1.sifpor        = ? and "
					+ " t1.datum_vazenja = ? and " + " t1.status        = ? and  " + " t1.poduzece      = ? and  " + " t2.poduzece      = ? and  " + " t2.sifpor        = t1.sifpor ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
			stmt_read.setString(2, novi_datum1);
			stmt_read.setInt(3, wpom1);
			stmt_read.setInt(4, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(5, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used. When no row matches, the fields keep their
			// defaults and werrmsg gets a message.
			if (rs.next()) {
				try {
					// The end-date column is read as text and parsed as yyyy-MM-dd, whatever
					// dateFormat is.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datum_vazenja_kraj.setValue(datpom.parse(rs.getString(3)));
				} catch (Exception sqlf) {
					// If column 3 is null or cannot be parsed, the field is replaced by a new
					// empty date field. The later sizing, read-only and layout steps then act on
					// this new field, so the end date shows blank.
					w_datum_vazenja_kraj = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
				}
				// A null in any code column throws from trim to the outer catch, so the rate and
				// name fields keep their defaults.
				w_oznaka1.setValue(rs.getString(6).trim());
				w_oznaka2.setValue(rs.getString(8).trim());
				w_oznaka3.setValue(rs.getString(10).trim());
				w_oznaka4.setValue(rs.getString(12).trim());
				// Rates are read as strings and parsed. A null column throws to the outer catch.
				w_stopa1.setValue(new Double(Double.parseDouble(rs.getString(5))));
				w_stopa2.setValue(new Double(Double.parseDouble(rs.getString(7))));
				w_stopa3.setValue(new Double(Double.parseDouble(rs.getString(9))));
				w_stopa4.setValue(new Double(Double.parseDouble(rs.getString(11))));
				w_nazpor.setValue(rs.getString(13).trim());
			} else {
				werrmsg = Fun.Convert("Podaci misteriozno nestali za odabrani porez !! ");
			}

			// Both are closed only on this path; an exception earlier jumps straight to the catch.
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			werrmsg = Fun.Convert("Podaci nisu procitani !");
		}

		// dimenzije ulaznih polja
		w_sifpor.setColumns(5);
		w_nazpor.setColumns(35);
		w_datum_vazenja.setColumns(8);
		w_datum_vazenja_kraj.setColumns(8);
		w_status_poreza.setColumns(2);
		w_stopa1.setColumns(5);
		w_oznaka1.setColumns(2);
		w_stopa2.setColumns(5);
		w_oznaka2.setColumns(2);
		w_stopa3.setColumns(5);
		w_oznaka3.setColumns(2);
		w_stopa4.setColumns(5);
		w_oznaka4.setColumns(2);

		// ogranicenja za ulazna polja

		w_sifpor.setEditable(false);
		w_nazpor.setEditable(false);
		w_datum_vazenja.setEditable(false);
		w_datum_vazenja_kraj.setEditable(false);
		w_status_poreza.setEditable(false);
		w_stopa1.setEditable(false);
		w_oznaka1.setEditable(false);
		w_stopa2.setEditable(false);
		w_oznaka2.setEditable(false);
		w_stopa3.setEditable(false);
		w_oznaka3.setEditable(false);
		w_stopa4.setEditable(false);
		w_oznaka4.setEditable(false);

		// PORUKA
		poruka = new JLabel(werrmsg.length() == 0 ? " " : werrmsg);
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ----------------------------------------------------------------------------------
		// KOMPONENTE <end>
		// ----------------------------------------------------------------------------------

		// ----------------------------------------------------------------------------------
		// MEGA PANEL
		// ----------------------------------------------------------------------------------

		// layout za text komponente
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Dodavanje labels u X prvi stupac - GridColumm 0
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpor, c);
		textControlsPane.add(l_sifpor);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazpor, c);
		textControlsPane.add(l_nazpor);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datum_vazenja, c);
		textControlsPane.add(l_datum_vazenja);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datum_vazenja_kraj, c);
		textControlsPane.add(l_datum_vazenja_kraj);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_status, c);
		textControlsPane.add(l_status);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa1, c);
		textControlsPane.add(l_stopa1);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oznaka1, c);
		textControlsPane.add(l_oznaka1);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa2, c);
		textControlsPane.add(l_stopa2);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oznaka2, c);
		textControlsPane.add(l_oznaka2);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa3, c);
		textControlsPane.add(l_stopa3);

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oznaka3, c);
		textControlsPane.add(l_oznaka3);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa4, c);
		textControlsPane.add(l_stopa4);

		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oznaka4, c);
		textControlsPane.add(l_oznaka4);

		// Dodavanje textfields u drugi stupac - GridColum
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpor, c);
		textControlsPane.add(w_sifpor);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpor, c);
		textControlsPane.add(w_nazpor);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum_vazenja, c);
		textControlsPane.add(w_datum_vazenja);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum_vazenja_kraj, c);
		textControlsPane.add(w_datum_vazenja_kraj);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_status_poreza, c);
		textControlsPane.add(w_status_poreza);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa1, c);
		textControlsPane.add(w_stopa1);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oznaka1, c);
		textControlsPane.add(w_oznaka1);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa2, c);
		textControlsPane.add(w_stopa2);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oznaka2, c);
		textControlsPane.add(w_oznaka2);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa3, c);
		textControlsPane.add(w_stopa3);

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oznaka3, c);
		textControlsPane.add(w_oznaka3);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa4, c);
		textControlsPane.add(w_stopa4);

		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oznaka4, c);
		textControlsPane.add(w_oznaka4);

		// REMAINDER, together with gridx 0 on row 14, lets the message span the full width below
		// the field grid.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row

		// Dodavanje status text u X
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// okvir panela
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// ----------------------------------------------------------------------------------
		// MEGA PANEL <end>
		// ----------------------------------------------------------------------------------

		// ----------------------------------------------------------------------------------
		// LIJEVI PANEL
		// ----------------------------------------------------------------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// ----------------------------------------------------------------------------------
		// LIJEVI PANEL <end>
		// ----------------------------------------------------------------------------------

		// ----------------------------------------------------------------------------------
		// PANEL GUMBI
		// ----------------------------------------------------------------------------------
		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// With these mnemonics, Alt+O triggers OK and Alt+H triggers the help button.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// akcija gumba
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Execute when button is pressed
				poruka.setText(" ");

				if (!del_porstop()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Podaci nisu brisani !"));
					return;
				}
				// The parent is refreshed only after a successful delete. Disabling OK then stops
				// the form from sending the same delete again.
				parent.pomrefresh();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci brisani !"));
				wok.setEnabled(false);
			}
		});

		// akcija gumba
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// akcija gumba
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String ppp[] = new String[1];
				// For example, with helpDirectory "/h" the array holds "/h/Mp06p01_3.pdf", and
				// Fun.run gets it as its only element.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				// pdf otvaram bez parametara
				try {
					// Errors from Fun.run are only printed, and the message label is not changed.
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// panel gumbi u jedna redak
		buttonPane.add(wok);
		buttonPane.add(whelp);

		// lijevo pozicioniranje komponenti
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
		// ----------------------------------------------------------------------------------
		// PANEL GUMBI <end>
		// ----------------------------------------------------------------------------------

		// ----------------------------------------------------------------------------------
		// cijeli formular
		// ----------------------------------------------------------------------------------
		JPanel contentPane = new JPanel();
		// The axis value 1 is BoxLayout.Y_AXIS, so the field panel sits above the button row.
		BoxLayout box = new BoxLayout(contentPane, 1);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);

		// centriranje prozora
		Fun.center(this);

	}

	/**
	 * This handler is empty; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

// -----------------------------------------------------------------
// metafore AKCIJA
// -----------------------------------------------------------------

	// brise stopu poreza
	private boolean del_porstop() {
		// del_porstop converts the displayed start date to yyyy-MM-dd and deletes by company, code
		// and that date. It returns true when the statement runs and false on any exception, and
		// the OK handler shows the matching message.
		String novi_datum3 = "";
		try {

			// A failed conversion is only printed. novi_datum3 then stays "", and the delete still
			// runs with an empty date string.
			try {
				// ------------------------------------------------------------------------------
				// zamjena obrnuti datum
				// ------------------------------------------------------------------------------
				String ddd = w_datum_vazenja.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);

				novi_datum3 = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday)
						.toString();

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// Unlike the lookup, this filter does not include status, so every tporstop row with
			// this company, code and start date is removed.
			PreparedStatement stmt = con.prepareStatement("delete from tporstop " + " where             poduzece  = ? and  " + "              sifpor  = ? and "
					+ "        datum_vazenja = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifpor.getText().trim()));
			stmt.setString(3, novi_datum3);

			// The affected-row count is not read, so the method returns true even when no row
			// matched.
			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
	}

	// -----------------------------------------------------------------------------
	// MAIN
	// -----------------------------------------------------------------------------
	public static void main(String[] args, Mp06p01 prnt) throws ParseException {

		// Because this main takes a second parameter, the JVM does not use it as a launch entry
		// point. Callers pass the same args layout as the constructor and the parent form, and the
		// frame is shown right after it is built.
		Mp06p01_3 frm = new Mp06p01_3(args, prnt);
		frm.setVisible(true);
	}

}
