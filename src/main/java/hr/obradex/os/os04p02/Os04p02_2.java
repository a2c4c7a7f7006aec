/*
 * Swing form that edits one fixed asset's opening depreciation data: accumulated depreciation,
 * last depreciation year and last depreciated month, held in its tstavka_os row with brobrad = 0.
 * The constructor reads settings through IniXml, opens its own JDBC connection in con, fixes the
 * asset code from the caller's arguments, loads the current values with citaj_podatke and lays out
 * the form with XmFormLayout. OK runs ctrl_flds (field ranges, then ctrl_osa's database checks)
 * and then ins_data inside one manual transaction. Every query goes through con. Closing the
 * window closes con and asks the parent Os04p02 to refresh.
 */
package hr.obradex.os.os04p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tamog_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Os04p02_2 extends MyJFrame {

	public String w_prghelp = "Os04p02_2";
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
	 * Opened in the constructor and closed only in windowClosing; stays null if loading the driver
	 * or connecting fails, and each later query then throws into its own catch.
	 */
	public Connection con;
	
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_sifra = "";

	JLabel poruka;
	Os04p02 parent;
	Os04p02_2 frame;
	public int w_konto8 = 0;
	String werrmsg = "";
	JFormattedTextField w_sifosa;
	JFormattedTextField w_iznosam;
	JFormattedTextField w_ggamo;
	JFormattedTextField w_mmamo;

	public Tamog_Combo Camog;
	public Tkontpl_Combo Ckontpl;
	public Torgjed_Combo Corgjed;
	public Tpartner_Combo Csifpart;
	public Tosa_Combo Cosa;

	public String dateFormat = "dd/MM/yyyy";
	/**
	 * Filled by ctrl_osa from the asset's tosa row; ins_data reads w_sifgrup and w_iznosna, so
	 * ctrl_osa must have run earlier in the same OK click.
	 */
	public int w_sifgrup = 0;
	public double w_iznosna = 0;

	
	public Os04p02_2(String[] args, Os04p02 prnt) {
		super.setTitle("Mijenjanje amortizacije po OS-u");

		frame = this;
		parent = prnt;
		// Positional arguments from the caller: args needs at least eight entries, and p_poduzece,
		// p_godina and p_sifra are later given to Integer.parseInt, so they must hold plain
		// digits.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// iniXml
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// A missing key yields "N/A"; for dbDriver that makes Class.forName throw, the catch below
		// prints it and con stays null.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// dbDriver
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name so DriverManager can supply a connection for dbUrl.
			Class.forName(databaseDriverName).newInstance();

			// Establish the connection to the database.
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				
				try {
					// Both steps sit in empty catches so that a null or failed connection does not
					// stop the parent refresh or the closing of the window.
					con.close();
				} catch (Exception e1) {
				}
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}

			}

		});
		// 画面の大きさ・位置
		this.setSize(650, 250);
		Fun.center(this);

		// Only f_iznos groups digits, e.g. 12345.6 shows as "12,345.60"; the other formats add no
		// separators, so the code, year and month text stays plain digits that Integer.parseInt in
		// ctrl_flds and ins_data accepts.
		DecimalFormat f_sifra = new DecimalFormat("########0");
		DecimalFormat f_num2 = new DecimalFormat("#0");
		DecimalFormat f_num4 = new DecimalFormat("###0");
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

		// Formatirana polja za unos
		w_sifosa = new JFormattedTextField(f_sifra);
		w_iznosam = new JFormattedTextField(f_iznos);
		w_ggamo = new JFormattedTextField(f_num2);
		w_mmamo = new JFormattedTextField(f_num4);

		// RJEŠAVANJE kombi boxova
		Cosa = new Tosa_Combo(w_sifosa, 15, p_poduzece);

		// inicijalna vrijednost

		w_sifosa.setValue(new Integer(0));
		w_iznosam.setValue(new Double(0));
		w_ggamo.setValue(new Integer(0));
		w_mmamo.setValue(new Integer(0));

		JLabel l_sifosa = new JLabel(Fun.Convert("Šifra osa"));
		JLabel l_iznosam = new JLabel(Fun.Convert(
				"Iznos dosadašnje amortizacije ukupno"));
		JLabel l_ggamo = new JLabel(Fun.Convert("Godina zadnje amortizacije"));
		JLabel l_mmamo = new JLabel(Fun.Convert(
				"Mjesec do kojeg je sredstvo amortizirano"));

		l_sifosa.setLabelFor(w_sifosa);
		l_iznosam.setLabelFor(w_iznosam);
		l_ggamo.setLabelFor(w_ggamo);
		l_mmamo.setLabelFor(w_mmamo);

		w_sifosa.setToolTipText("Šifra osnovnog sredstva");
		w_iznosam.setToolTipText(Fun
				.Convert("Iznos dosadašnje amortizacije ukupno"));
		w_ggamo.setToolTipText(Fun.Convert("Godina zadnje amortizacije"));
		w_mmamo.setToolTipText(Fun
				.Convert("Mjesec do kojeg je sredstvo amortizirano"));

		w_sifosa.setColumns(6);
		w_iznosam.setColumns(9);
		w_ggamo.setColumns(3);
		w_mmamo.setColumns(2);

		w_sifosa.requestFocusInWindow();
		// The code comes from p_sifra and is read-only; it must be set before citaj_podatke, which
		// reads it back from the field text.
		w_sifosa.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_sifosa.setEditable(false);
		// Disables the first child of the asset combo so the asset cannot be changed through it
		// either.
		Cosa.getComponent(0).setEnabled(false);
		w_iznosam.requestFocusInWindow();

		// Citam

		citaj_podatke();

		// EVENT --------------------------------------------------

		w_sifosa.addFocusListener(new FocusAdapter() {
			// Any focus reaching the read-only code field is passed on to the amount, including
			// focus requested by validation or by clear_data.
			public void focusGained(FocusEvent e) {
				w_iznosam.requestFocus();
			}
		});

		// Buttoni

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// A failed check leaves its red message in poruka and writes nothing.
				if (!ctrl_flds())
					return;

				// AutoCommit na false, sve ide u jednu transakciju

				try {
					// ins_data catches its own exceptions and returns false rather than throwing,
					// so this rollback branch is reached by failures of setAutoCommit or commit
					// themselves.
					con.setAutoCommit(false);

					ins_data();

					con.commit();
				} catch (Exception sqle) {
					try {

						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog((Component) null, sqle
								.getLocalizedMessage());
					} catch (Exception e1) {
					}
				}
				// po zavrsetku vracam AutoCommit na true
				try {
					// Runs after both the success and the failure path so the shared connection is
					// back in auto-commit mode for the next query.
					con.setAutoCommit(true);
				} catch (Exception e1) {
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets the entered values to zero and does not touch the database.
				clear_data();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the frame, then sends WINDOW_CLOSING so the listener above closes con and
				// refreshes the parent.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The help file is a PDF named after w_prghelp inside helpDirectory, e.g.
				// helpDirectory + "/Os04p02_2.pdf", handed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		});

		// poruka
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// fiksna velicina
		por.setPreferredSize(new Dimension(590, 20));

		// Each string binds one edge of a named component to an edge of another. All input fields
		// start at l_mmamo.right+20 so they line up in one column. The buttons share the bottom
		// row, with wcancel ending two pixels left of the form centre, wok to its left and wizlaz
		// then whelp to its right, and the message strip centred just above them.
		String[] constraints = {

		"l_sifosa.top=form.top+20",
				"l_sifosa.left=form.left+20",

				"w_sifosa.top=l_sifosa.top",
				"w_sifosa.left=l_mmamo.right+20",

				"Cosa.top=l_sifosa.top",
				"Cosa.left=w_sifosa.right+40",

				"l_iznosam.top=l_sifosa.bottom+10",
				"l_iznosam.left=l_sifosa.left",

				"w_iznosam.top=l_iznosam.top",
				"w_iznosam.left=l_mmamo.right+20",

				"l_ggamo.top=l_iznosam.bottom+10",
				"l_ggamo.left=l_sifosa.left",

				"w_ggamo.top=l_ggamo.top",
				"w_ggamo.left=l_mmamo.right+20",

				"l_mmamo.top=l_ggamo.bottom+10",
				"l_mmamo.left=l_sifosa.left",

				"w_mmamo.top=l_mmamo.top",
				"w_mmamo.left=l_mmamo.right+20",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",

				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		// Ispis constraints
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);

		// TextControlsPane
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// The string keys must match the names used in the constraints above, or that component
		// has no rules to place it.
		textControlsPane.add("l_sifosa", l_sifosa);
		textControlsPane.add("w_sifosa", w_sifosa);
		textControlsPane.add("Cosa", Cosa);

		textControlsPane.add("l_iznosam", l_iznosam);
		textControlsPane.add("w_iznosam", w_iznosam);

		textControlsPane.add("l_ggamo", l_ggamo);
		textControlsPane.add("w_ggamo", w_ggamo);

		textControlsPane.add("l_mmamo", l_mmamo);
		textControlsPane.add("w_mmamo", w_mmamo);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);

		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		this.setContentPane(textControlsPane);

	}

	// PROCEDURE .......................................

	private boolean clear_data() {
		// The read-only code keeps the asset being edited.
		w_sifosa.setValue(new Integer(Integer.parseInt(p_sifra)));
		// The asset code is kept; only the three editable values return to zero.
		w_iznosam.setValue(new Double(0));
		w_ggamo.setValue(new Integer(0));
		w_mmamo.setValue(new Integer(0));
		w_sifosa.requestFocusInWindow();
		return true;
	}

	// CONTROL FIELDS
	private boolean ctrl_flds() {

		// Checks run in order: code empty, longer than nine characters, or zero; year outside
		// 1..2999; month outside 1..12; then ctrl_osa. The first failing check paints a red
		// message, focuses its field and returns false.
		if (w_sifosa.getText().trim().length() == 0) {
			w_sifosa.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		if (w_sifosa.getText().trim().length() > 9) {
			w_sifosa.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
			return false;
		}

		if (Integer.parseInt(w_sifosa.getText().trim()) == 0) {
			w_sifosa.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		int pom = 0;

		pom = Integer.parseInt(w_ggamo.getText().trim());
		// E.g. a year of 0 is rejected while 2024 passes; the month is checked the same way, so 13
		// is rejected and 12 passes.
		if (pom < 1 || pom > 2999) {
			w_ggamo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina može biti od 1 do 2999 ! "));
			return false;
		}
		pom = 0;
		// ggamo ok
		pom = Integer.parseInt(w_mmamo.getText().trim());

		if (pom < 1 || pom > 12) {
			w_mmamo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina ima samo 12 mjeseci !!! "));
			return false;
		}

		// The database checks are reached only after every field check has passed.
		if (!ctrl_osa()) {
			return false;
		} else {
			return true;
		}
	}

	// CONTROL OSA
	private boolean ctrl_osa() {
		// da li je ima u osnovnim sredstvima
		try {

			// First query: the asset must exist in tosa for this company; its group and iznosna
			// are kept for ins_data.
			String sql = "select * from tosa "
					+ "where       poduzece = ? and "
					+ " sifosa   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {// postoji
				w_sifgrup = rs.getInt("sifgrup");
				w_iznosna = rs.getDouble("iznosna");

			} else {
				// ne postoji! -ENTER PONOVO 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Osa ne postoji !! "));
				w_sifosa.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any SQL or parsing failure counts as failed validation, without a message in poruka.
			return false;
		}
		
		
		//da li je ima stavki poslije prve stavke
		try {

				// Second query: any row with brobrad between 1 and 99999998 means items already
				// follow the opening row, and the edit is refused.
				String sql = "select * from tstavka_os "
						+ "where       poduzece = ? and "
						+ " sifosa   = ?"
						+" and brobrad > 0 and brobrad < 99999999";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {// postoji
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Postoje stavke osa poslije jedinice !!!"));
				w_sifosa.requestFocus();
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

	// Metode
	private boolean ins_data() {
		// INS_DATA
		try {
			// Targets only the opening row (brobrad = 0) of this company and asset, writing the
			// group from tosa and zero for stopa and statsav.
			PreparedStatement stmt = con
					.prepareStatement("update tstavka_os set  "
							+ "sifgrup =?  , " + "stopa   =?  , "
							+ "ggamo   =?  , " + "mmamo   =?  , "
							+ "iznosam =?  , " + "statsav =?  , "
							+

							"inamo   =?   "

							+ "where            poduzece = ?"
									+ " and "
									+ "sifosa   = ?"
									+

									" and brobrad  = 0 ");

			// LOOKUP TAMOG, mora da ima grupu
			try {

				// Requires a tamog row for the asset's group, the year p_godina and the company;
				// with none, it shows a message and returns false before the update runs. An
				// exception here is only printed and the update still proceeds.
				String sql = " select * from tamog "
						+ " where sifgrup  = ?"
						+ "   and godina   = ?"
						+ "   and poduzece = ?";

				PreparedStatement stmt_read1 = con.prepareStatement(sql);
				stmt_read1.setInt(1, w_sifgrup);
				stmt_read1.setInt(2, Integer.parseInt(p_godina.trim()));
				stmt_read1.setInt(3, Integer.parseInt(p_poduzece.trim()));
				ResultSet rs1 = stmt_read1.executeQuery();

				if (rs1.next()) {

					// ima amoge za tu sifru

				} else { //nema amoge
					
					poruka.setForeground(Color.red);
					poruka.setText("Nema grupe "+w_sifgrup+" za amortizaciju !!");
					return false;
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			stmt.setInt(1, w_sifgrup);
			stmt.setDouble(2, 0);// stopa
			stmt.setInt(3, Integer.parseInt(w_ggamo.getText()));
			stmt.setInt(4, Integer.parseInt(w_mmamo.getText()));
			stmt.setDouble(5, MyDouble.parseDouble(w_iznosam.getText()));
			stmt.setDouble(6, 0);// statsav
			// inamo is 1 when the entered total equals the asset's iznosna after Fun.round to two
			// places, else 0; e.g. iznosna 5000.00 with 5,000.00 entered gives 1, and 4,800.00
			// entered gives 0.
			if (Fun.round(w_iznosna, 2) == Fun.round(
					MyDouble.parseDouble(w_iznosam.getText()), 2)) {
				stmt.setDouble(7, 1);
			} else
				stmt.setDouble(7, 0);// inamo
			stmt.setInt(8, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(9, Integer.parseInt(w_sifosa.getText().trim()));

			stmt.executeUpdate();

			stmt.close();
			poruka.setText("Podaci promijenjeni !");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog((Component) null, sqle.getLocalizedMessage());
			return false;
		}

		return true;
	}

	private boolean citaj_podatke() {
		try {

			// Loads the opening row into the three editable fields; if no row matches, they keep
			// the zeros set earlier. The constructor ignores the returned flag.
			String sql = "select * from tstavka_os "
					+ "where      poduzece = ? and "
					+ "sifosa   = ? and "
					+ "brobrad  = 0 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_iznosam
						.setValue(new Double(Double.parseDouble(rs
								.getString("iznosam"))));
				w_ggamo.setValue(new Integer(rs.getInt("ggamo")));
				w_mmamo.setValue(new Integer(rs.getInt("mmamo")));
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// -- MAIN --------------------------------------

	public static void main(String args[], final Os04p02 prnt) {

		// With two parameters this is not a JVM launch entry point; a caller passes the
		// eight-entry argument array and the parent frame to refresh on close.
		Os04p02_2 frm = new Os04p02_2(args, prnt);
		frm.setVisible(true);

	}

};
