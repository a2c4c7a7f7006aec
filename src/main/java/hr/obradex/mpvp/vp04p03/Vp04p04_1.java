/*
 * Edits one document made of a head row in tnalgla_vp and numbered line rows in tnalsta_vp, using
 * a JDBC connection that the frame opens itself and closes when it is disposed. The constructor
 * reads settings and tchk flags, builds the head form, a button bar and a fixed 999-row JTable,
 * then either loads an existing document, when args[8] and args[10] parse, or prefills defaults.
 * Line entry runs through the table's isCellEditable override and three cell editors: the article
 * editor resolves a code or barcode and fills the row, the quantity and price editors show stock,
 * and the rabat editor calls insert_all. insert_all saves the current row in one transaction,
 * allocating the document number from tbroj and inserting the head row on the first save only.
 * State shared across these steps lives in fields, chiefly w_y (the row being saved), w_editor
 * (edit stage), temp_rabsta, tporstop_stopa1 and tobracpp_dalipdv.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.mpvp.mp08p01.Mp08p01_1u;
import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.mpvp.mp25p01.Mp25p01_Kalk_scr;
import hr.obradex.mpvp.mp36p01.Mp36p01;
import hr.obradex.mpvp.vp04p05.Vp04p05_1;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvozilo_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Every listener, editor and lookup below reads and writes the instance fields directly, so the
 * order in which Swing fires them decides what each step sees. The ActionListener interface is
 * declared, but every button gets its own anonymous listener.
 */
