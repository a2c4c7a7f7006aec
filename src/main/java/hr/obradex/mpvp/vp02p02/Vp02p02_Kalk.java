/*
 * Shows one article's calculation in a Swing form with two columns: the k_ fields hold the entered
 * and computed amounts, and the kk_ fields hold the same amounts multiplied by w_tecaj /
 * w_jedinica. main and the constructor copy the command-line keys into static fields, load the
 * settings through IniXml and open the static JDBC connection con. The constructor then reads the
 * article and its tporstop row, builds the fields and chains focus listeners along the input
 * order. It then calls read_calc to prefill the inputs from a stored document. Leaving most inputs
 * runs refresh_kalk, which chooses a formula by the kind loaded from tkalkset and writes both
 * columns through vrati_iznose_1. OK copies both columns into static fields of Vp02p02_1, and both
 * OK and Exit then close con and dispose the static frame tf.
 */
package hr.obradex.mpvp.vp02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkalk_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * Holds the whole form and its working state. The w_* doubles mirror the k_ fields: citaj_isnose_1
 * reads them from the field text and vrati_iznose_1 writes them back to both columns. The
 * tvrkalk_* flags decide which inputs are editable and which ones the focus handlers skip. The
 * command-line keys, the connection, the frame and several labels are static, so any second
 * instance in the same process would share them.
 */
public class Vp02p02_Kalk extends MyJFrame implements ActionListener {
	
private NumberFormat cijeli_brojevi;

    // *** naziv datoteke pomoci (pdf)
    public static String w_prghelp = "Vp02p02_Kalk"; 

	// **************konstante za tpoduzs-help-baza-pdf-acro*******************************
	public static String helpDirectory   =  "";
	/**
	 * These paths and the four database settings are read from IniXml.opcije in both main and the
	 * constructor, with "N/A" for any missing key. helpDirectory together with w_prghelp gives the
	 * file the help button opens.
	 */
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver    =  "";
	public static String dbUrl       =  "";
	public static String dbUser      =  ""; 
	public static String dbPassword  =  "";
	/**
	 * The only connection every query in this class uses. It is opened in main and again in the
	 * constructor, and it is closed by OK, by Exit or by closing the window.
	 */
	public static Connection con;
	/**
	 * Keys taken from args[0] to args[10] in this order. p_poduzece, p_skladiste, p_godina,
	 * p_bropri and p_brstapri are bound into the document queries, and p_sifart selects the
	 * article.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";  
	public static String p_trgovina = "0";  
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = ""; 
	public static String p_sifpart = "0";
	public static String p_sifart = "0";
	/**
	 * p_bropri, p_brstapri and p_datpri start as the command-line document key. citaj_cijenu
	 * overwrites them from the tcijene row when read_calc finds no stored calculation under that
	 * key.
	 */
	public static String p_bropri = "0";  
	public static String p_brstapri = "0";  
	public static String p_datpri = "";

	// *****************************************************************************
	// *** konstante za poruke zaslon kojem je prijavljen program
	protected JLabel poruka;
	public String werrmsg = "";
	// *****************************************************************************
 
//************************************************************************************
	
	public JFormattedTextField k_vrkalk;
	/**
	 * The k_ column holds the inputs fakcije, fakrab, zavtro1-3, mpmarza and mpcije. Next to each
	 * amount sits a one-character mark oz* that takes P for a percentage or F for a fixed amount.
	 * The remaining fields (the j* amounts, nabcije, jsumtro and jpdv) are read-only results that
	 * refresh_kalk fills. mpcije is both an input and a result.
	 */
	public JFormattedTextField k_fakcije;
	public JFormattedTextField k_fakrab;
	public JFormattedTextField k_ozrab;
	public JFormattedTextField k_jfakrab;
	public JFormattedTextField k_nabcije;
	public JFormattedTextField k_zavtro1;
	public JFormattedTextField k_oztros1;
	public JFormattedTextField k_zavtro2;
	public JFormattedTextField k_oztros2;
	public JFormattedTextField k_zavtro3;
	public JFormattedTextField k_oztros3;
	public JFormattedTextField k_mpmarza;
	public JFormattedTextField k_ozmpmar;
	public JFormattedTextField k_mpcije;
	public JFormattedTextField k_mpcijepet;
	public JFormattedTextField k_jzavtro1;
	public JFormattedTextField k_jzavtro2;
	public JFormattedTextField k_jzavtro3;
	public JFormattedTextField k_jsumtro;
    public JFormattedTextField k_jmpmarza;
	public JFormattedTextField k_pdv;
	public JFormattedTextField k_jpdv;
	public JFormattedTextField k_jmpcije;
	
	/**
	 * The kk_ column mirrors every k_ field and is never editable. Apart from its starting values,
	 * only vrati_iznose_1 writes it: it converts the amounts by w_tecaj / w_jedinica and copies
	 * the marks unchanged.
	 */
	public JFormattedTextField kk_vrkalk;
	public JFormattedTextField kk_fakcije;
	public JFormattedTextField kk_fakrab;
	public JFormattedTextField kk_ozrab;
	public JFormattedTextField kk_jfakrab;
	public JFormattedTextField kk_nabcije;
	public JFormattedTextField kk_zavtro1;
	public JFormattedTextField kk_oztros1;
	public JFormattedTextField kk_zavtro2;
	public JFormattedTextField kk_oztros2;
	public JFormattedTextField kk_zavtro3;
	public JFormattedTextField kk_oztros3;
	public JFormattedTextField kk_mpmarza;
	public JFormattedTextField kk_ozmpmar;
	public JFormattedTextField kk_mpcije;
	public JFormattedTextField kk_mpcijepet;
	public JFormattedTextField kk_jzavtro1;
	public JFormattedTextField kk_jzavtro2;
	public JFormattedTextField kk_jzavtro3;
	public JFormattedTextField kk_jsumtro;
    public JFormattedTextField kk_jmpmarza;
	public JFormattedTextField kk_pdv;
	public JFormattedTextField kk_jpdv;
	public JFormattedTextField kk_jmpcije;
	
	/**
	 * Read-only article data from read_art_1, plus PET in two forms. citaj_glavu_d derives
	 * l_art_pet = l_art_petk / w_tecaj * w_jedinica, so l_art_pet is in the k_ column's scale and
	 * l_art_petk in the kk_ one.
	 */
	public JFormattedTextField l_art_sifra1;
	public JFormattedTextField l_art_naziv1;
	public JFormattedTextField l_art_porez1;
	public JFormattedTextField l_art_zcije1;
	public JFormattedTextField l_art_pet;
	public JFormattedTextField l_art_petk;
	
    /**
     * Display-only currency data: sifval, its kratval, the jedinica divisor and the rate.
     * citaj_glavu_d or citaj_primku fills them from tvalute.
     */
    public JFormattedTextField l_val_sifval;
    public JFormattedTextField l_val_kratval;
    public JFormattedTextField l_val_jedinica;
    public JFormattedTextField l_val_tecaj;
	
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	
	// *************COMBO BOXOVI*********************************************************	 	  
  final public Tvrkalk_Combo C_tvrkalk;

	// *******************************************
	public static JFrame tf;
	//	
	//	 ********** BUTTONI**********	 	  
	final public JButton wok;
	/**
	 * OK and Exit both hide the static frame tf, set Vp02p02_1.w_editor1 to 1, close con, dispose
	 * tf and reset Vp02p02_1.win_calc to 0. Only OK first copies the results out through
	 * vrati_kalkulaciju.
	 */
	final public JButton wcancel;
    
    /**
     * Set to 1 by the zero check on k_fakcije and by the mark check on k_ozrab. The next time
     * k_mpcije loses focus, its required-value check is skipped once and the flag is cleared back
     * to 0.
     */
    public int kontrola_polja   =  0;
    
    /**
     * The year citaj_primku uses to read the receipt. citaj_cijenu first sets it to p_godina, then
     * to the first four characters of the tcijene datpri when a row exists.
     */
    public static String  tcijene_godina =  "0";
	
	/**
	 * Loaded by ctrl_tvrkalk from tkalkset columns 2 to 10. tvrkalk_sifkalk selects the formula in
	 * refresh_kalk and the base in ctrl_mpcije. Each other flag is 1 when its k_ input is
	 * editable, and 0 makes that field's focusGained handler pass focus on. All of them are 0
	 * until ctrl_tvrkalk has read a row.
	 */
	public static int tvrkalk_sifkalk;
    public int tvrkalk_fakcije;
    public int tvrkalk_rabat;
    public int tvrkalk_tropri;
    public int tvrkalk_troamb;
    public int tvrkalk_troost;
    public int tvrkalk_marza;
    public int tvrkalk_mpcije;
	/**
	 * The digit count passed to Fun.round for every kk_ amount. It stays 0 until ctrl_tvrkalk has
	 * read a tkalkset row.
	 */
	public int tvrkalk_decimale;
    
	// *******paradji podataka***********************
	public double w_fakcije;
    /**
     * Working copies of the k_ fields. citaj_isnose_1 fills them from the text, the refresh
     * formulas recompute the j* values, nabcije, jsumtro and mpcije from them, and vrati_iznose_1
     * writes them back. Only refresh_kalk_3 sets w_mpcijepet.
     */
    public double w_fakrab;
    public double w_jfakrab; 
    public double w_nabcije;      
    public double w_zavtro1;
    public double w_zavtro2;
    public double w_zavtro3;
    public double w_mpmarza;
    public double w_mpcije;
    public double w_mpcijepet;
    public double w_jzavtro1;
    public double w_jzavtro2;
    public double w_jzavtro3;
    public double w_jsumtro;
    public double w_jmpmarza;
    public double w_pdv;
    public double w_jpdv;
    
    // *******porez i stope***************************
    public double tporstop_stopa1;
    /**
     * Of these, the formulas read only tporstop_oznaka1. When it is P, w_jpdv is w_pdv percent of
     * the running sum; otherwise w_jpdv is w_pdv itself. read_por_1 sets all four rates to 0 and
     * all marks to P whenever a tporstop row exists.
     */
    public String tporstop_oznaka1 = "P";
    public double tporstop_stopa2;
    public String tporstop_oznaka2;
    public double tporstop_stopa3;
    public String tporstop_oznaka3;
    public double tporstop_stopa4;
    public String tporstop_oznaka4;
    
    // *******artikl*****************************
    public String tartikli_nazart1;
    /**
     * Trimmed article columns from read_art_1. An ambalaza of A, in either case, makes focus on
     * k_vrkalk put 9 into that field. tartikli_sifpor is the key read_por_1 binds.
     */
    public String tartikli_ambalaza;
    public int tartikli_sifrogr;
    public int tartikli_sifpor;
    
    // **** valuta__________devize_______________
    
    public double w_tecaj =  1.000000;
    /**
     * w_sifval and w_tecaj start from args[11] and args[12] and are replaced from tpriglad_vp when
     * a header row is found. w_jedinica starts at 1 and is later taken from tvalute. Each kk_
     * amount is the k_ amount * w_tecaj / w_jedinica: for example, 100 at rate 7.5 per 1 unit
     * gives 750, and 100 at rate 750 per 100 units also gives 750.
     */
    public int w_sifval   =  0;
    public int w_jedinica =  1;
    /**
     * Scratch value the focus handlers share to test whether an amount is non-zero.
     */
    public double ppp1    =  0;
    
	/**
	 * Heading placed to the right of k_vrkalk by the layout.
	 */
	protected static JLabel l_opis_kalk;
    
	/**
	 * l_linija with l_minus marks the rabat subtraction above nabcije, and l_linija1 with l_plus
	 * marks the cost sum above jsumtro. The lk_ labels do the same in the kk_ column.
	 */
	protected static JLabel l_linija;
	protected static JLabel l_linija1;
	protected static JLabel l_plus;
	protected static JLabel l_minus;
	protected static JLabel l_puta;
	
	protected static JLabel lk_linija;
	protected static JLabel lk_linija1;
	protected static JLabel lk_plus;
	protected static JLabel lk_minus;
	protected static JLabel lk_puta;
	
	// **************CONSTRUCTOR************************************************************
	//**********************************************************************
	public Vp02p02_Kalk(String args[]) throws ParseException {
		// *****************************************************************

		//***********************************************			
		super.setTitle("Kalkulacija");

        // args must hold at least 13 entries. Indices 0 to 10 fill the static keys, index 11 is
        // the currency code and index 12 the rate. A shorter array, or a non-numeric args[11],
        // throws out of the constructor.
        p_poduzece = args[0];  
		p_nivo = args[1];
		p_skladiste = args[2];  
		p_trgovina = args[3];  
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6]; 
		p_sifart = args[7];
		p_bropri = args[8];  
		p_brstapri = args[9];  
		p_datpri = args[10];
		w_tecaj =  MyDouble.parseDouble(args [12] );
		w_sifval =  Integer.parseInt(args  [11] );

		//help directory
        try {
            // A failed settings load is only printed, and construction continues with the lookups
            // below.
            IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
        }
		
		// The same settings are read here as in main, so the constructor also works when called
		// without main.
		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A")  ;
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ; 
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ; 
		dbDriver    = IniXml.opcije.get("dbDriver", "N/A") ; 
	    dbUrl       = IniXml.opcije.get("dbUrl", "N/A") ;
	    dbUser      = IniXml.opcije.get("dbUser", "N/A") ; 
	    dbPassword  = IniXml.opcije.get("dbPassword", "N/A") ;
		
	    // **************setiranje za bazu podataka******************************************************** 
		try
		{
			// **************citanje datoteke drivera********************************		    	
			String databaseDriverName = dbDriver;
	
			// Loads the driver class named by dbDriver before connecting. A failure here or in
			// getConnection is only printed and leaves con as it was, so later queries end in
			// their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);						
		}
		catch (Exception sqle)
		{
				// Printing is the only reaction to a failed connection: the form is still built
				// and shown.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());					
		}

		// ************WindowListener*******************************************************************	
		// zatvaranje veze na bazu kod zatvaranja prozora
		addWindowListener(new WindowAdapter()
		{public void windowClosing(WindowEvent e){try{con.close();}
		                                          catch (Exception sqle){sqle.printStackTrace();
		                                                                 // Closing the window only closes con; it does not
		                                                                 // set the Vp02p02_1 flags that OK and Exit set.
		                                                                 System.out.println(sqle.getMessage());}}});					
		// *********************************************************************				
		Vp02p02_1.s_kalkulacija_0 = new Double (0);
		Vp02p02_1.s_kalkulacija_1 = new Double (0);
		Vp02p02_1.s_kalkulacija_2 = new Double (0);
		Vp02p02_1.s_kalkulacija_3 = new Double (0);
		Vp02p02_1.s_kalkulacija_4 = new Double (0);
		Vp02p02_1.s_kalkulacija_5 = new Double (0);
		Vp02p02_1.s_kalkulacija_6 = new Double (0);
		Vp02p02_1.s_kalkulacija_7 = new Double (0);
		Vp02p02_1.s_kalkulacija_8 = new Double (0);
		Vp02p02_1.s_kalkulacija_9 = new Double (0);
		Vp02p02_1.s_kalkulacija_10 = new Double (0);
		Vp02p02_1.s_kalkulacija_11 = new Double (0);
		Vp02p02_1.s_kalkulacija_12 = new Double (0);
		Vp02p02_1.s_kalkulacija_13 = new Double (0);
		Vp02p02_1.s_kalkulacija_14 = new Double (0);
		Vp02p02_1.s_kalkulacija_15 = new Double (0);
		Vp02p02_1.s_kalkulacija_16 = new String ("");
		Vp02p02_1.s_kalkulacija_17 = new String ("");
		Vp02p02_1.s_kalkulacija_18 = new String ("");
		Vp02p02_1.s_kalkulacija_19 = new String ("");
		Vp02p02_1.s_kalkulacija_20 = new String ("");
		Vp02p02_1.s_kalkulacija_21 = 0;
		Vp02p02_1.s_kalkulacija_22 = new Double (0);
		Vp02p02_1.s_kalkulacija_23 = new Double (0);	
		
		// *********************FORMATTEDTEXTFIELD**********************************************
		
		  // *** definiciranje formatiranog polja cijeli broj
		  cijeli_brojevi = NumberFormat.getIntegerInstance();
	      // Grouping is turned off so this integer format would print digits without separators.
	      cijeli_brojevi.setGroupingUsed(false);
	    
	      // One-character mask for the P/F mark fields. The * accepts any character, so the letter
	      // itself is checked later by ctrl_oznaka.
	      MaskFormatter oznaka  = new MaskFormatter("*");
	    
	      // kune and posto show four decimals, vrkalk a single digit and porez no decimals.
	      DecimalFormat kune     = new DecimalFormat("######0.0000");
	      DecimalFormat posto    = new DecimalFormat("###0.0000"); 
	      DecimalFormat vrkalk   = new DecimalFormat("0");
	      DecimalFormat porez    = new DecimalFormat("###0");	   
	    
	      // Thirty-character mask shared by the article code and name fields.
	      MaskFormatter naziv = new MaskFormatter("******************************");

