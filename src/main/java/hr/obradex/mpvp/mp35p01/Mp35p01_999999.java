/*
 * Lets an operator move the PLU rows that are stored under article code 999999 to an article code
 * that already exists. The constructor reads eight positional arguments and the settings loaded by
 * IniXml, opens its own JDBC connection and builds a small form. The form holds the fixed source
 * code 999999 and the PLU from args[7], both disabled, plus the editable target code and a red
 * message label. Ok asks for confirmation, then update_all checks through ctrl_art that the target
 * exists in tartikli and runs update_all1 inside one transaction on tpluret. The static frame
 * field is set by main_1 and is the window that Ok hides and disposes; its close handler releases
 * the connections.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class Mp35p01_999999 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help document: the help button opens helpDirectory + "/" + this value +
	 * ".pdf".
	 */
	public String w_prghelp = "Mp35p01_999999";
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
	 * One connection per instance, opened in the constructor and reopened by main_1; update_all
	 * turns auto-commit off only for the length of one update.
	 */
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * Static, so the Ok handler of every instance acts on the window most recently created by
	 * main_1, not necessarily on its own window.
	 */
	public static JFrame frame;
	/**
	 * Filled by position from args; p_poduzece and p_godina are pasted straight into SQL text, so
	 * they have to form valid SQL literals.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_barcod = "";
	public String w_filter = "";
	public String w_naziv = "";

	/**
	 * Red message line; ctrl_art writes its missing-article message here, and the Artikli button
	 * blanks it.
	 */
	protected JLabel poruka;

	public String werrmsg = " ";

	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_zod;
	public JFormattedTextField w_zdo;
	public JFormattedTextField w_racod;
	public JFormattedTextField w_racdo;
	public JFormattedTextField w_kasaod;
	public JFormattedTextField w_kasado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_iznosod;
	public JFormattedTextField w_iznosdo;
	public JFormattedTextField w_operod;
	public JFormattedTextField w_operdo;
	public JFormattedTextField w_uvjet;
	final public JButton wartikli;

	PreparedStatement stmt1;
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;

	/**
	 * Static and set when either code field loses focus, then handed to Mp25p01_art by the Artikli
	 * button; it is null until one of those fields has lost focus.
	 */
	public static JComponent p_artikal;

	/**
	 * args[0] to args[7] are copied into p_poduzece through p_barcod in declaration order; fewer
	 * than eight entries throws ArrayIndexOutOfBoundsException before any component is built.
	 */
	public Mp35p01_999999(String[] args) throws ParseException {
		super.setTitle("Promjena šifre artikla za artikal 999999");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_barcod = args[7];
		try {
			// A failure here is only printed, and construction goes on with whatever IniXml.opcije
			// returns for the keys below.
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

		// No separator is inserted: a pdfDirectory of "/out/" gives "/out/Rekapitulacija
		// primki.pdf", so the directory setting needs its own trailing slash.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			// Creating an instance of the driver class lets it register with DriverManager. If
			// that or getConnection fails, the error is printed and con stays null, and the later
			// database methods fail inside their own catch blocks and return false.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
    // These patterns have no grouping separator, so the text that Long.parseLong later reads back
    // is a plain digit string such as "1234".
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifrogr = new DecimalFormat("#####0");
    DecimalFormat f_sifkasa = new DecimalFormat("###0");
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_zod = new JFormattedTextField(f_sifrogr);
		w_zdo = new JFormattedTextField(f_sifrogr);
		w_racod = new JFormattedTextField(f_sifrogr);
		w_racdo = new JFormattedTextField(f_sifrogr);
		w_kasaod = new JFormattedTextField(f_sifkasa);
		w_kasado = new JFormattedTextField(f_sifkasa);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The source code is fixed at 999999 to match the literal in the update's WHERE clause;
		// the target starts at 0, which ctrl_art rejects unless tartikli has an article 0 for this
		// company.
		w_sifartod.setValue(new Integer(999999));
		w_sifartdo.setValue(new Integer(0));
		w_zod.setValue(new Integer(0));
		w_zdo.setValue(new Integer(999999));
		w_kasaod.setValue(new Integer(0));
		w_kasado.setValue(new Integer(9999));
		w_racod.setValue(new Integer(0));
		w_racdo.setValue(new Integer(999999));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		// Moves w_datumod to 1 January of the year in w_datumdo and keeps the time of day, e.g. a
		// date of 15 March becomes 1 January of the same year.
		java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Promijeniti "));

		JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" U "));
		JLabel w_zodLabel = new JLabel(Fun.Convert("Od Z-a "));

		JLabel w_zdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_racodLabel = new JLabel(Fun.Convert("Od ra~una "));

		JLabel w_racdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase "));
		JLabel w_kasadoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_zodLabel.setLabelFor(w_zod);

		w_zdoLabel.setLabelFor(w_zdo);
		w_racodLabel.setLabelFor(w_racod);

		w_racdoLabel.setLabelFor(w_racdo);
		w_kasaodLabel.setLabelFor(w_kasaod);
		w_kasadoLabel.setLabelFor(w_kasado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla koji mjenjamo"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla u koji se prebacuju podaci"));
		w_zod.setToolTipText(Fun.Convert("Od kojeg Z-a prikazati podatke"));
		w_zdo.setToolTipText(Fun.Convert("Do kojeg Z-a prikazati podatke"));
		w_racod.setToolTipText(Fun.Convert("Od kojeg ra~una prikazati podatke"));
		w_racdo.setToolTipText(Fun.Convert("Do kojeg ra~una prikazati podatke"));
		w_kasaod.setToolTipText(Fun.Convert("Od koje kase prikazati podatke"));
		w_kasado.setToolTipText(Fun.Convert("Do koje kase prikazati podatke"));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_zod.setColumns(4);
		w_zdo.setColumns(4);
		w_racod.setColumns(4);
		w_racdo.setColumns(4);
		w_kasaod.setColumns(4);
		w_kasado.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// Disabled so the user cannot edit the source code; the update matches sifart 999999
		// whatever this field shows.
		w_sifartod.setEnabled(false);

		DecimalFormat f_iznos = new DecimalFormat("#######0.00");
		w_iznosod = new JFormattedTextField(f_iznos);
		w_iznosdo = new JFormattedTextField(f_iznos);
		w_iznosod.setValue(new Double(-9999999.));
		w_iznosdo.setValue(new Double(9999999.));
		w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
		w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);

		JLabel w_iznosodLabel = new JLabel(Fun.Convert("Od "));
		JLabel w_iznosdoLabel = new JLabel(Fun.Convert("do "));
		w_iznosod.setColumns(8);
		w_iznosdo.setColumns(8);

		DecimalFormat f_oper = new DecimalFormat("###0");
		w_operod = new JFormattedTextField(f_oper);
		w_operdo = new JFormattedTextField(f_oper);
		w_operod.setValue(new Double(0.));
		w_operdo.setValue(new Double(9999.));
		w_operod.setHorizontalAlignment(JTextField.RIGHT);
		w_operdo.setHorizontalAlignment(JTextField.RIGHT);

		JLabel w_operodLabel = new JLabel(Fun.Convert("Oper "));
		JLabel w_operdoLabel = new JLabel(Fun.Convert("do "));
		w_operod.setColumns(3);
		w_operdo.setColumns(3);

		MaskFormatter f_naziv;
		// Thirty '*' placeholders accept any character up to 30 positions; shorter values are
		// padded, which is why the PLU text is trimmed before it is bound in update_all1.
		f_naziv = new MaskFormatter("******************************");
		w_uvjet = new JFormattedTextField(f_naziv);
		// The PLU comes from args[7], and because the field is disabled the update always targets
		// the PLU that was passed in.
		w_uvjet.setValue(new String(p_barcod));
		JLabel l_uvjet = new JLabel(Fun.Convert("PLU"));
		w_uvjet.setToolTipText(Fun.Convert("PLU"));
		w_uvjet.setColumns(20);
		w_uvjet.setEnabled(false);
		poruka = new JLabel("                                 ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Records which code field was left last, so the article list opened by the Artikli button
		// knows which field to work with.
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});
		// Panel
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// Labels go in column 0 and fields in column 1 on rows 0 to 2, with the PLU spanning three
		// columns; poruka sits centred across the full width on row 8. The one constraints object
		// is reused, so each component resets gridx and gridy before setConstraints takes its
		// copy.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.insets.top = 5;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_uvjet, c);
		textControlsPane.add(l_uvjet);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// dodaj raster u panel i postavi okvir
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		// dodaj sve panele u panel
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wartikli.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Nine positional parameters for Mp25p01_art: the first six carry this window's
				// context, index 6 ends up holding p_operater because the later assignment
				// replaces "Mp30p01_1", and indices 7 and 8 are "0".
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					// Blanks any earlier error message once the article list has been opened.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// After the yes/no dialog the window closes and the parent list is refreshed whether or
		// not the update was confirmed; a failed update keeps the window open.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					if (Fun
							.DaNeDialog(
									null,
									" Stvarno promijeniti artikal (mijenja samo 999999 u ...) ???")) {
						if (!update_all()) {
							return;
						}
					}
					Mp35p01.pomrefresh();
					frame.setVisible(false);
					frame.dispose();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// With a helpDirectory of "/help" this gives "/help/Mp35p01_999999.pdf"; Fun.run
				// receives the path as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(wartikli);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		// dodaj oba panela u contentpane
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	} // kraj glavnog konstruktora

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Validation runs before the transaction starts, so an unknown target code leaves auto-commit
	 * untouched. On any failure it rolls back, restores auto-commit, ignores errors from the
	 * rollback itself and returns false. On success it commits and restores auto-commit, so later
	 * statements on con commit one by one again.
	 */
	private boolean update_all() {
		if (!ctrl_art()) {
			return false;
		}
		try {
			con.setAutoCommit(false);
			if (!update_all1()) {
				// Turning a false result into an exception sends it through the same rollback path
				// as an SQL error.
				throw new Exception(" Greska !!");
			}
			con.commit();
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
			} catch (Exception sqlee) {
			}

			return false;
		}
		try {
			con.setAutoCommit(true);
		} catch (Exception sqle) {
		}
		return true;
	}

	/**
	 * Only rows with sifart 999999, the given PLU, p_poduzece and p_godina are changed. The count
	 * from executeUpdate is not checked, so zero matching rows still returns true and the commit
	 * then changes nothing.
	 */
	private boolean update_all1() {
		try {
			int i = 0;
			// The godina condition is taken from p_godina, so only rows of the working year match.
			PreparedStatement stmt = con
					.prepareStatement(" update tpluret set "
							+ "  sifart = ? "
							+ " where  sifart   = 999999 " + " and plu   = ? "
							+ " and poduzece  = " + p_poduzece + " "
							+ " and godina    = " + p_godina + " ");
			// The target code is parsed again here, but ctrl_art has already parsed the same text,
			// so a non-numeric value normally stops there; any exception in this method is printed
			// and gives false, which makes update_all roll back.
			stmt.setLong(1, Long.parseLong(w_sifartdo.getText().trim()));
			stmt.setString(2, w_uvjet.getText().trim());
			// What gets logged is the statement's toString, whose content depends on the JDBC
			// driver.
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Checks only that the code in w_sifartdo exists in tartikli for p_poduzece; the nazart1 value
	 * is not read. A missing article sets the red message and returns false. An unparsable code or
	 * an SQL error is only printed and also returns false, leaving the message line unchanged.
	 */
	private boolean ctrl_art() {
		try {
			String sql = "select       nazart1 " + " from tartikli "
					+ " where sifart   = ?  "
					+ " and poduzece = " + p_poduzece.trim() + " ";

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_sifartdo.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Repeats the setup work and replaces this instance's connection with a new one, then builds a
	 * new window. When it closes (Ok or the close button), both the connection held by this
	 * instance and the one the new frame opened for itself are closed.
	 */
	public void main_1(String[] args) {

		// Only args[0] to args[6] are copied here; args[7] is read by the constructor called
		// below, so the same eight-entry array is still needed.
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
			Class.forName(databaseDriverName).newInstance();
			// Closes the connection this instance's constructor opened before replacing it, so
			// this instance keeps exactly one open connection.
			if (con != null) {
				con.close();
			}
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// The new instance opens a second connection of its own. The instance running main_1
			// is not shown here; it holds its connection until the listener below closes it.
			frame = new Mp35p01_999999(args);
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosed(WindowEvent e) {
					try {
						((Mp35p01_999999) e.getWindow()).con.close();
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			// The size is fixed at 500 by 300, and Fun.center positions the frame before it is
			// shown.
			frame.setSize(500, 300);
			Fun.center(frame);
			frame.setVisible(true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	} // end of main ()

	/**
	 * The first instance is built only to call main_1, which creates the visible window as a
	 * second instance, so args must have eight entries for both constructions; exceptions from
	 * either are printed.
	 */
	public static void main(String args[]) {
		Mp35p01_999999 m = null;
		try {
			m = new Mp35p01_999999(args);
			m.main_1(args);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
}
