/*
 * Turns one stored list, whose number arrives in args[8], into a retail receipt: a header row in
 * tprigla_mp and an item row in tprista_mp for each list line. The constructor reads session
 * arguments and flags, builds the header form and a read-only 999-row table, and loads and checks
 * the list when its number is non-zero. The OK button re-checks the header, then update_all runs
 * one transaction: it takes the next receipt number from tbroj, writes the header, prices each
 * item from the partner's latest earlier receipt, stamps the list rows and list head, commits, and
 * starts two follow-up programs. Methods share state through fields and the connection con.
 */
package hr.obradex.ok.ok40p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.mp36p01.Mp36p01;
import hr.obradex.mpvp.mp36p01.Mp36p01_1;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Pretvorba e-racuna (liste) u MP primku.
 */
public class Ok40p01_eOK extends MyJFrame implements ActionListener{

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public static String w_prghelp = "Ok40p01_eOK";
	/**
	 * Folder of the help PDF. In this class only main fills it from the ini options, so when
	 * another caller builds the frame it keeps its start value unless that caller sets it.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = ""; 
	public static String pdfDirectory = "";
	/**
	 * Driver class, URL, user and password for the JDBC connection that main opens; main reads
	 * them from the ini options with "N/A" as the fallback. The constructor then assigns con again
	 * from IniXml.getConnection().
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Date pattern for every date field. All date conversions below cut the field text at
	 * positions 0-2 (day), 3-5 (month) and 6 onward (year) and rebuild it as yyyy-MM-dd for
	 * java.sql.Date.valueOf, so any pattern loaded in main must keep that day/month/year layout
	 * with one-character separators.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Connection shared by every method; most of them reassign it from IniXml.getConnection()
	 * before use, and others use it as it stands. update_all turns its auto-commit off, so every
	 * write made through it until the commit or rollback forms one unit.
	 */
	public static java.sql.Connection con;
	public static int wbrojac = 0;
	/**
	 * Status line under the header; methods write errors into it in red and success in darker
	 * green.
	 */
	protected static JLabel poruka;
	public String werrmsg = "     ";
	public static String sql_where = "";
	/**
	 * Session values copied from args[0] to args[6] by the constructor and by main; the numeric
	 * ones are parsed with Integer.parseInt at every query, so a non-numeric value makes those
	 * queries fail.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * Number of the source list, taken from args[8] despite the receipt-like name. It is bound as
	 * broj_liste in every list query and written into the receipt comment as LISTA= and into the
	 * error report; a value of 0 skips the initial load.
	 */
	public static String w_bropri_param = "";
	public static String w_siftrg_param = "";
	/**
	 * Set to 1 by puni_primku_stavke when a list line names an article missing from tartikli; the
	 * constructor resets it to 0 before loading and disables OK when it ends up as 1.
	 */
	public static int w_error = 0;
	/**
	 * Item table shared by the loading code and by update_stavka_primke_zap, which reads item
	 * numbers from its first column.
	 */
	private static JTable jt;
	/**
	 * Flags filled by read_chk from the first and second tchk rows of program Mp25p04.
	 */
	public static int w_dali_dobart = 0;
	public static int w_dali_barcode = 0;
	/**
	 * Row index whose column-0 value update_stavka_primke_zap uses as the receipt item number. It
	 * is not assigned in this class, so it stays 0 unless set from outside, which gives item
	 * number 1.
	 */
	public static int w_y = 0;
	/**
	 * Editor flags that update_all resets to 0 after the receipt is written.
	 */
	public static int w_editor = 0;
	public static int w_editor1 = 0;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public static JFormattedTextField w_bropri;
	public JFormattedTextField w_bropri1;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_komentar;
	public JFormattedTextField w_brdost;
	public JFormattedTextField w_datdost;
	public JFormattedTextField w_brrac;
	public JFormattedTextField w_datrac;
	public JFormattedTextField w_transdoc;
	public JFormattedTextField w_dattrans;
	public JFormattedTextField w_doprsa;
	public JFormattedTextField w_sysdat;
	public static JFrame tf;
	public static JFrame f1;
	/**
	 * Pick lists bound to w_sifpart and w_sifprom; protect_glava disables the first child
	 * component of each when the header is locked.
	 */
	public Tpartner_Combo Csifpart;
	public TvrpromVp_Combo Csifprom;
	public static JComponent p_artikal;
	/**
	 * Transaction-type settings. This class assigns none of them except clear_all zeroing four, so
	 * they keep 0 unless set from outside: tvrprom_avans other than 9 makes donesi_rs_cije use the
	 * type subquery, and tvrprom_dalicije other than 1 lets dodaj_cijenu and dodaj_zapisnik run.
	 */
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;
	public int tvrprom_avans;
	/**
	 * Incoming transaction type of the list type, read from t_tliste_tip for each loaded line; the
	 * value of the last line remains.
	 */
	public String w_sifprom_in = "";
	/**
	 * Calculation slots that only clear_all resets in this class.
	 */
	public static Double s_kalkulacija_0 = new Double(0.0);
	public static Double s_kalkulacija_1 = new Double(0.0);
	public static Double s_kalkulacija_2 = new Double(0.0);
	public static Double s_kalkulacija_3 = new Double(0.0);
	public static Double s_kalkulacija_4 = new Double(0.0);
	public static Double s_kalkulacija_5 = new Double(0.0);
	public static Double s_kalkulacija_6 = new Double(0.0);
	public static Double s_kalkulacija_7 = new Double(0.0);
	public static Double s_kalkulacija_8 = new Double(0.0);
	public static Double s_kalkulacija_9 = new Double(0.0);
	public static Double s_kalkulacija_10 = new Double(0.0);
	public static Double s_kalkulacija_11 = new Double(0.0);
	public static Double s_kalkulacija_12 = new Double(0.0);
	public static Double s_kalkulacija_13 = new Double(0.0);
	public static Double s_kalkulacija_14 = new Double(0.0);
	public static Double s_kalkulacija_15 = new Double(0.0);
	public static String s_kalkulacija_16 = new String("");
	public static String s_kalkulacija_17 = new String("");
	public static String s_kalkulacija_18 = new String("");
	public static String s_kalkulacija_19 = new String("");
	public static String s_kalkulacija_20 = new String("");
	public static int s_kalkulacija_21 = 0;
	/**
	 * Quantity and retail price of the receipt item before a change; dodaj_stavku resets both to 0
	 * for each line.
	 */
	public static double old_kolicina = 0.0;
	public static double old_mpcije = 0.0;
	/**
	 * Stock row of the article for the store and year as read by dodaj_zalihe; upd_zalihe writes
	 * these plus the new quantity and value, and clear_all resets them.
	 */
	public static double tzalihe_kolzal = 0.0;
	public static double tzalihe_vrizal = 0.0;
	public static double tzalihe_kolula = 0.0;
	public static double tzalihe_vriula = 0.0;
	/**
	 * Data of the existing price row: receipt, fc flag and price read by dodaj_cijenu. upd_cije
	 * compares against them, and ins_stavku_zapisnika writes zap_primka, zap_stavka and
	 * zap_cijena1 as the old side of a price-change record.
	 */
	public static int zap_fc1 = 0;
	public static int zap_primka1 = 0;
	public static double zap_cijena1 = 0.0;
	public static int zap_primka = 0;
	public static int zap_stavka = 0;
	/**
	 * New side of a price-change record (price, receipt, item); dodaj_stavku resets all three to 0
	 * for each line.
	 */
	public static double zap1_cijena1 = 0.0;
	public static int zap1_primka = 0;
	public static int zap1_stavka = 0;
	/**
	 * Stock quantity before the receipt, set by dodaj_zalihe and written as kolinv by
	 * ins_stavku_zapisnika.
	 */
	public static double zap_kolicina = 0.0;
	/**
	 * Number of the receipt being created. update_all copies it from w_brdok after citaj_broj, and
	 * every insert and update of header, items, prices and stock binds it as bropri.
	 */
	public static int insert_bropri = 0;
	/**
	 * Number of the price-change record, set by citaj_broj_zap or dodaj_zapisnik and bound as
	 * redni.
	 */
	public static int insert_zapisnik = 0;
	/**
	 * Written into brtrgok of the header and after the slash in w_bropri1; it is not assigned in
	 * this class, so it stays 0 unless set from outside.
	 */
	public static int insert_brojtk = 0;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public double tartikli_pet;
	/**
	 * Scratch strings shared by all date conversions; each conversion overwrites them, so one that
	 * fails part-way leaves pieces of an earlier conversion in place.
	 */
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	/**
	 * Tax rates and marks of the article's tax code valid on the receipt date, filled by
	 * read_por_1; stopa1 decides whether dodaj_stavku_primke may reuse costs and margin from the
	 * price history.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	/**
	 * Article code of the item inserted last, as text; ins_stavku_zapisnika parses it back for its
	 * sifart.
	 */
	public static String temp_art = "";
	public int temp_calc = 0;
	public static int win_calc = 0;
	/**
	 * Check 6 of Mp25p01, read in the constructor; w_dali_smo_snizenja is read from the same
	 * check.
	 */
	public static int w_dalizapisnik = 0;
	public static int w_dali_smo_snizenja = 0;
	public static int w_dali_nepoznati_art = 0;
	/**
	 * Value of VRPROM_POVRAT for Mp60p04 from the configuration; it stays 0 when the setting is
	 * missing or not numeric.
	 */
	public static int w_vrprom_povrat = 0;
	public static int w_insertiram_povrat = 0;
	
	/**
	 * Six column headers. The \n in a title becomes a second header line through
	 * MultiLineHeaderRenderer, and the count must match the six columns that getFileStats builds.
	 */
	String[] titles = { "Red.\nbr","Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ", 	Fun.Convert("Koli~ina") };
	/**
	 * Table names, padded with spaces, that donesi_rs_cije splices into its FROM clause for the
	 * receipt history.
	 */
	public static String w_primka_glava = " tprigla_mp ";
	public static String w_primka_stavke = " tprista_mp ";
	/**
	 * Starts at 0 and is not set in this class; only when it is 1 does ctrl_all run the per-line
	 * article and price checks of ctrl_dobavljac.
	 */
	public int w_dali_cijene_dob = 0 ;
	/**
	 * Article code that marks an unknown article in a list, from NEP_ART of PDAInv. It stays 0
	 * when the setting is missing, and then ctrl_dobavljac flags lines whose article code is 0.
	 */
	public int nep_art = 0 ;
	/**
	 * Error text and result shared by ctrl_all, ctrl_all_ok_button and ctrl_dobavljac; each failed
	 * check appends a line and clears the flag, and ctrl_all turns the text into a PDF report.
	 */
	public String s_greske = "";
	public boolean b_kontrola = true;
	/**
	 * Set to 1 by update_all when any line fails to be inserted, which leaves the list head at
	 * status 0 instead of 2.
	 */
	public int error_stavka = 0;
	public JButton wok;
	public int w_narudzba = 0;
	/**
	 * Type code (sifra) of the list, taken from the loaded lines; ctrl_all requires 80.
	 */
	public int w_tip_liste = 0;
	/**
	 * Start value for the transaction type field, from SIFPROM_OK of Ok40p01_eOK; 0 when the
	 * setting is missing.
	 */
	public int w_sifprom_param = 0;
	/**
	 * update_all places the session values and the new receipt number in the first eight slots.
	 */
	String [] sredicije = {"","","","","","","","","","","","","","","","","","","","","","",""};
	/**
	 * Counter values read by citaj_broj (sifdok 801) and citaj_broj_veze (sifdok 803); each
	 * matching update method writes the value plus one.
	 */
	int w_brdok = 0;
	int w_veza = 0;
	
