/*
 * Builds a per-unit retail price calculation for one article and hands the result to a Mp62p02_1
 * parent. The constructor copies the argument array into static p_* fields, opens a JDBC
 * connection from IniXml settings, loads the article (read_art_1) and its tax rate (read_por_1),
 * then loads the most recent stored calculation (read_calc). The k_* formatted fields hold both
 * inputs and results. citaj_isnose_1 copies them into the w_* doubles, the refresh_kalk_N formula
 * chosen by tvrkalk_sifkalk computes on those doubles, and vrati_iznose_1 writes the results back.
 * Focus listeners chain the input fields in a fixed order, pass over fields that the tkalkset
 * configuration disables, and recompute after each P/F indicator field. The static main builds an
 * instance and at once copies the field values into the parent through vrati_kalkulaciju.
 */
package hr.obradex.mpvp.mp62p02;

import hr.obradex.mpvp.mp25p01.Mp25p01_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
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
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp62p02_Kalk implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp="Mp62p02_Kalk"; //za help
	public static String helpDirectory=""; //za help
	/**
	 * Settings copied from IniXml.opcije by the constructor and again by main, each read with
	 * "N/A" as the default argument; dbDriver, dbUrl, dbUser and dbPassword are used only to open
	 * con.
	 */
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory=""; 
	public static String dbDriver=""; 
	public static String dbUrl=""; 
	public static String dbUser=""; 
	public static String dbPassword=""; 
	/**
	 * Static, so it is shared by every instance and by main. read_calc_dob replaces it with
	 * IniXml.getConnection(), so every query after that call runs on the new connection.
	 */
	public static Connection con;
	/**
	 * Static call parameters. The constructor fills them from args indexes 0 to 13 and main fills
	 * indexes 0 to 10, so each new instance overwrites the previous one's values. citaj_cijenu and
	 * citaj_primku also rewrite p_bropri and p_brstapri, and puni_kalkulaciju branches on them
	 * afterwards.
	 */
	public static String p_poduzece="0";
	public static String p_nivo="0";
	public static String p_skladiste="0";
	public static String p_trgovina="0";
	public static String p_godina="0";
	public static String p_status="0";
	public static String p_operater="";
	public static String p_sifpart="0";
	public static String p_sifart="0";
	public static String p_bropri="0";
	public static String p_brstapri="0";
	public static String p_datpri="";
	/**
	 * Taken from args[12]. After the stored calculation is loaded, read_calc parses it into
	 * k_mpcije, so the caller's value replaces the stored retail price before ctrl_mpcije derives
	 * the margin from it.
	 */
	public static String p_fakcije="0";
	public static String p_rabat="0";
	/**
	 * Red status line for validation and lookup messages. Handlers set it to blanks when a check
	 * passes, and puni_kalkulaciju uses it to show the sifpart of the loaded record.
	 */
	protected JLabel poruka;
	public String werrmsg="";
	/**
	 * Amount fields are paired with one-character indicator fields (k_ozrab, k_oztros1..3,
	 * k_ozmpmar). The refresh formulas treat P, in any case, as a percentage of a base and every
	 * other value as a fixed amount. The k_j* fields and k_nabcije, k_vpcije, k_mpcijepet hold
	 * computed per-unit results.
	 */
	public JFormattedTextField k_vrkalk;
	public JFormattedTextField k_fakcije;
	public JFormattedTextField k_fakrab;
	public JFormattedTextField k_ozrab;
	public JFormattedTextField k_jfakrab;
	public JFormattedTextField k_nabcije;
	public JFormattedTextField k_zavtro1;
	public JFormattedTextField k_oztros1 ;
	public JFormattedTextField k_zavtro2 ;
	public JFormattedTextField k_oztros2 ;
	public JFormattedTextField k_zavtro3 ;
	public JFormattedTextField k_oztros3 ;
	public JFormattedTextField k_mpmarza ;
	public JFormattedTextField k_ozmpmar ;
	public JFormattedTextField k_mpcije ;
	public JFormattedTextField k_mpcijepet ;
	public JFormattedTextField k_jzavtro1 ;
	public JFormattedTextField k_jzavtro2 ;
	public JFormattedTextField k_jzavtro3 ;
	public JFormattedTextField k_jsumtro ;
	public JFormattedTextField k_jmpmarza ;
	public JFormattedTextField k_vpcije ;
	public JFormattedTextField k_pdv ;
	public JFormattedTextField k_jpdv ;
	public JFormattedTextField k_jmpcije ;
	/**
	 * Article display fields filled by read_art_1, citaj_cijenu and the puni_kalkulaciju methods.
	 * l_art_pet is added to the rounded w_mpcije to give w_mpcijepet, and it is subtracted from a
	 * stored mpcije when a calculation is loaded.
	 */
	public JFormattedTextField l_art_sifra1;
	public JFormattedTextField l_art_naziv1 ;
	public JFormattedTextField l_art_porez1 ;
	public JFormattedTextField l_art_zcije1 ;
	public JFormattedTextField l_art_pet ;
	/**
	 * Static date parts used by read_calc_dob to turn p_datpri into year-month-day text.
	 * read_por_1 declares locals with the same names and does not touch these.
	 */
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	/**
	 * Holds the instance most recently built by main.
	 */
	public static Mp62p02_Kalk tf;
	public final JButton wok;
	public final JButton wcancel;
	/**
	 * Set to 1 when the k_fakcije mandatory check or the k_ozrab indicator check fails. The next
	 * k_mpcije focus-lost then skips its own mandatory-price check once and resets this to 0,
	 * which keeps the earlier message from being replaced.
	 */
	public int kontrola_polja = 0;
	
	////globalne varijable za kalkulacije se popunjavaju u ctrl_tvrkalk
	public static int  tvrkalk_sifkalk;
    /**
     * Per-field switches from tkalkset columns 3 to 9: 1 makes the matching input editable in
     * set_fields_active, and 0 makes that field's focus-gained listener jump to the next field.
     * tvrkalk_decimale is the scale used to round w_mpcije.
     */
    public int  tvrkalk_fakcije;
    public int  tvrkalk_rabat ;
    public int  tvrkalk_tropri;
    public int  tvrkalk_troamb;
    public int  tvrkalk_troost;
    public int  tvrkalk_marza;
    public int  tvrkalk_mpcije;
    public int  tvrkalk_decimale;
    
    /**
     * Working copies of the field values. citaj_isnose_1 fills them, the refresh_kalk_N methods
     * compute on them, and vrati_iznose_1 writes the results back. A failed parse leaves the
     * previous value in place.
     */
    public double  w_fakcije;
    public double  w_fakrab;
    public double  w_jfakrab;
    public double  w_nabcije;
    public double  w_zavtro1;
       public double  w_zavtro2;
    public double  w_zavtro3;
    public double  w_mpmarza;
    public double  w_mpcije;
    public double  w_vpcije;
    public double  w_mpcijepet;
    public double  w_jzavtro1;
    public double  w_jzavtro2;
    public double  w_jzavtro3;
    public double  w_jsumtro;
    public double  w_jmpmarza;
    public double  w_pdv;
    public double  w_jpdv;
    
    public double  d_fakcije;
    public double  d_fakrab;
    public double  d_jfakrab;
    public double  d_nabcije;
    public double  d_zavtro1;
       public double  d_zavtro2;
    public double  d_zavtro3;
    public double  d_mpmarza;
    public double  d_mpcije;
    public double  d_vpcije;
    public double  d_mpcijepet;
    public double  d_jzavtro1;
    public double  d_jzavtro2;
    public double  d_jzavtro3;
    public double  d_jsumtro;
    public double  d_jmpmarza;
    public double  d_pdv;
    public double  d_jpdv;
    
    /**
     * Filled from the newest tporstop row valid on p_datpri. Only tporstop_stopa1 reaches k_pdv,
     * and tporstop_oznaka1 decides whether w_pdv is a percentage (P) or a fixed amount.
     * tporstop_oznaka1 starts as an empty string, so the refresh formulas can call toUpperCase on
     * it even when read_por_1 found no row.
     */
    public double  tporstop_stopa1;
    public String  tporstop_oznaka1 = "";
    public double  tporstop_stopa2;
    public String  tporstop_oznaka2;
    public double  tporstop_stopa3;
    public String  tporstop_oznaka3;
    public double  tporstop_stopa4;
    public String  tporstop_oznaka4;
    /**
     * Filled by read_art_1. tartikli_sifrogr selects the trobgrup_ctrl row, and tartikli_sifpor
     * selects the tporstop rows in read_por_1.
     */
    public String  tartikli_nazart1;
    public String  tartikli_ambalaza;
    public int     tartikli_sifrogr;
    public int     tartikli_sifpor;
    /**
     * jporez of the loaded calculation; the constructor only prints it in its debug output.
     */
    public double old_kalk_pdv=0.00;
    public double ppp1=0;
    public static String tcijene_godina="0";
    /**
     * Set to 1 when no stored calculation exists at all, or when the price year in tcijene_godina
     * is earlier than p_godina or cannot be parsed. Set back to 0 when read_calc_dob finds a
     * receipt.
     */
    public int dali_zuta=0;
    public int prvi_ulaz=0;
    /**
     * Margin limits with the defaults 0, 0 and 9999. read_art_1 resets them to these defaults
     * before each lookup, so an article group without a trobgrup_ctrl row falls back to them
     * instead of keeping the previous group's limits.
     */
    public double w_ctrl_marza_od=0.00;
    public double w_ctrl_marza_pr=0.00;
    public double w_ctrl_marza_do=9999;
    public double w_marza_var=0.00;
    /**
     * Margin percent and amount as loaded, captured before read_calc lets p_fakcije override the
     * retail price.
     */
    public double stara_mpmarza=0.00;
    public double stara_mpmarza_izn=0.00;
    public int dali_zelena=0;
    public int w_dali_cijene_dob=1;
    public int w_dali_kontrola_plava=0;
    
/**
 * Requires at least 14 entries in args and a non-null parent. Order matters: configuration before
 * the connection, the connection before any query, the fields before read_art_1 (it writes
 * l_art_pet), read_art_1 before read_por_1 (it needs tartikli_sifpor), and the listeners before
 * read_calc.
 */