	      // Formats for the currency display: a whole code, a four-character kratval, six rate
	      // decimals and a whole jedinica.
	      DecimalFormat sifval = new DecimalFormat("###0");
		  MaskFormatter f_kratval = new MaskFormatter("****");
		  // The rate keeps six decimals, more than the four shown for amounts.
		  DecimalFormat f_tecaj    = new DecimalFormat("######0.000000");  
		  DecimalFormat f_jedinica = new DecimalFormat("#####0");
		    
			
	    k_vrkalk  = new JFormattedTextField(vrkalk); 
	    k_fakcije = new JFormattedTextField(kune); 
	    k_fakrab  = new JFormattedTextField(kune);
	    k_ozrab   = new JFormattedTextField(oznaka);
	    k_jfakrab = new JFormattedTextField(kune); 
	    k_nabcije = new JFormattedTextField(kune); 
	    k_zavtro1 = new JFormattedTextField(kune);
	    k_oztros1 = new JFormattedTextField(oznaka);
	    k_zavtro2 = new JFormattedTextField(kune);
	    k_oztros2 = new JFormattedTextField(oznaka);
	    k_zavtro3 = new JFormattedTextField(kune);
	    k_oztros3 = new JFormattedTextField(oznaka);
	    k_mpmarza = new JFormattedTextField(kune);
	    k_ozmpmar = new JFormattedTextField(oznaka);
	    k_mpcije  = new JFormattedTextField(kune);
	    k_mpcijepet  = new JFormattedTextField(kune);
	    k_jzavtro1 = new JFormattedTextField(kune);
	    k_jzavtro2 = new JFormattedTextField(kune);
	    k_jzavtro3 = new JFormattedTextField(kune);
	    k_jsumtro  = new JFormattedTextField(kune);
	    k_jmpmarza = new JFormattedTextField(kune);
	    k_pdv      = new JFormattedTextField(posto);
	    k_jpdv     = new JFormattedTextField(kune);
	    
	    // The kk_ fields use the same formats as their k_ partners, so both columns show four
	    // decimals.
	    kk_vrkalk  = new JFormattedTextField(vrkalk); 
	    kk_fakcije = new JFormattedTextField(kune); 
	    kk_fakrab  = new JFormattedTextField(kune);
	    kk_ozrab   = new JFormattedTextField(oznaka);
	    kk_jfakrab = new JFormattedTextField(kune); 
	    kk_nabcije = new JFormattedTextField(kune); 
	    kk_zavtro1 = new JFormattedTextField(kune);
	    kk_oztros1 = new JFormattedTextField(oznaka);
	    kk_zavtro2 = new JFormattedTextField(kune);
	    kk_oztros2 = new JFormattedTextField(oznaka);
	    kk_zavtro3 = new JFormattedTextField(kune);
	    kk_oztros3 = new JFormattedTextField(oznaka);
	    kk_mpmarza = new JFormattedTextField(kune);
	    kk_ozmpmar = new JFormattedTextField(oznaka);
	    kk_mpcije  = new JFormattedTextField(kune);
	    kk_mpcijepet  = new JFormattedTextField(kune);
	    kk_jzavtro1 = new JFormattedTextField(kune);
	    kk_jzavtro2 = new JFormattedTextField(kune);
	    kk_jzavtro3 = new JFormattedTextField(kune);
	    kk_jsumtro  = new JFormattedTextField(kune);
	    kk_jmpmarza = new JFormattedTextField(kune);
	    kk_pdv      = new JFormattedTextField(posto);
	    kk_jpdv     = new JFormattedTextField(kune);
	    
	    // The article code field uses the thirty-character mask even though it receives an Integer
	    // value below.
	    l_art_sifra1      = new JFormattedTextField(naziv);
	    l_art_naziv1      = new JFormattedTextField(naziv);
	    l_art_porez1      = new JFormattedTextField(porez);
	    l_art_zcije1      = new JFormattedTextField(kune);
	    l_art_pet         = new JFormattedTextField(kune);
	    l_art_petk        = new JFormattedTextField(kune);
	    
	    l_val_sifval      =  new JFormattedTextField(sifval);
	    l_val_kratval     =  new JFormattedTextField(f_kratval);
	    l_val_jedinica    =  new JFormattedTextField(f_jedinica);
	    l_val_tecaj       =  new JFormattedTextField(f_tecaj);
	    
        //***setiranje pocetnih vrijednosti**********************************************************
	    
	    k_vrkalk.setValue(new Integer(6));
	    
	    k_fakcije.setValue(new Double(0));
	    k_fakrab.setValue(new Double(0));
	    k_ozrab.setValue(new String(""));
	    k_jfakrab.setValue(new Double(0));
	    k_nabcije.setValue(new Double(0));
	    k_zavtro1.setValue(new Double(0));
	    k_oztros1.setValue(new String(""));
	    k_zavtro2.setValue(new Double(0));
	    k_oztros2.setValue(new String(""));
	    k_zavtro3.setValue(new Double(0));
	    k_oztros3.setValue(new String(""));
	    k_mpmarza.setValue(new Double(0));
	    k_ozmpmar.setValue(new String(""));
	    k_mpcije.setValue(new Double(0));
	    k_mpcijepet.setValue(new Double(0));
	    k_jzavtro1.setValue(new Double(0));
	    k_jzavtro2.setValue(new Double(0));
	    k_jzavtro3.setValue(new Double(0));
	    k_jsumtro.setValue(new Double(0));
	    k_jmpmarza.setValue(new Double(0));
	    k_pdv.setValue(new Double(0));
	    k_jpdv.setValue(new Double(0));
	    
	    // The kk_ column starts with kind 3 while the k_ column starts with 6. vrati_iznose_1 does
	    // not write kk_vrkalk.
	    kk_vrkalk.setValue(new Integer(3));
	    kk_fakcije.setValue(new Double(0));
	    kk_fakrab.setValue(new Double(0));
	    kk_ozrab.setValue(new String(""));
	    kk_jfakrab.setValue(new Double(0));
	    kk_nabcije.setValue(new Double(0));
	    kk_zavtro1.setValue(new Double(0));
	    kk_oztros1.setValue(new String(""));
	    kk_zavtro2.setValue(new Double(0));
	    kk_oztros2.setValue(new String(""));
	    kk_zavtro3.setValue(new Double(0));
	    kk_oztros3.setValue(new String(""));
	    kk_mpmarza.setValue(new Double(0));
	    kk_ozmpmar.setValue(new String(""));
	    kk_mpcije.setValue(new Double(0));
	    kk_mpcijepet.setValue(new Double(0));
	    kk_jzavtro1.setValue(new Double(0));
	    kk_jzavtro2.setValue(new Double(0));
	    kk_jzavtro3.setValue(new Double(0));
	    kk_jsumtro.setValue(new Double(0));
	    kk_jmpmarza.setValue(new Double(0));
	    kk_pdv.setValue(new Double(0));
	    kk_jpdv.setValue(new Double(0));
	    
	    // The currency display starts as code 1, divisor 1 and rate 0 until citaj_glavu_d or
	    // citaj_primku finds a tvalute row.
	    l_val_sifval.setValue(new Integer(1));
	    l_val_kratval.setValue(new String(""));
	    l_val_jedinica.setValue(new Integer(1));
	    l_val_tecaj.setValue(new Double(0));


	    
	    // ============COMBO BOXOVI=================================================
		
	    C_tvrkalk = new Tvrkalk_Combo(k_vrkalk,25);
	    // The combo is built on k_vrkalk and stays disabled: every path that touches it disables
	    // it, here, in the k_vrkalk handler, in set_fields_active and in puni_kalkulaciju.
	    C_tvrkalk.setEnabled(false);
	    
	    // ************labeli************************************************************
	    
	    JLabel l_vrkalk          =   new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
	    
	    JLabel l_fakcije         =   new JLabel(Fun.Convert("Fakturna cijena      "));
	    JLabel l_fakrab          =   new JLabel(Fun.Convert("Rabat                "));
	    JLabel l_nabcije         =   new JLabel(Fun.Convert("Neto fakturna cijena "));
	    JLabel l_zavtro0         =   new JLabel(Fun.Convert("Tro{kovi             "));
	    JLabel l_zavtro1         =   new JLabel(Fun.Convert("               - prijevoz"));
	    JLabel l_zavtro2         =   new JLabel(Fun.Convert("               - ambala`a"));
	    JLabel l_zavtro3         =   new JLabel(Fun.Convert("               - ostalo  "));
	    JLabel l_uk_zav          =   new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
	    JLabel l_mpmarza         =   new JLabel(Fun.Convert("Mar`a                "));
	    JLabel l_pdv             =   new JLabel(Fun.Convert("PDV                  "));
	    JLabel l_mpcije          =   new JLabel(Fun.Convert("Veleprodajna cijena  "));
	    JLabel l_mpcijepet       =   new JLabel(Fun.Convert("Vpcije + naknada     "));
	    JLabel l_art_sifra       =   new JLabel(Fun.Convert("[ifra artikal     "));
	    JLabel l_art_naziv       =   new JLabel(Fun.Convert("Naziv artikla     "));
	    JLabel l_art_porez       =   new JLabel(Fun.Convert("PDV               "));
	    JLabel l_art_zcije       =   new JLabel(Fun.Convert("Zadnja cijena     "));
	    JLabel l_art_pet1        =   new JLabel(Fun.Convert("PET"));
	    JLabel l_val_sifval1      =  new JLabel(Fun.Convert("Valuta            "));
	    
