/*
 * Builds a Swing form that changes the tax code (sifpor) of articles in table tartikli for the
 * company in p_poduzece, selected by ranges of article code, current tax code and goods group
 * (sifrogr). The constructor takes seven positional arguments, loads settings through IniXml,
 * opens the JDBC connection kept in con, and lays out the fields, combos and buttons. Pressing
 * "Promijeni" turns off auto-commit, runs mijenjaj, which builds and executes one UPDATE and logs
 * it, then commits or rolls back. The static p_artikal, set by focus listeners on the two article
 * fields, tells the "Artikli" picker which field to fill. main makes one instance and calls
 * main_1, which shows a second instance and closes both connections when that window closes.
 */
package hr.obradex.mpvp.mp06p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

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

/**
 * The class's own actionPerformed does nothing; every button reacts through its own anonymous
 * listener registered in the constructor.
 */
public class Mp06p02_1 extends MyJFrame implements ActionListener {

	/**
	 * Used both as the help PDF base name and as the program id passed to Fun.progLog.
	 */
	public String w_prghelp = "Mp06p02_1";
	// GLOBALS
	public String helpDirectory = "";
	/**
	 * These settings are read from IniXml.opcije and hold "N/A" when a key is absent.
	 */
	public String databaseDirectory = ""; 
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = ""; // dir u koji snima generirane pdfove
	// DB
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Stays null when the driver or the connection fails in the constructor, so the later calls on
	 * it throw and land in their catch blocks.
	 */
	public Connection con; // Connection handle

	// PROG
	public String naziv_cjenika = "Rekapitulacija primki"; // file name

	// MAIN FRAME
	public JFrame frame;

	// PARAMETRI
	public String p_poduzece = "0";
	/**
	 * Each p_ value is a positional argument, args[0] to args[6], so args needs at least seven
	 * entries.
	 */
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";

	// GUI
	protected JLabel poruka; // poruka unosa i slicno

	// ERROR MSG
	public String werrmsg = " ";

	/**
	 * Article code range, both ends 999999999 until the user changes them.
	 */
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;

	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpor;

	public final JButton wartikli;

	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public Tporez_Combo Csifpor;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public JCheckBox b_sifart;
	public JCheckBox b_nazart;

	/**
	 * Static, so it is shared by every instance. It stays null until one of the two article fields
	 * loses focus.
	 */
	public static JComponent p_artikal;

	public Mp06p02_1 f1;

