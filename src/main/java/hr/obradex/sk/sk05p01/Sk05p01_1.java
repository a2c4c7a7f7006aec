/*
 * Swing form that enters and corrects items of one ledger document for a company, year and unit,
 * and stores each item as a tunosk row over a JDBC connection it opens itself. The header fields
 * (symbol, date, document number, account) are checked first, then locked once the first item is
 * saved or an existing document is loaded by citaj_podatke. Each item passes the ctrl_ checks, is
 * written by ins_data in one transaction, is shown in a fixed 9999-row table and is added to the
 * debit, credit and balance footer. State shared across methods: p_temelj (zero means a new
 * document), w_dalibroj, i_ozv, old_iznos/old_iznosd and the ira_ fields.
 */
package hr.obradex.sk.sk05p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.sk.sk06p01.Sk06p01_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.ListDialog;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tsimbol_ComboSk;
import hr.obradex.util.Tvrkam_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Sk05p01_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	/* informacije o db vezi */
	public String w_prghelp = "Sk05p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";

	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Connection settings read from IniXml in the constructor. Each falls back to "nema" when the
	 * option is absent; with that value the driver lookup by class name fails and con stays null.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public java.sql.Connection con;

	/**
	 * Text returned by Fun.GetCheck at startup. dlg_otv compares it with one fixed name and, on a
	 * match, presets the interest code to 1 after an open item is picked.
	 */
	String in_out = "";
	/**
	 * Startup parameters from args[0..6], kept as strings. Every SQL bind parses them with
	 * Integer.parseInt, and p_operater is stored as text, so all but p_operater must hold whole
	 * numbers or the query that uses them fails.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * Document number this form works on; 0 means a new document. After the first successful
	 * commit the OK handler replaces it with the saved number, so ctrl_autom_brtem and ins_data
	 * draw no further number from tbroj for later items.
	 */
	public int p_temelj = 0; /* temeljnica */
	public int p_si = 0; /* simbol */
	public int p_konto = 0; /* konto */
	public int w_stavka = 0; /* 1..9999 */
	public String p_datumk = ""; /* datum knjizenja temeljnicu */

	/* neki pomocni wstringovi */
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * Pattern for the dates inside dlg_otv list rows. For a four-digit year it yields exactly 10
	 * characters, and the fixed column positions used to read a chosen row back depend on that
	 * width.
	 */
	String stdateFormat = "dd.MM.yyyy";
	
	/**
	 * Status line under the table. The ctrl_ methods show their errors here in red, and most
	 * actions first clear it to a single space.
	 */
	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	public String werrmsg = "";

	/* definicija polja na ekranu */
	public JFormattedTextField w_poduzece; /* poduzece */
	public JFormattedTextField w_godina; /* godina */
	public JFormattedTextField w_oj; /* org.jedinica */
	public JFormattedTextField w_ozp; /* cj.p */
	public JFormattedTextField w_si; /* simbol */
	public JFormattedTextField w_temelj; /* temelj */
	public JFormattedTextField w_bst; /* br stavke */
	public JFormattedTextField w_konto; /* konto */
	public JFormattedTextField w_sifpart; /* partner */
	public JFormattedTextField w_veza; /* veza */
	public JFormattedTextField w_datumk; /* datum */
	public JFormattedTextField w_datumd; /* datum dospijeca */
	public JFormattedTextField w_oznaka; /* oznaka */
	public JFormattedTextField w_iznos; /* iznos */
	public JFormattedTextField w_iznosd; /* iznos u valuti */
	public JFormattedTextField w_sto; /* proba */
	public JFormattedTextField w_ozk; /* cj.k */
	public JFormattedTextField w_ozv; /* vrsta knj */
	public JFormattedTextField w_vrsta; /* vrsta */
	public JFormattedTextField w_prijava; /* operater */
	public JFormattedTextField w_dev; /* sifral valute */
	public JFormattedTextField w_kam; /* sifra kamata */
	public JFormattedTextField w_sifopc; /* opcina porijekla */
	public JFormattedTextField w_nazpart; /* naz. 1 partnera */
	public JFormattedTextField w_hrkdug; /* dugovni iznos u kn */
	public JFormattedTextField w_hrkpot; /* potrazni iznos u kn */
	public JFormattedTextField w_hrksal; /* saldo u kn */
	public JFormattedTextField w_devdug; /* dugovni iznos u dev */
	public JFormattedTextField w_devpot; /* potrazni iznos u dev */
	public JFormattedTextField w_devsal; /* saldo u dev */
	/**
	 * Scratch copy of the invoice-date text cut from the row chosen in dlg_otv.
	 */
	String datumForm = "";
	public JBTextArea w_opis; /* opis */
	public final JDateChooser w_datfak;
	public JFormattedTextField w_brrac;
	public JFormattedTextField w_prostor;
	public JFormattedTextField w_napl_ur;
	/**
	 * The calling list form. main sets it after the constructor returns, so it is still null while
	 * the form is being built. Its pomrefresh is called when the window closes and after a
	 * successful delete.
	 */
	public Sk05p01 parent = null;
	public Sk05p01_1 frame;

	public JFormattedTextField w_nazivoj; /* naziv org.jedinice */
	public JFormattedTextField w_prelk; /* prelazni konto */

	public Tsimbol_ComboSk Csimbol;
	public Tpartner_Combo Csifpart;
	public Tkonto_ComboSk Ckonto;
	public Tvrkam_Combo Cvrkam;

	/**
	 * The dalibroj flag of the chosen symbol, set by ctrl_simbol. When it is 1, document numbers
	 * come from the tbroj counter and w_temelj is locked; focus entering w_temelj then jumps on to
	 * w_konto.
	 */
	int w_dalibroj = 0;

	private JTable jt;
	/**
	 * Row count of the item table and the limit of the scan in citaj_broj_stavke. getFileStats
	 * creates exactly this many rows, numbered 1..9999 in column 0.
	 */
	public int wbrojac = 9999;
	/**
	 * Current item number. Item n lives in table row n - 1, so every setValueAt for an item
	 * subtracts one; for example, item 3 fills row index 2.
	 */
	public int w_broj_stavke = 0;
	/**
	 * The ozv code of the account, set by ctrl_konto. With 1 or 2, the currency and foreign-amount
	 * fields are locked and the foreign checks are skipped. Only 3 adds foreign amounts to the
	 * footer totals.
	 */
	public int i_ozv = 0;
	/**
	 * Amounts of the item that citaj_stavku loaded for correction. ins_data subtracts them from
	 * the footer before adding the new amounts, so a corrected item is not counted twice. Both
	 * return to 0 after each save and in clear_data.
	 */
	public double old_iznos = 0.;
	public double old_iznosd = 0.;

	/**
	 * These three identify a tira row. ins_data calls update_ira only when all three are non-zero
	 * and then resets them to 0, so the fiscal fields are copied to that row once per save.
	 */
	public int ira_redbr = 0;
	public int ira_godina = 0;
	public int ira_oj = 0;

	/**
	 * Nine column titles; getFileStats makes rows of the same width. Item code writes the partner
	 * code to column 1, the name to 2, the link number to 3, the due date to 4, the side marker to
	 * 5, the amount to 6, the currency to 7 and the foreign amount to 8.
	 */
	String[] titles = { "Red.br", "Partner", "Naziv partnera", "Veza ", "Dvo", "Ozn.", "Iznos", "Dev", "Iznosd" };

	/**
	 * Builds the whole form from args: indices 0..6 fill p_poduzece, p_nivo, p_skladiste,
	 * p_trgovina, p_godina, p_status and p_operater, index 7 is the document number (0 for a new
	 * one), and 8..10 are the symbol, account and date of an existing document. Order matters:
	 * configuration comes before the connection, the table before citaj_broj_stavke, and the reads
	 * at the end after all fields and listeners exist. ParseException comes from the MaskFormatter
	 * patterns.
	 */
	@SuppressWarnings("serial")
	public Sk05p01_1(String[] args) throws ParseException {

		super.setTitle("Unos temeljnice!");
		setSize(800, 600);
		frame = this;
		// On closing, asks the calling form to refresh and closes the connection. Any exception is
		// swallowed, so closing the window is never blocked.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					parent.pomrefresh();
					con.close();
				} catch (Exception ex) {
				}
			}
		});

		/* parametri */
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// args[7] is required: a missing or non-numeric value throws out of the constructor, and
		// main catches and prints it.
		p_temelj = Integer.parseInt(args[7]);
		// args[8..10] are optional as a group. If any of them is missing or not numeric, all three
		// are reset, so a half-parsed p_si never survives. With a non-zero p_temelj and an empty
		// p_datumk, citaj_podatke stops at its date parse and loads nothing.
		try {
			p_si = Integer.parseInt(args[8]);
			p_konto = Integer.parseInt(args[9]);
			p_datumk = args[10];
		} catch (Exception ep) {
			p_si = 0;
			p_konto = 0;
			p_datumk = "";
		}

		// Loads the option store. A failure is only printed, and construction goes on with
		// whatever the lookups below return.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each option lookup passes a default as its second argument: "nema" for paths and
		// connection settings, and dd/MM/yyyy for the date pattern.
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		dbDriver = IniXml.opcije.get("dbDriver", "nema");
		dbUrl = IniXml.opcije.get("dbUrl", "nema");
		dbUser = IniXml.opcije.get("dbUser", "nema");
		dbPassword = IniXml.opcije.get("dbPassword", "nema");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		/* konektiraj se na bazu */
		try {
			// Loads the driver class by name and opens the single connection that every method
			// shares. On failure the error is printed and con remains null.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		in_out = Fun.GetCheck(con, p_poduzece, "Fd05p02", "Naziv primatelja");

		/* cijeli brojevi */
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		/* maskirani formati za pojedina polja */
		MaskFormatter f_naziv30 = null;
		// In MaskFormatter, '*' accepts any character, so these masks fix the length (30 and 3
		// characters) rather than the content.
		f_naziv30 = new MaskFormatter("******************************");
		MaskFormatter f_vrsta = null;
		f_vrsta = new MaskFormatter("***");
		/* definirani formati za pojedina polja */
		DecimalFormat f_poduzece = new DecimalFormat("###0");
		// Display and parse formats of the numeric fields. The amount format groups thousands and
		// always shows two decimals, so amounts read back from these fields are converted with
		// MyDouble.parseDouble.
		DecimalFormat f_godina = new DecimalFormat("###0");
		DecimalFormat f_simbol = new DecimalFormat("#0");
		DecimalFormat f_oj = new DecimalFormat("###0");
		DecimalFormat f_temelj = new DecimalFormat("###0");
		DecimalFormat f_bst = new DecimalFormat("####0");
		DecimalFormat f_konto = new DecimalFormat("####0");
		DecimalFormat f_sifpart = new DecimalFormat("####0");
		DecimalFormat f_veza = new DecimalFormat("######0");
		DecimalFormat f_oznaka = new DecimalFormat("0");
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat f_dev = new DecimalFormat("##0");
		DecimalFormat f_kam = new DecimalFormat("0");
		/* stvaranje objekata */
		w_poduzece = new JFormattedTextField(f_poduzece);
		w_godina = new JFormattedTextField(f_godina);
		w_oj = new JFormattedTextField(f_oj);
		w_si = new JFormattedTextField(f_simbol);
		w_temelj = new JFormattedTextField(f_temelj);
		w_bst = new JFormattedTextField(f_bst);
		w_konto = new JFormattedTextField(f_konto);
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_veza = new JFormattedTextField(f_veza);
		w_veza.setBackground(new Color(255, 255, 204));
		// Date fields use the configured dateFormat. Code that turns their text into SQL dates
		// cuts it by position (day at 0-2, month at 3-5, year from 6), so any configured pattern
		// must keep that layout, as dd/MM/yyyy does.
		w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_oznaka = new JFormattedTextField(f_oznaka);
		w_iznos = new JFormattedTextField(f_iznos);
		w_iznosd = new JFormattedTextField(f_iznos);
		w_dev = new JFormattedTextField(f_dev);
		w_kam = new JFormattedTextField(f_kam);
		w_sifopc = new JFormattedTextField(f_godina);
		w_ozp = new JFormattedTextField(f_kam);
		w_ozk = new JFormattedTextField(f_kam);
		w_ozv = new JFormattedTextField(f_kam);
		w_vrsta = new JFormattedTextField(f_vrsta);
		w_nazivoj = new JFormattedTextField(f_naziv30);
		w_prelk = new JFormattedTextField(f_konto);
		w_nazpart = new JFormattedTextField(f_naziv30);
		w_hrkdug = new JFormattedTextField(f_iznos);
		w_hrkpot = new JFormattedTextField(f_iznos);
		w_hrksal = new JFormattedTextField(f_iznos);
		w_devdug = new JFormattedTextField(f_iznos);
		w_devpot = new JFormattedTextField(f_iznos);
		w_devsal = new JFormattedTextField(f_iznos);
		w_opis = new JBTextArea(2, 50);
		w_opis.setLineWrap(false);
		w_opis.setText(" ");
		JScrollPane opis_pane = new JScrollPane(w_opis);

		/* pocetne vrijednosti */
		w_poduzece.setValue(new Integer(p_poduzece));
		// Initial values use the types the formatters produce: Integer for codes, Double for
		// amounts, Date for dates. The fields therefore start with text that the later parse calls
		// accept.
		w_godina.setValue(new Integer(p_godina));
		w_oj.setValue(new Integer(p_poduzece));
		w_si.setValue(new Integer(0));
		w_temelj.setValue(new Integer(0));
		w_bst.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_veza.setValue(new Integer(0));
		w_datumk.setValue(new java.util.Date());
		w_datumd.setValue(new java.util.Date());
		w_oznaka.setValue(new Integer(0));
		w_iznos.setValue(new Double(0.));
		w_iznosd.setValue(new Double(0.));
		w_dev.setValue(new Integer(0));
		w_kam.setValue(new Integer(0));
		w_sifopc.setValue(new Integer(0));
		w_nazivoj.setValue(new String(""));
		w_prelk.setValue(new Integer(0));
		w_hrkdug.setValue(new Double(0.));
		w_hrkpot.setValue(new Double(0.));
		w_hrksal.setValue(new Double(0.));
		w_devdug.setValue(new Double(0.));
		w_devpot.setValue(new Double(0.));
		w_devsal.setValue(new Double(0.));

		/* partner is combobox */
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		// Lookup combos bound to their text fields, each given the company code; the layout below
		// places each one beside its field.
		Csimbol = new Tsimbol_ComboSk(w_si, 15, p_poduzece);
		Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
		Cvrkam = new Tvrkam_Combo(w_kam, 15, p_poduzece);

		/* dodaj labele */
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e"));
		JLabel l_godina = new JLabel(Fun.Convert("Godina"));
		JLabel l_oj = new JLabel(Fun.Convert("Oj"));
		JLabel l_si = new JLabel(Fun.Convert("Simbol"));
		JLabel l_temelj = new JLabel(Fun.Convert("Br.Tem."));
		JLabel l_bst = new JLabel(Fun.Convert("Br.Stavke"));
		JLabel l_konto = new JLabel(Fun.Convert("Konto"));
		JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
		JLabel l_veza = new JLabel(Fun.Convert("Veza"));
		JLabel l_datumk = new JLabel(Fun.Convert("Datum"));
		JLabel l_datumd = new JLabel(Fun.Convert("Datum valute"));
		JLabel l_oznaka = new JLabel(Fun.Convert("Oznaka"));
		JLabel l_iznos = new JLabel(Fun.Convert("Iznos"));
		JLabel l_iznosd = new JLabel(Fun.Convert("Devizni iznos"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		JLabel l_dev = new JLabel(Fun.Convert("Valuta"));
		JLabel l_kam = new JLabel(Fun.Convert("Oznaka Kamata"));
		JLabel l_hrkdug = new JLabel(Fun.Convert("Dug. Kn"));
		JLabel l_hrkpot = new JLabel(Fun.Convert("Pot. Kn"));
		JLabel l_hrksal = new JLabel(Fun.Convert("Saldo Kn"));
		// From the year threshold checked here onward, the three domestic-total labels switch to
		// the Eur wording; the values themselves are unchanged.
		if (Fun.Str2Int(p_godina) >= 2023) {
			l_hrkdug.setText("Dug. Eur");
			l_hrkpot.setText("Pot. Eur");
			l_hrksal.setText("Saldo Eur");
		}
		JLabel l_devdug = new JLabel(Fun.Convert("Dug. Dev."));
		JLabel l_devpot = new JLabel(Fun.Convert("Pot. Dev."));
		JLabel l_devsal = new JLabel(Fun.Convert("Saldo Dev"));

		/* poveznice labele s pripadajucim poljem */
		l_poduzece.setLabelFor(w_poduzece);
		l_godina.setLabelFor(w_godina);
		l_oj.setLabelFor(w_oj);
		l_si.setLabelFor(w_si);
		l_temelj.setLabelFor(w_temelj);
		l_bst.setLabelFor(w_bst);
		l_konto.setLabelFor(w_konto);
		l_sifpart.setLabelFor(w_sifpart);
		l_veza.setLabelFor(w_veza);
		l_datumk.setLabelFor(w_datumk);
		l_datumd.setLabelFor(w_datumd);
		l_oznaka.setLabelFor(w_oznaka);
		l_iznos.setLabelFor(w_iznos);
		l_iznosd.setLabelFor(w_iznosd);
		l_opis.setLabelFor(w_opis);
		l_dev.setLabelFor(w_dev);
		l_kam.setLabelFor(w_kam);
		l_hrkdug.setLabelFor(w_hrkdug);
		l_hrkpot.setLabelFor(w_hrkpot);
		l_hrksal.setLabelFor(w_hrksal);
		l_devdug.setLabelFor(w_devdug);
		l_devpot.setLabelFor(w_devpot);
		l_devsal.setLabelFor(w_devsal);
		/* tooltips */
		w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
		w_godina.setToolTipText(Fun.Convert("Godina za koju radimo"));
		w_oj.setToolTipText(Fun.Convert("Organizacijska jedinica za koju radimo"));
		w_si.setToolTipText(Fun.Convert("Simbol"));
		w_temelj.setToolTipText(Fun.Convert("Temeljnica"));
		w_bst.setToolTipText(Fun.Convert("Broj stavke"));
		w_konto.setToolTipText(Fun.Convert("Konto"));
		w_sifpart.setToolTipText(Fun.Convert("Partner"));
		w_veza.setToolTipText(Fun.Convert("Veza"));
		w_datumk.setToolTipText(Fun.Convert("Datum temeljnice"));
		w_datumd.setToolTipText(Fun.Convert("Datum dospije\u0106a"));
		w_oznaka.setToolTipText(Fun.Convert("Oznaka 1-dugovno 2-potra\u017eno"));
		w_iznos.setToolTipText(Fun.Convert("Iznos fakture"));
		w_iznosd.setToolTipText(Fun.Convert("Iznos fakture u valuti"));
		w_opis.setToolTipText(Fun.Convert("Opis"));
		w_dev.setToolTipText(Fun.Convert("Valuta u kojoj je devizni iznos"));
		w_kam.setToolTipText(Fun.Convert("Oznaka vrste obra\u010duna kamata"));

		/* ova polja se postavljaju i ne unose se */
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		// Company and unit come from the startup parameters. The unit replaces the company code
		// put into w_oj earlier, and both unit fields are display-only.
		w_oj.setValue(new Integer(Integer.parseInt(p_trgovina)));
		w_oj.setEditable(false);
		w_oj.setFocusable(false);
		w_nazivoj.setEditable(false);
		w_nazivoj.setFocusable(false);
		/* Ukupna suma */
		w_hrkdug.setEditable(false);
		// Footer totals are display-only; they change only through ins_data, dadaj_sume and
		// brisi_stavku.
		w_hrkdug.setFocusable(false);
		w_hrkpot.setEditable(false);
		w_hrkpot.setFocusable(false);
		w_hrksal.setEditable(false);
		w_hrksal.setFocusable(false);
		w_devdug.setEditable(false);
		w_devdug.setFocusable(false);
		w_devpot.setEditable(false);
		w_devpot.setFocusable(false);
		w_devsal.setEditable(false);
		w_devsal.setFocusable(false);
		// The item number is set by code (clear_data, citaj_podatke, citaj_stavku and the
		// handlers) and is never typed.
		w_bst.setEditable(false);
		w_bst.setFocusable(false);

		/* ovliki objekata */
		w_poduzece.setColumns(2);
		w_godina.setColumns(2);
		w_oj.setColumns(2);
		w_si.setColumns(2);
		w_temelj.setColumns(6);
		w_bst.setColumns(2);
		w_konto.setColumns(6);
		w_sifpart.setColumns(6);
		w_veza.setColumns(7);
		w_datumk.setColumns(6);
		w_datumd.setColumns(6);
		w_oznaka.setColumns(1);
		w_iznos.setColumns(8);
		w_iznosd.setColumns(8);
		w_opis.setColumns(2);
		w_dev.setColumns(2);
		w_kam.setColumns(2);
		w_nazivoj.setColumns(30);
		w_hrkdug.setColumns(8);
		w_hrkpot.setColumns(8);
		w_hrksal.setColumns(8);
		w_devdug.setColumns(8);
		w_devpot.setColumns(8);
		w_devsal.setColumns(8);

		// Invoice-date chooser using the configured pattern with a digit mask. It starts at today,
		// follows the document date when w_datumk loses focus, and is reset to now by clear_data.
		w_datfak = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datfak.setDate(new Date());
		JLabel l_datfak = new JLabel("Datum fak.");
		l_datfak.setLabelFor(w_datfak);
		w_datfak.setToolTipText("Datum fakture");

		GregorianCalendar dod = new GregorianCalendar();
		Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datfak.setDate(odset);

		// Fiscal receipt number, premises text (w_prostor) and device number (w_napl_ur). Before
		// any item is saved, ctrl_racun_fis requires a non-zero number, non-blank premises text
		// and a non-zero device number.
		DecimalFormat f_brrac = new DecimalFormat("#######0");
		w_brrac = new JFormattedTextField(f_brrac);
		w_brrac.setValue(new Integer(0));

		JLabel l_brrac = new JLabel(Fun.Convert("Ra\u010dun:"));
		w_brrac.setHorizontalAlignment(SwingConstants.RIGHT);
		w_brrac.setColumns(7);

		MaskFormatter f_naziv20;
		f_naziv20 = new MaskFormatter("********************");
		w_prostor = new JFormattedTextField(f_naziv20);

		JLabel l_prostor = new JLabel(Fun.Convert(" / "));

		w_prostor.setHorizontalAlignment(SwingConstants.RIGHT);
		w_prostor.setColumns(7);

		DecimalFormat f_napl_ur = new DecimalFormat("###0");
		w_napl_ur = new JFormattedTextField(f_napl_ur);
		w_napl_ur.setValue(new Integer(0));

		JLabel l_napl_ur = new JLabel(Fun.Convert(" / "));
		w_napl_ur.setHorizontalAlignment(SwingConstants.RIGHT);
		w_napl_ur.setColumns(3);

		// A new document starts at the symbol. An existing one starts at the partner, because
		// citaj_podatke locks its header.
		if (p_temelj == 0)
			w_si.requestFocus();
		else
			w_sifpart.requestFocus();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel("_________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
		linija1 = new JLabel("_________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());

		// veza - F9 otvara popis otvorenih stavaka
		w_veza.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
				// F9 in the link field opens the open-item picker and writes the chosen link
				// number back. Only an editable field reacts, and Alt, Ctrl and Meta combinations
				// and the up/down keys are ignored. Consuming the event marks the key as handled.
				if (w_veza.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						Integer veza = dlg_otv(w_veza);
						w_veza.setValue(veza);
						e.consume();
					}
				}
			}

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			// method to detrmine if a key is suitable for type ahead
			boolean isTypeAheadKey(KeyEvent e) {
				// A key pressed together with Alt, Ctrl or Meta is not treated as a plain key.
				if (e.isAltDown() || e.isControlDown() || e.isMetaDown())
					return false;
				return true;
			}

			// The up and down arrows, including the keypad ones, count as navigation keys.
			protected boolean isNavigationKey(int keyCode) {
				if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
						|| keyCode == (KeyStroke.getKeyStroke("KP_UP")).getKeyCode()
						|| keyCode == (KeyStroke.getKeyStroke("KP_DOWN")).getKeyCode())
					return true;
				return false;
			}
		});
		// ORGJED
		w_oj.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// w_oj is not focusable, but if it ever gains focus it passes focus on to the
				// first field the user should fill.
				if (p_temelj == 0)
					w_si.requestFocus();
				else
					w_sifpart.requestFocus();
			}
		});
		// SIMBOL
		w_si.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
			}
		});
		// BROJ TEMELJNICE
		w_temelj.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {

				// With automatic numbering, the number field is skipped and focus goes straight to
				// the account.
				if (w_dalibroj == 1)
					w_konto.requestFocus();
			}
		});
		// KONTO
		w_konto.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
			}
		});

		// BROJ STAVKE
		w_bst.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// The item number is not typed, so focus moves on to the partner.
				w_sifpart.requestFocus();
			}
		});
		// partner
		w_sifpart.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Each time the partner field gains focus, the account is rechecked. This
				// refreshes i_ozv and the lock state of the currency and foreign-amount fields
				// before an item is typed.
				ctrl_konto();
			}
		});
		// partner
		w_sifpart.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
			}
		});

		// datum fakture prati datum temeljnice
		w_datumk.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Keeps the invoice date in step with the document date. The text is cut into day
				// (0-2), month (3-5) and year (from 6), set on a calendar holding the current
				// moment, and copied to w_datfak. Text that does not fit is ignored, and the
				// invoice date stays as it was.
				GregorianCalendar dod = new GregorianCalendar();
				Date odset = new java.util.Date();

				String ddd = "";
				int dday = 0;
				int dmonth = 0;
				int dyear = 0;

				try {
					ddd = w_datumk.getText();
					dday = (Integer.parseInt(ddd.substring(0, 2)));
					dmonth = (Integer.parseInt(ddd.substring(3, 5)));
					dyear = (Integer.parseInt(ddd.substring(6)));

					dod.set(Calendar.DATE, dday);
					dod.set(Calendar.MONTH, dmonth - 1);
					dod.set(Calendar.YEAR, dyear);

					odset.setTime(dod.getTimeInMillis());
					w_datfak.setDate(odset);
				} catch (Exception e1) {
				}

			}
		});

		/* table */
		Object[][] stats = getFileStats();

		// All 9999 rows exist from the start, filled with blanks. Cells are never editable, so the
		// table changes only through setValueAt calls in this class. A row counts as free while
		// its partner cell does not hold a non-zero number.
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		/* set headers */
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// Every column header gets the multi-line header renderer.
		Enumeration enum1 = jt.getColumnModel().getColumns();

		while (enum1.hasMoreElements())
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		/* width */
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setPreferredWidth(200);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(55);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(50);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);

		/* alignment */
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		// Columns 6 and 8 use DecimalRenderer, which casts each value to Double. Those cells must
		// therefore only ever receive Double objects, and getFileStats, ins_data, dadaj_u_tabelu
		// and the delete handler all supply them.
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);
		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		TableColumn c3 = jt.getColumnModel().getColumn(3);
		c3.setCellRenderer(right);
		TableColumn c4 = jt.getColumnModel().getColumn(4);
		c4.setCellRenderer(right);
		TableColumn c5 = jt.getColumnModel().getColumn(5);
		c5.setCellRenderer(centar);
		TableColumn c6 = jt.getColumnModel().getColumn(6);
		c6.setCellRenderer(new DecimalRenderer(kune));
		TableColumn c7 = jt.getColumnModel().getColumn(7);
		c7.setCellRenderer(centar);
		TableColumn c8 = jt.getColumnModel().getColumn(8);
		c8.setCellRenderer(new DecimalRenderer(kune));

		JScrollPane jsp = new JScrollPane(jt);

		/* panel za controle */
		JPanel textControlsPane = new JPanel();
		/* button */
		JButton wok = new JButton("OK");
		JButton wprelk = new JButton("Prelazni");
		JButton wispravak = new JButton("Ispravak");
		JButton wbrisanje = new JButton("Brisanje");
		JButton wstavka = new JButton("Stavka");
		JButton wstampa = new JButton("Štampa");
		JButton wotvsta = new JButton("OTv.sta.");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wira = new JButton(Fun.Convert("Knjiga IRA"));

		wok.setMnemonic(KeyEvent.VK_O);
		wprelk.setMnemonic(KeyEvent.VK_K);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wotvsta.setMnemonic(KeyEvent.VK_T);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// IRA book: needs a partner that exists in tpartner. It then opens Sk05p01_ira with the
		// startup parameters, the operator in slot 6 and the partner code in slot 7, passing this
		// form as its owner.
		wira.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				if (ctrl_sifpart()) {

					String[] par = { "", "", "", "", "", "", "", "", "" };

					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;

					par[6] = "Sk05p01_2";
					try {
						par[6] = p_operater;
						par[7] = w_sifpart.getText();
						Sk05p01_ira.main(par, frame);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					poruka.setText(" ");

				} else {
					poruka.setText("Treba ti partner za prikaz IRE !! ! ");
				}
			}
		});

		// OK ---------------------------------------------------------------------------------
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The checks run left to right and stop at the first failure, which has already
				// set the message and the focus. ctrl_simbol comes first because it sets
				// w_dalibroj and may fetch the document number. ctrl_konto sets i_ozv before
				// ctrl_val and ctrl_iznosd read it.
				if (ctrl_simbol() && ctrl_konto() && ctrl_sifpart() && ctrl_brtem() && ctrl_veza() && ctrl_oznaka()
						&& ctrl_kam() && ctrl_val() && ctrl_iznos() && ctrl_iznosd() && ctrl_racun_fis()) {
					poruka.setText(" ");
					try {
						// Everything ins_data writes, including the tbroj counter bump, belongs to
						// one transaction. A false result is turned into an exception, so the
						// rollback path runs and the error dialog shows its message.
						con.setAutoCommit(false);
						if (!ins_data()) {
							throw new Exception(" Greska kod dodavanja  !!");
						} else {
							con.commit();
							// After the first commit the document number becomes p_temelj, so
							// later items reuse it instead of drawing a new one.
							p_temelj = Integer.parseInt(w_temelj.getText().trim());
						}
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception ex) {
						}
					}
					// Auto-commit is restored on both paths, so other actions run without an open
					// transaction.
					try {
						con.setAutoCommit(true);
					} catch (Exception ex) {
					}
				}
			}
		});
		// Leaving the device-number field, the last fiscal field, presses OK, so tabbing out of it
		// saves the item.
		w_napl_ur.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				MyDouble.parseDouble(w_napl_ur.getText());
				wok.doClick();
			}
		});
		// PRELAZNI
		wprelk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Transfer-account form: allowed only once the account field is locked, that is,
				// after the header was saved or loaded. It opens Sk05p01_2 with the operator in
				// slot 6, "0" in slot 7 and an empty slot 8.
				if (!w_konto.isEditable()) {
					String[] par = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Sk05p01_2";
					try {
						par[6] = p_operater;
						par[7] = "0";
						par[8] = "";
						Sk05p01_2.main(par, frame);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					poruka.setText(" ");
				} else {
					poruka.setText(" Prije unosa prelanog konta bilo bi po\u017eeljno unesti temeljnicu ! ");
				}
			}
		});

		// ISPRAVAK stavke
		wispravak.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				// Correction: loads the item of the selected table row into the fields; row index
				// yk is item yk + 1. The next OK then updates that item instead of inserting one,
				// because ins_data finds its key in tunosk.
				int yk = jt.getSelectedRow();
				try {

					if (yk > -1) {
						citaj_stavku(yk + 1);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// brisanje stavke
		wbrisanje.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try {
					// Delete: after confirmation, removes the item shown in the fields (its number
					// is in w_bst) within one transaction. It then reloads the document, so the
					// table and totals match the renumbered items.
					boolean brisi = Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku temeljnice?"));
					if (brisi) {
						try {
							con.setAutoCommit(false);
							// The deleted item number is taken before brisi_stavku runs, so the
							// cleanup below can tell whether later items moved up.
							int del_bst = Integer.parseInt(w_bst.getText().trim());
							if (!brisi_stavku()) {
								throw new Exception(" Greska kod brisanje  !!");
							} else {
								con.commit();
								if (parent != null)
									parent.pomrefresh();
								// The reload reads the header from the fields, so p_temelj,
								// p_datumk, p_si and p_konto are copied from them first.
								// brisi_stavku zeroed the totals, so citaj_podatke rebuilds them
								// from scratch.
								p_temelj = Integer.parseInt(w_temelj.getText().trim());
								p_datumk = w_datumk.getText().trim();
								p_si = Integer.parseInt(w_si.getText().trim());
								p_konto = Integer.parseInt(w_konto.getText().trim());
								citaj_podatke();
								citaj_broj_stavke();
								w_bst.setValue(new Integer(w_broj_stavke));
								// clear data od zadnje stavke
								if (del_bst < w_broj_stavke) {
									// citaj_podatke rewrites rows from the top but leaves the old
									// last row behind. Example: items 1-5, delete item 3. The
									// database renumbers 4 and 5 to 3 and 4, and the reload fills
									// rows 0-3, but row 4 still shows old item 5. The scan finds
									// row 5 free and gives 6, so row 4 (6 - 2) is blanked and the
									// next item number becomes 5.
									jt.setValueAt("", w_broj_stavke - 2, 1);
									jt.setValueAt("", w_broj_stavke - 2, 2);
									jt.setValueAt("", w_broj_stavke - 2, 3);
									jt.setValueAt("", w_broj_stavke - 2, 4);
									jt.setValueAt("", w_broj_stavke - 2, 5);
									jt.setValueAt(new Double(0.), w_broj_stavke - 2, 6);
									jt.setValueAt("", w_broj_stavke - 2, 7);
									jt.setValueAt(new Double(0.), w_broj_stavke - 2, 8);
									w_broj_stavke--;
								}
								w_bst.setValue(new Integer(w_broj_stavke));

								// brisi_stavku hides the form when the last item under the account
								// was removed. The form then closes its connection and disposes
								// itself.
								if (!frame.isVisible()) {
									try {
										con.close();
									} catch (Exception sqle3) {
										sqle3.printStackTrace();
										System.out.println(sqle3.getMessage());
									}
									frame.dispose();
								}
							}
						} catch (Exception sqle) {
							try {
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								Fun.ErrDialog(null, sqle.getLocalizedMessage());
							} catch (Exception ex) {
							}
						}
						try {
							con.setAutoCommit(true);
						} catch (Exception ex) {
						}
					} // od det da brise stavku
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// UNOS STAVKI OSTAVKE
		wstavka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Items form: same guard as the transfer-account button. It opens Sk05p01_3 with
				// the operator in slot 6, "0" in slot 7 and an empty slot 8.
				if (!w_konto.isEditable()) {
					String[] par = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Sk05p01_3";
					try {
						par[6] = p_operater;
						par[7] = "0";
						par[8] = "";
						Sk05p01_3.main(par, frame);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					poruka.setText(" ");
				} else {
					poruka.setText(" Prije ispravka bilo bi po\u017eeljno unesti temeljnicu ! ");
				}
			}
		});

		// ŠTAMPA TEMELJNICE
		wstampa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Print: passes the symbol, document number, account and document date to
				// Sk05p01_101 in slots 9-12, with fixed values in slots 7 and 8.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

				String novi_datum = "";

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk05p01_2";
				try {
					par[6] = p_operater;
					par[7] = "4";
					par[8] = "1";
					par[9] = w_si.getText().trim();
					par[10] = w_temelj.getText().trim();
					par[11] = w_konto.getText().trim();

					// The date is rebuilt as dd/MM/yyyy from its positional parts, whatever
					// separator the configured pattern uses. Text that is too short falls back to
					// a blank date mask.
					try {
						String ddd = w_datumk.getText();
						String dday = (ddd.substring(0, 2));
						String dmonth = (ddd.substring(3, 5));
						String dyear = (ddd.substring(6));
						novi_datum = new StringBuilder().append(dday).append("/").append(dmonth).append("/")
								.append(dyear).toString();
					} catch (Exception sqlf) {
						novi_datum = "  /  /    ";
					}

					par[12] = novi_datum;
					System.out.println("evo ba parametri------" + par[12]);
					Sk05p01_101 myprg = new Sk05p01_101(par);
					try {
						myprg.wait(100);
					} catch (Exception ep) {
					}
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		/* Otvorene stavke */
		wotvsta.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Open items: opens Sk06p01_1 over tkupci for the whole year of the document date.
				// Slot 9 holds a column list, and slots 10 and 11 hold the account and partner.
				// The form opens only when both the account and the partner pass their checks.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				String novi_datum = "";
				String dyear = "";

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk06p01";
				try {
					par[6] = p_operater;
					try {
						String ddd = w_datumk.getText();
						dyear = (ddd.substring(6));
						novi_datum = new StringBuilder().append("31/12/").append(dyear).toString();
					} catch (Exception sqlf) {
						novi_datum = "  /  /    ";
						dyear = "    ";
					}
					// A date text ending in yyyy gives "01/01/yyyy" and "31/12/yyyy" as the range.
					// If the text is too short, the year is four spaces and the end date is a
					// blank mask.
					par[7] = ("01/01/") + dyear;
					par[8] = novi_datum;
					par[9] = "datumk, veza, si, temelj, bst";

					par[10] = w_konto.getText().trim();
					par[11] = w_sifpart.getText().trim();
					if (ctrl_konto() && ctrl_sifpart()) {
						Sk06p01_1 myprg = new Sk06p01_1(par, "tkupci");
						try {
							myprg.wait(100);
						} catch (Exception ep) {
						}
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(" "));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				String[] ppp = { "" };
				ppp[0] = new StringBuilder().append(helpDirectory).append("/").append(w_prghelp).append(".pdf")
						.toString();
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/* Poruke */
		JPanel por = new JPanel();
		// Message panel holding the status line. The layout pins it above the buttons and ends the
		// table just above it.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		/* za konstruktor layouta */
		String[] constraints = { "l_oj.top=form.top+10", "l_oj.left=form.left+20", "w_oj.top=l_oj.top",
				"w_oj.left=l_oj.right+5", "w_nazivoj.top=w_oj.top", "w_nazivoj.left=w_oj.right+5",
				// simbol
				"l_si.top=w_nazivoj.top", "l_si.left=w_nazivoj.right+20", "w_si.top=l_si.top",
				"w_si.left=l_si.right+5", "Csimbol.top=w_si.top", "Csimbol.right=form.right-25",
				// datum
				"l_datumk.top=Csimbol.bottom+10", "l_datumk.left=form.left+20", "w_datumk.top=l_datumk.top",
				"w_datumk.left=w_nazivoj.left",
				// temeljnica
				"l_temelj.top=w_datumk.top", "l_temelj.left=w_datumk.right+50", "w_temelj.top=l_temelj.top",
				"w_temelj.left=l_temelj.right+5",
				// konto
				"l_konto.top=w_temelj.top", "l_konto.right=w_konto.left-5", "w_konto.top=l_konto.top",
				"w_konto.right=Ckonto.left-5", "Ckonto.top=w_konto.top", "Ckonto.right=Csimbol.right",
				// brstavke
				"linija.top=w_temelj.bottom+5", "linija.hcenter=form.hcenter", "l_bst.top=linija.bottom+10",
				"l_bst.left=form.left+20", "w_bst.top=l_bst.top", "w_bst.left=w_datumd.left",
				// partner,      veza
				"l_sifpart.top=w_bst.top", "l_sifpart.left=w_bst.right+10", "w_sifpart.top=l_sifpart.top",
				"w_sifpart.left=l_sifpart.right+5", "Csifpart.top=w_sifpart.top",
				"Csifpart.left=w_sifpart.right+20", "l_veza.top=Csifpart.top", "l_veza.left=Csifpart.right+10",
				"w_veza.top=l_veza.top", "w_veza.right=Ckonto.right+5",
				// dat dosp
				"l_datumd.top=l_veza.bottom+10", "l_datumd.left=form.left+20", "w_datumd.top=l_datumd.top",
				"w_datumd.left=l_datumd.right+5",
				// dugovna
				"l_oznaka.top=w_datumd.top", "l_oznaka.left=Csifpart.left", "w_oznaka.top=l_oznaka.top",
				"w_oznaka.left=l_oznaka.right+5",
				// vrsta kamata
				"l_kam.top=w_oznaka.top", "l_kam.left=w_oznaka.right+5", "w_kam.top=l_kam.top",
				"w_kam.right=Csifpart.right", "Cvrkam.top=l_kam.top", "Cvrkam.left=l_veza.left",
				"Cvrkam.right=w_veza.right",
				// opis
				"l_opis.top=l_datumd.bottom+10", "l_opis.left=form.left+20", "opis_pane.top=l_opis.top+10",
				"opis_pane.left=w_datumd.left", "opis_pane.right=Ckonto.right",
				// iznos
				"l_iznos.top=opis_pane.bottom+10", "l_iznos.left=form.left+20", "w_iznos.top=l_iznos.top",
				"w_iznos.left=opis_pane.left",
				// valuta
				"l_dev.top=l_iznos.top", "l_dev.left=l_oznaka.left", "w_dev.top=l_dev.top",
				"w_dev.right=Csifpart.right",
				// iznos
				"l_iznosd.top=w_dev.top", "l_iznosd.left=l_veza.left", "w_iznosd.top=l_iznosd.top",
				"w_iznosd.right=w_veza.right",
				// datum fakture
				"l_datfak.top=w_iznosd.bottom+10", "l_datfak.left=form.left+20", "w_datfak.top=l_datfak.top",
				"w_datfak.left=opis_pane.left", "w_datfak.right=w_datfak.left+100",
				// broj racuna
				"l_brrac.top=l_datfak.top", "l_brrac.left=l_dev.left", "w_brrac.top=l_brrac.top",
				"w_brrac.left=l_brrac.right+20",
				// poslovni prostor
				"l_prostor.top=l_datfak.top", "l_prostor.left=w_brrac.right+1", "w_prostor.top=l_prostor.top",
				"w_prostor.left=l_prostor.right+1",
				// naplatni ureaj
				"l_napl_ur.top=l_datfak.top", "l_napl_ur.left=w_prostor.right+1", "w_napl_ur.top=l_napl_ur.top",
				"w_napl_ur.left=l_napl_ur.right+1", "wira.top=w_napl_ur.top", "wira.left=w_napl_ur.right+30",
				// linijni razmak
				"linija1.top=l_datfak.bottom+5", "linija1.hcenter=form.hcenter",
				// dugovna
				"l_hrkdug.top=linija1.bottom+5", "l_hrkdug.left=linija1.left", "w_hrkdug.top=l_hrkdug.top",
				"w_hrkdug.left=l_hrkdug.right+20",
				// potrazna
				"l_hrkpot.top=w_hrkdug.top", "l_hrkpot.left=w_hrkdug.right+105", "w_hrkpot.top=l_hrkpot.top",
				"w_hrkpot.left=l_hrkpot.right+20",
				// saldo
				"l_hrksal.top=w_hrkpot.top", "l_hrksal.left=w_hrkpot.right+105", "w_hrksal.top=l_hrksal.top",
				"w_hrksal.left=l_hrksal.right+20",
				// dugovna u valuti
				"l_devdug.top=l_hrkdug.bottom+5", "l_devdug.left=l_hrkdug.left", "w_devdug.top=l_devdug.top",
				"w_devdug.left=w_hrkdug.left",
				// potrazna u valuti
				"l_devpot.top=w_devdug.top", "l_devpot.left=w_devdug.right+105", "w_devpot.top=l_devpot.top",
				"w_devpot.left=w_hrkpot.left",
				// saldo u valuti
				"l_devsal.top=w_devpot.top", "l_devsal.left=w_devpot.right+105", "w_devsal.top=l_devsal.top",
				"w_devsal.left=w_hrksal.left",
				// table
				"jsp.top=w_devpot.bottom+10", "jsp.left=form.left", "jsp.right=form.right", "jsp.bottom=por.top-10",
				// poruke
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				// buttons
				"wok.bottom=form.bottom-8", "wok.left=form.left+40", "wprelk.bottom=form.bottom-8",
				"wprelk.top=wok.top", "wprelk.left=wok.right+4", "wispravak.bottom=form.bottom-8",
				"wispravak.top=wok.top", "wispravak.left=wprelk.right+4", "wbrisanje.bottom=form.bottom-8",
				"wbrisanje.top=wok.top", "wbrisanje.left=wispravak.right+4", "wstavka.bottom=form.bottom-8",
				"wstavka.top=wok.top", "wstavka.left=wbrisanje.right+4", "wstampa.bottom=form.bottom-8",
				"wstampa.top=wstavka.top", "wstampa.left=wstavka.right+4", "wotvsta.bottom=form.bottom-8",
				"wotvsta.top=wstavka.top", "wotvsta.left=wstampa.right+4", "wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.left=wotvsta.right+4", "whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top", "whelp.left=wcancel.right+4" };

		// The constraints refer to components by the names passed to textControlsPane.add below,
		// so each name used in a constraint must match an add call exactly.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		/* labele */
		textControlsPane.add("l_oj", l_oj);
		textControlsPane.add("w_oj", w_oj);
		textControlsPane.add("w_nazivoj", w_nazivoj);
		textControlsPane.add("l_si", l_si);
		textControlsPane.add("w_si", w_si);
		textControlsPane.add("Csimbol", Csimbol);
		textControlsPane.add("l_datumk", l_datumk);
		textControlsPane.add("w_datumk", w_datumk);
		textControlsPane.add("l_temelj", l_temelj);
		textControlsPane.add("w_temelj", w_temelj);
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("linija", linija);
		textControlsPane.add("l_bst", l_bst);
		textControlsPane.add("w_bst", w_bst);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_veza", l_veza);
		textControlsPane.add("w_veza", w_veza);
		textControlsPane.add("l_datumd", l_datumd);
		textControlsPane.add("w_datumd", w_datumd);
		textControlsPane.add("l_oznaka", l_oznaka);
		textControlsPane.add("w_oznaka", w_oznaka);
		textControlsPane.add("l_kam", l_kam);
		textControlsPane.add("w_kam", w_kam);
		textControlsPane.add("Cvrkam", Cvrkam);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("l_iznos", l_iznos);
		textControlsPane.add("w_iznos", w_iznos);
		textControlsPane.add("l_dev", l_dev);
		textControlsPane.add("w_dev", w_dev);
		textControlsPane.add("l_iznosd", l_iznosd);
		textControlsPane.add("w_iznosd", w_iznosd);
		textControlsPane.add("l_datfak", l_datfak);
		textControlsPane.add("w_datfak", w_datfak);
		textControlsPane.add("l_brrac", l_brrac);
		textControlsPane.add("w_brrac", w_brrac);
		textControlsPane.add("l_prostor", l_prostor);
		textControlsPane.add("w_prostor", w_prostor);
		textControlsPane.add("l_napl_ur", l_napl_ur);
		textControlsPane.add("w_napl_ur", w_napl_ur);
		textControlsPane.add("wira", wira);
		textControlsPane.add("linija1", linija1);
		textControlsPane.add("l_hrkdug", l_hrkdug);
		textControlsPane.add("w_hrkdug", w_hrkdug);
		textControlsPane.add("l_hrkpot", l_hrkpot);
		textControlsPane.add("w_hrkpot", w_hrkpot);
		textControlsPane.add("l_hrksal", l_hrksal);
		textControlsPane.add("w_hrksal", w_hrksal);
		textControlsPane.add("l_devdug", l_devdug);
		textControlsPane.add("w_devdug", w_devdug);
		textControlsPane.add("l_devpot", l_devpot);
		textControlsPane.add("w_devpot", w_devpot);
		textControlsPane.add("l_devsal", l_devsal);
		textControlsPane.add("w_devsal", w_devsal);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wprelk", wprelk);
		textControlsPane.add("wstavka", wstavka);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wotvsta", wotvsta);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wbrisanje", wbrisanje);

		setContentPane(textControlsPane);

		/* prvo citaj u kojoj je orgjed */
		citaj_oj();
		// The table exists by now, so the first free row can be found. citaj_podatke then loads
		// the stored items when p_temelj is non-zero, and in that case it recomputes the item
		// number itself.
		citaj_broj_stavke();
		w_bst.setValue(new Integer(w_broj_stavke));
		/* ako je p_temelj == 0 nema se sto citati */
		citaj_podatke();

		Fun.center(this);
	}

	/**
	 * Required by ActionListener. Every button uses its own anonymous listener instead.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * brisanje polja za unos nove stavke
	 *
	 * @return uvijek true
	 */
	private boolean clear_data() {
		// Resets the item fields for a new entry and keeps the header (symbol, date, number,
		// account) and the footer totals. The fiscal fields go back to 0 and a blank premises
		// text, the invoice date to now, and the item number to the first free table row.
		w_bst.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_veza.setValue(new Integer(0));
		w_oznaka.setValue(new Integer(0));
		w_iznos.setValue(new Double(0.));
		w_iznosd.setValue(new Double(0.));
		w_kam.setValue(new Integer(0));
		w_sifopc.setValue(new Integer(0));
		w_opis.setText(" ");
		GregorianCalendar dod = new GregorianCalendar();
		Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datfak.setDate(odset);
		w_brrac.setValue(new Integer(0));
		w_prostor.setValue(new String(" "));
		w_napl_ur.setValue(new Integer(0));
		// The item number comes from the table scan, not from the database.
		citaj_broj_stavke();
		w_bst.setValue(new Integer(w_broj_stavke));

		// Forgets any item loaded for correction, so the next save subtracts nothing from the
		// totals and touches no tira row.
		old_iznos = 0.;
		old_iznosd = 0.;

		ira_redbr = 0;
		ira_godina = 0;
		ira_oj = 0;
		w_sifpart.requestFocus();

		return true;
	} /* clear daata */

	/**
	 * kontrola simbola
	 */
	private boolean ctrl_simbol() {
		// Checks the symbol: it is required, must not be 0, has at most two characters and must
		// exist in tsimbol for the company with kupdob 'K'. On success it stores the symbol's
		// dalibroj in w_dalibroj and lets ctrl_autom_brtem set up the document number. Each rule
		// failure focuses the symbol and shows a red message; a database error is only printed.
		System.out.println("ctrl simbol");
		if (w_si.getText().trim().length() == 0) {
			w_si.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos simbola je obavezan ! "));
			return false;
		}
		// Comparing the trimmed text with "0" catches the formatter's starting value before the
		// database is asked.
		if (w_si.getText().trim().compareTo("0") == 0) {
			w_si.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Simbol ne mo`e biti 0 !"));
			return false;
		}

		// Only two characters fit a symbol, in line with the #0 format of w_si.
		if (w_si.getText().trim().length() > 2) {
			w_si.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Simbol ima samo 2 mjesta !"));
			return false;
		}

		try {
			String sql = new StringBuilder()
					.append("select * from tsimbol where       poduzece = ?")
					.append(" and  simbol   = ?").append(" and  kupdob   = ")
					.append("'K'").toString();
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_si.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Simbol ne postoji !! "));
				w_si.requestFocus();
				stmt_read.close();
				return false;
			} else {
				w_dalibroj = rs.getInt("dalibroj");
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		ctrl_autom_brtem();
		return true;
	}

	/**
	 * automatska kontrola broja temeljnice
	 */
	private boolean ctrl_autom_brtem() {
		// Acts only while p_temelj is 0. With dalibroj 1, the next number is read from tbroj into
		// w_temelj and the field is locked; otherwise the field is opened for typing. It returns
		// true even when the tbroj read fails.
		System.out.println("ctrl_autom_brtem-" + w_dalibroj + "-" + p_temelj);
		if (w_dalibroj == 1) {
			if (p_temelj == 0) { /* jos nije napunjena bazna tabela temeljnice */
				citaj_broj_temeljnice();
				w_temelj.setEditable(false);
				w_temelj.setFocusable(false);
			}
		} else {
			if (p_temelj == 0) {
				w_temelj.setEditable(true);
				w_temelj.setFocusable(true);
			}
		}
		return true;
	} /* ctrl autom brtem */

	/**
	 * kontrola partnera
	 */
	private boolean ctrl_sifpart() {
		// Looks up the partner for the company. On success it copies the first name line into
		// w_nazpart, which fills the table's name column. An empty or non-numeric code fails in
		// parseInt, and the method returns false with only a printed error.
		System.out.println("ctrl-sifpart");
		try {
			String sql = new StringBuilder()
					.append(" select * from tpartner  where sifpart  = ?")
					.append("   and poduzece = ?").toString();
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart.setValue(new String(rs.getString("nazpart1")));
				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Partner ne postoji ! "));
			w_sifpart.requestFocus();
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * kontrola kamata
	 */
	private boolean ctrl_kam() {
		// The interest code must exist in tvrkam for the company. A code of 0 passes only if
		// tvrkam holds a row with code 0.
		System.out.println("ctrl-kam");
		try {
			String sql = new StringBuilder()
					.append(" select * from tvrkam  where sifkam   = ?")
					.append("   and poduzece = ?").toString();
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_kam.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra kamata ne postoji "));
				w_kam.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * kontrola valute
	 */
	private boolean ctrl_val() {
		// Accounts with ozv 1 need no currency check. With ozv 2, a currency of "0" is replaced by
		// 380 and accepted. Otherwise the currency must exist in tvalute for the company.
		if (i_ozv == 1)
			return true;

		if (i_ozv == 2) {
			if (w_dev.getText().compareTo("0") == 0)
				w_dev.setText("380");

			return true;
		}
		System.out.println("ctrl-val");
		try {
			String sql = new StringBuilder()
					.append(" select * from tvalute  where sifval   = ?")
					.append("   and poduzece = ?").toString();
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_dev.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra valute ne postoji "));
				w_dev.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * kontrola racuna FIS
	 */
	private boolean ctrl_racun_fis() {

		// All three fiscal fields are required for every item. They are checked in order (non-zero
		// receipt number, non-blank premises text, non-zero device number), and focus moves to the
		// first one missing.
		System.out.println("ctrl_racun_fis");
		int pom = Integer.parseInt(w_brrac.getText());

		if (pom == 0) {
			w_brrac.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Obavezan unos broja fikalnog ra\u010duna zbog OPZ-stat !"));
			return false;
		}
		if (w_prostor.getText().trim().compareTo("") == 0) {
			w_prostor.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Obavezan poslovnog prostora fikalnog ra\u010duna zbog OPZ-stat !"));
			return false;
		}
		int pom1 = Integer.parseInt(w_napl_ur.getText());
		if (pom1 == 0) {
			w_napl_ur.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Obavezan unos broja naplatnog ure\u0111aja fikalnog ra\u010duna zbog OPZ-stat !"));
			return false;
		}

		return true;
	} /* ctrl_racun_fis */

	/**
	 * kontrola iznosa
	 */
	private boolean ctrl_iznos() {
		// Only an exact zero is rejected; negative amounts pass.
		System.out.println("ctrl iznos");
		double pom = MyDouble.parseDouble(w_iznos.getText());

		if (pom == 0) {
			w_iznos.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Iznos ne mo\u017ee biti  0 !"));
			return false;
		}
		return true;
	}

	/**
	 * kontrola deviznog iznosa
	 */
	private boolean ctrl_iznosd() {
		// For accounts whose ozv is neither 1 nor 2, the foreign amount must be non-zero.
		System.out.println("ctrl iznosd");
		if (i_ozv == 1 || i_ozv == 2)
			return true;
		/* ako je devizni dokument */
		double pom = MyDouble.parseDouble(w_iznosd.getText());

		if (pom == 0) {
			w_iznosd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Devizni iznos ne mo\u017ee biti  0 !"));
			return false;
		}
		return true;
	}

	/**
	 * citam broj temeljnice
	 */
	private boolean citaj_broj_temeljnice() {
		// Reads the current counter for document type 660 from tbroj into w_temelj. The row is
		// keyed by company, year and the symbol value, which is bound to the oj column. With no
		// counter row it shows an error and returns false, which makes ins_data abort the save.
		try {
			String sql = new StringBuilder()
					.append("select broj          from tbroj        where poduzece  = ?")
					.append("   and godina    = ?")
					.append("   and sifdok    = 660 ")
					.append("   and oj        = ?").toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_si.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_temelj.setValue(new Integer(rs.getInt("broj")));
				System.out.println("broj temeljnice = " + w_temelj.getText());
				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 660 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * updatam broj temeljnice
	 */
	private boolean update_broj_temeljnice() {
		// Stores w_temelj + 1 as the counter; for example, 57 read by citaj_broj_temeljnice is
		// saved as 58. ins_data calls it right after that read in the same transaction, so a
		// failed save also rolls the counter back.
		try {
			java.sql.PreparedStatement stmt = con.prepareStatement(new StringBuilder()
					.append("update tbroj         set broj = ?      where poduzece  = ?")
					.append("   and godina    = ?")
					.append("   and sifdok    =  660 ")
					.append("   and oj        = ?").toString());
			stmt.setInt(1, (Integer.parseInt(w_temelj.getText()) + 1));
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_si.getText().trim()));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * kontrola broja temeljnice
	 */
	private boolean ctrl_brtem() {
		// The number must be present, have at most six characters and be greater than 0.
		System.out.println("ctrl-brtem");

		if (w_temelj.getText().trim().length() == 0) {
			w_temelj.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj temeljnica ne mo\u017e biti 0 !"));
			return false;
		}
		if (w_temelj.getText().trim().length() > 6) {
			w_temelj.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj temeljnice smije imati najvi{e 6 znamenki !"));
			return false;
		}
		int pom = Integer.parseInt(w_temelj.getText());
		if (pom <= 0) {
			w_temelj.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj temeljnice mora biti ve\u0107i od 0 !"));
			return false;
		}
		// The year part of the date text (from position 6) must equal p_godina as text, so yyyy
		// passes only when p_godina is the same four characters. Text shorter than six characters
		// is reported as a wrong date.
		try { /* provjera da li je unos zbilja za ovu godinu */
			String ddd = w_datumk.getText();
			String dyear = (ddd.substring(6));
			if (dyear.compareTo(p_godina) != 0) {
				w_datumk.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Godina unosa mora biti jednaka godini za koju radite !!!! "));
				return false;
			}
		} catch (Exception sqlf) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Pogre\u0161and datum temeljnice !"));
			return false;
		}

		poruka.setText(Fun.Convert(" "));

		return true;
	}

	/**
	 * kontrola veze
	 */
	private boolean ctrl_veza() {
		// The link number must be present, have at most eight characters and be greater than 0.
		System.out.println("ctrl-veza");

		if (w_veza.getText().trim().length() == 0) {
			w_veza.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Veza ne mo\u017e biti 0 !"));
			return false;
		}
		if (w_veza.getText().trim().length() > 8) {
			w_veza.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Veza smije imati najvi{e 8 znamenki !"));
			return false;
		}
		int pom = Integer.parseInt(w_veza.getText());
		if (pom <= 0) {
			w_veza.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Veza mora biti ve\u0107a od 0 !"));
			return false;
		}

		poruka.setText(Fun.Convert(" "));

		return true;
	}

	/**
	 * kontrola oznake
	 */
	private boolean ctrl_oznaka() {
		// The side marker must be exactly 1 (debit) or 2 (credit), as the tooltip says. Every
		// failure shows the same message.
		System.out.println("ctrl-oznaka");

		if (w_oznaka.getText().trim().length() == 0) {
			w_oznaka.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Oznaka mo\u017e biti samo 1 - dugovna ili 2 - potra\u017ena !"));
			return false;
		}
		if (w_oznaka.getText().trim().length() > 1) {
			w_oznaka.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Oznaka mo\u017e biti samo 1 - dugovna ili 2 - potra\u017ena !"));
			return false;
		}
		int pom = Integer.parseInt(w_oznaka.getText());
		if (pom != 1 && pom != 2) {
			w_oznaka.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Oznaka mo\u017e biti samo 1 - dugovna ili 2 - potra\u017ena !"));
			return false;
		}

		poruka.setText(Fun.Convert(" "));

		return true;
	}

	/**
	 * citam broj stavke - prvi prazni red tabele
	 */
	private boolean citaj_broj_stavke() {
		// Scans the table from the top for the first row whose partner cell is empty or 0, and
		// takes that row's number from column 0 as the next item number. Example: rows 0-2 hold
		// items and row 3 is blank, so w_broj_stavke becomes 4. If all 9999 rows are filled, it
		// stays 0, a message is shown and false is returned.
		int i = 0;
		int ipart = 0;
		w_broj_stavke = 0;
		for (i = 0; i < wbrojac; i++) {
			try {
				ipart = Integer.parseInt(jt.getValueAt(i, 1).toString());
			} catch (Exception sqle) {
				ipart = 0;
			}
			System.out.println("citam broj-" + i + "-" + ipart + "-" + w_broj_stavke + "-" + jt.getValueAt(i, 0).toString());
			if (ipart == 0) {
				System.out.println("citam broj exit-" + i + "-" + ipart + "-" + w_broj_stavke + "-" + jt.getValueAt(i, 0).toString());
				w_broj_stavke = Integer.parseInt(jt.getValueAt(i, 0).toString());
				break;
			}
		}
		if (w_broj_stavke == 0) {
			poruka.setText(Fun.Convert(" Temeljnica moze imati 9999 stavaka. "));
			return false;
		}
		System.out.println("citam broj end-" + i + "-" + ipart + "-" + w_broj_stavke + "-" + jt.getValueAt(i, 0).toString());
		poruka.setText(Fun.Convert(" "));
		return true;
	}

	/**
	 * kontrola konta
	 */
	private boolean ctrl_konto() {
		// Checks the account: it is required, must not be 0, has at most six characters and must
		// exist in tkonto for the company with kupdob 'K'. From that row it takes ozv into i_ozv
		// and fills the hidden fields ozp, ozk, ozv, vrsta and the transfer account; ins_tunosk
		// and upd_tunosk store the first four with each item.
		System.out.println("ctrl-konto");

		if (w_konto.getText().trim().length() == 0) {
			w_konto.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos konta je obavezan ! "));
			return false;
		}
		if (w_konto.getText().trim().compareTo("0") == 0) {
			w_konto.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Konto ne mo`e biti 0 !"));
			return false;
		}
		if (w_konto.getText().trim().length() > 6) {
			w_konto.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Konto ima samo 6 mjesta !"));
			return false;
		}

		try {
			String sql = new StringBuilder()
					.append("select * from tkonto where       poduzece = ?")
					.append(" and  konto    = ?").append(" and  kupdob   = ")
					.append("'K'").toString();
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_konto.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konto ne postoji !! "));
				w_konto.requestFocus();
				stmt_read.close();
				return false;
			} else {
				i_ozv = Integer.parseInt(rs.getString("ozv"));
				w_ozp.setValue(new Integer(Integer.parseInt(rs.getString("ozp"))));
				w_ozk.setValue(new Integer(Integer.parseInt(rs.getString("ozk"))));
				w_ozv.setValue(new Integer(Integer.parseInt(rs.getString("ozv"))));
				w_vrsta.setValue(new String(rs.getString("vrsta")));
				w_prelk.setValue(new Integer(Integer.parseInt(rs.getString("kontop"))));
				// Accounts with ozv 1 or 2 carry no foreign amount. The currency and
				// foreign-amount fields are locked, the foreign amount is set to 0, and the
				// currency is set to 380 for ozv 2 or 385 for ozv 1. Any other ozv unlocks both
				// fields.
				if (i_ozv == 1 || i_ozv == 2) {
					w_dev.setEditable(false);
					w_dev.setFocusable(false);
					w_iznosd.setEditable(false);
					w_iznosd.setFocusable(false);
					w_iznosd.setValue(new Double(0.));
					if (i_ozv == 2)
						w_dev.setValue(new Integer(380));
					else
						w_dev.setValue(new Integer(385));
				} else {
					w_dev.setEditable(true);
					w_dev.setFocusable(true);
					w_iznosd.setEditable(true);
					w_iznosd.setFocusable(true);
				}
			}

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * upisujem podatke u bazu
	 */
	private boolean ins_data() {
		// Saves the current item; the OK handler has already validated the fields and turned
		// auto-commit off. It draws a document number when needed, writes the item to its table
		// row, inserts or updates its tunosk row and adjusts the footer totals. It then locks the
		// header, updates the linked tira row and prepares the next item number. Any false return
		// or exception makes the OK handler roll back.
		try { /* napunio podatke sad u tabele radim sum.... */
			Fun.MyDebug("-insert-citam broj");
			if (w_dalibroj == 1) { /*
									 * ako se puni broj
									 * temeljnice
									 */
				if (p_temelj == 0) { /* ako kreira novu temeljnicu */
					if (!citaj_broj_temeljnice()) {
						Fun.MyDebug("-insert-citam broj-1");
						return false;
					}
					if (!update_broj_temeljnice()) {
						Fun.MyDebug("-insert-citam broj-2");
						return false;
					}
				}
			}

			System.out.println("-insert-citam broj stavke ");
			// A zero item number means none has been assigned yet, so the first free row is looked
			// up.
			int pom = Integer.parseInt(w_bst.getText());
			if (pom == 0) {
				if (!citaj_broj_stavke()) {
					return false;
				}
			}
			w_broj_stavke = Integer.parseInt(w_bst.getText());
			System.out.println("dodajem polja u tabeli-" + w_broj_stavke);
			jt.setValueAt(w_sifpart.getText(), w_broj_stavke - 1, 1);
			jt.setValueAt(w_nazpart.getText().trim(), w_broj_stavke - 1, 2);
			jt.setValueAt(w_veza.getText(), w_broj_stavke - 1, 3);
			jt.setValueAt(w_datumd.getText(), w_broj_stavke - 1, 4);
			jt.setValueAt(w_oznaka.getText(), w_broj_stavke - 1, 5);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText())), w_broj_stavke - 1, 6);
			jt.setValueAt(w_dev.getText(), w_broj_stavke - 1, 7);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_iznosd.getText())), w_broj_stavke - 1, 8);
			w_temelj.setEditable(false);
			w_temelj.setFocusable(false);

			// The datumk text becomes the yyyy-MM-dd form that java.sql.Date.valueOf needs. The
			// same positional conversion appears in every method that binds a document date.
			String novi_datum;
			try {
				String ddd = w_datumk.getText();
				String dday = (ddd.substring(0, 2));
				String dmonth = (ddd.substring(3, 5));
				String dyear = (ddd.substring(6));
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}

			System.out.println("citam tunsk za insert");
			String sql = new StringBuilder().append("select * from tunosk where         poduzece =  ?")
					.append("  AND   godina   =  ?")
					.append("  AND   oj       =  ?").append("  AND   si       =  ?")
					.append("  AND   temelj   =  ?")
					.append("  AND   bst      =  ?").append("  AND   konto    =  ?")
					.append("  AND   datumk   = ?")
					.toString();
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_si.getText().trim()));
			stmt_read.setInt(5, Integer.parseInt(w_temelj.getText().trim()));
			stmt_read.setInt(6, Integer.parseInt(w_bst.getText().trim()));
			stmt_read.setInt(7, Integer.parseInt(w_konto.getText().trim()));
			stmt_read.setDate(8, java.sql.Date.valueOf(novi_datum));
			ResultSet rs = stmt_read.executeQuery();
			int old_oznaka = 0;
			// No row with this key means a new item and an INSERT. An existing row, which is an
			// item loaded for correction, is updated, and its stored side marker is kept so its
			// old amount can be taken off the right total.
			if (!rs.next()) {
				if (!ins_tunosk()) {
					return false;
				}
			} else { /* promjenio stavku */
				/* prvo reduciraj i onda dodaj */
				old_oznaka = Integer.parseInt(rs.getString("oznaka"));
				if (!upd_tunosk()) {
					return false;
				}
			}
			System.out.println("zavrsavam insert");
			stmt_read.close();

			double pom_iznos = MyDouble.parseDouble(w_iznos.getText());
			double pom_iznosd = MyDouble.parseDouble(w_iznosd.getText());
			double pom_w_hrkdug = MyDouble.parseDouble(w_hrkdug.getText());
			double pom_w_hrkpot = MyDouble.parseDouble(w_hrkpot.getText());
			double pom_w_hrksal = 0.;
			double pom_w_devdug = MyDouble.parseDouble(w_devdug.getText());
			double pom_w_devpot = MyDouble.parseDouble(w_devpot.getText());
			double pom_w_devsal = 0.;
			// Backs out the previous amount, then adds the new one. Example: totals are debit 500
			// and credit 200, and a 100 debit is corrected to a 100 credit. The debit drops to
			// 400, the credit rises to 300 and the balance becomes 100. For a new item old_oznaka
			// and old_iznos are 0, so the credit total is reduced by nothing.
			int pom_oznaka = Integer.parseInt(w_oznaka.getText());
			/* prvo reduciraj */
			if (old_oznaka == 1) {
				pom_w_hrkdug -= old_iznos;
				w_hrkdug.setValue(new Double(pom_w_hrkdug));
			} else {
				pom_w_hrkpot -= old_iznos;
				w_hrkpot.setValue(new Double(pom_w_hrkpot));
			}
			if (i_ozv == 3) {
				if (old_oznaka == 1) {
					pom_w_devdug -= old_iznosd;
					w_devdug.setValue(new Double(pom_w_devdug));
				} else {
					pom_w_devpot -= old_iznosd;
					w_devpot.setValue(new Double(pom_w_devpot));
				}
			}

			/* sad ga dodaj */
			if (pom_oznaka == 1) {
				pom_w_hrkdug += pom_iznos;
				w_hrkdug.setValue(new Double(pom_w_hrkdug));
			} else {
				pom_w_hrkpot += pom_iznos;
				w_hrkpot.setValue(new Double(pom_w_hrkpot));
			}
			if (i_ozv == 3) {
				if (pom_oznaka == 1) {
					pom_w_devdug += pom_iznosd;
					w_devdug.setValue(new Double(pom_w_devdug));
				} else {
					pom_w_devpot += pom_iznosd;
					w_devpot.setValue(new Double(pom_w_devpot));
				}
			}

			/* na kraju saldo */
			pom_w_hrksal = pom_w_hrkdug - pom_w_hrkpot;
			pom_w_devsal = pom_w_devdug - pom_w_devpot;
			w_hrksal.setValue(new Double(pom_w_hrksal));
			w_devsal.setValue(new Double(pom_w_devsal));

			/*
			 * malo se skinu kontrole kao da unosim novu stavku --- ali sa istim datumom !!
			 */

			w_si.setEditable(false);
			// After the first save, the header (symbol, date, number, account and their combos) is
			// locked, so every later item goes to the same document.
			w_si.setFocusable(false);
			w_datumk.setEditable(false);
			w_datumk.setFocusable(false);
			w_temelj.setEditable(false);
			w_temelj.setFocusable(false);
			w_konto.setEditable(false);
			w_konto.setFocusable(false);
			w_sifpart.requestFocus();
			Ckonto.getComponent(0).setEnabled(false);
			Ckonto.getComponent(0).setFocusable(false);
			Csimbol.getComponent(0).setEnabled(false);
			Csimbol.getComponent(0).setFocusable(false);
			// Copies the fiscal fields to the tira row named by the ira_ fields, then clears them.
			if (ira_redbr != 0 && ira_godina != 0 && ira_oj != 0) {
				update_ira();
				ira_redbr = 0;
				ira_godina = 0;
				ira_oj = 0;
			}
			// Moves to the next free row and clears only the amounts. The partner, link and other
			// item fields stay filled for the next entry.
			citaj_broj_stavke();
			w_bst.setValue(new Integer(w_broj_stavke));
			w_iznos.setValue(new Double(0.));
			w_iznosd.setValue(new Double(0.));
			old_iznos = 0.;
			old_iznosd = 0.;
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * insert data into tunosk
	 */
	private boolean ins_tunosk() {
		// Inserts one item with all 28 columns bound in the order of the column list. Dates are
		// rebuilt as yyyy-MM-dd, and the operator and the hidden account fields go into prijava,
		// ozp, ozk, ozv and vrsta. A date that cannot be converted returns false before the insert
		// runs.
		try {
			System.out.println("Ins_tunosk");
			java.sql.PreparedStatement stmt = con.prepareStatement(
					"INSERT INTO tunosk    (poduzece  ,     godina    ,     oj        ,     ozp       ,     si        ,     temelj    ,     bst       ,     konto     ,     sifpart   ,     veza      ,     datumk    ,     datumd    ,     oznaka    ,     iznos     ,     iznosd    ,     opis      ,     sto       ,     ozk       ,     ozv       ,     vrsta     ,     prijava   ,     dev       ,     kam       ,     sifopc    ,     datfak    ,     brrac      ,     prostor    ,     napl_ur      ) VALUES             ( ?,?,?,?,? ,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,     ?,?,?,?        ) ");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.setInt(3, Integer.parseInt(p_trgovina));
			stmt.setInt(4, Integer.parseInt(w_ozp.getText()));
			stmt.setInt(5, Integer.parseInt(w_si.getText()));
			stmt.setInt(6, Integer.parseInt(w_temelj.getText()));
			stmt.setInt(7, Integer.parseInt(w_bst.getText()));
			stmt.setInt(8, Integer.parseInt(w_konto.getText()));
			stmt.setInt(9, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(10, Integer.parseInt(w_veza.getText()));
			try {
				String ddd = w_datumk.getText();
				String dday = (ddd.substring(0, 2));
				String dmonth = (ddd.substring(3, 5));
				String dyear = (ddd.substring(6));
				String novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-")
						.append(dday).toString();
				stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}
			try {
				String ddd = w_datumd.getText();
				String dday = (ddd.substring(0, 2));
				String dmonth = (ddd.substring(3, 5));
				String dyear = (ddd.substring(6));
				String novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-")
						.append(dday).toString();
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}
			stmt.setInt(13, Integer.parseInt(w_oznaka.getText()));
			stmt.setDouble(14, MyDouble.parseDouble(w_iznos.getText()));
			stmt.setDouble(15, MyDouble.parseDouble(w_iznosd.getText()));
			stmt.setString(16, w_opis.getText());
			// The sto column is always written as 0.
			stmt.setInt(17, 0);
			stmt.setInt(18, Integer.parseInt(w_ozk.getText()));
			stmt.setInt(19, Integer.parseInt(w_ozv.getText()));
			stmt.setString(20, w_vrsta.getText());
			stmt.setString(21, p_operater);
			stmt.setInt(22, Integer.parseInt(w_dev.getText()));
			stmt.setInt(23, Integer.parseInt(w_kam.getText()));
			stmt.setInt(24, Integer.parseInt(w_sifopc.getText()));
			// The invoice date comes from the chooser, is formatted as dd-MM-yyyy and is then
			// rearranged. A chooser without a date fails here and stops the insert.
			try {
				String ddd = Fun.FormatDate(w_datfak.getDate(), "dd-MM-yyyy");
				String dday = (ddd.substring(0, 2));
				String dmonth = (ddd.substring(3, 5));
				String dyear = (ddd.substring(6));
				String novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-")
						.append(dday).toString();
				stmt.setDate(25, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println("datfak prazan" + sqlf);
				return false;
			}
			stmt.setInt(26, Integer.parseInt(w_brrac.getText()));
			stmt.setString(27, w_prostor.getText().trim());
			stmt.setInt(28, Integer.parseInt(w_napl_ur.getText()));
			/* and go */
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * update data into tunosk
	 */
	private boolean upd_tunosk() {
		// Rewrites every non-key column of the item identified by company, year, unit, symbol,
		// document number, item number, account and date.
		try {
			System.out.println("Upd_tunosk");
			String novi_datum;
			try {
				String ddd = w_datumk.getText();
				String dday = (ddd.substring(0, 2));
				String dmonth = (ddd.substring(3, 5));
				String dyear = (ddd.substring(6));
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}
			java.sql.PreparedStatement stmt = con.prepareStatement(
					new StringBuilder().append("  UPDATE  tunosk   SET                 ozp      = ?         ,         sifpart  = ?         ,         veza     = ?         ,         datumd   = ?         ,         oznaka   = ?         ,         iznos    = ?         ,         iznosd   = ?         ,         opis     = ?         ,         sto      = ?         ,         ozk      = ?         ,         ozv      = ?         ,         vrsta    = ?         ,         prijava  = ?         ,         dev      = ?         ,         kam      = ?         ,         sifopc   = ?         ,         datfak   = ?         ,         brrac   = ?          ,         prostor   = ?        ,         napl_ur   = ?            WHERE                                poduzece =  ")
							.append("?").append("  AND   godina   =  ?")
							.append("  AND   oj       =  ?").append("  AND   si       =  ?")
							.append("  AND   temelj   =  ?")
							.append("  AND   bst      =  ?").append("  AND   konto    =  ?")
							.append("  AND   datumk   = ?")
							.toString());
			// The WHERE parameters 21-28 are bound first, while novi_datum still holds the
			// document date. The variable is then reused for the due date and the invoice date.
			stmt.setInt(21, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(22, Integer.parseInt(p_godina.trim()));
			stmt.setInt(23, Integer.parseInt(p_trgovina.trim()));
			stmt.setInt(24, Integer.parseInt(w_si.getText().trim()));
			stmt.setInt(25, Integer.parseInt(w_temelj.getText().trim()));
			stmt.setInt(26, Integer.parseInt(w_bst.getText().trim()));
			stmt.setInt(27, Integer.parseInt(w_konto.getText().trim()));
			stmt.setDate(28, java.sql.Date.valueOf(novi_datum));
			stmt.setInt(1, Integer.parseInt(w_ozp.getText()));
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(3, Integer.parseInt(w_veza.getText()));
			try {
				String ddd = w_datumd.getText();
				String dday = (ddd.substring(0, 2));
				String dmonth = (ddd.substring(3, 5));
				String dyear = (ddd.substring(6));
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}
			stmt.setInt(5, Integer.parseInt(w_oznaka.getText()));
			stmt.setDouble(6, MyDouble.parseDouble(w_iznos.getText()));
			stmt.setDouble(7, MyDouble.parseDouble(w_iznosd.getText()));
			stmt.setString(8, w_opis.getText());
			stmt.setInt(9, 0);
			stmt.setInt(10, Integer.parseInt(w_ozk.getText()));
			stmt.setInt(11, Integer.parseInt(w_ozv.getText()));
			stmt.setString(12, w_vrsta.getText());
			stmt.setString(13, p_operater);
			stmt.setInt(14, Integer.parseInt(w_dev.getText()));
			stmt.setInt(15, Integer.parseInt(w_kam.getText()));
			stmt.setInt(16, Integer.parseInt(w_sifopc.getText()));
			try {
				String ddd = Fun.FormatDate(w_datfak.getDate(), "dd-MM-yyyy");
				String dday = (ddd.substring(0, 2));
				String dmonth = (ddd.substring(3, 5));
				String dyear = (ddd.substring(6));
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}
			stmt.setInt(18, Integer.parseInt(w_brrac.getText()));
			stmt.setString(19, w_prostor.getText().trim());
			stmt.setInt(20, Integer.parseInt(w_napl_ur.getText()));
			stmt.executeUpdate();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * brisi data tunosk
	 */
	private boolean brisi_stavku() {
		// Deletes the item whose number is in w_bst and closes the gap, so later items of the same
		// account and date move down by one. If no item remains under the account, the reserve row
		// (item 99999 under account + 9) is removed too and the form is hidden. The footer totals
		// are zeroed for the caller to rebuild. A link number that fails ctrl_veza stops the
		// delete before any SQL runs.
		if (!ctrl_veza()) {
			return false;
		}

		try {
			System.out.println("Upd_tunosk");
			/* remove from original */
			String novi_datum;
			try {
				String ddd = w_datumk.getText();
				String dday = (ddd.substring(0, 2));
				String dmonth = (ddd.substring(3, 5));
				String dyear = (ddd.substring(6));
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}
			int i_poduzece = Integer.parseInt(p_poduzece.trim());
			int i_godina = Integer.parseInt(p_godina.trim());
			int i_oj = Integer.parseInt(p_trgovina.trim());
			int i_si = Integer.parseInt(w_si.getText().trim());
			int i_temelj = Integer.parseInt(w_temelj.getText().trim());
			int i_bst = Integer.parseInt(w_bst.getText().trim());
			int i_konto = Integer.parseInt(w_konto.getText().trim());
			java.sql.Date d_datumk = java.sql.Date.valueOf(novi_datum);
			// Removes exactly one row, because the full key includes the item number from w_bst.
			java.sql.PreparedStatement stmt = con.prepareStatement(
					new StringBuilder().append("  delete from  tunosk          WHERE                                poduzece =  ?")
							.append("  AND   godina   =  ?")
							.append("  AND   oj       =  ?").append("  AND   si       =  ?")
							.append("  AND   temelj   =  ?")
							.append("  AND   bst      =  ?").append("  AND   konto    =  ?")
							.append("  AND   datumk   = ?")
							.toString());
			stmt.setInt(1, i_poduzece);
			stmt.setInt(2, i_godina);
			stmt.setInt(3, i_oj);
			stmt.setInt(4, i_si);
			stmt.setInt(5, i_temelj);
			stmt.setInt(6, i_bst);
			stmt.setInt(7, i_konto);
			stmt.setDate(8, d_datumk);

			stmt.executeUpdate();

			// Renumbering happens in two steps: later items first get +45000, then -45001, a net
			// change of -1 (item 5 becomes 45005, then 4). Each step's subquery matches the items
			// above the deleted number. Jumping out of the normal range means no moved item takes
			// a number that another item still holds during the first step.
			stmt = con.prepareStatement(
					new StringBuilder().append("  update tunosk  set bst = bst + 45000   WHERE                                poduzece =  ?")
							.append("  AND   godina   =  ?")
							.append("  AND   oj       =  ?").append("  AND   si       =  ?")
							.append("  AND   temelj   =  ?")
							.append("  AND   konto    =  ?").append("  AND   datumk   = ?")
							.append("  AND   bst     in ")
							.append("\t  (select t1.bst from tunosk t1 ")
							.append("  \t\tWHERE                        ").append("        \t  t1.poduzece =  ?")
							.append("  \t\tAND   t1.godina   =  ?")
							.append("  \t\tAND   t1.oj       =  ?")
							.append("  \t\tAND   t1.si       =  ?")
							.append("  \t\tAND   t1.temelj   =  ?")
							.append("  \t    AND   t1.bst      >  ?")
							.append("  \t\tAND   t1.konto    =  ?")
							.append("  \t\tAND   t1.datumk   = ?")
							.append("  \t\torder by t1.bst)").toString());
			stmt.setInt(1, i_poduzece);
			stmt.setInt(2, i_godina);
			stmt.setInt(3, i_oj);
			stmt.setInt(4, i_si);
			stmt.setInt(5, i_temelj);
			stmt.setInt(6, i_konto);
			stmt.setDate(7, d_datumk);
			stmt.setInt(8, i_poduzece);
			stmt.setInt(9, i_godina);
			stmt.setInt(10, i_oj);
			stmt.setInt(11, i_si);
			stmt.setInt(12, i_temelj);
			stmt.setInt(13, i_bst);
			stmt.setInt(14, i_konto);
			stmt.setDate(15, d_datumk);

			stmt.executeUpdate();

			stmt = con.prepareStatement(
					new StringBuilder().append("  update tunosk  set bst = bst - 45001    WHERE                                poduzece =  ?")
							.append("  AND   godina   =  ?")
							.append("  AND   oj       =  ?").append("  AND   si       =  ?")
							.append("  AND   temelj   =  ?")
							.append("  AND   konto    =  ?").append("  AND   datumk   = ?")
							.append("  AND   bst     in ")
							.append("\t  (select t1.bst from tunosk t1 ")
							.append("  \t\tWHERE                        ").append("        \t  t1.poduzece =  ?")
							.append("  \t\tAND   t1.godina   =  ?")
							.append("  \t\tAND   t1.oj       =  ?")
							.append("  \t\tAND   t1.si       =  ?")
							.append("  \t\tAND   t1.temelj   =  ?")
							.append("  \t    AND   t1.bst      >  ?")
							.append("  \t\tAND   t1.konto    =  ?")
							.append("  \t\tAND   t1.datumk   = ?")
							.append("  \t\torder by t1.bst)").toString());
			stmt.setInt(1, i_poduzece);
			stmt.setInt(2, i_godina);
			stmt.setInt(3, i_oj);
			stmt.setInt(4, i_si);
			stmt.setInt(5, i_temelj);
			stmt.setInt(6, i_konto);
			stmt.setDate(7, d_datumk);
			stmt.setInt(8, i_poduzece);
			stmt.setInt(9, i_godina);
			stmt.setInt(10, i_oj);
			stmt.setInt(11, i_si);
			stmt.setInt(12, i_temelj);
			stmt.setInt(13, i_bst);
			stmt.setInt(14, i_konto);
			stmt.setDate(15, d_datumk);

			stmt.executeUpdate();

			/*
			 * ako je obrisao zadnju stavku jos jedna se vecacno vrti
			 *//* provjeri ako je ista stavka 99999 */
			String sql = new StringBuilder()
					.append("select count(*) from tunosk where         poduzece =  ?")
					.append("  AND   godina   =  ?").append("  AND   oj       =  ?")
					.append("  AND   si       =  ?")
					.append("  AND   temelj   =  ?")
					.append("  AND   konto    =  ?").append("  AND   datumk   = ?")
					.toString();
			// Counts the items still stored under the account itself; rows under account + 9 are
			// not counted.
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, i_poduzece);
			stmt_read.setInt(2, i_godina);
			stmt_read.setInt(3, i_oj);
			stmt_read.setInt(4, i_si);
			stmt_read.setInt(5, i_temelj);
			stmt_read.setInt(6, i_konto);
			stmt_read.setDate(7, d_datumk);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Nesto se cudno dogodilo"));
				stmt_read.close();
				return false;
			} else {
				poruka.setText(Fun.Convert("Countisao----") + rs.getString(1));
			}
			int ccc1 = Integer.parseInt(rs.getString(1));
			// With none left, the reserve row is removed and the form hidden. The delete handler
			// takes the hidden form as the signal to close the connection and dispose.
			if (ccc1 == 0) {
				stmt = con.prepareStatement(new StringBuilder()
						.append("  delete from  tunosk          WHERE                                poduzece =  ?")
						.append("  AND   godina   =  ?").append("  AND   oj       =  ?")
						.append("  AND   si       =  ?")
						.append("  AND   temelj   =  ?").append("  AND   bst      =  99999 ")
						.append("  AND   konto    =  ?")
						.append("  AND   datumk   = ?").toString());
				stmt.setInt(1, i_poduzece);
				stmt.setInt(2, i_godina);
				stmt.setInt(3, i_oj);
				stmt.setInt(4, i_si);
				stmt.setInt(5, i_temelj);
				// The reserve row sits under account + 9, the same offset citaj_podatke reads.
				stmt.setInt(6, i_konto + 9);
				stmt.setDate(7, d_datumk);
				stmt.executeUpdate();
				frame.setVisible(false);
				System.out.println("vise nije visibleeeeeeeeee 222");
			}
			/* i to je to */
			stmt_read.close();
			/* ponisti sume u footeru */
			w_hrkdug.setValue(new Double(0.));
			// Totals are zeroed so that citaj_podatke, called by the delete handler, can add every
			// remaining item again.
			w_hrkpot.setValue(new Double(0.));
			w_hrksal.setValue(new Double(0.));
			w_devdug.setValue(new Double(0.));
			w_devpot.setValue(new Double(0.));
			w_devsal.setValue(new Double(0.));

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * citaj naziv organizacijske jedinice
	 */
	private boolean citaj_oj() {
		// Reads the name of unit p_trgovina at level 10 in torgjed into w_nazivoj. A missing unit
		// only shows a message.
		System.out.println("ctrl-oj");

		try {
			String sql = new StringBuilder().append("select * from torgjed where      poduzece = ?")
					.append(" and  siforgj  = ?")
					.append(" and  nivoorg  = ").append("10").toString();
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Oj ne postoji !! "));
				stmt_read.close();
				return false;
			} else {
				w_nazivoj.setValue(new String(rs.getString("nazorgj")));
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * citaj podatke na inicijalizaciji
	 */
	private boolean citaj_podatke() {
		// Loads an existing document when p_temelj is non-zero. It locks the header and reads all
		// rows under the account and its reserve account in item order. Ordinary items go to
		// consecutive table rows, and every row, reserve ones included, is added to the footer
		// totals. dadaj_sume reads the amount fields, so each row's values are put into the fields
		// before the call.
		try {

			/* nova temeljnica - nema se sto citati */
			if (p_temelj == 0)
				return true;
			w_si.setEditable(false);
			w_datumk.setEditable(false);
			w_temelj.setEditable(false);
			w_konto.setEditable(false);
			w_si.setFocusable(false);
			w_datumk.setFocusable(false);
			w_temelj.setFocusable(false);
			w_konto.setFocusable(false);

			String novi_datum;
			// p_datumk must hold day, month and year at positions 0-2, 3-5 and from 6 onward;
			// otherwise nothing is loaded and false is returned.
			try {
				String ddd = p_datumk;
				String dday = (ddd.substring(0, 2));
				String dmonth = (ddd.substring(3, 5));
				String dyear = (ddd.substring(6));
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
			} catch (Exception sqlf) {
				/* vraca me na inicijalu */
				System.out.println("greska parse datum-" + sqlf + p_datumk);
				return false;
			}

			System.out.println("citam podatke");

			// Also reads rows under account + 9, the reserve account that brisi_stavku removes
			// together with the last item.
			int kontopom = p_konto + 9; /* ako je nesto u rezervi */
			String sql = new StringBuilder()
					.append("select * from tunosk where         poduzece =  ?")
					.append("  AND   godina   =  ?").append("  AND   oj       =  ?")
					.append("  AND   si       =  ?")
					.append("  AND   temelj   =  ?").append("  AND   konto   in (")
					.append("?").append(",").append("?").append(")").append("  AND   datumk   = ?")
					.append("  order by bst").toString();
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(4, p_si);
			stmt_read.setInt(5, p_temelj);
			stmt_read.setInt(6, p_konto);
			stmt_read.setInt(7, kontopom);
			stmt_read.setDate(8, java.sql.Date.valueOf(novi_datum));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				return true;
			}

			/*
			 * velika petlja - kako napuniti trebare podatke - je u isto vrijeme i glavna !!
			 */
			String kkk = new StringBuilder().append(rs.getString("konto").trim().substring(0, 5)).append(0).toString();
			w_si.setValue(new Integer(Integer.parseInt(rs.getString("si"))));
			try {
				java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
				w_datumk.setValue(datpom.parse(rs.getString("datumk")));
			} catch (Exception sqlf) {
				w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			}
			w_temelj.setValue(new Integer(Integer.parseInt(rs.getString("temelj"))));
			w_konto.setValue(new Integer(Integer.parseInt(kkk)));
			// Rechecking the symbol and the account sets w_dalibroj, i_ozv and the hidden account
			// fields, which dadaj_sume and later saves need. ctrl_autom_brtem does nothing here
			// because p_temelj is non-zero.
			ctrl_simbol();
			ctrl_konto();
			int konto_1 = Integer.parseInt(kkk);

			// Table rows are filled from 1 upward, whatever the stored item numbers are.
			w_broj_stavke = 1;
			int pom_bst = Integer.parseInt(rs.getString("bst"));
			// Rows numbered below 99999 are ordinary items shown in the table. The first row is
			// handled here, and the rest by the identical loop below.
			if (pom_bst < 99999) {
				w_opis.setText(rs.getString("opis"));
				w_bst.setValue(new Integer(Integer.parseInt(rs.getString("bst"))));
				w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString("sifpart"))));
				w_veza.setValue(new Integer(Integer.parseInt(rs.getString("veza"))));
				try {
					java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
					w_datumd.setValue(datpom.parse(rs.getString("datumd")));
				} catch (Exception sqlf) {
					w_datumd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_oznaka.setValue(new Integer(Integer.parseInt(rs.getString("oznaka"))));
				w_iznos.setValue(new Double(Double.parseDouble(rs.getString("iznos"))));
				w_iznosd.setValue(new Double(Double.parseDouble(rs.getString("iznosd"))));
				w_dev.setValue(new Integer(Integer.parseInt(rs.getString("dev"))));
				w_kam.setValue(new Integer(Integer.parseInt(rs.getString("kam"))));
				w_sifopc.setValue(new Integer(Integer.parseInt(rs.getString("sifopc"))));
				dadaj_u_tabelu();
				dadaj_sume();
				System.out.println("dodajemmmmmmmmmm-" + w_broj_stavke);
				w_broj_stavke++;
			} else {/* rezerva prijenos salda preko partnera ili veze */
				w_oznaka.setValue(new Integer(Integer.parseInt(rs.getString("oznaka"))));
				w_iznos.setValue(new Double(Double.parseDouble(rs.getString("iznos"))));
				w_iznosd.setValue(new Double(Double.parseDouble(rs.getString("iznosd"))));
				dadaj_sume();
			}
			while (rs.next()) {
				System.out.println("-" + kontopom + "-" + konto_1 + "-");
				pom_bst = Integer.parseInt(rs.getString("bst"));
				if (pom_bst < 99999) {
					w_opis.setText(rs.getString("opis"));
					w_bst.setValue(new Integer(Integer.parseInt(rs.getString("bst"))));
					w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString("sifpart"))));
					w_veza.setValue(new Integer(Integer.parseInt(rs.getString("veza"))));
					try {
						java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
						w_datumd.setValue(datpom.parse(rs.getString("datumd")));
					} catch (Exception sqlf) {
						w_datumd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
					}

					w_oznaka.setValue(new Integer(Integer.parseInt(rs.getString("oznaka"))));
					w_iznos.setValue(new Double(Double.parseDouble(rs.getString("iznos"))));
					w_iznosd.setValue(new Double(Double.parseDouble(rs.getString("iznosd"))));
					w_dev.setValue(new Integer(Integer.parseInt(rs.getString("dev"))));
					w_kam.setValue(new Integer(Integer.parseInt(rs.getString("kam"))));
					w_sifopc.setValue(new Integer(Integer.parseInt(rs.getString("sifopc"))));
					dadaj_u_tabelu();
					dadaj_sume();
					w_broj_stavke++;
				} else {/* rezerva prijenos salda preko partnera ili veze */
					w_oznaka.setValue(new Integer(Integer.parseInt(rs.getString("oznaka"))));
					w_iznos.setValue(new Double(Double.parseDouble(rs.getString("iznos"))));
					w_iznosd.setValue(new Double(Double.parseDouble(rs.getString("iznosd"))));
					dadaj_sume();
				}
			}
			// clear_data empties the item fields and finds the first free row. The header is then
			// locked again together with the symbol and account combos, and focus goes to the
			// partner.
			clear_data();
			w_bst.setValue(new Integer(w_broj_stavke));
			System.out.println("zavrsavam punjenje-" + kkk);
			stmt_read.close();
			w_si.setEditable(false);
			w_datumk.setEditable(false);
			w_temelj.setEditable(false);
			w_konto.setEditable(false);
			w_sifpart.requestFocus();
			Ckonto.getComponent(0).setEnabled(false);
			Csimbol.getComponent(0).setEnabled(false);
			w_si.setFocusable(false);
			w_datumk.setFocusable(false);
			w_temelj.setFocusable(false);
			w_konto.setFocusable(false);
			Ckonto.getComponent(0).setFocusable(false);
			Csimbol.getComponent(0).setFocusable(false);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * dodaj u tabelu osnovne podatke
	 */
	private boolean dadaj_u_tabelu() {

		// Copies the item fields into row w_broj_stavke - 1. ctrl_sifpart is called first to fill
		// the partner name, and both amount cells receive Double values for DecimalRenderer.
		System.out.println("dodajem polja u tabeli-" + w_broj_stavke);
		ctrl_sifpart();
		jt.setValueAt(w_sifpart.getText(), w_broj_stavke - 1, 1);
		jt.setValueAt(w_nazpart.getText().trim(), w_broj_stavke - 1, 2);
		jt.setValueAt(w_veza.getText(), w_broj_stavke - 1, 3);
		jt.setValueAt(w_datumd.getText(), w_broj_stavke - 1, 4);
		jt.setValueAt(w_oznaka.getText(), w_broj_stavke - 1, 5);
		jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText())), w_broj_stavke - 1, 6);
		jt.setValueAt(w_dev.getText(), w_broj_stavke - 1, 7);
		jt.setValueAt(new Double(MyDouble.parseDouble(w_iznosd.getText())), w_broj_stavke - 1, 8);

		return true;
	}

	/**
	 * dodaj sume v footeru
	 */
	private boolean dadaj_sume() {

		// Adds the amount field to the debit total when the side marker is 1 and to the credit
		// total otherwise; the foreign amount is added the same way, but only for ozv 3. Both
		// balances are then recomputed as debit minus credit. Example: starting from 0/0, a debit
		// of 150 and then a credit of 40 give debit 150, credit 40 and balance 110.
		System.out.println("dodajem sume-" + w_broj_stavke);
		double pom_iznos = MyDouble.parseDouble(w_iznos.getText());
		double pom_iznosd = MyDouble.parseDouble(w_iznosd.getText());
		double pom_w_hrkdug = MyDouble.parseDouble(w_hrkdug.getText());
		double pom_w_hrkpot = MyDouble.parseDouble(w_hrkpot.getText());
		double pom_w_hrksal = 0.;
		double pom_w_devdug = MyDouble.parseDouble(w_devdug.getText());
		double pom_w_devpot = MyDouble.parseDouble(w_devpot.getText());
		double pom_w_devsal = 0.;
		int pom_oznaka = Integer.parseInt(w_oznaka.getText());

		if (pom_oznaka == 1) {
			pom_w_hrkdug += pom_iznos;
			w_hrkdug.setValue(new Double(pom_w_hrkdug));
		} else {
			pom_w_hrkpot += pom_iznos;
			w_hrkpot.setValue(new Double(pom_w_hrkpot));
		}
		if (i_ozv == 3) {
			if (pom_oznaka == 1) {
				pom_w_devdug += pom_iznosd;
				w_devdug.setValue(new Double(pom_w_devdug));
			} else {
				pom_w_devpot += pom_iznosd;
				w_devpot.setValue(new Double(pom_w_devpot));
			}
 		}
		/* na kraju saldo */
		pom_w_hrksal = pom_w_hrkdug - pom_w_hrkpot;
		pom_w_devsal = pom_w_devdug - pom_w_devpot;
		w_hrksal.setValue(new Double(pom_w_hrksal));
		w_devsal.setValue(new Double(pom_w_devsal));

		return true;
	}

	/**
	 * funkcija za ispravak
	 */
	public boolean citaj_stavku(int p_bst) {

		// Loads item p_bst of the current document into the fields for correction, including the
		// fiscal fields, and records its amounts in old_iznos and old_iznosd for ins_data.
		try {
			String novi_datum;
			try {
				String ddd = w_datumk.getText();
				String dday = (ddd.substring(0, 2));
				String dmonth = (ddd.substring(3, 5));
				String dyear = (ddd.substring(6));
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}
			System.out.println("citam tunsk za insert prelk");
			String sql = new StringBuilder()
					.append("select * from tunosk where         poduzece =  ?")
					.append("  AND   godina   =  ?").append("  AND   oj       =  ?")
					.append("  AND   si       =  ?")
					.append("  AND   bst      =  ?").append("  AND   temelj   =  ?")
					.append("  AND   konto    =  ?")
					.append("  AND   datumk   = ?")
					.toString();
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_si.getText().trim()));
			stmt_read.setInt(5, p_bst);
			stmt_read.setInt(6, Integer.parseInt(w_temelj.getText().trim()));
			stmt_read.setInt(7, Integer.parseInt(w_konto.getText().trim()));
			stmt_read.setDate(8, java.sql.Date.valueOf(novi_datum));
			ResultSet rs = stmt_read.executeQuery();

			// If no such item is stored, it returns true and leaves the fields unchanged.
			if (!rs.next()) {
				return true;
			}

			w_opis.setText(rs.getString("opis"));
			w_bst.setValue(new Integer(Integer.parseInt(rs.getString("bst"))));
			w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString("sifpart"))));
			w_veza.setValue(new Integer(Integer.parseInt(rs.getString("veza"))));
			try {
				java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
				w_datumd.setValue(datpom.parse(rs.getString("datumd")));
			} catch (Exception sqlf) {
				w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			}
			w_oznaka.setValue(new Integer(Integer.parseInt(rs.getString("oznaka"))));
			w_iznos.setValue(new Double(Double.parseDouble(rs.getString("iznos"))));
			w_iznosd.setValue(new Double(Double.parseDouble(rs.getString("iznosd"))));
			w_dev.setValue(new Integer(Integer.parseInt(rs.getString("dev"))));
			w_kam.setValue(new Integer(Integer.parseInt(rs.getString("kam"))));
			w_sifopc.setValue(new Integer(Integer.parseInt(rs.getString("sifopc"))));
			/* punimo ira podatke */
			try {
				java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
				w_datfak.setDate(datpom.parse(rs.getString("datfak")));
			} catch (Exception sqlf) {
			}
			w_brrac.setValue(new Integer(Fun.myGetInt(rs, "brrac")));
			w_prostor.setValue(new String(Fun.myGetString(rs, "prostor")));
			w_napl_ur.setValue(new Integer(Fun.myGetInt(rs, "napl_ur")));
			old_iznos = MyDouble.parseDouble(w_iznos.getText());
			old_iznosd = MyDouble.parseDouble(w_iznosd.getText());

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	} /* citaj stavku */

	/*
	 * funkcija javlja otvorene stavke sa kojekako karakteristikama !
	 */
	private Integer dlg_otv(Component cveza) {
		// Lists the partner's open items from tkupci as fixed-width text lines, shows them in
		// ListDialog, and fills the item fields from the chosen line by cutting it at fixed
		// positions. Returns the chosen link number, or 0 when the choice cannot be parsed or the
		// query fails.
		String lista[] = {};
		Vector popak = new Vector();
		Integer selection = new Integer(0);

		String opis = "";
		Date datumd = null;
		Date datfak = null;
		int oznaka = 0;
		double iznos = 0.;
		int brrac = 0;
		String prostor = "";
		int napl_uredjaj = 0;
		int dev = 0;
		double iznosd = 0.;
		long veza = 0;

		try {
			/* dohvati otvorene stavke */
			DecimalFormat f_sifra6 = new DecimalFormat("00000000");
			DecimalFormat f_sifra3 = new DecimalFormat("000");
			DecimalFormat f_rac = new DecimalFormat("#######0");
			DecimalFormat f_prostor = new DecimalFormat("0000");
			DateFormat dform = new SimpleDateFormat(stdateFormat);
			DecimalFormat kune = new DecimalFormat("###,###,##0.00");
			// Only rows with os = 0 for the company, year, unit, and the account and partner in
			// the fields are listed. Both fields must hold numbers, or the query fails and 0 is
			// returned.
			String sql = new StringBuilder().append("select veza  ,")
					.append("        datfak,")
					.append("        datumd,")
					.append("        oznaka,")
					.append("        opis  ,")
					.append("        iznos ,")
					.append("        brrac ,")
					.append("        prostor,")
					.append("       napl_ur,")
					.append("       dev,")
					.append("           iznosd,")
					.append("        ozv ")
					.append("      from tkupci  ")
					.append(" where poduzece = ?").append("   and godina   = ?")
					.append("   and oj       = ?").append("   and os       = 0")
					.append("   and konto    = ?")
					.append("   and sifpart  = ?").toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_konto.getText().trim()));
			stmt_read.setInt(5, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				veza = Fun.myGetLong(rs, "veza");
				datumd = Fun.myGetDate(rs, "datumd");
				datfak = Fun.myGetDate(rs, "datfak");
				oznaka = Fun.myGetInt(rs, "oznaka");
				opis = Fun.myGetString(rs, "opis").trim() + "               ";
				iznos = Fun.myGetDouble(rs, "iznos");
				brrac = Fun.myGetInt(rs, "brrac");
				prostor = Fun.myGetString(rs, "prostor").trim();
				napl_uredjaj = Fun.myGetInt(rs, "napl_ur");
				dev = Fun.myGetInt(rs, "dev");
				iznosd = Fun.myGetDouble(rs, "iznosd");
				// Row layout by character position: link 0-7, due date 9-18, description 20-34,
				// side letter 36, amount 38-52, invoice date 54-63, receipt 65-72, premises 74-93,
				// device 95-102, currency 104-106, and the foreign amount from 108. The
				// description is padded before it is cut, so it is always 15 characters. An amount
				// longer than 15 characters or premises text longer than 20 would shift every
				// later field.
				String srow = new StringBuilder().append(f_sifra6.format(veza)).append(" ")
						.append(datumd != null ? dform.format(datumd) : "          ").append(" ")
						.append(opis.substring(0, 15)).append(" ").append(oznaka == 1 ? "D" : "P").append(" ")
						.append(String.format("%15s", kune.format(iznos))).append(" ")
						.append(datfak != null ? dform.format(datfak) : "          ").append(" ")
						.append(String.format("%8s", f_rac.format(brrac))).append(" ")
						.append(String.format("%20s", prostor.trim())).append(" ")
						.append(String.format("%8s", napl_uredjaj)).append(" ")
						.append(f_sifra3.format(dev)).append(" ")
						.append(kune.format(iznosd)).toString();

				popak.add(srow);
			}
			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);
			ListDialog.initialize(cveza, lista, "Odaberi vezu", "Otvorene stavke za partnera:", 380);
			// The first line is offered as the initial choice, or an empty string when the partner
			// has no open items.
			String selectedName = ListDialog.showDialog(cveza, lista.length > 0 ? lista[0] : "");
			/* id stavke */
			try {
				// The first eight characters are the zero-padded link number; for example,
				// 00000123 gives 123.
				selection = new Integer(selectedName.substring(0, 8).trim());
			} catch (Exception ex) {
			}
			/* oznaka */
			try {
				// The new item takes the opposite side: a debit (D) line sets marker 2, any other
				// line sets 1, and a line too short sets 0.
				if (selectedName.substring(36, 37).trim().compareTo("D") == 0)
					w_oznaka.setValue(new Integer(2));
				else
					w_oznaka.setValue(new Integer(1));
			} catch (Exception ex) {
				w_oznaka.setValue(0);
			}
			/* iznos */
			try {
				w_iznos.setValue(new Double(MyDouble.parseDouble(selectedName.substring(38, 53).trim())));
			} catch (Exception ex) {
			}
			/* datum dat.fakt */
			try {

				// The invoice date is in dd.MM.yyyy form in the list and is rebuilt as yyyy-MM-dd
				// before parsing. A failure leaves the chooser as it was.
				datumForm = new String(selectedName.substring(54, 64).trim());
				String day = "";
				String month = "";
				String year = "";
				String datum = "";

				day = new String(datumForm.substring(0, 2));
				month = new String(datumForm.substring(3, 5));
				year = new String(datumForm.substring(6));

				datum = new String(new StringBuilder().append(year).append("-").append(month).append("-").append(day)
						.toString());

				java.text.SimpleDateFormat datpom1 = new java.text.SimpleDateFormat("yyyy-MM-dd");
				w_datfak.setDate(datpom1.parse(datum));

			} catch (Exception ex) {
			}
			/* broj racuna */
			try {
				w_brrac.setValue(new Integer(selectedName.substring(65, 73).trim()));
			} catch (Exception ex) {
			}
			/* posl.proctor */
			try {
				w_prostor.setValue(new String(selectedName.substring(74, 94).trim()));
			} catch (Exception ex) {
			}
			/* napl.uredjaj */
			try {
				w_napl_ur.setValue(new Integer(selectedName.substring(95, 103).trim()));
			} catch (Exception ex) {
			}
			/* sifra valute */
			try {
				w_dev.setValue(new Integer(selectedName.substring(104, 107).trim()));
			} catch (Exception ex) {
			}
			/* iznos u valuti */
			try {
				w_iznosd.setValue(new Double(MyDouble.parseDouble(selectedName.substring(108).trim())));
			} catch (Exception ex) {
			}

			// For one specific in_out value, the interest code is preset to 1.
			if (in_out.compareTo("EDAR d.o.o.") == 0) {
				w_kam.setValue(new Integer(1));
			}

			return selection;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * prazni redovi tabele stavki
	 */
	public Object[][] getFileStats() {
		// Builds the empty table: 9999 rows with their number as text in column 0, empty strings
		// in the text columns, and Double 0 in amount columns 6 and 8, as DecimalRenderer
		// requires.
		Object[][] results = new Object[wbrojac][9];
		int i = 0;
		double zero = 0.;
		String pom = "";

		for (i = 0; i < wbrojac; i++) {
			results[i][0] = String.valueOf(i + 1);
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = "";
			results[i][6] = new Double(zero);
			results[i][7] = "";
			results[i][8] = new Double(zero);
		}
		return results;
	}

	/**
	 * Right-aligned renderer that formats cell values with the given DecimalFormat; a null value
	 * shows as empty text.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * Every non-null value is cast to Double, so any other type in these columns throws when
		 * the cell is painted.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	} /* DecimalRenderer */

	class IntObj {
		public String redak;
	}

	/**
	 * updatam broj racuna broj naplatnog uredjaja i proctor racuna
	 */
	private boolean update_ira() {
		// Writes the fiscal receipt number, premises text and device number into the tira row
		// chosen by company, ira_oj, ira_godina and ira_redbr. It runs inside the caller's
		// transaction, so a rollback also undoes it.
		System.out.println("update ira");
		try {
			java.sql.PreparedStatement stmt = con.prepareStatement(new StringBuilder()
					.append("update tira set  brrac    = ?,  prostor  = ?,  napl_ur  = ?   where poduzece  = ?")
					.append("   and oj        = ?")
					.append("   and godina    = ?")
					.append("   and redbri    = ?").toString());

			System.out.println(stmt.toString());

			stmt.setInt(1, Integer.parseInt(w_brrac.getText()));
			stmt.setString(2, w_prostor.getText().trim());
			stmt.setInt(3, Integer.parseInt(w_napl_ur.getText()));
			stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(5, ira_oj);
			stmt.setInt(6, ira_godina);
			stmt.setInt(7, ira_redbr);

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
	 * Entry point used by the calling form: builds the window, sets prnt as its parent and shows
	 * it. Construction errors are printed, and no window appears.
	 */
	public static void main(final String[] args, final Sk05p01 prnt) {
		try {
			final Sk05p01_1 frm = new Sk05p01_1(args);
			frm.parent = prnt;
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
