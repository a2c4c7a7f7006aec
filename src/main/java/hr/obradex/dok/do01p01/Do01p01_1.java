/*
 * Runs a Swing window that files scanned or e-invoice documents into an archive, one database row
 * per archived file plus a copy on disk or on an FTP path. The header fields (unit, year, document
 * type, number, partner, description) are checked by ctrl_all against Tpartner and Tvrdokum. The
 * user then picks files into a read-only table whose rows are counted by w_broj_stavke. On
 * "Arhiviraj", Do01p01_5.Kreiraj_doc builds one document from the table rows, ins_data inserts it
 * into tdocarh, and Do01p01_5.copy places it at the path built by ctrl_dokument_path, all inside
 * one transaction on the shared connection con. Type 900 files pass through ctrl_xml first, which
 * fills the partner, the description, w_datumer and w_ura that ins_data later writes.
 */
package hr.obradex.dok.do01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrdok1_Combo;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eracun.ERacun;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBox;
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

/**
 * Window opened by Do01p01 with a positional argument array; it implements ActionListener, but its
 * own actionPerformed is empty, because every button gets its own anonymous listener in the
 * constructor.
 */
public class Do01p01_1 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	private NumberFormat cijeli_brojevi;

	// parametri
	String w_prghelp = "Do01p01_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Single JDBC connection opened in the constructor and shared by validation, the max-redbr
	 * lookup, the insert and the archive transaction; it stays null when the driver or the
	 * connection fails, and later uses then end in their catch blocks.
	 */
	Connection con;

	/**
	 * Values copied from args[0] to args[6] as strings, parsed with Integer.parseInt whenever they
	 * are bound to SQL parameters.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * Path returned by Do01p01_5.Kreiraj_doc; the archive button copies it to the target path in
	 * w_dokument, and the preview button passes it to Fun.run.
	 */
	String w_dokument_za_arhivu = "";
	int p_sifjel = 0;
	int w_stavka = 0;
	int wmjezad = 0;
	String p_datumk = "";

	String dateFormat = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";

	// goodies
	JComponent p_artikal;
	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	String werrmsg = "";

	// definicije varijabli za unos
	public JFormattedTextField w_oj;
	public JFormattedTextField w_godina;
	public JFormattedTextField w_sifdok;
	public JFormattedTextField w_brdok;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_dokument;
	/**
	 * Written unchanged into columns mp, vp, ura and ok of the tdocarh insert; only w_ura is
	 * changed in this class, by ctrl_xml from the tufa lookup, and brisi_tabelu resets it to 0.
	 */
	public int w_mp = 0;
	public int w_vp = 0;
	public int w_ura = 0;
	public int w_ok = 0;
	public JTextArea w_opis;
	/**
	 * VAT date of the parsed e-invoice in yyyy-MM-dd form, which Date.valueOf in ins_data needs;
	 * empty means ins_data stores today's date, and brisi_tabelu clears it so it is not carried
	 * into the next batch.
	 */
	String w_datumer = "";
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w1_redbr;
	public JFormattedTextField w1_dokument;
	public Tvrdok1_Combo Csifdok;
	public Tpartner_Combo Csifpart;
	public Tpartner_Combo Csifpart1;
	public JCheckBox b_brisi;
	public JCheckBox b_dodati;

	JFrame frame;
	Do01p01 parent;
	Do01p01_1 f1;

	// Table of Table data
	private JTable jt;
	/**
	 * Fixed row capacity of the table: getFileStats builds this many rows and brisi_tabelu blanks
	 * this many, so an add beyond row 999 has no row to write and ends in the catch of
	 * dodaj_doc_u_tabelu.
	 */
	int wbrojac = 999;

	String w_nazart = "";
	/**
	 * Next 1-based row number; the row written is w_broj_stavke - 1, and w1_redbr mirrors it, so a
	 * value of 2 or more there means at least one file has been added.
	 */
	int w_broj_stavke = 1;
	/**
	 * When nonzero, the next add overwrites the current row instead of advancing the counter;
	 * dodaj_doc_u_tabelu then resets it to 0.
	 */
	int w_ispravak = 0;
	public final JButton wok;
	public final JButton wdodaj;
	/**
	 * Default separator, replaced in the constructor by the system file.separator and then by "/"
	 * when the archive path is an FTP location.
	 */
	String filesep = "\\";
	public String w_arh_path = "";
	public String w_scan_path = "";
	public String w_def_dok = "";
	/**
	 * Flags from Fun.GetChk (checks 1 and 2); a value of 1 preselects the "delete after archiving"
	 * and "add without confirmation" checkboxes.
	 */
	public int w_dali_brisati = 0;
	public int w_dali_dodati = 0;

	/**
	 * Only these two titles are given to the JTable, so only the first two of the eight columns
	 * built by getFileStats are shown.
	 */
	String[] titles = { "Red.br", "Dokument" };

	// =====================================================
	// construktor grafike Dizajn : izgled prozora
	// =====================================================
	public Do01p01_1(String args[], Do01p01 prnt) throws ParseException {
		// Arguments 0 to 6 are required; indexes 10, 11 and 12 are optional presets read at the
		// end of the constructor.
		super.setTitle(Fun.Convert("Unos dokumenta u arhivu"));
		// inicijalizacija parametara
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		f1 = this;
		parent = prnt;

		// read config values
		try {
			// A failed configuration load is only printed; the following lookups fall back to
			// "N/A", or to "dd/MM/yyyy" for dateFormat.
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

		// Loads the configured driver class and opens con; a failure is printed and leaves con
		// null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// File.separator
		filesep = System.getProperty("file.separator", "\\");

		// parametri fje: get parametara
		try {
			// Each setting is read for the company and the "Do01p01" key, each in its own try, so
			// a failing lookup leaves that field at its empty default and the rest still load.
			w_arh_path = Fun.GetCheck(con, p_poduzece, "Do01p01", "PATH_ARHIVA");
		} catch (Exception e1) {

		}
		;
		try {
			w_scan_path = Fun.GetCheck(con, p_poduzece, "Do01p01", "PATH_SCAN");
		} catch (Exception e1) {
		}
		;
		try {
			w_def_dok = Fun.GetCheck(con, p_poduzece, "Do01p01", "SIFDOK");
		} catch (Exception e1) {
		}
		;

		try {
			w_dali_brisati = Fun.GetChk(con, p_poduzece, "Do01p01", 1);
		} catch (Exception e1) {
		}
		;
		try {
			w_dali_dodati = Fun.GetChk(con, p_poduzece, "Do01p01", 2);
		} catch (Exception e1) {
		}
		;

		// An FTP archive path always uses "/" between parts, whatever the local file separator.
		if (Do01p01_5.dali_ftp(w_arh_path)) {
			filesep = "/";
		}
		;
		Fun.MyDebug("Arhiva=" + w_arh_path);
		Fun.MyDebug("Scan=" + w_scan_path);
		Fun.MyDebug("Sifdok=" + w_def_dok);

		// Frame Size
		setSize(1024, 768);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// input formats
		DecimalFormat f_oj = new DecimalFormat("###0");
		DecimalFormat f_godina = new DecimalFormat("###0");
		DecimalFormat f_sifdok = new DecimalFormat("###0");
		DecimalFormat f_redbr = new DecimalFormat("###0");
		DecimalFormat f_brdok = new DecimalFormat("########0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");

		// Each '*' in the mask accepts any character, so the document fields take free text up to
		// the mask length.
		MaskFormatter f_dokument = new MaskFormatter(
				"********************************************************************************************************************************************************************************************************");

		// input elements

		w_oj = new JFormattedTextField(f_oj);
		w_oj.setValue(new Integer(0));
		w_oj.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_oj = new JLabel(Fun.Convert("Oj"));
		w_oj.setToolTipText(Fun.Convert("Oj za koju unosimo "));
		w_oj.setColumns(4);
		// The combo is attached while the field holds 0, and the store code from args[3] is set
		// only after that.
		Csifpart = new Tpartner_Combo(w_oj, 15, p_poduzece);
		w_oj.setValue(new Integer(p_trgovina));

		w_godina = new JFormattedTextField(f_godina);
		w_godina.setValue(new Integer(p_godina));
		w_godina.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_godina = new JLabel(Fun.Convert("Godina"));
		w_godina.setToolTipText(Fun.Convert("Godina za koju radimo"));
		w_godina.setColumns(4);
		w_godina.setEnabled(false);

		w_sifdok = new JFormattedTextField(f_sifdok);
		w_sifdok.setValue(new Integer(0));
		w_sifdok.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifdok = new JLabel(Fun.Convert("Vrsta dokumenta"));
		w_sifdok.setToolTipText(Fun.Convert("Vrsta dokumenta"));
		w_sifdok.setColumns(4);
		Csifdok = new Tvrdok1_Combo(w_sifdok, 40, p_poduzece);
		// Default document type comes from the SIFDOK setting read above.
		w_sifdok.setValue(new Integer(Integer.parseInt(w_def_dok)));

		w_brdok = new JFormattedTextField(f_brdok);
		w_brdok.setValue(new Integer(0));
		w_brdok.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_brdok = new JLabel(Fun.Convert("Broj dokumenta"));
		w_brdok.setToolTipText(Fun.Convert("Broj dokumenta"));
		w_brdok.setColumns(6);

		w_redbr = new JFormattedTextField(f_redbr);
		w_redbr.setValue(new Integer(1));
		w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_redbr = new JLabel(Fun.Convert("Redni broj"));
		w_redbr.setToolTipText(Fun.Convert("Redni broj"));
		w_redbr.setColumns(4);
		w_redbr.setEnabled(false);

		w_dokument = new JFormattedTextField(f_dokument);
		// Starts as the bare archive root; ctrl_dokument_path later replaces it with the full
		// target file path.
		w_dokument.setValue(new String(w_arh_path));
		JLabel l_dokument = new JLabel(Fun.Convert("Dokument"));
		w_dokument.setToolTipText(Fun.Convert("Arhivski dokument na disku "));
		w_dokument.setColumns(60);
		w_dokument.setEnabled(false);

		w_opis = new JTextArea(3, 50);
		w_opis.setLineWrap(true);
		w_opis.setText(" ");
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		w_opis.setToolTipText(Fun.Convert("Opis dokumenta  "));
		JScrollPane komentar_pane = new JScrollPane(w_opis);

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
		w_sifpart.setToolTipText(Fun.Convert("Partner čiji je dokument "));
		w_sifpart.setColumns(4);
		Csifpart1 = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		// Shows the row number the next added file will get; the preview and archive buttons
		// refuse to run while it is below 2.
		w1_redbr = new JFormattedTextField(f_redbr);
		w1_redbr.setValue(new Integer(w_broj_stavke));
		w1_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l1_redbr = new JLabel(Fun.Convert("Red.br."));
		w1_redbr.setToolTipText(Fun.Convert("Redni broj"));
		w1_redbr.setColumns(4);
		w1_redbr.setEnabled(false);

		w1_dokument = new JFormattedTextField(f_dokument);
		w1_dokument.setValue(new String(""));
		JLabel l1_dokument = new JLabel(Fun.Convert("Dokument"));
		w1_dokument.setToolTipText(Fun.Convert("Dokument koji ulazi u arhivu"));
		w1_dokument.setColumns(60);

		b_brisi = new JCheckBox();
		b_brisi.setSelected(false);
		JLabel l_brisi = new JLabel(Fun.Convert("Brisati dokumente nakon arhiviranja"));
		b_brisi.setToolTipText(Fun.Convert("Da li da obriše skenirane dokumente nakon što su arhivirani ? "));
		// Checkbox defaults follow the per-company flags; the user can still toggle them before
		// archiving.
		if (w_dali_brisati == 1) {
			b_brisi.setSelected(true);
		}
		b_dodati = new JCheckBox();
		b_dodati.setSelected(false);
		JLabel l_dodati = new JLabel(Fun.Convert("Dodati dokument bez dodatne potvrde"));
		b_dodati.setToolTipText(Fun.Convert("Da li dodati dokument u tabelu bez pritiska na tipku dodaj "));
		if (w_dali_dodati == 1) {
			b_dodati.setSelected(true);
		}

		// Poruka

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel("_____________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		linija1 = new JLabel("_____________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());

		// Create a table
		Object[][] stats = getFileStats();
		// Rows come pre-filled from getFileStats, and cells are then written only through
		// setValueAt by dodaj_doc_u_tabelu and brisi_tabelu.
		jt = new JTable(stats, titles) {

			private static final long serialVersionUID = 1L;

			// Every cell is read-only, so table contents change only through the add and clear
			// buttons.
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221, 255, 242));
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true); // samo ćelija

		// Table header
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// Applies the shared multi-line header renderer to each column of the model.
		Enumeration myenum = jt.getColumnModel().getColumns();
		while (myenum.hasMoreElements()) {
			((TableColumn) myenum.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(1000);

		// desno poravnanje
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);

		// lijevo poravnanje
		DefaultTableCellRenderer left = new DefaultTableCellRenderer();
		left.setHorizontalAlignment(SwingConstants.LEFT);

		// centriranje u ćeliju
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		// redni broj
		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);

		// dokument
		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(left);

		// Add the table to a scrolling pane
		JScrollPane jsp = new JScrollPane(jt);

		// Create a pane
		JPanel textControlsPane = new JPanel();

		// buttons
		wok = new JButton("Arhiviraj");
		wok.setMnemonic(KeyEvent.VK_O);

		JButton wispravak = new JButton("Očisti tabelu");
		wispravak.setMnemonic(KeyEvent.VK_I);

		JButton wbrisanje = new JButton("Očisti ekran");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);

		JButton wbrovse = new JButton(Fun.Convert("Izaberi skenirani dokument na disku"));
		wbrovse.setMnemonic(KeyEvent.VK_B);

		wdodaj = new JButton(Fun.Convert("Dodaj dokument"));
		wdodaj.setMnemonic(KeyEvent.VK_D);

		JButton wpregledaj = new JButton(Fun.Convert("Pregledaj dokument"));
		wpregledaj.setMnemonic(KeyEvent.VK_P);
		// Builds the combined document from the current table rows and opens it, without writing
		// anything to the database.
		wpregledaj.addActionListener(new ActionListener() {
			// Kreira dokument iz tabele i otvara ga za pregled
			public void actionPerformed(final ActionEvent evt) {

				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// par[6] is set to a program name here and overwritten with the operator inside
				// the try, so the operator is what Kreiraj_doc receives.
				par[6] = "Mp48p02_5";

				try {
					par[6] = p_operater;// uzmi operatera
					par[7] = "";

					// poruka
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

					// Zaštita da ne bi dodao praznu stavku
					int pom = Integer.parseInt(w1_redbr.getText().trim());
					if (pom < 2) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Za početak dodaj dokument za arhiviranje !"));
					} else {
						w_dokument_za_arhivu = Do01p01_5.Kreiraj_doc(par, jt, f1);
						String ppp[] = { w_dokument_za_arhivu };
						Fun.run(ppp);
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Checks the chosen file, routes type 900 through e-invoice checks, then appends it as a
		// new table row.
		wdodaj.addActionListener(new ActionListener() {
			// Dodaje izabrani dokument u tabelu
			public void actionPerformed(final ActionEvent evt) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Do01p01_1";

				try {
					par[6] = p_operater;// uzmi operatera

					// poruka
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

					String pom_file = w1_dokument.getText().trim();

					// Empty selection stops here with a prompt, before any file or database check.
					if (w1_dokument.getText().trim().compareTo("") == 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Izaberi dokument za početak !! "));
						return;
					}

					// Provjera da li uopće postoji dokument
					File toFile = new File(w1_dokument.getText().trim());
					if (toFile.exists() && toFile.isFile()) {
						// nastavi
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Dokument ne postoji >>>" + w1_dokument.getText().trim()));
						return;

					}

					// provjera da li je XML = e-račun
					if (w_sifdok.getText().trim().compareTo("900") != 0) {
						// nastavi
						dodaj_doc_u_tabelu();
						// Takes the last three characters as the extension; example: "scan.pdf"
						// gives "pdf", uppercased to "PDF", and adding stays enabled, while
						// "x.xml" gives "xml" and disables further adds, so such a batch holds one
						// file.
						int pom_duzina = pom_file.length();
						String pom_ext = pom_file.substring(pom_duzina - 3);
						if (pom_ext.toUpperCase().compareTo("PDF") != 0 && pom_ext.toUpperCase().compareTo("JPG") != 0) {
							wdodaj.setEnabled(false);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Nije PDF ni JPG može zamo 1 dokument !!"));
						}
					} else {
						// The partner field text is passed so ctrl_xml can decide whether to look
						// the supplier up by OIB (only when it is "0").
						String w_error = ctrl_xml(con, pom_file, w_sifpart.getText());
						if (w_error.trim().compareTo("") == 0) {
							dodaj_doc_u_tabelu();
							int pom_duzina = pom_file.length();
							String pom_ext = pom_file.substring(pom_duzina - 3);
							if (pom_ext.toUpperCase().compareTo("PDF") != 0 && pom_ext.toUpperCase().compareTo("JPG") != 0) {
								wdodaj.setEnabled(false);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Nije PDF ni JPG može zamo 1 dokument !!"));
							}
						}
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Lets the user pick a scanned file starting in the scan directory, after the header has
		// passed ctrl_all.
		wbrovse.addActionListener(new ActionListener() {
			// Izbor skeniranog dokumenta na disku
			public void actionPerformed(final ActionEvent evt) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Do01p01_1";

				try {
					par[6] = p_operater;// uzmi operatera

					// poruka
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

					// kontrola svih podataka
					if (ctrl_all()) {

						// uzmi dokument
						String ppp = w_scan_path + filesep;
						String doc = select_doc(ppp);
						// On cancel, select_doc returns the starting directory, which fails the
						// isFile test below and shows "Dokument ne postoji".
						if (doc.trim().compareTo("") != 0) {
							// nastavi

							File toFile = new File(doc.trim());
							if (toFile.exists() && toFile.isFile()) {
								// nastavi
								w1_dokument.setValue(new String(doc));
								// With auto-add on, the file is added through the Dodaj button's
								// own listener, so the same checks run as for a manual add.
								if (b_dodati.isSelected()) {
									wdodaj.doClick();
								}
							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Dokument ne postoji >>" + doc));
								;
							}

						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Dokument ne postoji >>" + doc));
							;

						}

					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Archives the table contents as one document: insert row, copy file, commit, then
		// optionally delete the scanned sources.
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Arhivira dokumente iz tabele

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp48p02_5";

				// kontrola svih podataka
				if (ctrl_all()) {

					par[6] = p_operater;// uzmi operatera
					par[7] = "";

					// poruka
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

					try {

						// Autocommit is turned off so the tdocarh insert is only committed once
						// the file copy has also succeeded.
						con.setAutoCommit(false);

						// Zaštita da ne bi dodao praznu stavku
						int pom = Integer.parseInt(w1_redbr.getText().trim());
						if (pom < 2) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Za početak dodaj dokument za arhiviranje !"));
						} else {
							w_dokument_za_arhivu = Do01p01_5.Kreiraj_doc(par, jt, f1);

							String pom_file = w_dokument_za_arhivu;
							int pom_duzina = pom_file.length();
							// Extension of the built document, taken as its last three characters.
							String pom_ext = pom_file.substring(pom_duzina - 3);

							// ako nije jpg ni pdf, odredišni dokument dobiva ekstenziju izvornog
							if (pom_ext.toUpperCase().compareTo("JPG") != 0 && pom_ext.toUpperCase().compareTo("PDF") != 0) {
								String pom_doc = w_dokument.getText().trim();
								int pom_leng = pom_doc.length();
								String novo_ime = pom_doc.substring(0, pom_leng - 3) + pom_ext;
								w_dokument.setValue(new String(novo_ime));
							}

							// A failed insert is turned into an exception so the catch below rolls
							// back and shows the error.
							if (!ins_data()) {
								throw new Exception(" Greska kod dodavanja  !!");
							}

							// The copy runs after the insert, so a copy failure throws into the
							// catch and the inserted row is rolled back.
							Do01p01_5.copy(w_dokument_za_arhivu, w_dokument.getText().trim());

							// ako je OK onda potvrdi ! Commit
							con.commit();

							// brisi skenirane dokumente
							if (b_brisi.isSelected()) {
								brisi_skenirane_dokumente();
							}

							// Clears the rows and counter so the next batch starts at row 1, which
							// makes the next add compute a new target path.
							brisi_tabelu();

							// vrati naprijed
							w_oj.setEnabled(true);
							w_sifdok.setEnabled(true);
							w_brdok.setEnabled(true);
							w_dokument.setEnabled(true);
							w_opis.setEnabled(true);
							w_sifpart.setEnabled(true);
							w_brdok.requestFocus();

						}

					} catch (

					Exception sqle) {
						// Undoes the insert and shows the exception text; failures during rollback
						// are ignored.
						try {
							con.rollback(); // ako se pojavi greška, poništi sve (rollback)
							con.setAutoCommit(true); // vrati na zadano stanje
							System.out.println("rollback");

							Fun.ErrDialog(null, sqle.getLocalizedMessage());

						} catch (Exception e1) {
						}

					}

					
					// Autocommit is restored here as well, so the connection is back in autocommit
					// mode after both success and failure.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
					
				}
			}
		});

		// Clears only the table; the header fields stay disabled if rows had been added.
		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {

				poruka.setText(" ");
				try {
					brisi_tabelu();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Clears the table and re-enables the header fields, like the end of a successful archive.
		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {

				poruka.setText(" ");
				try {
					brisi_tabelu();

					// vrati naprijed
					w_oj.setEnabled(true);
					w_sifdok.setEnabled(true);
					w_brdok.setEnabled(true);
					w_dokument.setEnabled(true);
					w_opis.setEnabled(true);
					w_sifpart.setEnabled(true);
					w_brdok.requestFocus();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each name in these constraints must match the name passed to textControlsPane.add below,
		// or the layout cannot place that component.
		String[] constraints = {

				"l_oj.top=form.top+15", "l_oj.left=form.left+20",//
				"w_oj.top=l_oj.top", "w_oj.left=form.left+200",//
				"Csifpart.top=l_oj.top", "Csifpart.left=form.left+350",//

				"l_godina.top=l_oj.bottom+10", "l_godina.left=form.left+20",//
				"w_godina.top=l_godina.top", "w_godina.left=form.left+200",//

				"l_sifdok.top=l_godina.bottom+10", "l_sifdok.left=form.left+20",//
				"w_sifdok.top=l_sifdok.top", "w_sifdok.left=form.left+200",//
				"Csifdok.top=l_sifdok.top", "Csifdok.left=form.left+350",//

				"l_brdok.top=l_sifdok.bottom+10", "l_brdok.left=form.left+20",//
				"w_brdok.top=l_brdok.top", "w_brdok.left=form.left+200",//

				"l_redbr.top=l_brdok.bottom+10", "l_redbr.left=form.left+20",//
				"w_redbr.top=l_redbr.top", "w_redbr.left=form.left+200",//

				"l_dokument.top=l_redbr.bottom+10", "l_dokument.left=form.left+20",//
				"w_dokument.top=l_dokument.top", "w_dokument.left=form.left+200",//

				"l_opis.top=l_dokument.bottom+10", "l_opis.left=form.left+20",//
				"komentar_pane.top=l_opis.top", "komentar_pane.left=form.left+200",

				"l_sifpart.top=komentar_pane.bottom+10", "l_sifpart.left=form.left+20",//
				"w_sifpart.top=l_sifpart.top", "w_sifpart.left=form.left+200",//
				"Csifpart1.top=l_sifpart.top", "Csifpart1.left=form.left+350",//

				"linija.top=l_sifpart.bottom+5", "linija.hcenter=form.hcenter",//

				"l1_redbr.top=linija.bottom+10", "l1_redbr.left=form.left+20",//
				"w1_redbr.top=l1_redbr.top", "w1_redbr.left=form.left+200",//
				"wbrovse.vcenter=w1_redbr.vcenter", "wbrovse.left=form.left+350",//

				"b_dodati.top=l1_redbr.top", "b_dodati.right=form.right-20",//
				"l_dodati.top=l1_redbr.top", "l_dodati.right=b_dodati.left-10",//

				"l1_dokument.top=l1_redbr.bottom+15", "l1_dokument.left=form.left+20",//
				"w1_dokument.top=l1_dokument.top", "w1_dokument.left=form.left+200",//

				"wdodaj.top=l1_dokument.bottom+20", "wdodaj.left=form.left+20",//
				"wpregledaj.top=wdodaj.top", "wpregledaj.left=wdodaj.right+20",//

				"b_brisi.top=wdodaj.top", "b_brisi.right=form.right-20",//
				"l_brisi.top=wdodaj.top", "l_brisi.right=b_brisi.left-10",//

				"jsp.top=form.top+400", "jsp.left=form.left",//
				"jsp.right=form.right", "jsp.bottom=por.top-10",//

				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",//
				"wok.bottom=form.bottom-8", "wok.left=form.left+170",//

				"wispravak.bottom=form.bottom-8", "wispravak.top=wok.top",//
				"wispravak.left=wok.right+15",//

				"wbrisanje.bottom=form.bottom-8", "wbrisanje.top=wok.top",//
				"wbrisanje.left=wispravak.right+15",//

				"whelp.bottom=wbrisanje.bottom", "whelp.top=wbrisanje.top",//
				"whelp.left=wbrisanje.right+15",//
		};
		// Debug output of the form layout is off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_oj", l_oj);
		textControlsPane.add("w_oj", w_oj);
		textControlsPane.add("Csifpart", Csifpart);

		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("w_godina", w_godina);

		textControlsPane.add("l_sifdok", l_sifdok);
		textControlsPane.add("w_sifdok", w_sifdok);
		textControlsPane.add("Csifdok", Csifdok);

		textControlsPane.add("l_brdok", l_brdok);
		textControlsPane.add("w_brdok", w_brdok);

		textControlsPane.add("l_redbr", l_redbr);
		textControlsPane.add("w_redbr", w_redbr);

		textControlsPane.add("l_dokument", l_dokument);
		textControlsPane.add("w_dokument", w_dokument);

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("komentar_pane", komentar_pane);

		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart1", Csifpart1);

		textControlsPane.add("linija", linija);

		textControlsPane.add("l1_redbr", l1_redbr);
		textControlsPane.add("w1_redbr", w1_redbr);

		textControlsPane.add("l1_dokument", l1_dokument);
		textControlsPane.add("w1_dokument", w1_dokument);

		textControlsPane.add("wbrovse", wbrovse);
		textControlsPane.add("b_dodati", b_dodati);
		textControlsPane.add("l_dodati", l_dodati);

		textControlsPane.add("wdodaj", wdodaj);
		textControlsPane.add("wpregledaj", wpregledaj);

		textControlsPane.add("b_brisi", b_brisi);
		textControlsPane.add("l_brisi", l_brisi);

		textControlsPane.add("jsp", jsp);

		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);

		textControlsPane.add("wok", wok);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wbrisanje", wbrisanje);

		// Set the content-pane of the Frame
		setContentPane(textControlsPane);

		// ako je SIFDOK zadana onda je ukloni
		try {
			int pom = Integer.parseInt(args[10].trim());
			w_sifdok.setValue(new Integer(pom));
			w_sifdok.setEnabled(false);
			w_oj.setEnabled(false);
			Csifpart.getComponent(0).setEnabled(false);
			w_sifdok.requestFocus();
		} catch (Exception e1) {
		}
		;

		// ako je BROJ DOKUMENTA zadana onda je ukloni
		try {
			int pom = Integer.parseInt(args[11].trim());
			w_brdok.setValue(new Integer(pom));
			w_brdok.setEnabled(false);
			w_oj.setEnabled(false);
			Csifdok.getComponent(0).setEnabled(false);
			w_brdok.requestFocus();
		} catch (Exception e1) {
		}
		;

		// ako je partner zadana onda je ukloni
		try {
			int pom = Integer.parseInt(args[12].trim());
			w_sifpart.setValue(new Integer(pom));
			w_brdok.setEnabled(false);
			w_oj.setEnabled(false);
			Csifpart.getComponent(0).setEnabled(false);
			Csifpart1.getComponent(0).setEnabled(false);
			w_sifpart.requestFocus();
		} catch (Exception e1) {
		}
		;

	}

	/**
	 * Intentionally empty: events are handled by the per-button listeners.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	// Control data
	private boolean ctrl_all() {

		int pom = 0;

		// OJ
		try {
			// A text that does not parse leaves pom at its previous value, here 0, which fails the
			// unit check.
			pom = Integer.parseInt(w_oj.getText().trim());
		} catch (Exception e) {
		}
		;
		// Unit must be between 1 and 9999 and exist as a partner of this company.
		if (pom != 0 && pom <= 9999) { // OJ nije nula

			try {
				String sql = "select t1.nazpart1 " + " from Tpartner t1 " + " where " + "  t1.poduzece = ?" + "  and t1.sifpart   = ?"
						+ " order by 1";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					// nastavi
				} else {
					w_oj.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Oj nije prijavljen u partnerima !"));
					rs.close();
					stmt_read.close();
					return false;
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Šifra dokumenta
			try {
				// Document type parsing reuses pom, so an unparsable type text keeps the unit
				// value from above.
				pom = Integer.parseInt(w_sifdok.getText().trim());
			} catch (Exception e) {
			}
			;
			if (pom == 0) {
				// nastavi
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta dokumenta je obavezna !"));
				w_sifdok.requestFocus();
				return false;

			} else {
				// Kontrola da li postoji vrsta dokumenta
				try {
					String sql = "select t1.sifdok " + " ,t1.nazdok " + " ,t1.oj " + "     from Tvrdokum t1 " + " where " + "       t1.poduzece = ?"
							+ "  and t1.sifdok   = ?" + " order by 1";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(w_sifdok.getText().trim()));
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						// nastavi
					} else {
						w_sifdok.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
						rs.close();
						stmt_read.close();
						return false;
					}
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}

			// Broj dokumenta
			try {
				pom = Integer.parseInt(w_brdok.getText().trim());
			} catch (Exception e) {
			}
			;
			// Document number 0 is rejected; as above, an unparsable text keeps the previous value
			// of pom.
			if (pom == 0) {
				// nastavi
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj dokumenta je obavezan !"));
				w_brdok.requestFocus();
				return false;

			}
			// partner
			try {
				pom = Integer.parseInt(w_sifpart.getText().trim());
			} catch (Exception e) {
			}
			;
			// Partner 0 is accepted without a lookup; any other code must exist in Tpartner for
			// this company.
			if (pom == 0) {
				return true;
			} else { // partner nije nula

				try {
					String sql = "select t1.nazpart1 " + " from Tpartner t1 " + " where " + "       t1.poduzece = ?" + "  and t1.sifpart   = ?"
							+ " order by 1";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						// nastavi
					} else {
						w_sifpart.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("[ifra partnera ne postoji  !"));
						rs.close();
						stmt_read.close();
						return false;
					}
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			} // else

		} // OJ je veći od 0
		else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("OJ ne može biti 0 ! "));
			w_oj.requestFocus();
			return false;
		}

		return true;
	}// ctrl_all

	/**
	 * Opens a load dialog in the given directory and returns the chosen directory plus file name,
	 * or the directory string itself when the dialog is cancelled.
	 */
	private String select_doc(String par) {
		String w_file = par;
		try {
			FileDialog saveFile = new FileDialog(f1, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
			saveFile.setDirectory(par);
			// Suggested file name is built from the directory string; the user normally picks
			// another file.
			saveFile.setFile("CSV-" + par.trim() + ".csv");
			saveFile.setVisible(true);
			// getFile is null when the user cancels, so the starting directory is returned
			// unchanged.
			if (saveFile.getFile() == null) {
				return w_file;
			}
			w_file = saveFile.getDirectory() + saveFile.getFile();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return w_file;
	}

	/* Provjeriti postojanje direktorija i odrediti odredišni dokument */
	private boolean ctrl_dokument_path() {

		String w_file = "";

		try {

			// Kontrola postoji li dir za arhivu
			w_file = w_arh_path + filesep;
			File f = new File(w_file);

			// For an FTP archive root the local File check fails, so no folders are made and the
			// target path is set directly.
			if (!f.exists()) {

				// ako se radi o SFTP.
				if (Do01p01_5.dali_ftp(w_file)) {
					w_file = w_arh_path + filesep + w_godina.getText().trim() + filesep + p_poduzece + filesep + w_oj.getText().trim() + filesep
							+ w_sifdok.getText().trim() + filesep + w_brdok.getText().trim() + "_" + w_redbr.getText().trim() + ".pdf";
					w_dokument.setValue(new String(w_file));

					return true;
				}

				Fun.ErrDialog(null, "Ne postoji direktorij za arhivu >>" + w_file);
				return false;
			}

			// Kontrola postoji li dir za arhivu + godina
			w_file = w_arh_path + filesep + w_godina.getText().trim() + filesep;
			f = new File(w_file);

			if (!f.exists()) {
				// mkdir creates one level only, so the levels are checked and created in order:
				// year, company, unit, type.
				if (f.mkdir()) {
					// ok nastavi
				} else {
					Fun.ErrDialog(null, "Greška kod kreiranja direktorijj za arhivu+godina >>" + w_file);
					return false;
				}
			}

			// Kontrola postoji li dir za arhivu + godina + poduzece iz
			// globals
			w_file = w_arh_path + filesep + w_godina.getText().trim() + filesep + p_poduzece + filesep;
			f = new File(w_file);

			if (!f.exists()) {
				if (f.mkdir()) {
					// ok nastavi
				} else {
					Fun.ErrDialog(null, "Greška kod kreiranja direktorijj za arhivu+poduzeće >>" + w_file);
					return false;
				}
			}

			// Kontrola postoji li dir za arhivu + godina + poduzece +
			// oj
			w_file = w_arh_path + filesep + w_godina.getText().trim() + filesep + p_poduzece + filesep + w_oj.getText().trim() + filesep;
			f = new File(w_file);

			if (!f.exists()) {
				if (f.mkdir()) {
					// ok nastavi
				} else {
					Fun.ErrDialog(null, "Greška kod kreiranja direktorijj za arhivu+poduzeće+oj >>" + w_file);
					return false;
				}
			}

			// Kontrola postoji li dir za arhivu + godina + poduzece +
			// oj + sifvrdok
			w_file = w_arh_path + filesep + w_godina.getText().trim() + filesep + p_poduzece + filesep + w_oj.getText().trim() + filesep
					+ w_sifdok.getText().trim() + filesep;
			f = new File(w_file);

			if (!f.exists()) {
				if (f.mkdir()) {
					// ok nastavi
				} else {
					Fun.ErrDialog(null,
							"Greška kod kreiranja direktorijj za arhivu+poduzeće+oj+godina+sifdok >>" + w_file);
					return false;
				}
			}
			// napuni sa odredišnim dokumentom
			w_file = w_arh_path + filesep + w_godina.getText().trim() + filesep + p_poduzece + filesep + w_oj.getText().trim() + filesep
					+ w_sifdok.getText().trim() + filesep + w_brdok.getText().trim() + "_" + w_redbr.getText().trim() + ".pdf";
			w_dokument.setValue(new String(w_file));

			return true;
		} catch (

		Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// =====================================================
	// Dodavanje dokumenta u tabelu
	// =====================================================
	private boolean dodaj_doc_u_tabelu() {

		try {
			// redni broj se izvlači iz baze
			try {
				// Izvlači max broj
				String sql = "select max(t1.redbr)as redbr  from tdocarh t1   where " + "       t1.poduzece = ?" + " and "
						+ "  t1.oj       = ?" + " and " + "  t1.godina   = ?" + " and "
						+ "  t1.sifdok   = ?" + " and " + "  t1.brdok    = ?";

				Fun.MyDebug("max=" + sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
				stmt_read.setInt(3, Integer.parseInt(w_godina.getText().trim()));
				stmt_read.setInt(4, Integer.parseInt(w_sifdok.getText().trim()));
				stmt_read.setInt(5, Integer.parseInt(w_brdok.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					int pom = Fun.myGetInt(rs, "redbr");
					pom++;
					w_redbr.setValue(new Integer(pom));
				}

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Provjeriti postojanje direktorija
			if (w_broj_stavke == 1 && w_ispravak == 0) {
				ctrl_dokument_path();
			}

			// Dodaj red u tabelu
			jt.setValueAt(new Integer(w_broj_stavke), w_broj_stavke - 1, 0);
			jt.setValueAt(w1_dokument.getText(), w_broj_stavke - 1, 1);

			if (w_ispravak == 0) {
				w_broj_stavke++;
			} else {
				w_ispravak = 0;
			}
			w1_redbr.setValue(new Integer(w_broj_stavke));
			w1_dokument.setValue(new String(" "));

			// makni ekran
			w_oj.setEnabled(false);
			w_godina.setEnabled(false);
			w_sifdok.setEnabled(false);
			w_brdok.setEnabled(false);
			w_redbr.setEnabled(false);
			w_dokument.setEnabled(false);
			w_opis.setEnabled(false);
			w_sifpart.setEnabled(false);

			return true;
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// =====================================================
	// Brisanje dokumenta iz tabele
	// =====================================================
	private boolean brisi_tabelu() {
		try {
			int i = 0;
			for (i = 0; i < wbrojac; i++) {
				// A single space trims to empty, which is what brisi_skenirane_dokumente treats as
				// the end of the rows.
				jt.setValueAt(" ", i, 0);
				jt.setValueAt(" ", i, 1);
			}
			// Re-init
			w_broj_stavke = 1;
			w1_redbr.setValue(new Integer(w_broj_stavke));
			w1_dokument.setValue(new String(" "));
			wdodaj.setEnabled(true);
			w_datumer = "";
			w_ura = 0;
			return true;
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// =====================================================
	// Dokument ubacuje u tabelu tdocarh
	// =====================================================
	private boolean ins_data() {

		try {

			PreparedStatement stmt = con
					.prepareStatement("insert into tdocarh ( poduzece " + ", oj " + ", godina " + ", sifdok " + ", brdok " + ", redbr " + ", path " + ", opis " + ", status " + ", sifpart " + ", mp  " + ", vp  " + ", ura  " + ", ok  " + ", datumer ) values "
							+ "(?,?,?,?,?, " + "?,?,?,?,?, ?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(w_oj.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.getText().trim()));
			stmt.setInt(4, Integer.parseInt(w_sifdok.getText().trim()));
			stmt.setInt(5, Integer.parseInt(w_brdok.getText().trim()));
			stmt.setInt(6, Integer.parseInt(w_redbr.getText().trim()));
			stmt.setString(7, w_dokument.getText());
			stmt.setString(8, w_opis.getText());
			// New rows always get status 0.
			stmt.setInt(9, 0);
			stmt.setInt(10, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setInt(11, w_mp);
			stmt.setInt(12, w_vp);
			stmt.setInt(13, w_ura);
			stmt.setInt(14, w_ok);
			// A date from ctrl_xml is stored when present; otherwise today's date is used.
			if (w_datumer != "" && w_datumer != null) {
				stmt.setDate(15, Date.valueOf(w_datumer));
			} else {
				java.util.Date dt = new java.util.Date();

				// Formats today as yyyy-MM-dd because Date.valueOf only accepts that form.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

				String currentTime = sdf.format(dt);
				stmt.setDate(15, Date.valueOf(currentTime));

			}
			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			return true;
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// =====================================================
	// Punjenje tabele
	// =====================================================
	private Object[][] getFileStats() {
		Object results[][] = new Object[wbrojac][8];

		int i = 0;

		double zero = 0.00000;

		for (i = 0; i < wbrojac; i++) {
			results[i][0] = ""; // rbr
			results[i][1] = ""; // dokument
			results[i][2] = "";
			results[i][3] = new Double(zero);
		}

		return results;
	}

	/**
	 * Cell renderer that right-aligns Double values formatted with a DecimalFormat pattern.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		public void setValue(Object value) {
			// Null shows as empty text; any other value is cast to Double before formatting.
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Deletes each source file listed in the table through Do01p01_5.delete, stopping at the first
	 * blank row.
	 */
	private boolean brisi_skenirane_dokumente() {

		try {
			int n = jt.getRowCount();

			for (int i = 0; i < n; i++) {

				// Rows are filled from the top, so the first empty path marks the end of the list.
				if (jt.getValueAt(i, 1).toString().trim().compareTo("") != 0) {

					String pom_file = jt.getValueAt(i, 1).toString().trim();
					try {

						// A failed delete is printed and the loop continues with the next file.
						Do01p01_5.delete(pom_file);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					break;
				}

			}

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Parses an e-invoice file and fills the partner, description, w_ura and w_datumer; returns
	 * accumulated error text, empty when the file may be added.
	 */
	public String ctrl_xml(Connection con, String p_file, String p_sifpart) {

		String error_result = "";

		try {

			ERacun w_eracun = new ERacun();
			w_eracun.parse(p_file);

			String SupplierID = w_eracun.getProdavacOIB();
			// Short OIBs are padded on the left; example: "123" becomes "00000000000123" before
			// RFormat.StrRight cuts it to 11.
			if (SupplierID.length() < 11) {
				String pom = "00000000000" + SupplierID;
				SupplierID = RFormat.StrRight(pom, 11);
			}
			;
			// kotrola ispravnosti partnera po OIB-u
			if (p_sifpart.trim().compareTo("0") == 0) {
				String pom_error = ctrl_nadji_dobavljaca(con, SupplierID, p_sifpart);
				if (pom_error.compareTo("") != 0) {
					// When the lookup reports none or several matches, the partner is set to
					// 999999; that error text is not added to the result.
					w_sifpart.setValue(999999);

				}
			} //
			w_eracun.getKupacOIB();

			// Da li postoji fiskalni račun u arhivi
			String fis_racun = w_eracun.getBrojRacuna();
			// The invoice date is formatted as dd/MM/yyyy, so characters from index 6 on are the
			// year.
			JFormattedTextField w_dat = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
			w_dat.setValue(w_eracun.getDatumRacuna());
			int godina = Integer.parseInt(w_dat.getText().substring(6));

			// A type 900 row whose description equals this invoice number in the same year counts
			// as already archived.
			if (dali_postoji(con, fis_racun, godina)) {
				error_result += "Račun " + fis_racun.trim() + "već postoji u arhivi dokumenata " + "\n";
			}
			// da li postoji u ufi
			w_ura = dali_postoji_ura(con, fis_racun, godina);
			// u opis upiši fiskalni račun
			w_opis.setText(fis_racun);

			// datumer
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date date = w_eracun.getDatumRacunaPDV();
			w_datumer = dateFormat.format(date);

		} catch (Exception ep) {
			ep.printStackTrace();

			error_result += ep.getLocalizedMessage();
		}

		return error_result;
	}

	/**
	 * Returns true when the partner with code p_sifpart has exactly the given OIB after trimming;
	 * rows with tippart '99' are excluded.
	 */
	public boolean ctrl_oib_dobavljaca(Connection con, String paretner_oib, String p_sifpart) {
		boolean result = false;

		try {

			// The query runs on the connection from IniXml.getConnection, not on the one passed
			// in.
			con = IniXml.getConnection();

			String sql = "select" //
					+ " t2.poduzece," //
					+ "        t2.sifpart ," //
					+ "        t2.nazpart1 ," //
					+ "         t2.oib   " //
					+ "       from tpartner t2 where t2.poduzece = ?" //
					+ "    " + " and   t2.sifpart = ?" //
					+ " and tippart <> '99' " //

			;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				String pom_opib = Fun.myGetString(rs, "oib").trim();
				if (pom_opib.compareTo(paretner_oib.trim()) == 0) {
					result = true;
				} else {
					result = false;
				}

			} else {
				result = false;

			}
			rs.close();
			stmt_read.close();

		} catch (

		Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			result = false;
		}

		return result;
	}

	/**
	 * Finds the partner by OIB; on a unique match it fills both the partner and document number
	 * fields, and returns error text for none, several or a failed lookup.
	 */
	public String ctrl_nadji_dobavljaca(Connection con, String paretner_oib, String p_sifpart) {
		String result = "";
		int pom_sifpart = 0;

		try {
			// provjeri da li postoji prefix
			if (paretner_oib.trim().length() > 11) {
				if (paretner_oib.substring(0, 2).compareTo("HR") == 0) {
					paretner_oib = paretner_oib.substring(2);

				}
			} //

			con = IniXml.getConnection();

			String sql = "select" //
					+ " t2.poduzece," //
					+ "        t2.sifpart   " //
					+ "       from tpartner t2 where t2.poduzece = ?" //
					+ "    " + " and   trim(t2.oib) = ? " //
					+ " and tippart <> '99' " //

			;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setString(2, paretner_oib.trim());
			ResultSet rs = stmt_read.executeQuery();
			// A second row means the OIB is ambiguous: the first code is still placed in the
			// partner field, but error text is returned.
			if (rs.next()) {

				pom_sifpart = Fun.myGetInt(rs, "sifpart");
				if (rs.next()) {
					// error
					result = "Postoji više partnera s OIB-om: " + paretner_oib + " \n ";
					w_sifpart.setValue(pom_sifpart);
					
				} else { // Ujedno ovo je kontrola
					// With a unique match the document number is set to the partner code.
					w_brdok.setValue(pom_sifpart);// broj dokumenta puni se šifrom partnera
					w_sifpart.setValue(pom_sifpart);
					// ok nastavi
				}
			} else {
				result = "Ne postoji partner s OIB-om: " + paretner_oib + " \n ";
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			result = "Exeption Nađi dobavljača po OIB-u  \n " + sqle.getMessage();
		}

		return result;
	}

	/**
	 * Returns true when a type 900 tdocarh row of this company and year has the given invoice
	 * number as its trimmed description; errors return false.
	 */
	public boolean dali_postoji(Connection con, String fis_rac, int godina) {
		boolean result = false;

		try {

			con = IniXml.getConnection();

			// 1 - ako postoji fiskal
			String sql = "select redbr "//
					+ " from tdocarh  " //
					+ " where poduzece = ?" //
					+ " and  godina = ?" //
					+ " and  sifdok = 900" //
					+ " and trim(opis) = ?" //

			;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, godina);
			stmt_read.setString(3, fis_rac.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = true;
			} else {
				result = false;

			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			result = false;
		}

		return result;
	}

	/**
	 * Returns redbru of the first tufa row of this company and year whose trimmed eracun equals
	 * the invoice number, else 0; errors also give 0.
	 */
	public int dali_postoji_ura(Connection con, String fis_rac, int god_rac) {
		int result = 0;

		try {

			con = IniXml.getConnection();

			// 1 - ako postoji fiskal
			String sql = "select redbru "//
					+ " from tufa  "//
					+ " where poduzece = ?" //
					+ " and  godina = ?" //
					+ " and trim(eracun) = ?" //

			;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, god_rac);
			stmt_read.setString(3, fis_rac.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = Fun.myGetInt(rs, "redbru");
			} else {
				result = 0;

			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			result = 0;
		}

		return result;
	}

	/**
	 * Builds another window with the same arguments and shows it; its windowClosing handler does
	 * nothing.
	 */
	private void main_1(String args[], Do01p01 prnt) throws ParseException {
		frame = new Do01p01_1(args, prnt);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		frame.setVisible(true);
	}

	/**
	 * Entry point used with the parent window: creates an instance and calls main_1 on it, which
	 * creates and shows the visible frame.
	 */
	public static void main(String args[], Do01p01 prnt) throws ParseException {
		Do01p01_1 m = new Do01p01_1(args, prnt);
		m.main_1(args, prnt);
	}

} // this is the end of the class
