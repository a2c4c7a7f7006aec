/*
 * Swing window for building or editing one stored document of article rows: a header panel, a
 * one-row stock grid jtz and a 999-row item grid jt, all served by the connection con opened in
 * the constructor. Editing jt passes through isCellEditable, which gates each cell, then
 * Cell_1_Editor, which resolves typed text into an article via ctrl_art, then Cell_2_Editor, which
 * checks stock and calls insert_all to write header and row in one transaction. Clicks on jtz
 * change per-store quantities held in statsz, which insert_tctrl_grupa saves. Methods share state
 * through fields such as w_y, temp_kolicina and insert_brojnar, so call order matters.
 */
package hr.obradex.mpvp.mp55p01;

import hr.obradex.mpvp.mp21p01.Mp21p01_100v;
import hr.obradex.mpvp.mp33p02c.Mp33p02c_21;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo_up;
import hr.obradex.util.Tregziv_Search;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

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
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame is created by main with the caller's argument array and the parent Mp55p01, whose
 * pomrefresh is called when the window closes or Exit is pressed.
 */
public class Mp55p01_1 extends MyJFrame implements ActionListener {
  
    /**
     * Base name of the help document: JB_help opens helpDirectory + "/" + w_prghelp + ".pdf"
     * through Fun.run, so changing it changes which file is looked up.
     */
    public String     w_prghelp = "Mp55p01_1";                             
    /**
     * These paths and connection settings start empty and are filled from IniXml.opcije in the
     * constructor, with "N/A" as the fallback for each missing key; only dateFormat has a real
     * default, dd/MM/yyyy.
     */
    public String     helpDirectory = ""; 
    public String     databaseDirectory = ""; 
    public String     sNameOfPdf = "";
    public String     acrobatpath = ""; 
    public String     pdfDirectory = ""; 
    public String     dbDriver = ""; 
    public String     dbUrl = ""; 
    public String     dbUser = ""; 
    public String     dbPassword = ""; 
    /**
     * Pattern for the date fields w_datnar and w_sysdat. dodaj_glavu_izdatnice and
     * dodaj_stavku_izdatnice cut their text at fixed positions 0-2, 3-5 and 6 onwards, which only
     * fits a dd/MM/yyyy style layout.
     */
    public String     dateFormat = "";
    /**
     * Single connection shared by every query here; the window listener and the Exit button close
     * it. insert_tctrl_grupa reassigns it from IniXml.getConnection(), and all later queries then
     * run on that connection.
     */
    public Connection con;
    /**
     * Row count reused by several methods: getFileStats and citaj_izdatnicu set it to 999,
     * getFileStatsz to the BROJ_STAVAKA setting, refresh_jtz to 1. The constructor declares a
     * local of the same name for row heights.
     */
    public int        wbrojac = 0;
    public  int       wbrojac_por = 0;
    /**
     * poruka is the status line under the header: red for refusals and errors, dark green after a
     * header is saved. poruka1 and poruka2 only hold blank space in the header grid.
     */
    protected JLabel  poruka;
    protected JLabel  poruka1;
    protected JLabel  poruka2;
    protected JLabel  poruka3;
    /**
     * Last message Cell_1_Editor put into poruka; reset to spaces once a non-empty article entry
     * passes the first check.
     */
    public    String  werrmsg = "     ";
    /**
     * Appended verbatim to the where clause of both jtz queries; it is empty here, so it adds no
     * condition.
     */
    public String sql_where		= "";	
   		
    /**
     * Set by citaj_dalioj from tvrdokum.oj. When it is 1, reading and updating the numbering row
     * in tbroj is also filtered by oj equal to the current w_siftrg, giving each store its own
     * sequence.
     */
    public int     w_dali_300  = 0;
    public int     w_dali_310  = 0;
    /**
     * Filled from args[0] to args[5]; every par array handed to another program starts with these
     * six values in this order.
     */
    public String w_poduzece 	= "0";
    public String w_nivo     	= "0";
    public String w_skladiste = "0";
    public String w_trgovina  = "0";
    public String w_godina    = "0";
    public String w_status    = "0"; 
      
    /**
     * args[6]; it becomes par[6] for several launched programs and kor_ime of a new header row.
     */
    public String w_operater  = "";
    public String w_tipizda   = "0";
    public String w_bropri_param = "";
    public Object porezi[][];
    /**
     * Item grid. Columns: 0 row number used as stanar, 1 the typed article text (sifartc), 2
     * numeric sifart, 3 nazart, 4 jmjere, 5 quantity, 6 price, 7 stock. Only columns 1 and 5 have
     * custom editors; isCellEditable decides which cells open at all.
     */
    private JTable jt;
    /**
     * When nonzero, isCellEditable refuses column 1; it starts at 0.
     */
    public int  w_mijenjanje = 0;
    /**
     * Index of the jt row being worked on. isCellEditable and Cell_1_Editor.stopCellEditing set
     * it; ctrl_zalihe(), ctrl_stavku_izdatnice and dodaj_stavku_izdatnice read it, so it must
     * point at the edited row before Cell_2_Editor saves.
     */
    public int  w_y          = 0;
    /**
     * Editing state: 1 once isCellEditable approves a cell or Cell_1_Editor opens, 2 when an
     * editor stops successfully, 0 again when insert_all saves a row. isCellEditable also puts it
     * back to 0 for column 1 while w_mijenjanje is 0.
     */
    public int  w_editor     = 0;
    public int  w_editor1    = 0;
    
    public JFormattedTextField w_brojnar;
    public JFormattedTextField w_datnar;       
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_nazpart1;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_nazprom;
    public JFormattedTextField w_naztrg;
    public Tregziv_Search Cregziv;
    public JTextArea w_komentar;
    public JFormattedTextField w_sifart          ; 
    public JFormattedTextField w_sysdat          ; 
    public JFormattedTextField w_koji_komentar   ; 
    public Tkomentari_Combo Ckomentar         ; 
    /**
     * Reference to this frame, used as owner of error dialogs from the anonymous listeners and
     * from Greska.
     */
    public Mp55p01_1 f1;
    public Mp55p01 parent;
    public Tpartner_Combo_up Csifpart;
    public Ttrgovine_Combo Csiftrg;
    public Tskladis_Combo Csifskla;
    public TvrpromVpi_Combo Csifprom;
    /**
     * The JTextField of Cell_1_Editor, stored each time that editor opens and passed to
     * Mp25p01_art.main when Artikli is pressed.
     */
    public JComponent p_artikal;
    /**
     * Filled by citaj_sifprom from columns 4 to 7 of the tvrprom row, by position rather than by
     * name.
     */
    public int         tvrprom_oznaka       ;
    public int         tvrprom_dalicije     ;
    public int         tvrprom_zalumin      ;
    public int         tvrprom_vpcije      ;
    /**
     * Tax rates and marks from the tporstop row with status 0, filled by read_art_za_insert before
     * each row insert.
     */
    public double      tporstop_stopa1      ; 
    public String      tporstop_oznaka1     ; 
    public double      tporstop_stopa2      ; 
    public String      tporstop_oznaka2     ; 
    public double      tporstop_stopa3      ; 
    public String      tporstop_oznaka3     ; 
    public double      tporstop_stopa4      ; 
    public String      tporstop_oznaka4     ; 
    public double new_kolicina = 0;  
    public double new_mpcije = 0;  
    /**
     * Stock figures from tzalihe_mp for the article in row w_y, filled by ctrl_zalihe(); reset to
     * 0 before every read so a missing stock row leaves zeros, not the previous article's values.
     */
    public double      tzalihe_kolzal   = 0;
    public double      tzalihe_vrizal   = 0; 
    public double      tzalihe_kolizl   = 0; 
    public double      tzalihe_vriizl   = 0; 
    public double      tzalihe_razlcije = 0; 
    public double w_kolicna = 0;
    public double w_stcije = 0;    
    public double w_mpcije = 0;    
    public double w_pstp = 0;    
    public double c_pom = 0;
    public double c_pom1 = 0;
    public double w_ukupno     = 0;
    public double w_ukupno_por = 0;
    /**
     * Number of the document being edited. args[8] supplies it for an existing document; 0 means
     * none exists yet, and insert_all then takes the next number from tbroj when the first row is
     * saved.
     */
    public int               insert_brojnar = 0;
    public int 					    arg_brojnar   = 0;
    int 					    tobracpp_dalipdv   = 1;
    public String   tartikli_ambalaza    ;
    public int      tartikli_sifrogr     ;
    public int      tartikli_sifpor    ;
    public double   tartikli_kolicina    ;
    public double   tartikli_maxzal  ;
    public double   temp_rabsta   ;
    /**
     * Quantity typed into Cell_2_Editor, parsed before any check. ctrl_zalihe() shows stock minus
     * it, ctrl_stavku_izdatnice compares it with the saved kolnar, and dodaj_stavku_izdatnice
     * writes it as kolnar.
     */
    double temp_kolicina = 0;
    /**
     * vlapart of the partner read by citaj_sifpart; used as sifpart in the tugosta lookups.
     */
    public String w_vlapart;
    /**
     * Flags read by read_chk from consecutive tchk rows; each keeps 0 when fewer rows exist.
     */
    public int         w_dali_ugovor	   = 0;
    public int         w_dali_ukupno	   = 0;
    public int         w_dali_vozilo	   = 0;
    public int         w_dali_partner	   = 0;
    public int         w_dali_veterinari	   = 0;
    int 				tip_racuna_1		= 0;
    int 				tip_racuna_2		= 0;
    int 				tip_racuna_3		= 0;
    int 				tip_racuna_4		= 0;
    int 				tip_racuna_5		= 0;
    int 			    w_dali_komentar		= 0;
    int 			    w_prik_nefakt		= 0;
    int 			    w_prik_zafakt		= 0;
    int 			    w_dali_ct	        = 0;
    /**
     * From Fun.GetChk. When 1, Cell_1_Editor first looks the typed text up as a sifartc through
     * read_art_4 and returns it unchanged when found.
     */
    public int        w_dali_help_enter=0;
    public int        w_dali_zadnji_veterinar=0;
    /**
     * Passed unchanged to the article pickers built in Cell_1_Editor.
     */
    public int        w_dali_sa_zalihama0=0;
    public TartikliCIJE_ZAL_Combo Tartikli;
    public TartikliC_Combo Tartiklic;
    /**
     * sifrogr1 to sifrogr3 of an article, read by ctrl_dali_postoji and donesi_postojeci;
     * insert_all resets them to 0 after a save.
     */
    public int   w_knjiga1 = 0; 
    public int   w_knjiga2 = 0;
    public int   w_knjiga3 = 0;
    /**
     * Scratch strings shared by the date conversions in dodaj_glavu_izdatnice and
     * dodaj_stavku_izdatnice, which overwrite them each time.
     */
    public String 	 ddd;
    public String 	 dday    ;
    public String 	 dmonth  ;
    public String 	 dyear   ;
    public String novi_datum ;
    /**
     * sifart found by read_art_2 for a barcode; ctrl_art then resolves the article from it instead
     * of from the typed text.
     */
    public String temp_art = "";   
    public int        temp_calc =  0;
    public int        win_calc =  0;
    /**
     * Static, so one value is shared by all windows of this class; isCellEditable sets it to 0
     * whenever column 1 is asked about.
     */
    public static int        w_vet_scr =  0;
    int        w_puna_prazna_stampa =  0;
    /**
     * Fields rather than locals because Cell_1_Editor and isCellEditable switch wartikli on and
     * off.
     */
    public final JButton wartikli;
    public final  JButton wkomentar   ;
    public final  JButton wkomentar1   ;
    HashMap paramCT=null;
    /**
     * Headers for jt; a "\n" splits a title over two lines through MultiLineHeaderRenderer.
     */
    String titles[] = {
    		"Red.\nbr"	, 
       		"Barcod", 
       		"Artikal", 
       		" Naziv artikla ", 
       		"JM", 
       		Fun.Convert("Koli~ina"),    
       		"Cijena",   
       		"Zaliha\n-Koli\u010dina" };            
    /**
     * Contract date as text in yyyy-MM-dd order. It starts empty, and while empty
     * citaj_ugovor_artikal returns at once, so no contract price replaces the list price in
     * read_art_1.
     */
    String tugovor_datvaz	 = "";
    double tugovor_cijena  = 0;
    double tugovor_rabat  = 0;
    String w_labela_vozilo = "Vozilo";  
    /**
     * Static, so shared by every window of this class. The tnalsta_vp lookups fill each one only
     * while it is blank, and insert_all clears all three after a save.
     */
    public static String w_kom_1 = "";
    public static String w_kom_2 = "";
    public static String w_kom_3 = "";
    /**
     * Both read the same SIFPROM setting in the constructor; d_vrprom falls back to 0 when it is
     * missing or not a number.
     */
    public int d_vrprom     = 0;
    public int d_obracpp    = 0;
    /**
     * Starts at 0. When 1, ctrl_art refuses typed codes of 1000 and above and citaj_sifpart treats
     * partner codes of 800000 and above as missing.
     */
    int sakrij_dobavljace = 0;
    JLabel l_zalihe = new JLabel(Fun.Convert("ZALIHE"));
    /**
     * Static one-row stock grid built on statsz. Its cells are drawn by panelCellRenderer from
     * statsz, not from the values stored in the table.
     */
    static JTable jtz;
    String[] titlesz = new String[8];      
    /**
     * Store codes filled by getFileStatsz: index 0 is 500, indices 1 to 5 are 501, 503, 505, 506
     * and 507. The query loops use only indices 1 to 5, producing column aliases suffixed 1 to 5.
     */
    ArrayList <Integer> skladista = new ArrayList <Integer>();
     /**
      * Frame height, computed in the constructor from the usable screen height.
      */
     int w_visina_ekrana	= 700; 
     /**
      * From args[9]; any value above 0 makes every jt cell read-only.
      */
     int w_status_nar	= 0; 
    /**
     * Backing row of jtz with 17 slots: 0 sifartc, 1 name, 2 kolzal in w_trgovina, 3 narudzba
     * text, 4 to 7 today's quantities for stores 503, 505, 506 and 507 as "#0.00" text, 8 to 11
     * the same quantities as numbers, 12 to 15 stock plus a "+" or "-" sold flag per store, 16
     * sifart.
     */
    public Object[][] statsz = null;
    /**
     * Reason set by ctrl_zalihe(int,int,double) when it refuses; the jtz click handler shows it in
     * a dialog.
     */
    public String poruka_zalihe = "";

