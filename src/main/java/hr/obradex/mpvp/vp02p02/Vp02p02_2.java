/*
 * Edits the header of a saved wholesale receipt and shows its item lines in a read-only table, all
 * over one shared JDBC connection. main copies eight arguments into static session fields, loads
 * settings through IniXml, opens the static connection con and only then builds the frame, because
 * the constructor already queries the database. When the receipt-number argument is non-zero, the
 * constructor loads the header from tprigla_vp and tpriglad_vp, validates it with ctrl_all and
 * fills the table from tprista_vp, looking up article names in tartikli. The OK button runs
 * ctrl_all and then update_all. update_all rewrites the header, the currency header, every item
 * row of the receipt and one trgok row in a single transaction, then locks the header fields. The
 * key numbers insert_bropri and insert_brojtk, read with the header, tie all of these updates to
 * the same receipt.
 */
package hr.obradex.mpvp.vp02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Swing frame for one receipt. Its own actionPerformed is empty; every button reacts through its
 * own anonymous listener, and all the database work goes through the static connection con.
 */
@SuppressWarnings({ "serial", "deprecation" })
public class Vp02p02_2 extends MyJFrame  implements  ActionListener {

	public static String w_prghelp   = "Vp02p02_2";

	// Settings copied from IniXml in main; each one falls back to "N/A" when the key is missing.
	// Only the four db* values are used in this class, to open the connection.
	public static  String helpDirectory     = "";
	public static  String databaseDirectory = "";
	public static  String sNameOfPdf = "";
	public static  String acrobatpath    = "";
	public static  String pdfDirectory   = "";
	public static  String dbDriver    = "";
	public static  String dbUrl = "";
	public static  String dbUser = "";
	public static  String dbPassword = "";
	// Pattern for every date field. main may replace it from the settings. The date checks and the
	// SQL conversions cut the field text at fixed positions (0-2 day, 3-5 month, 6 onward year),
	// so any replacement pattern must keep day, month and year at those offsets.
	public static String dateFormat = "dd/MM/yyyy";
	// Single connection opened in main and shared by every query and update here. update_all
	// switches it out of autocommit for its transaction. The windowClosed listener added in main
	// closes it.
	public static Connection con;
	// Row count of the item table. getFileStats and clear_all set it to 999; citaj_primku_stavke
	// uses a local variable of the same name instead.
	public static int wbrojac = 0;
	// Status line under the form. The validation and update methods write their errors in red and
	// their successes in dark green here. The constructor assigns it a new label twice; the label
	// placed on the panel is the one created last.
	protected static JLabel poruka;
	// Separator label that heads the currency block of the form.
	protected static JLabel linija;
	// Holds the text the table's isCellEditable override shows when someone tries to edit a cell.
	public String werrmsg = "     ";
	public static String sql_where =  "";
	// Session values filled from args[0] to args[7] in main; the constructor and every SQL
	// statement need them already set. They are kept as text and trimmed and parsed to int at each
	// use, so a non-numeric value makes the enclosing query throw.
	public static String w_poduzece = "0";
	public static String w_nivo     = "0";
	public static String w_skladiste= "0";
	public static String w_trgovina = "0";
	public static String w_godina   = "0";
	public static String w_status   = "0";
	public static String w_operater = "";
	// Receipt number to open. "0", or text that does not parse as an int, makes the constructor
	// skip loading the header, the validation and the item lines.
	public static String w_bropri_param = "";

	// Item table with 999 preset rows. It is static so that the loaders and clear_all can write
	// cells through it.
	private static JTable jt;
	// Flags read by read_chk from the first and second tchk rows of this company, in that order.
	// If a row is missing, the flag keeps its earlier value.
	public static int w_dali_dobart = 0;
	public static int w_dali_barcode= 0;

	public static int w_y   = 0; 

	public static int w_editor = 0;
	public static int w_editor1 = 0;

	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	// These three fields are static, so every instance of the frame shares them. The Artikli
	// listener reads w_sifpart through the class name, and each constructor call replaces all
	// three.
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
	public JFormattedTextField w_brrac ;
	public JFormattedTextField w_datrac ;
	public JFormattedTextField w_transdoc;
	public JFormattedTextField w_dattrans;
	public JFormattedTextField w_doprsa;
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_tecaj;
	public JFormattedTextField w_iznos_dev;
	public JFormattedTextField w_iznos_kn;
	public JFormattedTextField w_datdosp;

	// f1 is the owner and placement anchor of the modal error dialog built in Greska.
	public static JFrame tf;
	public static JFrame f1;

	// Pick lists bound to the code fields w_sifpart, w_sifprom and w_sifval. Each one receives the
	// company from w_poduzece; the currency list receives it already parsed to int.
	public Tpartner_Combo Csifpart ;
	public TvrpromVp_Combo Csifprom;
	public Tvalute_Combo Csifval   ;

	// Handed unchanged to Mp25p01_art.main when the Artikli button is pressed.
	public static JComponent p_artikal;

	// Filled by ctrl_all from columns 4 to 7 of the matching tvrprom row and set back to 0 by
	// clear_all.
	public int tvrprom_oznaka  ;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin ;
	public int tvrprom_vpcije  ;

	// zbirka podataka za kalkulaciju
	public static Double	s_kalkulacija_0  = new Double(0.0)	;     // kljuc tablice kalkulacija
	public static Double	s_kalkulacija_1 = new Double(0.0) 	;     // kljuc tablice kalkulacija
	public static Double	s_kalkulacija_2 = new Double(0.0) 	;     // kljuc tablice kalkulacija
	public static Double	s_kalkulacija_3 = new Double(0.0) 	;     // kljuc tablice kalkulacija
	// clear_all resets entries 0 to 15 to 0.0. The String entries 16 to 20 and the int entry 21
	// are not touched by any method here.
	public static Double s_kalkulacija_4 = new Double(0.0)   ;    // vpcijena
	public static Double s_kalkulacija_5 = new Double(0.0)   ;    // mpcijena
	public static Double s_kalkulacija_6 = new Double(0.0)   ;    // vpc + porez
	public static Double s_kalkulacija_7 = new Double(0.0)   ;    // osn.vpc.porez
	public static Double s_kalkulacija_8 = new Double(0.0)   ;    // mpc + porez
	public static Double s_kalkulacija_9 = new Double(0.0)   ;    // osn.mpc.porez
	public static Double s_kalkulacija_10= new Double(0.0)   ;    // iznos poreza
	public static Double s_kalkulacija_11= new Double(0.0)   ;    // marza
	public static Double s_kalkulacija_12= new Double(0.0)   ;    // rabat
	public static Double s_kalkulacija_13= new Double(0.0)   ;    // popust
	public static Double s_kalkulacija_14= new Double(0.0)   ;    // ukrbat
	public static Double s_kalkulacija_15= new Double(0.0)   ;    // krivmpc
	public static String s_kalkulacija_16 = new String("")	 ;     // kljuc tablice kalkulacija
	public static String s_kalkulacija_17 = new String("")	 ;     // kljuc tablice kalkulacija
	public static String s_kalkulacija_18 = new String("")	 ;     // kljuc tablice kalkulacija
	public static String s_kalkulacija_19 = new String("")	 ;     // kljuc tablice kalkulacija
	public static String s_kalkulacija_20 = new String("")	 ;     // kljuc tablice kalkulacija

	public static int  s_kalkulacija_21         					 ;  // vrsta pdv


	// pomocne varijable koje pamte vrijednosti zaliha, promijenjene količine, ... ( za odstranjene manje stavke)
	public static double old_kolicina = 0;
	// Stock and quantity helpers that clear_all sets back to zero.
	public static double old_mpcije =0 ;
	public static double tzalihe_kolzal = 0;
	public static double tzalihe_vrizal = 0;
	public static double tzalihe_kolula = 0;
	public static double tzalihe_vriula = 0;


	// Key numbers taken from the loaded header row. insert_bropri (column 4) goes into the WHERE
	// clause of every update. insert_brojtk (column 6) selects the trgok row by redbr and appears
	// after the slash in w_bropri1.
	public static int insert_bropri = 0 ;
	public static int insert_brojtk = 0 ;
	public  String  tartikli_ambalaza ;
	public  int     tartikli_sifrogr  ;
	public  int     tartikli_sifpor   ;
	public  double  tartikli_kolicina ;
	// Scratch strings shared by every date conversion. Each conversion overwrites them, so they
	// only hold meaningful values right after the slicing that sets them.
	public static  String ddd;
	public static  String dday;
	public static  String dmonth;
	public static  String dyear;
	public static  String novi_datum;

