/*
 * Shows the instalments of one contract, stored in the trate_reg table, and lets the user add,
 * correct and delete them. The constructor reads the launch arguments and the ini options, and
 * opens one JDBC connection that every method shares. It then builds read-only contract header
 * fields, an input row (org unit, date, amount) and a 600-row display table, which citaj_podatke
 * fills. The OK buttons first pass ctrl_all and then run ins_data or ins_data12 inside a manual
 * transaction that is committed or rolled back. The delete button refuses instalments already
 * referenced in tracun. After writes, citaj_podatke re-reads the contract's rows so the table
 * follows the database.
 */
package hr.obradex.uu.uu01p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.delete.brisi_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.ok.okx12_button;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame implements ActionListener, but every button gets its own anonymous listener, so the
 * class-level actionPerformed below stays empty.
 */
public class Uu01p01_2 extends MyJFrame implements ActionListener {

	// globali
	// help
	String w_prghelp = "Uu01p01_2";
	/**
	 * Filled from IniXml.opcije in the constructor; only helpDirectory is used in this class, by
	 * the help button, to build the PDF path.
	 */
	String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
	/**
	 * JDBC settings read from the ini options, each "N/A" when the key is absent; the constructor
	 * uses them once to open con.
	 */
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	/**
	 * The single connection used by every query method. The button handlers switch its auto-commit
	 * off around a write and back on afterwards, and windowClosing closes it.
	 */
	Connection con;

	/**
	 * Session parameters from args[0]..args[6]; p_poduzece is passed through Integer.parseInt in
	 * every query, so it must be numeric.
	 */
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	/**
	 * Only ever reset to 0 in the catch that runs when optional arguments are missing.
	 */
	int p_shema = 0;

	/**
	 * Contract data from args[7]..args[11]. The two dates are cut by character position (day 0-1,
	 * month 3-4, year from 6), so they must have a two-digit day and month and a separator at
	 * index 2 and 5.
	 */
	String p_sifUg = "", p_partner = "", p_ukiznos = "", p_datumPoc = "", p_datumIstek = "";
	int w_stavka = 0, wmjezad = 0;
	String p_datumk = "";

	// datumski format
	String dateFormat = "dd/MM/yyyy";

	// labele
	JLabel poruka, linija;
	String werrmsg = "";

	// objekti
	final Torgjed_Combo Torgjed;
	/**
	 * Header fields (contract, partner, total, dates, currency) are made read-only in the
	 * constructor; w_oj and w_iznos, together with w_datum_rate, are the only inputs.
	 */
	JFormattedTextField w_sifraUg, w_partner, w_nazpart, w_ukupni_iznos, w_datum_poc, w_datum_isteka, w_iznosd, w_sifval,
			w_sifrate, w_oj;
	/**
	 * Instalment date. Every method reads it through getDate(), and ins_data12 temporarily
	 * replaces it while it checks each month.
	 */
	final JDateChooser w_datum_rate;
	JFormattedTextField w_iznos;
	/**
	 * Self-reference handed to Uu01p01_2b.main so the child window receives this frame.
	 */
	Uu01p01_2 f1;

	// tablica rata
	private JTable jt;
	/**
	 * Row capacity of the display table. citaj_podatke writes one row per instalment plus one
	 * blank row, so the table holds up to 599 instalments.
	 */
	int wbrojac = 600;
	/**
	 * Correction flag: when 1, ins_data updates the matching row instead of rejecting it as a
	 * duplicate, and ctrl_all lets a duplicate through; upd_data resets it to 0.
	 */
	int w_broj_stavke = 0, w_ispravak = 0;
	/**
	 * Key given to the next inserted row; ins_rata and ins_rata12 set it from sifraRate_slijedeci
	 * just before each insert.
	 */
	private int p_sifra_rate = 0;
	/**
	 * Last max(sifrate) read by sifraRate_slijedeci; the method returns this value plus one.
	 */
	int w_slijedeci = 0;
	java.util.Date d_datum_pocetak, d_datum_kraj;
	/**
	 * Grouped two-decimal format, used for the "maximum possible instalment" text in ctrl_ukupno;
	 * citaj_podatke uses its own local ungrouped format for the table.
	 */
	DecimalFormat f_iznos = new DecimalFormat(",###,###,##0.00");

	/**
	 * Currency combo paired with w_sifval; the constructor disables its first child component, so
	 * it only displays.
	 */
	Tvalute_Combo Cvaluta;

	// heder tabele
	String[] titles = new String[] {
			// Header naslovi
			"Šifra rate",
			"Organizacijska jedinica",
			"Datum",
			"Iznos kn",
			"Račun",
	};

	/**
	 * Backing array for jt, created by getFileStats with wbrojac empty rows before the table
	 * exists.
	 */
	Object[][] stats;
	/**
	 * Invoice reference "brodok/godina" that rata_upotrebljena sets; the delete handler clears it
	 * before each check and shows it in the refusal message.
	 */
	String w_racun = "";

