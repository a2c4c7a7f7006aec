/*
 * Loads the tprista_mp lines of one document into a fixed 999-row Swing table, then writes them
 * back to the database in one JDBC transaction, either from the OK button or, when args[10] is
 * AUTOM, with no window shown. The constructor reads settings through IniXml and opens the
 * connection. It finds the document through a t_takcije2_gla header and its t_akcije2_sta line in
 * citaj_zapisnik, then switches w_trgovina to that line's siftrg_sta store. insert_all reserves
 * numbers in tbroj and writes two tprigla_mp headers. For each table row it then writes
 * tprista_mp, tcijene, tzalihe_mp, tpromc and trgok rows, and finally marks the t_akcije2_sta
 * line. Nearly all state sits in fields, many of them static, shared by the cell editors, the
 * per-row writers and Mp62p02_Kalk, so the calls must keep the order insert_all uses.
 */
package hr.obradex.mpvp.mp62p02;

import hr.obradex.mpvp.mp25p01.Mp25p01_1;
import hr.obradex.mpvp.mp31p01.Mp31p01_20;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrprom_Combo;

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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
 * Frame whose constructor builds, fills and wires the whole form; every button gets its own
 * anonymous listener, so the class-level actionPerformed has nothing to do.
 */
public class Mp62p02_1 extends MyJFrame implements //
     ActionListener {
    /**
     * Base name of the help PDF; JB_help opens helpDirectory + "/" + w_prghelp + ".pdf" through
     * Fun.run.
     */
    public  static String    w_prghelp            = "Mp62p02_1";
    /**
     * The paths and connection settings below are overwritten from IniXml.opcije both in the
     * constructor and in main; a key missing from the configuration yields "N/A", so a missing
     * dbDriver makes Class.forName fail and con keeps whatever value it had.
     */
    public  static String    helpDirectory        = "";
    public  static String    databaseDirectory    = "";
    public  static String    sNameOfPdf           = "";
    public  static String    acrobatpath          = "";
    public  static String    pdfDirectory         = "";
    public  static String    dbDriver             = "";
    public  static String    dbUrl                = "";
    public  static String    dbUser               = "";
    public  static String    dbPassword           = "";
    /**
     * Pattern for w_datum and w_sysdat; every date conversion in this class slices their text at
     * positions 0-2, 3-5 and 6 onward, so a replacement pattern must keep a two-digit day, then a
     * two-digit month, one separator after each, and the year last.
     */
    public  static String    dateFormat           = "dd/MM/yyyy";
    /**
     * Single shared connection. The OK handler, automatska_obrada and main each open a fresh one,
     * while citaj_zapisnik and read_cije_dob replace it with IniXml.getConnection(); the OK
     * transaction covers whatever con is when setAutoCommit(false) runs.
     */
    public  static Connection con;
    /**
     * Row capacity of the table built by getFileStats; insert_all stops after this many rows or at
     * the first row whose article cell is empty.
     */
    public  static int        wbrojac                = 999;
    /**
     * Number of rows in porezi, set by getPorezi from a count(*) on tporez; the porezi
     * accumulation loops in the first-document writers run only up to it.
     */
    public        int        wbrojac_por            = 0;
    /**
     * Status line shared by every validator and writer: red text for refusals and errors, dark
     * green for accepted input and success.
     */
    protected static JLabel poruka;
    public         String          werrmsg           = "     "          ;
    public         static String          sql_where         = ""                  ;  
    /**
     * Context copied from args[0] to args[6]; all but w_operater are concatenated into SQL text as
     * numbers, so they must be numeric strings, while w_operater is only ever bound as a
     * parameter.
     */
    public  static String       w_poduzece           = "0"                 ;
    public  static String        w_nivo               = "0"                 ;
    public  static String       w_skladiste          = "0"                 ;
    public  static String       w_trgovina           = "0"                 ;
    public  static String       w_godina             = "0"                 ;
    public  static String        w_status             = "0"                 ;
    public  static String       w_operater           = ""                  ;
    /**
     * args[7] and args[8]: citaj_zapisnik selects the t_takcije2_gla header by broj_akcije =
     * w_akcija and its t_akcije2_sta line by redbr = w_redbr, and update_status_akcije marks that
     * same line.
     */
    public static String w_akcija = ""                          ;
    public static String w_redbr = "";
    /**
     * 1 when trimmed args[10] equals AUTOM exactly; the constructor then disposes its frame and
     * main_1 calls automatska_obrada instead of showing the form.
     */
    public static int w_automatika = 0;
    /**
     * args[9]; used only as siftrg of the t_akcije2_sta row that update_status_akcije marks, so it
     * may differ from the store the data is written to.
     */
    public static String w_akcije_trg = "";
    /**
     * Per-tax-code totals from getPorezi: column 0 sifpor as Integer, column 1 the name, columns 2
     * to 4 Double sums that the first-document writers add to for rows whose article has that
     * sifpor.
     */
    public         Object [][]     porezi                                 ;
    /**
     * Static, so it refers to the table of the most recently constructed instance; main builds two
     * instances, and every writer reads its rows from this one table.
     */
    private static JTable jt;
    /**
     * When not 0, isCellEditable refuses the article column.
     */
    public         int             w_mijenjanje  = 0                    ;
    /**
     * Row last touched in the UI: set by isCellEditable for rows holding an article, by
     * Cell_1_Editor on an accepted code, and advanced by Cell_3_Editor; the per-row writers use
     * their own parameter of the same name instead.
     */
    public  static int             w_y           = 0                    ;
    /**
     * Article editor state: isCellEditable sets 0 when the article column is entered,
     * Cell_1_Editor raises it to 1 when it opens and to 2 when a code is accepted.
     */
    public  static int             w_editor      = 0                    ;
    public  static int    w_editor1                  = 0                    ;
    /**
     * Header fields. Only w_datum and w_sifprom are editable until protect_glava locks them, and
     * w_datum.isEditable() is the flag insert_all uses to decide whether numbers and headers still
     * have to be created.
     */
    public         JFormattedTextField w_siftrg                               ;
    public         JFormattedTextField w_naztrg                               ;
    public         JFormattedTextField w_brpromc                              ;
    public         JFormattedTextField w_datum                                ;
    public         JFormattedTextField w_sifprom                              ;
    public         JFormattedTextField w_nazprom                              ;
    public         JFormattedTextField w_sysdat                               ;
    public         JFormattedTextField w_sifpart                              ;
    int d_sifprom = 0                                                   ;
    public  static JFrame               tf                                                ;
    /**
     * Combo bound to w_sifprom for company w_poduzece; protect_glava disables it together with the
     * header fields.
     */
    public               Tvrprom_Combo             Csifprom                     ;
    /**
     * Text field of the currently open article editor, stored by Cell_1_Editor so the Artikli
     * button can pass it to Mp25p01_art.
     */
    public  static JComponent           p_artikal                                                ;
    /**
     * Of these, only tvrprom_dalicije is read: when it is 1, dodaj_cijenu leaves tcijene
     * untouched.
     */
    public               int            tvrprom_oznaka                       ;
    public               int            tvrprom_dalicije                     ;
    public               int            tvrprom_zalumin                      ;
    public               int            tvrprom_vpcije                       ;
    /**
     * Rates and marks of the current article's sifpor, loaded by read_art_za_insert from the
     * tporstop row with status 0; only tporstop_stopa1 enters the calculations.
     */
    public               double         tporstop_stopa1                      ;
    public               String         tporstop_oznaka1                      ;
    public               double         tporstop_stopa2                      ;
    public               String         tporstop_oznaka2                      ;
    public               double         tporstop_stopa3                      ;
    public               String         tporstop_oznaka3                      ;
    public               double         tporstop_stopa4                      ;
    public               String         tporstop_oznaka4                      ;
    /**
     * old_mpcije holds the jmpvrije already stored on the second document's line before it is
     * rewritten, so upd_zalihe and update_tk can take the earlier contribution out before adding
     * the new one.
     */
    public  static double       old_kolicina = 0                   	      ;
    public  static double             old_mpcije  = 0                             ;
    /**
     * mpvrije of the trgok row as read by dodaj_u_tk, handed to update_tk as the starting amount.
     */
    public         double             old_tk                 = 0                             ;
    /**
     * Values of the tzalihe_mp row for the current article; dodaj_zalihe zeroes them before each
     * read, so upd_zalihe never works from a previous article's numbers.
     */
    public  static double             tzalihe_kolzal               = 0                            ;
    public  static double             tzalihe_vrizal               = 0                            ;
    public  static double             tzalihe_kolula               = 0                            ;
    public  static double             tzalihe_vriula               = 0                            ;
    public  static double             tzalihe_razlcije             = 0                            ;
    /**
     * Scratch values recomputed from the current table row by each writer: quantity from column 5,
     * the store's current price from column 3, the document price from column 4, w_pstp the tax
     * share in percent of a gross amount, c_pom the tax part and c_pom1 the remainder.
     */
    public         double             w_kolicna              = 0                             ;
    public         double             w_stcije                = 0                             ;
    public         double             w_mpcije               = 0                             ;
    public         double             w_pstp               = 0                             ;
    public         double             c_pom               = 0                             ;
    public         double             c_pom1               = 0                             ;
    /**
     * Running sums, over the second document's lines, of the rounded price-difference values and
     * their tax parts.
     */
    public         double             w_ukupno                = 0                             ;
    public         double             w_ukupno_por            = 0                             ;
    /**
     * Numbers reserved from tbroj: insert_bropri is the first of two consecutive document numbers,
     * insert_brpromc the tpromc number, insert_brojtk the trgok redbr; every per-row writer keys
     * its rows on them.
     */
    public  static int             insert_bropri               = 0                             ;
    public  static int             insert_brpromc              = 0                             ;
    public  static int             insert_brojtk               = 0                             ;
    /**
     * Article data set by read_art_za_insert: sifpor selects the tax rate and pet is taken off the
     * document price before the first document's calculation; tartikli_kolicina is the last value
     * stopped in Cell_3_Editor.
     */
    public               String            tartikli_ambalaza                    ;
    public               int               tartikli_sifrogr                     ;
    public               int               tartikli_sifpor                      ;
    public               double            tartikli_pet                         ;
    public         double            tartikli_kolicina              ;
    /**
     * Scratch strings for date conversion: ddd holds the field text, dday, dmonth and dyear its
     * slices, and novi_datum the yyyy-MM-dd text that java.sql.Date.valueOf accepts.
     */
    public  static String             ddd                            ;
    public  static String             dday                           ;
    public  static String             dmonth                         ;
    public  static String             dyear                          ;
    public  static String             novi_datum                     ;
    /**
     * Article code found by barcode in read_art_2, handed by ctrl_art to read_art_1.
     */
    public  static String             temp_art                       = "" ;
    public               int               temp_calc                       = 0 ;
    public  static int                win_calc                        = 0 ;
    /**
     * Set to 1 by citaj_zapisnik when the document has no lines; main_1 then only marks the
     * t_akcije2_sta line and returns.
     */
    public               int               nema_stavaka_zapisnika        = 0 ;
    
    /**
     * Enabled only while the article cell editor is open; isCellEditable and an accepted article
     * code disable it again.
     */
    public final JButton wartikli                             ;
    
    /**
     * Column layout used by every index below: 0 sequence number, 1 article code, 2 article name,
     * 3 the store's current price, 4 the document price, 5 quantity; MultiLineHeaderRenderer draws
     * each \n as a new header line.
     */
    String[] titles = { "Red.\nbr", "Artikal", " Naziv artikla "
			    , "Stara \ncije.", "Nova  \ncije.", Fun.Convert("Koli~ina") };
    
    /**
     * Static handle to the latest instance; it owns Greska's dialog, and the constructor disposes
     * it on a failed load or in automatic mode.
     */
    public	static	Mp62p02_1		f1				;
    public		double			w_posto_promjene  = 0	  ;
  
    /**
     * Outputs of Mp62p02_Kalk, which receives this instance as f2. s_kalkulacija_8 becomes mpcije
     * and tcijene cijena1, s_kalkulacija_15 becomes vporez and is taken off cijena2, and
     * s_kalkulacija_14 becomes jporez. The 0, 1, 4 to 7 and 16 to 20 entries fill the discount,
     * cost and margin columns, and the s_j* values the per-unit columns of the first document's
     * line.
     */
    public			Integer		  s_formula		    = new  Integer(0)								  ;		
    public			Double		  s_kalkulacija_0		 = new  Double(0)							  ;
    public			Double		  s_kalkulacija_1		 =  new  Double(0)							  ;
    public			Double		  s_kalkulacija_2		 =  new  Double(0)							  ;
    public			Double		  s_kalkulacija_3		 =  new  Double(0)							  ;
    public			Double		  s_kalkulacija_4		 =  new  Double(0)							  ;
    public			Double		  s_kalkulacija_5		 =  new  Double(0)							  ;
    public			Double		  s_kalkulacija_6		 =  new  Double(0)							  ;
    public			Double		  s_kalkulacija_7		 =  new  Double(0)							  ;
    public			Double		  s_kalkulacija_8		 =  new  Double(0)							  ;
    public			Double		  s_kalkulacija_9		 =  new  Double(0)							  ;
    public			Double		  s_kalkulacija_10		 =  new  Double(0)	    						  ;
    public			Double		  s_kalkulacija_11		 =  new  Double(0)	    						  ;
    public			Double		  s_kalkulacija_12		 =  new  Double(0)	    						  ;
    public			Double		  s_kalkulacija_13		 =  new  Double(0)	    						  ;
    public			Double		  s_kalkulacija_14		 =  new  Double(0)	    						  ;
    public			Double		  s_kalkulacija_15		 =  new  Double(0)	    						  ;
    public			String		  s_kalkulacija_16		 =  new  String("")						  ;
    public			String		  s_kalkulacija_17		 =  new  String("")						  ;
    public			String		  s_kalkulacija_18		 =  new  String("")						  ;
    public			String		  s_kalkulacija_19		 =  new  String("")						  ;
    public			String		  s_kalkulacija_20		 =  new  String("")						  ;
    public			int	          s_kalkulacija_21		 =  0		    						  ;
    public			Double		  s_kalkulacija_22		 =  new  Double(0)	    						  ;
    public			Double		  s_kalkulacija_23		 =  new  Double(0)	    						;
    public			double		   s_kolicina				= 0  							;  
    public			Double		  s_jfakvrije			 = new  Double(0)					  ;
    public			Double		  s_jnabvrije			 = new  Double(0)					  ;
    public			Double		  s_jrabat				 = new  Double(0)							  ;
    public			Double		  s_jtros1				  = new  Double(0)						  ;
    public			Double		  s_jtros2				  = new  Double(0)						  ;
    public			Double		  s_jtros3				  = new  Double(0)						  ;
    public			Double		  s_jmpmarza				= new  Double(0)				  ;
    public			Double		  s_stopapor				= new  Double(0)						  ;
    public			Double		  s_jmpvrije				= new  Double(0)				  ;
    
    /**
     * The same object as this, passed to Mp62p02_Kalk so it can write the s_* fields above.
     */
    Mp62p02_1 f2 = null;
    /**
     * bropri of the tprista_mp document loaded into the table, taken from br_cije of the
     * t_takcije2_gla header.
     */
    public int w_cjenik = 0;
    /**
     * siftrg_sta of the t_akcije2_sta line; after loading, the constructor makes it the working
     * store w_trgovina.
     */
    public int w_siftrg_zap = 0;
    
    /**
     * Status text that main_1 and automatska_obrada build and return.
     */
    public static String result_pocetak = "";
    
    public JFrame frame;
    
    //
    // constructor
    //
    
    public Mp62p02_1( String[] args ) throws ParseException {
		super.setTitle( "Akcije zapisnik start" );                       
		setSize( 800, 560 );
		Fun.center(this);
    
		// Both handles point at this instance; f1 is static, so each later construction replaces
		// it.
		f1 = this;	
		f2 = this;
	
		//
		// init prefiksa
		//------------------------------------------------------------------------

		w_poduzece	   = args[0 ];
		w_nivo		   = args[1 ];
		w_skladiste    = args[2] ;
		w_trgovina     = args[3] ;
		w_godina	   = args[4] ;
		w_status	   = args[5] ;
		w_operater	   = args[6] ;
		w_akcija	   = args[7] ;
		w_redbr	   = args[8] ;
	
		w_akcije_trg = args[9];
		// Only an exact AUTOM after trimming selects automatic mode; any other value, lower case
		// included, means the form is shown.
		if ( args[10].trim().compareTo("AUTOM") == 0 ) {
			w_automatika = 1;
		}
		else {
			w_automatika = 0;
		}
	
		try {
			// A failure here is only printed, and the constructor carries on with whatever
			// IniXml.opcije then holds.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}                                        
	
		helpDirectory     			  = IniXml.opcije.get("helpDirectory"	 , "N/A")         ;
		databaseDirectory     		  = IniXml.opcije.get("databaseDirectory", "N/A")         ;
		pdfDirectory			 		  = IniXml.opcije.get("pdfDirectory"	 , "N/A")         ;
		acrobatpath   					  = IniXml.opcije.get("acrobatpath" 	 , "N/A")         ;
		dbDriver      			 		  = IniXml.opcije.get("dbDriver" 	 		 , "N/A")         ;
		dbUrl         			 		  = IniXml.opcije.get("dbUrl" 			 , "N/A")         ;
		dbUser        			 		  = IniXml.opcije.get("dbUser" 			 , "N/A")         ;
		dbPassword    			 		  = IniXml.opcije.get("dbPassword" 		 , "N/A")         ;
		dateFormat    			 		  = IniXml.opcije.get("dateFormat" 		 , "dd/MM/yyyy")  ;  
	    
		//
		//  setup jdbc connection
		//

		try
			{
	   String databaseDriverName = dbDriver;
	   // Loading the driver class registers it with DriverManager; any failure is printed and con
	   // keeps its previous value.
	   Class.forName(databaseDriverName).newInstance();
	   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
		catch (Exception sqle)
			{
	      sqle.printStackTrace();
	   System.out.println(sqle.getMessage()); 
			}

		// Two decimals with digit grouping; shared by the three numeric renderers of the table.
		DecimalFormat	kune	                = new DecimalFormat("##,###,##0.00");
		DecimalFormat   f_sifra              = new DecimalFormat("###0");
		MaskFormatter   f_naztrg             = new MaskFormatter("******************************");
		DecimalFormat	f_bropri	       	= new DecimalFormat("#####0");

		w_siftrg		  =  new JFormattedTextField(f_sifra)			 ;
		w_siftrg.setValue(new Integer(0)) 		    			     ;
		w_naztrg		  = new JFormattedTextField(f_naztrg)         ;
		w_naztrg.setValue(new String(("")));
		w_brpromc		  = new JFormattedTextField(f_bropri)       ;
		w_brpromc.setValue(new Integer(0)) 		   			     ;
		// Starts at today only so that its text can be split into day, month and year for the step
		// below; the slices assume the dd/MM/yyyy shape.
		w_datum		  = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
		w_datum.setValue(new java.util.Date())    			     ;
	    	ddd = w_datum.getText().trim();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);

		// datum zapisnika je jucerasnji dan
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence the -1. Adding -1 day then carries across month
		// and year boundaries, so the first of a month becomes the last day of the previous month.
		calendar.set( Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
		
		calendar.add(Calendar.DATE,-1);
		
		SimpleDateFormat f_datum = new SimpleDateFormat ("dd.MM.yyyy");
		f_datum.format(calendar.getTime());
		
		// The form therefore opens on the previous day; the user may still change it until
		// protect_glava runs.
		w_datum.setValue(calendar.getTime()) ;
		
		// Partner code of the store, filled by the lookup below; it goes into both headers and
		// every line as the partner column.
		w_sifpart		  = new JFormattedTextField(f_bropri)          ;
		w_sifpart.setValue(new java.lang.Integer(0))     			     ;
		w_sifprom		  = new JFormattedTextField(f_sifra)	      ;
		w_sifprom.setValue(new Integer(d_sifprom)) 		      ;
		w_nazprom		  = new JFormattedTextField(f_naztrg)         ;
		w_nazprom.setValue(new String(("")));
		w_sysdat		  = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
		w_sysdat.setValue(new java.util.Date())    			   ;
		Csifprom		       				= new Tvrprom_Combo(w_sifprom,15,w_poduzece);

		JLabel l_siftrg			 	  = new JLabel(Fun.Convert("[ifra trgovine")) 		            	      ;
		JLabel l_brpromc			  	  = new JLabel(Fun.Convert("Broj zapisnika")) 		            	      ;
		JLabel l_datum			  	  = new JLabel(Fun.Convert("Datum zapisnika")) 		            	      ;
		JLabel l_sifprom			  	  = new JLabel(Fun.Convert("[ifra promete") )       		            	      ;
    	    	l_siftrg.setLabelFor(w_siftrg)                   		;
		l_brpromc.setLabelFor(w_brpromc)                 		;
		l_datum.setLabelFor(w_datum)                     		;
		l_sifprom.setLabelFor(w_sifprom)                    		;
	
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"))       		;
		w_brpromc.setToolTipText(Fun.Convert("Broj zapisnika o promjeni cijena"))		;
		w_datum.setToolTipText(Fun.Convert("Datum zapisnika o promjeni cijena"))		;
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"))		;
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa.")) ;	    	    

		l_datum.setDisplayedMnemonic('D')         		;

		// Only the date and sifprom are editable; the other header fields are filled by code.
		w_siftrg.setEditable(false)             		;
		w_naztrg.setEditable(false)        		;
		w_brpromc.setEditable(false)         		;
		w_datum.setEditable(true)                 		;
		w_sifprom.setEditable(true)                		;
		w_nazprom.setEditable(false)		    		;

		w_siftrg.setColumns(6)              		;
 		    w_naztrg.setColumns(20)                		;
		w_brpromc.setColumns(8)                 		;
		w_datum.setColumns(6)                 		;
		w_sifprom.setColumns(4)                		;
		w_nazprom.setColumns(20)                		;
	
		// Shows the store from args[3] for now; after citaj_zapisnik it is replaced by the
		// siftrg_sta store.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)))	;

		try
		{
	    // Joins ttrgovin to tpartner on sifpart to get the store's partner code and name; with no
	    // match, w_sifpart stays 0 and the name field shows the missing-store text.
	    String sql = "select t1.poduzece,        t1.siftrg  ,        "	         	;
	    sql = sql	  +                                                 "t1.sifpart ,        "	         	;
	    sql = sql	  +                                                 "t2.nazpart1    from "				;
	    sql = sql	  +                                                 "ttrgovin t1 ,tpartner t2 where " 	;
	    sql = sql	  +                                                 "t1.poduzece = "	+ w_poduzece.trim()   	;
	    sql = sql	  +                                                 " and   " 	                        ;
	    sql = sql	  +                                                 "t2.poduzece = "	+ w_poduzece.trim()   	;
	    sql = sql	  +                                                 " and   " 	                        ;
	    sql = sql	  +                                                 "t1.siftrg   = "	+ w_trgovina.trim()   	;
	    sql = sql	  +                                                 " and   " 	                        ;
	    sql = sql	  +                                                 "t1.sifpart = t2.sifpart "        	;
	    sql = sql	  +                                                 " order by 1,2"                         ;
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    if(rs.next()) 
	    {
		w_sifpart.setValue(new Integer(rs.getInt(3)));
		w_naztrg.setValue(rs.getString(4));
	    } 
	    else
	    {
		poruka.setForeground(Color.red);
		poruka.setText( (Fun.Convert("Trgovina misteriozno nestala !! ")));
		w_naztrg.setValue("Trgovina misteriozno nestala !! ");
	    }
	    rs.close();			
	    stmt_read.close();			

		}
		catch (Exception sqle)
		{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
		}

		// Static, so it is reset here to keep a number left by an earlier instance out of this
		// one.
		insert_brpromc = 0 ;  

		poruka = new JLabel( "  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
	      poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0))    ;

		// w_siftrg is read-only, so focus that lands there is passed on to w_sifprom.
		w_siftrg.addFocusListener(new FocusAdapter() {
	    public void focusGained(FocusEvent e) { 
		w_sifprom.requestFocus(); }
		});

		JPanel textControlsPane = new JPanel()                	;
		GridBagLayout gridbag = new GridBagLayout()           	;
		GridBagConstraints c = new GridBagConstraints()       	;
		// Label and field pairs on three grid rows, with the message line on grid row 10 spanning
		// six columns.
		c.insets.left = 20;
		textControlsPane.setLayout(gridbag)                      	;
		c.anchor = GridBagConstraints.WEST                    	;
		c.fill = GridBagConstraints.NONE                      	;
		c.weightx = 0.0                                 	;
		c.weighty = 0.0                                 	;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1 ;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c)            	;
		textControlsPane.add(l_siftrg)                       	;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c)             	;
		textControlsPane.add(w_siftrg)                       	;

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg, c)             	;
		textControlsPane.add(w_naztrg)                       	;

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brpromc, c)            	;
		textControlsPane.add(l_brpromc)                       ;
	    	
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brpromc, c)            	;
		textControlsPane.add(w_brpromc)                      	;

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datum, c)            	;
		textControlsPane.add(l_datum)                        	;

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c)            	;
		textControlsPane.add(w_datum)                         ;

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c)            		;
		textControlsPane.add(l_sifprom)                         ;

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c)            	;
		textControlsPane.add(w_sifprom)              	     ;
	   
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c)            	;
		textControlsPane.add(w_nazprom)                         ;

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c)            	;
		textControlsPane.add(Csifprom)                         ; 

		c.anchor = GridBagConstraints.CENTER                    	;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c)             ;
		textControlsPane.add(poruka)                          ;
	
		c.gridwidth = GridBagConstraints.REMAINDER     ;
		c.anchor = GridBagConstraints.CENTER                    	;
		c.gridx = 0;
		c.gridy = 14;

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		   BorderFactory.createTitledBorder(" "),
		   BorderFactory.createEmptyBorder(1, 1, 1, 1)))	;
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox)                     ;
		leftPane.add(textControlsPane)                        ;

		JPanel p = new JPanel()                               ;
		wartikli		  = new JButton("Artikli")        ;
		JButton wok			  = new JButton("OK")             ;
		JButton wcancel		  = new JButton("Clear")          ;
		JButton wexit		  		  = new JButton("Exit")           ;
		JButton wstampa	     	  = new JButton(Fun.Convert("[tampa")) ;
		JButton JB_help 		  = new JButton( Fun.Convert("Pomo}"));

		JB_help.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);
    
		wartikli.setEnabled(false);

		// Refuses while w_brpromc still shows 0, that is before OK has written anything. Otherwise
		// it passes the context, w_operater, the tpromc number, the date text and sifprom in
		// par[0] to par[9] to Mp31p01_20.main; par[10] to par[12] stay empty.
		wstampa.addActionListener( new ActionListener() {
			   public void actionPerformed( ActionEvent e )
			   {   
			       String [] par = {"","","","","","","","","","","","",""};

			       par[0] = w_poduzece;
			       par[1] = w_nivo;
			       par[2] = w_skladiste;
			       par[3] = w_trgovina;
			       par[4] = w_godina;
			       par[5] = w_status;
	
			       if (w_brpromc.getText().trim().compareTo("0")==0)
			       {
		   	   poruka.setForeground(Color.red);
		       poruka.setText( (Fun.Convert("A da prvo napravimo zapisnik ??? ")));
    		       }
			       else
			       {
					try
					{
	   				par[6] = w_operater;
	   				par[7] = w_brpromc.getText().trim()	;
	   				par[8] = w_datum.getText().trim()	;
	   				par[9] = w_sifprom.getText().trim()	;

					   Mp31p01_20 myprg;
					   myprg = new Mp31p01_20();
	   				myprg.main(par);

		   	    	poruka.setForeground(Color.red);
		       	poruka.setText( (Fun.Convert(" ")));
		       	}
		       	catch (Exception ep)
		       	{
				ep.printStackTrace();	
		       	}
    		   }
			  }	
		    });
    	
		      // Opens Mp25p01_art with the context, w_operater, two "0" values and p_artikal, the
		      // text field of the open article editor.
		      wartikli.addActionListener( new ActionListener() {
			   public void actionPerformed( ActionEvent e )
			   {   
			       String [] par = {"","","","","","","","",""};

			       par[0] = w_poduzece;
			       par[1] = w_nivo;
			       par[2] = w_skladiste;
			       par[3] = w_trgovina;
			       par[4] = w_godina;
			       par[5] = w_status;
			       par[6] = "Mp46p02_1";
	
				try
				{
	    				par[6] = w_operater		;
	    				par[7] = "0";
				    	par[8] = "0";

				       Mp25p01_art f = new Mp25p01_art(par, p_artikal);
				       f.main(par, p_artikal);

				       poruka.setForeground(Color.red);
				       poruka.setText( (Fun.Convert("  ")));
				}
				catch (Exception ep)
				{
				   ep.printStackTrace();	
				}
			   }  
    		 });

		     // Reconnects, checks the header with ctrl_all and runs insert_all in one transaction:
		     // it commits on success, rolls back and shows Greska when insert_all returns false or
		     // throws, and restores auto-commit in both cases.
		     wok.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent e )
	        {  
		    // init jdbc connection 
		    //

		    try
		    {
		       String databaseDriverName = dbDriver;
		       Class.forName(databaseDriverName).newInstance();
		       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    }
		    catch (Exception sqle)
		    {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    }
		    		    
		    if (ctrl_all())
		    {                               
		       try
		       {
			       con.setAutoCommit(false);
	
    					// A false from insert_all is turned into an exception so the single catch
    					// below handles the rollback.
    					if (insert_all(args) == false)
					    throw new Exception(" Greska - kod dodavanja zapisnika");
					con.commit();
		       }
		       catch (Exception sqle)
		       {
					try
					{
						// Rollback undoes every tbroj increment and row write of this run, so the
						// reserved numbers are not used up.
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");

					  	Greska( sqle.getLocalizedMessage() );
					}
					catch (Exception e1) {} 
		       }
		       try
		       {
		       	con.setAutoCommit(true);
		       }
		       catch (Exception e1) {}
	        }
        }
        });

      // Clear only reloads the store code and name through clear_all.
      wcancel.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e )
        {  
		      clear_all()	;
        }  } );

    JB_help.addActionListener( new ActionListener() {
	   public void actionPerformed(ActionEvent evt) {
    	       String ppp[] = new String [1];
    	       // The help file path is built from helpDirectory and w_prghelp.
    	       ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
    	       try {
                   Fun.run(ppp);
    	       }
    	       catch (Exception e) {
                   e.printStackTrace();
    	       }
    	      }
    	   });
    
    	   wexit.addActionListener( new ActionListener() {
	       public void actionPerformed( ActionEvent e )
	       {  
	       }  } );
             
	       p.add(wartikli) ;
		   p.add(wok)    ;
		   p.add(wcancel);
		   p.add(wstampa);
		   p.add(JB_help);
		   p.add(wexit)  ;
		   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		   p.setLayout(leftBox1)                     ;
		  
		   JPanel contentPane = new JPanel();
		   BoxLayout box = new BoxLayout(contentPane, 
				 BoxLayout.Y_AXIS);
		   contentPane.setLayout(box)                     ;
		   contentPane.add(leftPane);
		   contentPane.add(p); 
	
		   //
		   // tabela
		   //-------------------------------------------------------------------------------------------------		   
		  
			Object[][] stats = getFileStats();

			// JTable asks this before every edit, so it doubles as the entry check. A refusal
			// shows its reason in poruka and returns false. As a side effect it disables the
			// Artikli button and records the row in w_y.
			jt = new JTable(stats, titles) {
			   public boolean isCellEditable(int rowIndex, int mColIndex) {

			       wartikli.setEnabled(false);

			       // While the header is still editable, nothing in the table can be edited until
			       // ctrl_all accepts w_sifprom.
			       if ( ( w_datum.isEditable() ) && ( ! ctrl_all() ) ){
				   return( false  );
			       }
			       if (jt.getValueAt(rowIndex,1).toString().compareTo("")!=0)
			       {
				   w_y = rowIndex;
			       }
			       
			       // The sequence number is fixed, and the name in column 2 is only ever written
			       // by read_art_1.
			       if ( mColIndex == 0 ) {
			           return false;
			       }
			       
			       if ( mColIndex == 1)	{
				   if (w_mijenjanje != 0) {
				       return false;
				   }
				   w_editor=0;
			       }
			       
			       if ( mColIndex == 2 ) {
				   return false;
			       }
			       
			       // pppp is this row's article code; an empty or non-numeric cell gives 0.
			       int pppp = 0;
			       
			       try
				   {
				       pppp = Integer.parseInt(jt.getValueAt(rowIndex,1).toString());
				   }
			       catch (Exception ep)
				   {
				       pppp = 0;	
				   } 

			       // Quantity can only be entered once the row has an article.
			       if (mColIndex == 5)	{
				   if (pppp == 0 ) {
				       poruka.setForeground(Color.red);
				       poruka.setText( (Fun.Convert("Unesi {ifru artikla za po~etak")));
				       return false;
				   }
			       }
			       
			       // pppp1 is the previous row's code. For row 0, getValueAt(-1, 1) throws and
			       // pppp1 becomes 0, which the rowIndex > 0 test then ignores. Example: editing
			       // row 3 while row 2's article cell is empty shows a message naming row 3 and
			       // refuses, so rows fill without gaps, which insert_all relies on when it stops
			       // at the first empty article.
			       int pppp1 = 0;
			       
			       try
				   {
				       pppp1 = Integer.parseInt(jt.getValueAt(rowIndex-1,1).toString());
				   }
			       
			       catch (Exception ep)
				   {
				       pppp1 = 0;	
				   }
			       
			       if ( ( rowIndex > 0 ) && ( pppp1 == 0 ) ) {
				   poruka.setForeground(Color.red);
			       poruka.setText( (Fun.Convert("Unesi prije stavku broj "+rowIndex)));
				   return false;
			       }
			       
			       // Accepted: the message line is cleared and turned green for the next notice.
			       werrmsg = "   ";
			       poruka.setText( werrmsg); 
			       poruka.setForeground(Color.green.darker());
			       return true;
			   }
			       };
			       
			       // Enter is bound to selectNextColumnCell in all three input maps, so it moves
			       // to the next column instead of the next row.
			       KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
			       jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enter, "selectNextColumnCell");
			       jt.getInputMap(JComponent.WHEN_FOCUSED).put(enter, "selectNextColumnCell");
			       jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enter, "selectNextColumnCell");
			       
			       // Auto-resize is off so the preferred widths set below are kept, with
			       // horizontal scrolling when they exceed the window.
			       jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
			       // All selection is off; cells are reached by editing only.
			       jt.setRowSelectionAllowed(false);
			       jt.setColumnSelectionAllowed(false);
			       jt.setCellSelectionEnabled(false);
			       Font pomfont = new Font("Dialog", Font.BOLD, 15);
			       jt.getTableHeader().setFont(pomfont);
			       
			       MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			       
			       // Every column header uses the multi-line renderer so the \n in titles takes
			       // effect.
			       Enumeration enum1 = jt.getColumnModel().getColumns();
			       while (enum1.hasMoreElements()) {
				   ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
			       }
			       
			       
			       jt.getColumnModel().getColumn(0).setPreferredWidth(60);
			       
			       jt.getColumnModel().getColumn(1).setPreferredWidth(132);
			       
			       jt.getColumnModel().getColumn(2).setPreferredWidth(340);
			       
			       jt.getColumnModel().getColumn(3).setPreferredWidth(80);
			       
			       jt.getColumnModel().getColumn(4).setPreferredWidth(80);
			       
			       jt.getColumnModel().getColumn(5).setPreferredWidth(80);
			       
			       DefaultTableCellRenderer renderer =  new DefaultTableCellRenderer();
			       renderer.setHorizontalAlignment(SwingConstants.RIGHT);
			       
			       DefaultTableCellRenderer centar =  new DefaultTableCellRenderer();
			       centar.setHorizontalAlignment(SwingConstants.CENTER);


			       TableColumn redni   = jt.getColumnModel().getColumn(0);
			       
			       // The sequence number and article code are right-aligned; columns 3 to 5 go
			       // through DecimalRenderer with the kune pattern.
			       redni.setCellRenderer(renderer);
			       
			       TableColumn art   = jt.getColumnModel().getColumn(1);
			       
			       art.setCellRenderer(renderer);

			       
			       TableColumn st_cije   = jt.getColumnModel().getColumn(3);
			       
			       st_cije.setCellRenderer(new DecimalRenderer(kune));
			       

			       TableColumn nova_cije     = jt.getColumnModel().getColumn(4);
			       nova_cije.setCellRenderer(new DecimalRenderer(kune));
			       
			       TableColumn kolicina     = jt.getColumnModel().getColumn(5);
			       kolicina.setCellRenderer(new DecimalRenderer(kune));
			       
			       // Article edits are validated and fill the row through Cell_1_Editor; both
			       // price columns share Cell_2_Editor and the quantity uses Cell_3_Editor.
			       art.setCellEditor(new Cell_1_Editor());
			       
			       st_cije.setCellEditor(new Cell_2_Editor());
			       
			       nova_cije.setCellEditor(new Cell_2_Editor());
			       			       
			       kolicina.setCellEditor(new Cell_3_Editor());

	    int sifprom = 0	;
	    try
	    {
		// The default sifprom comes from Fun.GetCheck for Mp62p01 and SIFPROM; any failure,
		// including a non-numeric value, leaves 0, which ctrl_all later refuses.
		sifprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp62p01","SIFPROM").trim()); 
	    } 
	   
	    catch (Exception ep)
	    {   
		sifprom = 0;
	    }

	    w_sifprom.setValue(new Integer(sifprom));

	    // When the t_takcije2_gla/t_akcije2_sta pair is not found or loading fails, the frame is
	    // disposed and construction ends without a content pane.
	    if ( ! citaj_zapisnik ( args ) ) {
		f1.setVisible(false);
		f1.dispose();
		return;
	    }

	    // From here on w_trgovina is the siftrg_sta store, so every write in insert_all goes
	    // there, whereas citaj_zapisnik above read the document lines with the store from args[3].
	    w_siftrg.setValue(new Integer(w_siftrg_zap));	
	    w_trgovina = w_siftrg_zap + "";
		        
	    // In automatic mode the frame is disposed before the table is placed; main_1 then does the
	    // work through automatska_obrada.
	    if ( w_automatika == 1) {

		Fun.MyDebug( "automatikaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa" );
		f1.setVisible(false);
		f1.dispose();
		return;
	    }
	    
		       JScrollPane jsp = new JScrollPane(jt)                 ;
		       contentPane.add(jsp, BorderLayout.SOUTH) ;

			       setContentPane(contentPane);
			  }

	public void actionPerformed(ActionEvent e) {
	}

	  //
	  // Artikal - editor kolone sa sifrom artikla
	  //========================
	 
	public    class Cell_1_Editor extends AbstractCellEditor
	    implements TableCellEditor {
	    
	    /**
	     * One text field is reused for every article edit.
	     */
	    JComponent component = new JTextField();
	    /**
	     * Loads the cell text, enables Artikli, publishes the field as p_artikal and moves
	     * w_editor from 0 to 1; Fun.registerEnter is applied to the field on each call.
	     */
	    public Component getTableCellEditorComponent(
							 JTable table, Object value, boolean isSelected,
							 int rowIndex, int vColIndex) {
    
		Fun.registerEnter(component);
		    
		    ((JTextField)component).setText((value == null) ? "" : value.toString());
    
	    
		    wartikli.setEnabled(true);
    
		    if (w_editor == 0) {
			w_editor = 1;
		    }
		    
		    w_editor1 = 0;
		    
		    p_artikal = component;
		    
		    return component;
		    
		}
	    
	    public Object getCellEditorValue() {
		
		return ((JTextField)component).getText();
		
	    }
	    /**
	     * Refuses empty input. Then ctrl_art must resolve the text as a barcode or an article code
	     * and fill columns 1 to 3 of the editing row; only after that is the edit committed.
	     * Returning false keeps the editor open with the reason in poruka.
	     */
	    public boolean stopCellEditing() {
		
		String s = (String)getCellEditorValue();

		if (s.compareTo("")==0)
		    {
			werrmsg = Fun.Convert("Unos artikla je obavezan !");
			poruka.setForeground(Color.red);
			poruka.setText(werrmsg );
			return false;
		    }    
		
		werrmsg = "          ";
		poruka.setText( werrmsg );  
		poruka.setForeground(Color.green.darker());
		
		if( ! ctrl_art(s,jt.getEditingRow()) ) return false;
		
		wartikli.setEnabled(false);
		
		w_y = jt.getEditingRow();

		// The 1 to 2 step records that an article code has been accepted since the editor opened.
		if (w_editor==1)
		    {
			w_editor=2;
		    }
	    
		return super.stopCellEditing();
	    }   
	}
	
	/**
	 * Editor for both price columns: a zero cell opens empty so typing does not append to 0.00,
	 * and the text is turned back into a Double with MyDouble.parseDouble; it adds no checks of
	 * its own.
	 */
	public    class Cell_2_Editor extends AbstractCellEditor
	    implements TableCellEditor {

	    DecimalFormat	kune	                = new DecimalFormat("##,###,##0.00");
	    DecimalFormat	posto	                = new DecimalFormat("##0.00");	    
	    
	    JComponent component = new JFormattedTextField( kune );


	    
	    public Component getTableCellEditorComponent(
							 JTable table, Object value, boolean isSelected,
							 int rowIndex, int vColIndex) {

		Fun.registerEnter(component);

		// The cast needs a Double in the cell; getFileStats and citaj_zapisnik only ever put
		// Doubles in columns 3 to 5.
		if (((Double)value).doubleValue() == 0) {
		    ((JFormattedTextField)component).setValue(null);
		}
		else {
		    ((JFormattedTextField)component).setValue(value);
		 }
		return component;
		
	    }
	    
	    public Object getCellEditorValue() {

		String ppp = ((JTextField)component).getText();
		Double ppd = new Double(MyDouble.parseDouble(ppp));
		
		return ppd;
		
	    }
	    public boolean stopCellEditing() {

		return super.stopCellEditing();
	    }   
	    
	}

	/**
	 * Quantity editor, built like Cell_2_Editor; stopping it also records the value in
	 * tartikli_kolicina and advances w_y.
	 */
	public    class Cell_3_Editor extends AbstractCellEditor
	    implements TableCellEditor {

	    DecimalFormat	kune	                = new DecimalFormat("##,###,##0.00");
	    DecimalFormat	posto	                = new DecimalFormat("##0.00");	    
	    
	    JComponent component = new JFormattedTextField( kune );


	    
	    public Component getTableCellEditorComponent(
							 JTable table, Object value, boolean isSelected,
							 int rowIndex, int vColIndex) {

		Fun.registerEnter(component);

		if (((Double)value).doubleValue() == 0) {
		    ((JFormattedTextField)component).setValue(null);
		}
		else {
		    ((JFormattedTextField)component).setValue(value);
		 }
		return component;
		
	    }
	    
	    public Object getCellEditorValue() {

		String ppp = ((JTextField)component).getText();
		Double ppd = new Double(MyDouble.parseDouble(ppp));
		
		return ppd;
		
	    }
	    public boolean stopCellEditing() {

		
		String s = ((JTextField)component).getText();
		tartikli_kolicina = MyDouble.parseDouble(s);
			
		// w_y moves to the next row once a quantity is accepted.
		w_y++;
	    	    	
		return super.stopCellEditing();
	    }   
	    
	}
    
    
	  //
	  // funkcije
	  //==========================================
	
	  private boolean ctrl_all()   {
    
	    // Header check used by OK, automatic mode and isCellEditable: w_sifprom must parse to a
	    // non-zero number and have at most 4 characters, and non-numeric text makes parseInt throw
	    // to the caller. Example: 0 is refused with focus moved to the field, 12345 is refused by
	    // the length rule, and 15 passes and clears the message.
	    int pom = 0;

	    pom = Integer.parseInt(w_sifprom.getText());	
		if(pom == 0) 
		   {
	    w_sifprom.requestFocus();
		poruka.setForeground(Color.red);
		poruka.setText( (Fun.Convert("Unos {ifre prometa je obavezan !!")));
			return( false );
		   }
	
	    if(w_sifprom.getText().trim().length() > 4) 
		   {
	    w_sifprom.requestFocus();
		poruka.setForeground(Color.red);
		poruka.setText( (Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!")));
			return( false );
		   }

		poruka.setForeground(Color.red);
	    poruka.setText( (Fun.Convert("  ")));
		return( true );
	     }
    
	  /**
	   * Tries the text first as a barcode in tbarcod. A hit replaces it with the linked sifart for
	   * read_art_1; a miss passes the text itself as an article code. An unknown barcode too long
	   * for an int then fails in Integer.parseInt inside read_art_1 and returns false without a
	   * message.
	   */
	  private boolean ctrl_art(String s, int red)  {
	
	    if (! read_art_2(s) ) {
		if (! read_art_1(s,red) ) {
		    return false;
		}
	    }
	    else {
		if (! read_art_1(temp_art,red) ) {
		    return false;
		}
	    }
	    
	    poruka.setForeground(Color.red);
	    poruka.setText((Fun.Convert("  ")));
		return( true );
	     }
    
	  /**
	   * Needs both the tartikli row and a tcijene row for the current w_trgovina, so an article
	   * with no price in that store is reported as not existing. On a hit it writes code, name and
	   * cijena1 into columns 1, 2 and 3 of row red, which puts the store's current price in column
	   * 3.
	   */
	  private boolean read_art_1(String s, int red) {

	    /* cita artikal i popunjava red u tabeli
	     */
	    try
		{
		    
	    String sql = "select t1.sifart ,      ";
	    sql = sql + "                        t1.nazart ,      ";
	    sql = sql + "                        t2.cijena1       ";
	    sql = sql + "          from tartikli t1 ,                    ";
	    sql = sql + "               tcijene t2                       ";
	    // The code is parsed as int before it is concatenated, so non-numeric input throws and
	    // ends in the catch with false.
	    sql = sql + " where          t1.sifart    = "+ Integer.parseInt(s.trim());
	    sql = sql + " and     t2.sifart    = "+ Integer.parseInt(s.trim());
	    sql = sql + " and     t2.poduzece  = "+ w_poduzece;
	    sql = sql + " and     t1.poduzece  = "+ w_poduzece;
	    sql = sql + " and     t2.siftrg    = "+ w_trgovina;

	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);

	    if (rs.next()) 
		{
		    jt.setValueAt(rs.getString("sifart"),red,1);
		    jt.setValueAt(rs.getString("nazart"),red,2);
		    jt.setValueAt(new Double(rs.getDouble("cijena1")),red,3);
		    stmt_read.close();	
 
		    return true;		
		}
	    else 
		{
		    poruka.setForeground(Color.red);
		    poruka.setText((Fun.Convert("[ifra artikla ne postoji !! ")));
		    stmt_read.close();	
		    return false;		
		}
	    
    }
	    catch (Exception sqle) 
		    {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		    }
		}


    /**
     * Barcode lookup: the text is bound as a string, so leading zeros are kept, and on a match
     * temp_art receives sifart as text.
     */
    private boolean read_art_2(String s) {

	    /* trazi sifru artikla prema barkodu
	     */
	    try
		{
		    
	    String sql = " select * from tbarcod  ";
	    sql = sql + " where barcode  = ?";
	    sql = sql + "   and poduzece = " + w_poduzece;
	    
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, s.trim());
	    ResultSet rs = stmt_read.executeQuery();

	    if (rs.next()) 
		{
		    temp_art = rs.getString("sifart");
		    stmt_read.close();	
		    return true;		
		}
	    else 
		{
		    stmt_read.close();	
		    return false;		
		}
	    
	}
	    catch (Exception sqle) 
		    {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		    }
		}

    /**
     * Two lookups in sequence. First the article with a left join to its tcijene row, from which
     * only sifpor and pet are kept; then the tporstop row for that sifpor with status 0, whose
     * four rates and marks go into fields. A missing article or missing rates returns false with a
     * message. Every writer that needs rates calls this first, so tartikli_pet and tporstop_stopa1
     * belong to the row being written.
     */
    private boolean read_art_za_insert(String s) {
 
	    try
		{
		    
	    String sql = "select t1.sifart ,      ";
	    sql = sql + "                        t1.nazart ,      ";
	    sql = sql + "                        t1.sifpor ,      ";
	    sql = sql + "                        t1.pet    ,      ";
	    sql = sql + "                        t2.cijena1       ";
	    sql = sql + "          from tartikli t1               ";
	    sql = sql + "           left join tcijene t2 on t1.poduzece = t2.poduzece ";
	    sql = sql + " and   t1.sifart=t2.sifart  and    t2.siftrg    = "+ w_trgovina;
	    sql = sql + "  where " ;
	    sql = sql + "         t1.sifart    = ?";
	    sql = sql + " and     t1.poduzece  = "+ w_poduzece;

	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(s.trim()));
	    ResultSet rs = stmt_read.executeQuery();

	    if (rs.next()) 
		{
		    // A null sifpor makes parseInt throw, and the article then counts as unreadable.
		    tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
		    tartikli_pet    = Fun.myGetDouble(rs, "pet") ;
		    stmt_read.close();	
		}
	    else 
		{
		    poruka.setForeground(Color.red);
		    poruka.setText((Fun.Convert("[ifra artikla ne postoji !! ")));
		    stmt_read.close();	
		    return false;		
		}
	    
    }
	    catch (Exception sqle) 
		    {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		    }
	    
	    try 
		{
		    
	    // Only reached when the article was found, because the else branch above returns.
	    String sql = "select *             from ";
	    sql = sql + "          tporstop where  sifpor = " + tartikli_sifpor;
	    sql = sql + " and ";
	    sql = sql + " status =  0 ";
	    sql = sql + " and  poduzece  = " + w_poduzece;

	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);

	    if (rs.next()) 
		{
		    // Rates are stored as text; a null rate column throws in trim and the method returns
		    // false.
		    tporstop_stopa1  = Double.parseDouble(rs.getString("stopa1").trim());
		    tporstop_oznaka1 = rs.getString("oznaka1").trim();
		    tporstop_stopa2  = Double.parseDouble(rs.getString("stopa2").trim());
		    tporstop_oznaka2 = rs.getString("oznaka2").trim();
		    tporstop_stopa3  = Double.parseDouble(rs.getString("stopa3").trim());
		    tporstop_oznaka3 = rs.getString("oznaka3").trim();
		    tporstop_stopa4  = Double.parseDouble(rs.getString("stopa4").trim());
		    tporstop_oznaka4 = rs.getString("oznaka4").trim();

		    stmt_read.close();	
		    return true;		
		}
	    else 
		{
		    poruka.setForeground(Color.red);
		    poruka.setText((Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !")));
		    stmt_read.close();
	       return false;		
		}
    }
	    catch (Exception sqle) 
		    {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		    }
		}

    /**
     * Writes everything for the loaded table. An empty first article cell means nothing to write:
     * it shows a message and returns true, so the caller commits an empty transaction. Numbers and
     * the two headers are created only while w_datum is editable. protect_glava at the end locks
     * it, so a later OK reuses the same numbers, and because each per-row writer updates an
     * existing row rather than inserting, it rewrites the same rows.
     */
    private boolean insert_all(String [] args) {

	    if ( jt.getValueAt(0,1).toString().compareTo("") == 0 ) {
		poruka.setForeground(Color.red);
		poruka.setText((Fun.Convert(" Nema stavaka za zapisnik !")));
		return( true );
	    }
	    
	    if (w_datum.isEditable())
	    {

				// Each number is read, then stored incremented in the same transaction; the value
				// read is the one used and the stored one is the next free number.
				if (citaj_broj_zapisnika() == false)
				 	return( false );


				if (update_broj_zapisnika() == false)
				 	return( false );

				if (citaj_broj() == false) return( false );

				// update_broj advances sifdok 500 by two because the two headers take
				// insert_bropri and insert_bropri + 1. Example: tbroj holds 40, the headers become
				// 40 and 41, and tbroj is set to 42.
				if (update_broj() == false) return( false );

				if (citaj_broj_tk() == false) return( false );


				if (update_broj_tk() == false) return( false );
		
				if (dodaj_glavu_primke() == false) return( false );			   
	    }

		// Tax totals start from zero on each run.
		porezi = getPorezi();
    	int i= 0;
    	// Stops at the first row whose article cell is empty, so rows after a gap are never
    	// written.
    	for ( i=0; i < wbrojac && jt.getValueAt(i,1).toString().compareTo("") != 0 ;i++)
		{

				// Order matters. dodaj_stavku_prim runs read_art_za_insert and Mp62p02_Kalk, whose
				// s_kalkulacija_8 and s_kalkulacija_15 dodaj_cijenu then stores.
				// dodaj_stavku_prim1 captures old_mpcije before rewriting jmpvrije, and
				// dodaj_zalihe and dodaj_u_tk subtract it.
				if (dodaj_stavku_prim(i) == false) return(false);
				if (dodaj_cijenu(i)      == false) return(false);
				if (dodaj_stavku_prim1(i) == false) return(false);
	   			if (dodaj_zalihe(i)     == false) return(false);
				if (dodaj_zapisnik(i)    == false) return(false);
	   			if (dodaj_u_tk(i)        == false) return(false); 
			
				// Cleared so one row's previous values cannot carry into the next.
				old_kolicina = 0;
				old_mpcije = 0;
	 
		}

		if ( update_status_tpromc_prep(args) == false) return(false);
		
		// Marks the t_akcije2_sta line as started, with insert_brpromc recorded.
		if ( update_status_akcije() == false) return(false);
		
		// Shows the tpromc number, which also lets the print button proceed, and locks the header.
		w_brpromc.setValue(new Integer(insert_brpromc));
		protect_glava();

		poruka.setForeground(Color.green.darker());
		// The message names both consecutive document numbers.
		poruka.setText(Fun.Convert("Kreirane su primke br. "+insert_bropri+" i "+(insert_bropri+1)));

		return( true );
	    
	}

    	private boolean citaj_broj_zapisnika() {
 		
	    try {
		
		// The sifdok 501 counter for this company, year and store supplies the tpromc number.
		String sql = "select broj          from "
		    +	 "       tbroj        where	" 
		    +    " poduzece  = " + w_poduzece 
		    +    "   and godina    = " + w_godina		 
		    +    "   and oj        = " + w_trgovina		 
		    +    "   and sifdok    =  501 ";
		
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		if (rs.next()) {
		    insert_brpromc = Integer.parseInt(rs.getString(1));			
		    rs.close();			
		    stmt_read.close();
		    return( true );	
		}
		
		// A missing counter row stops the whole run: message, Greska dialog, and false so the
		// caller rolls back.
		poruka.setForeground(Color.red);
		poruka.setText((Fun.Convert("Broj 501 misteriozno nestao :)) ")));
		Greska("Fale brojevi dokumenta 501 !!!! - fatal error !");
		rs.close();
		stmt_read.close();	
		return false;		
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());	
		return false;
	    }
	}
    
	private boolean update_broj_zapisnika() {
    
	    try {
		PreparedStatement stmt = con.prepareStatement(
							      "update tbroj         "  
							      + "set broj = ?      "
							      + "where poduzece  = " + w_poduzece
							      + "   and godina    = " + w_godina
							      + "   and oj        = " + w_trgovina
							      + "   and sifdok    =  501 "     
							      );
		
		// Stores the next free number; insert_brpromc itself stays the one used by this run.
		stmt.setInt(1, (insert_brpromc+1));
		stmt.executeUpdate();
		return( true );	
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());	
		return false;
	    }
	}
    
	private boolean citaj_broj() {

	    try {
		
	    // The sifdok 500 counter supplies the document numbers of both headers.
	    String sql = "select broj          from "
		    +	 "       tbroj        where	" 
		    +    " poduzece  = " + w_poduzece 
		    +    "   and godina    = " + w_godina		 
		    +    "   and oj        = " + w_trgovina		 
		    +    "   and sifdok    =  500 ";
		
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		if (rs.next()) {
		    insert_bropri = Integer.parseInt(rs.getString(1));	
		    rs.close();			
		    stmt_read.close();
		    return( true );	
		}
		
		poruka.setForeground(Color.red);	
		poruka.setText((Fun.Convert("Broj 500 misteriozno nestao :)) ")));
		rs.close();
		stmt_read.close();	
		return false;		
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());	
		return false;
	    }
	}
    
	private boolean update_broj() {
    
	    try {
		// dvije primke: nove cijene i knjizenje
		PreparedStatement stmt = con.prepareStatement(
							      "update tbroj         "  
							      + "set broj = ?      "
							      + "where poduzece  = " + w_poduzece
							      + "   and godina    = " + w_godina
							      + "   and oj        = " + w_trgovina
							      + "   and sifdok    =  500 "     
							      );
		
		stmt.setInt(1, (insert_bropri+2));
		stmt.executeUpdate();
		return( true );	
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());	
		return false;
	    }
	}
    
	private boolean citaj_broj_tk() {

	    try {
		
	    // The sifdok 550 counter supplies the trgok redbr, which the second header stores in
	    // column 6 and dodaj_u_tk uses.
	    String sql = "select broj          from "
		    +	 "       tbroj        where	" 
		    +    " poduzece  = " + w_poduzece 
		    +    "   and godina    = " + w_godina		 
		    +    "   and oj        = " + w_trgovina		 
		    +    "   and sifdok    =  550 ";
		
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		if (rs.next()) {
		    insert_brojtk = Integer.parseInt(rs.getString(1));	
		    rs.close();			
		    stmt_read.close();
		    return( true );	
		}
		
		poruka.setForeground(Color.red);	
		poruka.setText((Fun.Convert("Broj 550 misteriozno nestao :)) ")));
		rs.close();
		stmt_read.close();	
		return false;		
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());	
		return false;
	    }
 
	}
    
	private boolean update_broj_tk() {
    
	    try {
		PreparedStatement stmt = con.prepareStatement(
							      "update tbroj         "  
							      + "set broj = ?      "
							      + "where poduzece  = " + w_poduzece
							      + "   and godina    = " + w_godina
							      + "   and oj        = " + w_trgovina
							      + "   and sifdok    =  550 "     
							      );
		
		// Only one trgok row is used per run, so this counter advances by one.
		stmt.setInt(1, (insert_brojtk+1));
		stmt.executeUpdate();
		return( true );	
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());	
		return false;
	    }
	}
    
	/**
	 * Inserts two tprigla_mp headers that differ in number (insert_bropri and insert_bropri + 1),
	 * description text and column 6, which is 0 for the first and insert_brojtk for the second.
	 * Dates come from w_datum for column 7 and w_sysdat for column 15. Columns given as literal
	 * null take no parameter, so parameters past 11 sit at higher column positions.
	 */
	private boolean dodaj_glavu_primke() {
	    
	    try {

		//
		// glava primke s novim cijenama
		// =========================

		PreparedStatement stmt = con.prepareStatement(
								"insert into tprigla_mp " +
								"values ( " +
								"?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",null" +	
								",?" +
								",null" +	
								",?" +
								",null" +	
								",?" +
								",?" +
								",?" +
								",?" +
								")" 
								);
		
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_trgovina));
		stmt.setInt(3, Integer.parseInt(w_godina));       
		stmt.setInt(4, insert_bropri);
		stmt.setInt(5, 0);        				
		stmt.setInt(6, 0);
		try {
		    
		    ddd = w_datum.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    // Reorders the dd/MM/yyyy-shaped text into yyyy-MM-dd, the only form
		    // java.sql.Date.valueOf accepts.
		    novi_datum =  dyear +"-" + dmonth +"-" + dday;
		    
		    stmt.setDate(7, java.sql.Date.valueOf(novi_datum)) ;
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		
		stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));	
		stmt.setString(9,"Zapisnik o promjeni cijena - nove cijene");		
		stmt.setInt(10,  Integer.parseInt(w_sifprom.getText()));		
		stmt.setString(11,"  ");		
		stmt.setString(12,"  ");		
		stmt.setString(13,"  ");		
		stmt.setString(14,"  ");
		try {
		    
		    ddd = w_sysdat.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum =  dyear +"-" + dmonth +"-" + dday;
		    
		    stmt.setDate(15, java.sql.Date.valueOf(novi_datum)) ;
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		
		stmt.setInt(16,1);	
		stmt.setString(17,w_operater);			
		
		stmt.executeUpdate();
		stmt.close();		
		
		
		// druga glava - knjizenje
		// ===========================================
		
		
		stmt = con.prepareStatement(
						"insert into tprigla_mp " +
						"values ( " +
						"?" +
						",?" +
						",?" +
						",?" +
						",?" +
						",?" +
						",?" +
						",?" +
						",?" +
						",?" +
						",?" +
						",null" +	
						",?" +
						",null" +	
						",?" +
						",null" +	
						",?" +
						",?" +
						",?" +
						",?" +
						")" 
		);
		
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_trgovina));
		stmt.setInt(3, Integer.parseInt(w_godina));
		stmt.setInt(4, insert_bropri + 1);
		stmt.setInt(5, 0);        	
		// The second header carries the trgok redbr that citaj_brojtk later reads back as brtrgok.
		stmt.setInt(6, insert_brojtk);
		try {
		    
		    ddd = w_datum.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum =  dyear +"-" + dmonth +"-" + dday;
		    
		    stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		
		stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));	
		stmt.setString(9,"Zapisnik o promjeni cijena - knjizenje");		
		stmt.setInt(10,  Integer.parseInt(w_sifprom.getText()));	
		stmt.setString(11,"  ");		
		stmt.setString(12,"  ");		
		stmt.setString(13,"  ");		
		stmt.setString(14,"  ");			

		
		try
		{
		    ddd = w_sysdat.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum =  dyear +"-" + dmonth +"-" + dday;
		    
		    stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		stmt.setInt(16,1);	
		stmt.setString(17,w_operater);			
		
		stmt.executeUpdate();
		stmt.close();		

		return( true );	
		
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());	
		return false;
	    } 
	}
    
	/**
	 * Upsert of the first document's line, keyed by insert_bropri and the sequence number in
	 * column 0: an existing line is updated, otherwise a new one is inserted.
	 */
	private boolean dodaj_stavku_prim(int w_y) {

	    
	    try {

		ddd = w_datum.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		
	    } 
	    
	    catch (Exception sqlf) {
		System.out.println(sqlf);
	    }
 
	    try {
		
	    String sql = "select kolicina,mpcije    from " 
		    +	 "         tprista_mp   where " 
		    +    " poduzece  = " + w_poduzece 
		    +    "   and siftrg    = " + w_trgovina 
		    +    "   and godpri    = " + w_godina		 
		    +    "   and bropri    = " + insert_bropri
		    +    "   and brstapri  = " + jt.getValueAt(w_y,0).toString();

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		if (rs.next()) {
		    
		    if (update_stavka_primke(w_y) == false) return false;
		    
		} 
		
		else {
		    if (dodaj_stavku_primke(w_y) == false) return false;
		}
		
		rs.close();			
		stmt_read.close();
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }

	    return true; 
	}
    
	/**
	 * Recomputes the first document's line. read_art_za_insert loads sifpor, pet and rates. The
	 * document price minus pet goes to Mp62p02_Kalk through par, and the s_* fields it fills are
	 * bound to the SET list, while kolicina is written as 0.
	 */
	private boolean update_stavka_primke(int w_y) {
	

	    try {
			
		PreparedStatement stmt = con.prepareStatement(
							      "update tprista_mp         "  
							      + "set kolicina  = ? ,         "   //1
							      + "formula   = ? ,         "
							      + "fakcije   = ? ,         "   //3
							      + "fakrab    = ? ,         "
							      + "ozrab     = ? ,         "
							      + "zavtro1   = ? ,         "   //6
							      + "oztros1   = ? ,         "
							      + "zavtro2   = ? ,         "   //8
							      + "oztros2   = ? ,         "
							      + "zavtro3   = ? ,         "
							      + "oztros3   = ? ,         "  
							      + "mpmarza   = ? ,         "   //12
							      + "ozmpmar   = ? ,         "
							      + "sifpor    = ? ,         "   //14
							      + "jporez    = ? ,         "
							      + "vporez    = ? ,         "   //16
							      + "mpcije    = ? ,         "
							      + "sifoper   = ? ,         "
							      + "jfakvrije = ? ,         "
							      + "jnabvrije = ? ,         "
							      + "jrabat    = ? ,         "  
							      + "jtros1    = ? ,         "
							      + "jtros2    = ? ,         "
							      + "jtros3    = ? ,         "  
							      + "jmpmarza  = ? ,         "
							      + "stopapor  = ? ,         "  
							      + "jmpvrije  = ? ,         "
							      + "pet       = ? ,         "
							      + "vpet      = ?      "


							      + "where poduzece  = " + w_poduzece
							      + "   and siftrg    = " + w_trgovina 
							      + "   and godpri    = " + w_godina		 
							      + "   and bropri    = " + insert_bropri
							      + "   and brstapri  = " + jt.getValueAt(w_y,0).toString()	);
		
		// Without article data or tax rates there is nothing to calculate, so the row fails.
		if ( ! read_art_za_insert(jt.getValueAt(w_y,1).toString() ) )
		{
		    poruka.setForeground(Color.green.darker());
		    poruka.setText( "Greška kod čitanja artikla !!!" );
		    return false;
		}

		 w_kolicna	= Double.parseDouble(jt.getValueAt(w_y,5).toString() 	  );
		 w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString() 	);
		 // The document price in column 4 minus pet; for example 12.50 with pet 0.50 gives 12.00.
		 w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString()) - tartikli_pet;

		 // Tax share of a gross amount: with stopa1 25, w_pstp = 2500 / 125 = 20, so a gross 12.00
		 // splits into c_pom 2.40 tax and c_pom1 9.60.
		 w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);
		 
		 c_pom = w_mpcije*w_pstp/100;
		 c_pom1 = w_mpcije - c_pom;
		 
		 BigDecimal amount= new BigDecimal(0);
		 BigDecimal scaled = new BigDecimal(0);
		 
		 
		 // par carries the context, a program key, the article code, insert_bropri, the net price
		 // both raw and as two-decimal text, the date text and a "0"; the remaining slots stay
		 // empty.
		 String [] par = {"","","","","","","","","","","","","","","","","","","","","",""};
		 
		 par[0] = w_poduzece;
		 par[1] = w_nivo;
		 par[2] = w_skladiste;
		 par[3] = w_trgovina;
		 par[4] = w_godina;
		 par[5] = w_status;
		 par[6] = "Mp46p03_1";

		 par[7] = jt.getValueAt(w_y,1).toString()	;
		 par[8] = new String(insert_bropri+""); 
		 par[9] = new String(w_mpcije+""); 		 	    
		 par[10] = w_datum.getText();
		 par[11] = w_poduzece;
		 
		 
		 DecimalFormat	kune	                = new DecimalFormat("######0.00");
		 par[12] = kune.format(w_mpcije);
		 par[13] = "0";
		 		 
		 // kalkulacija puni s_kalkulacija_* i s_j* vrijednosti
 		 Mp62p02_Kalk.main(par,f2);	         
		 
		 // All binds from here on read fields written by the Mp62p02_Kalk call above, so they must
		 // follow it.
		 stmt.setDouble(1, 0);			//kolicina
		 
		 stmt.setInt(2, s_formula);	//formula
		 
		 amount= new BigDecimal(c_pom1);
		 scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
		 
		 stmt.setDouble(3, s_kalkulacija_0);			//fakcije
		 stmt.setDouble(4, s_kalkulacija_1);			//fakrab
		 stmt.setString(5, s_kalkulacija_16);		  	//ozrab 
		 stmt.setDouble(6, s_kalkulacija_4 );
		 stmt.setString(7, s_kalkulacija_17 );
		 stmt.setDouble(8, s_kalkulacija_5 );
		 stmt.setString(9, s_kalkulacija_18 );
		 stmt.setDouble(10, s_kalkulacija_6 );
		 stmt.setString(11, s_kalkulacija_19 );
		 stmt.setDouble(12, s_kalkulacija_7 );			//mpmarza
		 stmt.setString(13, s_kalkulacija_20 );
		 stmt.setInt(14, tartikli_sifpor );
		 stmt.setDouble(15, s_kalkulacija_14 );
		 amount= new BigDecimal(c_pom);
		 scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
		 
		 stmt.setDouble(16, s_kalkulacija_15 );
		 amount= new BigDecimal(w_mpcije);
		 scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
		 
		 stmt.setDouble(17, s_kalkulacija_8 );
		 stmt.setString(18, w_operater);

		 
		 stmt.setDouble(19, s_jfakvrije );
		 stmt.setDouble(20, s_jnabvrije );
		 stmt.setDouble(21, s_jrabat );
		 stmt.setDouble(22, s_jtros1 );
		 stmt.setDouble(23, s_jtros2 );
		 stmt.setDouble(24, s_jtros3 );
		 stmt.setDouble(25, s_jmpmarza );
		 // Rate and pet come from this article's read_art_za_insert, not from the calculation.
		 stmt.setDouble(26, tporstop_stopa1 );
		 stmt.setDouble(27, s_jmpvrije );
		 stmt.setDouble(28, tartikli_pet );   //pet
		 stmt.setDouble(29, tartikli_pet );   //vpet 
		 poruka.setForeground(Color.green.darker());
		 poruka.setText( "Podaci promjienjeni" );

		 int i = 0;
		 double pom_calc = 0;
	
		 // Adds this line to the porezi row with the same sifpor: c_pom1 into column 2, c_pom into
		 // column 3 and the price-difference value into column 4, each rounded half-up to two
		 // decimals first. Example: c_pom1 9.60, c_pom 2.40 and a 2.50 difference on 4 units add
		 // 9.60, 2.40 and 10.00.
		 for (i=0;i< wbrojac_por;i++)
		 {
		     if (((Integer)porezi[i][0]).intValue() == tartikli_sifpor )
		     {   
			 amount= new BigDecimal(c_pom1);
			 scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
			 
			 pom_calc = ((Double)porezi[i][2]).doubleValue() + scaled.doubleValue();
			 porezi[i][2] = new Double(pom_calc);
			 
			 amount= new BigDecimal(c_pom);
			 scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
			 
			 pom_calc = ((Double)porezi[i][3]).doubleValue() + scaled.doubleValue();
			 
			 porezi[i][3] = new Double(pom_calc);

			 amount= new BigDecimal(( w_mpcije - w_stcije )*w_kolicna);
			 scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
			 
			 pom_calc = ((Double)porezi[i][4]).doubleValue() + scaled.doubleValue();
			 
			 porezi[i][4] = new Double(pom_calc);
		     }
		 }
	  	 stmt.executeUpdate();
		 
		 stmt.close();

		 return( true );	
		 
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
	}
    
	/**
	 * Insert counterpart of update_stavka_primke with the key columns added: the date from
	 * w_datum, bropri, the sequence number from column 0, sifart from column 1 and w_sifpart; the
	 * calculation run and the porezi accumulation follow the same steps.
	 */
	private boolean dodaj_stavku_primke(int w_y) {
 
	    try {

		PreparedStatement stmt = con.prepareStatement(
								"insert into tprista_mp " +
								"values ( " +
								"?" +	     //1->poduzece 
								",?" +	    //2->siftrg 
								",?" +	    //3->godpri 
								",?" +	    //4->datpri 
								",?" +	    //5->bropri 
								",?" +	    //6->brstapri 
								",?" +	    //7->sifart 						
								",?" +	    //8->sifpart 
								",?" +	    //9->kolicina 
								",?" +	    //10->formula 
								",?" +	    //11->fakcije 
								",?" +	    //12->fakrab 
								",?" +	    //13->ozrab 
								",?" +	    //14->zavtro1 
								",?" +	    //15->oztros1 
								",?" +	    //16->zavtro2 
								",?" +	    //17->oztros2 
								",?" +	    //18->zavtro3
								",?" +	    //19->oztros3 
								",?" +	    //20->mpmarza 
								",?" +	    //21->ozmpmar 
								",?" +	    //22->sifpor 
								",?" +	    //23->jporez 
								",?" +	    //24->vporez 
								",?" +	    //25->mpcije 
								",?" +	    //26->sifoper 
								",?" +	    //27->jfakvrije 
								",?" +	    //28->jnabvrije 
								",?" +	    //29->jrabat 
								",?" +	    //30->jtros1 
								",?" +	    //31->jtros2 
								",?" +	    //32->jtros3 
								",?" +	    //33->jmpmarza 
								",?" +	    //34->stopapor 
								",?" +	    //35->jmpvrije 
								",?" +	    //36->pet
								",?" +	    //37->vpet 
								
								")" 
								
								);
		
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_trgovina));
		stmt.setInt(3, Integer.parseInt(w_godina));

		try
		{
		    
		    ddd = w_datum.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum =  dyear +"-" + dmonth +"-" + dday;


		    stmt.setDate(4, java.sql.Date.valueOf(novi_datum)) ;
		}
		catch (Exception sqlf)
		{
		    System.out.println(sqlf);
		}
		
		// The article must be readable before any calculation or binding of the calculated
		// columns.
		if (! read_art_za_insert(jt.getValueAt(w_y,1).toString() ) )
		{
		    poruka.setForeground(Color.green.darker());
		    poruka.setText( "Greška kod čitanja artikla 02 !!!" );
		    return false;
		}

		 w_kolicna	= Double.parseDouble(jt.getValueAt(w_y,5).toString() 	  );
		 w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString() 	);
		 w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString()) - tartikli_pet;

		 w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);
		 
		 // c_pom and c_pom1 here feed only the porezi totals, not the inserted columns.
		 c_pom = (w_mpcije -tartikli_pet)*w_pstp/100;
		 c_pom1 = (w_mpcije -tartikli_pet) - c_pom;
		 
		 BigDecimal amount= new BigDecimal(0);
		 BigDecimal scaled = new BigDecimal(0);
		 
		 
		 String [] par = {"","","","","","","","","","","","","","","","","","","","","",""};
		 
		 par[0] = w_poduzece;
		 par[1] = w_nivo;
		 par[2] = w_skladiste;
		 par[3] = w_trgovina;
		 par[4] = w_godina;
		 par[5] = w_status;
		 par[6] = "Mp46p03_1";

		 par[7] = jt.getValueAt(w_y,1).toString()	;
		 par[8] = new String(insert_bropri+""); 
		 par[9] = new String(w_mpcije+""); 		 	    
		 par[10] = w_datum.getText();
		 par[11] = w_poduzece;
		 
		 
		 DecimalFormat	kune	                = new DecimalFormat("######0.00");
		 par[12] = kune.format(w_mpcije);
		 par[13] = "0";
		 		 
		 // kalkulacija puni s_kalkulacija_* i s_j* vrijednosti
 		 Mp62p02_Kalk.main(par,f2);	         
		 
		 stmt.setInt(5, insert_bropri);
		 stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString()) );        											
		 stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y,1).toString()) );            
		 stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));	//sifpart
		 stmt.setDouble(9, 0);			//kolicina
		 
		 stmt.setInt(10, s_formula);	//formula
		 
		 amount= new BigDecimal(c_pom1);
		 scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
		 
		 stmt.setDouble(11, s_kalkulacija_0);			//fakcije
		 stmt.setDouble(12, s_kalkulacija_1);			//fakrab
		 stmt.setString(13, s_kalkulacija_16);		  	//ozrab 
		 stmt.setDouble(14, s_kalkulacija_4 );
		 stmt.setString(15, s_kalkulacija_17 );
		 stmt.setDouble(16, s_kalkulacija_5 );
		 stmt.setString(17, s_kalkulacija_18 );
		 stmt.setDouble(18, s_kalkulacija_6 );
		 stmt.setString(19, s_kalkulacija_19 );
		 stmt.setDouble(20, s_kalkulacija_7 );			//mpmarza
		 stmt.setString(21, s_kalkulacija_20 );
		 stmt.setInt(22, tartikli_sifpor );
		 stmt.setDouble(23, s_kalkulacija_14 );
		 amount= new BigDecimal(c_pom);
		 scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
		 
		 stmt.setDouble(24, s_kalkulacija_15 );
		 amount= new BigDecimal(w_mpcije);
		 scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
		 
		 stmt.setDouble(25, s_kalkulacija_8 );
		 stmt.setString(26, w_operater);

		 
		 stmt.setDouble(27, s_jfakvrije );
		 stmt.setDouble(28, s_jnabvrije );
		 stmt.setDouble(29, s_jrabat );
		 stmt.setDouble(30, s_jtros1 );
		 stmt.setDouble(31, s_jtros2 );
		 stmt.setDouble(32, s_jtros3 );
		 stmt.setDouble(33, s_jmpmarza );
		 stmt.setDouble(34, tporstop_stopa1 );
		 stmt.setDouble(35, s_jmpvrije );
		 
		 stmt.setDouble(36, tartikli_pet );   //pet
		 stmt.setDouble(37, tartikli_pet );   //vpet 
    
		 int i = 0;
		 double pom_calc = 0;
	
		 for (i=0;i< wbrojac_por;i++)
		 {
		     if (((Integer)porezi[i][0]).intValue() == tartikli_sifpor )
		     {   
			 amount= new BigDecimal(c_pom1);
			 scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
			 
			 pom_calc = ((Double)porezi[i][2]).doubleValue() + scaled.doubleValue();
			 porezi[i][2] = new Double(pom_calc);
			 
			 amount= new BigDecimal(c_pom);
			 scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
			 
			 pom_calc = ((Double)porezi[i][3]).doubleValue() + scaled.doubleValue();
			 
			 porezi[i][3] = new Double(pom_calc);

			 amount= new BigDecimal(( w_mpcije - w_stcije )*w_kolicna);
			 scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
			 
			 pom_calc = ((Double)porezi[i][4]).doubleValue() + scaled.doubleValue();
			 
			 porezi[i][4] = new Double(pom_calc);
		     }
		 }

		 // Logs the bound statement before it is executed.
		 Fun.MyDebug(stmt.toString());
		 stmt.executeUpdate();
		 
		 stmt.close();

		 return( true );	
		 
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
	}
    
	/**
	 * Upsert of the second document's line (insert_bropri + 1). Before an existing line is
	 * rewritten, its jmpvrije is kept in old_mpcije; a new line sets old_mpcije to 0. Example: a
	 * repeated run where the line held 10.00 and the new difference is 12.00 leaves old_mpcije
	 * 10.00 for upd_zalihe and update_tk to take back out.
	 */
	private boolean dodaj_stavku_prim1(int w_y) {

	    
	    try {
		
		ddd = w_datum.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		
	    } 
	    
	    catch (Exception sqlf) {
		System.out.println(sqlf);
	    }
	    
	    try {
		String sql = "select kolicina,jmpvrije    from " 
		    +	 "         tprista_mp   where " 
		    +    " poduzece  = " + w_poduzece 
		    +    "   and siftrg    = " + w_trgovina 
		    +    "   and godpri    = " + w_godina		 
		    +    "   and bropri    = " + (insert_bropri+1)
		    +    "   and brstapri  = " + jt.getValueAt(w_y,0).toString();
		
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		if (rs.next()) {
		    
		    old_mpcije   = rs.getDouble("jmpvrije");
		    if (update_stavka_primke1(w_y) == false) return false;
		} 
		else {
		    old_mpcije = 0.00;
		    if (dodaj_stavku_primke1(w_y) == false) return false;
		    
		}
		
		rs.close();			
		stmt_read.close();
		return true;
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
	    
	}
    
	/**
	 * The second document's line carries only the price change: formula 8, every calculation
	 * column 0 or blank, vporez = round(c_pom × quantity, 2) and jmpvrije = round((column 4 −
	 * column 3) × quantity, 2). Example: 10.00 to 12.50 on 4 units at rate 25 gives c_pom 0.50,
	 * vporez 2.00 and jmpvrije 10.00.
	 */
	private boolean update_stavka_primke1(int w_y) {
	    
	    try {

		PreparedStatement stmt = con.prepareStatement(
								"update tprista_mp         "  
								+ "set kolicina  = ? ,         "   //1
								+ "formula   = ? ,         "
								+ "fakcije   = ? ,         "   //3
								+ "fakrab    = ? ,         "
								+ "ozrab     = ? ,         "
								+ "zavtro1   = ? ,         "   //6
								+ "oztros1   = ? ,         "
								+ "zavtro2   = ? ,         "   //8
								+ "oztros2   = ? ,         "
								+ "zavtro3   = ? ,         "
								+ "oztros3   = ? ,         "  
								+ "mpmarza   = ? ,         "   //12
								+ "ozmpmar   = ? ,         "
								+ "sifpor    = ? ,         "   //14
								+ "jporez    = ? ,         "
								+ "vporez    = ? ,         "   //16
								+ "mpcije    = ? ,         "
								+ "sifoper   = ? ,         "
								+ "jfakvrije = ? ,         "
								+ "jnabvrije = ? ,         "
								+ "jrabat    = ? ,         "  
								+ "jtros1    = ? ,         "
								+ "jtros2    = ? ,         "
								+ "jtros3    = ? ,         "  
								+ "jmpmarza  = ? ,         "
								+ "stopapor  = ? ,         "  
								+ "jmpvrije  = ?      "            
								
								
								+ "where poduzece  = " + w_poduzece
								+ "   and siftrg    = " + w_trgovina 
								+ "   and godpri    = " + w_godina		 
								+ "   and bropri    = " + (insert_bropri+1)
								+ "   and brstapri  = " + jt.getValueAt(w_y,0).toString()	);
		
		if ( ! read_art_za_insert(jt.getValueAt(w_y,1).toString() ) )
		{
		    poruka.setForeground(Color.green.darker());
		    poruka.setText( "Greška kod čitanja artikla 03 !!!" );
		    return false;
		}
		
		w_kolicna	= Double.parseDouble(jt.getValueAt(w_y,5).toString() 	  );
		w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString() 	);
		// Unlike the first document, pet is not subtracted here; the full document price is
		// compared with the current price.
		w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString()) ;
		
		w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);
		
		c_pom = (w_mpcije - w_stcije)*w_pstp/100;
		c_pom1 = (w_mpcije - w_stcije) - c_pom;

		stmt.setDouble(1, 0);			//kolicina
		
		stmt.setInt(2, 8);	//formula
		
		stmt.setDouble(3, 0 );			//fakcije
		stmt.setDouble(4, 0 );			//fakrab
		stmt.setString(5, " " );			  	//ozrab 
		stmt.setDouble(6, 0 );
		stmt.setString(7, " " );
		stmt.setDouble(8, 0 );
		stmt.setString(9, " " );
		stmt.setDouble(10, 0 );
		stmt.setString(11, " " );
		stmt.setDouble(12, 0 );			//mpmarza
		stmt.setString(13, " " );
		stmt.setInt(14, tartikli_sifpor );
		stmt.setDouble(15, 0 );
		stmt.setDouble(16, Fun.round(c_pom*w_kolicna,2) );
		// The same rounded values are also summed into w_ukupno_por and w_ukupno.
		w_ukupno_por = w_ukupno_por + Fun.round(c_pom*w_kolicna,2);
		stmt.setDouble(17, 0 );
		stmt.setString(18, w_operater);
		
		stmt.setDouble(19, 0 );
		stmt.setDouble(20, 0 );
		stmt.setDouble(21, 0 );
		stmt.setDouble(22, 0 );
		stmt.setDouble(23, 0 );
		stmt.setDouble(24, 0 );
		stmt.setDouble(25, 0 );
		stmt.setDouble(26, tporstop_stopa1 );
		stmt.setDouble(27, Fun.round((w_mpcije - w_stcije)*w_kolicna,2) );		//jmpvrije
		
		w_ukupno = w_ukupno + Fun.round((w_mpcije - w_stcije)*w_kolicna,2);
		
		poruka.setForeground(Color.green.darker());
		poruka.setText( "Podaci promjenjeni" );
		
		stmt.executeUpdate();
		stmt.close();
		
		return( true );	
		
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
	}
    
	/**
	 * Insert counterpart of update_stavka_primke1: the same price-change values plus the key
	 * columns; this table shape has no pet columns.
	 */
	private boolean dodaj_stavku_primke1(int w_y)
	{
	    
	    try {
		PreparedStatement stmt = con.prepareStatement(
								"insert into tprista_mp " +
								"values ( " +
								"?" +	     //1->poduzece 
								",?" +	    //2->siftrg 
								",?" +	    //3->godpri 
								",?" +	    //4->datpri 
								",?" +	    //5->bropri 
								",?" +	    //6->brstapri 
								",?" +	    //7->sifart 						
								",?" +	    //8->sifpart 
								",?" +	    //9->kolicina 
								",?" +	    //10->formula 
								",?" +	    //11->fakcije 
								",?" +	    //12->fakrab 
								",?" +	    //13->ozrab 
								",?" +	    //14->zavtro1 
								",?" +	    //15->oztros1 
								",?" +	    //16->zavtro2 
								",?" +	    //17->oztros2 
								",?" +	    //18->zavtro3
								",?" +	    //19->oztros3 
								",?" +	    //20->mpmarza 
								",?" +	    //21->ozmpmar 
								",?" +	    //22->sifpor 
								",?" +	    //23->jporez 
								",?" +	    //24->vporez 
								",?" +	    //25->mpcije 
								",?" +	    //26->sifoper 
								",?" +	    //27->jfakvrije 
								",?" +	    //28->jnabvrije 
								",?" +	    //29->jrabat 
								",?" +	    //30->jtros1 
								",?" +	    //31->jtros2 
								",?" +	    //32->jtros3 
								",?" +	    //33->jmpmarza 
								",?" +	    //34->stopapor 
								",?" +	    //35->jmpvrije 
								
								")" 
								
								);
		
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_trgovina));
		stmt.setInt(3, Integer.parseInt(w_godina));
		
		try {
		    ddd = w_datum.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum =  dyear +"-" + dmonth +"-" + dday;
		    
		    stmt.setDate(4, java.sql.Date.valueOf(novi_datum)) ;
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		
		if (! read_art_za_insert(jt.getValueAt(w_y,1).toString() ) )
		    {
			poruka.setForeground(Color.green.darker());
			poruka.setText( "Greška kod čitanja artikla !!!" );
			return false;
		    }
		
		w_kolicna	= Double.parseDouble(jt.getValueAt(w_y,5).toString() );
		w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString() );
		w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString());
		
		w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);
		
		c_pom = (w_mpcije - w_stcije)*w_pstp/100;
		c_pom1 = (w_mpcije - w_stcije) - c_pom;

		stmt.setInt(5, insert_bropri+1);
		stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString()) );
		stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y,1).toString()) );
		stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
		stmt.setDouble(9, 0);			//kolicina
		
		stmt.setInt(10, 8);	//formula
		
		
		stmt.setDouble(11, 0 );			//fakcije
		stmt.setDouble(12, 0 );			//fakrab
		stmt.setString(13, " " );			  	//ozrab 
		stmt.setDouble(14, 0 );
		stmt.setString(15, " " );
		stmt.setDouble(16, 0 );
		stmt.setString(17, " " );
		stmt.setDouble(18, 0 );
		stmt.setString(19, " " );
		stmt.setDouble(20, 0 );			//mpmarza
		stmt.setString(21, " " );
		stmt.setInt(22, tartikli_sifpor );
		stmt.setDouble(23, 0 );
		stmt.setDouble(24, Fun.round(c_pom*w_kolicna,2) );
		
		w_ukupno_por = w_ukupno_por + Fun.round(c_pom*w_kolicna,2);
		
		stmt.setDouble(25, 0 );
		stmt.setString(26, w_operater);
		
		stmt.setDouble(27, 0 );
		stmt.setDouble(28, 0 );
		stmt.setDouble(29, 0 );
		stmt.setDouble(30, 0 );
		stmt.setDouble(31, 0 );
		stmt.setDouble(32, 0 );
		stmt.setDouble(33, 0 );
		stmt.setDouble(34, tporstop_stopa1 );
		stmt.setDouble(35, Fun.round((w_mpcije - w_stcije)*w_kolicna,2) );		//jmpvrije
		
		
		w_ukupno = w_ukupno + Fun.round((w_mpcije - w_stcije)*w_kolicna,2);
		
		stmt.executeUpdate();
		stmt.close();
		
		return( true );	
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
	}
    
	/**
	 * citaj_brojtk rereads insert_brojtk from the second header's brtrgok, so the number is known
	 * even when a repeated run skipped the tbroj steps. All lines share one trgok row with redbr =
	 * insert_brojtk: the first line inserts it and each later line updates its mpvrije.
	 */
	private boolean dodaj_u_tk(int w_y) {

	    try {
		
		
		if (citaj_brojtk() == false)
		    return false;
		
		old_tk = 0;
		
		String sql =  " select mpvrije                from "
		    +                   " trgok                 where	"
		    +                " poduzece  = " + w_poduzece
		    +                "               and siftrg    = " + w_trgovina 
		    +                "               and godina    = " + w_godina		 
		    +                "               and redbr     = " + insert_brojtk;
		
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		if (rs.next()) {
		    
		    //stari mpcije = "mpvrije" iz tabele trgok
		    old_tk = rs.getDouble("mpvrije");		
		    if (update_tk(w_y, old_tk) == false) return false;
		} 
		else {
		
		    if (dodaj_tk(w_y) == false) return false;
				
		    // A freshly inserted row already holds this line's amount, so there is no earlier
		    // value to carry.
		    old_tk = 0;  
		}
		
		rs.close();			
		stmt_read.close();
		
		return true;
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
	    
	}
    
	/**
	 * New trgok row. Column 11 holds this line's price-difference value rounded half-up, column 7
	 * links it to the second document, and column 8 is a text naming insert_brpromc.
	 */
	private boolean dodaj_tk(int w_y) {
	    
	    BigDecimal amount= new BigDecimal(0);
	    BigDecimal scaled = new BigDecimal(0);

	    
	    try {
		PreparedStatement stmt = con.prepareStatement(
								"insert into trgok " +
								"values ( " +
								"?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								")" 
								
								);
		
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_godina));       
		stmt.setInt(3, Integer.parseInt(w_trgovina));
		stmt.setInt(4, insert_brojtk);
		
		try {
		    
		    ddd = w_datum.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum =  dyear +"-" + dmonth +"-" + dday;
		    
		    stmt.setDate(5, java.sql.Date.valueOf(novi_datum)) ;
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		
		stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
		stmt.setInt(7, insert_bropri+1);
		try {
		    stmt.setString(8, new String("Zapisnik broj "+ Integer.toString(insert_brpromc)));
		    
		} 
		catch (Exception sqlf) {
		    stmt.setString(8, new String("Nesto nije uredu s brojem zapisnika"));
		}

		w_kolicna	= Double.parseDouble(jt.getValueAt(w_y,5).toString() 	  );
		w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString() 	);
		w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );
				
		stmt.setDouble(9, 0);
		stmt.setDouble(10, 0);
		amount= new BigDecimal((w_mpcije - w_stcije)*w_kolicna);
		scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);      
		stmt.setDouble(11, scaled.doubleValue());
		stmt.setDouble(12, 0);
		stmt.setInt(13,1);				
		stmt.setInt(14,0);			
		stmt.setInt(15,0);	

		stmt.executeUpdate();
		stmt.close();		
		
		return( true );	
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
	    
	}
    
	private boolean update_tk(int w_y,double old_tk) {
	    
	    BigDecimal amount= new BigDecimal(0);
	    BigDecimal scaled = new BigDecimal(0);
	    
	    try {

		PreparedStatement stmt = con.prepareStatement(
								"update trgok " 
								+"          set  mpvribez	= ? , "
								+				"         vpor	    = ? , "
								+				"         mpvrije	= ?  "
								+"    where poduzece  = " + w_poduzece
								+"    and siftrg    = " + w_trgovina 
								+"    and godina    = " + w_godina		 
								+"    and redbr     = " + insert_brojtk	  );
		

		w_kolicna	= Double.parseDouble(jt.getValueAt(w_y,5).toString() 	  );
		w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString() 	);
		w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );

		stmt.setDouble(1, 0);
		stmt.setDouble(2, 0);
		amount= new BigDecimal( old_tk - old_mpcije +  (w_mpcije - w_stcije )*w_kolicna);
		scaled = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
		stmt.setDouble(3, scaled.doubleValue());
		stmt.executeUpdate();
		
		stmt.close();		
		
		return( true );	
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
	}
    
	/**
	 * Loads this store, year and article's tzalihe_mp row into the tzalihe_* fields, zero when
	 * absent, then updates it or inserts a new one.
	 */
	private boolean dodaj_zalihe(int w_y) {
	    
	    try {
		
		
		String sql =  " select kolzal ,             vrizal ,             kolula ,             vriula ,             razlcije "
		    + "        from tzalihe_mp     where " 
		    + " poduzece  = " + w_poduzece 
		    + "   and siftrg    = " + w_trgovina 
		    + "   and godzal    = " + w_godina
		    + "   and sifart    = ?";  
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		// The article code is bound as an int; a non-numeric cell throws and the row fails.
		stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
		ResultSet rs = stmt_read.executeQuery();
		
		tzalihe_kolzal = 0.00 ;
		tzalihe_vrizal = 0.00 ;
		tzalihe_kolula = 0.00 ; 
		tzalihe_vriula = 0.00 ;
		tzalihe_razlcije = 0.00 ;
		
		
		if (rs.next()) {
		    tzalihe_kolzal	= Double.parseDouble(rs.getString(1)) ;
		    tzalihe_vrizal	= Double.parseDouble(rs.getString(2)) ;
		    tzalihe_kolula	= Double.parseDouble(rs.getString(3)) ;
		    tzalihe_vriula	= Double.parseDouble(rs.getString(4)) ;
		    tzalihe_razlcije	= Double.parseDouble(rs.getString(5)) ;
		    if (upd_zalihe(w_y) == false)
			return false;
		} 
		else {
		    if (ins_zalihe(w_y) == false) 
			return false;
		}
		
		rs.close();			
		stmt_read.close();
		
		return true;
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
	}
    
	/**
	 * A new stock row records only the price-difference value, in columns 9 and 14. Quantities and
	 * the other amounts are 0, column 15 gets w_datum and columns 5 and 16 are left null.
	 */
	private boolean ins_zalihe(int w_y) {
	    
	    try {
		PreparedStatement stmt = con.prepareStatement(
								"insert into tzalihe_mp " +
								"values ( " +
								"?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								")" 
								
								);
		
		w_kolicna	= Double.parseDouble(jt.getValueAt(w_y,5).toString() 	  );
		w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString() 	);
		w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );
		
		
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y,1).toString()));
		stmt.setInt(3, Integer.parseInt(w_trgovina));
		stmt.setInt(4, Integer.parseInt(w_godina));
		
		try {
		    ddd = w_datum.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum =  dyear +"-" + dmonth +"-" + dday;
		    
		    stmt.setDate(5, null);
		}
		
		catch (Exception e) {
		}
		
		stmt.setInt(6, 0);
		stmt.setInt(7, 0);
		stmt.setDouble(8, 0);
		
		stmt.setDouble(9, (w_mpcije - w_stcije)*w_kolicna);
		stmt.setDouble(10, 0);
		stmt.setDouble(11, 0);
		stmt.setInt(12, 0);
		stmt.setInt(13, 0);
		
		stmt.setDouble(14, (w_mpcije - w_stcije)*w_kolicna);
		
		try {
		    
		    ddd = w_datum.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum =  dyear +"-" + dmonth +"-" + dday;
		    
		    stmt.setDate(15, java.sql.Date.valueOf(novi_datum)) ;
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		
		
		try {
		    
		    ddd = w_datum.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum =  dyear +"-" + dmonth +"-" + dday;
		    
		    stmt.setDate(16, null);
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		
		stmt.executeUpdate();
		stmt.close();

		return( true );	
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
	}
    
	/**
	 * vrizal and razlcije each lose old_mpcije and gain this line's unrounded difference value,
	 * and zadulaz is set to w_datum. Example: vrizal 1000.00, old_mpcije 10.00 and a difference of
	 * 12.00 give 1002.00.
	 */
	private boolean upd_zalihe(int w_y) {

	    try {

		PreparedStatement stmt = con.prepareStatement(
								"update tzalihe_mp " +		
								"   set  "
								+"      vrizal = ?,  "
								+"      razlcije = ?,     "
								+"      zadulaz = ?   "
								
								+"where poduzece  = " + w_poduzece
								+"   and siftrg    = " + w_trgovina 
								+"   and godzal    = " + w_godina
								+"   and sifart    = ?"  );
		
		// JDBC binds by index, so setting the article parameter before the amounts does not
		// matter.
		stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
		
		w_kolicna	= Double.parseDouble(jt.getValueAt(w_y,5).toString() 	  );
		w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString() 	);
		w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );

		stmt.setDouble(1, tzalihe_vrizal - old_mpcije + (w_mpcije - w_stcije )*w_kolicna); 
		stmt.setDouble(2, tzalihe_razlcije - old_mpcije +  (w_mpcije - w_stcije )*w_kolicna); 
		
		try {
		    
		    ddd = w_datum.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum =  dyear +"-" + dmonth +"-" + dday;
		    
		    stmt.setDate(3, java.sql.Date.valueOf(novi_datum)) ;
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		stmt.executeUpdate();
		stmt.close();
		
		return( true );	
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
	}
    
	/**
	 * Upsert of the tpromc line keyed by insert_brpromc and the sequence number;
	 * read_art_za_insert runs first so sifpor and stopa1 belong to this article.
	 */
	private boolean dodaj_zapisnik(int w_y) {
	    
	    try {
		
		String sql = "select *             from "
		    + "       tpromc       where " 
		    + " poduzece  = " + w_poduzece 
		    + "   and siftrg    = " + w_trgovina
		    + "   and godina    = " + w_godina
		    + "   and brpromc   = " + insert_brpromc
		    + "   and redbr     = " + jt.getValueAt(w_y,0).toString(); 	
		
		Statement stmt_read = con.createStatement();
		
		ResultSet rs = stmt_read.executeQuery(sql);
		
		
		if ( ! read_art_za_insert(jt.getValueAt(w_y,1).toString() ) )
		{
		    poruka.setForeground(Color.green.darker());
		    poruka.setText( "Greška kod čitanja artikla !!!" );
		    return false;
		}

		if (rs.next()) {
		    if (upd_zapisnik(w_y) == false) return false;
		} 
		else {
		    if (ins_zapisnik(w_y) == false) return false;
		}
		
		
		rs.close();			
		stmt_read.close();
		
		return true;
		
		
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    } 
	    
	}
    
	/**
	 * Stores quantity, both prices with their values, and the tax share of the value difference.
	 * Example: 4 units from 10.00 to 12.50 at rate 25 give stvrije 40.00, novvrije 50.00 and
	 * vporez (50 − 40) × 20 / 100 = 2.00. Columns 12 and 13 point at the first document's line.
	 */
	private boolean ins_zapisnik(int w_y) {
 
	    try {
		
		PreparedStatement stmt = con.prepareStatement(
								"insert into tpromc  " +
								"values ( " +
								"?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								",?" +
								")" 
								
								);
		
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_trgovina));
		stmt.setInt(3, Integer.parseInt(w_godina));
		// sifprom is taken from the header field, which ctrl_all has already checked.
		stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
		stmt.setInt(5, insert_brpromc);
		stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString()) );
		stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y,1).toString()) );
		
		try {
		    ddd = w_datum.getText();
		    dday = ddd.substring(0, 2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum =  dyear +"-" + dmonth +"-" + dday;
		    
		    stmt.setDate(8, java.sql.Date.valueOf(novi_datum)) ;
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		
		stmt.setInt(9,tartikli_sifpor );		
		
		stmt.setInt(10 , 0 );
		stmt.setInt(11 , 0 );
		stmt.setInt(12 , insert_bropri); 
		stmt.setInt(13 , Integer.parseInt(jt.getValueAt(w_y,0).toString()) );
		
		w_kolicna	= Double.parseDouble(jt.getValueAt(w_y,5).toString() 	  );
		w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString() 	);
		w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );
				
		stmt.setDouble(14 , w_kolicna );   //kolinv
		stmt.setDouble(15 ,  w_stcije );   //stcije
		stmt.setDouble(16 , w_stcije  * w_kolicna); //stvrije
		stmt.setDouble(17 , w_mpcije );   //novcije
		stmt.setDouble(18 , w_mpcije  * w_kolicna); //novvrije 
				
				
		w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);
		c_pom  = (w_mpcije*w_kolicna-w_stcije*w_kolicna)*w_pstp/100;
		c_pom1 = (w_mpcije*w_kolicna-w_stcije*w_kolicna)- c_pom ;
		
		stmt.setDouble(19 , tporstop_stopa1 );   //vstopapor
		stmt.setDouble(20 , c_pom * 1); //vporez
		// The text ends with the broj_akcije passed in args[7].
		stmt.setString(21 , "Početak akcije "+w_akcija );
		
		stmt.executeUpdate();
		stmt.close();
		
		return( true );	
		
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    } 
	    
	}
    
	/**
	 * Rewrites the same calculated columns as ins_zapisnik; the key columns and the text stay as
	 * first inserted.
	 */
	private boolean upd_zapisnik(int w_y) {
	    
	    try {
		
		PreparedStatement stmt = con.prepareStatement(
								"update tpromc   " +
								" set   " +
								" sifpor    = ?,     " +						
								" kolinv    = ?,     " +
								" stcije    = ?,     " +
								" stvrije   = ?,     " +
								" novcije   = ?,     " +
								" novvrije  = ?,     " +
								" vstopapor = ?,     " +
								" vporez    = ?     " +		
								
								" where poduzece  = " + w_poduzece +  
								" and siftrg    = " + w_trgovina +
								" and godina    = " + w_godina +
								" and brpromc   = " + insert_brpromc +
								" and redbr     = " + jt.getValueAt(w_y,0).toString());
		
		stmt.setInt(1, tartikli_sifpor);
		
		w_kolicna	= Double.parseDouble(jt.getValueAt(w_y,5).toString() 	  );
		w_stcije = Double.parseDouble(jt.getValueAt(w_y,3).toString() 	);
		w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );
				
		stmt.setDouble(2 , w_kolicna );   //kolinv
		stmt.setDouble(3 , w_stcije);   //stcije
		stmt.setDouble(4 , w_stcije * w_kolicna); //stvrije
		stmt.setDouble(5 ,  w_mpcije);   //novcije
		stmt.setDouble(6 , w_mpcije  * w_kolicna); //novvrije 
				
				
		w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);
		c_pom  = (w_mpcije*w_kolicna-w_stcije*w_kolicna)*w_pstp/100;
		c_pom1 = (w_mpcije*w_kolicna-w_stcije*w_kolicna)- c_pom ;
		
		stmt.setDouble(7 , tporstop_stopa1 );   //vstopapor
		stmt.setDouble(8 , c_pom * 1); //vporez
		
		stmt.executeUpdate();
		stmt.close();
		
		return( true );	
		
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    } 
	    
	}
    
	/**
	 * Locks the header. w_datum's editable flag is what insert_all checks, so after this a further
	 * OK skips number reservation and header creation.
	 */
	private boolean protect_glava() {
	    w_siftrg.setEditable(false) ;
	    w_naztrg.setEditable(false) ;
	    w_brpromc.setEditable(false) ;
	    w_datum.setEditable(false) ;
	    w_sifprom.setEditable(false) ;
	    w_nazprom.setEditable(false) ;
	    Csifprom.setEnabled(false) ;
	    
	    return true;	
	}
    
	/**
	 * Only restores the store code from w_trgovina and reloads its name; table rows, reserved
	 * numbers and the header lock are left as they are.
	 */
	private boolean clear_all() {

	    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)))	;
	       
	    try {
	    
		String sql = "select t1.poduzece,        t1.siftrg  ,        " ;
		sql = sql + "t1.sifpart ,        " ;
		sql = sql + "t2.nazpart1    from " ;
		sql = sql + "ttrgovin t1 ,tpartner t2 where " ;
		sql = sql + "t1.poduzece = " + w_poduzece.trim() ;
		sql = sql + " and   " ;
		sql = sql + "t2.poduzece = " + w_poduzece.trim() ;
		sql = sql + " and   " ;
		sql = sql + "t1.siftrg   = " + w_trgovina.trim() ;
		sql = sql + " and   " ;
		sql = sql + "t1.sifpart = t2.sifpart ";
		sql = sql + " order by 1,2" ; 
	       
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);


		if(rs.next()) {
		    w_naztrg.setValue(rs.getString(4));
		}
		else {
		    poruka.setForeground(Color.red);
		    poruka.setText( (Fun.Convert("Trgovina misteriozno nestala !! ")));
		    w_naztrg.setValue("Trgovina misteriozno nestala !! ");
		}
		
		rs.close();			
		stmt_read.close();			
		
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }
	    
	    return true;	
	}
    
	/**
	 * Loads the table. The t_takcije2_gla header for w_akcija joined to its t_akcije2_sta line
	 * w_redbr gives br_cije as w_cjenik and siftrg_sta as w_siftrg_zap, and no such pair returns
	 * false. Then the v_tprista_mp lines of document w_cjenik in store w_trgovina are read in
	 * brstapri order, with stock and current price looked up in the siftrg_sta store.
	 */
	private boolean citaj_zapisnik( String[] args )
	{
	    w_akcija 	   = args[7] ;
	    w_redbr 	   = args[8] ;

	    try {
		// Replaces con with IniXml's connection for the work that follows, until OK reconnects.
		con = IniXml.getConnection();

		String sqlg = " select ";
		sqlg = sqlg + "    t1.poduzece , t1.siftrg   , t1.godina   , t1.datum    , t1.broj_akcije , ";
		sqlg = sqlg + " t1.opis     , t1.status   , t1.operater , t1.br_cije  , t1.datum_poc, t1.datum_kraj, ";
		sqlg = sqlg + " t2.siftrg_sta   from t_takcije2_gla  t1, t_akcije2_sta t2  where ";
		sqlg = sqlg + " t1.poduzece   = "+ w_poduzece;
		sqlg = sqlg + "   and   t1.siftrg   = "+ w_trgovina;
		sqlg = sqlg + "   and   t1.godina   = "+ w_godina;
		sqlg = sqlg + "   and   t1.broj_akcije = "+ w_akcija;
		sqlg = sqlg + "   and   t1.poduzece   = t2.poduzece ";
		sqlg = sqlg + "   and   t1.siftrg     = t2.siftrg  ";
		sqlg = sqlg + "   and   t1.godina     = t2.godina  ";
		sqlg = sqlg + "   and   t1.broj_akcije = t2.broj_akcije";
		sqlg = sqlg + "   and   t2.redbr = "+ w_redbr;
		Fun.MyDebug(sqlg);
		
		Statement stmt_readg = con.createStatement();
		
		int i = 0;
		
		ResultSet rsg = stmt_readg.executeQuery(sqlg);
		
		if(rsg.next()) 
		{
		    w_cjenik  = Fun.myGetInt(rsg,"br_cije");
		    w_siftrg_zap = Fun.myGetInt(rsg,"siftrg_sta");
		    
		    rsg.close();			
		    stmt_readg.close();			
		    
		    // t3 is the store's tcijene row and t4 the tprista_mp line it points to through
		    // bropri, brstapri and datpri; t4.mpcije is the price now in force there, while
		    // t1.mpcije becomes nova_cije.
		    String sql = "select  ";
		    sql = sql + " t1.poduzece ,  t1.siftrg   ,  t1.godpri ,  t1.datpri ,  t1.bropri ,  ";
		    sql = sql + " t1.brstapri ,  t1.sifart ,  t1.mpcije as nova_cije,  ";
		    sql = sql + " t2.nazart   ,  t5.kolzal   ,  t4.mpcije     from ";
		    sql = sql + "v_tprista_mp t1 ";
		    sql = sql + "left join tzalihe_mp  t5 on t5.poduzece=t1.poduzece and  t5.sifart=t1.sifart  ";
		    sql = sql + "and t5.godzal=t1.godpri  and  t5.siftrg = "+w_siftrg_zap;
		    sql = sql + " left join tartikli t2 on t1.poduzece=t2.poduzece and t1.sifart=t2.sifart";
		    sql = sql + " left join tcijene t3 on t3.poduzece=t1.poduzece and t3.sifart=t1.sifart and t3.siftrg= ";
		    sql = sql + w_siftrg_zap;
		    sql = sql + " left join tprista_mp t4 on t4.poduzece=t3.poduzece and t4.siftrg=t3.siftrg and t4.sifart=t3.sifart ";
		    sql = sql + " and t4.bropri=t3.bropri and t4.brstapri=t3.brstapri and t4.datpri=t3.datpri";
		    sql = sql + " where ";
		    sql = sql + "     t1.poduzece = " + w_poduzece;
		    sql = sql + " and t1.godpri   = " + w_godina;
		    sql = sql + " and t1.siftrg   = " + w_trgovina;
		    sql = sql + " and t1.bropri   = " + w_cjenik;
		    sql = sql + " order by t1.brstapri asc ";
		    
		    Fun.MyDebug("------zap---:"+sql);
		    
		    Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);

			// Rows are filled from index 0 upward; more than wbrojac lines make setValueAt throw,
			// which ends in the error dialog and false.
			while(rs.next())
			{
	    			jt.setValueAt(new Integer(rs.getInt("sifart")),i,1); 
	    			jt.setValueAt(new String(rs.getString("nazart")),i,2); 
				
				// Negative stock shows as 0; a missing stock row reads as 0 too, because getDouble
				// returns 0 for SQL null.
				if ( rs.getDouble("kolzal") < 0 ) {
		    			jt.setValueAt(new Double(0),i,5); 
				}
				else {
		    			jt.setValueAt(new Double(rs.getDouble("kolzal")),i,5); 
				}
				
				// Without a positive current price, read_cije_dob supplies the newest document
				// price dated no later than w_datum.
				if ( rs.getDouble("mpcije") <= 0 ) {
		    			jt.setValueAt(new Double(read_cije_dob(w_siftrg_zap,rs.getInt("sifart"))),i,3); 
				}
				else {
		    			jt.setValueAt(new Double(rs.getDouble("mpcije")),i,3); 
				}
				
	    			jt.setValueAt(new Double(rs.getDouble("nova_cije")),i,4); 
				
				i++;
			}
			
			// An empty document is not an error: it returns true and main_1 reacts to the flag.
			if ( i == 0 ) {
			    nema_stavaka_zapisnika = 1;
			}
			
			rs.close();			
			stmt_read.close();

		}
		else {
		    return false;
		}
		
	    }
	    catch (Exception sqle)
	    {   
			sqle.printStackTrace();
			Fun.ErrDialog(null,"greška kod punjenja stavaka za zapisnik =   "+sqle.getMessage());
			System.out.println(sqle.getMessage()); 
			return false;
	    }
	    
	    return true;	
		    
		}
    
	/**
	 * Returns mpcije of the newest v_tprista_mp line for this store and article whose c_tprigla_mp
	 * header is dated no later than w_datum, ordered by date and then by bropri, both descending;
	 * 0 when nothing matches or on error.
	 */
	private double read_cije_dob(int trgovina,int artikal) {

	    double result = 0;
	    
	    try
	    {

		// tvrprom_avans is 0 here, so the filter keeps only sifprom values whose tvrprom row has
		// avans 0.
		int tvrprom_avans =  0;
		
		String w_where = "";
		
		if ( tvrprom_avans == 9 )
		{
		    w_where =                                        "   and   t4.sifprom  = " + Mp25p01_1.tvrprom_sifprom;
		}
		else
		{
		    w_where =                                        "   and   t4.sifprom in (select sifprom from tvrprom where avans = 0 and  poduzece = " + w_poduzece + ") ";
		}

		try
		{
		    ddd = w_datum.getText().trim();
		    dday = ddd.substring(0, 2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    
		}
		catch (Exception sqlf)
		{
		    System.out.println(sqlf);
		}
		
		// The date is compared as yyyy-MM-dd text inside the query.
		novi_datum =  dyear +"-" + dmonth +"-" + dday;
		
		con = IniXml.getConnection();
		
		String sql = "select t1.* ";
		sql = sql + "            from v_tprista_mp t1 ,  c_tprigla_mp t4 ";
		sql = sql + " where t1.poduzece  = " + w_poduzece;
		sql = sql + "   and t1.siftrg    = " + trgovina;
		sql = sql + "   and t1.sifart    = " + artikal ;
		sql = sql + "   and   t1.poduzece = t4.poduzece                                           ";
		sql = sql + "   and   t1.siftrg   = t4.siftrg                   ";
		sql = sql + "   and   t1.godpri   = t4.godpri                   ";
		sql = sql + "   and   t1.bropri   = t4.bropri                   ";
		sql = sql + "   and   t4.datpri <=  '" + novi_datum +"'";

		sql = sql + w_where ; 

		sql = sql + " order by datpri desc, bropri desc ";
		
		Fun.MyDebug("====read_calc_dob()====>"+sql);
		
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		if(rs.next())
		{

		    result = Fun.myGetDouble(rs,"mpcije");
		}	
		else 
		{
		    result  = 0;
		} 
		
		rs.close();			
		stmt_read.close();
	    }
	    catch (Exception sqle)
	    {   
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }
	    
	    return result;
	}
    
    
	private boolean update_status_tpromc_prep( String[] args ) {
	    return( true );	
	}
    
	/**
	 * Sets status_poc to 1 and zapisnik_poc to insert_brpromc on the t_akcije2_sta line, using
	 * w_akcije_trg as siftrg. main_1 also calls it when the document had no lines, where
	 * insert_brpromc is still 0.
	 */
	private boolean update_status_akcije()
	{
	
	    try {
		
		
		PreparedStatement stmt = con.prepareStatement( 
								"update  t_akcije2_sta  set status_poc   =  1 , " 

								+	"     zapisnik_poc =  " + insert_brpromc
								+	" where     " 

								+	"       poduzece    = " + w_poduzece
								+	" and   siftrg      = " + w_akcije_trg
								+	" and   godina      = " + w_godina
								+	" and   broj_akcije  = " + w_akcija
								+	" and   redbr        = " + w_redbr );
		
		Fun.MyDebug(stmt.toString());
		
		stmt.executeUpdate();
		stmt.close();
		
		return( true );	
		
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());	
		return false;
	    }
	}
    
	/**
	 * Reads brtrgok from the second header; a missing header returns false with a message naming
	 * insert_bropri.
	 */
	private boolean citaj_brojtk() {
		
	    try {
		
	    String sql = "select brtrgok     from "
		    +	 "         tprigla_mp   where " 
		    +    " poduzece  = " + w_poduzece 
		    +    "   and siftrg    = " + w_trgovina
		    +    "   and godpri    = " + w_godina
		    +    "   and bropri    = " + (insert_bropri+1);
		
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		if (rs.next()) {
		    insert_brojtk = rs.getInt("brtrgok");		    			
		    rs.close();			
		    stmt_read.close();
		    return( true );	
		}
		
		poruka.setForeground(Color.red);
		poruka.setText((Fun.Convert("Nestala je glava primke " + insert_bropri )));
		rs.close();
		stmt_read.close();	
		return false;		
	    }
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());	
		return false;
	    }
	    
	}
	
	

	      /**
	       * Counts the company's tporez rows first so the result has exactly wbrojac_por rows.
	       * Each row holds sifpor, the name cut to 30 characters and three zero Double totals. A
	       * name shorter than 30 characters makes substring throw, and the catch stores the full
	       * name instead.
	       */
	      public Object [][] getPorezi() {
	    
	    Object [][] results = new Object[wbrojac][5];
	    

	    try
	    {
		
	    String sql = " select   sifpor,  " 
		    +	 "            nazpor   from " 
		    +	 "            tporez           " 
		    +	 " where poduzece = " + w_poduzece.trim() 
		    +	 " order by sifpor  ";
		

	    String sql_count = " select count(*) from tporez  where poduzece = "+ w_poduzece.trim() ;
	    
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    
	    Statement stmt_count = con.createStatement();
	    ResultSet rs1 = stmt_count.executeQuery(sql_count);
	    rs1.next();

	    wbrojac_por = rs1.getInt(1);
	    rs1.close();
	    stmt_count.close();

	    // ako treba znati broj slogova u tabeli prije while petlje
	    results = new Object[wbrojac_por][5];
	    
	    int i=0;
	    double zero = 0;

	    for (i=0;i< wbrojac_por && rs.next() ;i++)
		{
			results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));

	    		try
			{
	    		    results[i][1] = rs.getString(2).substring(0,30);
			}
				    			catch (Exception sqle)
						    	{
			    	results[i][1] = rs.getString(2);
			}
			
		    results[i][2] = new Double(zero);
		    results[i][3] = new Double(zero);
	    	    results[i][4] = new Double(zero);
		}
	    
	    rs.close();			
	    stmt_read.close();
	    
	    return results;

}
	    catch (Exception sqle)
	    {   
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
	    }
    	
	    return results;

}

	/**
	 * Modal warning dialog owned by f1. The close button of the window is ignored; the property
	 * listener hides the dialog once the option pane's value changes, which happens when its
	 * button is pressed. Being modal, it holds the calling code until then.
	 */
	private static void Greska(String errmsg)  {
	    
	    JOptionPane optionPane = new JOptionPane( 
		errmsg
		, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);      
	    final JDialog dialog = new JDialog(f1, 
					       Fun.Convert("Gre{ka!!!"), true);
	    optionPane.addPropertyChangeListener(
						 new PropertyChangeListener() {
							 public void propertyChange(PropertyChangeEvent e) {
							     String prop = e.getPropertyName();
							     
							     if (dialog.isVisible() 
								 && (e.getSource() == optionPane)
								 && ("value".equals(prop))) {
								 dialog.setVisible(false);
							     }
							 }
						     });
	    
	    dialog.setContentPane(optionPane);
	    
	    dialog.setDefaultCloseOperation(
					    JDialog.DO_NOTHING_ON_CLOSE);
	    
	    dialog.pack();
	    
	    dialog.setLocationRelativeTo(f1);
	    dialog.setVisible(true);
	    
    }
    
	      /**
	       * Blank table content: sequence numbers 1 to wbrojac as strings in column 0, an empty
	       * article code and name, and Double zeros for both prices and the quantity. The writers
	       * parse column 0 with Integer.parseInt, so it must stay numeric.
	       */
	      public Object [][] getFileStats() {
	    
	    Object [][] results = new Object[wbrojac][6];
	    
	    int i=0;
	    double zero = 0;
	    for (i=0;i< wbrojac ;i++)
	    {
		results[i][0] = (i+1)+ "";
		results[i][1] = "";
		results[i][2] = "";
	    	results[i][3] = new Double(zero);
	    	results[i][4] = new Double(zero);
	    	results[i][5] = new Double(zero);
	    }

	    return results;
    
	}
    
	// inner class to format decimal cells
	    class DecimalRenderer extends DefaultTableCellRenderer {
	    /**
	     * Format used for every cell of the column; shared by all cells, not copied per cell.
	     */
	    DecimalFormat formatter;
	 	      DecimalRenderer( String pattern ) {
		
		this( new DecimalFormat(pattern) );
	    }
	    
	    DecimalRenderer( DecimalFormat formatter ) {
		this.formatter = formatter;
		setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	    
	    /**
	     * Null shows as blank; any other value must be a Double or the cast throws.
	     */
	    public void setValue(Object value) {
		setText((value == null) ? "" : formatter.format(
								((Double)value).doubleValue() ));
	    }
	}

    /**
     * Sets the store's tcijene row for the article unless tvrprom_dalicije is 1. An existing row
     * is overwritten only when its datpri is not later than w_datum; both dates are compared as
     * year × 10000 + month × 100 + day, so day 5 of month 3 gives year × 10000 + 305.
     */
    private boolean dodaj_cijenu(int w_y) {

	if (tvrprom_dalicije == 1) return true;

	try {

	    String sql = "select datpri       from "
		    +	 "       tcijene       where" 
		    +    " poduzece  = " + w_poduzece 
		    +    "   and siftrg    = " + w_trgovina 
		    +    "   and sifart    = ?" ;
		
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
	    ResultSet rs = stmt_read.executeQuery();

	    try {

		ddd = w_datum.getText();
		dday = ddd.substring(0, 2);
		dmonth = ddd.substring(3, 5);
		dyear = ddd.substring(6);

	    } catch (Exception sqlf) {
		System.out.println(sqlf);
	    }
				int danas=0, datpri=0;

				danas = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
	    // cijena se mijenja samo ako postojeca nije novija od datuma zapisnika
	    if (rs.next()) {
				
				// datpri is sliced from yyyy-mm-dd text; if that fails, datpri stays 0 and the row
				// is overwritten.
				try {
					novi_datum = rs.getString(1);
	    			dyear = novi_datum.substring(0, 4);
	    			dmonth = novi_datum.substring(5, 7);
	    			dday = novi_datum.substring(8);
					datpri = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
				}
				
				catch (Exception e) {}
				
				if (datpri <= danas) {
		    		if (upd_cije(w_y) == false) return false;
				}
	    } else {
			if (ins_cije(w_y) == false) return false;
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
     * cijena1 is s_kalkulacija_8 and cijena2 is that minus pet minus s_kalkulacija_15, both from
     * this row's Mp62p02_Kalk run in dodaj_stavku_prim. Example: 12.50, pet 0.50 and 2.40 give
     * cijena2 9.60. bropri and brstapri point at the first document's line.
     */
    private boolean ins_cije(int w_y) {
	 
	try {
	    PreparedStatement stmt = con.prepareStatement(
							  "insert into tcijene " +
							  "values ( " +
							  "?" +	     //1->poduzece 
							  ",?" +	    //2->siftrg 
							  ",?" +	    //3->sifart 
							  ",?" +	    //4->bropri 
							  ",?" +	    //5->brstapri 
							  ",?" +	    //6->datpri 
							  ",?" +	    //7->cijena1 
							  ",?" +	    //8->cijena2 
							  ",?" +	    //9->cijena3 
							  ",?" +	    //10->flag 
							  ",null" +	
							  ",?" +
							  ")" 
							  
							  );
	    
	    stmt.setInt(1, Integer.parseInt(w_poduzece));
	    stmt.setInt(2, Integer.parseInt(w_trgovina));
	    stmt.setInt(3, Integer.parseInt(jt.getValueAt(w_y,1).toString()) );	
	    stmt.setInt(4, insert_bropri);
	    stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString()) );	        
	    
	    try {
		ddd = w_datum.getText();
		dday = ddd.substring(0, 2);
		dmonth = ddd.substring(3, 5);
		dyear = ddd.substring(6);
		novi_datum =  dyear + "-" + dmonth + "-" + dday;
		
		stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
	    } catch (Exception sqlf) {
		System.out.println(sqlf);
	    }

	    stmt.setDouble(7,s_kalkulacija_8);  		
	    stmt.setDouble(8,s_kalkulacija_8 - tartikli_pet - s_kalkulacija_15);   		
	    stmt.setDouble(9,0);   		
	    stmt.setInt(10,0);
	    stmt.setInt(11, 0);
	    
	    stmt.executeUpdate();
	    stmt.close();

	    return (true);
	    
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return (false);
	}
    }   

    /**
     * Same values as ins_cije, written over the existing row of this store and article.
     */
    private boolean upd_cije(int w_y) {

	try {
	    PreparedStatement stmt = con
		.prepareStatement("update tcijene "
				  + "        set                 bropri   = ? , "
				  +                  "	brstapri = ? , "
				  +                  "     datpri   = ? , "
				  +                  "	cijena1  = ? , "
				  +                  "        cijena2  = ? , "
				  +                  "	cijena3  = ? , "
				  +                  "	flag     = ?   "
				  + "    where poduzece  = " + w_poduzece
				  + "    and siftrg    = " + w_trgovina
				  + "    and sifart    = ?" );
	    
	    stmt.setInt(1, insert_bropri);
	    stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 0).toString()) );	        
				
	    try {
				    
		ddd = w_datum.getText();
		dday = ddd.substring(0, 2);
		dmonth = ddd.substring(3, 5);
		dyear = ddd.substring(6);
		novi_datum =  dyear + "-" + dmonth + "-" + dday;
				    
		stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
	    } catch (Exception sqlf) {
		System.out.println(sqlf);
	    }
	    stmt.setDouble(4,s_kalkulacija_8);  		    
	    stmt.setDouble(5,s_kalkulacija_8 - tartikli_pet - s_kalkulacija_15);   		    		
	    stmt.setDouble(6,0);    		    
	    stmt.setInt(7, 0);		
	    stmt.setInt(8, Integer.parseInt(jt.getValueAt(w_y, 1).toString().trim()));
	    
	    stmt.executeUpdate();
			
	    return (true);
	    
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return (false);
	}

    }

	/**
	 * Formats the price with two decimals. The last two characters are the decimals and everything
	 * before the separator is the integer part, whatever separator the locale uses. Non-zero
	 * decimals keep their first digit followed by 9, and 09 becomes 19. Example: 12.34 becomes
	 * 12,39 and 12.05 becomes 12,19, both parsed with MyDouble.parseDouble; 12.00 is returned
	 * unchanged.
	 */
	private double zaokruzi_cijenu (double p_cije) {
	double result = p_cije;

	try {

	DecimalFormat	kune	                = new DecimalFormat("######0.00");
	JFormattedTextField  k_mpcije		  =  new JFormattedTextField(kune);

	k_mpcije.setValue(new Double(p_cije));

	String cije = k_mpcije.getText();
				
	String cije_ljevo = cije.substring(0,cije.length()-3);
	String cije_desno = cije.substring(cije.length()-2);

	if ( cije_desno.compareTo("00") != 0 ) {

	double pom_pet = 0;
	String prva_znamenka = cije_desno.substring(0,1);		
	String i_cije_desno = prva_znamenka + "9";

	if ( i_cije_desno.compareTo("09") == 0 ) i_cije_desno = "19";

	double d_cije = MyDouble.parseDouble(cije_ljevo +","+i_cije_desno);

	result = d_cije;	

	}
			
	return result;
	
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());

	    return result;

	}

	}

	/**
	 * Headless counterpart of the OK handler: it reconnects, validates and runs insert_all in one
	 * transaction, reporting the outcome in result_pocetak. A false from insert_all is rolled back
	 * without a dialog; an exception is rolled back and also shows Greska.
	 */
	public String  automatska_obrada( String [] args ) {
    	
	String result = "";

	try {
    
	    try
	    {
		String databaseDriverName = dbDriver;
    	   		Class.forName(databaseDriverName).newInstance();
    	   		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }
    		    
	    if (ctrl_all())   {
		try {
		    con.setAutoCommit(false);
		    if ( ! insert_all(args)) {
			result_pocetak = " Greska - kod kreiranja početka akcije !!";
			con.rollback();
		    }
		    else {
			result_pocetak = " Početak akcije OK !!";
			con.commit();
		    }
		} catch (Exception sqle) {
		    result_pocetak = " Greska - kod kreiranja početka akcije !!";
		    try {
			con.rollback();
			con.setAutoCommit(true);
			System.out.println("rollback");
	
			Greska(sqle.getLocalizedMessage());
		    } catch (Exception e1) {}
		}
		try {
		    con.setAutoCommit(true);
		} catch (Exception e1) {}
		}
		else result_pocetak = " Greska - kod kreiranja početka akcije !!";
  
		return result_pocetak;
	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "EXEPTION AKCIJA-START - MP62P02_1 !!";
		}
    }

	/**
	 * Builds a second instance as frame. In interactive mode it shows that frame and returns the
	 * waiting text at once, leaving the work to its OK button. With no lines it only marks the
	 * t_akcije2_sta line. In automatic mode it runs automatska_obrada on this instance and appends
	 * its result.
	 */
	public String main_1(String [] args) throws ParseException {
    
	frame = new Mp62p02_1(args);

	if (w_automatika == 0) {
	    frame.setVisible(true);
	    result_pocetak = "Pocetak akcije - čekam odluku ";
		}

	if ( nema_stavaka_zapisnika == 1){
	    update_status_akcije();
	    Fun.MyDebug("Nema stavaka za zapisnik ");
	    return " Nema stavaka za zapisnik  ";
			}

	if ( w_automatika == 1) {
	    result_pocetak = "Pocetak akcije - AUTOMATIKA ";
	    result_pocetak = result_pocetak + automatska_obrada( args );
	}
	return result_pocetak;
	}

		/**
		 * Static entry that returns a status string: it copies args into the static context, loads
		 * the configuration, connects, then builds one instance and delegates to its main_1; any
		 * exception becomes an error string.
		 */
		public static String main(String[] args) {
    	
			w_poduzece	   = args[0 ];
			w_nivo		   = args[1 ];
			w_skladiste    = args[2] ;
			w_trgovina     = args[3] ;
			w_godina	   = args[4] ;
			w_status	   = args[5] ;
			w_operater	   = args[6] ;
			w_akcija	   = args[7] ;
			w_redbr	   = args[8] ;
			
			w_akcije_trg	   = args[9] ;
			if ( args[10].trim().compareTo("AUTOM") == 0 ) {
			    w_automatika = 1;
			}
			else {
			    w_automatika = 0;
			}

		try {
			try {
			    IniXml.IniXml();
			}
			catch (Exception ep) {
			    ep.printStackTrace();
			} 
			
			helpDirectory     			  = IniXml.opcije.get("helpDirectory"	 , "N/A")         ;
			databaseDirectory     		  = IniXml.opcije.get("databaseDirectory", "N/A")         ;
			pdfDirectory			 		  = IniXml.opcije.get("pdfDirectory"	 , "N/A")         ;
			acrobatpath   					  = IniXml.opcije.get("acrobatpath" 	 , "N/A")         ;
			dbDriver      			 		  = IniXml.opcije.get("dbDriver" 	 		 , "N/A")         ;
			dbUrl         			 		  = IniXml.opcije.get("dbUrl" 			 , "N/A")         ;
			dbUser        			 		  = IniXml.opcije.get("dbUser" 			 , "N/A")         ;
			dbPassword    			 		  = IniXml.opcije.get("dbPassword" 		 , "N/A")         ;
			dateFormat    			 		  = IniXml.opcije.get("dateFormat" 		 , "dd/MM/yyyy")  ;  
	    
			//
			//  setup jdbc connection
			//

			try
			{
		   String databaseDriverName = dbDriver;
		   Class.forName(databaseDriverName).newInstance();
		   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle)
			{
		      sqle.printStackTrace();
		   System.out.println(sqle.getMessage()); 
			}
			// The constructor repeats the configuration and connection steps above, then loads the
			// table for this instance.
			Mp62p02_1 m = new Mp62p02_1(args);
	    	return m.main_1(args);

		}
			
		catch (Exception e) {
		    e.printStackTrace();
		    System.out.println("Error in main");
		    return "ERROR AKCIJA START - EXEPTION";
		}

    }

}