	    k_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
	    k_fakcije.setToolTipText(Fun.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
	    k_fakrab.setToolTipText(Fun.Convert("Rabat po komadu "));
	    k_ozrab.setToolTipText(Fun.Convert("Oznaka rabata P-postotak F-fiksno "));
	    k_jfakrab.setToolTipText(Fun.Convert("Iznos rabata po jednom artiklu "));
	    k_nabcije.setToolTipText(Fun.Convert("Nabavna cijena = fakturna cijena - rbat "));
	    k_zavtro1.setToolTipText(Fun.Convert("Tro[kovi prijevoza po jednom artiklu"));
	    k_oztros1.setToolTipText(Fun.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
	    k_zavtro2.setToolTipText(Fun.Convert("Tro[kovi ambala`e po jednom artiklu"));
	    k_oztros2.setToolTipText(Fun.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
	    k_zavtro3.setToolTipText(Fun.Convert("Ostali tro[kovi po jednom artiklu"));
	    k_oztros3.setToolTipText(Fun.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));
	    k_mpmarza.setToolTipText(Fun.Convert("Maloprodajna mar`a po jednom artikli "));
	    k_ozmpmar.setToolTipText(Fun.Convert("Oznaka mar`e P-postotak F-fiksno "));
	    k_mpcije.setToolTipText(Fun.Convert("Maloprojdajna cijena po jednom artiklu"));
	    k_jzavtro1.setToolTipText(Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu"));
	    k_jzavtro2.setToolTipText(Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
	    k_jzavtro3.setToolTipText(Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
	    k_jsumtro.setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));
	    k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));
	    k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
	    k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));
	    
	    C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));
	    
	    // read_art_1 must run before the article fields are filled, since they use
	    // tartikli_nazart1 and tartikli_sifpor. It must also run before read_por_1, which binds
	    // tartikli_sifpor as its key. If read_art_1 ends in its catch before setting the name,
	    // tartikli_nazart1 stays null and new String(null) below throws.
	    read_art_1(args [7] );
	    read_por_1();
	    // p_sifart must parse as an int here, although read_art_1 binds it as a trimmed string; a
	    // non-numeric code throws NumberFormatException.
	    l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
	    l_art_naziv1.setValue(new String(tartikli_nazart1));
	    l_art_porez1.setValue(new Integer(tartikli_sifpor));
	    // The field is set to 0 here and nothing later changes it.
	    l_art_zcije1.setValue(new Double(0));
	
		//***definiranje editabilnosti ************************************************************
	    
	    //================TEKST MP KALKULACIJE
	    k_fakcije.setEditable(false);
	    // Every k_ input starts read-only. set_fields_active opens the inputs whose tvrkalk flag
	    // is 1, once ctrl_tvrkalk has read the configuration.
	    k_fakrab.setEditable(false);
	    k_ozrab.setEditable(false);
	    k_zavtro1.setEditable(false);
	    k_oztros1.setEditable(false);
	    k_zavtro2.setEditable(false);
	    k_oztros2.setEditable(false);
	    k_zavtro3.setEditable(false);
	    k_oztros3.setEditable(false);
	    k_mpmarza.setEditable(false);
	    k_ozmpmar.setEditable(false);
	    k_mpcije.setEditable(false);
	    k_mpcijepet.setEditable(false);
	
	    // Amounts are right-aligned; the one-character mark fields keep the default alignment.
	    k_fakcije.setHorizontalAlignment(JTextField.RIGHT);
	    k_fakrab.setHorizontalAlignment(JTextField.RIGHT);
	    k_zavtro1.setHorizontalAlignment(JTextField.RIGHT);
	    k_zavtro2.setHorizontalAlignment(JTextField.RIGHT);
	    k_zavtro3.setHorizontalAlignment(JTextField.RIGHT);
	    k_mpmarza.setHorizontalAlignment(JTextField.RIGHT);
	    k_mpcije.setHorizontalAlignment(JTextField.RIGHT);
	    k_mpcijepet.setHorizontalAlignment(JTextField.RIGHT);

	    //================TEKST DEVIZEN KALKULACIJE
	    kk_fakcije.setEditable(false);
	    // The kk_ inputs are set read-only here, and no code makes them editable, so the kk column
	    // is output only.
	    kk_fakrab.setEditable(false);
	    kk_ozrab.setEditable(false);
	    kk_zavtro1.setEditable(false);
	    kk_oztros1.setEditable(false);
	    kk_zavtro2.setEditable(false);
	    kk_oztros2.setEditable(false);
	    kk_zavtro3.setEditable(false);
	    kk_oztros3.setEditable(false);
	    kk_mpmarza.setEditable(false);
	    kk_ozmpmar.setEditable(false);
	    kk_mpcije.setEditable(false);
	    kk_mpcijepet.setEditable(false);
	
	    kk_fakcije.setHorizontalAlignment(JTextField.RIGHT);
	    kk_fakrab.setHorizontalAlignment(JTextField.RIGHT);
	    kk_zavtro1.setHorizontalAlignment(JTextField.RIGHT);
	    kk_zavtro2.setHorizontalAlignment(JTextField.RIGHT);
	    kk_zavtro3.setHorizontalAlignment(JTextField.RIGHT);
	    kk_mpmarza.setHorizontalAlignment(JTextField.RIGHT);
	    kk_mpcije.setHorizontalAlignment(JTextField.RIGHT);
	    kk_mpcijepet.setHorizontalAlignment(JTextField.RIGHT);
	    
	    //================RACUNSKA KALKULACIJA======================================================
	    k_vrkalk.setEditable(false);
	    // The computed k_ fields never become editable; set_fields_active sets them read-only
	    // again on every call.
	    k_jfakrab.setEditable(false);
	    k_nabcije.setEditable(false);
	    k_jzavtro1.setEditable(false);
	    k_jzavtro2.setEditable(false);
	    k_jzavtro3.setEditable(false);
	    k_jsumtro.setEditable(false);
	    k_jmpmarza.setEditable(false);
	    k_pdv.setEditable(false);
	    k_jpdv.setEditable(false);
	    
	    k_vrkalk.setHorizontalAlignment(JTextField.RIGHT);
	    k_jfakrab.setHorizontalAlignment(JTextField.RIGHT);
	    k_nabcije.setHorizontalAlignment(JTextField.RIGHT);
	    k_jzavtro1.setHorizontalAlignment(JTextField.RIGHT);
	    k_jzavtro2.setHorizontalAlignment(JTextField.RIGHT);
	    k_jzavtro3.setHorizontalAlignment(JTextField.RIGHT);
	    k_jsumtro.setHorizontalAlignment(JTextField.RIGHT);
	    k_jmpmarza.setHorizontalAlignment(JTextField.RIGHT);
	    k_pdv.setHorizontalAlignment(JTextField.RIGHT);
	    k_jpdv.setHorizontalAlignment(JTextField.RIGHT);
	    
	  //================RACUNSKA KALKULACIJA======================================================
	    kk_vrkalk.setEditable(false);
	    kk_jfakrab.setEditable(false);
	    kk_nabcije.setEditable(false);
	    kk_jzavtro1.setEditable(false);
	    kk_jzavtro2.setEditable(false);
	    kk_jzavtro3.setEditable(false);
	    kk_jsumtro.setEditable(false);
	    kk_jmpmarza.setEditable(false);
	    kk_pdv.setEditable(false);
	    kk_jpdv.setEditable(false);
	    
	    kk_vrkalk.setHorizontalAlignment(JTextField.RIGHT);
	    kk_jfakrab.setHorizontalAlignment(JTextField.RIGHT);
	    kk_nabcije.setHorizontalAlignment(JTextField.RIGHT);
	    kk_jzavtro1.setHorizontalAlignment(JTextField.RIGHT);
	    kk_jzavtro2.setHorizontalAlignment(JTextField.RIGHT);
	    kk_jzavtro3.setHorizontalAlignment(JTextField.RIGHT);
	    kk_jsumtro.setHorizontalAlignment(JTextField.RIGHT);
	    kk_jmpmarza.setHorizontalAlignment(JTextField.RIGHT);
	    kk_pdv.setHorizontalAlignment(JTextField.RIGHT);
	    kk_jpdv.setHorizontalAlignment(JTextField.RIGHT);
	    
	    //================PODACI O ARTIKLU*****************************************************************************
	    l_art_sifra1.setEditable(false);
	    // The article fields are display only; read_art_1 and citaj_glavu_d change them from code.
	    l_art_naziv1.setEditable(false);
	    l_art_porez1.setEditable(false);
	    l_art_zcije1.setEditable(false);
	    l_art_pet.setEditable(false);
	    l_art_petk.setEditable(false);
	    
	    l_art_sifra1.setHorizontalAlignment(JTextField.RIGHT);
	    l_art_porez1.setHorizontalAlignment(JTextField.RIGHT);
	    l_art_zcije1.setHorizontalAlignment(JTextField.RIGHT);
	    l_art_pet.setHorizontalAlignment(JTextField.RIGHT);
	    l_art_petk.setHorizontalAlignment(JTextField.RIGHT);
	    
	    
	    // ****************************drabra  valuta i tečaj********************	    	    
	    
	    l_val_sifval.setEditable(false);
	    l_val_kratval.setEditable(false);
	    l_val_jedinica.setEditable(false);
	    l_val_tecaj.setEditable(false);
	    	    

	    // Only the rate field in the currency row is right-aligned.
	    l_val_tecaj.setHorizontalAlignment(JTextField.RIGHT);
	    	    
	    
	    //****************************************************************************************************
		// **** setiranje vidljivosti na odre|enu broju kolona
		k_vrkalk.setColumns(1); 
		// setColumns only sizes the fields: one column for the kind and the marks, ten for
		// amounts.
		k_fakcije.setColumns(10); 
		k_fakrab.setColumns(10); 
		k_ozrab.setColumns(1); 
		k_jfakrab.setColumns(10); 
		k_nabcije.setColumns(10); 
		k_zavtro1.setColumns(10); 
		k_oztros1.setColumns(1); 
		k_zavtro2.setColumns(10); 
		k_oztros2.setColumns(1); 
		k_zavtro3.setColumns(10); 
		k_oztros3.setColumns(1); 
		k_mpmarza.setColumns(10); 
		k_ozmpmar.setColumns(1); 
		k_mpcije.setColumns(10); 
		k_mpcijepet.setColumns(10); 
		k_jzavtro1.setColumns(10); 
		k_jzavtro2.setColumns(10); 
		k_jzavtro3.setColumns(10); 
		k_jsumtro.setColumns(10); 
	    k_jmpmarza.setColumns(10);
		k_pdv.setColumns(10); 
		k_jpdv.setColumns(10); 
		
		kk_vrkalk.setColumns(1);
		kk_fakcije.setColumns(10); 
		kk_fakrab.setColumns(10); 
		kk_ozrab.setColumns(1); 
		kk_jfakrab.setColumns(10); 
		kk_nabcije.setColumns(10); 
		kk_zavtro1.setColumns(10); 
		kk_oztros1.setColumns(1); 
		kk_zavtro2.setColumns(10); 
		kk_oztros2.setColumns(1); 
		kk_zavtro3.setColumns(10); 
		kk_oztros3.setColumns(1); 
		kk_mpmarza.setColumns(10); 
		kk_ozmpmar.setColumns(1); 
		kk_mpcije.setColumns(10); 
		kk_mpcijepet.setColumns(10); 
		kk_jzavtro1.setColumns(10); 
		kk_jzavtro2.setColumns(10); 
		kk_jzavtro3.setColumns(10); 
		kk_jsumtro.setColumns(10); 
	    kk_jmpmarza.setColumns(10);
		kk_pdv.setColumns(10); 
		kk_jpdv.setColumns(10); 
		
		l_art_sifra1.setColumns(10);
		l_art_naziv1.setColumns(20);
		l_art_porez1.setColumns(10);
		l_art_zcije1.setColumns(10);
		l_art_pet.setColumns(10);
		l_art_petk.setColumns(10);
		
		l_val_sifval.setColumns(3);
		l_val_kratval.setColumns(3);
		l_val_jedinica.setColumns(3);
		l_val_tecaj.setColumns(10);
	    	    
	    //=================================================================
	    poruka = new JLabel(" ");
	    // poruka is the red message line the checks write to; writing a blank string clears it.
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    // The message label sits in its own single-cell panel.
	    JPanel    por               =  new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    // The panel keeps a fixed preferred size of 590 by 20, and the layout places it 50 above
	    // the bottom of the form.
	    por.setPreferredSize(new Dimension(590,20));
	    
	    // *************************tipkalist**********************************************************************
	    
	    k_vrkalk.addFocusListener
	    (
		        new FocusAdapter() {public void focusGained(FocusEvent e){
		        	
		                            // For an article whose ambalaza is A, k_vrkalk is switched to
		                            // 9 on every focus. ctrl_tvrkalk still reads the tkalkset row
		                            // with sifkalk 6, so tvrkalk_sifkalk comes from that row and
		                            // not from this field.
		                            if (tartikli_ambalaza.toUpperCase().compareTo("A") == 0) {k_vrkalk.setValue(new Integer(9));}
		        	
		        	                // ctrl_tvrkalk returns true both when the row is found and
		        	                // when the query throws. Only a missing row therefore leaves
		        	                // focus here, with the message shown.
		        	                if (ctrl_tvrkalk())
		        	                {
		        	                 set_fields_active();
		        	                 k_fakcije.requestFocus();
		        	                 C_tvrkalk.setEnabled(false);
		        	                 }
		        	                 
		                             	                                                  
		                               }
	                               }
	    );
	    
	    // Entering k_fakcije reloads the configuration and recomputes both columns. Focus then
	    // stays here when fakcije is editable, or passes to k_fakrab when it is not.
	    // set_fields_active also makes the mark fields read-only again on each visit.
	    k_fakcije.addFocusListener
	    (
		        new FocusAdapter() {public void focusGained(FocusEvent e){
		        	
		        	   // The result is ignored; when no row is found, the flags loaded earlier
		        	   // stay in force.
		        	   ctrl_tvrkalk();
		        	   
		        	   refresh_kalk();
		        	   
		        	   // With fakcije flag 0, the user's first stop is the rabat field.
		        	   if (tvrkalk_fakcije == 1) 
		        	          {
		        	    	    set_fields_active();
		        	    	    k_fakcije.requestFocus();
		        	    	    }  
		        	    	  else  { k_fakrab.requestFocus();	              
		        	                  }

		                           }
	                               }
	    );
	    
	    // *****popunjavanje k_fakcije
	    k_fakcije.addFocusListener
	    (
		        new FocusAdapter() {
		        	
		        	// Leaving k_fakcije recomputes first, then refuses a zero amount when the
		        	// fakcije flag is non-zero. In that case focus is pulled back, and
		        	// kontrola_polja is set so the next k_mpcije check is skipped once.
		        	public void focusLost(FocusEvent e){
		        	
		        	refresh_kalk();
		        	
		            // With flag 0, a zero amount is accepted and the message line is cleared.
		            if (  MyDouble.parseDouble(k_fakcije.getText())           ==  0  &&
		                  tvrkalk_fakcije != 0                                         
		               )
		            {
			        poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
		        	k_fakcije.requestFocus();       
			        kontrola_polja = 1;
		            }
		            
		            else  
		               {poruka.setText("   ");
		               }		
		        	         }                                                                                             	                                    
	                               }
	    );
	    
	    // The kk_ column is never entered: focus arriving on kk_fakcije moves straight on to
	    // k_fakrab.
	    kk_fakcije.addFocusListener
	    (
		        new FocusAdapter() {public void focusGained(FocusEvent e){
		        	
		        	k_fakrab.requestFocus();	              

		                           }
	                               }
	    );
	            
	    
	    // *****popunjavanje k_fakrab
	    k_fakrab.addFocusListener
	    (
		        new FocusAdapter() {public void focusGained(FocusEvent e){
		        	
		                    // With tvrkalk_rabat at 0, the rabat input is skipped and focus goes
		                    // to the first cost.
		                    if (tvrkalk_rabat == 0) 
		                       {
		                        k_zavtro1.requestFocus();
		                       }
  
		                         }
	      }
	    );
	    
	    // A non-zero rabat opens its mark field, defaults an empty mark to P and sends focus
	    // there; a zero rabat skips the mark and goes on to k_zavtro1. The same pattern repeats
	    // for each cost and for the margin.
	    k_fakrab.addFocusListener
	    (
		        new FocusAdapter() {public void focusLost(FocusEvent e){
		        	
		                    // The amount is read from the field text, so the value just typed
		                    // decides whether the mark is needed.
		                    ppp1  =  MyDouble.parseDouble(k_fakrab.getText());
		                    if ( ppp1  != 0)
		                    { k_ozrab.setEditable(true);
		                      if ( (k_ozrab.getText().trim()).compareTo("")  ==  0   ) 
		                      {k_ozrab.setValue(new String("P")); } 
		                      k_ozrab.requestFocus(); 
		                    }
		                    else {k_zavtro1.requestFocus();}
 
		                         }
	       }
	    );
	    
	    // Leaving the rabat mark recomputes both columns, then validates the mark only when the
	    // rabat is non-zero. An invalid mark keeps focus on the mark, shows the message and sets
	    // kontrola_polja.
	    k_ozrab.addFocusListener
	    (
		        new FocusAdapter() {public void focusLost(FocusEvent e){
		        	
		        	   refresh_kalk();
		        	
		                    ppp1  =  MyDouble.parseDouble(k_fakrab.getText());
		                    if ( ppp1  != 0)
		                    { 
		                      // ctrl_oznaka accepts P, p, F or f. The formulas compare the
		                      // upper-cased mark with P, so f and F both mean a fixed amount.
		                      if (!ctrl_oznaka(k_ozrab.getText().trim())) {
		    		        	                                       k_ozrab.requestFocus();
		    		        	                                       poruka.setForeground(Color.red);
		    		        	                                       poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
		    		        	                                       // This mark check sets kontrola_polja; the cost and
		    		        	                                       // margin mark checks below do not.
		    		        	                                       kontrola_polja = 1;}
		                      else {k_zavtro1.requestFocus();} 
		                    } 
   	                        else {k_zavtro1.requestFocus();}
		                               }
	       }
	    );
	    
	    // k_jfakrab is a computed field; focus arriving there goes on to k_zavtro1.
	    k_jfakrab.addFocusListener
	    (
		        new FocusAdapter() {public void focusGained(FocusEvent e){
		        	
		        	k_zavtro1.requestFocus();	              

		                           }
	                               }
	    );
	    
	    
	    // Cost 1 is skipped when tvrkalk_tropri is 0.
	    k_zavtro1.addFocusListener
	    (
		        new FocusAdapter() {public void focusGained(FocusEvent e){
		        	
		        	 if (tvrkalk_tropri == 0) 
          		        {
          		         k_zavtro2.requestFocus();
          		        }
 
		                         }
	       }
	    );
	    
	    // Same as the rabat handler: a non-zero cost 1 opens k_oztros1 with P as the default, and
	    // a zero cost goes on to k_zavtro2.
	    k_zavtro1.addFocusListener
	    (
		        new FocusAdapter() {public void focusLost(FocusEvent e){
		        	
		                    ppp1  =  MyDouble.parseDouble(k_zavtro1.getText());
		                    if ( ppp1  != 0)
		                    { k_oztros1.setEditable(true);
		                      if ( (k_oztros1.getText().trim()).compareTo("")  ==  0  ) 
	                          {k_oztros1.setValue(new String("P"));}
		                      k_oztros1.requestFocus(); 
		                    }
		                    else {k_zavtro2.requestFocus();} 
		                         }
	       }
	    );
	    
	    // Recomputes, then validates mark 1 only for a non-zero cost 1. An invalid mark keeps
	    // focus and shows a message but leaves kontrola_polja unchanged.
	    k_oztros1.addFocusListener
	    (
		        new FocusAdapter() {public void focusLost(FocusEvent e){
		        	
		                    refresh_kalk();
		        	
		        	        ppp1  =  MyDouble.parseDouble(k_zavtro1.getText());
		                    if ( ppp1  != 0)
		                    { 
		                      // The mark is trimmed before the check, so an empty or blank mark is
		                      // refused.
		                      if (!ctrl_oznaka(k_oztros1.getText().trim())) {
		    		        	                                            k_oztros1.requestFocus();
		    		        	                                            poruka.setForeground(Color.red);
		    		        	                                            poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
		                                                                    }
		                      else {k_zavtro2.requestFocus();}    
		                    }
		                    else {k_zavtro2.requestFocus();}   
		     	                         }
	       }
	    );
	    
	    // Cost 2 is skipped when tvrkalk_troamb is 0.
	    k_zavtro2.addFocusListener
	    (
		        new FocusAdapter() {public void focusGained(FocusEvent e){
		        	
		        	 if (tvrkalk_troamb == 0) 
  		                {
  		                 k_zavtro3.requestFocus();
  		                }

		                         }
	     }
	    );
	    
	    // A non-zero cost 2 opens k_oztros2 with P as the default; a zero cost goes on to
	    // k_zavtro3.
	    k_zavtro2.addFocusListener
	    (
		        new FocusAdapter() {public void focusLost(FocusEvent e){
		        	
		        	        ppp1  =  MyDouble.parseDouble(k_zavtro2.getText());
		                    if ( ppp1  != 0)
		                    { k_oztros2.setEditable(true);
		                      if ( (k_oztros2.getText().trim()).compareTo("")  ==  0  ) 
		                      {k_oztros2.setValue(new String("P"));}
		                      k_oztros2.requestFocus(); 
		                    }
		                    else {k_zavtro3.requestFocus();} 
		                         }
	       }
	    );
	    
	    // Recomputes, then validates mark 2 for a non-zero cost 2 as for mark 1, and moves on to
	    // k_zavtro3.
	    k_oztros2.addFocusListener
	    (
		        new FocusAdapter() {public void focusLost(FocusEvent e){
		        	
		                    refresh_kalk();
		        	
		        	        ppp1  =  MyDouble.parseDouble(k_zavtro2.getText());
		                    if ( ppp1  != 0)
		                    { 
		                      if (!ctrl_oznaka(k_oztros2.getText().trim())) {
		    		        	                                            k_oztros2.requestFocus();
		    		        	                                            poruka.setForeground(Color.red);
		    		        	                                            poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
		                                          }
		                      else {k_zavtro3.requestFocus();}    
		                    } 
		                    else {k_zavtro3.requestFocus();}   
		     
		                         }
	       }
	    );
	    
	    // Cost 3 is skipped when tvrkalk_troost is 0, and focus goes on to the margin.
	    k_zavtro3.addFocusListener
	    (
		        new FocusAdapter() {public void focusGained(FocusEvent e){
		        	
		        	 if (tvrkalk_troost == 0) 
	 		                {
	 		                 k_mpmarza.requestFocus();
	 		                }

		                         }
	    }
	    );
	    
	    // A non-zero cost 3 opens k_oztros3 with P as the default; a zero cost goes on to
	    // k_mpmarza.
	    k_zavtro3.addFocusListener
	    (
		        new FocusAdapter() {public void focusLost(FocusEvent e){
		        	
		        	        ppp1  =  MyDouble.parseDouble(k_zavtro3.getText());
		                    if ( ppp1  != 0)
		                    { k_oztros3.setEditable(true);
		                      if ( (k_oztros3.getText().trim()).compareTo("")  ==  0  ) 
                              {k_oztros3.setValue(new String("P"));}
		                      k_oztros3.requestFocus(); 
		                    }
		                    else {k_mpmarza.requestFocus();}
		                         }
	    }
	    );
	    
	    // Recomputes, then validates mark 3 for a non-zero cost 3 and moves on to the margin.
	    k_oztros3.addFocusListener
	    (
		        new FocusAdapter() {public void focusLost(FocusEvent e){
		        	
		                    refresh_kalk();
		        	
		                    ppp1  =  MyDouble.parseDouble(k_zavtro3.getText());
		                    if ( ppp1  != 0)
		                    { 
		                      if (!ctrl_oznaka(k_oztros3.getText().trim())) {
		    		        	                                            k_oztros3.requestFocus();
		    		        	                                            poruka.setForeground(Color.red);
		    		        	                                            poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
		                                         }
		                      else {k_mpmarza.requestFocus();}    
		                    } 
		                    else {k_mpmarza.requestFocus();} 

		                    
		                         }
	    }
	    );
	    
	    // The margin is skipped when tvrkalk_marza is 0, and focus goes on to k_mpcije.
	    k_mpmarza.addFocusListener
	    (
		        new FocusAdapter() {public void focusGained(FocusEvent e){
		        	
		        	 if (tvrkalk_marza == 0) 
		                {
		                 k_mpcije.requestFocus();
		                }

		                         }
	     }
	    );
	    
	    // A non-zero margin opens k_ozmpmar with P as the default; a zero margin goes on to
	    // k_mpcije.
	    k_mpmarza.addFocusListener
	    (
		        new FocusAdapter() {public void focusLost(FocusEvent e){
		        	
		        	ppp1  =  MyDouble.parseDouble(k_mpmarza.getText());
                    if ( ppp1  != 0)
                    { k_ozmpmar.setEditable(true);
                      if ( (k_ozmpmar.getText().trim()).compareTo("")  ==  0  ) 
                      {k_ozmpmar.setValue(new String("P"));}
                      k_ozmpmar.requestFocus(); 
                    }
                    else {k_mpcije.requestFocus();}
                         }
	     }
	    );

	    // Recomputes, then validates the margin mark for a non-zero margin.
	    k_ozmpmar.addFocusListener
	    (
		        new FocusAdapter() {public void focusLost(FocusEvent e){
		        	
		            refresh_kalk();
		        	
		        	ppp1  =  MyDouble.parseDouble(k_mpmarza.getText());
                    if ( ppp1  != 0)
                    { 
                      if (!ctrl_oznaka(k_ozmpmar.getText().trim())) {
    		        	                                            // An invalid margin mark shows the message but sends
    		        	                                            // focus on to k_mpcije instead of back to the mark.
    		        	                                            // If ctrl_mpcije then derives the margin, it
    		        	                                            // replaces any mark other than P or empty with F.
    		        	                                            k_mpcije.requestFocus();
    		        	                                            poruka.setForeground(Color.red);
    		        	                                            poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
                                                                    }
                      else {k_mpcije.requestFocus();}    
                    } 
                    else {k_mpcije.requestFocus();}
		                         }
	     }
	    );
	    
	    // With tvrkalk_mpcije at 0, k_mpcije is skipped and focus wraps back to k_fakcije, which
	    // closes the input loop.
	    k_mpcije.addFocusListener
	    (
		        new FocusAdapter() {public void focusGained(FocusEvent e){
		        	
		        	
		        	 if (tvrkalk_mpcije == 0) 
		                {
		                 k_fakcije.requestFocus();
		                }

		                         }
	      }
	    );
	    
	    // Leaving k_mpcije first lets ctrl_mpcije derive the margin from a typed total, then
	    // recomputes. For kinds other than 2 and 9, a zero total pulls focus back with a message,
	    // unless kontrola_polja was set, in which case the flag is only cleared.
	    k_mpcije.addFocusListener
	    (
		        new FocusAdapter() {public void focusLost(FocusEvent e){
		        	
		        	   // ctrl_mpcije must run before refresh_kalk: for kinds 1, 3 and 6,
		        	   // refresh_kalk rewrites k_mpcije from the formula and would erase the typed
		        	   // value.
		        	   ctrl_mpcije();
		        	
		        	   refresh_kalk();
		        	
		        	   // kontrola_polja is also reset for kinds 2 and 9, where the zero check
		        	   // never applies.
		        	   if (kontrola_polja  ==  0  &&  tvrkalk_sifkalk  !=  2  && tvrkalk_sifkalk  !=  9) 
		        	    {
		        	    	ppp1  =  MyDouble.parseDouble(k_mpcije.getText());
				            // ppp1 is re-read after refresh_kalk, so the check sees the recomputed
				            // total, not the typed one.
				            if ( ppp1  == 0)
				            { 
					          k_mpcije.requestFocus();
					          poruka.setForeground(Color.red);
   		        	          poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));
				            } 
				            else  {k_fakcije.requestFocus();}    
		        	    }
		        	     else {kontrola_polja  =  0 ;}
		        	    
	                            }
	         }
	    );
	    
	    // *************korienje logike kalkulacije*******************************************************
	    
	    read_calc();
	    

	    
	    
		// ********* gumb za izvršiti definicije (mišem ili ENTER tipkom)********************		
		// ************JButtons**************	
		wok = new JButton ("OK");
		// The buttons are made after read_calc has prefilled the fields. B_kune and B_devize are
		// only laid out: they are disabled and have no listeners.
		wcancel = new JButton (Fun.Convert("Exit"));
		JButton whelp = new JButton (Fun.Convert("Pomo}"));
		
		// The mnemonics O, X and H trigger OK, Exit and help.
		wok.setMnemonic('O');
		wcancel.setMnemonic('X');
		whelp.setMnemonic('H');
		
		JButton B_kune =  new JButton("KALKULACIJA U KUNAMA");
		JButton B_devize =  new JButton("KALKULACIJA DEVIZNA");

		// *****akcija mišem na ok*************
		wok.addActionListener
		(
			new ActionListener() 
			{				
				// OK copies both columns into Vp02p02_1, then closes con and disposes the frame. A
				// parse failure during the copy is only printed, and the window still closes.
				public void actionPerformed(ActionEvent e) 
				{					
					// vrati_kalkulaciju reads only the field text, so it runs while the frame is
					// still intact and before con is closed.
					vrati_kalkulaciju();
		            // *** referenca i set visiblity
		            tf.setVisible(false);
		            // ***** zatvaranje veze na bazu podataka **************
					Vp02p02_1.w_editor1 = 1;
					// A failure to close con is printed and the window is disposed anyway.
					try{con.close();}
                    catch (Exception sqle){sqle.printStackTrace();
                                           System.out.println(sqle.getMessage());}
		            // ****************
		            tf.dispose();
		            // win_calc goes back to 0, the value main set to 1 when the window opened.
		            Vp02p02_1.win_calc = 0;
		            // *************
		 		 	}
			}						
		);
		
		// *****akcija mišem na cancel*************
		
		wcancel.addActionListener
	    (
			new ActionListener() 
			{				
				// Exit writes no results, so the s_kalkulacija fields keep the zeros the
				// constructor put there.
				public void actionPerformed(ActionEvent e) 
				{					
		        	// *** referenca i set visiblity
		        	tf.setVisible(false);
		            // *************
		            Vp02p02_1.w_editor1 = 1;
					// ***** zatvaranje veze na bazu podataka **************
					try{con.close();}
                    catch (Exception sqle){sqle.printStackTrace();
                                           System.out.println(sqle.getMessage());}
		            tf.dispose();
					// ****************
		            Vp02p02_1.win_calc = 0;
		            // *************
			    }
			}						
		);
		
		// *****akcija mišem na help*************
		
		whelp.addActionListener
		(
		      new ActionListener() 
		      {		       
				// The help button opens the PDF whose base name is w_prghelp.
				public void actionPerformed(ActionEvent event) 
				{

					   // The path is helpDirectory + "/" + w_prghelp + ".pdf", passed to Fun.run
					   // as a one-element array. Without a helpDirectory setting, the path starts
					   // with N/A.
					   String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
	               
					   // A failure to start the viewer is only printed.
					   try {Fun.run(ppp);}catch (Exception e){e.printStackTrace();}   
	
		        }
	          }		
		);
		
		// Both buttons stay disabled; nothing in the class enables them.
		B_kune.setEnabled(false);
		B_devize.setEnabled(false);
	    
		
		// The heading text is fixed and does not follow the kind shown in k_vrkalk.
		l_opis_kalk  =  new JLabel("Devizna kalkulacija");
		l_opis_kalk.setHorizontalAlignment(JLabel.CENTER);
		l_opis_kalk.setForeground(Color.black.darker());
	    
		// Each line label is stretched by the layout to the width of the result field above which
		// it sits.
		l_linija  =  new JLabel("________________");
		l_linija.setHorizontalAlignment(JLabel.CENTER);
		l_linija.setForeground(Color.black.darker());
	    
		l_linija1  =  new JLabel("________________");
		l_linija1.setHorizontalAlignment(JLabel.CENTER);
		l_linija1.setForeground(Color.black.darker());
	    
		l_plus  =  new JLabel("+");
		l_plus.setHorizontalAlignment(JLabel.CENTER); 
		l_plus.setForeground(Color.black.darker());
	    
		l_minus  =  new JLabel("-");
		l_minus.setHorizontalAlignment(JLabel.CENTER);
		l_minus.setForeground(Color.black.darker());
	    
		l_puta  =  new JLabel("*");
		l_puta.setHorizontalAlignment(JLabel.CENTER);
		l_puta.setForeground(Color.black.darker());
		
		
		// The lk_ labels repeat the l_ ones for the kk_ column.
		lk_linija  =  new JLabel("________________");
		lk_linija.setHorizontalAlignment(JLabel.CENTER);
		lk_linija.setForeground(Color.black.darker());
	    
		lk_linija1  =  new JLabel("________________");
		lk_linija1.setHorizontalAlignment(JLabel.CENTER);
		lk_linija1.setForeground(Color.black.darker());
		
		lk_plus  =  new JLabel("+");
		lk_plus.setHorizontalAlignment(JLabel.CENTER); 
		lk_plus.setForeground(Color.black.darker());
	    
		lk_minus  =  new JLabel("-");
		lk_minus.setHorizontalAlignment(JLabel.CENTER);
		lk_minus.setForeground(Color.black.darker());
	    
		lk_puta  =  new JLabel("*");
		lk_puta.setHorizontalAlignment(JLabel.CENTER);
		lk_puta.setForeground(Color.black.darker());
	    
	    // ****** ostalo **************************************************************************
		JPanel textControlsPane = new JPanel();
		
		// Each constraint has the form name.edge=other.edge+offset, and the names match the
		// strings given to textControlsPane.add below. In the k_ column, inputs sit at left 150,
		// marks at 270 and results at 330; in the kk_ column, the same three parts sit at 490, 610
		// and 670. Fakcije, nabcije, jsumtro and mpcije have only a result-position field.
		String fmryt[] = { "l_vrkalk.top=form.top+10",
				           "l_vrkalk.left=form.left+10",
				           "k_vrkalk.top=l_vrkalk.top",
				           "k_vrkalk.left=form.left+150",
				           "l_opis_kalk.top=l_vrkalk.top",
				           "l_opis_kalk.left=k_vrkalk.right+20",
				           "B_devize.top=l_vrkalk.bottom+10",
				           "B_devize.left=form.left+150",
				           "B_devize.right=k_fakcije.right",
				           "B_kune.top=l_vrkalk.bottom+10",
				           "B_kune.left=form.left+490",
				           "B_kune.right=kk_fakcije.right",
				           "l_fakcije.top=B_kune.bottom+10",
                           "l_fakcije.left=form.left+10",
                           "k_fakcije.top=l_fakcije.top",
                           "k_fakcije.left=form.left+330",
                           "kk_fakcije.top=l_fakcije.top",
                           "kk_fakcije.left=form.left+670",
                           "l_fakrab.top=l_fakcije.bottom+6",
                           "l_fakrab.left=form.left+10",
                           "k_fakrab.top=l_fakrab.top",
                           "k_fakrab.left=form.left+150",
                           "k_ozrab.top=l_fakrab.top",
                           "k_ozrab.left=form.left+270",
                           "k_jfakrab.top=l_fakrab.top",
                           "k_jfakrab.left=form.left+330",
                           "kk_fakrab.top=l_fakrab.top",
                           "kk_fakrab.left=form.left+490",
                           "kk_ozrab.top=l_fakrab.top",
                           "kk_ozrab.left=form.left+610",
                           "kk_jfakrab.top=l_fakrab.top",
                           "kk_jfakrab.left=form.left+670",
                           "l_linija.top=l_fakrab.bottom-3",
                           "l_linija.left=form.left+330",
                           "l_linija.right=k_jfakrab.right",
                           "lk_linija.top=l_fakrab.bottom-3",
                           "lk_linija.left=form.left+670",
                           "lk_linija.right=kk_jfakrab.right",
                           "l_minus.top=l_linija.top",
                           "l_minus.left=l_linija.left-20",
                           "lk_minus.top=lk_linija.top",
                           "lk_minus.left=lk_linija.left-20",
                           "l_nabcije.top=l_linija.bottom+6",
                           "l_nabcije.left=form.left+10",
                           "k_nabcije.top=l_nabcije.top",
                           "k_nabcije.left=form.left+330",
                           "kk_nabcije.top=l_nabcije.top",
                           "kk_nabcije.left=form.left+670",
                           "l_zavtro0.top=l_nabcije.bottom+6",
                           "l_zavtro0.left=form.left+10",
                           "l_zavtro1.top=l_zavtro0.bottom+6",
                           "l_zavtro1.left=form.left+10",
                           "k_zavtro1.top=l_zavtro1.top",
                           "k_zavtro1.left=form.left+150",
                           "k_oztros1.top=l_zavtro1.top",
                           "k_oztros1.left=form.left+270",
                           "k_jzavtro1.top=l_zavtro1.top",
                           "k_jzavtro1.left=form.left+330",
                           "kk_zavtro1.top=l_zavtro1.top",
                           "kk_zavtro1.left=form.left+490",
                           "kk_oztros1.top=l_zavtro1.top",
                           "kk_oztros1.left=form.left+610",
                           "kk_jzavtro1.top=l_zavtro1.top",
                           "kk_jzavtro1.left=form.left+670",
                           "l_zavtro2.top=l_zavtro1.bottom+6",
                           "l_zavtro2.left=form.left+10",
                           "k_zavtro2.top=l_zavtro2.top",
                           "k_zavtro2.left=form.left+150",
                           "k_oztros2.top=l_zavtro2.top",
                           "k_oztros2.left=form.left+270",
                           "k_jzavtro2.top=l_zavtro2.top",
                           "k_jzavtro2.left=form.left+330",
                           "kk_zavtro2.top=l_zavtro2.top",
                           "kk_zavtro2.left=form.left+490",
                           "kk_oztros2.top=l_zavtro2.top",
                           "kk_oztros2.left=form.left+610",
                           "kk_jzavtro2.top=l_zavtro2.top",
                           "kk_jzavtro2.left=form.left+670",
                           "l_zavtro3.top=l_zavtro2.bottom+6",
                           "l_zavtro3.left=form.left+10",
                           "k_zavtro3.top=l_zavtro3.top",
                           "k_zavtro3.left=form.left+150",
                           "k_oztros3.top=l_zavtro3.top",
                           "k_oztros3.left=form.left+270",
                           "k_jzavtro3.top=l_zavtro3.top",
                           "k_jzavtro3.left=form.left+330",
                           "kk_zavtro3.top=l_zavtro3.top",
                           "kk_zavtro3.left=form.left+490",
                           "kk_oztros3.top=l_zavtro3.top",
                           "kk_oztros3.left=form.left+610",
                           "kk_jzavtro3.top=l_zavtro3.top",
                           "kk_jzavtro3.left=form.left+670",
                           "l_linija1.top=l_zavtro3.bottom-3",
                           "l_linija1.left=form.left+330",
                           "l_linija1.right=k_jzavtro3.right",
                           "lk_linija1.top=l_zavtro3.bottom-3",
                           "lk_linija1.left=form.left+670",
                           "lk_linija1.right=kk_jzavtro3.right",
                           "l_plus.top=l_linija1.top",
                           "l_plus.left=l_linija1.left-20",
                           "lk_plus.top=lk_linija1.top",
                           "lk_plus.left=lk_linija1.left-20",
                           "l_uk_zav.top=l_linija1.bottom+6",
                           "l_uk_zav.left=form.left+10",
                           "k_jsumtro.top=l_uk_zav.top",
                           "k_jsumtro.left=form.left+330",
                           "kk_jsumtro.top=l_uk_zav.top",
                           "kk_jsumtro.left=form.left+670",
                           "l_mpmarza.top=l_uk_zav.bottom+6",
                           "l_mpmarza.left=form.left+10",
                           "k_mpmarza.top=l_mpmarza.top",
                           "k_mpmarza.left=form.left+150",
                           "k_ozmpmar.top=l_mpmarza.top",
                           "k_ozmpmar.left=form.left+270",
                           "k_jmpmarza.top=k_mpmarza.top",
                           "k_jmpmarza.left=form.left+330",
                           "kk_mpmarza.top=l_mpmarza.top",
                           "kk_mpmarza.left=form.left+490",
                           "kk_ozmpmar.top=l_mpmarza.top",
                           "kk_ozmpmar.left=form.left+610",
                           "kk_jmpmarza.top=k_mpmarza.top",
                           "kk_jmpmarza.left=form.left+670",
                           "l_pdv.top=l_mpmarza.bottom+6",
                           "l_pdv.left=form.left+10",
                           "k_pdv.top=l_pdv.top",
                           "k_pdv.left=form.left+150",
                           "k_jpdv.top=l_pdv.top",
                           "k_jpdv.left=form.left+330",
                           "kk_pdv.top=l_pdv.top",
                           "kk_pdv.left=form.left+490",
                           "kk_jpdv.top=l_pdv.top",
                           "kk_jpdv.left=form.left+670",
                           "l_mpcije.top=l_pdv.bottom+6",
                           "l_mpcije.left=form.left+10",
                           "k_mpcije.top=l_mpcije.top",
                           "k_mpcije.left=form.left+330",
                           "kk_mpcije.top=l_mpcije.top",
                           "kk_mpcije.left=form.left+670",
                           "l_mpcijepet.top=l_mpcije.bottom+6",
                           "l_mpcijepet.left=form.left+10",
                           "k_mpcijepet.top=l_mpcijepet.top",
                           "k_mpcijepet.left=form.left+330",
                           "kk_mpcijepet.top=l_mpcijepet.top",
                           "kk_mpcijepet.left=form.left+670",
                           "l_art_sifra.top=l_mpcijepet.bottom+15",
                           "l_art_sifra.left=form.left+10",
                           "l_art_sifra1.top=l_art_sifra.top",
                           "l_art_sifra1.left=form.left+150",
                           "l_art_naziv.top=l_art_sifra.bottom+6",
                           "l_art_naziv.left=form.left+10",
                           "l_art_naziv1.top=l_art_naziv.top",
                           "l_art_naziv1.left=form.left+150",
                           "l_art_porez.top=l_art_naziv.bottom+6",
                           "l_art_porez.left=form.left+10",
                           "l_art_porez1.top=l_art_porez.top",
                           "l_art_porez1.left=form.left+150",
                           "l_art_zcije.top=l_art_porez.bottom+6",
                           "l_art_zcije.left=form.left+10",
                           "l_art_zcije1.top=l_art_zcije.top",
                           "l_art_zcije1.left=form.left+150",
                           "l_art_pet1.top=l_art_zcije.top",
                           "l_art_pet1.right=l_art_pet.left-10",
                           "l_art_pet.top=l_art_zcije.top",
                           "l_art_pet.left=form.left+330",
 		                   "l_art_petk.top=l_art_zcije.top",
 		                   "l_art_petk.left=form.left+490",
 		                   "l_val_sifval1.top=l_art_pet.bottom+6",
 		                   "l_val_sifval1.left=form.left+10",
                           "l_val_sifval.top=l_val_sifval1.top",
                           "l_val_sifval.left=form.left+150",
                           "l_val_kratval.top=l_val_sifval1.top",
                           "l_val_kratval.right=l_art_zcije1.right",
                           "l_val_jedinica.top=l_val_sifval1.top",
                           "l_val_jedinica.right=form.left+330",
                           "l_val_tecaj.top=l_val_sifval1.top",
                           "l_val_tecaj.left=form.left+330",
                           "por.bottom=form.bottom-50",
 		                   "por.hcenter=form.hcenter",
 		                   "wok.bottom=form.bottom-8",
 		                   "wok.right=form.hcenter-20",
 		                   "wcancel.bottom=wok.bottom",
 		                   "wcancel.top=wok.top",
 		                   "wcancel.left=wok.right+4",
 		                   "whelp.bottom=wcancel.bottom",
 		                   "whelp.top=wcancel.top",
 		                   "whelp.left=wcancel.right+4",
                                   };
		
		// The layout is built from the constraint strings; its debug output is turned off on the
		// next line.
		XmFormLayout mfm = new XmFormLayout(fmryt); 
		
        mfm.setDebug(false);
		// ***definiranje layout manager
		textControlsPane.setLayout(mfm);
		
        // *** definiranje textpanela
		textControlsPane.setPreferredSize(new Dimension(800, 570));	
		
        // Each component is added under the name its constraints use, which is how the layout
        // finds it.
        textControlsPane.add("l_vrkalk",l_vrkalk);
        textControlsPane.add("k_vrkalk",k_vrkalk);
        
        textControlsPane.add("l_opis_kalk",l_opis_kalk);
        
        // B_devize's constraints put it over the k_ column and B_kune's over the kk_ column.
        textControlsPane.add("B_kune",B_kune);
        textControlsPane.add("B_devize",B_devize);
        
        textControlsPane.add("l_fakcije",l_fakcije);
        textControlsPane.add("k_fakcije",k_fakcije);
        textControlsPane.add("kk_fakcije",kk_fakcije);
                
        textControlsPane.add("l_fakrab",l_fakrab);
        textControlsPane.add("k_fakrab",k_fakrab);
        textControlsPane.add("k_ozrab",k_ozrab);
        textControlsPane.add("k_jfakrab",k_jfakrab);
        textControlsPane.add("kk_fakrab",kk_fakrab);
        textControlsPane.add("kk_ozrab",kk_ozrab);
        textControlsPane.add("kk_jfakrab",kk_jfakrab);
        
        textControlsPane.add("l_linija",l_linija);
        textControlsPane.add("l_minus",l_minus);        
        
        textControlsPane.add("lk_linija",lk_linija);
        textControlsPane.add("lk_minus",lk_minus);   
        
        textControlsPane.add("l_nabcije",l_nabcije);
        textControlsPane.add("k_nabcije",k_nabcije);
        textControlsPane.add("kk_nabcije",kk_nabcije);
        
        textControlsPane.add("l_zavtro0",l_zavtro0);
        
        textControlsPane.add("l_zavtro1",l_zavtro1);
        textControlsPane.add("k_zavtro1",k_zavtro1);
        textControlsPane.add("k_oztros1",k_oztros1);
        textControlsPane.add("k_jzavtro1",k_jzavtro1);
        textControlsPane.add("kk_zavtro1",kk_zavtro1);
        textControlsPane.add("kk_oztros1",kk_oztros1);
        textControlsPane.add("kk_jzavtro1",kk_jzavtro1);
        
        textControlsPane.add("l_zavtro2",l_zavtro2);
        textControlsPane.add("k_zavtro2",k_zavtro2);
        textControlsPane.add("k_oztros2",k_oztros2);
        textControlsPane.add("k_jzavtro2",k_jzavtro2);
        textControlsPane.add("kk_zavtro2",kk_zavtro2);
        textControlsPane.add("kk_oztros2",kk_oztros2);
        textControlsPane.add("kk_jzavtro2",kk_jzavtro2);
        
        textControlsPane.add("l_zavtro3",l_zavtro3);
        textControlsPane.add("k_zavtro3",k_zavtro3);
        textControlsPane.add("k_oztros3",k_oztros3);
        textControlsPane.add("k_jzavtro3",k_jzavtro3);
        textControlsPane.add("kk_zavtro3",kk_zavtro3);
        textControlsPane.add("kk_oztros3",kk_oztros3);
        textControlsPane.add("kk_jzavtro3",kk_jzavtro3);
                
        textControlsPane.add("l_linija1",l_linija1);
        textControlsPane.add("lk_linija1",lk_linija1);
        textControlsPane.add("l_plus",l_plus);
        textControlsPane.add("lk_plus",lk_plus);
        
        textControlsPane.add("l_uk_zav",l_uk_zav);
        textControlsPane.add("k_jsumtro",k_jsumtro);
        textControlsPane.add("kk_jsumtro",kk_jsumtro);
                
        textControlsPane.add("l_mpmarza",l_mpmarza);
        textControlsPane.add("k_mpmarza",k_mpmarza);
        textControlsPane.add("k_ozmpmar",k_ozmpmar);
        textControlsPane.add("k_jmpmarza",k_jmpmarza);
        textControlsPane.add("kk_mpmarza",kk_mpmarza);
        textControlsPane.add("kk_ozmpmar",kk_ozmpmar);
        textControlsPane.add("kk_jmpmarza",kk_jmpmarza);
                
        textControlsPane.add("l_pdv",l_pdv);        
        textControlsPane.add("k_pdv",k_pdv);
        textControlsPane.add("k_jpdv",k_jpdv);
        textControlsPane.add("kk_pdv",kk_pdv);
        textControlsPane.add("kk_jpdv",kk_jpdv);
        
        textControlsPane.add("l_mpcije",l_mpcije);
        textControlsPane.add("k_mpcije",k_mpcije);
        textControlsPane.add("kk_mpcije",kk_mpcije);
        
        textControlsPane.add("l_mpcijepet",l_mpcijepet);
        textControlsPane.add("k_mpcijepet",k_mpcijepet);
        textControlsPane.add("kk_mpcijepet",kk_mpcijepet);
                
        textControlsPane.add("l_art_sifra",l_art_sifra);
        textControlsPane.add("l_art_sifra1",l_art_sifra1);
        textControlsPane.add("l_art_naziv",l_art_naziv);
        textControlsPane.add("l_art_naziv1",l_art_naziv1);
        textControlsPane.add("l_art_porez",l_art_porez);
        textControlsPane.add("l_art_porez1",l_art_porez1);
        textControlsPane.add("l_art_zcije",l_art_zcije);
        textControlsPane.add("l_art_zcije1",l_art_zcije1);
        textControlsPane.add("l_art_pet1",l_art_pet1);
        textControlsPane.add("l_art_pet",l_art_pet);
        textControlsPane.add("l_art_petk",l_art_petk);
        
        textControlsPane.add("l_val_sifval", l_val_sifval);
        textControlsPane.add("l_val_sifval1", l_val_sifval1);
        textControlsPane.add("l_val_kratval", l_val_kratval);
        textControlsPane.add("l_val_jedinica", l_val_jedinica);
        textControlsPane.add("l_val_tecaj", l_val_tecaj);
        
    	// The message panel is positioned by the por constraints near the bottom, centred.
    	textControlsPane.add("por",por);
    	
        textControlsPane.add("wok",wok);
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("whelp",whelp);
		
        // The named panel becomes the whole content of the frame. pack in main then sizes the
        // frame from the panel's preferred 800 by 570.
        setContentPane(textControlsPane);
                
        // *** end of constructor	
	}
	
	// *************actionPerformed*******************************************************************
	public void actionPerformed(ActionEvent e) 
		{
		
		 		 
		}
	// ****************************************************************************	
    // ***************F_ctrl_oznaka			
		private boolean ctrl_oznaka(String oznaka) {
			
			    // Returns false for anything other than exactly P, p, F or f. The callers trim the
			    // text first, so an empty mark is refused.
			    if ( (oznaka.compareTo("P") != 0 &&  oznaka.compareTo("p") != 0  &&
                      oznaka.compareTo("F") != 0 &&  oznaka.compareTo("f") != 0 ) )
			    {return false;
			    }
			    else 
			    {return true;} 
		}	
		
		// ******************************************************************************
		// *** F_ctrl_tvrkalk
    	private boolean ctrl_tvrkalk() 
    {
    // Reads the tkalkset row with sifkalk fixed at 6 for p_poduzece and copies columns 2 to 10
    // into the tvrkalk_* fields in column order. A found row returns true. A missing row shows a
    // message and returns false with the flags unchanged. Any exception, including a non-numeric
    // column, is printed and returns true, keeping whatever flags were set before it.
    try {		
    	
    	      String sql = "select * "+         
       					"from tkalkset "+            
                        " where  sifkalk  =  6    "+
                        "and  poduzece = ? ";                         
                                                
    	      PreparedStatement stmt_read = con.prepareStatement(sql);
    	      stmt_read.setString(1, p_poduzece);
    	      ResultSet rs = stmt_read.executeQuery();         
    	        
    	    	// Only the first matching row is used.
    	    	if (rs.next()) {
	                // Column 1 is skipped. Column 2 gives the kind for refresh_kalk, so a row
	                // whose kind is not 1, 3 or 6 leaves the formulas doing nothing.
	                tvrkalk_sifkalk = Integer.parseInt(rs.getString(2));
	                tvrkalk_fakcije = Integer.parseInt(rs.getString(3));
	                tvrkalk_rabat = Integer.parseInt(rs.getString(4));
	                tvrkalk_tropri =Integer.parseInt(rs.getString(5));
	                tvrkalk_troamb = Integer.parseInt(rs.getString(6));
	                tvrkalk_troost = Integer.parseInt(rs.getString(7));
	                tvrkalk_marza = Integer.parseInt(rs.getString(8));
	                tvrkalk_mpcije = Integer.parseInt(rs.getString(9));
	                // Column 10 gives the rounding digits for the kk_ column.
	                tvrkalk_decimale = Integer.parseInt(rs.getString(10));
	               
                    // ************closing statements/resultsets*************************************************
     				rs.close();        
               	    stmt_read.close();
              	    // Closing happens before return on both branches; the exception path closes
              	    // nothing.
              	    return true;   
    	    	               	     
                   }
              else {
            	   poruka.setForeground(Color.red);
            	   poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
                   // ************closing statements/resultsets*************************************************
        			rs.close();        
                    stmt_read.close();
            	   return false;                 	    
              }
    }         
    catch(Exception sqle) {sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
    	// Returning true on an exception lets the k_vrkalk handler still open the fields with the
    	// flags loaded earlier.
    	return true;
     }  
   }  // *** end of ctrl_tvrkalk
    // ******************************************************************************
    // *** set_fields_active
    
    private boolean set_fields_active ()
    {
    	
                // Each of the seven k_ inputs becomes editable exactly when its tvrkalk flag is 1.
                // Any other value, including 2, makes it read-only.
                if (tvrkalk_fakcije == 1) {k_fakcije.setEditable(true);}
                else {k_fakcije.setEditable(false);}
            	
            	if (tvrkalk_rabat == 1) {k_fakrab.setEditable(true);}
            	else {k_fakrab.setEditable(false);}
            	
            	if (tvrkalk_tropri == 1) {k_zavtro1.setEditable(true);}
            	else {k_zavtro1.setEditable(false);}
            	
            	if (tvrkalk_troamb == 1) {k_zavtro2.setEditable(true);}
            	else {k_zavtro2.setEditable(false);}
            	
            	if (tvrkalk_troost == 1) {k_zavtro3.setEditable(true);}
            	else {k_zavtro3.setEditable(false);}
            	
            	if (tvrkalk_marza == 1) {k_mpmarza.setEditable(true);}
            	else {k_mpmarza.setEditable(false);}
            	
            	if (tvrkalk_mpcije == 1) {k_mpcije.setEditable(true);}
            	else {k_mpcije.setEditable(false);}
            	
            	// ***vise zavtro1
            	k_ozrab.setEditable(false);
            	// The P/F mark fields are closed again here. Only the amount handlers reopen a
            	// mark, and only for a non-zero amount.
            	k_oztros1.setEditable(false);
            	// ***vise zavtro2
            	k_oztros2.setEditable(false);
            	// ***vise zavtro3
            	k_oztros3.setEditable(false);
            	// ***vise marza
            	k_ozmpmar.setEditable(false);
            	
            	// The kind and the computed fields stay read-only whatever the configuration says.
            	k_vrkalk.setEditable(false);
                k_jfakrab.setEditable(false);
			    k_nabcije.setEditable(false);
			    k_jzavtro1.setEditable(false);
			    k_jzavtro2.setEditable(false);
			    k_jzavtro3.setEditable(false);
			    k_jsumtro.setEditable(false);
			    k_jmpmarza.setEditable(false);
			    k_pdv.setEditable(false);
			    k_jpdv.setEditable(false);
			    
                // Disabling the combo here keeps the kind fixed once the fields are opened.
                C_tvrkalk.setEnabled(false);

                
                
                
            	// Always returns true; the callers ignore the result.
            	return true;
    }
    
    // ******************************************************************************
    // *** read_art_1
        private boolean read_art_1(String sifart) 
        {
          // Looks the article up by trimmed code and p_poduzece. With no row, the name and
          // ambalaza become a single space, the codes become 0, a message is shown, and true is
          // still returned. Any exception, such as a NULL nazart whose trim throws or a
          // non-numeric sifrogr, is printed and gives false with the fields partly set.
          try {
            
          String sql = "select * "+         
							"from tartikli  where  "+
							"sifart    = ?  and "+
							"poduzece  = ? ";   
		                                    
                             
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      // The code is bound as a trimmed string, so surrounding blanks in args[7] do not
		      // stop the match.
		      stmt_read.setString(1, sifart.trim());
		      stmt_read.setString(2, p_poduzece);
		      ResultSet rs = stmt_read.executeQuery();         
		        
		    	// Only the first matching row is read.
		    	if (! (rs.next()) ) {
	                 tartikli_nazart1 = " ";
	                 tartikli_ambalaza = " ";
	                 tartikli_sifrogr = 0;
	                 tartikli_sifpor = 0;
	                 
	                 poruka.setForeground(Color.red);
	            	 poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
	    	    	               	     
	                   }
	              else {
	            	    // The name and ambalaza are trimmed, which is why the A comparison in the
	            	    // k_vrkalk handler needs no trim.
	            	    tartikli_nazart1 = rs.getString("nazart").trim();
	            	    tartikli_ambalaza = rs.getString("ambalaza").trim();
	            	    // sifrogr and sifpor must be numeric strings; otherwise the outer catch
	            	    // ends the method with false.
	            	    tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
	            	    tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
	            	    
	            	    // PET fills both l_art_pet and l_art_petk with the same value.
	            	    // citaj_glavu_d or citaj_primku later rescales l_art_pet by the rate when
	            	    // a tvalute row exists.
	            	    try {
	            	             // *** PET artikla
	            	             l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
	            	             // *** PET u kunama 
	            	             l_art_petk.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
	            	             
	            	    }    
                        catch (Exception ex) {
	                                          // A missing or non-numeric pet column is not an
	                                          // error: both PET fields become 0.
	                                          l_art_pet.setValue(new Double(0));
	                                          l_art_petk.setValue(new Double(0));
	                    
                        }
                        
	                  }
            // ************closing statements*************************************************
                    stmt_read.close();
               	    
                    // True is returned for both found and not found; only the message line tells
                    // them apart.
                    return true;   
            }         
            catch(Exception sqle) {sqle.printStackTrace();
                                   System.out.println(sqle.getMessage());
            	// False is returned only when the query or a parse throws.
            	return false;
             }  
      } 
        // *** end of read_art_1   
        
     // ******************************************************************************
        // *** read_por_1
            private boolean read_por_1() 
            {
              // Looks for a tporstop row with status 0 for tartikli_sifpor and p_poduzece. The
              // found branch reads no column: it sets every rate to 0, every mark to P and k_pdv
              // to 0. The rate the formulas use therefore comes from k_pdv, as later filled by
              // puni_kalkulaciju.
              try {            
            	 String sql = "select * "+         
    					"from tporstop  where "+ 
    					"sifpor   = ?  and "+
    					"status   =  0 "+
    					"and  poduzece =    ? ";
                                
    		      PreparedStatement stmt_read = con.prepareStatement(sql);
    		      // tartikli_sifpor is 0 when read_art_1 found no article, so the lookup then runs
    		      // with code 0.
    		      stmt_read.setInt(1, tartikli_sifpor);
    		      stmt_read.setString(2, p_poduzece);
    		      ResultSet rs = stmt_read.executeQuery();         
    		        
    		    	if (! (rs.next()) ) {
    		    		
    	                 
    		    		 // With no active rate the four rate fields keep their earlier values, and
    		    		 // the marks keep their earlier values; oznaka1 starts as "P", the others as null.
    		    		 poruka.setForeground(Color.red);
    	            	 // The message includes the code that had no row.
    	            	 poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+
    	            			                    " ne  postoje prijavljene stope !"));
    	            	
    	    	    	               	     
    	                   }
    	              else {
    	                     tporstop_stopa1 = 0;
    	                     tporstop_oznaka1 = "P";
    	            	    
    	                     tporstop_stopa2 = 0;
    	                     tporstop_oznaka2 = "P";
    	                     
    	                     tporstop_stopa3 = 0;
    		                 tporstop_oznaka3 = "P";
		            	    
    		                 tporstop_stopa4 = 0;
    		                 tporstop_oznaka4 = "P";
		            	    
    		                 // k_pdv is reset to 0 only in the found branch; when no row exists,
    		                 // it keeps its starting 0 from the constructor.
    		                 k_pdv.setValue(new Double(0));
    		                 
    	                  }
            // ************closing statements*************************************************
                    stmt_read.close();
                    // True covers both branches; false only follows an exception.
                    return true;   
            }         
            catch(Exception sqle) {sqle.printStackTrace();
                                   System.out.println(sqle.getMessage());
            	return false;
             }  
      } 
            // *** end of read_por_1
    // ******************************************************************************
    // *** s_refresh_Kalk
    
    private boolean refresh_kalk () {
    	
    	    // Dispatches on tvrkalk_sifkalk: kinds 1, 3 and 6 compute, with 6 sharing the formula
    	    // of kind 3. Kinds 2, 4, 5 and 9 call empty methods, and any other value does nothing,
    	    // so both columns stay as they are.
    	    if (tvrkalk_sifkalk == 1)  {refresh_kalk_1();}
    	    if (tvrkalk_sifkalk == 2)  {refresh_kalk_2();}
    	    if (tvrkalk_sifkalk == 3)  {refresh_kalk_3();}
    	    if (tvrkalk_sifkalk == 4)  {refresh_kalk_4();}
    	    if (tvrkalk_sifkalk == 5)  {refresh_kalk_5();}
    	    // Kind 6, the value puni_kalkulaciju and the k_vrkalk default use, runs the kind-3
    	    // formula.
    	    if (tvrkalk_sifkalk == 6)  {refresh_kalk_3();}
    	    if (tvrkalk_sifkalk == 9)  {refresh_kalk_9();}
    	
    	    // Always returns true; the callers ignore it.
    	    return true;
    }
 // ******************************************************************************
  // *** refresh_kalk_1
    
   private boolean refresh_kalk_1 () {
    	
    	// Kind 1 bases every percentage on the gross w_fakcije. Example: fakcije 100 with rabat 10
    	// P gives jfakrab 10 and nabcije 90. Cost 1 of 5 P gives 5. Margin 20 P on (100 + 5) gives
    	// 21. Rate 25 P on (100 + 5 + 21) gives 31.5. The total is 100 + 5 + 21 + 31.5 = 157.5, so
    	// the rabat does not lower the total.
    	citaj_isnose_1();
    	
    	// Marks are compared after trim and upper-casing, so p counts as P, and anything else,
    	// empty included, is taken as a fixed amount.
    	if ((k_ozrab.getText().trim().toUpperCase()).compareTo("P") == 0)
    	    { w_jfakrab = (( w_fakcije  *  w_fakrab )/ 100);}
    	    else {w_jfakrab = w_fakrab;}
    	    
    	    // nabcije is shown but not used by the later steps of this kind.
    	    w_nabcije  = w_fakcije  -  w_jfakrab;
    	    
    	    // Percentage costs in this kind apply to fakcije.
    	    if ((k_oztros1.getText().trim().toUpperCase()).compareTo("P") == 0)
    	    { w_jzavtro1 = (( w_fakcije  *  w_zavtro1 )/ 100);}
    	    else {w_jzavtro1 = w_zavtro1;}
    	    
    	    if ((k_oztros2.getText().trim().toUpperCase()).compareTo("P") == 0)
    	    { w_jzavtro2 = (( w_fakcije  *  w_zavtro2 )/ 100);}
    	    else {w_jzavtro2 = w_zavtro2;}
    	    
    	    if ((k_oztros3.getText().trim().toUpperCase()).compareTo("P") == 0)
    	    { w_jzavtro3 = (( w_fakcije  *  w_zavtro3 )/ 100);}
    	    else {w_jzavtro3 = w_zavtro3;}
    	    
    	    // jsumtro is the sum of the three cost amounts, whatever their marks.
    	    w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
    	    
    	    // The margin percentage applies to fakcije plus the costs.
    	    if ((k_ozmpmar.getText().trim().toUpperCase()).compareTo("P") == 0)
    	    { w_jmpmarza = (( w_fakcije  +  w_jsumtro )*  w_mpmarza  )/ 100;}
    	    else {w_jmpmarza = (  w_mpmarza );}
    	    
    	    // *** pdv
    	    
    	    if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0)
    	    { w_jpdv =  (( w_fakcije  +  w_jsumtro + w_jmpmarza  )*  w_pdv  )/ 100;}
    	    else {w_jpdv = (  w_pdv );}
    	   
    	    // *** mp cijena
    	    
    	    w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv; 
            
    	    // w_mpcijepet is not computed here, so k_mpcijepet shows the value left by an earlier
    	    // kind-3 refresh, or 0.
    	    vrati_iznose_1 ();
    	       	    	    	    	    	
    	    return true;
    }    
    // ******************************************************************************
  // *** refresh_kalk_2
    
   private boolean refresh_kalk_2 () {
    	
    	
    	
    	// Kinds 2, 4, 5 and 9 have no formula: these methods return true and leave every field
    	// unchanged.
    	return true;
    }
    // ******************************************************************************
    // *** refresh_kalk_3
    
   private boolean refresh_kalk_3 () {
    	
    	// Kinds 3 and 6 base the costs and the margin on the net w_nabcije. Example: fakcije 100
    	// with rabat 10 P gives jfakrab 10 and nabcije 90. Costs of 5 P and 2 F give 4.5 and 2, so
    	// jsumtro is 6.5. Margin 20 P gives (90 + 6.5) * 0.2 = 19.3. Rate 25 P gives (90 + 6.5 +
    	// 19.3) * 0.25 = 28.95. The total is 144.75, and with PET 0.5 the total plus PET is
    	// 145.25.
    	citaj_isnose_1();
    	
    	// A P rabat is a percentage of fakcije; an F rabat is subtracted as it stands.
    	if ((k_ozrab.getText().trim().toUpperCase()).compareTo("P") == 0)
    	    { w_jfakrab = (( w_fakcije  *  w_fakrab )/ 100);}
    	    else {w_jfakrab = w_fakrab;}
    	    
    	    // nabcije is the base for every percentage below.
    	    w_nabcije  = w_fakcije  -  w_jfakrab;
    	    
    	    // Percentage costs apply to nabcije here, unlike kind 1, which uses fakcije.
    	    if ((k_oztros1.getText().trim().toUpperCase()).compareTo("P") == 0)
    	    { w_jzavtro1 = (( w_nabcije  *  w_zavtro1 )/ 100);}
    	    else {w_jzavtro1 = w_zavtro1;}
    	    
    	    if ((k_oztros2.getText().trim().toUpperCase()).compareTo("P") == 0)
    	    { w_jzavtro2 = (( w_nabcije  *  w_zavtro2 )/ 100);}
    	    else {w_jzavtro2 = w_zavtro2;}
    	    
    	    if ((k_oztros3.getText().trim().toUpperCase()).compareTo("P") == 0)
    	    { w_jzavtro3 = (( w_nabcije  *  w_zavtro3 )/ 100);}
    	    else {w_jzavtro3 = w_zavtro3;}
    	    
    	    // jsumtro adds the three cost amounts whatever their marks.
    	    w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
    	    
    	    // A P margin is a percentage of nabcije plus the costs; an F margin is added as it
    	    // stands.
    	    if ((k_ozmpmar.getText().trim().toUpperCase()).compareTo("P") == 0)
    	    { w_jmpmarza = (( w_nabcije  +  w_jsumtro )*  w_mpmarza  )/ 100;}
    	    else {w_jmpmarza = (  w_mpmarza );}
    	    
    	    // *** pdv
    	    
    	    if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0)
    	    { w_jpdv =  (( w_nabcije  +  w_jsumtro + w_jmpmarza  )*  w_pdv  )/ 100;}
    	    else {w_jpdv = (  w_pdv );}
    	   
    	    // *** mp cijena
    	    
    	    w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv; 
            
    	    // *** petk
    	    w_mpcijepet =  w_mpcije  + MyDouble.parseDouble(l_art_pet.getText());
    	    
    	    // PET is re-read from the l_art_pet text on each refresh, so a currency lookup that
    	    // rescales l_art_pet changes the next total plus PET.
    	    vrati_iznose_1 ();
    	       	    	    	    	    	
    	    return true;
    }
    // ******************************************************************************
  // *** refresh_kalk_4
    
   private boolean refresh_kalk_4 () {
    	
    	
    	
    	// Kind 4 computes nothing, although ctrl_mpcije uses the nabcije base for it.
    	return true;
    }
   
   // ******************************************************************************
   // *** refresh_kalk_5
    
  private boolean refresh_kalk_5 () {
   	
   	
   	
   	// Kind 5 computes nothing, and ctrl_mpcije uses the fakcije base for it.
   	return true;
   }
  
 // ******************************************************************************
  // *** refresh_kalk_9
    
   private boolean refresh_kalk_9 () {
    	
    	
    	
    	// Kind 9 is also exempt from the k_mpcije zero check and from ctrl_mpcije.
    	return true;
    }
    
   
  // ******************************************************************************
     // *** citaj_isnose_1
    
     private boolean citaj_isnose_1 () {
    	
    	// Loads all sixteen working doubles from the k_ field text, each in its own try, so one
    	// unreadable field keeps its previous value without stopping the rest. The computed fields
    	// are read too, but the refresh formulas overwrite them before use; w_pdv is the one rate
    	// input read here.
    	try {w_fakcije  =  MyDouble.parseDouble(k_fakcije.getText());} 
    	     catch (Exception ex) {ex.printStackTrace();
                                   System.out.println(ex.getMessage());  
    	     }
    	     
    	try { w_fakrab  =  MyDouble.parseDouble(k_fakrab.getText());}
    	    catch (Exception ex) {ex.printStackTrace();
                                  System.out.println(ex.getMessage());
    	    }
    	    
    	try  { w_jfakrab  =  MyDouble.parseDouble(k_jfakrab.getText());}
    	     catch (Exception ex) {ex.printStackTrace();
                                   System.out.println(ex.getMessage());
    	     }
    	     
    	try  { w_nabcije  =  MyDouble.parseDouble(k_nabcije.getText());}
    	     catch (Exception ex) {ex.printStackTrace();
                                   System.out.println(ex.getMessage());  
    	     }
    	
    	try  { w_zavtro1  =  MyDouble.parseDouble(k_zavtro1.getText());}
    	      catch (Exception ex) {ex.printStackTrace();
                                    System.out.println(ex.getMessage());      
    	      }
    	
    	try {  w_zavtro2  =  MyDouble.parseDouble(k_zavtro2.getText());}
             catch (Exception ex) {ex.printStackTrace();
                                   System.out.println(ex.getMessage());         
    	     }
    	
    	try {  w_zavtro3  =  MyDouble.parseDouble(k_zavtro3.getText());}
    	     catch (Exception ex) {ex.printStackTrace();
                                   System.out.println(ex.getMessage());    
    	     }    	
    	
    	try {    w_mpmarza  =  MyDouble.parseDouble(k_mpmarza.getText());}
    	      catch (Exception ex) {ex.printStackTrace();
                                    System.out.println(ex.getMessage());   
    	     }
    	try {  w_mpcije  =  MyDouble.parseDouble(k_mpcije.getText());}
             catch (Exception ex) {ex.printStackTrace();
                                   System.out.println(ex.getMessage());   
    	     }
    	
    	try {  w_jzavtro1  =  MyDouble.parseDouble(k_jzavtro1.getText());}
    	     catch (Exception ex) {ex.printStackTrace();
                                   System.out.println(ex.getMessage());        
    	     }
    	
    	try {  w_jzavtro2  =  MyDouble.parseDouble(k_jzavtro2.getText());} 
    	      catch (Exception ex) {ex.printStackTrace();
                                    System.out.println(ex.getMessage());        
    	      }
    	
    	try {  w_jzavtro3  =  MyDouble.parseDouble(k_jzavtro3.getText());}
    	     catch (Exception ex) {ex.printStackTrace();
                                   System.out.println(ex.getMessage());     
    	     }
    	
    	try { w_jsumtro  =  MyDouble.parseDouble(k_jsumtro.getText());}
    	     catch (Exception ex) {ex.printStackTrace();
                                   System.out.println(ex.getMessage());  
    	     }
    	
    	try { w_jmpmarza  =  MyDouble.parseDouble(k_jmpmarza.getText());}
    	     catch (Exception ex) {ex.printStackTrace();
                                   System.out.println(ex.getMessage());  
    	     }
    	
    	try {   w_pdv  =  MyDouble.parseDouble(k_pdv.getText());}
             catch (Exception ex) {ex.printStackTrace();
                                   System.out.println(ex.getMessage());
    	     }
    	
    	try {   w_jpdv  =  MyDouble.parseDouble(k_jpdv.getText());}
             catch (Exception ex) {ex.printStackTrace();
                                   System.out.println(ex.getMessage());
    	     }
    	    
                
        
        // Always returns true.
        return true;
        
    }
    // ******************************************************************************
   // *** vrati_iznose_1
    
     private boolean vrati_iznose_1 () 
     {
    	
     // Writes the k_ results first, then builds the kk_ column. Input amounts are re-read from the
     // k_ text and converted through u_valutu according to their marks. Computed amounts are
     // converted from the working doubles. Every kk_ amount goes through Fun.round with
     // tvrkalk_decimale. An exception stops at the failing field and prints one line, so the later
     // fields keep their old values.
     try 
     {
    		 
    		// k_mpcije is overwritten here with the computed total, which is why ctrl_mpcije must
    		// see a typed total before refresh_kalk runs.
    		k_jfakrab.setValue(new Double(w_jfakrab));
             
    		 k_nabcije.setValue(new Double(w_nabcije));
    		 
    		 k_mpcije.setValue(new Double(w_mpcije));
    		 
    		 k_jzavtro1.setValue(new Double(w_jzavtro1));
         
    		 k_jzavtro2.setValue(new Double(w_jzavtro2));
         
    		 k_jzavtro3.setValue(new Double(w_jzavtro3));
         
    		 k_jsumtro.setValue(new Double(w_jsumtro));
         
    		 k_jmpmarza.setValue(new Double(w_jmpmarza));
         
    		 k_jpdv.setValue(new Double(w_jpdv));
    		 
    		 // k_mpcijepet gets whatever w_mpcijepet holds, which only the kind-3 formula sets.
    		 k_mpcijepet.setValue(new Double(w_mpcijepet));
    		 
    		 
    		 
         // pom is reused in turn for each input amount converted into the kk_ column.
         double pom; 
    	 
    	 // **** fakturna cijena    	 
    	 pom = MyDouble.parseDouble(k_fakcije.getText());
    	 // fakcije is always treated as an amount and converted whatever k_ozrab says. For
    	 // example, 100 with w_tecaj 7.5 and w_jedinica 1 gives 750.
    	 pom = pom * w_tecaj / w_jedinica;
    	 // Rounding uses tvrkalk_decimale, which stays 0 until a tkalkset row has been read.
    	 pom = Fun.round(pom,tvrkalk_decimale);
    	 kk_fakcije.setValue(new Double(pom));
    	 
    	 // *** rabat    	 
    	 	 
    	 pom = MyDouble.parseDouble(k_fakrab.getText());
    	 // Rabat, the three costs and the margin are copied rounded. A "P" value is a percentage
    	 // and does not depend on currency; a fixed amount is converted with the rate.
    	 pom = u_valutu(pom, k_ozrab.getText());
    	 // Rabat 10 marked P stays 10 in the kk_ column; 10 marked F becomes 75 at rate 7.5 per 1
    	 // unit.
    	 pom = Fun.round(pom,tvrkalk_decimale);
    	 kk_fakrab.setValue(new Double(pom));    	     	    	 
    	 
    	 // The marks are copied as text, so the kk_ column carries the same P/F meaning as the k_
    	 // column.
    	 kk_ozrab.setValue(new String(k_ozrab.getText()));
    	 
    	 // **** zavisni troskovi
    	 
    	 pom = MyDouble.parseDouble(k_zavtro1.getText());
    	 // Each cost goes through the same mark-dependent conversion as the rabat.
    	 pom = u_valutu(pom, k_oztros1.getText());
    	 pom = Fun.round(pom,tvrkalk_decimale);
    	 kk_zavtro1.setValue(new Double(pom));    	     	    	 
    	 
    	 kk_oztros1.setValue(new String(k_oztros1.getText()));
    	 
    	 
    	 pom = MyDouble.parseDouble(k_zavtro2.getText());
    	 pom = u_valutu(pom, k_oztros2.getText());
    	 pom = Fun.round(pom,tvrkalk_decimale);
    	 kk_zavtro2.setValue(new Double(pom));    	     	    	 
    	 
    	 kk_oztros2.setValue(new String(k_oztros2.getText()));
  	
    	 
    	 pom = MyDouble.parseDouble(k_zavtro3.getText());
    	 pom = u_valutu(pom, k_oztros3.getText());
    	 pom = Fun.round(pom,tvrkalk_decimale);
    	 kk_zavtro3.setValue(new Double(pom));    	     	    	 
    	 
    	 kk_oztros3.setValue(new String(k_oztros3.getText()));
    	 
    	 pom = MyDouble.parseDouble(k_mpmarza.getText());
    	 // The margin is converted only when its mark is not P.
    	 pom = u_valutu(pom, k_ozmpmar.getText());
     	 pom = Fun.round(pom,tvrkalk_decimale);
     	 kk_mpmarza.setValue(new Double(pom));    	     	    	 
     	 
     	 kk_ozmpmar.setValue(new String(k_ozmpmar.getText()));
     	 
     	 // The rate percentage is copied unconverted and unrounded.
     	 kk_pdv.setValue(new Double(w_pdv));
     	 
     	 
     	 // Computed amounts are converted from the doubles, not from the four-decimal k_ text, so
     	 // each kk_ value is w_value * w_tecaj / w_jedinica rounded once.
     	 kk_jfakrab.setValue(new Double(Fun.round(w_jfakrab * w_tecaj / w_jedinica, tvrkalk_decimale)));
     	 kk_nabcije.setValue(new Double(Fun.round(w_nabcije * w_tecaj / w_jedinica, tvrkalk_decimale)));
     	 kk_mpcije.setValue(new Double(Fun.round(w_mpcije * w_tecaj / w_jedinica , tvrkalk_decimale)));
         kk_jzavtro1.setValue(new Double(Fun.round(w_jzavtro1 * w_tecaj / w_jedinica , tvrkalk_decimale)));
         kk_jzavtro2.setValue(new Double(Fun.round(w_jzavtro2 * w_tecaj / w_jedinica , tvrkalk_decimale)));
         kk_jzavtro3.setValue(new Double(Fun.round(w_jzavtro3 * w_tecaj / w_jedinica , tvrkalk_decimale)));
         kk_jsumtro.setValue(new Double(Fun.round(w_jsumtro * w_tecaj / w_jedinica , tvrkalk_decimale)));
         kk_jmpmarza.setValue(new Double(Fun.round(w_jmpmarza * w_tecaj / w_jedinica , tvrkalk_decimale)));
         kk_jpdv.setValue(new Double(Fun.round(w_jpdv * w_tecaj / w_jedinica , tvrkalk_decimale)));
         kk_mpcijepet.setValue(new Double(Fun.round(w_mpcijepet * w_tecaj / w_jedinica , tvrkalk_decimale)));
        
     }
     catch (Exception ex) {System.out.println("Greska kod parse double - vrati_iznose_1 !! ");}	
    	
        return true;
        
    }
     // ******************************************************************************
     // *** vrati_kalkulaciju
      
       private boolean vrati_kalkulaciju () {
      	
       // Publishes the result into static fields of Vp02p02_1. The sk_ set comes from the k_
       // column and l_art_pet; the s_ set comes from the kk_ column and l_art_petk. Both sets use
       // slots 0 to 23 in the same order, plus the named j* totals. A failing parse stops the copy
       // at that field and prints one line, and true is still returned, so OK closes the window
       // with a partly copied set.
       try {
      		 
      		 // **********sk
      		Vp02p02_1.sk_kalkulacija_0 = new Double(MyDouble.parseDouble(k_fakcije.getText()));
      		// The slot order is fakcije, fakrab, jfakrab, nabcije, the three costs, mpmarza,
      		// mpcije, the three cost amounts, jsumtro, jmpmarza, pdv and jpdv; slots 16 to 20 hold
      		// the five marks.
      		Vp02p02_1.sk_kalkulacija_1 = new Double(MyDouble.parseDouble(k_fakrab.getText()));
      		Vp02p02_1.sk_kalkulacija_2 = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
      		Vp02p02_1.sk_kalkulacija_3 = new Double(MyDouble.parseDouble(k_nabcije.getText()));
      		Vp02p02_1.sk_kalkulacija_4 = new Double(MyDouble.parseDouble(k_zavtro1.getText()));
      		Vp02p02_1.sk_kalkulacija_5 = new Double(MyDouble.parseDouble(k_zavtro2.getText()));
      		Vp02p02_1.sk_kalkulacija_6 = new Double(MyDouble.parseDouble(k_zavtro3.getText()));
      		Vp02p02_1.sk_kalkulacija_7 = new Double(MyDouble.parseDouble(k_mpmarza.getText()));
      		Vp02p02_1.sk_kalkulacija_8 = new Double(MyDouble.parseDouble(k_mpcije.getText()));
      		Vp02p02_1.sk_kalkulacija_9 = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
      		Vp02p02_1.sk_kalkulacija_10 = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
      		Vp02p02_1.sk_kalkulacija_11 = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
      		Vp02p02_1.sk_kalkulacija_12 = new Double(MyDouble.parseDouble(k_jsumtro.getText()));
      		Vp02p02_1.sk_kalkulacija_13 = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
      		Vp02p02_1.sk_kalkulacija_14 = new Double(MyDouble.parseDouble(k_pdv.getText()));
      		Vp02p02_1.sk_kalkulacija_15 = new Double(MyDouble.parseDouble(k_jpdv.getText()));
      		Vp02p02_1.sk_kalkulacija_16 = new String(k_ozrab.getText());
      		Vp02p02_1.sk_kalkulacija_17 = new String(k_oztros1.getText());
      		Vp02p02_1.sk_kalkulacija_18 = new String(k_oztros2.getText());
      		Vp02p02_1.sk_kalkulacija_19 = new String(k_oztros3.getText());
      		Vp02p02_1.sk_kalkulacija_20 = new String(k_ozmpmar.getText());
      		// Slot 21 carries the kind from the tkalkset row, not the value shown in k_vrkalk.
      		Vp02p02_1.sk_kalkulacija_21 = tvrkalk_sifkalk;
      		// Slot 22 takes PET in the k_ scale for the sk_ set; the s_ set below takes
      		// l_art_petk.
      		Vp02p02_1.sk_kalkulacija_22 = new Double(MyDouble.parseDouble(l_art_pet.getText()));
      		// Slot 23 is always 0 in both sets.
      		Vp02p02_1.sk_kalkulacija_23 = new Double(0);
      		
      		// The named totals repeat values already held in slots 0, 3, 2, 9 to 11, 13, 14 and 8.
      		Vp02p02_1.sk_jfakvrije = new Double(MyDouble.parseDouble(k_fakcije.getText()));
      		Vp02p02_1.sk_jnabvrije = new Double(MyDouble.parseDouble(k_nabcije.getText()));
      		Vp02p02_1.sk_jrabat = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
      		Vp02p02_1.sk_jtros1 = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
      		Vp02p02_1.sk_jtros2 = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
      		Vp02p02_1.sk_jtros3 = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
      		Vp02p02_1.sk_jmpmarza = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
      		Vp02p02_1.sk_stopapor = new Double(MyDouble.parseDouble(k_pdv.getText()));
      		Vp02p02_1.sk_jmpvrije = new Double(MyDouble.parseDouble(k_mpcije.getText()));
      		
      		
      		// **********s_kalkulacjia
      		Vp02p02_1.s_kalkulacija_0 = new Double(MyDouble.parseDouble(kk_fakcije.getText()));
      		// The s_ set repeats the sk_ slot order, reading the kk_ fields.
      		Vp02p02_1.s_kalkulacija_1 = new Double(MyDouble.parseDouble(kk_fakrab.getText()));
      		Vp02p02_1.s_kalkulacija_2 = new Double(MyDouble.parseDouble(kk_jfakrab.getText()));
      		Vp02p02_1.s_kalkulacija_3 = new Double(MyDouble.parseDouble(kk_nabcije.getText()));
      		Vp02p02_1.s_kalkulacija_4 = new Double(MyDouble.parseDouble(kk_zavtro1.getText()));
      		Vp02p02_1.s_kalkulacija_5 = new Double(MyDouble.parseDouble(kk_zavtro2.getText()));
      		Vp02p02_1.s_kalkulacija_6 = new Double(MyDouble.parseDouble(kk_zavtro3.getText()));
      		Vp02p02_1.s_kalkulacija_7 = new Double(MyDouble.parseDouble(kk_mpmarza.getText()));
      		Vp02p02_1.s_kalkulacija_8 = new Double(MyDouble.parseDouble(kk_mpcije.getText()));
      		Vp02p02_1.s_kalkulacija_9 = new Double(MyDouble.parseDouble(kk_jzavtro1.getText()));
      		Vp02p02_1.s_kalkulacija_10 = new Double(MyDouble.parseDouble(kk_jzavtro2.getText()));
      		Vp02p02_1.s_kalkulacija_11 = new Double(MyDouble.parseDouble(kk_jzavtro3.getText()));
      		Vp02p02_1.s_kalkulacija_12 = new Double(MyDouble.parseDouble(kk_jsumtro.getText()));
      		Vp02p02_1.s_kalkulacija_13 = new Double(MyDouble.parseDouble(kk_jmpmarza.getText()));
      		Vp02p02_1.s_kalkulacija_14 = new Double(MyDouble.parseDouble(kk_pdv.getText()));
      		Vp02p02_1.s_kalkulacija_15 = new Double(MyDouble.parseDouble(kk_jpdv.getText()));
      		Vp02p02_1.s_kalkulacija_16 = new String(kk_ozrab.getText());
      		Vp02p02_1.s_kalkulacija_17 = new String(kk_oztros1.getText());
      		Vp02p02_1.s_kalkulacija_18 = new String(kk_oztros2.getText());
      		Vp02p02_1.s_kalkulacija_19 = new String(kk_oztros3.getText());
      		Vp02p02_1.s_kalkulacija_20 = new String(kk_ozmpmar.getText());
      		// Slot 21 is the same kind in both sets; the kk_ column has no kind of its own here.
      		Vp02p02_1.s_kalkulacija_21 = tvrkalk_sifkalk;
      		// PET for the s_ set comes from l_art_petk, the unscaled value read from tartikli.
      		Vp02p02_1.s_kalkulacija_22 = new Double(MyDouble.parseDouble(l_art_petk.getText()));
      		Vp02p02_1.s_kalkulacija_23 = new Double(0);
      		
      		// The named s_ totals mirror the sk_ ones from the kk_ column.
      		Vp02p02_1.s_jfakvrije = new Double(MyDouble.parseDouble(kk_fakcije.getText()));
      		Vp02p02_1.s_jnabvrije = new Double(MyDouble.parseDouble(kk_nabcije.getText()));
      		Vp02p02_1.s_jrabat = new Double(MyDouble.parseDouble(kk_jfakrab.getText()));
      		Vp02p02_1.s_jtros1 = new Double(MyDouble.parseDouble(kk_jzavtro1.getText()));
      		Vp02p02_1.s_jtros2 = new Double(MyDouble.parseDouble(kk_jzavtro2.getText()));
      		Vp02p02_1.s_jtros3 = new Double(MyDouble.parseDouble(kk_jzavtro3.getText()));
      		Vp02p02_1.s_jmpmarza = new Double(MyDouble.parseDouble(kk_jmpmarza.getText()));
      		Vp02p02_1.s_stopapor = new Double(MyDouble.parseDouble(kk_pdv.getText()));
      		Vp02p02_1.s_jmpvrije = new Double(MyDouble.parseDouble(kk_mpcije.getText()));
         
      }
      catch (Exception ex) {System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");} 	
      	
         // Always returns true, even after a failed parse.
         return true;
         
       }
     // ******************************************************************************
      // *** ctrl_mpcije
       
        private boolean ctrl_mpcije () {
         	
        	 // Treats k_mpcije as a typed total and works the margin back from it, for kinds other
        	 // than 2 and 9. Example with w_pdv 25: the rate share of a total is 100 * 25 / 125 =
        	 // 20 percent, so a total of 150 carries 30 and leaves 120. With nabcije 90 and costs
        	 // of 6.5, the base is 96.5 and the margin 23.5. As P this is 23.5 / 96.5 * 100 ≈
        	 // 24.352; as F it is 23.5. refresh_kalk then rebuilds the total as 150.
        	 double pom; 
        	 // The typed text is compared with the last computed total, not with the last typed
        	 // one.
        	 pom = MyDouble.parseDouble(k_mpcije.getText());
        	 
        	 // This is an exact double comparison: when the text parses to the last computed
        	 // w_mpcije, nothing was changed and the margin is left alone.
        	 if (w_mpcije ==  pom) {return true;}
        	 
        	 // Kinds 9 and 2 keep whatever total is typed, with no margin derived.
        	 if ( tvrkalk_sifkalk == 9) {return true;}
        	 
        	 if ( tvrkalk_sifkalk == 2) {return true;}
        	             
        	// w_pdv, w_nabcije and the jzavtro amounts are the values from the last citaj_isnose_1
        	// and refresh, not a fresh read of the fields.
        	w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
         	
        	// The rate as a share of a total that already includes it: 25 gives 20, 10 gives about
        	// 9.0909.
        	double w_rpdv = (100*w_pdv/(100+w_pdv));
        	double c_pom  =  ( (w_mpcije  *  w_rpdv  )/ 100);
     
        	// c_pom1 is the total without its rate amount.
        	double c_pom1 = w_mpcije -  c_pom;
        	
        	// The fakcije base matches refresh_kalk_1; kinds 3, 4 and 6 switch to nabcije,
        	// matching refresh_kalk_3.
        	double c_pom2  = w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
        	if (tvrkalk_sifkalk == 3)  {c_pom2  = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;}
        	if (tvrkalk_sifkalk == 4)  {c_pom2  = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;}  
        	if (tvrkalk_sifkalk == 6)  {c_pom2  = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;}
        	
        	// c_pom3 is the margin amount that the typed total leaves over the base.
        	double c_pom3 = c_pom1  - c_pom2;
             
        	double c_pom4 = 0;
        	
        	// An empty mark is treated as P and written back as P; any other mark, including an
        	// invalid one, becomes F.
        	if ( (k_ozmpmar.getText().trim().toUpperCase()).compareTo("P") == 0  ||
        	     (k_ozmpmar.getText().trim()).compareTo("") == 0                      )  	
        	{ 
        		
        	 // With a zero base, meaning no fakcije or nabcije and no costs, this double division
        	 // gives Infinity or NaN rather than an exception.
        	 c_pom4  =   c_pom3/ c_pom2 * 100 ;
        	 
        	 w_mpmarza = c_pom4;
        	 
        	 k_ozmpmar.setValue(new String("P"));
        		 
        	}
        	
        	else  {
        		
        		// A fixed margin is the amount itself, e.g. 23.5 in the example.
        		w_mpmarza = c_pom3 ;
        		
        		k_ozmpmar.setValue(new String("F"));}
        	   	
        	// The derived margin is written before refresh_kalk, so citaj_isnose_1 picks it up as
        	// w_mpmarza.
        	k_mpmarza.setValue(new Double(w_mpmarza));
            

         	// Recomputes both columns from the derived margin; for kinds 1, 3 and 6 this also
         	// rewrites k_mpcije.
         	refresh_kalk();
         	
          	    	    	    	    	
             return true;
         }
        
        
        // A "P" value is returned as it is; any other mark converts the amount with the rate.
        private double u_valutu(double iznos, String oznaka)
        {
            if ((oznaka.trim().toUpperCase()).compareTo("P") == 0) {return iznos;}
            // With w_tecaj 7.5 and w_jedinica 100, an F amount of 200 becomes 200 * 7.5 / 100 =
            // 15. A zero w_jedinica gives Infinity or NaN.
            return iznos * w_tecaj / w_jedinica;
        }
        
        /**
         * Binds the five-part document key in the placeholder order of the tprista_vp and
         * tpristad_vp queries: p_poduzece, p_skladiste, the given year, p_bropri and p_brstapri.
         * Taking the year as a parameter lets read_calc pass p_godina and citaj_primku pass
         * tcijene_godina to the same key.
         */
        private void postavi_kljuc(PreparedStatement ps, String godina) throws SQLException
        {
            // The order here must match the order of the ? markers in both query strings.
            ps.setString(1, p_poduzece);
            ps.setString(2, p_skladiste);
            ps.setString(3, godina);
            ps.setString(4, p_bropri);
            ps.setString(5, p_brstapri);
        }
        
        // ==================READ_CALC==================================================
        private boolean read_calc() 
        {
        	
        // Called once in the constructor, after the focus listeners are attached and before the
        // buttons are made. If both tprista_vp and tpristad_vp return a row under the command-line
        // key, it loads the currency with citaj_glavu_d and fills the k_ inputs. Otherwise it
        // takes the receipt named in tcijene through citaj_cijenu and loads that one with
        // citaj_primku.
        String sql; 
        
        // The header query selects every column; only its row's existence is tested here.
        sql =  "select * "+
  		       "from tprista_vp "+    
               "where poduzece  = ?  and "+
               "sifskla   = ?  and "+  
		       "godpri    = ?  and "+
		       "bropri    = ?  and "+ 
		       "brstapri  = ?"            ;	
   	   // The do/while ends with an unconditional break, so the body runs exactly once; an
   	   // exception also leaves after that one pass.
   	   do 
       {
         try {       
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  // The key is bound with p_godina, the command-line year.
                  postavi_kljuc(stmt_read, p_godina);
                  ResultSet rs = stmt_read.executeQuery();                    
                                      
                  // The detail query uses the same five-part key as the header.
                  String sqld = "select * "+
          		                "from tpristad_vp "+    
                                "where poduzece  = ?  and "+
                                "sifskla   = ?  and "+  
       		                    "godpri    = ?  and "+
       		                    "bropri    = ?  and "+ 
       		                    "brstapri  = ?" ;
       		                                
                   PreparedStatement stmt_readd = con.prepareStatement(sqld);
                   postavi_kljuc(stmt_readd, p_godina);
                   ResultSet rsd = stmt_readd.executeQuery();  			
                   
                   
                   // && stops at a missing header row without advancing the detail result set.
                   // Both queries must return a row for the stored calculation to be used.
                   if (rs.next() && rsd.next() ) // *** next
                   
  	                 {
                	   
                	    // citaj_glavu_d runs first, so w_tecaj, w_jedinica and l_art_pet are set
                	    // before any later refresh converts the kk_ column.
                	    citaj_glavu_d();
                	        	    
  	                	// The detail result set goes in as the first argument, so
  	                	// puni_kalkulaciju's column numbers refer to the tpristad_vp row.
  	                	puni_kalkulaciju(rsd,rs); 
                       
  	                 } 
  	              else { 
  	            	     // citaj_cijenu always returns true, so citaj_primku always follows. When
  	            	     // no tcijene row was found, the key is still the command-line one, read
  	            	     // with p_godina.
  	            	     if (citaj_cijenu()) 
  	            	     {
  	            	    
  		   	        	                    citaj_primku();
  		   	                         } 
  	            	    
                        }                                  
  	                                              	                         
                  // ************closing statements********************************************************                                                          
  		          rs.close(); 
  	              // Closing happens only when no exception was thrown.
  	              stmt_read.close();  
  		                                                        
      }  
      catch (Exception sqle) {sqle.printStackTrace();
                              // An exception is printed and the form opens with the starting
                              // zeros.
                              System.out.println(sqle.getMessage());  
      }
      // *************break out of loop*******************************************************
      break;
       
     } while (true);  // ** end clause do/while
    	
    return true;
    
       }
     // ==================READ_CALC===end================================================
       // ==================CITAJ_GLAVU_D==================================================
       private boolean citaj_glavu_d() 
       {
       	
       // Reads the rate and currency code from the document header in tpriglad_vp, keyed without
       // brstapri, then reads the tvalute row for that code. With no header row, both keep their
       // earlier values from args[12] and args[11]; on a header error, w_tecaj falls back to 1. A
       // tvalute row sets w_jedinica and the currency display and rescales PET; no row, or an
       // error, sets w_jedinica to 1.
       String   sql = "select   sifval     "+             
		              ",  tecaj      "+            
			          ",  iznos_dev  "+            
		              ",  iznos_kn   "+       
		              ",  datdosp    "+       		                       
		               "from tpriglad_vp "+    
		              "where poduzece  = ?  and "+
		              "sifskla   = ?  and "+  
      		          "godpri    = ?  and "+
      		          "bropri    = ?  ";
      		           
	    // The header is read with p_godina, the command-line year.
	    try {
	    	// *******************************************************************************
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, p_poduzece);
	    	stmt_read.setString(2, p_skladiste);
	    	stmt_read.setString(3, p_godina);
	    	stmt_read.setString(4, p_bropri);
	    	ResultSet rs = stmt_read.executeQuery();
	    	// ************************************************************************************************************                     
	      if (rs.next())
	                 {w_tecaj  =  Fun.myGetDouble(rs,"tecaj");
	                  // Only the first header row is used; the other selected columns are not
	                  // read.
	                  w_sifval =  Fun.myGetInt(rs,"sifval");        	      	
	                 }       	      	
	        	// ************closing statements********************************************************                                      
	      rs.close();         	        
	      stmt_read.close(); 
	      
	    } // ** end of try
	    catch(Exception sqle) {sqle.printStackTrace();
	                           System.out.println(sqle.getMessage());
	                           // On an error only the rate is reset; w_sifval keeps its earlier
	                           // value for the tvalute lookup.
	                           w_tecaj =1.000000;  
	    }
	      
	    // **** dohvat osnovnih podataka o valuti *************************      
	      
	      sql = "select   kratval  "+             
	          ",  nazval   "+            
	          ",  drzava   "+            
	          ",  jedinica "+       
	           ",  pozdrav    "+       		                       
	           "from tvalute "+    
	          "where poduzece  = ?  and "+
	          "sifval = ?  ";
	      
	      
	        // The tvalute lookup runs even after a failed header read, with the code then in
	        // w_sifval.
	        try {
		    	// *******************************************************************************
		    	PreparedStatement stmt_read = con.prepareStatement(sql);
		    	stmt_read.setString(1, p_poduzece);
		    	// The code is bound as an int, unlike the string-bound keys.
		    	stmt_read.setInt(2, w_sifval);
		    	ResultSet rs = stmt_read.executeQuery();
		    	// ************************************************************************************************************                     
		      if (rs.next())
		                 {
		    	           // jedinica is the divisor in every kk_ conversion.
		    	           w_jedinica =  Fun.myGetInt(rs,"jedinica");
		    	           
		    	           l_val_sifval.setValue(new Integer(w_sifval));
		    	           l_val_kratval.setValue(new String(Fun.myGetString(rs,"kratval")));
		    	           l_val_jedinica.setValue(new Integer(w_jedinica));
		    	           // The display shows the rate actually used, which may still be the
		    	           // command-line value.
		    	           l_val_tecaj.setValue(new Double(w_tecaj));
		    	           
		    	           // l_art_petk holds PET as read from tartikli.
		    	           double pom = MyDouble.parseDouble(l_art_petk.getText().trim());
		    	           // Dividing by the rate per unit turns l_art_petk into the k_ scale,
		    	           // e.g. 7.5 / 7.5 * 1 = 1; a zero w_tecaj here yields Infinity.
		    	           pom = pom / w_tecaj * w_jedinica;
		    	           // Only l_art_pet changes; l_art_petk keeps the tartikli value.
		    	           l_art_pet.setValue(new Double(pom));
		    	                        	         	
		                 }
		      
		      else {w_jedinica = 1;}
		        	      	
		        	// ************closing statements********************************************************                                      
		      rs.close();         	        
		      stmt_read.close(); 
		      
		    } // ** end of try
		    catch(Exception sqle) {sqle.printStackTrace();
		                           System.out.println(sqle.getMessage());
		                           // On an error, the divisor falls back to 1 so the conversions
		                           // still run.
		                           w_jedinica = 1;  
		    }   	      
	      
	      // Always returns true.
	      return true;
       }
         // ==================CITAJ_GLAVU_D==================================================
       
       // ==================CITAJ_PRIMKU==================================================
       private boolean citaj_primku() 
       {
       	
       // Runs the same currency steps as citaj_glavu_d but with tcijene_godina as the year. It
       // then reads tprista_vp and tpristad_vp under the key citaj_cijenu left in p_bropri and
       // p_brstapri, with that year, and fills the k_ inputs from the detail row. With no matching
       // rows, the fields keep their starting zeros.
       String   sql = "select   sifval     "+             
		              ",  tecaj      "+            
			          ",  iznos_dev  "+            
		              ",  iznos_kn   "+       
		              ",  datdosp    "+       		                       
		               "from tpriglad_vp "+    
		              "where poduzece  = ?  and "+
		              "sifskla   = ?  and "+  
      		          "godpri    = ?  and "+
      		          "bropri    = ?  ";
      		           
	    // The header is read with tcijene_godina, where citaj_glavu_d uses p_godina.
	    try {
	    	// *******************************************************************************
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, p_poduzece);
	    	stmt_read.setString(2, p_skladiste);
	    	// tcijene_godina is p_godina unless citaj_cijenu found a tcijene row with a usable
	    	// datpri.
	    	stmt_read.setString(3, tcijene_godina);
	    	stmt_read.setString(4, p_bropri);
	    	ResultSet rs = stmt_read.executeQuery();
	    	// ************************************************************************************************************                     
	      if (rs.next())
	                 {w_tecaj  =  Fun.myGetDouble(rs,"tecaj");
	                  w_sifval =  Fun.myGetInt(rs,"sifval");        	      	
	                 }       	      	
	        	// ************closing statements********************************************************                                      
	      rs.close();         	        
	      stmt_read.close(); 
	      
	    } // ** end of try
	    catch(Exception sqle) {sqle.printStackTrace();
	                           System.out.println(sqle.getMessage());
	                           // On an error, only the rate falls back to 1.
	                           w_tecaj =1.000000;  
	    }
	      
	    // **** dohvat osnovnih podataka o valuti *************************      
	      
	      sql = "select   kratval  "+             
          ",  nazval   "+            
          ",  drzava   "+            
          ",  jedinica "+       
           ",  pozdrav    "+       		                       
           "from tvalute "+    
          "where poduzece  = ?  and "+
          "sifval = ?  ";
	      
	      
	        // The tvalute lookup and the PET rescaling repeat those of citaj_glavu_d.
	        try {
		    	// *******************************************************************************
		    	PreparedStatement stmt_read = con.prepareStatement(sql);
		    	stmt_read.setString(1, p_poduzece);
		    	stmt_read.setInt(2, w_sifval);
		    	ResultSet rs = stmt_read.executeQuery();
		    	// ************************************************************************************************************                     
		      if (rs.next())
		                 {
		    	           w_jedinica =  Fun.myGetInt(rs,"jedinica");
		    	           
		    	           l_val_sifval.setValue(new Integer(w_sifval));
		    	           l_val_kratval.setValue(new String(Fun.myGetString(rs,"kratval")));
		    	           l_val_jedinica.setValue(new Integer(w_jedinica));
		    	           l_val_tecaj.setValue(new Double(w_tecaj));
		    	           
		    	           // As in citaj_glavu_d, l_art_pet becomes l_art_petk / w_tecaj *
		    	           // w_jedinica.
		    	           double pom = MyDouble.parseDouble(l_art_petk.getText().trim());
		    	           pom = pom / w_tecaj * w_jedinica;
		    	           l_art_pet.setValue(new Double(pom));
		    	                        	         	
		                 }
		      
		      else {w_jedinica = 1;}
		        	      	
		        	// ************closing statements********************************************************                                      
		      rs.close();         	        
		      stmt_read.close(); 
		      
		    } // ** end of try
		    catch(Exception sqle) {sqle.printStackTrace();
		                           System.out.println(sqle.getMessage());
		                           // On an error, the divisor falls back to 1.
		                           w_jedinica = 1;  
		    }   	      
	      
	      
        // *** kalkulacija
	    
	    sql =  "select * "+
		       "from tprista_vp "+    
              "where poduzece  = ?  and "+
              "sifskla   = ?  and "+  
		      "godpri    = ?  and "+
		      "bropri    = ?  and "+ 
		      "brstapri  = ?"            ;
		
	      // The detail query uses the same five-part key as the header query above.
	      String sqld =  "select * "+
		   		             "from tpristad_vp "+    
		                           "where poduzece  = ?  and "+
		                           "sifskla   = ?  and "+  
				                   "godpri    = ?  and "+
				                   "bropri    = ?  and "+ 
				                   "brstapri  = ?";
	      
	      // Both statements are prepared and bound before either query runs.
	      try {       
	    	  PreparedStatement stmt_read = con.prepareStatement(sql);
	    	  // The key is bound with tcijene_godina, so the receipt is looked up in the year
	    	  // taken from the tcijene datpri.
	    	  postavi_kljuc(stmt_read, tcijene_godina);
	                         
	    	         PreparedStatement stmt_readd = con.prepareStatement(sqld);
	    	         postavi_kljuc(stmt_readd, tcijene_godina);
	                 ResultSet rs = stmt_read.executeQuery();                    
	                 
	                 ResultSet rsd = stmt_readd.executeQuery();  			
	                 
	                 
	               
	                 
	                 // Both queries must return a row; otherwise nothing is filled and no message
	                 // is shown.
	                 if (rs.next() && rsd.next() ) // *** next
	                 
	                 {
               
	                	// The argument order matches read_calc: the detail row comes first.
	                	puni_kalkulaciju(rsd, rs);
	                                  	                	 
                 } 
                                             	                         
             // ************closing statements********************************************************                                                          
		          rs.close(); 
	              stmt_read.close();                    
                  
             
                                            
           }  
           catch (Exception sqle) {sqle.printStackTrace();
                                   System.out.println(sqle.getMessage());  
           }
            	    	  
	    
	    
	    // Always returns true.
	    return true;
       }
         // ==================CITAJ_PRIMKU===end================================================
 
       // ==================CITAJ_cijenu===c================================================
       private boolean citaj_cijenu() 
       {
       	
       // Finds the tcijene row for p_poduzece, p_skladiste as siftrg and p_sifart, and takes its
       // bropri, brstapri and datpri as the receipt key. The static key fields change in place, so
       // after this call p_bropri and p_brstapri no longer hold the command-line values.
       String sql =  "select bropri,brstapri,datpri  "+    
       "from tcijene     "+ 
              "where poduzece  = ?   and "+
              "siftrg    = ?   and "+  
              "sifart    = ?";
       	
      
        	
	      
	      // The year is reset to p_godina before the row is tested, so a missing row leaves
	      // citaj_primku on the command-line year.
	      try {
	    	// *******************************************************************************
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, p_poduzece);
	    	// p_skladiste is bound as the siftrg column.
	    	stmt_read.setString(2, p_skladiste);
	    	stmt_read.setString(3, p_sifart);
	    	// tcijene_godina is set to p_godina just after this query runs.
	    	ResultSet rs = stmt_read.executeQuery();
	    	// ************************************************************************************************************                     
	        tcijene_godina = p_godina;
	        
	      // Only the first row is used.
	      if (rs.next())
	                 {
	    	           // The key fields are overwritten before the year is derived, so a failure
	    	           // below still leaves the new key in place.
	    	           p_bropri   =  rs.getString(1);
	    	           p_brstapri =  rs.getString(2);
	    	           p_datpri   =  rs.getString(3);
	    	           
	    	           
	    	           // ppp_datpri holds the same column 3 value as p_datpri.
	    	           String ppp_datpri = "";
	    	           
	    	           // A failing read falls back to an empty string.
	    	           try { ppp_datpri   =  rs.getString(3); } 
	    	             catch (Exception sqlf) {ppp_datpri  =  "";}
                    
	    	           // The year is the first four characters of datpri. A NULL datpri, an empty
	    	           // string or one shorter than four characters throws here. The outer catch
	    	           // prints it and leaves tcijene_godina at p_godina.
	    	           tcijene_godina = ppp_datpri.substring(0, 4);
	    	           
	                 }
	        	        	         	
	        	// ************closing statements********************************************************                                      
	      rs.close();         	        
	      stmt_read.close(); 
	      
	    } // ** end of try
	    catch(Exception sqle) {sqle.printStackTrace();
	                           // The printed error is the only trace; the method still returns
	                           // true.
	                           System.out.println(sqle.getMessage());
	                           
	    }
       
      
      
      // Always returns true, so read_calc always goes on to citaj_primku.
      return true;
       }
       
         // ==================citaj_cijenu===end================================================
       
       // ============PUNI KALKULACIJU========================================================
  
       private boolean puni_kalkulaciju(ResultSet rs, ResultSet rsd) 
       
                 {
	               // Fills the k_ inputs and marks from fixed column positions of the row passed
	               // first. Column 11 is fakcije and 12 rabat with its mark in 13. Columns 14/15,
	               // 16/17 and 18/19 are the three costs with their marks, 20/21 the margin and
	               // its mark, 23 the rate and 24 its amount, plus the named mpcije and pet
	               // columns. Any exception, such as a NULL column, is printed and stops the
	               // filling at that field.
	               try 
		                {
        	
                    // The amounts are parsed from the column text, so a NULL makes
                    // Double.parseDouble throw and ends the filling here.
                    k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
                    // *** fakrab
                    k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
                    // *** zavtro1*
                    k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
                    //	*** zavtro2*
           	        k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
           	        //	*** zavtro3*
           	        k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
           	        //	*** marza i cijena
           	        
           	        double p_1 = rs.getDouble("mpcije");
           	        // mpcije and pet are read by name with getDouble, unlike the positional
           	        // columns.
           	        double p_2 = rs.getDouble("pet");
           	        // k_mpcije gets mpcije minus pet, e.g. 145.25 - 0.5 = 144.75.
           	        double p_3 = p_1 - p_2;
           	        
           	        // The margin column is filled before the total, in row order.
           	        k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
           	        k_mpcije.setValue(new Double(p_3));
           	        //	*** stopa i iznos pdv
           	        k_pdv.setValue(new Double(Double.parseDouble(rs.getString(23))));
           	        // The stored rate amount is shown as it is until the next refresh recomputes
           	        // it.
           	        k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
           	        // **** 
                    k_ozrab.setValue(new String(rs.getString(13)));
           	        // The marks are copied as stored; a NULL mark throws from new String.
           	        k_oztros1.setValue(new String(rs.getString(15)));
           	        k_oztros2.setValue(new String(rs.getString(17)));
           	        k_oztros3.setValue(new String(rs.getString(19)));
           	        k_ozmpmar.setValue(new String(rs.getString(21))); 
           	        
           	        // The kind is forced to 6 and the configuration reloaded so that the matching
           	        // inputs open. Nothing here calls refresh_kalk, so the computed fields keep
           	        // their old values until a focus handler recomputes.
           	        k_vrkalk.setValue(new Integer(6)); 
                    // The result of ctrl_tvrkalk is ignored; set_fields_active runs with whatever
                    // flags are loaded.
                    ctrl_tvrkalk();
                    set_fields_active();
                    // Asking for focus on k_fakcije leads, once it is granted, into the k_fakcije
                    // handler, which recomputes.
                    k_fakcije.requestFocus();
                    C_tvrkalk.setEnabled(false);
           	        
           	        
           	        
                } // *** end of try 
                catch(Exception sqle) {sqle.printStackTrace(); 
                                       System.out.println(sqle.getMessage());
                }
             // Always returns true; the caller ignores it.
             return true;  
       
                 }
       // ============PUNI KALKULACIJU=========KRAJ===========================================  
	   	