public Mp62p02_Kalk(String[] args,Mp62p02_1 parent)throws ParseException {//konstruktor
        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];
        p_sifart=args[7];
        p_bropri=args[8];
        p_brstapri=args[9];
        p_datpri=args[10];
        p_sifpart=args[11];
        p_fakcije=args[12];
        p_rabat=args[13];

  
      // Defaults to the session year. citaj_cijenu replaces it with the first four characters of
      // the tcijene date, and citaj_primku uses it as godpri.
      tcijene_godina=p_godina; 
      		
      try {
  		
  			// Failures are only printed. The opcije lookups below still run, and each then yields
  			// its "N/A" default.
  			IniXml.IniXml();
  		} catch (Exception ep) {
  			ep.printStackTrace();
  		}
  		
  		Mp62p02_Kalk.helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
  		Mp62p02_Kalk.databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
  		Mp62p02_Kalk.pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
  		Mp62p02_Kalk.acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
  		Mp62p02_Kalk.dbDriver=IniXml.opcije.get("dbDriver", "N/A");
  		Mp62p02_Kalk.dbUrl=IniXml.opcije.get("dbUrl", "N/A");
  		Mp62p02_Kalk.dbUser=IniXml.opcije.get("dbUser", "N/A");
  		Mp62p02_Kalk.dbPassword=IniXml.opcije.get("dbPassword", "N/A");

        
  		poruka = new JLabel(" ");
  		poruka.setHorizontalAlignment(SwingConstants.CENTER);
  		poruka.setForeground(Color.red);
  		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        try {
			String databaseDriverName=dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection.
			// On failure the exception is printed and con keeps its earlier value, so later
			// queries fail inside their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con =DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());						
		}	
        
        // Must run after con is opened, because Fun.GetChk receives the connection.
        w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);
       
        // Clears all 24 parent result slots before anything is computed: 0 to 15, 22 and 23 as
        // doubles, 16 to 20 as strings, and 21 as an int. Stale values from an earlier article are
        // therefore not kept.
        parent.s_kalkulacija_0=new Double(0.0);
         parent.s_kalkulacija_1=new Double(0.0);
         parent.s_kalkulacija_2=new Double(0.0);
         parent.s_kalkulacija_3=new Double(0.0);
         parent.s_kalkulacija_4=new Double(0.0);
         parent.s_kalkulacija_5=new Double(0.0);
         parent.s_kalkulacija_6=new Double(0.0);
         parent.s_kalkulacija_7=new Double(0.0);
         parent.s_kalkulacija_8=new Double(0.0);
         parent.s_kalkulacija_9=new Double(0.0);
         parent.s_kalkulacija_10=new Double(0.0);
         parent.s_kalkulacija_11=new Double(0.0);
         parent.s_kalkulacija_12=new Double(0.0);
         parent.s_kalkulacija_13=new Double(0.0);
         parent.s_kalkulacija_14=new Double(0.0);
         parent.s_kalkulacija_15=new Double(0.0);
         parent.s_kalkulacija_16= new String("");
         parent.s_kalkulacija_17= new String("");
         parent.s_kalkulacija_18= new String("");
         parent.s_kalkulacija_19= new String("");
         parent.s_kalkulacija_20= new String("");
         parent.s_kalkulacija_21=0;
         parent.s_kalkulacija_22=new Double(0.0);
         parent.s_kalkulacija_23=new Double(0.0);
        
         cijeli_brojevi = NumberFormat.getIntegerInstance();
         cijeli_brojevi.setGroupingUsed(false);
        
   	      // MaskFormatter("*") accepts exactly one character of any kind, which is why the P/F
   	      // indicator fields use it. The DecimalFormat patterns keep four decimals for amounts and
   	      // percentages and no decimals for the calculation kind and tax code.
   	      MaskFormatter oznaka = new MaskFormatter("*");
   	      DecimalFormat kune = new DecimalFormat("######0.0000");
   	      DecimalFormat rabat = new DecimalFormat("####0.0000");
   	      DecimalFormat posto = new DecimalFormat("###0.0000");
   	      DecimalFormat vrkalk = new DecimalFormat("0");
   	      DecimalFormat porez = new DecimalFormat("###0");
   	      MaskFormatter naziv = new MaskFormatter("******************************");
   	   
   		k_vrkalk= new JFormattedTextField(vrkalk);
   		k_fakcije= new JFormattedTextField(kune);
   		k_fakrab= new JFormattedTextField(kune);
   		k_ozrab= new JFormattedTextField(oznaka);
   		k_jfakrab= new JFormattedTextField(rabat);
   		k_nabcije= new JFormattedTextField(kune);
   		k_zavtro1= new JFormattedTextField(kune);
   		k_oztros1= new JFormattedTextField(oznaka);
   		k_zavtro2= new JFormattedTextField(kune);
   		k_oztros2= new JFormattedTextField(oznaka);
   		k_zavtro3= new JFormattedTextField(kune);
   		k_oztros3= new JFormattedTextField(oznaka);
   		k_mpmarza= new JFormattedTextField(kune);
   		k_ozmpmar= new JFormattedTextField(oznaka);
   		k_vpcije= new JFormattedTextField(kune);
   		k_mpcije= new JFormattedTextField(kune);
   		k_mpcijepet= new JFormattedTextField(kune);
   		k_jzavtro1= new JFormattedTextField(kune);
   		k_jzavtro2= new JFormattedTextField(kune);
   		k_jzavtro3= new JFormattedTextField(kune);
   		k_jsumtro= new JFormattedTextField(kune);
   		k_jmpmarza= new JFormattedTextField(kune);
   		k_pdv= new JFormattedTextField(posto);
   		k_jpdv= new JFormattedTextField(kune);
   		l_art_sifra1=new JFormattedTextField(naziv);
   		l_art_naziv1=new JFormattedTextField(naziv);
   		l_art_porez1=new JFormattedTextField(porez);
   		l_art_zcije1=new JFormattedTextField(kune);
   		l_art_pet=new JFormattedTextField(kune);
   	
    	k_vrkalk.setValue(new Integer((int) 0));
    	k_fakcije.setValue(new Double((double) 0));
    	k_fakrab.setValue(new Double((double) 0));
    	// k_ozrab is the only indicator field that starts as P. The others start blank, and the
    	// refresh formulas treat blank as a fixed amount.
    	k_ozrab.setValue(new String("P"));
    	k_jfakrab.setValue(new Double((double) 0));
     	k_nabcije.setValue(new Double((double) 0));
    	k_zavtro1.setValue(new Double((double) 0));
    	k_oztros1.setValue(new String(""));
    	k_zavtro2.setValue(new Double((double) 0));
    	k_oztros2.setValue(new String(""));
    	k_zavtro3.setValue(new Double((double) 0));
    	k_oztros3.setValue(new String(""));
    	k_mpmarza.setValue(new Double((double) 0));
    	k_ozmpmar.setValue(new String(""));
    	k_mpcije.setValue(new Double((double) 0));
    	k_mpcijepet.setValue(new Double((double) 0));
    	k_vpcije.setValue(new Double((double) 0));
    	k_jzavtro1.setValue(new Double((double) 0));
    	k_jzavtro2.setValue(new Double((double) 0));
    	k_jzavtro3.setValue(new Double((double) 0));
    	k_jsumtro.setValue(new Double((double) 0));
    	k_jmpmarza.setValue(new Double((double) 0));
    	k_pdv.setValue(new Double((double) 0));
    	k_jpdv.setValue(new Double((double) 0));
    
    	
    	JLabel wsifpart_t=new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
   	    JLabel wnazpart_t=new JLabel(Fun.Convert("Fakturna cijena      "));
   	    JLabel wmjesto_t=new JLabel(Fun.Convert("Rabat                "));
        JLabel wpbpart_t=new JLabel(Fun.Convert("Neto fakturna cijena "));
        JLabel wfax_t=new JLabel(Fun.Convert("Tro{kovi             "));
        JLabel kontakt_t=new JLabel(Fun.Convert("               - prijevoz"));
        JLabel wfax1_t=new JLabel(Fun.Convert("               - ambala`a"));
        JLabel wfax2_t=new JLabel(Fun.Convert("               - ostalo  "));
        JLabel u_vrije_t=new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
        JLabel w_user_t=new JLabel(Fun.Convert("Maloprodajna mar`a   "));
        JLabel w_ziro_t=new JLabel(Fun.Convert("Veleprodajna cijena  "));
        JLabel tev_ziro_t=new JLabel(Fun.Convert("PDV                  "));
        JLabel tekuci_t=new JLabel(Fun.Convert("Maloprodajna cijena  "));
        JLabel tekuci_t1=new JLabel(Fun.Convert("Mp. cijena + naknada "));
        JLabel waktiv_t1=new JLabel(Fun.Convert("            -   ----------------------------"));
        JLabel waktiv_t2=new JLabel(Fun.Convert("            +   ----------------------------"));
        JLabel l_art_sifra_t1=new JLabel(Fun.Convert("[ifra artikal     "));
        JLabel l_art_naziv_t1=new JLabel(Fun.Convert("Naziv artikla     "));
        JLabel l_art_porez_t1=new JLabel(Fun.Convert("PDV               "));
        JLabel l_art_zcije_t1=new JLabel(Fun.Convert("Zadnja cijena     "));
        JLabel l_art_pet_t1=new JLabel(Fun.Convert("PET"));
        
        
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
  		k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));
        
  		// read_art_1 must run first, because read_por_1 builds its tporstop query from the
  		// tartikli_sifpor that read_art_1 sets.
  		read_art_1(args[7]);
  		read_por_1();
  		// p_sifart must be numeric here. Integer.parseInt throws otherwise, and that exception
  		// leaves the constructor.
  		l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
  		l_art_naziv1.setValue(new String(tartikli_nazart1));
  		l_art_porez1.setValue(new Integer(tartikli_sifpor));
  		l_art_zcije1.setValue(new Double(0.00));
  	
  		
  		// Everything except k_vrkalk starts locked. The inputs open only after ctrl_tvrkalk has
  		// loaded a kind and set_fields_active has applied its switches.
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
    	k_vpcije.setEditable(false);
    	l_art_sifra1.setEditable(false);
		l_art_naziv1.setEditable(false);
		l_art_porez1.setEditable(false);
		l_art_zcije1.setEditable(false);
		l_art_pet.setEditable(false);
		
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
	    	k_vpcije.setColumns(10);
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
  		
  		   	// Leaving the calculation-kind field loads that kind's tkalkset switches. On success
  		   	// it unlocks the permitted inputs and moves to k_fakcije; when no configuration row
  		   	// exists, focus stays where Swing put it and poruka shows the message.
  		   	k_vrkalk.addFocusListener(new FocusAdapter() {
  	        	public void focusLost(FocusEvent e) { 
  	          	    if (ctrl_tvrkalk()){
  	          	    	  set_fields_active();
  	          	    	  k_fakcije.requestFocus();
	  	          	    }
  	        	}
  	      	  });
  		   	// Runs ctrl_tvrkalk on every entry and recomputes. When the kind does not allow
  		   	// editing k_fakcije, focus moves on to k_fakrab, whose own focus-gained check may pass
  		   	// it further. This cascade is how disabled fields are skipped.
  		   	k_fakcije.addFocusListener(new FocusAdapter() {
  		     	public void focusGained(FocusEvent e) { 
  		   	    	if (ctrl_tvrkalk()){
  		   	    		set_fields_active();
  		   	    		k_fakcije.requestFocus();
  		   	    	}
  		   	      refresh_kalk();
  		   	      if (tvrkalk_fakcije == 1){
	  	          	     set_fields_active();
	  	          	     k_fakcije.requestFocus();
	  	          	    } else{
  		   	      		k_fakrab.requestFocus();
	  	          	    }
  		    	}
  		  	  });
  		  	
  		  	
  		  	// The price is mandatory whenever tvrkalk_fakcije is not 0. A zero pulls focus back
  		  	// and sets kontrola_polja, so the later k_mpcije check does not overwrite this
  		  	// message.
  		  	k_fakcije.addFocusListener(new FocusAdapter() {
  	        	public void focusLost(FocusEvent e) { 
  	        		refresh_kalk();
  	        			if (MyDouble.parseDouble(k_fakcije.getText()) == 0 && tvrkalk_fakcije != 0){
  	  	  	        		poruka.setForeground(Color.red);
  	  	 	  	        	poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
  	  	 	  	        	k_fakcije.requestFocus();
  	  	 	  	        	kontrola_polja=1;
  	  	  	        	} else{
  	  	  	        	poruka.setText("   ");
  	  	  	        	}
  	          	    }
  	        	
  	      	  });
  		  	// Skips the discount when the kind disables it. k_zavtro1 then applies its own skip
  		  	// rule.
  		  	k_fakrab.addFocusListener(new FocusAdapter() {
  	         	public void focusGained(FocusEvent e) {
  	          		if (tvrkalk_rabat == 0){
  	          			k_zavtro1.requestFocus();
  	          		}
  	           	}
  	         });
  		  	// A non-zero discount opens k_ozrab for the P/F choice, defaulting to P when blank. A
  		  	// zero discount needs no indicator, so focus goes to k_nabcije when it is editable
  		  	// (only kind 7) or to k_zavtro1.
  		  	k_fakrab.addFocusListener(new FocusAdapter() {
  	        	public void focusLost(FocusEvent e) { 
  	          		ppp1 = MyDouble.parseDouble(k_fakrab.getText());
  	          		if (ppp1 != 0){
	  	          		k_ozrab.setEditable(true);
	  	          		if (k_ozrab.getText().trim().compareTo("") == 0){
	  	          			k_ozrab.setValue(new String("P"));
	  	          		}
	  	          		k_ozrab.requestFocus();
	  	          	}else {
	  	          		if (k_nabcije.isEditable()){
	  	          			k_nabcije.requestFocus();
	  	          		} else{
	  	          			k_zavtro1.requestFocus();
	  	          		}
		            }
  	          		
  	          	}
  	
  	        }		);
  		  	k_ozrab.addFocusListener(new FocusAdapter() {
	        	public void focusLost(FocusEvent e) { 
	          		
	         		// Remembered before the kind-specific block, because ppp1 decides below
	         		// whether the indicator needs validating.
	         		ppp1 = MyDouble.parseDouble(k_fakrab.getText());
	         		
	           		// For kind 4 the margin is set so that it gives back the discount. With
	           		// k_fakcije 100 and 10 P, w_jfakrab is 10, w_nabcije 90 and w_mpmarza
	           		// 10/90*100 = 11.1111 percent, which on a base of 90 adds 10 again. Without
	           		// costs, the pre-tax price therefore equals the entered k_fakcije.
	           		if (tvrkalk_sifkalk == 4){
	           			citaj_isnose_1();
	           			if (k_ozrab.getText().trim().toUpperCase().compareTo("P")== 0){
	          			 	w_jfakrab=w_fakcije*w_fakrab/100;
	          			}else{
	              			 	w_jfakrab=w_fakrab;
	              			}
	              				w_nabcije=w_fakcije-w_jfakrab;
	              				w_mpmarza=w_jfakrab/w_nabcije*100;
	              				k_ozmpmar.setValue(new String("P"));
		              			k_mpmarza.setValue(new Double(w_mpmarza));
	           		}
	           		// For kind 5 the value typed into k_fakcije is treated as a tax-inclusive
	           		// price and split. With 125 and w_pdv 25, w_pstp = 2500/125 = 20, c_pom = 25
	           		// and c_pom1 = 100. k_mpcije keeps 125 and k_fakcije becomes 100. A P discount
	           		// is taken from the 125, and the margin is set to discount/net*100.
	           		if (tvrkalk_sifkalk == 5){
	           			citaj_isnose_1();
	           			w_mpcije = MyDouble.parseDouble(k_fakcije.getText());
	           			w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
	           			double	w_pstp = 100 * w_pdv / (100+w_pdv);
		         		double c_pom = w_mpcije * w_pstp / 100;
		         		double c_pom1 = w_mpcije - c_pom;
	           			k_mpcije.setValue(new Double(w_mpcije));
	           			if (k_ozrab.getText().trim().toUpperCase().compareTo("P")== 0){
	         			 	w_jfakrab=w_mpcije*w_fakrab/100;
	         			}else{
	             			 	w_jfakrab=w_fakrab;
	             			}
	           			k_jfakrab.setValue(new Double(w_jfakrab));
	           			w_fakcije =c_pom1;
	           			k_fakcije.setValue(new Double(c_pom1));
	           			w_nabcije=w_fakcije-w_jfakrab;
	           			k_nabcije.setValue(new Double(w_nabcije));
	           			w_mpmarza=w_jfakrab/w_nabcije*100;
	           			k_ozmpmar.setValue(new String("P"));
	         			k_mpmarza.setValue(new Double(w_mpmarza));
	           				
	            	}
	           			// Recomputes after any kind-specific preparation. Only a non-zero discount
	           			// has an indicator to validate; on a bad letter focus returns to k_ozrab
	           			// and kontrola_polja is set.
	           			refresh_kalk();
	           			if (ppp1 != 0.00){
	 	          			if (ctrl_oznaka(k_ozrab.getText().trim())){
	 	          				if (k_nabcije.isEditable()){
	 	          					k_nabcije.requestFocus();
	 	          				}else{
	 	          					k_zavtro1.requestFocus();
	 	          				}
		          			} else{
		          				k_ozrab.requestFocus();
		 	  	        		poruka.setForeground(Color.red);
		  	 	  	        	poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
		  	 	  	        	kontrola_polja=1;
		          			}
				 	   }else {
				 		  if (k_nabcije.isEditable()){
	  	          			k_nabcije.requestFocus();
	  	          		} else{
	  	          			k_zavtro1.requestFocus();
	  	          		}
		            }
	          	}

	        }		);
  		  	// Computed field: entering it passes focus straight on, to k_nabcije for kind 7 and
  		  	// otherwise to k_zavtro1.
  		  	k_jfakrab.addFocusListener(new FocusAdapter() {
  	         	public void focusGained(FocusEvent e) {
  	        	   		if (k_nabcije.isEditable()){
  	          			k_nabcije.requestFocus();
  	          		} else{
  	          			k_zavtro1.requestFocus();
  	          		}
  	           	}
	        	
  	        }		);
  		  	// Only kind 7 makes k_nabcije editable. There the discount is back-derived as a
  		  	// percentage: k_fakcije 200 and k_nabcije 150 give (1-150/200)*100 = 25.00, and
  		  	// k_ozrab is set to P. Errors are swallowed and leave both fields unchanged.
  		  	k_nabcije.addFocusListener(new FocusAdapter() {
  	        	public void focusLost(FocusEvent e) { 
  	        		if (k_nabcije.isEditable()){
  	        		try{	
  	        			double d_fak=MyDouble.parseDouble(k_fakcije.getText());
  	        			double d_nab=MyDouble.parseDouble(k_nabcije.getText());
  	        			double d_stopa=Fun.round((1-(d_nab/d_fak))*100,2);
  	        			k_fakrab.setValue(new Double(d_stopa));
  	        			k_ozrab.setValue(new String("P"));
   	        		}catch(Exception e1){
  	        		}
  	        		}
  	          	}
  	
  	        }
    );
  		  	// Skips the first cost when its tkalkset switch is 0.
  		  	k_zavtro1.addFocusListener(new FocusAdapter() {
  	         	public void focusGained(FocusEvent e) {
  	           		if (tvrkalk_tropri == 0){
  	          			k_zavtro2.requestFocus();
  	          		}
  	           	}
  	         });
  		  	// Same pattern for all three costs and for the margin: a non-zero amount opens its
  		  	// indicator (defaulting to P) and moves into it, while zero moves on to the next
  		  	// amount field, because a zero amount needs no indicator.
  		  	k_zavtro1.addFocusListener(new FocusAdapter() {
  	        	public void focusLost(FocusEvent e) { 
  	          		
  	         		ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
  	          		if (ppp1 != 0){
  	  	          		k_oztros1.setEditable(true);
  	  	          		if (k_oztros1.getText().trim().compareTo("") == 0){
  	  	          			k_oztros1.setValue(new String("P"));
  	  	          		}
  	  	          		k_oztros1.requestFocus();
  	  	          	}else {
  	  	          		k_zavtro2.requestFocus();
  	            }
  	   	 
  	          	}
  	
  	        }		);
  		  	// Recomputes first, so the totals reflect the indicator just typed. A bad letter on a
  		  	// non-zero cost keeps focus here and shows the message, but does not set
  		  	// kontrola_polja.
  		  	k_oztros1.addFocusListener(new FocusAdapter() {
	        	public void focusLost(FocusEvent e) { 
	          		refresh_kalk();
	         		ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
		          	if (ppp1 != 0){
		        		 
		   	        		 
			          			if (ctrl_oznaka(k_oztros1.getText().trim())){
		          					k_zavtro2.requestFocus();
			          			} else{
			          				k_oztros1.requestFocus();
			 	  	        		poruka.setForeground(Color.red);
			  	 	  	        	poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
			          			}
						 	   }else {
		          				k_zavtro2.requestFocus();
							 }
	          	}
	
	   }		);
  		  	// Skips the second cost when its switch is 0.
  		  	k_zavtro2.addFocusListener(new FocusAdapter() {
  	         	public void focusGained(FocusEvent e) {
  	        	   		if (tvrkalk_troamb == 0){
  	          			k_zavtro3.requestFocus();
  	          		}
  	           	}
  	         });
  		  	k_zavtro2.addFocusListener(new FocusAdapter() {
  	        	public void focusLost(FocusEvent e) { 
  	          			ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
  	          			if (ppp1 != 0){
  	  	          		k_oztros2.setEditable(true);
  	  	          		if (k_oztros2.getText().trim().compareTo("") == 0){
  	  	          			k_oztros2.setValue(new String("P"));
  	  	          		}
  	  	          		k_oztros2.requestFocus();
  	  	          	}else {
  	  	          		k_zavtro3.requestFocus();
	            }
  	       	
  	          	}
  	
  	        }		);
  		  	// Same checks as k_oztros1, applied to the second cost.
  		  	k_oztros2.addFocusListener(new FocusAdapter() {
	        	public void focusLost(FocusEvent e) { 
	          		refresh_kalk();
	         		ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
		      		if (ppp1 != 0){
		      			
		      				if (ctrl_oznaka(k_oztros2.getText().trim())){
		          				k_zavtro3.requestFocus();
		      				} else{
		          				k_oztros2.requestFocus();
		 	  	        		poruka.setForeground(Color.red);
		  	 	  	        	poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
		          			}
					 	   }else {
		          				k_zavtro3.requestFocus();
					 	   }
	          	}
	
	   }		);
  		  	// Skips the third cost when its switch is 0, going straight to the margin.
  		  	k_zavtro3.addFocusListener(new FocusAdapter() {
  	         	public void focusGained(FocusEvent e) {
  	         		if (tvrkalk_troost == 0){
  	        	   			k_mpmarza.requestFocus();
  	        			}
  	           	}
  	         });
  		  	k_zavtro3.addFocusListener(new FocusAdapter() {
  	        public void focusLost(FocusEvent e) { 
  	        		ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
  	        		if (ppp1 != 0){
			          		k_oztros3.setEditable(true);
			          		if (k_oztros3.getText().trim().compareTo("") == 0){
			          			k_oztros3.setValue(new String("P"));
			          		}
			          		k_oztros3.requestFocus();
			          	}else {
			          				k_mpmarza.requestFocus();
						 }
	          	}
	
	      	}		);
  		  	// Same checks as k_oztros1, applied to the third cost; both outcomes continue to
  		  	// k_mpmarza.
  		  	k_oztros3.addFocusListener(new FocusAdapter() {
	        	public void focusLost(FocusEvent e) { 
	          		refresh_kalk();
	          		
		          		
	          				ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
			      			if (ppp1 != 0){
			      			
			          				if (ctrl_oznaka(k_oztros3.getText().trim())){
			          				k_mpmarza.requestFocus();
			      					}else{
			          				k_oztros3.requestFocus();
			 	  	        		poruka.setForeground(Color.red);
			  	 	  	        	poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
			          			}
						 	   }else {
			          				k_mpmarza.requestFocus();
						 	   }
		          		
	          	}
	
	   }		);
  		  	
  		  	// Skips the margin when the kind does not allow entering it, going to k_mpcije.
  		  	k_mpmarza.addFocusListener(new FocusAdapter() {
  	         	public void focusGained(FocusEvent e) {
		         		if (tvrkalk_marza == 0){
		        	   		k_mpcije.requestFocus();
		        			}
  	           	}
  	         });
  		  	k_mpmarza.addFocusListener(new FocusAdapter() {
  	        	public void focusLost(FocusEvent e) { 
  	         		
  	         		ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
  	          		if (ppp1 != 0){
  	  	          		k_ozmpmar.setEditable(true);
  	  	          		if (k_ozmpmar.getText().trim().compareTo("") == 0){
  	  	          			k_ozmpmar.setValue(new String("P"));
  	  	          		}
  	  	          		k_ozmpmar.requestFocus();
  	  	          	}else {
  	  	          		k_mpcije.requestFocus();
  	            }
  	            // ctrl_marza_robgrup runs on every exit from the margin, whichever way focus went.
  	            ctrl_marza_robgrup();
  	       	
  	          	}
  	
  	        }		);
  		  	// Unlike the cost indicators, an invalid margin letter does not hold focus. Focus
  		  	// moves on to k_mpcije and only the message is shown.
  		  	k_ozmpmar.addFocusListener(new FocusAdapter() {
	        	public void focusLost(FocusEvent e) { 
	          		refresh_kalk();
	         		ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
		      		if (ppp1 != 0){
		      			
		      				if (ctrl_oznaka(k_ozmpmar.getText().trim())){
		          					k_mpcije.requestFocus();
		      				} else{
		          				k_mpcije.requestFocus();
		 	  	        		poruka.setForeground(Color.red);
		  	 	  	        	poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
		          			}
					 	   }else {
		          				k_mpcije.requestFocus();
					 	   }
		      		ctrl_marza_robgrup();
	          	}
	
	   }		);
  		  	// When the retail price is not editable for this kind, focus wraps round to k_fakcije,
  		  	// which may in turn forward to k_fakrab, closing the navigation loop.
  		  	k_mpcije.addFocusListener(new FocusAdapter() {
  	         	public void focusGained(FocusEvent e) {
		         		if (tvrkalk_mpcije == 0){
		        	   		k_fakcije.requestFocus();
		        			}
  	           	}
  	         });
  		  	// ctrl_mpcije runs before refresh_kalk. It turns the typed retail price into a margin,
  		  	// and refresh_kalk then rebuilds the price from that margin, rounded to
  		  	// tvrkalk_decimale.
  		  	k_mpcije.addFocusListener(new FocusAdapter() {
  	        	public void focusLost(FocusEvent e) { 
  	        		ctrl_mpcije();
  	        		refresh_kalk();
  	        		ctrl_marza_robgrup();
  	        		// Kinds 2 and 9 are exempt from the mandatory-price check. When kontrola_polja
  	        		// is 1 the check is skipped once and the flag is cleared. Otherwise a zero
  	        		// price keeps focus here, and a valid one wraps to k_fakcije.
  	        		if (kontrola_polja == 0 && tvrkalk_sifkalk!= 2 && tvrkalk_sifkalk!= 9){
		  	        		 ppp1 = MyDouble.parseDouble(k_mpcije.getText());
		
		  	  	          		if (ppp1 == 0){
		  	  	          			k_mpcije.requestFocus();
			  	  	        		poruka.setForeground(Color.red);
			  	 	  	        	poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));
		  	
		  	            		} else{
		  	            			k_fakcije.requestFocus();
		  	            			
		  	            		}
  	        		}else {
  	        			kontrola_polja=0;
  	        		}
	          	}
	
	
  	        }		);
  		  	
  		  	if (p_sifart.trim().compareTo("999999999") != 0){
  		    	Fun.MyDebug("aaaaaa");
  		   	}
  	        
  	        // Runs last, once every field exists and every listener is attached, because loading a
  	        // calculation also calls requestFocus and ctrl_tvrkalk.
  	        read_calc();
  	        double pom_kalk_pdv=MyDouble.parseDouble(k_pdv.getText().trim()); 
  	        Fun.MyDebug("-----------"+pom_kalk_pdv);
  	        Fun.MyDebug("--old pdv--"+old_kalk_pdv);

			wok = new JButton("OK");
	    	wcancel = new JButton(Fun.Convert("Exit"));
	    	JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    	
	    	wok.setMnemonic(KeyEvent.VK_O);
	       wcancel.setMnemonic(KeyEvent.VK_X);
	    	 whelp.setMnemonic(KeyEvent.VK_H);
	    
	    	wok.addActionListener(new ActionListener() {
	           	public void actionPerformed(ActionEvent A) {
	        	   	}
	         });
	    	
	    	wcancel.addActionListener(new ActionListener() {
	           	public void actionPerformed(ActionEvent A) {
	        	   	}
	         });
	    	
	    	// Builds the path helpDirectory + "/" + w_prghelp + ".pdf" and passes it to Fun.run;
	    	// any failure is only printed.
	    	whelp.addActionListener(new ActionListener() {
	           	public void actionPerformed(ActionEvent A) {
	    	      
	           		String[] ppp = { helpDirectory+'/'+w_prghelp+".pdf"};
	           		try{
		  				Fun.run(ppp);
		  			}catch (Exception e) {
		  			   	e.printStackTrace();
		  			}
	        	}
	         });
	    	
  		}
  		
