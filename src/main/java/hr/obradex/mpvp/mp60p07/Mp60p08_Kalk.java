/*
 * Builds a per-article price calculation: it fills JFormattedTextField inputs from the article,
 * tax-rate and calculation-type tables, derives each amount from the one before, and hands the
 * result to the static s_kalkulacija_* and s_j* fields of Mp60p08. The constructor reads sixteen
 * arguments, loads settings through IniXml and opens the JDBC connection kept in static con. It
 * then calls read_art_1, read_por_1 and read_calc in that order, because each one needs values the
 * previous one stored. Focus listeners chain the fields: a field skips itself when its tvrkalk_*
 * flag is 0, checks its value on focus loss and moves focus on, and most of them call
 * refresh_kalk, which picks a refresh_kalk_N variant by tvrkalk_sifkalk. Variants 1 to 5 read the
 * fields into w_* doubles with citaj_isnose_1, compute, and write back with vrati_iznose_1.
 */
package hr.obradex.mpvp.mp60p07;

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

/**
 * Implements ActionListener, but its own actionPerformed does nothing; the buttons get separate
 * anonymous listeners in the constructor.
 */
public class Mp60p08_Kalk implements ActionListener{

	/**
	 * Integer format with grouping turned off, created in the constructor; no field in this class
	 * is bound to it.
	 */
	private NumberFormat cijeli_brojevi;	
	/**
	 * Base name of the help PDF; the whelp button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public static String w_prghelp=new String("Mp60p08_Kalk");

	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";
	
	/**
	 * Connection settings filled from IniXml.opcije by both the constructor and main; any key
	 * missing from the settings comes back as "N/A".
	 */
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	
	/**
	 * Shared by every instance and by main; every query in this class goes through it, so it must
	 * be open before read_art_1, read_por_1 and ctrl_tvrkalk run.
	 */
	public static Connection con; // konekcija na bazu
	
	/**
	 * These p_* values are static, so each new instance overwrites the values of the last one from
	 * its args array.
	 */
	public static String p_poduzece= new String("0");// default
	public static String p_nivo= new String("0");// default
	public static String p_skladiste= new String("0");// default
	public static String p_trgovina= new String("0");// default
	public static String p_godina= new String("0");// default
	public static String p_status= new String("0");// default
	public static String p_operater= new String("");// default
	public static String p_sifpart= new String("0");// default
	public static String p_sifart= new String("0");// default
	public static String p_bropri= new String("0");// default
	public static String p_brstapri= new String("0");// default
	public static String p_datpri= new String("");// default
	public static String p_fakcije= new String("0");// default
	public static String p_rabat= new String("0");// default
	/**
	 * Number of the calculation type to load; read_calc puts it into k_vrkalk so that ctrl_tvrkalk
	 * can find the matching tkalkset row.
	 */
	public static int p_vrkalk= 0;// default
	public static String p_mpcije= new String("0");// default	
	
	/**
	 * Status line for validation and lookup messages; listeners and read methods set its text,
	 * most of them in red.
	 */
	protected JLabel poruka;

	/**
	 * Error text field; no method in this class writes or reads it.
	 */
	public String werrmsg="";
      
	/**
	 * Input and result fields; per-unit fields whose names contain a "j" hold amounts derived from
	 * the percent-or-fixed pairs (value field plus one-letter marker field).
	 */
	public JFormattedTextField k_vrkalk;	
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
	
	/**
	 * Derived amounts that refresh_kalk_1/3/4/5 compute and vrati_iznose_1 writes back; the user
	 * never edits them.
	 */
	public JFormattedTextField k_jzavtro1;
	public JFormattedTextField k_jzavtro2;
	public JFormattedTextField k_jzavtro3;
	public JFormattedTextField k_jsumtro;
	public JFormattedTextField k_jmpmarza;
	public JFormattedTextField k_vpcije;
	
	public JFormattedTextField k_pdv;
	public JFormattedTextField k_jpdv;
	public JFormattedTextField k_jmpcije;
	
	/**
	 * Article display fields filled after read_art_1; l_art_pet also feeds the additive amount
	 * added after rounding, and zaokruzi_cijenu picks its rule from it.
	 */
	public JFormattedTextField l_art_sifra1;
	public JFormattedTextField l_art_naziv1;
	public JFormattedTextField l_art_porez1;
	public JFormattedTextField l_art_zcije1;
	public JFormattedTextField l_art_pet;
	
	/**
	 * read_por_1 declares local variables with these same names, so its date parsing does not
	 * write these static fields.
	 */
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	
	/**
	 * Instance built by main, on which main then runs refresh_kalk and vrati_kalkulaciju.
	 */
	public static Mp60p08_Kalk tf; 
	
	public final JButton wok;
	public final JButton wcancel;
	/**
	 * Set to 1 when a required invoice price is zero or the rabat marker is invalid; the k_mpcije
	 * focus-lost handler resets it to 0 and skips its own required-price check in that pass.
	 */
	public int kontrola_polja=0;
	
	/* Sifarnik  tkalkset */
	public static int tvrkalk_sifkalk;
	public int tvrkalk_fakcije;
	public int tvrkalk_rabat;
	public int tvrkalk_tropri;
	public int tvrkalk_troamb;
	public int tvrkalk_troost;
	public int tvrkalk_marza;
	public int tvrkalk_mpcije;
	public int tvrkalk_decimale;
	
	/**
	 * Working copies of the field values: citaj_isnose_1 parses them from the fields, the refresh
	 * methods compute on them, and vrati_iznose_1 writes them back.
	 */
	public double w_fakcije;
	public double w_fakrab;
	public double w_jfakrab;
	public double w_nabcije;
	public double w_zavtro1;
	public double w_zavtro2;
	public double w_zavtro3;
	public double w_mpmarza;
	public double w_mpcije;
	public double w_vpcije;
	public double w_mpcijepet;
	
	public double w_jzavtro1;
	public double w_jzavtro2;
	public double w_jzavtro3;
	public double w_jsumtro;
	
	public double w_jmpmarza;
	public double w_pdv;
	public double w_jpdv;
	
	public double d_fakcije;
	public double d_fakrab;
	public double d_jfakrab;
	public double d_nabcije;
	public double d_zavtro1;
	public double d_zavtro2;
	public double d_zavtro3;
	public double d_mpmarza;
	public double d_mpcije;
	public double d_vpcije;
	public double d_mpcijepet;
	
	
	public double d_jzavtro1;
	public double d_jzavtro2;
	public double d_jzavtro3;
	public double d_jsumtro;
	public double d_jmpmarza;
	public double d_pdv;
	public double d_jpdv;
	/* Sifarnik  tporstop */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	/* Sifarnik  tartikli */
	public String tartikli_nazart1;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	
	/**
	 * old_kalk_pdv is only written to the debug log; ppp1 is a scratch value that each focus
	 * listener overwrites with the number it is checking.
	 */
	public double old_kalk_pdv=0;  // stari pdv
	public double ppp1=0;  
	public static String tcijene_godina = "0"; 
	
	/**
	 * prvi_ulaz is set to 1 by read_calc; nothing in this class reads either field.
	 */
	public int dali_zuta = 0;  
	public int prvi_ulaz = 0;  
	
	/**
	 * Margin bounds and proposed margin for the article's group. read_art_1 resets them to 0, 9999
	 * and 0 and then replaces them from trobgrup_ctrl; read_calc uses w_ctrl_marza_pr as the
	 * starting margin.
	 */
	public double w_ctrl_marza_od = 0.0;
	public double w_ctrl_marza_pr = 0.0;
	public double w_ctrl_marza_do = 9999.0;
	/**
	 * Read from ttrgovin by read_art_1 only when the group has a nonzero proposed margin.
	 */
	public double w_marza_var = 0.0;
	public double stara_mpmarza = 0.0;
	public double stara_mpmarza_izn = 0.0;
	public int dali_zelena = 0; 
	
	/**
	 * w_dali_kontrola_plava and w_robgrup_voce come from Fun.GetChk and Fun.GetCheck in the
	 * constructor and are read by ctrl_voće.
	 */
	public int w_dali_cijene_dob = 1;
	public int w_dali_kontrola_plava = 0;
	public String w_robgrup_voce = "";
	public boolean w_dali_je_voce = false;
	
	/**
	 * Expects args with at least 16 entries: entries 0 to 10 are the context, 11 to 15 are
	 * partner, invoice price, rabat, calculation type and price; fewer entries throw
	 * ArrayIndexOutOfBoundsException. It builds the fields, loads the article and tax rate, and
	 * computes a first result through read_calc.
	 */
	public Mp60p08_Kalk (String args[]) throws ParseException  {
		
		p_poduzece= args[0];
		p_nivo= args[1];
		p_skladiste= args[2];
		p_trgovina= args[3];
		p_godina= args[4];
		p_status= args[5];
		p_operater= args[6];
		p_sifart= args[7];
		p_bropri= args[8];
		p_brstapri= args[9];
		p_datpri= args[10];
		
		p_sifpart= args[11];
		p_fakcije= args[12];
		p_rabat= args[13];
		// Trimmed before parsing; a non-numeric value throws NumberFormatException out of the
		// constructor.
		p_vrkalk=Integer.parseInt((args[14]).trim());
		p_mpcije= args[15];		
		
		tcijene_godina = p_godina;
  
		 // A failure here is only printed, and the settings below are still read from
		 // IniXml.opcije.
		 try {  
			 IniXml.IniXml();
		 } catch (Exception ep) {
			 ep.printStackTrace();
		  }
		
		 helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
			dbDriver=IniXml.opcije.get("dbDriver","N/A");
			dbUrl=IniXml.opcije.get("dbUrl","N/A");
			dbUser=IniXml.opcije.get("dbUser","N/A");
			dbPassword=IniXml.opcije.get("dbPassword","N/A");

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER) ;
		poruka.setForeground (Color.red) ;
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		// Loading the driver class by name registers it with DriverManager before getConnection;
		// on failure the error is only printed and con keeps its previous value.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		w_dali_kontrola_plava=Fun.GetChk(con,p_poduzece,"Mp25p01",19);
		