public class Vp04p04_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String  w_prghelp="Vp04p04_1";



	/**
	 * Filled in the constructor from IniXml.opcije, with "N/A" when a key is absent.
	 */
	public String helpDirectory    = ""; 
	public String databaseDirectory= ""; 
	public String sNameOfPdf       = ""; 
	public String acrobatpath      = ""; 
	public String pdfDirectory     = ""; 

	/**
	 * Database settings, also from IniXml.opcije. dateFormat falls back to dd/MM/yyyy, and the
	 * insert code cuts dates from the field text by fixed positions (day 0-2, month 3-5, year from
	 * 6), so a format with a different layout breaks those inserts.
	 */
	public String dbDriver         = ""; 
	public String dbUrl            = ""; 
	public String dbUser           = ""; 
	public String dbPassword       = ""; 
	public String dateFormat       = ""; 
	

	  
	/**
	 * Opened once in the constructor, switched to manual commit only inside insert_all, and closed
	 * by the windowClosed listener.
	 */
	public Connection con;
	/**
	 * Row capacity: getFileStats builds this many table rows, and citaj_izdatnicu loads at most
	 * this many lines.
	 */
	public int wbrojac=0;
	public int wbrojac_por=0;

	/**
	 * poruka is the status line that every check writes to; poruka1 and poruka2 are laid out but
	 * only ever show their initial blanks.
	 */
	protected   JLabel poruka;
	protected   JLabel poruka1;
	protected   JLabel poruka2;
	protected   JLabel poruka3;
	
	/**
	 * Message text reused by the article editor when it rejects an empty entry.
	 */
	public String werrmsg       ="     ";
	
	public String sql_where     ="";
	
	
	/**
	 * Copied from tvrdokum.oj for document type 340 by citaj_dalioj; when 1, the tbroj read and
	 * update are also filtered by oj equal to the warehouse code.
	 */
	public int  w_dali_300      =0;
	public int  w_dali_310      =0;

	/**
	 * Session context, taken in order from args[0] to args[7] and passed on as par[0]..par[6] to
	 * every program that a button opens.
	 */
	public String w_poduzece    = "0";
	public String w_nivo        = "0";
	public String w_skladiste   = "0";
	public String w_trgovina    = "0";
	public String w_godina      = "0";
	public String w_status      = "0";
	public String w_operater    = "";
	public String w_tipizda     = "0";
	
	public String w_bropri_param    = "";

	
	
	public Object[][] porezi;


	private JTable jt;


	
	/**
	 * Set from the first, second and twelfth tchk rows in read_chk. w_dali_vozilo chooses between
	 * the vehicle row and the shipping row of the form and turns on the vehicle check;
	 * w_dali_partner chooses which combo sits beside the vehicle code.
	 */
	public int   w_dali_ukupno     =0; 
	public int   w_dali_vozilo     =0; 
	public int   w_dali_partner    =0; 
	
	  
    
	
	/**
	 * Set from tchk rows three to seven. tip_racuna_1 and tip_racuna_2 each start their own print
	 * program, and tip_racuna_2 also shows the second button bar.
	 */
	int  tip_racuna_1        =0; 
	int  tip_racuna_2        =0; 
	int  tip_racuna_3        =0; 
	int  tip_racuna_4        =0; 
	int  tip_racuna_5        =0; 

	/**
	 * Set from tchk rows eight to eleven; servis_tip comes from the SERVIS_TIP check instead and
	 * picks the service-list program.
	 */
	int  w_dali_komentar     =0; 
	int  w_prik_nefakt       =0; 
	int  w_prik_zafakt       =0; 

	int  w_dali_ct           =0; 	
	int  servis_tip          =0; 	
	
	/**
	 * When 0, the article editor returns the typed text as it is and never opens the lookup
	 * dialog.
	 */
	public int w_dali_help_enter     =0; 

    /**
     * Passed unchanged to both article lookup combos each time they are built.
     */
    public int w_dali_sa_zalihama0    =0;


	/**
	 * Read only by isCellEditable: when nonzero, the article code column cannot be edited.
	 */
	public int  w_mijenjanje   =0; 	
	/**
	 * Index of the table row being worked on. insert_all, ctrl_zalihe and the line queries all
	 * read row w_y, so it must point at the row to save before insert_all runs.
	 */
	public int  w_y            =0; 	
	/**
	 * Edit stage: 0 means no row is pending, 1 means an editor was opened on the row, 2 means at
	 * least one value was committed. A nonzero value makes isCellEditable save row w_y before
	 * another row may be edited.
	 */
	public int  w_editor       =0; 	
	public int  w_editor1      =0; 	


	public ResultSet rr1;
	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_nazskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_primka;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_nazobracpp;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;
	public JTextArea w_komentar;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_sysdat;
	

	public JFormattedTextField w_koji_komentar;
	public Tkomentari_Combo Ckomentar;
	
	
	/**
	 * This frame, kept as the owner for error dialogs in Greska.
	 */
	public Vp04p04_1 f1;
	/**
	 * Caller list whose pomrefresh runs when this frame closes.
	 */
	public Vp04p04 parent;

	public Tpartner_Combo Csifpart;
	public Ttrgovine_Combo Csiftrg;
	public Tskladis_Combo Csifskla;
	public TvrpromVpi_Combo Csifprom;
	public Tobracpp_Combo Cobracpp;


	/**
	 * The text field of the article editor that is currently open, handed to the article picker so
	 * that its choice can land in the cell.
	 */
	public JComponent p_artikal;

	/**
	 * Columns 4 to 7 of the tvrprom row loaded by citaj_sifprom, read by position; tvrprom_zalumin
	 * is also printed by ctrl_zalihe.
	 */
	public int    tvrprom_oznaka;
	public int    tvrprom_dalicije;
	public int    tvrprom_zalumin;
	public int    tvrprom_vpcije;

	/**
	 * Tax rates and labels of the article's sifpor from tporstop, loaded by read_art_za_insert
	 * just before each line insert; only stopa1 enters the line amounts.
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
	 * Quantity and amount of the line that ctrl_stavku_izdatnice finds before deleting it; both
	 * are 0 when the line is new.
	 */
	public double old_kolicina         =0.00;
	public double old_mpcije           =0.00;
	public double old_kolicina_vp      =0.00;
	public double old_mpcije_vp        =0.00;
	public double old_kolicina_mp      =0.00;
	public double old_mpcije_mp        =0.00;
	
	/**
	 * Quantity and rounded price times quantity of the line that dodaj_stavku_izdatnice has just
	 * inserted.
	 */
	public double new_kolicina         =0.00;
	public double new_mpcije           =0.00;

	/**
	 * Stock figures from tzalihe_mp, reset to 0 at the start of every ctrl_zalihe call.
	 */
	public double tzalihe_kolzal       =0.00;
	public double tzalihe_vrizal       =0.00;
	public double tzalihe_kolizl       =0.00;
	public double tzalihe_vriizl       =0.00;
	public double tzalihe_razlcije     =0.00;
	
	public double tzalihe_kolula       =0.00;
	public double tzalihe_vriula       =0.00;
	
	public double w_kolicna            =0.00;
	public double w_stcije             =0.00;
	public double w_mpcije             =0.00;
	public double w_pstp               =0.00;
	public double c_pom                =0.00;
	public double c_pom1                =0.00;

	/**
	 * Price-record keys from the most recent tcijene hit in read_art_1, passed to the calculation
	 * program by the Kalk button; they stay empty until an article with a tcijene row has been
	 * entered.
	 */
	public String kalk_sifart          ="";
	public String kalk_bropri          ="";
	public String kalk_brstapri        ="";
	public String kalk_datpri          ="";


	public double w_ukupno             =0.00;
	public double w_ukupno_por         =0.00;



	/**
	 * insert_brojizd is the document number, taken from args[8] or from tbroj on the first save.
	 * insert_bropri is written to the head row and shown in the primka field.
	 */
	public int insert_bropri   =0;
	public int insert_brojizd  =0;
	public int insert_brojfak  =0;
	public int insert_mp_bropri  =0;
	public int insert_mp_brtrgok  =0;



	/**
	 * Values of the article read most recently, set by read_art_1 and read_art_za_insert and read
	 * later by other steps.
	 */
	public String tartikli_ambalaza ;
	public int tartikli_sifrogr ;
	public int tartikli_sifpor ;
	public double tartikli_kolicina    =0.00;
	public double tartikli_pet         =0.00;
	public String tartikli_sifartc    ="";
	
	/**
	 * tartikli_marza comes from tprista_mp.mpmarza and drives the stock and margin message.
	 * temp_rabsta is the rabat percent used by the line insert. temp_kolicina holds the last
	 * number committed in the quantity or price column.
	 */
	public double tartikli_marza       =0.00;
	public double temp_rabsta       =0.00;
	double temp_kolicina            =0.00;
	
	
	/**
	 * Set from tpartner.vlapart by citaj_sifpart and parsed into head column vlapart, so the
	 * partner lookup must succeed before the head row is inserted.
	 */
	public String w_vlapart         ;
	
	/**
	 * Makes the first isCellEditable call load the partner contract once, even if no partner focus
	 * event has run yet.
	 */
	public int  w_dali_ugovor    =0; 

	/**
	 * Scratch strings for the dd/MM/yyyy to yyyy-MM-dd conversions in the inserts; the read paths
	 * use locals of the same names.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	/**
	 * Article code found for a barcode by read_art_2, then read by ctrl_art.
	 */
	public String temp_art      ="";
	public int temp_calc      =0;
	public int win_calc      =0;
	
	/**
	 * The article button starts disabled. Opening the article editor enables it; committing the
	 * article, or any later isCellEditable call, disables it again.
	 */
	public final JButton wartikli;
	
	public final JButton wkomentar;
	public final JButton wkomentar1;
	public final JButton wservis;
	public final JButton wrekRN;
	public final JButton wrekRN1;
	
	public JButton wpartner = null;

	/**
	 * Read from the VOZILO check, with "RADNI NALOG" when the value is blank and "Vozilo" when the
	 * read fails; it is used as the vehicle field's tooltip.
	 */
	String  w_labela_vozilo = "Vozilo";

	/**
	 * Eight column titles. The embedded newline is split over two lines by
	 * MultiLineHeaderRenderer.
	 */
	String[] titles= {"Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat"};
	
	
	/**
	 * Contract data for the partner and warehouse. tugovor_datvaz stays non-empty only when
	 * tugosta holds rows for that contract date, and tugovor_cijena, when nonzero, overrides the
	 * article price.
	 */
	String  tugovor_datvaz   = ""; 	
	double  tugovor_cijena   = 0.00; 	
	double  tugovor_rabat    = 0.00; 	

	/**
	 * dalipdv of the chosen tax scheme. Only the value 1 makes line inserts store the tax rate and
	 * tax amount; any other value stores zeros.
	 */
	public int tobracpp_dalipdv   =1; 	

	
   	// proizvoljni
	public static int w_kljuc001_char_sifra=0;
	
	/**
	 * Lookup combos built anew on every dialog search in the article editor.
	 */
	public TartikliCIJE_ZAL_Combo Tartikli;
	public TartikliC_Combo Tartiklic;

	/**
	 * DEFAULT_KOMENTAR check. A non-blank value becomes the comment type, and the exact value
	 * "LUK" switches citaj_vozilo to its four-line comment template.
	 */
	String  default_komentar = "";

	/**
	 * dali_zalihe set to 1 runs the stock program after each saved line; dali_marza set to 1 lets
	 * ctrl_zalihe show stock and margin.
	 */
	public int  dali_zalihe  =0;
	public int  dali_marza   =0;
	
	/**
	 * broobr and brojfak of the loaded head row. If either is nonzero, insert_all refuses every
	 * save.
	 */
	public int mp_racun = 0;  
	public int faktura = 0;  
	
	/**
	 * args[0..7] hold the session context; args[8] (document number) and args[10] (warehouse)
	 * select an existing document. Without those two entries the frame starts a new one.
	 * MaskFormatter can throw ParseException, which reaches main.
	 */
	public Vp04p04_1(String[] args, Vp04p04 prnt) throws ParseException {
		super.setTitle(("Radni nalog MP"));
	    f1=  this;
	    parent= prnt;
	    
	   	// The size is set before Fun.center so that centering uses the final dimensions.
	   	setSize(800, 700);
	    
   		
	    // center frame on screen
		Fun.center(this);

		// Fewer than eight args makes these reads throw out of the constructor, which main catches
		// and prints.
		w_poduzece             = args[0];
		w_nivo                 = args[1];
		w_skladiste            = args[2];
		w_trgovina             = args[3];
		w_godina               = args[4];
		w_status               = args[5];
		w_operater             = args[6];
     	w_tipizda              = args[7];
     	
    	// A settings load failure is only printed; the opcije.get calls below then rely on their
    	// defaults.
    	try {
   		IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();} 

		helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");  
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A"); 
		pdfDirectory     = IniXml.opcije.get("pdfDirectory",     "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath",      "N/A");


		dbDriver         = IniXml.opcije.get("dbDriver",     "N/A");
		dbUrl            = IniXml.opcije.get("dbUrl",        "N/A");
		dbUser           = IniXml.opcije.get("dbUser",       "N/A");
		dbPassword       = IniXml.opcije.get("dbPassword",   "N/A");
		dateFormat       = IniXml.opcije.get("dateFormat",   "dd/MM/yyyy"); // literal for date format


	       ///////////////////////////////////////////////////////////////////////
	       //       Database connection setup
	       ///////////////////////////////////////////////////////////////////////
	       try
	       {
	           // connect to the database
	           String databaseDriverName = dbDriver;
	           System.out.println(databaseDriverName);
	           // Loading the driver class by name, taken from settings, registers it with
	           // DriverManager before getConnection.
	           Class.forName(databaseDriverName).newInstance();

	           // If connecting fails, the exception is printed and con stays null; the later
	           // lookups catch their own exceptions.
	           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	       }
	        // exception handler for connection errors
	         catch (Exception sqle)
	        {
	        	sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	         }
	     

	    // read_chk must run before the form is built, because w_dali_vozilo, w_dali_partner and
	    // tip_racuna_2 decide which components are added below.
	    read_chk(); 
	    w_dali_help_enter     = Fun.GetChk(con, w_poduzece, "Vp04p03",  16);
	    
	    w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art",  6);

	    
	    
		// Each check is parsed on its own. A missing, blank or non-numeric value falls back to 0
		// (or to "" for the comment), so one bad setting does not affect the others.
		try{w_kljuc001_char_sifra	= Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());} catch (Exception ep){w_kljuc001_char_sifra=0;}
		try{dali_zalihe	= Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03", "ZALIHE").trim());} catch (Exception ep){dali_zalihe=0;}
		try{dali_marza	= Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03", "DALI_MARZA").trim());} catch (Exception ep){dali_marza=0;}
		try{
		default_komentar	= Fun.GetCheck(con, w_poduzece, "Vp04p04", "DEFAULT_KOMENTAR").trim();
   	    } catch (Exception ep){default_komentar="";}
	    
		
		try{servis_tip	= Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p04", "SERVIS_TIP").trim());} catch (Exception ep){servis_tip=0;}

	    
		try{
		
		   w_labela_vozilo = Fun.GetCheck(con, w_poduzece, "Vp04p03", "VOZILO").trim();
		   Fun.MyDebug("w_labela_vozilo= "+w_labela_vozilo);

		   if (w_labela_vozilo.trim().compareTo("")==0)
			   {
			   w_labela_vozilo ="RADNI NALOG";
			   }
		
		   } catch (Exception sqle){ w_labela_vozilo ="Vozilo";}
		
		
		// dispose, from the Exit button or a window close, fires windowClosed. The parent list is
		// refreshed first and the connection closed second; errors in either are swallowed.
		addWindowListener(new WindowAdapter()
		{

			public void windowClosed(WindowEvent e)
	         {
	              try
                  {	 
	            	  parent.pomrefresh();
		              con.close();
    		      } catch (Exception e1){}                
		}
		});
		

		// kune shows two decimals with grouping, f_sifra and f_brdok show plain integers without
		// grouping, and each '*' in the masks accepts any single character (30 for names, 15 for
		// shipping).
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");

		MaskFormatter f_naziv    = new MaskFormatter("******************************");

		DecimalFormat f_brdok    = new DecimalFormat("#####0");
		DecimalFormat f_sifart   = new DecimalFormat("#######0");


		MaskFormatter f_dost    = new MaskFormatter("***************");

        
		// Zero document numbers mean nothing has been saved yet.
		insert_brojizd = 0;
		insert_brojfak = 0;
		insert_bropri = 0;
		
		insert_mp_bropri=0; 
		insert_mp_brtrgok=0; 
        
        // A value of 0 here is the "not yet saved" marker: the print and service buttons and
        // insert_all all test for the text "0".
        w_brojizd = new JFormattedTextField(f_brdok);
        w_brojizd.setValue(new Integer(0));     
        
        w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datizd.setValue(new Date());     
        
        // Never laid out; it only keeps today's date for the head row's sysdat column.
        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new Date());     
        
        w_sifpart = new JFormattedTextField(f_sifra);
        w_sifpart.setValue(new Integer(0));     

        w_nazpart1 = new JFormattedTextField(f_naziv);
        w_nazpart1.setValue(new String(""));     

        w_sifskla = new JFormattedTextField(f_sifra);
        w_sifskla.setValue(new Integer(0));     

        w_rabgla = new JFormattedTextField(posto);
        w_rabgla.setValue(new Double(0.00));     

        w_nazskla = new JFormattedTextField(f_naziv);
        w_nazskla.setValue(new String(""));     

        w_sifprom = new JFormattedTextField(f_sifra);
        w_sifprom.setValue(new Integer(0));     

        w_nazprom = new JFormattedTextField(f_naziv);
        w_nazprom.setValue(new String(""));     
        
        w_siftrg = new JFormattedTextField(f_sifra);
        w_siftrg.setValue(new Integer(0));     
        
        w_naztrg = new JFormattedTextField(f_naziv);
        w_naztrg.setValue(new String(""));     
        
        w_primka = new JFormattedTextField(f_brdok);
        w_primka.setValue(new Integer(0));     
        
        w_obracpp = new JFormattedTextField(f_sifra);
        w_obracpp.setValue(new Integer(0));     
        
        w_nazobracpp = new JFormattedTextField(f_naziv);
        w_nazobracpp.setValue(new String(""));     
        
        w_dvo = new JFormattedTextField(f_sifra);
        w_dvo.setValue(new Integer(0));     

        w_nacin_otp = new JFormattedTextField(f_dost);
        w_nacin_otp.setValue(new String(""));     

        w_sifart = new JFormattedTextField(f_sifart);
        w_sifart.setValue(new Integer(0));     
        

        // The initial single space trims to empty, so the contract, config and vehicle code still
        // treat the comment as blank.
        w_komentar = new JTextArea (2, 50);
        w_komentar.setLineWrap(true);
        w_komentar.setText(" ");
	    JScrollPane komentar_pane = new JScrollPane(w_komentar);


        // Each combo is bound to its code field; w_poduzece is parsed for the store and warehouse
        // combos, so it must be numeric.
        Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
        Csiftrg = new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(w_poduzece));	 
        Csifskla = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(w_poduzece));	 
        Csifprom = new TvrpromVpi_Combo(w_sifprom,15,w_poduzece);
        Cobracpp = new Tobracpp_Combo(w_obracpp,15,w_poduzece);

        // Both vehicle combos feed w_sifart, but only one is added to the form, chosen by
        // w_dali_partner below; the focus listener is attached to Cvozilo only.
        Tvozilo_Combo Cvozilo = new Tvozilo_Combo(w_sifart,25,w_poduzece);


        Tpartner_Combo Cvozilo1 = new Tpartner_Combo(w_sifart,25,w_poduzece);
	   	

        JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
        JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
        JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
        JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
        JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
        JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
        JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
        JLabel l_primka = new JLabel(Fun.Convert("Primka"));
        JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
        JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
        JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
        JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
        JLabel l_sifart = new JLabel(Fun.Convert("Vozilo"));



        l_brojizd.setLabelFor(w_brojizd);
        l_datizd.setLabelFor(w_datizd);
        l_sifpart.setLabelFor(w_sifpart);
        l_sifskla.setLabelFor(w_sifskla);
        l_rabgla.setLabelFor(w_rabgla);
        l_sifprom.setLabelFor(w_sifprom);
        l_siftrg.setLabelFor(w_siftrg);
        l_primka.setLabelFor(w_primka);
        l_obracpp.setLabelFor(w_obracpp);
        l_dvo.setLabelFor(w_dvo);
        l_nacin_otp.setLabelFor(w_nacin_otp);
        l_komentar.setLabelFor(w_komentar);
        l_sifart.setLabelFor(w_sifart);



        w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
        w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
        w_nazpart1.setToolTipText(Fun.Convert("Naziv kupca"));
        w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
        w_rabgla.setToolTipText(Fun.Convert("Rabat"));
        w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
        w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_naztrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_primka.setToolTipText(Fun.Convert("Primka"));
        w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
        w_nazobracpp.setToolTipText(Fun.Convert("Naziv obra~una poreza"));
        w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
        w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
        w_komentar.setToolTipText(Fun.Convert("Komentar"));
        w_sifart.setToolTipText(Fun.Convert(w_labela_vozilo));
        
        Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
        Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
        Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
        Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));

        l_datizd.setDisplayedMnemonic('D');

      
        // The name fields are filled by lookups and w_brojizd by numbering, so the user can never
        // type into them.
        w_brojizd.setEditable(false);
        w_nazpart1.setEditable(false);
        w_nazskla.setEditable(false);
        w_nazprom.setEditable(false);
        w_naztrg.setEditable(false);
        w_nazobracpp.setEditable(false);
        w_primka.setEditable(false);
        

        
        w_brojizd.setColumns(6);
        w_datizd.setColumns(6);
        w_sifpart.setColumns(6);
        w_nazpart1.setColumns(20);
        w_sifskla.setColumns(6);
        w_nazskla.setColumns(20);
        w_rabgla.setColumns(6);
        w_sifprom.setColumns(6);
        w_nazprom.setColumns(20);
        w_siftrg.setColumns(6);
        w_naztrg.setColumns(20);
        w_obracpp.setColumns(6);
        w_nazobracpp.setColumns(20);
        w_primka.setColumns(6);
        w_dvo.setColumns(6);
        w_nacin_otp.setColumns(20);
        w_sifart.setColumns(7);
        
        // Comment type sent to the comment-template program by the Kom.1 button; it starts as
        // "Vp04p04" and is replaced below by DEFAULT_KOMENTAR when that is set.
        w_koji_komentar = new JFormattedTextField(f_naziv);
        w_koji_komentar.setValue(new String("Vp04p04"));     
        w_koji_komentar.setToolTipText(Fun.Convert("Vrsta komentara"));
        w_koji_komentar.setColumns(20);

        JLabel l_koji_komentar = new JLabel(Fun.Convert("Tip komentara"));
        
        Ckomentar = new Tkomentari_Combo(w_koji_komentar,15,w_poduzece);	 
     
        // default komentar

        try {
		// Warehouse config row: when dalikomentar is 1 its comment becomes the starting text. A
		// partner contract or a vehicle can replace it later.
		ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece) ,Integer.parseInt(w_skladiste));
		if (rs.next()){
			if  (Integer.parseInt(rs.getString("dalikomentar"))  == 1 ) 
			{
		    	w_komentar.setText(rs.getString("komentar"));	
			}

		}
		rs.close();
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}

        
		if (default_komentar.trim().compareTo("")  != 0 ) 
		{ 
	    	w_koji_komentar.setValue(default_komentar);	
			
		}	
        

        
		poruka = new JLabel ("   ");
		poruka1 = new JLabel ("   ");
		poruka2 = new JLabel ("   ");
		poruka3 = new JLabel ("   ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // Leaving the partner code with a nonzero value loads the contract, which can overwrite
        // DVO, head rabat and comment. The name field and the combo below repeat the same trigger.
        w_sifpart.addFocusListener(new FocusAdapter() {
   		  public void focusLost(FocusEvent e) {
    		      int pom = 0;
    		      pom = Integer.parseInt(w_sifpart.getText());
    		      if (pom !=  0)
    		      {
    		    	  citaj_ugovor();
    		      }
    		  }
   		});
        
        w_nazpart1.addFocusListener(new FocusAdapter() {
      		  public void focusLost(FocusEvent e) {
       		      int pom = 0;
       		      pom = Integer.parseInt(w_sifpart.getText());
       		      if (pom !=  0)
       		      {
       		    	  citaj_ugovor();
       		      }
       		  }
      		});
        
        Csifpart.addFocusListener(new FocusAdapter() {
     		  public void focusLost(FocusEvent e) {
      		      int pom = 0;
      		      pom = Integer.parseInt(w_sifpart.getText());
      		      if (pom !=  0)
      		      {
      		    	  citaj_ugovor();
      		      }
      		  }
     		});

        
        // Entering the warehouse field reloads the contract too, because the tugovori query also
        // filters on warehouse.
        w_sifskla.addFocusListener(new FocusAdapter() {
        		  public void focusGained(FocusEvent e) {
         		      int pom = 0;
         		      pom = Integer.parseInt(w_sifpart.getText());
         		      if (pom !=  0)
         		      {
         		    	  citaj_ugovor();
         		      }
         		  }
        		});


        // Leaving the vehicle combo with a code other than "0" runs citaj_vozilo, which can fill
        // the partner and build the comment.
        Cvozilo.addFocusListener(new FocusAdapter() {
        		  public void focusLost(FocusEvent e) {
         		      
        			  if ( w_sifart.getText().trim().compareTo("0") !=  0)
         		      {
         		    	  citaj_vozilo();
         		      }
         		  }
        		});
 
        // The same vehicle lookup runs when the comment-type field gains focus, so the comment is
        // filled before the user reaches it.
        w_koji_komentar.addFocusListener(new FocusAdapter() {
     		  public void focusGained(FocusEvent e) {
      		      
     			  if ( w_sifart.getText().trim().compareTo("0") !=  0)
      		      {
      		    	  citaj_vozilo();
      		      }
      		  }
     		});
       
		
		// Grid columns run label, code, name, combo, one entity per row. The same constraints
		// object is reused for every cell, so anchor and gridwidth carry over until they are
		// reset.
		JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 20;

        textControlsPane.setLayout(gridbag);
        textControlsPane.setSize(800,500);
        
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; //reset to default
        c.weightx = 0.0;                  //reset to default
        c.weighty = 0.0; 


        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brojizd, c);
        textControlsPane.add(l_brojizd);


        
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brojizd, c);
        textControlsPane.add(w_brojizd);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datizd, c);
        textControlsPane.add(l_datizd);

        // The date field shares cell (2,0) with its label: the label is anchored WEST and the
        // field EAST. DVO and primka on row 6 use the same trick.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datizd, c);
        textControlsPane.add(w_datizd);

        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpart, c);
        textControlsPane.add(l_sifpart);

        
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);


        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazpart1, c);
        textControlsPane.add(w_nazpart1);
        

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);
        
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifskla, c);
        textControlsPane.add(l_sifskla);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifskla, c);
        textControlsPane.add(w_sifskla);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazskla, c);
        textControlsPane.add(w_nazskla);

        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifskla, c);
        textControlsPane.add(Csifskla);
        
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_siftrg, c);
        textControlsPane.add(l_siftrg);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_siftrg, c);
        textControlsPane.add(w_siftrg);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_naztrg, c);
        textControlsPane.add(w_naztrg);

        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csiftrg, c);
        textControlsPane.add(Csiftrg);
        
        
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifprom, c);
        textControlsPane.add(l_sifprom);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifprom, c);
        textControlsPane.add(w_sifprom);

        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazprom, c);
        textControlsPane.add(w_nazprom);

        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifprom, c);
        textControlsPane.add(Csifprom);
        
        
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_obracpp, c);
        textControlsPane.add(l_obracpp);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_obracpp, c);
        textControlsPane.add(w_obracpp);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazobracpp, c);
        textControlsPane.add(w_nazobracpp);

        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cobracpp, c);
        textControlsPane.add(Cobracpp);
        
        
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_rabgla, c);
        textControlsPane.add(l_rabgla);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_rabgla, c);
        textControlsPane.add(w_rabgla);
        
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_dvo, c);
        textControlsPane.add(l_dvo);

        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_dvo, c);
        textControlsPane.add(w_dvo);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_primka, c);
        textControlsPane.add(l_primka);
        
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_primka, c);
        textControlsPane.add(w_primka);

        
        c.anchor = GridBagConstraints.WEST;
        // With vehicles on, row 7 holds the vehicle code and the partner or vehicle combo;
        // otherwise it holds the shipping text, three cells wide.
        if (w_dali_vozilo ==  1)
        {

            c.gridx = 0;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_sifart, c);
            textControlsPane.add(l_sifart);

            c.gridx = 1;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifart, c);
            textControlsPane.add(w_sifart);

            if (w_dali_partner ==  1)
            {
            
            c.gridx = 2;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Cvozilo1, c);
            textControlsPane.add(Cvozilo1);
            }
            else
            {
            c.gridx = 2;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Cvozilo, c);
            textControlsPane.add(Cvozilo);
            }
     
        }
        else
        {

        	c.gridx = 0;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_nacin_otp, c);
            textControlsPane.add(l_nacin_otp);

            c.gridx = 1;
            c.gridy = 7;
            c.gridwidth = 3;
            c.gridheight = 1;
            gridbag.setConstraints(w_nacin_otp, c);
            textControlsPane.add(w_nacin_otp);
        	
        	
        }
        
        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_koji_komentar, c);
        textControlsPane.add(l_koji_komentar);

        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(w_koji_komentar, c);
        textControlsPane.add(w_koji_komentar);

        c.gridx = 3;
        c.gridy = 8;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(Ckomentar, c);
        textControlsPane.add(Ckomentar);
        
        
        
        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_komentar, c);
        textControlsPane.add(l_komentar);


        // The comment scroll pane spans three columns and three rows, starting at row 9.
        c.gridx = 1;
        c.gridy = 9;
        c.gridwidth = 3;
        c.gridheight = 3;
        gridbag.setConstraints(komentar_pane, c);
        textControlsPane.add(komentar_pane);

        
        
        
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka1, c);
        textControlsPane.add(poruka1);


        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 11;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka2, c);
        textControlsPane.add(poruka2);


        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 12;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        c.gridwidth = GridBagConstraints.REMAINDER; //last
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 16;
         

        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                 BorderFactory.createTitledBorder(
                                                " Glava radnog naloga "),
                                 BorderFactory.createEmptyBorder(1,1,1,1)));

          // add components to main content pane
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
          // HORIZONTALNO - Buttons top bar textControlsPane
        JPanel p = new JPanel();
        // Button labels are fixed here; what each button does is set by the listeners below.
        wartikli = new JButton("Art.");        
        JButton wok = new JButton("OK");        
        JButton wcancel = new JButton("Clear");        
        JButton wexit = new JButton("Exit");        
        JButton wstampa = new JButton(Fun.Convert("[tampa"));        
        JButton JB_help = new JButton( Fun.Convert("Pomo}"));
        JButton JB_kalk = new JButton( Fun.Convert("Kalk"));
        JButton wnart = new JButton( Fun.Convert("Novi.art."));


        JB_help.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);
        JB_kalk.setMnemonic(KeyEvent.VK_K);
        wnart.setMnemonic(KeyEvent.VK_N);

        wkomentar = new JButton("Kom.");
        wkomentar.setMnemonic(KeyEvent.VK_K);

        wkomentar1 = new JButton("Kom.1");
        wkomentar1.setMnemonic(KeyEvent.VK_M);

        wservis = new JButton("Servis");
        wservis.setMnemonic(KeyEvent.VK_S);
 
        wrekRN = new JButton("Rekapitulacija vozilo");
        wrekRN.setMnemonic(KeyEvent.VK_N);
 
        wrekRN1 = new JButton("Rekapitulacija partner");
        wrekRN1.setMnemonic(KeyEvent.VK_N);
 
        // dodaj1_button supplies the add-partner button, with its border turned off.
        wpartner = new dodaj1_button();

        wpartner.setBorderPainted(false);  
      	wpartner.setToolTipText("Dodaj partnera !");

		wartikli.setEnabled(false);
		
        
     	
    	// Opens the partner-entry program with the session context and hands it the partner code
    	// field; par[6] ends up as the operator, and par[7] and par[8] are "0".
    	wpartner.addActionListener(
    			
    	new ActionListener(){
    		public void actionPerformed(ActionEvent e){
    	        String par[] = {"","","","","","","","","" };
    	        par[0]		=w_poduzece;
    	        par[1]		=w_nivo;
    	        par[2]		=w_skladiste;
    	        par[3]		=w_trgovina;
    	        par[4]		=w_godina;
    	        par[5]		=w_status;
    	        par[6]		="Vp04p01_komentar";
    			
    			try {
    			par[6]		=w_operater;
    			par[7]		="0";
    			par[8]		="0";
    				
    			Mp08p01_1u.main(par,w_sifpart);

    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("  "));
    			
    			} catch (Exception ep) {ep.printStackTrace();} 
    		
    		}});

    	// Opens the new-article program, passing the current document number in par[7] ("0" before
    	// the first save).
    	wnart.addActionListener(
        			
       	new ActionListener(){
        public void actionPerformed(ActionEvent e){
        	        String par[] = {"","","","","","","","","" };
        	        par[0]		=w_poduzece;
        	        par[1]		=w_nivo;
        	        par[2]		=w_skladiste;
        	        par[3]		=w_trgovina;
        	        par[4]		=w_godina;
        	        par[5]		=w_status;
        			
        			try {
        			par[6]		=w_operater;
        			
        			par[7]		=w_brojizd.getText().trim();
        			
                    Mp21p01_100.main(par);
        			poruka.setForeground(Color.red);
        			poruka.setText(Fun.Convert(""));
        			    
        			} catch (Exception ep) {ep.printStackTrace();} 
        		
        		}});

    	// Printing needs a saved document. par[7] is the warehouse, par[8] and par[10] the
    	// document number, and par[9] the document type. Each tip_racuna flag set to 1 starts its
    	// own print program, so both can run.
    	wstampa.addActionListener(
    			
       	new ActionListener(){
       	public void actionPerformed(ActionEvent e){
       				
   	        
   	        String par[] = {"","","","","","","","","","","" };
  	        par[0]		=w_poduzece;
 	        par[1]		=w_nivo;
 	        par[2]		=w_skladiste;
 	        par[3]		=w_trgovina;
 	        par[4]		=w_godina;
 	        par[5]		=w_status;
	
 	        if (w_brojizd.getText().trim().compareTo("0") == 0 )
 			{
 				poruka.setForeground(Color.red);
 				poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
 			}
 	        else
 	        {
			try {
			par[6]		=w_operater;
			par[7]		=w_sifskla.getText().trim();
			
			par[8]		=w_brojizd.getText().trim();
			par[9]		=w_tipizda;
			par[10]		=w_brojizd.getText().trim();
			
			// printanje glavnog racuna
			if (tip_racuna_1 == 1)
			{
			Vp04p03_3.main(par);
			}
			if (tip_racuna_2 == 1)
			{
			Vp04p03_32.main(par);
			}

			
			// obrada poruke
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
			
		
		    } catch (Exception ep){ep.printStackTrace();}

 	        } // else
 	        			}}
    	);

    	// Same parameters as printing. servis_tip 0 and 1 each pick a service-list program, and
    	// any other value prints nothing.
    	wservis.addActionListener(
    			
    	       	new ActionListener(){
    	       	public void actionPerformed(ActionEvent e){
    	       				
    	   	        
    	   	        String par[] = {"","","","","","","","","","","" };
    	  	        par[0]		=w_poduzece;
    	 	        par[1]		=w_nivo;
    	 	        par[2]		=w_skladiste;
    	 	        par[3]		=w_trgovina;
    	 	        par[4]		=w_godina;
    	 	        par[5]		=w_status;
    		
    	 	        if (w_brojizd.getText().trim().compareTo("0") == 0 )
    	 			{
    	 				poruka.setForeground(Color.red);
    	 				poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
    	 			}
    	 	        else
    	 	        {
    				try {
    				par[6]		=w_operater;
    				par[7]		=w_sifskla.getText().trim();
    				
    				par[8]		=w_brojizd.getText().trim();
    				par[9]		=w_tipizda;
    				par[10]		=w_brojizd.getText().trim();
    				
    				// printanje servisne liste
    				if (servis_tip == 0)
    				{
    				Vp04p03_31.main(par);
    				}
    				if (servis_tip == 1)
    				{
    					Vp04p03_32L.main(par);
    				}
    				
    				// obrada poruke
    				poruka.setForeground(Color.red);
    				poruka.setText(Fun.Convert(" "));
    				
    			
    			    } catch (Exception ep){ep.printStackTrace();}

    	 	        } // else
    	 	        			}}
    	    	);

    	// Opens the article picker with p_artikal, the text field of the article editor that is
    	// currently open; the button is enabled only while that editor is active.
    	wartikli.addActionListener(
     			
    	       	new ActionListener(){
    			public void actionPerformed(ActionEvent e){
    		        String par[] = {"","","","","","","","","" };
    		        par[0]		=w_poduzece;
    		        par[1]		=w_nivo;
    		        par[2]		=w_skladiste;
    		        par[3]		=w_trgovina;
    		        par[4]		=w_godina;
    		        par[5]		=w_status;
    		        par[6]		="Vp04p04_1";
    				
    				try {
    				par[6]		=w_operater;
    				par[7]		="0";
    				par[8]		="0";

    				Mp25p01_art.main(par,p_artikal);

    				poruka.setForeground(Color.red);
    				poruka.setText(Fun.Convert("  "));
    				
    				} catch (Exception ep) {ep.printStackTrace();} 
    			
    			}});

        
    	// Validates the head fields only; nothing is written, and the result is not used.
    	wok.addActionListener(
    			
    			new ActionListener(){
    			
    			public void actionPerformed(ActionEvent e){
    			   
    			   ctrl_all();
    			 }} 
    			
    			);


   		
    	wcancel.addActionListener(new ActionListener() {
 	            	           
    	        public void actionPerformed(ActionEvent e) {
    	        	clear_all();
    		   		   }
                }		   		   
    	              
    	        );
    	
    	// dispose triggers the windowClosed listener, which refreshes the parent and closes the
    	// connection.
    	wexit.addActionListener(
                	
        	        new ActionListener(){
        	            public void actionPerformed(ActionEvent e){
        	            	setVisible(false); //you can't see me!
        	    	        dispose();         //Destroy the JFrame object
        	    		   		   }}		   		   
        	    	              
        	        );        
        	        

    	// Fun.run receives the help PDF path; any failure is only printed.
    	JB_help.addActionListener(
    			
    			new ActionListener(){
    		    public void actionPerformed(ActionEvent evt) {
    		    	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
    		     	try{
    				Fun.run(ppp);
    		     	} catch (Exception e){
    				e.printStackTrace();
    		     	}

    		    }

    });

    	// Passes the article and price-record keys from the last read_art_1 price lookup; they are
    	// empty strings if no such lookup has happened.
    	JB_kalk.addActionListener(
    	       	new ActionListener(){
    	        public void actionPerformed(ActionEvent e){
    	        	        String par[] = {"","","","","","","","","","","" };
    	        	        par[0]		=w_poduzece;
    	        	        par[1]		=w_nivo;
    	        	        par[2]		=w_skladiste;
    	        	        par[3]		=w_trgovina;
    	        	        par[4]		=w_godina;
    	        	        par[5]		=w_status;
    	        			
    	        			try {
    	        			par[6]		=w_operater;
    	        			par[7]		=kalk_sifart;
    	        			par[8]		=kalk_bropri;
    	        			par[9]		=kalk_brstapri;
    	        			par[10]		=kalk_datpri;
                            
    	        			Mp25p01_Kalk_scr.main(par);
    	        			poruka.setForeground(Color.red);
    	        			poruka.setText(Fun.Convert(" "));

    	        			} catch (Exception ep) {ep.printStackTrace();} 
    	        		
    	        		}});
    	
    	// Opens the comment editor bound directly to w_komentar.
    	wkomentar.addActionListener(
    			
    	       	new ActionListener(){
    			public void actionPerformed(ActionEvent e){
    		        String par[] = {"","","","","","","","","" };
    		        par[0]		=w_poduzece;
    		        par[1]		=w_nivo;
    		        par[2]		=w_skladiste;
    		        par[3]		=w_trgovina;
    		        par[4]		=w_godina;
    		        par[5]		=w_status;
    		        par[6]		="Vp04p03_komentar";
    				try {
    				par[6]		=w_operater;
    				par[7]		="0";
    				par[8]		="0";
    				
    				Vp04p03_komentar.main(par,w_komentar);
    							
    				poruka.setForeground(Color.red);
    				poruka.setText(Fun.Convert("  "));
    				
    				} catch (Exception ep) {ep.printStackTrace();} 
    			
    			}});

    	// The comment type falls back to "Vp04p04" when the field is blank.
    	wkomentar1.addActionListener(
   			
    	       	new ActionListener(){
    			public void actionPerformed(ActionEvent e){
    		        String par[] = {"","","","","","","","","" };
    		        par[0]		=w_poduzece;
    		        par[1]		=w_nivo;
    		        par[2]		=w_skladiste;
    		        par[3]		=w_trgovina;
    		        par[4]		=w_godina;
    		        par[5]		=w_status;
    		        par[6]		="Vp04p04";
    				try {
    				par[6]		=w_operater;
    				
    				if (w_koji_komentar.getText().trim().compareTo("") == 0)
    				{
    					par[7]		="Vp04p04";
    				}
    				else
    				{
    				par[7]		=w_koji_komentar.getText().trim();
    	            }				
    				 
    				par[8]		="0";

    				Vp04p03_skomentar.main(par,w_komentar);
    				
    							
    				poruka.setForeground(Color.red);
    				poruka.setText(Fun.Convert("  "));
    				
    				} catch (Exception ep) {ep.printStackTrace();} 
    			
    			}});

    	// Builds a SQL filter fragment for one partner and, when the vehicle code is nonzero, one
    	// vehicle. Partner 123 and vehicle 45 give " and t1.sifpart between 123 and 123 and
    	// t2.sifart  = 45 ". par[8] ends as "1".
    	wrekRN.addActionListener(
    	           	
    	        	        new ActionListener(){
    	        	            public void actionPerformed(ActionEvent e){
    	        		        	String where ="";
    	        		        		where += " and t1.sifpart between "+w_sifpart.getText().trim();
    	        		        		where += " and "+w_sifpart.getText().trim();
    	        		        		
    	        		        	if (Integer.parseInt(w_sifart.getText().trim())==0)
    	        		        	{
             	        		        	
    	        		        		where  = where;	
    	        		        	}
    	        		        	else
    	        		        	{
    	        		        		where += " and t2.sifart  = "+w_sifart.getText().trim()+" ";
    	        		        	}
    	        		        	
    	        		        	String par[] = {"","","","","","","","","","" };
    	        		        	par[0]		=w_poduzece;
    	        		        	par[1]		=w_nivo;
    	        		        	par[2]		=w_skladiste;
    	        		        	par[3]		=w_trgovina;
    	        		        	par[4]		=w_godina;
    	        		        	par[5]		=w_status;
    	        		        	par[6]		="Vp04p05_1";
    	        		        	try {
    	        		        	par[6]		=w_operater;
    	        		        	par[7]		=where;
    	        		        	par[8]		=" ";
    	        		        	par[8]		="1";

    	        		        	Vp04p05_1.main(par);
    	        		        	poruka.setForeground(Color.red);
    	        		        	poruka.setText(Fun.Convert(" "));

    	        		        	} catch (Exception ep) {ep.printStackTrace();} 
    	        		        	
    	   	        	    		   		   }}		   		   
    	    	        	    	              
    	    	        	        );        

    	// Same as the vehicle summary but with the partner filter only.
    	wrekRN1.addActionListener(
 	           	
    	        	        new ActionListener(){
    	        	            public void actionPerformed(ActionEvent e){
    	        		        	String where ="";
    	        		        		where += " and t1.sifpart between "+w_sifpart.getText().trim();
    	        		        		where += " and "+w_sifpart.getText().trim();
    	        		        	
    	        		        	String par[] = {"","","","","","","","","","" };
    	        		        	par[0]		=w_poduzece;
    	        		        	par[1]		=w_nivo;
    	        		        	par[2]		=w_skladiste;
    	        		        	par[3]		=w_trgovina;
    	        		        	par[4]		=w_godina;
    	        		        	par[5]		=w_status;
    	        		        	par[6]		="Vp04p05_1";
    	        		        	try {
    	        		        	par[6]		=w_operater;
    	        		        	par[7]		=where;
    	        		        	par[8]		=" ";
    	        		        	par[8]		="1";

    	        		        	Vp04p05_1.main(par);
    	        		        	poruka.setForeground(Color.red);
    	        		        	poruka.setText(Fun.Convert(" "));

    	        		        	} catch (Exception ep) {ep.printStackTrace();} 
    	        		        	
    	   	        	    		   		   }}		   		   
    	    	        	    	              
    	    	        	        );        
    	        	        

    	
		p.add(wartikli);
		p.add(wok);
    	p.add(wcancel);
		p.add(wstampa);
		p.add(JB_help);
		p.add(wexit);
		p.add(JB_kalk);
		p.add(wkomentar);
		p.add(wkomentar1);
		p.add(wpartner);
		p.add(wnart);
	
        
       
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
 

        
        // HORIZONTALNO 2 - Buttons top bar textControlsPane
        JPanel p2 = new JPanel();
       
        
        BoxLayout leftBox2 = new BoxLayout(p2, BoxLayout.X_AXIS);
        p2.setLayout(leftBox2);

        // The second bar, holding the service and summary buttons, is built and added only when
        // tip_racuna_2 is 1.
        if  ( tip_racuna_2 == 1 ) 
		{ 
        p2.add(wservis);
        p2.add(wrekRN);
        p2.add(wrekRN1);
		}	
        
     		
  		// VERTICALNO - top bar and text area
  		
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
		
        contentPane.add(leftPane);
		contentPane.add(p);
        if  ( tip_racuna_2 == 1 ) 
		{ 
		contentPane.add(p2);
		}
        
	
        // The table is backed directly by this 999-row array, so setValueAt writes into it and
        // each cell keeps whatever object type was stored.
        Object[][] stats = getFileStats();
	    jt = new JTable(stats, titles) {
	    	        // Swing calls this before every edit attempt, and here it also drives saving.
	    	        // It loads the contract once, validates the head while it is unlocked, and
	    	        // saves the pending row w_y when the user moves to another row. It then
	    	        // enforces the entry order: article first, previous row filled, column 0
	    	        // always locked.
	    	        public boolean isCellEditable(int rowIndex, int mColIndex)  {

  		             // prvo inicijaliziram ugovore
                	 if (w_dali_ugovor == 0 )
                	 {
                	 citaj_ugovor();
                	 w_dali_ugovor=1;
                	 }

	    	        	 // mora ponovo zbog ENTRA
	    	        	 wartikli.setEnabled(false); 
	    	    // The date field's editability serves as the head-unlocked flag; protect_glava
	    	    // clears it after loading or after the first save, so from then on the head is not
	    	    // checked again.
	    	    if( w_datizd.isEditable())
	    	    {     	        	    	 
	    	    if (!ctrl_all())
                {	
   	                return false;
	    	    }
	    	    } // ako je editable

	    	    
                // 1.
               if ( (w_y != rowIndex) && (w_editor != 0)  )  
                {
            	  // w_y still points at the row being left, so stock and save both work on that
            	  // row, not on rowIndex.
            	  ctrl_zalihe(1); 
            	  if (insert_all()== false  )
                   {
                	   // On a failed save, the selection returns to the unsaved row's article
                	   // column and the edit is refused.
                	   jt.setRowSelectionInterval(w_y, w_y);
  	                   jt.setColumnSelectionInterval(1, 1);
  	                   return false;
                   }
                	          
            	  // Reset after a save; it is reassigned just below when the target row already
            	  // holds an article.
            	  w_y = 0;	
                	 
                }
                
                // Rows that already show an article code become the current row and lock their
                // code columns, so an article cannot be swapped on a saved line.
                if  (jt.getValueAt(rowIndex, 1).toString().compareTo("")!=0)
                {
                w_y = rowIndex;	
                if (mColIndex ==  1)
                {
                 return false;	
                }
                if (mColIndex ==  2)
                {
                 return false;	
                }

                    
                }

                if (mColIndex ==  0)
                            {
           
                		 return false;	
                            }

                // ------ artikal ---------
                if (mColIndex ==  1)
                {

                	
                	// NEMA EDITANJA
                	if (w_mijenjanje != 0)
                	{
                		return false;
                	}
                    w_editor = 0;
              	
                }

                // The article number column is never editable. With character codes, clicking it
                // or the name column copies the last read sifartc into column 1.
                if (mColIndex ==  2) 
                {
                	
               	  if (w_kljuc001_char_sifra == 1)
               	  {	  
                			jt.setValueAt(tartikli_sifartc, rowIndex, 1);	            		
                	  return false;	
               		}
                	return false;	
                }
              	if (mColIndex ==  3)
                    {
               	  if (w_kljuc001_char_sifra == 1)
               	  {	  
               		jt.setValueAt(tartikli_sifartc, rowIndex, 1);	            		
                	 return false;	
               		}
                 }

               
                System.out.println(jt.getValueAt(rowIndex, 1));
                long pppp=0;
                // A blank or non-numeric article cell counts as 0.
                try{
                pppp= Long.parseLong(jt.getValueAt(rowIndex, 2).toString());
                }catch (Exception ep){pppp=0;}
                
                System.out.println(pppp);
                // ne dam mu otici dalje bez artikla
                if  ((mColIndex ==  5) && (pppp == 0)) 
                {
                	poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));	
                 return false;	
                }

                	
                System.out.println("B"+"-"+rowIndex+"-"+w_y+"-"+mColIndex);
                int pppp1=0;
                // For row 0 the read at index -1 throws and gives 0, but the rowIndex > 0 test
                // lets the first row pass anyway.
                try{
                pppp1= Integer.parseInt(jt.getValueAt(rowIndex-1, 2).toString());
                }catch (Exception ep){pppp1=0;}
              // ne dam mu otici dalje
                if  ((rowIndex > 0) && (pppp1 == 0) )   
                    {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi prije stavku broj " +rowIndex	));
               	    return false;	
                    }

                // Marks the row as pending so that leaving it triggers a save. The article column
                // resets the mark when w_mijenjanje is 0, since an open code editor alone does not
                // count as a change.
                w_editor = 1;
               
                if (mColIndex ==  1) 
                {
                // to nije stvarni editor
                 if (w_mijenjanje == 0)
                 {	 
                	w_editor = 0;
                 }

                }
                                
	            return true;
	                        }
	                    };
	  		          
	                    // ENTER is bound to selectNextColumnCell in all three input maps, so Enter
	                    // moves across the row from article through quantity and price to rabat,
	                    // where the rabat editor saves.
	                    jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
	                    jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
             	        jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
                        
                        
	                    // With auto resize off, the preferred widths below hold and the table
	                    // scrolls sideways.
	                    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	                    jt.setRowSelectionAllowed(false);
                        jt.setColumnSelectionAllowed(false);
                        jt.setCellSelectionEnabled(false);
	            	  
	            	  Font pomfont = new Font("Dialog",Font.BOLD,15);
	            	  jt.getTableHeader().setFont(pomfont);
	               	  // One shared renderer on every header, so titles containing newlines span
	               	  // two lines.
	               	  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	                  Enumeration enum1 = jt.getColumnModel().getColumns();
	                  while (enum1.hasMoreElements())
	                     {
	                	     ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	                     }

	                  
	                  

	      	    jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
	      	    jt.getColumnModel().getColumn(1).setPreferredWidth(110);
	      	    jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
	      	    jt.getColumnModel().getColumn(3).setPreferredWidth(230);
            	jt.getColumnModel().getColumn(4).setPreferredWidth( 50);	
	      	    jt.getColumnModel().getColumn(5).setPreferredWidth( 80);
	      	    jt.getColumnModel().getColumn(6).setPreferredWidth( 80);
	      	    jt.getColumnModel().getColumn(7).setPreferredWidth( 80);
            

	          // DecimalRenderer casts cell values to Double, so columns 5 to 7 must always hold
	          // Double values.
	          DefaultTableCellRenderer right = new DefaultTableCellRenderer();
	          right.setHorizontalAlignment(SwingConstants.RIGHT);
	          DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
	          centar.setHorizontalAlignment(SwingConstants.CENTER);

	          
	          
	          
	          TableColumn redni = jt.getColumnModel().getColumn(0);        
	          redni.setCellRenderer(right); 

	          TableColumn art = jt.getColumnModel().getColumn(1);        
	          art.setCellRenderer(right); 

	          
	          TableColumn art1 = jt.getColumnModel().getColumn(2);        
	          art1.setCellRenderer(right); 

	          TableColumn kolicina = jt.getColumnModel().getColumn(5);        
	          kolicina.setCellRenderer(new DecimalRenderer(kune)); 

	          TableColumn cijena = jt.getColumnModel().getColumn(6);        
	          cijena.setCellRenderer(new DecimalRenderer(kune)); 

	          TableColumn rabat = jt.getColumnModel().getColumn(7);        
	          rabat.setCellRenderer(new DecimalRenderer(kune)); 


	            // The editors decide the save flow: the article code goes through Cell_1, quantity
	            // and price through Cell_2, and rabat through Cell_3, which saves the row.
	            art.setCellEditor(new Cell_1_Editor());
	            kolicina.setCellEditor(new Cell_2_Editor());
	            cijena.setCellEditor(new Cell_2_Editor());
	            rabat.setCellEditor(new Cell_3_Editor());
	     
	          JScrollPane jsp = new JScrollPane(jt);
	          
	          contentPane.add(jsp,BorderLayout.SOUTH);
	          
          
		
		  
	          setContentPane(contentPane);

	            
	   		// The warehouse is set before citaj_izdatnicu because its query filters on w_sifskla.
	   		// The lookups that follow only fill the name fields, and protect_glava then locks the
	   		// head of the loaded document.
	   		try{
	   	        
	          // inicijalna obrada
	    	 insert_brojizd = Integer.parseInt(args[8]);
	    	 w_sifskla.setValue( new Integer(args[10]));
	    	 citaj_izdatnicu();
	    	 citaj_trgovinu();
	    	 citaj_skladiste();
	    	 citaj_obracpp();
	    	 citaj_sifprom();
	    	 citaj_sifpart();
	    	 protect_glava();
	   		 
	    } catch (Exception e) {
	    // ako je novi racun , nisam poslao varijantu 
	    insert_brojizd = 0;
	    w_siftrg.setValue( new Integer(Integer.parseInt(w_trgovina)));
	    citaj_trgovinu();
  	    w_sifskla.setValue( new Integer(Integer.parseInt(w_skladiste)));
	    citaj_skladiste();
	    w_obracpp.setValue( new Integer(1));
	    citaj_obracpp();
		} ; 
	      
	}
    /**
     * Editor for the article code column. It accepts a numeric code as typed, or opens a lookup
     * dialog for text, then hands the final code to ctrl_art in stopCellEditing.
     */
    public class Cell_1_Editor  extends AbstractCellEditor implements TableCellEditor{
          JComponent component = new JTextField();
          public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) 
          {
			// Enter handling is registered every time the editor opens.
			Fun.registerEnter(component);

	        ((JTextField)component).setText((String)value);
        	wartikli.setEnabled(true);
        	
        	System.out.println("Wartikliiiii");
        	
            // Opening the code editor turns a row with no pending edits into a pending one.
            if (w_editor == 0 )
            {
            	w_editor = 1;
            }
           w_editor1 = 0;	
            
            
            p_artikal = component;
			
            return component;}
          
          
          
          /**
           * Returns the text unchanged when it is empty or numeric. Otherwise it opens a lookup
           * dialog, writes the chosen code (or "") into the field and returns "". stopCellEditing
           * then rejects "", so the editor stays open showing the chosen code, and the next Enter
           * commits it.
           */
          public Object getCellEditorValue() {

        	  if (w_dali_help_enter ==  0)
        	  {
 	   	          return ((JTextField)component).getText();  
        	  }

  	   	      JTextField pom =      (JTextField)component;
  	   	           String s_uneseno =  pom.getText().trim();
  	   	    	  long n_uneseno=0;
  	   	    	  int trazi_charart=0;
  	   	    	  int pom_trazi_nazart=0;
  	   	    	  
	        	  
	  	   	    	   
        	  if ( s_uneseno.length() == 0)
        	  {
  	   	    	  Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
   	   	    	  return ((JTextField)component).getText();
        	  }
        	  
        	  
  	   	    	  
        	try {  
	       	      n_uneseno = Long.parseLong( s_uneseno );
		          return ((JTextField)component).getText();
            }
    	    catch(Exception e)
            {
    	    	
		// With character codes on, the artificial exception skips the numeric retry and goes
		// straight to the dialog search.
		try {

    	    	if (w_kljuc001_char_sifra != 0 )
    	    	{
    	    	 throw new Exception(" DUMMY !!");
    	    	}
	    
    	    	
  	   	    	  n_uneseno = Long.parseLong( s_uneseno );
  		          return ((JTextField)component).getText();
  		     }
  	    	catch(Exception e1)
              {
  	    		// trazi po CHARART ili po NAZART

  	    	// trazi po char artiklu
     	      if (s_uneseno.substring(0, 1).compareTo("*")==0)
  	    	  {
     		   s_uneseno = s_uneseno.trim().substring(1);
     		   pom.setText(s_uneseno);
     		   trazi_charart=1;
  	    	  }
     	     // trazi po nazart
     	     try{	
      	      // A leading "//" is stripped for the search; "//mlijeko" searches for "mlijeko".
      	      // With a one-character entry, substring(0,2) throws and is ignored.
      	      if (s_uneseno.substring(0, 2).compareTo("//")==0)
  	    	  {
      		   pom_trazi_nazart = 1;
      		   s_uneseno = s_uneseno.trim().substring(2);
      		   pom.setText(s_uneseno);
  	    	  }
     	     }
     	     catch (Exception ep) {			}; 
  	    	// pomprogram za artikl  
   	    		  
   	    	    JFormattedTextField w_nazpart = new JFormattedTextField();
   	       	      w_nazpart.setValue(new String(s_uneseno));     
   	            Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart,25,w_poduzece,w_trgovina,w_godina,w_dali_sa_zalihama0);
	            Tartiklic = new TartikliC_Combo(w_nazpart,25,w_poduzece,w_trgovina,w_godina,w_dali_sa_zalihama0);
   	            
   	            
   	    	   Integer sifra =0;
   		 
   		 	      // Character-code mode or a "*" prefix uses TartikliC_Combo; every other case,
   		 	      // with or without "//", uses TartikliCIJE_ZAL_Combo.
   		 	      if (w_kljuc001_char_sifra == 1)
   		 	      {
   	    	       	 sifra = Tartiklic.dlg_part(w_poduzece,w_nazpart,w_trgovina,w_godina,w_dali_sa_zalihama0);
	    	    Fun.MyDebug("aaaaa");
   	       	      }
   	    	      else   
   	    	      {	  
   	    	      if (trazi_charart == 1)
   	    	      {
   		 	      sifra = Tartiklic.dlg_part(w_poduzece,w_nazpart,w_trgovina,w_godina,w_dali_sa_zalihama0);
	    	      }
   	    	      else
   	    	      {	 

   	    	      if (pom_trazi_nazart == 1)
	    	      {
		 	      sifra = Tartikli.dlg_part(w_poduzece,w_nazpart,w_trgovina,w_godina,w_dali_sa_zalihama0);
    	      }
   	    	      else
 	    	      {	 

	 	      sifra = Tartikli.dlg_part(w_poduzece,w_nazpart,w_trgovina,w_godina,w_dali_sa_zalihama0);
   	    	      }
   	    	      }
    	    	      } 
   	  	       	      // A cancelled dialog (null) clears the field, so the next Enter is rejected
   	  	       	      // as an empty entry.
   	  	       	      if (sifra != null )
	  	       	      {
	  		  	       	  ((JTextField)component).setText(sifra+"");
	  	       	      }
	  	       	      else
	  		          {
	  		       	      ((JTextField)component).setText("");  
	  		          }
	  	       	     return "";
              }
           }
     }

          
          /**
           * Rejects an empty value. Then ctrl_art resolves it as a barcode or article code and
           * fills the row. After success it records the row as w_y and moves the edit stage from 1
           * to 2.
           */
          public boolean stopCellEditing() {
        	  
        	  

           String s =     (String) getCellEditorValue();
           if (s.compareTo("") == 0 )
   			{
   				werrmsg = Fun.Convert("Unos artikla je obavezan !");
   				poruka.setForeground(Color.red);
              	poruka.setText(werrmsg);	
   				return false;
   			}	
              	werrmsg = "          ";
              	poruka.setText(werrmsg);
        		poruka.setForeground(Color.green.darker());

           if (!ctrl_art(s,jt.getEditingRow()))
           {
			 return false;	   
           }
              
           
          	wartikli.setEnabled(false);
          	
          	w_y =  jt.getEditingRow();

          	if (w_editor == 1 )
          	{
          	   w_editor = 2;
          	}
          	 
            return super.stopCellEditing();
          }
    }

      /**
       * Editor for quantity and price. A zero value opens as an empty field, and the entered text
       * is parsed with MyDouble into a Double.
       */
      public class Cell_2_Editor  extends AbstractCellEditor implements TableCellEditor
      {
           DecimalFormat kune = new DecimalFormat("##,###,##0.00");
           DecimalFormat posto = new DecimalFormat("##0.00");
           
           JComponent component = new JFormattedTextField(kune);
            
          
          public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) 
          {
			
			Fun.registerEnter(component);
	          if (((Double)value).doubleValue() == 0 )
	          {
	          ((JFormattedTextField)component).setValue(null);
	          }
	          else
	          {
	          ((JFormattedTextField)component).setValue((Double)value);
	          }
	              
	    	  return component;
          }
          
          
          
          public Object getCellEditorValue() {

        	  String ppp = ((JTextField)component).getText();
       	   Double ppd = new Double( MyDouble.parseDouble(ppp));
          		return ppd;
          	}
          
          /**
           * Runs for both columns, so temp_kolicina holds whichever of quantity or price was
           * committed last; ctrl_zalihe only shows a stock message and never blocks the commit.
           */
          public boolean stopCellEditing() {
        	  
        	  String s = ((JTextField)component).getText();
        	  

        	  temp_kolicina=MyDouble.parseDouble(s);
        	  ctrl_zalihe(0);
        	 	
              
              if (w_editor == 1 )
              	{
              	   w_editor = 2;
              	}
            
            return super.stopCellEditing();
          }
    }


      /**
       * Editor for the rabat percent, the last column of the row. Committing it saves the whole
       * row.
       */
      public class Cell_3_Editor  extends AbstractCellEditor implements TableCellEditor
      {
           DecimalFormat kune = new DecimalFormat("##,###,##0.00");
           DecimalFormat posto = new DecimalFormat("##0.00");
           
           JComponent component = new JFormattedTextField(kune);
            
          
          public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) 
          {
			
			Fun.registerEnter(component);

	          	          if (((Double)value).doubleValue() == 0 )
	          {
	          ((JFormattedTextField)component).setValue(null);
	          }
	          else
	          {
	          ((JFormattedTextField)component).setValue((Double)value);
	          }

	    	  return component;
          }
          
          
          public Object getCellEditorValue() {

        	  String ppp = ((JTextField)component).getText();
       	   Double ppd = new Double( MyDouble.parseDouble(ppp));
          		return ppd;}
          
          public boolean stopCellEditing() {
        	  String s = ((JTextField)component).getText();
        	  

        	  // temp_rabsta set here is the percent the line insert uses.
        	  temp_rabsta=MyDouble.parseDouble(s);
        	  
        	  ctrl_zalihe(0);
        	 	
        	  
        	  // A failed save keeps the editor open on rabat; insert_all has already rolled back
        	  // and reported the error.
        	  if (insert_all() == false  )
              {
                return false;
              }
        	  // After a save the next row becomes current and the edit stage resets to 0, so
        	  // moving down does not save the same row again.
        	  w_y++;
              w_editor = 0;	
              return super.stopCellEditing();
          }
    }

      
      
    /**
     * Head validation. sifprom must be nonzero and at most four digits, then the vehicle, sifprom,
     * partner, warehouse, store and tax-scheme lookups run in that order, and the first one to
     * fail stops the check. Those lookups return true on SQL errors, so a database error does not
     * block it.
     */
    private boolean ctrl_all() {
    	// ctrl __ all
	
    int pom = 0;
	pom = Integer.parseInt(w_sifprom.getText());
    if (pom == 0 )
        	  {
        	  w_sifprom.requestFocus();
    		  poruka.setForeground(Color.red);
        	  poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
   	          return false;
          
        	  }

    // Integer formatting has no grouping, so the length equals the digit count: 12345 has length 5
    // and is rejected.
    if (w_sifprom.getText().trim().length()  > 4 )
      	  {
      	  w_sifprom.requestFocus();
    	  poruka.setForeground(Color.red);
      	  poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
 	          return false;
        
      	  }

    
    if (!citaj_vozilo())
	  {
		  return false;
	  }

    if (!citaj_sifprom())
    {
  	  return false;
    }
    if (!citaj_sifpart())
    {
  	  return false;
    }

    if (!citaj_skladiste())
    {
  	  return false;
    }
  
    if (!citaj_trgovinu())
    {
  	  return false;
    }

    if (!citaj_obracpp())
    {
  	  return false;
    }

 	
   // ako dodje do tu , nisma greske
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert("  "));
    return true;

  

  }
 

    
    /**
     * Resolves s as a barcode first, using the tbarcod article code when found. Otherwise s is
     * treated as the article code itself. Example: barcode "ABC1" mapped to sifart 77 is read as
     * article 77.
     */
    private boolean ctrl_art(String s, int red) {

    	System.out.println("S----"+s);
    	System.out.println(red);

     	   // 1. - pazim je li  BARCOD 
          	if (read_art_2(s) == false )
       	  {			        
          	// 2. - pazim je li  ARTIKAL 
  	        if  (read_art_1(s,red) == false )
  	        {
				return false;
  	        }
       	  }
       	  else
       	  {
           // 3. - citaj artikal po derviranoj sifri	  
           if (read_art_1(temp_art,red) == false )
           {
			 return false;
           }
       	  }   
       	  
  	   	  
  	
      // ako dodje do tu , nisma greske
	  poruka.setForeground(Color.red);
	  poruka.setText(Fun.Convert("  "));
      return true;

    

    }

    
    
    /**
     * Fills columns 1 to 4 of the row and the article fields, defaults the rabat from the head,
     * then sets the price: first from tcijene and tprista_mp, converted by Iznosi_old, and finally
     * from the contract when that price is nonzero.
     */
    private boolean read_art_1  (String s,int red) { // ctrl _ artikal	

  	      

    	
    	// With character codes, s is first translated to its numeric sifart; a 0 result leaves s
    	// unchanged, and the numeric parse below then rejects non-numeric text.
    	if (w_kljuc001_char_sifra == 1 )
  	     {
  	     long n_uneseno=0;
   		 n_uneseno= read_art_4(s);
 		  if  (n_uneseno != 0 )
 	      {
 			s= n_uneseno+"";
 	      }
  	     } 
  	      
    	  long n_uneseno=0;
    	  try {
  	      n_uneseno = Long.parseLong( s );
  	      } catch (Exception e)
  	      {
  		     poruka.setForeground(Color.red);
  		     poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
  	         return false;
  	        }

    	  
    	  System.out.println("Artikal artikal");
    	  
  	      int w_bropri=0;
  	      int w_brstapri=0;
  	      String w_datpri="";
          
    	// 2. 
    	  try { 
  			
    		  
  		String sql =" select " ;
  	    sql += "  t1.sifart   ,    ";
		sql += "  t1.nazart   ,    ";
		sql += "  t1.ambalaza ,    ";
		sql += "  t1.jmjere   ,    ";
		sql += "  t1.sifartc   ,    ";
		sql += "  t1.pet        ";//5
		sql += " from tartikli t1   "  ;  
		sql += "    where  " ;
		sql += "          t1.sifart    = "+s.trim() ;
		sql += " and     t1.poduzece  = "+w_poduzece ;

		
		System.out.println(sql);
		
  	      Statement stmt_read =   con.createStatement(); 
  	      ResultSet rs = stmt_read.executeQuery(sql);
  	      if (rs.next()) {}
  	      else
  	      {
  	      
  	      poruka.setForeground(Color.red);
  	      poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;

  	      }

  	      
  	      System.out.println("Artikallllllllll");
  	      if (w_kljuc001_char_sifra == 1 )
  	      {
  			jt.setValueAt(rs.getString("sifartc"), red, 1);	
  		  }
  	      jt.setValueAt(rs.getString("sifart"), red, 2);	
 		  jt.setValueAt(rs.getString("nazart").trim(), red, 3);
 		  jt.setValueAt(rs.getString("jmjere"), red, 4);

          tartikli_pet = rs.getDouble("pet");
          
  	      tartikli_ambalaza = rs.getString("ambalaza");
  	      
          tartikli_sifartc = Fun.myGetString(rs,"sifartc");

          tartikli_marza=0;
          
          // rabat iz glave ako stavka jos nema rabata
          if  ((jt.getValueAt(red,7).toString().trim().compareTo("0.0"))  == 0)
          {    
        	jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla.getText().trim())), red, 7);
          	temp_rabsta=MyDouble.parseDouble(w_rabgla.getText().trim());
          }
          
          stmt_read.close();
  	      } catch (Exception sqle){
  		  sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
  		  return false;
  	      }
    	  
  	      w_bropri=0;
  	      w_brstapri=0;
  	      w_datpri="";

  	      // 3.
      	  double w_vpcije = 0.00;
      	  double w_marza = 0.00;
      	  
      	  try { 

      			String sql =" select " ;
     	  		sql += "  bropri   ,     ";
    	  		sql += "  brstapri ,     ";
    	  		sql += "  cijena1  ,     ";
     	  		sql += "  datpri   ,     ";
     	  		sql += "  cijena2          ";
         		sql += " from tcijene   "  ;  
         		sql += "    where  " ;
    	  		sql += "          sifart    = "+s.trim();
     	  		sql += " and     poduzece  = "+w_poduzece;
     	  		sql += " and     siftrg    = "+w_siftrg.getText().trim();
  	  	      Statement stmt_read =   con.createStatement(); 
  	  	      
  	  	      System.out.println(sql);

  	  		  ResultSet rs = stmt_read.executeQuery(sql);

  	  			// Without a tcijene row for this store the method returns true and leaves column 6
  	  			// as it was; the contract price check at the end is skipped.
  	  			if (rs.next()) {}
  		  			else
  		  			{
  	  	           w_bropri=0;
  	  	           w_brstapri=0;
  		  		   return true;
  		  			}

  		  			
  		  	kalk_sifart          =  s.trim();
   		  	kalk_bropri          =  rs.getString("bropri");
   		  	kalk_brstapri        =  rs.getString("brstapri");
   		  	kalk_datpri          =  rs.getString("datpri");

  		  			
      	  // The keys of the price record locate the receipt row in tprista_mp.
      	  w_bropri = Integer.parseInt(rs.getString("bropri"));
      	  w_brstapri = Integer.parseInt(rs.getString("brstapri"));
      	  w_datpri = rs.getString("datpri");


      	  w_vpcije    =  0;
          w_marza     =  0;
          
          stmt_read.close();
              
  	      } catch (Exception sqle){
  		  sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
  		  return false;
  	      }


  	    try { 
  			
  		String sql =" select * " ;
  		sql += "  from tprista_mp   "  ;  
  		sql += "    where        poduzece    = "+w_poduzece;
  		sql += " and     siftrg    = "+w_siftrg.getText();
  		sql += " and     bropri    = "+w_bropri;
  		sql += " and     brstapri  = "+w_brstapri;
  		sql += " and     datpri    ='"+w_datpri+"'";
  		
  		System.out.println(sql);
  		
  	      Statement stmt_read =   con.createStatement(); 
  	      ResultSet rs = stmt_read.executeQuery(sql);
  	      // No matching receipt row sets the price to 0.
  	      if (!rs.next())
  	      {
  	        jt.setValueAt(new Double(0.00), red, 6);	
  	      System.out.println("Ne postojiiiii");
  	      }
  	      else
  	      {
  		      String d_dat="";
  	    	  try {
  		    	  String ddd = Fun.myGetString(rs,"datpri");
  		    	  // datpri comes as yyyy-MM-dd: day from index 8, month at 5-7 and year at 0-4 are
  		    	  // rejoined as dd-MM-yyyy for Fun.myTo_Date. These locals shadow the fields of
  		    	  // the same names.
  		    	  String dday = ddd.substring(8);
  		    	  String dmonth = ddd.substring(5,7);
  		    	  String dyear = ddd.substring(0,4);
  		    	  String novi_datum = dday+"-"+dmonth+"-"+dyear;
  		    	  d_dat = novi_datum;
  	    	  }
  	    	  catch(Exception e){};

  	      // w_vpcije (mpcije minus vporez) is computed in this method but only printed; the cell
  	      // gets mpcije passed through Iznosi_old.
  	      w_vpcije = Double.parseDouble(rs.getString("mpcije")) - Double.parseDouble(rs.getString("vporez"));
  	      w_marza  = Double.parseDouble(rs.getString("jmpmarza"));
  	      
  	      double x_euro =  Iznosi_old.Iznosi_old(w_vpcije,Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
  	      
  	      System.out.println("VPCIJE-"+w_vpcije);
  	      System.out.println("MARZA-"+w_marza);
  	      
  	      tartikli_marza        =  Fun.myGetDouble(rs, "mpmarza");
  	      // na formu
  	      jt.setValueAt(new Double(x_euro), red, 6);	
  	      
  	      }
  	      stmt_read.close();
  	      } catch (Exception sqle){
  		  sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
  		  return false;
  	      }
    	      	      
  	    
  		// A nonzero contract price replaces the price found above; when the contract lookup fails
  		// or finds nothing, the price from the receipt stays.
  		if (citaj_ugovor_artikal(s))
  		{    
  			if (tugovor_cijena != 0.00 )
  			{
  			jt.setValueAt(new Double(tugovor_cijena), red, 6);
  			}
  		}
  		
  		
    	return true;
          }

        
    
    //----> CHAR SIFRA ARTIKLA  
    
    private int read_art_4  (String s) { // ctrl _ charartikal 

    	// Strips one leading "*" and returns the sifart whose trimmed sifartc equals the rest. It
    	// returns 0 when there is no row or when anything throws, including an empty input.
    	int result=0;
	      try { 

	    if (s.substring(0, 1).equals("*")) {
	      s = s.substring(1);
	    }
	       
	   		String sql =" select sifart from tartikli where " ;
    	  	sql +="            trim(sifartc) = ?" ;
    	  	sql +="           and poduzece = "+w_poduzece.trim() ;
    	  	Fun.MyDebug("charart="+sql);
    	  	
    	  	
    	      PreparedStatement stmt_read =   con.prepareStatement(sql); 
    	      stmt_read.setString(1, s.trim());
    	      ResultSet rs = stmt_read.executeQuery();
    	      if (!rs.next()) 
    	      {
    	    	  result = 	Fun.myGetInt(rs,"sifart");
    	    	  stmt_read.close();
    	    	  // When no row was found, the result is forced to 0 whatever the read above
    	    	  // returned.
    	    	  result=0; 
    	      }
    	      else
    	      {
    	      // charop postoji  upisujem 
        	  result = rs.getInt("sifart");
	   	      }
	   	      stmt_read.close();
	   	    } catch (Exception sqle){
	   	    sqle.printStackTrace();
			System.out.println (sqle.getMessage());
	    	result =0;
	   	    }

    	   return result;
    }

	
    //----> BARCOD  
    
    private boolean read_art_2  (String s) { // ctrl _ barkod 	

    	
    	
    	  System.out.println("Artikal barcod");

  		  
    	  try { 
  			
  		// The barcode is bound as a parameter. A miss or an error returns false, and ctrl_art then
  		// tries the text as an article code.
  		String sql =" select * from tbarcod  where barcode  = ?" ;
  		sql +="   and poduzece = "+w_poduzece ;
  		
  	      PreparedStatement stmt_read =   con.prepareStatement(sql); 
  	      stmt_read.setString(1, s.trim());
  	      ResultSet rs = stmt_read.executeQuery();
  	      if (rs.next()) {}
  	      else
  	      {
  	    	    stmt_read.close();
        	  return false;
  	      }

         	  temp_art =       rs.getString("sifart");	
        	  System.out.println("Artikal barcod"+temp_art);
  	      stmt_read.close();
  	      } catch (Exception sqle){
  		   
  		  sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
    	   return false;
  	      }

    	return true;
          }

    
    //---------------------------
    
    private boolean read_art_za_insert (String s) { // ctrl _ artikal	

    	
    	  System.out.println("Artikal artikal");

    	// 2. 
    	  try { 
  			
  		String sql =" select " ;
  	    sql += "  t1.sifart ,    ";
		sql += "  t1.nazart ,    ";
		sql += "  t1.sifpor  ";
		sql += " from tartikli t1   "  ;  
		sql += "    where  " ;
		sql += "          t1.sifart    = "+s.trim() ;
		sql += " and     t1.poduzece  = "+w_poduzece ;

		System.out.println(sql);
		
  	      Statement stmt_read =   con.createStatement(); 
  	      ResultSet rs = stmt_read.executeQuery(sql);
  	      if (rs.next()) {}
  	      else
  	      {
  	      poruka.setForeground(Color.red);
  	      poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;
  	      }

  	      
  	      System.out.println("Artikallllllllll");
  	      
     	  tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));

  
          stmt_read.close();
  	      } catch (Exception sqle){
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
  		  return false;
  	      }

    	      
          try { 
  			
        	     
  		String sql =" select * " ;
  		sql += " from tporstop where " ;
  		sql += "  sifpor = "+tartikli_sifpor ;
  	    sql += " and " ;
  		sql += " status =  0 " ;
  		sql += " and  poduzece  = "+w_poduzece ;
  		
  	      Statement stmt_read =   con.createStatement(); 
  	      ResultSet rs = stmt_read.executeQuery(sql);
  	      
  	      if (rs.next()) {}
  	      else
  	      {
  	      poruka.setForeground(Color.red);
  	      poruka.setText(Fun.Convert("Za {ifru poreza " +tartikli_sifpor + " ne "+" postoje prijavljene stope !"));
          stmt_read.close();
          return false;
  	      }

  	      System.out.println("Naso porezzzz" );
  	      
       	    
  	      tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
  	      tporstop_oznaka1 = rs.getString("oznaka1").trim();
          
   	      tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
   	      tporstop_oznaka2 = rs.getString("oznaka2").trim();

   	      tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
   	      tporstop_oznaka3 = rs.getString("oznaka3").trim();

   	      tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
   	      tporstop_oznaka4 = rs.getString("oznaka4").trim();         
   	     
      	stmt_read.close();
  	      } catch (Exception sqle){
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
  		  return false;
  	      }


          
  	    return true;
          }
    
    
    
    
   
    /**
     * Saves row w_y in one transaction. It checks the document is not invoiced, makes sure
     * tvrdokum has the 340 row, and on the first save allocates the number and inserts the head.
     * Then it deletes and reinserts the line, commits, and can optionally run the stock program.
     * Any failure rolls back, restores auto-commit, shows Greska and returns false.
     */
    private boolean insert_all() {
     // insert_all
     try {

    	 
    	 // fakturirani nalog se ne smije mijenjati
    	 if ( (mp_racun != 0) || (faktura != 0) )
    	 {
     	String porukas = " Radni nalog je ve\u0107 fakturiran - nema ispravka   !!!! \n ";
     	        
     	String par[] = {"","","","","","","","","" };
     	par[0]		=w_poduzece;
     	par[1]		=w_nivo;
     	par[2]		=w_skladiste;
     	par[3]		=w_trgovina;
     	par[4]		=w_godina;
     	par[5]		=w_status;
     	par[6]		="PorukaPanel";
     	
     	// Both dialog answers end in the exception below; declining only adds the status text
     	// first.
     	if (FunDialog.DaNe_Poruka_Dialog(null,porukas,con,par)==false)
     	{
     		poruka.setText(" Radni nalog je ve\u0107 fakturiran - nema ispravka !!");
     	}
     	
    	  throw new Exception(" Greska  radni nalog je ve\u0107 fakturiran !!");
    	 }
    	 
    	 
    	
    	 
    	 // Turns off auto-commit so that the number allocation, the head insert and the line
    	 // delete/insert commit or roll back together.
    	 con.setAutoCommit(false);
  	   	 
  	// 1.
     	 
  	System.out.println("INSERTISEM");
     	 
  	
		if (citaj_dalioj() == false) 
		 { 
		 throw new Exception(" Greska citaj_dalioj !!");
		 }

		// The head and number are written only while the displayed number is "0". After the commit
		// the field shows the new number, so later rows skip this block.
		if  (w_brojizd.getText().trim().compareTo("0") == 0 )
			{
			// 2.
		System.out.println("Insertisem glafuuuu");
		// Example: tbroj.broj is 57, so the document gets number 57, tbroj is set to 58 and the
		// head row is inserted with brojizd 57.
		if (citaj_broj_izdatnice() == false )
		 { 
		 throw new Exception(" Greska citaj_broj_izdatnice() !!");
		 }
			// 3.
		if (update_broj_izdatnice() == false )
		 { 
		 throw new Exception(" Greska  update_broj_izdatnice !!");
		 }
			// 4.
		if (dodaj_glavu_izdatnice() == false )
		 { 
		 throw new Exception(" Greska dodaj_glavu_izdatnice !!");
		 }
			}
		

		// Locks the head before the line steps. The lock also stays when a line step later fails
		// and the transaction rolls back.
		protect_glava();
			
		// 5.
		if (ctrl_stavku_izdatnice() == false )
		{ 
		 throw new Exception(" Greska  ctrl_stavku_izdatnice !!");
		}
		// 6. 
		if (dodaj_stavku_izdatnice() == false )
		{ 
		 throw new Exception(" Greska dodaj_stavku_izdatnice !!");
		}

		
		// 7. 
		con.commit();
		
		w_editor = 0;	

		if (dali_zalihe	== 1 )
		{
		{
			String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
			par[0]		=	w_poduzece;
			par[1]		=	w_nivo;
			par[2]		=	w_skladiste;
			par[3]		=	w_trgovina;
			par[4]		=	w_godina;
			par[5]		=	"0";
			par[6]		=	w_operater;
			par[7]		=	insert_bropri+"";
			par[8]		=	"";
			par[9]		=	"0";
			par[15]		=	insert_bropri+"";
			par[16]		=	"";
		    try{	
			// Runs the stock program for the saved article with its date range set from 1 January
			// of w_godina to today, then presses its OK button. Any error there is only printed
			// and does not undo the committed line.
			Mp36p01	myprg = new Mp36p01(par);	

			myprg.w_sifart.setValue( new Integer(Integer.parseInt(jt.getValueAt(w_y, 2).toString())));
			// uvijek traze novi datum 
  			myprg.w_datzal.setValue(new Date());
  			myprg.w_datzalod.setValue(new Date());
  			
  			// datum od pocetka godine
  			myprg.w_datzalod.setValue(new Date());
  			// The start date takes today's date and replaces its day, month and year, so only the
  			// year comes from w_godina.
  			GregorianCalendar dod  = new GregorianCalendar();
  			dod.setTime((Date)(myprg.w_datzal.getValue()));
  	        dod.set(Calendar.DATE, 1);
  	        dod.set(Calendar.MONTH, Calendar.JANUARY);
  	        dod.set(Calendar.YEAR, Integer.parseInt(w_godina));
  	        
  	        Date  odset = new Date();
  	        odset.setTime(dod.getTimeInMillis());
  			myprg.w_datzalod.setValue(odset);
  			
			myprg.wok.doClick();
		} catch (Exception ep){ep.printStackTrace();}
		}
		} // dali_zalihe
		
		
		// Only after a successful commit do the form fields show the receipt and document numbers.
		w_primka.setValue( new Integer(insert_bropri));	
		
		w_brojizd.setValue( new Integer(insert_brojizd));	
		
		
    	 }
		 catch (Exception sqle){

			 try{
			 // The rollback also undoes a tbroj increment and head insert made in this same call.
			 con.rollback();
			 con.setAutoCommit(true);
			 System.out.println("rollback"); 
			 Greska(sqle.getLocalizedMessage());
			 }
			 catch (Exception e){};
				return false;
		}

	  // ako dodje do tu , nisam greske
		
		 try{
		 con.setAutoCommit(true);
	    } catch (Exception e){}
	 
	 
	 
  	 return true;
    }

    /**
     * Locks every head field and combo. isCellEditable reads the date field's editability to
     * decide whether the head still needs validation.
     */
    private boolean protect_glava() {
     
    	w_brojizd.setEditable(false);
    	w_datizd.setEditable(false);
    	w_sifpart.setEditable(false);
    	w_nazpart1.setEditable(false);
    	w_sifskla.setEditable(false);
    	w_rabgla.setEditable(false);
    	w_nazskla.setEditable(false);
    	w_sifprom.setEditable(false);
    	w_nazprom.setEditable(false);
    	w_siftrg.setEditable(false);
    	w_naztrg.setEditable(false);
    	w_primka.setEditable(false);
    	w_obracpp.setEditable(false);
      	w_nazobracpp.setEditable(false);
      	w_dvo.setEditable(false);
       	w_nacin_otp.setEditable(false);
        w_komentar.setEditable(false);
        
        Csifpart.setEnabled(false);
       	Csiftrg.setEnabled(false);
       	Csifskla.setEnabled(false);
       	Csifprom.setEnabled(false);
       	Cobracpp.setEnabled(false);
        
        
       return true;
    }

    
    private boolean clear_all() {
    // CLEAR _ ALL _ X	
    	return true;
    }
        


   
  
  /**
   * Reads the oj flag of document type 340 into w_dali_300. A missing 340 row returns false, and
   * insert_all then aborts.
   */
  private boolean citaj_dalioj() { // citaj 
   try {
    String sql =" select oj " ;
	       sql += " from tvrdokum where " ;
	       sql += "       poduzece = "+w_poduzece  ;
	       sql += " and    sifdok =  340 ";

	       System.out.println(sql);
	       
  	      Statement stmt_read =   con.createStatement(); 
	      ResultSet rs = stmt_read.executeQuery(sql);

	      if(rs.next()){
	        w_dali_300 = Integer.parseInt(rs.getString("oj"));
	        System.out.println("broj izdatnice = "+insert_brojizd);
            rs.close();
	        stmt_read.close();
	        return true;
	       } 
	       else {
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Dokument 340 misteriozno nestao :)) "));
	          rs.close();
	          stmt_read.close();
	          return false;
	       }
	      } catch (Exception sqle){
  	        sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
	      }
   }
  
  
  /**
   * Reads the current counter for company, year and type 340, filtered by warehouse when
   * w_dali_300 is 1. The value itself becomes the document number, and update_broj_izdatnice
   * stores it plus one.
   */
  private boolean citaj_broj_izdatnice() { // citaj 
	   try {
	    String sql = "select broj          from tbroj        "
	       + "where poduzece  = "+w_poduzece   
	       + "   and godina    = "+w_godina     
	       + "   and sifdok    = 340 ";

	         if (w_dali_300 == 1)
	         {
        	 sql +=	   "   and oj        = "+w_sifskla.getText();
	         }
	         
	         
	       System.out.println("Citam iydatnicuuuuu");
	       System.out.println(sql);
	       
  	      Statement stmt_read =   con.createStatement(); 
	      ResultSet rs = stmt_read.executeQuery(sql);

	      if(rs.next()){
	        insert_brojizd  = Integer.parseInt(rs.getString(1));

	        System.out.println("broj izdatnice = "+insert_brojizd);
            rs.close();
	        stmt_read.close();
	        return true;
	       } 
	       else {
		        System.out.println("Nema broja iydatnice "+insert_brojizd);

		      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Broj 340 misteriozno nestao :)) "));
	          rs.close();
	          stmt_read.close();
	          return false;
	       }
	      } catch (Exception sqle){
	        sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
	      }
	   }
	  