/**
 * Required by the ActionListener interface the class declares. The buttons use their own anonymous
 * listeners instead.
 */
public void actionPerformed(ActionEvent e) { }
		
		/**
		 * Accepts exactly P, p, F or f. The callers trim the text first. An empty string or any
		 * other letter returns false.
		 */
		private boolean ctrl_oznaka(String oznaka) {
      				if (oznaka.compareTo("P") != 0){
      					if (oznaka.compareTo("p") != 0){
      							if (oznaka.compareTo("F") != 0){
		      						if (oznaka.compareTo("f") != 0){
		      							return false;
		      						} else{
		          					return true;
		          				}
		      					} else{
		      						return true;
		      				}
          				} else {
          					return true;
          				}
          			} else{
          				return true;
          			}
      		}
		
		  /**
		   * Looks up the tkalkset row for the kind typed in k_vrkalk and the current company, and
		   * copies columns 2 to 10 by position into the tvrkalk_* fields, so the table's column
		   * order must match. A missing row returns false with a message.
		   */
		  private boolean ctrl_tvrkalk() {
			    try {
			    	// Blank or non-numeric text throws here. The catch below then returns true,
			    	// leaving the previous switches in force.
			    	int w_sifkalk = Integer.parseInt(k_vrkalk.getText().trim());
			    	String sql="select * from tkalkset  where  sifkalk  = ?"+
			    	           "   and  poduzece = "+p_poduzece;
			    	PreparedStatement stmt_read = con.prepareStatement(sql);
			    	stmt_read.setInt(1, w_sifkalk);
			    	ResultSet rs = stmt_read.executeQuery();
			    	if (rs.next()) {
			    		tvrkalk_sifkalk   = Integer.parseInt(rs.getString(2));
			    		tvrkalk_fakcije   = Integer.parseInt(rs.getString(3));
			    		tvrkalk_rabat     = Integer.parseInt(rs.getString(4));
			    		tvrkalk_tropri    = Integer.parseInt(rs.getString(5));
			    		tvrkalk_troamb    = Integer.parseInt(rs.getString(6));
			    		tvrkalk_troost    = Integer.parseInt(rs.getString(7));
			    		tvrkalk_marza     = Integer.parseInt(rs.getString(8));
			    		tvrkalk_mpcije    = Integer.parseInt(rs.getString(9));
			    		tvrkalk_decimale  = Integer.parseInt(rs.getString(10));
			    		rs.close();
			    		stmt_read.close();
			    		return true;
			    		
			    		
			    	}else {
			    		poruka.setForeground(Color.red);
			        	poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
			        	rs.close();
			        	stmt_read.close();
			        	return false;
			        
			    	}
			    }		catch(Exception sqle) {
			    	sqle.printStackTrace();						
					System.out.println(sqle.getMessage());
			    	return true;	       
			     }
			   }