    /**
     * Builds the whole window. args must hold at least ten entries: args[0] to args[7] are copied
     * as strings, args[8] is the document number and args[9] the status. A short array or a
     * non-numeric args[9] throws out of the constructor, and main then only prints the trace.
     */
    public Mp55p01_1(String[] args, Mp55p01 prnt) throws ParseException
    {
          super.setTitle("Naru\u0111ba");
          f1=this;
          parent        = prnt;
          // Height is the usable screen height less 20 pixels and width is fixed at 900; with
          // usable bounds 1040 pixels high the frame is 900 by 1020.
          GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	      ge.getCenterPoint();
	      Rectangle bounds  = ge.getMaximumWindowBounds();
	      w_visina_ekrana= (bounds.height)-(20);
          setSize    (900, w_visina_ekrana);
          Fun.center(this);
          w_poduzece= args[0];
          w_nivo    = args[1];
          w_skladiste = args[2];
          w_trgovina  = args[3];
          w_godina    = args[4];
          w_status    = args[5];
          w_operater  = args[6];
          w_tipizda   = args[7];
          
          // Str2Int is used for args[8] here; near the end the constructor parses args[8] again
          // with Integer.parseInt to choose between loading and starting fresh.
          arg_brojnar = Fun.Str2Int( args[8]);
          w_status_nar= Integer.parseInt(args[9].trim());

       // Settings are loaded before any get below; a failure is only printed, and each get then
       // returns its fallback.
       try{
 	       IniXml.IniXml();} 
       catch (Exception ep) {
		   ep.printStackTrace();}
       
       helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   	   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   	   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   	   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
       dbDriver=IniXml.opcije.get("dbDriver","N/A"); 
   	   dbUrl=IniXml.opcije.get("dbUrl","N/A");
   	   dbUser=IniXml.opcije.get("dbUser","N/A"); 
   	   dbPassword=IniXml.opcije.get("dbPassword","N/A"); 
   	   dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
            
       // The driver class is loaded by name before the connection is opened. On failure con stays
       // null, and every later query throws into its own catch and prints.
       try {
    	   String databaseDriverName =  dbDriver;
           Class.forName(databaseDriverName).newInstance();	    	   
           con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);              
       } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage()); 
       }
       // read_chk needs the connection, so it runs right after it is opened; it fills the display
       // flags from tchk.
       read_chk();
        
       // Numbered settings: the first changes how Cell_1_Editor resolves typed text, the second is
       // passed to the article pickers.
       w_dali_help_enter=Fun.GetChk(con, w_poduzece, "Vp04p03", 16);      
       w_dali_sa_zalihama0=Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);      
       // A failed read leaves w_puna_prazna_stampa at 0.
       try {
     	  w_puna_prazna_stampa=Fun.GetChk(con, w_poduzece, "Vp04p03", 21);
       } catch (Exception sqle) {
       }
          
		 try {
			 d_vrprom=Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp55p01", "SIFPROM"));
		  } catch (Exception sqle) {
		     d_vrprom=0;       
		  }
      
        // Default transaction type shown in w_sifprom; falls back to 70 when the SIFPROM setting
        // is missing or not a number.
        int cfg_sifprom=0;
        try {cfg_sifprom=Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp55p01", "SIFPROM"));}
        catch (Exception sqle) {cfg_sifprom=70;}
        
        // Closing the window refreshes the parent and closes the connection; failures in either
        // are swallowed.
        addWindowListener(new WindowAdapter()
	             {
	                 public void windowClosing(WindowEvent e)
		         {
                      try{
                       parent.pomrefresh();	 
                       con.close();}
                      catch (Exception e1) {
                      }
		         }
	             });
  	    //***********************definiraj formatirana polja ***************************
  	    DecimalFormat  kune     = new DecimalFormat("##,###,##0.00");
  	    DecimalFormat  porez     = new DecimalFormat("##0.00");
  	    DecimalFormat  f_sifra    = new DecimalFormat("###0");
  	    // Thirty '*' positions, so the name fields accept any thirty characters.
  	    MaskFormatter  f_naziv   = new MaskFormatter("******************************");
  	    DecimalFormat  f_brdok   = new DecimalFormat("#####0");
  	    DecimalFormat  f_posto   = new DecimalFormat("#######0");
     		 // Reset here; the try block near the end sets it from args[8].
     		 insert_brojnar=0; 	
          // Document number starts at 0; insert_all and the print and delete buttons treat "0" in
          // this field as no document yet.
          w_brojnar	= new JFormattedTextField(f_brdok);
          w_brojnar.setValue (new Integer(0));
          // Document date and system date start at today and are formatted with dateFormat.
          w_datnar	    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          w_datnar.setValue (new java.util.Date());
          w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          w_sysdat.setValue (new java.util.Date());

          w_sifpart= new JFormattedTextField(f_sifra);
          w_sifpart.setValue (new Integer(0));
          w_nazpart1=new JFormattedTextField(f_naziv);
          w_nazpart1.setValue(new String(""));
          w_siftrg   = new JFormattedTextField(f_sifra);
          w_siftrg.setValue (new Integer(0));
          w_naztrg=new JFormattedTextField(f_naziv);
          w_naztrg.setValue(new String(""));
          w_sifprom   = new JFormattedTextField(f_sifra);
          // Transaction type starts at the configured default read above.
          w_sifprom.setValue (new Integer(cfg_sifprom));
          w_nazprom=new JFormattedTextField(f_naziv);
          w_nazprom.setValue(new String(""));
          // The comment area starts with one space, not empty.
          w_komentar = new JTextArea(2,50);
          w_komentar.setLineWrap(true);
          w_komentar.setText (" ");

       final  JScrollPane komentar_pane = new JScrollPane(w_komentar);

         // Pickers bound to the header fields; note that Csiftrg and Csifskla are both given
         // w_siftrg.
         Csifpart=new Tpartner_Combo_up(w_sifpart,15,w_poduzece, w_operater);      
         Csiftrg=new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(w_poduzece));
         Csifskla=new Tskladis_Combo(w_siftrg,15,Integer.parseInt(w_poduzece));
             
         Csifprom  = new TvrpromVpi_Combo       (w_sifprom, 15, w_poduzece);          
          
          JLabel l_brojizd      = new JLabel(Fun.Convert("Broj dokumenta"));
          JLabel l_datizd       = new JLabel(Fun.Convert("Datum dokumenta"));
          JLabel l_sifpart        = new JLabel(Fun.Convert("[ifra kupca"));
          JLabel l_sifprom     = new JLabel(Fun.Convert("[ifra prometa"));
          JLabel l_siftrg     = new JLabel(Fun.Convert("[ifra trgovine"));
          JLabel l_komentar   = new JLabel(Fun.Convert("Komentar"));
          l_zalihe.setText("PO\u010cETAK");

          l_brojizd.setLabelFor(w_brojnar);
          l_datizd.setLabelFor(w_datnar);
          l_sifpart.setLabelFor(w_sifpart);
          l_sifprom.setLabelFor(w_sifprom);
          l_siftrg.setLabelFor(w_siftrg);
          l_komentar.setLabelFor(w_komentar);

          w_brojnar.setToolTipText     (Fun.Convert("Broj dokumenta"));
          w_datnar.setToolTipText      (Fun.Convert("Datum dokumenta"));
          w_sifpart.setToolTipText       (Fun.Convert("[ifra trgovine"));
          w_nazpart1.setToolTipText(Fun.Convert("Naziv kupca"));

          w_sifprom.setToolTipText      (Fun.Convert("[ifra prometa"));
          w_nazprom.setToolTipText (Fun.Convert("Naziv prometa"));
          w_siftrg.setToolTipText      (Fun.Convert("[ifra trgovine"));
          w_naztrg.setToolTipText (Fun.Convert("[ifra trgovine"));
          w_komentar.setToolTipText      (Fun.Convert("Komentar"));   
          Csifpart.setToolTipText    (Fun.Convert("Izaberi {ifru partnera"));
          Csiftrg.setToolTipText    (Fun.Convert("Izaberi {ifru trgovine"));
          Csifskla.setToolTipText    (Fun.Convert("Izaberi {ifru skladi{ta"));
 
          Csifprom.setToolTipText     (Fun.Convert("Izaberi {ifru vrste prometa"));

          l_datizd.setDisplayedMnemonic(KeyEvent.VK_D);

          // Number, names and all codes except the partner are display-only; the date stays at
          // today because it cannot get focus.
          w_brojnar.setEditable(false);
          w_nazpart1.setEditable(false);
          w_nazprom.setEditable(false);
          w_naztrg.setEditable(false);
              
		  w_brojnar.setFocusable(false);
          w_nazpart1.setFocusable(false);
          w_nazprom.setFocusable(false);
          w_naztrg.setFocusable(false);
          w_datnar.setFocusable(false);
          w_siftrg.setFocusable(false);
          w_sifprom.setFocusable(false);

          w_brojnar.setColumns(6);
          w_datnar.setColumns(6);
          w_sifpart.setColumns(6);
          w_nazpart1.setColumns(20);
          w_siftrg.setColumns(6);
          w_sifprom.setColumns(6);
          w_nazprom.setColumns(20);

          w_siftrg.setColumns(6);
          w_naztrg.setColumns(20);

          poruka=new JLabel("   ");
          poruka1=new JLabel("   ");
          poruka2=new JLabel("   ");
          poruka3=new JLabel("   ");
          poruka.setHorizontalAlignment(JLabel.CENTER);
          poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        w_sifpart.addFocusListener(new FocusAdapter()
        {
             public void focusLost(FocusEvent e) 
             {
            	 int pom=0;
            	 pom=Integer.parseInt(w_sifpart.getText());
	         }	
        });
        w_nazpart1.addFocusListener(new FocusAdapter()
        {
             public void focusLost(FocusEvent e) 
             {
           	     int pom=0;
           	     pom=Integer.parseInt(w_sifpart.getText());
             }
        });	 
        Csifpart.addFocusListener(new FocusAdapter()
        {
             public void focusLost(FocusEvent e) 
             {
             	 int pom=0;
             	 pom=Integer.parseInt(w_sifpart.getText());
             }
        });	   
        w_siftrg.addFocusListener(new FocusAdapter() 
        {
             public void focusGained(FocusEvent e) 
             {
            	 int pom=0;
            	 pom=Integer.parseInt(w_sifpart.getText());
		     } 
	    }); 

       // Header panel on a GridBagLayout; each block below sets the cell and adds one component,
       // with rowy counting grid rows.
       final JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
       c.insets.left=20;   
       textControlsPane.setLayout(gridbag); 
       textControlsPane.setSize(800,600);
	   c.anchor     = GridBagConstraints.WEST;

       c.fill       = GridBagConstraints.NONE; 
       c.weightx	= 0.0;
	   c.weighty	= 0.0;

	   int rowy = 0;
 	   //***********************************************
       c.gridx = 0;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(l_brojizd, c); 
       textControlsPane.add(l_brojizd);  
       //***********************************************
	   c.gridx = 1;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(w_brojnar, c); 
       textControlsPane.add(w_brojnar);  

       //***********************************************
       c.gridx = 2;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(l_datizd, c); 
       textControlsPane.add(l_datizd);  
       //***********************************************
       c.anchor = GridBagConstraints.EAST; 
	   // The date field shares grid column 2 with its label and is pushed to the right edge of
	   // that cell by the EAST anchor; the anchor goes back to WEST right after.
	   c.gridx = 2;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(w_datnar, c); 
       textControlsPane.add(w_datnar);  
       c.anchor = GridBagConstraints.WEST; 
       rowy++;
       //***********************************************
       c.gridx = 0;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(l_sifpart, c); 
       textControlsPane.add(l_sifpart);  
       //***********************************************
       c.gridx = 1;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpart, c); 
       textControlsPane.add(w_sifpart);  
       //***********************************************
       c.gridx = 2;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(w_nazpart1, c); 
       textControlsPane.add(w_nazpart1);  
       //***********************************************
       c.gridx = 3;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(Csifpart, c); 
       textControlsPane.add(Csifpart);  
       
       rowy++;
       //***********************************************
       c.gridx = 0;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(l_siftrg, c); 
       textControlsPane.add(l_siftrg);  
       //***********************************************
       c.gridx = 1;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(w_siftrg, c); 
       textControlsPane.add(w_siftrg);  
       //***********************************************
       c.gridx = 2;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(w_naztrg, c); 
       textControlsPane.add(w_naztrg);  
       //***********************************************
       c.gridx = 3;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(Csifskla, c); 
       textControlsPane.add(Csifskla);  
       
       //***********************************************
       rowy=4;
       // Row 3 is left empty; the transaction type sits on row 4.
       c.gridx = 0;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(l_sifprom, c); 
       textControlsPane.add(l_sifprom);  
       //***********************************************
       c.gridx = 1;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(w_sifprom, c); 
       textControlsPane.add(w_sifprom);  
       //***********************************************
       c.gridx = 2;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(w_nazprom, c); 
       textControlsPane.add(w_nazprom);  
       //***********************************************
       c.gridx = 3;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(Csifprom, c); 
       textControlsPane.add(Csifprom);  
         
       //***********************************************
       rowy++;
       c.gridx = 0;
       c.gridy = rowy;
       c.gridwidth = 1;  
       c.gridheight = 1;
       gridbag.setConstraints(l_komentar, c); 
       textControlsPane.add(l_komentar);  
       //***********************************************
       c.gridx = 1;
       c.gridy = rowy;
       // The comment scroll pane spans three grid columns and three rows.
       c.gridwidth = 3; 
       c.gridheight = 3;
       gridbag.setConstraints(komentar_pane, c); 
       textControlsPane.add(komentar_pane);  
	     
       //***********************************************
       rowy++;
       // Message labels span six columns and are centred.
       c.anchor = GridBagConstraints.CENTER;     
       c.gridx = 0;
       c.gridy = rowy;
       c.gridwidth = 6; 
       c.gridheight = 1;  
       gridbag.setConstraints(poruka1, c);
       textControlsPane.add(poruka1);
   	   
   	   //***********************************************
       rowy++;
       c.anchor = GridBagConstraints.CENTER;     
       c.gridx = 0;
       c.gridy = rowy;
       c.gridwidth = 6; 
       c.gridheight = 1;  
       gridbag.setConstraints(poruka2, c);
       textControlsPane.add(poruka2);
       //***********************************************

       rowy++;
       c.anchor = GridBagConstraints.CENTER;     
       c.gridx = 0;
       c.gridy = rowy;
       c.gridwidth = 6; 
       c.gridheight = 1;  
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);
       
       rowy=rowy+4;
          
       c.gridwidth = GridBagConstraints.REMAINDER;  
       c.anchor     = GridBagConstraints.CENTER; 
	   c.gridx           = 0;
	   c.gridy           = rowy;
       //***********************************************
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Glava radnog naloga "),                                                                                      
    		   									 BorderFactory.createEmptyBorder(1,1,1,1)));

       // leftPane stacks the header panel vertically; the form layout gives it a fixed 180-pixel
       // band.
       final JPanel leftPane=new JPanel();
   	  
   	   final 	BoxLayout leftBox=new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   	   leftPane.setLayout(leftBox);
       
       leftPane.add(textControlsPane);        

       // Button row; only wok, JB_help, JB_test and JB_plavi are added to it further down.
       final JPanel p=new JPanel();
       wartikli  = new JButton("Artikli");
       final JButton wok   = new JButton("OK");
       final JButton wbrisi   = new JButton("Brisi");
       final JButton wcancel = new JButton("Clear");
       final JButton wexit = new JButton("Exit");
       final JButton wstampa = new JButton(Fun.Convert("[tampa"));
       final JButton JB_help=new JButton(Fun.Convert("Pomo}"));  
       final JButton JB_test=new JButton("MIN-MAX"); 
       JB_help.setMnemonic(KeyEvent.VK_H);
       wartikli.setMnemonic(KeyEvent.VK_A);
       wok.setMnemonic(KeyEvent.VK_O);
	   wbrisi.setMnemonic(KeyEvent.VK_B);
       wcancel.setMnemonic(KeyEvent.VK_C);
       wexit.setMnemonic(KeyEvent.VK_X);
       wstampa.setMnemonic(KeyEvent.VK_P);
       wkomentar  = new JButton("Komentar");
       wkomentar.setMnemonic(KeyEvent.VK_K);
       wkomentar1=new JButton("Komentar1");
       wkomentar1.setMnemonic(KeyEvent.VK_M);
       
       final JButton JB_plavi   = new JButton(Fun.Convert("Obradi PLAVE"));

       // Disabled until Cell_1_Editor opens; isCellEditable disables it again on every query.
       wartikli.setEnabled(false);
       wstampa.addActionListener(new ActionListener()
       {
        // Refuses with a message while the document number is 0; otherwise fills par[6] to par[10]
        // from the operator, store field, document number and w_tipizda, and clears the status
        // line.
        public void actionPerformed(ActionEvent e) 
        { 
        	String  par[]={"","","","","","","","","","","" };
			par[0]   = w_poduzece;
	        par[1]   = w_nivo;
	        par[2]   = w_skladiste;
	        par[3]   = w_trgovina;
	        par[4]   = w_godina;
	        par[5]   = w_status;
			 if 	(w_brojnar.getText().trim().compareTo("0")==0)
             {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? "));
 	         } 
             else	
             {   
            	 try {
    	    		par[6] = w_operater;
    	    		par[7] = w_siftrg.getText().trim();
    	    		par[8] = w_brojnar.getText().trim();
    	    		par[9] = w_tipizda;
    	    		par[10] = w_brojnar.getText().trim();
     	  		    poruka.setForeground(Color.red);
     		        poruka.setText(Fun.Convert(" "));
   	             } catch (Exception ep){
   	            		ep.printStackTrace();
   	    		 }
  	         }
        }
       });
       wartikli.addActionListener(new ActionListener()
       {
             // Collects the context in par, with par[6] overwritten by the operator and par[7],
             // par[8] set to "0", then opens Mp25p01_art with the article editor's field
             // p_artikal.
             public void actionPerformed(ActionEvent e) 
             { 
            	 String  par[]={"","","","","","","","","" };
 			par[0]   = w_poduzece;
 	        par[1]   = w_nivo;
 	        par[2]   = w_skladiste;
 	        par[3]   = w_skladiste;
 	        par[4]   = w_godina;
 	        par[5]   = w_status;
 	        par[6]   = "Vp04p03_1";
  
                    try {
    	    		par[6] = w_operater;
    	    		par[7] = "0";
     	        	par[8] = "0";
   			   	Mp25p01_art.main(par, p_artikal);
   			   	poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("  "));
                 } catch (Exception ep){
            		ep.printStackTrace();
    		 }
            }
       });

       wok.addActionListener(new ActionListener()
       {
       public void actionPerformed(ActionEvent e) 
       { 
       }
       });
	   wbrisi.addActionListener(new ActionListener()
       {
          // Same refusal as printing while no document number exists, then fills the same par
          // entries.
          public void actionPerformed(ActionEvent e) 
          { 
        		   	String  par[]={"","","","","","","","","","","" };
        			par[0]   = w_poduzece;
        	        par[1]   = w_nivo;
        	        par[2]   = w_skladiste;
        	        par[3]   = w_trgovina;
        	        par[4]   = w_godina;
        	        par[5]   = w_status;
        			 if 	(w_brojnar.getText().trim().compareTo("0")==0)
                     {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
         	         } 
                     else	
                     {   
                    	  try {
            	    		par[6] = w_operater;
            	    		par[7] = w_siftrg.getText().trim();
            	    		par[8] = w_brojnar.getText().trim();
            	    		par[9] = w_tipizda;
           	                } catch (Exception ep){
           	            		ep.printStackTrace();
           	    		}
                     }
          }
       });

       wcancel.addActionListener(new ActionListener()
	    {
	         public void actionPerformed(ActionEvent e) 
	         { 
	        	 clear_all();
	         }
	    });
       wexit.addActionListener(new ActionListener()
	    {
	         // Hides the window first, tells the parent to refresh, closes the connection and
	         // disposes the frame; a failure in the refresh or close is ignored.
	         public void actionPerformed(ActionEvent e) 
	         { 
                  setVisible(false);
                  	try{
                          parent.pomrefresh();
                		con.close();}
                	catch (Exception e1) {
               		}
                  dispose();
	         }
        });
       JB_help.addActionListener(new ActionListener()
       {
       	public void actionPerformed(ActionEvent evt) 
       	{
				// Path of the help PDF, opened through Fun.run; a failure is only printed.
				String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
       	}
       });
       wkomentar.addActionListener(new ActionListener()
       {
             public void actionPerformed(ActionEvent e) 
             { 
            	 String  par[]={"","","","","","","","","" };
 			par[0]   = w_poduzece;
 	        par[1]   = w_nivo;
 	        par[2]   = w_skladiste;
 	        par[3]   = w_trgovina;
 	        par[4]   = w_godina;
 	        par[5]   = w_status;
 	        par[6]   = "Vp04p03_komentar";
                    try {
    	    		par[6] = w_operater;
    	    		par[7] = "0";
     	        	par[8] = "0";
   			   	poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("  "));
                 } catch (Exception ep){
            		ep.printStackTrace();
    		 }
            }
       });
       wkomentar1.addActionListener(new ActionListener()
       {
             public void actionPerformed(ActionEvent e) 
             { 
            	 String  par[]={"","","","","","","","","" };
 			par[0]   = w_poduzece;
 	        par[1]   = w_nivo;
 	        par[2]   = w_skladiste;
 	        par[3]   = w_trgovina;
 	        par[4]   = w_godina;
 	        par[5]   = w_status;
 	        par[6]   = "Vp04p04";
                    try {
    	    		par[6] = w_operater;
   			   	poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("  "));
                 } catch (Exception ep){
            		ep.printStackTrace();
    		 }
            }
       });
       JB_test.addActionListener(new ActionListener()
       {
    	   // Runs only when Autorizacija.K_Autorizacija grants access for the program name
    	   // Mp21p01_2 in par[6]. With a selected jt row, par[6] becomes the operator and par[7]
    	   // the row's sifart before Mp21p01_100v.main is called; otherwise the program name stays
    	   // in par[6].
    	   public void actionPerformed(ActionEvent evt) 
    	   {     
          	   int yk   = jt.getSelectedRow();

        	   String par[]   = { "","","","","","","","","" };
        	   par[0]   = w_poduzece;
        	   par[1]   = w_nivo;
        	   par[2]   = w_skladiste;
        	   par[3]   = w_trgovina;
        	   par[4]   = w_godina;
        	   par[5]   = w_status;
        	   par[6]   = "Mp21p01_2";

        	   if (Autorizacija.K_Autorizacija(par))
        	   {  
        	       try {
        	    	   if ( yk > -1 )
        	    	   {
        	    		   par[6] = w_operater;
        	    		   par[7] = jt.getValueAt(yk,2).toString();      
        	    	   }
        	    	   Mp21p01_100v.main(par);
                   
        	    	   poruka.setForeground(Color.red);
        	    	   poruka.setText(Fun.Convert(""));
        	       } catch (Exception ep){
                  ep.printStackTrace();
        	       }}
        	   else
        	   {
        		   // Without authorization Fun.Greska is shown for this frame.
        		   Fun.Greska(f1);
        	   }
    	   }            
       });
       JB_plavi.addActionListener(new ActionListener()
       {
       	// Calls Mp33p02c_21.main with the context, the program name Mp33p02_2 in par[6], an empty
       	// par[7] and the values "1" and "9999" in par[8] and par[9].
       	public void actionPerformed(ActionEvent evt) 
       	{
       	       String par[]   = { "","","","","","","","","","" };
	       par[0]   = w_poduzece;
	       par[1]   = w_nivo;
	       par[2]   = w_skladiste;
	       par[3]   = w_trgovina;
	       par[4]   = w_godina;
	       par[5]   = w_status;
	       par[6]   = "Mp33p02_2";
	       par[7]   = "";
	       par[8]   = "1";
	       par[9]   = "9999";

                try {
                    Mp33p02c_21.main(par,null);
                    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(""));
		} catch (Exception ep){
		   	ep.printStackTrace();
		} 
       	}
       });
       
       // Only these four buttons are placed, laid out left to right.
       p.add(wok);
     	 p.add(JB_help);
     	 p.add(JB_test);
     	 p.add(JB_plavi);
         final BoxLayout leftBox1=new BoxLayout(p, BoxLayout.X_AXIS);
   	     p.setLayout(leftBox1);
    
   	  ////////////////////////////////////////////// Zalihe numerika

       titlesz[0] = "Artikal";    
       // Headers for jtz; column 3 has an empty title and gets zero preferred width below.
       titlesz[1] = "Naziv artikla";        
       titlesz[2] = "Zaliha"; 
       titlesz[3] = "";                
       titlesz[4] = "AC3";        
       titlesz[5] = "AC5";     
       titlesz[6] = "AC6";     
       titlesz[7] = "AC7";     
       // Must run before jtz is built; it also fills skladista, which refresh_jtz relies on later.
       statsz=getFileStatsz();
       // Read-only; values change only through the mouse handler below and refresh_jtz.
       jtz=new JTable(statsz, titlesz)
       {
      public boolean isCellEditable(int rowIndex, int mColIndex)
      {                	
    		 return false;
      }
    };
		
    // left click adds one piece to the clicked store column, right click takes one away
    jtz.addMouseListener(new MouseAdapter() 
			{
			// Columns 0 to 3 only log. For columns 4 to 7 the clicked column picks a store code,
			// ctrl_zalihe(int,int,double) checks the step, and the quantity slot col+4 of statsz
			// is changed by one and saved with insert_tctrl_grupa as the new absolute amount.
			public void mouseClicked(MouseEvent e) 
		    {			
		        int yk   = jtz.getSelectedRow();
				double kol=0;

          String  par[]={"","","","","","","","","","","","","","","","","" };
		        par[0]   = w_poduzece;
		        par[1]   = w_nivo;
		        par[2]   = w_skladiste;
		        par[3]   = w_trgovina;
		        par[4]   = w_godina;
		        par[5]   = w_status;
		        par[6]   = "Mp33p02_1";
    		   
		        try {
                            
		       // With no selected row only a message is shown; the handler still goes on using the
		       // clicked point.
		       if ( yk <= -1 )
		       {
		          poruka.setForeground(Color.red);
		          poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
		       }

	         Point  p   = e.getPoint();
	         
	         int   row = jtz.rowAtPoint(p);
	         int   col = jtz.columnAtPoint(p);
	         // Column to store: 4 gives 503, 5 gives 505, 6 gives 506, 7 gives 507; 500 is only
	         // the starting value, since columns below 4 do nothing.
	         int trg=500;
	         if (col==4) trg=503;
	         if (col==5) trg=505;
	         if (col==6) trg=506;
	         if (col==7) trg=507;
	          
	         if (col>3)
       		{
	        	 // The article code comes from slot 16; a blank or missing slot makes parseInt
	        	 // throw into the catch below, so nothing changes.
	        	 int sifart=Integer.parseInt(statsz[row][16].toString());
       	       if (e.getButton() == MouseEvent.BUTTON1 ) 
       	        {
       	    	   	kol=1;
	       		   	if (ctrl_zalihe(row,col,kol)==true)
          	         {
       	    		  // col+4 is the numeric quantity slot, so clicking column 4 reads
       	    		  // statsz[row][8]. Example: 2.0 becomes 3.0, and tctrl_grup for store 503 is
       	    		  // set to 3.
       	    		  double calc=Double.parseDouble(statsz[row][col+4].toString());
       	           		statsz[row][col+4]=calc+1; 
       	    		insert_tctrl_grupa(sifart,calc+1, trg);
          	         }
      	    		else
      	    		{
      	    			// A refusal shows poruka_zalihe through FunDialog.DaNe_Poruka_Dialog.
      	    			FunDialog.DaNe_Poruka_Dialog(frame,poruka_zalihe,con,args);
      	    		}
       	        }
       	       if (e.getButton() == MouseEvent.BUTTON3 ) 
      	        {
      	    	    kol=-1;
      	    	   if (ctrl_zalihe(row,col,kol)==true)
        	         {
   	    		  double calc=Double.parseDouble(statsz[row][col+4].toString());
   	           		statsz[row][col+4]=calc-1; 
      	    	 insert_tctrl_grupa(sifart,calc-1, trg);
        	         }
      	    	   else
    	    		{
    	    			FunDialog.DaNe_Poruka_Dialog(frame,poruka_zalihe,con,args);
    	    		}
      	        }

       	        // Rebuilds the cell text from the stock string in col+8 and the quantity, left
       	        // blank when zero; "12 +" and 3.0 give "12 + 3.00". panelCellRenderer still draws
       	        // from statsz.
       	        double calc=Double.parseDouble(statsz[row][col+4].toString());
        	    String dodatak="     ";
        	    DecimalFormat f_iznos=new DecimalFormat("#0.00");
        	    if (calc!=0)
        	    dodatak=f_iznos.format(calc);   
  	    		String dodatak1=statsz[row][col+8].toString();
  	    		dodatak1=dodatak1+" "+dodatak;  
        	       
       	       jtz.setValueAt(dodatak1,row,col); 
       		}
	         else
	         	{
	         		Fun.MyDebug("pritisnut mi\u0161onja");
	         	}
	         
		       // Repaint so panelCellRenderer rebuilds the panels from the changed statsz.
		       jtz.repaint();
		         
		      } catch (Exception ep){
	            		ep.printStackTrace();
		      }		
    }
			});	

    // No auto-resize, so the preferred widths below are kept and the scroll pane scrolls sideways.
    jtz.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jtz.setColumnSelectionAllowed(false); 
    jtz.setRowSelectionAllowed(false);
    JScrollPane jspz=new JScrollPane(jtz);

    final Font pomfontz  = new Font("Dialog", Font.BOLD, 15);    
    jtz.getTableHeader().setFont(pomfontz);
    MultiLineHeaderRenderer h_rendererz = new MultiLineHeaderRenderer();
    // Every column gets the multi-line header renderer.
    Enumeration enum1z = jtz.getColumnModel().getColumns();
    while (enum1z.hasMoreElements()) 
    {
	((TableColumn)enum1z.nextElement()).setHeaderRenderer(h_rendererz);
    }
    jtz.setFont(new Font("Dialog", Font.BOLD, 18));
    // Row height 27 fits the 18-point bold font.
    int wbrojacz = jtz.getRowCount();
    for  (int i=0;i<wbrojacz;i++)
    {
       jtz.setRowHeight(i,27);
    }

    final DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    final DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    final DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
     	
    // Columns 3 to 7 are drawn by panelCellRenderer as a stock text plus a coloured quantity.
    panelCellRenderer renderer_panel = new panelCellRenderer();
    int sirina_stupaca=80;
    jtz.getColumnModel().getColumn(0).setPreferredWidth(210);
    jtz.getColumnModel().getColumn(1).setPreferredWidth(240); 
    jtz.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca); 
    // Column 3 gets zero preferred width.
    jtz.getColumnModel().getColumn(3).setPreferredWidth(0); 
    jtz.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
    jtz.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
    jtz.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
    jtz.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);
    
    for (int i=3;i<=7;i++)
    	jtz.getColumnModel().getColumn(i).setCellRenderer(renderer_panel);

    final JPanel p_zal=new JPanel();
   	   final 	BoxLayout leftBox2=new BoxLayout(p_zal, BoxLayout.X_AXIS);
   	    p_zal.setLayout(leftBox2);
          p_zal.add(jspz);

        ////////////////////////////////////////////// Stavke izdatnice       
       Object stats[][] = getFileStats();
 
     	  // Starts with the 999 blank rows from getFileStats. isCellEditable is the central gate:
     	  // Swing asks it before starting an edit, and it also moves the selection, reloads jtz
     	  // and writes messages as side effects.
     	  jt=new JTable(stats, titles)
       {
		  // Checks run in this order: document status, header validity while the header is
		  // unlocked, fixed rules per column, whether the row is already saved, whether an article
		  // code exists, and whether the row above is filled.
		  public boolean isCellEditable(int rowIndex, int mColIndex)
		  {
		     Fun.MyDebug("--working so hard------>"+rowIndex);	       
		     // Artikli is switched off on every query; Cell_1_Editor switches it on again when the
		     // article editor opens.
		     wartikli.setEnabled(false);
		     if (w_status_nar>0) return false;
		     // The date field stays editable until protect_glava runs, so ctrl_all validates the
		     // header only until the first row is saved or an existing document is loaded.
		     if (w_datnar.isEditable() )
		     if (ctrl_all()==false) return false;
		       
		     // Column 2 is never edited: focus jumps to quantity column 5 of the same row.
		     if (mColIndex==2)
	         {
		       jt.changeSelection(rowIndex,5, false, false);	   	  
        	   return false; 
	         }                     
		     if (mColIndex==3)
	         {
	        	   return false; 
	         }                     
		     if (mColIndex==4)
	         {
	        	   return false; 
	         }  
              // Entering the quantity reloads jtz for the row's article text in column 1, so the
              // store figures match before typing; the edit then goes on through the later checks.
              if (mColIndex==5)
	         {
              	  Fun.MyDebug("-------->"+rowIndex);
                  refresh_jtz(jt.getValueAt(rowIndex,1).toString(),rowIndex);
	         } 

              // Column 6 is never edited; selection moves to the next row, to column 1 when that
              // row has no article text yet, else to its quantity.
              if (mColIndex==6)
	         {
            	  if (jt.getValueAt(rowIndex+1,1).toString().trim().compareTo("")==0)
            		  jt.changeSelection(rowIndex+1,1, false, false);
            	  else
            		  jt.changeSelection(rowIndex+1,5, false, false);

                  jt.repaint();   	  
	        	   return false; 
	         }                     
		             
              // For a row that already has article text, w_y is recorded, and column 1 is refused
              // when ctrl_dali_postoji finds saved data for row number w_y+1, which is 1-based.
              if (jt.getValueAt(rowIndex,1).toString().compareTo("")!=0)
		     {	     
	    	     w_y = rowIndex;
	    	     
	    	     if (mColIndex==1)
			     {
				     w_vet_scr=0;
	    	    	if (ctrl_dali_postoji(new Integer (w_y+1).toString() )==true)
	    	    	{
				       return false; 
	    	    	}
			     } 
	    	     if (mColIndex==2)
			     {
			       return false; 
                 }
		     }
		     if (mColIndex==0)
			     {
				     return false; 
			     }
			                  
		     if (mColIndex==1)
		     {
		    	 w_vet_scr=0;
			     if (w_mijenjanje!=0)
			      {
				    return false;
			      }
			      w_editor = 0;
		     }
		     // Column 2 of the row holds sifart; text that is not a number counts as 0.
		     long pppp=0;
		     try{
		     pppp= Long.parseLong(jt.getValueAt(rowIndex,2).toString()); }
		     catch (Exception ep) {pppp=0; }
		     
			  // Quantity cannot be entered before an article code is resolved into column 2.
			  if (mColIndex==5  && pppp==0  )
			  {  
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
				return false;     
			  } 
			  
		     // Reads sifart of the row above; for row 0 the index -1 makes getValueAt throw and
		     // the value becomes 0, but the rowIndex>0 test then skips the check.
		     int pppp1=0;
		     try{
		     pppp1= Integer.parseInt(jt.getValueAt(rowIndex-1,2).toString()); }
		     catch (Exception ep) {pppp1=0; }

			  // Rows must be filled in order. Editing index 3 while index 2 has code 0 gives the
			  // message with 3, the 1-based number of the row above.
			  if (rowIndex>0 && pppp1==0   )
			  {  
			     poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));
				 return false;             
			  } 
			     // Reaching this point approves the edit.
			     Fun.MyDebug("setiram editor na 1!!!");
				 w_editor = 1;
                 if (mColIndex==1)
				 {
			    	 w_vet_scr=0;
				 if (w_mijenjanje==0)
				 {
					w_editor = 0;
                 }
                 }
			     return true;
		  }
	   }; 
	     // Enter is bound to selectNextColumnCell in all three input maps, so Enter moves to the
	     // next column instead of down a row.
	     jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
	     jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
	     jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW  ).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
	     // Selection highlighting is off; the code moves focus itself with changeSelection.
	     jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	     jt.setRowSelectionAllowed(false);
	     jt.setColumnSelectionAllowed(false); 
	     jt.setCellSelectionEnabled(false);
    
	     final Font pomfont  = new Font("Dialog", Font.BOLD, 15);    
	     jt.getTableHeader().setFont(pomfont);

	     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	     Enumeration enum1 = jt.getColumnModel().getColumns();
	     while (enum1.hasMoreElements()) 
	     {
		    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	     }
	     jt.setFont(new Font("Dialog", Font.PLAIN, 18));
	     // Local count shadowing the field; every one of the 999 rows gets height 27.
	     int wbrojac = jt.getRowCount();
	     for  (int i=0;i<wbrojac;i++)
	     {
           jt.setRowHeight(i,27);
	     }
         
         jt.getColumnModel().getColumn(0).setPreferredWidth(60);
	     jt.getColumnModel().getColumn(1).setPreferredWidth(210); 
	     jt.getColumnModel().getColumn(2).setPreferredWidth(80); 
         jt.getColumnModel().getColumn(3).setPreferredWidth(230);      
         jt.getColumnModel().getColumn(4).setPreferredWidth(50);
     	 jt.getColumnModel().getColumn(5).setPreferredWidth(80);
     	 jt.getColumnModel().getColumn(6).setPreferredWidth(80);
     	 jt.getColumnModel().getColumn(7).setPreferredWidth(80);
     	 
     	 final DefaultTableCellRenderer right = new DefaultTableCellRenderer();
     	    right.setHorizontalAlignment(SwingConstants.RIGHT);
     	 final DefaultTableCellRenderer left = new DefaultTableCellRenderer();
     	    left.setHorizontalAlignment(SwingConstants.LEFT);
     	 final DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
     	    centar.setHorizontalAlignment(SwingConstants.CENTER);

         // Column 0 centred, 1 left and 2 right aligned.
         final TableColumn redni = jt.getColumnModel().getColumn(0);    
         redni.setCellRenderer(centar); 	   
         final  TableColumn art = jt.getColumnModel().getColumn(1); 
         art.setCellRenderer(left); 
         final  TableColumn art1 = jt.getColumnModel().getColumn(2); 
         art1.setCellRenderer(right); 
         // Columns 5 to 7 use DecimalRenderer, which casts the value to Double, so only Double or
         // null may be stored there.
         final  TableColumn kolicina = jt.getColumnModel().getColumn(5); 
         kolicina.setCellRenderer(new DecimalRenderer(kune));
	     final  TableColumn cijena = jt.getColumnModel().getColumn(6);
	     cijena.setCellRenderer(new DecimalRenderer(kune));
         final  TableColumn rabat = jt.getColumnModel().getColumn(7); 
         rabat.setCellRenderer(new DecimalRenderer(kune)); 

         // Article text in column 1 and quantity in column 5 get custom editors; other approved
         // cells use the default editor.
         art.setCellEditor(new Cell_1_Editor());
	     kolicina.setCellEditor(new Cell_2_Editor());
             
    // args[8] above 0 means an existing document: the store field first takes w_skladiste,
    // citaj_izdatnicu then loads the stored header and rows, store, transaction type and partner
    // are read, and the header is locked. Otherwise the store field takes w_trgovina for a new
    // document.
    try {
          insert_brojnar = Integer.parseInt(args[8]);
          if ( insert_brojnar   >   0 )
          {
             w_siftrg.setValue(Integer.parseInt(w_skladiste));

             citaj_izdatnicu(true);
             citaj_trgovinu();
             citaj_sifprom();

             citaj_sifpart();
             protect_glava();
             
          } else
          {
             insert_brojnar    = 0;
            w_siftrg.setValue (new Integer(Integer.parseInt(w_trgovina)));	
            citaj_trgovinu();   
          } 
	   } catch(Exception e1) { 
        // A non-numeric args[8] lands here: it is treated as a new document, the store name is
        // read for w_trgovina, and the store field is then left at w_skladiste.
        insert_brojnar=0;
	    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
		citaj_trgovinu();
		w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));
	   }

   JScrollPane jsp=new JScrollPane(jt);
	   
	   JPanel textPane = new JPanel();

       // Form layout: header band 180 pixels high at the top, the button row 3 pixels below it,
       // the stock grid as a 50-pixel band below that, and the item grid filling the rest down to
       // the bottom.
       String[] constraints = {

           "leftPane.left=form.left", 
           "leftPane.right=form.right",
           "leftPane.top=form.top",
           "leftPane.bottom=form.top+180",
           
           "p.left=form.left", 
           "p.right=form.right",
           "p.top=leftPane.bottom+3",
           
           "p_zal.left=form.left", 
           "p_zal.right=form.right",
           "p_zal.top=p.bottom+3",
           "p_zal.bottom=p_zal.top+50",

           "jsp.left=form.left", 
           "jsp.right=form.right",
           "jsp.top=p_zal.bottom",
           "jsp.bottom=form.bottom"
       };
       final XmFormLayout mfm = new XmFormLayout(constraints);
       textPane.setLayout(mfm); 
       
       textPane.add("leftPane", leftPane);
       
       textPane.add("p", p);
       textPane.add("p_zal", p_zal);
       textPane.add("jsp", jsp);
       
       setContentPane(textPane);
    }
	  /**
	   * Required by ActionListener; it does nothing, since every button has its own listener.
	   */
	  public void actionPerformed(ActionEvent e) 
	  {
	  }
	 
	  /**
	   * Editor for jt column 1. It shows the cell text in a plain field and on stop turns the
	   * entry into article code text; stopCellEditing then resolves it through ctrl_art, which
	   * fills the rest of the row.
	   */
	  public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor
	  {
	      JComponent component = new JTextField();
	      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) 
		    {
	            // Fun.registerEnter is called on the same field every time the editor opens; the
	            // cell value is cast to String, so column 1 must hold text.
	            Fun.registerEnter(component);
					((JTextField) component).setText((String) value);
                    final Font pomfont  = new Font("Dialog", Font.BOLD, 15);    
                    ((JTextField) component).setFont(pomfont);
	            // Artikli works only while this editor is open; isCellEditable turns it off again.
	            wartikli.setEnabled(true); 
	           if (w_editor==0){
	        	   w_editor = 1;
	           } 
	           w_editor1 = 0;
		     	p_artikal = component;
                return component;
		  	}
		
		    /**
		     * Resolution order: with w_dali_help_enter set, text that read_art_4 finds as a
		     * sifartc is returned at once; empty text is returned empty; text that parses as a
		     * whole number is returned as typed; anything else is treated as a name search.
		     */
		    public Object getCellEditorValue()
		    {
	        	if (w_dali_help_enter==1)
	     	  {	
		          int ccc_art=read_art_4(((JTextField) component).getText().trim());
		          if (ccc_art != 0)
		          {
		             final  Font pomfont  = new Font("Dialog", Font.BOLD, 15);
		             ((JTextField) component).setFont      (pomfont);
	           	     return ((JTextField) component).getText();
		      	  }          
	    	  }
                       JTextField pom=(JTextField) component;
               String s_uneseno=pom.getText().trim();
               long n_uneseno=0;
               // An empty entry is returned as is; stopCellEditing then refuses it.
               if ( s_uneseno.length() == 0)
               {
                  Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
	              final  Font pomfont  = new Font("Dialog", Font.BOLD, 15);
	              ((JTextField) component).setFont         (pomfont);
       	          return ((JTextField) component).getText();
               }   
               try
               {
            	  // a numeric entry is taken as is
                  n_uneseno = Long.parseLong(s_uneseno);
	              final  Font pomfont  = new Font("Dialog", Font.BOLD, 15);
	              ((JTextField) component).setFont         (pomfont);
		          return ((JTextField) component).getText();
               }
               catch (Exception e)
               { 
            	   // otherwise the text is a name search, pick the article from the dialog
       	   	       JFormattedTextField w_nazpart    = new JFormattedTextField();
               	w_nazpart.setValue (new String(s_uneseno));
        		
               	final Font pomfont  = new Font("Dialog", Font.BOLD, 15);    
      	        w_nazpart.setFont         (pomfont);
                
      	       Integer sifra=0;
      	       String sifartc="";
                 // The picker runs on a temporary field holding the typed text; dlg_part returns
                 // the chosen sifart, which read_art_sifartc turns into the sifartc written back
                 // into the editor field.
                 Tartiklic=new   TartikliC_Combo (w_nazpart,25,w_poduzece, w_trgovina, w_godina , w_dali_sa_zalihama0);

                 Tartikli=new TartikliCIJE_ZAL_Combo (w_nazpart,25,w_poduzece, w_skladiste, w_godina , w_dali_sa_zalihama0);
                 sifra=Tartiklic.dlg_part(w_poduzece, w_nazpart, w_trgovina, w_godina, w_dali_sa_zalihama0 );
                 sifartc=read_art_sifartc(String.valueOf(sifra));
      	    	     // Writing the sifartc back matters because JTable calls getCellEditorValue
      	    	     // again after a successful stop and stores that result; the second call
      	    	     // starts from the sifartc, not from the name.
      	    	     if (sifra !=null  )
      	    	     {
      	    	    	     ((JTextField) component).setText( sifartc );
      	    	    	     ((JTextField) component).setFont         (pomfont);
      	    	         return ((JTextField) component).getText(); 	 
      	    	     }
      	    	     
      	    	    ((JTextField) component).setText( "" );  
   	    	          ((JTextField) component).setFont         (pomfont);

  	    	         // No choice made: the field is cleared and empty is returned, which
  	    	         // stopCellEditing refuses.
  	    	         return "";  
               }     
	        }

	        /**
	         * Keeps the editor open until an article resolves. Empty text is refused; otherwise
	         * w_y is set to the editing row before ctrl_art so that ctrl_zalihe() inside
	         * read_art_1 reads stock for this row, and a failed resolution keeps the editor open
	         * with poruka saying why.
	         */
	        public boolean stopCellEditing() {
	        	String s =(String)getCellEditorValue();
				if (s.compareTo("")==0)
				{
                   werrmsg=Fun.Convert("Unos artikla je obavezan !");
                   poruka.setForeground(Color.red);
	               poruka.setText     (werrmsg);
			       return false;
				}	
				werrmsg = "          ";
              poruka.setText     (werrmsg);
               poruka.setForeground(Color.green.darker());

              w_y =  jt.getEditingRow();              
              if (ctrl_art(s,jt.getEditingRow())==false)	return false;
              
              w_y =  jt.getEditingRow();   
	        
	        // Marks a completed article edit.
	        if (w_editor==1) w_editor=2;	   
	        
	        Fun.MyDebug("--stopirammmmm------>");

	        return super.stopCellEditing();
	        }
	  }
	  /**
	   * Editor for jt column 5. On stop it checks stock and saves the row through insert_all
	   * before the table stores the new value, so a failed save leaves the editor open with the
	   * typed text.
	   */
	  public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor
	  {
		  DecimalFormat kune     = new DecimalFormat("##,###,##0.00");
		  DecimalFormat posto     = new DecimalFormat("##0.00");

       JComponent component = new JFormattedTextField(kune);
     
       /**
        * Column 5 must hold a Double. Both branches set the value, select all text so typing
        * replaces it, and use an 18-point bold font.
        */
       public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) 
	   {
    	   	Fun.registerEnter(component);
           
           if (((Double)value).doubleValue()==0  )
           {
        	   ((JFormattedTextField) component).setValue       (value);
        	   
        	   ((JFormattedTextField) component).selectAll();
			final Font pomfont  = new Font("Dialog", Font.BOLD, 18);    
              ((JTextField) component).setFont         (pomfont);}
           else
           {
        	   ((JFormattedTextField) component).setValue       (value);
        	   ((JFormattedTextField) component).selectAll();
			final Font pomfont  = new Font("Dialog", Font.BOLD, 18);    
              ((JTextField) component).setFont         (pomfont);}
				
		return component;
       }
       /**
        * Returns the text parsed by MyDouble as a Double, which DecimalRenderer needs.
        */
       public Object getCellEditorValue()
       {
           String ppp=((JTextField) component).getText();
           Double    ppd=new Double(MyDouble.parseDouble(ppp));  
       	return ppd;
       }   
       /**
        * Steps: parse the text into temp_kolicina, read stock for row w_y, refuse a quantity above
        * that stock, then save.
        */
       public boolean stopCellEditing() 
       {
          String s=((JTextField) component).getText();
          temp_kolicina = MyDouble.parseDouble(s);

	            // No stock row, negative stock or a failed query keeps the editor open.
	            if ( ctrl_zalihe() ==false)	       
	            {
	                  return false;                  	
	            }
	            
	        // Example: with stock 5, a quantity of 5 passes and 7 is refused with a message.
	        if 	(temp_kolicina>tzalihe_kolzal)	 
	       	{
			     poruka.setForeground(Color.red);
		         poruka.setText     (Fun.Convert("Zalihe ne mogu u -"));

	       	  return false;
	       	}
	        
	        // Only after a successful save does super.stopCellEditing let the table store the
	        // value.
	        if (insert_all()==false)
	        return false; 
	        
	        if (w_editor==1) w_editor=2;	   
	        
	        return super.stopCellEditing();
       }
     }
	  
	  /**
	   * Validates the header before the first row can be edited. The type code must be nonzero and
	   * at most four characters, then the type, partner and store must be readable; each reader
	   * writes its own message and focuses its field. Example: "12345" is refused for length
	   * before any query runs.
	   */
	  private   boolean  ctrl_all ()
	  {
        int pom=0;
        
        Fun.MyDebug("------ctrl_all------------");
        
        pom=Integer.parseInt(w_sifprom.getText());
      if (pom==0)
      {
    	  w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
	      poruka.setText     (Fun.Convert ("Unos {ifre prometa je obavezan !!"));
    	  return false;
      }
      if (w_sifprom.getText().trim().length()>4)
      {
          w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
	      poruka.setText     (Fun.Convert ("[ifra prometa smije imati najvi{e 4 znamenke !!"));
    	  return false;
      }
        
         // citaj_sifprom also fills the tvrprom values and citaj_sifpart fills w_vlapart, so
         // passing this check leaves those fields current.
         if (citaj_sifprom()==false) return false;
         if (citaj_sifpart()==false) return false;
         if (citaj_trgovinu()==false) return false;
    	    
        poruka.setForeground(Color.red);
        poruka.setText     (Fun.Convert ("  "));
        return true;
	  }