/**
 * Uses the same filter as citaj_broj_izdatnice, so the row that was read is the row that gets
 * incremented.
 */
private boolean update_broj_izdatnice() { // update     

	 try {    

		 String pom="";
		 if (w_dali_300 == 1)
	         {
        	 pom =	   "   and oj        = "+w_sifskla.getText();
	         }
	         
		 
		 
		 
	 PreparedStatement stmt = con.prepareStatement(
	 		"update tbroj         set broj = ?      " +
	 	    "where poduzece  = "+w_poduzece         +	    
	 		"   and godina    = "+w_godina            +
	 		"   and sifdok    =  340 "                  +
	 	  	pom	);

	 // Writes insert_brojizd + 1, so the next document gets the following number.
	 stmt.setInt(1, insert_brojizd+1 );          
	 stmt.executeUpdate();

	 } catch (Exception sqle){
	   sqle.printStackTrace();
  	   System.out.println (sqle.getMessage());
	   return false;
	 }
	 return true;
	 }

/**
 * Inserts the head row with 31 columns. punidat and datobr are literal nulls, so parameter numbers
 * run ahead of column positions from sysdat on: parameter 17 is sysdat and parameter 29 is
 * kor_ime.
 */
private boolean dodaj_glavu_izdatnice() {
	  // insert glave
	     
		 try {    
		 PreparedStatement stmt = con.prepareStatement(
		 		"insert into tnalgla_vp (  "+
       	   "poduzece "+","+
		   "brojizd  "+","+
		   "godizd   "+","+
		   "datizd   "+","+
		   "sifpart  "+","+
		   "vlapart  "+","+
		   "sifprom  "+","+
		   "datfak   "+","+
		   "brojfak  "+","+
		   "sifskla  "+","+
		   "statusdo "+","+
		   "obracpp  "+","+
		   "tippart  "+","+
		   "siftipk  "+","+
		   "rabgla   "+","+
		   "tipizda  "+","+
		   "punidat  "+","+
		   "sysdat   "+","+
		   "datobr   "+","+
		   "kamion   "+","+
		   "autom    "+","+
		   "rokdvo   "+","+
		   "nacotp   "+","+
		   "izdat    "+","+
		   "komentar "+","+
		   "sifval   "+","+
		   "siftrg   "+","+
		   "bropri   "+","+
		   "broobr   "+","+
		   "sifart   "+","+
		   "kor_ime    "+     
		   " ) values ( "+  
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "null "+","+ 	
		   "?"+","+ 	
		   "null "+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+","+ 	
		   "?"+" )"     
		 		) ;       
		 		   stmt.setInt(1 , Integer.parseInt(w_poduzece));
		 		   stmt.setInt(2 , insert_brojizd );
		 		   stmt.setInt(3 , Integer.parseInt(w_godina));

			       // moj konverter za text javu
			       try {
			       // dd/MM/yyyy text is cut by position into yyyy-MM-dd for java.sql.Date.valueOf;
			       // the same date is written as datizd and as datfak.
			       ddd = w_datizd.getText();       
			       dday = ddd.substring(0,2);
			       dmonth = ddd.substring(3,5);
			       dyear = ddd.substring(6);
			       novi_datum = dyear+"-"+dmonth+"-"+dday;               
			       stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			       }
			       catch(Exception sqlf){System.out.println(sqlf);}
		 		   
		 		   
			    stmt.setInt(5 , Integer.parseInt(w_sifpart.getText()));
		 		// w_vlapart must have been set by a successful citaj_sifpart, otherwise this parse
		 		// throws and the save fails.
		 		stmt.setInt(6 , Integer.parseInt(w_vlapart));
			    stmt.setInt(7 , Integer.parseInt(w_sifprom.getText()));
			// datfak 
		       try {
			       ddd = w_datizd.getText();       
			       dday = ddd.substring(0,2);
			       dmonth = ddd.substring(3,5);
			       dyear = ddd.substring(6);
			       novi_datum = dyear+"-"+dmonth+"-"+dday;               
			       stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
    		       }
			       catch(Exception sqlf){System.out.println(sqlf);}

			    stmt.setInt( 9 , insert_brojfak );
			    stmt.setInt( 10, Integer.parseInt(w_sifskla.getText()));
			    stmt.setInt( 11, 0);
			    stmt.setInt( 12, Integer.parseInt(w_obracpp.getText()));
			    stmt.setString( 13, " ");
			    stmt.setInt( 14, 0);
			    stmt.setDouble( 15, MyDouble.parseDouble(w_rabgla.getText()));
			    stmt.setInt( 16, Integer.parseInt(w_tipizda));
			    
			//sysdat
			    
			      try {
				       // sysdat comes from the hidden field that holds today's date.
				       ddd = w_sysdat.getText();       
				       dday = ddd.substring(0,2);
				       dmonth = ddd.substring(3,5);
				       dyear = ddd.substring(6);
				       novi_datum = dyear+"-"+dmonth+"-"+dday;               
				       stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
				       }
					       catch(Exception sqlf){System.out.println(sqlf);}

			    stmt.setString( 18, " ");
			    stmt.setInt( 19, 0);
			    stmt.setInt( 20, Integer.parseInt(w_dvo.getText()));
			    stmt.setString( 21, w_nacin_otp.getText());

			    stmt.setString( 22, "  ");

			    // The comment goes through Fun.safeSetString with a length argument of 4096.
			    Fun.safeSetString(stmt,23,w_komentar.getText(),4096);

			    stmt.setInt( 24, 0);
			    stmt.setInt( 25, Integer.parseInt(w_siftrg.getText()));
			    stmt.setInt( 26, insert_bropri );
			    stmt.setInt( 27, 0);
			    // The vehicle code is stored even when the vehicle row is not shown, in which case
			    // it is 0.
			    stmt.setInt( 28, Integer.parseInt(w_sifart.getText()));
			    //kor_ime
			    stmt.setString( 29, w_operater);
			    
			    // ostalo je null
		 	       
		       poruka.setForeground(Color.green.darker());
		 	   // The success text is set before the insert runs; on failure the catch replaces it
		 	   // with the SQL message.
		 	   poruka.setText("Podaci dodani");
		       stmt.executeUpdate();
		       stmt.close();

		       } catch (Exception sqle){
			     sqle.printStackTrace();
		 	     System.out.println (sqle.getMessage());
		 		 poruka.setForeground(Color.red);
			     poruka.setText(sqle.getMessage());
				 
			     
			     return false;
			 }
		 
		return true;
		}