		w_robgrup_voce=Fun.GetCheck(con,p_poduzece,"Mp25p13","ROBGRUP_VOCE").trim();
		
		// Resets every published output to zero or empty, so values from an earlier run are not
		// handed on if this run stops early.
		Mp60p08.s_kalkulacija_0= new Double(0);
		Mp60p08.s_kalkulacija_1= new Double(0);
		Mp60p08.s_kalkulacija_2= new Double(0);
		Mp60p08.s_kalkulacija_3= new Double(0);
		Mp60p08.s_kalkulacija_4= new Double(0);
		Mp60p08.s_kalkulacija_5= new Double(0);
		Mp60p08.s_kalkulacija_6= new Double(0);
		Mp60p08.s_kalkulacija_7= new Double(0);
		Mp60p08.s_kalkulacija_8= new Double(0);
		
		Mp60p08.s_kalkulacija_9= new Double(0);
		Mp60p08.s_kalkulacija_10= new Double(0);
		Mp60p08.s_kalkulacija_11= new Double(0);
		Mp60p08.s_kalkulacija_12= new Double(0);
		Mp60p08.s_kalkulacija_13= new Double(0);
		Mp60p08.s_kalkulacija_14= new Double(0);
		Mp60p08.s_kalkulacija_15= new Double(0);
		Mp60p08.s_kalkulacija_16= new String("");
		Mp60p08.s_kalkulacija_17= new String("");
		Mp60p08.s_kalkulacija_18= new String("");
		Mp60p08.s_kalkulacija_19= new String("");
		Mp60p08.s_kalkulacija_20= new String("");
		Mp60p08.s_kalkulacija_21= 0;
		Mp60p08.s_kalkulacija_22= new Double(0);
		Mp60p08.s_kalkulacija_23= new Double(0);
		
		this.cijeli_brojevi = NumberFormat.getIntegerInstance();
		this.cijeli_brojevi.setGroupingUsed(false);
		
			// kune shows four decimals with at least one integer digit; oznaka accepts one
			// character; naziv accepts thirty.
			MaskFormatter oznaka = new MaskFormatter("*");
			DecimalFormat kune = new DecimalFormat("######0.0000");
			DecimalFormat rabat = new DecimalFormat("####0.0000");			
			DecimalFormat posto = new DecimalFormat("###0.0000");
			DecimalFormat vrkalk = new DecimalFormat("0");
			DecimalFormat porez = new DecimalFormat("###0");
	
			MaskFormatter naziv = new MaskFormatter("******************************");
			
			k_vrkalk = new JFormattedTextField(vrkalk);			
			k_fakcije = new JFormattedTextField(kune);
			k_fakrab = new JFormattedTextField(kune);
			k_ozrab = new JFormattedTextField(oznaka);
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
			
			k_vpcije  = new JFormattedTextField(kune);
			k_mpcije  = new JFormattedTextField(kune);
			k_mpcijepet  = new JFormattedTextField(kune);
			
			k_jzavtro1 = new JFormattedTextField(kune);
			k_jzavtro2 = new JFormattedTextField(kune);
			k_jzavtro3 = new JFormattedTextField(kune);
			k_jsumtro = new JFormattedTextField(kune);
			k_jmpmarza = new JFormattedTextField(kune);
			
			k_pdv = new JFormattedTextField(posto);
			k_jpdv = new JFormattedTextField(kune);
			
			l_art_sifra1 = new JFormattedTextField(naziv);
			l_art_naziv1 = new JFormattedTextField(naziv);
			l_art_porez1 = new JFormattedTextField(porez);
			l_art_zcije1 = new JFormattedTextField(kune);
			l_art_pet = new JFormattedTextField(kune);
			
			// Starts the rabat marker at "P", so a rabat typed without touching the marker is
			// taken as a percentage.
			k_vrkalk.setValue (new Integer(0));			
			k_fakcije.setValue (new Double(0));
			k_fakrab.setValue (new Double(0));
			k_ozrab.setValue (new String("P"));
			k_jfakrab.setValue (new Double(0));
			k_nabcije.setValue (new Double(0));
			k_zavtro1.setValue (new Double(0));
			k_oztros1.setValue (new String(""));
			k_zavtro2.setValue (new Double(0));
			k_oztros2.setValue (new String(""));
			k_zavtro3.setValue (new Double(0));
			k_oztros3.setValue (new String(""));
			k_mpmarza.setValue (new Double(0));
			k_ozmpmar.setValue (new String(""));
			k_mpcije.setValue (new Double(0));
			k_mpcijepet.setValue (new Double(0));
			k_vpcije.setValue (new Double(0));
			
			k_jzavtro1.setValue (new Double(0));
			k_jzavtro2.setValue (new Double(0));
			k_jzavtro3.setValue (new Double(0));
			k_jsumtro.setValue (new Double(0));
			k_jmpmarza.setValue (new Double(0));
			k_pdv.setValue (new Double(0));
			k_jpdv.setValue (new Double(0));
			
			JLabel reader;
		reader = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
		reader = new JLabel(Fun.Convert("Fakturna cijena      "));
		reader = new JLabel(Fun.Convert("Rabat                "));
		reader = new JLabel(Fun.Convert("Neto fakturna cijena "));
		reader = new JLabel(Fun.Convert("Tro{kovi             "));
		reader = new JLabel(Fun.Convert("               - prijevoz"));
		reader = new JLabel(Fun.Convert("               - ambala`a"));
		reader = new JLabel(Fun.Convert("               - ostalo  "));
		reader = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
		reader = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
		reader = new JLabel(Fun.Convert("Veleprodajna cijena  "));
		reader = new JLabel(Fun.Convert("PDV                  "));
		reader = new JLabel(Fun.Convert("Maloprodajna cijena  "));
		reader = new JLabel(Fun.Convert("Mp. cijena + naknada "));
		reader = new JLabel(Fun.Convert("            -   ----------------------------")); 
		reader = new JLabel(Fun.Convert("            +   ----------------------------")); 
		reader = new JLabel(Fun.Convert("[ifra artikal     "));
		reader = new JLabel(Fun.Convert("Naziv artikla     "));
		reader = new JLabel(Fun.Convert("PDV               "));
		reader = new JLabel(Fun.Convert("Zadnja cijena     "));
		reader = new JLabel(Fun.Convert("PET"));
		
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
		
		// Order matters: read_por_1 queries by tartikli_sifpor, which only read_art_1 sets. The
		// boolean results are ignored.
		read_art_1(args[7]);   // read BD tartikli
		read_por_1();          // read BD  tporstop

			l_art_sifra1.setValue (new Integer(Integer.parseInt(p_sifart)));	  
			l_art_naziv1.setValue (new String(this.tartikli_nazart1));	  
			l_art_porez1.setValue (new Integer(this.tartikli_sifpor));
			l_art_zcije1.setValue (new Double(0));
		
			// Everything starts read-only; set_fields_active later opens only the fields the
			// loaded calculation type allows.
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
		