/**
 * Resolves entry s for row red. A barcode match in tbarcod wins and its sifart from temp_art is
 * used; otherwise s itself goes to read_art_1, which fills columns 2 to 4, 6 and 7. Returns false
 * with a message when the article is unknown or has no stock.
 */
private boolean ctrl_art(String s,int red) {
	 Fun.MyDebug("--------ctrl_art---------");
      if ( read_art_2(s) == false ){
            if ( read_art_1(s,red)==false)
          	  return false;
      } 
      else {
          if ( read_art_1(temp_art,red)==false)
        	  return false;
      }
      // With sakrij_dobavljace at 1 the typed text, not the resolved code, is compared: "1500" is
      // refused, "999" passes.
      if (sakrij_dobavljace==1 && Integer.parseInt(s)>=1000 )
      {
          poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Dozvoljen unos artikala samo sa \u0161ifrom manjom od 1000"));
    	  return false;
      }
      return true; 
}   
/**
 * Looks up sifart by sifartc text; returns 0 when nothing matches or the query fails. An empty s
 * makes substring throw, which also yields 0.
 */
private int read_art_4(String s) {
   int result=0;
   try {
	   // a leading '*' is not part of the article code
	   if ( s.substring(0,1).equals("*") )
		   s=s.substring(1);
      // The code is bound as a parameter and compared with trim(sifartc), so trailing spaces in
      // the stored code do not matter.
      String sql=" select sifart from tartikli where "+ 
      "           trim(sifartc) = ?"+
      "           and poduzece = "+w_poduzece.trim();
      Fun.MyDebug("charart-read_art_4="+sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs  = stmt_read.executeQuery();
      if (!rs.next())
      {
    	  result=Fun.myGetInt(rs, "sifart");
          stmt_read.close();
          result=0;
      }
      else {
    	  // The first matching row wins.
    	  result=rs.getInt("sifart");
	  }
      stmt_read.close();
	   } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage()); 
         result=0;
      }	
	   return result;
}
/**
 * Fills row red from article entry s. s is first tried as a sifartc and replaced by its sifart
 * when found; otherwise it must be numeric. Name and unit then come from tartikli, the price from
 * tcijene for the current store field, possibly replaced by a contract price, and finally the
 * stock from ctrl_zalihe().
 */