/**
 * Maps each tvrkalk_* switch to the editability of its input: exactly 1 unlocks, any other value
 * locks. k_nabcije is editable only for kind 7. Indicator fields are locked here and are opened
 * one at a time by the amount listeners. k_vrkalk is locked, so the kind cannot change afterwards.
 */
private boolean set_fields_active() {
		  	
		    if (tvrkalk_fakcije   == 1){
		    	k_fakcije.setEditable(true);
		    } else{
		    	k_fakcije.setEditable(false);
		    }	
		    if (tvrkalk_rabat     == 1){
		    	k_fakrab.setEditable(true);
		    } else{
		    	k_fakrab.setEditable(false);
		    }	
		    if (tvrkalk_sifkalk     == 7){
		    	k_nabcije.setEditable(true);
		    } else{
		    	k_nabcije.setEditable(false);
		    }	
		    if (tvrkalk_tropri    == 1){
		    	k_zavtro1.setEditable(true);
		    } else{
		    	k_zavtro1.setEditable(false);
		    }	
		    if (tvrkalk_troamb    == 1){
		    	k_zavtro2.setEditable(true);
		    } else{
		    	k_zavtro2.setEditable(false);
		    }
		    if (tvrkalk_troost    == 1){
		    	k_zavtro3.setEditable(true);
		    } else{
		    	k_zavtro3.setEditable(false);
		    }
		  
		    if (tvrkalk_marza     == 1){
		    	k_mpmarza.setEditable(true);
		    } else{
		    	k_mpmarza.setEditable(false);
		    }
		    if (tvrkalk_mpcije    == 1){
		    	k_mpcije.setEditable(true);
		    } else{
		    	k_mpcije.setEditable(false);
		    }
		    k_ozrab.setEditable(false);
			k_oztros1.setEditable(false);
			k_oztros2.setEditable(false);
			k_oztros3.setEditable(false);
			k_ozmpmar.setEditable(false);
			k_vrkalk.setEditable(false);
	        k_jfakrab.setEditable(false);
        	k_jzavtro1.setEditable(false);
        	k_jzavtro2.setEditable(false);
        	k_jzavtro3.setEditable(false);
        	k_jsumtro.setEditable(false);
        	k_jmpmarza.setEditable(false);
        	k_pdv.setEditable(false);
        	k_jpdv.setEditable(false);
 			 return true;
		    
		  }
/**
 * Loads the article's name, group, tax code and pet amount, then the group's margin limits for
 * this store, then the store's mar_var. Returns false with a message when the article is missing,
 * and returns false on any exception.
 */
private boolean read_art_1(String  sifart) {
		    String sql;
		    Statement stmt_read;
		    ResultSet rs;
			try {
				
				sql="select * from tartikli where         sifart    = "+sifart.trim()+
				    "   and  poduzece  = "+p_poduzece;
			  	stmt_read = con.createStatement();
				rs = stmt_read.executeQuery(sql); 
			    if (rs.next()) {
			    	tartikli_nazart1  = rs.getString("nazart").trim();
		            tartikli_ambalaza = rs.getString("ambalaza").trim();
		            tartikli_sifrogr  = Integer.parseInt(rs.getString("sifrogr"));
		            tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor"));
               			try{
               				// A missing or unparsable pet column falls back to 0, so w_mpcijepet
               				// equals w_mpcije.
               				l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
               		    }catch(Exception a){
               		    	l_art_pet.setValue(new Double(0.00));
               		    }
			    	stmt_read.close(); 
				}else {
					poruka.setForeground(Color.red);
		        	poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		        	stmt_read.close();
					return false;
				}
			   w_ctrl_marza_od=0.00;
	        	w_ctrl_marza_pr=0.00;
		       	w_ctrl_marza_do=9999;
		       	// When trobgrup_ctrl has no row for this group, store and company, the defaults
		       	// set just above stay in place.
		       	sql="select * from trobgrup_ctrl   where   sifrogr    = "+tartikli_sifrogr+
		   		"   and  poduzece   = "+p_poduzece+
		   		"   and  siftrg     = "+p_trgovina;
			  	stmt_read = con.createStatement();
				rs = stmt_read.executeQuery(sql); 
			    if (rs.next()) {
			    	w_ctrl_marza_od=Fun.myGetDouble(rs,"mar_min");
		      		w_ctrl_marza_do=Fun.myGetDouble(rs,"mar_max");
		      		w_ctrl_marza_pr=Fun.myGetDouble(rs,"mar_pro");
		      		Fun.MyDebug("---kontrola robne grupe-"+tartikli_sifrogr+" - "+w_ctrl_marza_od+" - "+w_ctrl_marza_do);
			       	
				}
			    rs.close(); 
	        	stmt_read.close();
		       	// Only the first ttrgovin row for the company and store is used. Without a row,
		       	// w_marza_var keeps its earlier value.
		       	sql="select * from ttrgovin   where         poduzece   = "+p_poduzece+
		   		"   and  siftrg     = "+p_trgovina;
			  	stmt_read = con.createStatement();
				rs = stmt_read.executeQuery(sql); 
			    if (rs.next()) {
			    	w_marza_var=Fun.myGetDouble(rs,"mar_var");
			    	Fun.MyDebug("---marza_var-"+w_marza_var);
			    }    	
				    
			    return true;   
			    
			    
	        
			}
			catch(Exception sqle) {
				sqle.printStackTrace();						
				System.out.println(sqle.getMessage());
				return false;	        
			}
		}
