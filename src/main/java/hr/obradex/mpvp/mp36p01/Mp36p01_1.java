/*
 * Builds a form window that collects a cutoff date, a receipt number and an article code. It hands
 * the seven context values from args[0..6], plus one of those inputs, to Mp36p01_24, Mp36p01_25 or
 * Mp36p01_26 through their main(par). The constructor loads settings through IniXml, opens a JDBC
 * connection into con and lays out the controls with XmFormLayout. It disables the action buttons
 * when Fun.GetCheck returns 1 for the warehouse. The static main builds one instance and calls
 * main_1 on it; main_1 reconnects and constructs a second instance as the visible frame, closing
 * both connections when that frame closes.
 */
package hr.obradex.mpvp.mp36p01;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp36p01_1 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp36p01_1";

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
	 * Opened in the constructor and again in main_1; used by Fun.progLog and Fun.GetCheck and
	 * closed by the window listener added in main_1. It stays null if the connection attempt
	 * fails.
	 */
	public Connection con;
	public Connection con1;
	public String naziv_cjenika = "Rekapitulacija primki";
	public String url_dbf = "";
	public ResultSet rs1 = null;
	public ResultSet rs2 = null;
	public ResultSet rs3 = null;
	public ResultSet rs4 = null;
	public Statement stmt_read = null;
	public Statement stmt_read_plu = null;
	public Statement stmt_read_barcode = null;
	public String databaseDriverName_dbf = "";
	/**
	 * Holds the instance that main_1 creates and makes visible, not the one main constructs first.
	 */
	public static JFrame frame;
	public JFormattedTextField w_datum;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Optional receipt number from args[15]; when non-blank it prefills w_bropri.
	 */
	public String p_primka = "";
	/**
	 * Optional article code from args[16]; when non-blank it prefills w_sifart.
	 */
	public String p_artikal1 = "";
	public String w_filter = "";
	protected JLabel poruka;
	protected JLabel dummy;
	public String werrmsg = " ";
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_bropri;
	public JFormattedTextField w_datzal;
	public JFormattedTextField w_sifart;
	public final JButton wartikli;
	public final JButton wprimka;
	/**
	 * Static, so each constructor run overwrites it with its own w_sifart. Because main builds two
	 * instances, it ends up pointing at the visible frame's field, which is handed to the article
	 * lookup.
	 */
	public static JComponent p_artikal;

	public Mp36p01_1(String[] args) {

		super.setTitle("Sređivanje cijena");
		setSize(500, 300);
		Fun.center(this);

		// args needs at least seven elements; a shorter array throws
		// ArrayIndexOutOfBoundsException out of the constructor, since these reads are outside any
		// try.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// Settings must be loaded before the opcije reads below; a failure is only printed and
			// the reads still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;

		try {
			// args[15] and args[16] are optional: a missing index is caught and the field keeps
			// its empty default.
			p_primka = args[15];
		} catch (Exception e1) {
			;
		}
		;

		try {
			p_artikal1 = args[16];
		} catch (Exception e1) {
			;
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// No separator is inserted, so pdfDirectory must end with one; for example "out/" gives
		// "out/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Connect to the database
		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the settings before DriverManager
			// is asked for a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		JLabel w_sifartodLabel = new JLabel(
				Fun.Convert("@elite li stvarno srediti cijene ?"));

		// Shows today's date as dd/MM/yyyy; its displayed text, not a Date, is what the Ok handler
		// passes on as par[8].
		w_datum = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
		w_datum.setValue(new Date());
		JLabel l_datum = new JLabel(Fun.Convert("Srediti do "));
		w_datum.setToolTipText(Fun.Convert("Srediti cijene do dana"));
		w_datum.setColumns(7);

		// The pattern has no grouping, so the field's text is a plain digit string that
		// Integer.parseInt can read back.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		w_bropri = new JFormattedTextField(f_bropri);
		w_bropri.setValue(new Integer(0));
		JLabel l_bropri = new JLabel(Fun.Convert("Srediti cijene za primku broj "));
		w_bropri.setToolTipText(Fun
				.Convert(" Srediti cijene samo za artikle iz primke ???"));
		w_bropri.setColumns(5);

		// This parse is outside any try, so a non-numeric args[15] throws NumberFormatException
		// out of the constructor.
		if (p_primka.trim().compareTo("") != 0) {
			w_bropri.setValue(Integer.parseInt(p_primka.trim()));
		}
		;

		DecimalFormat f_sifart = new DecimalFormat("########0");
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));
		// Publishes this field through the static p_artikal so the lookup started by wartikli can
		// receive it.
		p_artikal = w_sifart;
		JLabel l_sifart = new JLabel(Fun.Convert("Za artikal "));
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koji sređujemo cjene"));
		w_sifart.setColumns(5);

		if (p_artikal1.trim().compareTo("") != 0) {
			w_sifart.setValue(Integer.parseInt(p_artikal1.trim()));
		}
		;

		poruka = new JLabel("                                  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		final JButton wok = new JButton("Ok");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wprimka = new JButton("Sredi primku");
		wprimka.setMnemonic('p');
		final JButton wsartikal = new JButton("Sredi artikal");
		wsartikal.setMnemonic('a');
		whelp.setMnemonic('h');
		wok.setMnemonic('o');

		wartikli = new trazi2_button();
		wartikli.setMnemonic('a');
		wartikli.setBorderPainted(false);
		wartikli.setToolTipText("Traži artikal !");
		wartikli.setFocusPainted(true);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {

				// Slots 0 to 5 carry the context values, slot 6 the operator, slot 7 "0" and slot
				// 8 the date text.
				final String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp36p01_24";

				try {

					// Replaces the program name set in par[6] just above, so the callee receives
					// p_operater in that slot.
					par[6] = p_operater;
					par[7] = "0";
					par[8] = w_datum.getText();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Sređivanje cijena u toku. "));

					final Mp36p01_24 myprg = new Mp36p01_24();

					// Runs to completion on the event thread before the completion message and log
					// entry are written.
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Sređivanje cijena je zavr{eno. "));
					// Logging has its own try so that a logging failure cannot skip the completion
					// message already set above.
					try {
						Fun.progLog(con, p_poduzece, p_nivo, p_skladiste,
								p_trgovina, p_godina, p_status, p_operater,
								"Mp36p01_1", System.getProperty("user.name")
										+ "  - sređivanje cijena završeno ");

					} catch (Exception aa) {
						aa.printStackTrace();
					}
					;

				} catch (final Exception ep) {
					ep.printStackTrace();
				}
				;

			}
		}

		);

		wprimka.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {

				// Twelve slots, of which only 0 to 8 are filled; the rest stay empty strings.
				final String[] par = { "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp36p01_25";

				try {

					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Sređivanje cijena u toku. "));

					int broj_primke = 0;

					try {
						// Any text that fails to parse leaves 0, which selects the prompt branch.
						// For example, "152" sends par[7]="152" to Mp36p01_25, while "0" or blank
						// only shows the prompt.
						broj_primke = Integer.parseInt(w_bropri.getText().trim());
					} catch (Exception e1) {
						;
					}
					;

					if (broj_primke > 0) {
						par[7] = "" + broj_primke;

						final Mp36p01_25 myprg = new Mp36p01_25();

						myprg.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Sređivanje cijena je zavr{eno. "));

					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Unesi primku za koju želiš srediti cijene"));
					}
					;

				} catch (final Exception ep) {
					ep.printStackTrace();
				}
				;

			}
		}

		);

		wsartikal.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {

				final String[] par = { "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp36p01_25";

				try {

					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Sređivanje cijena u toku. "));

					int p_sifart = 0;

					try {
						// Same rule as the receipt handler: an unparseable or non-positive code
						// only shows the prompt, while a positive one goes to Mp36p01_26 as
						// par[7].
						p_sifart = Integer.parseInt(w_sifart.getText().trim());
					} catch (Exception e1) {
						;
					}
					;

					if (p_sifart > 0) {
						par[7] = "" + p_sifart;

						final Mp36p01_26 myprg = new Mp36p01_26();

						myprg.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Sređivanje cijena je zavr{eno. "));

					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Unesi artikal za koji želiš srediti cijene"));
					}
					;

				} catch (final Exception ep) {
					ep.printStackTrace();
				}
				;

			}
		}

		);

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {

			}
		}

		);

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				// For example, helpDirectory "/help" gives the single argument
				// "/help/Mp36p01_1.pdf" for Fun.run.
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e1) {

					e1.printStackTrace();
				}
				;
			}
		}

		);

		wartikli.addActionListener(new ActionListener() {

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
					par[7] = "0";
					par[8] = "0";

					// The lookup receives the context in par and the static p_artikal reference;
					// poruka is then reset to a blank.
					final Mp25p01_art myartikli = new Mp25p01_art(par,
							p_artikal);

					Mp25p01_art.main(par, p_artikal);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (final Exception ep) {
					ep.printStackTrace();
				}
				;

			}
		}

		);

		final JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		final JPanel textControlsPane = new JPanel();

		// Input rows start 40 px below the form top, each 15 px below the previous one, with every
		// field aligned to w_bropri.left. The buttons chain left to right from wok with 10 px gaps
		// along the bottom, and por sits 10 px above them.
		final String[] constraints = { "l_bropri.top=form.top+40",
				"l_bropri.left=form.left+40",
				"w_bropri.top=l_bropri.top",
				"w_bropri.left=l_bropri.right+40",

				"l_sifart.top=l_bropri.bottom+15",
				"l_sifart.left=form.left+40",
				"w_sifart.top=l_sifart.top",
				"w_sifart.left=w_bropri.left",
				"wartikli.top=w_bropri.top-10",
				"wartikli.left=w_bropri.right+50",

				"l_datum.top=l_sifart.bottom+15",
				"l_datum.left=form.left+40",
				"w_datum.top=l_datum.top",
				"w_datum.left=w_bropri.left",

				"w_sifartodLabel.top=l_datum.bottom+15",
				"w_sifartodLabel.left=form.left+40",

				"por.bottom=wok.top-10", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.left=form.left+20",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.left=wok.right+10", "whelp.bottom=wok.bottom",
				"whelp.top=wok.top", "whelp.left=wcancel.right+10",

				"wprimka.bottom=wok.bottom", "wprimka.top=wok.top",
				"wprimka.left=whelp.right+10",
				"wsartikal.bottom=wok.bottom", "wsartikal.top=wok.top",
				"wsartikal.left=wprimka.right+10" };

		// Debug output of the layout is switched off before the manager is installed.
		final XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		// Components are added under exactly the names the constraint strings refer to, for
		// example "w_bropri" and "wok".
		textControlsPane.add("l_bropri", l_bropri);
		textControlsPane.add("w_bropri", w_bropri);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("wartikli", wartikli);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wprimka", wprimka);
		textControlsPane.add("wsartikal", wsartikal);
		;

		setContentPane(textControlsPane);

		int w_dali_vpmp = 0;

		// Retail warehouses fed from wholesale must not have their prices adjusted here
		try {
			// Reads the setting under key "VPMP." plus p_skladiste, so the result depends on the
			// current warehouse. Any exception, such as a non-numeric value or a null con, is
			// swallowed and leaves every button enabled. wartikli is not among the buttons
			// disabled below.
			w_dali_vpmp = Integer.parseInt(Fun.GetCheck(con, p_poduzece,
					"Mp41p01_1", "VPMP." + p_skladiste).trim());

			if (w_dali_vpmp == 1) {
				wok.setEnabled(false);
				wcancel.setEnabled(false);
				whelp.setEnabled(false);
				wprimka.setEnabled(false);
				wsartikal.setEnabled(false);

				poruka
						.setText("Ovo je MP iz VP i ovdije nije dozvoljeno sređivanje cijena - idi u veleprodaju");

			}
			;

		} catch (Exception e1) {
			;
		}
		;

	}

	/**
	 * Required by the ActionListener interface; the buttons are served by their own anonymous
	 * listeners instead.
	 */
	public void actionPerformed(final ActionEvent e) {

	}

	/**
	 * Repeats the constructor's setup on this instance, then builds and shows a new frame with the
	 * same args.
	 */
	public void main_1(final String[] args) {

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
		;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Connect to the database
		try {
			final String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// In the main path the constructor has already opened con, so that connection is
			// closed before a new one replaces it.
			if (con != null) {
				con.close();
			}
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This second instance opens its own connection and rebuilds the form, resetting the
		// static p_artikal to its own w_sifart.
		frame = new Mp36p01_1(args);

		// Closing the frame closes the connection of the instance that ran main_1, referenced
		// through Mp36p01_1.this, and the frame's own connection.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				try {
					Mp36p01_1.this.con.close();
					((Mp36p01_1) e.getWindow()).con.close();
				} catch (final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setVisible(true);
	}

	/**
	 * The first instance only serves to run main_1; the window shown to the user is the one main_1
	 * creates.
	 */
	public static void main(final String[] args) {

		final Mp36p01_1 m = new Mp36p01_1(args);
		;
		m.main_1(args);
	}

}
