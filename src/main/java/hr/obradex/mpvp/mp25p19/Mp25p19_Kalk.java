/*
 * Builds Swing formatted fields for a per-unit retail price calculation and loads the article, its
 * tax rate, the calculation-kind settings and the latest stored receipt through one JDBC
 * connection. It recomputes the chain of price components and publishes them into the static
 * s_kalkulacija_* and related fields of Mp25p19_1. Values move between two layers: citaj_isnose_1
 * parses field text into the w_* doubles, a refresh_kalk_N method derives amounts from them, and
 * vrati_iznose_1 writes the results back. refresh_kalk picks its formula from tvrkalk_sifkalk, so
 * ctrl_tvrkalk must load the tkalkset row before a recomputation has any effect. read_art_1 must
 * run before read_por_1, because the tax code comes from the article. Focus listeners move through
 * the fields in entry order, skip the ones the settings disable and recompute when a field is
 * left.
 */
package hr.obradex.mpvp.mp25p19;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
 * Holds the calculation state. The launch parameters (p_*), the connection and the kind code are
 * static, so a second instance would share and overwrite them. The w_* working values and the
 * fields belong to each instance.
 */
public class Mp25p19_Kalk implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF that the help button opens; the path is helpDirectory, a slash,
	 * this name and ".pdf".
	 */
	public static String w_prghelp = "Mp25p13_Kalk";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * The one shared JDBC connection, opened in main and again in the constructor. The query
	 * methods below use it without reopening it; if opening failed, each of them throws inside its
	 * own catch block.
	 */
	public static Connection con;
	/**
	 * Launch parameters copied from the argument array. They stay strings and are bound directly
	 * as query parameters.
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
	 * p_bropri and p_brstapri identify a stored receipt. read_calc_dob and citaj_cijenu overwrite
	 * them with the receipt they find. citaj_primku sets both to "0" when its receipt is missing,
	 * and puni_kalkulaciju takes that as a request to reset the form.
	 */
	public static String p_bropri = "0";			
	public static String p_brstapri = "0";			
	/**
	 * Expected as day-month-year text with a two-digit day and month, because read_por_1 cuts it
	 * at fixed positions.
	 */
	public static String p_datpri = "";
	public static String p_fakcije = "0";			
	/**
	 * p_fakcije and p_rabat come from arguments 12 and 13. After a stored receipt is found,
	 * read_calc puts them into k_fakcije and k_fakrab, replacing the stored values.
	 */
	public static String p_rabat = "0";	
	/**
	 * Set from argument 16. A value of 1 makes read_calc restore the previous retail price and
	 * derive the margin from it. A missing or non-numeric argument gives 0.
	 */
	public static int i_drzi_cijenu = 0;
	/**
	 * Set from argument 17. A value of 1 makes read_calc put the previous margin amount back into
	 * k_jmpmarza.
	 */
	public static int i_drzi_marzu = 0;
	/**
	 * Message line where the handlers write validation errors in red.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Input fields in entry order. The k_j* fields hold per-unit amounts derived from their
	 * matching value fields. The k_oz* fields hold a one-character marker: P or p means
	 * percentage, and the refresh methods treat any other content, including empty, as a fixed
	 * amount.
	 */
	public JFormattedTextField k_vrkalk, k_fakcije,
	 k_fakrab, k_ozrab, k_jfakrab, k_nabcije,
		 k_zavtro1, k_oztros1, k_zavtro2, k_oztros2, k_zavtro3, k_oztros3, k_mpmarza, k_ozmpmar, 
		 k_mpcije, k_mpcijepet, k_jzavtro1, k_jzavtro2, k_jzavtro3, k_jsumtro, k_jmpmarza,
		 k_vpcije;
	public JFormattedTextField k_pdv,k_jpdv;
	/**
	 * Read-only article display: code, name, tax code, last price, and the pet amount that is
	 * added on top of the retail price to give k_mpcijepet.
	 */
	public JFormattedTextField l_art_sifra1, l_art_naziv1, l_art_porez1, l_art_zcije1, l_art_pet;
	public static String ddd,dday,dmonth,dyear,novi_datum;
	/**
	 * Instance created by main; main calls the recomputation and publishing methods through it.
	 */
	public static Mp25p19_Kalk tf;
	public final JButton wok, wcancel;
	/**
	 * Set to 1 by a failed check on k_fakcije or on the rabat marker. While it is 1, the k_mpcije
	 * focus-lost handler skips its own mandatory-price check once and then clears it.
	 */
	public int kontrola_polja=0;
	/**
	 * Calculation kind loaded from tkalkset. refresh_kalk reads it to choose the formula. Kinds 1,
	 * 2, 3, 4, 5, 7 and 9 have branches; any other value, including the initial 0, leaves the
	 * fields unchanged.
	 */
	public static int tvrkalk_sifkalk;
	/**
	 * Flags from the same tkalkset row. A value of 1 makes the matching field editable in
	 * set_fields_active, and 0 makes that field's focus-gained handler pass focus on.
	 * tvrkalk_decimale is the scale the retail price is rounded to.
	 */
	public int tvrkalk_fakcije,tvrkalk_rabat,tvrkalk_tropri,tvrkalk_troamb,tvrkalk_troost,tvrkalk_marza,tvrkalk_mpcije,tvrkalk_decimale;
	/**
	 * Working doubles that mirror the fields. citaj_isnose_1 fills them from field text, the
	 * refresh methods compute on them, and vrati_iznose_1 writes them back. Between those calls
	 * they can differ from what the fields show.
	 */
	public double w_fakcije, w_fakrab, w_jfakrab, w_nabcije, w_zavtro1, w_zavtro2, w_zavtro3, w_mpmarza, w_mpcije, w_vpcije,w_mpcijepet,
	w_jzavtro1, w_jzavtro2, w_jzavtro3, w_jsumtro, w_jmpmarza;
	public double w_pdv, w_jpdv;
	/**
	 * For kind 5, d_fakcije and d_mpcije remember the net price written into k_fakcije and the
	 * gross price it came from. The rabat-marker handler uses them to tell whether k_fakcije has
	 * been edited since.
	 */
	public double d_fakcije, d_fakrab, d_jfakrab, d_nabcije, d_zavtro1, d_zavtro2, d_zavtro3, d_mpmarza, d_mpcije, d_vpcije,d_mpcijepet,
	d_jzavtro1, d_jzavtro2, d_jzavtro3, d_jsumtro, d_jmpmarza;
	public double d_pdv, d_jpdv;
	/**
	 * Tax rates and markers from tporstop. Only the first rate and its marker enter the formulas;
	 * the marker chooses between a percentage (P) and a fixed amount per unit.
	 */
	public double  tporstop_stopa1;
	public String tporstop_oznaka1;
	public double  tporstop_stopa2;
	public String tporstop_oznaka2;
	public double  tporstop_stopa3;
	public String tporstop_oznaka3;
	public double  tporstop_stopa4;
	public String tporstop_oznaka4;
	public String tartikli_nazart1;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	/**
	 * Tax amount (jporez) of the loaded receipt, printed for debugging after read_calc.
	 */
	public double old_kalk_pdv=0;
	/**
	 * Scratch value shared by the focus handlers. Each handler sets it from its own field before
	 * testing it, so its value between events carries no meaning.
	 */
	public double ppp1=0;
	/**
	 * Year of the receipt or price row found last. citaj_primku and citaj_primku_za_kontrolu bind
	 * it as godpri and compare it with p_godina to set prvi_ulaz.
	 */
	public static String  tcijene_godina="0";
	public int dali_zuta=0;
	public int prvi_ulaz=0;
	/**
	 * Margin minimum, fallback and maximum for the article's group, from trobgrup_ctrl. read_art_1
	 * resets them to 0, 0 and 9999 before the lookup, so a group without a row accepts any margin
	 * from 0 to 9999.
	 */
	public double w_ctrl_marza_od=0,w_ctrl_marza_pr=0,w_ctrl_marza_do=9999;
	/**
	 * Margin tolerance of the store, from ttrgovin. citaj_primku_za_kontrolu applies its tolerance
	 * rule only when this is above 0.
	 */
	public double w_marza_var=0;
	/**
	 * Margin percentage shown right after read_calc_dob has loaded a receipt;
	 * citaj_primku_za_kontrolu compares the new margin against it.
	 */
	public double stara_mpmarza=0;
	public double stara_mpmarza_izn=0;
	/**
	 * Margin amount, retail price without pet, and pet of the receipt found by read_calc_dob.
	 * read_calc uses them when it restores the previous price or margin.
	 */
	public double x_stara_mpmarza=0;
	public double x_stara_mpcije=0;
	public double x_stara_pet=0;
	public int dali_zelena = 0;
	public int w_dali_cijene_dob=1;
	/**
	 * Read from setting 19 of Mp25p01 in the constructor. While it is 0, ctrl_voće returns false
	 * for every article.
	 */
	public int w_dali_kontrola_plava=0;
	/**
	 * Semicolon-terminated list of group codes from the ROBGRUP_VOCE setting; ctrl_voće searches
	 * it for the article's group.
	 */
	public String w_robgrup_voce = "";
	public boolean w_dali_je_voce = false;
	/**
	 * Argument 15. A value that parses to 1 makes read_calc_dob search receipts from every partner
	 * instead of only p_sifpart.
	 */
	public String w_ignorirati_dobavljaca="";
	
	public Mp25p19_Kalk(String w_array[]) throws ParseException
	{							
		// The array needs at least 16 entries. Indexes 0 to 13 and 15 are read without a guard, so
		// a shorter array throws out of the constructor.
		p_poduzece = w_array[ 0 ].toString();			
		p_nivo = w_array[ 1 ].toString();			
		p_skladiste = w_array[ 2 ].toString();			
		p_trgovina = w_array[ 3 ].toString();			
		p_godina = w_array[ 4 ].toString();			
		p_status = w_array[ 5 ].toString();			
		p_operater = w_array[ 6 ].toString();			
		p_sifart = w_array[ 7 ].toString();			
		p_bropri = w_array[ 8 ].toString();			
		p_brstapri = w_array[ 9 ].toString();			
		p_datpri = w_array[ 10 ].toString();
		p_sifpart = w_array[ 11];
		p_fakcije = w_array[ 12 ].toString();			
		p_rabat = w_array[ 13 ].toString();
		w_ignorirati_dobavljaca = w_array[ 15 ].toString();
		// Starts from the current year; read_calc_dob replaces it with the year of the receipt it
		// finds.
		tcijene_godina = p_godina;
	    
		// Indexes 16 and 17 are optional. A missing entry or non-numeric text falls into the catch
		// and leaves that option off.
		try
		{
		    i_drzi_cijenu  = Integer.parseInt(w_array[ 16 ].trim());
		} catch(Exception ep) {
		     i_drzi_cijenu = 0;
		}
		
		try
		{
	        i_drzi_marzu = Integer.parseInt(w_array[ 17 ].trim());
		} catch(Exception ep) {
		     i_drzi_marzu = 0;
		}
		
		
		// inicijalizacija okruzenja
		try
		{
				// Loads the settings read on the following lines. A failure is only printed, and
				// the constructor carries on.
				IniXml.IniXml();
		}
		catch( Exception ep )
		{
				ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
		databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
		pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );			
		acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );			
    dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );			
		dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );			
		dbUser = IniXml.opcije.get( "dbUser", "N/A" );			
		dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

			// Dobavi mi konekciju
		try
		{
				// Loads the driver class named in the settings and opens the shared connection. On
				// failure con keeps whatever it held before, and the later queries fail inside
				// their own catch blocks.
				String databaseDriverName = dbDriver; 
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch( Exception sqle )
		{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		}					
		
		// Both settings are read before any article lookup, because ctrl_voće depends on them
		// later.
		w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);
		w_robgrup_voce = Fun.GetCheck(con,p_poduzece,"Mp25p13","ROBGRUP_VOCE").trim();
		
		// Clears every published result before anything is computed, so a run that never reaches
		// vrati_kalkulaciju leaves zeros and empty markers in Mp25p19_1.
		Mp25p19_1.s_kalkulacija_0 = new Double(0);
		Mp25p19_1.s_kalkulacija_1 = new Double(0);
		Mp25p19_1.s_kalkulacija_2 = new Double(0);
		Mp25p19_1.s_kalkulacija_3 = new Double(0);
		Mp25p19_1.s_kalkulacija_4 = new Double(0);
		Mp25p19_1.s_kalkulacija_5 = new Double(0);
		Mp25p19_1.s_kalkulacija_6 = new Double(0);
		Mp25p19_1.s_kalkulacija_7 = new Double(0);
		Mp25p19_1.s_kalkulacija_8 = new Double(0);
		Mp25p19_1.s_kalkulacija_9 = new Double(0);
		Mp25p19_1.s_kalkulacija_10 = new Double(0);
		Mp25p19_1.s_kalkulacija_11 = new Double(0);
		Mp25p19_1.s_kalkulacija_12 = new Double(0);
		Mp25p19_1.s_kalkulacija_13 = new Double(0);
		Mp25p19_1.s_kalkulacija_14 = new Double(0);
		Mp25p19_1.s_kalkulacija_15 = new Double(0);
		Mp25p19_1.s_kalkulacija_16 = new String("");
		Mp25p19_1.s_kalkulacija_17 = new String("");
		Mp25p19_1.s_kalkulacija_18 = new String("");
		Mp25p19_1.s_kalkulacija_19 = new String("");
		Mp25p19_1.s_kalkulacija_20 = new String("");
		Mp25p19_1.s_kalkulacija_21 = 0;
		Mp25p19_1.s_kalkulacija_22 = new Double(0);
		Mp25p19_1.s_kalkulacija_23 = new Double(0);


		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// One-character mask for the marker fields, so a marker holds exactly one character.
		MaskFormatter oznaka =  new MaskFormatter("*");
		// Money fields show four decimals. zaokruzi_cijenu depends on k_mpcije showing exactly
		// four digits after the separator.
		DecimalFormat kune = new DecimalFormat("######0.0000");
		DecimalFormat rabat = new DecimalFormat("####0.0000");
		DecimalFormat posto = new DecimalFormat("###0.0000");
		DecimalFormat vrkalk = new DecimalFormat("0" );
		DecimalFormat porez = new DecimalFormat("###0" );

		// Thirty-character mask for the article code and name fields.
		MaskFormatter naziv =  new MaskFormatter("******************************");
		
		k_vrkalk = new JFormattedTextField( vrkalk);
		k_fakcije = new JFormattedTextField( kune);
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
		k_vpcije = new JFormattedTextField(kune);
		k_mpcije = new JFormattedTextField(kune);
		k_mpcijepet = new JFormattedTextField(kune);
		k_jzavtro1 = new JFormattedTextField(kune);
		k_jzavtro2 = new JFormattedTextField(kune);
		k_jzavtro3 = new JFormattedTextField(kune);
		k_jsumtro = new JFormattedTextField(kune);
		k_jmpmarza = new JFormattedTextField(kune);
		k_pdv = new JFormattedTextField(posto);
		k_jpdv = new JFormattedTextField(kune);
		l_art_sifra1 = new JFormattedTextField(naziv);
		l_art_naziv1 = new JFormattedTextField(naziv);
		l_art_porez1 = new JFormattedTextField( porez);
		l_art_zcije1 = new JFormattedTextField( kune);
		l_art_pet = new JFormattedTextField( kune);

		// Initial values: every amount is zero, the rabat marker is P, and the other markers are
		// empty, which the refresh methods treat as fixed amounts.
		k_vrkalk.setValue(new Integer(0));
		k_fakcije.setValue(new Double(0.0000));
		k_fakrab.setValue(new Double(0.0000));
		k_ozrab.setValue(new String("P"));
		k_jfakrab.setValue(new Double(0.0000));
		k_nabcije.setValue(new Double(0.0000));
		k_zavtro1.setValue(new Double(0.0000));
		k_oztros1.setValue(new String(""));
		k_zavtro2.setValue(new Double(0.0000));
		k_oztros2.setValue(new String(""));
		k_zavtro3.setValue(new Double(0.0000));
		k_oztros3.setValue(new String(""));
		k_mpmarza.setValue(new Double(0.0000));
		k_ozmpmar.setValue(new String(""));
		k_mpcije.setValue(new Double(0.0000));
		k_mpcijepet.setValue(new Double(0.0000));
		k_vpcije.setValue(new Double(0.0000));
		k_jzavtro1.setValue(new Double(0.0000));
		k_jzavtro2.setValue(new Double(0.0000));
		k_jzavtro3.setValue(new Double(0.0000));
		k_jsumtro.setValue(new Double(0.0000));
		k_jmpmarza.setValue(new Double(0.0000));
		k_pdv.setValue(new Double(0.0000));
		k_jpdv.setValue(new Double(0.0000));
		
		
		JLabel d00 = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
		JLabel d01 = new JLabel(Fun.Convert("Fakturna cijena      "));
		JLabel d02 = new JLabel(Fun.Convert("Rabat                "));
		JLabel d03 = new JLabel(Fun.Convert("Neto fakturna cijena "));
		JLabel d06 = new JLabel(Fun.Convert("Tro{kovi             "));
		JLabel d04 = new JLabel(Fun.Convert("               - prijevoz"));
		JLabel d05 = new JLabel(Fun.Convert("               - ambala`a"));
		JLabel d07 = new JLabel(Fun.Convert("               - ostalo  "));
		JLabel d08 = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
		JLabel d09 = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
		JLabel d10 = new JLabel(Fun.Convert("Veleprodajna cijena  "));
		JLabel d17 = new JLabel(Fun.Convert("PDV                  "));
		JLabel d55 = new JLabel(Fun.Convert("Maloprodajna cijena  "));
		JLabel d58 = new JLabel(Fun.Convert("Mp. cijena + naknada "));
		JLabel d60 = new JLabel(Fun.Convert("            -   ----------------------------"));
		JLabel d61 = new JLabel(Fun.Convert("            +   ----------------------------"));

		JLabel d11 = new JLabel(Fun.Convert("[ifra artikal     "));
		JLabel d12 = new JLabel(Fun.Convert("Naziv artikla     "));
		JLabel d15 = new JLabel(Fun.Convert("PDV               "));
		JLabel d16 = new JLabel(Fun.Convert("Zadnja cijena     "));
		JLabel d18 = new JLabel(Fun.Convert("PET"));
		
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
		
		
		// The article is read first, then its tax rate, because read_por_1 queries by
		// tartikli_sifpor, which read_art_1 fills.
		read_art_1((String) w_array[ 7 ]);
		read_por_1();
		
		// p_sifart must be numeric here; a non-numeric code throws NumberFormatException out of
		// the constructor.
		l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
		// If the article was not found, tartikli_nazart1 is null and the name is shown empty.
		l_art_naziv1.setValue(new String(tartikli_nazart1 == null ? "" : tartikli_nazart1));
		l_art_porez1.setValue(new Integer(tartikli_sifpor));
		l_art_zcije1.setValue(new Double(0.0000));
		

		// Every field starts read-only. set_fields_active opens fields according to the kind once
		// ctrl_tvrkalk has loaded it.
		k_fakcije.setEditable(false)      ;
		k_fakrab.setEditable(false)       ;
		k_ozrab.setEditable(false)        ;
		k_zavtro1.setEditable(false)      ;
		k_oztros1.setEditable(false)      ;
		k_zavtro2.setEditable(false)      ;
		k_oztros2.setEditable(false)      ;
		k_zavtro3.setEditable(false)      ;
		k_oztros3.setEditable(false)      ;
		k_mpmarza.setEditable(false)      ;
		k_ozmpmar.setEditable(false)      ;
		k_mpcije.setEditable(false)       ;
		k_mpcijepet.setEditable(false)    ;
		k_jfakrab.setEditable(false)      ;
		k_nabcije.setEditable(false)      ;
		k_jzavtro1.setEditable(false)     ;
		k_jzavtro2.setEditable(false)     ;
		k_jzavtro3.setEditable(false)     ;
		k_jsumtro.setEditable(false)      ;
		k_jmpmarza.setEditable(false)     ;
		k_pdv.setEditable(false)          ;
		k_jpdv.setEditable(false)         ;
		k_vpcije.setEditable(false)         ;
		
		l_art_sifra1.setEditable(false)   ;
		l_art_naziv1.setEditable(false)   ;
		l_art_porez1.setEditable(false)   ;
		l_art_zcije1.setEditable(false)   ;
		l_art_pet.setEditable(false)   ;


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


		// Leaving the kind field loads its settings. On success the fields are opened and entry
		// continues at k_fakcije. For an unknown kind, ctrl_tvrkalk's message stays and focus
		// moves on normally.
		k_vrkalk.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e)
				{
						if ( ctrl_tvrkalk() )
						{
								set_fields_active();
								k_fakcije.requestFocus();
						}
				}
		  });
	
		// Entering k_fakcije reloads the kind and recomputes the whole chain. When the kind's
		// price flag is not 1, focus moves straight on to k_fakrab.
		k_fakcije.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e)
				{
						if ( ctrl_tvrkalk() )
						{
								set_fields_active();
								k_fakcije.requestFocus();
						}
						refresh_kalk();
						if (tvrkalk_fakcije == 1)
						{
								set_fields_active();
								k_fakcije.requestFocus();
						}
						else
						{
						    k_fakrab.requestFocus();
						}
				}
		  });
		  
		// Leaving k_fakcije recomputes. When the kind's price flag is not 0, a zero price is
		// refused by returning focus here and setting kontrola_polja.
		k_fakcije.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent e)
						{
						  refresh_kalk();
						  // The text is parsed, so a zero is caught whatever number of decimals
						  // the field shows.
						  if ( MyDouble.parseDouble( k_fakcije.getText().trim() ) == 0 && tvrkalk_fakcije != 0 )
							{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
								k_fakcije.requestFocus();
								kontrola_polja  = 1;
							} else {
							 poruka.setText("   ");
							}
						}
					});
		
		// When the kind has no rabat, focus skips ahead to k_zavtro1.
		k_fakrab.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e)
				{
					    if(tvrkalk_rabat == 0 )
							{
						    k_zavtro1.requestFocus();
							}		      
				}
		  });
		
		// A non-zero rabat opens its marker, defaults it to P and moves focus there. A zero rabat
		// skips the marker and goes to k_nabcije when that field is editable (kind 7), otherwise
		// to k_zavtro1.
		k_fakrab.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent e)
						{
						    ppp1 = MyDouble.parseDouble( k_fakrab.getText() );
						    if ( ppp1 != 0 )
								{
								    k_ozrab.setEditable(true);
								    if ( k_ozrab.getText().trim().compareTo("") == 0 )
										{
									     k_ozrab.setValue(new String("P"));
										} 
								    k_ozrab.requestFocus();
								} else {
						       if(k_nabcije.isEditable()){
                       k_nabcije.requestFocus();
									 }
									 else{
								    k_zavtro1.requestFocus();
							     }
						    }
				}
		  });
		// Leaving the rabat marker recomputes the chain. For kinds 4 and 5, extra values are first
		// derived from the rabat before the shared refresh_kalk call.
		k_ozrab.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e)
				{
					    ppp1 = MyDouble.parseDouble( k_fakrab.getText() );

					      // da bi radio trebam citati
						  if(tvrkalk_sifkalk == 4)
				      {
								citaj_isnose_1();
						
								if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
                  w_jfakrab = w_fakcije * w_fakrab / 100  ;
								else 
                  w_jfakrab = w_fakrab ;
					
                w_nabcije = w_fakcije - w_jfakrab;
											
								w_mpmarza = w_jfakrab/w_nabcije * 100;

								k_ozmpmar.setValue(new String("P"));
								k_mpmarza.setValue(new Double( w_mpmarza) );
							}
              // Kind 5 starts from a gross price in k_fakcije and removes the tax share. With
              // w_pdv at 25, w_pstp is 100*25/125 = 20, so a gross price of 125 gives c_pom 25 and
              // a net c_pom1 of 100. A rabat of P 10 is taken on the gross price (12.5), which
              // gives w_nabcije 87.5 and a margin of 12.5 / 87.5 * 100 ≈ 14.2857 %.
              if(tvrkalk_sifkalk == 5)
				      {
								citaj_isnose_1();
								w_mpcije = MyDouble.parseDouble( k_fakcije.getText() );
								// the field still holds the net price written on the previous pass
								if ( w_mpcije == d_fakcije ) w_mpcije = d_mpcije;
								w_fakrab = MyDouble.parseDouble( k_fakrab.getText() );
											
			          double w_pstp = (100 * w_pdv) / (100 + w_pdv) ;
								
					      double c_pom = w_mpcije * w_pstp / 100;
								double c_pom1 = w_mpcije - c_pom;
								
								// The gross price is stored in k_mpcije before k_fakcije is
								// overwritten with the net price.
								k_mpcije.setValue(new Double(w_mpcije));

								if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
                  w_jfakrab = w_mpcije * w_fakrab / 100  ;
								else 
                  w_jfakrab = w_fakrab ;

                k_jfakrab.setValue(new Double(w_jfakrab));
																
                w_fakcije = c_pom1;        // racunamo nabavnu kao mpcije bez poreza
                k_fakcije.setValue(new Double(c_pom1));
                // Re-reading the field instead of storing c_pom1 makes d_fakcije equal to what the
                // same parse of k_fakcije returns on the next pass. That lets the equality test
                // above match when the field has not been touched.
                d_fakcije = MyDouble.parseDouble( k_fakcije.getText() );
                d_mpcije = w_mpcije;
	
                w_nabcije = w_fakcije - w_jfakrab;
                k_nabcije.setValue(new Double(w_nabcije));
											
								w_mpmarza = w_jfakrab/w_nabcije * 100;

								k_ozmpmar.setValue(new String("P"));
								k_mpmarza.setValue(new Double( w_mpmarza) );
							}
							
							// After recomputing, the marker is validated only when a rabat was
							// entered. An invalid marker keeps focus here and sets kontrola_polja.
							refresh_kalk();
						    if ( ppp1 != 0 )
								{
									    if ( !ctrl_oznaka(k_ozrab.getText().trim()) )
								     {
										    k_ozrab.requestFocus();
								         poruka.setForeground(Color.red);
								         poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
										    kontrola_polja  = 1;
								     } else {
								       if(k_nabcije.isEditable()){
                         k_nabcije.requestFocus();
								       }
									   else{
								         k_zavtro1.requestFocus();
							         }
								     }   
								} else {
						       if(k_nabcije.isEditable()){
                       k_nabcije.requestFocus();
											}
									  else{
								     k_zavtro1.requestFocus();
							     }
						    }
						    
				}
		  });
		  
		// k_jfakrab is derived and is never an entry stop. On gaining focus it passes focus to
		// k_nabcije when that is editable, otherwise to k_zavtro1.
		k_jfakrab.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e)
				{
					    if(k_nabcije.isEditable())
							{
						    k_nabcije.requestFocus();
							}		      
							else
							{
						    k_zavtro1.requestFocus();
							}
				}
		  });
		// For kind 7 the net price is typed directly, and the rabat is derived back as a
		// percentage rounded to two places. For example, k_fakcije 100 and k_nabcije 85 give (1 -
		// 85/100) * 100 = 15.00 with marker P. Parse errors are caught and leave the rabat
		// unchanged.
		k_nabcije.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e)
				{
					 if(k_nabcije.isEditable())
							{
           try
					 {
						double d_fak  = MyDouble.parseDouble(k_fakcije.getText());
						double d_nab  = MyDouble.parseDouble(k_nabcije.getText());
						double d_stopa = Fun.round(((1 - d_nab / d_fak)*100),2);
						k_fakrab.setValue( new Double(d_stopa));
						k_ozrab.setValue( new String("P"));
						}
						catch(Exception pp1)
						{
						
						}
					}	      
				}
		  });
		  
		// The three cost items follow the same pattern. The focus-gained handler skips an item the
		// kind disables. The focus-lost handler opens and defaults the item's marker when its
		// amount is non-zero. The marker's focus-lost handler recomputes, validates and moves on
		// to the next item.
		k_zavtro1.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e)
				{
					    if(tvrkalk_tropri == 0 )
							{
						    k_zavtro2.requestFocus();
							}		      
				}
		  });
		  
		// A non-zero amount needs a marker. An empty one is preset to P, so leaving it untouched
		// means a percentage.
		k_zavtro1.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent e)
						{
						    ppp1 = MyDouble.parseDouble( k_zavtro1.getText() );
						    if ( ppp1 != 0 )
								{
								    k_oztros1.setEditable(true);
								    if ( k_oztros1.getText().trim().compareTo("") == 0 )
										{
									     k_oztros1.setValue(new String("P"));
										} 
								    k_oztros1.requestFocus();
								} else {
								    k_zavtro2.requestFocus();
						    }
				}
		  }); 
		  
		// Recomputes before validating, so an invalid marker still produces figures (as a fixed
		// amount) while focus stays on the marker. Unlike the rabat marker, this does not set
		// kontrola_polja.
		k_oztros1.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e)
				{
						refresh_kalk();
					  ppp1 = MyDouble.parseDouble( k_zavtro1.getText() );
						
						if ( ppp1 != 0 )
						{
							if ( !ctrl_oznaka(k_oztros1.getText().trim()) )
								{
								    k_oztros1.requestFocus();
						        poruka.setForeground(Color.red);
						        poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
								} 
								else 
								{
								    k_zavtro2.requestFocus();
								}
						} else {
								    k_zavtro2.requestFocus();
						}
				}
		  });
	
		k_zavtro2.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e)
				{
					    if(tvrkalk_troamb == 0 )
							{
						    k_zavtro3.requestFocus();
							}		      
				}
		  });
		  
		k_zavtro2.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent e)
						{
						    ppp1 = MyDouble.parseDouble( k_zavtro2.getText() );
						    if ( ppp1 != 0 )
								{
								    k_oztros2.setEditable(true);
								    if ( k_oztros2.getText().trim().compareTo("") == 0 )
										{
									     k_oztros2.setValue(new String("P"));
										} 
								    k_oztros2.requestFocus();
								} else {
								    k_zavtro3.requestFocus();
						    }
				}
		  }); 
		  
		k_oztros2.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e)
				{
						refresh_kalk();
					  ppp1 = MyDouble.parseDouble( k_zavtro2.getText() );
						
						if ( ppp1 != 0 )
						{
							if ( !ctrl_oznaka(k_oztros2.getText().trim()) )
								{
								    k_oztros2.requestFocus();
						        poruka.setForeground(Color.red);
						        poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
								} 
								else 
								{
								    k_zavtro3.requestFocus();
								}
						} else {
								    k_zavtro3.requestFocus();
						}
				}
		  });
	
		// When the kind has no third cost item, the next stop is the margin.
		k_zavtro3.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e)
				{
					    if(tvrkalk_troost == 0 )
							{
						    k_mpmarza.requestFocus();
							}		      
				}
		  });
		  
		  
		k_zavtro3.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent e)
						{
						    ppp1 = MyDouble.parseDouble( k_zavtro3.getText() );
						    if ( ppp1 != 0 )
								{
								    k_oztros3.setEditable(true);
								    if ( k_oztros3.getText().trim().compareTo("") == 0 )
										{
									     k_oztros3.setValue(new String("P"));
										} 
								    k_oztros3.requestFocus();
								}
						    else
								{
								    k_mpmarza.requestFocus();
						    }
				}
		  });

		k_oztros3.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e)
				{
						refresh_kalk();
					  ppp1 = MyDouble.parseDouble( k_zavtro3.getText() );
						
						if ( ppp1 != 0 )
						{
							if ( !ctrl_oznaka(k_oztros3.getText().trim()) )
								{
								    k_oztros3.requestFocus();
						        poruka.setForeground(Color.red);
						        poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
								} 
								else
								{
								    k_mpmarza.requestFocus();
								}
						} else {
								    k_mpmarza.requestFocus();
						}
				}
		  });
		  	
		// When the kind does not allow editing the margin, focus moves to the retail price.
		k_mpmarza.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e)
				{
					    if(tvrkalk_marza == 0 )
							{
						    k_mpcije.requestFocus();
							}		      
				}
		  });
		  
		// Marker handling matches the cost items and is followed by the group margin check. That
		// check only writes a message; it does not hold focus.
		k_mpmarza.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent e)
						{
						    ppp1 = MyDouble.parseDouble( k_mpmarza.getText() );
						    if ( ppp1 != 0 )
								{
								    k_ozmpmar.setEditable(true);
								    if ( k_ozmpmar.getText().trim().compareTo("") == 0 )
										{
									     k_ozmpmar.setValue(new String("P"));
										} 
								    k_ozmpmar.requestFocus();
								} else {
								    k_mpcije.requestFocus();
						    }
								ctrl_marza_robgrup();
				}
		  }); 
		  
		// Focus moves to k_mpcije whether or not the marker is valid; an invalid marker only
		// leaves the message. The range check runs on the recomputed margin.
		k_ozmpmar.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e)
				{
						refresh_kalk();
					  ppp1 = MyDouble.parseDouble( k_mpmarza.getText() );							
						if ( ppp1 != 0 )
						{
							if ( !ctrl_oznaka(k_ozmpmar.getText().trim()) )
								{
								    k_mpcije.requestFocus();
						        poruka.setForeground(Color.red);
						        poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
								} 
								else
								{
								    k_mpcije.requestFocus();
								}
						} else {
						    k_mpcije.requestFocus();
								}
								ctrl_marza_robgrup();
				}
		  });	  
		  	
		// When the kind does not allow editing the retail price, entry wraps back to k_fakcije.
		k_mpcije.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e)
				{
					    if(tvrkalk_mpcije == 0 )
							{
						    k_fakcije.requestFocus();
							}		      
				}
		  });
		  
		  
		// Leaving the retail price first derives the margin from it through ctrl_mpcije, then
		// recomputes and checks the group range. For kinds other than 2 and 9, a zero price keeps
		// focus here. A kontrola_polja value set by an earlier failed check suppresses this test
		// once and is then reset.
		k_mpcije.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e)
				{
							ctrl_mpcije();
							refresh_kalk();
							ctrl_marza_robgrup();
							
							if(kontrola_polja == 0 && tvrkalk_sifkalk != 2 && tvrkalk_sifkalk != 9)
							{			
							 ppp1 = MyDouble.parseDouble( k_mpcije.getText() );
							 if ( ppp1 == 0 )
								 {
									    k_mpcije.requestFocus();
									    poruka.setForeground(Color.red);
									    poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));
								}
								else
								{
						        k_fakcije.requestFocus();
						  } 
					  }
						else kontrola_polja=0;
						
				 }
		 });
						    
		
		if(p_sifart.trim().compareTo("999999999") != 0) Fun.MyDebug("aaaaaa");		
		
		// Fills the form from the latest stored receipt. It needs the fields, article and tax rate
		// already in place, and through ctrl_tvrkalk it also sets the kind.
		read_calc();
			      
		double pom_kalk_pdv = MyDouble.parseDouble( k_pdv.getText().trim() );
		Fun.MyDebug("-----------"+pom_kalk_pdv);
	 	Fun.MyDebug("--old pdv--"+old_kalk_pdv);
		
		
		wok = new JButton("OK");
		wcancel = new JButton(Fun.Convert("Exit"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic('O');
		wcancel.setMnemonic('X');
		whelp.setMnemonic('H');
		wok.addActionListener(new ActionListener() {
										public void actionPerformed(ActionEvent e)
										{
										}
									});
		wcancel.addActionListener(new ActionListener() {
										public void actionPerformed(ActionEvent e)
										{		
									}
			  });
			 
		// Opens the help PDF through Fun.run at helpDirectory/w_prghelp.pdf; failures are only
		// printed.
		whelp.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent A) {
									String[] ppp = new String[1];
									ppp[0] = helpDirectory+"/"+w_prghelp+".pdf"; 
									try
									{
											Fun.run(ppp);
									}
									catch( Exception e )
									{
											e.printStackTrace();
									}
							}             
				});
	}
	
	
	/**
	 * Required by the ActionListener interface; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Accepts P, p, F or f and rejects anything else, including an empty string. The refresh
	 * methods themselves only distinguish P from everything else.
	 */
	private boolean ctrl_oznaka(String oznaka) 
	{  
	   if ( oznaka.compareTo("P") == 0 
	    || oznaka.compareTo("p") == 0 
	    || oznaka.compareTo("F") == 0 
	    || oznaka.compareTo("f") == 0 )
	   {
		    return  true;
	   } else {
		    return  false;
	   }
	   
	} 

	
	/**
	 * Loads the tkalkset row for the kind typed in k_vrkalk and company p_poduzece into the
	 * tvrkalk_* fields, reading columns 2 to 10 in order, each parsed as an integer. When no row
	 * exists it shows a message and returns false, leaving the previous flags in place.
	 */
	private boolean ctrl_tvrkalk() 
	{  
    
	  try {

	        String sql = "select * from tkalkset "
		 +" where  sifkalk  = ?"
		 +"   and  poduzece = ?";

	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, k_vrkalk.getText().trim());
	        stmt_read.setString(2, p_poduzece);
	        ResultSet rs = stmt_read.executeQuery();	        
	  		       		        
	        if ( rs.next() )
		{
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
						        
		} else {
						 
                     poruka.setForeground(Color.red);
		     poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
		    rs.close();		
		    stmt_read.close();
		     return false;
		}  
	} catch( Exception sqle ) 
		   { 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

   	  return true;
		   }			
	}
	
	
	/**
	 * Applies the flags loaded by ctrl_tvrkalk: a flag of exactly 1 opens the field, and any other
	 * value closes it. k_nabcije opens for kind 7 only. The markers, the derived amounts and the
	 * kind field are closed, so a marker opens only when its amount handler sees a non-zero value.
	 */
	private boolean set_fields_active() 
	{  
		 if(tvrkalk_fakcije == 1 )
		 {
						k_fakcije.setEditable(true);
		 } else {
				    k_fakcije.setEditable(false);
		 }
		 
		 if(tvrkalk_rabat == 1)
		 {
			  k_fakrab.setEditable(true);
		 } else {
			    k_fakrab.setEditable(false);
		 }

		 if(tvrkalk_sifkalk == 7) 
     {
			 k_nabcije.setEditable(true);
		 } else {
			 k_nabcije.setEditable(false);
		 }

		 if(tvrkalk_tropri == 1 )
		 {
			  k_zavtro1.setEditable(true);
		 } else {
			    k_zavtro1.setEditable(false);
		 }
		 
		 if(tvrkalk_troamb == 1)
		 {
			  k_zavtro2.setEditable(true);
		 } else {
			    k_zavtro2.setEditable(false);
		 }

		 if(tvrkalk_troost == 1)
		 {
			  k_zavtro3.setEditable(true);
		 } else {
			    k_zavtro3.setEditable(false);
		 }

		 if(tvrkalk_marza == 1)
		 {
			  k_mpmarza.setEditable(true);
		 } else {
			    k_mpmarza.setEditable(false);
		 }
		 
		 if(tvrkalk_mpcije == 1)
		 {
			  k_mpcije.setEditable(true);
		 } else {
			    k_mpcije.setEditable(false);
		 }

		 k_ozrab.setEditable(false)  ;
		 k_oztros1.setEditable(false);
		 k_oztros2.setEditable(false);
		 k_oztros3.setEditable(false);
		 k_ozmpmar.setEditable(false);
		 k_vrkalk.setEditable(false) ;
		 k_jfakrab.setEditable(false);
		 k_jzavtro1.setEditable(false);
		 k_jzavtro2.setEditable(false);
		 k_jzavtro3.setEditable(false);
		 k_jsumtro.setEditable(false) ;
		 k_jmpmarza.setEditable(false);
		 k_pdv.setEditable(false) ;
		 k_jpdv.setEditable(false);  
   return true;
	}
	
	
	/**
	 * Reads the article by code and company, then the margin limits of its group for the store,
	 * then the store's margin tolerance. Name and packaging are trimmed, so a null in either
	 * column throws and the catch returns false. A missing article shows a message and returns
	 * false, leaving tartikli_sifpor at its previous value.
	 */
	private boolean read_art_1(String sifart) 
 {
	  try
		{
					 String sql = "select * from tartikli "
							 + "where         sifart    = ?"
							 + "   and  poduzece  = ?";


				         PreparedStatement stmt_read = con.prepareStatement(sql);
				         stmt_read.setString(1, sifart.trim());
				         stmt_read.setString(2, p_poduzece);
				         ResultSet rs = stmt_read.executeQuery();  			  

		                        if ( rs.next() )
				         {
									
					  tartikli_nazart1 = rs.getString("nazart").trim();
					  tartikli_ambalaza = rs.getString("ambalaza").trim();
					  tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));		
					  tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));		
					  // A missing or non-numeric pet column gives 0 instead of failing the lookup.
					  try{
						l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));		
					  }
					  catch(Exception a)
						{
							l_art_pet.setValue(new Double(0.0000));
						}		
						
						stmt_read.close();

						// Defaults are restored before the group lookup, so limits from an earlier
						// article do not remain when the new group has no row.
						w_ctrl_marza_od=0;
					  w_ctrl_marza_pr=0;
						w_ctrl_marza_do=9999;
						
          	sql = "select * from trobgrup_ctrl   "
							 + "where   sifrogr    = ?"
							 + "   and  poduzece   = ?"
							 + "   and  siftrg     = ?";	
									     
								  stmt_read = con.prepareStatement(sql);
								  stmt_read.setInt(1, tartikli_sifrogr);
								  stmt_read.setString(2, p_poduzece);
								  stmt_read.setString(3, p_trgovina);
				          rs = stmt_read.executeQuery();    
								
								if(rs.next())
								{
								  w_ctrl_marza_od = Fun.myGetDouble(rs, "mar_min");
								  w_ctrl_marza_do = Fun.myGetDouble(rs, "mar_max");
								  w_ctrl_marza_pr = Fun.myGetDouble(rs, "mar_pro");
									
									Fun.MyDebug("---kontrola robne grupe-"+tartikli_sifrogr+" - "+w_ctrl_marza_od+" - "+w_ctrl_marza_do);
								}
								rs.close();		
						    stmt_read.close();
								
								// Without a store row, w_marza_var keeps its value (0 for a new
								// instance), which turns off the tolerance rule in
								// citaj_primku_za_kontrolu.
								sql = "select * from ttrgovin   "
							+ "where         poduzece   = ?"
							+ "   and  siftrg     = ?";	
									     
								stmt_read = con.prepareStatement(sql);
								stmt_read.setString(1, p_poduzece);
								stmt_read.setString(2, p_trgovina);
				        rs = stmt_read.executeQuery(); 

		            if ( rs.next() )
				        {
						w_marza_var = Fun.myGetDouble(rs, "mar_var");
						Fun.MyDebug("---marza_var-"+w_marza_var);
						
						}
						return true;
					  				        
		} else {	
		    
                   poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		     
		   stmt_read.close();
		    return  false;
		}
	} catch( Exception sqle ) 
		     { 		         	    
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
			return  false;
		   }
	}
	
	
	
	
	/**
	 * Finds the tax rate in force on the receipt date. Rows for the article's tax code are ordered
	 * by datum_vazenja descending, and the first one not later than the date wins. Its first rate
	 * becomes w_pdv and k_pdv. Without a matching row, a message is shown and false is returned,
	 * leaving the rate at its previous value, which is 0 for a new instance.
	 */
	private boolean read_por_1() 
	 {
		try
		{

					String ddd = " ";
					String dday = " ";
					String dmonth = " ";
					String dyear = " ";
					String novi_datum = " ";
					
					// The date is cut at fixed positions (day from 0, month from 3, year from 6)
					// and rejoined as year-month-day. A string that is too short prints the error,
					// and the query then compares against blank parts joined by hyphens.
					try {
					ddd = p_datpri;
					dday = ddd.substring(0,2);
					dmonth = ddd.substring(3,5);
					dyear = ddd.substring(6);
					} catch ( Exception sqlf ) 
					{	System.out.println(sqlf);
					}					
					novi_datum = dyear+"-"+dmonth+"-"+dday;
					
                    				String sql = "select * from tporstop "
					 + "where        sifpor   = " + tartikli_sifpor
					 + "  and  status   =  0 "
					 + "  and  poduzece =    " + p_poduzece;                          

					 String sql1 = "select * from tporstop "
							  + "where        sifpor   = ?"
							  + "  and  poduzece =    ?"
							  + "  and  datum_vazenja <=  ?"
							  + " order by datum_vazenja desc"; 
				
					sql = sql1;
					
					Fun.MyDebug("-----"+sql);
					

				         PreparedStatement stmt_read = con.prepareStatement(sql);
				         stmt_read.setInt(1, tartikli_sifpor);
				         stmt_read.setString(2, p_poduzece);
				         stmt_read.setString(3, novi_datum);
				         ResultSet rs = stmt_read.executeQuery();  			  

					if ( rs.next() )
				         {
							tporstop_stopa1    = Double.parseDouble(rs.getString("stopa1").trim());
							tporstop_oznaka1   = rs.getString("oznaka1").trim();
							tporstop_stopa2    = Double.parseDouble(rs.getString("stopa2").trim());
							tporstop_oznaka2   = rs.getString("oznaka2").trim();
							tporstop_stopa3    = Double.parseDouble(rs.getString("stopa3").trim());
							tporstop_oznaka3   = rs.getString("oznaka3").trim();
							tporstop_stopa4    = Double.parseDouble(rs.getString("stopa1").trim());
							tporstop_oznaka4   = rs.getString("oznaka4").trim();
		              w_pdv = tporstop_stopa1;							
		              k_pdv.setValue(new Double(tporstop_stopa1));
		              stmt_read.close();
		              return true;        	        		        
						        
		} else {
						  
                    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
		    stmt_read.close();
		    return  false;
		}
		
	} catch( Exception sqle ) 
		      {  
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());

		   
		    return  false;
		   }
	}
	


	/**
	 * Dispatches on tvrkalk_sifkalk. Kind 1 builds on k_fakcije; kinds 3, 4 and 7 build on the
	 * price after rabat; kind 2 takes the retail price as given; kind 5 has its own two-stage
	 * rule; kind 9 changes nothing. Any other kind, including 0 before ctrl_tvrkalk has succeeded,
	 * leaves the fields as they are.
	 */
	private boolean refresh_kalk() 
	{   
		  if(tvrkalk_sifkalk == 1)  refresh_kalk_1();
		  
		  if(tvrkalk_sifkalk == 2)  refresh_kalk_2();
		  
		  if(tvrkalk_sifkalk == 3)  refresh_kalk_3();
		  
		  if(tvrkalk_sifkalk == 3)  refresh_kalk_3();
		  
		  if(tvrkalk_sifkalk == 4)  refresh_kalk_4();
		  
		  if(tvrkalk_sifkalk == 5)  refresh_kalk_5();
		  
		  if(tvrkalk_sifkalk == 7)  refresh_kalk_3();
		  
		  if(tvrkalk_sifkalk == 9)  refresh_kalk_9();  
	
   return  true;
	}

	/**
	 * Kind 1 takes every cost and the margin on w_fakcije, so the rabat lowers w_nabcije but not
	 * the retail price. Example: price 100, rabat P 10, cost 1 fixed at 2, margin P 20 and tax P
	 * 25 give costs 2, margin (100+2)*0.2 = 20.4, tax (100+2+20.4)*0.25 = 30.6 and retail 153.0.
	 * That figure is then rounded, and pet is added to give k_mpcijepet.
	 */
	private boolean refresh_kalk_1() 
	{  
		citaj_isnose_1();

					if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jfakrab = w_fakcije * w_fakrab / 100  ;
					else 
             w_jfakrab = w_fakrab ;
					
					w_nabcije = w_fakcije - w_jfakrab;
		
					if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jzavtro1 = w_fakcije * w_zavtro1 / 100  ;
					else 
             w_jzavtro1 = w_zavtro1 ;
					
					if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jzavtro2 = w_fakcije * w_zavtro2 / 100  ;
					else 
             w_jzavtro2 = w_zavtro2 ;

					if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jzavtro3 = w_fakcije * w_zavtro3 / 100  ;
					else 
             w_jzavtro3 = w_zavtro3 ;
		
					w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

						if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )
						w_jmpmarza = (w_fakcije+w_jsumtro) * w_mpmarza / 100  ;
						else 
						w_jmpmarza = w_mpmarza ;
					
				    // tporstop_oznaka1 must have been loaded by read_por_1; while it is null, this
				    // call throws out of the refresh.
				    if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
             w_jpdv = (w_fakcije+w_jsumtro+w_jmpmarza) * w_pdv / 100  ;
						else 
             w_jpdv = w_pdv ;
					

					w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;
					
					double pom = 0;
					// Rounding mode 4 is BigDecimal.ROUND_HALF_UP, using the scale from tkalkset.
					// With scale 2, 141.7549 becomes 141.75 and 141.7551 becomes 141.76.
					BigDecimal b = new BigDecimal(0);	
					BigDecimal a = new BigDecimal(0);	
					pom = w_mpcije;	
					a = new BigDecimal(pom);	
					b = a.setScale(tvrkalk_decimale,4);	

					w_mpcije = b.doubleValue();
          
					w_mpcijepet = w_mpcije+MyDouble.parseDouble( l_art_pet.getText() ); 

					
					vrati_iznose_1();

   return  true;
	}

	/**
	 * Kind 2 takes the retail price as entered and computes only the tax inside it. With w_pdv at
	 * 25 the share is 100*25/125 = 20 %, so a price of 125 carries tax of 25, and vrati_iznose_1
	 * shows 100 in k_vpcije. The tax marker is not consulted, and the other derived fields are
	 * written back from their last read values.
	 */
	private boolean refresh_kalk_2() 
	{  
		citaj_isnose_1();
				
		w_mpcije = MyDouble.parseDouble( k_mpcije.getText() );
		w_mpcijepet = w_mpcije+MyDouble.parseDouble( l_art_pet.getText() ); 
			      
	  double w_pstp = (100 * w_pdv) / (100 + w_pdv) ;
					
		double c_pom = w_mpcije * w_pstp / 100;
					
		w_jpdv = c_pom;
		
		Fun.MyDebug("porez="+w_jpdv+"-"+w_pdv);
					
	  vrati_iznose_1();
					
	  return  true;
	}
	
	/**
	 * Kinds 3 and 7 base costs and margin on w_nabcije, the price after rabat. Example: price 100
	 * with rabat P 10 gives 90; cost 1 at P 5 gives 4.5; margin P 20 on 94.5 gives 18.9; tax P 25
	 * on 113.4 gives 28.35; retail is 141.75 before rounding.
	 */
	private boolean refresh_kalk_3() 
 {  
		citaj_isnose_1();

					if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jfakrab = w_fakcije * w_fakrab / 100  ;
					else 
             w_jfakrab = w_fakrab ;
					
					w_nabcije = w_fakcije - w_jfakrab;
		
					if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jzavtro1 = w_nabcije * w_zavtro1 / 100  ;
					else 
             w_jzavtro1 = w_zavtro1 ;
					
					if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jzavtro2 = w_nabcije * w_zavtro2 / 100  ;
					else 
             w_jzavtro2 = w_zavtro2 ;

					if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jzavtro3 = w_nabcije * w_zavtro3 / 100  ;
					else 
             w_jzavtro3 = w_zavtro3 ;
		
					w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

					if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )
						w_jmpmarza = (w_nabcije+w_jsumtro) * w_mpmarza / 100  ;
					else 
						w_jmpmarza = w_mpmarza ;

					if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
						 w_jpdv = (w_nabcije+w_jsumtro+w_jmpmarza) * w_pdv / 100  ;
					else 
						 w_jpdv = w_pdv ;
					
					
					w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
					
					double pom = 0;
					BigDecimal b = new BigDecimal(0);	
					BigDecimal a = new BigDecimal(0);	
					pom = w_mpcije;	
					a = new BigDecimal(pom);	
					b = a.setScale(tvrkalk_decimale,4);	

					w_mpcije = b.doubleValue();
					
					w_mpcijepet = w_mpcije+MyDouble.parseDouble( l_art_pet.getText() ); 
					
					vrati_iznose_1();

   return  true;
	}

	/**
	 * Kind 4 uses the same net-price formulas as kind 3. What sets it apart is the rabat-marker
	 * handler, which first turns the rabat into the margin percentage.
	 */
	private boolean refresh_kalk_4() 
	{  
		citaj_isnose_1();

					if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jfakrab = w_fakcije * w_fakrab / 100  ;
					else 
             w_jfakrab = w_fakrab ;
					
					w_nabcije = w_fakcije - w_jfakrab;
		
					if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jzavtro1 = w_nabcije * w_zavtro1 / 100  ;
					else 
             w_jzavtro1 = w_zavtro1 ;
					
					if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jzavtro2 = w_nabcije * w_zavtro2 / 100  ;
					else 
             w_jzavtro2 = w_zavtro2 ;

					if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jzavtro3 = w_nabcije * w_zavtro3 / 100  ;
					else 
             w_jzavtro3 = w_zavtro3 ;
		
					w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

					if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )
						w_jmpmarza = (w_nabcije+w_jsumtro) * w_mpmarza / 100  ;
					else 
						w_jmpmarza = w_mpmarza ;

					if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
						 w_jpdv = (w_nabcije+w_jsumtro+w_jmpmarza) * w_pdv / 100  ;
					else 
						 w_jpdv = w_pdv ;
					
					
					w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
					
					double pom = 0;
					BigDecimal b = new BigDecimal(0);	
					BigDecimal a = new BigDecimal(0);	
					pom = w_mpcije;	
					a = new BigDecimal(pom);	
					b = a.setScale(tvrkalk_decimale,4);	

					w_mpcije = b.doubleValue();
					
					w_mpcijepet = w_mpcije+MyDouble.parseDouble( l_art_pet.getText() ); 
					
					vrati_iznose_1();

   return  true;
	}

	/**
	 * Kind 5 works in two stages. While k_jfakrab reads zero, only the rabat amount and net price
	 * are computed and written, and the method returns before costs, margin or tax. Once k_jfakrab
	 * is non-zero, the rest of the chain is built on w_nabcije as in kind 3, so a rabat whose
	 * amount is truly zero keeps returning at the first stage.
	 */
	private boolean refresh_kalk_5()
  {  
		citaj_isnose_1();

					double pom_jfakrab = MyDouble.parseDouble( k_jfakrab.getText().trim() );
			    
					if(pom_jfakrab == 0)
					{
					if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jfakrab = w_fakcije * w_fakrab / 100  ;
					else 
             w_jfakrab = w_fakrab ;

					k_jfakrab.setValue(new Double(w_jfakrab));

					w_nabcije = w_fakcije - w_jfakrab;
          k_nabcije.setValue(new Double(w_nabcije));
						 
			    return  true;
					}
		
					if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jzavtro1 = w_nabcije * w_zavtro1 / 100  ;
					else 
             w_jzavtro1 = w_zavtro1 ;
					
					if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jzavtro2 = w_nabcije * w_zavtro2 / 100  ;
					else 
             w_jzavtro2 = w_zavtro2 ;

					if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jzavtro3 = w_nabcije * w_zavtro3 / 100  ;
					else 
             w_jzavtro3 = w_zavtro3 ;
		
					w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

					if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )
						w_jmpmarza = (w_nabcije+w_jsumtro) * w_mpmarza / 100  ;
					else 
						w_jmpmarza = w_mpmarza ;

					if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )
						 w_jpdv = (w_nabcije+w_jsumtro+w_jmpmarza) * w_pdv / 100  ;
					else 
						 w_jpdv = w_pdv ;
					

					w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
					
					double pom = 0;
					BigDecimal b = new BigDecimal(0);	
					BigDecimal a = new BigDecimal(0);	
					pom = w_mpcije;	
					a = new BigDecimal(pom);	
					b = a.setScale(tvrkalk_decimale,4);	

					w_mpcije = b.doubleValue();
					
					w_mpcijepet = w_mpcije+MyDouble.parseDouble( l_art_pet.getText() ); 	
					
					vrati_iznose_1();

   return  true;
	}

	/**
	 * Kind 9 computes nothing; the fields keep whatever was loaded or typed.
	 */
	private boolean refresh_kalk_9() 
 {  
		
	  return  true;
	}

	/**
	 * Copies each field's text into its w_* double. Each parse has its own try, so an unparsable
	 * field keeps its previous w_* value while the others still update. The marker fields and
	 * l_art_pet are not read here; the refresh methods read them directly.
	 */
	private boolean citaj_isnose_1() 
	{
	   try {
	   w_fakcije = MyDouble.parseDouble( k_fakcije.getText() );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_fakrab = MyDouble.parseDouble( k_fakrab.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_jfakrab = MyDouble.parseDouble( k_jfakrab.getText() );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_nabcije = MyDouble.parseDouble( k_nabcije.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_zavtro1 = MyDouble.parseDouble( k_zavtro1.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_zavtro2 = MyDouble.parseDouble( k_zavtro2.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_zavtro3 = MyDouble.parseDouble( k_zavtro3.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
     try {
	   w_mpmarza = MyDouble.parseDouble( k_mpmarza.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_mpcije = MyDouble.parseDouble( k_mpcije.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_jzavtro1 = MyDouble.parseDouble( k_jzavtro1.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_jzavtro2 = MyDouble.parseDouble( k_jzavtro2.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_jzavtro3 = MyDouble.parseDouble( k_jzavtro3.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_jsumtro = MyDouble.parseDouble( k_jsumtro.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_jmpmarza = MyDouble.parseDouble( k_jmpmarza.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_pdv = MyDouble.parseDouble( k_pdv.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	   try {
	   w_jpdv = MyDouble.parseDouble( k_jpdv.getText()  );
	   } catch ( Exception a ) {
		 a.printStackTrace();
					System.out.println(a.getMessage());
	   }
	  

		return  true;
	}

	
	/**
	 * Writes the derived w_* values back into their fields and leaves the entered price, rabat,
	 * cost, margin and tax-rate fields as they are. k_vpcije is the retail price minus the tax
	 * amount, for example 141.75 - 28.35 = 113.40.
	 */
	private boolean vrati_iznose_1() 
	{
	try {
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
			k_vpcije.setValue(new Double(w_mpcije - w_jpdv));
	}
	catch(Exception a )
	{
	System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
	}

   return  true;
	}					

	/**
	 * Publishes the form into Mp25p19_1 by parsing field text, so each value is the four-decimal
	 * figure shown rather than the unrounded w_* double. Slot 8 and s_jmpvrije take the price
	 * including pet, slot 21 the kind, slot 22 the pet amount, and slot 23 is zero. A parse
	 * failure stops the copy at that point, leaving earlier slots updated and later ones
	 * unchanged.
	 */
	private boolean vrati_kalkulaciju() 
	{
	try {
			Mp25p19_1.s_kalkulacija_0 = new Double(MyDouble.parseDouble( k_fakcije.getText() ));
      Mp25p19_1.s_kalkulacija_1 = new Double(MyDouble.parseDouble( k_fakrab.getText() ));
      Mp25p19_1.s_kalkulacija_2 = new Double(MyDouble.parseDouble( k_jfakrab.getText() ));
      Mp25p19_1.s_kalkulacija_3 = new Double(MyDouble.parseDouble( k_nabcije.getText() ));	
      Mp25p19_1.s_kalkulacija_4 = new Double(MyDouble.parseDouble( k_zavtro1.getText() ));		
      Mp25p19_1.s_kalkulacija_5 = new Double(MyDouble.parseDouble( k_zavtro2.getText() ));		
      Mp25p19_1.s_kalkulacija_6 = new Double(MyDouble.parseDouble( k_zavtro3.getText() ));		
      Mp25p19_1.s_kalkulacija_7 = new Double(MyDouble.parseDouble( k_mpmarza.getText() ));		
      Mp25p19_1.s_kalkulacija_8 = new Double(MyDouble.parseDouble( k_mpcijepet.getText() ));	
     	Mp25p19_1.s_kalkulacija_9 = new Double(MyDouble.parseDouble( k_jzavtro1.getText() ));		
      Mp25p19_1.s_kalkulacija_10 = new Double(MyDouble.parseDouble( k_jzavtro2.getText() ));		
      Mp25p19_1.s_kalkulacija_11 = new Double(MyDouble.parseDouble( k_jzavtro3.getText() ));		
      Mp25p19_1.s_kalkulacija_12 = new Double(MyDouble.parseDouble( k_jsumtro.getText() ));		
      Mp25p19_1.s_kalkulacija_13 = new Double(MyDouble.parseDouble( k_jmpmarza.getText() ));	
      Mp25p19_1.s_kalkulacija_14 = new Double(MyDouble.parseDouble( k_pdv.getText() ));	
      Mp25p19_1.s_kalkulacija_15 = new Double(MyDouble.parseDouble( k_jpdv.getText() ));
      Mp25p19_1.s_kalkulacija_16 = new String(k_ozrab.getText());
      Mp25p19_1.s_kalkulacija_17 = new String(k_oztros1.getText());
      Mp25p19_1.s_kalkulacija_18 = new String(k_oztros2.getText());
      Mp25p19_1.s_kalkulacija_19 = new String(k_oztros3.getText());		
      Mp25p19_1.s_kalkulacija_20 = new String(k_ozmpmar.getText());	
      Mp25p19_1.s_kalkulacija_21 = tvrkalk_sifkalk;
	    Mp25p19_1.s_kalkulacija_22 = new Double(MyDouble.parseDouble( l_art_pet.getText() ));
      Mp25p19_1.s_kalkulacija_23 = new Double(0);
		  
		  
			Mp25p19_1.s_jfakvrije = new Double(MyDouble.parseDouble( k_fakcije.getText()   ));
			Mp25p19_1.s_jnabvrije = new Double(MyDouble.parseDouble( k_nabcije.getText()   ));
      Mp25p19_1.s_jrabat = new Double(MyDouble.parseDouble( k_jfakrab.getText()     ));
      Mp25p19_1.s_jtros1 = new Double(MyDouble.parseDouble( k_jzavtro1.getText()    ));
      Mp25p19_1.s_jtros2 = new Double(MyDouble.parseDouble( k_jzavtro2.getText()    ));
      Mp25p19_1.s_jtros3 = new Double(MyDouble.parseDouble( k_jzavtro3.getText()    ));
      Mp25p19_1.s_jmpmarza = new Double(MyDouble.parseDouble( k_jmpmarza.getText()   ));
      Mp25p19_1.s_stopapor = new Double(MyDouble.parseDouble( k_pdv.getText()         ));
      Mp25p19_1.s_jmpvrije = new Double(MyDouble.parseDouble( k_mpcijepet.getText()   ));
			

	}
	catch(Exception a )
	{
	System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");
	}
	
   return  true;
	}

	

	/**
	 * Works backward from the retail price to the margin, for every kind except 2, 5 and 9. It
	 * removes the tax share as in kind 2, then subtracts the cost base: w_fakcije, or w_nabcije
	 * for kinds 3, 4 and 7, plus the three cost amounts. Example: retail 125 with tax 25 leaves
	 * 100; a base of 80 gives 20, which is 25 % with a P or empty marker, or 20 as a fixed amount
	 * otherwise. It computes from the w_* values of the last read and ends with refresh_kalk.
	 */
	private boolean ctrl_mpcije() 
 {
	
	if(tvrkalk_sifkalk == 9) return true;

	if(tvrkalk_sifkalk == 2) return true;

	if(tvrkalk_sifkalk == 5) return true;

	w_mpcije = MyDouble.parseDouble( k_mpcije.getText() );

			      double w_pstp = (100 * w_pdv) / (100 + w_pdv) ;
					
					double c_pom = w_mpcije * w_pstp / 100;
					double c_pom1 = w_mpcije - c_pom;
																	
					double c_pom2 = w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
					if(tvrkalk_sifkalk == 3 || tvrkalk_sifkalk == 7 || tvrkalk_sifkalk == 4) c_pom2 = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
					
					double c_pom3 = c_pom1 - c_pom2;
					double c_pom4 = 0;

					if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 
					  || k_ozmpmar.getText().trim().toUpperCase().compareTo("") == 0 
					   )
          {
             c_pom4 = c_pom3 / c_pom2 * 100; 
             w_mpmarza = c_pom4;						
						 k_ozmpmar.setValue(new String("P"));
          } else { // nije postotna marza
              w_mpmarza = c_pom3;						 
						  k_ozmpmar.setValue(new String("F"));
          }   
					k_mpmarza.setValue(new Double( w_mpmarza ));	
					refresh_kalk();
   return  true;
	}
   

	/**
	 * Loads the latest receipt. When one is found, it overrides the receipt's price and rabat with
	 * the launch values and recomputes. Then the hold options apply: i_drzi_cijenu restores the
	 * receipt's retail price without pet and derives the margin from it, and i_drzi_marzu puts
	 * back the receipt's margin amount. On an exception, the same overrides and restores are
	 * applied without recomputing.
	 */
	private boolean read_calc() 
	{
	try {
		
				if(read_calc_dob())
				{
				dali_zelena=1;
				
				k_fakcije.setValue(MyDouble.parseDouble( p_fakcije.trim() )   );
				k_fakrab.setValue(MyDouble.parseDouble( p_rabat.trim() )   );

				refresh_kalk();
				
				
				if(p_sifart.trim().compareTo("120001") == 0) Fun.MyDebug("debugujem");

				if(i_drzi_cijenu == 1 )
				{
				k_mpcije.setValue(x_stara_mpcije);
				// The w_* values are refreshed first, because ctrl_mpcije computes from them
				// rather than from the fields.
				citaj_isnose_1();
				ctrl_mpcije();				
				}
	
				if(i_drzi_marzu == 1)
				{
				k_jmpmarza.setValue(x_stara_mpmarza);
				}
				}
	      Fun.MyDebug("nema cijene dobavlja\u010da");
				
	      return  false;
		
	} catch( Exception sqle ) 
		    {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					
					stara_mpmarza = MyDouble.parseDouble( k_mpmarza.getText().trim() );
					stara_mpmarza_izn = MyDouble.parseDouble( k_jmpmarza.getText().trim() );
					
					k_fakcije.setValue(MyDouble.parseDouble( p_fakcije.trim() )   );
	        k_fakrab.setValue(MyDouble.parseDouble( p_rabat.trim() )   );
					k_jmpmarza.setValue(x_stara_mpmarza);
					k_mpcije.setValue(x_stara_mpcije);
					return  true;
		    }

	}

	/**
	 * Finds the newest row in v_tprista_mp, ordered by datpri then bropri descending, for company,
	 * store and article. The search is limited to partner p_sifpart unless w_ignorirati_dobavljaca
	 * is 1. A hit replaces p_bropri, p_brstapri and tcijene_godina with that receipt's keys, so
	 * later reads address the same receipt, and fills the form through puni_kalkulaciju_dob.
	 * Without a hit it returns false and leaves the form untouched.
	 */
	private boolean read_calc_dob() 
	   {
	try {
		
		String partner_filter = "   and sifpart   = ?";
		
		Fun.MyDebug("-------------------------------------------------------");
		Fun.MyDebug("------- w_ignorirati_dobavljaca= "+w_ignorirati_dobavljaca);
		Fun.MyDebug("-------------------------------------------------------");
		
		if(Integer.parseInt(w_ignorirati_dobavljaca.trim()) == 1) 
		{ 
			partner_filter = ""; 
		}
		
        			String sql = "select *             from v_tprista_mp   "
								+ "where poduzece  = ?"
								+ "   and siftrg    = ?"
								+ partner_filter
								+ "   and sifart    = ?"
								+ " order by datpri desc, bropri desc ";
		 
		 Fun.MyDebug("====read_calc_dob()====>" + sql);
		

				        PreparedStatement stmt_read = con.prepareStatement(sql);
				        // Parameters are numbered through idx, so dropping the partner filter
				        // moves the article code from position 4 to position 3.
				        int idx = 1;
				        stmt_read.setString(idx++, p_poduzece);
				        stmt_read.setString(idx++, p_trgovina);
				        if (partner_filter.length() > 0) stmt_read.setString(idx++, p_sifpart);
				        stmt_read.setString(idx++, p_sifart);
				        ResultSet rs = stmt_read.executeQuery();  	

				     if ( rs.next() )
					 {        			  
								p_bropri = Fun.myGetString(rs, "bropri");
								p_brstapri = Fun.myGetString(rs, "brstapri");
								tcijene_godina = Fun.myGetString(rs, "godpri");
								stara_mpmarza_izn = Fun.myGetDouble(rs, "jmpmarza");
						        		        				        
						puni_kalkulaciju_dob(rs);
						
						prvi_ulaz = 0;
						rs.close();		
						stmt_read.close();
					} else {
						Fun.MyDebug("nema cijene dobavlja\u010da");
						return  false;
					}
																 

	} catch( Exception sqle ) 
		      {  
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		   }
		
		    // Records the margin the form shows after loading; citaj_primku_za_kontrolu uses it as
		    // the baseline.
		    stara_mpmarza = MyDouble.parseDouble( k_mpmarza.getText().trim() );
	   return  true;
	}
	
	
	/**
	 * Reads the receipt addressed by tcijene_godina, p_bropri and p_brstapri from tprista_mp and
	 * fills the form with puni_kalkulaciju. prvi_ulaz becomes 1 when that year is before p_godina
	 * or either year fails to parse. When the receipt is missing, both keys are first set to "0",
	 * which makes puni_kalkulaciju reset the form instead of reading the empty result set.
	 */
	private boolean citaj_primku() 
	   { 
	try {
			String sql = "select *             from tprista_mp   "
								+ "where poduzece  = ?"
								+ "   and siftrg    = ?"
								+ "   and godpri    = ?"
								+ "   and bropri    = ?"
								+ "   and brstapri  = ?";
			
			try
			{
			if( Integer.parseInt(tcijene_godina) < Integer.parseInt(p_godina) ) prvi_ulaz = 1;
			} 
			catch ( Exception sqle ) 
			{ 
				prvi_ulaz = 1;
			}
		 
		 Fun.MyDebug("====citaj_primku()====>" + sql);

				        PreparedStatement stmt_read = con.prepareStatement(sql);
				        stmt_read.setString(1, p_poduzece);
				        stmt_read.setString(2, p_trgovina);
				        stmt_read.setString(3, tcijene_godina);
				        stmt_read.setString(4, p_bropri);
				        stmt_read.setString(5, p_brstapri);
				        ResultSet rs = stmt_read.executeQuery();  	

				     if ( rs.next() )
						{        			  
								puni_kalkulaciju(rs);
						} else
						{
								p_bropri = "0";
								p_brstapri = "0";
								puni_kalkulaciju(rs);	
						}											 
                rs.close();		
								stmt_read.close();

	} catch( Exception sqle ) 
		      {  
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		   }

	  return  true;
	}
	
	/**
	 * Reads the price row for company, store and article from tcijene and takes the first row
	 * returned. Its receipt keys replace p_bropri and p_brstapri, the first four characters of its
	 * datpri become tcijene_godina, and cijena1 goes into both k_mpcije and l_art_zcije1. Without
	 * a row, tcijene_godina stays at p_godina and false is returned.
	 */
	private boolean citaj_cijenu() 
	   { 
	try {
			String sql = "select bropri,brstapri,datpri,cijena1   from tcijene       "
								+ "where poduzece  = ?"
								+ "   and siftrg    = ?"
								+ "   and sifart    = ?";
		 
		 
				        PreparedStatement stmt_read = con.prepareStatement(sql);
				        stmt_read.setString(1, p_poduzece);
				        stmt_read.setString(2, p_trgovina);
				        stmt_read.setString(3, p_sifart);
				        ResultSet rs = stmt_read.executeQuery();  	
				
				        tcijene_godina = p_godina;
				
				     if ( rs.next() )
						{        			  
								
								p_bropri = rs.getString (1);
								p_brstapri = rs.getString (2);
								String ppp_datpri = "";
								try {
								ppp_datpri  = rs.getString (3);
								} catch ( Exception sqlf ) { ppp_datpri = ""; }
								tcijene_godina = ppp_datpri.substring(0,4);
								k_mpcije.setValue(new Double(rs.getDouble(4)));
								l_art_zcije1.setValue(new Double(rs.getDouble(4)));
								return  true;
	
							
						} else
						{
                rs.close();		
								stmt_read.close();
						return  false;
						}											 

	} catch( Exception sqle ) 
		      {  
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

		    return  true;
		   }

	  
	}
	
	
	/**
	 * Fills the form from one receipt row read by column position, so the row layout is part of
	 * the contract: 10 kind, 11 price, 12 rabat, 14/16/18 costs with markers in 15/17/19, 20
	 * margin, 21 its marker, 24 tax amount, 25 last price. When both receipt keys are 0, it
	 * instead zeroes the inputs, selects kind 3 and returns before rs is read.
	 */
	private boolean puni_kalkulaciju(ResultSet rs ) 
	   { 
	
	 Fun.MyDebug("---------------USAOOOOOOO---------");
	 
   if ( Integer.parseInt(p_bropri) == 0 && Integer.parseInt(p_brstapri) == 0)
	 {
			k_fakcije.setValue(new Double(0.0));
			k_fakrab.setValue(new Double(0.0));
			k_zavtro1.setValue(new Double(0.0));
			k_zavtro2.setValue(new Double(0.0));
			k_zavtro3.setValue(new Double(0.0));
			k_mpmarza.setValue(new Double(0.0));
			k_jpdv.setValue(new Double(0.0));
			
     	k_ozrab.setValue(new String("P"));
			k_oztros1.setValue(new String(""));
			k_oztros2.setValue(new String(""));
			k_oztros3.setValue(new String(""));
      k_ozmpmar.setValue(new String(""));
			k_vrkalk.setValue(new Integer(3));
			ctrl_tvrkalk();

		  k_fakcije.requestFocus();
		  return  true;
	 }

	try {
	
	 Fun.MyDebug("---------------pUNIM PODATKE---------");

	
		  k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
			k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
			k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
			k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
			k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
			
			// The retail price is shown without pet; for example, a stored mpcije of 12.50 with
			// pet of 0.50 shows 12.00, because the refresh adds pet back for k_mpcijepet.
			double p_1 = rs.getDouble("mpcije");
			double p_2 = rs.getDouble("pet");
			
			double p_3 = p_1 - p_2;
			
			k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
			k_mpcije.setValue(new Double(p_3));
			l_art_zcije1.setValue(new Double(Double.parseDouble(rs.getString(25))));
      old_kalk_pdv = Fun.myGetDouble(rs, "jporez");				
			k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
			
	    k_ozrab.setValue(new String("P"));
			k_oztros1.setValue(new String(rs.getString(15)));
			k_oztros2.setValue(new String(rs.getString(17)));
			k_oztros3.setValue(new String(rs.getString(19)));
      k_ozmpmar.setValue(new String(rs.getString(21)));
			k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));
			// Loads the stored kind's flags before the kind-5 branch below and before any later
			// refresh.
			ctrl_tvrkalk();

			int pom_vrkalk = Integer.parseInt( k_vrkalk.getText().trim() );
			
			Fun.MyDebug("---------------pVRSTA KALK---------"+pom_vrkalk);
			
			
			// For kind 5, the stored rabat amount and net price are used as they are, which takes
			// refresh_kalk_5 past its first stage. Only a stored rabat amount of zero is
			// recomputed from the percentage.
			if(pom_vrkalk == 5)
			{
				k_jfakrab.setValue(new Double(Fun.myGetDouble(rs, "jrabat")));
				k_nabcije.setValue(new Double(Fun.myGetDouble(rs, "jnabvrije")));
				k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs, "jmpmarza")));
				
				try {
				w_fakcije = MyDouble.parseDouble( k_fakcije.getText() );
				} catch ( Exception a ) {
				a.printStackTrace();
				System.out.println(a.getMessage());
				}
				try {
				w_fakrab = MyDouble.parseDouble( k_fakrab.getText()  );
				} catch ( Exception a ) {
				a.printStackTrace();
				System.out.println(a.getMessage());
				}
				try {
				w_jfakrab = MyDouble.parseDouble( k_jfakrab.getText() );
				} catch ( Exception a ) {
				a.printStackTrace();
				System.out.println(a.getMessage());
				}
				try {
				w_nabcije = MyDouble.parseDouble( k_nabcije.getText()  );
				} catch ( Exception a ) {
				a.printStackTrace();
				System.out.println(a.getMessage());
				}
			 
			 
				double pom_jfakrab = MyDouble.parseDouble( k_jfakrab.getText().trim() );
			    
				if(pom_jfakrab == 0)
				{
				if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jfakrab = w_fakcije * w_fakrab / 100  ;
					else 
             w_jfakrab = w_fakrab ;

					k_jfakrab.setValue(new Double(w_jfakrab));

					w_nabcije = w_fakcije - w_jfakrab;
          k_nabcije.setValue(new Double(w_nabcije));
				}
						
			}
			
			poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = " + rs.getString("sifpart") ));

			k_fakcije.requestFocus();
								

		} catch( Exception sqle ) 
		      {  
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		   }
		  
	 return  true;
	}

	/**
	 * Uses the same column mapping as puni_kalkulaciju, without the reset case, for the row found
	 * by read_calc_dob. It also keeps the receipt's margin amount, retail price without pet, and
	 * pet in x_stara_* for read_calc's hold options.
	 */
	private boolean puni_kalkulaciju_dob(ResultSet rs ) 
	   { 
	 try {
	
	 Fun.MyDebug("---------------pUNIM PODATKE---------");

	
		  k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
			k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
			k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
			k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
			k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
			
			double p_1 = rs.getDouble("mpcije");
			double p_2 = rs.getDouble("pet");
			
			double p_3 = p_1 - p_2;
			
			k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
			k_mpcije.setValue(new Double(p_3));
			l_art_zcije1.setValue(new Double(Double.parseDouble(rs.getString(25))));
			old_kalk_pdv = Fun.myGetDouble(rs, "jporez");				
			k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
			
	    k_ozrab.setValue(new String("P"));
			k_oztros1.setValue(new String(rs.getString(15)));
			k_oztros2.setValue(new String(rs.getString(17)));
			k_oztros3.setValue(new String(rs.getString(19)));
      k_ozmpmar.setValue(new String(rs.getString(21)));
			k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));
			ctrl_tvrkalk();

			int pom_vrkalk = Integer.parseInt( k_vrkalk.getText().trim() );
			
			Fun.MyDebug("---------------pVRSTA KALK---------"+pom_vrkalk);
			
			
			if(pom_vrkalk == 5)
			{
				k_jfakrab.setValue(new Double(Fun.myGetDouble(rs, "jrabat")));
				k_nabcije.setValue(new Double(Fun.myGetDouble(rs, "jnabvrije")));
				k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs, "jmpmarza")));
				
				try {
				w_fakcije = MyDouble.parseDouble( k_fakcije.getText() );
				} catch ( Exception a ) {
				a.printStackTrace();
				System.out.println(a.getMessage());
				}
				try {
				w_fakrab = MyDouble.parseDouble( k_fakrab.getText()  );
				} catch ( Exception a ) {
				a.printStackTrace();
				System.out.println(a.getMessage());
				}
				try {
				w_jfakrab = MyDouble.parseDouble( k_jfakrab.getText() );
				} catch ( Exception a ) {
				a.printStackTrace();
				System.out.println(a.getMessage());
				}
				try {
				w_nabcije = MyDouble.parseDouble( k_nabcije.getText()  );
				} catch ( Exception a ) {
				a.printStackTrace();
				System.out.println(a.getMessage());
				}
			 
			 
				double pom_jfakrab = MyDouble.parseDouble( k_jfakrab.getText().trim() );
			    
				if(pom_jfakrab == 0)
				{
				if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 )
             w_jfakrab = w_fakcije * w_fakrab / 100  ;
					else 
             w_jfakrab = w_fakrab ;

					k_jfakrab.setValue(new Double(w_jfakrab));

					w_nabcije = w_fakcije - w_jfakrab;
          k_nabcije.setValue(new Double(w_nabcije));
				}
						
			}
		
			// x_stara_mpcije follows the same price-minus-pet rule as the value put into k_mpcije
			// above.
			x_stara_mpmarza   = Fun.myGetDouble(rs, "jmpmarza");
			x_stara_mpcije    = rs.getDouble("mpcije") - rs.getDouble("pet");
			x_stara_pet       = rs.getDouble("pet");
			
			poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = " + rs.getString("sifpart") ));
			k_fakcije.requestFocus();		

		} 
		catch( Exception sqle ) 
		{  
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		}
		  
	 return  true;
	}

	/**
	 * Checks the margin on the form against the group limits loaded by read_art_1, but only when
	 * Mp25p19_1.w_dali_kontrola_robgrup is non-zero. Both limits are inclusive: with limits 10 and
	 * 40, a margin of 40 passes, while 40.01 shows the message and returns false. The field is
	 * compared as shown, whichever marker it carries.
	 */
	private boolean ctrl_marza_robgrup() 
	{
	  if( Mp25p19_1.w_dali_kontrola_robgrup == 0 ) return true;
		
		try {
				double pom_marza = MyDouble.parseDouble( k_mpmarza.getText() );
				
				if( pom_marza < w_ctrl_marza_od 
					|| pom_marza > w_ctrl_marza_do )
				{
						poruka.setText(Fun.Convert("Mar\u017ea mora biti izme\u0111u ("+w_ctrl_marza_od+" i "+w_ctrl_marza_do+" ) "));
						return false;
				}
				
			
		} catch ( Exception sqle ) 
					{  
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
					}
		
		return true;
	}
	
	/**
	 * Re-reads the receipt found earlier and adjusts the recomputed margin depending on whether
	 * the net price rose or fell against that receipt's jnabvrije. Each branch leaves a code in
	 * Mp25p19_1.s_kolicina (0.99 when the net price is unchanged). Each adjustment sets a P
	 * margin, recomputes, and rounds the retail price with zaokruzi_cijenu. It returns false only
	 * when the receipt is missing.
	 */
	private boolean citaj_primku_za_kontrolu() 
	{
	try {
			String sql = "select *             from v_tprista_mp   "
								+ "where poduzece  = ?"
								+ "   and siftrg    = ?"
								+ "   and godpri    = ?"
								+ "   and bropri    = ?"
								+ "   and brstapri  = ?";
			
			try
			{
				if( Integer.parseInt(tcijene_godina) < Integer.parseInt(p_godina) ) prvi_ulaz = 1;
			} 
			catch ( Exception sqle ) 
			{ 
				prvi_ulaz = 1;
			}
		 
		 Fun.MyDebug("====citaj_primku_za_kontrolu ====>" + sql);

				        PreparedStatement stmt_read = con.prepareStatement(sql);
				        stmt_read.setString(1, p_poduzece);
				        stmt_read.setString(2, p_trgovina);
				        stmt_read.setString(3, tcijene_godina);
				        stmt_read.setString(4, p_bropri);
				        stmt_read.setString(5, p_brstapri);
				        ResultSet rs = stmt_read.executeQuery();  	

			
			if ( rs.next() )
			{        			  
				try {
					Fun.MyDebug("---------------pUNIM PODATKE---------");
					refresh_kalk();
					double c_nabcije = Fun.myGetDouble(rs, "jnabvrije");
					double e_nabcije = MyDouble.parseDouble( k_nabcije.getText().trim() );
					
					double pom_marza = 0;
					double c_marza = Fun.myGetDouble(rs, "mpmarza");

					Mp25p19_1.s_kolicina = 0.99;
					
					// Net price went up, so first the old retail price (stored mpcije minus pet)
					// is kept to see what margin it leaves. With a tolerance, the stored margin
					// c_marza is restored only when the new margin fell more than w_marza_var
					// below stara_mpmarza. For example, baseline 30, tolerance 5 and new margin 22
					// give 25 > 22, so code 10; a new margin of 27 keeps the old price, code 11.
					// Without a tolerance the stored margin is restored, code 12.
					if(e_nabcije > c_nabcije)
					{ 
								double a = Fun.myGetDouble(rs, "mpcije");
								double b = Fun.myGetDouble(rs, "pet");

								k_mpcije.setValue(new Double(a-b));

								ctrl_mpcije();
								refresh_kalk();
							
					
					        	 double nova_marza = MyDouble.parseDouble( k_mpmarza.getText().trim() );
								 
								 Fun.MyDebug("stara_mpmarza ="+stara_mpmarza);
								 Fun.MyDebug("nova_mpmarza  ="+nova_marza);
					
									  
								if(w_marza_var > 0)
								{
									double stara_marza_calc = stara_mpmarza - w_marza_var;
								
									if( stara_marza_calc > nova_marza )
									{ 
										k_mpmarza.setValue(new Double(c_marza));
										k_ozmpmar.setValue(new String("P"));
										refresh_kalk();
										zaokruzi_cijenu();
										Mp25p19_1.s_kolicina = 10.0;
									} else			
									{
										Mp25p19_1.s_kolicina = 11.0;
									}
								} else {
						    
									k_mpmarza.setValue(new Double(c_marza));
									k_ozmpmar.setValue(new String("P"));
									refresh_kalk();
									zaokruzi_cijenu();
									Mp25p19_1.s_kolicina = 12.0;
								}
								
								// The range check uses the margin after any restore. Outside the
								// range it falls back to the group's mar_pro, with codes 13 and
								// 14.
								nova_marza = MyDouble.parseDouble( k_mpmarza.getText().trim() );
								
                if ( nova_marza < w_ctrl_marza_od )
								{
									k_mpmarza.setValue(new Double(w_ctrl_marza_pr));
									k_ozmpmar.setValue(new String("P"));
									refresh_kalk();
									zaokruzi_cijenu();
									Mp25p19_1.s_kolicina = 13.0;
								}
								if ( nova_marza > w_ctrl_marza_do )
								{
									k_mpmarza.setValue(new Double(w_ctrl_marza_pr));
									k_ozmpmar.setValue(new String("P"));
									refresh_kalk();
									zaokruzi_cijenu();
									Mp25p19_1.s_kolicina = 14.0;
								}
					}
					
					// Net price went down. For articles in the listed groups, the margin is
					// derived from the current price; above the maximum it becomes mar_pro (code
					// 25), otherwise code 20 is set. Below the minimum only a debug line is
					// written.
					if(e_nabcije < c_nabcije)
					{
					  w_dali_je_voce = ctrl_voće(Fun.myGetInt(rs, "sifart"));
						if(w_dali_je_voce)
						{
							Fun.MyDebug("Plava- nabavna cijena na dole");
							ctrl_mpcije();
							refresh_kalk();
							pom_marza = MyDouble.parseDouble( k_mpmarza.getText() );
							if ( pom_marza < w_ctrl_marza_od )
							{
								Fun.MyDebug("NEMOGU\u0106E !!!!!     NEMOGU\u0106E !!!!!     NEMOGU\u0106E !!!!!     NEMOGU\u0106E !!!!!     NEMOGU\u0106E !!!!!     ");	
							}
							if ( pom_marza > w_ctrl_marza_do )
							{
									k_mpmarza.setValue(new Double(w_ctrl_marza_pr));
									k_ozmpmar.setValue(new String("P"));
									Mp25p19_1.s_kolicina = 25.0;
									refresh_kalk();
									zaokruzi_cijenu();
							} else {
								Mp25p19_1.s_kolicina = 20.0;
							}
                
						} else { // nije voce
					
							// Other articles keep the old retail price. When the resulting margin
							// exceeds baseline plus tolerance, it is accepted if strictly inside
							// the group range (code 33). Otherwise it is replaced by mar_pro when
							// the baseline was at or above the maximum (code 34), or by the
							// maximum itself when the baseline was below it (code 35). Within the
							// tolerance the code is 36; with no tolerance it is 37.
							double a = Fun.myGetDouble(rs, "mpcije");
							double b = Fun.myGetDouble(rs, "pet");
					
							k_mpcije.setValue(new Double(a-b));

							ctrl_mpcije();
							refresh_kalk();
							
					
					        	 double nova_marza = MyDouble.parseDouble( k_mpmarza.getText().trim() );
								 
								 Fun.MyDebug("stara_mpmarza ="+stara_mpmarza);
								 Fun.MyDebug("nova_mpmarza  ="+nova_marza);
					
									  
								if(w_marza_var > 0)
								{
									double stara_marza_calc = stara_mpmarza + w_marza_var;
								
									if( stara_marza_calc < nova_marza )
									{ 
									    if( nova_marza < w_ctrl_marza_do && nova_marza > w_ctrl_marza_od )
										{
										 	Mp25p19_1.s_kolicina = 33.0;
										} else {
											 if( stara_mpmarza > w_ctrl_marza_do || stara_mpmarza == w_ctrl_marza_do ) 
											 {
												 k_mpmarza.setValue(new Double(w_ctrl_marza_pr));
												 Mp25p19_1.s_kolicina = 34.0;
											 } 
											 if( stara_mpmarza < w_ctrl_marza_do )
											 {
												 k_mpmarza.setValue(new Double(w_ctrl_marza_do));
												 Mp25p19_1.s_kolicina = 35.0;
											}
										}
										k_ozmpmar.setValue(new String("P"));
										refresh_kalk();
										zaokruzi_cijenu();
									} else			
									{
										Mp25p19_1.s_kolicina = 36.0;
									}
								} else {
									Mp25p19_1.s_kolicina = 37.0;
								}
							
						}
					}
						
				} 
				catch ( Exception sqle ) 
				{
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
				}
			
			
				rs.close();		
				stmt_read.close();
			} else {
				return false;
			}

	} 
	catch( Exception sqle ) 
	{  
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

	}
		  
	return true;
	}
	
	/**
	 * Rounds the retail price so its two decimals end in 9, working on the text of k_mpcije, which
	 * must show exactly four decimals. With pet above 0, 12,3456 becomes 12,39, and a first
	 * decimal of 5 is raised to 6 (12,5600 becomes 12,69). With no pet, a first decimal of 0
	 * becomes 19 (12,0500 becomes 12,19). Four zero decimals are left as they are. Afterwards the
	 * margin is derived again from the new price and the chain is recomputed.
	 */
	private boolean zaokruzi_cijenu() 
	{
				try
				{
					String cije = k_mpcije.getText().trim();
				 
					String cije_ljevo = cije.substring(0,cije.length()-5);
					String cije_desno = cije.substring(cije.length()-4);

					if ( cije_desno.compareTo("0000") == 0 ) 
					{
					}	else {
					
					
					double pom_pet = MyDouble.parseDouble( l_art_pet.getText() );
					
					if(pom_pet > 0) 
					{
						String prva_znamenka = cije_desno.substring(0,1);
						
						if( prva_znamenka.compareTo("5") == 0 ) 
						{
						  prva_znamenka = "6";
						}
						
						
						String i_cije_desno = prva_znamenka + "9"; 
					
					
						double d_cije = MyDouble.parseDouble( cije_ljevo + "," + i_cije_desno );  
					  
						k_mpcije.setValue(new Double(d_cije));
				} else {
					String prva_znamenka = cije_desno.substring(0,1);
				
				
					String i_cije_desno = prva_znamenka + "9"; 
					if( i_cije_desno.compareTo("09") == 0 ) i_cije_desno = "19";
					
					double d_cije = MyDouble.parseDouble( cije_ljevo + "," + i_cije_desno );  
					k_mpcije.setValue(new Double(d_cije));
				}
					}
					ctrl_mpcije();
					refresh_kalk();
				} 
				catch ( Exception sqle ) 
				{  
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
				}
				
	return true;
	}
	
	/**
	 * Tells whether the article's group, tartikli_sifrogr from read_art_1, appears in
	 * w_robgrup_voce followed by a semicolon; with the list 12;34;, group 34 is found. The result
	 * is false while w_dali_kontrola_plava is 0.
	 */
	private boolean ctrl_voće(int sifart)
	{
						
		  try
			{
			
			if(w_dali_kontrola_plava == 0) return false;
			
      int pozicija = w_robgrup_voce.indexOf(tartikli_sifrogr+";");
			 
			// A group listed anywhere, including the very start of the string, is counted as
			// fruit.
			if ( pozicija >= 0 ) 
		  {
		    return true;
		  } else {
		    return false;
		  }
			
			} catch( Exception sqle ) 
	      {  
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	    
			  return false;
	     }
	}
	
	/**
	 * Entry point. It sets the first eleven parameters, loads settings and opens the connection,
	 * then builds the calculator, which repeats those steps with the full argument array. Finally
	 * it recomputes once for the loaded kind and publishes the result into Mp25p19_1.
	 */
	public static void main(String w_array[]) throws ParseException 
  {
		p_poduzece = w_array[ 0 ].toString();			
		p_nivo = w_array[ 1 ].toString();			
		p_skladiste = w_array[ 2 ].toString();			
		p_trgovina = w_array[ 3 ].toString();			
		p_godina = w_array[ 4 ].toString();			
		p_status = w_array[ 5 ].toString();			
		p_operater = w_array[ 6 ].toString();			
		p_sifart = w_array[ 7 ].toString();			
		p_bropri = w_array[ 8 ].toString();			
		p_brstapri = w_array[ 9 ].toString();			
		p_datpri = w_array[ 10 ].toString();
		

		// inicijalizacija okruzenja
		try
		{
				IniXml.IniXml();
		}
		catch( Exception ep )
		{
				ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
		databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
			pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );			
			acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );			
      dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );			
			dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );			
			dbUser = IniXml.opcije.get( "dbUser", "N/A" );			
			dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );

			try
			{
				String databaseDriverName = dbDriver; 
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch( Exception sqle )
			{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
			}					

		tf = new Mp25p19_Kalk( w_array );
		// refresh_kalk needs the kind that read_calc set through ctrl_tvrkalk. Without a stored
		// receipt the kind stays 0, and nothing is recomputed before publishing.
		tf.refresh_kalk();
		tf.vrati_kalkulaciju();
	}
}