private boolean read_art_1(String s,int red) {
	   long n_uneseno=0;
	   n_uneseno = read_art_4( s );
	   if ( n_uneseno != 0 )
		   s = n_uneseno+"";
	   try {
         // Text that is neither a known sifartc nor a number stops here with a message.
         n_uneseno = Long.parseLong(s);
         }catch (Exception e){
		   n_uneseno = read_art_4( s );
           if ( n_uneseno != 0 )
        	   s = n_uneseno+"";
           else
           {
    		   poruka.setForeground(Color.red);
         	   poruka.setText     (Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));		
    		   return false;
           }
      }
   try {
      String sql=" select t1.sifart "+
		                   " ,    t1.nazart   "+
		                   " ,    t1.ambalaza "+
		                   " ,    t1.jmjere   "+
		                   " ,    t1.pet      "+
                         " ,    t1.sifrogr1 "+
                         " ,    t1.sifrogr2 "+
                         " ,    t1.sifrogr3 "+
		                   "  from tartikli t1 "+
                         "   where          t1.sifart    = "+s.trim() +
                         " and     t1.poduzece  = "+w_poduzece;
                
      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql);
      if (!rs.next())
      {
     	  poruka.setForeground(Color.red);
          poruka.setText     (Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;
      }
      // Column 2 must be set before ctrl_zalihe() at the end, which reads the article from column
      // 2 of row w_y.
      jt.setValueAt (rs.getString("sifart"), red, 2);
	  jt.setValueAt (rs.getString("nazart").trim(), red, 3); 
	  jt.setValueAt (rs.getString("jmjere"), red, 4);
	  stmt_read.close();
	   } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage()); 
         return false;
      }	
	   
	   try {
		   // Price row for the store in w_siftrg; only the first row returned is used.
		   String sql="select bropri   ,     "+
		   " brstapri ,     "+
		   " cijena1  ,     "+
		   " datpri   ,     "+
		   " cijena2      "+
           " from tcijene    "+
           " where         sifart    = "+s.trim() +
           " and    poduzece  = "+w_poduzece+                 
           " and    siftrg    = "+w_siftrg.getText();
                 		   
	     Statement stmt_read = con.createStatement();
	     ResultSet rs  = stmt_read.executeQuery(sql);
	     // No price row gives price 0.
	     if (!rs.next())
	     {      	     
	    	 jt.setValueAt (new Double (0), red, 6);
	     }
	   	  else
	   	  {
	   		  String d_dat="";
	   		double x_euro=0;
	   		try {
	   		 // datpri is read as yyyy-MM-dd and rebuilt as dd-MM-yyyy for Fun.myTo_Date;
	   		 // Iznosi_old converts cijena1 with that date and w_godina. Any failure here leaves
	   		 // the price at 0.
	   		 String ddd  = Fun.myGetString(rs, "datpri");
	   		 String dday    = ddd.substring(8);
	   		 String dmonth  = ddd.substring(5,7);
	   		 String dyear   = ddd.substring(0,4);
	   		 String novi_datum=dday+"-"+dmonth+"-"+dyear;
	   	 		 d_dat=novi_datum;
	   		   x_euro =Iznosi_old.Iznosi_old(
	                   Fun.myGetDouble(rs, "cijena1"), 
	                   Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
	   	} catch (Exception e) {}
	   		  
	   		  jt.setValueAt (new Double(x_euro), red, 6);
	   	  }
	     stmt_read.close();

	     // A contract price replaces the list price only when it is nonzero; with no contract date
	     // citaj_ugovor_artikal returns true without touching tugovor_cijena.
	     if (citaj_ugovor_artikal(s) == true  )
	     {
	      if ( tugovor_cijena != 0 )
	    	  jt.setValueAt (new Double(tugovor_cijena), red, 6);		  
	     } 
   } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage()); 
         return false;
       }	
    // Stock goes into column 7; no stock row or negative stock refuses the article.
    if ( ctrl_zalihe()==true)	
    	  {
    	  		jt.setValueAt (tzalihe_kolzal, red, 7);
    	  		return true;
    	  }
    else
   	  {
     poruka.setForeground(Color.red);
     poruka.setText("Nema na zalihi !!!");
   	return false;}
}
/**
 * Barcode lookup bound as a parameter. A match stores its sifart in temp_art and returns true; no
 * match or a failed query returns false, and the caller then treats the text as a code.
 */
private boolean read_art_2( String s ) {
   try {
      String sql=" select * from tbarcod "+
		" where barcode  = ?" +
		"   and poduzece = "+w_poduzece;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs  = stmt_read.executeQuery();
      
      if (!rs.next())
      {   stmt_read.close();
          return false;
      }
	  temp_art = rs.getString("sifart");
	  stmt_read.close();
   } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage()); 
         return false;}
    return true;
}

/**
 * Same lookup as ctrl_dali_postoji plus one step: when no saved row exists and
 * w_dali_zadnji_veterinar is 1 with none of the three groups in 34..35, the comments of the newest
 * earlier row for the article are fetched via donesi_zadnji. redni is the 1-based row number, so
 * jt row redni-1 supplies the article; true means the row is already saved.
 */
