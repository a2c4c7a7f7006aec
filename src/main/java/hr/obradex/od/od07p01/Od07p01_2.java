/*
 * Edits one membership-fee row of table tclan, selected by company key and fee code, in a small
 * Swing form. main copies command-line arguments into static fields, reads settings through
 * IniXml, loads the JDBC driver and opens the shared static connection con, and only then builds
 * the frame. The constructor reads the current row into the fields. The OK button runs ctrl_dok,
 * and only if that passes runs ins_dok and then Od07p01.pomrefresh(). The constructor, ctrl_dok
 * and ins_dok all depend on con and w_poduzece being set by main beforehand.
 */
package hr.obradex.od.od07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame's own actionPerformed does nothing; every button and the checkbox get their own
 * anonymous listener in the constructor.
 */
public class Od07p01_2 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Forms the help file path as helpDirectory + "/" + w_prghelp + ".pdf" in the help button
	 * handler.
	 */
	public static String w_prghelp = "Od07p01_2";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * Connection settings filled by main from IniXml options, each falling back to "N/A" when the
	 * option lookup supplies its default.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared connection opened in main, used by the constructor read, the partner check and the
	 * update, and closed when the window is closing.
	 */
	public static Connection con;
	/**
	 * Set from args[0]; bound as the company key in every WHERE clause here and passed to
	 * Tpartner_Combo.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * Status line: red for validation or database errors, darker green after a successful update.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifclan;
	public JFormattedTextField w_nazclan;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_posto;
	/**
	 * Calculation-basis code; ctrl_dok accepts only 1, 2 or 3.
	 */
	JFormattedTextField w_brunet;
	public JFormattedTextField w_maxizn;
	/**
	 * When selected, w_maxizn is editable and ins_dok stores setmax as 1; otherwise setmax is 0
	 * and the maximum is forced to 0.
	 */
	JCheckBox b_setmax;
	public Tpartner_Combo Csifpart;

	// Constructor of main frame
	public Od07p01_2(String[] args) throws ParseException {

		super.setTitle(Fun.Convert("Mijenjanje tipa članarine"));
		this.setSize(600, 300);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// With pattern "##0.00", a percentage of 12.5 displays as "12.50".
		DecimalFormat f_posto = new DecimalFormat("##0.00");

		DecimalFormat f_sifra = new DecimalFormat("##0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		// Thirty '*' mask characters, each accepting any character, so the name field holds
		// exactly 30 positions.
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		DecimalFormat f_sifra2 = new DecimalFormat("#0");

		DecimalFormat f_maxizn = new DecimalFormat("#####0.00");

		// nacrtaj formu
		w_sifclan = new JFormattedTextField(f_sifra);
		w_nazclan = new JFormattedTextField(f_naziv);
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_posto = new JFormattedTextField(f_posto);
		w_brunet = new JFormattedTextField(f_sifra2);

		w_maxizn = new JFormattedTextField(f_maxizn);

		// napuni prazne forme sa 0 za numericka ili "" za string
		w_sifclan.setValue(new Integer(0));
		w_nazclan.setValue(new String(""));
		w_sifpart.setValue(new Integer(0));
		w_posto.setValue(new Double(0));
		w_brunet.setValue(new Integer(0));
		w_maxizn.setValue(new Double(0));
		// The maximum stays disabled until the row has setmax = 1 or the checkbox is ticked.
		w_maxizn.setEnabled(false);

		b_setmax = new JCheckBox();
		b_setmax.setSelected(false);

		// opci parameteri (parametar maxlen)
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

		// nacrtaj labele
		JLabel l_sifclan = new JLabel(Fun.Convert("[ifra članarine : "));
		JLabel l_nazclan = new JLabel(Fun.Convert("Naziv članarine : "));

		JLabel l_sifpart = new JLabel(Fun.Convert("Vjerovnik : "));
		JLabel l_posto = new JLabel(Fun.Convert("Postotak : "));
		JLabel l_brunet = new JLabel(Fun.Convert("Iz Neta/Bruta : "));

		JLabel l_maxizn = new JLabel(Fun.Convert("Maksimalni iznos : "));

		l_sifclan.setLabelFor(w_sifclan);
		l_nazclan.setLabelFor(w_nazclan);

		l_sifpart.setLabelFor(w_sifpart);
		l_posto.setLabelFor(w_posto);
		l_brunet.setLabelFor(w_brunet);

		l_maxizn.setLabelFor(w_maxizn);
		// The second setLabelFor replaces the first, so the label ends up associated with the
		// checkbox.
		l_maxizn.setLabelFor(b_setmax);

		// tooltip
		w_sifclan.setToolTipText(Fun.Convert("[ifra članarine "));
		w_nazclan.setToolTipText(Fun.Convert("Naziv članarine "));

		w_sifpart.setToolTipText(Fun.Convert("Vjerovnik - {ifra partnera "));
		w_posto.setToolTipText(Fun.Convert("Postotak : "));
		w_brunet.setToolTipText(Fun.Convert("Iz Neta/Bruta : "));

		w_maxizn.setToolTipText(Fun.Convert("Maksimalni iznos : "));
		b_setmax.setToolTipText(Fun.Convert("Ograniči iznos"));

		// args[7] is the fee code to edit; a non-numeric value throws NumberFormatException, which
		// escapes the constructor to main's catch, so no frame is shown.
		w_sifclan.setValue(new Integer(Integer.parseInt(args[7])));

		// poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// procitaj pocetne vrijednosti
		try {
			// Both parameters are bound as strings; the code is the field's formatted text, so
			// code 7 is sent as "7".
			String sql = " select * from tclan where        " + "poduzece = ?" + "  and  " + "sifclan"
					+ "  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifclan.getText());
			ResultSet rs = stmt_read.executeQuery();
			int setmax = 0;
			if (rs.next()) {
				w_nazclan.setValue(new String(Fun.myGetString(rs, "nazclan")));

				w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
				w_posto.setValue(new Double(rs.getDouble("posto")));

				w_brunet.setValue(new Integer(rs.getInt("brunet")));

				w_maxizn.setValue(new Double(rs.getDouble("maxizn")));
				setmax = rs.getInt("setmax");

				// Any setmax other than 1 zeroes and disables the displayed maximum, matching what
				// ins_dok would store for an unticked box.
				if (setmax == 1) {
					w_maxizn.setEnabled(true);
					b_setmax.setSelected(true);
				} else {
					w_maxizn.setValue(new Double(0));
					w_maxizn.setEnabled(false);
				}
			} else {
				// Without a matching row the fields keep their placeholders and only the red
				// message is shown.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Naknada misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The code is fixed for this edit; the focus listener below passes focus straight on to
		// the name field.
		w_sifclan.setEditable(false);
		w_sifclan.setColumns(2);
		w_nazclan.setColumns(22);

		w_sifpart.setColumns(5);
		w_posto.setColumns(5);
		w_brunet.setColumns(2);

		w_maxizn.setColumns(9);

		w_sifclan.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_nazclan.requestFocus();
			}
		});

		// kreiraj panel
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// One constraints object is reused for every component; setConstraints copies it, so
		// changing gridx or gridy afterwards does not move components already added.
		c.anchor = GridBagConstraints.WEST;
		c.insets.bottom = 10;
		c.fill = GridBagConstraints.NONE;

		// reda 1
		c.weightx 		= 0;
		c.weighty 		= 0;
		c.gridx 			= 0;
		c.gridy 			= 0;
		c.gridwidth 	= 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifclan, c);
		textControlsPane.add(l_sifclan);

		// reda 2
		c.gridx 			= 0;
		c.gridy 			= 1;
		c.gridwidth 	= 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazclan, c);
		textControlsPane.add(l_nazclan);

		// reda 3
		c.gridx 			= 0;
		c.gridy 			= 2;
		c.gridwidth 	= 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		// reda 4
		c.gridx 			= 0;
		c.gridy 			= 3;
		c.gridwidth 	= 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_posto, c);
		textControlsPane.add(l_posto);

		// reda 5
		c.gridx 			= 0;
		c.gridy 			= 4;
		c.gridwidth 	= 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brunet, c);
		textControlsPane.add(l_brunet);

		// reda 6
		c.gridx 			= 0;
		c.gridy 			= 5;
		c.gridwidth 	= 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_maxizn, c);
		textControlsPane.add(l_maxizn);

		// polja unosa

		// reda 1
		c.gridx 			= 1;
		c.gridy 			= 0;
		c.gridwidth 	= 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifclan, c);
		textControlsPane.add(w_sifclan);

		// reda 2
		c.gridx 			= 1;
		c.gridy 			= 1;
		c.gridwidth 	= 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazclan, c);
		textControlsPane.add(w_nazclan);

		// reda 3
		c.gridx 			= 1;
		c.gridy 			= 2;
		c.gridwidth 	= 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx 			= 2;
		c.gridy 			= 2;
		c.gridwidth 	= 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		// reda 4
		c.gridx 			= 1;
		c.gridy 			= 3;
		c.gridwidth 	= 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_posto, c);
		textControlsPane.add(w_posto);

		// reda 5
		c.gridx 			= 1;
		c.gridy 			= 4;
		c.gridwidth 	= 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brunet, c);
		textControlsPane.add(w_brunet);

		// reda 6
		c.gridx 			= 1;
		c.gridy 			= 5;
		c.gridwidth 	= 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_setmax, c);
		textControlsPane.add(b_setmax);

		c.gridx 			= 2;
		c.gridy 			= 5;
		c.gridwidth 	= 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_maxizn, c);
		textControlsPane.add(w_maxizn);

		// zadnja reda
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 14;

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// nacrtaj botune
		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Unticking clears the maximum to 0 before disabling it, so the update stores 0 together
		// with setmax 0.
		b_setmax.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (b_setmax.isSelected()) {
					w_maxizn.setEnabled(true);
				} else {
					w_maxizn.setValue(new Double(0));
					w_maxizn.setEnabled(false);
				}
			}
		});

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The old message is cleared first; a failed check then replaces it, and a
				// successful check is followed by the update and the parent refresh.
				poruka.setText(" ");
				if (ctrl_dok()) {
					ins_dok();
					// Runs after ins_dok whatever its return value.
					Od07p01.pomrefresh();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run receives the help PDF path as its only element; failures are only
				// printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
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
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * Required by the ActionListener interface; intentionally empty.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	// ocisti formu
	private boolean clear_data() {

		// Resets the fields to the same defaults the constructor starts with, disables the maximum
		// and always returns true.
		w_sifclan.setValue(new Integer(0));
		w_nazclan.setValue(new String(""));

		w_sifpart.setValue(new Integer(0));

		w_posto.setValue(new Double(0));

		w_brunet.setValue(new Integer(0));

		w_sifclan.requestFocus();

		w_maxizn.setValue(new Double(0));
		w_maxizn.setEnabled(false);

		return true;
	}

	// kontrola
	private boolean ctrl_dok() {

		// ----- provjeri da li je uneseno sifra
		if (w_sifclan.getText().trim().length() == 0) {
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}

		// ----- sifra ne smije biti 0
		if (w_sifclan.getText().trim().compareTo("0") == 0) {
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}

		// ----- provjeri duljinu sifre
		if (w_sifclan.getText().trim().length() > 3) {
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
			return false;
		}

		// A length check comes first and then the range check; for example "12" passes the length
		// check but fails the 1 to 3 range, and so does "4".
		if (w_brunet.getText().trim().length() > 2) {
			w_brunet.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
			return false;
		}
		int ibrunet = Fun.Str2Int(w_brunet.getText());
		if ((ibrunet < 1) || (ibrunet > 3)) {
			w_brunet.requestFocus();
			poruka.setText(Fun.Convert(
					"[ifra mo`e biti 1= izračun iz neta, 2= izračun iz neta pp, 3= izračun iz bruta"));
			return false;
		}

		// ----- provjeri da li postoji partner
		try {
			// The partner code text is parsed as an int; non-numeric text throws, and the catch
			// returns false with the message left blank.
			String sql = " select * from tpartner where        " + "poduzece = ?" + "  and  " + "sifpart"
					+ "  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				w_sifpart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji !!"));
				// The statement is closed on both paths; under JDBC, closing the statement also
				// closes its result set.
				stmt_read.close();
				return false;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// snimi dokument u bazu
	private boolean ins_dok() {

		// Writes all editable columns back to the row matched by company and fee code, both bound
		// as strings as in the constructor read.
		try {

			PreparedStatement stmt = con.prepareStatement(" update tclan " + " set nazclan = ? , "
					+ "     sifpart = ? , " + "     posto   = ? ,  "
					+ "    brunet   = ?, " + "    setmax   = ?, " + "    maxizn   = ?   "

					+ "  where        " + "poduzece = ?" + "  and  " + "sifclan" + "  = ?");
			stmt.setString(1, w_nazclan.getText());

			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(3, MyDouble.parseDouble(w_posto.getText()));
			stmt.setInt(4, Integer.parseInt(w_brunet.getText()));

			// The checkbox state becomes the stored setmax flag, 1 or 0.
			if (b_setmax.isSelected()) {
				stmt.setInt(5, 1);
			} else {
				stmt.setInt(5, 0);
			}

			stmt.setDouble(6, MyDouble.parseDouble(w_maxizn.getText()));
			stmt.setString(7, w_poduzece);
			stmt.setString(8, w_sifclan.getText());

			// Success is reported whenever executeUpdate returns without an exception; the
			// returned row count is not examined.
			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu promijenjeni");
			return false;
		}
	}

	// MAIN
	public static void main(String[] args) {

		// Arguments 0 to 6 are read before the try block, so fewer than seven arguments end main
		// with an uncaught exception; the constructor additionally needs args[7].
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		

		try {
			// citanje ini direktorija
			try {
				// A failed settings load is only printed; the option lookups below then supply
				// their "N/A" defaults.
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

			// baza
			try {
				// ucitaj JDBC driver iz postavki
				String databaseDriverName = dbDriver;

				// The driver class named in the settings is loaded before DriverManager is asked
				// for a connection; on failure con stays unset and the error is printed.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// kreiraj formu
			JFrame frame = new Od07p01_2(args);
			// Closing the window closes the shared connection; any error there is printed.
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
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
