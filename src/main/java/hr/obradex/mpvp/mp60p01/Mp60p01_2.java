/*
 * Edits one row of t_tip_liste, the row whose code arrives in args[7]. The constructor reads its
 * settings through IniXml and opens its own JDBC connection, which it keeps in con until the
 * window-closing handler closes it. It then loads that row's name, status, price type and allowed
 * traffic kinds into formatted fields and builds the form. Pressing OK runs ctrl_plac and then
 * upd_sifplac, which writes the fields back with a prepared update. On success OK asks the parent
 * Mp60p01 to refresh and locks the name field and the OK button. Clear blanks the editable fields
 * and leaves the code in place.
 */
package hr.obradex.mpvp.mp60p01;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class implements ActionListener only through the empty actionPerformed below; each button in
 * the constructor gets its own anonymous listener instead.
 */
public class Mp60p01_2 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	public String w_prghelp = "Mp60p01_2"; // naziv programa za help

	public String helpDirectory = ""; // direktorij za HELP
	public String databaseDirectory = ""; // direktorij za HSQL
	public String sNameOfPdf = ""; // naziv PDF file-a
	public String acrobatpath = ""; // path za acrobat
	public String pdfDirectory = ""; // direktorij za pdf-ove
	public String dbDriver = ""; // database driver
	public String dbUrl = ""; // database server/database
	public String dbUser = ""; // username
	public String dbPassword = ""; // password

	public Connection con; // veza na bazu

	/**
	 * These are filled from args[0] to args[5], and w_operater from args[6]. The constructor
	 * therefore needs at least eight arguments, since args[7] is the code of the row to edit.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0",
			w_trgovina = "0", w_godina = "0", w_status = "0";// varijable za pristupne parametre

	public String w_operater = ""; // operater 

	protected JLabel poruka;

	public String werrmsg = ""; // poruka

	public JFormattedTextField w_sifplac; // sifra liste
	public JFormattedTextField w_nazplac; // naziv liste 
	public JFormattedTextField w_statusv; // status 
	public JFormattedTextField w_tipcje; // tip cijene 
	public JFormattedTextField w_sifprom_in ; // dozvoljene vrste prometa 

	/**
	 * Alias of this, assigned first in the constructor and then used to size the frame and attach
	 * the window listener.
	 */
	Mp60p01_2 f1;
	/**
	 * The form that opened this one. It may be null, and then a successful save skips the refresh
	 * call.
	 */
	Mp60p01 parent = null;
	
	/**
	 * Kept as a field so the OK listener can disable its own button after a successful save.
	 */
	JButton wok = null;

	// ovdje se definira konstruktor sa parametrima
	public Mp60p01_2(String[] args, Mp60p01  prnt) {
		super.setTitle("Mijenjanje tipa liste"); // naslov programa
		parent = prnt;
		f1 = this;
		f1.setSize(550, 240);

		// inicijalizacija parametara
		w_poduzece = args[0]; // poduzece
		w_nivo = args[1]; // nivo
		w_skladiste = args[2]; // skladiste
		w_trgovina = args[3]; // trgovina
		w_godina = args[4]; // godina
		w_status = args[5]; // status
		w_operater = args[6]; // operater

		// inicijalizacija pristupnih parametara iz INI datoteke
		try {
			// Loads the settings that the lookups below read. A failure here is only printed, and
			// the constructor carries on, with each lookup passing "N/A" as its default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); // direktorij za HELP
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // direktorij za HSQL  
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); // direktorij za pdf-ove  
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); // acrobat 
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); // database driver
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); // database server/baza
		dbUser = IniXml.opcije.get("dbUser", "N/A"); // user
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); // password

		// priprema za spajanje na baze
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the settings before asking DriverManager for a
			// connection. If anything here throws, con stays null and the error is only printed;
			// the row query further down then fails inside its own try.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// zatvaranje veze na bazu pri zatvaranju prozora
		f1.addWindowListener(new WindowAdapter() {
			// Closes the connection when the user closes the window. Any exception is swallowed,
			// including the one from a null con.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// sifra liste
		DecimalFormat f_sifplac = new DecimalFormat("#0");
		// The pattern #0 formats without grouping, so getText() yields plain digits such as 12.
		// upd_sifplac puts that text into its where clause.
		w_sifplac = new JFormattedTextField(f_sifplac);
		w_sifplac.setValue(new Integer(0));
		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra  : "));
		w_sifplac.setToolTipText(Fun.Convert("[ifra liste"));
		w_sifplac.setColumns(3);

		// naziv liste
		w_nazplac = new JFormattedTextField();
		w_nazplac.setValue(new String(""));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv liste : "));
		w_nazplac.setToolTipText(Fun.Convert("Naziv liste"));
		w_nazplac.setColumns(35);

		// status 
		DecimalFormat f_statusv = new DecimalFormat("#0");
		// No initial value is set for this field. If the row is not found, its text stays empty,
		// Integer.parseInt in upd_sifplac throws, and OK then reports that the change was not
		// saved.
		w_statusv = new JFormattedTextField(f_statusv);
		JLabel l_statusv = new JLabel(Fun.Convert("Status"));
		w_statusv.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
		w_statusv.setColumns(5);

		// tip cijene
		DecimalFormat f_tipcije = new DecimalFormat("#0");
		w_tipcje = new JFormattedTextField(f_tipcije);
		w_tipcje.setValue(new Integer(0));
		JLabel l_tipcje = new JLabel(Fun.Convert("Tip cijene "));
		w_tipcje.setToolTipText(Fun.Convert("0-mpcije, 1-vpcije(mpcije-pdv), 2-nabcije(fakcije -rabat), 3-fakcije"));
		w_tipcje.setColumns(1);

		// dozvoljene vrste prometa
		w_sifprom_in  = new JFormattedTextField();
		w_sifprom_in .setValue(new String(""));
		JLabel l_sifprom_in  = new JLabel(Fun.Convert("Vrste prometa : "));
		w_sifprom_in .setToolTipText(Fun.Convert("Dozvoljene vrste prometa "));
		w_sifprom_in .setColumns(35);
			
		// args[7] must be an integer string. Otherwise parseInt throws NumberFormatException and
		// the constructor stops before the window is built.
		w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));

		// poruka na ekranu
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		try {
			// Reads the row whose code is args[7], and only the first match is used. When no row
			// matches, only the red message is set, and the fields keep their defaults: empty name
			// and traffic kinds, price type 0 and an empty status.
			String sql = " select  sifra , "
					+ " naziv , "
					+ " status , "
					+ " tipcije , "
					+ "sifprom_in  " 
					+ "from  t_tip_liste "
					+ "        where sifra = " + args[7];
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
			
				w_nazplac.setValue(rs.getString("naziv"));
				w_statusv.setValue(new Integer(rs.getInt("status")));
				w_tipcje.setValue(new Integer(rs.getInt("tipcije")));
				w_sifprom_in .setValue(rs.getString("sifprom_in"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta liste ne postoji !! "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// da se ne moze mijenjati sifra
		w_sifplac.setEditable(false);

		// Objekti za TEXT PANE
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component, and its top and left insets of 5
		// carry over to all of them. Labels go in column 0 anchored east and fields in column 1
		// anchored west, so the anchor switch before the first field must stay between the two
		// groups.
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;
		c.insets.left = 5;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazplac, c);
		textControlsPane.add(l_nazplac);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_statusv, c);
		textControlsPane.add(l_statusv);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_tipcje, c);
		textControlsPane.add(l_tipcje);
		
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom_in, c);
		textControlsPane.add(l_sifprom_in);


		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazplac, c);
		textControlsPane.add(w_nazplac);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_statusv, c);
		textControlsPane.add(w_statusv);
		
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tipcje, c);
		textControlsPane.add(w_tipcje);
		
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom_in, c);
		textControlsPane.add(w_sifprom_in);


		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 lies well below the last field row, but GridBagLayout gives empty rows no height.
		// The message therefore sits directly under row 4 and spans both columns through
		// REMAINDER.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Box za TEXTPane
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// Box za button-e
		JPanel p = new JPanel();
		wok = new JButton("OK");
		
		
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
				// Clears the previous message first, so an older error does not stay on screen
				// after a successful save.
				poruka.setText(" "); 
				// kontrola iz polja
				if (ctrl_plac()) {
					// The parent list is refreshed and the form is locked only when the update
					// succeeds.
					if (!upd_sifplac()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Promjena nije spremljena !! "));
						return;
					}
					if (parent != null) parent.pomrefresh();
					// Only the name field and OK are disabled here. Status, price type and traffic
					// kinds stay editable, but with OK disabled they can no longer be saved from
					// this window.
					w_nazplac.setEnabled(false);
					wok.setEnabled(false);
				} 
			}
		});

		wcancel.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				// Sifra keeps the key of the row being edited, so a later OK still targets it.
				clear_data();

			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				// Builds a one-element argument array holding helpDirectory/Mp60p01_2.pdf and
				// passes it to Fun.run. Any exception is only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		// BoxLayout along the X axis lays the three buttons out on one row in the order they were
		// added.
		p.setLayout(leftBox1);

		// CONTENT pane
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);

		contentPane.add(p);
		setContentPane(contentPane);

		Fun.center(this);
	}

	/**
	 * Required by the ActionListener interface this class declares. No button in the constructor
	 * registers the frame itself, so nothing calls this.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets name and traffic kinds to empty text and status and price type to 0. Controls
	 * disabled by an earlier save stay disabled. Returns true in every case.
	 */
	private boolean clear_data() {
		
		w_nazplac.setValue(new String(""));
		w_statusv.setValue(new Integer(0));
		w_tipcje.setValue(new Integer(0));
		w_sifprom_in .setValue(new String(""));
	
		return true;
	}

	// kontrole ispravnosti podataka na ekranu
	private boolean ctrl_plac() {
		// Performs no checks and returns true, so OK always goes on to upd_sifplac.
		return true;
	}

	// azuriranje tipa liste u tablici
	private boolean upd_sifplac() {
		// Binds name and traffic kinds as strings, and status and price type as ints parsed from
		// the field text. The code from w_sifplac goes into the where clause; for example, code
		// 12, status 1 and type 3 give status = 1, tipcije = 3 where sifra = 12. Any exception,
		// including a parse failure on an empty field, is printed and returns false. The
		// updated-row count is not checked, so true means only that the statement ran.
		try {

			PreparedStatement stmt = con
					.prepareStatement("update  t_tip_liste " 
								+ "  set naziv   =  ? , " 
								+ "     status  =  ? , " 
								+ "     tipcije =  ? , " 
								+ "  sifprom_in =  ? "  
								+ "   where " 
								+ "             sifra  = "+ w_sifplac.getText().trim());

			stmt.setString(1, w_nazplac.getText());
			stmt.setInt(2, Integer.parseInt(w_statusv.getText()));
			stmt.setInt(3, Integer.parseInt(w_tipcje.getText()));			
			stmt.setString(4, w_sifprom_in .getText());

			
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// main
	public static void main(String args[], Mp60p01  prnt) {
		// This two-parameter main is not the JVM launch signature. It builds the window for the
		// given parent and shows it.
		Mp60p01_2 tf = new Mp60p01_2(args, prnt);
		tf.setVisible(true);
	}
}