private boolean donesi_postojeci(String redni) {
	
	try  {
		Fun.MyDebug("donesi postojeci");
	  String sql="";
      sql=" select t1.sifart "+
		                   " ,    t1.nazart   "+
		                   " ,    t1.ambalaza "+
		                   " ,    t1.jmjere   "+
		                   " ,    t1.pet      "+
		                   " ,    t1.sifrogr1 "+
		                   " ,    t1.sifrogr2 "+
		                   " ,    t1.sifrogr3 "+
                         "  from tartikli t1 "+
                         "   where          t1.sifart    = "+jt.getValueAt(Integer.parseInt(redni)-1,2).toString()  +
                         " and     t1.poduzece  = "+w_poduzece;
		                    
      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql);
      if (!rs.next())
      {
    	     w_knjiga1    = 0;
    	     w_knjiga2    = 0;
	         w_knjiga3     = 0;
      }
      
      w_knjiga1      = Fun.myGetInt(rs, "sifrogr1");
      w_knjiga2      = Fun.myGetInt(rs, "sifrogr2");
	  w_knjiga3      = Fun.myGetInt(rs, "sifrogr3");
      
	  rs.close();
      stmt_read.close();	    

	      sql="select kom1, kom2, kom3 ";
		  sql=  sql+"  from tnalsta_vp   ";
		  sql= sql+" where          poduzece  = "+w_poduzece;
	      sql= sql+" and     sifskla   = "+w_skladiste;
	      sql= sql+" and     godizd    = "+w_godina;
	      sql= sql+" and     brojizd   = "+insert_brojnar;
	      sql= sql+" and     brstaiz   = "+redni;
		  
      Statement stmt_read_Naln = con.createStatement();
      ResultSet rs_Naln  = stmt_read_Naln.executeQuery(sql);
      if (!rs_Naln.next())
      {
    	  // Example: groups 12, 0 and 40 all lie outside 34..35 and trigger the fetch; any single
    	  // group of 34 or 35 blocks it.
    	  if     	(w_dali_zadnji_veterinar==1  &&
    			             ( ( 
              		w_knjiga1<34 || w_knjiga1>35
              		) &&
              		(
  	           			w_knjiga2<34 || w_knjiga2>35
  	           			) &&
	           			(
	          	           	w_knjiga3<34 || w_knjiga3>35
	          	        	) 
    			  ))
    	  {
    		  donesi_zadnji(redni);    			  
    	  }
    	  return false;
      }
      if ( w_kom_1.trim().compareTo("")==0 )
      w_kom_1 = Fun.myGetString(rs_Naln, "kom1");
      if ( w_kom_2.trim().compareTo("")==0 )
      w_kom_2 = Fun.myGetString(rs_Naln, "kom2");
      if ( w_kom_3.trim().compareTo("")==0 )
      w_kom_3 = Fun.myGetString(rs_Naln, "kom3");
      
      stmt_read_Naln.close();
	  } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
        return false;
     }	
 	 poruka.setForeground(Color.red);
     poruka.setText("Ne mo\u017ee se mijenjati artikal - stavi stavku na 0 !");
    return true;
}

	/**
	 * Reads rows for the article in store w_skladiste and the year, highest document number first,
	 * and copies kom1 to kom3 of the first one into whichever w_kom fields are blank. Always
	 * returns false; its only effect is on w_kom_1 to w_kom_3.
	 */
	private boolean donesi_zadnji(String redni) {
		
		try  {
			Fun.MyDebug("donesi zadnji");
		  String sql="";

	      sql="select  godizd, sifskla, brojizd ,sifart, kom1, kom2, kom3 ";
		  sql=  sql+"  from tnalsta_vp   ";
		  sql= sql+" where          poduzece  = "+w_poduzece;
	      sql= sql+" and     sifskla   = "+w_skladiste;
          sql= sql+" and     sifart    = "+jt.getValueAt(Integer.parseInt(redni)-1,2).toString();
          sql= sql+" and     godizd    = "+w_godina;
	      sql= sql+" order by  godizd desc, sifskla, brojizd desc ";

	      Statement stmt_read_Naln = con.createStatement();
	      ResultSet rs_Naln  = stmt_read_Naln.executeQuery(sql);
	      if (!rs_Naln.next())
	      {
	    	  return false;
	      }
	      
	      if ( w_kom_1.trim().compareTo("")==0 )
	      w_kom_1 = Fun.myGetString(rs_Naln, "kom1");
	      if ( w_kom_2.trim().compareTo("")==0 )
	      w_kom_2 = Fun.myGetString(rs_Naln, "kom2");
	      if ( w_kom_3.trim().compareTo("")==0 )
	      w_kom_3 = Fun.myGetString(rs_Naln, "kom3");
	      
	      stmt_read_Naln.close();
		  } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage()); 
	        return false;
	     }  
		  return false;
	}

/**
 * Reports whether row number redni (1-based) of the current document already has a tnalsta_vp row;
 * isCellEditable uses true to lock the article cell. On the way it stores the article's groups in
 * w_knjiga1 to w_knjiga3 and fills blank w_kom fields.
 */
private boolean ctrl_dali_postoji(String redni) {
	
	try  {
	  String sql="";
      sql=" select t1.sifart "+
		                   " ,    t1.nazart   "+
		                   " ,    t1.ambalaza "+
		                   " ,    t1.jmjere   "+
		                   " ,    t1.pet      "+
		                   " ,    t1.sifrogr1 "+
		                   " ,    t1.sifrogr2 "+
		                   " ,    t1.sifrogr3 "+
                         "  from tartikli t1 "+
                         "   where          t1.sifart    = "+jt.getValueAt(Integer.parseInt(redni)-1,2).toString()  +
                         " and     t1.poduzece  = "+w_poduzece;
		                    
      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql);
      if (!rs.next())
      {
    	     w_knjiga1    = 0;
    	     w_knjiga2    = 0;
	         w_knjiga3     = 0;
      }
      
      w_knjiga1      = Fun.myGetInt(rs, "sifrogr1");
      w_knjiga2      = Fun.myGetInt(rs, "sifrogr2");
	  w_knjiga3     = Fun.myGetInt(rs, "sifrogr3");

	  rs.close();
      stmt_read.close();	    

	      sql="select kom1, kom2, kom3 ";
		  sql=  sql+"  from tnalsta_vp   ";
		  sql= sql+" where          poduzece  = "+w_poduzece;
	      sql= sql+" and     sifskla   = "+w_skladiste;
	      sql= sql+" and     godizd    = "+w_godina;
	      sql= sql+" and     brojizd   = "+insert_brojnar;
	      sql= sql+" and     brstaiz   = "+redni;
      
      Statement stmt_read_Naln = con.createStatement();
      ResultSet rs_Naln  = stmt_read_Naln.executeQuery(sql);
      // No saved row returns false, so the article may still be changed.
      if (!rs_Naln.next())
      {return false;}
      if ( w_kom_1.trim().compareTo("")==0 )
      w_kom_1 = Fun.myGetString(rs_Naln, "kom1");
      if ( w_kom_2.trim().compareTo("")==0 )
      w_kom_2 = Fun.myGetString(rs_Naln, "kom2");
      if ( w_kom_3.trim().compareTo("")==0 )
      w_kom_3 = Fun.myGetString(rs_Naln, "kom3");
      
      stmt_read_Naln.close();
	  } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
        return false;
     }	
 	 // The message asks the user to set the row to 0 instead of changing its article.
 	 poruka.setForeground(Color.red);
     poruka.setText("Ne mo\u017ee se mijenjati artikal - stavi stavku na 0 !");
    return true;
}

/**
 * Checks an article before its row is written: reads sifpor and maxzal, then the tax rates with
 * status 0 for that sifpor. A missing article, missing rate row or unparsable value returns false,
 * which makes dodaj_stavku_izdatnice fail and insert_all roll back.
 */
private boolean read_art_za_insert (String s) {
   try {
      String sql="select t1.sifart "+
		                   " ,    t1.nazart "+
		                   " ,    t1.maxzal "+
		                   " ,    t1.sifpor "+
		                   "  from tartikli t1 " +
                         "   where          t1.sifart    = "+s.trim() +
                         " and     t1.poduzece  = "+w_poduzece;
		                    
      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql);
      if (!rs.next())
      {
     	  poruka.setForeground(Color.red);
          poruka.setText     (Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;
      }
      // sifpor must be whole-number text.
      tartikli_sifpor    =    Integer.parseInt(rs.getString("sifpor"));
      tartikli_maxzal    =    Fun.myGetDouble(rs, "maxzal");

      stmt_read.close();
	   } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage()); 
         return false;
      }
	   try {
		   String sql="select * from tporstop where  "+
		   " sifpor = "+tartikli_sifpor+" and "+
		   " status =  0 " +
		   " and  poduzece  = "+w_poduzece;

	      Statement stmt_read = con.createStatement();
	      ResultSet rs  = stmt_read.executeQuery(sql);
	      if (!rs.next())
	      {
	     	  poruka.setForeground(Color.red);
	          poruka.setText     (Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
	          stmt_read.close();
	          return false;
	      }
	      tporstop_stopa1      = Double.parseDouble(rs.getString("stopa1").trim()); 
	      tporstop_oznaka1     = rs.getString("oznaka1").trim(); 
	      tporstop_stopa2      = Double.parseDouble(rs.getString("stopa2").trim()); 
	      tporstop_oznaka2     = rs.getString("oznaka2").trim(); 
	      tporstop_stopa3      = Double.parseDouble(rs.getString("stopa3").trim()); 
	      tporstop_oznaka3     = rs.getString("oznaka3").trim(); 
	      tporstop_stopa4      = Double.parseDouble(rs.getString("stopa4").trim()); 
	      tporstop_oznaka4     = rs.getString("oznaka4").trim(); 
	      stmt_read.close();
	      return true;
	   } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage()); 
         return false;
       }	
}

/**
 * Saves the row at w_y in one transaction. Without a shown document number it allocates one from
 * tbroj, stores the increment and writes the header; then it locks the header, skips a row already
 * saved with the same quantity, or writes the row. Any failure rolls back, restores auto-commit
 * and shows the error dialog.
 */
private boolean insert_all() {
   try {
    con.setAutoCommit (false);
	
	Fun.MyDebug("-----------------insert all-----------------------------------------------------------------");
	// citaj_dalioj runs first because it decides whether number allocation is filtered per store.
	if (citaj_dalioj()==false)   	   
	{
  	  throw new Exception(" Greska citaj_dalioj !!");
	}
    // "0" in the number field means no header exists yet. Example: tbroj holds 41, so this
    // document becomes 41 and tbroj is set to 42; a rollback undoes both.
    if (w_brojnar.getText().trim().compareTo("0")==0)
    {   
    if (citaj_broj_izdatnice()==false)
	{
	  throw new Exception(" Greska citaj_broj_izdatnice !!");
	}
      if (update_broj_izdatnice()==false)
	{
	  throw new Exception(" Greska update_broj_izdatnice !!");
	}
	if (dodaj_glavu_izdatnice()==false)
	{
	  throw new Exception(" Greska  dodaj_glavu_izdatnice !!");
	}
	}      
    // Locks the header once a document exists, which also stops ctrl_all from running in
    // isCellEditable.
    protect_glava();
    int w_ctrl_stavku=ctrl_stavku_izdatnice();
	if (w_ctrl_stavku<0) 
	  {
	     throw new Exception(" Greska ctrl_stavku_izdatnice !!");
	  }
	// Quantity unchanged for an already saved row: nothing to write.
	if (w_ctrl_stavku==1)
	{
	   return true;	
	}
	if (dodaj_stavku_izdatnice()==false)
	{
	  throw new Exception(" Greska dodaj_stavku_izdatnice !!");
	}                
	
     w_editor=0;
     // Showing the number makes the next saved row skip header creation.
     w_brojnar.setValue (new Integer(insert_brojnar));
     arg_brojnar=insert_brojnar;
     // Clears the per-row state collected by the tnalsta_vp lookups.
     w_knjiga1    = 0;
     w_knjiga2    = 0;
     w_knjiga3    = 0;
    	w_kom_1 = "";
    	w_kom_2 = "";
    	w_kom_3 = "";

    con.commit();
       } catch (Exception sqle) 
      {	
	    // The rollback also undoes the tbroj increment made in this transaction.
	    try {con.rollback();
         con.setAutoCommit (true);
         Greska (sqle.getLocalizedMessage());
       } catch (Exception e) {}
       return false;
      }
      try {
       con.setAutoCommit (true);
      }
      catch (Exception e)
      {
      }
 return true;
}
/**
 * Locks every header field and disables the first component of each picker; always returns true.
 */
private boolean protect_glava() {
	w_brojnar.setEditable	(false);
    w_datnar.setEditable  	(false);
    w_sifpart.setEditable  	(false);
    w_nazpart1.setEditable  	(false);
    w_siftrg.setEditable    	(false);
    w_sifprom.setEditable    	(false);
    w_nazprom.setEditable	(false);
    w_siftrg.setEditable	(false);
    w_naztrg.setEditable  	(false);
    w_komentar.setEditable  	(false);
    
    w_brojnar.setFocusable	(false);
    w_datnar.setFocusable  	(false);
    w_sifpart.setFocusable  	(false);
    w_nazpart1.setFocusable  	(false);
    w_siftrg.setFocusable    	(false);
    w_sifprom.setFocusable    	(false);
    w_nazprom.setFocusable	(false);
    w_siftrg.setFocusable	(false);
    w_naztrg.setFocusable  	(false);
    w_komentar.setFocusable  	(false);
    
    Csifpart.getComponent(0).setFocusable (false); 
    Csiftrg.getComponent(0).setFocusable (false); 
    Csifskla.getComponent(0).setFocusable (false);
    Csifprom.getComponent(0).setFocusable (false); 

    Csifpart.getComponent(0).setEnabled (false); 
    Csiftrg.getComponent(0).setEnabled (false); 
    Csifskla.getComponent(0).setEnabled (false);
    Csifprom.getComponent(0).setEnabled (false); 
	 
return true;
}
/**
 * Returns true without touching any field; the Clear button calls it.
 */
private boolean clear_all() {
  return true;
}
/**
 * Reads oj for document type 360 into w_dali_300; a missing row writes a message and returns
 * false, which makes insert_all fail.
 */
