/*
 * Builds a Swing form that enters one UFA record at a time into table tufa and checks it against
 * the database before storing it. The constructor takes company, year, unit and operator from args
 * and reads company flags through Fun.GetChk and Fun.GetCheck; those flags decide which rows the
 * form shows and which extra steps run. Focus listeners keep the parsed amount fields and the
 * running total in step and warn about odd dates or amounts as the user moves between fields. OK
 * and Gk both run ctrl_all and then ins_ufa, which takes the next number from tbroj in one
 * transaction, inserts the row and, depending on flags, a tufup row and a tira copy, then clears
 * the form.
 */
package hr.obradex.li.li02p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Tnamplac_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tpir_rashodi_Combo;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.Transakcijaostali_Combo;
import hr.obradex.util.TshemaGk_Combo;
import hr.obradex.util.TugRegistarZaUra_Combo;
import hr.obradex.util.Tvrdokli_Combo;
import hr.obradex.util.TvrpromLi_Combo;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * The window keeps all of its state in instance fields that the constructor's listeners, the ctrl_
 * checks and ins_ufa read and write in turn. Nothing here is synchronized, because every caller
 * runs on the Swing event thread. The class-level actionPerformed is empty; each button gets its
 * own listener in the constructor.
 */
public class Li02p03_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help file: whelp opens helpDirectory + "/" + w_prghelp + ".pdf", so
	 * renaming this changes which PDF is looked up.
	 */
	String w_prghelp = "Li02p03_1";

	/**
	 * This field and the string settings below it are filled from IniXml.opcije in the
	 * constructor; any option missing there comes back as "undef".
	 */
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
	 * Pattern given to the three date fields. ins_ufa does not use it: it slices the field text by
	 * position, which matches only a dd/MM/yyyy layout.
	 */
	String dateFormat = "";

	/**
	 * The one connection this window uses for every query. ins_ufa switches off its autocommit, so
	 * each query the check methods run during an insert joins that transaction. The window-closing
	 * listener closes it.
	 */
	Connection con;

	/**
	 * Company number from args[0]. It is pasted into SQL text and parsed with Integer.parseInt, so
	 * it must be plain digits; w_godina and w_trgovina follow the same rule.
	 */
	String w_poduzece = "0";

	String w_nivo = "0";

	String w_skladiste = "0";

	/**
	 * Unit number from args[3]. It becomes w_oj and keys the tbroj counter, the duplicate checks
	 * and the per-unit check names built as "Li02p03." + unit.
	 */
	String w_trgovina = "0";

	String w_godina = "0";

	String w_status = "0";

	/**
	 * Operator name from args[6], stored in the oper column of tufa and tufup. Call_Li02p03_20
	 * passes it to the next window.
	 */
	String w_operater = "";

	/**
	 * When 1, w_pdvodbi, w_pdv10 and w_pdv5 fill in their PDV from the matching base as soon as
	 * they gain focus.
	 */
	int w_dali_iznosPdv_autom = 0;

	public static final boolean DEBUG = false;

	// Javino polje za poruke

	protected JLabel poruka;

	/**
	 * Separator shown above the GK rows, and only when w_dali_gk is 1.
	 */
	protected JLabel linija;

	/**
	 * Separator shown above the contract-register rows, and only when w_dali_registar is 1.
	 */
	protected JLabel linija2;

	/**
	 * Set by ctrl_brofak and ctrl_fisfak when they find a possible duplicate. ctrl_all shows it in
	 * the Yes/No dialog and copies it into poruka if the user answers no.
	 */
	public String werrmsg = "";

	/**
	 * Set when w_iznosd loses focus. The next time wok gains focus, it clears the flag and clicks
	 * itself, so tabbing out of that field onto OK submits the entry. If focus goes somewhere else
	 * first, the flag stays set until OK is reached.
	 */
	boolean fireOK = false;

	// Polja za unos

	public JFormattedTextField w_oj;

	public JFormattedTextField w_nazoj;

	/**
	 * Read-only. ins_ufa sets it to the stored number, and clear_data, which runs right after,
	 * puts it back to 0.
	 */
	public JFormattedTextField w_redbru;

	/**
	 * Fiscal invoice number. ins_ufa stores it in eracun, ctrl_fisfak searches eracun for it, and
	 * its focus listener copies it into an empty w_opis when w_fisk_opis is 1.
	 */
	public JFormattedTextField w_brrac;

	public JFormattedTextField w_datknj;

	public JFormattedTextField w_datfak;

	public JFormattedTextField w_sifpart;

	public JFormattedTextField w_nazpart;

	/**
	 * Read-only. ctrl_sifpart fills it from the partner's iban column, and it is never stored in
	 * tufa.
	 */
	public JFormattedTextField w_iban;

	public JFormattedTextField w_datdvo;

	public JFormattedTextField w_iznos;

	public JFormattedTextField w_rabpos;

	public JFormattedTextField w_rabizn;

	public JFormattedTextField w_rjeseno;

	/**
	 * Invoice total. Several amount listeners overwrite it with the sum of the eleven amount
	 * fields, and ctrl_all compares it with that sum within 0.99.
	 */
	public JFormattedTextField w_iznospl;

	public JFormattedTextField w_dev;

	public JFormattedTextField w_iznosd;

	public JFormattedTextField w_veza;

	public JFormattedTextField w_statvir;

	public JFormattedTextField w_indik;

	public JFormattedTextField w_statsd;

	public JFormattedTextField w_vrsta;

	public JFormattedTextField w_pozivo1;

	public JFormattedTextField w_pozivo2;

	public JFormattedTextField w_narudzba;

	public JFormattedTextField w_oper;

	/**
	 * PDV at rate w_stopap. The checks expect it to equal w_osnov × rate / 100 to within 0.99.
	 */
	public JFormattedTextField w_pdvodbi;

	/**
	 * Checked against w_osnov × rate only while w_pdvodbi is zero, so it can stand in for
	 * w_pdvodbi.
	 */
	public JFormattedTextField w_neodbi;

	public JFormattedTextField w_broobr;

	public JFormattedTextField w_vrprom;

	public JFormattedTextField w_osnov;

	public JFormattedTextField w_marza;

	public JFormattedTextField w_naiznos;

	public JFormattedTextField w_veiznos;

	public JFormattedTextField w_primka;

	public JFormattedTextField w_osnov0;

	public JFormattedTextField w_konto;

	public JFormattedTextField w_osnov10;

	public JFormattedTextField w_pdv10;

	public JFormattedTextField w_nepdv10;

	public JFormattedTextField w_neoporez;

	public JFormattedTextField w_osnov5;

	public JFormattedTextField w_pdv5;

	public JFormattedTextField w_nepdv5;

	/**
	 * Contract-register key chosen through Cugreg. Whenever the partner field loses focus, the
	 * list is reloaded for the current partner.
	 */
	public JFormattedTextField w_sifug_reg;

	public JFormattedTextField w_opis_reg_ug;

	/**
	 * GK posting scheme. The value 9999 skips ctrl_shema and ctrl_rj and opens Li02p03_20 after
	 * the insert. Losing focus fills w_rj and w_izvor from the scheme's first line by konto.
	 */
	public JFormattedTextField w_sifras;

	/**
	 * tpir entry with inpr 2. It is checked, through ctrl_shema_ok, only when w_dali_ok is 1, and
	 * clear_data does not reset it.
	 */
	public JFormattedTextField w_sifras_ok;

	public JFormattedTextField w_rj;

	public JFormattedTextField w_izvor;

	/**
	 * Stored in broobr. ctrl_all allows 0 or any value from 999 up and rejects 1 to 998.
	 */
	public JFormattedTextField w_akont;

	/**
	 * Rate in percent, 25 by default. ctrl_all and the PDV listeners treat a zero as 23, and
	 * ins_ufa uses the integer part of the parsed rate to choose the 22, 23 or 25 column group.
	 */
	public JFormattedTextField w_stopap;

	/**
	 * Four-letter mask UUUU. The value OTHR passes ctrl_sifnam without a lookup; any other value
	 * must exist in tnamplac.
	 */
	public JFormattedTextField w_sifnam;

	/**
	 * Starts at 10 and is reset to 10 by clear_data. It goes to sifosl in tufa and tira.
	 */
	JFormattedTextField w_sifosl;

	/**
	 * Must be 1 to 7 in ctrl_all. Its default comes from the unit check, clear_data keeps it, and
	 * values above 1 can trigger the tufup insert and the tira copy.
	 */
	JFormattedTextField w_siftran;

	/**
	 * Must be 0 to 6. Its row is shown only when w_dali_dodatniPodaciPDV is 1; otherwise it stays
	 * 0.
	 */
	JFormattedTextField w_siftranostali;

	/**
	 * The first word of its first line is the key that ctrl_brofak searches for. It is stored
	 * through Fun.safeSetString with a limit of 250.
	 */
	JBTextArea w_opis;

	Tpartner_Combo Csifpart;

	TvrpromLi_Combo Cvrnap;

	Tvrdokli_Combo Cvrdokli;

	Tnamplac_Combo Cnamplac;

	Oslobodjenje_Combo Coslob;

	Transakcija_Combo Ctrans;
	
	Transakcijaostali_Combo Ctransostali;

	/**
	 * Built after w_sifpart exists, because its constructor takes that field. The partner
	 * listeners reload its first child with contracts for the typed partner.
	 */
	TugRegistarZaUra_Combo Cugreg = null;

	int wbrojac = 0;

	/**
	 * The oib of the partner that ctrl_sifpart found last. When it is empty, the PDV fields' focus
	 * listeners report that the supplier has no PDV number.
	 */
	String w_pdv = "";

	/**
	 * Next free UFA number, read by citaj_broj from tbroj (sifdok 450). ins_ufa stores the row
	 * under this number and writes insert_ura + 1 back; a counter of 57, for example, stores row
	 * 57 and leaves 58.
	 */
	int insert_ura = 0;

	GridBagLayout gridbag = null;

	GridBagConstraints c = null;

	/**
	 * Parsed copies of the amount fields. Each listener re-parses only some of them before
	 * summing, so a sum can mix fresh values with values parsed at an earlier focus change;
	 * ctrl_all re-parses them all.
	 */
	double d_osnov = 0.00d;

	public double d_pdvodbi = 0.00d;

	public double d_neodbi = 0.00d;

	public double d_osnov0 = 0.00d;

	public double d_iznospl = 0.00d;

	public double d_osnov10 = 0.00d;

	public double d_pdv10 = 0.00d;

	public double d_nepdv10 = 0.00d;

	public double d_osnov5 = 0.00d;

	public double d_pdv5 = 0.00d;

	public double d_nepdv5 = 0.00d;

	public double d_neoporez = 0.00d;

	/**
	 * Set from w_stopap by ctrl_all, with 0 replaced by 23. ins_ufa's column switch reads this
	 * field and not the text, so ctrl_all must run before ins_ufa.
	 */
	double d_stopap = 0.00d;

	int p_nivoorg = 0;

	/**
	 * Line number for the tufup row, taken from GetRedbr as the highest redbr so far plus 1.
	 */
	int insert_redbr = 0;

	public String[] porezi;

	public String[] sporezi;

	/**
	 * Owning list window, may be null. After each stored row its pomrefresh is queued on the event
	 * thread.
	 */
	Li02p03 parent;

	/**
	 * This frame, kept so that anonymous listeners can pass it as the owner of dialogs.
	 */
	Li02p03_1 f1;

	/**
	 * ddd, dday, dmonth and dyear are scratch fields for ins_ufa's text-to-SQL date conversion.
	 */
	String ddd;

	String dday;

	String dmonth;

	String dyear;

	String novi_datum;

	/**
	 * Converted w_datfak text from ins_ufa, used later as datupl in the tufup row.
	 */
	String novi_datum_u;

	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Number handed to Li02p03_20. The button listeners fill it from w_redbru, but ins_ufa then
	 * overwrites it with the number it actually stored.
	 */
	String pom_redbru = "";

	// FIJELICE

	int w_dali_gk = 0;

	/**
	 * When 1, leaving w_brrac copies its text into w_opis if w_opis is empty.
	 */
	int w_fisk_opis = 0;

	/**
	 * When 1, shows the OK konto row and makes ctrl_all require a valid w_sifras_ok.
	 */
	int w_dali_ok = 0;

	/**
	 * When 1, and only inside the GK block, shows the izvor row.
	 */
	int w_dali_izvor = 0;

	/**
	 * When 1, an entry with transaction type above 1 also gets a tufup row for its PDV.
	 */
	int w_dali_up = 0;

	/**
	 * When 1, shows the contract-register rows at grid rows 27 to 29.
	 */
	int w_dali_registar = 0;

	/**
	 * When 1, uses the compact layout: three amounts per row, 14-column fields and extra top gaps.
	 */
	int w_dali_noviIzgled = 0;

	/**
	 * When 1, shows the w_siftranostali row.
	 */
	int w_dali_dodatniPodaciPDV = 0;

	/**
	 * When not 0: w_datknj starts empty, the rate is read-only, ctrl_all runs both date checks,
	 * ins_ufa binds the two dates in swapped positions, and the tira copy takes the booking date.
	 */
	int w_dali_pdvPoDatUnosa = 0;

	/**
	 * Text from check AUTOTRANSIRA. If the transaction type's digits occur anywhere in it, ins_ufa
	 * copies the entry into tira.
	 */
	String w_transira = "";

	/**
	 * 0 turns ctrl_fisfak off, 1 searches only this unit, and any other positive value searches
	 * every unit of the company.
	 */
	int w_ctrl_all = 0;

	/**
	 * Create the frame.
	 * 
	 * @throws ParseException
	 */
	public Li02p03_1(String[] args, Li02p03 prnt) throws ParseException {
		// args must hold at least seven entries, in this order: company, level, warehouse, unit,
		// year, status and operator. prnt may be null.
		super.setTitle("Unos dokumenata u knjigu ulaznih faktura ");
		setSize(1024, 790);
		f1 = this;
		parent = prnt;
		w_poduzece = args[0].trim();
		w_nivo = args[1].trim();
		w_skladiste = args[2].trim();
		w_trgovina = args[3].trim();
		w_godina = args[4].trim();
		w_status = args[5].trim();
		w_operater = args[6].trim();
		// Connect to database

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each option falls back to "undef", except dateFormat, which falls back to dd/MM/yyyy.
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver by class name before DriverManager is asked for a connection. A
			// failure is only printed, which leaves con null for everything below.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closing the window closes the shared connection. The Izlaz button calls this listener
		// directly before disposing the frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The company flags are read once here and stay fixed for the life of the window. They
		// decide layout, checks and extra inserts.
		w_dali_gk = Fun.GetChk(con, w_poduzece, "Li02p01", 1);
		w_dali_ok = Fun.GetChk(con, w_poduzece, "Li02p01.ok", 1);
		w_dali_izvor = Fun.GetChk(con, w_poduzece, "Li02p01.izvor", 1);
		w_dali_registar = Fun.GetChk(con, w_poduzece, "Li02p01", 2);
		w_dali_up = Fun.GetChk(con, w_poduzece, "Li02p03", 1);
		w_dali_noviIzgled = Fun.GetChk(con, w_poduzece, "Li02p03.izgledURA", 1);
		w_dali_dodatniPodaciPDV = Fun.GetChk(con, w_poduzece, "Li02p03", 3);
		w_dali_pdvPoDatUnosa = Fun.GetChk(con, w_poduzece, "Li02p03", 2);
		w_dali_iznosPdv_autom = Fun.GetChk(con, w_poduzece, "Li02p01", 3);
		w_fisk_opis = Fun.GetChk(con, w_poduzece, "Li02p01", 4);
		w_transira = Fun.GetCheck(con, w_poduzece, "Li02p03", "AUTOTRANSIRA",
				"");
		// Any exception while reading or parsing CTRL_ALL leaves 0, which switches the
		// fiscal-number duplicate check off.
		try {
			w_ctrl_all = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Li02p03_1", "CTRL_ALL").trim());
		} catch (Exception ep) {
			w_ctrl_all = 0;
		}
		// Without the GK rows the window is made 50 pixels shorter.
		if (w_dali_gk == 0) {
			setSize(1024, 740);
		}
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// In these masks '*' accepts any character and 'U' accepts a letter and upper-cases it.
		// For example, w_sifnam only takes four letters, such as OTHR.
		MaskFormatter f_naziv2 = new MaskFormatter("**");
		MaskFormatter f_naziv3 = new MaskFormatter("UUUU");
		MaskFormatter f_naziv15 = new MaskFormatter("***************");
		MaskFormatter f_naziv30 = new MaskFormatter("******************************");
		MaskFormatter f_naziv22 = new MaskFormatter("**********************");

		MaskFormatter f_opis_reg = new MaskFormatter(
				"*******************************************************************************************");

		DecimalFormat f_sifra1 = new DecimalFormat("0");
		DecimalFormat f_sifra2 = new DecimalFormat("#0");
		DecimalFormat f_sifra3 = new DecimalFormat("##0");
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		// Money format with two decimals and grouping. The code reads amounts back by passing the
		// displayed text to MyDouble.parseDouble, not through getValue.
		DecimalFormat kune = new DecimalFormat("###,###,##0.00");
		DecimalFormat f_n2 = new DecimalFormat("#0");
		w_oj = new JFormattedTextField(f_sifra4);
		w_nazoj = new JFormattedTextField(f_naziv30);
		w_redbru = new JFormattedTextField(f_sifra6);
		w_brrac = new JFormattedTextField(f_opis_reg);
		w_datknj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart = new JFormattedTextField(f_sifra6);
		w_nazpart = new JFormattedTextField(f_naziv30);
		w_sifug_reg = new JFormattedTextField(f_sifra4);
		w_opis_reg_ug = new JFormattedTextField(f_opis_reg);
		w_iban = new JFormattedTextField(f_opis_reg);

		w_opis = new JBTextArea(4, 50);
		w_opis.setLineWrap(false);
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);

		w_vrsta = new JFormattedTextField(f_sifra1);
		w_pozivo1 = new JFormattedTextField(f_naziv2);
		w_pozivo2 = new JFormattedTextField(f_naziv22);
		w_narudzba = new JFormattedTextField(f_naziv15);
		w_indik = new JFormattedTextField(f_sifra2);
		w_osnov = new JFormattedTextField(kune);
		w_pdvodbi = new JFormattedTextField(kune);
		w_neodbi = new JFormattedTextField(kune);
		w_iznospl = new JFormattedTextField(kune);
		w_osnov0 = new JFormattedTextField(kune);
		w_dev = new JFormattedTextField(f_sifra3);
		w_iznosd = new JFormattedTextField(kune);
		w_vrprom = new JFormattedTextField(f_sifra3);
		w_osnov10 = new JFormattedTextField(kune);
		w_pdv10 = new JFormattedTextField(kune);
		w_nepdv10 = new JFormattedTextField(kune);
		w_osnov5 = new JFormattedTextField(kune);
		w_pdv5 = new JFormattedTextField(kune);
		w_nepdv5 = new JFormattedTextField(kune);
		w_neoporez = new JFormattedTextField(kune);
		w_akont = new JFormattedTextField(f_sifra4);
		w_sifras = new JFormattedTextField(f_sifra4);
		w_sifras_ok = new JFormattedTextField(f_sifra4);
		w_rj = new JFormattedTextField(f_sifra4);
		w_izvor = new JFormattedTextField(f_sifra4);
		w_stopap = new JFormattedTextField(kune);
		w_sifnam = new JFormattedTextField(f_naziv3);
		w_sifosl = new JFormattedTextField(f_n2);
		w_sifosl.setValue(new Integer(10));
		w_siftran = new JFormattedTextField(f_n2);
		w_siftran.setValue(new Integer(1));
		w_siftranostali = new JFormattedTextField(f_n2);
		w_siftranostali.setValue(new Integer(0));
		poruka = new JLabel(" ");
		linija = new JLabel(
				"__________________________________________________________________________________________________");
		linija2 = new JLabel(
				"__________________________________________________________________________________________________");
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		Cvrnap = new TvrpromLi_Combo(w_vrprom, 15, w_poduzece);
		Cvrdokli = new Tvrdokli_Combo(w_vrsta, 15);
		Cnamplac = new Tnamplac_Combo(w_sifnam, 35);
		Coslob = new Oslobodjenje_Combo(w_sifosl, 10, Fun.Str2Int(w_poduzece));
		Ctrans = new Transakcija_Combo(w_siftran, 7, Fun.Str2Int(w_poduzece));
		Ctransostali = new Transakcijaostali_Combo(w_siftranostali, 6, Fun
				.Str2Int(w_poduzece));

		TshemaGk_Combo Cshema = new TshemaGk_Combo(w_sifras, 25, w_poduzece,
				w_godina);

		int ipoduzece = 0;
		int igodina = 0;

		try {
			ipoduzece = Integer.parseInt(w_poduzece);
			igodina = Integer.parseInt(w_godina);
		} catch (Exception e1) {
		}
		Tpir_rashodi_Combo Ckonto_ok = new Tpir_rashodi_Combo(w_sifras_ok, 25,
				ipoduzece, igodina);

		Torgjed_Combo Corgjed = new Torgjed_Combo(w_rj, 15, w_poduzece, 50);
		Tizvor_Combo Cizvor = new Tizvor_Combo(w_izvor, 25, w_poduzece);

		w_nazoj.setValue(new String(""));
		w_redbru.setValue(new Integer(0));
		w_brrac.setValue(new String(""));
		// When the posting-by-entry-date flag is set, w_datknj starts empty so the user has to
		// type the booking date; clear_data follows the same rule.
		if (w_dali_pdvPoDatUnosa == 0) {
			w_datknj.setValue(new java.util.Date());
		}
		w_datfak.setValue(new java.util.Date());
		w_datdvo.setValue(new java.util.Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));
		w_iban.setValue(new String(""));
		w_vrsta.setValue(new Integer(1));
		w_pozivo1.setValue(new String(""));
		w_pozivo2.setValue(new String(""));
		w_narudzba.setValue(new String(""));
		w_indik.setValue(new Integer(0));
		w_osnov.setValue(new Double(0.00d));
		w_pdvodbi.setValue(new Double(0.00d));
		w_neodbi.setValue(new Double(0.00d));
		w_iznospl.setValue(new Double(0.00d));
		w_osnov0.setValue(new Double(0.00d));
		w_dev.setValue(new Integer(0));
		w_iznosd.setValue(new Double(0.00d));
		w_vrprom.setValue(new Integer(1));
		w_akont.setValue(new Integer(0));
		w_osnov10.setValue(new Double(0.00d));
		w_pdv10.setValue(new Double(0.00d));
		w_nepdv10.setValue(new Double(0.00d));
		w_osnov5.setValue(new Double(0.00d));
		w_pdv5.setValue(new Double(0.00d));
		w_nepdv5.setValue(new Double(0.00d));
		w_neoporez.setValue(new Double(0.00d));
		w_sifras.setValue(new Integer(0));
		w_sifras_ok.setValue(new Integer(0));
		w_rj.setValue(new Integer(0));
		w_izvor.setValue(new Integer(0));
		// Default rate of 25; clear_data restores it after every stored entry.
		w_stopap.setValue(new Double(25.00d));
		w_sifnam.setValue(new String("OTHR"));
		w_sifosl.setValue(new Integer(10));
		// Item 5 of check "Li02p03." + unit gives this unit's default transaction type; a value of
		// 0 or less falls back to 1. Because clear_data never resets w_siftran, this default
		// applies only until the user changes it.
		int siftran_oj_chk = Fun.read_chk(Integer.parseInt(w_poduzece),
				"Li02p03." + w_trgovina.trim(), 5, con);
		Fun.MyDebug("siftran_oj_chk = " + siftran_oj_chk);
		if (siftran_oj_chk > 0) {
			w_siftran.setValue(new Integer(siftran_oj_chk));
		} else {
			w_siftran.setValue(new Integer(1));
		}
		w_siftranostali.setValue(new Integer(0));
		w_sifug_reg.setValue(new Integer(0));
		w_opis_reg_ug.setValue(new String(""));

		// With posting by entry date the rate is read-only, so it stays at 25 unless other code
		// changes it.
		if (w_dali_pdvPoDatUnosa != 0) {
			w_stopap.setEditable(false);
		}

		// Labels to identify the fields
		JLabel l_oj = new JLabel(Fun.Convert("Org. jedinica"));
		JLabel l_redbru = new JLabel(Fun.Convert("Redni broj"));
		JLabel l_brrac = new JLabel(Fun.Convert("Fiskalni broj računa"));
		JLabel l_datknj = new JLabel(Fun.Convert("Datum knjiženja"));
		JLabel l_datfak = new JLabel(Fun.Convert("Datum fakture "));
		JLabel l_datdvo;

		// The trailing spaces widen the label, and with it grid column 2, in the compact layout.
		if (w_dali_noviIzgled == 1) {
			l_datdvo = new JLabel(Fun
					.Convert("Datum dospijeća                                                  "));
		} else {
			l_datdvo = new JLabel(Fun.Convert("Datum dospijeća"));
		}
		JLabel l_sifpart = new JLabel(Fun.Convert("Šifra partnera"));
		JLabel l_iban = new JLabel(Fun.Convert("IBAN partnera"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		JLabel l_vrsta = new JLabel(Fun.Convert("Vrsta dokumenta"));
		JLabel l_pozivo1 = new JLabel(Fun.Convert("Poziv"));
		JLabel l_pozivo2 = new JLabel(Fun.Convert(""));
		JLabel l_narudzba = new JLabel(Fun.Convert(""));
		JLabel l_indik = new JLabel(Fun.Convert("Indikator"));
		JLabel l_osnov = new JLabel(Fun.Convert("Osnovica"));
		JLabel l_pdvodbi = new JLabel(Fun.Convert("PDV-da"));
		JLabel l_neodbi = new JLabel(Fun.Convert("PDV-ne"));
		JLabel l_osnov0 = new JLabel(Fun.Convert("Osnovica 0%"));
		JLabel l_iznospl = new JLabel(Fun.Convert("Ukupno"));
		JLabel l_dev = new JLabel(Fun.Convert("Deviza"));
		JLabel l_iznosd = new JLabel(Fun.Convert("Devizni iznos"));
		JLabel l_vrprom = new JLabel(Fun.Convert("Vrsta prometa"));
		JLabel l_akont = new JLabel(Fun.Convert("Broj obrade PDV-a za akont."));

		JLabel l_osnov10 = new JLabel(Fun.Convert("Osnov.10/13%"));
		JLabel l_pdv10 = new JLabel(Fun.Convert("PDV 10/13%"));
		JLabel l_nepdv10 = new JLabel(Fun.Convert("PDV-ne 10/13%"));

		JLabel l_osnov5 = new JLabel(Fun.Convert("Osnovica 5%"));
		JLabel l_pdv5 = new JLabel(Fun.Convert("PDV 5%"));
		JLabel l_nepdv5 = new JLabel(Fun.Convert("PDV-ne 5%"));
		JLabel l_neoporez = new JLabel(Fun.Convert("Neoporezivi dio"));
		JLabel l_sifraug = new JLabel(Fun.Convert("Veza s ugovorom"));
		JLabel l_sifraug_opis = new JLabel(Fun.Convert("Napomena :"));
		JLabel l_sifras = new JLabel(Fun.Convert("Shema knjiženja GK"));
		JLabel l_sifras_ok = new JLabel(Fun.Convert("Konto knjiženja u OK"));
		JLabel l_rj = new JLabel(Fun.Convert("Rj"));
		JLabel l_izvor = new JLabel(Fun.Convert("Izvor"));
		JLabel l_stopap = new JLabel(Fun.Convert("Stopa PDV-a"));
		JLabel l_sifnam = new JLabel(Fun.Convert("Šifra namjene"));
		JLabel l_sifosl = new JLabel(Fun.Convert("Šifra oslobođenja"));
		JLabel l_siftran = new JLabel(Fun.Convert("Vrsta transakcije"));
		JLabel l_siftranOstali = new JLabel(Fun.Convert("Ostali podaci na PDV Obrascu"));
		// Associate labels with fields

		l_oj.setLabelFor(w_oj);
		l_redbru.setLabelFor(w_redbru);
		l_brrac.setLabelFor(w_brrac);
		l_datknj.setLabelFor(w_datknj);
		l_datfak.setLabelFor(w_datfak);
		l_datdvo.setLabelFor(w_datdvo);
		l_sifpart.setLabelFor(w_sifpart);
		l_iban.setLabelFor(w_iban);
		l_opis.setLabelFor(w_opis);
		l_vrsta.setLabelFor(w_vrsta);
		l_pozivo1.setLabelFor(w_pozivo1);
		l_pozivo2.setLabelFor(w_pozivo2);
		l_narudzba.setLabelFor(w_narudzba);
		l_indik.setLabelFor(w_indik);
		l_osnov.setLabelFor(w_osnov);
		l_pdvodbi.setLabelFor(w_pdvodbi);
		l_neodbi.setLabelFor(w_neodbi);
		l_iznospl.setLabelFor(w_iznospl);
		l_osnov0.setLabelFor(w_osnov0);
		l_dev.setLabelFor(l_dev);
		l_iznosd.setLabelFor(w_iznosd);
		l_vrprom.setLabelFor(w_vrprom);
		l_akont.setLabelFor(w_akont);
		l_osnov10.setLabelFor(w_osnov10);
		l_pdv10.setLabelFor(w_pdv10);
		l_nepdv10.setLabelFor(w_nepdv10);
		l_osnov5.setLabelFor(w_osnov5);
		l_pdv5.setLabelFor(w_pdv5);
		l_nepdv5.setLabelFor(w_nepdv5);
		l_neoporez.setLabelFor(w_neoporez);
		l_stopap.setLabelFor(w_stopap);
		l_sifnam.setLabelFor(w_sifnam);
		l_sifosl.setLabelFor(w_sifosl);
		l_siftran.setLabelFor(w_siftran);
		l_siftranOstali.setLabelFor(w_siftranostali);
		w_oj.setToolTipText(Fun.Convert("Org. jedinica"));
		w_redbru.setToolTipText(Fun.Convert("Redni broj"));
		w_brrac.setToolTipText(Fun.Convert("Fiskalni broj originalnog računa"));
		w_datknj.setToolTipText(Fun.Convert("Datum knjiženja"));
		w_datfak.setToolTipText(Fun.Convert("Datum fakture "));
		w_datdvo.setToolTipText(Fun.Convert("Datum dospijeća"));
		w_sifpart.setToolTipText(Fun.Convert("Šifra partnera"));
		w_iban.setToolTipText(Fun.Convert("IBAN partnera"));
		w_opis.setToolTipText(Fun.Convert("Opis - najprije broj ra~una"));
		w_vrsta.setToolTipText(Fun.Convert("Vrsta dokumenta"));
		w_pozivo1.setToolTipText(Fun.Convert("Poziv"));
		w_pozivo2.setToolTipText(Fun.Convert(""));
		w_narudzba.setToolTipText(Fun.Convert("Narudžba"));
		w_indik.setToolTipText(Fun.Convert("Indikator"));
		w_osnov.setToolTipText(Fun.Convert("Osnovica"));
		w_pdvodbi.setToolTipText(Fun.Convert("PDV-da"));
		w_neodbi.setToolTipText(Fun.Convert("PDV-ne"));
		w_osnov0.setToolTipText(Fun.Convert("Osnovica 0%"));
		w_iznospl.setToolTipText(Fun.Convert("Ukupno"));
		w_dev.setToolTipText(Fun.Convert("Deviza"));
		w_iznosd.setToolTipText(Fun.Convert("Devizni iznos"));
		w_vrprom.setToolTipText(Fun.Convert("Vrsta prometa"));
		w_akont.setToolTipText(Fun
				.Convert("Ako je za račun  plaćena akontacija i odbijen pretporez otkucati 999"));
		w_osnov10.setToolTipText(Fun.Convert("Osnov. 10/13%"));
		w_pdv10.setToolTipText(Fun.Convert("PDV 10/13%"));
		w_nepdv10.setToolTipText(Fun.Convert("PDV-ne 10/13%"));
		w_osnov5.setToolTipText(Fun.Convert("Osnovica 5%"));
		w_pdv5.setToolTipText(Fun.Convert("PDV 5%"));
		w_nepdv5.setToolTipText(Fun.Convert("PDV-ne 5%"));
		w_neoporez.setToolTipText(Fun.Convert("Neoporezivi dio"));
		w_sifug_reg.setToolTipText(Fun.Convert("Poveži s ugovorom iz registra"));
		w_opis_reg_ug.setToolTipText(Fun.Convert("Upiši napomenu"));
		w_sifras.setToolTipText(Fun.Convert("Shema knjiženja GK"));
		w_sifras_ok
				.setToolTipText(Fun.Convert("Konto knjiženja u OK"));
		w_rj.setToolTipText(Fun.Convert("Rj"));
		w_izvor.setToolTipText(Fun.Convert("Izvor"));

		w_stopap.setToolTipText(Fun.Convert("Stopa PDV-a "));
		w_sifnam.setToolTipText(Fun.Convert("Šifra namjere"));
		Coslob.setToolTipText(Fun.Convert("Izaberi vrstu oslobo|enja pla}anja poreza"));
		Ctrans.setToolTipText(Fun.Convert("Izaberi vrstu transakcije"));
		Ctransostali.setToolTipText(Fun.Convert("Izaberi vrstu transakcije za osale podatke u PDV obrascu"));

		// Needs w_sifpart because the contract list depends on the partner. setFocusable lets the
		// user tab into it.
		Cugreg = new TugRegistarZaUra_Combo(w_sifug_reg, 25, w_poduzece,
				w_sifpart);
		Cugreg.setFocusable(true);
		// Integer.parseInt throws if args[3] is not a number. ctrl_oj then looks the unit up at
		// nivoorg 50 and fills w_nazoj.
		w_oj.setValue(new Integer(Integer.parseInt(w_trgovina)));
		ctrl_oj();
		w_oj.setEditable(false);
		w_nazoj.setEditable(false);
		w_redbru.setEditable(false);
		w_iban.setEditable(false);
		w_oj.setEnabled(false);
		w_nazoj.setEnabled(false);
		w_redbru.setEnabled(false);
		w_iban.setEnabled(false);
		w_oj.setColumns(3);
		w_nazoj.setColumns(20);
		w_redbru.setColumns(5);
		w_brrac.setColumns(20);
		w_datknj.setColumns(7);
		w_datfak.setColumns(7);
		w_datdvo.setColumns(7);
		w_sifpart.setColumns(5);
		w_nazpart.setColumns(20);
		w_iban.setColumns(18);
		w_vrsta.setColumns(3);
		w_pozivo1.setColumns(3);
		w_indik.setColumns(3);
		w_dev.setColumns(3);
		w_iznosd.setColumns(14);
		w_vrprom.setColumns(3);
		w_akont.setColumns(5);
		w_sifras.setColumns(5);
		w_sifras_ok.setColumns(5);
		w_rj.setColumns(5);
		w_izvor.setColumns(5);
		w_stopap.setColumns(5);
		w_sifnam.setColumns(4);
		w_sifosl.setColumns(2);
		w_siftran.setColumns(2);
		w_siftranostali.setColumns(2);
		w_sifug_reg.setColumns(5);
		w_opis_reg_ug.setColumns(55);
		// The compact layout uses 14-column amount fields and narrower reference fields; the other
		// layout uses 15.
		if (w_dali_noviIzgled == 1) {
			w_osnov.setColumns(14);
			w_pdvodbi.setColumns(14);
			w_neodbi.setColumns(14);
			w_iznospl.setColumns(14);
			w_osnov0.setColumns(14);
			w_osnov10.setColumns(14);
			w_pdv10.setColumns(14);
			w_nepdv10.setColumns(14);
			w_osnov5.setColumns(14);
			w_pdv5.setColumns(14);
			w_nepdv5.setColumns(14);
			w_neoporez.setColumns(14);
			w_pozivo2.setColumns(23);
			w_narudzba.setColumns(10);
		} else {
			w_osnov.setColumns(15);
			w_pdvodbi.setColumns(15);
			w_neodbi.setColumns(15);
			w_iznospl.setColumns(15);
			w_osnov0.setColumns(15);
			w_osnov10.setColumns(15);
			w_pdv10.setColumns(15);
			w_nepdv10.setColumns(15);
			w_osnov5.setColumns(15);
			w_pdv5.setColumns(15);
			w_nepdv5.setColumns(15);
			w_neoporez.setColumns(15);
			w_pozivo2.setColumns(25);
			w_narudzba.setColumns(15);
		}
		// The red, centred message line that every check and listener writes to. It is added at
		// grid row 30, below.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		// One GridBagConstraints object is changed and reused for every component. setConstraints
		// copies it, so later changes affect only components placed afterwards.
		c.insets.left = 10;
		c.insets.top = 2;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oj, c);
		textControlsPane.add(l_oj);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oj, c);
		textControlsPane.add(w_oj);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazoj, c);
		textControlsPane.add(w_nazoj);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_redbru, c);
		textControlsPane.add(l_redbru);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbru, c);
		textControlsPane.add(w_redbru);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datknj, c);
		textControlsPane.add(l_datknj);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datknj, c);
		textControlsPane.add(w_datknj);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datfak, c);
		textControlsPane.add(l_datfak);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datfak, c);
		textControlsPane.add(w_datfak);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datdvo, c);
		textControlsPane.add(l_datdvo);

		// w_datdvo shares its grid cell with l_datdvo: the label is anchored west and the field
		// east. Many rows below use the same pattern to place two items in one column.
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datdvo, c);
		textControlsPane.add(w_datdvo);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iban, c);
		textControlsPane.add(l_iban);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iban, c);
		textControlsPane.add(w_iban);

		// Opis

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		// The description spans two grid rows and five columns, so rows 5 and 6 belong to it and
		// the next row is 7.
		c.gridheight = 2;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 5;
		c.gridheight = 2;
		gridbag.setConstraints(opis_pane, c);
		textControlsPane.add(opis_pane);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pozivo1, c);
		textControlsPane.add(l_pozivo1);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pozivo1, c);
		textControlsPane.add(w_pozivo1);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pozivo2, c);
		textControlsPane.add(w_pozivo2);

		// Both branches place w_narudzba in the same cell. The compact layout also raises the top
		// inset to 14, which opens a gap above the rate row.
		if (w_dali_noviIzgled == 1) {
			c.gridx = 3;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_narudzba, c);
			textControlsPane.add(w_narudzba);
			c.insets.top = 14;
		} else {
			c.gridx = 3;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_narudzba, c);
			textControlsPane.add(w_narudzba);

		}

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopap, c);
		textControlsPane.add(l_stopap);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopap, c);
		textControlsPane.add(w_stopap);

		// The compact layout puts base, PDV and non-deductible PDV side by side for each rate; the
		// other layout splits them over two rows. Both layouts end with the total at row 15.
		if (w_dali_noviIzgled == 1) {
			c.insets.top = 2;
			c.gridx = 0;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_osnov, c);
			textControlsPane.add(l_osnov);

			c.gridx = 1;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_osnov, c);
			textControlsPane.add(w_osnov);

			c.gridx = 2;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_pdvodbi, c);
			textControlsPane.add(l_pdvodbi);

			c.anchor = GridBagConstraints.EAST;
			
			c.gridx = 2;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_pdvodbi, c);
			textControlsPane.add(w_pdvodbi);
			c.anchor = GridBagConstraints.WEST;

			c.gridx = 3;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_neodbi, c);
			textControlsPane.add(l_neodbi);

			c.anchor = GridBagConstraints.EAST;
			c.gridx = 3;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_neodbi, c);
			textControlsPane.add(w_neodbi);

			// PDV 10
			c.insets.top = 4;
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 11;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_osnov10, c);
			textControlsPane.add(l_osnov10);

			c.gridx = 1;
			c.gridy = 11;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_osnov10, c);
			textControlsPane.add(w_osnov10);

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 2;
			c.gridy = 11;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_pdv10, c);
			textControlsPane.add(l_pdv10);

			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 11;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_pdv10, c);
			textControlsPane.add(w_pdv10);

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 3;
			c.gridy = 11;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_nepdv10, c);
			textControlsPane.add(l_nepdv10);

			c.anchor = GridBagConstraints.EAST;
			c.gridx = 3;
			c.gridy = 11;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_nepdv10, c);
			textControlsPane.add(w_nepdv10);

			// PDV5

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 13;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_osnov5, c);
			textControlsPane.add(l_osnov5);

			c.gridx = 1;
			c.gridy = 13;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_osnov5, c);
			textControlsPane.add(w_osnov5);

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 2;
			c.gridy = 13;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_pdv5, c);
			textControlsPane.add(l_pdv5);

			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 13;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_pdv5, c);
			textControlsPane.add(w_pdv5);

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 3;
			c.gridy = 13;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_nepdv5, c);
			textControlsPane.add(l_nepdv5);

			c.anchor = GridBagConstraints.EAST;
			c.gridx = 3;
			c.gridy = 13;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_nepdv5, c);
			textControlsPane.add(w_nepdv5);

			// Neoporezivi dio

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 14;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_neoporez, c);
			textControlsPane.add(l_neoporez);

			c.gridx = 1;
			c.gridy = 14;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_neoporez, c);
			textControlsPane.add(w_neoporez);

			// Osnovica 0%

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 2;
			c.gridy = 14;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_osnov0, c);
			textControlsPane.add(l_osnov0);

			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 14;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_osnov0, c);
			textControlsPane.add(w_osnov0);

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 15;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_iznospl, c);
			textControlsPane.add(l_iznospl);

			c.gridx = 1;
			c.gridy = 15;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_iznospl, c);
			textControlsPane.add(w_iznospl);
			// Extra gap above the transaction-type row, used in the compact layout only.
			c.insets.top = 14;

		} else {

			c.gridx = 0;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_osnov, c);
			textControlsPane.add(l_osnov);

			c.gridx = 1;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_osnov, c);
			textControlsPane.add(w_osnov);

			c.gridx = 2;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_pdvodbi, c);
			textControlsPane.add(l_pdvodbi);

			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 9;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_pdvodbi, c);
			textControlsPane.add(w_pdvodbi);

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 10;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_neodbi, c);
			textControlsPane.add(l_neodbi);

			c.gridx = 1;
			c.gridy = 10;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_neodbi, c);
			textControlsPane.add(w_neodbi);

			c.gridx = 2;
			c.gridy = 10;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_osnov0, c);
			textControlsPane.add(l_osnov0);

			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 10;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_osnov0, c);
			textControlsPane.add(w_osnov0);

			// PDV 10

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 11;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_osnov10, c);
			textControlsPane.add(l_osnov10);

			c.gridx = 1;
			c.gridy = 11;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_osnov10, c);
			textControlsPane.add(w_osnov10);

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 2;
			c.gridy = 11;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_pdv10, c);
			textControlsPane.add(l_pdv10);

			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 11;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_pdv10, c);
			textControlsPane.add(w_pdv10);

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 12;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_nepdv10, c);
			textControlsPane.add(l_nepdv10);

			c.gridx = 1;
			c.gridy = 12;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_nepdv10, c);
			textControlsPane.add(w_nepdv10);

			// Neoporezivi dio

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 2;
			c.gridy = 12;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_neoporez, c);
			textControlsPane.add(l_neoporez);

			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 12;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_neoporez, c);
			textControlsPane.add(w_neoporez);

			// PDV5

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 13;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_osnov5, c);
			textControlsPane.add(l_osnov5);

			c.gridx = 1;
			c.gridy = 13;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_osnov5, c);
			textControlsPane.add(w_osnov5);

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 2;
			c.gridy = 13;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_pdv5, c);
			textControlsPane.add(l_pdv5);

			c.anchor = GridBagConstraints.EAST;
			c.gridx = 2;
			c.gridy = 13;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_pdv5, c);
			textControlsPane.add(w_pdv5);

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 14;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_nepdv5, c);
			textControlsPane.add(l_nepdv5);

			c.gridx = 1;
			c.gridy = 14;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_nepdv5, c);
			textControlsPane.add(w_nepdv5);

			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 15;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_iznospl, c);
			textControlsPane.add(l_iznospl);

			c.gridx = 1;
			c.gridy = 15;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_iznospl, c);
			textControlsPane.add(w_iznospl);
		}

		c.gridx = 0;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftran, c);
		textControlsPane.add(l_siftran);

		c.gridx = 1;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftran, c);
		textControlsPane.add(w_siftran);

		c.gridx = 2;
		c.gridy = 16;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Ctrans, c);
		textControlsPane.add(Ctrans);

		// naljepljivanje varijabilnih dijelova
		// SIFTRANOSTALI
		if (w_dali_dodatniPodaciPDV == 1) {
		c.gridx = 0;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftranOstali, c);
		textControlsPane.add(l_siftranOstali);

		c.gridx = 1;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftranostali, c);
		textControlsPane.add(w_siftranostali);

		c.gridx = 2;
		c.gridy = 17;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Ctransostali, c);
		textControlsPane.add(Ctransostali);
		}
		// Resets the top gap that the compact branch left at 14.
		c.insets.top = 2;
		c.gridx = 0;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifnam, c);
		textControlsPane.add(l_sifnam);

		c.gridx = 1;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifnam, c);
		textControlsPane.add(w_sifnam);

		c.gridx = 2;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cnamplac, c);
		textControlsPane.add(Cnamplac);

		c.gridx = 0;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vrsta, c);
		textControlsPane.add(l_vrsta);

		c.gridx = 1;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrsta, c);
		textControlsPane.add(w_vrsta);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 2;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrdokli, c);
		textControlsPane.add(Cvrdokli);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vrprom, c);
		textControlsPane.add(l_vrprom);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 3;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrprom, c);
		textControlsPane.add(w_vrprom);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 3;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrnap, c);
		textControlsPane.add(Cvrnap);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 20;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_indik, c);
		textControlsPane.add(l_indik);

		c.gridx = 1;
		c.gridy = 20;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_indik, c);
		textControlsPane.add(w_indik);

		c.gridx = 2;
		c.gridy = 20;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_akont, c);
		textControlsPane.add(l_akont);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 20;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_akont, c);
		textControlsPane.add(w_akont);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 21;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_dev, c);
		textControlsPane.add(l_dev);

		c.gridx = 1;
		c.gridy = 21;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dev, c);
		textControlsPane.add(w_dev);

		c.gridx = 2;
		c.gridy = 21;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iznosd, c);
		textControlsPane.add(l_iznosd);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 21;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iznosd, c);
		textControlsPane.add(w_iznosd);

		c.gridx = 0;
		c.gridy = 22;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brrac, c);
		textControlsPane.add(l_brrac);

		c.gridx = 1;
		c.gridy = 22;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brrac, c);
		textControlsPane.add(w_brrac);

		c.anchor = GridBagConstraints.WEST;

		// GK rows 23 to 26 appear only when w_dali_gk is 1, and the izvor row needs w_dali_izvor
		// as well.
		if (w_dali_gk == 1) {

			c.gridx = 0;
			c.gridy = 23;
			c.gridwidth = 7;
			c.gridheight = 1;
			gridbag.setConstraints(linija, c);
			textControlsPane.add(linija);

			c.gridx = 0;
			c.gridy = 24;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifras, c);
			textControlsPane.add(l_sifras);

			c.gridx = 1;
			c.gridy = 24;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifras, c);
			textControlsPane.add(w_sifras);

			c.gridx = 2;
			c.gridy = 24;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Cshema, c);
			textControlsPane.add(Cshema);

			c.gridx = 0;
			c.gridy = 25;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_rj, c);
			textControlsPane.add(l_rj);

			c.gridx = 1;
			c.gridy = 25;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_rj, c);
			textControlsPane.add(w_rj);

			c.gridx = 2;
			c.gridy = 25;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Corgjed, c);
			textControlsPane.add(Corgjed);

			if (w_dali_izvor == 1) {
				c.gridx = 0;
				c.gridy = 26;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(l_izvor, c);
				textControlsPane.add(l_izvor);

				c.gridx = 1;
				c.gridy = 26;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(w_izvor, c);
				textControlsPane.add(w_izvor);

				c.gridx = 2;
				c.gridy = 26;
				c.gridwidth = 2;
				c.gridheight = 1;
				gridbag.setConstraints(Cizvor, c);
				textControlsPane.add(Cizvor);
			}
		}

		if (w_dali_registar == 1) {
			c.gridx = 0;
			c.gridy = 27;
			c.gridwidth = 7;
			c.gridheight = 1;
			gridbag.setConstraints(linija2, c);
			textControlsPane.add(linija2);

			c.gridx = 0;
			c.gridy = 28;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifraug, c);
			textControlsPane.add(l_sifraug);

			c.gridx = 1;
			c.gridy = 28;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifug_reg, c);
			textControlsPane.add(w_sifug_reg);

			c.gridx = 2;
			c.gridy = 28;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Cugreg, c);
			textControlsPane.add(Cugreg);

			c.gridx = 0;
			c.gridy = 29;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifraug_opis, c);
			textControlsPane.add(l_sifraug_opis);

			c.gridx = 1;
			c.gridy = 29;
			c.gridwidth = 3;
			c.gridheight = 1;
			gridbag.setConstraints(w_opis_reg_ug, c);
			textControlsPane.add(w_opis_reg_ug);
		}

		// The OK konto row sits at row 31, so poruka at row 30 falls between it and the register
		// rows.
		if (w_dali_ok == 1) {

			c.gridx = 0;
			c.gridy = 31;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifras_ok, c);
			textControlsPane.add(l_sifras_ok);

			c.gridx = 1;
			c.gridy = 31;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifras_ok, c);
			textControlsPane.add(w_sifras_ok);

			c.gridx = 2;
			c.gridy = 31;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Ckonto_ok, c);
			textControlsPane.add(Ckonto_ok);
		}

		// REMAINDER with CENTER makes the message span the whole panel width.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 30;

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// commitEdit parses the typed text. A parse error is ignored and getValue keeps the last
		// valid date. If the value is null, the swallowed setTime error leaves the calendar at the
		// current time. Booking years more than one away from w_godina get a warning; for year Y,
		// years Y-1 to Y+1 pass.
		w_datknj.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				try {
					w_datknj.commitEdit();
				} catch (ParseException e1) {

				}
				Date dk = (Date) w_datknj.getValue();
				int godp = Integer.parseInt(w_godina);
				GregorianCalendar gcdk = new GregorianCalendar();
				try {
					gcdk.setTime((java.util.Date) dk);
				} catch (Exception e1) {
				}
				int godk = gcdk.get(GregorianCalendar.YEAR);
				if (Math.abs(godp - godk) > 1) {
					poruka.setText(Fun.Convert("Datum knjiženja mi je sumnjiv - Provjeri!"));
					Fun.MsgSound();
				}
			}
		});

		// Same check as for the booking date but with a tolerance of five years, and an acceptable
		// date clears poruka.
		w_datfak.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				try {
					w_datfak.commitEdit();
				} catch (ParseException e1) {

				}
				Date dk = (Date) w_datfak.getValue();

				int godp = Integer.parseInt(w_godina);
				GregorianCalendar gcdk = new GregorianCalendar();
				gcdk.setTime((java.util.Date) dk);
				int godk = gcdk.get(GregorianCalendar.YEAR);
				if (Math.abs(godp - godk) > 5) {
					poruka.setText(Fun.Convert("Datum fakture mi je sumnjiv - Provjeri!"));
					Fun.MsgSound();
				} else {
					poruka.setText(" ");
				}
			}
		});

		// Due-date check with a tolerance of one year from w_godina. An acceptable date clears
		// poruka.
		w_datdvo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				try {
					w_datdvo.commitEdit();
				} catch (ParseException e1) {

				}
				Date dk = (Date) w_datdvo.getValue();
				int godp = Integer.parseInt(w_godina);
				GregorianCalendar gcdk = new GregorianCalendar();
				gcdk.setTime((java.util.Date) dk);
				int godk = gcdk.get(GregorianCalendar.YEAR);
				if (Math.abs(godp - godk) > 1) {
					poruka.setText(Fun.Convert("Datum DVO mi je sumnjiv - Provjeri!"));
					Fun.MsgSound();
				} else {
					poruka.setText(" ");
				}
			}
		});

		// Fills w_izvor and w_rj from the scheme's active (ozkni = 1) line with the lowest konto.
		// If nothing is found, both fields stay as they were. A non-numeric scheme text fails in
		// parseInt, and the catch only prints it.
		w_sifras.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {

				try {

					String sql = "select nazivs,rj,sifizvor from tshema_gk "
							+ " where         poduzece =  "
							+ w_poduzece
							+ "  "
							+ " AND   godina   =  "
							+ w_godina
							+ "  "
							+ " and   ozkni = 1 "
							+ " AND   sifras   =  ? "
							+ " ORDER BY konto "
							+ " LIMIT 1 ";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));

					ResultSet rs = stmt_read.executeQuery();

					if (rs.next()) {
						w_izvor.setValue(new Integer(rs.getInt("sifizvor")));
						w_rj.setValue(new Integer(rs.getInt("rj")));
					}
					rs.close();
					stmt_read.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Copies the text only into an empty description, so a typed description is never
		// replaced.
		w_brrac.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (w_fisk_opis == 1) {
					String data = w_opis.getText().trim();
					if (data.equals("")) {
						w_opis.setText(w_brrac.getText().trim());
					}

				}
			}
		});

		// A total under 0.01 is taken as empty and replaced with the sum of the eleven amounts.
		// Otherwise the typed total must be within 0.99 of that sum. For example, base 100 and PDV
		// 25 turn an empty total into 125, while a typed 130 shows the message with 125.
		w_iznospl.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
				d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
				d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());
				d_osnov0 = MyDouble.parseDouble(w_osnov0.getText().trim());
				d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());
				d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
				d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
				d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());
				d_neoporez = MyDouble.parseDouble(w_neoporez.getText().trim());
				d_osnov5 = MyDouble.parseDouble(w_osnov5.getText().trim());
				d_pdv5 = MyDouble.parseDouble(w_pdv5.getText().trim());
				d_nepdv5 = MyDouble.parseDouble(w_nepdv5.getText().trim());

				if (Math.abs(d_iznospl) < 0.01) {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
							+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez
							+ d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));
				}

				double d_op = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
						+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez
						+ d_osnov5 + d_pdv5 + d_nepdv5;
				if (Math.abs(d_iznospl - d_op) > 0.99) {
					poruka.setText(Fun.Convert("Osnovica i porez ( " + RFormat.RFormat(d_op, 1, 25).trim() + " ) ne daju taj iznos računa"));
					UIManager.getLookAndFeel().provideErrorFeedback(w_iznospl);
					Fun.ErrSound();
				} else {
					poruka.setText(Fun.Convert(" "));
				}
			}
		});

		w_pdvodbi.addFocusListener(new FocusAdapter() {

			// The partner lookup is skipped for an empty or "0" partner. With auto PDV the value
			// is Fun.round(base × rate / 100, 2), so base 80 at rate 25 gives 20.00. A zero rate
			// gives 0 here, because the 23 fallback applies only in focusLost.
			public void focusGained(FocusEvent e) {
				if ((w_sifpart.getText().trim().compareTo("") != 0)
						&& (w_sifpart.getText().trim().compareTo("0") != 0)
						&& (ctrl_sifpart())) {
					if (w_pdv.trim().compareTo("") == 0) {
						poruka.setText(Fun.Convert("Dobavljac nema prijavljen broj PDV-a"));
					} else {
						poruka.setText(Fun.Convert(" "));
					}
				}
				if (w_dali_iznosPdv_autom == 1) {

					d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
					d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
					d_pdvodbi = Fun.round(((d_osnov * d_stopap) / 100d), 2);
					w_pdvodbi.setValue(new Double(d_pdvodbi));
				}
			}

			// A zero rate counts as 23. A difference above 0.99 from base × rate / 100 only warns.
			// Otherwise the total is recomputed and overwrites any typed total: base 100 at 25
			// accepts PDV from 24.01 to 25.99.
			public void focusLost(FocusEvent e) {
				d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
				d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
				d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				if (d_stopap == 0)
					d_stopap = 23d;
				double stopapos = 0.00d;
				stopapos = d_stopap;
				stopapos = stopapos / 100d;
				if (Math.abs(d_osnov * stopapos - d_pdvodbi) > 0.99) {
					poruka.setText(Fun.Convert("PDV ne odgovara osnovici !"));
					UIManager.getLookAndFeel().provideErrorFeedback(w_pdvodbi);
					Fun.ErrSound();

				} else {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
							+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez
							+ d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));

					poruka.setText(Fun.Convert(" "));
				}
			}
		});

		// Checked only when w_pdvodbi is zero, so non-deductible PDV may carry the whole amount.
		// In every other case the total is recomputed and the message cleared.
		w_neodbi.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
				d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
				d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());
				if (d_stopap == 0)
					d_stopap = 23d;
				double stopapos = 0.00d;
				stopapos = d_stopap;
				stopapos = stopapos / 100d;

				if ((d_pdvodbi == 0)
						&& (Math.abs(d_osnov * stopapos - d_neodbi) > 0.99)) {
					poruka.setText(Fun.Convert("PDV-NE ne odgovara osnovici !"));
					UIManager.getLookAndFeel().provideErrorFeedback(w_neodbi);
					Fun.ErrSound();

				} else {

					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
							+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez
							+ d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));

					poruka.setText(Fun.Convert(" "));
				}
			}
		});

		// Both branches recompute and write the total, so a typed total is replaced either way;
		// only the second branch clears poruka.
		w_osnov0.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
				d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
				d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());
				d_osnov0 = MyDouble.parseDouble(w_osnov0.getText().trim());
				d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());
				if (Math.abs(d_iznospl) <= 0.01d) {

					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
							+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez
							+ d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));
				} else {

					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
							+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez
							+ d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));

					poruka.setText(Fun.Convert(" "));
				}
			}
		});

		w_pdv10.addFocusListener(new FocusAdapter() {

			// Auto PDV here is base × 0.13 without rounding. Base 33.33 gives 4.3329, which the
			// money format shows as 4.33.
			public void focusGained(FocusEvent e) {
				if ((ctrl_sifpart())) {
					if (w_pdv.trim().compareTo("") == 0) {
						poruka.setText(Fun.Convert("Dobavljac nema prijavljen broj PDV-a"));
					} else {
						poruka.setText(Fun.Convert(" "));
					}
				}
				if (w_dali_iznosPdv_autom == 1) {
					d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
					d_pdv10 = d_osnov10 * 0.13;
					w_pdv10.setValue(new Double(d_pdv10));
				}
			}

			// No rate check here. ctrl_all later accepts either 10% or 13% of the base.
			public void focusLost(FocusEvent e) {
				d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
				d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
				d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
						+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez
						+ d_osnov5 + d_pdv5 + d_nepdv5;
				w_iznospl.setValue(new Double(d_iznospl));
				poruka.setText(Fun.Convert(" "));
			}
		});

		w_nepdv10.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
				d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
				d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());
				d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
						+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez
						+ d_osnov5 + d_pdv5 + d_nepdv5;
				w_iznospl.setValue(new Double(d_iznospl));
				poruka.setText(Fun.Convert(" "));
			}
		});

		w_pdv5.addFocusListener(new FocusAdapter() {

			// Auto PDV here is base × 0.05, so a base of 300 gives 15.
			public void focusGained(FocusEvent e) {
				if ((ctrl_sifpart())) {
					if (w_pdv.trim().compareTo("") == 0) {
						poruka.setText(Fun.Convert("Dobavljac nema prijavljen broj PDV-a"));
					} else {
						poruka.setText(Fun.Convert(" "));
					}
				}
				if (w_dali_iznosPdv_autom == 1) {
					d_osnov5 = MyDouble.parseDouble(w_osnov5.getText().trim());
					d_pdv5 = d_osnov5 * 0.05;
					w_pdv5.setValue(new Double(d_pdv5));
				}
			}

			// Checked against 5% of the 5% base within 0.99. Only an acceptable value updates the
			// total.
			public void focusLost(FocusEvent e) {
				d_osnov5 = MyDouble.parseDouble(w_osnov5.getText().trim());
				d_pdv5 = MyDouble.parseDouble(w_pdv5.getText().trim());
				if (Math.abs((d_osnov5 * 0.05d) - d_pdv5) > 0.99) {
					poruka.setText(Fun.Convert("PDV 5% ne odgovara osnovici !"));
					UIManager.getLookAndFeel().provideErrorFeedback(w_pdv5);
					Fun.ErrSound();

				} else {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
							+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez
							+ d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));
					poruka.setText(Fun.Convert(" "));
				}
			}
		});

		// As with w_neodbi, the value is checked against 5% of the base only while w_pdv5 is zero.
		w_nepdv5.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				d_osnov5 = MyDouble.parseDouble(w_osnov5.getText().trim());
				d_pdv5 = MyDouble.parseDouble(w_pdv5.getText().trim());
				d_nepdv5 = MyDouble.parseDouble(w_nepdv5.getText().trim());

				if ((d_pdv5 == 0)
						&& (Math.abs((d_osnov5 * 0.05d) - d_nepdv5) > 0.99)) {
					poruka.setText(Fun.Convert("PDV-NE 5% ne odgovara osnovici !"));
					UIManager.getLookAndFeel().provideErrorFeedback(w_neodbi);
					Fun.ErrSound();

				} else {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
							+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez
							+ d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));

					poruka.setText(Fun.Convert(" "));
				}
			}
		});

		// Re-parses only this field and sums with the values the other listeners parsed last.
		w_neoporez.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				d_neoporez = MyDouble.parseDouble(w_neoporez.getText().trim());
				d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
						+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez
						+ d_osnov5 + d_pdv5 + d_nepdv5;
				w_iznospl.setValue(new Double(d_iznospl));
				poruka.setText(Fun.Convert(" "));
			}
		});

		// Leaving the partner combo runs the same steps as leaving w_sifpart: it refreshes the
		// partner data and reloads the contract list. The list shows type-1 contracts of the
		// partner, labelled with the contract code and up to 50 characters of predmet.
		Csifpart.getComponent(0).addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				String sp = w_sifpart.getText().trim();
				if (sp.compareTo("0") != 0 && sp.compareTo("") != 0) {
					ctrl_sifpart();
				}
				String sql1 = "select  sifug_reg, "
						+ "        sifra_ugovora || ' - ' || substr(trim(coalesce(trim(' ' from predmet),'')),1,50) " + "  from  tug_registar "
						+ "  where  poduzece      =   " + w_poduzece + "   and  sifpart       =   " + Fun.Str2Int(sp)
						+ "   and  vrsta_ugovora = 1 " + " order by 1";

				((DBSN_Combo) Cugreg.getComponent(0)).reload(sql1);
			}
		});

		w_sifpart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String sp = w_sifpart.getText().trim();
				if (sp.compareTo("0") != 0 && sp.compareTo("") != 0) {
					ctrl_sifpart();
				}
				String sql1 = "select  sifug_reg, "
						+ "        sifra_ugovora || ' - ' || substr(trim(coalesce(trim(' ' from predmet),'')),1,50) " + "  from  tug_registar "
						+ "  where  poduzece      =   " + w_poduzece + "   and  sifpart       =   " + Fun.Str2Int(sp)
						+ "   and  vrsta_ugovora = 1 " + " order by 1";

				((DBSN_Combo) Cugreg.getComponent(0)).reload(sql1);
			}
		});

		// Entering the description re-runs the partner lookup, which refreshes the IBAN and w_pdv
		// and may show the advance-payment message.
		w_opis.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sifpart();
			}
		});

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5,
				5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		// The buttons are final because the anonymous listeners below refer to them.
		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));

		final JButton wexit = new JButton("Izlaz");

		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		final JButton wgk = new JButton(Fun.Convert("Gk"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		wgk.setMnemonic(KeyEvent.VK_G);

		// nakon izlaska iz deviznog iznosa fokus na OK automatski potvrduje unos
		w_iznosd.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				fireOK = true;
			}
		});

		// The click is queued with invokeLater, so it runs after the focus event has finished.
		wok.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (fireOK) {
					fireOK = false;

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							wok.doClick();
						}
					});

				}
			}
		});

		// pom1 is read before ins_ufa because ins_ufa clears the form and w_sifras becomes 0. The
		// scheme number must be captured first for the 9999 test below.
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) {
					pom_redbru = w_redbru.getText().trim();

					String pom1 = w_sifras.getText();

					if (ins_ufa()) {

						if ((w_dali_gk == 1)
								&& (Integer.parseInt(pom1) == 9999)) {
							// pom_redbru now holds the number ins_ufa stored, so Li02p03_20 opens
							// on the new record.
							Call_Li02p03_20(pom_redbru);
						}
						// ins_ufa has already cleared the form. This second clear repeats the
						// reset and returns focus to w_datknj.
						clear_data();

						if (parent != null) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									parent.pomrefresh();
								}
							});
						}
					}
				}
			}
		});

		// Runs the same sequence as OK. The button is added only when w_dali_gk is 1 and is
		// disabled otherwise.
		wgk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) {

					pom_redbru = w_redbru.getText().trim();

					String pom1 = w_sifras.getText();

					// As with OK, nothing more is done when ins_ufa stores nothing.
					if (!ins_ufa()) {
						return;
					}

					if ((w_dali_gk == 1) && (Integer.parseInt(pom1) == 9999)) {
						Call_Li02p03_20(pom_redbru);
					}
					clear_data();
					if (parent != null) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								parent.pomrefresh();
							}
						});
					}
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// Calls every window listener's windowClosing with a null event, which closes the
		// connection, then hides and disposes the frame.
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				WindowListener notif[] = getWindowListeners();
				for (int i = 0; i < notif.length; i++) {
					notif[i].windowClosing(null);
				}
				setVisible(false);
				dispose();
			}
		});

		// Errors from Fun.run are only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);

		p.add(wcancel);

		p.add(wexit);

		p.add(whelp);

		if (w_dali_gk == 1) {
			p.add(wgk);
		} else {
			wgk.setEnabled(false);
		}

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(this);
		// Focus starts on the booking date.
		w_datknj.requestFocusInWindow();
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Looks up the unit at nivoorg 50 and shows its name in w_nazoj. A missing unit sets a red
	 * message and returns false.
	 */
	private boolean ctrl_oj() {
		try {
			String sql = " select * from torgjed " + " where poduzece = "
					+ w_poduzece + "   and siforgj  = " + w_trgovina.trim()
					+ "   and nivoorg  = 50 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Org. jed ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_nazoj.setValue(rs.getString("nazorgj"));
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Resets the entry fields to the same defaults the constructor sets. w_vrsta, w_vrprom's
	 * value, w_siftran and w_sifras_ok keep their values, so the next entry inherits them, and
	 * poruka is left as it is, so ins_ufa's success message stays visible.
	 */
	private boolean clear_data() {

		w_redbru.setValue(new Integer(0));
		w_brrac.setValue(new String(""));
		if (w_dali_pdvPoDatUnosa == 0) {
			w_datknj.setValue(new java.util.Date());
		}
		w_iban.setValue(new String(""));
		w_datfak.setValue(new java.util.Date());
		w_datdvo.setValue(new java.util.Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));
		w_pozivo1.setValue(new String(""));
		w_pozivo2.setValue(new String(""));
		w_narudzba.setValue(new String(""));
		w_indik.setValue(new Integer(0));
		w_osnov.setValue(new Double(0.00d));
		w_pdvodbi.setValue(new Double(0.00d));
		w_neodbi.setValue(new Double(0.00d));
		w_iznospl.setValue(new Double(0.00d));
		w_osnov0.setValue(new Double(0.00d));
		w_dev.setValue(new Integer(0));
		w_iznosd.setValue(new Double(0.00d));
		w_akont.setValue(new Integer(0));
		w_osnov10.setValue(new Double(0.00d));
		w_pdv10.setValue(new Double(0.00d));
		w_nepdv10.setValue(new Double(0.00d));
		w_osnov5.setValue(new Double(0.00d));
		w_pdv5.setValue(new Double(0.00d));
		w_nepdv5.setValue(new Double(0.00d));
		w_neoporez.setValue(new Double(0.00d));
		w_sifras.setValue(new Integer(0));
		w_rj.setValue(new Integer(0));
		w_izvor.setValue(new Integer(0));
		w_stopap.setValue(new Double(25.00d));
		w_sifnam.setValue(new String("OTHR"));
		w_sifosl.setValue(new Integer(10));
		w_siftranostali.setValue(new Integer(0));
		w_sifug_reg.setValue(new Integer(0));
		w_opis_reg_ug.setValue(new String(""));

		w_opis.setText(new String(""));
		((JFormattedTextField) Csifpart.getComponent(0)).setText("");
		((DBSN_Combo) Cugreg.getComponent(0)).setSelectedItem(null);
		((DBSN_Combo) Cvrnap.getComponent(0)).setSelectedItem(null);

		// Zeroing the parsed amounts keeps the next entry's listener sums from carrying old
		// values. d_stopap is not reset.
		d_osnov = 0d;
		d_pdvodbi = 0d;
		d_neodbi = 0d;
		d_osnov0 = 0d;
		d_iznospl = 0d;
		d_osnov10 = 0d;
		d_pdv10 = 0d;
		d_nepdv10 = 0d;
		d_osnov5 = 0d;
		d_pdv5 = 0d;
		d_nepdv5 = 0d;
		d_neoporez = 0d;
		// The two focus requests run in order, so w_datknj, requested last, ends up with focus.
		w_sifpart.requestFocusInWindow();
		w_datknj.requestFocusInWindow();
		return true;

	}

	/**
	 * Checks run in a fixed order and the first hard failure returns false with focus and message
	 * set. Possible duplicates ask the user and can be overridden. Amount mismatches only turn
	 * fields pink and beep; they never block saving.
	 */
	private boolean ctrl_all() {

		if (w_vrsta.getText().trim().length() == 0) {
			w_vrsta.requestFocusInWindow();
			poruka.setText(Fun.Convert("Unos vrste dokumenta obavezan"));
			return false;
		}
		// More than two characters means a value above 99.
		if (w_indik.getText().trim().length() > 2) {
			w_indik.requestFocusInWindow();
			poruka.setText(Fun.Convert("Indikator ne može biti veći od 99"));
			return false;
		}

		// The document type must be 1 to 9. Its text was checked for emptiness above, so parseInt
		// gets a value.
		int pommm = Integer.parseInt(w_vrsta.getText().trim());
		if (pommm > 9) {
			w_vrsta.requestFocusInWindow();
			poruka.setText(Fun.Convert("Vrsta dokumenta ne mo`e biti veća od 9 !"));
			return false;
		}
		if (pommm < 1) {
			w_vrsta.requestFocusInWindow();
			poruka.setText(Fun.Convert("Vrsta dokumenta ne mo`e biti manja od 1 !"));
			return false;
		}
		if (!ctrl_sifplac())
			return false;
		if (!ctrl_sifnam())
			return false;
		if (!ctrl_sifpart())
			return false;
		// The two date rules apply only with posting by entry date.
		if (w_dali_pdvPoDatUnosa != 0) {
			if (!ctrl_datumi())
				return false;
			if (!ctrl_datum_prethodni())
				return false;
		}
		// A similar description for the same partner only asks for confirmation; answering no
		// shows werrmsg and blocks saving.
		if (!ctrl_brofak()) {
			if (!Fun.DaNeDialog(null, werrmsg + "\n" + "Nastaviti?")) {
				poruka.setText(werrmsg);
				return false;
			}
		}
		if (w_ctrl_all > 0) {
			if (!ctrl_fisfak()) {
				if (!Fun.DaNeDialog(null, werrmsg + "\n" + "Nastaviti?")) {
					poruka.setText(werrmsg);
					return false;
				}
			}
		}
		// Re-parses every amount, so the checks below and ins_ufa's switch use the current field
		// text.
		d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
		d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
		d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
		d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());
		d_osnov0 = MyDouble.parseDouble(w_osnov0.getText().trim());
		d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());
		d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
		d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
		d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());

		d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
		d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
		d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());

		d_osnov5 = MyDouble.parseDouble(w_osnov5.getText().trim());
		d_pdv5 = MyDouble.parseDouble(w_pdv5.getText().trim());
		d_nepdv5 = MyDouble.parseDouble(w_nepdv5.getText().trim());

		d_neoporez = MyDouble.parseDouble(w_neoporez.getText().trim());

		double stopapos = 0.00d;

		// A zero rate counts as 23, so base 100 then expects PDV between 22.01 and 23.99.
		if (d_stopap == 0)
			d_stopap = 23d;
		stopapos = d_stopap;
		stopapos = stopapos / 100d;

		// A difference above 0.99 either way turns base and PDV pink; a matching pair is reset to
		// white.
		if ((d_osnov * stopapos - d_pdvodbi < -0.99)
				|| (d_osnov * stopapos - d_pdvodbi > 0.99)) {

			Fun.ErrSound();
			w_osnov.setBackground(Color.pink);
			w_pdvodbi.setBackground(Color.pink);

		} else {
			w_osnov.setBackground(Color.white);
			w_pdvodbi.setBackground(Color.white);
		}

		// Non-deductible PDV is compared with the base only when there is no deductible PDV.
		if (d_pdvodbi == 0) {
			if ((d_osnov * stopapos - d_neodbi < -0.99)
					|| (d_osnov * stopapos - d_neodbi > 0.99)) {
				Fun.ErrSound();
				w_osnov.setBackground(Color.pink);
				w_neodbi.setBackground(Color.pink);
			} else {
				w_osnov.setBackground(Color.white);
				w_neodbi.setBackground(Color.white);
			}
		}

		// The pair is pink only if the PDV fits neither 10% nor 13% of the base. With base 200, a
		// PDV near 20 or near 26 stays white.
		if (((d_osnov10 * 0.10 - d_pdv10 < -0.99) || (d_osnov10 * 0.10
				- d_pdv10 > 0.99))
				&& ((d_osnov10 * 0.13 - d_pdv10 < -0.99) || (d_osnov10 * 0.13
						- d_pdv10 > 0.99))) {
			Fun.ErrSound();
			w_osnov10.setBackground(Color.pink);
			w_pdv10.setBackground(Color.pink);
		} else {
			w_osnov10.setBackground(Color.white);
			w_pdv10.setBackground(Color.white);
		}
		if ((d_osnov5 * 0.05 - d_pdv5 < -0.99)
				|| (d_osnov5 * 0.05 - d_pdv5 > 0.99)) {
			Fun.ErrSound();
			w_osnov5.setBackground(Color.pink);
			w_pdv5.setBackground(Color.pink);
		} else {
			w_osnov5.setBackground(Color.white);
			w_pdv5.setBackground(Color.white);
		}
		// The total must equal the sum of the eleven amounts within 0.99. This check sets the base
		// and PDV colours last, so its result overrides the earlier colours of those two fields.
		if (((d_iznospl - d_osnov - d_pdvodbi - d_neodbi - d_osnov0 - d_osnov10
				- d_pdv10 - d_nepdv10 - d_neoporez - d_osnov5 - d_pdv5 - d_nepdv5) > 0.99)
				|| ((d_iznospl - d_osnov - d_pdvodbi - d_neodbi - d_osnov0
						- d_osnov10 - d_pdv10 - d_nepdv10 - d_neoporez
						- d_osnov5 - d_pdv5 - d_nepdv5) < -0.99)) {
			Fun.ErrSound();
			w_osnov.setBackground(Color.pink);
			w_pdvodbi.setBackground(Color.pink);
		} else {
			w_osnov.setBackground(Color.white);
			w_pdvodbi.setBackground(Color.white);
		}

		// Values 1 to 998 are rejected, and 0 or anything from 999 passes.
		int pom1 = Integer.parseInt(w_akont.getText().trim());

		if ((pom1 > 0) && (pom1 < 999)) {
			w_akont.requestFocusInWindow();
			poruka.setText(Fun.Convert("PDV u akontaciji biti može samo 0 ili 999 !!"));
			return false;
		}

		int pom2 = Integer.parseInt(w_siftran.getText().trim());

		if (pom2 < 1) {
			w_siftran.requestFocusInWindow();
			poruka.setText(Fun.Convert("Dozvoljene vrijednosti su u intervalu od 1 do 7"));
			return false;
		}
		if (pom2 > 7) {
			w_siftran.requestFocusInWindow();
			poruka.setText(Fun.Convert("Dozvoljene vrijednosti su u intervalu od 1 do 7"));
			return false;
		}

		int pom21 = Integer.parseInt(w_siftranostali.getText().trim());

		if (pom21 < 0) {
			w_siftranostali.requestFocusInWindow();
			poruka
					.setText(Fun
							.Convert("Dozvoljene vrijednosti za Ostale podatke na PDV obrascu su u intervalu od 0 do 6"));
			return false;
		}
		if (pom21 > 6) {
			w_siftranostali.requestFocusInWindow();
			poruka
					.setText(Fun
							.Convert("Dozvoljene vrijednosti za Ostale podatke na PDV obrascu su u intervalu od 0 do 6"));
			return false;
		}
		
		// The scheme is checked before the rj, and ctrl_rj uses the scheme's dali_rj setting.
		if (w_dali_gk == 1) {
			if (!(ctrl_shema())) {
				return false;
			}
			if (!(ctrl_rj())) {
				return false;
			}

		}

		if (w_dali_ok == 1) {
			if (!(ctrl_shema_ok())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Scheme 9999 needs no rj. Otherwise the highest dali_rj among the scheme's active lines
	 * decides: 0 means rj is optional, anything else means w_rj must be non-zero and exist in
	 * torgjed at nivoorg 50. A database error returns false.
	 */
	private boolean ctrl_rj() {

		if (Integer.parseInt(w_sifras.getText()) == 9999) {
			return true;
		}

		int pom_dalirj = 0;

		try {
			String sql = "select max(dali_rj) as izvor from tshema_gk "
					+ " where         poduzece =  " + w_poduzece + "  "
					+ " AND   godina   =  " + w_godina + "  " + " AND   ozkni = 1 "
					+ " AND   sifras   =  ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				pom_dalirj = rs.getInt(1);
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		if (pom_dalirj == 0) {
			return true;
		}

		if (w_rj.getText().trim().compareTo("0") == 0) {
			w_rj.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
			return false;
		}

		try {
			String sql = "select * from torgjed" + " where      poduzece = "
					+ w_poduzece + " and  siforgj  = ?"
					+ " and  nivoorg  = " + "50";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_rj.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Oj ne postoji !! "));
				stmt_read.close();
				return false;
			}

			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;

	}

	/**
	 * Scheme 9999 passes and 0 is rejected. Any other scheme must have an active line with redbr 1
	 * for this company and year. A database error is printed and the method returns true.
	 */
	private boolean ctrl_shema() {

		if (Integer.parseInt(w_sifras.getText()) == 9999) {
			return true;
		}

		if (Integer.parseInt(w_sifras.getText()) == 0) {
			w_sifras.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Morate unijeti shemu !! "));
			return false;
		}

		try {

			String sql = "select nazivs,rj,sifizvor from tshema_gk "
					+ " where         poduzece =  " + w_poduzece + "  "
					+ " AND   godina   =  " + w_godina + "  " + " AND   ozkni = 1 "
					+ " AND   sifras   =  ? "
					+ " AND   redbr    =  1 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				w_sifras.requestFocus();
				poruka.setForeground(Color.red);
				poruka
						.setText(Fun
								.Convert("Shema ne postoji - nemam šta dodati !! "));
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
	}

	/**
	 * A zero konto is rejected. Otherwise it must exist in tpir with inpr 2 for this company and
	 * year. A database error is printed and the method returns true.
	 */
	private boolean ctrl_shema_ok() {

		if (Integer.parseInt(w_sifras_ok.getText()) == 0) {
			w_sifras.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Morate unijeti konto rashoda iz OK !! "));
			return false;
		}

		try {

			String sql = "select nazpir    from tpir " + " where poduzece =    "
					+ w_poduzece + "   and godina   =    " + w_godina
					+ "   and inpr     = 2  " + "   and  sifpir  =  ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras_ok.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				w_sifras_ok.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konto u OK ne postoji"));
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
	}

	/**
	 * Looks for an earlier UFA in this unit and year for the same partner whose trimmed
	 * description starts with the first word of this description's first line. Returns false with
	 * werrmsg set when one is found, and true when none is found, the word is empty, or the query
	 * fails.
	 */
	private boolean ctrl_brofak() {
		try {
			// uvjet pomocu prve rijeci prvog retka opisa
			String opis = w_opis.getText().trim();
			String text = w_opis.getText();

			// If the substring fails, line stays " ". Its space at index 0 then cuts the word down
			// to "", and the method returns true.
			int start = w_opis.getLineStartOffset(0);
			int end = w_opis.getLineEndOffset(0);
			String line = " ";
			try {
				line = text.substring(start, end).trim();
			} catch (Exception e) {
			}
			opis = line;

			// Only the text up to the first space is kept: "R-15 material" becomes "R-15".
			int ichu = opis.indexOf(' ');
			if (ichu != -1) {
				opis = opis.substring(0, ichu);
			}
			if (opis.compareTo("") == 0) {
				return true;
			}

			String sql = " select redbru,opis from tufa "
					+ " where poduzece = " + w_poduzece.trim()
					+ "   and godina   = " + w_godina.trim()
					+ "   and oj       = " + w_trgovina.trim()
					+ "   and sifpart  = ?"
					+ "   and trim(' ' from opis) like ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			// The word is used as a LIKE prefix, so any '%' or '_' in it also acts as a wildcard.
			stmt_read.setString(2, opis + "%");
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				werrmsg = Fun
						.Convert("Sličan opis za fakturu za istog partnera već postoji pod UFA = "
								+ Fun.myGetLong(rs, "redbru")
								+ "\n"
								+ "Opis = " + Fun.myGetString(rs, "opis").trim());
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
		return true;
	}

	/**
	 * Looks for an earlier UFA of the same partner and year whose trimmed eracun equals the fiscal
	 * number. An empty number passes. The message also names the unit of the match.
	 */
	private boolean ctrl_fisfak() {

		try {
			String opis = w_brrac.getText().trim();
			if (opis.trim().compareTo("") == 0) {
				return true;
			}

			String sql = " select oj, redbru,opis from tufa "
					+ " where poduzece = " + w_poduzece.trim()
					+ "   and godina   = " + w_godina.trim()
					+ "   and sifpart  = ?"
					+ "   and trim(eracun) = ?";

			// With CTRL_ALL = 1 the search stays in this unit; any other positive value searches
			// the whole company.
			if (w_ctrl_all == 1) {
				sql += ("   and oj       = " + w_trgovina.trim());
			}
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setString(2, opis);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				werrmsg = Fun
						.Convert("Sličan opis za fakturu za istog partnera već postoji pod UFA = "
								+ Fun.myGetLong(rs, "redbru")
								+ "\n"
								+ "Opis = " + Fun.myGetString(rs, "opis").trim())
						+ " za oj = " + Fun.myGetInt(rs, "oj");
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
		return true;
	}

	/**
	 * Prefixing "0" turns empty text into 0 instead of a parse error. A missing partner sets a
	 * message, moves focus to w_sifpart and returns false.
	 */
	private boolean ctrl_sifpart() {
		try {
			String sql = " select * from tpartner " + " where sifpart  = ?"
					+ "   and poduzece = 0"
					+ w_poduzece.trim();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt("0" + w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocusInWindow();
				rs.close();
				stmt_read.close();
				return false;
			}
			// On success the partner's oib and iban are kept, and ctrl_akon then reports any open
			// advance payment.
			w_pdv = rs.getString("oib");
			w_iban.setValue(rs.getString("iban"));
			rs.close();
			stmt_read.close();
			ctrl_akon();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Sums ostatak over the partner's advance payments. A non-zero sum shows a green message with
	 * the amount and beeps. With no rows the SUM is SQL NULL, which getDouble reads as 0, so no
	 * message appears.
	 */
	private boolean ctrl_akon() {

		try {
			String sql = "select sum(ostatak) from takonl " + "where      poduzece = " + w_poduzece + " " + "and   sifpart = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				double w_ostatak = rs.getDouble(1);
				if (w_ostatak != 0) {
					Fun.ErrSound();
					poruka
							.setForeground(Color.green.darker());
					poruka.setText(Fun
							.Convert("Partner ima pla}enu akontaciju u visini od ")
									+ w_ostatak);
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
	 * Despite its name, this checks w_vrprom: the value must exist in tvrprom_li for this company,
	 * or focus moves there with a red message.
	 */
	private boolean ctrl_sifplac() {
		try {

			String sql = "select * from tvrprom_li where  sifprom = ?" + " and " + "poduzece = " + w_poduzece;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_vrprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				stmt_read.close();
				return true;
			}
			w_vrprom.requestFocusInWindow();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return false;
	}

	/**
	 * Rejects the entry when Fun.stringDateCompare on the booking-date text and the invoice-date
	 * text returns a negative value.
	 */
	private boolean ctrl_datumi() {
		int rezultat = 0;
		rezultat = Fun.stringDateCompare(w_datknj.getText().trim(),
				w_datfak.getText().trim());
		if (rezultat < 0) {
			poruka.setForeground(Color.red);
			poruka
					.setText("Datum fakture ne može biti veći od datuma unosa !");
			return false;
		}
		return true;

	}

	/**
	 * Reads datfak of the record just before the next free number in this unit and year, and
	 * rejects a booking date that Fun.stringDateCompare puts before it. If that record does not
	 * exist, the check passes. A database error returns false.
	 */
	private boolean ctrl_datum_prethodni() {
		Date zadnjiDatum;
		String zadnji = " ";
		try {
			// Called only to set insert_ura. ins_ufa reads the counter again, inside its
			// transaction.
			citaj_broj();
			String sql = "select  datfak " + "    from  tufa "
					+ "         where poduzece =    " + w_poduzece
					+ "   and oj       =    " + w_oj.getText().trim()
					+ "   and godina   =    " + w_godina
					+ "   and redbru   =    " + (insert_ura - 1);

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				zadnjiDatum = Fun.myGetDate(rs, "datfak");
				// format datuma iz baze za
				// čitljiviji ispis
				SimpleDateFormat dateformat;
				// Always formats as dd/MM/yyyy, whatever dateFormat is, before the text
				// comparison.
				dateformat = new SimpleDateFormat("dd/MM/yyyy");
				zadnji = dateformat.format(zadnjiDatum);

				int rez = 0;
				rez = Fun.stringDateCompare(w_datknj.getText().trim(), zadnji);
				if (rez < 0) {
					poruka.setForeground(Color.red);
					poruka
							.setText("Datum knjiženja ne može biti manji od datuma zadnje fakture !");
					return false;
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

	private boolean ctrl_sifnam() {
		if (w_sifnam.getText().trim().compareTo("OTHR") == 0) {
			return true;
		}

		try {
			String sql = "select * from tnamplac where  sifnam = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifnam.getText());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				stmt_read.close();
				return true;
			}
			w_sifnam.requestFocusInWindow();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra namjene ne postoji !! "));
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return false;
	}

	private boolean ins_ufa() {

		// pocetak transakcije
		try {
			// Starts the transaction. Every exit path below either commits or rolls back and then
			// turns autocommit back on.
			con.setAutoCommit(false);
			// The counter must exist, or nothing is written.
			if (!citaj_broj()) {
				return false;
			}
			// The counter is raised before the insert so the number is reserved within the same
			// transaction. update_broj only prints its own errors.
			update_broj();
			// 63 placeholders, one for each listed column, bound by number below; adding a column
			// means adding a "?" and renumbering the binds after it.
			PreparedStatement stmt = con.prepareStatement("insert into tufa ("
					+ " poduzece "
					+ ",  godina "
					+ ",  oj "
					+ ",  redbru "
					+ ",  datknj "
					+ ",  datfak "
					+ ",  sifpart "
					+ ",  opis "
					+ ",  datdvo "
					+ ",  iznos "
					+ ",  rabpos "
					+ ",  rabizn "
					+ ",  rjeseno "
					+ ",  iznospl "
					+ ",  dev "
					+ ",  iznosd "
					+ ",  veza "
					+ ",  statvir "
					+ ",  indik "
					+ ",  statsd "
					+ ",  vrsta "
					+ ",  pozivo1 "
					+ ",  pozivo2 "
					+ ",  oper "
					+ ",  pdvodbi "
					+ ",  neodbi "
					+ ",  broobr "
					+ ",  vrprom "
					+ ",  osnov "
					+ ",  marza "
					+ ",  naiznos "
					+ ",  veiznos "
					+ ",  primka "
					+ ",  osnov0 "
					+ ",  konto "
					+ ",  autosd "
					+ ",  autook "
					+ ",  osnov10 "
					+ ",  pdv10 "
					+ ",  sifras "
					+ ",  rj "
					+ ",  nepdv10 "
					+ ",  neoporez "
					+ ",  narudzba "
					+ ",  osnov23 "
					+ ",  pdv23 "
					+ ",  nepdv23 "
					+ ",   stopap "
					+ ",  osnov25 "
					+ ",  pdv25 "
					+ ",  nepdv25 "
					+ ",   sifnam "
					+ ",  osnov5 "
					+ ",  pdv5 "
					+ ",   nepdv5 "
					+ ",      sifosl"
					+ ",   siftran"
					+ ",     sifug_reg"
					+ ",     opis_reg_ug"
					+ ",     izvor_gk "
					+ ",  siftranost "
					+ ",      eracun  "
					+ ",   konto_ok    "
					+ ")"
					+ "values ("
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?"
					+ ")");

			// provjera postoji li vec ufa pod tim rednim brojem
			String sql = "select *              from  tufa "
					+ "         where poduzece =    " + w_poduzece
					+ "   and oj       =    " + w_oj.getText().trim()
					+ "   and godina   =    " + w_godina
					+ "   and redbru   =    " + insert_ura;

			// Guards against the counter pointing at a number that is already used. The early
			// return rolls back the counter update and turns autocommit back on.
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka
						.setText(Fun
								.Convert("Već postoji ufa pod tim rednim brojem !!! "));
				stmt_read.close();
				con.rollback();
				con.setAutoCommit(true); // radi dalje
				return false;
			}

			// The oj column comes from w_oj, which the constructor set from w_trgovina.
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_oj.getText()));
			stmt.setInt(4, insert_ura);
			pom_redbru = "" + insert_ura;

			// With posting by entry date, the booking-date text is bound to parameter 6 (datfak
			// column) and the invoice-date text to parameter 5 (datknj column). The other branch
			// binds them the other way round.
			if (w_dali_pdvPoDatUnosa == 1) {

				try {
					ddd = w_datknj.getText();
					// Positions 0-2, 3-5 and 6 onward hold day, month and year in dd/MM/yyyy text,
					// and they are rebuilt as yyyy-MM-dd for java.sql.Date.valueOf.
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);
					novi_datum = dyear + "-" + dmonth + "-"
							+ dday;

					stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					// valueOf does not accept this fallback text, so its exception reaches the
					// outer handler and the whole insert is rolled back.
					novi_datum = "    -  -  ";
					stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
				}
				try {
					ddd = w_datfak.getText();
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);
					novi_datum = dyear + "-" + dmonth + "-"
							+ dday;
					novi_datum_u = novi_datum;
					stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					novi_datum = "    -  -  ";
					stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
				}
			} else {
				try {
					ddd = w_datknj.getText();
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);
					novi_datum = dyear + "-" + dmonth + "-"
							+ dday;

					stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					novi_datum = "    -  -  ";
					stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
				}

				try {
					ddd = w_datfak.getText();
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);
					novi_datum = dyear + "-" + dmonth + "-"
							+ dday;
					novi_datum_u = novi_datum;
					stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					novi_datum = "    -  -  ";
					stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
				}

			}

			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
			Fun.safeSetString(stmt, 8, w_opis.getText().trim(), 250);

			try {
				ddd = w_datdvo.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-"
						+ dday;

				stmt.setDate(9, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				novi_datum = "    -  -  ";
				stmt.setDate(9, java.sql.Date.valueOf(novi_datum));
			}

			// These starting values are replaced in every branch of the switch below.
			double osnov22 = MyDouble.parseDouble(w_osnov.getText().trim());
			double pdv22 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
			double nepdv22 = MyDouble.parseDouble(w_neodbi.getText().trim());

			double osnov23 = 0d;
			double pdv23 = 0d;
			double nepdv23 = 0d;

			double osnov25 = 0d;
			double pdv25 = 0d;
			double nepdv25 = 0d;

			// The integer rate picks which column group gets base, PDV and non-deductible PDV: 22,
			// 23 or 25, and any other rate goes to 23. A rate of 13 therefore fills osnov23, pdv23
			// and nepdv23, and the other two groups stay 0.
			switch ((int) d_stopap) {
			case 22:
				osnov22 = MyDouble.parseDouble(w_osnov.getText().trim());
				pdv22 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				nepdv22 = MyDouble.parseDouble(w_neodbi.getText().trim());

				osnov23 = 0d;
				pdv23 = 0d;
				nepdv23 = 0d;

				osnov25 = 0d;
				pdv25 = 0d;
				nepdv25 = 0d;

				break;
			case 23:
				osnov22 = 0d;
				pdv22 = 0d;
				nepdv22 = 0d;

				osnov23 = MyDouble.parseDouble(w_osnov.getText().trim());
				pdv23 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				nepdv23 = MyDouble.parseDouble(w_neodbi.getText().trim());

				osnov25 = 0d;
				pdv25 = 0d;
				nepdv25 = 0d;

				break;
			case 25:
				osnov22 = 0d;
				pdv22 = 0d;
				nepdv22 = 0d;

				osnov23 = 0d;
				pdv23 = 0d;
				nepdv23 = 0d;

				osnov25 = MyDouble.parseDouble(w_osnov.getText().trim());
				pdv25 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				nepdv25 = MyDouble.parseDouble(w_neodbi.getText().trim());

				break;

			default:
				osnov22 = 0d;
				pdv22 = 0d;
				nepdv22 = 0d;

				osnov23 = MyDouble.parseDouble(w_osnov.getText().trim());
				pdv23 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				nepdv23 = MyDouble.parseDouble(w_neodbi.getText().trim());

				osnov25 = 0d;
				pdv25 = 0d;
				nepdv25 = 0d;

				break;
			}

			double pdv5 = MyDouble.parseDouble(w_pdv5.getText().trim());
			double pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());

			// The iznos column always receives the main base, whatever the rate.
			stmt
					.setDouble(10, MyDouble.parseDouble(w_osnov.getText()
							.trim()));
			stmt.setInt(11, 0);
			stmt.setInt(12, 0);
			stmt.setInt(13, 0);

			stmt.setDouble(14, MyDouble.parseDouble(w_iznospl.getText()
					.trim()));

			stmt.setInt(15, Integer.parseInt(w_dev.getText().trim()));
			stmt.setDouble(16, MyDouble.parseDouble(w_iznosd.getText()
					.trim()));

			// veza points to the record's own number.
			stmt.setInt(17, insert_ura);
			stmt.setInt(18, 0);
			stmt.setInt(19, Integer.parseInt(w_indik.getText().trim()));
			stmt.setInt(20, 0);
			stmt.setInt(21, Integer.parseInt(w_vrsta.getText().trim()));
			stmt.setString(22, w_pozivo1.getText());
			stmt.setString(23, w_pozivo2.getText());
			stmt.setString(24, w_operater);

			// Parameters 25, 26 and 29 hold the 22-group values, which are non-zero only when the
			// rate is 22.
			stmt.setDouble(25, pdv22);

			stmt.setDouble(26, nepdv22);

			if (Integer.parseInt(w_akont.getText()) != 0) {
				stmt.setInt(27, Integer.parseInt(w_akont.getText()));
			} else {
				stmt.setInt(27, 0);
			}

			stmt.setInt(28, Integer.parseInt(w_vrprom.getText().trim()));

			stmt.setDouble(29, osnov22);

			stmt.setDouble(30, 0);
			stmt.setDouble(31, 0);
			stmt.setDouble(32, 0);
			stmt.setInt(33, 0);

			stmt.setDouble(34, MyDouble.parseDouble(w_osnov0.getText()
					.trim()));
			stmt.setInt(35, 0);
			stmt.setInt(36, 0);
			stmt.setInt(37, 0);

			stmt.setDouble(38, MyDouble.parseDouble(w_osnov10.getText()
					.trim()));

			stmt.setDouble(39, MyDouble.parseDouble(w_pdv10.getText()
					.trim()));

			// sifras
			stmt.setInt(40, Integer.parseInt(w_sifras.getText().trim()));

			// rj
			stmt.setInt(41, Integer.parseInt(w_rj.getText().trim()));

			stmt.setDouble(42, MyDouble.parseDouble(w_nepdv10.getText()
					.trim()));

			stmt.setDouble(43, MyDouble.parseDouble(w_neoporez.getText()
					.trim()));
			stmt.setString(44, w_narudzba.getText().trim());
			stmt.setDouble(45, osnov23);
			stmt.setDouble(46, pdv23);
			stmt.setDouble(47, nepdv23);
			// Stores the typed rate, so a 0 rate is saved as 0 even though the columns above were
			// chosen as for 23.
			stmt.setDouble(48,
					MyDouble.parseDouble(w_stopap.getText().trim()));

			stmt.setDouble(49, osnov25);

			stmt.setDouble(50, pdv25);
			stmt.setDouble(51, nepdv25);
			stmt.setString(52, w_sifnam.getText().trim());

			stmt.setDouble(53, MyDouble.parseDouble(w_osnov5.getText()
					.trim()));

			stmt.setDouble(54, MyDouble.parseDouble(w_pdv5.getText()
					.trim()));

			stmt.setDouble(55, MyDouble.parseDouble(w_nepdv5.getText()
					.trim()));
			stmt.setInt(56, Integer.parseInt(w_sifosl.getText().trim()));
			stmt.setInt(57, Integer.parseInt(w_siftran.getText().trim()));
			stmt.setInt(58, Integer.parseInt(w_sifug_reg.getText().trim()));
			Fun.safeSetString(stmt, 59, w_opis_reg_ug.getText().trim(), 150);
			stmt.setInt(60, Integer.parseInt(w_izvor.getText().trim()));
			stmt.setInt(61, Integer
					.parseInt(w_siftranostali.getText().trim()));
			// 62 - fiskalni broj racuna
			stmt.setString(62, w_brrac.getText().trim());
			stmt.setInt(63, Integer.parseInt(w_sifras_ok.getText().trim()));
			stmt.executeUpdate();

			w_redbru.setValue(new Integer(insert_ura));

			// i_siftran keeps the typed type for the AUTOTRANSIRA test below.
			int siftran_pom = Integer.parseInt(w_siftran.getText().trim());

			int i_siftran = siftran_pom;

			// A tufup row is added only when the flag is on and the transaction type is above 1.
			if ((w_dali_up == 1) && (siftran_pom > 1)) {

				try {

					PreparedStatement stmt1 = con
							.prepareStatement("insert into tufup (  "
									+ "poduzece" + ", oj" + ", godina "
									+ ", veza" + ", redbr" + ", broizv"
									+ ", datupl" + ", placeno" + ", tipnap"
									+ ", oper" + ", redniakon "
									+ ")  values ( " + "?,?,?,?,?,?,?,?,?,?,?"
									+ ")");

					// Counts only tufup rows already linked to this UFA, so the first row normally
					// gets 1.
					insert_redbr = GetRedbr();

					stmt1.setInt(1, Integer.parseInt(w_poduzece));
					stmt1.setInt(2, Integer.parseInt(w_oj.getText()));
					stmt1.setInt(3, Integer.parseInt(w_godina));
					stmt1.setInt(4, insert_ura);
					stmt1.setInt(5, insert_redbr);
					stmt1.setInt(6, 999);

					// Uses the converted invoice-date text from the date binding above.
					stmt1.setDate(7, java.sql.Date.valueOf(novi_datum_u));

					// Pays out the sum of the 25% PDV group and the 5% and 10/13% PDV fields;
					// pdv25 is non-zero only when the rate is 25.
					stmt1.setDouble(8, pdv25 + pdv5 + pdv10);
					stmt1.setInt(9, 99);
					stmt1.setString(10, w_operater);
					stmt1.setLong(11, 0l);
					stmt1.executeUpdate();
					stmt1.close();

					siftran_pom = 0;

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
			// prebacivanje u ira za vrste transakcija navedene u AUTOTRANSIRA
			if (w_transira.length() > 0
					&& w_transira.indexOf(i_siftran + "") >= 0) {
				// The type is tested as a substring of the check text, so a setting of "13"
				// matches types 1 and 3. This copy runs before clear_data below because it reads
				// the form fields.
				prebaci_u_ira();
			}

			// The success message survives the clear_data call that follows, because clear_data
			// does not touch poruka.
			poruka.setForeground(Color.green.darker());
			if (w_dali_pdvPoDatUnosa == 1) {
				poruka.setFont(new Font("Arial", 1, 14));
				poruka.setForeground(new Color(43, 80, 0));

			}

			poruka
					.setText("Podaci dodani pod rednim brojem "
							+ insert_ura);
			stmt_read.close();

			clear_data();

			// Commits the counter update, the tufa row and any tufup and tira rows together.
			con.commit();
		} catch (Exception sqle) {
			// Every failure in the try, including prebaci_u_ira's RuntimeException, undoes the
			// counter update and all inserts and then shows the message in a dialog.
			try {
				con.rollback();
				con.setAutoCommit(true); // radi dalje
				System.out.println("rollback");
				System.out.println(sqle);
				Fun.ErrDialog(f1, sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}
		// Returns the connection to autocommit so that later checks run normally.
		try {
			con.setAutoCommit(true); // radi dalje
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Reads the sifdok 450 counter for this company, year and unit into insert_ura. Returns false
	 * with a message when that row is missing.
	 */
	private boolean citaj_broj() {
		try {
			String sql = "select broj          from tbroj        " + "where poduzece  = " + w_poduzece
					+ "   and godina    = " + w_godina + "   and oj        = " + w_trgovina
					+ "   and sifdok    =  450 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				insert_ura = Integer.parseInt(rs.getString("broj"));
				rs.close();
				stmt_read.close();
				return true;
			}

			poruka.setForeground(Color.red);
			poruka
					.setText(Fun
							.Convert("Broj 450 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Writes insert_ura + 1 back to the same counter row; it must be called after citaj_broj.
	 */
	private boolean update_broj() {
		try {

			PreparedStatement stmt = (PreparedStatement) con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = " + w_poduzece
							+ "   and godina    = " + w_godina + "   and oj        = " + w_trgovina
							+ "   and sifdok    =  450 ");
			stmt.setInt(1, insert_ura + 1);
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}


	/**
	 * Copies the invoice into tira as an outgoing invoice. The target unit comes from check
	 * CILJNAIRA, which defaults to this shop. PDV and non-deductible PDV go into one tax column
	 * per rate. An error is thrown on, so ins_ufa rolls the UFA back.
	 */
	private void prebaci_u_ira() {

		try {

			// The oj column of document 600 decides the counter: 1 means the target unit keeps its
			// own counter, anything else uses the shared counter at oj 0.
			int w_dali_600 = 0;
			int insert_redbri = 0;

			String sql = " select oj from tvrdokum " + " where       poduzece = " + w_poduzece
					+ " and    sifdok =  600 ";

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
				throw new Exception("tvrdokum: Dokument 600 misteriozno nestao");
			} else {
				w_dali_600 = Fun.myGetInt(rs, "oj");
			}
			rs.close();
			stmt_read.close();

			// citanje broja ira

			String ciljna_oj = Fun.GetCheck(con, w_poduzece,
					"Li02p03." + w_trgovina, "CILJNAIRA", w_trgovina);

			String pom = "  ";
			if (w_dali_600 == 1) {
				pom = "   and oj        = " + ciljna_oj;
			} else {
				pom = "   and oj        =  0";
			}

			sql = "select broj          from tbroj        " + "where poduzece  = " + w_poduzece
					+ "   and godina    = " + w_godina
					+ "   and sifdok    =  600 " + pom;

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
				throw new Exception("TBroj 600 ne postoji ");

			}
			// The number read here becomes both redbri and brofak of the copy, and the counter is
			// raised by one in the same transaction.
			insert_redbri = rs.getInt(1);

			System.out.println("broj ira = " + insert_redbri);

			PreparedStatement stmtb = (PreparedStatement) con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = " + w_poduzece
							+ "   and godina    = " + w_godina + "   and sifdok    =  600 " + pom);
			stmtb.setInt(1, insert_redbri + 1);
			stmtb.executeUpdate();

			stmtb.close();

			// upis u ira
			PreparedStatement stmt = con.prepareStatement("insert into tira ("
					+ " poduzece "
					+ ",  oj "
					+ ",  godina "
					+ ",  redbri "
					+ ",  brofak "
					+ ",  datfak "
					+ ",  datdvo "
					+ ",  sifpart "
					+ ",  maticni "
					+ ",  sifpor "
					+ ",  iznos "
					+ ",  neoporez "
					+ ",  kposnov "
					+ ",  kpporez "
					+ ",  rjeseno "
					+ ",  autom "
					+ ",  broobr "
					+ ",  opisfak "
					+ ",  automsk "
					+ ",  t10osnov "
					+ ",  t10porez "
					+ ",  dev "
					+ ",  iznosd "
					+ ",  t25osnov "
					+ ",  t25porez "
					+ ",  t5osnov "
					+ ",  t5porez "
					+ ",      sifosl"
					+ ",   siftran"
					+ ",  redbru" + ",  t13osnov" + ",  t13porez" + ",  brrac"
					+ ",  prostor" + ",  napl_ur" + ",   siftranost" + ",   nulaosn " + ")"
					+ " values ("
					+ "?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?)"
			);

			// Integer.parseInt throws if CILJNAIRA is not numeric, which rolls back the whole UFA.
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(ciljna_oj));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_redbri);
			stmt.setInt(5, insert_redbri);
			// The copy takes the booking date with posting by entry date and the invoice date
			// otherwise. It reads getValue, not the text.
			if (w_dali_pdvPoDatUnosa == 1) {
				stmt.setDate(6, new java.sql.Date(((Date) w_datknj.getValue()).getTime()));
			} else {
				stmt.setDate(6, new java.sql.Date(((Date) w_datfak.getValue()).getTime()));
			}
			stmt.setDate(7, new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, "");
			stmt.setInt(10, 1);

			// iznos gets the invoice total and neoporez the untaxed part; the kp and t10 columns
			// are set to 0.
			stmt.setDouble(11, MyDouble.parseDouble(w_iznospl.getText()));
			stmt.setDouble(12, MyDouble.parseDouble(w_neoporez.getText()));
			stmt.setDouble(13, 0);
			stmt.setDouble(14, 0);

			stmt.setInt(15, 0);
			stmt.setInt(16, 0);
			stmt.setInt(17, 0);

			Fun.safeSetString(stmt, 18, w_opis.getText().trim(), 250);

			stmt.setInt(19, 0);
			stmt.setDouble(20, 0);
			stmt.setDouble(21, 0);

			stmt.setInt(22, Integer.parseInt(w_dev.getText()));
			stmt.setDouble(23, MyDouble.parseDouble(w_iznosd.getText()));

			stmt.setDouble(24, MyDouble.parseDouble(w_osnov.getText()));

			// PDV i neodbitni PDV zajedno
			stmt.setDouble(25, MyDouble.parseDouble(w_pdvodbi.getText())
					+ MyDouble.parseDouble(w_neodbi.getText()));

			stmt.setDouble(26, MyDouble.parseDouble(w_osnov5.getText()));

			stmt.setDouble(27, MyDouble.parseDouble(w_pdv5.getText())
					+ MyDouble.parseDouble(w_nepdv5.getText()));

			stmt.setInt(28, Fun.Str2Int(w_sifosl.getText()));

			stmt.setInt(29, Fun.Str2Int(w_siftran.getText()));

			// redbru links the copy back to the UFA number just stored.
			stmt.setInt(30, insert_ura);

			stmt.setDouble(31, MyDouble.parseDouble(w_osnov10.getText()));
			stmt.setDouble(32, MyDouble.parseDouble(w_pdv10.getText())
					+ MyDouble.parseDouble(w_nepdv10.getText()));
			// brrac repeats the new number; prostor gets the target unit as text and napl_ur is
			// fixed at 1.
			stmt.setInt(33, insert_redbri);

			stmt.setString(34, ciljna_oj);
			stmt.setInt(35, 1);
			stmt.setInt(36, Fun.Str2Int(w_siftranostali.getText()));

			stmt.setDouble(37, MyDouble.parseDouble(w_osnov0.getText()));

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle.getMessage(), sqle);
		}
	}

	/**
	 * Returns the highest redbr in tufup for this UFA plus 1, so a maximum that reads as 0 gives
	 * 1. Database errors are rethrown as BMException, which ins_ufa's tufup block catches.
	 */
	private int GetRedbr() throws BMException {
		int red = 0;
		try {
			String sql = "select max(redbr) from tufup where      poduzece = " + w_poduzece + " and godina   = "
					+ w_godina + " and oj       = " + w_trgovina + " and veza     = " + insert_ura;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				red = Fun.myGetInt(rs, 1);
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException("GetRedbr: " + sqle.getMessage());
		}

		return red + 1;
	}

	/**
	 * Asks Autorizacija whether Li02p03_20 may run, with the program name in par[6]. If allowed,
	 * par[6] is swapped for the operator and par[7] set to the UFA number before Li02p03_20.main
	 * is called; otherwise Fun.Greska reports the refusal. It returns true in every case.
	 */
	private boolean Call_Li02p03_20(String redbru) {
		String[] par = { "", "", "", "", "", "", "", "", "", "" };
		try {

			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Li02p03_20";

			if (Autorizacija.Autorizacija(par)) {

				try {
					par[6] = w_operater;
					par[7] = redbru;
					Li02p03_20.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} else {
				Fun.Greska(f1);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Builds the frame from the seven args and a possibly null parent window, then shows it.
	 */
	public static void main(String[] args, Li02p03 prnt)
			throws ParseException {
		Li02p03_1 frame = new Li02p03_1(args, prnt);
		frame.setVisible(true);
	}

}