/**
 * Looks up the line with this document's keys and the row's number from column 0. If it exists,
 * its quantity and amount are kept in old_kolicina and old_mpcije and the line is deleted, so the
 * insert that follows works as an update. A new line returns early with both values at 0.
 */
private boolean ctrl_stavku_izdatnice() {
	  // ctrl	
 	try {
	String sql = "select *          from tnalsta_vp   "
	  + "where          poduzece  = "+w_poduzece
	  + " and     sifskla   = "+w_sifskla.getText().trim()
	  + " and     godizd    = "+w_godina
	  + " and     brojizd   = "+insert_brojizd
	  + " and     brstaiz   = "+jt.getValueAt(w_y,0).toString() ;

		  
	Statement stmt_read =   con.createStatement(); 
	ResultSet rs = stmt_read.executeQuery(sql);

	if (rs.next()){}
	else
	{
		
		old_kolicina =            0.00;
		old_mpcije =            0.00;

		stmt_read.close();
		return true;
	}

	old_kolicina =    Double.parseDouble(rs.getString("kolizl"));
	// STARI IZNOS BEZ POREZA
	old_mpcije =    Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"));


	//DECIMALNI ROUNDER
	double pom = 0;
	BigDecimal b = new BigDecimal(0);    
	BigDecimal a = new BigDecimal(0);    
	
	pom = old_mpcije;

	a = new BigDecimal(pom);    
	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
	old_mpcije = b.doubleValue();    
	
			
	stmt_read.close();
 	} catch	(Exception sqle){
	  sqle.printStackTrace();
  	  System.out.println (sqle.getMessage());
	 return false;
	}			    

 	System.out.println("-ctrl stavku predracuna -delete tnalsta_vp---");
 	
 	    	try { 
	    			
	    		PreparedStatement stmt = con.prepareStatement(
	    				"delete from  tnalsta_vp   "               +      
	    				"where          poduzece  = "+w_poduzece         + 	               
	    				" and     sifskla   = "+w_sifskla.getText().trim() +  
	    				" and     godizd    = "+w_godina             + 	       
	    				" and     brojizd   = "+insert_brojizd                 + 	       
	    				" and     brstaiz   = "+jt.getValueAt(w_y,0).toString() 
	    				) ;

	    				System.out.println(stmt);
	    				
	    				stmt.executeUpdate();
	    				stmt.close();

	    				} catch (Exception sqle){
	    				sqle.printStackTrace();
	    				System.out.println (sqle.getMessage());

	    				return false;
	    				}

	    			return true;

	
	}


                  