/**
 * Finds the tax rate valid on p_datpri for the article's tax code and puts stopa1 into k_pdv.
 * Returns false, with a message, when no row exists, and returns false on any exception.
 */
private boolean read_por_1() {
			String sql,sql1;
			String ddd;
		    String dday;
		    String dmonth;
		    String dyear;
		    String novi_datum;
		    ddd=" ";
		    dday=" ";
		    dmonth=" ";  
		    dyear=" ";
		    novi_datum=" "; 
			try {
				
				// p_datpri is split by position: characters 0-1 are the day, 3-4 the month, and
				// from 6 the year, giving year-month-day text. When the string is too short the
				// exception is printed and the parts keep their single-space defaults.
				try {    		   	
					ddd=p_datpri; 
    		   		dday=ddd.substring(0,2); 
    		   		dmonth=ddd.substring(3,5);
    		   		dyear=ddd.substring(6);
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}

			   novi_datum=dyear+"-"+dmonth+"-"+dday;
				
				sql="select * from tporstop where        sifpor   = "+tartikli_sifpor+
				"  and  status   =  0 "+
				"  and  poduzece =    "+p_poduzece;
				
				// Ordered by datum_vazenja descending, so the first row is the newest rate whose
				// validity date is on or before the receipt date.
				sql1="select * from tporstop where        sifpor   = "+tartikli_sifpor+
							"  and  poduzece =    "+p_poduzece+
							"  and  datum_vazenja <=  '"+novi_datum+"'"+
							" order by datum_vazenja desc";  
			
				sql = sql1;
				
				Fun.MyDebug("-----"+sql);
				
			  	Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql); 
			    if (rs.next()) {
		        	tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
		        	tporstop_oznaka1 = rs.getString("oznaka1").trim();
		        	tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
		        	tporstop_oznaka2 = rs.getString("oznaka2").trim();
		        	tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
		        	tporstop_oznaka3 = rs.getString("oznaka3").trim();
		        	tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim());
		        	tporstop_oznaka4 = rs.getString("oznaka4").trim();
		        	
		        	k_pdv.setValue(new Double(tporstop_stopa1));
			    	stmt_read.close(); 
				}else {
					poruka.setForeground(Color.red);
		        	poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
		        	stmt_read.close();
					return false;
				}
	        
				return true;        
			}
			catch(Exception sqle) {
				sqle.printStackTrace();						
				System.out.println(sqle.getMessage());
				return false;	        
			}
		}
/**
 * Dispatches on tvrkalk_sifkalk: 1, 2, 4, 5 and 9 each have their own formula, while 3 and 7 share
 * refresh_kalk_3. Any other kind, such as 0 before a configuration is loaded, leaves every field
 * unchanged.
 */
private boolean refresh_kalk() {
	
	               if (tvrkalk_sifkalk == 1){
            		refresh_kalk_1();
             	  }
             	  if (tvrkalk_sifkalk == 2){
            		refresh_kalk_2();
             	  }
             	  if (tvrkalk_sifkalk == 3){
            		refresh_kalk_3();
             	  }
             	  if (tvrkalk_sifkalk == 3){
          		refresh_kalk_3();                		
 			   	  }
                	  if (tvrkalk_sifkalk == 4){                		
                		refresh_kalk_4();                		
 			   	  }
                	  if (tvrkalk_sifkalk == 5){                		
                		refresh_kalk_5();                		
 			   	  }
                	  if (tvrkalk_sifkalk == 7){                		
                	refresh_kalk_3();                		
 			   	  }
                	  if (tvrkalk_sifkalk == 9){                		
                	refresh_kalk_9();                		
 			   	  }
             	  
           return true;
}
/**
 * Kind 1 builds every surcharge on w_fakcije. The discount gives w_nabcije for display, but the
 * retail price does not subtract it. Example: k_fakcije 100, cost 5 P, margin 20 P, tax 25 P gives
 * w_jsumtro 5, w_jmpmarza (100+5)*0.20 = 21, w_jpdv (100+5+21)*0.25 = 31.5 and w_mpcije 157.5.
 */
private boolean refresh_kalk_1() {
                
	citaj_isnose_1();
    
    if (k_ozrab.getText().trim().toUpperCase().compareTo("P")== 0){
 	 	w_jfakrab=w_fakcije*w_fakrab/100;
	}else{
   		 w_jfakrab=w_fakrab;
   		}
   	w_nabcije=w_fakcije-w_jfakrab;

   	if (k_oztros1.getText().trim().toUpperCase().compareTo("P")== 0){
		
	 	w_jzavtro1=w_fakcije*w_zavtro1/100;
	}else{
		 w_jzavtro1=w_zavtro1;
		}
	
	if (k_oztros2.getText().trim().toUpperCase().compareTo("P")== 0){
		
	 	w_jzavtro2=w_fakcije*w_zavtro2/100;
	}else{
		 w_jzavtro2=w_zavtro2;
		}
	if (k_oztros3.getText().trim().toUpperCase().compareTo("P")== 0){
		
	 	w_jzavtro3=w_fakcije*w_zavtro3/100;
	}else{
		 w_jzavtro3=w_zavtro3;
		}
	
	w_jsumtro=w_jzavtro1+w_jzavtro2+w_jzavtro3;
	if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")== 0){
		
	 	w_jmpmarza=(w_fakcije+w_jsumtro)*w_mpmarza/100;
	}else{
		 w_jmpmarza=w_mpmarza;
		}

	// A P tax indicator applies w_pdv as a percentage of the pre-tax sum. Any other indicator,
	// including blank when read_por_1 found no rate, adds w_pdv as a fixed amount.
	if (tporstop_oznaka1.toUpperCase().compareTo("P")== 0){ 
	 	w_jpdv=(w_fakcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
	}else{
		 w_jpdv=w_pdv;
		}
	w_mpcije=w_fakcije+w_jsumtro+w_jmpmarza+w_jpdv;
   double pom=0;
   BigDecimal b=new BigDecimal(0);
   BigDecimal a=new BigDecimal(0);
   
   
   	       pom=w_mpcije;
		   // Rounds half-up to tvrkalk_decimale places through BigDecimal; with 2 places, 157.456
		   // becomes 157.46. The pet amount is added after rounding.
		   a=new BigDecimal(pom);
		   b=a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
		   w_mpcije=b.doubleValue();
	 
    w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());			           		

    // Writes every derived amount back into the fields. The next citaj_isnose_1 reads these
    // values, so the fields, not the w_* doubles, carry the state between refreshes.
    vrati_iznose_1();	

 	return true;
}
/**
 * Kind 2 takes the retail price as typed and only extracts the tax in it. With k_mpcije 125 and
 * w_pdv 25, w_pstp = 100*25/125 = 20 and w_jpdv = 125*20/100 = 25, so vrati_iznose_1 shows
 * k_vpcije = 100. The discount, costs and margin fields are rewritten with their current values.
 */
private boolean refresh_kalk_2() {

	citaj_isnose_1();
	w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
	w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
	double	w_pstp = 100 * w_pdv / (100+w_pdv);
 		double c_pom = w_mpcije * w_pstp / 100;
 		w_jpdv = c_pom;
 		Fun.MyDebug("porez="+w_jpdv+"-"+w_pdv);
    vrati_iznose_1();	
	return true;
}
/**
 * Kinds 3 and 7 build every surcharge on w_nabcije, the price after discount. Example: k_fakcije
 * 100 and 10 P give w_nabcije 90. Then cost 5 P gives 4.5, margin 20 P gives (90+4.5)*0.20 = 18.9,
 * tax 25 P gives (94.5+18.9)*0.25 = 28.35, and w_mpcije is 141.75.
 */
private boolean refresh_kalk_3() {
		
	citaj_isnose_1();
	
            try{
                double pom=w_fakrab;
	   	        BigDecimal a=new BigDecimal(pom);
	   	        a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
            }catch(Exception sqle){
            	w_fakrab=0;
            }
            
            try{
                double pom=w_fakcije;
	   	        BigDecimal a=new BigDecimal(pom);
	   	        a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
            }catch(Exception sqle){
            	w_fakcije=0;
            }
             
            try{
                double pom=w_jzavtro1;
	   	        BigDecimal a=new BigDecimal(pom);
	   	        a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
            }catch(Exception sqle){
            	w_jzavtro1=0;
            }
            
            try{
                double pom=w_jzavtro2;
	   	        BigDecimal a=new BigDecimal(pom);
	   	        a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
            }catch(Exception sqle){
            	w_jzavtro2=0;
            }
            
            try{
                double pom=w_mpmarza;
	   	        BigDecimal a=new BigDecimal(pom);
	   	        a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
            }catch(Exception sqle){
            	w_mpmarza=0;
            }
           if (Integer.parseInt(p_sifart)==820721){
        	   int i=0;
        	   Fun.MyDebug(i+"");
           }
          
            try{
                double pom=w_pdv;
	   	        BigDecimal a=new BigDecimal(pom);
	   	        a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
            }catch(Exception sqle){
            	w_pdv=0;
            }
            
    
    if (k_ozrab.getText().trim().toUpperCase().compareTo("P")== 0){
 	 	w_jfakrab=w_fakcije*w_fakrab/100;
	}else{
   		 w_jfakrab=w_fakrab;
   		}
   	// For kind 7 k_nabcije is editable, but it is overwritten here by w_fakcije minus the
   	// discount. The k_nabcije listener first turns the typed value into a percentage discount, so
   	// this recomputation gives back the same figure.
   	w_nabcije=w_fakcije-w_jfakrab;

   	if (k_oztros1.getText().trim().toUpperCase().compareTo("P")== 0){
		
	 	w_jzavtro1=w_nabcije*w_zavtro1/100;
	}else{
		 w_jzavtro1=w_zavtro1;
		}
	
	if (k_oztros2.getText().trim().toUpperCase().compareTo("P")== 0){
		
	 	w_jzavtro2=w_nabcije*w_zavtro2/100;
	}else{
		 w_jzavtro2=w_zavtro2;
		}
	if (k_oztros3.getText().trim().toUpperCase().compareTo("P")== 0){
		
	 	w_jzavtro3=w_nabcije*w_zavtro3/100;
	}else{
		 w_jzavtro3=w_zavtro3;
		}
	
	w_jsumtro=w_jzavtro1+w_jzavtro2+w_jzavtro3;
	if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")== 0){
		
	 	w_jmpmarza=(w_nabcije+w_jsumtro)*w_mpmarza/100;
	}else{
		 w_jmpmarza=w_mpmarza;
		}

	
	
	try{
        double pom=w_mpmarza;
  	        BigDecimal a=new BigDecimal(pom);
  	        a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
   }catch(Exception sqle){
   	w_jmpmarza=0;
   }
	
	
	if (tporstop_oznaka1.toUpperCase().compareTo("P")== 0){
	 	w_jpdv=(w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
	}else{
		 w_jpdv=w_pdv;
		}
	
	w_mpcije=w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv;
   double pom=0;
   BigDecimal b=new BigDecimal(0);
   BigDecimal a=new BigDecimal(0);
   
   // Rounding is wrapped so that an exception from it yields a retail price of 0 instead of
   // leaving the refresh.
   try{
	       pom=w_mpcije;
	       a=new BigDecimal(pom);
	       b=a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
		   w_mpcije=b.doubleValue();
   }catch(Exception sqle){
   	w_mpcije=0;
   }
	 
    w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());			           		
    vrati_iznose_1();	

 	return true;
}


