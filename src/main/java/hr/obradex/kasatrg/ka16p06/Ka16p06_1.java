/*
 * Prints a per-article sales recap for one register to a receipt printer, and the constructor does
 * all of the work. It reads filter values from the argument array and loads document and printer
 * settings. It reads two option flags from tchk, then opens the printer port as a file and writes
 * init codes, header lines, the recap, footer lines, a date heading, and finally the feed, cut and
 * drawer codes. The recap sums sold quantity and value per PLU from k_tz2 joined with k_tplu,
 * filtered by date, Z number, PLU, tax code, sifodj, receipt number, hour interval and an optional
 * article type and operator. Pisi_artikle sets the shared connection con before citaj_interval
 * uses it.
 */
package hr.obradex.kasatrg.ka16p06;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;
import hr.obradex.util.RFormat;

import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Ka16p06_1  {	

	Document document = null;
	PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = ""; 
	public String potpisfontpath = ""; 
	public String dateFormat = "";
	  /**
	   * Pattern used only to print the date range in the recap heading; input dates are parsed
	   * with dateFormat from the settings instead.
	   */
	  String stdateFormat     = "dd.MM.yyyy"; 
	  /**
	   * Set in Pisi_artikle from Fun.GetChk; 1 switches PLU filtering and ordering to numeric
	   * comparison.
	   */
	  int    dali_numeric_sort=0;
	  
	
	public float F_logoOfset;
	public Connection con;
    public String naziv_cjenika = "Xobrart_arh_";
	public String w_poduzece   ="0";
	public String w_nivo  	="0";
	public String w_skladiste ="0";
	public String w_trgovina ="0";
	public String w_godina    ="0";
	public String w_status    ="0";
	public String w_operater  ="";
	public String w_datumod   ="";
	public String w_datumdo   ="";
	public String w_zod       ="";
	public String w_zdo       ="";
	public String w_sifartod  ="";
	public String w_sifartdo  ="";
	public String w_sifporod  ="";
	public String w_sifpordo  ="";
	public String w_robod     ="";
	public String w_robdo     ="";
	public String w_robamb    ="";
	public String w_kor_ime   ="";
	public String w_racod     ="";
	public String w_racdo     ="" ;
	public String w_interval_od="";
	public String w_interval_do="" ;
	/**
	 * 1 makes the query filter on t1.sysdat instead of t1.datz; any other value, including an
	 * unparseable argument 22, keeps datz.
	 */
	public int    p_sysdat    =0 ;

	/**
	 * Parsed bounds of the date range; the constructor guarantees d_datumod is not after
	 * d_datumdo.
	 */
	Date d_datumod;
	Date d_datumdo;
	/**
	 * Integer forms of the range strings, converted once in the constructor and bound as query
	 * parameters.
	 */
	int i_zod = 0;
	int i_zdo = 0;
	int i_sifporod = 0;
	int i_sifpordo = 0;
	int i_robod = 0;
	int i_robdo = 0;
	int i_racod = 0;
	int i_racdo = 0;
	
	public String w_naziv_obracuna = "";
	public int w_tipiz    = 0;
	public String w_nazpart1="";
	public String w_nazpart2="";
	public String w_ulpart  ="";
	public String w_opcina  ="";
	public String w_zirorac ="";
	public String w_pdv     ="";
	public int w_tipira   = 0;
	public String w_nazmje  ="";
	public String w_naztrg  ="";
	public String w_nazskla ="";
	public String w_nazobracpp ="";
	public String w_nazprom="";
	
	public double k_kolicina =0;
	public double k_cijena1 =0;
	public double k_vrije   =0;
	public double k_rabvrije   =0;
	public double k_pet     =0;
	public double k_pet_kom =0;
	public double k_porez   =0;
	public double k_porvrije =0;
	public double k_zanaplatu=0;
	public double k_sumrabvrije=0;
	
	public double k1_kolicina =0;
	public double k1_cijena1 =0;
	public double k1_vrije   =0;
	public double k1_pet     =0;
	public double k1_pet_kom =0;
	public double k1_rabvrije   =0;
	public double k1_porez   =0;
	public double k1_porvrije =0;
	public double k1_zanaplatu=0;
	
	public double k1_osnovica0 =0;
	public double k1_osnovica10=0;
	public double k1_osnovica22=0;
	
	public String w_glava    ="";
	
	public int w_daliglava  = 0;
	/**
	 * Set from the first tchk status row by read_chk; 1 prints each PLU on its own line above its
	 * article row.
	 */
	public int w_dali_plu  = 0;
	public int w_dali_storno = 0;
	public int w_dali_naknada =0 ;  
	public int w_dali_sat =0 ;  
	public int w_dali_s_robgrup = 0;          
	public int w_dali_s_grup = 0;          
	public int w_dali_s_RAUN = 0;          
	public int w_dali_s_vrplac = 0;          
	public int w_dali_reknak = 0;          
	public int w_dali_ambalaza = 0;          
	public int w_dali_reknak_1 = 0;          
	/**
	 * Set from the second tchk status row by read_chk.
	 */
	public int w_dali_numerirati_X = 0;
	public int w_brojac_x      = 0;
	public int w_brojac_racuna      = 0;
	public String w_nazplac ="";
	public int pomak_strane = 0;
	public String w_naziv_dokumenta = "RAČUN";
	public String w_pozivnabroj     = "partner-račN";
	public int wbrojac=0;
	public int ppppp=0;
    public int i=0;
    public double pom_calc=0;
    public FileWriter out;
    //parametri pos printera
    public String  z_port="lpt1";
    /**
     * Ten header lines filled from the printer options z_glava1 to z_glava10 and passed to
     * Fun_pos.GlavaRacuna; the constructor writes indices 0 to 9, so the array must keep ten
     * slots.
     */
    public String[] z_glava1={"","","","","","","","","",""};
    public String  z_centrirati_naslov="0";
    public String z_init_string="";
    public String z_pomak_string="";
    public String z_cut_string="";
    public String z_open_string="";
    
    /**
     * Ten footer lines from the options z_rep1 to z_rep10, each defaulting to empty when the key
     * is missing.
     */
    public String[] z_rep={"","","","","","","","","",""};
    
    /**
     * 40-character separator; the article rows built in Pisi_artikle are also 40 characters wide,
     * so columns line up under it.
     */
    public String  w_crta = "----------------------------------------";
	public String  w_crta1= "                  ----------------------";
	
	public String w_zaglavlje_racuna=" Kom.    Naziv art.      Cijena   IZNOS";
    
	 
    
	/**
	 * Arguments are positional: 0 to 3 fill w_poduzece, w_nivo, w_skladiste and w_trgovina, 7 and
	 * 8 the dates, 9 to 16 the Z, article, tax and group ranges, 17 and 18 the article type and
	 * user name, 20 to 24 the receipt range, sysdat flag and interval codes. A shorter array
	 * throws ArrayIndexOutOfBoundsException before anything is printed.
	 */
	public Ka16p06_1(String[] args) throws BMException {
		
		w_poduzece   =args[0]; 
		w_nivo  	 =args[1];       
		w_skladiste  =args[2]; 
		w_trgovina   =args[3]; 
		w_godina     =args[4];   
		w_status     =args[5];     
		w_operater   =args[6]; 
		w_datumod    =args[7];    
		w_datumdo    =args[8];   
		w_zod        =args[9];      
		w_zdo        =args[10];      
		w_sifartod   =args[11]; 
		w_sifartdo   =args[12]; 
		w_sifporod   =args[13]; 
		w_sifpordo   =args[14]; 
		w_robod      =args[15];   
		w_robdo      =args[16] ;  
		w_robamb     =args[17].trim();    
		w_kor_ime    =args[18].trim();     
		w_racod      =args[20] ;
		w_racdo      =args[21] ;
		w_interval_od=args[23] ;
		w_interval_do=args[24] ;
		
  	     // A missing or non-numeric argument 22 falls back to 0, so the report filters on datz.
  	     try {
  	    	 p_sysdat  =Integer.parseInt(args[22] ) ;
  	       }catch(Exception ep) { 
  	    	 p_sysdat  =0;
  	       }
		
       // A failed settings load is only logged, so the option lookups below return their fallback
       // values.
       try{
    	   //parametri dokumenta
    	   IniXml.IniXml();
       } catch (Exception ep) {
    	 ep.printStackTrace();
      }
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath    = IniXml.opcije.get("acrobatpath", "mujo");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "mujo");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");
										
		// Arguments 7 and 8 must match the configured dateFormat, which defaults to dd/MM/yyyy. A
		// parse failure stops the constructor with BMException before the printer is opened.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			d_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			d_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
        
		// Equal dates pass this check, giving a one-day report.
		if (d_datumod.after(d_datumdo)) {
			throw new BMException(Fun
					.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		i_zod = Fun.Str2Int(w_zod);
		i_zdo = Fun.Str2Int(w_zdo);
		i_sifporod = Fun.Str2Int(w_sifporod);
		i_sifpordo = Fun.Str2Int(w_sifpordo);
		i_robod    = Fun.Str2Int(w_robod);
		i_robdo    =Fun.Str2Int(w_robdo);
		i_racod = Fun.Str2Int(w_racod);
		i_racdo = Fun.Str2Int(w_racdo);

		logoFile = IniXml.opcije.get("logoFile", "mujo");
		logoX = IniXml.opcije.get("logoX", "mujo");
		logoY = IniXml.opcije.get("logoY", "mujo");
		logoposX = IniXml.opcije.get("logoposX", "mujo");
		logoposY = IniXml.opcije.get("logoposY", "mujo");
		logoOfset = IniXml.opcije.get("logoOfset", "mujo");
		// This parse sits outside any try, so a non-numeric value throws NumberFormatException out
		// of the constructor. That includes the fallback used when the key is missing.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		
			// If loading fails partway, the remaining printer fields keep their defaults; for
			// example, z_port stays "lpt1".
			try{
			   //parametri posprintera
			   PosXml.PosXml();
			   z_port   = PosXml.opcije.get("z_port", "lpt1");
			   z_glava1[0]   = PosXml.opcije.get("z_glava1", "nema z_glava1");
			   z_glava1[1]   = PosXml.opcije.get("z_glava2", "nema z_glava1");
			   z_glava1[2]   = PosXml.opcije.get("z_glava3", "nema z_glava1");
			   z_glava1[3]   = PosXml.opcije.get("z_glava4", "nema z_glava1");
			   z_glava1[4]   = PosXml.opcije.get("z_glava5", "nema z_glava1");
			   z_glava1[5]   = PosXml.opcije.get("z_glava6", "nema z_glava1");
			   z_glava1[6]   = PosXml.opcije.get("z_glava7", "nema z_glava1");
			   z_glava1[7]   = PosXml.opcije.get("z_glava8", "nema z_glava1");
			   z_glava1[8]   = PosXml.opcije.get("z_glava9", "nema z_glava1");
			   z_glava1[9]   = PosXml.opcije.get("z_glava10", "nema z_glava1");
			   
			   z_centrirati_naslov   = PosXml.opcije.get("z_centrirati_naslov", "0");
			   
			   z_init_string         = PosXml.opcije.get("z_init string", "mujo");
			   z_pomak_string        = PosXml.opcije.get("z_pomak_string", "mujo");
			   z_cut_string          = PosXml.opcije.get("z_cut_string", "mujo");
			   z_open_string         = PosXml.opcije.get("z_open_string", "mujo");
			   
			   z_rep[0]   = PosXml.opcije.get("z_rep1", "");
			   z_rep[1]   = PosXml.opcije.get("z_rep2", "");
			   z_rep[2]   = PosXml.opcije.get("z_rep3", "");
			   z_rep[3]   = PosXml.opcije.get("z_rep4", "");
			   z_rep[4]   = PosXml.opcije.get("z_rep5", "");
			   z_rep[5]   = PosXml.opcije.get("z_rep6", "");
			   z_rep[6]   = PosXml.opcije.get("z_rep7", "");
			   z_rep[7]   = PosXml.opcije.get("z_rep8", "");
			   z_rep[8]   = PosXml.opcije.get("z_rep9", "");
			   z_rep[9]   = PosXml.opcije.get("z_rep10", "");
			   
			   System.out.println("init-"+z_init_string);
			   
		   } catch (Exception ep) {
		     ep.printStackTrace();
		  }
			
			
			
		  try
		  {
		    try 
		    {
		    	// Must run before Report0 so that w_dali_plu is already set when rows are printed.
		    	read_chk();
		    		          	   
				   // The port name is opened as a plain file, so every write goes straight to that
				   // device or file. This local out hides the public field out, which stays null.
				   FileWriter out  = new FileWriter(z_port);
		    	 
		    	//inicijalizacija
		    	Fun_pos.KontrolniToPrt(z_init_string, out);
		     	
		    	// z_centrirati_naslov must be integer text. Otherwise parseInt throws, the outer
		    	// catch takes over, and nothing after the init codes is written.
		    	Fun_pos.GlavaRacuna(z_glava1,out,Integer.parseInt(z_centrirati_naslov));
		    	
		    	Report0(out);
		    	
		    	Fun_pos.RepRacuna(z_rep,out);
		   	 		    	 
		    	//crte
		    	 Fun_pos.Pisi_red(w_crta, out);
		    	  
		    	  GregorianCalendar dod=new GregorianCalendar();
		    	 
		    	  System.out.println("--vrijeme--"+dod.get(dod.HOUR_OF_DAY)+":"+dod.get(dod.MINUTE)+":"+dod.get(dod.SECOND));
		    	  
		    	String w_sada;
		    	
		    	 // Calendar months are zero-based, hence the +1. The month is padded to two digits
		    	 // but the day is not, so month 3 and day 5 give the year followed by ".03.5".
		    	 int w_mj = dod.get(dod.MONTH)+1;
		    	 String mjesec="";
		    	 if(w_mj<10) mjesec="0"+w_mj;
		    	 else        mjesec=w_mj+"";
		    	 
		    	 w_sada=dod.get(Calendar.YEAR)+"."+(mjesec)+"."+dod.get(Calendar.DATE);
		    			    	 
		    	 System.out.println("DATUM == "+w_sada);
		    	 
		       	//ispis zaglavlja
		    	Fun_pos.ZaglavljeRacuna("", out, w_operater,w_sada);
		    	
		    	//Pomak papira prema van
		    	Fun_pos.KontrolniToPrt(z_pomak_string, out);
		    	//CUT  	
		    	Fun_pos.KontrolniToPrt(z_cut_string, out);
		         
		    	//otvaranje ladice
		    	Fun_pos.KontrolniToPrt(z_open_string, out);
		        
		        // Closing flushes the buffered output to the port; it is reached only when every
		        // earlier write succeeded.
		        out.close();
		          
		     }       catch (IOException e) {
  		   		// Port I/O failures land here and any other exception in the outer catch; in both
  		   		// cases the constructor returns normally after logging.
  		   		e.printStackTrace();
  		                				}
		  }
		                       catch (Exception e) {
		  		   		e.printStackTrace();
		  		             }
		  		   		 
	                	 }
	
	/**
	 * Prints a summary of the active filters and the column heading, then the article rows; any
	 * exception is logged and the remaining lines are skipped.
	 */
	private void Report0(FileWriter out) {
	
		try {
		 Fun_pos.Pisi_red("", out);
		 Fun_pos.Pisi_red("Rekapitulacija po artiklima za interval", out);
		 Fun_pos.Pisi_red("Od datuma  "+Fun.FormatDate(d_datumod, stdateFormat) +" do "+Fun.FormatDate(d_datumdo, stdateFormat), out);
		 Fun_pos.Pisi_red("Od intervala "+w_interval_od+" do intervala "+w_interval_do, out);
		 // The start article code is printed with a "0" prefix, and the end code as given.
		 Fun_pos.Pisi_red("Od artikla "+RFormat.RFormat("0"+w_sifartod.trim(), 0,24), out);
		 Fun_pos.Pisi_red("Do artikla "+RFormat.RFormat(w_sifartdo.trim(), 0,24), out);
		 Fun_pos.Pisi_red("Od Z-a           "+RFormat.RFormat(i_zod, 0,4)+" do       "+RFormat.RFormat(i_zdo, 0,4), out);
		 Fun_pos.Pisi_red("Od poreza        "+RFormat.RFormat(i_sifporod, 0,4)+" do       "+RFormat.RFormat(i_sifpordo, 0,4), out);
		 Fun_pos.Pisi_red("Od robne grupe   "+RFormat.RFormat(i_robod, 0,4)+" do       "+RFormat.RFormat(i_robdo, 0,4), out);
		 Fun_pos.Pisi_red("Od računa        "+RFormat.RFormat(i_racod, 0,4)+" do       "+RFormat.RFormat(i_racdo, 0,4), out);
		 
		 // An empty article type means no ambalaza filter, which the query applies the same way.
		 if(w_robamb.compareTo("")!=0)
		 Fun_pos.Pisi_red("Vrsta artikla    "+RFormat.RFormat(w_robamb, 0,4), out);
		 else   Fun_pos.Pisi_red("Za sve vrste artikala", out);
		 Fun_pos.Pisi_red(w_crta, out);
		 // Column headings are placed to match the row layout built in Pisi_artikle.
		 Fun_pos.Pisi_red("ARTIKAL              KOLICINA      IZNOS", out);
		 Fun_pos.Pisi_red(w_crta, out);
		 Pisi_artikle(out);
		} catch (Exception e) { 
			e.printStackTrace();
				}	
		
	}
/**
 * Funkcija koja ispisuje rekapitulaciju po artiklima.
 * @param out
 */
	
	private void Pisi_artikle(FileWriter out) {
        	 
		// Builds the query text and binds parameters in placeholder order, then prints one row per
		// PLU and a value total. The connection stays in con for citaj_interval.
		try {
	 		// Always two decimal places and at least one integer digit, using the default locale's
	 		// decimal separator.
	 		DecimalFormat f_iznos   = new DecimalFormat("######0.00");
			
			con=IniXml.getConnection();
			
			// Option 1 of Ka16p04 for this company decides whether PLU codes are compared as
			// numbers.
			dali_numeric_sort=Fun.GetChk(con,w_poduzece,"Ka16p04",1);

		    	String w_sort       =" order by  t1.plu ";
		    	
		    	String w_plu_filter=" and   t1.plu    between  ? and ? ";
		    	
			    // numericko sortiranje i filtriranje PLU-a
			    if(dali_numeric_sort==1)
			    {  
			    	// The ::numeric cast is PostgreSQL syntax; as text "10" sorts before "9",
			    	// while numerically 9 comes first.
			    	w_sort       =" order by   t1.plu::numeric ";
			    	w_plu_filter=" and ( t1.plu::numeric  >=   ?" 
			             + " and t1.plu::numeric  <=  ? )";
		    	}
			    String datum_filter=" and   t1.datz   between  ? and ? ";
				// The same two date placeholders are reused, so the parameter order does not
				// change with this flag.
				if(p_sysdat ==1)datum_filter=" and   t1.sysdat   between  ? and ? ";
				
				String interval_filter="";
				// The interval fragment embeds its values as literals and adds no placeholders, so
				// later parameter indexes are unaffected.
				interval_filter=citaj_interval(w_interval_od,w_interval_do);
				
				   // Rows are grouped by PLU and description, and only rows with funkcija = 0
				   // count. The t2.sifpor and t2.sifodj conditions reject null values, so a sale
				   // whose PLU has no k_tplu row drops out despite the left join.
				   String sql = "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "+
			                " ,  sum(t1.vrijednost) as vrijednost "+ 
			                " ,  sum(t1.pet) as pet  "+
			                " ,  sum(t1.kolicina ) as kolicina"+
			                " ,  t1.plu , t2.opis "+ 
			                " from k_tz2 t1 " +
					        "       left join k_tplu t2 "+
					        " on           t2.poduzece     = t1.poduzece " +
					        "   and        t2.siftrg       = t1.siftrg     " +
					        "   and        t2.plu          = t1.plu        "+
					      " where t1.poduzece     = ?"+
			             "      and        t1.siftrg       = ?"+       		
			             "      and        t1.sifkasa      = ?"+
			             "      and        funkcija = 0 "+
			             datum_filter+
			             "      and        t1.z      between  ? "+ " and ? "+
			             w_plu_filter+interval_filter+
				         "      and        t2.sifpor between  ? "+ " and ? "+
					     "      and        t2.sifodj between  ? "+ " and ? "+
				         "      and        t1.brrac  between  ? "+ " and ? ";
					// Optional conditions are appended after all fixed ones and bound last, in
					// this same order.
					if(w_robamb.compareTo("")    !=0) 
					{  sql=sql+" and   t2.ambalaza = ?";
					               }
					if(w_kor_ime.compareTo("")    !=0) 
					{ sql=sql+" and  t1.oper = ?";
					            }
					
				     // The ordering chosen above is appended after the grouping.
				     sql=sql+" group by  t1.plu, t2.opis "+w_sort;

                       Fun.MyDebug(sql); 
					
					PreparedStatement	stmt = con.prepareStatement(sql);
					// Placeholder order: company, siftrg (bound from w_trgovina), sifkasa (bound
					// from w_skladiste), two dates, Z range, PLU range, sifpor range, sifodj range
					// (bound from i_robod and i_robdo), receipt range, then the optional type and
					// operator.
					int param_index=1;
					stmt.setInt(param_index++, Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(param_index++, Integer.parseInt(w_trgovina.trim()));
					stmt.setInt(param_index++, Integer.parseInt(w_skladiste.trim()));
					stmt.setDate(param_index++, new java.sql.Date(d_datumod.getTime()));
					stmt.setDate(param_index++, new java.sql.Date(d_datumdo.getTime()));
					stmt.setInt(param_index++, i_zod);
					stmt.setInt(param_index++, i_zdo);
					if(dali_numeric_sort==1)
					{
						// new BigDecimal throws NumberFormatException on non-numeric text. The
						// catch below then logs it, and only the heading stays printed.
						stmt.setBigDecimal(param_index++, new BigDecimal(w_sifartod.trim()));
						stmt.setBigDecimal(param_index++, new BigDecimal(w_sifartdo.trim()));
					}
					else
					{
						stmt.setString(param_index++, w_sifartod.trim());
						stmt.setString(param_index++, w_sifartdo.trim());
					}
					stmt.setInt(param_index++, i_sifporod);
					stmt.setInt(param_index++, i_sifpordo);
					stmt.setInt(param_index++, i_robod);
					stmt.setInt(param_index++, i_robdo);
					stmt.setInt(param_index++, i_racod);
					stmt.setInt(param_index++, i_racdo);
					if(w_robamb.compareTo("")    !=0) stmt.setString(param_index++, w_robamb);
					if(w_kor_ime.compareTo("")    !=0) stmt.setString(param_index++, w_kor_ime);
					
					Fun.MyDebug(stmt.toString());
					
					ResultSet rs = stmt.executeQuery();
					
			    // An empty result prints a notice and a separator and returns without a total
			    // line.
			    if (!rs.next()) {
					    			Fun_pos.Pisi_red("Nema podataka za obradu ", out);
					    			Fun_pos.Pisi_red(w_crta, out);
					    		
					    			rs.close();
									stmt.close();
									return;
						                   }
			   
			    // ks_vrije accumulates the value total across rows. The local k_kolicina hides the
			    // field of the same name, so the field is not updated here.
			    double ks_vrije = 0; 
			    double k_kolicina = 0; 
				
	    	    k_vrije      =Fun.myGetDouble(rs,"vrijednost");
	    	    k_kolicina   =Fun.myGetDouble(rs,"kolicina");
	    	    k_rabvrije   =0;
	    	    k_pet        =0;
	    	    
	    	    String w_stavke=" ";
	    	    
	    	    String pom1  ="";
	    	    int pp=0;
	    	    int j=0;
	    	    // A do-while is used because the first row was already fetched by the emptiness
	    	    // check above.
	    	    do
				{
	    	    k_vrije      =Fun.myGetDouble(rs,"vrijednost");
	    	    k_kolicina   =Fun.myGetDouble(rs,"kolicina");
	    	    w_stavke="";
	    	    ks_vrije+=k_vrije;
	    				 
	    				
	    	    if(w_dali_plu==1)
	    	    {
	    	 	String plu     =Fun.myGetString(rs,"plu");
	    	 	       // The PLU is padded with spaces and cut to 13 characters.
	    	 	       plu     =(plu+"                              ").substring(0,13);
	    	 	       w_stavke+=plu+" ";
	    	 	       Fun_pos.Pisi_red(w_stavke,out);
	    				    }
	    	    
	    	    // The description is padded and cut to exactly 15 characters, keeping the columns
	    	    // aligned.
	    	    String opis     =Fun.myGetString(rs,"opis")+"               ";
	    	           opis     =opis.substring(0,15);
	    	           w_stavke = opis+"   ";
	    	           
	    	    // Numbers are right-aligned in 10 characters: "12.50" has length 5 and gets 5
	    	    // leading spaces, while a longer value is not cut. A row is 15+3+1+10+1+10 = 40
	    	    // characters.
	    	    pom1=f_iznos.format(k_kolicina);
	    	    pp  =pom1.length();
	    	    j=0;
	    	    for(j=pp;j<10;j++)pom1=" "+pom1;
	    	    w_stavke+= " "+pom1;             
	    	    
	    	    pom1=f_iznos.format(k_vrije);
	    	    pp  =pom1.length();
	    	    j=0;
	    	    for(j=pp;j<10;j++)pom1=" "+pom1;
	    	    w_stavke+= " "+pom1;	
	    	 	
	    	    Fun_pos.Pisi_red(w_stavke,out);
		
	    			}         	 while (rs.next());
	    			    
	    	 
	    			            Fun_pos.Pisi_red(w_crta, out);
	    			            
	    			            // Only the value is totalled; quantities of different articles are
	    			            // not summed.
	    			            w_stavke="UKUPNO                       ";
					    		
	    			            pom1=f_iznos.format(ks_vrije);
	    			    	    pp  =pom1.length();
	    			    	    j=0;
	    			    	    for(j=pp;j<10;j++)pom1=" "+pom1;
	    			    	    w_stavke+= " "+pom1;	
	    			    	 	
	    			    	    Fun_pos.Pisi_red(w_stavke,out);
									
		                         Fun_pos.Pisi_red("", out);
                                     
						rs.close();
						stmt.close();
						return;
					}
	    	 catch (Exception sqle) 
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
	  
	
	/**
	 * Reads the tchk status rows for this company and the fixed program Ka01p01_53 in redni order.
	 * The first row sets w_dali_plu and the second sets w_dali_numerirati_X; missing rows leave 0.
	 * It returns true even when the query fails, since errors are only logged.
	 */
	private boolean read_chk()
	{
    	try
			{
			 // Stores the connection in con; Pisi_artikle later replaces it with a fresh one.
			 con=IniXml.getConnection();
			 String sql= "select status from tchk where "+
                     "  poduzece     = ?"+
                     "  and program  = 'Ka01p01_53' "+
                     " order by redni";
			                      
				 PreparedStatement stmt_read = con.prepareStatement(sql);                           
				 stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
							
  			     ResultSet rs = stmt_read.executeQuery();
					
					
			   		if(rs.next())
			   		{	w_dali_plu  =Fun.myGetInt(rs,"status");
			              }
			   		if(rs.next())
			   	 	 {
			   	 		w_dali_numerirati_X =Fun.myGetInt(rs,"status");
			   	 	 }
			   		
			   		
			   		rs.close();
					stmt_read.close();

			} catch (Exception sqle) 
				{
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				}
			
			 return true;
	}
	 
	/**
	 * Turns a range of interval codes into a condition on t1.sat. The start is iod of the first
	 * tinterval row in sifint order and the end is ido of the last row. For codes 2 to 3 where
	 * code 2 has iod 80000 and code 3 has ido 160000, hours from 80000 to 160000 are kept. It
	 * needs con to be set first.
	 */
	public String citaj_interval(String int_od, String int_do) 
	{
		 // These defaults cover the whole day and stay in place when no row matches, when a code
		 // is not numeric, or when the query fails.
		 String pocetak="000000"; 
		 String kraj   ="240000"; 
		 try
			{
			
				String sql=   "select  t1.sifint "+              
		        ","                                   +
		        "  t1.iod     "+
		        ","                                   +
		        "  t1.ido     "+
		        ","                                  +
		        "  t1.naziv  " +  
		        " from tinterval t1          "+
		        " where t1.sifint between  ? "+ " and ?"+
		        " order by sifint ";
				
			  
		      Fun.MyDebug("tinterval="+sql); 
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(int_od.trim()));
		      stmt_read.setInt(2, Integer.parseInt(int_do.trim()));
			  ResultSet rs = stmt_read.executeQuery();
			   		
			  boolean prvi_prolaz=true;
			  while (rs.next())
			    {
			    	if(prvi_prolaz) 
			    	  {
						prvi_prolaz=false;
						// Only the first row sets the start, while every row overwrites the end,
						// so the last row in sifint order decides it.
						pocetak   =RFormat.FormatInteger(new Integer(Fun.myGetInt(rs,"iod")),"000000");
				      }
			    	kraj   =RFormat.FormatInteger(new Integer(Fun.myGetInt(rs,"ido")),"000000");
			    	
			    }
			    rs.close();
				stmt_read.close();

		} catch (Exception sqle) 
			{
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			}
		
	     // Both bounds are six-digit numeric literals placed directly in the SQL text.
	     return " and    t1.sat   between  "+pocetak+ " and "+kraj+" ";
		  	
	}
	 
	
	
	/**
	 * Everything is printed inside the constructor; a BMException from bad dates leaves main
	 * uncaught.
	 */
	public static void main(String[] args) throws BMException {
		Ka16p06_1 m=new Ka16p06_1(args);
		try {
			m.wait(100);
		} catch (Exception e) {
			
		}
		
		
	}
		
 
}