	// **************************
	// * CONSTRUCTOR *
	// **************************
	public Mp06p02_1(final String[] args) {

		// Reading args[0..6] throws ArrayIndexOutOfBoundsException if fewer than seven arguments
		// are given.
		super.setTitle("Promijena šifre poreza");
		// set params
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// read ins file props
		try {
			// A failure here is only printed; the settings reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) { 
			ep.printStackTrace();
		}

		// ************
		// * SETTINGS *
		// ************
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); // helps for file
																	// full path
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // db file name
																			// full path
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); // dir u koji snima
																	// generirane pdfove
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); // put do acroread program
																// u kojem
																// otvara pdf
																// datoteke
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// build pdf file name
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf"; // file name

		try {
			final String databaseDriverName = dbDriver;
			// Loading the class registers the driver with DriverManager before getConnection.
			Class.forName(databaseDriverName).newInstance();
			// Any failure is printed only, and the form is still built with con left null.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// These patterns have no grouping separator, so the field text stays plain digits, such as
		// "123456789", that mijenjaj can read with Long.parseLong.
		final DecimalFormat f_sifart = new DecimalFormat("########0");
		final DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);

		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);
		w_sifpor = new JFormattedTextField(f_sifrogr);

		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);

		// Dates are shown and parsed as day.month.year, e.g. "05.03.2020".
		w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

		// With both ends at 999999999, an untouched article range matches only article 999999999;
		// the tax and goods group ranges likewise default to just 9999.
		w_sifartod.setValue(new Integer(999999999));
		w_sifartdo.setValue(new Integer(999999999));

		w_sifporod.setValue(new Integer(9999));
		w_sifpordo.setValue(new Integer(9999));
		// The new tax code starts at 0, so an unchanged field would set sifpor to 0.
		w_sifpor.setValue(new Integer(0));
		w_robod.setValue(new Integer(9999));
		w_robdo.setValue(new Integer(9999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		Csifporod = new Tporez_Combo(w_sifporod, 15, p_poduzece);
		Csifpordo = new Tporez_Combo(w_sifpordo, 15, p_poduzece);
		Csifpor = new Tporez_Combo(w_sifpor, 15, p_poduzece);
		// Integer.parseInt throws NumberFormatException for a non-numeric company code, which
		// aborts the constructor.
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

		final JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		final JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		final JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
		final JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
		final JLabel w_sifporLabel = new JLabel(Fun.Convert("Novi porez "));
		final JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		final JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
		final JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		final JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);
		w_sifporLabel.setLabelFor(w_sifpor);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
		w_sifpor.setToolTipText(Fun.Convert("Nova [ifra poreza "));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

		// setColumns only sets the preferred width; it does not limit how many digits can be
		// typed.
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_sifpor.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// The spaces give the message label a starting width before any text is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// remember which article field the article browser fills in
		w_sifartod.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(final FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});

		w_sifartdo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(final FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		// *****************
		// * LEFT PANE-LIJEVO
		// */
		final JPanel textControlsPane = new JPanel();
		final GridBagLayout gridbag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();
		// Because c is reused for every cell, this 5-pixel left gap applies to the whole grid.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		// Reusing c is possible because GridBagLayout.setConstraints stores a copy, so later
		// changes to c do not move components already added.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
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
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporodLabel, c);
		textControlsPane.add(w_sifporodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporod, c);
		textControlsPane.add(w_sifporod);
		// The third column holds the combo bound to the same text field as the second column.
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifporod, c);
		textControlsPane.add(Csifporod);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpordoLabel, c);
		textControlsPane.add(w_sifpordoLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpordo, c);
		textControlsPane.add(w_sifpordo);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpordo, c);
		textControlsPane.add(Csifpordo);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robodLabel, c);
		textControlsPane.add(w_robodLabel);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robod, c);
		textControlsPane.add(w_robod);
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobod, c);
		textControlsPane.add(Crobod);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdoLabel, c);
		textControlsPane.add(w_robdoLabel);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdo, c);
		textControlsPane.add(w_robdo);
		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobdo, c);
		textControlsPane.add(Crobdo);

		// Row 6 holds the new tax code that mijenjaj writes into sifpor.
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporLabel, c);
		textControlsPane.add(w_sifporLabel);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpor, c);
		textControlsPane.add(w_sifpor);
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpor, c);
		textControlsPane.add(Csifpor);

		// LAST LINE
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// setting content holder panel's layout and adding the text controls
		// panel to it.

		final JPanel leftPane = new JPanel();
		final BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// *************
		// * CONT PANE *
		// */
		final JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		final JButton wstampa1 = new JButton(Fun.Convert("Promijeni"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// Runs the tax code update as one transaction and reports the result in poruka or an error
		// dialog.
		wstampa1.addActionListener(new ActionListener() {
			/**
			 * PROMIJENI POREZ
			 */
			public void actionPerformed(final ActionEvent e) {

				final String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp06p02_1";
				// The outer try only prints exceptions that escape the transaction handling below.
				try {
					par[6] = p_operater;
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = w_sifporod.getText();
					par[10] = w_sifpordo.getText();
					par[11] = w_robod.getText();
					par[12] = w_robdo.getText();
					par[13] = w_datumod.getText();
					par[14] = w_datumdo.getText();

					try {

						// With auto-commit off, the update does not become permanent until the
						// commit.
						con.setAutoCommit(false);

						// mijenjaj reports failure by returning false rather than throwing, so it
						// is turned into an exception here to reach the rollback branch.
						if (mijenjaj()) {
						} else {
							throw new Exception(
									new String("Greska - kod mijenjanja poreza"));
						}
						// The success message is shown only after the commit has completed.
						con.commit();
						poruka.setText(new String(" Porez promijenjen"));
					} catch (final Exception sqle) {
						try {

							// For the exception thrown above, getLocalizedMessage returns "Greska
							// - kod mijenjanja poreza". Any failure during rollback is swallowed.
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());

						} catch (final Exception e1) {
						}

					}
					// Auto-commit is restored on both the success and the failure path, so later
					// statements on con commit on their own.
					try {
						con.setAutoCommit(true);
					} catch (final Exception e1) {
					}

				} catch (final Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Opens the article picker with the session parameters, passing the last article field
		// recorded in p_artikal.
		wartikli.addActionListener(new ActionListener() {
			// pick an article into the last focused article field
			public void actionPerformed(final ActionEvent e) {

				final String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater;
					// The picker gets "0" for both extra parameters in slots 7 and 8.
					par[7] = "0";
					par[8] = "0";
					// Both a new Mp25p01_art and its static main receive the same par and
					// p_artikal. If no article field has lost focus yet, p_artikal is still null.
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					// Clears any earlier status message once the picker call returns without an
					// exception.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (final Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			/**
			 * CANCEL
			 */
			public void actionPerformed(final ActionEvent e) {
			}
		});

		// Builds the help path from helpDirectory, e.g. "/help" gives "/help/Mp06p02_1.pdf", and
		// passes it as a one-element array to Fun.run.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {

				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (final Exception e) {
					e.printStackTrace();
				}

			}
		});

		// add to panel
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);

		final BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// ***************
		// * MAIN WINDOW *
		// */
		final JPanel contentPane = new JPanel();
		// Stacks the form above the button row.
		final BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	// **************************** //
	// * EVENT HANDLERS ACTIONS *
	// ***************************** //

	// ***********************
	// * HANDLER FOR DEFAULT BUTTON
	// ***********************
	public void actionPerformed(final ActionEvent e) {
	}

	// ********************************
	// * UPDATE TAX CODE FOR ARTICLES
	// ********************************
	private boolean mijenjaj() {

		try {

			// values are parsed as numbers so nothing else can reach the SQL text
			final PreparedStatement stmt = con
					.prepareStatement("update tartikli set             sifpor    =  "
							+ broj(w_sifpor.getText()) + " where poduzece  = " + broj(p_poduzece)
							+ "   and sifart between  " + broj(w_sifartod.getText())
							+ "   and  " + broj(w_sifartdo.getText())
							+ "   and sifpor between  " + broj(w_sifporod.getText())
							+ "   and    " + broj(w_sifpordo.getText())
							+ "   and sifrogr between " + broj(w_robod.getText())
							+ "   and       " + broj(w_robdo.getText()));

			// What toString returns for a PreparedStatement depends on the JDBC driver, so the
			// logged text may or may not contain the full SQL.
			final String za_log = stmt.toString();
			
			Fun.MyDebug(stmt.toString());
			// The count of changed rows is not checked, so an update that matches no rows still
			// counts as success.
			stmt.executeUpdate();

			stmt.close();

			// log
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,
					p_operater, w_prghelp, System.getProperty("user.name") + " " + za_log);

			// The log entry gets the session parameters, the program id and the OS user name
			// followed by the statement text.
			return true; // ok, update done
		} catch (final Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false; // nije ok
		}

	}

	/**
	 * Trims, then parses: " 42 " gives 42. Empty text or "1.5" throws NumberFormatException, which
	 * sends mijenjaj to its false branch.
	 */
	private static long broj(final String tekst) {
		return Long.parseLong(tekst.trim());
	}

	// ************************
	// * ERRORS, MESSAGES *
	// ***********************
	private void Greska(final String errmsg) {
		// Shows the message through Fun.ErrDialog with f1 as the owner argument.
		Fun.ErrDialog(f1, errmsg);
	}

	/**
	 * Repeats the settings and connection setup on this instance, then builds and shows a separate
	 * window. The close handler closes the con field of the shown window and of the object running
	 * main_1.
	 */
	public void main_1(final String[] args) {

		// set params
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// read ins file props
		try {
			IniXml.IniXml();
		} catch (Exception ep) { 
			ep.printStackTrace();
		}

		// ************
		// * SETTINGS *
		// ************
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); // helps for file
																	// full path
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // db file name
																			// full path
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); // dir u koji snima
																	// generirane pdfove
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); // put do acroread program
																// u kojem
																// otvara pdf
																// datoteke
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// build pdf file name
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf"; // file name

		try {
			final String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new window's constructor opens its own connection, so two connections are open from
		// this point on.
		frame = new Mp06p02_1(args);
		// close the connection when the window is closed
		frame.addWindowListener(new WindowAdapter() {
			// Closes the shown window's connection first, then this object's. If the first close
			// throws, the second is skipped.
			public void windowClosing(final WindowEvent e) {
				try {
					((Mp06p02_1) frame).con.close();
					con.close();
				} catch (final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The window is sized and centered before setVisible, so it appears at the centered
		// position.
		frame.setSize(700, 300);
		Fun.center(frame);
		frame.setVisible(true);
	}

	public static void main(final String[] args) {

		// The window that appears is the one main_1 creates; m's own form is never made visible.
		final Mp06p02_1 m = new Mp06p02_1(args);
		m.main_1(args);

	}
}