/**
 * Kind 4 uses the same formula as kinds 3 and 7, based on w_nabcije. Its margin is usually preset
 * by the k_ozrab listener so that the margin restores the discount.
 */
private boolean refresh_kalk_4() {

	citaj_isnose_1();
	
    
    if (k_ozrab.getText().trim().toUpperCase().compareTo("P")== 0){
 	 	w_jfakrab=w_fakcije*w_fakrab/100;
	}else{
   		 w_jfakrab=w_fakrab;
   		}
   	w_nabcije=w_fakcije-w_jfakrab;
	
    	if (k_oztros1.getText().trim().toUpperCase().compareTo("P")== 0){
    		
    	 	w_jzavtro1=w_nabcije*w_zavtro1/100;
    	}else{
    		 w_jzavtro1=w_zavtro1;
    		}
    	
    	if (k_oztros2.getText().trim().toUpperCase().compareTo("P")== 0){
    		
    	 	w_jzavtro2=w_nabcije*w_zavtro2/100;
    	}else{
    		 w_jzavtro2=w_zavtro2;
    		}
    	if (k_oztros3.getText().trim().toUpperCase().compareTo("P")== 0){
    		
    	 	w_jzavtro3=w_nabcije*w_zavtro3/100;
    	}else{
    		 w_jzavtro3=w_zavtro3;
    		}
    	
    	w_jsumtro=w_jzavtro1+w_jzavtro2+w_jzavtro3;
    	if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")== 0){
    		
    	 	w_jmpmarza=(w_nabcije+w_jsumtro)*w_mpmarza/100;
    	}else{
    		 w_jmpmarza=w_mpmarza;
    		}

    	if (tporstop_oznaka1.toUpperCase().compareTo("P")== 0){
    	 	w_jpdv=(w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
    	}else{
    		 w_jpdv=w_pdv;
    		}
    	
    	w_mpcije=w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv;
       double pom=0;
       BigDecimal b=new BigDecimal(0);
       BigDecimal a=new BigDecimal(0);
    	       pom=w_mpcije;
    		   a=new BigDecimal(pom);
    		   b=a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
    		   w_mpcije=b.doubleValue();
    	 
        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());			           		
      	
        vrati_iznose_1();	

     	return true;
	}

/**
 * Kind 5 works in two steps. While k_jfakrab shows 0 it only computes the discount and w_nabcije,
 * writes both, and returns without a retail price. Once a discount amount exists, it runs the full
 * surcharge chain on w_nabcije as read from k_nabcije.
 */
private boolean refresh_kalk_5() {
		
	citaj_isnose_1();
	
	double pom_jfakrab=MyDouble.parseDouble(k_jfakrab.getText().trim()); 
   	  	if (pom_jfakrab == 0.00){
            if (k_ozrab.getText().trim().toUpperCase().compareTo("P")== 0){
         	 	w_jfakrab=w_fakcije*w_fakrab/100;
        	}else{
           		 w_jfakrab=w_fakrab;
           		}
            k_jfakrab.setValue(new Double(w_jfakrab));
           	w_nabcije=w_fakcije-w_jfakrab;
           	k_nabcije.setValue(new Double(w_nabcije));
           	return true;
   	  	}else{
   	  		
   	  		
      	// The else branch does not recompute w_jfakrab or w_nabcije. The values written by the
      	// k_ozrab listener or by puni_kalkulaciju are used as they stand.
      	if (k_oztros1.getText().trim().toUpperCase().compareTo("P")== 0){
        		
        	 	w_jzavtro1=w_nabcije*w_zavtro1/100;
        	}else{
        		 w_jzavtro1=w_zavtro1;
        		}
        	
        	if (k_oztros2.getText().trim().toUpperCase().compareTo("P")== 0){
        		
        	 	w_jzavtro2=w_nabcije*w_zavtro2/100;
        	}else{
        		 w_jzavtro2=w_zavtro2;
        		}
        	if (k_oztros3.getText().trim().toUpperCase().compareTo("P")== 0){
        		
        	 	w_jzavtro3=w_nabcije*w_zavtro3/100;
        	}else{
        		 w_jzavtro3=w_zavtro3;
        		}
        	
        	w_jsumtro=w_jzavtro1+w_jzavtro2+w_jzavtro3;
        	if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")== 0){
        		
        	 	w_jmpmarza=(w_nabcije+w_jsumtro)*w_mpmarza/100;
        	}else{
        		 w_jmpmarza=w_mpmarza;
        		}

        	if (tporstop_oznaka1.toUpperCase().compareTo("P")== 0){
        	 	w_jpdv=(w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
        	}else{
        		 w_jpdv=w_pdv;
        		}
        	
        	w_mpcije=w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv;
           double pom=0;
           BigDecimal b=new BigDecimal(0);
           BigDecimal a=new BigDecimal(0);
        	       pom=w_mpcije;
        		   a=new BigDecimal(pom);
        		   b=a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
        		   w_mpcije=b.doubleValue();
        	 
            w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());			           		
          	
            vrati_iznose_1();	

       		 
   	  	}
       return true;
    }
/**
 * Kind 9 computes nothing, so its fields keep whatever was loaded or typed.
 */
private boolean refresh_kalk_9() {

	return true;
}

/**
 * Copies every amount field into its w_* double. Each parse sits in its own try, so one unreadable
 * field only keeps its previous w_ value and does not stop the others. w_mpcijepet and w_vpcije
 * are not read; they are always derived.
 */