/**
 * Inserts row w_y into tnalsta_vp with 25 positional values and no column list, so the order must
 * match the table. It first reads the tax scheme, the price record and the receipt cost and
 * margin, which stay 0 when their rows are missing.
 */
private boolean dodaj_stavku_izdatnice() {

    	try {
	 	// Update stavki
	    // 3.
    	  
    	  if (read_art_za_insert(jt.getValueAt(w_y,2).toString().trim())==false)
		    {
    		 return false;
		    }

        	  int w_bropri=0;
      	      int w_brstapri=0;
      	      
        	  double w_vpcije=0.00;
        	  double w_marza=0.00;
        	  double w_calc_rabat=0.00;
        	    
        	  try {
      	    	  
    			String sql =" select bropri   ,    " ;
     	  		sql += "  brstapri ,    ";
   	  		   sql += " datpri     "  ; 
        	   sql += "from tcijene   "  ;  
       		   sql += "    where  " ;
    	  		sql += "          sifart    = "+jt.getValueAt(w_y,2).toString();
     	  		sql += " and     poduzece  = "+w_poduzece;
      	  		sql += " and     siftrg    = "+w_siftrg.getText().trim();
      	  		
      	      Statement stmt_read =   con.createStatement(); 
      	      ResultSet rs = stmt_read.executeQuery(sql);

      	      if (rs.next()){}
      	      else
      	      {
      	      w_bropri=0;
      	      w_brstapri=0;
      	      }
      	      
      	      // In effect this is true only when the tcijene query returned a row, because the row
      	      // keys are still 0 at this point.
      	      if (!rs.isAfterLast() && w_bropri == 0 && w_brstapri == 0 && rs.getRow() != 0)
      	      {
      	      w_bropri = Integer.parseInt(rs.getString("bropri"));
      	      w_brstapri = Integer.parseInt(rs.getString("brstapri"));
            
      	     // 3.
      	    
     	        try { 

        			String sql1 =" select * " ;
       		   sql1 += " from tprista_mp   "  ;  
       		   sql1 += "    where        poduzece    = "+w_poduzece;
        	   sql1 += " and     siftrg    = "+w_siftrg.getText();
        	   sql1 += " and     bropri    = "+w_bropri;
        	   sql1 += " and     brstapri  = "+w_brstapri;
        	   sql1 += " and     godpri    = "+w_godina;
    	  		
        	   System.out.println(sql1);
        	   
        	      Statement stmt_read1 =   con.createStatement(); 
        	      // The receipt query runs on the first statement, which closes the tcijene result
        	      // set; only its keys were needed, and they are already copied.
        	      ResultSet rs2 = stmt_read.executeQuery(sql1);

        	      if (!rs2.next())
        	      {
        	      System.out.println("Ne postojiiiii");
        	      }
        	      else
        	      {
            	      // Cost without tax (mpcije minus vporez) and the unit margin from the
            	      // receipt; both enter the margin amount in parameter 11.
            	      w_vpcije = Double.parseDouble(rs2.getString("mpcije")) - Double.parseDouble(rs2.getString("vporez"));
            	      w_marza  = Double.parseDouble(rs2.getString("jmpmarza"));
   	      
       	          rr1 = rs2;  
         	      
            	      System.out.println("VPCIJE-"+w_vpcije);
            	      System.out.println("MARZA-"+w_marza);
            	      	      
            	      
        	      }
            	      stmt_read1.close();
        	      } catch (Exception sqle){
    			  sqle.printStackTrace();
    			  System.out.println(sqle.getMessage());
    	  		  return false;
        	      }
      
      	      } // else prije chek nema u tcijene
      	      stmt_read.close();
      	      
        	      } catch (Exception sqle){
    			  sqle.printStackTrace();
    			  System.out.println(sqle.getMessage());
    	  		  return false;
        	      }
    	    

	    // *****************************  I N S E R T   ***************************************
    	  
        	  
        	  double pom = 0;

        	  new_kolicina =  0.00;   
        	  new_mpcije   =  0.00; 
        	  
        	  PreparedStatement stmt = con.prepareStatement(
				"insert into tnalsta_vp values ( "+       
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
 				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
	 			"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
 
			    "?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"?"+","+ 	
				"? "+")"
				) ;       
				   stmt.setInt(1 , Integer.parseInt(w_poduzece));
  		 		   stmt.setInt(2 , insert_brojizd );
  		 		   stmt.setInt(3 , Integer.parseInt(w_godina));

			       stmt.setInt(4 , Integer.parseInt(jt.getValueAt(w_y,0).toString()));
		    	   stmt.setInt(5 , Integer.parseInt(jt.getValueAt(w_y,2).toString()));
		    	   
  			       try {
  				       ddd = w_datizd.getText();       
  				       dday = ddd.substring(0,2);
  				       dmonth = ddd.substring(3,5);
  				       dyear = ddd.substring(6);
  				       novi_datum = dyear+"-"+dmonth+"-"+dday;               
  				       stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
  				       }
  					       catch(Exception sqlf){System.out.println(sqlf);}
			    
   	  		       stmt.setInt(7 , Integer.parseInt(w_sifpart.getText()));
   	  		       stmt.setInt(8 , Integer.parseInt(w_sifprom.getText()));
   	  		       stmt.setInt(9 , Integer.parseInt(w_sifskla.getText()));
   	  		       // Column 5 holds a Double, so its text parses directly as the quantity.
   	  		       stmt.setDouble(10, Double.parseDouble(jt.getValueAt(w_y,5).toString()));
   
   	  		      pom=0;
	  		        // Margin amount = (receipt margin + rounded price − cost) × quantity. With
	  		        // price 10.00, cost 8.00, margin 1.50 and quantity 3: (1.50 + 2.00) × 3 =
	  		        // 10.50.
	  		        pom=(w_marza + (Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) - w_vpcije)) * Double.parseDouble(jt.getValueAt(w_y,5).toString()) ;

   	  		         stmt.setDouble(11, Fun.round(pom,2));

   	  		       // uzimam mpcijene a ne vpcijene
   	  		       stmt.setDouble(12, Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2));
   	  		       stmt.setDouble(13, 0.00);
   	  		 	   stmt.setDouble(15, 0.00);
   	  		       stmt.setDouble(16, 0.00);

   	  	          // The tax rate is stored only when the tax scheme has dalipdv 1.
   	  	          if  (tobracpp_dalipdv==1)
   	  		         {stmt.setDouble(17, tporstop_stopa1);}
   	  		       else
   	  		         {stmt.setDouble(17, 0.00);}
   	  		   
   	  		       stmt.setDouble(18, 0.00);
   	  		       stmt.setInt(19, tartikli_sifpor); 

   	  		       pom=0;
   	  		       // Rabat amount = rabat percent × price / 100 × quantity; 10% on 10.00 × 3 gives
   	  		       // 3.00. The unrounded value is kept for the tax base below.
   	  		       pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2)/100 * Double.parseDouble(jt.getValueAt(w_y,5).toString());

   	  		       stmt.setDouble(20, Fun.round(pom,2));
    	  		   
    	  		    w_calc_rabat = pom;
   	  		        pom=0;
    	  		    // Tax = (price × quantity − rabat amount) × rate / 100. With the numbers above
    	  		    // and a rate of 25: (30.00 − 3.00) × 0.25 = 6.75. It is stored in parameter
    	  		    // 14, or 0 without dalipdv.
    	  		    pom = ((Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) *  Double.parseDouble(jt.getValueAt(w_y,5).toString()) ) - w_calc_rabat ) * tporstop_stopa1 /100;
    	         	  if  (tobracpp_dalipdv==1)
	  		         {stmt.setDouble(14, Fun.round(pom,2));}
	  		       else
	  		         {stmt.setDouble(14, 0.00);}

    	  		   stmt.setDouble(21, temp_rabsta);
    	  		    
    	  		   System.out.println("rabsta ="+temp_rabsta);
    	  		   
    	  		   stmt.setString(22, jt.getValueAt(w_y,3).toString().trim());	
    	  		   stmt.setString(23, jt.getValueAt(w_y,4).toString().trim());	

	  		       stmt.setInt(24,0);
 	  		       stmt.setString(25, w_tipizda);

 	       
			       poruka.setForeground(Color.green.darker());
				   poruka.setText("Podaci dodani");
      
 	  		       System.out.println();
				   stmt.executeUpdate();
				   stmt.close();
				   
				   
				   // After the insert, the new quantity and rounded price × quantity (30.00 in the
				   // example) are kept in new_kolicina and new_mpcije.
				   new_kolicina =  Double.parseDouble(jt.getValueAt(w_y,5).toString());   
				   pom = 0;
			       pom= Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
				   new_mpcije   =  Fun.round(pom,2); 


				   
      	        				 
					   } catch (Exception sqle){
					     sqle.printStackTrace();
				 	     System.out.println (sqle.getMessage());
				 		 poruka.setForeground(Color.red);
					     poruka.setText(sqle.getMessage());
					     return false;
					 } 
					 
				return true;
				}

	   
   	
    	
