/*
 * Builds a Swing window that turns one stored list into a tprigla_vp header with tprista_vp rows:
 * a t_tliste_gla header with its t_tliste_sta rows, chosen by the broj_liste value in args[8]. The
 * constructor fills the header form from the list header and from a document parsed by ERacun. It
 * copies up to 999 list rows into a read-only table and runs ctrl_all, which reports problems in
 * the status line and as a generated PDF. The OK button revalidates with ctrl_all_ok_button;
 * update_all then numbers and writes the header and rows in one transaction, marks the list and
 * starts Vp06p02_1 and Vp06p02. Much of the state lives in static fields shared by all instances,
 * among them the connection con and the new document number insert_bropri, and several methods cut
 * date text at fixed positions, which assumes the dd/MM/yyyy layout.
 */
package hr.obradex.mpvp.mp60p04;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.dok.do01p01.Do01p01_5;
import hr.obradex.mpvp.mp60p02.Mp60p02_e3;
import hr.obradex.mpvp.vp06p02.Vp06p02;
import hr.obradex.mpvp.vp06p02.Vp06p02_1;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eracun.ERacun;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding the header form, the item table and the write logic. It implements ActionListener,
 * but its own actionPerformed is empty, so the three buttons act through anonymous listeners added
 * in the constructor.
 */