	public Ok40p01_eOK(String[] args, Ok40p01_e1 f12) throws ParseException {
		
		super.setTitle("Pretvorba e_ra\u010duna u primku OK");  	
		setLocation(110,100);		
		setSize(800,700);
		try{
		// Pins the JDK's internal Xerces classes as the SAX parser and the DOM and SAX factories.
		// These are system properties, so they affect every later XML parse in the process; a
		// SecurityException is printed and ignored.
		System.setProperty("org.xml.sax.parser","com.sun.org.apache.xerces.internal.parsers.SAXParser");
		System.setProperty("javax.xml.parsers.DocumentBuilderFactory","com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
		System.setProperty("javax.xml.parsers.SAXParserFactory","com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl");
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		// args needs at least nine entries: slots 0 to 6 hold the session values and slot 8 the
		// list number, and slot 7 is not read. Fewer entries throw ArrayIndexOutOfBoundsException
		// before the window is built.
		w_poduzece = (String)args[0];
		w_nivo = (String)args[1];
		w_skladiste = (String)args[2];
		w_trgovina = (String)args[3];
		w_godina = (String)args[4];
		w_status = (String)args[5];
		w_operater = (String)args[6];
		try {
			// Loads the configuration before con is fetched; a failure is printed and construction
			// goes on.
			IniXml.IniXml();
		}catch (Exception ep) {
			ep.printStackTrace();
		}
		con = IniXml.getConnection();
		try {
	 		// A missing or non-numeric setting is swallowed, so w_sifprom_param keeps 0 and the
	 		// type field starts at 0.
	 		w_sifprom_param = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ok40p01_eOK","SIFPROM_OK").trim());
		}catch (Exception ep) {}
 		w_bropri_param = (String)args[8];
 		

 		try {
	 		// The NEP_ART value is read twice, once for the debug print and once for parsing; any
	 		// failure leaves nep_art at 0.
	 		Fun.MyDebug(Fun.GetCheck(con,w_poduzece,"PDAInv","NEP_ART"));
 			nep_art = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"PDAInv","NEP_ART").trim());
 		}catch (Exception ep) {
 		}
	    try {
	 		Fun.MyDebug(Fun.GetCheck(con,w_poduzece,"Mp60p04","VRPROM_POVRAT"));
	 		w_vrprom_povrat = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp60p04","VRPROM_POVRAT").trim());
 		}catch (Exception ep) {}
	    
		// Both flags read the same check number 6 of Mp25p01, so after construction they hold the
		// same value.
		w_dalizapisnik = Fun.GetChk(con,w_poduzece,"Mp25p01",6);
		w_dali_smo_snizenja = Fun.GetChk(con,w_poduzece,"Mp25p01",6);
		w_dali_nepoznati_art = Fun.GetChk(con,w_poduzece,"Mp60p04",1);
		// Quantity format with three decimals and digit grouping; in an English locale 1234.5
		// shows as 1,234.500.
		DecimalFormat kune = new DecimalFormat("##,###,##0.000");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		// The MaskFormatter '*' accepts any character, so each mask only fixes the maximum length:
		// 13 characters for the receipt label, 30 for names, and longer masks for the comment and
		// document numbers.
		MaskFormatter f_bropri1 = new MaskFormatter("*************");
		MaskFormatter f_naztrg = new MaskFormatter("******************************");
		// Plain integer format without grouping, shared by w_bropri and w_sifpart, so their text
		// can go straight into Integer.parseInt.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		MaskFormatter f_dost = new MaskFormatter("****************************************************************************************************");
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));
		w_bropri = new JFormattedTextField(f_bropri);
		w_bropri.setValue(new Integer(0));
		w_bropri1 = new JFormattedTextField(f_bropri1);
		w_bropri1.setValue(new String(""));
		// Date fields use dateFormat as it stands at construction. main loads it from the ini
		// options first, while other callers get dd/MM/yyyy unless they set it.
		w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new Date());
		w_sifpart = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));
		w_nazpart1 = new JFormattedTextField(f_naztrg);
		w_nazpart1.setValue(new String(""));
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(w_sifprom_param));
		w_nazprom = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));
		w_komentar = new JFormattedTextField(f_komentar);
		w_komentar.setValue(new String(""));
		w_brdost = new JFormattedTextField(f_dost);
		w_brdost.setValue(new String(""));
		w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdost.setValue(new Date());
		w_brrac = new JFormattedTextField(f_dost);
		w_brrac.setValue(new String(""));
		w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datrac.setValue(new Date());
		w_transdoc = new JFormattedTextField(f_dost);
		w_transdoc.setValue(new String(""));
		w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dattrans.setValue(new Date());
		w_doprsa = new JFormattedTextField(f_naztrg);
		w_doprsa.setValue(new String(""));
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		// Pick lists that write the chosen code into w_sifpart and w_sifprom.
		Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
		Csifprom = new TvrpromVp_Combo(w_sifprom,15,w_poduzece);
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_bropri = new JLabel(Fun.Convert("Broj primke"));
		JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
		JLabel l_sifpart  = new JLabel(Fun.Convert("[ifra partnera"));
		JLabel l_sifprom  = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_komentar  = new JLabel(Fun.Convert("Komentar"));
		JLabel l_brdost  = new JLabel(Fun.Convert("Broj  dostavnice"));
		JLabel l_datdost  = new JLabel(Fun.Convert("Datum dostavnice"));
		JLabel l_brrac  = new JLabel(Fun.Convert("Broj ra~una"));
		JLabel l_datrac  = new JLabel(Fun.Convert("Datum ra~una"));
		JLabel l_transdoc  = new JLabel(Fun.Convert("Transportni dokument"));
		JLabel l_dattrans  = new JLabel(Fun.Convert("Datum transporta"));
		JLabel l_doprsa  = new JLabel(Fun.Convert("Dopremljeno sa "));
		l_siftrg.setLabelFor(w_siftrg);
		l_bropri.setLabelFor(w_bropri1);
		l_datpri.setLabelFor(w_datpri);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifprom.setLabelFor(w_sifprom);
		l_komentar.setLabelFor(w_komentar);
		l_brdost.setLabelFor(w_brdost);
		l_datdost.setLabelFor(w_datdost);
		l_brrac.setLabelFor(w_brrac);
		l_datrac.setLabelFor(w_datrac);
		l_transdoc.setLabelFor(w_transdoc);
		l_dattrans.setLabelFor(w_dattrans);
		l_doprsa.setLabelFor(w_doprsa);
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
		w_datpri.setToolTipText(Fun.Convert("Datum primke"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
		w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
		w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
		w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
		w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
		w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
		w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
		w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));   
		l_datpri.setDisplayedMnemonic('D');
		// Store, name and receipt label are read-only; the user may change only partner, type,
		// comment, document numbers and dates before OK, and protect_glava later locks those too.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);
		w_siftrg.setColumns(6);
		w_naztrg.setColumns(18);
		w_bropri1.setColumns(8);
		w_datpri.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(18);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(18);
		w_komentar.setColumns(24);
		w_brdost.setColumns(10);				
		w_datdost.setColumns(6);				
		w_brrac.setColumns(10);				
		w_datrac.setColumns(6);				
		w_transdoc.setColumns(10);				
		w_dattrans.setColumns(6);				
		w_doprsa.setColumns(24);		
		// Placeholder text that the load and the checks replace.
		poruka = new JLabel(" ovo je porukaaa ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590 ,20 ));	
	    // Parsed once here to decide on the initial load; a non-numeric args[8] throws
	    // NumberFormatException out of the constructor.
	    long i_bropri_param = Long.parseLong(w_bropri_param.trim());
		wok = new ok_button();
		wok.setToolTipText("Kreiraj primku");
		wok.setBorderPainted( false );
		JButton whelp = new help_button();
		whelp.setBorderPainted( false );
		whelp.setMnemonic(KeyEvent.VK_H);
		JButton wizlaz = new nazad_button();
		wizlaz.setBorderPainted( false ); 
		wizlaz.setMnemonic(KeyEvent.VK_I);
		/** Sto se desava kad je pritisnuto OK button */
		wok.addActionListener(new ActionListener(){  
			public void actionPerformed(ActionEvent e){  
				// Validation runs first, so a rejected header leaves OK enabled for another try.
				if (!ctrl_all_ok_button() )
					return ;
				// OK is disabled before the transaction starts so a second click cannot create a
				// second receipt; nothing re-enables it, even when update_all fails and returns
				// here.
				wok.setEnabled(false);	
				if (!update_all()) return;
				// After a successful update_all, which has restored auto-commit, the document row
				// whose trimmed path equals the trimmed comment text gets its status raised by 1,
				// committed on its own.
				update_status_dokumenta(w_komentar.getText().trim(),1);
				
			}
		});
		/** Sto se desava kad je pritisnuto IZLAZ */
		wizlaz.addActionListener(new ActionListener(){  
			public void actionPerformed(ActionEvent e){  
				// Hides and disposes only this frame; the shared connection stays open.
				setVisible(false);
				dispose();
			}
		});	
		/** Sto se desava kad je pritisnuto HELP */
		whelp.addActionListener(new ActionListener(){  
			public void actionPerformed(ActionEvent A){   
				// Builds helpDirectory/Ok40p01_eOK.pdf from w_prghelp and opens it through
				// Fun.run; failures are printed.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch(Exception e){
					e.printStackTrace();
				} 		
			}
		});	
	    //stavke
		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles) {
			// Every cell is read-only. Each time the table asks whether a cell may be edited, the
			// green hint that only the header may be changed is shown.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return false;
			}
		};	 
		// Fixed column widths with horizontal scrolling and no selection, because the table only
		// displays the list.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);			
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);		       		
		Font pomfont = new Font("Dialog",Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Each column gets the multi-line header renderer so the \n in the titles splits the
		// header text.
		Enumeration enum1 = jt.getColumnModel().getColumns();	
		while (enum1.hasMoreElements()) 
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);	
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(340);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);

		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(JLabel.RIGHT);
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);
		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer_right);
		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer_right);
		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(renderer_right);
		TableColumn jm = jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(renderer_center);
		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		// The quantity column uses DecimalRenderer, which casts every non-null value to Double;
		// getFileStats, puni_primku_stavke and clear_all put only Double values there.
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		JScrollPane jsp = new JScrollPane(jt);
	    JPanel textControlsPane = new JPanel();
			// Form layout rules: each names an edge of a component (top, left, right, bottom,
			// hcenter) and ties it to an edge of another component or of the form, with a pixel
			// offset. The names must match those given to textControlsPane.add below.
			String[] constraints = { 
					"l_siftrg.top=form.top+20" ,
					"l_siftrg.left=form.left+20",
					"w_siftrg.top=l_siftrg.top"  ,
					"w_siftrg.left=l_siftrg.right+60" , 
					"w_naztrg.top=w_siftrg.top"  , 
					"w_naztrg.left=w_siftrg.right+80" , 
					"w_naztrg.right=w_naztrg.left+250" , 
					"l_bropri.top=l_siftrg.bottom+7"  , 
					"l_bropri.left=l_siftrg.left"  , 
					"w_bropri1.top=l_bropri.top"  , 
					"w_bropri1.left=w_siftrg.left"  , 
					"l_datpri.top=l_bropri.top" ,
					"l_datpri.left=w_naztrg.left"  , 
					"w_datpri.top=l_datpri.top" ,
					"w_datpri.right=w_naztrg.right"  , 
					"l_sifpart.top=l_bropri.bottom+7"  , 
					"l_sifpart.left=l_siftrg.left"  , 
					"w_sifpart.top=l_sifpart.top"  , 
					"w_sifpart.left=w_siftrg.left"  , 
					"Csifpart.top=l_sifpart.top"  , 
					"Csifpart.left=w_naztrg.left"  , 
					"Csifpart.right=w_naztrg.right"  , 
					"l_sifprom.top=l_sifpart.bottom+7"  , 
					"l_sifprom.left=l_siftrg.left"  , 
					"w_sifprom.top=l_sifprom.top"  , 
					"w_sifprom.left=w_siftrg.left"  , 
					"Csifprom.top=l_sifprom.top"  , 
					"Csifprom.left=w_naztrg.left"  , 
					"Csifprom.right=w_naztrg.right"  , 
					"l_komentar.top=l_sifprom.bottom+10"  , 
					"l_komentar.left=l_siftrg.left"  , 
					"w_komentar.top=l_komentar.top"  , 
					"w_komentar.left=w_siftrg.left"  , 
					"w_komentar.right=w_naztrg.right"  , 
					"l_brdost.top=l_komentar.bottom+7"  , 
					"l_brdost.left=l_siftrg.left"  , 
					"w_brdost.top=l_brdost.top"  , 
					"w_brdost.left=w_siftrg.left"  , 
					"l_datdost.top=l_brdost.top"  , 
					"l_datdost.left=l_datpri.left"  , 
					"w_datdost.top=l_brdost.top"  , 
					"w_datdost.left=w_datpri.left"  , 
					"l_brrac.top=l_brdost.bottom+7"  , 
					"l_brrac.left=l_siftrg.left"  , 
					"w_brrac.top=l_brrac.top"  , 
					"w_brrac.left=w_siftrg.left"  , 
					"l_datrac.top=l_brrac.top"  , 
					"l_datrac.left=l_datpri.left"  , 
					"w_datrac.top=l_brrac.top"  , 
					"w_datrac.left=w_datpri.left"  , 
					"l_transdoc.top=l_brrac.bottom+7"  , 
					"l_transdoc.left=l_siftrg.left"  , 
					"w_transdoc.top=l_transdoc.top"  , 
					"w_transdoc.left=w_siftrg.left"  , 
					"l_dattrans.top=l_transdoc.top"  , 
					"l_dattrans.left=l_datpri.left"  , 
					"w_dattrans.top=l_transdoc.top"  , 
					"w_dattrans.left=w_datpri.left"  , 
					"l_doprsa.top=l_dattrans.bottom+7"  , 
					"l_doprsa.left=l_siftrg.left"  , 
					"w_doprsa.top=l_doprsa.top"  , 
					"w_doprsa.left=w_siftrg.left"  , 
					"por.top=l_doprsa.bottom+10" , 
					"por.hcenter=form.hcenter" , 
					"jsp.top=wok.bottom+10", 
					"jsp.bottom=form.bottom" ,
					"jsp.left=form.left"    ,    
					"jsp.right=form.right"  ,
					"wok.top=por.bottom+8" , 
					"wok.left=form.left+240"    , 
					"wizlaz.bottom=wok.bottom" , 
					"wizlaz.top=wok.top" , 
					"wizlaz.left=wok.right-10" ,
					"whelp.bottom=wok.bottom" , 
					"whelp.top=wok.top" , 
					"whelp.left=wizlaz.right-10" } ;	
	    // Layout built from the rules above, with debug output off.
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false);		
	    textControlsPane.setLayout(mfm);
	    textControlsPane.setPreferredSize(new Dimension( 300, 300 ));			
	    textControlsPane.add("l_siftrg",l_siftrg);
	    textControlsPane.add("w_siftrg",w_siftrg);
	    textControlsPane.add("w_naztrg",w_naztrg);
	    textControlsPane.add("l_bropri",l_bropri);
	    textControlsPane.add("w_bropri1",w_bropri1);
	    textControlsPane.add("l_datpri",l_datpri);
	    textControlsPane.add("w_datpri",w_datpri);
	    textControlsPane.add("l_sifpart",l_sifpart);
	    textControlsPane.add("w_sifpart",w_sifpart);
	    textControlsPane.add("Csifpart",Csifpart);
	    textControlsPane.add("l_sifprom",l_sifprom);
	    textControlsPane.add("w_sifprom",w_sifprom);
	    textControlsPane.add("Csifprom",Csifprom);
	    textControlsPane.add("l_komentar",l_komentar);
	    textControlsPane.add("w_komentar",w_komentar);
	    textControlsPane.add("l_brdost",l_brdost);
	    textControlsPane.add("w_brdost",w_brdost);
	    textControlsPane.add("l_datdost",l_datdost);
	    textControlsPane.add("w_datdost",w_datdost);
	    textControlsPane.add("l_brrac",l_brrac);
	    textControlsPane.add("w_brrac",w_brrac);
	    textControlsPane.add("l_datrac",l_datrac);
	    textControlsPane.add("w_datrac",w_datrac);
	    textControlsPane.add("l_transdoc",l_transdoc);
	    textControlsPane.add("w_transdoc",w_transdoc);
	    textControlsPane.add("l_dattrans",l_dattrans);
	    textControlsPane.add("w_dattrans",w_dattrans);
	    textControlsPane.add("l_doprsa",l_doprsa);
	    textControlsPane.add("w_doprsa",w_doprsa);
	    textControlsPane.add("por",por);
		textControlsPane.add("jsp",jsp);
	    textControlsPane.add("wizlaz",wizlaz);		        	
	    textControlsPane.add("whelp",whelp);
	    textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);
		Fun.center(this);
		// inicijalno citam
		if (i_bropri_param != 0)
			{
			// Loads the list into the table and checks it. Only w_error, set when an article is
			// missing, decides whether OK is enabled; problems found by ctrl_all appear in the
			// status line and the PDF report but leave OK enabled, and ctrl_all_ok_button checks
			// the header again on click.
			w_error = 0;
			puni_primku_stavke();
			ctrl_all();
			if (w_error == 1)
			{
				wok.setEnabled(false);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Postoje gre\u0161ke !! prijavi artikle koji nedostaju prije nastavka !! "));
			}
			else
			{
				wok.setEnabled(true);	
			}
		}
	}
	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners, so
	 * this does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}
	/*-------------------------------------------------------------------------*/
	//***********************************Puni primku stavke***************************************
	/*-------------------------------------------------------------------------*/
	private boolean puni_primku_stavke(){ 
		//stavke
		try {
			// Fills the table with the lines of list w_bropri_param in redbr order and sets
			// w_tip_liste and w_sifprom_in from them.
			con = IniXml.getConnection();
			// The join to t_tliste_tip matches on the list type code only. The article name is
			// fetched again for each line below, where its absence is what gets reported.
			String sql = " select  t1.poduzece   " +
						" , t1.siftrg     " +
						" , t1.sifra      " +
						" , t1.broj_liste " +
						" , t1.redbr      " +
						" , t1.sifart     " +
						" , t1.barcode    " +
						" , t1.kolicina   " +
						" , t1.cijena     " +
						" , t1.komentar   " +
						" , t1.status     " +
						" , t1.operater   " +
						"  , t1.novacij    " +
						" , t3.sifprom_in " +
						" , t2.nazart      "+
						" from t_tliste_sta t1 " +
						" left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart "+
						"  left join t_tip_liste t3 on t1.sifra = t3.sifra " +
						" where          t1.poduzece    = ? " +
						" and   t1.siftrg      = ? " +
						" and   broj_liste     = ? " +
						" order by redbr   " ; 
			Fun.MyDebug("stavke"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
			stmt_read.setLong(3,Long.parseLong(w_bropri_param.trim()));
			ResultSet rs = stmt_read.executeQuery();
			int i =0;
			// Local limit equal to the 999 rows created by getFileStats; lines beyond it are not
			// read, which keeps setValueAt inside the table.
			int wbrojac = 999; //samo oveliki broj
			double wkolicina = 0.0;
			while (i<wbrojac  && rs.next()) {
				// Overwritten on every line, so after the loop these hold the values of the last
				// line; an empty list leaves them unchanged.
				w_tip_liste = Fun.myGetInt(rs,"sifra");
				w_sifprom_in = Fun.myGetString(rs,"sifprom_in").trim();
				// Both article columns get the article code as text.
				jt.setValueAt((new Integer(Fun.myGetInt(rs,"sifart"))).toString(),i,1);
				jt.setValueAt((new Integer(Fun.myGetInt(rs,"sifart"))).toString(),i,2);
				try {
					String sql_artikli = "select * from tartikli where         sifart    = ? " +
							             "   and  poduzece  = ? " ;
					PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
					stmt_artikli.setInt(1,Fun.myGetInt(rs,"sifart"));
					stmt_artikli.setInt(2,Integer.parseInt(w_poduzece.trim()));
					ResultSet rs_art = stmt_artikli.executeQuery();
					if (!rs_art.next())
					{
					       jt.setValueAt("Artikal ne postoji!",i,3);
					       jt.setValueAt("???",i,4);
					       String pom_komentar = w_komentar.getText();
					       pom_komentar = pom_komentar.trim() + " Nema artikla redbr " + Fun.myGetInt(rs,"redbr") + " - art: " + Fun.myGetInt(rs,"sifart");
					       w_komentar.setValue(new String(pom_komentar));
					       w_error = 1;
					}
					else 
					{
						// A non-zero novacij puts "@ " in front of the name to flag the line.
						if (Fun.myGetInt(rs,"novacij") == 0)
						{
						   jt.setValueAt(rs_art.getString("nazart"),i,3);
						}
						else 
						{
						   jt.setValueAt("@ "+rs_art.getString("nazart"),i,3);						
						}
						jt.setValueAt(rs_art.getString("jmjere"),i,4);
					}
					stmt_artikli.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage()); 
					return false;
				} 
				// A missing or unreadable quantity shows as 0.0.
				try {
					wkolicina = Fun.myGetDouble(rs,"kolicina");
				} catch (Exception e) {
					wkolicina = 0.0;
				}
				jt.setValueAt(new Double(wkolicina) ,i,5);

				i=i+1;
			}	
			rs.close(); //brisem data set
			stmt_read.close();
	         }
    	      catch(Exception sqle) {
    		 sqle.printStackTrace();
    	         System.out.println(sqle.getMessage());
    	     }
		// Clears the status line after the load, even when rows were marked missing.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));		
		return true ; 
}
	/*-------------------------------------------------------------------------*/
	//***********************************Ctrl All***************************************
	/*-------------------------------------------------------------------------*/
	private boolean ctrl_all() { 
		// Checks the loaded list and the header, collecting every failure in s_greske and
		// b_kontrola instead of stopping at the first, then turns the collected text into a PDF.
		s_greske = "";
		b_kontrola = true;
		// A list type other than 80 ends the check at once with false, before any other check and
		// before the PDF report; the status message ties 80 to e-invoices.
		if (w_tip_liste != 80) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("TIP LISTE MORA BITI 80 - E-ra\u010dun !!"));
			s_greske = s_greske + Fun.Convert("TIP LISTE MORA BITI 80 - E-ra\u010dun -FATAL ERROR !!")  + "\n" ;
			b_kontrola = false;
			return false;
		}
		int pom = 0;
		// This parse is outside any try, so text that is not an integer throws
		// NumberFormatException to the caller; the field's format normally keeps it numeric.
		pom = Integer.parseInt(w_sifpart.getText());
		if ( pom== 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			s_greske = s_greske + Fun.Convert("Unos partnera je obavezan !!")  + "\n" ;
			b_kontrola = false;
		}
		// The partner code may have at most 6 characters, so "1234567" fails.
		if (w_sifpart.getText().trim().length() > 6 )  {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			s_greske = s_greske + Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!")  + "\n" ;
			b_kontrola = false;
		}
		con = IniXml.getConnection(); 
		try {
			String sql = "select * from tpartner  where  sifpart  = ? " +
			             "   and  poduzece = ? " ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,pom);
			stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// A found partner fills the name field, and a missing one adds an error. Closing the
			// result set and statement a second time after the else branch has no effect under
			// JDBC.
			if (rs.next()) {
				w_nazpart1.setValue(rs.getString("nazpart1"));
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				s_greske = s_greske + Fun.Convert("Partner ne postoji ! ")  + "\n" ;
				b_kontrola = false;
			}
			rs.close(); //brisem data set
			stmt_read.close();
	         }
    	      catch(Exception sqle) {
    		 sqle.printStackTrace();
    	         System.out.println(sqle.getMessage());
    	     }
		// At least one of delivery note number and invoice number must be filled.
		if (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0 ) {
			w_brdost.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
			s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan")  + "\n" ;
			b_kontrola = false;
		}
		
		// Any type other than 80 has already returned, so the type test always holds here, and the
		// per-line checks depend only on w_dali_cijene_dob being 1.
		if (w_dali_cijene_dob == 1 && w_tip_liste != 3){
			if (!ctrl_dobavljac()) {b_kontrola = false;}
		}
		// When an error was collected, a banner and the list number are put in front of the text,
		// FunPDF.string_to_pdf turns it into a PDF and Fun.run opens it; failures of the report
		// are ignored.
		if (s_greske.trim().compareTo("") != 0) { 
			try {
				s_greske = " --------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------\n" +
						   "  LISTA BROJ :" + w_bropri_param.trim() + " \n" +
				s_greske ;
				String[] ppp = {FunPDF.string_to_pdf(s_greske)};
				Fun.run(ppp);

			}catch (Exception e) {
				
			}
		}
		return b_kontrola;
	}
	/*-------------------------------------------------------------------------*/
	//***********************************Ctrl All OK button***************************************
	/*-------------------------------------------------------------------------*/
	private boolean ctrl_all_ok_button() { 
		// Header-only check run on OK: the same partner checks as ctrl_all, without the list type,
		// the per-line checks or the PDF report.
		s_greske = "";
		b_kontrola = true;
		int pom = 0;
		// Parse outside any try; a partner text that is not an integer throws
		// NumberFormatException out of the OK listener.
		pom = Integer.parseInt(w_sifpart.getText());
		if ( pom== 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			s_greske = s_greske + Fun.Convert("Unos partnera je obavezan !!")  + "\n" ;
			b_kontrola = false;
		}
		if (w_sifpart.getText().trim().length() > 6 )  {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			s_greske = s_greske + Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!")  + "\n" ;
			b_kontrola = false;
		}
		con = IniXml.getConnection(); 
		try {
			String sql = "select * from tpartner  where  sifpart  = ? " +
			             "   and  poduzece = ? " ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,pom);
			stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1.setValue(rs.getString("nazpart1"));
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				s_greske = s_greske + Fun.Convert("Partner ne postoji ! ")  + "\n" ;
				b_kontrola = false;
			}
			rs.close(); //brisem data set
			stmt_read.close();
	         }
    	      catch(Exception sqle) {
    		 sqle.printStackTrace();
    	         System.out.println(sqle.getMessage());
    	     }
		try {
			// Requires a delivery note or invoice number unless the receipt label already holds a
			// non-zero integer. Label text that parseInt rejects, such as an empty label, sends
			// control to the catch, which applies the rule without the label condition.
			if (Integer.parseInt(w_bropri1.getText().trim()) == 0 &&
					w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0 ) {
				w_brdost.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
				s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan")  + "\n" ;
				b_kontrola = false;
			}
		}
		catch (Exception sqle) {
			if (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0 ) {
				w_brdost.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
				s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan")  + "\n" ;
				b_kontrola = false;
			}
		}
		return b_kontrola;
	}
	/*-------------------------------------------------------------------------*/
	//***********************************ctrl_dobavljac***************************************
	/*-------------------------------------------------------------------------*/
	private boolean ctrl_dobavljac() { 
		// Counts the list lines and remembers the last line number; the filter stays empty, so
		// every line of the list is read.
		int ukupno_stavaka = 0;
		int zadnja_stavka = 0;
		String filter = "";
	    try {
			con = IniXml.getConnection();
			String sql = " select  t1.poduzece   " +
						 " , t1.siftrg     " +
						 " , t1.sifra      " +
						 " , t1.broj_liste " +
						 " , t1.redbr      " +
						 " , t1.sifart     " +
						 " , t1.barcode    " +
						 " , t1.kolicina   " +
						 " , t1.cijena     " +
						 " , t1.komentar   " +
						 " , t1.status     " +
						 " , t1.operater   " +
						 ",  t1.novacij    " +
						 ", t2.nazart     " +
						 ", t2.sifpor       "+
						 " from t_tliste_sta t1 " +
						 " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart= t2.sifart "+
						 " where          t1.poduzece    = ? " +
						 " and   t1.siftrg      = ? " +
						 " and   broj_liste  = ? " + filter +
						 " order by redbr   " ; 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
			stmt_read.setLong(3,Long.parseLong(w_bropri_param.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Each line must not carry the unknown-article code nep_art and must have a price
			// history from this partner; each failure is appended to s_greske with line number,
			// barcode and name.
			while (rs.next()){
				ukupno_stavaka = ukupno_stavaka + 1;
				zadnja_stavka = Fun.myGetInt(rs,"redbr");
				int pom_sifart = Fun.myGetInt(rs,"sifart");
				Fun.myGetInt(rs,"barcode");
				if (pom_sifart == nep_art) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Neposotje\u0107i artikli na rednom broju ")+Fun.myGetInt(rs,"redbr"));
					s_greske = s_greske + Fun.Convert("Neposotje\u0107i artikli na rednom broju ")  + Fun.myGetInt(rs,"redbr") + " - bc = " + Fun.myGetInt(rs,"barcode") + " " + Fun.myGetString(rs,"nazart").trim()  +"\n" ;
					b_kontrola = false;
				}
				//citam cijene dobavljaca
				ResultSet rs_cije = donesi_rs_cije(rs);
				if (rs_cije == null) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ne postoji cijena za artikli " + pom_sifart +" na rednom broju ")+Fun.myGetInt(rs,"redbr")); 
					s_greske = s_greske + Fun.Convert("Ne postoji cijena za artikli " + pom_sifart + " - bc = " + Fun.myGetInt(rs,"barcode") + " "+
							Fun.myGetString(rs,"nazart").trim()+" na rednom broju ")  + Fun.myGetInt(rs,"redbr") + "\n" ;
					b_kontrola = false;
				} else rs_cije.close(); 	
			} 
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			return false;
		}
		// Line numbers must run 1..n without gaps: 5 lines whose last redbr is 6 produce the FALI
		// STAVKA banner, placed before all other errors. An empty list compares 0 with 0 and
		// passes.
		if (ukupno_stavaka != zadnja_stavka) {  
			String pom_error = "--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR\n";  
			pom_error = pom_error + Fun.Convert("FALI STAVKA !!   Ukupno_stavaka=" + ukupno_stavaka + " zadnja_stavka = " + zadnja_stavka + "\n");
			pom_error = pom_error + "--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR\n";
			s_greske = pom_error + s_greske ;
			b_kontrola = false;
		}
		return b_kontrola;
	}
	/*-------------------------------------------------------------------------*/
	//***********************************Read Chk***************************************
	/*-------------------------------------------------------------------------*/
	private boolean read_chk(){ //dali_dobart , dali_barcode
		// Reads the tchk rows of Mp25p04 for the company ordered by their first three columns; the
		// fifth column of the first row goes to w_dali_dobart and that of the second to
		// w_dali_barcode. Missing rows leave the flags as they were, and a non-numeric value is
		// printed and stops the rest.
		try {
			con = IniXml.getConnection();
			String sql = "select * from tchk where  poduzece     = ? and program  = 'Mp25p04' "  +
						" order by 1,2,3 " ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) w_dali_dobart = Integer.parseInt(rs.getString(5));
			if (rs.next()) w_dali_barcode = Integer.parseInt(rs.getString(5));
			rs.close(); //brisem data set
			stmt_read.close();
	         }
    	      catch(Exception sqle) {
    		 sqle.printStackTrace();
    	         System.out.println(sqle.getMessage());
    	     }
		return true ; 
	}
	/*-------------------------------------------------------------------------*/
	//***********************************Insert All***************************************
	/*-------------------------------------------------------------------------*/
	private boolean update_all() { 
			try {
				// From here to the commit below, every write goes through con with auto-commit
				// off; any exception thrown in the block reaches the catch, which rolls all of it
				// back and shows the message.
				con.setAutoCommit(false);

				/*
				 * ---------------------------------------------------------------
				 * 1.Citam broj primke u tbroj
				 */
				if (!citaj_broj()) throw new Exception(" Greska  !!");
				insert_bropri = w_brdok;
				/*
				 * ---------------------------------------------------------------
				 * 2.Update broj primke u tbroj
				 */
				if (!update_broj()) throw new Exception(" Greska  !!");
				/*
				 * ---------------------------------------------------------------
				 * 3. Dodajem glavu primke
				 */
				if (!dodaj_glavu_primke()) throw new Exception(" Greska kod glave primke !!");
				/*
				 * ---------------------------------------------------------------
				 * 4. Citam broj veze
				 */
				if (!citaj_broj_veze()) throw new Exception(" Greska kod citanja veze !!");
				/*
				 * ---------------------------------------------------------------
				 * 5. Update broj veze
				 */
				if (!update_broj_veze()) throw new Exception(" Greska kod update broj veze !!");
				/*
				 * ---------------------------------------------------------------
				 * 6. Zakljucavam glavu
				 * 7. Citam stavke liste i dodajem ih u primku
				 */
				protect_glava() ;
				// Reads the list lines again with price, discount, margin and document quantity
				// from the list, the tax code from tartikli_ok and the rate of the active (status
				// 0) tporstop row, which dodaj_stavku_primke uses as the tax rate.
				con = IniXml.getConnection();
				String sql = " select  t1.poduzece   " +
							 " , t1.siftrg     " +
							 " , t1.sifra      " +
							 " , t1.broj_liste " +
							 " , t1.redbr      " +
							 " , t1.sifart     " +
							 " , t1.barcode    " +
							 " , t1.kolicina   " +
							 " , t1.cijena     " +
							 " , t1.komentar   " +
							 " , t1.status     " +
							 " , t1.operater   " +
							 " ,  t1.novacij    " +
							 " , t1.brdok      "+
							 " ,  t1.kolicina_doc "+
							 " ,  t1.rabat      "+
							 " ,  t1.marza      "+
							 " ,  t2.nazart     " +
							 " ,  t2.sifpor     " +
							 " ,  t3.stopa1        from t_tliste_sta t1 " +
							 " left join tartikli_ok t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart "+
							 " left join tporstop t3 on t1.poduzece = t3.poduzece and t2.sifpor = t3.sifpor  and t3.status=0 "+
							 " where          t1.poduzece    = ? " +
							 " and   t1.siftrg      = ? " +
							 " and   broj_liste  = ? " +
							 " order by redbr   " ; 
				Fun.MyDebug("Main sql="+sql);
				System.out.println(sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
				stmt_read.setLong(3,Long.parseLong(w_bropri_param.trim()));
				ResultSet rs = stmt_read.executeQuery();
				error_stavka=0;
				while (rs.next()){
					/*---------------------------------------------------------------------------------
					 * 7a.U t_tliste_sta brdok := insert_bropri
					 */
					tartikli_sifpor = Fun.myGetInt(rs,"sifpor");
					tartikli_pet =  Fun.myGetInt(rs,"pet");
						// Passing 0 makes the receipt item number equal to the list line number
						// redbr.
						if (dodaj_stavku(rs,0)) {
							try {
								con = IniXml.getConnection();
								// The receipt number is concatenated into the SQL, while the key
								// columns are bound. A failure here is passed on to the rollback
								// below.
								PreparedStatement stmt = con.prepareStatement("update t_tliste_sta set    brdok    =  " +insert_bropri +
										" where   " +
										"       poduzece    = ? " +
										" and   siftrg      = ? " +
										" and   broj_liste  = ? " +
										" and   redbr  = ? ") ;
								stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
								stmt.setInt(2,Integer.parseInt(w_trgovina.trim()));
								stmt.setLong(3,Long.parseLong(w_bropri_param.trim()));
								stmt.setInt(4,Fun.myGetInt(rs,"redbr"));
								stmt.executeUpdate();
								stmt.close();
							} catch(Exception sqle) {
								sqle.printStackTrace();
								System.out.println(sqle.getMessage());
								throw sqle;
							}
							poruka.setForeground(Color.green.darker());
							poruka.setText("Primka kreirana !");
						} //.dodaj stavku 
						else {
							// A failed line does not abort the transaction: the loop goes on, the
							// receipt keeps the lines that worked, and error_stavka lowers the
							// list head status below.
							error_stavka=1;
						}
			} // while rs
			// Local status that shadows the static session field: 2 when every line was inserted,
			// 0 when any failed.
			int w_status = 2; //PRIHVAĆENO!!!
			if (error_stavka == 1) {
				// Greška na stavci liste!!!
				w_status = 0;
			}
			sredicije[0] =	w_poduzece; 
			sredicije[1] =  w_nivo;
			sredicije[2] =  w_skladiste;
			sredicije[3] =  w_trgovina+""; 
			sredicije[4] =  w_godina;
			sredicije[5] = "0";
			sredicije[6] = "Mp60p04";
			sredicije[7] = insert_bropri+""; 
			//---------------------------------------------------------------------------------
			/*
			 * 7b. u t_tliste_gla upisujem status = 2 ako je ok 
			 */
			try {
				con = IniXml.getConnection();
				// Marks the list head as processed with tip_obrade 951, the new receipt number and
				// the status; a failure is rethrown, so the whole receipt is rolled back.
				PreparedStatement stmt = con.prepareStatement("update t_tliste_gla set    status     = " +w_status + " ," +
						"   tip_obrade = 951 ," +
						"   brdok      =  " +insert_bropri +
						" where   " +
						"       poduzece    = ? " +
						" and   siftrg      = ? " +
						" and   broj_liste  = ? ");
				stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(2,Integer.parseInt(w_trgovina.trim()));
				stmt.setLong(3,Long.parseLong(w_bropri_param.trim()));
				stmt.executeUpdate();
				stmt.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw sqle;
			}
			
			rs.close(); //brisem data set
			stmt_read.close();
			/*-------------------------------------------------------------------------*/
			/* Upisujem broj liste u komentar kod primke pod nazivom LISTA= */
			/*-------------------------------------------------------------------------*/
			if (w_status == 2) {
				try {
					con = IniXml.getConnection();
					PreparedStatement stmt = con.prepareStatement("update tprigla_mp set    komentar   =  ?  " +
							"  where poduzece    = ? " +
							"  and   siftrg      = ? " +
							" and   godpri      = ? " +
							" and   bropri      = " + insert_bropri ) ;
					stmt.setString(1,w_komentar.getText()+ " -LISTA=" + w_bropri_param) ;
					stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(3,Integer.parseInt(w_trgovina.trim()));
					stmt.setInt(4,Integer.parseInt(w_godina.trim()));
					Fun.MyDebug(stmt.toString());
					stmt.executeUpdate();
					stmt.close();
					poruka.setForeground(Color.green.darker());
					poruka.setText("Primka kreirana !");
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
			}
			// Resets the editor flags and locks the header again.
			w_editor = 0;
			w_editor1 = 0;
			win_calc = 0;
			protect_glava() ;
			// Arguments for the follow-up programs: session values in slots 0 to 6, the new
			// receipt number in slots 7 and 15, and empty text or "0" elsewhere.
			String[] par1 = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
			par1[0] = w_poduzece; // 
			par1[1] = w_nivo;
			par1[2] = w_skladiste;
			par1[3] = w_trgovina; 
			par1[4] = w_godina;
			par1[5] = "0";
			par1[6] = w_operater;
			par1[7] = insert_bropri+""; 
			par1[8] = "";
			par1[9] = "0";
			par1[15] = insert_bropri+""; 
			par1[16] = ""; 

			// The receipt is committed before the follow-up programs are built, so their failures,
			// which are only printed, cannot undo it.
			con.commit();
			
			try {
				// Each follow-up program is built with the receipt number and its button is
				// clicked in code, running its action without user input; Mp36p01_1 runs first,
				// then Mp36p01.
				Mp36p01_1 myprg = new Mp36p01_1(par1);
				myprg.wprimka.doClick();
			}catch (Exception ep) {
				ep.printStackTrace();
			}
			try {
				Mp36p01 myprg = new Mp36p01(par1);
				myprg.wok.doClick();
			}catch (Exception ep) {
				ep.printStackTrace();
			}		
		} // try
		catch (Exception sqle) {
			// Undoes every write since auto-commit was turned off, counter advances included, then
			// restores auto-commit and shows the exception message in a modal dialog.
			try {
				con.rollback();
				con.setAutoCommit(true); 
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			}
			catch (Exception e) {
				
			}
			return false;
	    } //catch for Main 
		try {
			// Restores auto-commit on success, so later statements such as update_status_dokumenta
			// commit on their own.
			con.setAutoCommit(true);
		}
		catch (Exception e) {
			
		}
		return true;
	}
	/*-------------------------------------------------------------------------*/
	//***********************************Citaj broj***************************************
	/*-------------------------------------------------------------------------*/
	private boolean citaj_broj(){ 
		try {
			// Reads the current value of counter 801 for the company and year (oj 0) into w_brdok.
			con = IniXml.getConnection();
			String sql = "select broj          from tbroj        where poduzece  = ? " +
							"   and godina    = ? " +
							"   and oj        = 0 " +
							"   and sifdok    = 801 " ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_brdok = Fun.myGetInt(rs,1);
				rs.close(); //brisem data set
				stmt_read.close();
				return true ;
			}
			// No counter row: the status line reports it, and false makes update_all roll back.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 801 misteriozno nestao :)) "));
			rs.close(); //brisem data set
			stmt_read.close();
			return false;
	    }
	    catch(Exception sqle) {
		   sqle.printStackTrace();
	           System.out.println(sqle.getMessage()); 
	           return false;
	    } 
	}
	/*-------------------------------------------------------------------------*/
	//***********************************Update broj***************************************
	/*-------------------------------------------------------------------------*/
	private boolean update_broj(){  
	     try {
	            con = IniXml.getConnection();

		     PreparedStatement stmt1 =
				con.prepareStatement("update tbroj" +
					             "         set broj = ? " +
				                     "      where poduzece  = ? " +
						     "   and godina    = ? " +
						     "  and oj        = 0 " +
						     "   and sifdok    =  801 ");
		             // Parameters are bound by index, not in text order: 2 and 3 are the keys, 1
		             // the new value. A broj of 57 gives receipt 57 and stores 58.
		             stmt1.setInt(2,Integer.parseInt(w_poduzece.trim()));
		             stmt1.setInt(3,Integer.parseInt(w_godina.trim()));
		             stmt1.setInt(1,w_brdok+1); 
			     stmt1.executeUpdate();
		     return true;
	     }
	     catch(Exception sqle){
	             sqle.printStackTrace();
	             System.out.println(sqle.getMessage()); 
	             return false;
	     }
 }
	/*-------------------------------------------------------------------------*/
	//***********************************citaj broj VEZE***************************************
	/*-------------------------------------------------------------------------*/
	private boolean citaj_broj_veze(){ 
		// Same as citaj_broj for counter 803, into w_veza; it uses con as it stands, which
		// update_all has just set.
		try {
			String sql = "select broj          from tbroj        where poduzece  = ? " +
							"   and godina    = ? " +
							"   and oj        = 0 " +
							"   and sifdok    = 803 " ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_veza = Fun.myGetInt(rs,"broj");
				rs.close(); //brisem data set
				stmt_read.close();
				return true ;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 803 misteriozno nestao :)) "));
			rs.close(); //brisem data set
			stmt_read.close();
			return false;
	    }
	    catch(Exception sqle) {
		   sqle.printStackTrace();
	           System.out.println(sqle.getMessage()); 
	           return false;
	    } 
	}
	/*-------------------------------------------------------------------------*/
	//***********************************Update broj VEZE***************************************
	/*-------------------------------------------------------------------------*/
	private boolean update_broj_veze(){  
	     try {
		     PreparedStatement stmt1 =
				con.prepareStatement("update tbroj" +
					             "         set broj = ? " +
				                     "      where poduzece  = ? " +
						     "   and godina    = ? " +
						     "  and oj        = 0 " +
						     "   and sifdok    =  803 ");
		             // Advances counter 803 to w_veza + 1 inside the same transaction.
		             stmt1.setInt(2,Integer.parseInt(w_poduzece.trim()));
		             stmt1.setInt(3,Integer.parseInt(w_godina.trim()));
		             stmt1.setInt(1,w_veza+1);	 
			     stmt1.executeUpdate();
		     return true;
	     }
	     catch(Exception sqle){
	             sqle.printStackTrace();
	             System.out.println(sqle.getMessage()); 
	             return false;
	     }
 }
	/*-------------------------------------------------------------------------*/
	//***********************************Dodaj primku***************************************
	/*-------------------------------------------------------------------------*/
	private boolean dodaj_glavu_primke() {
		try {
			con = IniXml.getConnection();
			// Inserts the receipt header with 24 values. Dates are taken from the text of the date
			// fields, and each conversion has its own try: when one fails, the error is printed
			// and that parameter stays unbound.
			PreparedStatement stmt = con.prepareStatement("insert into tprigla_mp (   " +
					 "  poduzece   " +
					 " ,  siftrg     " +
					 " ,  godpri     " +
					 " ,  bropri     " +
					 " ,  brstapri   " +
					 " ,  brtrgok    " +
					 " ,  datpri     " +
					 " ,  sifpart    " +
					 " ,  komentar   " +
					 " ,  sifprom    " +
					 " ,  brdost     " +
					 " ,  datdost    " +
					 " ,  brrac      " +
					 " ,  datrac     " +
					 " ,  transdoc   " +
					 " ,  dattrans   " +
					 " ,  doprsa     " +
					 " ,  sysdat     " +
					 " ,  status     " +
					 " ,  kor_ime    " +
					 " ,  ctrl_nabavna " +
					 " ,  ctrl_rabat   " +
					 " ,  ctrl_status  " +
					 " ,  ctrl_pet        ) "+
					"values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" );
				/* 1 */		stmt.setInt(1,Integer.parseInt(w_poduzece));		
							stmt.setInt(2,Integer.parseInt(w_trgovina)); 
				/* 3 */		stmt.setInt(3,Integer.parseInt(w_godina)); 
							stmt.setInt(4,insert_bropri); 
							// Item number 0, and brtrgok from insert_brojtk; column 9 below gets a
							// fixed prefix with the list number and comment, which update_all
							// replaces when every line succeeds.
							stmt.setInt(5,0); 
				/* 6 */		stmt.setInt(6,insert_brojtk); 
							try {
					    // The dd/MM/yyyy text is cut into day, month and year and rebuilt as
					    // yyyy-MM-dd, the form that java.sql.Date.valueOf accepts.
					    ddd = w_datpri.getText();
					   dday = ddd.substring(0,2);
					   dmonth = ddd.substring(3,5);
					   dyear = ddd.substring(6);
					   novi_datum = dyear + "-" + dmonth + "-" + dday;
			 /* 7 */   stmt.setDate(7, java.sql.Date.valueOf(novi_datum));	    
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				/* 8 */		stmt.setInt(8,Integer.parseInt(w_sifpart.getText(  ))); 
				/* 9 */     stmt.setString(9,"PRIHVA\u0106ENO S GRE\u0160KAMA !!! - " + w_bropri_param + " " + w_komentar.getText()); 
				/* 10*/		stmt.setInt(10,Integer.parseInt(w_sifprom.getText(  )));  
							stmt.setString(11,w_brdost.getText()); 
							try {
					    ddd = w_datdost.getText();
					   dday = ddd.substring(0,2);
					   dmonth = ddd.substring(3,5);
					   dyear = ddd.substring(6);
					   novi_datum = dyear + "-" + dmonth + "-" + dday;
			 /* 12*/   stmt.setDate(12, java.sql.Date.valueOf(novi_datum));	    
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				/* 13*/		stmt.setString(13,w_brrac.getText()); 
								try {
					    ddd = w_datrac.getText();
					   dday = ddd.substring(0,2);
					   dmonth = ddd.substring(3,5);
					   dyear = ddd.substring(6);
					   novi_datum = dyear + "-" + dmonth + "-" + dday;
			 /* 14*/   stmt.setDate(14, java.sql.Date.valueOf(novi_datum));	    
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				/* 15*/		stmt.setString(15,w_transdoc.getText()); 
								try {
					    ddd = w_dattrans.getText();
					   dday = ddd.substring(0,2);
					   dmonth = ddd.substring(3,5);
					   dyear = ddd.substring(6);
					   novi_datum = dyear + "-" + dmonth + "-" + dday;
			 /* 16*/   stmt.setDate(16, java.sql.Date.valueOf(novi_datum));	    
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				/* 17*/		stmt.setString(17,w_doprsa.getText()); 
								try {
					    ddd = w_sysdat.getText();
					   dday = ddd.substring(0,2);
					   dmonth = ddd.substring(3,5);
					   dyear = ddd.substring(6);
					   novi_datum = dyear + "-" + dmonth + "-" + dday;
			 /* 18*/   stmt.setDate(18, java.sql.Date.valueOf(novi_datum));	    
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				/* 19*/		stmt.setInt(19, 0);
				/* 20*/		stmt.setString(20, w_operater);		
				/* 21*/		stmt.setDouble(21, 0.0);
				/* 22*/		stmt.setDouble(22, 0.0);
				/* 23*/		stmt.setInt(23, 0);
				/* 24*/		stmt.setInt(24, 0);
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
					 stmt.executeUpdate();
					 stmt.close();
					 // After the insert, the number field shows the new receipt and the label
					 // shows receipt/brojtk, such as 57/0.
					 w_bropri.setValue(new Integer(insert_bropri));
					 w_bropri1.setValue(new String(""+String.valueOf(insert_bropri))+'/'+String.valueOf(insert_brojtk)) ;	
					return true;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
	}
	/*-------------------------------------------------------------------------*/
	//***********************************Dodaj stavku***************************************
	/*-------------------------------------------------------------------------*/
	private boolean dodaj_stavku(ResultSet rs1,int redbr) {
		try {
	    // Fills the shared date pieces; each method called below repeats the split itself before
	    // use.
	    ddd = w_datpri.getText();
	   dday = ddd.substring(0,2);
	   dmonth = ddd.substring(3,5);
	   dyear = ddd.substring(6);
		  } catch (Exception sqlf) {
		  System.out.println(sqlf);
		 }
		try {
			con = IniXml.getConnection();
			// Duplicate guard: if the receipt already has an item with this line number, an error
			// dialog is shown and false makes update_all count the line as failed.
			String sql = "select kolicina,mpcije    from tprista_mp   where poduzece  = ? " +
						"   and siftrg    = ? " +
						"   and godpri    = ? " +
						"   and bropri    = " + insert_bropri +
						"   and brstapri  = ? " ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4,rs1.getInt("redbr"));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				rs.close();
				stmt_read.close();
				Fun.ErrDialog(null,"Stavka br. " + rs1.getString("redbr").trim() + " ve\u0107 postoji u primki br."+insert_bropri);
				return false ;
			}

			// Clears the new-price and old-quantity state left by the previous line.
			zap1_cijena1 = 0.0;
			zap1_primka = 0;
			zap1_stavka = 0;
			old_kolicina = 0.0;
			old_mpcije = 0.0;
			Fun.myGetLong(rs1,"sifart");
			// Latest earlier receipt line of this partner for the article, or null;
			// dodaj_stavku_primke takes costs and margin from it when the tax rate still matches.
			ResultSet rs_cije = donesi_rs_cije (rs1);
			if (!dodaj_stavku_primke(rs1,rs_cije,redbr))  return false;
		if (rs_cije != null) rs_cije.close(); //brisem data set
		rs.close(); //brisem data set
		stmt_read.close();
		return true;
	} // try
	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
    } 
}
	/*-------------------------------------------------------------------------*/
	//***********************************Donesi rs cije***************************************
	/*-------------------------------------------------------------------------*/
	private ResultSet donesi_rs_cije(ResultSet rs1){
	ResultSet result = null;
	// Loads the tax rates valid on the receipt date for the row's sifpor into the tporstop fields;
	// its result is not checked, so a missing rate leaves them at 0.
	read_por_1(rs1); //donesi porezne stope za ovu poreznu oblast
	String w_where = "";
	// With tvrprom_avans 9 the history is limited to the receipt's own transaction type, otherwise
	// to any type whose tvrprom row has avans 0 and dalicije 0; parameter 6 below follows the same
	// choice.
	if (tvrprom_avans == 9) w_where = "   and   t4.sifprom  = ? " ;
	else w_where = "   and   t4.sifprom in (select sifprom from tvrprom where avans = 0 and dalicije=0 and  poduzece = ?) " ;
	String w_where_partner = "  and   t4.sifpart  = ? " ;
	
	try {
		ddd = w_datpri.getText();
	   dday = ddd.substring(0,2);
	   dmonth = ddd.substring(3,5);
	   dyear = ddd.substring(6);
						novi_datum = dyear + "-" + dmonth + "-" + dday;
		  } catch (Exception sqlf) {
		  System.out.println(sqlf);
		 }

	try {
	    con = IniXml.getConnection();
	    // Receipt lines of the same company, store, article and partner dated on or before the
	    // receipt date, newest first by year, date, receipt and item number, so the first row
	    // holds the most recent price.
	    String  sql =  				
				" select             t1.poduzece " +
				" ,  t1.siftrg   "  +
				" ,  t1.godpri   "  +
				" ,  t1.datpri   "  +
				" ,  t1.bropri   "  +
				" ,  t1.brstapri "  +
				" ,  t1.sifart   "  +
				" ,  t1.sifpart  "  +
				" ,  t1.kolicina "  +
				" ,  t1.formula  "  +
				" ,  t1.fakcije  "  +
				" ,  t1.fakrab   "  +
				" ,  t1.ozrab    "  +
				" ,  t1.zavtro1  "  +
				" ,  t1.oztros1  "  +
				" ,  t1.zavtro2  "  +
				" ,  t1.oztros2  "  +
				" ,  t1.zavtro3  "  +
				" ,  t1.oztros3  "  +
				" ,  t1.mpmarza  "  +
				" ,  t1.ozmpmar  "  +
				" ,  t1.sifpor   "  +
				" ,  t1.jporez   "  +
				" ,  t1.vporez   "  +
				" ,  t1.mpcije   "  +
				" ,  t1.sifoper  "  + 
				" ,  t1.jfakvrije " +
				" ,  t1.jnabvrije " +
				" ,  t1.jrabat    " +
				" ,  t1.jtros1    " +
				" ,  t1.jtros2    " +
				" ,  t1.jtros3    " +
				" ,  t1.jmpmarza  " +
				" ,  t1.stopapor  " +
				" ,  t1.jmpvrije  " +
				" ,  t1.pet       " +
				" ,  t1.vpet      " +
				" ,  t1.zapisnik     " +
				" from " + w_primka_stavke + " t1," + "       " + w_primka_glava + " t4 " +
				" where t1.poduzece   = ? " +
				"   and   t1.siftrg   = ? " +
				"   and   t1.poduzece = t4.poduzece " +
				"   and   t1.siftrg   = t4.siftrg     " +
				"   and   t1.godpri   = t4.godpri     " +
				"   and   t1.bropri   = t4.bropri     " +
				"   and   t1.sifart   = ? " +
				w_where_partner +
				"   and   t4.datpri  <= ? "+
				w_where +
				" order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc " ;
				Fun.MyDebug("--cijena=="+sql);
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
	    stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
	    stmt_read.setInt(3,rs1.getInt("sifart"));
	    stmt_read.setInt(4,Integer.parseInt(w_sifpart.getText().trim()));
	    // If the date split above failed, novi_datum still holds the text of the last conversion;
	    // if that is not a valid date, valueOf throws and the method returns null.
	    stmt_read.setDate(5,java.sql.Date.valueOf(novi_datum));
	    if (tvrprom_avans == 9) stmt_read.setInt(6,Integer.parseInt(w_sifprom.getText().trim()));
	    else stmt_read.setInt(6,Integer.parseInt(w_poduzece.trim()));
	    ResultSet rs = stmt_read.executeQuery();
	    // Returns the result set already on its first row, or null when there is none; the caller
	    // closes it.
	    if (!rs.next()) {
		return null ;
	    }
	    else {return rs;}
	}
	catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage()); 
		return null;
		}
	}
/*-------------------------------------------------------------------------*/
//***********************************Dodaj stavku primke***************************************
/*-------------------------------------------------------------------------*/
private boolean dodaj_stavku_primke(ResultSet rs1,ResultSet rs_cije,int redbr){
	double pom_mpcije = 0.0 ;
	double pom_vpcije = 0.0 ;
	try {
        con = IniXml.getConnection();
	// Inserts one receipt item and computes its retail price from the list price. Parameters are
	// bound out of index order, and all 38 are set before executeUpdate.
	PreparedStatement stmt = con.prepareStatement("insert into tprista_mp (  " +
				" poduzece " +
				" ,  siftrg   " + 
				" ,  godpri   "   +
				" ,  datpri   "  +
				" ,  bropri   "  +    
				" ,  brstapri " +
				" ,  sifart   "  +  
				" ,  sifpart  "  +
				" ,  kolicina "  +
				" ,  formula  "  +
				" ,  fakcije  "  +
				" ,  fakrab   "  +
				" ,  ozrab    "  +
				" ,  zavtro1  "  +
				" ,  oztros1  "  +
				" ,  zavtro2  "  +
				" ,  oztros2  "  +
				" ,  zavtro3  "  +
				" ,  oztros3  "  +
				" ,  mpmarza  "  +
				" ,  ozmpmar  "  +
				" ,  sifpor   "  +
				" ,  jporez   "  +
				" ,  vporez   "  +
				" ,  mpcije   "  +
				" ,  sifoper  "  + 
				" ,  jfakvrije "  +
				" ,  jnabvrije "  +
				" ,  jrabat    "  + 
				" ,  jtros1    "  + 
				" ,  jtros2    "  + 
				" ,  jtros3    "  + 
				" ,  jmpmarza  "  + 
				" ,  stopapor  "  + 
				" ,  jmpvrije  "  + 
				" ,  pet       "  +
				" ,  vpet      "  +
				" ,  zapisnik    " +
				"  ) values ( " +
				"  ?,?,?,?,?,?,?,?,?,?," +
				"  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
				"  ?,?,?,?,?,?,?,?,?,?,?,?,? " +
				" )");                 
			/* 1 */		stmt.setInt(1,Integer.parseInt(w_poduzece));	
						stmt.setInt(2,Integer.parseInt(w_trgovina)); 
			/* 3 */		stmt.setInt(3,Integer.parseInt(w_godina)); 
						try {
				    ddd = w_datpri.getText();
				   dday = ddd.substring(0,2);
				   dmonth = ddd.substring(3,5);
				   dyear = ddd.substring(6);
				   novi_datum = dyear + "-" + dmonth + "-" + dday;
		 /* 4 */   stmt.setDate(4, java.sql.Date.valueOf(novi_datum));	    
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
				/* 5 */		stmt.setInt(5,insert_bropri); 
				/* 6 */		if (redbr > 0 )  stmt.setInt(6,redbr);
							else stmt.setInt(6,rs1.getInt("redbr")); 
			/* 7 */		stmt.setInt(7,rs1.getInt("sifart" ));
							// Kept for ins_stavku_zapisnika.
							temp_art = rs1.getString("sifart" );
				/* 8 */		stmt.setInt(8,Integer.parseInt(w_sifpart.getText(  ))); 
				/* 9 */		stmt.setDouble(9,rs1.getDouble("kolicina"));
							// Purchase price is list price minus the list discount, taken as an
							// amount (mark F). Costs start at 0 and the margin comes from the
							// list, all as percentages (mark P).
							double cc_kolicina = rs1.getDouble("kolicina");
							// The tax rate comes from the list row's join with the active tporstop
							// row, while the comparison below uses the date-based rate found by
							// read_por_1.
							double cc_stopapor = Fun.myGetDouble(rs1, "stopa1");
							double cc_fakcije = Fun.myGetDouble(rs1, "cijena"); 
							double cc_fakrab = Fun.myGetDouble(rs1, "rabat");
							String cc_ozrab = "F";
							double cc_jnabvrije = cc_fakcije - cc_fakrab; 
							double cc_zavtro1 = 0.0;
							String cc_oztros1="P";
							double cc_zavtro2 = 0.0; 
							String cc_oztros2="P";
							double cc_zavtro3= 0.0; 
							String cc_oztros3="P";
							double cc_mpmarza = Fun.myGetDouble(rs1, "marza");
							String cc_ozmpmar="P";
							double cc_mpcije = cc_jnabvrije;
							
							// Costs and margin come from the history only when its tax rate equals
							// the rate valid on the receipt date; otherwise the list values stand.
							if (rs_cije != null && Fun.myGetDouble(rs_cije, "stopapor") == tporstop_stopa1) {
								cc_zavtro1 = rs_cije.getDouble("zavtro1");
								cc_oztros1=rs_cije.getString("oztros1");
								cc_zavtro2 = rs_cije.getDouble("zavtro2");
								cc_oztros2=rs_cije.getString("oztros2");
								cc_zavtro3= rs_cije.getDouble("zavtro3");
								cc_oztros3=rs_cije.getString("oztros3");
								cc_mpmarza = rs_cije.getDouble("mpmarza");
								cc_ozmpmar=rs_cije.getString("ozmpmar");
							}
				/* 10 */	stmt.setInt(10,3);
				/* 11 */	stmt.setDouble(11,cc_fakcije);
				/* 12 */	stmt.setDouble(12,cc_fakrab);
							stmt.setString(13,cc_ozrab);
				/* 14 */	stmt.setDouble(14,cc_zavtro1);
							stmt.setString(15,cc_oztros1);
				/* 16 */	stmt.setDouble(16,cc_zavtro2);
							stmt.setString(17,cc_oztros2);
				/* 18 */	stmt.setDouble(18,cc_zavtro3);
							stmt.setString(19,cc_oztros3);
				/* 20 */	stmt.setDouble(20,cc_mpmarza);
							stmt.setString(21,cc_ozmpmar);
				/* 22 */	stmt.setInt(22,rs1.getInt("sifpor"));  
				/* 26 */	stmt.setString(26,w_operater);
				/* 27 */    stmt.setDouble(27,cc_fakcije);
						stmt.setDouble(28,cc_jnabvrije);
						stmt.setDouble(29,cc_fakrab);
						// Each cost and the margin add to the price: with mark P as round(purchase
						// × rate / 100, 2), with any other mark as the amount itself. Every
						// percentage is taken of the purchase price, not of a running total.
						if (cc_oztros1.trim().compareTo("P")==0)
						   { stmt.setDouble(30,Fun.round(cc_jnabvrije * cc_zavtro1/100,2));
						     cc_mpcije = cc_mpcije + Fun.round(cc_jnabvrije * cc_zavtro1/100,2);}
						else
						   {
							 stmt.setDouble(30,cc_zavtro1);
							 cc_mpcije = cc_mpcije + cc_zavtro1;
						    }
						if (cc_oztros2.trim().compareTo("P")==0)
						    {stmt.setDouble(31,Fun.round(cc_jnabvrije * cc_zavtro2/100,2));
						     cc_mpcije = cc_mpcije + Fun.round(cc_jnabvrije * cc_zavtro2/100,2);}
						else
						    {stmt.setDouble(31,cc_zavtro2);
						     cc_mpcije = cc_mpcije + cc_zavtro2;}
						if (cc_oztros3.trim().compareTo("P")==0)
						    {stmt.setDouble(32,Fun.round(cc_jnabvrije * cc_zavtro3/100,2));
							 cc_mpcije = cc_mpcije + Fun.round(cc_jnabvrije * cc_zavtro3/100,2);}
						else
						    {stmt.setDouble(32,cc_zavtro3);
						     cc_mpcije = cc_mpcije + cc_zavtro3;}
						if (cc_ozmpmar.trim().compareTo("P")==0)
						    {stmt.setDouble(33,Fun.round(cc_jnabvrije * cc_mpmarza/100,2));
							 cc_mpcije = cc_mpcije + Fun.round(cc_jnabvrije * cc_mpmarza/100,2);}
						else
						    {stmt.setDouble(33,cc_mpmarza);
						     cc_mpcije = cc_mpcije + cc_mpmarza;}
							 stmt.setDouble(34,cc_stopapor);
							 // Tax is added on top: price 10.00, discount 1.00 and margin 20 with
							 // no history give 9.00 + 1.80 = 10.80; a rate of 25 adds 2.70, giving
							 // 13.50. jporez and stopapor both receive the rate.
							 double cc_vporez = Fun.round(cc_mpcije * (cc_stopapor/100),2);
							 double cc_pet = Fun.myGetDouble(rs1, "pet");
							 cc_mpcije = cc_mpcije + cc_vporez;	
							 stmt.setDouble(23,cc_stopapor);
							 stmt.setDouble(24,cc_vporez);
							 // The per-unit pet amount is added to the stored retail price, vpet
							 // is quantity × pet rounded to 2 decimals, and zapisnik starts at 0.
							 stmt.setDouble(25,cc_mpcije + cc_pet);
							 stmt.setDouble(35,cc_mpcije + cc_pet);
							 stmt.setDouble(36,cc_pet);
							 stmt.setDouble(37,Fun.round(cc_kolicina * cc_pet, 2));
							 stmt.setDouble(38,0.0);

				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
					 stmt.executeUpdate();
					 stmt.close();
					return true;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
	}
/*-------------------------------------------------------------------------*/
//***********************************Dodaj cijenu***************************************
/*-------------------------------------------------------------------------*/
private boolean dodaj_cijenu(ResultSet rs1,double mpcije,double vpcije) {
	// Keeps the store price row in tcijene for the article: inserts it if none exists, updates it
	// if the existing one is not newer than the receipt. Skipped when tvrprom_dalicije is 1.
	if (tvrprom_dalicije ==1 ) return true;
   		try {
		con = IniXml.getConnection();
		String sql = "select datpri, cijena1 ,flag, bropri, brstapri,prenos,fc   from tcijene       where poduzece  = ? " +
				"   and siftrg    = ? " +
				"   and sifart    = ? " ;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
		stmt_read.setInt(3,rs1.getInt("sifart"));
		ResultSet rs = stmt_read.executeQuery();
		// Remembers the receipt, item, price and fc of the existing row for upd_cije and the
		// price-change record.
		zap_cijena1 = 0.0;
		zap_primka = 0;
		zap_stavka = 0;
		try {
		    ddd = w_datpri.getText();
		   dday = ddd.substring(0,2);
		   dmonth = ddd.substring(3,5);
		   dyear = ddd.substring(6);
		  } catch (Exception sqlf) {
		  System.out.println(sqlf);
		 }
		 int i1 = 0;
		 int i2 = 0;
		 // Dates are compared as integers year × 10000 + month × 100 + day, so month 3, day 5 of
		 // year Y gives Y × 10000 + 305; i2 stays 0 if the stored date cannot be read, which lets
		 // the update go ahead.
		 i1 = (Integer.parseInt(dyear) * 10000) + (Integer.parseInt(dmonth) * 100) + (Integer.parseInt(dday));
		// Only the first row returned is considered.
		if (rs.next()) {
			zap_primka1 = rs.getInt("bropri");
			zap_fc1 = rs.getInt("fc");
			zap_cijena1 = rs.getDouble("cijena1");
			zap_primka = rs.getInt("bropri");
			zap_stavka = rs.getInt("brstapri");
			try {
				novi_datum = rs.getString(1);
				dyear = novi_datum.substring(0,4);
				dmonth = novi_datum.substring(5,7);
				dday = novi_datum.substring(8);
				i2 = (Integer.parseInt(dyear) * 10000) + (Integer.parseInt(dmonth) * 100) + (Integer.parseInt(dday));
			} catch (Exception e) {
			}
			// cijena se mijenja samo ako postojeca nije novija od datuma primke
			if (i2 > i1) ;
			else	
				if (!upd_cije(rs1,mpcije, vpcije)) return false;
		}
		else {
			if (!ins_cije(rs1,mpcije, vpcije)) return false;
		}
		rs.close(); //brisem data set
		stmt_read.close();
		return true;
    }
    catch(Exception sqle) {
	 sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
     }
}
/*-------------------------------------------------------------------------*/
//***********************************Insert cijenu***************************************
/*-------------------------------------------------------------------------*/
private boolean ins_cije(ResultSet rs1,double mpcije,double vpcije) {

		try {
	        con = IniXml.getConnection();
		// New price row: cijena1 gets the retail price, cijena2 the second price, cijena3 0, flag
		// 0, prenos the receipt date, fc 1, plus the partner.
		PreparedStatement stmt = con.prepareStatement("insert into tcijene (  " +
				" poduzece " +
				" ,  siftrg   " + 
				" ,  sifart   "   +
				" ,  bropri   "  +
				" ,  brstapri "  +    
				" ,  datpri   "  +
				" ,  cijena1  "  +  
				" ,  cijena2  "  +
				" ,  cijena3  "  +
				" ,  flag     "  +
				" ,  prenos   " +
				" ,  fc       " +
				" ,  sifpart    " +
				"  ) values ( " +
				" ?,?,?,?,?, ?,?,?,?,?, ?,?,?" +
				")");

		                 
			/* 1 */		stmt.setInt(1,Integer.parseInt(w_poduzece));	
						stmt.setInt(2,Integer.parseInt(w_trgovina)); 
				/* 3 */		stmt.setInt(3,rs1.getInt("sifart")); 
				/* 4 */		stmt.setInt(4,insert_bropri); 
				/* 5 */		stmt.setInt(5,rs1.getInt("redbr")); 
							try {
					    ddd = w_datpri.getText();
					   dday = ddd.substring(0,2);
					   dmonth = ddd.substring(3,5);
					   dyear = ddd.substring(6);
					   novi_datum = dyear + "-" + dmonth + "-" + dday;
			 /* 6 */   stmt.setDate(6, java.sql.Date.valueOf(novi_datum));	    
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				/* 7 */		stmt.setDouble(7,mpcije); 
							stmt.setDouble(8,vpcije);
							stmt.setDouble(9,0.0);
							stmt.setInt(10,0);
							try {
					    ddd = w_datpri.getText();
					   dday = ddd.substring(0,2);
					   dmonth = ddd.substring(3,5);
					   dyear = ddd.substring(6);
					   novi_datum = dyear + "-" + dmonth + "-" + dday;
			 /* 11 */   stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
			    
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
							stmt.setInt(12,1);
				/* 13 */	stmt.setInt(13,Integer.parseInt(w_sifpart.getText().trim()  )); 
					stmt.executeUpdate();
					 stmt.close();
					return true;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
}
/*-------------------------------------------------------------------------*/
//***********************************Update-nje cijene***************************************
/*-------------------------------------------------------------------------*/
private boolean upd_cije(ResultSet rs1,double mpcije,double vpcije) {

	try {
		// A zero retail price leaves the row as it is and counts as success.
		if (mpcije == 0.0 ) return true;
         con = IniXml.getConnection();
	// Overwrites the price row with this receipt, item, date and prices and resets flag to 0.
	PreparedStatement stmt = con.prepareStatement("update tcijene         set bropri   = ?  ," +
		     "    brstapri = ?  ,"  +
                     "    datpri   = ?  ,"  +
                     "    cijena1  = ?  ,"  +
                     "    cijena2  = ?  ,"  +
                     "    cijena3  = ?  ,"  +
                     "    flag     = 0  ," +
                     "     sifpart  = ?  ," +
                     "     fc       = ?   " +
	         "   where poduzece  = ? " +
		     "     and siftrg    = ? " +
		     "     and sifart    = ? " );
		stmt.setInt(9,Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(10,Integer.parseInt(w_trgovina.trim()));
		stmt.setInt(11,rs1.getInt("sifart"));
		               
			/* 1 */	stmt.setInt(1,insert_bropri); 
					stmt.setInt(2,rs1.getInt("redbr")); 
					try {
					    ddd = w_datpri.getText();
					   dday = ddd.substring(0,2);
					   dmonth = ddd.substring(3,5);
					   dyear = ddd.substring(6);
					   novi_datum = dyear + "-" + dmonth + "-" + dday;
			 /* 3 */   stmt.setDate(3, java.sql.Date.valueOf(novi_datum));	    
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				/* 4 */		
					stmt.setDouble(4,mpcije); 
					stmt.setDouble(5,vpcije);
					stmt.setDouble(6,0.0);

				/* 7 */		stmt.setInt(7,Integer.parseInt(w_sifpart.getText().trim()  )); 
						// fc becomes 1 when the price differs from the one read by dodaj_cijenu;
						// an unchanged price keeps the old fc only when the row already belonged
						// to this receipt, otherwise 0.
						if (mpcije != zap_cijena1)
						{
							stmt.setDouble(8,1);
						}
						else
						{
							if (zap_primka1 == insert_bropri)
							{
								stmt.setInt(8,zap_fc1);		
							}
							else
							{
								stmt.setInt(8,0);
							}	
						}
								 
					stmt.executeUpdate();
					return true;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
}
/*-------------------------------------------------------------------------*/
//***********************************Dodaj zalihe***************************************
/*-------------------------------------------------------------------------*/
private boolean dodaj_zalihe(ResultSet rs1,double mpcije) {
		// Reads the article's stock row for the store and year; upd_zalihe increases an existing
		// row and ins_zalihe creates a missing one. zap_kolicina keeps the old quantity for a
		// price-change record.
		try {
		con = IniXml.getConnection();
		String sql = "select kolzal ," +
			"            vrizal ," +
			"            kolula ," +
			"            vriula " +
			"         from tzalihe_mp     where poduzece  = ? " +
			"   and siftrg    = ? " +
			"   and godzal    = ? " +
			"   and sifart    = ? " ;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
		stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
		stmt_read.setInt(4,rs1.getInt("sifart"));
		ResultSet rs = stmt_read.executeQuery();
		tzalihe_kolzal = 0.0;
	     	tzalihe_vrizal = 0.0;
      		tzalihe_kolula = 0.0;
       		tzalihe_vriula = 0.0;
		if (rs.next()) {
			tzalihe_kolzal = Fun.myGetDouble(rs,"kolzal"); 
        		tzalihe_vrizal = Fun.myGetDouble(rs,"vrizal"); 
    			tzalihe_kolula = Fun.myGetDouble(rs,"kolula"); 
    			tzalihe_vriula = Fun.myGetDouble(rs,"vriula"); 
    			zap_kolicina = Fun.myGetDouble(rs,"kolzal"); 
			if (!upd_zalihe(rs1,mpcije)) return false;
		}
		else {
			if (!ins_zalihe(rs1,mpcije)) return false;
		}
		rs.close(); //brisem data set
		stmt_read.close();
		return true;
    }
    catch(Exception sqle) {
	 sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
     }
}
/*-------------------------------------------------------------------------*/
//***********************************Insert zalihe***************************************
/*-------------------------------------------------------------------------*/
private boolean ins_zalihe(ResultSet rs1,double mpcije) {

		try {
	        con = IniXml.getConnection();
		// Twenty columns with zadizlaz given as a literal null, so 19 parameters: 15 is zadulaz
		// and 16 to 19 are the four carry-over columns.
		PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp (  " +
				" poduzece " +
				" ,  sifart   " + 
				" ,  siftrg   " +
				" ,  godzal   "  +
				" ,  datinv   "  +    
				" ,  kolinv   "  +  
				" ,  vriinv   "  +
				" ,  kolzal   "  +
				" ,  vrizal   "  +
				" ,  kolula   "  +
				" ,  vriula   " +
				" ,  kolizl   " +
				" ,  vriizl   " +
				" ,  razlcije " +
				" ,  zadulaz  " +
				" ,  zadizlaz " +
				" ,  prelula  " +
				" ,  vripula  " +
				" ,  prelizl  " +
				" ,  vripizl    " +
				"  ) values ( " +
				"  ?,?,?,?,?,?,?,?,?,?," +
				"  ?,?,?,?,?,null,?,?,?,? " +
				" )");
                 
			/* 1 */		stmt.setInt(1,Integer.parseInt(w_poduzece));	
						stmt.setInt(2,rs1.getInt("sifart")); 
				/* 3 */		stmt.setInt(3,Integer.parseInt(w_trgovina)); 
				/* 4 */		stmt.setInt(4,Integer.parseInt(w_godina)); 
							// The date is converted here, but datinv is bound to null; only
							// zadulaz gets the receipt date.
							try {
					    ddd = w_datpri.getText();
					   dday = ddd.substring(0,2);
					   dmonth = ddd.substring(3,5);
					   dyear = ddd.substring(6);
					   novi_datum = dyear + "-" + dmonth + "-" + dday;
			 /* 5 */   stmt.setDate(5,null);
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				/* 6,7 */	stmt.setInt(6,0); stmt.setInt(7,0) ; 
				/* 8 */		stmt.setDouble(8,rs1.getDouble("kolicina"));
				/* 9 */		stmt.setDouble(9,rs1.getDouble("kolicina") * mpcije);
							// Stock and inflow both start at the received quantity and at quantity
							// × price, such as 4 × 13.50 = 54.0; the inventory and outflow columns
							// start at 0.
							stmt.setDouble(10,rs1.getDouble("kolicina"));
							stmt.setDouble(11,rs1.getDouble("kolicina") * mpcije);
							stmt.setDouble(12,0.0);
							stmt.setDouble(13,0.0);
							stmt.setDouble(14,0.0);
							try {
					    ddd = w_datpri.getText();
					   dday = ddd.substring(0,2);
					   dmonth = ddd.substring(3,5);
					   dyear = ddd.substring(6);
					   novi_datum = dyear + "-" + dmonth + "-" + dday;
			 /* 15 */   stmt.setDate(15, java.sql.Date.valueOf(novi_datum));	    
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
							stmt.setDouble(16,0.0);
							stmt.setDouble(17,0.0);
							stmt.setDouble(18,0.0);
							stmt.setDouble(19,0.0);

					stmt.executeUpdate();
					stmt.close();
					return true;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
}
/*-------------------------------------------------------------------------*/
//***********************************Update zalihe***************************************
/*-------------------------------------------------------------------------*/
private boolean upd_zalihe(ResultSet rs1,double mpcije) {
	try {
	     	con = IniXml.getConnection();
		PreparedStatement stmt = con.prepareStatement( "update tzalihe_mp    set kolzal = ?," +
                                              "     vrizal = ?," +
                                              "     kolula = ?," +
                                              "     vriula = ?," +
                                              "     zadulaz = ?  " +
				                     " where poduzece  = ? " +
						     "   and siftrg    = ? " +
						     "   and godzal    = ? " +
						     "   and sifart    = ? " );
				stmt.setInt(6,Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(7,Integer.parseInt(w_trgovina.trim()));
				stmt.setInt(8,Integer.parseInt(w_godina.trim()));
				stmt.setInt(9,rs1.getInt("sifart"));
	     			// Adds the received quantity and value to both stock and inflow: kolzal 10 and
	     			// vrizal 100 with 4 units at 13.50 become 14 and 154.0; zadulaz gets the
	     			// receipt date.
	     			stmt.setDouble(1,tzalihe_kolzal + rs1.getDouble("kolicina"));
				stmt.setDouble(2,tzalihe_vrizal + rs1.getDouble("kolicina") * mpcije);
				stmt.setDouble(3,tzalihe_kolula + rs1.getDouble("kolicina"));
				stmt.setDouble(4,tzalihe_vriula + rs1.getDouble("kolicina") * mpcije);
					    
				try {
					    ddd = w_datpri.getText();
					   dday = ddd.substring(0,2);
					   dmonth = ddd.substring(3,5);
					   dyear = ddd.substring(6);
					   novi_datum = dyear + "-" + dmonth + "-" + dday;
			  stmt.setDate(5, java.sql.Date.valueOf(novi_datum));	    
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				
				 stmt.executeUpdate();
				 stmt.close();
		return true;
	}
	catch(Exception sqle) {	
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
        	 return false ;
         }
} 
	/*-------------------------------------------------------------------------*/
	//***********************************Protect glava***************************************
	/*-------------------------------------------------------------------------*/
	private boolean protect_glava() {  
		// Makes every header field read-only and disables the first child of both pick lists;
		// update_all calls it once the header is written and again at the end.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(false);
		w_brdost.setEditable(false);
		w_datdost.setEditable(false);
		w_brrac.setEditable(false);
		w_datrac.setEditable(false);
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(false);
		w_doprsa.setEditable(false);
		Csifpart.getComponent(0).setEnabled(false);
		Csifprom.getComponent(0).setEnabled(false);
	    	return true ;
	    }	
	/*-------------------------------------------------------------------------*/
	//***********************************Clear All***************************************
	/*-------------------------------------------------------------------------*/
	private boolean clear_all() {  
		// Restores the start state of the form: editable header fields, start values, zeroed
		// calculation and stock fields, and 999 empty numbered table rows.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);
		w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));  
		try {
			con = IniXml.getConnection();
			// Reads the store's partner name for the store name field, or shows a message when the
			// store is missing; every header field is then set to its start value below.
			String sql = "select t1.poduzece," + 
						 "       t1.siftrg  ," + 
						 "       t1.sifpart ," + 
						 "       t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? " +
						 " and   t2.poduzece = ? " +
						 " and   t1.siftrg   = ? " +
						 " and   t1.sifpart = t2.sifpart " +
						 " order by 1,2" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3,Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4) ); 
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! ")); 
				w_naztrg.setValue("Trgovina misteriozno nestala !! " ); 
			}
			rs.close(); //brisem data set
			stmt_read.close();
         }
         catch(Exception sqle) {
	 sqle.printStackTrace();
         System.out.println(sqle.getMessage()); 
    } 
		w_siftrg.setValue(new Integer(0));
		w_naztrg.setValue(new String(""));
		w_bropri.setValue(new Integer(0));
		w_bropri1.setValue(new String(""));
		w_datpri.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart1.setValue(new String(""));
		w_sifprom.setValue(new Integer(w_sifprom_param));
		w_nazprom.setValue(new String(""));
		w_komentar.setValue(new String(""));
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new Date());
		w_transdoc.setValue(new String(""));
		w_dattrans.setValue(new Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new Date());
		w_datpri.requestFocus();
		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;
		s_kalkulacija_0 = new Double(0.0);
		s_kalkulacija_1 = new Double(0.0);
		s_kalkulacija_2 = new Double(0.0);
		s_kalkulacija_3 = new Double(0.0);
		s_kalkulacija_4 = new Double(0.0);
		s_kalkulacija_5 = new Double(0.0);
		s_kalkulacija_6 = new Double(0.0);
		s_kalkulacija_7 = new Double(0.0);
		s_kalkulacija_8 = new Double(0.0);
		s_kalkulacija_9 = new Double(0.0);
		s_kalkulacija_10 = new Double(0.0);
		s_kalkulacija_11 = new Double(0.0);
		s_kalkulacija_12 = new Double(0.0);
		s_kalkulacija_13 = new Double(0.0);
		s_kalkulacija_14 = new Double(0.0);
		s_kalkulacija_15 = new Double(0.0);
		old_kolicina = 0.0;
		old_mpcije = 0.0;
		tzalihe_kolzal = 0.0;
	    tzalihe_vrizal = 0.0;
	      tzalihe_kolula = 0.0;
	       tzalihe_vriula = 0.0;
	       insert_bropri = 0;
			temp_art = "";
			temp_calc = 0;
		// Rewrites all 999 table rows, keeping column 0 as the row number that
		// update_stavka_primke_zap relies on.
		wbrojac = 999;
		int i =0;
		double kolicina = 0.0;
		for (i=0;i<wbrojac;i++) {
			jt.setValueAt((new Integer(i+1)).toString(),i,0);
			jt.setValueAt("",i,1);
			jt.setValueAt((new Integer(0)),i,2);
			jt.setValueAt("",i,3);
			jt.setValueAt("",i,4);
			jt.setValueAt((new Double(kolicina)) ,i,5);
		}
	    return true ;
	    }	
	/*-------------------------------------------------------------------------*/
	//***********************************GRESKA***************************************
	/*-------------------------------------------------------------------------*/
	 private static void Greska(String errmsg){  
	    // Shows errmsg in a modal warning dialog owned by f1. f1 is not assigned in this class, so
	    // unless it is set from outside the dialog has no owner and is centred on the screen.
	    JOptionPane optionPane = new JOptionPane(errmsg,JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);  
	    final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);   //Parent Frame and title  
	    // Hides the dialog once the option pane gets a value, that is when its button is pressed;
	    // with DO_NOTHING_ON_CLOSE the window's close control does nothing, so the button is the
	    // only way out.
	    optionPane.addPropertyChangeListener(new PropertyChangeListener() {  
	            public void propertyChange(PropertyChangeEvent e) {  
	                    String prop = e.getPropertyName();  
	                    if (((JDialog)dialog).isVisible()&& (e.getSource() == optionPane) && JOptionPane.VALUE_PROPERTY.equals(prop) ) {  
	                             dialog.setVisible(false);  
	                    }  
	            }  
	    });  
	    dialog.setContentPane(optionPane);  
	    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);  
	    dialog.pack();  
	    dialog.setLocationRelativeTo(f1);  
	    // Blocks the calling thread until the dialog is hidden, because the dialog is modal.
	    dialog.setVisible(true);  
	  } 
	/*-------------------------------------------------------------------------*/
	//***********************************getFileStats***************************************
	/*-------------------------------------------------------------------------*/
	 public Object[][] getFileStats() {
			 // Builds the 999 × 6 start data: row numbers "1" to "999" as text, empty texts,
			 // Integer 0 in column 2 and Double 0.0 as quantity; also sets the static wbrojac to
			 // 999.
			 wbrojac = 999;
		 Object[][] results = new Object[wbrojac][6];
		 int i = 0;
		 double kolicina = 0.0;
			for (i=0;i<wbrojac;i++) {
				 results[i][0] = (new Integer(i+1)).toString();
				 results[i][1] = "";
				 results[i][2] = new Integer(0);
				 results[i][3] = "";
				 results[i][4] = "";
				 results[i][5] = (new Double(kolicina));
		 }
		 return results;
	 }
	/*-------------------------------------------------------------------------*/
	//***********************************Renderer***************************************
	/*-------------------------------------------------------------------------*/
	class DecimalRenderer extends DefaultTableCellRenderer {
			/**
			 * Formats a cell value, which must be a Double, with the given pattern; null shows as
			 * empty text and any other type throws ClassCastException.
			 */
			DecimalFormat formatter;

			DecimalRenderer(String pattern) {
				this(new DecimalFormat(pattern));
			}

			DecimalRenderer(DecimalFormat formatter) {
				this.formatter = formatter;
				setHorizontalAlignment(RIGHT);
			}

			public void setValue(Object value) {
				setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
			}
			}
	/*-------------------------------------------------------------------------*/
	//***********************************read por 1***************************************
	/*-------------------------------------------------------------------------*/
	 private boolean read_por_1(ResultSet rs1) { 
		     try {
			     // Resets all rates to 0 and all marks to "p" first, so a missing row or a failed
			     // lookup leaves those defaults for the caller.
			     tporstop_stopa1 = 0;
				 tporstop_oznaka1 = "p";
				 tporstop_stopa2 = 0;
				 tporstop_oznaka2 = "p";
				 tporstop_stopa3 = 0;
				 tporstop_oznaka3 = "p";
				 tporstop_stopa4 = 0;
				 tporstop_oznaka4 = "p";
				 // Local date pieces shadow the shared static ones. When the split fails they stay
				 // a single space, the rebuilt text is not a date, valueOf throws and the method
				 // returns false.
				 String ddd = " ";
				 String dday = " ";
				 String dmonth = " ";
				 String dyear = " ";
				 String novi_datum = " ";
				 try {
					    ddd = w_datpri.getText();
					   dday = ddd.substring(0,2);
					   dmonth = ddd.substring(3,5);
					   dyear = ddd.substring(6);
					  } catch (Exception sqlf) {
					  System.out.println(sqlf);
					 }
				 novi_datum = dyear + "-" + dmonth + "-" + dday;
				String sql  = "select * from tporstop where        sifpor   = ? " +
							  "  and  status   =  0 "+
							  "  and  poduzece =    ? " ;
				String sql1  = "select * from tporstop where        sifpor   = ? " +
							  "  and  poduzece =    ? " +
							  "  and  datum_vazenja <=  ? " +
							  " order by datum_vazenja desc" ;

					// Uses the date-based query: the newest rate row of the tax code whose
					// datum_vazenja is on or before the receipt date.
					sql = sql1;
					Fun.MyDebug("-----"+sql);
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1,Fun.myGetInt(rs1, "sifpor"));
					stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
					stmt_read.setDate(3,java.sql.Date.valueOf(novi_datum));
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim()) ;
						tporstop_oznaka1 = rs.getString("oznaka1").trim() ;
						tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim()) ;
						tporstop_oznaka2 = rs.getString("oznaka2").trim() ;
						tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim()) ;
						tporstop_oznaka3 = rs.getString("oznaka3").trim();
						tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim()) ;
						tporstop_oznaka4 = rs.getString("oznaka4").trim();
					} else {
							poruka.setForeground(Color.red);
							// Missing rate: the message names the code held in tartikli_sifpor.
							poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
							stmt_read.close();
						return false; 
					}	
					stmt_read.close();
					return true;
					}
				     catch(Exception sqle) {
		        	 sqle.printStackTrace();
             		System.out.println(sqle.getMessage());
			return false ;
			}
	}
	/*-------------------------------------------------------------------------*/
   //***********************************dodaj zapisnik***************************************
   /*-------------------------------------------------------------------------*/
   private boolean dodaj_zapisnik() {  
	   // Price-change record for receipt item zap1_stavka: a non-zero zapisnik on that item, with
	   // a non-zero item number, is reused as insert_zapisnik, otherwise 0, then
	   // dodaj_stavku_zapisnika runs and its result is not checked. Skipped when tvrprom_dalicije
	   // is 1.
	   if (tvrprom_dalicije ==1 ) return true;
   		try {
			String sql = "select zapisnik    from tprista_mp   where poduzece  = ? " +
					"   and siftrg    = ? " +
					"   and godpri    = ? " +
					"   and bropri    = " + insert_bropri +
					"   and brstapri  = " + zap1_stavka  ;
			Fun.MyDebug("misteriozni zapisnik="+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				int pom =  rs.getInt("zapisnik");
				if (pom != 0 && zap1_stavka !=0 )
					insert_zapisnik = pom ;
				else {
					insert_zapisnik = 0 ;
				}
				dodaj_stavku_zapisnika(); 
				rs.close(); //brisem data set
				stmt_read.close();
				return true;
			}
			// No such receipt item: message and false.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
			return false;
	    }
	    catch(Exception sqle) {
		   sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	           return false;
	    } 
	}
	/*-------------------------------------------------------------------------*/
	//***********************************Dodaj stavku zapisnika***************************************
	/*-------------------------------------------------------------------------*/
	private boolean dodaj_stavku_zapisnika(){
	// Looks up price-change record insert_zapisnik for the store and year and picks one of three
	// paths by what it finds.
	try {
		String sql = "select                 poduzece  " +
					", 	      siftrg    " +
					",        godina    " +
					",        redni     " +
					",        status    " +
					",        sifart    " +
					",        datum     " +
					",        sifpor    " +
					",        bropri1   " +
					",        brstapri1 " +
					",        bropri2   " +
					",        brstapri2 " +
					",        kolinv    " +
					",        stcije    " +
					",        novcije       from tpromc_prep     where poduzece  = ? " +
					"   and siftrg    = ? " +
					"   and godina    = ? " +
					"   and redni     = " + insert_zapisnik ;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
		stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			int w_status = rs.getInt("status");
			// A record already processed (status above 0) is left unchanged: a new number from
			// counter 505 gets a copy with the new price, the receipt item is linked to it, and a
			// second new number gets a reversal with negated quantity and the old prices.
			if (w_status > 0) {
/*----------------------------------------------------------------------------------------------------------------------------------
				 1 a.Citam broj zapisnika u tbroj
*/
				if (!citaj_broj_zap()) return false;
/*----------------------------------------------------------------------------------------------------------------------------------
				 1b.Update broj zapisnika u tbroj
*/
				if (!update_broj_zap()) return false;
				if (!ins_stavku_zapisnika1(rs))   return false ; 
				if (!update_stavka_primke_zap()) return false;
				// 2.Citam broj zapisnika u tbroj
				if (!citaj_broj_zap()) return false;
				/*
				 * 3.Update broj zapisnika u tbroj
				 */
				if (!update_broj_zap()) return false;
				if (!ins_stavku_zapisnika_old(rs)) return false ; 
				}
			else {
				// An unprocessed record just gets the new price.
				if (!upd_stavku_zapisnika()) return false ; 
			}
		} else {
			// No record yet: one is created only when the old and new prices differ.
			if (zap_cijena1 != zap1_cijena1) {
/*----------------------------------------------------------------------------------------------------------------------------------
				 1 a.Citam broj zapisnika u tbroj
*/
				if (!citaj_broj_zap()) return false;
/*----------------------------------------------------------------------------------------------------------------------------------
				 1b.Update broj zapisnika u tbroj
*/
				if (!update_broj_zap()) return false;
				if (!ins_stavku_zapisnika()) return false;
				if (!update_stavka_primke_zap()) return false;
			}
		}
		rs.close(); //brisem data set
		stmt_read.close();
		return true;
	}
	catch(Exception sqle) {
	   sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
     } 
}
/*-------------------------------------------------------------------------*/
//***********************************insert stavku zapisnika***************************************
/*-------------------------------------------------------------------------*/
private boolean ins_stavku_zapisnika1(ResultSet rs) {  

	try {
		// Copies the found record under the new number with status 0, the new price zap1_cijena1
		// and a comment holding the receipt number.
		PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep (  " +
				"     poduzece  " +
				" ,       siftrg    " +
				" ,       godina    " +
				" ,       redni     " +
				" ,       status    " +
				" ,       sifart    " +
				" ,       datum     " +
				" ,       sifpor    " +
				" ,       bropri1   " +
				" ,       brstapri1 " +
				" ,       bropri2   " +
				" ,       brstapri2 " +
				" ,       kolinv    " +
				" ,       stcije    " +
				" ,       novcije   " +
				" ,       komentar   " +
				" )   " +
				" values     ( ?,?,?,?,?,?,?,?,?,?," +
				" ?,?,?,?,?,? )");

			/* 1 */  stmt.setInt(1,rs.getInt("poduzece"));
			/* 2 */  stmt.setInt(2,rs.getInt("siftrg")); 
				/* 3 */	stmt.setInt(3,rs.getInt("godina")  ); 
				/* 4 */	stmt.setInt(4,insert_zapisnik);
				/* 5 */	stmt.setInt(5,0);
					stmt.setInt(6,rs.getInt("sifart"));
					try {
			    // The stored date is read as yyyy-MM-dd text and split at 0-4, 5-7 and 8.
			    ddd = rs.getString("datum");
			   dyear = ddd.substring(0,4);
			   dmonth = ddd.substring(5,7);
			   dday = ddd.substring(8);
			   novi_datum = dyear + "-" + dmonth + "-" + dday;
			 /* 7 */   stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			 } catch (Exception sqlf) {
			 System.out.println(sqlf);
			}
			/* 8 */		stmt.setInt(8,rs.getInt("sifpor"));
				/* 9 */	stmt.setInt(9,rs.getInt("bropri1")); 
				/* 10 */ 	stmt.setInt(10,rs.getInt("brstapri1"));
					stmt.setInt(11,rs.getInt("bropri2")); 
				/* 12 */	stmt.setInt(12,rs.getInt("brstapri2")  );
				/* 13 */	stmt.setDouble(13,rs.getDouble("kolinv"));
					stmt.setDouble(14,rs.getDouble("stcije"));
					stmt.setDouble(15,zap1_cijena1);
					stmt.setString(16,insert_bropri+"/primka MP ");
					stmt.executeUpdate();
					 stmt.close();
					return true;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

}


/*-------------------------------------------------------------------------*/
//***********************************insert stavku zapisnika old***************************************
/*-------------------------------------------------------------------------*/
private boolean ins_stavku_zapisnika_old(ResultSet rs) {  

	try {
		// Reversal record: the data of the found record with kolinv multiplied by -1 and its own
		// novcije, with "ispravak" in the comment.
		PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep (  " +
				"     poduzece  " +
				" ,       siftrg    " +
				" ,       godina    " +
				" ,       redni     " +
				" ,       status    " +
				" ,       sifart    " +
				" ,       datum     " +
				" ,       sifpor    " +
				" ,       bropri1   " +
				" ,       brstapri1 " +
				" ,       bropri2   " +
				" ,       brstapri2 " +
				" ,       kolinv    " +
				" ,       stcije    " +
				" ,       novcije   " +
				" ,       komentar    " +
				" )   " +
				" values     ( ?,?,?,?,?,?,?,?,?,?," +
				" ?,?,?,?,?,? )");

			/* 1 */  stmt.setInt(1,rs.getInt("poduzece"));
			/* 2 */  stmt.setInt(2,rs.getInt("siftrg")); 
				/* 3 */	stmt.setInt(3,rs.getInt("godina")  ); 
				/* 4 */	stmt.setInt(4,insert_zapisnik);
				/* 5 */	stmt.setInt(5,0);
					stmt.setInt(6,rs.getInt("sifart"));
					try {
			    ddd = rs.getString("datum");
			   dyear = ddd.substring(0,4);
			   dmonth = ddd.substring(5,7);
			   dday = ddd.substring(8);
			   novi_datum = dyear + "-" + dmonth + "-" + dday;
			 /* 7 */   stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			 } catch (Exception sqlf) {
			 System.out.println(sqlf);
			}
			/* 8 */		stmt.setInt(8,rs.getInt("sifpor"));
				/* 9 */	stmt.setInt(9,rs.getInt("bropri1")); 
				/* 10 */ 	stmt.setInt(10,rs.getInt("brstapri1"));
					stmt.setInt(11,rs.getInt("bropri2")); 
				/* 12 */	stmt.setInt(12,rs.getInt("brstapri2")  );
				/* 13 */	stmt.setDouble(13,rs.getDouble("kolinv") * (-1.0));
					stmt.setDouble(14,rs.getDouble("stcije"));
					stmt.setDouble(15,rs.getDouble("novcije"));
					stmt.setString(16,insert_bropri+"/primka MP - ispravak");

					stmt.executeUpdate();
					 stmt.close();
					return true;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

}


	/*-------------------------------------------------------------------------*/
	//***********************************insert stavku zapisnika***************************************
	/*-------------------------------------------------------------------------*/
	private boolean ins_stavku_zapisnika() {  

		try {
			// New record from shared state: old receipt and item from the price row, new receipt
			// and item from zap1_*, the stock quantity, old and new price, the article parsed from
			// temp_art and the tax code tartikli_sifpor.
			PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep (  " +
					"     poduzece  " +
					" ,       siftrg    " +
					" ,       godina    " +
					" ,       redni     " +
					" ,       status    " +
					" ,       sifart    " +
					" ,       datum     " +
					" ,       sifpor    " +
					" ,       bropri1   " +
					" ,       brstapri1 " +
					" ,       bropri2   " +
					" ,       brstapri2 " +
					" ,       kolinv    " +
					" ,       stcije    " +
					" ,       novcije   " +
					" ,       komentar )   " +
					" values     ( ?,?,?,?,?,?,?,?,?,?," +
					" ?,?,?,?,?,? )");

				/* 1 */  stmt.setInt(1,Integer.parseInt(w_poduzece)    );
				/* 2 */  stmt.setInt(2,Integer.parseInt(w_trgovina )); 
					/* 3 */	stmt.setInt(3,Integer.parseInt(w_godina  )  ); 
					/* 4 */	stmt.setInt(4,insert_zapisnik);
					/* 5 */	stmt.setInt(5,0);
						stmt.setInt(6, Integer.parseInt(temp_art));
						try {
				    ddd = w_datpri.getText();
				   dday = ddd.substring(0,2);
				   dmonth = ddd.substring(3,5);
				   dyear = ddd.substring(6);
				   novi_datum = dyear + "-" + dmonth + "-" + dday;
				 /* 7 */   stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
				 } catch (Exception sqlf) {
				 System.out.println(sqlf);
				}
				/* 8 */		stmt.setInt(8,tartikli_sifpor);
					/* 9 */	stmt.setInt(9,zap_primka); 
					/* 10 */ 	stmt.setInt(10,zap_stavka);
						stmt.setInt(11,zap1_primka); 
					/* 12 */	stmt.setInt(12,zap1_stavka  );
					/* 13 */	stmt.setDouble(13,zap_kolicina);
						stmt.setDouble(14,zap_cijena1);
						stmt.setDouble(15,zap1_cijena1);
						stmt.setString(16,insert_bropri+"/primka MP ");

						stmt.executeUpdate();
						 stmt.close();
						return true;

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}

	}
	/*-------------------------------------------------------------------------*/
	//***********************************update stavku zapisnika***************************************
	/*-------------------------------------------------------------------------*/
	 private boolean upd_stavku_zapisnika() {
			     try {
				     // Sets only the new price of record insert_zapisnik; the record number is
				     // concatenated into the SQL, and the keys are bound.
				     PreparedStatement stmt =
						con.prepareStatement("update tpromc_prep set           novcije = ? " +
						             "    where poduzece  = ? " +
								     "   and siftrg    = ? " +
								     "   and godina    = ? " +
								     "   and redni     =  " + insert_zapisnik );
							stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
							stmt.setInt(3,Integer.parseInt(w_trgovina.trim()));
							stmt.setInt(4,Integer.parseInt(w_godina.trim()));
							stmt.setDouble(1,zap1_cijena1);
					     stmt.executeUpdate();
					     	 stmt.close();
				     return true;
			     }
			     catch(Exception sqle){
			             sqle.printStackTrace();
			             System.out.println(sqle.getMessage()); 
			             return false;
			     }
		 }
	/*-------------------------------------------------------------------------*/
	//***********************************update stavka primke zapisnik***************************************
	/*-------------------------------------------------------------------------*/
	 private boolean update_stavka_primke_zap() {  
			     try {
				     // Links a receipt item to the record. The item number comes from column 0 of
				     // table row w_y, which getFileStats fills with row index + 1, so w_y 0
				     // selects item 1.
				     PreparedStatement stmt =
						con.prepareStatement("update tprista_mp         set zapisnik  = ? " +
						             "      where poduzece  = ? " +
								     "   and siftrg    = ? " +
								     "   and godpri    = ? " +
								     "   and bropri    =  " + insert_bropri +
								     "   and brstapri  = ? "  );
							stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
							stmt.setInt(3,Integer.parseInt(w_trgovina.trim()));
							stmt.setInt(4,Integer.parseInt(w_godina.trim()));
							stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
							stmt.setInt(1,insert_zapisnik);	
					     stmt.executeUpdate();
					     	 stmt.close();
				     return true;
			     }
			     catch(Exception sqle){
			             sqle.printStackTrace();
			             System.out.println(sqle.getMessage()); 
			             return false;
			     }
		 }
	/*-------------------------------------------------------------------------*/
	//***********************************citaj broj zapisnika***************************************
	/*-------------------------------------------------------------------------*/
	private boolean citaj_broj_zap(){ 
		try {
			// Counter 505 is kept per store: oj is bound to the store code, unlike counters 801
			// and 803, which use oj 0.
			String sql = "select broj          from tbroj        where poduzece  = ? " +
							"   and godina    = ? " +
							"   and oj        = ? " +
							"   and sifdok    =  505 " ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3,Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_zapisnik =  (Integer.parseInt(rs.getString(1))) ;
				rs.close(); //brisem data set
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
			rs.close(); //brisem data set
			stmt_read.close();
			return false;
	    }
	    catch(Exception sqle) {
		   sqle.printStackTrace();
	           System.out.println(sqle.getMessage()); 
	           return false;
	    } 
	}
	/*-------------------------------------------------------------------------*/
	//***********************************update broj zapisnika***************************************
	/*-------------------------------------------------------------------------*/
	 private boolean update_broj_zap() {  
		     try {
			     PreparedStatement stmt =
					con.prepareStatement("update tbroj" +
						             "         set broj = ? " +
					                     "      where poduzece  = ? " +
							     "   and godina    = ? " +
							     "   and oj        = ? " +
							     "   and sifdok    =  505 ");
			             // Stores insert_zapisnik + 1, leaving insert_zapisnik as the number just
			             // taken.
			             stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
			             stmt.setInt(3,Integer.parseInt(w_godina.trim()));
			             stmt.setInt(4,Integer.parseInt(w_trgovina.trim()));
			             stmt.setInt(1,insert_zapisnik+ 1);	 
				     stmt.executeUpdate();
			     return true;
		     }
		     catch(Exception sqle){
		             sqle.printStackTrace();
		             System.out.println(sqle.getMessage()); 
		             return false;
		     }
	 }
	/*-------------------------------------------------------------------------*/
	//***********************************Date render***************************************
	/*-------------------------------------------------------------------------*/
	class DateRenderer extends ColorCellRenderer {

		private static final long serialVersionUID = 1L;
		/**
		 * Shows dates as dd.MM.yyyy, right-aligned; the locale's default date format is used only
		 * when formatter has been set to null.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(RIGHT);
		}
	}
	/*-------------------------------------------------------------------------*/
	//***********************************Color cell-a render***************************************
	/*-------------------------------------------------------------------------*/
	class ColorCellRenderer extends   DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		public ColorCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent( JTable table, 
																																Object value, 
																																boolean isSelected, 
																																boolean hasFocus, 
																																int row, 
																																int column ) {
		
			// Returns the default renderer component unchanged; subclasses change only how the
			// text is set.
			Component pt = super.getTableCellRendererComponent( table, value, isSelected,
					hasFocus, row, column );
			return pt;
		}
	}
	/*-------------------------------------------------------------------------*/
	//***********************************Color decimal render***************************************
	/*-------------------------------------------------------------------------*/
	class ColorDecimalRenderer extends ColorCellRenderer {

		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;

		ColorDecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		ColorDecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(RIGHT);
		}

		/**
		 * Doubles go through the pattern, other values through toString and null as empty text, so
		 * unlike DecimalRenderer it accepts any type.
		 */
		public void setValue(Object value) {
			if (value == null)
				setText("");
			else {
				if (value instanceof Double) {
					setText(formatter.format(((Double)value).doubleValue()));
					
				}
				else
					setText(value.toString());
			}
		}
	}
 
	
	  /**
	   * Same lookup as read_por_1(ResultSet), but it takes the tax code from tartikli_sifpor and
	   * does not reset the rate fields first, so a failed lookup leaves their earlier values.
	   */
	  private boolean read_por_1(){ 
		     try {
			     String ddd = " ";
					 String dday = " ";
					 String dmonth = " ";
					 String dyear = " ";
					 String novi_datum = " ";
					 try {
						    ddd = w_datpri.getText();
						   dday = ddd.substring(0,2);
						   dmonth = ddd.substring(3,5);
						   dyear = ddd.substring(6);
						  } catch (Exception sqlf) {
						  System.out.println(sqlf);
						 }
					 novi_datum = dyear + "-" + dmonth + "-" + dday;
					String sql  = "select * from tporstop where        sifpor   = ? " +
								  "  and  status   =  0 "+
								  "  and  poduzece =    ? " ;
					String sql1  = "select * from tporstop where        sifpor   = ? " +
								  "  and  poduzece =    ? " +
								  "  and  datum_vazenja <=  ? " +
								  " order by datum_vazenja desc" ;

						sql = sql1;
						Fun.MyDebug("-----"+sql);
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setInt(1,tartikli_sifpor);
						stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
						stmt_read.setDate(3,java.sql.Date.valueOf(novi_datum));
						ResultSet rs = stmt_read.executeQuery();
						if (rs.next()) {
							tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim()) ;
							tporstop_oznaka1 = rs.getString("oznaka1").trim() ;
							tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim()) ;
							tporstop_oznaka2 = rs.getString("oznaka2").trim() ;
							tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim()) ;
							tporstop_oznaka3 = rs.getString("oznaka3").trim();
							tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim()) ;
							tporstop_oznaka4 = rs.getString("oznaka4").trim();
						} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
								stmt_read.close();
							return false; 
						}	
						stmt_read.close();
						return true;
						}
					     catch(Exception sqle) {
			        	 sqle.printStackTrace();
	             		System.out.println(sqle.getMessage());
				return false ;
				}
		}
	  private boolean update_status_dokumenta(String dokument,int status){ 
		     try {
			     // Adds status to the status of the company's tdocarh rows of sifdok 900 for the
			     // year whose trimmed path equals dokument; no match changes nothing and still
			     // returns true.
			     PreparedStatement stmt =
					con.prepareStatement("update tdocarh set    status    =  status + " +status + " where   " +
				             "       poduzece    = ? " +
						     " and   godina      = ? " + 
				        	 " and   sifdok      = 900 " +
						     " and   trim(path)  = ? ");
					Fun.MyDebug(stmt.toString());
					stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(2,Integer.parseInt(w_godina.trim()));
					stmt.setString(3,dokument);
					stmt.executeUpdate();
					stmt.close();
				return true;
			}
		    catch(Exception sqle) {
	        	 sqle.printStackTrace();
         		System.out.println(sqle.getMessage());
			return false ;
			}
	}
	// *****************************Main******************************************
	// ***************************************************************************
	public static void main(String[] args) { 
		// Standalone start with the same argument layout as the constructor, so args needs at
		// least nine entries.
		w_poduzece = (String)args[0];
		w_nivo = (String)args[1];
		w_skladiste = (String)args[2];
		w_trgovina = (String)args[3];
		w_godina = (String)args[4];
		w_status = (String)args[5];
		w_operater = (String)args[6];
		try {

	       		try{
		   	    IniXml.IniXml();
	             	}catch (Exception ep) {
			      ep.printStackTrace();
		    	}
			 // Options that are not found fall back to "N/A", and dateFormat falls back to
			 // dd/MM/yyyy.
			 helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	 		 databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	 		 pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	 		 acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
			 dbDriver  = IniXml.opcije.get("dbDriver","N/A");
			 dbUrl = IniXml.opcije.get("dbUrl","N/A");
			 dbUser = IniXml.opcije.get("dbUser","N/A");
			 dbPassword = IniXml.opcije.get("dbPassword","N/A");
			 dateFormat  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	        	try {
	                 String databaseDriverName 	= dbDriver;
	                 // Loads the driver by name and opens con; the constructor then assigns con
	                 // again from IniXml.getConnection().
	                 Class.forName(databaseDriverName).newInstance();
	                 Ok40p01_eOK.con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);	    
	             }	
	             catch(Exception sqle) {
		    	 sqle.printStackTrace();
	                 System.out.println(sqle.getMessage());
	             }
											
			// The second constructor argument is passed as null.
			Ok40p01_eOK tf = new Ok40p01_eOK(args,null); 
			tf.setVisible(true);

		} // try
		catch (Exception e) {
		      	e.printStackTrace();
			System.out.println("Error in main");
	    	} // catch for Main 
	} //Main
}