private boolean citaj_isnose_1() {
	
	try {
		 w_fakcije =MyDouble.parseDouble(k_fakcije.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
		try {
		 w_fakrab  =MyDouble.parseDouble(k_fakrab.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
		try {
		 w_jfakrab  =MyDouble.parseDouble(k_jfakrab.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_nabcije  =MyDouble.parseDouble(k_nabcije.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_zavtro1  =MyDouble.parseDouble(k_zavtro1.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_zavtro2  =MyDouble.parseDouble(k_zavtro2.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_zavtro3  =MyDouble.parseDouble(k_zavtro3.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_mpmarza  =MyDouble.parseDouble(k_mpmarza.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_mpcije  =MyDouble.parseDouble(k_mpcije.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_jzavtro1  =MyDouble.parseDouble(k_jzavtro1.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_jzavtro2  =MyDouble.parseDouble(k_jzavtro2.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_jzavtro3  =MyDouble.parseDouble(k_jzavtro3.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_jsumtro  =MyDouble.parseDouble(k_jsumtro.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_jmpmarza  =MyDouble.parseDouble(k_jmpmarza.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_pdv  =MyDouble.parseDouble(k_pdv.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        try {
		 w_jpdv  =MyDouble.parseDouble(k_jpdv.getText());
		} catch (Exception a) { 
		    a.printStackTrace(); 
		    System.out.println(a.getMessage()); 
		  }
        
    return true;
}
/**
 * Writes the derived amounts back. The inputs k_fakcije, k_fakrab, k_zavtro1..3 and k_mpmarza are
 * not written here. A single try covers all the writes, so an exception leaves the remaining
 * fields with their old values.
 */
private boolean vrati_iznose_1() {
        
        try{
        	k_jfakrab.setValue(new Double(w_jfakrab));
       	k_nabcije.setValue(new Double(w_nabcije));
    	k_mpcije.setValue(new Double(w_mpcije));
    	k_jzavtro1.setValue(new Double(w_jzavtro1));
    	k_jzavtro2.setValue(new Double(w_jzavtro2));
    	k_jzavtro3.setValue(new Double(w_jzavtro3));
    	k_jsumtro.setValue(new Double(w_jsumtro));
    	k_jmpmarza.setValue(new Double(w_jmpmarza));
    	k_jpdv.setValue(new Double(w_jpdv));
    	k_mpcijepet.setValue(new Double(w_mpcijepet));
    	// The price before tax is derived, not stored: 141.75 minus 28.35 shows 113.40.
    	k_vpcije.setValue(new Double(w_mpcije-w_jpdv));

       }catch(Exception a){System.out.println("Greska kod parse double - vrati_iznose_1 !! "); }
        
       
		return true;	
}	

/**
 * Copies the field texts into the parent's result slots. Slot 8 and s_jmpvrije receive the retail
 * price including pet, not k_mpcije. Slot 21 receives the calculation kind and slot 23 is always
 * 0. An exception stops the copying at that point, and later slots keep their values, which the
 * constructor zeroed.
 */
private boolean vrati_kalkulaciju(Mp62p02_1 parent) {
    
    try{
    	parent.s_formula=new Integer(Integer.parseInt(k_vrkalk.getText()));
       parent.s_kalkulacija_0=new Double(MyDouble.parseDouble(k_fakcije.getText()));
       parent.s_kalkulacija_1=new Double(MyDouble.parseDouble(k_fakrab.getText()));
       parent.s_kalkulacija_2=new Double(MyDouble.parseDouble(k_jfakrab.getText()));

       parent.s_kalkulacija_3=new Double(MyDouble.parseDouble(k_nabcije.getText()));
      
       parent.s_kalkulacija_4=new Double(MyDouble.parseDouble(k_zavtro1.getText()));
       parent.s_kalkulacija_5=new Double(MyDouble.parseDouble(k_zavtro2.getText()));
       parent.s_kalkulacija_6=new Double(MyDouble.parseDouble(k_zavtro3.getText()));
       parent.s_kalkulacija_7=new Double(MyDouble.parseDouble(k_mpmarza.getText()));
       parent.s_kalkulacija_8=new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
	
 	  	
       parent.s_kalkulacija_9=new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
       parent.s_kalkulacija_10=new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
       parent.s_kalkulacija_11=new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
       parent.s_kalkulacija_12=new Double(MyDouble.parseDouble(k_jsumtro.getText()));
       parent.s_kalkulacija_13=new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
    
       parent.s_kalkulacija_14=new Double(MyDouble.parseDouble(k_pdv.getText()));
       parent.s_kalkulacija_15=new Double(MyDouble.parseDouble(k_jpdv.getText()));
    
       parent.s_kalkulacija_16= new String(k_ozrab.getText());
       parent.s_kalkulacija_17= new String(k_oztros1.getText());
       parent.s_kalkulacija_18= new String(k_oztros2.getText());
       parent.s_kalkulacija_19= new String(k_oztros3.getText());
       parent.s_kalkulacija_20= new String(k_ozmpmar.getText());
       parent.s_kalkulacija_21= tvrkalk_sifkalk;
       parent.s_kalkulacija_22=new Double(MyDouble.parseDouble(l_art_pet.getText()));
       parent.s_kalkulacija_23=new Double(0.00);
   	
       
       // A second, named set of parent fields repeats the per-unit amounts already placed in the
       // numbered slots.
       parent.s_jfakvrije=new Double(MyDouble.parseDouble(k_fakcije.getText()));
       parent.s_jnabvrije=new Double(MyDouble.parseDouble(k_nabcije.getText()));
       parent.s_jrabat=new Double(MyDouble.parseDouble(k_jfakrab.getText()));
       parent.s_jtros1=new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
       parent.s_jtros2=new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
       parent.s_jtros3=new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
       parent.s_jmpmarza=new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
       parent.s_stopapor= new Double(MyDouble.parseDouble(k_pdv.getText()));
       parent.s_jmpvrije= new Double(MyDouble.parseDouble(k_mpcijepet.getText()));

        }catch(Exception a){System.out.println("Greska kod parse double - vrati_kalkulaciju() !!"); }
         
        
		return true;	
}

/**
 * Turns a typed retail price back into a margin. Kinds 2, 5 and 9 are left alone. Example with
 * w_pdv 25: k_mpcije 141.75 gives w_pstp 20, tax 28.35 and net 113.4. Against a base of 94.5
 * (w_nabcije plus costs), the margin is 18.9, or 20 percent when the indicator is P.
 */
private boolean ctrl_mpcije() {
        if (tvrkalk_sifkalk == 9){
        	return true;
        }else if (tvrkalk_sifkalk == 2){
        	return true;
        }else if (tvrkalk_sifkalk == 5){
        	return true;
        }else{
        double w_pstp,c_pom,c_pom1,c_pom2,c_pom3,c_pom4;
        w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
        w_pstp = 100 * w_pdv / (100+w_pdv);
        c_pom = w_mpcije * w_pstp / 100;
        c_pom1= w_mpcije - c_pom; // NETO
    	// Kind 1 measures the margin against w_fakcije plus costs, and kinds 3, 4 and 7 against
    	// w_nabcije plus costs, matching the base their refresh formulas use. The w_ values come
    	// from the last citaj_isnose_1, not from the fields at this moment.
    	c_pom2=w_fakcije+w_jzavtro1+w_jzavtro2+w_jzavtro3;
    	if (tvrkalk_sifkalk == 3 || tvrkalk_sifkalk == 7 || tvrkalk_sifkalk == 4){
    		c_pom2=w_nabcije+w_jzavtro1+w_jzavtro2+w_jzavtro3;
    	}
    	c_pom3=c_pom1-c_pom2; //MARZA
    	c_pom4 = 0;
    	// A blank margin indicator is treated as P and written back as P. Any other letter makes
    	// the margin a fixed amount and writes F.
    	if ((k_ozmpmar.getText().trim().toUpperCase().compareTo("P")== 0) || (k_ozmpmar.getText().trim().toUpperCase().compareTo("")== 0)){
    			try{
    				c_pom4=c_pom3/c_pom2*100;
    			}catch(Exception a){
    				c_pom4=0;
    			}
    		w_mpmarza = c_pom4;
    		k_ozmpmar.setValue(new String("P"));
    	} else {
    		w_mpmarza = c_pom3;
    		k_ozmpmar.setValue(new String("F"));
    	}
    	try{
            double pom=w_mpmarza;
      	        BigDecimal a=new BigDecimal(pom);
      	        a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
       }catch(Exception sqle){
       	w_mpmarza=0;
       }
    	
    	// refresh_kalk then rebuilds the price from this margin and rounds it, so the field may
    	// differ from the typed value by the rounding to tvrkalk_decimale.
    	k_mpmarza.setValue(new Double(w_mpmarza));
    	refresh_kalk();
     
        }
        return true;
       }
/**
 * Loads the starting values. It tries the article's current price and its receipt; failing that,
 * when Fun.GetChk option 18 returns 1 it uses the latest supplier receipt, and otherwise it clears
 * the fields and sets prvi_ulaz. It then recomputes, replaces the retail price with p_fakcije and
 * derives the margin from it.
 */
private boolean read_calc() {
        
    	try {
             	Fun.MyDebug("nema stavke donosim zadnju kalkulaciju");
            // citaj_cijenu returns true on a price row and also on any exception, so citaj_primku
            // runs in both cases.
            if (citaj_cijenu()){
    			citaj_primku();
    		}
    		else{
    		
	    		int w_dali_cijene_dob=Fun.GetChk(con,p_poduzece,"Mp25p01",18);
	    		if (w_dali_cijene_dob != 1){
	    			Fun.MyDebug("FATAL ERROR NE POSTOJI KALKULACIJA NI KALK_DOB ZA ARTIKAL"+p_sifart);
	    			prvi_ulaz=1;
	    			k_fakcije.setValue(new Double(0.00));
		    		k_fakrab.setValue(new Double(0.00));
		    		k_zavtro1.setValue(new Double(0.00));
		    		k_zavtro2.setValue(new Double(0.00));
		    		k_zavtro3.setValue(new Double(0.00));
		    		k_mpmarza.setValue(new Double(0.00));
		    		k_mpcije.setValue(new Double(0.00));
		    		k_jpdv.setValue(new Double(0.00));
		    		k_ozrab.setValue(new String("P"));
		    		k_oztros1.setValue(new String(""));
		    		k_oztros2.setValue(new String(""));
		    		k_oztros3.setValue(new String(""));
		    		k_ozmpmar.setValue(new String(""));
		    		k_vrkalk.setValue(new Integer(0));
	    			
	    		}
	    		else{
		    		// Returns false before the refresh and the p_fakcije override when no supplier
		    		// receipt exists, so the fields stay as loaded.
		    		if (!read_calc_dob()) return false;
	    		
	    		}
    		}
	     
    	} catch(Exception sqle) {
		  			sqle.printStackTrace();						
					System.out.println(sqle.getMessage());						
	 	}
	 // Captured after loading and before the p_fakcije override, so the margin and amount as
	 // stored are kept.
	 stara_mpmarza=MyDouble.parseDouble(k_mpmarza.getText().trim());
	 stara_mpmarza_izn=MyDouble.parseDouble(k_jmpmarza.getText().trim());
	
	refresh_kalk(); 
	// Throws NumberFormatException if p_fakcije is not numeric, and that exception leaves
	// read_calc and the constructor.
	k_mpcije.setValue(MyDouble.parseDouble(p_fakcije.trim()));
	ctrl_mpcije();
	 
	 
	 return true;
	   
}

/**
 * Reads the receipt line named by p_bropri and p_brstapri from the price year and passes it to
 * puni_kalkulaciju. When no line matches, both numbers are set to "0", which sends
 * puni_kalkulaciju into its reset branch instead of reading an empty ResultSet.
 */
private boolean citaj_primku(){
           
    	try{
 	  		String sql=(	"select *             from tprista_mp   where poduzece  = "+p_poduzece+
							"   and siftrg    = "+p_trgovina+
							"   and godpri    = "+tcijene_godina+
							"   and bropri    = "+p_bropri+				
							"   and brstapri  = "+p_brstapri);
    		try	{
    			// A price year earlier than the session year, or a year that cannot be parsed,
    			// marks the calculation as the first entry for this year.
    			if (Integer.parseInt(tcijene_godina) < Integer.parseInt(p_godina))
    				prvi_ulaz=1;
    		}catch(Exception sqle){	prvi_ulaz=1;	}
        		Fun.MyDebug("====citaj_primku()====>"+sql);
    		Statement stmt_read =con. createStatement();
    		ResultSet rs = stmt_read.executeQuery(sql); 
    		if (rs.next()){
    			puni_kalkulaciju(rs);
    		}else{
           			p_bropri="0";
               	p_brstapri="0";
           			puni_kalkulaciju(rs);
    		}
    		
    		rs.close();
            stmt_read.close(); 
    	}
    	catch(Exception sqle){
  			sqle.printStackTrace();						
			System.out.println(sqle.getMessage());						
 		}
        	   
       return true;	
    }

/**
 * Reads the article's current price row for this store. It stores the receipt number, line and
 * year the price came from, and shows cijena1 in k_mpcije and in l_art_zcije1. Returns false only
 * when no row exists.
 */
private boolean citaj_cijenu() {
    	 try{
    		 
    	  		String sql=("select bropri,brstapri,datpri,cijena1   from tcijene       where poduzece  = "+p_poduzece+
    			 "   and siftrg    = "+p_trgovina+
    			 "   and sifart    = "+p_sifart );
    	  		
    	        	Statement stmt_read =con. createStatement();
    	        	ResultSet rs = stmt_read.executeQuery(sql); 
    	        	tcijene_godina=p_godina;
    	        	String ppp_datpri="";
    			    if (rs.next()) {
    			    	p_bropri   = rs.getString(1);
    			    	p_brstapri = rs.getString(2);
    			    	try {
    			    		ppp_datpri = rs.getString(3);
    			    	} catch (Exception sqlf) {
    			    		ppp_datpri=""; 
    			    	}
    			    	// The year is the first four characters of the datpri text. A null or
    			    	// shorter value throws, and the catch below returns true with p_bropri and
    			    	// p_brstapri already taken from the row.
    			    	tcijene_godina = ppp_datpri.substring(0,4);
    			    	k_mpcije.setValue(new Double(rs.getDouble(4)));
    			    	l_art_zcije1.setValue(new Double(rs.getDouble(4)));
    			    	return true;
    			    }else {
    			    	rs.close();
    			    	stmt_read.close();
			        	return false;
    			    }
    			
    		}catch(Exception sqle) {
    			sqle.printStackTrace();						
    			System.out.println(sqle.getMessage());						
    			return true;
    		}
    	  		
    	  		
    	    }
        
    	 /**
    	  * Finds the newest receipt line for this article and store dated on or before p_datpri,
    	  * using only promotion codes whose tvrprom row has avans = 0, and loads it through
    	  * puni_kalkulaciju_dob. Returns false when there is none, and true after an exception.
    	  */
    	 private boolean read_calc_dob() {
    		    String sql;
    		 	String w_where="";
    	   		int tvrprom_avans=0;
    	  		
    			try {
    				
    				if (tvrprom_avans == 9){
        				w_where += "   and   t4.sifprom  = "+Mp25p01_1.tvrprom_sifprom;
        			}else{
        				w_where += "   and   t4.sifprom in (select sifprom from tvrprom where avans = 0 and  poduzece = "+p_poduzece+") ";
        			}
    				
    				try {    		   	
    					ddd=p_datpri; 
    		   		dday=ddd.substring(0,2); 
    		   		dmonth=ddd.substring(3,5);
    		   		dyear=ddd.substring(6);
    				
    				} catch (Exception sqlf) {
    					System.out.println(sqlf);
    				}
    				
    			   novi_datum=dyear+"-"+dmonth+"-"+dday;
    			   // Replaces the shared static connection before querying, which also affects
    			   // every later query in this class.
    			   con =IniXml.getConnection();
    			   // Ordered by datpri and then bropri descending, so only the newest line is
    			   // taken; for two receipts on the same date, the higher receipt number wins.
    			   sql="select t1.*             from v_tprista_mp t1 ,  c_tprigla_mp t4  where t1.poduzece  = "+p_poduzece+
  					"   and t1.siftrg    = "+p_trgovina+
  					"   and t1.sifart    = "+p_sifart+	
  					"   and   t1.poduzece = t4.poduzece "+
  				    "   and   t1.siftrg   = t4.siftrg     "+
  				    "   and   t1.godpri   = t4.godpri     "+
  				    "   and   t1.bropri   = t4.bropri     "+
  				    "   and   t4.datpri <=  '"+novi_datum+"'"+
		   					  ""+w_where+
  					" order by datpri desc, bropri desc ";
    			   
  			   	Fun.MyDebug("====read_calc_dob()====>"+sql);
  			  	Statement stmt_read = con.createStatement();
  				ResultSet rs = stmt_read.executeQuery(sql); 
  			    if (rs.next()) {
  	        		 puni_kalkulaciju_dob(rs);
  	        		 prvi_ulaz=0;
  	        		rs.close();
  			    	stmt_read.close(); 
  				}else {
  					Fun.MyDebug("nema cijene ni cijene dobavlja\u010da za artikal "+p_sifart);
  					return false;
  				}
    		        
    			}
    			catch(Exception sqle) {
    					sqle.printStackTrace();						
    					System.out.println(sqle.getMessage());						
    			}
    	 		
    			stara_mpmarza=MyDouble.parseDouble(k_mpmarza.getText().trim());
    			return true;
    		}
    	
    	 

/**
 * Fills the inputs from a receipt row by column position. A receipt number and line both "0" means
 * there is no receipt; the fields are then cleared, the kind is set to 3 with its switches loaded,
 * and rs is not read. Every failure is printed and still returns true.
 */
private boolean puni_kalkulaciju(ResultSet rs) {
            Fun.MyDebug("---------------USAOOOOOOO---------");
    	 
    	 if ((Integer.parseInt(p_bropri) == 0) && (Integer.parseInt(p_brstapri) == 0)){
    		
    		k_fakcije.setValue(new Double(0.00));
    		k_fakrab.setValue(new Double(0.00));
    		k_zavtro1.setValue(new Double(0.00));
    		k_zavtro2.setValue(new Double(0.00));
    		k_zavtro3.setValue(new Double(0.00));
    		k_mpmarza.setValue(new Double(0.00));
    		k_jpdv.setValue(new Double(0.00));
    		k_ozrab.setValue(new String("P"));
    		k_oztros1.setValue(new String(""));
    		k_oztros2.setValue(new String(""));
    		k_oztros3.setValue(new String(""));
    		k_ozmpmar.setValue(new String(""));
    		k_vrkalk.setValue(new Integer(3));
    		ctrl_tvrkalk();
   			k_fakcije.requestFocus();
    	    return true;
    	 }
    	 try{
    		 Fun.MyDebug("---------------pUNIM PODATKE---------");
        	// Positions used: 10 kind, 11 price, 12 discount, 14/16/18 the three costs with their
        	// indicators in 15/17/19, 20 margin with its indicator in 21, 24 tax amount and 25
        	// last price. The discount indicator is not read; it is always set to P.
        	k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
        	k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
		 	k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
  			k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
  			k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
  			
  			// The stored retail price includes the pet amount, so it is removed: an mpcije of
  			// 12.50 with pet 0.50 loads 12.00 into k_mpcije.
  			double p_1=rs.getDouble("mpcije");
  			double p_2=rs.getDouble("pet");
  			double p_3=p_1-p_2;
  			
  			k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
        	k_mpcije.setValue(new Double(p_3));
        	l_art_zcije1.setValue(new Double(Double.parseDouble(rs.getString(25))));
        	old_kalk_pdv=Fun.myGetDouble(rs,"jporez");
        	k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
    	    k_ozrab.setValue(new String("P"));
    	    k_oztros1.setValue(new String(rs.getString(15)));
    	    k_oztros2.setValue(new String(rs.getString(17)));
    	    k_oztros3.setValue(new String(rs.getString(19)));
    	    k_ozmpmar.setValue(new String(rs.getString(21)));
      	    k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));
      	   
            // Loads the switches of the stored kind, so the later refresh uses the matching
            // formula.
            ctrl_tvrkalk();
            int pom_vrkalk=Integer.parseInt(k_vrkalk.getText().trim());
            Fun.MyDebug("---------------pVRSTA KALK---------"+(pom_vrkalk));
            // Kind 5 also restores the stored discount amount, the w_nabcije value and the margin
            // amount, because refresh_kalk_5 reads them from the fields. A stored discount amount
            // of 0 is recomputed from k_fakcije and k_fakrab, the first step refresh_kalk_5 would
            // take.
            if (pom_vrkalk==5){
            	
            	k_jfakrab.setValue(new Double(Fun.myGetDouble(rs,"jrabat")));
            	k_nabcije.setValue(new Double(Fun.myGetDouble(rs,"jnabvrije")));
            	k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs,"jmpmarza")));
            	
            	try{
           		 w_fakcije =MyDouble.parseDouble(k_fakcije.getText());
           		} catch (Exception a) { 
           		    a.printStackTrace(); 
           		    System.out.println(a.getMessage()); 
           		  }
           		try {
           		 w_fakrab  =MyDouble.parseDouble(k_fakrab.getText());
           		} catch (Exception a) { 
           		    a.printStackTrace(); 
           		    System.out.println(a.getMessage()); 
           		  }
           		try {
           		 w_jfakrab  =MyDouble.parseDouble(k_jfakrab.getText());
           		} catch (Exception a) { 
           		    a.printStackTrace(); 
           		    System.out.println(a.getMessage()); 
           		  }
                   try {
           		 w_nabcije  =MyDouble.parseDouble(k_nabcije.getText());
           		} catch (Exception a) { 
           		    a.printStackTrace(); 
           		    System.out.println(a.getMessage()); 
           		  }
            	
                double pom_jfakrab=MyDouble.parseDouble(k_jfakrab.getText().trim()); 
           	  	if (pom_jfakrab == 0.00){
                    if (k_ozrab.getText().trim().toUpperCase().compareTo("P")== 0){
                 	 	w_jfakrab=w_fakcije*w_fakrab/100;
                	}else{
                   		 w_jfakrab=w_fakrab;
                   		}
                    k_jfakrab.setValue(new Double(w_jfakrab));
                   	w_nabcije=w_fakcije-w_jfakrab;
                   	k_nabcije.setValue(new Double(w_nabcije));
           	  	}
            }
     	   
      	    // Reads sifpart from the same row, so the query must return that column.
      	    poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = "+rs.getString("sifpart")));
      	   
      	         	k_fakcije.requestFocus();
      	  		
  		}catch(Exception sqle){
  			sqle.printStackTrace();						
			System.out.println(sqle.getMessage());						
 		}
    	
  	  return true;
}

/**
 * Same positional mapping and kind 5 handling as puni_kalkulaciju, for a row from the supplier
 * receipt query. It has no reset branch, so it always reads rs.
 */
private boolean puni_kalkulaciju_dob(ResultSet rs) {
            try{
       		 Fun.MyDebug("---------------pUNIM PODATKE---------");
           	k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
           	k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
   		 	k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
     		k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
     		k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
     		
     		double p_1=rs.getDouble("mpcije");
  			double p_2=rs.getDouble("pet");
  			double p_3=p_1-p_2;
     		
     		k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
           	k_mpcije.setValue(new Double(p_3));
           	l_art_zcije1.setValue(new Double(Double.parseDouble(rs.getString(25))));
           	old_kalk_pdv=Fun.myGetDouble(rs,"jporez");
           	k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
       	    k_ozrab.setValue(new String("P"));
       	    k_oztros1.setValue(new String(rs.getString(15)));
       	    k_oztros2.setValue(new String(rs.getString(17)));
       	    k_oztros3.setValue(new String(rs.getString(19)));
       	    k_ozmpmar.setValue(new String(rs.getString(21)));
         	    k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));
         	   
               ctrl_tvrkalk();
               int pom_vrkalk=Integer.parseInt(k_vrkalk.getText().trim());
               Fun.MyDebug("---------------pVRSTA KALK---------"+(pom_vrkalk));
               if (pom_vrkalk==5){
               	
               	k_jfakrab.setValue(new Double(Fun.myGetDouble(rs,"jrabat")));
               	k_nabcije.setValue(new Double(Fun.myGetDouble(rs,"jnabvrije")));
               	k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs,"jmpmarza")));
               	
               	try{
              		 w_fakcije =MyDouble.parseDouble(k_fakcije.getText());
              		} catch (Exception a) { 
              		    a.printStackTrace(); 
              		    System.out.println(a.getMessage()); 
              		  }
              		try {
              		 w_fakrab  =MyDouble.parseDouble(k_fakrab.getText());
              		} catch (Exception a) { 
              		    a.printStackTrace(); 
              		    System.out.println(a.getMessage()); 
              		  }
              		try {
              		 w_jfakrab  =MyDouble.parseDouble(k_jfakrab.getText());
              		} catch (Exception a) { 
              		    a.printStackTrace(); 
              		    System.out.println(a.getMessage()); 
              		  }
                      try {
              		 w_nabcije  =MyDouble.parseDouble(k_nabcije.getText());
              		} catch (Exception a) { 
              		    a.printStackTrace(); 
              		    System.out.println(a.getMessage()); 
              		  }
               	
                   double pom_jfakrab=MyDouble.parseDouble(k_jfakrab.getText().trim()); 
              	  	if (pom_jfakrab == 0.00){
                       if (k_ozrab.getText().trim().toUpperCase().compareTo("P")== 0){
                    	 	w_jfakrab=w_fakcije*w_fakrab/100;
                   	}else{
                      		 w_jfakrab=w_fakrab;
                      		}
                       k_jfakrab.setValue(new Double(w_jfakrab));
                      	w_nabcije=w_fakcije-w_jfakrab;
                      	k_nabcije.setValue(new Double(w_nabcije));
              	  	}
               }
        	   
         	    poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = "+rs.getString("sifpart")));
         	   
         	         	k_fakcije.requestFocus();
         	  		
     		}catch(Exception sqle){
     			sqle.printStackTrace();						
    			System.out.println(sqle.getMessage());						
     		}
       	
     	  return true;
}



/**
 * Returns true without examining any field.
 */
private boolean ctrl_marza_robgrup() {
	 return true;
}
/**
 * Rewrites k_mpcije with its own parsed value, which reformats it through the field's
 * DecimalFormat, then derives the margin and recomputes the price. Exceptions are printed and the
 * method still returns true.
 */
private boolean zaokruzi_cijenu() {
    	
    	try{
		
         double d_cije=MyDouble.parseDouble(k_mpcije.getText());
     
         k_mpcije.setValue(new Double(d_cije));
         ctrl_mpcije();
         refresh_kalk();
	   } catch(Exception sqle) {
		  			sqle.printStackTrace();						
					System.out.println(sqle.getMessage());						
	        }		
        
   return true;	
}
		/**
		 * Static entry point that takes the parent as a second argument. It sets the first eleven
		 * parameters, the settings and the connection, and the constructor then repeats all of
		 * these. args needs at least 14 entries because the constructor reads up to index 13.
		 */
		public static void main(String[] args,Mp62p02_1 parent)throws ParseException {
					           
        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];
        p_sifart=args[7];
        p_bropri=args[8];
        p_brstapri=args[9];
        p_datpri=args[10];

		try {
	  		
      			IniXml.IniXml();
			} catch (Exception ep) {
	  			ep.printStackTrace();
			}
	         helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	        databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	         pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	        acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
	        dbDriver=IniXml.opcije.get("dbDriver", "N/A");
	         dbUrl=IniXml.opcije.get("dbUrl", "N/A");
	         dbUser=IniXml.opcije.get("dbUser", "N/A");
	         dbPassword=IniXml.opcije.get("dbPassword", "N/A");
	        
		try {
				String databaseDriverName=dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con =DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  		}catch (Exception sqle) {
	  			sqle.printStackTrace();
	  			System.out.println(sqle.getMessage());						
	  		}	
          
	  		  
		tf=new Mp62p02_Kalk(args,parent);
  			// Copies the results straight after construction, so the parent receives the values
  			// computed from the loaded calculation and p_fakcije.
  			tf.vrati_kalkulaciju(parent);
  
  		
	}
	  	
	 
}