public class Mp60p04_eVP extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public static String w_prghelp = "Mp60p04_eVP";
	/**
	 * main fills this and the other path and database settings below from IniXml.opcije. The
	 * constructor does not set them, so when the frame is built another way they keep whatever
	 * value they already held.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	/**
	 * Path handed to ERacun.parse in puni_primku_glavu. It is either a temporary copy created in
	 * pdfDirectory or, when no copy was made, the text of w_komentar itself.
	 */
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Pattern of every date field on the form. The code that writes dates does not parse with it.
	 * It cuts the field text at positions 0-2, 3-5 and 6 onward, so the pattern must keep a
	 * two-digit day, one separator, a two-digit month, one separator and then the year.
	 */
	public static String dateFormat = "dd/MM/yyyy"; // podrazumevani format za datume

	/**
	 * One connection shared by all methods and instances; most methods reassign it from
	 * IniXml.getConnection() before use. update_all switches auto-commit off on it, so every write
	 * made through con until the commit or rollback belongs to one transaction.
	 */
	public static Connection con;
	public static int wbrojac = 0;
	/**
	 * Status line under the header: red text for errors, darker green for success and for the note
	 * shown when someone tries to edit the table.
	 */
	protected static JLabel poruka;
	public  String werrmsg = "     ";

	public static String sql_where = "";

	/**
	 * Context values copied from args[0] to args[6]. Apart from the operator they are concatenated
	 * into SQL text or parsed with Integer.parseInt, so they must hold plain numbers.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";


	/**
	 * List number taken from args[8]. It is matched against broj_liste in every list query and
	 * also appears in doprsa, in the error report and in the final comment. Text that does not
	 * parse as an integer makes the constructor skip loading the list.
	 */
	public static String w_bropri_param = "";
	public static String w_siftrg_param = "";

	/**
	 * Set to 1 by puni_primku_stavke when a list row names an article missing from tartikli. The
	 * constructor then shows an error and leaves the OK button as it was created.
	 */
	public static int w_error = 0;
	/**
	 * Read-only item table. puni_primku_stavke writes into it, so it must exist before that call.
	 */
	private static JTable jt;
	/**
	 * Flags read by read_chk from column 5 of the first and second tchk rows of program 'Mp25p04'.
	 */
	public static int w_dali_dobart = 0;
	public static int w_dali_barcode = 0;
	/**
	 * Table row index read by update_stavka_primke_zap; column 0 of that row supplies the brstapri
	 * it updates.
	 */
	public static int w_y = 0;
	public static int w_editor = 0;
	public static int w_editor1 = 0;

	//opis glave primke
	public  JFormattedTextField w_siftrg;
	public  JFormattedTextField w_naztrg;
	/**
	 * Number of the linked tprigla_vp document, 0 while none exists. puni_primku_glavu sets it
	 * from the list's brdok and dodaj_glavu_primke sets it to the newly inserted number. A value
	 * above 0 makes the constructor disable OK, so the same list is not converted twice.
	 */
	public static JFormattedTextField w_bropri;
	/**
	 * Text copy of the document number shown on the form. ctrl_all_ok_button parses it to decide
	 * whether the brdost-or-brrac rule applies.
	 */
	public  JFormattedTextField w_bropri1;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
	public  JFormattedTextField w_nazpart1;
	public  JFormattedTextField w_sifprom;
	public  JFormattedTextField w_nazprom;
	public  JFormattedTextField w_komentar;
	public  JFormattedTextField w_brdost;
	public  JFormattedTextField w_datdost;
	public  JFormattedTextField w_brrac;
	public  JFormattedTextField w_datrac;
	public  JFormattedTextField w_transdoc;
	public  JFormattedTextField w_dattrans;
	public  JFormattedTextField w_doprsa;

	public  JFormattedTextField w_sysdat;

	/**
	 * f1 is the owner of the modal dialog that Greska opens.
	 */
	public static JFrame tf;
	public static JFrame f1;
	public  Tpartner_Combo     Csifpart;
	public  TvrpromVp_Combo      Csifprom;
	public static JComponent p_artikal;

	/**
	 * Flags of the chosen tvrprom row, filled by ctrl_all and ctrl_all_ok_button. A
	 * tvrprom_dalicije of 1 makes dodaj_cijena and dodaj_zapisnik return at once. A tvrprom_avans
	 * of 9 narrows donesi_rs_cije to earlier documents with the same sifprom.
	 */
	public  int  tvrprom_oznaka;
	public  int  tvrprom_dalicije;
	public  int  tvrprom_zalumin;
	public  int  tvrprom_vpcije;
	public  int  tvrprom_avans;
	/**
	 * Comma-separated sifprom list taken from t_tip_liste.sifprom_in of the last list row read.
	 * When it is not blank, the sifprom checks paste it into an IN clause, so only those codes are
	 * accepted.
	 */
	public  String w_sifprom_in = "";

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
	 * Working values of the price, stock and zapisnik steps. They are static and overwritten for
	 * each row, so they hold the figures of the last row processed.
	 */
	public static double old_kolicina = 0.0;
	public static double old_mpcije = 0.0;
	public static double tzalihe_kolzal = 0.0;
	public static double tzalihe_vrizal = 0.0;
	public static double tzalihe_kolula = 0.0;
	public static double tzalihe_vriula = 0.0;
	public static int zap_fc1 = 0;
	public static int zap_primka1 = 0;
	public static double zap_cijena1 = 0.0;
	public static int zap_primka = 0;
	public static int zap_stavka = 0;
	public static double zap1_cijena1 = 0.0;
	public static int zap1_primka = 0;
	public static int zap1_stavka = 0;
	public static double zap_kolicina = 0.0;
	/**
	 * Number given to the new tprigla_vp by citaj_broj. It becomes bropri of the header and of
	 * each tprista_vp row, and it is written back to t_tliste_sta.brdok and t_tliste_gla.brdok.
	 */
	public static int insert_bropri = 0;
	/**
	 * Number of the tpromc_prep entry. citaj_broj_zap reads it from tbroj (sifdok 505), or
	 * dodaj_zapisnik takes it from an existing tprista_mp row.
	 */
	public static int insert_zapisnik = 0;

	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public double tartikli_pet;

	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;

	/**
	 * Tax rates and marks filled by read_por_1 from the newest tporstop row valid at the form
	 * date. dodaj_stavku_primke compares tporstop_stopa1 with stopapor of the last earlier item.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	public static String temp_art = "";
	public int  temp_calc = 0;
	public static int  win_calc = 0;

	public static int w_dalizapisnik = 0;
	public static int w_dali_smo_snizenja = 0;
	public static int w_dali_nepoznati_art = 0;
	public static int w_vrprom_povrat = 0;
	public static int w_insertiram_povrat = 0;
	/**
	 * Column headers. The "\n" breaks are drawn as two-line headers by the MultiLineHeaderRenderer
	 * set on every column.
	 */
	String[] titles = { "Red.\nbr",
			"Artikal,dob \nbarcod ",
			"Artikal",
			" Naziv artikla ",
			"JM ",
			Fun.Convert("Koli~ina") };
	/**
	 * Table names, padding spaces included, pasted into the FROM clause of donesi_rs_cije.
	 */
	public static String w_primka_glava =" tprigla_vp ";
	public static String w_primka_stavke=" tprista_vp ";


	/**
	 * ctrl_all runs ctrl_dobavljac only when this is 1 and the list type is not 3.
	 */
	public int w_dali_cijene_dob = 0;
	/**
	 * Article code read from the PDAInv NEP_ART check; ctrl_dobavljac reports every list row that
	 * carries it.
	 */
	public int nep_art = 0;
	/**
	 * Error text collected by the validators, one message per line. ctrl_all puts a banner and the
	 * list number in front of it and renders it to a PDF.
	 */
	public String s_greske = "";
	/**
	 * Running result of the validators. A failed check clears it, but the checks after it still
	 * run, so all messages are collected in one pass.
	 */
	public boolean b_kontrola = true;
	/**
	 * Set to 1 by update_all when any row could not be written; the list header then gets status 0
	 * instead of 2.
	 */
	public int error_stavka = 0;
	public  JButton wok;
	public int w_narudzba = 0;
	/**
	 * sifra of the list rows, taken from the last row read; both validators refuse anything other
	 * than 80.
	 */
	public int w_tip_liste = 0;
	/**
	 * Default sifprom from the Mp60p02_3e SIFPROM_VP check, used to prefill w_sifprom. It stays 0
	 * when the check is missing or not numeric.
	 */
	public int w_sifprom_param = 0;
	/**
	 * Array of 22 strings; update_all fills its first eight entries with the context values, the
	 * program name and the new number.
	 */
	String  [] sredicije = { "","","","","", "","","","","", "","","","","", "","","","","", "","","" };



	/**
	 * Expects args[0] to args[6] as context values and args[8] as the list number; args[7] is not
	 * read here. Steps: set the XML parser factories, read context and check values, build the
	 * header fields, look up the warehouse name, load the list header, create the buttons and
	 * table, lay out the form, then load the rows and validate. ParseException can come from the
	 * MaskFormatter patterns, and an ArrayIndexOutOfBoundsException comes when args has fewer than
	 * nine entries.
	 */
	public Mp60p04_eVP( String[] args ,Mp60p02_e3 parent )  throws ParseException {
		super.setTitle("Pretvorba e_ra\u010duna u primku VP");
		setLocation(110, 100);
		setSize(800, 700);
		try {
			// These JVM-wide properties make the SAX and DOM factory lookups return the JDK's
			// internal Xerces implementations for every parser created later in this process.
			System.setProperty("org.xml.sax.parser","com.sun.org.apache.xerces.internal.parsers.SAXParser");
			System.setProperty("javax.xml.parsers.DocumentBuilderFactory","com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
			System.setProperty("javax.xml.parsers.SAXParserFactory","com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl");

		} catch (Exception e) {
			e.printStackTrace();
		}
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args [6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// IniXml.IniXml() has read the configuration at this point; the shared connection comes
		// from IniXml and serves the check lookups below.
		con = IniXml.getConnection();
		try {
			// A missing or non-numeric check value throws, and the empty catch keeps
			// w_sifprom_param at its previous value, which is 0 on first use.
			w_sifprom_param = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp60p02_3e","SIFPROM_VP").trim());
		} catch (Exception e1) {
		}
		// A shorter args array fails here, after the first check lookup, and the frame is not
		// built.
		w_bropri_param = args [8];
		try {
			// Each check is fetched twice, once for the debug output and once for parsing; a
			// failure leaves the field unchanged.
			Fun.MyDebug(Fun.GetCheck(con,w_poduzece,"PDAInv","NEP_ART"));
			nep_art = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"PDAInv","NEP_ART").trim());
		} catch (Exception e1) {
		}
		try {
			Fun.MyDebug(Fun.GetCheck(con,w_poduzece,"Mp60p04","VRPROM_POVRAT"));
			w_vrprom_povrat = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp60p04","VRPROM_POVRAT").trim());
		} catch (Exception e1) {
		}
		// Both flags read position 6 of the Mp25p01 checks, so they get the same value here.
		w_dalizapisnik = Fun.GetChk(con,w_poduzece, "Mp25p01", 6);
		w_dali_smo_snizenja = Fun.GetChk(con,w_poduzece, "Mp25p01", 6);
		w_dali_nepoznati_art = Fun.GetChk(con,w_poduzece, "Mp60p04", 1);
		// kune shows three decimals with grouping; for example 1234.5 shows as 1,234.500 under an
		// English locale. f_sifra and f_bropri print whole numbers without grouping, which keeps
		// the field text parseable by Integer.parseInt in the validators.
		DecimalFormat kune = new DecimalFormat ("##,###,##0.000");
		DecimalFormat f_sifra  = new DecimalFormat ("###0");
		// In a MaskFormatter each '*' accepts any character, so the number of stars fixes the text
		// length of the fields bound to these masks.
		MaskFormatter f_bropri1   = new MaskFormatter ("*************");
		MaskFormatter f_naztrg   = new MaskFormatter ("******************************");
		DecimalFormat f_bropri  = new DecimalFormat ("#####0");
		MaskFormatter f_komentar   = new MaskFormatter ("**********************************************************************************************************************************************************************************************************************************************************");
		MaskFormatter f_dost   = new MaskFormatter ("****************************************************************************************************");
		// glava primke
		w_siftrg  = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg  = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));

		w_bropri  = new JFormattedTextField(f_bropri);
		w_bropri.setValue(new Integer(0));
		w_bropri1  = new JFormattedTextField(f_bropri1);
		w_bropri1.setValue(new String(""));
		// Date fields format with the dateFormat value current at construction; a later change to
		// dateFormat does not reach fields that already exist.
		w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new Date());
		w_sifpart  = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));
		w_nazpart1 = new JFormattedTextField(f_naztrg);
		w_nazpart1.setValue(new String(""));

		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(w_sifprom_param));
		w_nazprom = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));

		w_komentar  = new JFormattedTextField(f_komentar);
		w_komentar.setValue(new String(""));
		w_brdost   = new JFormattedTextField(f_dost);
		w_brdost.setValue(new String(""));
		w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdost.setValue(new Date());
		w_brrac   = new JFormattedTextField(f_dost);
		w_brrac.setValue(new String(""));
		w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datrac.setValue(new Date());
		w_transdoc   = new JFormattedTextField(f_dost);
		w_transdoc.setValue(new String(""));
		w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dattrans.setValue(new Date());

		w_doprsa = new JFormattedTextField(f_naztrg);
		w_doprsa.setValue(new String(""));
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());


		Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
		Csifprom = new TvrpromVp_Combo(w_sifprom,15,w_poduzece);
		//
		JLabel l_siftrg      = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_bropri      = new JLabel(Fun.Convert("Broj primke"));
		JLabel l_datpri      = new JLabel(Fun.Convert("Datum primke"));
		JLabel l_sifpart     = new JLabel(Fun.Convert("[ifra partnera"));
		JLabel l_sifprom     = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_komentar    = new JLabel(Fun.Convert("Komentar"));
		//
		JLabel l_brdost      = new JLabel(Fun.Convert("Broj  dostavnice"));
		JLabel l_datdost     = new JLabel(Fun.Convert("Datum dostavnice"));
		JLabel l_brrac       = new JLabel(Fun.Convert("Broj ra~una"));
		JLabel l_datrac      = new JLabel(Fun.Convert("Datum ra~una"));
		JLabel l_transdoc    = new JLabel(Fun.Convert("Transportni dokument"));
		JLabel l_dattrans    = new JLabel(Fun.Convert("Datum transporta"));
		JLabel l_doprsa      = new JLabel(Fun.Convert("Dopremljeno sa "));
		//
		l_siftrg.setLabelFor(   w_siftrg);
		l_bropri.setLabelFor(   w_bropri1  );
		l_datpri.setLabelFor(   w_datpri);
		l_sifpart.setLabelFor(  w_sifpart);
		l_sifprom.setLabelFor(  w_sifprom);
		l_komentar.setLabelFor( w_komentar  );
		//
		l_brdost.setLabelFor(   w_brdost   );
		l_datdost.setLabelFor(  w_datdost);
		l_brrac.setLabelFor(    w_brrac   );
		l_datrac.setLabelFor(   w_datrac);
		l_transdoc.setLabelFor( w_transdoc   );
		l_dattrans.setLabelFor( w_dattrans);
		l_doprsa.setLabelFor(   w_doprsa);
		//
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
		//
		l_datpri.setDisplayedMnemonic('D');
		//
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		//
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);
		//
		w_siftrg.setColumns(6);
		w_naztrg.setColumns(18);
		w_bropri1.setColumns(8);
		w_datpri.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(18);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(18);
		w_komentar.setColumns(24);
		//
		w_brdost.setColumns(10);
		w_datdost.setColumns(6);
		w_brrac.setColumns(10);
		w_datrac.setColumns(6);
		w_transdoc.setColumns(10);
		w_dattrans.setColumns(6);
		w_doprsa.setColumns(24);
		//
		poruka = new JLabel(" ovo je porukaaa ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
		//
		w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));

		try {
			con = IniXml.getConnection();
			String sql =
					new StringBuilder().append(
							"select t1.poduzece,        t1.sifskla  ,        t2.sifpart ,        t2.nazpart1    from tskladis t1 ,tpartner t2 where t1.poduzece = "
							).append(w_poduzece.trim()).append(
									" and   t2.poduzece = "
									).append(w_poduzece.trim()).append(
											" and   t1.sifskla   = "
											).append(w_skladiste.trim()).append(
													" and   t1.sifskla = t2.sifpart "
													).append(" order by 1,2"
															).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! ") );
				w_naztrg.setValue("Trgovina misteriozno nestala !! " );
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Loads the Mp25p04 flags before the list is read.
		read_chk();
		int i_bropri_param = 0;
		// A missing or non-numeric list number shows an error dialog and leaves i_bropri_param at
		// 0. That skips loading the list header now and the rows later.
		try {
			i_bropri_param = Integer.parseInt(w_bropri_param);
		} catch( java.lang.Exception e1) {
			i_bropri_param = 0;
			Fun.ErrDialog(null," nema parametra--fatal error !!!");

		}
		// Runs before the buttons and the table exist; puni_primku_glavu touches only header
		// fields. When the list already has a document, protect_glava inside it locks the header.
		if ( i_bropri_param != 0 ) {
			puni_primku_glavu(args);
		}
		wok = new ok_button();
		wok.setToolTipText("Kreiraj primku");
		wok.setBorderPainted(false);
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic('H');
		JButton wizlaz = new nazad_button();
		wizlaz.setBorderPainted(false);
		wizlaz.setMnemonic('I');
		// When ctrl_all_ok_button passes, the button is disabled first, so a second click cannot
		// start another update_all. The window then closes whether update_all succeeded or not. A
		// failed check leaves the window open with the messages shown.
		wok.addActionListener(new ActionListener()  {
			public void actionPerformed (ActionEvent e) {
				if (ctrl_all_ok_button()) {
					// disablirati ok
					wok.setEnabled(false);
					// The archive status goes up by 10 only when update_all succeeds.
					if (update_all()) {
						update_status_dokumenta(w_komentar.getText().trim(),10);
					}
					setVisible(false);
					dispose();
				}
			}

		});

		// Closes the window without writing anything.
		wizlaz.addActionListener(new ActionListener()  {
			public void actionPerformed (ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		// Opens the help PDF through Fun.run; errors are only printed.
		whelp.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String [] ppp= new String [1];
				ppp[0] =  helpDirectory+"/"+w_prghelp+".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception  es) {
					es.printStackTrace();
				}
			}
		});
		//
		Object[][] stats = getFileStats();
		// isCellEditable returns false for every cell and, in the same call, shows a notice in the
		// status line. A click that would start editing therefore tells the user that only the
		// header can be changed.
		jt = new JTable(stats, titles){
			// tablica je samo za pregled, ispravlja se samo glava
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				werrmsg =Fun.Convert( " Mogu}e je ispravljati samo glavu primke ");
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return false;
			}
		};
		// Auto-resize is off, so the preferred widths set below are kept, 772 pixels in total. The
		// scroll pane shows a horizontal bar when the window is narrower.
		jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);              // ne selektiraj
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		Font pomfont = new Font("Dialog", Font.BOLD,15) ;
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer() ;
		// Every column gets the multi-line header renderer, so the "\n" in titles splits the
		// header text.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while(enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(340);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);decimal_right.setHorizontalAlignment(JLabel.RIGHT);
		ColorCellRenderer renderer_right = new ColorCellRenderer(); renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer(); renderer_center.setHorizontalAlignment(JLabel.CENTER);
		ColorCellRenderer renderer_left = new ColorCellRenderer(); renderer_left.setHorizontalAlignment(JLabel.LEFT);
		//
		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer_right);
		TableColumn art =jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer_right);
		TableColumn art1 =jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(renderer_right);
		//
		TableColumn jm = jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(renderer_center);
		TableColumn kolicina =jt.getColumnModel().getColumn(5);
		// Column 5 uses DecimalRenderer, which casts every value to Double. That column must
		// therefore hold Double values, as getFileStats and puni_primku_stavke store them.
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		//
		JScrollPane jsp = new JScrollPane(jt);
		//
		JPanel textControlsPane = new JPanel();
		// XmFormLayout attachment rules; each rule names a component by the key it is added under
		// below, so a key renamed in one place must be renamed in both. Positions are relative:
		// for example w_naztrg.right = w_naztrg.left+250 fixes that field at 250 pixels. The table
		// sits under the buttons and is stretched to the bottom and both sides of the form.
		String[]  constraints = {
				"l_siftrg.top=form.top+20",
				"l_siftrg.left=form.left+20",
				"w_siftrg.top=l_siftrg.top",
				"w_siftrg.left=l_siftrg.right+60",
				"w_naztrg.top=w_siftrg.top",
				"w_naztrg.left=w_siftrg.right+80",
				"w_naztrg.right=w_naztrg.left+250",
				"l_bropri.top=l_siftrg.bottom+7",
				"l_bropri.left=l_siftrg.left",
				"w_bropri1.top=l_bropri.top",
				"w_bropri1.left=w_siftrg.left",
				"l_datpri.top=l_bropri.top",
				"l_datpri.left=w_naztrg.left",
				"w_datpri.top=l_datpri.top",
				"w_datpri.right=w_naztrg.right",
				"l_sifpart.top=l_bropri.bottom+7",
				"l_sifpart.left=l_siftrg.left",
				"w_sifpart.top=l_sifpart.top",
				"w_sifpart.left=w_siftrg.left",
				"Csifpart.top=l_sifpart.top",
				"Csifpart.left=w_naztrg.left",
				"Csifpart.right=w_naztrg.right",
				"l_sifprom.top=l_sifpart.bottom+7",
				"l_sifprom.left=l_siftrg.left",
				"w_sifprom.top=l_sifprom.top",
				"w_sifprom.left=w_siftrg.left",
				"Csifprom.top=l_sifprom.top",
				"Csifprom.left=w_naztrg.left",
				"Csifprom.right=w_naztrg.right",
				"l_komentar.top=l_sifprom.bottom+10",
				"l_komentar.left=l_siftrg.left",
				"w_komentar.top=l_komentar.top",
				"w_komentar.left=w_siftrg.left",
				"w_komentar.right=w_naztrg.right",
				// 1. red
				"l_brdost.top=l_komentar.bottom+7",
				"l_brdost.left=l_siftrg.left",
				"w_brdost.top=l_brdost.top",
				"w_brdost.left=w_siftrg.left",
				"l_datdost.top=l_brdost.top",
				"l_datdost.left=l_datpri.left",
				"w_datdost.top=l_brdost.top",
				"w_datdost.left=w_datpri.left",
				// 2.red
				"l_brrac.top=l_brdost.bottom+7",
				"l_brrac.left=l_siftrg.left",
				"w_brrac.top=l_brrac.top",
				"w_brrac.left=w_siftrg.left",
				"l_datrac.top=l_brrac.top",
				"l_datrac.left=l_datpri.left",
				"w_datrac.top=l_brrac.top",
				"w_datrac.left=w_datpri.left",
				// 3.red
				"l_transdoc.top=l_brrac.bottom+7",
				"l_transdoc.left=l_siftrg.left",
				"w_transdoc.top=l_transdoc.top",
				"w_transdoc.left=w_siftrg.left",
				"l_dattrans.top=l_transdoc.top",
				"l_dattrans.left=l_datpri.left",
				"w_dattrans.top=l_transdoc.top",
				"w_dattrans.left=w_datpri.left",
				// 4.red
				"l_doprsa.top=l_dattrans.bottom+7",
				"l_doprsa.left=l_siftrg.left",
				"w_doprsa.top=l_doprsa.top",
				"w_doprsa.left=w_siftrg.left",
				// poruka
				"por.top=l_doprsa.bottom+10",
				"por.hcenter=form.hcenter",
				// jt
				"jsp.top=wok.bottom+10",
				"jsp.bottom=form.bottom",
				"jsp.left=form.left",
				"jsp.right=form.right",
				// buttoni
				"wok.top=por.bottom+8",
				"wok.left=form.left+240",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wok.right-10",
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right-10"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_siftrg",    l_siftrg);
		textControlsPane.add("w_siftrg",    w_siftrg);
		textControlsPane.add("w_naztrg",    w_naztrg);
		textControlsPane.add("l_bropri",    l_bropri);
		textControlsPane.add("w_bropri1",   w_bropri1);
		textControlsPane.add("l_datpri",    l_datpri);
		textControlsPane.add("w_datpri",    w_datpri);
		//
		textControlsPane.add("l_sifpart",   l_sifpart);
		textControlsPane.add("w_sifpart",   w_sifpart);
		textControlsPane.add("Csifpart",    Csifpart);
		//
		textControlsPane.add("l_sifprom",   l_sifprom);
		textControlsPane.add("w_sifprom",   w_sifprom);
		textControlsPane.add("Csifprom",    Csifprom);
		//
		textControlsPane.add("l_komentar",  l_komentar);
		textControlsPane.add("w_komentar",  w_komentar);
		//
		textControlsPane.add("l_brdost",    l_brdost);
		textControlsPane.add("w_brdost",    w_brdost);
		textControlsPane.add("l_datdost",   l_datdost);
		textControlsPane.add("w_datdost",   w_datdost);
		//
		textControlsPane.add("l_brrac",     l_brrac);
		textControlsPane.add("w_brrac",     w_brrac);
		textControlsPane.add("l_datrac",    l_datrac);
		textControlsPane.add("w_datrac",    w_datrac);
		//
		textControlsPane.add("l_transdoc",  l_transdoc);
		textControlsPane.add("w_transdoc",  w_transdoc);
		textControlsPane.add("l_dattrans",  l_dattrans);
		textControlsPane.add("w_dattrans",  w_dattrans);
		//
		textControlsPane.add("l_doprsa",    l_doprsa);
		textControlsPane.add("w_doprsa",    w_doprsa);
		//
		textControlsPane.add("por",         por);
		//
		textControlsPane.add("jsp",         jsp);
		//
		textControlsPane.add("wizlaz",      wizlaz);
		textControlsPane.add("whelp",       whelp);
		textControlsPane.add("wok",         wok);
		// Fun.center then places the frame. The constructor does not make it visible; main does
		// that with setVisible(true).
		setContentPane(textControlsPane);
		Fun.center(this);
		//
		if ( i_bropri_param != 0 ) {
			// popuniti primku stavke
			w_error = 0;
			// Rows are loaded only once jt exists. ctrl_all has to follow puni_primku_stavke
			// because it reads w_tip_liste and w_sifprom_in, which that call sets. The constructor
			// does not use ctrl_all's return value; its effects here are the status text, the
			// tvrprom flags and the error PDF.
			puni_primku_stavke();
			ctrl_all();
			// There are three outcomes. Missing articles give an error message and leave OK as it
			// was. A list already linked to a document (w_bropri above 0) disables OK. Otherwise
			// OK is enabled.
			if (w_error == 1) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Postoje gre\u0161ke !! prijavi artikle koji nedostaju prije nastavka !! ") );
			} else if (((Number) w_bropri.getValue()).intValue() > 0) {
				wok.setEnabled(false);
			} else {
				wok.setEnabled(true);
			}
		}
	}
	/**
	 * Required by the ActionListener interface; none of the components shown registers the frame
	 * itself as a listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}


	/**
	 * Loads the list header for company, shop (w_trgovina) and list number, then fills the form
	 * from it and from the ERacun data. Returns false when the header is missing or a database
	 * error occurs. args is passed on unchanged to Do01p01_5.main.
	 */
	private boolean puni_primku_glavu ( String [] args ) {
		try {
			con = IniXml.getConnection();
			String sql =
					" select  poduzece  , siftrg    , sifra     , datum     , broj_liste , opis       , status     , operater   , tip_obrade , brdok      , sifpart    , narudzba     from t_tliste_gla   where          " +
							"  poduzece    = ?" +
							" and   siftrg      = ?" +
							" and   broj_liste  = ?";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Integer.parseInt on the context values throws on non-numeric text; the outer catch
			// then returns false.
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if ( !rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Lista misteriozno nestala !! ") );
				return false;
			}
			// w_bropri takes the list's brdok, which is 0 while no document has been created for
			// the list.
			w_bropri.setValue(new Integer(Fun.myGetInt(rs,"brdok")));
			w_datpri.setValue(new Date());
			try {
				// The datum column is read as yyyy-MM-dd text and parsed into the date field;
				// until it parses, w_datpri keeps the current date set just above.
				SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd");
				Fun.MyDebug(rs.getString("datum"));
				w_datpri.setValue(datpom.parse(rs.getString("datum")));
				Fun.MyDebug(w_datpri.getText());
			} catch (Exception  sqlf){
				w_datpri = new JFormattedTextField(new SimpleDateFormat());
			}
			w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
			w_narudzba = Fun.myGetInt(rs,"narudzba");
			w_komentar.setValue(new String(Fun.myGetString(rs,"opis")));
			w_komentar.setValue(new String(Fun.myGetString(rs,"opis")));
			//
			// 1. PDF dokumenta spremi u privremeni direktorij
			//
			Do01p01_5 myprg2 = new Do01p01_5();
			myprg2.main( args,null,null );
			sNameOfPdf = "";
			//
			if ( myprg2.dali_ftp(w_komentar.getText().trim())) {
				File pdffile3 = new File(pdfDirectory);
				try {
					File pdffile1 = File.createTempFile("dok",".pdf",pdffile3);
					sNameOfPdf = pdffile1.getCanonicalPath();
					myprg2.copy(w_komentar.getText().trim(),sNameOfPdf);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
			// With no temporary copy, the w_komentar text itself is the path given to ERacun.
			if ( sNameOfPdf.trim().compareTo("") == 0) {
				sNameOfPdf = w_komentar.getText().trim();
			}
			// 2. procitaj podatke e-racuna
			ERacun w_eracun = new ERacun();
			w_eracun.parse( sNameOfPdf );
			//
			try {
				// The Mp60p04 PRIMKA_VP check overrides the default sifprom; a missing or
				// non-numeric value keeps the previous one.
				w_sifprom.setValue(Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp60p04","PRIMKA_VP").trim()));
			} catch (Exception  e){
			}
			// 3. broj i datum racuna
			String pom = w_eracun.getBrojRacuna();
			w_brrac.setValue(pom);
			//
			Date pom_dat= w_eracun.getDatumRacuna();
			w_datrac.setValue(pom_dat);
			//
			// 4. sve ostalo je default
			//
			w_brdost.setValue(new String(" "));
			// The brdost and transport dates default to the list date.
			try {
				SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd");
				w_datdost.setValue(datpom.parse(rs.getString("datum")));
			} catch (Exception  sqlf){
				w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			}
			w_transdoc.setValue(new String("  "));
			try {
				SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd");
				w_dattrans.setValue(datpom.parse(rs.getString("datum")));
			} catch (Exception  sqlf){
				w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			}

			// doprsa records the source list; for example, list 42 gives "Lista: 42".
			w_doprsa.setValue(new String("Lista: "+ w_bropri_param ));
			//
			int w_brdok = Fun.myGetInt(rs,"brdok");
			if (w_brdok > 0 ) { // ima brdok --> ucitaj ga
				protect_glava();
				insert_bropri = w_brdok;
			}
			//
			int pom_brdok = Fun.myGetInt(rs,"brdok");
			if (pom_brdok > 0 ) {
				citaj_primku_glavu1(pom_brdok);
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  ") );
		return true;
	}




	/**
	 * The parameter is the tprigla_vp number (the list's brdok), not the list number held in the
	 * static field of the same name. Reads that header for company, warehouse and year and shows
	 * its number, brdost and dates. A missing header is reported in the status line and in the
	 * name field. Returns true in every case.
	 */
	private boolean citaj_primku_glavu1 ( int w_bropri_param  ) {
		try {
			// The values are concatenated into the SQL text, so they must be plain numbers.
			String sql =
					new StringBuilder().append(
							"select  sifpart   , komentar  , sifprom   , datpri    , brdost    , datdost     from tprigla_vp     where poduzece    = "
							).append(w_poduzece.trim()).append(
									" and   sifskla      = "
									).append(w_skladiste.trim()).append(
											" and   godpri      = "
											).append(w_godina).append(
													" and   bropri      = "
													).append(w_bropri_param).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if ( rs.next() ) {
				w_bropri.setValue(new Integer(w_bropri_param));
				w_bropri1.setValue(new String(w_bropri_param + ""));
				w_brdost.setValue(Fun.myGetString(rs,"brdost"));
				try {
					SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd");
					w_datdost.setValue(datpom.parse(Fun.myGetString(rs,"datdost")));
				} catch (Exception  sqlf){
					w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				try {
					SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd");
					// Stored dates arrive as yyyy-MM-dd text and are parsed before the field shows
					// them in dateFormat.
					w_datpri.setValue(datpom.parse(Fun.myGetString(rs,"datpri")));
					Fun.MyDebug(Fun.myGetString(rs,"datpri"));
					Fun.MyDebug(w_datpri.getText());
				} catch (Exception  sqlf){
					w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka misteriozno nestala !! ") );
				w_naztrg.setValue("Primka misteriozno nestala !! " );
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  ") );
		return true;
	}

	/**
	 * Copies the list rows, ordered by redbr, into the table: sifart goes to columns 1 and 2, the
	 * article name to column 3, the unit to column 4 and the quantity to column 5. Column 0 keeps
	 * the running number from getFileStats. Also records w_tip_liste and w_sifprom_in, which take
	 * the values of the last row read. Returns false only when an article lookup throws.
	 */
	private boolean puni_primku_stavke (   ) {
		try {
			con = IniXml.getConnection();
			// t_tip_liste is joined on sifra to get sifprom_in. The left joins keep list rows
			// whose article or type has no match.
			String sql =
					" select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    , t3.sifprom_in , t2.nazart      from t_tliste_sta t1  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart   left join t_tip_liste t3 on t1.sifra = t3.sifra  where          " +
							"  t1.poduzece    = ?" +
							" and   t1.siftrg      = ?" +
							" and   broj_liste     = ?"
							+ " order by redbr   ";
			Fun.MyDebug( "stavke"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs = stmt_read.executeQuery();
			int i = 0;
			// A local wbrojac of 999 shadows the static one and caps the loop at the table's 999
			// rows; rows beyond that are neither shown nor checked here.
			int wbrojac = 999;
			double wkolicina = 0.0;
			for ( i=0; ( i<wbrojac ) && ( rs.next() ); i++) {
				w_tip_liste = Fun.myGetInt(rs,"sifra");
				w_sifprom_in = Fun.myGetString(rs, "sifprom_in").trim();
				jt.setValueAt(new StringBuilder().append(Fun.myGetInt( rs,"sifart")).toString(),i,1);
				jt.setValueAt(new StringBuilder().append(Fun.myGetInt( rs,"sifart")).toString(),i,2);
				try {
					// A second lookup per row decides whether the article exists. sifart comes as
					// an int from the current list row, and the company code is pasted in as text.
					String sql_artikli =
							"select * from tartikli " +
									" where         sifart    = " + Fun.myGetInt(rs,"sifart") +
									"   and  poduzece  = " + w_poduzece.trim();
					Statement stmt_artikli = con.createStatement();
					ResultSet rs_art = stmt_artikli.executeQuery(sql_artikli);
					// A missing article marks its row with "???", appends the row's redbr and
					// sifart to the w_komentar text and sets w_error, which the constructor turns
					// into the error message.
					if (  !rs_art.next()) {
						jt.setValueAt("Artikal ne postoji!",i,3);
						jt.setValueAt("???"            ,i,4);
						String pom_komentar =  w_komentar.getText();
						pom_komentar = pom_komentar.trim() + " Nema artikla redbr " +Fun.myGetInt(rs,"redbr") + " - art: "+ Fun.myGetInt(rs,"sifart");
						w_komentar.setValue(new String(pom_komentar));
						w_error = 1;
					} else {
						// A non-zero novacij puts "@ " in front of the name as a marker in the
						// table.
						if ( Fun.myGetInt(rs,"novacij") == 0) {
							jt.setValueAt(rs_art.getString("nazart"),i,3);
						} else {
							jt.setValueAt(new StringBuilder().append("@ ").append(rs_art.getString("nazart")).toString(),i,3);
						}

						jt.setValueAt(rs_art.getString("jmjere")       ,i,4);
					}
					stmt_artikli.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
				//
				try {
					// A quantity that cannot be read is shown as 0.0.
					wkolicina = Fun.myGetDouble( rs,"kolicina");
				} catch (Exception ex){  wkolicina = 0.0; }
				jt.setValueAt(new Double(wkolicina),i,5);
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  ") );
		return true;
	}

	/**
	 * Validates the loaded form. It checks list type 80; a partner code that is present, at most 6
	 * digits long and found in tpartner; a sifprom that is present, at most 4 digits long and
	 * found in tvrprom within sifprom_in; and a brdost or brrac value. With w_dali_cijene_dob 1 it
	 * also runs ctrl_dobavljac. Messages go to poruka and s_greske, and a non-empty s_greske is
	 * rendered as a PDF and opened. Returns b_kontrola.
	 */
	private boolean ctrl_all () {
		s_greske = "";
		b_kontrola = true;
		// A wrong list type returns at once, before the PDF step, so this failure is shown only in
		// the status line.
		if ( w_tip_liste != 80 ) {      // 80 ==> E-RACUN
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("TIP LISTE MORA BITI 80 - E-ra\u010dun !!") );
			s_greske = s_greske + Fun.Convert("TIP LISTE MORA BITI 80 - E-ra\u010dun -FATAL ERROR !!") + "\n";
			b_kontrola = false;
			return false;
		}

		// sifpart
		int pom = 0;
		// parseInt throws NumberFormatException on blank or non-numeric text. Nothing here catches
		// it, so it propagates out of this method to its caller.
		pom = Integer.parseInt(w_sifpart.getText());
		if (pom == 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			s_greske = s_greske + Fun.Convert("Unos partnera je obavezan !!") + "\n";
			b_kontrola = false;
		}
		// ctrl za duljinu
		if ( w_sifpart.getText().trim().length() > 6){
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			s_greske = s_greske + Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!") + "\n";
			b_kontrola = false;
		}
		// postoji li partner
		con = IniXml.getConnection();
		// The partner lookup uses pom, the parsed code. A miss clears b_kontrola and records the
		// message, and the partner name field keeps its old text.
		try {
			String sql =
					new StringBuilder().append(
							"select * from tpartner  where  sifpart  = "
							).append(pom).append(
									"   and  poduzece = "
									).append(w_poduzece.trim()).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_nazpart1.setValue(rs.getString("nazpart1"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! ") );
				rs.close();
				stmt_read.close();
				s_greske = s_greske + Fun.Convert("Partner ne postoji ! ")+ "\n";
				b_kontrola = false;
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// sifprom
		pom = Integer.parseInt(w_sifprom.getText());
		// pom is reused for the sifprom code.
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			s_greske = s_greske + Fun.Convert("Unos {ifre prometa je obavezan !!")+ "\n";
			b_kontrola = false;
		}
		// ctrl za duljinu
		if ( w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			s_greske = s_greske + Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!")+ "\n";
			b_kontrola = false;
		}
		//
		//sifprom in where
		//
		String w_sifprom_in_where= "";
		// For example, a w_sifprom_in of "10,11" adds " and  sifprom in ( 10,11 ) ", so a sifprom
		// outside that list is reported as missing or not allowed.
		if (w_sifprom_in.trim().compareTo("") != 0 ){
			w_sifprom_in_where = " and  sifprom in ( " + w_sifprom_in +" ) " ;
		}
		try {
			con = IniXml.getConnection();
			String sql =	" select " +
					 " poduzece "  +
					", sifprom " +
					", nazprom " +
					", oznaka" +
					", dalicije" +
					", zalumin" +
					", vpcije"   +
					", avans" +
					", indik_sk" +
					", naz_doc" +
					", kraj"   +
					" from tvrprom " +
					"  where" +
					"      poduzece = ?" +
				    "   and  sifprom  = ? " +
				    w_sifprom_in_where;

			Fun.MyDebug("ctrl_sifprom="+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// A found row also refreshes the tvrprom_* flags read by later steps. Any exception in
			// this block is swallowed, leaving those flags as they were.
			if ( rs.next() ) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka = Fun.myGetInt( rs,"oznaka");
				tvrprom_dalicije = Fun.myGetInt( rs,"dalicije");
				tvrprom_zalumin = Fun.myGetInt( rs,"zalumin");
				tvrprom_vpcije = Fun.myGetInt( rs,"vpcije");
				tvrprom_avans = Fun.myGetInt( rs,"avans");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji  a mo\u017eda i nije dozvoljena !)) ") );
				rs.close();
				stmt_read.close();
				s_greske = s_greske + Fun.Convert("Vrsta prometa ne postoji a mo\u017eda i nije dozvoljena ! ")+ "\n";
				b_kontrola = false;
			}
			rs.close();
			stmt_read.close();
		} catch(Exception ee) {}

		// It is an error only when both numbers are blank after trim; either one is enough.
		if ( (w_brdost.getText().trim().length()== 0) &&
				(w_brrac.getText().trim().length()== 0)){
			w_brdost.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
			s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan")+ "\n";
			b_kontrola = false;
		}
		//
		if (( w_dali_cijene_dob == 1 ) && (w_tip_liste != 3)) {
			// ctrl_dobavljac adds its own messages to s_greske; its result only clears b_kontrola,
			// so the checks after it still run.
			if ( !ctrl_dobavljac() ) {
				// ide dalje da skupi sve poruke
				b_kontrola = false;
			}
		}

		// The report starts with a banner line and the list number. The result of
		// FunPDF.string_to_pdf is passed to Fun.run the same way the help PDF path is. Failures in
		// this step are ignored.
		if (s_greske.trim().compareTo("") != 0) {
			try {
				s_greske = " --------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------\n  LISTA BROJ :" +w_bropri_param.trim() + " \n"+s_greske;
				String [] ppp= new String [1];
				ppp[0] =  FunPDF.string_to_pdf(s_greske);
				Fun.run(ppp);
			} catch ( Exception ep) {
			}
		}
		return b_kontrola;

	}
	//--------------------------------------------------------------------------------------
	private boolean ctrl_all_ok_button () {
		// Checks run when OK is pressed: the same type, partner and sifprom checks as ctrl_all,
		// without ctrl_dobavljac and without the PDF report. The brdost-or-brrac rule applies only
		// while w_bropri1 shows no document number. Returns b_kontrola.
		s_greske = "";
		b_kontrola = true;
		if ( w_tip_liste != 80 ) {      // 80 ==> E-RACUN
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("TIP LISTE MORA BITI 80 - E-ra\u010dun !!") );
			s_greske = s_greske + Fun.Convert("TIP LISTE MORA BITI 80 - E-ra\u010dun -FATAL ERROR !!") + "\n";
			b_kontrola = false;
			return false;
		}

		// sifpart
		int pom = 0;
		// As in ctrl_all, unparsable partner or sifprom text throws out of this method and out of
		// the OK listener. OK stays enabled because the listener disables it only after the checks
		// pass.
		pom = Integer.parseInt(w_sifpart.getText());
		if (pom == 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			s_greske = s_greske + Fun.Convert("Unos partnera je obavezan !!") + "\n";
			b_kontrola = false;
		}
		// ctrl za duljinu
		if ( w_sifpart.getText().trim().length() > 6){
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			s_greske = s_greske + Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!") + "\n";
			b_kontrola = false;
		}
		// postoji li partner
		con = IniXml.getConnection();
		try {
			String sql =
					new StringBuilder().append(
							"select * from tpartner  where  sifpart  = "
							).append(pom).append(
									"   and  poduzece = "
									).append(w_poduzece.trim()).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_nazpart1.setValue(rs.getString("nazpart1"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! ") );
				rs.close();
				stmt_read.close();
				s_greske = s_greske + Fun.Convert("Partner ne postoji ! ")+ "\n";
				b_kontrola = false;
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// sifprom
		pom = Integer.parseInt(w_sifprom.getText());
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			s_greske = s_greske + Fun.Convert("Unos {ifre prometa je obavezan !!")+ "\n";
			b_kontrola = false;
		}
		// ctrl za duljinu
		if ( w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			s_greske = s_greske + Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!")+ "\n";
			b_kontrola = false;
		}
		//
		//sifprom in where
		//
		String w_sifprom_in_where= "";
		if (w_sifprom_in.trim().compareTo("") != 0 ){
			w_sifprom_in_where = " and  sifprom in ( " + w_sifprom_in +" ) " ;
		}
		try {
			con = IniXml.getConnection();
			String sql =	" select " +
					 " poduzece "  +
					", sifprom " +
					", nazprom " +
					", oznaka" +
					", dalicije" +
					", zalumin" +
					", vpcije"   +
					", avans" +
					", indik_sk" +
					", naz_doc" +
					", kraj"   +
					" from tvrprom where      poduzece = ?" +
					" and  sifprom  = ?" +
					w_sifprom_in_where;
			Fun.MyDebug("--strl-tipka-ok-"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka = Fun.myGetInt( rs,"oznaka");
				tvrprom_dalicije = Fun.myGetInt( rs,"dalicije");
				tvrprom_zalumin = Fun.myGetInt( rs,"zalumin");
				tvrprom_vpcije = Fun.myGetInt( rs,"vpcije");
				tvrprom_avans = Fun.myGetInt( rs,"avans");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji ili nije dozvoljena !)) ") );
				rs.close();
				stmt_read.close();
				s_greske = s_greske + Fun.Convert("Vrsta prometa ne postoji ili nije dozvoljena ! ")+ "\n";
				b_kontrola = false;
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// w_bropri1 is "" before a document exists, so parseInt throws and the catch applies
			// the plain rule. With text such as "123" the first condition is false and no brdost
			// or brrac is required; "0" still requires one.
			if ( (Integer.parseInt(w_bropri1.getText().trim()) == 0 )
					&& (w_brdost.getText().trim().length()== 0)
					&& (w_brrac.getText().trim().length()== 0)){
				w_brdost.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
				s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan")+ "\n";
				b_kontrola = false;
			}
		} catch (Exception e) {
			if ( (w_brdost.getText().trim().length()== 0) && (w_brrac.getText().trim().length()== 0)){
				w_brdost.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
				s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan")+ "\n";
				b_kontrola = false;
			}
		}

		return b_kontrola;

	}

	/**
	 * Walks the list rows ordered by redbr. It reports rows that carry the nep_art code and rows
	 * for which donesi_rs_cije finds no earlier item of the same article from the same partner. It
	 * also counts the rows and keeps the last redbr, expecting the numbering 1..n with no gaps.
	 * Returns b_kontrola, or false on a database error.
	 */
	private boolean ctrl_dobavljac (  ) {
		int ukupno_stavaka = 0;
		int zadnja_stavka = 0;
		// filter is empty, so every row of the list is read.
		String filter ="";
		try {
			con = IniXml.getConnection();
			String sql =
					" select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    ," +
							"  t2.nazart     ,  t2.sifpor       " +
							"from t_tliste_sta t1  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart= t2.sifart  where          " +
							"  t1.poduzece    = ?" +
							" and   t1.siftrg      = ?" +
							" and   broj_liste  = ?" +
							filter +
							" order by redbr   ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs = stmt_read.executeQuery();
			int pom_sifart = 0;
			int pom_bc=0;
			// broji stavke i pamti zadnji redni broj
			while ( rs.next() ) {
				ukupno_stavaka++;
				zadnja_stavka = Fun.myGetInt( rs,"redbr" );
				pom_sifart = Fun.myGetInt( rs,"sifart" );
				pom_bc = Fun.myGetInt( rs,"barcode" );
				// A row matching the nep_art code is reported with its redbr, barcode and article
				// name.
				if ( pom_sifart == nep_art ) { // nepostojeci artikl
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Neposotje\u0107i artikli na rednom broju ") + Fun.myGetInt( rs,"redbr" ));
					s_greske = s_greske + Fun.Convert("Neposotje\u0107i artikli na rednom broju ") + Fun.myGetInt( rs,"redbr" )+ " - bc = " + Fun.myGetInt( rs,"barcode" )+ " " + Fun.myGetString( rs,"nazart").trim() + "\n";
					b_kontrola =	false;
				}
				// donesi_rs_cije also reloads the tax rates for the row's sifpor through
				// read_por_1. A null result means no earlier matching item and the row is
				// reported. A found result set is closed at once because only its existence
				// matters here.
				ResultSet rs_cije = donesi_rs_cije(rs);
				if ( rs_cije == null ) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ne postoji cijena za artikli " + pom_sifart+" na rednom broju ") + Fun.myGetInt( rs,"redbr" ));
					s_greske = s_greske + Fun.Convert("Ne postoji cijena za artikli " + pom_sifart+ " - bc = " + pom_bc+ " "
							+ Fun.myGetString( rs,"nazart").trim()+ " na rednom broju ") + Fun.myGetInt( rs,"redbr" ) + "\n";
					b_kontrola =  false;
					continue;
				}
				rs_cije.close();
			}
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// Rows numbered 1, 2 and 4 give a count of 3 and a last redbr of 4, so the mismatch
		// reports a missing row. The banner is put in front of the other messages.
		if ( ukupno_stavaka != zadnja_stavka) {
			String pom_error = "--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR\n";
			pom_error = pom_error + Fun.Convert("FALI STAVKA !!   " +"Ukupno_stavaka="+ukupno_stavaka+" zadnja_stavka = "+ zadnja_stavka+ "\n");
			pom_error = pom_error + "--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR\n";
			s_greske = pom_error + s_greske;
			b_kontrola =  false;
		}
		return b_kontrola;

	}

	//----------------------------------------------------------------------------------------
	private boolean read_chk() {
		// Reads the tchk rows of program 'Mp25p04', ordered by the first three columns. Column 5
		// of the first row gives w_dali_dobart and column 5 of the second gives w_dali_barcode.
		// With fewer rows, the flags not reached keep their values; errors are printed, and the
		// method returns true.
		try {
			con = IniXml.getConnection();
			String sql =
					"select * from tchk where  poduzece     = " + w_poduzece +
							" and program  = 'Mp25p04' " +
							" order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if ( rs.next() ) {
				w_dali_dobart = Integer.parseInt( rs.getString(5) );
			}
			if ( rs.next() ) {
				w_dali_barcode = Integer.parseInt( rs.getString(5) );
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}


	//----------------------------------------------------------------------------------------
	private boolean update_all() {
		// Writes the document in one transaction. It turns auto-commit off, takes and advances the
		// number, inserts the header, tries to insert an item for each list row and stamps that
		// row's brdok, updates the list header and commits, then runs Vp06p02_1 and Vp06p02. An
		// exception reaching the outer catch rolls back, restores auto-commit, shows Greska and
		// returns false; otherwise it returns true.
		try {
			con.setAutoCommit(false);
			// citaj_broj locks the tbroj row with FOR UPDATE and update_broj advances it in the
			// same transaction, so the new number and the header insert commit or roll back
			// together.
			if (!citaj_broj())
				throw new Exception (" Greska  !!");
			//
			if (!update_broj())
				throw new Exception (" Greska  !!");
			//
			// dodati glavu primke
			//
			if (!dodaj_glavu_primke())
				throw new Exception (" Greska  !!");
			// From here on the header fields can no longer be edited.
			protect_glava();
			//
			// dodati stavke primke
			//
			con = IniXml.getConnection();
			// This select carries every column that dodaj_stavku and dodaj_stavku_primke read from
			// the row: cijena, rabat, marza, sifpor, pet, kolicina, redbr and sifart. A change to
			// the query must keep them.
			String sql =
					" select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    , t1.brdok      , " +
							" t1.kolicina_doc ,  t1.rabat      ,  t1.marza " +
							" ,  t2.nazart     ,  t2.sifpor     ,  t2.pet   " +
							"        from t_tliste_sta t1  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart   where          " +
							"  t1.poduzece    = ?" +
							" and   t1.siftrg      = ?" +
							" and   broj_liste  = ?" +
							" order by redbr   ";
			Fun.MyDebug("Main sql="+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs = stmt_read.executeQuery();
			error_stavka = 0;
			while ( rs.next() ) {
				//
				tartikli_sifpor = Fun.myGetInt( rs,"sifpor" );
				tartikli_pet    = Fun.myGetInt( rs,"pet" );
				//
				if (dodaj_stavku(rs, 0 ) == true ){
					// After a successful insert, the t_tliste_sta row with this redbr gets
					// insert_bropri as its brdok.
					try {
						con = IniXml.getConnection();

						PreparedStatement stmt =
								con.prepareStatement ("update t_tliste_sta set    brdok    =  ? where   "+
										"       poduzece    = ?" +
										" and   siftrg      = ?" +
										" and   broj_liste  = ?" +
										" and   redbr  = ?" );
						stmt.setInt(1, insert_bropri);
						stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
						stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
						stmt.setInt(4, Integer.parseInt(w_bropri_param.trim()));
						stmt.setInt(5, Fun.myGetInt( rs,"redbr" ));
						stmt.executeUpdate();
						stmt.close();
						poruka.setForeground(Color.green.darker());
						poruka.setText("Primka kreirana !");
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						// The exception goes to the outer catch, which rolls the whole set back.
						throw sqle;
					}

				} else {
					// A row that dodaj_stavku refuses, through a duplicate brstapri or an insert
					// error, does not stop the loop; error_stavka only records it.
					error_stavka = 1;
				}
			}
			// The local w_status shadows the static context field: it is 2 when every row was
			// written and 0 when at least one failed.
			int w_status = 2;
			if ( error_stavka == 1) {
				w_status = 0;
			}

			sredicije[0] = w_poduzece;
			sredicije[1] = w_nivo;
			sredicije[2] = w_skladiste;
			sredicije[3] = new StringBuilder().append(w_trgovina).toString();
			sredicije[4] = w_godina;
			sredicije[5] = "0";
			sredicije[6] = "Mp60p04";
			sredicije[7] =new StringBuilder().append(insert_bropri).toString();

			try {
				con = IniXml.getConnection();
				// The list header gets that status, tip_obrade 901 and the new document number.
				PreparedStatement stmt =
						con.prepareStatement	("update t_tliste_gla set    status     = ? ,"+
								"   tip_obrade = 901 ,"+
								"   brdok      =  ? where   "+
								"       poduzece    = ?" +
								" and   siftrg      = ?" +
								" and   broj_liste  = ?");
				stmt.setInt(1, w_status);
				stmt.setInt(2, insert_bropri);
				stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
				stmt.setInt(5, Integer.parseInt(w_bropri_param.trim()));

				stmt.executeUpdate();
				stmt.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw sqle;
			}
			rs.close();
			stmt_read.close();
			// Only a fully written document has its comment replaced by the w_komentar text plus "
			// -LISTA=" and the list number. Otherwise it keeps the fixed prefix that
			// dodaj_glavu_primke put in front of it.
			if (w_status == 2) {
				try {
					con = IniXml.getConnection();
					PreparedStatement stmt =
							con.prepareStatement	("update tprigla_vp set    komentar   =  ?  where "+
									"poduzece    = " +w_poduzece.trim() +
									" and   sifskla      = " + w_skladiste.trim() +
									" and   godpri      = " + w_godina +
									" and   bropri      = " + insert_bropri
									);
					stmt.setString(1, w_komentar.getText()+" -LISTA="+w_bropri_param);

					Fun.MyDebug(stmt.toString());
					stmt.executeUpdate();
					stmt.close();
					poruka.setForeground(Color.green.darker());
					poruka.setText("Primka kreirana !");
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw sqle;
				}
			}
			w_editor = 0;
			w_editor1 = 0;
			win_calc = 0;
			protect_glava();
			// 25-entry parameter array for the follow-up programs. It holds the context in 0-4 and
			// the operator in 6, "0" in 5 and 9, the new number in 7 and 15, and empty strings
			// elsewhere.
			String [] par1 = { "","","","","", "","","","","", "","","","","", "","","","","", "","","","","" };
			par1[0] = w_poduzece;
			par1[1] = w_nivo;
			par1[2] = w_skladiste;
			par1[3] = w_trgovina;
			par1[4] = w_godina;
			par1[5] = "0";
			par1[6] = w_operater;
			par1[7] = new StringBuilder().append(insert_bropri).toString();
			par1[8] = "";
			par1[9] = "0";
			par1[15] = new StringBuilder().append(insert_bropri).toString();
			par1[16] = "";
			// The commit comes before the follow-up programs start, so the document is already
			// committed when they run. Their failures are only printed and cannot undo it.
			con.commit();
			try {
				// Each follow-up is built with par1 and driven by clicking its OK button from
				// code.
				Vp06p02_1 myprg = new Vp06p02_1( par1 );
			    myprg.wok.doClick();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			try {
				Vp06p02 myprg = new Vp06p02( par1 );
			    myprg.wok.doClick();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		} catch (Exception sqle)  {
			// Auto-commit is switched back on here because the return skips the reset at the end
			// of the normal path.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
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

	//-------------------------------------------------------------------------------------------------------
	private boolean citaj_broj () {
		// Reads the current tbroj value (sifdok 200) for company, year and warehouse with FOR
		// UPDATE, so the row stays locked until update_all commits or rolls back. The value itself
		// becomes insert_bropri: for example, broj 57 gives document 57, and update_broj then
		// stores 58. A missing row shows a message and returns false.
		try {
			con = IniXml.getConnection();
			String sql =
					new StringBuilder().append(
							"select broj          from tbroj        where poduzece  = "
							).append(w_poduzece).append(
									"   and godina    = "
									).append(w_godina).append(
											"   and oj        = "
											).append(w_skladiste).append(
													"   and sifdok    =  200  for update "
													).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_bropri = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) ") );
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return false;
	}

	//-------------------------------------------------------------------------------------------------------
	private boolean update_broj() {
		// Stores insert_bropri + 1 in the same tbroj row; it must follow citaj_broj in the same
		// transaction.
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
					con.prepareStatement ("update tbroj         set broj = ?      where poduzece  = "+
							w_poduzece +
							"   and godina    = " + w_godina+
							"   and oj        = " + w_skladiste +
							"   and sifdok    =  200 ");
			stmt.setInt(1,insert_bropri + 1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	//
	private boolean dodaj_glavu_primke( ) {
		// Inserts the tprigla_vp header with 21 values: the keys and the new number, brstapri and
		// brtrgok 0, the form's dates, partner, sifprom and document numbers, status 0, the
		// operator and ctrl_status 0.0. On success the form shows the new number. Returns false on
		// any exception, which update_all turns into a rollback.
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
					con.prepareStatement ("insert into tprigla_vp (  poduzece   ,  sifskla     ,  godpri     ,  bropri     ,  brstapri   ,  brtrgok    ,  datpri     ,  sifpart    ,  komentar   ,  sifprom    ,  brdost     ,  datdost    ,  brrac      ,  datrac     ,  transdoc   ,  dattrans   ,  doprsa     ,  sysdat     ,  status     ,  kor_ime    ,  ctrl_status    "+
							") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1,Integer.parseInt(w_poduzece));
			//
			stmt.setInt(2,Integer.parseInt(w_skladiste));
			//
			stmt.setInt(3,Integer.parseInt(w_godina));
			//
			stmt.setInt(4,insert_bropri);
			//
			stmt.setInt(5,0);
			//
			stmt.setInt(6,0);
			// Each date is rebuilt from the field text: positions 0-2, 3-5 and 6 onward are
			// reassembled as year-month-day for java.sql.Date.valueOf, so dd/MM/yyyy text becomes
			// yyyy-MM-dd. Text in another layout throws here; the error is printed and parameter 7
			// stays unbound.
			try {
				// datum var

				ddd =       w_datpri.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
						((dday))).toString();

				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }

			stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
			// komentar gets a fixed prefix, the list number and the form comment; update_all
			// replaces it when every row was written.
			stmt.setString(9,"PRIHVA\u0106ENO S GRE\u0160KAMA !!! - "+w_bropri_param+" "+w_komentar.getText());
			stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11,w_brdost.getText());
			try {
				// datum var

				ddd =       w_datdost.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
						((dday))).toString();

				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }
			//
			stmt.setString(13,w_brrac.getText());
			try {
				// datum var

				ddd =       w_datrac.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
						((dday))).toString();

				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }
			//
			stmt.setString(15,w_transdoc.getText());
			try {
				// datum var

				ddd =       w_dattrans.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
						((dday))).toString();

				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }
			//
			stmt.setString(17,w_doprsa.getText());
			try {
				// datum var

				ddd =       w_sysdat.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
						((dday))).toString();

				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }
			//
			stmt.setInt(19,0);
			// kor_ime is the operator from args[6].
			stmt.setString(20,w_operater);
			stmt.setDouble(21,0.0);


			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
			w_bropri.setValue(new Integer(insert_bropri));
			w_bropri1.setValue(new String(insert_bropri+""));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Adds one list row to the new document. If tprista_vp already has a row with the same bropri
	 * and a brstapri equal to redbr, it shows an error dialog and returns false instead. It resets
	 * the zap1_* and old_* working values, looks up the last earlier item of the article from the
	 * partner and hands both rows to dodaj_stavku_primke. A redbr argument of 0 means the list
	 * row's own redbr is used.
	 */
	private boolean dodaj_stavku (ResultSet rs1 , int redbr ) {
		try {
			// datum var
			//
			ddd =       w_datpri.getText();
			dday =  ddd.substring(0, 2);
			dmonth =ddd.substring(3, 5);
			dyear =ddd.substring(6);

		} catch (Exception sqlf) { System.out.println(sqlf); }

		//
		// provjeri postoji li vec stavka s istim brojem u primki
		//
		try {

			con = IniXml.getConnection();
			String sql =
					new StringBuilder().append(
							"select kolicina,mpcije    from tprista_vp   where poduzece  = "
							).append(w_poduzece).append(
									"   and sifskla   = "
									).append(w_skladiste).append(
											"   and godpri    = "
											).append(w_godina).append(
													"   and bropri    = "
													).append(insert_bropri).append(
															"   and brstapri  = "
															).append(rs1.getString("redbr")).toString();

			Statement stmt_read = con.createStatement();
			ResultSet rs =  stmt_read.executeQuery(sql);
			if (rs.next()) {
				rs.close();
				stmt_read.close();
				Fun.ErrDialog(null,"Stavka br. "+rs1.getString("redbr").trim()+
						" ve\u0107 postoji u primki br."+insert_bropri);
				return false;
			}
			zap1_cijena1 = 0.0;
			zap1_primka = 0;
			zap1_stavka = 0;
			old_kolicina = 0.0;
			old_mpcije = 0.0;
			Fun.myGetLong( rs1,"sifart" );
			// rs_cije may be null; dodaj_stavku_primke then keeps the default costs and margin.
			ResultSet rs_cije = donesi_rs_cije (rs1);

			if (!dodaj_stavku_primke ( rs1,rs_cije, redbr)){
				return false;
			}
			if (rs_cije != null) {
				rs_cije.close();
			}
			rs.close();
			stmt_read.close();
			//
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;


	}

	/**
	 * Returns the newest earlier tprista_vp row for this row's article from the partner in
	 * w_sifpart, joined to its header and dated on or before the form's datpri. Returns null when
	 * none exists or the query fails. The result set stays positioned on that row with its
	 * statement open, and callers close the result set. read_por_1 runs first and refreshes the
	 * tporstop fields for the row's sifpor.
	 */
	private ResultSet donesi_rs_cije (ResultSet rs1) {
		ResultSet result = null;
		read_por_1(rs1);
		String w_where = "";
		// With tvrprom_avans 9, only earlier documents with the same sifprom count; otherwise any
		// document whose sifprom has avans 0 and dalicije 0 counts. Parameter 5 is bound to match:
		// the sifprom in the first case, the company code for the sub-select in the second.
		if ( tvrprom_avans == 9 ) {
			w_where = "   and   t4.sifprom  = ?" ;
		} else {
			w_where = "   and   t4.sifprom in (select sifprom from tvrprom where avans = 0 and dalicije=0 and  poduzece = ?) ";
		}
		String w_where_partner = "";
		w_where_partner = "  and   t4.sifpart  = ?";
		//
		try {
			// The date text is cut into novi_datum as yyyy-MM-dd and pasted into the SQL as a
			// literal, so a field in another layout gives an unusable comparison.
			ddd =       w_datpri.getText();
			dday =  ddd.substring(0, 2);
			dmonth =ddd.substring(3, 5);
			dyear =ddd.substring(6);

			novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
					((dday))).toString();
		} catch (Exception sqlf) { System.out.println(sqlf); }
		try {
			con = IniXml.getConnection();
			// zadnja ranija stavka primke istog artikla od istog partnera
			String sql =

					" select             t1.poduzece ,  t1.sifskla   ,  t1.godpri   ,  t1.datpri   ,  t1.bropri   ,  t1.brstapri ,  t1.sifart   ,  t1.sifpart  ,  t1.kolicina ,  t1.formula  ,  t1.fakcije  ,  t1.fakrab   ,  t1.ozrab    ,  t1.zavtro1  ,  t1.oztros1  ,  t1.zavtro2  ,  t1.oztros2  ,  t1.zavtro3  ,  t1.oztros3  ,  t1.mpmarza  ,  t1.ozmpmar  ,  t1.sifpor  ,  t1.jporez   ,  t1.vporez   ,  t1.mpcije   ,  t1.sifoper  ,  t1.jfakvrije ,  t1.jnabvrije ,  t1.jrabat    ,  t1.jtros1    ,  t1.jtros2    ,  t1.jtros3    ,  t1.jmpmarza  ,  t1.stopapor  ,  t1.jmpvrije  ,  t1.pet       ,  t1.vpet      ,  t1.zapisnik     from "+
							w_primka_stavke +" t1,"+
							"       "+ w_primka_glava +" t4 "+
							" where t1.poduzece   = ?" +
							"   and   t1.sifskla   = ?" +
							"   and   t1.poduzece = t4.poduzece "+
							"   and   t1.sifskla   = t4.sifskla     "+
							"   and   t1.godpri   = t4.godpri     "+
							"   and   t1.bropri   = t4.bropri     "+
							"   and   t1.sifart   = ?"+
							w_where_partner +
							"   and   t4.datpri  <= '"+ novi_datum +"' " +
							w_where +
							" order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc " ;
			Fun.MyDebug( "--cijena=="+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, rs1.getInt("sifart"));
			stmt_read.setInt(4, Integer.parseInt(w_sifpart.getText().trim()));
			if ( tvrprom_avans == 9 ) {
				stmt_read.setInt(5, Integer.parseInt(w_sifprom.getText().trim()));
			} else {
				stmt_read.setInt(5, Integer.parseInt(w_poduzece.trim()));
			}
			ResultSet rs =  stmt_read.executeQuery();
			// Rows come newest first by year, date, number and item, so next() lands on the most
			// recent match.
			if (rs.next()) {
				return rs;
			}
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;

	}


	/**
	 * Inserts one tprista_vp row with 42 values. The base price is cijena minus rabat, with rabat
	 * taken as an amount (ozrab "F"). The three costs default to 0 percent and the margin to the
	 * list row's marza in percent. When the earlier item in rs_cije has the same stopapor as
	 * tporstop_stopa1, its costs and margin, with their marks, are used instead. The resulting
	 * price goes to mpcije, jmpvrije and vpcije.
	 */
	private boolean dodaj_stavku_primke (ResultSet rs1,ResultSet rs_cije, int redbr ) {
		//
		double                        pom_mpcije =  0.0;
		double                        pom_vpcije =  0.0;

		String                        cc_ozrab = "";
		String                        cc_oztros1 = "";
		String                        cc_oztros2 = "";
		String                        cc_oztros3 = "";
		String                        cc_ozmpmar = "";
		double                        cc_zavtro1 = 0.0;
		double                        cc_zavtro2 = 0.0;
		double                        cc_zavtro3 = 0.0;
		double                        cc_pet = 0.0;

		double                        cc_kolicina = 0.0;
		//
		double                        cc_fakcije = 0.0;
		double                        cc_fakrab = 0.0;
		double                        cc_jnabvrije = 0.0;

		double                        cc_mpmarza = 0.0;
		//
		double                        cc_mpcije = 0.0;




		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
					con.prepareStatement (
							"insert into tprista_vp (  poduzece ,  sifskla   ,  godpri   ,  datpri   ,  bropri   ,  brstapri ,"+
									"  sifart   ,  sifpart  ,  kolicina ,  formula  ,  fakcije  ,  fakrab   ,  ozrab    ,  zavtro1  ,  oztros1  ," +
									"  zavtro2  ,  oztros2  ,  zavtro3  ,  oztros3  ,  mpmarza  ,  ozmpmar  ,  sifpor  ,  jporez   ,  vporez   ," +
									"  mpcije   ,  sifoper  ,  jfakvrije ,  jnabvrije ,  jrabat    ,  jtros1    ,  jtros2    ,  jtros3    ," +
									"  jmpmarza  ,  stopapor  ,  jmpvrije  ,  pet       ,  vpet      ,  zapisnik  ,  troizvo ,  oztroizvo ," +
									"  jtroizvo ,  vpcije   ) values (  " +
									"?,?,?,?,?,?,?,?,?,?," +
									"?,?,?,?,?,?,?,?,?,?," +
									"?,?,?,?,?,?,?,?,?,?," +
									"?,?,?,?,?,?,?,?,?,?," +
									"?,? )");
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_skladiste));
			stmt.setInt(3,Integer.parseInt(w_godina));
			try {
				// datum var
				//
				ddd =       w_datpri.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);
				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(((dday))).toString();
				//
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
				//

			} catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setInt(5,insert_bropri);
			//
			if (redbr > 0 ) {
				stmt.setInt(6,redbr);
			} else {
				stmt.setInt(6,rs1.getInt("redbr"));
			}
			//
			stmt.setInt(7, rs1.getInt("sifart"));
			temp_art = rs1.getString("sifart");
			stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, rs1.getDouble("kolicina"));
			//

			cc_kolicina = rs1.getDouble("kolicina");
			//
			cc_fakcije = Fun.myGetDouble( rs1,"cijena" );
			cc_fakrab  = Fun.myGetDouble( rs1,"rabat" );
			cc_ozrab = "F";
			// For example, cijena 10.00 and rabat 1.00 give a jnabvrije of 9.00, which is the
			// starting value of cc_mpcije.
			cc_jnabvrije = cc_fakcije-cc_fakrab;
			//
			cc_zavtro1 = 0.0;
			cc_oztros1 = "P";
			cc_zavtro2 = 0.0;
			cc_oztros2 = "P";
			cc_zavtro3 = 0.0;
			cc_oztros3 = "P";
			//
			cc_mpmarza = Fun.myGetDouble( rs1,"marza" );
			cc_ozmpmar = "P";
			//

			cc_mpcije = cc_jnabvrije;

			// troskovi i marza iz zadnje primke ako je stopa poreza ista
			if ( rs_cije != null ){
				// Comparing stopapor with tporstop_stopa1 reuses the earlier costs only under the
				// same tax rate. When read_por_1 found no rate, stopa1 is 0.0.
				if ( Fun.myGetDouble( rs_cije,"stopapor") == tporstop_stopa1) {

					cc_zavtro1 = rs_cije.getDouble("zavtro1");
					cc_oztros1 = rs_cije.getString("oztros1");
					cc_zavtro2 = rs_cije.getDouble("zavtro2");
					cc_oztros2 = rs_cije.getString("oztros2");
					cc_zavtro3 = rs_cije.getDouble("zavtro3");
					cc_oztros3 = rs_cije.getString("oztros3");
					cc_mpmarza = rs_cije.getDouble("mpmarza");
					cc_ozmpmar = rs_cije.getString("ozmpmar");
				}
			}

			// formula is stored as 3; jporez, vporez and stopapor are stored as 0.
			stmt.setInt(10, 3);
			stmt.setDouble(11,cc_fakcije);
			stmt.setDouble(12,cc_fakrab);
			stmt.setString(13,cc_ozrab);
			stmt.setDouble(14,cc_zavtro1);
			stmt.setString(15,cc_oztros1);
			stmt.setDouble(16,cc_zavtro2);
			stmt.setString(17,cc_oztros2);
			stmt.setDouble(18,cc_zavtro3);
			stmt.setString(19,cc_oztros3);

			stmt.setDouble(20,cc_mpmarza);
			stmt.setString(21,cc_ozmpmar);
			stmt.setInt(22,rs1.getInt("sifpor"));
			//
			stmt.setDouble(23,0); // jporez
			stmt.setDouble(24,0); // vporez
			//
			stmt.setString(26,w_operater);
			stmt.setDouble(27,cc_fakcije);
			stmt.setDouble(28,cc_jnabvrije);
			stmt.setDouble(29,cc_fakrab);
			// cc_zavtro1
			if (cc_oztros1.trim().compareTo("P") == 0) {
				// Mark "P" adds round(jnabvrije*rate/100, 2), and any other mark adds the amount
				// itself. With a jnabvrije of 9.00, a zavtro1 of 5 with mark "P" adds 0.45.
				stmt.setDouble(30,Fun.round(cc_jnabvrije*cc_zavtro1/100,2));
				cc_mpcije = cc_mpcije + Fun.round(cc_jnabvrije*cc_zavtro1/100,2);
			} else {
				stmt.setDouble(30,cc_zavtro1);
				cc_mpcije = cc_mpcije + cc_zavtro1;
			}
			// cc_zavtro2
			if (cc_oztros2.trim().compareTo("P") == 0) {
				stmt.setDouble(31,Fun.round(cc_jnabvrije*cc_zavtro2/100,2));
				cc_mpcije = cc_mpcije + Fun.round(cc_jnabvrije*cc_zavtro2/100,2);
			} else {
				stmt.setDouble(31,cc_zavtro2);
				cc_mpcije = cc_mpcije + cc_zavtro2;
			}
			// cc_zavtro3
			if (cc_oztros3.trim().compareTo("P") == 0) {
				stmt.setDouble(32,Fun.round(cc_jnabvrije*cc_zavtro3/100,2));
				cc_mpcije = cc_mpcije + Fun.round(cc_jnabvrije*cc_zavtro3/100,2);
			} else {
				stmt.setDouble(32,cc_zavtro3);
				cc_mpcije = cc_mpcije + cc_zavtro3;
			}


			// The margin follows the same rule and is the last addition to cc_mpcije. A 20 "P"
			// margin on 9.00 adds 1.80, so with the 0.45 cost the price is 11.25; jmpmarza stores
			// the computed amount.
			if ( cc_ozmpmar.trim().compareTo("P") == 0) {
				stmt.setDouble(33,Fun.round(cc_jnabvrije*cc_mpmarza/100,2));
				cc_mpcije = cc_mpcije + Fun.round(cc_jnabvrije*cc_mpmarza/100,2);
			} else {
				stmt.setDouble(33,cc_mpmarza);
				cc_mpcije = cc_mpcije + cc_mpmarza;
			}


			stmt.setDouble(34,0);
			// pet comes from the tartikli join. vpet = round(kolicina*pet, 2); for example, 12
			// units at 0.25 give 3.00.
			cc_pet = Fun.myGetDouble( rs1,"pet" );
			stmt.setDouble(25,cc_mpcije); // mpcije
			stmt.setDouble(35,cc_mpcije); // jmpvrije

			stmt.setDouble(36,cc_pet); // pet
			stmt.setDouble(37,Fun.round(cc_kolicina*cc_pet,2)); // vpet

			stmt.setDouble(38,0);  // zapisnik
			stmt.setDouble(39,0);  // troizvo
			//
			stmt.setString(40,"F");  // oztroizvo
			stmt.setDouble(41,0);  // jtroizvo
			stmt.setDouble(42,cc_mpcije); // vpcije



			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}

	/**
	 * Keeps the shop's tcijene row for the article current unless tvrprom_dalicije is 1. A stored
	 * price dated on or before the form date is replaced through upd_cije, a later one is left
	 * alone, and a missing one is inserted through ins_cije. Returns false when a sub-step or the
	 * query fails.
	 */
	private boolean dodaj_cijenu (ResultSet rs1,double mpcije,double vpcije){
		if ( tvrprom_dalicije == 1 ) {
			return true;
		}
		try {
			con = IniXml.getConnection();
			String sql =
					new StringBuilder().append(
							"select datpri, cijena1 ,flag, bropri, brstapri,prenos,fc   from tcijene       where poduzece  = "
							).append(w_poduzece).append(
									"   and siftrg    = "
									).append(w_trgovina).append(
											"   and sifart    = "
											).append(rs1.getString("sifart")).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			zap_cijena1 = 0.0;
			zap_primka = 0;
			zap_stavka = 0;
			try {
				// datum var

				ddd =       w_datpri.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

			} catch (Exception sqlf) { System.out.println(sqlf); }

			int datumPrimke = 0;
			int datumCijene = 0;
			// Dates are compared as yyyymmdd integers: day 5 and month 3 of year Y give Y*10000 +
			// 305.
			datumPrimke = (Integer.parseInt(dyear)*10000)+((Integer.parseInt(dmonth))*100)+((Integer.parseInt(dday)));

			// ako postoji u cijenama azuriraj, inace insert
			if ( rs.next() ) {
				// Keeps the stored price, document, item and fc; upd_cije uses zap_cijena1,
				// zap_primka1 and zap_fc1 to set the new fc.
				zap_primka1 = rs.getInt("bropri");
				zap_fc1 = rs.getInt("fc");
				zap_cijena1 = rs.getDouble("cijena1");
				zap_primka = rs.getInt("bropri");
				zap_stavka = rs.getInt("brstapri");
				try {
					novi_datum = rs.getString(1);
					//
					dyear = novi_datum.substring(0,4);
					dmonth = novi_datum.substring(5,7);
					dday = novi_datum.substring(8);
					datumCijene = (Integer.parseInt(dyear)*10000)+((Integer.parseInt(dmonth))*100)+((Integer.parseInt(dday)));
				} catch (Exception sqle) {}
				// A stored date that fails to parse leaves datumCijene at 0, which counts as older
				// and leads to an update.
				if (datumCijene <= datumPrimke) {
					if (! upd_cije(rs1,mpcije,vpcije))
						return false;
				}
			} else {
				if (! ins_cije(rs1,mpcije,vpcije))
					return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	/**
	 * Inserts the tcijene row with cijena1 set to mpcije, cijena2 to vpcije, cijena3 to 0, flag to
	 * 0, prenos to the form date, fc to 1 and the partner from the form.
	 */
	private boolean ins_cije (ResultSet rs1,double mpcije,double vpcije){
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
					con.prepareStatement	("insert into tcijene (  poduzece ,  siftrg   ,  sifart   ,  bropri   ,  brstapri ,  datpri   ,  cijena1  ,  cijena2  ,  cijena3  ,  flag     ,  prenos   ,  fc       ,  sifpart    "+
							") values ( ?,?,?,?,?, ?,?,?,?,?, ?,?,?"+")");
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,rs1.getInt("sifart"));
			stmt.setInt(4,insert_bropri);
			stmt.setInt(5,rs1.getInt("redbr"));
			try {
				// datum var

				ddd =       w_datpri.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
						((dday))).toString();

				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }

			stmt.setDouble(7,mpcije);
			stmt.setDouble(8,vpcije);

			stmt.setDouble(9,0.0);
			// flag
			stmt.setInt(10,0);
			try {
				// datum var

				ddd =       w_datpri.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
						((dday))).toString();

				stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setInt(12,1);
			stmt.setInt(13,Integer.parseInt(w_sifpart.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	/**
	 * Overwrites the shop's tcijene row for the article with the new document, item, date, prices
	 * and partner, and resets flag to 0. A zero mpcije leaves the row as it is.
	 */
	private boolean upd_cije (ResultSet rs1,double mpcije,double vpcije) {
		try {
			if (mpcije == 0.0) return true;
			con = IniXml.getConnection();
			PreparedStatement stmt =
					con.prepareStatement	("update tcijene         set bropri   = ?  ,      " +
							"brstapri = ?  ,      " +
							"datpri   = ?  ,      " +
							"cijena1  = ?  ,      " +
							"cijena2  = ?  ,      " +
							"cijena3  = ?  ,      " +
							"flag     = 0  ,       " +
							"sifpart  = ?  ,       "+
							"fc       = ?    "+
							"where poduzece  = " +
							w_poduzece +
							"   and siftrg    = " +
							w_trgovina+
							"   and sifart    = " +
							rs1.getString("sifart"));
			stmt.setInt(1,insert_bropri);
			stmt.setInt(2,rs1.getInt("redbr"));
			try {
				// datum var

				ddd =       w_datpri.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
						((dday))).toString();

				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }
			//
			stmt.setDouble(4,mpcije);
			stmt.setDouble(5,vpcije);

			stmt.setDouble(6,0.0);

			stmt.setInt(7,Integer.parseInt(w_sifpart.getText().trim()));
			//
			if (mpcije != zap_cijena1) {
				// fc becomes 1 when the price differs from the stored cijena1. With the same price
				// it keeps the stored fc if that row already points to this document, and is 0
				// otherwise.
				stmt.setDouble(8,1.0);
			} else {
				if (zap_primka1 == insert_bropri) {
					stmt.setInt(8,zap_fc1);
				} else {
					stmt.setInt(8,0);
				}
			}
			stmt.executeUpdate();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	//
	private boolean dodaj_zalihe (ResultSet rs1, double mpcije) {
		// Adds the row's quantity and value to tzalihe_mp for shop, year and article. An existing
		// row has its totals read into the tzalihe_* fields and is then updated through
		// upd_zalihe; a missing one is inserted through ins_zalihe.
		try {
			con = IniXml.getConnection();
			String sql =
					new StringBuilder().append(
							"select kolzal ,             vrizal ,             kolula ,             vriula          from tzalihe_mp     where poduzece  = "
							).append(w_poduzece).append(
									"   and siftrg    = "
									).append(w_trgovina).append(
											"   and godzal    = "
											).append(w_godina).append(
													"   and sifart    = "
													).append(rs1.getString("sifart")).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);



			tzalihe_kolzal = 0.0;
			tzalihe_vrizal = 0.0;
			tzalihe_kolula = 0.0;
			tzalihe_vriula = 0.0;
			if (rs.next()) {
				tzalihe_kolzal   = Fun.myGetDouble(rs,"kolzal");
				tzalihe_vrizal   = Fun.myGetDouble(rs,"vrizal");
				tzalihe_kolula   = Fun.myGetDouble(rs,"kolula");
				tzalihe_vriula   = Fun.myGetDouble(rs,"vriula");
				zap_kolicina     = Fun.myGetDouble(rs,"kolzal");

				if (! upd_zalihe(rs1,mpcije))
					return false;
			} else {
				if (! ins_zalihe(rs1,mpcije))
					return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	/**
	 * Inserts a new stock row. kolzal and kolula get the quantity, vrizal and vriula get quantity
	 * times mpcije, and datinv is null. zadizlaz is a literal null in the SQL, which is why there
	 * are 19 placeholders for 20 columns. zadulaz gets the form date, and the other amounts are 0.
	 */
	private boolean ins_zalihe (ResultSet rs1, double mpcije){
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
					con.prepareStatement	("insert into tzalihe_mp (  poduzece ,  sifart   ,  siftrg   ,  godzal   ,  datinv   ,  kolinv   ,  vriinv   ,  kolzal   ,  vrizal   ,  kolula   ,  vriula   ,  kolizl   ,  vriizl   ,  razlcije ,  zadulaz  ,  zadizlaz ,  prelula  ,  vripula  ,  prelizl  ,  vripizl    "+
							") values (  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null,?,?,?,? )");

			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,rs1.getInt("sifart"));
			stmt.setInt(3,Integer.parseInt(w_trgovina));
			stmt.setInt(4,Integer.parseInt(w_godina));
			try {
				// datum var

				ddd =       w_datpri.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
						((dday))).toString();

				stmt.setDate(5, null);
			} catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setInt(6,0);
			stmt.setInt(7,0);
			stmt.setDouble(8,rs1.getDouble("kolicina"));
			// For example, 5 units at 12.00 give 60.00.
			stmt.setDouble(9,rs1.getDouble("kolicina")*mpcije);
			stmt.setDouble(10,rs1.getDouble("kolicina"));
			stmt.setDouble(11,rs1.getDouble("kolicina")*mpcije);
			stmt.setDouble(12,0.0);
			stmt.setDouble(13,0.0);
			stmt.setDouble(14,0.0);
			try {
				// datum var

				ddd =       w_datpri.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
						((dday))).toString();

				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setDouble(16,0.0);
			stmt.setDouble(17,0.0);
			stmt.setDouble(18,0.0);
			stmt.setDouble(19,0.0);

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	/**
	 * Adds to the totals that dodaj_zalihe loaded, so it must run after that step. With kolzal 10
	 * and vrizal 100, 5 units at 12.00 give 15 and 160. kolula and vriula grow the same way, and
	 * zadulaz becomes the form date.
	 */
	private boolean upd_zalihe (ResultSet rs1,double mpcije) {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
					con.prepareStatement	("update tzalihe_mp    set kolzal = ?,      " +
							"vrizal = ?,      " +
							"kolula = ?,      " +
							"vriula = ?,      " +
							"zadulaz = ?   "+
							"where poduzece  = " +
							w_poduzece +
							"   and siftrg    = " +
							w_trgovina +
							"   and godzal    = " +
							w_godina +
							"   and sifart    = " +
							rs1.getString("sifart"));
			stmt.setDouble(1,tzalihe_kolzal+rs1.getDouble("kolicina"));
			stmt.setDouble(2,tzalihe_vrizal+rs1.getDouble("kolicina")*mpcije);
			stmt.setDouble(3,tzalihe_kolula + rs1.getDouble("kolicina"));
			stmt.setDouble(4,tzalihe_vriula + rs1.getDouble("kolicina")*mpcije);
			try {
				// datum var

				ddd =       w_datpri.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
						((dday))).toString();

				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }


			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	//-----------------------------------
	private boolean protect_glava() {
		//
		w_siftrg.setEditable(false );
		// Locks the header: the fields listed become read-only, and the first child component of
		// each combo is disabled.
		w_naztrg.setEditable(false );
		w_bropri1.setEditable(false );
		w_datpri.setEditable(false );
		w_sifpart.setEditable(false );
		w_nazpart1.setEditable(false );
		w_sifprom.setEditable(false );
		w_nazprom.setEditable(false );
		w_komentar.setEditable(false );
		//
		w_brdost.setEditable(false );
		w_datdost.setEditable(false );
		w_brrac.setEditable(false );
		w_datrac.setEditable(false );
		w_transdoc.setEditable(false );
		w_dattrans.setEditable(false );
		w_doprsa.setEditable(false );
		//
		Csifpart.getComponent(0).setEnabled(false);
		Csifprom.getComponent(0).setEnabled(false);
		//
		return true;
	}

	//-------------------------------------------------------------------------
	private boolean clear_all() {
		//
		w_siftrg.setEditable(false );
		// Returns the form to its entry state: editable header fields, default values, cleared
		// tvrprom flags, working totals and insert_bropri, and 999 empty table rows.
		w_naztrg.setEditable(false );
		w_bropri1.setEditable(false );
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true );
		w_nazpart1.setEditable(false );
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false );
		w_komentar.setEditable(true);
		//
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);
		//
		w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));
		try {
			con = IniXml.getConnection();
			String sql =
					new StringBuilder().append(
							"select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = "
							).append(w_poduzece.trim()).append(
									" and   t2.poduzece = "
									).append(w_poduzece.trim()).append(
											" and   t1.siftrg   = "
											).append(w_trgovina.trim()).append(
													" and   t1.sifpart = t2.sifpart "
													).append(" order by 1,2"
															).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! ") );
				w_naztrg.setValue("Trgovina misteriozno nestala !! " );
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		read_chk();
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
		//
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new Date());
		w_transdoc.setValue(new String(""));
		w_dattrans.setValue(new Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new Date());
		//
		w_datpri.requestFocus();
		//
		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;
		//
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
		old_mpcije   = 0.0;
		tzalihe_kolzal = 0.0;
		tzalihe_vrizal = 0.0;
		tzalihe_kolula = 0.0;
		tzalihe_vriula = 0.0;
		insert_bropri = 0;
		temp_art = "";
		temp_calc = 0;
		wbrojac = 999;
		int i = 0;
		Double amount = 0.0;
		// The 999 rows match the array built by getFileStats; setValueAt outside that range would
		// throw.
		for (i=0; i<wbrojac; i++) {
			jt.setValueAt(new StringBuilder().append(i+1).toString(),i,0);
			jt.setValueAt(""                                        ,i,1);
			jt.setValueAt(new Integer(0)                            ,i,2);
			jt.setValueAt(""                                        ,i,3);
			jt.setValueAt(""                                        ,i,4);
			jt.setValueAt(new Double(amount)                        ,i,5);
		}

		return true;
	}
	//-------------------------------------------------------------------------
	private static void Greska( String errmsg)
	{
		// Shows errmsg in a modal dialog owned by f1. The dialog hides when the option pane's
		// value changes, that is, when its button is pressed, and DO_NOTHING_ON_CLOSE stops the
		// window's close box from closing it. setVisible(true) blocks until then.
		JOptionPane optionPane =
				new JOptionPane(errmsg,
						JOptionPane.WARNING_MESSAGE,
						JOptionPane.DEFAULT_OPTION);

		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

		optionPane.addPropertyChangeListener
		(new PropertyChangeListener()
		{
					public void propertyChange(PropertyChangeEvent e)
					{
						String prop = e.getPropertyName();
						if(dialog.isVisible() &&
								e.getSource() == optionPane &&
								JOptionPane.VALUE_PROPERTY.equals(prop))	{
							dialog.setVisible(false);
						}
					}
				});

		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}
	//-----------------------------------------------------------------------------------
	public  Object[][] getFileStats() {

		// Builds the initial 999x6 model: running numbers "1" to "999" as strings in column 0,
		// Integer 0 in column 2, Double 0.0 in column 5 and empty strings elsewhere.
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][6];
		int i = 0;
		Double amount = 0.0;
		for (i=0; i<wbrojac; i++) {
			results[i][0] = new StringBuilder().append(i+1).toString();
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(amount);
		}


		return results;
	}

	//-----------------------------------------------
	class DecimalRenderer extends DefaultTableCellRenderer
   {
		/**
		 * Right-aligned number renderer used for the quantity column. setValue shows null as blank
		 * and casts anything else to Double, so a non-Double value throws ClassCastException.
		 */
		DecimalFormat formatter;
		DecimalRenderer (String pattern)
      {
         this (new DecimalFormat (pattern));
      }
		DecimalRenderer (DecimalFormat formatter)
      {
         this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
     }
      public void setValue (Object value)
      {
         setText ((value == null) ? "" : formatter.format (((Double)value).doubleValue ()));
      }
   }

	/**
	 * Loads the tporstop rates for the sifpor of rs1 valid at the form date. The rates are first
	 * reset to 0.0 with mark "p", then the newest row with datum_vazenja on or before that date
	 * fills them; only sql1 is executed. With no row, the status line names tartikli_sifpor and
	 * the method returns false, leaving the reset values.
	 */
	private boolean read_por_1 (
			ResultSet rs1) {
		//
		try {
			tporstop_stopa1 = 0.0;
			tporstop_oznaka1 = "p";
			tporstop_stopa2 = 0.0;
			tporstop_oznaka2 = "p";
			tporstop_stopa3 = 0.0;
			tporstop_oznaka3 = "p";
			tporstop_stopa4 = 0.0;
			tporstop_oznaka4 = "p";

			String ddd =        " ";
			String dday =  " ";
			String dmonth =" ";
			String dyear =" ";
			String novi_datum =  " ";
			try {
				// datum var

				ddd =       w_datpri.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

			} catch (Exception sqlf) { System.out.println(sqlf); }

			novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(((dday))).toString();

			String sql =
					"select * from tporstop where        sifpor   = "+
							Fun.myGetInt( rs1,"sifpor" ) +
							"  and  status   =  0 " +
							"  and  poduzece =    "+w_poduzece;

			String sql1 =
					"select * from tporstop where        sifpor   = "+
							Fun.myGetInt( rs1,"sifpor" ) +
							"  and  poduzece =    "+w_poduzece +
							"  and  datum_vazenja <=  '"+novi_datum+"'"+
							" order by datum_vazenja desc";
			sql = sql1;
			Fun.MyDebug("-----"+sql);
			Statement stmt_read1 = con.createStatement();
			ResultSet rs_por = stmt_read1.executeQuery(sql);
			if (rs_por.next()) {
				tporstop_stopa1 = Double.parseDouble(rs_por.getString("stopa1").trim());
				tporstop_oznaka1 = rs_por.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs_por.getString("stopa2").trim());
				tporstop_oznaka2 = rs_por.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs_por.getString("stopa3").trim());
				tporstop_oznaka3 = rs_por.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs_por.getString("stopa1").trim());
				tporstop_oznaka4 = rs_por.getString("oznaka4").trim();

				stmt_read1.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " +tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read1.close();
				return false;
			}
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;


	}



	//***********************************************************
	private boolean dodaj_zapisnik () {
		//
		if ( tvrprom_dalicije == 1 ) {
			return true;
		}
		// Once past the dalicije check, reads zapisnik of tprista_mp item zap1_stavka of the new
		// document. A non-zero zapisnik with a non-zero item selects that entry; otherwise
		// insert_zapisnik is 0. dodaj_stavku_zapisnika then continues, and its result is not
		// passed on. A missing item is reported and returns false.
		try {
			String sql =
					new StringBuilder().append(
							"select zapisnik    from tprista_mp   where poduzece  = "
							).append(w_poduzece).append(
									"   and siftrg    = "
									).append(w_trgovina).append(
											"   and godpri    = "
											).append(w_godina).append(
													"   and bropri    = "
													).append(insert_bropri).append(
															"   and brstapri  = "
															).append(zap1_stavka).toString();

			Fun.MyDebug("misteriozni zapisnik="+sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				int pom = rs.getInt("zapisnik");

				if ( (pom != 0) && (zap1_stavka != 0) ){
					insert_zapisnik = pom;
				} else {
					insert_zapisnik = 0;
				}
				dodaj_stavku_zapisnika ();
				rs.close();
				stmt_read.close();
				//
				return true;
			} else {
				//
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) ") );
				return false;
			}
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * Reads the tpromc_prep entry insert_zapisnik. If it exists with a status above 0, two new
	 * entries are added, each with its own number from tbroj. The first copies the entry with the
	 * new price zap1_cijena1 and is linked to the item through update_stavka_primke_zap; the
	 * second copies it with kolinv negated. An entry with status 0 only has its novcije updated.
	 * With no entry, a new one is written only when zap_cijena1 differs from zap1_cijena1.
	 */
	private boolean dodaj_stavku_zapisnika () {
		try {
			String sql =
					new StringBuilder().append(
							"select                 poduzece  ,       siftrg    ,       godina    ,       redni     ,       status    ,       sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije       from tpromc_prep     where poduzece  = "
							).append(w_poduzece).append(
									"   and siftrg    = "
									).append(w_trgovina).append(
											"   and godina    = "
											).append(w_godina).append(
													"   and redni     = "
													).append(insert_zapisnik).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				int w_status = rs.getInt("status");
				if (w_status > 0) {
					//*******************************************************
					// 1. novi zapisnik s novom cijenom
					//*******************************************************
					if (! citaj_broj_zap())
						return false;
					if (! update_broj_zap())
						return false;
					if (! ins_stavku_zapisnika1(rs))
						return false;
					if (! update_stavka_primke_zap())
						return false;
					//*******************************************************
					// 2. ispravak starog zapisnika s negativnom kolicinom
					//*******************************************************
					if (! citaj_broj_zap())
						return false;
					if (! update_broj_zap())
						return false;
					if (! ins_stavku_zapisnika_old(rs))
						return false;


				} else {
					if (! upd_stavku_zapisnika())
						return false;
				}
			} else {
				if (zap_cijena1 != zap1_cijena1) {
					//
					if (! citaj_broj_zap())
						return false;
					if (! update_broj_zap())
						return false;
					//
					if (! ins_stavku_zapisnika())
						return false;
					if (! update_stavka_primke_zap())
						return false;
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	//
	private boolean ins_stavku_zapisnika1 (ResultSet rs) {
		// Copies the entry in rs under the new insert_zapisnik with status 0, zap1_cijena1 as
		// novcije and the document number in the comment.
		try {
			PreparedStatement stmt =
					con.prepareStatement ("insert into tpromc_prep (      poduzece  ,       siftrg    ,       godina    ,       redni     ,       status    ,       sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije   ,       komentar   ) "+
							" values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1,rs.getInt("poduzece"));
			stmt.setInt(2,rs.getInt("siftrg"));
			stmt.setInt(3,rs.getInt("godina"));
			stmt.setInt(4,insert_zapisnik);
			stmt.setInt(5,0);
			stmt.setInt(6,rs.getInt("sifart"));
			try {
				// datum var
				//
				ddd =       rs.getString("datum");
				dyear =ddd.substring(0,4);
				dmonth =ddd.substring(5,7);
				dday = ddd.substring(8);
				novi_datum =  new StringBuilder().append((( dyear))).append("-").append((( dmonth))).append("-").append((( dday))).toString();
				//
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setInt(8,rs.getInt("sifpor"));
			//
			stmt.setInt(9,rs.getInt("bropri1"));
			stmt.setInt(10,rs.getInt("brstapri1"));
			stmt.setInt(11,rs.getInt("bropri2"));
			stmt.setInt(12,rs.getInt("brstapri2"));
			//
			stmt.setDouble(13,rs.getDouble("kolinv"));
			stmt.setDouble(14,rs.getDouble("stcije"));
			stmt.setDouble(15,zap1_cijena1);
			stmt.setString(16, new StringBuilder().append(insert_bropri).append("/primka MP ").toString());

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	//
	private boolean ins_stavku_zapisnika_old (ResultSet rs) {
		// Copies the entry with kolinv negated (8 becomes -8), keeping the old novcije and marking
		// the comment "- ispravak". This offsets the quantity of the original entry.
		try {
			PreparedStatement stmt =
					con.prepareStatement ("insert into tpromc_prep (      poduzece  ,       siftrg    ,       godina    ,       redni     ,       status    ,       sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije   ,       komentar    ) "+
							" values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1,rs.getInt("poduzece"));
			stmt.setInt(2,rs.getInt("siftrg"));
			stmt.setInt(3,rs.getInt("godina"));
			stmt.setInt(4,insert_zapisnik);
			stmt.setInt(5,0);
			stmt.setInt(6,rs.getInt("sifart"));
			try {
				// datum var
				//
				ddd =       rs.getString("datum");
				dyear =ddd.substring(0,4);
				dmonth =ddd.substring(5,7);
				dday = ddd.substring(8);
				novi_datum =  new StringBuilder().append((( dyear))).append("-").append((( dmonth))).append("-").append((( dday))).toString();
				//
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setInt(8,rs.getInt("sifpor"));
			//
			stmt.setInt(9,rs.getInt("bropri1"));
			stmt.setInt(10,rs.getInt("brstapri1"));
			stmt.setInt(11,rs.getInt("bropri2"));
			stmt.setInt(12,rs.getInt("brstapri2"));
			//
			stmt.setDouble(13,rs.getDouble("kolinv")*-1);
			stmt.setDouble(14,rs.getDouble("stcije"));
			stmt.setDouble(15,rs.getDouble("novcije"));
			stmt.setString(16, insert_bropri+"/primka MP "+"- ispravak");

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	/**
	 * Builds a new entry from the working fields: temp_art set by dodaj_stavku_primke,
	 * tartikli_sifpor, the old document, item and price from zap_*, the new ones from zap1_*, the
	 * quantity zap_kolicina and the form date. temp_art must hold a numeric code or parseInt
	 * throws.
	 */
	private boolean ins_stavku_zapisnika () {
		try {
			PreparedStatement stmt =
					con.prepareStatement ("insert into tpromc_prep (      poduzece  ,       siftrg    ,       godina    ,       redni     ,       status    ,       sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije   ,       komentar )"+
							"  values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,Integer.parseInt(w_godina));
			stmt.setInt(4,insert_zapisnik);
			stmt.setInt(5,0);
			stmt.setInt(6,Integer.parseInt(temp_art));
			try {
				// datum var

				ddd =       w_datpri.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);

				novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(
						((dday))).toString();

				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setInt(8,tartikli_sifpor);
			//
			stmt.setInt(9,zap_primka);
			stmt.setInt(10,zap_stavka);
			stmt.setInt(11,zap1_primka);
			stmt.setInt(12,zap1_stavka);
			//
			stmt.setDouble(13,zap_kolicina);
			stmt.setDouble(14,zap_cijena1);
			stmt.setDouble(15,zap1_cijena1);
			stmt.setString(16, new StringBuilder().append(insert_bropri).append("/primka MP ").toString());

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	/**
	 * Sets novcije of entry insert_zapisnik to zap1_cijena1.
	 */
	private boolean upd_stavku_zapisnika () {
		try {
			PreparedStatement stmt =
					con.prepareStatement ("update tpromc_prep set           novcije = ?    where "+
							"poduzece  = " +
							w_poduzece +
							"   and siftrg    = " +
							w_trgovina +
							"   and godina    = " +
							w_godina +
							"   and redni     = " +
							insert_zapisnik);

			stmt.setDouble(1,zap1_cijena1);

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}
	//


	private boolean update_stavka_primke_zap() {
		//
		try {
			// brstapri comes from column 0 of table row w_y, which holds the running number "1" to
			// "999", so row index 0 updates item 1.
			PreparedStatement stmt =
					con.prepareStatement (
							"update tprista_mp         set zapisnik  = ?      where "+
									"poduzece  = "+ w_poduzece +
									"   and siftrg    = " + w_trgovina +
									"   and godpri    = " + w_godina +
									"   and bropri    = " + insert_bropri +
									"   and brstapri  = "+ jt.getValueAt(w_y,  0 ).toString());
			stmt.setInt(1,insert_zapisnik);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	//
	private boolean citaj_broj_zap () {
		// Reads the tbroj value for sifdok 505 with oj = w_trgovina into insert_zapisnik;
		// update_broj_zap then stores the next value. A missing row is reported and the method
		// returns false.
		try {
			String sql =
					new StringBuilder().append(
							"select broj          from tbroj        where poduzece  = "
							).append(w_poduzece).append(
									"   and godina    = "
									).append(w_godina).append(
											"   and oj        = "
											).append(w_trgovina).append(
													"   and sifdok    =  505 "
													).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs =  stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) ") );
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return false;
	}

	//-------------------------------------------------------------------------------------------------------
	private boolean update_broj_zap() {
		// Stores insert_zapisnik + 1; it must follow citaj_broj_zap.
		try {
			PreparedStatement stmt =
					con.prepareStatement ("update tbroj         set broj = ?      where poduzece  = "+
							w_poduzece +
							"   and godina    = " + w_godina+
							"   and oj        = " + w_trgovina +
							"   and sifdok    =  505 ");
			stmt.setInt(1,insert_zapisnik + 1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	//---------------------------------------------------
	class DateRenderer extends ColorCellRenderer {
		/**
		 * Renders dates as dd.MM.yyyy, right-aligned; null shows as blank.
		 */
		private static final long serialVersionUID = 1L;
		DateFormat   formatter = new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer(){ super(); }
		public void setValue(Object value) {
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(JLabel.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);

		}

	}
	//************************************************************************
	class ColorCellRenderer extends DefaultTableCellRenderer {
		/**
		 * Passes every call to DefaultTableCellRenderer unchanged; it is the common base of the
		 * renderers here.
		 */
		private static final long serialVersionUID = 1L;
		public ColorCellRenderer () {}
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus,
				int row, int column) {

			Component pt = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			return ( pt );
		}
	}


//************************************************************************
	class ColorDecimalRenderer extends ColorCellRenderer
	{
		/**
		 * Renders Double values with the given DecimalFormat and other values with toString,
		 * right-aligned; null shows as blank.
		 */
		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;

		ColorDecimalRenderer (String pattern)
		{
			this (new DecimalFormat (pattern));
		}
		ColorDecimalRenderer (DecimalFormat formatter)
		{
			super();
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}
		public void setValue (Object value)
		{
			if ( value == null  ) {
				setText (  "" );
			} else if ( value instanceof java.lang.Double ) {
				setText (formatter.format (((Double)value).doubleValue ()));
			} else {
				setText ( value.toString());
			}
		}
	}

	//-----------------------------------------------
	private boolean read_por_1 (
	) {
		//
		try {
			// Variant keyed by tartikli_sifpor, which the update_all loop sets, instead of a row.
			// It does not reset the tporstop fields first, so with no matching row they keep the
			// values of the previous lookup.
			String ddd =        " ";
			String dday =  " ";
			String dmonth =" ";
			String dyear =" ";
			String novi_datum =  " ";
			try {
				// datum var
				ddd =       w_datpri.getText();
				dday =  ddd.substring(0, 2);
				dmonth =ddd.substring(3, 5);
				dyear =ddd.substring(6);
			} catch (Exception sqlf) { System.out.println(sqlf); }
			novi_datum =  new StringBuilder().append(((dyear))).append("-").append(((dmonth))).append("-").append(((dday))).toString();
			String sql =
					"select * from tporstop where        sifpor   = "+
							tartikli_sifpor +
							"  and  status   =  0 " +
							"  and  poduzece =    "+w_poduzece;
			String sql1 =
					"select * from tporstop where        sifpor   = "+
							tartikli_sifpor +
							"  and  poduzece =    "+w_poduzece +
							"  and  datum_vazenja <=  '"+novi_datum+"'"+
							" order by datum_vazenja desc";
			sql = sql1;
			Fun.MyDebug("-----"+sql);
			Statement stmt_read1 = con.createStatement();
			ResultSet rs_por = stmt_read1.executeQuery(sql);
			if (rs_por.next()) {
				tporstop_stopa1 = Double.parseDouble(rs_por.getString("stopa1").trim());
				tporstop_oznaka1 = rs_por.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs_por.getString("stopa2").trim());
				tporstop_oznaka2 = rs_por.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs_por.getString("stopa3").trim());
				tporstop_oznaka3 = rs_por.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs_por.getString("stopa1").trim());
				tporstop_oznaka4 = rs_por.getString("oznaka4").trim();
				stmt_read1.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " +tartikli_sifpor+ " ne  postoje prijavljene stope !"));
				stmt_read1.close();
				return false;
			}
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	private boolean update_status_dokumenta(String dokument,int status ) {
		try {
			// Adds status to tdocarh.status on the row of this company and year with sifdok 900
			// whose trimmed path equals dokument. From OK, dokument is the w_komentar text and
			// status is 10, so a status of 0 becomes 10. No matching row leaves the table
			// unchanged and the method still returns true. It runs after update_all has switched
			// auto-commit back on, so the change commits by itself.
			PreparedStatement stmt  =
					con.prepareStatement ("update tdocarh set    status    =  status + "+ status   + " where   "+
							"       poduzece    = " + w_poduzece +
							" and   godina      = " + w_godina +
							" and   sifdok      = 900 "+
							" and   trim(path)  = ? "
							);
			Fun.MyDebug(stmt.toString());
			stmt.setString(1,dokument);
			stmt.executeUpdate();
			stmt.close();
		}
		catch (  Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}


	//--------------------------------------------------------------------------------
	public static void main(String[] args) {
		// Standalone start. Copies the context from args, then reads paths, driver, URL, user and
		// date pattern from IniXml.opcije with defaults "N/A" and dd/MM/yyyy. It loads the driver
		// class by name, opens a connection into con, then builds and shows the frame with no
		// parent. The constructor later replaces con with IniXml.getConnection().
		w_poduzece = args [0];   // poduzece
		w_nivo = args [1];       // nivo
		w_skladiste = args [2];  // skladiste
		w_trgovina  = args [3];  // siftrg
		w_godina  = args [4];    // godina
		w_status   = args [5];   // status
		w_operater = args [6];
		//
		try {
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver = IniXml.opcije.get("dbDriver","N/A");
			dbUrl = IniXml.opcije.get("dbUrl","N/A");
			dbUser = IniXml.opcije.get("dbUser","N/A");
			dbPassword = IniXml.opcije.get("dbPassword","N/A");
			// A configured pattern must keep the day, month, year layout that the date-cutting
			// code expects.
			dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			try {
				// Load the JDBC driver
				String databaseDriverName = dbDriver;
				// A failing driver load or connection is only printed; the frame is still built.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(
						dbUrl,
						dbUser,
						dbPassword);
			}
			catch( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			Mp60p04_eVP tf = new Mp60p04_eVP (  args , null  );
			tf.setVisible( true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