private boolean citaj_dalioj(){
   try {
      String sql=" select oj from tvrdokum where "   +
                 "      poduzece = "     +w_poduzece+
                 " and    sifdok =  360 ";      
      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql);
	  if (rs.next())
      {
		w_dali_300 = Integer.parseInt(rs.getString("oj"));            
        rs.close();
        stmt_read.close();
        return true;
      }
      else
      {
     	  poruka.setForeground(Color.red);
          poruka.setText     (Fun.Convert("Dokument 340 misteriozno nestao :)) "));  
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
 * Reads the current broj for the year and type 360, per store when w_dali_300 is 1; that value
 * itself becomes the new document number, and update_broj_izdatnice then stores it plus 1.
 */
private boolean citaj_broj_izdatnice(){
	   try 
	   {
		  String sql="select broj          from tbroj "+
		             "       where poduzece  = "  +w_poduzece+
	  		         "   and godina    = "  +w_godina+
	  		         "   and sifdok    = 360 ";	 
		
		  if	(w_dali_300 == 1)
		  {
			 sql= sql+"   and oj        = "   +w_siftrg.getText();
		  } 
	      Statement stmt_read = con.createStatement();
	      ResultSet rs  = stmt_read.executeQuery(sql);
		  if (rs.next())
	      {
	         insert_brojnar = Fun.myGetInt(rs, "broj");  
             rs.close();
             stmt_read.close();
             return true;            		
	      }
	      else
	      {
	     	  poruka.setForeground(Color.red);
	          poruka.setText     (Fun.Convert("Broj 340 misteriozno nestao :)) "));  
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
 * Writes insert_brojnar+1 back with the same filter as the read; runs inside insert_all's
 * transaction.
 */
private boolean update_broj_izdatnice() {
try {
	String pom="";
	if (w_dali_300==1)
	{pom="   and oj        = "+w_siftrg.getText();}
     PreparedStatement stmt = con.prepareStatement(
      "update tbroj         set broj = ?      "+
      "where poduzece  = "+w_poduzece+
      "   and godina    = "+w_godina+
      "   and sifdok    =  360 "+pom);

    stmt.setInt (1, insert_brojnar+1);
    stmt.executeUpdate();
    return true;
	  
	   } catch (Exception sqle) {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage()); 
	       poruka.setForeground(Color.red);
	       poruka.setText(sqle.getMessage()) ;
	       return false;
	    }  
}
/**
 * Writes the comment area into tnalgla_vp for the shown document number; returns false at once
 * when that number is 0, and on any failure.
 */
private boolean azuriraj_komentar() {
    boolean az=false;
  
	   try
       {
          int brojizd = 0;
          brojizd = Fun.Str2Int(w_brojnar.getText());
          if ( brojizd == 0 )
             return false;
          PreparedStatement stmt = con.prepareStatement( 
          "update tnalgla_vp set komentar = ?  where   poduzece = ? and   godizd   = ? "+
          "and   sifskla  = ? and   brojizd  = ? ");
          
          // Fun.safeSetString gets 4096 as the length for the comment text.
          Fun.safeSetString(stmt,1,w_komentar.getText(),4096);
          stmt.setInt    (2, Fun.Str2Int(w_poduzece));
          stmt.setInt    (3, Fun.Str2Int(w_godina));
          stmt.setInt    (4, Fun.Str2Int(w_siftrg.getText()));
          stmt.setInt    (5, brojizd);

          stmt.executeUpdate();
          stmt.close();
          poruka.setText("Komentar a\u017euriran");
          az=true;
       }
       catch (Exception sqle)
       {
          System.out.println(sqle.getMessage()); 
          sqle.printStackTrace();
       }  

    return az;   
}

/**
 * Inserts the header row into tnargla_mp with fourteen values: company, insert_brojnar, year,
 * w_trgovina, document date, partner, transaction type, today as datobr and sysdat, status 0,
 * comment, operator, izdatnica 0 and tip_nar 20.
 */
private boolean dodaj_glavu_izdatnice() {
   try {
      PreparedStatement stmt = con.prepareStatement(
        "insert into tnargla_mp ( "       +
        "poduzece  ,  "                   +
        "brojnar   ,  "                   +
        "godnar    ,  "                   +
        "siftrg    ,  "                   +
        "datnar    ,  "                   +
        "sifpart   ,  "                   +
        "sifprom   ,  "                   +
        "datobr    ,  "                   +
        "status    ,  "                   +
        "sysdat    ,  "                   +
        "komentar  ,  "                   +
        "kor_ime   ,  "                   +
        "izdatnica ,  "                   +
        "tip_nar " +
        ") "+
        "values (  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,? )" );
         stmt.setInt (1, Integer.parseInt(w_poduzece)); 
         stmt.setInt (2, insert_brojnar);
         stmt.setInt(3,Integer.parseInt(w_godina));
         stmt.setInt(4, Integer.parseInt(w_trgovina));
         try {
          // The date text is cut as dd/MM/yyyy and rebuilt as yyyy-MM-dd for
          // java.sql.Date.valueOf; with another layout valueOf throws, the parameter stays unset
          // and the insert then fails into the catch.
          ddd  = w_datnar.getText();
          dday    = ddd.substring(0,2);
          dmonth  = ddd.substring(3,5);
          dyear   = ddd.substring(6);
          novi_datum=dyear+"-"+dmonth+"-"+dday;
	      stmt.setDate (5,java.sql.Date.valueOf(novi_datum));
         } catch (Exception sqlf) {
        	 System.out.println(sqlf); 
      	} 
         stmt.setInt (6, Integer.parseInt(w_sifpart.getText().trim()));
         
         int cfg_sifprom=0;
         try {cfg_sifprom=Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp55p01", "SIFPROM"));}
         catch (Exception sqle) {cfg_sifprom=99;} 
         
         stmt.setInt (7, Integer.parseInt(w_sifprom.getText().trim()));
         // A fresh field formats today's date so the same cut can produce the dates for parameters
         // 8 and 10.
         w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
         w_sysdat.setValue (new java.util.Date());
         try {
         ddd  = w_sysdat.getText();
         dday    = ddd.substring(0,2);
         dmonth  = ddd.substring(3,5);
         dyear   = ddd.substring(6);
         novi_datum=dyear+"-"+dmonth+"-"+dday;
	      stmt.setDate (8,java.sql.Date.valueOf(novi_datum));
         } catch (Exception sqlf) {
        	 System.out.println(sqlf); 
      	} 
             stmt.setInt    (9,    0);
         try {
          ddd  = w_sysdat.getText();
          dday    = ddd.substring(0,2);
          dmonth  = ddd.substring(3,5);
          dyear   = ddd.substring(6);
          novi_datum=dyear+"-"+dmonth+"-"+dday;
	      stmt.setDate (10,java.sql.Date.valueOf(novi_datum));
         } catch (Exception sqlf) {
        	 System.out.println(sqlf); 
      	} 
       
        stmt.setString(11, w_komentar.getText().trim());
        stmt.setString(12, w_operater   );
        stmt.setInt (13, 0);
        stmt.setInt (14, 20); 
        
         // The success text is set before the insert; a failure replaces it in the catch.
         poruka.setForeground(Color.green.darker());
         poruka.setText     ("Podaci dodani");
        stmt.executeUpdate();
        stmt.close();    
        return true;
	   } catch (Exception sqle) {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage()); 
	       poruka.setForeground(Color.red);
	       poruka.setText(sqle.getMessage()) ;
	       return false;
	    }
}

/**
 * Returns -1 on a query failure, 1 when row w_y (matched by its number in column 0) is already
 * saved with kolnar equal to temp_kolicina, else 0. Example: saved 4.0 and typed 4 gives 1; typed
 * 5 gives 0.
 */
private int ctrl_stavku_izdatnice() {
   try {
      String sql="select *          from tnarsta_mp   where          poduzece  = "+w_poduzece;
             sql= sql+" and     siftrg    = "+w_siftrg.getText().trim();
             sql= sql+" and     godnar    = "+w_godina;
             sql= sql+" and     brojnar   = "+insert_brojnar;
             sql= sql+" and     stanar    = "+jt.getValueAt(w_y ,0).toString();

      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql);
 
      if (!rs.next())
      {
       	  stmt_read.close();
	      return 0;
      }

    	   Double.parseDouble(jt.getValueAt(w_y ,5).toString().trim());
    	   double p_new_kol=Fun.myGetDouble(rs, "kolnar");
            if (p_new_kol==temp_kolicina)
 		   return 1;
 		     
      stmt_read.close();
	   } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage()); 
         return -1;
      }	
   return 0;
}

/**
 * Writes row w_y: validates article and tax, inserts a tnarsta_mp row when none exists yet for
 * this document and row number, then always updates kolnar to temp_kolicina.
 */
private boolean dodaj_stavku_izdatnice() {
   try {
       if (read_art_za_insert(jt.getValueAt(w_y,2).toString().trim())==false) 
    	   return false;

      int w_bropri=0;
      int w_brstapri=0;
      String w_datpri="";
      double w_vpcije=0;
      double w_marza=0;
      double w_calc_rabat=0;
      
      try {
    	  
      // Existing-row lookup by article, store field, year, document and row number.
      String sql="select brojnar   ,    stanar  from  tnarsta_mp    where          sifart    = "+jt.getValueAt(w_y ,2).toString()  ;      
      sql= sql+" and     poduzece  = "+w_poduzece;
      sql= sql+" and     siftrg    = "+w_siftrg.getText().trim();
      sql= sql+" and     godnar    = "+w_godina;
      sql= sql+" and     brojnar   = "+insert_brojnar;
      sql= sql+" and     stanar    = "+jt.getValueAt(w_y ,0).toString();
      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql);
      if (!rs.next())
      {
    	  Fun.MyDebug("--------------------------------------------------------inserti\u0161emmmmm");
      PreparedStatement stmt = con.prepareStatement(
      "insert into tnarsta_mp ( "+
         "poduzece ,  "+
         "brojnar  ,  "+
         "godnar   ,  "+
         "siftrg   ,  "+
         "stanar   ,  "+
         "datlag   ,  "+
         "dana     ,  "+
         "sifgrup  ,  "+
         "sifart   ,  "+
         "sifpart  ,  "+
         "kolnar   ,  "+
         "sugerira ,  "+
         "kolzal   ,  "+
         "izlaz    ,  "+
         "potrazi  ,  "+
         "uknar    ,  "+
         "kolula   ,  "+
         "cjen     ,  "+
         "lani     ,  "+
         "predlani ,  "+
         "novikat  ,  "+
         "novikat1    ,  "+
         "dobavljac1  ,  "+
         "dobavljac2  ,  "+
		 "maxzal "+
         ") "+
         "values (  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,? )" );
         stmt.setInt (1, Integer.parseInt(w_poduzece)); 
         stmt.setInt (2, insert_brojnar);
         stmt.setInt(3,Integer.parseInt(w_godina));
         stmt.setInt(4, Integer.parseInt(w_trgovina));
         stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
         try {
          ddd  = w_datnar.getText();
          dday    = ddd.substring(0,2);
          dmonth  = ddd.substring(3,5);
          dyear   = ddd.substring(6);
          novi_datum=dyear+"-"+dmonth+"-"+dday;
	      stmt.setDate (6,java.sql.Date.valueOf(novi_datum));
         } catch (Exception sqlf) {
        	 System.out.println(sqlf); 
      	}             
	      stmt.setInt    (7,    0);
          stmt.setInt (8, tartikli_sifrogr);
          stmt.setInt (9, Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
          stmt.setInt (10, Integer.parseInt(w_sifpart.getText().trim()));
          // kolnar and sugerira both take column 5. When called from Cell_2_Editor that cell still
          // holds the value from before this edit, since the table stores the new value only after
          // stopCellEditing returns; the update below writes the typed quantity.
          stmt.setDouble (11, MyDouble.parseDouble(jt.getValueAt( w_y, 5 ).toString().trim())  );
          stmt.setDouble (12, MyDouble.parseDouble(jt.getValueAt( w_y, 5 ).toString().trim())  );
          stmt.setDouble (13, 0);
          stmt.setDouble (14, 0);
          stmt.setDouble (15, 0);
          stmt.setDouble (16, 0);
          stmt.setDouble (17, 0);
          // cjen takes the price in column 6; the remaining numeric columns start at 0 and the
          // text columns at a single space.
          stmt.setDouble (18, MyDouble.parseDouble(jt.getValueAt( w_y, 6 ).toString().trim()));
          stmt.setDouble (19, 0);
          stmt.setDouble (20, 0);
          stmt.setString (21, " ");
          stmt.setString (22, " ");
          stmt.setInt (23, 0);
          stmt.setInt (24, 0);
          stmt.setDouble (25, 0);
	      stmt.executeUpdate();	        
	      stmt.close();
      }
	   } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage()); 
         return false;
      }	
      
      double pom=0;
      new_kolicina =0;   
      new_mpcije      =0; 

         // Runs for new and existing rows alike, so changing a saved row's quantity updates only
         // kolnar.
         PreparedStatement stmt = con.prepareStatement(
                                                       " update  tnarsta_mp  set kolnar =  "+temp_kolicina+"  where "     +
                                                       "         poduzece  = "+w_poduzece +
                                                       " and     siftrg    = "+w_siftrg.getText().trim()+
                                                       " and     godnar    = "+w_godina+
                                                       " and     brojnar   = "+insert_brojnar+
                                                       " and     stanar    = "+jt.getValueAt(w_y ,0).toString());

         stmt.executeUpdate();
         stmt.close();
         return true;
   } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage()); 
      poruka.setForeground(Color.red);
      poruka.setText(sqle.getMessage()) ;
      return false;
   }
}

 /**
  * Loads document insert_brojnar into jt: header t1, transaction type t2 and rows t3, left-joined
  * to the article t4 and to stock in store 500 as t5 (0 when absent). Rows go into jt in stanar
  * order starting at index 0, whatever their stanar values are.
  */
 void citaj_izdatnicu(boolean iglavu) 
{
    String sql="";
    try
    {
         sql="select "+
		                           "                       t1.poduzece ,   "+
		                           "    t1.brojnar  ,   "+
		                           "    t1.godnar   ,   "+
		                           "    t1.siftrg   ,   "+
		                           "    t1.datnar   ,   "+
		                           "    t1.sifpart  ,   "+
		                           "    t1.sifprom  ,   "+
		                           "    t1.datobr   ,   "+
		                           "    t1.status   ,   "+
		                           "    t1.sysdat   ,   "+
		                           "    t1.komentar ,   "+
		                           "    t1.kor_ime  ,   "+
		                           "    t1.izdatnica ,  "+
		                           "    t1.tip_nar   ,  "+                      
                                   "     t2.nazprom   , "+                      
		                           "      t3.stanar  ,"+
		                            "       t3.datlag date,"+     
                                   "       t3.dana ,"+       
                                   "       t3.sifgrup ,"+       
                                   "       t3.sifart ,"+       
                                   "       t3.sifpart ,"+       
                                   "       t3.kolnar ,"+       
                                   "       t3.sugerira ,"+       
                                   "       coalesce(t5.kolzal, 0) as kolzal ," +       
                                   "       t3.izlaz ,"+       
                                   "       t3.potrazi ,"+       
                                   "       t3.uknar ,"+       
                                   "       t3.kolula ,"+       
                                   "       t3.cjen ,"+       
                                   "       t3.lani ,"+       
                                   "       t3.predlani ,"+       
                                   "       t3.novikat ,"+       
                                   "       t3.novikat1 ,"+       
                                   "       t3.dobavljac1 ,"+       
                                   "       t3.dobavljac2 ,"+       
  		                           "       t4.jmjere     ," +     
  		                           "        t4.sifartc     ," +     
  		                           "        t4.nazart     " +     
                     "    from tnargla_mp t1,"+
                     "tvrprom t2  , tnarsta_mp t3   ";
                     
                     sql = sql+"  left join tartikli t4  on  t3.poduzece = t4.poduzece  and   t3.sifart  = t4.sifart ";   
 		              sql = sql+"   left join tzalihe_mp t5  on  t5.poduzece = t4.poduzece and   t5.siftrg  = 500 "+ 
 		              		"and   t5.godzal  = t3.godnar   and   t5.sifart  = t3.sifart ";
		              sql = sql+" where   ";
		              sql = sql+" t1.poduzece = "+w_poduzece;
                     sql = sql+"   and   t1.godnar   = "+w_godina;
                     sql = sql+"   and   t1.siftrg   = "+w_trgovina;
                     sql = sql+"   and   t1.brojnar  = "+insert_brojnar;
                     sql = sql+"   and   t1.sifprom  = t2.sifprom ";
                     sql = sql+"   and   t1.poduzece = t2.poduzece ";

                     sql = sql+"   and   t3.poduzece = t1.poduzece ";
                     sql = sql+"   and   t3.godnar   = t1.godnar";
                     sql = sql+"   and   t3.siftrg   = t1.siftrg  ";
                     sql = sql+"   and   t3.brojnar  = t1.brojnar";

                    sql = sql+" order by t3.stanar";
                    Fun.MyDebug("--nar->>>"+sql);
      Statement stmt_read = con.createStatement();
      ResultSet rs  = stmt_read.executeQuery(sql);
	     // Reading stops after 999 rows, the size of jt.
	     wbrojac=999;
	  int  i=0;
	  SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

	  for  (i=0;i<wbrojac;i++)
          {
              if  ( ! rs.next() )
              break;
              if (i==100) Fun.MyDebug("ddddddddddddddddddd");
              // Header fields come from the first result row, so a document without rows leaves
              // them untouched.
              if (i==0 && iglavu==true)
              {	 
             	 w_brojnar.setValue (new Integer(insert_brojnar));
            	 try
            	 {w_datnar.setValue (datpom.parse(rs.getString("datnar")));}
            	 catch (Exception sqlf) {
	                 w_datnar =new JFormattedTextField(new SimpleDateFormat(dateFormat));
           	     }
         	       w_sifpart.setValue (new Integer(rs.getString("sifpart")));
         	 	   w_siftrg.setValue (new Integer(rs.getString("siftrg")));
         	 	   w_sifprom.setValue (new Integer(rs.getString("sifprom")));
         	 	   w_komentar.setText(rs.getString("komentar"));
                }
              jt.setValueAt (Fun.myGetInt(rs, "stanar"), i, 0);
              jt.setValueAt (rs.getString("sifartc"), i, 1);
              jt.setValueAt ( new Integer (rs.getString("sifart")), i, 2);
              jt.setValueAt (rs.getString("nazart"), i, 3); 
              jt.setValueAt (rs.getString("jmjere"), i, 4);
              jt.setValueAt (new Double (rs.getString("kolnar")), i, 5);
              jt.setValueAt (new Double (rs.getString("cjen")), i, 6);
              // Column 7 shows stock left after this row: stock 10 and ordered 3 give 7.
              jt.setValueAt (new Double (rs.getDouble("kolzal") - rs.getDouble("kolnar")), i, 7);
          }
          
	  // When iglavu is false, every row after the loaded ones is reset to blank defaults.
	  if (iglavu==false )
      for  (;i<wbrojac;i++)
      {
          jt.setValueAt (new Integer(i+1), i, 0);              
          jt.setValueAt ("", i, 1);              
          jt.setValueAt ( new Integer (0), i, 2);              
          jt.setValueAt ("", i, 3);     
          jt.setValueAt ("", i, 4);     
          jt.setValueAt (new Double (0), i, 5); 
          jt.setValueAt (new Double(0), i, 6);              
          jt.setValueAt (new Double(0), i, 7);                
      }
      rs.close();
      stmt_read.close();	    
    } catch (Exception sqle)
    {    
         sqle.printStackTrace();
         System.out.println(sqle.getMessage()); 
    }
}

/**
 * Initial data for jt: 999 rows, column 0 numbered "1" to "999" as text, column 2 Integer 0, and
 * columns 5 to 7 Double 0 to suit DecimalRenderer.
 */
public Object[][] getFileStats() {
	 wbrojac=999;
     Object results[][] = new Object[wbrojac][8];
     int i;
     double nula;
     nula=0;

     for  (i=0;i<wbrojac;i++)
     {    	 
    	 results[i][0] = new StringBuilder (String.valueOf ((i+1))).toString(); 
       results[i][1] = "";
       results[i][2] = new Integer(0);
       results[i][3] = "";
       results[i][4] = "";
       results[i][5] = new Double(nula);
       results[i][6] = new Double(nula);
       results[i][7] = new Double(nula);
     }
     return results;
}
/**
 * Reads tchk rows for program Vp04p03 in order of their first three columns and assigns column 5
 * of each row, by position, to a fixed list of flags, the 15th row going to w_dali_veterinari.
 * Inserting a row there shifts every later flag. Always returns true.
 */
private boolean read_chk(){
   try
   {
       String sql="select * from tchk where  poduzece     = "+w_poduzece+
       			   " and program  = 'Vp04p03' "+
       			   " order by 1,2,3 ";
              Statement stmt_read = con.createStatement();
              ResultSet rs  = stmt_read.executeQuery(sql);
        	   if (rs.next())
           	   {w_dali_ukupno = Integer.parseInt(rs.getString(5));}
               if (rs.next())
               {w_dali_vozilo = Integer.parseInt(rs.getString(5));}
               if (rs.next())
               {tip_racuna_1 = Integer.parseInt(rs.getString(5));}
               if (rs.next())
               {tip_racuna_2 = Integer.parseInt(rs.getString(5));}
               if (rs.next())
               {tip_racuna_3 = Integer.parseInt(rs.getString(5));}
               if (rs.next())
               {tip_racuna_4 = Integer.parseInt(rs.getString(5));}
               if (rs.next())
               {tip_racuna_5 = Integer.parseInt(rs.getString(5));}
               if (rs.next())
               {w_dali_komentar = Integer.parseInt(rs.getString(5));}
               if (rs.next())
               {w_prik_nefakt = Integer.parseInt(rs.getString(5));}
               if (rs.next())
               {w_prik_zafakt = Integer.parseInt(rs.getString(5));}
               if (rs.next())
               {w_dali_ct = Integer.parseInt(rs.getString(5));}
               if (rs.next())
               {w_dali_partner = Integer.parseInt(rs.getString(5));}
               // two settings are skipped here
               rs.next();
               rs.next();
               if (rs.next())
               {w_dali_veterinari = Integer.parseInt(rs.getString(5));}
    	                    Fun.MyDebug("w_dali_partner="+w_dali_partner);
              rs.close();
              stmt_read.close();
   }
   catch (Exception sqle)
   {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage()); 
   }
   return true;      
}