/**
 * Loads head and lines in one join ordered by line number. Because it joins tnalsta_vp, a head row
 * without any line rows loads nothing. The first row fills the head fields and the invoice
 * markers, and each row fills the next table row from index 0.
 */
private boolean citaj_izdatnicu() {// CITAJ IZDATNICU

	try {
    String sql =   
    "select " +
    "                        t1.datizd 	,       " +
    "t1.sifpart   ,       " +
    "t1.sifprom   ,       " +
    "t1.siftrg    ,       " +    
    "t1.sifskla   ,       " +
    "t1.obracpp   ,       " +
    "t1.rabgla    ,       " +
    "t1.komentar  ,       " +
    "t1.nacotp    ,       " +
    "t1.obracpp   ,       " +
    "t1.bropri    ,       " +
    "t1.rokdvo    ,       " + 
    "t1.sifart as sifart1 ,       " +
    "t1.broobr    ,       " + 
    "t1.brojfak   ,       " + 

    "t2.nazprom   ,       " +
    "t3.brstaiz   ,       " +
    "t3.sifart    ,       " +
    "t3.kolizl    ,       " +
    "t3.vpcije    ,       " +
    "t3.rabsta    ,       " + 
    "t3.nazart    ,       " + 
    "t4.sifartc   ,       " + 
    "t3.jm              " +
    "from tnalgla_vp t1,tvrprom t2 , tnalsta_vp t3 " +
    " , tartikli t4 " +
    "     " +
    "where   t1.poduzece = "+w_poduzece+" "  +
    "  and   t1.godizd   = "+w_godina+" "  +    
    "  and   t1.sifskla  = "+w_sifskla.getText()+" "  + 
    "  and   t1.brojizd  = "+insert_brojizd+" "  +       
    "  and   t1.sifprom  = t2.sifprom " + 
    "  and   t1.poduzece = t2.poduzece " +    
    "  and   t3.poduzece = t1.poduzece " +    
    "  and   t3.godizd   = t1.godizd" +
    "  and   t3.sifskla  = t1.sifskla  " +
    "  and   t3.brojizd  = t1.brojizd" +
    "  and   t4.poduzece = t3.poduzece " +    
    "  and   t4.sifart   = t3.sifart " +
    
    	" order by t3.brstaiz ";
       System.out.println("citammmmmmm"+sql);
  	      Statement stmt_read =   con.createStatement(); 
	      ResultSet rs = stmt_read.executeQuery(sql);
	      int i=0;
	      wbrojac = 999;
          // Dates come from the database as yyyy-MM-dd text and are parsed for the date field.
          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
	      for (i=0;i<wbrojac;i++) {
          if (rs.next()){

	          if (i == 0)
	          {
	          w_brojizd.setValue( new Integer(insert_brojizd));	
		        try {	  
           	     w_datizd.setValue(datpom.parse(rs.getString("datizd")));
		        	 } catch( Exception sqlf){w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));}
	          w_sifpart.setValue( new Integer(rs.getString("sifpart")));
	          w_sifskla.setValue( new Integer(rs.getString("sifskla")));
	          w_rabgla.setValue( new Double(rs.getString("rabgla")));
	          w_sifprom.setValue( new Integer(rs.getString("sifprom")));
	          w_siftrg.setValue( new Integer(rs.getString("siftrg")));   
	          w_primka.setValue( new Integer(rs.getString("bropri")));
	          w_obracpp.setValue( new Integer(rs.getString("obracpp")));

	          w_dvo.setValue( new Integer(rs.getString("rokdvo")));
	          
	          w_nacin_otp.setValue( rs.getString("nacotp"));   
	          w_komentar.setText( rs.getString("komentar"));
	          w_sifart.setValue( new Integer(rs.getString("sifart1")));   

	          // Nonzero broobr or brojfak makes insert_all refuse any later change.
	          mp_racun  = Fun.myGetInt(rs,"broobr");
	          faktura  = Fun.myGetInt(rs,"brojfak");
	          
	          }    
              
	  
	           // Column 0 takes the stored line number, so later saves delete and insert under
	           // that same number.
	           jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);	
	           
	      	   // Column 1 shows the character code when character codes are on, and the numeric
	      	   // code otherwise; column 2 always holds the numeric sifart.
	      	   if (w_kljuc001_char_sifra == 1 )
	           {
        		  jt.setValueAt(rs.getString("sifartc"), i, 1);	
	      	   }
	           else
	      	   {         
	           jt.setValueAt(rs.getString("sifart"), i, 1);	
	      	   }
	      	   
	           jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);	
	           jt.setValueAt(rs.getString("nazart"), i, 3);	
	           jt.setValueAt(rs.getString("jm"), i, 4);	
	           // Quantity, price and rabat are stored as Double, as the renderers and editors
	           // require.
	           jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);	
	           jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);	
	           jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);	
    
	          
	           }
	           else{
				break;
	            }
                   }
    rs.close();
    stmt_read.close();

	return true;
	} catch (Exception sqle){
                  sqle.printStackTrace();
						  System.out.println (sqle.getMessage());
						  return false;
								  }
	}	    	
	

    /**
     * Error dialog owned by this frame, used by insert_all after a rollback.
     */
    private void Greska(String errmsg) {
    	Fun.ErrDialog(f1,errmsg);
    } 
    
    	     
    /**
     * Builds the blank table data: column 0 holds the row numbers "1" to "999" as Strings, column
     * 2 an Integer 0, columns 1, 3 and 4 empty Strings, and columns 5 to 7 Double 0.0. Later code
     * depends on these types, for example the "0.0" test on the rabat column.
     */
    public Object[][] getFileStats()  {
       //Vector/Object[]/String... storage for each row
      wbrojac = 999;

       
       Object[][] results = new Object[wbrojac][8];
       int i = 0;
       double a=0.0;
       for (i = 0; i < wbrojac; i++ ) {
        
			results[i][0] = (i+1)+"";
			results[i][1] = "";
			results[i][2] =  new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
		    results[i][5] =  new Double(a);
            results[i][6] =  new Double(a);
            results[i][7] =  new Double(a);
  
       }
      
       
       
      return results;
   }
    
    
    

    

