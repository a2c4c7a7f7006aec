/*
 * Enters one document and writes it twice: into the _mp tables for store w_trgovina, and with
 * negated quantities into the _vp tables and the tzalihe_mp rows of source store w_sifskla. main
 * must run first, because it fills the static parameters and opens the shared Connection con that
 * the constructor already queries. ctrl_all checks the header against tpartner, tvrprom and
 * tskladis. Each table row takes a code in column 1, which ctrl_art resolves, and then a quantity
 * in column 5. Committing a quantity runs insert_all, one transaction that writes the header rows
 * once and then the line, price, stock and optional tpromc_prep rows.
 */
package hr.obradex.mpvp.mp25p02;

import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp25p01.Mp25p01_4;
import hr.obradex.mpvp.mp25p01.Mp25p01_41;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The class's own actionPerformed is empty and is never registered here; each button gets its own
 * anonymous listener in the constructor. Most fields are static, so their values outlive one frame
 * and are shared with the static helper methods and with any other class that reads them.
 */
public class Mp25p02_1 extends MyJFrame implements  ActionListener {
	/**
	 * Base name of the help file: the help button passes helpDirectory + "/" + w_prghelp + ".pdf"
	 * to Fun.run.
	 */
	public  static  String  w_prghelp        = "Mp25p02_1";
	/**
	 * main fills these settings from IniXml.opcije, using "N/A" when a key is absent. The help
	 * button reads helpDirectory, and main reads the db* values when it opens con.
	 */
	public  static  String  helpDirectory    = "";
	public  static  String  databaseDirectory= "";
	public static String sNameOfPdf= "";
	public static String acrobatpath =  "";
	public static String pdfDirectory=  "";
	/**
	 * Driver class, URL and credentials for DriverManager. main loads the driver by name and opens
	 * con with the other three values before it builds the frame.
	 */
	public static String dbDriver    =  "";
	public static String dbUrl       =  "";
	public static String dbUser      =  "";
	public static String dbPassword  =  "";
	/**
	 * The single connection used by every query and update in this class. insert_all switches it
	 * to manual commit while one row is saved and back to auto-commit afterwards, and the
	 * window-closing listener closes it. If main cannot open it, it stays null and the catch block
	 * of each query only prints the resulting exception.
	 */
	public static Connection con=null;
	/**
	 * Row count used when the table data is built and cleared. getFileStats and clear_all set it
	 * to 999, while citaj_primku_stavke declares a local variable of the same name instead.
	 */
	public static int wbrojac=0;

	//polje za upozorenje	
	protected static JLabel  poruka;
	/**
	 * Text last put into poruka by the cell editors; it is only copied into the label, never read
	 * back for a decision.
	 */
	public               String  werrmsg       = "     ";

	//Read table Tprigla_mp - For Main SQL
	public static String sql_where       = "";


	//Read table Tprigla_mp - For Main KEY
	public static String w_poduzece     = "0";
	/**
	 * main copies these key values, from w_poduzece through w_bropri_param, out of args. They are
	 * pasted as text into SQL and parsed with Integer.parseInt wherever an int column needs them,
	 * so they must hold plain digits.
	 */
	public static String w_nivo         = "0";
	public static String w_skladiste    = "0";
	public static String w_trgovina     = "0";
	public static String w_godina       = "0";
	public static String w_status       = "0";
	public static String w_operater     = "";

	/**
	 * args[7]. When it parses to a nonzero number, the constructor opens that stored document
	 * instead of starting a new one. Any parse failure counts as 0, which means a new document.
	 */
	public static String w_bropri_param  = "";


	//date format
	public static String dateFormat = "dd/MM/yyyy";

	/**
	 * Static so that the static helpers insert_dobart, insert_barcod and call_kalk can read the
	 * current row. Column 2 holds the resolved sifart, as Integer 0 or as a String. Throughout the
	 * editing checks, a value that parses to 0 marks an empty row.
	 */
	private static JTable jt;

	//read iz tchk
	public static int w_dali_dobart      = 0;
	/**
	 * Flags loaded by read_chk according to tchk row position, not by name. w_dali_dobart and
	 * w_dali_barcode choose which follow-up window the article editor opens. w_lindi trims long
	 * entries, w_skracena chooses the print program, and w_dalizapisnik turns on the tpromc_prep
	 * writes.
	 */
	public static int w_dali_barcode     = 0;
	public static int w_lindi            = 0;
	public static int w_skracena         = 0;
	public static int w_dalipitati       = 0;
	public static int w_dalizapisnik     = 0;

	//tekuci red i stanje editora tabele
	public static int w_y                = 0;
	/**
	 * Progress of the article cell in row w_y: 0 idle, 1 once the article editor has opened, 2
	 * after ctrl_art accepted the entry, 3 after the follow-up window was opened. Any value above
	 * 0 stops other rows from being edited. insert_all sets it back to 0 whether it commits or
	 * rolls back.
	 */
	public static int w_editor           = 0;
	/**
	 * isCellEditable opens the calculation window only while this field and win_calc are both 0.
	 * The article editor and insert_all reset it to 0.
	 */
	public static int w_editor1          = 0;

	//Read table Tprigla_mp - For Main Fields

	public  JFormattedTextField  w_siftrg;
	/**
	 * Header fields. w_bropri, w_datpri, w_sifpart and w_sifskla are static because static methods
	 * such as insert_dobart and call_kalk read them. w_bropri holds the plain document number, and
	 * w_bropri1 shows it joined with the trgok number, as in 41/17.
	 */
	public  JFormattedTextField  w_naztrg;
	public static JFormattedTextField  w_bropri;
	public  JFormattedTextField  w_bropri1;
	public static JFormattedTextField  w_datpri;
	public static JFormattedTextField  w_sifpart;
	public  JFormattedTextField  w_nazpart1;
	public  JFormattedTextField  w_sifprom;
	public  JFormattedTextField  w_nazprom;
	public  JFormattedTextField  w_komentar;
	public  JFormattedTextField  w_brdost;
	public  JFormattedTextField  w_datdost;
	public  JFormattedTextField  w_brrac;
	public  JFormattedTextField  w_datrac;
	public  JFormattedTextField  w_transdoc;
	public  JFormattedTextField  w_dattrans;
	public  JFormattedTextField  w_doprsa;
	public  JFormattedTextField  w_sysdat;
	// read iz tskladis
	public static JFormattedTextField w_sifskla;

	/**
	 * Set by main to the frame it creates. The article editor sends it to the back before it
	 * raises another window.
	 */
	public static JFrame tf;
	/**
	 * Owner of the modal dialog in Greska. When it is null, JDialog uses a shared hidden frame as
	 * owner.
	 */
	public static JFrame f1;

	//combo za izbor partnera, prometa i skladista
	public    Tpartner_Combo     Csifpart;
	/**
	 * Selection combos, each bound to w_sifpart, w_sifprom or w_sifskla through its constructor.
	 * protect_glava disables the first two once the header is saved.
	 */
	public    Tvrprom_Combo	     Csifprom;
	public    Tskladis_Combo     Csifskla;

	/**
	 * The article cell's editor component. Cell_1_Editor publishes it here every time it opens,
	 * and it is handed on to Mp25p01_art.main and Mp25p02_Dobart.main.
	 */
	public static JComponent  p_artikal;

	//read iz tvrprom 
	public    int    tvrprom_oznaka   ;
	/**
	 * Columns 4 to 7 of the tvrprom row chosen in w_sifprom. ctrl_all loads them and clear_all
	 * zeroes them. Only tvrprom_dalicije is acted on here: when it is 1, dodaj_cijenu leaves
	 * tcijene untouched.
	 */
	public    int	tvrprom_dalicije ;
	public    int	tvrprom_zalumin  ;
	public    int	tvrprom_vpcije   ;

	//parametri kalkulacije
    public static Double s_kalkulacija_0  = new Double(0.0);
    /**
     * Calculation values that this class never computes; it only writes them into line rows, and
     * clear_all resets 0 to 15. The writes map them as follows: 0 fakcije, 1 fakrab, 4 to 6
     * zavtro1 to zavtro3, 7 mpmarza, 8 mpcije and the stock price, 13 the _vp mpmarza and
     * jmpmarza, 14 jporez, 15 vporez, 16 to 20 the oz* text columns, 21 formula, 22 pet. While
     * formula is 0, the quantity editor refuses to save.
     */
    public static Double s_kalkulacija_1  = new Double(0.0);
    public static Double s_kalkulacija_2  = new Double(0.0);
    public static Double s_kalkulacija_3  = new Double(0.0);
    public static Double s_kalkulacija_4  = new Double(0.0);
    public static Double s_kalkulacija_5  = new Double(0.0);
    public static Double s_kalkulacija_6  = new Double(0.0);
    public static Double s_kalkulacija_7  = new Double(0.0);
    public static Double s_kalkulacija_8  = new Double(0.0);
    public static Double s_kalkulacija_9  = new Double(0.0);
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
    public static int    s_kalkulacija_21 = 0;
    public static Double s_kalkulacija_22 = new Double(0.0);
    public static Double s_kalkulacija_23 = new Double(0.0);
    /**
     * Per-unit values written into jfakvrije to jmpvrije of the _mp line. s_jmpvrije is also the
     * new price in the tpromc_prep comparison. s_jmpvrije minus s_kalkulacija_15 becomes jmpvrije
     * and vpcije of an updated _vp line.
     */
    public static Double s_jfakvrije      = new Double(0.0);
    public static Double s_jnabvrije      = new Double(0.0);
    public static Double s_jrabat         = new Double(0.0);
    public static Double s_jtros1         = new Double(0.0);
    public static Double s_jtros2         = new Double(0.0);
    public static Double s_jtros3         = new Double(0.0);
    public static Double s_jmpmarza       = new Double(0.0);
    public static Double s_stopapor       = new Double(0.0);
    public static Double s_jmpvrije       = new Double(0.0);

    //manipulacijske marze
    public static Double s1_jfakvrije      = new Double(0.0);
    /**
     * A second set of per-unit values, read only by dodaj_stavku_primke_vp when it inserts a new
     * _vp line. For example, fakcije there is s1_jfakvrije - s1_jrabat.
     */
    public static Double s1_jnabvrije      = new Double(0.0);
    public static Double s1_jrabat         = new Double(0.0);
    public static Double s1_jtros1         = new Double(0.0);
    public static Double s1_jtros2         = new Double(0.0);
    public static Double s1_jtros3         = new Double(0.0);
    public static Double s1_jmpmarza       = new Double(0.0);
    public static Double s1_stopapor       = new Double(0.0);
    public static Double s1_jmpvrije       = new Double(0.0);
    public static String s1_ozmpmar        = new String("");
    public static Double s1_mpmarza        = new Double(0.0);
    //stare vrijednosti stavke
    public static double old_kolicina=0;
    /**
     * kolicina and mpcije of the _mp line before this save, loaded by dodaj_stavku; both are 0 for
     * a new line. The stock updates subtract old_kolicina and old_kolicina * old_mpcije, so saving
     * a row again replaces its earlier effect instead of adding it a second time.
     */
    public static double old_mpcije=0;
    /**
     * kolicina and mpcije of an existing _vp line, read by dodaj_stavku_vp. A missing row or an
     * unparsable value leaves 0.
     */
    public static double vp_old_kolicina=0;
    public static double vp_old_mpcije=0;
 
    //Zalihe
    public static  double tzalihe_kolzal=0;
    /**
     * Scratch copy of one tzalihe_mp row. dodaj_zalihe and dodaj_zalihe_vp each zero it and reload
     * it for their own store before they compute the new totals.
     */
    public static  double tzalihe_vrizal=0;
    public static  double tzalihe_kolula=0;
    public static  double tzalihe_vriula=0;
   
    //Cijene      
    public static double tcijene_cijena1=0;
    /**
     * cijena1 and flag of the existing tcijene row, loaded by dodaj_cijenu.
     */
    public static int    tcijene_flag=0;	
 
   //Zapisnik
    public static double zap_cijena1 =0;
    /**
     * zap_* describe the existing tcijene row (its cijena1, bropri and brstapri), and zap1_*
     * describe the line being saved (s_jmpvrije, document and row number). dodaj_stavku_zapisnika
     * compares zap_cijena1 with zap1_cijena1 to decide whether a tpromc_prep record is needed.
     */
    public static int    zap_primka  =0;
    public static int    zap_stavka  =0;
    public static double zap1_cijena1 =0;
    public static int    zap1_primka  =0;
    public static int    zap1_stavka  =0;
	/**
	 * kolzal of the stock row before this save, captured by dodaj_zalihe, or 0 when the row is
	 * new. It is written as kolinv of a new tpromc_prep record.
	 */
	public static double zap_kolicina =0;
	/**
	 * Numbers of the current document: insert_bropri for the _mp side, insert_bropri_vp for the
	 * _vp side, insert_brojtk for trgok and insert_zapisnik for tpromc_prep. A new document takes
	 * them from tbroj counters. A loaded document takes insert_bropri and insert_bropri_vp from
	 * its stored header.
	 */
	public static int    insert_bropri =0;
	public static int    insert_bropri_vp =0;
	public static int    insert_brojtk =0;
	public static int    insert_zapisnik =0;    
	/**
	 * Attributes of the last sifart accepted by read_art_1, plus the kolicina typed into the
	 * quantity cell. tartikli_sifpor goes into every line. tartikli_kolicina drives all quantity
	 * and value columns.
	 */
	public String   tartikli_ambalaza;
    public int  tartikli_sifrogr;
	public int  tartikli_sifpor;
	public double  tartikli_kolicina;
    
/**
 * Shared scratch for turning dd/MM/yyyy text into the yyyy-MM-dd form that java.sql.Date.valueOf
 * accepts. Every write overwrites them, so their values mean nothing between calls.
 */
public static String ddd;
public static String dday;
public static String dmonth;
public static String dyear;
public static String novi_datum;
	

 /**
  * sifart of the row being edited. read_art_2 and read_art_3 set it to the code mapped from a
  * barcode or supplier code. read_art_1 then replaces it with the confirmed tartikli code, and
  * every insert uses it through Integer.parseInt.
  */
 public  static   String temp_art="";
 public int temp_calc=0;
/**
 * While this is 0, isCellEditable opens the calculation window when the quantity cell is entered.
 * The article editor and insert_all set it back to 0.
 */
public static int win_calc=0;
/**
 * oj of the tvrdokum row with sifdok 200. When it is 1, the tbroj counter for the _vp number is
 * read and advanced for oj = w_sifskla; otherwise the oj condition is left out.
 */
public int w_dali_200 =0;

	//gumb za izbor artikla u tabeli
	public final JButton wartikli;

	/**
	 * Column titles; the \n splits a title over two lines in MultiLineHeaderRenderer. Column 0
	 * holds the row number used as brstapri, column 1 what the user typed, and column 2 the
	 * resolved sifart. Columns 3 and 4 hold nazart and jmjere from tartikli, and column 5 holds
	 * the quantity as a Double.
	 */
	String[] titles = new String[] {
		"Red.\nbr","Artikal,dob \nbarcod ","Artikal"," Naziv artikla ", "JM ",
		Fun.Convert("Koli~ina") };
/**
 * Lookup combos created anew for each name search in Cell_1_Editor; Tartikli.dlg_part returns the
 * chosen code or null.
 */
public   TartikliCIJE_ZAL_Combo Tartikli;
public   TartikliC_Combo Tartiklic;	