	/**
	 * UNIVERZALNI KONSTRUKTOR
	 */
	public Uu01p01_2(String[] args) throws ParseException {

		// Naslov
		super.setTitle("Unos rata ugovora");

		// parametri
		p_poduzece = args[0];
		// args[0]..args[6] are read without a guard, so fewer than seven arguments throw
		// ArrayIndexOutOfBoundsException out of the constructor.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		f1 = this;

		// If any of args[7]..args[11] is missing, the remaining fields keep "". The
		// Integer.parseInt calls on p_sifUg and p_partner below then throw NumberFormatException,
		// so in practice the window needs all twelve arguments.
		try {
			p_sifUg = args[7];
			p_partner = args[8];
			p_ukiznos = args[9];
			p_datumPoc = args[10];
			p_datumIstek = args[11];
		} catch (Exception ep) {
			p_shema = 0;
		}

		//////////////////
		// INI varijable
		//////////////////
		try {
			// A load failure is only printed; the get calls below then fall back to "N/A" or the
			// default date format for keys that are absent.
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
		// dateFormat drives the date fields, the table's date column and dupla_rata. dupla_rata
		// cuts the formatted text by position, so the pattern has to keep a two-digit day first, a
		// two-digit month at 3-4 and the year from index 6.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before connecting. If this fails, con stays null,
			// and every later query throws into its own catch block, which only prints.
			java.lang.Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		setSize(800, 650);
		Fun.center(this);

		// zatvaranje veze na bazu kod zatvaranja prozora
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// formatteri za polja
		DecimalFormat f_sifraUg = new DecimalFormat("###0");
		DecimalFormat f_sifpart = new DecimalFormat("###0");
		// Forty '*' positions, each accepting any character; the field only displays the partner
		// name filled by citaj_podatke.
		MaskFormatter f_nazpart = new MaskFormatter("****************************************");
		DecimalFormat f_ukiznos = new DecimalFormat(",###,###,##0.00");
		SimpleDateFormat f_datpoc = new SimpleDateFormat(dateFormat);
		SimpleDateFormat f_datistek = new SimpleDateFormat(dateFormat);
		DecimalFormat f_sifrate = new DecimalFormat("###0");
		DecimalFormat f_sifoj = new DecimalFormat("###0");
		f_iznos = new DecimalFormat(",###,###,##0.00");
		DecimalFormat f_sifval = new DecimalFormat("##0");

		// formatirani objekti
		w_sifraUg = new JFormattedTextField(f_sifraUg);
		w_partner = new JFormattedTextField(f_sifpart);
		w_nazpart = new JFormattedTextField(f_nazpart);
		w_datum_poc = new JFormattedTextField(f_datpoc);
		w_datum_isteka = new JFormattedTextField(f_datistek);
		w_ukupni_iznos = new JFormattedTextField(f_ukiznos);
		w_iznosd = new JFormattedTextField(f_ukiznos);
		w_sifval = new JFormattedTextField(f_sifval);
		w_sifrate = new JFormattedTextField(f_sifrate);
		w_oj = new JFormattedTextField(f_sifoj);
		// Date chooser built with the configured pattern, an edit mask and '_' as the placeholder
		// character.
		w_datum_rate = new JDateChooser(dateFormat, "####/##/##", '_');
		w_iznos = new JFormattedTextField(f_iznos);

		// inicijalizacije vrijednosti
		w_sifraUg.setValue(new Integer(0));
		w_partner.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));
		w_datum_poc.setValue(new java.util.Date());
		w_datum_isteka.setValue(new java.util.Date());
		w_ukupni_iznos.setValue(new Double(0));
		w_sifrate.setValue(new Integer(0));
		w_oj.setValue(new Integer(0));
		w_datum_rate.setDate(new java.util.Date());
		w_iznos.setValue(new Double(0));
		w_oj.requestFocus();