/**********************************************************************************/


    
 private boolean read_chk() { // READ tchk

    	   // Reads this company's tchk rows for program Vp04p03 in key order and assigns column 5
    	   // of the first twelve rows to fixed fields, in the order the fields are listed below.
    	   // Missing rows leave later fields at 0, a parse error stops at that row, and the method
    	   // always returns true.
    	   try {
        String sql    = "select * from tchk where  poduzece     = "+ w_poduzece +" and program  = 'Vp04p03' " ;
               sql   +=" order by 1,2,3 ";
                 
  	      Statement stmt_read =   con.createStatement(); 
	      ResultSet rs = stmt_read.executeQuery(sql);

	      if(rs.next())
	          {  w_dali_ukupno = Integer.parseInt(rs.getString(5));
	          }
	     
	      if(rs.next())
          {  w_dali_vozilo = Integer.parseInt(rs.getString(5));
          }
 
	      if(rs.next())
          {  tip_racuna_1 = Integer.parseInt(rs.getString(5));
          }

	      if(rs.next())
          {  tip_racuna_2 = Integer.parseInt(rs.getString(5));
          }

	      if(rs.next())
          {  tip_racuna_3 = Integer.parseInt(rs.getString(5));
          }
	      
	      if(rs.next())
          {  tip_racuna_4 = Integer.parseInt(rs.getString(5));
          }
	      
    	      if(rs.next())
          {  tip_racuna_5 = Integer.parseInt(rs.getString(5));
          }
	    	
	  	    	   

    	      if(rs.next())
         {  w_dali_komentar = Integer.parseInt(rs.getString(5));
         }
	    	      
	      if(rs.next())
          {  w_prik_nefakt  = Integer.parseInt(rs.getString(5));
          }

	      if(rs.next())
          {  w_prik_zafakt  = Integer.parseInt(rs.getString(5));
          }
  	    	 
         if(rs.next())
            {  w_dali_ct  = Integer.parseInt(rs.getString(5));
              }

	      if(rs.next())
          {  w_dali_partner = Integer.parseInt(rs.getString(5));
          }

         
         
       	  Fun.MyDebug("w_dali_partner="+w_dali_partner);
   
        rs.close();
        stmt_read.close();
	      } catch (Exception sqle)
	         {
	      sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
          }
		  return true;
    }


 /**
  * Shows the store name, which is the name of the partner linked to the store in ttrgovin. A
  * missing store focuses the code and returns false; an SQL error returns true.
  */
 private boolean citaj_trgovinu() { // citaj trgovinu  	     	     
	  try {
	   String sql =" select " ;
		        sql += " t1.poduzece,        ";
		        sql += " t1.siftrg  ,        ";
		        sql += " t1.sifpart ,        ";
		        sql += " t2.nazpart1        ";
		   sql += "   from ttrgovin t1 ,tpartner t2 " ;
		   sql += " where   ";
		   sql += "      t1.poduzece = "+w_poduzece.trim()+"  ";
		   sql += "  and   t2.poduzece = "+w_poduzece.trim()+"  ";
		   sql += "  and   t1.siftrg   = "+w_siftrg.getText().trim()+"  ";
		   sql += "  and   t1.sifpart = t2.sifpart " ;
	       sql += " order by 1,2" ; 

		     Statement stmt_read =   con.createStatement(); 
		       ResultSet rs = stmt_read.executeQuery(sql);
		       
		       
		       if(rs.next())
		         {   w_naztrg.setValue(rs.getString("nazpart1"));               
                   rs.close();
		           stmt_read.close();
                   return true;
		        }
		        
		        poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
		        w_naztrg.setValue("Trgovina misteriozno nestala !! "); 
		        w_siftrg.requestFocus();
		       
                rs.close();
		        stmt_read.close();
		        return false;
		 
		   
		    } catch (Exception sqle){
	            sqle.printStackTrace();
				 System.out.println (sqle.getMessage());
		         return true;
		     }
		}                               
         
	    	 

/**
 * Shows the warehouse name; a missing warehouse returns false, an SQL error true.
 */
