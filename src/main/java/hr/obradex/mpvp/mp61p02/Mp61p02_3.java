/*
 * Runs a Swing window for creating or extending one numbered list stored as a header row in
 * t_takcija_gla and line rows in t_akcije_sta, keyed by company, shop, year and broj_akcije. The
 * constructor reads the session values from args, connects through IniXml, builds the form and a
 * fixed read-only table, and loads an existing list when args[8] is positive. An article code
 * typed into w_sifart is resolved by ctrl_art, which fills the shared tartikli_* fields and the
 * price field. The OK button validates with ctrl_all and then runs ins_data in one transaction,
 * which creates the header on the first save and inserts or updates the line numbered
 * w_broj_stavke. The edit button puts the form into edit mode (w_ispravak = 1) and sets
 * w_broj_stavke, and the delete button removes that line and renumbers the rest.
 */
package hr.obradex.mpvp.mp61p02;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.artikli.artikli_button;
import hr.obradex.button.delete.brisi2_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa1_button;
import hr.obradex.mpvp.mp21p01.Mp21p01_101;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp61p02_3 extends MyJFrame implements ActionListener {
	// formateri
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this value +
	 * ".pdf".
	 */
	public String w_prghelp = "Mp61p02_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Connection settings from the IniXml options, each defaulting to "N/A"; they feed only the
	 * DriverManager call in the constructor, whose connection is then replaced by
	 * IniXml.getConnection().
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";

	/**
	 * Reassigned from IniXml.getConnection() before almost every query; the OK and delete handlers
	 * switch autocommit off on con and commit it, so the helper writes fall inside that
	 * transaction only when IniXml hands back the same connection object each time.
	 */
	public Connection con;

	/**
	 * Session values copied from args[0] to args[6]; most are concatenated straight into the SQL
	 * WHERE clauses, so they are expected to hold plain numbers.
	 */
	public String p_poduzece = "0"; // oznaka poduzeca
	public String p_nivo = "0"; // nivo prava
	public String p_skladiste = "0"; // oznaka skladista
	public String p_trgovina = "0"; // oznaka trgovine
	public String p_godina = "0"; // poslovna godina;
	public String p_status = "0"; // status rn
	public String p_operater = ""; // tekuci operater

	public int w_dali_sa_zalihama0 = 0; // 1 samo artikli na zalihi listaj,
										// 0 - samo artikli sa cijenom

	public String temp_art = "";
	/**
	 * State of the article last resolved by read_art_1: ins_stavka and upd_stavka write
	 * tartikli_sifart, ins_data copies sifart and nazart into the table, and every successful save
	 * or load resets these fields.
	 */
	public int tartikli_sifart = 0;
	public String tartikli_nazart = "";
	public String tartikli_ambalaza = "";
	public int tartikli_sifrogr = 0;
	public int tartikli_sifpor = 0;
	public double tartikli_kolicina = 0;
	/**
	 * tartikli_mpcije comes from tcijene.cijena1; the other three come from the matching
	 * tprista_mp row; read_art_1 resets all four to 0 before each lookup.
	 */
	public double tartikli_mpcije = 0;
	public double tartikli_vpcije = 0;
	public double tartikli_nabcije = 0;

	public double tartikli_fakcije = 0;

	/**
	 * Number of an existing list taken from args[8]; 0, also when the argument is blank or not a
	 * number, means a new list.
	 */
	public int p_brodok = 0;
	/**
	 * Parsed from args[9], with the same fallback to 0 as p_brodok.
	 */
	public int p_tip_liste = 0;
	/**
	 * Selects the price read_art_1 puts into w_cijena once a tprista_mp reference exists: 0
	 * tartikli_mpcije, 1 tartikli_vpcije, 2 tartikli_nabcije, 3 tartikli_fakcije; it starts at 0.
	 */
	public int p_tip_cijene = 0;
	public int w_stavka = 0;
	public int wmjezad = 0;
	public String p_datumk = "";
	String stdateFormat = "dd.MM.yyyy";

	public static JComponent p_artikal;
	JLabel l1_sifart;
	JLabel l1_nazart;

	/**
	 * Status line under the table; errors set it red and successful writes set it dark green, and
	 * many steps clear it to a blank.
	 */
	JLabel poruka;
	JLabel linija;
	JLabel linija1;

	public String werrmsg = "";

	/**
	 * Date of the list header; it is disabled once the first line is saved or an existing list is
	 * loaded, so later lines cannot change it.
	 */
	final JDateChooser w_datum;
	/**
	 * 0 means the list has no number yet and ins_data will draw one from tbroj; its text is parsed
	 * with Integer.parseInt in every query, which works because the "#####0" format prints no
	 * grouping separators.
	 */
	public JFormattedTextField w_broj_liste;

	JTextArea w_komentar_gla;
	public JFormattedTextField w_status;
	/**
	 * Article picker bound to w_sifart; its first child component gets the same validation on
	 * focus loss as w_sifart.
	 */
	public TartikliCIJE_ZAL_Combo Csifart;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	JTextArea w_komentar_art;
	public JFrame frame;

	public Tpartner_Combo Tsifart;

	Mp61p02_2 parent;
	Mp61p02_3 f1;

	/**
	 * Table with wbrojac fixed rows; the line with redbr n always sits in row n - 1, and an empty
	 * row marks the end of the list.
	 */
	private JTable jt;
	/**
	 * Row count of the table and the scan limit of citaj_broj_stavke, clear_table and
	 * dali_ima_duplih; line numbers above 999 have no row.
	 */
	public int wbrojac = 999;

	public String w_nazart = "";
	/**
	 * redbr of the line being inserted or edited; in insert mode it is the first free line number,
	 * and citaj_stavku sets it to the selected line.
	 */
	public int w_broj_stavke = 0;
	public int insert_primka = 0;
	/**
	 * 0 means insert mode and 1 edit mode; citaj_stavku sets it to 1, ins_data then calls
	 * upd_stavka instead of ins_stavka and sets it back to 0.
	 */
	public int w_ispravak = 0;
	/**
	 * Rounded quantity times price of the line opened for editing; it is set by citaj_stavku and
	 * reset to 0 after each save.
	 */
	public double w_old_vrije = 0;

	final JButton wok;
	/**
	 * Six columns; getFileStats builds rows with eight slots, but the table shows only these six.
	 */
	String[] titles = { "Red.br", "Šifra", "Naziv artikla", "Količina",
			"Cijena", "Ukupno" };

	// **********************************************************************************************************
	// **********************************************************************************************************
	public Mp61p02_3(String[] args, Mp61p02_2 prnt) throws ParseException {
		super.setTitle("A K C I J E");

		// args needs at least ten elements: indexes 0 to 6 are read here and 7 to 9 in the debug
		// lines below outside any try, so a shorter array throws before the frame is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		dateFormat = "dd/MM/yyyy";

		// FONT ZAGLAVLJA TABLICE
		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		f1 = this;
		parent = prnt;

		Fun.MyDebug("----------" + args[7]);
		Fun.MyDebug("----------" + args[8]);
		Fun.MyDebug("----------" + args[9]);

		// Example: " 12 " becomes 12 after trim, while "" or "x" throws and falls back to 0.
		try {
			p_brodok = Integer.parseInt(args[8].trim());
		} catch (Exception ep) {
			p_brodok = 0;
		}

		try {
			p_tip_liste = Integer.parseInt(args[9].trim());
		} catch (Exception ep) {
			p_tip_liste = 0;
		}

		// IZVUCI PARAMETRE IZ INIXML DATOTEKE
		try {
			// Loads the settings; a failure is only printed, and each get below then returns its
			// "N/A" default.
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

		// DODAJ SQL DRIVER
		try {
			// Loads the JDBC driver class by name and opens a connection; a failure is only
			// printed, because the following line takes the connection from IniXml anyway.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		con = IniXml.getConnection();

		// OTVORI FILE I PROCITAJ PARAMETRE
		w_dali_sa_zalihama0 = Fun.GetChk(con, p_poduzece, "Mp25p01_art", 6);

		// --- Set size, position, and title of this frame ---
		setSize(800, 700);
		Fun.center(this);
		setTitle(this.getTitle() + " - "
				+ Fun.naziv_trgovine(con, p_poduzece, p_trgovina));

		// Closing the window asks the parent to refresh; parent is used here without a null check,
		// so the frame expects a non-null Mp61p02_2.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				parent.pomrefresh();
			}
		});

		// --- Deklaracije komponenta ---
		// DATUM
		w_datum = new JDateChooser(dateFormat, "####/##/##", '_');
		// Defaults to today; citaj_podatke replaces it with the stored header date for an existing
		// list.
		w_datum.setDate(new Date());
		JLabel l_datum = new JLabel("Datuma");
		l_datum.setLabelFor(w_datum);
		w_datum.setToolTipText("Od datuma");

		// BROJ LISTE
		DecimalFormat f_broj_liste = new DecimalFormat("#####0");
		w_broj_liste = new JFormattedTextField(f_broj_liste);
		w_broj_liste.setValue(new Integer(0));
		JLabel l_broj_liste = new JLabel(Fun.Convert("Broj liste"));
		w_broj_liste.setHorizontalAlignment(SwingConstants.RIGHT);
		w_broj_liste.setColumns(5);

		// KOMENTAR1
		w_komentar_gla = new JTextArea(3, 50);
		w_komentar_gla.setLineWrap(true);
		// Both comment areas start with one space and are stored as typed, so an untouched comment
		// is saved as that space.
		w_komentar_gla.setText(" ");
		JScrollPane komentar_gla_pane = new JScrollPane(w_komentar_gla);
		JLabel l_komentar1 = new JLabel(Fun.Convert("Komentar"));
		komentar_gla_pane.setToolTipText(Fun.Convert("Komentar primke"));

		// REDOSLIJED
		DecimalFormat f_redbr = new DecimalFormat("##0");
		w_redbr = new JFormattedTextField(f_redbr);
		w_redbr.setValue(new Integer(0));
		w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_redbr = new JLabel(Fun.Convert("Red.br."));
		w_redbr.setToolTipText(Fun.Convert("Red.br."));
		w_redbr.setColumns(3);

		// SIFRA ARTIKLA
		MaskFormatter f_sifart = new MaskFormatter("******************************");
		// Thirty '*' mask positions accept any characters; the text is trimmed before every
		// lookup, which removes the padding.
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new String(""));
		w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifart = new JLabel(Fun.Convert("Artikal"));
		w_sifart.setToolTipText(Fun.Convert("Artikal"));
		w_sifart.setColumns(10);

		Csifart = new TartikliCIJE_ZAL_Combo(w_sifart, 25,
				this.p_poduzece, this.p_trgovina, this.p_godina,
				this.w_dali_sa_zalihama0);
		
		// Labels start filled with spaces so they keep their width until read_art_1 writes the
		// article code and name into them.
		l1_sifart = new JLabel(Fun.Convert("        "));
		l1_nazart = new JLabel(Fun.Convert("                              "));

		// KOLICINA
		DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
		w_kolicina = new JFormattedTextField(f_kolicina);
		w_kolicina.setValue(new Double(0.0));
		w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolicina = new JLabel(Fun.Convert("Količina"));
		w_kolicina.setToolTipText(Fun.Convert("Količina"));
		w_kolicina.setColumns(7);

		// CIJENA
		DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00");
		w_cijena = new JFormattedTextField(f_cijena);
		w_cijena.setValue(new Double(0.00));
		w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));
		w_cijena.setToolTipText(Fun.Convert("Cijena"));
		w_cijena.setColumns(7);

		// KOMENTAR2
		JLabel l_komentar2 = new JLabel(Fun.Convert("komentar"));
		w_komentar_art = new JTextArea(3, 50);
		w_komentar_art.setLineWrap(true);
		w_komentar_art.setText(" ");
		JScrollPane komentar_art_pane = new JScrollPane(w_komentar_art);
		komentar_art_pane.setToolTipText(Fun
				.Convert("Komentar artikla (proizvo?a? i drugi podaci o artikli "));

		// PORUKA
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel(
				"_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		linija1 = new JLabel(
				"_______________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());

		// EVENTI
		w_sifart.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent e) {
				ctrl_gla();
			}
		});

		// An empty code is not checked on leaving the field; a non-empty one is resolved by
		// ctrl_art, which on success also fills the name labels and the price.
		w_sifart.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e) {
				if (w_sifart.getText().trim().length() > 0) {
					if (!ctrl_art(w_sifart.getText().trim()))
						poruka.setText(Fun.Convert("Ovo ne liči na artikal ! "));
				}
			}
		});

		// Same check for the picker's first child, so choosing an article there resolves it like
		// typing the code.
		Csifart.getComponent(0).addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e) {
				if (w_sifart.getText().trim().length() > 0) {
					if (!ctrl_art(w_sifart.getText().trim()))
						poruka.setText(Fun.Convert("Ovo ne liči na artikal ! "));
				}
			}
		});

		// Unlike the code field, this check runs even when the code is empty: an empty code fails
		// Long.parseLong in read_art_1, so the user is sent back to the code field.
		w_kolicina.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e) {
				if (!ctrl_art(w_sifart.getText().trim())) {
					w_sifart.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ovo ne liči na artikal ! "));
				}
			}
		});

		// On success ctrl_art also writes the database price into w_cijena, so entering the price
		// field shows the listed price before the user changes it.
		w_cijena.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent e) {
				if (!ctrl_art(w_sifart.getText().trim())) {
					w_sifart.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ovo ne liči na artikal ! "));
				}
			}
		});

		// getFileStats gives 999 empty rows, so the table never grows; lines are placed by
		// setValueAt.
		Object[][] stats = getFileStats();

		// All cells are read-only; the only way to change a line is through the form fields and
		// the buttons.
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// **************poravnanje naslova kolona*************************
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221, 255, 242));
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		// With cell selection on, getSelectedRow still reports the row of the selected cell, which
		// the edit button relies on.
		jt.setCellSelectionEnabled(true);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration enumjm = jt.getColumnModel().getColumns();

		while (enumjm.hasMoreElements()) {
			((TableColumn) enumjm.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(300);
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);
		jt.getColumnModel().getColumn(4).setPreferredWidth(90);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		// Money columns show two decimals and the quantity column three, matching the rounding
		// applied when the totals are computed.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat kolicina = new DecimalFormat("#,###,##0.000");

		// **************poravnanje kolona************************************
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer left = new DefaultTableCellRenderer();
		left.setHorizontalAlignment(SwingConstants.LEFT);

		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		TableColumn c2 = jt.getColumnModel().getColumn(2);
		c2.setCellRenderer(left);
		TableColumn c3 = jt.getColumnModel().getColumn(3);
		// DecimalRenderer casts each value to Double, so columns 3 to 5 must always hold Double
		// values; getFileStats and clear_table fill them with Double zeros.
		c3.setCellRenderer(new DecimalRenderer(kolicina));
		TableColumn c4 = jt.getColumnModel().getColumn(4);
		c4.setCellRenderer(new DecimalRenderer(kune));
		TableColumn c5 = jt.getColumnModel().getColumn(5);
		c5.setCellRenderer(new DecimalRenderer(kune));

		JScrollPane jsp = new JScrollPane(jt);

		// kontejner za komponente
		JPanel textControlsPane = new JPanel();

		// BUTTONI
		wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		JButton wispravak = new ispravak1_button();
		wispravak.setBorderPainted(false);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wispravak.setToolTipText("Ispravi stavku");

		JButton wbrisanje = new brisi2_button();
		wbrisanje.setBorderPainted(false);
		wbrisanje.setToolTipText("Briši stavku");

		JButton wstampa = new stampa1_button();
		wstampa.setBorderPainted(false);
		wstampa.setMnemonic(KeyEvent.VK_P);

		JButton wnoviart = new artikli_button();
		wnoviart.setBorderPainted(false);
		wnoviart.setMnemonic(KeyEvent.VK_N);
		wnoviart.setToolTipText("Dodaj novi artikal u artikle");

		// ctrl_all runs before the transaction starts, so a missing or unknown article stops the
		// save with a message and no database work.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) {
					poruka.setText(" ");
					// PRIHVATI
					try {
						con = IniXml.getConnection();
						// With autocommit off, the tbroj counter update, the header insert and the
						// line insert of ins_data either all commit or are rolled back together.
						con.setAutoCommit(false);

						// ctrl_all runs a second time inside the transaction; if it returns false,
						// ins_data is skipped and the commit below has nothing to commit.
						if (ctrl_all())
							if (!ins_data())
								throw new Exception(" Greska kod dodavanja  !!");

						// A failure in ins_data throws, and the catch rolls back and shows the
						// message in an error dialog.
						con.commit();
					} catch (Exception sqle) {

						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					}

					try {
						// Autocommit is switched back on on both paths, so later single reads are
						// not left inside an open transaction.
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				}
			}
		});
		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// getSelectedRow returns -1 when nothing is selected, which leads to the prompt
				// instead of a lookup.
				int yk = jt.getSelectedRow();

				try {
					// citaj_stavku loads the line whose redbr is shown in column 0 of the selected
					// row and switches the form to edit mode.
					if (yk > -1)
						citaj_stavku(yk);
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Deletes the line whose redbr equals w_broj_stavke; that is the selected line only after
		// the edit button has loaded it through citaj_stavku.
		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				try {
					if (w_broj_stavke == 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
					} else {
						if (Fun.DaNeDialog(null,
								Fun.Convert("@elite li stvarno brisati stavku ?"))) {
							try {
								con.setAutoCommit(false);

								// brisi_stavku deletes the line, renumbers the lines after it and
								// reloads the table; any failure throws, and the catch rolls back
								// all three statements.
								if (!brisi_stavku())
									throw new Exception(" Greska kod brisanje  !!");

								con.commit();
								// After the commit the parent refreshes; here parent is checked
								// for null first.
								if (parent != null)
									parent.pomrefresh();
							} catch (Exception sqle) {
								try {
									con.rollback();
									con.setAutoCommit(true);
									System.out.println("rollback");
									Fun.ErrDialog(null, sqle.getLocalizedMessage());
								} catch (Exception e1) {
								}
							}
							try {
								con.setAutoCommit(true);
							} catch (Exception e1) {
							}
						}
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// PODACI
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "",
						"" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Po26p01_2"; // koji program
				try {
					par[6] = p_operater;
					par[7] = "";
					par[8] = "";
					par[9] = "0";
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Passes the session values, with "0" in slot 7, together with the w_sifart field to
		// Mp21p01_101.main, and then clears the message line.
		wnoviart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// PODACI
				String par[] = { "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {
					par[6] = p_operater;
					par[7] = "0";
					Mp21p01_101.main(par, w_sifart);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent A) {
				// Builds the help document path from helpDirectory and w_prghelp and hands it to
				// Fun.run; errors are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		w_cijena.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e) {
			}
		});

		JPanel por = new JPanel();
		// GridLayout lets the message label fill the fixed 590 by 20 panel, so centred text stays
		// centred.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// --- Define positions of components with constraints ---
		String[] constraints = { "l_broj_liste.top=form.top+30",
				"l_broj_liste.left=linija.left",
				"w_broj_liste.top=l_broj_liste.top",
				"w_broj_liste.left=l_broj_liste.right+30",
				"l_datum.top=l_broj_liste.top",
				"l_datum.left=w_broj_liste.right+30",
				"w_datum.top=l_datum.top", "w_datum.left=l_datum.right+30",
				"w_datum.right=l_datum.left+175",
				"l_komentar1.top=l_datum.bottom+15",
				"l_komentar1.left=l_broj_liste.left",
				"komentar_gla_pane.top=l_datum.bottom+15",
				"komentar_gla_pane.left=w_broj_liste.left",
				"komentar_gla_pane.right=form.right-30",
				"linija.top=komentar_gla_pane.bottom",
				"linija.hcenter=form.hcenter", "l_sifart.top=linija.top+30",
				"l_sifart.left=linija.left", "w_sifart.top=l_sifart.top",
				"w_sifart.left=w_kolicina.left", "Csifart.top=l_sifart.top",
				"Csifart.left=w_sifart.right+20",
				"l1_sifart.top=l_sifart.top",
				"l1_sifart.left=Csifart.right+20",
				"l1_sifart.right=l1_sifart.left+50", "l1_nazart.top=l_sifart.top",
				"l1_nazart.left=l1_sifart.right+20",
				"l1_nazart.right=linija.right", "l_kolicina.top=l_sifart.bottom+15",
				"l_kolicina.left=linija.left", "w_kolicina.top=l_kolicina.top",
				"w_kolicina.left=l_kolicina.right+10", "l_cijena.top=l_kolicina.top",
				"l_cijena.left=Csifart.left", "w_cijena.top=l_cijena.top",
				"w_cijena.left=l_cijena.right+10",
				"l_komentar2.top=l_cijena.bottom+10",
				"l_komentar2.left=linija.left",
				"komentar_art_pane.top=l_komentar2.top",
				"komentar_art_pane.left=komentar_gla_pane.left",
				"komentar_art_pane.right=komentar_gla_pane.right",
				"jsp.top=komentar_art_pane.bottom+10", "jsp.left=form.left",
				"jsp.right=form.right", "jsp.bottom=por.top-30",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.left=form.left+150",
				"wispravak.bottom=form.bottom-8", "wispravak.top=wok.top",
				"wispravak.left=wok.right+4", "wbrisanje.bottom=form.bottom-8",
				"wbrisanje.top=wok.top", "wbrisanje.left=wispravak.right+4",
				"wstampa.bottom=form.bottom-8", "wstampa.top=wbrisanje.top",
				"wstampa.left=wbrisanje.right+4",
				"wnoviart.bottom=form.bottom-8", "wnoviart.top=wbrisanje.top",
				"wnoviart.left=wstampa.right+4", "whelp.bottom=wstampa.bottom",
				"whelp.top=wstampa.top", "whelp.left=wnoviart.right+4",

		};

		// Create the layout manager with the above constraints
		XmFormLayout mfm = new XmFormLayout(constraints);

		// To debug this program, pass true here instead of false.
		mfm.setDebug(false);

		// --- Add components to container using constraint layout ---
		textControlsPane.setLayout(mfm);
		// The names passed to add below must match the component names used in the constraint
		// strings, because XmFormLayout places each component by that name.
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_broj_liste", l_broj_liste);
		textControlsPane.add("w_broj_liste", w_broj_liste);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("l_komentar1", l_komentar1);
		textControlsPane.add("komentar_gla_pane", komentar_gla_pane);
		textControlsPane.add("linija", linija);
		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("Csifart", Csifart);
		textControlsPane.add("l1_sifart", l1_sifart);
		textControlsPane.add("l1_nazart", l1_nazart);

		textControlsPane.add("l_kolicina", l_kolicina);
		textControlsPane.add("w_kolicina", w_kolicina);
		textControlsPane.add("l_cijena", l_cijena);
		textControlsPane.add("w_cijena", w_cijena);

		textControlsPane.add("l_komentar2", l_komentar2);

		textControlsPane.add("komentar_art_pane", komentar_art_pane);

		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wbrisanje", wbrisanje);
		textControlsPane.add("wnoviart", wnoviart);

		setContentPane(textControlsPane);

		// On the empty table this finds row 0 free and sets w_broj_stavke to 1.
		citaj_broj_stavke();

		// postojeca lista: ucitaj njene podatke
		if (p_brodok > 0) {
			// For an existing list the number is put in the field first, because citaj_podatke
			// reads the list number back from the field's text.
			w_broj_liste.setValue(new Integer(p_brodok));
			citaj_podatke();
		}

	}

	/**
	 * Every button has its own anonymous listener added in the constructor, so this method has no
	 * work to do.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {

	}

	/**
	 * Calls isEditable and ignores the result, so it always returns true and the first check in
	 * ctrl_all always passes.
	 */
	private boolean ctrl_gla() {
		w_broj_liste.isEditable();
		return true;
	}

	/**
	 * Requires a non-empty code that ctrl_art can resolve; a false result leaves the focus on the
	 * code field.
	 */
	private boolean ctrl_all() {
		if (! ctrl_gla())
			return false;

		if (w_sifart.getText().trim().compareTo("") == 0) {
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("Unos artikla je obavezan ! "));
			return false;
		}

		// ctrl_art overwrites w_cijena with the database price; saving the text first and
		// restoring it afterwards keeps a price the user typed, for example 12,50 over a listed
		// 10,00.
		String pom_cijena = w_cijena.getText();
		if (!ctrl_art(w_sifart.getText().trim())) {
			w_sifart.requestFocus();
			return false;
		}
		w_cijena.setText(pom_cijena);

		return true;
	}

	/**
	 * Tries the input in a fixed order: as sifartc (read_art_4), as a barcode (read_art_2),
	 * through read_art_3, and finally as a numeric sifart; when one of the first three finds a
	 * match, temp_art holds the found code and read_art_1 validates that code.
	 */
	private boolean ctrl_art(String s) {

		if (!read_art_4(s))
			if (!read_art_2(s))
				if (!read_art_3(s)) {
					if (!read_art_1(s)) {
						return false;
					}
				} else {
					if (!read_art_1(temp_art)) {
						return false;
					}
				}
			else {
				if (!read_art_1(temp_art)) {
					return false;
				}
			}
		else {
			if (!read_art_1(temp_art)) {
				return false;
			}
		}
		// The red colour remains for the next message, while the blank text clears any earlier
		// error.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Resolves a numeric article code: first tartikli for code and name, then tcijene for the shop
	 * price and its receipt reference, then tprista_mp for the other prices; it returns false on a
	 * non-numeric code, an unknown article or any SQL error.
	 */
	private boolean read_art_1(String s) {
		String c_datpri = "";
		int c_bropri = 0;
		int c_brstapri = 0;

		long n_uneseno = 0;

		try {
			// A non-numeric input such as "ABC" throws NumberFormatException here, so the method
			// returns false before any query runs.
			n_uneseno = Long.parseLong(s);
		} catch (Exception e) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
			return false;
		}

		con = IniXml.getConnection();

		try {
			String sql = " select "

					+ "       sifart ," + "    nazart ,"
					+ "    ambalaza," + "    jmjere  ," + "    pet     ,"
					+ "    sifpor  ," + "    sifrogr " + "   from tartikli "
					+ " where sifart   = " + s.trim()
					+ "   and poduzece = " + p_poduzece.trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// No tartikli row for this code and company means the article is rejected and the
			// earlier tartikli_* values are left as they were.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			} else {
				temp_art = rs.getString("sifart");
				tartikli_sifart = rs.getInt("sifart");
				tartikli_nazart = rs.getString("nazart").trim();
				tartikli_ambalaza = rs.getString("ambalaza").trim();
				// sifrogr and sifpor are read as strings and parsed; a null or non-numeric value
				// throws into the outer catch, and the article is rejected.
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));

				l1_sifart.setText(tartikli_sifart + "");
				l1_nazart.setText(tartikli_nazart + "");

				stmt_read.close();
			}

			// Resetting the prices here keeps the previous article's prices from showing when the
			// new article has no price rows.
			tartikli_mpcije = 0;
			tartikli_vpcije = 0;
			tartikli_nabcije = 0;
			tartikli_fakcije = 0;

			// CITAJ MP CIJENU
			try {
				con = IniXml.getConnection();
				sql = " select  " + "cijena1 " + "," + "      bropri " + ","
						+ "       datpri " + "," + "        brstapri "
						+ "   from tcijene " + "   where         "
						+ " sifart    = " + s.trim()
						+ " and " + "   poduzece  = " + p_poduzece
						+ " and " + "   siftrg    = " + p_trgovina;

				Fun.MyDebug("--1--" + sql);
				stmt_read = con.createStatement();
				rs = stmt_read.executeQuery(sql);

				// A missing price row is only a warning: the method continues with all prices at
				// 0, skips the tprista_mp lookup because c_datpri stays empty, and still returns
				// true.
				if (!rs.next()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
				} else {
					tartikli_mpcije = rs.getDouble("cijena1");
					// datpri is split into its first four characters, the characters at positions
					// 5 and 6, and the rest from position 8, then joined in reverse order with
					// dashes; a value shorter than eight characters throws and makes the method
					// return false.
					String ddd = Fun.myGetString(rs, "datpri");
					String dday = ddd.substring(0, 4);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(8);
					c_datpri = dyear + "-" + dmonth + "-" + dday;
					c_bropri = Fun.myGetInt(rs, "bropri");
					c_brstapri = Fun.myGetInt(rs, "brstapri");
				}

				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			// CITAJ VP CIJENU I NAB CIJENU
			w_cijena.setValue(new Double(tartikli_mpcije));

			// The tprista_mp lookup needs both a non-empty c_datpri and a positive c_bropri.
			if (c_datpri.trim().compareTo("") != 0 && c_bropri > 0
					&& c_bropri > 0) {
				// CITAJ PO DOK
				con = IniXml.getConnection();
				sql = " select *  " + "            from tprista_mp " + "  "
						+ " where poduzece  = " + p_poduzece + "  "
						+ " and siftrg    = " + p_trgovina + "  "
						+ " and godpri    = " + c_datpri + "  "
						+ " and bropri    = " + c_bropri + "  "
						+ " and brstapri  = " + c_brstapri;

				Fun.MyDebug("--2--" + sql);
				stmt_read = con.createStatement();
				rs = stmt_read.executeQuery(sql);

				// Example: mpcije 12.50, pet 0 and vporez 2.50 give vpcije 10.00; with no matching
				// row all three stay 0, so types 1 to 3 put 0 into the price field.
				if (rs.next()) {
					tartikli_vpcije = Fun.myGetDouble(rs, "mpcije")
							- Fun.myGetDouble(rs, "pet")
							- Fun.myGetDouble(rs, "vporez");
					tartikli_nabcije = Fun.myGetDouble(rs, "jnabvrije");
					tartikli_fakcije = Fun.myGetDouble(rs, "fakcije");
				}

				if (p_tip_cijene == 0)
					w_cijena.setValue(new Double(tartikli_mpcije));
				if (p_tip_cijene == 1)
					w_cijena.setValue(new Double(tartikli_vpcije));
				if (p_tip_cijene == 2)
					w_cijena.setValue(new Double(tartikli_nabcije));
				if (p_tip_cijene == 3)
					w_cijena.setValue(new Double(tartikli_fakcije));
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println("EXEPTIONNNNNN" + sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Looks the input up as a barcode for the company; on a match the first row's sifart goes into
	 * temp_art, and no match returns false without a message so ctrl_art moves on.
	 */
	private boolean read_art_2(String s) {

		// CHK BARCOD
		try {
			con = IniXml.getConnection();
			String sql = " select sifart from tbarcod "
					+ " where barcode = ?"
					+ " and poduzece = " + p_poduzece.trim();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				stmt_read.close();
				return false;
			} else {
				temp_art = rs.getString("sifart");
				stmt_read.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Always returns false, so ctrl_art always moves on to the numeric lookup at this step.
	 */
	private boolean read_art_3(String s) {

		return false;
	}

	/**
	 * Matches the trimmed input against the trimmed sifartc column; the first match's sifart goes
	 * into temp_art for read_art_1.
	 */
	private boolean read_art_4(String s) {

		// CHK CHARC
		try {
			con = IniXml.getConnection();
			String sql = " select sifart from tartikli "
					+ "            where trim(sifartc) = ?"
					+ "           and poduzece = " + p_poduzece.trim();
			Fun.MyDebug("charart=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				stmt_read.close();
				return false;
			} else {
				temp_art = rs.getString("sifart");
				stmt_read.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Saves the current line: a list with number 0 first draws its number from tbroj, raises the
	 * counter and inserts the header; then the line is inserted or updated depending on w_ispravak
	 * and copied into table row w_broj_stavke - 1.
	 */
	private boolean ins_data() {
		try {
			int pom_dok = Integer.parseInt(w_broj_liste.getText());

			if (pom_dok == 0) {
				if (!citaj_broj_pri())
					throw new Exception(" Greska kod citanja broja akcije !!");

				if (!update_broj_pri())
					throw new Exception(" Greska kod update broj akcije !!");

				if (!ins_glava())
					throw new Exception(
							" Greska kod dodavanja glave akcije !!");

			} else {
				// A non-zero number in a field that is still enabled means the user typed a number
				// for a list that was never saved or loaded, so the save is refused.
				if (w_broj_liste.isEnabled()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Broj liste mora biti prazan kod dodavanja !! "));
					throw new Exception(" Greska kod dodavanja !!");
				}

			}

			double d_kolicina = MyDouble.parseDouble(w_kolicina.getText());
			double d_cijena = MyDouble.parseDouble(w_cijena.getText());
			double d_koeficijent = 0;

			if (w_ispravak == 0) {
				// ins_stavka inserts the line at redbr w_broj_stavke, while upd_stavka rewrites
				// the line citaj_stavku loaded; a false result from either reaches the handler,
				// which rolls back.
				if (!ins_stavka()) {

					return false;
				}

			} else {
				if (!upd_stavka()) {
					return false;
				}

			}

			jt.setValueAt(new Integer(w_broj_stavke), w_broj_stavke - 1, 0);
			jt.setValueAt(new Integer(tartikli_sifart), w_broj_stavke - 1, 1);
			jt.setValueAt(new String(tartikli_nazart), w_broj_stavke - 1, 2);
			jt.setValueAt(new Double(Fun.round(MyDouble.parseDouble(w_kolicina
					.getText()), 3)), w_broj_stavke - 1, 3);
			jt.setValueAt(new Double(Fun.round(MyDouble.parseDouble(w_cijena
					.getText()), 2)), w_broj_stavke - 1, 4);
			// Total is rounded quantity times rounded price, rounded to two decimals: for example
			// 1.5 times 2.40 gives 3.60.
			double pom_calc = Fun.round(Fun.round(MyDouble.parseDouble(w_kolicina.getText()), 3)
					* Fun.round(MyDouble.parseDouble(w_cijena.getText()), 2), 2);
			jt.setValueAt(new Double(pom_calc), w_broj_stavke - 1, 5);

			// Locking the header fields after the first saved line keeps the list number fixed and
			// makes the check above refuse a number typed by hand.
			w_datum.setEnabled(false);
			w_broj_liste.setEnabled(false);
			w_komentar_gla.setEnabled(false);

			l1_sifart.setText("");
			l1_nazart.setText("");
			temp_art = "";
			tartikli_sifart = 0;
			tartikli_nazart = "";
			tartikli_ambalaza = "";
			tartikli_sifrogr = 0;
			tartikli_sifpor = 0;
			tartikli_kolicina = 0;

			w_sifart.setEnabled(true);
			Csifart.getComponent(0).setEnabled(true);
			w_sifart.setValue(new String(""));
			w_kolicina.setValue(new Double(0));
			w_cijena.setValue(new Double(0));
			w_komentar_art.setText(new String(""));

			w_sifart.requestFocus();

			w_old_vrije = 0;

			// Insert mode moves on to the next line number; after an edit in the middle of the
			// list, the first free row is found again by scanning.
			if (w_ispravak == 0) {
				w_broj_stavke++;
			} else {

				citaj_broj_stavke();
				w_sifart.requestFocus();
				w_ispravak = 0;
			}

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Reads the current counter for the company, year, shop and sifdok 115 into w_broj_liste; a
	 * missing counter row returns false, which makes ins_data throw and the handler roll back.
	 */
	private boolean citaj_broj_pri() {
		try {
			con = IniXml.getConnection();
			String sql = " select "
					+ "broj          from tbroj        " + "   where         "
					+ " poduzece  = " + p_poduzece + "   and "
					+ "   godina    = " + p_godina + "   and "
					+ "   oj        = " + p_trgovina + "   and "
					+ "   sifdok    = 115 ";

			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_broj_liste.setValue(new Integer(rs.getInt("broj")));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 115 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Stores the value just read plus one, so a counter of 41 gives this list number 41 and leaves
	 * 42 in tbroj; it must run after citaj_broj_pri, which puts that value into the field.
	 */
	private boolean update_broj_pri() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("update tbroj "
					+ "        set broj = ?      "

					+ "   where         " + " poduzece  = " + p_poduzece
					+ "   and " + "   godina    = " + p_godina + "  and "
					+ "   oj        = " + p_trgovina + "   and "
					+ "   sifdok    =  115 ");

			stmt.setInt(1, Integer.parseInt(w_broj_liste.getText()) + 1);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Inserts the header row with the list number from w_broj_liste, the comment text, the
	 * operator, and 0 for status and brdok.
	 */
	private boolean ins_glava() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into t_takcija_gla "
							+ " ( poduzece   , "
							+ "   siftrg     , "
							+ "   godina     , "
							+ "   datum      , "
							+ "   broj_akcije, "
							+ "   opis       , "
							+ "   status     , "
							+ "   operater   , "
							+ "   brdok       "
							+ " ) values (?,?,?,?,?, ?,?,?,? "
							+ " )");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));

			try {

				// The chooser date is formatted as day-month-year and its parts are reordered into
				// the year-month-day form that java.sql.Date.valueOf needs; any failure here
				// returns false without inserting.
				String ddd = Fun.FormatDate(w_datum.getDate(), "dd-MM-yyyy");
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}
			stmt.setInt(5, Integer.parseInt(w_broj_liste.getText().trim()));
			stmt.setString(6, w_komentar_gla.getText());
			stmt.setInt(7, 0);
			stmt.setString(8, p_operater);
			stmt.setInt(9, 0);

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Inserts the current line with redbr w_broj_stavke, the resolved article code, the parsed
	 * quantity and price, and status 0.
	 */
	private boolean ins_stavka() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into t_akcije_sta   "
							+ " ( poduzece  , " + "   siftrg    , " + "   godina    , "
							+ " broj_akcije , " + " redbr     , "
							+ "   sifart    , " + "   kolicina  , "
							+ "   cijena    , " + "   status    , "
							+ " operater   "
							+ " ) values (?,?,?,?,?, ?,?,?,?,? " + " )");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));

			stmt.setInt(4, Integer.parseInt(w_broj_liste
					.getText().trim()));
			stmt.setInt(5, w_broj_stavke);
			stmt.setInt(6, tartikli_sifart);

			// MyDouble.parseDouble reads the grouped text of the formatted field, such as the
			// field's own quantity display.
			stmt.setDouble(7, MyDouble.parseDouble(w_kolicina
					.getText().trim()));
			stmt.setDouble(8, MyDouble.parseDouble(w_cijena
					.getText().trim()));
			stmt.setInt(9, 0);
			stmt.setString(10, p_operater);

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Rewrites article, quantity, price and operator of the line with redbr w_broj_stavke in the
	 * current list; status is not changed.
	 */
	private boolean upd_stavka() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("update t_akcije_sta set "
					+ "  sifart    = ? , "
					+ "   kolicina  = ? , "
					+ "   cijena    = ? , "
					+ "   operater  = ?   "

					+ " where         "
					+ " poduzece    = " + p_poduzece + " and "
					+ "   siftrg      = " + p_trgovina + " and "
					+ "   godina      = " + p_godina + " and "
					+ "   broj_akcije = ?"
					+ " and " + "   redbr       = " + w_broj_stavke);

			stmt.setInt(1, tartikli_sifart);

			stmt.setDouble(2, MyDouble.parseDouble(w_kolicina
					.getText().trim()));
			stmt.setDouble(3, MyDouble.parseDouble(w_cijena
					.getText().trim()));
			stmt.setString(4, p_operater);
			stmt.setInt(5, Integer.parseInt(w_broj_liste.getText().trim()));

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni");

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Deletes line w_broj_stavke, then closes the gap: every later line is first raised by 10000
	 * and then lowered by 10001, a net change of -1.
	 */
	private boolean brisi_stavku() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("delete from t_akcije_sta   "
							+ " where         " + " poduzece    = "
							+ p_poduzece + " and " + "   siftrg      = "
							+ p_trgovina + " and " + "   godina      = "
							+ p_godina + " and " + "   broj_akcije  = ?"
							+ " and "
							+ "   redbr       = " + w_broj_stavke);

			stmt.setInt(1, Integer.parseInt(w_broj_liste.getText().trim()));
			stmt.executeUpdate();
			stmt.close();

			// POMAKNI RB
			con = IniXml.getConnection();
			stmt = con
					.prepareStatement("update  t_akcije_sta  set redbr = redbr + 10000  where "
							+ "  "
							+ " poduzece    = "
							+ p_poduzece
							+ " and "
							+ "   siftrg      = "
							+ p_trgovina
							+ " and "
							+ "   godina      = "
							+ p_godina
							+ " and "
							+ "   broj_akcije  = ?"
							+ " and "
							+ "   redbr       >   " + w_broj_stavke);
			stmt.setInt(1, Integer.parseInt(w_broj_liste.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			con = IniXml.getConnection();
			stmt = con
					.prepareStatement("update t_akcije_sta  set redbr = redbr - 10001  where "
							+ "  "
							+ " poduzece    = "
							+ p_poduzece
							+ " and "
							+ "   siftrg      = "
							+ p_trgovina
							+ " and "
							+ "   godina      = "
							+ p_godina
							+ " and "
							+ "  broj_akcije  = ?"
							+ " and "
							+ "   redbr       >   " + w_broj_stavke);
			stmt.setInt(1, Integer.parseInt(w_broj_liste.getText().trim()));
			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
			// The table is cleared and reloaded from the database so that each row again matches
			// the new line numbers.
			clear_table();
			w_ispravak = 0;

			citaj_podatke();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Loads the list whose number is in w_broj_liste: header date and comment first, then all
	 * lines, each placed in row redbr - 1, with names joined from tartikli; it ends by resetting
	 * the entry fields and finding the next free line number.
	 */
	private boolean citaj_podatke() {
		try {
			con = IniXml.getConnection();
			String sqlg = " select  "
					+ " poduzece   , "
					+ " siftrg     , "
					+ " godina     , "
					+ " datum      , "
					+ " broj_akcije, "
					+ " opis       , "
					+ " status     , "
					+ " operater   , "
					+ " brdok        "
					+ " from t_takcija_gla "
					+ " where         "
					+ " poduzece    = " + p_poduzece + " and "
					+ "   siftrg      = " + p_trgovina + " and "
					+ "   godina      = " + p_godina + " and "
					+ "   broj_akcije  = ?";

			Fun.MyDebug(sqlg);
			PreparedStatement stmt_readg = con.prepareStatement(sqlg);
			stmt_readg.setInt(1, Integer.parseInt(w_broj_liste.getText().trim()));
			ResultSet rsg = stmt_readg.executeQuery();
			if (rsg.next()) {
				try {
					// A missing or unreadable date is ignored, and the chooser keeps its current
					// value.
					w_datum.setDate(Fun.myGetDate(rsg, "datum"));
				} catch (Exception e) {
				}
				w_komentar_gla.setText(new String(Fun.myGetString(rsg, "opis")));
			}
			rsg.close();
			stmt_readg.close();
			// **************************************************

			con = IniXml.getConnection();
			String sql = " select  "
					+ " t1.poduzece  , "
					+ " t1.siftrg    , "
					+ " t1.godina    , "
					+ " t1.broj_akcije , "
					+ " t1.redbr     , "
					+ " t1.sifart    , "
					+ " t1.kolicina  , "
					+ " t1.cijena    , "
					+ " t1.status    , "
					+ " t1.operater  , "
					+ " t2.nazart      "
					+ " from t_akcije_sta t1  "
					+ " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart "
					+ "  "
					+ " where         "
					+ " t1.poduzece    = "
					+ p_poduzece
					+ " and "
					+ "   t1.siftrg      = "
					+ p_trgovina
					+ " and "
					+ "   t1.godina      = "
					+ p_godina
					+ " and "
					+ "   t1.broj_akcije = ?"
					+ " order by redbr   ";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_broj_liste.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			int p_prenos = 0;
			double pom_sum = 0;
			while (rs.next()) {
				// w_broj_stavke briefly holds each line's redbr so the line can be placed in its
				// row; citaj_broj_stavke sets it properly afterwards.
				w_broj_stavke = Fun.myGetInt(rs, "redbr");
				jt.setValueAt(new Integer(w_broj_stavke), w_broj_stavke - 1, 0);
				jt.setValueAt(new Integer(rs.getInt("sifart")),
						w_broj_stavke - 1, 1);
				jt.setValueAt(
						new String(Fun.myGetString(rs, "nazart")),
						w_broj_stavke - 1, 2);
				jt.setValueAt(new Double(rs.getDouble("kolicina")),
						w_broj_stavke - 1, 3);
				jt.setValueAt(new Double(rs.getDouble("cijena")),
						w_broj_stavke - 1, 4);
				pom_sum += Fun.round((rs.getDouble("cijena") * rs.getDouble("kolicina")), 2);

				jt
						.setValueAt(new Double(Fun.round(rs.getDouble("cijena")
								* rs.getDouble("kolicina"), 2)), w_broj_stavke - 1, 5);
				// Lines come ordered by redbr, so after the loop p_prenos holds the status of the
				// highest-numbered line.
				p_prenos = rs.getInt("status");
			}

			w_datum.setEnabled(false);
			w_broj_liste.setEnabled(false);
			w_komentar_gla.setEnabled(false);

			// za snimanje
			temp_art = "";
			tartikli_sifart = 0;
			tartikli_nazart = "";
			tartikli_ambalaza = "";
			tartikli_sifrogr = 0;
			tartikli_sifpor = 0;
			tartikli_kolicina = 0;

			w_sifart.setEnabled(true);
			Csifart.getComponent(0).setEnabled(true);
			w_sifart.setValue(new String(""));
			w_kolicina.setValue(new Double(0));
			w_cijena.setValue(new Double(0));
			w_komentar_art.setText(new String(""));

			w_sifart.requestFocus();
			w_old_vrije = 0;
			citaj_broj_stavke();
			w_ispravak = 0;

			// A positive status makes code, quantity and price read-only, shows the message and
			// returns false.
			if (p_prenos > 0) {
				w_sifart.setEditable(false);
				w_kolicina.setEditable(false);
				w_cijena.setEditable(false);
				poruka.setForeground(Color.red);
				poruka.setText("Dokument je prošo obradu i ne može se mijenjati !!!");
				return false;
			}

			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Takes the redbr from column 0 of table row p_bst, loads that line into the entry fields and
	 * switches to edit mode; an empty row fails to parse and returns false.
	 */
	private boolean citaj_stavku(int p_bst) {
		try {
			int i = 0;
			double i1 = 0;
			i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());

			w_broj_stavke = i;

			con = IniXml.getConnection();
			String sql = " select  " + " poduzece  , " + " siftrg    , "
					+ " godina    , " + " broj_akcije , " + " redbr     , "
					+ " sifart    , " + " kolicina  , " + " cijena    , "
					+ " status    , " + " operater    " + " from t_akcije_sta  "
					+ " where         " + " poduzece    = " + p_poduzece
					+ " and " + "   siftrg      = " + p_trgovina + " and "
					+ "   godina      = " + p_godina + " and "
					+ "   broj_akcije  = ?"
					+ " and " + "   redbr       = " + w_broj_stavke;

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_broj_liste.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Stavka  misteriozno nestala :)) "));
				rs.close();
				stmt_read.close();
				w_old_vrije = 0;
				return false;
			}

			w_sifart.setValue(new String(Fun.myGetString(rs, "sifart")));
			w_kolicina.setValue(new Double(Fun.myGetDouble(rs, "kolicina")));
			w_cijena.setValue(new Double(Fun.myGetDouble(rs, "cijena")));
			// Example: quantity 2 and price 4.25 give w_old_vrije 8.50.
			w_old_vrije = Fun.round(Fun.myGetDouble(rs, "kolicina")
					* Fun.myGetDouble(rs, "cijena"), 2);

			rs.close();
			stmt_read.close();

			w_kolicina.requestFocus();
			// ctrl_art resolves the loaded code into the tartikli_* fields that upd_stavka writes;
			// it also sets w_cijena from the price tables, replacing the price just loaded from
			// the line.
			ctrl_art(w_sifart.getText().trim());

			Fun.MyDebug("-------->>>>" + w_broj_stavke);

			w_ispravak = 1;
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Builds wbrojac empty rows: empty strings in the three text columns and Double zeros in the
	 * three number columns; slots 6 and 7 stay null.
	 */
	private Object[][] getFileStats() {
		Object[][] results = new Object[wbrojac][8];
		int i = 0;
		double a = 0;

		for (i = 0; i < wbrojac; i++) {
			results[i][0] = "";
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = new Double(a);
			results[i][4] = new Double(a);
			results[i][5] = new Double(a);

		}

		return results;
	}

	/**
	 * Queries tchk for the company and program Po26p01_1, moves to the first row and closes
	 * without reading any column; errors are only printed, and the result is always true.
	 */
	private boolean read_chk() {
		try {
			
			con = IniXml.getConnection();
			// IZVUCI TCHK OPCIJE
			String sql = "select * from tchk where  "+
					" poduzece     = " + p_poduzece +
					" and program  = 'Po26p01_1' "+
					" order by 1,2,3 "; 
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			rs.next();
			
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Scans column 0 for the first row whose value does not parse to a non-zero int and sets
	 * w_broj_stavke to that index plus one: with rows 0 to 2 filled it becomes 4, and with all 999
	 * filled it stays 0.
	 */
	private boolean citaj_broj_stavke() {

		int i = 0;
		int ipart = 0;

		w_broj_stavke = 0;
		for (i = 0; i < wbrojac; i++) {

			try {
				ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());
			} catch (Exception sqle) {
				ipart = 0;
			}
			if (ipart == 0) {
				w_broj_stavke = i + 1;
				break;
			}

		}

		poruka.setText(Fun.Convert(" "));
		return true;
	}

	/**
	 * Restores every row to the content getFileStats creates, keeping Double values in columns 3
	 * to 5 for DecimalRenderer, and resets the line number and edit mode.
	 */
	private boolean clear_table() {

		int i = 0;

		w_broj_stavke = 0;
		w_ispravak = 0;
		for (i = 0; i < wbrojac; i++) {
			jt.setValueAt("", i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt("", i, 2);
			jt.setValueAt(new Double(0), i, 3);
			jt.setValueAt(new Double(0), i, 4);
			jt.setValueAt(new Double(0), i, 5);
		}
		return true;
	}

	/** Renderer for decimal table cells. */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		// cell renderer
		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value)
					.doubleValue()));
		}
	}

	/**
	 * Reads the company's tprimka rows for the article in w_sifart, newest date, document and line
	 * first, and puts the first row's price into w_cijena; no row leaves the field unchanged and
	 * returns true.
	 */
	private boolean donesi_zadnju_cijenu() {
		String filter = "";
		try {
			con = IniXml.getConnection();
			String sql = " select "
					+ "     datdok   , " + "    brodok    , " + "    redbr    , "
					+ "  sifpart  , " + "    cijena     "
					+ " from tprimka   " + " where         " + " poduzece    = "
					+ p_poduzece + " and " + "   godina      = " + p_godina
					+ " and " + "   sifart      = ?"
					+ filter
					+ " order by datdok desc,brodok desc, redbr desc ";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric code makes Long.parseLong throw, which is caught below and returns
			// false.
			stmt_read.setLong(1, Long.parseLong(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				return true;
			}

			double pomcije = Fun.myGetDouble(rs, "cijena");
			w_cijena.setValue(new Double(pomcije));

			w_kolicina.requestFocus();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Scans column 1 from the top for the given article code and stops at the first row with no
	 * parseable non-zero code; it returns true on a match and false otherwise.
	 */
	private boolean dali_ima_duplih(int sifart) {
		int i = 0;
		int ipart = 0;

		for (i = 0; i < wbrojac; i++) {

			try {
				ipart = Integer.parseInt(jt.getValueAt(i, 1).toString());
				if (ipart == sifart) {
					return true;
				}

			} catch (Exception sqle) {
				ipart = 0;
			}
			if (ipart == 0) {
				break;
			}

		}

		poruka.setText(Fun.Convert(" "));
		return false;
	}

	/**
	 * Builds a new frame from the same arguments and shows it; the instance this is called on is
	 * not itself shown.
	 */
	public void main_1(String[] args, Mp61p02_2 prnt) throws ParseException {
		frame = new Mp61p02_3(args, prnt);
		frame.setVisible(true);
	}

	/**
	 * Builds an instance and calls main_1 on it, which builds and shows a second frame; only that
	 * second frame becomes visible.
	 */
	public static void main(String[] args, Mp61p02_2 prnt)
			throws ParseException {
		Mp61p02_3 m = new Mp61p02_3(args, prnt);
		m.main_1(args, prnt);
	}
}