public static void main(String[] args) throws ParseException {

        
      //***********************************************************************	    
	  // ****** inicijalizacija za 	 	  
	  p_poduzece = args[0]; 
	  // Sets the first eleven keys before construction. args must still have 13 entries, because
	  // the constructor reads args[11] and args[12].
	  p_nivo = args[1];
	  p_skladiste = args[2];   
	  p_trgovina = args[3];  
	  p_godina = args[4];
	  p_status = args[5];
	  p_operater = args[6];  
	  p_sifart = args[7];
	  p_bropri = args[8];  
	  p_brstapri = args[9];  
	  // p_datpri is set from the command line and later replaced by citaj_cijenu when a tcijene
	  // row exists.
	  p_datpri = args[10];
      // ****************************************************
	  Vp02p02_1.win_calc = 1;
	   	
	  //***********************************************
	   
	  //help directory
	  try {

          // The settings load and connection here are repeated by the constructor, which assigns
          // con again, so con ends up holding the constructor's connection.
          IniXml.IniXml();

	  } catch(Exception ep) {
	       ep.printStackTrace();
	  }
	
	  // Any missing setting reads as N/A.
	  helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A")  ;
	  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ; 
	  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
	  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ; 
	  dbDriver    = IniXml.opcije.get("dbDriver", "N/A") ; 
	  dbUrl       = IniXml.opcije.get("dbUrl", "N/A") ;
	  dbUser      = IniXml.opcije.get("dbUser", "N/A") ; 
	  dbPassword  = IniXml.opcije.get("dbPassword", "N/A") ;
			
	  
	  // ****************************************************************
	  try
		 {
		 // ********** citanje datoteke drivera********************************		    	
		 String databaseDriverName = dbDriver;		 		
	     // The driver class is loaded by name before connecting.
	     Class.forName(databaseDriverName).newInstance();
		 // A failed connection is only printed, and the frame is still built.
		 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		 		
		 }
		 catch (Exception sqle)
		        {
				// Printing is the only reaction; construction continues below.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	
				}
      
	 
	  // The frame is kept in the static tf, which the OK and Exit handlers hide and dispose.
	  tf = new Vp02p02_Kalk(args); 
			
	  // This listener does nothing on closing; the constructor's own listener closes con.
	  tf.addWindowListener(new WindowAdapter()
                           {public void windowClosing(WindowEvent e){
                	        }
                            }
	                       );	
			
			// finalizacija topframe  objekta 
	  tf.pack();
			
	  // Fun.center places the frame after pack has sized it.
	  Fun.center(tf);
			
	  // The frame is shown only after the constructor's read_calc has prefilled the fields.
	  tf.setVisible(true);
			
	  // toFront raises the shown frame above other windows.
	  tf.toFront();
		
}
}
