/*
 * A Swing window that computes the retail price of one article on a goods receipt. It works
 * through the invoice price, a discount, three cost items, a margin and VAT. At construction it
 * connects through JDBC, reads the article and its VAT rate, and loads stored price and receipt
 * rows into the fields. The calculation type's tkalkset row decides which inputs are editable and
 * which refresh_kalk_N formula runs. Focus handlers lead the user from field to field, and each
 * exit recomputes through citaj_isnose_1, the formula, then vrati_iznose_1. OK copies the results
 * into static fields of Mp25p02_1 and then closes the connection and the window; Exit closes
 * without copying.
 */
package hr.obradex.mpvp.mp25p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkalk_Combo;

import java.awt.Color;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp25p02_Kalk extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;	

	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Mp25p02_Kalk";
    
    /**
     * Directory settings read from IniXml.opcije, with "N/A" when a key is missing; of these, only
     * helpDirectory is used in this class, by the help button.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    
    /**
     * Connection settings read from the same options; con is the single shared connection that
     * every query in this class uses. The OK button, the Exit button and the window-closing
     * handler each close it.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    public static Connection con;
    
	// ----------------------------------------------------------------
    public static String p_poduzece = "0";
    /**
     * These launch parameters, together with p_poduzece above, are filled from args 0 to 10 by
     * both main and the constructor. citaj_cijenu and citaj_primku later overwrite p_bropri and
     * p_brstapri with keys found in the database.
     */
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";
    public static String p_sifpart = "0";
    public static String p_sifart = "0";
    public static String p_bropri = "0";
    public static String p_brstapri = "0";
    public static String p_datpri = "";

    
    /**
     * Receipt number and sub-number of the retail receipt that read_calc finds in tcijene for
     * p_trgovina; they key the tprista_mp lookup that follows.
     */
    public String p_bropri_mp = "0";
    public String p_brstapri_mp = "0";

    /**
     * Status line in the bottom row, shown in red; validation and lookup methods write their
     * messages here, and the focus handlers clear it by setting "   ".
     */
    protected JLabel poruka;
    public String werrmsg = ""; 

	/**
	 * Input fields in grid column 1, each with a one-character marker field in column 2 (k_oz...).
	 * Marker "P" makes the amount a percentage and any other value makes it a fixed amount, in
	 * every refresh_kalk_N formula.
	 */
	public JFormattedTextField k_vrkalk  ;
	public JFormattedTextField k_fakcije ;
	public JFormattedTextField k_fakrab  ;
	public JFormattedTextField k_ozrab   ;
	public JFormattedTextField k_jfakrab ;
	public JFormattedTextField k_nabcije ;
	public JFormattedTextField k_zavtro1 ;
	public JFormattedTextField k_oztros1 ;
	public JFormattedTextField k_zavtro2 ;
	public JFormattedTextField k_oztros2 ;
	public JFormattedTextField k_zavtro3 ;
	public JFormattedTextField k_oztros3 ;
	public JFormattedTextField k_mpmarza ;
	public JFormattedTextField k_ozmpmar ;
	public JFormattedTextField k_mpcije  ;

	public JFormattedTextField k_mpcijepet  ;
	
	/**
	 * Computed per-piece amounts shown in column 4; they are never made editable, and
	 * vrati_iznose_1 rewrites them after each calculation.
	 */
	public JFormattedTextField k_jzavtro1;
	public JFormattedTextField k_jzavtro2;
	public JFormattedTextField k_jzavtro3;
	public JFormattedTextField k_jsumtro;
	public JFormattedTextField k_jmpmarza;
	public JFormattedTextField k_pdv     ;
	public JFormattedTextField k_jpdv    ;
	public JFormattedTextField k_jmpcije ;

	/**
	 * Read-only article data shown in rows 15 to 18: code, name, tax code, last price and the PET
	 * amount that is added to the retail price.
	 */
	public JFormattedTextField l_art_sifra1 ;
	public JFormattedTextField l_art_naziv1 ;
	public JFormattedTextField l_art_porez1 ;
	public JFormattedTextField l_art_zcije1 ;
	
	public JFormattedTextField l_art_pet ;

	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;

	/**
	 * Set to 1 when the invoice price is required but zero, or when the discount marker is
	 * invalid. The k_mpcije focus handler then skips its mandatory retail price check and resets
	 * the flag to 0.
	 */
	public int kontrola_polja = 0;
	/**
	 * Calculation type code from column 2 of the tkalkset row. It selects the branch in
	 * refresh_kalk, ctrl_mpcije and the k_ozrab handler, and is copied out as s_kalkulacija_21.
	 */
	public static int tvrkalk_sifkalk ;

	
	/**
	 * Per-field flags from tkalkset. A value of 1 makes the matching input editable in
	 * set_fields_active, and 0 makes that field's focusGained handler pass focus on.
	 * tvrkalk_decimale is the number of decimals used when rounding the retail price.
	 */
	public int tvrkalk_fakcije ;
	public int tvrkalk_rabat ;
	public int tvrkalk_tropri ;
	public int tvrkalk_troamb ; 
	public int tvrkalk_troost ;
	public int tvrkalk_marza ;
	public int tvrkalk_mpcije ;
	public int tvrkalk_decimale ;
	
	/**
	 * Working copies of the field values. citaj_isnose_1 fills them from the field text,
	 * refresh_kalk_N computes on them and vrati_iznose_1 writes the results back. Between those
	 * steps the fields and these values can differ.
	 */
	public double w_fakcije ;
	public double w_fakrab ;
	public double w_jfakrab ;
	public double w_nabcije ;
	public double w_zavtro1 ;
	public double w_zavtro2 ;
	public double w_zavtro3 ;
	public double  w_mpmarza ;
	public double  w_mpcije ;
	public double  w_mpcijepet ;
		
	public double  w_jzavtro1 ;
	public double  w_jzavtro2 ;
	public double  w_jzavtro3 ;
	public double  w_jsumtro ;
	public double  w_jmpmarza ;
	public double  w_pdv ;
	public double  w_jpdv ;
	
	/**
	 * Rates and markers of the tax row picked by read_por_1; stopa1 goes into k_pdv, and oznaka1
	 * decides in the formulas whether VAT is a percentage ("P") or a fixed amount.
	 */
	public double  tporstop_stopa1 ;
	public String  tporstop_oznaka1 = "";
	public double  tporstop_stopa2 ;
	public String  tporstop_oznaka2 ;
	public double  tporstop_stopa3 ;
	public String  tporstop_oznaka3 ;
	public double  tporstop_stopa4 ;
	public String  tporstop_oznaka4 ;
	
	/**
	 * Article data from read_art_1. An ambalaza value of "A" forces calculation type 9 when focus
	 * leaves k_vrkalk, and sifpor keys the tax lookup.
	 */
	public String  tartikli_nazart1 = "";
	public String  tartikli_ambalaza ;
	public int  tartikli_sifrogr ;
	public int  tartikli_sifpor ;
	/**
	 * Scratch value: the amount a focus handler last parsed to decide whether its marker field is
	 * needed.
	 */
	public double ppp1 = 0.00 ;
	/**
	 * Text of k_fakcije right after the type 5 handler reduced it to its net value; an equal text
	 * on a later pass means the field has not been re-entered.
	 */
	private String s_fakcije_neto = "";
	
    /**
     * Combo box bound to k_vrkalk; the shown code keeps it disabled after construction, activation
     * and loading.
     */
    public final Tvrkalk_Combo C_tvrkalk;
    /**
     * The frame created by main; the OK and Exit handlers hide and dispose tf, not the instance
     * that owns the buttons.
     */
    public static JFrame tf;
    public final JButton wok;
    public final JButton wcancel;

    /**
     * Years used as godpri keys: tcijene_godina for tprista_vp in citaj_primku, tcijenemp_godina
     * for tprista_mp in read_calc. Both come from the first four characters of a tcijene datpri
     * value.
     */
    public static String tcijene_godina = "0";
    public static String tcijenemp_godina = "0";
	
	/**
	 * The eleven arguments go in order to p_poduzece through p_datpri, as in main. The order of
	 * steps is required: the configuration and connection come first because read_art_1,
	 * read_por_1 and read_calc query con. read_art_1 must precede read_por_1, since the tax lookup
	 * is keyed by tartikli_sifpor. read_calc runs after all fields exist because it writes into
	 * them.
	 */
	public Mp25p02_Kalk (String args[]) throws ParseException {
		super.setTitle("Kalkulacija");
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
		        
        // Starts as the year argument; citaj_cijenu replaces it with the year of the price row it
        // finds.
        tcijene_godina = args[4];

        
        // IniXml failures are only printed, so the get calls below then return their "N/A"
        // defaults.
        try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();};    
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    dbUser = IniXml.opcije.get("dbUser","N/A");
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");
  
		poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // Loads the JDBC driver class named in the configuration and opens the connection. On
        // failure con keeps its previous value, which is main's connection when main started the
        // window, and later queries fail inside their own catch blocks.
        try{

        	   String databaseDriverName = dbDriver;
        	   Class.forName (databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch( Exception sqle){
           sqle.printStackTrace();
           System.out.println (sqle.getMessage());
        }
		// Closing the window by its frame control also closes the shared connection, just as the
		// two buttons do.
		this.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	      	  try {
	     		   con.close();  
	     	   }
	       	   catch( Exception sqle){
	       	      sqle.printStackTrace();
	       	      System.out.println (sqle.getMessage());
	       	   }      		
	        	}});     


		
		// Resets the result slots of Mp25p02_1. Exit copies nothing back, so after an Exit the
		// caller sees these zeros and empty markers.
		Mp25p02_1.s_kalkulacija_0 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_1 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_2 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_3 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_4 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_5 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_6 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_7 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_8 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_9 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_10 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_11 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_12 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_13 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_14 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_15 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_16 = new String("");
		Mp25p02_1.s_kalkulacija_17 = new String("");
		Mp25p02_1.s_kalkulacija_18 = new String("");
		Mp25p02_1.s_kalkulacija_19 = new String("");
		Mp25p02_1.s_kalkulacija_20 = new String("");
		Mp25p02_1.s_kalkulacija_21 = 0;
		Mp25p02_1.s_kalkulacija_22 = new Double(0.00);
		Mp25p02_1.s_kalkulacija_23 = new Double(0.00);


		
		
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Formatters: oznaka allows one character for P/F markers, kune shows two decimals, rabat
		// four decimals for k_jfakrab, posto two decimals for the VAT rate, and naziv a
		// 30-character text.
		MaskFormatter oznaka = new MaskFormatter("*");
		DecimalFormat kune = new DecimalFormat("######0.00");
		DecimalFormat rabat = new DecimalFormat("####0.0000");
		DecimalFormat posto = new DecimalFormat("###0.00");
		DecimalFormat vrkalk = new DecimalFormat("0");

		DecimalFormat porez = new DecimalFormat("###0");
		MaskFormatter naziv = new MaskFormatter("******************************");
		k_vrkalk  = new JFormattedTextField(vrkalk);
		k_fakcije = new JFormattedTextField(kune);
		k_fakrab  = new JFormattedTextField(kune);
		k_ozrab   = new JFormattedTextField(oznaka);
		k_jfakrab = new JFormattedTextField(rabat);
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

		l_art_sifra1 = new JFormattedTextField(naziv);
		l_art_naziv1 = new JFormattedTextField(naziv);
		l_art_porez1 = new JFormattedTextField(porez);
		l_art_zcije1 = new JFormattedTextField(kune);
		
		l_art_pet = new JFormattedTextField(kune);

		
		// Gives every formatted field a typed starting value, so getText returns formatted text
		// such as "0.00" even when read_calc finds nothing to load.
		k_vrkalk.setValue(new Integer(0)); 
		k_fakcije.setValue(new Double(0.00)); 								
		k_fakrab.setValue(new Double(0.00));  
		k_ozrab.setValue(new String(""));   
		k_jfakrab.setValue(new Double(0.00)); 
		k_nabcije.setValue(new Double(0.00)); 
		k_zavtro1.setValue(new Double(0.00)); 
		k_oztros1.setValue(new String("")); 
		k_zavtro2.setValue(new Double(0.00)); 
		k_oztros2.setValue(new String("")); 
		k_zavtro3.setValue(new Double(0.00)); 
		k_oztros3.setValue(new String("")); 
		k_mpmarza.setValue(new Double(0.00)); 
		k_ozmpmar.setValue(new String("")); 
		k_mpcije.setValue(new Double(0.00)); 
		k_mpcijepet.setValue(new Double(0.00));
		
		
		k_jzavtro1.setValue(new Double(0.00)); 
		k_jzavtro2.setValue(new Double(0.00)); 
		k_jzavtro3.setValue(new Double(0.00)); 
		k_jsumtro.setValue(new Double(0.00)); 
		k_jmpmarza.setValue(new Double(0.00)); 
		k_pdv.setValue(new Double(0.00)); 
		k_jpdv.setValue(new Double(0.00)); 

		
        // The combo writes to k_vrkalk; the second argument 25 is passed through unexplained by
        // the shown code.
        C_tvrkalk = new Tvrkalk_Combo(k_vrkalk,25);
        C_tvrkalk.setEnabled(false);
		
		JLabel l_vrkalk       = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
		JLabel l_fakcije      = new JLabel(Fun.Convert("Fakturna cijena      "));
		JLabel l_fakrab       = new JLabel(Fun.Convert("Rabat                "));
		JLabel l_nabcije      = new JLabel(Fun.Convert("Neto fakturna cijena "));
		JLabel l_zavtro0      = new JLabel(Fun.Convert("Tro{kovi             "));
		JLabel l_zavtro1      = new JLabel(Fun.Convert("               - prijevoz"));		
	    JLabel l_zavtro2      = new JLabel(Fun.Convert("               - ambala`a"));		
		JLabel l_zavtro3      = new JLabel(Fun.Convert("               - ostalo  "));		
		JLabel l_uk_zav       = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
		JLabel l_mpmarza      = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
	    JLabel l_pdv          = new JLabel(Fun.Convert("PDV                  "));
		JLabel l_mpcije       = new JLabel(Fun.Convert("Maloprodajna cijena  "));
        JLabel l_mpcijepet       = new JLabel(Fun.Convert("Mp. cijena + naknada "));
        JLabel l_line       = new JLabel(Fun.Convert("            -   ----------------------------"));
         
        JLabel l_line1       = new JLabel(Fun.Convert("            +   ----------------------------"));
 
        JLabel l_art_sifra       = new JLabel(Fun.Convert("[ifra artikal     "));
        JLabel l_art_naziv       = new JLabel(Fun.Convert("Naziv artikla     "));
        JLabel l_art_porez       = new JLabel(Fun.Convert("PDV               "));
        JLabel l_art_zcije       = new JLabel(Fun.Convert("Zadnja cijena     "));
        JLabel l_art_pet1      = new JLabel(Fun.Convert("PET"));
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

		// l_art_porez1 shows the tax code tartikli_sifpor, not the rate; the rate read by
		// read_por_1 appears in k_pdv.
		read_art_1(args[7]);
		read_por_1();
		l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart))); 								
		l_art_naziv1.setValue(new String(tartikli_nazart1));   					
		l_art_porez1.setValue(new Integer(tartikli_sifpor));   
		l_art_zcije1.setValue(new Double(0.00)); 			
		
		// All amount and marker fields start read-only. set_fields_active later opens the inputs
		// the calculation type allows, and the amount handlers open a marker only when its amount
		// is non-zero.
		k_fakcije.setEditable(false);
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
		
		
		k_jfakrab.setEditable(false);
		k_nabcije.setEditable(false);
		k_jzavtro1.setEditable(false);
		k_jzavtro2.setEditable(false);
		k_jzavtro3.setEditable(false);
		k_jsumtro.setEditable(false);
		k_jmpmarza.setEditable(false);
		k_pdv.setEditable(false);
		k_jpdv.setEditable(false);
        l_art_sifra1.setEditable(false);
        l_art_naziv1.setEditable(false);
        l_art_porez1.setEditable(false);
		l_art_zcije1.setEditable(false);
   		l_art_pet.setEditable(false);
		
		
		// Widths in columns: 1 for the calculation type and the marker fields, 10 for amounts, 20
		// for the article name.
		k_vrkalk.setColumns(1);  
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

		l_art_sifra1.setColumns(10);
		l_art_naziv1.setColumns(20);
		l_art_porez1.setColumns(10);
		l_art_zcije1.setColumns(10);
		
   		l_art_pet.setColumns(10);

		
		
		
		
		//--------------------------------------------------------------------------------
		// FOCUS LISTENERS 
		//--------------------------------------------------------------------------------
		k_vrkalk.addFocusListener(new FocusAdapter() {
      	   // Leaving the calculation type field: an article with ambalaza "A" is forced to type 9,
      	   // then ctrl_tvrkalk loads that type's tkalkset row. On success the allowed inputs open
      	   // and focus moves to the invoice price; an unknown type sends focus to the combo while
      	   // poruka shows the missing-configuration message.
      	   public void focusLost(FocusEvent e) {
             if (tartikli_ambalaza.compareTo("A") == 0)
                 k_vrkalk.setValue(new Integer(9));
      		   
      		   
      		   if (ctrl_tvrkalk() == true) {
      			 set_fields_active(); 
                  k_fakcije.requestFocus();
                 C_tvrkalk.setEnabled(false);
      		   }
      		   else {
      			C_tvrkalk.requestFocus();
      		   }
        	}});					
 
      			  
			
		k_fakcije.addFocusListener(new FocusAdapter() {
      	   // Entering the invoice price revalidates the type and reapplies editability, then
      	   // recomputes. When invoice price is not an input for this type, focus goes straight on
      	   // to k_fakrab, so the user never stays here.
      	   public void focusGained(FocusEvent e) {
      		   
      		   if (ctrl_tvrkalk() == true) {
        			 set_fields_active(); 
                    k_fakcije.requestFocus();
                   C_tvrkalk.setEnabled(false);
        		   }
        		   else {
        			C_tvrkalk.requestFocus();
        		   }
			   refresh_kalk(); 
      		   if (tvrkalk_fakcije == 1) {
         			 set_fields_active(); 
                     k_fakcije.requestFocus();
      		   }
      		   
      		   else
   			       k_fakrab.requestFocus();
        	}});					

		k_fakcije.addFocusListener(new FocusAdapter() {
        	   // Recomputes, then checks for a missing invoice price when the type requires one.
        	   // The check compares displayed text with "0.00", the kune rendering of zero, so an
        	   // amount that displays as 0.00, such as 0.004, also counts as missing.
        	   public void focusLost(FocusEvent e) {
               refresh_kalk(); 
               // A missing required price keeps focus here and sets kontrola_polja, so leaving
               // k_mpcije does not add a second error for the retail price.
               if (k_fakcije.getText().trim().compareTo("0.00") == 0) {
            	   if (tvrkalk_fakcije != 0) {
		           		poruka.setForeground(Color.red);;			
		           		poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
       					k_fakcije.requestFocus();
       					kontrola_polja  = 1;
            	   }
            	   else
            		   poruka.setText("   ");
               }
               else
            		   poruka.setText("   ");
        	}});					
				
			k_fakrab.addFocusListener(new FocusAdapter() {
	        	   // Skips the discount field when tvrkalk_rabat is 0, jumping to the first cost
	        	   // field.
	        	   public void focusGained(FocusEvent e) {
                     if (tvrkalk_rabat == 0) {
                    	 k_zavtro1.requestFocus();
                     }
	        	}});	
			
			k_fakrab.addFocusListener(new FocusAdapter() {
	        	   // A non-zero discount opens its marker, defaults an empty marker to "P" and
	        	   // moves focus there; a zero discount skips the marker. An existing marker value
	        	   // is kept.
	        	   public void focusLost(FocusEvent e) {
					ppp1= MyDouble.parseDouble(k_fakrab.getText());
					if (ppp1 != 0.00) {
	        			k_ozrab.setEditable(true);
	        			if (k_ozrab.getText().trim().compareTo("") == 0)
	        			    k_ozrab.setValue(new String("P"));
	        			k_ozrab.requestFocus();
					
					}
					else 
        			k_zavtro1.requestFocus();
	        	}});		

			k_ozrab.addFocusListener(new FocusAdapter() {
	        	   // ppp1 takes the discount before the type-specific blocks run, because those
	        	   // blocks can rewrite fields. For types 4 and 5 the margin is derived from the
	        	   // discount and forced to percent; then every type recomputes and the marker is
	        	   // validated.
	        	   public void focusLost(FocusEvent e) {
	     		      ppp1= MyDouble.parseDouble(k_fakrab.getText());
	        // NACIN IZRACUNA MIX MARZE 
	      				   
	        		if (tvrkalk_sifkalk == 4) {    
	            	  // Type 4 sets the margin so that it gives back the discount. Example:
	            	  // invoice 100, discount 10 with marker P: w_jfakrab 10, w_nabcije 90, margin
	            	  // 10 / 90 * 100 = 11.11 percent. With no costs, refresh_kalk_4 then adds
	            	  // 11.11 percent of 90 = 10, so the pre-VAT price returns to 100.
	            	  citaj_isnose_1() ;
    			      if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) 
    			           w_jfakrab = (w_fakcije * w_fakrab / 100);
    			      else
    			    	  w_jfakrab = w_fakrab;
    			      w_nabcije = w_fakcije  - w_jfakrab  ;
				   	  w_mpmarza = w_jfakrab / w_nabcije * 100; 

    		          k_ozmpmar.setValue(new String("P"));
    		          k_mpmarza.setValue(new Double(w_mpmarza)); 
	        		}
	        // NACIN IZRACUNA SAMO FAKTURNA CIJENA 	
		    		if (tvrkalk_sifkalk == 5) {    
		            	  // Type 5 treats the typed invoice price as a gross price that includes
		            	  // VAT, reduces it to net once, and then derives the margin as type 4
		            	  // does.
		            	  citaj_isnose_1() ;
		            // A price already reduced to its net value is not reduced again.
		            if (k_fakcije.getText().compareTo(s_fakcije_neto) != 0) {
		            // Example with k_pdv 25: w_pstp = 100 * 25 / 125 = 20; a typed 125 gives c_pom
		            // 25, so 100.00 goes into k_fakcije and 125 into k_mpcije, and s_fakcije_neto
		            // records "100.00". w_fakcije was read before this reduction, so the margin
		            // below uses the gross figure; for a percent discount the ratio w_jfakrab /
		            // w_nabcije comes out the same.
		            w_mpcije = MyDouble.parseDouble(k_fakcije.getText()); 
		      	    double w_pstp = 100 * w_pdv / (100+ w_pdv);
		      	    double c_pom = w_mpcije * w_pstp / 100;
		      	    double c_pom1 = w_mpcije  - c_pom;
		      	    k_fakcije.setValue(new Double(c_pom1)); 
		      	    s_fakcije_neto = k_fakcije.getText();
		      	    k_mpcije.setValue(new Double(w_mpcije));
		            }
	    			      // Same margin derivation as type 4; refresh_kalk afterwards re-reads the
	    			      // reduced k_fakcije.
	    			      if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) 
	    			           w_jfakrab = (w_fakcije * w_fakrab / 100);
	    			      else
	    			    	  w_jfakrab = w_fakrab;
	    			      w_nabcije = w_fakcije  - w_jfakrab  ;
					   	  w_mpmarza = w_jfakrab / w_nabcije * 100; 

	    		          k_ozmpmar.setValue(new String("P"));
	    		          k_mpmarza.setValue(new Double(w_mpmarza)); 

		        		}
	        		
					// Runs for every calculation type, so the computed column reflects the
					// discount before focus moves on.
					refresh_kalk(); 

	        		// The marker is validated only for a non-zero discount. An invalid one keeps
	        		// focus on the marker and sets kontrola_polja; a valid one moves to the first
	        		// cost field.
	        		if (ppp1 != 0.00) {
	        			if (ctrl_oznaka(k_ozrab.getText().trim()) == false ) {
	        			    k_ozrab.requestFocus();
		           		    poruka.setForeground(Color.red);;			
	        			    poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
	         		        kontrola_polja = 1 ;
		   				}
	        			else {
	        		          k_zavtro1.requestFocus();
	        			}
		        		
	        		}
	        		else 
	        		    k_zavtro1.requestFocus();
	        
	        	}});		

			
			// k_jfakrab is computed, so entering it passes focus on to the transport cost.
			k_jfakrab.addFocusListener(new FocusAdapter() {
	        	   public void focusGained(FocusEvent e) {
	        		   k_zavtro1.requestFocus();
	        	}});	
			
			k_zavtro1.addFocusListener(new FocusAdapter() {
	        	   // Skips the transport cost when tvrkalk_tropri is 0.
	        	   public void focusGained(FocusEvent e) {
	        		  if (tvrkalk_tropri == 0) {
		        		   k_zavtro2.requestFocus();
		        	   }
	        	}});	
			k_zavtro1.addFocusListener(new FocusAdapter() {
	        	   // Same rule as the discount: a non-zero cost opens its marker, defaulting to
	        	   // "P", while zero skips to the next cost.
	        	   public void focusLost(FocusEvent e) {
					ppp1= MyDouble.parseDouble(k_zavtro1.getText());
					if (ppp1 != 0.00) {
	        			k_oztros1.setEditable(true);
	        			if (k_oztros1.getText().trim().compareTo("") == 0)
    				       k_oztros1.setValue(new String("P"));
	        			k_oztros1.requestFocus();
						
					}
					else 
		        		k_zavtro2.requestFocus();
	        	}});		

			k_oztros1.addFocusListener(new FocusAdapter() {
	        	   // Recomputes before validating the marker. Unlike the discount marker, an
	        	   // invalid value here shows the message and keeps focus but leaves
	        	   // kontrola_polja unchanged.
	        	   public void focusLost(FocusEvent e) {
					refresh_kalk(); 
	        		ppp1= MyDouble.parseDouble(k_zavtro1.getText());
	        		if (ppp1 != 0.00) {
	        			if (ctrl_oznaka(k_oztros1.getText().trim()) == false ) {
	        			    k_oztros1.requestFocus();
		           		    poruka.setForeground(Color.red);;			
	        			    poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
		   				}
	        			else 
	        		        k_zavtro2.requestFocus();
	        		}
	        		else 
		        		k_zavtro2.requestFocus();
       
	        	}});		

			
			// Skips the second cost when tvrkalk_troamb is 0.
			k_zavtro2.addFocusListener(new FocusAdapter() {
	        	   public void focusGained(FocusEvent e) {
			        	  if (tvrkalk_troamb == 0)
		        		      k_zavtro3.requestFocus();
	        	}});	
	
			// The second cost follows the same marker rule as the first.
			k_zavtro2.addFocusListener(new FocusAdapter() {
	        	   public void focusLost(FocusEvent e) {
					ppp1= MyDouble.parseDouble(k_zavtro2.getText());
					if (ppp1 != 0.00) {
	        			k_oztros2.setEditable(true);
	        			if (k_oztros2.getText().trim().compareTo("") == 0) 
						    k_oztros2.setValue(new String("P"));
	        			k_oztros2.requestFocus();
					}
					else 
		        		k_zavtro3.requestFocus();
	        	}});		

			// Recompute, then validate the second cost marker only when that cost is non-zero.
			k_oztros2.addFocusListener(new FocusAdapter() {
	        	   public void focusLost(FocusEvent e) {
					refresh_kalk();	        		

					ppp1= MyDouble.parseDouble(k_zavtro2.getText());
	        		if (ppp1 != 0.00) {
	        			if (ctrl_oznaka(k_oztros2.getText().trim()) == false ) {
	        			    k_oztros2.requestFocus();
		           		    poruka.setForeground(Color.red);;			
	        			    poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
		   				}
	        			else 
	        		        k_zavtro3.requestFocus();
	        		}
	        		else 
		        		k_zavtro3.requestFocus();

	        	}});		

			
			// Skips the third cost when tvrkalk_troost is 0, going straight to the margin.
			k_zavtro3.addFocusListener(new FocusAdapter() {
	        	   public void focusGained(FocusEvent e) {
			        	  if (tvrkalk_troost == 0)
		        		      k_mpmarza.requestFocus();  
	        	}});	
	
			// The third cost follows the same marker rule; zero goes on to the margin.
			k_zavtro3.addFocusListener(new FocusAdapter() {
	        	   public void focusLost(FocusEvent e) {
					ppp1= MyDouble.parseDouble(k_zavtro3.getText());
					if (ppp1 != 0.00) {
	        			k_oztros3.setEditable(true);
	        			if (k_oztros3.getText().trim().compareTo("") == 0)  
						    k_oztros3.setValue(new String("P"));
	        			k_oztros3.requestFocus();
					}
					else 
		        		k_mpmarza.requestFocus();
	        	}});		

			// Recompute, then validate the third cost marker only when that cost is non-zero.
			k_oztros3.addFocusListener(new FocusAdapter() {
	        	   public void focusLost(FocusEvent e) {
					refresh_kalk();	        		

					ppp1= MyDouble.parseDouble(k_zavtro3.getText());
	        		if (ppp1 != 0.00) {
	        			if (ctrl_oznaka(k_oztros3.getText().trim()) == false ) {
	        			    k_oztros3.requestFocus();
		           		    poruka.setForeground(Color.red);;			
	        			    poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
		   				}
	        			else 
	        		        k_mpmarza.requestFocus();
	        		}
	        		else 
		        		k_mpmarza.requestFocus();

	        	}});		

			// Skips the margin when tvrkalk_marza is 0, going to the retail price.
			k_mpmarza.addFocusListener(new FocusAdapter() {
	        	   public void focusGained(FocusEvent e) {
			        	  if (tvrkalk_marza == 0)
		        		      k_mpcije.requestFocus();    
	        	}});	
	
			// A non-zero margin opens its marker, defaulting an empty one to "P"; zero goes on to
			// the retail price.
			k_mpmarza.addFocusListener(new FocusAdapter() {
	        	   public void focusLost(FocusEvent e) {
					ppp1= MyDouble.parseDouble(k_mpmarza.getText());
					if (ppp1 != 0.00) {
	        			k_ozmpmar.setEditable(true);
	        			if (k_ozmpmar.getText().trim().compareTo("") == 0)  
					        k_ozmpmar.setValue(new String("P"));
	        			k_ozmpmar.requestFocus();
					
					}
					else 
		        		k_mpcije.requestFocus();

	        	}});		

			// Recomputes, then validates the margin marker when the margin is non-zero.
			k_ozmpmar.addFocusListener(new FocusAdapter() {
	        	   public void focusLost(FocusEvent e) {
					refresh_kalk();	        		

					ppp1= MyDouble.parseDouble(k_mpmarza.getText());
	        		if (ppp1 != 0.00) {
	        			if (ctrl_oznaka(k_ozmpmar.getText().trim()) == false ) {
	        			    // Here an invalid marker still moves focus on to k_mpcije, so only the
	        			    // message reports it.
	        			    k_mpcije.requestFocus();
		           		    poruka.setForeground(Color.red);;			
	        			    poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
		   				}
	        			else 
	        		        k_mpcije.requestFocus();
	        		}
	        		else 
		        		k_mpcije.requestFocus();

	        	}});		

			// When the retail price is not an input, focus wraps to k_fakcije, which closes the
			// cycle through the fields.
			k_mpcije.addFocusListener(new FocusAdapter() {
	        	   public void focusGained(FocusEvent e) {
			        	  if (tvrkalk_mpcije == 0)
		        		    k_fakcije.requestFocus();
	        	}});	
	
			k_mpcije.addFocusListener(new FocusAdapter() {
	        	   // Leaving the retail price: ctrl_mpcije derives the margin from the typed
	        	   // price, then the formula reruns. The mandatory check is skipped for types 2
	        	   // and 9 and when an earlier field set kontrola_polja, which is then reset to 0.
	        	   public void focusLost(FocusEvent e) {
				      ctrl_mpcije();
				      refresh_kalk();
				      if (kontrola_polja == 0 &&
				     	 tvrkalk_sifkalk != 2 &&
				     	 tvrkalk_sifkalk != 9)
				     	     {
		        					// A retail price that parses to zero keeps focus here with a
		        					// message; any other value returns focus to k_fakcije.
		        					ppp1 = MyDouble.parseDouble(k_mpcije.getText()); 
		        					
						   		    if (ppp1 == 0.00)
		        		        	{  k_mpcije.requestFocus();
					           		poruka.setForeground(Color.red);;			
		        		        	poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));
		        		        	}
						   		    else 
		        		               k_fakcije.requestFocus();
				     	     }
				      else 
				    	  kontrola_polja = 0;
				 }});		

			
		// read_calc fills the fields from stored price and receipt rows; the values it sets are
		// what the first recomputation reads.
		read_calc();	
		Fun.MyDebug(k_fakcije.getText() + "-----------");

		//--------------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		// Grid plan: column 0 holds labels, column 1 input amounts, column 2 markers and column 4
		// computed amounts. Rows 3 and 9 hold separator text spanning three columns from column 3,
		// rows 15 to 18 show article data and row 19 the message.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;     
		c.weightx = 0.0;
		c.weighty = 0.0;

		// The constraint object c is reused for every cell; this works because
		// GridBagLayout.setConstraints stores a copy, so each cell sets gridx, gridy and width
		// before its setConstraints call.
		c.insets.top = 2;
		c.insets.left = 10;
		
		// -----------------------------------------------------------------------
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_vrkalk  , c);
		textControlsPane.add(l_vrkalk );

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 3;
        c.gridheight = 1;
        // The combo spans columns 1 to 3 beside its label, with k_vrkalk in column 4.
        gridbag.setConstraints(C_tvrkalk , c);
		textControlsPane.add(C_tvrkalk );
		
        c.gridx = 4;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_vrkalk , c);
		textControlsPane.add(k_vrkalk );
		
		// -----------------------------------------------------------------------

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_fakcije , c);
		textControlsPane.add(l_fakcije );

        c.gridx = 4;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_fakcije , c);
		textControlsPane.add(k_fakcije );
		// -----------------------------------------------------------------------
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_fakrab , c);
		textControlsPane.add(l_fakrab );

		
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_fakrab , c);
		textControlsPane.add(k_fakrab );

		
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_ozrab , c);
		textControlsPane.add(k_ozrab );
		
        c.gridx = 4;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jfakrab , c);
		textControlsPane.add(k_jfakrab );
		
		// ----------------------------------------------------------------------- line1
        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(l_line  , c);
		textControlsPane.add(l_line  );

		// ----------------------------------------------------------------------- nabcije     
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nabcije , c);
		textControlsPane.add(l_nabcije );
		
        c.gridx = 4;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_nabcije , c);
		textControlsPane.add(k_nabcije );

		// -----------------------------------------------------------------------
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zavtro0  , c);
		textControlsPane.add(l_zavtro0  );

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zavtro1  , c);
		textControlsPane.add(l_zavtro1  );
		
        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_zavtro1  , c);
		textControlsPane.add(k_zavtro1  );
		
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_oztros1  , c);
		textControlsPane.add(k_oztros1  );
		
        c.gridx = 4;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jzavtro1  , c);
		textControlsPane.add(k_jzavtro1  );
		
		// -----------------------------------------------------------------------
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zavtro2  , c);
		textControlsPane.add(l_zavtro2  );
		
        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_zavtro2  , c);
		textControlsPane.add(k_zavtro2  );
		
        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_oztros2  , c);
		textControlsPane.add(k_oztros2  );
		
        c.gridx = 4;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jzavtro2  , c);
		textControlsPane.add(k_jzavtro2  );
		// -----------------------------------------------------------------------
        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zavtro3  , c);
		textControlsPane.add(l_zavtro3  );
		
        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_zavtro3  , c);
		textControlsPane.add(k_zavtro3  );
		
        c.gridx = 2;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_oztros3  , c);
		textControlsPane.add(k_oztros3  );
		
        c.gridx = 4;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jzavtro3  , c);
		textControlsPane.add(k_jzavtro3  );
		// ----------------------------------------------------------------------- line2
        c.gridx = 3;
        c.gridy = 9;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(l_line1  , c);
		textControlsPane.add(l_line1  );
		
		// ----------------------------------------------------------------------- ukupno zav	
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_uk_zav  , c);
		textControlsPane.add(l_uk_zav  );
		
        c.gridx = 4;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jsumtro  , c);
		textControlsPane.add(k_jsumtro  );

		// ----------------------------------------------------------------------- marza     
        c.gridx = 0;
        c.gridy = 11;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_mpmarza , c);
        textControlsPane.add(l_mpmarza );
		
        c.gridx = 1;
        c.gridy = 11;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_mpmarza , c);
        textControlsPane.add(k_mpmarza );

        c.gridx = 2;
        c.gridy = 11;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_ozmpmar , c);
        textControlsPane.add(k_ozmpmar );
		
        c.gridx = 4;
        c.gridy = 11;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jmpmarza , c);
        textControlsPane.add(k_jmpmarza );
		// ----------------------------------------------------------------------- pdv     
        c.gridx = 0;
        c.gridy = 12;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_pdv , c);
        textControlsPane.add(l_pdv );
		
        c.gridx = 1;
        c.gridy = 12;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_pdv , c);
        textControlsPane.add(k_pdv );
        
        c.gridx = 4;
        c.gridy = 12;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jpdv , c);
        textControlsPane.add(k_jpdv );

        
		// ----------------------------------------------------------------------- mpcije
        c.gridx = 0;
        c.gridy = 13;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_mpcije  , c);
		textControlsPane.add(l_mpcije  );
		
        c.gridx = 4;
        c.gridy = 13;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_mpcije  , c);
		textControlsPane.add(k_mpcije  );
		// ----------------------------------------------------------------------- mpcij + pet
        c.gridx = 0;
        c.gridy = 14;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_mpcijepet  , c);
		textControlsPane.add(l_mpcijepet  );
		
        c.gridx = 4;
        c.gridy = 14;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_mpcijepet  , c);
		textControlsPane.add(k_mpcijepet  );
		
		// ----------------------------------------------------------------------- sifart
        c.gridx = 0;
        c.gridy = 15;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_sifra , c);
		textControlsPane.add(l_art_sifra );
		
        c.gridx = 1;
        c.gridy = 15;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_sifra1, c);
		textControlsPane.add(l_art_sifra1);
		
		
		// ----------------------------------------------------------------------- naziv
        c.gridx = 0;
        c.gridy = 16;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_naziv , c);
		textControlsPane.add(l_art_naziv );
		
        c.gridx = 1;
        c.gridy = 16;
        // The article name spans four columns so the 20-column field fits.
        c.gridwidth = 4;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_naziv1  , c);
		textControlsPane.add(l_art_naziv1  );
		
		// ----------------------------------------------------------------------- porez
        c.gridx = 0;
        c.gridy = 17;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_porez , c);
		textControlsPane.add(l_art_porez );
		
        c.gridx = 1;
        c.gridy = 17;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_porez1 , c);
		textControlsPane.add(l_art_porez1 );
		
		// ----------------------------------------------------------------------- zadnja cijena + pet
        c.gridx = 0;
        c.gridy = 18;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_zcije , c);
		textControlsPane.add(l_art_zcije );
		
        c.gridx = 1;
        c.gridy = 18;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_zcije1 , c);
		textControlsPane.add(l_art_zcije1 );
		
        c.gridx = 3;
        c.gridy = 18;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_pet1 , c);
		textControlsPane.add(l_art_pet1 );
		
        c.gridx = 4;
        c.gridy = 18;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_pet , c);
		textControlsPane.add(l_art_pet );

		
		
		
		// ----------------------------------------------------------------------- poruka 
		c.gridwidth = GridBagConstraints.REMAINDER;
		// REMAINDER width and CENTER anchor centre the message across row 19; these are set last
		// because later cells would otherwise inherit them.
		c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 19;
        gridbag.setConstraints(poruka , c);
		textControlsPane.add(poruka );

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
	            BorderFactory.createTitledBorder(""),
	            BorderFactory.createEmptyBorder(5,5,5,5)));


		// The form sits in a vertical box panel, and the button panel p is stacked below it in
		// contentPane.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
        wok             = new JButton("OK");
	    wcancel         = new JButton(Fun.Convert("Exit"));
	    JButton whelp     = new JButton(Fun.Convert("Pomo}"));

	    // Keyboard mnemonics: O for OK, X for Exit, H for help.
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_X);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    wok.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {     
		 			// OK recomputes first so the computed fields match the inputs, then
		 			// vrati_kalkulaciju copies them out. After that the frame is hidden,
		 			// Mp25p02_1.w_editor1 is set to 1, the connection closed, the frame disposed
		 			// and win_calc set back to 0, the value main changed to 1.
		 			refresh_kalk();	
                    vrati_kalkulaciju();
	        	    tf.setVisible(false);
	        	    Mp25p02_1.w_editor1 = 1;
						  try {
				     		   con.close();  
				     	   }
				       	   catch( Exception sqle){
				       	      sqle.printStackTrace();
				       	      System.out.println (sqle.getMessage());
				       	   }      
				    	       	        tf.dispose();
				       	            Mp25p02_1.win_calc = 0;		
		      }
		    });
	    wcancel.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {     
		        	 // Exit performs the same teardown without recomputing or copying, so
		        	 // Mp25p02_1 keeps the values reset by the constructor.
		        	 tf.setVisible(false);
		        	 Mp25p02_1.w_editor1 = 1;
						  try {
				     		   con.close();  
				     	   }
				       	   catch( Exception sqle){
				       	      sqle.printStackTrace();
				       	      System.out.println (sqle.getMessage());
				       	   }      
				    	   tf.dispose();
				       	   Mp25p02_1.win_calc = 0;		
		       }
		    });
	    whelp.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {       String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
		            try {Fun.run(ppp);}
		           	catch(Exception ex){
			         ex.printStackTrace();}		    	        
	    	}});	
	    
		p.add(wok);
		p.add(wcancel);
		p.add(whelp); 
		// BoxLayout arranges the three buttons already added, left to right.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		
		
		
		
		
		
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
	    contentPane.add(p);
		setContentPane(contentPane);
		Fun.MyDebug(k_fakcije.getText() + "---2--------");
		}
	
	public void actionPerformed(ActionEvent e) {
		
	}
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	// OZNAKA : P F
	private boolean ctrl_oznaka(String oznaka) {
		// Accepts only a single P or F in either case; callers trim first, so "p" passes and "X"
		// or an empty marker fails.
		if (oznaka.compareTo("P") == 0 ||
		    oznaka.compareTo("p") == 0 ||
		    oznaka.compareTo("F") == 0 ||
		    oznaka.compareTo("f") == 0 )
			   return true ;
		else
			return false;
 	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	// VALJANOST VRSTE KALKULACIJE 
	private boolean ctrl_tvrkalk() {
		// Looks up the tkalkset row for the trimmed k_vrkalk text and p_poduzece. When a row
		// exists the type and its field flags are stored and true is returned. When none exists a
		// message is shown and false is returned, which the k_vrkalk handler uses to send focus
		// back to the combo.
		try {
			
			String sql = "select * from tkalkset  where "
				+ " sifkalk  = ?   and "
				+ " poduzece = ?" ;

 	        PreparedStatement stmt_read = con.prepareStatement(sql);
 	        stmt_read.setString(1, k_vrkalk.getText().trim());
 	        stmt_read.setString(2, p_poduzece);
	        ResultSet rs = stmt_read.executeQuery();
	        
	        if (rs.next()) {
				// Columns are read by position: 2 is the type code, 3 to 9 the editability flags
				// for invoice price, discount, the three costs, margin and retail price, and 10
				// the decimals for rounding.
				tvrkalk_sifkalk = Integer.parseInt(rs.getString(2));
				tvrkalk_fakcije = Integer.parseInt(rs.getString(3));
				tvrkalk_rabat = Integer.parseInt(rs.getString(4));
				tvrkalk_tropri = Integer.parseInt(rs.getString(5));
				tvrkalk_troamb = Integer.parseInt(rs.getString(6));
				tvrkalk_troost = Integer.parseInt(rs.getString(7));
				tvrkalk_marza = Integer.parseInt(rs.getString(8));
				tvrkalk_mpcije = Integer.parseInt(rs.getString(9));
				tvrkalk_decimale = Integer.parseInt(rs.getString(10));
				
					rs.close();	     
		       	stmt_read.close();	       	
	        	return true;
	        }
		    else {
		     		poruka.setForeground(Color.red);;			
	        		poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
					rs.close();	     
		        	stmt_read.close();
			   return false;
		    }
       }
	   catch( Exception sqle){
          sqle.printStackTrace();
          System.out.println (sqle.getMessage());
          return true;
	   }      
	}
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	// AKTIVIRANJE POLJA U KALKULACIJIJI 
	private boolean set_fields_active(){
		
		// A flag of 1 opens the matching input and any other value closes it. All markers are
		// closed here and reopened only by the amount handlers. Computed fields, k_vrkalk and the
		// combo are locked, so the type cannot be changed after activation.
		if (tvrkalk_fakcije == 1) {
			k_fakcije.setEditable(true);
	     }
		else
			k_fakcije.setEditable(false);

		if (tvrkalk_rabat == 1) {
			k_fakrab.setEditable(true);
	     }
 		else 
			k_fakrab.setEditable(false);

		if (tvrkalk_tropri == 1) {
			k_zavtro1.setEditable(true);
	     }
		else 
			k_zavtro1.setEditable(false);
 
		if (tvrkalk_troamb == 1) {
			k_zavtro2.setEditable(true);
	     }
		else 
			k_zavtro2.setEditable(false);
 
		if (tvrkalk_troost == 1) {
			k_zavtro3.setEditable(true);
	     }
		else 
			k_zavtro3.setEditable(false);

		if (tvrkalk_marza == 1) {
			k_mpmarza.setEditable(true);
	     }
		else 
			k_mpmarza.setEditable(false);
		
		if (tvrkalk_mpcije == 1) {
			k_mpcije.setEditable(true);
        }
		else 
			k_mpcije.setEditable(false);

		
			// Closing the markers means a previously entered marker is only editable again after
			// its amount field is left with a non-zero value.
			k_ozrab.setEditable(false);
			k_oztros1.setEditable(false);
			k_oztros2.setEditable(false);
			k_oztros3.setEditable(false);
  			k_ozmpmar.setEditable(false);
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
		C_tvrkalk.setEnabled(false);
		
		return true;
	}
 
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	// READ ART_!
		private boolean read_art_1(String sifart) {
		// Reads the article by trimmed code and p_poduzece. When no row is found, the message is
		// set, false is returned and tartikli_nazart1 keeps its initial empty text. Any exception
		// is printed and also returns false.
		try {
			                 		           
			String sql = "select * from tartikli where        " +
			" sifart    = ?   and " +
			" poduzece  = ?" ;
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, sifart.trim());
	        stmt_read.setString(2, p_poduzece);
	        ResultSet rs = stmt_read.executeQuery();

	        if (!rs.next()) {
		       poruka.setForeground(Color.red);;			
	           poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
  	       	   stmt_read.close();
   		       return false;
	        }
	        else {
	        	tartikli_nazart1 = rs.getString("nazart").trim();
	        	tartikli_ambalaza = rs.getString("ambalaza").trim();
	        	tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
	        	tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
	           	// The PET value falls back to 0.00 on any parse failure, including a missing
	           	// column value.
	           	try {       								
	        		l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
 	           	}
				catch (Exception e){
			        l_art_pet.setValue(new Double(0.00));
				}

	        	stmt_read.close();
	        }
	        return true;
	   }
	   catch( Exception sqle){
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      return false;
	   }      		
	}
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	// READ PDV STOPA
	private boolean read_por_1() {    
		// Finds the VAT rate in force on the receipt date. p_datpri is cut by position (characters
		// 0-1, 3-4 and from 6 on) and rebuilt with the last part first, separated by dashes, for
		// the datum_vazenja comparison.
		try {
			
		    String ddd = " ";
			String dday = " ";
			String dmonth= " ";
			String dyear = " ";
			String novi_datum = " ";
			
			try {
					ddd = p_datpri ;
					// If p_datpri is too short, the failure is printed and the parts not yet
					// assigned stay a single space, so the rebuilt key is still passed to the
					// query.
					dday = ddd.substring(0,2);
				    dmonth = ddd.substring(3,5);
				    dyear = ddd.substring(6);
				  }
				  catch (Exception sqlf){
						System.out.println (sqlf);
				  }
		   	      novi_datum =  dyear + "-" + dmonth + "-" +  dday;	

	   		  String sql                                 = "select * from tporstop where        sifpor   = ?" 
                    + "  and  status   =  0 "
                    + "  and  poduzece =    ?";
	   		  String sql1  = "select * from tporstop where        sifpor   = ?" 
                  + "  and  poduzece =    ?"
                  +   "  and  datum_vazenja <=  ?" 
                  + " order by datum_vazenja desc"; 
			   // Rows valid on or before the receipt date are sorted newest first, so the first
			   // row read is the rate in force on that date.
			   sql = sql1;
                  
			Fun.MyDebug("-----" + sql);				            
			   
	        PreparedStatement stmt_read =  con.prepareStatement(sql);
	        stmt_read.setInt(1, tartikli_sifpor);
	        stmt_read.setString(2, p_poduzece);
	        stmt_read.setString(3, novi_datum);
	        ResultSet rs  = stmt_read.executeQuery();

	        if (!rs.next()) {
		       poruka.setForeground(Color.red);;			
	           poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
  	       	   stmt_read.close();
   		       return false;
	        }
	        else {
	        	// stopa1 of that row goes into k_pdv, from which citaj_isnose_1 reads w_pdv for
	        	// every formula.
	        	tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
	        	tporstop_oznaka1 = rs.getString("oznaka1").trim() ;
	        	tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
	        	tporstop_oznaka2 = rs.getString("oznaka2").trim() ;
	         	tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
	         	tporstop_oznaka3 = rs.getString("oznaka3").trim() ;  
	         	tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim());
	        	tporstop_oznaka4 = rs.getString("oznaka4").trim() ;
	        	k_pdv.setValue(new Double(tporstop_stopa1));
	        	stmt_read.close();
	        }  		
	        return true;
	   }
	   catch( Exception sqle){
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      return false;
	   }      		
	}
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	// SADRZIU PODOGOVORNO REFRESH TABLICE U ZAVISNOSTI OD VRSTE KALKULACIJE 
	private boolean refresh_kalk() {    
		// KUPOVNA KALKULACIJA 
		if (tvrkalk_sifkalk == 1) {
			// Dispatch on tvrkalk_sifkalk: 1 works from the invoice price, 2 takes the retail
			// price as typed, 3, 4 and 5 work from the net price, and 9 changes nothing. A code
			// with no branch, such as 0 before ctrl_tvrkalk has succeeded, leaves the fields
			// untouched.
			refresh_kalk_1() ;
		}
		if (tvrkalk_sifkalk == 2) {
			refresh_kalk_2() ; // U OVOM SLUCAJU ZADANA JE MALOPRODAJNA CIJENA 
		}
		if (tvrkalk_sifkalk == 3) {
			refresh_kalk_3() ;
		}
		if (tvrkalk_sifkalk == 3) {
			refresh_kalk_3() ;
		}
		if (tvrkalk_sifkalk == 4) {
			refresh_kalk_4() ; // MIXMARZA
		}
		if (tvrkalk_sifkalk == 5) {
			refresh_kalk_5() ; // FAKTURNA 
		}
		if (tvrkalk_sifkalk == 9) {
			refresh_kalk_9() ; 
		}
		
		return true;	
	}
	//</editor-fold>
		
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	private boolean refresh_kalk_1() {    
		// Type 1 takes every percentage from w_fakcije, and the discount changes k_jfakrab and
		// k_nabcije but does not enter the retail price. Example: invoice 100, discount 10 P,
		// transport 5 P, margin 20 P, VAT 25 P: w_jfakrab 10, w_nabcije 90, w_jzavtro1 5,
		// w_jmpmarza (100 + 5) * 20 / 100 = 21, w_jpdv (100 + 5 + 21) * 25 / 100 = 31.5, retail
		// 157.5.
		citaj_isnose_1() ;
			// FAKTURNA CIJENA - RABAT  
		      if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) 
		           w_jfakrab = (w_fakcije * w_fakrab / 100);
		      else
		    	  w_jfakrab = w_fakrab;
		      w_nabcije = w_fakcije  - w_jfakrab  ;
				     
				     // TROSKOVI 
				     if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) 
				           w_jzavtro1 = (w_fakcije * w_zavtro1 / 100);
				     else 
				    	 w_jzavtro1 = w_zavtro1;
					  if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) 
				           w_jzavtro2 = (w_fakcije * w_zavtro2 / 100);
					  else
						  w_jzavtro2 = w_zavtro2;
					  if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) 
				           w_jzavtro3 = (w_fakcije * w_zavtro3 / 100);
					  else
						  w_jzavtro3 = w_zavtro3;
   
					  // The three cost amounts are summed after each has been resolved as a
					  // percentage or a fixed amount.
					  w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
					  
					  // MARZA
    			      if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) 
    			           w_jmpmarza = ((w_fakcije+w_jsumtro) * w_mpmarza / 100);
    			      else
    			    	  w_jmpmarza = w_mpmarza;
 					  
					  // PDV                    ======== OSNOVA ZA PDV JE NC + TC + MZ !!! 
					  if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) 
						   w_jpdv = ((w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv / 100);
					  else
					      w_jpdv = w_pdv;
		      
					  // MP CIJENA 
					  w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;
					  // Rounds the retail price to tvrkalk_decimale places through BigDecimal
					  // before the PET amount is added.
					  double pom = 0.0;
					  BigDecimal b = new BigDecimal (0);
					  BigDecimal  a = new BigDecimal (0);
					  
					  pom=w_mpcije;
					  a = new BigDecimal(pom);
                      // Rounding mode 4 is BigDecimal.ROUND_HALF_UP: with 2 decimals 12.125
                      // becomes 12.13, and with 0 decimals 157.5 becomes 158. The BigDecimal is
                      // built from the exact binary value of the double, so a value such as 0.125
                      // that doubles represent exactly rounds as shown.
                      b = a.setScale(tvrkalk_decimale,4);
					  w_mpcije=b.doubleValue();	


					  // The retail price plus the article's PET amount goes into k_mpcijepet,
					  // which is the figure copied out as the final retail value.
					  w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
					  vrati_iznose_1();
		      return true;
	}
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	
	private boolean refresh_kalk_2() {    
		// Type 2 treats k_mpcije as given and only adds the PET amount; the computed fields are
		// written back with the values citaj_isnose_1 just read, so they stay as displayed.
		citaj_isnose_1() ;
		w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		vrati_iznose_1();
		return true;
	}
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	
	private boolean refresh_kalk_3() {    
		// Type 3 matches type 1 except that percentages and the VAT base start from w_nabcije.
		// Same inputs as type 1: w_nabcije 90, transport 4.5, margin 20 percent of 94.5 = 18.9,
		// VAT 25 percent of 113.4 = 28.35, retail 141.75.
		citaj_isnose_1() ;
				     // FAKTURNA CIJENA - RABAT  
				      if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) 
				           w_jfakrab = (w_fakcije * w_fakrab / 100);
				      else
				    	  w_jfakrab = w_fakrab;
				      w_nabcije = w_fakcije  - w_jfakrab  ;
				     
				     // TROSKOVI 
				     if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) 
				           w_jzavtro1 = (w_nabcije * w_zavtro1 / 100);
				     else 
				    	 w_jzavtro1 = w_zavtro1;
					  if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) 
				           w_jzavtro2 = (w_nabcije * w_zavtro2 / 100);
					  else
						  w_jzavtro2 = w_zavtro2;
					  if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) 
				           w_jzavtro3 = (w_nabcije * w_zavtro3 / 100);
					  else
						  w_jzavtro3 = w_zavtro3;
   
					  w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
					  
					  // MARZA
    			      if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) 
    			           w_jmpmarza = ((w_nabcije+w_jsumtro) * w_mpmarza / 100);
    			      else
    			    	  w_jmpmarza = w_mpmarza;
 					  
					  // PDV                    ======== OSNOVA ZA PDV JE NC + TC + MZ !!! 
					  if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) 
						   w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100);
					  else
					      w_jpdv = w_pdv;
		      
					  // MP CIJENA 
					  w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
					  double pom = 0.0;
					  BigDecimal b = new BigDecimal (0);
					  BigDecimal  a = new BigDecimal (0);
					  
					  pom=w_mpcije;
					  a = new BigDecimal(pom);
                      b = a.setScale(tvrkalk_decimale,4);
					  w_mpcije=b.doubleValue();	
					  
					  
					  w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
					  vrati_iznose_1();
		      return true;
	}
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	// KALK. MIXMARZE 
	private boolean refresh_kalk_4() {    
		// The formulas are those of type 3; type 4 differs only in that the k_ozrab handler
		// presets the margin from the discount.
		citaj_isnose_1() ;
		     // FAKTURNA CIJENA - RABAT  
		      if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) 
		           w_jfakrab = (w_fakcije * w_fakrab / 100);
		      else
		    	  w_jfakrab = w_fakrab;
		      w_nabcije = w_fakcije  - w_jfakrab  ;
		     
		     // TROSKOVI 
		     if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) 
		           w_jzavtro1 = (w_nabcije * w_zavtro1 / 100);
		     else 
		    	 w_jzavtro1 = w_zavtro1;
			  if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) 
		           w_jzavtro2 = (w_nabcije * w_zavtro2 / 100);
			  else
				  w_jzavtro2 = w_zavtro2;
			  if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) 
		           w_jzavtro3 = (w_nabcije * w_zavtro3 / 100);
			  else
				  w_jzavtro3 = w_zavtro3;

			  w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
			  
			  // MARZA
		      if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) 
		           w_jmpmarza = ((w_nabcije+w_jsumtro) * w_mpmarza / 100);
		      else
		    	  w_jmpmarza = w_mpmarza;
					  
			  // PDV                    ======== OSNOVA ZA PDV JE NC + TC + MZ !!! 
			  if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) 
				   w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100);
			  else
			      w_jpdv = w_pdv;
		      
			  // MP CIJENA 
			  w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
					  double pom = 0.0;
					  BigDecimal b = new BigDecimal (0);
					  BigDecimal  a = new BigDecimal (0);
					  
					  pom=w_mpcije;
					  a = new BigDecimal(pom);
                      b = a.setScale(tvrkalk_decimale,4);
					  w_mpcije=b.doubleValue();	
	 
					  w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
					  vrati_iznose_1();
		      return true;
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	// KALK. FAKTURNE CIJENE 
	private boolean refresh_kalk_5() {    
		// The formulas are again those of type 3; type 5 differs in the k_ozrab handler, which
		// first reduces a gross invoice price to net.
		citaj_isnose_1() ;
		     // FAKTURNA CIJENA - RABAT  
		      if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) 
		           w_jfakrab = (w_fakcije * w_fakrab / 100);
		      else
		    	  w_jfakrab = w_fakrab;
		      w_nabcije = w_fakcije  - w_jfakrab  ;
		     
		     // TROSKOVI 
		     if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) 
		           w_jzavtro1 = (w_nabcije * w_zavtro1 / 100);
		     else 
		    	 w_jzavtro1 = w_zavtro1;
			  if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) 
		           w_jzavtro2 = (w_nabcije * w_zavtro2 / 100);
			  else
				  w_jzavtro2 = w_zavtro2;
			  if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) 
		           w_jzavtro3 = (w_nabcije * w_zavtro3 / 100);
			  else
				  w_jzavtro3 = w_zavtro3;
	 
			  w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;
			  
			  // MARZA
		      if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) 
		           w_jmpmarza = ((w_nabcije+w_jsumtro) * w_mpmarza / 100);
		      else
		    	  w_jmpmarza = w_mpmarza;
					  
			  // PDV                    ======== OSNOVA ZA PDV JE NC + TC + MZ !!! 
			  if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) 
				   w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100);
			  else
			      w_jpdv = w_pdv;
		      
			  // MP CIJENA 
			  w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
				double pom = 0.0;
				BigDecimal b = new BigDecimal (0);
				BigDecimal  a = new BigDecimal (0);
				  
				pom=w_mpcije;
				a = new BigDecimal(pom);
                b = a.setScale(tvrkalk_decimale,4);
				w_mpcije=b.doubleValue();	
 
				w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
				vrati_iznose_1();
			    return true;
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	
	private boolean refresh_kalk_9() {    
		          // Type 9 computes nothing, and ctrl_mpcije and the mandatory retail price check
		          // also pass it by, so its fields keep their loaded or typed values.
		          return true;
	}
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	
	private boolean citaj_isnose_1() {
    	  // Every field is parsed in its own try block, so one unreadable field keeps its previous
    	  // w_ value and does not stop the rest. The computed fields are read too, so the w_j
    	  // values hold the displayed figures until a formula overwrites them.
    	  try {
	    	  w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
	      }
	      catch(Exception e)  {
	          e.printStackTrace();
	    	  System.out.println(e.getMessage());
   	   }

    	  try {
	    	  w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
	      }
	      catch(Exception e){
	          e.printStackTrace();
	    	  System.out.println(e.getMessage());
    	  }
    	  
    	  
    	  try {
	    	  w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
	      }
	      catch(Exception e){
	          e.printStackTrace();
	    	  System.out.println(e.getMessage());
    	  }
    	  
    	  try {
	      w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
	      }
	      catch(Exception e){
	          e.printStackTrace();
	    	  System.out.println(e.getMessage());
    	  }

  	  try {
      w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
      }
      catch(Exception e){
          e.printStackTrace();
    	  System.out.println(e.getMessage());
  	  }

	  try {
      w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
      }
      catch(Exception e){
          e.printStackTrace();
    	  System.out.println(e.getMessage());
      }

	  try {
      w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
      }
      catch(Exception e){
          e.printStackTrace();
    	  System.out.println(e.getMessage());
      }
	  
	  try {
      w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
      }
      catch(Exception e){
          e.printStackTrace();
    	  System.out.println(e.getMessage());
      }

	  try {
      w_mpcije = MyDouble.parseDouble(k_mpcije.getText()); 
      }
      catch(Exception e)  {
          e.printStackTrace();   	  
          System.out.println(e.getMessage());
      }


	  try {
      w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
      }
      catch(Exception e){
          e.printStackTrace();
    	  System.out.println(e.getMessage());
      }
	  
	  try {
      w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
      }
      catch(Exception e){
          e.printStackTrace();
    	  System.out.println(e.getMessage());
      }
	  
	  try {
      w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
      }
      catch(Exception e){
          e.printStackTrace();
    	  System.out.println(e.getMessage());
      }
	  
	  try {
      w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText());
      }
      catch(Exception e){
          e.printStackTrace();
    	  System.out.println(e.getMessage());
      }
	  
	  try {
      w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
      }
      catch(Exception e){
          e.printStackTrace();
    	  System.out.println(e.getMessage());
      }
	  
	  try {
      w_pdv = MyDouble.parseDouble(k_pdv.getText());
      }
      catch(Exception e){
          e.printStackTrace();
    	  System.out.println(e.getMessage());
      }
	  
	  try {
      w_jpdv = MyDouble.parseDouble(k_jpdv.getText());
      }
      catch(Exception e){
          e.printStackTrace();
    	  System.out.println(e.getMessage());
      }
	  
	  return true;
	}
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	private boolean vrati_iznose_1() {
		// Writes back only the computed amounts and the retail prices; inputs, markers and k_pdv
		// are not touched. The field formatters redisplay the values at two decimals, or four for
		// k_jfakrab.
		try {
			k_jfakrab.setValue(new Double(w_jfakrab));
			k_nabcije.setValue(new Double(w_nabcije));
			k_mpcije.setValue (new Double(w_mpcije));
			k_jzavtro1.setValue(new Double(w_jzavtro1));
			k_jzavtro2.setValue(new Double(w_jzavtro2));
			k_jzavtro3.setValue(new Double(w_jzavtro3));
			k_jsumtro.setValue(new Double(w_jsumtro));
			k_jmpmarza.setValue(new Double(w_jmpmarza));
			k_jpdv.setValue(new Double(w_jpdv));
			k_mpcijepet.setValue (new Double(w_mpcijepet));
		}
	    catch(Exception e)  
	    {
	    	 System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
		}		
		
		return true;
	}
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	private boolean vrati_kalkulaciju() {
    	  // Copies the displayed values into the slots reset by the constructor. Slots 0 to 7 are
    	  // inputs and k_nabcije, 8 the retail price plus PET, 9 to 15 computed amounts and the
    	  // VAT rate, 16 to 20 markers, 21 the type, 22 the PET amount and 23 zero. If any call
    	  // throws, the remaining assignments are skipped and the later slots keep their reset
    	  // values.
    	  try {
             
	    	   Mp25p02_1.s_kalkulacija_0 = new Double(MyDouble.parseDouble(k_fakcije.getText()));
	    	   Mp25p02_1.s_kalkulacija_1 = new Double(MyDouble.parseDouble(k_fakrab.getText())); 
	    	   Mp25p02_1.s_kalkulacija_2 = new Double(MyDouble.parseDouble(k_jfakrab.getText())); 
	    	   Mp25p02_1.s_kalkulacija_3 = new Double(MyDouble.parseDouble(k_nabcije.getText())); 
	    	   Mp25p02_1.s_kalkulacija_4 = new Double(MyDouble.parseDouble(k_zavtro1.getText())); 				   
	    	   Mp25p02_1.s_kalkulacija_5 = new Double(MyDouble.parseDouble(k_zavtro2.getText())); 
	    	   Mp25p02_1.s_kalkulacija_6 = new Double(MyDouble.parseDouble(k_zavtro3.getText()));  
	    	   Mp25p02_1.s_kalkulacija_7 = new Double(MyDouble.parseDouble(k_mpmarza.getText()));  
	    	   Mp25p02_1.s_kalkulacija_8 = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
	    	   Mp25p02_1.s_kalkulacija_9 = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));  
	    	   Mp25p02_1.s_kalkulacija_10 = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));  
	    	   Mp25p02_1.s_kalkulacija_11 = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));   
	    	   Mp25p02_1.s_kalkulacija_12 = new Double(MyDouble.parseDouble(k_jsumtro.getText()));   
	    	   Mp25p02_1.s_kalkulacija_13 = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));   
	    	   Mp25p02_1.s_kalkulacija_14 = new Double(MyDouble.parseDouble(k_pdv.getText()));          
	    	   Mp25p02_1.s_kalkulacija_15 = new Double(MyDouble.parseDouble(k_jpdv.getText()));  
	    	   
	    	   Mp25p02_1.s_kalkulacija_16 = new String(k_ozrab.getText());  
	    	   Mp25p02_1.s_kalkulacija_17 = new String(k_oztros1.getText());   
	    	   Mp25p02_1.s_kalkulacija_18 = new String(k_oztros2.getText()); 
	    	   Mp25p02_1.s_kalkulacija_19 = new String(k_oztros3.getText());  
	    	   Mp25p02_1.s_kalkulacija_20 = new String(k_ozmpmar.getText());  
	    	   Mp25p02_1.s_kalkulacija_21 = tvrkalk_sifkalk;  
	    	   Mp25p02_1.s_kalkulacija_22 = new Double(MyDouble.parseDouble(l_art_pet.getText()));
	    	   Mp25p02_1.s_kalkulacija_23 = new Double(0.00);


	    	   // A second set of named fields repeats some of the same values; s_jmpvrije gets the
	    	   // retail price including PET, as slot 8 does.
	    	   Mp25p02_1.s_jfakvrije=new Double(MyDouble.parseDouble(k_fakcije.getText()));               
	    	   Mp25p02_1.s_jnabvrije=new Double(MyDouble.parseDouble(k_nabcije.getText()));                 
	    	   Mp25p02_1.s_jrabat=new Double(MyDouble.parseDouble(k_jfakrab.getText()));                   
	    	   Mp25p02_1.s_jtros1=new Double(MyDouble.parseDouble(k_jzavtro1.getText()));                   
	    	   Mp25p02_1.s_jtros2=new Double(MyDouble.parseDouble(k_jzavtro2.getText()));                   
	    	   Mp25p02_1.s_jtros3=new Double(MyDouble.parseDouble(k_jzavtro3.getText()));                   
	    	   Mp25p02_1.s_jmpmarza=new Double(MyDouble.parseDouble(k_jmpmarza.getText()));                 
	    	   Mp25p02_1.s_stopapor=new Double(MyDouble.parseDouble(k_pdv.getText()));                      
	    	   Mp25p02_1.s_jmpvrije=new Double(MyDouble.parseDouble(k_mpcijepet.getText()));                 

      }
      catch(Exception e) {
          System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");
      }
      
	  return true;
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="SERVICE">
    
	private boolean ctrl_mpcije() {
      // Derives the margin from a typed retail price; types 9, 2 and 5 are left as they are. Only
      // w_mpcije is read fresh here, and the other w_ values come from the last citaj_isnose_1
      // run.
      if (tvrkalk_sifkalk == 9           
    	  ) {
      	return true;
      }

      if (tvrkalk_sifkalk == 2) {
      	return true;
      }
      if (tvrkalk_sifkalk == 5) {
        	return true;
      }
      
      // Removes VAT from the gross price. Example: w_pdv 25 gives w_pstp 20, so a retail 125 gives
      // c_pom 25 and c_pom1 100.
      w_mpcije = MyDouble.parseDouble(k_mpcije.getText()); 
// PDV 
	      double w_pstp = 100 * w_pdv / (100+ w_pdv);
	      double c_pom = w_mpcije * w_pstp / 100;
	      double c_pom1 = w_mpcije  - c_pom;
	      double c_pom2 = w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
	      
	      // Types 3 and 4 measure the margin from the net price plus costs, the others from the
	      // invoice price plus costs, matching the base used by their formulas.
	      if (tvrkalk_sifkalk == 3 || tvrkalk_sifkalk == 4)
	    	  c_pom2 = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
	      
	      double c_pom3 = c_pom1 - c_pom2;
	      double c_pom4 = 0.00;
	      
	      // An empty marker is treated as percent and set to "P". Example for type 3 with
	      // w_nabcije 80 and no costs: c_pom3 = 100 - 80 = 20, margin 20 / 80 * 100 = 25 percent;
	      // refresh_kalk_3 then gives 80 + 20 + 25 VAT = 125 again.
	      if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 ||
	    	  k_ozmpmar.getText().trim().toUpperCase().compareTo("")  == 0)   {
	    	   c_pom4 = c_pom3 / c_pom2 * 100;
	  	       w_mpmarza = c_pom4; 
		       k_ozmpmar.setValue(new String("P"));
	      }
	      else {  // VRIJEDNOST MARZE 
		 	   w_mpmarza = c_pom3;
		 	   k_ozmpmar.setValue(new String("F"));
	      }
	      
	      // UPISI U MPMARZA 
	      k_mpmarza.setValue(new Double(w_mpmarza));	      
	      refresh_kalk();
	   	   return true;
	}
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	private boolean read_calc() {
 	   // Loads the stored state. The first tcijene row for p_trgovina gives the retail receipt
 	   // keys and year, and its cijena1 becomes the last price shown. The retail receipt row from
 	   // tprista_mp is then loaded, followed by the wholesale price, stock and receipt checks.
 	   try {
		String sql = "select bropri,brstapri,datpri,cijena1   from tcijene       where poduzece  = ?" +
		   "   and siftrg    = ?"  +
		   "   and sifart    = ?"  ;



		   

 	        PreparedStatement stmt_read = con.prepareStatement(sql);
 	        stmt_read.setString(1, p_poduzece);
 	        stmt_read.setString(2, p_trgovina);
 	        stmt_read.setString(3, p_sifart);
	        ResultSet rs = stmt_read.executeQuery();
	        tcijene_godina = p_godina; 
	        if (rs.next()) {
	        	   p_bropri_mp = rs.getString("bropri");
				   p_brstapri_mp = rs.getString("brstapri");
				   
				     String ppp_datpri = "";  
				   try {
					   ppp_datpri = rs.getString("datpri");
				   }
		           catch(Exception sqlf)  {
					ppp_datpri  = "";	        	  
		           }
					
				   // A null or shorter-than-four datpri makes this substring throw. The outer
				   // catch then ends read_calc, leaving the fields at their initial values.
				   tcijenemp_godina = ppp_datpri.substring(0,4);

				    
	        	   l_art_zcije1.setValue(new Double(rs.getDouble("cijena1")));
	        }
	        stmt_read.close();
	        rs.close();
	        
	    	   
	           // The retail receipt row is keyed by shop, the year from tcijene and the receipt
	           // number and sub-number read just above.
	           sql = "select *             from tprista_mp   where poduzece  = ?" +
        	      "   and siftrg    = ?"  +
			      "   and godpri    = ?"  +
        	      "   and bropri    = ?"  +
			      "   and brstapri  = ?" ;
	        
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, p_trgovina);
				stmt_read.setString(3, tcijenemp_godina);
				stmt_read.setString(4, p_bropri_mp);
				stmt_read.setString(5, p_brstapri_mp);
				rs = stmt_read.executeQuery();
		        
		        // When a retail receipt row exists, puni_kalkulaciju_mp fills the fields, then
		        // citaj_cijenu and citaj_primku run regardless of their checks. The wholesale
		        // receipt row found by citaj_primku overwrites the same fields. When none is
		        // found, puni_kalkulaciju resets them to zero with type 3.
		        if (rs.next()) {
		        	puni_kalkulaciju_mp(rs);
		            citaj_cijenu() ;
		        	citaj_primku() ;
		        }
		        else { 	   		   
		        	// Without a retail receipt row, the wholesale receipt is read only if
		        	// citaj_cijenu finds a price and positive stock.
		        	if   (citaj_cijenu() == true) {
			        	citaj_primku() ;
		        	}
		        	else {
				           // Otherwise the fields are zeroed and the type set to 0, so
				           // ctrl_tvrkalk must succeed on a chosen type before any formula runs.
				           k_fakcije.setValue(new Double(0.00)); 								
				  		   k_fakrab.setValue(new Double(0.00));  
		  		   k_zavtro1.setValue(new Double(0.00)); 				  		   
		  		   k_zavtro2.setValue(new Double(0.00)); 
		  		   k_zavtro3.setValue(new Double(0.00)); 
		  		   k_mpmarza.setValue(new Double(0.00)); 
		  		   k_mpcije.setValue(new Double(0.00)); 
		  		   k_jpdv.setValue(new Double(0.00));
		  		   k_ozrab.setValue(new String("")) ;    
				   k_oztros1.setValue(new String("")); 
				   k_oztros2.setValue(new String("")); 
				   k_oztros3.setValue(new String("")); 
				   k_ozmpmar.setValue(new String("")); 
				   k_vrkalk.setValue(new Integer(0));
				   
		        	}
		        }
		        rs.close();	        
		        stmt_read.close();			
 
	   }
	   catch( Exception sqle){
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());
	   }      		
		return true;
	}
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	private boolean citaj_primku() {
 	   // Reads the wholesale receipt row for p_skladiste. Its keys tcijene_godina, p_bropri and
 	   // p_brstapri are set by citaj_cijenu just before, so this method must run after it.
 	   try
	   {
		String sql = "select *             from tprista_vp   where poduzece  = ?" +
		   "   and sifskla   = ?"  +
		   "   and godpri    = ?"  +
		   "   and bropri    = ?"  +
		   "   and brstapri  = ?" ;

 	        PreparedStatement stmt_read = con.prepareStatement(sql);
 	        stmt_read.setString(1, p_poduzece);
 	        stmt_read.setString(2, p_skladiste);
 	        stmt_read.setString(3, tcijene_godina);
 	        stmt_read.setString(4, p_bropri);
 	        stmt_read.setString(5, p_brstapri);
	        ResultSet rs = stmt_read.executeQuery();
	        	        
	        if (rs.next()) {
	        	puni_kalkulaciju(rs);
   				           	     
	        }
	        else { 	   		   
	        	// treba ugnijezditi nulte vrijednosti 
		        p_bropri = "0";     
		        // Forcing both keys to "0" sends puni_kalkulaciju down its reset branch, so the
		        // empty result set is never read.
		        p_brstapri = "0";     
		       
		        puni_kalkulaciju(rs);   
		        
		        
	        }
	        rs.close();	        
	        stmt_read.close();			
	   }
	   catch( Exception sqle){
          sqle.printStackTrace();
          System.out.println (sqle.getMessage());
	   }      		
		return true;
	}
      
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	 private boolean citaj_cijenu() {
		 // Finds the wholesale price row for p_skladiste and takes its receipt number, sub-number
		 // and year into the static keys, overwriting the launch arguments. It then checks stock;
		 // false is returned when there is no price row, no stock row, or a quantity of zero or
		 // less.
		 try {

			String sql = "select bropri,brstapri,datpri,cijena1   from tcijene       where poduzece  = ?" +
			   "   and siftrg    = ?"  +
			   "   and sifart    = ?"  ;


			 PreparedStatement stmt_read =  con.prepareStatement(sql);
			 stmt_read.setString(1, p_poduzece);
			 stmt_read.setString(2, p_skladiste);
			 stmt_read.setString(3, p_sifart);
		        ResultSet rs = stmt_read.executeQuery();
		        
		        // Defaults to the launch year; the first four characters of the price row's datpri
		        // replace it below.
		        tcijene_godina = p_godina;

		        
		        if (rs.next()) {
		        	   p_bropri = rs.getString(1);
					   p_brstapri = rs.getString(2);
					   
					     String ppp_datpri = "";  
					   try {
						   ppp_datpri = rs.getString(3);
					   }
			           catch(Exception sqlf)  {
						ppp_datpri  = "";	        	  
			           }
						
					   tcijene_godina = ppp_datpri.substring(0,4);
		        }
		        else { 	   		   
		        	   poruka.setForeground(Color.red);;			
		               poruka.setText(Fun.Convert("ARTIKLA NEMA CIJENE U VP !!!! "));
	  	       	       rs.close();	     
       	               stmt_read.close();
       		          return false;
		        }
		        rs.close();	        
		        stmt_read.close();			
 	
		        
		        // Stock is looked up for the launch year p_godina, not for the year just taken
		        // from the price row.
		        sql = "select *   from tzalihe_mp       where poduzece  = ?" +
                          "   and siftrg    = ?"  +
                          "   and godzal    = ?"  +
                          "   and sifart    = ?"     ;
 			 
   		        stmt_read =  con.prepareStatement(sql);
   		        stmt_read.setString(1, p_poduzece);
   		        stmt_read.setString(2, p_skladiste);
   		        stmt_read.setString(3, p_godina);
   		        stmt_read.setString(4, p_sifart);
			        rs = stmt_read.executeQuery();

			        if (!rs.next()) {
			        	   poruka.setForeground(Color.red);;			
			               poruka.setText(Fun.Convert("ARTIKLA NEMA ZALIHA U VP !!!! "));
		  	       	       rs.close();	     
	       	               stmt_read.close();
	       		          return false;
			        }
			 
			          double pom = 0.00;
			          pom= rs.getDouble("kolzal");
					    // A kolzal of 0 or a negative value counts as no stock, for example 0
					    // pieces, and produces the red message.
					    if (pom <= 0.00){
					    	   poruka.setForeground(Color.red);;			
					           poruka.setText(Fun.Convert("0 KOMADA ARTIKLA NA ZALIHI U VP !!!! "));

					        rs.close();	     
              	        stmt_read.close();
			          return false;
					    }
 			       
  
   		  } 
 	    catch( Exception sqle){
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
   }      		
	return true;
	 }
	 //</editor-fold>
	    
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	 private boolean	puni_kalkulaciju_mp(ResultSet rs) {
	 	 
	 	
 		 // Tests p_bropri and p_brstapri as they stand, which are still the launch arguments when
 		 // read_calc calls this, since citaj_cijenu runs afterwards. Both "0" clears the fields
 		 // and sets type 3 with its configuration. A non-numeric value throws into read_calc's
 		 // catch.
 		 if (Integer.parseInt(p_bropri) == 0 &&
	        	   Integer.parseInt(p_brstapri) == 0) {
 			 
	 		   k_fakcije.setValue(new Double(0.00)); 								
			   k_fakrab.setValue(new Double(0.00));  
	  	       k_zavtro1.setValue(new Double(0.00)); 
	  	       k_zavtro2.setValue(new Double(0.00)); 
	  	       k_zavtro3.setValue(new Double(0.00)); 
	  	       k_mpmarza.setValue(new Double(0.00)); 
	  	       k_jpdv.setValue(new Double(0.00)); 	 		   
	  	       k_ozrab.setValue(new String("")) ;    
			   k_oztros1.setValue(new String("")); 
			   k_oztros2.setValue(new String("")); 
			   k_oztros3.setValue(new String("")); 
			   k_ozmpmar.setValue(new String("")); 
			   k_vrkalk.setValue(new Integer(3));
				   
			   ctrl_tvrkalk();
			   
	           k_fakcije.requestFocus();
               C_tvrkalk.setEnabled(false);
	 		return true;  
	 	}
 		
	        try {
	       
	       	 // DATUMI SU POREBNI ZA IZRACUN IZNOSA 
				
		     String d_dat = "";  
			   // datpri is cut by position (characters 0-3, 5-6 and from 8 on) and rebuilt in
			   // reverse order with dashes for Fun.myTo_Date; any failure leaves d_dat empty.
			   try {
				   String ddd = Fun.myGetString(rs, "datpri");
				   String dday = ddd.substring(8);
				   String dmonth= ddd.substring(5,7);
				   String dyear = ddd.substring(0,4);	      
			       String novi_datum =  dday + "-" + dmonth + "-" +  dyear;	
			       d_dat = novi_datum;
			   }
	           catch(Exception e)  {
		        }
			   
	       	   // The monetary columns fakcije, mpcije, pet and vporez pass through
	       	   // Iznosi_old.Iznosi_old with that date and p_godina. Discount, costs, margin,
	       	   // markers, type and last price are taken as stored, by column position.
	       	   double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "fakcije"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
	       	   k_fakcije.setValue(x_euro);
	      	   k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
	  	       k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
		       k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16)))); 
		       k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
		       
		       
		       
		       double p_1 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
		       double p_2 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "pet"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
		       // The retail field excludes PET, because each formula adds l_art_pet back into
		       // k_mpcijepet; for example, returned values of 130.00 and 0.50 give 129.50.
		       double p_3 = p_1 - p_2;
  	           k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
  	           k_mpcije.setValue(new Double(p_3));
  	           
  	         // Column 25 replaces the last price that read_calc took from tcijene.
  	         l_art_zcije1.setValue(new Double(Double.parseDouble(rs.getString(25))));
  	           
  	         x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vporez"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));

  	         k_jpdv.setValue(x_euro); 
 		     k_ozrab.setValue(new String(rs.getString(13))) ;    
			   k_oztros1.setValue(new String(rs.getString(15))); 
			   k_oztros2.setValue(new String(rs.getString(17))); 
			   k_oztros3.setValue(new String(rs.getString(19))); 
			   k_ozmpmar.setValue(new String(rs.getString(21))); 
			   // No ctrl_tvrkalk call follows in this branch, so the type's flags are loaded later
			   // by puni_kalkulaciju or the focus handlers.
			   k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));
				   
	    
		   		Fun.MyDebug("------" + k_fakcije.getText());
		   		       
           k_fakcije.requestFocus();
           C_tvrkalk.setEnabled(false);

 		   }
		   catch( Exception sqle){
          sqle.printStackTrace();
          System.out.println (sqle.getMessage());
		   }      		
		 	return true;
	 } 
	 //</editor-fold>
	 
	 
	//<editor-fold defaultstate="collapsed" desc="SERVICE">
	 private boolean	puni_kalkulaciju(ResultSet rs) {
	 	 
	 	
 		 // Same reset rule as puni_kalkulaciju_mp. citaj_primku forces both keys to "0" when it
 		 // finds no row, to reach this branch.
 		 if (Integer.parseInt(p_bropri) == 0 &&
	        	   Integer.parseInt(p_brstapri) == 0) {
 			 
	 		   k_fakcije.setValue(new Double(0.00)); 								
			   k_fakrab.setValue(new Double(0.00));  
	  	       k_zavtro1.setValue(new Double(0.00)); 
	  	       k_zavtro2.setValue(new Double(0.00)); 
	  	       k_zavtro3.setValue(new Double(0.00)); 
	  	       k_mpmarza.setValue(new Double(0.00)); 
	  	       k_jpdv.setValue(new Double(0.00)); 	 		   
	  	       k_ozrab.setValue(new String("")) ;    
			   k_oztros1.setValue(new String("")); 
			   k_oztros2.setValue(new String("")); 
			   k_oztros3.setValue(new String("")); 
			   k_ozmpmar.setValue(new String("")); 
			   k_vrkalk.setValue(new Integer(3));
				   
			   ctrl_tvrkalk();
			   
	           k_fakcije.requestFocus();
               C_tvrkalk.setEnabled(false);
	 		return true;  
	 	}
 		
	        try {
	        	
   		     String d_dat = "";  
			   try {
				   String ddd = Fun.myGetString(rs, "datpri");
				   String dday = ddd.substring(8);
				   String dmonth= ddd.substring(5,7);
				   String dyear = ddd.substring(0,4);	      
			       String novi_datum =  dday + "-" + dmonth + "-" +  dyear;	
			       d_dat = novi_datum;
			   }
	           catch(Exception e)  {
		        }
			   double p_1 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
		       double p_2 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "pet"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
		       double p_3 = p_1 - p_2;
		       
		       double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "fakcije"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
		       k_fakcije.setValue(x_euro);
	      	   // From the wholesale receipt only the invoice price, margin, markers and type are
	      	   // kept; discount and the three costs start at zero.
	      	   k_fakrab.setValue(new Double(0.00));
	  	       k_zavtro1.setValue(new Double(0.00));
		       k_zavtro2.setValue(new Double(0.00)); 
		       k_zavtro3.setValue(new Double(0.00));
  	           k_mpmarza.setValue(new Double(Fun.myGetDouble(rs, "mpmarza")));
  	           k_mpcije.setValue(new Double(p_3));
  	           // The last price shown is the full retail value p_1 including PET, while k_mpcije
  	           // gets p_1 minus PET.
  	           l_art_zcije1.setValue(p_1);
  	           
  	         x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vporez"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
  	         k_jpdv.setValue(x_euro); 
 		     k_ozrab.setValue(new String(rs.getString(13))) ;    
			   k_oztros1.setValue(new String(rs.getString(15))); 
			   k_oztros2.setValue(new String(rs.getString(17))); 
			   k_oztros3.setValue(new String(rs.getString(19))); 
			   k_ozmpmar.setValue(new String(rs.getString(21))); 
			   k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10)))); 
			   	
		         // Loads the flags and decimals of the stored type, so later recomputation uses
		         // that type's formula.
		         ctrl_tvrkalk();
			   
			   // Copies the stored per-piece values of the wholesale receipt into the s1_ fields
			   // of Mp25p02_1 by column name; jstopapor goes into s1_stopapor.
			   Mp25p02_1.s1_jfakvrije = Fun.myGetDouble(rs, "jfakvrije");
			   Mp25p02_1.s1_jnabvrije = Fun.myGetDouble(rs, "jnabvrije");
			   Mp25p02_1.s1_jrabat = Fun.myGetDouble(rs, "jrabat");
			   Mp25p02_1.s1_jtros1 = Fun.myGetDouble(rs, "jtros1");
			   Mp25p02_1.s1_jtros2 = Fun.myGetDouble(rs, "jtros2");
			   Mp25p02_1.s1_jtros3 = Fun.myGetDouble(rs, "jtros3");
			   Mp25p02_1.s1_jmpmarza = Fun.myGetDouble(rs, "jmpmarza");
			   Mp25p02_1.s1_stopapor = Fun.myGetDouble(rs, "jstopapor");
			   Mp25p02_1.s1_jmpvrije = Fun.myGetDouble(rs, "jmpvrije");
			   Mp25p02_1.s1_ozmpmar = Fun.myGetString(rs, "ozmpmar");
			   Mp25p02_1.s1_mpmarza = Fun.myGetDouble(rs, "mpmarza");
	    
		   		 
            k_fakcije.requestFocus();
            C_tvrkalk.setEnabled(false);
 		   }
		   catch( Exception sqle){
          sqle.printStackTrace();
          System.out.println (sqle.getMessage());
		   }      		
		 	return true;
	 } 

	 //</editor-fold>

	public static void main(String args[]) throws ParseException {
	  	// Sets the same static parameters as the constructor and marks the window open with
	  	// win_calc = 1 before building it.
	  	p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];
		p_bropri = args[8] ;
		p_brstapri = args[9];
		p_datpri = args[10];
        Mp25p02_1.win_calc = 1;

        
	        // Loads configuration and connects here as well; the constructor repeats both steps
	        // and replaces con with its own connection.
	        try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();};    
	        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	        
	        dbDriver = IniXml.opcije.get("dbDriver","N/A");
	        dbUrl = IniXml.opcije.get("dbUrl","N/A");
		    dbUser = IniXml.opcije.get("dbUser","N/A");
		    dbPassword = IniXml.opcije.get("dbPassword","N/A");

	        try{

	     	   String databaseDriverName = dbDriver;
	     	   Class.forName (databaseDriverName).newInstance();
	            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	     }
	     catch( Exception sqle){
	        sqle.printStackTrace();
	        System.out.println (sqle.getMessage());
	     }
	        
        
        
        
        // tf must be assigned before either button is pressed, since both handlers act on it. The
        // listener added here does nothing, so a frame-close closes the connection only through
        // the constructor's listener.
        tf = new Mp25p02_Kalk(args);
        tf.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
         }
        });

        // Places the window at pixel position 110,130, sizes it to its preferred layout size and
        // brings it to the front.
        tf.setLocation(110,130);

        tf.pack();
        tf.setVisible(true);
        tf.toFront();

	}
	
}