private boolean citaj_skladiste() { //citaj_skladiste    	     	     
	    try {
	     String sql =" select " ;
		          sql += " sifskla,         ";
		          sql += " nazskla   ";
		     sql += " from tskladis  " ;
		     sql += " where poduzece = "+w_poduzece.trim()+"  ";
			 sql += " and   sifskla   = "+w_sifskla.getText().trim()+" ";
			 sql += " order by 1,2" ; 

		       Statement stmt_read =   con.createStatement(); 
			   ResultSet rs = stmt_read.executeQuery(sql);

			 
			   if(rs.next())
			      {   w_nazskla.setValue(rs.getString("nazskla"));
				 
                  rs.close();
			      stmt_read.close();
                  return true;
			   }
		    
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
			   w_nazskla.setValue("Skladiste misteriozno nestalo !! "); 
			   w_sifskla.requestFocus();
			  
               rs.close();
			   stmt_read.close();
               return false;
	   
			   
			} catch (Exception sqle){
		        sqle.printStackTrace();
				 System.out.println (sqle.getMessage());
		         return true;
			}
	} 
                 


    
/**
 * Accepts only tvrprom rows with oznaka 2. Columns are read by position: 3 is the name, and 4 to 7
 * fill the tvrprom_ fields.
 */
private boolean citaj_sifprom() {//citaj_sifprom ----- trazi tvrprom         
     try {
	 String sql    = "";
 	    	      
              sql =  "select * from tvrprom where      poduzece = "+w_poduzece  ;
              sql+=  " and  oznaka   =  2 "             ;
              sql+=  "and  sifprom  = "+w_sifprom.getText() ;

               
	     
        Statement stmt_read =   con.createStatement(); 
        ResultSet rs = stmt_read.executeQuery(sql);
	    
 	      if(rs.next())
	      {  w_nazprom.setValue(rs.getString(3));
              tvrprom_oznaka   = Integer.parseInt(rs.getString(4));
              tvrprom_dalicije = Integer.parseInt(rs.getString(5));
              tvrprom_zalumin  = Integer.parseInt(rs.getString(6));
              tvrprom_vpcije   = Integer.parseInt(rs.getString(7));
	          rs.close();
	    	  stmt_read.close();
            	 return true;
	       } 
	       
               poruka.setForeground(Color.red);
	           poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) ")); 
               rs.close();
	    	   stmt_read.close();
	    	   w_sifprom.requestFocus();
                return false;
 
		
	} catch (Exception sqle){
	      sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
		  return true;
	 }
	 }


/**
 * Shows the partner name and keeps vlapart for the head insert. A missing partner, or one whose
 * Napomena starts with "BL" in any case, returns false; an SQL error returns true.
 */
private boolean citaj_sifpart() {//citaj_part    	         
	   
	    try {
    String sql =  " select * from tpartner  where sifpart  = "+w_sifpart.getText() ;
                  sql +="   and poduzece = "+w_poduzece.trim() ;
	       
	      Statement stmt_read =   con.createStatement(); 
  	      ResultSet rs = stmt_read.executeQuery(sql);
  	      
	       if(rs.next()){   
	       w_nazpart1.setValue(rs.getString("nazpart1"));
	       w_vlapart = rs.getString("vlapart");
           // Four spaces are appended so that substring(0,2) works even for an empty Napomena.
           String w_blokiran = Fun.myGetString(rs, "Napomena").trim()+"    ";
           
           if (w_blokiran.substring(0,2).toUpperCase().compareTo("BL") == 0 )
         		{
         		poruka.setForeground(Color.red);
    	        poruka.setText(Fun.Convert("Blokiran partner !! "+w_blokiran));
         		w_sifpart.requestFocus();
                rs.close();
    	        stmt_read.close();
         		return false;
         		}
	       
                     
           rs.close();
  	       stmt_read.close();
	   }
	       else
	       {
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert("Partner ne postoji ! "));
	       w_sifpart.requestFocus();
	       rs.close();
	       stmt_read.close();
	       return false;
	       }
	    } catch (Exception sqle){
	      sqle.printStackTrace();
		  System.out.println (sqle.getMessage());
          }
		      return true;
			}

/**
 * Shows the tax scheme name and sets tobracpp_dalipdv, which decides whether lines carry tax.
 */
private boolean citaj_obracpp() { //citaj_obracpp            	  	    
     try {
                 
	  String sql =" select " ;
		      sql += " sifobrac,         ";
		      sql += " nazobrac ,         ";
		      sql += " dalipdv   ";
	  sql += " from tobracpp  " ;
	  sql += " where poduzece = "+w_poduzece.trim()+"    ";
	  sql += " and sifobrac = "+w_obracpp.getText().trim();
      sql += " order by 1,2" ; 
	 
        Statement stmt_read =   con.createStatement(); 
	    ResultSet rs = stmt_read.executeQuery(sql);
	     
	    if(rs.next())
	      {  w_nazobracpp.setValue(rs.getString("nazobrac"));
               tobracpp_dalipdv =  rs.getInt("dalipdv");
	       rs.close();
	       stmt_read.close();
           return true;
	    }
	    
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
	    w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! "); 
	    w_obracpp.requestFocus();
        rs.close();
	    stmt_read.close();
        return false;
   
		} catch (Exception sqle){
	        sqle.printStackTrace();
			 System.out.println (sqle.getMessage());
	         return true;
		}
		}


/**
 * Vehicle check, run only when vehicles are on and the code is not 999999. The vehicle must exist.
 * If no partner is entered, the vehicle's partner is filled in; a different partner shows a
 * message, resets the code to 0 and returns false. An empty comment is then filled from the
 * vehicle data, and SQL errors return true.
 */
private boolean citaj_vozilo() {//citaj_vozilo    	         
	   
    try {
		// bez vozila nema provjere
		if (w_dali_vozilo != 1)
		{
			return true;
		}
        // With vehicles on, a code of 0 reaches the query as well, so the head check fails unless
        // tvozilo has a row with sifvoz 0.
        if (Integer.parseInt(w_sifart.getText().trim()) == 999999)
        {
  	        return true;
        }
		
    	
        String sql = "select" +
         "         poduzece ," +
         "         sifvoz   ," +
         "         reg      ," +
         "         tip      ," +
         "         km       ," +
         "         sifpart     from tvozilo  where poduzece = "+w_poduzece.trim()  +"" +
         "   and sifvoz = "+w_sifart.getText().trim()+" order by 1,2";           
        
        Statement stmt_read =  con.createStatement(); 
        ResultSet rs = stmt_read.executeQuery(sql);
  	      
	       if(rs.next())
	       {   
	       }
	       else
	       { 
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert(" Vozilo ne postoji !!!! "));
	       w_sifart.requestFocus();
           rs.close();
  	       stmt_read.close();
	       return false;
	       }
	       	       
	       
		    	int pom_part=0; 
	            try { pom_part = 	Integer.parseInt(w_sifpart.getText().trim());
	    		   }catch (Exception e){}
		    	
        	if (pom_part == 0 )
        	{
			w_sifpart.setValue(Fun.myGetInt(rs,"sifpart"));
  		    pom_part = Fun.myGetInt(rs,"sifpart");
		    	}	
		    if (pom_part != Fun.myGetInt(rs,"sifpart"))
		    {
            Fun.MsgDialog(null, Fun.Convert(" Vozilo "+w_sifart.getText().trim()+" ne pripada une\u0161enom partneru "+w_sifpart.getText()+" !!!! "));
            w_sifart.setValue(0);
            return false;
		    }	   
            
	       
	       
           // The comment is built only while it is blank: four labelled lines for "LUK", otherwise
           // registration and type on two lines.
           if (default_komentar.trim().compareTo("LUK") == 0)
           {
			String pom_komentar = w_komentar.getText().trim();
			if (pom_komentar.compareTo("") == 0)
		    {
			pom_komentar  = "Registracija : "+Fun.myGetString(rs,"reg")+"\n";
			pom_komentar += "Tip vozila : "+Fun.myGetString(rs,"tip")+"\n";
			pom_komentar += "Kilometri : "+Fun.myGetString(rs,"km")+"\n";
			pom_komentar += "Naru\u010deni radovi :   "+ "\n";
			w_komentar.setText(pom_komentar);
			}
          }
          else
          {
		   String pom_komentar = w_komentar.getText().trim();
		   if (pom_komentar.compareTo("") == 0)
		   {
		   pom_komentar = ""+Fun.myGetString(rs,"reg")+"\n";
		   pom_komentar += Fun.myGetString(rs,"tip");
		   w_komentar.setText(pom_komentar);
		   }

            	  
          }
          
          rs.close();
          stmt_read.close();
       
       
       
       } catch (Exception sqle){

   	      sqle.printStackTrace();
 		  System.out.println (sqle.getMessage());
       }
		      return true;
			}


	
/**
 * Loads the partner's contract for the warehouse; with datvaz sorted descending inside poduzece
 * and sifpart, the first row has the latest date. It sets DVO, head rabat and optionally the
 * comment, and keeps datvaz only when tugosta has rows for it. With no contract row, nothing
 * changes, including tugovor_datvaz.
 */
private boolean citaj_ugovor() {//citaj_ugovor    	         
	   
    try {
        String sql = "select " +
         "    poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar" +
         "         " +
         "        from tugovori  where poduzece = "+w_poduzece.trim()  +"" +
         "   and sifpart  = "+w_sifpart.getText().trim()+" " +
         "   and sifskla  = "+w_sifskla.getText().trim()+" order by 1,2,3 desc";           
    	
        Statement stmt_read =   con.createStatement(); 
	    ResultSet rs = stmt_read.executeQuery(sql);
  	      
	       if(rs.next())
	       {   
    	   w_dvo.setValue(new Integer(rs.getString("dvo")));
           w_rabgla.setValue(new Double(rs.getString("rabat")));
           double w_dalikomentar = 0;
           w_dalikomentar = rs.getDouble("dalikomentar");
           // The contract comment replaces the current text only when dalikomentar is 1.
           if (w_dalikomentar == 1)
			{
            w_komentar.setText(new String(rs.getString("komentar")));
			}
           
           try {
	   	    	tugovor_datvaz = rs.getString("datvaz");
        	
        	 if (dali_tugosta() == false) 
             {
               tugovor_datvaz ="";	   
             }

        	
           } catch( Exception sqlf){tugovor_datvaz ="";}
	       
	       }
	      
           rs.close();
           stmt_read.close();
       
        } catch (Exception sqle){

   	      sqle.printStackTrace();
 		  System.out.println (sqle.getMessage());
          return false;
        }

      return true;
}
    
    
	    
	
/**
 * Returns true when tugosta has at least one row for the partner, warehouse and contract date. The
 * date is rebuilt from positions 0-4, 5-7 and 8 onward for java.sql.Date.valueOf, and any parse or
 * SQL error returns false.
 */
private boolean dali_tugosta() {// dali_tugosta    	         
	   
    try {
  	    String novi_datum = "";
  	    try {
  	    String ddd = tugovor_datvaz;
  	    String dday = ddd.substring(8);
  	    String dmonth = ddd.substring(5,7);
  	    String dyear = ddd.substring(0,4);
  	    novi_datum = dyear+"-"+dmonth+"-"+dday;  
  	    }
  	    catch (Exception sqlf) 
  		{System.out.println(sqlf);}
  	   
  	    
    String sql =  "select * from tugosta where         poduzece =  "+w_poduzece         +
    "  AND   sifpart  =  "+w_sifpart.getText().trim() +
    "  and   datvaz   = '"+java.sql.Date.valueOf(novi_datum)+"'" +
    "  AND   sifskla  =  "+w_sifskla.getText().trim()  +
    	" order by datvaz desc";                 	        
 	        
 Statement stmt_read =  con.createStatement(); 
 ResultSet rs = stmt_read.executeQuery(sql);	    
 
 if(rs.next())
{
rs.close();
stmt_read.close();
return true;
}

rs.close();
stmt_read.close();
return false;
}

catch(Exception sqle1){
                       sqle1.printStackTrace();
		               System.out.println (sqle1.getMessage());
	 		           return false;
	                }
   }




/**
 * With no contract date it returns true and leaves tugovor_cijena as it was. Otherwise it looks up
 * the article in tugosta: a row sets the price, converted by Iznosi_old with the contract date,
 * and the rabat; no row sets both to 0.
 */
private boolean citaj_ugovor_artikal(String sifart) {//citaj_ugovor_artikal    	         
	   
	if (tugovor_datvaz.trim().compareTo("") == 0)
	{
        return true;	
	}
	 
 
    try {
  	    String novi_datum = "";
  	    try {
  	    String ddd = tugovor_datvaz;
  	    String dday = ddd.substring(8);
  	    String dmonth = ddd.substring(5,7);
  	    String dyear = ddd.substring(0,4);
  	    novi_datum = dyear+"-"+dmonth+"-"+dday;  
  	    }
  	    catch (Exception sqlf) 
  		{System.out.println(sqlf);}
  	   
  	    
  	    
    String sql =  "select * from tugosta where         poduzece =  "+w_poduzece         +
                         "  AND   sifpart  =  "+w_sifpart.getText().trim() +
                         "  and   datvaz   = '"+java.sql.Date.valueOf(novi_datum)+"'" +
                         "  AND   sifskla  =  "+w_sifskla.getText().trim()  +
                         "  AND   sifart   =  "+sifart.trim()  ;
              System.out.println("N/A="+sql);
              
    Statement stmt_read =   con.createStatement(); 
    ResultSet rs = stmt_read.executeQuery(sql);
  	      
	       if(rs.next())
	       {   
	       
	        String d_dat="";
     	    try {
     	    	d_dat=novi_datum;
     
     	    	} catch (Exception e){}
	    	   
	         double x_euro =  Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));

	           
	          tugovor_cijena = x_euro;
	          tugovor_rabat = rs.getDouble("rabat");

	       }
	        else
	        {
		    tugovor_cijena = 0.00;
	        tugovor_rabat = 0.00;
	         	
	        }
       rs.close();
       stmt_read.close();
       
    } catch (Exception sqle){
    	sqle.printStackTrace();
	    System.out.println (sqle.getMessage());
	    return false;
	 }
	 
       return true;
       }

    	 
/**
 * Reads stock for row w_y's article in the session store (w_trgovina, not the store field) and the
 * working year. When dali_marza is 1 and the article has a margin, it shows stock, stock minus
 * temp_kolicina and the margin: stock 20 with 3 entered shows 17.0. The flag argument is not read.
 */
private boolean ctrl_zalihe(int flag) {        
   try {
   
 		String sql =		
			"select kolzal ," + 
		    "             vrizal ," +
		    "             kolizl ," +
		    "             vriizl " +
		  "          from tzalihe_mp     where poduzece  = "+w_poduzece + 
		  "   and siftrg    = "+w_trgovina + 
		  "   and godzal    = "+w_godina + 
		  "   and sifart    = "+jt.getValueAt(w_y,2).toString().trim() ;
   		
             System.out.println("ZALIHE=="+sql);   	    

       Statement stmt_read =   con.createStatement(); 
	   ResultSet rs = stmt_read.executeQuery(sql);
	  	      
	   // Reset before the read, so a missing stock row leaves all four values at 0.
	   tzalihe_kolzal = 0.00;
       tzalihe_vrizal = 0.00;
       tzalihe_kolizl = 0.00;
       tzalihe_vriizl = 0.00;
       
		if (rs.next())
	  	{
			System.out.println("nasooooooo zalihe-"+tvrprom_zalumin);
	    	
		      tzalihe_kolzal = Double.parseDouble(rs.getString(1));
		      tzalihe_vrizal = Double.parseDouble(rs.getString(2));
		      tzalihe_kolizl = Double.parseDouble(rs.getString(3));
		      tzalihe_vriizl = Double.parseDouble(rs.getString(4));
			
			rs.close();
		    stmt_read.close();  
		    
		    	// prikaz zalihe i marze
		    	if ((dali_marza ==  1 ) && (tartikli_marza != 0)  )
			    {
			        poruka.setText(Fun.Convert("Koli\u010dina na zalihi = "+ tzalihe_kolzal+"  Nova koli\u010dina = "+(tzalihe_kolzal-temp_kolicina) + " Mar\u017ea------>"+tartikli_marza +" %"  ));
		        }
			    poruka.setForeground(Color.red);
		
		}
       return true;
       
   } catch (Exception sqle){
       sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   return false;
	 }

	}		 


	
   
// Renderer za formatirani prikaz novca
class DecimalRenderer extends DefaultTableCellRenderer  {
    /**
     * Formats a Double cell with the given DecimalFormat, right-aligned; null shows as empty, and
     * a non-Double value throws ClassCastException.
     */
    DecimalFormat formatter;
    
    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }
    
    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
      
    public void setValue(Object value) {
    setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
   }   

   /**
    * Entry point used by Vp04p04. Any exception from the constructor, including a missing session
    * argument, is printed and no frame is shown.
    */
   public static void main(String args[],Vp04p04 prnt) {

       try {
    	  Vp04p04_1 tf = new Vp04p04_1(args,prnt);
          tf.setVisible(true);

      
    	   
       } catch(Exception e)	{
           e.printStackTrace();
           System.out.println("Error in main");
       }
   }

   

  public void actionPerformed(ActionEvent e) {
		  }



   
 }