/**
 * Shows in w_naztrg the name of the partner linked to store w_trgovina. A missing store writes a
 * message into the field and still returns true; only a query failure returns false.
 */
private boolean citaj_trgovinu()
{
    try
    {
        String sql="select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = "+w_poduzece.trim()+
        " and   t2.poduzece = "+w_poduzece.trim()+
        " and   t1.siftrg   = "+w_trgovina.trim()+
        " and   t1.sifpart = t2.sifpart "+
        " order by 1,2";

        Statement stmt_read = con.createStatement();
        ResultSet rs  = stmt_read.executeQuery(sql);
        if (rs.next ( ) )
        {
            w_naztrg.setValue (rs.getString(4));
        }
        else
        {
           poruka.setForeground(Color.red);
           poruka.setText     (Fun.Convert("Trgovina misteriozno nestala !! "));               
           w_naztrg.setValue (               "Trgovina misteriozno nestala !! " );          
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
 * Reads the transaction type in w_sifprom: column 3 gives its name and columns 4 to 7 the tvrprom
 * values, by position. A missing type focuses the field and returns false, as does a query
 * failure.
 */
private boolean citaj_sifprom()
{
    try
    {
       String sql="select * from tvrprom where      poduzece = "+w_poduzece+ 
       " and  sifprom  = "+w_sifprom.getText();
       Statement stmt_read = con.createStatement();
	   ResultSet rs  = stmt_read.executeQuery(sql);
	   if (rs.next())
	   {
           w_nazprom.setValue        (rs.getString(3)); 
        	   
           tvrprom_oznaka       =    Integer.parseInt(rs.getString(4));
           tvrprom_dalicije     =    Integer.parseInt(rs.getString(5));
           tvrprom_zalumin      =    Integer.parseInt(rs.getString(6));
           tvrprom_vpcije      =    Integer.parseInt(rs.getString(7));
           
          rs.close();
          stmt_read.close();     
          return true;
	    }
	    else
	    {
	     	  poruka.setForeground(Color.red);
	          poruka.setText     (Fun.Convert("Vrsta prometa ne postoji !)) "));  
	          rs.close();
	          stmt_read.close();
	          w_sifprom.requestFocus();
	          return false;         	  
	    }
    } catch (Exception sqle) 
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
    }

    return false;
}

/**
 * Reads the partner in w_sifpart, fills its name and w_vlapart, and returns false for a missing or
 * blocked partner or a query failure.
 */
private boolean citaj_sifpart()
{
    try
    {
       String sql="";
       if (sakrij_dobavljace==1)
       {
             sql = " select * from tpartner  where sifpart  = "+w_sifpart.getText()+
               "   and poduzece = "+w_poduzece.trim()+  "   and sifpart < 800000";
       }else 
       {	
	        sql = " select * from tpartner  where sifpart  = "+w_sifpart.getText()+
	              "   and poduzece = "+w_poduzece.trim();
       }	
       Statement stmt_read = con.createStatement();
       ResultSet rs  = stmt_read.executeQuery(sql);

       if (!rs.next())
       {
   	  	  poruka.setForeground(Color.red);
   	      poruka.setText(Fun.Convert("Partner ne postoji ! "));
           w_sifpart.requestFocus();
           rs.close();
           stmt_read.close();
       	  return false;
       }
       w_nazpart1.setValue(rs.getString("nazpart1"));
       w_vlapart = rs.getString("vlapart");
       String w_blokiran;
       
       // Napomena is padded with four spaces so substring(0,2) works even for an empty note; a
       // note starting with "BL" in any letter case, such as "bl ...", blocks the partner.
       w_blokiran = Fun.myGetString(rs, "Napomena").trim()+"    ";
       if  (w_blokiran.substring(0,2).toUpperCase().compareTo("BL")==0)  {

       	  poruka.setForeground(Color.red);
    	  poruka.setText     (Fun.Convert("Blokiran partner !! "+w_blokiran));
    	        
           w_sifpart.requestFocus();
           rs.close();
           stmt_read.close();
       	  return false;
       }   
       rs.close();
       stmt_read.close();
       return true;
       }
       catch (Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage()); 
       }
     return false;
}

/**
 * Reports whether a tugosta row exists for partner w_vlapart, contract date tugovor_datvaz and the
 * store field. The date parts are taken from yyyy-MM-dd text and joined back in the same order for
 * Date.valueOf.
 */
private boolean dali_tugosta()
{
   try
    {
	   String novi_datum="";
	   try {
	       String ddd  = tugovor_datvaz;
	       String dday    = ddd.substring(8);
	       String dmonth  = ddd.substring(5,7);
	       String dyear   = ddd.substring(0,4);
	       novi_datum=dyear+"-"+dmonth+"-"+dday;
		} catch (Exception sqlf) {
		       System.out.println(sqlf); 
			} 

       String sql="select * from tugosta where         poduzece =  "+w_poduzece+ 
	   "  AND   sifpart  =  "+w_vlapart.trim()+ 
	   "  and   datvaz   = '"+java.sql.Date.valueOf(novi_datum)+"'" + 
	   "  AND   sifskla  =  "+w_siftrg.getText().trim()+                                                     
       " order by datvaz desc";
       Statement stmt_read = con.createStatement();
       ResultSet rs  = stmt_read.executeQuery(sql);
       if  (!rs.next())
       {
   	      rs.close();
       	  stmt_read.close();
     	   return false;        	  
       }    
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) 
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
        return false;
    }

   return true;
}

/**
 * Sets tugovor_cijena and tugovor_rabat from the tugosta row for the article, converting the price
 * through Iznosi_old with the contract date and w_godina; no row sets both to 0. With no contract
 * date it returns true without touching them.
 */
private boolean citaj_ugovor_artikal(String sifart)
{
   if (tugovor_datvaz.trim().compareTo("")==0)
       return true;
   try
    {
	   String novi_datum="";
	   try {
	       String ddd  = tugovor_datvaz;
	       String dday    = ddd.substring(8);
	       String dmonth  = ddd.substring(5,7);
	       String dyear   = ddd.substring(0,4);
	       novi_datum=dyear+"-"+dmonth+"-"+dday;
		} catch (Exception sqlf) {
		       System.out.println(sqlf); 
			} 

       String sql="select * from tugosta where         poduzece =  "+w_poduzece+ 
     	   "  AND   sifpart  =  "+w_vlapart.trim()+ 
     	   "  and   datvaz   = '"+java.sql.Date.valueOf(novi_datum)+"'" + 
	   "  AND   sifskla  =  "+w_siftrg.getText().trim()+
	   "  AND   sifart   =  "+sifart.trim();  

       Statement stmt_read = con.createStatement();
       ResultSet rs  = stmt_read.executeQuery(sql);
       if  (rs.next())
       {
    	   String d_dat="";
	   		try {
	   		d_dat=novi_datum;
	   	} catch (Exception e) {}
	   		double x_euro =Iznosi_old.Iznosi_old(
	                  Fun.myGetDouble(rs, "cijena"), 
	                  Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));

    	       tugovor_cijena  = x_euro;
    	       tugovor_rabat   = rs.getDouble("rabat");    	 
       } 
       else
       {
    	   tugovor_cijena  = 0;
    	   tugovor_rabat   = 0;
       }
       rs.close();
       stmt_read.close();
    } catch (Exception sqle) 
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
        return false;
     }
   return true;
} 

/**
 * Shows errmsg in an error dialog owned by this frame.
 */
private   void    Greska(String errmsg)
{
	   Fun.ErrDialog(f1, errmsg);
}

/**
 * Reads stock of the article in column 2 of row w_y for store w_trgovina and the year into the
 * tzalihe fields, and shows it with the remainder after temp_kolicina: stock 10 and quantity 3
 * show 10.0 and 7.0. Returns false without a stock row, with negative stock or on a failed query.
 */
private boolean ctrl_zalihe() {
	 try {
	     String sql=
	      "select kolzal ,             "+  //1
	      "vrizal ,             "+  //2
	      "kolizl ,             "+  //3
	      "vriizl          "+       //4
	      "from tzalihe_mp     where poduzece  = "+w_poduzece+
	      "   and siftrg    = "+w_trgovina+
	      "   and godzal    = "+w_godina+
	      "   and sifart    = "+jt.getValueAt(w_y,2).toString().trim();
	     Statement stmt_read = con.createStatement();
	     ResultSet rs  = stmt_read.executeQuery(sql);
	     // Reset before reading so a missing row leaves zeros rather than the previous article's
	     // figures.
	     tzalihe_kolzal = 0;
	     tzalihe_vrizal = 0;
	     tzalihe_kolizl = 0;
	     tzalihe_vriizl = 0;
	     if  (!rs.next())
	     {
	        return false;
	     }   
	     tzalihe_kolzal       = Double.parseDouble(rs.getString(1));
	     tzalihe_vrizal       = Double.parseDouble(rs.getString(2));	    	 
	     tzalihe_kolizl    = Double.parseDouble(rs.getString(3));
	     tzalihe_vriizl         = Double.parseDouble(rs.getString(4));
	     rs.close();
	     stmt_read.close();
	     poruka.setText(Fun.Convert("Koli\u010dina na zalihi = "+tzalihe_kolzal+"  Nova koli\u010dina = "+ (tzalihe_kolzal-temp_kolicina)));
	     poruka.setForeground(Color.red);
	     if  (tzalihe_kolzal<0)
	     {
	         return false;        	  
	     }    

	     return true;
	    } catch (Exception sqle)
	    {    
	      sqle.printStackTrace();
	        System.out.println(sqle.getMessage()); 
	     }
	     return false;
	}

/**
 * Right-aligned renderer that formats a Double with the given pattern; null shows as empty.
 */
class DecimalRenderer extends DefaultTableCellRenderer
{
    DecimalFormat formatter;

    DecimalRenderer(String pattern)
    {
        this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter)
    {
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value)
    {
        // A value that is not a Double throws ClassCastException here.
        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
}
            
/**
 * Builds the initial single row for jtz: fills skladista, gets today's date, adds three subqueries
 * per store for indices 1 to 5, and maps the result into the 17 statsz slots.
 */
private  Object[][] getFileStatsz() {
	try {
	int broj_trgovina=0;
	skladista.add(500);
	skladista.add(501);
	skladista.add(503);
	skladista.add(505);
	skladista.add(506);
	skladista.add(507);
	broj_trgovina=6;
	     int i;
          String c_skladista=" ";
          String novi_datum="";
          // A local dd/MM/yyyy pattern shadows the configured dateFormat, so the cut positions
          // always fit; the result is today in yyyy-MM-dd order for the datum filter.
          try {
       	    String  dateFormat="dd/MM/yyyy";
       	  JFormattedTextField w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       	  w_datpri.setValue (new java.util.Date());
       	   String ddd  = w_datpri.getText();
	       String dday    = ddd.substring(0,2);
	       String dmonth  = ddd.substring(3,5);
	       String dyear   = ddd.substring(6);
	       novi_datum=dyear+"-"+dmonth+"-"+dday;
		} catch (Exception sqlf) {
		       System.out.println(sqlf); 
			} 
        // per store: stock, today's ordered quantity and a sold-this-year flag
        for (i=1;i<broj_trgovina;i++)
        {
        	// For store skladista.get(i), e.g. i 2 gives 503 with aliases t503 and c503: kolzal2
        	// is its stock (0 when absent), kol_s2 today's status-0 tctrl_grup quantity, and
        	// prodavano2 is "+" when the year of zadizlaz is at least godzal and kolizl is
        	// positive, else "-", also "-" without a stock row.
        	c_skladista=c_skladista+", coalesce((select coalesce(kolzal,0) from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),0) as kolzal"+i;
        	c_skladista=c_skladista+", coalesce((select coalesce(kolicina,0) from tctrl_grup c"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godina = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = c"+skladista.get(i)+".sifart  and datum = '"+novi_datum+"' and status = 0  ),0) as kol_s"+i;
        	c_skladista=c_skladista+", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) ) then '+' else '-' end from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),'-') as prodavano"+i;
        }

			      // narudzba is the status-0 tctrl_grup quantity for store 500 with no date
			      // filter. The outer query starts from tartikli, left-joins stock in w_trgovina,
			      // and pins sifartc to a fixed literal, so refresh_jtz is what later shows the
			      // article being edited.
			      String  sql=
		" select t1.sifart     ,"+
		       "       t2.sifartc    ,"+                      
		       "       t2.nazart     ,"+                     
 		       "       t1.siftrg     ,"+                      
		       "       t1.kolzal      "+ c_skladista +
			" , (select coalesce(kolicina,0) from tctrl_grup t500 "+ 
			"where poduzece = "+w_poduzece+" and godina = "+w_godina+
				" and siftrg = 500 and t1.sifart = t500.sifart  and  status = 0 ) as narudzba "+
			       "  from  tartikli t2   "+
			      " left join tzalihe_mp t1  on  t1.poduzece = t2.poduzece  and   t1.sifart  = t2.sifart  "+ 
			       "   and   t1.godzal   = "+w_godina+
			       "   and   t1.siftrg   = "+w_trgovina+                                 
			       " where   t2.poduzece = "+w_poduzece+
		        " and   t2.sifartc  = '99999999999' "+
		        sql_where+
		        " order by t2.sifartc";
         
         Statement stmt_read = con.createStatement();
	     ResultSet rs  = stmt_read.executeQuery(sql);
	     
	     Fun.MyDebug("--getfilestatsz--->"+sql);
	     // The BROJ_STAVAKA setting bounds the read loop.
	     wbrojac= Integer.parseInt( Fun.GetCheck(con, w_poduzece, "Mp21p01", "BROJ_STAVAKA").trim());

	  DecimalFormat f_iznos=new DecimalFormat("#0.00");
      String dodatak="     ";
         
	     // Default row used when the query returns nothing: blank text in slots 0 to 7 and 0 in
	     // slots 8 to 15.
	     Object results[][] = new Object[1][17];	      
	     double calc=0;
	     results[0][0] =" ";
	     results[0][1] =" ";
	     results[0][2] =" ";
	     results[0][3] =" ";
	     results[0][4] =" ";
	     results[0][5] =" ";
	     results[0][6] =" ";
	     results[0][7] =" ";
	     results[0][8] =0;
	     results[0][9] =0;
	     results[0][10] =0;
	     results[0][11] =0;
	     results[0][12] =0;
	     results[0][13] =0;
	     results[0][14] =0;
	     results[0][15] =0;

	     for  (i=0;i<wbrojac && rs.next();i++)
	         {
	        	 results[i][0] =rs.getString("sifartc");
	        	 if (rs.getString("sifartc").trim().compareTo("81150")==0) Fun.MyDebug(" debagujem  ");
	        	 String wnazart=Fun.myGetString(rs, "nazart").trim();
		    	   // Names are cut to 35 characters.
		    	   if (wnazart.length()>35) wnazart = wnazart.substring(0,35); 
			       results[i][1] = wnazart; 
			       results[i][2] = Fun.myGetInt(rs, "kolzal");
			       // Slot 3 holds narudzba as text with two trailing spaces.
			       results[i][3] = Fun.myGetDouble(rs, "narudzba")+"  ";
			       calc=Fun.myGetDouble(rs, "kol_s2");
			       dodatak=f_iznos.format(calc);
	        	   results[i][4] =dodatak;
	        	   
	        	   calc=Fun.myGetDouble(rs, "kol_s3");
			       dodatak=f_iznos.format(calc);
	        	   results[i][5] =dodatak;
	
	        	   calc=Fun.myGetDouble(rs, "kol_s4");
			       dodatak=f_iznos.format(calc);
	        	   results[i][6] =dodatak;
	        	   
	        	   calc=Fun.myGetDouble(rs, "kol_s5");
			       dodatak=f_iznos.format(calc);
	        	   results[i][7] =dodatak;
	        	   
	        	   // Slots 8 to 11 keep numbers for the click handler; slots 12 to 15 hold stock
	        	   // and sold flag, such as "12 +".
	        	   results[i][8] =Fun.myGetDouble(rs, "kol_s2");
			       results[i][9] =Fun.myGetDouble(rs, "kol_s3");
			       results[i][10] =Fun.myGetDouble(rs, "kol_s4");                    
			       results[i][11]=Fun.myGetDouble(rs, "kol_s5");
			       results[i][12]=Fun.myGetInt(rs, "kolzal2")+" "+Fun.myGetString(rs, "prodavano2");
			       results[i][13]=Fun.myGetInt(rs, "kolzal3")+" "+Fun.myGetString(rs, "prodavano3");
			       results[i][14]=Fun.myGetInt(rs, "kolzal4")+" "+Fun.myGetString(rs, "prodavano4");
			       results[i][15]=Fun.myGetInt(rs, "kolzal5")+" "+Fun.myGetString(rs, "prodavano5");
			       results[i][16]=Fun.myGetInt(rs, "sifart");
	         }
	     rs.close();
	     stmt_read.close();
	return results;
} catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage()); 
    // On failure null is returned.
    return null;
 }
}

/**
 * Reloads jtz row 0 and statsz row 0 for the article whose sifartc is p_sifart, with the same
 * per-store subqueries as getFileStatsz, so skladista must already be filled by it. Returns false
 * only on a query failure.
 */