		// kreiram combo za org. jedinicu i valutu
		Torgjed = new Torgjed_Combo(w_oj, 15, p_poduzece, 50);
		// The currency combo needs the company as an int, so a non-numeric p_poduzece fails here
		// as well.
		Cvaluta = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(p_poduzece));

		// labele
		JLabel l_sifraUg = new JLabel(Fun.Convert("Ugovor"));
		JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
		JLabel l_ukupni_iznos = new JLabel(Fun.Convert("Ukupni iznos"));
		JLabel l_datum_poc = new JLabel(Fun.Convert("Datum početka"));
		JLabel l_datum_isteka = new JLabel(Fun.Convert("Datum isteka"));
		JLabel l_oj = new JLabel(Fun.Convert("Org. jedinica"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum"));
		JLabel l_iznos = new JLabel(Fun.Convert("Iznos rate"));
		JLabel l_sifval = new JLabel("Šifra valute");
		JLabel l_iznosd = new JLabel("Devizni iznos");

		// tooltips
		l_sifraUg.setLabelFor(w_sifraUg);
		l_sifpart.setLabelFor(w_partner);
		l_ukupni_iznos.setLabelFor(w_ukupni_iznos);
		l_datum_poc.setLabelFor(w_datum_poc);
		l_datum_isteka.setLabelFor(w_datum_isteka);
		l_oj.setLabelFor(w_oj);
		l_datum.setLabelFor(w_datum_rate);
		l_iznos.setLabelFor(w_iznos);
		l_sifval.setLabelFor(w_sifval);
		l_iznosd.setLabelFor(w_iznosd);
		w_sifraUg.setToolTipText(Fun.Convert("Šifra ugovora"));
		w_partner.setToolTipText(Fun.Convert("Partner"));
		w_ukupni_iznos.setToolTipText(Fun.Convert("Ukupni iznos"));
		w_datum_poc.setToolTipText(Fun.Convert("Datum početka"));
		w_datum_isteka.setToolTipText(Fun.Convert("Datum isteka"));
		w_oj.setToolTipText(Fun.Convert("Organizacijska jedinica"));
		w_datum_rate.setToolTipText(Fun.Convert("Datum fakturiranja rate"));
		w_iznos.setToolTipText(Fun.Convert("Iznos rate"));

		// inicijalne vrijednosti polja
		w_sifraUg.setValue(new Integer(java.lang.Integer.parseInt(p_sifUg)));
		w_partner.setValue(new Integer(java.lang.Integer.parseInt(p_partner)));
		try {
			w_ukupni_iznos.setValue(new Double(java.lang.Double.parseDouble(p_ukiznos)));
		} catch (java.lang.NumberFormatException e) {
			w_ukupni_iznos.setValue(new Double(0));
		}

		// Rebuilds the start date from its character positions with '/' separators (dd?mm?yyyy
		// becomes dd/mm/yyyy) before f_datpoc parses it. If substring fails, novi_datum stays ""
		// and parse throws the ParseException that the constructor declares.
		String novi_datum = "";
		try {
			String ddd = p_datumPoc;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			novi_datum = dday + "/" + dmonth + "/" + dyear;
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		// f_datpoc uses the configured dateFormat, so the rebuilt dd/mm/yyyy text only parses when
		// that pattern matches it.
		w_datum_poc.setValue(f_datpoc.parse(novi_datum));

		novi_datum = "";
		try {
			String ddd = p_datumIstek;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			novi_datum = dday + "/" + dmonth + "/" + dyear;
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		w_datum_isteka.setValue(f_datistek.parse(novi_datum));

		// Only the org unit, instalment date and amount stay editable; everything in the header
		// comes from the arguments or the database.
		w_sifraUg.setEditable(false);
		w_partner.setEditable(false);
		w_nazpart.setEditable(false);
		w_datum_poc.setEditable(false);
		w_datum_isteka.setEditable(false);
		w_ukupni_iznos.setEditable(false);
		w_sifval.setEditable(false);
		w_iznosd.setEditable(false);
		Cvaluta.getComponent(0).setEnabled(false);
		w_sifraUg.setColumns(6);
		w_partner.setColumns(6);
		w_nazpart.setColumns(20);
		w_datum_poc.setColumns(6);
		w_datum_isteka.setColumns(6);
		w_ukupni_iznos.setColumns(9);
		w_sifrate.setColumns(6);
		w_oj.setColumns(3);
		w_iznos.setColumns(6);

		// labele (log, crta, status
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel("_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		// popunjavam listu statistike
		stats = getFileStats();

		// kreiram tabelu
		jt = new JTable(stats, titles) {
			/** tablica je samo za prikaz */
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				// Returning false makes the grid display-only; changes go through the input fields
				// and the buttons.
				return false;
			}
		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new java.awt.Color(221, 255, 242));
		// Row and column selection are off and cell selection is on, so a click selects one cell;
		// the delete and invoice buttons only use getSelectedRow() of that cell.
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// kako bi se headeri dijelili na više redova
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Every column gets the same MultiLineHeaderRenderer so long titles such as
		// "Organizacijska jedinica" can wrap.
		Enumeration e1 = jt.getColumnModel().getColumns();
		while (e1.hasMoreElements()) {
			((TableColumn) e1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// duzine kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(80); // Šifra rate
		jt.getColumnModel().getColumn(1).setPreferredWidth(403); // Org.jedinica
		jt.getColumnModel().getColumn(2).setPreferredWidth(105); // Datum
		jt.getColumnModel().getColumn(3).setPreferredWidth(110); // Iznos kn
		jt.getColumnModel().getColumn(3).setPreferredWidth(110);

		DefaultTableCellRenderer left = new DefaultTableCellRenderer();
		left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		left.setHorizontalAlignment(SwingConstants.RIGHT);
		// kako bi tekst lijepio na sredinu kolone
		DefaultTableCellRenderer center = new DefaultTableCellRenderer();
		center.setHorizontalAlignment(SwingConstants.CENTER);
		// primjena renderera na kolone
		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(center);
		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		TableColumn c2 = jt.getColumnModel().getColumn(2);
		c2.setCellRenderer(center);
		TableColumn c3 = jt.getColumnModel().getColumn(3);
		c3.setCellRenderer(left);
		TableColumn c4 = jt.getColumnModel().getColumn(4);
		c4.setCellRenderer(left);

		// sada je tabela gotova
		JScrollPane jsp = new JScrollPane(jt);

		// CREATE PANEL
		JPanel textControlsPane = new JPanel();

		// SOUTH BUTTONS
		javax.swing.JButton wok = new ok_button();
		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

		// help vodi na pdf verziju help uputstva
		JButton whelp = new help_button();
		whelp.setFocusPainted(false);
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		// brisanje
		JButton wbrisanje = new brisi_button();
		wbrisanje.setFocusPainted(false);
		wbrisanje.setBorderPainted(false);
		wbrisanje.setMnemonic(KeyEvent.VK_B);

		// 12x ok
		JButton wok12 = new okx12_button();
		wok12.setFocusPainted(false);
		wok12.setBorderPainted(false);

		// upis ili ispravak jedne rate
		wok.addActionListener(new ActionListener() {
			// Validation runs before the transaction starts, so a failed ctrl_all leaves
			// auto-commit untouched and shows only the red status message.
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				if (ctrl_all()) {
					try {
						// Auto-commit is turned off so that ins_data's duplicate lookup and its
						// insert or update are committed or rolled back together.
						con.setAutoCommit(false);
						if (!ins_data()) {
							// ins_data signals failure by returning false, and this throw turns
							// that into the rollback path; the dialog then shows this generic
							// text.
							throw new Exception(" Greska kod dodavanja  !!");
						}
						con.commit();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception ignored) {
						}
					}
					// Restores auto-commit on the success path as well; the rollback branch
					// already does the same.
					try {
						con.setAutoCommit(true);
					} catch (Exception ignored) {
					}
				}
			}
		});

		// gumb za upis rata za cijelu godinu
		wok12.addActionListener(new ActionListener() {
			// Same transaction pattern as the single OK button, but ins_data12 writes up to twelve
			// rows. A failure in any month rolls back every month already inserted in this click.
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				if (ctrl_all()) {
					try {
						con.setAutoCommit(false);
						if (!ins_data12()) {
							throw new Exception(" Greska kod dodavanja  !!");
						}
						con.commit();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception ignored) {
						}
					}
					try {
						con.setAutoCommit(true);
					} catch (Exception ignored) {
					}
				}
			}
		});

		// brisanje oznacene rate ugovora
		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				// getSelectedRow() returns -1 when nothing is selected, which leads to the red
				// "select an instalment" message.
				int i = 0, yk = jt.getSelectedRow();

				try {
					if (yk > -1) {
						// Vidjeti da li je u sifra_rate (1. kolona) nesto
						if (jt.getValueAt(yk, 0).toString() != "") {
							i = Integer.parseInt(jt.getValueAt(yk, 0).toString());
						}
						if (i != 0) {
							if (Fun.DaNeDialog(null, Fun.Convert("Želite li stvarno brisati ratu ugovora pod šifrom " + i + " ? "))) {
								try {
									con.setAutoCommit(false);
									w_racun = "";
									// An instalment that an invoice in tracun references is not
									// deleted; the thrown message includes the invoice number that
									// rata_upotrebljena put in w_racun.
									if (rata_upotrebljena(i)) {
										throw new Exception(" Rata već iskorištena u računu " + w_racun);
									}
									if (!brisi_stavku(i)) {
										throw new Exception(" Greška kod brisanja  !!");
									}
									con.commit();
								} catch (Exception sqle) {
									try {
										con.rollback();
										con.setAutoCommit(true);
										System.out.println("rollback");
										Fun.ErrDialog(null, sqle.getLocalizedMessage());
									} catch (Exception ignored) {
									}
								}
								try {
									con.setAutoCommit(true);
								} catch (Exception ignored) {
								}
								// Reloads the table after the commit or the rollback so the grid
								// shows the database state.
								citaj_podatke();
							} // no akcija
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj ratu ugovora koju treba brisati !! "));
						}
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj ratu ugovora koju treba brisati !! "));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// action event
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// ova linija otvara help file snimljen u pdf formatu

				String[] ppp = new String[1];
				// Opens helpDirectory/Uu01p01_2.pdf through Fun.run; failures are only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					hr.obradex.util.Fun.run(ppp);
				} catch (java.lang.Exception e) {
					e.printStackTrace();
				}
			}
		});

		// gumb za upis broja racuna
		JButton JB_racun = new JButton("Ozn.rač.");
		JB_racun.setPreferredSize(new Dimension(120, 40));
		JB_racun.setFont(new Font("sansserif", Font.BOLD, 18));
		JB_racun.setFocusPainted(false);
		JB_racun.setMnemonic(KeyEvent.VK_R);

		JB_racun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				int yk = jt.getSelectedRow();
				// Twelve-element argument array for Uu01p01_2b: par[0..6] are this window's
				// session parameters, par[7] is empty, par[8] the code from the selected row's
				// first column and par[9] the contract id; the rest stay "".
				String[] par = new String[] {
						"", "", "", "", "", "", "", "", "", "", "", "",
				};
				// parametri za Uu01p01_2b
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				par[7] = "";
				try {
					if (yk > -1) {
						// sifra rate iz oznacenog reda
						par[8] = jt.getValueAt(yk, 0).toString();
						par[9] = w_sifraUg.getText();
						// pozivam novo okno
						Uu01p01_2b.main(par, f1);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj ratu ugovora za unos broja računa"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// setSouthPane
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wbrisanje);
		p.add(whelp, "Center");
		p.add(wok12);
		p.add(JB_racun);
		p.setPreferredSize(new Dimension(590, 55));

		// Panel za prikaz ERROR/WARNING-MESSAGE
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// ucitamo podatke
		citaj_podatke();

		// Left edges (in pixels from the form's left) of the first and second field columns used
		// in the constraints below.
		int x_koordinata = 150, x1_koordinata = 300;
		// Each name in these constraints is the key passed to textControlsPane.add further down;
		// for example w_datum_rate is registered as "w_datum", so renaming a key requires changing
		// both places.
		String[] constraints = new String[] {
				"l_sifraUg.top=form.top+20",
				"l_sifraUg.left=form.left+40",
				"w_sifraUg.top=l_sifraUg.top",
				"w_sifraUg.left=form.left+" + x_koordinata,
				"l_sifpart.top=l_sifraUg.bottom+15",
				"l_sifpart.left=form.left+40",
				"w_partner.top=l_sifpart.top",
				"w_partner.left=form.left+" + x_koordinata,
				"w_nazpart.top=l_sifpart.top",
				"w_nazpart.left=form.left+" + x1_koordinata,
				"l_ukupni_iznos.top=l_sifpart.bottom+15",
				"l_ukupni_iznos.left=form.left+40",
				"w_ukupni_iznos.top=l_ukupni_iznos.top",
				"w_ukupni_iznos.left=form.left+" + x_koordinata,
				"l_datum_poc.top=l_ukupni_iznos.bottom+15",
				"l_datum_poc.left=form.left+40",
				"w_datum_poc.top=l_datum_poc.top",
				"w_datum_poc.left=form.left+" + x_koordinata,
				"l_datum_isteka.top=l_datum_poc.top",
				"l_datum_isteka.left=w_datum_poc.right+40",
				"w_datum_isteka.top=l_datum_isteka.top",
				"w_datum_isteka.left=l_datum_isteka.right+20",
				"linija.top=l_datum_isteka.bottom+10",
				"linija.hcenter=form.hcenter",
				"l_oj.top=linija.bottom+20",
				"l_oj.left=form.left+40",
				"w_oj.top=l_oj.top",
				"w_oj.left=l_oj.right+10",
				"Torgjed.left=w_oj.right+10",
				"Torgjed.right=l_datum.left-40",
				"Torgjed.vcenter=w_oj.vcenter",
				"l_datum.top=l_oj.top",
				"l_datum.right=w_datum.left-10",
				"w_datum.top=l_oj.top",
				"w_datum.right=l_iznos.left-40",
				"w_datum.right=w_datum.left+100",
				"l_iznos.top=l_oj.top",
				"l_iznos.right=w_iznos.left-10",
				"w_iznos.top=l_oj.top",
				"w_iznos.right=form.right-40",
				"l_sifval.top=l_ukupni_iznos.top",
				"l_sifval.left=w_ukupni_iznos.right+20",
				"w_sifval.top=l_sifval.top",
				"w_sifval.left=l_sifval.right+15",
				"Cvaluta.vcenter=l_sifval.vcenter",
				"Cvaluta.left=w_sifval.right+10",
				"l_iznosd.top=l_ukupni_iznos.top",
				"l_iznosd.left=Cvaluta.right+15",
				"w_iznosd.top=l_iznosd.top",
				"w_iznosd.left=l_iznosd.right+15",
				"jsp.top=l_oj.bottom+20",
				"jsp.left=form.left",
				"jsp.right=form.right",
				"jsp.bottom=por.top-20",
				"por.bottom=form.bottom-80",
				"por.hcenter=form.hcenter",
				"p.bottom=form.bottom-20",
				"p.left=form.left",
				"p.right=form.right",
		};

		XmFormLayout mfm = new XmFormLayout(constraints);

		// debug linije isključene
		mfm.setDebug(false);

		// The layout is installed before the components are added, because each add call supplies
		// the constraint name that XmFormLayout matches against.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifraUg",     l_sifraUg);
		textControlsPane.add("w_sifraUg",     w_sifraUg);
		textControlsPane.add("l_sifpart",     l_sifpart);
		textControlsPane.add("w_partner",     w_partner);
		textControlsPane.add("w_nazpart",     w_nazpart);
		textControlsPane.add("l_ukupni_iznos",l_ukupni_iznos);
		textControlsPane.add("w_ukupni_iznos",w_ukupni_iznos);
		textControlsPane.add("l_datum_poc",   l_datum_poc);
		textControlsPane.add("w_datum_poc",   w_datum_poc);
		textControlsPane.add("l_datum_isteka",l_datum_isteka);
		textControlsPane.add("w_datum_isteka",w_datum_isteka);
		textControlsPane.add("linija",        linija);
		textControlsPane.add("l_oj",          l_oj);
		textControlsPane.add("w_oj",          w_oj);
		textControlsPane.add("Torgjed",       Torgjed);
		textControlsPane.add("l_datum",       l_datum);
		textControlsPane.add("w_datum",       w_datum_rate);
		textControlsPane.add("l_iznos",       l_iznos);
		textControlsPane.add("w_iznos",       w_iznos);
		textControlsPane.add("l_sifval",      l_sifval);
		textControlsPane.add("w_sifval",      w_sifval);
		textControlsPane.add("Cvaluta",       Cvaluta);
		textControlsPane.add("l_iznosd",      l_iznosd);
		textControlsPane.add("w_iznosd",      w_iznosd);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);

		setContentPane(textControlsPane);

	} // Kraj konstruktora UU01P01_2

	/**
	 * Required by the ActionListener interface; no component in this class registers the frame
	 * itself.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Metoda LOGIKA:Inserta u bazu novi unos podataka
	 */
	private boolean ins_data() {

		// Formats the chooser date as dd-MM-yyyy and reorders the pieces into yyyy-MM-dd, the only
		// form java.sql.Date.valueOf accepts. A null or unformattable date returns false, which
		// makes the caller roll back.
		String novi_dat = "";
		try {
			try {
				String ddd = Fun.FormatDate(w_datum_rate.getDate(), "dd-MM-yyyy");
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				novi_dat = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return (false);
			}

			// Da li postoji vec ugovor za isti datum i org.jedinicu
			String sql = "select  poduzece   "
					+ "  from  trate_reg  "
					+ "  where  poduzece  =  ?"
					+ "   and  sifug_reg =  ?"
					+ "   and  datum     =  ?"
					+ "   and  oj        =  ?";
			// Looks up a row with the same company, contract, date and org unit, the same key that
			// dupla_rata checks.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifraUg.getText().trim()));
			stmt_read.setDate(3, java.sql.Date.valueOf(novi_dat));
			stmt_read.setInt(4, Integer.parseInt(w_oj.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// A match is an error unless correction mode is on. In correction mode upd_data
				// updates the row whose code is in w_sifrate, not necessarily the row this query
				// found.
				if (w_ispravak != 1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Rata ugovora za isti datum i org.jedinicu već postoji!"));
					stmt_read.close();
					return (false);
				}
				if (!upd_data()) {
					return (false);
				}
				w_ispravak = 0;
			} else {
				// A new row is inserted only outside correction mode. In correction mode with no
				// matching row, only a red message is shown and the method still returns true.
				if (w_ispravak == 0) {
					if (!ins_rata()) {
						return (false);
					}
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Rata misteriozno nestala !"));
				}
			}
			stmt_read.close();
			// After the write, the table is reloaded and the inputs are reset to today, amount 0
			// and org unit 0, ready for the next instalment.
			citaj_podatke();
			w_datum_rate.setDate(new java.util.Date());
			w_iznos.setValue(new Double(0));
			w_oj.setValue(new Integer(0));
			w_oj.requestFocus();
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Metoda LOGIKA:Inserta u bazu novi unos podataka za sve mjesece u relevantnoj godini
	 */
	private boolean ins_data12() {

		String novi_dat = "";
		try {
			// Builds one rate per month of the selected date's year. Day and year come from the
			// chosen date (the day capped at the month's last day) and only the month is replaced. Months below 10 get a leading zero so
			// java.sql.Date.valueOf gets yyyy-MM-dd, e.g. id 3 gives "-03-".
			for (int id = 1; id <= 12; id++) {
				try {
					String ddd = Fun.FormatDate(w_datum_rate.getDate(), "dd-MM-yyyy");
					String dday = ddd.substring(0, 2);
					String dyear = ddd.substring(6);
					// GregorianCalendar months are zero-based, hence id - 1. Example: dday 31 with
					// id 2 in a non-leap year gives maxdan 28, so that month's date uses day 28.
					int maxdan = new GregorianCalendar(Integer.parseInt(dyear), id - 1, 1).getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
					if (Integer.parseInt(dday) > maxdan) {
						dday = String.valueOf(maxdan);
					}
					if (id < 10) {
						novi_dat = dyear + "-0" + id + "-" + dday;
					} else {
						novi_dat = dyear + "-" + id + "-" + dday;
					}
				} catch (Exception sqlf) {
					System.out.println(sqlf);
					return (false);
				}

				// datum svakog mjeseca mora biti unutar ugovora, a zbroj rata unutar iznosa ugovora
				java.util.Date izvorni_datum = w_datum_rate.getDate();
				w_datum_rate.setDate(java.sql.Date.valueOf(novi_dat));
				boolean izvan_ugovora = ctrl_datum();
				w_datum_rate.setDate(izvorni_datum);
				// ctrl_ukupno sums the contract's rows on the same connection, so it also sees
				// months inserted earlier in this loop. Example: total 1200 with amount 100 passes
				// all twelve checks (1200 - 1100 = 100 is not below 100), while amount 101 fails
				// at month 12 (1200 - 1111 = 89), and the whole batch rolls back.
				if (izvan_ugovora || ctrl_ukupno()) {
					return (false);
				}

				// Da li postoji vec ugovor za isti datum i org.jedinicu
				String sql = "select  poduzece   "
						+ "  from  trate_reg  "
						+ "  where  poduzece  =  ?"
						+ "   and  sifug_reg =  ?"
						+ "   and  datum     =  ?"
						+ "   and  oj        =  ?";
				System.out.println(sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece));
				stmt_read.setInt(2, Integer.parseInt(w_sifraUg.getText().trim()));
				stmt_read.setDate(3, java.sql.Date.valueOf(novi_dat));
				stmt_read.setInt(4, Integer.parseInt(w_oj.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
				// Any month that already has a row stops the whole batch; the message depends only
				// on whether correction mode is on, because corrections are handled one row at a
				// time by ins_data.
				if (rs.next()) {
					if (w_ispravak == 1) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Rate je moguće ispravljati samo pojedinačno!"));
						stmt_read.close();
						return (false);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Rata ugovora za isti datum i org.jedinicu već postoji!"));
						stmt_read.close();
						return (false);
					}
				} else {
					// In correction mode a free month only gets a red message and the loop moves
					// on without inserting.
					if (w_ispravak == 0) {
						if (!ins_rata12(novi_dat)) {
							return (false);
						}
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Rata misteriozno nestala !"));
					}
				}
				stmt_read.close();
				// The table is reloaded after every month, so it shows the rows inserted so far in
				// this transaction.
				citaj_podatke();
			}
			w_datum_rate.setDate(new java.util.Date());
			w_iznos.setValue(new Double(0));
			w_oj.setValue(new Integer(0));
			w_oj.requestFocus();
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Metoda LOGIKA:INS u tRATE_REG (rate ugovora)
	 */
	private boolean ins_rata() {

		// The next code is max(sifrate) + 1 over the whole table; if that lookup fails it is 0 and
		// the insert still goes ahead with 0.
		p_sifra_rate = sifraRate_slijedeci();

		try {
			// poslano is always written as 0 for a new row.
			PreparedStatement stmt = con.prepareStatement("insert into trate_reg "
					+ "( poduzece , sifrate  , sifug_reg, datum    , iznos    , oj       , poslano   ) values "
					+ "(?,?,?,?,?,?,0)");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, p_sifra_rate);
			stmt.setInt(3, Integer.parseInt(w_sifraUg.getText().trim()));
			try {
				/** uzimamo datum i pretvaramo ga u format za bazu SQL */
				String ddd = Fun.FormatDate(w_datum_rate.getDate(), "dd-MM-yyyy");
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_dat = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_dat));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return (false);
			}
			// The amount comes from the field's displayed text, which uses the grouped
			// ",###,###,##0.00" pattern, and is parsed by MyDouble.parseDouble.
			stmt.setDouble(5, MyDouble.parseDouble(w_iznos.getText().trim()));
			stmt.setInt(6, Integer.parseInt(w_oj.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Rata dodana");
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * Metoda LOGIKA:INS u tRATE_REG (rate ugovora) za zadani datum rate (yyyy-MM-dd)
	 */
	private boolean ins_rata12(String datum_rate) {

		// Each call reads max(sifrate) again. The previous insert is visible on the same
		// connection, so twelve calls in one transaction get consecutive codes, e.g. max 40 gives
		// 41 through 52.
		p_sifra_rate = sifraRate_slijedeci();

		try {
			PreparedStatement stmt = con.prepareStatement("insert into trate_reg "
					+ "( poduzece , sifrate  , sifug_reg, datum    , iznos    , oj       , poslano   ) values "
					+ "(?,?,?,?,?,?,0)");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, p_sifra_rate);
			stmt.setInt(3, Integer.parseInt(w_sifraUg.getText().trim()));
			try {
				// datum_rate must already be in yyyy-MM-dd form; java.sql.Date.valueOf throws
				// IllegalArgumentException otherwise, which is caught and turns into false.
				stmt.setDate(4, java.sql.Date.valueOf(datum_rate));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return (false);
			}
			stmt.setDouble(5, MyDouble.parseDouble(w_iznos.getText().trim()));
			stmt.setInt(6, Integer.parseInt(w_oj.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Rata dodana");
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/**
	 * LOGIKA:kontrola svih obaveznih polja
	 */
	private boolean ctrl_all() {

		// ctrl_oj returns true when the check passes, while dupla_rata, ctrl_datum and ctrl_ukupno
		// return true when the check fails; the branches here follow that opposite polarity.
		if (!ctrl_oj(w_oj.getText().trim())) {
			return (false);
		}
		// A duplicate date and org unit blocks saving only outside correction mode.
		if (dupla_rata()) {
			if (w_ispravak == 0) {
				return (false);
			}
		}
		if (ctrl_datum()) {
			return (false);
		}
		if (ctrl_ukupno()) {
			return (false);
		}

		return (true);

	} // Zatvaranje metode ctrl_all

	/**
	 * METODA LOGIKA:da li je datum rate unutar trajanja ugovora
	 */
	private boolean ctrl_datum() {

		// Returns true when the instalment date lies outside the contract period, or when a
		// contract date cannot be parsed.
		boolean result = false;

		try {

			String ddd = "";
			int dan = 0, mjesec = 0, godina = 0;
			ddd = p_datumPoc;
			try {
				// Contract dates are cut by position; one is subtracted from the month because
				// GregorianCalendar months are zero-based.
				dan = Integer.parseInt(ddd.substring(0, 2));
				mjesec = Integer.parseInt(ddd.substring(3, 5)) - 1;
				godina = Integer.parseInt(ddd.substring(6));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				// An unparsable start or expiry date counts as out of range, so ctrl_all refuses
				// the save.
				return (true);
			}
			GregorianCalendar wg_datumod = new GregorianCalendar(godina, mjesec, dan);
			java.util.Date wd_datumod = new java.util.Date(wg_datumod.getTimeInMillis());

			ddd = p_datumIstek;
			try {
				dan = Integer.parseInt(ddd.substring(0, 2));
				mjesec = Integer.parseInt(ddd.substring(3, 5)) - 1;
				godina = Integer.parseInt(ddd.substring(6));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return (true);
			}
			GregorianCalendar wg_datumdo = new GregorianCalendar(godina, mjesec, dan);
			// do kraja dana isteka ugovora
			java.util.Date wd_datumdo = new java.util.Date(wg_datumdo.getTimeInMillis() + 86399000);

			java.util.Date wd_datumrate = w_datum_rate.getDate();
			// Both ends are inclusive: before() and after() reject only dates strictly outside the
			// start-of-first-day to end-of-last-day window.
			if (wd_datumrate.before(wd_datumod) || wd_datumrate.after(wd_datumdo)) {
				w_datum_rate.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Datum rate mora biti unutar razdoblja trajanja ugovora"));
				result = true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (result);

	}

	/**
	 * METODA LOGIKA:da li postoji org.jedinica
	 */
	private boolean ctrl_oj(String oj) {

		// Returns true when the org unit exists at level 50 for the company. A non-numeric code
		// throws in parseInt and returns false without a status message.
		boolean result = false;

		try {
			String sql = "select nazorgj   "
					+ "  from torgjed  "
					+ "  where        poduzece =    ?"
					+ "   and nivoorg  = 50 "
					+ "   and siforgj  =    ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(oj));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = true;
			} else {
				w_oj.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra OJ ne postoji ! "));
			}
			rs.close();

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return result;

	}

	/**
	 * METODA LOGIKA:da li tvrtka vec ima istu tu ratu
	 */
	private boolean dupla_rata() {

		// Returns true when a row with the same contract, date and org unit exists, or when the
		// chooser date cannot be converted.
		boolean result = false;

		try {

			String ddd = "", dday = "", dmonth = "", dyear = "", novi_dat = "";

			// odabrana org. jedinica
			String woj = w_oj.getText().trim();

			// uzimamo datum i pretvaramo ga u format za bazu SQL
			try {
				// Unlike the other methods, this one formats with the configured dateFormat and
				// slices by position; with the default dd/MM/yyyy it yields yyyy-MM-dd for
				// java.sql.Date.valueOf.
				ddd = Fun.FormatDate(w_datum_rate.getDate(), dateFormat);
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_dat = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				// An unconvertible date counts as a duplicate, so ctrl_all refuses the save
				// outside correction mode.
				return (true);
			}

			String sql = "select  sifrate     "
					+ "  from  trate_reg  "
					+ "  where  poduzece  =  ?"
					+ "   and  sifug_reg =  ?"
					+ "   and  datum     =  ?"
					+ "   and  oj        =  ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifraUg.getText().trim()));
			stmt_read.setDate(3, java.sql.Date.valueOf(novi_dat));
			stmt_read.setInt(4, Integer.parseInt(woj));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				int wsifra_rate = Fun.myGetInt(rs, "sifrate");
				w_oj.requestFocus();
				poruka.setForeground(Color.red);
				// The message shows the date in display format and the code of the row that
				// already exists, so the user can find it in the table.
				poruka.setText(Fun.Convert("Rata za OJ " + woj + " za datum " + ddd + " već postoji kao rata pod šifrom " + wsifra_rate));
				result = true;
			}
			rs.close();

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (result);

	}

	/**
	 * METODA LOGIKA:da li rata vec ima račun (samo 1. u nizu)
	 */
	private boolean rata_upotrebljena(int i) {

		// Returns true when tracun has an invoice for this company, contract and instalment code,
		// and stores the first invoice's "brodok/godina" in w_racun. A query error returns false,
		// which the delete handler reads as "not used".
		boolean result = false;

		try {
			String sql = "select  brodok,           godina      "
					+ "  from  tracun     "
					+ "  where  poduzece  =  ?"
					+ "   and  sifugo    =  ?"
					+ "   and  sifrate   =  ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifraUg.getText().trim()));
			stmt_read.setInt(3, i);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_racun = Fun.myGetInt(rs, "brodok") + "/" + Fun.myGetInt(rs, "godina");
				result = true;
			}
			rs.close();

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (result);

	}

	/**
	 * METODA LOGIKA:da li rata nije veca od ukupne vrijednosti ugovora
	 */
	private boolean ctrl_ukupno() {

		// Returns true when the entered amount is larger than the contract total minus the sum of
		// its existing instalments.
		boolean result = false;
		PreparedStatement stmt_read;
		ResultSet rs;
		Double ukupnoUgovor, ukupno_dosadasnje_rate, razlika, iznos_rata;

		try {
			String sql = "select  ukupni_iznos     "
					+ "  from  tug_registar  "
					+ "  where  poduzece  =  ?"
					+ "   and  sifug_reg =  ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifraUg.getText().trim()));
			rs = stmt_read.executeQuery();
			rs.next();
			ukupnoUgovor = Fun.myGetDouble(rs, 1);
			rs.close();
			stmt_read.close();

			sql = "select  sum(iznos)     "
					+ "  from  trate_reg  "
					+ "  where  poduzece  =  ?"
					+ "   and  sifug_reg =  ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifraUg.getText().trim()));
			rs = stmt_read.executeQuery();
			rs.next();
			// sum(iznos) covers every trate_reg row of the contract. Example: total 10000 and
			// existing rows 7500 give razlika 2500, so 2500 passes and 2500.01 is rejected,
			// because the comparison is strictly greater.
			ukupno_dosadasnje_rate = Fun.myGetDouble(rs, 1);
			rs.close();

			razlika = ukupnoUgovor - ukupno_dosadasnje_rate;
			iznos_rata = MyDouble.parseDouble(w_iznos.getText().trim());

			if (iznos_rata > razlika) {
				w_oj.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Iznos ove rate veći je od preostaloga iznosa. Maksimalna moguća rata iznosi " + f_iznos.format(razlika) + " kn"));
				stmt_read.close();
				result = true;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (result);

	}

	/**
	 * Metoda LOGIKA:ispravak postojece rate
	 */
	private boolean upd_data() {

		// Updates the row identified by company, contract and the code in w_sifrate. Only date,
		// amount and org unit change; the code, the contract and poslano stay as they are.
		try {

			/** Mijenja se samo iznos, OJ i datum */
			PreparedStatement stmt = con.prepareStatement("update  trate_reg set "
					+ "  datum  = ? , iznos   = ?, oj = ?       where               poduzece  = ?"
					+ "  AND   sifrate   = ?"
					+ "  AND   sifug_reg = ?");
			// JDBC parameters may be bound in any order; 4-6 are the WHERE keys and 1-3 the new
			// values.
			stmt.setInt(4, Integer.parseInt(p_poduzece));
			stmt.setInt(5, Integer.parseInt(w_sifrate.getText().trim()));
			stmt.setInt(6, Integer.parseInt(w_sifraUg.getText().trim()));
			try {
				/** uzimamo datum i pretvaramo ga u format za bazu SQL */
				String ddd = Fun.FormatDate(w_datum_rate.getDate(), "dd-MM-yyyy");
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_dat = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_dat));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return (false);
			}
			stmt.setDouble(2, MyDouble.parseDouble(w_iznos.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_oj.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			// Correction mode ends here, so the next OK press is treated as a new insert again.
			w_ispravak = 0;
			// upisujem u dnevnik aktivnosti
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,
					p_status, p_operater, "UU: MijenjanjeUgovora",
					System.getProperty("user.name") + "@" + Fun.getIP() + "  je mijenjao ratu: "
							+ "  sifra ugovora  = " + w_sifraUg.getText().trim()
							+ "  sifra rate     = " + w_sifrate.getText().trim()
							+ "  iznos          = " + w_iznos.getText().trim());
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

	}

	/**
	 * Metoda LOGIKA:brisem ratu iz tablice trate_reg
	 */
	private boolean brisi_stavku(int sifrarate) {

		// Deletes by company, contract and instalment code. The update count is not checked, so a
		// code with no remaining row still returns true.
		try {
			PreparedStatement stmt = con.prepareStatement("delete from trate_reg "
					+ "  where                    poduzece  =  ?"
					+ "  and   sifug_reg =  ?"
					+ "  and   sifrate   =  ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifraUg.getText().trim()));
			stmt.setInt(3, sifrarate);

			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
			// Resets the inputs after a delete, the same way as after an insert.
			w_datum_rate.setDate(new java.util.Date());
			w_iznos.setValue(new Double(0));
			w_oj.setValue(new Integer(0));
			w_oj.requestFocus();
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

	} // zatvorena brisi

	/**
	 * Metoda LOGIKA:punim textFields
	 */
	public boolean citaj_podatke() {

		// Runs three queries in turn: the partner name, then the contract's currency and foreign
		// amount, then its instalments ordered by date into jt. The first exception returns false,
		// leaving the table as far as it was filled.
		try {

			String sql = "select nazpart1     "
					+ "  from tpartner    "
					+ "  where poduzece = ?"
					+ "   and sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_partner));
			ResultSet rs = stmt_read.executeQuery();
			// A missing partner is shown as red text in the name field instead of failing.
			if (!rs.next()) {
				w_nazpart.setForeground(Color.RED);
				w_nazpart.setValue(new String(" Partner ne postoji !!"));
			} else {
				w_nazpart.setValue(Fun.myGetString(rs, "nazpart1"));
			}
			rs.close();

			// šifra valute i devizna vrijednost podataka
			sql = "select  sifval,               iznosd          "
					+ "  					from  tug_registar   "
					+ "  					where  poduzece   =  ?"
					+ "   				and  sifug_reg  =  ?";

			stmt_read.close();
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifraUg.getText().trim()));
			rs = stmt_read.executeQuery();
			// sifval and iznosd are read by column position 1 and 2 of the select; with no
			// contract row both fields keep their previous values.
			if (rs.next()) {
				w_iznosd.setValue(Fun.myGetDouble(rs, 2));
				w_sifval.setValue(Fun.myGetInt(rs, 1));
			}

			rs.close();
			stmt_read.close();

			// punim rate u tablicu
			sql = "select   sifrate, datum  , iznos  , oj     , brofak   from trate_reg "
					+ " where         poduzece   =  ?"
					+ "  AND   sifug_reg  =  ?"
					+ " order by datum asc ";

			// raspremam upis u tabelu
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifraUg.getText().trim()));
			rs = stmt_read.executeQuery();
			// This local format shadows the grouped field f_iznos, so table amounts show without
			// grouping separators.
			DecimalFormat f_iznos = new DecimalFormat("######0.00");
			DecimalFormat f_sifra = new DecimalFormat("######0");

			int i = 0;
			// Overwrites rows from 0 upward. Rows past the new count are not cleared, except the
			// single blank row written after the loop, which removes the leftover row when the
			// count drops by one, e.g. after a delete.
			while (rs.next()) {
				jt.setValueAt(hr.obradex.util.Fun.myGetString(rs, "sifrate"), i, 0);
				// One extra query per row resolves the org unit text. A failure there throws
				// BMException, which the catch below turns into false.
				jt.setValueAt(GetNazivOJ(p_poduzece, hr.obradex.util.Fun.myGetString(rs, "oj")), i, 1);
				jt.setValueAt(hr.obradex.util.Fun.FormatDate
						(hr.obradex.util.Fun.myGetDate(rs, "datum"), dateFormat), i, 2);
				jt.setValueAt(f_iznos.format(hr.obradex.util.Fun.myGetDouble(rs, "iznos")), i, 3);
				// brofak is read as a double and shown without decimals in the "Račun" column.
				jt.setValueAt(f_sifra.format(hr.obradex.util.Fun.myGetDouble(rs, "brofak")), i, 4);
				i++;
			}
			// prazan red iza zadnje rate
			jt.setValueAt("", i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt("", i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);

			stmt_read.close();

			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}

	} // Zatvaranje metode citaj_podatke

	/**
	 * METODA LOGIKA:Unese provjereni naziv org. jedinice
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {

		// Returns "code - name" for an org unit at level 50, or "" when it is not found. Any
		// failure is printed and rethrown as BMException.
		String naziv = "";
		try {

			String sql = "select nazorgj   "
					+ "  from torgjed  "
					+ "  where poduzece = ?"
					+ "   and nivoorg  = 50"
					+ "   and siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				naziv = oj + " - " + Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		return naziv;

	} // naziv OJ

	/**
	 * METODE:prazna polja tablice rata
	 */
	private Object[][] getFileStats() {

		// Eight slots per row are allocated but only the first five are filled. JTable(Object[][],
		// Object[]) shows one column per title, so slots 5-7 stay null and are never read.
		Object[][] results = new Object[wbrojac][8];
		int i = 0;
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = "";
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = "";
			results[i][4] = "";
		}
		return results;

	}

	/**
	 * FUN: slijedeca sifra rate u tabeli trate_reg
	 */
	private int sifraRate_slijedeci() {

		// Takes max(sifrate) over the whole trate_reg table, not per company or contract, so codes
		// are unique across the table. Any error returns 0.
		try {
			String sql = " select max(sifrate) as max from trate_reg ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_slijedeci = Fun.myGetInt(rs, "max");
			}
			rs.close();
			stmt_read.close();
			return (w_slijedeci + 1);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (0);
		}
	}

	/**
	 * Main metoda za klikanje
	 */
	public static void main(String[] args) throws ParseException {
		// Builds the frame from the command-line arguments (the constructor needs all twelve) and
		// shows it.
		Uu01p01_2 m = new Uu01p01_2(args);
		m.setVisible(true);
	}
}