		 // Leaving the type field loads its tkalkset row. If the row is found, the allowed fields
		 // are opened and the user is sent to the invoice price.
		 k_vrkalk.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
           	   if (ctrl_tvrkalk()) {	    	  
           		  set_fields_active();
           		  k_fakcije.requestFocus();
           	   } 
             }
          });
		 // On entry to the invoice price the type is loaded again and the calculation recomputed.
		 // When the type does not allow an invoice price, focus jumps straight on to the rabat
		 // field.
		 k_fakcije.addFocusListener(new FocusAdapter() {
			 public void focusGained(FocusEvent e) {
				 if (ctrl_tvrkalk()) {	    	  
					 set_fields_active();
					 k_fakcije.requestFocus();
				 }
				 refresh_kalk();
				 if (tvrkalk_fakcije==1) {
					 set_fields_active();
					 k_fakcije.requestFocus();
				 }
				 else {
					 k_fakrab.requestFocus();
				 }
			 }
		 });		  
		 // Recomputes, then insists on a nonzero invoice price whenever the type's tvrkalk_fakcije
		 // flag is set; it marks kontrola_polja so the final price check is skipped once.
		 k_fakcije.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
        	     refresh_kalk();
           	   // The check compares the parsed value with zero, whatever the shown decimals.
           	   if (MyDouble.parseDouble(k_fakcije.getText().trim())==0 && tvrkalk_fakcije!=0) {
           		    poruka.setForeground(Color.red);
           		    poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
           		    k_fakcije.requestFocus();
           		    kontrola_polja=1;
           	    }
           	   else {
	    		   poruka.setText("   ");  
           	   }
             }
          });	  		
		 // A type with tvrkalk_rabat 0 passes focus over the rabat to the first cost field.
		 k_fakrab.addFocusListener(new FocusAdapter() {
			 public void focusGained(FocusEvent e) {
				 if (tvrkalk_rabat==0) k_zavtro1.requestFocus();
			 }
		 });		  
		 // A nonzero rabat opens its marker field and defaults an empty marker to "P". A zero
		 // rabat goes to k_nabcije when that field is editable (type 7 only), otherwise to the
		 // first cost.
		 k_fakrab.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
           	   ppp1=MyDouble.parseDouble(k_fakrab.getText());

           	   if ( ppp1!=0) {	    		     
           		   k_ozrab.setEditable(true);	 
           		   if (k_ozrab.getText().trim().compareTo("")==0) k_ozrab.setValue (new String("P"));
           		   k_ozrab.requestFocus();
           	   }    	   
           	   else  {
              		if (k_nabcije.isEditable()) {		
              		   k_nabcije.requestFocus();
              		}
              		else {
              		   k_zavtro1.requestFocus();  
              		}
              	}           	   
             }
          });	  				  
		 // Types 4 and 5 get extra work before the common recompute: both turn the rabat into a
		 // percentage margin on the net price, so the margin shown equals the rabat as a share of
		 // what remains.
		 k_ozrab.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
           	   ppp1=MyDouble.parseDouble(k_fakrab.getText());
           	   
           	   if (tvrkalk_sifkalk==4) {
           		   citaj_isnose_1();
           		   if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0) {
           			   // Example for type 4: invoice 100 with rabat 20 "P" gives rabat amount 20,
           			   // net 80 and margin 20/80*100 = 25 percent.
           			   w_jfakrab=w_fakcije*w_fakrab/100;
           		   } 
           		   else {
           			   w_jfakrab=w_fakrab;
           		   }
           		   w_nabcije=w_fakcije - w_jfakrab;
           		   w_mpmarza=w_jfakrab/w_nabcije*100;
           		   k_ozmpmar.setValue (new String("P"));
           		   k_mpmarza.setValue (new Double(w_mpmarza));
           	   }
           	   if (tvrkalk_sifkalk==5) {
           		    citaj_isnose_1();
           		    // For type 5 the number typed into k_fakcije is taken as the tax-inclusive
           		    // price; it is moved to k_mpcije and replaced by its tax-free part.
           		    w_mpcije=MyDouble.parseDouble(k_fakcije.getText());
           		    w_fakrab=MyDouble.parseDouble(k_fakrab.getText());
           		    
           		    // ulazim fakturna - ispravljam sa mp
           		    double w_pstp=100*w_pdv/(100+w_pdv);
           		 	double c_pom=w_mpcije*w_pstp/100;
           		 	double c_pom1=w_mpcije-c_pom;           	
	    		     		k_mpcije.setValue (new Double(w_mpcije));
	    		     		
	    		     		// rabat
	    		     		if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0) {
	    		     			// Here a percentage rabat is taken from the tax-inclusive price:
	    		     			// 125 with rabat 10 "P" gives 12.5, net = 100 - 12.5 = 87.5,
	    		     			// margin = 12.5/87.5*100 ≈ 14.29 percent.
	    		     			w_jfakrab=w_mpcije*w_fakrab/100;
	    		     		} 
	    		     		else {
	    		     			w_jfakrab=w_fakrab;
	    		     		}	    		     		
	    		     		k_jfakrab.setValue (new Double(w_jfakrab));
	    		     		
	    		     		w_fakcije=c_pom1;	    		     			    		     			    		     		
	    		     		k_fakcije.setValue (new Double(c_pom1));

	    		     		w_nabcije=w_fakcije - w_jfakrab;
	    		     		k_nabcije.setValue (new Double(w_nabcije));
	    		     		w_mpmarza=w_jfakrab/w_nabcije*100;
	    		     		k_ozmpmar.setValue (new String("P"));
	    		     		k_mpmarza.setValue (new Double(w_mpmarza));
           	   }
           	   
           	   
           	   // After the recompute, a nonzero rabat with a marker other than P/p/F/f keeps focus
           	   // on the marker and sets kontrola_polja; otherwise focus moves to the net price or
           	   // the first cost.
           	   refresh_kalk();
           	   if ( ppp1!=0) {	    		     
           		   if ( !ctrl_oznaka( k_ozrab.getText().trim() )) {	    		     
           			   k_ozrab.requestFocus();
           			   poruka.setForeground(Color.red);
           			   poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
           			   kontrola_polja=1;
           		   }    		     
           		   else {  
           			   if (k_nabcije.isEditable()) {		
           				   k_nabcije.requestFocus();
           			   }
           			   else {
           				   k_zavtro1.requestFocus();  
           			   }
           		   }           	   
           	   }    	   
           	   else { 
           		   if (k_nabcije.isEditable()) {		
           			   k_nabcije.requestFocus();
           		   }
           		   else {
           			   k_zavtro1.requestFocus();  
           		   }
           	   }

             }
          } );		   
		 // The rabat amount is computed, never typed, so focus passes straight through it.
		 k_jfakrab.addFocusListener(new FocusAdapter() {  // to je rabat po artiklu
			 public void focusGained(FocusEvent e) {
				 if (k_nabcije.isEditable()) {		
					 k_nabcije.requestFocus();
				 }
				 else {
					 k_zavtro1.requestFocus();  
				 }
			 }
		 });	  		
		 // For type 7, where the net price is editable, the rabat is recomputed as a percentage
		 // from the two prices: invoice 100 and net 85 give 15, and the marker is set to "P".
		 // Parse errors are ignored and leave the rabat unchanged.
		 k_nabcije.addFocusListener(new FocusAdapter() {  // to je neto fakturna cijena po artiklu
			 public void focusLost(FocusEvent e) {
				 if (k_nabcije.isEditable()) {		
					 try {
						 double d_fak = MyDouble.parseDouble(k_fakcije.getText());
						 double d_nab = MyDouble.parseDouble(k_nabcije.getText());
						 double d_stopa = Fun.round((1 - d_nab / d_fak) * 100, 2);
						 k_fakrab.setValue (new Double(d_stopa));
						 k_ozrab.setValue (new String("P"));
					 } catch (Exception ex) {

					 }
				 }
			 }
		 });		  
		 // A type with tvrkalk_tropri 0 skips this cost and goes to the second one.
		 k_zavtro1.addFocusListener(new FocusAdapter() {
			 public void focusGained(FocusEvent e) {
				 if (tvrkalk_tropri==0) k_zavtro2.requestFocus();
			 }
		 });		  
		 // Same pattern as the rabat: a nonzero amount opens its marker with "P" as default; zero
		 // moves on to the next cost.
		 k_zavtro1.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
           	   ppp1=MyDouble.parseDouble(k_zavtro1.getText());

           	   if ( ppp1!=0) {
           		   k_oztros1.setEditable(true);	
           		   if (k_oztros1.getText().trim().compareTo("")==0) k_oztros1.setValue (new String("P"));
           		   k_oztros1.requestFocus();
           	   }
           	   else  {
           		   k_zavtro2.requestFocus();
           	   }
       	   
             }
          });		  		  
		 // Recomputes first, so the cost amount is refreshed even when the marker is rejected; a
		 // marker other than P/p/F/f keeps focus here, and it does not set kontrola_polja.
		 k_oztros1.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
           	   refresh_kalk(); 
           	   
           	   ppp1=MyDouble.parseDouble(k_zavtro1.getText());

           	   if ( ppp1!=0) {	    		     
           		   if ( !ctrl_oznaka( k_oztros1.getText().trim() )) {
           			   k_oztros1.requestFocus();
           			   poruka.setForeground(Color.red);
           			   poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
           		   }    		     
           		   else {
           			   k_zavtro2.requestFocus();  
           		   }           	   
           	   }    	   
           	   else  {
           		   k_zavtro2.requestFocus();  
           	   }
  	   
             }
          });		  		  

		 // Skips the second cost when tvrkalk_troamb is 0.
		 k_zavtro2.addFocusListener(new FocusAdapter() {
			 public void focusGained(FocusEvent e) {
				 if (tvrkalk_troamb==0) k_zavtro3.requestFocus();
			 }
		 });		  
		 // Nonzero second cost: open its marker with "P" as default; zero: go to the third cost.
		 k_zavtro2.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
           	   ppp1=MyDouble.parseDouble(k_zavtro2.getText());

           	   if ( ppp1!=0) {	    		     
           		   k_oztros2.setEditable(true);	
           		   if (k_oztros2.getText().trim().compareTo("")==0) k_oztros2.setValue (new String("P"));
           		   k_oztros2.requestFocus();
           	   }    	   
           	   else  {
           		   k_zavtro3.requestFocus();  
           	   }
           	   
             }
          });		  		  
		 // Same check as for the first cost marker, with the third cost as next stop.
		 k_oztros2.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
           	   refresh_kalk();           	   
           	   ppp1=MyDouble.parseDouble(k_zavtro2.getText());

           	   if ( ppp1!=0) {	    		     
           		   if ( !ctrl_oznaka( k_oztros2.getText().trim() )) {
           			   k_oztros2.requestFocus();
           			   poruka.setForeground(Color.red);
           			   poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
           		   }    		     
           		   else {
           			   k_zavtro3.requestFocus();  
           		   }           	   
           	   }    	   
           	   else  {
           		   k_zavtro3.requestFocus();  
           	   }
  	   
             }
          });		   
		 // Skips the third cost when tvrkalk_troost is 0.
		 k_zavtro3.addFocusListener(new FocusAdapter() {
			 public void focusGained(FocusEvent e) {
				 if (tvrkalk_troost==0) k_mpmarza.requestFocus();
			 }
		 });		  
		 // Nonzero third cost opens its marker; zero goes to the margin.
		 k_zavtro3.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
           	   ppp1=MyDouble.parseDouble(k_zavtro3.getText());

           	   if ( ppp1!=0) {	    		     
           		   k_oztros3.setEditable(true);	
           		   if (k_oztros3.getText().trim().compareTo("")==0) k_oztros3.setValue (new String("P"));
           		   k_oztros3.requestFocus();
           	   }    	   
           	   else   {
           		   k_mpmarza.requestFocus();
           	   }
           	   
             }
          });		  		  
		 // Same check as for the other cost markers, with the margin as next stop.
		 k_oztros3.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
           	   refresh_kalk(); 
           	   
           	   ppp1=MyDouble.parseDouble(k_zavtro3.getText());

           	   if ( ppp1!=0) {	    		     
           		   if ( !ctrl_oznaka( k_oztros3.getText().trim() )) {
           			   k_oztros3.requestFocus();
           			   poruka.setForeground(Color.red);
           			   poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
           		   }    		     
           		   else {
           			   k_mpmarza.requestFocus();  
           		   }           	   
           	   }    	   
           	   else  {
           		   k_mpmarza.requestFocus();  
           	   }
  	   
             }
          });	
		 // Skips the margin when tvrkalk_marza is 0.
		 k_mpmarza.addFocusListener(new FocusAdapter() {
			 public void focusGained(FocusEvent e) {
				 if (tvrkalk_marza==0) k_mpcije.requestFocus();
			 }
		 });		  
		 // A nonzero margin opens its marker with "P" as default; either way ctrl_marza_robgrup is
		 // called at the end.
		 k_mpmarza.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
           	   
            	   ppp1=MyDouble.parseDouble(k_mpmarza.getText());

            	   if ( ppp1!=0) {
            		   k_ozmpmar.setEditable(true);	
            		   if (k_ozmpmar.getText().trim().compareTo("")==0) k_ozmpmar.setValue (new String("P"));
            		   k_ozmpmar.requestFocus();
            	   }
            	   else   {
            		   k_mpcije.requestFocus();
            	   }
            	  
           	  ctrl_marza_robgrup();	 
           	   
             }
          });	
		 // Unlike the cost markers, an invalid margin marker still sends focus on to the final
		 // price, with the message shown.
		 k_ozmpmar.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
           	   refresh_kalk(); 
           	   
           	   ppp1=MyDouble.parseDouble(k_mpmarza.getText());

           	   if ( ppp1!=0) {	    		     
           		   if ( !ctrl_oznaka( k_ozmpmar.getText().trim() )) {
           			   k_mpcije.requestFocus();
           			   poruka.setForeground(Color.red);
           			   poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
           		   }    		     
           		   else {
           			   k_mpcije.requestFocus();  
           		   }           	   
           	   }    	   
           	   else  {
           		   k_mpcije.requestFocus();  
           	   }
            	 
           	   ctrl_marza_robgrup();
  	   
             }
          });	
		 // A type with tvrkalk_mpcije 0 sends focus back to the invoice price, closing the field
		 // cycle.
		 k_mpcije.addFocusListener(new FocusAdapter() {
			 public void focusGained(FocusEvent e) {
				 if (tvrkalk_mpcije==0) k_fakcije.requestFocus();
			 }
		 });		  
		 // ctrl_mpcije first turns a typed final price into a margin, then refresh_kalk recomputes
		 // from that margin. The required-price check runs only when no earlier handler set
		 // kontrola_polja and the type is neither 2 nor 9.
		 k_mpcije.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
        		 
        		 ctrl_mpcije();  	   
        		 refresh_kalk();           	   
            	 ctrl_marza_robgrup(); 

          	   // A final price of zero keeps focus here; any other value returns the user to the
          	   // invoice price for another pass.
          	   if ( kontrola_polja==0 && tvrkalk_sifkalk!=2 && tvrkalk_sifkalk!=9) {
          		   			ppp1=MyDouble.parseDouble(k_mpcije.getText());
          		   			if (ppp1==0) {
          		   				k_mpcije.requestFocus();
          		   				poruka.setForeground(Color.red);
          		   				poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));
          		   			}
          		   			else {
          		   				k_fakcije.requestFocus();
          		   			}
          	   }
          	   
          	   else {
          		   kontrola_polja=0;
          	   }          	   
            }
          });
		 
		 if (p_sifart.trim().compareTo("999999999")!=0 ) {
			 Fun.MyDebug("aaaaaa");
		 }
		 
		 // Runs after the fields, listeners, article and tax rate exist, because it fills the
		 // fields and recomputes at once.
		 read_calc();
		 
   	   	// The tax rate after read_calc and old_kalk_pdv are only written to the debug log.
   	   	double pom_kalk_pdv=0;
   	   	pom_kalk_pdv=MyDouble.parseDouble(this.k_pdv.getText().trim());
   	    Fun.MyDebug("-----------"+pom_kalk_pdv);
   	  	Fun.MyDebug("--old pdv--"+old_kalk_pdv);

		wok  = new JButton("OK");
	    wcancel = new JButton(Fun.Convert("Exit"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_X);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    
	     wok.addActionListener(new ActionListener() {
	    	 public void actionPerformed(ActionEvent e){	    		     		  
	    	 }
	    });	
	    
	     wcancel.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent e) {
	           
	          }
	      });
	     
	     
	      // Opens the help PDF named from helpDirectory and w_prghelp through Fun.run; failures
	      // are printed.
	      whelp.addActionListener(new ActionListener() {
		  	   public void actionPerformed(ActionEvent A) {
		  		 
		  		String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};

	                try {
	                	Fun.run(ppp);
	                } catch (Exception e) {
	                	e.printStackTrace();
	                }
		       }
		    });			  	   				
	     
	}
	@Override
	public void actionPerformed(ActionEvent e) {}

	/**
	 * Accepts exactly one of "P", "p", "F" or "f"; callers trim first, and an empty marker is
	 * rejected.
	 */
	private boolean ctrl_oznaka( String oznaka ) {
		
		   if (oznaka.compareTo("P")==0 || oznaka.compareTo("p")==0 
				   || oznaka.compareTo("F")==0 || oznaka.compareTo("f")==0 ) {
			    return true;
		   }		   
		   else {
			   return false;
		   }
	}
	/**
	 * Loads the tkalkset row for the number in k_vrkalk and the company p_poduzece into the
	 * tvrkalk_* fields. Returns false with a message when no row matches. On an exception it
	 * prints the error and returns true, and the tvrkalk_* fields keep their previous values.
	 */
	private boolean ctrl_tvrkalk() {	      
	      try {     	  
	    	  String sql = "select * from tkalkset  where  sifkalk  = ?   and "+
	    			       " poduzece = ?";
		      PreparedStatement stmt_read = con.prepareStatement( sql );
		      stmt_read.setString(1, k_vrkalk.getText().trim());
		      stmt_read.setString(2, p_poduzece);
		      ResultSet rs = stmt_read.executeQuery();
		      
		      if (rs.next()) {
			    	  // Columns are read by position, 2 to 10, each parsed as an int; a
			    	  // non-numeric value ends up in the catch below.
			    	  this.tvrkalk_sifkalk=Integer.parseInt(rs.getString(2));
			    	  this.tvrkalk_fakcije=Integer.parseInt(rs.getString(3));
			    	  this.tvrkalk_rabat=Integer.parseInt(rs.getString(4));
			    	  this.tvrkalk_tropri=Integer.parseInt(rs.getString(5));	    	  
			    	  this.tvrkalk_troamb=Integer.parseInt(rs.getString(6));
			    	  this.tvrkalk_troost=Integer.parseInt(rs.getString(7));
			    	  this.tvrkalk_marza=Integer.parseInt(rs.getString(8));
			    	  this.tvrkalk_mpcije=Integer.parseInt(rs.getString(9));
			    	  this.tvrkalk_decimale=Integer.parseInt(rs.getString(10));
		    	  
		          rs.close();
		          stmt_read.close();	
		          
		          return true;
		      }
		      
		      else {
		         poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
		         
		         rs.close();
		         stmt_read.close();	
		         
                 return false;
		      }
		      
	      } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage()) ;
	          return true;		          
	      }	      
	}
	/**
	 * Opens only the fields whose tvrkalk_* flag is 1; k_nabcije opens only for type 7. The marker
	 * fields are closed again here and reopened one by one by the listeners when their amount is
	 * nonzero. k_vrkalk is locked, so the type cannot change after it is loaded.
	 */
	private boolean set_fields_active() {
		 
		 if (tvrkalk_fakcije==1) {
			 k_fakcije.setEditable(true);
		 }
		 else {
			 k_fakcije.setEditable(false);
		 }
		 
		 if (tvrkalk_rabat==1) {
			 k_fakrab.setEditable(true);
		 }
		 else {
			 k_fakrab.setEditable(false);
		 }
		 
		 if (tvrkalk_sifkalk==7) {
			 k_nabcije.setEditable(true);
		 }
		 else {
			 k_nabcije.setEditable(false);
		 }
		 
		 if (tvrkalk_tropri==1) {
			 k_zavtro1.setEditable(true);
		 }
		 else {
			 k_zavtro1.setEditable(false);
		 }	 
		 if (tvrkalk_troamb==1) {
			 k_zavtro2.setEditable(true);
		 }
		 else {
			 k_zavtro2.setEditable(false);
		 }	 
		 if (tvrkalk_troost==1) {
			 k_zavtro3.setEditable(true);
		 }
		 else {
			 k_zavtro3.setEditable(false);
		 }	 
		 if (tvrkalk_marza==1) {
			 k_mpmarza.setEditable(true);
		 }
		 else {
			 k_mpmarza.setEditable(false);
		 }	 
		 if (tvrkalk_mpcije==1) {
			 k_mpcije.setEditable(true);
		 }
		 else {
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
	 * Reads the tartikli row for the article and company. It then reads the margin bounds of the
	 * article's group for the shop p_trgovina from trobgrup_ctrl, and the shop's mar_var from
	 * ttrgovin. Returns false when the article is missing, when the group has no nonzero proposed
	 * margin, or on any exception.
	 */
	private boolean read_art_1( String sifart) {
	      
	      try {     	  
	    	  String sql = "select * from tartikli where         sifart    = ?   and "+
	    			                  "  poduzece  = ?";
		      PreparedStatement stmt_read = con.prepareStatement( sql );
		      stmt_read.setString(1, sifart.trim());
		      stmt_read.setString(2, p_poduzece);
		      ResultSet rs = stmt_read.executeQuery();
		      
		      if (rs.next()) {
		    	  
		    	  tartikli_nazart1=rs.getString("nazart").trim();
		    	  tartikli_ambalaza=rs.getString("ambalaza").trim();
		    	  tartikli_sifrogr=Integer.parseInt(rs.getString("sifrogr"));
		    	  tartikli_sifpor=Integer.parseInt(rs.getString("sifpor"));
		    	  // A missing or non-numeric pet value shows as 0, which zaokruzi_cijenu then
		    	  // treats as the no-pet rounding case.
		    	  try {
		    		   l_art_pet.setValue (new Double(Double.parseDouble(rs.getString("pet"))));
		    	  }
		    	  catch (Exception a) {  
		    		    l_art_pet.setValue (new Double(0));
		    	  }
		    	  
		      }
		      
		      else {
		         poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		         stmt_read.close();	
                 return false;
		      }	

		      stmt_read.close();	

		      // marza po robnoj grupi
		      w_ctrl_marza_od = 0.0;
			  w_ctrl_marza_pr = 0.0;
		      w_ctrl_marza_do = 9999.0;
			  
			  sql = "select * from trobgrup_ctrl   where   sifrogr    = ?   and "+
	    		    " poduzece   = ?   and "+ 
	    			" siftrg     = ?";
	    			
			  stmt_read = con.prepareStatement( sql );
			  stmt_read.setInt(1, tartikli_sifrogr);
			  stmt_read.setString(2, p_poduzece);
			  stmt_read.setString(3, p_trgovina);
			  rs = stmt_read.executeQuery();
			      
			  if (rs.next()) {
			    	  w_ctrl_marza_od = Fun.myGetDouble(rs,"mar_min");
			    	  w_ctrl_marza_do = Fun.myGetDouble(rs,"mar_max");
			    	  w_ctrl_marza_pr = Fun.myGetDouble(rs,"mar_pro");
			    	  Fun.MyDebug("---kontrola robne grupe-"+tartikli_sifrogr+" - "+w_ctrl_marza_od+" - "+w_ctrl_marza_do);
			  }

		      rs.close();
		      stmt_read.close();	
		      
		      // Without a proposed margin the ttrgovin lookup is skipped, so w_marza_var keeps its
		      // previous value.
		      if (w_ctrl_marza_pr==0.0) {
		    	  return false;
		      }
		      
		      sql = "select * from ttrgovin   where         poduzece   = ?   and "+ 
	    			        " siftrg     = ?";
	    			
			  stmt_read = con.prepareStatement( sql );
			  stmt_read.setString(1, p_poduzece);
			  stmt_read.setString(2, p_trgovina);
			  rs = stmt_read.executeQuery();
			      
			  if (rs.next()) {
			    	  w_marza_var = Fun.myGetDouble(rs,"mar_var");
					  Fun.MyDebug("---marza_var-"+w_marza_var);
			  }
		      
		      return true;
		      
	      } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage()) ;
	          return false;		          
	      }	      
	}
    /**
     * Finds the tax rates for tartikli_sifpor that were valid on p_datpri. Returns false with a
     * message when none exist.
     */
    private boolean read_por_1() {
	      
	      try {     	  
	    		
	    	   String ddd =" ";
	    	   String dday=" ";
	    	   String dmonth=" ";
	    	   String dyear=" ";
	    	   String novi_datum = " ";
	    	   
	    		// p_datpri is read as day in characters 0-1, month in 3-4 and year from 6 on. A
	    		// shorter string throws; the error is printed and the parts not yet read stay " ".
	    		try {  
	    			ddd =p_datpri;
	    			dday=ddd.substring(0,2);
	    			dmonth=ddd.substring(3,5);
	    			dyear=ddd.substring(6);
	    		}	
	    		catch (Exception sqlf) {
	    			System.out.println(sqlf);	
	    		}	    		
	    		// Rebuilt as year-month-day so it compares as text or as a date with
	    		// datum_vazenja.
	    		novi_datum = dyear+"-"+dmonth+"-"+dday;
	    		
	    	  String sql = "select * from tporstop where        sifpor   = ?"+
	    			       "  and  status   =  0 " + "  and  poduzece =    ?";
	    	  
	    	  String sql1 = "select * from tporstop where        sifpor   = ?"+                  
	    			        "  and  poduzece =    ?"+
	    	                "  and  datum_vazenja <=  ?" + " order by datum_vazenja desc";
	    	  
	    	  // The query run is the dated one: rows valid on or before the date, newest first, so
	    	  // the first row is the rate in force on that day.
	    	  sql  = sql1;
	    	  Fun.MyDebug("-----"+sql);
	    	  
		      PreparedStatement stmt_read = con.prepareStatement( sql );
		      stmt_read.setInt(1, tartikli_sifpor);
		      stmt_read.setString(2, p_poduzece);
		      stmt_read.setString(3, novi_datum);
		      ResultSet rs = stmt_read.executeQuery();
		      
		      // Only the first row is used; stopa1 goes into k_pdv, where citaj_isnose_1 picks it
		      // up as w_pdv.
		      if (rs.next()) {
		    	  tporstop_stopa1=Double.parseDouble(rs.getString("stopa1").trim());
		    	  tporstop_oznaka1=rs.getString("oznaka1").trim();
		    	  tporstop_stopa2=Double.parseDouble(rs.getString("stopa2").trim());
		    	  tporstop_oznaka2=rs.getString("oznaka2").trim();
		    	  tporstop_stopa3=Double.parseDouble(rs.getString("stopa3").trim());
		    	  tporstop_oznaka3=rs.getString("oznaka3").trim();
		    	  tporstop_stopa4=Double.parseDouble(rs.getString("stopa1").trim());
		    	  tporstop_oznaka4=rs.getString("oznaka4").trim();
		    	  
		    	  k_pdv.setValue (new Double(tporstop_stopa1));
		      }
		      
		      else {
		         poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("Za {ifru poreza "+ tartikli_sifpor + " ne  postoje prijavljene stope !"));
		         stmt_read.close();	
                 return false;
		         
		      }	
		      stmt_read.close();	
		      return true;		      
	      } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage()) ;
	          return false;		          
	      }	      
	}			
    /**
     * Dispatches by tvrkalk_sifkalk: 1, 2, 4, 5 and 9 have their own variant, 3 and 7 both use
     * refresh_kalk_3, and any other value leaves the fields as they are.
     */
    private boolean refresh_kalk() {

     	if (this.tvrkalk_sifkalk==1) {
     		refresh_kalk_1();
     	}
     	if (this.tvrkalk_sifkalk==2) {
     		refresh_kalk_2();
     	}
     	if (this.tvrkalk_sifkalk==3) {
     		refresh_kalk_3();
     	}
     	if (this.tvrkalk_sifkalk==3) {
     		refresh_kalk_3();
     	}
     	if (this.tvrkalk_sifkalk==4) {
     		refresh_kalk_4();
     	}
     	if (this.tvrkalk_sifkalk==5) {
     		refresh_kalk_5();
     	}     
     	if (this.tvrkalk_sifkalk==7) {
     		refresh_kalk_3();
     	}
     	if (this.tvrkalk_sifkalk==9) {
     		refresh_kalk_9();
     	}
	        
     	return true;
    }	
    /**
     * Builds the price on the invoice price: percentage costs and margin are taken from w_fakcije,
     * and w_jfakrab and w_nabcije are shown but do not enter w_mpcije. Example: invoice 100, rabat
     * 10 P, cost 5 P, margin 20 P, tax 25 P: costs 5, margin 105*20/100 = 21, tax 126*25/100 =
     * 31.5, price 157.5.
     */
    private boolean refresh_kalk_1() {
    	
    	citaj_isnose_1();
    	
    	if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0) {
    		w_jfakrab=w_fakcije*w_fakrab/100;
    	} 
    	else {
    		w_jfakrab=w_fakrab;
    	}
    	w_nabcije=w_fakcije - w_jfakrab;
    	
    	if (k_oztros1.getText().trim().toUpperCase().compareTo("P")==0) {
    		  w_jzavtro1=w_fakcije*w_zavtro1/100;
    	} 
    	else {
    		  w_jzavtro1=w_zavtro1;
    	}    	  
    	 
    	if (k_oztros2.getText().trim().toUpperCase().compareTo("P")==0) {
      		  w_jzavtro2=w_fakcije*w_zavtro2/100;
      	} 
      	else {
      		  w_jzavtro2=w_zavtro2;
      	}    	    	
    	
    	if (k_oztros3.getText().trim().toUpperCase().compareTo("P")==0) {
    		w_jzavtro3=w_fakcije*w_zavtro3/100;
    	} 
    	else {
    		w_jzavtro3=w_zavtro3;
    	}
    	w_jsumtro=w_jzavtro1+w_jzavtro2+w_jzavtro3;    	

    	if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0){      
    		w_jmpmarza=(w_fakcije+w_jsumtro)*w_mpmarza/100;
    	} 
    	else {
    		w_jmpmarza=w_mpmarza;
    	}
    	
    	// Whether tax is a percentage or a fixed amount comes from the tporstop row, not from a
    	// field.
    	if (tporstop_oznaka1.toUpperCase().compareTo("P")==0){     
    		w_jpdv=(w_fakcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
    	} 
    	else {
    		w_jpdv=w_pdv;
    	}
    	
    	w_mpcije=w_fakcije+w_jsumtro+w_jmpmarza+w_jpdv;
    	
    	// setScale with rounding mode 4 (ROUND_HALF_UP) to tvrkalk_decimale places: with 2 places,
    	// 157.456 becomes 157.46. new BigDecimal(double) takes the exact binary value, so a price
    	// stored just below a half rounds down.
    	double pom = 0.0;
		BigDecimal b = new BigDecimal(0);
		BigDecimal a = new BigDecimal(0);
		
		pom = w_mpcije;
    	a = new BigDecimal(pom);
    	b =a.setScale(tvrkalk_decimale,4);
		w_mpcije =b.doubleValue();
		
    	// The l_art_pet amount is added after rounding, so the plain price and the price with pet
    	// differ by exactly that amount.
    	w_mpcijepet=w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		
		vrati_iznose_1();
		
		return true;
    }
    /**
     * For type 2 the final price is taken as entered and only the tax inside it is extracted: 125
     * at 25 percent gives w_pstp 20 and tax 25. No rabat, cost or margin is computed.
     */
    private boolean refresh_kalk_2() {
    	
    	citaj_isnose_1();

    	w_mpcije=MyDouble.parseDouble(k_mpcije.getText());
    	w_mpcijepet=w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
    	
    	double w_pstp=100*w_pdv/(100+w_pdv);
	 	double c_pom=w_mpcije*w_pstp/100;
	 	w_jpdv = c_pom;
	 	
	 	Fun.MyDebug("porez="+w_jpdv+"-"+w_pdv);
    	
		vrati_iznose_1();
		return true;
    }    
	/**
	 * Same chain as refresh_kalk_1, but built on the net price: invoice 100, rabat 10 P gives net
	 * 90; cost 5 F; margin 20 P on 95 = 19; tax 25 P on 114 = 28.5; price 142.5 before rounding.
	 */
	private boolean refresh_kalk_3() {
    	
    	citaj_isnose_1();
    	
    	if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0) {
    		w_jfakrab=w_fakcije*w_fakrab/100;
    	} 
    	else {
    		w_jfakrab=w_fakrab;
    	}
    	w_nabcije=w_fakcije - w_jfakrab;
    	
    	if (k_oztros1.getText().trim().toUpperCase().compareTo("P")==0) {
    		  w_jzavtro1=w_nabcije*w_zavtro1/100;
    	} 
    	else {
    		  w_jzavtro1=w_zavtro1;
    	}    	  
    	 
    	if (k_oztros2.getText().trim().toUpperCase().compareTo("P")==0) {
      		  w_jzavtro2=w_nabcije*w_zavtro2/100;
      	} 
      	else {
      		  w_jzavtro2=w_zavtro2;
      	}    	    	
    	
    	if (k_oztros3.getText().trim().toUpperCase().compareTo("P")==0) {
    		w_jzavtro3=w_nabcije*w_zavtro3/100;
    	} 
    	else {
    		w_jzavtro3=w_zavtro3;
    	}
    	w_jsumtro=w_jzavtro1+w_jzavtro2+w_jzavtro3;    	

    	if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0){      
    		w_jmpmarza=(w_nabcije+w_jsumtro)*w_mpmarza/100;
    	} 
    	else {
    		w_jmpmarza=w_mpmarza;
    	}
    	
    	if (tporstop_oznaka1.toUpperCase().compareTo("P")==0){     
    		w_jpdv=(w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
    	} 
    	else {
    		w_jpdv=w_pdv;
    	}
    	
    	w_mpcije=w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv;
    	
    	double pom = 0.0;
		BigDecimal b = new BigDecimal(0);
		BigDecimal a = new BigDecimal(0);
		
		pom = w_mpcije;
    	a = new BigDecimal(pom);
    	b =a.setScale(tvrkalk_decimale,4);
		w_mpcije =b.doubleValue();
		
    	w_mpcijepet=w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		
		vrati_iznose_1();
		
		return true;
    }
	/**
	 * Arithmetic identical to refresh_kalk_3; the part specific to type 4, margin from rabat,
	 * happens in the k_ozrab focus-lost handler before this runs.
	 */
	private boolean refresh_kalk_4() {
    	
    	citaj_isnose_1();
    	
    	if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0) {
    		w_jfakrab=w_fakcije*w_fakrab/100;
    	} 
    	else {
    		w_jfakrab=w_fakrab;
    	}
    	w_nabcije=w_fakcije - w_jfakrab;
    	
    	if (k_oztros1.getText().trim().toUpperCase().compareTo("P")==0) {
    		  w_jzavtro1=w_nabcije*w_zavtro1/100;
    	} 
    	else {
    		  w_jzavtro1=w_zavtro1;
    	}    	  
    	 
    	if (k_oztros2.getText().trim().toUpperCase().compareTo("P")==0) {
      		  w_jzavtro2=w_nabcije*w_zavtro2/100;
      	} 
      	else {
      		  w_jzavtro2=w_zavtro2;
      	}    	    	
    	
    	if (k_oztros3.getText().trim().toUpperCase().compareTo("P")==0) {
    		w_jzavtro3=w_nabcije*w_zavtro3/100;
    	} 
    	else {
    		w_jzavtro3=w_zavtro3;
    	}
    	w_jsumtro=w_jzavtro1+w_jzavtro2+w_jzavtro3;    	

    	if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0){      
    		w_jmpmarza=(w_nabcije+w_jsumtro)*w_mpmarza/100;
    	} 
    	else {
    		w_jmpmarza=w_mpmarza;
    	}
    	
    	if (tporstop_oznaka1.toUpperCase().compareTo("P")==0){     
    		w_jpdv=(w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
    	} 
    	else {
    		w_jpdv=w_pdv;
    	}
    	
    	w_mpcije=w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv;
    	
    	double pom = 0.0;
		BigDecimal b = new BigDecimal(0);
		BigDecimal a = new BigDecimal(0);
		
		pom = w_mpcije;
    	a = new BigDecimal(pom);
    	b =a.setScale(tvrkalk_decimale,4);
		w_mpcije =b.doubleValue();
		
    	w_mpcijepet=w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		
		vrati_iznose_1();
		
		return true;		
    }
    /**
     * Two stages for type 5. While k_jfakrab still shows 0 it only computes the rabat amount and
     * net price and returns. Once a rabat amount is shown, it builds the rest of the chain on the
     * net price read from k_nabcije.
     */
    private boolean refresh_kalk_5() {	
       	citaj_isnose_1();
       	double pom_jfakrab=MyDouble.parseDouble( k_jfakrab.getText().trim() );
       	
       	if  (pom_jfakrab==0) {
       		if (k_ozrab.getText().trim().toUpperCase().compareTo("P")==0) {
           		w_jfakrab=w_fakcije*w_fakrab/100;
           	} 
           	else {
           		w_jfakrab=w_fakrab;
           	}	    
       		
       		k_jfakrab.setValue (new Double(w_jfakrab));
       		
	    	w_nabcije=w_fakcije - w_jfakrab;       	   
	    	k_nabcije.setValue (new Double(w_nabcije));
       		    	
	    	return true;       		
       	}
       	
    	
    	// w_nabcije here is the value citaj_isnose_1 just read from k_nabcije, not one recomputed
    	// from the invoice price.
    	if (k_oztros1.getText().trim().toUpperCase().compareTo("P")==0) {
      		  w_jzavtro1=w_nabcije*w_zavtro1/100;
      	} 
      	else {
      		  w_jzavtro1=w_zavtro1;
      	}    	  
      	 
      	if (k_oztros2.getText().trim().toUpperCase().compareTo("P")==0) {
        		  w_jzavtro2=w_nabcije*w_zavtro2/100;
        	} 
        	else {
        		  w_jzavtro2=w_zavtro2;
        	}    	    	
      	
      	if (k_oztros3.getText().trim().toUpperCase().compareTo("P")==0) {
      		w_jzavtro3=w_nabcije*w_zavtro3/100;
      	} 
      	else {
      		w_jzavtro3=w_zavtro3;
      	}
      	w_jsumtro=w_jzavtro1+w_jzavtro2+w_jzavtro3;    	

      	if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0){      
      		w_jmpmarza=(w_nabcije+w_jsumtro)*w_mpmarza/100;
      	} 
      	else {
      		w_jmpmarza=w_mpmarza;
      	}
      	
      	if (tporstop_oznaka1.toUpperCase().compareTo("P")==0){     
      		w_jpdv=(w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
      	} 
      	else {
      		w_jpdv=w_pdv;
      	}
      	
      	w_mpcije=w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv;
      	
    	double pom = 0.0;
		BigDecimal b = new BigDecimal(0);
		BigDecimal a = new BigDecimal(0);
		
		pom = w_mpcije;
    	a = new BigDecimal(pom);
    	b =a.setScale(tvrkalk_decimale,4);
		w_mpcije =b.doubleValue();
		
       	w_mpcijepet=w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		
  		vrati_iznose_1();
  		
  		return true;		
    }
    private boolean refresh_kalk_9() {	
  		return true;		
    }    
   /**
    * Parses each field in its own try, so a field that fails to parse keeps its w_* value from the
    * last call while the others are still read. Always returns true.
    */
   private boolean citaj_isnose_1() {
	
	   try {
    	   w_fakcije=MyDouble.parseDouble(k_fakcije.getText());
       } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }	    	   
       
	   try {
    	   w_fakrab=MyDouble.parseDouble(k_fakrab.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }	    	   
		   
	   try {
    	   w_jfakrab=MyDouble.parseDouble(k_jfakrab.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   

	   try {
    	   w_nabcije=MyDouble.parseDouble(k_nabcije.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   

	   try {
    	   w_zavtro1=MyDouble.parseDouble(k_zavtro1.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   

	   try {
    	   w_zavtro2=MyDouble.parseDouble(k_zavtro2.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   

	   try {
    	   w_zavtro3=MyDouble.parseDouble(k_zavtro3.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   

	   try {
    	   w_mpmarza=MyDouble.parseDouble(k_mpmarza.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   

	   try {
    	   w_mpcije=MyDouble.parseDouble(k_mpcije.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   

	   // k_jzavtro1  k_jzavtro2  k_jzavtro3  k_jsumtro  k_jmpmarza
	   try {
    	   w_jzavtro1=MyDouble.parseDouble(k_jzavtro1.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   
	   try {
    	   w_jzavtro2=MyDouble.parseDouble(k_jzavtro2.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   
	   try {
    	   w_jzavtro3=MyDouble.parseDouble(k_jzavtro3.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   
	   try {
    	   w_jsumtro=MyDouble.parseDouble(k_jsumtro.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   
	   try {
    	   w_jmpmarza=MyDouble.parseDouble(k_jmpmarza.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   
	   try {
    	   w_pdv=MyDouble.parseDouble(k_pdv.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   
	   try {
    	   w_jpdv=MyDouble.parseDouble(k_jpdv.getText());
	   } catch (Exception a) {
    	   a.printStackTrace();
    	   System.out.println(a.getMessage());
       }		   
	   
	   return true;
}
   /**
    * Writes the derived amounts back. k_vpcije is the final price minus the tax amount, e.g. 157.5
    * - 31.5 = 126. The inputs (invoice price, rabat, costs, margin) are left untouched.
    */
   private boolean vrati_iznose_1() {
	   
	   try {
		   k_jfakrab.setValue (new Double(w_jfakrab));
		   k_nabcije.setValue (new Double(w_nabcije));
		   k_mpcije.setValue (new Double(w_mpcije));
		   k_jzavtro1.setValue (new Double(w_jzavtro1));
		   k_jzavtro2.setValue (new Double(w_jzavtro2));
		   k_jzavtro3.setValue (new Double(w_jzavtro3));
		   k_jsumtro.setValue (new Double(w_jsumtro));
		   k_jmpmarza.setValue (new Double(w_jmpmarza));
		   k_jpdv.setValue (new Double(w_jpdv));
		   k_mpcijepet.setValue (new Double(w_mpcijepet));
		   k_vpcije.setValue (new Double(w_mpcije-w_jpdv));
	   }
	   catch (Exception a) {
		   System.out.println ("Greska kod parse double - vrati_iznose_1 !! ");
	   }
	   
	   return true;
   }
   /**
    * Copies the field texts, parsed, into Mp60p08's static outputs: 0-8 values, 9-15 derived
    * amounts and tax, 16-20 the five markers, 21 the type, 22 pet, 23 zero, plus the s_j* summary
    * fields. A parse failure stops the copy part way, and the later outputs keep their earlier
    * values.
    */
   private boolean vrati_kalkulaciju() {
	   
	   try {
	    Mp60p08.s_kalkulacija_0= new Double(MyDouble.parseDouble(k_fakcije.getText()));
	    Mp60p08.s_kalkulacija_1= new Double(MyDouble.parseDouble(k_fakrab.getText()));
	    Mp60p08.s_kalkulacija_2= new Double(MyDouble.parseDouble(k_jfakrab.getText()));
	    Mp60p08.s_kalkulacija_3= new Double(MyDouble.parseDouble(k_nabcije.getText()));
	    Mp60p08.s_kalkulacija_4= new Double(MyDouble.parseDouble(k_zavtro1.getText()));
	    Mp60p08.s_kalkulacija_5= new Double(MyDouble.parseDouble(k_zavtro2.getText()));
	    Mp60p08.s_kalkulacija_6= new Double(MyDouble.parseDouble(k_zavtro3.getText()));
	    Mp60p08.s_kalkulacija_7= new Double(MyDouble.parseDouble(k_mpmarza.getText()));
	    Mp60p08.s_kalkulacija_8= new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
	    
	    Mp60p08.s_kalkulacija_9= new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
	    Mp60p08.s_kalkulacija_10= new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
	    Mp60p08.s_kalkulacija_11= new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
	    Mp60p08.s_kalkulacija_12= new Double(MyDouble.parseDouble(k_jsumtro.getText()));
	    Mp60p08.s_kalkulacija_13= new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
	    Mp60p08.s_kalkulacija_14= new Double(MyDouble.parseDouble(k_pdv.getText()));
	    Mp60p08.s_kalkulacija_15= new Double(MyDouble.parseDouble(k_jpdv.getText()));
	    Mp60p08.s_kalkulacija_16= new String(k_ozrab.getText());
	    Mp60p08.s_kalkulacija_17= new String(k_oztros1.getText());
	    Mp60p08.s_kalkulacija_18= new String(k_oztros2.getText());
	    Mp60p08.s_kalkulacija_19= new String(k_oztros3.getText());
	    Mp60p08.s_kalkulacija_20= new String(k_ozmpmar.getText());
	    Mp60p08.s_kalkulacija_21= tvrkalk_sifkalk;
	    
	    Mp60p08.s_kalkulacija_22= new Double(MyDouble.parseDouble(l_art_pet.getText()));
	    Mp60p08.s_kalkulacija_23= new Double(0);
		   
	    Mp60p08.s_jfakvrije= new Double(MyDouble.parseDouble(k_fakcije.getText()));
	    Mp60p08.s_jnabvrije= new Double(MyDouble.parseDouble(k_nabcije.getText()));
	    Mp60p08.s_jrabat= new Double(MyDouble.parseDouble(k_jfakrab.getText()));
	    Mp60p08.s_jtros1= new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
	    Mp60p08.s_jtros2= new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
	    Mp60p08.s_jtros3= new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
	    Mp60p08.s_jmpmarza= new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
	    Mp60p08.s_stopapor= new Double(MyDouble.parseDouble(k_pdv.getText()));
	    Mp60p08.s_jmpvrije= new Double(MyDouble.parseDouble(k_mpcijepet.getText()));	   
	   }
	   catch (Exception a) {
		   System.out.println ("Greska kod parse double - vrati_kalkulaciju() !!"); 
	   }
	   
	   return true;
   } 
   /**
    * Works backwards from a typed final price to the margin, for every type except 2, 5 and 9.
    * Example: price 125, tax 25: without tax 100; base (net 80 for types 3, 4, 7) gives margin 20,
    * i.e. 20/80*100 = 25 percent with marker "P". The base amounts are the w_* values from the
    * last citaj_isnose_1, not re-read here.
    */
   private boolean ctrl_mpcije() {
       
	   // iz unesene maloprodajne cijene preracunava marzu
   	   if (tvrkalk_sifkalk==9) {
   		    return true; 
   	   }    	   
	   
	   if (tvrkalk_sifkalk==2) {
		   return true; 
	   }
	   
	   if (tvrkalk_sifkalk==5) {
		   return true; 
	   }
	   
	   w_mpcije=MyDouble.parseDouble(k_mpcije.getText());
			
	   double w_pstp=100*w_pdv/(100+w_pdv);
	   double c_pom=w_mpcije*w_pstp/100;	 	
	   double c_pom1=w_mpcije-c_pom;
	   double c_pom2=w_fakcije+w_jzavtro1+w_jzavtro2+w_jzavtro3;
	   if (tvrkalk_sifkalk==3 || tvrkalk_sifkalk==7 || tvrkalk_sifkalk==4) {
		   c_pom2=w_nabcije+w_jzavtro1+w_jzavtro2+w_jzavtro3;
	   }
	   	
	   double c_pom3=c_pom1-c_pom2;
	   double c_pom4=0;
	   
	   // A marker that is neither "P" nor empty keeps the margin as a fixed amount and is
	   // normalised to "F"; otherwise the margin becomes a percentage of the base.
	   if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P")!=0 && 
		   k_ozmpmar.getText().trim().toUpperCase().compareTo("")!=0) {
		   w_mpmarza=c_pom3;
		   k_ozmpmar.setValue (new String("F"));
	   }
	   else {
		   c_pom4=c_pom3/c_pom2*100;
		   w_mpmarza=c_pom4;
		   k_ozmpmar.setValue (new String("P"));
	   }
     
	   k_mpmarza.setValue (new Double(w_mpmarza));
	   
	   // Recomputes from the new margin, so the rounded price may differ slightly from the one
	   // typed.
	   refresh_kalk();
	   
	   return true;
   }
   /**
    * Seeds the calculation from the constructor arguments: type p_vrkalk loaded through
    * ctrl_tvrkalk, invoice price and rabat from args, costs cleared, margin set to the group's
    * proposed value as a percentage. It then recomputes and rounds the final price. A non-numeric
    * p_fakcije or p_rabat ends up in the catch and leaves later steps undone.
    */
   private boolean read_calc() {
	   	      
	      try {
	    	  this.prvi_ulaz=1;
	    	  
	    	  k_vrkalk.setValue (new Integer(this.p_vrkalk));
	    	  this.ctrl_tvrkalk();
	    	  k_fakcije.setValue (Double.parseDouble(this.p_fakcije.trim()));
	    	  k_fakrab.setValue (Double.parseDouble(this.p_rabat.trim()));	    	  	    	   

	    	  k_zavtro1.setValue (new Double(0));
	    	  k_zavtro2.setValue (new Double(0));
	    	  k_zavtro3.setValue (new Double(0));
	    	  k_mpmarza.setValue (new Double(this.w_ctrl_marza_pr));
	    	  k_mpcije.setValue (new Double(0));
	    	  k_jpdv.setValue (new Double(0));
	    	  k_ozrab.setValue (new String("P"));
	    	  k_oztros1.setValue (new String(""));
	    	  k_oztros2.setValue (new String(""));
	    	  k_oztros3.setValue (new String(""));
	    	  k_ozmpmar.setValue (new String("P"));

	    	  // Only the displayed type number is cleared; the tvrkalk_* settings already loaded
	    	  // stay in force for the recompute below.
	    	  k_vrkalk.setValue (new Integer(0));
	    	  this.refresh_kalk();
	    	  
	    	  zaokruzi_cijenu();	    	  
	    	  
	      } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage()) ;
	          return true;		          
	      }	      
		   	   
			   return true;		      
	}   
   /**
    * Compares the margin in k_mpmarza with the group range from read_art_1, putting the range into
    * poruka and returning false when it is outside. The local switch w_dali_kontrola_robgrup
    * decides whether the check runs; it is set to 0 here, so the method returns true at once.
    */
   private boolean ctrl_marza_robgrup() {  
	   
	   int w_dali_kontrola_robgrup=0;
	   
	   if (w_dali_kontrola_robgrup==0) {
		   return true;
	   }
	      
	      try {     	  
	    	  
	    	  double pom_marza=MyDouble.parseDouble(k_mpmarza.getText());	    		
	    		
	    	  if ( (pom_marza<this.w_ctrl_marza_od) || (pom_marza>this.w_ctrl_marza_do)) {	    			
	    		poruka.setText(Fun.Convert("Mar\u017ea mora biti izme\u0111u ("+this.w_ctrl_marza_od + " i " + this.w_ctrl_marza_do + " ) "));
	    		return false;
	    	  }
	    } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage()) ;
	          return true;		          
	      }	      
			   return true;
   }
   /**
    * Forces the end of the final price text to a fixed pattern. The text is split around the
    * separator five places from the end, keeping the integer part and the four decimals. With pet
    * > 0 the first decimal is kept and a 9 appended, with 5 raised to 6: "123.4567" gives 123,49
    * and "12.5000" gives 12,69. Without pet, "x9" is used and 09 becomes 19. Then the margin and
    * the whole calculation are recomputed.
    */
   private boolean zaokruzi_cijenu() {
	   
      try {     	  
    	 String cije = k_mpcije.getText().trim();
    	 
    	 String cije_ljevo;
    	 String cije_desno;
    	 String prva_znamenka;
    	 String i_cije_desno;
    	 double d_cije;
    	 double pom_pet=MyDouble.parseDouble(l_art_pet.getText());
    	 
         // Assumes the four-decimal format of k_mpcije; text shorter than five characters throws
         // here, and the catch returns true with the price unchanged.
         cije_ljevo=cije.substring( 0 , cije.length()-5 );
         cije_desno=cije.substring( cije.length()-4 );
    	 
    	 if (pom_pet>0) {
    		 
    		 prva_znamenka=cije_desno.substring( 0 , 1 );
    		 
    		 if (prva_znamenka.compareTo("5")==0) {
    			 prva_znamenka="6";
    		 }

    		 i_cije_desno=prva_znamenka+"9";    		 
    		 // The integer part and the two new decimals are joined with a comma before
    		 // MyDouble.parseDouble reads them.
    		 d_cije=MyDouble.parseDouble(cije_ljevo+","+i_cije_desno);
    		 k_mpcije.setValue (new Double(d_cije));
    		 
    	 }
    	 
    	 else {
    		 prva_znamenka=cije_desno.substring( 0 , 1 );
    		 i_cije_desno=prva_znamenka+"9";
    		 
    		 if (i_cije_desno.compareTo("09")==0) {
    			 i_cije_desno="19";
    		 }
    		     		 
    		 d_cije=MyDouble.parseDouble(cije_ljevo+","+i_cije_desno);
    		 k_mpcije.setValue (new Double(d_cije));
    	 }
    	 
    	 // ctrl_mpcije turns the rounded price into a margin, and refresh_kalk recalculates from
    	 // it, so the price shown after this step follows from that margin and from
    	 // tvrkalk_decimale.
    	 ctrl_mpcije();  	   
      	 refresh_kalk(); 
      	 
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage()) ;
          return true;		          
        }	  
		
        return true;
   }
   /**
    * Returns false at once when w_dali_kontrola_plava is 0; otherwise it looks for
    * tartikli_sifrogr followed by ";" in the list w_robgrup_voce and returns true only when
    * indexOf gives a position greater than 0. The sifart argument is not read.
    */
   private boolean ctrl_voće(int sifart) {
	   
	   try {     	  
	   	  
		   if (this.w_dali_kontrola_plava==0) {
			   return false;
		   }
		   
		   int pozicija =  this.w_robgrup_voce.indexOf(tartikli_sifrogr + ";");
		    
		    if (pozicija>0) {
				return true;
			}
			else {
				return false;
			}

	    	  
	   } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage()) ;
	          return false;		          
	     }	      

   }
   /**
    * Entry point with the same 16-entry args layout as the constructor. It sets the first eleven
    * context values and opens the connection, then the constructor loads the settings again and
    * replaces con. Finally it recomputes once and publishes the result to Mp60p08 through
    * vrati_kalkulaciju.
    */
   public static void main( String args[] ) throws ParseException  {	
	
		p_poduzece= args[0];
		p_nivo= args[1];
		p_skladiste= args[2];
		p_trgovina= args[3];
		p_godina= args[4];
		p_status= args[5];
		p_operater= args[6];
		p_sifart= args[7];
		p_bropri= args[8];
		p_brstapri= args[9];
		p_datpri= args[10];
	
		 try {  
			 IniXml.IniXml();
		 } catch (Exception ep) {
			 ep.printStackTrace();
		  }
		
		 helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
			dbDriver=IniXml.opcije.get("dbDriver","N/A");
			dbUrl=IniXml.opcije.get("dbUrl","N/A");
			dbUser=IniXml.opcije.get("dbUser","N/A");
			dbPassword=IniXml.opcije.get("dbPassword","N/A");
		
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Construction already ran read_calc; the extra refresh_kalk recomputes from the fields as
		// they now stand, just before they are copied out.
		tf=new Mp60p08_Kalk(args);  
		tf.refresh_kalk();  
		tf.vrati_kalkulaciju();  

	}
}