private boolean refresh_jtz(String p_sifart,int rowIndex) {
	
	try {
	     String c_skladista=" ";
	     int i,broj_trgovina=6;
	     String novi_datum="";
	     try {
       	    String  dateFormat="dd/MM/yyyy";
       	  JFormattedTextField w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       	  w_datpri.setValue (new java.util.Date());
       	   String ddd  = w_datpri.getText();
	       String dday    = ddd.substring(0,2);
	       String dmonth  = ddd.substring(3,5);
	       String dyear   = ddd.substring(6);
	       novi_datum=dyear+"-"+dmonth+"-"+dday;
			} catch (Exception sqlf) {
			       System.out.println(sqlf); 
				} 
	     for (i=1;i<broj_trgovina;i++)
	     {
	     	c_skladista=c_skladista+", coalesce((select coalesce(kolzal,0) from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),0) as kolzal"+i;
	     	c_skladista=c_skladista+", coalesce((select coalesce(kolicina,0) from tctrl_grup c"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godina = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = c"+skladista.get(i)+".sifart  and datum = '"+novi_datum+"' and status = 0  ),0) as kol_s"+i;
	     	c_skladista=c_skladista+", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) ) then '+' else '-' end from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),'-') as prodavano"+i;
	     }

	     String  sql=
	           	       " select t1.sifart     ,"+              
	        		       "       t2.sifartc    ,"+                      
	        		       "       t2.nazart     ,"+                      
	        		       "       t1.siftrg     ,"+
	        		       "       t1.kolzal      "+ c_skladista +
	        		       " , (select coalesce(kolicina,0) from tctrl_grup t500 "+ 
	     				"where poduzece = "+w_poduzece+" and godina = "+w_godina+
	     				" and siftrg = 500 and t1.sifart = t500.sifart  and  status = 0 ) as narudzba "+
	        			       "  from  tartikli t2   "+
	        			       " left join tzalihe_mp t1  on  t1.poduzece = t2.poduzece  and   t1.sifart  = t2.sifart  "+ 
	        			       "   and   t1.godzal   = "+w_godina+
	        			       "   and   t1.siftrg   = "+w_trgovina+                                 
	        			       " where   t2.poduzece = "+w_poduzece+
	        			       "   and   trim(t2.sifartc)  = ? "+
	        			       sql_where+
				     " order by t2.sifartc";
		   
	     PreparedStatement stmt_read = con.prepareStatement(sql);
	     // Bound as a parameter and compared with trim(sifartc).
	     stmt_read.setString(1, p_sifart.trim());
	     ResultSet rs  = stmt_read.executeQuery();
	     Fun.MyDebug("--refresh-getfilestatsz--->"+sql);
         wbrojac=1;
         String nazart="";
	     
	     for  (i=0;i<wbrojac;i++)
	     {    	 
	          if  (rs.next())
	          {
		    	  // jtz cells 0 to 2 and 4 to 7 are set, and statsz slots 2 to 16; statsz slots 0
		    	  // and 1 keep their old values.
		    	  jtz.setValueAt(rs.getString("sifartc"),0, 0 );
		    	  nazart = Fun.myGetString(rs, "nazart").trim();
		    	   if (nazart.length()>35) nazart = nazart.substring(0,35);
		    	  jtz.setValueAt(nazart,0, 1 );
		    	  jtz.setValueAt(Fun.myGetInt(rs, "kolzal"),0, 2 );
		    	  jtz.setValueAt(Fun.myGetInt(rs, "kolzal2")+" "+Fun.myGetString(rs, "prodavano2"),0, 4 );
		    	  jtz.setValueAt(Fun.myGetInt(rs, "kolzal3")+" "+Fun.myGetString(rs, "prodavano3"),0, 5 );
		    	  jtz.setValueAt(Fun.myGetInt(rs, "kolzal4")+" "+Fun.myGetString(rs, "prodavano4"),0, 6 );
		    	  jtz.setValueAt(Fun.myGetInt(rs, "kolzal5")+" "+Fun.myGetString(rs, "prodavano5"),0, 7 );
		    	  
		    	  statsz[0][2] =Fun.myGetInt(rs, "kolzal");
		    	  statsz[0][3] =Fun.myGetDouble(rs, "narudzba")+"  ";
		    	  
		    	   DecimalFormat f_iznos=new DecimalFormat("#0.00");
		    	   double calc=Fun.myGetDouble(rs, "kol_s2");
			       String dodatak=f_iznos.format(calc);
			       statsz[0][4] =dodatak;
			       
			       calc=Fun.myGetDouble(rs, "kol_s3");
			       dodatak=f_iznos.format(calc);
			       statsz[0][5] =dodatak;
     
			       calc=Fun.myGetDouble(rs, "kol_s4");
			       dodatak=f_iznos.format(calc);
			       statsz[0][6] =dodatak;
			       
			       calc=Fun.myGetDouble(rs, "kol_s5");
			       dodatak=f_iznos.format(calc);
			       statsz[0][7] =dodatak;

			       statsz[0][8] =Fun.myGetDouble(rs, "kol_s2");
		    	   statsz[0][9] =Fun.myGetDouble(rs, "kol_s3");
		    	   statsz[0][10] =Fun.myGetDouble(rs, "kol_s4");                    
		    	   statsz[0][11]=Fun.myGetDouble(rs, "kol_s5");

			       statsz[0][12]=Fun.myGetInt(rs, "kolzal2")+" "+Fun.myGetString(rs, "prodavano2");
			       statsz[0][13]=Fun.myGetInt(rs, "kolzal3")+" "+Fun.myGetString(rs, "prodavano3");
			       statsz[0][14]=Fun.myGetInt(rs, "kolzal4")+" "+Fun.myGetString(rs, "prodavano4");
			       statsz[0][15]=Fun.myGetInt(rs, "kolzal5")+" "+Fun.myGetString(rs, "prodavano5");
			       statsz[0][16]=Fun.myGetInt(rs, "sifart");
			       
			       rs.close();
			       stmt_read.close();
			       return true;	
	         }
	          else
		      {jtz.setValueAt (" ",0, 0 );
		      // No match blanks the jtz cells and statsz slots 8 to 16 with a single space.
		      jtz.setValueAt (" ",0, 1 );
		      jtz.setValueAt (" ",0, 2 );
		      jtz.setValueAt (" ",0, 3 ); 
		      jtz.setValueAt (" ",0, 4 );
		      jtz.setValueAt (" ",0, 5 );
		      jtz.setValueAt (" ",0, 6 );
		      jtz.setValueAt (" ",0, 7 );
		      statsz[0][8] =" ";
		      statsz[0][9] =" ";
		      statsz[0][10]=" ";
		      statsz[0][11]=" ";
		      statsz[0][12]=" ";
		      statsz[0][13]=" ";
		      statsz[0][14]=" ";
		      statsz[0][15]=" ";
		      statsz[0][16]=" ";
	         }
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
 * Returns the sifartc for sifart s, a single space when nothing matches and an empty string on
 * failure.
 */
private String read_art_sifartc(String s) {
     String result="";
	   try {
	      String sql=" select sifartc from tartikli where "+ 
	      "           sifart = "+ s.trim()+
	      "           and poduzece = "+w_poduzece.trim();
	      Fun.MyDebug("charart-read_art_sifartc="+sql);
	      Statement stmt_read = con.createStatement();
	      ResultSet rs  = stmt_read.executeQuery(sql);
	      if (!rs.next())
	      {
	    	  stmt_read.close();
	    	  result=" ";
	      }
	      else 
	      {
	    	  result=Fun.myGetString(rs, "sifartc");
	      }
	      stmt_read.close();
		   } catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage()); 
	         result="";
	      }	
		   return result;
	}
/**
 * Builds the white panel for one jtz cell: kolicina text on the left and dodatak text on the right
 * in 16-point bold. Text that MyDouble cannot parse counts as 0 for the colour choice.
 */
private   JPanel kreiraj_panel(String kolicina, String dodatak)
{
	   final JPanel textControlsPane = new JPanel();
	   textControlsPane.setBackground(Color.WHITE);
	   DecimalFormat f_iznos=new DecimalFormat("#0.00");
	   final  Font pomfont  = new Font("Dialog", Font.BOLD, 10);
	       final Font pomfont16  = new Font("Dialog", Font.BOLD, 16);
	   try
	   {   
	      final JLabel l_kolicina = new JLabel(new StringBuilder (String.valueOf (kolicina)).toString());
	      l_kolicina.setFont        (pomfont16);
	      final   JLabel l_dodatak	= new JLabel(dodatak); 
	      l_dodatak.setFont        (pomfont16);
	      double dug=0;
	 try{
	        dug=MyDouble.parseDouble(dodatak);}    
            catch (Exception sqlf) {
             dug=0;
	     }       
		   // white hides zero, red for positive, blue for negative
		   if (dug==0 ) 
		   {
			  l_dodatak.setForeground(Color.WHITE);
		   }	
		   else if (dug>0 ) {
			   l_dodatak.setForeground(Color.RED);
		   }	
		   else
			 {
		        l_dodatak.setForeground(Color.BLUE);
		   }	
	      
	       // l_kolicina sits 15 pixels in and 2 down; l_dodatak ends 80 pixels from the left edge
	       // with its bottom level with that of l_kolicina.
	       final String[] constraints = {
	          "l_kolicina.left=form.left+15", 
	          "l_kolicina.top=form.top+2",
	          "l_dodatak.right=form.left+80", 
	          "l_dodatak.bottom=l_kolicina.bottom"
	      };
	      final  XmFormLayout mfm = new XmFormLayout(constraints);        
	      textControlsPane.setLayout(mfm); 
	                          
	      textControlsPane.add("l_kolicina", l_kolicina);
	      textControlsPane.add("l_dodatak", l_dodatak);
	      textControlsPane.setSize      (100,20);
	      } 
	      catch (Exception sqle)
	      {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage()); 
	      }
	    return textControlsPane;
}
/**
 * Draws jtz columns 3 to 7. A JPanel value is returned as is; any other value makes the cast
 * throw, and a panel is built from statsz with stock text from column+8 and quantity from
 * column+4. Column 4 uses slot 12, e.g. "12 +", and slot 8, e.g. 3.0 in red. A new panel is built
 * on every paint.
 */
private class panelCellRenderer implements TableCellRenderer {
	public Component getTableCellRendererComponent(            JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
		JPanel textControlsPane=null;
		
	    try{
	        textControlsPane = (JPanel) value;
	     }
	     catch (Exception sqlf)
	     {
	    	 String osnova=statsz[row][column+8].toString();
	    	 String dodatak=statsz[row][column+4].toString();
	    	 textControlsPane = kreiraj_panel(osnova,dodatak );
	     }
	    return textControlsPane;
    }
}

/**
 * Checks a one-step change kolicina on store column col (4 to 7) of statsz row; returns true or
 * false and leaves the reason in poruka_zalihe.
 */
private   boolean  ctrl_zalihe (int row, int col, double kolicina)
{
	poruka_zalihe="";
    // Slot 2 is stock in w_trgovina; slots 8 to 11 are the quantities for columns 4 to 7.
    double sel500=Double.parseDouble(statsz[row][2 ].toString());
    double sel3=Double.parseDouble(statsz[row][8 ].toString());
    double sel5=Double.parseDouble(statsz[row][9 ].toString());
    double sel6=Double.parseDouble(statsz[row][10 ].toString());
    double sel7=Double.parseDouble(statsz[row][11 ].toString());

   String s_zal3=statsz[row][12 ].toString();
   String s_zal5=statsz[row][13 ].toString();
   String s_zal6=statsz[row][14 ].toString();
   String s_zal7=statsz[row][15 ].toString();
   
   // drop the trailing " +" / " -" sold flag
   s_zal3=s_zal3.substring(0, s_zal3.length() - 2);
   s_zal5=s_zal5.substring(0, s_zal5.length() - 2);
   s_zal6=s_zal6.substring(0, s_zal6.length() - 2);
   s_zal7=s_zal7.substring(0, s_zal7.length() - 2);
   
   double zal3=Double.parseDouble(s_zal3);
   double zal5=Double.parseDouble(s_zal5);
   double zal6=Double.parseDouble(s_zal6);
   double zal7=Double.parseDouble(s_zal7);

   // Adding: the four quantities plus this step may not exceed slot 2. Stock 10 with quantities 3,
   // 2, 4 and 1 gives 10 - 11 = -1 and is refused.
   if (kolicina>0)   
   {
	   double stanje=sel500 -( sel3+sel5+sel6+sel7+kolicina);   
	   
	   if  (stanje<0) 
     {    
    	 poruka_zalihe="Zalihe u Pore\u010du idu u minus !!";
	  return false;      	
     }
   }
   
   // Removing: the store's own stock plus its quantity after the step may not fall below 0. Stock
   // 5 with quantity -2 gives 5 + (-3) = 2 and passes; stock 0 with quantity 0 gives -1 and is
   // refused.
   if (kolicina<0)   
   {
	   if (col==4  )
	   {
		       double stanje=zal3+( sel3+kolicina);
		       if  (stanje<0) 
		      {
		    	  poruka_zalihe="Zalihe u AC3 idu u minus !!";
		   		  return false;     	
		      }	
	   }
	   
	   if (col==5  )
	   {
		       double stanje=zal5+( sel5+kolicina);
		       if  (stanje<0) 
		      {
		    	  poruka_zalihe="Zalihe u AC5 idu u minus !!";
		   		  return false;     	
		      }	
	   }
	   
	   if (col==6  )
	   {
		       double stanje=zal6+( sel6+kolicina);
		       if  (stanje<0) 
		      {
		    	  poruka_zalihe="Zalihe u AC6 idu u minus !!";
		   		  return false;     	
		      }	
	   }
   
	   if (col==7  )
	   {
		       double stanje=zal7+( sel7+kolicina);
		       if  (stanje<0) 
		      {
		    	  poruka_zalihe="Zalihe u AC7 idu u minus !!";
		   		  return false;     	
		      }	
	   }
   }

   // Adding may not lift a column's quantity above 0: -1 becomes 0 and passes, while 0 would
   // become 1 and is refused. Quantities therefore stay at 0 or below.
   if (kolicina>0)   
   {
	   if (col==4  )
	   {
		       double stanje=sel3+( kolicina);
		       if  (stanje>0) 
		      {
		    	  poruka_zalihe="Ne mo\u017ee u CRVENO !!!";
		   		  return false;     	
		      }	
	   }
	   
	   if (col==5  )
	   {
		       double stanje=sel5+(  kolicina);
		       if  (stanje>0) 
		      {
		    	  poruka_zalihe="Ne mo\u017ee u CRVENO !!!";
		   		  return false;     	
		      }	
	   }
	   
	   if (col==6  )
	   {
		       double stanje=sel6+( kolicina);
		       if  (stanje>0) 
		      {
		    	  poruka_zalihe="Ne mo\u017ee u CRVENO !!!";
		   		  return false;     	
		      }	
	   }
   
	   if (col==7  )
	   {
		       double stanje=sel7+(kolicina);
		       if  (stanje>0) 
		      {
		    	  poruka_zalihe="Ne mo\u017ee u CRVENO !!!";
		   		  return false;     	
		      }	
	   }
   }

 return true;
}

/**
 * Stores kolicina as the absolute amount for article, store and today in tctrl_grup: updates the
 * status-0 row when present, otherwise inserts one with status 0. Returns false on a failure.
 */
private boolean insert_tctrl_grupa(int sifart, double kolicina, int siftrg) {
	String novi_datum="";
	try {
		 try {
	   	    String  dateFormat="dd/MM/yyyy";
	   	  JFormattedTextField w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   	  w_datpri.setValue (new java.util.Date());
	   	   String ddd  = w_datpri.getText();
		       String dday    = ddd.substring(0,2);
		       String dmonth  = ddd.substring(3,5);
		       String dyear   = ddd.substring(6);
		       novi_datum=dyear+"-"+dmonth+"-"+dday;
			} catch (Exception sqlf) {
			       System.out.println(sqlf); 
				} 
		     
	         // The field con is replaced with IniXml.getConnection() here and before each
	         // statement, so later work in the window, including the close on exit, uses that
	         // connection.
	         con = IniXml.getConnection();
	         String sql="select kolicina        from tctrl_grup   where poduzece  = "+w_poduzece+
	         "   and godina    = "+w_godina+
	         "   and siftrg    = "+siftrg+
	         "   and sifart    = "+sifart+
	         "   and datum = '"+novi_datum+"' and status = 0  ";

             Statement stmt_read = con.createStatement();
             ResultSet rs  = stmt_read.executeQuery(sql);

    		  if (rs.next())
             {
             	  con = IniXml.getConnection();
             	 PreparedStatement stmt = con.prepareStatement(
                         "update tctrl_grup    set kolicina = "+kolicina+"  "+
                         " where poduzece  = "+w_poduzece+
                         "   and godina    = "+w_godina+
             	         "   and siftrg    = "+siftrg+
             	         "   and sifart    = "+sifart+
             	         "   and datum = '"+novi_datum+"' ");

                         stmt.executeUpdate();
                         stmt.close();
             }
      		  else
      		  {
              	  con = IniXml.getConnection();
              	 PreparedStatement stmt = con.prepareStatement( 
                     "insert into tctrl_grup " +
			         "( "       +
			         "poduzece , "+  
			         " sifart   , "+  
			         " siftrg   , "+  
			         " godina   , "+  
			         " datum    , "+ 
				     " kolicina , "+  
			         " status     "+ 
			         ") "+
			         "values "+	
			         "(  ?,?,?,?,?, ?,? )" );
				    	stmt.setInt (1, Integer.parseInt(w_poduzece)); 
				    	stmt.setInt (2, sifart); 
				    	stmt.setInt (3, siftrg); 
				    	stmt.setInt (4, Integer.parseInt(w_godina));	
						// Today's date from the yyyy-MM-dd text built above; a failure leaves the
						// parameter unset and the insert then fails into the catch.
						try{  stmt.setDate (5,java.sql.Date.valueOf(novi_datum));
			            } catch (Exception sqlf) {
			        	 System.out.println(sqlf); 
			      		} 
			            stmt.setDouble    (6,    kolicina);
			            stmt.setInt    (7,    0);
				        stmt.executeUpdate();
				        stmt.close();    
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
 * Creates and shows the window; any exception from the constructor, such as a short args array, is
 * printed and no window appears.
 */
public static void main(String[] args,Mp55p01 prnt) 
{
      try {
         Mp55p01_1 tf = new Mp55p01_1(args,prnt);
         tf.setVisible(true);
    	   } catch (Exception e) {
    		   e.printStackTrace();
     	}
   }
}
