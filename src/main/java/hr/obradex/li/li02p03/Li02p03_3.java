/*
 * Opens one existing input-invoice row of table tufa and lets the operator correct its non-amount
 * data. The row is keyed by company, unit, year and the sequence number passed in the arguments.
 * The constructor reads connection settings and per-company flags, loads the row into formatted
 * fields, locks amounts, partner and VAT data, lays out the form and wires focus listeners that
 * look up partners, GK schemas and registry contracts. OK or Gk runs ctrl_all, then ins_ufa, which
 * updates tufa in one transaction and, when the transaction code appears in the AUTOTRANSIRA
 * setting, lets prebaci_u_ira insert or update the matching tira row. Every step shares the single
 * connection con, the row key in insert_ura, and the flag and amount fields filled at
 * construction.
 */
package hr.obradex.li.li02p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Tnamplac_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Transakcija_Combo;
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
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * The frame edits exactly one tufa row and never inserts into tufa. The class-level
 * actionPerformed is empty; each button has its own anonymous listener. After a save that passes
 * ctrl_all, the parent list frame (when not null) is asked to refresh.
 */
public class Li02p03_3 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Serves two purposes: the help button opens helpDirectory/Li02p03_3.pdf, and ins_ufa passes
	 * this same name as the program identifier to Fun.progLog.
	 */
	String w_prghelp = "Li02p03_3";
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
	 * Pattern for the three date fields, read from the configuration with dd/MM/yyyy as the
	 * default. ins_ufa rebuilds SQL dates by cutting the field text at fixed positions, so it
	 * relies on the day taking positions 0–1, the month 3–4 and the year starting at 6.
	 */
	String dateFormat = "";
	// ------------------------------------------------------------------------
	// Konektor na bazo
	// ------------------------------------------------------------------------
	Connection con;
	// parametri
	String w_poduzece = "0";
	/**
	 * Session parameters copied from args[1] to args[6] in the constructor. Together with
	 * w_poduzece they key every query, and they are forwarded unchanged to Fun.progLog and to the
	 * GK posting dialog in Call_Li02p03_20.
	 */
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	/**
	 * Status line placed at the bottom of the form. Validation methods write red error texts here,
	 * ctrl_akon writes a green notice about open advances, and ins_ufa writes the success text
	 * with the row number.
	 */
	protected JLabel poruka;
	/**
	 * Message built by ctrl_brofak when another invoice of the same partner has a similar
	 * description. ctrl_all shows it in a yes/no dialog; if the operator declines, it is copied
	 * into poruka and saving stops.
	 */
	String werrmsg = "";
	/**
	 * Set when focus leaves the Indikator field. The next time the OK button gains focus, its
	 * listener clears the flag and clicks the button. Tabbing from Indikator onto OK therefore
	 * submits the form without a key press.
	 */
	boolean fireOK = false;
	/**
	 * w_autosd and w_autogk come from the autosd and autogk columns of the loaded row. Either
	 * being nonzero makes ins_ufa write a change-log entry. A nonzero w_autogk also locks the GK
	 * schema, Rj and source fields, skips the GK checks in ctrl_all, and keeps the OK button from
	 * opening the GK posting dialog.
	 */
	int w_autosd = 0;
	int w_autogk = 0;
	int w_dali_registar = 0;
	int w_dali_noviIzgled = 0;
	/**
	 * Per-company switches read once through Fun.GetChk. With w_dali_pdvPoDatUnosa set to 1,
	 * several things change together: the two dates are loaded and saved crosswise, the VAT-rate
	 * field defaults to 25, the posting-date field is locked and the success message is bold.
	 * w_dali_noviIzgled selects the alternative field widths and amount layout, and
	 * w_dali_registar adds the contract-registry rows.
	 */
	int w_dali_pdvPoDatUnosa = 0;
	// elementi
	public JFormattedTextField w_oj;
	public JFormattedTextField w_nazoj;
	public JFormattedTextField w_redbru;
	public JFormattedTextField w_brrac;
	public JFormattedTextField w_datknj;
	public JFormattedTextField w_datfak;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_iban;
	public JFormattedTextField w_nazpart;
	public JFormattedTextField w_datdvo;
	public JFormattedTextField w_iznos;
	public JFormattedTextField w_rabpos;
	public JFormattedTextField w_rabizn;
	public JFormattedTextField w_rjeseno;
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
	public JFormattedTextField w_pdvodbi;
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
	public JFormattedTextField w_akont;
	public JFormattedTextField w_izvor;
	public JFormattedTextField w_stopap;
	public JFormattedTextField w_sifnam;
	public JFormattedTextField w_osnov5;
	public JFormattedTextField w_pdv5;
	public JFormattedTextField w_nepdv5;
	/**
	 * Exemption, transaction and other-transaction codes, shown without a label-linked combo for
	 * the last one. w_siftranostali is only loaded from the row and passed to tira in
	 * prebaci_u_ira; it is never written back to tufa.
	 */
	JFormattedTextField w_sifosl;
	JFormattedTextField w_siftran;
	JFormattedTextField w_siftranostali;
	public JFormattedTextField w_sifug_reg;
	public JFormattedTextField w_opis_reg_ug;
	protected JLabel linija;
	protected JLabel linija2;
	public JFormattedTextField w_sifras;
	public JFormattedTextField w_rj;
	JBTextArea w_opis;
	Tpartner_Combo Csifpart;
	TvrpromLi_Combo Cvrnap;
	Tvrdokli_Combo Cvrdokli;
	Tnamplac_Combo Cnamplac;
	Oslobodjenje_Combo Coslob;
	Transakcija_Combo Ctrans;
	/**
	 * Stays null until the row has been read, because its list is filtered by the partner code in
	 * w_sifpart. It must therefore be built after w_sifpart has its loaded value.
	 */
	TugRegistarZaUra_Combo Cugreg = null;
	int wbrojac = 0;
	/**
	 * Holds the partner's pdvbroj column after each successful ctrl_sifpart lookup.
	 */
	String w_pdv = "";
	/**
	 * The redbru of the tufa row being edited, taken from args[7]. The initial read, the
	 * duplicate-description check and the final update all use it as part of the key. clear_data
	 * resets the visible Redni broj field but leaves this value unchanged, so a later save still
	 * targets the same row.
	 */
	int insert_ura = 0;
	GridBagLayout gridbag = null;
	GridBagConstraints c = null;
	/**
	 * Working copies of the amounts. The constructor fills them from the row, choosing columns by
	 * VAT rate. ctrl_all then re-parses them from the field texts for the VAT and total checks.
	 * prebaci_u_ira parses the fields again into its own local variables instead of reading these.
	 */
	double d_osnov = 0;
	double d_pdvodbi = 0;
	double d_neodbi = 0;
	double d_osnov0 = 0;
	double d_iznospl = 0;
	double d_osnov10 = 0;
	double d_pdv10 = 0;
	public double d_nepdv10 = 0;
	public double d_neoporez = 0;
	double d_stopap = 0;
	double d_osnov5 = 0;
	double d_pdv5 = 0;
	double d_nepdv5 = 0;
	/**
	 * When 1, leaving the fiscal-number field copies its text into an empty description, so the
	 * description starts with the invoice number.
	 */
	int w_fisk_opis = 0;
	/**
	 * w_dali_gk turns on the GK section of the form, the Gk button and the schema, Rj and purpose
	 * checks. w_dali_izvor adds the source row inside that section.
	 */
	int w_dali_gk = 0;
	int w_dali_izvor = 0;
	/**
	 * AUTOTRANSIRA setting text. A transaction code counts as mirrored into tira when its decimal
	 * digits occur anywhere in this text. For example, with "3,5", codes 3 and 5 match; an empty
	 * text never matches.
	 */
	String w_transira = "";
	/**
	 * Transaction code as stored before editing. ins_ufa compares both the old and the new code
	 * with w_transira. prebaci_u_ira uses the pair to decide whether the mirrored amounts are
	 * copied or zeroed.
	 */
	int w_old_siftran = 0;
	int p_nivoorg = 0;
	String[] porezi;
	String[] sporezi;
	/**
	 * Calling list frame; may be null, and then no refresh is requested after saving.
	 */
	Li02p03 parent;
	/**
	 * Self reference, so anonymous listeners and catch blocks can pass this frame as the owner of
	 * error dialogs.
	 */
	Li02p03_3 f1;
	/**
	 * Scratch strings that ins_ufa reuses while turning the field text of a date into yyyy-MM-dd
	 * form for java.sql.Date.valueOf.
	 */
	String ddd; // novi datum
	String dday; // novi datum
	String dmonth; // novi datum
	String dyear; // novi datum
	String novi_datum;
	String novi_datumf;
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Expects at least eight arguments: company, level, warehouse, unit, year, status, operator
	 * and the redbru of the row. A non-numeric args[7] throws NumberFormatException before the
	 * form is built. ParseException can come only from the MaskFormatter patterns. Construction
	 * order matters: settings and connection first, then flags, field creation, row load, locking,
	 * layout and listeners.
	 */
	public Li02p03_3(String[] args, Li02p03 prnt) throws ParseException {
		super.setTitle(Fun.Convert("Ispravak faktura u knjizi ulaznih faktura nakon obračuna PDV-a "));
		setSize(1024, 790);
		f1 = this;
		parent = prnt;
		// Closing the window closes the shared connection, and any close error is ignored. The
		// Izlaz button invokes this same handler before disposing the frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
                try {con.close(); } catch(Exception e1) {}		
			}
		});
		// Parametri
		w_poduzece = args[0].trim();
		w_nivo = args[1].trim();
		w_skladiste = args[2].trim();
		w_trgovina = args[3].trim();
		w_godina = args[4].trim();
		w_status = args[5].trim();
		w_operater = args[6].trim();
		insert_ura = Integer.parseInt(args[7].trim());
		// Iscitavam iz inicijalne datoteke podatke za dijalog sa bazom
		try {
			// Loads the option store that the lookups below read. A failure is only printed, and
			// the lookups then fall back to their "N/A" defaults and to dd/MM/yyyy for dates.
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
		// Povezivanje s bazom
		try {
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class by name and opens the single connection used
			// by every query in this frame. A failure is only printed, so con stays null for the
			// flag reads that follow.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        // Per-company switches are read once here and are not re-read while the frame is open. The
        // AUTOTRANSIRA text defaults to empty, which disables mirroring into tira.
        w_dali_gk = Fun.GetChk(con, w_poduzece,"Li02p01", 1);
        w_dali_registar = Fun.GetChk(con, w_poduzece,"Li02p01", 2);
        w_dali_noviIzgled = Fun.GetChk(con, w_poduzece,"Li02p03.izgledURA", 1);
        w_dali_pdvPoDatUnosa = Fun.GetChk(con, w_poduzece, "Li02p03", 2);
        w_dali_izvor = Fun.GetChk(con, w_poduzece, "Li02p01.izvor", 1);
        w_fisk_opis = Fun.GetChk(con, w_poduzece, "Li02p01", 4);
        w_transira = Fun.GetCheck(con, w_poduzece, "Li02p03", "AUTOTRANSIRA", "");
		// Without GK the separator, schema, Rj and source rows are never laid out, so the window
		// is made shorter.
		if (w_dali_gk == 0) {
			setSize(1024, 740);
		} else if (w_autogk != 0) {
			setSize(1024, 740);
		}
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// prilagodjavam format na sve brojeve
		cijeli_brojevi.setGroupingUsed(false);
		// MaskFormatter length fixes the maximum input length: "**" allows any two characters,
		// "UUUU" four letters forced to upper case for the purpose code, and the long "*" mask is
		// used for the fiscal number, IBAN and registry note.
		MaskFormatter f_naziv2 = new MaskFormatter("**");
		MaskFormatter f_naziv3 = new MaskFormatter("UUUU");
		MaskFormatter f_naziv15 = new MaskFormatter("***************");
		MaskFormatter f_naziv30 = new MaskFormatter("******************************");
		MaskFormatter f_opis_reg = new MaskFormatter("*******************************************************************************************");
		MaskFormatter f_naziv22 = new MaskFormatter("**********************");
		// Integer code fields use DecimalFormat patterns without fractions. The kune pattern shows
		// two decimals with grouping, in the default locale's symbols. ctrl_all and prebaci_u_ira
		// read that formatted text back through MyDouble.parseDouble.
		DecimalFormat f_sifra1 = new DecimalFormat("0");
		DecimalFormat f_sifra2 = new DecimalFormat("#0");
		DecimalFormat f_sifra3 = new DecimalFormat("##0");
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		DecimalFormat kune = new DecimalFormat("###,###,##0.00");
		DecimalFormat f_n2 = new DecimalFormat("#0");
		// definicija polja
		w_oj = new JFormattedTextField(f_sifra4);
		w_nazoj = new JFormattedTextField(f_naziv30);
		w_redbru = new JFormattedTextField(f_sifra6);
		w_brrac = new JFormattedTextField(f_opis_reg);
		w_datknj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart = new JFormattedTextField(f_sifra6);
		w_iban = new JFormattedTextField(f_opis_reg);
		w_nazpart = new JFormattedTextField(f_naziv30);
		w_rj = new JFormattedTextField(f_sifra4);
		w_sifras = new JFormattedTextField(f_sifra4);
		w_sifug_reg = new JFormattedTextField(f_sifra4);
		w_opis_reg_ug = new JFormattedTextField(f_opis_reg);
		w_opis = new JBTextArea(4, 50);
		w_opis.setLineWrap(false);
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);
		linija = new JLabel("__________________________________________________________________________________________________");
		linija2 = new JLabel("__________________________________________________________________________________________________");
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
		w_neoporez = new JFormattedTextField(kune);
		w_osnov5 = new JFormattedTextField(kune);
		w_pdv5 = new JFormattedTextField(kune);
		w_nepdv5 = new JFormattedTextField(kune);
		w_akont = new JFormattedTextField(f_sifra4);
		w_stopap = new JFormattedTextField(kune);
		w_sifnam = new JFormattedTextField(f_naziv3);
		w_sifosl = new JFormattedTextField(f_n2);
		w_sifosl.setValue(new Integer(10));
		w_siftran = new JFormattedTextField(f_n2);
		w_siftran.setValue(new Integer(1));
		w_izvor = new JFormattedTextField(f_sifra4);
		w_siftranostali = new JFormattedTextField(f_n2);
		w_siftranostali.setValue(new Integer(0));
		poruka = new JLabel(" ");
		// comboboxevi
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		// Each combo is bound to the code field it fills. Cshema, Corgjed and Cizvor are local and
		// reach the listeners only through their fields.
		Cvrnap = new TvrpromLi_Combo(w_vrprom, 15, w_poduzece);
		Cvrdokli = new Tvrdokli_Combo(w_vrsta, 15);
		Cnamplac = new Tnamplac_Combo(w_sifnam, 15);
		Coslob = new Oslobodjenje_Combo(w_sifosl, 10, Fun.Str2Int(w_poduzece));
		Ctrans = new Transakcija_Combo(w_siftran, 7, Fun.Str2Int(w_poduzece));
		TshemaGk_Combo Cshema = new TshemaGk_Combo(w_sifras, 25,w_poduzece, w_godina);
		Torgjed_Combo Corgjed = new Torgjed_Combo(w_rj, 15, w_poduzece,50);
		Tizvor_Combo Cizvor = new Tizvor_Combo(w_izvor, 25, w_poduzece);
		// vrijednosti
		w_nazoj.setValue(new String(""));
		w_redbru.setValue(new Integer(0));
		w_brrac.setValue(new String(""));
		w_iban.setValue(new String(""));
		w_datknj.setValue(new Date());
		w_datfak.setValue(new Date());
		w_datdvo.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));
		w_vrsta.setValue(new Integer(0));
		w_pozivo1.setValue(new String(""));
		w_pozivo2.setValue(new String(""));
		w_narudzba.setValue(new String(""));
		w_indik.setValue(new Integer(0));
		w_osnov.setValue(new Double(0));
		w_pdvodbi.setValue(new Double(0));
		w_neodbi.setValue(new Double(0));
		w_iznospl.setValue(new Double(0));
		w_osnov0.setValue(new Double(0));
		w_dev.setValue(new Integer(0));
		w_iznosd.setValue(new Double(0));
		w_vrprom.setValue(new Integer(0));
		w_akont.setValue(new Integer(0));
		w_osnov10.setValue(new Double(0));
		w_pdv10.setValue(new Double(0));
		w_nepdv10.setValue(new Double(0));
		w_osnov5.setValue(new Double(0));
		w_pdv5.setValue(new Double(0));
		w_nepdv5.setValue(new Double(0));
		w_izvor.setValue(new Integer(0));
		w_neoporez.setValue(new Double(0));
		// The row load reads stopap only into d_stopap and never sets this field. What the
		// operator sees is therefore always this default, 25 or 0 depending on the date switch.
		if (w_dali_pdvPoDatUnosa == 1){
			w_stopap.setValue(new Double(25.0));
		}else {
			w_stopap.setValue(new Double(0.0));
		}
        // OTHR is the default purpose code, and ctrl_sifnam accepts it without a table lookup.
        w_sifnam.setValue(new String("OTHR"));
		w_sifosl.setValue(new Integer(10));
		w_siftran.setValue(new Integer(1));
		w_siftranostali.setValue(new Integer(0));
		w_rj.setValue(new Integer(0));
		w_sifras.setValue(new Integer(0));
		w_sifug_reg.setValue(new Integer(0));
		w_opis_reg_ug.setValue(new String(""));
		// labele
		JLabel l_oj = new JLabel(Fun.Convert("Org. jedinica"));
		JLabel l_redbru = new JLabel(Fun.Convert("Redni broj"));
		JLabel l_brrac = new JLabel(Fun.Convert("Fiskalni broj računa"));
		JLabel l_datknj = new JLabel(Fun.Convert("Datum knjiženja"));
		JLabel l_datfak = new JLabel(Fun.Convert("Datum fakture "));
		JLabel l_datdvo;
		// In the new layout the label is padded with spaces. This widens its grid cell, so the
		// due-date field anchored EAST in the same cell does not cover the label text.
		if (w_dali_noviIzgled == 1){
			l_datdvo = new JLabel(Fun.Convert("Datum dospijeća                                                  "));
		}else{
			l_datdvo = new JLabel(Fun.Convert("Datum dospijeća"));
		}
		JLabel l_sifpart = new JLabel(Fun.Convert("Šifra partnera"));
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
		JLabel l_akont = new JLabel(Fun.Convert("PDV obr. u ak. "));
		JLabel l_osnov10 = new JLabel(Fun.Convert("Osnov. 10/13%"));
		JLabel l_pdv10 = new JLabel(Fun.Convert("PDV 10/13%"));
		JLabel l_nepdv10 = new JLabel(Fun.Convert("PDV-ne 10/13%"));
		JLabel l_osnov5 = new JLabel(Fun.Convert("Osnovica 5%"));
		JLabel l_pdv5 = new JLabel(Fun.Convert("PDV 5%"));
		JLabel l_nepdv5 = new JLabel(Fun.Convert("PDV-ne 5%"));
		JLabel l_neoporez = new JLabel(Fun.Convert("Neoporezivi dio"));
		JLabel l_stopap = new JLabel(Fun.Convert("Stopa PDV-a"));
		JLabel l_sifnam = new JLabel(Fun.Convert("Šifra namjene"));
		JLabel l_sifosl = new JLabel(Fun.Convert("Šifra oslobođenja"));
		JLabel l_siftran = new JLabel(Fun.Convert("Vrsta transakcije"));
		JLabel l_sifras = new JLabel(Fun.Convert("Shema knjiženja GK"));
		JLabel l_rj = new JLabel(Fun.Convert("Rj"));
		JLabel l_sifraug = new JLabel(Fun.Convert("Poveži sa ugovorom iz registra"));
		JLabel l_sifraug_opis = new JLabel(Fun.Convert("Napomena :"));
		JLabel l_izvor = new JLabel(Fun.Convert("Izvor"));
		JLabel l_iban = new JLabel(Fun.Convert("IBAN partnera"));
		// labels to fields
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
		l_dev.setLabelFor(w_dev);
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
		// tooltips
		w_rj.setToolTipText(Fun
				.Convert("Rj"));
		w_oj.setToolTipText(Fun
				.Convert("Org. jedinica"));
		w_redbru.setToolTipText(Fun
				.Convert("Redni broj"));
		w_brrac.setToolTipText(Fun
				.Convert("Fiskalni broj originalnog računa"));
		w_datknj.setToolTipText(Fun
				.Convert("Datum knjiženja"));
		w_datfak.setToolTipText(Fun
				.Convert("Datum fakture "));
		w_datdvo.setToolTipText(Fun
				.Convert("Datum dospijeća"));
		w_sifpart.setToolTipText(Fun
				.Convert("Šifra partnera"));
		w_iban.setToolTipText(Fun
				.Convert("IBAN partnera"));
		w_opis.setToolTipText(Fun
				.Convert("Opis - najprije broj ra~una"));
		w_vrsta.setToolTipText(Fun
				.Convert("Vrsta dokumenta"));
		w_pozivo1.setToolTipText(Fun
				.Convert("Poziv"));
		w_pozivo2.setToolTipText(Fun
				.Convert(""));
		w_narudzba.setToolTipText(Fun
				.Convert("Narudžba"));
		w_indik.setToolTipText(Fun
				.Convert("Indikator"));
		w_osnov.setToolTipText(Fun
				.Convert("Osnovica"));
		w_pdvodbi.setToolTipText(Fun
				.Convert("PDV-da"));
		w_neodbi.setToolTipText(Fun
				.Convert("PDV-ne"));
		w_osnov0.setToolTipText(Fun
				.Convert("Osnovica 0%"));
		w_iznospl.setToolTipText(Fun
				.Convert("Ukupno"));
		w_dev.setToolTipText(Fun
				.Convert("Deviza"));
		w_iznosd.setToolTipText(Fun
				.Convert("Devizni iznos"));
		w_vrprom.setToolTipText(Fun
				.Convert("Vrsta prometa"));
		w_akont.setToolTipText(Fun
				.Convert("Ako je za račun  plaćena akontacija i odbijen pretporez otkucati 999"));
		w_osnov10.setToolTipText(Fun
				.Convert("Osnov. 10/13%"));
		w_pdv10.setToolTipText(Fun
				.Convert("PDV 10/13%"));
		w_nepdv10.setToolTipText(Fun
				.Convert("PDV-ne 10/13%"));
		w_osnov5.setToolTipText(Fun
				.Convert("Osnovica 5%"));
		w_pdv5.setToolTipText(Fun
				.Convert("PDV 5%"));
		w_nepdv5.setToolTipText(Fun
				.Convert("PDV-ne 5%"));
		w_neoporez.setToolTipText(Fun
				.Convert("Neoporezivi dio"));
		w_stopap.setToolTipText(Fun
				.Convert("Stopa PDV-a "));
		w_sifnam.setToolTipText(Fun
				.Convert("Šifra namjene"));
		Coslob.setToolTipText(Fun
				.Convert("Izaberi vrstu oslobo|enja pla}anja poreza"));
		Ctrans.setToolTipText(Fun
				.Convert("Izaberi vrstu transakcije"));
		w_sifras.setToolTipText(Fun
				.Convert("Shema knjiženja GK"));
		w_sifug_reg.setToolTipText(Fun
				.Convert("Poveži s ugovorom iz registra"));
		w_opis_reg_ug.setToolTipText(Fun
				.Convert("Upiši napomenu"));
		w_izvor.setToolTipText(Fun
				.Convert("Izvor"));

		// ------------------------------------------------------------------------
		// popunim fiksne vrijednosti
		// ------------------------------------------------------------------------
		w_oj.setValue(new Integer(Integer.parseInt(w_trgovina)));
		// The unit comes from args[3] and the row number from args[7]. ctrl_oj then fills the unit
		// name from torgjed at level 50, before the row query uses w_oj's text.
		w_redbru.setValue(new Integer(insert_ura));
		ctrl_oj();
		// ------------------------------------------------------------------------
		// iscitavanje ure za popunu podataka
		// ------------------------------------------------------------------------
		try {
			// Reads the whole row by company, unit, year and redbru. If no row matches, every
			// field keeps the defaults set above, and only the registry combo is still created.
			String sql = "select  *  " + "             from  tufa      "
					+ "     where poduzece =    " + w_poduzece
					+ "   and oj       =    " + w_oj.getText().trim()
					+ "   and godina   =    " + w_godina
					+ "   and redbru   =    " + insert_ura;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// With the date switch on, the dates are loaded crosswise: the datfak column fills
				// the posting-date field and the datknj column fills the invoice-date field.
				// ins_ufa reverses this by saving w_datfak's text into datknj, and prebaci_u_ira
				// writes w_datknj into tira's datfak.
				if (w_dali_pdvPoDatUnosa == 1){
					// ispitati na prelazu godine
					try {
						//	 Iz baze citam
						SimpleDateFormat datpom = new SimpleDateFormat(
								"yyyy-MM-dd");
						w_datknj.setValue(datpom.parse(rs.getString("datfak")));
					} catch (Exception sqlf) {
						// If a stored date is null or unparseable, the field is replaced by a
						// fresh empty date field. Because layout and listeners are attached later,
						// this replacement is the field that appears and receives the listeners.
						w_datknj = new JFormattedTextField(
								new SimpleDateFormat(dateFormat));
					}

					try {
						//	 Iz baze citam
						SimpleDateFormat datpom = new SimpleDateFormat(
								"yyyy-MM-dd");
						w_datfak.setValue(datpom.parse(rs.getString("datknj")));
					} catch (Exception sqlf) {
						w_datfak = new JFormattedTextField(
								new SimpleDateFormat(dateFormat));
					}
				}else{
					// ispitati na prelazu godine
					try {
						//	 Iz baze citam
						SimpleDateFormat datpom = new SimpleDateFormat(
								"yyyy-MM-dd");
						w_datknj.setValue(datpom.parse(rs.getString("datknj")));
					} catch (Exception sqlf) {
						w_datknj = new JFormattedTextField(
								new SimpleDateFormat(dateFormat));
					}

					try {
						//	 Iz baze citam
						SimpleDateFormat datpom = new SimpleDateFormat(
								"yyyy-MM-dd");
						w_datfak.setValue(datpom.parse(rs.getString("datfak")));
					} catch (Exception sqlf) {
						w_datfak = new JFormattedTextField(
								new SimpleDateFormat(dateFormat));
					}
				}
				try {
					//	 Iz baze citam
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datdvo.setValue(datpom.parse(rs.getString("datdvo")));
				} catch (Exception sqlf) {
					w_datdvo = new JFormattedTextField(new SimpleDateFormat(
							dateFormat));
				}
				w_opis.setText(rs.getString("opis"));
				// The stored rate selects which column triple holds the main base and VAT. For
				// example, stopap 25 reads osnov25, pdv25 and nepdv25; 22 reads the plain osnov,
				// pdvodbi and neodbi; 23 reads the 23 columns.
				d_stopap = Fun.myGetDouble(rs, "stopap");
				switch ((int) d_stopap) {
				case 22:
					d_osnov = Fun.myGetDouble(rs, "osnov");
					d_pdvodbi = Fun.myGetDouble(rs, "pdvodbi");
					d_neodbi = Fun.myGetDouble(rs, "neodbi");
					break;
				case 23:
					d_osnov = Fun.myGetDouble(rs, "osnov23");
					d_pdvodbi = Fun.myGetDouble(rs, "pdv23");
					d_neodbi = Fun.myGetDouble(rs, "nepdv23");
					break;
				case 25:
					d_osnov = Fun.myGetDouble(rs, "osnov25");
					d_pdvodbi = Fun.myGetDouble(rs, "pdv25");
					d_neodbi = Fun.myGetDouble(rs, "nepdv25");
					break;
				default:
					// For any other rate, the invoice date is compared with the company's DHARAC
					// setting. Both are yyyy-MM-dd strings, so string order equals date order. On
					// or after that date the 23 columns are added to the plain ones; before it
					// only the plain columns are used.
					if (Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd")
							.compareTo(Fun.GetCheck(con, w_poduzece, "ALL",
									"DHARAC")) >= 0) {
						d_osnov = Fun.myGetDouble(rs, "osnov23") + Fun.myGetDouble(rs, "osnov");
						d_pdvodbi = Fun.myGetDouble(rs, "pdv23") + Fun.myGetDouble(rs, "pdvodbi");
						d_neodbi = Fun.myGetDouble(rs, "nepdv23") + Fun.myGetDouble(rs, "neodbi");
					} else {
						d_osnov = Fun.myGetDouble(rs, "osnov");
						d_pdvodbi = Fun.myGetDouble(rs, "pdvodbi");
						d_neodbi = Fun.myGetDouble(rs, "neodbi");
					}
					break;
				}
				// If the chosen columns give a zero base, all three rate groups are summed
				// instead. A row with values only in osnov25 still shows its base even when stopap
				// does not match 25.
				if (d_osnov == 0) {
					d_osnov = Fun.myGetDouble(rs, "osnov23") + Fun.myGetDouble(rs, "osnov25")
							+ Fun.myGetDouble(rs, "osnov");
					d_pdvodbi = Fun.myGetDouble(rs, "pdv23") + Fun.myGetDouble(rs, "pdv25")
							+ Fun.myGetDouble(rs, "pdvodbi");
					d_neodbi = Fun.myGetDouble(rs, "nepdv23") + Fun.myGetDouble(rs, "nepdv25")
							+ Fun.myGetDouble(rs, "neodbi");
				}
				d_osnov0 = Fun.myGetDouble(rs, "osnov0");
				d_iznospl = Fun.myGetDouble(rs, "iznospl");
				d_osnov10 = Fun.myGetDouble(rs, "osnov10");
				d_pdv10 = Fun.myGetDouble(rs, "pdv10");
				d_nepdv10 = Fun.myGetDouble(rs, "nepdv10");
				d_osnov5 = Fun.myGetDouble(rs, "osnov5");
				d_pdv5 = Fun.myGetDouble(rs, "pdv5");
				d_nepdv5 = Fun.myGetDouble(rs, "nepdv5");
				d_neoporez = Fun.myGetDouble(rs, "neoporez");
				// new Integer on a null or non-numeric column throws. Control then jumps to the
				// catch below and leaves the remaining fields at their defaults.
				w_sifpart.setValue(new Integer(rs.getString("sifpart")));
				w_vrsta.setValue(new Integer(rs.getString("vrsta")));
				w_pozivo1.setValue(new String(rs.getString("pozivo1").trim()));
				w_pozivo2.setValue(new String(rs.getString("pozivo2").trim()));
				w_narudzba.setValue(Fun.myGetString(rs, "narudzba").trim());
				w_indik.setValue(new Integer(rs.getString("indik").trim()));
				w_osnov.setValue(new Double(d_osnov));
				w_pdvodbi.setValue(new Double(d_pdvodbi));
				w_neodbi.setValue(new Double(d_neodbi));
				w_iznospl.setValue(new Double(d_iznospl));
				w_osnov0.setValue(new Double(d_osnov0));
				w_dev.setValue(new Integer(rs.getString("dev")));
				w_iznosd.setValue(new Double(rs.getString("iznosd")));
				w_vrprom.setValue(new Integer(rs.getString("vrprom")));
				// The broobr column is shown in the "PDV obr. u ak." field; ins_ufa writes that
				// field back to broobr.
				w_akont.setValue(new Integer(rs.getString("broobr")));
				w_osnov10.setValue(new Double(d_osnov10));
				w_pdv10.setValue(new Double(d_pdv10));
				w_nepdv10.setValue(new Double(d_nepdv10));
				w_osnov5.setValue(new Double(d_osnov5));
				w_pdv5.setValue(new Double(d_pdv5));
				w_nepdv5.setValue(new Double(d_nepdv5));
				w_neoporez.setValue(new Double(d_neoporez));
				w_autosd = rs.getInt("autosd");
				w_autogk = rs.getInt("autogk");
				w_stopap.setColumns(5);
				w_sifosl.setValue(new Integer(rs.getString("sifosl")));
				// The original transaction code is kept separately before the field shows it.
				// After editing, ins_ufa and prebaci_u_ira can still tell whether the old code was
				// one that was mirrored into tira.
				w_old_siftran = Fun.myGetInt(rs, "siftran");
				w_siftran.setValue(new Integer(w_old_siftran));
				w_siftranostali.setValue(new Integer(rs.getString("siftranost")));
				w_sifnam.setValue(new String(Fun.myGetString(rs, "sifnam").trim()));
				w_rj.setValue(new Integer(rs.getInt("rj")));
				w_sifras.setValue(new Integer(rs.getInt("sifras")));
				w_sifug_reg.setValue(new Integer(rs.getInt("sifug_reg")));
				w_opis_reg_ug.setValue(new String(Fun.myGetString(rs,"opis_reg_ug")));
				w_izvor.setValue(new Integer(rs.getInt("izvor_gk")));
				w_brrac.setValue(new String(Fun.myGetString(rs,"eracun")));
                stmt_read.close();
			}
			// Created after the load so its contract list is filtered by the loaded partner. The
			// sifpart focus listener reloads it when the partner changes.
			Cugreg = new TugRegistarZaUra_Combo(w_sifug_reg, 25,w_poduzece,w_sifpart);
			stmt_read.close();
		} catch (Exception sqle) {
			// Any read failure locks all fields through Protect_all and shows the message in a
			// dialog. The frame is still built and shown.
			try {
				Protect_all();
				Fun.ErrDialog(f1,sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
		}
		// Ovdje moram provjeriti da li sifpart postoji
		ctrl_sifpart();
		// After the partner lookup above has filled IBAN and VAT number, everything that
		// determines the computed VAT is locked: unit, partner, dates, document type, transaction,
		// turnover type, all amounts and the rate. The due date, description, references,
		// indicator, fiscal number, purpose, exemption, GK and registry fields stay editable.
		w_oj.setEditable(false);
		w_iban.setEditable(false);
		w_nazoj.setEditable(false);
		w_redbru.setEditable(false);
		// The posting-date field is locked only with the date switch on. In that case it holds the
		// stored invoice date, which ins_ufa never writes back to tufa. The invoice-date field is
		// always locked, so the datknj column can change only with the switch off.
		if (w_dali_pdvPoDatUnosa == 1){
			w_datknj.setEditable(false);
		}
		w_datfak.setEditable(false);
		w_sifpart.setEditable(false);
		Csifpart.getComponent(0).setEnabled(false);
		w_nazpart.setEditable(false);
		w_vrsta.setEditable(false);
		w_siftran.setEditable(false);
		Ctrans.getComponent(0).setEnabled(false);
		w_osnov.setEditable(false);
		w_pdvodbi.setEditable(false);
		w_neodbi.setEditable(false);
		w_iznospl.setEditable(false);
		w_osnov0.setEditable(false);
		w_dev.setEditable(false);
		w_iznosd.setEditable(false);
		w_vrprom.setEditable(false);
		w_akont.setEditable(false);
		w_osnov10.setEditable(false);
		w_pdv10.setEditable(false);
		w_nepdv10.setEditable(false);
		w_osnov5.setEditable(false);
		w_pdv5.setEditable(false);
		w_nepdv5.setEditable(false);
		w_neoporez.setEditable(false);
		w_stopap.setEditable(false);
		Cvrnap.getComponent(0).setEnabled(false);
		Cvrdokli.getComponent(0).setEnabled(false);
		w_oj.setColumns(3);
		w_nazoj.setColumns(20);
		w_redbru.setColumns(5);
		w_brrac.setColumns(20);
		w_datknj.setColumns(7);
		w_datfak.setColumns(7);
		w_datdvo.setColumns(7);
		w_sifpart.setColumns(5);
		w_iban.setColumns(18);
		w_nazpart.setColumns(20);
		w_vrsta.setColumns(3);
		w_pozivo1.setColumns(3);
		w_indik.setColumns(3);
		w_dev.setColumns(3);
		w_iznosd.setColumns(14);
		w_vrprom.setColumns(3);
		w_akont.setColumns(5);
		w_stopap.setColumns(5);
		w_sifnam.setColumns(4);
		w_sifosl.setColumns(2);
		w_siftran.setColumns(2);
		w_rj.setColumns(5);
		w_sifras.setColumns(5);
		w_sifug_reg.setColumns(5);
 		w_opis_reg_ug.setColumns(55);
		// The new layout places three amount fields per row, so amounts get 14 columns instead of
		// 15. It also gives the reference and order fields different widths.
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
			w_izvor.setColumns(5);
			w_pozivo2.setColumns(25);
			w_narudzba.setColumns(15);
		}
		// poruke
		poruka = new JLabel(" ");
		// This label is the one placed in the panel at grid row 28, centred and drawn in red by
		// default.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// panel za sve podatke
		JPanel textControlsPane = new JPanel();
		// A single constraints object is reused for every component. setConstraints stores a copy,
		// so changing c afterwards does not move components that were already added.
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		c.insets.left = 10;
		c.insets.top = 2;
		textControlsPane.setLayout(gridbag);
		// informacije o firmi i dokumentu
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// ------------------------------------------------------------------------
		// org jed
		// ------------------------------------------------------------------------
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
		// ------------------------------------------------------------------------
		// redni broj
		// ------------------------------------------------------------------------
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
		// ------------------------------------------------------------------------
		// Datum knjizenja
		// ------------------------------------------------------------------------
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
		// ------------------------------------------------------------------------
		// Datum fakture
		// ------------------------------------------------------------------------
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
		// ------------------------------------------------------------------------
		// Datum dvo
		// ------------------------------------------------------------------------
		c.anchor = GridBagConstraints.WEST;
		// The due-date label and field share grid cell (2,3). The label is anchored WEST and the
		// field EAST, so both fit in one cell. The IBAN pair in cell (3,4) and the amount pairs
		// below follow the same pattern.
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datdvo, c);
		textControlsPane.add(l_datdvo);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datdvo, c);
		textControlsPane.add(w_datdvo);
		// ------------------------------------------------------------------------
		// sif part.
		// ------------------------------------------------------------------------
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
		// IBAN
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
		// ------------------------------------------------------------------------
		// opis
		// ------------------------------------------------------------------------
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 4;
		c.gridheight = 1;
		gridbag.setConstraints(opis_pane, c);
		textControlsPane.add(opis_pane);
		// ------------------------------------------------------------------------
		// pozicija 7 - POZIV NA BROJ
		// ------------------------------------------------------------------------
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
		// In the new layout the top inset is raised to 14 before the VAT-rate row, to separate it
		// from the reference row. It is set back to 2 for the amount rows that follow.
		if (w_dali_noviIzgled == 1) {
			c.gridx = 3;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_narudzba, c);
			textControlsPane.add(w_narudzba);
			c.insets.top = 14;
		}else {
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
		// ------------------------------------------------------------------------
		// iznosi
		// ------------------------------------------------------------------------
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

			// A larger gap is left before the transaction row; the inset returns to 2 after the
			// transaction combo has been placed.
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
		c.insets.top = 2;

		c.gridx = 0;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifnam, c);
		textControlsPane.add(l_sifnam);
		c.gridx = 1;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifnam, c);
		textControlsPane.add(w_sifnam);
		c.gridx = 2;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cnamplac, c);
		textControlsPane.add(Cnamplac);

		// ------------------------------------------------------------------------
		// pozicija 9 - Vrsta i proces
		// ------------------------------------------------------------------------

		c.gridx = 0;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vrsta, c);
		textControlsPane.add(l_vrsta);
		c.gridx = 1;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrsta, c);
		textControlsPane.add(w_vrsta);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 2;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrdokli, c);
		textControlsPane.add(Cvrdokli);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vrprom, c);
		textControlsPane.add(l_vrprom);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 3;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrprom, c);
		textControlsPane.add(w_vrprom);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 3;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrnap, c);
		textControlsPane.add(Cvrnap);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_indik, c);
		textControlsPane.add(l_indik);
		c.gridx = 1;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_indik, c);
		textControlsPane.add(w_indik);
		c.gridx = 2;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_akont, c);
		textControlsPane.add(l_akont);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_akont, c);
		textControlsPane.add(w_akont);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 20;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_dev, c);
		textControlsPane.add(l_dev);
		c.gridx = 1;
		c.gridy = 20;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dev, c);
		textControlsPane.add(w_dev);
		c.gridx = 2;
		c.gridy = 20;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iznosd, c);
		textControlsPane.add(l_iznosd);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 20;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iznosd, c);
		textControlsPane.add(w_iznosd);
		c.gridx = 0;
		c.gridy = 21;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brrac, c);
		textControlsPane.add(l_brrac);
		c.gridx = 1;
		c.gridy = 21;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brrac, c);
		textControlsPane.add(w_brrac);
		c.anchor = GridBagConstraints.WEST;
		// The GK section is laid out only when GK is enabled. If the row was already posted
		// automatically (autogk nonzero), the schema, Rj and source fields and their combos are
		// locked, and ctrl_all skips their checks.
		if (w_dali_gk == 1) {
			if (w_autogk != 0) {
				w_sifras.setEditable(false);
				w_rj.setEditable(false);
				w_izvor.setEditable(false);
				Cshema.getComponent(0).setEnabled(false);
				Corgjed.getComponent(0).setEnabled(false);
				Cizvor.getComponent(0).setEnabled(false);
			}
			c.gridx = 0;
			c.gridy = 22;
			c.gridwidth = 7;
			c.gridheight = 1;
			gridbag.setConstraints(linija, c);
			textControlsPane.add(linija);
			c.gridx = 0;
			c.gridy = 23;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifras, c);
			textControlsPane.add(l_sifras);
			c.gridx = 1;
			c.gridy = 23;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifras, c);
			textControlsPane.add(w_sifras);
			c.gridx = 2;
			c.gridy = 23;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Cshema, c);
			textControlsPane.add(Cshema);
			c.gridx = 0;
			c.gridy = 24;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_rj, c);
			textControlsPane.add(l_rj);
			c.gridx = 1;
			c.gridy = 24;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_rj, c);
			textControlsPane.add(w_rj);
			c.gridx = 2;
			c.gridy = 24;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Corgjed, c);
			textControlsPane.add(Corgjed);
			// The source row is added only when the company uses GK sources.
			if (w_dali_izvor == 1){
				c.gridx = 0;
				c.gridy = 25;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(l_izvor, c);
				textControlsPane.add(l_izvor);
				c.gridx = 1;
				c.gridy = 25;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(w_izvor, c);
				textControlsPane.add(w_izvor);
				c.gridx = 2;
				c.gridy = 25;
				c.gridwidth = 2;
				c.gridheight = 1;
				gridbag.setConstraints(Cizvor, c);
				textControlsPane.add(Cizvor);
			}
		}
		// Contract-registry rows: the linked contract code with its combo, and a free-text note
		// that ins_ufa stores in opis_reg_ug.
		if (w_dali_registar == 1){
			c.gridx = 0;
			c.gridy = 25;
			c.gridwidth = 7;
			c.gridheight = 1;
			gridbag.setConstraints(linija2, c);
			textControlsPane.add(linija2);
			c.gridx = 0;
			c.gridy = 26;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifraug, c);
			textControlsPane.add(l_sifraug);
			c.gridx = 1;
			c.gridy = 26;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifug_reg, c);
			textControlsPane.add(w_sifug_reg);
			c.gridx = 2;
			c.gridy = 26;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(Cugreg, c);
			textControlsPane.add(Cugreg);
			c.gridx = 0;
			c.gridy = 27;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifraug_opis, c);
			textControlsPane.add(l_sifraug_opis);
			c.gridx = 1;
			c.gridy = 27;
			c.gridwidth = 3;
			c.gridheight = 1;
			gridbag.setConstraints(w_opis_reg_ug, c);
			textControlsPane.add(w_opis_reg_ug);
		}
		// ------------------------------------------------------------------------
		// poruke
		// ------------------------------------------------------------------------
		// bice poruka
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		// The message label spans the rest of the row, centred in row 28 below every optional
		// section.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 28;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// ------------------------------------------------------------------------
		// deklaracija listenera
		// ------------------------------------------------------------------------
		w_datknj.addFocusListener(new FocusAdapter() {
			// commitEdit failures are ignored, so unparseable text leaves the last valid date in
			// place. The year is then compared with the session year. For example, session year Y
			// with a posting date in Y+2 gives a difference of 2, which is more than 1, so a
			// warning appears and a sound plays. This only warns and blocks nothing.
			public void focusLost(FocusEvent e) {
				// provjera validnosti datuma
				try {
					w_datknj.commitEdit();
				} catch (java.text.ParseException e1) {
				}
				Date dk = (Date) w_datknj.getValue();
				int godp = Integer.parseInt(w_godina);
				GregorianCalendar gcdk = new GregorianCalendar();
				gcdk.setTime(dk);
				int godk = gcdk.get(GregorianCalendar.YEAR);
				if (Math.abs(godp - godk) > 1) {
					poruka.setText(Fun
							.Convert("Datum knji`enja mi je sumnjiv - Provjeri!"));
					Fun.MsgSound();
				} else {
					poruka.setText(" ");
				}
			}
		});
		// When focus leaves the schema code, the first posting line of that schema (ordered by
		// konto, taken from the posting lines with ozkni = 1) fills the source and Rj fields. If
		// no line exists, both fields keep their values.
		w_sifras.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				try {
					String sql = "select nazivs,rj,sifizvor from tshema_gk  where         "
							+ "poduzece =  "
							+ w_poduzece
							+ "  AND   godina   =  "
							+ w_godina
							+ "  and   ozkni = 1 "
							+ "  AND   sifras   =  "
							+ w_sifras.getText()
							+ "  ORDER BY konto "
							+ "  LIMIT 1 ";
					Statement stmt_read = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql);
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
		// The invoice date tolerates up to five years of difference from the session year before
		// warning, unlike the one-year limit for the posting and due dates.
		w_datfak.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// provjera validnosti datuma
				try {
					w_datfak.commitEdit();
				} catch (java.text.ParseException e1) {
				}
				Date dk = (Date) w_datfak.getValue();
				int godp = Integer.parseInt(w_godina);
				GregorianCalendar gcdk = new GregorianCalendar();
				gcdk.setTime(dk);
				int godk = gcdk.get(GregorianCalendar.YEAR);
				if (Math.abs(godp - godk) > 5) {
					poruka.setText(Fun.Convert("Datum fakture mi je sumnjiv - Provjeri!"));
					Fun.MsgSound();
				} else {
					poruka.setText(" ");
				}
			}
		});
		// The due date uses the same one-year tolerance as the posting date and also only warns.
		w_datdvo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// provjera validnosti datuma
				try {
					w_datdvo.commitEdit();
				} catch (java.text.ParseException e1) {
				}
				Date dk = (Date) w_datdvo.getValue();
				int godp = Integer.parseInt(w_godina);
				GregorianCalendar gcdk = new GregorianCalendar();
				gcdk.setTime(dk);
				int godk = gcdk.get(GregorianCalendar.YEAR);
				if (Math.abs(godp - godk) > 1) {
					poruka.setText(Fun
							.Convert("Datum DVO mi je sumnjiv - Provjeri!"));
					Fun.MsgSound();
				} else {
					poruka.setText(" ");
				}
			}
		});
		// With the fisk_opis switch on, leaving the fiscal-number field copies its text into the
		// description, but only when the description is empty. Text already typed there is kept.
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
		// The partner is checked only when a nonzero code is entered. The registry combo is then
		// reloaded with that partner's contracts of type 1, each shown as the contract code
		// followed by " - " and the first 50 characters of its subject.
		w_sifpart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String sp = w_sifpart.getText().trim();
				if (sp.compareTo("0") != 0 && sp.compareTo("") != 0){
					ctrl_sifpart();
				}
				String sql1 = "select  sifug_reg,         sifra_ugovora || ' - ' || "
						+ "substr(trim(coalesce(trim(' ' from predmet),''))"
						+ ",1,50) "
						+ "  from  tug_registar       where  poduzece      =   "
						+ w_poduzece
						+ "   and  sifpart       =   "
						+ sp
						+ "   and  vrsta_ugovora = 1 "
						+ " order by 1";
				((DBSN_Combo) Cugreg.getComponent(0)).reload(sql1);
			}
		});
		// Entering the description re-runs the partner lookup. This refreshes IBAN and VAT number
		// and repeats the advance notice from ctrl_akon.
		w_opis.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ctrl_sifpart();
			}
		});

		// ------------------------------------------------------------------------
		// dizajn
		// ------------------------------------------------------------------------
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// textPanel donji
		JPanel leftPane = new JPanel();
		// The form panel and the button row are stacked vertically in the content pane built
		// below.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// buttonpanel
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wexit = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wgk = new JButton(Fun.Convert("Gk"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wgk.setMnemonic(KeyEvent.VK_G);
		// Leaving the last data field arms the automatic click on OK described at fireOK.
		w_indik.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				fireOK = true;
			}
		});
		wok.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (fireOK) {
					fireOK = false;
					// The click is deferred with invokeLater until the focus event has been
					// handled completely, so the action runs after the focus change has finished.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							wok.doClick();
						}
					});
				}
			}
		});
		// Saving happens only when ctrl_all returns true. ins_ufa's result is not checked, so the
		// GK dialog and the parent refresh follow even if the update was rolled back.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) {
					ins_ufa();
					// Schema code 9999 means manual posting. The GK dialog opens only when GK is
					// on and the row was not posted automatically; ctrl_rj and ctrl_shema accept
					// 9999 without further checks.
					if (w_dali_gk == 1 && w_autogk == 0 && Integer.parseInt(w_sifras.getText()) == 9999) {
						Call_Li02p03_20();
					}
					if (parent != null)
						parent.pomrefresh();
				}
			}
		});
		// Same steps as OK with two differences: the GK dialog opens for schema 9999 regardless of
		// w_autogk, and the parent refresh is deferred with invokeLater.
		wgk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) {
					ins_ufa();
					if (w_dali_gk == 1 && Integer.parseInt(w_sifras.getText()) == 9999) {
						Call_Li02p03_20();
					}
					if (parent != null)
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								parent.pomrefresh();
							}
						});
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		// Calls every registered windowClosing handler with a null event, which closes the shared
		// connection. It then hides and disposes the frame.
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				WindowListener[] notif = getWindowListeners();
				for (int i = 0; i < notif.length; i++) {
					notif[i].windowClosing(null);
				}
				setVisible(false);
				dispose();
			}
		});
		// pomoc
		whelp.addActionListener(new ActionListener() {
			// Opens the help PDF named after w_prghelp inside the configured help directory.
			// Failures are only printed.
			public void actionPerformed(ActionEvent A) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					hr.obradex.util.Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// parcijali na bp
		p.add(wok);
		p.add(wcancel);
		p.add(wexit);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		// The Gk button is added only when the company uses GK; the other four buttons are always
		// present.
		if (w_dali_gk == 1)
			p.add(wgk);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(this);
		w_datknj.requestFocus();
	}

	/**
	 * Required by the ActionListener interface; all buttons use their own listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Looks up the unit in torgjed at organisation level 50 and fills its name. A missing unit
	 * shows an error and returns false. A database failure is only printed and still returns true,
	 * ending with a blank message.
	 */
	private boolean ctrl_oj() {
		try {
			String sql = " select * from torgjed  where poduzece = "
					+ w_poduzece + "   and siforgj  = " + w_trgovina.trim()
					+ "   and nivoorg  = 50 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_nazoj.setValue(rs.getString("nazorgj"));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Org. jed ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Restores the defaults set by the constructor: today's dates, zero amounts and codes, the
	 * rate chosen by the date switch, OTHR, exemption 10 and transaction 1. It also empties the
	 * partner combo text and the turnover selection and resets the document-type combo to its
	 * first entry. insert_ura is not touched, so the next save still updates the same row.
	 */
	private boolean clear_data() {
		// povrat na inicijalno stanje
		w_redbru.setValue(new Integer(0));
		w_brrac.setValue(new String(""));
		w_datknj.setValue(new Date());
		w_datfak.setValue(new Date());
		w_datdvo.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_iban.setValue(new String(""));
		w_nazpart.setValue(new String(""));
		w_pozivo1.setValue(new String(""));
		w_pozivo2.setValue(new String(""));
		w_narudzba.setValue(new String(""));
		w_indik.setValue(new Integer(0));
		w_osnov.setValue(new Double(0.0));
		w_pdvodbi.setValue(new Double(0.0));
		w_neodbi.setValue(new Double(0.0));
		w_iznospl.setValue(new Double(0.0));
		w_osnov0.setValue(new Double(0.0));
		w_dev.setValue(new Integer(0));
		w_iznosd.setValue(new Double(0.0));
		w_akont.setValue(new Integer(0));
		w_osnov10.setValue(new Double(0.0));
		w_pdv10.setValue(new Double(0.0));
		w_nepdv10.setValue(new Double(0.0));
		w_osnov5.setValue(new Double(0.0));
		w_pdv5.setValue(new Double(0.0));
		w_nepdv5.setValue(new Double(0.0));
		w_neoporez.setValue(new Double(0.0));
		w_izvor.setValue(new Integer(0));
		if (w_dali_pdvPoDatUnosa == 1){
			w_stopap.setValue(new Double(25.0));
		}else {
			w_stopap.setValue(new Double(0.0));
		}
        w_sifnam.setValue(new String("OTHR"));
		w_opis.setText(new String(""));
		w_sifosl.setValue(new Integer(10));
		w_siftran.setValue(new Integer(1));
		w_rj.setValue(new Integer(0));
		w_sifras.setValue(new Integer(0));
		w_sifug_reg.setValue(new Integer(0));
		w_opis_reg_ug.setValue(new String(""));
		// comboboxevi 			    
		((JFormattedTextField) (Csifpart.getComponent(0))).setText("");
		((DBSN_Combo) (Cvrnap.getComponent(0))).setSelectedItem(null);
		((JComboBox) (Cvrdokli.getComponent(0))).setSelectedIndex(0);
		w_datknj.requestFocus();
		return true;
	}

	/**
	 * Runs the checks in a fixed order: document type 1–3, turnover type, partner, duplicate
	 * description (which can be overridden), VAT and totals, transaction 1–7, and finally schema,
	 * Rj and purpose when GK is on and the row was not posted automatically. The first failing
	 * hard check sets focus and the message and returns false.
	 */
	private boolean ctrl_all() {
		if (w_vrsta.getText().trim().length() == 0) {
			w_vrsta.requestFocus();
			poruka.setText(Fun
					.Convert("Unos vrste dokumenta obavezan"));
			return false;
		} else {
			int pommm = Integer.parseInt(w_vrsta.getText().trim());
			if (pommm > 3) {
				w_vrsta.requestFocus();
				poruka.setText(Fun
						.Convert("Vrsta dokumenta ne mo`e biti veća od 3 !"));
				return false;
			}
			if (pommm < 1) {
				w_vrsta.requestFocus();
				poruka.setText(Fun
						.Convert("Vrsta dokumenta ne mo`e biti manja od 1 !"));
				return false;
			}
		}
		if (!ctrl_sifplac()) {
			return false;
		}
		if (!ctrl_sifpart()) {
			return false;
		}
		// A similar description does not block saving by itself: the operator is asked whether to
		// continue, and only a "no" stops with the message shown.
		if (!ctrl_brofak()) {
			if (!Fun.DaNeDialog(null, werrmsg + "\n" + "Nastaviti?")) {
				poruka.setText(werrmsg);
				return false;
			}
		}
		d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
		d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
		d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());
		d_osnov0 = MyDouble.parseDouble(w_osnov0.getText().trim());
		d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());
		d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
		d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
		d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());
		d_osnov5 = MyDouble.parseDouble(w_osnov5.getText().trim());
		d_pdv5 = MyDouble.parseDouble(w_pdv5.getText().trim());
		d_nepdv5 = MyDouble.parseDouble(w_nepdv5.getText().trim());
		d_neoporez = MyDouble.parseDouble(w_neoporez.getText().trim());
		// 1. Ctrl PDV odbitni
		double stopapos = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "ALL",
				"SHARACPRE"));
		// The expected rate is the SHARACPRE setting, replaced by SHARAC when the invoice date is
		// on or after DHARAC. Both are compared as yyyy-MM-dd strings. The rate is then divided by
		// 100, so 25 becomes 0.25.
		if (Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo(
				Fun.GetCheck(con, w_poduzece, "ALL", "DHARAC")) >= 0) {
			stopapos = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "ALL",
					"SHARAC"));
		}
		stopapos = stopapos / 100;
		// Deductible VAT may differ from base times rate by less than 0.99. For example, base
		// 100.00 at 0.25 expects 25.00: entering 25.40 gives −0.40 and passes, while 27.00 gives
		// −2.00 and sets the message. This check and the two after it only set focus and the
		// message; they do not return false.
		if (d_osnov * stopapos - d_pdvodbi < -0.99
				|| d_osnov * stopapos - d_pdvodbi > 0.99) {
			w_pdvodbi.requestFocus();
			poruka.setText(Fun.Convert("PDV ne odgovara osnovici !"));
		}
		// 2. Ctrl PDV neodbijiv
		if (d_pdvodbi == 0
				&& (d_osnov * stopapos - d_neodbi < -0.99 || d_osnov * stopapos
						- d_neodbi > 0.99)) {
			// Reached when no deductible VAT was entered and the non-deductible VAT differs from
			// base times rate by 0.99 or more. The same expected value is used as for deductible
			// VAT.
			w_neodbi.requestFocus();
			poruka.setText(Fun.Convert("PDV ne odgovara osnovici !"));
		}
		// 3. Uporedba ukupno sa ostalim poljima
		if (d_iznospl - d_osnov - d_pdvodbi - d_neodbi - d_osnov0 - d_osnov10
				- d_pdv10 - d_nepdv10 - d_neoporez - d_osnov5 - d_pdv5
				- d_nepdv5 > 0.99
				|| d_iznospl - d_osnov - d_pdvodbi - d_neodbi - d_osnov0
						- d_osnov10 - d_pdv10 - d_nepdv10 - d_neoporez
						- d_osnov5 - d_pdv5 - d_nepdv5 < -0.99) {
			// Reached when the total differs by 0.99 or more from the sum of all bases and VAT
			// parts. For example, base 100, VAT 25 and a zero-rate base of 10 require a total
			// between 134.01 and 135.99.
			w_iznospl.requestFocus();
			poruka
					.setText(Fun
							.Convert("Osnovica i porez ne daju taj iznos računa"));
		}
		// The transaction code must lie from 1 to 7 inclusive; values outside that range return
		// false with focus on the field.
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
		// These checks run only for manual GK entry, meaning GK is on and the row has not been
		// posted automatically.
		if (w_dali_gk == 1 && w_autogk == 0) {
			if (!ctrl_shema())
				return false;
			if (!ctrl_rj())
				return false;
			if (!ctrl_sifnam())
				return false;
		}
		return true;
	}

	/**
	 * Manual schema 9999 needs no Rj. Otherwise Rj is required only when any posting line of the
	 * schema has dali_rj set; max() returns nonzero in that case. The Rj must then be nonzero and
	 * exist in torgjed at level 50. A failure of the first query is only printed and leaves the
	 * flag at 0, so the check passes.
	 */
	private boolean ctrl_rj() {
		if (Integer.parseInt(w_sifras.getText()) == 9999)
			return true; // Ako sam izabrao rucno knjizenje
		int pom_dalirj = 0;
		try {
			String sql = "select max(dali_rj) from tshema_gk  where         "
					+ "poduzece =  "
					+ w_poduzece
					+ "  AND   godina   =  "
					+ w_godina
					+ "  and    ozkni = 1 "
					+ "  AND   sifras   =  " + w_sifras.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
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
		} else {
			if (w_rj.getText().trim().compareTo("0") == 0) {
				w_rj.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
				return false;
			}

			try {
				String sql = "select * from torgjed where      poduzece = "
						+ w_poduzece + " and  siforgj  = "
						+ w_rj.getText().trim() + " and  nivoorg  = " + "50";
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				if (!rs.next()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Oj ne postoji !! "));
					stmt_read.close();
					return false;
				}
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * Schema 0 is rejected and 9999 is accepted as manual posting. Any other code must have a
	 * posting line with redbr 1 for the session year. A database failure is only printed and the
	 * check passes.
	 */
	private boolean ctrl_shema() {
		if (Integer.parseInt(w_sifras.getText()) == 9999)
			return true; // Ako sam izabrao rucno knjizenje
		if (Integer.parseInt(w_sifras.getText()) == 0) {
			w_sifras.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Morate unijeti shemu !! "));
			return false;
		}
		try {
			String sql = "select nazivs from tshema_gk  where         "
					+ "poduzece =  "
					+ w_poduzece
					+ "  AND   godina   =  "
					+ w_godina
					+ "  and   ozkni = 1 "
					+ "  AND   sifras   =  "
					+ w_sifras.getText() + "  AND   redbr    =  1 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				rs.close();
				stmt_read.close();
			} else {
				w_sifras.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Shema ne postoji - nemam šta dodati !! "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Only the first word of the description is compared. For example, "R-15 material" becomes the
	 * prefix "R-15", which matches another row of the same partner, unit and year whose trimmed
	 * description starts with "R-15". An empty description skips the check. The edited row itself
	 * is excluded by redbru. Errors are only printed and the check passes.
	 */
	private boolean ctrl_brofak() {
		try {
			String opis = w_opis.getText().trim();
			int ichu = opis.indexOf(' ');
			if (ichu != -1) {
				opis = opis.substring(0, ichu);
			}
			if (opis.compareTo("") == 0) {
				return true;
			}
			// The prefix is bound as a parameter with a trailing %, while the key values are
			// concatenated into the SQL text.
			String sql = " select redbru,opis from tufa  where poduzece = "
					+ w_poduzece.trim() + "   and godina   = "
					+ w_godina.trim() + "   and oj       = "
					+ w_trgovina.trim() + "   and sifpart  = "
					+ w_sifpart.getText().trim() + "   and redbru  != "
					+ insert_ura + "   and trim(' ' from opis) like ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, opis + "%");
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				werrmsg = Fun.Convert("Sličan opis za fakturu za istog partnera " +
						"već postoji pod UFA = " + Fun.myGetLong(rs, "redbru") + "\n" + "Opis = " + Fun.myGetString(rs, "opis").trim() );
				rs.close();
				stmt_read.close();
				return false;
			} else {
				rs.close();
				stmt_read.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Looks the partner up by code within the company. On success it stores the VAT number, shows
	 * the IBAN and runs ctrl_akon, whose result is ignored. A missing partner or a database error
	 * returns false; the missing-partner case also shows a message and moves focus to the code
	 * field.
	 */
	private boolean ctrl_sifpart() {
		try {
			String sql = " select * from tpartner  where sifpart  = "
					+ w_sifpart.getText() + "   and poduzece = "
					+ w_poduzece.trim();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_pdv = rs.getString("pdvbroj");
				w_iban.setValue(rs.getString("iban"));
				rs.close();
				stmt_read.close();
				ctrl_akon();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Sums the partner's remaining advances in takonl. A nonzero sum, positive or negative, plays
	 * a sound and shows the amount in dark green. This is only a notice and never stops saving.
	 */
	private boolean ctrl_akon() {
		try {
			String sql = "select sum(ostatak) from takonl where      poduzece = "
					+ w_poduzece
					+ " and   sifpart = "
					+ w_sifpart.getText().trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				double w_ostatak = rs.getDouble(1);
				// With no advance rows sum() yields SQL null, which getDouble reads as 0, so no
				// notice appears.
				if (w_ostatak != 0) {
					Fun.ErrSound();
					poruka.setForeground(Color.green.darker());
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
	 * The turnover type must exist in tnap for the company, otherwise focus moves to the field and
	 * false is returned. Database errors also return false.
	 */
	private boolean ctrl_sifplac() {
		try {
			String sql = "select * from tnap where  tipnap = "
					+ w_vrprom.getText() + " and " + "poduzece = "
					+ w_poduzece;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				stmt_read.close();
			} else {
				w_vrprom.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * OTHR passes without a lookup; any other purpose code must exist in tnamplac. The code is
	 * bound as typed, without trimming, unlike the OTHR comparison.
	 */
	private boolean ctrl_sifnam() {
		if (w_sifnam.getText().trim().compareTo("OTHR") == 0) return true;
		try {
			String sql = "select * from tnamplac where  sifnam = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifnam.getText());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				stmt_read.close();
			} else {
				w_sifnam.requestFocusInWindow();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra namjene ne postoji !! "));
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * Writes the editable columns back to the row. It writes one change-log entry when the row was
	 * posted automatically, runs the update, and mirrors to tira when the old or new transaction
	 * code is listed. Everything then commits together. Any exception, including one rethrown by
	 * prebaci_u_ira, rolls everything back, shows a dialog and returns false.
	 */
	private boolean ins_ufa() {
		PreparedStatement stmt;
		try {
			// Auto-commit is turned off so the tufa update, the tbroj counter increment and the
			// tira write succeed or fail as one unit.
			con.setAutoCommit(false);
			stmt = con.prepareStatement("update tufa         set " + 
										"	datknj 	  = ?," + 
										"	sifpart   = ?," + 
										"	opis 	  = ?," + 
										"	datdvo 	  = ?," +
										"   indik 	  = ?," +
										"   pozivo1   = ?," +
										"   pozivo2   = ?," +
										"   oper 	  = ?," +
										"   broobr 	  = ?," +
										"   narudzba  = ?," +
										"   sifosl    = ?," +
										"   siftran   = ?," +
										"   rj   	  = ?," +
										"   sifras	  = ?," +
										"   sifug_reg = ?," +
										"   opis_reg_ug = ?," +
										"   izvor_gk  = ?," +
										"   eracun \t  = ? " +
										"     where poduzece =    "
					+ w_poduzece + "   and oj       =    " + w_oj.getText().trim()
					+ "   and godina   =    " + w_godina + "   and redbru   =    "
					+ insert_ura);
			// The date is rebuilt from the field text by position. For text laid out as
			// dd/MM/yyyy, characters 0–1 give the day, 3–4 the month and 6 onward the year,
			// reassembled as yyyy-MM-dd for java.sql.Date.valueOf. With the date switch on, the
			// invoice-date field is saved into datknj, matching the crosswise load.
			try {
				// Iz gui contrl v datum knjizenja 
				ddd = (w_dali_pdvPoDatUnosa == 1) ? w_datfak.getText() : w_datknj.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				novi_datum = "    -  -  ";
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			}
			// Šifra partnera
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			// opis
			stmt.setString(3, w_opis.getText());
			try {
				// Iz gui contrl v datum dva
				ddd = w_datdvo.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				novi_datum = "    -  -  ";
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			}
			stmt.setInt(5, Integer.parseInt(w_indik.getText().trim()));
			stmt.setString(6, w_pozivo1.getText());
			stmt.setString(7, w_pozivo2.getText());
			stmt.setString(8, w_operater);
			
			// Both branches store the advance field's integer, so zero is stored as 0 in broobr
			// either way.
			if (Integer.parseInt(w_akont.getText()) != 0){
				stmt.setInt(9, Integer.parseInt(w_akont.getText()));
			}else{
				stmt.setInt(9, 0);
			}
			stmt.setString(10, w_narudzba.getText().trim());
			stmt.setInt(11, Integer.parseInt(w_sifosl.getText().trim()));
			stmt.setInt(12, Integer.parseInt(w_siftran.getText().trim()));
			stmt.setInt(13, Integer.parseInt(w_rj.getText().trim()));
			stmt.setInt(14, Integer.parseInt(w_sifras.getText().trim()));
			stmt.setInt(15, Integer.parseInt(w_sifug_reg.getText().trim()));
			// Fun.safeSetString is given a limit of 150 for the registry note.
			Fun.safeSetString(stmt, 16, w_opis_reg_ug.getText().trim(), 150);
			stmt.setInt(17, Integer.parseInt(w_izvor.getText().trim()));
			stmt.setString(18, w_brrac.getText().trim());


			// The log entry is written before the update, only when the row was posted
			// automatically to subledger or GK. It records the OS user, company, year, unit, row
			// number and partner.
			if (w_autosd != 0 || w_autogk != 0){
				Fun.progLog(con,
						w_poduzece,
						w_nivo, 
						w_skladiste, 
						w_trgovina, 
						w_godina, 
						w_status, 
						w_operater, 
						w_prghelp, 
						System.getProperty("user.name") + "  " +
						"je ipravio/la za  : " +
						"   poduzece = " + w_poduzece +
						"   godinu = " + w_godina +
						"   oj = " + w_oj.getText().trim() + 
						"   ufa = " + insert_ura +
						"   partnera = " + w_sifpart.getText().trim() +
						" porez obracunat   ");
			}

			// After the row is updated, mirroring runs when either the new or the old transaction
			// code is listed in AUTOTRANSIRA. Listing the old code is what lets a code change away
			// from a mirrored one reset the tira amounts. For example, with AUTOTRANSIRA "3" and a
			// change from 3 to 1, the old code still matches.
			stmt.executeUpdate();
			int i_siftran = Integer.parseInt(w_siftran.getText().trim());
			if (w_transira.length() > 0 && (w_transira.indexOf(i_siftran + "") >= 0 ||
					w_transira.indexOf(w_old_siftran + "") >= 0)) {
				prebaci_u_ira();
			}
			// The message is set before the commit. If the commit fails, the catch shows the error
			// dialog, but this text remains in the status line.
			poruka.setForeground(Color.green.darker());
			if (w_dali_pdvPoDatUnosa == 1){
				poruka.setFont(new Font("Arial", Font.BOLD, 14) );
				poruka.setForeground(new Color(43, 80, 0));
			}
			poruka.setText("Podaci promijenjeni pod rednim brojem "
					+ insert_ura);
			stmt.close();
			con.commit();
		} catch (Exception sqle) {
			// Rollback also discards the tbroj increment and any tira write. Auto-commit is
			// restored here because the normal path restores it only after the try block.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				System.out.println(sqle);
				Fun.ErrDialog(f1,sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Mirrors the edited invoice into the output-invoice table tira for the target unit. An
	 * existing tira row with the same redbru is updated and keeps its rjeseno, autom, broobr and
	 * automsk values. Otherwise a new number is taken from the document-600 counter in tbroj and a
	 * row is inserted. Failures are rethrown so ins_ufa rolls back the whole save.
	 */
	private void prebaci_u_ira() {
		int i_rjeseno = 0;
		int i_autom = 0;
		int i_broobr = 0;
		int i_automsk = 0;
		try {
			// odredimo osnovne vrijednosti koje prebacujemo
			double d_iznos = MyDouble.parseDouble(w_iznospl.getText());
			// The amounts are re-parsed from the field texts. The main-rate VAT combines the
			// deductible and non-deductible parts; for example 20 plus 5 gives 25 in t25porez. The
			// 10/13% fields go to the t13 columns, while t10 and kp stay zero.
			double d_iznosd = MyDouble.parseDouble(w_iznosd.getText());
			double d_neoporez = MyDouble.parseDouble(w_neoporez.getText());
			double d_t25osnov = MyDouble.parseDouble(w_osnov.getText());
			double d_t25porez = MyDouble.parseDouble(w_pdvodbi.getText()) + MyDouble.parseDouble(w_neodbi.getText());
			double d_kposnov = 0;         
			double d_kpporez = 0;     
			double d_nulaosn = MyDouble.parseDouble(w_osnov0.getText());
			double d_t5osnov = MyDouble.parseDouble(w_osnov5.getText());
			double d_t5porez = MyDouble.parseDouble(w_pdv5.getText()) + MyDouble.parseDouble(w_nepdv5.getText());
			double d_t10osnov = 0;      
			double d_t10porez = 0;  
			double d_t13osnov = MyDouble.parseDouble(w_osnov10.getText());
			double d_t13porez = MyDouble.parseDouble(w_pdv10.getText()) + MyDouble.parseDouble(w_nepdv10.getText());
			int i_siftran = Integer.parseInt(w_siftran.getText().trim());
			// The same substring test as in ins_ufa, evaluated separately for the stored and the
			// edited transaction code.
			boolean b_starasif = w_transira.indexOf(w_old_siftran + "") >= 0;
			boolean b_novasif = w_transira.indexOf(i_siftran + "") >= 0;
			String sql = "";
			Statement stmt_read;
			ResultSet rs;
			int w_dali_600 = 0;
			// Utvrdim da li se 600 voze u centrali ili ne
			int insert_redbri = 0;
			// The oj column of document type 600 decides counter scope. A value of 1 means the
			// counter is kept per target unit; any other value means one counter under unit 0. A
			// missing type-600 row aborts the mirror.
			sql = " select oj from tvrdokum where       poduzece = "
					+ w_poduzece + " and    sifdok =  600 ";
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_dali_600 = Fun.myGetInt(rs, "oj");
				rs.close();
				stmt_read.close();
			} else {
				throw new Exception("tvrdokum: Dokument 600 misteriozno nestao");
			}
			// The target unit comes from the per-unit setting Li02p03.<unit> with key CILJNAIRA,
			// defaulting to the editing unit. It is bound as text in the SET part and as an
			// integer in the key.
			String ciljna_oj = Fun.GetCheck(con, w_poduzece, "Li02p03." + w_trgovina,
					"CILJNAIRA", w_trgovina);			
			PreparedStatement stmti = null; 
			PreparedStatement stmtui = null; 
			// Both statements take 37 parameters in the same order. Positions 1–33 are the data
			// columns, and 34–37 are company, unit, year and redbri: the last four insert columns
			// for the insert and the WHERE key for the update. One binding sequence below
			// therefore serves either statement.
			stmti = con
			.prepareStatement("insert into tira (  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,  iznos    ,  neoporez ,  kposnov  ,  kpporez  ,  rjeseno  ,  autom    ,  broobr   ,  opisfak  ,  automsk  ,  t10osnov ,  t10porez ,  dev      ,  iznosd   ,  t25osnov ,  t25porez ,  t5osnov  ,  t5porez  ,  sifosl   ,  siftran  ,  redbru   ,  t13osnov ,  t13porez ,  brrac    ,  prostor  ,  napl_ur  ,   siftranost,   nulaosn ,  poduzece ,  oj      ,   godina   ,  redbri      )  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			PreparedStatement stmtu = con
			.prepareStatement("update tira set  brofak   = ?,  datfak   = ?,  datdvo   = ?,  sifpart  = ?,  maticni  = ?,  sifpor   = ?,  iznos    = ?,  neoporez = ?,  kposnov  = ?,  kpporez  = ?,  rjeseno  = ?,  autom    = ?,  broobr   = ?,  opisfak  = ?,  automsk  = ?,  t10osnov = ?,  t10porez = ?,  dev      = ?,  iznosd   = ?,  t25osnov = ?,  t25porez = ?,  t5osnov  = ?,  t5porez  = ?,  sifosl   = ?,  siftran  = ?,  redbru   = ?,  t13osnov = ?,  t13porez = ?,  brrac    = ?,  prostor  = ?,  napl_ur  = ?,   siftranost =?,  nulaosn  =?   where poduzece  = ?    and oj        = ?    and godina    = ?    and redbri    = ? ");
			// provjerim postoji li vec IRA za ovu URA
			sql = "select redbri, rjeseno, autom, broobr, automsk  from tira  where poduzece    = "
				+ w_poduzece.trim()
				+ " and   oj          = "
				+ ciljna_oj
				+ " and   godina      = "
				+ w_godina
				+ " and   redbru      = " + insert_ura;
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			// A matching row supplies its number and keeps its processing flags, and the update
			// statement is chosen. If no row exists, the flags stay 0 and the number stays 0 for
			// the branch below.
			if (rs.next()) {
				insert_redbri = Fun.myGetInt(rs, "redbri");
				i_rjeseno = Fun.myGetInt(rs, "rjeseno");
				i_autom = Fun.myGetInt(rs, "autom");
				i_broobr = Fun.myGetInt(rs, "broobr");
				i_automsk = Fun.myGetInt(rs, "automsk");
				System.out.println("broj ira = " + insert_redbri);
				stmtui = stmtu;
			} else {
				System.out.println("Nije pronašao redbri za redbru = " + insert_ura);
			}

			// Ako ne postoji upis inicijaliziram broj IRA
			if (insert_redbri == 0) {
				// Reads the current counter, uses it as the new number and stores number + 1. For
				// example, counter 120 gives row 120 and leaves 121. A missing counter row aborts
				// the mirror.
				String pom = "  ";
				if (w_dali_600 == 1) {
					pom = "   and oj        = " + ciljna_oj;
				} else {
					pom = "   and oj        =  0";
				}
				sql = "select broj          from tbroj        where poduzece  = "
						+ w_poduzece
						+ "   and godina    = "
						+ w_godina
						+ "   and sifdok    =  600 "
						+ pom;
				stmt_read = con.createStatement();
				rs = stmt_read.executeQuery(sql);
				if (rs.next()) {
					insert_redbri = rs.getInt(1);
					System.out.println("broj ira = " + insert_redbri);
				} else {
					throw new Exception("TBroj 600 ne postoji ");
				}
				PreparedStatement stmtb = con
						.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
								+ w_poduzece
								+ "   and godina    = "
								+ w_godina
								+ "   and sifdok    =  600 " + pom);
				stmtb.setInt(1, insert_redbri + 1);
				stmtb.executeUpdate();
				stmtb.close();
				stmtui = stmti;
			}
			// stara transakcija se prenosila, nova ne - iznose ponistavam
			if (b_starasif && !b_novasif){
				// Reached when the stored code was mirrored but the edited one is not. The
				// existing or new tira row is then written with every amount set to zero instead
				// of being deleted. For example, changing the code from 3 to 1 with AUTOTRANSIRA
				// "3" zeroes the tira amounts.
				d_iznos = 0;         
				d_iznosd = 0;     
				d_neoporez = 0;     
				d_t25osnov = 0;     
				d_t25porez = 0;     
				d_kposnov = 0;     
				d_kpporez = 0;      
				d_nulaosn = 0;      
				d_t5osnov = 0;      
				d_t5porez = 0;      
				d_t10osnov = 0;     
				d_t10porez = 0;     
				d_t13osnov = 0;     
				d_t13porez = 0;     
			}
			// Upišem podatke u tabelu
			stmtui.setInt(1, insert_redbri);
			// With the date switch on, the posting-date field, which holds the stored invoice
			// date, becomes tira's datfak. Otherwise the invoice-date field is used.
			if (w_dali_pdvPoDatUnosa == 1){
				stmtui.setDate(2, new java.sql.Date(((java.util.Date) w_datknj.getValue())
					.getTime()));
			}else{
				stmtui.setDate(2, new java.sql.Date(((java.util.Date) w_datfak.getValue())
					.getTime()));				
			}
			stmtui.setDate(3, new java.sql.Date(((java.util.Date) w_datdvo.getValue())
					.getTime()));
			stmtui.setInt(4, Integer.parseInt(w_sifpart.getText()));
			// maticni is left empty, sifpor fixed at 1, the kp amounts at zero, and the
			// description is passed with a limit of 250.
			stmtui.setString(5, "");
			stmtui.setInt(6, 1);
			stmtui.setDouble(7, d_iznos);
			stmtui.setDouble(8, d_neoporez);
			stmtui.setDouble(9, 0);
			stmtui.setDouble(10, 0);
			stmtui.setInt(11, i_rjeseno);
			stmtui.setInt(12, i_autom);
			stmtui.setInt(13, i_broobr);
			Fun.safeSetString(stmtui, 14, w_opis.getText().trim(), 250);
			stmtui.setInt(15, i_automsk);
			stmtui.setDouble(16, d_t10osnov);
			stmtui.setDouble(17, d_t10porez);
			stmtui.setInt(18, Integer.parseInt(w_dev.getText()));
			stmtui.setDouble(19, d_iznosd);
			stmtui.setDouble(20, d_t25osnov);
			stmtui.setDouble(21, d_t25porez);
			stmtui.setDouble(22, d_t5osnov);  
			stmtui.setDouble(23, d_t5porez);
			stmtui.setInt(24, Fun.Str2Int(w_sifosl.getText()));
			stmtui.setInt(25, Fun.Str2Int(w_siftran.getText()));
			stmtui.setInt(26, insert_ura);
			stmtui.setDouble(27, d_t13osnov);
			stmtui.setDouble(28, d_t13porez);
			// brofak (position 1) and brrac (position 29) both receive the tira number; napl_ur is
			// fixed at 1.
			stmtui.setInt(29, insert_redbri);
			stmtui.setString(30, ciljna_oj);
			stmtui.setInt(31, 1);
			stmtui.setInt(32, Fun.Str2Int(w_siftranostali.getText()));
			stmtui.setDouble(33, d_nulaosn);
			stmtui.setInt(34,Integer.parseInt(w_poduzece));
			stmtui.setInt(35,Integer.parseInt(ciljna_oj));
			stmtui.setInt(36,Integer.parseInt(w_godina));
			stmtui.setInt(37,insert_redbri);
			stmtui.executeUpdate();
			stmtui.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Wrapping in RuntimeException lets the exception leave this void method. ins_ufa
			// catches it as an Exception and rolls back.
			throw new RuntimeException(sqle.getMessage(), sqle);
		}
	}

	/**
	 * Locks every field and the partner combo after a failed row load, so nothing from a partly
	 * filled form can be edited. The buttons stay enabled.
	 */
	private void Protect_all() {
		w_oj.setEditable(false);
		w_nazoj.setEditable(false);
		w_redbru.setEditable(false);
		w_brrac.setEditable(false);
		w_datknj.setEditable(false);
		w_datfak.setEditable(false);
		w_datdvo.setEditable(false);
		w_sifpart.setEditable(false);
		w_iban.setEditable(false);
		w_nazpart.setEditable(false);
		w_vrsta.setEditable(false);
		w_pozivo1.setEditable(false);
		w_pozivo2.setEditable(false);
		w_narudzba.setEditable(false);
		w_indik.setEditable(false);
		w_osnov.setEditable(false);
		w_pdvodbi.setEditable(false);
		w_neodbi.setEditable(false);
		w_iznospl.setEditable(false);
		w_osnov0.setEditable(false);
		w_dev.setEditable(false);
		w_iznosd.setEditable(false);
		w_vrprom.setEditable(false);
		w_akont.setEditable(false);
		w_osnov10.setEditable(false);
		w_pdv10.setEditable(false);
		w_nepdv10.setEditable(false);
		w_osnov5.setEditable(false);
		w_pdv5.setEditable(false);
		w_nepdv5.setEditable(false);
		w_neoporez.setEditable(false);
		w_opis.setEditable(false);
		w_opis.setEnabled(false);
		w_stopap.setEditable(false);
		w_sifnam.setEditable(false);
		Csifpart.getComponent(0).setEnabled(false);
		w_sifras.setEditable(false);
		w_rj.setEditable(false);
	}

	/**
	 * Checks authorisation for program Li02p03_20 with the session parameters. If granted, slot 6
	 * is overwritten with the operator, slots 7 and 8 get the row number and the autogk flag, and
	 * slot 9 stays empty before the GK posting dialog starts. A refused check shows the standard
	 * error dialog. Errors are printed and the method always returns true.
	 */
	private boolean Call_Li02p03_20() {
		try {
			String[] par = {"", "", "", "", "", "", "", "", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			// Slot 6 carries the program name during the authorisation call; it is replaced before
			// the dialog is started.
			par[6] = "Li02p03_20";
			// Poziv autorizacije
			if (Autorizacija.Autorizacija(par)) {
				try {
					par[6] = w_operater;
					par[7] = w_redbru.getText().trim();
					par[8] = Integer.toString(w_autogk);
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
	 * The extra parent parameter means this is not the JVM launch signature, so it runs only when
	 * called directly. It builds the frame, which loads the row, and shows it.
	 */
	public static void main(String[] args, Li02p03 prnt)
			throws java.text.ParseException {

		Li02p03_3 frm = new Li02p03_3(args, prnt);
		frm.setVisible(true);
	}

}
