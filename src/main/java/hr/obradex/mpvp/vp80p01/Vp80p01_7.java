/*
 * Shows a Swing window that copies an existing posting scheme, meaning the ozkni = 2 rows of
 * tshema_gk, under a new scheme code and name. The constructor reads company, level, warehouse,
 * shop, year, status and operator from args[0] to args[6], and the target code and name from
 * args[7] and args[8]. It then loads settings through IniXml and opens one JDBC connection in con,
 * which is shared by every query and closed when the window closes. Pressing OK runs ctrl_plac to
 * check the input against the database, then upd_tshema to insert the copied rows. On success it
 * refreshes the parent Vp80p01_1 and disables OK; both the checks and the insert use w_godina as
 * the year.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGk_Combo;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

// +------------------------------------------------------------------------+
// | Ovo je podprogram ekrana za kopiranje sheme iz prethodne godine        |
// +------------------------------------------------------------------------+

public class Vp80p01_7 extends MyJFrame implements ActionListener {

	/**
	 * Integer-only format with grouping turned off, shared by both numeric fields, so a code such
	 * as 1234 is shown and read back as "1234" rather than "1,234", which keeps the later
	 * Integer.parseInt calls on getText working.
	 */
	private java.text.NumberFormat cijeli_brojevi;

	public String w_prghelp = "Vp80p01_7";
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
	 * Set only by the constructor; if loading the driver or connecting fails it stays null, and
	 * each later prepareStatement call throws inside a try block that prints the error.
	 */
	public Connection con;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifplac;
	public JFormattedTextField w_sifras1;
	public JFormattedTextField w_nazplac;
	int s_godina = 0;

	public TshemaGk_Combo Cshema;

	Vp80p01_7 f1;
	/**
	 * The list window that opened this one; its refresh() is called after a successful insert so
	 * the new scheme shows up there.
	 */
	Vp80p01_1 parent;
	/**
	 * Kept as a field so the OK listener can disable its own button after a successful copy.
	 */
	JButton wok = null;

	// +------------------------------------------------------------------------+

	public Vp80p01_7(String[] args, Vp80p01_1 prnt) {

		super.setTitle("Kopiranje iz sheme prošle godine");
		f1 = this;
		parent = prnt;
		f1.setSize(650, 240);
		Fun.center(f1);

		// args must hold at least nine elements: indexes 0 to 6 are read here and 7 and 8 further
		// down; a shorter array throws ArrayIndexOutOfBoundsException and no window is built.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		// Integer.parseInt throws NumberFormatException if args[4] is not a whole number, which
		// also stops the constructor.
		s_godina = Integer.parseInt(w_godina) - 1; // prethodna godina

		try {
			// A failure here is only printed; each lookup below then passes "N/A" as its default
			// value.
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
			// Loads the JDBC driver class named in the settings before DriverManager connects; any
			// failure in either step is printed and con keeps its previous value.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// zatvori konekciju pri zatvaranju prozora
		f1.addWindowListener(new WindowAdapter() {
			// Closes the shared connection when the user closes the window; any exception,
			// including one from a null con, is swallowed.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		cijeli_brojevi = java.text.NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_sifplac = new JFormattedTextField(cijeli_brojevi);
		w_sifras1 = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();

		// Gives each field a typed starting value; the target code and name are overwritten from
		// args a few lines below.
		w_sifplac.setValue(new Integer(0));
		w_sifras1.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));

		// Combo tied to the w_sifras1 field, built with 25, the company and w_godina; it is placed
		// at row 3 of the form, under the "Kopirati iz" field.
		TshemaGk_Combo Cshema= new TshemaGk_Combo(w_sifras1,25,w_poduzece,w_godina);
		
		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra sheme : "));
		JLabel l_sifras1 = new JLabel(Fun.Convert("Kopirati iz : "));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv  : "));

		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);

		w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knjiženja"));
		w_sifras1.setToolTipText(Fun.Convert("[ifra sheme iz koje ću pokupiti podatke"));
		w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knjiženja"));
		// The target code comes from args[7] and cannot be edited; the name from args[8] can be
		// changed before pressing OK.
		w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));
		w_nazplac.setValue(new String(args[8]));

		w_sifplac.setEditable(false);
		w_sifplac.setColumns(5);
		w_sifras1.setColumns(5);
		w_nazplac.setColumns(40);

		// sifra sheme se ne unosi - fokus ide na polje "Kopirati iz"
		w_sifplac.addFocusListener(new FocusAdapter() {
			// Because w_sifplac is read-only, any focus it receives is passed on to w_sifras1, so
			// tabbing never stops on it.
			public void focusGained(FocusEvent e) {
				w_sifras1.requestFocus();
			}
		});

		// +------------------------------------------------------------------------+

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// lijevo ccontrols - form
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// gridbag connstrains : label - right aligned
		c.anchor = GridBagConstraints.EAST;
		c.insets.top = 5;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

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
		gridbag.setConstraints(l_sifras1, c);
		textControlsPane.add(l_sifras1);

		// gridbag connstrains : text field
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
		gridbag.setConstraints(w_sifras1, c);
		textControlsPane.add(w_sifras1);
		
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cshema, c);
		textControlsPane.add(Cshema);

		// poruka
		c.gridwidth = GridBagConstraints.REMAINDER; //last
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 only places the message below row 3; GridBagLayout gives the unused rows in
		// between no height.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// dodaj okvir, naslov i paddding
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// skup svega u lijevi panel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);
		// add text controls
		leftPane.add(textControlsPane);

		// donji panel sa tri gumba (OK, Clear, help)
		JPanel p = new JPanel();
		wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the previous message first; ctrl_plac sets the new one and returns false
				// at the first failed check.
				poruka.setText(" ");
				if (ctrl_plac()) {
					// The parent is refreshed and the success message shown only when the insert
					// succeeds.
					if (upd_tshema()) {
					parent.refresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Shema dodana !! "));
					wok.setEnabled(false);
					}
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets only the copy-from code to 0 and the name to empty; the read-only target
				// code and the OK button's enabled state stay as they are.
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the help path from helpDirectory and w_prghelp, so a helpDirectory of
				// "/h" gives "/h/Vp80p01_7.pdf", and hands it to Fun.run as a one-element array.
				String sNameOfPdf = helpDirectory + "/" + w_prghelp + ".pdf";
				String[] ppp = { sNameOfPdf };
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

		Fun.center(this);

	} // end main constructor

	private String parse_integer(String godina) {
		return null;
	}

	// ActionListener interface
	public void actionPerformed(ActionEvent e) {
	}

	// G Clear data
	private boolean clear_data() {
		w_sifras1.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));
		return true;
	}

	// G Control plac data
	private boolean ctrl_plac() {
		// Checks run in this order: name not empty, copy-from not empty, copy-from at least 1,
		// target code not yet used, and source code present. Each failure moves focus to the
		// offending field and shows a message.
		if (w_nazplac.getText().trim().length() == 0) {
			w_nazplac.requestFocus();
			poruka.setText(Fun.Convert("Unon naziva sheme je obavezan !!"));
			return false;
		}

		if (w_sifras1.getText().trim().length() == 0) {
			w_sifras1.requestFocus();
			poruka.setText(Fun.Convert("Unon sheme iz koje kopiramo je obavezan !!"));
			return false;
		}
		// sifra veća od nule
		if (Integer.parseInt(w_sifras1.getText().trim()) < 1) {
			w_sifras1.requestFocus();
			poruka.setText(Fun.Convert("Šifra sheme mora biti veća od 0 !!"));
			return false;
		}

		// šifra vec zauzeta
		try {
			// The row with redbr = 1 stands for the whole scheme, so one hit means the code
			// exists. This check looks in w_godina, the year the copy below is written into.
			String sql = "select nazivs from tshema_gk  where "
					+ "        poduzece =  ?  " + " AND   "
					+ " godina   =  ?  "
					+ "  and   ozkni = 2 "
					+ "  AND   sifras   =  ?  "
					+ " AND   redbr    =  1 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifplac.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazplac.requestFocus();
				// When the target code already exists, the name field is overwritten with the
				// stored name so the user can see which scheme holds that code.
				w_nazplac.setValue(rs.getString("nazivs"));
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Shema već postoji nije moguće dodavanje !! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

		// šifra koju kopiramo iz ne postoji 
		try {
			// Same query as above, run with the copy-from code and the opposite test: no redbr = 1
			// row means there is nothing to copy.
			String sql = "select nazivs from tshema_gk  where "
					+ "        poduzece =  ?  " + " AND   "
					+ " godina   =  ?  "
					+ "  and   ozkni = 2 "
					+ "  AND   sifras   =  ?  "
					+ " AND   redbr    =  1 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifras1.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				w_sifras1.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Shema ne postoji - nemam šta dodati !! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

		return true;

	} // end ctrl_plac

	// H shema insert in database
	private boolean upd_tshema() {

		try {
			// INSERT ... SELECT copies every ozkni = 2 row of the source scheme in the same
			// company and year, for all redbr values and not only 1. Parameter 1 goes into the
			// code column and parameter 2 into the name column. Because no column list is given,
			// the table's column order must match this select list. For example, source 5 with
			// redbr 1 to 4 and target 12 named "X" inserts four rows with code 12 and name "X".
			PreparedStatement stmt = con
					.prepareStatement("Insert into  tshema_gk" + "   select "
							+ "  poduzece " + " , godina  "
							+ " , ?  " + " , "
							+ " ? " + " ,"
							+ " redbr    " + " ," + " konto    "
							+ " ," + " dali_rj  " + " ," + " oznaka   "
							+ " ," + " formula  " + " , " + " ozkni "
							+ " from tshema_gk where   "
							+ "        poduzece =  ?"
							+ "  AND   godina   =  ?"
							+ "  and   ozkni = 2 "
							+ "  AND   sifras   =  ?"

					);
			stmt.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
			stmt.setString(2, w_nazplac.getText().trim());
			stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setInt(5, Integer.parseInt(w_sifras1.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	} // end update shema


	/**
	 * main UI
	 */
	// +----------------------------------------------------------------------+
	public static void main(String[] args, Vp80p01_1 prnt) {
		final Vp80p01_7 tf = new Vp80p01_7(args, prnt);
		tf.setVisible(true);
	} // end main

} // end JFrame class