	/**
	 * Needs con and the static parameters set by main. Builds the fields, reads the store name and
	 * the tchk flags, and loads and locks a stored header when w_bropri_param is nonzero. Then it
	 * lays out the header, the buttons and the 999-row table, and fills the rows from stored
	 * lines. The ParseException comes from the MaskFormatter patterns.
	 */
	public Mp25p02_1() throws ParseException {
		
		super.setTitle("Prijemni list iz VP");
		setLocation(110, 100);
		setSize(800, 560);

		//Read table Tprigla_mp - Headline for Fields 

		DecimalFormat   kune  = new DecimalFormat("##,###,##0.00");
		// f_sifra is for short codes. In the MaskFormatter patterns every * accepts any character,
		// so the pattern length caps the input: 13 characters for w_bropri1 and 15 for the
		// document-number fields.
		DecimalFormat   f_sifra  = new DecimalFormat("###0");
		MaskFormatter   f_bropri1    = new MaskFormatter("*************");

		MaskFormatter   f_naztrg      = new MaskFormatter("******************************");
		DecimalFormat   f_bropri      = new DecimalFormat("#####0"); 

		MaskFormatter   f_komentar    = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

		MaskFormatter   f_dost        = new MaskFormatter("***************");



		// Izgraditi  i inicijalizirati Formated fields za dialog

		w_siftrg     = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));

		w_naztrg     = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));

		w_bropri = new JFormattedTextField(f_bropri);
		w_bropri.setValue(new Integer(0));

		w_bropri1= new JFormattedTextField(f_bropri1);
		w_bropri1.setValue(new String(""));

		// Date fields use dateFormat, which main may replace from IniXml. Later writes cut this
		// text at fixed positions (day 0-1, month 3-4, year from 6), which fits only a two-digit
		// day and month each followed by one separator, as in the default dd/MM/yyyy.
		w_datpri     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new Date());

		w_sifpart    = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));

		w_nazpart1    = new JFormattedTextField(f_naztrg);
		w_nazpart1.setValue(new String(""));

		w_sifprom   = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));


		w_nazprom   = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));

		w_komentar   = new JFormattedTextField(f_komentar);
		w_komentar.setValue(new String(""));

		w_brdost   = new JFormattedTextField(f_dost);
		w_brdost.setValue(new String(""));

		w_datdost   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdost.setValue(new Date());

		w_brrac   = new JFormattedTextField(f_dost);
		w_brrac.setValue(new String(""));

		w_datrac   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datrac.setValue(new Date());

		w_transdoc   = new JFormattedTextField(f_dost);
		// Fixed text for the transport document. The field is never editable, and clear_all puts
		// the same text back.
		w_transdoc.setValue(new String("VP->MP"));

		w_dattrans   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dattrans.setValue(new Date());

		w_doprsa   = new JFormattedTextField(f_naztrg);
		w_doprsa.setValue(new String(""));

		w_sifskla = new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer(0));

		w_sysdat   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		// Each combo is bound to its code field. w_poduzece is parsed for the store combo, so a
		// non-numeric value throws out of the constructor and reaches main's outer catch.
		Csifpart = new  Tpartner_Combo(w_sifpart,15,w_poduzece);
		Csifprom = new  Tvrprom_Combo(w_sifprom,15,w_poduzece);
		Csifskla    = new  Tskladis_Combo(w_sifskla,15,Integer.parseInt(w_poduzece));

		// put labels

		JLabel l_siftrg    = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_bropri    = new JLabel(Fun.Convert("Broj primke"));
		JLabel l_datpri    = new JLabel(Fun.Convert("Datum primke"));
		JLabel l_sifpart   = new JLabel(Fun.Convert("[ifra partnera"));

		JLabel l_sifprom   = new JLabel(Fun.Convert("[ifra prometa"));

		JLabel l_komentar  = new JLabel(Fun.Convert("Komentar"));
		JLabel l_brdost    = new JLabel(Fun.Convert("Broj  dostavnice"));
		JLabel l_datdost   = new JLabel(Fun.Convert("Datum dostavnice"));
		JLabel l_brrac     = new JLabel(Fun.Convert("Broj ra~una"));
		JLabel l_datrac    = new JLabel(Fun.Convert("Datum ra~una"));
		JLabel l_transdoc  = new JLabel(Fun.Convert("Transportni dokument"));
		JLabel l_dattrans  = new JLabel(Fun.Convert("Datum transporta"));
		JLabel l_doprsa    = new JLabel(Fun.Convert("Dopremljeno sa "));
		JLabel l_sifskla    = new JLabel(Fun.Convert("[ifra skladi{ta"));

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
		l_sifskla.setLabelFor(w_sifskla);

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
		w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));

		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));


		// Only the date label gets a mnemonic; setLabelFor above makes Alt+D move focus to
		// w_datpri.
		l_datpri.setDisplayedMnemonic('D');

		//Uredi editabilnost polja

		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);

		// The editable state of w_datpri also serves as the header-not-yet-saved flag. While it is
		// true, isCellEditable re-runs ctrl_all and insert_all writes the header rows.
		// protect_glava clears it after the first commit, and clear_all sets it again.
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
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);

		//Uredi velicinu za Formated Text field 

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
		w_sifskla.setColumns(6);

		//inicijalizacija

		poruka            = new JLabel("  ");
		// Centered status line used by every method: red for errors, Color.green.darker() for
		// confirmations.
		poruka.setHorizontalAlignment(0);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Shows the store from args[3]. A non-numeric w_trgovina makes Integer.parseInt throw out
		// of the constructor.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
            
		// These fields are static, so values left by an earlier frame in the same JVM must be
		// cleared before a new document is edited.
		w_y    =  0;
		w_editor =  0;
		w_editor1 =  0;
		win_calc  =  0;
		// The store's display name is nazpart1 of the tpartner row linked through
		// ttrgovin.sifpart. A missing row only shows a message. SQL failures are printed and
		// construction continues.
		try {
			String sql="";
			//read naziva trgovine
			sql =  "select t1.poduzece, "+
			"       t1.siftrg,   "+
			"       t1.sifpart,  "+
			"       t2.nazpart1  "+
			"  from ttrgovin t1 ,tpartner t2 "+
			" where t1.poduzece = "       + w_poduzece.trim()   +
			"   and t2.poduzece = "       + w_poduzece.trim()   +
			"   and t1.siftrg   = "       + w_trgovina.trim()   +
			"   and t1.sifpart = t2.sifpart "   +
			" order by 1,2";
			PreparedStatement stmt_read;
			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();		  

			if(rs.next()){
				w_naztrg.setValue(rs.getString(4));	
			} else {                
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
			w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// read_chk must run before any row is edited, because the article editor and insert_all
		// read its flags.
		read_chk();  


		int i_bropri_param=0;
		// An empty or non-numeric w_bropri_param gives 0, which means a new document.
		try { i_bropri_param = Integer.parseInt(w_bropri_param);}
		catch (Exception e){i_bropri_param = 0;}

		// For a stored document: fill the header, let ctrl_all look up the names and tvrprom
		// flags, then lock the header. From then on isCellEditable and insert_all treat the header
		// as saved and only add or change lines.
		if(i_bropri_param !=0 ){
			citaj_primku_glavu();
			ctrl_all();
			protect_glava();
		}



		//setup Dialog
		JPanel textControlsPane = new JPanel();
		// One GridBagConstraints object is reused for every cell, so only the fields set again
		// before each add change. Anchor WEST and the 20-pixel left inset apply to all header
		// rows.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left=20;               
		textControlsPane.setLayout(gridbag);

		// YXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
		// ROW LABEL TEXT AREA  AREA  AREA
		// .
		// .
		// .
		// ROW BUTTON
		//YXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX

		//prometni obrazac
		//REDAK 0

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;            
		gridbag.setConstraints(l_siftrg,c);
		textControlsPane.add(l_siftrg); 

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg,c);
		textControlsPane.add(w_siftrg);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg,c);
		textControlsPane.add(w_naztrg);

		//redak 1

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_bropri,c);
		textControlsPane.add(l_bropri);


		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropri1,c);
		textControlsPane.add(w_bropri1);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datpri,c);
		textControlsPane.add(l_datpri);


		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datpri,c);
		textControlsPane.add(w_datpri);


		//redak 2

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart,c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart,c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpart1,c);
		textControlsPane.add(w_nazpart1);


		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart,c);
		textControlsPane.add(Csifpart);

		//redak 3

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom,c);
		textControlsPane.add(l_sifprom);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom,c);
		textControlsPane.add(w_sifprom);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom,c);
		textControlsPane.add(w_nazprom);

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom,c);
		textControlsPane.add(Csifprom);




		//redak 4

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar,c);
		textControlsPane.add(l_komentar);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_komentar,c);
		textControlsPane.add(w_komentar);

		//redak 5

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brdost,c);
		textControlsPane.add(l_brdost);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brdost,c);
		textControlsPane.add(w_brdost);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datdost,c);
		textControlsPane.add(l_datdost);

		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datdost,c);
		textControlsPane.add(w_datdost);

		//redak 6

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brrac,c);
		textControlsPane.add(l_brrac);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brrac,c);
		textControlsPane.add(w_brrac);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datrac,c);
		textControlsPane.add(l_datrac);

		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datrac,c);
		textControlsPane.add(w_datrac);

		//redak 7

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_transdoc,c);
		textControlsPane.add(l_transdoc);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_transdoc,c);
		textControlsPane.add(w_transdoc);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_dattrans,c);
		textControlsPane.add(l_dattrans);

		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dattrans,c);
		textControlsPane.add(w_dattrans);

		//redak 8

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifskla,c);
		textControlsPane.add(l_sifskla);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla,c);
		textControlsPane.add(w_sifskla);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifskla,c);
		textControlsPane.add(Csifskla);

		//Poruka za usera	

		c.anchor = GridBagConstraints.CENTER;
		// The status label sits in row 10 and spans six columns, below header rows 0 to 8.
		c.gridx = 0;
		c.gridy = 10;          
		c.gridwidth = 6;
		c.gridheight = 1;            
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka); 

		//Uredjenje glavnog prozora //prometni	

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;

		//Create the textControlsPane area and put
		//the controlsPane to the textControlsPane area
		textControlsPane.setBorder(
			BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(" "),
					BorderFactory.createEmptyBorder(1,1,1,1)));

		// The header panel goes into a vertical box; contentPane later stacks the button row and
		// the table's scroll pane beneath it.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		//panel za gumbove
		JPanel p = new JPanel();
		// wartikli is assigned here because it is a final field that the table editors use; the
		// other buttons are local.
		wartikli = new JButton("Artikli");   
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wexit   = new JButton("Exit");
		JButton wstampa   = new JButton(Fun.Convert("[tampa"));
		JButton wnart   = new JButton(Fun.Convert("Novi.art."));
		JButton wdobart = new JButton(Fun.Convert("Dobart"));
		JButton wbarcod = new JButton(Fun.Convert("B.cod"));
		wartikli.setMnemonic(KeyEvent.VK_A);   
		wok.setMnemonic(KeyEvent.VK_O); 
		wcancel.setMnemonic(KeyEvent.VK_C); 
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wnart.setMnemonic(KeyEvent.VK_N);
		wdobart.setMnemonic(KeyEvent.VK_D);
		wbarcod.setMnemonic(KeyEvent.VK_B);

		//create JB_help
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(java.awt.event.KeyEvent.VK_H);
		// Enabled only while the article cell editor is open. Cell_1_Editor enables it, and both
		// isCellEditable and an accepted article disable it again.
		wartikli.setEnabled(false);
		// Print: par[6] first holds a program name for the Autorizacija call and is then
		// overwritten with the operator. par[7] is the document number. w_skracena from tchk
		// chooses Mp25p01_4 when it is 0 and Mp25p01_41 otherwise.
		wstampa.addActionListener(new ActionListener() {
			

			public void actionPerformed(ActionEvent e) {

				String[] par = {"","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p01_4";
				/*kontrola prava pristupa programu*/
				Autorizacija.Autorizacija(par);
				try {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();
					if(w_skracena == 0){
						Mp25p01_4  myprg = new Mp25p01_4();
						myprg.main(par);
					}
					else {
						Mp25p01_41  myprg = new Mp25p01_41();
						myprg.main(par);
					}

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception   ep) {
					ep.printStackTrace();
				}            


			}

		});
		// Opens Mp25p01_art with the static parameters of Mp25p02, not this class's copies. It
		// also passes the partner code in par[7] and the article editor component p_artikal.
		wartikli.addActionListener(new ActionListener()   
		{
			
			public  void actionPerformed(ActionEvent  e)  
			{
				
				String[] par = {"","","","","","","","",""};
				par[0] = Mp25p02.w_poduzece;
				par[1] = Mp25p02.w_nivo;
				par[2] = Mp25p02.w_skladiste;
				par[3] = Mp25p02.w_trgovina;
				par[4] = Mp25p02.w_godina;
				par[5] = Mp25p02.w_status;
				par[6] = "Mp25p02_1";

				try {
					par[6] = Mp25p02.w_operater;
					par[7] = w_sifpart.getText().trim();

					Mp25p01_art.main(par,p_artikal); 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception   ep) {
					ep.printStackTrace();
				}
			}


		});
		// OK only validates and completes the header through ctrl_all; nothing is written until a
		// quantity is committed.
		wok.addActionListener(new ActionListener()	
		{
			public void actionPerformed(ActionEvent e)
			{
				ctrl_all();
			}
		});

		// Clear resets the header, the calculation values 0 to 15, the numbers and every table
		// row, ready for a new document.
		wcancel.addActionListener(new ActionListener()	
		{
			public void actionPerformed(ActionEvent e)
			{
				clear_all();
			}
		});

		// dispose fires windowClosed, not windowClosing. So the listener added in main, which
		// calls Mp25p02.pomrefresh and closes con, runs only when the window is closed from its
		// title bar.
		wexit.addActionListener(new ActionListener()	
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
				dispose();
			}
		});

		// Calls Mp21p01_100.main with the usual parameters; par[7] carries the current document
		// number.
		wnart.addActionListener(new ActionListener()	
		{
			
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				try {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();
					Mp21p01_100.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception   ep) {
					ep.printStackTrace();
				}
			}
		});

		// Passes column 2 of row w_y, the sifart of the current row, to insert_dobart. It is the
		// same call the article editor makes after accepting a code when w_dali_dobart is 1.
		wdobart.addActionListener(new ActionListener()	
		{
			
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				try {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();
					insert_dobart(jt.getValueAt(w_y, 2).toString());
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception   ep) {
					ep.printStackTrace();
				}
			}
		});


		// Passes the sifart of row w_y to insert_barcod, as the article editor does after
		// accepting a code when w_dali_barcode is 1.
		wbarcod.addActionListener(new ActionListener()	
		{
			
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				try {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();
					insert_barcod(jt.getValueAt(w_y, 2).toString());
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception   ep) {
					ep.printStackTrace();
				}
			}
		});
		//Akcija na help buttonu
		JB_help.addActionListener(new ActionListener(){
			
			// Opens the help file named after w_prghelp; a failure is only printed.
			public void actionPerformed(ActionEvent A){
				
				String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}		                
			}

		});

		// Buttons are laid out left to right in a horizontal box, in the order added.
		p.add(wartikli);
		p.add(wok); 
		p.add(wcancel);
		p.add(wstampa);
		p.add(wexit);
		p.add(wnart);
		p.add(wdobart);
		p.add(wbarcod);
		p.add(JB_help);
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel(); 
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		//Uredjenje glavnog prozora detail         

		//Set up the table
		Object[][] stats = getFileStats();
		//Create the table
		jt = new JTable(stats, titles) {

			
			// Gatekeeper for every edit, with side effects: it writes status messages, disables
			// wartikli, validates an unsaved header, moves w_y and may open the calculation
			// window. Checks in order: source store chosen, header valid, any started row
			// finished, column allowed, sifart present before the quantity, previous row filled.
			public  boolean isCellEditable(int rowIndex, int mColIndex) {
				int ccii=0;
				// Empty or non-numeric store text counts as 0.
				try {ccii = Integer.parseInt(w_sifskla.getText().trim());
					} catch(Exception e) {} 
				
				// Without a source store, only the current row w_y can be edited; every other row
				// is refused with a message.
				if((ccii==0)&&(rowIndex!=w_y)){
				poruka.setText(Fun.Convert("Unesi skladi\u0161te iz kojeg prenosimo robu !!"));
				return false;
					}	
        		
           		// Artikli se ne unose ranije
                wartikli.setEnabled(false);

				// While the header is unsaved, each edit attempt re-runs ctrl_all, so a missing
				// partner, tvrprom or store blocks the whole table.
				if(w_datpri.isEditable()){
					if(!ctrl_all()) return false;
				}

				// potrebno zavrsiti unos u zapocetom redu
				if((w_editor>0)&&(rowIndex != w_y)) {
					// w_editor above 0 means an article was started in row w_y, and other rows
					// stay locked until insert_all resets it. The message adds 1 because rows are
					// numbered from 1 on screen.
					poruka.setText(Fun.Convert("Zavr\u0161 zapocet unos u "+(w_y+1)+". redu"));
					return false;
				}
				// w_y moves only to rows that already hold a sifart in column 2; entering an empty
				// row leaves w_y where it was.
				if(Integer.parseInt(jt.getValueAt(rowIndex, 2).toString()) != 0)
					w_y =rowIndex;
				
				//----------------------------------
				//Artikal - 0  1
				//sifra   - 1  2
				//naziv   - 2  3
				//JM      - 3  4
				//kolicina- 4  5
				//----------------------------------
					
				if (mColIndex == 0) {
					// Only column 1 (article entry) and column 5 (quantity) can be edited.
					// Entering column 1 resets w_editor to 0, so the editor's state starts again
					// for that row.
					return false;
                 // Jedino se unosi artikal  ili dobart!!!!           
				}else if (mColIndex == 1) {
					w_editor=0;
				}else if (mColIndex == 2) {
					return false;
				}else if (mColIndex == 3) {
					return false;
				}else if (mColIndex == 4) {
					return false;
				}
				// sifart of the row. 0 means no article yet, so the quantity cell is refused.
				int pppp=Integer.parseInt(jt.getValueAt(rowIndex, 2).toString());
				if ((mColIndex == 5) && (pppp==0)){
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
					return false;
				}
				// Entering the quantity cell opens the calculation for that sifart, but only while
				// w_editor1 and win_calc are 0. temp_art is set first because call_kalk sends it
				// as par[7].
				if ((mColIndex == 5)&&(w_editor1 == 0)&&(win_calc == 0)){
					temp_art = jt.getValueAt(rowIndex, 2).toString();
					call_kalk();
					Mp25p02_Kalk.tf.toFront(); 
				}
				
				// Rows fill without gaps. Row index 2 is refused while index 1 has no sifart, and
				// the message then names row 2, which is the previous row's 1-based number.
				if( rowIndex>0){
					if(Integer.parseInt(jt.getValueAt(rowIndex-1, 2).toString()) == 0){
						poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Unesi prije stavku broj "+(rowIndex)));
						return false;
					}
				}
				// All checks passed: clear the message and allow the edit.
				werrmsg="   ";        
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return true;
			}
		};
		// ENTER is bound to selectNextColumnCell in all three input maps, so it moves right along
		// the row instead of down.
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		// AUTO_RESIZE_OFF keeps the preferred widths set below and shows a horizontal scroll bar
		// when the frame is narrower. Selection of rows, columns and cells is switched off.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);       
		jt.setRowSelectionAllowed(false);       
		jt.setColumnSelectionAllowed(false);       
		jt.setCellSelectionEnabled(false);
		Font  pomfont =  new Font("Dialog",Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);
		jt.getTableHeader().setReorderingAllowed(false); 
		// One shared renderer serves every header, so the \n in the titles splits lines.
		MultiLineHeaderRenderer   h_renderer = new MultiLineHeaderRenderer();
	
		Enumeration enum1 = jt.getColumnModel().getColumns();
	
		while(enum1.hasMoreElements()){
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		//Dimenzije kolona tabele
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		// Preferred widths total 772 pixels, inside the 800-pixel frame.
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(340);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(JLabel.RIGHT);
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(JLabel.CENTER);
		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer);

		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer);

		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(renderer);
		TableColumn jm = jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(centar);
		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		// Quantity cells show their Double with two decimals and grouping. The article column uses
		// Cell_1_Editor and the quantity column uses Cell_3_Editor.
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		art.setCellEditor(new Cell_1_Editor());
		kolicina.setCellEditor(new Cell_3_Editor());
		
		// Stored lines can be loaded only now, because citaj_primku_stavke writes into jt; the
		// header was loaded before the layout.
		if(i_bropri_param !=0 ){
			citaj_primku_stavke();
		} 

		//Create the scroll pane and add the table to it. 

		JScrollPane jsp  = new JScrollPane(jt);
		// contentPane uses BoxLayout, which ignores the BorderLayout constraint, so the scroll
		// pane is simply stacked last.
		contentPane.add(jsp,BorderLayout.SOUTH);         
		setContentPane(contentPane);
		Fun.center(this); 
	}
	
	public void actionPerformed(ActionEvent e)
	{

	}

	/**
	 * Editor for column 1. It accepts a numeric code, a barcode, a supplier code, or a name to
	 * search for. stopCellEditing accepts the row only when ctrl_art resolves the entry, and then
	 * moves w_editor from 1 to 2.
	 */
	public class Cell_1_Editor extends AbstractCellEditor
	                           implements TableCellEditor
	{   

		/**
		 * One text field per editor instance, reused for every row; p_artikal points at it while
		 * it edits.
		 */
		JComponent component  = new JTextField();
		/**
		 * Called when the cell starts editing. It calls Fun.registerEnter on the field, allows the
		 * calculation window to open again, enables wartikli and publishes the field in p_artikal.
		 * isCellEditable has just set w_editor to 0 for this column, so it becomes 1 here.
		 */
		public  Component getTableCellEditorComponent(JTable table, Object value,
		                                              boolean isSelected, int rowIndex, int vColIndex)
		{     Fun.registerEnter(component);
		      win_calc=0;
		    ((JTextField)component).setText((String)value);
			wartikli.setEnabled(true);
			if(w_editor == 0) w_editor =1;
		    w_editor1= 0;
			p_artikal = component;
			return component;
		}

		
		/**
		 * JTable calls this once from stopCellEditing below, and again from editingStopped after
		 * super.stopCellEditing succeeds. For a new row: the first call sees w_editor 1 and
		 * returns the text, ctrl_art passes, and w_editor becomes 2. The second call sees 2, sets
		 * 3 and opens the supplier-code or barcode window for temp_art, so that window opens once
		 * per accepted article.
		 */
		public  Object getCellEditorValue() {


			if(w_editor==2) {
				w_editor=3;
				if (w_dali_dobart==1){
					insert_dobart(temp_art);
					Mp25p02_Dobart.w_dobart.requestFocus();
					Mp25p02_1.tf.toBack();
					Mp25p02_Dobart.tf.toFront();
				}else if (w_dali_barcode==1){
					insert_barcod(temp_art);
					Mp25p02_1.tf.toBack();
					Mp22p01.tf.toFront();
				}
			}

			// ccc is the raw text, used only to trim long entries and to seed the name search.
			String ccc =(String)((JTextField)component).getText() ;
			// With w_lindi 1, entries longer than 13 characters are cut to their first 12. A
			// 14-character entry becomes 12 characters; a 13-character entry is kept whole.
			if((w_lindi==1)&&(ccc.length() >13)){
				ccc =(String)ccc.substring(0,12);
			}
            // Empty text is returned unchanged, and stopCellEditing then refuses it.
            if(ccc.length()==0){	
              Fun.MyDebug("nisi nista uneso="+ccc);
            return (String)((JTextField)component).getText(); 
          }
                 JTextField pom = (JTextField)component;
                 String s_uneseno = pom.getText().trim();         
                 long    n_uneseno = 0;         
                 // Anything Long.parseLong accepts is returned as typed and resolved later by
                 // ctrl_art. Other text, including a number too long for a long, is treated as a
                 // name to search for.
                 try {
                	     n_uneseno = Long.parseLong(s_uneseno);
                         return (String)((JTextField)component).getText(); 
                     } catch (Exception e) {		 

            // nije broj - trazi artikal po nazivu
            JFormattedTextField  w_nazpart = new JFormattedTextField();
			
			// The typed text seeds the lookup.
			w_nazpart.setValue(new String(ccc));
			Tartiklic =new TartikliC_Combo(w_nazpart,25,w_poduzece,w_skladiste,w_godina,1);
			Tartikli =new TartikliCIJE_ZAL_Combo(w_nazpart,25,w_poduzece,w_skladiste,w_godina,1);
			Integer sifra=0;
			String sifartc="";
			sifra= Tartikli.dlg_part(w_poduzece,w_nazpart,w_skladiste,w_godina,1);

			// The cell text becomes the chosen code, or empty if nothing was chosen;
			// stopCellEditing rejects the empty case.
			if (sifra!=null) ((JTextField)component).setText(""+sifra); else ((JTextField)component).setText("");

			return (String)((JTextField)component).getText();

                }
		}

		
		/**
		 * The value is computed first, which may run the name search. Then ctrl_art resolves it
		 * against tbarcod, tdobart_mp and tartikli and fills columns 2 to 4 of the editing row. On
		 * failure the editor stays open with a red message.
		 */
		public boolean stopCellEditing() {
			String s = (String)getCellEditorValue();
			if(s.compareTo("") == 0 ){
				werrmsg = Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			} else {
				werrmsg="          ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
			}
			if(!ctrl_art(s,jt.getEditingRow())) {
				werrmsg = Fun.Convert("Artikal ne postoji !!!");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			} else {
				wartikli.setEnabled(false); 
				// The accepted row becomes current. w_editor moves from 1 to 2, so the next
				// getCellEditorValue call opens the follow-up window.
				w_y = jt.getEditingRow();
				if (w_editor==1) {
					w_editor=2;
				}
            }

			return super.stopCellEditing();

		}
	}
	
	/**
	 * Editor for the quantity column. Committing this cell is what saves a line through
	 * insert_all.
	 */
	public class Cell_3_Editor extends AbstractCellEditor
	                           implements TableCellEditor
	{   
		DecimalFormat  kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat  posto = new DecimalFormat("##0.00");

		JComponent component  = new JFormattedTextField(kune);

		 
		public  Component getTableCellEditorComponent(JTable table, Object value,
		                                              boolean isSelected, int rowIndex, int vColIndex)
		{ 
			Fun.registerEnter(component);
			// Column 5 always holds Doubles; 0.0 is shown as an empty field so that typing
			// replaces it.
			if(((Double)value).doubleValue()==0.0){	
				((JFormattedTextField)component).setValue(null); 
			} else {
				((JFormattedTextField)component).setValue(value); 
			}
			return component;
		}


		
		/**
		 * Turns the typed text into a Double through MyDouble.parseDouble; JTable stores that
		 * Double in column 5.
		 */
		public  Object getCellEditorValue()
		{ 
			String ppp = ((JTextField)component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}



		
		public boolean stopCellEditing()
		{
                 String s = ((JTextField)component).getText();

				            
				// Refused while s_kalkulacija_21, the formula value, is still 0.
				if(s_kalkulacija_21 == 0)
				{
					werrmsg = Fun.Convert("Napravi kalkulaciju ako mislis unijeti kolicinu !");
					poruka.setForeground(Color.red);
					poruka.setText(werrmsg);
					return false;
				}

                // tartikli_kolicina must be set before insert_all, because every quantity and
                // value column reads it.
                tartikli_kolicina = MyDouble.parseDouble(s);
				if(!insert_all()) {
					return false;
				} else {
				// On success the next row becomes current. On failure the editor stays open and
				// insert_all has already rolled back.
				w_y++;	
				}
			return super.stopCellEditing();

		}
	}

	/**
	 * Reads the stored tprigla_mp header into the fields by column position, in the order
	 * dodaj_glavu_primke writes: 4 bropri, 6 trgok number, 7 datpri, 8 sifpart, 9 komentar, 10
	 * sifprom, 11 brdost, and 12 to 17 the remaining dates and texts. It always returns true;
	 * problems only show a message or are printed.
	 */
	private boolean citaj_primku_glavu()
	{

		PreparedStatement stmt_read; 
		try {
			String sql="";

			sql =  "select *       "+
			"  from tprigla_mp    "+
			" where poduzece    = "       +   w_poduzece.trim()    +
			"   and siftrg      = "       +   w_trgovina.trim()    +
			"   and godpri      = "       +   w_godina             + 
			"   and bropri      = "       +   w_bropri_param;


			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			if(rs.next()){
				// insert_bropri takes the stored number, so new lines attach to this document
				// instead of drawing a new number.
				w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
				// radi uvid u primku VP
				insert_bropri =Integer.parseInt(rs.getString(4));

				w_datpri.setValue(new Date());	
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					// Dates come back as yyyy-MM-dd text; any parse failure falls back to today.
					w_datpri.setValue(datpom.parse(rs.getString(7)));
				} catch(Exception sqlf) {
					w_datpri.setValue(new Date());
				}	
				w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
				w_komentar.setValue(new String(rs.getString(9)));    
				w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
				w_brdost.setValue(new String(rs.getString(11)));
				// Column 11 holds the _vp number that dodaj_glavu_primke stored, so later lines go
				// into the same tprigla_vp document. The text must be numeric.
				insert_bropri_vp= Integer.parseInt(w_brdost.getText().trim());
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datdost.setValue(datpom.parse(rs.getString(12)));
				} catch(Exception sqlf) {
					w_datdost.setValue(new Date());
				}	
				w_brrac.setValue(new String(rs.getString(13)));
				// Column 13 is where dodaj_glavu_primke stores the source store code, so it
				// restores w_sifskla; w_brrac shows the same column.
				w_sifskla.setValue(new Integer(rs.getInt(13)));
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datrac.setValue(datpom.parse(rs.getString(14)));
				} catch(Exception sqlf) {
					w_datrac.setValue(new Date());
				}	
				w_transdoc.setValue(new String(rs.getString(15)));
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_dattrans.setValue(datpom.parse(rs.getString(16)));
				} catch(Exception sqlf) {
					w_dattrans.setValue(new Date());
				}	
				w_doprsa.setValue(new String(rs.getString(17)));

			} else {                
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
			w_naztrg.setValue("Primka misteriozno nestala !! ");
			}
			// Shows number/trgok number, the same form that dodaj_glavu_primke sets after an
			// insert.
			w_bropri1.setValue(new String(rs.getString(4).trim()+'/'+rs.getString(6).trim()));
			rs.close();
			stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;          

	}

	/**
	 * Fills up to 999 table rows from tprista_mp in stored order. Column 7 (sifart) goes into
	 * table columns 1 and 2, nazart and jmjere come from tartikli, and column 9 becomes the
	 * quantity. A failed tartikli query stops the fill and returns false; otherwise the method
	 * returns true, even if the main query failed.
	 */
	private boolean citaj_primku_stavke()
	{

		PreparedStatement stmt_read; 
		try {
			String sql="";
			//popuni tabelu  
			sql =  "select *        "+
			"  from tprista_mp        "+
			" where poduzece    = "       +   w_poduzece.trim()    +
			"   and siftrg      = "       +   w_trgovina.trim()    +
			"   and godpri      = "       +   w_godina             + 
			"   and bropri      = "       +   w_bropri_param       +
			" order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";

			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			int i=0;  
			int wbrojac=999;
			double wkolicina=0;
			// Stops at the first missing row, so with fewer lines the rest of the table keeps its
			// empty values.
			for(i=0; i< wbrojac; i++){
				if(!rs.next()) break;
				jt.setValueAt(rs.getString(7),i,1); // artikal
				jt.setValueAt(rs.getString(7),i,2); // broj artikla
				try {
					// One tartikli query per line. A code missing from tartikli shows placeholder
					// text in the name and jmjere cells.
					String sql_artikli =  "select * from tartikli where        sifart = "+rs.getString(7).trim()+" and poduzece = "+w_poduzece.trim();
					PreparedStatement  stmt_artikli = con.prepareStatement(sql_artikli);
					ResultSet rs_art = stmt_artikli.executeQuery();
					if(!rs_art.next()){
						jt.setValueAt("Artikal ne postoji!",i,3);
						jt.setValueAt("???",i,4);
					}else{
						jt.setValueAt(rs_art.getString("nazart"),i,3);
						jt.setValueAt(rs_art.getString("jmjere"),i,4);
					}
					stmt_artikli.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;   
				}
				// An unparsable stored quantity is shown as 0.00.
				try {
					wkolicina = Double.parseDouble(rs.getString(9));
				} catch (Exception a) {
					wkolicina = 0.00;
				}
				jt.setValueAt(new Double(wkolicina),i,5);	// kolicina
			} 
			rs.close();
			stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;

	}



	/**
	 * Validates and completes the header. Partner: nonzero, at most six characters, present in
	 * tpartner, then nazpart1 is shown. tvrprom: nonzero, at most four characters, present, then
	 * its name and the four tvrprom_ flags are loaded. Finally citaj_skladiste checks w_sifskla. A
	 * failed SQL query is printed, and that check counts as passed.
	 */
	private boolean ctrl_all() 
	{ 

		// partneri

		int pom=0;
		// The text is parsed directly, so it must be digits; 0 means nothing was chosen.
		pom=Integer.parseInt(w_sifpart.getText());
		if(pom==0) { 
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;}
		// Length is checked on the trimmed text, so a seven-digit code is refused even when
		// tpartner holds it.
		if(w_sifpart.getText().trim().length()>6) { 
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;}
		try {
			PreparedStatement stmt_read;
			String sql="";
			sql = " select * from tpartner "+
			" where sifpart  = "    + pom +
			"   and poduzece = "    + w_poduzece.trim() ;
			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			if(!rs.next()){                
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			} else {
			w_nazpart1.setValue(rs.getString("nazpart1"));
			rs.close();
			stmt_read.close();
			}	

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}

		// promet
		pom=Integer.parseInt(w_sifprom.getText());
		if(pom==0) { 
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;}
		if(w_sifprom.getText().trim().length()>4) { 
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;}

		try {
			PreparedStatement stmt_read;
			String sql="";

			sql =  "select * from tvrprom where      poduzece = " + w_poduzece + 
			"   and  sifprom  = "+ w_sifprom.getText();
			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			if(!rs.next()){                
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
			rs.close();
			stmt_read.close();
			return false;
			}
			w_nazprom.setValue(rs.getString(3));
			// Columns 4 to 7 of tvrprom become the tvrprom_ flags in this order.
			tvrprom_oznaka = Integer.parseInt(rs.getString(4));
			tvrprom_dalicije=Integer.parseInt(rs.getString(5));
			tvrprom_zalumin=Integer.parseInt(rs.getString(6));
			tvrprom_vpcije=Integer.parseInt(rs.getString(7));
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}

		// citaj skladiste
		if(!citaj_skladiste()) return false;

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;          
	}

	/**
	 * Returns false, with focus on w_sifskla, when tskladis has no row for the code or when the
	 * query fails.
	 */
	private boolean citaj_skladiste()
	{ 
		PreparedStatement stmt_read;

		try {

			String sql="";

			sql =  "select sifskla,         "+
			"       nazskla   "+
			"  from tskladis  "+
			" where poduzece = "       + w_poduzece.trim()    +
			"   and sifskla   = "       + w_sifskla.getText().trim()    +
			" order by 1,2";
			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();		  

			if(!rs.next()){                
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;		
			}
		return true;          
	}




	/**
	 * Resolution order: tbarcod barcode, then tdobart_mp supplier code for the current partner,
	 * then s itself as a tartikli code. For example, 12345 found in neither mapping table is
	 * checked directly as sifart 12345. read_art_1 is always the last step and fills the row's
	 * columns.
	 */
	private boolean ctrl_art(String s, int red) 
	{ 
		// redom: barcode, dobavljacev artikal, sifra artikla
		if(!read_art_2(s)) {
			if (!read_art_3(s)) {
				if(!read_art_1(s,red)) return false;
			} else {
				if(!read_art_1(temp_art,red)) return false;
			}
		} else {
			if(!read_art_1(temp_art,red)) return false;
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

		return true;          
	}

	/**
	 * Confirms a tartikli code and fills columns 2 to 4 of row red, plus ambalaza, sifrogr and
	 * sifpor. s goes through Long.parseLong, so non-numeric text throws, is printed and gives
	 * false.
	 */
	private boolean read_art_1(String s, int red)
	{ 
		try {
			PreparedStatement stmt_read;
			String sql="";
			sql = " select * from tartikli  "+
			" where sifart   = ? "  +
			"   and poduzece = "    + w_poduzece.trim() ;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if(!rs.next()){                
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			} else {
				// temp_art is replaced by the stored code, so the inserts use the tartikli form of
				// it.
				temp_art=rs.getString("sifart"); 
				jt.setValueAt(rs.getString("sifart"),red,2);
				jt.setValueAt(rs.getString("nazart"),red,3);
				jt.setValueAt(rs.getString("jmjere"),red,4);
				tartikli_ambalaza=rs.getString("ambalaza").trim();
				tartikli_sifrogr=Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor=Integer.parseInt(rs.getString("sifpor"));
				stmt_read.close();
			}	
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
			}
		return true;          
	}
	
	/**
	 * Maps a barcode to its sifart in temp_art. It returns false without a message when there is
	 * none, so that ctrl_art can try the next table.
	 */
	private boolean read_art_2(String s)
	{ 
			try {
			PreparedStatement stmt_read;
			String sql="";
			sql = " select * from tbarcod  "+
			" where barcode = ? "+
			" and poduzece = "    + w_poduzece.trim() ;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();

			if(!rs.next()){                
				stmt_read.close();
				return false;
			} else {
				temp_art=rs.getString("sifart"); 
				stmt_read.close();
			}	
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
			}
		return true;          
	}
	/**
	 * Same as read_art_2 for supplier codes, but limited to the partner in w_sifpart, so one code
	 * may map to different articles for different partners.
	 */
	private boolean read_art_3(String s)
	{ 
			try {
			PreparedStatement stmt_read;
			String sql="";
			sql = " select * from tdobart_mp where                dobart = ? "+
			      "           and sifpart = "    + w_sifpart.getText() +
			      "           and poduzece = "    + w_poduzece.trim() ;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();

			if(!rs.next()){                
				stmt_read.close();
				return false;
			} else {
				temp_art=rs.getString("sifart"); 
				stmt_read.close();
			}	
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
			}
		return true;          
	}
	
	/**
	 * Opens Mp25p02_Dobart with Mp25p02's parameters, the partner in par[7], the sifart in par[8],
	 * plus p_artikal and w_dali_barcode. It always returns true; failures are printed.
	 */
	private static boolean insert_dobart(String sifart)
	{ 
		 
		String[] par = {"","","","","","","","",""};
		par[0] = Mp25p02.w_poduzece;
		par[1] = Mp25p02.w_nivo;
		par[2] = Mp25p02.w_skladiste;
		par[3] = Mp25p02.w_trgovina;
		par[4] = Mp25p02.w_godina;
		par[5] = Mp25p02.w_status;
		par[6] = "Mp25p02_1";
		
		try {
			par[6] = Mp25p02.w_operater;
			par[7] = w_sifpart.getText().trim();
			par[8] = sifart.trim();
			Mp25p02_Dobart.main(par,p_artikal,w_dali_barcode); 
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		} catch (Exception   ep) {
			ep.printStackTrace();
		}
		return true;          
	}
	
	/**
	 * Opens Mp22p01 with this class's parameters and the sifart in par[7]; this array has ten
	 * slots. It always returns true.
	 */
	private static boolean insert_barcod(String sifart)
	{ 
		 
		String[] par = {"","","","","","","","","",""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Mp22p01";
		
		try {
			par[6] = w_operater;
			par[7] = sifart;
			Mp22p01.main(par); 
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		} catch (Exception   ep) {
			ep.printStackTrace();
		}
		return true;          
	}
	
	/**
	 * Opens Mp25p02_Kalk for temp_art. par[2] is set to the source store w_sifskla instead of
	 * w_skladiste, par[8] is the document number, par[9] the row number from column 0 of row w_y,
	 * and par[10] the date text.
	 */
	private static boolean call_kalk()
	{ 
		 
		String[] par = {"","","","","","","","","","","","",""};
		par[0]  = w_poduzece;
		par[1]  = w_nivo;
		par[2]  = w_sifskla.getText().trim();
		par[3]  = w_trgovina;
		par[4]  = w_godina;
		par[5]  = w_status;
		
		try {
			par[6] = w_operater;
			par[7] = temp_art;
			par[8] = w_bropri.getText();
			par[9] = jt.getValueAt(w_y, 0).toString();
			par[10] = w_datpri.getText();
			Mp25p02_Kalk.main(par); 
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		} catch (Exception   ep) {
			ep.printStackTrace();
		}
		return true;          
	}
	
	
	/**
	 * Reads up to six tchk rows for program 'Mp25p01', ordered by the first three columns, and
	 * takes column 5 of each. In order, the rows set w_dali_dobart, w_dali_barcode, w_lindi,
	 * w_skracena, w_dalipitati and w_dalizapisnik. With fewer rows, the remaining flags keep their
	 * previous values.
	 */
	private boolean read_chk() {
		//citaj kontrolne parametre programa iz tchk
		PreparedStatement stmt_read; 
		try {
			String sql="";
			sql = "select * from tchk where  poduzece     = " + w_poduzece +
			" and program  = 'Mp25p01' " +
			" order by 1,2,3 ";

			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();
			//red1-dali_dobart
			if(rs.next()){
				// Column 5 must hold integer text, or parsing throws and the remaining flags keep
				// their values.
				w_dali_dobart=Integer.parseInt(rs.getString(5));
			}
			//red2-dali_barcode
			if(rs.next()){
				w_dali_barcode=Integer.parseInt(rs.getString(5));
			}
			//red3-dali_li
			if(rs.next()){
				w_lindi=Integer.parseInt(rs.getString(5));
			}
			//red4-skracena primka
			if(rs.next()){
				w_skracena=Integer.parseInt(rs.getString(5));
			}
			//red5-dali pitati
			if(rs.next()){
				w_dalipitati=Integer.parseInt(rs.getString(5));
			}
			//red6-dali raditi zapisnik
			if(rs.next()){
				w_dalizapisnik=Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Saves the current row in one transaction. Header step, only while the header is unsaved:
	 * read the counters, write tprigla_mp and trgok, advance the counters, write tprigla_vp. Then,
	 * for every row: the _mp line, tcijene, stock, optional tpromc_prep, the _vp line and the
	 * source store's stock. Any false return throws, rolls back and shows Greska. The header then
	 * stays editable, so the next attempt repeats the header step with fresh counter reads.
	 */
	private boolean insert_all() 
	{ 
		try {
			// Manual commit groups all writes below. citaj_dalioj runs first because w_dali_200
			// decides the oj filter for the _vp counter.
			con.setAutoCommit(false);
			//uzmi dali_200
			if(!citaj_dalioj()){
				throw new Exception(" Greska citaj_dalioj() !!");
			}
			if(w_datpri.isEditable()){ 
				// Counters are read before any header is written, because dodaj_glavu_primke
				// stores insert_bropri_vp and dodaj_glavu_primke_vp stores insert_bropri. Each
				// counter value is used as the number and stored back plus one, so broj 41 gives
				// document 41 and leaves 42.
				if(!citaj_broj()){
					throw new Exception(" Greska citaj_broj !!");
				}
				if(!citaj_broj_tk()){
					throw new Exception(" Greska  citaj_broj_tk !!");
				}
				if(!citaj_broj_vp()) {
					throw new Exception(" Greska citaj_broj_vp !!");
				}
				if(!dodaj_glavu_primke()) {
					throw new Exception(" Greska dodaj_glavu_primke !!");
				}
				// dodaj_tk runs after dodaj_glavu_primke because it reads w_brdost, which that
				// method has just set to insert_bropri_vp.
				if(!dodaj_tk()) {
					throw new Exception(" Greska dodaj_tk !!");
				}

				if(!update_broj_tk()) {
					throw new Exception(" Greska update_broj_tk !!");
				}
				if(!update_broj()) {
					throw new Exception(" Greska update_broj !!");
				}
				if(!dodaj_glavu_primke_vp()) {
					throw new Exception(" Greska dodaj_glavu_primke_vp !!");
				}
				if(!update_broj_vp()) {
					throw new Exception(" Greska update_broj_vp !!");
				}
			} 
			// dodaj_stavku must run before dodaj_zalihe, because it sets the old_* values that the
			// stock update subtracts. dodaj_cijenu and dodaj_zalihe must run before
			// dodaj_zapisnik, which uses zap_cijena1 and zap_kolicina.
			if(!dodaj_stavku()) {
				throw new Exception(" Greska dodaj_stavku !!");
			}
			if(!dodaj_cijenu()) {
			    throw new Exception(" Greska  dodaj_cijenu !!");
			}
			if(!dodaj_zalihe()) {
			    throw new Exception(" Greska dodaj_zalihe !!");
			}
			// tpromc_prep rows are written only when the sixth tchk flag is 1.
			if(w_dalizapisnik==1){
				if(!dodaj_zapisnik()) {
					throw new Exception(" Greska kod dodavanja zapisnika !!");
				}
			}
			// The _vp writes come last: the tprista_vp line with negated quantity, then the
			// tzalihe_mp row of store w_sifskla.
			if(!dodaj_stavku_vp()) {
			    throw new Exception(" Greska dodaj_stavku_vp !!");
			}
			if(!dodaj_zalihe_vp()) {
			    throw new Exception(" Greska dodaj_zalihe_vp !!");
			}
			// Editor state is reset on both paths, so after a save or a failure the user may start
			// any row again.
			w_editor=0;
			w_editor1= 0;
			win_calc  =  0;
			con.commit();
			// protect_glava locks the header after the first successful save, which also makes
			// later saves skip the header step.
			protect_glava();
		} catch(Exception sqle) {
			try {
				w_editor=0;
				w_editor1= 0;
				win_calc  =  0;
				// rollback undoes every write of this save, counter updates included; the static
				// number fields keep the values they read.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				// Greska blocks until the user dismisses the message.
				Greska(sqle.getLocalizedMessage());
			} catch(Exception e) {
			}
			return false;
		}

		try {
		    // Auto-commit is restored after success; the rollback path restores it itself.
		    con.setAutoCommit(true);	
		} catch(Exception e) {
		}
		return true;          
	}

	/**
	 * Reads the tbroj counter with sifdok 500 for this company, year and oj w_trgovina into
	 * insert_bropri. It returns false with a message when the row is missing.
	 */
	private boolean citaj_broj()
	{ 

		PreparedStatement stmt_read;
		try {
			String sql="";

			sql =  "select broj          "+
			"  from tbroj        "+
			" where poduzece  = "   +   w_poduzece     +
			"   and godina    = "   +   w_godina       +
			"   and oj        = "   +   w_trgovina     +
			"   and sifdok    =  500 ";
			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();		  
			if(rs.next()){
				insert_bropri=Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}else{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
			rs.close();
			
			stmt_read.close();
			return false;
			}
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * Stores insert_bropri + 1 back into the same tbroj row. It runs inside the transaction, so a
	 * later failure undoes it.
	 */
	private boolean update_broj()
	{ 

		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "   +   w_poduzece     +
			" and godina    = "   +   w_godina       +
			" and oj        = "   +   w_trgovina     +
			" and sifdok    =  500 ");

			stmt.setInt(1, insert_bropri+1);
			stmt.executeUpdate();
			return true;

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * Reads the tbroj counter with sifdok 550 for the same company, year and store into
	 * insert_brojtk.
	 */
	private boolean citaj_broj_tk()
	{ 

		PreparedStatement stmt_read;
		try {
			String sql="";

			sql =  "select broj          "+
			"  from tbroj        "+
			" where poduzece  = "   +   w_poduzece     +
			"   and godina    = "   +   w_godina       +
			"   and oj        = "   +   w_trgovina     +
			"   and sifdok    =  550 ";
			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();		  
			if(rs.next()){
			insert_brojtk=Integer.parseInt(rs.getString(1));
			rs.close();
			stmt_read.close();
				return true;
			}else{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
			rs.close();
			
			stmt_read.close();
			return false;
			}
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * Stores insert_brojtk + 1; like the other counter updates, it is undone by a rollback.
	 */
	private boolean update_broj_tk()
	{ 

		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "   +   w_poduzece     +
			" and godina    = "   +   w_godina       +
			" and oj        = "   +   w_trgovina     +
			" and sifdok    =  550 ");

			stmt.setInt(1, insert_brojtk+1);
			stmt.executeUpdate();
			return true;

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Writes the tprigla_mp header as 20 positional values: company, store, year, insert_bropri,
	 * 0, insert_brojtk, the dates from their fields, partner, a fixed prefix plus the comment, and
	 * the tvrprom code. insert_bropri_vp goes in as text in columns 11 and 17, w_sifskla in column
	 * 13, then today's date, 0 and the operator.
	 */
	private boolean dodaj_glavu_primke()
	{

		try {
			PreparedStatement stmt = con.prepareStatement("insert into tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt   (1,  Integer.parseInt(w_poduzece));
			stmt.setInt   (2,  Integer.parseInt(w_trgovina));
			stmt.setInt   (3,  Integer.parseInt(w_godina));
			stmt.setInt   (4,  insert_bropri);
			stmt.setInt   (5,  0);
			stmt.setInt   (6,  insert_brojtk);	
			try {
				// The dd/MM/yyyy text is rearranged into yyyy-MM-dd. If slicing or valueOf fails,
				// the exception is printed and this parameter is left unset.
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (7,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (8,  Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9,  "Dostavnica je primka u vp"+w_komentar.getText());
			stmt.setInt   (10,  Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11,  (insert_bropri_vp)+"");
			// The field is overwritten with the _vp number, so that dodaj_tk, which runs next, and
			// a later load through citaj_primku_glavu see the same value.
			w_brdost.setValue(new String((insert_bropri_vp)+""));
			try {
				ddd = w_datdost.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (12,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			// Column 13 takes the source store code; citaj_primku_glavu reads it back from there.
			stmt.setString(13,  w_sifskla.getText());
			try {
				ddd = w_datrac.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (14,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15,  w_transdoc.getText());	
			try {
				ddd = w_dattrans.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (16,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17,  (insert_bropri_vp)+"");	
			try {
				ddd = w_sysdat.getText()+"";
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (18,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (19,  0);
			stmt.setString(20,  w_operater);

			poruka.setForeground (Color.green.darker());
			poruka.setText       ("Podaci dodani");


			stmt.executeUpdate();
			stmt.close();

			// After the insert the fields show the new numbers. For example, insert_bropri 41 and
			// insert_brojtk 17 give 41/17 in w_bropri1.
			w_bropri.setValue(new Integer(insert_bropri));
			w_bropri1.setValue(new String((String.valueOf(insert_bropri))+'/'+(String.valueOf(insert_brojtk))));

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Chooses between update and insert for the _mp line identified by insert_bropri and the row
	 * number in column 0 of row w_y. It clears zap1_* and the old values first, so a new line
	 * leaves old_kolicina and old_mpcije at 0.
	 */
	private boolean dodaj_stavku()
	{
		PreparedStatement stmt_read;

		try {
			ddd = w_datpri.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
		} catch(Exception sqlf) {
			System.out.println(sqlf);
		}        

		try {
			String sql="";
			//insert stavke primke
			sql = "select kolicina,mpcije    from tprista_mp   where poduzece  = "       + w_poduzece      +
			"   and siftrg    = "       + w_trgovina      +
			"   and godpri    = "       + w_godina        +
			"   and bropri    = "       + insert_bropri +
			"   and brstapri  = "       + (jt.getValueAt(w_y, 0)).toString();


			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			zap1_cijena1 =0;
			zap1_primka =0;
			zap1_stavka =0;

			old_kolicina=0;
			old_mpcije=0;
			// An existing line keeps its kolicina and mpcije in old_*, so that dodaj_zalihe can
			// reverse them before adding the new amount.
			if(rs.next()){
				old_kolicina=Double.parseDouble(rs.getString(1));
				old_mpcije=Double.parseDouble(rs.getString(2));
				if(!update_stavka_primke()) { rs.close(); stmt_read.close(); return false; }
			} else {
				if(!dodaj_stavku_primke()) { rs.close(); stmt_read.close(); return false; }
			}

			rs.close();
			stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Rewrites the calculation columns of an existing tprista_mp line. The key goes into the SQL
	 * text, and the 29 values are bound by position.
	 */
	private boolean update_stavka_primke()
	{
  
		try {
			PreparedStatement stmt = con.prepareStatement(
				    "update tprista_mp        "+
					"   set kolicina  = ? ,"+
					"       formula   = ? ,"+
					"       fakcije   = ? ,"+
					"       fakrab    = ? ,"+         
					"       ozrab     = ? ,"+              
					"       zavtro1   = ? ,"+ 
					"       oztros1   = ? ,"+  
					"       zavtro2   = ? ,"+ 
					"       oztros2   = ? ,"+  
					"       zavtro3   = ? ,"+ 
					"       oztros3   = ? ,"+      
					"       mpmarza   = ? ,"+      
					"       ozmpmar   = ? ,"+      
					"       sifpor    = ? ,"+      
					"       jporez    = ? ,"+      
					"       vporez    = ? ,"+      
					"       mpcije    = ? ,"+      
					"       sifoper   = ? ,"+      
					"       jfakvrije = ? ,"+      
					"       jnabvrije = ? ,"+      
					"       jrabat    = ? ,"+    
					"       jtros1    = ? ,"+      
					"       jtros2    = ? ,"+      
					"       jtros3    = ? ,"+      
					"       jmpmarza  = ? ,"+      
					"       stopapor  = ? ,"+      
					"       jmpvrije  = ? ,"+      
					"       pet       = ? ,"+      
					"       vpet      = ?  "+        
					" where poduzece  = "       + w_poduzece     +
					"   and siftrg    = "       + w_trgovina     +
					"   and godpri    = "       + w_godina       +
					"   and bropri    = "       + insert_bropri +
					"   and brstapri  = "       + jt.getValueAt(w_y, 0).toString());		 

			// zap1_* record the new price, document and row for the tpromc_prep step.
			zap1_cijena1 =s_jmpvrije;
			zap1_primka =insert_bropri;
			zap1_stavka =Integer.parseInt(jt.getValueAt(w_y, 0).toString());
			//kolicina  = ? ,"+
			stmt.setDouble  (1,       tartikli_kolicina);
			// formula   = ? ,"+
			stmt.setInt    (2,       s_kalkulacija_21);  
			// fakcije   = ? ,"+      
			stmt.setDouble  (3,       s_kalkulacija_0); 
			//fakrab    = ? ,"+         
			stmt.setDouble  (4,       s_kalkulacija_1);  
			//ozrab     = ? ,"+              
			stmt.setString  (5,       s_kalkulacija_16);    
			//zavtro1   = ? ,"+ 
			stmt.setDouble  (6,       s_kalkulacija_4);
			//oztros1   = ? ,"+  
			stmt.setString  (7,       s_kalkulacija_17);    
			//zavtro2   = ? ,"+ 
			stmt.setDouble  (8,       s_kalkulacija_5);
			//oztros2   = ? ,"+  
			stmt.setString  (9,      s_kalkulacija_18);    
			//zavtro3   = ? ,"+ 
			stmt.setDouble  (10,      s_kalkulacija_6);
			//oztros3   = ? ,"+      
			stmt.setString  (11,       s_kalkulacija_19);    
			//mpmarza   = ? ,"+      
			stmt.setDouble  (12,      s_kalkulacija_7);
			//ozmpmar   = ? ,"+      
			stmt.setString  (13,       s_kalkulacija_20);    
			//sifpor    = ? ,"+      
			stmt.setInt    (14,       tartikli_sifpor); 
			//jporez    = ? ,"+      
			stmt.setDouble  (15,       s_kalkulacija_14);
			//vporez    = ? ,"+      
			stmt.setDouble  (16,       s_kalkulacija_15);
			//mpcije    = ? ,"+      
			stmt.setDouble  (17,      s_kalkulacija_8);
			///sifoper   = ? ,"+      
			stmt.setString  (18,       w_operater);  
			//jfakvrije = ? ,"+      
			stmt.setDouble  (19,         s_jfakvrije);
			//jnabvrije = ? ,"+      
			stmt.setDouble  (20,         s_jnabvrije);
			//jrabat    = ? ,"+      
			stmt.setDouble  (21,         s_jrabat );
			//jtros1    = ? ,"+      
			stmt.setDouble  (22,         s_jtros1);
			//jtros2    = ? ,"+      
			stmt.setDouble  (23,         s_jtros2);
			//jtros3    = ? ,"+      
			stmt.setDouble  (24,         s_jtros3);
			//jmpmarza  = ? ,"+      
			stmt.setDouble  (25,         s_jmpmarza);
			//stopapor  = ? ,"+      
			stmt.setDouble  (26,         s_stopapor);
			//jmpvrije  = ? ,"+      
			stmt.setDouble  (27,         s_jmpvrije);
			//pet = ? ,"+               
			double pom1        = s_kalkulacija_22; 
			// vpet is pet per unit times kolicina; for example, s_kalkulacija_22 of 0.50 and
			// kolicina 4 give 2.00.
			double pom2        = tartikli_kolicina;
			double pom = 0;
			pom                  = pom1* pom2; 
			stmt.setDouble  (28,         s_kalkulacija_22);
			//vpet = ?  "+                  
			stmt.setDouble  (29,         pom);                

			poruka.setForeground (Color.green.darker());
			poruka.setText       ("Podaci promijenjeni");
			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;          
	}

	/**
	 * Inserts a new tprista_mp line with 37 positional values: key, date, insert_bropri, row
	 * number, sifart, partner and kolicina, then the same calculation values as
	 * update_stavka_primke, followed by pet and vpet.
	 */
	private boolean dodaj_stavku_primke()
	{
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			zap1_cijena1 = s_jmpvrije;
			zap1_primka = insert_bropri;
			zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());

			stmt.setInt   (1,  Integer.parseInt(w_poduzece));
			stmt.setInt   (2,  Integer.parseInt(w_trgovina));
			stmt.setInt   (3,  Integer.parseInt(w_godina));
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (4,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (5,  insert_bropri);
			stmt.setInt   (6,  Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			// temp_art and the row number in column 0 must both be integer text.
			stmt.setInt   (7,  Integer.parseInt(temp_art));
			stmt.setInt   (8,  Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, tartikli_kolicina);
			// formula   = ? ,"+
			stmt.setInt    (10,       s_kalkulacija_21);  
			// fakcije   = ? ,"+      
			stmt.setDouble  (11,       s_kalkulacija_0); 
			//fakrab    = ? ,"+         
			stmt.setDouble  (12,       s_kalkulacija_1);  
			//ozrab     = ? ,"+              
			stmt.setString  (13,       s_kalkulacija_16);    
			//zavtro1   = ? ,"+ 
			stmt.setDouble  (14,       s_kalkulacija_4);
			//oztros1   = ? ,"+  
			stmt.setString  (15,       s_kalkulacija_17);    
			//zavtro2   = ? ,"+ 
			stmt.setDouble  (16,       s_kalkulacija_5);
			//oztros2   = ? ,"+  
			stmt.setString  (17,      s_kalkulacija_18);    
			//zavtro3   = ? ,"+ 
			stmt.setDouble  (18,      s_kalkulacija_6);
			//oztros3   = ? ,"+      
			stmt.setString  (19,       s_kalkulacija_19);    
			//mpmarza   = ? ,"+      
			stmt.setDouble  (20,      s_kalkulacija_7);
			//ozmpmar   = ? ,"+      
			stmt.setString  (21,       s_kalkulacija_20);    
			//sifpor    = ? ,"+      
			stmt.setInt    (22,       tartikli_sifpor); 
			//jporez    = ? ,"+      
			stmt.setDouble  (23,       s_kalkulacija_14);
			//vporez    = ? ,"+      
			stmt.setDouble  (24,       s_kalkulacija_15);
			//mpcije    = ? ,"+      
			stmt.setDouble  (25,      s_kalkulacija_8);
			///sifoper   = ? ,"+      
			stmt.setString  (26,       w_operater);  
			//jfakvrije = ? ,"+      
			stmt.setDouble  (27,         s_jfakvrije);
			//jnabvrije = ? ,"+      
			stmt.setDouble  (28,         s_jnabvrije);
			//jrabat    = ? ,"+      
			stmt.setDouble  (29,         s_jrabat );
			//jtros1    = ? ,"+      
			stmt.setDouble  (30,         s_jtros1);
			//jtros2    = ? ,"+      
			stmt.setDouble  (31,         s_jtros2);
			//jtros3    = ? ,"+      
			stmt.setDouble  (32,         s_jtros3);
			//jmpmarza  = ? ,"+      
			stmt.setDouble  (33,         s_jmpmarza);
			//stopapor  = ? ,"+      
			stmt.setDouble  (34,         s_stopapor);
			//jmpvrije  = ? ,"+      
			stmt.setDouble  (35,         s_jmpvrije);
			//pet = ? ,"+               
			double pom1        = s_kalkulacija_22; 
			double pom2        = tartikli_kolicina;
			double pom = 0;
			pom                  = pom1* pom2; 
			stmt.setDouble  (36,         s_kalkulacija_22);
			//vpet = ?  "+                  
			stmt.setDouble  (37,         pom);                
			poruka.setForeground (Color.green.darker());
			poruka.setText       ("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;          
	}

	/**
	 * Writes the trgok row numbered insert_brojtk. It links insert_bropri and a description built
	 * from w_brdost, w_sifprom and w_nazpart1.
	 */
	private boolean dodaj_tk()
	{
		try {
			PreparedStatement stmt = con.prepareStatement("insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt   (1,  Integer.parseInt(w_poduzece));
			stmt.setInt   (2,  Integer.parseInt(w_godina));
			stmt.setInt   (3,  Integer.parseInt(w_trgovina));
			stmt.setInt   (4,  insert_brojtk);	
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (5,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (6,  Integer.parseInt(w_sifpart.getText()));
			stmt.setInt   (7,  insert_bropri);
			try {
				// substring(0,30) throws when the text is shorter than 30 characters, and the
				// catch then writes the text whole. So an 18-character text goes in unchanged, and
				// a longer one is cut to 30.
				stmt.setString(8, (w_brdost.getText().trim()+'/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()).substring(0,30));
			} catch(Exception sqlf) {
				stmt.setString(8,  (w_brdost.getText().trim()+'/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()));
			}
			// The four amounts start at 0.0; column 13 is 1 and the last two are 0.
			stmt.setDouble   (9,  0.0);
			stmt.setDouble   (10, 0.0);
			stmt.setDouble   (11, 0.0);
			stmt.setDouble   (12, 0.0);
			stmt.setInt   (13, 1);
			stmt.setInt   (14, 0);
			stmt.setInt   (15, 0);
			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * Keeps tcijene in step with the new mpcije for this store and sifart, and skips everything
	 * when tvrprom_dalicije is 1. Otherwise an existing row is overwritten only if its datpri is
	 * not later than this document's date, and a missing row is inserted.
	 */
	private boolean dodaj_cijenu()
	{
		if(tvrprom_dalicije == 1) return true;
		
		PreparedStatement stmt_read; 


		try {
			String sql="";
			//citaj tcijene
			sql = "select datpri ,cijena1 ,flag, bropri, brstapri       from tcijene "+
			"      where poduzece  = "       + w_poduzece      +
			"   and siftrg    = "       + w_trgovina      +
			"   and sifart    = "       + temp_art;

			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();
			tcijene_cijena1=0;
			tcijene_flag=0;

			// zap_* are cleared so that a missing tcijene row leaves an old price of 0 for the
			// tpromc_prep comparison.
			zap_cijena1=0;
			zap_primka=0;
			zap_stavka=0;



			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			int i1=0;
			int i2=0;
			// Dates are compared as year*10000 + month*100 + day, which sorts in calendar order. A
			// stored date that cannot be parsed leaves i2 at 0, so the update happens.
			i1 = Integer.parseInt(dyear)*10000+ Integer.parseInt(dmonth)*100 +Integer.parseInt(dday) ;
			if(rs.next()){
				// postoji, uzmi staru cijenu

				try {
					novi_datum = rs.getString(1);
					dyear = novi_datum.substring(0,4);
					dmonth = novi_datum.substring(5,7);
					dday = novi_datum.substring(8);
					i2= Integer.parseInt(dyear)*10000+ Integer.parseInt(dmonth)*100 +Integer.parseInt(dday) ;
				} catch(Exception se) {
				}

				tcijene_cijena1 = rs.getDouble ("cijena1");
				tcijene_flag    = rs.getInt ("flag");

				// The existing row's price, document and row are kept in zap_* before any update
				// overwrites them.
				zap_cijena1 = rs.getDouble ("cijena1");
				zap_primka  = rs.getInt ("bropri");
				zap_stavka  = rs.getInt ("brstapri");

				// cijena se mijenja samo ako primka nije starija od postojece cijene
				if(i2<=i1){
					if(!upd_cije()){
						return false;
					}
				}  
			} else {
				// ne postoji
				if(!ins_cije()) {
					return false;					 
				}

			}

			rs.close();
			stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;          
	}

	/**
	 * New tcijene row: cijena1 is s_kalkulacija_8, and cijena2 is s_kalkulacija_8 minus
	 * s_kalkulacija_15, e.g. 125.00 - 25.00 = 100.00. cijena3 and the flag start at 0.
	 */
	private boolean ins_cije()
	{             
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt   (1,  Integer.parseInt(w_poduzece));
			stmt.setInt   (2,  Integer.parseInt(w_trgovina));
			stmt.setInt   (3,  Integer.parseInt(temp_art));
			stmt.setInt   (4,  insert_bropri);
			stmt.setInt   (5,  Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (6,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			double pom = s_kalkulacija_8 - s_kalkulacija_15;
			stmt.setDouble   (7,  s_kalkulacija_8);
			stmt.setDouble   (8,  pom);
			stmt.setDouble   (9,  0.0);
			stmt.setInt   (10, 0);
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (11,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (12, 0);

			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * Overwrites document, row, date and prices in every tcijene row for this company, store and
	 * sifart, using the same formulas as ins_cije, and sets flag back to 0.
	 */
	private boolean upd_cije()
	{             
		try {
			PreparedStatement stmt = con.prepareStatement(
				    "update tcijene         "+
				    "   set bropri   = ?  ,"+
				    "      brstapri = ?  ,"+
				    "      datpri   = ?  ,"+
				    "      cijena1  = ?  ,"+
				    "      cijena2  = ?  ,"+
				    "      cijena3  = ?  ,"+
				    "      flag     = 0    "+
				    " where poduzece  = "   + w_poduzece      +
					"   and siftrg    = "   + w_trgovina      +
					"   and sifart    = "   + temp_art);

			stmt.setInt   (1,  insert_bropri);
			stmt.setInt   (2,  Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (3,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			double pom = s_kalkulacija_8 - s_kalkulacija_15;
			stmt.setDouble   (4,  s_kalkulacija_8);
			stmt.setDouble   (5,  pom);
			stmt.setDouble   (6,  0.0);
	
			stmt.executeUpdate();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}


	/**
	 * Applies the line to the tzalihe_mp row of store w_trgovina for the year. zap_kolicina
	 * records kolzal before the change, or 0 for a new row. An existing row is updated by the
	 * difference; a new row is inserted with the full amounts.
	 */
	private boolean dodaj_zalihe()
	{


		PreparedStatement stmt_read; 
		try {
			String sql="";
			//citaj zalihe artikla
			sql =  "select kolzal ,             "+
			"       vrizal ,             "+
			"       kolula ,             "+
			"       vriula          "+
			"  from tzalihe_mp     "+
			" where poduzece  = "        + w_poduzece      +
			"   and siftrg    = "       + w_trgovina      +
			"   and godzal    = "       + w_godina        +
			"   and sifart    = "       + temp_art;

			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal=0;
            tzalihe_vrizal=0;
            tzalihe_kolula=0;
            tzalihe_vriula=0;
                
			zap_kolicina = 0;
			if(rs.next()){
				// postoji, uzmi postojece zalihe
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolula = Double.parseDouble(rs.getString(3));
				tzalihe_vriula = Double.parseDouble(rs.getString(4));
				zap_kolicina = tzalihe_kolzal;
				if(!upd_zalihe()) {
					return false;
				}                    	
			} else {
				if(!ins_zalihe()) {
					return false;
				}
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;           
	}    

	/**
	 * New stock row: kolicina goes into columns 8 and 10, and kolicina * s_kalkulacija_8 into
	 * columns 9 and 11, e.g. 4 * 12.50 = 50.00. Column 5 is null, column 15 is the document date,
	 * and the last column is a literal null.
	 */
	private boolean ins_zalihe()
	{ 

		try {
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null )");

			stmt.setInt   (1,  Integer.parseInt(w_poduzece));
			stmt.setInt   (2,  Integer.parseInt(temp_art));
			stmt.setInt   (3,  Integer.parseInt(w_trgovina));
			stmt.setInt   (4,  Integer.parseInt(w_godina));
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (5,  null);
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (6,  0);
			stmt.setInt   (7,  0);
			stmt.setDouble   (8,  tartikli_kolicina);
			stmt.setDouble   (9,  tartikli_kolicina*s_kalkulacija_8);
			stmt.setDouble   (10,  tartikli_kolicina);
			stmt.setDouble   (11,  tartikli_kolicina*s_kalkulacija_8);
			stmt.setInt   (12, 0 );		
			stmt.setInt   (13, 0 );		
			stmt.setInt   (14, 0 );		
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (15,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}   
	private boolean upd_zalihe()
	{ 

		try {

			PreparedStatement stmt = con.prepareStatement(
				    "update tzalihe_mp    "+
				    "   set kolzal = ?,"+
				    "      vrizal = ?,"+
				    "      kolula = ?,"+
				    "      vriula = ?,"+
				    "      zadulaz = ?   "+
				    " where poduzece  = "   + w_poduzece      +
					"   and siftrg    = "   + w_trgovina      +
					"   and godzal    = "   + w_godina        +
					"   and sifart    = "   + temp_art);

			stmt.setDouble  (1,  tzalihe_kolzal-old_kolicina+tartikli_kolicina);
			stmt.setDouble  (2,  tzalihe_vrizal-old_kolicina*old_mpcije+tartikli_kolicina*s_kalkulacija_8);
			stmt.setDouble  (3,  tzalihe_kolula-old_kolicina+tartikli_kolicina);
			stmt.setDouble  (4,  tzalihe_vriula-old_kolicina*old_mpcije+tartikli_kolicina*s_kalkulacija_8);
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (5,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}   

	/**
	 * Locks every header field and the partner and tvrprom combos. Making w_datpri read-only is
	 * what marks the header as saved.
	 */
	private boolean protect_glava()
	{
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
		Csifpart.setEnabled(false);
		Csifprom.setEnabled(false);
		
		w_sifskla.setEditable(false);
		
		return true;
	}

	/**
	 * Restores the new-document state: editable header, default values, zeroed tvrprom flags,
	 * s_kalkulacija_0 to 15, stock scratch, numbers and temp_art, and a blank table. read_chk
	 * reloads the tchk flags.
	 */
	private boolean clear_all()
	{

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
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);

		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));            
		try {
			PreparedStatement stmt_read;
			String sql;

			sql =  "select t1.poduzece, "+
			"       t1.siftrg,   "+
			"       t1.sifpart,  "+
			"       t2.nazpart1  "+
			"  from ttrgovin t1 ,tpartner t2 "+
			" where t1.poduzece = "       + w_poduzece.trim()   +
			"   and t2.poduzece = "       + w_poduzece.trim()   +
			"   and t1.siftrg   = "       + w_trgovina.trim()   +
			"   and t1.sifpart = t2.sifpart "   +
			" order by 1,2";
			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();		  

			if(rs.next()) {                
				w_naztrg.setValue(rs.getString(4));	
			} else {                
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
			w_naztrg.setValue("Trgovina misteriozno nestala !! ");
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
		w_sifprom.setValue(new Integer(0));
		w_nazprom.setValue(new String(""));
		w_komentar.setValue(new String(""));

		w_brdost.setValue(new String(""));
		w_datdost.setValue(new Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new Date());
		w_transdoc.setValue(new String("VP->MP"));
		w_dattrans.setValue(new Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new Date());

		// Focus goes to the date, the first editable header field.
		w_datpri.requestFocus();
		
		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;
		
		s_kalkulacija_0  = new Double(0.0);
		s_kalkulacija_1  = new Double(0.0);
		s_kalkulacija_2  = new Double(0.0);
		s_kalkulacija_3  = new Double(0.0);
		s_kalkulacija_4  = new Double(0.0);
		s_kalkulacija_5  = new Double(0.0);
		s_kalkulacija_6  = new Double(0.0);
		s_kalkulacija_7  = new Double(0.0);
		s_kalkulacija_8  = new Double(0.0);
		s_kalkulacija_9  = new Double(0.0);
		s_kalkulacija_10 = new Double(0.0);
		s_kalkulacija_11 = new Double(0.0);
		s_kalkulacija_12 = new Double(0.0);
		s_kalkulacija_13 = new Double(0.0);
		s_kalkulacija_14 = new Double(0.0);
		s_kalkulacija_15 = new Double(0.0);
		old_kolicina=0;
		old_mpcije=0;
		tzalihe_kolzal=0;
        tzalihe_vrizal=0;
        tzalihe_kolula=0;
        tzalihe_vriula=0;
		insert_bropri=0;
		insert_brojtk=0;
		temp_art="";
		temp_calc=0;
		
		// cisti tabelu
       	wbrojac=999;         
		// Every row goes back to the getFileStats layout: its 1-based number in column 0, Integer
		// 0 in column 2 as the empty marker, and Double 0 in column 5 so the quantity editor's
		// cast holds.
		int i=0;                                    
		double a = 0;
		String pom="";

		for(i=0; i< wbrojac; i++){
			jt.setValueAt(String.valueOf(i+1),i,0);  //redak
			jt.setValueAt(pom,i,1);					 //dob bar artikl
			jt.setValueAt(new Integer(0),i,2);		 //artikal
			jt.setValueAt(pom,i,3);                  //Naziv artikl
			jt.setValueAt(pom,i,4);                  //JM
			jt.setValueAt(new Double(a),i,5);        //kolicina
		} 
		return true;
	}
		
	
	/**
	 * Initial table data: 999 rows with the 1-based row number as text, empty strings, Integer 0
	 * as sifart and Double 0 as quantity. These types matter, because isCellEditable parses column
	 * 2 and the quantity editor and renderer cast column 5 to Double.
	 */
	public Object[][]  getFileStats()
	{
		wbrojac=999;
		Object[][] results =  new Object[wbrojac][6];
		int i=0;                                    
		double a = 0;
		String pom="";

		for(i=0; i< wbrojac; i++){
			results[i][0] = String.valueOf(i+1);  //redak
			results[i][1] = pom;                  //artikal,dob,bar
			results[i][2] = new Integer(0);       //sifart
			results[i][3] = pom;              //ArtNaziv
			results[i][4] = pom;                  //jm
			results[i][5] = new Double(a);        //kolicina
		} 

		return results;
	} 
	
	/**
	 * Shows errmsg in a modal warning dialog. The property listener hides the dialog once the
	 * option pane's value is set, and DO_NOTHING_ON_CLOSE leaves the pane's button as the only way
	 * out. setVisible(true) blocks until then.
	 */
	private static void Greska(final String errmsg) {
		JOptionPane optionPane;
		optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);

		JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				if (dialog.isVisible() && (e.getSource() == optionPane)
				    && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	} 

	/**
	 * Reads oj of the tvrdokum row with sifdok 200 into w_dali_200. A missing row makes insert_all
	 * fail before anything is written.
	 */
	private boolean citaj_dalioj()
	{
		PreparedStatement stmt_read; 
		try {
			String sql="";
			//citaj oj za dokument 200
			sql = " select oj from tvrdokum where       poduzece = "+ w_poduzece+
			" and    sifdok =  200 ";
			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();		  
			if(rs.next()){
				w_dali_200=Integer.parseInt(rs.getString("oj"));
				rs.close();
				stmt_read.close();
				return true;
			}else{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument 200 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
			}
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * Reads the sifdok 200 counter for the year into insert_bropri_vp. The oj = w_sifskla filter
	 * is added only when w_dali_200 is 1; without it, the first returned row is used.
	 */
	private boolean citaj_broj_vp()
	{ 

		PreparedStatement stmt_read;
		try {
			String sql="";

			sql =  "select broj          "+
			"  from tbroj        "+
			" where poduzece  = "   +   w_poduzece     +
			"   and godina    = "   +   w_godina       +
                        "   and sifdok    =  200 ";
			if(w_dali_200 == 1) {
                            sql =sql+ "   and oj        = "   +   w_sifskla.getText();
			}
			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();		  
			if(rs.next()){
				insert_bropri_vp =Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}else{
			poruka.setForeground(Color.green.darker());
			poruka.setText("Nema brojeva primki vp - 200");
			rs.close();
			stmt_read.close();
			return false;
			}
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}
	/**
	 * Stores insert_bropri_vp + 1 using the same filter as citaj_broj_vp. Without the oj
	 * condition, it updates every sifdok 200 row of the company and year.
	 */
	private boolean update_broj_vp()
	{ 
		String ppp = "";
	    PreparedStatement stmt;
		try {
                      if(w_dali_200 == 1) {
                         ppp =  "   and oj        = "   +   w_sifskla.getText();
               		}
	              stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "   +   w_poduzece     +
			" and godina    = "   +   w_godina       +
                        "   and sifdok    =  200 "+ppp);

			stmt.setInt(1, insert_bropri_vp+1);
			stmt.executeUpdate();
			return true;

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Writes the tprigla_vp header under store w_sifskla with number insert_bropri_vp. It shares
	 * insert_brojtk with the _mp header and stores insert_bropri as text in column 11, so each
	 * header names the other's number. Columns 13 and 17 take w_brrac and w_doprsa here.
	 */
	private boolean dodaj_glavu_primke_vp()
	{

		try {
			PreparedStatement stmt = con.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt   (1,  Integer.parseInt(w_poduzece));
			stmt.setInt   (2,  Integer.parseInt(w_sifskla.getText()));
			stmt.setInt   (3,  Integer.parseInt(w_godina));
			stmt.setInt   (4,  insert_bropri_vp);
			stmt.setInt   (5,  0);
			stmt.setInt   (6,  insert_brojtk);	
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (7,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (8,  Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9,  "Dostavnica je primka u mp"+w_komentar.getText());
			stmt.setInt   (10,  Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11,  (insert_bropri)+"");
	try {
				ddd = w_datdost.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (12,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13,  w_brrac.getText());
			try {
				ddd = w_datrac.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (14,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15,  w_transdoc.getText());	
			try {
				ddd = w_dattrans.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (16,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17,  w_doprsa.getText());	
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (18,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (19,  0);
			stmt.setString(20,  w_operater);

			poruka.setForeground (Color.green.darker());
			poruka.setText       ("Podaci dodani");


			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Like dodaj_stavku, but for tprista_vp of store w_sifskla. The date is bound as a parameter,
	 * so a match also needs the line's datpri to equal the document date.
	 */
	private boolean dodaj_stavku_vp()
	{
		PreparedStatement stmt_read;

		try {
			ddd = w_datpri.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
		} catch(Exception sqlf) {
			System.out.println(sqlf);
		}        

		try {
			String sql="";
			//insert stavke primke
			sql = "select kolicina,mpcije    from tprista_vp   where poduzece  = "       + w_poduzece      +
			"   and sifskla    = "       + w_sifskla.getText()      +
			"   and godpri    = "       + w_godina        +
			"   and datpri    =  ? "    +
			"   and bropri    = "       + insert_bropri_vp + 	
			"   and brstapri  = "       + (jt.getValueAt(w_y, 0)).toString();
			stmt_read = con.prepareStatement(sql);


            try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt_read.setDate  (1,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}

            ResultSet rs = stmt_read.executeQuery();

			vp_old_kolicina=0;
			vp_old_mpcije=0;

			if(rs.next()){
				
                // Unparsable values become 0.
                try {
					vp_old_kolicina=Double.parseDouble(rs.getString(1));
		        } catch(Exception sqlf) {
		        	vp_old_kolicina=Double.parseDouble("0");
            	}
                try {
					vp_old_mpcije=Double.parseDouble(rs.getString(2));
				} catch(Exception sqlf) {
					vp_old_mpcije=Double.parseDouble("0");
            	}
				
				if(!update_stavka_primke_vp()){
					rs.close();
					stmt_read.close();
					return false;
				}
			} else {
				if(!dodaj_stavku_primke_vp()){
					rs.close();
					stmt_read.close();
					return false;
				}
			}

			rs.close();
			stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Updates an existing _vp line with the negated kolicina. Unlike the _mp line, jporez and
	 * vporez are 0, mpmarza and jmpmarza take s_kalkulacija_13, and mpcije takes s_kalkulacija_0.
	 * jmpvrije and vpcije both take s_jmpvrije - s_kalkulacija_15, e.g. 12.50 - 2.50 = 10.00.
	 */
	private boolean update_stavka_primke_vp()
	{
  
		try {
			PreparedStatement stmt = con.prepareStatement(
			        "update tprista_vp        "+
					"   set kolicina  = ? ,"+
					"       formula   = ? ,"+
					"       fakcije   = ? ,"+
					"       fakrab    = ? ,"+         
					"       ozrab     = ? ,"+              
					"       zavtro1   = ? ,"+ 
					"       oztros1   = ? ,"+  
					"       zavtro2   = ? ,"+ 
					"       oztros2   = ? ,"+  
					"       zavtro3   = ? ,"+ 
					"       oztros3   = ? ,"+      
					"       mpmarza   = ? ,"+      
					"       ozmpmar   = ? ,"+      
					"       sifpor    = ? ,"+      
					"       jporez    = ? ,"+      
					"       vporez    = ? ,"+      
					"       mpcije    = ? ,"+      
					"       sifoper   = ? ,"+      
					"       jfakvrije = ? ,"+      
					"       jnabvrije = ? ,"+      
					"       jrabat    = ? ,"+    
					"       jtros1    = ? ,"+      
					"       jtros2    = ? ,"+      
					"       jtros3    = ? ,"+      
					"       jmpmarza  = ? ,"+      
					"       stopapor  = ? ,"+      
					"       jmpvrije  = ? ,"+
					"       vpcije    = ?  "+      
					" where poduzece  = "       + w_poduzece     +
					"   and sifskla    = "       + w_sifskla.getText()     +
					"   and godpri    = "       + w_godina       +
					"   and bropri    = "       + insert_bropri_vp +
	                "   and brstapri  = "       + jt.getValueAt(w_y, 0).toString());		 


			//kolicina  = ? ,"+
			stmt.setDouble  (1,       tartikli_kolicina*(-1));
			// formula   = ? ,"+
			stmt.setInt    (2,       s_kalkulacija_21);  
			// fakcije   = ? ,"+      
			stmt.setDouble  (3,       s_kalkulacija_0); 
			//fakrab    = ? ,"+         
			stmt.setDouble  (4,       s_kalkulacija_1);  
			//ozrab     = ? ,"+              
			stmt.setString  (5,       s_kalkulacija_16);    
			//zavtro1   = ? ,"+ 
			stmt.setDouble  (6,       s_kalkulacija_4);
			//oztros1   = ? ,"+  
			stmt.setString  (7,       s_kalkulacija_17);    
			//zavtro2   = ? ,"+ 
			stmt.setDouble  (8,       s_kalkulacija_5);
			//oztros2   = ? ,"+  
			stmt.setString  (9,      s_kalkulacija_18);    
			//zavtro3   = ? ,"+ 
			stmt.setDouble  (10,      s_kalkulacija_6);
			//oztros3   = ? ,"+      
			stmt.setString  (11,       s_kalkulacija_19);    
			//mpmarza   = ? ,"+      
			stmt.setDouble  (12,      s_kalkulacija_13);
			//ozmpmar   = ? ,"+      
			stmt.setString  (13,       s_kalkulacija_20);    
			//sifpor    = ? ,"+      
			stmt.setInt    (14,       tartikli_sifpor); 
			//jporez    = ? ,"+      
			stmt.setDouble  (15,       0);
			//vporez    = ? ,"+      
			stmt.setDouble  (16,       0);
			//mpcije    = ? ,"+      
			stmt.setDouble  (17,      s_kalkulacija_0);
			///sifoper   = ? ,"+      
			stmt.setString  (18,       w_operater);  
			//jfakvrije = ? ,"+      
			stmt.setDouble  (19,         s_jfakvrije);
			//jnabvrije = ? ,"+      
			stmt.setDouble  (20,         s_jnabvrije);
			//jrabat    = ? ,"+      
			stmt.setDouble  (21,         s_jrabat);
			//jtros1    = ? ,"+      
			stmt.setDouble  (22,         s_jtros1);
			//jtros2    = ? ,"+      
			stmt.setDouble  (23,         s_jtros2);
			//jtros3    = ? ,"+      
			stmt.setDouble  (24,         s_jtros3);
			//jmpmarza  = ? ,"+      
			stmt.setDouble  (25,         s_kalkulacija_13);
			//stopapor  = ? ,"+      
			stmt.setDouble  (26,         s_stopapor);
			//jmpvrije  = ? ,"+      
			stmt.setDouble  (27,         s_jmpvrije-s_kalkulacija_15);
			stmt.setDouble  (28,         s_jmpvrije-s_kalkulacija_15);
			poruka.setForeground (Color.green.darker());
			poruka.setText       ("Podaci promijenjeni");
			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;          
	}

	/**
	 * Inserts a new _vp line with negated kolicina and the s1_ values. fakcije, jfakvrije and
	 * jnabvrije are s1_jfakvrije - s1_jrabat (10.00 - 1.00 = 9.00). fakrab and jrabat are 0 with
	 * ozrab "P", mpmarza and ozmpmar come from s1_, jporez and vporez are 0, and mpcije and
	 * jmpvrije are s1_jmpvrije.
	 */
	private boolean dodaj_stavku_primke_vp()
	{
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tprista_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");
			stmt.setInt   (1,  Integer.parseInt(w_poduzece));
			stmt.setInt   (2,  Integer.parseInt(w_sifskla.getText()));
			stmt.setInt   (3,  Integer.parseInt(w_godina));
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (4,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (5,  insert_bropri_vp);
			stmt.setInt   (6,  Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt   (7,  Integer.parseInt(temp_art));
			stmt.setInt   (8,  Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, tartikli_kolicina*(-1));
			// formula   = ? ,"+
			stmt.setInt    (10,       s_kalkulacija_21);  
			// fakcije   = ? ,"+      
			stmt.setDouble  (11,       s1_jfakvrije-s1_jrabat); 
			//fakrab    = ? ,"+  // nula tu        
			stmt.setDouble  (12,       0);  
			//ozrab     = ? ,"+              
			stmt.setString  (13,       "P");    
			//zavtro1   = ? ,"+ 
			stmt.setDouble  (14,       s_kalkulacija_4);
			//oztros1   = ? ,"+  
			stmt.setString  (15,       s_kalkulacija_17);    
			//zavtro2   = ? ,"+ 
			stmt.setDouble  (16,       s_kalkulacija_5);
			//oztros2   = ? ,"+  
			stmt.setString  (17,      s_kalkulacija_18);    
			//zavtro3   = ? ,"+ 
			stmt.setDouble  (18,      s_kalkulacija_6);
			//oztros3   = ? ,"+      
			stmt.setString  (19,       s_kalkulacija_19);    
			//mpmarza   = ? ,"+ //puni manipulacijskom     
			stmt.setDouble  (20,      s1_mpmarza);
			//ozmpmar   = ? ,"+  //puni manipulacijskom    
			stmt.setString  (21,      s1_ozmpmar);    
			//sifpor    = ? ,"+      
			stmt.setInt    (22,       tartikli_sifpor); 
			//jporez    = ? ,"+      
			stmt.setDouble  (23,       0);
			//vporez    = ? ,"+      
			stmt.setDouble  (24,       0);
			//mpcije    = ? ,"+      
			stmt.setDouble  (25,      s1_jmpvrije);
			///sifoper   = ? ,"+      
			stmt.setString  (26,       w_operater);  
			//jfakvrije = ? ,"+      
			stmt.setDouble  (27,         s1_jfakvrije-s1_jrabat);
			//jnabvrije = ? ,"+      
			stmt.setDouble  (28,         s1_jfakvrije-s1_jrabat);
			//jrabat    = ? ,"+      
			stmt.setDouble  (29,         0);
			//jtros1    = ? ,"+      
			stmt.setDouble  (30,         s_jtros1);
			//jtros2    = ? ,"+      
			stmt.setDouble  (31,         s_jtros2);
			//jtros3    = ? ,"+      
			stmt.setDouble  (32,         s_jtros3);
			//jmpmarza  = ? ,"+      
			stmt.setDouble  (33,         s1_jmpmarza);
			//stopapor  = ? ,"+      
			stmt.setDouble  (34,         0);
			//jmpvrije  = ? ,"+      
			stmt.setDouble  (35,         s1_jmpvrije);
			// Columns 36 to 39 get 0, empty text, 0 and s1_jmpvrije.
			stmt.setDouble  (36,         0);
			stmt.setString  (37,         "");                
			stmt.setDouble  (38,         0);
			stmt.setDouble  (39,         s1_jmpvrije);
			poruka.setForeground (Color.green.darker());
			poruka.setText       ("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;          
	}

	// stara varijanta upisa stavke primke VP, ne koristi se
	private boolean dodaj_stavku_primke_vp_ZA_BRISATI_OD20180112()
	{
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tprista_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");
			stmt.setInt   (1,  Integer.parseInt(w_poduzece));
			stmt.setInt   (2,  Integer.parseInt(w_sifskla.getText()));
			stmt.setInt   (3,  Integer.parseInt(w_godina));
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (4,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (5,  insert_bropri_vp);
			stmt.setInt   (6,  Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt   (7,  Integer.parseInt(temp_art));
			stmt.setInt   (8,  Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, tartikli_kolicina*(-1));
			// formula   = ? ,"+
			stmt.setInt    (10,       s_kalkulacija_21);  
			// fakcije   = ? ,"+      
			stmt.setDouble  (11,      s_kalkulacija_0); 
			//fakrab    = ? ,"+         
			stmt.setDouble  (12,      s_kalkulacija_1);  
			//ozrab     = ? ,"+              
			stmt.setString  (13,       s_kalkulacija_16);    
			//zavtro1   = ? ,"+ 
			stmt.setDouble  (14,       s_kalkulacija_4);
			//oztros1   = ? ,"+  
			stmt.setString  (15,       s_kalkulacija_17);    
			//zavtro2   = ? ,"+ 
			stmt.setDouble  (16,       s_kalkulacija_5);
			//oztros2   = ? ,"+  
			stmt.setString  (17,      s_kalkulacija_18);    
			//zavtro3   = ? ,"+ 
			stmt.setDouble  (18,      s_kalkulacija_6);
			//oztros3   = ? ,"+      
			stmt.setString  (19,       s_kalkulacija_19);    
			//mpmarza   = ? ,"+      
			stmt.setDouble  (20,      0);
			//ozmpmar   = ? ,"+      
			stmt.setString  (21,      s_kalkulacija_20);    
			//sifpor    = ? ,"+      
			stmt.setInt    (22,       tartikli_sifpor); 
			//jporez    = ? ,"+      
			stmt.setDouble  (23,       0);
			//vporez    = ? ,"+      
			stmt.setDouble  (24,       0);
			//mpcije    = ? ,"+      
			stmt.setDouble  (25,      s_kalkulacija_3);
			///sifoper   = ? ,"+      
			stmt.setString  (26,       w_operater);  
			//jfakvrije = ? ,"+      
			stmt.setDouble  (27,         s_jfakvrije);
			//jnabvrije = ? ,"+      
			stmt.setDouble  (28,         s_jnabvrije);
			//jrabat    = ? ,"+      
			stmt.setDouble  (29,         s_jrabat);
			//jtros1    = ? ,"+      
			stmt.setDouble  (30,         s_jtros1);
			//jtros2    = ? ,"+      
			stmt.setDouble  (31,         s_jtros2);
			//jtros3    = ? ,"+      
			stmt.setDouble  (32,         s_jtros3);
			//jmpmarza  = ? ,"+      
			stmt.setDouble  (33,         0);
			//stopapor  = ? ,"+      
			stmt.setDouble  (34,         0);
			//jmpvrije  = ? ,"+      
			stmt.setDouble  (35,         s_jfakvrije);
			stmt.setDouble  (36,         0);
			stmt.setString  (37,         "");                
			stmt.setDouble  (38,         0);
			stmt.setDouble  (39,         s_jfakvrije);
			poruka.setForeground (Color.green.darker());
			poruka.setText       ("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;          
	}

	/**
	 * Takes the line out of the source store's stock. It runs the same select as dodaj_zalihe, but
	 * on the tzalihe_mp row whose siftrg is w_sifskla.
	 */
	private boolean dodaj_zalihe_vp()
	{


		PreparedStatement stmt_read; 
		try {
			String sql="";
			//citaj zalihe artikla na skladistu
			sql =  "select kolzal ,             "+
			"       vrizal ,             "+
			"       kolula ,             "+
			"       vriula          "+
			"  from tzalihe_mp     "+
			" where poduzece  = "        + w_poduzece      +
			"   and siftrg    = "       + w_sifskla.getText()      +
			"   and godzal    = "       + w_godina        +
			"   and sifart    = "       + temp_art;

			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal=0;
            tzalihe_vrizal=0;
            tzalihe_kolula=0;
            tzalihe_vriula=0;

			if(rs.next()){
				// postoji, uzmi postojece zalihe
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolula = Double.parseDouble(rs.getString(3));
				tzalihe_vriula = Double.parseDouble(rs.getString(4));
				if(!upd_zalihe_vp()) {
					rs.close();
					stmt_read.close();
					return false;
				}                    	
			} else {
				if(!ins_zalihe_vp()) {
					rs.close();
					stmt_read.close();
					return false;
				}
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;           
	}    

	/**
	 * New source stock row with negative amounts: 4 units at 12.50 give -4 and -50.00.
	 */
	private boolean ins_zalihe_vp()
	{ 

		try {
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null)");

			stmt.setInt   (1,  Integer.parseInt(w_poduzece));
			stmt.setInt   (2,  Integer.parseInt(temp_art));
			stmt.setInt   (3,  Integer.parseInt(w_sifskla.getText()));
			stmt.setInt   (4,  Integer.parseInt(w_godina));
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (5,  null);
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (6,  0);
			stmt.setInt   (7,  0);
			stmt.setDouble   (8,  tartikli_kolicina*(-1));
			stmt.setDouble   (9,  tartikli_kolicina*s_kalkulacija_8*(-1));
			stmt.setDouble   (10,  tartikli_kolicina*(-1));
			stmt.setDouble   (11,  tartikli_kolicina*s_kalkulacija_8*(-1));
			stmt.setInt   (12, 0 );		
			stmt.setInt   (13, 0 );		
			stmt.setInt   (14, 0 );		
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (15,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}   
	private boolean upd_zalihe_vp()
	{ 

		try {

			PreparedStatement stmt = con.prepareStatement(
				    "update tzalihe_mp    "+
				    "   set kolzal = ?,"+
				    "      vrizal = ?,"+
				    "      kolula = ?,"+
				    "      vriula = ?,"+
				    "      zadulaz = ?   "+
				    " where poduzece  = "   + w_poduzece      +
					"   and siftrg   = "   + w_sifskla.getText()     +
					"   and godzal   = "   + w_godina        +
					"   and sifart   = "   + temp_art);
			stmt.setDouble  (1,  tzalihe_kolzal-(old_kolicina*(-1))+tartikli_kolicina*(-1));
			stmt.setDouble  (2,  tzalihe_vrizal-(old_kolicina*old_mpcije*(-1)) +tartikli_kolicina*(-1)*s_kalkulacija_8);
			stmt.setDouble  (3,  tzalihe_kolula-(old_kolicina*(-1))+tartikli_kolicina*(-1));
			stmt.setDouble  (4,  tzalihe_vriula-(old_kolicina*old_mpcije*(-1))+tartikli_kolicina*(-1)*s_kalkulacija_8 ) ;
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (5,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}   
	
	/**
	 * Reads the zapisnik column of the _mp line just written into insert_zapisnik (0 when none)
	 * and hands over to dodaj_stavku_zapisnika. A missing line makes the save fail.
	 */
	private boolean dodaj_zapisnik()
	{
		
		try {
		String sql="";
			//citaj zapisnik stavke primke
			sql = "select zapisnik    from tprista_mp   where poduzece  = "       + w_poduzece      +
			"   and siftrg    = "       + w_trgovina      +
			"   and godpri    = "       + w_godina        +
			"   and bropri    = "       + insert_bropri +
			"   and brstapri  = "       + (jt.getValueAt(w_y, 0)).toString();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()){
				int pom =rs.getInt("zapisnik");
				if (pom ==0){
					insert_zapisnik=0;	
				} else{
					insert_zapisnik=pom;	
				}
				rs.close();
				stmt_read.close();
				return dodaj_stavku_zapisnika();
			}else{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
			return false;
			}
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
			}
		
	}    
	 
	
	/**
	 * Keeps tpromc_prep in step with price changes. If the linked record exists with status above
	 * 0, two new numbers are drawn: a copy with the new price, linked to the line, and a copy with
	 * negated kolinv. If it exists with status 0, only its novcije changes. If none exists, a
	 * record is created only when the new price differs from the tcijene price, e.g. 10.00 versus
	 * 12.00.
	 */
	private boolean dodaj_stavku_zapisnika() {         
		try {
			String sql="";
			//citaj zapisnik
			sql = "select                 "+
			"       poduzece       ,"+
			"       siftrg    ,"+
			"       godina    ,"+
			"       redni     ,"+
			"       status    ,"+
			"       sifart    ,"+
			"       datum     ,"+
			"       sifpor    ,"+
			"       bropri1   ,"+            
			"       brstapri1 ,"+            
			"       bropri2   ,"+            
			"       brstapri2 ,"+            
			"       kolinv    ,"+            
			"       stcije    ,"+            
			"       novcije       "+           
			"  from tpromc_prep     "+    
			" where poduzece  = "       + w_poduzece      +  
			"   and siftrg    = "   + w_trgovina      +
			"   and godina    = "       + w_godina        +
			"   and redni     = "   + insert_zapisnik;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()){
				int w_status =rs.getInt("status");
				if(w_status > 0) {
					// zapisnik vec obraden - novi zapisnik s novom cijenom
					if(!citaj_broj_zap()){
						return false;
					}
					if(!update_broj_zap()){
						return false;
					}
					if(!ins_stavku_zapisnika1(rs)) {
						return false;
					}
					//update stavku primke
					if(!update_stavka_primke_zap()) {
						// The first citaj_broj_zap overwrote insert_zapisnik, so the line is
						// linked to the new-price copy before the second number is drawn for the
						// reversing copy.
						return false;
					}
					// i storno starog zapisnika
					if(!citaj_broj_zap()){
						return false;
					}
					if(!update_broj_zap()){
						return false;
					}
					if(!ins_stavku_zapisnika_old(rs)) {
						return false;
					}

				} else {
					if(!upd_stavku_zapisnika()) {
						return false;
					}
				}  
			} else {
				// With no linked record, old and new prices decide. Equal prices write nothing,
				// and the line keeps its zapisnik value.
				if(zap_cijena1!=zap1_cijena1){
					if(!citaj_broj_zap()){
						return false;
					}
					if(!update_broj_zap()){
						return false;
					}
					if(!ins_stavku_zapisnika()) {
						return false;
					}
					//update stavku primke
					if(!update_stavka_primke_zap()) {
						return false;
					}
				}
			}
			rs.close();
			stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}         
		return true;
	}      
	
	/**
	 * Copies the fetched record under number insert_zapisnik with status 0 and the new price
	 * zap1_cijena1 as novcije. Its date is read back as yyyy-MM-dd text.
	 */
	private boolean ins_stavku_zapisnika1(ResultSet rs)
	{ 
		try {

			PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep ("+
			"      poduzece  ,"+
			"       siftrg    ,"+
			"       godina    ,"+
			"       redni     ,"+
			"       status    ,"+
			"       sifart    ,"+
			"       datum     ,"+
			"       sifpor    ,"+
			"       bropri1   ,"+            
			"       brstapri1 ,"+            
			"       bropri2   ,"+            
			"       brstapri2 ,"+            
			"       kolinv    ,"+            
			"       stcije    ,"+            
			"       novcije    "+           
			" )  "+
			"values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt   (1,  rs.getInt("poduzece"));
			stmt.setInt   (2,  rs.getInt("siftrg"));
			stmt.setInt   (3,  rs.getInt("godina"));
			stmt.setInt   (4,  insert_zapisnik);
			//status
			stmt.setInt   (5,  0);
			stmt.setInt   (6,  rs.getInt("sifart"));
			//datum
			try {
				ddd = rs.getString("datum");
                dyear = ddd.substring(0,4);
                dmonth = ddd.substring(5,7);
                dday = ddd.substring(8);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (7,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (8,  rs.getInt("sifpor"));

			stmt.setInt   (9,  rs.getInt("bropri1"));            
			stmt.setInt   (10,  rs.getInt("brstapri1"));            
			stmt.setInt   (11,  rs.getInt("bropri2"));            
			stmt.setInt   (12,  rs.getInt("brstapri2"));            
			stmt.setDouble   (13,  rs.getDouble("kolinv"));            
			stmt.setDouble   (14,  rs.getDouble("stcije"));            
			stmt.setDouble   (15,  zap1_cijena1);            


			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}         
		return true;
	}      
	
	/**
	 * Copies the fetched record under the second new number, with kolinv negated and its own
	 * stcije and novcije.
	 */
	private boolean ins_stavku_zapisnika_old(ResultSet rs)
	{ 
		try {

			PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep ("+
			"      poduzece  ,"+
			"       siftrg    ,"+
			"       godina    ,"+
			"       redni     ,"+
			"       status    ,"+
			"       sifart    ,"+
			"       datum     ,"+
			"       sifpor    ,"+
			"       bropri1   ,"+            
			"       brstapri1 ,"+            
			"       bropri2   ,"+            
			"       brstapri2 ,"+            
			"       kolinv    ,"+            
			"       stcije    ,"+            
			"       novcije    "+           
			" )  "+
			"values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt   (1,  rs.getInt("poduzece"));
			stmt.setInt   (2,  rs.getInt("siftrg"));
			stmt.setInt   (3,  rs.getInt("godina"));
			stmt.setInt   (4,  insert_zapisnik);
			//status
			stmt.setInt   (5,  0);
			stmt.setInt   (6,  rs.getInt("sifart"));
			//datum
			try {
				ddd = rs.getString("datum");
                dyear = ddd.substring(0,4);
                dmonth = ddd.substring(5,7);
                dday = ddd.substring(8);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (7,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (8,  rs.getInt("sifpor"));

			stmt.setInt   (9,  rs.getInt("bropri1"));            
			stmt.setInt   (10,  rs.getInt("brstapri1"));            
			stmt.setInt   (11,  rs.getInt("bropri2"));            
			stmt.setInt   (12,  rs.getInt("brstapri2"));            
			stmt.setDouble   (13,  rs.getDouble("kolinv")*(-1));            
			stmt.setDouble   (14,  rs.getDouble("stcije"));            
			stmt.setDouble   (15,  rs.getDouble("novcije"));            

			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}         
		return true;
	}      
	
	/**
	 * New record from the current save: the old tcijene document and row go into bropri1 and
	 * brstapri1, this line into bropri2 and brstapri2. kolinv is zap_kolicina, stcije the old
	 * price and novcije the new one.
	 */
	private boolean ins_stavku_zapisnika()
	{ 
		try {

			PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep ("+
			"      poduzece  ,"+
			"       siftrg    ,"+
			"       godina    ,"+
			"       redni     ,"+
			"       status    ,"+
			"       sifart    ,"+
			"       datum     ,"+
			"       sifpor    ,"+
			"       bropri1   ,"+            
			"       brstapri1 ,"+            
			"       bropri2   ,"+            
			"       brstapri2 ,"+            
			"       kolinv    ,"+            
			"       stcije    ,"+            
			"       novcije    "+           
			" )  "+
			"values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt   (1,  Integer.parseInt(w_poduzece));
			stmt.setInt   (2,  Integer.parseInt(w_trgovina));
			stmt.setInt   (3,  Integer.parseInt(w_godina));
			stmt.setInt   (4,  insert_zapisnik);
			//status
			stmt.setInt   (5,  0);
			stmt.setInt   (6,  Integer.parseInt(temp_art));
			//datum
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
               novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate  (7,  java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (8,  tartikli_sifpor);

			stmt.setInt   (9,  zap_primka);            
			stmt.setInt   (10,  zap_stavka);            
			stmt.setInt   (11,  zap1_primka);            
			stmt.setInt   (12,  zap1_stavka);            
			stmt.setDouble   (13,  zap_kolicina);            
			stmt.setDouble   (14,  zap_cijena1);            
			stmt.setDouble   (15,  zap1_cijena1);            

			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}         
		return true;
	}     

	/**
	 * Only novcije of the linked record changes.
	 */
	private boolean upd_stavku_zapisnika()
	{             
		try {

			PreparedStatement stmt = con.prepareStatement(
			"update tpromc_prep "+
			"set           novcije = ?    "+
			"where poduzece  = "   + w_poduzece      +  
			"   and siftrg    = "   + w_trgovina      +
			"   and godina    = "   + w_godina        +
			"   and redni     = "   + insert_zapisnik);

			stmt.setDouble   (1,  zap1_cijena1);
			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}         
		return true;
	}    
	
	/**
	 * Links the _mp line of row w_y to record insert_zapisnik.
	 */
	private boolean update_stavka_primke_zap()
	{
		try {
			PreparedStatement stmt = con.prepareStatement(
			        " update tprista_mp     "+
					" 	set zapisnik  = ?   " +
					" where poduzece  = "   + w_poduzece     +
					"   and siftrg    = "   + w_trgovina     +
					"   and godpri    = "   + w_godina       +
					"   and bropri    = "   + insert_bropri +
					"   and brstapri  = "   + jt.getValueAt(w_y, 0).toString());

			stmt.setInt  (1,       insert_zapisnik);

			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}         
		return true;
	}    
	
	/**
	 * Counter with sifdok 505 for the store, using the same read-then-store-plus-one scheme as the
	 * other tbroj counters.
	 */
	private boolean citaj_broj_zap()
	{ 

		PreparedStatement stmt_read;
		try {
			String sql="";

			sql =  "select broj          "+
			"  from tbroj        "+
			" where poduzece  = "   +   w_poduzece     +
			"   and godina    = "   +   w_godina       +
			"   and oj        = "   +   w_trgovina     +
			"   and sifdok    =  505 ";
			stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();		  
			if(rs.next()){
				insert_zapisnik=Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
			}
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	private boolean update_broj_zap()
	{ 

		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "   +   w_poduzece     +
			" and godina    = "   +   w_godina       +
			" and oj        = "   +   w_trgovina     +
			" and sifdok    =  505 ");

			stmt.setInt(1, insert_zapisnik+1);
			stmt.executeUpdate();
			return true;

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}


	/**
	 * Right-aligned renderer for column 5. Null shows as empty; any other value must be a Double
	 * and is formatted with the given pattern, e.g. 1234.5 as 1,234.50 with the kune pattern in an
	 * English locale.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;
		DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
		DecimalRenderer(DecimalFormat formatter) { 
			this.formatter = formatter; 
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		}
	} 

	/**
	 * Entry point. args[0] to args[7] go into w_poduzece, w_nivo, w_skladiste, w_trgovina,
	 * w_godina, w_status, w_operater and w_bropri_param, in that order; fewer than eight arguments
	 * throw before anything else. Then it reads IniXml settings, loads the driver, opens con and
	 * shows the frame. If con cannot be opened, the error is printed and the frame is still built.
	 */
	public static void main(String[] args){
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4]; 
		w_status     = args[5];
		w_operater   = args[6];
		w_bropri_param   = args[7];

		try {   

			
			try {
		        IniXml.IniXml();
		    } catch(Exception ep) {
		    	ep.printStackTrace();
		    }
			helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
			dbUser            = IniXml.opcije.get("dbUser", "N/A");
			dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
			// The date pattern comes from the same settings; the default keeps the layout that the
			// date slicing in the writes expects.
			dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

			//SQL Connection
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// con must be open before the constructor runs, because the constructor queries
				// it.
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			tf = new Mp25p02_1();
				tf.addWindowListener(new WindowAdapter() {
					
					
					// Closing from the title bar calls Mp25p02.pomrefresh and closes the shared
					// connection.
					public void windowClosing(WindowEvent e){
						try{ 
							Mp25p02.pomrefresh();
							con.close();
						} catch (Exception sqle){
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}  
					}
				});
		
			tf.setVisible(true);

		} 	catch (Exception e) { // Unknown exception
			e.printStackTrace();        
			System.out.println("Error in main");
		}
	}
}