	// Cleared by clear_all, together with temp_calc.
	public static   String temp_art = "";
	public          int temp_calc = 0;
	public static   int win_calc  = 0;

	// Kept as a final field so that the table's isCellEditable override, an anonymous subclass,
	// can disable the button.
	public final JButton wartikli      ;

	// Headers for table        
	String[] titles = {"Red.\nbr", "Artikal,dob \nbarcod ","Artikal", " Naziv artikla " ,"JM ", Fun.Convert("Koli~ina")};  

	/// =========START CONSTRUCTOR ============================================================================	
	public  Vp02p02_2() throws ParseException {

		// Set the Title
		super.setTitle("Prijemni list - veleprodaja");
		// The constructor queries tskladis and tchk and may load a whole receipt. main must
		// therefore set the session fields and con before it runs.
		setLocation( 110, 100 );
		setSize( 800, 560 );

		//Create a formatter for decimals  - money))

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");	  

		//====== JFormatted = zapocinje definiranje polja ===========

		DecimalFormat f_sifra = new DecimalFormat("###0");
		// A MaskFormatter with '*' accepts any character in each position, so the length of the
		// mask is the maximum text length of the field.
		MaskFormatter f_bropri1 = new MaskFormatter("*************");
		MaskFormatter f_naztrg = new MaskFormatter("******************************");
		// This same integer format, without grouping, serves both w_bropri and w_sifpart. A
		// partner code therefore shows as plain digits, which matters for the six-character length
		// check in ctrl_all.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		MaskFormatter f_dost = new MaskFormatter("***************");

		DecimalFormat f_sifval = new DecimalFormat("##0");
		// Exchange rate keeps six decimals, so a value of 7.5 shows as 7.500000.
		DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
		DecimalFormat f_iznos_dev = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_iznos_kn = new DecimalFormat("##,###,##0.00");

		//====== JFormatted = zapocinje definiranje polja ===========

		w_siftrg = new JFormattedTextField(f_sifra);
		// Each field starts with a typed value (Integer, String, Date or Double) of the kind its
		// formatter produces, so getText gives text that the parsing code can read.
		w_siftrg.setValue(new Integer(0));	

		w_naztrg = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));	

		// w_bropri holds the numeric receipt number but is never placed on the panel. The visible
		// w_bropri1 shows "number/counter" instead.
		w_bropri = new JFormattedTextField(f_bropri);
		w_bropri.setValue(new Integer(0));	

		w_bropri1 = new JFormattedTextField(f_bropri1);
		w_bropri1.setValue(new String(""));

		// Date fields default to today. Loading a receipt overwrites them with the stored dates.
		w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new Date());	

		w_sifpart = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));

		w_nazpart1 = new JFormattedTextField(f_naztrg);
		w_nazpart1.setValue(new String(""));

		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));

		w_nazprom = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));

		w_komentar = new JFormattedTextField(f_komentar);
		w_komentar.setValue(new String(""));	

		w_brdost = new JFormattedTextField(f_dost);
		w_brdost.setValue(new String(""));

		w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdost.setValue(new Date());			

		w_brrac  = new JFormattedTextField(f_dost);  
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

		w_sifval = new JFormattedTextField(f_sifval);
		w_sifval.setValue(new Integer(0));	

		w_tecaj = new JFormattedTextField(f_tecaj);
		w_tecaj.setValue(new Double(0));	

		w_iznos_dev = new JFormattedTextField(f_iznos_dev);
		w_iznos_dev.setValue(new Double(0));	

		w_iznos_kn = new JFormattedTextField(f_iznos_kn);
		w_iznos_kn.setValue(new Double(0));	

		w_datdosp = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdosp.setValue(new Date());			

		// Popup izbor iz liste: partneri, vrste prometa, valute
		Csifpart = new Tpartner_Combo(w_sifpart, 15,w_poduzece);	
		// The combo constructors receive the company while it is still text. The currency combo
		// parses it, so a non-numeric company code fails here, before any query runs.
		Csifprom  = new TvrpromVp_Combo(w_sifprom, 15,w_poduzece);

		Csifval    = new Tvalute_Combo(w_sifval   , 15,Integer.parseInt(w_poduzece));	

		// create labels
		JLabel l_siftrg = new JLabel(Fun.Convert    ( "[ifra skladi{ta") );
		JLabel l_bropri = new JLabel(Fun.Convert    ("Broj primke") );
		JLabel l_datpri = new JLabel(Fun.Convert    ("Datum primke"));
		JLabel l_sifpart = new JLabel(Fun.Convert   ("[ifra partnera"));
		JLabel l_sifprom = new JLabel(Fun.Convert   ("[ifra prometa"));
		JLabel l_komentar = new JLabel(Fun.Convert  ("Komentar"));
		JLabel l_brdost   = new JLabel(Fun.Convert  ("Broj  dostavnice"));
		JLabel l_datdost  = new JLabel(Fun.Convert  ("Datum dostavnice"));

		JLabel l_brrac   = new JLabel(Fun.Convert  ("Broj ra~una"));
		JLabel l_datrac  = new JLabel(Fun.Convert  ("Datum ra~una"));
		JLabel l_transdoc = new JLabel(Fun.Convert  ("Transportni dokument"));
		JLabel l_dattrans = new JLabel(Fun.Convert  ("Datum transporta"));
		JLabel l_doprsa  = new JLabel(Fun.Convert   ("Dopremljeno sa "));

		JLabel l_sifval  = new JLabel(Fun.Convert   ("Valuta"));
		JLabel l_tecaj  = new JLabel(Fun.Convert    ("Te\u010daj"));
		JLabel l_iznos_dev = new JLabel(Fun.Convert ("Iznos dev. "));
		JLabel l_iznos_kn  = new JLabel(Fun.Convert ("Iznos kn.  "));
		JLabel l_datdosp   = new JLabel(Fun.Convert ("Datum dosp."));

		// set mnemonics for each label for quick access

		l_siftrg.setLabelFor( w_siftrg );
		// The receipt-number label points at the visible w_bropri1, not at the numeric w_bropri.
		l_bropri.setLabelFor( w_bropri1 );
		l_datpri.setLabelFor( w_datpri  );
		l_sifpart.setLabelFor( w_sifpart);	
		l_sifprom.setLabelFor( w_sifprom);	
		l_komentar.setLabelFor( w_komentar);	
		l_brdost.setLabelFor( w_brdost);
		l_datdost.setLabelFor( w_datdost);

		l_brrac.setLabelFor( w_brrac);
		l_datrac.setLabelFor( w_datrac);
		l_transdoc.setLabelFor( w_transdoc);
		l_dattrans.setLabelFor( w_dattrans);
		l_doprsa.setLabelFor( w_doprsa);

		l_sifval.setLabelFor( w_sifval);
		l_tecaj.setLabelFor( w_tecaj);
		l_iznos_dev.setLabelFor( w_iznos_dev);
		l_iznos_kn.setLabelFor( w_iznos_kn);
		l_datdosp.setLabelFor( w_datdosp);

		// create tooltip to the controls for better understanding 

		w_siftrg.setToolTipText(  Fun.Convert("[ifra skladi{ta" ));
		w_bropri1.setToolTipText(  Fun.Convert("Broj primke" ));
		w_datpri.setToolTipText(   Fun.Convert("Datum primke" ));
		w_sifpart.setToolTipText(  Fun.Convert("[ifra partnera od kojeg je nabavljena roba" ));
		w_sifprom.setToolTipText(  Fun.Convert("[ifra vrste prometa (primka, povratnica...)" ));

		w_komentar.setToolTipText( Fun.Convert("Komentar primke" ));
		w_brdost.setToolTipText(   Fun.Convert("Broj dostavnive" ));
		w_datdost.setToolTipText(  Fun.Convert("Datum dostavnice" ));
		w_brrac.setToolTipText(    Fun.Convert("Broj ra~una" ));
		w_datrac.setToolTipText(   Fun.Convert("Datum ra~una" ));

		w_transdoc.setToolTipText( Fun.Convert("Transportni dokument" ));
		w_dattrans.setToolTipText( Fun.Convert("Datum transporta robe" ));
		w_doprsa.setToolTipText(   Fun.Convert("^im je roba dobremljena" ));

		w_sifval.setToolTipText( Fun.Convert("[ifra valute" ));
		w_tecaj.setToolTipText(      Fun.Convert("Te\u010daj" ));
		w_iznos_dev.setToolTipText(  Fun.Convert("Iznos u valuti" ));
		w_iznos_kn.setToolTipText(   Fun.Convert("Iznos u kunama" ));
		w_datdosp.setToolTipText(    Fun.Convert("Datum dospije\u0107a dokumenta" ));

		Csifpart.setToolTipText(   Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		Csifprom.setToolTipText(   Fun.Convert("Izaberi vrstu prometa."));
		Csifval.setToolTipText(    Fun.Convert("Izaberi valutu u kojoj je ra\u010dun"));

		// mnemonic for the date label
		l_datpri.setDisplayedMnemonic(KeyEvent.VK_D);

		// enable/disable fields for editing fields
		w_siftrg.setEditable( false );
		w_naztrg.setEditable( false );
		w_bropri1.setEditable( false );
		// This starting editable state matches the one clear_all restores. The OK listener only
		// saves while w_datpri is editable, and protect_glava turns that off after a successful
		// save.
		w_datpri.setEditable( true );
		w_sifpart.setEditable( true );
		w_nazpart1.setEditable(  false );

		w_sifprom.setEditable( true );
		w_nazprom.setEditable( false );

		w_komentar.setEditable( true );

		w_brdost.setEditable( true );
		w_datdost.setEditable( true );
		w_brrac.setEditable( true );
		w_datrac.setEditable( true );
		w_transdoc.setEditable( true );
		w_dattrans.setEditable( true );
		w_doprsa.setEditable( true );

		w_sifval.setEditable( true );
		w_tecaj.setEditable( true );
		w_iznos_dev.setEditable( true );
		w_iznos_kn.setEditable( true );
		w_datdosp.setEditable( true );

		// set character columns for each control
		w_siftrg.setColumns(6);
		// Column widths in characters; they set the preferred width of each field.
		w_naztrg.setColumns(20);
		w_bropri1.setColumns(8);
		w_datpri.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(20);

		w_sifprom.setColumns(4);
		w_nazprom.setColumns(20);

		w_komentar.setColumns(24);
		w_brdost.setColumns(10);
		w_datdost.setColumns(6);
		w_brrac.setColumns(10);
		w_datrac.setColumns(6);

		w_transdoc.setColumns(10);
		w_dattrans.setColumns(6);
		w_doprsa.setColumns(24);

		w_sifval.setColumns(3);
		w_tecaj.setColumns(6);
		w_iznos_dev.setColumns(6);
		w_iznos_kn.setColumns(6);
		w_datdosp.setColumns(6);

		// defaultno skladiste

		w_siftrg.setValue( new Integer( Integer.parseInt(w_skladiste)));

		// dohvati naziv skladista
		try {
			// Looks up the warehouse name by company and warehouse. If no row matches, the message
			// text goes into the name field. Any exception is printed and construction carries on
			// with the name left empty.
			String sql     = new StringBuilder( "select t1.poduzece," +
					"        t1.sifskla  ," +
					"        t1.nazskla   " +
					"from tskladis t1  " +
					"where t1.poduzece = ?" +
					" and   t1.sifskla  = ?" +
					" order by 1,2"
							).toString();
			PreparedStatement stmt_read     = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			ResultSet rs            = stmt_read.executeQuery();

			if ( rs.next() ){

				w_naztrg.setValue( rs.getString(3)  );
			}else{ 
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert("Skladiste misteriozno nestalo !! ") );
				w_naztrg.setValue( "Skladiste misteriozno nestalo !! " );
			}                                    
			rs.close();
			stmt_read.close();

		} catch( Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// poruka ispod
		poruka = new JLabel ("  ");

		// citaj vp parametre korisnika

		read_chk();
		// ---------------xxxxxxxxxxxxxxxxx-----------    

		int i_bropri_param = 0;
		try {
			// An unparseable receipt number leaves 0 here, which the check below treats as
			// "nothing to load".
			i_bropri_param = Integer.parseInt(w_bropri_param);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Loads the header first because ctrl_all validates the loaded field values. A successful
		// ctrl_all also fills the partner and transaction-type names and the tvrprom flags. Its
		// true or false result is not used here.
		if ( i_bropri_param != 0){

			// citaj primku glava
			citaj_primku_glavu();
			// provrjeri primku
			ctrl_all();

		}

		// This is the message label that actually goes into the panel. All later method calls
		// write to it.
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		// linija za odjeljivanje deviznog dijela racuna
		linija = new JLabel("DEVIZE ===============================================================================================");
		// Separator between the document fields and the currency fields.
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());

		//add some empty border as margin to messages
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();

		GridBagLayout        gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object c is reused for every cell. The 20-pixel left inset, the
		// WEST anchor and the NONE fill set here apply to every later cell unless a block changes
		// them.
		c.insets.left = 20; // row 1
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;

		// Grid plan: rows 0 to 5 hold the document fields, row 6 the separator, rows 7 and 8 the
		// currency fields and row 10 the message. Codes sit in column 1, names in column 2, and
		// pick lists start at column 5.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_siftrg, c );
		textControlsPane.add( l_siftrg );

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_siftrg, c );
		textControlsPane.add( w_siftrg );

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints( w_naztrg, c );
		textControlsPane.add( w_naztrg );

		c.gridx = 0; // row 2
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_bropri, c );
		textControlsPane.add( l_bropri );

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_bropri1, c );
		textControlsPane.add( w_bropri1 );

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_datpri, c );
		textControlsPane.add( l_datpri );

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_datpri, c );
		textControlsPane.add( w_datpri );


		c.gridx = 0; // row 3
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_sifpart, c );
		textControlsPane.add( l_sifpart );

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifpart, c );
		textControlsPane.add( w_sifpart );

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints( w_nazpart1, c );
		textControlsPane.add( w_nazpart1 );

		// The pick list is placed to the right of the name, which spans three columns.
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints( Csifpart, c );
		textControlsPane.add( Csifpart );

		c.gridx = 0; // row 4
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_sifprom, c );
		textControlsPane.add( l_sifprom );

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifprom, c );
		textControlsPane.add( w_sifprom );

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints( w_nazprom, c );
		textControlsPane.add( w_nazprom );

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints( Csifprom, c );
		textControlsPane.add( Csifprom );

		c.gridx = 0; // row 5
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_komentar, c );
		textControlsPane.add( l_komentar );

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints( w_komentar, c );
		textControlsPane.add( w_komentar );

		c.gridx = 0; // row 6
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_brdost, c );
		textControlsPane.add( l_brdost );


		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_brdost, c );
		textControlsPane.add( w_brdost );

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_datdost, c );
		textControlsPane.add( l_datdost );

		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_datdost, c );
		textControlsPane.add( w_datdost );

		// The separator spans nine columns so that it runs across the whole grid.
		c.gridx = 0; // row 7
		c.gridy = 6;
		c.gridwidth = 9;
		c.gridheight = 1;
		gridbag.setConstraints( linija, c );
		textControlsPane.add( linija );	


		c.gridx = 0; // row 8
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_sifval, c );
		textControlsPane.add( l_sifval );

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifval, c );
		textControlsPane.add( w_sifval );

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( Csifval, c );
		textControlsPane.add( Csifval );

		// left aligned
		c.anchor = GridBagConstraints.WEST;
		// The exchange-rate label and its field share cell (5,7). The WEST anchor here and the
		// EAST anchor below push the label to the left edge and the field to the right edge of
		// that cell.
		c.gridx = 5;
		c.gridy = 7;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints( l_tecaj, c );
		textControlsPane.add( l_tecaj );

		// right aligned
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 5;
		c.gridy = 7;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints( w_tecaj, c );
		textControlsPane.add( w_tecaj );

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0; // row 9
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_iznos_dev, c );
		textControlsPane.add( l_iznos_dev );

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_iznos_dev, c );
		textControlsPane.add( w_iznos_dev );

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_iznos_kn, c );
		textControlsPane.add( l_iznos_kn );

		c.gridx = 3;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_iznos_kn, c );
		textControlsPane.add( w_iznos_kn );

		// left aligned
		c.anchor = GridBagConstraints.WEST;
		// The same shared-cell trick as for the exchange rate: the due-date label is anchored left
		// and its field right in cell (5,8).
		c.gridx = 5;
		c.gridy = 8;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints( l_datdosp, c );
		textControlsPane.add( l_datdosp );

		// right aligned
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 5;
		c.gridy = 8;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints( w_datdosp, c );
		textControlsPane.add( w_datdosp );


		// The message label is centred across six columns in row 10, leaving row 9 empty.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints( poruka, c );
		textControlsPane.add( poruka );

		// tekst ispod
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = GridBagConstraints.REMAINDER; //end row

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;

		// make gaps between components horizontal and vertical
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" "),
				BorderFactory.createEmptyBorder(1,1,1,1)));

		// Put everything together, using the content pane's BoxLayout
		JPanel leftPane = new JPanel();
		// Stacks the field panel vertically; the button row and the table are added to contentPane
		// later.
		BoxLayout leftBox = new BoxLayout( leftPane, BoxLayout.Y_AXIS );
		leftPane.setLayout( leftBox );

		leftPane.add( textControlsPane );

		//create new panel for buttons
		JPanel p = new JPanel();

		//create buttons
		wartikli      = new JButton ("Artikli");
		// Only Artikli, OK and Exit are added to the button panel further down.
		JButton wok   = new JButton ("OK");
		JButton wcancel = new JButton ("Clear");
		JButton wexit  = new JButton ("Exit");
		JButton wstampa  = new JButton (Fun.Convert("[tampa"));

		//set mnemonics to buttons
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);

		// Artikli starts disabled. Any attempt to edit a table cell disables it again.
		wartikli.setEnabled(false);  

		// specificne reakcije na gumbe

		wstampa.addActionListener(new ActionListener() { 

			public void actionPerformed(ActionEvent e) {
			}
		});

		// Builds a nine-slot argument array from Vp02p02's static session fields. Slot 6 first
		// holds the program name and is then overwritten with the operator. Slot 7 gets the
		// partner code text, and slot 8 stays empty.
		wartikli.addActionListener(new ActionListener() { 

			public void actionPerformed(ActionEvent e) {
				String [] par = {"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
				"" };	
				par[0] =  Vp02p02.w_poduzece;
				par[1] =  Vp02p02.w_nivo;
				par[2] =  Vp02p02.w_skladiste;
				par[3] =  Vp02p02.w_trgovina;
				par[4] =  Vp02p02.w_godina;
				par[5] =  Vp02p02.w_status;
				par[6] =  "Vp02p02_2";

				try {
					par[6] = Vp02p02.w_operater;
					par[7] = Vp02p02_2.w_sifpart.getText().trim() ;
					// Runs the article window with the panel reference p_artikal. Any exception it
					// throws is printed, and this frame stays as it is.
					Mp25p01_art.main( par, Vp02p02_2.p_artikal );	

					// to which form are we return
					poruka.setForeground(Color.red);
					poruka.setText( Fun.Convert("") );
				}catch (Exception ep){
					ep.printStackTrace();

				} 


			}
		});

		// OK: validate, then save in one transaction.
		wok.addActionListener(new ActionListener() { 

			public void actionPerformed(ActionEvent e) {

				// Once a successful save has run protect_glava, w_datpri is no longer editable, so
				// further presses do nothing until clear_all makes the header editable again.
				if( w_datpri.isEditable()   ){ 

					// provjeri glavni dio
					if ( ! ctrl_all()  ){
						// The validation has already set focus and a red message, so the listener
						// just stops.
						return ;
					}  

					//  update    
					update_all();
				}  
			}
		});


		// Clear resets the header fields and all 999 table rows through clear_all.
		wcancel.addActionListener(new ActionListener() { 

			public void actionPerformed(ActionEvent e) {
				clear_all() ;
			}
		});

		// dispose fires the windowClosed listener added in main. That listener refreshes the
		// Vp02p02 form and closes con.
		wexit.addActionListener(new ActionListener() { 

			public void actionPerformed(ActionEvent e) {
				Vp02p02_2.this.setVisible(false);
				Vp02p02_2.this.dispose();
			}
		});

		//add buttons to the button panel
		p.add(wartikli);
		p.add(wok);
		p.add(wexit);

		// The button panel gets a horizontal BoxLayout after the buttons are added; BoxLayout lays
		// them out in the order they were added.
		BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS );

		p.setLayout( leftBox1 );

		// main Container
		JPanel contentPane = new JPanel();
		// Vertical stack: fields panel, then buttons, then the table's scroll pane.
		BoxLayout box = new BoxLayout( contentPane, BoxLayout.Y_AXIS );
		contentPane.setLayout( box );
		contentPane.add( leftPane );
		contentPane.add( p );

		// ---middle Container ----------------------------------------------------------------------------

		Object[][] stats = getFileStats();

		// The table starts from the 999 preset rows built by getFileStats. The override blocks
		// editing of columns 0 to 5, which are all six columns. As a side effect, each editability
		// check disables Artikli and shows a green notice that only the header can be changed.
		jt = new JTable(stats, titles ) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {

				wartikli.setEnabled( false ); 
				werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
				poruka.setText( werrmsg );
				poruka.setForeground(Color.green.darker());


				// Every index from 0 to 5 returns false. The final return true is reached only for
				// an index above 5, which this six-column table does not have.
				if (mColIndex == 0) {
					return false;
				}
				if (mColIndex == 1) {
					return false;
				}
				if (mColIndex == 2) {
					return false;
				}
				if (mColIndex == 3) {
					return false;
				}
				if (mColIndex == 4) {
					return false;
				}
				if (mColIndex == 5) {
					return false;
				}

				return true;
			}
		};


		//Turn off JTable's auto resize so that JScroll Bar will be   
		//activated if there are too many columns to display
		//at the current component size.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		//No row, column or cell selection allowed
		jt.setRowSelectionAllowed(false);
		// With row, column and cell selection all off, clicking a cell highlights nothing.
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		// Bold 15-point header font, applied before the header renderers are set.
		Font pomfont = new Font("Dialog", Font.BOLD , 15);	  
		jt.getTableHeader().setFont(pomfont);

		//Multi-line header changes
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// Puts one shared MultiLineHeaderRenderer instance on every column header. The titles
		// contain "\n" line breaks.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// change width of columns

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		// Preferred pixel widths; with auto-resize off, the scroll pane scrolls sideways when the
		// total exceeds the visible width.
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);

		jt.getColumnModel().getColumn(3).setPreferredWidth(340);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);

		// Two plain renderers: one right-aligned, one centred.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER );

		// Row number and both article columns are right-aligned; the unit column is centred.
		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer);

		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer);

		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(renderer);

		TableColumn jm = jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(centar);

		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		// The quantity column uses DecimalRenderer with the "##,###,##0.00" pattern, so 1234.5
		// shows as 1,234.50 with the default locale's separators.
		kolicina.setCellRenderer(new DecimalRenderer(kune));

		// citaj stavke primke
		if ( i_bropri_param != 0)	citaj_primku_stavke();

		// citaj_primku_stavke runs just before this line because it writes into jt, which exists
		// only after the table and its renderers are set up.
		JScrollPane jsp = new JScrollPane(jt);
		// contentPane uses BoxLayout, which ignores the SOUTH constraint. The scroll pane simply
		// lands below the button row.
		contentPane.add( jsp , BorderLayout.SOUTH);

		// ------------------------------------------------------------------------------------------------
		setContentPane(contentPane);
		// Centres the frame through Fun.center after the content pane is in place.
		Fun.center( this );
	}

	// Required by the ActionListener interface. The frame itself is not registered as a listener
	// on any component here.
	public void actionPerformed(ActionEvent e) {
	}

	// Loads the header from tprigla_vp by company, warehouse, year and receipt number, then loads
	// the currency part from tpriglad_vp by the same key. Exceptions in either query are printed,
	// and the method still returns true.
	private  boolean  citaj_primku_glavu() {

		// ======= glava primke 

		try {

			// select * means the header values below are read by column position (4 number, 6
			// counter, 7 to 17 document fields), so they depend on the table's column order.
			String sql     = new StringBuilder(         "select *        " ).append(
					"from tprigla_vp     " ).append( 
					"where poduzece    = ?").append(
					" and   sifskla     = ?").append(
					" and   godpri      = ?").append(
					" and   bropri      = ?"
							).toString();

			PreparedStatement stmt_read     = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs            = stmt_read.executeQuery();

			// dohvati redove ...												 
			if ( rs.next() ){
				// The receipt number comes back as text and is parsed. A non-numeric value jumps
				// to the outer catch, and the remaining fields keep their defaults.
				w_bropri.setValue(  new Integer(Integer.parseInt( rs.getString(4 ) )  )  ); 
				insert_bropri = Integer.parseInt(rs.getString(4 )) ;
				// The counter column is kept for the trgok update and for the "number/counter"
				// display.
				insert_brojtk = Integer.parseInt(rs.getString(6 ))  ;
				// Today is set first, so the field has a value even if the stored text does not
				// parse.
				w_datpri.setValue(  new Date() );	
				try {
					// The database returns the date as yyyy-MM-dd text; this parser turns it into
					// a Date for the display field.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datpri.setValue(datpom.parse(rs.getString(7 )));	
				}
				catch  (  Exception  sqlf){	
					w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				// Partner and transaction-type codes are parsed from their text columns; a null or
				// non-numeric value ends the header load in the outer catch.
				w_sifpart.setValue(         new Integer(Integer.parseInt( rs.getString( 8 ) )  )); 
				w_komentar.setValue(        new String(rs.getString( 9 ) )  );
				w_sifprom.setValue(         new Integer(Integer.parseInt( rs.getString( 10 ) )  )); 

				w_brdost.setValue(          new String(rs.getString( 11 ) )  );

				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datdost.setValue(datpom.parse(rs.getString(12 ) ));	
				}
				catch  (  Exception  sqlf){	
					w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_brrac.setValue(       new String(rs.getString( 13) )  ); 

				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datrac.setValue(datpom.parse(rs.getString( 14) ) );	
				}
				catch  (  Exception  sqlf){	
					w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}

				w_transdoc.setValue(    new String(rs.getString( 15) )  );

				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_dattrans.setValue(datpom.parse(rs.getString( 16) ) );	
				}
				catch  (  Exception  sqlf){	
					w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}

				w_doprsa.setValue(      new String(rs.getString( 17) )  );

			}else{
				// No header row: red message, and the message is also copied into the warehouse
				// name field.
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert("Primka misteriozno nestala !! ") );
				w_naztrg.setValue( "Primka misteriozno nestala !! " );
			}

			// --- prije kraja, završi sve
			w_bropri1.setValue(       new String( ( rs.getString(4).trim() ).concat("/"). concat(rs.getString(6).trim())  )  );             
			rs.close();
			stmt_read.close();

		} catch( Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// ======= glava deviznog dijela primke 

		try {

			// The currency header is read by column name, so the column order of tpriglad_vp does
			// not matter here.
			String sql     = new StringBuilder(  "select   sifval     "
					+ " ,  tecaj      "
					+ " ,  iznos_dev  "
					+ " ,  iznos_kn   "
					+ " ,  datdosp      "
					+ "from tpriglad_vp     " ).append( 
							"where poduzece    = ?").append(
									" and   sifskla     = ?").append(
											" and   godpri      = ?").append(
													" and   bropri      = ?"
															).toString();

			PreparedStatement stmt_read     = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs            = stmt_read.executeQuery();

			// dohvati red ...												 
			if ( rs.next() ){

				// Currency code, exchange rate and the two amounts are read through the Fun
				// helpers and wrapped to match the formatters of their fields.
				w_sifval.setValue(  new Integer(Fun.myGetInt (rs ,"sifval"  )) );
				w_tecaj.setValue(  new Double(Fun.myGetDouble (rs ,"tecaj"  )) );
				w_iznos_dev.setValue( new Double(Fun.myGetDouble (rs ,"iznos_dev"  )) );
				w_iznos_kn.setValue(  new Double(Fun.myGetDouble (rs ,"iznos_kn"  )) );

				// The due date falls back to today both before parsing and when parsing fails.
				w_datdosp.setValue(  new java.util.Date() );
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datdosp.setValue(datpom.parse(rs.getString("datdosp") ) );   
				}
				catch  (  Exception  sqlf){
					w_datdosp.setValue( new Date() );
				}
			}else{
				// Missing currency row: red message; the header fields loaded above stay filled.
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert("Devizna primka misteriozno nestala !! ") );
				w_naztrg.setValue( "Devizna primka misteriozno nestala !! " );
			}

			// --- prije kraja, završi sve

			rs.close();
			stmt_read.close();

		} catch( Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		return true;
	}	 

	// Fills the table from tprista_vp in stored line order. Columns 1 and 2 get the article code,
	// columns 3 and 4 the article name and unit from tartikli, and column 5 the quantity as a
	// Double.
	private  boolean  citaj_primku_stavke() {

		// ======= stavke primke 

		try {

			String sql     = new StringBuilder(         "select *        " ).append(
					"from tprista_vp     " ).append( 
					"where poduzece    = ?").append(
					" and   sifskla     = ?").append(
					" and   godpri      = ?").append(
					" and   bropri      = ?").append(
					" order by  poduzece,sifskla,godpri,datpri,bropri,brstapri " 
									).toString();

			PreparedStatement stmt_read     = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs            = stmt_read.executeQuery();

			// dohvati redove ...
			int            	  i;
			// The local cap equals the 999 preset table rows, so at most 999 lines are shown.
			int                   wbrojac=999;
			double 			wkolicina = 0;  

			// i < wbrojac is tested first, so rs.next() is not called again once the cap is
			// reached.
			for ( i = 0; i < wbrojac && rs.next(); ++i ){

				// Result column 7 is the article code and goes into both article columns.
				jt.setValueAt(rs.getString(7 ), i, 1); //barcode dobavljaca           
				jt.setValueAt(rs.getString(7 ), i, 2); //jednaka barkodu - zapisuje se kao artikl
				// ocida se naziv iz artikala
				try {

					String sql_artikli     = new StringBuilder(           "select * from tartikli " ).append(
							"where         sifart    = ?").append(
							"   and  poduzece  = ?"
									).toString();

					PreparedStatement stmt_artikli     = con.prepareStatement( sql_artikli );
					// The code text is trimmed and passed as a BigDecimal key. Non-numeric text
					// throws here, and the method returns false with the rest of the table
					// unfilled.
					stmt_artikli.setBigDecimal(1, new java.math.BigDecimal(rs.getString(7 ).trim()));
					stmt_artikli.setInt(2, Integer.parseInt(w_poduzece.trim()));
					ResultSet rs_art            = stmt_artikli.executeQuery();

					// A missing article gets placeholder text in the name and unit columns, and
					// filling continues with the next line.
					if (!rs_art.next()){

						jt.setValueAt("Artikal ne postoji!", i, 3);                  
						jt.setValueAt("???", i, 4);

					}else{

						jt.setValueAt(rs_art.getString("nazart" ), i, 3);                  
						jt.setValueAt(rs_art.getString("jmjere" ), i, 4);
					}                                             

					stmt_artikli.close();

				} catch( Exception  sqle) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
					return false;
				}
				// prebaci dohvacenu kolicinu u polje i nastavi

				try {
					// Quantity is result column 9. Null or unparseable text shows as 0.
					wkolicina = Double.parseDouble(rs.getString(9));
				}catch (Exception a){
					wkolicina = 0;
				}
				// A Double is required because DecimalRenderer casts column 5 values to Double.
				jt.setValueAt(new Double( wkolicina ), i, 5);                        
			}

			// --- prije kraja, završi sve

			rs.close();
			stmt_read.close();

		} catch( Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("  ") );
		return true;
	} 

	// Checks the header in a fixed order: year of the receipt date, partner code, partner
	// existence, transaction-type code, type existence, then delivery-note or invoice number. The
	// first failure focuses its field, shows a red message and returns false. Success clears the
	// message and returns true.
	private  boolean  ctrl_all() {

		// datum mora biti u godini unosa
		// -----------------------------------------
		try {
			// Cuts the date text by position: characters 0-1 are the day, 3-4 the month and
			// everything from 6 on the year. If slicing fails, the error is printed and dyear
			// keeps its earlier value.
			ddd = w_datpri.getText();
			dday  = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);

		}catch(  Exception  sqlf){         	 
			System.out.println(sqlf);
		}     	
		// The session year and the receipt year must be equal as integers.
		if (Integer.parseInt( w_godina ) != Integer.parseInt(dyear)) {
			w_datpri.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText( Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
			return false;
		}

		int pom = 0;  
		// partner 
		// -----------
		pom = Integer.parseInt( w_sifpart.getText() );
		// Code 0 is the value the field starts with, so 0 means no partner was entered.
		if( pom == 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText( Fun.Convert("Unos partnera je obavezan !!"));
			return false;
		} 
		// prekoraci popuniti
		if (w_sifpart.getText().trim().length() >  6 )        {      
			// Reached when the formatted code is longer than six characters; 1234567, for example,
			// has seven and is rejected.
			w_sifpart.requestFocus();  
			poruka.setForeground(Color.red);
			poruka.setText( Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return( false );	
		}  

		// postoji li partner  ??
		try {
			// The partner must exist for this company. A match fills the partner name. A database
			// exception is only printed, and validation goes on as if the partner was found.
			String sql     = new StringBuilder(           "select * from tpartner " ).append( 
					"where  sifpart  = ?").append(
					"   and  poduzece = ?"
							).toString();
			PreparedStatement stmt_read     = con.prepareStatement( sql );
			stmt_read.setInt(1, pom);
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs            = stmt_read.executeQuery();
			// if the partner is not in the data base
			// rs.next() returns false
			if (!rs.next()){

				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert("Partner ne postoji ! "));
				/// close resources
				rs.close();
				stmt_read.close();	 
				return false;
			}
			w_nazpart1.setValue( rs.getString("nazpart1" ));       
			// close resources
			rs.close();
			stmt_read.close();	 

		} catch( Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// vrsta prometa
		// ------------
		pom = Integer.parseInt( w_sifprom.getText() );
		// Transaction type 0 means none was entered.
		if( pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText( Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		} 
		// prekoraci popuniti
		if (w_sifprom.getText().trim().length() >  4 )        {      
			// The transaction-type code may have at most four characters.
			w_sifprom.requestFocus();  
			poruka.setForeground(Color.red);
			poruka.setText( Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return( false );	
		}  

		// Sifra vrste prometa - postoji ??
		try {

			// The transaction type must exist for this company. Column 3 gives its name; columns 4
			// to 7 give the four tvrprom flags.
			String sql     = new StringBuilder(   "select * from tvrprom where " ).append( 
					"     poduzece = ?").append(
					" and  sifprom  = ?"
							).toString();

			PreparedStatement stmt_read     = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, pom);
			ResultSet rs            = stmt_read.executeQuery();

			if (!rs.next()){   
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert("Vrsta prometa ne postoji !)) "));
				//close resources
				rs.close();
				stmt_read.close();	   
				return false;
			}
			w_nazprom.setValue( rs.getString(3 )); 
			// The flag columns are parsed from text. A non-numeric value jumps to the catch below,
			// and validation then continues.
			tvrprom_oznaka   =  Integer.parseInt(rs.getString(4 ))  ;
			tvrprom_dalicije =  Integer.parseInt(rs.getString( 5 )) ; 
			tvrprom_zalumin  =  Integer.parseInt(rs.getString( 6 )) ; 
			tvrprom_vpcije   =  Integer.parseInt(rs.getString( 7 )) ;        

			rs.close();
			stmt_read.close();	 

		} catch( Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}  

		// kontrola brojaca dostavnice ili racuna =====================

		if (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0)        {      
			// At least one of the delivery-note number and the invoice number must be non-blank
			// after trimming, so a field holding only the mask's space placeholders counts as
			// empty.
			w_brdost.requestFocus();  
			poruka.setForeground(Color.red);
			poruka.setText( Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
			return( false );	
		}  

		poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert("  ") );
		return true;
	}

	// Reads the tchk settings for this company and program Vp02p02, sorted by the first three
	// columns. Column 5 of the first row becomes w_dali_dobart and column 5 of the second row
	// becomes w_dali_barcode. Errors are printed, and the method always returns true.
	private boolean  read_chk() {

		// read control for this transaction
		try {
			String sql     = new StringBuilder(  "select * " ).append(
					"from tchk " ).append(
							"where  poduzece     = ?").append(
							" and program  = 'Vp02p02' " ).append(
							" order by 1,2,3 " 
									).toString();

			PreparedStatement stmt_read     = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs            = stmt_read.executeQuery();

			if ( rs.next() ){
				w_dali_dobart  = Integer.parseInt( rs.getString(5) );
			} 	

			if ( rs.next() ){
				w_dali_barcode = Integer.parseInt( rs.getString(5) );
			} 	

			// close resources
			rs.close();
			stmt_read.close();	

		} catch( Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		return true;	   	  	   
	}

	// Runs the four saves in order inside one transaction. A false result from any step becomes an
	// exception, so every change is rolled back together.
	private  boolean  update_all() {
		// begin work	   	  	   
		try {
			// Autocommit must be off before the first update; otherwise each statement would
			// commit on its own and the rollback could not undo it.
			con.setAutoCommit(false);

			if ( !update_glava_primke() ) throw new Exception(Fun.Convert("Podaci nisu promijenjeni !!"));
			if ( !update_stavka_primke() ) throw new Exception(Fun.Convert("Podaci nisu promijenjeni !!"));

			if ( !update_trgok() ) throw new Exception(Fun.Convert("Podaci nisu promijenjeni !!"));
			// The header is locked before the commit; after a successful commit, OK does nothing
			// more.
			protect_glava();
			con.commit();

		} catch (Exception sqle) {
			// Failure path: clears the message, rolls back, restores autocommit and shows the
			// exception text in the modal dialog.
			poruka.setForeground(Color.red);
			poruka.setText( "  " );
			try {
				con.rollback();
				con.setAutoCommit(true);                  
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e){
			}
			return false;
		}

		// The success path also puts the connection back into autocommit for later work.
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	}

	// First updates the tprigla_vp header with 14 values keyed by company, warehouse, year and
	// insert_bropri; zero matched rows returns false. Then updates the currency row in
	// tpriglad_vp, where zero matched rows still counts as success.
	private boolean  update_glava_primke() {

		try {

			// update of one transation 
			PreparedStatement stmt = con.prepareStatement(
					new StringBuilder( "update tprigla_vp " ).append(
							"        set datpri    = ? ," ).append(
							"        sifpart   = ? ," ).append(
							"        komentar  = ? ," ).append(
							"        sifprom   = ? ," ).append(
							"        brdost    = ? ," ).append(
							"        datdost   = ? ," ).append(
							"        brrac     = ? ," ).append(
							"        datrac    = ? ," ).append(
							"        transdoc  = ? ," ).append(
							"        dattrans  = ? ," ).append(
							"        doprsa    = ? ," ).append(
							"        sysdat    = ? ," ).append(
							"        status    = ? ," ).append(
							"        kor_ime   = ? "     ).append(

									"     where poduzece  = ?").append(
											"   and sifskla   = ?").append(
													"   and godpri    = ?").append(
															"   and bropri    = ?"
																	).toString());



			try {

				// Turns day/month/year display text into the yyyy-mm-dd text that
				// java.sql.Date.valueOf needs. "DD/MM/YYYY", for example, becomes "YYYY-MM-DD".
				ddd = w_datpri.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth +"-" + dday;
				stmt.setDate(1,  java.sql.Date.valueOf( novi_datum));


			}  catch(  Exception  sqlf){         	 
				System.out.println(sqlf);
			}     		

			stmt.setInt   (2,Integer.parseInt(w_sifpart.getText()));
			stmt.setString( 3,w_komentar.getText());
			stmt.setInt   (4,Integer.parseInt(w_sifprom.getText()));
			stmt.setString( 5,w_brdost.getText());

			try {

				ddd = w_datdost.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth +"-" + dday;
				stmt.setDate(6,  java.sql.Date.valueOf( novi_datum));

			}  catch(  Exception  sqlf){         	 
				System.out.println(sqlf);
			}         	 

			stmt.setString( 7,w_brrac.getText()); //brrac     
			try {

				ddd = w_datrac.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth +"-" + dday;
				stmt.setDate(8,  java.sql.Date.valueOf( novi_datum));

			}  catch(  Exception  sqlf){ 
				// An invoice date that cannot be converted is stored as SQL NULL.
				stmt.setDate(8,  null);
				System.out.println(sqlf);
			}         	 

			stmt.setString( 9,w_transdoc.getText()); 

			try {

				ddd = w_dattrans.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth +"-" + dday;
				stmt.setDate(10,  java.sql.Date.valueOf( novi_datum));

			}  catch(  Exception  sqlf){         	 
				System.out.println(sqlf);
			    // A transport date that cannot be converted is likewise stored as NULL.
			    stmt.setDate( 10, null);
			}         	 

			stmt.setString( 11,w_doprsa.getText());
			try {

				ddd = w_sysdat.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth +"-" + dday;
				stmt.setDate(12,  java.sql.Date.valueOf( novi_datum));

			}  catch(  Exception  sqlf){         	 
				System.out.println(sqlf);
			}         	 

			// Status is always written as 0, and kor_ime records the operator from the session.
			stmt.setInt   (13,0);
			stmt.setString( 14,w_operater);
			stmt.setInt   (15,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt   (16,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt   (17,Integer.parseInt(w_godina.trim()));
			stmt.setInt   (18,insert_bropri);

			int rows = stmt.executeUpdate();
			stmt.close();
			// No matching header row means nothing was saved; false makes update_all roll back.
			if (rows == 0) return false;

			// everything ok => report success in green
			poruka.setForeground(Color.green.darker());
			poruka.setText( "Podaci promijenjeni");
			// vrati natrag broj primke i brojac
			w_bropri.setValue( new Integer(insert_bropri));
			// Refreshes the number fields in the same "number/counter" form the loader uses.
			w_bropri1.setValue( new String( (String.valueOf(insert_bropri)).concat("/")
					.concat(String.valueOf(insert_brojtk))));            

		} catch( Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}   

		// ----------------------------------- glava deviznog dijela primnke ============================================

		try {

			// update of one transation 
			PreparedStatement stmt = con.prepareStatement(
					new StringBuilder( "update tpriglad_vp " ).append(
							"  set  sifval    = ? , " ).append(
							"  tecaj     = ? , " ).append(
							"  iznos_dev = ? , " ).append(
							"  iznos_kn  = ? , " ).append(
							"  datdosp   = ?   "   ).append(
							"     where poduzece  = ?").append(
									"   and sifskla   = ?").append(
											"   and godpri    = ?").append(
													"   and bropri    = ?"
															).toString());

			// Currency code and the three amounts are parsed from the field text; failures reach
			// the catch below and return false.
			stmt.setInt   (1,Integer.parseInt(w_sifval.getText()));
			stmt.setDouble(2,MyDouble.parseDouble(w_tecaj.getText()));
			stmt.setDouble(3,MyDouble.parseDouble(w_iznos_dev.getText()));
			stmt.setDouble(4,MyDouble.parseDouble(w_iznos_kn.getText()));
			// JDBC parameters may be bound in any order, so the key parameters 6 to 9 can be set
			// before the date in parameter 5.
			stmt.setInt   (6,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt   (7,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt   (8,Integer.parseInt(w_godina.trim()));
			stmt.setInt   (9,insert_bropri);

			try {

				ddd = w_datdosp.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth +"-" + dday;
				stmt.setDate(5,  java.sql.Date.valueOf( novi_datum));

			}  catch(  Exception  sqlf){         	 

				// A due date that cannot be converted is stored as NULL.
				stmt.setDate( 5,  null);
			}         	 

			// The update count is not checked here.
			stmt.executeUpdate();
			stmt.close();

			// everything ok => report success in green
			poruka.setForeground(Color.green.darker());
			poruka.setText( "Podaci promijenjeni");
			return true;

		} catch( Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}   	  	   
	}	 

	// update_stavka_primke
	private boolean  update_stavka_primke() {

		try {
			// update of one transation 
			PreparedStatement stmt = con.prepareStatement(
					new StringBuilder( "update tprista_vp " ).append(
							"        set datpri    = ? ," ).append(
							"        sifpart   = ? ," ).append(
							"        sifoper   = ?  "   ).append(
									"     where poduzece  = ?").append(
											"   and sifskla   = ?").append(
													"   and godpri    = ?").append(
															"   and bropri    = ?"
																	).toString());

			try {

				ddd = w_datpri.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth +"-" + dday;
				stmt.setDate(1,  java.sql.Date.valueOf( novi_datum));

			}  catch(  Exception  sqlf){         	 
				System.out.println(sqlf);
			}     		

			stmt.setInt   (2,Integer.parseInt(w_sifpart.getText()));
			stmt.setString( 3,w_operater);
			stmt.setInt   (4,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt   (5,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt   (6,Integer.parseInt(w_godina.trim()));
			stmt.setInt   (7,insert_bropri);

			stmt.executeUpdate();
			stmt.close(); 

		} catch( Exception  sqle) {

			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
		return true;
	} 


	// Writes the receipt's partner as dobavljac into the trgok row of this company, warehouse and
	// year whose redbr equals insert_brojtk. An exception returns false.
	private   boolean  update_trgok() {

		// nova promjena dobavljaca za skladiste
		try {
			PreparedStatement stmt = con.prepareStatement(
					new StringBuilder( "update trgok " ).append(
							"             set dobavljac = ?    "           ).append(
									"   where poduzece  = ?").append(
											"   and siftrg    = ?").append(
													"   and godina    = ?").append(
															"   and redbr     = ?"
																	).toString());

			stmt.setInt(1,Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3,Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(4,Integer.parseInt(w_godina.trim()));
			stmt.setInt(5,insert_brojtk);
			stmt.executeUpdate();
			stmt.close();		      			 
		}catch( Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}   

		return true;
	}   

	// Makes every header and currency field read-only and disables the three pick lists. The
	// read-only w_datpri is what stops the OK listener from saving again.
	private   boolean  protect_glava() {

		w_siftrg.setEditable( false );
		w_naztrg.setEditable( false );
		w_bropri1.setEditable( false );
		w_datpri.setEditable( false );
		w_sifpart.setEditable( false );
		w_nazpart1.setEditable(  false );

		w_sifprom.setEditable( false );
		w_nazprom.setEditable( false );

		w_komentar.setEditable( false );

		w_brdost.setEditable( false );
		w_datdost.setEditable( false );
		w_brrac.setEditable( false );
		w_datrac.setEditable( false );
		w_transdoc.setEditable( false );
		w_dattrans.setEditable( false );
		w_doprsa.setEditable( false );

		w_sifval.setEditable( false );
		w_tecaj.setEditable( false );
		w_iznos_dev.setEditable( false );
		w_iznos_kn.setEditable( false );
		w_datdosp.setEditable( false );

		Csifpart.setEnabled(false);
		Csifprom.setEnabled(false);
		Csifval.setEnabled(false);	

		return true;
	}	   

	// Makes the document fields editable, re-reads the warehouse name and the tchk flags, then
	// blanks the header fields, the helper values and all 999 table rows. The value resets come
	// after the lookup, so the warehouse code and name end at 0 and empty.
	private    boolean  clear_all() {

		// enable controlls

		w_siftrg.setEditable( false );
		w_naztrg.setEditable( false );
		w_bropri1.setEditable( false );
		w_datpri.setEditable( true );
		w_sifpart.setEditable( true );
		w_nazpart1.setEditable(  false );

		w_sifprom.setEditable( true );
		w_nazprom.setEditable( false );

		w_komentar.setEditable( true );

		w_brdost.setEditable( true );
		w_datdost.setEditable( true );
		w_brrac.setEditable( true );
		w_datrac.setEditable( true );
		w_transdoc.setEditable( true );
		w_dattrans.setEditable( true );
		w_doprsa.setEditable( true );

		// defaultno skladiste
		w_siftrg.setValue( new Integer( Integer.parseInt(w_skladiste)));

		// dohvati naziv skladista
		try {
			String sql     = new StringBuilder( "select t1.poduzece,        "     ).append(
					"        t1.sifskla  ,        "     ).append(
					"        t1.nazskla   "             ).append(
							"from  tskladis t1  "              ).append( 
							"where t1.poduzece = ?"        ).append(
							" and   t1.sifskla  = ?"       ).append(
									" order by 1,2"
									).toString();
			PreparedStatement stmt_read     = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			ResultSet rs            = stmt_read.executeQuery();

			if ( rs.next() ){
				w_naztrg.setValue( rs.getString(3)  );
			}else{ 
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert("Skladiste misteriozno nestalo !! ") );
				w_naztrg.setValue( "Skladiste misteriozno nestalo !! " );
			}                                    
			// close resources
			rs.close();
			stmt_read.close();	 

		} catch( Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		read_chk();  
		// ---------------xxxxxxxxxxxxxxxxx-----------    

		w_siftrg.setValue( new Integer( 0));
		w_naztrg.setValue( new String(""));
		w_bropri.setValue( new Integer( 0 ));
		w_bropri1.setValue( new String(""));
		w_datpri.setValue( new Date());

		w_sifpart.setValue( new Integer( 0 ));
		w_nazpart1.setValue( new String(""));

		w_sifprom.setValue( new Integer( 0 ));
		w_nazprom.setValue( new String(""));

		w_komentar.setValue( new String("") );
		w_brdost.setValue( new String("") );
		w_datdost.setValue( new Date() );
		w_brrac.setValue( new String("") );
		w_datrac.setValue( new Date() );
		w_transdoc.setValue( new String("") );
		w_dattrans.setValue( new Date() );
		w_doprsa.setValue( new String("") );
		w_sysdat.setValue( new Date() );

		w_datpri.requestFocus();

		// status prometa BOOL
		tvrprom_oznaka   = 0;
		tvrprom_dalicije = 0; 
		tvrprom_zalumin  = 0; 
		tvrprom_vpcije   = 0; 

		// zbirka podataka za kalkulaciju
		s_kalkulacija_0  = new Double(0.0);
		s_kalkulacija_1 = new Double(0.0) 	;     // kljuc tablice kalkulacija
		s_kalkulacija_2 = new Double(0.0) 	;     // kljuc tablice kalkulacija
		s_kalkulacija_3 = new Double(0.0) 	;     // kljuc tablice kalkulacija
		s_kalkulacija_4 = new Double(0.0)   ;    // vpcijena
		s_kalkulacija_5 = new Double(0.0)   ;    // mpcijena
		s_kalkulacija_6 = new Double(0.0)   ;    // vpc + porez
		s_kalkulacija_7 = new Double(0.0)   ;    // osn.vpc.porez
		s_kalkulacija_8 = new Double(0.0)   ;    // mpc + porez
		s_kalkulacija_9 = new Double(0.0)   ;    // osn.mpc.porez
		s_kalkulacija_10= new Double(0.0)   ;    // iznos poreza
		s_kalkulacija_11= new Double(0.0)   ;    // marza
		s_kalkulacija_12= new Double(0.0)   ;    // rabat
		s_kalkulacija_13= new Double(0.0)   ;    // popust
		s_kalkulacija_14= new Double(0.0)   ;    // ukrbat
		s_kalkulacija_15= new Double(0.0)   ;    // krivmpc

		old_kolicina = 0;
		old_mpcije   = 0;

		tzalihe_kolzal = 0;
		tzalihe_vrizal = 0;
		tzalihe_kolula = 0;
		tzalihe_vriula = 0;

		// The key numbers return to 0; an update issued now would target receipt number 0.
		insert_bropri = 0 ;
		insert_brojtk = 0 ;

		temp_art = "";
		temp_calc = 0;

		// brisanje kontrola  
		wbrojac=999;
		int            	  i=0;

		double 		   a = 0;  
		String 		   pom = "";  

		// Writes into all 999 rows the same defaults getFileStats builds, including a Double in
		// column 5 for DecimalRenderer.
		for ( i = 0; i < wbrojac; ++i ){

			jt.setValueAt(String.valueOf(i+1), i, 0); 
			jt.setValueAt("", i, 1);
			jt.setValueAt(new Integer( 0 ), i, 2);

			jt.setValueAt("", i, 3);  
			jt.setValueAt("", i, 4);
			jt.setValueAt(new Double( a ), i, 5);

		}

		return true;
	} 

	// Shows errmsg in a modal warning dialog owned by f1. The dialog ignores the window close
	// button, so it closes only through the option pane's button.
	private static void  Greska(String errmsg) { 
		final JOptionPane optionPane = new JOptionPane(
				errmsg,
				JOptionPane.WARNING_MESSAGE,
				JOptionPane.DEFAULT_OPTION);

		final JDialog dialog = new JDialog(f1,
				Fun.Convert("Gre{ka!!!"),
				true);
		// Hides the dialog once the option pane's value property changes, which happens when its
		// button is pressed.
		optionPane.addPropertyChangeListener(
				new PropertyChangeListener() {
					public void propertyChange(
							PropertyChangeEvent e) {
						String prop = e.getPropertyName();

						if (dialog.isVisible() 
								&& (e.getSource() == optionPane)
								&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
							//If you were going to check something
							//before closing the window, you'd do
							//it here.
							dialog.setVisible(false);
						}
					}
				});
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(
				JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		// setVisible(true) on a modal dialog blocks until the listener hides it, so update_all
		// returns only after the user closes the error.
		dialog.setVisible(true);

	}

	// Builds the 999 by 6 starting rows: row number text "1" to "999", empty strings, Integer 0 in
	// the article column and Double 0.0 as the quantity.
	public Object[][] getFileStats() {

		// brisanje kontrola  
		wbrojac=999;
		Object[][] results = new Object[wbrojac][6];

		int            	  i=0;

		double 		   a = 0;  
		String 		   pom = "";  

		for ( i = 0; i < wbrojac; ++i ){

			results[i][0] =  String.valueOf(i+1);
			results[i][1] = "";
			results[i][2] = new Integer( 0 );

			results[i][3] = "";
			results[i][4] = ""; 
			results[i][5] =  new Double (a);

		}

		return results;
	}

	// A frame method, not JTable's override. The table uses the anonymous override in the
	// constructor, and nothing shown calls this one.
	public boolean isCellEditable(int col) {
		if (col == 0) {
			return false;
		} else {
			return true;
		}
	}
	//Decimal styling for the quantity column
	class DecimalRenderer extends DefaultTableCellRenderer {
		/**
		 * Formats quantity cells and right-aligns them.
		 */
		DecimalFormat formatter;
		DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
		/**
		 * Values must be Double or null. Null shows as empty text, and 12.5 with the pattern
		 * "##,###,##0.00" shows as 12.50.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format( ((Double)value).doubleValue()));
		}
	}
	// =================================================================================================	
	public static void main(String args[]) {

		// Needs at least eight arguments in this order: company, level, warehouse, shop, year,
		// status, operator, receipt number. The args are read before the try, so a shorter array
		// throws out of main.
		w_poduzece = args[0] ;
		w_nivo     = args[1] ;
		w_skladiste= args[2] ;
		w_trgovina = args[3] ;
		w_godina   = args[4] ;
		w_status   = args[5] ;
		w_operater = args[6] ;
		w_bropri_param = args[7] ;

		try
		{  
			// ucitaj postavke

			try {
				// Loads the settings that the lookups below read; a failure is printed and the
				// defaults are used.
				IniXml.IniXml();
			}catch (Exception ep){
				ep.printStackTrace();
			}

			// postavi ove globalne vrijednosti

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A" );
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A" );
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A" );
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A" );
			dbDriver = IniXml.opcije.get("dbDriver", "N/A" );
			dbUrl = IniXml.opcije.get("dbUrl", "N/A" );
			dbUser = IniXml.opcije.get("dbUser", "N/A" );
			dbPassword = IniXml.opcije.get("dbPassword", "N/A" );
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy" );

			try
			{  
				// Load the database driver and get a connection
				String databaseDriverName = dbDriver;
				// Loads and instantiates the configured driver class before DriverManager is asked
				// for the connection.
				Class.forName(databaseDriverName).newInstance();
				// If this fails, the error is printed and con keeps its previous value; the frame
				// is still built.
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}                     

			// This local tf is a separate variable from the static field tf.
			Vp02p02_2 tf = new Vp02p02_2();
			tf.addWindowListener(new WindowAdapter() {
				// On close, by the window or by Exit, this refreshes the calling Vp02p02 form and
				// then closes the shared static connection.
				public void windowClosed(WindowEvent e) {
					try {
						Vp02p02.pomrefresh( );
						con.close();
					}	catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println( sqle.getMessage() );
					}
				}	
			});

			// The frame is shown only after its close listener is attached.
			tf.setVisible( true );
		}	catch (Exception e) {
			e.printStackTrace();
			System.out.println( "Error in main" );
		}
	}
}
